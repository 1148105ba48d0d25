// Stand-in for SceneView (io.github.sceneview.SceneView, not served; Filament's native renderer would not run under
// Robolectric either): a plain view that keeps the scene (nodes, camera, renderer options) and paints the renderer's
// clear colour; it draws no 3D content.
package io.github.sceneview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.filament.Engine
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.gltfio.FilamentInstance
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.Node
import java.io.File
import kotlin.math.pow

open class SceneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val engine: Engine = Engine.create()
    val renderer: Renderer = Renderer().apply { setOnChange { invalidate() } }
    val scene: Scene = Scene()
    val cameraNode: CameraNode = CameraNode()
    var childNodes: List<Node> = emptyList()
        set(value) {
            field = value
            invalidate()
        }
    val modelLoader: ModelLoader = ModelLoader()

    /** Loads models from files. */
    class ModelLoader {
        fun createModelInstance(file: File): FilamentInstance = FilamentInstance(file)
    }

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val options = renderer.clearOptions
        if (options.clear) {
            val c = options.clearColor
            fun srgb(v: Float) = ((if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1f / 2.4f) - 0.055f) * 255f).toInt().coerceIn(0, 255)
            canvas.drawColor(Color.argb((c[3] * 255f).toInt().coerceIn(0, 255), srgb(c[0]), srgb(c[1]), srgb(c[2])))
        }
    }
}

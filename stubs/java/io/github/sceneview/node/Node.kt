// Stand-in for SceneView's Node (io.github.sceneview.node.Node, not served): position, scale and bounding box of a
// scene object, under the one-letter members the app's callers use (d(): position, F(): bounding box,
// B(p): set position, D(s): set scale).
package io.github.sceneview.node

import com.google.android.filament.Box
import dev.romainguy.kotlin.math.Float3

open class Node {
    var position: Float3 = Float3()
    var scale: Float3 = Float3(1f, 1f, 1f)

    /** The box the node takes, before its position and scale. */
    protected open val localBoundingBox: Box = Box(0f, 0f, 0f, 0f, 0f, 0f)

    fun d(): Float3 = position

    fun F(): Box = localBoundingBox

    fun B(position: Float3) {
        this.position = position
    }

    fun D(scale: Float3) {
        this.scale = scale
    }
}

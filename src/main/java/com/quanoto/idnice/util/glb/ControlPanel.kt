/*
 * A ConstraintLayout panel that inflates its own layout and turns edits to its sliders, text
 * fields, spinner and buttons into calls on a RendererCallbacks listener. Slider listeners turn
 * integer progress into renderer units and always send the whole related group of values, reading
 * the other sliders' current progress. All button clicks pass through one onClick that branches on
 * the view id. The update methods work the other way, writing renderer values back into slider
 * progress.
 */
package com.quanoto.idnice.util.glb

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanoto.idnice.R
import kotlin.math.roundToInt

class ControlPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : 
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Passes on only changes the user made. The update methods set progress in code, so the
     * SeekBar reports fromUser as false and those writes are not sent back to callbacks.
     */
    inner class SliderChangeListener(val onChange: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) onChange(progress)
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private val cameraFovSlider: SeekBar
    private val cameraNearSlider: SeekBar
    private val cameraFarSlider: SeekBar
    private val lightIntensitySlider: SeekBar
    private val metallicSlider: SeekBar
    private val roughnessSlider: SeekBar
    private val animationSpeedSlider: SeekBar
    private val environmentSpinner: Spinner
    private val assetPathInput: EditText
    private val externalPathInput: EditText
    private val urlInput: EditText
    private val screenshotButton: Button

    /**
     * Every event reaches it through a safe call, so events are dropped while it is null.
     */
    var callbacks: RendererCallbacks? = null

    /**
     * Inflating with attachToRoot true must come first, because findViewById only finds the
     * layout's views once they are children of this panel.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_3d_control_panel, this, true)

        cameraFovSlider       = findViewById(R.id.cameraFovSlider)
        cameraNearSlider      = findViewById(R.id.cameraNearSlider)
        cameraFarSlider       = findViewById(R.id.cameraFarSlider)
        lightIntensitySlider  = findViewById(R.id.lightIntensitySlider)
        metallicSlider        = findViewById(R.id.metallicSlider)
        roughnessSlider       = findViewById(R.id.roughnessSlider)
        animationSpeedSlider  = findViewById(R.id.animationSpeedSlider)
        environmentSpinner    = findViewById(R.id.environmentSpinner)

        assetPathInput        = findViewById(R.id.assetPathInput)
        externalPathInput     = findViewById(R.id.externalPathInput)
        urlInput              = findViewById(R.id.urlInput)
        screenshotButton      = findViewById(R.id.screenshotButton)

        // These buttons stay local because they are only needed to attach the listener; onClick
        // tells them apart by id.
        val loadAssetButton        = findViewById<Button>(R.id.loadAssetButton)
        val loadExternalButton     = findViewById<Button>(R.id.loadExternalButton)
        val loadUrlButton          = findViewById<Button>(R.id.loadUrlButton)
        val toggleAnimationButton  = findViewById<Button>(R.id.toggleAnimationButton)
        val randomColorButton      = findViewById<Button>(R.id.randomColorButton)
        val switchEnvironmentButton= findViewById<Button>(R.id.switchEnvironmentButton)

        loadAssetButton.setOnClickListener(this)
        loadExternalButton.setOnClickListener(this)
        loadUrlButton.setOnClickListener(this)
        randomColorButton.setOnClickListener(this)
        toggleAnimationButton.setOnClickListener(this)
        switchEnvironmentButton.setOnClickListener(this)

        // Runs after every field is assigned, because the listener lambdas read the sibling
        // sliders. The fields must not be touched before this point.
        setupListeners()
        setupSpinners()
    }

    /**
     * Camera listeners send fov, near and far together, with the moved slider's value replacing
     * its stored progress. Example: fov 60, near 10, far 100 gives fov 60.0, near 0.1 and far
     * 100.0. Light intensity is sent as raw progress, with a fixed white color and direction.
     * Metallic and roughness are progress divided by 100. Animation speed is progress divided by
     * 50, so 50 gives 1.0 and 100 gives 2.0.
     */
    private fun setupListeners() {
        // 相机滑块
        cameraFovSlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onCameraProjectionChanged(
                fov = progress.toDouble(),
                near = (cameraNearSlider.progress / 100.0),
                far = cameraFarSlider.progress.toDouble()
            )
        })
        
        // Near is stored as hundredths, so it moves in steps of 0.01.
        cameraNearSlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onCameraProjectionChanged(
                fov = cameraFovSlider.progress.toDouble(),
                near = progress / 100.0,
                far = cameraFarSlider.progress.toDouble()
            )
        })
        
        cameraFarSlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onCameraProjectionChanged(
                fov = cameraFovSlider.progress.toDouble(),
                near = cameraNearSlider.progress / 100.0,
                far = progress.toDouble()
            )
        })
        
        // 灯光滑块
        lightIntensitySlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onDirectionalLightChanged(
                intensity = progress,
                color = floatArrayOf(1.0f, 1.0f, 1.0f),
                direction = floatArrayOf(0.0f, -1.0f, -1.0f)
            )
        })
        
        // 材质滑块
        metallicSlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onMaterialPropertiesChanged(
                metallic = progress / 100f,
                roughness = roughnessSlider.progress / 100f,
                baseColor = floatArrayOf(0.8f, 0.8f, 0.8f)
            )
        })
        
        // Both material listeners send a fixed 0.8 gray base color, so moving either slider
        // replaces any color set by the random color button.
        roughnessSlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onMaterialPropertiesChanged(
                metallic = metallicSlider.progress / 100f,
                roughness = progress / 100f,
                baseColor = floatArrayOf(0.8f, 0.8f, 0.8f)
            )
        })
        
        // 动画速度滑块
        animationSpeedSlider.setOnSeekBarChangeListener(SliderChangeListener { progress ->
            callbacks?.onAnimationSpeedChanged(progress / 50f)
        })

        // The screenshot button is registered here rather than in init, but it still goes through
        // onClick.
        screenshotButton.setOnClickListener(this)
    }

    /**
     * Offers four fixed environment names. Their string values are passed unchanged to
     * onEnvironmentChanged.
     */
    private fun setupSpinners() {
        val pbrList = arrayOf("venetian_crossroads", "footprint_court", "gallery", "stadium")
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, pbrList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        environmentSpinner.adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.loadAssetButton -> {
                // Input is trimmed, and a blank field sends nothing. The same rule applies to the
                // external path and the URL.
                val path = assetPathInput.text.toString().trim()
                if (path.isNotEmpty()) {
                    callbacks?.loadGlbFromAssets(path)
                }
            }
            R.id.loadExternalButton -> {
                val path = externalPathInput.text.toString().trim()
                if (path.isNotEmpty()) {
                    callbacks?.loadGlbFromExternal(path)
                }
            }
            R.id.loadUrlButton -> {
                val url = urlInput.text.toString().trim()
                if (url.isNotEmpty()) {
                    callbacks?.loadGlbFromUrl(url)
                }
            }
            R.id.randomColorButton -> {
                // Each channel is a random value in [0, 1).
                val randomColor = floatArrayOf(
                    (Math.random().toFloat()),
                    (Math.random().toFloat()),
                    (Math.random().toFloat())
                )
                // Metallic and roughness are read from the current sliders, so only the base color
                // changes.
                callbacks?.onMaterialPropertiesChanged(
                    metallic = metallicSlider.progress / 100f,
                    roughness = roughnessSlider.progress / 100f,
                    baseColor = randomColor
                )
            }
            R.id.toggleAnimationButton -> {
                callbacks?.onAnimationPlaybackToggled()
            }
            R.id.switchEnvironmentButton -> {
                // Uses the first list entry if nothing is selected or the item is not a String.
                val selectedEnv = environmentSpinner.selectedItem as? String ?: "venetian_crossroads"
                callbacks?.onEnvironmentChanged(selectedEnv)
            }
            R.id.screenshotButton -> {
                callbacks?.captureScreenshot()
            }
        }
    }

    /**
     * Reverses the listener scaling. Near 0.123 becomes 12.3, rounds to 12, and is later sent back
     * as 0.12. SeekBar clamps any value outside its range.
     */
    fun updateCameraInfo(fov: Double, near: Double, far: Double) {
        cameraFovSlider.progress = fov.roundToInt()
        cameraNearSlider.progress = (near * 100).roundToInt()
        cameraFarSlider.progress = far.roundToInt()
    }

    fun updateLightIntensity(intensity: Float) {
        // The fractional part of the intensity is lost, so 2.6 becomes 3.
        lightIntensitySlider.progress = intensity.roundToInt()
    }

    fun updateMaterialProperties(metallic: Float, roughness: Float) {
        metallicSlider.progress = (metallic * 100).roundToInt()
        roughnessSlider.progress = (roughness * 100).roundToInt()
    }

    fun updateAnimationSpeed(speed: Float) {
        // The inverse of the division by 50: a speed of 1.5 becomes progress 75.
        animationSpeedSlider.progress = (speed * 50).roundToInt()
    }
}

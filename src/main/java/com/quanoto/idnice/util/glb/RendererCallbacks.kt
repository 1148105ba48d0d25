package com.quanoto.idnice.util.glb

/**
 * What the 3D viewer's renderer does for the ControlPanel's sliders and buttons; the panel's host hands it in.
 */
interface RendererCallbacks {
    fun onCameraProjectionChanged(fov: Double, near: Double, far: Double)
    fun onDirectionalLightChanged(intensity: Int, color: FloatArray, direction: FloatArray)
    fun onMaterialPropertiesChanged(metallic: Float, roughness: Float, baseColor: FloatArray)
    fun onAnimationSpeedChanged(speed: Float)
    fun onAnimationPlaybackToggled()
    fun onEnvironmentChanged(name: String)
    fun loadGlbFromAssets(path: String)
    fun loadGlbFromExternal(path: String)
    fun loadGlbFromUrl(url: String)
    fun captureScreenshot()
}

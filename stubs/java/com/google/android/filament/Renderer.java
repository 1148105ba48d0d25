// Stand-in for Filament's Renderer (com.google.android.filament.Renderer, not served): keeps the clear options,
// which the stand-in SceneView paints as its background.
package com.google.android.filament;

public class Renderer {
    /** How each frame is cleared: clearColor is linear RGBA. */
    public static class ClearOptions {
        public boolean clear;
        public float[] clearColor = {0f, 0f, 0f, 1f};
    }

    private ClearOptions clearOptions = new ClearOptions();
    private Runnable onChange;

    public void setClearOptions(ClearOptions options) {
        clearOptions = options;
        if (onChange != null) {
            onChange.run();
        }
    }

    public ClearOptions getClearOptions() {
        return clearOptions;
    }

    /** Called when the clear options change (the stand-in SceneView redraws). */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}

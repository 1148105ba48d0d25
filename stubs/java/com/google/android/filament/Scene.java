// Stand-in for Filament's Scene (com.google.android.filament.Scene, not served): what is drawn; here only its skybox.
package com.google.android.filament;

public class Scene {
    private Skybox skybox;

    public Skybox getSkybox() {
        return skybox;
    }

    public void setSkybox(Skybox skybox) {
        this.skybox = skybox;
    }
}

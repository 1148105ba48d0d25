// Stand-in for Filament's Engine (com.google.android.filament.Engine, not served; Filament is native code that would
// not run under Robolectric either): the renderer's root object, holding nothing here.
package com.google.android.filament;

public class Engine {
    public static Engine create() {
        return new Engine();
    }
}

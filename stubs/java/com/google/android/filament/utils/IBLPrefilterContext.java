// Stand-in for Filament's IBLPrefilterContext (com.google.android.filament.utils.IBLPrefilterContext, not served):
// the image-based-lighting prefilter of an engine; holds its engine.
package com.google.android.filament.utils;

import com.google.android.filament.Engine;

public class IBLPrefilterContext {
    private final Engine engine;

    public IBLPrefilterContext(Engine engine) {
        this.engine = engine;
    }

    public Engine getEngine() {
        return engine;
    }
}

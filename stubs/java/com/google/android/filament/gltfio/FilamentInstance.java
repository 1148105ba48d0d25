// Stand-in for Filament's gltfio FilamentInstance (com.google.android.filament.gltfio.FilamentInstance, not served):
// one loaded model; here its source file and its bounding box (a unit cube until known).
package com.google.android.filament.gltfio;

import com.google.android.filament.Box;
import java.io.File;

public class FilamentInstance {
    private final File file;
    private final Box boundingBox;

    public FilamentInstance(File file) {
        this(file, new Box(0f, 0f, 0f, 0.5f, 0.5f, 0.5f));
    }

    public FilamentInstance(File file, Box boundingBox) {
        this.file = file;
        this.boundingBox = boundingBox;
    }

    public File getFile() {
        return file;
    }

    public Box getBoundingBox() {
        return boundingBox;
    }
}

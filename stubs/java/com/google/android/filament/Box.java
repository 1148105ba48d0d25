// Stand-in for Filament's Box (com.google.android.filament.Box, not served): an axis-aligned box as centre and half
// extent.
package com.google.android.filament;

public class Box {
    private final float[] center;
    private final float[] halfExtent;

    public Box(float cx, float cy, float cz, float hx, float hy, float hz) {
        center = new float[]{cx, cy, cz};
        halfExtent = new float[]{hx, hy, hz};
    }

    public float[] getCenter() {
        return center;
    }

    public float[] getHalfExtent() {
        return halfExtent;
    }
}

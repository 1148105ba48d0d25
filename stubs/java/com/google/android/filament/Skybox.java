// Stand-in for Filament's Skybox (com.google.android.filament.Skybox, not served).
package com.google.android.filament;

public class Skybox {
}

package com.google.android.gms.maps;

/**
 * Stand-in for the maps service (a renderer and a map server): told when the map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps service: a marker's picture, by resource id.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

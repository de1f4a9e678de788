package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps service: makes marker pictures.
 */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

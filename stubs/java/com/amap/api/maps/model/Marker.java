// Stand-in for the AMap 3D map SDK (com.amap.api.maps, AutoNavi): the served 3dmap jar draws with
// native code and OpenGL, which cannot load on this JVM, so the map part is replaced here. Only
// the members the app calls; no network calls, nothing is drawn but a plain background.
package com.amap.api.maps.model;

/** A marker on the map, made from MarkerOptions. */
public final class Marker {

    private final MarkerOptions mOptions;
    private int mPixelX = -1;
    private int mPixelY = -1;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    /** Pins the marker to this screen point, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        mPixelX = x;
        mPixelY = y;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}

// Stand-in for the AMap 3D map SDK (com.amap.api.maps, AutoNavi): the served 3dmap jar draws with
// native code and OpenGL, which cannot load on this JVM, so the map part is replaced here. Only
// the members the app calls; no network calls, nothing is drawn but a plain background.
package com.amap.api.maps.model;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;

    private BitmapDescriptorFactory() {
    }

    /** The default marker in this hue (0 to 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

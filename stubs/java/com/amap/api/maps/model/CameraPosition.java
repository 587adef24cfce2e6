// Stand-in for the AMap 3D map SDK (com.amap.api.maps, AutoNavi): the served 3dmap jar draws with
// native code and OpenGL, which cannot load on this JVM, so the map part is replaced here. Only
// the members the app calls; no network calls, nothing is drawn but a plain background.
package com.amap.api.maps.model;

/** Where the map looks: target point, zoom level, tilt and bearing. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", tilt: " + tilt + ", bearing: " + bearing;
    }
}

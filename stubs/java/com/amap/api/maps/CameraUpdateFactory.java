// Stand-in for the AMap 3D map SDK (com.amap.api.maps, AutoNavi): the served 3dmap jar draws with
// native code and OpenGL, which cannot load on this JVM, so the map part is replaced here. Only
// the members the app calls; no network calls, nothing is drawn but a plain background.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Makes CameraUpdates. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}

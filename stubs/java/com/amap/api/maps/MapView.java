// Stand-in for the AMap 3D map SDK (com.amap.api.maps, AutoNavi): the served 3dmap jar draws with
// native code and OpenGL, which cannot load on this JVM, so the map part is replaced here. Only
// the members the app calls; no network calls, nothing is drawn but a plain background.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout standing where the map would be drawn. getMap() returns its AMap, which
 * keeps markers and camera. The lifecycle calls are accepted and do nothing else.
 */
public class MapView extends FrameLayout {

    private final AMap mMap = new AMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#e8e4d8"));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#e8e4d8"));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}

// Stand-in for AMap's MapView (the map renderer can't run here): a plain view holding one AMap, which keeps the
// markers, lines, camera and listeners; it draws nothing.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(getContext());

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}

// Stand-in for Google Maps (a renderer that needs Google Play services): a plain coloured view. A
// long press gives the LatLng of the pressed point, linear in the view: longitude -180 to 180
// across, latitude 90 to -90 down.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends View {
    private final GoogleMap googleMap = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#A5D6A7"));
        setLongClickable(true);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(googleMap);
    }

    @Override
    public boolean performLongClick(float x, float y) {
        googleMap.longClick(new LatLng(90 - 180.0 * y / getHeight(), 360.0 * x / getWidth() - 180));
        return true;
    }
}

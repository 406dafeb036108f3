// Stand-in for Google Maps (a renderer that needs Google Play services): only what the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

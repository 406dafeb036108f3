package solrazo.com.gpscoordinatesdata;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

/**
 * A map on which a long press drops a pin; the floating action menu opens the pin in a maps app
 * or sends it by email.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private ButtonActions buttonActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_activity);

        SubActionButton[] fab = MainActivity.addFloatingActionMenu(this);
        buttonActions = new ButtonActions(this, fab[0], fab[1]);
        // before any pin the marker name is empty and the buttons do nothing
        fab[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonActions.getMarkerName().equals("")) {
                    buttonActions.setGMapsFABFingerPoint();
                }
            }
        });
        fab[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!buttonActions.getMarkerName().equals("")) {
                    buttonActions.sendEmailGmapsFingerPoint();
                }
            }
        });

        ((MapView) findViewById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                buttonActions.updateMarker(googleMap.addMarker(new MarkerOptions().position(latLng).title("Marker")));
            }
        });
    }
}

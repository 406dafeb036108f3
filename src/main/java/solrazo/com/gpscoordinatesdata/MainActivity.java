/*
 * Subscribes to GPS updates once fine-location permission is granted, and writes each fix and the
 * Geocoder's locality into the three views that the save, search and floating-menu actions read
 * back as text. saveLocation refuses to store more rows than BasicSettings allows; otherwise it
 * hands the fields either to a loaded interstitial or straight to MyDBSQLite. The search buttons
 * open the remote results screen with the connection settings in the intent, or the phone list
 * when database use is off. Location updates start in onCreate or in the permission callback and
 * run until onDestroy.
 */
package solrazo.com.gpscoordinatesdata;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.io.IOException;
import java.util.List;

import solrazo.SharedPreferencesAndDatabaseUse;
import solrazo.com.gpscoordinatesdata.Ads.Advertisement;
import solrazo.com.gpscoordinatesdata.activities.Privacy_Policy;
import solrazo.com.gpscoordinatesdata.other.GdprHelper;

/**
 * The launcher: shows the GPS fix and its town, saves it on the phone, and leads to every screen.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {
    /**
     * Only onLocationChanged fills these; until the first fix they keep the layout's text, which
     * saveLocation and the email button then read as it is.
     */
    private TextView latitudeView;
    private TextView longitudeView;
    private TextView localeView;
    private EditText placeEdit;
    private EditText phoneEdit;
    private EditText searchEdit;
    private LocationManager locationManager;
    private Geocoder geocoder;
    private GdprHelper gdprHelper;
    private Advertisement advertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The consent helper is made before the Advertisement because its constructor takes it.
        gdprHelper = new GdprHelper(this);
        gdprHelper.initialise();

        setContentView(R.layout.activity_main);

        advertisement = new Advertisement(this.getApplicationContext(), this, gdprHelper);
        advertisement.initInterstitialAd();

        latitudeView = findViewById(R.id.latitude);
        longitudeView = findViewById(R.id.longitude);
        localeView = findViewById(R.id.locale);
        placeEdit = findViewById(R.id.place);
        phoneEdit = findViewById(R.id.phone);
        searchEdit = findViewById(R.id.searchText);

        // floating action menu: the shown position in a maps app or in an email
        SubActionButton[] fab = addFloatingActionMenu(this);
        // The menu returns the map button at index 0 and the email button at 1; the listeners read
        // the views at click time, so they use the latest fix.
        final ButtonActions buttonActions = new ButtonActions(this, fab[0], fab[1], latitudeView, longitudeView, localeView);
        fab[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonActions.setGMapsFAB(latitudeView, longitudeView);
            }
        });
        fab[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonActions.setEmailFAB(latitudeView.getText().toString(), longitudeView.getText().toString(),
                        localeView.getText().toString(), phoneEdit.getText().toString());
            }
        });

        geocoder = new Geocoder(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Request code 1 is not checked in onRequestPermissionsResult, so any granted first result
        // starts the updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Adds a floating action menu with a map and an email button to the activity and returns them.
     */
    static SubActionButton[] addFloatingActionMenu(Activity activity) {
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(activity);
        // The words Map and Email are what Launcher.clickFab matches against a SubActionButton's
        // first child, so renaming a label breaks the tests that press it.
        SubActionButton gmapsFAB = itemBuilder.setContentView(label(activity, "Map")).build();
        SubActionButton emailFAB = itemBuilder.setContentView(label(activity, "Email")).build();
        FloatingActionButton menuButton = new FloatingActionButton.Builder(activity).setContentView(label(activity, "GPS")).build();
        new FloatingActionMenu.Builder(activity).addSubActionView(gmapsFAB).addSubActionView(emailFAB).attachTo(menuButton).build();
        return new SubActionButton[]{gmapsFAB, emailFAB};
    }

    private static TextView label(Activity activity, String word) {
        TextView label = new TextView(activity);
        label.setText(word);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Asks for a GPS update every 1000 ms with no minimum distance; the last known fix, when
        // there is one, is shown at once so the screen does not stay empty until the first update.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, leaves the updates off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    // shows the fix and the town the Geocoder gives for it
    @Override
    public void onLocationChanged(Location location) {
        latitudeView.setText(Double.toString(location.getLatitude()));
        longitudeView.setText(Double.toString(location.getLongitude()));
        try {
            // At most one address is asked for; a null or empty list leaves the previous locale,
            // and a null locality empties the view.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                localeView.setText(addresses.get(0).getLocality());
            }
        } catch (IOException e) {
            // On a geocoder I/O failure the coordinates are already shown and the locale keeps its
            // old text.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates this activity registered so the manager no longer calls back into a
        // destroyed screen.
        locationManager.removeUpdates(this);
    }

    // saves the shown position, after the interstitial when one is loaded
    public void saveLocation(View view) {
        MyDBSQLite myDBSQLite = new MyDBSQLite(this);
        Cursor saved = myDBSQLite.getAllLocations();
        // The cursor serves only for its row count and is closed at once; the limit is compared
        // with >=, so with a limit of 100 the 100th row is still saved and the 101st is refused.
        int count = saved.getCount();
        saved.close();
        if (count >= new BasicSettings().getMaxSQLRecordsPhoneMemory()) {
            Toast.makeText(this, R.string.maxRecordsReached, Toast.LENGTH_LONG).show();
            return;
        }
        String place = placeEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String latitude = latitudeView.getText().toString();
        String longitude = longitudeView.getText().toString();
        String locale = localeView.getText().toString();
        // When an interstitial is loaded this method inserts nothing itself; the five values go to
        // the Advertisement before it is shown.
        if (advertisement.isInterstitialAdLoaded()) {
            advertisement.defineGPSFieldsAdvertisement(place, phone, latitude, longitude, locale);
            advertisement.showInterstitialAd();
        } else {
            myDBSQLite.insertLocation(place, phone, locale, latitude, longitude);
            Toast.makeText(this, R.string.recordsInserted, Toast.LENGTH_SHORT).show();
        }
    }

    public void searchByPlace(View view) {
        search("place");
    }

    public void searchByLocale(View view) {
        search("locale");
    }

    // the remote database when its use is on in the settings, else the places saved on the phone
    private void search(String searchOption) {
        SharedPreferencesAndDatabaseUse settings = new SharedPreferencesAndDatabaseUse(this);
        if (settings.checkDatabaseUse()) {
            settings.getPreferences();
            settings.initializeDatabaseConn();
            Intent intent = new Intent(this, showSearchResults.class);
            intent.putExtra("username", settings.getUsername());
            intent.putExtra("password", settings.getPassword());
            intent.putExtra("databaseURL", settings.getDatabaseURL());
            intent.putExtra("databasename", settings.getDatabasename());
            // The search text travels under the key place for both options, while searchOption
            // carries place or locale.
            intent.putExtra("place", searchEdit.getText().toString());
            intent.putExtra("searchOption", searchOption);
            startActivity(intent);
        } else {
            // The phone list is opened without the search text or option.
            startActivity(new Intent(this, showDBSQLiteResults.class));
        }
    }

    public void openCompass(View view) {
        startActivity(new Intent(this, Compass.class));
    }

    public void openMap(View view) {
        startActivity(new Intent(this, MapsActivity.class));
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void openPrivacyPolicy(View view) {
        startActivity(new Intent(this, Privacy_Policy.class));
    }
}

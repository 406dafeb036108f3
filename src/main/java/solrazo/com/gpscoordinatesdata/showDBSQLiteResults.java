/*
 * Lists every location stored in the local SQLite database. On create it initialises the GDPR
 * helper, sets the layout, loads the banner through Advertisement, then reads all rows through
 * MyDBSQLite, turns them into Place objects and binds them to the list view.
 */
package solrazo.com.gpscoordinatesdata;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import solrazo.com.gpscoordinatesdata.Ads.Advertisement;
import solrazo.com.gpscoordinatesdata.db.Place;
import solrazo.com.gpscoordinatesdata.other.GdprHelper;

public class showDBSQLiteResults extends Activity {
    private ListView resultsList;
    private AdRequest adRequest;
    private GdprHelper gdprHelper;

    private Advertisement advertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is initialised before Advertisement is built, because the Advertisement
        // constructor reads its consent state.
        gdprHelper = new GdprHelper(this);
        gdprHelper.initialise();

        // Must come before Advertisement, whose constructor looks up the banner view in this
        // layout.
        setContentView(R.layout.showresults_activity);

        // load the banner ad
        advertisement = new Advertisement(this.getApplicationContext(), this, gdprHelper);

        resultsList = findViewById(R.id.ShowResultsListView);

        showResults();
    }

    // show the Data and display values in a ListView
    private void showResults() {
        MyDBSQLite myDBSQLite = new MyDBSQLite(this.getApplicationContext());
        Cursor res = myDBSQLite.getAllLocations();

        ArrayList<Place> arrayOfData = Place.fromCursor(res);
        // Passes true as a third argument, unlike showSearchResults, which uses the two-argument
        // constructor.
        myCustomAdapter adapter = new myCustomAdapter(showDBSQLiteResults.this, arrayOfData, true);

        resultsList.setAdapter(adapter);
    }
}

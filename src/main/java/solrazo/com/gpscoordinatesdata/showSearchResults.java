/*
 * Runs a remote location search and shows its results. onCreate reads the connection details and
 * search terms from the launching intent, then starts an asynchronous search task chosen by
 * searchOption and registers this activity as the task's MyInterface. The task returns its JSON
 * text through getData. getData binds a non-empty array as Place rows, and shows a "No records
 * found" dialog that closes the activity when the result is empty or unparseable. Returning from a
 * child activity with request code 1 and RESULT_OK runs the same search again.
 */
package solrazo.com.gpscoordinatesdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import solrazo.com.gpscoordinatesdata.Ads.Advertisement;
import solrazo.com.gpscoordinatesdata.db.Place;
import solrazo.com.gpscoordinatesdata.other.GdprHelper;

import org.json.JSONArray;

public class showSearchResults extends Activity implements MyInterface {
    private ListView resultsList;
    /**
     * Read from the intent but not used by the search or the display here.
     */
    private boolean isAdmin = false;
    private String username = "";
    private String password = "";
    private String databaseURL = "";
    private String databasename = "";
    private String place = "";
    private String searchOption = "";
    private AdRequest adRequest;
    private GdprHelper gdprHelper;

    private Advertisement advertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gdprHelper = new GdprHelper(this);
        gdprHelper.initialise();

        setContentView(R.layout.showresults_activity);

        advertisement = new Advertisement(this.getApplicationContext(), this, gdprHelper);

        Intent intent = getIntent();
        isAdmin = intent.getBooleanExtra("isAdmin", false);

        resultsList = findViewById(R.id.ShowResultsListView);

        // Missing extras come back null and overwrite the empty defaults; a null searchOption then
        // fails in doSearch.
        username = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
        databaseURL = intent.getStringExtra("databaseURL");
        databasename = intent.getStringExtra("databasename");
        place = intent.getStringExtra("place");
        searchOption = intent.getStringExtra("searchOption");

        doSearch(resultsList); // do the search
    }

    // method to start the search by place or by locale; results arrive in getData
    private void doSearch(ListView resultsList) {
        try {
            // Any value other than "place" selects the search by locale. If searchOption is null,
            // equals throws, and the catch below shows the exception text as a toast.
            if (searchOption.equals("place")) {
                searchDatabaseData mySearch = new searchDatabaseData(this);
                ((searchDatabaseData) mySearch.execute(username, password, databaseURL, databasename, place)).myInterface = this;
            } else {
                searchDatabaseDatabyLocal mySearchLocal = new searchDatabaseDatabyLocal(this);
                ((searchDatabaseDatabyLocal) mySearchLocal.execute(username, password, databaseURL, databasename, place)).myInterface = this;
            }
        } catch (Exception e) {
            // The exception text is shown as a toast, so a failed start leaves the list empty with
            // no dialog.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reruns the search only for request code 1 with RESULT_OK; other results are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                doSearch(resultsList);
            }
        }
    }

    // method to display the data that have been retrieved in the Activity
    @Override
    public void getData(final String result) {

        // False both for an empty array such as "[]" and for text that is not a JSON array, so
        // either case shows the dialog.
        if (checkIfResults(result)) {

            // Parses the string a second time; it parsed once already in checkIfResults, so this
            // returns an array here.
            JSONArray jsonArray = getJSONArray(result);

            ArrayList<Place> arrayOfData = Place.fromJson(jsonArray);
            myCustomAdapter adapter = new myCustomAdapter(showSearchResults.this, arrayOfData);

            resultsList.setAdapter(adapter);
        } else {
            final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(showSearchResults.this);

            // set title
            alertDialogBuilder.setTitle("Search information");

            // set dialog message
            alertDialogBuilder
                    .setMessage("No records found")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                            // Closes the activity after the dialog, returning the user to the
                            // previous screen.
                            finish();
                        }
                    })
                    .show();
        }
    }

    // method to check if is empty the result
    private boolean checkIfResults(String result) {
        try {
            JSONArray jsonarr = new JSONArray(result);
            if (jsonarr.length() > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            // Parse failures count as no results instead of reaching the caller.
            return false;
        }
    }

    // method to get the result in a JSONArray format
    private JSONArray getJSONArray(String result) {
        try {
            return new JSONArray(result);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void getValidityDate(String validityDate) {
    }

    @Override
    public void getLocation(Location location) {

    }
}

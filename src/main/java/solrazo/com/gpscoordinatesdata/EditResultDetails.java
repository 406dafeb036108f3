/*
 * Receives one remote record through its intent extras, fills the editable place, phone and note
 * fields and the fixed locale and coordinates, and wires the map and email buttons. saveRecord
 * reads the connection settings again on each press. It sends the edited values, together with the
 * unchanged codloc, locale and coordinates, to updateRecord, and the task's reply decides whether
 * the screen closes.
 */
package solrazo.com.gpscoordinatesdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import solrazo.SharedPreferencesAndDatabaseUse;

/**
 * Shows one remote search result with place, phone and note editable, and saves the changes
 * through the gateway. On success the result is RESULT_OK, so showSearchResults searches again.
 */
public class EditResultDetails extends Activity {
    /**
     * Key of the record on the gateway; it is 0 when the intent carries no codloc extra, and it is
     * sent back as text to name the row to update.
     */
    private int codloc;
    private String locale;
    private String latitude;
    private String longitude;
    private EditText placeEdit;
    private EditText phoneEdit;
    private EditText noteEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_result_details);

        // the extras that ButtonActions.setEditButton puts
        Intent intent = getIntent();
        codloc = intent.getIntExtra("codloc", 0);
        locale = intent.getStringExtra("locale");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        String phone = intent.getStringExtra("phone");

        placeEdit = findViewById(R.id.editPlace);
        phoneEdit = findViewById(R.id.editPhone);
        noteEdit = findViewById(R.id.editNote);
        TextView localeView = findViewById(R.id.editLocale);
        placeEdit.setText(intent.getStringExtra("place"));
        phoneEdit.setText(phone);
        noteEdit.setText(intent.getStringExtra("note"));
        localeView.setText(locale);
        ((TextView) findViewById(R.id.editLatitude)).setText(latitude);
        ((TextView) findViewById(R.id.editLongitude)).setText(longitude);

        // The buttons receive the place and phone fields themselves, but setEmailButton gets the
        // phone text as it arrived in the intent, not any later edit.
        ButtonActions buttonActions = new ButtonActions(this, findViewById(R.id.editGmaps),
                findViewById(R.id.editEmail), latitude, longitude, placeEdit, phoneEdit, localeView);
        buttonActions.setGMapsButton();
        buttonActions.setEmailButton(latitude, longitude, locale, phone);
    }

    public void saveRecord(View view) {
        SharedPreferencesAndDatabaseUse settings = new SharedPreferencesAndDatabaseUse(this);
        settings.getPreferences();
        settings.initializeDatabaseConn();

        // The eleven arguments keep this order: the four connection values, then place, phone,
        // locale, latitude, longitude, codloc and note.
        new updateRecord() {
            @Override
            protected void onPostExecute(Boolean success) {
                Toast.makeText(EditResultDetails.this, getMessage(), Toast.LENGTH_LONG).show();
                // Boolean.TRUE.equals treats a null result like false; the message is shown either
                // way, and on failure the screen stays open with the edits kept.
                if (Boolean.TRUE.equals(success)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }.execute(settings.getUsername(), settings.getPassword(), settings.getDatabaseURL(), settings.getDatabasename(),
                placeEdit.getText().toString(), phoneEdit.getText().toString(), locale, latitude, longitude,
                Integer.toString(codloc), noteEdit.getText().toString());
    }
}

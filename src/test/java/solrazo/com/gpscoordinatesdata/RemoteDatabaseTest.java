package solrazo.com.gpscoordinatesdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solrazo.com.gpscoordinatesdata.db.Place;

/** Runs against the gateway stand-in and its MariaDB database (stubs/gateway/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class RemoteDatabaseTest {
    /**
     * Each row is place, phone and locale; its Cod_Loc is its index plus one, so Museu is record
     * 3, and every row gets latitude 38.7 and longitude -9.1.
     */
    private static final String[][] ROWS = {
            {"Cafe Central", "111", "Lisboa"}, {"Cafe Porto", "222", "Porto"}, {"Museu", "333", "Lisboa"}};

    private static Connection mariaDb() throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/gpsdata", "gps", "gps");
    }

    @Before
    public void layRowsAndSettings() throws Exception {
        try (Connection db = mariaDb()) {
            // Emptying the table first undoes edits made by earlier tests, such as the rename to
            // Museu Novo.
            db.createStatement().execute("DELETE FROM Locations");
            PreparedStatement insert = db.prepareStatement("INSERT INTO Locations (Cod_Loc, Loc_Nome, Telefone, Localidade, "
                    + "Note, Latitude, Longitude) VALUES (?, ?, ?, ?, '', '38.7', '-9.1')");
            for (int i = 0; i < ROWS.length; i++) {
                insert.setInt(1, i + 1);
                insert.setString(2, ROWS[i][0]);
                insert.setString(3, ROWS[i][1]);
                insert.setString(4, ROWS[i][2]);
                insert.execute();
            }
        }
        // The password is stored through setting, the same helper a later test uses to replace it;
        // commit writes the preferences at once, before any screen reads them.
        setting("password_preference", "gps");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("use_database", true).putString("URL_preference", System.getProperty("gateway.url"))
                .putString("database_preference", "gpsdata").putString("username_preference", "gps").commit();
    }

    private static void setting(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    private static showSearchResults search(String text, int button) throws Exception {
        MainActivity main = Launcher.start();
        ((EditText) main.findViewById(R.id.searchText)).setText(text);
        return Launcher.click(main, button, showSearchResults.class);
    }

    private static ListView listed(showSearchResults results, int rows) throws Exception {
        ListView list = results.findViewById(R.id.ShowResultsListView);
        // Search results arrive after the click, so the list is only populated once its adapter
        // holds the expected number of rows.
        Launcher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        shadowOf(list).populateItems();
        assertEquals(rows, list.getChildCount());
        return list;
    }

    private static String place(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.rowPlace)).getText().toString();
    }

    @Test
    public void settingsScreenHoldsTheConnectionValues() throws Exception {
        PreferenceActivity settings = Launcher.click(Launcher.start(), R.id.settingsButton, SettingsActivity.class);
        // The settings screen must declare each of these keys: the five written before each test
        // plus admin_preference.
        for (String key : new String[]{"use_database", "URL_preference", "database_preference", "username_preference",
                "password_preference", "admin_preference"}) {
            assertNotNull(key, settings.findPreference(key));
        }
    }

    @Test
    public void searchesByPlaceAndByLocale() throws Exception {
        // Place search matches names containing the text and locale search matches the locale,
        // each in record order: 1 and 2 for Cafe, 1 and 3 for Lisboa.
        ListView byPlace = listed(search("Cafe", R.id.searchPlaceButton), 2);
        assertEquals("Cafe Central", place(byPlace, 0));
        assertEquals("Cafe Porto", place(byPlace, 1));

        ListView byLocale = listed(search("Lisboa", R.id.searchLocaleButton), 2);
        assertEquals("Cafe Central", place(byLocale, 0));
        assertEquals("Museu", place(byLocale, 1));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        search("Nowhere", R.id.searchPlaceButton);
        Launcher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); // not the consent dialog
        // With no matching rows, the results screen shows an alert saying so rather than an empty
        // list.
        assertEquals("No records found", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void anEditedRecordIsSavedAndSearchedAgain() throws Exception {
        showSearchResults results = search("Museu", R.id.searchPlaceButton);
        ListView list = listed(results, 1);
        list.getChildAt(0).findViewById(R.id.rowEdit).performClick();
        // The intent started for a result is kept so it can be handed back to the results screen
        // after the edit.
        Intent edit = shadowOf(results).getNextStartedActivityForResult().intent;
        EditResultDetails details = Launcher.next(results, EditResultDetails.class);

        details.findViewById(R.id.editGmaps).performClick();
        assertEquals("geo:38.7,-9.1?q=38.7%2C-9.1(Museu)&z=16", shadowOf(details).getNextStartedActivity().getDataString());
        ((EditText) details.findViewById(R.id.editPlace)).setText("");
        details.findViewById(R.id.editGmaps).performClick();
        // The map label comes from the place field as it stands on screen, so emptying the field
        // drops the label from the link.
        assertEquals("geo:38.7,-9.1?q=38.7%2C-9.1&z=16", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.editEmail).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Latitude: 38.7"));

        ((EditText) details.findViewById(R.id.editPlace)).setText("Museu Novo");
        details.findViewById(R.id.saveRecordButton).performClick();
        Launcher.waitFor(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The update is checked in the database itself, on record 3.
        try (Connection db = mariaDb(); ResultSet row = db.createStatement().executeQuery("SELECT Loc_Nome FROM Locations WHERE Cod_Loc = 3")) {
            row.next();
            assertEquals("Museu Novo", row.getString(1));
        }

        // The result is delivered by hand, because the edit screen's finishing does not pass it
        // back here; the list then searches again and shows the new name.
        shadowOf(results).receiveResult(edit, Activity.RESULT_OK, null);
        Launcher.waitFor(() -> "Museu Novo".equals(((Place) list.getAdapter().getItem(0)).place));
        assertEquals("Museu Novo", place(listed(results, 1), 0));
    }

    @Test
    public void aWrongPasswordFailsTheUpdateWithTheGatewaysMessage() throws Exception {
        showSearchResults results = search("Museu", R.id.searchPlaceButton);
        listed(results, 1).getChildAt(0).findViewById(R.id.rowEdit).performClick();
        EditResultDetails details = Launcher.next(results, EditResultDetails.class);
        // The password is changed only after the search and the opening of the record, so only the
        // update uses it; the gateway's message, the database's access-denied error, appears in a
        // toast and the edit screen stays open.
        setting("password_preference", "wrong");

        details.findViewById(R.id.saveRecordButton).performClick();
        Launcher.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Access denied"));
        assertFalse(details.isFinishing());
    }
}

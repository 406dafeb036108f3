/*
 * Exercises the phone-memory records: places saved from the main screen with a phone number,
 * listed by showDBSQLiteResults, acted on through each row's buttons, refused at the record limit,
 * and shown by RecyclerAdapter. The tests expect the current position to read latitude 38.7223,
 * longitude -9.1393, locale Lisbon. The save helper fills the two fields and clicks save, and
 * savedCount reads the table back through a fresh MyDBSQLite on the activity's context, so both
 * see the database the screens use.
 */
package solrazo.com.gpscoordinatesdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solrazo.com.gpscoordinatesdata.db.Place;
import solrazo.com.gpscoordinatesdata.db.RecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class PhoneRecordsTest {

    private static void save(MainActivity main, String place, String phone) {
        ((EditText) main.findViewById(R.id.place)).setText(place);
        ((EditText) main.findViewById(R.id.phone)).setText(phone);
        main.findViewById(R.id.saveButton).performClick();
        Launcher.idle();
    }

    /**
     * Counts every row that getAllLocations returns and closes the cursor before returning the
     * number.
     */
    private static int savedCount(MainActivity main) {
        Cursor all = new MyDBSQLite(main).getAllLocations();
        int count = all.getCount();
        all.close();
        return count;
    }

    @Test
    public void savedPlacesAreListedWithTheirPosition() throws Exception {
        MainActivity main = Launcher.start();
        save(main, "Home", "111");
        assertEquals(main.getString(R.string.recordsInserted), ShadowToast.getTextOfLatestToast());
        save(main, "Work", "222");

        // populateItems makes the ListView build its row views, which getChildAt needs; the second
        // row is the second save, so rows appear in the order they were saved.
        ListView list = Launcher.click(main, R.id.searchPlaceButton, showDBSQLiteResults.class).findViewById(R.id.ShowResultsListView);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        TextView place = list.getChildAt(1).findViewById(R.id.rowPlace);
        TextView latitude = list.getChildAt(1).findViewById(R.id.rowLatitude);
        TextView locale = list.getChildAt(1).findViewById(R.id.rowLocale);
        assertEquals("Work", place.getText().toString());
        assertEquals("38.7223", latitude.getText().toString());
        assertEquals("Lisbon", locale.getText().toString());
    }

    @Test
    public void rowsOpenTheMapSendAndDeleteUntilTheListCloses() throws Exception {
        MainActivity main = Launcher.start();
        save(main, "Home", "111");
        showDBSQLiteResults results = Launcher.click(main, R.id.searchLocaleButton, showDBSQLiteResults.class);
        ListView list = results.findViewById(R.id.ShowResultsListView);
        shadowOf(list).populateItems();

        list.getChildAt(0).findViewById(R.id.rowGmaps).performClick();
        // A stored row's map link uses zoom 16 and labels the point with the place name.
        assertEquals("geo:38.7223,-9.1393?q=38.7223%2C-9.1393(Home)&z=16", shadowOf(results).getNextStartedActivity().getDataString());
        list.getChildAt(0).findViewById(R.id.rowEmail).performClick();
        // The started intent is a chooser; the mail intent itself sits under EXTRA_INTENT.
        Intent mail = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Home"));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Phone: 111"));

        // The row's Edit button opens a dialog whose positive button deletes the record; once the
        // only record is gone, the database and adapter are empty and the list screen finishes.
        list.getChildAt(0).findViewById(R.id.rowEdit).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertEquals(0, savedCount(main));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(results.isFinishing());
    }

    @Test
    public void theShownPositionOpensInAMapsAppAndAnEmail() throws Exception {
        MainActivity main = Launcher.start();
        ((EditText) main.findViewById(R.id.phone)).setText("555");

        Launcher.clickFab(main, "Map");
        // For the live position the map link has zoom 18 and no label, and the phone typed into
        // the field goes into the mail body.
        assertEquals("geo:38.7223,-9.1393?q=38.7223%2C-9.1393&z=18", shadowOf(main).getNextStartedActivity().getDataString());
        Launcher.clickFab(main, "Email");
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Latitude: 38.7223") && text.contains("Longitude: -9.1393") && text.contains("Phone: 555"));
        assertEquals("GPS coords of Lisbon", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void atTheRecordLimitNothingIsSaved() throws Exception {
        MainActivity main = Launcher.start();
        MyDBSQLite db = new MyDBSQLite(main);
        // The limit's worth of rows goes in inside one transaction, so they commit together rather
        // than one write each.
        db.getWritableDatabase().beginTransaction();
        for (int i = 0; i < new BasicSettings().getMaxSQLRecordsPhoneMemory(); i++) {
            db.insertLocation("p" + i, "", "", "0", "0");
        }
        db.getWritableDatabase().setTransactionSuccessful();
        db.getWritableDatabase().endTransaction();

        save(main, "One too many", "1");
        // The count is written as 1000, so it must change with getMaxSQLRecordsPhoneMemory if that
        // limit changes; the extra save adds nothing and shows the limit toast.
        assertEquals(1000, savedCount(main));
        assertEquals(main.getString(R.string.maxRecordsReached), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recyclerAdapterShowsARowAPlace() throws Exception {
        MainActivity main = Launcher.start();
        RecyclerView recycler = new RecyclerView(main);
        recycler.setLayoutManager(new LinearLayoutManager(main));
        recycler.setAdapter(new RecyclerAdapter(new ArrayList<Place>(Arrays.asList(
                new Place(1, "Home", "1", "Lisbon", "", "1", "2"), new Place(2, "Work", "2", "Porto", "", "3", "4")))));
        // A RecyclerView created in code has no parent to lay it out, so it is measured and laid
        // out by hand; only then does the layout manager create a row for each of the two places.
        recycler.measure(480, 800);
        recycler.layout(0, 0, 480, 800);
        assertEquals(2, recycler.getChildCount());
    }
}

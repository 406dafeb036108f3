/*
 * Keeps saved locations in one SQLite table, created on first open, with every value stored as
 * text. insertLocation adds a row, deleteLocation removes one by its _id, and getAllLocations
 * returns every row, in no set order, in a cursor the caller must close.
 */
package solrazo.com.gpscoordinatesdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locations saved on the phone. Column 0 of every row is _id, the codloc of the list rows;
 * the other columns carry the names Place.fromCursor reads.
 */
public class MyDBSQLite extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "GPSCoordinates.db";
    private static final String TABLE_NAME = "Locations";

    public MyDBSQLite(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only when the database file does not
        // exist yet, so a changed CREATE statement never reaches phones that already hold the
        // database.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Loc_Nome TEXT, " +
                "Telefone TEXT, Localidade TEXT, Latitude TEXT, Longitude TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertLocation(String place, String phone, String locale, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put("Loc_Nome", place);
        values.put("Telefone", phone);
        values.put("Localidade", locale);
        values.put("Latitude", latitude);
        values.put("Longitude", longitude);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public void deleteLocation(int id) {
        // An id with no row deletes nothing; AUTOINCREMENT keeps deleted ids from being handed out
        // again.
        getWritableDatabase().delete(TABLE_NAME, "_id = ?", new String[]{Integer.toString(id)});
    }

    public Cursor getAllLocations() {
        return getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
    }
}

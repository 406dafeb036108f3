/*
 * Holds one saved location record, built from direct values, from a JSON object or array, or from
 * database Cursor rows. The JSON keys and the cursor column names are the same (Loc_Nome,
 * Telefone, Localidade and so on). The class is Serializable, so instances can be passed whole.
 */
package solrazo.com.gpscoordinatesdata.db;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Place implements Serializable {

    public int codloc;
    public String place;
    public String phone;
    public String locale;
    public String note;
    public String latitude;
    public String longitude;

    public Place(int codloc, String place, String phone, String locale, String note, String latitude, String longitude) {
        this.codloc = codloc;
        this.place = place;
        this.phone = phone;
        this.locale = locale;
        this.note = note;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Fields are read in declaration order. A missing or mistyped key throws at that read, so the
     * earlier fields are set and the later ones keep their defaults (0 or null). For example, with
     * no "Note" key, the id, name, phone and locale are filled while note, latitude and longitude
     * stay null.
     */
    public Place(JSONObject object) {
        try {
            this.codloc = object.getInt("Cod_Loc");
            this.place = object.getString("Loc_Nome");
            this.phone = object.getString("Telefone");
            this.locale = object.getString("Localidade");
            this.note = object.getString("Note");
            this.latitude = object.getString("Latitude");
            this.longitude = object.getString("Longitude");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element that is not a JSON object is logged and skipped, so the list can be shorter
     * than the array. With three elements and a string in the middle, the list has two Places. An
     * empty array gives an empty list.
     */
    public static ArrayList<Place> fromJson(JSONArray jsonObjects) {
        ArrayList<Place> places = new ArrayList<Place>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                places.add(new Place(jsonObjects.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return places;
    }

    /**
     * Walks from the first row until past the last, one Place per row, and leaves the cursor moved
     * and open. An empty cursor gives an empty list. The id is read from column 0 by position and
     * the rest by column name. The note is always empty because no note column is read.
     */
    public static ArrayList<Place> fromCursor(Cursor cursor){

        ArrayList<Place> items = new ArrayList<Place>();
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            Place item = new Place(
                cursor.getInt(0),
                cursor.getString(cursor.getColumnIndex("Loc_Nome")),
                cursor.getString(cursor.getColumnIndex("Telefone")),
                cursor.getString(cursor.getColumnIndex("Localidade")),
                "",
                cursor.getString(cursor.getColumnIndex("Latitude")),
                cursor.getString(cursor.getColumnIndex("Longitude"))
            );
            items.add(item);
            cursor.moveToNext();
        }
        return items;
    }

    public int getCodloc() {
        return codloc;
    }

    public String getPlace() {
        return place;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocale() {
        return locale;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNote() { return note; }
}

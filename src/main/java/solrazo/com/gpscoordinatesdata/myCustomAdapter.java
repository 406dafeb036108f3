/*
 * Turns each Place of the list into a freshly inflated row, fills its five text views and attaches
 * ButtonActions for the map and email buttons. When phoneRecords is set, the third button is
 * labelled Delete and gets the codloc, this adapter and the row position; otherwise it opens the
 * record for editing.
 */
package solrazo.com.gpscoordinatesdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import solrazo.com.gpscoordinatesdata.db.Place;

/**
 * One row_template row a Place. The rows of the phone's own list delete their record; the rows of
 * the remote search results open it for editing.
 */
public class myCustomAdapter extends ArrayAdapter<Place> {
    private boolean phoneRecords;

    /**
     * The two-argument form sets phoneRecords to false, which gives the edit rows of the remote
     * results.
     */
    public myCustomAdapter(Context context, ArrayList<Place> places) {
        this(context, places, false);
    }

    public myCustomAdapter(Context context, ArrayList<Place> places, boolean phoneRecords) {
        // Resource id 0 is never inflated here because getView builds every row itself.
        super(context, 0, places);
        this.phoneRecords = phoneRecords;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Place place = getItem(position);
        // convertView is not reused, so each call inflates a new row and attaches new listeners.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.row_template, parent, false);
        ((TextView) row.findViewById(R.id.rowPlace)).setText(place.place);
        ((TextView) row.findViewById(R.id.rowPhone)).setText(place.phone);
        ((TextView) row.findViewById(R.id.rowLocale)).setText(place.locale);
        ((TextView) row.findViewById(R.id.rowLatitude)).setText(place.latitude);
        ((TextView) row.findViewById(R.id.rowLongitude)).setText(place.longitude);

        ButtonActions buttonActions = new ButtonActions(parent, row.findViewById(R.id.rowGmaps),
                row.findViewById(R.id.rowEmail), row.findViewById(R.id.rowEdit), place);
        buttonActions.setGMapsButtonListviewRow();
        buttonActions.setEmailButton(place.latitude, place.longitude, place.locale, place.phone);
        if (phoneRecords) {
            ((TextView) row.findViewById(R.id.rowEditLabel)).setText("Delete");
            buttonActions.setSQLiteDeleteButton(place.codloc, this, position);
        } else {
            buttonActions.setEditButton();
        }
        return row;
    }
}

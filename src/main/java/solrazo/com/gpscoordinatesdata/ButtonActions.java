/*
 * Wires map, email, edit and delete actions to image buttons and floating sub-action buttons, and
 * also runs some of those actions directly when called. Each constructor fills only the fields its
 * screen needs, so the setter or action method called afterwards must match the constructor that
 * was used. The listview-row constructor sets ListViewRowFlag, which sends the email paths to the
 * row's Place and to the parent's context. Map actions build a geo: URI whose query holds
 * latitude, longitude and an optional name in parentheses, then start an ACTION_VIEW intent. Email
 * actions build an HTML body and offer it through a chooser, while updateMarker refreshes the
 * coordinates and name that the maps-fragment methods read.
 */
package solrazo.com.gpscoordinatesdata;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import solrazo.com.gpscoordinatesdata.db.Place;

/**
 * This class encapsulates all button actions that are required in this project.
 * Some of these methods set the onClickListeners of the given buttons.
 *
 */

public class ButtonActions extends Activity {
    /**
     * Used to start activities and show toasts and dialogs on every path except the listview row,
     * whose constructor leaves it null and whose methods use parent.getContext() instead.
     */
    private Context context;
    private ImageView gmaps;
    private ImageView email;
    private ImageView edit;
    /**
     * Coordinates are kept as text and pasted into URIs and email bodies exactly as stored, with
     * no number formatting.
     */
    private String latitude;
    private String longitude;
    private EditText place;
    private EditText phone;
    private TextView latituteField;
    private TextView longitudeField;
    private TextView localeField;
    private String markerName;
    private String localeEdit;
    private Place data;
    private ViewGroup parent;
    /**
     * True only after the listview-row constructor, and it decides whether the email actions read
     * the row's Place or the values passed in.
     */
    private boolean ListViewRowFlag;
    //floating action buttons
    private SubActionButton gmapsFAB;
    private SubActionButton emailFAB;
    private SubActionButton editFAB;
    private final int GMAP_MIN_SDK_VERSION = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1; // up to this SDK version the default alert dialog theme is used

    /**
     * Sets up only the context, so it fits setGMapsFAB and setEmailFAB, which take their values as
     * arguments; because place stays null, sendEmail then puts the locale in the subject.
     */
    public ButtonActions(Context current) {
        this.context = current;
        ListViewRowFlag = false;
    }

    /**
     * Used with setGMapsButton and setEmailButton; markerName is set to empty so the no-place
     * branch of setGMapsButton adds no name after the coordinates.
     */
    public ButtonActions(Context current,ImageView gmaps, ImageView email, String latitude,
                         String longitude, EditText place, EditText phone, TextView locale) {
        // for the buttons of the results details confirmation activity
        this.context = current;
        this.gmaps = gmaps;
        this.email = email;
        this.markerName = ""; //unknown place
        this.latitude = latitude;
        this.longitude = longitude;
        this.localeField = locale;
        this.place = place;
        this.phone = phone;
        ListViewRowFlag = false;
    }

    /**
     * Used on the maps fragment: the coordinates start empty, so updateMarker has to run before
     * the finger-point methods, otherwise the URI comes out as "geo:,?q=%2C()&z=18".
     */
    public ButtonActions(Context current, SubActionButton gmaps, SubActionButton email){
        this.context = current;
        this.gmapsFAB = gmaps;
        this.emailFAB = email;
        this.latitude = "";
        this.longitude = "";
        // With place null, sendEmail falls back to the locale argument for the subject and the
        // Place line.
        this.place = null;
        this.phone = null;
        this.markerName = "";
        ListViewRowFlag = false;
    }

    /**
     * Stores the coordinate TextViews so the listeners set in setGMapsFABOLD and setGMapsFABOLD2
     * read the shown text at click time, not when the button is bound.
     */
    public ButtonActions(Context current, SubActionButton gmaps, SubActionButton email, TextView latitude,
                         TextView longitude, TextView locale ) {
        this.context = current;
        this.gmapsFAB = gmaps;
        this.emailFAB = email;
        this.latituteField = latitude;
        this.longitudeField = longitude;
        this.localeField = locale;
        ListViewRowFlag = false;
    }

    /**
     * Here context stays null, so each row action gets its context from parent, and data supplies
     * all coordinates, names and ids.
     */
    public ButtonActions(ViewGroup parent, ImageView gmaps, ImageView email, ImageView edit,
                         Place data ){
        /*
            This ctor is used for the listview row
         */
        this.parent = parent;
        this.gmaps = gmaps;
        this.email = email;
        this.edit = edit;
        this.data = data;
        ListViewRowFlag = true;
    }

    /**
     * For the image button on the results details confirmation activity
     */
    public void setGMapsButton() {
        // The place text is read when the button is clicked, so edits made after binding are
        // included.
        gmaps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With a place, it becomes the label in parentheses: latitude "48.2", longitude
                // "16.3" and place "Home" give "geo:48.2,16.3?q=48.2%2C16.3(Home)&z=16".
                if (!place.getText().toString().equals("")) {
                    String locationGmaps = "geo:"+ latitude + "," + longitude;

                    Uri defaultLatLngUri = Uri.parse(locationGmaps + "?q="+
                            Uri.encode(latitude + "," + longitude + "(" + place.getText() +")") + "&z=16");

                    Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
                    context.startActivity(gmapslocation);
                }
                else{
                    // Without a place, markerName is added with no parentheses; it is empty from
                    // this screen's constructor, so the query is just the coordinates.
                    String location = "geo:"+latitude+","+longitude;

                    Uri defaultLatLngUri = Uri.parse(location + "?q=" +
                            Uri.encode(latitude+","+longitude+ markerName) + "&z=16");

                    Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
                    context.startActivity(gmapslocation);
                }
            }

        });
    }

    /**
     * For the Floating Action button on the confirmation activity
     */
    public void setGMapsFAB(TextView lattitude, TextView longitude){
        // "&z=18" follows the query as in setGMapsButton, e.g. "geo:48.2,16.3?q=48.2%2C16.3&z=18".
        String location = "geo:"+ lattitude.getText() + "," + longitude.getText();

        Uri defaultLatLngUri = Uri.parse(location + "?q="+
                Uri.encode(lattitude.getText() + "," + longitude.getText()) + "&z=18");
        // startActivity throws ActivityNotFoundException when no installed app handles geo: URIs,
        // so the user sees a toast instead of a crash.
        try{
            Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
            context.startActivity(gmapslocation);
        } catch (android.content.ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(context, "There is no map app installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the same zoom-18 query as setGMapsFAB, but reads the TextViews at click time and adds
     * the place text in parentheses as the label.
     */
    public void setGMapsFABOLD2(){
        gmapsFAB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String location = "geo:"+ latituteField.getText() + "," + longitudeField.getText();

                Uri defaultLatLngUri = Uri.parse(location + "?q="+
                        Uri.encode(latituteField.getText() + "," + longitudeField.getText() +
                                "(" + place.getText() + ")") + "&z=18");
                try{
                    Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
                    context.startActivity(gmapslocation);
                } catch (android.content.ActivityNotFoundException e){
                    e.printStackTrace();
                    Toast.makeText(context, "There is no map app installed.", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * For the Floating Action button on the Maps Fragment When markerName != ""
     */
    public void setGMapsFABFingerPoint(){
        // Reads the state set by updateMarker: a marker at 48.2, 16.3 titled "Cafe" opens
        // "geo:48.2,16.3?q=48.2%2C16.3(Cafe)&z=18".
        String location = "geo:"+ latitude + "," + longitude;

        Uri defaultLatLngUri = Uri.parse(location + "?q="+
                Uri.encode(latitude + "," + longitude +
                        "(" + markerName + ")") + "&z=18");
        try{
            Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
            context.startActivity(gmapslocation);
        } catch (android.content.ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(context, "There is no map app installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the same URI string that setGMapsFABFingerPoint opens, without starting any
     * activity.
     */
    public String getGMapsFABFingerPoint(){

        String location = "geo:"+ latitude + "," + longitude;

        Uri defaultLatLngUri = Uri.parse(location + "?q="+
                Uri.encode(latitude + "," + longitude +
                        "(" + markerName + ")") + "&z=18");

        return defaultLatLngUri.toString();

    }

    /**
     * Must be called whenever the selected marker changes, because the finger-point map and email
     * methods read these three fields. Double.toString writes very small values in exponent form,
     * so 0.0001 is stored as "1.0E-4". A null title would later show up as the text null.
     */
    public void updateMarker(Marker marker){
        LatLng l = marker.getPosition();
        latitude = Double.toString(l.latitude);
        longitude = Double.toString(l.longitude);
        markerName = marker.getTitle();
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarkerName() {
        return markerName;
    }

    /**
     * Builds a dialog that can't be cancelled: only its Ok button closes it. Devices at or below
     * the SDK constant get the default builder, and newer ones get MyAlertDialogTheme.
     */
    private void mshow(String m){
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT <= GMAP_MIN_SDK_VERSION){
            builder = new AlertDialog.Builder(context);
        }
        else{
            builder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        }
        builder.setMessage(m)
                .setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        })
                .show();
    }

    //Checks whether the given package is installed.
    private boolean isPackageInstalled(String packagename) {
        // getPackageInfo throws NameNotFoundException for a package that isn't installed, which is
        // mapped to false, and a null PackageManager also gives false.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                pm.getPackageInfo(packagename, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * For the Floating Action button on the confirmation activity
     */
    public void setGMapsFABOLD(){
        gmapsFAB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String placeString = place.getText().toString();
                if(placeString.equals("")){
                    placeString = "Marker";
                }
                String location = "geo:"+ latituteField.getText() + "," + longitudeField.getText();

                Uri defaultLatLngUri = Uri.parse(location + "?q="+Uri.encode(latituteField.getText() + "," + longitudeField.getText() +
                        "(" + placeString + ")") + "&z=18");
                Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
                context.startActivity(gmapslocation);
            }
        });
    }

    /**
     * For image button on the listviewrow
     */
    public void setGMapsButtonListviewRow() {
        // Coordinates and label come from the row's Place, and a short toast first shows the geo
        // prefix, for example "geo:48.2,16.3".
        gmaps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String locationGmaps = "geo:"+ data.latitude + "," + data.longitude;

                Uri defaultLatLngUri = Uri.parse(locationGmaps + "?q="+
                        Uri.encode(data.latitude + "," + data.longitude + "(" + data.place +")") + "&z=16");
                Toast.makeText(parent.getContext(),locationGmaps,Toast.LENGTH_SHORT).show();
                Intent gmapslocation = new Intent(Intent.ACTION_VIEW, defaultLatLngUri);
                parent.getContext().startActivity(gmapslocation);

            }

        });
    }

    /**
     * For the Email resultrow and confirmation activity. The difference beteen the 2 is that
     * in the results details, it needs to set the text inputed in the EditText for locale and place.
     * For the listviewrow, the 'data' is used directly from the row's Place.
     */
    public void setEmailButton(final String latitude, final String longitude,final String locale, final String phone) {
        email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the listview row takes its values from its Place
                if (ListViewRowFlag) {
                    sendEmailListViewRow();
                } else {
                    sendEmail(latitude, longitude, locale, phone);
                }
            }
        });
    }

    /**
     * For the Email Floating Action Button on the confirmation activity.
     */
    public void setEmailFAB(final String latitude, final String longitude,final String locale, final String phone) {
        // Unlike setEmailButton, this binds no listener: the email is composed and the chooser
        // opens right away.
        if (ListViewRowFlag) {
            sendEmailListViewRow();
        } else {
            sendEmail(latitude, longitude, locale, phone);
        }
    }

    /*
    Sends an email to the user's default mailapp.
    Takes location coordinates and place from the given values.
     */
    private void sendEmail(final String latitude, final String longitude, String locale, String phone) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        // The place EditText fills the subject and the Place line; without one (the launcher's FAB),
        // the locale does.
        String placeStr = (place != null) ? place.getText().toString() : locale;
        intent.putExtra(Intent.EXTRA_SUBJECT, "GPS coords of " + placeStr);
        String text = "";
        String TextPlace = "<p>" + "<b>Place: </b>" + placeStr + "<br>";
        String phoneStr = "<b>Phone: </b>" + phone + "<br>";
        String latstr = "<b>Latitude: </b>" + latitude + "<br>";
        String longstr = "<b>Longitude: </b>" + longitude + "<br>";
        String localestr = "<b>Locale: </b>" + locale + "</p>";
        String link = "<p>" + "<a href=\"" + "https://maps.google.com?q=" + latitude + "," + longitude + "\">" +
                "https://maps.google.com?q=" + latitude + "," + longitude + "</a>" + "</p>";

        text = TextPlace + phoneStr + latstr + longstr + localestr + link;
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        try {
            // The chooser offers every app that accepts an ACTION_SEND of text/html; if none
            // exists, ActivityNotFoundException becomes a toast.
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For the Email Floating Action Button on the Maps Activity.
     */
    public void sendEmailGmapsFingerPoint() {
        // Uses the marker state from updateMarker; this body has a blank Phone line and no Locale
        // line, because a map marker carries neither.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, "GPS coords of " + markerName);
        String text = "";
        String TextPlace = "<p>" + "<b>Place: </b>" + markerName + "<br>";
        String phone = "<b>Phone: </b>" + " " + "<br>";
        String latstr = "<b>Latitude: </b>" + latitude + "<br>";
        String longstr = "<b>Longitude: </b>" + longitude + "<br>";
        String link = "<p>" + "<a href=\"" + "https://maps.google.com?q=" + latitude + "," + longitude + "\">" +
                "https://maps.google.com?q=" + latitude + "," + longitude + "</a>" + "</p>";

        text = TextPlace + phone + latstr + longstr + link;
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /*
       Sends an email to the user's default mailapp.
       Takes location coordinates and place from the listview row data.
    */
    private void sendEmailListViewRow() {
        // Every value, including phone and locale, comes from the row's Place, and the context
        // comes from parent because this constructor leaves context null.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, "GPS coords of " + data.place);
        String text = "";
        String TextPlace = "<p>" + "<b>Place: </b>" + data.place + "<br>";
        String phone = "<b>Phone: </b>" + data.phone + "<br>";
        String latstr = "<b>Latitude: </b>" + data.latitude + "<br>";
        String longstr = "<b>Longitude :</b>" + data.longitude + "<br>";
        String localestr = "<b>Locale: </b>" + data.locale + "</p>";
        String link = "<p>" + "<a href=\"" + "https://maps.google.com?q=" + data.latitude + "," + data.longitude + "\">" +
                "https://maps.google.com?q=" + data.latitude + "," + data.longitude + "</a>" + "</p>";

        text = TextPlace + phone + latstr + longstr + localestr + link;
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
        try {
            parent.getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(parent.getContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setEditButton() {
        /*
            This method launches the activity EditResultDetails.java.
            It puts information from various location coordinates into the new activity to display/edit
            them on the new activity.
         */
        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The parent's context is cast to Activity to call startActivityForResult, so the
                // row must be hosted directly by an Activity or a ClassCastException follows;
                // request code 1 identifies the result when it returns.
                Intent intent = new Intent(parent.getContext(), EditResultDetails.class);
                intent.putExtra("codloc", data.codloc);
                intent.putExtra("place", data.place);
                intent.putExtra("locale", data.locale);
                intent.putExtra("note", data.note);
                intent.putExtra("latitude", data.latitude);
                intent.putExtra("longitude", data.longitude);
                intent.putExtra("phone", data.phone);
                ((Activity) parent.getContext()).startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Binds a delete confirmation to the edit image view. Confirming removes the database row by
     * id and then removes the adapter item at position, both captured when the listener was bound.
     */
    public void setSQLiteDeleteButton(final int id, final myCustomAdapter adapter, final int position) {
        //id is _id column which is basically codloc in this case.
        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // open a messagebox to confirm deleting!!
                AlertDialog.Builder builder;
                // Same theme choice as in mshow: the default builder at or below the SDK constant,
                // and MyAlertDialogTheme above it.
                if (Build.VERSION.SDK_INT <= GMAP_MIN_SDK_VERSION) {
                    builder = new AlertDialog.Builder(parent.getContext());
                } else {
                    builder = new AlertDialog.Builder(parent.getContext(), R.style.MyAlertDialogTheme);
                }
                builder.setTitle("Delete Record");
                builder.setMessage("Are you sure you want to delete this record?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MyDBSQLite db = new MyDBSQLite(parent.getContext());
                                // now delete the record from db
                                db.deleteLocation(id);
                                // The row is removed from the database first and from the adapter
                                // second, so the list only drops the item after deleteLocation has
                                // been called.
                                Place item = adapter.getItem(position);
                                adapter.remove(item);
                                // When the last item is gone, the hosting activity closes, so the
                                // user is never left on an empty list.
                                if (adapter.getCount() == 0) {
                                    //there are no more items in the list, thus close this activity.
                                    ((Activity) parent.getContext()).finish();
                                }
                            }
                        });
                // Cancel only closes the dialog and changes neither the database nor the list.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }

        });
    }
}

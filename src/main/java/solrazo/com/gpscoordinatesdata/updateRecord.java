/*
 * Sends one location record to a remote update endpoint on a background thread. doInBackground
 * takes eleven positional strings: credentials, host, database name, then the record fields. It
 * URL-encodes all eleven as form data, writes them to host plus "/updateRecord", and reads the
 * first line of the reply. That line is parsed as JSON twice: once for the boolean "success"
 * field, which becomes the task result, and once for the "msg" field, which getMessage exposes
 * afterwards.
 */
package solrazo.com.gpscoordinatesdata;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Posts one location record as form data and returns the server's success flag, while
 * getMessage holds the server message.
 */
public class updateRecord extends AsyncTask<String, Void, Boolean> { // send a record update to the server
    private String link = "";
    private String place = "";
    private String phone = "";
    private String locale = "";
    private String note = "";
    private String latitude = "";
    private String longitude = "";
    private String codloc = "";
    /**
     * Server message or parse-error text; it stays empty until doInBackground has parsed a reply.
     */
    private String message = "";

    @Override
    protected Boolean doInBackground(String... params) {
        // Parameter order: 0 username, 1 password, 2 host, 3 dbname, 4 place, 5 phone, 6 locale, 7
        // latitude, 8 longitude, 9 codloc, 10 note. The form body below uses a different field
        // order.
        String username = params[0];
        String password = params[1];
        String host = params[2];
        // For example, host "h" gives the address "h/updateRecord"; host is also sent as a form
        // field.
        link = host + "/updateRecord"; // the gateway's update address
        String dbname = params[3];
        this.place = params[4];
        this.phone = params[5];
        this.locale = params[6];
        this.latitude = params[7];
        this.longitude = params[8];
        this.codloc = params[9];
        this.note = params[10];

        try {
            // Each value must be non-null, because URLEncoder.encode throws on null and the catch
            // then makes the task return null.
            String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
            data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
            data += "&" + URLEncoder.encode("host", "UTF-8") + "=" + URLEncoder.encode(host, "UTF-8");
            data += "&" + URLEncoder.encode("dbname", "UTF-8") + "=" + URLEncoder.encode(dbname, "UTF-8");
            data += "&" + URLEncoder.encode("codloc", "UTF-8") + "=" + URLEncoder.encode(codloc, "UTF-8");
            data += "&" + URLEncoder.encode("place", "UTF-8") + "=" + URLEncoder.encode(place, "UTF-8");
            data += "&" + URLEncoder.encode("phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8");
            data += "&" + URLEncoder.encode("locale", "UTF-8") + "=" + URLEncoder.encode(locale, "UTF-8");
            data += "&" + URLEncoder.encode("note", "UTF-8") + "=" + URLEncoder.encode(note, "UTF-8");
            data += "&" + URLEncoder.encode("latitude", "UTF-8") + "=" + URLEncoder.encode(latitude, "UTF-8");
            data += "&" + URLEncoder.encode("longitude", "UTF-8") + "=" + URLEncoder.encode(longitude, "UTF-8");

            URL url = new URL(link);
            URLConnection conn = url.openConnection();

            // Enabling output makes an HTTP connection send the form as a POST body.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            // Reading the input stream completes the request; an HTTP error status throws here and
            // ends in the catch below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream())); //server response

            StringBuilder sb = new StringBuilder();
            String line;
            // Only the first response line is read, so the whole JSON reply must be on that line.
            if ((line = reader.readLine()) != null) { // Read Server Response
                sb.append(line);
            }
            reader.close();
            this.message = getResultMSG(sb.toString());
            return getResultVal(sb.toString());

        } catch (Exception e) {
            // On any exception the task's result is null rather than false, and message keeps its
            // previous value.
            return null;
        }
    }

    // method to check if the result is SUCCESS or ERROR
    private boolean getResultVal(String result) {
        // Returns false when the text is not JSON or has no boolean "success" field, so a
        // malformed reply reads as failure.
        boolean valore = false;
        try {
            JSONObject OBJ = new JSONObject(result);
            valore = OBJ.getBoolean("success");
        } catch (Exception e) {
        }
        return valore;
    }

    // method to get the result in a STRING format
    private String getResultMSG(String result) {
        String valore = "";
        try {
            JSONObject OBJ = new JSONObject(result);
            valore = OBJ.getString("msg");
        } catch (Exception e) {
            // On a parse failure the exception text becomes the message, so callers still get a
            // readable reason.
            valore = e.toString();
        }
        return valore;
    }

    /**
     * Meaningful only after doInBackground has finished; before that it returns the empty string.
     */
    public String getMessage() {
        return this.message;
    }
}

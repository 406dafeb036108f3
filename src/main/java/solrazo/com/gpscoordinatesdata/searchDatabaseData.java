package solrazo.com.gpscoordinatesdata;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Posts a search by place to the gateway and hands its JSON reply to myInterface.getData.
 * Arguments: username, password, gateway address (host), database name, search text.
 */
public class searchDatabaseData extends AsyncTask<String, Void, String> {
    public MyInterface myInterface;

    // showSearchResults hands in its Context; the search itself needs none
    public searchDatabaseData(Context context) {
    }

    // the gateway's search path
    protected String getPath() {
        return "/searchByPlace";
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8");
            data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
            data += "&" + URLEncoder.encode("host", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
            data += "&" + URLEncoder.encode("dbname", "UTF-8") + "=" + URLEncoder.encode(params[3], "UTF-8");
            data += "&" + URLEncoder.encode("place", "UTF-8") + "=" + URLEncoder.encode(params[4], "UTF-8");

            URLConnection conn = new URL(params[2] + getPath()).openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream())); //server response
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            // Not JSON, so the results screen says that no records were found.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        myInterface.getData(result);
    }
}

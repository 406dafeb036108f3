package solrazo.com.gpscoordinatesdata;

import android.location.Location;

/**
 * Hands the results of a background task back to the screen that started it.
 */
public interface MyInterface {
    void getData(String result);

    void getValidityDate(String validityDate);

    void getLocation(Location location);
}

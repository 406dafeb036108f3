/*
 * Declares a callback contract for handing a received Place to a listener.
 */
package solrazo.com.gpscoordinatesdata.db;

public class ItemRequester {

    public interface ImageRequesterResponse {
        void receivedNewPhoto( Place place );
    }
}

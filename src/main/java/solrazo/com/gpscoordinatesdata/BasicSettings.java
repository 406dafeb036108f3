/*
 * Holds two fixed values behind getters: a cap of 1000 SQL records kept in phone memory, and the
 * SDK level ICE_CREAM_SANDWICH_MR1.
 */
package solrazo.com.gpscoordinatesdata;

import android.os.Build;

public class BasicSettings {

    private final int GMAP_MIN_SDK_VERSION = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    private int maxSQLRecordsPhoneMemory;

    public BasicSettings(){
        maxSQLRecordsPhoneMemory = 1000;
    }

    public int getMaxSQLRecordsPhoneMemory() {
        return maxSQLRecordsPhoneMemory;
    }

    public int getGMAP_MIN_SDK_VERSION() {
        return GMAP_MIN_SDK_VERSION;
    }
}

package solrazo.com.gpscoordinatesdata;

public class BasicSettings {

    private final int GMAP_MIN_SDK_VERSION = 15;
    private int maxSQLRecordsPhoneMemory;

    public BasicSettings(){
        // Fixed at 1000 per instance; there is no setter.
        maxSQLRecordsPhoneMemory = 1000;
    }

    public int getMaxSQLRecordsPhoneMemory() {
        return maxSQLRecordsPhoneMemory;
    }

    public int getGMAP_MIN_SDK_VERSION() {
        return GMAP_MIN_SDK_VERSION;
    }
}

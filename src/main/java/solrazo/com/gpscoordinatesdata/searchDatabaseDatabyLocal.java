package solrazo.com.gpscoordinatesdata;

import android.content.Context;

/**
 * The search by locale: the same post as searchDatabaseData, to the gateway's by-locale path.
 */
public class searchDatabaseDatabyLocal extends searchDatabaseData {

    public searchDatabaseDatabyLocal(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/searchByLocale";
    }
}

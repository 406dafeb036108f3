/*
 * Starts the app with Launcher's fix 38.7223, -9.1393 and the geocoded town Lisbon, and checks
 * that MainActivity shows those texts and that a banner request was made.
 */
package solrazo.com.gpscoordinatesdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void showsTheGpsFixItsTownAndABanner() throws Exception {
        MainActivity main = Launcher.start();

        // Double.toString gives the coordinates back exactly as Launcher set them.
        assertEquals("38.7223", ((TextView) main.findViewById(R.id.latitude)).getText().toString());
        assertEquals("-9.1393", ((TextView) main.findViewById(R.id.longitude)).getText().toString());
        assertEquals("Lisbon", ((TextView) main.findViewById(R.id.locale)).getText().toString());
        assertNotNull(((AdView) main.findViewById(R.id.adView)).getAdRequest());
    }
}

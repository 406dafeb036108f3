/*
 * Opens the maps screen from the main screen's map button, drops a pin with a simulated long
 * press, and checks the geo link and the email that the floating buttons then build from the pin's
 * position.
 */
package solrazo.com.gpscoordinatesdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Test
    public void aLongPressDropsAPinThatOpensInAMapsAppAndAnEmail() throws Exception {
        MapsActivity maps = Launcher.click(Launcher.start(), R.id.mapButton, MapsActivity.class);
        Launcher.clickFab(maps, "Map");
        // Before any pin exists, the Map button is expected to start no activity.
        assertNull(shadowOf(maps).getNextStartedActivity());

        View map = maps.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, and the looper then runs for a second so the long-press
        // timeout passes; a press a quarter of the way across and halfway down maps to longitude
        // -90, latitude 0.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 4f, map.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Launcher.clickFab(maps, "Map");
        assertEquals("geo:0.0,-90.0?q=0.0%2C-90.0(Marker)&z=18", shadowOf(maps).getNextStartedActivity().getDataString());
        Launcher.clickFab(maps, "Email");
        Intent mail = shadowOf(maps).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Latitude: 0.0") && text.contains("Longitude: -90.0"));
    }
}

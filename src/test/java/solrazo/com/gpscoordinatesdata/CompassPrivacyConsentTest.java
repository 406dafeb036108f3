/*
 * Drives the app through Launcher: one test feeds fake sensor events to the compass, and the
 * consent tests answer the consent dialog and then read the ad request of the next banner.
 * answerConsent presses a button in the latest dialog. nextBanner opens showDBSQLiteResults from
 * the place search button and returns its adView's request. changingAdsSettingsAsksForConsentAgain
 * takes the first dialog before answering it, so it can tell a new dialog from the old one.
 */
package solrazo.com.gpscoordinatesdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import solrazo.com.gpscoordinatesdata.activities.Privacy_Policy;

@RunWith(RobolectricTestRunner.class)
public class CompassPrivacyConsentTest {

    @Test
    public void aSensorEventTurnsTheCompass() throws Exception {
        // Both sensors are registered with the shadow manager before the compass screen is opened.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(magnetometer);
        Compass compass = Launcher.click(Launcher.start(), R.id.compassButton, Compass.class);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{123.6f, 0, 0}).build());
        // the magnetometer's field strength is no heading
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{30f, 0, 0}).build());
        // The orientation value 123.6 is expected as rotation -124 and as the text 124.0, that is,
        // the heading rounded to a whole degree and the image turned by its negative.
        assertEquals(-124f, ((ImageView) compass.findViewById(R.id.imageCompass)).getRotation(), 0f);
        assertEquals("Heading: 124.0 degrees", ((TextView) compass.findViewById(R.id.compassTextView)).getText().toString());
    }

    private static void answerConsent(int button) {
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(button).performClick();
    }

    private static AdRequest nextBanner(MainActivity main) {
        // Launcher.next builds showDBSQLiteResults from whatever intent the click started, and the
        // adView is read from that new screen.
        showDBSQLiteResults results = Launcher.click(main, R.id.searchPlaceButton, showDBSQLiteResults.class);
        return ((AdView) results.findViewById(R.id.adView)).getAdRequest();
    }

    @Test
    public void answeringNoMakesTheNextBannerNotPersonalised() throws Exception {
        MainActivity main = Launcher.start();
        answerConsent(R.id.btn_eu_consent_no);
        // After a no answer the request carries AdMobAdapter extras whose npa value is 1.
        assertEquals("1", nextBanner(main).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void changingAdsSettingsAsksForConsentAgain() throws Exception {
        MainActivity main = Launcher.start();
        Dialog first = ShadowDialog.getLatestDialog();
        answerConsent(R.id.btn_eu_consent_yes);
        // After a yes answer the banner request has no AdMobAdapter extras bundle at all.
        assertNull(nextBanner(main).getNetworkExtrasBundle(AdMobAdapter.class));
        Privacy_Policy privacy = Launcher.click(main, R.id.privacyButton, Privacy_Policy.class);

        privacy.findViewById(R.id.changeAdsButton).performClick();
        // Pressing changeAdsButton must show a new dialog rather than leave the first one as the
        // latest.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        answerConsent(R.id.btn_eu_consent_no);
        privacy.findViewById(R.id.closeButton).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals("1", nextBanner(main).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}

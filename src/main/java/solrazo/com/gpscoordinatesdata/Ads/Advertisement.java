/*
 * Wraps the Google Mobile Ads banner and interstitial for one activity, and chooses ad
 * personalisation from the GDPR helper's state. The constructor initialises the SDK and loads the
 * banner found at R.id.adView, so the activity's layout must already be set. Callers stage a
 * location with defineGPSFieldsAdvertisement, load an interstitial with initInterstitialAd, and
 * show it once isInterstitialAdLoaded is true. Dismissing the ad inserts the staged location into
 * MyDBSQLite, shows a confirmation toast and starts loading the next interstitial. mInterstitialAd
 * is the shared state: the load callback sets it, and it is cleared after the ad is dismissed or
 * fails to show.
 */
package solrazo.com.gpscoordinatesdata.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import solrazo.com.gpscoordinatesdata.MyDBSQLite;
import solrazo.com.gpscoordinatesdata.R;
import solrazo.com.gpscoordinatesdata.other.GdprHelper;

public class Advertisement {
    private AdView mAdView;
    private AdRequest adRequest;
    private Context context;
    private Activity activity;
    private GdprHelper gdprHelper;

    private InterstitialAd mInterstitialAd;

    /**
     * Staged location values, set by defineGPSFieldsAdvertisement and written to the database only
     * when an interstitial is dismissed; they stay null until staged.
     */
    private String place;
    private String phone;
    private String localeLabel;
    private String latituteField;
    private String longitudeField;

    public Advertisement(Context newContext, Activity newActivity, GdprHelper newGdprHelper) {
        context = newContext;
        activity = newActivity;
        gdprHelper = newGdprHelper;

        initAdvertisement();
    }

    // method to init advertisement banner in Activity
    private void initAdvertisement() { // initialization of ad
        // The listener does nothing, so the banner request below is issued without waiting for
        // initialisation to finish.
        MobileAds.initialize(this.context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Needs the activity's content view to be set first, or findViewById finds no banner view.
        mAdView = activity.findViewById(R.id.adView);

        // Personalised ads are requested only when the helper does not ask for non-personalised
        // requests and consent is known; for example, UNKNOWN consent goes to the else branch even
        // when the flag is false.
        if (!(gdprHelper.getShowNonPersonalizedAdRequests()) && gdprHelper.getConsentStatus() != ConsentStatus.UNKNOWN)
            mAdView.loadAd(new AdRequest.Builder().build());
        else {
            // request non-personalized ads
            Bundle extras = new Bundle();
            // The npa extra set to "1" is the AdMob network extra that asks for non-personalised
            // ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Only stores the values; nothing is written until an interstitial shown afterwards is
     * dismissed, so call this before showInterstitialAd.
     */
    public void defineGPSFieldsAdvertisement(String place, String phone, String latituteField, String longitudeField, String localeLabel) {
        this.phone = phone;
        this.place = place;
        this.latituteField = latituteField;
        this.longitudeField = longitudeField;
        this.localeLabel = localeLabel;
    }

    public boolean isInterstitialAdLoaded() {
        if (mInterstitialAd == null)
            return false;
        else
            return true;
    }

    /**
     * Loading is asynchronous and a failed load leaves no ad, so showing must wait until
     * isInterstitialAdLoaded returns true.
     */
    public void initInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource, and the callbacks run later, so
        // mInterstitialAd is unchanged when this method returns.
        InterstitialAd.load(this.context, activity.getResources().getString(R.string.admob_app_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("LoadAd", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("FailedLoadAd", loadAdError.toString());
                        // With no ad held, isInterstitialAdLoaded returns false, and only another
                        // initInterstitialAd call can load one.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Requires a loaded ad, because with mInterstitialAd null this throws. Check
     * isInterstitialAdLoaded first.
     */
    public void showInterstitialAd() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d("Clicked Ad", "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("Advert", "Ad dismissed fullscreen content.");
                Log.d("Advert", "place:" + place + " phone:" + phone + "lat:" + latituteField + " lon:" + longitudeField);

                // The staged location is saved here, only after the user closes the ad.
                MyDBSQLite myDBSQLite = new MyDBSQLite(context);
                myDBSQLite.insertLocation(place, phone, localeLabel, latituteField, longitudeField);

                // Cleared before reloading, so isInterstitialAdLoaded reports false until the next
                // load succeeds.
                mInterstitialAd = null;
                initInterstitialAd();
                Toast toast = Toast.makeText(context, activity.getResources().getString(R.string.recordsInserted), Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e("Advert", "Ad failed to show fullscreen content.");
                // Clears the ad without starting a new load, so another initInterstitialAd call is
                // needed before isInterstitialAdLoaded turns true.
                mInterstitialAd = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d("Advert", "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("Advert", "Ad showed fullscreen content.");
            }
        });
        // The callback is attached before show so that every full-screen event from this ad
        // reaches it.
        mInterstitialAd.show(activity);
    }
}

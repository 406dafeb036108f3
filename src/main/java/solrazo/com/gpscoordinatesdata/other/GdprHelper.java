/*
 * Collects an EEA user's choice between personalised and non-personalised ads through the Google
 * consent SDK and exposes it as a public flag. A caller builds it with a Context and calls
 * initialise, which asks the SDK for the stored status asynchronously. For an EEA or unknown
 * location, UNKNOWN opens a custom dialog, while a stored status only sets the flag. The dialog
 * buttons write the status back to the SDK and set the flag, so later runs skip the dialog until
 * resetConsent clears the stored status. Separate private methods build the SDK's own form and a
 * partner list dialog.
 */
package solrazo.com.gpscoordinatesdata.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import solrazo.com.gpscoordinatesdata.R;

@SuppressWarnings("ConstantConditions")
public class GdprHelper {

    private static final String PUBLISHER_ID = "pub-0000000000000000";
    /**
     * Serves both as the privacy link in the partner dialog and as the privacy URL of the SDK
     * form.
     */
    private static final String PRIVACY_URL = "https://policies.google.com/privacy";
    /**
     * Opened with ACTION_VIEW when the user picks the ad-free option in the SDK form.
     */
    private static final String MARKET_URL_PAID_VERSION = "market://details?id=com.example.app.pro";

    // This allows the activity class to find out if it should request personalised or non personalised ads
    public boolean mShowNonPersonalizedAdRequests = false;

    /**
     * Used to build every dialog and to start the store intent. Privacy_Policy passes its Activity
     * here.
     */
    private final Context context;
    /**
     * Assigned in displayConsentForm and shown from its listener once loading finishes.
     */
    private ConsentForm consentForm;
    /**
     * Kept in a field so the button listeners, created after show, can cancel this same dialog.
     */
    private AlertDialog mEuDialog;

    public GdprHelper(Context context) {
        this.context = context;
    }

    // Registers the test devices with the consent SDK
    private void consentInformationTestDevices() {
        ConsentInformation.getInstance(context).addTestDevice("C37646151A1EAEBC6DD7A4ED2A48DBEC");
        ConsentInformation.getInstance(context).addTestDevice("D8C08823B5B221BEBF04EBB33284A496");
        ConsentInformation.getInstance(context).addTestDevice("F90ED136D71ECD13ADEA70F2717BEA5C");
        ConsentInformation.getInstance(context).addTestDevice("31CF60BF0196AEA74F101CD222A8536C");
        ConsentInformation.getInstance(context).addTestDevice("AACA0B34E0DDD09F7BD9D4D4378FD6E8");
        ConsentInformation.getInstance(context).addTestDevice("F2CE6A2D4398BAFA0C0881AB86D28C01");
    }

    // Return the status of whether to request non personalised ads or not
    public boolean getShowNonPersonalizedAdRequests() {
        return mShowNonPersonalizedAdRequests;
    }

    public ConsentStatus getConsentStatus() {
        // Reads the status stored in the SDK, which resetConsent clears and the dialog buttons
        // overwrite.
        return ConsentInformation.getInstance(context).getConsentStatus();
    }

    public void initialise() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {PUBLISHER_ID};
        // The request is asynchronous, so initialise returns before either listener method runs
        // and the flag can still be false at that point.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // This gets the consent from the user. If in EU we show the ok and not ok buttons
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    Log.d("myConsentForm: ", "User from EU"); // For testing only
                    // Only UNKNOWN asks the user. A stored choice maps straight to the flag:
                    // PERSONALIZED gives false and NON_PERSONALIZED gives true. Outside the EEA
                    // the flag is left unchanged.
                    switch (consentStatus) {
                        case UNKNOWN:
                            // false adds no close button, and because the dialog is not
                            // cancelable, the user must press Yes or No.
                            displayCustomConsentForm(false);
                            break;
                        case PERSONALIZED:
                            mShowNonPersonalizedAdRequests = false;
                            break;
                        case NON_PERSONALIZED:
                            mShowNonPersonalizedAdRequests = true;
                            break;
                    }
                }
                else {
                    Log.d("myConsentForm: ", "User NOT from EU"); // For testing only
                }
            }

            // A failed update shows nothing and leaves the flag as it was.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }


    // Use this from settings menu of activity if you want to allow resetting of consent flags
    public void resetConsent() {
        ConsentInformation.getInstance(context).reset();
    }

    // Not used as code uses "displayCustomConsentForm" method
    public void showConsentForm() {
        consentForm.show();
    }

    // Displays the custom consent dialog; ownAdClosed adds a close button
    public void displayCustomConsentForm(final boolean ownAdClosed) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        View mView = LayoutInflater.from(context).inflate(R.layout.eu_consent, null);

        // setCancelable(false) blocks dismissal by back press or outside touch.
        mBuilder.setView(mView)
                .setCancelable(false);
        if (ownAdClosed) {
            // A null listener means Close only dismisses the dialog and leaves the status and flag
            // unchanged.
            mBuilder.setPositiveButton(R.string.close, null);
        }
        mEuDialog = mBuilder.create();
        mEuDialog.show();

        // The buttons are looked up in mView, the inflated layout the dialog displays, so their
        // listeners act on the visible buttons.
        Button btnYes = mView.findViewById(R.id.btn_eu_consent_yes);
        Button btnNo = mView.findViewById(R.id.btn_eu_consent_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEuDialog.cancel();
                // Storing PERSONALIZED makes a later initialise take the PERSONALIZED branch
                // instead of showing the dialog.
                ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                mShowNonPersonalizedAdRequests = false;
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEuDialog.cancel();
                // Storing NON_PERSONALIZED matches what initialise would set the flag to from this
                // status later.
                ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                mShowNonPersonalizedAdRequests = true;
            }
        });
    }

    // Used to display last details in consent form about the advertising partners
    private void euMoreInfoDialog() {
        // Builds the content in code: a scroll view around a vertical list holding the app's
        // privacy link, a heading, and then one link per ad provider the SDK reports.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        ScrollView scrollView = new ScrollView(context);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins are in pixels, and every link row shares this one params object.
        layoutParams.setMargins(40, 20, 40, 20);

        // Add link to own privacy policy
        TextView textView = new TextView(context);
        // An HTML anchor to PRIVACY_URL with the app name as its text. The link only reacts to
        // taps once LinkMovementMethod is set.
        String link = "<a href=" + PRIVACY_URL + ">" + context.getResources().getString(R.string.app_name) + "</a>";
        textView.setText(Html.fromHtml(link));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ll.addView(textView, layoutParams);

        // Add link to GDPR partners
        TextView textView2 = new TextView(context);
        textView2.setText(R.string.google_partners);
        // The heading uses its own padding instead of the shared margins.
        textView2.setPadding(40, 40, 40, 20);
        ll.addView(textView2);

        // With no providers, only the app link and the heading appear.
        for (AdProvider adProvider : ConsentInformation.getInstance(context).getAdProviders()) {
            String link2 = "<a href=" + adProvider.getPrivacyPolicyUrlString() + ">" + adProvider.getName() + "</a>";
            TextView textView3 = new TextView(context);
            textView3.setText(Html.fromHtml(link2));
            textView3.setMovementMethod(LinkMovementMethod.getInstance());
            ll.addView(textView3, layoutParams);
        }

        scrollView.addView(ll);

        builder.setTitle(R.string.privacy_policy)
                .setView(scrollView)
                .setPositiveButton(R.string.close, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // The actual consent form
    private void displayConsentForm() {
        // Loading is asynchronous; show is called from onConsentFormLoaded, so the form appears
        // only after a successful load started by load below.
        consentForm = new ConsentForm.Builder(context, getPrivacyUrl())
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d("myConsentForm: ", "Consent form Loaded "); // For testing only
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the ad-free choice is acted on here; the other choices leave
                        // mShowNonPersonalizedAdRequests untouched.
                        if (userPrefersAdFree) {
                            redirectToPaidVersion();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        consentForm.load();
    }

    // Obtain the privacy URL
    private URL getPrivacyUrl() {
        // Returns null after logging if PRIVACY_URL cannot be parsed.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(PRIVACY_URL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return privacyUrl;
    }

    // If user indicates they want the paid version (ad-free), this opens up the PlayStore
    private void redirectToPaidVersion() {
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so context must be an Activity to start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL_PAID_VERSION));
        context.startActivity(intent);
    }

}

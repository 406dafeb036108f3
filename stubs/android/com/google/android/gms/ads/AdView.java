// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a plain banner view
// that keeps the last request it was given and says whether it holds a personalised banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends TextView {
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        setBackgroundColor(Color.parseColor("#FFE082"));
        setTextColor(Color.BLACK);
        setText(adRequest.getNetworkExtrasBundle(AdMobAdapter.class) == null ? "Ad banner (personalised)" : "Ad banner (not personalised)");
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}

// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the key under which a
// request carries AdMob's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Receives the ad events; the app overrides the ones it needs.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

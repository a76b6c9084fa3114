/*
 * Stand-in for Google's mobile ads SDK, an ad service that is not rebuilt here: only the members
 * that the app calls, showing no ads.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

/*
 * Stand-in for Google's mobile ads SDK, an ad service that is not rebuilt here: only the members
 * that the app calls, showing no ads.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

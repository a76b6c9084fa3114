/*
 * Stand-in for Google's mobile ads SDK, an ad service that is not rebuilt here: only the members
 * that the app calls, showing no ads.
 */
package com.google.ads.mediation.admob;

/**
 * Names the network whose extras an AdRequest carries.
 */
public class AdMobAdapter {
}

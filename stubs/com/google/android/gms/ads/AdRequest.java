/*
 * Stand-in for Google's mobile ads SDK, an ad service that is not rebuilt here: only the members
 * that the app calls, showing no ads.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Carries nothing: no ad is fetched.
 */
public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

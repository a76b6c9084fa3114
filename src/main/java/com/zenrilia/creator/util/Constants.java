package com.zenrilia.creator.util;

public class Constants {
    /**
     * Taps on the Saved tab's images, counted 0 to 3 and back to 0.
     */
    public static int interstitialSavedCount = 0;
}

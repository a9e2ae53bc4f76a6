package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdListener, which no registry here serves: the callbacks an
 * InterstitialAd reports to. Each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

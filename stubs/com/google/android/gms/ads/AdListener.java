/*
 * Stand-in for the ad SDK's listener (the ad service is not rebuilt): callbacks that do nothing
 * unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

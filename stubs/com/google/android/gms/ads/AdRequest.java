/*
 * Stand-in for the ad SDK's request (the ad service is not rebuilt): an empty request object.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Stand-in for the ad SDK's banner view (the ad service is not rebuilt). It shows a plain blank
 * banner, needs no network, and answers every loadAd with onAdLoaded on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Only sets the flag that makes a pending onAdLoaded be skipped, while the SDK's destroy
     * leaves the AdView unusable afterwards.
     */
    public void destroy() {
        destroyed = true;
    }
}

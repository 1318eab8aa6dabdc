/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the
 * ComponentCallbacks that TagManager registers; it asks for nothing on either callback.
 */
package com.google.android.gms.c;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public class s implements ComponentCallbacks {
    final TagManager manager;

    public s(TagManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}

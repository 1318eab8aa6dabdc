/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the t that
 * getInstance creates; each call opens a new container.
 */
package com.google.android.gms.c;

import android.content.Context;
import android.os.Looper;

public class r implements t {
    @Override
    public ew a(Context context, TagManager manager, Looper looper, String containerId, int defaultResource, fe settings) {
        return new ew(context, manager, containerId, defaultResource, settings);
    }
}

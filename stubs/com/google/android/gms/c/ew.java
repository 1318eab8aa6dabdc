/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): an opened
 * container, which keeps its id, default resource and the resource file it loads from.
 */
package com.google.android.gms.c;

import android.content.Context;

import com.google.android.gms.common.api.m;

public class ew implements m {
    final Context a;
    final TagManager b;
    final String c;
    final int d;
    final fe e;
    String f;

    ew(Context context, TagManager manager, String containerId, int defaultResource, fe settings) {
        a = context;
        b = manager;
        c = containerId;
        d = defaultResource;
        e = settings;
    }

    public void a(String resourceFileName) {
        f = resourceFileName;
    }
}

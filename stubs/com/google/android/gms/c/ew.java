/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): an opened
 * container, which keeps its id, default resource and the resource file it loads from.
 */
package com.google.android.gms.c;

import android.content.Context;

import com.google.android.gms.common.api.m;

public class ew implements m {
    final Context context;
    final TagManager manager;
    final String containerId;
    final int defaultResource;
    final fe settings;
    String resourceFileName;

    ew(Context context, TagManager manager, String containerId, int defaultResource, fe settings) {
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        this.defaultResource = defaultResource;
        this.settings = settings;
    }

    public void a(String resourceFileName) {
        this.resourceFileName = resourceFileName;
    }
}

/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): what
 * opens a container.
 */
package com.google.android.gms.c;

import android.content.Context;
import android.os.Looper;

public interface t {
    ew a(Context context, TagManager manager, Looper looper, String containerId, int defaultResource, fe settings);
}

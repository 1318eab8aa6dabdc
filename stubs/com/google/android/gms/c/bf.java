/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the log.
 */
package com.google.android.gms.c;

import android.util.Log;

public final class bf {
    private bf() {
    }

    public static void a(String message) {
        Log.e("TagManager", message);
    }
}

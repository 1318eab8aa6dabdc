/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the
 * container storage, bound to the application context.
 */
package com.google.android.gms.c;

import android.content.Context;

public class fj {
    final Context context;

    public fj(Context context) {
        this.context = context.getApplicationContext();
    }
}

/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): a macro
 * provider bound to the application context.
 */
package com.google.android.gms.c;

import android.content.Context;

public class du {
    final Context context;

    public du(Context context) {
        this.context = context;
    }
}

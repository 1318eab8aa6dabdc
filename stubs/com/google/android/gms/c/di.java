/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the one
 * process-wide refresher; it counts the refreshes asked of it.
 */
package com.google.android.gms.c;

public class di extends dh {
    private static di instance;
    int refreshes;

    public static synchronized di c() {
        if (instance == null)
            instance = new di();
        return instance;
    }

    @Override
    public synchronized void a() {
        refreshes++;
    }
}

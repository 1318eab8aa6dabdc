/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): a macro
 * provider bound to the TagManager.
 */
package com.google.android.gms.c;

public class q {
    final TagManager manager;

    public q(TagManager manager) {
        this.manager = manager;
    }
}

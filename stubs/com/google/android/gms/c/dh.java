/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): what
 * refreshes the opened containers.
 */
package com.google.android.gms.c;

public abstract class dh {
    public abstract void a();
}

/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): a listener
 * that hears which container changed.
 */
package com.google.android.gms.c;

public interface et {
    void a(String containerId);
}

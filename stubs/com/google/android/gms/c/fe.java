/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the
 * evaluation settings handed to each opened container.
 */
package com.google.android.gms.c;

public class fe {
}

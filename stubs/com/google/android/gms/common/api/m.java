/*
 * Stand-in for the library's result type that TagManager hands back (the service is not rebuilt):
 * a marker for what an opened container returns.
 */
package com.google.android.gms.common.api;

public interface m {
}

/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package de.lansano.bem2015;

public final class PlaceholderHolder {
    public PlaceholderHolder() {
    }
}

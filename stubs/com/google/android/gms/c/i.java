/*
 * Stand-in for a Tag Manager internal that TagManager calls (the service is not rebuilt): the macro
 * cache over a storage, holding the macro providers added to it.
 */
package com.google.android.gms.c;

import java.util.ArrayList;
import java.util.List;

public class i {
    final fj storage;
    final List<Object> macros = new ArrayList<Object>();

    public i(fj storage) {
        this.storage = storage;
    }

    public void a(q macro) {
        macros.add(macro);
    }

    public void a(du macro) {
        macros.add(macro);
    }
}

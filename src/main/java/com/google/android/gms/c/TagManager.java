package com.google.android.gms.c;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Process-wide singleton: created on the first getInstance call and returned unchanged to every
 * later caller.
 */
public class TagManager {
    private static TagManager g;
    private final Context b;
    private final ConcurrentMap<et, Boolean> e;
    private final i c;
    private final fe f;
    private final dh d;
    private final t a;

    TagManager(Context context, t store, i macroCache, dh refresher) {
        if (context == null)
            throw new NullPointerException("context cannot be null");

        // Holds only the application context, so the singleton never keeps a passed-in activity
        // alive.
        this.b = context.getApplicationContext();
        this.d = refresher;
        this.a = store;
        this.e = new ConcurrentHashMap<et, Boolean>();
        this.c = macroCache;
        this.c.a(new q(this));
        this.c.a(new du(this.b));
        this.f = new fe();
        c();
    }

    public static TagManager getInstance(Context context) {
        // The class lock makes concurrent first calls build exactly one instance. Context must be
        // non-null only on the first call; later calls ignore it.
        synchronized (TagManager.class) {
            if (g == null) {
                if (context == null) {
                    bf.a("TagManager.getInstance requires non-null context.");
                    throw new NullPointerException();
                }
                r configStore = new r();
                fj storage = new fj(context);
                g = new TagManager(context, configStore, new i(storage), di.c());
            }
            return g;
        }
    }

    private void a(String containerId) {
        // The key set of a concurrent map may change during this loop without throwing
        // ConcurrentModificationException.
        for (et listener : e.keySet())
            listener.a(containerId);
    }

    private void c() {
        // Context.registerComponentCallbacks exists only from API 14, so older devices skip the
        // registration.
        if (Build.VERSION.SDK_INT >= 14)
            b.registerComponentCallbacks(new s(this));
    }

    public i a() {
        return c;
    }

    public com.google.android.gms.common.api.m a(String containerId, int defaultResource, String resourceFileName) {
        ew evaluator = a.a(b, this, null, containerId, defaultResource, f);
        evaluator.a(resourceFileName);
        return evaluator;
    }

    void a(et listener) {
        // The map serves as a set, so registering the same listener twice keeps one entry.
        e.put(listener, true);
    }

    public void b() {
        d.a();
    }

    boolean b(et listener) {
        // Returns true only if the listener was registered.
        return e.remove(listener) != null;
    }
}

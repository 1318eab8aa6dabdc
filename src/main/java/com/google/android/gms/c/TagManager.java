/*
 * Keeps one process-wide instance, created lazily under a class lock, that holds the application
 * context and the collaborators given to the constructor. Listeners are the keys of a concurrent
 * map, so adding, removing and notifyListeners can run on different threads; notifyListeners
 * passes a container id to each key. a(String,int,String) gets an evaluator from the store, bound
 * to this instance and the shared settings, and gives it the resource file name before returning
 * it.
 */
package com.google.android.gms.c;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TagManager {
    private static TagManager instance;
    private final Context context;
    private final ConcurrentMap<et, Boolean> listeners;
    private final i macroCache;
    private final fe settings;
    private final dh refresher;
    private final t store;

    /**
     * A null context fails at once. The application context is kept rather than the one passed in,
     * so the long-lived singleton does not hold an Activity. Two objects go to macroCache.a before
     * settings is built, and callbacks are registered last, after every field is set.
     */
    TagManager(Context context, t store, i macroCache, dh refresher) {
        if (context == null)
            throw new NullPointerException("context cannot be null");

        this.context = context.getApplicationContext();
        this.refresher = refresher;
        this.store = store;
        this.listeners = new ConcurrentHashMap<et, Boolean>();
        this.macroCache = macroCache;
        this.macroCache.a(new q(this));
        this.macroCache.a(new du(this.context));
        this.settings = new fe();
        registerCallbacks();
    }

    /**
     * The first caller's context fixes the instance. Later calls ignore their argument, even null,
     * and return the existing one. A null context on the first call logs and throws
     * NullPointerException.
     */
    public static TagManager getInstance(Context context) {
        synchronized (TagManager.class) {
            if (instance == null) {
                if (context == null) {
                    bf.a("TagManager.getInstance requires non-null context.");
                    throw new NullPointerException();
                }
                r configStore = new r();
                fj storage = new fj(context);
                instance = new TagManager(context, configStore, new i(storage), di.c());
            }
            return instance;
        }
    }

    private void notifyListeners(String containerId) {
        for (et listener : listeners.keySet())
            listener.a(containerId);
    }

    private void registerCallbacks() {
        // Context.registerComponentCallbacks exists only from API 14, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            context.registerComponentCallbacks(new s(this));
    }

    public i a() {
        return macroCache;
    }

    public com.google.android.gms.common.api.m a(String containerId, int defaultResource, String resourceFileName) {
        ew evaluator = store.a(context, this, null, containerId, defaultResource, settings);
        evaluator.a(resourceFileName);
        return evaluator;
    }

    void a(et listener) {
        listeners.put(listener, true);
    }

    public void b() {
        refresher.a();
    }

    /**
     * True only when the listener was registered before this call.
     */
    boolean b(et listener) {
        return listeners.remove(listener) != null;
    }
}

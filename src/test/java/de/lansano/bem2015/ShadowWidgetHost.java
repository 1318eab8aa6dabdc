/*
 * Makes AppWidgetManager.updateAppWidget(ComponentName, RemoteViews) reach each widget id the
 * shadow has created for that provider.
 */
package de.lansano.bem2015;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's AppWidgetService: views pushed for a provider reach each of its widgets, which
 * the stock shadow leaves out.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {
    @Implementation
    public void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Delegates to the id-array overload with every widget id known for the provider.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}

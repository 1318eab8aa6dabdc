/*
 * onReceive replaces the base dispatch without calling super, so every broadcast, whatever its
 * action, goes straight to WidgetUpdater.updateWidget. onUpdate makes the same call.
 */
package de.lansano.bem2015;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class FWMWidgetProvider extends AppWidgetProvider {

    private final String tag = getClass().getSimpleName();
    private final boolean debug = false;

    public FWMWidgetProvider() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WidgetUpdater.updateWidget(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetUpdater.updateWidget(context);
    }
}

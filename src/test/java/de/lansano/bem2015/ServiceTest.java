/*
 * Robolectric tests of UpdateService. With a network and the local results server, the service
 * fills the provider, shows the success toast, redraws the app widget and stops itself. Without a
 * network it toasts at once and stops. ShadowWidgetHost is installed so that provider-wide widget
 * updates reach the widget created here.
 */
package de.lansano.bem2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updatesFromTheServerRedrawsTheWidgetAndStops() throws Exception {
        ResultsServer server = Device.server(new File("stubs/results-data.csv"));
        try {
            Device.network(true);
            ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
            // The widget is created from its layout before the update; its first match row starts
            // out gone.
            int widgetId = host.createWidget(FWMWidgetProvider.class, R.layout.widget_fwm);
            assertEquals(View.GONE, host.getViewFor(widgetId).findViewById(AppUtils.getIdByName("llWidgetMatch1", app)).getVisibility());

            // startCommand runs the service as the system would start it; the update then
            // continues off the main thread.
            UpdateService service = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).get();
            Device.waitFor(() -> ShadowToast.getLatestToast() != null);

            assertEquals(app.getString(R.string.update_succesful), ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(service).isStoppedBySelf());
            // 79 is the number of match rows in the shipped data file.
            assertEquals(79, ProviderTest.count(Bem2015Provider.URI_MATCHES));
            // The first match row becoming visible shows that the widget was redrawn after the
            // data arrived.
            assertEquals(View.VISIBLE, host.getViewFor(widgetId).findViewById(AppUtils.getIdByName("llWidgetMatch1", app)).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkToastsNoConnection() {
        Device.network(false);
        UpdateService service = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).get();
        // The no-connection toast is already shown when startCommand returns, so no wait is
        // needed.
        assertEquals(app.getString(R.string.error_noconnection), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

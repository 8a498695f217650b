/*
 * Drives the widget provider through Robolectric. An APPWIDGET_UPDATE broadcast for widget id 7
 * must push one RemoteViews for the provider, with a click handler on its wrapper. addDestWidget
 * must pin a widget once the shadow supports pinning and lists the provider.
 */
package com.daltedex.module_callershow.dtplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.daltedex.module_callershow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerShowDtWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopTimer() {
        // Runs onDisabled on the shared application after every test, as after the last widget is
        // removed.
        new CallerShowDtWidget().onDisabled(app);
    }

    @Test
    public void updateBroadcastPushesTheWidgetAndThePinRequestIsMade() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Robolectric's AppWidgetManager has no system service behind it: a recording one stands in
        List<Object[]> pushed = new ArrayList<>();
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        // The manager's private mService becomes a proxy over the hidden interface; it returns
        // null for every call and keeps only updateAppWidgetProvider's argument arrays.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        pushed.add(args);
                    }
                    return null;
                }));
        ComponentName provider = new ComponentName(app, CallerShowDtWidget.class);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        // Broadcasts are delivered on the main looper, so nothing is pushed until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pushed.size());
        // Argument 0 is the provider's ComponentName and argument 1 the RemoteViews.
        assertEquals(provider, pushed.get(0)[0]);
        assertEquals(R.layout.cs_dt_widget_layout_tran, ((RemoteViews) pushed.get(0)[1]).getLayoutId());
        // Applying the RemoteViews under a FrameLayout parent inflates them and attaches the click
        // handler they carry.
        View placed = ((RemoteViews) pushed.get(0)[1]).apply(app, new FrameLayout(app));
        assertTrue(placed.findViewById(R.id.rl_widget_wrapper).hasOnClickListeners()); // a tap opens the activity

        ShadowAppWidgetManager shadow = shadowOf(manager);
        shadow.setRequestPinAppWidgetSupported(true);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        shadow.addInstalledProvider(info);
        // Both shadow settings above are in place before the request; it then returns true and one
        // id is bound to the provider.
        assertTrue(CallerShowDtWidgetManager.addDestWidget(app));
        assertEquals(1, manager.getAppWidgetIds(provider).length);
    }
}

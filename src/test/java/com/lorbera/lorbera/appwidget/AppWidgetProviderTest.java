/*
 * Checks that the widget provider is declared for the app-widget update broadcast within this
 * package. It also checks that a widget created from R.layout.appwidget through the shadow manager
 * is bound to that provider and shows the app name.
 */
package com.lorbera.lorbera.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;

import org.junit.Test;

public class AppWidgetProviderTest extends AppTest {

    @Test
    public void widgetIsRegisteredAndUpdatedByAndroid() {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app().getPackageName());
        assertTrue(app().getPackageManager().queryBroadcastReceivers(update, 0).stream()
                .anyMatch(receiver -> receiver.activityInfo.name.equals(AppWidgetProvider.class.getName())));

        AppWidgetManager widgets = AppWidgetManager.getInstance(app());
        // The layout's root view must be a TextView for the cast in the name check below.
        int id = shadowOf(widgets).createWidget(AppWidgetProvider.class, R.layout.appwidget);
        assertTrue(shadowOf(widgets).getAppWidgetProviderFor(id) instanceof AppWidgetProvider);
        assertEquals(app().getString(R.string.app_name), ((TextView) shadowOf(widgets).getViewFor(id)).getText().toString());
    }
}

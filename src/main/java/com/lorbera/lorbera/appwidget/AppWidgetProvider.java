/*
 * An app widget provider whose update callback is empty, so update broadcasts leave widgets
 * unchanged.
 */
package com.lorbera.lorbera.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public class AppWidgetProvider extends android.appwidget.AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    }
}

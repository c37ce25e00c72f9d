/*
 * Redraws every home-screen widget instance from the database on each update broadcast. When no
 * database is available, the widgets are left unchanged.
 */
package com.solrivo.android.main.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.solrivo.android.main.utility.Util;

import database.AppDatabase;

public class SimpleWidgetProvider extends AppWidgetProvider{

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds) {
        final AppDatabase db = Util.getDatabase(context);
        if(db==null){
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews is built for each widget id, so each instance gets its own view
            // object from the same data.
            RemoteViews remoteViews = Util.buildWidgetView(context, db);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}

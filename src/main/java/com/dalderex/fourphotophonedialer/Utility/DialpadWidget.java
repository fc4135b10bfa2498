/*
 * Home-screen widget provider: on each update, every widget instance gets a click on its text view
 * that opens the dial pad activity. The enable and disable hooks do nothing.
 */
package com.dalderex.fourphotophonedialer.Utility;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.DialpadActivity;
import com.dalderex.fourphotophonedialer.R;

public class DialpadWidget extends AppWidgetProvider {

    /**
     * Request code 0 and flags 0 with the same intent make all widget instances share one
     * PendingIntent.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        Intent dataIntent = new Intent(context, DialpadActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                dataIntent, 0);

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.dialpad_widget);
        views.setOnClickPendingIntent(R.id.appwidget_text, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Each id in the batch is refreshed; an empty array does nothing.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

}

/*
 * Creates the dial-pad home-screen widget through the widget manager's shadow, taps its text, and
 * expects DialpadActivity to start.
 */
package com.dalderex.fourphotophonedialer.Utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.dalderex.fourphotophonedialer.Activity.Dialpad_contact.DialpadActivity;
import com.dalderex.fourphotophonedialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialpadWidgetTest {

    @Test
    public void widgetTextOpensDialpad() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The shadow inflates dialpad_widget for the DialpadWidget provider and returns the new
        // widget's id.
        int id = shadowOf(manager).createWidget(DialpadWidget.class, R.layout.dialpad_widget);
        View widget = shadowOf(manager).getViewFor(id);
        widget.findViewById(R.id.appwidget_text).performClick();
        // The launch is read from the application's shadow because the widget's click is not tied
        // to any activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialpadActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Checks the operator list screen: each of its eight operator rows starts the per-operator
 * caller-tune screen, and the back button finishes both screens.
 */
package com.dalderex.fourphotophonedialer.CallerTune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalderex.fourphotophonedialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetCallertuneActivityTest {

    @Test
    public void eachOperatorRowOpensTheCallerTuneScreenAndBackCloses() {
        SetCallertuneActivity activity = Robolectric.buildActivity(SetCallertuneActivity.class).setup().get();
        // getNextStartedActivity consumes each started intent, so every row's click is checked on
        // its own.
        for (int row : new int[]{R.id.airtel, R.id.vodafone, R.id.idea, R.id.telenor, R.id.aircel, R.id.jio, R.id.bsnl, R.id.docomo}) {
            activity.findViewById(row).performClick();
            assertEquals(SetCallertuneActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.tvBack).performClick();
        assertTrue(activity.isFinishing());

        // The operator screen is built directly, with no intent extras.
        SetCallertuneActivity1 operator = Robolectric.buildActivity(SetCallertuneActivity1.class).setup().get();
        operator.findViewById(R.id.tvBack).performClick();
        assertTrue(operator.isFinishing());
    }
}

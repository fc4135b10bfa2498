/*
 * Measures the two square views under chosen width and height specs and compares the resulting
 * sizes as "WxH" strings.
 */
package com.dalderex.fourphotophonedialer.Utility;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareViewsTest {

    private static String measure(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void imageViewIsSquareOnlyForAnExactWidthAndLooseHeight() {
        Context context = RuntimeEnvironment.getApplication();
        SquareImageView view = new SquareImageView(context);
        // An exact width of 400 with an unconstrained height gives a 400 square.
        assertEquals("400x400", measure(view, makeMeasureSpec(400, EXACTLY), makeMeasureSpec(0, UNSPECIFIED)));
        // A height capped at 300 is not stretched to 400, and an exact 250 is kept as given.
        assertEquals("400x300", measure(view, makeMeasureSpec(400, EXACTLY), makeMeasureSpec(300, AT_MOST)));
        assertEquals("400x250", measure(view, makeMeasureSpec(400, EXACTLY), makeMeasureSpec(250, EXACTLY)));
    }

    @Test
    public void relativeLayoutTakesTheExactSideOrTheSmallerOne() {
        Context context = RuntimeEnvironment.getApplication();
        SquareRelativeLayout layout = new SquareRelativeLayout(context);
        // Exact 300 by exact 900 gives 300 on both sides.
        assertEquals("300x300", measure(layout, makeMeasureSpec(300, EXACTLY), makeMeasureSpec(900, EXACTLY)));
        // A zero exact width yields the height's 700 for both sides.
        assertEquals("700x700", measure(layout, makeMeasureSpec(0, EXACTLY), makeMeasureSpec(700, EXACTLY)));
        // With both sides only capped, the smaller cap, 500, is used for both.
        assertEquals("500x500", measure(layout, makeMeasureSpec(500, AT_MOST), makeMeasureSpec(800, AT_MOST)));
    }
}

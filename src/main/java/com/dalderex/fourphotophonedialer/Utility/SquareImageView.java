/*
 * ImageView that becomes square when the parent fixes its width but not its height.
 */
package com.dalderex.fourphotophonedialer.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With width EXACTLY 300: height AT_MOST 200 gives 300x200, and height UNSPECIFIED gives
        // 300x300. All other mode combinations fall back to ImageView's normal measurement.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = 0;
            if(heightMode == MeasureSpec.AT_MOST) {
                measureHeight = Math.min(measureWidth, MeasureSpec.getSize(heightMeasureSpec));
            } else {
                measureHeight = measureWidth;
            }
            // Setting the dimension directly skips ImageView's drawable-based sizing in this
            // branch.
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Stands for com.flask.colorpicker.ColorPickerView (QuadFlask colorpicker, not served by Maven
 * Central). Own working replacement: a square view drawing a FLOWER wheel of colour dots, density
 * rings from white at the centre to full saturation at the rim, the hue going round; a tap picks
 * the nearest dot. The picked colour is ringed and shown in a strip below the wheel.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * This stub has only FLOWER, while the QuadFlask library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE {FLOWER}

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;
    private final List<float[]> dots = new ArrayList<>();   // x, y, radius, colour
    private float[] selectedDot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildDots();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        selectedDot = null;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (280 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        buildDots();
    }

    private void buildDots() {
        dots.clear();
        float wheel = Math.min(getWidth(), getHeight() * 7 / 8f) / 2;
        float step = wheel / (density - 0.5f), cx = getWidth() / 2f, cy = wheel;
        for (int i = 0; i < density; i++) {
            float r = step * i;
            int count = i == 0 ? 1 : (int) (2 * Math.PI * r / step);
            for (int j = 0; j < count; j++) {
                double angle = 2 * Math.PI * j / count;
                int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), i / (density - 1f), 1f});
                dots.add(new float[]{cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
                        step * (0.25f + 0.2f * i / density), color});
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] dot : dots) {
            paint.setColor((int) dot[3]);
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
        }
        if (selectedDot != null) {
            canvas.drawCircle(selectedDot[0], selectedDot[1], selectedDot[2] * 1.6f, ring);
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, getHeight() * 7 / 8f, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !dots.isEmpty()) {
            float best = Float.MAX_VALUE;
            for (float[] dot : dots) {
                float d = (dot[0] - event.getX()) * (dot[0] - event.getX()) + (dot[1] - event.getY()) * (dot[1] - event.getY());
                if (d < best) {
                    best = d;
                    selectedDot = dot;
                }
            }
            selectedColor = (int) selectedDot[3];
            invalidate();
            if (listener != null) listener.onColorSelected(selectedColor);
        }
        return true;
    }
}

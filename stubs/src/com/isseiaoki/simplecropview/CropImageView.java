/*
 * Stands for com.isseiaoki.simplecropview.CropImageView (the SimpleCropView library, not served by
 * Maven Central). Own working replacement with only the members SampleCropActivity calls: it shows
 * the bitmap fitted into the view under a crop frame of the chosen ratio (the largest one that fits,
 * centred; FREE and FIT_IMAGE start on the whole image). A drag moves the frame, or in FREE mode
 * moves the nearest corner. rotateImage turns the bitmap and getCroppedBitmap returns the pixels
 * inside the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * This stub has no CUSTOM or circle modes, unlike SimpleCropView; setCustomRatio marks a
     * custom ratio by setting the mode to null instead.
     */
    public enum CropMode {FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE}

    /**
     * This stub has only quarter turns either way; SimpleCropView also offers 180 and 270 degree
     * turns.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private Bitmap bitmap;
    private CropMode mode = CropMode.FREE;
    private float customRatio;                  // used while mode is null
    private final RectF frame = new RectF();    // in bitmap pixels
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private float scale = 1, offX, offY, lastX, lastY;
    private int corner = -1;                    // 0..3 while a FREE corner is dragged, -1 moves

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        mode = null;
        customRatio = (float) ratioX / ratioY;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.value);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        resetFrame();
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Width divided by height of the frame, or 0 for a free frame. */
    private float ratio() {
        if (mode == null) return customRatio;
        switch (mode) {
            case FIT_IMAGE: return (float) bitmap.getWidth() / bitmap.getHeight();
            case RATIO_4_3: return 4f / 3;
            case RATIO_3_4: return 3f / 4;
            case SQUARE: return 1;
            case RATIO_16_9: return 16f / 9;
            case RATIO_9_16: return 9f / 16;
            default: return 0;
        }
    }

    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), r = ratio();
            if (r > 0 && w / h > r) {
                w = h * r;
            } else if (r > 0) {
                h = w / r;
            }
            frame.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
                    (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offY = (getHeight() - bitmap.getHeight() * scale) / 2;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate(offX, offY);
        canvas.drawBitmap(bitmap, m, null);
        RectF f = new RectF(offX + frame.left * scale, offY + frame.top * scale,
                offX + frame.right * scale, offY + frame.bottom * scale);
        float right = offX + bitmap.getWidth() * scale, bottom = offY + bitmap.getHeight() * scale;
        canvas.drawRect(offX, offY, right, f.top, dimPaint);
        canvas.drawRect(offX, f.bottom, right, bottom, dimPaint);
        canvas.drawRect(offX, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, right, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = (event.getX() - offX) / scale, y = (event.getY() - offY) / scale;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // In FREE mode each drag here resizes from the nearest corner and never moves the
            // whole frame, unlike SimpleCropView, where dragging inside the frame moves it in any
            // mode.
            corner = mode != CropMode.FREE ? -1
                    : (x < frame.centerX() ? 0 : 1) + (y < frame.centerY() ? 0 : 2);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX, dy = y - lastY, min = 8;
            if (corner < 0) {
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
            } else {
                if ((corner & 1) == 0) frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
                else frame.right = Math.min(bitmap.getWidth(), Math.max(frame.left + min, frame.right + dx));
                if ((corner & 2) == 0) frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
                else frame.bottom = Math.min(bitmap.getHeight(), Math.max(frame.top + min, frame.bottom + dy));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}

package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn as an arc of 0 to 360 steps in its rim colour, grey unless set.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setColor(Color.LTGRAY);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(Utils.convertDpToPixel(8, context));
    }

    /**
     * Advances one of 360 steps; called from a worker thread, so it redraws with postInvalidate.
     */
    public void incrementProgress() {
        if (progress < 360) {
            progress++;
        }
        postInvalidate();
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, progress, false, rimPaint);
    }
}

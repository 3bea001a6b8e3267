/*
 * setProgress and setProgressMax store their values and invalidate. onDraw then strokes a full
 * circle as the track in one color, and over it an arc in another color sweeping 360 * progress /
 * progressMax degrees. The stroke is a tenth of the smaller side, and the oval is inset by half
 * the stroke so the ring stays inside the view.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top by progress out of progressMax (default 100). */
public class CircularProgressBar extends View {
    private float progress;
    private float progressMax = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Progress is capped at progressMax but has no lower bound, and a later smaller
        // progressMax leaves the stored progress unchanged.
        this.progress = Math.min(progress, progressMax);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100x80 view gives a stroke of 8 and an oval from (4,4) to (96,76).
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#ff6d2e"));
        // -90 degrees is 12 o'clock; progress 25 of 100 sweeps 90 degrees to 3 o'clock. A max of 0
        // or less draws no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, progressMax > 0 ? 360 * progress / progressMax : 0, false, paint);
    }
}

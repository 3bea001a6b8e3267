/*
 * Draws the chevron as a stroked path scaled to the smaller side of its bounds, with the stroke
 * width taken from that size too. Rotation turns only the chevron about the centre while the
 * circle stays. rotationOf gives the two resting angles, and setRotation takes any angle between
 * them.
 */
package com.telsaren.lottery.view.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A chevron pointing up or down (the open/closed mark of an expandable row), optionally in a
 * circle. Turned through the angles in between while it animates.
 */
public class MaterialMenuDrawable extends Drawable {
    public enum IconState {
        UP, DOWN
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotation;
    private boolean drawCircle = true;

    public MaterialMenuDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public static float rotationOf(IconState state) {
        // The path below is drawn pointing down, so DOWN is 0 degrees and UP a half turn.
        return state == IconState.UP ? 180f : 0f;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        paint.setStrokeWidth(size / 12f);
        if (drawCircle) {
            // The radius is inset by the stroke width so the stroke stays inside the bounds: size
            // 48 gives a stroke of 4 and a radius of 20, whose outer edge lies 22 from the centre.
            canvas.drawCircle(cx, cy, size / 2f - paint.getStrokeWidth(), paint);
        }
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        Path path = new Path();
        // The ends lie a quarter size either side of the centre and an eighth above it, and the
        // tip an eighth below.
        path.moveTo(cx - size / 4f, cy - size / 8f);
        path.lineTo(cx, cy + size / 8f);
        path.lineTo(cx + size / 4f, cy - size / 8f);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the stroked lines are painted and the rest stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws SECTORS small circles on a ring centred on a screen point and tracks which one the finger
 * is over. startAnim2 grows the ring's radius from 0 to 90dp while turning it from -30° to 0°,
 * redrawing on each frame. onTouchEvent tests raw screen coordinates against each circle's centre,
 * stores the 1-based hit, redraws, and calls the listener when the finger lifts. Drawing and hit
 * testing both use sectorCenter, so they follow the same current radius and turn. init puts the
 * ring back to closed before reuse.
 */
package com.telsaren.lottery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The draw-panel chooser: a ring of SECTORS circles that opens around the screen point (x, y) where
 * the panel was long-pressed. Moving the finger onto a circle picks it (getTempJJ, 1-based, 0 for
 * none); lifting the finger tells the listener.
 */
public class Circle extends View {
    public interface UpListener {
        void onTouchUp();
    }

    /** One circle per draw panel (the number lotteries). */
    private static final int SECTORS = 7;
    private final int centerX;
    private final int centerY;
    private final float maxRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * 1-based index of the circle under the finger; 0 when there is none.
     */
    private int tempJJ;
    private UpListener listener;
    private ValueAnimator openAnimator;
    private ValueAnimator turnAnimator;
    /**
     * Degrees added to every circle's angle while the ring opens.
     */
    private float turn;

    public Circle(Context context, int x, int y) {
        super(context);
        centerX = x;
        centerY = y;
        // 90dp in pixels, the ring's radius once fully open.
        maxRadius = 90 * context.getResources().getDisplayMetrics().density;
    }

    public void init() {
        radius = 0;
        tempJJ = 0;
        turn = 0;
    }

    /** Opens the ring out of its centre while turning it a little. */
    public void startAnim2() {
        openAnimator = ValueAnimator.ofFloat(0, maxRadius).setDuration(300);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        openAnimator.start();
        // This animator does not redraw by itself; its value shows up when the open animator,
        // which also runs 300 ms, calls invalidate.
        turnAnimator = ValueAnimator.ofFloat(-30, 0).setDuration(300);
        turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turn = (Float) animation.getAnimatedValue();
            }
        });
        turnAnimator.start();
    }

    public void clearTimer() {
        if (openAnimator != null) {
            openAnimator.cancel();
        }
    }

    public void clearTimer2() {
        if (turnAnimator != null) {
            turnAnimator.cancel();
        }
    }

    /** The ring draws no pictures, so there is nothing to free. */
    public void freeBitmaps() {
    }

    public void setListener(UpListener listener) {
        this.listener = listener;
    }

    public int getTempJJ() {
        return tempJJ;
    }

    private float[] sectorCenter(int i) {
        // Circle 0 sits at the top (-90°), and each next one is 360/7, about 51.4°, further
        // clockwise, since screen y grows downward; e.g. i=1 with turn 0 lies at -38.6°.
        double angle = Math.toRadians(turn - 90 + 360.0 * i / SECTORS);
        return new float[]{(float) (centerX + radius * Math.cos(angle)), (float) (centerY + radius * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each circle's radius is maxRadius/3.5 when the ring is fully open, scaled by
        // radius/maxRadius so the circles grow with the ring; at 90dp that is about 25.7dp.
        float small = maxRadius / 3.5f;
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Centres are screen coordinates; shifting the canvas by the view's screen position maps
        // them into view space.
        canvas.translate(-location[0], -location[1]);
        for (int i = 0; i < SECTORS; i++) {
            float[] c = sectorCenter(i);
            paint.setColor(i + 1 == tempJJ ? Color.RED : Color.argb(200, 255, 255, 255));
            canvas.drawCircle(c[0], c[1], small * radius / maxRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Reset on each event; where circles overlap, the higher index wins because the loop keeps
        // the last hit. The hit radius is the full-size one even while the ring is still opening.
        tempJJ = 0;
        for (int i = 0; i < SECTORS; i++) {
            float[] c = sectorCenter(i);
            if (Math.hypot(x - c[0], y - c[1]) < maxRadius / 3.5f) {
                tempJJ = i + 1;
            }
        }
        invalidate();
        // tempJJ is already updated for the lift point, so getTempJJ called inside the callback
        // gives the final pick.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTouchUp();
        }
        // Consuming every event keeps the moves of the same gesture coming here.
        return true;
    }
}

/*
 * Draws a translucent circle over the children that grows from the touch-down point to the
 * layout's larger side within 300 ms and then vanishes, while touch dispatch itself goes on as
 * usual.
 */
package com.telsaren.lottery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a touch with a ripple of its ripple colour spreading from the touch point.
 */
public class RippleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setAlpha(90);
    }

    public void setRippleColor(int color) {
        paint.setColor(color);
        // setColor also sets the paint's alpha from the colour, so the translucency is applied
        // again after it.
        paint.setAlpha(90);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // The radius is cleared on the last frame so the circle disappears when the
                    // animation ends instead of staying at full size.
                    radius = animation.getAnimatedFraction() < 1f ? value : 0;
                    invalidate();
                }
            });
            animator.start();
        }
        // Never intercepts on its own account; the ripple only watches the touch-down.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}

/*
 * Draws short-lived floating text popups at tapped points. Each clickAddOnce call adds a holder to
 * balls, raises it while fading it in over one second, then fades it out over another second and
 * removes it when that ends. onDraw paints every holder in balls at its animated position and
 * keeps asking for redraws while toInvalidate is set, which the removal listener clears once balls
 * is empty. MyShapeDrawable draws the fixed label text in place of the rectangle and folds the
 * paint's current alpha into the text colour.
 */
package com.telsaren.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.telsaren.newlottery.tools.ShapeHolder;

import java.util.ArrayList;

/**
 * 人气上涨动画
 */
public class YLC11to5AnimView extends View {

    public final ArrayList<ShapeHolder> balls = new ArrayList<ShapeHolder>();
    AnimatorSet animation = null;
    private static final int BLUE = 0xff8080ff;
    private static final int RED = 0xffff8080;
    private boolean toInvalidate;

    public YLC11to5AnimView(Context context) {
        super(context);
    }

    public void clickAddOnce(int x, int y) {

        ShapeHolder shape = addRect(x, y);
        toInvalidate = true;
        // Moves the holder up by its own reported width over one second, speeding up as it goes.
        ObjectAnimator shapeAnim = ObjectAnimator.ofFloat(shape, "y", shape.getY(), shape.getY() - shape.getWidth());
        shapeAnim.setDuration(1000);
        shapeAnim.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator shapeAnimUp = ObjectAnimator.ofFloat(shape, "alpha", 0, 1f);
        shapeAnimUp.setDuration(1000);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(shapeAnim).with(shapeAnimUp);
        ObjectAnimator shapeAnimOut = ObjectAnimator.ofFloat(shape, "alpha", 1f, 0f);
        shapeAnimOut.setDuration(1000);
        shapeAnimOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade-out animator targets the holder itself, so getTarget gives back the
                // exact object to drop from balls.
                balls.remove(((ObjectAnimator) animation).getTarget());
                // Redrawing stops only when no popup is left; another popup still animating keeps
                // the loop running.
                toInvalidate = !balls.isEmpty();
                invalidate();
            }
        });

        AnimatorSet animSets = new AnimatorSet();
        // The fade-out starts only after the rise and fade-in finish, so each popup lives about
        // two seconds.
        animSets.play(animSet).before(shapeAnimOut);
        animSets.start();

        // Triggers the first frame; from then on onDraw re-invalidates itself until toInvalidate
        // is cleared.
        invalidate();
    }

    private ShapeHolder addRect(float x, float y) {
        RectShape rectShape = new RectShape();
        rectShape.resize(50, 25);
        ShapeDrawable drawable = new MyShapeDrawable(rectShape);
        Paint paint = drawable.getPaint();
        ShapeHolder shapeHolder = new ShapeHolder(drawable);
        // The shape is resized to 50 by 25 above, so shifting x by 25 centres it on the tap
        // horizontally and shifting y by 25 puts the box just above it; a tap at (100, 200) gives
        // an origin of (75, 175).
        shapeHolder.setX(x - 25f);
        shapeHolder.setY(y - 25f);
        shapeHolder.setPaint(paint);
        balls.add(shapeHolder);
        return shapeHolder;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < balls.size(); i++) {
            ShapeHolder shapeHolder = balls.get(i);
            // Translating to the holder's origin lets the drawable draw at its own (0, 0); save
            // and restore stop translations adding up across holders.
            canvas.save();
            canvas.translate(shapeHolder.getX(), shapeHolder.getY());
            shapeHolder.getShape().draw(canvas);
            canvas.restore();
        }
        if (toInvalidate) {
            invalidate();
        }
    }

    private static class MyShapeDrawable extends ShapeDrawable {
        private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MyShapeDrawable(Shape shape) {
            super(shape);
            mStrokePaint.setStyle(Paint.Style.STROKE);
        }

        public Paint getStrokePaint() {
            return mStrokePaint;
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            paint.setTextSize(35);
            Rect rect = new Rect();
            String str = "人气 +1";
            // Keeps the paint's current alpha in the top byte and swaps only the RGB, so the fade
            // survives the colour change; an alpha of 0x80 gives 0x80ffc84c.
            paint.setColor((paint.getAlpha() << 24) | 0x00ffc84c);
            paint.getTextBounds(str, 0, str.length(), rect);

            // Centres the text in the shape: x is half the shape width minus half the text width,
            // and the baseline is half the height plus half the text height (both text halves use
            // integer division).
            canvas.drawText(str, shape.getWidth() / 2f - rect.width() / 2, shape.getHeight() / 2f + rect.height() / 2, paint);
        }
    }
}

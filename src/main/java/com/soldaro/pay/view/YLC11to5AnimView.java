/*
 * Shows floating "人气 +1" labels that rise and fade at a given point. clickAddOnce adds a holder to
 * balls through addRect, then animates its y and alpha with ObjectAnimator. onDraw paints every
 * holder in balls and, while toInvalidate is set, requests another frame so the animated values
 * appear. When a label's fade-out ends, it is removed from balls, and the redraw loop stops once
 * the list is empty.
 */
package com.soldaro.pay.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.soldaro.newlottery.tools.ShapeHolder;

import java.util.ArrayList;

public class YLC11to5AnimView extends View {
	public final ArrayList<ShapeHolder> balls = new ArrayList<ShapeHolder>();
	
	AnimatorSet animation = null; 
	
	private static final int RED = 0xffff8080;
	private static final int BLUE = 0xff8080ff;
	/**
	 * Stays true while any label is animating; onDraw re-invalidates on every frame until the last
	 * fade-out end handler clears it.
	 */
	private boolean toInvalidate;

	public YLC11to5AnimView(Context context) {
		super(context);
	}


	/**
	 * 一键加一次
	 */
	public void clickAddOnce(int x,int y) {
		final ShapeHolder shapeHolder = addRect(x, y);
		toInvalidate = true;
		// ObjectAnimator drives the holder through its setY and setAlpha setters; the label rises
		// by the holder's width over 1000 ms, speeding up as it goes.
		ValueAnimator moveAnim = ObjectAnimator.ofFloat(shapeHolder, "y",
				shapeHolder.getY(), shapeHolder.getY() - shapeHolder.getWidth());
		moveAnim.setDuration(1000);
		moveAnim.setInterpolator(new AccelerateInterpolator());
		
		ValueAnimator alphaAnim = ObjectAnimator.ofFloat(shapeHolder, "alpha", 0.0f, 1.0f);
		alphaAnim.setDuration(1000);
		
		AnimatorSet step1 = new AnimatorSet();
		step1.play(moveAnim).with(alphaAnim);
		
		ValueAnimator back = ObjectAnimator.ofFloat(shapeHolder, "alpha", 1.0f, 0.0f);
		back.setDuration(1000);
		back.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The animation's target is the holder itself, so only the label that finished is
				// removed; labels from overlapping taps stay until their own fade-outs end.
				balls.remove(((ObjectAnimator) animation).getTarget());
				toInvalidate = !balls.isEmpty();
				invalidate();
			}
		});
		
		AnimatorSet total = new AnimatorSet();
		// The rise with fade-in runs first, then the 1000 ms fade-out, so each label lives about
		// 2000 ms.
		total.play(step1).before(back);
		total.start();
		
		
		invalidate();
	}
	
	private ShapeHolder addRect(float x, float y) {
		RectShape circle = new RectShape();
		circle.resize(50f, 25f);
		ShapeDrawable drawable = new MyShapeDrawable(circle);
		Paint paint = drawable.getPaint();
		final ShapeHolder shapeHolder = new ShapeHolder(drawable);
		// The shape is 50 by 25, so subtracting 25 from both coordinates places the label left of
		// and above the tap point.
		shapeHolder.setX(x - 25f);
		shapeHolder.setY(y - 25f);
		shapeHolder.setPaint(paint); 
		balls.add(shapeHolder);
		return shapeHolder;
		
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < balls.size(); ++i) {
			ShapeHolder shapeHolder = balls.get(i);
			canvas.save();
			canvas.translate(shapeHolder.getX(), shapeHolder
					.getY());
			shapeHolder.getShape().draw(canvas);
			canvas.restore();
		}
		
		if (toInvalidate) {
			invalidate();
		}
	}
	
	private static class MyShapeDrawable extends ShapeDrawable {
		private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public MyShapeDrawable(Shape s) {
			super(s);
			mStrokePaint.setStyle(Paint.Style.STROKE);
		}

		public Paint getStrokePaint() {
			return mStrokePaint;
		}

		@Override
		protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
			
			paint.setTextSize(35f);
			Rect rect = new Rect();
			// setColor would replace the alpha, so the current alpha is shifted back into the top
			// byte: at alpha 128 the colour becomes 0x80ffc84c, which lets the alpha animation
			// fade the text.
			paint.setColor((paint.getAlpha() << 24) | 0x00ffc84c);
			// The string has five characters, so the bounds cover all of it; they centre the text
			// in the 50 by 25 shape, with the width halved by integer division.
			paint.getTextBounds("人气 +1", 0, 5, rect);
			canvas.drawText("人气 +1", shape.getWidth() / 2f - rect.width() / 2, shape.getHeight() / 2f + rect.height() / 2, paint);
			
		}
	}
}

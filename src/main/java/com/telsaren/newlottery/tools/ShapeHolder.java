/*
 * Holds a drawable with its own x, y and alpha for property animators to change through the
 * getters and setters; only alpha is passed on to the drawable.
 */
package com.telsaren.newlottery.tools;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/** A shape with a position and alpha that property animators ("x", "y", "alpha") can drive. */
public class ShapeHolder {

	private float x = 0, y = 0;
	private float alpha = 1f;
	private ShapeDrawable shape;
	private Paint paint;

	public ShapeHolder(ShapeDrawable shape) {
		this.shape = shape;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// Maps 0–1 to the drawable's 0–255 alpha with rounding: 0.5 gives 128.0, so 128; 1 gives
		// 255.5, so 255.
		shape.setAlpha((int) (alpha * 255f + .5f));
	}

	public float getWidth() {
		return shape.getShape().getWidth();
	}

	public ShapeDrawable getShape() {
		return shape;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}

/*
 * TextView that moves its text to the right by growing the left padding 2 pixels per step. run
 * performs one step and reposts itself every 5 ms. When the padding reaches the view width, the
 * listener is told and the padding drops back to 0, so the text starts again from the left edge.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Marquee View 走马灯TexView
 */
public class MarqueeText extends TextView implements Runnable {

	private boolean isStop = false;// 判断是否停止
	private int textWidth;

	private boolean isMeasure = false;
	private int currentScrollX;// 当前横坐标

	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获得长度
		getTextWidth();
	}

	/**
	 * 初始化移动控件的宽度
	 */
	private void getTextWidth() {
		TextPaint paint = getPaint();
		String str = getText().toString();
		// Width of the whole text in the current paint, truncated to int and refreshed on every
		// draw.
		textWidth = (int) paint.measureText(str);
	}

	@Override
	public void run() {

		doScroll();
		// Reposts even when isStop is set, because stopScroll only makes doScroll return early.
		// startScroll removes pending posts before posting again, so only one chain runs.
		postDelayed(this, 5);

	}

	/**
	 * 开始滚动
	 *
	 */
	public void startScroll() {

		isStop = false;
		this.removeCallbacks(this);
		post(this);
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll() {
		isStop = true;

	}

	/**
	 * 重新定位到0位置，并滚动
	 */
	public void startFor0() {
		// Clears both the field and the padding, so the next step starts from the left edge.
		currentScrollX = 0;
		setPadding(0, 0, 0, 0);
		startScroll();
	}

	/**
	 * 文字滚出控件时的监听器
	 */
	public TextScollPosListener getTextScollPosListener() {
		return textScollPosListener;
	}

	public void setTextScollPosListener(TextScollPosListener textScollPosListener) {
		this.textScollPosListener = textScollPosListener;
	}

	TextScollPosListener textScollPosListener;

	/**
	 * 滚动
	 */
	private void doScroll() {
		if (isStop) {
			return;
		}
		int width = getWidth();
		// The position is kept in the left padding, which startFor0 resets. This local shadows
		// the field.
		int currentScrollX = getPaddingLeft();

		// For a width of 300, the padding takes 150 steps of 2 to reach 300 and resets on the step
		// after that.
		if (currentScrollX >= width) {
			if (textScollPosListener != null) {
				textScollPosListener.onTextScollOut();
			}
			setPadding(0, 0, 0, 0);
		} else {
			currentScrollX += 2;
			setPadding(currentScrollX, 0, 0, 0);
		}

	}

	public interface TextScollPosListener {
		public void onTextScollOut();
	}

}

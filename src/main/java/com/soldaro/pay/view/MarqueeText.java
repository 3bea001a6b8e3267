/*
 * Moves its text rightward and off the view by growing the left padding 2 px at a time, reposting
 * itself as a Runnable every 5 ms. When the padding reaches the view width, onTextScollOut is
 * called and the padding returns to 0, so the next pass starts again at the left edge.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 1、开始滚动：{@link #startScroll()}或{@link #startFor0()}<br>
 * 2、停止滚动：{@link #stopScroll()}<br>
 * 3、继续滚动：在1的基础上，调用{@link #startScroll()}，它将会从上次滚动停止的位置继续<br>
 */
public class MarqueeText extends TextView implements Runnable {

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean isStop = false;
	private int textWidth;
	private boolean isMeasure = false;

	private int currentScrollX;

	private TextScollPosListener textScollPosListener;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		getTextWidth();
	}

	/**
	 * 获取文字宽度
	 */
	private void getTextWidth() {
		Paint paint = this.getPaint();
		String str = this.getText().toString();
		textWidth = (int) paint.measureText(str);
	}

	@Override
	public void run() {
		doScroll();
		// The runnable keeps reposting itself after stopScroll, while doScroll returns at once.
		// startScroll removes pending posts first so that two chains never run together and double
		// the speed.
		postDelayed(this, 5);
	}

	/**
	 * 开始滚动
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
	 * 从头开始滚动
	 */
	public void startFor0() {
		currentScrollX = 0;
		setPadding(0, 0, 0, 0);
		startScroll();
	}

	public TextScollPosListener getTextScollPosListener() {
		return textScollPosListener;
	}

	public void setTextScollPosListener(
			TextScollPosListener textScollPosListener) {
		this.textScollPosListener = textScollPosListener;
	}

	public interface TextScollPosListener {
		public void onTextScollOut();
	}

	private void doScroll(){
		if(isStop) return;
		int mWidth = getWidth();
        int paddingLeft = getPaddingLeft();
        if (paddingLeft >= mWidth){
            if(textScollPosListener!=null) textScollPosListener.onTextScollOut(); 
            // 返回初始位置
            setPadding(0,0,0,0);
        } else {
            paddingLeft += 2;
            // Every setPadding call here also zeroes the top, right and bottom padding. For
            // example, a 300 px wide view takes 150 steps, at least 750 ms, per pass.
            setPadding(paddingLeft, 0, 0, 0);
        }
	}
}

/*
 * EditText that shows a clear icon at its right edge while it holds text, and empties the field
 * when that area is tapped. The icon lives in the right compound-drawable slot. Focus and text
 * listeners registered in init add or remove it, and onTouchEvent treats a tap as a clear only
 * while the icon is present. Clearing goes through setText, so the text listeners run first and
 * then the DeleteTextFinish callback.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.valsalix.sports.R;

/**
 * @ClassName: ClearEditText.java
 * @Description: 输入时右边会有清除按钮的edittext
 * 
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	ClearEditTextChangeCallBack textChangedCallBack;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from the constructors. Because it registers this view as its own focus listener, a
	 * caller that later calls setOnFocusChangeListener replaces it, and the icon stops reacting to
	 * focus.
	 */
	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources()
					.getDrawable(R.drawable.delecte);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here
		// from its intrinsic size; without them the icon would have zero size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}
	/**
	 * 删除回调
	 */
	public interface DeleteTextFinish{
		public void deleteTextFinish();
	}
	private DeleteTextFinish deleteTextFinish;
	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度
	 * - 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，
	 * 竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reads the current right drawable, which is null while the icon is hidden, so taps clear
		// only when the icon shows.
		if (getCompoundDrawables()[2] != null) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit zone runs from 80 px left of the icon to the right padding edge. For
				// example, with width 500, right padding 20 and an icon 40 wide, x between 360 and
				// 480 clears.
				boolean touchable = event.getX() > (getWidth()
						- getPaddingRight() - mClearDrawable
							.getIntrinsicWidth()-80)
						&& (event.getX() < ((getWidth() - getPaddingRight())));

				if (touchable) {
					// Triggers onTextChanged, which hides the icon, and afterTextChanged, which
					// reports the change, before DeleteTextFinish is called.
					this.setText("");
					if(deleteTextFinish != null){
						deleteTextFinish.deleteTextFinish();
					}
				}
			}
		}

		// The event is always passed on, so cursor placement and focus handling still happen after
		// a clear.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// Gaining focus shows the icon only when there is text; losing focus always hides it.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		// Slots 0, 1 and 3 are passed back unchanged, so only the right drawable is swapped.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * Same effect as setClearIconVisible: true shows the icon, false removes it.
	 */
	public void isHideIcon(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Runs on every change regardless of focus, so text set from code on an unfocused field
		// also shows the icon.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(textChangedCallBack!=null){
			textChangedCallBack.textChanged(s,this);
		}
		
	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * 
	 * @param counts
	 *            1秒钟晃动多少下
	 * @return
	 */
	public static Animation shakeAnimation(int counts) {
		// Moves 10 px to the right and back. CycleInterpolator(counts) repeats this counts times
		// within the 1000 ms, so 5 gives five swings in one second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
	public void setTextChangedCallBack(
			ClearEditTextChangeCallBack textChangedCallBack) {
		this.textChangedCallBack = textChangedCallBack;
	}
	public DeleteTextFinish getDeleteTextFinish() {
		return deleteTextFinish;
	}
	public void setDeleteTextFinish(DeleteTextFinish deleteTextFinish) {
		this.deleteTextFinish = deleteTextFinish;
	}
}

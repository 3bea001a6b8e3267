/*
 * Base for dialogs whose layout, view setup and outside-tap behavior come from subclasses, with a
 * transparent background and the fullscreen window flag. Callers set gravity, animation and size
 * through chained setters before the dialog is first shown. onCreate reads those fields, inflates
 * the layout, calls initView and sizes the window.
 */
package com.soldaro.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soldaro.pay.R;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends Dialog {
	/** 窗口元素 */
	public Window dialogWindow;
	/** 上下文对象 */
	public Context mContext;
	/**
	 * Pixel sizes computed from screen fractions; 0 means unset, which gives full width and
	 * wrapped height.
	 */
	private float width, height;
	private boolean WRAP_CONTENT = false;

	private int gravity;
	private int windowAnimations;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public BaseDialog(Context context) {
		// Only this constructor sets a default animation; the two-argument one leaves
		// windowAnimations at 0.
		this(context, R.style.DialogStyleUpToDown);
		setWindowAnimations(R.style.AnimationPreview);
	}

	/** 获取自定义view布局 */
	public abstract int getMlayoutInflater();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogWindow = getWindow();
		// The setters only store fields, so values changed after onCreate has run do not reach
		// this window.
		dialogWindow.setWindowAnimations(windowAnimations);
		dialogWindow.setGravity(gravity);
		View view = LayoutInflater.from(mContext).inflate(getMlayoutInflater(),
				null, true);
		setContentView(view);

		initView(view);
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// WRAP_CONTENT overrides any width and height set through setWidth and setHeight.
		if (WRAP_CONTENT) {
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		} else {
			if (width == 0) {
				lp.width = WindowManager.LayoutParams.FILL_PARENT;
			} else {
				lp.width = (int) width;
			}
		}
		if (WRAP_CONTENT) {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		} else {
			if (height == 0) {
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			} else {
				lp.height = (int) height;
			}
		}
		setCanceledOnTouchOutside(getCancledOnTouchOutside());
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void dismiss() {
		// Dismissing is skipped when the dialog is not showing.
		if (isShowing()) {
			super.dismiss();
		}
	}

	/** 初始化view */
	protected abstract void initView(View view);

	/** 获取上下文对象 */
	public Context getmContext() {
		return mContext;
	}

	// ---------以下参数设置 可以链式表达式调用------------//
	public BaseDialog setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	/** 设置对话框的宽度 */
	public BaseDialog setWidth(float width) {

		// width is a fraction of screen width: 0.8 on a 1080-pixel-wide screen gives 864 pixels.
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int weight = metrics.widthPixels;
		this.width = weight * width;
		return this;
	}

	/** 设置宽高是否自适应内容 */
	public BaseDialog setWidthWrapContent(boolean isWrap) {
		this.WRAP_CONTENT = isWrap;
		return this;
	}

	/**
	 * Same as setWidth but against screen height.
	 */
	public BaseDialog setHeight(float height) {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int mHeight = metrics.heightPixels;
		this.height = mHeight * height;
		return this;
	}

	public BaseDialog setWindowAnimations(int windowAnimations) {
		this.windowAnimations = windowAnimations;
		return this;
	}

	/**
	 * Unchecked cast: the caller's target type decides A, and a wrong type fails with
	 * ClassCastException at the assignment.
	 */
	public <A extends View> A fvb(int id) {
		return (A) findViewById(id);
	}

	public <A extends View> A fvbIdFromView(View view, int id) {
		return (A) view.findViewById(id);
	}

	/**
	 * 设置点击对话框以外时dialog的取消状态
	 */
	public boolean getCancledOnTouchOutside() {
		// onCreate passes this value to setCanceledOnTouchOutside; a subclass can override it to
		// keep the dialog open on outside taps.
		return true;
	}
}

/*
 * Base class for dialogs whose subclasses supply a layout id and an initView hook. Chained setters
 * record gravity, animation and size before the dialog is shown. onCreate inflates the layout and
 * then applies those settings to the window, with the fullscreen flag and a transparent
 * background. Sizes are stored in pixels; a stored 0 falls back to MATCH_PARENT for width and
 * WRAP_CONTENT for height.
 */
package com.telsaren.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telsaren.lottery.R;

public abstract class BaseDialog extends Dialog {
	public Context mContext;
	public Window dialogWindow;
	private int gravity;
	private float width;
	private float height;
	private int windowAnimations;
	private boolean WRAP_CONTENT = false;

	/**
	 * Uses a default theme and animation style. The two-argument constructor leaves
	 * windowAnimations at 0 unless setWindowAnimations is called.
	 */
	public BaseDialog(Context context) {
		this(context, R.style.DialogStyleUpToDown);
		setWindowAnimations(R.style.AnimationPreview);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取Dialog的Window
		dialogWindow = this.getWindow();
		// 动画
		dialogWindow.setWindowAnimations(windowAnimations);
		// gravity
		dialogWindow.setGravity(gravity);
		// initView receives the inflated root before the window size is set.
		View mView = LayoutInflater.from(mContext).inflate(getMlayoutInflater(), null, true);
		setContentView(mView);
		// 初始化View
		initView(mView);
		// 全屏
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// 设置宽高
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// setWidthWrapContent(true) overrides both dimensions. Otherwise a width of 0 means full
		// width and a height of 0 means wrap content.
		if (WRAP_CONTENT) {
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		} else {
			if (width == 0) {
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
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
		// Calling dismiss on a dialog that is not showing does nothing.
		if (isShowing()) {
			super.dismiss();
		}
	}

	public abstract int getMlayoutInflater();

	protected abstract void initView(View v);

	public boolean getCancledOnTouchOutside() {
		return true;
	}

	public Context getmContext() {
		return mContext;
	}

	public BaseDialog setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	/**
	 * Takes a fraction of the screen width and converts it to pixels at call time; 0.8 on a
	 * 1080-pixel-wide display gives 864.
	 */
	public BaseDialog setWidth(float width) {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels * width;
		return this;
	}

	public BaseDialog setWidthWrapContent(boolean flag) {
		this.WRAP_CONTENT = flag;
		return this;
	}

	/**
	 * Same conversion as setWidth, applied to the screen height.
	 */
	public BaseDialog setHeight(float height) {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.height = dm.heightPixels * height;
		return this;
	}

	public <A extends View> A fvbIdFromView(View view, int id) {
		return view.findViewById(id);
	}

	/**
	 * find view by id
	 */
	public <A extends View> A fvb(int id) {
		return findViewById(id);
	}

	public BaseDialog setWindowAnimations(int windowAnimations) {
		this.windowAnimations = windowAnimations;
		return this;
	}

}

package com.telsaren.newlottery.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose subclasses set their own content in onCreate. Width is a fraction of the screen
 * width, height a window layout value (e.g. WRAP_CONTENT); both and the gravity apply when the
 * dialog is created, so set them before the first show.
 */
public class BaseDialog extends Dialog {

	private float widthRatio;
	private int height = WindowManager.LayoutParams.WRAP_CONTENT;
	private int gravity = Gravity.CENTER;

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setWidthAndHeight(float widthRatio, int height) {
		this.widthRatio = widthRatio;
		this.height = height;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(gravity);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = widthRatio > 0 ? (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio)
				: WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = height;
		window.setAttributes(lp);
	}
}

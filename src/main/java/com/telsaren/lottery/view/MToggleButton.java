/*
 * ToggleButton with one extra flag, mChecked, which is read and written only through ismChecked
 * and setmChecked; nothing here ties it to the button's own checked state.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class MToggleButton extends ToggleButton {

	private boolean mChecked;

	public MToggleButton(Context context) {
		super(context);
	}

	public MToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean ismChecked() {
		return mChecked;
	}

	public void setmChecked(boolean mChecked) {
		this.mChecked = mChecked;
	}

}

/*
 * Reports each size change of this LinearLayout, with new and previous width and height, to one
 * optional listener after the base class has handled it.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
	private OnResizeListener mListener;
	
	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnResizeListener(OnResizeListener l) {
		mListener = l;
	}
	
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, a size change only goes through the base class.
		if(mListener != null)
			mListener.OnResize(w, h, oldw, oldh);
	}
}

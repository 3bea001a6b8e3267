/*
 * Abstract View base that only forwards the three standard constructors to View and adds no
 * behaviour of its own.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbsWheelView extends View {

	public AbsWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public AbsWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsWheelView(Context context) {
		super(context);

	}

}

/*
 * Builds, but does not show, a full-width focusable popup holding a PlayWayView that lists the
 * given method names, preselects the first one and sends choice changes to the supplied callback.
 */
package com.soldaro.newlottery.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.soldaro.pay.R;
import com.soldaro.pay.view.widget.PlayWayView;

public class PopUtil {

	public static PopupWindow getPopSelectView(Activity act,
			String[] methodString, PlayWayView.IPlayWayChangeCallBack call) {

		View mView = act.getLayoutInflater().inflate(R.layout.switch_rule_layout, null);

		PlayWayView mWayChoiceView = (PlayWayView) mView
				.findViewById(com.telsaren.lottery.R.id.playway_view);

		// The image array holds only the indices 0 to n-1, one per name, so three names give {0,
		// 1, 2}.
		int[] images = new int[methodString.length];
		for (int i = 0; i < methodString.length; i++) {
			images[i] = i;
		}

		mWayChoiceView.initView(0, methodString.length, methodString,
				images);
		mWayChoiceView.setSelect(0);

		mWayChoiceView.setOnPlayWayChangeListener(call);

		PopupWindow popView = new PopupWindow(mView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// #00000000 has zero alpha, so the popup background is fully transparent.
		popView.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#00000000")));
		popView.setFocusable(true);

		return popView;
	}

}

/*
 * Builds a full-width, focusable popup around a PlayWayView that lists the given play ways, with
 * the first one selected and the change callback attached. Callers decide where to show the popup
 * and when to dismiss it.
 */
package com.telsaren.newlottery.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telsaren.lottery.view.widget.PlayWayView;
import com.soldaro.pay.R;

public class PopUtil {
    /**
     * 玩法切换
     *
     * @param activity 上下文
     * @param playways 玩法列表
     * @param callBack 玩法切换回调
     */
    public static PopupWindow getPopSelectView(Activity activity, String[] playways,
                                               PlayWayView.IPlayWayChangeCallBack callBack) {
        PopupWindow popupWindow;
        LayoutInflater inflater = activity.getLayoutInflater();
        View selectPopView = inflater.inflate(R.layout.switch_rule_layout, null);

        PlayWayView playWayView = (PlayWayView) selectPopView
                .findViewById(com.telsaren.lottery.R.id.playway_view);
        // Each play way maps to its own index, so three play ways give selects = {0, 1, 2}.
        int[] selects = new int[playways.length];
        for (int i = 0; i < selects.length; i++) {
            selects[i] = i;
        }
        playWayView.initView(0, playways.length, playways, selects);
        // Position 0 is preselected, so playways must not be empty for the selection to point at a
        // real entry.
        playWayView.setSelect(0);
        playWayView.setOnPlayWayChangeListener(callBack);
        popupWindow = new PopupWindow(selectPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background is set so the focusable popup can react to outside
        // touches and the back key without painting anything behind the content.
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        return popupWindow;
    }

}

/*
 * Bottom-anchored popup shown before joining a ring race. Showing it dims the host Activity window
 * to 40% alpha, and each dismiss restores full alpha. The continue button asks the host
 * LTSRingRaceActivity whether the user can join; it opens LtsMatchListActivity if so and toasts a
 * points shortage otherwise. Both buttons close the popup, and setContent renders an HTML string
 * into the explanation text.
 */
package com.telsaren.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LTSRingRaceActivity;
import com.telsaren.lottery.activity.LtsMatchListActivity;
import com.telsaren.newlottery.tools.ToastManager;

/**
 * 赛前popup
 */
public class StartChallengePopup extends PopupWindow implements View.OnClickListener{
    /**
     * Must be an Activity for the dimming and, for the continue button, an LTSRingRaceActivity;
     * other contexts fail those casts with ClassCastException.
     */
    private Context context;
    private TextView tv_explain;

    public StartChallengePopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_start_challenge, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive the back key handled below, and outside touches then arrive
        // in the interceptor as ACTION_OUTSIDE.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Transparent background, so only the inflated layout is visible around the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.SelectPhotoAnimBottom);
        view.findViewById(R.id.btn_later).setOnClickListener(this);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);
        tv_explain = (TextView) view.findViewById(R.id.tv_explain);
    }

    public void setContent(String str) {
        Spanned spanned = Html.fromHtml(str);
        tv_explain.setText(spanned);
    }

    /**
     * 显示popup
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming runs only after the popup has been shown.
        super.showAtLocation(parent, gravity, x, y);
        lightoff();
    }

    @Override
    public void dismiss() {
        // Every closing path here goes through this override (outside touch, back key, both
        // buttons), so alpha is restored each time.
        super.dismiss();
        lighton();
    }

    /**
     * 变暗
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Alpha applies to the whole Activity window, which is what darkens the screen behind the
        // popup.
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                boolean b = ((LTSRingRaceActivity) context).canJoin();
                if (b){
                    Intent intent=new Intent(context, LtsMatchListActivity.class);
                    context.startActivity(intent);
                }else {
                    ToastManager.showShortToast(context,"积分不足，无法参与打擂！");
                }
                // The popup is dismissed in both branches, after the new Activity is started or
                // the toast is shown.
                dismiss();
                break;
            case R.id.btn_later:
                dismiss();
                break;
        }
    }
}

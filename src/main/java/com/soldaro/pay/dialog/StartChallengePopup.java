/*
 * Bottom popup that shows an explanation and offers to continue or to postpone. Showing it through
 * showAtLocation dims the host activity's window to 0.4 alpha, and each dismiss call here restores
 * full alpha through the overridden dismiss. These dismiss calls come from an outside touch, the
 * back key or either button. The context must be an Activity for the dimming, and the continue
 * button also casts it to LTSRingRaceActivity to ask whether joining is allowed.
 */
package com.soldaro.pay.dialog;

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

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.LTSRingRaceActivity;
import com.soldaro.pay.activity.LtsMatchListActivity;

public class StartChallengePopup extends PopupWindow implements View.OnClickListener {

    private TextView tv_explain;
    private Context context;

    public StartChallengePopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View rootview = LayoutInflater.from(context).inflate(R.layout.dialog_start_challenge, null);
        setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events, which the back-key listener on the content
        // view relies on. Outside-touchable, together with the interceptor, closes the popup on a
        // touch outside it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks the outside touch as handled; any other touch goes on to
                // the popup's views.
                if (event.getAction() == event.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        rootview.setOnKeyListener(new View.OnKeyListener() {
            // 此处为onKey 不是onKeyDown
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 这里写关闭的代码
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.SelectPhotoAnimBottom);

        rootview.findViewById(com.telsaren.lottery.R.id.btn_later).setOnClickListener(this);
        rootview.findViewById(com.telsaren.lottery.R.id.btn_continue).setOnClickListener(this);

        tv_explain = rootview.findViewById(com.telsaren.lottery.R.id.tv_explain);

    }

    /**
     * The content is parsed as HTML, so markup such as bold tags or line breaks renders as
     * formatting instead of showing as text.
     */
    public void setContent(String content) {

        Spanned spanned = Html.fromHtml(content);
        tv_explain.setText(spanned);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming runs after the popup is shown. showAsDropDown is not overridden, so only this
        // entry point dims the activity.
        super.showAtLocation(parent, gravity, x, y);
        lightoff();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        lighton();
    }

    /**
     * 设置屏幕透明
     */
    private void lightoff() {
        // Setting alpha on the activity window's attributes fades the whole activity behind the
        // popup, and lighton reverses it with 1.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.telsaren.lottery.R.id.btn_continue) {
            // Continue opens the match list only when the host activity allows joining, and shows
            // a toast otherwise; in either case the popup closes.
            if (((LTSRingRaceActivity) context).canJoin()) {
                //跳转到比赛列表界面
                Intent intent = new Intent(context, LtsMatchListActivity.class);
                context.startActivity(intent);
            } else {
                ToastManager.showShortToast(context, "积分不足，无法参与打擂！");
            }
            dismiss();

        } else if (i == com.telsaren.lottery.R.id.btn_later) {
            dismiss();
        }
    }
}

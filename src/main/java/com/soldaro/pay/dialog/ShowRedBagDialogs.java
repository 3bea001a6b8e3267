/*
 * Shows a dialog with a bonus amount on a transparent window background, so only the layout's own
 * shape is visible. initView looks up the views and wires the dismiss button, and setData fills in
 * the amount. setData relies on the views that initView assigns.
 */
package com.soldaro.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.pay.R;

public class ShowRedBagDialogs extends BaseDialog {

    private LinearLayout rl_content;

    public ShowRedBagDialogs(Context context) {
        super(context);
    }

    /**
     * Besides returning the layout resource, this also clears the window background to transparent
     * as a side effect.
     */
    @Override
    public int getMlayoutInflater() {
        //设置Dialog背景全透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return R.layout.dialog_showredbag;
    }

    private TextView tv_bonus;
    private TextView tv_subject;
    private TextView tv_yuan;
    private TextView tv_xuanyao;

    @Override
    protected void initView(View view) {
        rl_content = (LinearLayout) fvb(com.telsaren.lottery.R.id.rl_content);
        tv_bonus = (TextView) fvb(com.telsaren.lottery.R.id.tv_bonus);
        tv_subject = (TextView) fvb(com.telsaren.lottery.R.id.tv_subject);
        tv_yuan = (TextView) fvb(com.telsaren.lottery.R.id.tv_yuan);
        tv_xuanyao = (TextView) fvb(com.telsaren.lottery.R.id.tv_xuanyao);
        setListener();
    }

    public void setListener() {
        // Tapping tv_xuanyao only dismisses the dialog.
        tv_xuanyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(String totalBonus) {
        // The text "派完啦!!" is the one case without an amount: it is shown as is and the unit label
        // is hidden. Any other string is shown with 元 after it, so "8.88" displays as 8.88 元.
        if (!totalBonus.equals("派完啦!!")) {
            tv_bonus.setText(totalBonus);
            tv_yuan.setText("元");
        } else {
            tv_bonus.setText("派完啦!!");
            tv_yuan.setVisibility(View.GONE);
        }
        startAnimation();
    }

    private void startAnimation() {

    }

}

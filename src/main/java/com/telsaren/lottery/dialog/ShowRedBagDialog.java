/*
 * Shows an amount dialog filled from a RegisterBean and slides its content panel upward. initView
 * binds the views through fvb and makes tv_xuanyao close the dialog. setData must come after
 * initView, because it writes to those views.
 */
package com.telsaren.lottery.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.RegisterBean;
import com.telsaren.newlottery.util.PixelUtil;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 红包弹窗
 */

public class ShowRedBagDialog extends BaseDialog {
    private TextView tv_bonus;//金额
    private TextView tv_subject;
    private TextView tv_title_money;
    private TextView tv_message;
    private TextView tv_yuan;//元
    private TextView tv_xuanyao;
    private RelativeLayout rl_content;//内容


    public ShowRedBagDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        rl_content = fvb(R.id.rl_content);
        tv_bonus = fvb(R.id.tv_bonus);
        tv_subject = fvb(R.id.tv_subject);
        tv_title_money = fvb(R.id.tv_title_money);
        tv_message = fvb(R.id.tv_message);
        tv_yuan = fvb(R.id.tv_yuan);
        tv_xuanyao = fvb(R.id.tv_xuanyao);
        setListener();

    }

    public void setListener() {
        tv_xuanyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setData(RegisterBean bean) {

        // A null bean leaves the texts as inflated, but the animation still runs.
        if (bean != null) {
            tv_bonus.setText(bean.getRedbag());
            tv_title_money.setText(bean.getRegMsg1());
            tv_message.setText(bean.getRedMsg2());
            tv_yuan.setText("元");
        }
        startAnimation();
    }

    @Override
    public int getMlayoutInflater() {
        return R.layout.dialog_show_red_bag;
    }

    private void startAnimation() {
        // Moves rl_content from its laid-out place to 70 dp above it, converted to the device's
        // pixels, over 1.5 s. It slows as it nears the end, and the view keeps the final offset.
        ObjectAnimator animation = ObjectAnimator.ofFloat(rl_content, "translationY", 0, -PixelUtil.dip2px(mContext, 70));
        animation.setDuration(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }
}

/*
 * Shows a red bag result dialog whose figures come from a RegisterBean and slides its content
 * upward once filled. initView binds the views and makes tv_xuanyao close the dialog. setData
 * writes the values and starts the animation.
 */
package com.soldaro.pay.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.soldaro.newlottery.serializable.RegisterBean;
import com.soldaro.newlottery.util.PixelUtil;

public class ShowRedBagDialog extends BaseDialog {

    private TextView tv_bonus;
    private TextView tv_subject;
    private TextView tv_title_money;
    private TextView tv_message;
    private TextView tv_xuanyao;
    private TextView tv_yuan;
    private RelativeLayout rl_content;

    public ShowRedBagDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        rl_content = (RelativeLayout) fvb(R.id.rl_content);
        tv_bonus = (TextView) fvb(R.id.tv_bonus);
        tv_subject = (TextView) fvb(R.id.tv_subject);
        tv_title_money = (TextView) fvb(R.id.tv_title_money);
        tv_message = (TextView) fvb(R.id.tv_message);
        tv_yuan = (TextView) fvb(R.id.tv_yuan);
        tv_xuanyao = (TextView) fvb(R.id.tv_xuanyao);
        setListener();
    }

    @Override
    public int getMlayoutInflater() {
        return com.soldaro.pay.R.layout.dialog_show_red_bag;
    }

    public void setListener() {

        tv_xuanyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Must run after initView, since it writes into the views bound there. A null bean leaves the
     * layout's texts unchanged, but the animation still starts.
     */
    public void setData(RegisterBean data) {
        if (data != null){
            tv_bonus.setText(data.getRedbag());
            tv_title_money.setText(data.getRegMsg1());
            tv_message.setText(data.getRedMsg2());
            tv_yuan.setText("元");
        }
        startAnimation();
    }


    private void startAnimation() {
        // Moves rl_content from 0 to the negative of PixelUtil.dip2px(mContext, 70), so upward,
        // over 1.5 s and slowing towards the end. Each call starts a new animation from 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_content, "translationY", 0, -PixelUtil.dip2px(mContext,70));
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}

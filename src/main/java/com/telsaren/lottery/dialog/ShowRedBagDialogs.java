/*
 * Shows a red-packet result dialog with a transparent window background. The caller passes an
 * amount string to setData, which fills the amount and unit labels, or shows only the sold-out
 * sentinel text when that exact string is passed. Tapping the tv_xuanyao label closes the dialog.
 */
package com.telsaren.lottery.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class ShowRedBagDialogs extends BaseDialog {
    private TextView tv_subject;
    private LinearLayout rl_content;
    private TextView tv_bonus;
    private TextView tv_yuan;
    private TextView tv_xuanyao;

    public ShowRedBagDialogs(Context context) {
        super(context);
    }

    @Override
    public int getMlayoutInflater() {
        // Clears the window background so only the layout's own shapes show around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return R.layout.dialog_showredbag;
    }

    @Override
    protected void initView(View view) {
        rl_content = fvb(R.id.rl_content);
        tv_bonus = fvb(R.id.tv_bonus);
        tv_subject = fvb(R.id.tv_subject);
        tv_yuan = fvb(R.id.tv_yuan);
        tv_xuanyao = fvb(R.id.tv_xuanyao);

        // Listeners are wired here because the views are bound just above; calling setListener
        // earlier would hit a null tv_xuanyao.
        setListener();
    }

    public void setListener(){
        tv_xuanyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * @param bonus 红包金额，派完时为"派完啦!!"
     */
    public void setData(String bonus) {
        // bonus must be non-null, since equals is called on it; any value other than the sentinel
        // is shown followed by the unit label.
        if (!bonus.equals("派完啦!!")){
            tv_bonus.setText(bonus);
            tv_yuan.setText("元");

        }else {
            tv_bonus.setText("派完啦!!");
            tv_yuan.setVisibility(View.GONE);
        }
        startAnimation();

    }

    private void startAnimation() {
    }




}

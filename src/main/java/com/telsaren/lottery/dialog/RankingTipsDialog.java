/*
 * Shows a full-screen tips dialog, with a frame animation playing in an image's background and two
 * buttons. One button only closes the dialog; the other opens LtsMatchListActivity with the stored
 * context and then closes. The tip text is supplied through setTips.
 */
package com.telsaren.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LtsMatchListActivity;

public class RankingTipsDialog extends Dialog implements View.OnClickListener
{
    /**
     * Used to start LtsMatchListActivity. No new-task flag is added, so it should be an activity
     * context.
     */
    private Context mContext;
    private TextView tv_tips;

    public RankingTipsDialog(Context context, int theme)
    {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ranking_tips);
        // Set after setContentView so the dialog window fills the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        findViewById(R.id.btn_ranking_ok).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        ImageView iv_light_anim = (ImageView) findViewById(R.id.iv_light_anim);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        // The image's background in the layout must be an animation-list drawable, or this cast
        // throws.
        AnimationDrawable drawable = (AnimationDrawable) iv_light_anim.getBackground();
        drawable.start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_ranking_ok:
                dismiss();
                break;
            case R.id.btn_continue:
                Intent intent = new Intent(mContext, LtsMatchListActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;

        }
    }

    /**
     * tv_tips is only assigned in onCreate, which runs when the dialog is first shown, so this
     * must be called after show().
     */
    public void setTips(Spanned tips)
    {
        tv_tips.setText(tips);
    }

}

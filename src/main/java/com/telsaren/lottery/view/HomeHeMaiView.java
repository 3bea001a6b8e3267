/*
 * A home-screen block that shows two HeMaiItem entries side by side, plus four shortcuts to other
 * screens. Each entry has a progress ring, cost figures, a sponsor avatar and name, and a lottery
 * icon and name. The constructor inflates the layout, looks up both sets of views and registers
 * the click targets. setHeMaiData then fills the first set from item 0 and the second from item 1.
 * Two shortcuts check login first, and one of them casts the context to BaseActivity, so the
 * context must be an activity of that type.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.CustomizationProfesserActivity;
import com.telsaren.lottery.activity.GenDanHallActivity;
import com.telsaren.lottery.activity.HMHallActivity;
import com.telsaren.lottery.activity.LTSRingRaceActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.widget.RoundProgressBar;
import com.telsaren.newlottery.serializable.HeMaiItem;
import com.telsaren.newlottery.util.LotteryTypeConvertUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @function 首页合买
 */

public class HomeHeMaiView extends FrameLayout implements View.OnClickListener {
    /**
     * Assigned at the end of the constructor; only onClick and checkToLogin read it, and both run
     * after construction.
     */
    private Context context;

    public HomeHeMaiView(Context context) {
        this(context, null);
    }

    public HomeHeMaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout to this view and returns this, so
        // mView is the view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_home_bottom, this);
        initView();
        initListener();
        this.context = context;
    }

    private View mView;
    private RoundProgressBar roundBar;
    private TextView tv_amount_num;
    private TextView tv_each_num;
    private ImageView iv_head_img;
    private TextView tv_he_mai_name;
    private ImageView iv_lottery_img;
    private TextView tv_lottery_type;

    private RoundProgressBar roundBar2;
    private TextView tv_amount_num2;
    private TextView tv_each_num2;
    private ImageView iv_head_img2;
    private TextView tv_he_mai_name2;
    private ImageView iv_lottery_img2;
    private TextView tv_lottery_type2;

    private List<HeMaiItem> heMaiItems;

    private void initView() {
        roundBar = mView.findViewById(R.id.roundBar);
        tv_amount_num = mView.findViewById(R.id.tv_amount_num);
        tv_each_num = mView.findViewById(R.id.tv_each_num);
        iv_head_img = mView.findViewById(R.id.iv_head_img);
        tv_he_mai_name = mView.findViewById(R.id.tv_he_mai_name);
        iv_lottery_img = mView.findViewById(R.id.iv_lottery_img);
        tv_lottery_type = mView.findViewById(R.id.tv_lottery_type);

        roundBar2 = mView.findViewById(R.id.roundBar2);
        tv_amount_num2 = mView.findViewById(R.id.tv_amount_num2);
        tv_each_num2 = mView.findViewById(R.id.tv_each_num2);
        iv_head_img2 = mView.findViewById(R.id.iv_head_img2);
        tv_he_mai_name2 = mView.findViewById(R.id.tv_he_mai_name2);
        iv_lottery_img2 = mView.findViewById(R.id.iv_lottery_img2);
        tv_lottery_type2 = mView.findViewById(R.id.tv_lottery_type2);


        // img src is a drawable resource id, resolved by getImageGetter()
        Spanned span = Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>", getImageGetter(), null);
        // The leading <br> starts the icon on a new line within the span; both rings share one
        // Spanned object.
        roundBar.setSpanText(null, span, null);
        // Text sizes are given in dp and converted to pixels for the screen density: 14 for the
        // main text property and 10 for the second.
        roundBar.setMainTextProperty(PixelUtil.dip2px(getContext(), 14), getResources().getColor(R.color.color_ff3b30), 1);
        roundBar.setSecondTextProperty(PixelUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_ff8700), 1);

        roundBar2.setSpanText(null, span, null);
        roundBar2.setMainTextProperty(PixelUtil.dip2px(getContext(), 14), getResources().getColor(R.color.color_ff3b30), 1);
        roundBar2.setSecondTextProperty(PixelUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_ff8700), 1);
    }

    private void initListener() {
        mView.findViewById(R.id.ll_the_hall).setOnClickListener(this);
        mView.findViewById(R.id.iv_expert_customized).setOnClickListener(this);
        mView.findViewById(R.id.iv_contest).setOnClickListener(this);
        mView.findViewById(R.id.iv_documentary).setOnClickListener(this);
    }


    /**
     * The list is stored even when it is rejected. With null or fewer than two items, neither set
     * of views is touched. Items after index 1 are never shown, so for a list of three items only
     * the first two appear.
     */
    public void setHeMaiData(List<HeMaiItem> heMaiItems) {
        this.heMaiItems = heMaiItems;
        if (heMaiItems == null || heMaiItems.size() < 2) {
            return;
        }

        setFirstHeMai(heMaiItems.get(0));

        setSecondHeMai(heMaiItems.get(1));
    }

    private void setFirstHeMai(HeMaiItem heMaiItem) {
        if (heMaiItem == null) {
            return;
        }
        Log.d("TAG", heMaiItem.toString());
        tv_amount_num.setText(heMaiItem.getSchemeCost());
        tv_each_num.setText(heMaiItem.getMinSubscriptionCost());
        // Picasso loads the avatar asynchronously, so the image may appear after this method
        // returns.
        Picasso.with(getContext()).load(heMaiItem.getHeadImg()).into(iv_head_img);
        tv_he_mai_name.setText(heMaiItem.getSponsorName());
        iv_lottery_img.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMaiItem.getLotteryType()));
        tv_lottery_type.setText(LotteryTypeConvertUtil.getNameByType(heMaiItem.getLotteryType()));
        // Both rates must be numeric strings. "45.5" gives 45.5; null throws NullPointerException
        // and other text throws NumberFormatException, which leaves any later views for that item
        // unchanged.
        roundBar.setProgress(Double.parseDouble(heMaiItem.getProgressRate()));
        roundBar.setSecondaryProgress(Double.parseDouble(heMaiItem.getBaodiProgressRate()));
    }

    private void setSecondHeMai(HeMaiItem heMaiItem) {
        if (heMaiItem == null) {
            return;
        }
        Log.d("TAG", heMaiItem.toString());
        tv_amount_num2.setText(heMaiItem.getSchemeCost());
        tv_each_num2.setText(heMaiItem.getMinSubscriptionCost());
        Picasso.with(getContext()).load(heMaiItem.getHeadImg()).into(iv_head_img2);
        tv_he_mai_name2.setText(heMaiItem.getSponsorName());
        iv_lottery_img2.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMaiItem.getLotteryType()));
        tv_lottery_type2.setText(LotteryTypeConvertUtil.getNameByType(heMaiItem.getLotteryType()));
        roundBar2.setProgress(Double.parseDouble(heMaiItem.getProgressRate()));
        roundBar2.setSecondaryProgress(Double.parseDouble(heMaiItem.getBaodiProgressRate()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_the_hall:
                Intent intent = new Intent(context, HMHallActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_expert_customized:
                // The cast requires the context to be a BaseActivity. Without login, the login
                // screen opens with a fromTag extra in place of the expert screen.
                if (((BaseActivity)context).getApp().getHasLogin()) {
                    Intent intent1 = new Intent(context, CustomizationProfesserActivity.class);
                    context.startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.putExtra("fromTag","mine_item_click");
                    context.startActivity(intent1);
                }
                break;
            case R.id.iv_contest:
                // checkToLogin has already started the login flow when it returns false, so
                // nothing more is done here.
                if (checkToLogin()) {
                    LTSRingRaceActivity.actionStart(context,"");
                }
                break;
            case R.id.iv_documentary:
                context.startActivity(new Intent(context,GenDanHallActivity.class));
                break;
        }
    }

    private Html.ImageGetter getImageGetter() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                // The source is the src text from the HTML, so it must be a decimal resource id,
                // or parseInt throws NumberFormatException.
                int id = Integer.parseInt(source);
                drawable = getContext().getResources().getDrawable(id);
                // The span draws within these bounds; without them the drawable's bounds stay
                // empty and the icon takes no space.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        return imgGetter;
    }


    /**
     * 检查登录
     */
    public boolean checkToLogin() {
        // When not logged in, this starts the login flow through the application and returns
        // false; when logged in, it returns true and does nothing else.
        if (LotteryApplication.getInstace().getHasLogin() == false) {
            LotteryApplication.getInstace().goToLogin(context);
            return false;
        }
        return true;
    }
}

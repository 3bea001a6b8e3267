/*
 * Shows the first two HeMaiItem entries of a list on a home screen card and routes taps on four
 * entry points to other screens. Each entry shows a head image, sponsor name, lottery icon and
 * name, scheme cost, minimum share cost and a two-layer round progress bar. The constructors
 * inflate the layout into this view, look up both sets of widgets and style both progress bars
 * once; setHeMaiData then fills them. onClick starts activities through the context saved in the
 * constructor, so that context must be able to start activities, and for the expert entry it must
 * be a BaseActivity.
 */
package com.soldaro.pay.view;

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

import com.soldaro.newlottery.serializable.HeMaiItem;
import com.soldaro.newlottery.util.LotteryTypeConvertUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.CustomizationProfesserActivity;
import com.soldaro.pay.activity.GenDanHallActivity;
import com.soldaro.pay.activity.HMHallActivity;
import com.soldaro.pay.activity.LTSRingRaceActivity;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.widget.RoundProgressBar;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页合买
 */
public class HomeHeMaiView extends FrameLayout implements View.OnClickListener {
    /**
     * Used by onClick and checkToLogin. It is assigned after initView and initListener run, which
     * works because only click handlers read it, and they run later.
     */
    private Context context;
    private ImageView iv_head_img;
    private ImageView iv_head_img2;

    private TextView tv_amount_num;
    private TextView tv_amount_num2;

    private TextView tv_each_num;
    private TextView tv_each_num2;

    private TextView tv_he_mai_name;
    private TextView tv_he_mai_name2;

    private ImageView iv_lottery_img;
    private ImageView iv_lottery_img2;

    private TextView tv_lottery_type;
    private TextView tv_lottery_type2;

    private RoundProgressBar roundBar;
    private RoundProgressBar roundBar2;


    private View mView;
    /**
     * Holds the last list given to setHeMaiData, even when that list is null or has fewer than two
     * entries.
     */
    private List<HeMaiItem> heMaiItems;


    public HomeHeMaiView(Context context) {
        this(context, null);
    }

    public HomeHeMaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout to this FrameLayout and returns
        // this view, so mView and this are the same object and the lookups below search the
        // inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_home_bottom, this);
        initView();
        initListener();
        this.context = context;
    }

    private void initView() {
        roundBar = (RoundProgressBar) mView.findViewById(com.telsaren.lottery.R.id.roundBar);
        tv_amount_num = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_amount_num);
        tv_each_num = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_each_num);
        iv_head_img = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_head_img);
        tv_he_mai_name = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_he_mai_name);
        iv_lottery_img = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_lottery_img);
        tv_lottery_type = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_lottery_type);

        roundBar2 = (RoundProgressBar) mView.findViewById(com.telsaren.lottery.R.id.roundBar2);
        tv_amount_num2 = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_amount_num2);
        tv_each_num2 = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_each_num2);
        iv_head_img2 = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_head_img2);
        tv_he_mai_name2 = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_he_mai_name2);
        iv_lottery_img2 = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_lottery_img2);
        tv_lottery_type2 = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_lottery_type2);

        // the img src is a drawable resource id resolved by getImageGetter()
        Spanned spanned = Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>", getImageGetter(), null);

        // Both bars share one Spanned: a line break followed by the progress icon. Html.fromHtml
        // calls the image getter while parsing, so the drawable is loaded here rather than at draw
        // time.
        roundBar.setSpanText(null, spanned, null);
        // The main text is 14dp and the second text 10dp, converted to pixels by PixelUtil, in two
        // different colour resources.
        roundBar.setMainTextProperty(PixelUtil.dip2px(getContext(), 14), getResources().getColor(R.color.color_ff3b30), 1);
        roundBar.setSecondTextProperty(PixelUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_ff8700), 1);

        roundBar2.setSpanText(null, spanned, null);
        roundBar2.setMainTextProperty(PixelUtil.dip2px(getContext(), 14), getResources().getColor(R.color.color_ff3b30), 1);
        roundBar2.setSecondTextProperty(PixelUtil.dip2px(getContext(), 10), getResources().getColor(R.color.color_ff8700), 1);

    }

    private void initListener() {
        mView.findViewById(com.telsaren.lottery.R.id.ll_the_hall).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.iv_expert_customized).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.iv_contest).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.iv_documentary).setOnClickListener(this);
    }

    /**
     * Fills the cards only when the list has at least two entries. With null or a shorter list the
     * widgets keep what they showed before, and entries after the second are ignored.
     */
    public void setHeMaiData(List<HeMaiItem> heMaiList) {
        heMaiItems = heMaiList;
        if (heMaiList == null || heMaiList.size() < 2) {
            return;
        }
        setFirstHeMai(heMaiList.get(0));
        setSecondHeMai(heMaiList.get(1));
    }

    /**
     * Fills the first card from one item, and a null item leaves the card unchanged. The lottery
     * type is mapped to both an icon and a name, and Picasso loads the head image asynchronously
     * into its ImageView.
     */
    private void setFirstHeMai(HeMaiItem heMaiFirst) {
        if (heMaiFirst == null) {
            return;
        }
        Log.d("TAG", heMaiFirst.toString());
        tv_amount_num.setText(heMaiFirst.getSchemeCost());
        tv_each_num.setText(heMaiFirst.getMinSubscriptionCost());
        Picasso.with(getContext()).load(heMaiFirst.getHeadImg()).into(iv_head_img);
        tv_he_mai_name.setText(heMaiFirst.getSponsorName());
        iv_lottery_img.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMaiFirst.getLotteryType()));
        tv_lottery_type.setText(LotteryTypeConvertUtil.getNameByType(heMaiFirst.getLotteryType()));
        // Both rates are strings parsed as doubles. A null rate throws NullPointerException and a
        // non-numeric one throws NumberFormatException, leaving the card partly filled. The
        // progress rate drives the main layer and the baodi rate drives the secondary layer.
        roundBar.setProgress(Double.parseDouble(heMaiFirst.getProgressRate()));
        roundBar.setSecondaryProgress(Double.parseDouble(heMaiFirst.getBaodiProgressRate()));

    }

    /**
     * Works like setFirstHeMai, but writes to the second card's widgets and roundBar2.
     */
    private void setSecondHeMai(HeMaiItem heMaiSecond) {
        if (heMaiSecond == null) {
            return;
        }
        Log.d("TAG", heMaiSecond.toString());
        tv_amount_num2.setText(heMaiSecond.getSchemeCost());
        tv_each_num2.setText(heMaiSecond.getMinSubscriptionCost());
        Picasso.with(getContext()).load(heMaiSecond.getHeadImg()).into(iv_head_img2);
        tv_he_mai_name2.setText(heMaiSecond.getSponsorName());
        iv_lottery_img2.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMaiSecond.getLotteryType()));
        tv_lottery_type2.setText(LotteryTypeConvertUtil.getNameByType(heMaiSecond.getLotteryType()));
        roundBar2.setProgress(Double.parseDouble(heMaiSecond.getProgressRate()));
        roundBar2.setSecondaryProgress(Double.parseDouble(heMaiSecond.getBaodiProgressRate()));
    }

    /**
     * The hall and documentary entries open their screens without a login check. The expert entry
     * checks login through the host BaseActivity's app. The contest entry goes through
     * checkToLogin instead.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.ll_the_hall:
                intent = new Intent(context, HMHallActivity.class);
                context.startActivity(intent);
                break;
            case com.telsaren.lottery.R.id.iv_expert_customized:
                // This casts the saved context, so the branch throws ClassCastException if the
                // view was created with any context other than a BaseActivity.
                if (((BaseActivity) context).getApp().getHasLogin()) {
                    intent = new Intent(context, CustomizationProfesserActivity.class);
                    context.startActivity(intent);
                } else {
                    // When not logged in, this opens LoginActivity with a fromTag extra instead of
                    // the expert screen.
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("fromTag", "mine_item_click");
                    context.startActivity(intent);
                }
                break;
            case com.telsaren.lottery.R.id.iv_contest:
                if (checkToLogin()) {
                    // Starts the contest screen with an empty string argument, and only after
                    // checkToLogin returns true.
                    LTSRingRaceActivity.actionStart(context, "");
                }
                break;
            case com.telsaren.lottery.R.id.iv_documentary:
                context.startActivity(new Intent(context, GenDanHallActivity.class));
                break;
        }
    }

    /**
     * Returns true when the application reports a logged-in user. Otherwise it asks the
     * application to start its login flow from this view's context and returns false, so callers
     * skip their action.
     */
    public boolean checkToLogin() {
        if (!LotteryApplication.getInstace().getHasLogin()) {
            LotteryApplication.getInstace().goToLogin(context);
            return false;
        } else
            return true;
    }

    /**
     * Builds the getter that Html.fromHtml uses for img tags. The src is parsed as an int and
     * loaded as a drawable, so any src that is not a decimal resource id throws
     * NumberFormatException. Bounds are set to the intrinsic size because a drawable with empty
     * bounds would take no space in the text.
     */
    private Html.ImageGetter getImageGetter() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                drawable = HomeHeMaiView.this.getContext().getResources().getDrawable(
                        Integer.parseInt(source));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        return imgGetter;
    }
}

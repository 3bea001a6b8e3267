/*
 * Shows a home-screen bottom panel with two group-buy plan cards and four shortcut entries.
 * getFragment packs the plan list into the fragment arguments, and onCreateView reads it back,
 * inflates the layout, binds the view fields, attaches click handling, then fills both cards. Each
 * card pairs a round progress bar with the plan amount, per-share cost, sponsor avatar and name,
 * and the lottery icon and name. The view fields exist only after initView has run, so filling the
 * cards must come after it. Tapping a shortcut shows a short toast naming that entry.
 */
package com.soldaro.pay.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.serializable.HeMaiItem;
import com.soldaro.newlottery.util.LotteryTypeConvertUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.view.widget.RoundProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key for the plan list. getFragment and onCreateView must use the same key, or the
     * list reads back as null.
     */
    public static final String TAG_HE_MAI = "HE_MAI";

    /**
     * Root of the inflated layout. initView and initListener find their children in it, so both
     * must run after inflation.
     */
    private View mView;

    /**
     * Views of the first plan card. The fields ending in 2 below mirror these for the second card.
     */
    private RoundProgressBar roundBar;
    private TextView tv_amount_num;                    //合买方案金额
    private TextView tv_each_num;                      //每份认购金额
    private ImageView iv_head_img;
    private TextView tv_he_mai_name;                   //发起人
    private ImageView iv_lottery_img;
    private TextView tv_lottery_type;

    private RoundProgressBar roundBar2;
    private TextView tv_amount_num2;                    //合买方案金额
    private TextView tv_each_num2;                      //每份认购金额
    private ImageView iv_head_img2;
    private TextView tv_he_mai_name2;                   //发起人
    private ImageView iv_lottery_img2;
    private TextView tv_lottery_type2;

    /**
     * Plan list restored from the arguments. It stays null when the fragment was created without
     * arguments.
     */
    private ArrayList<HeMaiItem> heMaiItems;

    /**
     * The cast lets the list be stored as a Serializable, so callers must pass an ArrayList,
     * because any other List type fails here. A null list passes the cast, is stored as null, and
     * leaves both cards unfilled.
     */
    public static HomeBottomFragment getFragment(List<HeMaiItem> heMaiItems) {
        HomeBottomFragment fragment = new HomeBottomFragment();
        Bundle bundle = new Bundle();
        ArrayList<HeMaiItem> list = (ArrayList<HeMaiItem>) heMaiItems;
        bundle.putSerializable(TAG_HE_MAI, list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read on every view creation, so the list also comes back when the
        // fragment is recreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            heMaiItems = (ArrayList<HeMaiItem>) bundle.getSerializable(TAG_HE_MAI);
        }
        mView = inflater.inflate(R.layout.layout_home_bottom, container, false);
        initView();
        initListener();
        // Must follow initView, because the card setters write into the fields that initView looks
        // up.
        setHeMaiData(heMaiItems);
        return mView;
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

        // The img source is a drawable resource id, resolved by getImageGetter()
        Spanned textSec = Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>", getImageGetter(), null);
        roundBar.setSpanText(null, textSec, null);
        // Main text is 14dp converted to pixels for this screen. The secondary text below uses
        // 10dp.
        roundBar.setMainTextProperty(PixelUtil.dip2px(getActivity(), 14.0F),
                getResources().getColor(R.color.color_ff3b30), 1);
        roundBar.setSecondTextProperty(PixelUtil.dip2px(getActivity(), 10.0F),
                getResources().getColor(R.color.color_ff8700), 1);

        roundBar2.setSpanText(null, textSec, null);
        roundBar2.setMainTextProperty(PixelUtil.dip2px(getActivity(), 14.0F),
                getResources().getColor(R.color.color_ff3b30), 1);
        roundBar2.setSecondTextProperty(PixelUtil.dip2px(getActivity(), 10.0F),
                getResources().getColor(R.color.color_ff8700), 1);
    }

    private void initListener() {
        mView.findViewById(com.telsaren.lottery.R.id.ll_the_hall).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.iv_expert_customized).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.iv_contest).setOnClickListener(this);
        mView.findViewById(com.telsaren.lottery.R.id.iv_documentary).setOnClickListener(this);
    }

    private void setHeMaiData(List<HeMaiItem> heMaiData) {
        // Both cards are filled only when at least two plans exist, so with one plan neither card
        // is filled. For a list of three, items 0 and 1 are shown and item 2 is ignored.
        if (heMaiData == null || heMaiData.size() < 2) {
            return;
        }
        setFirstHeMai(heMaiData.get(0));
        setSecondHeMai(heMaiData.get(1));
    }

    /**
     * The rate strings go through Double.parseDouble, so a null rate throws NullPointerException
     * and a non-numeric one throws NumberFormatException. For example, "45.5" becomes
     * setProgress(45.5). progressRate drives the main progress and baodiProgressRate drives the
     * secondary progress.
     */
    private void setFirstHeMai(HeMaiItem heMai) {
        if (heMai == null) {
            return;
        }
        Log.d("TAG", heMai.toString());
        tv_amount_num.setText(heMai.getSchemeCost());
        tv_each_num.setText(heMai.getMinSubscriptionCost());
        // Picasso loads the avatar asynchronously, so the image can appear after the text fields.
        Picasso.with(getActivity()).load(heMai.getHeadImg()).into(iv_head_img);
        tv_he_mai_name.setText(heMai.getSponsorName());
        iv_lottery_img.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMai.getLotteryType()));
        tv_lottery_type.setText(LotteryTypeConvertUtil.getNameByType(heMai.getLotteryType()));
        roundBar.setProgress(Double.parseDouble(heMai.getProgressRate()));
        roundBar.setSecondaryProgress(Double.parseDouble(heMai.getBaodiProgressRate()));
    }

    /**
     * Same steps as setFirstHeMai, writing into the second card's views and roundBar2.
     */
    private void setSecondHeMai(HeMaiItem heMai) {
        if (heMai == null) {
            return;
        }
        Log.d("TAG", heMai.toString());
        tv_amount_num2.setText(heMai.getSchemeCost());
        tv_each_num2.setText(heMai.getMinSubscriptionCost());
        Picasso.with(getActivity()).load(heMai.getHeadImg()).into(iv_head_img2);
        tv_he_mai_name2.setText(heMai.getSponsorName());
        iv_lottery_img2.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMai.getLotteryType()));
        tv_lottery_type2.setText(LotteryTypeConvertUtil.getNameByType(heMai.getLotteryType()));
        roundBar2.setProgress(Double.parseDouble(heMai.getProgressRate()));
        roundBar2.setSecondaryProgress(Double.parseDouble(heMai.getBaodiProgressRate()));
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in initListener route here. Each one shows a toast with
        // its label, and any other id falls through with no effect.
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.ll_the_hall:      //合单大厅
                Toast.makeText(getActivity(), "合单大厅", Toast.LENGTH_SHORT).show();
                break;
            case com.telsaren.lottery.R.id.iv_expert_customized:     //专家定制
                Toast.makeText(getActivity(), "专家定制", Toast.LENGTH_SHORT).show();
                break;
            case com.telsaren.lottery.R.id.iv_contest:               //擂台赛
                Toast.makeText(getActivity(), "擂台赛", Toast.LENGTH_SHORT).show();
                break;
            case com.telsaren.lottery.R.id.iv_documentary:           //跟单
                Toast.makeText(getActivity(), "跟单", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Resolves the img source in the HTML built in initView. The source is the decimal string of a
     * drawable resource id, and it is parsed back to an int, so a non-numeric source throws
     * NumberFormatException.
     */
    private Html.ImageGetter getImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int resourceId = Integer.parseInt(source);
                // getActivity() must be non-null here. That holds because Html.fromHtml calls this
                // getter during initView, while the fragment is attached.
                Drawable drawable = getActivity().getResources().getDrawable(resourceId);
                // Bounds default to empty, and Html's image spans would then draw nothing, so the
                // intrinsic size is applied.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        return imageGetter;
    }

    /**
     * Plain holder of the same string fields the cards read from HeMaiItem. It has no methods, and
     * nothing in this fragment creates it.
     */
    public static class HeMai {

        private String id;
        private String sponsorId;
        private String sponsorName;
        private String lotteryType;
        private String schemeCost;
        private String progressRate;
        private String baodiProgressRate;
        private String remainingUnit;
        private String headImg;
        private String minSubscriptionCost;

    }

}

/*
 * Fills a home-screen panel with two HeMaiItem cards and wires four shortcut views to click
 * handling. getFragment stores the item list in the fragment arguments, and onCreateView reads it
 * back, inflates the layout, binds the widgets, attaches listeners, then fills the cards from the
 * first two items. initView must run before setHeMaiData, because the fill methods write into the
 * view fields that initView assigns. Shortcut taps only show a toast with the label of the tapped
 * entry.
 */
package com.telsaren.lottery.fragment;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.widget.RoundProgressBar;
import com.telsaren.newlottery.serializable.HeMaiItem;
import com.telsaren.newlottery.util.LotteryTypeConvertUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key that getFragment writes the list under and onCreateView reads it back from.
     */
    public static final String TAG_HE_MAI = "HE_MAI";
    private View mView;
    private ArrayList<HeMaiItem> heMaiItems;
    private TextView tv_he_mai_name, tv_lottery_type, tv_amount_num, tv_each_num;
    private TextView tv_he_mai_name2, tv_lottery_type2, tv_amount_num2, tv_each_num2;
    private ImageView iv_head_img, iv_lottery_img;
    private ImageView iv_head_img2, iv_lottery_img2;
    private RoundProgressBar roundBar, roundBar2;

    /**
     * The list is cast to ArrayList so it can be stored as a Serializable, so any other List
     * implementation throws ClassCastException here.
     */
    public static HomeBottomFragment getFragment(List<HeMaiItem> list) {
        HomeBottomFragment fragment = new HomeBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_HE_MAI, (ArrayList<HeMaiItem>) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments heMaiItems stays null, and setHeMaiData then leaves both cards exactly
        // as inflated.
        if (bundle != null) {
            heMaiItems = (ArrayList<HeMaiItem>) bundle.getSerializable(TAG_HE_MAI);
        }
        // Passing false uses the container only for layout parameters and leaves attaching the
        // returned view to the fragment machinery.
        mView = inflater.inflate(R.layout.layout_home_bottom, container, false);

        initView();
        initListener();
        setHeMaiData(heMaiItems);
        return mView;
    }

    private void initView() {
        roundBar = (RoundProgressBar) mView.findViewById(R.id.roundBar);
        tv_amount_num = (TextView) mView.findViewById(R.id.tv_amount_num);
        tv_each_num = (TextView) mView.findViewById(R.id.tv_each_num);
        iv_head_img = (ImageView) mView.findViewById(R.id.iv_head_img);
        tv_he_mai_name = (TextView) mView.findViewById(R.id.tv_he_mai_name);
        iv_lottery_img = (ImageView) mView.findViewById(R.id.iv_lottery_img);
        tv_lottery_type = (TextView) mView.findViewById(R.id.tv_lottery_type);

        roundBar2 = (RoundProgressBar) mView.findViewById(R.id.roundBar2);
        tv_amount_num2 = (TextView) mView.findViewById(R.id.tv_amount_num2);
        tv_each_num2 = (TextView) mView.findViewById(R.id.tv_each_num2);
        iv_head_img2 = (ImageView) mView.findViewById(R.id.iv_head_img2);
        tv_he_mai_name2 = (TextView) mView.findViewById(R.id.tv_he_mai_name2);
        iv_lottery_img2 = (ImageView) mView.findViewById(R.id.iv_lottery_img2);
        tv_lottery_type2 = (TextView) mView.findViewById(R.id.tv_lottery_type2);

        // The drawable resource id is written as the img source so getImageGetter can parse it
        // back into an int, and the leading br puts the icon on its own line.
        String text = "<br><img src='" + R.drawable.icon_hemai_progress + "'/>";
        Spanned spanned = Html.fromHtml(text, getImageGetter(), null);
        roundBar.setSpanText(null, spanned, null);
        roundBar.setMainTextProperty(PixelUtil.dip2px(getActivity(), 14), getResources().getColor(R.color.color_ff3b30), 1);
        roundBar.setSecondTextProperty(PixelUtil.dip2px(getActivity(), 10), getResources().getColor(R.color.color_ff8700), 1);

        // The same Spanned instance is given to both progress bars, which get identical text
        // settings.
        roundBar2.setSpanText(null, spanned, null);
        roundBar2.setMainTextProperty(PixelUtil.dip2px(getActivity(), 14), getResources().getColor(R.color.color_ff3b30), 1);
        roundBar2.setSecondTextProperty(PixelUtil.dip2px(getActivity(), 10), getResources().getColor(R.color.color_ff8700), 1);
    }

    private void initListener() {
        mView.findViewById(R.id.ll_the_hall).setOnClickListener(this);
        mView.findViewById(R.id.iv_expert_customized).setOnClickListener(this);
        mView.findViewById(R.id.iv_contest).setOnClickListener(this);
        mView.findViewById(R.id.iv_documentary).setOnClickListener(this);
    }

    private void setHeMaiData(List<HeMaiItem> items) {
        // At least two items are required: a list of one fills neither card, and items after the
        // second are ignored.
        if (items == null || items.size() < 2) {
            return;
        }
        setFirstHeMai(items.get(0));
        setSecondHeMai(items.get(1));
    }

    /**
     * Text values are shown as given, while the two rates must be numeric strings, since
     * Double.parseDouble throws NumberFormatException on other text and NullPointerException on
     * null.
     */
    private void setFirstHeMai(HeMaiItem heMaiItem) {
        if (heMaiItem == null)
            return;
        Log.d("TAG", heMaiItem.toString());
        tv_amount_num.setText(heMaiItem.getSchemeCost());
        tv_each_num.setText(heMaiItem.getMinSubscriptionCost());
        // Picasso fetches the head image asynchronously and sets it on the view when loaded.
        Picasso.with(getActivity()).load(heMaiItem.getHeadImg()).into(iv_head_img);
        tv_he_mai_name.setText(heMaiItem.getSponsorName());
        // The same lottery type value drives both the icon and the label through
        // LotteryTypeConvertUtil.
        iv_lottery_img.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMaiItem.getLotteryType()));
        tv_lottery_type.setText(LotteryTypeConvertUtil.getNameByType(heMaiItem.getLotteryType()));
        roundBar.setProgress(Double.parseDouble(heMaiItem.getProgressRate()));
        roundBar.setSecondaryProgress(Double.parseDouble(heMaiItem.getBaodiProgressRate()));
    }

    /**
     * Same steps as setFirstHeMai, but writing into the second card's views and roundBar2.
     */
    private void setSecondHeMai(HeMaiItem heMaiItem) {
        if (heMaiItem == null)
            return;
        Log.d("TAG", heMaiItem.toString());
        tv_amount_num2.setText(heMaiItem.getSchemeCost());
        tv_each_num2.setText(heMaiItem.getMinSubscriptionCost());
        Picasso.with(getActivity()).load(heMaiItem.getHeadImg()).into(iv_head_img2);
        tv_he_mai_name2.setText(heMaiItem.getSponsorName());
        iv_lottery_img2.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(heMaiItem.getLotteryType()));
        tv_lottery_type2.setText(LotteryTypeConvertUtil.getNameByType(heMaiItem.getLotteryType()));
        roundBar2.setProgress(Double.parseDouble(heMaiItem.getProgressRate()));
        roundBar2.setSecondaryProgress(Double.parseDouble(heMaiItem.getBaodiProgressRate()));
    }

    @Override
    public void onClick(View v) {
        // Only the four ids registered in initListener are handled, and any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.ll_the_hall:
                Toast.makeText(getActivity(), "合单大厅", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_expert_customized:
                Toast.makeText(getActivity(), "专家定制", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_contest:
                Toast.makeText(getActivity(), "擂台赛", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_documentary:
                Toast.makeText(getActivity(), "跟单", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Resolves each img source in the HTML by treating it as a drawable resource id, which matches
     * how initView builds the img tag.
     */
    private Html.ImageGetter getImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // A source that is not a decimal integer throws NumberFormatException here and
                // aborts Html.fromHtml.
                int id = Integer.parseInt(source);
                Drawable d = getActivity().getResources().getDrawable(id);
                // The bounds give the drawable its intrinsic size, since with its default empty
                // bounds the inline image would take no space.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
        return imageGetter;
    }

    /**
     * Holds every value as a String, including costs and rates, matching the String values the
     * fragment reads from HeMaiItem through its getters.
     */
    public static class HeMai {
        private String id;
        private String sponsorId;
        private String lotteryType;
        private String schemeCost;
        private String minSubscriptionCost;//最小订购额
        private String remainingUnit;//剩余份数
        private String progressRate;//进度条
        private String baodiProgressRate;//保底进度条
        private String headImg;//头像
        private String sponsorName;
    }
}

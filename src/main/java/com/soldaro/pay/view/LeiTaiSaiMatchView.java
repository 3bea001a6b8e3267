/*
 * Fills one inflated match card from a single MBean: a header row with three text fields, two odds
 * rows with three options each, per-option selection and marker images, and three labels shown or
 * hidden by "0" flags. initView must run first, because it caches the row children into
 * index-ordered lists that setData later addresses by fixed positions. Row 1 yields only its
 * direct TextView children. Rows 2 and 3 also yield TextViews and ImageViews nested one level
 * inside FrameLayout children, in child order. Odds and flags arrive as pipe-separated strings
 * that getSplit turns into arrays.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LeiTaiSaiDaLeiBean;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

public class LeiTaiSaiMatchView extends FrameLayout {
    private static final String TAG = LeiTaiSaiMatchView.class.getSimpleName();

    private Context mContext;
    private LinearLayout ll_1, ll_2, ll_3;
    private TextView tv_l, tv_t,
            tv_top_secrecy, tv_bottom_secrecy, tv_secrecy;

    /**
     * Filled once by initView in child order; setTextViews reads indices 1 to 3, so the header row
     * needs at least four direct TextView children.
     */
    private List<TextView> ll_1_text_views = new ArrayList<>();
    private List<TextView> ll_2_text_views = new ArrayList<>();
    private List<TextView> ll_3_text_views = new ArrayList<>();

    private List<FrameLayout> ll_2_frameLayouts = new ArrayList<>();
    private List<FrameLayout> ll_3_frameLayouts = new ArrayList<>();

    /**
     * One entry per ImageView found inside the FrameLayout options, in child order;
     * setCaiGuoImageViews pairs them with flag entries by that position.
     */
    private List<ImageView> ll_2_imageViews = new ArrayList<>();
    private List<ImageView> ll_3_imageViews = new ArrayList<>();

    public LeiTaiSaiMatchView(Context context) {
        this(context, null);
    }

    public LeiTaiSaiMatchView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_lei_tai_sai_match_view, this);
        ll_1 = findViewById(com.telsaren.lottery.R.id.ll_1);
        ll_2 = findViewById(com.telsaren.lottery.R.id.ll_2);
        ll_3 = findViewById(com.telsaren.lottery.R.id.ll_3);

        tv_l = findViewById(com.telsaren.lottery.R.id.tv_l);
        tv_t = findViewById(com.telsaren.lottery.R.id.tv_t);

        tv_top_secrecy = findViewById(com.telsaren.lottery.R.id.tv_top_secrecy);
        tv_bottom_secrecy = findViewById(com.telsaren.lottery.R.id.tv_bottom_secrecy);
        tv_secrecy = findViewById(com.telsaren.lottery.R.id.tv_secrecy);

        findTextViewsByLayout(ll_1, ll_1_text_views);
        // For row 2, a direct TextView lands at index 0 and the TextViews inside each FrameLayout
        // follow, so three option frames give indices 1, 2 and 3.
        xGetView(ll_2, ll_2_text_views, ll_2_frameLayouts, ll_2_imageViews);
        xGetView(ll_3, ll_3_text_views, ll_3_frameLayouts, ll_3_imageViews);
    }


    /**
     * dataBean must be non-null and initView must already have filled the lists. For example, an
     * SFSPF of "1|0|0" selects only the first option label of row 2.
     */
    public void setData(LeiTaiSaiDaLeiBean.DataBean.ListBean.MBean dataBean) {
        setTextViews(dataBean);

        setSelectTextViews(ll_2_text_views, getSplit(dataBean.getSFSPF()));
        setSelectTextViews(ll_3_text_views, getSplit(dataBean.getSSPF()));

        setCaiGuoImageViews(ll_2_imageViews, getSplit(dataBean.getRFSPF()));
        setCaiGuoImageViews(ll_3_imageViews, getSplit(dataBean.getRSPF()));

        tv_l.setText(dataBean.getL());
        tv_t.setText(dataBean.getT());

        // Each label is visible only when its flag is exactly "0"; a null or any other value hides
        // it.
        setSecrecy("0".equals(dataBean.getM()),
                "0".equals(dataBean.getHFSPF()),
                "0".equals(dataBean.getHSPF())
        );
        setSecrecyText(dataBean.getS());
    }

    /**
     * Each odds string must split into three entries, otherwise indexing [1] or [2] throws. For
     * example, "1.85|3.20|4.10" becomes three labels prefixed with 胜, 平 and 负.
     */
    private void setTextViews(LeiTaiSaiDaLeiBean.DataBean.ListBean.MBean dataBean) {
        ll_1_text_views.get(1).setText(dataBean.getH());
        ll_1_text_views.get(2).setText(dataBean.getF());
        // "VS" in any letter case gets the grey colour; any other value gets the yellow one.
        if ("VS".equalsIgnoreCase(dataBean.getF())) {
            ll_1_text_views.get(2).setTextColor(Color.parseColor("#A6A9AC"));
        } else {
            ll_1_text_views.get(2).setTextColor(Color.parseColor("#FDF49D"));
        }
        ll_1_text_views.get(3).setText(dataBean.getG());

        ll_2_text_views.get(0).setText("0");
        String[] spFSPF = getSplit(dataBean.getSpFSPF());
        ll_2_text_views.get(1).setText("胜  " + spFSPF[0]);
        ll_2_text_views.get(2).setText("平  " + spFSPF[1]);
        ll_2_text_views.get(3).setText("负  " + spFSPF[2]);

        // 让球 胜 平 负
        ll_3_text_views.get(0).setText(dataBean.getRq());
        String[] spSPF = getSplit(dataBean.getSpSPF());
        ll_3_text_views.get(1).setText("胜  " + spSPF[0]);
        ll_3_text_views.get(2).setText("平  " + spSPF[1]);
        ll_3_text_views.get(3).setText("负  " + spSPF[2]);
    }


    /**
     * Splits on a literal pipe, escaped because split takes a regex. Null or empty input gives
     * three "0" entries. Java's split drops trailing empty strings, so "1|0|" yields only two
     * entries.
     */
    private String[] getSplit(String threeSpec) {
        if (TextUtils.isEmpty(threeSpec)) {
            return new String[]{"0", "0", "0"};
        }
        return threeSpec.split("\\" + "|");
    }

    /**
     * Label n+1 follows flag entry n: "1" selects it and anything else clears it. More than three
     * entries index past the label list and throw; fewer leave the remaining labels unchanged.
     */
    private void setSelectTextViews(List<TextView> textViews, String[] sfspfs) {
        /*
        * 注意角标，第一个为设置"0"，索引0。依次类推
        * */
        for (int i = 0; i < sfspfs.length; i++) {
            TextView textView = textViews.get(i + 1);
            if ("1".equals(sfspfs[i])) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

    /**
     * This loops over the image views, not the flags, so a marker without a matching flag entry
     * is hidden.
     */
    private void setCaiGuoImageViews(List<ImageView> imageViews, String[] sfspfs) {
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            // For example, flags "0|1" with three markers show only the second; the third is
            // hidden because its index is past the array.
            if (i < sfspfs.length && "1".equals(sfspfs[i])) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    private void setSecrecyText(String s) {
        tv_secrecy.setText(s);
    }

    /**
     * @param isSecrecy       为 true 时显示 tv_secrecy
     * @param isUnSplit       为 true 时显示 tv_top_secrecy
     * @param isUnSingleSplit 为 true 时显示 tv_bottom_secrecy
     */
    private void setSecrecy(boolean isSecrecy, boolean isUnSplit, boolean isUnSingleSplit) {
        tv_secrecy.setVisibility(isSecrecy ? VISIBLE : GONE);
        tv_top_secrecy.setVisibility(isUnSplit ? VISIBLE : GONE);
        tv_bottom_secrecy.setVisibility(isUnSingleSplit ? VISIBLE : GONE);
    }

    /**
     * Only direct children are checked; TextViews nested inside other groups of row 1 are not
     * collected.
     */
    private void findTextViewsByLayout(ViewGroup viewGroup, List<TextView> textViews) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof TextView) {
                textViews.add((TextView) viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Descends one level, and only into FrameLayout children; other ViewGroups and deeper nesting
     * are ignored.
     */
    private void xGetView(ViewGroup viewGroup, List<TextView> textViews, List<FrameLayout> frameLayouts, List<ImageView> imageViews) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                textViews.add((TextView) childAt);
            } else if (childAt instanceof FrameLayout) {
                frameLayouts.add((FrameLayout) childAt);
                FrameLayout tempLayout = (FrameLayout) childAt;
                for (int j = 0; j < tempLayout.getChildCount(); j++) {
                    if (tempLayout.getChildAt(j) instanceof TextView) {
                        textViews.add((TextView) tempLayout.getChildAt(j));
                    } else if (tempLayout.getChildAt(j) instanceof ImageView) {
                        imageViews.add((ImageView) tempLayout.getChildAt(j));
                    }
                }
            }
        }
    }

}

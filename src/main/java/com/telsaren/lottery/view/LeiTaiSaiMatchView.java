/*
 * Shows one match from a LeiTaiSaiDaLeiBean MBean. The constructor inflates the layout and
 * collects the row children into lists ordered by their position in the layout. setData then
 * writes texts, selected states, image visibility and the secrecy labels into those lists by fixed
 * index. The lists are filled once in initView, so setData relies on the layout order: ll_1 needs
 * at least four TextViews, and ll_2 and ll_3 each need at least four TextViews, counting those
 * inside their FrameLayouts. Pipe-separated bean strings are split by getSplit, and their fields
 * map to list positions 1 to 3.
 */
package com.telsaren.lottery.view;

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

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.LeiTaiSaiDaLeiBean;

import java.util.ArrayList;
import java.util.List;

public class LeiTaiSaiMatchView extends FrameLayout {

    private final static String TAG = LeiTaiSaiMatchView.class.getSimpleName();

    private Context mContext;

    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private TextView tv_l;
    private TextView tv_t;
    private TextView tv_top_secrecy;
    private TextView tv_bottom_secrecy;
    private TextView tv_secrecy;

    /**
     * For the ll_2 and ll_3 lists, index 0 takes a single value and indexes 1 to 3 take the three
     * outcome texts; the order is the child order gathered by findTextViewsByLayout and xGetView.
     */
    private List<TextView> ll_1_text_views = new ArrayList<>();
    private List<TextView> ll_2_text_views = new ArrayList<>();
    private List<TextView> ll_3_text_views = new ArrayList<>();
    private List<FrameLayout> ll_2_frameLayouts = new ArrayList<>();
    private List<FrameLayout> ll_3_frameLayouts = new ArrayList<>();
    private List<ImageView> ll_2_imageViews = new ArrayList<>();
    private List<ImageView> ll_3_imageViews = new ArrayList<>();


    public LeiTaiSaiMatchView(Context context) {
        this(context, null);
    }

    public LeiTaiSaiMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views under this FrameLayout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_lei_tai_sai_match_view, this);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        tv_l = (TextView) findViewById(R.id.tv_l);
        tv_t = (TextView) findViewById(R.id.tv_t);
        tv_top_secrecy = (TextView) findViewById(R.id.tv_top_secrecy);
        tv_bottom_secrecy = (TextView) findViewById(R.id.tv_bottom_secrecy);
        tv_secrecy = (TextView) findViewById(R.id.tv_secrecy);

        findTextViewsByLayout(ll_1, ll_1_text_views);
        xGetView(ll_2, ll_2_text_views, ll_2_frameLayouts, ll_2_imageViews);
        xGetView(ll_3, ll_3_text_views, ll_3_frameLayouts, ll_3_imageViews);
    }

    /**
     * Text is written first, then the selected states for rows 2 and 3, then image visibility,
     * then the labels. The odds strings read in setTextViews must split into at least three
     * fields, since indexes 0 to 2 are read without a length check.
     */
    public void setData(LeiTaiSaiDaLeiBean.DataBean.ListBean.MBean mBean) {

        setTextViews(mBean);

        setSelectTextViews(ll_2_text_views, getSplit(mBean.getSFSPF()));
        setSelectTextViews(ll_3_text_views, getSplit(mBean.getSSPF()));

        setCaiGuoImageViews(ll_2_imageViews, getSplit(mBean.getRFSPF()));
        setCaiGuoImageViews(ll_3_imageViews, getSplit(mBean.getRSPF()));

        tv_l.setText(mBean.getL());
        tv_t.setText(mBean.getT());

        // Each label is shown only when its bean field is exactly "0"; a null or any other value
        // hides it, because the literal is the receiver of equals.
        setSecrecy("0".equals(mBean.getM()), "0".equals(mBean.getHFSPF()), "0".equals(mBean.getHSPF()));
        setSecrecyText(mBean.getS());
    }

    private void setTextViews(LeiTaiSaiDaLeiBean.DataBean.ListBean.MBean mBean) {
        ll_1_text_views.get(1).setText(mBean.getH());
        ll_1_text_views.get(2).setText(mBean.getF());
        // A case-insensitive "VS" gets one fixed color and any other text gets the other.
        if ("VS".equalsIgnoreCase(mBean.getF())) {
            ll_1_text_views.get(2).setTextColor(Color.parseColor("#A6A9AC"));
        } else {
            ll_1_text_views.get(2).setTextColor(Color.parseColor("#FDF49D"));
        }
        ll_1_text_views.get(3).setText(mBean.getG());

        // The first view of row 2 is fixed to "0", while the first view of row 3 takes getRq
        // below.
        ll_2_text_views.get(0).setText("0");
        // For spFSPF "1.85|3.20|4.10" the three views read "胜  1.85", "平  3.20" and "负  4.10"; an
        // empty value gives "胜  0" and so on.
        String[] sp = getSplit(mBean.getSpFSPF());
        ll_2_text_views.get(1).setText("胜  " + sp[0]);
        ll_2_text_views.get(2).setText("平  " + sp[1]);
        ll_2_text_views.get(3).setText("负  " + sp[2]);

        ll_3_text_views.get(0).setText(mBean.getRq());
        String[] sfc = getSplit(mBean.getSpSPF());
        ll_3_text_views.get(1).setText("胜  " + sfc[0]);
        ll_3_text_views.get(2).setText("平  " + sfc[1]);
        ll_3_text_views.get(3).setText("负  " + sfc[2]);
    }

    private String[] getSplit(String str) {
        if (TextUtils.isEmpty(str)) {
            return new String[]{"0", "0", "0"};
        }
        // split takes a regular expression, so the pipe is escaped; an unescaped "|" would match
        // the empty string and split between every character.
        return str.split("\\|");
    }

    private void setSelectTextViews(List<TextView> textViews, String[] str) {
        // Field i drives the view at i + 1, so the first view is skipped. For "0|1|0", views 1 to
        // 3 become unselected, selected and unselected. Views beyond the number of fields keep
        // their earlier selected state.
        for (int i = 0; i < str.length; i++) {
            textViews.get(i + 1).setSelected("1".equals(str[i]));
        }
    }

    /**
     * Loops over the image views; an image without a field is hidden.
     * A "1" shows the image and anything else hides it.
     */
    private void setCaiGuoImageViews(List<ImageView> imageViews, String[] str) {
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i < str.length && "1".equals(str[i]) ? VISIBLE : GONE);
        }
    }

    private void setSecrecyText(String s) {
        tv_secrecy.setText(s);
    }

    private void setSecrecy(boolean isShowSecrecy, boolean isSHowTopSecrecy, boolean isShowBottomSecrecy) {
        tv_secrecy.setVisibility(isShowSecrecy ? VISIBLE : GONE);
        tv_top_secrecy.setVisibility(isSHowTopSecrecy ? VISIBLE : GONE);
        tv_bottom_secrecy.setVisibility(isShowBottomSecrecy ? VISIBLE : GONE);
    }

    /**
     * Only direct children are checked, so TextViews nested inside other groups in ll_1 are not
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
     * Collects the direct TextView children, plus the TextView and ImageView children one level
     * down inside each direct FrameLayout, all in child order, so a row's text list mixes both
     * kinds by layout position. Other child types and deeper nesting are skipped.
     */
    private void xGetView(ViewGroup viewGroup, List<TextView> textViews, List<FrameLayout> frameLayouts, List<ImageView> imageViews) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                textViews.add((TextView) view);
            } else if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                frameLayouts.add(frameLayout);
                for (int j = 0; j < frameLayout.getChildCount(); j++) {
                    if (frameLayout.getChildAt(j) instanceof TextView) {
                        textViews.add((TextView) frameLayout.getChildAt(j));
                    } else if (frameLayout.getChildAt(j) instanceof ImageView) {
                        imageViews.add((ImageView) frameLayout.getChildAt(j));
                    }
                }
            }
        }
    }

}

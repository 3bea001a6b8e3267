/*
 * Renders a football/basketball title bar with a back arrow from the same layout as
 * ScoreOfLiveTitleView and listens for taps on the two tab containers and the arrow. Tab taps and
 * selectTab share one private handler per tab. Each handler restyles labels and triangle markers
 * and notifies the listener only when the tab differs from mLastClickedTabId. The back arrow goes
 * through getContext() and reaches onBackPressed only when that context is an Activity, so it does
 * not depend on the context field.
 */
package com.soldaro.pay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.soldaro.pay.R;

/**
 * Title view on the top of score activity,which has three parts:
 * <p/>
 * <li>tab item of football</li>
 * <li>tab item of basketball</li>
 * <li>back button</li>
 * <p/>
 * 包含足球，篮球标签
 *
 */
public class ScoreOfLiveTitleViewNew extends LinearLayout implements View.OnClickListener {

    /**
     * 标签栏标签ID，'足球'
     */
    public final static String FOOTBALL_TAB_ID = "football_tab";

    /**
     * 标签栏标签ID，'篮球'
     */
    public final static String BASKETBALL_TAB_ID = "basketball_tab";

    /**
     * Built from ScoreOfLiveTitleView's class name, not this class's.
     */
    private static final String TAG = ScoreOfLiveTitleView.class.getSimpleName();

    private TextView mFootBallTextView;

    private ImageView mFootBallUpperTriangleImageView;

    private TextView mBasketBallTextView;

    private ImageView mBasketBallUpperTriangleImageView;

    /**
     * 标签切换监听器
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener;

    /**
     * Football is the starting tab, so selecting football first fires no tab change.
     */
    private String mLastClickedTabId = FOOTBALL_TAB_ID;

    /**
     * Assigned only by the one-argument constructor; back handling reads getContext() instead.
     */
    private Context context;

    public ScoreOfLiveTitleViewNew(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains here, so the layout is inflated and listeners are bound before
        // the one-argument constructor assigns context.
        initView();
    }

    public ScoreOfLiveTitleViewNew(Context context) {
        this(context, null);
        this.context = context;
    }

    public ScoreOfLiveTitleViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing this as parent with no attachToRoot flag adds the inflated children directly
        // under this LinearLayout, which findViewById then searches.
        layoutInflater.inflate(R.layout.layout_title_score_of_live, this);

        mFootBallTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_football);
        mFootBallUpperTriangleImageView = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_football_upper_triangle);

        mBasketBallTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_basketball);
        mBasketBallUpperTriangleImageView = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_basketball_upper_triangle);

        // Clicks land on the containers around each label, and onClick matches them by view id.
        findViewById(com.telsaren.lottery.R.id.rl_football).setOnClickListener(this);

        findViewById(com.telsaren.lottery.R.id.rl_basketball).setOnClickListener(this);

        findViewById(com.telsaren.lottery.R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two tab areas switch tabs and the back arrow goes back; any other id has no effect.
        final int id = view.getId();
        if (id == com.telsaren.lottery.R.id.rl_basketball) {
            onClickBasketBall();
        } else if (id == com.telsaren.lottery.R.id.rl_football) {
            onClickFootBall();
        } else if (id == com.telsaren.lottery.R.id.iv_back) {
            // With a non-Activity context, such as a plain wrapper, a back tap does nothing rather
            // than failing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        }
    }

    /**
     * 点击足球栏目，由篮球临时切换标签
     */
    private void onClickFootBall() {

        // Full opacity and bold mark the chosen tab, half opacity and plain type the other. This
        // restyling happens on every call, even a repeat tap.
        mFootBallTextView.setAlpha(1f);
        mBasketBallTextView.setAlpha(0.5f);

        mFootBallTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mBasketBallTextView.setTypeface(Typeface.DEFAULT);

        mFootBallUpperTriangleImageView.setVisibility(View.VISIBLE);
        mBasketBallUpperTriangleImageView.setVisibility(View.GONE);

        if (mOnTabChangeListener != null) {
            if (!FOOTBALL_TAB_ID.equals(mLastClickedTabId)) {
                mOnTabChangeListener.onTabChanged(FOOTBALL_TAB_ID);
            }
        }
        // Updated even when no listener is set, so a listener added later only hears about changes
        // away from the current tab.
        mLastClickedTabId = FOOTBALL_TAB_ID;
    }

    /**
     * 点击篮球栏目，由足球临时切换标签
     */
    private void onClickBasketBall() {
        mFootBallTextView.setAlpha(0.5f);
        mBasketBallTextView.setAlpha(1f);

        mFootBallTextView.setTypeface(Typeface.DEFAULT);
        mBasketBallTextView.setTypeface(Typeface.DEFAULT_BOLD);

        mFootBallUpperTriangleImageView.setVisibility(View.GONE);
        mBasketBallUpperTriangleImageView.setVisibility(View.VISIBLE);

        if (mOnTabChangeListener != null) {
            if (!BASKETBALL_TAB_ID.equals(mLastClickedTabId)) {
                // Example: from football, tapping basketball fires
                // onTabChanged(BASKETBALL_TAB_ID). Tapping it again only restyles.
                mOnTabChangeListener.onTabChanged(BASKETBALL_TAB_ID);
            }
        }
        mLastClickedTabId = BASKETBALL_TAB_ID;
    }

    /**
     * 外部切换到指定标签
     *
     * @param tabId
     */
    public void selectTab(String tabId) {
        // tabId must be non-null, since a String switch throws NullPointerException on null. Ids
        // other than the two constants are ignored.
        switch (tabId) {
            case FOOTBALL_TAB_ID:
                onClickFootBall();
                break;
            case BASKETBALL_TAB_ID:
                onClickBasketBall();
                break;
            default:
                break;
        }
    }

    public void setOnTabChangedListener(final TabHost.OnTabChangeListener tabChangeListener) {
        // Holds a single listener; a new call replaces the old one, and null turns notifications
        // off.
        mOnTabChangeListener = tabChangeListener;
    }
}

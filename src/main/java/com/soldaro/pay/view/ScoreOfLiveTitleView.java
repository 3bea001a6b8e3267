/*
 * Shows a title bar with football and basketball tabs and a back arrow, inflated from one layout
 * with this view as the click listener. A tab tap or an outside selectTab call runs the same
 * private handler. That handler restyles both labels and triangle markers, then tells the
 * registered listener only when the tab differs from mLastClickedTabId, the state shared by clicks
 * and selectTab. The back arrow is forwarded to the ScoreOfLiveActivity kept in context.
 */
package com.soldaro.pay.view;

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
import com.soldaro.pay.activity.ScoreOfLiveActivity;

/**
 * Title view on the top of score activity,which has three parts:
 * <p/>
 * <li>tab item of football</li>
 * <li>tab item of basketball</li>
 * <li>back button</li>
 * <p/>
 * 包含足球，篮球，返回处理
 *
 */
public class ScoreOfLiveTitleView extends LinearLayout implements View.OnClickListener {

    /**
     * 标签栏标签ID，'足球'
     */
    public final static String FOOTBALL_TAB_ID = "football_tab";

    /**
     * 标签栏标签ID，'篮球'
     */
    public final static String BASKETBALL_TAB_ID = "basketball_tab";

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
     * Starts at football, so a first football tap or selectTab(FOOTBALL_TAB_ID) restyles the views
     * but fires no tab change.
     */
    private String mLastClickedTabId = FOOTBALL_TAB_ID;

    /**
     * Set only by the one- and two-argument constructors, after initView has already run. The
     * two-argument one keeps it only when the context is a ScoreOfLiveActivity.
     */
    private ScoreOfLiveActivity context;

    public ScoreOfLiveTitleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ScoreOfLiveTitleView(Context context) {
        this(context, null);
        // The one-argument form needs a ScoreOfLiveActivity context; any other context fails this
        // cast with ClassCastException.
        this.context = (ScoreOfLiveActivity) context;
    }

    public ScoreOfLiveTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (context instanceof ScoreOfLiveActivity) {
            this.context = (ScoreOfLiveActivity) context;
        }
    }

    private void initView() {

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below search this view's own hierarchy.
        layoutInflater.inflate(R.layout.layout_title_score_of_live, this);

        mFootBallTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_football);
        mFootBallUpperTriangleImageView = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_football_upper_triangle);

        mBasketBallTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_basketball);
        mBasketBallUpperTriangleImageView = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_basketball_upper_triangle);

        // The click targets are the tab containers and the back image, not the labels, and onClick
        // tells them apart by view id.
        findViewById(com.telsaren.lottery.R.id.rl_football).setOnClickListener(this);

        findViewById(com.telsaren.lottery.R.id.rl_basketball).setOnClickListener(this);

        findViewById(com.telsaren.lottery.R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Ids other than these three are ignored.
        if (id == com.telsaren.lottery.R.id.iv_back) {
            context.onBackPressed();
        } else if (id == com.telsaren.lottery.R.id.rl_basketball) {
            onClickBasketBall();
        } else if (id == com.telsaren.lottery.R.id.rl_football) {
            onClickFootBall();
        }
    }

    /**
     * 点击足球栏目，由篮球临时切换标签
     */
    private void onClickFootBall() {

        // The chosen tab gets full opacity and bold type, the other half opacity and plain type.
        // These steps run on every call, even when football is already showing.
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
        // Recorded even when no listener is set, so a listener registered later is not told about
        // the tab already showing.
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
            // Example: from football, a basketball tap calls onTabChanged(BASKETBALL_TAB_ID) once.
            // A second basketball tap repeats the styling but skips the callback.
            if (!BASKETBALL_TAB_ID.equals(mLastClickedTabId)) {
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
        // A switch on a String throws NullPointerException for a null tabId. Unknown ids fall to
        // default and change nothing, leaving mLastClickedTabId as it was.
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
        // Replaces any earlier listener. Passing null stops notifications while the tab styling
        // keeps working.
        mOnTabChangeListener = tabChangeListener;
    }
}

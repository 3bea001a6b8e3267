/*
 * Draws the same football and basketball title bar as ScoreOfLiveTitleView from the same layout,
 * but works with any Context. Tab clicks and selectTab calls both go through onClickFootBall or
 * onClickBasketBall. These restyle the two tabs and call the TabHost.OnTabChangeListener only when
 * the chosen tab differs from mLastClickedTabId. The back button finds the host activity through
 * getContext() at click time rather than through a field kept from construction.
 */
package com.telsaren.lottery.view;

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

import com.telsaren.lottery.R;

public class ScoreOfLiveTitleViewNew extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ScoreOfLiveTitleView.class.getSimpleName();

    public static final String FOOTBALL_TAB_ID = "football_tab";
    public static final String BASKETBALL_TAB_ID = "basketball_tab";

    private Context context;

    private TextView mFootBallTextView;
    private ImageView mFootBallUpperTriangleImageView;
    private TextView mBasketBallTextView;
    private ImageView mBasketBallUpperTriangleImageView;

    /**
     * Football is assumed selected at start, so selecting football first fires no listener call.
     */
    private String mLastClickedTabId = FOOTBALL_TAB_ID;

    private TabHost.OnTabChangeListener mOnTabChangeListener;

    public ScoreOfLiveTitleViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreOfLiveTitleViewNew(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Both shorter constructors end up here, so the layout is inflated exactly once whichever
     * constructor is used.
     */
    public ScoreOfLiveTitleViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_title_score_of_live, this);
        mFootBallTextView = (TextView)findViewById(R.id.tv_football);
        mFootBallUpperTriangleImageView = (ImageView)findViewById(R.id.iv_football_upper_triangle);
        mBasketBallTextView = (TextView)findViewById(R.id.tv_basketball);
        mBasketBallUpperTriangleImageView = (ImageView)findViewById(R.id.iv_basketball_upper_triangle);
        findViewById(R.id.rl_football).setOnClickListener(this);
        findViewById(R.id.rl_basketball).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_football:
                onClickFootBall();
                break;
            case R.id.rl_basketball:
                onClickBasketBall();
                break;
            case R.id.iv_back:
                // A back click is ignored when the context is not an Activity, such as an
                // application context.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    private void onClickFootBall(){
        // The selected tab gets opacity 1, bold text and a visible marker; the other tab gets
        // opacity 0.5, normal text and a hidden marker. The views keep the layout's styling until
        // the first selection.
        mFootBallTextView.setAlpha(1F);
        mBasketBallTextView.setAlpha(0.5F);
        mFootBallTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mBasketBallTextView.setTypeface(Typeface.DEFAULT);
        mFootBallUpperTriangleImageView.setVisibility(View.VISIBLE);
        mBasketBallUpperTriangleImageView.setVisibility(View.GONE);
        if(mOnTabChangeListener != null && !FOOTBALL_TAB_ID.equals(mLastClickedTabId)){
            mOnTabChangeListener.onTabChanged(FOOTBALL_TAB_ID);
        }
        mLastClickedTabId = FOOTBALL_TAB_ID;
    }

    private void onClickBasketBall(){
        mFootBallTextView.setAlpha(0.5F);
        mBasketBallTextView.setAlpha(1F);
        mFootBallTextView.setTypeface(Typeface.DEFAULT);
        mBasketBallTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mFootBallUpperTriangleImageView.setVisibility(View.GONE);
        mBasketBallUpperTriangleImageView.setVisibility(View.VISIBLE);
        // The listener is called before mLastClickedTabId changes. For example, starting from
        // football, a basketball click reports basketball_tab once, and a second basketball click
        // reports nothing.
        if(mOnTabChangeListener != null && !BASKETBALL_TAB_ID.equals(mLastClickedTabId)){
            mOnTabChangeListener.onTabChanged(BASKETBALL_TAB_ID);
        }
        mLastClickedTabId = BASKETBALL_TAB_ID;
    }

    /**
     * Follows the same path as a click, so a change made from code also notifies the listener.
     * Unknown ids are ignored, and a null id throws NullPointerException.
     */
    public void selectTab(String tabId) {
        switch(tabId) {
            case FOOTBALL_TAB_ID:
                onClickFootBall();
                break;
            case BASKETBALL_TAB_ID:
                onClickBasketBall();
                break;
        }
    }

    /**
     * With null, selections still restyle the tabs and update mLastClickedTabId but notify nobody.
     */
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }
}

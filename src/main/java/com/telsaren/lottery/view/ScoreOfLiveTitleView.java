/*
 * Draws a title bar with football and basketball tabs plus a back button, and reports tab switches
 * to a TabHost.OnTabChangeListener. Clicks on the two tab areas and selectTab calls from code both
 * pass through onClickFootBall or onClickBasketBall. These restyle the tabs and notify the
 * listener only when the chosen tab differs from the one stored in mLastClickedTabId. The back
 * button forwards to the ScoreOfLiveActivity held from construction.
 */
package com.telsaren.lottery.view;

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
import com.telsaren.lottery.activity.ScoreOfLiveActivity;

public class ScoreOfLiveTitleView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ScoreOfLiveTitleView.class.getSimpleName();

    public static final String FOOTBALL_TAB_ID = "football_tab";
    public static final String BASKETBALL_TAB_ID = "basketball_tab";

    /**
     * Set only when the constructing context is a ScoreOfLiveActivity; the back click calls
     * onBackPressed on it.
     */
    private ScoreOfLiveActivity context;

    private TextView mFootBallTextView;
    private ImageView mFootBallUpperTriangleImageView;
    private TextView mBasketBallTextView;
    private ImageView mBasketBallUpperTriangleImageView;

    /**
     * Starts as football, so the first football selection restyles the tabs without calling the
     * listener.
     */
    private String mLastClickedTabId = FOOTBALL_TAB_ID;

    private TabHost.OnTabChangeListener mOnTabChangeListener;

    public ScoreOfLiveTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreOfLiveTitleView(Context context) {
        this(context, null);
        // This runs after the three-argument constructor and repeats its assignment with an
        // unchecked cast, so this constructor needs a ScoreOfLiveActivity context or the cast
        // throws ClassCastException.
        this.context = (ScoreOfLiveActivity) context;
    }

    public ScoreOfLiveTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof ScoreOfLiveActivity) {
            this.context = (ScoreOfLiveActivity) context;
        }
        initView();
    }

    private void initView() {
        // Inflating with a non-null root and no attachToRoot argument attaches the layout to this
        // view, which the lookups below rely on.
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
                context.onBackPressed();
                break;
            default:
                break;
        }
    }

    private void onClickFootBall(){
        // The chosen tab gets full opacity, bold text and its triangle marker, while the other
        // gets half opacity, normal text and a hidden marker. Tab styles are set only here and in
        // onClickBasketBall, so until one of them runs the tabs look as the layout defines them.
        mFootBallTextView.setAlpha(1F);
        mBasketBallTextView.setAlpha(0.5F);
        mFootBallTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mBasketBallTextView.setTypeface(Typeface.DEFAULT);
        mFootBallUpperTriangleImageView.setVisibility(View.VISIBLE);
        mBasketBallUpperTriangleImageView.setVisibility(View.GONE);
        // The listener fires before mLastClickedTabId is updated, so it reports only a real
        // change; repeated clicks on the same tab restyle it but stay silent.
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
        if(mOnTabChangeListener != null && !BASKETBALL_TAB_ID.equals(mLastClickedTabId)){
            mOnTabChangeListener.onTabChanged(BASKETBALL_TAB_ID);
        }
        mLastClickedTabId = BASKETBALL_TAB_ID;
    }

    /**
     * Lets code select a tab as if it were clicked, including the listener call when the tab
     * changes. An id other than the two constants does nothing, and a null id throws
     * NullPointerException from the String switch.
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
     * Passing null stops notifications, but the tabs still restyle and mLastClickedTabId still
     * updates.
     */
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }
}

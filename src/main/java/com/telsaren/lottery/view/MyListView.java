/*
 * Implements a ListView with a pull-down header that starts a refresh and a footer row that starts
 * loading more. Touch moves drive a four-state header machine (mHeadState), and each change is
 * drawn by changeHeaderViewByState. A separate list state (mState) records whether a refresh or a
 * load is in flight, so a second one is not started. Scroll callbacks track the first and last
 * visible rows, and onLoadMore fires when the footer reaches the bottom and scrolling stops.
 * Callers end a load with onLoadDataComplete or setToIdleState, which reset the header or footer
 * and return mState to IDLE.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.lottery.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 可以下拉刷新、上拉加载更多
 *
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    
    /**
     * Values of mState, exposed through getState; a refresh or a load-more is tracked, never both.
     */
    public static final int IDLE = 0;
    public static final int PULL_REFRESH = 1;
    public static final int LOAD_MORE = 2;

    /**
     * Drag damping: the header moves one pixel per 2.3 pixels of finger travel.
     */
    private static final float RATIO = 2.3f;
    
    /** 头部状态*/
    private static final int RELEASE_TO_REFRESH = 0;
    /**
     * Header states; DONE keeps the header hidden above the list, REFRESHING shows all of it.
     */
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    
    /**
     * Raw row positions from onScroll, counting the header as row 0.
     */
    private int mFirstItemIndex;
    private int mLastItemIndex;
    /**
     * Measured header height in pixels; the hidden state uses it as negative top padding.
     */
    private int mHeadContentHeight;
    
    /** 头部状态*/
    private int mHeadState;
    private int mState = IDLE;
    
    private String mLastUpdateTime = "";
    
    /**
     * Y of the touch that started the current drag, in view coordinates.
     */
    private int mStartY;
    /**
     * Never assigned, so it stays 0 and the release threshold equals the full header height.
     */
    private int mImageHeight;
    
    /**
     * True once a drag has a start point taken at the top of the list. It is cleared on ACTION_UP
     * and ACTION_CANCEL.
     */
    private boolean mIsRecored;
    /**
     * Set on entering RELEASE_TO_REFRESH so that falling back to PULL_TO_REFRESH plays the reverse
     * arrow rotation once.
     */
    private boolean mIsBack;
    /**
     * Gates the pull-down gesture in onTouchEvent.
     */
    private boolean mIsRefreshable;
    /**
     * Gates the automatic load in onScrollStateChanged and the footer-click handling.
     */
    private boolean mIsLoadMore;
    
    private LayoutInflater mInflater;
    private LinearLayout mHeadView;
    private View mFootView;
    private OnLoadDataListener mLoadDataListener;
    private BaseAdapter mAdapter;
    private OnRefreshListener mRefreshListener;
    
    private Animation alphaAnim_show,alphaAnim_hide;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    
    private TextView mTvTips;
    private TextView mTvUpdateTime;
    private ProgressBar mFootProgress;
    private ProgressBar mHeadProgress;
    private RotateAnimation mAnimation;
    private TextView mFootText;
    private ImageView mIvArrow;
    private RotateAnimation mReverseAnimation;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        
        mInflater = LayoutInflater.from(context);
        mHeadView = (LinearLayout) mInflater.inflate(R.layout.refresh_item, null);
        
        mIvArrow = (ImageView) mHeadView.findViewById(com.telsaren.lottery.R.id.pull_to_refresh_image);
        mIvArrow.setMinimumWidth(70);
        mIvArrow.setMinimumHeight(50);
        mHeadProgress = (ProgressBar) mHeadView.findViewById(com.telsaren.lottery.R.id.pull_to_refresh_progress);
        mTvTips = (TextView) mHeadView.findViewById(com.telsaren.lottery.R.id.pull_to_refresh_text);
        mTvUpdateTime = (TextView) mHeadView.findViewById(com.telsaren.lottery.R.id.pull_to_refresh_updated_at);
        
        // The header is not laid out yet, so it is measured by hand to learn its height before it
        // is hidden.
        measureView(mHeadView);
        mHeadContentHeight = mHeadView.getMeasuredHeight();
        // Top padding of minus its own height pushes the header fully out of view; a 120px header
        // gets padding -120.
        mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);

        setHeaderDividersEnabled(false);
        addHeaderView(mHeadView);
        
        // The footer is inflated here but attached only by setAdapter or resetFooterView.
        mFootView = mInflater.inflate(R.layout.loading_item, null);
        mFootView.setBackgroundColor(Color.TRANSPARENT);
        mFootProgress = (ProgressBar) mFootView.findViewById(com.telsaren.lottery.R.id.progress);
        mFootText = (TextView) mFootView.findViewById(com.telsaren.lottery.R.id.loading);
        setOnScrollListener(this);

        // Flips the arrow 180 degrees about its centre once the pull passes the release threshold;
        // fill-after keeps it flipped.
        mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(250);
        mAnimation.setFillAfter(true);

        // Turns the arrow back when the drag returns below the threshold.
        mReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseAnimation.setInterpolator(new LinearInterpolator());
        mReverseAnimation.setDuration(200);
        mReverseAnimation.setFillAfter(true);
        
        // Clicks are routed through onItemClick, which filters the header and footer rows before
        // calling the listener stored by the override below.
        super.setOnItemClickListener(this);
        
        mHeadState = DONE;
        // Pull-to-refresh stays off until enableRefresh or either listener setter is called.
        mIsRefreshable = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        this.mFirstItemIndex = firstVisiableItem;
        // Subtracting 2 makes this equal the adapter count exactly when the footer is the last
        // visible row. Example: header, 10 items and footer give rows 0 to 11; with row 11
        // visible, first plus visible minus 1 is 11, so this is 10, matching getCount(). Without a
        // footer the last row is 10 and this yields 9.
        this.mLastItemIndex = firstVisiableItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // mAdapter is set only by setAdapter(BaseAdapter, boolean), so load-more detection needs
        // that overload.
        if (mAdapter != null) {
            PalLog.e("onScrollStateChanged", mLastItemIndex + "");
            PalLog.e("onScrollStateChanged", (mLastItemIndex == mAdapter.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) + "");
            // Fires only when scrolling has settled with the footer at the bottom.
            if (mLastItemIndex == mAdapter.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                // Requiring IDLE keeps a load from starting while a refresh or another load is
                // pending.
                if (mLoadDataListener != null && mIsLoadMore && mState == IDLE) {
                    setFootProgressVisible(true);
                    mState = LOAD_MORE;
                    mLoadDataListener.onLoadMore();
                }
            }
        }
    }
    
    public void enableRefresh(){
        mIsRefreshable = true;
    }
    
    public void disableRefresh(){
        mIsRefreshable = false;
    }
    
    public void enableLoadMore(){
        mIsLoadMore = true;
    }
    
    public void disableLoadMore(){
        mIsLoadMore = false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, or when refresh is off, touches go straight to the list.
        if (!mIsRefreshable || this.mHeadState == REFRESHING) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A start point is taken only when the header row is first visible, so drags in
            // mid-list never pull the header.
            if (mFirstItemIndex == 0 && !mIsRecored) {
                mIsRecored = true;
                mStartY = (int) event.getY();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int tempY = (int) event.getY();
            // Covers a drag that began mid-list and scrolled up to the top; the start point is
            // taken at the first move seen there.
            if (!mIsRecored && mFirstItemIndex == 0) {
                mIsRecored = true;
                mStartY = tempY;
            }
            if (mIsRecored) {
                int offset = tempY - mStartY;
                // Top padding that reveals offset/RATIO pixels of the header. Example: 120px
                // header, 230px drag: 230/2.3 = 100, padding -20, so 100px show.
                float fPadding = ((offset/RATIO)-mHeadContentHeight);
                // Pull distance that arms a refresh; with a 120px header, offset/RATIO must reach
                // 120, which is a 276px drag.
                int scrollHeight = mHeadContentHeight - mImageHeight;
                
                
                switch (mHeadState) {
                case RELEASE_TO_REFRESH:
                    // Keeps the list pinned to the top, so the gesture resizes the header instead
                    // of scrolling.
                    setSelection(0);
                    // Falling under the threshold returns to the pull state; dragging back to or
                    // above the start point hides the header.
                    if (offset > 0 && (offset/RATIO) < scrollHeight) {
                        mHeadState = PULL_TO_REFRESH;
                        changeHeaderViewByState();
                    } else if (tempY - mStartY <= 0) {
                        mHeadState = DONE;
                        changeHeaderViewByState();
                    }
                    break;
                case PULL_TO_REFRESH:
                    setSelection(0);
                    // Crossing the threshold arms the refresh and sets mIsBack so a later retreat
                    // plays the reverse arrow animation.
                    if ((offset/RATIO) >= scrollHeight) {
                        mHeadState = RELEASE_TO_REFRESH;
                        mIsBack = true;
                        changeHeaderViewByState();
                    } else if (tempY - mStartY <= 0) {
                        mHeadState = DONE;
                        changeHeaderViewByState();
                    }
                    break;
                case DONE:
                    // Any downward move from DONE starts the pull; the padding is applied in the
                    // same event just below.
                    if (offset > 0) {
                        mHeadState = PULL_TO_REFRESH;
                        changeHeaderViewByState();
                    }
                    break;
                }
                
                // 更新headView的padding
                if (mHeadState == PULL_TO_REFRESH || mHeadState == RELEASE_TO_REFRESH) {
                    // Applied only while pulling; DONE and REFRESHING set their own padding in
                    // changeHeaderViewByState.
                    int curPadding = (int)(fPadding);
                    mHeadView.setPadding(0, curPadding, 0, 0);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // An aborted gesture never refreshes; the header is hidden again.
            if (mHeadState == PULL_TO_REFRESH || mHeadState == RELEASE_TO_REFRESH) {
                mHeadState = DONE;
                changeHeaderViewByState();
            }
            mIsRecored = false;
            mIsBack = false;
            break;
        case MotionEvent.ACTION_UP:
            // Releasing before the threshold cancels; releasing past it starts the refresh.
            if (mHeadState == PULL_TO_REFRESH) {
                mHeadState = DONE;
                changeHeaderViewByState();
            } else if (mHeadState == RELEASE_TO_REFRESH) {
                mHeadState = REFRESHING;
                changeHeaderViewByState();
                
                // Resets the footer spinner and text so a load in progress stops showing as mState
                // switches to PULL_REFRESH.
                if (mState == LOAD_MORE) {
                    cancelLoadMoreState();
                }
                
                mState = PULL_REFRESH;
                // Each callback runs only if set: onPullRefresh on the load listener, then
                // onRefresh on the refresh listener.
                if (mLoadDataListener != null) {
                    mLoadDataListener.onPullRefresh();
                } 
                onRefresh();
            }
            mIsRecored = false;
            mIsBack = false;
            break;
        }
        // The event is always passed on, so scrolling and clicks still work during a pull.
        return super.onTouchEvent(event);
    }
    
    
    /**
     * Stores the listener instead of installing it, so onItemClick can filter the header and
     * footer first.
     */
    @Override
    public void setOnItemClickListener(
            android.widget.AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (view == mHeadView) {
            return;
        }
        if (view == mFootView) {
            // Footer taps do nothing while load-more is off or a load runs; otherwise they only
            // end a pending pull refresh and start no load.
            if (!mIsLoadMore || mState == LOAD_MORE) {
                return;
            }
            if (mState == PULL_REFRESH) {
                cancelPullRefreshState();
            }
        } else if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }
    }
    
    
    /**
     * 数据加载完成或加载失败后，设置状态为稳定状态
     */
    public void setToIdleState() {
        // Ends whichever operation mState records, without stamping the update time or changing
        // the footer, then returns to IDLE.
        if (this.mState == PULL_REFRESH) {
            cancelPullRefreshState();
        } else if (this.mState == LOAD_MORE) {
            cancelLoadMoreState();
        }
        this.mState = IDLE;
    }
    
    /**
     * 当状态改变时候，调用该方法，以更新界面
     */
    private void changeHeaderViewByState() {
        // Draws the current mHeadState; callers assign the state first and then call this.
        switch (mHeadState) {
        case RELEASE_TO_REFRESH:
            mIvArrow.setVisibility(View.VISIBLE);
            mHeadProgress.setVisibility(View.GONE);
            mTvTips.setVisibility(View.VISIBLE);
            mTvUpdateTime.setVisibility(View.VISIBLE);

            mIvArrow.clearAnimation();
            mIvArrow.startAnimation(mAnimation);

            mTvTips.setText(R.string.pull_to_refresh_release_label);
            break;
        case PULL_TO_REFRESH:
            mHeadProgress.setVisibility(View.GONE);
            mTvTips.setVisibility(View.VISIBLE);
            mTvUpdateTime.setVisibility(View.VISIBLE);
            mIvArrow.clearAnimation();
            mIvArrow.setVisibility(View.VISIBLE);
            // 是由RELEASE_To_REFRESH状态转变来的
            if (mIsBack) {
                mIsBack = false;
                mIvArrow.clearAnimation();
                mIvArrow.startAnimation(mReverseAnimation);

                mTvTips.setText(R.string.pull_to_refresh_pull_label);
            } else {
                mTvTips.setText(R.string.pull_to_refresh_pull_label);
            }
            break;

        case REFRESHING:
            // Zero padding shows the whole header while the refresh runs.
            mHeadView.setPadding(0, 0, 0, 0);

            mHeadProgress.setVisibility(View.VISIBLE);
            mIvArrow.clearAnimation();
            mIvArrow.setVisibility(View.GONE);
            mTvTips.setText(R.string.loading);
            mTvUpdateTime.setVisibility(View.VISIBLE);
            break;
        case DONE:
            // Hides the header again and resets the arrow image and label.
            mHeadView.setPadding(0, -1 * mHeadContentHeight, 0, 0);

            mHeadProgress.setVisibility(View.GONE);
            mIvArrow.clearAnimation();
            mIvArrow.setImageResource(R.drawable.icon_refresh_down);

            mTvTips.setText(R.string.pull_to_refresh_pull_label);
            mTvUpdateTime.setVisibility(View.VISIBLE);
            break;
        }
    }

    
    private void refreshUpdateTime(){
        // Formats local time as year-month-day hour:minute:second for the header label.
        mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        mTvUpdateTime.setText("最后更新:" + mLastUpdateTime);
    }
    
    /**
     * 自定义OnRefresh方法，当松开手后条用此方法，不需要用户重写，直接设置监听即可
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // Also turns on both pull-to-refresh and load-more.
        this.mRefreshListener = refreshListener;
        mIsRefreshable = true;
        mIsLoadMore = true;
    }
    
    public void setOnLoadDataListener(OnLoadDataListener loadDataListener) {
        // Registering this listener also enables both gestures.
        this.mLoadDataListener = loadDataListener;
        mIsRefreshable = true;
        mIsLoadMore = true;
    }

    /**
     * 当解析完毕后自动调用此方法来重新设置
     * 如果是正常状态，调用该方法显示最后更新时间，
     * 当正在刷新时，调用该方法来重置刷新状态
     * 当正在加载更多时调用该方法来重置加载更多状态
     */
    public void onLoadDataComplete(boolean hasMore) {
        // Every branch leaves mState IDLE; only the IDLE and PULL_REFRESH branches stamp a new
        // update time.
        if (this.mState == IDLE) {
            refreshUpdateTime();
            resetFooterView(hasMore);
        } else if (this.mState == PULL_REFRESH) {
            refreshUpdateTime();
            cancelPullRefreshState();
            resetFooterView(hasMore);
        } else if (this.mState == LOAD_MORE) {
            // After a load the footer stays with its spinner hidden if more data exists; otherwise
            // it is removed.
            cancelLoadMoreState();
            if (!hasMore) {
                resetFooterView(false);
            } else {
                setFootProgressVisible(false);
            }
        }
        this.mState = IDLE;
    }

    private void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }
    
    /**
     * 用来计算mHeadContentHeight
     */
    private void measureView(View child) {
        // Views inflated with a null parent have no layout params, so a match-width, wrap-height
        // default is used.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise UNSPECIFIED lets the header take
        // its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    /**
     * 提供给外部访问的刷新回调接口
     * 
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }
    
    /**
     * onPullRefresh fires on a released pull; onLoadMore fires when the footer is reached at rest.
     */
    public static interface OnLoadDataListener {
        public void onPullRefresh();

        public void onLoadMore();
    }
    
    public int getState() {
        return mState;
    }

    /**
     * Overload, not an override of setAdapter(ListAdapter); mAdapter must be a BaseAdapter here.
     */
    public void setAdapter(BaseAdapter adapter, boolean showFoot) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        
        // With items present, an attached footer is removed first; if showFoot is true it is added
        // back just below.
        if (mAdapter.getCount() > 0 && getFooterViewsCount() > 0) {
            removeFooterView(mFootView);
        }
        if (showFoot && getFooterViewsCount() == 0) {
            addFooterView(mFootView);
        }
    }
    
    public View getFooterView(){
        return mFootView;
    }

    /**
     * Show FootView when true, hide FootView when false
     * @param hasData
     */
    public void resetFooterView(boolean hasData) {
        // Adds the footer, spinner hidden, only when none is attached, and removes it only when
        // one is, so repeat calls never duplicate it.
        if (hasData && getFooterViewsCount() == 0) {
            mFootProgress.setVisibility(View.GONE);
            addFooterView(mFootView);
        } else if (!hasData && getFooterViewsCount() > 0) {
            removeFooterView(mFootView);
        }
    }
    
    public void setFootProgressVisible(boolean isVisibled) {
        if (isVisibled) {
            mFootProgress.setVisibility(View.VISIBLE);
            mFootText.setText("正在加载,请稍候...");
        } else {
            mFootProgress.setVisibility(View.GONE);
            mFootText.setText("加载成功");
        }
    }
    
    /**
     * Acts only while the header is REFRESHING; any other header state is left as it is.
     */
    public void cancelPullRefreshState() {
        if (this.mHeadState == REFRESHING) {
            this.mHeadState = DONE;
            changeHeaderViewByState();
        }
    }
    
    public void cancelLoadMoreState() {
        // Resets only the footer visuals; mState is left for the caller to reset.
        mFootProgress.setVisibility(View.GONE);
        mFootText.setText("加载成功");
    }
    

}

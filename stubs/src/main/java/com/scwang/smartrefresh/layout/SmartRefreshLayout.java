// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): a layout around one
// content view. Pulling the content down past the header height while it is at its top starts a
// refresh (onRefresh); pulling it up at its end starts a load (onLoadMore) unless no more data was
// reported. The layout stays in that state until finishRefresh / finishLoadMore; finishRefresh also
// clears the no-more-data state. The header rides just above the content's top, so it is out of sight
// (above the layout's bounds) at rest and shows only while the content is pulled down or refreshing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private ClassicsHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mState = IDLE;
    private boolean mNoMoreData;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        header.setTranslationY(-mHeaderHeight);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) moveContent(0, IDLE);
        mNoMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING) moveContent(0, IDLE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        mNoMoreData = true;
        return this;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    /** The pull the gesture asks for: > 0 down (refresh), < 0 up (load more), 0 none. */
    private float pull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = content();
        if (mState != IDLE || content == null || content == mHeader || Math.abs(dy) <= mTouchSlop) return 0;
        if (dy > 0 && mRefreshListener != null && !content.canScrollVertically(-1)) return dy / 2;
        if (dy < 0 && mLoadMoreListener != null && !mNoMoreData && !content.canScrollVertically(1)) return dy / 2;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    float pull = pull(ev);
                    translate(pull);
                    if (mHeader != null && pull > 0) mHeader.setText(pull >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                float pull = pull(ev);
                if (pull >= mHeaderHeight) {
                    moveContent(mHeaderHeight, REFRESHING);
                    mRefreshListener.onRefresh(this);
                } else if (-pull >= mHeaderHeight) {
                    moveContent(-mHeaderHeight, LOADING);
                    mLoadMoreListener.onLoadMore(this);
                } else if (mState == IDLE) {
                    moveContent(0, IDLE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mState == IDLE) moveContent(0, IDLE);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveContent(int translationY, int state) {
        mState = state;
        if (mHeader != null) mHeader.setText(state == REFRESHING ? "正在刷新..." : "下拉可以刷新");
        translate(translationY);
    }

    /** Moves the content down by y (up if < 0) and the header along with it, just above the content. */
    private void translate(float y) {
        View content = content();
        if (content != null) content.setTranslationY(y);
        if (mHeader != null) mHeader.setTranslationY(y - mHeaderHeight);
    }
}

/*
 * A ListView that adds pull-down refresh through an optional header, scroll-to-bottom loading
 * through an optional footer, per-row sliding items and a tap callback. Calling
 * setOnDownRefreshListener or setOnUpLoadDataListener creates the header or footer and turns that
 * feature on. The listener's abstract method then starts a load, and the caller reports back
 * through the listener's onComplete or onError, which land in onRefreshComplete,
 * onDownRefreshError, onUpLoadDataComplete or onUpLoadDataError. One isLoading flag is shared by
 * both loads, and downRefresh and upLoadData each refuse to start while it is set. onTouchEvent
 * drives the header's state machine from finger movement and routes touches to the focused
 * SlideView, while onScrollStateChanged starts load-more when the last row is fully on screen.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.PixelUtil;
import com.valsalix.sports.util.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * onTouchEvent's refresh branch and downRefresh touch head only when isRefreshable is true. Only
 * setOnDownRefreshListener sets that flag, right after creating head.
 */
public class YPanListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = "listview";
    /**
     * Error-state value a caller can pass to a listener's onError.
     */
    public final int ERROR_STATE_NET = 0;// 网络错误
    private GestureDetector mGestureDetector;
    /**
     * Set once a touch moves beyond the 5dp slop after ACTION_DOWN. It suppresses the tap callback
     * on ACTION_UP and is cleared there.
     */
    private boolean isMove;
    /**
     * Finger position at ACTION_DOWN, the origin for the slop test. It is zeroed once a move
     * exceeds the slop and again on ACTION_UP.
     */
    private int downX, downY;
    // 首次判断是否首次拉
    private boolean isRecored;
    /**
     * First visible adapter position, updated from onScroll. A pull can only arm when it is 0,
     * meaning the header row is the top row.
     */
    private int firstItemIndex;
    /**
     * Y where the current pull started, recorded once per gesture while isRecored is false. The
     * pull distance y - startY is measured from it.
     */
    private int startY;
    /**
     * Y of the previous touch event, used to compute the per-event delta stored in distanceY.
     */
    private int start_Y;
    /**
     * Shared busy flag for refresh and load-more. It is set when either starts and cleared by each
     * complete or error callback.
     */
    private boolean isLoading;
    /**
     * Set when the header enters the release state, so that a later switch back to the pull state
     * plays the reverse arrow rotation. changeHeaderViewByState clears it.
     */
    private boolean isBack;
    /**
     * 是否可下拉刷新
     */
    private boolean isRefreshable;
    /**
     * 是否可上拉加载
     */
    private boolean isLoadMoreable;

    /**
     * Adapter passed through the BaseAdapter overload of setAdapter. The footer logic reads its
     * count to choose between the empty alert and the all-loaded alert.
     */
    private BaseAdapter mAdapter;
    private int maxSize;
    private int downRefreshSize;
    private int upLoadSize;
    private int lastSize = 0;
    private int count = 0;
    /**
     * Y change between the last two ACTION_MOVE events, updated only while refresh is enabled. A
     * positive value means the finger moved down, and onScrollStateChanged then skips load-more.
     */
    private int distanceY;
    private OnDownRefreshListener onDownRefreshListener;
    private OnUpLoadDataListener onUpLoadDataListener;
    private OnMyScrollListener mScrollListener;
    private OnYPItemClickListener clickListener;
    /**
     * Pull-to-refresh header, null until setOnDownRefreshListener is called.
     */
    public HeadView head;
    /**
     * Load-more footer, created by setOnUpLoadDataListener or showFootView and null before either.
     */
    private FootView foot;
    /**
     * 是否加载所有数据
     */
    private boolean isLoadAll = false;
    /**
     * Footer texts. The first two can be replaced through setFootViewAlertMessage, and NOMAL is
     * the idle prompt shown when the adapter has rows.
     */
    private String NO_DATA_ALERT = "暂无数据";
    private String ALL_DATA_LOADED_ALERT = "已加载所有数据";
    private String LOAD_DATA_ERROR = "加载数据出错";
    private String NOMAL = "上拉显示更多";
    /**
     * Set on an ACTION_DOWN over a row: the row's view if it is a SlideView, otherwise null. A
     * DOWN outside any row leaves it unchanged. Each touch event is forwarded to it.
     */
    private SlideView mFocusedItemView;
    private Context context;

    public YPanListView(Context context) {
        super(context);
        // Each constructor builds the gesture detector used by onInterceptTouchEvent and stores
        // the context, which footer, header and toast code use later.
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.context = context;
        init(context);
    }

    public YPanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.context = context;
        init(context);
    }

    public YPanListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        this.context = context;
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is still called for its side effects, but its return value is ignored. The list
        // takes a gesture from a child only when YScrollDetector reports a mostly vertical scroll.
        super.onInterceptTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The outside listener is notified first, even while a load is running.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (isLoading)
            return;
        // Fast scroll is switched on once the list holds more than 100 rows, headers and footers
        // included. It is not switched off here.
        if (view.getCount() > 100) {
            view.setFastScrollEnabled(true);
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Load-more is considered only after scrolling stops with the last row, normally the
            // footer, at least partly visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // distanceY > 0 means the last move went downward, toward the top of the data, so
                // no load starts.
                if (distanceY > 0) {
                    return;
                }
                // 判断滚动到底部
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);// 得到页面坐标位置
                int x = loc[0];
                int y = loc[1];
                int h = view.getHeight();
                // bol is the screen y of the list's bottom edge.
                int bol = y + h;

                // The child index is the adapter position minus the first visible position.
                View lastVisibleView = getChildAt(view.getLastVisiblePosition()
                        - view.getFirstVisiblePosition());
                if (lastVisibleView != null) {
                    lastVisibleView.getLocationOnScreen(loc);// 得到页面坐标位置
                    x = loc[0];
                    y = loc[1];
                    h = lastVisibleView.getHeight();
                }

                // True when the last child fits entirely above the list's bottom. Example: list
                // top 100 and height 800 give bol 900. A last child at y 820 with height 80 gives
                // 80 >= 80, so loading starts; at y 850 it gives 50 < 80 and nothing happens. With
                // no child, y and h keep the list's values and the test passes.
                if (bol - y >= h) {
                    Log.d("滑动到底部", "true");
                    // Once all data is loaded, the footer only shows the empty alert or the
                    // all-loaded alert.
                    if (isLoadAll) {
                        if (foot != null) {
                            if (mAdapter.getCount() == 0) {
                                foot.showAlertText(NO_DATA_ALERT);
                            } else {
                                foot.showAlertText(ALL_DATA_LOADED_ALERT);
                            }
                        }
                        return;
                    }
                    lastSize = view.getCount();
                    // upLoadData checks isLoadMoreable itself, so a list without a load-more
                    // listener stops here.
                    upLoadData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // Only firstItemIndex is kept; onTouchEvent uses it to decide whether a pull can start.
        this.firstItemIndex = firstVisibleItem;
    }

    private void init(Context context) {
        setCacheColorHint(Color.TRANSPARENT);
        // The list is its own scroll listener. Setting another one through setOnScrollListener
        // would replace it, so outside code listens through setOnMyScrollListener.
        setOnScrollListener(this);
        isRefreshable = false;
        isLoadMoreable = false;
    }

    /**
     * 缩进项目
     *
     * @param position 项目位置
     */
    public void shrinkListItem(int position) {
        // getChildAt takes an index among the attached children, so position counts from the first
        // visible row, not from the adapter start. A child that is not a SlideView only logs the
        // cast failure.
        View item = getChildAt(position);

        if (item != null) {
            try {
                ((SlideView) item).shrink();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // head exists whenever isRefreshable is true.
        if (isRefreshable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start_Y = (int) ev.getY();
                    // A pull arms only when the header row is at the top, and only once per
                    // gesture, until ACTION_UP clears isRecored.
                    if (firstItemIndex == 0 && !isRecored) {
                        isRecored = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ev.getY();
                    // While refreshing or loading, lifting the finger changes nothing. A short
                    // pull (PULL_TO_REFRESH) collapses the header. A long pull
                    // (RELEASE_TO_REFRESH) starts a refresh, unless a load is already running; in
                    // that case the header just collapses and downRefresh returns at once.
                    if (head.getState() != head.STATE_REFRESHING
                            && head.getState() != head.STATE_LOADING) {
                        if (head.getState() == head.STATE_PULL_TO_REFRESH) {
                            head.state = HeadView.STATE_DONE;
                            head.changeHeaderViewByState();
                        }
                        if (head.getState() == head.STATE_RELEASE_TO_REFRESH) {
                            head.state = isLoading ? HeadView.STATE_DONE : head.STATE_REFRESHING;
                            head.changeHeaderViewByState();
                            downRefresh();
                        }
                    }
                    isRecored = false;
                    isBack = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) ev.getY();
                    // distanceY is the delta since the previous event, kept for
                    // onScrollStateChanged; start_Y then moves to the current y.
                    distanceY = y - start_Y;
                    start_Y = (int) ev.getY();
                    // Arms the pull mid-gesture if the list reaches its top while the finger is
                    // already down.
                    if (!isRecored && firstItemIndex == 0) {
                        isRecored = true;
                        startY = y;
                    }
                    if (head.state != head.STATE_REFRESHING
                            && isRecored
                            && head.state != head.STATE_LOADING) {
                        // 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
                        // 可以松手去刷新了
                        if (head.state == head.STATE_RELEASE_TO_REFRESH) {
                            setSelection(0);
                            // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
                            if (((y - startY) / 3 < head.headContentHeight)
                                    && (y - startY) > 0) {
                                // Pull distance is divided by 3 to slow the header. Example: with
                                // headContentHeight 60, a pull of 150 gives 50 < 60, so the header
                                // drops back to PULL_TO_REFRESH. Moving up to or above startY
                                // collapses it.
                                head.state = head.STATE_PULL_TO_REFRESH;
                                head.changeHeaderViewByState();
                            }
                            // 一下子推到顶了
                            else if (y - startY <= 0) {
                                head.state = head.STATE_DONE;
                                head.changeHeaderViewByState();
                            }
                        }
                        // 没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
                        if (head.state == head.STATE_PULL_TO_REFRESH) {
                            setSelection(0);
                            // 下拉到可以进入RELEASE_TO_REFRESH的状态
                            if ((y - startY) / 3 >= head.headContentHeight) {
                                // Reaching three times headContentHeight of finger travel (180 px
                                // for a 60 px header) switches to release. isBack marks that a
                                // later drop back to PULL_TO_REFRESH comes from here.
                                head.state = head.STATE_RELEASE_TO_REFRESH;
                                isBack = true;
                                head.changeHeaderViewByState();
                            } else if (y - startY <= 0) {
                                head.state = head.STATE_DONE;
                                head.changeHeaderViewByState();
                            }
                        }
                        // 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
                        if (head.state == head.STATE_DONE) {
                            // From DONE, any downward travel starts a pull.
                            if (y - startY > 0) {
                                head.state = head.STATE_PULL_TO_REFRESH;
                                head.changeHeaderViewByState();
                            }
                        }
                        if (head.state == head.STATE_PULL_TO_REFRESH) {
                            // The top padding slides the header in from its hidden offset of
                            // -headContentHeight. Example: height 60 and a pull of 90 give 30, so
                            // the padding is -30 and half the header shows.
                            head.headView.setPadding(0, -1
                                    * head.headContentHeight + (y - startY) / 3,
                                    0, 0);

                        }
                        if (head.state == head.STATE_RELEASE_TO_REFRESH) {
                            // Past the threshold the padding turns positive, leaving space above
                            // the header. Example: a pull of 240 with height 60 gives 80 - 60 =
                            // 20.
                            head.headView.setPadding(0,
                                    (y - startY) / 3 - head.headContentHeight, 0,
                                    0);
                        }

                    }
                    break;
            }
        }
        // Taken before the switch and refreshed when DOWN lands on an item. The DOWN branch may
        // clear the field, but in that case it returns before forwarding.
        SlideView slideView = mFocusedItemView;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN picks the row under the finger as the focus for sliding and records the
                // slop origin.
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int postion = pointToPosition(x, y);

                LogUtil.e("listview", "postion=" + postion);
                if (postion != AdapterView.INVALID_POSITION) {
                    Object itemData = getItemAtPosition(postion);

                    if (itemData == null) {
                        mFocusedItemView = null; // 获取不到FocuesItemVIew时，置mFocuesItemView为null
                        return super.onTouchEvent(ev);
                    }
                    LogUtil.i("LHF", "postion=" + postion);
                    // The child index is relative to the first visible row. A row that is not a
                    // SlideView clears the focus.
                    View child = getChildAt(postion - getFirstVisiblePosition());
                    mFocusedItemView = child instanceof SlideView ? (SlideView) child : null;
                    // The local copy is updated so that this DOWN reaches the new row.
                    slideView = mFocusedItemView;
                    LogUtil.e("listview", "FocusedItemView=" + mFocusedItemView);

                }

                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int xMove = (int) ev.getX();
                int yMove = (int) ev.getY();
                // Slop of 5dp, converted to pixels for this screen.
                int scaledTouchSlop = PixelUtil.dip2px(context, 5);
                if (Math.abs(xMove - downX) > scaledTouchSlop
                        || Math.abs(yMove - downY) > scaledTouchSlop) {
                    isMove = true;
                    // Zeroing the origin after the slop is exceeded has no effect on clicks, since
                    // isMove already blocks them until ACTION_UP.
                    downX = 0;
                    downY = 0;
                }
                break;
            case MotionEvent.ACTION_UP: {
                int upX = (int) ev.getX();
                int upY = (int) ev.getY();
                int upPostion = pointToPosition(upX, upY);
                LogUtil.e("listview", "postion=" + upPostion);
                // A click fires only for a tap that stayed within the slop and ended on a data
                // row, not on a header or footer view.
                if (upPostion != AdapterView.INVALID_POSITION && !isMove
                        && upPostion >= getHeaderViewsCount()
                        && upPostion < getCount() - getFooterViewsCount()) {
                    // The reported index is the list position minus one. Example: with the refresh
                    // header at position 0, tapping the first data row gives upPostion 1 and
                    // reports 0.
                    if (clickListener != null)
                        clickListener.onClick(upPostion - 1);
                }
                // Reset here so the next gesture starts fresh.
                isMove = false;
                downX = 0;
                downY = 0;
                break;
            }
        }

        // 通知item自己消化
        if (slideView != null) {
            // The focused row sees each event before ListView does, and ListView still receives it
            // afterwards.
            slideView.onRequireTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新outData
     */
    public void downRefresh() {
        // Returns while either kind of load is running.
        if (isLoading) {
            return;
        }
        if (isRefreshable && !isLoading) {
            isLoading = true;
            // Forces the refreshing view, which shows the whole header, so a call from code also
            // displays progress.
            head.setState(head.STATE_REFRESHING);
            head.changeHeaderViewByState();
            if (foot != null) {
                // The footer leaves any alert and shows its idle prompt while the refresh runs.
                foot.changeViewByState(FootView.STATE_NOMAL);
            }
            if (onDownRefreshListener != null) {
                onDownRefreshListener.onDownRefresh();
            }
        }
    }

    /**
     * 下拉刷新outData完成
     */
    public void onRefreshComplete(boolean isLoadAll) {
        // Records whether the data source is exhausted; onScrollStateChanged and upLoadData read
        // it to stop further load-more.
        this.isLoadAll = isLoadAll;
        isLoading = false;
        if (isLoadAll) {
            // foot is non-null whenever isLoadMoreable is true, because only
            // setOnUpLoadDataListener sets the flag, after creating the footer.
            if (isLoadMoreable) {
                if (mAdapter.getCount() == 0) {
                    foot.showAlertText(NO_DATA_ALERT);
                } else {
                    foot.showAlertText(ALL_DATA_LOADED_ALERT);
                }
            }
        } else if (foot != null) {
            foot.changeViewByState(FootView.STATE_NOMAL);
        }
        // Collapses the header and stamps the refresh time into its status line.
        head.state = head.STATE_DONE;
        // Formatted in the device's default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        head.setTimeText("最近更新:" + date);
        head.changeHeaderViewByState();

    }

    /**
     * 下拉刷新outData出错
     */
    public void onDownRefreshError(int errorState) {
        // Collapses the header and clears isLoading. isLoadAll and the footer are left as they
        // were.
        head.state = head.STATE_DONE;
        head.changeHeaderViewByState();
        isLoading = false;
        ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
    }

    /**
     * 上拉outData
     */
    public void upLoadData() {
        // The flags also guard the footer, since isLoadMoreable implies foot exists.
        if (isLoadMoreable && !isLoading && !isLoadAll) {
            foot.changeViewByState(FootView.STATE_LOADING);
            // isLoading is set before the listener runs, so a complete callback made synchronously
            // inside onUpLoadMore still clears it.
            isLoading = true;
            if (onUpLoadDataListener != null) {
                onUpLoadDataListener.onUpLoadMore();

            }
        }
    }

    /**
     * 上拉outData完成
     */
    public void onUpLoadDataComplete(boolean isLoadAll) {
        // Expects the footer to exist; it is created when the load-more listener is registered.
        isLoading = false;
        this.isLoadAll = isLoadAll;
        if (isLoadAll) {
            if (mAdapter.getCount() == 0) {
                foot.showAlertText(NO_DATA_ALERT);
            } else {
                foot.showAlertText(ALL_DATA_LOADED_ALERT);
            }
        } else {
            foot.changeViewByState(FootView.STATE_NOMAL);
        }
    }

    /**
     * 上拉outData出错
     */
    public void onUpLoadDataError(int errorState) {
        // Shows the error alert in the footer. isLoadAll is unchanged, so the next stop at the
        // bottom tries again.
        isLoading = false;
        foot.showAlertText(LOAD_DATA_ERROR);
        ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
    }

    /**
     * @return the onDownRefreshListener
     */
    public OnDownRefreshListener getOnDownRefreshListener() {
        return onDownRefreshListener;
    }

    /**
     * @param onDownRefreshListener 需要监听下拉刷新控件的
     */
    public void setOnDownRefreshListener(
            OnDownRefreshListener onDownRefreshListener) {
        // Each call builds a new header and adds it as a non-selectable header view. Setting DONE
        // here leaves it hidden by the negative padding applied in initView.
        head = new HeadView();
        addHeaderView(head.initView(context), null, false);
        head.setState(HeadView.STATE_DONE);
        // The listener is bound to this list before refresh is enabled, so its onComplete and
        // onError can call back.
        onDownRefreshListener.setListView(this);
        this.onDownRefreshListener = onDownRefreshListener;
        isRefreshable = true;
    }

    /**
     * @return the onUpLoadDataListener
     */
    public OnUpLoadDataListener getOnUpLoadDataListener() {
        return onUpLoadDataListener;
    }

    /**
     * @param onUpLoadDataListener 需要监听上拉刷新控件的
     */
    public void setOnUpLoadDataListener(OnUpLoadDataListener onUpLoadDataListener) {
        // Binds the listener, then adds a non-selectable footer and enables load-more.
        onUpLoadDataListener.setListView(this);
        this.onUpLoadDataListener = onUpLoadDataListener;
        foot = new FootView();
        addFooterView(foot.initView(context), null, false);
        isLoadMoreable = true;
    }

    /**
     * 测量header的高度
     */
    private void measureView(View child) {
        // Measures a view that has not been laid out yet, so its natural height can be read. A
        // view without layout params is treated as full width and wrap content.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // The width spec comes from a zero, unspecified parent spec combined with the requested
        // width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. Match or wrap values are negative
        // constants, so they fall back to unspecified and let the content decide.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Overloads ListView.setAdapter for BaseAdapter so that the adapter can be kept. An adapter
     * passed with the static type ListAdapter goes to ListView's method and is not stored here.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        // With refresh enabled the header gets an initial time, which requires
        // setOnDownRefreshListener to have been called first.
        if (isRefreshable) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
            String date = sDateFormat.format(new java.util.Date());
            head.setTimeText("最近更新:" + date);
        }
        super.setAdapter(adapter);
    }

    /**
     * Returns the header's last-update text and requires refresh to be enabled.
     */
    public String getTime() {
        return head.getTimeText();
    }

    /**
     * 设置脚布局提示语
     *
     * @param ALL_DATA_LOADED_ALERT 所有数据显示完的提示
     * @param NO_DATA_ALERT         没有数据显示完的提示
     */
    public void setFootViewAlertMessage(String ALL_DATA_LOADED_ALERT,
                                        String NO_DATA_ALERT) {
        // Applies to alerts shown from now on; text already in the footer stays.
        this.ALL_DATA_LOADED_ALERT = ALL_DATA_LOADED_ALERT;
        this.NO_DATA_ALERT = NO_DATA_ALERT;
    }

    /**
     * 设置脚布局是否可见
     *
     * @param flag
     */
    public void setFootViewVisibility(boolean flag) {
        // Does nothing when no footer exists. GONE also removes the footer's space.
        if (foot != null) {
            if (flag) {
                foot.getFootView().setVisibility(View.VISIBLE);
            } else {
                foot.getFootView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 手动添加并显示脚布局
     */
    public void showFootView() {
        // isLoadMoreable stays false, so upLoadData never starts from this footer.
        foot = new FootView();
        addFooterView(foot.initView(context), null, false);
    }

    /**
     * Owns the inflated header views and a state value that the outer list changes directly and
     * then applies with changeHeaderViewByState. STATE_DONE is static so outer code can write
     * HeadView.STATE_DONE; the other states are instance constants read through head.
     */
    public class HeadView {
        public final int STATE_RELEASE_TO_REFRESH = 0;
        public final int STATE_PULL_TO_REFRESH = 1;
        public final int STATE_REFRESHING = 2;
        public final static int STATE_DONE = 3;
        public final int STATE_LOADING = 4;

        /**
         * Setting this field does not update the views by itself.
         */
        public int state;
        public View headView;
        private TextView tipsTextview;
        private TextView lastUpdatedTextView;
        private ImageView arrowImageView;
        private ImageView iv_refresh_anim;
        private AnimationDrawable refresh_anim;

        private RotateAnimation animation;
        private RotateAnimation reverseAnimation;

        /**
         * Measured natural header height; the hidden offset and the pull thresholds are derived
         * from it.
         */
        public int headContentHeight;

        public View initView(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The cast requires the root of listview_head to be a LinearLayout.
            headView = (LinearLayout) inflater.inflate(R.layout.listview_head, null);

            arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
            arrowImageView.setMinimumWidth(70);
            arrowImageView.setMinimumHeight(50);

            iv_refresh_anim = (ImageView) headView
                    .findViewById(R.id.iv_refresh_anim);
            // The background of iv_refresh_anim must be an AnimationDrawable, or this cast fails.
            refresh_anim = (AnimationDrawable) iv_refresh_anim.getBackground();

            tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
            lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

            // Measured before attachment so that headContentHeight is known right away.
            measureView(headView);
            headContentHeight = headView.getMeasuredHeight();

            // A negative top padding equal to its height hides the header above the first row.
            headView.setPadding(0, -1 * headContentHeight, 0, 0);
            LogUtil.i("YPanListView","__________________________"+getDividerHeight());
            headView.invalidate();
            // Flips the arrow to -180 degrees about its center in 250 ms for the release state;
            // fill-after keeps the flipped angle.
            animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(250);
            animation.setFillAfter(true);

            // Flips back to 0 in 200 ms, used when a pull drops back below the threshold.
            reverseAnimation = new RotateAnimation(-180, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            reverseAnimation.setInterpolator(new LinearInterpolator());
            reverseAnimation.setDuration(200);
            reverseAnimation.setFillAfter(true);
            return headView;
        }

        /**
         * STATE_LOADING has no case here, so it leaves the views as they are.
         */
        private void changeHeaderViewByState() {
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    arrowImageView.setVisibility(View.VISIBLE);
                    iv_refresh_anim.setVisibility(View.GONE);
                    refresh_anim.stop();
                    tipsTextview.setVisibility(View.VISIBLE);
                    lastUpdatedTextView.setVisibility(View.VISIBLE);

                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(animation);

                    tipsTextview.setText("松开刷新");
                    break;
                case STATE_PULL_TO_REFRESH:
                    iv_refresh_anim.setVisibility(View.GONE);
                    refresh_anim.stop();
                    tipsTextview.setVisibility(View.VISIBLE);
                    lastUpdatedTextView.setVisibility(View.VISIBLE);
                    arrowImageView.clearAnimation();
                    arrowImageView.setVisibility(View.VISIBLE);
                    // 是由RELEASE_To_REFRESH状态转变来的
                    if (isBack) {
                        isBack = false;
                        arrowImageView.clearAnimation();
                        arrowImageView.startAnimation(reverseAnimation);
                        tipsTextview.setText(R.string.pull_to_refresh);
                    } else {
                        tipsTextview.setText(R.string.pull_to_refresh);
                    }
                    break;
                case STATE_REFRESHING:
                    // Zero padding shows the whole header while refreshing, however far it had
                    // been pulled.
                    headView.setPadding(0, 0, 0, 0);
                    iv_refresh_anim.setVisibility(View.VISIBLE);
                    refresh_anim.start();
                    arrowImageView.clearAnimation();
                    arrowImageView.setVisibility(View.GONE);
                    tipsTextview.setText("正在刷新...");
                    lastUpdatedTextView.setVisibility(View.VISIBLE);
                    break;
                case STATE_DONE:
                    // Hides the header again and resets the arrow image.
                    headView.setPadding(0, -1 * headContentHeight, 0, 0);
                    iv_refresh_anim.setVisibility(View.GONE);
                    refresh_anim.stop();
                    arrowImageView.clearAnimation();
                    arrowImageView.setImageResource(R.drawable.icon_refresh_down);
                    tipsTextview.setText(R.string.pull_to_refresh);
                    lastUpdatedTextView.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public int getState() {
            return state;
        }

        /**
         * Stores the state only; callers follow with changeHeaderViewByState to update the views.
         */
        public void setState(int state) {
            this.state = state;
        }

        public void setTimeText(String text) {
            lastUpdatedTextView.setText(text);
        }

        public String getTimeText() {
            return lastUpdatedTextView.getText().toString();
        }

        public void setStateText(String text) {
            tipsTextview.setText(text);
        }

        public View getHeadView() {
            return headView;
        }
    }

    /**
     * Exactly one of three children is visible at a time: the loading row, the alert text or the
     * load-more prompt, chosen by changeViewByState.
     */
    private class FootView {
        public static final int STATE_NOMAL = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_ALERT = 2;
        private View footView;
        private LinearLayout foot_loading_ll;
        private TextView foot_alert_tv;
        private TextView foot_loadMore_bt;
        /**
         * Changed only through setState. changeViewByState's parameter shadows this field and does
         * not update it.
         */
        private int state;
        private ImageView iv_refresh_anim;
        private AnimationDrawable refresh_anim;

        public View initView(Context context) {

            LayoutInflater inflater = LayoutInflater.from(context);
            footView = (LinearLayout) inflater.inflate(R.layout.listview_foot, null);
            foot_loading_ll = (LinearLayout) footView
                    .findViewById(R.id.foot_loading_ll);
            foot_alert_tv = (TextView) footView.findViewById(R.id.foot_alert_tv);
            foot_loadMore_bt = (TextView) footView
                    .findViewById(R.id.foot_loadMore_bt);
            foot_loading_ll.setVisibility(View.GONE);
            iv_refresh_anim = (ImageView) footView.findViewById(R.id.iv_refresh_anim);
            refresh_anim = (AnimationDrawable) iv_refresh_anim.getBackground();

            return footView;
        }

        public void changeViewByState(int state) {

            switch (state) {
                case STATE_LOADING:
                    showFootChildView(foot_loading_ll);
                    // Starts the loading row's frame animation; the alert state stops it.
                    refresh_anim.start();
                    break;
                case STATE_ALERT:
                    showFootChildView(foot_alert_tv);
                    refresh_anim.stop();
                    break;
                case STATE_NOMAL:
                    showFootChildView(foot_loadMore_bt);
                    // The prompt text is set only when the adapter has rows; with none, the
                    // layout's own text stays.
                    if (mAdapter != null && mAdapter.getCount() != 0)
                        foot_loadMore_bt.setText("" + NOMAL);
                    break;
            }
        }

        /**
         * Hides all three children, then shows the chosen one.
         */
        private void showFootChildView(View v) {
            foot_loading_ll.setVisibility(View.GONE);
            foot_alert_tv.setVisibility(View.GONE);
            foot_loadMore_bt.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }

        public View getFootView() {
            return footView;
        }

        public void showAlertText(String info) {
            // Switches to the alert view before setting its text.
            changeViewByState(FootView.STATE_ALERT);
            foot_alert_tv.setText("" + info);
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void show() {
            footView.setVisibility(View.VISIBLE);
        }

        /**
         * INVISIBLE keeps the footer's space, unlike the GONE used by setFootViewVisibility.
         */
        public void dismiss() {
            footView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The subclass implements onDownRefresh to start loading and calls onComplete or onError when
     * done. Both are final and call the bound list without a null check, so the listener must be
     * registered through setOnDownRefreshListener first.
     */
    public static abstract class OnDownRefreshListener implements
            OnLoadDataListener {
        private YPanListView customListView = null;

        public final void onComplete(boolean isLoadAll) {
            customListView.onRefreshComplete(isLoadAll);
        }

        public final void onError(int errorState) {
            customListView.onDownRefreshError(errorState);
        }

        @Override
        public void setListView(YPanListView listView) {
            customListView = listView;
        }

        public abstract void onDownRefresh();
    }

    /**
     * Load-more counterpart; its onComplete and onError skip the call when no list is bound.
     */
    public static abstract class OnUpLoadDataListener implements
            OnLoadDataListener {
        private YPanListView customListView = null;

        public final void onComplete(boolean isLoadAll) {
            LogUtil.e("listview", "onComplete");
            if (customListView != null)
                customListView.onUpLoadDataComplete(isLoadAll);
        }

        public final void onError(int errorState) {
            if (customListView != null)
                customListView.onUpLoadDataError(errorState);
        }

        @Override
        public void setListView(YPanListView listView) {
            customListView = listView;
        }

        public abstract void onUpLoadMore();
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Intercepts when vertical travel is more than twice the horizontal. Example: 30
            // against 10 gives 3, which is intercepted; 15 against 10 gives 1.5, which is left to
            // the child. Float division turns zero horizontal travel into Infinity, which
            // intercepts, unless both are zero, which gives NaN and fails the test.
            if (Math.abs(distanceY) / Math.abs(distanceX) > 2)
                return true;

            return false;
        }

    }

    /**
     * 加载数据回调
     **/
    public interface OnLoadDataListener {
        /**
         * isLoadAll tells the list that no more data exists.
         */
        void onComplete(boolean isLoadAll);

        void onError(int errorState);

        void setListView(YPanListView listView);
    }

    /**
     * Receives the scroll callbacks that the list forwards, since the list is its own scroll
     * listener.
     */
    public interface OnMyScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount);
    }

    /**
     * 项目点击监听接口
     */
    public interface OnYPItemClickListener {
        public void onClick(int pos);
    }

    public OnYPItemClickListener getChangeListener() {
        return clickListener;
    }

    public void setOnYPanListViewItemClickListener(
            OnYPItemClickListener clicklistener) {
        clickListener = clicklistener;
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    public void setOnMyScrollListener(OnMyScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public boolean isRefreshable() {
        return isRefreshable;
    }


    public boolean isLoadMoreable() {
        return isLoadMoreable;
    }

}

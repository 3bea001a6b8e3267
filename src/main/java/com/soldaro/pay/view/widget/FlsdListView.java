/*
 * Adds pull-down-to-refresh and scroll-to-bottom load-more behaviour to a ListView, using an
 * inflated header and an inflated footer whose child views are switched by state. onTouchEvent
 * moves the header through its states and sets its top padding from the finger's travel. Releasing
 * in the release state calls downRefresh. An idle scroll that shows the whole last row calls
 * upLoadData. Each of these invokes a caller-supplied listener, and that listener reports back
 * through onComplete or onError, which route to onRefreshComplete, onDownRefreshError,
 * onUpLoadDataComplete or onUpLoadDataError. The isLoading flag is shared by both directions, so
 * only one load runs at a time. The header and footer exist only after setOnDownRefreshListener or
 * setOnUpLoadDataListener has been called.
 */
package com.soldaro.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.view.FaceRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: FlsdListView
 * @Description: listview控件可以实现上拉加载更多和下拉刷新功能
 */
public class FlsdListView extends ListView implements AbsListView.OnScrollListener {

    public final int ERROR_STATE_NET = 0;//网路异常

    /**
     * 获取当前第一个item  每次滚动时会获取到最新OnScroll的值
     */
    private int firstItemIndex;

    /**
     * 上一次触摸的y坐标
     */
    private int start_Y;

    /**
     * Y coordinate where the pull began, taken only while the first item is index 0; (current y -
     * startY) / RATIO is how far the header is pulled out.
     */
    private int startY;

    /**
     * Null until setOnDownRefreshListener runs; touch handling reaches it only when isRefreshable
     * is true, which that setter alone turns on.
     */
    public HeadView head;

    /**
     * Null until setOnUpLoadDataListener or showFootView creates it; some paths check for null,
     * but the load-more completion and error paths use it directly.
     */
    private FootView foot;

    /**
     * True once startY has been taken for the current gesture, so later moves measure from the
     * same origin; cleared on ACTION_UP.
     */
    private boolean isRecored;// 用于记录startY

    /**
     * Set when the header enters the release state and cleared the next time the pull state is
     * drawn.
     */
    private boolean isBack;

    /**
     * Change in y between the last two touch events; positive means the finger moved down, and the
     * idle check then skips load-more.
     */
    private int distanceY; //滚动方向的距离

    /**
     * 是否可下拉刷新
     */
    private boolean isRefreshable;

    /**
     * 是否可上拉加载
     */
    private boolean isLoadMoreable;

    /**
     * 是否已加载所有数据
     */
    private boolean isLoadAll = false;

    /**
     * 空数据提示信息
     */
    private String NO_DATA_ALERT = "";

    /**
     * 全部数据已加载完成提示语
     */
    private String ALL_DATA_LOADED_ALERT = "已加载所有数据";

    /**
     * 加载失败提示信息
     */
    private String LOAD_DATA_ERROR = "加载数据出错";

    /**
     * 下拉刷新listener
     */
    private OnDownRefreshListener onDownRefreshListener;

    /**
     * 上拉加载更多
     */
    private OnUpLoadDataListener onUpLoadDataListener;

    private static final String TAG = "listview";

    /**
     * 上拉提示语
     */
    private String NOMAL = "上拉显示更多";  //上拉显示更多

    /**
     * A 300 px finger pull moves the header's top padding by 300 / 3 = 100 px.
     */
    private static final int RATIO = 3; // 实际的padding的距离与界面上偏移距离的比例

    /**
     * Stored by the BaseAdapter overload of setAdapter; footer and completion code calls getCount
     * on it, so it must be set before any load completes.
     */
    private BaseAdapter mAdapter;

    /**
     * Shared by refresh and load-more: each entry point returns early while it is true, and each
     * completion or error path clears it.
     */
    private boolean isLoading;//是否在加载数据中

    InputMethodManager imm;

    FaceRelativeLayout faceLayout;

    BBSItemInfoDetailActivity.ReplyMsg replyMsg;

    private Context context;

    public FlsdListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    public FlsdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public FlsdListView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Records the first visible position so onTouchEvent starts a pull only when the list is at
     * its top, then notifies the optional scroll callback on every scroll.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
        if (listViewScrollCallBack != null) {
            listViewScrollCallBack.startScroll();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll-state changes are ignored entirely while a refresh or load-more is running.
        if (isLoading) {
            return;
        }
        // Turns on fast scroll once the list holds more than 100 rows; nothing here turns it off
        // again.
        if (view.getCount() > 100) {
            view.setFastScrollEnabled(true);
        }
        switch (scrollState) {
            // Load-more is triggered only on the idle state, once the last position is on screen
            // and the finger last moved upward.
            case OnScrollListener.SCROLL_STATE_IDLE: // 停止滚动
                //到底部自动加载更多数据监测
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // 最后一条数据已全显示出
                    if (distanceY > 0)
                        //listview 为向下滚动
                        return;
                    // Compares the list's bottom edge on screen with the top of the last child
                    // view. Example: list top 200 and height 1000 give a bottom of 1200; a last
                    // row at 1100 with height 80 leaves 100 >= 80, so that row is fully shown.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int listviewX = location[0];
                    int listviewY = location[1] + view.getHeight();
                    View endview = getChildAt(view.getLastVisiblePosition()
                            - view.getFirstVisiblePosition());
                    endview.getLocationOnScreen(location);
                    int endViewUpLocation = location[1];
                    int endViewUpX = location[0];
                    if ((listviewY - endViewUpLocation) >= endview.getHeight()) {
                        PalLog.d("滑动到底部", "true");
                        // When everything is loaded, the footer gets an alert instead: the
                        // empty-data text if the adapter has no rows, otherwise the all-loaded
                        // text.
                        if (isLoadAll) {
                            //已加载全部数据
                            if (foot != null) {
                                if (mAdapter.getCount() == 0) {
                                    foot.showAlertText(NO_DATA_ALERT);
                                } else {
                                    foot.showAlertText(ALL_DATA_LOADED_ALERT);
                                }
                            }
                        } else {
                            //加载更多
                            upLoadData();
                        }
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:// 惯性滚动

                break;
            // When a drag starts in reply mode, the keyboard is hidden, or the face panel is
            // dismissed if it is showing; imm is non-null only after setIME, which also supplies
            // replyMsg and faceLayout.
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 开始滚动
                if (imm != null) {
                    if (replyMsg.toReply) {
                        if (!faceLayout.isShowing()) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            faceLayout.dismiss();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Cache colour hint 0 makes the scroll cache transparent. The list registers itself as its own
     * scroll listener, so replacing the scroll listener stops auto load-more. Both features stay
     * off until their listeners are set.
     */
    private void init(Context context) {
        this.setCacheColorHint(0);
        this.setOnScrollListener(this);
        isRefreshable = false;
        isLoadMoreable = false;
    }

    /**
     * Header handling runs only when refresh is enabled, and every event still goes to super so
     * normal scrolling keeps working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下  
                    // start_Y feeds distanceY on every event, while startY is taken only if the
                    // list is already at its top.
                    start_Y = (int) event.getY();

                    if (firstItemIndex == 0 && !isRecored) {
                        isRecored = true;
                        startY = (int) event.getY();
                        PalLog.v(TAG, "在down时候记录当前位置‘");
                    }
                    break;
                case MotionEvent.ACTION_UP://抬起  
                    int tempY = (int) event.getY();
                    // On release, nothing changes if the header is already refreshing or loading.
                    // A pull state snaps back to done. A release state starts a refresh, or goes
                    // to done when a load is already running, in which case downRefresh returns at
                    // once.
                    if (head.getState() != HeadView.STATE_REFRESHING && head.getState() != HeadView.STATE_LOADING) {
                        if (head.getState() == HeadView.STATE_PULL_TO_REFRESH) {
                            head.state = HeadView.STATE_DONE;
                            head.changeHeaderViewByState();

                            PalLog.v(TAG, "由下拉刷新状态，到done状态");
                        }
                        if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
                            head.state = isLoading ? HeadView.STATE_DONE : HeadView.STATE_REFRESHING;

                            head.changeHeaderViewByState();
                            downRefresh();
                            PalLog.v(TAG, "由松开刷新状态，到done状态");
                        }
                    }
                    isRecored = false;
                    isBack = false;
                    break;

                case MotionEvent.ACTION_MOVE://滑动  
                    // The pull origin may also be taken mid-gesture, the first time a move happens
                    // with the list scrolled to its top.
                    int deltaY = (int) event.getY(); //当前y坐标
                    distanceY = deltaY - start_Y;
                    start_Y = deltaY;
                    if (!isRecored && firstItemIndex == 0) { // firstItemIndex -- 当前第一个可见的item  
                        PalLog.v(TAG, "在move时候记录下位置");
                        isRecored = true;
                        startY = deltaY;
                    }
                    // While refreshing, the header stays fully shown and moves do not change it.
                    if (head.state == HeadView.STATE_REFRESHING) {
                        break;
                    }
                    if (isRecored && head.state != HeadView.STATE_LOADING) {
                        if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
                            // setSelection(0) keeps the list pinned to its top while the header is
                            // being pulled.
                            setSelection(0);
                            // With headContentHeight 60: a pull of 150 px gives 50 < 60, so the
                            // release state falls back to pull; a pull back to or above startY
                            // gives done.
                            if (((deltaY - startY) / RATIO < head.headContentHeight)
                                    && (deltaY - startY) > 0) {
                                head.state = HeadView.STATE_PULL_TO_REFRESH;
                                head.changeHeaderViewByState();

                                PalLog.v(TAG, "由松开刷新状态转变到下拉刷新状态");
                            } else if (deltaY - startY <= 0) {
                                head.state = HeadView.STATE_DONE;
                                head.changeHeaderViewByState();
                                PalLog.v(TAG, "由松开刷新状态转变到done状态");
                            }

                        }
                        if (head.state == HeadView.STATE_PULL_TO_REFRESH) {
                            setSelection(0);

                            // A pull of 180 px gives 180 / 3 = 60 >= 60, so the header switches to
                            // release and isBack is set.
                            if ((deltaY - startY) / RATIO >= head.headContentHeight) {
                                head.state = HeadView.STATE_RELEASE_TO_REFRESH;
                                isBack = true;
                                head.changeHeaderViewByState();
                                PalLog.v(TAG, "由done或者下拉刷新状态转变到松开刷新");

                            } else if (deltaY - startY <= 0) {
                                head.state = HeadView.STATE_DONE;
                                head.changeHeaderViewByState();
                                PalLog.v(TAG, "由DOne或者下拉刷新状态转变到done状态");

                            }
                        }
                        if (head.state == HeadView.STATE_DONE) {
                            // A done header starts a new pull as soon as the finger is below
                            // startY.
                            if (deltaY - startY > 0) {
                                head.state = HeadView.STATE_PULL_TO_REFRESH;
                                head.changeHeaderViewByState();
                            }
                        }

                        if (head.state == HeadView.STATE_PULL_TO_REFRESH) {
                            // Top padding grows from -headContentHeight as the finger pulls.
                            // Example: height 60 and a 90 px pull give -60 + 30 = -30, half the
                            // header visible.
                            head.headView.setPadding(0, -1 * head.headContentHeight + (deltaY - startY) / RATIO, 0,
                                    0);

                        }
                        if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
                            // Same formula in the release state, where the result is zero or more,
                            // so the header is shown fully with extra space above it.
                            head.headView.setPadding(0, (deltaY - startY) / RATIO - head.headContentHeight, 0, 0);
                        }

                    }
                    break;

            }
        }


        return super.onTouchEvent(event);
    }

    /**
     * @Title: downRefresh
     */
    public void downRefresh() {
        // Refresh needs refresh enabled and no load running. isLoading is set before the listener
        // runs, so a listener that completes synchronously clears it afterwards rather than being
        // overwritten.
        if (isLoading) {
            return;
        }
        if (isRefreshable && !isLoading) {
            isLoading = true;
            head.setState(HeadView.STATE_REFRESHING);
            head.changeHeaderViewByState();
            if (foot != null) {
                // Puts the footer back to its load-more prompt, since a refresh reloads from the
                // start.
                foot.changeViewByState(FootView.STATE_NOMAL);
            }
            if (onDownRefreshListener != null) {
                //刷新第一页数据
                onDownRefreshListener.onDownRefresh();
            }
        }
    }

    /**
     * state true means no more data: isLoadAll is set and, if load-more is enabled, the footer
     * shows the empty or all-loaded text. Otherwise the footer goes back to its prompt. In either
     * case the header is hidden and its time label updated.
     */
    public void onRefreshComplete(boolean state) {
        isLoadAll = state;
        isLoading = false;
        if (state) {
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
        head.state = HeadView.STATE_DONE;
        // The label always says today and shows the current time as HH:mm:ss.
        head.setTimeText("最后更新:" + "今天" + new SimpleDateFormat("HH:mm:ss").format(new Date()));
        head.changeHeaderViewByState();
    }

    /**
     * Hides the header and clears isLoading but leaves isLoadAll unchanged; errorType is not used
     * here.
     */
    public void onDownRefreshError(int errorType) {
        head.state = HeadView.STATE_DONE;
        head.changeHeaderViewByState();
        isLoading = false;
        ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
    }

    /**
     * @Title: upLoadData
     */
    public void upLoadData() {
        // Runs only with load-more enabled, nothing loading and more data expected. The footer
        // spinner and isLoading are set before the listener is called.
        if (isLoadMoreable && !isLoading && !isLoadAll) {
            foot.changeViewByState(FootView.STATE_LOADING);
            isLoading = true;
            if (onUpLoadDataListener != null) {
                onUpLoadDataListener.onUpLoadMore();
            }
        }
    }

    /**
     * Same footer outcome as onRefreshComplete, but it assumes the footer exists and does not
     * touch the header.
     */
    public void onUpLoadDataComplete(boolean state) {
        isLoading = false;
        isLoadAll = state;
        if (state) {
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
     * isLoadAll is left false, so the next idle scroll to the bottom calls upLoadData again while
     * the footer shows the error text.
     */
    public void onUpLoadDataError(int errorType) {
        isLoading = false;
        foot.showAlertText(LOAD_DATA_ERROR);
        ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
    }

    public OnDownRefreshListener getOnDownRefreshListener() {
        return onDownRefreshListener;
    }


    public void setOnDownRefreshListener(OnDownRefreshListener onDownRefreshListener) {

        // Each call inflates and adds another header view, hidden by negative top padding, and
        // starts it in the done state.
        head = new HeadView();
        this.addHeaderView(head.initView(context), null, false);
        head.setState(HeadView.STATE_DONE);

        // Binds the listener to this list, so its onComplete and onError call back into the
        // methods above.
        onDownRefreshListener.setListView(this);
        this.onDownRefreshListener = onDownRefreshListener;

        isRefreshable = true;

    }

    public OnUpLoadDataListener getOnUpLoadDataListener() {
        return onUpLoadDataListener;
    }

    public void setOnUpLoadDataListener(OnUpLoadDataListener onUpLoadDataListener) {
        // Binds the listener, adds a non-selectable footer, and enables load-more.
        onUpLoadDataListener.setListView(this);
        this.onUpLoadDataListener = onUpLoadDataListener;

        foot = new FootView();
        foot.initView(context);
        this.addFooterView(foot.getFootView(), null, false);

        isLoadMoreable = true;
    }

    /**
     * 预先测量子View的大小
     *
     * @param child 需要测量的子View
     */
    private void measureView(View child) {
        // Measures the view before layout so its height is known while it is still hidden.
        ViewGroup.LayoutParams p = child.getLayoutParams();//获取子对象的布局参数(长，宽)
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, //填充父类
                    ViewGroup.LayoutParams.WRAP_CONTENT); //包裹内容
        }
        // Parent spec 0 with zero padding: a fixed width in the params gives that exact width, any
        // other value gives an unspecified width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, //子控件相对父控件内边距的距离
                0 + 0, p.width);
        int lpHeight = p.height; //返回当前布局参数高度
        int childHeightSpec;
        // A fixed positive height is measured exactly; wrap or match height is measured with no
        // limit, so the view takes its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        //对子对象进行评估（每一个子对象，高宽）
        child.measure(childWidthSpec, childHeightSpec);

    }

    /**
     * Overloads ListView.setAdapter for BaseAdapter only; other adapter types bypass this method
     * and leave mAdapter unset.
     */
    public void setAdapter(BaseAdapter adapter) {

        this.mAdapter = adapter;
        if (isRefreshable) {
            head.setTimeText("最后更新:" + "今天" + new SimpleDateFormat("HH:mm:ss").format(new Date()));
        }
        super.setAdapter(adapter);
    }

    /**
     * Replaces the footer texts used when all data has loaded and when the adapter is empty.
     */
    public void setFootViewAlertMessage(String allDataLoadedAlert, String noData) {
        ALL_DATA_LOADED_ALERT = allDataLoadedAlert;
        NO_DATA_ALERT = noData;
    }

    /**
     * @param visiable listview 加载中的底部视图是否可见
     * @Title: setFootViewVisibility
     * @Description: 设置listview 底部视图显示或隐藏
     */
    public void setFootViewVisibility(boolean visiable) {
        // Does nothing when no footer has been created.
        if (foot != null) {
            if (visiable) {
                foot.getFootView().setVisibility(VISIBLE);
            } else {
                foot.getFootView().setVisibility(GONE);
            }
        }
    }

    /**
     * Supplies what the touch-scroll branch needs to hide the keyboard or face panel during a
     * reply.
     */
    public void setIME(InputMethodManager imm, BBSItemInfoDetailActivity.ReplyMsg replyMsg,
                       FaceRelativeLayout faceLayout) {
        this.imm = imm;
        this.replyMsg = replyMsg;
        this.faceLayout = faceLayout;
    }

    /**
     * Adds a footer without enabling load-more, so upLoadData still does nothing and the footer
     * serves only for alerts; it replaces any earlier foot reference.
     */
    public void showFootView() {
        foot = new FootView();
        foot.initView(context);
        this.addFooterView(foot.getFootView(), null, false);
    }

    /**
     * Inner class because changeHeaderViewByState reads and clears the outer isBack flag.
     */
    public class HeadView {
        public TextView lastUpdatedTextView;
        public TextView tipsTextview;

        private RotateAnimation animation;
        private RotateAnimation reverseAnimation;

        /*头部刷新控件*/
        private ImageView iv_refresh_anim;//刷新动画
        private AnimationDrawable refresh_anim;

        /**
         * 头部View
         */
        private View headView;
        /**
         * 头部View的高
         */
        private int headContentHeight;

        /**
         * 下拉刷新
         */
        public static final int STATE_PULL_TO_REFRESH = 1;
        /**
         * 松开刷新
         */
        public static final int STATE_RELEASE_TO_REFRESH = 0;
        /**
         * 正在刷新
         */
        public static final int STATE_REFRESHING = 2;
        /**
         * 刷新完成
         */
        public static final int STATE_DONE = 3;
        /**
         * 加载中
         */
        public static final int STATE_LOADING = 4;
        /**
         * Defaults to 0, the release state, until setState runs; setOnDownRefreshListener sets
         * done right after initView.
         */
        public int state;

        public View initView(Context context) {

            // 加载头部布局  
            LayoutInflater inflater = LayoutInflater.from(context);
            headView = (LinearLayout) inflater.inflate(com.soldaro.pay.R.layout.listview_head, null);

            iv_refresh_anim = (ImageView) headView.findViewById(R.id.iv_refresh_anim);
            refresh_anim = (AnimationDrawable) iv_refresh_anim.getBackground();

            tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
            lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

            // Measures the header so its natural height is known, then shifts it up by that height
            // so it starts fully hidden.
            measureView(headView);//调用此方法，是为了获取该view中的headContentHeight值  
            headContentHeight = headView.getMeasuredHeight();// 获得headView中的高度  

            headView.setPadding(0, -1 * headContentHeight, 0, 0); // 此处是向上偏移一个headContentHeight的高度，隐藏头部  

            headView.invalidate();  //刷新视图

            // 为HeaderView添加动画  
            animation = new RotateAnimation(0, -180,//第一个是起始位置，第二个参数是结束位置。  
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);// 这组参数定义了动画图标的旋转中心点，  
            // 相对自己坐标的0.5,0.5这个点  
            animation.setInterpolator(new LinearInterpolator());//插入器
            animation.setDuration(250);
            animation.setFillAfter(true);

            reverseAnimation = new RotateAnimation(-180, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            reverseAnimation.setInterpolator(new LinearInterpolator());
            reverseAnimation.setDuration(200);
            reverseAnimation.setFillAfter(true);

            return headView;

        }

        /**
         * Refreshing shows the whole header with padding 0 and starts the frame animation. Done
         * hides the header again with negative padding. The pull and release states stop the
         * animation and only change texts, leaving padding to onTouchEvent.
         */
        private void changeHeaderViewByState() {
            switch (state) {
                case STATE_REFRESHING:
                    headView.setPadding(0, 0, 0, 0);
                    refresh_anim.start();

                    tipsTextview.setText("正在刷新...");
                    lastUpdatedTextView.setVisibility(VISIBLE);
                    PalLog.v(TAG, "当前状态,正在刷新...");

                    break;
                case STATE_RELEASE_TO_REFRESH:

                    refresh_anim.stop();

                    tipsTextview.setVisibility(VISIBLE);
                    lastUpdatedTextView.setVisibility(VISIBLE);

                    tipsTextview.setText("释放立即更新...");
                    PalLog.v(TAG, "当前状态，松开刷新");

                    break;
                case STATE_PULL_TO_REFRESH:

                    refresh_anim.stop();
                    tipsTextview.setVisibility(VISIBLE);
                    lastUpdatedTextView.setVisibility(VISIBLE);

                    // Both branches set the same text; the branch exists to clear isBack.
                    if (isBack) {
                        isBack = false;

                        tipsTextview.setText("下拉刷新");
                    } else {
                        tipsTextview.setText("下拉刷新");
                    }
                    PalLog.v(TAG, "当前状态，下拉刷新");

                    break;
                case STATE_DONE:
                    headView.setPadding(0, -1 * headContentHeight, 0, 0);
                    refresh_anim.stop();

                    tipsTextview.setText("下拉刷新");
                    lastUpdatedTextView.setVisibility(VISIBLE);
                    PalLog.v(TAG, "当前状态，done");

                    break;
            }

        }

        public int getState() {
            return state;
        }


        public void setState(int state) {
            this.state = state;
        }

        public void setTimeText(String str) {


            lastUpdatedTextView.setText(str);
        }
    }

    /**
     * The footer has a loading row, an alert text and a load-more text; showFootChildView keeps
     * exactly one of them visible.
     */
    private class FootView {

        private View footView;

        private LinearLayout foot_loading_ll;
        private TextView foot_alert_tv;
        private TextView foot_loadMore_bt;

        public static final int STATE_NOMAL = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_ALERT = 2;

        public View initView(Context context) {
            // 加载底部布局  
            LayoutInflater inflater = LayoutInflater.from(context);
            footView = (LinearLayout) inflater.inflate(com.soldaro.pay.R.layout.listview_foot, null);

            foot_loading_ll = (LinearLayout) footView.findViewById(R.id.foot_loading_ll);
            foot_alert_tv = (TextView) footView.findViewById(R.id.foot_alert_tv);
            foot_loadMore_bt = (TextView) footView.findViewById(R.id.foot_loadMore_bt);
            foot_loading_ll.setVisibility(GONE);
            return footView;
        }

        public void changeViewByState(int state) {

            switch (state) {
                // Shows the load-more text, but sets it only when the adapter has rows; with no
                // rows the view keeps its previous text.
                case STATE_NOMAL:
                    showFootChildView(foot_loadMore_bt);
                    if (mAdapter.getCount() != 0) {
                        foot_loadMore_bt.setText("" + NOMAL);
                    }
                    break;
                case STATE_LOADING:
                    showFootChildView(foot_loading_ll);
                    break;
                case STATE_ALERT:
                    showFootChildView(foot_alert_tv);
                    break;
                default:
                    break;
            }
        }

        private void showFootChildView(View view) {
            foot_loading_ll.setVisibility(GONE);
            foot_alert_tv.setVisibility(GONE);
            foot_loadMore_bt.setVisibility(GONE);
            view.setVisibility(VISIBLE);
        }

        public View getFootView() {
            return footView;
        }

        /**
         * Switches the footer to its alert child before setting the text.
         */
        public void showAlertText(String alertText) {
            changeViewByState(FootView.STATE_ALERT);
            foot_alert_tv.setText("" + alertText);
        }
    }

    /**
     * Common contract: setListView binds the list, and the loader later reports success with
     * onComplete or failure with onError.
     */
    public interface OnLoadDataListener {
        /**
         * @param listView
         * @Title: setListView
         * @Description: 主程序与监听类之间的桥梁
         */
        public void setListView(FlsdListView listView);


        /**
         * 加载完成
         *
         * @param noMoreData true 表示已加载全部数据， false 表示还有更多数据
         */
        public void onComplete(boolean noMoreData);

        /**
         * 加载发生错误
         *
         * @param errorType 错误类型
         * @Title: onError
         * @Description: 加载数据发生错误
         */
        public void onError(int errorType);
    }

    /**
     * Subclasses load the first page in onDownRefresh and then call onComplete or onError. These
     * calls use the bound list without a null check, so they need setListView, which
     * setOnDownRefreshListener performs.
     */
    public static abstract class OnDownRefreshListener implements OnLoadDataListener {
        private FlsdListView customListView = null;

        @Override
        public void setListView(FlsdListView listView) {
            customListView = listView;
        }

        abstract public void onDownRefresh();

        @Override
        final public void onComplete(boolean noMoreData) {
            customListView.onRefreshComplete(noMoreData);
        }

        @Override
        final public void onError(int errorType) {
            customListView.onDownRefreshError(errorType);
        }
    }

    /**
     * Subclasses load the next page in onUpLoadMore; completion and error calls are ignored if no
     * list has been bound.
     */
    public static abstract class OnUpLoadDataListener implements OnLoadDataListener {
        private FlsdListView customListView = null;

        @Override
        public void setListView(FlsdListView listView) {
            customListView = listView;
        }

        abstract public void onUpLoadMore();

        @Override
        final public void onComplete(boolean noMoreData) {
            PalLog.e(TAG, "onComplete");
            if (customListView != null) {
                customListView.onUpLoadDataComplete(noMoreData);
            }
        }

        @Override
        final public void onError(int errorType) {
            if (customListView != null) {
                customListView.onUpLoadDataError(errorType);
            }

        }
    }


    /**
     * Returns null until a down-refresh listener has been set.
     */
    public HeadView getHeaderView() {
        return head;
    }


    //滚动回调
    ListViewScrollCallBack listViewScrollCallBack;

    /**
     * The callback is invoked on every onScroll call, not only when a scroll begins.
     */
    public void setListViewScrollCallBack(ListViewScrollCallBack listViewScrollCallBack) {
        this.listViewScrollCallBack = listViewScrollCallBack;
    }

    public interface ListViewScrollCallBack {
        public void startScroll();
    }

}

/*
 * Extends ListView with a pull-down refresh header and a pull-up load-more footer, each added only
 * when its listener is registered. onTouchEvent turns the finger's drag distance into HeadView
 * states and header padding, and a release in the release-to-refresh state calls downRefresh.
 * onScrollStateChanged calls upLoadData once the list rests with its last row fully on screen. The
 * isLoading flag is shared by both paths, so a refresh and a load-more never run at once. The
 * abstract listeners start the work and report back through onComplete or onError, which reset the
 * flag and the header or footer.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.graphics.Color;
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
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.view.FaceRelativeLayout;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FlsdListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "listview";
	InputMethodManager imm;

	/**
	 * Set on every onScroll call; a pull gesture is only recorded while this is 0, meaning the
	 * list is at its top.
	 */
	private int firstItemIndex;// 当前第一个可见的item的位置

	/**
	 * Drag distance is divided by this before it becomes header padding. With a 60px header the
	 * finger must travel 180px (180 / 3 = 60) to reach release-to-refresh.
	 */
	private static final int RATIO = 3;// 实际的padding的距离与界面上偏移距离的比例

	/**
	 * Cleared on ACTION_UP so each new gesture records its own anchor.
	 */
	private boolean isRecored;// 用于记录是否可以正常的向下拉，因为当处于非第一个item时，也能移动，所以需要做一下判断
	private boolean isBack;// 回弹中

	/**
	 * Anchor of the current pull; tempY - startY is the total drag that drives the header state.
	 */
	private int startY;

	private boolean isRefreshable;// 下拉刷新
	private boolean isLoadMoreable;// 上拉加载更多
	/**
	 * 正在加载下个新的数据
	 */
	private boolean isLoading;

	/**
	 * 是否加载完所有数据
	 */
	private boolean isLoadAll = false;
	private OnDownRefreshListener onDownRefreshListener;
	private OnUpLoadDataListener onUpLoadDataListener;// 在上拉加载更多时调用
	private Context context;
	private FootView foot;
	/**
	 * Shown in the footer when all data is loaded but the adapter is empty;
	 * setFootViewAlertMessage can replace it and ALL_DATA_LOADED_ALERT.
	 */
	private String NO_DATA_ALERT = "";
	private String ALL_DATA_LOADED_ALERT = "已加载所有数据";
	private String LOAD_DATA_ERROR = "加载数据出错";
	private String NOMAL = "上拉显示更多";

	public final int ERROR_STATE_NET = 0;

	private BaseAdapter mAdapter;
	/**
	 * Signed change in y between the last two move events, where a positive value means the finger
	 * moved down. It is only updated inside the isRefreshable branch of onTouchEvent.
	 */
	private int distanceY;
	private int start_Y;// 此位置上一次分发事件的位置

	public HeadView head;

	ListViewScrollCallBack listViewScrollCallBack;

	BBSItemInfoDetailActivity.ReplyMsg replyMsg;
	FaceRelativeLayout faceLayout;

	public FlsdListView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public FlsdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public FlsdListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//如果处于加载状态不做处理
		if (isLoading) {
			return;
		}
		//数据量超过100条，启用快速滚动
		if (view.getCount() > 100) {
			view.setFastScrollEnabled(true);
		}
		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_IDLE:
			//检测最后一个可见item是否为列表的最后一项
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				//手指向下滑动时不做加载
				if (distanceY > 0) {
					return;
				}
				int location_idle[] = new int[2];
				//返回View的在屏幕中的坐标，然后保存在location中(x, y)
				view.getLocationOnScreen(location_idle);
				// Screen y of the list's bottom edge.
				int listview_y = location_idle[1] + view.getHeight();
				// Subtracting the first visible position converts the adapter position into a
				// child index, since only visible rows are children.
				View view2 = getChildAt(view.getLastVisiblePosition()
						- view.getFirstVisiblePosition());
				view2.getLocationOnScreen(location_idle);
				//若listview底部与最后一个item顶部的距离不小于该item的高度，则表示已滑动到最下方
				if (listview_y - location_idle[1] >= view2.getHeight()) {
					PalLog.d("滑动到底部", "true");
					if (isLoadAll) {
						if (foot != null) {
							if (mAdapter.getCount() == 0) {
								foot.showAlertText(NO_DATA_ALERT);
							} else {
								foot.showAlertText(ALL_DATA_LOADED_ALERT);
							}
						}
					} else {
						upLoadData();
					}
				}
			}

			break;
		case OnScrollListener.SCROLL_STATE_FLING:

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// While a reply is open, starting a drag hides either the soft keyboard or the face
			// panel. setIME sets all three fields together, so replyMsg and faceLayout are set
			// whenever imm is.
			if (imm != null && replyMsg.toReply) {
				if (!faceLayout.isShowing()) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					faceLayout.dismiss();
				}
			}
			break;
		}
	}

	/**
	 * 当前第一个item的位置记录在事件非常频繁
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstItemIndex = firstVisibleItem;//将位置保存在全局变量中
		if (listViewScrollCallBack != null) {
			listViewScrollCallBack.startScroll();// 刷新滑动
		}
	}

	/**
	 * 此方法用于初始化listview
	 * 
	 * @param context
	 */
	private void init(Context context) {
		//滚动时的缓存背景色设为透明
		setCacheColorHint(Color.TRANSPARENT);
		// The list is its own scroll listener. Replacing it with another setOnScrollListener call
		// would stop both firstItemIndex tracking and the automatic load-more.
		setOnScrollListener(this);

		isRefreshable = false;
		isLoadMoreable = false;

	}

	/**
	 * 处理手势下拉时所调用的方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// isRefreshable only becomes true in setOnDownRefreshListener after head is created, so
		// head is non-null everywhere in this branch.
		if (isRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// start_Y is reset on every down, so distanceY measures movement within this
				// gesture only.
				start_Y = (int) event.getY();
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
					PalLog.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				event.getY();
				//如果不是下拉刷新状态
				if (head.getState() != HeadView.STATE_REFRESHING
						&& head.getState() != HeadView.STATE_LOADING) {
					// Releasing before the threshold collapses the header without refreshing.
					if (head.getState() == HeadView.STATE_PULL_TO_REFRESH) {
						head.state = HeadView.STATE_DONE;
						head.changeHeaderViewByState();
						PalLog.v("listview", "由下拉刷新状态，到done状态");
					}
					if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
						// If a load-more is already running, the header snaps back to done;
						// downRefresh would return early anyway.
						head.state = isLoading ? HeadView.STATE_DONE : HeadView.STATE_REFRESHING;
						head.changeHeaderViewByState();
						downRefresh();
						PalLog.v("listview", "由松开刷新状态，到done状态");
					}
				}
				isRecored = false;// 此时将isRecored设为false
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				distanceY = tempY - start_Y;
				start_Y = tempY;
				//保证此时的列表处在滚轮位置上并且没有记录
				if (!isRecored && firstItemIndex == 0) {
					PalLog.v(TAG, "在move时候记录下位置");
					//记录后就不在记录了
					isRecored = true;
					//记录y坐标值用来判断后面拉动的距离
					startY = tempY;
				}

				if (head.state != HeadView.STATE_REFRESHING && isRecored
						&& head.state != HeadView.STATE_LOADING) {

					// 保证在设置padding的过程中，当前的位置一直是在head,否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
					// 可以松手去刷新了
					if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
						// Keeps the list pinned at its top while the padding changes, so the rows
						// do not scroll along with the finger.
						setSelection(0);
						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if (((tempY - startY) / RATIO < head.headContentHeight)
								&& (tempY - startY) > 0) {
							head.state = HeadView.STATE_PULL_TO_REFRESH;
							head.changeHeaderViewByState();
							PalLog.v(TAG, "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							head.state = HeadView.STATE_DONE;
							head.changeHeaderViewByState();
							PalLog.v(TAG, "由松开刷新状态转变到done状态");
						}
					}
					// 还没有到达显示松开刷新的时候,DOWN_Pull_To_Refresh状态
					if (head.state == HeadView.STATE_PULL_TO_REFRESH) {
						setSelection(0);
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / RATIO >= head.headContentHeight) {
							head.state = HeadView.STATE_RELEASE_TO_REFRESH;
							isBack = true;
							head.changeHeaderViewByState();
							PalLog.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
						}
						// 上推到顶了
						else if (tempY - startY <= 0) {
							head.state = HeadView.STATE_DONE;
							head.changeHeaderViewByState();
							PalLog.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// done状态下
					if (head.state == HeadView.STATE_DONE) {
						if (tempY - startY > 0) {
							head.state = HeadView.STATE_PULL_TO_REFRESH;
							head.changeHeaderViewByState();
						}
					}

					// 更新headView的size
					if (head.state == HeadView.STATE_PULL_TO_REFRESH) {
						// The header stays hidden by its own height minus the scaled drag. For
						// example, with a height of 60 and a drag of 90, the padding is -60 + 30 =
						// -30, so half the header shows.
						head.headView
								.setPadding(0, -1 * head.headContentHeight
										+ (tempY - startY) / RATIO, 0, 0);

					}

					// 更新headView的paddingTop
					if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
						head.headView
								.setPadding(0, (tempY - startY) / RATIO - head.headContentHeight,
										0, 0);
					}

				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Marks the list busy, shows the refreshing header, resets the footer to its normal state and
	 * then asks the listener to fetch. It does nothing while any load is running.
	 */
	public void downRefresh() {
		if (isLoading) {
			return;
		}
		if (isRefreshable && !isLoading) {
			isLoading = true;
			head.setState(HeadView.STATE_REFRESHING);
			head.changeHeaderViewByState();
			if (foot != null) {
				foot.changeViewByState(FootView.STATE_NOMAL);
			}
			if (onDownRefreshListener != null) {
				onDownRefreshListener.onDownRefresh();
			}
		}

	}

	/**
	 * 刷新完成后的回调
	 * 
	 * @param isLoadAll
	 *            是否加载完所有数据
	 */
	public void onRefreshComplete(boolean isLoadAll) {

		// Records whether more pages remain, so that upLoadData stays idle after the last page.
		this.isLoadAll = isLoadAll;
		isLoading = false;
		if (isLoadAll) {
			if (isLoadMoreable) {
				if (mAdapter.getCount() == 0) {
					// isLoadMoreable is only set after foot is created, so foot is non-null here.
					foot.showAlertText(NO_DATA_ALERT);
				} else {
					foot.showAlertText(ALL_DATA_LOADED_ALERT);
				}
			}
		} else if (foot != null) {
			foot.changeViewByState(FootView.STATE_NOMAL);
		}
		head.state = HeadView.STATE_DONE;
		// Stamps the header with the local time of this completion.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		head.setTimeText("最后更新:今天" + format.format(new Date()));
		head.changeHeaderViewByState();

	}

	/**
	 * Only the header and the busy flag are reset; isLoadAll and the footer keep their previous
	 * state.
	 */
	public void onDownRefreshError(int errorState) {
		head.state = HeadView.STATE_DONE;
		head.changeHeaderViewByState();
		isLoading = false;
		ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
	}

	public void upLoadData() {
		// foot is non-null whenever isLoadMoreable is true. The busy flag is set before the
		// listener runs, so a second bottom scroll cannot start a duplicate load.
		if (isLoadMoreable && !isLoading && !isLoadAll) {
			foot.changeViewByState(FootView.STATE_LOADING);
			isLoading = true;
			if (onUpLoadDataListener != null) {
				onUpLoadDataListener.onUpLoadMore();
			}
		}
	}

	/**
	 * Needs both the footer and an adapter set through the BaseAdapter overload of setAdapter.
	 */
	public void onUpLoadDataComplete(boolean isLoadAll) {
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

	public void onUpLoadDataError(int errorState) {
		isLoading = false;
		foot.showAlertText(LOAD_DATA_ERROR);
		ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
	}

	public OnDownRefreshListener getOnDownRefreshListener() {
		return onDownRefreshListener;
	}

	/**
	 * Builds and adds the header, then hands this view to the listener so its final onComplete and
	 * onError can call back into the list.
	 */
	public void setOnDownRefreshListener(
			OnDownRefreshListener onDownRefreshListener) {
		head = new HeadView();
		// The header is added as a non-selectable row; its padding decides how much of it shows.
		addHeaderView(head.initView(context), null, false);
		head.setState(HeadView.STATE_DONE);
		onDownRefreshListener.setListView(this);
		this.onDownRefreshListener = onDownRefreshListener;
		isRefreshable = true;
	}

	public OnUpLoadDataListener getOnUpLoadDataListener() {
		return onUpLoadDataListener;
	}

	public void setOnUpLoadDataListener(
			OnUpLoadDataListener onUpLoadDataListener) {
		onUpLoadDataListener.setListView(this);
		this.onUpLoadDataListener = onUpLoadDataListener;
		foot = new FootView();
		foot.initView(context);
		addFooterView(foot.getFootView(), null, false);
		isLoadMoreable = true;
	}

	/**
	 * Measures a view that has no parent yet so its natural height is known. HeadView uses this
	 * height to hide itself with negative padding.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly. Otherwise an unspecified spec lets the
		// content choose its own height.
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
	 * Shared contract: the list injects itself with setListView, and the loader reports back with
	 * onComplete or onError.
	 */
	public interface OnLoadDataListener {
		public void setListView(FlsdListView listView);

		public void onComplete(boolean isLoadAll);

		public void onError(int state);

	}

	/**
	 * Subclasses only implement onDownRefresh. The final callbacks need setListView to have run,
	 * which setOnDownRefreshListener does.
	 */
	public static abstract class OnDownRefreshListener implements
			OnLoadDataListener {
		private FlsdListView customListView = null;

		@Override
		public final void onComplete(boolean isLoadAll) {
			customListView.onRefreshComplete(isLoadAll);
		}

		@Override
		public final void onError(int errorState) {
			customListView.onDownRefreshError(errorState);
		}

		@Override
		public void setListView(FlsdListView listView) {
			this.customListView = listView;
		}

		public abstract void onDownRefresh();
	}

	/**
	 * Unlike the refresh listener, these callbacks do nothing if no list has been set yet.
	 */
	public static abstract class OnUpLoadDataListener implements
			OnLoadDataListener {
		private FlsdListView customListView = null;

		@Override
		public final void onComplete(boolean isLoadAll) {
			PalLog.e("listview", "onComplete");
			if (customListView != null) {
				customListView.onUpLoadDataComplete(isLoadAll);
			}
		}

		@Override
		public final void onError(int errorState) {
			if (customListView != null) {
				customListView.onUpLoadDataError(errorState);
			}
		}

		@Override
		public void setListView(FlsdListView listView) {
			this.customListView = listView;
		}

		public abstract void onUpLoadMore();
	}

	/**
	 * This overload stores the adapter that the footer and completion methods use for their empty
	 * checks. An adapter passed through the ListAdapter signature reaches only the superclass and
	 * leaves mAdapter unset.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
		if (isRefreshable) {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			head.setTimeText("最后更新:今天" + format.format(new Date()));
		}
		super.setAdapter(adapter);
	}

	/**
	 * Affects only alerts shown after this call.
	 */
	public void setFootViewAlertMessage(String allDataLoadAlert,
			String noDataAlert) {
		ALL_DATA_LOADED_ALERT = allDataLoadAlert;
		NO_DATA_ALERT = noDataAlert;
	}

	public void setFootViewVisibility(boolean visibility) {
		if (foot != null) {
			if (visibility) {
				foot.getFootView().setVisibility(View.VISIBLE);
			} else {
				foot.getFootView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Used only by the touch-scroll branch of onScrollStateChanged to close the input UI when the
	 * user starts dragging.
	 */
	public void setIME(final InputMethodManager imm,
			final BBSItemInfoDetailActivity.ReplyMsg replyMsg,
			final FaceRelativeLayout faceLayout) {

		this.imm = imm;
		this.replyMsg = replyMsg;
		this.faceLayout = faceLayout;
	}

	/**
	 * Holds three alternative footer children. showFootChildView keeps exactly one of them
	 * visible.
	 */
	private class FootView {

		public static final int STATE_LOADING = 1;
		public static final int STATE_NOMAL = 0;
		public static final int STATE_ALERT = 2;
		private LinearLayout foot_loading_ll;
		private TextView foot_alert_tv;
		private TextView foot_loadMore_bt;
		private View footView;

		public View initView(Context context) {
			footView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.listview_foot, null);
			foot_loading_ll = (LinearLayout) footView
					.findViewById(R.id.foot_loading_ll);
			foot_alert_tv = (TextView) footView.findViewById(R.id.foot_alert_tv);
			foot_loadMore_bt = (TextView) footView
					.findViewById(R.id.foot_loadMore_bt);

			// The footer starts without its loading row; which of the other two shows depends on
			// the layout until a state is set.
			foot_loading_ll.setVisibility(View.GONE);

			return footView;
		}

		public void changeViewByState(int state) {
			switch (state) {
			case STATE_LOADING:
				showFootChildView(foot_loading_ll);
				break;
			case STATE_NOMAL:
				showFootChildView(foot_loadMore_bt);
				// On an empty list the load-more text keeps whatever the layout provides.
				if (mAdapter.getCount() != 0) {
					foot_loadMore_bt.setText("" + NOMAL);
				}

				break;
			case STATE_ALERT:
				showFootChildView(foot_alert_tv);
				break;

			default:
				break;
			}

		}

		private void showFootChildView(View view) {
			foot_loading_ll.setVisibility(View.GONE);
			foot_alert_tv.setVisibility(View.GONE);
			foot_loadMore_bt.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}

		public View getFootView() {
			return footView;

		}

		public void showAlertText(String str) {
			changeViewByState(STATE_ALERT);
			foot_alert_tv.setText("" + str);

		}

	}

	/**
	 * Adds a footer without setting isLoadMoreable, so upLoadData stays inactive while
	 * onUpLoadDataComplete and the footer setters can still use it.
	 */
	public void showFootView() {
		foot = new FootView();
		foot.initView(context);
		addFooterView(foot.getFootView(), null, false);
	}

	/**
	 * ListView属性滑动回调
	 * 
	 * @param listViewScrollCallBack
	 */
	public void setListViewScrollCallBack(
			ListViewScrollCallBack listViewScrollCallBack) {
		this.listViewScrollCallBack = listViewScrollCallBack;
	}

	/** ListView滑动动作 */
	public interface ListViewScrollCallBack {
		/**
		 * 开始滑动
		 */
		public void startScroll();
	}

	public HeadView getHeaderView() {
		return head;
	}

	/**
	 * Header state machine. onTouchEvent moves it through done, pull-to-refresh and
	 * release-to-refresh; downRefresh and the completion callbacks move it to refreshing and back
	 * to done.
	 */
	public class HeadView {
		public static final int STATE_PULL_TO_REFRESH = 1;
		public static final int STATE_RELEASE_TO_REFRESH = 0;
		public static final int STATE_REFRESHING = 2;
		public static final int STATE_DONE = 3;
		public static final int STATE_LOADING = 4;
		public int state;
		private View headView;
		public TextView tipsTextview;
		public TextView lastUpdatedTextView;
		private ImageView iv_refresh_anim; // 刷新
		private AnimationDrawable refresh_anim;
		private int headContentHeight;
		private RotateAnimation animation;
		private RotateAnimation reverseAnimation;

		public View initView(Context context) {
			headView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.listview_head, null);

			iv_refresh_anim = (ImageView) headView
					.findViewById(R.id.iv_refresh_anim);
			refresh_anim = (AnimationDrawable) iv_refresh_anim.getBackground();
			tipsTextview = (TextView) headView
					.findViewById(R.id.head_tipsTextView);
			lastUpdatedTextView = (TextView) headView
					.findViewById(R.id.head_lastUpdatedTextView);

			measureView(headView);
			// Natural height measured above; it is both the hidden offset and the pull threshold
			// used in onTouchEvent.
			headContentHeight = headView.getMeasuredHeight();// 系统计算的控件宽高
			// A negative top padding equal to the height hides the header completely.
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			headView.invalidate();

			animation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new LinearInterpolator());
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
		 * 当状态改变时候，调用该方法，以更新界面
		 */
		private void changeHeaderViewByState() {
			switch (state) {
			case HeadView.STATE_RELEASE_TO_REFRESH:// 松开立即刷新
				refresh_anim.stop();
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				tipsTextview.setText("释放立即更新...");
				PalLog.v(TAG, "当前状态，松开刷新");
				break;

			case HeadView.STATE_DONE:// done完成
				// Collapses the header back to fully hidden, whatever padding the drag had left.
				headView.setPadding(0, headContentHeight * -1, 0, 0);
				refresh_anim.stop();
				tipsTextview.setText("下拉刷新");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				PalLog.v(TAG, "当前状态，done");
				break;

			case HeadView.STATE_REFRESHING: // 正在刷新状态
				// Zero padding shows the whole header while the refresh runs.
				headView.setPadding(0, 0, 0, 0);
				refresh_anim.start();
				tipsTextview.setText("正在刷新...");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				PalLog.v(TAG, "当前状态,正在刷新...");
				break;

			case HeadView.STATE_PULL_TO_REFRESH: // 下拉刷新
				refresh_anim.stop();
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				// 是由RELEASE_To_REFRESH状态转变来的
				if (isBack) {
					isBack = false;
					tipsTextview.setText("下拉刷新");
				} else {
					tipsTextview.setText("下拉刷新");
				}
				PalLog.v(TAG, "当前状态，下拉刷新");
				break;
			}
		}

		/**
		 * 获取当前状态
		 * 
		 * @return 状态
		 */
		public int getState() {
			return state;
		}

		/**
		 * 设置当前状态
		 * 
		 * @param state
		 */
		public void setState(int state) {
			this.state = state;
		}

		/**
		 * 设置刷新时间
		 * 
		 * @param timeText
		 *            刷新时间数据
		 */
		public void setTimeText(String timeText) {
			lastUpdatedTextView.setText(timeText);
		}

	}

}

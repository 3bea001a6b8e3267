/*
 * Extends ListView so that it measures to its full content height and can sit inside a scroll
 * container, with an optional pull-down refresh header and a load-more footer. onTouchEvent moves
 * a HeadView state machine through done, pull, release and refreshing, and the header follows the
 * finger at one third of the drag distance. In onScrollStateChanged, coming to rest with the last
 * row fully shown starts upLoadData. Both paths set the shared isLoading flag and call an abstract
 * listener, which reports back through its final onComplete/onError methods to clear the flag and
 * reset the header or footer. Each listener setter builds and attaches its view, and setAdapter
 * writes the header timestamp only if the refresh listener was set first.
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
 * The list registers itself as its own scroll listener in init, so scroll callbacks arrive here.
 */
public class ListViewForScrollView extends ListView implements
		AbsListView.OnScrollListener {

	
	private static final String TAG = "listview";
	/**
	 * Only the setAdapter(BaseAdapter) overload below stores this, and the footer code and the
	 * completion callbacks read its count.
	 */
	private BaseAdapter mAdapter;// 适配器,用于判断是否有数据
	private int upLoadSize = 0;
	private int downRefreshSize;
	private int maxSize;
	private int lastSize = 0; // 最后更新的ListView的Item项
	/**
	 * Kept up to date by onScroll; the touch code treats 0 as the list being at its top, the only
	 * place a pull can start.
	 */
	private int firstItemIndex; // 当前第一个可见的Item
	private int count = 0;
	/**
	 * startY anchors the pull, start_Y holds the previous event's Y, and distanceY is the change
	 * per event, positive when the finger moves down.
	 */
	private int startY; // 开始拉动时记录的Y
	private int start_Y; // 当前的Y
	private int distanceY; // 移动的差值
	/**
	 * Once true, reaching the bottom shows alert text instead of loading; only a completion
	 * callback sets it again.
	 */
	private boolean isLoadAll = false; // 是否刷新完所有的ListView
	
	/**
	 * Not constants, because setFootViewAlertMessage can replace these texts.
	 */
	private String NO_DATA_ALERT = "暂无数据"; // ListView没有数据的提示语
	private String ALL_DATA_LOADED_ALERT = "已加载所有数据"; // 已经加载完所有数据
	private String LOAD_DATA_ERROR = "加载数据出错";
	private String NOMAL = "上拉显示更多";
	private boolean isRefreshable;// 是否可以下拉刷新
	private boolean isLoadMoreable;// 是否可以上拉加载
	private boolean isRecored;// 是否已记录起始Y坐标
	/**
	 * One flag is shared by refresh and load-more, so a running request of either kind blocks the
	 * other.
	 */
	private boolean isLoading;// 是否正在刷新
	private boolean isBack;// 松开刷新

	private OnDownRefreshListener onDownRefreshListener; // 用于刷新数据的监听器
	private OnUpLoadDataListener onUpLoadDataListener; // 用于上拉加载更多数据的监听器
	public final int ERROR_STATE_NET = 0;
	private Context context; // 上下文

	private FootView foot;
	private HeadView head;
	/**
	 * Set together by setIME and read on touch scrolling to close the emoji panel or the keyboard.
	 */
	InputMethodManager imm;
	BBSItemInfoDetailActivity.ReplyMsg replyMsg;
	FaceRelativeLayout faceLayout;

	// 构造方法
	public ListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	public ListViewForScrollView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// While a request is running, every scroll state change is ignored, including the keyboard
		// handling.
		if(isLoading){
			return ;
		}
		

		// Fast scroll is switched on once the count passes 100 rows and is never switched off
		// here.
		if (view.getCount() > 100) {
			view.setFastScrollEnabled(true);
		}

		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_IDLE:
			// 滚到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {

					// A downward last move means the user is pulling away from the bottom.
					// distanceY changes only in the refresh branch of onTouchEvent, so without a
					// header it stays 0.
					if (distanceY>0) {
						return ;
					}

					// loc is reused: first it holds the list's screen position, then that of the
					// last visible child.
					int loc[] = new int[2];
					view.getLocationOnScreen(loc);

					int maxHeight = loc[0];
					// loc[1] is the screen y of the list's top, so maxWidth is the y of its bottom
					// edge.
					int maxWidth = loc[1] + view.getHeight();

					// getChildAt indexes the visible children, so the position is made relative.
					// For example, first visible 5 and last visible 12 give child 7.
					View itemView = ListViewForScrollView.this
							.getChildAt(view.getLastVisiblePosition()
									- view.getFirstVisiblePosition());
					itemView.getLocationOnScreen(loc);
					int itemMaxHeight = loc[0];
					int itemMaxWidth = loc[1];
					
					// 滑动到最底部
					if (maxWidth - itemMaxWidth >= itemView.getHeight()) {
						PalLog.d("滑动到底部", "true");
						// 数据已经刷新完
						if (isLoadAll) {
							// foot is null when only the refresh listener was set.
							if (foot != null) {

								if (mAdapter.getCount() == 0) {

									foot.showAlertText(NO_DATA_ALERT);
								} else {
									foot.showAlertText(ALL_DATA_LOADED_ALERT);
								}
							}
							return;
						}
						// 滑动到底部
						lastSize = view.getCount();
						// upLoadData checks isLoadMoreable, isLoading and isLoadAll again before
						// calling the listener.
						upLoadData();
					}
			}
			break;

		case OnScrollListener.SCROLL_STATE_FLING:
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Dragging while a reply is active closes the emoji panel if it is showing; otherwise
			// it toggles the soft keyboard.
			if (imm!=null && replyMsg.toReply) {
				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
				}
				else {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstItemIndex = firstVisibleItem;

	}

	private void init(Context context) {
		setCacheColorHint(0); // 透明的缓存背景色
		setOnScrollListener(this);
		// Both features stay off until their listener setters turn them on.
		this.isRefreshable = false;
		this.isLoadMoreable = false;
	}

	/**
	 * The header moves one pixel for every three pixels of finger travel. A 150 px header needs a
	 * 450 px drag to reach the release state.
	 */
	private static final int RATIO = 3;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 如果此控件可以刷新 就实现头部刷新的判断
		if (isRefreshable) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// Reset on each down so that the first move's distanceY is measured from here.
				start_Y = (int) event.getY();
				// 处于顶部且未记录时记录当前位置
				if (firstItemIndex == 0 && !isRecored) {

					isRecored = true;

					startY = (int) event.getY();
					PalLog.v(TAG, "在down时候记录当前位置‘");
				}
				break;

			case MotionEvent.ACTION_UP:

				@SuppressWarnings("unused")
				float up_Y = event.getY();

				// A release during refreshing or loading leaves the header as it is.
				if (head.getState() != HeadView.STATE_REFRESHING
						&& head.getState() != HeadView.STATE_LOADING) {
					// Released before the threshold, the header collapses without a refresh.
					if (head.getState() == HeadView.STATE_PULL_TO_REFRESH) {
						head.state = HeadView.STATE_DONE;
						head.changeHeaderViewByState();

						PalLog.v(TAG, "由下拉刷新状态，到done状态");
					}
					if (head.getState() == HeadView.STATE_RELEASE_TO_REFRESH) {
						// Past the threshold it refreshes unless a load-more is running.
						// downRefresh also returns early on isLoading, so no second request
						// starts.
						head.state = isLoading ? HeadView.STATE_DONE : HeadView.STATE_REFRESHING;
						head.changeHeaderViewByState();

						downRefresh();
						PalLog.v(TAG, "由松开刷新状态，到done状态");
					}
				}
				// Cleared so that the next gesture takes a new anchor.
				isRecored = false;
				isBack = false;

				break;
			case MotionEvent.ACTION_MOVE:
				int move = (int) event.getY();
				distanceY = move - start_Y;
				start_Y = move;

				// When a drag begins below the top and scrolls the list to the top, the anchor is
				// taken in the middle of the gesture.
				if (!isRecored && firstItemIndex == 0) {

					PalLog.v(TAG, "在move时候记录下位置");
					isRecored = true;
					startY = move;
				}

				if (head.getState() != HeadView.STATE_REFRESHING && isRecored
						&& head.getState() != HeadView.STATE_LOADING) {

					// 1 可以松开刷新
					if (head.getState() == HeadView.STATE_RELEASE_TO_REFRESH) {

						// Pins the list to the top so the drag moves the header instead of
						// scrolling the rows.
						setSelection(0);

						// 往上推了
						if (((move - startY) / RATIO < head.headContentHeight)
								&& (move - startY) > 0) {
							head.state = HeadView.STATE_PULL_TO_REFRESH;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由松开刷新状态转变到下拉刷新状态");
						} else if (move - startY <= 0) { // 一下子推到顶了
							head.state = HeadView.STATE_DONE;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由松开刷新状态转变到done状态");
						}
					}
					// 2 下拉刷新状态
					if (head.getState() == HeadView.STATE_PULL_TO_REFRESH) {

						setSelection(0);

						// The threshold is reached when drag / RATIO is at least the header
						// height.
						if (((move - startY) / RATIO >= head.headContentHeight)) {
							head.state = HeadView.STATE_RELEASE_TO_REFRESH;
							isBack = true;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
						} else if (move - startY <= 0) { // 一下子推到顶了
							head.state = HeadView.STATE_DONE;
							head.changeHeaderViewByState();
							PalLog.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// 最后根据状态来更新HeadView
					if (head.getState() == HeadView.STATE_DONE
							&& (move - startY) > 0) {
						head.state = HeadView.STATE_PULL_TO_REFRESH;
						head.changeHeaderViewByState();
					}

					if (head.getState() == HeadView.STATE_PULL_TO_REFRESH) {

						// Top padding is -height + drag / 3, so the header slides in. A height of
						// 150 and a drag of 300 give -50.
						head.headView.setPadding(0, -1 * head.headContentHeight
								+ (move - startY) / RATIO, 0, 0);
					}

					if (head.getState() == HeadView.STATE_RELEASE_TO_REFRESH) {

						// The same formula in the release state gives positive padding past the
						// threshold. A drag of 600 with a height of 150 gives +50.
						head.headView.setPadding(0, (move - startY) / RATIO
								- head.headContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		// ListView still handles every event, so normal scrolling keeps working.
		return super.onTouchEvent(event);
	}

	/**
	 * @descb 外调去刷新ListView
	 */
	public void downRefresh() {

		if (isLoading) {

			return;
		}
		
			if (isRefreshable && !isLoading) {
	
				// Set before the header update and the listener call, so a second call during the
				// callback returns early.
				isLoading = true;
	
				// 将头部设置为刷新中状态
				head.setState(HeadView.STATE_REFRESHING);
				head.changeHeaderViewByState();
	
				if (foot != null) {
					// Puts the footer back to its load-more look so that an old alert is not left
					// showing after a refresh.
					foot.changeViewByState(FootView.STATE_NOMAL);
				}
				if (onDownRefreshListener != null) {
					onDownRefreshListener.onDownRefresh();
				}
			}
	
	}

	/**
	 * 下拉刷新数据加载完成时调用
	 * 
	 * @param isLoadAllData
	 */
	public void onRefreshComplete(boolean isLoadAllData) {

		this.isLoadAll = isLoadAllData; // 数据是否加载完
		this.isLoading = false; // 设置为false 那么就可以刷新

		// 在刷新完成
		if (isLoadAllData) {

			// The footer is touched only when load-more is on, because setOnUpLoadDataListener is
			// what creates it.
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

		// Every completed refresh collapses the header and stamps the current time, formatted in
		// the default locale.
		head.state = HeadView.STATE_DONE;

		String timeText = "最后更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss")
						.format(new Date());
		head.setTimeText(timeText);

		// 将头部设置为刷新完状态
		head.changeHeaderViewByState();

	}

	/**
	 * 下拉刷新的时候 发生错误的回调方法
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public void onDownRefreshError(int errorCode) {

		// An error leaves isLoadAll unchanged, so the next bottom-reach behaves as before.
		head.state = HeadView.STATE_DONE;
		head.changeHeaderViewByState();
		isLoading = false;
		ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
	}

	/**
	 * 上拉刷新的主控制中心
	 */
	public void upLoadData() {

		// The footer switches to its loading view before isLoading is set and the listener is
		// called.
		if (isLoadMoreable && !isLoading && !isLoadAll) {

			foot.changeViewByState(FootView.STATE_LOADING);
			isLoading = true;

			if (onUpLoadDataListener != null) {

				onUpLoadDataListener.onUpLoadMore();
			}
		}

	}

	/**
	 * 上拉刷新完成
	 * 
	 * @param isLoadAllData
	 */
	public void onUpLoadDataComplete(boolean isLoadAllData) {

		// Reached through OnUpLoadDataListener, whose setter also creates foot.
		this.isLoading = false;
		this.isLoadAll = isLoadAllData;
		// 在刷新完成
		if (isLoadAllData) {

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
	 * 上拉刷新的时候 发生错误的回调方法
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public void onUpLoadDataError(int errorCode) {

		// isLoading is cleared so later refresh and load-more requests can run.
		isLoading = false;
		// The alert replaces the loading view; isLoadAll stays false, so the next bottom-reach
		// tries again.
		foot.showAlertText(LOAD_DATA_ERROR);
		ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
	}

	/**
	 * 获取下拉刷新监听器
	 * 
	 * @return
	 */
	public OnDownRefreshListener getOnDownRefreshListener() {

		return onDownRefreshListener;
	}

	/**
	 * 刷新数据的Listener
	 * 
	 * @param onDownRefreshListener
	 */
	public void setOnDownRefreshListener(
			OnDownRefreshListener onDownRefreshListener) {

		// 创建头部view
		head = new HeadView();
		head.initView(context);
		addHeaderView(head.headView, null, false);

		head.setState(HeadView.STATE_DONE);

		// Gives the listener its back-reference so its final onComplete/onError come back to this
		// list.
		onDownRefreshListener.setListView(this);
		this.onDownRefreshListener = onDownRefreshListener;
		// 可刷新状态
		this.isRefreshable = true;
	}

	/**
	 * 获取上拉加载监听器
	 * 
	 * @return
	 */
	public OnUpLoadDataListener getOnUpLoadDataListener() {

		return onUpLoadDataListener;
	}

	/**
	 * 上拉加载更多数据的Listener
	 * 
	 * @param onUpLoadDataListener
	 */
	public void setOnUpLoadDataListener(
			OnUpLoadDataListener onUpLoadDataListener) {

		// Back-reference for the listener's completion callbacks, as in the refresh setter.
		onUpLoadDataListener.setListView(this);

		this.onUpLoadDataListener = onUpLoadDataListener;

		// 创建FootView
		foot = new FootView();
		foot.initView(context);
		addFooterView(foot.getFootView(), null, false);

		this.isLoadMoreable = true;
	}

	/**
	 * 测量headView的高度
	 * 
	 * @param child
	 */
	private void measureView(View child) {

		// Measures the view before it is attached so the header height is known for the
		// hidden-padding trick.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is unspecified, so the child picks its own width. A positive height
		// is used exactly; otherwise the height is left unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setAdapter(BaseAdapter adapter) {

		// Stored for the empty checks that choose between the no-data and all-loaded alerts.
		this.mAdapter = adapter;
		if (isRefreshable) {
			String timeText = "最后更新:"
					+ new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss")
							.format(new Date());
			head.setTimeText(timeText);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 设置FootView在没有数据时的提示信息
	 * 
	 * @param allLoadAlert
	 *            加载完全部数据后的提示信息
	 * @param noDataAlert
	 *            没有数据时的提示信息
	 */
	public void setFootViewAlertMessage(String allLoadAlert, String noDataAlert) {

		this.ALL_DATA_LOADED_ALERT = allLoadAlert;
		this.NO_DATA_ALERT = noDataAlert;
	}

	/**
	 * 设置FootView的显示和隐藏
	 * 
	 * @param isVisible
	 *            true为显示 false为隐藏
	 */
	public void setFootViewVisibility(boolean isVisible) {

		if (foot != null) {
			if (isVisible) {

				foot.getFootView().setVisibility(View.VISIBLE);
			} else {

				foot.getFootView().setVisibility(View.GONE);
			}
		}
	}

	public void setIME(InputMethodManager imm,
			BBSItemInfoDetailActivity.ReplyMsg msg,
			FaceRelativeLayout faceLayout) {
		this.imm = imm;
		replyMsg = msg;
		this.faceLayout = faceLayout;
	}

	/**
	 * Adds a footer without a listener. isLoadMoreable stays false, so upLoadData does nothing,
	 * but the alerts for isLoadAll can still appear.
	 */
	public void showFootView() {
		foot = new FootView();
		foot.initView(context);
		addFooterView(foot.getFootView(), null, false);

	}

	/**
	 * list控件刷新的监听接口 (必须继承)
	 */
	public static interface OnLoadDataListener {
		/**
		 * The two listener classes below make onComplete and onError final, so subclasses supply
		 * only the load method.
		 */
		public abstract void onComplete(boolean isLoadAllData);

		public abstract void onError(int errorCode);

		public abstract void setListView(
				ListViewForScrollView customListView);
	};

	/**
	 * 下拉刷新监听 (必须继承)
	 */
	public static abstract class OnDownRefreshListener implements
			OnLoadDataListener {

		private ListViewForScrollView customListView = null;

		public abstract void onDownRefresh();

		@Override
		public final void onComplete(boolean isLoadAllData) {

			// There is no null check, so setListView must run first; setOnDownRefreshListener does
			// that.
			customListView.onRefreshComplete(isLoadAllData);
		}

		@Override
		public final void onError(int errorCode) {

			customListView.onDownRefreshError(errorCode);
		}

		@Override
		public void setListView(ListViewForScrollView customListView) {

			this.customListView = customListView;
		}
	};

	/**
	 * 上拉加载监听 (必须继承)
	 */
	public static abstract class OnUpLoadDataListener implements
			OnLoadDataListener {

		private ListViewForScrollView customListView = null;

		public abstract void onUpLoadMore();

		@Override
		public final void onComplete(boolean isLoadAllData) {

			PalLog.e("listview", "onComplete");
			// Completion and error calls made before the listener is attached are dropped.
			if (customListView != null) {
				customListView.onUpLoadDataComplete(isLoadAllData);
			}
		}

		@Override
		public final void onError(int errorCode) {

			if (customListView != null) {
				customListView.onUpLoadDataError(errorCode);
			}
		}

		@Override
		public void setListView(ListViewForScrollView customListView) {

			this.customListView = customListView;
		}
	};

	/**
	 * The header's drawing state: the outer class writes state, then calls changeHeaderViewByState
	 * to show it.
	 */
	private class HeadView {

		private View headView; // 头部整个的view
		private int headContentHeight; // 头部view的宽高
		private int headContentWidth;

		private TextView tipsTextview; // 提示语的textview
		private TextView lastUpdatedTextView; // 最后一次更新的时间
		private ImageView arrowImageView; // 箭头
		private ImageView iv_refresh_anim;

		private RotateAnimation animation;
		private RotateAnimation reverseAnimation;
		private AnimationDrawable refresh_anim;

		public int state;

		public final static int STATE_RELEASE_TO_REFRESH = 0; // 松开刷新
		public final static int STATE_PULL_TO_REFRESH = 1; // 下拉刷新数据
		public final static int STATE_REFRESHING = 2; // 刷新中
		public final static int STATE_DONE = 3; // 完成
		/**
		 * The touch code checks this together with REFRESHING, so a drag is ignored in either
		 * state.
		 */
		public static final int STATE_LOADING = 4; // 加载中

		/**
		 * 加载相应的布局文件
		 */
		public View initView(Context context) {

			headView = (LinearLayout) LayoutInflater.from(context)
					.inflate(com.soldaro.pay.R.layout.listview_head, null);

			arrowImageView = (ImageView) headView
					.findViewById(R.id.head_arrowImageView);
			arrowImageView.setMinimumWidth(70);
			arrowImageView.setMinimumHeight(50);
			iv_refresh_anim = (ImageView) headView
					.findViewById(R.id.iv_refresh_anim);
			refresh_anim = (AnimationDrawable) iv_refresh_anim.getBackground();
			tipsTextview = (TextView) headView
					.findViewById(R.id.head_tipsTextView);
			lastUpdatedTextView = (TextView) headView
					.findViewById(R.id.head_lastUpdatedTextView);

			// 获取头部view的宽高
			measureView(headView);
			headContentHeight = headView.getMeasuredHeight();
			headContentWidth = headView.getMeasuredWidth();

			// Negative top padding equal to the height keeps the header hidden above the first
			// row.
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			headView.invalidate();

			// Turns the arrow by 180 degrees over 250 ms and back over 200 ms; fillAfter keeps the
			// final angle.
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
		 * 根据状态改变view中的控件
		 */
		private void changeHeaderViewByState() {

			switch (state) {
			// 松开刷新
			case HeadView.STATE_RELEASE_TO_REFRESH:

				arrowImageView.setVisibility(View.VISIBLE);
				iv_refresh_anim.setVisibility(View.GONE);
				refresh_anim.stop();
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				tipsTextview.setText("释放立即刷新...");

				PalLog.v(TAG, "当前状态，松开刷新");
				break;

			// 下拉刷新
			case HeadView.STATE_PULL_TO_REFRESH:

				iv_refresh_anim.setVisibility(View.GONE);
				refresh_anim.stop();
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.setVisibility(View.VISIBLE);

				if (isBack) {

					isBack = false;
					tipsTextview.setText("下拉刷新");
				} else {

					tipsTextview.setText("下拉刷新");
				}
				PalLog.v(TAG, "当前状态，下拉刷新");
				break;

			// 正在刷新
			case HeadView.STATE_REFRESHING:

				// Zero padding shows the whole header while the refresh runs.
				headView.setPadding(0, 0, 0, 0);

				iv_refresh_anim.setVisibility(View.VISIBLE);
				refresh_anim.start();
				arrowImageView.setVisibility(View.GONE);
				tipsTextview.setText("正在刷新...");
				lastUpdatedTextView.setVisibility(View.VISIBLE);

				PalLog.v(TAG, "当前状态,正在刷新...");
				break;
			
			case HeadView.STATE_DONE:
				
				// 刷新完成后，Listview头部回到原来的未拉动状态
				headView.setPadding(0, -1 * headContentHeight, 0, 0);
				
				iv_refresh_anim.setVisibility(View.GONE);

				tipsTextview.setText("下拉刷新");

				lastUpdatedTextView.setVisibility(View.VISIBLE);

				PalLog.v(TAG, "当前状态，done");
				break;
			}
		}

		// 头部状态
		public int getState() {

			return state;
		}

		public void setState(int state) {

			this.state = state;
		}

		public void setTimeText(String text) {
			lastUpdatedTextView.setText(text);
		}

		public void setStateText(String text) {
			tipsTextview.setText(text);
		}

	}

	private class FootView {

		/**
		 * Each state shows exactly one of the footer's three children.
		 */
		public static final int STATE_NOMAL = 0;
		public static final int STATE_LOADING = 1;
		public static final int STATE_ALERT = 2;

		private View footView;
		private LinearLayout foot_loading_ll;
		private TextView foot_alert_tv;
		private TextView foot_loadMore_bt;
		private int state;

		/**
		 * 初始化footView
		 * 
		 * @param context
		 * @return
		 */
		public View initView(Context context) {

			footView = ((LinearLayout) LayoutInflater.from(context).inflate(
					com.soldaro.pay.R.layout.listview_foot, null));

			foot_loading_ll = (LinearLayout) footView
					.findViewById(R.id.foot_loading_ll);
			foot_alert_tv = (TextView) footView.findViewById(R.id.foot_alert_tv);
			foot_loadMore_bt = (TextView) footView
					.findViewById(R.id.foot_loadMore_bt);

			// The loading row starts hidden, and the other children keep the visibility set in the
			// layout.
			foot_loading_ll.setVisibility(View.GONE);

			return footView;
		}

		/**
		 * 根据状态改变footView内部控件显示
		 * 
		 * @param state
		 */
		public void changeViewByState(int state) {

			switch (state) {

			// 普通状态 展示可点击的查看更多
			case FootView.STATE_NOMAL:

				showFootChildView(foot_loadMore_bt); // 并展示可点击的文本
				// The load-more text is set only when there is data; an empty list keeps the
				// layout's text.
				if (mAdapter.getCount() != 0) {
					foot_loadMore_bt.setText("" + NOMAL);
				}

				break;

			// 正在刷新 展示ProgressBar
			case FootView.STATE_LOADING:
				showFootChildView(foot_loading_ll);
				break;

			// 提示信息状态 展示TextView
			case FootView.STATE_ALERT:
				showFootChildView(foot_alert_tv);
				break;

			default:
				break;
			}
		}

		/**
		 * 显示footView中控件的辅助方法
		 * 
		 * @param view
		 *            将要显示的控件
		 */
		private void showFootChildView(View view) {

			// Hides all three children before showing the requested one, so at most one is ever
			// visible.
			foot_loading_ll.setVisibility(View.GONE);
			foot_alert_tv.setVisibility(View.GONE);
			foot_loadMore_bt.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		}

		/**
		 * 获取footView
		 * 
		 * @return
		 */
		public View getFootView() {

			return footView;
		}

		/**
		 * 显示提示信息
		 * 
		 * @param alert
		 *            提示语
		 */
		public void showAlertText(String alert) {

			// 2 is STATE_ALERT.
			changeViewByState(2);
			foot_alert_tv.setText("" + alert);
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

		public void dismiss() {

			// INVISIBLE keeps the footer's space, unlike the GONE used by setFootViewVisibility.
			footView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 高度按内容完全展开,以便嵌套在ScrollView中
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

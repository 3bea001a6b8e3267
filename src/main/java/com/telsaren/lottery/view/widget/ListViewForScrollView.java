/*
 * A ListView that adds pull-down refresh through a header row and scroll-to-bottom loading through
 * a footer row, and measures itself at full content height so it can sit inside a scrolling
 * parent. Touch moves drive the header's state machine. Releasing in the release state calls
 * downRefresh, which asks the refresh listener to fetch. Reaching the bottom when idle calls
 * upLoadData, which asks the load-more listener to fetch. Each listener reports back through
 * onComplete or onError, and these forward to this list through the reference set by setListView.
 * A single isLoading flag guards both directions, so only one fetch runs at a time.
 */
package com.telsaren.lottery.view.widget;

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
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.view.FaceRelativeLayout;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListViewForScrollView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Callbacks between the list and a data loader. The list passes itself in through setListView
	 * when the listener is registered, so the loader can report its results back later.
	 */
	public static interface OnLoadDataListener {
		public void setListView(ListViewForScrollView myListView);

		public void onError(int errorType);

		public void onComplete(boolean isLoadAll);
	}

	/**
	 * Subclasses start a fetch in onDownRefresh and later call onComplete or onError. Those calls
	 * have no null guard, so they must only come after setOnDownRefreshListener has attached a
	 * list.
	 */
	public static abstract class OnDownRefreshListener implements OnLoadDataListener {

		private ListViewForScrollView customListView = null;

		@Override
		public final void onComplete(boolean isLoadAll) {
			customListView.onRefreshComplete(isLoadAll);
		}

		@Override
		public final void onError(int errorType) {
			customListView.onDownRefreshError(errorType);
		}

		@Override
		public void setListView(ListViewForScrollView myListView) {

			this.customListView = myListView;

		}

		abstract public void onDownRefresh();
	}

	/**
	 * Like the refresh listener, but results are dropped quietly if no list is attached yet.
	 */
	public static abstract class OnUpLoadDataListener implements
			OnLoadDataListener {
		private ListViewForScrollView customListView = null;

		@Override
		public final void onComplete(boolean isLoadAll) {
			
			PalLog.e("listview", "onComplete");
			if (customListView != null) {
				customListView.onUpLoadDataComplete(isLoadAll);
			}
		}

		@Override
		public final void onError(int errorType) {
			if (customListView != null)
				customListView.onUpLoadDataError(errorType);
		}

		@Override
		public void setListView(ListViewForScrollView listView) {
			this.customListView = listView;

		}

		/**
		 * Called by upLoadData after the footer has switched to its loading view. The
		 * implementation must end with onComplete or onError, or isLoading stays true and blocks
		 * all later loads.
		 */
		abstract public void onUpLoadMore();
	}

	/**
	 * Stays null until setOnDownRefreshListener runs. isRefreshable becomes true only at that
	 * point, so code gated on isRefreshable can use head.
	 */
	private HeadView head;
	/**
	 * Created by setOnUpLoadDataListener or showFootView. isLoadMoreable is set only by the first
	 * of these.
	 */
	private FootView foot;
	private OnDownRefreshListener onDownRefreshListener;
	private OnUpLoadDataListener onUpLoadDataListener;
	private boolean isRefreshable;
	private boolean isLoadMoreable;
	/**
	 * Shared by refresh and load-more. While true, downRefresh, upLoadData and the whole
	 * scroll-state handler do nothing.
	 */
	private boolean isLoading;
	private int lastSize = 0;
	private int count = 0;

	private static final String TAG = "listview";
	/**
	 * Divides finger travel into header offset. With a 60 px header, the user must drag 180 px to
	 * reach the release state.
	 */
	private static final int RATIO = 3;
	/**
	 * startY is the gesture anchor, taken once the list is at its top. start_Y is the previous
	 * event's y, used only to compute distanceY.
	 */
	private int startY;
	private int start_Y;
	/**
	 * True once startY holds a valid anchor for the current gesture. It is cleared on ACTION_UP.
	 */
	private boolean isRecored;
	private boolean isBack;
	/**
	 * Once true, upLoadData does nothing and reaching the bottom only shows an alert. Only a later
	 * completion that passes false clears it.
	 */
	private boolean isLoadAll = false;
	private Context context;
	/**
	 * The first two alerts can be replaced with setFootViewAlertMessage.
	 */
	private String NO_DATA_ALERT = "暂无数据";
	private String ALL_DATA_LOADED_ALERT = "已加载所有数据";
	private String LOAD_DATA_ERROR = "加载数据出错";
	private String NOMAL = "上拉显示更多";
	/**
	 * Updated from onScroll. Pull tracking starts only while this is 0, which means the top row or
	 * the header is showing.
	 */
	private int firstItemIndex;
	private int maxSize;
	/**
	 * The y change of the last move event. A positive value means the finger was moving down.
	 */
	private int distanceY;
	
	/**
	 * Set by setIME. When a drag starts in reply mode, these close the keyboard or the face panel.
	 */
	InputMethodManager imm;
	BBSItemInfoDetailActivity.ReplyMsg replyMsg;
	FaceRelativeLayout faceLayout;
	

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

	public ListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	/**
	 * Registers the list as its own scroll listener. Both features stay off until their listeners
	 * are set, and a cache colour hint of 0 is transparent.
	 */
	private void init(Context context) {

		setCacheColorHint(0);
		setOnScrollListener(this);

		isRefreshable = false;
		isLoadMoreable = false;

	}

	public final int ERROR_STATE_NET = 0;

	/**
	 * Entry point for both a release from a pull and a refresh started by code. It needs head to
	 * exist, which isRefreshable guarantees. The REFRESHING state sets the header padding to 0, so
	 * the whole header stays visible while the listener fetches.
	 */
	public void downRefresh() {
		if (isLoading == true) {
			return;
		} else if (isRefreshable && !isLoading) {

			isLoading = true;
			head.setState(HeadView.STATE_REFRESHING);
			head.changeHeaderViewByState();

			if (foot != null) {
				// 0 is FootView.STATE_NOMAL, which resets the footer to its load-more prompt.
				foot.changeViewByState(0);
			}
			if (onDownRefreshListener != null) {
				onDownRefreshListener.onDownRefresh();
			}

		}
	}

	/**
	 * Ends a refresh. It clears isLoading, stores isLoadAll, sets the footer alert or prompt, then
	 * collapses the header and stamps the update time. mAdapter must have been set by this point.
	 */
	public void onRefreshComplete(boolean isLoadAll) {
		this.isLoadAll = isLoadAll;
		isLoading = false;

		if (isLoadAll) {
			if (isLoadMoreable) {
				// An empty adapter shows the no-data alert; any rows show the all-loaded alert
				// instead. The footer exists here because isLoadMoreable is set only together with
				// foot.
				if (mAdapter.getCount() == 0) {
					foot.showAlertText(NO_DATA_ALERT);
				} else {
					foot.showAlertText(ALL_DATA_LOADED_ALERT);

				}
			}

		} else if (foot != null) {
			foot.changeViewByState(0);

		}

		// Assigning the state alone changes nothing on screen. changeHeaderViewByState applies the
		// DONE padding of -headContentHeight, which hides the header again.
		head.state = HeadView.STATE_DONE;
		head.setTimeText("最后更新:"
				+ new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(new Date()));

		head.changeHeaderViewByState();

	}

	/**
	 * Collapses the header and shows a toast. isLoadAll and the footer are left as they were.
	 */
	public void onDownRefreshError(int errorType) {
		head.state = HeadView.STATE_DONE;
		head.changeHeaderViewByState();
		isLoading = false;
		ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
	}

	private int upLoadSize;
	private BaseAdapter mAdapter;

	/**
	 * Runs only when load-more is enabled, no fetch is running and more data exists. 1 is
	 * FootView.STATE_LOADING.
	 */
	public void upLoadData() {
		if (isLoadMoreable && !isLoading && !isLoadAll) {

			foot.changeViewByState(1);
			isLoading = true;
			if (onUpLoadDataListener != null) {
				onUpLoadDataListener.onUpLoadMore();
			}
		}
	}

	/**
	 * Reached only through a registered load-more listener, and registering it created foot.
	 * mAdapter must already be set, because its count chooses between the no-data and all-loaded
	 * alerts.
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

	/**
	 * Shows the error alert in the footer. isLoadAll is unchanged, so the next stop at the bottom
	 * calls upLoadData again.
	 */
	public void onUpLoadDataError(int errorType) {
		isLoading = false;
		foot.showAlertText(LOAD_DATA_ERROR);
		ToastManager.showShortToast(context, "加载数据失败，稍后再试！");
	}

	/**
	 * Does nothing at all while a fetch runs. It turns on fast scroll once the list has more than
	 * 100 rows, and that count includes the header and footer rows.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLoading) {
			return;
		}
		
		if (view.getCount()>100) {
			view.setFastScrollEnabled(true);
		}
		
		switch (scrollState) {
		// When the user starts dragging in reply mode, the keyboard is closed unless the face
		// panel is open, in which case only the panel is dismissed.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if(imm!=null && replyMsg.toReply){
				if(!faceLayout.isShowing()){
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}else {
					faceLayout.dismiss();
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:

			// The last adapter position, including the footer row, must be on screen before any
			// load is considered.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {

				// If the last move was downward, the user was scrolling back toward the top, so no
				// load starts.
				if (distanceY > 0) {
					return;
				}
				int location[] = new int[2];
				view.getLocationOnScreen(location);
				int parentTop = location[0];
				// Screen y of the list's bottom edge.
				int parentBottom = location[1] + view.getHeight();

				// Child views are numbered from the first visible position, so the adapter
				// position must be turned into a child index.
				View lastView = getChildAt(view.getLastVisiblePosition()
						- view.getFirstVisiblePosition());
				lastView.getLocationOnScreen(location);
				int childTop = location[0];

				// the last item is fully visible: the list has reached its bottom
				if ((parentBottom - location[1]) >= lastView.getHeight()) {
					PalLog.d("滑动到底部", "true");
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
					upLoadData();
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only records the first visible index for the pull logic in onTouchEvent.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;

	}

	/**
	 * While refresh is enabled, drag distance moves the header through its states. Each state
	 * compares (y - startY) / RATIO, using integer division, against headContentHeight. The event
	 * is always passed to super, so normal scrolling still works.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (isRefreshable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Resetting start_Y here makes the first move's delta relative to the touch point.
				start_Y = (int) ev.getY();

				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) ev.getY();
					PalLog.v(TAG, "在down时候记录当前位置‘");
				}
				break;

			case MotionEvent.ACTION_UP:

				ev.getY();
				// A release during REFRESHING or LOADING leaves the header as it is.
				if (head.getState() != HeadView.STATE_REFRESHING
						&& head.getState() != HeadView.STATE_LOADING) {
					if (head.getState() == HeadView.STATE_PULL_TO_REFRESH) {
						head.state = HeadView.STATE_DONE;
						head.changeHeaderViewByState();

						PalLog.v(TAG, "由下拉刷新状态，到done状态");
					}
					if (head.getState() == HeadView.STATE_RELEASE_TO_REFRESH) {
						// If a load-more fetch is already running, the release collapses the
						// header instead of refreshing. downRefresh then returns early because
						// isLoading is true.
						head.state = isLoading ? HeadView.STATE_DONE : HeadView.STATE_REFRESHING;
						head.changeHeaderViewByState();

						downRefresh();
						PalLog.v(TAG, "由松开刷新状态，到done状态");
					}
				}

				// Clearing these per gesture forces the next gesture to take a new anchor.
				isRecored = false;
				isBack = false;

				break;

			case MotionEvent.ACTION_MOVE:
				int y = (int) ev.getY();

				distanceY = y - start_Y;

				start_Y = y;

				// If the list reaches its top partway through a drag, the anchor is taken here, so
				// pull distance is measured from that point.
				if (!isRecored && firstItemIndex == 0) {
					PalLog.v(TAG, "在move时候记录下位置");
					isRecored = true;
					startY = y;
				}

				if (head.state != HeadView.STATE_REFRESHING && isRecored
						&& head.state != HeadView.STATE_LOADING) {


					// setSelection(0) keeps the list pinned to its top while the header stretches.
					// Example: with a 60 px header and startY 100, y 250 gives 150 / 3 = 50, which
					// is below 60, so the state goes back to PULL.
					if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
						setSelection(0);

						if (((y - startY) / RATIO < head.headContentHeight)
								&& (y - startY) > 0) {
							head.state = HeadView.STATE_PULL_TO_REFRESH;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由松开刷新状态转变到下拉刷新状态");
						}
						else if (y - startY <= 0) {
							head.state = HeadView.STATE_DONE;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由松开刷新状态转变到done状态");
						}
					}
					if (head.state == HeadView.STATE_PULL_TO_REFRESH) {
						setSelection(0);

						// Example: y 300 gives 200 / 3 = 66, which is at least 60, so the state
						// becomes RELEASE.
						if ((y - startY) / RATIO >= head.headContentHeight) {
							head.state = HeadView.STATE_RELEASE_TO_REFRESH;
							isBack = true;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
						}
						else if (y - startY <= 0) {
							head.state = HeadView.STATE_DONE;
							head.changeHeaderViewByState();

							PalLog.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}


					// From DONE, any downward drag below the anchor starts a pull.
					if (head.state == HeadView.STATE_DONE) {
						if (y - startY > 0) {
							head.state = HeadView.STATE_PULL_TO_REFRESH;
							head.changeHeaderViewByState();
						}
					}

					// The top padding slides the header in from above. In the 50 px example, -60 +
					// 50 = -10, so only the bottom 50 px of the header show.
					if (head.state == HeadView.STATE_PULL_TO_REFRESH) {
						head.headView.setPadding(0, -1 * head.headContentHeight
								+ (y - startY) / RATIO, 0, 0);

					}

					// Past the threshold, the padding becomes positive. In the 66 px example, 66 -
					// 60 = 6 px of space appears above the header.
					if (head.state == HeadView.STATE_RELEASE_TO_REFRESH) {
						head.headView.setPadding(0, (y - startY) / RATIO
								- head.headContentHeight, 0, 0);
					}

				}

				break;
			}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Holds the header views and their state. The outer class writes state directly, so every
	 * change must be followed by changeHeaderViewByState to show it on screen.
	 */
	private class HeadView {
		public static final int STATE_RELEASE_TO_REFRESH = 0;
		public static final int STATE_PULL_TO_REFRESH = 1;
		public static final int STATE_REFRESHING = 2;
		public static final int STATE_DONE = 3;
		public static final int STATE_LOADING = 4;

		private View headView;
		private TextView tipsTextview;
		private TextView lastUpdatedTextView;
		private ImageView arrowImageView;
		private RotateAnimation animation;
		private RotateAnimation reverseAnimation;
		private ImageView iv_refresh_anim;
		private AnimationDrawable refresh_anim;

		private int headContentHeight;
		private int headContentWidth;

		public int state;

		/**
		 * The header is measured before it is attached so its height is known. A top padding of
		 * minus that height then hides it.
		 */
		public View initView(Context context) {

			headView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.listview_head, null);

			arrowImageView = (ImageView) headView
					.findViewById(R.id.head_arrowImageView);
			arrowImageView.setMinimumWidth(70);
			arrowImageView.setMinimumHeight(50);

			iv_refresh_anim = (ImageView) headView
					.findViewById(R.id.iv_refresh_anim);
			// The layout must give this image an AnimationDrawable background, or the cast fails.
			refresh_anim = (AnimationDrawable) iv_refresh_anim.getBackground();

			tipsTextview = (TextView) headView
					.findViewById(R.id.head_tipsTextView);
			lastUpdatedTextView = (TextView) headView
					.findViewById(R.id.head_lastUpdatedTextView);

			measureView(headView);

			headContentHeight = headView.getMeasuredHeight();
			headContentWidth = headView.getMeasuredWidth();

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
		 * Only REFRESHING and DONE set the padding here. In the pull and release states,
		 * onTouchEvent sets the padding. STATE_LOADING has no case, so the views keep their
		 * current look.
		 */
		private void changeHeaderViewByState() {
			switch (state) {
			case HeadView.STATE_RELEASE_TO_REFRESH:
				arrowImageView.setVisibility(View.VISIBLE);
				iv_refresh_anim.setVisibility(View.GONE);
				refresh_anim.stop();

				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);

				tipsTextview.setText("释放立即刷新...");
				PalLog.v(TAG, "当前状态，松开刷新");
				break;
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

			case HeadView.STATE_REFRESHING:
				headView.setPadding(0, 0, 0, 0);
				iv_refresh_anim.setVisibility(View.VISIBLE);
				refresh_anim.start();

				arrowImageView.setVisibility(View.GONE);
				tipsTextview.setText("正在刷新...");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				PalLog.v(TAG, "当前状态,正在刷新...");
				break;
			case HeadView.STATE_DONE:
				headView.setPadding(0, -1 * headContentHeight, 0, 0);
				iv_refresh_anim.setVisibility(View.GONE);

				tipsTextview.setText("下拉刷新");
				lastUpdatedTextView.setVisibility(View.VISIBLE);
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

		public void setTimeText(String text) {
			lastUpdatedTextView.setText(text);
		}

		public void setStateText(String text) {
			tipsTextview.setText(text);
		}
	}

	/**
	 * The footer has three child views, and showFootChildView keeps exactly one of them visible.
	 */
	private class FootView {

		public static final int STATE_NOMAL = 0;
		public static final int STATE_LOADING = 1;
		public static final int STATE_ALERT = 2;

		private int state;
		private View footView;
		private LinearLayout foot_loading_ll;
		private TextView foot_loadMore_bt;
		private TextView foot_alert_tv;

		public View initView(Context context) {

			footView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.listview_foot, null);

			foot_loading_ll = (LinearLayout) footView
					.findViewById(R.id.foot_loading_ll);

			foot_alert_tv = (TextView) footView.findViewById(R.id.foot_alert_tv);
			foot_loadMore_bt = (TextView) footView
					.findViewById(R.id.foot_loadMore_bt);
			foot_loading_ll.setVisibility(View.GONE);

			return footView;
		}

		/**
		 * In the normal state, the load-more text is set only when the adapter has rows. mAdapter
		 * must already be set.
		 */
		public void changeViewByState(int state) {
			switch (state) {

			case STATE_NOMAL:
				showFootChildView(foot_loadMore_bt);
				if (mAdapter.getCount() != 0) {
					foot_loadMore_bt.setText("" + NOMAL);

				}
				break;

			case STATE_ALERT:

				showFootChildView(foot_alert_tv);

				break;

			case STATE_LOADING:

				showFootChildView(foot_loading_ll);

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

		/**
		 * Switches the footer to its alert view first, then sets the text.
		 */
		public void showAlertText(String alertText) {
			changeViewByState(STATE_ALERT);
			foot_alert_tv.setText("" + alertText);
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
		 * INVISIBLE keeps the footer's space in the layout; setFootViewVisibility with false uses
		 * GONE, which removes that space.
		 */
		public void dismiss() {
			footView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Measures a view that is not yet attached. A fixed positive height is measured exactly. Any
	 * other height is measured without limit, so the result is the content's natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public OnDownRefreshListener getOnDownRefreshListener() {
		return onDownRefreshListener;
	}

	/**
	 * Builds and adds the header, then turns refresh on. It should run before setAdapter, because
	 * setAdapter stamps the update time only when isRefreshable is already true.
	 */
	public void setOnDownRefreshListener(
			OnDownRefreshListener onDownRefreshListener) {
		this.head = new HeadView();
		this.addHeaderView(head.initView(context), null, false);

		head.setState(HeadView.STATE_DONE);
		onDownRefreshListener.setListView(this);
		this.onDownRefreshListener = onDownRefreshListener;
		this.isRefreshable = true;
	}

	public OnUpLoadDataListener getOnUpLoadDataListener() {
		return onUpLoadDataListener;
	}

	/**
	 * Builds the footer and adds it as a row that cannot be selected, then turns load-more on.
	 */
	public void setOnUpLoadDataListener(
			OnUpLoadDataListener onUpLoadDataListener) {
		onUpLoadDataListener.setListView(this);
		this.onUpLoadDataListener = onUpLoadDataListener;
		this.foot = new FootView();
		foot.initView(context);
		this.addFooterView(foot.getFootView(), null, false);
		this.isLoadMoreable = true;
	}

	/**
	 * Keeps its own adapter reference, because the footer and completion methods check the
	 * adapter's row count.
	 */
	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;

		if (isRefreshable) {
			head.setTimeText("最后更新:"
					+ new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss")
							.format(new Date()));

		}

		super.setAdapter(adapter);
	}

	public void setFootViewAlertMessage(String allDataLoadedAlert,
			String noDataAlert) {
		this.ALL_DATA_LOADED_ALERT = allDataLoadedAlert;
		this.NO_DATA_ALERT = noDataAlert;
	}

	/**
	 * GONE hides the footer and also removes its space. Nothing happens if no footer exists.
	 */
	public void setFootViewVisibility(boolean isVisibility) {
		if (foot != null) {
			if (isVisibility) {
				foot.getFootView().setVisibility(View.VISIBLE);
			} else {
				foot.getFootView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * After this call, a drag reads replyMsg.toReply and faceLayout, so these must not be null
	 * whenever imm is not null.
	 */
	public void setIME(InputMethodManager imm,BBSItemInfoDetailActivity.ReplyMsg replyMsg,FaceRelativeLayout faceLayout){
		this.imm = imm;
		this.replyMsg = replyMsg;
		this.faceLayout = faceLayout;
	}
	/**
	 * Adds a footer without a listener. isLoadMoreable stays false, so reaching the bottom shows
	 * alerts at most and never loads.
	 */
	public void showFootView() {
		foot = new FootView();

		foot.initView(context);
		this.addFooterView(foot.getFootView(), null, false);

	}

	// measure with an unbounded height so every item is laid out inside a ScrollView
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// A MeasureSpec stores its mode in the top two bits, so the size is shifted right by two
		// to fit in the remaining bits. Under AT_MOST with such a large size, ListView lays out
		// every row, and its height matches its full content inside a ScrollView.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


}

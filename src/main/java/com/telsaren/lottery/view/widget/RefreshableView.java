/*
 * Adds a pull-to-refresh header above one scrolling child. init inflates the header as child 0 and
 * hides it with negative top padding; onInterceptTouchEvent takes over downward drags once the
 * content at child 1 is at its top. onTouchEvent then moves through done, pull and release states
 * by scaled drag distance, and changeHeaderViewByState redraws the header for each state. A
 * release past the threshold refreshes, calls the listener and returns to done after the delay set
 * in onRefresh. The last refresh time is stored in SharedPreferences. Touch handling only runs
 * after setRefreshListener.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshableView extends LinearLayout {
	public static final String PREFERENCES_FILE = "com.add_client.preferences";
	public static final String KEY = "last_refresh_time";
	private static final String TAG = "RefreshableView";
	/**
	 * Drag distance is divided by this, so the header moves at under half the finger's speed; a
	 * 230 px drag moves it 100 px.
	 */
	private static final float RATIO = 2.3f;
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	private Context mContext;
	private int state;
	/**
	 * Set on entering release state so the next drop back to pull state plays reverseAnimation and
	 * turns the arrow back.
	 */
	private boolean isBack;
	private String lastUpdateTime = "";
	private View refreshView;
	private ImageView refreshIndicatorView;
	private ProgressBar bar;
	private TextView downTextView;
	private TextView timeTextView;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	/**
	 * Whether startY is taken for the current gesture; cleared on up and cancel.
	 */
	private boolean isRecored;
	private int headContentHeight;
	private int headContentWidth;
	private int startY;
	private int firstItemIndex;
	private boolean isRefreshable;
	private int imageHeight;
	private int lastY;
	private RefreshListener refreshListener;
	private final Handler mHandler = new Handler();
	private final Runnable mCompleteRunnable = new Runnable() {
		@Override
		public void run() {
			onRefreshComplete();
		}
	};

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	/**
	 * Like the XML constructor, this one calls init() to add the header.
	 */
	public RefreshableView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		refreshView = LayoutInflater.from(mContext).inflate(
				R.layout.refresh_item, null);
		refreshIndicatorView = (ImageView) refreshView
				.findViewById(R.id.pull_to_refresh_image);
		bar = (ProgressBar) refreshView
				.findViewById(R.id.pull_to_refresh_progress);
		downTextView = (TextView) refreshView
				.findViewById(R.id.pull_to_refresh_text);
		timeTextView = (TextView) refreshView
				.findViewById(R.id.pull_to_refresh_updated_at);
		measureView(refreshView);
		// Measured before any layout; this height is both the hidden offset and the pull
		// threshold.
		headContentHeight = refreshView.getMeasuredHeight();
		headContentWidth = refreshView.getMeasuredWidth();
		// Negative top padding equal to the header height keeps it above the top edge until a drag
		// pulls it down.
		refreshView.setPadding(0, -1 * headContentHeight, 0, 0);
		refreshView.invalidate();
		addView(refreshView);

		// fillAfter leaves the arrow at -180 degrees after the 250 ms flip; reverseAnimation turns
		// it back in 200 ms.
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

		state = DONE;
		isRefreshable = false;
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width spec puts no limit on the header; height is exact for a positive layout height
		// and unconstrained otherwise, so a wrap-content header reports its natural height.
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
					PalLog.v(TAG, "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release short of the threshold hides the header, one past it starts
				// refreshing; in REFRESHING or LOADING the release changes nothing.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
						PalLog.v(TAG, "由下拉刷新状态，到done状态");
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				isRecored = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				}
				isRecored = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// When the drag was taken over by onInterceptTouchEvent no ACTION_DOWN reaches
				// here, so the first move supplies startY.
				if (!isRecored && firstItemIndex == 0) {
					PalLog.v(TAG, "在move时候记录下位置");
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						// With a 100 px header and imageHeight 0 the threshold is 100 scaled; a
						// 200 px drag (87 scaled) drops back to pull, and moving to or above the
						// start returns to done.
						if (((tempY - startY) / RATIO < headContentHeight
								- imageHeight)
								&& (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
							PalLog.v(TAG, "由松开刷新状态转变到下拉刷新状态");
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
							PalLog.v(TAG, "由松开刷新状态转变到done状态");
						}
					}
					if (state == PULL_To_REFRESH) {
						// Reaching the threshold, 230 px for a 100 px header, flips to release and
						// sets isBack for the later reverse flip.
						if ((tempY - startY) / RATIO >= headContentHeight
								- imageHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
							PalLog.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
							PalLog.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					if (state == DONE) {
						// A downward move from done enters pull state, and the padding below
						// applies on the same event.
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
						// Hidden offset plus scaled drag: a 100 px header and a 115 px drag give
						// -50, so half the header shows; both states use the same formula.
						refreshView.setPadding(0, (int) (-1 * headContentHeight
								+ (tempY - startY) / RATIO), 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						refreshView.setPadding(0, (int) ((tempY - startY)
								/ RATIO - headContentHeight), 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			refreshIndicatorView.setVisibility(View.VISIBLE);
			bar.setVisibility(View.GONE);
			downTextView.setVisibility(View.VISIBLE);
			timeTextView.setVisibility(View.VISIBLE);

			refreshIndicatorView.clearAnimation();
			refreshIndicatorView.startAnimation(animation);
			downTextView.setText("松开可以刷新");
			PalLog.v(TAG, "当前状态，松开刷新");
			break;
		case PULL_To_REFRESH:
			bar.setVisibility(View.GONE);
			downTextView.setVisibility(View.VISIBLE);
			timeTextView.setVisibility(View.VISIBLE);
			refreshIndicatorView.clearAnimation();
			refreshIndicatorView.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
				refreshIndicatorView.clearAnimation();
				refreshIndicatorView.startAnimation(reverseAnimation);
				downTextView.setText("下拉刷新");
			} else {
				downTextView.setText("下拉刷新");
			}
			PalLog.v(TAG, "当前状态，下拉刷新");
			break;
		case REFRESHING:
			// Zero padding shows the whole header, with the progress bar in place of the arrow.
			refreshView.setPadding(0, 0, 0, 0);
			bar.setVisibility(View.VISIBLE);
			refreshIndicatorView.clearAnimation();
			refreshIndicatorView.setVisibility(View.GONE);
			downTextView.setText("正在刷新");
			timeTextView.setVisibility(View.VISIBLE);
			PalLog.v(TAG, "当前状态,正在刷新...");
			break;
		case DONE:
			refreshView.setPadding(0, -1 * headContentHeight, 0, 0);
			bar.setVisibility(View.GONE);
			timeTextView.setVisibility(View.VISIBLE);
			refreshIndicatorView.clearAnimation();
			refreshIndicatorView
					.setImageResource(R.drawable.icon_refresh_down);
			downTextView.setText("下拉刷新");
			PalLog.v(TAG, "当前状态，done");
			break;
		}
	}

	public void doRefresh() {
		// Starts a refresh from code; isRefreshable is checked only by touch handling.
		state = REFRESHING;
		refreshUpdateTime();
		changeHeaderViewByState();
		onRefresh();
	}

	public void onRefreshComplete() {
		state = DONE;
		refreshUpdateTime();
		changeHeaderViewByState();
	}

	/**
	 * Completion is always scheduled 3000 ms later, whether or not the listener finishes earlier.
	 * A new refresh drops the earlier pending completion. The Handler posts to the Looper of the
	 * thread that built this view.
	 */
	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
		mHandler.removeCallbacks(mCompleteRunnable);
		mHandler.postDelayed(mCompleteRunnable, 3000);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}

	private void refreshUpdateTime() {
		PalLog.d(TAG, "lastUpdateTime:" + lastUpdateTime);
		// While no time is held yet, the saved time, or getUpdateTime's default, is shown; each
		// later call stamps and saves the current time.
		if (lastUpdateTime != null && !lastUpdateTime.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String nowDate = sdf.format(new Date());
			lastUpdateTime = nowDate;
			saveUpdateTime();
		} else {
			lastUpdateTime = getUpdateTime();
		}
		timeTextView.setText("最后更新:" + lastUpdateTime);
	}

	private void saveUpdateTime() {
		SharedPreferences sharedPref = mContext.getSharedPreferences(
				PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(KEY, lastUpdateTime);
		// commit writes synchronously, and its result is not checked.
		editor.commit();
	}

	private String getUpdateTime() {
		SharedPreferences sharedPref = mContext.getSharedPreferences(
				PREFERENCES_FILE, Context.MODE_PRIVATE);
		String lastUpdateTime = sharedPref.getString(KEY, "1970-01-01 00:00:00");
		return lastUpdateTime;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		PalLog.e("RefreshableView", "onInterceptTouchEvent");
		final int action = event.getAction();
		final int y = (int) event.getRawY();
		int dy;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			dy = y - lastY;
			lastY = y;
			// Only a downward move of more than 6 px between two events, with the content at its
			// top, is taken over; the rest of the gesture then reaches onTouchEvent, while upward
			// moves and small jitter stay with the content.
			if (dy > 6) {
				if (canScroll()) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean canScroll() {
		int childCount = getChildCount();
		// Child 0 is the header from init, so the content must be child 1; other content types, or
		// none, never start a pull.
		if (childCount > 1) {
			View child = getChildAt(1);
			if (child instanceof ListView) {
				ListView listView = (ListView) child;
				if (listView.getChildCount() < 1) {
					return true;
				}
				int childIndex = listView.getFirstVisiblePosition();
				int childTop = listView.getChildAt(0)
						.getTop();
				int listPadding = listView.getListPaddingTop();
				// At the top means first position 0 with its top view within 3 px of the list's
				// top padding; an empty list also counts.
				if (Math.abs(childTop - listPadding) < 3 && childIndex == 0) {
					return true;
				} else {
					return false;
				}
			} else if (child instanceof ScrollView) {
				ScrollView scrollView = (ScrollView) child;
				if (scrollView.getScrollY() == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}

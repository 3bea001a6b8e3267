/*
 * Hosts a pull-down-to-refresh header above its content child. init inflates the header, measures
 * it and hides it with a negative top padding equal to its height. onInterceptTouchEvent takes
 * over a downward drag when the content is at its top, and onTouchEvent then runs a state machine
 * (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING) that moves the header by padding and
 * picks its arrow, text and spinner in changeHeaderViewByState. Releasing past the threshold calls
 * the listener and schedules onRefreshComplete 3000 ms later; each refresh also shows and stores a
 * last-update time in shared preferences. Pull handling starts only after setRefreshListener.
 */
package com.soldaro.pay.view.widget;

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
import com.soldaro.newlottery.http.PalLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshableView extends LinearLayout {
	private static final String TAG = "RefreshableView";
	public static final String PREFERENCES_FILE = "com.add_client.preferences";
	public static final String KEY = "last_refresh_time";
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;
	/**
	 * Finger travel is divided by this, so the header moves slower than the finger: 230 px of drag
	 * shows 100 px of header.
	 */
	private static final float RATIO = 2.3f;// change rate
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	private RefreshListener refreshListener;
	// indicates whether the current start position was recorded, if true, not
	// twice the record
	private boolean isRecored;
	/**
	 * Measured once in init; the height sets both the hidden padding and the pull threshold.
	 */
	private int headContentWidth, headContentHeight;
	private int startY;
	private int firstItemIndex;
	private int state;
	/**
	 * Set on entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays the
	 * reverse arrow rotation once.
	 */
	private boolean isBack;
	private boolean isRefreshable;// true once a refresh listener is set
	private View refreshView;
	private ImageView refreshIndicatorView;
	private ProgressBar bar;
	private TextView downTextView;
	private TextView timeTextView;
	/**
	 * lastY is the raw Y of the previous intercepted event, used to measure per-move drag.
	 */
	private int imageHeight, lastY;
	private Context mContext;
	private String lastUpdateTime = "";
	private final Handler mHandler = new Handler();
	private final Runnable mCompleteRunnable = new Runnable() {
		public void run() {
			onRefreshComplete();
		}
	};

	/**
	 * Like the XML constructor, this one calls init to create the header views.
	 */
	public RefreshableView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * The header is added first, so it is child 0 and content is expected at index 1 (see
	 * canScroll).
	 */
	private void init() {
		// HEADERView，DONE状态
		refreshView = LayoutInflater.from(mContext).inflate(
				com.soldaro.pay.R.layout.refresh_item, null);
		refreshIndicatorView = (ImageView) refreshView
				.findViewById(R.id.pull_to_refresh_image);
		bar = (ProgressBar) refreshView
				.findViewById(R.id.pull_to_refresh_progress);
		downTextView = (TextView) refreshView
				.findViewById(R.id.pull_to_refresh_text);
		timeTextView = (TextView) refreshView
				.findViewById(R.id.pull_to_refresh_updated_at);
		// The header has not been laid out yet, so it is measured by hand to learn its height
		// before hiding it.
		measureView(refreshView);
		headContentHeight = refreshView.getMeasuredHeight();
		headContentWidth = refreshView.getMeasuredWidth();
		// A top padding of minus its height pushes the header fully above the visible area.
		refreshView.setPadding(0, -1 * headContentHeight, 0, 0);
		refreshView.invalidate();
		addView(refreshView);
		// Flips the arrow 180 degrees about its centre in 250 ms; fillAfter keeps it flipped after
		// the animation ends.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		state = DONE;
		isRefreshable = false;
	}

	/**
	 * Uses the child's own layout params, or match-parent width and wrap-content height when it
	 * has none; a positive height is used exactly, otherwise the height is left unconstrained so
	 * the measured height is the content's natural one.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// pull handling only after a refresh listener is set
		if (isRefreshable) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// A release starts a refresh only from RELEASE_To_REFRESH; from PULL_To_REFRESH
				// the header just hides again, and an ongoing refresh is left alone.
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

			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
					PalLog.v(TAG, "在down时候记录当前位置‘");
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();

				// When the drag was intercepted, the DOWN never reached this method, so the start
				// point is recorded on the first MOVE instead.
				if (!isRecored && firstItemIndex == 0) {
					PalLog.v(TAG, "在move时候记录下位置");
					isRecored = true;
					startY = tempY;
				}
				// The checks run as separate ifs so one event can pass through several states;
				// from DONE a downward move enters PULL_To_REFRESH and the padding step below
				// moves the header in the same event.
				if (state != REFRESHING && isRecored && state != LOADING) {

					// can release to refresh
					if (state == RELEASE_To_REFRESH) {

						// Threshold is headContentHeight - imageHeight; with an 80 px header and
						// imageHeight 0, dragging back under 184 px returns to PULL_To_REFRESH,
						// and dragging to or above the start hides the header.
						if (((tempY - startY) / RATIO < headContentHeight - imageHeight)
								&& (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
							PalLog.v(TAG, "由松开刷新状态转变到下拉刷新状态");
						}

						else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
							PalLog.v(TAG, "由松开刷新状态转变到done状态");
						}

					}

					if (state == PULL_To_REFRESH) {

						if ((tempY - startY) / RATIO >= headContentHeight - imageHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
							PalLog.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
						}

						else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
							PalLog.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}

					if (state == PULL_To_REFRESH) {
						// Header top follows the drag: with an 80 px header and 92 px of travel,
						// 92 / 2.3 = 40, padding -40, so half the header shows.
						refreshView.setPadding(
								0,
								(int) (-1 * headContentHeight + (tempY - startY) / RATIO),
								0, 0);
					}

					if (state == RELEASE_To_REFRESH) {
						// Same formula as above; past the threshold the padding goes positive,
						// leaving a gap above the header.
						refreshView.setPadding(
								0,
								(int) ((tempY - startY) / RATIO - headContentHeight),
								0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	// judge the state, change the palette
	private void changeHeaderViewByState() {
		// REFRESHING pins the header fully in view (padding 0) and swaps the arrow for the
		// spinner; DONE hides it again and restores the down arrow image.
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
			refreshIndicatorView.clearAnimation();
			refreshIndicatorView.setImageResource(com.soldaro.pay.R.drawable.icon_refresh_down);
			downTextView.setText("下拉刷新");
			timeTextView.setVisibility(View.VISIBLE);

			PalLog.v(TAG, "当前状态，done");
			break;
		}
	}

	/**
	 * Starts a refresh from code without a drag, showing the header and calling the listener the
	 * same way a release does.
	 */
	public void doRefresh() {
		state = REFRESHING;
		refreshUpdateTime();
		changeHeaderViewByState();
		onRefresh();		
	}

	/**
	 * Also run automatically by the delayed runnable posted in onRefresh; calling it early does
	 * not cancel that post, which later runs it again.
	 */
	public void onRefreshComplete() {
		state = DONE;
		refreshUpdateTime();
		changeHeaderViewByState();
	}

	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
		// The header always resets after 3000 ms, whether or not the listener has finished. The
		// Handler binds to the Looper of the thread that constructed this view.
		mHandler.removeCallbacks(mCompleteRunnable);
		mHandler.postDelayed(mCompleteRunnable, 3000);
	}

	/**
	 * Setting a listener, even null, is what enables the pull handling in onTouchEvent.
	 */
	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}

	public interface RefreshListener {
		public void onRefresh(RefreshableView view);
	}
	
	private void refreshUpdateTime() {
		PalLog.d(TAG, "lastUpdateTime:" + lastUpdateTime);
		// While lastUpdateTime still holds its initial empty value, the stored time is loaded (or
		// the fixed default if none); from then on each call stamps the current time and saves it,
		// so the first doRefresh shows the old time and its completion shows the new one.
		if(lastUpdateTime != null && !lastUpdateTime.equals("")) {
			lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			//开奖界面下拉刷新最后更新时间存储
			saveUpdateTime();
		} else {
			lastUpdateTime = getUpdateTime();
		}
		timeTextView.setText("最后更新:" + lastUpdateTime);
	}
	
	/**
	 * 将时间保存于文件中保存,即使APP重开却不会消失
	 */
	private void saveUpdateTime() {
		SharedPreferences.Editor editor = mContext.getSharedPreferences (PREFERENCES_FILE, 0).edit();
		editor.putString(KEY, lastUpdateTime);
		// commit writes synchronously and keeps the time across app restarts.
		editor.commit();
	}

	/**
	 * 从固定时间文件中取得上次更新时间
	 * 
	 * @return
	 */
	private String getUpdateTime() {
		SharedPreferences settingsActivity = mContext.getSharedPreferences(PREFERENCES_FILE, 0);
		return settingsActivity.getString(KEY, "1970-01-01 00:00:00");
	}
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		PalLog.e(TAG, "onInterceptTouchEvent");
        int action = ev.getAction();  

        int ry;
        switch (action) {  
            case MotionEvent.ACTION_DOWN:  
                ry = (int) ev.getRawY();  
                lastY = ry;  
                break;  
            case MotionEvent.ACTION_MOVE:        
                ry = (int) ev.getRawY();  
                int dy = ry - lastY;  
                lastY = ry;  

                // Only a downward step of more than 6 px between two moves counts as a pull;
                // smaller or upward moves stay with the child.
                if (dy > 6) {  
                	 
                    // Returning true routes the rest of the gesture to onTouchEvent.
                    if (canScroll()) {  
                    	//拦截事件，由本视图处理下拉
                        return true;  
                    }  
                }  
                break;  
            case MotionEvent.ACTION_CANCEL:  
            case MotionEvent.ACTION_UP:  
                break;  
        }  

        return false; 
    }
	
	/**
	 * Reports whether the content child is scrolled to its top. An empty ListView counts as at the
	 * top; otherwise its first child must be within 3 px of the list's top padding and at position
	 * 0. A ScrollView must have scrollY 0, and any other child type or a missing content child
	 * gives false.
	 */
	private boolean canScroll() {   
        View childView;  
        if (this.getChildCount() > 1) {  
            childView = this.getChildAt(1);  
            if (childView instanceof ListView) {  
                if (((ListView) childView).getChildCount() < 1) {  
                    return true;  
                }  
                int top = ((ListView) childView).getChildAt(0).getTop();  
                int pad = ((ListView) childView).getListPaddingTop();  
                if ((Math.abs(top - pad)) < 3 && ((ListView) childView).getFirstVisiblePosition() == 0) {  
                    return true;  
                } else {  
 
                    return false;  
                }  

            } else if (childView instanceof ScrollView) {  
                if (((ScrollView) childView).getScrollY() == 0)  
                    return true;  
                else  
                    return false;  
            }  
        }  
        return false;  
    }
}

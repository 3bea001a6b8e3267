/*
 * Builds the home screen: a pull-to-zoom list whose header is an auto-advancing image carousel,
 * plus a title bar that fades in as the user scrolls. On startup, initData renders the last cached
 * home-page JSON from the SD card and then starts RefreshManage. RefreshManage calls getData right
 * away and then every 60 seconds until a response with arg2 == 0 arrives. That response stops the
 * timer, rewrites the cache, re-renders through setView and stores the gcFlag and skin values.
 * Pull-to-refresh calls getData directly and shows a spinner until either callback hides it.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.TabHomeAdapter;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.HasListViewPager;
import com.telsaren.lottery.view.pulltozoomlistview.ImagePagerAdapter;
import com.telsaren.lottery.view.pulltozoomlistview.PullZoomListView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.Financial;
import com.telsaren.newlottery.serializable.HomePagePopDialog;
import com.telsaren.newlottery.serializable.IndexInfo;
import com.telsaren.newlottery.serializable.Leitaisai;
import com.telsaren.newlottery.serializable.LunBoItemInfo;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.util.FileUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SkinInterface;
import com.telsaren.newlottery.util.SkinManager;
import com.telsaren.newlottery.util.SkinTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 首页
 */
public class HomePageActivityNew extends SubBaseActivity implements
		AbsListView.OnScrollListener, SkinInterface {
	/**
	 * LEITAISAI and FINANCIAL are the GlobalContainer keys that newDataToShow writes the parsed
	 * objects under.
	 */
	public static final String LEITAISAI = "leitaisai";
	public static final String FINANCIAL = "financial";
	public static final String WORLDCLUB = "worldclub";
	
	private PullZoomListView mListView;
	private LinearLayout lldots;
	/**
	 * Set to true just before the pop dialog is requested, and reset whenever the dialog
	 * conditions fail.
	 */
	private boolean hasShowPopDialog;
	private ImageView iv_service;
	private List<String> list;
	private ProgressBar pb_refresh;
	
	private ImageView iv_bg_home_title;
	private ImageView iv_home_title;
	/**
	 * Recomputed on every onScroll call from the height of the first list row, so it needs no
	 * initial value.
	 */
	private int headerHeight;

	private ImagePagerAdapter imgPageAdpter;
	/**
	 * The same list instance is cleared and refilled on each setView, and each new
	 * ImagePagerAdapter is built on it.
	 */
	private List<LunBoItemInfo> lunBoItemInfos = new ArrayList<LunBoItemInfo>();
	private TabHomeAdapter mAdapter;
	private HasListViewPager mViewPager;
	private RunnableTask runnableTask;
	private boolean isFirstAskServer = true;
	HomePagePopDialog popDialog;
	private Handler handler = new Handler();
	private boolean isStop;
	private boolean isRefresh = false;
	
	private RefreshManage refreshManager;
	
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.home_page_activity_new);
	}

	@Override
	protected void findView() {
		mListView = (PullZoomListView) findViewById(R.id.id_list_view);
		mViewPager = (HasListViewPager) mListView.getHeaderImageView();
		lldots = mListView.getLinerLayout();
		pb_refresh	= (ProgressBar) findViewById(R.id.pb_refresh);
		
		
		iv_bg_home_title = (ImageView) findViewById(R.id.iv_bg_home_title);
		iv_home_title = (ImageView) findViewById(R.id.iv_home_title);
		mListView.setOnScrollListener(this);
		
		iv_service = (ImageView) findViewById(R.id.iv_service);
		// The carousel starts in findView, before any data is loaded, and advances the pager every
		// 3 seconds from then on.
		runnableTask = new RunnableTask();
		runnableTask.start();
		iv_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
												HomePageActivityNew.this,
												KeFuWebView.class);
				// The user name is passed only when the user is logged in and user info is
				// present; otherwise the service page opens with no extra.
				if (getApp().getHasLogin()) {
					if (getApp().getUserInfo() != null) {
						intent.putExtra("userName", getApp().getUserInfo().getUserName());
					} 
				}
				startActivity(intent);
			}
		});
		
		iv_bg_home_title.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));
	}

	@Override
	protected void initData() {
		MyLottery365MoreActivity.checkVersion(HomePageActivityNew.this,false);
		// The cache is read before any network request, and its callbacks are what start the
		// periodic refresh.
		readCacheData();
		GlobleAlertDialogTool.getInstance().showFangChenMiAlertDialog();
		SkinManager.getInstance().addSkinChangeListener(this);
	}

	private void readCacheData() {
		refreshManager = new RefreshManage();
		FileUtil.readHpCacheDataFromSdCard(new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object content) {
				try {
					// Cached data is rendered with isNewData false, so it does not touch
					// GlobalContainer, send the broadcast or request the pop dialog.
					IndexInfo info = new IndexInfo().parse(content.toString());
					setView(info, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The refresh timer starts after both a successful read and a failed read, so a
				// missing cache still leads to a network request.
				refreshManager.startRefresh();
				
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object content) {
				refreshManager.startRefresh();
			}
		});
	}

	private void getData() {
		TransactionHandler ta = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object content) {
				// Only arg2 == 0 is handled; errors leave the timer running so the next tick
				// retries.
				if(arg2 == 0) {
					if(isRefresh) {
						pb_refresh.setVisibility(View.GONE);	
						isRefresh = false;
					}
					try {
						IndexInfo info = new IndexInfo().parse(content.toString());
						// Stopping the timer here ends polling after the first successful
						// response; later updates come only from pull-to-refresh.
						refreshManager.stopRefresh();
						FileUtil.writeHpCacheDataToSdCard(content.toString());
						setView(info, true);
						String gcFlag = info.getGcFlag();
						PreferencesSaver.setStringAttr(HomePageActivityNew.this, "gcFlag", gcFlag);
						//皮肤
						String skinUrl = info.getController().getSkin();
						PreferencesSaver.setStringAttr(HomePageActivityNew.this, "skin", skinUrl);
						SkinManager.getInstance().notifyLocalModelChange();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}

			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object content) {
				if(isRefresh) {
					pb_refresh.setVisibility(View.GONE);
					isRefresh = false;
				}
			}
		};
		// The response arrives through the handler above, which renders it with isNewData true.
		getService().doGetHomePageInfo(ta, "","","0");
	}

	protected void setView(IndexInfo info, boolean isNewData) {
		if (isNewData) {
			newDataToShow(info);
			newDataToShowPopDialog();
		}
		// A new adapter is created on every render instead of updating the old one, and
		// setShuohuoBackground then marks it.
		mAdapter = new TabHomeAdapter(this, info);
		mListView.setAdapter(mAdapter);
		setShuohuoBackground();
		
		ArrayList<LunBoItemInfo> lunBoItemInfoList = info.getLunBoItemInfoList();
		lunBoItemInfos.clear();
		lunBoItemInfos.addAll(lunBoItemInfoList);
		mViewPager.setAdapter(new ImagePagerAdapter(this, lunBoItemInfos, lldots));
		// Starting far from index zero lets the user swipe backwards. For example, 4 carousel
		// items give a start index of 4000; an empty list gives 0.
		mViewPager.setCurrentItem(lunBoItemInfoList.size() * 1000);
	}
	
	public void setShuohuoBackground() {
		MsgCenterMgr msgCenterMgr = MsgCenterMgr
				.getMsgCenterMgr();
		// Adds the unread icon counts of five message-center categories. For example, counts of 0,
		// 2, 0, 0 and 0 give 2, so the adapter's new-message flag becomes true.
		int notViewSum = msgCenterMgr
				.getMsgIconNum(102)
				+ msgCenterMgr
						.getMsgIconNum(105)
				+ msgCenterMgr
						.getMsgIconNum(106)
				+ msgCenterMgr
						.getMsgIconNum(103)
				+ msgCenterMgr
						.getMsgIconNum(101);
		// This is a no-op until setView has created an adapter.
		if (mAdapter != null) {
			if (notViewSum > 0) {
				mAdapter.setShuoShuoNew(true);
			} else {
				mAdapter.setShuoShuoNew(false);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	private void newDataToShowPopDialog() {
		// The dialog is requested only when tab 0 is the selected tab, the screen is not stopped,
		// the flag is "1" and the stored dialog id differs from the task id. No stored id counts
		// as a different id.
		if (MainActivity.oldSelectedTab == 0 && !isStop) {
			if (popDialog != null) {
				if (popDialog.getFlag() != null) {
					if(popDialog.getFlag().equals("1")) {
						String id = PreferencesSaver.getStringAttr(HomePageActivityNew.this,
								"KEY_HOMEPAGE_POPDIALOG_ID");
						if (id == null || !(id.equals(popDialog.getTaskId()))) {
							hasShowPopDialog = true;
							GlobleAlertDialogTool.getInstance()
									.homePageActivityPopDialog(
											HomePageActivityNew.this, popDialog);
						}
					}
				}
			}
		} else {
			hasShowPopDialog = false;
		}
	}

	private void newDataToShow(IndexInfo info) {
		Financial fi = info.getFinancial();
		GlobalContainer.getInstance().putParam(FINANCIAL,
				fi);

		// The broadcast is sent only when the financial entry asks to be displayed; the object is
		// stored either way.
		if (fi.needDisplay()) {
			sendBroadcast(new Intent(
					"IVYINGJING_CHANGE_BROADCAST"));
		}

		Leitaisai le = info.getLeitaisai();
		GlobalContainer.getInstance().putParam(LEITAISAI,
				le);
	}

	@Override
	protected void onClickEvent(View v) {

	}

	private PullZoomListView.OnRefreshListener mRefreshListener;

	@Override
	protected void setListener() {
		// 为ListView设置下拉刷新监听器
		mRefreshListener = new PullZoomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isRefresh = true;
				pb_refresh.setVisibility(View.VISIBLE);
				getData();
			}
		};

		mListView.setOnRefreshListener(mRefreshListener);

		mListView.setOnScrollListener(this);
	}

	
	/**
	 * Estimates the scroll offset by treating every row as tall as the first visible one. For
	 * example, position 0 with the child's top at -120 gives 120.
	 */
	public int getScrollY() {   
	    View c = mListView.getChildAt(0);   
	    if (c == null) {   
	        return 0;   
	    }   
	  
	    int firstVisiblePosition = mListView.getFirstVisiblePosition();   
	    int top = c.getTop();   
	  
	    return -top + firstVisiblePosition * c.getHeight()  ;   
	}
	  
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fading applies only while row 0 is on screen; once it scrolls away, the title is pinned
		// at alpha 1 and its background at 0.9.
		if (firstVisibleItem == 0) {  
			View c = mListView.getChildAt(0);
			if (c == null) {   
				return ;   
			}
			int scrollY = getScrollY();
			headerHeight = c.getHeight();
			if (scrollY > headerHeight) {
				return;
			}
	        if (scrollY < 0) {
	        	return;
	        }
	        // For example, a 400-pixel header scrolled 200 pixels gives an alpha of 0.5. Values of
	        // 0.8 and above are skipped, so the title keeps its last value below 0.8 until row 0
	        // leaves the screen.
	        float alpha = (float)scrollY / headerHeight;
	        if (alpha < 0.8f) {
	        	iv_bg_home_title.setAlpha(alpha);
	        	iv_bg_home_title.invalidate();
	        	iv_home_title.setAlpha(alpha);
	        	iv_home_title.invalidate();
	        }
        } else {
        	iv_home_title.setAlpha(1f);
        	iv_bg_home_title.setAlpha(0.9f);
        }
	}

	@Override
	public void refreshSkin() {
		iv_bg_home_title.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the carousel callback and cancelling the timer stop the posts that would
		// otherwise keep calling into this activity after it is destroyed.
		handler.removeCallbacks(runnableTask);
		if (refreshManager != null) {
			refreshManager.stopRefresh();
		}
		SkinManager.getInstance().removeSkinChangeListener(this);
	}

	class RunnableTask implements Runnable {
		
		public void start() {
			handler.removeCallbacks(this);
			// Removing the callback before posting keeps repeated start calls from queuing a
			// second 3-second loop.
			handler.postDelayed(this, 3000);
		}
		
		@Override
		public void run() {
			int i = mViewPager.getCurrentItem();
			// The index only grows from the large start index set in setView, and each run reposts
			// itself with the same 3-second delay.
			mViewPager.setCurrentItem(i + 1);
			handler.removeCallbacks(this);
			handler.postDelayed(this, 3000);
		}
	
	}
	
	class RefreshManage {
		Timer timer;
		TimerTask task;
		boolean isCancle;
		
		private void doRefresh() {
			getData();
		}
		
        /**
         * TimerTask runs on the timer's own thread, so the tick is passed to this Handler, which
         * is bound to the thread that constructs RefreshManage, before getData runs.
         */
        Handler handler = new Handler () {
        	
        	@Override
        	public void handleMessage(Message msg) {
        		doRefresh();
        	};
        };
		
		public void startRefresh() {
			timer = new Timer();
			task = new TimerTask(){
				public void run() {
					if(!isCancle) {
						handler.sendEmptyMessage(0);
					}
				}
			};
			// A delay of 0 makes the first request fire at once, and later ones follow every
			// 60,000 ms.
			timer.schedule(task, 0, 60 * 1000);
		}
		
		/**
		 * Both fields are nulled after cancelling, so isStop reports true and a second call is
		 * harmless.
		 */
		public void stopRefresh() {
			if(timer != null) {
				timer.cancel();
				timer = null;
			}			
			if(task != null) {
				task.cancel();
				task = null;
			}
		}
		
		public boolean isStop() {
			return task == null;
		}
	}
}

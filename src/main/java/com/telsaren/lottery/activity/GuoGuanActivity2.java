/*
 * Screen that shows pass statistics for two lottery types, chosen from a popup, for a period
 * chosen on a wheel picker. initData builds the popup and adapter, then requests the period list;
 * mHandler stores the periods, picks the current one and, when mPeriodClickLoad is set, triggers a
 * pull-down refresh. The refresh listeners reset or advance mCurrentPage and call
 * getBenZhanGuoGuanInfo or getOtherGuoGuanInfo, whose handlers parse the reply into info and pass
 * rows to setView. lottery, mCurrentPeriod, userName, mCurrentPage, mList and info are shared by
 * all these callbacks.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GuoGuanListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.wheelview.WheelView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.client.ListWheelAdapter;
import com.telsaren.newlottery.data.MatchParser;
import com.telsaren.newlottery.serializable.GuoGuanInfo;
import com.telsaren.newlottery.serializable.GuoGuanItemInfo;
import com.telsaren.newlottery.serializable.GuoGuanUserInfo;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;

public class GuoGuanActivity2 extends SubBaseActivity {

	public static final int TAG_BENZHAN = 0;
	public static final int TAG_OTHER = 1;
	
	private final int rightBtnType_ALL =1;
	private final int rightBtnType_PERSON=2;
	
	private GuoGuanInfo info = null;
	
	private GuoGuanListAdapter mAdapter;
	/**
	 * Raw list shared with the adapter; it holds GuoGuanUserInfo rows from one source or
	 * GuoGuanItemInfo rows from the other, depending on the source that last answered.
	 */
	private ArrayList mList = null;
	@SuppressWarnings("rawtypes")
	private ArrayList<String> mPeriodsList;
	private String mCurrentPeriod = "";
	
	private LinearLayout ll_lottery_name;
	private TextView lottery_name_tv;
	private TextView period_tv;
	private FlsdListView listView;
	private FrameLayout search_fl;
	private LinearLayout prize_time_ll;
	private TextView prize_time_tv;
	private TextView tv_all;
	private ImageView iv_personal;
	private LinearLayout search_panel;
	private SearchPanel searchPanel;
	
	//弹显按钮
    private RelativeLayout wheelLayout;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    private WheelView wheelview;
    private boolean isWheelViewShowing = false;
    
    private PopupWindow mLotteryTypesPop;
    private boolean mPeriodClickLoad = false; // 期次点击事件是否需要刷新
    
    private String lottery="sfzc";//默认为胜负彩
	private final int pageSize = 20;
	private final String[] lotterys={"sfzc","ren9"};
	private final int[] TAGS={0,1};
	
	/**
	 * Chooses the data source for every refresh and load-more, and whether searching by name is
	 * allowed.
	 */
	private int mCurrentTag = TAGS[0];
	private InputMethodManager imm;
	private String userName = "";//参与者的姓名
	/**
	 * Starts at 1; a pull-down refresh resets it, a load-more raises it, and a failed load-more
	 * lowers it again.
	 */
	private int mCurrentPage = 1;//参与者列表的当前页，第几页

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guoguan_activity2);
	}

	@Override
	protected void findView() {
		setCenterTitle("过关统计");
		ll_lottery_name = (LinearLayout) findViewById(R.id.ll_lottery_name);
		lottery_name_tv = (TextView) findViewById(R.id.lottery_name_tv);
		period_tv = (TextView) findViewById(R.id.period_tv);
		search_fl = (FrameLayout) findViewById(R.id.search_fl);
		prize_time_ll = (LinearLayout) findViewById(R.id.prize_time_ll);
		prize_time_tv = (TextView) findViewById(R.id.prize_time_tv);
		tv_all = (TextView) findViewById(R.id.tv_all);
		iv_personal = (ImageView) findViewById(R.id.iv_personal);
		search_panel = (LinearLayout) findViewById(R.id.search_panel);
		searchPanel = new SearchPanel(search_panel);
		
		listView = (FlsdListView) findViewById(R.id.listview);
		mConfirmBtn = (TextView) findViewById(R.id.match_confirm);
        mCancelBtn = (TextView) findViewById(R.id.match_cancel);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        wheelLayout = (RelativeLayout) findViewById(R.id.wheelview_layout);
        wheelview = (WheelView) findViewById(R.id.wheelview_view);
        
	}

	@Override
	protected void setListener() {
		ll_lottery_name.setOnClickListener(this);
		period_tv.setOnClickListener(this);
		search_fl.setOnClickListener(this);
		listView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
						
			// Resets paging and empties the visible list before the request, so rows from the
			// previous period, type or name never stay on screen while page 1 loads.
			@Override
			public void onDownRefresh() {
				mCurrentPage = 1;
				if (mList != null&&mAdapter!=null) {
					mList.clear();
					mAdapter.setData(mList, info);
					mAdapter.notifyDataSetChanged();
				}
				if (mCurrentTag == TAG_BENZHAN) {
					// Passing this listener lets the response handler end the refresh animation
					// through onComplete or onError.
					getBenZhanGuoGuanInfo(lottery, mCurrentPeriod, userName, mCurrentPage, this);
				} else if (mCurrentTag == TAG_OTHER) {
					getOtherGuoGuanInfo(lottery, mCurrentPeriod, mCurrentPage, this);
				}
			}
		});
		listView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			// Only the local source is paged: the page number is raised before the request and
			// rolled back by its handler if the request fails.
			public void onUpLoadMore() {
				if (mCurrentTag == TAG_BENZHAN) {
					mCurrentPage++;
					getBenZhanGuoGuanInfo(lottery, mCurrentPeriod, userName, mCurrentPage, this);
				}else if(mCurrentTag == TAG_OTHER){
					//其他网站没有下拉刷新的分页
					onComplete(true);
				}
			}
		});
	}

	@Override
	protected void initData() {
		imm = (InputMethodManager) GuoGuanActivity2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		setTitleLeftButtonVisibility(false);
		mLotteryTypesPop = getLotteryTypesPop();
		initselectPanel();
		resetView(mCurrentTag,lottery);
		mList = new ArrayList();
		mAdapter = new GuoGuanListAdapter(GuoGuanActivity2.this, mList);
		listView.setAdapter(mAdapter);
		mPeriodClickLoad = true;
		sendRequest(lottery);
	}

	private PopupWindow getLotteryTypesPop() {
		final String[] names = {"胜负彩", "任九"};
        PlayWayView.IPlayWayChangeCallBack callBack = new PlayWayView.IPlayWayChangeCallBack() {
            public void playWayChange(boolean isCancel, int playWay, String playWayName) {
            	// Dismisses first so the popup closes on both cancel and selection.
            	mLotteryTypesPop.dismiss();
                // 取消按钮
                if (isCancel) {
                    return;
                }
                mPeriodClickLoad = true;
                // PlayWayView was set up with the values {1, 2}, so playWay is 1-based; for
                // example playWay 2 selects lotterys[1], "ren9", and names[1].
                lottery = lotterys[playWay-1];
                lottery_name_tv.setText(names[playWay-1]);
                resetView(mCurrentTag,lottery);
                if(lottery!=null){
                	// Switching type reloads the periods; because mPeriodClickLoad is true, the
                	// reply also refreshes the list for the new type.
                	sendRequest(lottery);
                }
            }
       };
       View pop = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
       PlayWayView changePlayWay = (PlayWayView) pop.findViewById(R.id.playway_view);
       // The first item is selected to match the default lottery, "sfzc".
       changePlayWay.initView(0, 2, names, new int []{1, 2});
       changePlayWay.setOnPlayWayChangeListener(callBack);
       PopupWindow mSwitchPopupWindows = new PopupWindow(pop, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);        
       mSwitchPopupWindows.setBackgroundDrawable(getResources().getDrawable(R.drawable.guoguan_lottery_name_pop_bg));
       mSwitchPopupWindows.setFocusable(true);
       changePlayWay.setSelect(0);
       return mSwitchPopupWindows;
	}

	@Override
	protected void onClickEvent(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.caiguo_fl:
			intent = new Intent(GuoGuanActivity2.this, BFZBActivity.class);
			intent.putExtra(BFZBActivity.DEFAULT_SELECT_POSITION, 1);
			startActivity(intent);
			break;
		case R.id.ll_lottery_name:
			if (mLotteryTypesPop.isShowing()) {
				mLotteryTypesPop.dismiss();
			} else {
				mLotteryTypesPop.showAsDropDown(v);
			}
			break;
		
		case R.id.period_tv: // 打开期次选择器
            // When the periods reload from a picker tap, the reply only updates the period label;
            // the list waits for the user to confirm a choice.
            mPeriodClickLoad = false;
            if(!isWheelViewShowing){
            	// showWheelView does nothing until a period list has arrived, so a first tap
            	// before the reply only sends the request.
            	showWheelView();
            }
            sendRequest(lottery);
		    break;
		case R.id.match_cancel: //关闭选择器
            dismissWheelView();
			break;
		case R.id.match_confirm: // 期次选择确认 
            dismissWheelView();
            int currentItem = wheelview.getCurrentItem();
            if (mPeriodsList != null) {
                // The wheel index is used directly as an index into mPeriodsList, the list the
                // wheel adapter was built from.
                mCurrentPeriod = mPeriodsList.get(currentItem);
                period_tv.setText(mCurrentPeriod);
                // While the search panel is open, confirming a period does not reload; the next
                // search or a close of the panel will refresh with the new period.
                if(!searchPanel.isShowing()){
                	listView.downRefresh();
                }
            }
            break;
		default:
			break;
		}
	}
	
	
	TransactionHandler mHandler = new TransactionHandler() {
		@Override
		public void handleMessage(int fromtype, int messageType, int statusCode, Object info) {
			dismissProgressDialog();
			if (statusCode == 0) {
				// A successful reply is parsed into the period list; a null result leaves the
				// label and the list as they were.
				mPeriodsList = MatchParser.parseGuoGuanPeriods(info.toString());
				if (mPeriodsList != null) {
					setPeriod(mPeriodsList);
					if (mPeriodClickLoad) {
						listView.downRefresh();
					}
				}
			} else {
				showToast(info.toString());
			}
		}

		@Override
		public void handleError(int fromtype, int messageType, int statusCode, Object volleyError) {
			dismissProgressDialog();
			showToast("资讯获取出错，请重试...");
		}
	};
	
	@SuppressWarnings("unchecked")
	protected void setPeriod(ArrayList<String> perios) {
		// The chosen period is kept if the new list still has it, otherwise the first entry is
		// used; with an empty or null list the label keeps the old value, initially "".
		if(perios!=null && !perios.isEmpty()){
			if (!perios.contains(mCurrentPeriod)) {
				mCurrentPeriod = perios.get(0);
			}
		}
		period_tv.setText(mCurrentPeriod + "");
	}
	
	private void sendRequest(String lottery){
		// Answers arrive in mHandler, which is shared by every period request.
		getService().doGetGuoGuanPeriods(mHandler, lottery);
	}
	
	private void getBenZhanGuoGuanInfo(final String lotteryType,
			String currentPeriod, String userName,int page,
			final FlsdListView.OnLoadDataListener onDownRefreshListener) {
		TransactionHandler handler2 = new TransactionHandler() {
			@Override
			public void handleMessage(int fromtype,
					int messageType, int statusCode,
					Object info) {
				if (statusCode == 0) {
					// The reply is parsed for the local source with the lottery captured when the
					// request was made, not the current field.
					info = GuoGuanInfo.ParseInfo(info.toString(), TAG_BENZHAN, lotteryType);
					GuoGuanActivity2.this.info = (GuoGuanInfo) info;
					
					resetView(mCurrentTag,lottery);
					
					ArrayList<GuoGuanUserInfo> list = null;
					boolean isAllLoad = false;
					if(GuoGuanActivity2.this.info!=null){
						list = GuoGuanActivity2.this.info.getGuoGuanUserItems();
						// A short page means the server has no more rows: with pageSize 20, a
						// reply of 15 rows stops further load-more, while 20 rows allows a request
						// for the next page.
						if (list != null && list.size() < pageSize) {
							isAllLoad = true;
						}
					}
					onDownRefreshListener.onComplete(isAllLoad);
					// setView runs after onComplete, and uses the adapter type 0 for local rows.
					setView(GuoGuanActivity2.this.info,list,0,lottery);
				} else {
					// Rolls the page back only if no newer refresh has moved it: a failed load of
					// page 3 returns mCurrentPage to 2, but if a pull-down had already reset it to
					// 1 it stays 1.
					if (page > 1 && mCurrentPage == page) {
						mCurrentPage = page - 1;
					}
					onDownRefreshListener.onError(fromtype);
					showToast(info.toString());
				}
			}
			@Override
			public void handleError(int fromtype,
					int messageType, int statusCode,
					Object volleyError) {
				if (page > 1 && mCurrentPage == page) {
					mCurrentPage = page - 1;
				}
				onDownRefreshListener.onError(fromtype);
				showToast("资讯获取出错，请重试...");
			}
		};
		getService().doGetBenZhanGuoGuanInfo(handler2, lotteryType, currentPeriod,userName, page+"");
	}
	
	private void getOtherGuoGuanInfo(final String lotteryType,
			String currentPeriod,int page,
			final FlsdListView.OnLoadDataListener onDownRefreshListener) {
		TransactionHandler handler2 = new TransactionHandler() {
			@Override
			public void handleMessage(int fromtype,
					int messageType, int statusCode,
					Object info) {
				dismissProgressDialog();
				if (statusCode == 0) {
					boolean isAllLoad = false;//默认还支持下拉刷新
					resetView(mCurrentTag,lottery);
					
					// The other source has no paging and no name filter, so each reply replaces
					// the whole list through setView with the type 1.
					info = GuoGuanInfo.ParseInfo(info.toString(), TAG_OTHER, lotteryType);
					GuoGuanActivity2.this.info = (GuoGuanInfo) info;
					ArrayList<GuoGuanItemInfo> list = null;
					if (GuoGuanActivity2.this.info != null) {
						list = GuoGuanActivity2.this.info.getItems();
						// The same short-page rule as the local source applies, although load-more
						// for this source never requests another page.
						if (list != null && list.size() < pageSize) {
							//正好已经拉取完数据
							isAllLoad = true;
						}
						setView(GuoGuanActivity2.this.info,list,1,lottery);
					}
					onDownRefreshListener.onComplete(isAllLoad);
				} else {
					onDownRefreshListener.onError(fromtype);
					showToast(info.toString());
				}
			}
			@Override
			public void handleError(int fromtype,
					int messageType, int statusCode,
					Object volleyError) {
				onDownRefreshListener.onError(fromtype);
				showToast("资讯获取出错，请重试...");
			}
		};
		getService().doGetOtherGuoGuanInfo(handler2, lotteryType, currentPeriod);
	}
	
	private void resetView(int type,String lotteryType) {
		// Only the local source changes visibility here: the search button is shown and the
		// prize-time row is hidden; the prize-time text is reset for both sources.
		if (type == TAG_BENZHAN) {
			search_fl.setVisibility(View.VISIBLE);
			prize_time_ll.setVisibility(View.GONE);
		}
		prize_time_tv.setText("---");
	}
	
	@SuppressWarnings("unchecked")
	protected void setView(GuoGuanInfo info,ArrayList list,int type,String lotteryType) {
		// Page 1 replaces the rows and scrolls to the top; later pages are appended below the rows
		// already shown.
		if(mCurrentPage==1){
			if(mList!=null){
				mList.clear();
			}else{
				mList = new ArrayList();
			}
		}
		if (list != null) {
			mList.addAll(list);
		}
		// The adapter always receives the same mList instance with the latest info.
		mAdapter.setData(this.mList,info);
		mAdapter.setCurrentType(type,lotteryType);
		mAdapter.notifyDataSetChanged();
		if(mCurrentPage==1){
			listView.setSelection(0);
		}
	}
	
	private void initselectPanel() {
		// The view tag records the current mode: rightBtnType_PERSON means the panel is closed and
		// the person icon is shown.
		search_fl.setTag(rightBtnType_PERSON);
		showViewByType(rightBtnType_PERSON);
		search_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = (Integer) v.getTag();
				// The value 1 is rightBtnType_ALL, meaning the panel is open; tapping closes it,
				// clears the name filter and reloads page 1 for all participants.
				if(type==1){
					showViewByType(rightBtnType_PERSON);
					search_fl.setTag(rightBtnType_PERSON);
					userName="";
					listView.downRefresh();
				}else{
					// Opening the name search is refused for the other source, whose requests take
					// no user name.
					if(mCurrentTag==TAG_OTHER){
						//其他网站暂不支持搜索
						ToastManager.showShortToast(GuoGuanActivity2.this,"其它网站暂不支持搜索");
						return ;
					}
					showViewByType(rightBtnType_ALL);
					search_fl.setTag(rightBtnType_ALL);
				}
				
			}
		});
	}
	private void showViewByType(int type){
		switch (type) {
		case rightBtnType_ALL:
			tv_all.setVisibility(View.VISIBLE);
			iv_personal.setVisibility(View.GONE);
			searchPanel.show();
			break;
		case rightBtnType_PERSON:
			tv_all.setVisibility(View.GONE);
			iv_personal.setVisibility(View.VISIBLE);
			searchPanel.dismiss();
			break;
			
		}
	}
	private void showWheelView() {
        if (mPeriodsList != null) {
        	// The host activity's bottom menu is hidden while the wheel is shown and brought back
        	// in dismissWheelView.
        	getMainHostActivity().dismissBottomMenu();
        	isWheelViewShowing = true;
        	wheelLayout.setVisibility(View.VISIBLE);
            @SuppressWarnings("unchecked")
            ListWheelAdapter adapter = new ListWheelAdapter(mPeriodsList);
            wheelview.setAdapter(adapter);
        }
    }
    
	private void dismissWheelView() {
		getMainHostActivity().showBottomMenu();
        wheelLayout.setVisibility(View.GONE);
        isWheelViewShowing = false;
    }
	/**
	 * Wraps the search panel view: it reads the typed name and starts the filtered reload, and its
	 * visibility is what isShowing reports to the period picker.
	 */
	class SearchPanel implements View.OnClickListener{
		LinearLayout rootView;
		EditText et_content;
		Button bt_search;
		
		public SearchPanel(LinearLayout rootView) {
			super();
			this.rootView = rootView;
			et_content = (EditText) rootView.findViewById(R.id.et_content);
			bt_search = (Button) rootView.findViewById(R.id.bt_search);
			bt_search.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_search:
				doSearch(v);
				break;

			default:
				break;
			}
			
		}
		private void doSearch(View v){
			String content = et_content.getText().toString();
			// An empty name is refused with a toast; clearing the filter is done through the
			// all-participants button instead.
			if(TextUtils.isEmpty(content)){
				ToastManager.showShortToast(GuoGuanActivity2.this,"姓名不能为空");
			}else{
				// Hides the soft keyboard before the reload, so it does not cover the refreshed
				// list.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				userName = content;
				// The pull-down refresh resets to page 1 and sends the new userName to the local
				// source.
				listView.downRefresh();
			}
		}
		public void show(){
			rootView.setVisibility(View.VISIBLE);
		}
		public void dismiss(){
			rootView.setVisibility(View.GONE);
		}
		public boolean isShowing(){
			return (rootView.getVisibility()==View.VISIBLE)?true:false;
		}
	}
}

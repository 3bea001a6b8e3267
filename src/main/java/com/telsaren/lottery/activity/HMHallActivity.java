/*
 * Shows three embedded list screens in a swipeable pager and sends each change the user makes to
 * the screen on the current page: its page, the sort order, the lottery type, the initiator name
 * it is searching for, or the filter. Each child is a GroupBuyListActivity started under a fixed
 * tag. Every change goes through sendMessgeToCurrentActivty, which finds the child for
 * mCurrentPageIndex and passes it mLotteryType, mCurrentOrderType and a name. onCreate must run
 * initData before initView, and initView before initTitle, because each step reads fields the one
 * before it set. Stored filter flags are reset to "0" at creation, in onPause while FilterDialog's
 * clear flag is set, and in onResume when the stored exit key is true.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.FilterDialog;
import com.telsaren.lottery.view.widget.MyViewPager;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.client.MessageListener;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.HMNoInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.BuildVersionControl;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

public class HMHallActivity extends BaseGroupActivity implements
		ViewPager.OnPageChangeListener,
		PlayWayView.IPlayWayChangeCallBack, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "HMHallActivity";
	private LinearLayout search_panel, select_panel;
	private String[] mLotteryNames;
	private ToggleButton tbLeft;
	/**
	 * Three tab toggles whose array index equals the page index; initTogBtns also overwrites each
	 * view id with that index.
	 */
	private ToggleButton select_togBtns[] = new ToggleButton[3];

	private ImageView iv_sort;
	private MyViewPager mViewPager;
	private ArrayList<View> mViewList;
	/**
	 * Ranges over 0..2 and is turned into a child tag by getPageTagByIndex.
	 */
	private int mCurrentPageIndex;
	/**
	 * Replaced by 1000 in initData before any message is sent.
	 */
	private int mLotteryType = 0;// 彩种
	private PopupWindow mPop;
	private PlayWayView mPlayWayView;
	private int[] mLotteryButtonId;
	private int mCurrentOrderType;// 1001 降序, 1002 升序
	/**
	 * Kept equal to the search box text by the watcher below, but it is only sent to a child while
	 * righttvFlag is true (search mode).
	 */
	private String searchName = "";

	/**
	 * Wraps the search layout: the button runs the search, and the watcher mirrors the typed text
	 * into searchName.
	 */
	class SearchPanel implements android.view.View.OnClickListener,
			TextWatcher {
		LinearLayout rootView;
		EditText et_content;
		Button bt_search;

		public SearchPanel(LinearLayout rootView) {
			this.rootView = rootView;
			this.et_content = (EditText) rootView.findViewById(R.id.et_content);
			bt_search = (Button) rootView.findViewById(R.id.bt_search);
			bt_search.setOnClickListener(this);
			et_content.addTextChangedListener(this);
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

		/**
		 * The text is stored in searchName before the empty check, so an empty query still clears
		 * searchName; it then shows a toast and sends nothing.
		 */
		private void doSearch(View v) {
			String content = et_content.getText().toString();
			searchName=content;
			if (TextUtils.isEmpty(content)) {
				ToastManager.showShortToast(HMHallActivity.this, "姓名不能为空");
			} else {
				// imm is assigned in onCreate before initView builds this panel, so it is set
				// before any click.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				String tag = getPageTagByIndex(mCurrentPageIndex);
				sendMessgeToCurrentActivty(tag, mLotteryType, mCurrentOrderType,
						content);
			}
		}

		public void show() {
			rootView.setVisibility(View.VISIBLE);
		}

		public void dismiss() {
			rootView.setVisibility(View.GONE);
		}

		@Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {      

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        	// Both this callback and afterTextChanged copy the whole text, so searchName never
        	// lags behind the box.
        	searchName=et_content.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        	searchName=et_content.getText().toString();
        }
        public EditText getEt_content(){
        	return et_content; 	
        }
	}

	private SearchPanel searchPanel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout depends on the SDK level; noInfoHint is only looked up on the higher branch,
		// so every later use of it checks the same condition.
		if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
			setContentView(R.layout.group_buy_activity);
		} else {
			setContentView(R.layout.group_buy_activity_low_version);
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;
		// initData must come first: initView passes mLotteryNames and mLotteryButtonId to the
		// play-way picker.
		initData();
		initView();
		setTitleLeftButtonVisibility(false);
		// The title is the name for type 1000 plus the group-buy string; tapping it toggles the
		// lottery popup through mTitleClickListener.
		setCenterTitle((byte) 1, BetItem
				.getLotteryNameByType(mLotteryType)
				+ mContext.getString(R.string.group_buy), mTitleClickListener);

		initTitle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissPop();
		// onResume sets this flag to true on every resume, so when it is still true at pause the
		// three filter keys are reset.
		if(FilterDialog.isClearflag()){
			clearHMFilterFlag();
		}
	}
	/**
	 * Writes "0" under three preference keys built by turning the FilterDialog getter values into
	 * strings.
	 */
	private void clearHMFilterFlag(){
		PreferencesSaver.setStringAttr(mContext, FilterDialog.getBd() + "", "0");
		PreferencesSaver.setStringAttr(mContext, FilterDialog.getBmlx() + "", "0");
		PreferencesSaver.setStringAttr(mContext, FilterDialog.getTc() + "", "0");
	}
	/**
	 * Returns the screen to its default state: filter flags cleared, search mode left, order
	 * descending, first tab checked and first lottery entry selected.
	 */
	public void clearFilter(){
		clearHMFilterFlag();
		if(searchPanel!=null){	
			righttvFlag=false;
			mViewPager.setScrollable(true);
			rightTv.setVisibility(View.GONE);
			rightBtn.setVisibility(View.VISIBLE);
			searchPanel.getEt_content().setText("");
			searchPanel.getEt_content().setHint("请输入发起人的名字");
			searchPanel.dismiss();
			select_panel.setVisibility(View.VISIBLE);	
		}		
		if(iv_sort!=null&&mDrawableDown!=null){
			// Example: with order 1002, orderChanged is true, so the icon, field and tag go back
			// to 1001, and page 0 receives a fresh message with 1001.
			boolean orderChanged = mCurrentOrderType != 1001;
			iv_sort.setImageDrawable(mDrawableDown);
			mCurrentOrderType = 1001;
			iv_sort.setTag(Integer.valueOf(1001));
			if(orderChanged&&mCurrentPageIndex==0){
				onOrderTypeChange(mCurrentOrderType);
			}
		}
		if(tbLeft!=null){
			// CompoundButton only calls its listener on a real change, so this switches to page 0
			// and sends a message only when another tab was checked.
			tbLeft.setChecked(true);
		}
		if(mPlayWayView!=null){
			mPlayWayView.setSelect(0);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		FilterDialog.setClearflag(true);
		// A stored true value triggers one reset, and the key is then written back to false so the
		// next resume does not repeat it.
		boolean dofilterclear=PreferencesSaver.getBooleanAttr(mContext, "KEY_IS_DOEXIT");
		if (dofilterclear) {
			clearFilter();
			PreferencesSaver.setBooleanAttr(mContext,
					"KEY_IS_DOEXIT", false);
		}
	}

	private Button leftBtn;
	private Context mContext;
	private TextView rightTv;
	private ImageButton rightBtn;
	private InputMethodManager imm;
	/**
	 * True while the search panel is shown; it decides whether searchName is sent with lottery and
	 * filter changes.
	 */
	private boolean righttvFlag;
	private Drawable mDrawableDown, mDrawableUp, mDrawableNull;

	private void initTitle() {
		leftBtn = super.getLeftButton();
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.btn_left_n, 0, 0, 0);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightTv = getTitleRightTextView();
		rightTv.setText("全部");
		rightBtn = super.getRightImageBtn();
		rightBtn.setImageResource(R.drawable.search_icon);
		// Starts in normal mode: search box hidden, tab panel visible.
		showViewByType(rightBtnType_PERSON);
		// The first listener opens the filter dialog; the second enters search mode and locks the
		// pager so the page cannot change while searching.
		setTitleTwoRightButtonShow(R.drawable.word_filter,
				R.drawable.search_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FilterDialog filterDialog = new FilterDialog(mContext, R.style.HMDialog);
						filterDialog.show();
						filterDialog.setOklistener(new FilterDialog.OkListener() {
							
							@Override
							public void okClick(ArrayList<String> cz) {
								// This local shadows the field: it carries the typed name only in
								// search mode and is empty otherwise.
								String searchName="";
								if(righttvFlag){
									searchName=HMHallActivity.this.searchName;
								}
								String tag = getPageTagByIndex(mCurrentPageIndex);
								((MessageListener) getLocalActivityManager().getActivity(tag))
										.onMessageFilterListener(mLotteryType, mCurrentOrderType,
												searchName, mCurrentPageIndex);
								PalLog.i("LHF", "mCurrentPageIndex:"+mCurrentPageIndex);
								PalLog.i("LHF", "okClick"+cz.toString());
							}
						});
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showViewByType(rightBtnType_ALL);
						mViewPager.setScrollable(false);
					}
				});
		// The "全部" text leaves search mode, clears the name and asks the current child to reload
		// with an empty name before unlocking the pager.
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showViewByType(rightBtnType_PERSON);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				String tag = getPageTagByIndex(mCurrentPageIndex);
				sendMessgeToCurrentActivty(tag, mLotteryType,
						mCurrentOrderType, "");
				mViewPager.setScrollable(true);
			}
		});
	}

	private final int rightBtnType_ALL = 1, rightBtnType_PERSON = 2;

	/**
	 * Reads the message-center count for key 104; any positive count shows the "new" icon. It uses
	 * leftBtn, which is only set in initTitle.
	 */
	public void setIsShowMyGuanZhuHmSchemeNewIcon() {
		int number = MsgCenterMgr.getMsgCenterMgr().getMsgIconNum(104);
		if (number > 0)
			leftBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.myhemai_new, 0, 0, 0);
		else
			leftBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.myhemai_n, 0, 0, 0);
	}

	/**
	 * Switches between search mode (ALL) and normal mode (PERSON); both need searchPanel and
	 * select_panel from initView.
	 */
	private void showViewByType(int type) {
		switch (type) {
		case rightBtnType_ALL:
			righttvFlag=true;
			rightTv.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			searchPanel.show();
			select_panel.setVisibility(View.GONE);
			break;
		case rightBtnType_PERSON:
			righttvFlag=false;
			rightTv.setVisibility(View.GONE);
			rightBtn.setVisibility(View.VISIBLE);
			// Clearing the text fires the watcher, which resets searchName to "".
			searchPanel.getEt_content().setText("");
			searchPanel.getEt_content().setHint("请输入发起人的名字");
			searchPanel.dismiss();
			select_panel.setVisibility(View.VISIBLE);
			break;
		}
	}

	private RelativeLayout noInfoHint;

	// 初始化界面
	private void initView() {

		search_panel = (LinearLayout) findViewById(R.id.search_panel);
		searchPanel = new SearchPanel(search_panel);
		select_panel = (LinearLayout) findViewById(R.id.select);
		mViewPager = (MyViewPager) findViewById(R.id.group_buy_content);
		if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
			noInfoHint = (RelativeLayout) findViewById(R.id.iv_noinfohint);
		}
		mViewList = new ArrayList<View>();
		// The three intents differ only in their pageNumber extra, 0 to 2.
		Intent intent = new Intent(this, GroupBuyListActivity.class);
		Intent intent2 = new Intent(this, GroupBuyListActivity.class);
		Intent intent3 = new Intent(this, GroupBuyListActivity.class);

		intent.putExtra("pageNumber", 0);
		intent2.putExtra("pageNumber", 1);
		intent3.putExtra("pageNumber", 2);
		
		// These tags must match getPageTagByIndex, since messages find each child by its tag
		// through the local activity manager.
		View v1 = getLocalActivityManager()
				.startActivity("progress_page", intent).getDecorView();
		View v2 = getLocalActivityManager()
				.startActivity("piece_page", intent2).getDecorView();
        View v3 = getLocalActivityManager().startActivity("zhanji_page", intent3).getDecorView();		
		mViewList.add(v1);
		mViewList.add(v2);
		mViewList.add(v3);
		mCurrentPageIndex = 0;

		Resources mRes = getResources();
		// Bounds are set from each drawable's minimum size before the sort icon uses them.
		mDrawableDown = mRes.getDrawable(R.drawable.sort_down);
		mDrawableUp = mRes.getDrawable(R.drawable.sort_up);
		mDrawableNull = mRes.getDrawable(R.drawable.sort_null);
		mDrawableNull.setBounds(0, 0, mDrawableNull.getMinimumWidth(),
				mDrawableNull.getMinimumHeight());
		mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(),
				mDrawableUp.getMinimumHeight());
		mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(),
				mDrawableDown.getMinimumHeight());
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		this.mCurrentOrderType = 1001;

		View playWayView = getLayoutInflater().inflate(
				R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) playWayView
				.findViewById(R.id.playway_view);
		// The picker gets as many entries as there are names, each name paired with the lottery id
		// at the same position in mLotteryButtonId.
		mPlayWayView.initView(0, mLotteryNames.length, mLotteryNames,
				mLotteryButtonId);
		mPlayWayView.setSelect(0);
		mPlayWayView.setOnPlayWayChangeListener(this);

		// 注意要设置一个空的Bg才能关闭列表
		mPop = new PopupWindow(playWayView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#00000000")));
		// A focusable popup receives touch and key input before the window behind it.
		mPop.setFocusable(true);

		initSelectTogPanel();
		// First load: page 0 is asked for type 1000, order 1001 and no name.
		sendMessgeToCurrentActivty(getPageTagByIndex(mCurrentPageIndex),
				mLotteryType, mCurrentOrderType, "");
		// HMNoInfo callbacks show or hide the empty-list hint, which exists only on the higher SDK
		// layout.
		HMNoInfo.getInstance().setVisibleListener(new HMNoInfo.IVisible() {

			@Override
			public void onChange() {
				if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
					noInfoHint.setVisibility(View.VISIBLE);
				}
			}
		});
		HMNoInfo.getInstance().setClearListener(new HMNoInfo.IClear() {

			@Override
			public void onClear() {
				if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
					noInfoHint.setVisibility(View.GONE);
				}
			}
		});

	}

	private void initSelectTogPanel() {
		tbLeft = (ToggleButton) findViewById(R.id.left);
		// After initTogBtns the toggles no longer carry these ids, so tbLeft keeps the first
		// button by reference.
		int[] id = { R.id.left, R.id.middle, R.id.right };
		initTogBtns(select_togBtns, id);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);
		iv_sort.setOnClickListener(this);
		iv_sort.setImageDrawable(mDrawableDown);
		this.mCurrentOrderType = 1001;
		// onClick reads this tag to decide which way the next tap flips the order.
		iv_sort.setTag(Integer.valueOf(1001));
		
	}

	/**
	 * Expects btns and ids to be the same length. The first toggle is checked before its listener
	 * is attached, so startup does not fire a message.
	 */
	private void initTogBtns(ToggleButton[] btns, int[] ids) {
		for (int i = 0; i < btns.length; i++) {
			btns[i] = ((ToggleButton) findViewById(ids[i]));
			btns[i].setId(i);
			if (i == 0) {
				btns[i].setChecked(true);
			}
			btns[i].setOnCheckedChangeListener(this);
		}
	}

	private void initData() {
		// 1000 is also the first entry of the button id table, which matches the picker's initial
		// selection of 0.
		this.mLotteryType = 1000;
		this.mLotteryNames = getResources().getStringArray(
				R.array.group_buy_lottery_name);
		this.mLotteryButtonId = new int[] {
				1000, 0, 1, 12, 50, 13, 15, 14, 6, 4, 5, 2};
		
		clearHMFilterFlag();

	}
	@Override
	public void onPageSelected(final int index) {
		mCurrentPageIndex = index;
		// After a swipe this fires onCheckedChanged and then doItemChecked, which sends the
		// message; the index is already equal, so the pager is not moved again.
		select_togBtns[index].setChecked(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sort:
			// Example: tag 1001 gives the up icon, order 1002 and tag 1002; the next tap goes back
			// to 1001; both resend to the current page.
			if ((Integer) iv_sort.getTag() == 1001) {
				iv_sort.setImageDrawable(mDrawableUp);
				this.mCurrentOrderType = 1002;
			} else {
				iv_sort.setImageDrawable(mDrawableDown);
				this.mCurrentOrderType = 1001;
			}
			iv_sort.setTag(mCurrentOrderType);
			onOrderTypeChange(mCurrentOrderType);
			break;
		case R.id.left_button:
			finish();
			break;
		}
	}

	/**
	 * Always sends an empty name, even while in search mode.
	 */
	private void onOrderTypeChange(int type) {
		String pageTag = getPageTagByIndex(mCurrentPageIndex);
		sendMessgeToCurrentActivty(pageTag, mLotteryType, type, "");

	}

	// 关闭彩种选择框
	void dismissPop() {
		// Checks for null because onPause may call it when the popup was never created.
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	// 点击弹出彩种选择窗口
	View.OnClickListener mTitleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the popup below the tapped title, or closes it when it is already showing.
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.showAsDropDown(v);
			}
		}
	};

	@Override
	public void playWayChange(boolean isCancle, int lotteryId, String lotteryName) {
		// Dismissed first so the popup closes even when the pick is cancelled and nothing else
		// changes.
		mPop.dismiss();
		if (isCancle) {
			return;
		}
		PalLog.d(TAG, "playWay:" + lotteryId);
		setCenterTitle(BetItem.getLotteryNameByType(lotteryId) + "合单");
		mLotteryType = lotteryId;
		String tag = getPageTagByIndex(mCurrentPageIndex);
		// In search mode the new lottery type is sent together with the typed name.
		if(righttvFlag){
			sendMessgeToCurrentActivty(tag, mLotteryType, mCurrentOrderType,
					searchName);
		}else{
			sendMessgeToCurrentActivty(tag, mLotteryType, mCurrentOrderType,
					"");
		}

	}

	/**
	 * 把消息发到指定标签页面的activity
	 * 
	 * @param id
	 * @param paraLotteryId
	 * @param paraFilter
	 * @param userName
	 */
	private void sendMessgeToCurrentActivty(String id, int paraLotteryId,
			int paraFilter, String userName) {
		((MessageListener) getLocalActivityManager().getActivity(id))
				.onMessageListener(paraLotteryId, paraFilter, userName);
	}

	// 翻页的适配器
	PagerAdapter pagerAdapter = new PagerAdapter() {
		// Serves the fixed list of three child views; the view itself is the key for its page.
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only removes the view from the pager; the child activity and mViewList keep it for
			// reuse.
			container.removeView(mViewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// The default answer reports that positions never change, which suits this fixed list.
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			// Returning the view itself makes isViewFromObject's identity check match it.
			return mViewList.get(position);
		}

	};

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id is the tab index 0..2 that initTogBtns assigned.
		final int id = buttonView.getId();
		if (isChecked) {
			doItemChecked(id);
		} else {
			// Unchecking the selected tab is undone with the listener detached, so a tab cannot be
			// switched off and no second callback runs.
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(true);
			buttonView.setOnCheckedChangeListener(this);
		}

	}

	/**
	 * 处理ToggleButton被选中事件
	 * 
	 * @param id
	 */
	private void doItemChecked(int id) {
		// Unchecks the other tabs without running their listeners, so only one message is sent per
		// selection.
		setChooseTogBtn(select_togBtns, id);

		if (mCurrentPageIndex != id) {
			// Tapping a tab moves the pager; the resulting onPageSelected checks a button that is
			// already checked, so no second message follows.
			setWhichPageSeleced(id);
			this.mCurrentPageIndex = id;
		}

		String tag = getPageTagByIndex(mCurrentPageIndex);
		sendMessgeToCurrentActivty(tag, mLotteryType, mCurrentOrderType, "");
	}

	private void setWhichPageSeleced(int which) {
		mViewPager.setCurrentItem(which);
	}

	/**
	 * 只选择当前定义为选中的ToggleButton
	 * 
	 * @param btns
	 * @param id
	 */
	private void setChooseTogBtn(ToggleButton[] btns, int id) {
		// Each toggle except the chosen one is unchecked with its listener detached, then
		// reattached.
		for (int i = 0; i < btns.length; i++) {
			if (i != id) {
				btns[i].setOnCheckedChangeListener(null);
				btns[i].setChecked(false);
				btns[i].setOnCheckedChangeListener(this);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A returning screen that uses code 300 for both request and result leads on to the bet
		// history screen.
		if (requestCode == 300
				&& resultCode == 300) {
			Intent i = new Intent();
			i.setClass(this, HisBetRecordActivity.class);
			startActivity(i);
		}
	}

	/**
	 * Maps page indexes to the child tags used in initView; any other index gives "".
	 */
	private String getPageTagByIndex(int index) {
		switch (index) {
		case 0:
			return "progress_page";
		case 1:
			return "piece_page";
		case 2:
			return "zhanji_page";
		}
		return "";
	}

}

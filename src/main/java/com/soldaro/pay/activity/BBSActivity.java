/*
 * Hosts five child activities inside one ViewPager: each child is started once through the
 * LocalActivityManager under a tag, and its decor view becomes the page at the same index. The
 * five title buttons mirror those pages. A tap goes through setSelectBtn and a swipe goes through
 * onPageSelected; both keep mLastBtn and mCurrentPage in step and then tell the child at that
 * index through OnActivityItemSelectedListener. On every resume, counts read from MsgCenterMgr set
 * the badge and the right title icon. A static post-back hook refreshes page 1 and is removed in
 * onDestroy. initData selects a button and moves the pager, so it needs the views built in
 * findViewById first.
 */
package com.soldaro.pay.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.soldaro.newlottery.client.BbsActionHandler;
import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

import java.util.ArrayList;

public class BBSActivity extends SubBaseGroupActivity implements ViewPager.OnPageChangeListener {

	// ---->Menu BTNs
	private Button mFirstBtn;
	private Button mSecondBtn;
	private Button mThirdBtn;
	private Button mFourthBtn;
	private Button mFifthBtn;

    private ImageView ivXiaoxiNumber;//消息
    private ImageView ivHuifuNumber;//回复
	//----Menu BTNs-->
	private String[] titleMenuItemsTag = { "tag1", "tag2", "tag3", "tag4", "tag5" };

	/**
	 * The highlighted button. It is null until the first selection, which is why resetBtns checks
	 * for null.
	 */
	private Button mLastBtn;

	/**
	 * -1 means no page has been chosen yet, so the first setSelectBtn always moves the pager and
	 * records the page.
	 */
	private int mCurrentPage = -1;

	private Button[] titleButtons = new Button[5];

	private ViewPager bbs_content;

	private ArrayList<View> mViewList;

	/**
	 * Kept so that onDestroy clears the static hook only if this instance installed it.
	 */
	private BbsActionHandler.OnPostMessageBackListener mPostMessageBackListener;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_base_layout);
	}

	@Override
	protected void findViewById() {

		initBtnMenuItems();
		initViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setNewMessageNumber();
	}

	@Override
	protected void onDestroy() {
		// A newer BBSActivity may have replaced the static listener; clearing it without this
		// check would break that instance's refresh.
		if (BbsActionHandler.onPostMessageBackListener == mPostMessageBackListener) {
			BbsActionHandler.onPostMessageBackListener = null;
		}
		mPostMessageBackListener = null;
		super.onDestroy();
	}

    /**
     * Type 101 drives the numeric badge. The sum of types 105, 106, 103 and 102 only picks which
     * people icon the right button shows.
     */
    public void setNewMessageNumber(){
        MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
        int xiaoxiNum = mgr.getMsgIconNum(101);
        setNumberImage(ivXiaoxiNumber,xiaoxiNum);

        int huifuNum = mgr.getMsgIconNum(105)
                + mgr.getMsgIconNum(106)
                + mgr.getMsgIconNum(103)
                + mgr.getMsgIconNum(102);
        if(huifuNum > 0){
            setRightButton(R.drawable.bbs_edit_icon, R.drawable.people_new_icon);
        }else{
            setRightButton(R.drawable.bbs_edit_icon, R.drawable.people_icon);
        }

    }

	private void initBtnMenuItems() {

		mFirstBtn = (Button) findViewById(com.telsaren.lottery.R.id.zx_one_btn);
		mSecondBtn = (Button) findViewById(com.telsaren.lottery.R.id.zx_two_btn);
		mThirdBtn = (Button) findViewById(com.telsaren.lottery.R.id.zx_thr_btn);
		mFourthBtn = (Button) findViewById(com.telsaren.lottery.R.id.zx_four_btn);
		mFifthBtn = (Button) findViewById(com.telsaren.lottery.R.id.zx_fifth_btn);

		titleButtons[0] = mFirstBtn;
		titleButtons[1] = mSecondBtn;
		titleButtons[2] = mThirdBtn;
		titleButtons[3] = mFourthBtn;
		titleButtons[4] = mFifthBtn;

		String title1 = getResources().getString(R.string.bbs_title1);
		String title2 = getResources().getString(R.string.bbs_title2);
		String title3 = getResources().getString(R.string.bbs_title3);
		String title4 = getResources().getString(R.string.bbs_title4);
		String title5 = getResources().getString(R.string.bbs_title5);

		mFirstBtn.setText(title1);
		mSecondBtn.setText(title2);
		mThirdBtn.setText(title3);
		mFourthBtn.setText(title4);
		mFifthBtn.setText(title5);

        ivXiaoxiNumber = (ImageView)findViewById(com.telsaren.lottery.R.id.iv_xiaoxi_number);
        ivHuifuNumber = (ImageView)findViewById(com.telsaren.lottery.R.id.iv_huifu_number);
	}

    /**
     * Maps a count to a badge image. Counts 1..9 use index count-1, so 3 gives img_num_3. Counts
     * of 10 or more are clamped to 10 and use index 9, img_num_more, so 25 shows the "more" image.
     * Zero or a negative count hides the view.
     */
    private void setNumberImage(ImageView imageView, int number){
        final int []numberImageList = {R.drawable.img_num_1,R.drawable.img_num_2,R.drawable.img_num_3,
                R.drawable.img_num_4,R.drawable.img_num_5,R.drawable.img_num_6,
                R.drawable.img_num_7,R.drawable.img_num_8,R.drawable.img_num_9,
                R.drawable.img_num_more};

        if(number<=0){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            int newNumber = number;
            if(newNumber>=10){
                newNumber = 10;
            }
            imageView.setImageResource(numberImageList[newNumber-1]);
        }
    }

	/**
	 * Tabs 2, 3 and 5 use the same class but different tags, so they are three separate instances.
	 * Each child is started once here, and its view is reused for the activity's lifetime.
	 */
	private void initViewPager() {

		bbs_content = (ViewPager) findViewById(com.telsaren.lottery.R.id.bbs_content);

		Intent tab1 = new Intent(this, NewsItemActivity.class);
		Intent tab2 = new Intent(this, ShuoShuoItemActivity.class);
		Intent tab3 = new Intent(this, ShuoShuoItemActivity.class);
		Intent tab4 = new Intent(this, BbsZBItemActivity.class);
		Intent tab5 = new Intent(this, ShuoShuoItemActivity.class);

		LocalActivityManager lAM = getLocalActivityManager();

		View view1 = lAM.startActivity(titleMenuItemsTag[0], tab1).getDecorView();
		View view2 = lAM.startActivity(titleMenuItemsTag[1], tab2).getDecorView();
		View view3 = lAM.startActivity(titleMenuItemsTag[2], tab3).getDecorView();
		View view4 = lAM.startActivity(titleMenuItemsTag[3], tab4).getDecorView();
		View view5 = lAM.startActivity(titleMenuItemsTag[4], tab5).getDecorView();

		mViewList = new ArrayList<View>();

		mViewList.add(0, view1);
		mViewList.add(1, view2);
		mViewList.add(2, view3);
		mViewList.add(3, view4);
		mViewList.add(4, view5);

		// The adapter never builds new views. instantiateItem re-adds the stored decor view and
		// returns that same view, which is why the identity check in isViewFromObject matches.
		// destroyItem only detaches the view, so the child activity and its state survive paging.
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return mViewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(mViewList.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(mViewList.get(position), 0);
				return mViewList.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};

		bbs_content.setAdapter(adapter);
		bbs_content.setOnPageChangeListener(this);

	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.bbs_title2);
		setRightButton(R.drawable.bbs_edit_icon, R.drawable.people_icon);

        // A missing extra defaults to 1. Only the value 4 opens the fourth tab; anything else
        // opens the second.
        int isZB = getIntent().getIntExtra("isZB", 1);
        if(isZB == 4){
            setSelectBtn(mFourthBtn);
        }else{
            setSelectBtn(mSecondBtn);
        }
        // When a message is posted, the child at index 1 (tag2) is told to refresh.
        BbsActionHandler.onPostMessageBackListener = mPostMessageBackListener = new BbsActionHandler.OnPostMessageBackListener() {
            
            @Override
            public void onPostMessageBack() {
                notifyDataChangedToItemActivity(1);
            }
        };

	}

	/**
	 * Both buttons act only when checkToLogin returns true. The first opens the post screen; the
	 * second confirms the login with the server before opening the profile.
	 */
	private void setRightButton(int imageId1, int imageId2) {
		setTitleTwoRightButtonShow(imageId1, imageId2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkToLogin()) {
					Intent intent = new Intent();
					intent.setClass(BBSActivity.this, PostBbsMessageActivity.class);
					startActivity(intent);
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkToLogin()) {
					checkLoginCookie();
				}
			}
		});
	}

	/**
	 * 验证是不是跳转到"个人编辑资料"界面
	 */
	private void checkLoginCookie() {
		// The dialog is shown in onStart and dismissed in onBack. The profile opens only if the
		// application still reports a login after the server check.
		final CustomLoadingProgressDialog loadingProgressDialog = CustomLoadingProgressDialog
				.createDialog(BBSActivity.this);

		LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {

			@Override
			public void onStart() {
				loadingProgressDialog.show();
			}

			@Override
			public void onBack(UserInfo info) {
				loadingProgressDialog.dismiss();
				LotteryApplication app = (LotteryApplication) getApplication();
				boolean mIsLogin = app.getHasLogin();
				if (mIsLogin) {
					JumpToPersonInfo();
				}
			}
		};
		getApp().checkLoginFromServer(callBack);
	}

	/**
	 * @function：跳转到个人详细资料信息页面
	 */
	protected void JumpToPersonInfo() {
		MsgCenterMgr.getMsgCenterMgr();
		Intent i = new Intent();
		// The profile is opened for the user name stored under the preference key
		// "last_login_mblno".
		i.putExtra("userName", PreferencesSaver.getStringAttr(this, "last_login_mblno"));
		i.setClass(BBSActivity.this, BbsPersonInfoActivity.class);
		startActivity(i);
	}

	@Override
	protected void setListener() {

		mFirstBtn.setOnClickListener(this);
		mSecondBtn.setOnClickListener(this);
		mThirdBtn.setOnClickListener(this);
		mFourthBtn.setOnClickListener(this);
		mFifthBtn.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		case com.telsaren.lottery.R.id.zx_one_btn:
			setSelectBtn(v);
			break;
		case com.telsaren.lottery.R.id.zx_two_btn:
			setSelectBtn(v);
			break;
		case com.telsaren.lottery.R.id.zx_thr_btn:
			setSelectBtn(v);
			break;
		case com.telsaren.lottery.R.id.zx_four_btn:
			setSelectBtn(v);
			break;
		case com.telsaren.lottery.R.id.zx_fifth_btn:
            // The type 101 messages are removed and the badge is hidden before the fifth page is
            // selected.
            clearMsgNumber();
			setSelectBtn(v);
			break;

		default:
			break;
		}
	}

    private void clearMsgNumber(){
        MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
        mgr.removeMsg(101,"");
        setNumberImage(ivXiaoxiNumber,0);
    }

	/**
	 * Tapping the current button again returns early, with no restyle and no child notification.
	 * mLastBtn is set before setCurrentItem runs. If the pager then reports the change through
	 * onPageSelected, that call reaches this method with the same button and returns at the first
	 * check, so there is no loop. Example: from page 1, tapping the fourth button restyles it,
	 * moves to page 3, records 3, and notifies tag4.
	 */
	private void setSelectBtn(View v) {
		if (v.equals(mLastBtn)) {
			return;
		}
		resetBtns(mLastBtn);
		Button btn = (Button) v;
		btn.setBackgroundResource(R.drawable.bbs_menu_title_item_bg);
		btn.setTextColor(Color.WHITE);
		btn.setShadowLayer(1, 1, 1, Color.parseColor("#ffde4300"));
		mLastBtn = btn;
		int position = getPositionByViewId(v.getId());
		if (mCurrentPage != position) {
			bbs_content.setCurrentItem(position);
			mCurrentPage = position;
		}
		// The child is notified even when the page did not change, for example on the first
		// selection when the pager is already at that index.
		notifyDataChangedToItemActivity(mCurrentPage);

	}

	/**
	 * Restores the unselected look of the previous button; it does nothing before the first
	 * selection.
	 */
	private void resetBtns(Button btn) {
		if (btn != null) {
			btn.setBackgroundDrawable(null);
			btn.setTextColor(Color.parseColor("#ff555555"));
			btn.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// mCurrentPage is updated first, so the following setSelectBtn sees an equal position and
		// does not call setCurrentItem again. Example: a swipe to 2 sets 2, highlights
		// titleButtons[2], and notifies tag3.
		if (mCurrentPage != position) {
			mCurrentPage = position;
			setSelectBtn(titleButtons[position]);
		}
	}

	/**
	 * Each hosted child must implement OnActivityItemSelectedListener, or this cast throws. tag
	 * must be between 0 and 4.
	 */
	private void notifyDataChangedToItemActivity(int tag) {
		((OnActivityItemSelectedListener) getLocalActivityManager().getActivity(titleMenuItemsTag[tag])).onItemSelected(tag);
	}

	/**
	 * Any id that is not one of the five title buttons falls back to page 0.
	 */
	private int getPositionByViewId(int id) {
		int position = 0;
		switch (id) {

		case com.telsaren.lottery.R.id.zx_one_btn:
			position = 0;
			break;
		case com.telsaren.lottery.R.id.zx_two_btn:
			position = 1;
			break;
		case com.telsaren.lottery.R.id.zx_thr_btn:
			position = 2;
			break;

		case com.telsaren.lottery.R.id.zx_four_btn:
			position = 3;
			break;

		case com.telsaren.lottery.R.id.zx_fifth_btn:
			position = 4;
			break;

		default:
			break;
		}

		return position;
	}
}

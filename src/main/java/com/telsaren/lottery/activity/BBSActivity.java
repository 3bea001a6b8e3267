/*
 * Hosts five child activities as pages of a ViewPager under a title bar of five buttons that stays
 * in step with the pager. Each child is started by LocalActivityManager under a tag from
 * titleMenuItemsTag, and its decor view becomes the page at the same index. Selecting a page
 * through a button, a swipe or the startup intent highlights the button, moves the pager, and
 * calls onItemSelected on the child under that tag. Message-center counts drive the badge on the
 * message icon and the choice of the right title icon, refreshed on each resume. The activity also
 * puts a listener into the static BbsActionHandler.onPostMessageBackListener field and clears it
 * on destroy if it is still there.
 */
package com.telsaren.lottery.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.client.BbsActionHandler;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

public class BBSActivity extends SubBaseGroupActivity implements OnPageChangeListener{

    private ImageView ivXiaoxiNumber,ivHuifuNumber;
	private Button mFirstBtn, mSecondBtn, mThirdBtn, mFourthBtn,mFifthBtn; //标题栏的五个按钮
	/**
	 * Tags used both to start the children and to look them up again; index i here must match page
	 * i and title button i.
	 */
	private String[] titleMenuItemsTag =new String[]{"tag1","tag2","tag3","tag4","tag5"};
	private ViewPager bbs_content;
	private ArrayList<View> mViewList;
	/**
	 * Starts at -1 so the first selection always differs from it and moves the pager.
	 */
	private int mCurrentPage = -1;
	private Button[] titleButtons = new Button[5];
	private BbsActionHandler.OnPostMessageBackListener mPostMessageBackListener;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_base_layout);
	}

	@Override
	protected void findViewById() {
		initBtnMenuItems();
		
		//用viewpager承载内容区
		initViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setNewMessageNumber();
	}

	@Override
	protected void onDestroy() {
		// Clears the static slot only while it still holds this instance's listener, so a listener
		// set by a newer instance is kept.
		if (BbsActionHandler.onPostMessageBackListener == mPostMessageBackListener) {
			BbsActionHandler.onPostMessageBackListener = null;
		}
		mPostMessageBackListener = null;
		super.onDestroy();
	}
	public void  setNewMessageNumber () {
        MsgCenterMgr center = MsgCenterMgr.getMsgCenterMgr();
        // Count for message id 101 drives the badge beside the message icon.
        int xiaoxiNum = center.getMsgIconNum(101);
        setNumberImage( ivXiaoxiNumber, xiaoxiNum);
        
        // The sum of ids 105, 106, 103 and 102 only chooses the right icon: any positive total
        // shows people_new_icon instead of people_icon.
        int huifuNum = center.getMsgIconNum(105)+
                        center.getMsgIconNum(106)
                            +center.getMsgIconNum(103)
                                +center.getMsgIconNum(102);
        if (huifuNum>0)
            setRightButton(R.drawable.bbs_edit_icon, R.drawable.people_new_icon);
        else
            setRightButton(R.drawable.bbs_edit_icon, R.drawable.people_icon);
        
	}
	

	private void initBtnMenuItems(){
		mFirstBtn    = (Button)this.findViewById(R.id.zx_one_btn);
		mSecondBtn   = (Button)this.findViewById(R.id.zx_two_btn);
		mThirdBtn    = (Button)this.findViewById(R.id.zx_thr_btn);
		mFourthBtn   = (Button)this.findViewById(R.id.zx_four_btn);
		mFifthBtn   = (Button)this.findViewById(R.id.zx_fifth_btn);

		titleButtons[0] = mFirstBtn;
		titleButtons[1] = mSecondBtn;
		titleButtons[2] = mThirdBtn;
		titleButtons[3] = mFourthBtn;
		titleButtons[4] = mFifthBtn;
		

		String titleString1 =  this.getResources().getString(R.string.bbs_title1);
		String titleString2 =  this.getResources().getString(R.string.bbs_title2);
		String titleString3 =  this.getResources().getString(R.string.bbs_title3);
		String titleString4 =  this.getResources().getString(R.string.bbs_title4);
		String titleString5 =  this.getResources().getString(R.string.bbs_title5);
		
		mFirstBtn.setText(titleString1);
		mSecondBtn.setText(titleString2);
		mThirdBtn.setText(titleString3);
		mFourthBtn.setText(titleString4);
		mFifthBtn.setText(titleString5);
				
	    ivXiaoxiNumber =  (ImageView)findViewById(R.id.iv_xiaoxi_number);
        ivHuifuNumber =  (ImageView)findViewById(R.id.iv_huifu_number);
	}
	
	private void setNumberImage(ImageView iv, int num){
        if (num<=0) {
            iv.setVisibility(View.GONE);
            return;
        }else
            iv.setVisibility(View.VISIBLE);
        // Counts above ten are capped, and indexes 0 to 8 give img_num_1 to img_num_9 while index
        // 9 gives img_num_more. For example, 15 becomes 10, which reads arrayId[9]; 3 reads
        // arrayId[2], img_num_3.
        if (num>10)
            num = 10;
        int[] arrayId = new int[]{
                R.drawable.img_num_1,
                R.drawable.img_num_2,
                R.drawable.img_num_3,
                R.drawable.img_num_4,
                R.drawable.img_num_5,
                R.drawable.img_num_6,
                R.drawable.img_num_7,
                R.drawable.img_num_8,
                R.drawable.img_num_9,
                R.drawable.img_num_more};
        iv.setImageResource(arrayId[num-1]);
        
	}
	
	private void initViewPager(){
		bbs_content = (ViewPager) findViewById(R.id.bbs_content);
		
		/**new intent*/
		Intent newsInent = new Intent(this,NewsItemActivity.class);
		// Three pages use the same ShuoShuoItemActivity class; their different tags give each its
		// own instance.
		Intent betRecordInent = new Intent(this,ShuoShuoItemActivity.class);
		Intent bettingProgrammeInent = new Intent(this,ShuoShuoItemActivity.class);
		Intent bettingExpertsInfoInent = new Intent(this,BbsZBItemActivity.class);
		Intent myBbsInfoInent = new Intent(this,ShuoShuoItemActivity.class);

		
		/**new viewPage*/
		
		LocalActivityManager activityManager = getLocalActivityManager();
		// Every child is started here, so all five exist before any notification by tag.
		View newsView = activityManager.startActivity(titleMenuItemsTag[0], newsInent).getDecorView();
		View betRecordView  = activityManager.startActivity(titleMenuItemsTag[1], betRecordInent).getDecorView();
		View bettingProgrammeView = activityManager.startActivity(titleMenuItemsTag[2], bettingProgrammeInent).getDecorView();
		View bettingExpertsInfoView = activityManager.startActivity(titleMenuItemsTag[3], bettingExpertsInfoInent).getDecorView();
		View myBbsInfoView = activityManager.startActivity(titleMenuItemsTag[4], myBbsInfoInent).getDecorView();
		
		mViewList = new ArrayList<View>();
		
		// mViewList order must follow titleMenuItemsTag and getPositionByViewId, since a page
		// index is used against all three.
		mViewList.add(0,newsView);
		mViewList.add(1,betRecordView);
		mViewList.add(2,bettingProgrammeView);
		mViewList.add(3,bettingExpertsInfoView);
		mViewList.add(4,myBbsInfoView);
		
		/**create adapter*/
		PagerAdapter mPagerAdapter =  new PagerAdapter(){

			@Override
			public int getCount() {
				return mViewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Only detaches the view; the list still holds it, so instantiateItem can add the
				// same view again later.
				container.removeView(mViewList.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager)container).addView(mViewList.get(position), 0);
				return mViewList.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Works because instantiateItem returns the page view itself as its key object.
				return view == object;
			}};
	    
	    bbs_content.setAdapter(mPagerAdapter);
	    bbs_content.setOnPageChangeListener(this);
		
	}
	
	

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
	    setCenterTitle(R.string.bbs_title2);
		setRightButton(R.drawable.bbs_edit_icon,R.drawable.people_icon);
		// Only an "isZB" value of 4 opens the fourth tab; the default 1 and every other value open
		// the second.
		int i = this.getIntent().getIntExtra("isZB", 1);
		if (i==4)
			setSelectBtn(mFourthBtn);
		else
			setSelectBtn(mSecondBtn);
		
		// Sets the static field and the instance field to the same object, which is what lets
		// onDestroy recognize its own listener.
		BbsActionHandler.onPostMessageBackListener=mPostMessageBackListener=new BbsActionHandler.OnPostMessageBackListener() {
            
            @Override
            public void onPostMessageBack() {
                // A post-back always notifies the child on page 1, whatever page is showing.
                notifyDataChangedToItemActivity(1);
                
            }
        };
	}
	
	private void setRightButton(int  imageId1,int  imageId2){
        setTitleTwoRightButtonShow(
                imageId1,
                imageId2,
                new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        //判断是否已经登录了
                        if (checkToLogin()){
                            Intent intent = new Intent();
                            intent.setClass(BBSActivity.this, PostBbsMessageActivity.class);
                            BBSActivity.this.startActivity(intent);

                        }
                    }
                },
                new OnClickListener(){
                    @Override
                    public void onClick(View v) { 
                        // Confirms the login with the server before opening the profile.
                        if (checkToLogin())
                            checkLoginCookie();

                    }
                }
        );
 	}
	private void checkLoginCookie(){
        final CustomLoadingProgressDialog dialogT = CustomLoadingProgressDialog.createDialog(BBSActivity.this);
        /**服务器检查用户是否登录状态的回调**/
        LotteryApplication.CheckLoginCallBack checkLoginCB = new LotteryApplication.CheckLoginCallBack(){
            @Override
            public void onStart() {
                dialogT.show();
            }
            @Override
            public void onBack(UserInfo userInfo) {
                // The dialog closes on every callback, but the profile opens only if the
                // application reports a login after the check.
                dialogT.dismiss();
                if(((LotteryApplication) BBSActivity.this.getApplication()).getHasLogin() ) {
                    
                    //用户已登录，进入个人信息界面
                    JumpToPersonInfo();
                    
                }
            }
            };
         getApp().checkLoginFromServer(checkLoginCB);
    }

    protected void JumpToPersonInfo() {
        MsgCenterMgr.getMsgCenterMgr();
        Intent intent = new Intent();
        // Passes the saved "last_login_mblno" preference as the "userName" extra.
        intent.putExtra("userName", PreferencesSaver.getStringAttr(this, "last_login_mblno")); 
        intent.setClass(BBSActivity.this, BbsPersonInfoActivity.class);
        BBSActivity.this.startActivity(intent);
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
		switch(v.getId()){            
		case R.id.zx_one_btn:
	           setSelectBtn(v);
			break;
		case R.id.zx_two_btn:
	           setSelectBtn(v);
			break;
		case R.id.zx_thr_btn:
	           setSelectBtn(v);
			break;
		case R.id.zx_four_btn:
	           setSelectBtn(v);
			break;
		case R.id.zx_fifth_btn:
			// The fifth tab clears message 101 and hides its badge before the page is selected.
			clearMsgNumber();
	           setSelectBtn(v);
			break;
		}
	}
	
	private void clearMsgNumber(){
	    MsgCenterMgr center = MsgCenterMgr.getMsgCenterMgr();
	    center.removeMsg(101, "");
	    setNumberImage( ivXiaoxiNumber, 0);
	}



	
	private Button mLastBtn;
	private void setSelectBtn(View v){
		// Tapping the current button again returns at once, so the child is not notified a second
		// time.
		if(v.equals(mLastBtn))
			return;
		resetBtns(mLastBtn);
		Button btn = (Button) v;
		btn.setBackgroundResource(R.drawable.bbs_menu_title_item_bg);
		btn.setTextColor(Color.WHITE);
		btn.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#ffde4300"));
		// Recording mLastBtn before moving the pager matters: if setCurrentItem calls
		// onPageSelected, its nested setSelectBtn sees the same button and returns early.
		mLastBtn = btn;
		
		int page = getPositionByViewId(v.getId());
		
		if(mCurrentPage != page){
			bbs_content.setCurrentItem(page);
			mCurrentPage = page;
		}
		// Runs even when the page did not change, such as the first selection from initData.
		notifyDataChangedToItemActivity(mCurrentPage);
	}

	private void resetBtns(Button btn){
		if(btn != null){
			btn.setBackgroundDrawable(null);
			btn.setTextColor(Color.parseColor("#ff555555"));
			btn.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int curState) {
		
		
	}

	@Override
	public void onPageScrolled(int index, float percentOffset,
			int offsetPixels) {
		
		
	}

	private int getPositionByViewId(int id){
		
		// Any id not listed, including zx_one_btn, maps to page 0.
		int position = 0;
		
		switch(id){
		case R.id.zx_two_btn:
			position = 1;
			break;
		case R.id.zx_thr_btn:
			position = 2;
			break;
		case R.id.zx_four_btn:
			position = 3;
			break;
		case R.id.zx_fifth_btn:
			position = 4;
			break;
			default:
				break;
		}
		
		return position;
		
	}
	
	@Override
	public void onPageSelected(int position) {
		if(mCurrentPage != position){
			// Updated before setSelectBtn so that call sees no page change and skips
			// setCurrentItem, but still highlights the button and notifies the child.
			mCurrentPage = position;
			setSelectBtn(titleButtons[position]);
		}
	}
	
	private void notifyDataChangedToItemActivity(int position){
		// The cast expects every child activity to implement OnActivityItemSelectedListener; the
		// lookup uses the tag at the given page index.
		OnActivityItemSelectedListener bb = (OnActivityItemSelectedListener) getLocalActivityManager().getActivity(titleMenuItemsTag[position]);
		bb.onItemSelected(position);
	}


	
}

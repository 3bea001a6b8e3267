/*
 * Shows the logged-in user's personal center: balances, level, avatar, coupon badge and message
 * badges, plus a grid of rows that open other screens. onCreate binds views through initView, and
 * each onResume calls RefreshManager.refresh, which updates badges from MsgCenterMgr and, when
 * logged in, asks the server for user info through a callback that spins the title-bar refresh
 * icon until setViewData fills the views. onClick ignores taps while that icon spins, sends
 * logged-out users to login, then dispatches by view id. Picking an avatar returns through
 * onActivityResult, which uploads it with the static uploadPhoto2server and keeps the bitmap in
 * photo so the next setViewData shows it once. Opening basic info first asks for the password in a
 * dialog and re-logs in through doCheck.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.Financial;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.serializable.UserInfoCouponMap;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.UserRankTool;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.CustomLoadingProgressDialog;
import com.soldaro.system.SysTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 *@category 个人中心
 */
public class MyLottery365Activity extends BaseActivity implements OnClickListener
{
	
	/**
	 * 定头资金
	 */
	private LinearLayout a_ll_item_dingtoulc;
	
	/**
	 * Created by checkPassword and dismissed by doCheck, so doCheck depends on checkPassword
	 * having built it first.
	 */
	AlertDialog checkPasswordDialog;
	private ImageView ivNew;
	private TextView rmb,hongbao,caijin,tv_level_text,user_account,tv_jifen;
	private TextView tvActivityMsg;
	private ImageView user_photo_iv;

	private ImageView iv_level_img;
	
	/**
	 * Request code for the avatar picker; onActivityResult compares requestCode with the literal
	 * 100, which equals this value.
	 */
	private final int m2sCode = 100;
	
	private ScrollView scrollView;
	
	private ImageButton rightImageButton;
	
	/**
	 * Built in initView; onResume checks it for null, but onClick and the refresh button use it
	 * directly.
	 */
	private RefreshManager refreshManager;
	
	/**
	 * Filled from server user info in setViewData, so it stays null until the first refresh
	 * returns; the level row does nothing and customer service gets a null extra until then.
	 */
	private String userName;
	/**
	 * Parsed from the user's rank in setViewData; null or "0" ranks leave it at 1, and the level
	 * dialog reads it.
	 */
	private int level = 1;
	
	private ImageView coupon_count;
	/**
	 * Latest coupon data from the server; while null the coupon row ignores taps.
	 */
	private UserInfoCouponMap couponMap;
	/**
	 * Bitmap from the avatar picker, consumed by the next setViewData and then cleared so later
	 * refreshes use the server path again.
	 */
	private Bitmap photo;
	private ImageView ivJiang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();	
		setContentView(R.layout.my365_activity);
		initView();
	}
	
	private void initView()
	{
		LinearLayout llCangting = (LinearLayout) findViewById(com.telsaren.lottery.R.id.llCT);
		// Only a stored value of exactly "0" hides this row; any other value leaves it visible.
		if ("0".equals(PreferencesSaver.getStringAttr(this, "gcFlag"))) {
			llCangting.setVisibility(View.GONE);
		} else {
			llCangting.setVisibility(View.VISIBLE);
		}
		this.setCenterTitle(R.string.myTelsaren);
		
		// Kept as a field so onResume can scroll back to the top on request.
		scrollView = (ScrollView)this.findViewById(qiu.niorgai.R.id.scrollView);
		user_photo_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.user_photo_iv);
		user_photo_iv.setOnClickListener(this);
		
		iv_level_img = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_level_img);
		user_account = (TextView) findViewById(com.telsaren.lottery.R.id.user_account);
		tv_level_text = (TextView) findViewById(com.telsaren.lottery.R.id.tv_level_text);
		caijin = (TextView) findViewById(com.telsaren.lottery.R.id.caijin);
		rmb = (TextView) findViewById(com.telsaren.lottery.R.id.rmb);
		hongbao = (TextView) findViewById(com.telsaren.lottery.R.id.hongbao);
		tv_jifen = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen);
		
		coupon_count = (ImageView) findViewById(com.telsaren.lottery.R.id.coupon_count);

		// Kept as a field because initFinancial may hide this row after user data loads.
		a_ll_item_dingtoulc = (LinearLayout)findViewById(com.telsaren.lottery.R.id.ll_item_dingtoulc);
		a_ll_item_dingtoulc.setOnClickListener(this);
		// Each of these rows goes through this activity's onClick, so all share its busy check and
		// login redirect.
		findViewById(com.telsaren.lottery.R.id.ll_bet_record_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_account_detail_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_recharge_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_tixian_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_yingjing_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_kefu).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_zhuanqu).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_more).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_gamezone).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.cpb_ll_caijin).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.cpb_ll_rmb).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_hongbao).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_content).setOnClickListener(this);//基本资料
		findViewById(com.telsaren.lottery.R.id.ll_category).setOnClickListener(this);//级别等级
		findViewById(com.telsaren.lottery.R.id.ll__jifen).setOnClickListener(this);//积分详情
		findViewById(com.telsaren.lottery.R.id.ll_item_myshuoshuo).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_coupon_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_dingzhigendan_item).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_item_quizzesprofit).setOnClickListener(this);		
		findViewById(com.telsaren.lottery.R.id.ll_wodejiangzhuang_item).setOnClickListener(this);		
		
		ivJiang = (ImageView)findViewById(com.telsaren.lottery.R.id.iv_jiang);
		ivNew = (ImageView)findViewById(com.telsaren.lottery.R.id.iv_new);
		// Must exist before onResume and onClick run, since both call into it.
		refreshManager = new RefreshManager();
		
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.refresh_icon);
		rightImageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		// Taps are ignored while the icon spins, so this button cannot start a second server check
		// before the first one's callback arrives.
		rightImageButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if (refreshManager.isIconRotatIng())
				{
					return;
				}
				
				refreshManager.refresh();
			}
		});
		
		rightImageButton.setPadding(0, 0, 0, 0);
		
		tvActivityMsg = (TextView) findViewById(com.telsaren.lottery.R.id.tvActivityMsg);
	}
	
	/**
	 * Toggles the prize icon; refresh calls this with whether any type-100 messages are pending.
	 */
	public void setZhongjiangTubiao(boolean bool)
	{
		if (bool)
		{
			ivJiang.setVisibility(View.VISIBLE);
		}else {
			ivJiang.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Runs on every resume, so data reloads after returning from any child screen; after the
		// avatar picker, onActivityResult runs before this, so the new photo is already stored for
		// setViewData.
		if (refreshManager != null)
		{
			refreshManager.refresh();
		}

		// One-shot flag set elsewhere; clearing it here means the scroll to the top happens once
		// per request.
		if (MainActivity.scrollToZero)
		{
			scrollView.scrollTo(0, 0);
			MainActivity.scrollToZero = false;
		}
		
	}
	
	public void onClick(View v)
	{
		super.onClick(v);
		
		// Ignores all taps while a user-data refresh is in flight.
		if (refreshManager.isIconRotatIng())
		{
			return;
		}
		
		// Logged-out users go to login and no row opens.
		if (!getApp().getHasLogin())
		{
			getApp().goToLogin(this);
			return;
		}
		
		switch (v.getId())
	      {
		        case com.telsaren.lottery.R.id.ll_item_more:
		        {
		        	Intent intent = new Intent();
					intent.setClass(MyLottery365Activity.this, MyLottery365MoreActivity.class);
					startActivity(intent);
	        		break;
		        }
		        case com.telsaren.lottery.R.id.ll_item_gamezone:
		        {
		        	Intent intent = new Intent();
					intent.setClass(MyLottery365Activity.this, MyLottery365GameZoneActivity.class);
					startActivity(intent);
					// Clears game-center messages (type 107) so the "new" mark is hidden on the
					// next refresh.
					MsgCenterMgr.getMsgCenterMgr().removeMsg(107, "");
	        		break;  
		        }
		        case com.telsaren.lottery.R.id.ll_item_dingtoulc:
		        {
		        	goDingtou();
		        	break;  
		        }
		        case com.telsaren.lottery.R.id.ll_bet_record_item:
		        {
					goGoucaijilu();
	        		break;  
		        }
		        case com.telsaren.lottery.R.id.ll_dingzhigendan_item:
		        {
		        	startActivity(new Intent(MyLottery365Activity.this, DZGDManagerActivity.class));
	        		break;
		        }
		        case com.telsaren.lottery.R.id.ll_account_detail_item:
		        {
		        	startActivity(new Intent(MyLottery365Activity.this, AccountDetailActivity.class));
	        		break;  
		        }	
		        case com.telsaren.lottery.R.id.ll_recharge_item:
		        {
		        	startActivity(new Intent(MyLottery365Activity.this, SelectRechargeWayActivity2.class));
	        		break;  
		        }	
		        case com.telsaren.lottery.R.id.ll_wodejiangzhuang_item:{
		        	startActivity(new Intent(MyLottery365Activity.this, WodejiangzhuangActivity.class));
	        		break;
		        }
		        case com.telsaren.lottery.R.id.ll_tixian_item:{//提现
		        	doTiXian();
		        	break;
		        }
		        case com.telsaren.lottery.R.id.ll_yingjing_item:
		        {
		        	if(this.checkToLogin()){
		        		Intent intent3 = new Intent();
						intent3.setClass(MyLottery365Activity.this, YingJingActivity.class);
						startActivity(intent3);
		        	}
	        		break;  
		        }
		        case com.telsaren.lottery.R.id.ll_item_kefu:
		        {
		        	Intent intent = new Intent(this, KeFuWebView.class);
		        	// userName is null if the first refresh has not returned yet.
		        	intent.putExtra("userName", userName);
		        	startActivity(intent);
	        		break;  
		        }
		        case com.telsaren.lottery.R.id.ll_item_zhuanqu:	
		        {
					startActivity(new Intent(MyLottery365Activity.this, MyLottery365ZhuanquActivity.class));
	        		break; 
		        }
		        case com.telsaren.lottery.R.id.ll_item_myshuoshuo:	
		        {
					if(this.checkToLogin()){
						getApp().checkLoginCookie(MyLottery365Activity.this);
					}
	        		break; 
		        }
		        case com.telsaren.lottery.R.id.ll_item_quizzesprofit:
		        {
		        	startActivity(new Intent(MyLottery365Activity.this, CustomizationProfesserActivity.class));
		        	break;
		        }
		        
		        // All three balance tiles open the same account detail screen.
		        case com.telsaren.lottery.R.id.cpb_ll_caijin :
		        case com.telsaren.lottery.R.id.cpb_ll_rmb:
		        case com.telsaren.lottery.R.id.ll_hongbao:
		        {
		        	startActivity(new Intent(this, AccountDetailActivity.class));
		        	break;
		        }
		        case com.telsaren.lottery.R.id.ll_content:{
		        	// Basic info is guarded by a password re-entry dialog rather than opened
		        	// directly.
		        	checkPassword();
		        	break;
		        }
		        case com.telsaren.lottery.R.id.ll_coupon_item:{
		        	if(checkToLogin()){
		        		// couponMap is null until user info has loaded, and then the tap does
		        		// nothing.
		        		if (couponMap != null)
		        		{
		        			Intent intent = WorldClubWebView.getIntentToWorldClubWebView(this, couponMap.getUrl() + "");
							startActivity(intent);
						}
		        	}else {
						Toast.makeText(this, "登录后才能查看", Toast.LENGTH_SHORT).show();
					}
		        	break;
		        }
		        case com.telsaren.lottery.R.id.ll_category:{
		        	// The level dialog needs the user name, which exists only after a refresh has
		        	// filled it.
		        	if (userName != null)
		        	{
		        		if (((LotteryApplication)getApplication()).getHasLogin())
		        		{
		        			GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userName, level);
						}
					}
		        	break;
		        }
		        case com.telsaren.lottery.R.id.ll__jifen:{
		        	Intent jifenIntent = new Intent();
					jifenIntent.setClass(this,MyLottery365JiFenActivity.class);
					startActivity(jifenIntent);
					break;
		        }
		        
		        case com.telsaren.lottery.R.id.user_photo_iv:
		        {
		        	// The picked image comes back in onActivityResult under this request code.
		        	startActivityForResult(new Intent(this, SelectPicPopupWindow.class), m2sCode);
		        	break;
		        }
		        // Any clicked id without a case above shows the under-construction toast.
		        default:
		        {
		        	ToastManager.showShortToast(this, R.string.isbuilding);
		        	break;
		        }
	     }
	}
	
	

	private void goDingtou()
	{
		Intent intent = new Intent();
		// Uses the financial entry from the global container when it is present and wants display;
		// otherwise falls back to YingJingActivity.
		Financial financial = (Financial) GlobalContainer.getInstance().getParam("financial", Financial.class);
		if (financial != null && financial.needDisplay())
		{
			financial.startFinancial(this);
		}else {
			intent.setClass(this, YingJingActivity.class);
			startActivity(intent);
		}
	}
	
	public void goGoucaijilu(){
		Intent intent2 = new Intent();
		MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
		// When unread prize messages (type 100) exist, bet records open with type 4 and those
		// messages are cleared, which also hides the prize icon on the next refresh.
		int num = msgCenterMgr.getMsgIconNum(100);
		if (num > 0)
		{
			intent2.putExtra("betRecordType", 4);
			msgCenterMgr.removeMsg(100, "111_111");
		}
		intent2.setClass(MyLottery365Activity.this, BetRecordActivity.class);
		startActivity(intent2);
	}
	
	/**
	 * 处理提现点击
	 */
	private void doTiXian(){
		// Withdrawal needs a completed identity profile; without it the user is sent to the user
		// info screen first.
		if (this.checkUserInfo()){
			gotoTiXian();
  		}else{
			Intent openUserInfo = new Intent();
			openUserInfo.setClass(this, UserInfoActivity.class);
			startActivity(openUserInfo);
  		}
	}
	
	/**
  	 * 判断用户信息是否完善
  	 */
  	private boolean checkUserInfo(){
  		return LotteryApplication.getInstace().getUserInfo().isWanShanShenFen();
  	}
  	
  	private void gotoTiXian(){
  		Intent intent = new Intent();
		intent.setClass(MyLottery365Activity.this, TiXianWebView.class);
		startActivity(intent);
  	}
  	
  	
  	/**
  	 * @category 刷新管理类
  	 *
  	 */
  	class RefreshManager
  	{
  		/**
  		 * 刷新icon的旋转动画
  		 */
  		private Animation operatingAnim = null;
  		/**
  		 * 刷新icon旋转动画进行中
  		 */
  		private boolean isIconRotatIng = false;
  		
  		/**
  		 * Owns the refresh icon's animation and busy flag; refresh, startIconRotate and
  		 * stopIconRotate are the only places in this document that change the flag.
  		 */
  		public RefreshManager()
  		{
  			
  		}
  		
  		/**
  		 * 总集结部 工具刷新方法
  		 */
  		public void refresh()
  		{
  			//如果是用户中心
			if (((LotteryApplication)getApplication()).getHasLogin())
			{
				//用户中心则刷新用户信息
				refreshUserData();
			}
			
			// Badge checks read local MsgCenterMgr counts on each refresh, logged in or not, while
			// the user-data part above is asynchronous.
			MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
			
			//中奖提醒闪耀
			int num = msgCenterMgr.getMsgIconNum(100);
			// Prize icon is visible while at least one type-100 message is pending.
			if (num > 0)
			{
				setZhongjiangTubiao(true);
				
			}else {
				setZhongjiangTubiao(false);
			}
			
			//游戏中心新提醒
			int gameCeenterNum = msgCenterMgr.getMsgIconNum(107);
			// The game-center "new" mark follows pending type-107 messages the same way.
			if (gameCeenterNum > 0)
			{
				ivNew.setVisibility(View.VISIBLE);
			}else {
				ivNew.setVisibility(View.GONE);
			}
  		}
  		
  		
  		/**
  		 * 设置 优惠券数量显示
  		 *
  		 */
  		private void setCouponCount(String countStr){
  			// An empty or null count leaves the badge in whatever state it already had.
  			if (TextUtils.isEmpty(countStr)){
  				return;
  			}
  			// A non-numeric count makes parseInt throw NumberFormatException.
  			int count = Integer.parseInt(countStr);
  			if(count <= 0){
  				coupon_count.setVisibility(View.GONE);
  				return;
  			}
  			coupon_count.setVisibility(View.VISIBLE);
  			ArrayList<Integer> listSrc = new ArrayList<Integer>();
  			listSrc.add(R.drawable.coupon_count_1);
  			listSrc.add(R.drawable.coupon_count_2);
  			listSrc.add(R.drawable.coupon_count_3);
  			listSrc.add(R.drawable.coupon_count_4);
  			listSrc.add(R.drawable.coupon_count_5);
  			listSrc.add(R.drawable.coupon_count_6);
  			listSrc.add(R.drawable.coupon_count_7);
  			listSrc.add(R.drawable.coupon_count_8);
  			listSrc.add(R.drawable.coupon_count_9);
  			// Counts 1 to 9 map to the matching image, e.g. count 3 gives index 2, coupon_count_3;
  			// 10 or more shows the "more" image.
  			if(count <= 9){
  				coupon_count.setImageResource(listSrc.get(count - 1));
  			}else{
  				coupon_count.setImageResource(R.drawable.coupon_count_more);
  			}
  		}
  	
  		/**
  		 * 刷新用户数据
  		 * 
  		 */
  		private void refreshUserData()
  		{
  			// User data is loaded only through getData's server callback.
  			this.getData();
  		}
  	
  		private void getData()
  		{
  			// onStart sets the busy flag through the icon animation and onBack clears it, so taps
  			// are blocked for exactly that span.
  			LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack()
  			{
  				@Override
  				public void onStart()
  				{
  					startIconRotate();
  				}
  				
  				@Override
				public void onBack(UserInfo userInfo)
  				{
  					stopIconRotate();
  					setViewData(userInfo);
  				}
  			};
  			
  			// Asynchronous; the views change only when onBack fires.
  			getApp().checkLoginFromServer(callBack);
  			
  		}
  	 		
  	 	/**
		 * 开始刷新动画
		 */
  		private void startIconRotate()
  		{
  			
  			// Loaded once and reused for each later refresh.
  			if (operatingAnim == null)
  			{
  				operatingAnim = AnimationUtils.loadAnimation(MyLottery365Activity.this, R.anim.refresh_icon_rote_anim);
				LinearInterpolator lin = new LinearInterpolator();
				// A linear interpolator keeps the spin speed constant instead of easing in and
				// out.
				operatingAnim.setInterpolator(lin);
  			}
  			
  			rightImageButton.startAnimation(operatingAnim);
  			// onClick and the refresh button read this flag to refuse input during a refresh.
  			isIconRotatIng = true;
  		}
  		
  		/**
		 * 停止刷新动画
		 */
  		private void stopIconRotate()
  		{
  			// Clearing the animation also stops the spin mid-turn.
  			rightImageButton.clearAnimation();
  			isIconRotatIng = false;
  		}
  		
  		/**
		 * 刷新icon旋转动画是否进行中
		 * @return
		 */
  		public boolean isIconRotatIng()
  		{
  			return isIconRotatIng;
  		}

  		/**
  		 * 设置刷新icon旋转动画是否进行中
  		 */
  		public void setIconRotatIng(boolean isIconRotatIng)
  		{
  			this.isIconRotatIng = isIconRotatIng;
  		}

  		/**
  		 * 设置金融
  		 */
  		private void initFinancial()
  		{
  			// With no financial entry, or one that should not display, the row and its divider are
  			// hidden; nothing here sets them visible again.
  			Financial financial = (Financial) GlobalContainer.getInstance().getParam("financial", Financial.class);
  			if (financial == null || !financial.needDisplay())
  			{
  				a_ll_item_dingtoulc.setVisibility(View.GONE);
  				findViewById(com.telsaren.lottery.R.id.line_dingtoulc).setVisibility(View.GONE);
  			}
  		}
  		
  		/**
		 * 设置View里的数据
		 */
  		private void setViewData(UserInfo userInfo)
  		{
  			// Runs before the null check, so the financial row is updated even when no user info
  			// came back.
  			initFinancial();
			
  			if (userInfo != null)
  			{
  				String activityMsg = userInfo.getActivityMsg();
  				tvActivityMsg.setText(activityMsg);
  				
  				userName = userInfo.getUserName();
  				String cash = userInfo.getDefaultAccountRemainMoney();		//现金
  				String hongbao = userInfo.getRedBag();		//红包
  				// The rmb total is cash minus red bag, e.g. cash "1,200.50" and red bag "200" give
  				// "1000.50", while caijin shows the raw cash string.
  				String rmb1 = calculate(cash, hongbao);
  				String picPath = userInfo.getPhotoPath();
  				// A just-picked avatar is shown instead of the server path for this one refresh.
  				if (photo != null)
  				{
  					user_photo_iv.setImageBitmap(photo);
  					photo = null;
  				}else {
  					// An empty path, or one equal to the host URL, means no custom avatar, so the
  					// default image is used.
  					if (picPath == null || picPath.equals("") || picPath.equals(SysTools.getHostUrl()))
  					{
  						//没有自定义头像时显示默认头像
  						user_photo_iv.setImageResource(R.drawable.bbs_default_user_photo);
  					}else {
  						// Uses the view's current size for decoding; the image is loaded
  						// asynchronously into the view.
  						ImageFetcher imageFetcher = new ImageFetcher(MyLottery365Activity.this, user_photo_iv.getWidth(), user_photo_iv.getHeight());
  						imageFetcher.loadImage(picPath, user_photo_iv);
  					}
  				}
  				
  				user_account.setText(userName);
  				caijin.setText(cash + "");
  				rmb.setText(rmb1 + "");
  				MyLottery365Activity.this.hongbao.setText(hongbao + "");
  				tv_jifen.setText("积分:" + userInfo.getScore());

  				// A null or "0" rank is shown as level one, and the level field is set to 1.
  				if (userInfo.getRank() == null || userInfo.getRank().equals("0"))
  				{
  					level = 1;
  					Drawable drawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_" + 1, MyLottery365Activity.this));
  					tv_level_text.setText("级别一:" +UserRankTool.getRankName(1));
  					iv_level_img.setImageDrawable(drawable);
				}else {
					level = Integer.parseInt(userInfo.getRank());
					Drawable  drawable = getResources().getDrawable(CPBCharSequenceTool.getResourceId("level_img_" + userInfo.getRank(), MyLottery365Activity.this));
					tv_level_text.setText("级别" + (UserRankTool.getRankLevel(level) + ":" + UserRankTool.getRankName(level)));
					iv_level_img.setImageDrawable(drawable);
				}
  				
  				
  				
  				couponMap = userInfo.getCouponMap();
  				// The badge appears only when the coupon flag is "1"; otherwise it is hidden
  				// whatever the count.
  				if(null != couponMap && couponMap.getFlag().equals("1")){
  					this.setCouponCount(couponMap.getCount2());
  				}else{
  					coupon_count.setVisibility(View.GONE);
  				}
  			}
  		}
  		
  	}
  	
  	/**
  	 * Strips thousands commas, parses both values as BigDecimal, subtracts them as doubles and
  	 * formats with "#0.00", e.g. "5.5" and "0.25" give "5.25" and 0.5 gives "0.50"; a larger red
  	 * bag gives a negative value, and a null or non-numeric input returns null.
  	 */
  	private String calculate(String cash, String hongbao)
  	{
  		try {
  			cash = cash.replace(",", "");
  	  		hongbao = hongbao.replace(",", "");
  			BigDecimal cash1 = new BigDecimal(cash);
  			BigDecimal hongbao1 = new BigDecimal(hongbao);
  			double doubleValue = cash1.doubleValue() - hongbao1.doubleValue();
  			DecimalFormat format = new DecimalFormat("#0.00");
  			
  			return format.format(doubleValue) + "";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
  		
	}
  	
  	private void checkPassword()
  	{
  		// The dialog is rebuilt on each call and stored in checkPasswordDialog so doCheck can
  		// dismiss it.
  		AlertDialog.Builder builder = new AlertDialog.Builder(MyLottery365Activity.this);
			
		builder.setCancelable(false);
			
		checkPasswordDialog = builder.create();
 		checkPasswordDialog.setCanceledOnTouchOutside(true);
 		
 		LinearLayout alertlayout = (LinearLayout) View.inflate(this, R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) alertlayout.findViewById(com.telsaren.lottery.R.id.et_password_input);
		final InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The 400 ms delay gives the dialog time to show before focus is requested and the soft
		// keyboard is opened.
		et_password_input.postDelayed(new Runnable() {

			@Override
			public void run() {
				et_password_input.setFocusableInTouchMode(true);  
				et_password_input.requestFocus(); 

				imm.showSoftInput(et_password_input, 0);		
			}
		}, 400);
		
		Button bt_cancle = (Button) alertlayout.findViewById(com.telsaren.lottery.R.id.bt_cancle);
		Button bt_queding = (Button) alertlayout.findViewById(com.telsaren.lottery.R.id.bt_queding);
		
		// Must come before show, since a window feature cannot be requested once the dialog's
		// content exists.
		checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkPasswordDialog.setView(alertlayout);
		
		checkPasswordDialog.show();
		et_password_input.requestFocus();
		bt_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPasswordDialog.dismiss();
				
			}
		});
		bt_queding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String password = et_password_input.getText().toString();
				// Emptiness is checked in doCheck, which leaves the dialog open for an empty
				// entry.
				doCheck(password);
				
			}
		});
		
		
		
  	}
  	
  	/**
  	 * 校验密码
  	 * @param password 输入的密码
  	 */
  	protected void doCheck(String password) 
  	{
  		// An empty password only shows a toast and the dialog stays open for another try.
  		if (!TextUtils.isEmpty(password))
  		{
			
			checkPasswordDialog.dismiss();
			
			//显示转圈
 			showProgressDialog();
			// The login id is the last mobile number saved in preferences, paired with the
			// password just typed.
			final String mobileno = PreferencesSaver.getStringAttr(this, "last_login_mblno");
			
			TransactionHandler callBack = new TransactionHandler(){

				@Override
				public void handleMessage(int method, int originCode, int code,	Object object) 
				{
					// Only code 0 is parsed; any other code just dismisses the progress dialog
					// without a message.
					if(code == 0){
						try
						{
							JSONObject json = new JSONObject(object.toString());
							boolean bool = json.getBoolean("success");
							String resultStr = "";
							// On success the app is marked logged in, user info is replaced only
							// if it parsed, and user info opens.
							if(bool)
							{
								((LotteryApplication)getApplication()).setHasLogin(true);
								
								UserInfo userinfo = BaseJsonParser.parseUserInfo(json.getString("info"));
								if(userinfo != null)
								{
									((LotteryApplication)getApplication()).setUserInfo(userinfo);
								}
								
								Intent intent = new Intent();
								intent.setClass(MyLottery365Activity.this, UserInfoActivity.class);
								startActivity(intent);
								
							}else
							{
								// The server's actionErrors text is shown when present; otherwise
								// a generic wrong-password message is used.
								if(json.has("actionErrors"))
								{
									resultStr = json.getString("actionErrors");
									ToastManager.showShortToast(MyLottery365Activity.this, resultStr);
								}else 
								{
									resultStr = getResources().getString(R.string.check_password_alert_message);
									ToastManager.showShortToast(MyLottery365Activity.this, resultStr);
								}
							}
							
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					// Runs for every code and also after a JSONException, so the spinner always
					// closes here.
					dismissProgressDialog();
				}

				@Override
				public void handleError(int method, int originCode, int code,Object object) 
				{
					dismissProgressDialog();
					
					// The error toast shows the method number followed by the error object's text.
					ToastManager.showShortToast(MyLottery365Activity.this, method + "  " + object.toString());
				}
				
			};
			getService().doLogin(callBack, mobileno, password);
			// Set right after the request is sent, without waiting for its result.
			PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
		}else 
		{
			ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
		}
		
		
	}
  	
  	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
  	{  
        // 100 equals m2sCode; resultCode is not checked, so a returned Intent with extras is
        // enough.
        if (requestCode == 100 && data != null) 
        {  
	        Bundle extras = data.getExtras();  
	        if (extras != null) 
	        {  
	        	// The picker returns the image as a Bitmap under the "data" extra; it stays in
	        	// photo for the next setViewData.
	        	this.photo = (Bitmap) extras.getParcelable("data");  
	        	
	        	// Upload starts before the view updates; its outcome arrives later as a toast from
	        	// the handler.
	        	uploadPhoto2server(photo, this);
	        	 
	            setPicToView(photo);
	            if (photo != null)
				{
					// Other screens listening for this action receive the same bitmap.
					Intent intent = new Intent("IVTOUXIANG_CHANGE_BROADCAST");
		            intent.putExtra("bitmap", photo);
		            sendBroadcast(intent);
				}
	            
	        }  
        }  
        super.onActivityResult(requestCode, resultCode, data);  
    	 
    }
    
    	private void setPicToView(Bitmap mBitmap)
    	{  
        	 
        	if (mBitmap != null)
			{
        		user_photo_iv.setImageBitmap(mBitmap);
			}
    	} 
  	
  	public static void uploadPhoto2server(Bitmap mBitmap, final Activity activity)
    {
    	// Created on the caller's thread, so upload results run there: 1002 means failure, and
    	// 1001 carries "1" for success or "0" for failure, with other results getting no toast.
    	Handler handler = new Handler()
    	{
    		public void handleMessage(Message msg) {
    			switch (msg.what)
    			{
    				case 1002:
    				{
		    			dismissDialog();
		    			ToastManager.showShortToast(activity, "头像上传失败,再试一次");
    					
    					break;
    				}
    				case 1001:
    				{
		    			dismissDialog();
		    			String result = msg.obj.toString();
		    			
		    			if (result.equals("1"))
		    			{
		    				ToastManager.showShortToast(activity, "头像上传成功");
		    				
		    			}else if (result.equals("0"))
		    			{
		    				ToastManager.showShortToast(activity, "头像上传失败");
		    			}
    					
    					break;
    				}
    			}
    		}
    	};
    	
    	
    	
    	// Without a cookie nothing is uploaded and no dialog appears.
    	final String cookie = LotteryApplication.getInstace().getCookie();
		if (cookie != null)
		{
			//取cookie第一段并去掉ZCLOGIN=前缀
			String[] clts = cookie.split(";");
			String clt = clts[0];
			if (clt.contains("ZCLOGIN="))
			{
				clt = clt.replace("ZCLOGIN=", "");
			}
			
			showDialog(activity);
			ImageUtil.uploadPhoto(handler, mBitmap, clt);
		}
		
		
    }
  	    
    /**
     * The loading dialog is static and shared by all uploads. It is reused only while it is
     * showing and is nulled on every dismiss, so a new upload creates a new one for its own
     * activity.
     */
    private static CustomLoadingProgressDialog loadingDialog;
	/**
	 * A new dialog is bound to the given activity only when none is currently showing.
	 */
	private static void showDialog(Activity activity)
	{
		if (loadingDialog == null || !loadingDialog.isShowing())
		{
			loadingDialog = CustomLoadingProgressDialog.createDialog(activity);
			loadingDialog.show();
		}
		
	}
 	
	private static void dismissDialog()
	{
		if (loadingDialog != null)
		{
			if (loadingDialog.isShowing()) 
			{
				loadingDialog.dismiss();
	        }
			// Clearing the reference makes the next upload build a fresh dialog for its own
			// activity.
			loadingDialog = null;
		}
		
	}
	
	
}

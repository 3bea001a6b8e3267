/*
 * Builds the signed-in user's account screen. onCreate inflates the layout, and initView binds the
 * balance, rank, coupon and photo views and routes each menu row to onClick. Data loading goes
 * through the inner RefreshManager, which onResume and the title-bar refresh button call. It asks
 * the application to re-check the login with the server, spins the refresh icon until the callback
 * returns, and then fills the views from the returned UserInfo. A picked photo comes back through
 * onActivityResult, which shows it, uploads it with the static uploadPhoto2server helper and
 * broadcasts it, and keeps it in the photo field so the next refresh does not replace it with the
 * server copy.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.Financial;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.UserInfoCouponMap;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.UserRankTool;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLottery365Activity extends BaseActivity implements OnClickListener{
	private ImageView ivJiang;
	private ImageView ivNew;
	/**
	 * Last coupon data stored by setViewData; the ll_coupon_item case opens its URL and does
	 * nothing while this is still null.
	 */
	private UserInfoCouponMap couponMap;
	private ImageView coupon_count;
	private ImageView iv_level_img;
	/**
	 * Rank number used by the upgrade dialog; it starts at 1 until setViewData parses the user's
	 * rank.
	 */
	private int level=1;
	private TextView tv_level_text;
	private LinearLayout a_ll_item_dingtoulc;
	private ImageView user_photo_iv;
	/**
	 * Bitmap returned by the photo picker. setViewData shows it once in place of the server photo
	 * and then clears it, so a refresh right after picking does not swap the new picture back to
	 * the old URL.
	 */
	private Bitmap photo;
	/**
	 * Static so that the static upload helper and its handler can show and dismiss it without an
	 * activity instance.
	 */
	private static CustomLoadingProgressDialog loadingDialog;
	private ScrollView scrollView;
	private ImageButton rightImageButton;
	private RefreshManager refreshManager;
	
	/**
	 * Serves both as the request code for SelectPicPopupWindow and as the message-center id whose
	 * count drives the iv_jiang badge and the bet-record filter.
	 */
	private final int m2sCode = 100;
	private TextView caijin;
	private TextView rmb;
	private TextView hongbao;
	private TextView user_account;
	private TextView tv_jifen;
	/**
	 * Set from each server refresh and null before the first one, so until then the upgrade dialog
	 * stays closed and KeFuWebView receives a null userName extra.
	 */
	private String userName;
	private TextView tvActivityMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		this.setContentView(R.layout.my365_activity);
		// initView must follow setContentView, because it looks up each view by id in that layout.
		initView();
	}
	
	private void initView() {
		LinearLayout llCT_ll = (LinearLayout)this.findViewById(R.id.llCT);
		// A stored gcFlag of "0" hides the llCT block; any other value, including null, shows it.
		String tuoStr = PreferencesSaver.getStringAttr(this, "gcFlag");
		if("0".equals(tuoStr)){
			llCT_ll.setVisibility(View.GONE);
		}else{
			llCT_ll.setVisibility(View.VISIBLE);
		}
		
		setCenterTitle(R.string.myTelsaren);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

	
		user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
		user_photo_iv.setOnClickListener(this);
		iv_level_img = (ImageView) findViewById(R.id.iv_level_img);
		user_account = (TextView) findViewById(R.id.user_account);
		tv_level_text = (TextView) findViewById(R.id.tv_level_text);

		caijin = (TextView) findViewById(R.id.caijin);
		rmb = (TextView) findViewById(R.id.rmb);
		hongbao = (TextView) findViewById(R.id.hongbao);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		coupon_count = (ImageView) findViewById(R.id.coupon_count);
		a_ll_item_dingtoulc = (LinearLayout) findViewById(R.id.ll_item_dingtoulc);
		a_ll_item_dingtoulc.setOnClickListener(this);
		
		findViewById(R.id.ll_bet_record_item).setOnClickListener(this);
		findViewById(R.id.ll_account_detail_item).setOnClickListener(this);
		findViewById(R.id.ll_recharge_item).setOnClickListener(this);
		findViewById(R.id.ll_tixian_item).setOnClickListener(this);
		findViewById(R.id.ll_yingjing_item).setOnClickListener(this);
		findViewById(R.id.ll_item_kefu).setOnClickListener(this);
		findViewById(R.id.ll_item_zhuanqu).setOnClickListener(this);
		findViewById(R.id.ll_item_more).setOnClickListener(this);
		findViewById(R.id.ll_item_gamezone).setOnClickListener(this);
		findViewById(R.id.cpb_ll_caijin).setOnClickListener(this);
		findViewById(R.id.cpb_ll_rmb).setOnClickListener(this);
		findViewById(R.id.ll_hongbao).setOnClickListener(this);
		findViewById(R.id.ll_content).setOnClickListener(this);
		findViewById(R.id.ll_category).setOnClickListener(this);
		findViewById(R.id.ll__jifen).setOnClickListener(this);
		findViewById(R.id.ll_item_myshuoshuo).setOnClickListener(this);
		findViewById(R.id.ll_coupon_item).setOnClickListener(this);
		findViewById(R.id.ll_dingzhigendan_item).setOnClickListener(this);
		findViewById(R.id.ll_item_quizzesprofit).setOnClickListener(this);
		findViewById(R.id.ll_wodejiangzhuang_item).setOnClickListener(this);
		ivJiang = (ImageView)findViewById(R.id.iv_jiang);
		ivNew = (ImageView)findViewById(R.id.iv_new);
		
		
		// Created before the refresh button's listener is set, because that listener calls it
		// directly.
		refreshManager = new RefreshManager();
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.refresh_icon);
		
		rightImageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored while a server check is still spinning the icon, so refresh
				// requests do not stack.
				if(refreshManager.isIconRotatIng())
					return;
				refreshManager.refresh();
			}
		});
		rightImageButton.setPadding(0, 0, 0, 0);
		tvActivityMsg = (TextView) findViewById(R.id.tvActivityMsg);

	}

	/**
	 * Shows or hides the iv_jiang badge; RefreshManager.refresh calls it with the message-center
	 * count under m2sCode.
	 */
	public void setZhongjiangTubiao(boolean isShow){
		if(isShow)
			ivJiang.setVisibility(View.VISIBLE);
		else
			ivJiang.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume refreshes, so balances that changed in screens opened from here are shown on
		// return.
		if(refreshManager != null)
			refreshManager.refresh();
		// The shared flag is cleared after use, so each time it is set the view jumps to the top
		// only once.
		if (MainActivity.scrollToZero) {
			scrollView.scrollTo(0, 0);
			MainActivity.scrollToZero = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Taps are dropped while a refresh is in flight, and signed-out users go to login for
		// every row, so the per-case login checks below run only after this gate.
		if(refreshManager.isIconRotatIng())
			return;
		// 未登录
		if (!getApp().getHasLogin()) {
			getApp().goToLogin(this);
			return;
		}
		switch (v.getId()) {
		
		
		case R.id.ll_item_kefu:
		case R.id.ll_item_more:
		case R.id.ll_item_zhuanqu:
		case R.id.ll_item_gamezone:
		// These five rows share one Intent that the inner switch fills and that is started once
		// after it. Gamezone starts its own Intent and returns early, because it must also remove
		// message 107, the id that refresh uses for the iv_new badge.
		case R.id.ll__jifen:{	
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.ll__jifen:
				intent.setClass(this, MyLottery365JiFenActivity.class);
				break;
			case R.id.ll_item_kefu:
				intent.setClass(this, KeFuWebView.class);
				intent.putExtra("userName", userName);
				break;
			case R.id.ll_item_more:
				intent.setClass(this, MyLottery365MoreActivity.class);
				break;
			case R.id.ll_item_zhuanqu:
				intent.setClass(this, MyLottery365ZhuanquActivity.class);
				break;
			case R.id.ll_item_gamezone:
				intent.setClass(this, MyLottery365GameZoneActivity.class);
				startActivity(intent);
				MsgCenterMgr msgMgr = MsgCenterMgr.getMsgCenterMgr();
				msgMgr.removeMsg(107, "");
				return;

			default:
				break;
			}
			startActivity(intent);
		}break;
		case R.id.ll_item_dingtoulc:
			goDingtou();
			break;
		case R.id.ll_bet_record_item:
			goGoucaijilu();
			break;
		case R.id.cpb_ll_caijin:
		case R.id.cpb_ll_rmb:
		case R.id.ll_hongbao:
		// The three balance cells and the account-detail row all open the same account detail
		// screen.
		case R.id.ll_account_detail_item:		
			startActivity(new Intent(this, AccountDetailActivity.class));
			break;
		case R.id.ll_recharge_item:
			startActivity(new Intent(this,SelectRechargeWayActivity2.class));
			break;
		case R.id.ll_tixian_item:
			doTiXian();
			break;
		case R.id.ll_yingjing_item:
			if (checkToLogin()) {
				startActivity(new Intent(this, YingJingActivity.class));
			}
			break;
		case R.id.ll_coupon_item:
			if(checkToLogin()){
				if(couponMap != null){
					// Concatenating with an empty string turns a null URL into the text "null"
					// instead of passing a null argument.
					String urlStr = ""+couponMap.getUrl();
					startActivity(WorldClubWebView.getIntentToWorldClubWebView(this, urlStr));
				}
			}else{
				Toast.makeText(this, "登录后才能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_content:
			// Opens the password dialog; doCheck then re-authenticates and, on success, opens
			// UserInfoActivity.
			checkPassword();
			break;
		case R.id.user_photo_iv:
			// The picked photo comes back to onActivityResult under this same request code.
			startActivityForResult(new Intent(this, SelectPicPopupWindow.class), m2sCode);
			break;
		case R.id.ll_category:
			// The dialog opens only after a refresh has set userName, and it uses the level parsed
			// in that refresh.
			if (userName != null && ((LotteryApplication) getApplication()).getHasLogin()) {
				GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userName, level);
			}
			break;
		case R.id.ll_dingzhigendan_item:
			startActivity(new Intent(this, DZGDManagerActivity.class));
			break;
		case R.id.ll_item_quizzesprofit:
			Intent intent = new Intent(this, CustomizationProfesserActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_wodejiangzhuang_item:
			startActivity(new Intent(this, WodejiangzhuangActivity.class));
			break;
		case R.id.ll_item_myshuoshuo:
			if(checkToLogin()){
				getApp().checkLoginCookie(this);
			}
			break;
		default:
			// Reached only by a view wired to this listener without a case here; each id
			// registered in initView has a case.
			ToastManager.showShortToast(this, R.string.isbuilding);
			break;
		}
	}

	/**
	 * Uses the shared Financial entry when it exists and is marked for display; otherwise it opens
	 * YingJingActivity, the same screen as the ll_yingjing_item row.
	 */
	private void goDingtou() {
		Intent dingtouIntent = new Intent();
		Financial financial = GlobalContainer.getInstance().getParam("financial", Financial.class);
		if(financial != null && financial.needDisplay())
			financial.startFinancial(this);
		else{
			dingtouIntent.setClass(this, YingJingActivity.class);
			startActivity(dingtouIntent);
		}
	}
	/**
	 * 
	 * @Description: 跳转至我的购彩记录，同时修改购彩记录中“中奖通知”的购彩总状态
	 */
	public void goGoucaijilu() {
		Intent i = new Intent();
		MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
		// When the win-notice count under m2sCode is positive, the record screen opens with
		// betRecordType 4 and that notice is removed, so the badge clears on the next refresh.
		if(msgCenterMgr.getMsgIconNum(m2sCode) > 0){
			i.putExtra("betRecordType", 4);
			msgCenterMgr.removeMsg(m2sCode, "111_111");
		}
		i.setClass(this, BetRecordActivity.class);
		startActivity(i);
	}

	private void doTiXian() {
		// Withdrawal requires completed identity info; users without it are sent to
		// UserInfoActivity first.
		if (checkUserInfo()) {
			gotoTiXian();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
		}
	}

	private boolean checkUserInfo() {
		// Reads the identity-completion flag from the application's cached UserInfo.
		UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
		boolean auth = userInfo.isWanShanShenFen();
		if(auth){
			return true;
		}else{
			return false;
		}
	}

	
	
	/**
	 * 去提现
	 */
	private void gotoTiXian() {
		Intent intent = new Intent();
		intent.setClass(MyLottery365Activity.this, TiXianWebView.class);
		startActivity(intent);
	}

	/**
	 * Strips thousands separators from both strings, subtracts the second from the first as
	 * doubles, and formats the result to two decimals; for example "1,250.50" and "200" give
	 * "1050.50". Null or non-numeric input is caught and returns null, and setViewData then shows
	 * the text "null".
	 */
	private String calculate(String divided, String divisor) {

		try {
			BigDecimal bDivided = new BigDecimal(divided.replace(",", ""));
			BigDecimal bDivisor = new BigDecimal(divisor.replace(",", ""));
			double dDivided = bDivided.doubleValue() - bDivisor.doubleValue();
			String result = new DecimalFormat("#0.00").format(dDivided);
			return "" + result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/* 
	 * 
	 * 用户验证登录密码对话框
	 * 
	 */
	AlertDialog checkPasswordDialog;
	/**
	 * Builds a titleless dialog around check_password_dialog. The back key does not close it but
	 * an outside tap does, and the confirm button hands the typed text to doCheck.
	 */
	private void checkPassword() {
			AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
			customBuilder.setCancelable(false);
			checkPasswordDialog = customBuilder.create();
			checkPasswordDialog.setCanceledOnTouchOutside(true);

			LinearLayout dialog_linearlayout = (LinearLayout) View.inflate(this,R.layout.check_password_dialog, null);
			final EditText et_password_input = (EditText)dialog_linearlayout.findViewById(R.id.et_password_input);
			final InputMethodManager imm = (InputMethodManager) getSystemService(MyLottery365Activity.this.INPUT_METHOD_SERVICE);
			// Focus and the soft keyboard are requested after 400 ms, so the request runs after
			// show() below has attached the field to a window.
			et_password_input.postDelayed(new Runnable() {
				public void run() {
					et_password_input.setFocusableInTouchMode(true);
					et_password_input.requestFocus();
					imm.showSoftInput(et_password_input,0);
				}
			}, 400);
			Button bt_cancle = (Button)dialog_linearlayout.findViewById(R.id.bt_cancle);
			Button bt_queding = (Button)dialog_linearlayout.findViewById(R.id.bt_queding);

			// requestWindowFeature has to be called before show(), which is why it comes before
			// the show call.
			checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			checkPasswordDialog.setView(dialog_linearlayout);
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
					String passWord = et_password_input.getText().toString();
				   doCheck(passWord);
				}
			});
		}
	
	/**
	 * Logs in again with the last used account and the typed password. Success marks the app
	 * logged in, caches the parsed UserInfo and opens UserInfoActivity. Failure shows the server's
	 * actionErrors or a default message. An empty password only shows a toast and leaves the
	 * dialog open.
	 */
	protected void doCheck(String passWord) {
		
		String userpassword = passWord;  // 密码
    	
    	boolean pwd_is_empty = TextUtils.isEmpty(userpassword);
    	// 密码已输入
    	if (!pwd_is_empty) {
    		// 关闭对话框
    		checkPasswordDialog.dismiss();
    		// 展示对话框
    		showProgressDialog();
    		
    		// 获取上次登录的账号
    		String last_login_mblno = PreferencesSaver.getStringAttr(this, "last_login_mblno");
    		
    		TransactionHandler login = new TransactionHandler() {
                public void handleMessage(int type, int transactionNumber, int arg2, Object response) {
                	// Only arg2 == 0 is parsed. The progress dialog is dismissed after every reply,
                	// including parse failures.
                	if (arg2 == 0) {
                    	try {
                    		JSONObject json = new JSONObject(response.toString());
                    		boolean success = json.getBoolean("success");
                    		if (success) {
                    			// 登录成功,保存用户信息
								((LotteryApplication)getApplication()).setHasLogin(true);
								// A null parse result leaves the previously cached UserInfo in
								// place, although the logged-in state has already been set to
								// true.
								UserInfo userInfo = BaseJsonParser.parseUserInfo(json.getString("info"));
								if(userInfo != null){
									((LotteryApplication)getApplication()).setUserInfo(userInfo);
								}
								Intent intent = new Intent();
								intent.setClass(MyLottery365Activity.this, UserInfoActivity.class);
								startActivity(intent);
							}else{

								// The server's actionErrors text is shown as it is when present;
								// otherwise the generic wrong-password message is used.
								if (json.has("actionErrors")) {
									String str = json.getString("actionErrors");
									ToastManager.showShortToast(MyLottery365Activity.this,str );
								} else {
									ToastManager.showShortToast(MyLottery365Activity.this, 
											 getResources().getString(R.string.check_password_alert_message));
								}
							
								// 登录失败
							}
            			} catch (JSONException e) {
						e.printStackTrace();
					}
    				}
                	dismissProgressDialog();
                }
                 
                public void handleError(int type, int transactionNumber, int reason, Object response) {
                	dismissProgressDialog();
            		// Network errors show the raw type code and the response text.
            		ToastManager.showShortToast(MyLottery365Activity.this,type + "  " + response.toString());
                }
        	};
    		// 调用登录的接口
        	this.getService().doLogin(login, last_login_mblno, userpassword);
        	// 保存用户本次登录选择的方式
        	PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
    	} else {
    		// 密码为空
    		ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
    	}
		
	}

	/**刷新用户数据,并控制刷新按钮的旋转动画*/
	class RefreshManager{
		
		/**
		 * Loaded on the first spin and reused for every later one.
		 */
		private Animation operatingAnim = null;
		/**
		 * True from a server check's onStart until its onBack; onClick and the refresh button read
		 * it to ignore taps in between.
		 */
		private boolean isIconRotatIng = false;
		
		/**
		 * Only a logged-in app triggers the server call, but both badges are updated from the
		 * message center on every refresh, logged in or not.
		 */
		public void refresh(){
			if(((LotteryApplication)getApplication()).getHasLogin())
				refreshUserData();
			MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
			if(msgCenterMgr.getMsgIconNum(m2sCode) > 0)
				setZhongjiangTubiao(true);
			else
				setZhongjiangTubiao(false);
				
			if(msgCenterMgr.getMsgIconNum(107) > 0)
				ivNew.setVisibility(View.VISIBLE);
			else
				ivNew.setVisibility(View.GONE);
			
		}
		
		/**
		 * Maps a count string to a badge image. Counts 1 to 9 pick coupon_count_1 to 9 at index
		 * count-1, counts above 9 use coupon_count_more, and 0 or below hides the badge; for
		 * example "3" selects index 2, coupon_count_3. An empty or null string returns and leaves
		 * the badge as it was, and a non-numeric string makes parseInt throw
		 * NumberFormatException.
		 */
		private void setCouponCount(String userCouponCount) {
			if (TextUtils.isEmpty(userCouponCount)) {
				return;
			}
			int couponNumInt = Integer.parseInt(userCouponCount);
			if (couponNumInt > 0) {
				coupon_count.setVisibility(View.VISIBLE);
				if (couponNumInt > 9) {
					coupon_count.setImageResource(R.drawable.coupon_count_more);
				} else {
					ArrayList<Integer> typedArray = new ArrayList<Integer>();
					typedArray.add(R.drawable.coupon_count_1);
					typedArray.add(R.drawable.coupon_count_2);
					typedArray.add(R.drawable.coupon_count_3);
					typedArray.add(R.drawable.coupon_count_4);
					typedArray.add(R.drawable.coupon_count_5);
					typedArray.add(R.drawable.coupon_count_6);
					typedArray.add(R.drawable.coupon_count_7);
					typedArray.add(R.drawable.coupon_count_8);
					typedArray.add(R.drawable.coupon_count_9);
					coupon_count.setImageResource(typedArray
							.get(couponNumInt - 1));
				}
			} else {
				coupon_count.setVisibility(View.GONE);
			}
		}
		
		private void refreshUserData(){
			getData();
		}
		/**
		 * The application runs the server check and calls onStart and then onBack; the icon spin
		 * and the isIconRotatIng flag follow those two calls.
		 */
		private void getData() {
			LotteryApplication.CheckLoginCallBack checkLoginCallBack = new LotteryApplication.CheckLoginCallBack() {
				
				@Override
				public void onStart() {
					startIconRotate();
				}
				
				@Override
				public void onBack(UserInfo userInfo) {
					// The icon stops before the views are filled, so an exception in setViewData
					// still leaves the icon stopped and taps enabled.
					stopIconRotate();
					setViewData(userInfo);
				}
			};
			getApp().checkLoginFromServer(checkLoginCallBack);
		}
		private void startIconRotate() {

			if (operatingAnim == null) {
				operatingAnim = AnimationUtils.loadAnimation(MyLottery365Activity.this,
						R.anim.refresh_icon_rote_anim);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
			}
			rightImageButton.startAnimation(operatingAnim);
			isIconRotatIng = true;
		}
		private void stopIconRotate() {
			rightImageButton.clearAnimation();
			isIconRotatIng = false;
		}
		public boolean isIconRotatIng() {
			return isIconRotatIng;
		}
		public void setIconRotatIng(boolean isIconRotatIng) {
			this.isIconRotatIng = isIconRotatIng;
		}
		/**
		 * Hides the dingtou row and its divider unless the shared Financial entry exists and needs
		 * display. Nothing here shows them again, so once hidden they stay hidden for this
		 * activity.
		 */
		private void initFinancial() {
			//金融，只有当金融存在，并需要显示时，才显示
			Financial financial = GlobalContainer.getInstance().getParam("financial", Financial.class);
			if(!(financial != null && financial.needDisplay())){
				a_ll_item_dingtoulc.setVisibility(View.GONE);
				findViewById(R.id.line_dingtoulc).setVisibility(View.GONE);
			}
		}
		/**
		 * Runs on each refresh callback; a null userInfo updates only the financial row.
		 */
		private void setViewData(UserInfo userInfo){
			initFinancial();
			if (userInfo != null) {
				tvActivityMsg.setText(userInfo.getActivityMsg());
			
					
					userName = userInfo.getUserName();
					String strCalculateCaijin = userInfo.getDefaultAccountRemainMoney();
					String strCalculateHongbao = userInfo.getRedBag();
					
					String strRmb = calculate(
							strCalculateCaijin,
							strCalculateHongbao);
					
					String photo = userInfo.getPhotoPath();
					
					// An empty photo path, or one equal to the bare host URL, counts as no photo
					// and shows the default image.
					if (MyLottery365Activity.this.photo != null) {
						user_photo_iv.setImageBitmap(MyLottery365Activity.this.photo);
						MyLottery365Activity.this.photo = null;
					} else if (photo == null || photo.equals("")
							|| photo.equals(SysTools.getHostUrl())) {
						user_photo_iv
								.setImageResource(R.drawable.bbs_default_user_photo);
					} else {
						// The fetcher is sized to the view's current width and height, which are 0
						// if the view has not been laid out yet.
						ImageFetcher imageFetcher = new ImageFetcher(MyLottery365Activity.this, 
								user_photo_iv.getWidth(), user_photo_iv.getHeight());
						imageFetcher.loadImage(photo, user_photo_iv);
					}
					
					user_account.setText(userName);
					caijin.setText("" + strCalculateCaijin);
					rmb.setText("" + strRmb);
					hongbao.setText("" + strCalculateHongbao);
					tv_jifen.setText("积分:"+userInfo.getScore());
					
					// A rank of "0" or null falls back to level one, and the level field is set to 1;
					// ll_category reads that field.
					if (userInfo.getRank() != null
							&& !userInfo.getRank().equals("0")) {
						// For example, rank "3" sets level 3, loads the drawable named
						// level_img_3, and shows the level and name that UserRankTool gives for 3.
						level = Integer.parseInt(userInfo.getRank());
						Drawable drawable = getResources().getDrawable(
								CPBCharSequenceTool.getResourceId("level_img_"
										+ userInfo.getRank(), MyLottery365Activity.this));
						tv_level_text.setText("级别" + UserRankTool.getRankLevel(level)
								+ ":" + UserRankTool.getRankName(level));
						iv_level_img.setImageDrawable(drawable);
					} else {
						level = 1;
						Drawable drawable = getResources().getDrawable(
								CPBCharSequenceTool.getResourceId("level_img_1", MyLottery365Activity.this));
						tv_level_text.setText("级别一:" + UserRankTool.getRankName(1));
						iv_level_img.setImageDrawable(drawable);
					}
					
					couponMap = userInfo.getCouponMap();
					// A missing coupon map, or any flag other than "1", hides the badge; couponMap
					// is still stored for the coupon row.
					if(couponMap != null && couponMap.getFlag().equals("1")){
						
						setCouponCount(couponMap.getCount2());
					}else{
						coupon_count.setVisibility(View.GONE);
					}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any non-null result with extras under m2sCode is treated
		// as a picked photo read from the "data" extra.
		if (requestCode == m2sCode && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				photo = extras.getParcelable("data");
				// The bitmap is uploaded and shown whether or not it is null, but only a non-null
				// bitmap is broadcast.
				uploadPhoto2server(photo, this);
				setPicToView(photo);
				//通知其他界面更新用户头像
				if (photo != null) {
					// Other screens receive the new picture as the "bitmap" extra of this
					// broadcast action.
					Intent intent = new Intent("IVTOUXIANG_CHANGE_BROADCAST");
					intent.putExtra("bitmap", photo);
					sendBroadcast(intent);
				}
			}
		}
		// super runs last, after this screen has handled the photo result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 显示头像
	 */
	private void setPicToView(Bitmap bitmap) {
		if (bitmap != null) {
			user_photo_iv.setImageBitmap(bitmap);
		}
	}
	
	//头像上传请求,1001为上传完成,1002为上传出错
	public static void uploadPhoto2server(Bitmap bitmap, final Activity activity) {

		// A Handler built with no arguments binds to the calling thread's Looper, so this helper
		// has to be called from a thread that has one, such as the main thread.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					dismissDialog();
					String obj = msg.obj.toString();
					// Results "1" and "0" each show a toast; any other payload only closes the
					// dialog.
					if (obj.equals("1")) {
						ToastManager.showShortToast(activity, "头像上传成功");
					} else if (obj.equals("0")) {
						ToastManager.showShortToast(activity, "头像上传失败");
					}
					break;
				case 1002:
					dismissDialog();
					ToastManager.showShortToast(activity, "头像上传失败,再试一次");
					break;
				}
			}
		};
		// With no cookie there is no upload and no dialog. Otherwise the first part before ';' is
		// taken and a ZCLOGIN= prefix is removed; for example "ZCLOGIN=abc; Path=/" gives "abc",
		// which is sent as the upload target id.
		String cookie = LotteryApplication.getInstace().getCookie();
		if (cookie != null) {
			String[] split = cookie.split(";");
			String targetId = split[0];
			if (targetId.contains("ZCLOGIN=")) {
				targetId = targetId.replace("ZCLOGIN=", "");
			}
			// The dialog is shown before the upload starts, so that both result codes can close it
			// through dismissDialog.
			showDialog(activity);
			ImageUtil.uploadPhoto(handler, bitmap, targetId);
		}
	}
	
	/**
	 * 显示进度对话框
	 */
	private static void showDialog(Activity activity) {
		// A single static dialog is shared. It is reused only while it is showing, and dismissDialog
		// always nulls it, so the next upload creates it on the activity passed then.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = 
					CustomLoadingProgressDialog.createDialog(activity);
			loadingDialog.show();
		}
	}
	
	/**
	 * 取消进度对话框
	 */
	private static void dismissDialog() {
		// Dismisses only a dialog that is showing, but clears the reference in every case.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
}

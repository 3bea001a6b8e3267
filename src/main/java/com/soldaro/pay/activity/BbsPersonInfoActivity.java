/*
 * Shows a forum user's profile page (avatar, name, registration date, score, money value, rank and
 * follow state) and reloads it from the service each time the activity resumes. findView reads the
 * target userName from the launching intent. It then inflates one of two bottom panels, depending
 * on whether the logged-in user is looking at their own profile or someone else's. onClickEvent
 * sends each panel entry to another screen. getUserInfo fetches the profile asynchronously and
 * setDataToView fills the views, while doGuanZhu follows or unfollows and redraws the button. On
 * leaving, toSetResult reports a follow change or the unread state back to the caller.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.BbsUserInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.UserRankTool;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.system.AppController;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks arrive through onClick, which handles the title back button itself and passes every
 * other view id on to onClickEvent.
 */
public class BbsPersonInfoActivity extends SubBaseActivity {
	public static final String DZGD_SPONSORNAME = "DZGD_SPONSORNAME";
	public static final String COME_FROM = "comeFrom";
	/**
	 * Action codes sent to doGuanZhuOtherPeople; the follow result handler compares against them
	 * again to decide whether isFellow becomes "1" or "0".
	 */
	public static final String ADD_FELLOW = "addfellow";
	public static final String DEL_FEL = "delFel";

	/**
	 * Replaced in findView by the "userName" intent extra and then dereferenced with equals, so
	 * the launching intent must carry that extra.
	 */
	private String userName = "";
	/**
	 * The atWoNew, myShuoShuoNew and myGuanZhuNew red-dot icons are only assigned on the viewer's
	 * own profile and stay null otherwise, which is why setShowNewIcon null-checks each one.
	 */
	private ImageView atWoNew;
	private LinearLayout layout_show_level;
	private LinearLayout layout_makeup_level;
	private LinearLayout jingyan_ll;
	private LinearLayout jifen_ll;
	private LinearLayout bottom_ll;
	private LinearLayout ll_hisShuoShuo;
	private LinearLayout ll_myShuoShuo;
	private LinearLayout ll_myGuanZhu;
	private LinearLayout ll_atwo;
	private LinearLayout ll_hisCaipiao;

	private ImageView myShuoShuoNew;
	private ImageView myGuanZhuNew;
	private Button btn_bbs_guanzhu;
	private Button dzgd_tv2;
	/**
	 * Original follow-button background, captured before anything changes it, so that a successful
	 * unfollow can put it back after the followed drawable was applied.
	 */
	private Drawable guanzhuBg;
	private ImageView user_photo_iv;
	private TextView user_account;
	private TextView register_date;
	private TextView credits_tv;
	private TextView exp_tv;
	private ImageView renqi_tv;
	private TextView tv_level_text;
	private TextView tv_level_text1;

	/**
	 * Last parsed profile. It is null until the first successful load, and setDataToView relies on
	 * that to record isFellowOld exactly once.
	 */
	private BbsUserInfo tempUserInfo;
	/**
	 * Help page link taken from the profile; an empty string makes the score row show a dialog
	 * instead of opening the page.
	 */
	private String scoreUrl;
	/**
	 * "1" when the viewer follows this user, "0" otherwise; set from the profile and after each
	 * successful follow or unfollow.
	 */
	private String isFellow = "0";

	/**
	 * Follow state at the first load; toSetResult compares it with isFellow to pick the result
	 * code.
	 */
	private String isFellowOld = "0";
	/**
	 * New posts plus new bet records of another user's profile; stays 0 on the viewer's own
	 * profile.
	 */
	private int newItemNum;
	/**
	 * Rank shown in the level dialog; starts at 1 and only changes when the profile carries a
	 * non-zero rank.
	 */
	private int level = 1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_person_info_activity2);
	}

	@Override
	protected void findView() {
		Intent intent = getIntent();
		userName = intent.getStringExtra("userName");
		initRightTopImgBtn(intent);

		btn_bbs_guanzhu = (Button) findViewById(com.telsaren.lottery.R.id.btn_bbs_guanzhu);
		guanzhuBg = btn_bbs_guanzhu.getBackground();

		dzgd_tv2 = (Button) findViewById(com.telsaren.lottery.R.id.dzgd_tv2);
		user_photo_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.user_photo_iv);
		user_account = (TextView) findViewById(com.telsaren.lottery.R.id.user_account);
		register_date = (TextView) findViewById(com.telsaren.lottery.R.id.register_date);
		credits_tv = (TextView) findViewById(com.telsaren.lottery.R.id.credits_tv);
		exp_tv = (TextView) findViewById(com.telsaren.lottery.R.id.exp_tv);
		renqi_tv = (ImageView) findViewById(com.telsaren.lottery.R.id.renqi_tv);
		tv_level_text = (TextView) findViewById(com.telsaren.lottery.R.id.tv_level_text);
		tv_level_text1 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_level_text1);
		jifen_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.jifen_ll);
		jingyan_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.jingyan_ll);

		layout_show_level = (LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_show_level);
		layout_makeup_level = (LinearLayout) findViewById(com.telsaren.lottery.R.id.layout_makeup_level);

		bottom_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.bottom_ll);
		View bottomView =null;
		// Own profile means logged in and the names match; && short-circuits, so getUserInfo() is
		// only dereferenced when logged in.
		if (getApp().getHasLogin()
				&& userName.equals(getApp().getUserInfo().getUserName())) {
			setCenterTitle("我的说说");
			
			bottomView = LayoutInflater
					.from(this)
					.inflate(R.layout.bbs_person_info_myself_bottom_layout, null);
			// Each row has a child with the same new_icon id, so every icon is looked up inside
			// its own row rather than in bottomView.
			ll_myGuanZhu = (LinearLayout) bottomView
					.findViewById(com.telsaren.lottery.R.id.ll_myGuanZhu);
			ll_myGuanZhu.setOnClickListener(this);
			myGuanZhuNew = (ImageView) ll_myGuanZhu
					.findViewById(com.telsaren.lottery.R.id.new_icon);

			ll_myShuoShuo = (LinearLayout) bottomView
					.findViewById(com.telsaren.lottery.R.id.ll_myShuoShuo);
			myShuoShuoNew = (ImageView) ll_myShuoShuo
					.findViewById(com.telsaren.lottery.R.id.new_icon);
			ll_myShuoShuo.setOnClickListener(this);

			ll_atwo = (LinearLayout) bottomView.findViewById(com.telsaren.lottery.R.id.ll_atwo);
			ll_atwo.setOnClickListener(this);
			atWoNew = (ImageView) ll_atwo.findViewById(com.telsaren.lottery.R.id.new_icon);

			bottomView.findViewById(com.telsaren.lottery.R.id.ll_myShuoshuo_shoucang)
					.setOnClickListener(this);
			
			bottomView.findViewById(com.telsaren.lottery.R.id.ll_myfans).setOnClickListener(this);
			// 红包
			bottomView.findViewById(com.telsaren.lottery.R.id.ll_red_envelope_jl).setOnClickListener(this);
		} else {
			setCenterTitle("TA的说说");
			showDZGD(false);
			bottomView = LayoutInflater
					.from(this)
					.inflate(R.layout.bbs_person_info_other_people_bottom_layout,
							null);
			ll_hisCaipiao = (LinearLayout) bottomView
					.findViewById(com.telsaren.lottery.R.id.ll_hiscaipiao);
			// When the AppController flag is "1" the bet-record entry is hidden;
			// initRightTopImgBtn hides the top-right button on the same flag.
			if("1".equals(AppController.getInstance().getFlag())){
				ll_hisCaipiao.setVisibility(View.GONE);
			}
			ll_hisCaipiao.setOnClickListener(this);

			ll_hisShuoShuo = (LinearLayout) bottomView
					.findViewById(com.telsaren.lottery.R.id.ll_hisShuoShuo);
			ll_hisShuoShuo.setOnClickListener(this);

			bottomView.findViewById(com.telsaren.lottery.R.id.ll_his_shuoshuo_shoucang)
					.setOnClickListener(this);
			bottomView.findViewById(com.telsaren.lottery.R.id.ll_his_at).setOnClickListener(this);
			TextView tv_his_at = (TextView) bottomView
					.findViewById(com.telsaren.lottery.R.id.tv_his_at);
			tv_his_at.setText("@TA");
		}
		// Whichever panel was inflated without a parent is attached here.
		bottom_ll.addView(bottomView);
	}

	/**
	 * Reads message-center counts for four types: 105 and 106 together drive the follow icon, 103
	 * the @-me icon, 102 the posts icon. On someone else's profile all three icons are null, so
	 * nothing changes.
	 */
	public void setShowNewIcon() {
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		int guanZhuNumA = mgr.getMsgIconNum(105);
		int guanZhuNumB = mgr.getMsgIconNum(106);
		int atWoNum = mgr.getMsgIconNum(103);
		int shuoshuoNum = mgr.getMsgIconNum(102);
		if (guanZhuNumA + guanZhuNumB > 0 && myGuanZhuNew != null) {
			myGuanZhuNew.setVisibility(View.VISIBLE);
		} else if (myGuanZhuNew != null) {
			myGuanZhuNew.setVisibility(View.GONE);
		}

		if (atWoNum > 0 && atWoNew != null) {
			atWoNew.setVisibility(View.VISIBLE);
		} else if (atWoNew != null) {
			atWoNew.setVisibility(View.GONE);
		}

		if (shuoshuoNum > 0 && myShuoShuoNew != null) {
			myShuoShuoNew.setVisibility(View.VISIBLE);
		} else if (myShuoShuoNew != null) {
			myShuoShuoNew.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the top-right button, whose click opens BBSActivityNew, unless the AppController flag
	 * is "1".
	 */
	private void initRightTopImgBtn(Intent intent) {
		intent.getStringExtra(COME_FROM);

		ImageButton rightImageBtn = getRightImageBtn();
		rightImageBtn.setVisibility(View.VISIBLE);
		rightImageBtn.setImageResource(R.drawable.bbs_person_righttop);
		rightImageBtn.setOnClickListener(this);

		if ("1".equals(AppController.getInstance().getFlag())) {
			getRightImageBtn().setVisibility(View.GONE);
		}


	}

	@Override
	protected void setListener() {
		btn_bbs_guanzhu.setOnClickListener(this);
		dzgd_tv2.setOnClickListener(this);
		jingyan_ll.setOnClickListener(this);
		jifen_ll.setOnClickListener(this);
		layout_makeup_level.setOnClickListener(this);
		layout_show_level.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
	}

	/**
	 * The profile and red dots are refreshed on every resume, so changes made on screens opened
	 * from here appear on return.
	 */
	@Override
	protected void onResume() {
		getUserInfo(userName);
		setShowNewIcon();
		super.onResume();
	}

	@Override
	protected void onClickEvent(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.right_imgbtn:
			intent = new Intent(this, BBSActivityNew.class);
			startActivity(intent);
			break;
		// 关注
		case com.telsaren.lottery.R.id.btn_bbs_guanzhu:
			if (getApp().getHasLogin()) {
				// Only isFellow "1" leads to an unfollow; any other value, including "0", sends a
				// follow request.
				if (!"0".equals(isFellow) && "1".equals(isFellow)) {
					// 已经关注，可以取消关注
					doGuanZhu(DEL_FEL);
				} else {
					// 可以关注
					doGuanZhu(ADD_FELLOW);
				}
			} else {
				getApp().goToLogin(this);
			}
			break;
		// 打赏跟单
		case com.telsaren.lottery.R.id.dzgd_tv2:
			ToastManager.showShortToast(this, "此功能暂未上线！");
			break;
		// 经验
		case com.telsaren.lottery.R.id.jingyan_ll:
		case com.telsaren.lottery.R.id.layout_makeup_level:
			intent = new Intent(this, LevelDescribeActivity.class);
			startActivity(intent);
			break;
		// Passes the current userName and level, which is 1 until a profile with a non-zero rank
		// has loaded.
		case com.telsaren.lottery.R.id.layout_show_level://弹窗
			GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(
					userName, level);
			break;
		// 积分
		case com.telsaren.lottery.R.id.jifen_ll:
			// Only an empty, non-null scoreUrl shows the dialog; a null scoreUrl, as before the
			// profile loads, still opens the web page with that null url extra.
			if (scoreUrl != null && scoreUrl.equals("")) {
				showAlert();
			} else {
				intent = new Intent(this, HelpWebViewActivity.class);
				intent.putExtra("title",
						getResources().getString(R.string.score_instru));
				intent.putExtra("url", scoreUrl);
				startActivity(intent);
			}
			break;
		// 我的关注
		case com.telsaren.lottery.R.id.ll_myGuanZhu:
			// 当前程序登出状态则不进入我的关注页面
			if (getApp().getHasLogin()
					&& userName.equals(getApp().getUserInfo().getUserName())) {
				intent = new Intent(this, BBSGuanZhuContentActivity.class);
				intent.putExtra("type", "guanzhu");
				intent.putExtra("userName", userName);
				startActivity(intent);

				// Opening the follow list clears types 106 and 105, the two counts that light
				// myGuanZhuNew in setShowNewIcon.
				MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
				mgr.removeMsg(106, null);
				mgr.removeMsg(105, null);
			}
			break;
		// 我的粉丝
		case com.telsaren.lottery.R.id.ll_myfans:
			// 当前程序登出状态则不进入我的粉丝页面
			if (getApp().getHasLogin()
					&& userName.equals(getApp().getUserInfo().getUserName())) {
				intent = new Intent(this, BBSGuanZhuContentActivity.class);
				intent.putExtra("type", "fans");
				intent.putExtra("userName", userName);
				startActivity(intent);
			}
			break;
		// 我的说说--@我
		case com.telsaren.lottery.R.id.ll_atwo:
			intent = new Intent(this, AtWoActivity.class);
			intent.putExtra("userName", userName);
			startActivity(intent);
			// Clears type 103, which drives atWoNew, once the @-me screen is opened.
			MsgCenterMgr.getMsgCenterMgr().removeMsg(103,
					null);
			break;
		// 我的说说--我的收藏
		case com.telsaren.lottery.R.id.ll_myShuoshuo_shoucang:
			intent = new Intent(this, MyShuoShuoActivity.class);
			// MyShuoShuoActivity serves both owners; data_type 5 is used for the favorites rows
			// and 4 for the posts rows.
			intent.putExtra("data_type", 5);
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		// 我的说说--说说
		case com.telsaren.lottery.R.id.ll_myShuoShuo:
			intent = new Intent(this, MyShuoShuoActivity.class);
			intent.putExtra("data_type", 4);
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		// 他的说说--说说
		case com.telsaren.lottery.R.id.ll_hisShuoShuo:
			intent = new Intent(this, MyShuoShuoActivity.class);
			intent.putExtra("data_type", 4);
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		// 他的说说--他的收藏
		case com.telsaren.lottery.R.id.ll_his_shuoshuo_shoucang:
			intent = new Intent(this, MyShuoShuoActivity.class);
			intent.putExtra("data_type", 5);
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		// 他的说说--@TA
		case com.telsaren.lottery.R.id.ll_his_at:
			// The post screen opens only when checkToLogin returns true, with this user prefilled
			// under "atta".
			if (checkToLogin()) {
				intent = new Intent(this, PostBbsMessageActivity.class);
				intent.putExtra("atta", userName);
				startActivity(intent);
			}
			break;
		// 他的彩票
		case com.telsaren.lottery.R.id.ll_hiscaipiao:
			intent = new Intent(this, HisBetRecordActivity.class);
			intent.putExtra("userName", userName);
			// The goHisRecordFromHMHall flag received by this activity is passed on unchanged,
			// defaulting to false.
			intent.putExtra(
					"goHisRecordFromHMHall",
					getIntent().getBooleanExtra("goHisRecordFromHMHall", false));
			startActivity(intent);
			break;

		case com.telsaren.lottery.R.id.ll_red_envelope_jl:
			if (checkToLogin()) {
				intent = new Intent(this, RedEnvelopeListActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The builder is set non-cancelable, but the created dialog is then made cancelable and
	 * closable by an outside touch; the later calls on the dialog are what take effect.
	 */
	private void showAlert() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setCancelable(false);
		AlertDialog alertDlg = alertDialog.setIcon(R.drawable.ic_launcher)
				.setTitle(getString(R.string.warm_warning))
				.setMessage(getString(R.string.be_contrusting_now)).create();
		alertDlg.setCancelable(true);
		alertDlg.setCanceledOnTouchOutside(true);
		alertDlg.show();
	}

	/**
	 * 关注、取消关注
	 * 
	 * @param actionType
	 */
	private void doGuanZhu(final String actionType) {
		// Success means the response text is exactly "1"; anything else toasts a failure and
		// leaves isFellow and the button as they were.
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int handler_key, int transaction_id,
					int action_id, Object data) {
				BbsPersonInfoActivity.this.dismissProgressDialog();
				String result = data.toString();
				boolean workDone = false;
				try {
					workDone = "1".equals(result) ? true : false;
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (workDone) {
					if (ADD_FELLOW.equals(actionType)) {
						isFellow = "1";
						ToastManager.showShortToast(BbsPersonInfoActivity.this,
								"关注成功！");
					} else if (DEL_FEL.equals(actionType)) {
						isFellow = "0";
						ToastManager.showShortToast(BbsPersonInfoActivity.this,
								"取消关注成功！");
					}
					// The button is redrawn from isFellow: "1" gets the followed drawable and 已关注,
					// "0" gets 关注 and the saved guanzhuBg.
					if ("1".equals(isFellow)) {// 关注
						btn_bbs_guanzhu.setText("已关注");
						btn_bbs_guanzhu
								.setBackgroundResource(R.drawable.bg_btn_my_shuoshuo_cancle_attention);
					} else if ("0".equals(isFellow)) {
						btn_bbs_guanzhu.setText("关注");
						btn_bbs_guanzhu.setBackgroundDrawable(guanzhuBg);
					}
				} else {
					ToastManager.showShortToast(BbsPersonInfoActivity.this,
							"关注失败！");
				}
			}

			@Override
			public void handleError(int code, int transaction_id, int action_id,
					Object data) {
				// A transport error only closes the progress dialog; the follow state and button
				// stay unchanged.
				BbsPersonInfoActivity.this.dismissProgressDialog();
			}
		};
		// The follower is named by the stored "last_login_mblno" preference, not by the app's user
		// info.
		String loginName = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");

		// Shown before the request; both handler callbacks dismiss it.
		showProgressDialog();
		getService().doGuanZhuOtherPeople(transactionHandler, loginName,
				userName, actionType);
	}

	/**
	 * 获得他的用户信息
	 * 
	 * @param userName
	 */
	private void getUserInfo(String userName) {
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int handler_key, int transaction_id,
					int action_id, Object data) {
				BbsPersonInfoActivity.this.dismissProgressDialog();
				// Responses with a non-zero action_id are ignored apart from closing the progress
				// dialog.
				if (action_id != 0)
					return;
				String result = data.toString();
				// If the JSON lacks errorCode, it stays 0 and the else branch closes the page with
				// an empty message.
				int errorCode = 0;
				String errorString = "";
				try {
					JSONObject jsonData = new JSONObject(result);
					errorCode = jsonData.getInt("errorCode");
					errorString = jsonData.getString("errorString");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only errorCode 29000 leads to parsing the profile; any other code finishes the
				// activity and toasts errorString.
				if (errorCode == 29000) {
				    Map map = BaseJsonParser.parseJsonToMap(data.toString());
                    // An "error" entry in the same response wins over the success code: its text
                    // is shown long and the page closes.
                    if (map.get("error") != null) {
                        ToastManager.showLongToast(BbsPersonInfoActivity.this
                                .getBaseContext(), (String) map.get("error"));
                        BbsPersonInfoActivity.this.finish();
                        return;
                    }
					BbsUserInfo info = BbsContentParser
							.parseBbsUserInfo(data.toString());
					// setDataToView runs before tempUserInfo is assigned, so on the first load it
					// still sees null and records isFellowOld. Reversing these lines would leave
					// isFellowOld at "0" for good.
					if (info != null) {
						setDataToView(info);
						tempUserInfo = info;
					}
				} else {
					BbsPersonInfoActivity.this.finish();
					ToastManager.showShortToast(BbsPersonInfoActivity.this,
							errorString);
				}
			}

			@Override
			public void handleError(int code, int transaction_id, int action_id,
					Object data) {
				BbsPersonInfoActivity.this.dismissProgressDialog();
				ToastManager.showShortToast(BbsPersonInfoActivity.this,
						data.toString());
			}
		};
		showProgressDialog();
		// An empty current name is sent when the app holds no user info.
		String currentUserName = "";
		if (getApp().getUserInfo() != null) {
			currentUserName = getApp().getUserInfo().getUserName();
		}
		getService().doGetBbsUserInfo(transactionHandler, userName,
				currentUserName);
	}

	/**
	 * 数据填充到界面
	 * 
	 * @param info
	 */
	protected void setDataToView(BbsUserInfo info) {
		// The default photo is shown until Picasso finishes loading the avatar, and stays if
		// loading yields nothing.
		Picasso.with(BbsPersonInfoActivity.this)
		.load(info.getAvatarphoto())
		.placeholder(R.drawable.bbs_default_user_photo)
		.into(user_photo_iv);

		user_account.setText(info.getUsername());
		register_date.setText("注册时间：" + info.getRegdateStr());
		info.getOltime();
		credits_tv.setText(info.getScore());
		scoreUrl = info.getScoreUrl();
		// The profile's money value fills the view named exp_tv.
		exp_tv.setText(info.getMoney() + "");
		// A null or "0" rank shows the level-one visuals and leaves level unchanged. A rank such
		// as "3" must be numeric: it sets level 3 and loads the drawable named vip_img_3 by name.
		if (info.getRank() != null && !info.getRank().equals("0")) {
			level = Integer.parseInt(info.getRank());
			tv_level_text.setText(UserRankTool.getRankName(level));
			tv_level_text1.setText("级别" + UserRankTool.getRankLevel(level));
			Resources res = getResources();
			Drawable drawable = res.getDrawable(CPBCharSequenceTool
					.getResourceId("vip_img_" + info.getRank(),
							BbsPersonInfoActivity.this));
			renqi_tv.setImageDrawable(drawable);
		} else {
			tv_level_text.setText(UserRankTool.getRankName(1));
			tv_level_text1.setText("级别一");
			Resources res = getResources();
			Drawable drawable = res.getDrawable(CPBCharSequenceTool
					.getResourceId("vip_img_1",
							BbsPersonInfoActivity.this));
			renqi_tv.setImageDrawable(drawable);
		}

		// 已登入且是本人时不能关注自己
		if (ll_hisShuoShuo == null || getApp().getHasLogin()
				&& userName.equals(getApp().getUserInfo().getUserName())) {
			// 什么都不做
		} else {
			// 根据isFellow，设置关注此人按钮的方式,1表示已经关注
			isFellow = info.getIsFellow();// 是否关注（0未关注，1是已关注）
			// The baseline is set only on the first load, so a follow change counts for the
			// whole visit.
			if (tempUserInfo == null) {
				isFellowOld = isFellow;
			}
			// The current follow value is also kept as the button's tag.
			btn_bbs_guanzhu.setTag(isFellow);
			btn_bbs_guanzhu.setVisibility(View.VISIBLE);

			showDZGD(false);

			// Only "1" changes the background; "0" just resets the text, keeping whatever
			// background the button currently has.
			if ("1".equals(isFellow)) {// 关注
				btn_bbs_guanzhu.setBackgroundResource(R.drawable.bg_btn_my_shuoshuo_cancle_attention);
				btn_bbs_guanzhu.setText("已关注");
			} else if ("0".equals(isFellow)) {
				btn_bbs_guanzhu.setText("关注");
			}

			ImageView newIcon = (ImageView) ll_hisShuoShuo
					.findViewById(com.telsaren.lottery.R.id.new_icon);
			Integer newNum = info.getIsArticle();
			// A missing count counts as 0, both for the icon and for newItemNum.
			newNum = newNum == null ? 0 : newNum;
			if (newIcon != null && newNum > 0) {
				newIcon.setVisibility(View.VISIBLE);
			} else {
				newIcon.setVisibility(View.GONE);
			}

			// ll_hisCaipiao is inflated in the same branch as ll_hisShuoShuo, so it is set
			// whenever this block runs.
			newIcon = (ImageView) ll_hisCaipiao.findViewById(com.telsaren.lottery.R.id.new_icon);
			Integer newCount = info.getIsNewSch();
			newCount = newCount == null ? 0 : newCount;
			if (newIcon != null && newCount > 0) {
				newIcon.setVisibility(View.VISIBLE);
			} else {
				newIcon.setVisibility(View.GONE);
			}
			// For example, 2 new posts and 1 new bet record give 3, which stops toSetResult from
			// sending 116.
			newItemNum = newNum + newCount;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.left_button://--titlebar返回按钮
			// The result is set before finish so the caller receives it.
			toSetResult();
			finish();
			break;
		default:
			onClickEvent(v);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key reports the same result as the title back button before finishing.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			toSetResult();			
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void toSetResult(){
		// A result is set only when nothing new is pending or the follow state changed. A change,
		// say "0" to "1", returns 117 with userName. Otherwise 116 is returned and hasNewicon is
		// always true, because that branch is reached only with newItemNum 0. With no change and
		// newItemNum 3, no result is set.
		if(newItemNum==0 ||!isFellowOld.equals(isFellow)){
			Intent response = new Intent();
			response.putExtra("userName", userName);
			if (!isFellowOld.equals(isFellow)) {
				this.setResult(117, response);
			} else {
				response.putExtra("hasNewicon", newItemNum == 0 ? true : false);
				this.setResult(116 , response);
			}
		}
	}
	
	private void showDZGD(boolean isShow) {
		// With false, dzgd_tv2 is left exactly as it is.
		if(isShow){
			dzgd_tv2.setVisibility(View.VISIBLE);
			dzgd_tv2.setText(getString(R.string.dzgd_string));
		}
	}

	
}

/*
 * Screen that shows which account will be handed to an external game app, then launches that app
 * with the account's cookie. onCreate stores the "HandicapWin" intent flag in the static
 * isHandicapWin, which both showLoginState (icon and label) and the static startGame (target
 * component) read. Each onResume starts a server login check and renders the current state at
 * once, then renders again when the check's callback answers. OK launches the game only when
 * checkToLogin returns true, and the change link opens LoginActivity with "fromGame" set.
 */
package com.soldaro.pay.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

public class AuthGameActivity extends BaseActivity {

	//通用游戏平台activity
	static public String gameActivity = "MainActivity";
	/**
	 * For the default target, startGame joins this package, a dot and gameActivity, so
	 * gameActivity must stay a name relative to this package.
	 */
	static public String gamePackage = "com.telsaren.game";
	
	/**
	 * Unlike gameActivity, this name is passed to ComponentName unchanged, so it must be fully
	 * qualified.
	 */
	static public String handicapWinActivity = "com.handicapwin.community.activity.mine.UserLoginActivity";//在此填入游戏包中的主Activity名
	static public String handicapWinPackage = "com.handicapwin.community";//游戏的包名
	/**
	 * Static and rewritten by every onCreate, so the most recently created instance decides the
	 * target of every later startGame call, including calls made with another Activity.
	 */
	static boolean isHandicapWin = false;
	
	private ImageView user_photo_iv;
	private TextView user_account;
	private TextView tv_change;
	private Button btn_ok;
	
	String cookie;
	
	private ImageView ivSanLoginPic;//第3方登陆的图标
	private TextView tvSanLoginText;//第3方登陆的文字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_auth_activity);
		super.getCenterTextView().setText(this.getResources().getString(R.string.game_auth));
		
		// Defaults to false when the extra is absent, which selects the default game package.
		isHandicapWin = getIntent().getBooleanExtra("HandicapWin", false);//是否启动盘赢平台
		
		initView();
	
	}
	
	/**
	 * Must run in onCreate, before onResume, because showLoginState dereferences every view bound
	 * here.
	 */
	private void initView(){
		user_photo_iv = (ImageView)findViewById(com.telsaren.lottery.R.id.user_photo_iv);
		ivSanLoginPic = (ImageView)findViewById(com.telsaren.lottery.R.id.ivSanLoginPic);
		user_account = (TextView)findViewById(com.telsaren.lottery.R.id.user_account);
		tv_change = (TextView)findViewById(com.telsaren.lottery.R.id.tv_change);
		tvSanLoginText = (TextView)findViewById(com.telsaren.lottery.R.id.tvSanLoginText);
		tv_change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// After LoginActivity returns, onResume runs initData again, so this screen
				// refreshes with the new account.
				intent.putExtra("fromGame", true);
				intent.setClass(AuthGameActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		
		btn_ok = (Button)findViewById(com.telsaren.lottery.R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkToLogin())
					startGame(AuthGameActivity.this);
			}
		});
	}
	
	
	/**
	 * The callback ignores the UserInfo it gets; showLoginState reads the login state back from
	 * the application singleton.
	 */
	private void checkLoginCookie(){
		/*
	 	登录后判断cookie
	 	
	  		前置条件  用户登录成功，并写入了cookie或从网络获取的用户信息有效
	  		过程   根据用户id, 向服务器发用户信息请求
	  		成功：cookie有效(用户信息数据有效)
	  		失败：Cookie过期（用户信息数据无效）
		 */
		final CustomLoadingProgressDialog loadingProgressDialog = CustomLoadingProgressDialog.createDialog(this);
		LotteryApplication.CheckLoginCallBack callback = new LotteryApplication.CheckLoginCallBack() {
			@Override
			public void onStart() {
				loadingProgressDialog.show();
			}
			@Override
			public void onBack(UserInfo rInfo) {
				loadingProgressDialog.dismiss();
				showLoginState();
			}
		};
		getApp().checkLoginFromServer(callback);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Done in onResume rather than onCreate so that coming back from LoginActivity refreshes
		// the account shown.
		initData();
		
	}
	
	private void initData(){
		
		checkLoginCookie();
		// Runs right after the check starts, so the cached state is shown first and replaced when
		// onBack fires.
		showLoginState();
	}
	
	private void showLoginState(){
		if(isHandicapWin){//啟動游戏的是盘赢平台
			ivSanLoginPic.setImageResource(R.drawable.shequlogin);
			tvSanLoginText.setText("赢盘时机");
		}else{
			ivSanLoginPic.setImageResource(R.drawable.my365_gamezone_dcqb);
			tvSanLoginText.setText("夺宝奇兵");
		}
		
		if(LotteryApplication.getInstace().getHasLogin()){
			UserInfo uif = LotteryApplication.getInstace().getUserInfo();
			ImageFetcher imageLoader = new ImageFetcher(this,user_photo_iv.getWidth(),user_photo_iv.getHeight());
			imageLoader.loadImage(uif.getPhotoPath(), user_photo_iv);
			user_account.setText(uif.getUserName());
			tv_change.setText(this.getResources().getString(R.string.game_changelogin));
			tv_change.setVisibility(View.VISIBLE);
			btn_ok.setText(this.getResources().getString(R.string.ok));
		}else{
			user_account.setText(this.getResources().getString(R.string.unlogged));
			btn_ok.setText(this.getResources().getString(R.string.game_login));
			// INVISIBLE rather than GONE keeps the link's space in the layout, so the layout does
			// not shift between the two states.
			tv_change.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Static so other screens can launch the game with their own Activity; it depends on
	 * isHandicapWin having been set by an earlier onCreate.
	 */
	public static void startGame(Activity act){
		// Read before the try block and put into the "authcookie" extra as is, even when null.
		String cookie = getCookie();
		try{
			ComponentName comp;
			if(isHandicapWin){
				comp = new ComponentName(handicapWinPackage, handicapWinActivity);
			}else{
				comp = new ComponentName(gamePackage, gamePackage +"."+gameActivity);		
			}
			Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("authcookie",cookie);//传递cookie
            intent.putExtras(bundle);
			intent.setComponent(comp);
			act.startActivity(intent);
			// Reached only after startActivity returns, so when no app handles the component the
			// caller stays open and a toast explains why.
			act.finish();
		}catch(ActivityNotFoundException ex){  
			Toast.makeText(act, "目标手机没有安装对应的apk软件", Toast.LENGTH_LONG).show();  
			PalLog.e("TAG", "Activity Not found!!!!!");
        }catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getCookie(){
		return LotteryApplication.getInstace().getCookieSecondTime();
	}
}

/*
 * Shows a screen before handing off to an external app. It displays the current login state, lets
 * the user switch accounts through LoginActivity, and on confirm launches one of two external
 * activities with the cookie as an extra. onCreate reads the "HandicapWin" extra into a static
 * flag and builds the views. Each onResume starts a server login check and redraws the state, then
 * redraws again when the check answers. The static startGame reads the same flag, so the chosen
 * target follows the most recently created instance.
 */
package com.telsaren.lottery.auth;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;

public class AuthGameActivity extends BaseActivity {
    private TextView user_account, tv_change, tvSanLoginText;
    private ImageView user_photo_iv, ivSanLoginPic;
    private Button btn_ok;
    String cookie;
    public static String gameActivity = "MainActivity";
    public static String gamePackage = "com.telsaren.game";
    public static String handicapWinPackage = "com.handicapwin.community";
    public static String handicapWinActivity = "com.handicapwin.community.activity.mine.UserLoginActivity";
    /**
     * This is static, so it outlives the instance. Every onCreate overwrites it, and startGame
     * reads whatever value was stored last.
     */
    static boolean isHandicapWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_auth_activity);
        super.getCenterTextView().setText(getResources().getString(R.string.game_auth));
        Intent intent = getIntent();
        boolean isFromHandicapWin = intent.getBooleanExtra("HandicapWin", false);
        // Both showLoginState, for the label and icon, and startGame, for the target component,
        // read this value later.
        isHandicapWin = isFromHandicapWin;
        initView();
    }

    private void initView() {
        user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
        ivSanLoginPic = (ImageView) findViewById(R.id.ivSanLoginPic);
        user_account = (TextView) findViewById(R.id.user_account);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tvSanLoginText = (TextView) findViewById(R.id.tvSanLoginText);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("fromGame", true);
                i.setClass(AuthGameActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startGame finishes this screen once the launch succeeds.
                if (checkToLogin()) {
                    startGame(AuthGameActivity.this);
                }
            }
        });
    }

    /**
     * The dialog shows from onStart and hides in onBack, and onBack also redraws the screen with
     * the state the server check left behind.
     */
    private void checkLoginCookie() {
        final CustomLoadingProgressDialog dialog = CustomLoadingProgressDialog.createDialog(this);
        LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {
            @Override
            public void onStart() {
                dialog.show();

            }

            @Override
            public void onBack(UserInfo userInfo) {
                dialog.dismiss();
                showLoginState();

            }
        };
        getApp().checkLoginFromServer(callBack);

    }

    private void initData() {
        // The check runs asynchronously, so showLoginState below draws the cached state at once
        // and runs a second time from onBack.
        checkLoginCookie();
        showLoginState();
    }

    private void showLoginState() {
        if(isHandicapWin){
            ivSanLoginPic.setImageResource(R.drawable.shequlogin);
            tvSanLoginText.setText("赢盘时机");
        }else {
            ivSanLoginPic.setImageResource(R.drawable.my365_gamezone_dcqb);
            tvSanLoginText.setText("夺宝奇兵");
        }
        if (LotteryApplication.getInstace().getHasLogin()) {
            UserInfo info = LotteryApplication.getInstace().getUserInfo();
            // On the first onResume the view has not been laid out yet, so its width and height
            // are still 0 here.
            ImageFetcher mImageFetcher = new ImageFetcher(AuthGameActivity.this, user_photo_iv.getWidth(), user_photo_iv.getHeight());
            mImageFetcher.loadImage(info.getPhotoPath(), user_photo_iv);
            user_account.setText(info.getUserName());
            tv_change.setText(getResources().getString(R.string.game_changelogin));
            tv_change.setVisibility(View.VISIBLE);
            btn_ok.setText(getResources().getString(R.string.ok));
        } else {
            user_account.setText(getResources().getString(R.string.unlogged));
            btn_ok.setText(getResources().getString(R.string.game_login));
            // INVISIBLE keeps the view's space in the layout, so the rows do not shift when the
            // user logs in.
            tv_change.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from LoginActivity after an account switch
        // refreshes the displayed user.
        initData();
    }

    /**
     * Launches an explicit component in another package. The game target resolves to
     * "com.telsaren.game.MainActivity". The cookie travels as the "authcookie" extra.
     */
    public static void startGame(Activity context) {
        // The cookie comes from the application and is placed in the Bundle unchanged.
        String sequence = getCookie();
        try {
            ComponentName componentName = null;
            // The second target's activity constant is already a full class name, while the game
            // target joins the package and the activity name.
            if(isHandicapWin){
                componentName = new ComponentName(handicapWinPackage, handicapWinActivity);
            }else {
                componentName = new ComponentName(gamePackage, gamePackage + "." + gameActivity);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("authcookie", sequence);
            intent.putExtras(bundle);
            intent.setComponent(componentName);
            context.startActivity(intent);
            // finish runs only after startActivity returns, so if startActivity throws, this
            // screen stays open.
            context.finish();
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "目标手机没有安装对应的apk软件", Toast.LENGTH_LONG).show();
            PalLog.e("TAG", "Activity Not found!!!!!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCookie() {
        return LotteryApplication.getInstace().getCookieSecondTime();
    }
}

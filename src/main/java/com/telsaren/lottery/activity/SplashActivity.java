/*
 * Runs the app's start sequence: it closes a duplicate launcher entry, makes sure the camera,
 * storage and phone-state permissions are held, tries to restore the login, then asks the server
 * which home screen to open. initData posts a message to myHandler, and login runs only once all
 * three permissions are held. The login reply handler stores the user in LotteryApplication and
 * then goes on to getLotteryControl, on success and on error alike. The gcFlag in that reply picks
 * CJCPBaoHomePageActivity or startMainActivity, which in turn picks the guide, the shop selection
 * or the main screen. A failed control request shows a retry dialog that starts again at login.
 */
package com.telsaren.lottery.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.push.PushStartStop;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.NetWorkUtil;
import com.telsaren.newlottery.util.ParseXMLtoBaiduChannel;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends SubBaseActivity implements
        EasyPermissions.PermissionCallbacks {

    public final static int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    private ParseXMLtoBaiduChannel pxbc;

    /**
     * Both are read from preferences in initData and decide whether a second start message is
     * posted and whether startMainActivity shows the guide.
     */
    private boolean hasGuided = false;
    private boolean addLts = false;
    private CaipiaoService mCaipiaoService;

    /**
     * Base of a preference key; initData appends the app's version name so the first-run mark is
     * kept per version.
     */
    private String ltsFlag = "addlts";

    /**
     * All three must be held before login runs; setPermission2 checks and requests them together.
     */
    String[] perms = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Obtained before super.onCreate, so the instance exists before the base class runs its
        // own setup.
        pxbc = ParseXMLtoBaiduChannel.getInstance(getApplicationContext());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When a launcher tap lands in a task that already has other activities, this instance
        // closes at once so those screens stay in front and the start sequence does not run again.
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // Tags the statistics with the channel held by ParseXMLtoBaiduChannel.
        StatService.setAppChannel(SplashActivity.this, ParseXMLtoBaiduChannel.baiduChannel, true);
        // 检查并申请所需权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // for Android 6.0
            // On Android 6.0 and later, missing permissions are requested here, and the answer
            // comes back through onPermissionsGranted or onPermissionsDenied.
            boolean permission = setPermission2();
            if (!permission) {
            }
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadViewLayout() {
        // The title bar is hidden before the layout is set, so the splash fills the screen.
        setTitleViewVisibility(false);
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void onClickEvent(View v) {

    }


    @Override
    protected void initData() {
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        hasGuided = PreferencesSaver.getBooleanAttr(this, "guideConfig");

        try {
            PackageInfo packageInfo = SplashActivity.this.getPackageManager().getPackageInfo(
                    SplashActivity.this.getPackageName(), 0);
            // For example, version name V gives the key "addltsV"; if the package lookup fails,
            // the key stays "addlts".
            ltsFlag += "" + packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        addLts = PreferencesSaver.getBooleanAttr(this, ltsFlag);

        // Both flags are set to true after being read, so startMainActivity takes its main-screen
        // branch and the second post below does not happen.
        hasGuided = true;
        addLts = true;
        // The logo check runs only for these two channel constants.
        if (CaipiaoProtocal.CHANDLE_AK_ID_YY116.equals(ParseXMLtoBaiduChannel.baiduChannel)
                || CaipiaoProtocal.CHANDLE_AK_ID_YY117.equals(ParseXMLtoBaiduChannel.baiduChannel)) {
            doCheckIsShowLogo();
        }

        // Starts the flow; myHandler holds it back until the permissions are granted.
        myHandler.sendEmptyMessage(0);
        if (!hasGuided) {
            myHandler.sendEmptyMessage(0);
        }
    }

    private boolean setPermission2() {
        // Returns true only when all three permissions are held. Otherwise it requests all three
        // with the rationale string and request code 0, and returns false.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 0, perms);
            return false;
        }

    }

    private void startAppSettings() {
        // Opens the system details page for this fixed package name; the return is handled in
        // onActivityResult.
        Uri packageURL = Uri.parse("package:com.telsaren.lottery");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURL);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings page: the start goes on once the permissions are held there.
        if (EasyPermissions.hasPermissions(this, perms)) {
            myHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void doCheckIsShowLogo() {
        TransactionHandler myHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int service, int task, int result,
                                      Object userData) {
                // The logo is made visible only when the call returned result 0 and the reply
                // equals the string "1"; handleError does nothing, so a failed call leaves the
                // layout as it is.
                if (result == 0) {
                    if (userData.toString() != null && userData.equals("1")) {
                        ImageView logoIv = (ImageView) findViewById(R.id.logo_iv);
                        if (logoIv != null) {
                            logoIv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void handleError(int service, int task, int httpErrorCode,
                                    Object errorObject) {
            }
        };
        getService().doCheckIsShowSplashAboveLogo(myHandler);
    }

    private void goToGuide() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, GuiderActivity.class);
        startActivity(mIntent);
        // Finishing keeps the back button from returning to the splash.
        finish();
    }

    private void login() {
        // The check request is sent only when a cookie is stored; its reply goes to mHandler.
        String cookie = LotteryApplication.getInstace().getCookie();
        if (cookie != null) {
            mCaipiaoService.doCheckLogin(mHandler, cookie);
        }
        // Marks the normal login path; thirdPlatFormlogin sets the same key to false.
        PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
    }


    /**
     * 使用本地保存的第三方平台登录记录自动登录。
     */
    private void thirdPlatFormlogin() {
        HashMap params = PreferencesSaver.getThirdPlatFormRecrd(SplashActivity.this);
        // Needs a network connection and non-empty thirdform and id entries in the saved record.
        if (NetWorkUtil.checkNetworkState(SplashActivity.this) && !TextUtils.isEmpty((CharSequence) params.get("thirdform")) && !TextUtils.isEmpty((CharSequence) params.get("id"))) {
            PalLog.i("LHF", "thirdPlatFormlogin:params" + params.toString());
            mCaipiaoService.doPhoneThirdLogin(mHandler2, params);
            PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", false);
        }
    }

    private void startMainPage() {
        getLotteryControl();
    }

    private void startMainActivity() {
        // On the first run under this version key, the default shortcuts are written and the key
        // is marked before the guide opens instead of the main screen.
        if (!addLts) {
            initDefaultData();
            PreferencesSaver.setBooleanAttr(this, ltsFlag, true);
            goToGuide();
            return;
        }

        PreferencesSaver
                .setBooleanAttr(this, "AutoLvShow", true);
        // Without a stored caidian id, the user picks a lottery shop before reaching MainActivity.
        if (TextUtils.isEmpty(LotteryApplication.getInstace().getCaidianId())) {
            startActivity(new Intent(this, SelectLotteryShopActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Removes the splash from the back stack once the next screen is started.
        finish();
    }

    private void startCJCPbaoHomePageActivity() {
        startActivity(new Intent(this, CJCPBaoHomePageActivity.class));
        finish();
    }

    /**
     * Every message re-checks all three permissions. If any is missing, it asks again and stops,
     * and onPermissionsGranted or the return from the settings page posts a fresh message once all
     * are held, so login runs only once all are granted.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!setPermission2()) {
                    return;
                }
            }
            login();
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastManager.showLongToast(SplashActivity.this, "已获取读取权限");
        // With one still denied, asking again would be answered at once by the same denial.
        if (EasyPermissions.hasPermissions(this, this.perms)) {
            myHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If any permission is still missing, the user is sent to this app's settings page, without
        // asking again.
        if (!EasyPermissions.hasPermissions(this, this.perms)) {
            ToastManager.showShortToast(SplashActivity.this, "没有获取读取权限,请设置");
            startAppSettings();
            return;
        }
    }

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int service, int task, int result,
                                  Object userData) {
            // Only result 0 is parsed, and the user counts as logged in only when the reply's
            // success field is true.
            if (result == 0) {
                Map<String, Object> map = BaseJsonParser
                        .parseJsonToMap(userData.toString());
                if (map != null) {
                    Boolean isLoginSuccess = (Boolean) map.get("success");
                    if (isLoginSuccess) {
                        LotteryApplication application = (LotteryApplication) getApplication();
                        application.setHasLogin(true);
                        // 设置用户信息
                        JSONObject obj;
                        try {
                            obj = new JSONObject(userData.toString());
                            // The info field holds the user JSON; if it is missing, the
                            // JSONException is caught and hasLogin stays set without user info.
                            String userInfoJsonStr = obj.getString("info");
                            UserInfo userInfo = BaseJsonParser
                                    .parseUserInfo(userInfoJsonStr);
                            if (userInfo != null) {
                                LotteryApplication app = (LotteryApplication) getApplication();
                                app.setUserInfo(userInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            // Every reply moves on to getLotteryControl, whether logged in or not.
            startMainPage();
        }

        @Override
        public void handleError(int service, int task, int httpErrorCode,
                                Object errorObject) {
            // A failed request shows a toast and the start goes on without a login.
            ToastManager.showShortToast(SplashActivity.this, "自动登录失败");
            startMainPage();
        }
    };

    /**
     * Handles the third-party login reply the same way as mHandler, and also clears the stored
     * last_login_pswd once the user info has been read.
     */
    TransactionHandler mHandler2 = new TransactionHandler() {
        @Override
        public void handleMessage(int service, int task, int result,
                                  Object userData) {
            if (result == 0) {
                Map<String, Object> map = BaseJsonParser
                        .parseJsonToMap(userData.toString());
                if (map != null) {
                    Boolean isLoginSuccess = (Boolean) map.get("success");
                    if (isLoginSuccess) {
                        LotteryApplication application = (LotteryApplication) getApplication();
                        application.setHasLogin(true);
                        // 设置用户信息
                        JSONObject obj;
                        try {
                            obj = new JSONObject(userData.toString());
                            String userInfoJsonStr = obj.getString("info");
                            UserInfo userInfo = BaseJsonParser
                                    .parseUserInfo(userInfoJsonStr);
                            if (userInfo != null) {
                                LotteryApplication app = (LotteryApplication) getApplication();
                                app.setUserInfo(userInfo);
                            }

                            // Reached only when reading the info field threw no exception.
                            PreferencesSaver.removeStringAttr(SplashActivity.this, "last_login_pswd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            startMainPage();
        }

        @Override
        public void handleError(int service, int task, int httpErrorCode,
                                Object errorObject) {
            ToastManager.showShortToast(SplashActivity.this, "自动登录失败");
            startMainPage();
        }
    };

    /**
     * Called once per version key, before the guide opens.
     */
    protected void initDefaultData() {
        setKuaiJieDefaultItems();
    }

    /**
     * 设置默认快捷入口
     */
    private void setKuaiJieDefaultItems() {
        // Writes these four codes, in this order, under the kuaijie_feature key.
        ArrayList<String> defaultItems = new ArrayList<String>();
        defaultItems.add("jczq");
        defaultItems.add("ssq");
        defaultItems.add("lts");
        defaultItems.add("jc_dzzj");
        PreferencesSaver.putStrList(this,
                "kuaijie_feature", defaultItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics service can time this page.
        StatService.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void getLotteryControl() {
        getApp().getCaipiaoService().getLotteryControl(new TransactionHandler() {
            @Override
            public void handleMessage(int service, int task, int result,
                                      Object userData) {
                try {
                    JSONObject jsonObject = new JSONObject(userData.toString());
                    // A reply without gcFlag throws JSONException and ends in the retry dialog.
                    String gcFlag = jsonObject.getString("gcFlag");
                    // The flag is stored globally before any screen is chosen.
                    AppController.getInstance().setFlag(gcFlag);
                    // "1" opens the CJCPBao home page and "2" goes through startMainActivity; any
                    // other value starts neither screen.
                    if ("1".equals(gcFlag)) {
                        startCJCPbaoHomePageActivity();
                    } else if ("2".equals(gcFlag)) {
                        startMainActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog();
                }
            }

            @Override
            public void handleError(int service, int task, int httpErrorCode,
                                    Object errorObject) {
                // A network error shows the same retry dialog as a bad reply.
                showDialog();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user can only retry. The retry runs login, which
     * always ends in getLotteryControl.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("网络请求失败，请重试！")
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        login();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void startServiceforPush() {
        // Starts push on a separate thread with the application context, so the main thread is not
        // held up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushStartStop.getStartStop(SplashActivity.this.getApplicationContext()).start();
            }
        }).start();
    }


}

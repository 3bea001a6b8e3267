/*
 * Runs the app's start screen. It checks that the camera, storage and phone-state permissions are
 * held, tries an automatic login, asks the server which home page to open, and then finishes.
 * Message 0 on myHandler starts the login. initData sends it, and so do the permission callbacks
 * and the return from the settings page once every permission is held. Both login handlers go on
 * to getLotteryControl whatever the login result, and the gcFlag it returns chooses the home
 * activity. If that control request fails, a dialog appears whose button runs the login again.
 */
package com.soldaro.pay.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.NetWorkUtil;
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.push.PushStartStop;
import com.soldaro.system.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends SubBaseActivity implements EasyPermissions.PermissionCallbacks {

    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    private boolean hasGuided = false;

    private boolean addLts = false;
    /**
     * initData appends the version name to this key, so the "first start" flag is stored
     * separately for each app version.
     */
    private String ltsFlag = "addlts";

    private CaipiaoService mCaipiaoService;

    private ParseXMLtoBaiduChannel pxbc;

    /**
     * On API 23 and above, all three permissions must be held before login runs. setPermission2
     * and the permission callbacks always check this whole array.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pxbc is set before super.onCreate, so it is already available to any code the base class
        // runs during its own onCreate.
        pxbc = ParseXMLtoBaiduChannel.getInstance(getApplicationContext());
        super.onCreate(savedInstanceState);
        Intent mainIntent = getIntent();
        // If the app already has a task and the launcher starts it again, this new splash instance
        // closes at once and the existing task is left as it is.
        if (!isTaskRoot()) {
            if (mainIntent != null && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = mainIntent.getAction();
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        // Reports the channel read by pxbc to Baidu statistics.
        StatService.setAppChannel(SplashActivity.this, pxbc.baiduChannel, true);
        // Runtime permissions exist only from API 23. Below that they are granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            setPermission2();
        }
    }

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        setContentView(R.layout.splash_activity);

    }

    @Override
    protected void findView() {
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        hasGuided = PreferencesSaver.getBooleanAttr(SplashActivity.this, "guideConfig");
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The key becomes "addlts" followed by the version name, so a new version reads a key
            // that has never been set. If the package lookup fails, the key stays as plain
            // "addlts".
            ltsFlag = ltsFlag + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addLts = PreferencesSaver.getBooleanAttr(this, ltsFlag);

        hasGuided = true;
        addLts = true;

        // Only these two channels ask the server whether to show the logo on the splash screen.
        if (CaipiaoProtocal.CHANDLE_AK_ID_YY116.equals(pxbc.baiduChannel)
                || CaipiaoProtocal.CHANDLE_AK_ID_YY117.equals(pxbc.baiduChannel)) {
            doCheckIsShowLogo();
        }

        // Starts the login path through myHandler, which checks the permissions first.
        myHandler.sendEmptyMessage(0);
        if(!hasGuided){
            myHandler.sendEmptyMessage(0);
        }

    }

    private void doCheckIsShowLogo() {
        TransactionHandler mHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int whatCallBack, int actionCategory, int errorCode, Object data) {
                // The logo appears only for a success code with data equal to the string "1".
                // Otherwise it stays hidden, and handleError does nothing.
                if (errorCode == 0 && data.toString() != null && data.equals("1")) {
                    ImageView logo = (ImageView) findViewById(com.telsaren.lottery.R.id.logo_iv);
                    if (logo != null)
                        logo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void handleError(int whatCallBack, int actionCategory, int errorCode, Object errorMsg) {

            }
        };
        getService().doCheckIsShowSplashAboveLogo(mHandler);
    }

    private void goToGuide() {
        Intent intent = new Intent();
        intent.setClass(this, GuiderActivity.class);
        startActivity(intent);
        finish();
    }

    private void login() {
        String cookie = LotteryApplication.getInstace().getCookie();
        // With no stored cookie, no login check is sent. KEY_IS_NORMALPLATFORM is set to true
        // either way.
        if (cookie != null) {
            mCaipiaoService.doCheckLogin(mHandler, cookie);
        }
        PreferencesSaver.setBooleanAttr(SplashActivity.this, "KEY_IS_NORMALPLATFORM", true);
    }

    private void thirdPlatFormlogin() {
        HashMap<String, String> params = PreferencesSaver.getThirdPlatFormRecrd(SplashActivity.this);
        if (NetWorkUtil.checkNetworkState(SplashActivity.this)) {
            // The third-party login is sent only when the network is up and both "thirdform" and
            // "id" are stored and not empty. It then sets KEY_IS_NORMALPLATFORM to false.
            if (TextUtils.isEmpty(params.get("thirdform")) == false && TextUtils.isEmpty(params.get("id")) == false) {
                PalLog.i("LHF","thirdPlatFormlogin:params"+params.toString());
                mCaipiaoService.doPhoneThirdLogin(mHandler2, params);
                PreferencesSaver.setBooleanAttr(SplashActivity.this, "KEY_IS_NORMALPLATFORM",false);
            }
        }
    }

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int actionCategory,
                                  int errorCode, Object data) {
            // 登录成功
            if (errorCode == 0) {
                Map<String, Object> map = BaseJsonParser
                        .parseJsonToMap(data.toString());
                // A reply counts as logged in only when errorCode is 0 and its "success" field is
                // true. The user info is then parsed from the "info" field and stored in the
                // application.
                if (map != null) {
                    boolean isSession = (Boolean) map.get("success");
                    if (isSession) {
                        ((LotteryApplication) getApplication()).setHasLogin(true);
                        // json解析返回值
                        try {
                            JSONObject jObj = new JSONObject(data.toString());
                            String info = jObj.getString("info");
                            if (info != null) {
                                UserInfo userInfo = BaseJsonParser.parseUserInfo(info);
                                if (userInfo != null) {
                                    ((LotteryApplication) getApplication()).setUserInfo(userInfo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Reached for every reply, logged in or not, so the start goes on whether or not the
            // login worked.
            startMainPage();
        }

        @Override
        public void handleError(int whatCallBack, int actionCategory, int errorCode, Object errorMsg) {
            ToastManager.showShortToast(SplashActivity.this, "自动登录失败");
            startMainPage();
        }
    };
    TransactionHandler mHandler2 = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int actionCategory,
                                  int errorCode, Object data) {
            // 登录成功
            if (errorCode == 0) {
                Map<String, Object> map = BaseJsonParser
                        .parseJsonToMap(data.toString());
                if (map != null) {
                    boolean isSession = (Boolean) map.get("success");
                    if (isSession) {
                        ((LotteryApplication) getApplication()).setHasLogin(true);
                        // json解析返回值
                        try {
                            JSONObject jObj = new JSONObject(data.toString());
                            String info = jObj.getString("info");
                            if (info != null) {
                                UserInfo userInfo = BaseJsonParser.parseUserInfo(info);
                                if (userInfo != null) {
                                    ((LotteryApplication) getApplication()).setUserInfo( userInfo);
                                }
                                // Once "info" is present, the "last_login_pswd" entry is removed.
                                PreferencesSaver.removeStringAttr(SplashActivity.this,"last_login_pswd");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            startMainPage();
        }

        @Override
        public void handleError(int whatCallBack, int actionCategory, int errorCode, Object errorMsg) {
            ToastManager.showShortToast(SplashActivity.this, "自动登录失败");
            startMainPage();
        }
    };

    private void startMainPage() {
        getLotteryControl();
    }

    private void startMainActivity() {
        // On the first start of this version, default quick-entry items are stored, the version is
        // marked and the guide is shown. Otherwise the home page opens.
        if (!addLts) {
            initDefaultData();
            PreferencesSaver.setBooleanAttr(this, ltsFlag, true);
            goToGuide();
        } else {
            PreferencesSaver.setBooleanAttr(this, "AutoLvShow", true);
            // Without a caidian id, SelectLotteryShopActivity opens instead of MainActivity.
            if (TextUtils.isEmpty(LotteryApplication.getInstace().getCaidianId())) {
                startActivity(new Intent(this, SelectLotteryShopActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    private void startCJCPbaoHomePageActivity() {
        Intent intent = new Intent(this,CJCPBaoHomePageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 得到应用场景状态，启动首页
     */
    private void getLotteryControl(){
        getApp().getCaipiaoService().getLotteryControl(new TransactionHandler() {
            @Override
            public void handleMessage(int whatCallBack, int actionCategory, int errorCode, Object data) {
                try {
                    JSONObject jobj = new JSONObject(data.toString());
                    // The flag is stored in AppController before the branch runs. "1" opens
                    // CJCPBaoHomePageActivity, "2" goes through startMainActivity, and any other
                    // value opens nothing.
                    String gcFlag = jobj.getString("gcFlag");
                    AppController.getInstance().setFlag(gcFlag);
                    if ("1".equals(gcFlag)){
                        startCJCPbaoHomePageActivity();
                    }else if ("2".equals(gcFlag)){
                        startMainActivity();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no gcFlag is treated the same as a failed
                    // request.
                    e.printStackTrace();
                    showDialog();
                }
            }

            @Override
            public void handleError(int whatCallBack, int actionCategory, int errorCode, Object errorMsg) {
                showDialog();
            }
        });
    }

    /**
     * The dialog can't be cancelled, so the button is the only way out. It repeats the login,
     * which always ends in the control request.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("网络请求失败，请重试！")
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        login();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void initDefaultData() {
        setKuaiJieDefaultItems();

    }

    private void setKuaiJieDefaultItems() {
        ArrayList<String> keys = new ArrayList<String>();

        // These keys are stored under "kuaijie_feature" in this order.
        keys.add("jczq");
        keys.add("ssq");
        keys.add("lts");
        keys.add("jc_dzzj");
        PreferencesSaver.putStrList(this, "kuaijie_feature", keys);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause for Baidu page statistics.
        StatService.onResume(this);
    }

    private boolean setPermission2() {

        // Returns true when every permission is held. Otherwise it asks for them with request code
        // 0 and returns false, and the caller then waits for the permission callbacks.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale),
                    0, perms);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
    private void startAppSettings() {
        // Opens this app's details page in system settings. onActivityResult checks the
        // permissions again on return, whatever the request code.
        Uri packageURI = Uri.parse("package:com.soldaro.pay");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageURI);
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
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void startServiceforPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Push is started on a new thread and given the application context, not the
                // activity.
                PushStartStop.getStartStop(SplashActivity.this.getApplicationContext()).start();
            }
        }).start();
    }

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
        // If any permission is still missing, app settings are opened, without asking again.
        if (!EasyPermissions.hasPermissions(this, this.perms)){
            ToastManager.showShortToast(SplashActivity.this, "没有获取读取权限,请设置");
            startAppSettings();
        }
    }

    /**
     * Receives message 0 from initData, and from onPermissionsGranted or the return from the
     * settings page once all permissions are held. It logs in only when all permissions are held.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On API 23 and above, a missing permission triggers a new request and stops here. The
            // login then waits for the next message 0.
            if (Build.VERSION.SDK_INT >= 23
                    && !setPermission2()){
                return;
            }
                login();
        }
    };
}

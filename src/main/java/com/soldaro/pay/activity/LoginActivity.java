/*
 * Drives the login screen. Two tabbed fragments sit in the content area, and the activity offers
 * public entry points (sendVerificationCode, submitLogin, submitLoginOrRegist) that check their
 * input and send requests through the application's CaipiaoService. Every reply comes back to
 * mHandler, which dispatches on subType: 1103 is a verification-code result, 1102 is the
 * description text, and 1104 or 102 is a login reply. Login replies go through parseJSON, which
 * stores the user info and pop-up bean on the application and sets mLoginSuccess. A successful
 * login sets resultCode to 200, rewrites the saved login preferences and finishes; finish() then
 * uses the fromTag extra to move the main screen's menu. In debuggable builds, one fixed user name
 * and password pair opens a diagnostics dialog that can switch the request server.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.valsalix.sports.score.fragment.BaseFragment;
import com.soldaro.newlottery.data.TabEntity;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.InfoShouji;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.jklottery.LoginNew1Fragment;
import com.soldaro.pay.activity.jklottery.LoginNew2Fragment;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PopPayBean;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that doFinish reads to decide which main-screen menu item to select when
     * this activity closes.
     */
    public static final String FROM_TAG = "fromTag";


    public static final String FROM_TAG_SETTING = "setting";
    public static final String FROM_TAG_MINE_ITEM_CLICK = "mine_item_click";
    /**
     * This is only the initial value: doFinish overwrites it with the extra, which is null when
     * absent, and then neither branch runs.
     */
    private String fromTag = FROM_TAG_MINE_ITEM_CLICK;


    private CaipiaoService mCaipiaoService;
    private Context mContext;
    private String user_name;
    private String pass_word;
    private String tel;
    /**
     * 是否登录成功
     */
    private boolean mLoginSuccess;
    /**
     * Passed to setResult in finish(). It stays 0 unless loginSuccess sets it to 200, so callers
     * can tell a completed login from leaving the screen.
     */
    private int	resultCode = 0;
    /**
     * Pop-up description parsed from a successful login reply's data.pop object and also handed to
     * the application.
     */
    private PopPayBean bean;
    private LinearLayout layout1;
    /***
     * 百度渠道号
     */
    private ParseXMLtoBaiduChannel baiduChannel;

    private CommonTabLayout segmentTabLayout;
    private List<String> mTabTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> mFragments;

    private LoginNew1Fragment loginNew1Fragment;
    private LoginNew2Fragment loginNew2Fragment;

    private LinearLayout ll_server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new1);
        initLastView();

        segmentTabLayout = (CommonTabLayout) findViewById(com.telsaren.lottery.R.id.sliding_tab_layout);
        ll_server = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_server);

        loginNew1Fragment = new LoginNew1Fragment();
        // The extra defaults to false when absent and is only forwarded to the second fragment.
        boolean fromGame = getIntent().getBooleanExtra("fromGame",false);
        loginNew2Fragment = LoginNew2Fragment.newInstance(fromGame);

        // Fragment order must match the title order in login_new_tabs; index 0, loginNew1Fragment,
        // is the one that handler cases 1103 and 1102 update directly.
        mFragments = new ArrayList<>();
        mFragments.add(loginNew1Fragment);
        mFragments.add(loginNew2Fragment);

        mTabTitles = Arrays.asList(getResources().getStringArray(R.array.login_new_tabs));
        //CustomTabEntity
        for (String item : mTabTitles) {
            // Builds one tab entry per title, and setTabData pairs the entries with the fragments
            // by position.
            mTabEntities.add(new TabEntity(item, 0, 0));
        }

        // The tab layout swaps the chosen fragment into the content container whenever a tab is
        // selected.
        segmentTabLayout.setTabData(mTabEntities, this, com.telsaren.lottery.R.id.content, (ArrayList) mFragments);

        setListeners();
        // The reply arrives in mHandler as subType 1102 and fills loginNew1Fragment's description
        // text.
        getLoginText();
    }

    private void initLastView() {
        mContext = this;
        // Every network call in this activity goes through this service, with mHandler as the
        // callback.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        setCenterTitle(getString(R.string.login));
        setTitleLeftButtonVisibility(true);//左边按钮显示
        setTitleRightButton((byte) 0, R.string.register,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RegisterActivityNew.class);
                        startActivity(intent);
                    }
                });

        baiduChannel = ParseXMLtoBaiduChannel
                .getInstance(getApplicationContext());
    }

    private void setListeners(){
        ll_server.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The superclass handles its own views first; here only ll_server reacts, by opening the
        // customer-service page.
        super.onClick(view);
        if (view.getId() == com.telsaren.lottery.R.id.ll_server) {
            Intent intent = new Intent(this,KeFuWebView.class);
            startActivity(intent);
        }
    }

    /**
     * 忘记密码执行动作
     */
    private void doForgetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, ForgetPwdActivity.class);
        startActivity(intent);
    }


    /**
     * 解析登录/注册成功的返回结果
     */
    public String parseJSON(String json) {
        // This is returned unchanged when parsing throws, so loginSuccess may show an empty toast.
        String msg = "";
        try {
            JSONObject root = new JSONObject(json);
            // The flag is stored in the field rather than returned, and loginSuccess reads
            // mLoginSuccess right after calling this method. If the JSON itself fails to parse,
            // the field keeps its previous value.
            mLoginSuccess = root.getBoolean("success");
            if (mLoginSuccess) {
                // Only the first entry of actionMessages is used. An empty array throws into the
                // catch, leaving msg empty while mLoginSuccess is already true.
                msg = (String) root.getJSONArray("actionMessages").get(0);
                // 解析用户信息
                UserInfo userInfo = BaseJsonParser.parseUserInfo(root
                        .getString("info"));
                if (userInfo != null) {
                    ((LotteryApplication) getApplication()).setUserInfo(userInfo);
                }

                // If a reply lacks data.pop, this line throws after the user info has already been
                // stored, so the pop bean is not updated.
                bean = BaseJsonParser.parsePop(root.getJSONObject("data").getJSONObject("pop").toString());


                Log.i("====调试===", new Gson().toJson(bean));

                if (bean!=null){
                    // Any isPop other than "0" sets "popkeys" to "1", and nothing in this class
                    // resets it. A null isPop throws into the catch.
                    if (!bean.getIsPop().equals("0")){
                        PreferencesSaver.setStringAttr(this, "popkeys", "1");
                    }
                }


                if (bean != null){
                    ((LotteryApplication) getApplication()).setPopBean(bean);
                }
            } else {
                // On failure, the first entry of actionErrors becomes the returned message.
                msg = (String) root.getJSONArray("actionErrors").get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Parses a third-party login reply. errCode 0 means success; errMsg is returned in both cases,
     * and user info is stored only on success.
     */
    public String parseJSONThirdLogin(String json) {
        String msg = "";
        try {
            JSONObject root = new JSONObject(json);
            int errCode = root.getInt("errCode");
            // For example, errCode 3 sets mLoginSuccess false and takes the branch that records
            // thirdUserId.
            if (errCode==0) {
                mLoginSuccess = true;
            } else {
                mLoginSuccess = false;
            }
            if (mLoginSuccess) {

                msg = root.getString("errMsg");

                // 解析用户信息
                UserInfo userInfo = BaseJsonParser.parseUserInfo(root.getString("info"));

                if (userInfo != null) {
                    ((LotteryApplication) getApplication()).setUserInfo(userInfo);
                }

            } else {
                // thirdUserId is read before errMsg, so a failure reply without thirdUserId
                // returns an empty message.
                thirdUserId = root.getInt("thirdUserId");
                msg = root.getString("errMsg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public void finish() {
        // doFinish switches the main screen's menu first, then the result is set: 200 after a
        // successful login, 0 otherwise.
        doFinish();
        setResult(resultCode);
        super.finish();
    }

    /**
     * 进行界面结束执行动作
     */
    private void doFinish() {
        // Reads the extra on each call. Because the comparisons call equals on the constants, a
        // null tag matches neither branch and nothing changes.
        fromTag = getIntent().getStringExtra(FROM_TAG);

        // The cast expects the host, when there is one, to be MainActivity; with a null host, no
        // menu change is made.
        MainActivity mainActivity = (MainActivity) getMainHostActivity();
        if (FROM_TAG_MINE_ITEM_CLICK.equals(fromTag)) {
            if (mainActivity != null) {
                // A logged-in user lands on the Mine item; leaving without logging in falls back
                // to the home item.
                if (((LotteryApplication) getApplication()).getHasLogin()) {
                    mainActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
                } else {
                    mainActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
                }
            }
        } else if (FROM_TAG_SETTING.equals(fromTag)) {
            // 从设置进入时无需处理
        }
    }

    /*************************************
     * 以下是测试相关
     *************************************/
    private static final String KEY_APP_VERSION = "应用版本：";
    private static final String KEY_OS_VERSION = "操作系统：";
    private static final String KEY_SHOUJIXINGHAO = "手机型号：";
    private static final String KEY_IMEI = "imei:";
    private static final String KEY_CHANNEL = "统计渠道:";
    private static final String KEY_RESOLUTION = "分辨率:";
    private static final String KEY_REQUESET_SERVER = "切换为测试服务器:";
    private static final String KEY_REQUESET_SERVER_TIPS = "仅用于测试，不可正常使用";


    /**
     * 显示调试信息对话框
     */
    private void showDismissDebugDialog() {
        // Builds a dialog of seven key/value rows with version, device, channel and resolution
        // details. The image in the last row toggles the server choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.debug_dialog_panel, null);
        TextView keyTV1 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv1);
        TextView keyTV2 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv2);
        TextView keyTV3 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv3);
        TextView keyTV4 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv4);
        TextView keyTV5 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv5);
        TextView keyTV6 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv6);
        TextView keyTV7 = (TextView) view.findViewById(com.telsaren.lottery.R.id.key_tv7);
        TextView valueTV1 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv1);
        TextView valueTV2 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv2);
        TextView valueTV3 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv3);
        TextView valueTV4 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv4);
        TextView valueTV5 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv5);
        TextView valueTV6 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv6);
        TextView valueTV7 = (TextView) view.findViewById(com.telsaren.lottery.R.id.value_tv7);
        final ImageView valueIV7 = (ImageView) view.findViewById(com.telsaren.lottery.R.id.value_iv7);
        keyTV1.setText(KEY_APP_VERSION);
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        valueTV1.setText(CaipiaoProtocal.VERS + "");
        keyTV2.setText(KEY_OS_VERSION);
        valueTV2.setText(InfoShouji.getAndroidVersion() + "");
        keyTV3.setText(KEY_SHOUJIXINGHAO);
        valueTV3.setText(InfoShouji.getShoujixinghao() + "");
        keyTV4.setText(KEY_IMEI);
        valueTV4.setText(InfoShouji.getImei(this) + "");
        // The returned instance is discarded; the call only ensures the parser exists before its
        // static baiduChannel field is read below.
        ParseXMLtoBaiduChannel
                .getInstance(this.getApplicationContext());
        keyTV5.setText(KEY_CHANNEL);
        valueTV5.setText(ParseXMLtoBaiduChannel.baiduChannel + "");

        keyTV6.setText(KEY_RESOLUTION);
        valueTV6.setText(getScreenWidth()+"x"+getScreenHeight());
        keyTV7.setText(KEY_REQUESET_SERVER);
        // The saved flag sets both the initial image and the ImageView's Boolean tag. Each click
        // applies the inverse of the tag and then flips the tag; for example, false becomes true,
        // which shows the on image and saves true.
        boolean isRequestTestServer = PreferencesSaver.getBooleanAttr(this, "request_test_server");
        switchRequestServer(isRequestTestServer, valueIV7);
        valueIV7.setTag(isRequestTestServer);
        valueIV7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchRequestServer(!(boolean) valueIV7.getTag(), valueIV7);
                valueIV7.setTag(!(boolean) valueIV7.getTag());
            }
        });
        valueTV7.setTextColor(Color.RED);
        valueTV7.setText(KEY_REQUESET_SERVER_TIPS);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Shows the on or off image, saves the choice under request_test_server, and only then calls
     * CaipiaoProtocal.setServer.
     */
    private void switchRequestServer(boolean isTestServer, ImageView imageView) {
        Bitmap toggleImageBitmap;
        if (isTestServer) {
            toggleImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_on);
        } else {
            toggleImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_off);
            // Only switching the test server off deletes the saved password.
            PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
        }
        imageView.setImageBitmap(toggleImageBitmap);
        PreferencesSaver.setBooleanAttr(this, "request_test_server", isTestServer);
        CaipiaoProtocal.setServer();
    }

    /**
     * The credentials are stored in fields because checkInput and doLogin read them from there,
     * not from parameters.
     */
    public void submitLoginOrRegist(String userName, String passWord) {

        this.user_name = userName;
        this.pass_word = passWord;

        doLogin();
    }

    /**
     * 进行登录执行动作
     */
    private void doLogin() {
        if (checkInput()) {
            // Empties the application's cookie before the request goes out.
            LotteryApplication.getInstace().setCookie("");
            showProgressDialog(getString(R.string.logining));
            // The reply arrives in mHandler; both subType 102 and 1104 are routed to loginSuccess.
            mCaipiaoService.doLogin(mHandler, user_name, pass_word);
            PreferencesSaver.setBooleanAttr(this,
                    "KEY_IS_NORMALPLATFORM", true);// 正常登录平台

            PalLog.i("LHF", "LoginActivity.doLogin.imsi:"
                    + InfoShouji
                    .getImsi(LotteryApplication.getInstace()
                            .getApplicationContext()));
            PalLog.i("LHF", "LoginActivity.doLogin.imei:"
                    + InfoShouji
                    .getImei(LotteryApplication.getInstace()
                            .getApplicationContext()));
        }
    }

    private void getLoginText() {
        mCaipiaoService.getLoginText(mHandler);
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(String phoneNumber) {


        // tel keeps the last number a code was requested for. loginSuccess saves it as
        // last_login_phone, so a password login saves that earlier number, or null if no code was
        // requested.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(LoginActivity.this, "请输入手机号!", Toast.LENGTH_LONG).show();
            return;
        }
        tel = phoneNumber;
        mCaipiaoService.sendVerificationCode(mHandler, phoneNumber);
    }

    /**
     * Shows a toast and returns false at the first failing check, checking the name, then the
     * password, then the debug pair.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(user_name)) {
            Toast.makeText(LoginActivity.this, "用户名不能为空!", Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(pass_word)) {
            Toast.makeText(LoginActivity.this, "密码不能为空!", Toast.LENGTH_LONG).show();
            return false;
        } else if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                && (user_name.equals("debugtester") && pass_word.equals("a1b2c3"))) {
            // 调试账号：弹出调试信息对话框而不登录
            showDismissDebugDialog();
            return false;
        }
        return true;
    }

    /**
     * 提交短信验证码登录
     */
    public void submitLogin(String phoneNo, String codeNo,String inviteCode) {
        // The phone number only needs to be non-empty and at least 11 characters; a 10-character
        // entry is rejected, and no other format check is made.
        if (TextUtils.isEmpty(phoneNo) || phoneNo.length() < 11) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号!", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(codeNo)) {
            Toast.makeText(LoginActivity.this, "请输入验证码!", Toast.LENGTH_LONG).show();
            return;
        }

        // inviteCode is passed on as given, even when it is empty.
        mCaipiaoService.submitVerificationCodeLogin(mHandler, phoneNo, codeNo,inviteCode);
    }

    /**
     * 登录界面回调事件接口
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleError(int cmd, int subType, int errorCode,
                                Object error) {
            // Every error gets the same generic toast, whatever the command, subtype or error
            // code.
            dismissProgressDialog();
            showToast("登录出错，请重试...");
        }

        @Override
        public void handleMessage(int cmd, int subType, int responseCode,
                                  final Object response) {
            // This runs for every reply, including 1102 and 1103, which never started a progress
            // dialog.
            dismissProgressDialog();
            switch (subType) {
                // 验证码请求结果
                case 1103:
                {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        // success only decides whether the fragment starts its code step; the
                        // server's message is shown either way.
                        boolean isSuccess = json.getBoolean("success");

                        // isReg "1" opens the register dialog and shows no toast. "0", or a
                        // missing key, starts the code step on success and shows the message. Any
                        // other value does nothing.
                        if (json.has("isReg")){
                            String result = json.getString("isReg");
                            if (result.equals("1")) {
                                //  是否注册
                                loginNew1Fragment.showRegisterDialog();
                            }else if (result.equals("0")){

                                if (loginNew1Fragment != null &&isSuccess){
                                    loginNew1Fragment.sendCode();
                                }
                                ToastManager.showShortToast(mContext, json.getString("message"));
                            }

                        }else {

                            if (loginNew1Fragment != null &&isSuccess){
                                loginNew1Fragment.sendCode();
                            }
                            ToastManager.showShortToast(mContext, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
                case 1104:
                {
                    Log.i("==========json======",new Gson().toJson(response.toString()));
                    loginSuccess(responseCode,response);
                }
                break;
                // 登录说明文字
                case 1102:
                {
                    try {
                        JSONObject json = new JSONObject(response.toString());
                        String content = json.getString("content");
                        // The fragment is checked for null, so a description reply arriving after
                        // it is gone is ignored.
                        if (loginNew1Fragment!=null){
                            loginNew1Fragment.setTv_desc(content);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 102:
                    loginSuccess(responseCode,response);
                    break;
                default:
                    break;
            }
        }

        private void loginSuccess(int responseCode,Object response){
            // A nonzero responseCode skips parsing and shows the response text as is.
            if (responseCode == 0) {
                String msg = parseJSON(response.toString());
                ToastManager.showShortToast(LoginActivity.this, msg);
                if (mLoginSuccess) {
                    // This value reaches the caller through setResult in finish().
                    resultCode=200;
                    PreferencesSaver.clearThirdPlatFormRecrd(LoginActivity.this);
                    ((LotteryApplication)getApplication()).setHasLogin(true);

                    // Saves the stored user's name as last_login_mblno. The saved password is
                    // always removed on success.
                    PreferencesSaver.setStringAttr(LoginActivity.this,
                            "last_login_mblno",
                            getApp().getUserInfo().getUserName() );

                    PreferencesSaver.removeStringAttr(LoginActivity.this,
                            "last_login_pswd");

                    PreferencesSaver.setStringAttr(LoginActivity.this,
                            "last_login_phone", tel );

                    // finish() runs doFinish, which now sees getHasLogin true and selects the Mine
                    // item when the screen was opened from it.
                    finish();
                } else {
                    // 登录失败，清除保存的登录记录
                    PreferencesSaver.removeStringAttr(LoginActivity.this, "zclogin_cookie");
                    // A failed login clears the cookie and all three saved login values together.
                    PreferencesSaver.removeStringAttr(LoginActivity.this, "last_login_mblno");
                    PreferencesSaver.removeStringAttr(LoginActivity.this, "last_login_pswd");
                    PreferencesSaver.removeStringAttr(LoginActivity.this, "last_login_phone");
                }
            } else {
                showToast(response.toString());
            }
        }
    };

    /**
     * Set only by the failure branch of parseJSONThirdLogin.
     */
    private int thirdUserId = 0;

}

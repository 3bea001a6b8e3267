/*
 * Builds and drives the logged-in user's "my account" page: it binds the header, balance, level,
 * coupon and badge views, routes every tap through one onClick switch, and runs the sign-in,
 * about, logout, password-check and avatar-upload flows. Each onResume with a logged-in app asks
 * the application to re-check the login with the server, and the returned UserInfo is pushed into
 * the views by setViewData. Most clicks first pass a login gate and then open another screen. An
 * avatar picked in another screen comes back through onActivityResult, is compressed, uploaded and
 * shown, and is kept in the photo field so the next data refresh shows it once instead of the
 * remote image. Network results arrive through TransactionHandler callbacks or an
 * android.os.Handler, and a static loading dialog is shared by the upload flow.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.ADActivityLayout;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PopPayBean;
import com.telsaren.lottery.dialog.ShareAppDialog;
import com.telsaren.lottery.dialog.ShowAboutOusDialog;
import com.telsaren.lottery.dialog.SignDialog;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.lottery.view.HomeCustomerServiceView;
import com.telsaren.lottery.view.ShowMyPayDialog;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.ChooseLotteryShopItem;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.UserInfoCouponMap;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CookieManager;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.UserRankTool;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PicassoUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面.
 */
public class MyLottery365Activity3 extends BaseActivity {

    private Button btn_quit;

    private TextView caijin;
    private TextView rmb;
    private TextView hongbao;
    private TextView tv_jifen;
    private ImageView coupon_count;
    private HomeCustomerServiceView cus_server;
    private ADActivityLayout adLayout;
    private TextView user_account;
    private ImageView iv_level_img;
    private TextView tv_level_text;
    private ImageView ivJiang;
    private ImageView user_photo_iv;
    /**
     * Avatar picked in this session; setViewData shows it once and then clears it, so later
     * refreshes fall back to the photo path from the server.
     */
    private Bitmap photo;
    /**
     * Progress dialog shown while logging out; it is set in creatConfirmDialog and cleared by
     * dismissQuitDialog from both doExit callbacks.
     */
    Dialog dialog;
    /**
     * Starts as an empty UserInfo rather than null, so clicks made before the first server reply
     * read empty fields instead of failing on a null reference.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Numeric user rank taken from UserInfo.getRank(); it stays 1 when the rank is missing or "0",
     * and it is passed to the upgrade dialog on an ll_category click.
     */
    private int level = 1;
    private ImageView ivNew;
    private TextView tv_shop;
    private ImageView iv_img_shop;
    /**
     * Request code that ties the SelectPicPopupWindow result to the avatar branch of
     * onActivityResult.
     */
    private static final int m2sCode = 100;
    private ScrollView scrollView;
    private TextView tvActivityMsg;
    private ImageView ivChangeName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);
        // mCaipiaoService must be set before any click, because the sign-in request and the pay
        // dialog in initData both use it.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();

        setContentView(R.layout.my365_activity3);
        initView();
    }

    /**
     * Data is only fetched when the application reports a login; otherwise the views keep whatever
     * the layout or an earlier refresh put there.
     */
    protected void onResume() {
        super.onResume();
        if(((LotteryApplication) getApplication()).getHasLogin()){
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the static avatar-upload loading dialog, not the logout dialog held in the
        // dialog field.
        dismissDialog();

    }

    private void initView() {

        LinearLayout llCT = (LinearLayout) findViewById(R.id.llCT);
        // Any stored value other than "0", including a missing one, leaves llCT visible.
        String gcProperty = PreferencesSaver.getStringAttr(this, "gcFlag");
        if ("0".equals(gcProperty)) {
            llCT.setVisibility(View.GONE);
        } else {
            llCT.setVisibility(View.VISIBLE);
        }

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);

        iv_level_img = (ImageView) findViewById(R.id.iv_level_img);

        user_account = (TextView) findViewById(R.id.user_account);

        tv_level_text = (TextView) findViewById(R.id.tv_level_text);

        caijin = (TextView) findViewById(R.id.caijin);
        rmb = (TextView) findViewById(R.id.rmb);
        hongbao = (TextView) findViewById(R.id.hongbao);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        coupon_count = (ImageView) findViewById(R.id.coupon_count);
        btn_quit = (Button) findViewById(R.id.btn_quit);


        cus_server = (HomeCustomerServiceView) findViewById(R.id.cus_server);
        cus_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener runs outside the shared onClick, so it does its own login check
                // and reads the user name from the application's UserInfo rather than from the
                // userInfo field.
                if (! checkToLogin()) {
                    return;
                }
                UserInfo userInfo = ((LotteryApplication) getApplication()).getUserInfo();
                Intent intent = new Intent(MyLottery365Activity3.this, KeFuWebView.class);
                intent.putExtra("userName", userInfo.getUserName());
                startActivity(intent);
            }
        });

        setListener();

        ivJiang = (ImageView) findViewById(R.id.iv_jiang);
        ivNew = (ImageView) findViewById(R.id.iv_new);

        tv_shop = (TextView) findViewById(R.id.tv_shop);
        iv_img_shop = (ImageView) findViewById(R.id.iv_img_shop);

        tvActivityMsg = (TextView) findViewById(R.id.tvActivityMsg);

        adLayout = (ADActivityLayout) findViewById(R.id.layout_ad);
        // The ad strip is filled from page info already cached in the application, so no request
        // is made here.
        adLayout.loadByMineInfo(LotteryApplication.getInstace().getMinePageInfo());
    }

    /**
     * Every view registered here uses the activity as its listener, so each tap reaches onClick
     * and its login gate, and the view id picks the branch.
     */
    private void setListener() {
        user_photo_iv.setOnClickListener(this);
        findViewById(R.id.rl_share_app).setOnClickListener(this);
        findViewById(R.id.rl_about_ous).setOnClickListener(this);
        findViewById(R.id.rl_addbankcard).setOnClickListener(this);
        findViewById(R.id.rl_sign).setOnClickListener(this);

        findViewById(R.id.user_account).setOnClickListener(this);
        findViewById(R.id.ll_category).setOnClickListener(this);
        findViewById(R.id.ll__jifen).setOnClickListener(this);

        findViewById(R.id.cpb_ll_caijin).setOnClickListener(this);
        findViewById(R.id.cpb_ll_rmb).setOnClickListener(this);

        findViewById(R.id.ll_hongbao).setOnClickListener(this);
        findViewById(R.id.ll_recharge_item).setOnClickListener(this);
        findViewById(R.id.ll_tixian_item).setOnClickListener(this);
        findViewById(R.id.ll_bet_record_item).setOnClickListener(this);
        findViewById(R.id.ll_coupon_item).setOnClickListener(this);
        findViewById(R.id.ll_wodejiangzhuang_item).setOnClickListener(this);
        findViewById(R.id.ll_item_myshuoshuo).setOnClickListener(this);
        findViewById(R.id.ll_yingjing_item).setOnClickListener(this);
        findViewById(R.id.ll_item_zhuanqu).setOnClickListener(this);
        findViewById(R.id.ll_item_gamezone).setOnClickListener(this);
        findViewById(R.id.ll_item_kefu).setOnClickListener(this);
        findViewById(R.id.ll_item_more).setOnClickListener(this);

        findViewById(R.id.ll_capital_details).setOnClickListener(this);
        findViewById(R.id.ll_coupon).setOnClickListener(this);
        findViewById(R.id.rl_user_info).setOnClickListener(this);
        findViewById(R.id.ll_change_pwd).setOnClickListener(this);

        btn_quit.setOnClickListener(this);

        ivChangeName = (ImageView) findViewById(R.id.iv_changeName);
        ivChangeName.setOnClickListener(this);
    }

    /**
     * The server check runs asynchronously, and all view updates happen in onBack; a null UserInfo
     * leaves the page unchanged.
     */
    private void initData() {
        LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onBack(UserInfo userInfo) {
                if (userInfo != null) {
                    setViewData(userInfo);
                    ChooseLotteryShopItem caiDian = userInfo.getCaidian();
                    String name = caiDian.getName();
                    tv_shop.setText(name);
                    PicassoUtil.load(MyLottery365Activity3.this, caiDian.getPic(), iv_img_shop);

                    // The stored flag "popkeys" equal to "1" together with a PopPayBean held by
                    // the application shows the pay dialog once, and writing "0" back keeps it
                    // from showing again on later resumes.
                    String saveString = PreferencesSaver.getStringAttr(MyLottery365Activity3.this, "popkeys");
                    if (saveString.equals("1")) {
                        PopPayBean bean = ((LotteryApplication) getApplication()).getPopBean();
                        if (bean != null) {
                            ShowMyPayDialog dialog = new ShowMyPayDialog(MyLottery365Activity3.this, bean, mCaipiaoService);
                            dialog.show();
                            PreferencesSaver.setStringAttr(MyLottery365Activity3.this,
                                    "popkeys", "0");
                        }
                    }
                }
            }
        };
        getApp().checkLoginFromServer(callBack);
    }

    /**
     * Stores the new UserInfo for later clicks, then fills the message banner, avatar, rank badge,
     * balances, coupon badge, message-center icons and rename button from it.
     */
    private void setViewData(UserInfo userInfo) {
        this.userInfo = userInfo;

        if (TextUtils.isEmpty(userInfo.getActivityMsg())) {
            tvActivityMsg.setVisibility(View.GONE);
        } else {
            tvActivityMsg.setVisibility(View.VISIBLE);
            tvActivityMsg.setText(userInfo.getActivityMsg());
        }

        String caijinString = userInfo.getDefaultAccountRemainMoney();
        String hongbao = userInfo.getRedBag();
        String photoPath = userInfo.getPhotoPath();
        // A freshly picked avatar wins over the server path for this one refresh, because the
        // upload may not yet be reflected in photoPath.
        if (photo != null) {
            //设置用户头像
            user_photo_iv.setImageBitmap(photo);
            photo = null;
        } else {
            // A photo path that is null, empty or equal to the bare host URL counts as "no
            // avatar", and the default head image is shown instead.
            if (photoPath != null && !photoPath.equals("") && !photoPath.equals(SysTools.getHostUrl())) {
                //加载用户头像
                ImageFetcher bitmapFetcher = new ImageFetcher(this, user_photo_iv.getWidth(),
                        user_photo_iv.getHeight());
                bitmapFetcher.loadImage(photoPath, user_photo_iv);
            } else {//设置默认头像
                user_photo_iv.setImageResource(R.drawable.default_user_head);
            }
        }
        // The drawable name is built from the rank text: rank "3" gives level 3 and looks up
        // "vip_3"; null or "0" falls back to "vip_1" and level 1.
        if (userInfo.getRank() != null && ! userInfo.getRank().equals("0")) {

            level = Integer.parseInt(userInfo.getRank());
            String mName = "vip_" + userInfo.getRank();
            Drawable imgRank = this.getResources().getDrawable(CPBCharSequenceTool.getResourceId(mName, this));
            tv_level_text.setText(UserRankTool.getRankName(level));
            iv_level_img.setImageDrawable(imgRank);
        } else { //默认用户未评级
            String mName = "vip_1";
            Drawable imgRank = this.getResources().getDrawable(CPBCharSequenceTool.getResourceId(mName, this));
            level = 1;
            tv_level_text.setText(UserRankTool.getRankName(1));
            iv_level_img.setImageDrawable(imgRank);
        }
        // The middle balance is the default-account amount minus the red-bag amount, formatted to
        // two decimals by calculate.
        String RMB = calculate(caijinString, hongbao);
        user_account.setText(userInfo.getUserName());
        caijin.setText(caijinString + "");
        rmb.setText(RMB + "");
        this.hongbao.setText(hongbao + "");

        UserInfoCouponMap couponMap = userInfo.getCouponMap();
        // The coupon badge is only driven by getCount2() when the coupon map exists and its flag
        // is "1"; in every other case the badge is hidden.
        if (couponMap != null && couponMap.getFlag().equals("1")) {
            setCouponCount(couponMap.getCount2());
        } else {
            coupon_count.setVisibility(View.GONE);
        }

        MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
        // Message-center key 100 controls the ivJiang icon and key 107 controls ivNew; each icon
        // shows only while its count is above zero.
        if (msgCenterMgr.getMsgIconNum(100) > 0){
            setZhongjiangTubiao(true);
        } else {
            setZhongjiangTubiao(false);
        }

        if (msgCenterMgr.getMsgIconNum(107) > 0){
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }

        // A lock flag of "1" hides the rename button; any other value shows it.
        if (userInfo.getIsLockName().equals("1")) {
            ivChangeName.setVisibility(View.GONE);
        } else {
            ivChangeName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * super.onClick runs first for every tap, then a logged-out user is sent to login and no
     * branch below runs, so the checkToLogin calls inside the switch are a second check.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!getApp().getHasLogin()) {
            getApp().goToLogin(this);
            return;
        }

        switch (v.getId()) {
            case R.id.iv_changeName:
                Intent intent = new Intent(this, ChangeNameActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_coupon:
            case R.id.ll_coupon_item:
                // Opens the coupon page at the URL from the stored coupon map; with no map nothing
                // happens.
                if (checkToLogin()) {
                    if (userInfo.getCouponMap() != null) {
                        startActivity(WorldClubWebView.
                                getIntentToWorldClubWebView(this, userInfo.getCouponMap().getUrl() + ""));
                    }
                } else {
                    Toast.makeText(this, "登录后才能查看", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_user_info:
            case R.id.user_account:
                intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_recharge_item://点击充值
                startActivity(new Intent(this, SelectRechargeWayActivity2.class));
                break;
            case R.id.ll_tixian_item://点击提现
                // Withdrawal and adding a bank card both require a completed identity profile;
                // otherwise a dialog offers to open UserInfoActivity.
                if (checkUserInfo()) {
                    intent = new Intent();
                    intent.setClass(this, SquareAccountActivity.class);
                    startActivity(intent);
                } else {
                    showUncompletedAlertDialog("您还未完善资料，完善资料后才能使用清账功能");
                }
                break;
            case R.id.cpb_ll_caijin:
            case R.id.cpb_ll_rmb:
            case R.id.ll_account_detail_item:
            case R.id.ll_capital_details:
            case R.id.ll_hongbao: // 点击资金明细
                intent = new Intent(this, AccountDetailActivityNew.class);
                startActivity(intent);
                break;
            case R.id.ll_bet_record_item://点击购彩记录
                goGoucaijilu();
                break;
            case R.id.ll_wodejiangzhuang_item:
                startActivity(new Intent(this, WodejiangzhuangActivity.class));
                break;
            case R.id.ll_item_myshuoshuo: //我的说说
                if (checkToLogin()) {
                    ((LotteryApplication) getApplication()).checkLoginCookie(this);
                }
                break;
            case R.id.ll_yingjing_item: //赢家说说
                if (checkToLogin()) {
                    intent = new Intent(this, YingJingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_item_gamezone:
                intent = new Intent();
                intent.setClass(this, MyLottery365GameZoneActivity.class);
                startActivity(intent);
                // Opening the game zone clears message-center key 107, so ivNew is hidden on the
                // next setViewData.
                MsgCenterMgr.getMsgCenterMgr().removeMsg(107, "");
                break;
            case R.id.ll__jifen://积分
                intent = new Intent();
                intent.setClass(this, MyLottery365JiFenActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_item_kefu: //客服
                intent = new Intent(this, KeFuWebView.class);
                intent.putExtra("userName", userInfo.getUserName());
                startActivity(intent);
                break;
            case R.id.ll_item_zhuanqu: //转区
                intent = new Intent(this, MyLottery365ZhuanquActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_item_more: //更多
                intent = new Intent();
                intent.setClass(this, MyLottery365MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_category:  //点击等级
                // The upgrade dialog needs both a user name, which the empty initial UserInfo
                // lacks, and a login flag.
                if (userInfo.getUserName() != null && ((LotteryApplication) getApplication()).getHasLogin()) {
                    GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userInfo.getUserName(), level);
                }
                break;
            case R.id.btn_quit:
                creatConfirmDialog();
                break;
            case R.id.user_photo_iv:
                //点击用户头像
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), m2sCode);
                break;
            case R.id.rl_share_app: {
                ShareAppDialog shareAppDialog = new ShareAppDialog(this);
                shareAppDialog.show();
                break;
            }
            case R.id.rl_about_ous: //点击了关于我们
                getAboutOusData();
                break;
            case R.id.rl_sign: //点击签到
                // The reply is handled by mHandler, which opens SignDialog with the returned day
                // count.
                mCaipiaoService.getSignInfo(mHandler, false, 0);
                break;
            case R.id.rl_addbankcard: // 添加银行卡
                if (checkUserInfo()) {
                    intent = new Intent(this, AddBankCardActivity.class);
                    intent.putExtra("source", 1);
                    startActivity(intent);
                } else {
                    showUncompletedAlertDialog("您还未完善资料，完善资料后才能添加银行卡");
                }
                break;
            case R.id.ll_change_pwd:
                intent = new Intent();
                intent.setClass(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出未完成资料Dialog
     * @param message
     */
    private void showUncompletedAlertDialog(String message) {
        // The positive button opens UserInfoActivity to complete the profile; the negative button
        // has no listener and only closes the dialog.
        DialogUtil.createDialog(this, -1, "提示", message, "去完善", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(MyLottery365Activity3.this, UserInfoActivity.class);
                        startActivity(intent);
                    }
                }, null);
    }

    private void showSignDialog(int count) {
        new SignDialog(this, count, mCaipiaoService).show();
    }

    private void dismissQuitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Logout needs confirmation; on OK the progress dialog is stored in the field before doExit so
     * that either callback can dismiss it.
     */
    private void creatConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.exit_app_logout_confirm))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The field is named through MyLottery365Activity3.this because the
                        // listener parameter called dialog hides it here.
                        MyLottery365Activity3.this.dialog = DialogUtil.showProgressDialog(MyLottery365Activity3.this, "登出", "正在登出...", null);
                        PreferencesSaver.clearThirdPlatFormRecrd(MyLottery365Activity3.this);
                        doExit();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The server call always ends by dismissing the logout progress dialog; local login state is
     * only reset when the reply type is 27905.
     */
    private void doExit() {

        getService().doExit(new TransactionHandler() {
            @Override
            public void handleMessage(int type, int arg1, int result, Object data) {
                dismissQuitDialog();
                // This clears cookies and the in-memory login, sets the autologin and
                // KEY_IS_DOEXIT flags, and removes the saved password; the MainActivity instance
                // is looked up by class name and told to doClick only if one is found.
                if (type == 27905) {

                    CookieManager.getCookieManager().clean();
                    Activity ha = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());

                    ((LotteryApplication) getApplication()).setHasLogin(false);
                    ((LotteryApplication) getApplication()).setCookie(null);
                    PreferencesSaver.setBooleanAttr(MyLottery365Activity3.this, "autologin", true);
                    PreferencesSaver.setBooleanAttr(MyLottery365Activity3.this, "KEY_IS_DOEXIT", true);
                    PreferencesSaver.removeStringAttr(MyLottery365Activity3.this, "last_login_pswd");
                    if (ha instanceof MainActivity) {
                        ((MainActivity) ha).doClick();
                    }
                }
            }

            @Override
            public void handleError(int type, int arg1, int result, Object data) {
                dismissQuitDialog();
            }
        });
    }

    /**
     * The about dialog is created at 85% width and shown before its text is set from the reply;
     * errors are only logged.
     */
    private void getAboutOusData() {
        getService().getAboutOusData(new TransactionHandler() {
            @Override
            public void handleMessage(int type, int arg1, int result, Object data) {
                Log.d("tag", data.toString());
                ShowAboutOusDialog aboutOusDialog = new ShowAboutOusDialog(MyLottery365Activity3.this);
                aboutOusDialog.setWidth(0.85f);
                aboutOusDialog.show();
                aboutOusDialog.setAboutOusData(data.toString());
            }

            @Override
            public void handleError(int type, int arg1, int result, Object data) {
                Log.d("tag", data.toString());
            }
        });
    }

    /**
     * When message-center key 100 has a count, the bet record screen is opened with betRecordType
     * 6 and that message is removed, so the ivJiang icon is cleared on the next refresh.
     */
    public void goGoucaijilu() {
        Intent intent = new Intent();

        MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
        if (msgCenterMgr.getMsgIconNum(100) > 0) {
            intent.putExtra("betRecordType", 6);
            msgCenterMgr.removeMsg(100, "111_111");
        }

        intent.setClass(this, BetRecordActivity.class);
        startActivity(intent);
    }

    private void doTiXian() {
        if (checkUserInfo()) {
            gotoTiXian();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UserInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reads the profile-completion flag from the application's current UserInfo, not from the
     * userInfo field of this activity.
     */
    private boolean checkUserInfo() {
        LotteryApplication lotteryApplication = LotteryApplication.getInstace();

        return lotteryApplication.getUserInfo().isWanShanShenFen();
    }

    private void gotoTiXian() {
        Intent intent = new Intent();
        intent.setClass(this, SquareAccountActivity.class);
        startActivity(intent);
    }

    /**
     * 设置中奖图标是否显示
     *
     * @param isShow
     */
    public void setZhongjiangTubiao(boolean isShow) {
        if (isShow) {
            ivJiang.setVisibility(View.VISIBLE);
        } else {
            ivJiang.setVisibility(View.GONE);
        }
    }

    /**
     * Strips thousands separators, subtracts the second amount from the first in double
     * arithmetic, and formats with "#0.00"; for example "1,234.50" and "200" give 1034.5, shown as
     * "1034.50". If either string cannot be parsed, the exception is printed and null is returned.
     */
    private String calculate(String num1Str, String num2Str) {
        String result = null;
        try {
            BigDecimal bigDecimal1 = new BigDecimal(num1Str.replace(",", ""));

            BigDecimal bigDecimal2 = new BigDecimal(num2Str.replace(",", ""));
            DecimalFormat format = new java.text.DecimalFormat("#0.00");
            double num = bigDecimal1.doubleValue() - bigDecimal2.doubleValue();
            result = format.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置优惠券个数
     * 0 - 隐藏个数
     * 1-9 - 显示个数
     * 9 以上 显示 9+
     *
     * @param strCount
     */
    private void setCouponCount(String strCount) {

        // An empty count returns early, leaving the badge visibility as it was.
        if (TextUtils.isEmpty(strCount)) {
            return;
        }

        // Counts of 1 to 9 pick the matching image by index count - 1, so "3" shows
        // coupon_count_3; 10 or more shows coupon_count_more, and 0 or less hides the badge.
        int count = Integer.parseInt(strCount);

        if (count <= 0) {
            coupon_count.setVisibility(View.GONE);
            return;
        }
        coupon_count.setVisibility(View.VISIBLE);

        List<Integer> imgList = new ArrayList<Integer>();
        imgList.add(R.drawable.coupon_count_1);
        imgList.add(R.drawable.coupon_count_2);
        imgList.add(R.drawable.coupon_count_3);
        imgList.add(R.drawable.coupon_count_4);
        imgList.add(R.drawable.coupon_count_5);
        imgList.add(R.drawable.coupon_count_6);
        imgList.add(R.drawable.coupon_count_7);
        imgList.add(R.drawable.coupon_count_8);
        imgList.add(R.drawable.coupon_count_9);

        if (count <= 9) {
            coupon_count.setImageResource(imgList.get(count - 1));
        } else {
            coupon_count.setImageResource(R.drawable.coupon_count_more);
        }
    }


    /**
     * 验证用户输入的登录密码是否正确 / 非常用平台登录.
     */
    AlertDialog checkPasswordDialog;

    /**
     * Builds a custom password dialog with a hidden title; the confirm button passes the typed
     * text to doCheck, and cancel only dismisses it.
     */
    private void checkPassword() {
        AlertDialog.Builder enterDialog = new AlertDialog.Builder(this);
        enterDialog.setCancelable(false);
        checkPasswordDialog = enterDialog.create();
        checkPasswordDialog.setCanceledOnTouchOutside(true);

        LinearLayout enterDialogLl = (LinearLayout) View.inflate(this, R.layout.check_password_dialog, null);
        final EditText et_password_input = (EditText) enterDialogLl.findViewById(R.id.et_password_input);
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The 400 ms delay lets the dialog finish showing before focus is requested and the soft
        // keyboard is opened.
        et_password_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_password_input.setFocusableInTouchMode(true);
                et_password_input.requestFocus();
                imm.showSoftInput(et_password_input, 0);
            }
        }, 400);

        Button bt_cancle = (Button) enterDialogLl.findViewById(R.id.bt_cancle);
        Button bt_queding = (Button) enterDialogLl.findViewById(R.id.bt_queding);
        checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 影藏标题
        checkPasswordDialog.setView(enterDialogLl);
        checkPasswordDialog.show();
        et_password_input.requestFocus();

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPasswordDialog.dismiss();
            }
        });
        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_password_input.getText().toString();
                doCheck(password);
            }
        });
    }

    /**
     * 用户输入验证密码后去服务器验证用户密码是否正确.
     *
     * @param pass
     */
    protected void doCheck(String pass) {
        // An empty password shows a toast and leaves the dialog open; otherwise the dialog is
        // closed and a login is sent with the stored account name and the typed password.
        if (!TextUtils.isEmpty(pass)) {
            checkPasswordDialog.dismiss();
            showProgressDialog();
            // The account name comes from the last successful login saved in preferences, not from
            // the current UserInfo.
            String name = PreferencesSaver.getStringAttr(this, "last_login_mblno");
            TransactionHandler h = new TransactionHandler() {
                public void handleMessage(int type, int arg1, int result, Object data) {
                    // On success the login flag and any parsed UserInfo are stored and the profile
                    // screen opens; a "success" of false shows the server's actionErrors or a
                    // default message. The progress dialog is dismissed on every path, including a
                    // JSON error or a nonzero result.
                    if (result == 0) {
                        try {
                            JSONObject jo = new JSONObject(data.toString());
                            if (jo.getBoolean("success")) {
                                ((LotteryApplication) getApplication()).setHasLogin(true);
                                UserInfo userInfo = BaseJsonParser.parseUserInfo(jo.getString("info"));
                                if (userInfo != null) {
                                    ((LotteryApplication) getApplication()).setUserInfo(userInfo);
                                }
                                Intent intent = new Intent();
                                intent.setClass(MyLottery365Activity3.this, UserInfoActivity.class);
                                startActivity(intent);
                            } else {
                                if (jo.has("actionErrors")) {//用户密码错误
                                    String msg = jo.getString("actionErrors");
                                    ToastManager.showShortToast(MyLottery365Activity3.this, msg);
                                } else {
                                    ToastManager.showShortToast(MyLottery365Activity3.this, getResources().getString(R.string.check_password_alert_message));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dismissProgressDialog();
                }

                @Override
                public void handleError(int type, int arg1, int result, Object data) {
                    dismissProgressDialog();
                    ToastManager.showShortToast(MyLottery365Activity3.this, type + "  " + data.toString());
                }
            };
            getService().doLogin(h, name, pass);
            // This flag is written as soon as the request is sent, before any reply arrives.
            PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
        } else {
            ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
        }
    }

    /**
     * Handles the sign-in info reply: a zero result with success true opens SignDialog with the
     * "day" value; success false shows the server "message", and a nonzero result or an error
     * shows the raw data.
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int type, int arg1, int result, Object data) {
            if (result == 0) {
                try {
                    Gson gson = new Gson();
                    Log.e("==========", gson.toJson(data.toString()));
                    JSONObject jsonObject = new JSONObject(data.toString());
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        int day = jsonObject.getInt("day");
                        showSignDialog(day);
                    } else {
                        ToastManager.showLongToast(MyLottery365Activity3.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastManager.showLongToast(MyLottery365Activity3.this, data.toString());
            }
        }

        @Override
        public void handleError(int type, int arg1, int result, Object data) {
            ToastManager.showLongToast(MyLottery365Activity3.this, data.toString());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case m2sCode: {
                if (data != null) {
                    try {
                        // The picker returns the image location as a string extra "uri"; a null
                        // intent, which a cancelled pick may give, skips all avatar work.
                        Uri uri = Uri.parse((data.getStringExtra("uri")));
                        Bitmap bmp = getBitmap(getContentResolver(), uri);// 显得到bitmap图片
                        photo = BitmapUtil.compressImage(bmp);
                        // The compressed bitmap is both uploaded and shown right away; it also
                        // stays in photo so the next setViewData keeps it instead of the older
                        // server image.
                        uploadPhoto2server(photo, this);
                        setPicToView(photo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示头像图片
     */
    private void setPicToView(Bitmap bitmap) {
        if (bitmap != null) {
            user_photo_iv.setImageBitmap(bitmap);
        }

    }

    /**
     * Decodes the whole stream at full size; the finally block closes the stream even when
     * decoding throws.
     */
    public static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        InputStream input = cr.openInputStream(url);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(input);//把流转化为Bitmap图片
            return bitmap;
        } finally {
            input.close();
        }
    }

    /**
     * Static, so one loading dialog is shared across all instances and survives this activity
     * until dismissDialog clears it.
     */
    private static CustomLoadingProgressDialog loadingDialog;

    /**
     * Upload results arrive on the Handler: what 1001 with "1" or "0" shows a success or failure
     * toast, and what 1002 shows a retry toast; both dismiss the loading dialog. Without a stored
     * cookie nothing is sent and no dialog appears.
     */
    public static void uploadPhoto2server(Bitmap bitmap, final Activity activity) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        dismissDialog();
                        String content = msg.obj.toString();
                        if (content.equals("1")) {
                            ToastManager.showShortToast(activity, "头像上传成功");//保存在服务器

                        } else if (content.equals("0")) {
                            ToastManager.showShortToast(activity, "头像上传失败");
                        }
                        break;
                    case 1002:
                        dismissDialog();
                        ToastManager.showShortToast(activity, "头像上传失败,再试一次");
                        break;
                    default:
                        break;
                }
            }
        };
        String cookie = LotteryApplication.getInstace().getCookie();
        if (cookie != null) {
            // Only the first cookie pair is used, with its "ZCLOGIN=" prefix removed:
            // "ZCLOGIN=abc; path=/" gives "abc".
            String[] cookies = cookie.split(";");
            String tt = cookies[0];//ZCLOGIN
            if (tt.contains("ZCLOGIN=")) {
                tt = tt.replace("ZCLOGIN=", "");
            }
            showDialog(activity);
            ImageUtil.uploadPhoto(handler, bitmap, tt);//cookie去掉ZCLOGIN=
        }
    }

    /**
     * A new dialog is bound to the given activity only when none exists; an existing one is reused
     * and shown again if hidden.
     */
    private static void showDialog(Activity activity) {

        if (loadingDialog == null) {
            loadingDialog = CustomLoadingProgressDialog.createDialog(activity);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Called from the upload Handler and from onDestroy.
     */
    private static void dismissDialog() {

        // The reference is always cleared, so the next showDialog builds a new dialog bound to
        // the current activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}

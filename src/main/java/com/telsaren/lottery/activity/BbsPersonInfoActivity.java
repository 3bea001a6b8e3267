/*
 * Shows a forum member's profile page: avatar, account name, registration date, score, an
 * experience figure, a rank badge, and a bottom panel that differs between the logged-in user's
 * own page and someone else's. findView picks the panel from the "userName" extra and the login
 * state. onResume reloads the profile through getUserInfo, whose callback hands the parsed
 * BbsUserInfo to setDataToView, and clicks go through onClick to onClickEvent. The follow state in
 * isFellow and isFellowOld is shared by doGuanZhu, setDataToView and toSetResult, and on leaving,
 * toSetResult reports a follow change or reminder state to the calling page before finish.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.BbsUserInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.UserRankTool;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.AppController;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛个人信息页
 */
public class BbsPersonInfoActivity extends SubBaseActivity {

    /**
     * Action values passed to doGuanZhu and on to the follow service; onClickEvent picks
     * ADD_FELLOW when isFellow is not "1" and DEL_FEL when it is.
     */
    public static final String ADD_FELLOW = "addfellow";
    public static final String COME_FROM = "comeFrom";
    public static final String DEL_FEL = "delFel";

    public static final String DZGD_SPONSORNAME = "DZGD_SPONSORNAME";

    private android.widget.Button btn_bbs_guanzhu;
    /**
     * Original background of the follow button, captured in findView so that doGuanZhu can restore
     * it after an unfollow, once the cancel-attention drawable has replaced it.
     */
    private Drawable guanzhuBg;
    // 登记高端
    private android.widget.Button dzgd_tv2;
    private ImageView user_photo_iv;
    private TextView user_account;
    private TextView register_date;
    private TextView credits_tv;
    private TextView exp_tv;
    private ImageView renqi_tv;
    private LinearLayout layout_show_level;
    private LinearLayout layout_makeup_level;
    private TextView tv_level_text;
    private TextView tv_level_text1;
    private LinearLayout bottom_ll;
    // 关注布局
    private LinearLayout ll_myGuanZhu;
    // 说说布局，TA的说说布局
    private LinearLayout ll_myShuoShuo, ll_hisShuoShuo;
    // @我布局
    private LinearLayout ll_atwo;
    // 积分，经验布局
    private LinearLayout jifen_ll;
    private LinearLayout jingyan_ll;

    private ImageView myGuanZhuNew;
    private ImageView myShuoShuoNew;
    private ImageView atWoNew;
    // 投注记录布局
    private LinearLayout ll_hisCaipiao;

    /**
     * Profile being shown, taken from the "userName" extra in findView; it is compared with the
     * logged-in user's name to decide whether this is the user's own page.
     */
    private String userName = "";

    /**
     * Score help page URL from the last loaded profile; null until the first load finishes. An
     * empty string makes the score row show an alert instead of opening the web page.
     */
    private String scoreUrl;
    /**
     * Follow state as "1" (following) or "0"; isFellow tracks the current value, isFellowOld the
     * value from the first load, and toSetResult compares the two.
     */
    private String isFellow = "0", isFellowOld = "0";
    /**
     * Rank number passed to the level dialog; it stays 1 when the profile has no rank or rank "0".
     */
    private int level = 1;

    /**
     * Last profile passed to setDataToView; null until the first successful load, which lets
     * setDataToView tell the first load from later reloads.
     */
    private BbsUserInfo tempUserInfo;
    /**
     * Sum of the other user's new-post and new-bet-record flags, set only on another user's page;
     * on the own page it stays 0, and toSetResult reads it.
     */
    private int newItemNum;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.bbs_person_info_activity2);
    }

    @Override
    protected void findView() {
        // The caller must supply this extra, since userName.equals is called on it below whenever
        // a user is logged in.
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        initRightTopImgBtn(intent);
        btn_bbs_guanzhu = (Button) findViewById(R.id.btn_bbs_guanzhu);
        guanzhuBg = btn_bbs_guanzhu.getBackground();

        dzgd_tv2 = (Button) findViewById(R.id.dzgd_tv2);
        user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
        user_account = (TextView) findViewById(R.id.user_account);
        register_date = (TextView) findViewById(R.id.register_date);
        credits_tv = (TextView) findViewById(R.id.credits_tv);
        exp_tv = (TextView) findViewById(R.id.exp_tv);
        renqi_tv = (ImageView) findViewById(R.id.renqi_tv);
        tv_level_text = (TextView) findViewById(R.id.tv_level_text);
        tv_level_text1 = (TextView) findViewById(R.id.tv_level_text1);

        jifen_ll = (LinearLayout) findViewById(R.id.jifen_ll);
        jingyan_ll = (LinearLayout) findViewById(R.id.jingyan_ll);
        layout_show_level = (LinearLayout) findViewById(R.id.layout_show_level);
        layout_makeup_level = (LinearLayout) findViewById(R.id.layout_makeup_level);

        bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);

        // This is the own page only when someone is logged in and the requested name equals
        // theirs; any logged-out visit builds the other-user panel. Each branch assigns only its
        // own panel's fields, so the fields of the other branch stay null.
        if (getApp().getHasLogin()
                && userName.equals(getApp().getUserInfo().getUserName())) {
            // 当前登录用户查看自己的信息
            setCenterTitle("我的说说");
            // 根据用户是否是查看的自己，加载不同的布局文件
            View layout = LayoutInflater.from(this)
                    .inflate(R.layout.bbs_person_info_myself_bottom_layout,
                            null);

            // Each entry registers this activity as its listener; onClickEvent then dispatches on
            // the view id.
            ll_myGuanZhu = (LinearLayout) layout.findViewById(R.id.ll_myGuanZhu);
            ll_myGuanZhu.setOnClickListener(this);
            // 提醒标签，新关注，新粉丝
            myGuanZhuNew = (ImageView) ll_myGuanZhu
                    .findViewById(R.id.new_icon);

            ll_myShuoShuo = (LinearLayout) layout
                    .findViewById(R.id.ll_myShuoShuo);
            // 提醒标签，新评论
            myShuoShuoNew = (ImageView) ll_myShuoShuo
                    .findViewById(R.id.new_icon);
            ll_myShuoShuo.setOnClickListener(this);

            ll_atwo = (LinearLayout) layout.findViewById(R.id.ll_atwo);
            ll_atwo.setOnClickListener(this);
            // 提醒标签，新@我
            atWoNew = (ImageView) ll_atwo
                    .findViewById(R.id.new_icon);

            View ll_myShuoshuo_shoucang = layout
                    .findViewById(R.id.ll_myShuoshuo_shoucang);
            ll_myShuoshuo_shoucang.setOnClickListener(this);

            View ll_myfans = layout.findViewById(R.id.ll_myfans);
            ll_myfans.setOnClickListener(this);

            View ll_red_envelope_jl = layout.findViewById(R.id.ll_red_envelope_jl);
            ll_red_envelope_jl.setOnClickListener(this);

            // The panel was inflated with a null parent, so it is attached to bottom_ll here.
            bottom_ll.addView(layout);
        } else {
            // 查看别人信息
            setCenterTitle("TA的说说");
            // showDZGD changes the button only when passed true, so false here keeps whatever
            // visibility the layout gives it.
            showDZGD(false);

            View layout = LayoutInflater.from(this)
                    .inflate(
                            R.layout.bbs_person_info_other_people_bottom_layout,
                            null);

            ll_hisCaipiao = (LinearLayout) layout.findViewById(R.id.ll_hiscaipiao);
            // When the app-wide flag is "1" the bet-record entry is hidden; it still receives the
            // click listener below.
            if ("1".equals(AppController.getInstance().getFlag())){
                ll_hisCaipiao.setVisibility(View.GONE);
            }
            ll_hisCaipiao.setOnClickListener(this);

            ll_hisShuoShuo = (LinearLayout) layout.findViewById(R.id.ll_hisShuoShuo);
            ll_hisShuoShuo.setOnClickListener(this);

            View ll_his_shuoshuo_shoucang = layout
                    .findViewById(R.id.ll_his_shuoshuo_shoucang);
            ll_his_shuoshuo_shoucang.setOnClickListener(this);

            View ll_his_at = layout.findViewById(R.id.ll_his_at);
            ll_his_at.setOnClickListener(this);

            TextView tv_his_at = (TextView) layout.findViewById(R.id.tv_his_at);
            tv_his_at.setText("@TA");

            bottom_ll.addView(layout);
        }

    }

    /**
     * 检查新关注、新粉丝、新@和新评论，设置提醒图标显示
     *
     */
    public void setShowNewIcon() {
        // Reads unread counts from the shared MsgCenterMgr by message type. onClickEvent clears
        // types 105, 106 and 103 when their pages open, so the matching icon hides on the next
        // resume.
        MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
        // 新关注，新粉丝
        int newGuanZhu = msgCenterMgr.getMsgIconNum(105);
        int newFense = msgCenterMgr.getMsgIconNum(106);
        // @
        int newAt = msgCenterMgr.getMsgIconNum(103);
        // 评论
        int items = msgCenterMgr.getMsgIconNum(102);
        // Follow and fan counts share one icon: for example, 0 new follows and 2 new fans gives 2
        // > 0, so it shows. The null checks turn each icon update into a no-op on another user's
        // page, where these views are never assigned.
        if ((newGuanZhu + newFense) > 0 && myGuanZhuNew != null) {
            myGuanZhuNew.setVisibility(View.VISIBLE);
        } else if(myGuanZhuNew != null) {
            myGuanZhuNew.setVisibility(View.GONE);
        }
        if (newAt > 0 && atWoNew != null) {
            atWoNew.setVisibility(View.VISIBLE);
        } else if(atWoNew != null) {
            atWoNew.setVisibility(View.GONE);
        }
        if (items > 0 && myShuoShuoNew != null) {
            myShuoShuoNew.setVisibility(View.VISIBLE);
        } else if(myShuoShuoNew != null) {
            myShuoShuoNew.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the top-right image button, which opens BBSActivityNew through onClickEvent, and hides
     * it again when the app-wide flag is "1".
     */
    private void initRightTopImgBtn(Intent intent) {
        intent.getStringExtra("comeFrom");
        ImageButton imgBtn = getRightImageBtn();
        imgBtn.setVisibility(View.VISIBLE);
        imgBtn.setImageResource(R.drawable.bbs_person_righttop);
        imgBtn.setOnClickListener(this);
        if ("1".equals(AppController.getInstance().getFlag())) {
            getRightImageBtn().setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Only views present on both kinds of page are wired here; the panel-specific entries get
        // their listeners in findView.
        btn_bbs_guanzhu.setOnClickListener(this);
        // 登记高端
        dzgd_tv2.setOnClickListener(this);
        jingyan_ll.setOnClickListener(this);
        jifen_ll.setOnClickListener(this);
        layout_show_level.setOnClickListener(this);
        layout_makeup_level.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the title's left button, whose clicks onClick turns into toSetResult and finish.
        setTitleLeftButtonVisibility(true);
    }

    @Override
    protected void onResume() {
        // The profile and reminder icons are refreshed on every resume, so follow changes or
        // cleared messages from pages opened from here appear on return; each reload shows the
        // progress dialog until its callback runs.
        getUserInfo(userName);
        setShowNewIcon();
        super.onResume();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // 关注
            case R.id.btn_bbs_guanzhu:
                // Following needs a login; logged-out users are sent to the login page and the
                // follow state is left unchanged.
                if (getApp().getHasLogin()) {
                    String tempss = ADD_FELLOW;
                    // The button toggles: when isFellow is "1" the request unfollows; otherwise it
                    // follows, including before the profile has loaded, while isFellow still holds
                    // its initial "0".
                    if ("1".equals(isFellow)) {
                        tempss = DEL_FEL;
                    }
                    doGuanZhu(tempss);
                } else {
                    getApp().goToLogin(this);
                }
                break;
            // The top-right button opens BBSActivityNew without extras.
            case R.id.right_imgbtn:
                Intent it_my = new Intent(this, BBSActivityNew.class);
                startActivity(it_my);
                break;
            // The own-identity check is repeated at click time, and when it fails nothing opens.
            // After the list opens, the follow and fan reminders (types 106 and 105) are removed
            // so the icon hides on return.
            case R.id.ll_myGuanZhu:
                // 我的关注
                if (getApp().getHasLogin()
                        && userName.equals(getApp().getUserInfo().getUserName())) {
                    Intent it_guanzhu = new Intent(this,
                            BBSGuanZhuContentActivity.class);
                    it_guanzhu.putExtra("type", "guanzhu");
                    it_guanzhu.putExtra("userName", userName);
                    startActivity(it_guanzhu);
                    MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
                    msgCenterMgr.removeMsg(106, null);
                    msgCenterMgr.removeMsg(105, null);
                }
                break;
            case R.id.ll_atwo:
                // @我的
                Intent it_at = new Intent(this, AtWoActivity.class);
                it_at.putExtra("userName", userName);
                startActivity(it_at);
                // Clears the @ reminder count once its page has been opened.
                MsgCenterMgr.getMsgCenterMgr().removeMsg(103, null);
                break;
            case R.id.ll_myShuoShuo:
                // 我的说说
                Intent it_myshuoshuo = new Intent(this, MyShuoShuoActivity.class);
                // data_type 4 is used for both the own and the other user's post list, and 5 for
                // favourites; MyShuoShuoActivity receives it together with userName.
                it_myshuoshuo.putExtra("data_type", 4);
                it_myshuoshuo.putExtra("userName", userName);
                startActivity(it_myshuoshuo);
                break;
            case R.id.ll_myShuoshuo_shoucang:
            case R.id.ll_his_shuoshuo_shoucang:
                // 说说收藏
                Intent it_myshuoshuo_shoucang = new Intent(this, MyShuoShuoActivity.class);
                it_myshuoshuo_shoucang.putExtra("data_type", 5);
                it_myshuoshuo_shoucang.putExtra("userName", userName);
                startActivity(it_myshuoshuo_shoucang);
                break;
            case R.id.ll_myfans:
                // 我的粉丝
                if (getApp().getHasLogin()
                        && userName.equals(getApp().getUserInfo().getUserName())) {
                    Intent it_fansuser = new Intent(this,
                            BBSGuanZhuContentActivity.class);
                    it_fansuser.putExtra("type", "fans");
                    it_fansuser.putExtra("userName", userName);
                    startActivity(it_fansuser);
                }
                break;
            case R.id.layout_makeup_level:
                startActivity(new Intent(this, LevelDescribeActivity.class ));
                break;
            case R.id.layout_show_level:
                // The dialog gets the rank held in level, which is 1 until a profile with a
                // non-zero rank has loaded.
                GlobleAlertDialogTool.getInstance().showShengJiAlertDialog(userName, level);
                break;
            case R.id.jingyan_ll:
                startActivity(new Intent(this, LevelDescribeActivity.class));
                break;
            // 查看积分
            case R.id.jifen_ll:
                // Only an empty scoreUrl shows the notice dialog; a null one, as before the first
                // load, is passed to the web page unchanged as the url extra.
                if (scoreUrl != null && scoreUrl.equals("")) {
                    showAlert();
                    break;
                }
                Intent it_jifen = new Intent(this, HelpWebViewActivity.class);
                it_jifen.putExtra("title",
                        getResources().getString(R.string.score_instru));

                it_jifen.putExtra("url", scoreUrl);
                startActivity(it_jifen);
                break;
            // 投注记录
            case R.id.ll_hiscaipiao:
                Intent it = new Intent(this, HisBetRecordActivity.class);
                it.putExtra("userName", userName);
                // Forwards the caller's goHisRecordFromHMHall flag, defaulting to false, to the
                // bet record page.
                it.putExtra("goHisRecordFromHMHall",
                        getIntent().getBooleanExtra("goHisRecordFromHMHall", false));

                startActivity(it);
                break;
            case R.id.ll_hisShuoShuo:
                // TA的说说
                Intent it_hisshuoshuo = new Intent(this, MyShuoShuoActivity.class);
                it_hisshuoshuo.putExtra("data_type", 4);
                it_hisshuoshuo.putExtra("userName", userName);
                startActivity(it_hisshuoshuo);
                break;
            case R.id.ll_his_at:
                // @TA
                if (checkToLogin()) {
                    Intent it_his_at = new Intent(this, PostBbsMessageActivity.class);
                    it_his_at.putExtra("atta", userName);
                    startActivity(it_his_at);
                }
                break;
            case R.id.ll_red_envelope_jl:// 红包钱包
                // The red-envelope list also requires a login through checkToLogin.
                if(checkToLogin()){
                    startActivity(new Intent(this, RedEnvelopeListActivity.class));
                }
                break;
            case R.id.dzgd_tv2: //登记高端
                // The register button only shows a toast.
                ToastManager.showShortToast(this,"此功能暂未上线！");
                break;
            default:
                break;
        }

    }

    /**
     * Builds a notice dialog; the setCancelable(true) call on the dialog after create overrides
     * the builder's false, so back and touches outside close it.
     */
    private void showAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        AlertDialog dialog = builder.setIcon(R.drawable.ic_launcher)
                .setTitle(getString(R.string.warm_warning))
                .setMessage(getString(R.string.be_contrusting_now)).create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * 关注与取消关注
     *
     * @param actionType
     */
    private void doGuanZhu(final String actionType) {
        // The reply is compared as text: only "1" counts as success, and any other reply shows the
        // failure toast and leaves isFellow unchanged. On success isFellow is set from the action,
        // and the button is redrawn from it, with guanzhuBg restored for the unfollowed look.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int from, int total, int percent,
                                      Object obj) {
                dismissProgressDialog();
                if ("1".equals(obj.toString())) {
                    if (ADD_FELLOW.equals(actionType)) {
                        isFellow = "1";
                        ToastManager.showShortToast(BbsPersonInfoActivity.this, "关注成功！");
                    } else if (DEL_FEL.equals(actionType)) {
                        isFellow = "0";
                        ToastManager.showShortToast(BbsPersonInfoActivity.this, "取消关注成功！");
                    }
                    if ("1".equals(isFellow)) {
                        btn_bbs_guanzhu.setText("已关注");
                        btn_bbs_guanzhu
                                .setBackgroundResource(R.drawable.bg_btn_my_shuoshuo_cancle_attention);
                    } else if ("0".equals(isFellow)) {
                        btn_bbs_guanzhu.setText("关注");
                        btn_bbs_guanzhu.setBackgroundDrawable(guanzhuBg);
                    }
                } else {
                    ToastManager.showShortToast(BbsPersonInfoActivity.this, "关注失败！");
                }
            }

            @Override
            public void handleError(int from, int total, int percent,
                                    Object obj) {
                // Errors only close the progress dialog; no message is shown and the follow state
                // stays as it was.
                dismissProgressDialog();
            }
        };
        // The request carries the mobile number stored under "last_login_mblno" in preferences,
        // the viewed user and the action.
        String lastLoginMobile = PreferencesSaver.getStringAttr(this,
                "last_login_mblno");
        showProgressDialog();
        getService().doGuanZhuOtherPeople(handler, lastLoginMobile, userName,
                actionType);
    }

    /**
     * 获取用户信息
     *
     * @param queryUserName
     */
    private void getUserInfo(String queryUserName) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int from, int total, int percent,
                                      Object obj) {
                dismissProgressDialog();
                // Only messages with percent 0 are processed; any other message just closes the
                // progress dialog.
                if (percent == 0) {
                    String errorString = "";
                    // If the reply is not valid JSON or lacks these keys, errorCode keeps 0 and
                    // the page closes below, showing whatever errorString was read, possibly
                    // empty.
                    int errorCode = 0;
                    try {
                        JSONObject resultObject = new JSONObject(obj.toString());
                        errorCode = resultObject.getInt("errorCode");
                        errorString = resultObject.getString("errorString");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Code 29000 is the only one that leads to parsing the profile. The reply is
                    // first checked for an "error" entry, which is shown as a long toast and
                    // closes the page.
                    if (errorCode == 29000) {
                        Map map = BaseJsonParser.parseJsonToMap(obj
                                .toString());
                        String errorStr = (String) map.get("error");
                        if (errorStr != null) {
                            ToastManager.showLongToast(getBaseContext(),
                                    errorStr);
                            finish();
                            return;
                        }
                        BbsUserInfo result;
                        // A null parse result leaves the views as they were. setDataToView runs
                        // before tempUserInfo is assigned, so on the first load it still sees null
                        // and records isFellowOld.
                        result = BbsContentParser.parseBbsUserInfo(obj.toString());
                        if (result != null) {
                            setDataToView(result);
                            tempUserInfo = result;
                        }
                    } else {
                        finish();
                        ToastManager.showShortToast(BbsPersonInfoActivity.this, errorString);
                    }
                }
            }

            @Override
            public void handleError(int from, int total, int percent,
                                    Object obj) {
                dismissProgressDialog();
                // Transport errors show the error object's text but keep the page open.
                ToastManager.showShortToast(BbsPersonInfoActivity.this, obj.toString());
            }
        };
        showProgressDialog();

        // lastSessionid takes the logged-in user's user name, or stays empty when no user info is
        // held; the service receives it alongside the queried name.
        String lastSessionid = "";
        if (getApp().getUserInfo() != null) {
            lastSessionid = getApp().getUserInfo().getUserName();
        }

        getService().doGetBbsUserInfo(handler, queryUserName, lastSessionid);

    }

    /**
     * Fills the header from a parsed profile and, on another user's page, also the follow button
     * and the reminder icons.
     */
    protected void setDataToView(BbsUserInfo result) {
        // Picasso loads the avatar asynchronously and shows the default photo until it arrives.
        Picasso.with(this)
                .load(result.getAvatarphoto())
                .placeholder(R.drawable.bbs_default_user_photo)
                .into(user_photo_iv);
        user_account.setText(result.getUsername());
        register_date.setText("注册时间：" + result.getRegdateStr());

        result.getOltime();

        credits_tv.setText(result.getScore());
        scoreUrl = result.getScoreUrl();
        // The experience field shows the profile's money value, turned into text by concatenation.
        exp_tv.setText(result.getMoney() + "");
        // A null or "0" rank falls back to the rank 1 display without changing level. Otherwise,
        // for rank "3" for example, level becomes 3, both texts come from UserRankTool for 3, and
        // the badge is the drawable resource named vip_img_3, looked up by name.
        if (result.getRank() != null && !result.getRank().equals("0")) {
            level = Integer.parseInt(result.getRank());
            tv_level_text.setText(UserRankTool.getRankName(level));
            tv_level_text1.setText("级别" + UserRankTool.getRankLevel(level));
            Drawable drawable = getResources().getDrawable(
                    CPBCharSequenceTool.getResourceId(
                            "vip_img_" + result.getRank(),
                            BbsPersonInfoActivity.this));
            renqi_tv.setImageDrawable(drawable);
        } else {
            tv_level_text.setText(UserRankTool.getRankName(1));
            tv_level_text1.setText("级别一");
            Drawable drawable = getResources().getDrawable(
                    CPBCharSequenceTool.getResourceId("vip_img_1",
                            BbsPersonInfoActivity.this));
            renqi_tv.setImageDrawable(drawable);
        }

        // ll_hisShuoShuo and ll_hisCaipiao are only assigned in findView's "other user" branch and
        // are dereferenced below, so a page opened as the user's own skips this after a logout.
        if (ll_hisShuoShuo != null && (!getApp().getHasLogin() || !userName.equals(getApp().getUserInfo().getUserName()))) {
            // 当前登录用户查看别人信息
            isFellow = result.getIsFellow();
            // This runs on every onResume reload, but isFellowOld is set only on the first load,
            // so toSetResult compares against the state when the page first opened.
            if (tempUserInfo == null) {
                isFellowOld = isFellow;
            }
            // The current follow state is also stored as the button's tag.
            btn_bbs_guanzhu.setTag(isFellow);
            btn_bbs_guanzhu.setVisibility(View.VISIBLE);
            showDZGD(false);

            // Only "1" and "0" change the button; any other value leaves it as it is.
            if ("1".equals(isFellow)) {
                btn_bbs_guanzhu
                        .setBackgroundResource(R.drawable.bg_btn_my_shuoshuo_cancle_attention);
                btn_bbs_guanzhu.setText("已关注");
            } else if ("0".equals(isFellow)) {
                btn_bbs_guanzhu.setText("关注");
            }

            // TA的说说，是否有新
            ImageView hisNew = (ImageView) ll_hisShuoShuo
                    .findViewById(R.id.new_icon);

            // A null flag counts as 0, and the icon shows only for a positive value.
            Integer isArticle = result.getIsArticle();
            isArticle = isArticle == null ? 0 : isArticle;
            if (hisNew != null && isArticle > 0) {
                // 有提醒，需显示
                hisNew.setVisibility(View.VISIBLE);
            } else {
                hisNew.setVisibility(View.GONE);
            }

            // 最新投注记录
            ImageView isNewCaipiao = (ImageView) ll_hisCaipiao
                    .findViewById(R.id.new_icon);

            Integer isNewSch = result.getIsNewSch();
            isNewSch = isNewSch == null ? 0 : isNewSch;
            if (isNewCaipiao != null && isNewSch > 0) {
                // 有提醒，需显示
                isNewCaipiao.setVisibility(View.VISIBLE);
            } else {
                isNewCaipiao.setVisibility(View.GONE);
            }
            // For example, 1 new post and 0 new bet records gives 1, and then toSetResult sets no
            // result when the follow state is unchanged.
            newItemNum = isArticle + isNewSch;
        }
    }

    @Override
    public void onClick(View v) {
        // The title's left button reports the result and leaves the page; every other click goes
        // to onClickEvent.
        if (v.getId() != R.id.left_button) {
            onClickEvent(v);
            return;
        }
        toSetResult();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the result before finish so that it reaches the calling page; the event is
        // still passed on to the superclass.
        if (keyCode == event.KEYCODE_BACK) {
            toSetResult();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 向上一页面回传关注状态或新提醒的变化
     */
    private void toSetResult() {
        // A result is set when there are no new reminders or when the follow state changed.
        // Example: opened with "1" and unfollowed to "0", the page returns RESULTCODE_DELETE with
        // userName. With the state unchanged and newItemNum 0, RESULTCODE carries hasNewicon true;
        // with newItemNum 1 and no change, nothing is set.
        if(newItemNum == 0 || !isFellowOld.equals(isFellow)) {
            Intent intent = new Intent();
            intent.putExtra("userName", userName);
            if (!isFellowOld.equals(isFellow)) {
                setResult(BBSGuanZhuContentActivity.GUANZHU_ITEM_RESULTCODE_DELETE, intent);
            } else {
                intent.putExtra("hasNewicon", newItemNum == 0);
                setResult(BBSGuanZhuContentActivity.GUANZHU_ITEM_RESULTCODE, intent);
            }
        }
    }


    /**
     * Shows the register button and sets its label only when display is true; false leaves the
     * button untouched.
     */
    private void showDZGD(boolean display) {
        if (display) {
            dzgd_tv2.setVisibility(View.VISIBLE);
            dzgd_tv2.setText(getString(R.string.dzgd_string));
        }
    }
}

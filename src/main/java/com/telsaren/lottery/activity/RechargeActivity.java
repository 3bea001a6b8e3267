/*
 * Lets a logged-in user pick or type a top-up amount, optionally join a first-recharge promotion,
 * and hand the payment to a RechargeManager taken from GlobalContainer. getData fetches a
 * RechargePanelInfo in initData and again on every onResume. setView uses that info to show or
 * hide the promotion row, whose visibility and selection then steer checkUserInputToPay. The
 * confirm button runs doPay and checkUserInputToPay, which may show dialogs whose buttons call
 * pay. In pay a Baidu wallet manager opens RechargeWebView with a built address, and any other
 * manager fetches from its own server; later activity results go back to the manager before the
 * screen closes.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.recharge.BaiduQianbaoRechargeManager;
import com.telsaren.newlottery.recharge.LianLianRechargeManager;
import com.telsaren.newlottery.recharge.VisaRechargeManager;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.serializable.RechargePanelInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.system.SysTools;

import java.util.ArrayList;

/**
 * 充值界面
 */
public class RechargeActivity extends SubBaseActivity {

    private TextView userName_tv;//用户名
    private TextView userAccount;//账户余额
    private EditText recharge_value;//输入充值的金额
    /**
     * Promotion row. Its selected state is the user's join choice, and its visibility tells
     * whether a promotion applies.
     */
    private LinearLayout recharge_activity_ll;
    private LinearLayout values_ll1;
    private LinearLayout values_ll2;
    private TextView tvRemark;
    /**
     * Preset amount views taken from values_ll1 and then values_ll2. A view's position in this
     * list is also the id set on it, which the click handlers use as the index into values.
     */
    private ArrayList<TextView> valueViews = new ArrayList<TextView>();
    /**
     * Amount strings parallel to valueViews. The last entry is the custom label, not a number.
     */
    private ArrayList<String> values = new ArrayList<String>();
    /**
     * Raw text from the amount field, overwritten by onSelectCheck and checkUserInputToPay before
     * pay sends it.
     */
    private String amount = "0";
    /**
     * Snapshot of the promotion row's selection, taken in checkUserInputToPay or set by the join
     * dialog; pay reads it.
     */
    private boolean isJoinActivity = false;//是否参与活动
    /**
     * Taken from GlobalContainer in initData. While it is null, the confirm button does nothing.
     */
    private RechargeManager currentRechargeManager;//充值管理类
    /**
     * Latest panel data from getData. It stays null until the first successful response, and
     * several handlers return early while it is null.
     */
    private RechargePanelInfo info;//充值活动的信息
    public static int	WanShanrequestCode = 1234;
    /**
     * Starts at 0, so the 10 entry counts as the previous selection even before any tap.
     */
    private int lastPositon = 0;//上次选择的默认充值金额
    /**
     * Set in initData; the amount click handlers use it to hide or toggle the soft keyboard.
     */
    private InputMethodManager imm;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.recharge_layout);
    }

    @Override
    protected void findView() {


        userName_tv = (TextView) findViewById(R.id.userName_tv);
        userAccount = (TextView) findViewById(R.id.userAccount);
        recharge_value = (EditText) findViewById(R.id.recharge_value);
        recharge_activity_ll = (LinearLayout) findViewById(R.id.recharge_activity_ll);
        values_ll1 = (LinearLayout) findViewById(R.id.values_ll1);
        values_ll2 = (LinearLayout) findViewById(R.id.values_ll2);
        btn_queding = (Button)findViewById(R.id.btn_queding);

        tvRemark = (TextView) findViewById(R.id.tvRemark);
        // Html.fromHtml turns the font and b tags into styled text, so the credit card warning
        // shows in red bold.
        String remarkTxt = "1、为防止套现和洗钱行为，需至少消费充值金额20%后才能提现（<font color='red'><b>信用卡充值金额不能提现</b></font>），奖金提现无限制。<br><br>2、不能提现的充值金额可联系客服申请原路退回，会在7-15个工作日内退回到 您充值的银行卡账户中，并由第三方支付平台收取充值金额1%的手续费。";
        tvRemark.setText(Html.fromHtml(remarkTxt));

        initValueViews();

    }


    // 初始化默认充值金额
    private void initValueViews() {
        values.add("10");
        values.add("20");
        values.add("30");
        values.add("50");
        values.add("100");
        values.add("200");
        values.add("300");
        values.add("500");
        values.add("1000");
        values.add("自定义");
        // 获取外层的两个线性布局中的子布局（textview）
        for (int i = 0; i < values_ll1.getChildCount(); i++) {
            TextView view = (TextView) values_ll1.getChildAt(i);
            valueViews.add(view);
        }
        for (int i = 0; i < values_ll2.getChildCount(); i++) {
            TextView view = (TextView) values_ll2.getChildAt(i);
            valueViews.add(view);
        }

        // Fills the amount field from values when a preset becomes newly selected. Re-tapping an
        // already selected preset passes isSelected true and leaves the field alone. For example,
        // tapping the fifth view sets the field to 100 with the cursor after it.
        PlayWayView.IPlayWayChangeCallBack iPlayWayChangeCallBack = new PlayWayView.IPlayWayChangeCallBack() {
            @Override
            public void playWayChange(boolean isSelected, int target, String text) {
                if (isSelected) return;
                recharge_value.setText(values.get(target));
                recharge_value.requestFocus();
                recharge_value.setSelection(recharge_value.getText().length());
            }
        };
        for (int i = 0; i < valueViews.size(); i++) {
            TextView view = valueViews.get(i);
            view.setTextColor(Color.parseColor("#ffbc913c"));
            // Every view starts untagged, so its first tap counts as a new selection.
            view.setTag(false);
            // Replaces the layout id with the index, so v.getId() in the handlers below is the
            // position in both lists. The two rows are expected to hold ten views in total, so
            // that index 9 is the custom entry.
            view.setId(i);
            final PlayWayView.IPlayWayChangeCallBack callBack = iPlayWayChangeCallBack;
            if (i != (values.size() - 1)) {
                view.setText(values.get(i) + "元");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSelected = false;
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // The Boolean tag mirrors the highlight, and only an unhighlighted view
                        // moves the selection. The old view is reset before lastPositon changes
                        // because setUnSelect reads that field.
                        if (!(Boolean) v.getTag()) {//还没有选中
                            setUnSelect(lastPositon);
                            setSelect(v.getId());
                            lastPositon = v.getId();
                        } else {
                            isSelected = true;
                        }
                        if (callBack != null) {
                            callBack.playWayChange(isSelected, v.getId(), ((TextView)v).getText().toString());
                        }
                    }
                });
            } else {
                view.setText("自定义");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recharge_value.requestFocus();
                        // Clearing the field fires afterTextChanged while lastPositon still points
                        // at the previous preset, which drops that preset's highlight.
                        recharge_value.setText("");
                        recharge_value.setSelection(recharge_value.getText().length());
                        setUnSelect(lastPositon);
                        setSelect(v.getId());
                        lastPositon = v.getId();
                        // Toggles the soft keyboard so the user can type a custom amount into the
                        // emptied field.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

            }
        }
    }

    // 点击后设置选择默认的充值金额
    private void setSelect(int position) {
        // Highlights the view at position and sets its tag to true, so later taps and
        // afterTextChanged treat it as selected.
        TextView view = valueViews.get(position);
        view.setTextColor(Color.parseColor("#ffff6d00"));
        view.setBackgroundResource(R.drawable.list_item_check);
        view.setSelected(true);
        view.setTag(true);

    }

    // 将上次选中的默认金额设置为未选中状态
    private void setUnSelect(int position) {
        // Works on the view at lastPositon, so callers must reset before they move lastPositon.
        TextView view = valueViews.get(lastPositon);
        view.setTextColor(Color.parseColor("#ffbc913c"));
        view.setBackgroundResource(R.drawable.grid_bg);
        view.setSelected(false);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        view.setTag(false);
    }

    private Button btn_queding;

    @Override
    protected void setListener() {
        recharge_activity_ll.setOnClickListener(this);

        recharge_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                TextView lastView = valueViews.get(lastPositon);//上次选中的位置
                // Keeps a preset highlighted only while the field text equals its value. After
                // tapping 50 the field holds 50 and stays highlighted; typing 505 no longer
                // matches, so the 50 view is reset.
                if (!value.equals(values.get(lastPositon))) {
                    if ((Boolean) lastView.getTag()) {//输入金额和上一个选择的固定金额不一样，则将其设置为未选中状态
                        // 取消背景选中
                        setUnSelect(lastPositon);
                    }
                }

            }
        });
        btn_queding.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.recharge);

        getData();
        // The manager is handed over under the key rechargeManager and removed once read, so only
        // this screen instance consumes it.
        Object o = GlobalContainer.getInstance().getParam("rechargeManager");
        if(o != null){
            currentRechargeManager = (RechargeManager)o;
            GlobalContainer.getInstance().remove("rechargeManager");
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.recharge_activity_ll:
                // Selecting the promotion needs loaded info and a passing onSelectCheck, while
                // deselecting is always allowed.
                if (!recharge_activity_ll.isSelected()) {//未选择状态
                    if (info == null) return;
                    if (!onSelectCheck()) return;
                        recharge_activity_ll.setSelected(true);

                } else {
                    recharge_activity_ll.setSelected(false);
                }
                break;
            case R.id.btn_queding://点击充值按钮
                if(currentRechargeManager == null) return;
                if(currentRechargeManager instanceof VisaRechargeManager || currentRechargeManager instanceof LianLianRechargeManager){//这两种充值方式需要先完善资料
                    // With info still null the tap is ignored, because profile completion cannot
                    // be checked.
                    if(info == null) return;
                    if(info.isWanShan()){
                        doPay();
                    }else{
                        showUncompletedAlertDialog("您还未完善资料，完善资料后才能使用本充值方式");
                    }

                }else{
                    doPay();
                }

                break;
            default:
                break;
        }
    }

    private void doPay(){
        // checkToLogin comes from the base class, and the payment checks run only when it returns
        // true.
        if (checkToLogin()){
            checkUserInputToPay();//提交给第三方充值
        }
    }

    private void pay(){
        if(currentRechargeManager != null){
            // The URL carries the amount, the join flag as 1 or 0, the second-time cookie and the
            // protocol version. For example, 100 with the promotion gives amount=100&join=1.
            if(currentRechargeManager instanceof BaiduQianbaoRechargeManager){//选择百度钱包支付

                boolean join = isJoinActivity;
                String cookie = LotteryApplication.getInstace().getCookieSecondTime();

                String url = SysTools.getHostUrl()+"/mobile/baidurecharge.jsp?amount="
                        + amount + "&join=" + (join ? 1 : 0) + "&cookie=" + cookie + "&v=" + CaipiaoProtocal.VERS;
                Intent rechargeIntent = new Intent(getBaseContext(),RechargeWebView.class);
                rechargeIntent.putExtra("url", url );
                startActivity(rechargeIntent);
            }else{
                //现在是走选择充值方式
                currentRechargeManager.getDataFromServer(this,amount,isJoinActivity);
            }
        }
    }

    /**
     * 判断用户是否可以参与该活动
     * @return
     */
    private boolean onSelectCheck(){
        // Returns true only for a whole number of at least 50 with a completed profile, when info
        // either allows joining or fails for any reason other than IdCardHasUsed. Empty,
        // unparsable or smaller amounts return false after a toast or dialog. It also stores the
        // field text in amount, and callers must make sure info is not null.
        amount = recharge_value.getText().toString();
        if (TextUtils.isEmpty(amount)) {

            ToastManager.showShortToast(this, "请输入充值金额");
        } else {
            int value;
            try {
                // Integer.valueOf rejects decimals such as 12.5 and numbers beyond int range such
                // as 99999999999, and both are reported as a missing amount.
                value = Integer.valueOf(amount);
            } catch (NumberFormatException e) {
                ToastManager.showShortToast(this, "请输入充值金额");
                return false;
            }
            if (value < 1) {
                ToastManager.showShortToast(this, "最少充值一元");
            } else if (value < 50) {
                showUnReachSelectedAlertDialog();
            } else if (value >= 50){
                if (info.isWanShan()) {

                    if(info.isCanyu()){
                       return true;
                    }else{
                        // Only IdCardHasUsed blocks joining here, showing the server message. Any
                        // other failure reason still lets the row be selected.
                        if(info.getSelectFailedReason().equals("IdCardHasUsed")){
                            ToastManager.showShortToast(this,info.getMsg());
                            return false;
                        }else{

                            return true;
                        }
                    }

                } else {
                    showUncompletedAlertDialog("您还未完善资料，完善资料后才能参与该活动");
                    return false;
                }
            }
        }
        return false;
    }

    //点击确定按钮进行充值的时候需要进行以下检测
    private void checkUserInputToPay(){
        // Reads the amount and snapshots the join choice. With the promotion row visible, a joined
        // amount under 50 only explains the minimum. An amount of 50 or more either confirms the
        // join or offers it. Every other valid case runs pay directly.
        amount = recharge_value.getText().toString();

        isJoinActivity = recharge_activity_ll.isSelected();
        if (TextUtils.isEmpty(amount)) {

            ToastManager.showShortToast(this, "请输入充值金额");
        } else {
            int value;
            try {
                value = Integer.valueOf(amount);
            } catch (NumberFormatException e) {
                ToastManager.showShortToast(this, "请输入充值金额");
                return;
            }
            if (value < 1) {
                ToastManager.showShortToast(this, "最少充值一元");
            } else if (value < 50) {
                if (recharge_activity_ll.getVisibility() == View.VISIBLE) {//有活动
                    if (isJoinActivity) {// 用户选择的是参与

                        showUnReachSelectedAlertDialog();
                    }else{
                        pay();
                    }
                } else {//没有活动
                    pay();
                }
            } else if (value >= 50){
                if (recharge_activity_ll.getVisibility() == View.VISIBLE) {//有活动

                    if (isJoinActivity) {
                        showReachSelectedAlertDialog();
                    } else {
                        showReachUnSelectedDialog();
                    }

                } else {
                    pay();
                }
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to the current manager, and then the screen closes. With no manager the
        // result is ignored and the screen stays open.
        if(currentRechargeManager != null){
            currentRechargeManager.doResultBack(this,requestCode,resultCode,data);
            finish();
        }
    }

    /**
     * 已经达到了活动未参加
     */
    private void showReachUnSelectedDialog() {
        // Offered when 50 or more is entered without joining. The positive button joins and pays
        // only with a completed profile, and otherwise shows the profile prompt. The negative
        // button pays without joining. Both set isJoinActivity and the row selection first, so pay
        // sends a matching join flag.
        DialogUtil.createDialog(this, -1,
                "提示",
                "新用户首次充值满50元送50元：充值完成即得20元，剩余30元将分三个月返还。参与活动充值，充值金额及网站赠送金额都转入红包帐户",
                "立即参与",
                "放弃参与", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(info == null) return;
                        if(info.isWanShan()){
                            isJoinActivity = true;
                            recharge_activity_ll.setSelected(true);
                            pay();
                        }else{
                            showUncompletedAlertDialog("您还未完善资料，完善资料后才能参与该活动");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isJoinActivity = false;
                        recharge_activity_ll.setSelected(false);
                        pay();
                    }
                });
    }

    /**
     * 已达到活动要求且已参与
     */
    private void showReachSelectedAlertDialog() {


        // Payment starts only from the positive button, whose handler calls pay with the join
        // choice already set.
        DialogUtil.createDialog(this,
                -1,
                "提示",
                "新用户首次充值满50元送50元：充值完成即得20元，剩余30元将分三个月返还。参与活动充值，充值金额及网站赠送金额都转入红包帐户",
                "知道了",
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pay();
                    }
                }, null);
    }

    /**
     * 不够50元，用户要参加活动
     */
    private void showUnReachSelectedAlertDialog() {

        // The positive handler is empty and nothing is paid, so the user must raise the amount or
        // deselect the promotion first.
        DialogUtil.createDialog(this, -1,
                "提示",
                "充值金额需大于等于50元才能参与本活动，新用户首次充值满50元送50元：充值完成即得20元，剩余30元将分三个月返还。参与活动充值，充值金额及网站赠送金额都转入红包帐户",
                "知道了",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, null);

    }

    private void showUncompletedAlertDialog(String message){
        DialogUtil.createDialog(this,
                -1,
                "提示",
                message,
                "去完善",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After the profile screen, onResume reloads info so that isWanShan
                        // reflects the change.
                        Intent intent = new Intent();
                        intent.setClass(RechargeActivity.this, UserInfoActivity.class);
                        startActivity(intent);
                    }
                }, null);
    }

    @Override
    protected void onResume() {
        // Refreshes the panel data each time the screen returns to the front, for example after
        // the profile has been completed.
        getData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void getData() {
        // An arg2 of 0 means success: data is parsed into info and shown. On any other code or on
        // error, info keeps its previous value and only the progress dialog is dismissed.
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
                if (arg2 == 0) {
                    info = RechargePanelInfo.parse(data.toString());
                    setView(info);

                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object data) {
                dismissProgressDialog();
            }
        };

        // Without a login cookie no request is sent, and info stays as it was.
        if (LotteryApplication.getInstace().getCookie() != null) {
            String cookie = LotteryApplication.getInstace().getCookieSecondTime();
            showProgressDialog("请稍后...");
            getService().doGetRechargeData(transactionHandler, cookie);
        }
    }

    private void setView(RechargePanelInfo info) {
        if (info != null) {
            userName_tv.setText("" + info.getYhm());
            userAccount.setText(info.getYue());

            // No promotion hides the row. An incomplete profile shows it so the user can be
            // prompted. A completed profile shows it unless joining failed with HasRecharged.
            if (info.isHuoDong()) {//有活动
                if (info.isWanShan()) {//已经完善资料

                    if(info.isCanyu()){
                        recharge_activity_ll.setVisibility(View.VISIBLE);
                    }else{
                        if(info.getSelectFailedReason().equals("HasRecharged")){
                            recharge_activity_ll.setVisibility(View.GONE);
                        }else{
                            recharge_activity_ll.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//未完善资料
                    recharge_activity_ll.setVisibility(View.VISIBLE);
                }
            } else {
                recharge_activity_ll.setVisibility(View.GONE);
            }
        }
    }

}

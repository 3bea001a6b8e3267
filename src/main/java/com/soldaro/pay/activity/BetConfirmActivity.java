/*
 * Shows a bet confirmation screen built from intent extras, then submits the bet. initData reads
 * the lottery type, bet type, JSON payload, cost and period, and chooses the warning panel,
 * secrecy panel and title. onResume fetches the account from the server and rewrites the cost as a
 * cash and red bag split. Submit either goes through doBet, which picks a service call by betType
 * and, for BET_BY_SELF, first writes the chosen secrecy option into the payload, or, when
 * professerscheme is set, through a balance check and makeScheme. The four toggle buttons behave
 * as a single choice whose index is kept in currentIndex and mapped onto secretTypes.
 */
package com.soldaro.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.serializable.UserInfoCouponMap;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.YingJingHandler;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.ParamKeys;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.system.SysTools;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BetConfirmActivity extends SubBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Secrecy selector buttons; their positions match secretTypes, and initTogBtns overwrites each
     * button's view id with its position.
     */
    private ToggleButton[] select_togBtns = new ToggleButton[4];

    /**投注密类型列表*/
    private String[] secretTypes = {"FULL_PUBLIC","FULL_SECRET","DRAWN_PUBLIC","OFFLINE"};

    private LinearLayout secret_panel;

    private ZctzWarnPanel zctzWarnPanel;

    private Button submit;

    private TextView lottery_info_tv;

    private TextView cost_tv;

    private TextView userName_tv;

    private TextView userRemain_money_tv;

    private TextView hongbao_money_tv;

    /**
     * Position of the checked secrecy toggle, 0 by default; addSecretType uses it to index
     * secretTypes, so it must stay within 0 to 3.
     */
    private int currentIndex;

    private String betType;

    /**
     * Total bet amount from the BET_COST extra, 0 if absent; it is shown, split by getCostStr,
     * compared with the balance and passed to the success screen.
     */
    private double betCost = 0;

    private int lotteryType;

    private String periodNumber;

    /**
     * JSON payload of the bet; addSecretType may replace it with a re-serialised copy carrying
     * createForm.secretType.
     */
    private String postStr;

    private TextView tv_warming;

    private LinearLayout ll_zctz_warning;

    /**
     * Account remain money text from the latest UserInfo, empty until the server answers; toBet
     * hands it to the handler through setCostStr.
     */
    private String caijinStr = "";

    int youxianIndex = 0;

    /**
     * onActivityResult closes this screen when this request comes back with
     * RESULT_BET_CONFIRM_COUPON.
     */
    private final static int BET_CONFIRM_COUPON_REQUEST = 1000; //Coupon Return Code.
    public static final int RESULT_BET_CONFIRM_COUPON = 1001; //Finish BetConfirmActivity After Coupon POST.


    /**
     * When true, the secrecy panel is shown, the title gets a fixed suffix and submit runs
     * checkLoginCookieAndMakeScheme instead of doBet.
     */
    private boolean professerscheme = false;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.zigou_bet_confirm_activity);
    }

    @Override
    protected void findView() {
        // Views are looked up with ids from com.telsaren.lottery.R, while the layout is set from
        // com.soldaro.pay.R.
        submit = (Button) findViewById(com.telsaren.lottery.R.id.submit);
        lottery_info_tv = (TextView) findViewById(com.telsaren.lottery.R.id.lottery_info_tv);
        cost_tv = (TextView) findViewById(com.telsaren.lottery.R.id.cost_tv);
        userName_tv = (TextView) findViewById(com.telsaren.lottery.R.id.userName_tv);
        userRemain_money_tv = (TextView) findViewById(com.telsaren.lottery.R.id.userRemain_money_tv);
        hongbao_money_tv = (TextView) findViewById(com.telsaren.lottery.R.id.hongbao_money_tv);
        tv_warming = (TextView) findViewById(com.telsaren.lottery.R.id.tv_warming);
        secret_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.secret_panel);
        ll_zctz_warning = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_zctz_warning);
        initRadioGroup();
        initSelectTogPanel();
    }

    @Override
    protected void setListener() {
        submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    	// Missing extras fall back to false, null strings, -1 for the lottery type and 0 for the
    	// cost.
    	professerscheme = getIntent().getBooleanExtra("professerscheme", false);
        betType = getIntent().getStringExtra("BET_TYPE");
        lotteryType = getIntent().getIntExtra("lottery_type", -1);
        postStr = getIntent().getStringExtra("BET_POSTSTR");
        betCost = getIntent().getDoubleExtra("BET_COST", 0);
        periodNumber = getIntent().getStringExtra("PeriodNumber");
        // ll_zctz_warning must already be found by findView, since it becomes the panel's root
        // view.
        zctzWarnPanel = new ZctzWarnPanel(ll_zctz_warning);

        // Types 50 and 13 and any type accepted by BetItem.isGaoPinType show the risk panel; all
        // others hide it.
        if (lotteryType == 50) {
            zctzWarnPanel.show();
        } else if (lotteryType == 13) {
            zctzWarnPanel.show();
            // Type 13 also shows tv_warming when the payload contains RFSF or DXF; this needs the
            // BET_POSTSTR extra to be present.
            if (postStr.contains("RFSF") || postStr.contains("DXF")) {
                tv_warming.setVisibility(View.VISIBLE);
            } else {
                tv_warming.setVisibility(View.GONE);
            }
        } else if(BetItem.isGaoPinType(lotteryType)){
            zctzWarnPanel.show();
        }else {
            zctzWarnPanel.dismiss();
        }

        // Secrecy options are offered only for BET_BY_SELF or the professerscheme flow;
        // BET_BY_FQHM and BET_BY_CYHM hide the panel, and any other betType leaves the layout's
        // visibility untouched.
        if ("BET_BY_SELF".equals(betType)||professerscheme) {
            secret_panel.setVisibility(View.VISIBLE);
        } else if("BET_BY_FQHM".equals(betType)){
            secret_panel.setVisibility(View.GONE);
        } else if("BET_BY_CYHM".equals(betType)){
            secret_panel.setVisibility(View.GONE);
        }

        setTitleLeftButtonVisibility(true);
        setCenterTitle("确认投注");

        // In the professerscheme flow the three parameters later sent by makeScheme are read here;
        // otherwise getLotteryInfoTitle builds the title.
        if(professerscheme){
        	lottery_info_tv.setText(BetItem.getTypeNameByType(lotteryType) + "(定制专家跟单)");
        	chaseMultiples = getIntent().getStringExtra("chaseMultiples");
        	zjccc = getIntent().getStringExtra("zjccc");
        	zjId = getIntent().getStringExtra("zjId");
        }else{
        	String lotteryInfoTitle = getLotteryInfoTitle();
        	lottery_info_tv.setText(lotteryInfoTitle);
        }
        // The first cost text is the raw double, e.g. 12.0 for a cost of 12; setViewData later
        // replaces it with the split text.
        cost_tv.setText(betCost + "");
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == com.telsaren.lottery.R.id.submit) {
            // When the stored gcFlag preference is "0", submission stops at an information dialog
            // and nothing is sent.
            if("0".equals(PreferencesSaver.getStringAttr(this, "gcFlag"))){
            	DialogUtil.createDialog(this, "提示","因国家相关政策原因本站暂停购彩服务，目前除购彩业务外其它均不受影响。由此给您带来的不便敬请您谅解。","确定");
            	return;
            }
        	if(professerscheme){
        		checkLoginCookieAndMakeScheme();
        	} else {
        		doBet();
        	}

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is fetched again on every resume, so the balances and caijinStr follow
        // changes made while this screen was in the background.
        getUserInfo();
        String userName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
        userName_tv.setText(userName + "");
    }

    private void doBet() {
        // After submission the handler drives the flow: errors only close the progress dialog,
        // success opens BetSuccessActivity with cost, bet type and lottery type and closes this
        // screen, and continueToBet sends again.
        YingJingHandler handler = new YingJingHandler(this) {

            @Override
            public void onError() {
                dismissProgressDialog();
            }

            @Override
            public void onBetSuccess() {
                dismissProgressDialog();
                Intent intent = new Intent();
                intent.setClass(BetConfirmActivity.this, BetSuccessActivity.class);
                intent.putExtra("BET_COST", betCost);
                intent.putExtra("BET_TYPE", betType);
                intent.putExtra("lottery_type", lotteryType);
                startActivity(intent);
                finish();
            }

            @Override
            public void continueToBet() {
                showProgressDialog("正在提交订单...");
                // The same handler is reused, with isContinueBet set to true, so a continued bet
                // reports back through the same callbacks.
                toBet(this, true);
            }
        };
        showProgressDialog("正在提交订单...");
        // The first submission always goes out with isContinueBet false.
        toBet(handler, false);
    }

    private void toBet(YingJingHandler handler, boolean isContinueBet) {
        // caijinStr is still empty here if the user info request has not answered yet.
        handler.setCostStr(caijinStr);
        // The secrecy option is written right before sending, so a toggle change before a
        // continued bet is also picked up; BET_BY_FQHM uses the same call without it, BET_BY_CYHM
        // uses the pay task, and any other betType sends nothing.
        if ("BET_BY_SELF".equals(betType)) {
            addSecretType();
            getService().doCreateBet(handler, lotteryType, postStr, isContinueBet);
        } else if ("BET_BY_FQHM".equals(betType)) {
            getService().doCreateBet(handler, lotteryType, postStr, isContinueBet);
        } else if ("BET_BY_CYHM".equals(betType)) {
            getService().createdoHeMaiItemPayTask(handler, lotteryType, postStr, isContinueBet);
        }
    }

    private String getLotteryInfoTitle() {
        StringBuilder sb = new StringBuilder();
        // Types 50, 13 and 12 show only the type name; others show the lottery name and, when
        // periodNumber is set, four spaces and the period, e.g. name followed by "    第123期".
        if (lotteryType == 50 || lotteryType == 13 || lotteryType == 12) {
            sb.append(BetItem.getTypeNameByType(lotteryType));
        } else {
            sb.append(BetItem.getLotteryNameByType(lotteryType));
            if (periodNumber != null) {
                sb.append("    ");
                sb.append("第").append(periodNumber).append("期");
            }
        }
        return sb.toString();
    }

    /**
     * 初始化保密类型选择Panel
     */
    private void initSelectTogPanel() {
        int[] togBtnResIds = {com.telsaren.lottery.R.id.button1, com.telsaren.lottery.R.id.button2,
                com.telsaren.lottery.R.id.button3, com.telsaren.lottery.R.id.button4};
        initTogBtns(select_togBtns, togBtnResIds);
    }

    /**
     * 初始化保密类型的选项按钮
     */
    private void initTogBtns(final ToggleButton[] togBtns, final int[] togBtnResIds) {
        // Each button's id becomes its array position, so onCheckedChanged can read the position
        // back through getId; the lookups by resource id have to happen before the ids change.
        for (int i = 0; i < togBtns.length; i++) {
            togBtns[i] = (ToggleButton) findViewById(togBtnResIds[i]);
            togBtns[i].setId(i);
            togBtns[i].setOnCheckedChangeListener(this);
        }
        // Checking the first button runs the listener already set; either way currentIndex is 0,
        // so secretTypes[0] is the default.
        togBtns[0].setChecked(true);
    }

    /**
     * ToggleButton状体监听
     */
    @Override
    public void onCheckedChanged(CompoundButton t, boolean isChecked) {
        int id = t.getId();
        // Unchecking the current choice is undone; the listener is detached while re-checking so
        // this does not call back into itself, and one option stays selected.
        if (isChecked) {
            doItemChecked(id);
        } else {
            t.setOnCheckedChangeListener(null);
            t.setChecked(true);
            t.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 切换选中的状态
     */
    private void doItemChecked(int id) {
        setChooseTogBtn(select_togBtns, id);
        currentIndex = id;
    }

    /**
     * 设置选中某一项显示效果
     */
    private void setChooseTogBtn(final ToggleButton[] togBtns, final int id) {
        // Other buttons are unchecked with the listener detached; otherwise each uncheck would
        // reach onCheckedChanged and check itself again.
        for (int i = 0; i < togBtns.length; i++) {
            if (i != id) {
                togBtns[i].setOnCheckedChangeListener(null);
                togBtns[i].setChecked(false);
                togBtns[i].setOnCheckedChangeListener(this);
            }
        }
    }

    private void getUserInfo() {
        // The progress dialog shows while the request runs; on the answer setViewData fills
        // balances, the cost split and the coupon entry.
        LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onBack(UserInfo result) {
                dismissProgressDialog();
                setViewData(result);
            }
        };
        getApp().checkLoginFromServer(callBack);
    }

    protected void setViewData(UserInfo result) {
        // A null result leaves the earlier texts and caijinStr as they were.
        if (result != null) {
            caijinStr = result.getDefaultAccountRemainMoney();
            String hongbao = result.getRedBag();
            // Both amounts are expected as decimal strings, with commas allowed as group
            // separators, e.g. "1,234.50".
            String cost = getCostStr(caijinStr, hongbao);
            cost_tv.setText(cost + "");
            userRemain_money_tv.setText(caijinStr + "元");
            hongbao_money_tv.setText(hongbao + "元");
            setViewCouPon(result);
        }
    }

    private void setViewCouPon(UserInfo result){
        final UserInfoCouponMap couponMap = result.getCouponMap();
        // The coupon row appears only when the map's flag is "1"; its button opens the coupon URL
        // in WorldClubWebView and waits for a result.
        if(couponMap!=null&&couponMap.getFlag()!=null&&couponMap.getFlag().equals("1")){
            findViewById(com.telsaren.lottery.R.id.ll_user_coupon).setVisibility(View.VISIBLE);
            ((TextView)findViewById(com.telsaren.lottery.R.id.tv_user_coupon)).setText("您有"+couponMap.getCount()+"优惠券");
            findViewById(com.telsaren.lottery.R.id.btn_user_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WorldClubWebView.getIntentToWorldClubWebView(BetConfirmActivity.this, couponMap.getUrl());

                    startActivityForResult(intent, BET_CONFIRM_COUPON_REQUEST);
                }
            });
        }
    }

    /**
     * The red bag pays first: above betCost it covers the whole cost and cash is 0, otherwise cash
     * covers the rest. With betCost 10 and red bag 4 the text is "10.0元(现金6.0元+红包4.0元)"; with red
     * bag 15 it is "10.0元(现金0.0元+红包10.0元)".
     */
    private String getCostStr(String caijinStr, String hongbaoStr) {
        BigDecimal caijinMoney = new BigDecimal(caijinStr.replace(",", ""));
        BigDecimal hongbaoMoney = new BigDecimal(hongbaoStr.replace(",", ""));

        double caijinMoneyDouble = caijinMoney.doubleValue();
        double hongbaoMoneyDouble = hongbaoMoney.doubleValue();

        String costStr = "";
        if (hongbaoMoneyDouble > betCost) {
            hongbaoMoneyDouble = betCost;
            caijinMoneyDouble = 0;
        } else {
            // Subtracting as BigDecimal avoids double rounding, e.g. 0.3 minus 0.1 gives 0.2
            // instead of 0.19999999999999998.
            caijinMoneyDouble = BigDecimal.valueOf(betCost).subtract(BigDecimal.valueOf(hongbaoMoneyDouble)).doubleValue();
        }

        costStr = betCost + "元" + "(现金" + caijinMoneyDouble + "元+红包" + hongbaoMoneyDouble + "元)";
        return costStr;
    }

    private void addSecretType() {

        try {
            // The payload must be a JSON object holding a createForm object; on a parse error the
            // stack trace is printed and postStr goes out unchanged.
            JSONObject jsonObj = new JSONObject(postStr);
            JSONObject innerObj = jsonObj.getJSONObject("createForm");
            // For example currentIndex 1 selects FULL_SECRET.
            String secretType = secretTypes[currentIndex];
            //删除已存在的key，然后再添加
            innerObj.remove("secretType");
            innerObj.put("secretType", secretType);

            postStr = jsonObj.toString();
            PalLog.d(TAG, postStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化优先选择（红包、奖金、现金）
     */
    private void initRadioGroup(){
        RadioGroup radioGroup = (RadioGroup) findViewById(com.telsaren.lottery.R.id.radiogroup_youxian);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked radio ids map to youxianIndex 0, 1 or 2; any other id leaves it
                // unchanged.
                switch (checkedId){
                    case com.telsaren.lottery.R.id.radio_hongbao:{
                        youxianIndex = 0;
                        break;
                    }
                    case com.telsaren.lottery.R.id.radio_jiangjin:{
                        youxianIndex = 1;
                        break;
                    }
                    case com.telsaren.lottery.R.id.radio_xianjin:{
                        youxianIndex = 2;
                        break;
                    }
                }
            }
        });
    }

    /**
     * Its texts depend on whether lotteryType passes BetItem.isGaoPinType, so lotteryType must be
     * read before the panel is built; show and dismiss only toggle the root view.
     */
    private class ZctzWarnPanel {
        ViewGroup rootView;
        TextView tv_up;
        TextView tv_bottom;
        public ZctzWarnPanel(ViewGroup rootView) {
            this.rootView = rootView;
            // Both texts are looked up on the activity, not inside rootView.
            tv_up = (TextView) findViewById(com.telsaren.lottery.R.id.tv_up);
            tv_bottom = (TextView) findViewById(com.telsaren.lottery.R.id.tv_bottom);
            tv_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToSeeDetail();
                }
            });

            String upText = null;
            String bottomText = null;
            if(BetItem.isGaoPinType(lotteryType)){
                upText = "投注风险提示：为避免出现官方临时动态限号情况，建议您尽早提交投注。";
                bottomText = "点击查看《高频彩投注风险须知》";
            }else{
                upText = "投注风险提示：为避免竞彩出现官方临时投注暂停情况，建议您尽早提交投注。";
                bottomText = "点击查看《竞彩投注风险须知》";
            }
            tv_up.setText(upText);
            SpannableStringBuilder builderSb = CPBCharSequenceTool.getSpanableString(bottomText, "#fc871e", 4, bottomText.length());
            tv_bottom.setText(builderSb);
        }

        public void dismiss() {
            rootView.setVisibility(View.GONE);
        }

        public void show() {
            rootView.setVisibility(View.VISIBLE);
        }

        //跳转到查看风险详情页面
        public void goToSeeDetail() {
            // The default URL carries the client version; for types accepted by isGaoPinType a URL
            // with type=1 and another title replace it. Both reach BetFxtsWebView through
            // GlobalContainer rather than intent extras.
            String url = SysTools.getHostUrl() + "/mobile/noticeHyc.jsp?plat=android&version=" + CaipiaoProtocal.VERS;
            String title = "竞彩投注风险须知";
            if(BetItem.isGaoPinType(lotteryType)){
                url = SysTools.getHostUrl() + "/mobile/noticeHyc.jsp?plat=android&type=1";
                title = "高频彩投注风险须知";
            }
            GlobalContainer.getInstance().putParam(ParamKeys.URL, url);
            GlobalContainer.getInstance().putParam(ParamKeys.Title, title);
            Intent intent = new Intent(BetConfirmActivity.this, BetFxtsWebView.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon request returning RESULT_BET_CONFIRM_COUPON closes this screen; any
        // other result leaves it open.
        if(requestCode == BET_CONFIRM_COUPON_REQUEST){
            if(resultCode == RESULT_BET_CONFIRM_COUPON){
                finish();
            }
        }
    }

    /**
     * 定制专家跟单参数：zjId、zjccc、追号倍数 chaseMultiples
     */
    private String chaseMultiples;
    private String zjccc;
    private String zjId;
    /**
     * Fetches the account, adds red bag and cash balances as floats and compares the sum with
     * betCost. For example red bag 3 and cash 5 against a cost of 10 gives 8.0, stored in
     * remainMoney before the recharge dialog; a large enough sum goes on to makeScheme.
     */
    private void checkLoginCookieAndMakeScheme(){
        LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onBack(UserInfo result) {
                dismissProgressDialog();
                // Commas are removed so that "1,000.00" parses as 1000.0.
                float hbfMoney = Float.valueOf(result.getRedBag().replaceAll(",", ""));
                float xjMoney = Float.valueOf(result.getDefaultAccountRemainMoney().replaceAll(",", ""));
                float allMoney = hbfMoney+xjMoney;
                if(allMoney < betCost){
                    remainMoney = allMoney;
                    showAlertNotMuchBetCost();
                }else {
                    makeScheme();
                }
            }
        };
        getApp().checkLoginFromServer(callBack);
    }

    /**
     * Balance total from the latest failed check, read only by the dialog text.
     */
    private float remainMoney;

    private void showAlertNotMuchBetCost(){
        DialogUtil.createDialog(this,
                android.R.drawable.ic_dialog_alert,"余额不足提示",
                "您当前的账户余额为："+ remainMoney + "元， "
                        + "不够此次交易，请充值后继续购买!",
                "去充值",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The recharge screen opens only when checkToLogin returns true.
                        if(checkToLogin()){
                            Intent intent = new Intent(BetConfirmActivity.this, SelectRechargeWayActivity2.class);
                            startActivity(intent);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void makeScheme() {
        // The answer is parsed into a map. When what is 0 and success equals "true",
        // BetSuccessActivity opens with bet type professerscheme and this screen closes. Any other
        // success value shows the msg entry, a missing success shows nothing, and a non-zero what
        // shows a data error toast.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int whatAction, int subAction, int what, Object result) {
                dismissProgressDialog();
                Map jsonToMap = BaseJsonParser.parseJsonToMap(result.toString());
                if(what == 0){
                    if(jsonToMap.get("success")!=null){
                        if(jsonToMap.get("success").equals("true")){
                            Intent intent = new Intent();
                            intent.setClass(BetConfirmActivity.this, BetSuccessActivity.class);
                            intent.putExtra("BET_TYPE", "professerscheme");
                            intent.putExtra("BET_COST", betCost);
                            startActivity(intent);
                            finish();
                        }else{
                            ToastManager.showLongToast(getBaseContext(), (String) jsonToMap.get("msg"));
                        }

                    }
                }else{
                    ToastManager.showLongToast(getBaseContext(), "返回数据错误");
                }
            }
            @Override
            public void handleError(int whatAction, int subAction, int what, Object result) {
                dismissProgressDialog();
                ToastManager.showLongToast(getBaseContext(), "定制专家方案投注失败");
            }
        };
        showProgressDialog();
        // The cost is cut to an int before being sent as text, e.g. 12.8 is sent as "12".
        getService().doADDCustomizationProfesserScheme(handler, "" + (int) betCost, chaseMultiples, zjId, zjccc);
    }

}

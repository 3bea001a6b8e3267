/*
 * Builds a group-buy scheme form from the JSON plan passed in the launching Intent. The user tunes
 * the per-share amount, commission, self-subscribed and guaranteed share counts through four
 * minus/plus panels, and picks a secrecy level from four toggle buttons. The scheme total
 * schemeCost drives the rest: its proper divisors are the allowed per-share amounts, and the
 * per-share amount sets the total share count and the minimum self-subscription. Before it
 * validates, each panel recomputes its min/max from the other panels' current values, and a change
 * to the per-share amount resets both count panels. On submit the settings are written back into
 * createForm and a web view is opened that posts the JSON.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupBuyActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "CreateGroupBuyActivity";

    private int lotteryType;
    private String periodNumber = null;

    private int index_piece;
    /**
     * The four secrecy toggles. Their view ids are replaced with 13 to 16, so onCheckedChanged can
     * turn an id back into the array index kept in index_secret.
     */
    private ToggleButton[] togBtn_secret = new ToggleButton[4];
    private int index_secret;

    // =============== 单个显示 金额/佣金比例 输入框 ===============================================================================================

    /**
     * 0：每份金额
     */
    private EditWidget per_money_widget;// 每份金额
    /**
     * 1：提成比例
     */
    private EditWidget yongjin_rate_widget;// 佣金百分比
    /**
     * 2：自购份数
     */
    private EditWidget zigou_count_widget;// 自购份数
    /**
     * 3：保底份数
     */
    private EditWidget baodi_count_widget;// 保底份数

    // =============== End:单个显示 金额/佣金比例 输入框 ===============================================================================================

    // =============== 方案信息 ===============================================================================================
    private int commissionRate = 0;
    /**
     * 方案总金额
     */
    private int allMoney;
    /**
     * 保存方案总金额的所有约数
     */
    private ArrayList<Integer> yueshu_list;

    private int someNum = allMoney;

    private TextView totalMoneyTv;
    private TextView totalCountTv;
    private TextView paidMoneyTv;
    private TextView group_detail; // 合买说明

    private EditText titleET;
    private EditText descET;

    private Button submitBtn;

    private Context mContext;

    private boolean isZuiTou = false;
    // 合买方案数据
    JSONObject json = null;

    /**
     * Both callbacks show the text of the received object as a short toast.
     */
    private TransactionHandler groupBuyHandler = new TransactionHandler() {
        @Override
        public void handleError(int self, int old, int type, Object s) {
            PalLog.d(TAG, "onTransactionError");
            Toast.makeText(CreateGroupBuyActivity.this, s.toString(), 0).show();
        }

        @Override
        public void handleMessage(int self, int old, int type, Object s) {
            PalLog.d(TAG, "onTransactionMessage");
            Toast.makeText(CreateGroupBuyActivity.this, s.toString(), 0).show();
        }
    };

    /**
     * initView must run before initData, because initData writes into the TextViews that initView
     * binds and builds widgets that depend on lotteryType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_buy_activity);
        mContext = this;

        initView();
        initData();
    }

    /**
     * For types 50, 13 and 12 the title is the type name followed by the combined-order suffix.
     * Otherwise it is the lottery name, prefixed with the period when the "PeriodNumber" extra is
     * present, e.g. "088" gives "第088期" plus the name. Only the second branch sets periodNumber.
     */
    private String getCenterTitle() {
        StringBuilder sb = new StringBuilder();
        if (lotteryType == 50 || lotteryType == 13 || lotteryType == 12) {
            sb.append(BetItem.getTypeNameByType(lotteryType) + "合单");
        } else {
            periodNumber = getIntent().getStringExtra("PeriodNumber");
            if (periodNumber != null) {
                sb.append("第").append(periodNumber).append("期");
            }
            sb.append(BetItem.getLotteryNameByType(lotteryType));
        }

        return sb.toString();
    }

    private void initView() {
        // lotteryType is read first because getCenterTitle and the default description depend on
        // it.
        lotteryType = this.getIntent().getIntExtra("lottery_type", -1);

        setTitleLeftButtonVisibility(true);
        String lotteryName = getCenterTitle();
        setCenterTitle(lotteryName);

        totalMoneyTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_money);
        totalCountTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_count);
        paidMoneyTv = (TextView) findViewById(com.telsaren.lottery.R.id.paidMoney);
        group_detail = (TextView) findViewById(com.telsaren.lottery.R.id.group_detail);

        titleET = (EditText) findViewById(com.telsaren.lottery.R.id.group_title);
        descET = (EditText) findViewById(com.telsaren.lottery.R.id.group_desc);
        titleET.setText(lotteryName);
        descET.setText(BetItem.getLotteryNameByType(lotteryType) + "精选方案");

        submitBtn = (Button) findViewById(com.telsaren.lottery.R.id.submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // ================== 保密策略按钮的初始化 ==================================================================================================
        int views[] = {com.telsaren.lottery.R.id.left_public, com.telsaren.lottery.R.id.middle_append,
                com.telsaren.lottery.R.id.middle_jiezhi, com.telsaren.lottery.R.id.right_private};
        // ids 13+i are assigned in initTogBtns, and onCheckedChanged subtracts the same 13.
        int beginId = 13;
        initTogBtns(togBtn_secret, views, beginId);
        // The extra must be 0 to 3 to index the array. The listener is already attached, so
        // checking it runs onCheckedChanged, which records index_secret and unchecks the default
        // first button.
        int secret = this.getIntent().getIntExtra("bet_type_serect", 0);
        togBtn_secret[secret].setChecked(true);

        group_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = getString(R.string.group_buy);
                String url = SysTools.getHostUrl()
                        + "/wap/single/description-hemai.jsp";
                Intent intent = new Intent();
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.setClass(CreateGroupBuyActivity.this,
                        HelpWebViewActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The plan JSON arrives as the "TOGETHER" extra. If parsing fails, the stack trace is printed
     * and allMoney keeps its prior value.
     */
    private void initData() {
        String s = getIntent().getStringExtra("TOGETHER");
        lotteryType = this.getIntent().getIntExtra("lottery_type", -1);

        try {
            json = new JSONObject(s);
            allMoney = json.getJSONObject("createForm").getInt("schemeCost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        totalMoneyTv.setText(String.format(
                getString(R.string.meperson_jine), allMoney));

        // With one-unit shares the share count equals the total, e.g. a total of 200 shows 200
        // shares.
        int lowestPiece = 1;
        int baodiCount = allMoney / lowestPiece;
        totalCountTv.setText(String.format(
                getString(R.string.group_count), baodiCount));

        // The divisors are computed once here. The per-money panel's range and stepping read this
        // same list later.
        yueshu_list = getNumberAllYueShu(allMoney);

        per_money_widget = new PerMoneyEditWidget(this,
                com.telsaren.lottery.R.id.linearLayout1, 1);
        yongjin_rate_widget = new EditWidget(this, com.telsaren.lottery.R.id.linearLayout2,
                0);
        // The self-subscription minimum for one-unit shares, e.g. a total of 2000 gives 5% = 100,
        // so 100 shares.
        int zigouMoney = calculateZigouMInValue(1);
        zigou_count_widget = new EditWidget(this, com.telsaren.lottery.R.id.linearLayout3,
                zigouMoney);
        baodi_count_widget = new EditWidget(this, com.telsaren.lottery.R.id.linearLayout4,
                0);
        // setInfo reads three widgets, so it can only run after all of them exist.
        setInfo();
    }

    /**
     * Three gates in order: logged in, then valid settings, then the request. Any failure simply
     * stops.
     */
    protected void submit() {
        if (!checkToLogin()) {
            return;
        }

        if (!checkSettingData()) {
            return;
        }
        // 请求合买
        doHeimaiRequest();
    }

    /**
     * 检查用户设置的数据合理性
     *
     * @return true 通过，false不通过
     */
    private boolean checkSettingData() {
        // The first failing check shows its toast and ends the check. The minimum
        // self-subscription is compared against the current per-share amount, so it matches what
        // calculateMInMaxValue enforces.
        if (TextUtils.isEmpty(per_money_widget.getText())) {
            ToastManager.showShortToast(this, "每份金额不能为空");
            return false;
        } else if (TextUtils.isEmpty(zigou_count_widget.getText())) {
            ToastManager.showShortToast(this,
                    "最少认购" + calculateZigouMInValue(per_money_widget.getValue())
                            + "份");
            return false;
        } else if (zigou_count_widget.getValue() < calculateZigouMInValue(per_money_widget
                .getValue())) {
            ToastManager.showShortToast(this,
                    "最少认购" + calculateZigouMInValue(per_money_widget.getValue())
                            + "份");
            return false;
        } else if (TextUtils.isEmpty(titleET.getText().toString())) {
            ToastManager.showShortToast(this, "方案标题不能为空");
            return false;
        } else if (TextUtils.isEmpty(descET.getText().toString())) {
            ToastManager.showShortToast(this, "方案描述不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the panel values into the parsed createForm object in place, then hands the whole
     * JSON to doBet. A JSONException only prints a trace, and nothing is opened.
     */
    private void doHeimaiRequest() {
        try {
            int perMoney = 0;
            int shareZigou = 0;
            int shareBaodi = 0;

            commissionRate = 0;// 佣金比例,默认为0
            // Fills empty commission, self and guarantee panels with defaults so the getValue
            // calls below can parse them. The per-money panel is skipped, and its emptiness was
            // already rejected by checkSettingData.
            checkPanelData(per_money_widget);
            perMoney = per_money_widget.getValue();
            // Counts are converted to money, e.g. 4 shares at 3 each gives 12.
            shareZigou = zigou_count_widget.getValue()
                    * perMoney;
            shareBaodi = baodi_count_widget.getValue()
                    * perMoney;
            commissionRate = yongjin_rate_widget
                    .getValue();

            String title = titleET.getText().toString();
            String desc = descET.getText().toString();
            JSONObject createForm = json.getJSONObject("createForm");
            // This division is exact because perMoney can only be a divisor of allMoney, e.g. 12 /
            // 3 gives 4 shares.
            createForm.put("share", allMoney / perMoney);// 方案需要的份数
            createForm.put("minSubscriptionCost", perMoney);// 最小认购金额
            try {
                URLEncoder.encode(desc, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            createForm.put("description", desc);

            // The title is stored URL-encoded as UTF-8.
            try {
                title = URLEncoder.encode(title, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            createForm.put("title", title);
            createForm.put("subscriptionCost", shareZigou);
            // Only a positive guarantee adds baodiCost. With zero guarantee, whatever the incoming
            // JSON held for that key stays as it was.
            if (shareBaodi > 0) {
                createForm.put("baodiCost", shareBaodi);
            }
            // The percentage is converted to a fraction, e.g. 5 becomes 0.05.
            double tempCommissionRate = commissionRate;
            tempCommissionRate = tempCommissionRate / 100;
            createForm.put("commissionRate", tempCommissionRate);

            // The secrecy index 0 to 3 maps to the four server names. Any other index sends an
            // empty string.
            createForm.remove("secretType");
            String secretType = "";
            switch (index_secret) {
                case 0:
                    secretType = "FULL_PUBLIC";
                    break;
                case 1:
                    secretType = "ONLY_PUBLIC";
                    break;
                case 2:
                    secretType = "DRAWN_PUBLIC";
                    break;
                case 3:
                    secretType = "FULL_SECRET";
                    break;
                default:
                    break;
            }
            createForm.put("secretType", secretType);
            PalLog.d(TAG, json.toString());
            // The cost passed is the self-subscription plus guarantee money, e.g. 12 + 3 = 15.
            doBet(lotteryType, shareZigou + shareBaodi,
                    json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens WorldClubWebView on the host's proxy page, with the JSON as the POST body and extras
     * that mark it as a group-buy POST.
     */
    private void doBet(int type, double cost, String desc) {
        String url = SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp";
        Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this,
                url);
        intent.putExtra("BET_POSTSTR", desc);
        intent.putExtra("lottery_type", type);
        intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
        intent.putExtra("BET_TYPE", "BET_BY_FQHM");
        startActivity(intent);
    }

    /**
     * 初始化保密按钮，只能选择其中一个
     *
     * @param Btns 选择按钮
     * @param views 按钮的Resource
     * @param initId 初始化的BtnId
     */
    private void initTogBtns(ToggleButton[] Btns, int[] views, int initId) {
        // Each button gets id initId+i. The first button is checked before its listener is
        // attached, so that default fires no callback.
        for (int i = 0; i < Btns.length; i++) {
            Btns[i] = (ToggleButton) this.findViewById(views[i]);
            Btns[i].setId(initId + i);
            if (i == 0) {
                Btns[i].setChecked(true);
            }
            Btns[i].setOnCheckedChangeListener(this);
        }
    }

    /**
     * 按钮的选择，只能选择其中一个
     *
     * @param toggleBtns 选择按钮
     * @param index 选中的哪一个
     */
    private void setChooseTogBtn(ToggleButton[] toggleBtns, int index) {
        // The listener is detached while other buttons are unchecked. Otherwise onCheckedChanged's
        // unchecked branch would re-check each one at once.
        for (int i = 0; i < toggleBtns.length; i++) {
            if (index != i) { // 不是点击的按钮，其它的按钮都取消选中
                toggleBtns[i].setOnCheckedChangeListener(null);
                toggleBtns[i].setChecked(false);
                toggleBtns[i].setOnCheckedChangeListener(this);
            }
        }
    }

    /**
     * 设置 ToggleButton 的文本，包括On,Off
     */
    private void setToggleBtnText(ToggleButton tBtn, String text) {
        tBtn.setText(text);
        tBtn.setTextOn(text);
        tBtn.setTextOff(text);
    }

    /**
     * Makes the toggles behave as a radio group: checking one records its index and clears the
     * others, and unchecking the current one is undone.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (isChecked) {
            index_secret = viewId - 13;
            PalLog.d(TAG, "index_secret" + index_secret);
            setChooseTogBtn(togBtn_secret, viewId - 13);
        } else { // 不允许用户取消按钮，必须选择其中一个
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            buttonView.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 当修改每份金额时，需要重设自购的最小份数，并将保底份数清零
     *
     * @param perMoney 每份金额
     */
    private void refushSettingPanelData(int perMoney) {
        // The minimum is taken from the new per-share amount, e.g. a total of 2000 at 30 each
        // gives 100 / 30 rounded up = 4. Setting the text runs the self panel's afterTextChanged,
        // which validates against the new range.
        zigou_count_widget.minValue = calculateZigouMInValue(perMoney); // 更改最小自购份数
        zigou_count_widget.setText("" + zigou_count_widget.minValue);
        baodi_count_widget.setText("0");
        setInfo();
    }

    /**
     * 用户点击其中一个按钮时，其它panel的数据可能为空<br>
     * 注：除了自己那一个panel
     */
    public void checkPanelData(EditWidget editWidget) {
        // Each empty panel other than the one being edited gets a default, so the user can clear
        // their own field while typing. Per-money is filled first, because the self default below
        // parses it.
        if (TextUtils.isEmpty(per_money_widget.getText())
                && editWidget.viewId != per_money_widget.viewId) {
            per_money_widget.setText("1");
        }

        if (TextUtils.isEmpty(yongjin_rate_widget.getText())
                && editWidget.viewId != yongjin_rate_widget.viewId) {
            yongjin_rate_widget.setText("0");
        }

        if (TextUtils.isEmpty(zigou_count_widget.getText())
                && editWidget.viewId != zigou_count_widget.viewId) {
            int zigou = calculateZigouMInValue(per_money_widget.getValue());
            zigou_count_widget.setText("" + zigou);
        }

        if (TextUtils.isEmpty(baodi_count_widget.getText())
                && editWidget.viewId != baodi_count_widget.viewId) {
            baodi_count_widget.setText("0");
        }
    }

    /**
     * 设置：底部的布局显示数据
     */
    private void setInfo() {
        // Refreshes the footer from the three panels, e.g. total 12 at 3 each, 2 self and 1
        // guarantee shows 4 shares and a total of 9.
        int perMoney = per_money_widget.getValue();
        int zigouCount = zigou_count_widget.getValue();
        int baodiCount = baodi_count_widget.getValue();

        totalCountTv.setText(String.format(
                getString(R.string.group_count), allMoney / perMoney + ""));
        int zigouMoney = zigouCount * perMoney;
        int baodiMoney = baodiCount * perMoney;
        paidMoneyTv.setText("每份" + perMoney + "元，认购" + zigouCount + "份,保底"
                + baodiCount + "份\n共" + (zigouMoney + baodiMoney) + "元");
    }

    /**
     * Limits come from the other panels: per-money runs from the first to the last divisor, and
     * commission from 0 to 10. Self and guarantee together may not exceed the share total, e.g.
     * total 12 at 3 each gives 4 shares, so with 1 guarantee share self may reach 3.
     */
    private void calculateMInMaxValue(EditWidget editwidget) {
        switch (editwidget.viewId) {
            case com.telsaren.lottery.R.id.linearLayout1:
                editwidget.minValue = yueshu_list.get(0); // 设置每份金额最小值
                editwidget.maxValue = yueshu_list.get(yueshu_list.size() - 1); // 设置每份金额最大值
                break;
            case com.telsaren.lottery.R.id.linearLayout2:
                editwidget.minValue = 0; // 设置佣金比例最小值
                editwidget.maxValue = 10; // 设置最大值>> 10%
                break;
            case com.telsaren.lottery.R.id.linearLayout3:
                int total_share_count = allMoney
                        / per_money_widget.getValue();
                int baodi_count = baodi_count_widget.getValue();
                editwidget.minValue = calculateZigouMInValue(per_money_widget
                        .getValue());// 设置自购最小份数
                editwidget.maxValue = total_share_count - baodi_count; // 设置自购最大份数
                break;
            case com.telsaren.lottery.R.id.linearLayout4:
                int total_share_count1 = allMoney
                        / per_money_widget.getValue();
                int zigou_count = zigou_count_widget.getValue();
                editwidget.minValue = 0; // 设置保底最小份数
                editwidget.maxValue = total_share_count1 - zigou_count; // 设置保底最大份数
                break;
            default:
                break;
        }
    }

    /**
     * 最低自购份数：方案金额不小于1000时，自购金额至少为方案金额的5%，按每份金额折算份数，不是整数则进一取整。
     *
     * @param allMoney 每份金额
     */
    public int calculateZigouMInValue(int allMoney) {
        // The parameter is the per-share amount, and this.allMoney is the scheme total. Below 1000
        // the minimum is 1 share. Otherwise 5% of the total (integer division) is divided by the
        // per-share amount and rounded up, e.g. 2000 at 30 gives 100 → 3 remainder 10 → 4 shares.
        int i = 1;
        int shouldSelfShare = 0;
        if (this.allMoney < 1000) {
            i = 1;
        } else {
            shouldSelfShare = this.allMoney * 5 / 100;
            if (shouldSelfShare % allMoney == 0) {
                i = shouldSelfShare / allMoney;
            } else {
                i = shouldSelfShare / allMoney + 1; // 进一取整
            }
        }
        return i;
    }

    /**
     * 获取输入的方案金额的所有约数(不含有方案金额本身的约数)
     */
    public ArrayList<Integer> getNumberAllYueShu(int moeny) {
        // 先求出所有的约数
        int i = 1;
        ArrayList<Integer> allYueShu = new ArrayList<Integer>();
        // No proper divisor exceeds half the number, so the loop stops there. The list is
        // ascending, e.g. 12 gives [1, 2, 3, 4, 6], so its first and last entries are the
        // per-money min and max. A total of 1 or less yields an empty list.
        while (i <= moeny / 2) {
            if (moeny % i == 0) {
                allYueShu.add(i);
            }
            i++;
        }
        return allYueShu;
    }

    /**
     * One input panel: an EditText with minus, optional middle (set to max) and plus images.
     * minValue and maxValue are recomputed from activity state before each check.
     */
    class EditWidget implements View.OnClickListener, TextWatcher {
        int common_range = 1;
        EditText editText;
        Context context;
        ImageView left_jianhao;
        ImageView middle_quan;
        ImageView right_jiahao;
        int minValue;
        int maxValue;
        ViewGroup panel;
        int viewId;

        /**
         * Index of the current value in the divisor list. Only the per-money subclass moves it.
         */
        int currentYueShuPositionInList = 0; // 0为最小值

        /**
         * Children are looked up inside the panel because all four panels reuse the same child
         * ids. The text watcher is attached only after the initial text is set, so construction
         * does not trigger validation.
         */
        public EditWidget(Activity activity, int rootViewId, int minValue) {
            this.context = activity;
            this.viewId = rootViewId;
            panel = (ViewGroup) activity.findViewById(rootViewId);
            editText = (EditText) panel.findViewById(com.telsaren.lottery.R.id.editText);
            left_jianhao = (ImageView) panel.findViewById(com.telsaren.lottery.R.id.imageView_left);
            middle_quan = (ImageView) panel.findViewById(com.telsaren.lottery.R.id.imageView_middle);
            right_jiahao = (ImageView) panel.findViewById(com.telsaren.lottery.R.id.imageView_right);
            setOnClickListener();
            initWidgetData(minValue);
        }

        /**
         * 初始化布局的数据
         *
         * @param initValue 输入框的初始值
         */
        public void initWidgetData(int initValue) {
            editText.setText(initValue + "");
            editText.setSelection(String.valueOf(initValue).length()); // 文本的光标位置定位在最后
            editText.addTextChangedListener(this);

            if (viewId == com.telsaren.lottery.R.id.linearLayout1) { // 每份金额从最小的约数开始
                currentYueShuPositionInList = 0;
            }
        }

        private void setOnClickListener() {
            left_jianhao.setOnClickListener(this);
            if (middle_quan != null) {
                middle_quan.setOnClickListener(this);
            }
            right_jiahao.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Fills the other panels and refreshes this panel's limits before acting, since the
            // steps below parse text and compare against them.
            checkPanelData(this);
            calculateMInMaxValue(this);
            switch (v.getId()) {
                case com.telsaren.lottery.R.id.imageView_left:
                    doActionJian();
                    break;
                case com.telsaren.lottery.R.id.imageView_middle:
                    doActionSelectAll();
                    break;
                case com.telsaren.lottery.R.id.imageView_right:
                    doActionJia();
                    break;
                default:
                    break;
            }
        }

        /**
         * Steps up by common_range. A value above the max is rewritten to the max inside
         * checkValue.
         */
        public void doActionJia() {
            int viewNum = Integer.parseInt(editText.getText().toString());
            viewNum += common_range;
            if (checkValue(viewNum)) {
                editText.setText("" + viewNum);
                editText.setSelection(String.valueOf(viewNum).length()); // 文本的光标位置定位在最后
            }
        }

        public void doActionJian() {
            int viewNum = Integer.parseInt(editText
                    .getText().toString());
            viewNum -= common_range;
            if (checkValue(viewNum)) {
                editText.setText("" + viewNum);
            }
        }

        /**
         * Uses the maxValue computed in onClick. The resulting text change is then validated by
         * afterTextChanged.
         */
        public void doActionSelectAll() {
            editText.setText("" + maxValue);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length()); // 文本的光标位置定位在最后
                int value = Integer.parseInt(text);
                if (checkValue(value)) {
                    setInfo();
                }
            } else {
                ToastManager.showShortToast(context, "最小值为" + minValue);
            }
        }

        @Override
        public void onTextChanged(CharSequence arg0, int start,
                                  int before, int after) {
        }

        /**
         * Fills the other panels before this text changes, so the range and footer computed in
         * afterTextChanged can parse them.
         */
        @Override
        public void beforeTextChanged(CharSequence arg0, int start, int count,
                                      int after) {
            checkPanelData(this);
        }

        /**
         * 检测输入的值是否符合要求，超过最大值时改为最大值
         */
        public boolean checkValue(int value) {
            // Below the minimum only a toast is shown. Above the maximum the text is replaced by
            // the max, which re-enters afterTextChanged with a value that then passes.
            calculateMInMaxValue(this);
            if (value < minValue) {
                ToastManager.showShortToast(context, "最小值为" + minValue);
            } else if (value > maxValue) {
                ToastManager.showShortToast(context, "最大值为" + maxValue);
                editText.setText("" + maxValue);
            } else {
                return true;
            }
            return false;
        }

        public int getValue() {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, which is
            // why the other panels are filled with defaults first.
            return Integer.parseInt(editText.getText().toString());
        }

        public void setText(String text) {
            editText.setText(text);
        }

        public String getText() {
            return editText.getText().toString();
        }

        public void setHintText(String hintText) {
            editText.setHint(hintText);
        }

    }

    /**
     * 每份金额独有的输入框，其它输入框是单独共有的
     */
    class PerMoneyEditWidget extends EditWidget {

        /**
         * The per-share panel steps through the divisor list instead of by 1, and accepts only
         * divisors of the total.
         */
        public PerMoneyEditWidget(Activity activity, int rootViewId,
                                  int minValue) {
            super(activity, rootViewId, minValue);
        }

        @Override
        public void doActionJian() {
            // Moves one position down the divisor list, e.g. in [1, 2, 3, 4, 6] from 4 (position
            // 3) to 3. At position 0 it only shows a toast.
            int viewNum = Integer.parseInt(editText.getText().toString());
            if (currentYueShuPositionInList == 0) {
                ToastManager.showShortToast(context, "已达到最小值");
                return;
            } else if (currentYueShuPositionInList > 0) {
                int out = yueshu_list.get(currentYueShuPositionInList - 1);
                viewNum = out;
                currentYueShuPositionInList -= 1;
            }

            if (checkValue(viewNum)) {
                editText.setText("" + viewNum);
            }
        }

        @Override
        public void doActionJia() {
            // Moves one position up the list, and stops with a toast at the last divisor.
            int viewNum = Integer.parseInt(editText.getText().toString());
            if (currentYueShuPositionInList == (yueshu_list.size() - 1)) {
                ToastManager.showShortToast(context, "已达到最大值");
                return;
            } else if (currentYueShuPositionInList < (yueshu_list.size() - 1)) {
                int out = yueshu_list.get(currentYueShuPositionInList + 1);
                viewNum = out;
                currentYueShuPositionInList += 1;
            }
            if (checkValue(viewNum)) {
                editText.setText("" + viewNum);
                editText.setSelection(String.valueOf(viewNum).length()); // 文本的光标位置定位在最后
            }
        }

        @Override
        public boolean checkValue(int value) {
            // A value in range that is not a divisor is rejected and the text cleared, e.g. 5 for
            // a total of 12. The clearing re-enters afterTextChanged with empty text.
            boolean isPass = super.checkValue(value);
            if (isPass && !yueshu_list.contains(value)) {
                Toast.makeText(mContext, "输入的金额" + value + "不能被整除", 0).show();
                editText.setText("");
                return false;
            } else {
                return isPass;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A valid typed value resyncs the list position through indexOf, so later plus/minus
            // steps continue from it. It then resets the self and guarantee panels for the new
            // share size.
            String text = s.toString();
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length()); // 文本的光标位置定位在最后
                int value = Integer.parseInt(text);
                if (checkValue(value)) {
                    currentYueShuPositionInList = yueshu_list.indexOf(value);
                    refushSettingPanelData(value);
                }
            } else {
                ToastManager.showShortToast(context, "最小值为" + minValue);
            }
        }
    }
}

/*
 * Shows and edits a betting warning setting: an on/off switch plus three mutually exclusive rules.
 * The rules are a weekly amount limit, a monthly amount limit, or a per-bet percentage of the
 * account balance. initData fetches the stored record through the service, and the activity's
 * setView draws the switch and hands the record to SettingPanel, which picks and fills the
 * matching rule item and is enabled only while the switch is on. Tapping an item selects it,
 * clears all three input fields and records the rule's style and circle codes, and the save button
 * validates through check, builds a record with getSettingInfo and posts it. The activity field
 * switchState is shared with the nested classes, where it drives validation, the saved on/off flag
 * and the hint text written while typing.
 */
package com.telsaren.lottery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.serializable.YingJingInfo;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class YingJingSettingActivity extends SubBaseActivity {

    private ImageView           switch_iv;
    private LinearLayout        setting_panel;
    private SettingPanel        settingPanel;
    private Button              btn_save;
    private Button              btn_reset;
    /**
     * Current on/off state of the switch; it starts true, is replaced from the record in setView,
     * is flipped by switch taps, and is read by the nested panels when checking, building the
     * saved record and writing hint text.
     */
    private boolean             switchState              = true;
    /**
     * Last record drawn from the server, or, after a successful save with the switch off, the
     * submitted record; switch taps edit its on/off flag and redraw from it.
     */
    private YingJingInfo        mYingJingInfo            = null;
    private LinearLayout      setting_btn_panel;
    private TextView            yingjingUnableAlert_tv;
    private TextView            yingjing_setting_alert_info_tv;
    private LinearLayout      unsetting_normalAlert_ll;
    private YingJingInfo        mSettingInfo=null;                                  // 保存提交的设置数据

    /**
     * Groups the three rule items and tracks which one is chosen; taps on an item's layout arrive
     * here, while the activity handles the switch and the two buttons.
     */
    class SettingPanel implements View.OnClickListener {

        public static final String SETTING_TYPE_WEEK  = "0";
        public static final String SETTING_TYPE_MONTH = "1";
        public static final String SETTING_TYPE_ONCE  = "2";
        public static final String C_TYPE_WEEK        = "0";
        public static final String C_TYPE_MONTH       = "1";
        public static final String WS_TYPE_ONCE       = "1";
        static final String        WS_TYPE_DAYS       = "0";
        public static final String TYPE_NONE          = "-1";

        /**
         * Set from switchState by the activity's setView; while false, every item tap only shows a
         * toast asking to turn the setting on.
         */
        boolean                    enable             = false;

        /**
         * Style and circle codes sent on save; both start at TYPE_NONE and are overwritten by
         * setView from the record or by setItemSelect when the user picks an item.
         */
        String                     waringStyle        = TYPE_NONE;
        String                     circle             = TYPE_NONE;
        private RelativeLayout     week_bet_setting_panel;
        private SettingItemPanel   weekSettingPanel;
        private RelativeLayout     month_bet_setting_panel;
        private SettingItemPanel   monthSettingPanel;
        private RelativeLayout     once_bet_setting_panel;
        private SettingItemPanel   onceSettingPanel;
        /**
         * Only taps set this, so it stays null after a load; a tap on the item that setView
         * already marked still goes through setItemSelect and clears that item's text.
         */
        String                     currentSelectedType = null;
        private LinearLayout       rootView;

        public SettingPanel(LinearLayout rootView) {
            this.rootView = rootView;
            week_bet_setting_panel = (RelativeLayout) rootView.findViewById(R.id.week_bet_setting_panel);
            weekSettingPanel = new SettingItemPanel(week_bet_setting_panel, SETTING_TYPE_WEEK);
            month_bet_setting_panel = (RelativeLayout) rootView.findViewById(R.id.month_bet_setting_panel);
            monthSettingPanel = new SettingItemPanel(month_bet_setting_panel, SETTING_TYPE_MONTH);
            once_bet_setting_panel = (RelativeLayout) rootView.findViewById(R.id.once_bet_setting_panel);
            onceSettingPanel = new SettingItemPanel(once_bet_setting_panel, SETTING_TYPE_ONCE);
            // All three layouts share this listener and are told apart by view id in onClick.
            week_bet_setting_panel.setOnClickListener(this);
            month_bet_setting_panel.setOnClickListener(this);
            once_bet_setting_panel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!enable) {
                ToastManager.showShortToast(YingJingSettingActivity.this, "请先开启盈警设置");
                return;
            }

            switch (v.getId()) {
                case R.id.week_bet_setting_panel:
                    // 与当前类型一致 无视
                    if (SETTING_TYPE_WEEK.equals(currentSelectedType)) {
                        return;
                    }
                    currentSelectedType = SETTING_TYPE_WEEK;
                    setItemSelect(SETTING_TYPE_WEEK);

                    break;
                case R.id.month_bet_setting_panel:
                    // 与当前类型一致 无视
                    if (SETTING_TYPE_MONTH.equals(currentSelectedType)) {
                        return;
                    }
                    currentSelectedType = SETTING_TYPE_MONTH;
                    setItemSelect(SETTING_TYPE_MONTH);
                    break;
                case R.id.once_bet_setting_panel:
                    // 与当前类型一致 无视
                    if (SETTING_TYPE_ONCE.equals(currentSelectedType)) {
                        return;
                    }
                    currentSelectedType = SETTING_TYPE_ONCE;
                    setItemSelect(SETTING_TYPE_ONCE);
                    break;
            }
        }

        /**
         * Marks only the given item selected and clears all three input fields. The chosen item is
         * cleared last because each clear fires its own afterTextChanged, so the shared hint line
         * ends on the chosen rule's message with -- as the amount.
         */
        private void setItemSelect(String type) {
            weekSettingPanel.setUnSelected();
            monthSettingPanel.setUnSelected();
            onceSettingPanel.setUnSelected();
            // Each type is a single character and only the three constants are passed, so endsWith
            // here matches exactly one branch.
            if (type.endsWith(SETTING_TYPE_WEEK)) {
                weekSettingPanel.setSelected();
                // 重置另外的填写项
                onceSettingPanel.reset();
                monthSettingPanel.reset();

                weekSettingPanel.reset();
                // WS_TYPE_DAYS marks an amount-over-a-period rule, and circle then tells week from
                // month.
                waringStyle = WS_TYPE_DAYS;
                circle = C_TYPE_WEEK;

            } else if (type.endsWith(SETTING_TYPE_MONTH)) {
                monthSettingPanel.setSelected();
                // 重置另外的填写项
                onceSettingPanel.reset();
                weekSettingPanel.reset();

                monthSettingPanel.reset();
                waringStyle = WS_TYPE_DAYS;
                circle = C_TYPE_MONTH;
            } else if (type.endsWith(SETTING_TYPE_ONCE)) {
                onceSettingPanel.setSelected();
                // 重置另外的填写项
                weekSettingPanel.reset();
                monthSettingPanel.reset();
                onceSettingPanel.reset();
                // circle keeps its previous value here; getSettingInfo still reads the week or
                // month field it names, which is empty after the resets and so is sent as 0.
                waringStyle = WS_TYPE_ONCE;

            }
        }

        public void setEnable(boolean state) {
            enable = state;

        }

        /**
         * Clears all three fields but keeps the selection and the style and circle codes, so while
         * the switch is on a save right after reset fails the selected item's empty-value check.
         */
        public void reset() {
            weekSettingPanel.reset();
            monthSettingPanel.reset();
            onceSettingPanel.reset();
        }

        /**
         * 设置UI
         * 
         * @param info
         */
        public void setView(YingJingInfo info) {
            // 设置类型
            String _waringStyle = info.getWaringStyle();
            // The record's codes go straight into waringStyle and circle, so a save without
            // choosing another item sends them back as loaded.
            String _circle = info.getCircle();
            waringStyle = _waringStyle;
            circle = _circle;
            String money = info.getBudgetMoney();
            String percent = info.getPercent();

            // 选择类型为NONE则不显示已设置的项
            SettingItemPanel selectedPanel = null;
            String setMoney = null;
            // 按周期计算规则
            if (C_TYPE_WEEK.equals(_waringStyle)) {
                // 周
                if (C_TYPE_WEEK.equals(_circle)) {
                    // Style 0 is tested against C_TYPE_WEEK, which holds the same value as
                    // WS_TYPE_DAYS; style 0 with circle 0 picks the weekly item and the budget
                    // money, and circle 1 picks the monthly item.
                    selectedPanel = weekSettingPanel;
                    setMoney = money;
                }
                // 月
                else if (C_TYPE_MONTH.equals(_circle)) {
                    selectedPanel = monthSettingPanel;
                    setMoney = money;
                }
            }
            // 一次投注规则
            else if (WS_TYPE_ONCE.equals(_waringStyle)) {
                // Style 1 shows the per-bet item with the record's percent instead of the budget
                // money; any other style or circle leaves selectedPanel null, and then no item is
                // marked or filled.
                selectedPanel = onceSettingPanel;
                setMoney = percent;
            }
            // 已开启盈警时选中对应的项
            if (info.isSettedWaring()) {
                if (selectedPanel != null) {
                    selectedPanel.setSelected();
                }
            } else {
                if (selectedPanel != null) {
                    selectedPanel.setUnSelected();
                }
            }

            // Setting the value fires the item's afterTextChanged, which builds the hint from
            // switchState, already updated by the activity's setView before this call.
            if (selectedPanel != null) {
                selectedPanel.setValue(setMoney);
            }

        }

        /**
         * 检查是否有非空项
         */
        public boolean check() {
            boolean isSelectWeek = weekSettingPanel.isSelected();
            boolean isSelectMonth = monthSettingPanel.isSelected();
            boolean isSelectOnce = onceSettingPanel.isSelected();
            boolean result=false;
            // 不选择默认为设置成功状态
            if(!switchState){
                return true;
            }
            
            // Only the selected item is validated; week and month need just a non-empty value, and
            // an empty one gets that item's own toast and false.
            if (isSelectWeek) {
                result = weekSettingPanel.check();
            } else if (isSelectMonth) {
                result=monthSettingPanel.check();
            } else if (isSelectOnce) {
                boolean checkResult=onceSettingPanel.check();
                if(checkResult){
                   int value;
                   try {
                       // The percent must parse as a whole number, so input such as 12.5 throws
                       // and is rejected with the range toast.
                       value= Integer.valueOf(onceSettingPanel.getSetValue());
                   } catch (NumberFormatException e) {
                       ToastManager.showShortToast(YingJingSettingActivity.this, "请输入0-100之间的数");
                       return result;
                   }
                   // Both bounds are exclusive: 50 passes, while 0 and 100 are rejected.
                   if(value<=0||value>=100){
                       // 请输入0-100之间的数
                       ToastManager.showShortToast(YingJingSettingActivity.this, "请输入0-100之间的数");
                       return result;
                   }
                }
                // An empty percent arrives here as false from the item check, without the range
                // test.
                result=checkResult;
            } else {
                // No item is selected while the switch is on, so the result stays false.
                ToastManager.showShortToast(YingJingSettingActivity.this, "请选择一条完成设置");
            }
            return result;
        }

        /**
         * 获取用户填写的设置
         * 
         * @return
         */

        public YingJingInfo getSettingInfo() {
            YingJingInfo yjinfo = new YingJingInfo();
            // The on/off flag comes from the current switchState, not from the loaded record.
            String isWaring=switchState?"1":"0";
            String moneyValue="";
            // The budget is read from the field named by circle; with circle still TYPE_NONE,
            // moneyValue stays empty and is sent as 0.
            if(C_TYPE_WEEK.equals(circle)){
                moneyValue=weekSettingPanel.getSetValue();
            }else
                if(C_TYPE_MONTH.equals(circle)){
                    moneyValue=monthSettingPanel.getSetValue();
                }
            if("".equals(moneyValue)){
                moneyValue="0";
            }

            // The percent field is read whatever rule is chosen, and an empty field is sent as 0.
            // Example: circle 1, month field 300, percent field empty gives budget 300 and percent
            // 0.
            String percentValue = onceSettingPanel.getSetValue();
            if("".equals(percentValue)){
                percentValue="0";
            }
            yjinfo.setIsWaring(isWaring);
            yjinfo.setWaringStyle(waringStyle);
            yjinfo.setCircle(circle);
            yjinfo.setBudgetMoney(moneyValue);
            yjinfo.setPercent(percentValue);
            return yjinfo;
        }

        /**
         * Setting
         * 
         * 设置项
         */
        class SettingItemPanel implements TextWatcher {

            EditText      editText;
            /**
             * Kept alongside the root view's selected state; check reads this flag rather than the
             * view.
             */
            boolean       isSelected = false;
            RelativeLayout     rootView   = null;

            /**
             * One of the SETTING_TYPE codes, which picks the hint wording in getAlertMessage.
             */
            String        type       = "";

            /**
             * 初始化项
             * 
             * @param setting_item
             */
            public SettingItemPanel(RelativeLayout setting_item, String type) {
                editText = (EditText) setting_item.findViewById(R.id.editText);
                rootView = setting_item;
                this.type = type;
                // Every item starts unselected; one is marked only by setView or by a tap.
                setUnSelected();
                // The item watches its own field, so any text change, typed or set in code,
                // rewrites the shared hint line.
                editText.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Keeps the cursor at the end, including after setText from setValue or reset.
                editText.setSelection(text.length());
                String alert = getAlertMessage(text);
                // All three items write into the same hint view, so the last item whose text
                // changed decides what it shows.
                yingjing_setting_alert_info_tv.setText(alert);
            }

            private String getAlertMessage(String arg) {
                String result = "";
                // Reads switchState at the moment of the change. When on, it hides the two
                // disabled-state views and builds a hint, with -- standing in for an empty value.
                // When off, it shows them and returns an empty hint.
                if (switchState) {
                    yingjingUnableAlert_tv.setVisibility(View.GONE);
                    unsetting_normalAlert_ll.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(arg)) {
                        arg = "--";
                    }
                    if (type.endsWith(SETTING_TYPE_WEEK)) {
                        result = "当周内投注金额超出" + arg + "元，会警告哦~";
                    } else if (type.endsWith(SETTING_TYPE_MONTH)) {
                        result = "当月内投注金额超出" + arg + "元，会警告哦~";
                    } else if (type.endsWith(SETTING_TYPE_ONCE)) {
                        result = "一次投注金额超出账户余额的" + arg + "%，会警告哦~";
                    }
                } else {
                    result = "";
                    yingjingUnableAlert_tv.setVisibility(View.VISIBLE);
                    unsetting_normalAlert_ll.setVisibility(View.VISIBLE);
                }
                return result;
            }

            public String getSetValue() {
                return editText.getText().toString();
            }

            public void setValue(String value) {
                editText.setText(value.toString());
            }

            /**
             * Makes the field focusable and clickable, and moves focus into it unless it already
             * has it.
             */
            public void setSelected() {
                isSelected = true;
                rootView.setSelected(true);
                editText.setFocusable(true);
                editText.setClickable(true);
                if (!editText.hasFocus()) {
                    editText.requestFocus();
                }

            }

            /**
             * Clears clickability and focus but leaves the field focusable.
             */
            public void setUnSelected() {
                isSelected = false;
                rootView.setSelected(false);
                editText.setClickable(false);
                if (editText.hasFocus()) {
                    editText.clearFocus();
                }
            }

            /**
             * 重置
             */
            private void reset() {
                // This passes through the watcher like any text change, so the hint line is
                // rewritten.
                editText.setText("");
            }

            /**
             * 是否已选择
             * 
             * @return
             */
            public boolean isSelected() {
                return isSelected;
            }

            /**
             * 检查此项是否为非空
             * 
             * @return
             */
            public boolean check() {
                // Only emptiness is tested here; number ranges are left to the caller.
                if (!TextUtils.isEmpty(getSetValue())) {
                    return true;
                } else {
                    ToastManager.showShortToast(YingJingSettingActivity.this, "请设置一个值");
                    return false;
                }

            }
        }
    }

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        setContentView(R.layout.yingjing_setting_activity);
    }

    @Override
    protected void findView() {
        switch_iv = (ImageView) findViewById(R.id.switch_iv);
        setting_panel = (LinearLayout) findViewById(R.id.setting_panel);
        // SettingPanel looks up its items inside setting_panel, so the layout from loadViewLayout
        // must already be set.
        settingPanel = new SettingPanel(setting_panel);
        setting_btn_panel = (LinearLayout) findViewById(R.id.setting_btn_panel);
        yingjingUnableAlert_tv = (TextView) findViewById(R.id.yingjingUnableAlert_tv);

        unsetting_normalAlert_ll = (LinearLayout) findViewById(R.id.unsetting_normalAlert_ll);
        yingjing_setting_alert_info_tv = (TextView) findViewById(R.id.yingjing_setting_alert_info_tv);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_reset = (Button) findViewById(R.id.btn_reset);
    }

    @Override
    protected void setListener() {
        switch_iv.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleViewVisibility(false);
        getYingJingInfo();

    }

    /**
     * 获取盈警设置信息
     */
    private void getYingJingInfo() {
        // Both callbacks close the progress dialog opened below; only a result flag of 0 parses
        // the response and draws it, and any other outcome leaves the screen as it was.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int transactionId, int entityId, int resultFlage,
                    Object response) {
                YingJingSettingActivity.this.dismissProgressDialog();
                if (resultFlage == 0) {
                    mYingJingInfo = BaseJsonParser.parseJsonToBean(response.toString(),
                            YingJingInfo.class);
                    setView(mYingJingInfo);
                }
            }

            @Override
            public void handleError(int transactionId, int entityId, int resultFlage, Object errorMsg) {
                YingJingSettingActivity.this.dismissProgressDialog();
            }
        };
        showProgressDialog("正在获取盈警设置信息");
        getService().doGetYingJingSettingInfo(handler);
    }

    /**
     * 保存盈警设置
     * 
     * @param yjinfo
     */
    private void saveYingJingSetting(YingJingInfo yjinfo) {
        // No progress dialog is shown here, unlike loading; a response without success or msg, or
        // not JSON at all, throws and shows the save-failed toast.
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int transactionId, int entityId, int resultFlage,
                    Object response) {
                if (resultFlage == 0) {
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        boolean success = obj.getBoolean("success");
                        String msg = obj.getString("msg");
                        // A reply with success false shows nothing.
                        if (success) {
                            // With the switch off, the submitted record replaces the loaded one
                            // and is redrawn, so the panel shows what was just saved; with the
                            // switch on, the screen keeps what was typed.
                            if (!switchState) {
                                if(mSettingInfo!=null){
                                    mYingJingInfo=mSettingInfo;
                                    setView(mYingJingInfo); 
                                }
                            }
                            ToastManager.showShortToast(YingJingSettingActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastManager.showShortToast(YingJingSettingActivity.this, "保存失败");
                    }

                }
            }

            @Override
            public void handleError(int transactionId, int entityId, int resultFlage, Object errorMsg) {
                ToastManager.showShortToast(YingJingSettingActivity.this, "保存失败");
            }
        };
        getService().doSetYingJing(handler, yjinfo);
    }

    /**
     * 调整UI
     * 
     * @param yingJing
     */
    public void setView(YingJingInfo yingJing) {
        // The switch is drawn first so that switchState is current when settingPanel.setView fills
        // an item and its watcher writes the hint; the panel is enabled last from the same state.
        // A null record draws nothing.
        if (yingJing != null) {
            yingJing.getIsWaring();
            switchState = yingJing.isSettedWaring();
            setSwitchState(switchState);
            settingPanel.setView(yingJing);
            settingPanel.setEnable(switchState);
        }

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // check must pass before anything is built or sent; the built record is kept in
                // mSettingInfo for the success callback.
                boolean b = settingPanel.check();
                if (b) {
                    mSettingInfo= settingPanel.getSettingInfo();
                    saveYingJingSetting(mSettingInfo);

                }
                break;
            case R.id.btn_reset:
                settingPanel.reset();
                break;
            case R.id.switch_iv:
                // The tag holds the state last drawn by setSwitchState, so this flips it. Before
                // the settings have been drawn there is no tag, and the tap does nothing.
                if (v.getTag() == null) {
                    break;
                }
                // The flipped state is written into mYingJingInfo and the screen is redrawn from
                // it, so the matching item is refilled from that record; nothing is sent until
                // save.
                switchState = !(Boolean) v.getTag();
                if (mYingJingInfo != null) {
                    mYingJingInfo.setIsWaring(switchState?"1":"0");
                    setView(mYingJingInfo);
                }
                break;
        }
    }

    private void setSwitchState(boolean state) {
        // The tag stores the drawn state as a Boolean, which the switch tap reads back to flip.
        switch_iv.setTag(state);
        Bitmap bitmap = null;
        if (state) {
            // A bitmap is decoded on every call.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_on);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.auto_login_off);
        }
        switch_iv.setImageBitmap(bitmap);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseViewBitmap(switch_iv);
    }

}

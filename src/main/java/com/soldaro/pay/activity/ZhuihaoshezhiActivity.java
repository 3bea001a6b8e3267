/*
 * Screen where the user sets how many consecutive periods to keep betting on and the multiplier
 * for each one. The period count and the start period come in through a ZuiHaoSettingInfo extra.
 * They build a list of rows that the adapter shows, and the plus, minus and typed-value controls
 * edit that list in place. Every edit recomputes the totals as multipliers × betCount × 2. The
 * confirm button writes the multipliers, totals and stop-on-win amount back into the same settings
 * object and calls toBet once checkToLogin passes. A countdown listener registered with
 * CountDownTimeManager updates the deadline text until finish clears it.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.ZuiHaoSettingInfo;
import com.soldaro.newlottery.tools.CountDownTimeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 追号设置界面
 */
public class ZhuihaoshezhiActivity extends BaseActivity {
    private ListView lvZhuihao;
    private ZhuihaoListAdapter adapterZhuihao;
    private TextView tvZhuihaoqishu;
    private TextView tvZhuihaozongjine;
    private TextView tvJishiqi;
    /**
     * Upper bound for the period count typed into etZhuihaoqishu, enforced by checkMaxNum.
     */
    int maxChase = 154;
    
    private EditText etZhuihaoqishu;
    private EditText etTingzhuijiangjin;
    private CheckBox cbTingzhui;
    private InputMethodManager imm;

    private EditText etDialogBeishu;

    private ZuiHaoSettingInfo settingInfo;

    /** 追号期数 */
    private int qishu=8;
    
    /** 倍数缺省值 */
    private int beishuDefault=10;
    /** 当前期号 当前来说 是追号的起始期号 */
    long qihao=10000;
    /**
     * Prefix of the deadline text. initData rebuilds it from the current period number before any
     * tick uses it.
     */
    private String strPreJishiqi="距13123004期投注截止还有";
    
    /** adapter的数据源。用来编辑每期的投注倍数 */
    private List<ZhuihaoData> listData =new ArrayList<ZhuihaoData>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before initData, because initData sets text on etZhuihaoqishu, whose
        // watcher rebuilds the list through adapterZhuihao.
        setContentView(R.layout.bet_zhuihaoshezhi_layout);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        super.setTitleLeftButtonVisibility(true);
        super.getCenterTextView().setText("追号设置");
        initView();
        
        DialogUtil.createOnlyShowMessageDialog(this, "温馨提示", "您投注的方案暂不支持盈利追号功能，只能使用普通追号功能", "知道了").show();

        initData();

        startJishiqi();
    }

    /**
     * 判断输入框的数值 是否大于 最大可输入值 （maxChase）
     * @param editText 用来显示用的输入框
     * @param sValue 可能要显示的 值的字符串
     * @return 实际值
     */
    private int checkMaxNum(EditText editText, String sValue) {
        // Stays 0 when sValue is not a valid int, so a bad entry gives a period count of 0 and an
        // empty list.
        int maxValue = 0;
        try {
            maxValue = Integer.parseInt(sValue);

            // Example: "200" becomes 154, and the field is reset to "154". That reset fires the
            // watcher again, and "154" then passes unchanged.
            if(maxValue>maxChase){
                maxValue = maxChase;
                editText.setText(""+ maxChase);
                Toast.makeText(this, "可输入最大值是"+ maxChase, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxValue;
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        // 获取初始化本界面需要的数据
        settingInfo = (ZuiHaoSettingInfo) getIntent().getSerializableExtra(ZuiHaoSettingInfo.ZH_SETTING_INFO);

        // Keeps the start value at two or more, matching the two-period minimum checked on
        // confirm.
        if(settingInfo.beforeSetting_betPeriodsCount<2){
            settingInfo.beforeSetting_betPeriodsCount=2;// 默认最少2期
        }
        
        // This setText fires the period-count watcher, which builds the list while qihao and
        // beishuDefault still hold their field defaults.
        etZhuihaoqishu.setText(""+settingInfo.beforeSetting_betPeriodsCount);
        
        etZhuihaoqishu.setSelection(etZhuihaoqishu.getText().length());
        
        strPreJishiqi="距"+settingInfo.currentPeriodNumber+"期投注截止还有";

        if (settingInfo.currentPeriodNumber!=null) {
            qihao=Long.parseLong(settingInfo.currentPeriodNumber);            
        }
        beishuDefault=settingInfo.beforeSetting_Multiple;

        // Rebuilds the rows now that qihao and beishuDefault hold the values from settingInfo,
        // replacing the list the watcher built during setText.
        setQishuData();
    }

    private void dismissChooseDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
    
    /**
     * 显示输入投注倍数的dialog
     */
    protected void showDialogTouzhubeishu(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each call inflates a fresh dialog layout, and etDialogBeishu is repointed at its input,
        // so doTouzhubeishuInput always reads the latest dialog.
        View layout = inflater.inflate(R.layout.popup_zhuihao_touzhubeishu, null);
        etDialogBeishu = (EditText) layout.findViewById(com.telsaren.lottery.R.id.et_touzhubeishu);
        etDialogBeishu.setText("");

        View viewOk = layout.findViewById(com.telsaren.lottery.R.id.ok);
        // The clicked row's tag holds its list position. Copying it to the OK button lets
        // doTouzhubeishuInput know which row to update.
        viewOk.setTag(v.getTag());// 这里是用来判断 是哪一个的确定
        viewOk.setOnClickListener(this);

        layout.findViewById(com.telsaren.lottery.R.id.cancel).setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();

        // 延时 400ms弹出键盘
        etDialogBeishu.postDelayed(new Runnable() {
            @Override
            public void run() {
                etDialogBeishu.setFocusableInTouchMode(true);
                etDialogBeishu.requestFocus();
                imm.showSoftInput(etDialogBeishu, 0);
            }
        }, 400);
    }

    /** 设置追号期数 */
    private void setQishuData() {
        // The list is rebuilt from scratch, so any multipliers edited per row are reset to
        // beishuDefault when the period count changes.
        listData.clear();
        
        int tempBeishu=beishuDefault;

        for (int i = 0; i < qishu; i++) {
            ZhuihaoData zdata = new ZhuihaoData();
            // Periods are consecutive by plain addition. Example: qihao 13123004 and qishu 3 give
            // 13123004, 13123005 and 13123006.
            zdata.qishu = "" + (qihao + i);
            zdata.beishu = tempBeishu;
            listData.add(zdata);
        }

        adapterZhuihao.notifyDataSetChanged();
        setZhuihaoQishuJine();
    }

    
    /**
     * 初始化界面
     */
    private void initView() {
        lvZhuihao = (ListView) findViewById(com.telsaren.lottery.R.id.lv_zhuihaoshezhi);
        adapterZhuihao = new ZhuihaoListAdapter();
        lvZhuihao.setAdapter(adapterZhuihao);

        Button btQueding = (Button) findViewById(com.telsaren.lottery.R.id.bt_queding);
        btQueding.setOnClickListener(this);

        tvZhuihaoqishu = (TextView) findViewById(com.telsaren.lottery.R.id.tv_zhuihaoqishu);
        tvZhuihaozongjine = (TextView) findViewById(com.telsaren.lottery.R.id.tv_zhuihaozongjine);
        tvJishiqi = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jishiqi);

        etZhuihaoqishu = (EditText) findViewById(com.telsaren.lottery.R.id.et_zhuihaoqishu);
        etZhuihaoqishu.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String sQishu = s.toString();
                    // An emptied field is ignored, so the list keeps its last size until a number
                    // is entered.
                    if (sQishu != null && sQishu.length() > 0) {
                        int iQishu = checkMaxNum(etZhuihaoqishu, sQishu);
                        qishu = iQishu;

                        setQishuData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cbTingzhui = (CheckBox) findViewById(com.telsaren.lottery.R.id.cb_tingzhui);
        cbTingzhui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows the amount field in a highlight color while stopping on a win is enabled,
                // and grey otherwise.
                if (isChecked) {
                    etTingzhuijiangjin.setTextColor(0xffff8000);
                } else {// #ff7c7c7c
                    etTingzhuijiangjin.setTextColor(0xff7c7c7c);
                }
            }

        });

        etTingzhuijiangjin = (EditText) findViewById(com.telsaren.lottery.R.id.et_tingzhuijiangjin);
        etTingzhuijiangjin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing or typing in the amount field checks the stop-on-win box, so an entered
                // amount is used on confirm.
                if (hasFocus) {
                    if (!cbTingzhui.isChecked()) {
                        cbTingzhui.setChecked(true);
                    }
                }
            }

        });

        etTingzhuijiangjin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!cbTingzhui.isChecked()) {
                    cbTingzhui.setChecked(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        // Clicks from every row and from the multiplier dialog arrive here. Row controls carry
        // their list position as a tag set in setDataHolder.
        case com.telsaren.lottery.R.id.tv_beishu_input:
            showDialogTouzhubeishu(v);
            break;
        case com.telsaren.lottery.R.id.ok:
            doTouzhubeishuInput(v);
            // Runs even when the input was empty or invalid, so the dialog closes whether or not
            // the multiplier changed.
            dismissAlertDialog();
            break;
        case com.telsaren.lottery.R.id.cancel:
            dismissChooseDialog();
            break;
        case com.telsaren.lottery.R.id.iv_beishu_jia: {
            int pBeishuJia = (Integer) v.getTag();

            ZhuihaoData slideItem = listData.get(pBeishuJia);
            // The plus button caps a row at 9999. Both buttons refresh the list and the totals
            // after the change.
            if (slideItem.beishu < 9999) {
                slideItem.beishu++;
            }

            adapterZhuihao.notifyDataSetChanged();
            setZhuihaoQishuJine();
            break;
        }
        case com.telsaren.lottery.R.id.iv_beishu_jian: {
            int pBeishuJia = (Integer) v.getTag();

            ZhuihaoData slideItem = listData.get(pBeishuJia);
            // The minus button never takes a row below 1.
            if (slideItem.beishu > 1) {
                slideItem.beishu--;
            }

            adapterZhuihao.notifyDataSetChanged();
            setZhuihaoQishuJine();
            break;
        }
        case com.telsaren.lottery.R.id.bt_queding:
            if(doZhuihaowanchang()){
                finish();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 进行投注倍数的输入
     * @param v
     */
    private void doTouzhubeishuInput(View v) {
        String sBeishu = etDialogBeishu.getText().toString();
        // Empty input shows a message and leaves the row unchanged.
        if (sBeishu == null || sBeishu.length() == 0) {
            Toast.makeText(this, "输入内容为空！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int beishu;
            try {
                beishu = Integer.parseInt(sBeishu);
            } catch (NumberFormatException e) {
                // Text that is not a valid int, including numbers too large for int, leaves the
                // multiplier unchanged.
                Toast.makeText(this, "可输入最大值是9999", Toast.LENGTH_SHORT).show();
                return;
            }
            // Typed values below 1 become 1 and values above 9999 become 9999, as with the plus button.
            if (beishu < 1) {
                beishu = 1;
            }
            if (beishu > 9999) {
                beishu = 9999;
            }
            
            // The position comes from the tag copied onto the OK button in showDialogTouzhubeishu.
            ZhuihaoData slideItem = listData.get((Integer) v.getTag());
            slideItem.beishu = beishu;

            adapterZhuihao.notifyDataSetChanged();
            setZhuihaoQishuJine();
        }
    }

    /** 
     * 追号设置完成
     * @return 是否完成追号
     */
    private boolean doZhuihaowanchang() {
        PalLog.d("getName()", K3BettingActivity.class.getName());

        PalLog.d("getSimpleName()", K3BettingActivity.class.getSimpleName());

        PalLog.d("getPackage().getName", K3BettingActivity.class.getPackage().getName());



        ArrayList<Integer> listBeishu = new ArrayList<Integer>();
        int touPeriodCount = 0;
        int touBeishuCount =0;
        // Every multiplier goes into the list, but only positive ones count as periods and toward
        // the total. Example: multipliers 2, 3 and 0 give 2 periods and a multiplier sum of 5.
        for (int i = 0; i < listData.size(); i++) {
            ZhuihaoData data = listData.get(i);
            listBeishu.add(data.beishu);
            if(data.beishu>0){
                touPeriodCount++;
                touBeishuCount = touBeishuCount+ data.beishu;
            }
        }

        settingInfo.afterSetting_betPeriodsCount = touPeriodCount;
        // Fewer than two counted periods are rejected, in line with the minimum of two set in initData.
        if(settingInfo.afterSetting_betPeriodsCount<2){
            ToastManager.showLongToast(this, "最少追2期");
            return false;
        }
        
        // Set only after the period check passes, so a rejected confirm leaves the previous list
        // in settingInfo.
        settingInfo.afterSetting_MultipleList = listBeishu;

        // 设置这次追号的总消费币数
        settingInfo.totalCost = touBeishuCount * settingInfo.betCount * 2;
        
        settingInfo.isWonStop = cbTingzhui.isChecked();
        if(settingInfo.isWonStop){
            String sTingzhuijiangjin=etTingzhuijiangjin.getText().toString();
            // With stop-on-win checked, an empty or non-integer amount aborts the confirm with a
            // message.
            if (sTingzhuijiangjin == null || sTingzhuijiangjin.length() == 0) {
                Toast.makeText(this, "请输入停止追号的中奖金额！", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                try {
                    settingInfo.stopMoney = Integer.parseInt(sTingzhuijiangjin);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入停止追号的中奖金额！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        
        // The bet is submitted only when checkToLogin returns true. The method returns false on
        // every path, so the caller's finish() is not reached from here.
        if(checkToLogin()){
            settingInfo.toBet(this);
        }

        return false;
    }

    private class ZhuihaoListAdapter extends BaseAdapter {

        public ZhuihaoListAdapter() {
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhuihaoshezhiHolder holder = null;
            // Row views are recycled through the holder. Listeners are attached once, when the
            // view is created, and tags are refreshed on every bind.
            if (convertView == null) {
                holder = new ZhuihaoshezhiHolder();
                LayoutInflater inflater = LayoutInflater.from(ZhuihaoshezhiActivity.this);
                convertView = (LinearLayout) inflater.inflate(R.layout.bet_item_zhuihaoshezhi, parent, false);

                holder.tvXu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_xu);
                holder.tvQishu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_qishu);
                holder.tvBeishuInput = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_beishu_input);
                holder.tvBeishuInput.setOnClickListener(ZhuihaoshezhiActivity.this);
                holder.tvJine = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_jine);
                holder.ivBeishuJia = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_beishu_jia);
                holder.ivBeishuJian = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_beishu_jian);
                holder.ivBeishuJia.setOnClickListener(ZhuihaoshezhiActivity.this);
                holder.ivBeishuJian.setOnClickListener(ZhuihaoshezhiActivity.this);

                convertView.setTag(holder);
            } else {
                holder = (ZhuihaoshezhiHolder) convertView.getTag();
            }

            setDataHolder(holder, position);

            return convertView;
        }

        private void setDataHolder(ZhuihaoshezhiHolder holder, int position) {

            ZhuihaoData slideItem = listData.get(position);

            holder.tvXu.setText(""+(position+1));
            holder.tvQishu.setText(slideItem.qishu);
            holder.tvBeishuInput.setText("" + slideItem.beishu);
            // Per-row amount matches the total formula. Example: multiplier 3 with betCount 4
            // gives 24.
            int jine = 2 * slideItem.beishu * settingInfo.betCount;
            holder.tvJine.setText("" + jine);

            // Tags are reset on each bind so that a recycled row reports its current position, not
            // the one it was first created for.
            holder.ivBeishuJia.setTag(Integer.valueOf(position));
            holder.ivBeishuJian.setTag(Integer.valueOf(position));
            holder.tvBeishuInput.setTag(Integer.valueOf(position));
        }

        class ZhuihaoshezhiHolder {
            TextView tvXu;// 序
            TextView tvQishu;// 期数
            TextView tvBeishuInput;// 输入的倍数
            TextView tvJine;// 金额

            ImageView ivBeishuJia;// 倍数加
            ImageView ivBeishuJian;// 倍数減
        }

    }

    class ZhuihaoData {
        String qishu;
        /**
         * setQishuData always overwrites this with beishuDefault.
         */
        int beishu=8;
    }

    class ThreadJishiqi extends Thread {
        private boolean isRunning = true;
        int ticks;
        int minute = 59;
        /**
         * Starting at 60 means the first count() step gives 59, so the first tick shows 59分59秒.
         */
        int second = 60;

        /**
         * Pads single digits. Example: 7 gives "07" and 12 gives "12".
         */
        public String get2bit(int i) {
            String two_bit = "";
            if (i > 9) {
                two_bit = "" + i;
            } else {
                two_bit = "0" + i;
            }

            return two_bit;
        }

        private TextView tv;

        public ThreadJishiqi(TextView tv) {
            this.tv = tv;
        }

        /**
         * The thread only posts messages. count() and the TextView update run in this handler.
         */
        private Handler handler = new Handler() { // 每次收到消息时刷新倒计时显示
            public void handleMessage(android.os.Message msg) {
                count();
                tv.setText(strPreJishiqi+ get2bit(minute) + "分" + get2bit(second) + "秒");
                ticks++;
                super.handleMessage(msg);
            };
        };

        private void count() {
            // Seconds wrap from -1 back to 59 and take one minute off. Minutes are held at zero
            // and never go negative.
            second--;
            if (second < 0) {
                minute--;
                second = 59;
            }
            if (minute < 0) {
                minute = 0;
            }
        }

        /**
         * Ends the loop in run() after its current one-second sleep.
         */
        public void finish() {
            isRunning = false;
        }

        public void run() {
            while (isRunning) {
                // Sends one tick per second for as long as isRunning stays true.
                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 设置总共支付的追号消费币数
     */
    private void setZhuihaoQishuJine() {
        // Uses the same counting as doZhuihaowanchang, so the totals shown agree with the cost
        // stored on confirm.
        int touPeriodCount = 0;
        int touBeishuCount =0;
        for (int i = 0; i < listData.size(); i++) {
            ZhuihaoData data = listData.get(i);
            if(data.beishu>0){
                touPeriodCount++;
                touBeishuCount = touBeishuCount+ data.beishu;
            }
        }

        tvZhuihaoqishu.setText(""+touPeriodCount);
        tvZhuihaozongjine.setText(""+touBeishuCount * settingInfo.betCount*2);
    }

    @Override
    public void finish() {
        // Removes this screen's listener so the countdown manager stops updating these views after
        // the activity closes.
        CountDownTimeManager.getInstance().setCountDownListener(null);
        super.finish();
    }
    
    /**
     * 开启计时器
     */
    private void startJishiqi() {
        
        // 注册一个监听CountDownListener
        CountDownTimeManager.CountDownListener mCountDownListener = new CountDownTimeManager.CountDownListener() {

            public void onTick(long millisUntilFinished) {
                // 监听这个剩余时间 显示在 textview上
                String[] strTimes = CountDownTimeManager.getRemainHMS(millisUntilFinished);
                
                String sJishiqi = "" ;
                // The hour part is left out when it is "00". Example: {"00","05","09"} gives the
                // prefix followed by 05分09秒.
                if ("00".equals(strTimes[0])) {
                    sJishiqi = strPreJishiqi + strTimes[1] + "分" + strTimes[2] + "秒";
                } else {
                    sJishiqi = strPreJishiqi + strTimes[0] + "时" + strTimes[1] + "分" + strTimes[2] + "秒";
                }

                tvJishiqi.setText(sJishiqi + "");
            };

            public void onFinish() {
                // When the countdown ends, the deadline text is replaced with a closed-period
                // message.
                tvJishiqi.setText(settingInfo.currentPeriodNumber + "期，已截止");
            };
        };

        CountDownTimeManager.getInstance().setCountDownListener(mCountDownListener);
    }
}

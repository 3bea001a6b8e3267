/*
 * Drives a form for composing a red packet: a total amount, a number of packets, an audience and
 * an optional message. Two text watchers check the amount against 2–200 and the count against
 * 1–100. They toggle the send button's clickable and selected flags together and show a warning
 * line. On send, the cash balance is the account total minus the red-bag balance. In plain-send
 * mode the packet is handed back to the host. In the other modes the code checks identity fields
 * and fills a bean or the host's share object, then opens an SMS-code popup whose callback posts
 * the packet through the host's service. setMode must be called before the view is created,
 * because onViewCreated branches on mode.
 */
package com.telsaren.lottery.sendredpacket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.HelpWebViewActivity;
import com.telsaren.lottery.activity.SelectRechargeWayActivity2;
import com.telsaren.lottery.activity.UserInfoActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketShareFragment extends Fragment implements View.OnClickListener {
    /**
     * Mode values: 1 hands the packet back to a RedPacketActivity host, 2 shares through a
     * ShareRedPacketActivity host, and 3 posts the packet with its message through doPostMessage.
     */
    private static final int SEND_REDPACKET =1;
    private static final int SHARE_REDPACKET = 2;
    private static final int SEND_REDPACKET_WITHCONTENT =3; //发红包了
    private Button btn_send;
    private TextView tv_money,tv_per,tv_warning,tv_explain;
    private EditText et_content,et_money_amount,et_amount;
    private View view;
    /**
     * Last parsed total amount, written by initData and MoneyTextWatcher; the delayed runnable
     * rereads it a second later to see whether it is still 1.
     */
    private double money;
    /**
     * Packet count, written by initData and CountTextWatcher.
     */
    private int size;
    /**
     * Audience label; it starts as the tv_per text, is replaced by the selection result, and is
     * copied into every bean built on send.
     */
    private String person;
    /**
     * Created anew on each share-mode send; whether it is null decides where the loading dialogs
     * are shown.
     */
    private SecurityCodePopupWindow popupWindow;
    /**
     * Static, so it is shared by every instance of this fragment; it is used only for the
     * one-second delayed amount check.
     */
    private static Handler handler = new Handler();
    private int mode;
    /**
     * Filled in mode 3 before the SMS popup opens, and read by sendRedPacket and sendRp once a
     * code is entered.
     */
    private RedPacketBean rpBean;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The inflated root is kept in a field so onClick can anchor the popup to a child of it.
        view = View.inflate(getActivity(), R.layout.redpacket_share_fragment, null);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rl_explicitness = (RelativeLayout) view.findViewById(R.id.rl_selsect_per);
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_money_amount = (EditText) view.findViewById(R.id.et_money_amount);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_per = (TextView) view.findViewById(R.id.tv_per);
        btn_send = (Button) view.findViewById(R.id.btn_send);
        tv_warning = (TextView) view.findViewById(R.id.tv_warning);
        tv_explain = (TextView) view.findViewById(R.id.tv_explain);
        // The default audience is set before initData, so a resend bean can overwrite the label.
        tv_per.setText("所有人");
        person = tv_per.getText().toString().trim();
        rl_explicitness.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // Send starts disabled; throughout this class clickable and selected are always set to the
        // same value.
        btn_send.setClickable(false);
        btn_send.setSelected(false);
        // initData runs before the watchers are attached, so its setText calls do not trigger
        // validation; instead it enables the button itself.
        initData();
        et_money_amount.addTextChangedListener(new MoneyTextWatcher());
        et_amount.addTextChangedListener(new CountTextWatcher());
        // Mode 1 hides the message field and labels the button "确定"; every other mode shows the
        // field.
        if(mode == SEND_REDPACKET){ //单纯的发红包
            et_content.setVisibility(View.GONE);
            btn_send.setText("确定");
        }else{//首次购买分享和分享战绩有的
            et_content.setVisibility(View.VISIBLE);
            btn_send.setText("发红包");
        }
    }
    
    
    /**
     * 
     * @Title: initData  
     * @Description: 重发时的数据填充
     */
    private void initData(){
        // Only a RedPacketActivity host can supply a packet to resend; with other hosts the fields
        // stay empty.
        if(getActivity() instanceof RedPacketActivity){//处理重发的情况
            RedPacketBean redPacketBean = ((RedPacketActivity)getActivity()).getRedPacketBean();
            if (redPacketBean != null){
                // Both strings are parsed as float and the count is truncated, so "5.0" gives 5; a
                // non-numeric string throws NumberFormatException.
                money = Float.parseFloat(redPacketBean.getMoney());
                size =  (int)Float.parseFloat(redPacketBean.getCount());
                et_money_amount.setText(redPacketBean.getMoney());
                et_amount.setText(redPacketBean.getCount());
                tv_money.setText("¥" + redPacketBean.getMoney());
                tv_per.setText(redPacketBean.getPeople());
                et_content.setText(redPacketBean.getContent());
                btn_send.setClickable(true);
                btn_send.setSelected(true);
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        // Any non-null result is taken as the audience choice, whatever the request or result
        // code, and its "person" extra becomes the label for the next send.
        if(data!=null){
            person = data.getStringExtra("person");
            tv_per.setText(person);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_selsect_per:
            // Request code 0 is the only one this fragment starts.
            Intent i = new Intent(getActivity(), SelectPresonPopup.class);
            startActivityForResult(i, 0);
            break;
        case R.id.tv_explain:
            redPacketExplain();//红包说明
            break;
        case R.id.btn_send:
            // The cash balance is the total minus the red-bag balance, with thousands separators
            // removed; "1,250.50" and "50.00" give 1200.50, formatted as "1200.50".
            UserInfo userInfo = ((BaseActivity) getActivity()).getApp().getUserInfo();
            String redPackMoney = userInfo.getRedBag().replace(",", "").trim();
            String defaultCount = userInfo.getDefaultAccountRemainMoney();
            String real = defaultCount.replace(",", "").trim();
            double remainMoney = Double.parseDouble(real) - Double.parseDouble(redPackMoney);
            DecimalFormat format = new DecimalFormat("0.00");
            String realRemainMoney = format.format(remainMoney);
            PalLog.e("RedPacketShareFragment", "账户总额：" + defaultCount + "红包：" + redPackMoney + "现金账户余额:" + realRemainMoney);
            
            String idCard  = userInfo.getIdCard();
            String realName = userInfo.getRealName();
            String phoneNumber = userInfo.getPhoneNumber();
            String money = et_money_amount.getText().toString().trim();
            String count = et_amount.getText().toString().trim();
            String content = et_content.getText().toString().trim();
            // Built from the current inputs in every mode, but used only in mode 1.
            RedPacketBean bean = new RedPacketBean();
            bean.setPeople(person);
            bean.setMoney(money);
            bean.setCount(count);
            bean.setContent(content);
            // Mode 1 checks only the balance and then returns the bean to the host; the host must
            // be a RedPacketActivity, or the cast throws.
            if(mode ==SEND_REDPACKET){
                // With a balance of "10.00" and an amount of "12", 10.0 < 12.0, so the recharge
                // dialog opens and nothing is sent.
                if (Float.parseFloat(realRemainMoney) < Float.parseFloat(money)) {//余额不足
                    showCompleteDialog("去充值", "取消", "您的现金账户余额为" + realRemainMoney + "元,不足支付本次发红包,请充值再继续操作");
                    return;
                }
                ((RedPacketActivity)getActivity()).finishRed(bean);
            }else{ //分享战绩和方案
                // Share modes need an ID card, a real name and a phone number before the balance
                // is checked; any one of them empty opens the profile dialog.
                if ((TextUtils.isEmpty(idCard)) || (TextUtils.isEmpty(realName)) || (TextUtils.isEmpty(phoneNumber))) {
                    showCompleteDialog("去完善", "稍后", "为了您的账户安全，发红包请先完善身份信息");
                    return;
                }
                if (Float.parseFloat(realRemainMoney) < Float.parseFloat(money)) {//余额不足
                    showCompleteDialog("去充值", "取消", "您的现金账户余额为" + realRemainMoney + "元,不足支付本次发红包,请充值再继续操作");
                    return;
                }
                // Mode 3 keeps its own bean in a field so sendRp can use it after the code is
                // entered.
                if(mode == SEND_REDPACKET_WITHCONTENT){
                    rpBean = new RedPacketBean();
                    rpBean.setPeople(person);
                    rpBean.setMoney(money);
                    rpBean.setCount(count);
                    rpBean.setContent(content);
                } else if(mode == SHARE_REDPACKET){
                    // The host's flags choose which of its objects gets the packet details: 0 and
                    // 3 fill the WodejiangzhuangInfo, 1 and 2 fill the RedPacketBean, and each
                    // gets withHB set to 1; any other flag value changes neither.
                    int flags = ((ShareRedPacketActivity)getActivity()).getFlags();
                    if(flags==0 || flags==3){
                       WodejiangzhuangInfo info =  ((ShareRedPacketActivity)getActivity()).getInfo();
                       info.setWithHB(1);
                       info.setArea(person);
                       info.setSize(count);
                       info.setTotal(money);
                       info.setContent(content);
                    }else if(flags==1 ||flags==2){
                        RedPacketBean bean2 = ((ShareRedPacketActivity)getActivity()).getRedPacketBean();
                        bean2.setWithHB(1);
                        bean2.setPeople(person);
                        bean2.setMoney(money);
                        bean2.setCount(count);
                        bean2.setContent(content);
                    }
                } 
                // The SMS code is requested as soon as the popup is built; the code entered in it
                // is passed on to sendRedPacket.
                popupWindow = new SecurityCodePopupWindow(getActivity());
                popupWindow.sendSMS(); //发送短信验证码
                popupWindow.setOnClickSendListener(new SecurityCodePopupWindow.OnClickSendListener() {
                    @Override
                    public void click(String code) {
                        sendRedPacket(code);
                    }
                });
                // The popup is anchored at the bottom of the root layout inside this fragment's
                // view.
                popupWindow.showAtLocation((View) view.findViewById(R.id.llayout_rp_share), Gravity.BOTTOM, 0, 0); 
            }
            
            break;
        default:
            break;
        }
}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup still showing when the fragment is destroyed is dismissed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
    /**
     * 
     * @Title: redPacketExplain  
     * @Description: 红包说明
     */
    private void redPacketExplain() {
        // 红包说明
        String url = SysTools.HOST_TELSAREN_URL + "/wap/single/description-hongbao.jsp";
        // The help page URL is the shared host constant plus a fixed path, passed with a title to
        // HelpWebViewActivity.
        Intent intent = new Intent(getActivity(), HelpWebViewActivity.class);
        intent.putExtra("title", "红包说明");
        intent.putExtra("url", url);
        startActivity(intent);
    }
    
    /**
     * 
     * @Title: shareJZtoShuoShuo  
     * @Description:分享奖状到说说
     */
    private void shareJZtoShuoShuo(WodejiangzhuangInfo jiangzhuangInfo,String shareUrl) {
        // The callback treats a send as done only when httpCode is 0 and the JSON errorCode is 0;
        // then it shows a toast, hides the progress dialog and finishes the host activity. A
        // nonzero errorCode shows the server's errorString instead.
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int requestType, int taskType, int httpCode, Object obj) {
                if (httpCode == 0) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        int errorCode = jo.getInt("errorCode");
                        if (errorCode == 0) {
                            showSucceedToast();
                            dismissLoadingProgress();
                            getActivity().finish();
                        } else {
                            String errorInfo = jo.getString("errorString");
                            showErrorToast(errorInfo);
                            dismissLoadingProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable JSON falls back to the generic error toast for this request
                        // type.
                        ToastManager.showErrorToast(getActivity(), requestType);
                        dismissLoadingProgress();
                    }
                }
            }

            @Override
            public void handleError(int requestType, int taskType, int errorCode, Object obj) {
                ToastManager.showErrorToast(getActivity(), requestType);
                dismissLoadingProgress();
            }
        };

        // The phone number comes from the saved last-login preference; the request is started
        // first and the progress dialog shown after it.
        String mobile = PreferencesSaver.getStringAttr(getActivity(), "last_login_mblno");
        ((BaseActivity) getActivity()).getService().doShareWodejiangzhuangTask(handler, mobile, jiangzhuangInfo, shareUrl);
        showLoadingProgress();
    }
    
    /**
     * 
     * @Title: shareFAtoShuoShuo  
     * @Description: 分享方案到说说
     */
    private void shareFAtoShuoShuo(RedPacketBean rpBean) {
        // Same callback handling as shareJZtoShuoShuo, but the bean is sent through
        // createShareHeMaiItemDetailTask.
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int requestType, int taskType, int httpCode, Object obj) {
                if (httpCode == 0) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        int errorCode = jo.getInt("errorCode");
                        if (errorCode == 0) {
                            showSucceedToast();
                            dismissLoadingProgress();
                            getActivity().finish();
                        } else {
                            String errorInfo = jo.getString("errorString");
                            showErrorToast(errorInfo);
                            dismissLoadingProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastManager.showErrorToast(getActivity(), requestType);
                        dismissLoadingProgress();
                    }
                }
            }

            @Override
            public void handleError(int requestType, int taskType, int errorCode, Object obj) {
                ToastManager.showErrorToast(getActivity(), requestType);
                dismissLoadingProgress();
            }
        };

        String mobile = PreferencesSaver.getStringAttr(getActivity(), "last_login_mblno");
        ((BaseActivity) getActivity()).getService().createShareHeMaiItemDetailTask(handler, mobile, rpBean);
        showLoadingProgress();
    }

   
    protected void showErrorToast(String message) {
        // Shows the server's own error text as a short toast.
        ToastManager.showShortToast(getActivity(), message);
    }

    protected void showSucceedToast() {
        ToastManager.showShortToast(getActivity(),"分享成功" );
    }

    private void dismissLoadingProgress() {
        // When a popup exists, its own progress dialog is used; otherwise the host BaseActivity's
        // dialog is used.
        if (popupWindow != null){//从win中拿掉
            popupWindow.dismissProgressDialog();
        }else{//从基类拿掉
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    private void showLoadingProgress() {
        // Mirrors dismissLoadingProgress, so a show and its dismiss always go to the same dialog
        // as long as popupWindow does not change in between.
        if (popupWindow != null) {
            popupWindow.showProgressDialog("加载中......");
        } else {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }
    
    /**
     * Validates the amount field. The count is read in beforeTextChanged, so onTextChanged can
     * enable send only when the count is also 1–100.
     */
    class MoneyTextWatcher implements TextWatcher{
        /**
         * Count snapshot from et_amount, taken before each edit of the amount.
         */
        private int count;
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int charCount) {
            // An empty field or a lone "." counts as zero and disables send without a warning.
            if (s.length() != 0 && (!s.toString().trim().equals("."))) {
                money = Double.valueOf(s.toString().trim());
                // Exactly 1 turns the text red at once, but the warning waits a second. Typing "1"
                // then "15" within that second sets money to 15, so the runnable takes its else
                // branch and shows nothing.
                if (money == 1) {
                    tv_money.setText("¥0.00");
                    et_money_amount.setTextColor(getResources().getColor(R.color.money_red_light));
                    btn_send.setClickable(false);
                    btn_send.setSelected(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (money == 1) {
                                tv_money.setText("¥0.00");
                                tv_warning.setVisibility(View.VISIBLE);
                                tv_warning.setText("总金额下限不能低于2元");
                                btn_send.setClickable(false);
                                btn_send.setSelected(false);
                            } else {
                                // Removes any still-queued posts of this runnable from the shared
                                // handler.
                                handler.removeCallbacks(this);
                            }
                        }
                    }, 1000);
                } else if((money >= 0) && (money < 2)){
                    tv_money.setText("¥0.00");
                    et_money_amount.setTextColor(getResources().getColor(R.color.money_red_light));
                    btn_send.setClickable(false);
                    btn_send.setSelected(false);
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText("总金额下限不能低于2元");
                }else if(money > 200){
                    tv_money.setText("¥0.00");
                    et_money_amount.setTextColor(getResources().getColor(R.color.money_red_light));
                    btn_send.setClickable(false);
                    btn_send.setSelected(false);
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText("总金额上限200元");
                } else {
                    tv_money.setText("¥" + money);
                    tv_warning.setVisibility(View.GONE);
                    // If the count snapshot is outside 1–100, the button keeps its previous state.
                    if (count > 0 && count <=100) {
                        btn_send.setClickable(true);
                        btn_send.setSelected(true);
                    }
                }
            } else {
                money = 0;
                tv_money.setText("¥0.00");
                btn_send.setClickable(false);
                btn_send.setSelected(false);
                tv_warning.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int charCount, int after) {
            // The colour is reset to black before every edit; onTextChanged turns it red again for
            // out-of-range values.
            et_money_amount.setTextColor(getResources().getColor(R.color.text_black));
            String sCount = et_amount.getText().toString().trim();
            if (sCount.length() == 0) {
                count = 0;
            } else {
                count = (int) Float.parseFloat(sCount);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 最多保留两位小数
            String moneyStr = s.toString();
            // A leading "." clears the field. More than two decimals removes the character at
            // posDot+3: "3.456" has its dot at 1 and 3 digits after it, so index 4 is deleted,
            // giving "3.45". Editing the Editable here runs the watcher again.
            int posDot = moneyStr.indexOf(".");
            if (posDot == 0) {
                s.clear();
            } else if (posDot > 0) {
                if (moneyStr.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        }
       }
    
    /**
     * Validates the packet count, using an amount snapshot taken in beforeTextChanged so send is
     * enabled only when the amount is also 2–200.
     */
    class CountTextWatcher implements TextWatcher{
        private double moneyAmount;
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            // An empty count disables send and hides the warning.
            if (s.length() == 0) {
                btn_send.setClickable(false);
                btn_send.setSelected(false);
                tv_warning.setVisibility(View.GONE);
            } else {
                // The text is parsed as float and truncated, so "3" and "3.9" both give 3.
                size = (int) Float.parseFloat(s.toString().trim());
                // 0 and values above 100 each show their own warning. Values in between hide it
                // and enable send only if the amount snapshot is in range.
                if (size == 0) {
                    et_amount.setTextColor(getResources().getColor(R.color.money_red_light));
                    btn_send.setClickable(false);
                    btn_send.setSelected(false);
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText("至少需要设置1个红包");
                } else if (size > 100) {
                    et_amount.setTextColor(getResources().getColor(R.color.money_red_light));
                    btn_send.setClickable(false);
                    btn_send.setSelected(false);
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText("红包个数不能超过100个");
                } else {
                    tv_warning.setVisibility(View.GONE);
                    if ((moneyAmount >= 2.0) && (moneyAmount <= 200)) {
                        btn_send.setClickable(true);
                        btn_send.setSelected(true);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            et_amount.setTextColor(getResources().getColor(R.color.text_black));
            String sCount = et_money_amount.getText().toString().trim();
            // The snapshot becomes 0 when the amount field is empty or when this count field's own
            // text is a lone ".".
            if (sCount.length() == 0 || s.toString().trim().equals(".")) {
                moneyAmount = 0;
            } else {
                moneyAmount = Double.valueOf(sCount);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
      }
    
    /**
     * Called with the code entered in the popup. In mode 2 the host's flags pick the target: 0
     * shares the info with the prize path, 1 and 2 share the bean, and 3 shares the info with the
     * arena path. Mode 3 stamps rpBean and posts it.
     */
    private void sendRedPacket(String code){
        if(mode == SHARE_REDPACKET){
            int flags = ((ShareRedPacketActivity)getActivity()).getFlags();
            if(flags==0){
               WodejiangzhuangInfo info =  ((ShareRedPacketActivity)getActivity()).getInfo();
               info.setVerifyCode(code);
               shareJZtoShuoShuo(info,"/shareapiV2.jsp?type=prize");
            }else if(flags==1 ||flags==2){
                RedPacketBean bean2 = ((ShareRedPacketActivity)getActivity()).getRedPacketBean();
                bean2.setVerifyCode(code);
                shareFAtoShuoShuo(bean2);
            }else if(flags==3){
                WodejiangzhuangInfo info =  ((ShareRedPacketActivity)getActivity()).getInfo();
                info.setVerifyCode(code);
                shareJZtoShuoShuo(info,"/shareapiV2.jsp?type=arena");
            }
        }else if(mode == SEND_REDPACKET_WITHCONTENT){
            rpBean.setVerifyCode(code);
            rpBean.setWithHB(1);
            sendRp();
        }
        
    }
    
    /**
     * Posts rpBean's content together with the bean. On success it shows a short toast and
     * finishes the host activity; a server error shows errorString, and a parse or transport
     * failure shows "发送失败".
     */
    private void sendRp(){
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int requestType, int taskType, int httpCode, Object obj) {
                if (httpCode == 0) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        int errorCode = jo.getInt("errorCode");
                        if (errorCode == 0) {
                            ToastManager.showShortToast(getActivity(),"发送成功");
                            dismissLoadingProgress();
                            getActivity().finish();
                        } else{
                            ToastManager.showShortToast(getActivity(),jo.getString("errorString")) ;
                            dismissLoadingProgress();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastManager.showShortToast(getActivity(), "发送失败");
                        dismissLoadingProgress();
                    }
                }
            }

            @Override
            public void handleError(int requestType, int taskType, int errorCode, Object obj) {
                ToastManager.showShortToast(getActivity(), "发送失败");
                dismissLoadingProgress();
            }
        };
        // Uses the same last-login preference key as the share requests.
        String mobile = PreferencesSaver.getStringAttr(getActivity(), "last_login_mblno");
        ((BaseActivity)getActivity()).getService().doPostMessage(handler, mobile, rpBean.getContent(), null, null, null,  null, new String[] {""}, "81",rpBean);
        showLoadingProgress();
    }
    

    /**
     * 设置模式：发红包和分享
     */
    public void setMode(int mode){
        // Values other than the three constants show the message field, take the share branch in
        // onClick, and make sendRedPacket do nothing.
        this.mode = mode;
    }
    
    /**
     * The dialog's OK text picks the target. Text ending in "去完善" opens UserInfoActivity, and text
     * ending in "去充值" opens the recharge screen; cancel opens nothing here.
     */
    private void showCompleteDialog(String ok_text, String cancle_text, String content_text) {
        final CompleteDialog dialog = new CompleteDialog(getActivity(), R.style.MySelectPhotoDialogStyleBottom);
        dialog.setText_cancle(cancle_text);
        dialog.setText_ok(ok_text);
        dialog.setText_content(content_text);
        dialog.setListener(new CompleteDialog.DialogOnClickListener() {

            @Override
            public void clickOk() {
                if (ok_text.endsWith("去完善")) {
                    // jump to user info activity
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else if (ok_text.endsWith("去充值")) {
                    // jump to 充值中心
                    Intent intent = new Intent(getActivity(), SelectRechargeWayActivity2.class);
                    startActivity(intent);
                }

            }
        });
        dialog.show();
    }
    
    public SecurityCodePopupWindow getPopupWindow() {
        // Null until the first share-mode send; after that it returns the latest popup created.
        return this.popupWindow;
    }
    
    
}

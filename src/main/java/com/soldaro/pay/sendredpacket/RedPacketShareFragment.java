/*
 * Collects a red packet's total amount, packet count, recipient group and optional message, then
 * sends it, hands it back to the host screen or attaches it to a share. Two text watchers share
 * the money and size fields with the rest of the fragment and enable the send button only while
 * the amount is 2 to 200 and the count is 1 to 100. On send, the cash balance (account total minus
 * red packet balance) must cover the amount. Mode 1 then returns the packet to RedPacketActivity.
 * Modes 2 and 3 also require identity details, fill the packet data into the host's objects or the
 * rpBean field, and open SecurityCodePopupWindow. Its code callback reaches sendRedPacket, which
 * starts one of three service requests.
 */
package com.soldaro.pay.sendredpacket;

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

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.HelpWebViewActivity;
import com.soldaro.pay.activity.SelectRechargeWayActivity2;
import com.soldaro.pay.activity.UserInfoActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.system.SysTools;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketShareFragment extends Fragment implements
		android.view.View.OnClickListener {
	private TextView tv_money, tv_per,tv_warning;
	private EditText et_money_amount, et_amount,et_content;
   private TextView tv_explain;
	private Button btn_send;
	/**
	 * Whole number of packets, parsed from et_amount by CountTextWatcher or from the host's bean
	 * by initData.
	 */
	private int size;
	/**
	 * Total amount last parsed from et_amount money; it is reset to 0 when the field is empty or
	 * holds only a dot.
	 */
	private double money;
	/**
	 * Recipient group label: starts as the default shown in tv_per and is replaced by the picker
	 * result in onActivityResult.
	 */
	private String person;
	/**
	 * Created only when a mode 2 or 3 send passes its checks; while it exists, the loading
	 * progress is shown inside it rather than on the activity.
	 */
	private SecurityCodePopupWindow popupWindow;
	private View view;
	// 1=发红包，2=分享，3=带内容发红包
	private int mode;
	/**
	 * Set only in mode 3 by onClick; sendRedPacket and sendRp read it afterwards.
	 */
	private RedPacketBean rpBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.redpacket_share_fragment,
				null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RelativeLayout rl_selsect_per = (RelativeLayout) view
				.findViewById(com.telsaren.lottery.R.id.rl_selsect_per);
		et_content = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_content);
		et_money_amount = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_money_amount);
		et_amount = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_amount);
		tv_money = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_money);
		tv_per = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_per);
		btn_send = (Button) view.findViewById(com.telsaren.lottery.R.id.btn_send);
		tv_warning = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_warning);
		tv_explain = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_explain);
		tv_per.setText("所有人");
		person = tv_per.getText().toString().trim();
		rl_selsect_per.setOnClickListener(this);
		tv_explain.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_send.setClickable(false);
		btn_send.setSelected(false);

		// initData runs before the watchers are attached, so its setText calls do not run
		// validation; it enables the send button directly instead.
		initData();
		et_money_amount.addTextChangedListener(new MoneyTextWatcher());
		et_amount.addTextChangedListener(new CountTextWatcher());
		
		// mode is read here, so setMode must be called before the view is created; an unset mode
		// (0) gets the mode 2/3 layout.
		if (mode == 1) {
			et_content.setVisibility(View.GONE);
			btn_send.setText("确定");
		} else {
			et_content.setVisibility(View.VISIBLE);
			btn_send.setText("发红包");
		}

	}

	/**
	 * Prefills the form from RedPacketActivity's bean when there is one. The local rpBean is
	 * separate from the field of the same name. Count strings such as "5.0" are parsed as float
	 * and truncated.
	 */
	private void initData() {
		if (getActivity() instanceof RedPacketActivity) {
			RedPacketBean rpBean = ((RedPacketActivity) getActivity())
					.getRedPacketBean();
			if (rpBean != null) {
				money = Float.parseFloat(rpBean.getMoney());
				size = (int) Float.parseFloat(rpBean.getCount());
				et_money_amount.setText(rpBean.getMoney());
				et_amount.setText(rpBean.getCount());
				tv_money.setText("¥"+rpBean.getMoney());
				tv_per.setText(rpBean.getPeople());
				et_content.setText(rpBean.getContent());
				btn_send.setClickable(true);
				btn_send.setSelected(true);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result replaces the recipient group, whatever the request or result code.
		if (data != null) {
			person = data.getStringExtra("person");
			tv_per.setText(person);
		}
	}

	/**
	 * Validates the total amount and keeps tv_money, tv_warning and the send button in step with
	 * it.
	 */
	class MoneyTextWatcher implements TextWatcher {
		/**
		 * Packet count read from et_amount before each edit, so onTextChanged can enable sending
		 * only when the count is also valid.
		 */
		private int count;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int count) {
			et_money_amount.setTextColor(getResources().getColor(
					R.color.text_black));
			String et = et_amount.getText().toString().trim();
			if(et.length() == 0){
				this.count = 0;
			}else{
				this.count = (int) Float.parseFloat(et);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// An empty field or a lone "." means no amount yet, so the warning is hidden instead
			// of shown.
			if (s.length() == 0 || s.toString().trim().equals(".")) {
					money = 0;
					tv_money.setText("¥0.00");
					btn_send.setClickable(false);
					btn_send.setSelected(false);
					tv_warning.setVisibility(View.GONE);
				return;
			}
			money = Double.valueOf(s.toString().trim());
			// Exactly 1 might be the start of a larger number, so the warning is deferred, but the
			// button is still disabled at once.
			if (money == 1) {
				tv_money.setText("¥0.00");
				et_money_amount.setTextColor(getResources().getColor(
						R.color.money_red_light));
				btn_send.setClickable(false);
				btn_send.setSelected(false);
				// 延迟提示，输入可能尚未完成
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Rechecks the shared money field after 1000 ms. Typing "1" then "5"
						// within that time leaves money at 15, so no warning appears.
						if (money == 1) {
							tv_money.setText("¥0.00");
							tv_warning.setVisibility(View.VISIBLE);
							tv_warning.setText("总金额下限不能低于2元");
							btn_send.setClickable(false);
							btn_send.setSelected(false);
						} else {
							handler.removeCallbacks(this);
						}
					}
				}, 1000);

				return;
			}
			// Covers amounts from 0 up to but not including 2, e.g. "0.5" or "1.99".
			if (money >= 0 && money < 2) {
				tv_money.setText("¥0.00");
				et_money_amount.setTextColor(getResources().getColor(
						R.color.money_red_light));
				btn_send.setClickable(false);
				btn_send.setSelected(false);
				tv_warning.setVisibility(View.VISIBLE);
				tv_warning.setText("总金额下限不能低于2元");
				return;
			}
			if (money > 200) {
				tv_money.setText("¥0.00");
				et_money_amount.setTextColor(getResources().getColor(
						R.color.money_red_light));
				btn_send.setClickable(false);
				btn_send.setSelected(false);
				tv_warning.setVisibility(View.VISIBLE);
				tv_warning.setText("总金额上限200元");
				return;
			}
			// Reached only for 2 to 200 inclusive. The amount shows as a raw double, so "20" reads
			// "¥20.0".
			tv_money.setText("¥" + money);
			tv_warning.setVisibility(View.GONE);
			if(this.count>0&&this.count<=100){
				btn_send.setClickable(true);
				btn_send.setSelected(true);
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// 最多保留两位小数
			String str = s.toString();
			// For "3.456" the dot is at 1 and three digits follow, so delete(4,5) removes the "6",
			// leaving "3.45". A leading dot clears the whole field.
			final int intDot = str.indexOf(".");
			if (intDot == 0) {
				s.clear();
			} else if( intDot> 0 && (str.length() - intDot - 1) > 2){  
				s.delete(intDot+3,intDot+4);  
			}

		}
	}

	/**
	 * Validates the packet count and enables the send button only when the amount read from
	 * et_money_amount is also within 2 to 200.
	 */
	class CountTextWatcher implements TextWatcher {
		/**
		 * Amount snapshot taken before each edit. It is separate from the outer money field.
		 */
		private double money;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int count) {
			et_amount.setTextColor(getResources().getColor(R.color.text_black));
			String emmount = et_money_amount.getText().toString().trim();
			if(emmount.length()==0||s.toString().trim().equals(".")){
				this.money = 0;
			}else{
				this.money = Double.valueOf(emmount);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() == 0) {
				btn_send.setClickable(false);
				btn_send.setSelected(false);
				tv_warning.setVisibility(View.GONE);
				return;
			}
			// A count filled in for a resend may read "5.0"; it is truncated to a whole number.
			size = (int) Float.parseFloat(s.toString().trim());
			// Covers "0" and any fraction that truncates to 0, such as "0.5".
			if (size == 0) {
				et_amount.setTextColor(getResources().getColor(
						R.color.money_red_light));
				btn_send.setClickable(false);
				btn_send.setSelected(false);
				tv_warning.setVisibility(View.VISIBLE);
				tv_warning.setText("至少需要设置1个红包");
				return;
			}
			if (size > 100) {
				et_amount.setTextColor(getResources().getColor(
						R.color.money_red_light));
				btn_send.setClickable(false);
				btn_send.setSelected(false);
				tv_warning.setVisibility(View.VISIBLE);
				tv_warning.setText("红包个数不能超过100个");
				return;
			}
			tv_warning.setVisibility(View.GONE);
			// Example: amount "20" and count "5" pass both checks and enable the button. Amount
			// "1.5" leaves it disabled.
			if(money >=2&& money <=200){
				btn_send.setClickable(true);
				btn_send.setSelected(true);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 0; the chosen group comes back through onActivityResult as the "person"
		// extra.
		case com.telsaren.lottery.R.id.rl_selsect_per:
			startActivityForResult(new Intent(getActivity(),
					SelectPresonPopup.class), 0);
			break;
		case com.telsaren.lottery.R.id.tv_explain:
			redPacketExplain(); 
			break;
		case com.telsaren.lottery.R.id.btn_send:
			// Comma-formatted balances are stripped before parsing. For a total of "1,200.50" and
			// red packet balance "200.00", the cash balance is 1000.50, formatted as "1000.50".
			UserInfo userInfo = ((BaseActivity) getActivity()).getApp()
					.getUserInfo();
			String redBag = userInfo.getRedBag().replace(",", "").trim();
			String accountRemainMoney = userInfo.getDefaultAccountRemainMoney();
			double hongbao = Double.parseDouble(redBag);
			double account = Double.parseDouble(accountRemainMoney.replace(",", "").trim());
			double xianJinAccount = account-hongbao;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String sxianJinAccount = decimalFormat.format(xianJinAccount);
			 PalLog.e("RedPacketShareFragment", "账户总额："+accountRemainMoney+"红包："+redBag+"现金账户余额:"+sxianJinAccount);
			String idCard = userInfo.getIdCard();
			String realName = userInfo.getRealName();
			String phoneNumber = userInfo.getPhoneNumber();
			String smoney = et_money_amount.getText().toString().trim();
			
			String sNumber =  et_amount.getText().toString().trim();
			String content = et_content.getText().toString().trim();
			RedPacketBean rpb = new RedPacketBean();
			rpb.setPeople(person);
			rpb.setMoney(smoney);
			rpb.setCount(sNumber);
			rpb.setContent(content);
			// Mode 1 skips the identity check and the SMS code and only checks the balance before
			// handing the packet to RedPacketActivity.
			if (mode == 1) {
               float s =  Float.parseFloat(sxianJinAccount);
               float f =  Float.parseFloat(smoney);
               if(s<f){
            	   showCompleteDialog("去充值", "取消", "您的现金账户余额为"+sxianJinAccount+"元,不足支付本次发红包,请充值再继续操作");
            	   return;
               }else{
            	   
            	   ((RedPacketActivity) getActivity()).finishRed(rpb);
               }
				
			} else {
				// Sharing or sending with content needs ID card, real name and phone number all
				// non-empty; otherwise the user is offered the profile screen.
				if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(realName)
						|| TextUtils.isEmpty(phoneNumber)) {
					showCompleteDialog("去完善", "稍后","为了您的账户安全，发红包请先完善身份信息");
					return;
				}
				float s =  Float.parseFloat(sxianJinAccount);
	               float f =  Float.parseFloat(smoney);
	               // Example: cash balance 1000.50 against amount "200" passes. A balance of
	               // 150.00 opens the recharge dialog.
	               if(s<f){
	            	   showCompleteDialog("去充值", "取消", "您的现金账户余额为"+sxianJinAccount+"元,不足支付本次发红包,请充值再继续操作");
	            	   return;
	               }
				if (mode == 3) {
					rpBean = new RedPacketBean();
					rpBean.setPeople(person);
					rpBean.setMoney(smoney);
					rpBean.setCount(sNumber);
					rpBean.setContent(content);
				} else if (mode == 2) {
					
					
					// flags 0 and 3 put the packet data on the prize info object; flags 1 and 2
					// put it on the host's RedPacketBean. Other values change neither.
					int flags = ((ShareRedPacketActivity) getActivity())
							.getFlags();
					if (flags == 0||flags==3) {
						WodejiangzhuangInfo info = ((ShareRedPacketActivity) getActivity())
								.getInfo();
						info.setWithHB(1);
						info.setArea(person);
						info.setSize(sNumber);
						info.setTotal(smoney);
						info.setContent(content);
					} else if (1 == flags || 2 == flags) {
						RedPacketBean rpb2 = ((ShareRedPacketActivity) getActivity())
								.getRedPacketBean();
						rpb2.setWithHB(1);
						rpb2.setPeople(person);
						rpb2.setMoney(smoney);
						rpb2.setCount(sNumber);
						rpb2.setContent(content);
					}
				}

				// sendSMS is called before the popup is shown. The entered code reaches
				// sendRedPacket through the click listener.
				popupWindow = new SecurityCodePopupWindow(getActivity());
				popupWindow.sendSMS();
				popupWindow
						.setOnClickSendListener(new SecurityCodePopupWindow.OnClickSendListener() {

							@Override
							public void click(String verifyCode) {
								sendRedPacket(verifyCode);
							}
						});
				popupWindow
						.showAtLocation(
								view.findViewById(com.telsaren.lottery.R.id.llayout_rp_share),
								Gravity.BOTTOM, 0, 0);
			}
			
			break;

		default:
			break;
		}
	}
	/**
	 * Static, so delayed amount checks posted by any instance share one handler.
	 */
	private static Handler handler = new Handler();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a still-open code popup when the fragment is destroyed.
		if(popupWindow!=null){
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}
	private void redPacketExplain(){
		String url=SysTools.HOST_TELSAREN_URL +"/wap/single/description-hongbao.jsp";
		Intent intent = new Intent(getActivity(),HelpWebViewActivity.class);
		intent.putExtra("title", "红包说明");
		intent.putExtra("url", url);
		startActivity(intent);
	}
	/**
	 * Posts the prize info with its verify code to the share endpoint urI. On errorCode 0 it
	 * toasts success, hides progress and closes the host activity; otherwise it shows the server's
	 * errorString.
	 */
	private void shareJZtoShuoShuo(final WodejiangzhuangInfo info,String urI) {
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int pageNumber, int dataCount,
					Object data) {
				// Only dataCount 0 is handled. On a JSONException the error is shown and the
				// activity stays open.
				switch (dataCount) {
				case 0:
					try {
						JSONObject obj = new JSONObject(data.toString());
						int codeResult = obj.getInt("errorCode");
						if (codeResult == 0) {
							showSucceedToast();
							dismissLoadingProgress();
							getActivity().finish();

						} else {
							showErrorToast(obj.getString("errorString"));
							dismissLoadingProgress();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showErrorToast(getActivity(), what);
						dismissLoadingProgress();
					}

					break;
				}

			}

			@Override
			public void handleError(int what, int progress, int dataCount,
					Object data) {
				ToastManager.showErrorToast(getActivity(), what);
				dismissLoadingProgress();
			}

		};
		// The sender is the mobile number saved at last login under "last_login_mblno".
		String phoneNumber = PreferencesSaver.getStringAttr(getActivity(),
				"last_login_mblno");

		((BaseActivity) getActivity()).getService()
				.doShareWodejiangzhuangTask(transactionHandler,phoneNumber, info,urI);
		showLoadingProgress();

	}
	/**
	 * Same response handling as shareJZtoShuoShuo, but posts the host's RedPacketBean through
	 * createShareHeMaiItemDetailTask.
	 */
	private void shareFAtoShuoShuo(final RedPacketBean rpB) {
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int pageNumber, int dataCount,
					Object data) {
				switch (dataCount) {
				case 0:
					try {
						JSONObject obj = new JSONObject(data.toString());
						int codeResult = obj.getInt("errorCode");
						if (codeResult == 0) {
							showSucceedToast();
							dismissLoadingProgress();
							getActivity().finish();

						} else {
							showErrorToast(obj.getString("errorString"));
							dismissLoadingProgress();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showErrorToast(getActivity(), what);
						dismissLoadingProgress();
					}

					break;
				}

			}

			@Override
			public void handleError(int what, int progress, int dataCount,
					Object data) {
				ToastManager.showErrorToast(getActivity(), what);
				dismissLoadingProgress();
			}

		};
		String phoneNumber = PreferencesSaver.getStringAttr(getActivity(),
				"last_login_mblno");

		((BaseActivity) getActivity()).getService()
				.createShareHeMaiItemDetailTask(transactionHandler,phoneNumber, rpB);
		showLoadingProgress();
	}
	protected void showErrorToast(String error) {
		ToastManager.showShortToast(getActivity(), error);

	}

	protected void showSucceedToast() {
		ToastManager.showShortToast(getActivity(), "分享成功");
	}

	/**
	 * Uses the popup's progress dialog whenever a popup has been created, otherwise the
	 * activity's, in the same way as showLoadingProgress.
	 */
	private void dismissLoadingProgress() {
		if (popupWindow != null) {
			popupWindow.dismissProgressDialog();
		} else {
			((BaseActivity) getActivity()).dismissProgressDialog();
		}

	}

	private void showLoadingProgress() {
		if (popupWindow != null) {
			popupWindow.showProgressDialog("加载中......");
		} else {
			((BaseActivity) getActivity()).showProgressDialog();
		}

	}

	/**
	 * Same numbering as the mode field.
	 */
	private static final int SEND_REDPACKET = 1;
	private static final int SEND_REDPACKET_WITHCONTENT = 3;
	private static final int SHARE_REDPACKET = 2;

	/**
	 * Runs after the SMS code is entered. In mode 2, flags picks the target: 0 posts prize info
	 * with "type=prize", 3 with "type=arena", and 1 or 2 post the host's bean. Mode 3 sends the
	 * rpBean filled in by onClick.
	 */
	private void sendRedPacket(String verifyCode) {
		if (mode == 2) {
			int flags = ((ShareRedPacketActivity) getActivity()).getFlags();
			if (flags == 0) {
				WodejiangzhuangInfo info = ((ShareRedPacketActivity) getActivity())
						.getInfo();
				info.setVerifyCode(verifyCode);
				shareJZtoShuoShuo(info, "/shareapiV2.jsp?type=prize");

			} else if (1 == flags || 2 == flags) {
				RedPacketBean rpb3 = ((ShareRedPacketActivity) getActivity())
						.getRedPacketBean();
				rpb3.setVerifyCode(verifyCode);
				shareFAtoShuoShuo(rpb3);
			}else if(3==flags){
				WodejiangzhuangInfo info = ((ShareRedPacketActivity) getActivity())
						.getInfo();
				info.setVerifyCode(verifyCode);
				shareJZtoShuoShuo(info, "/shareapiV2.jsp?type=arena");
			}
		}  else if (mode == 3) {
			rpBean.setVerifyCode(verifyCode);
			rpBean.setWithHB(1);
			sendRp();
		}
	}
	/**
	 * Posts the message text with the red packet attached under type "81". Parse or network
	 * failures both show a "send failed" toast.
	 */
	private void sendRp() {
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int pageNumber, int dataCount,
					Object data) {
				switch (dataCount) {
				case 0:
					try {
						JSONObject obj = new JSONObject(data.toString());
						int codeResult = obj.getInt("errorCode");
						if (codeResult == 0) {
							ToastManager.showShortToast(getActivity(), "发送成功");
							dismissLoadingProgress();
							getActivity().finish();

						} else {
							ToastManager.showShortToast(getActivity(),
									obj.getString("errorString"));
							dismissLoadingProgress();

						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showShortToast(getActivity(), "发送失败");
						dismissLoadingProgress();
					}

					break;
				}

			}

			@Override
			public void handleError(int what, int progress, int dataCount,
					Object data) {
				ToastManager.showShortToast(getActivity(), "发送失败");
				dismissLoadingProgress();
			}

		};
		String phoneNumber = PreferencesSaver.getStringAttr(getActivity(),
				"last_login_mblno");

		((BaseActivity) getActivity()).getService().doPostMessage(transactionHandler, 
				phoneNumber, rpBean.getContent(), null, null, null, null, new String[]{""}, "81", rpBean);
		showLoadingProgress();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The destination is chosen from okText: a text ending in the "complete info" label opens
	 * UserInfoActivity, and one ending in the "recharge" label opens the recharge screen. The
	 * cancel button only closes the dialog.
	 */
	private void showCompleteDialog(final String okText, String noText, String showContent) {
		CompleteDialog dialog = new CompleteDialog(getActivity(),
				R.style.MySelectPhotoDialogStyleBottom);
		dialog.setText_cancle(noText);
		dialog.setText_ok(okText);
		dialog.setText_content(showContent);
		dialog.setListener(new CompleteDialog.DialogOnClickListener() {

			@Override
			public void clickOk() {
				if (okText.endsWith("去完善")) {
					Intent intent = new Intent(getActivity(),
							UserInfoActivity.class);
					startActivity(intent);
				}else if(okText.endsWith("去充值")){
					Intent i  = new Intent(getActivity(),SelectRechargeWayActivity2.class);
					startActivity(i);
				}
			}
		});
		dialog.show();
	}
	/**
	 * Gives callers the current code popup, which is null until a mode 2 or 3 send has passed its
	 * checks.
	 */
	public SecurityCodePopupWindow getPopupWindow(){
		return popupWindow;
	}


}

/*
 * Confirms a lottery bet before it is sent. It reads the bet parameters from the launching Intent,
 * shows the cost split between red-packet money and cash, and lets the user pick a privacy mode.
 * onResume fetches user info from the server, which fills caijinStr and the cost breakdown. The
 * submit click either sends the bet through the service or, for an expert-following scheme, checks
 * the login and balance again before creating the scheme. On success both paths open
 * BetSuccessActivity and finish this screen.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.ParamKeys;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.UserInfoCouponMap;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.YingJingHandler;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BetConfirmActivity extends SubBaseActivity  implements CompoundButton.OnCheckedChangeListener{

	/**
	 * 从优惠券页面返回时，表示需要结束当前页面的结果CODE
	 */
	public static final int RESULT_BET_CONFIRM_COUPON = 1001;
	/**
	 * Request code for the coupon web page. onActivityResult finishes this screen only when that
	 * request comes back with RESULT_BET_CONFIRM_COUPON.
	 */
	private static final int BET_CONFIRM_COUPON_REQUEST = 1000;
	private Button submit;
	private String betType;
	private int lotteryType;
	/**
	 * JSON text. For self-bets, addSecretType parses it, expects a "createForm" object inside, and
	 * writes the rewritten JSON back here.
	 */
	private String postStr;// 投注用的url参数
	private double betCost = 0;// 投注额
	private String periodNumber;//期号
	private TextView  lottery_info_tv,cost_tv,userName_tv,userRemain_money_tv,hongbao_money_tv,tv_warming;
	/**
	 * Single-choice group: button i gets id i in initTogBtns, so currentIndex is both the checked
	 * button and the index into secretTypes. Both arrays must therefore have the same length
	 * (four).
	 */
	private ToggleButton[] select_togBtns = new ToggleButton[4];
	private int currentIndex;
	private String[] secretTypes = {"FULL_PUBLIC", "FULL_SECRET", "DRAWN_PUBLIC", "OFFLINE"}; //保密类型
	/**
	 * Default account balance string from the latest user info. It stays empty until getUserInfo
	 * returns, and toBet passes it to the handler before each submission.
	 */
	private String caijinStr = "";
	private LinearLayout secret_panel,ll_zctz_warning;
	private ZctzWarnPanel zctzWarnPanel;
	/**
	 * chaseMultiples, zjccc and zjId are filled only when professerscheme is true, and only
	 * makeScheme sends them.
	 */
	private String chaseMultiples;  //追期
	private String zjccc;           //追号串
	private String zjId;
	private boolean professerscheme = false;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zigou_bet_confirm_activity);
	}

	 @Override
	protected void findView() {
		    submit = (Button)findViewById(R.id.submit);
		    lottery_info_tv = (TextView)findViewById(R.id.lottery_info_tv);
		    cost_tv = (TextView)findViewById(R.id.cost_tv);
		    userName_tv = (TextView)findViewById(R.id.userName_tv);
			userRemain_money_tv = (TextView)findViewById(R.id.userRemain_money_tv);
			hongbao_money_tv = (TextView)findViewById(R.id.hongbao_money_tv);
			tv_warming=(TextView)findViewById(R.id.tv_warming);
		    secret_panel = (LinearLayout)findViewById(R.id.secret_panel);
			ll_zctz_warning = (LinearLayout)findViewById(R.id.ll_zctz_warning);
			// initTogBtns checks button 0, which fires onCheckedChanged and sets currentIndex to
			// 0, so the first secret type applies until the user picks another.
			initRadioGroup();
		    initSelectTogPanel();
	    }

	    @Override
	    protected void setListener(){
	    	submit.setOnClickListener(this);
	    }

	    @Override
	    protected void initData(){
			professerscheme = getIntent().getBooleanExtra("professerscheme", false);
            betType = getIntent().getStringExtra("BET_TYPE");
            lotteryType = getIntent().getIntExtra("lottery_type", -1);
            postStr = getIntent().getStringExtra("BET_POSTSTR");
            betCost = getIntent().getDoubleExtra("BET_COST", 0);
            periodNumber = getIntent().getStringExtra("PeriodNumber");

		   // Built here rather than in findView because the panel's texts depend on lotteryType,
		   // which is read just above. It also needs ll_zctz_warning and tv_warming to be already
		   // looked up.
		   zctzWarnPanel = new ZctzWarnPanel(ll_zctz_warning);
			//彩票大奖赛和足彩投注都设置相应的文案
			if(lotteryType	== 50){
				zctzWarnPanel.show();
			}else if(lotteryType	== 13){
				zctzWarnPanel.show();
				//竞彩篮球要加提示
				if(postStr.contains("RFSF") || postStr.contains("DXF")){
					tv_warming.setVisibility(View.VISIBLE);
				}else{
					tv_warming.setVisibility(View.GONE);
				}

			}else if(BetItem.isGaoPinType (lotteryType)){ //高频彩
				zctzWarnPanel.show();
			}else{
				zctzWarnPanel.dismiss();
			}

			//自购或定制专家跟单时显示保密类型面板
			if ("BET_BY_SELF".equals(betType) || professerscheme)  {
				secret_panel.setVisibility(View.VISIBLE);
			} else if ("BET_BY_FQHM".equals(betType)) {
				secret_panel.setVisibility(View.GONE);
			} else if ("BET_BY_CYHM".equals(betType)) {
				secret_panel.setVisibility(View.GONE);
			}

		    
			this.setTitleLeftButtonVisibility(true);
			this.setCenterTitle("确认投注");

			if(professerscheme){
				lottery_info_tv.setText(	BetItem.getTypeNameByType(lotteryType)+"(定制专家跟单)");
				chaseMultiples = getIntent().getStringExtra("chaseMultiples");
				zjccc = getIntent().getStringExtra("zjccc");;
				zjId = getIntent().getStringExtra("zjId");;
			}else{
				String lotteryName = getLotteryInfoTitle();
				lottery_info_tv.setText(lotteryName);
			}

			// Starts as the plain double, e.g. 2.0, and is replaced by the cash/red-packet
			// breakdown once setViewData runs.
			String costStr = betCost+"";
			cost_tv.setText(costStr);
	   }

	   @Override
	   protected void onClickEvent(View v){
		   switch(v.getId()){
		   case R.id.submit:
			   final String	gcFlag=PreferencesSaver.getStringAttr(this, "gcFlag");
		   
			   // A stored gcFlag of "0" blocks both submit paths and shows only the notice dialog.
			   if("0".equals(gcFlag)){//国家政策原因暂停彩票业务
		    	   DialogUtil.createDialog(BetConfirmActivity.this, "提示", "因国家相关政策原因本站暂停购彩服务，目前除购彩业务外其它均不受影响。由此给您带来的不便敬请您谅解。", "确定");
				   return;
			   }
			   if(professerscheme){
				   //发起定制专家方案
				   checkLoginCookieAndMakeScheme();
			   }else{
				   //购买彩票
				   doBet();  
			   }
			  
			   break;
		   
		   }
	   }
	   
	   @Override
	   protected void onResume(){
		   super.onResume();
		   // User info is refetched on every resume, so the balances and cost split are current
		   // again after the user comes back from another screen, such as recharge.
		   getUserInfo();
		   String last_login_mblno = PreferencesSaver.getStringAttr(this,"last_login_mblno");
		   userName_tv.setText(last_login_mblno+""); 
	   }
	   
		private void doBet() {
			// onError and onBetSuccess both hide the progress dialog. continueToBet shows it again
			// and resubmits with continueBet true, passing this same handler.
			final YingJingHandler handler = new YingJingHandler(this) {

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
					toBet(this,true);
				}
			};

			showProgressDialog("正在提交订单...");
			toBet(handler,false);

		}
		
		/**
		 * Only self-bets get the secret type added; joining a group buy goes to a different
		 * service call. For an unrecognised betType, no request is sent.
		 */
		private void toBet(YingJingHandler handler,boolean continueBet) {
			handler.setCostStr(caijinStr);
			if("BET_BY_SELF".equals(betType)){
				addSecretType();
				getService().doCreateBet(handler, lotteryType,postStr,continueBet);
			}else if("BET_BY_FQHM".equals(betType)){ //发起合买
				getService().doCreateBet(handler, lotteryType,postStr,continueBet);
			}else if("BET_BY_CYHM".equals(betType)){  //参与合买
				getService().createdoHeMaiItemPayTask(handler, lotteryType,postStr,continueBet);
			}
		}
		
		private String getLotteryInfoTitle() {
			StringBuilder sb = new StringBuilder();
			// Types 50, 13 and 12 show only the type name. Other types show the lottery name, and
			// with period "123" it becomes "name    第123期".
			if(lotteryType	== 50 ||lotteryType	== 13 ||lotteryType	== 12 ){
				sb.append(BetItem.getTypeNameByType(lotteryType));
			}else{
				sb.append(BetItem.getLotteryNameByType(lotteryType));
				if(periodNumber != null){
					sb.append("    ");
					sb.append("第");
					sb.append(periodNumber);
					sb.append("期");
				}
			}
			return sb.toString();
		}

		//初始化选择按钮的面板
		private void initSelectTogPanel() {
		   this.initTogBtns(select_togBtns, new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4});
		}
		
		private void initTogBtns(ToggleButton[] select_togBtns, int[] ids) {
			for (int i = 0, len = select_togBtns.length; i < len; i++) {
				select_togBtns[i] = (ToggleButton) this.findViewById(ids[i]);
				// Replaces the layout id with the array index so onCheckedChanged can use getId()
				// directly as the index.
				select_togBtns[i].setId(i);
				select_togBtns[i].setOnCheckedChangeListener(this);
			}
			select_togBtns[0].setChecked(true);
		}		
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			final int index = buttonView.getId();
			if (isChecked) {
				doItemChecked(index);
			} else {// 不允许取消当前选中的选项
				// Unchecking the selected button is undone. The listener is detached first so that
				// setChecked(true) does not call back into this method.
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(true);
				buttonView.setOnCheckedChangeListener(this);
				return;
			}
		}
		private void doItemChecked(int index) {
			  	setChooseTogBtn(select_togBtns, index);
			  	currentIndex = index;
		}
		/**
		 * The other buttons are cleared with their listener detached. Otherwise each uncheck would
		 * reach the revert branch of onCheckedChanged and re-check them.
		 */
		private void setChooseTogBtn(ToggleButton[] togBtns, int index) {
			for(int i=0,len=togBtns.length;i<len;i++){
				if(i!=index){
					togBtns[i].setOnCheckedChangeListener(null);
					togBtns[i].setChecked(false);
					togBtns[i].setOnCheckedChangeListener(this);
				}
			}
		}
		
		
		private void getUserInfo() {
			LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack(){
				@Override
				public void onStart() {
					showProgressDialog();
				}
				@Override
				public void onBack(UserInfo userInfo) {
					dismissProgressDialog();
					setViewData(userInfo);
				}
	        };
	        getApp().checkLoginFromServer(callBack);
		}

		
		/**
		 * A null userInfo leaves all views as they are.
		 */
		protected void setViewData(UserInfo userInfo) {
			if(userInfo != null){
				//默认账户余额
				caijinStr = userInfo.getDefaultAccountRemainMoney();
				String hongbao = userInfo.getRedBag();
				String costStr = getCostStr(caijinStr, hongbao);
				cost_tv.setText(costStr);
				userRemain_money_tv.setText(caijinStr + "元");
				hongbao_money_tv.setText(hongbao + "元");

				this.setViewCouPon(userInfo);
			}
		}

		private void setViewCouPon(UserInfo userInfo){
			final	UserInfoCouponMap couponMap = userInfo.getCouponMap();
			// The coupon row appears only when the flag is exactly "1". When flag is null, or the
			// map is null, the method returns without touching the row.
			if(couponMap == null || couponMap.getFlag() == null || !couponMap.getFlag().equals("1")){
				//没有我的优惠卷
				return ;
			}
			findViewById(R.id.ll_user_coupon).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_user_coupon)).setText("您有"+couponMap.getCount()+"优惠券");
			findViewById(R.id.btn_user_coupon).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = WorldClubWebView.getIntentToWorldClubWebView(BetConfirmActivity.this,couponMap.getUrl());
					startActivityForResult(intent,BET_CONFIRM_COUPON_REQUEST);
				}
			});
		}
		
		/**
		 * Commas are stripped before parsing, so the balance strings must be numeric once commas
		 * are removed. Red-packet money is used first. For betCost 10 and red packet "3.50",
		 * hongbaoCost is 3.5 and caijinCost is 6.5, giving "10.0元(现金6.5元+红包3.5元)". With red packet
		 * 20, hongbaoCost is 10 and caijinCost stays 0.
		 */
		private String getCostStr(String caijin,String hongbao){//获取投注金额描述string，现金+红包=合计，红包优先抵扣
			BigDecimal bd = new BigDecimal(caijin.replace(",", "") );  
			BigDecimal bd2 = new BigDecimal(hongbao.replace(",", "") );
			double caijinNum = bd.doubleValue();
			double hongbaoNum = bd2.doubleValue();
			double caijinCost = 0;
			double hongbaoCost = betCost;
			if(hongbaoNum > betCost){  //红包大于投注
				hongbaoCost = betCost;
			}else{
				hongbaoCost = hongbaoNum;
				// The subtraction is done in BigDecimal, so the cash part is exact decimal
				// arithmetic on the two values before it turns back into a double.
				caijinCost = BigDecimal.valueOf(betCost).subtract(BigDecimal.valueOf(hongbaoCost)).doubleValue();
			}
			return betCost+("元(现金"+caijinCost+"元+红包"+hongbaoCost+"元)");
		}
		
		
		private void addSecretType(){
			try {
				 JSONObject postJson = new JSONObject(postStr);
				 JSONObject jsonObject = postJson.getJSONObject("createForm");
				 String secretType =secretTypes[currentIndex] ;
				 // Removing and then putting keeps exactly one secretType key, even when
				 // continueToBet runs this again on the already rewritten postStr.
				 jsonObject.remove("secretType");
				 jsonObject.put("secretType", secretType);
				 postStr = postJson.toString();
				 PalLog.d(TAG, postStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


	//红包优先判断
	int youxianIndex = 0;
	private void initRadioGroup() {
		RadioGroup group = (RadioGroup)this.findViewById(R.id.radiogroup_youxian);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case R.id.radio_hongbao:
						youxianIndex = 0;
						break;
					case R.id.radio_jiangjin:
						youxianIndex = 1;
						break;
					case R.id.radio_xianjin:
						youxianIndex = 2;
						break;
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result code keeps this screen open.
		if(requestCode == BET_CONFIRM_COUPON_REQUEST){
			if(resultCode == RESULT_BET_CONFIRM_COUPON){
				finish();
			}
		}

	}



	private void checkLoginCookieAndMakeScheme(){
	LotteryApplication.CheckLoginCallBack callBack = new LotteryApplication.CheckLoginCallBack(){
		@Override
		public void onStart() {
			showProgressDialog();
		}
		@Override
		public void onBack(UserInfo userInfo) {
			dismissProgressDialog();
			if (userInfo == null) {
				return;
			}
			// Balance strings have their commas removed and are summed as floats. If red packet
			// plus balance is below betCost, the sum is kept for the dialog; otherwise the scheme
			// is created. A null userInfo only hides the progress dialog.
			float temp = Float.valueOf(userInfo.getRedBag().replaceAll(",", ""));
			float b = Float.valueOf(userInfo.getDefaultAccountRemainMoney().replaceAll(",", ""));
			if(b + temp < betCost){
				remainMoney = b + temp;
				showAlertNotMuchBetCost();
			}else{
				makeScheme();
			}
		}
    };
    getApp().checkLoginFromServer(callBack);
}

	/**
	 * Set just before showAlertNotMuchBetCost and read only by it, for the message text.
	 */
	private float remainMoney;

	private void showAlertNotMuchBetCost() {
		DialogUtil.createDialog(this, android.R.drawable.ic_dialog_alert, "余额不足提示", "您当前的账户余额为："+remainMoney+"元， 不够此次交易，请充值后继续购买!", "去充值", "取消",
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
				
						// 去充值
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

	/**
	 * Result handling: status 0 with success "true" opens the success page with BET_TYPE
	 * "professerscheme". Status 0 with any other success value toasts the server's msg. When the
	 * success key is missing, only the dialog is dismissed. A non-zero status gives a generic
	 * error toast.
	 */
	private void makeScheme(){
		//投注
		TransactionHandler handler = new TransactionHandler(){

			@Override
			public void handleError(int type, int WHAT, int HTTPSTATUE, Object object) {
				dismissProgressDialog();
				ToastManager.showLongToast(getBaseContext(), "定制专家方案投注失败"); 
			}

			@Override
			public void handleMessage(int type, int what, int status, Object object) {
				dismissProgressDialog();
				Map valuseMap = BaseJsonParser.parseJsonToMap(object.toString());
				if(status == 0){
					if(valuseMap.get("success") != null){
						if(valuseMap.get("success").equals("true")){
							
							Intent mIntent = new Intent();
							mIntent.setClass(BetConfirmActivity.this, BetSuccessActivity.class);
							mIntent.putExtra("BET_TYPE", "professerscheme");
							mIntent.putExtra("BET_COST", betCost);
							startActivity(mIntent);
							finish();

						}else{
							ToastManager.showLongToast(getBaseContext(), (String)valuseMap.get("msg")); 
						}
					}
				}else{
					ToastManager.showLongToast(getBaseContext(), "返回数据错误"); 
				}
			}
	};
			showProgressDialog();
			// betCost is cast to int, so the fraction is dropped: 12.8 is sent as "12".
			getService().doADDCustomizationProfesserScheme(handler,(int)betCost+"",chaseMultiples, zjId, zjccc);
		}


  //投注提示面板
   private class ZctzWarnPanel{
	    /**
	     * rootView is used only for show and dismiss. tv_up and tv_bottom are looked up through
	     * the activity's findViewById, not through rootView.
	     */
	    ViewGroup rootView;
	    TextView tv_up,tv_bottom;
		public ZctzWarnPanel(ViewGroup vg){
			 rootView = vg;
			 tv_up = (TextView)findViewById(R.id.tv_up);
			 tv_bottom = (TextView)findViewById(R.id.tv_bottom);
			 tv_bottom.setOnClickListener(new View.OnClickListener() {
				 @Override
				public void onClick(View v) {
					goToSeeDetail();
				}
			 });
			 String upText = "投注风险提示：为避免竞彩出现官方临时投注暂停情况，建议您尽早提交投注。";
			 String springString = "点击查看《竞彩投注风险须知》";
			 // The texts depend on lotteryType, so it must be set before the panel is built.
			 // High-frequency types get their own warning and link text; all other types get the
			 // jingcai wording.
			 if(BetItem.isGaoPinType(lotteryType)){
				 upText = "投注风险提示：为避免出现官方临时动态限号情况，建议您尽早提交投注。";
				  springString = "点击查看《高频彩投注风险须知》";
			 }
	    	 tv_up.setText(upText);
			// Colours from index 4 to the end, which is the bracketed notice title after the first
			// four characters.
			SpannableStringBuilder style=CPBCharSequenceTool.getSpanableString(springString,"#fc871e",4,springString.length());//设置指定位置文字的颜色
			tv_bottom.setText(style);

		}
		public void dismiss(){
			rootView.setVisibility(View.GONE);
		}
		public  void show(){
			rootView.setVisibility(View.VISIBLE);
		}

		public void goToSeeDetail() {
			String url = SysTools.getHostUrl()+"/mobile/noticeHyc.jsp?plat=android&version="+ CaipiaoProtocal.VERS ;
			String title = "竞彩投注风险须知";
			if(BetItem.isGaoPinType(lotteryType)){
				// The high-frequency URL carries type=1 and no version parameter.
				url = SysTools.getHostUrl()+"/mobile/noticeHyc.jsp?plat=android&type=1";
				title = "高频彩投注风险须知";
			}

			// The URL and title go to BetFxtsWebView through GlobalContainer, not as Intent
			// extras, so they are stored before the activity starts.
			GlobalContainer.getInstance().putParam(ParamKeys.URL, url);
			GlobalContainer.getInstance().putParam(ParamKeys.Title, title);
			Intent betIntent = new Intent(BetConfirmActivity.this,BetFxtsWebView.class);
			startActivity(betIntent);
		}
   }





}

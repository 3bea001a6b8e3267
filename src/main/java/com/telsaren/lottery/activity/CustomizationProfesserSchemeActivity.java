/*
 * Lets the user set up a professor's scheme and request a generated plan, then place the bet
 * through a web page. The per-period profit amount is typed in, and the extra-match factor and
 * chase-period count are picked on CustomizationProfesserSchemeWheelActivity. The plan comes back
 * from the service into a list with the amount due. The wheel screen is opened with request codes
 * 10 and 11 and answers with result 1011; the chosen index is mapped to zjccc or zhqc and the list
 * is hidden until the user regenerates. The adapter reports cost changes through
 * changeShouldPayMoney, and doBet sends totalCost, chaseMultiples, zjccc and zjId.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.CustomizationProfesserSchemeAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.serializable.CustomizationProfesserSchemeInfo;
import com.telsaren.newlottery.serializable.CustomizationProfesserSchemeInfoItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.system.SysTools;

import java.util.List;

/**
 * 定制专家方案拓展
 *
 *
 */
public class CustomizationProfesserSchemeActivity extends SubBaseActivity implements CustomizationProfesserSchemeAdapter.ChangeMainView{
	
	public static final String PROFESSER_SCHEME_BET_TYPE="professerscheme";
	public static final String PROFESSER_SCHEME_ZJID="zjId";
	public static final String PROFESSER_SCHEME_CHASEMUTIPLES="chaseMultiples";
	public static final String PROFESSER_SCHEME_ZJCCC="zjccc";

	/**
	 * 定制数据源
	 */
	private List<CustomizationProfesserSchemeInfoItem> listInfos;
	
	private CustomizationProfesserSchemeAdapter mCustomizationProfesserAdapter;
	private ListView mListView;
	
	/**
	 * 玩法1
	 */
	private LinearLayout llKaiZhui;
	
	/**
	 * 玩法2
	 */
	private LinearLayout llLianZhui;
	
	/**
	 * 跟单期数
	 */
	private TextView tv_follow_times;
	/**
	 * 移动端的右上角按钮
	 */
	private ImageButton rightImageButton;
	/**
	 * 需要支付
	 */
	private TextView tv_shouldpay;
	/**
	 * Amount due as an integer string; null means no priced plan is shown, and doBet then does
	 * nothing.
	 */
	private String totalCost;
	/**
	 * Comma-joined B1 values of listInfos, built by initChaseMultiples; empty when the list is
	 * empty.
	 */
	private String chaseMultiples="";
	/**
	 * 专家方案场次明细
	 */
	private TextView tv_detail;
	/**
	 * 专家方案期次
	 */
	private TextView tv_detail2;
	/**
	 * 每期盈利金额输入框
	 */
	private EditText tv_detail3;
	
	private PopView popView;
	
	/**
	 * Pipe-separated recent record from the launching intent, passed on to the wheel screen for
	 * factor 0.
	 */
	private String recentProfesser;
	
	/**
	 * 专家id
	 */
	private String zjId;
	
	/**
	 * 最底下提示
	 */
	private View loading_text;
	/**
	 * 数据请求
	 */
	private ViewGroup loadingImageView;
	/**
	 * 每期盈利金额
	 */
	private String ylje="10";
	/**
	 * 追号期次
	 */
	private String zhqc="5";
	/**
	 * 追加场次
	 */
	private String zjccc="0";
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.customizationprofesser_scheme);
		
		Intent intent=getIntent();
		setTitleLeftButtonVisibility(true);
		setCenterTitle("定制专家"+intent.getStringExtra("professerName")+"方案");
		// The professor id read here is sent with the bet in doBet.
		zjId=intent.getStringExtra("professerId");
		recentProfesser=intent.getStringExtra("professerRecent");
	}

	@Override
	protected void findView() {
		mListView = (ListView) this.findViewById(R.id.listview);
		mListView.setDividerHeight(20);
		tv_follow_times=(TextView) findViewById(R.id.tv_follow_times);
		tv_shouldpay=(TextView) findViewById(R.id.tv_shouldpay);
		
		// Fills the profit box with the default "10" before getData first reads it.
		initSchemeFactor();
		loadingImageView=(ViewGroup) findViewById(R.id.loadingImageView);
		loading_text=findViewById(R.id.loading_text);
		llKaiZhui=(LinearLayout) findViewById(R.id.llKaiZhui);
		llLianZhui=(LinearLayout) findViewById(R.id.llLianZhui);
		// Both rows open the wheel picker for one factor each (see onClickEvent).
		llKaiZhui.setOnClickListener(this);
		llLianZhui.setOnClickListener(this);
		initRightImageButton();
	}
	/**
	 * 移动端的右上角按钮
	 */
	private void initRightImageButton() {
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.ylc11to5_righttop);
		rightImageButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setOnClickListener(this);
	}
	private void initSchemeFactor() {
		tv_detail=(TextView) findViewById(R.id.tv_detail);
		tv_detail2=(TextView) findViewById(R.id.tv_detail2);
		tv_detail3=(EditText) findViewById(R.id.tv_detail3);
		tv_detail3.setText(ylje);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_add_plan).setOnClickListener(this);
		findViewById(R.id.btn_scheme_make).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// listInfos is still null at this point; getData later gives the adapter the real list
		// through setList.
		mCustomizationProfesserAdapter = new CustomizationProfesserSchemeAdapter(listInfos,this);
		mListView.setAdapter(mCustomizationProfesserAdapter);
		getData();
		// Registers this activity for changeShouldPayMoney, so edits in the list update the amount
		// due.
		mCustomizationProfesserAdapter.setChangeMainView(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_add_plan:
			// The bet starts only when checkToLogin returns true.
			if(checkToLogin()){
				doBet();
			}
			break;
		case R.id.btn_scheme_make:
			ylje=tv_detail3.getText().toString();
			int yljeNumber;
			try {
				// Text that is not a number counts as 0, so it fails the minimum check below.
				yljeNumber=Integer.parseInt(ylje);
			} catch (NumberFormatException e) {
				yljeNumber=0;
			}
			// Anything below 6, e.g. "5" or "abc", shows a toast and resets the box to "6" without
			// sending a request.
			if(yljeNumber<6){
				ToastManager.showLongToast(this, "每期最低盈利最低6元");
				tv_detail3.setText("6");
				return;
			}
			loading_text.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			
			loadingImageView.setVisibility(View.VISIBLE);
			((AnimationDrawable)(loadingImageView.getChildAt(0)).getBackground()).start();
			getData();
			break;
		case R.id.llKaiZhui:
			Intent intentLeft=new Intent(this,CustomizationProfesserSchemeWheelActivity.class);
			// Factor 0 asks for the extra-match options, and the wheel starts at index 0, which
			// matches the default zjccc "0".
			intentLeft.putExtra("factor", 0);
			intentLeft.putExtra("index", 0);
			intentLeft.putExtra("professerRecent", recentProfesser);
			startActivityForResult(intentLeft, 10);
			break;
		case R.id.llLianZhui:
			Intent intentRight=new Intent(this,CustomizationProfesserSchemeWheelActivity.class);
			// Factor 1 asks for the chase-period options; index 4 maps to zhqc "5" in
			// setCustomFactor2, which matches the default.
			intentRight.putExtra("factor", 1);
			intentRight.putExtra("index", 4);
			intentRight.putExtra("professerRecent", recentProfesser);
			startActivityForResult(intentRight, 11);
			break;
		//得到帮助页面
		case R.id.right_imgbtn:
			Intent intent = new Intent();
			intent.putExtra("title", "定制专家玩法");
			intent.putExtra("url", SysTools.getHostUrl() + "/mobile/jczhExplain.jsp");
			intent.setClass(this, HelpWebViewActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	

	/**
	 * 获取定制数据
	 */
	private void getData(){
		// Shows the list and hides the bottom hint before the request, so a stale error hint
		// disappears.
		mListView.setVisibility(View.VISIBLE);
		loading_text.setVisibility(View.GONE);
		TransactionHandler handler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int msg, int type, int result, Object obj) {
				// Both outcomes hide the loading container; here a non-zero result shows the
				// bottom hint instead of the list.
				loadingImageView.setVisibility(View.GONE);
				if(result==0){
					mListView.setVisibility(View.VISIBLE);
					// The response object's text is parsed as JSON into the scheme bean.
					CustomizationProfesserSchemeInfo customizationProfesserinfo=BaseJsonParser.parseJsonToBean(obj.toString(), CustomizationProfesserSchemeInfo.class);
					listInfos=customizationProfesserinfo.getData();
					mCustomizationProfesserAdapter.setList(listInfos);
					mCustomizationProfesserAdapter.notifyDataSetChanged();
					// The follow-times label uses the zhqc returned by the server, not the local
					// field.
					updateViews(customizationProfesserinfo);
					// Rebuilt before setShouldPay so that chaseMultiples and totalCost describe
					// the same list.
					initChaseMultiples();
					// The amount due is the last item's B2, parsed as an int, or 0 for an empty list.
					setShouldPay(listInfos.isEmpty() ? 0 : Integer.valueOf(listInfos.get(listInfos.size()-1).getB2()));
				}else{
					loading_text.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void handleError(int msg, int type, int result, Object obj) {
				ToastManager.showLongToast(getBaseContext(), "获取定制专家方案失败");
				loading_text.setVisibility(View.VISIBLE);
				loadingImageView.setVisibility(View.GONE);
			}
		};
		// Repeats the minimum-of-6 check for every caller; from initData the box still holds "10".
		ylje=tv_detail3.getText().toString();
		int yljeNumber=Integer.parseInt(ylje);
		if(yljeNumber<6){
			ToastManager.showLongToast(this, "每期最低盈利最低6元");
			return;
		}
		// Sends profit per period, chase periods and extra matches as strings; the handler above
		// receives the reply.
		getService().doGetCustomizationProfesserSchemeData(handler,ylje,zhqc,zjccc);
	}
	
	private void updateViews(CustomizationProfesserSchemeInfo customizationProfesserinfo) {

		String times = "追期数:"+customizationProfesserinfo.getZhqc()+"期";
	
		SpannableStringBuilder style = new SpannableStringBuilder(times);
		// Colours only the number: "追期数:" is 4 characters, so for "追期数:5期" (length 6) the span [4,
		// 5) covers "5".
		style.setSpan(new ForegroundColorSpan(0xffe17d30), 4, style.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_follow_times.setText(style);
	}
	/**
	 * 显示需支付的金额
	 * 
	 * @param money
	 */
	private void setShouldPay(int money) {
		// Stored as a string for doBet, which parses it back with Double.valueOf.
		totalCost = money+"";
		String all_6 = "本期扣款:" + money + "元";
		SpannableStringBuilder style = new SpannableStringBuilder(all_6);
		// "本期扣款:" is 5 characters, so for money 120 the text "本期扣款:120元" (length 9) gets span [5,
		// 8) over "120".
		style.setSpan(new ForegroundColorSpan(0xffe17d30), 5, style.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_shouldpay.setText(style);
	}
	@Override
	public void changeShouldPayMoney(int money) {
		// Adapter callback: updates the shown amount and totalCost, then rebuilds chaseMultiples
		// from the current B1 values in listInfos.
		setShouldPay(money);
		initChaseMultiples();
	}
	
	private void initChaseMultiples(){
		// B1 values 1, 2 and 4 give "1,2,4," and then "1,2,4" once the trailing comma is cut; an
		// empty list leaves "".
		chaseMultiples="";
		int listInfosSize=listInfos.size();
		for (int i = 0; i < listInfosSize; i++) {
			chaseMultiples+=listInfos.get(i).getB1()+",";
		}
		if(chaseMultiples.length()>0){
			chaseMultiples=chaseMultiples.substring(0, chaseMultiples.length()-1);
		}
	}
	
	private void doBet() {
		// The intent is built first, but it is used only when a priced plan exists.
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(
				 this,
				SysTools.getHostUrl() + "/mobile/jczhProxy_cdd.jsp");
		// totalCost is null before the first successful request and after setCustomFactor1 clears
		// it.
		if(totalCost==null){
			return;
		}
		intent.putExtra("BET_COST",
				Double.valueOf(totalCost));
		intent.putExtra("lottery_type",
				 50);
		intent.putExtra("chaseMultiples", chaseMultiples);
		intent.putExtra("zjccc", zjccc);
		intent.putExtra("zjId", zjId);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_SELF_DINGZHI");
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the wheel's confirm button sets 1011; cancel or an outside touch finishes with no
		// result, so nothing changes.
		if(resultCode==1011){
			switch (requestCode) {
			case 10:
				// The index defaults to 0 if the extra is missing.
				setCustomFactor1(data.getIntExtra("index", 0));
				break;
			case 11:
				setCustomFactor2(data.getIntExtra("index", 0));
				break;
			}
		}
	}
	/**
	 * Index 0 to 7 maps to zjccc "0" to "7" and the matching label. Any other index keeps the
	 * previous zjccc.
	 */
	private void setCustomFactor1(int index){
		switch (index) {
		case 0:
			zjccc="0";
			tv_detail.setText(R.string.cust_scheme_factor1_0);
			break;
		case 1:
			zjccc="1";
			tv_detail.setText(R.string.cust_scheme_factor1_1);
			break;
		case 2:
			zjccc="2";
			tv_detail.setText(R.string.cust_scheme_factor1_2);
			break;
		case 3:
			zjccc="3";
			tv_detail.setText(R.string.cust_scheme_factor1_3);
			break;
		case 4:
			zjccc="4";
			tv_detail.setText(R.string.cust_scheme_factor1_4);
			break;
		case 5:
			zjccc="5";
			tv_detail.setText(R.string.cust_scheme_factor1_5);
			break;
		case 6:
			zjccc="6";
			tv_detail.setText(R.string.cust_scheme_factor1_6);
			break;
		case 7:
			zjccc="7";
			tv_detail.setText(R.string.cust_scheme_factor1_7);
			break;
		}
		// The shown list and cost no longer match the new factor, so they are cleared until the
		// scheme is regenerated.
		totalCost=null;
		mListView.setVisibility(View.GONE);
		loading_text.setVisibility(View.VISIBLE);
	}
	private void setCustomFactor2(int index){
		// Index 0 to 9 maps to zhqc "1" to "10"; any other index keeps the previous zhqc.
		switch (index) {
		case 0:
			zhqc="1";
			break;
		case 1:
			zhqc="2";
			break;
		case 2:
			zhqc="3";
			break;
		case 3:
			zhqc="4";
			break;
		case 4:
			zhqc="5";
			break;
		case 5:
			zhqc="6";
			break;
		case 6:
			zhqc="7";
			break;
		case 7:
			zhqc="8";
			break;
		case 8:
			zhqc="9";
			break;
		case 9:
			zhqc="10";
			break;
		}
		// The label shows the raw period count that was just chosen.
		tv_detail2.setText(zhqc);
		// Hides the list and shows the bottom hint until the scheme is regenerated with the new
		// period count.
		mListView.setVisibility(View.GONE);
		loading_text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Drop-down helper whose content layout is chosen by the anchor's id, with four text rows
	 * wired to its own onClick.
	 */
	class PopView implements View.OnClickListener {

		/**
		 * PopupWindow view
		 */
		public View view;
		/**
		 * The anchor view; its id picks the layout in initView, and show() drops the window below
		 * it.
		 */
		public View tagView;
		private TextView showView;
		public PopupWindow title_rightPop;

		public PopView(View tagView, TextView showView) {
			this.tagView = tagView;
			this.showView = showView;
			initView();
		}

		public void initView() {
			switch (tagView.getId()) {
				case R.id.icon_arrow1:
					view = View.inflate(CustomizationProfesserSchemeActivity.this,R.layout.customizationprofesser_scheme_factor1, null);
					break;
				case R.id.icon_arrow2:
					view = View.inflate(CustomizationProfesserSchemeActivity.this, R.layout.customizationprofesser_scheme_factor2, null);
					break;
				
			}
			view.findViewById(R.id.textView1).setOnClickListener(this);
			view.findViewById(R.id.textView2).setOnClickListener(this);
			view.findViewById(R.id.textView3).setOnClickListener(this);
			view.findViewById(R.id.textView4).setOnClickListener(this);
		}

		protected void show() {
			// Sized to wrap the inflated view; a new window is created on every call to show().
			title_rightPop=new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// A transparent background drawable lets the PopupWindow close when the user touches
			// outside it.
			title_rightPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
			// Focusable, so the popup takes touch and key input while it is showing.
			title_rightPop.setFocusable(true);
			title_rightPop.showAsDropDown(tagView);
		}
		
		protected void dismiss(){
			// Dismisses only after show() has created the window and while it is showing.
			if(title_rightPop != null && title_rightPop.isShowing()){
				title_rightPop.dismiss();
			}
		}
		
		@Override
		public void onClick(View v) {

		}
	}


}

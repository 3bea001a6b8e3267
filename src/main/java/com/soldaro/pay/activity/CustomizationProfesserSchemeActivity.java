/*
 * Lets the user build a plan for following one expert and pay for it. The expert's name, id and
 * recent record come from the launching intent. A scheme is requested using the per-period profit,
 * chase count and factor code, and the returned periods are listed. Two wheel pickers, started for
 * result with request codes 10 and 11, change the factor and the chase count, and each change
 * hides the list until the scheme is generated again. The adapter calls back changeShouldPayMoney
 * to refresh the amount due and the multiples string. doBet hands cost, multiples, factor and
 * expert id to a web view, but only once a cost is set.
 */
package com.soldaro.pay.activity;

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

import com.soldaro.newlottery.serializable.CustomizationProfesserSchemeInfo;
import com.soldaro.newlottery.serializable.CustomizationProfesserSchemeInfoItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.CustomizationProfesserSchemeAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.system.SysTools;

import java.util.List;

/**
 * 定制专家方案类
 * 
 */
public class CustomizationProfesserSchemeActivity extends SubBaseActivity
		implements CustomizationProfesserSchemeAdapter.ChangeMainView {
	private String zjId;
	private ListView mListView;
	private PopView popView;
	private TextView tv_follow_times;
	private TextView tv_shouldpay;

	private ImageButton rightImageButton;
	private View loading_text;

	public static final String PROFESSER_SCHEME_ZJID = "zjId";
	public static final String PROFESSER_SCHEME_BET_TYPE = "professerscheme";
	public static final String PROFESSER_SCHEME_CHASEMUTIPLES = "chaseMultiples";
	public static final String PROFESSER_SCHEME_ZJCCC = "zjccc";
	private LinearLayout llKaiZhui, llLianZhui;
	private TextView tv_detail;
	private TextView tv_detail2;
	private EditText tv_detail3;
	/**
	 * Comma-joined B1 values of the listed periods, rebuilt by initChaseMultiples and sent with
	 * the bet.
	 */
	private String chaseMultiples = "";
	/**
	 * Per-period profit as text, default "10". It is copied into tv_detail3 at setup and read back
	 * from it before every request, and requests need a value of at least 6.
	 */
	private String ylje = "10";
	/**
	 * Chase count sent to the service, default "5". setCustomFactor2 sets it to the wheel index
	 * plus one.
	 */
	private String zhqc = "5";
	/**
	 * Factor code "0" to "7", taken from the first wheel's index and sent with both the request
	 * and the bet.
	 */
	private String zjccc = "0";
	private String recentProfesser; // 定制专家最近的中奖方式
	private List<CustomizationProfesserSchemeInfoItem> listInfos;
	/**
	 * Amount due as text. It is null until a response arrives and again after setCustomFactor1,
	 * and doBet does nothing while it is null.
	 */
	private String totalCost;
	private CustomizationProfesserSchemeAdapter mCustomizationProfesserAdapter;
	/**
	 * The first child's background must be an AnimationDrawable, because the scheme button casts
	 * it and starts it.
	 */
	private ViewGroup loadingImageView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.customizationprofesser_scheme);
		Intent mIntent = getIntent();
		setTitleLeftButtonVisibility(true);
		setCenterTitle("定制专家" + mIntent.getStringExtra("professerName") + "方案");
		// zjId goes out with the bet, and recentProfesser is forwarded to the first wheel picker.
		zjId = mIntent.getStringExtra("professerId");
		recentProfesser = mIntent.getStringExtra("professerRecent");
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.listview);
		mListView.setDividerHeight(20);
		tv_follow_times = (TextView) findViewById(com.telsaren.lottery.R.id.tv_follow_times);
		tv_shouldpay = (TextView) findViewById(com.telsaren.lottery.R.id.tv_shouldpay);
		// getData reads tv_detail3, so this lookup must run before initData's first request.
		initSchemeFactor();
		loadingImageView = (ViewGroup) findViewById(com.telsaren.lottery.R.id.loadingImageView);
		loading_text = findViewById(com.chad.library.R.id.loading_text);
		llKaiZhui = (LinearLayout) findViewById(com.telsaren.lottery.R.id.llKaiZhui);
		llLianZhui = (LinearLayout) findViewById(com.telsaren.lottery.R.id.llLianZhui);
		llKaiZhui.setOnClickListener(this);
		llLianZhui.setOnClickListener(this);

		// 设置右上方玩法按钮
		initRightImageButton();
	}

	/**
	 * 设置右上方玩法按钮
	 */
	private void initRightImageButton() {
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.ylc11to5_righttop);// 右上角问号标识
		rightImageButton.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		rightImageButton.setOnClickListener(this);
	}

	/**
	 * 初始化方案属性部分
	 */
	private void initSchemeFactor() {
		tv_detail = (TextView) findViewById(com.telsaren.lottery.R.id.tv_detail);
		tv_detail2 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_detail2);
		tv_detail3 = (EditText) findViewById(com.telsaren.lottery.R.id.tv_detail3);
		tv_detail3.setText(ylje);
	}

	@Override
	protected void setListener() {
		findViewById(com.telsaren.lottery.R.id.btn_add_plan).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.btn_scheme_make).setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// listInfos has not been assigned yet, so the adapter starts without data. The response
		// handler passes it the real list through setList.
		mCustomizationProfesserAdapter = new CustomizationProfesserSchemeAdapter(listInfos, this);
		mListView.setAdapter(mCustomizationProfesserAdapter);
		getData();
		mCustomizationProfesserAdapter.setChangeMainView(this);// 注册一个回调接口，当改变第一期的期数时刷新方案的明细和应该支付
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.right_imgbtn:// 右上方的按钮，查看玩法
			Intent intent = new Intent();
			intent.putExtra("title", "定制专家玩法");
			intent.putExtra("url", SysTools.getHostUrl() + "/mobile/jczhExplain.jsp");
			intent.setClass(this, HelpWebViewActivity.class);
			startActivity(intent);
			break;
		case com.telsaren.lottery.R.id.btn_add_plan:
			// doBet only runs when checkToLogin returns true.
			if (checkToLogin()) {
				doBet();
			}
			break;
		case com.telsaren.lottery.R.id.btn_scheme_make:// 制定方案的按钮
			// Text that is not a number counts as 0. So "", "abc" or "5" all fail the check below:
			// a toast is shown, the box is reset to "6" and no request is sent.
			ylje = tv_detail3.getText().toString();
			int profit;
			try {
				profit = Integer.parseInt(ylje);
			} catch (NumberFormatException e) {
				profit = 0;
			}
			if (profit < 6) {
				ToastManager.showLongToast(this, "每期最低盈利最低6元");
				tv_detail3.setText("6");
				return;
			}

			// Shows the loading animation while the request runs. Both handler paths hide it
			// again.
			loading_text.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			loadingImageView.setVisibility(View.VISIBLE);
			AnimationDrawable animationDrawable = ((AnimationDrawable) loadingImageView.getChildAt(0).getBackground());
			animationDrawable.start();
			getData();
			break;
		case com.telsaren.lottery.R.id.llKaiZhui:
			// 定制专家编辑
			Intent intentKaiZhui = new Intent(this, CustomizationProfesserSchemeWheelActivity.class);
			// Factor 0 opens the wheel at the first entry and also passes the recent record the
			// wheel needs to draw it.
			intentKaiZhui.putExtra("factor", 0);
			intentKaiZhui.putExtra("index", 0);
			intentKaiZhui.putExtra("professerRecent", recentProfesser);
			startActivityForResult(intentKaiZhui, 10);
			break;
		case com.telsaren.lottery.R.id.llLianZhui:
			Intent intentLianZhui = new Intent(this, CustomizationProfesserSchemeWheelActivity.class);
			intentLianZhui.putExtra("factor", 1);
			// Wheel index 4 is the entry that setCustomFactor2 maps to "5", the default zhqc.
			intentLianZhui.putExtra("index", 4);
			intentLianZhui.putExtra("professerRecent", recentProfesser);
			startActivityForResult(intentLianZhui, 11);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		mListView.setVisibility(View.VISIBLE);
		loading_text.setVisibility(View.GONE);
		// Runs when the service answers. A result of 0 means success and the body is parsed; any
		// other result, or handleError, shows loading_text instead of the list.
		TransactionHandler mHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int requestId, int eventId, int result, Object obj) {
				loadingImageView.setVisibility(View.GONE);
				if (result == 0) {
					mListView.setVisibility(View.VISIBLE);
					CustomizationProfesserSchemeInfo mSchemeInfo = BaseJsonParser.parseJsonToBean(obj.toString(), CustomizationProfesserSchemeInfo.class);
					listInfos = mSchemeInfo.getData();
					mCustomizationProfesserAdapter.setList(listInfos);
					mCustomizationProfesserAdapter.notifyDataSetChanged();
					updateViews(mSchemeInfo);
					// Runs after listInfos is assigned, because it builds the multiples string
					// from the new list.
					initChaseMultiples();
					// The amount charged this period is the B2 value of the last item in the list,
					// or 0 for an empty list. It is parsed as an int, so B2 must be numeric text.
					setShouldPay(listInfos.isEmpty() ? 0 : Integer.valueOf(listInfos.get(listInfos.size() - 1).getB2()));
				} else {
					loading_text.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void handleError(int requestId, int eventId, int result, Object obj) {
				ToastManager.showLongToast(getBaseContext(), "获取定制专家方案失败");
				loading_text.setVisibility(View.VISIBLE);
				loadingImageView.setVisibility(View.GONE);
			}
		};
		// Both callers reach this with a number of at least 6 in the box: initData with the
		// default "10", and the scheme button after its own check.
		ylje = tv_detail3.getText().toString();
		if (Integer.parseInt(ylje) >= 6) {
			// Sends profit, chase count and factor code as strings, and mHandler receives the
			// reply.
			getService().doGetCustomizationProfesserSchemeData(mHandler, ylje, zhqc, zjccc);
		} else {
			ToastManager.showLongToast(this, "每期最低盈利最低6元");
		}
	}

	private void updateViews(CustomizationProfesserSchemeInfo mSchemeInfo) {
		// 设置追期数
		String followtime = "追期数:" + mSchemeInfo.getZhqc() + "期";
		SpannableStringBuilder sb = new SpannableStringBuilder(followtime);
		// "追期数:" is four characters, so the span runs from index 4 to just before the final "期".
		// For zhqc 5 the text "追期数:5期" has length 6 and only "5" is coloured.
		sb.setSpan(new ForegroundColorSpan(0xffe17d30), 4, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_follow_times.setText(sb);
	}

	private void setShouldPay(int shouldPay) {
		totalCost = "" + shouldPay;
		String shouldpay = "本期扣款:" + shouldPay + "元";
		SpannableStringBuilder sb1 = new SpannableStringBuilder(shouldpay);
		// "本期扣款:" is five characters. For 120, "本期扣款:120元" has length 9, so the span from 5 to 8
		// colours "120".
		sb1.setSpan(new ForegroundColorSpan(0xffe17d30), 5, sb1.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_shouldpay.setText(sb1);
	}

	/**
	 * 当方案改变时该方法会被回调，方案中的推荐方案、合买、全部买方案酱后期数改变时会调用这方法
	 */
	@Override
	public void changeShouldPayMoney(int shouldPayMoney) {
		// Refreshes both the amount and the multiples. The multiples come from the B1 values the
		// list items hold at the moment of the call.
		setShouldPay(shouldPayMoney);
		initChaseMultiples();
	}

	private void initChaseMultiples() {
		chaseMultiples = "";
		// listInfos is first assigned by the response handler, and this reads it.
		int len = listInfos.size();
		for (int i = 0; i < len; i++) {
			chaseMultiples = chaseMultiples + listInfos.get(i).getB1() + ",";
		}
		// Drops the trailing comma, so B1 values 2, 4 and 8 give "2,4,8". An empty list leaves
		// the string empty.
		if (chaseMultiples.length() > 0) {
			chaseMultiples = chaseMultiples.substring(0, chaseMultiples.length() - 1);
		}
	}

	/**
	 * 做定制方案
	 */
	private void doBet() {
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this, SysTools.getHostUrl() + "/mobile/jczhProxy_cdd.jsp");
		// The intent is built before the check, but nothing is started when no current scheme cost
		// exists.
		if (totalCost == null) {
			return;
		}
		// totalCost always holds an integer as text, so Double.valueOf accepts it, for example
		// "120" gives 120.0.
		intent.putExtra("BET_COST", Double.valueOf(totalCost)); // 设置本期总共底金额
		intent.putExtra("lottery_type", 50);// 走投注彩种的方式走
		intent.putExtra(PROFESSER_SCHEME_CHASEMUTIPLES, chaseMultiples);// 金额的顺序字符串
		intent.putExtra(PROFESSER_SCHEME_ZJCCC, zjccc);
		intent.putExtra(PROFESSER_SCHEME_ZJID, zjId);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_SELF_DINGZHI");
		startActivity(intent);
	}

	/**
	 * Inflates one of two factor layouts, chosen by the id of the view it is anchored to, and
	 * shows it as a drop-down under that view. tagView must be icon_arrow1 or icon_arrow2, because
	 * any other id leaves view unset before the listener lines.
	 */
	class PopView implements View.OnClickListener {

		public View tagView;

		public PopView(View tagView, TextView stringShow) {
			this.tagView = tagView;
			this.showView = stringShow;
			initView();
		}

		public View view;

		private TextView showView;

		public void initView() {
			switch (tagView.getId()) {
			case com.telsaren.lottery.R.id.icon_arrow1:
				view = View.inflate(CustomizationProfesserSchemeActivity.this, R.layout.customizationprofesser_scheme_factor1, null);
				break;
			case com.telsaren.lottery.R.id.icon_arrow2:
				view = View.inflate(CustomizationProfesserSchemeActivity.this, R.layout.customizationprofesser_scheme_factor2, null);
				break;
			default:
				break;
			}
			view.findViewById(com.telsaren.lottery.R.id.textView1).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView2).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView3).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView4).setOnClickListener(this);
		}

		public PopupWindow title_rightPop;

		/**
		 * 显示title栏上浮动的菜单
		 */
		protected void show() {

			title_rightPop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A PopupWindow that has a background drawable and is focusable closes on a touch
			// outside it or on the back key. The drawable here is fully transparent.
			title_rightPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
			title_rightPop.setFocusable(true);
			title_rightPop.showAsDropDown(tagView);
		}

		/**
		 * 关闭title栏上浮动的菜单
		 */
		protected void dismiss() {
			// The guards let this be called before show or after the window has already closed.
			if (title_rightPop != null && title_rightPop.isShowing()) {
				title_rightPop.dismiss();
			}
		}

		@Override
		public void onClick(View v) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1011 is the code the wheel activity sets only on confirm. Cancelling or touching outside
		// returns without it, so nothing changes.
		if (resultCode == 1011) {
			switch (requestCode) {
			case 10:
				setCustomFactor1(data.getIntExtra("index", 0));
				break;

			case 11:
				setCustomFactor2(data.getIntExtra("index", 0));
				break;
			}
		}
	}

	/**
	 * 设置第一个参数
	 */
	private void setCustomFactor1(int index) {
		// Index i sets zjccc to "i" and shows the matching label, for i from 0 to 7. Other values
		// keep the old code but still clear the list below.
		switch (index) {
		case 0:
			zjccc = "0";
			tv_detail.setText(R.string.cust_scheme_factor1_0);
			break;
		case 1:
			zjccc = "1";
			tv_detail.setText(R.string.cust_scheme_factor1_1);
			break;
		case 2:
			zjccc = "2";
			tv_detail.setText(R.string.cust_scheme_factor1_2);
			break;

		case 3:
			zjccc = "3";
			tv_detail.setText(R.string.cust_scheme_factor1_3);
			break;
		case 4:
			zjccc = "4";
			tv_detail.setText(R.string.cust_scheme_factor1_4);
			break;
		case 5:
			zjccc = "5";
			tv_detail.setText(R.string.cust_scheme_factor1_5);
			break;
		case 6:
			zjccc = "6";
			tv_detail.setText(R.string.cust_scheme_factor1_6);
			break;
		case 7:
			zjccc = "7";
			tv_detail.setText(R.string.cust_scheme_factor1_7);
			break;
		default:
			break;
		}
		// The shown list and cost no longer match the new factor, so they are cleared until the
		// scheme is regenerated.
		totalCost = null;
		mListView.setVisibility(View.GONE);
		loading_text.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置第二个参数
	 */
	private void setCustomFactor2(int index) {
		// Index i sets zhqc to i + 1, so index 4 gives "5" and index 9 gives "10". Other values
		// keep the previous count.
		switch (index) {
		case 0:
			zhqc = "1";
			break;
		case 1:
			zhqc = "2";
			break;
		case 2:
			zhqc = "3";
			break;
		case 3:
			zhqc = "4";
			break;
		case 4:
			zhqc = "5";
			break;
		case 5:
			zhqc = "6";
			break;

		case 6:
			zhqc = "7";
			break;
		case 7:
			zhqc = "8";
			break;
		case 8:
			zhqc = "9";
			break;
		case 9:
			zhqc = "10";
			break;
		default:
			break;
		}
		tv_detail2.setText(zhqc);
		// 如果选择追期数的话则重新获取刷新界面 表示数据正在更新中
		mListView.setVisibility(View.GONE);
		loading_text.setVisibility(View.VISIBLE);
	}

}

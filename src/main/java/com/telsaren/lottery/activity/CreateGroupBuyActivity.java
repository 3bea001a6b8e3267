/*
 * Builds a form that splits a bet scheme's total cost into shares, starting from scheme JSON
 * passed in the launching intent, whose createForm.schemeCost sets the total. Four stepper panels
 * (amount per share, commission rate, own subscribed shares, guaranteed shares) recompute their
 * bounds from one another on each click or edit. They also fill empty siblings with defaults so
 * those can be parsed, and refresh a cost summary. Changing the amount per share resets the two
 * share counts, and four toggle buttons act as a single choice of visibility. On submit, after
 * login and form checks, the values are written into createForm and the whole JSON is posted
 * through a web view activity.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupBuyActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "CreateGroupBuyActivity";
	private EditWidget per_money_widget;
	private EditWidget yongjin_rate_widget;
	private EditWidget zigou_count_widget;
	private EditWidget baodi_count_widget;
	private TextView totalMoneyTv;
	private TextView totalCountTv;
	private TextView paidMoneyTv;
	private TextView group_detail;
	private EditText titleET;
	private EditText descET;
	/**
	 * Proper divisors of allMoney in ascending order; the amount per share must be one of them so
	 * the total splits into whole shares.
	 */
	private ArrayList<Integer> yueshu_list;
	private Context mContext;
	private int lotteryType;
	/**
	 * Total scheme cost read from createForm.schemeCost; stays 0 if the intent JSON cannot be
	 * parsed.
	 */
	private int allMoney;

	private Button submitBtn;

	/**
	 * Visibility choices indexed 0 to 3, matching the secretType cases in doHeimaiRequest.
	 */
	private ToggleButton[] togBtn_secret = new ToggleButton[4];
	private int index_secret;
	private int index_piece;

	private int commissionRate = 0;
	private int someNum = allMoney;
	private boolean isZuiTou = false;
	private String periodNumber = null;

	/**
	 * Scheme JSON from the intent; doHeimaiRequest edits its createForm object in place before
	 * posting the whole object.
	 */
	JSONObject json = null;

	/**
	 * initView must run first because initData writes into the text views it looks up.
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
	 * Types 50, 13 and 12 get the type name plus a suffix; other types get an optional period
	 * prefix from the PeriodNumber extra, which is also stored in periodNumber.
	 */
	private String getCenterTitle() {
		StringBuilder title = new StringBuilder();
		if (lotteryType == 50 || lotteryType == 13
				|| lotteryType == 12) {
			title.append(BetItem.getTypeNameByType(lotteryType) + "合单");
		} else {
			periodNumber = getIntent().getStringExtra("PeriodNumber");
			if (periodNumber != null) {
				title.append("第");
				title.append(periodNumber);
				title.append("期");
			}
			title.append(BetItem.getLotteryNameByType(lotteryType));
		}
		return title.toString();
	}

	private void initView() {
		lotteryType = getIntent().getIntExtra("lottery_type", -1);

		setTitleLeftButtonVisibility(true);
		String titleStr = getCenterTitle();
		setCenterTitle(titleStr);

		totalMoneyTv = (TextView) findViewById(R.id.total_money);
		totalCountTv = (TextView) findViewById(R.id.total_count);
		paidMoneyTv = (TextView) findViewById(R.id.paidMoney);
		group_detail = (TextView) findViewById(R.id.group_detail);
		titleET = (EditText) findViewById(R.id.group_title);
		descET = (EditText) findViewById(R.id.group_desc);
		titleET.setText(titleStr);
		descET.setText(BetItem.getLotteryNameByType(lotteryType) + "精选方案");
		submitBtn = (Button) findViewById(R.id.submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// initTogBtns renumbers these buttons to ids 13 to 16, so onCheckedChanged can recover the
		// index by subtracting 13.
		int[] togBtnId_array_secret = new int[] { R.id.left_public,
				R.id.middle_append, R.id.middle_jiezhi, R.id.right_private };

		initTogBtns(togBtn_secret, togBtnId_array_secret, 13);
		// Checking the requested button fires onCheckedChanged, which records the index and
		// unchecks button 0; an index of 0 fires nothing because that button is already checked.
		index_secret = getIntent().getIntExtra("bet_type_serect", 0);
		togBtn_secret[index_secret].setChecked(true);

		group_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(R.string.group_buy);
				String url = SysTools.getHostUrl() + "/wap/single/description-hemai.jsp";
				Intent intent = new Intent();
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				intent.setClass(CreateGroupBuyActivity.this,
						HelpWebViewActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		String post_str_json = getIntent().getStringExtra("TOGETHER");
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		try {
			// On a JSONException the stack trace is printed and allMoney keeps its value of 0.
			json = new JSONObject(post_str_json);

			JSONObject propData = json.getJSONObject("createForm");
			allMoney = propData.getInt("schemeCost");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// allMoney / 1 shows the share count at the starting amount of 1 per share.
		totalMoneyTv.setText(String.format(
				getString(R.string.meperson_jine), allMoney));
		totalCountTv.setText(String.format(getString(R.string.group_count),
				(Integer) (allMoney / 1)));

		yueshu_list = getNumberAllYueShu(allMoney);

		// setInfo runs only after all four widgets exist, since it reads every one of them.
		per_money_widget = new PerMoneyEditWidget(this, R.id.linearLayout1, 1);

		yongjin_rate_widget = new EditWidget(this, R.id.linearLayout2, 0);

		// With 1 per share the minimum is 5% of a total of at least 1000, e.g. a total of 2000
		// gives 100 shares; smaller totals give 1.
		int minZiGouValue = calculateZigouMInValue(1);
		zigou_count_widget = new EditWidget(this, R.id.linearLayout3,
				minZiGouValue);

		baodi_count_widget = new EditWidget(this, R.id.linearLayout4, 0);

		setInfo();
	}

	/**
	 * checkToLogin comes from the base activity; the request is sent only when it and the form
	 * checks both pass.
	 */
	protected void submit() {
		if (checkToLogin()) {
			if (checkSettingData()) {
				doHeimaiRequest();
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast; the own-share minimum is
	 * recomputed for the current amount per share.
	 */
	private boolean checkSettingData() {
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
		}
		return true;
	}

	private void doHeimaiRequest() {
		try {
			commissionRate = 0;
			// Fills empty fields other than amount per share, which checkSettingData already
			// required, so the getValue calls below can parse.
			checkPanelData(per_money_widget);
			int piece = per_money_widget.getValue();
			int zhigou_count = zigou_count_widget.getValue();
			int baodi_count = baodi_count_widget.getValue();

			// Example: allMoney 100, piece 2, 5 own shares and 3 guaranteed give subscriptionCost
			// 10, baoDiCost 6 and a share count of 50.
			int subscriptionCost = zhigou_count * piece;
			int baoDiCost = baodi_count * piece;
			commissionRate = yongjin_rate_widget.getValue();
			String title = titleET.getText().toString();
			String desc = descET.getText().toString();

			JSONObject propData = json.getJSONObject("createForm");
			// The division is exact because piece is always taken from the divisor list.
			propData.put("share", (Integer) (allMoney / piece));
			propData.put("minSubscriptionCost", piece);
			try {
				URLEncoder.encode(desc, "utf-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			propData.put("description", desc);
			
			try {
				title = URLEncoder.encode(title, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The title is stored URL-encoded as UTF-8; if encoding fails the raw title is kept.
			propData.put("title", title);
			
			propData.put("subscriptionCost", subscriptionCost);
			// The guarantee key is only written when at least one guaranteed share is chosen.
			if (baoDiCost > 0) {
				propData.put("baodiCost", baoDiCost);
			}
			// The percent entered, 0 to 10, becomes a fraction, e.g. 8 becomes 0.08.
			double rate = commissionRate;
			propData.put("commissionRate", rate / 100);
			propData.remove("secretType");
			String tmpStr = "";
			// An index outside 0 to 3 leaves tmpStr empty, and that empty string is stored.
			switch (index_secret) {
			case 0:
				tmpStr = "FULL_PUBLIC";
				break;
			case 1:
				tmpStr = "ONLY_PUBLIC";
				break;
			case 2:
				tmpStr = "DRAWN_PUBLIC";
				break;
			case 3:
				tmpStr = "FULL_SECRET";
				break;

			default:
				break;
			}
			propData.put("secretType", tmpStr);

			PalLog.d(TAG, json.toString());
			int totalMoney = subscriptionCost + baoDiCost;
			doBet(lotteryType, totalMoney, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the text of the result object as a short toast for both errors and messages.
	 */
	private TransactionHandler groupBuyHandler = new TransactionHandler() {
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
			PalLog.d(TAG, "onTransactionError");
			Toast.makeText(CreateGroupBuyActivity.this, obj.toString(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			PalLog.d(TAG, "onTransactionMessage");
			Toast.makeText(CreateGroupBuyActivity.this, obj.toString(),
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Opens the web view on the proxy page and passes the JSON as the body to POST, tagged with
	 * the lottery type and the BET_BY_FQHM bet type.
	 */
	private void doBet(int lotteryId, double amount, String groupMessage) {
		String orderBaseUrl = SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp";

		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this,
				orderBaseUrl);
		intent.putExtra("BET_POSTSTR", groupMessage);
		intent.putExtra("lottery_type", lotteryId);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_FQHM");
		startActivity(intent);
	}

	/**
	 * Gives each button id startId plus its index and checks the first one before registering the
	 * listener, so that first check fires no callback.
	 */
	private void initTogBtns(ToggleButton[] togBtn_array, int[] ids_array,
			int startId) {
		for (int i = 0; i < togBtn_array.length; i++) {
			togBtn_array[i] = (ToggleButton) findViewById(ids_array[i]);
			togBtn_array[i].setId(i + startId);
			if (i == 0) {
				togBtn_array[i].setChecked(true);
			}
			togBtn_array[i].setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Unchecks every other button with its listener detached, so the uncheck does not re-enter
	 * onCheckedChanged and get reversed.
	 */
	private void setChooseTogBtn(ToggleButton[] togBtn_array, int chooseId) {
		for (int i = 0; i < togBtn_array.length; i++) {
			if (chooseId != i) {
				togBtn_array[i].setOnCheckedChangeListener(null);
				togBtn_array[i].setChecked(false);
				togBtn_array[i].setOnCheckedChangeListener(this);
			}
		}
	}

	/**
	 * Uses the same text for both states so the label does not change on toggle.
	 */
	private void setToggleBtnText(ToggleButton tg, String text) {
		tg.setText(text);
		tg.setTextOn(text);
		tg.setTextOff(text);
	}

	/**
	 * Makes the group a single choice: a newly checked button becomes the selection and clears the
	 * rest, and an unchecked one is silently turned back on so the current choice cannot be
	 * cleared.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int buttonID = buttonView.getId();
		if (isChecked) {
			buttonID = buttonID - 13;
			index_secret = buttonID;
			PalLog.d(TAG, "index_secret" + index_secret);
			setChooseTogBtn(togBtn_secret, buttonID);
		} else {// 再次点击已选中的按钮时保持选中状态
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(true);
			buttonView.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Called after the amount per share changes; these setText calls also run the other widgets'
	 * watchers, which validate the reset values.
	 */
	private void refushSettingPanelData(int money) {
		zigou_count_widget.minValue = calculateZigouMInValue(money);
		zigou_count_widget.setText("" + zigou_count_widget.minValue);
		baodi_count_widget.setText("0");

		setInfo();
	}

	/**
	 * Defaults are 1 per share, 0 commission, the minimum own shares and 0 guaranteed; n is
	 * skipped so the field being edited is not overwritten, and the per-share default comes first
	 * because the own-share default is computed from it.
	 */
	public void checkPanelData(EditWidget n) {
		if (TextUtils.isEmpty(per_money_widget.getText())
				&& n.viewId != per_money_widget.viewId) {
			per_money_widget.setText("1");
		}

		if (TextUtils.isEmpty(yongjin_rate_widget.getText())
				&& n.viewId != yongjin_rate_widget.viewId) {
			yongjin_rate_widget.setText("0");
		}

		if (TextUtils.isEmpty(zigou_count_widget.getText())
				&& n.viewId != zigou_count_widget.viewId) {
			int zigou_count = calculateZigouMInValue(per_money_widget
					.getValue());
			zigou_count_widget.setText("" + zigou_count);
		}

		if (TextUtils.isEmpty(baodi_count_widget.getText())
				&& n.viewId != baodi_count_widget.viewId) {
			baodi_count_widget.setText("0");
		}
	}

	/**
	 * Example: allMoney 100, p 2, z 5, b 3 shows 50 shares and a total of (5 + 3) * 2 = 16.
	 */
	private void setInfo() {
		int p = per_money_widget.getValue();
		int z = zigou_count_widget.getValue();
		int b = baodi_count_widget.getValue();
		totalCountTv.setText(String.format(getString(R.string.group_count), ""
				+ allMoney / p));

		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("每份" + p + "元，");
		strBuilder.append("认购" + z + "份,");
		strBuilder.append("保底" + b + "份\n");
		strBuilder.append("共" + (z + b) * p + "元");

		String amount = strBuilder.toString();
		paidMoneyTv.setText(amount);
	}

	/**
	 * Bounds come from the current values of the other widgets, so they are recomputed before each
	 * check.
	 */
	private void calculateMInMaxValue(EditWidget view) {
		switch (view.viewId) {
		case R.id.linearLayout1:// 每份金额

			// The smallest and largest proper divisors of allMoney.
			view.minValue = yueshu_list.get(0);
			view.maxValue = yueshu_list.get(yueshu_list.size() - 1);
			break;
		case R.id.linearLayout2:// 佣金比
			view.minValue = 0;
			view.maxValue = 10;
			break;
		case R.id.linearLayout3:// 最少认购
			// Own plus guaranteed shares may not exceed the share count; e.g. allMoney 100, 2 per
			// share and 3 guaranteed allow at most 47 own shares.
			int canbe_panzhong = allMoney / per_money_widget.getValue(); // 可以组成的方案份数
			int baodi_count = baodi_count_widget.getValue();
			view.minValue = calculateZigouMInValue(per_money_widget.getValue());
			view.maxValue = canbe_panzhong - baodi_count;
			break;
		case R.id.linearLayout4:// 保底份数
			int canbe_panzhong2 = allMoney / per_money_widget.getValue();
			int zigou_count = zigou_count_widget.getValue();

			view.minValue = 0;
			view.maxValue = canbe_panzhong2 - zigou_count;
		default:
			break;
		}
	}

	/**
	 * Returns 1 for totals under 1000; otherwise the shares needed to cover 5% of the total,
	 * rounded up, e.g. allMoney 2000 and 3 per share give 100 / 3 = 33 remainder 1, so 34.
	 */
	public int calculateZigouMInValue(int currentDanFen) {
		int min_zigou_can = 5;
		int minValue = 1;
		if (allMoney >= 1000) {
			int min_lowerJine = allMoney * min_zigou_can / 100;
			if (min_lowerJine % currentDanFen == 0) {
				minValue = min_lowerJine / currentDanFen;
			} else {
				minValue = min_lowerJine / currentDanFen + 1;
			}
		}

		return minValue;
	}

	/**
	 * Tests 1 to number / 2, so number itself is left out; 12 gives [1, 2, 3, 4, 6] and any number
	 * below 2 gives an empty list.
	 */
	public ArrayList<Integer> getNumberAllYueShu(int number) {
		ArrayList<Integer> yueshu_list = new ArrayList<Integer>();
		int maxLength = number / 2;
		for (int i = 1; i <= maxLength; i++) {
			if (number % i == 0) {
				yueshu_list.add(Integer.valueOf(i));
			}
		}
		return yueshu_list;
	}

	/**
	 * A stepper panel of an EditText between minus and plus images, with an optional middle image
	 * that jumps to the maximum; minValue and maxValue are refreshed by calculateMInMaxValue
	 * before each check.
	 */
	class EditWidget implements View.OnClickListener, TextWatcher {

		int viewId;
		int minValue;
		int maxValue;
		/**
		 * Position in yueshu_list, used by PerMoneyEditWidget to step between divisors.
		 */
		int currentYueShuPositionInList = 0;
		/**
		 * Step size for the plus and minus buttons.
		 */
		int common_range = 1;


		Context context;
		ViewGroup panel;
		EditText editText;
		ImageView left_jianhao;
		ImageView middle_quan;
		ImageView right_jiahao;

		public EditWidget(Activity mContext, int id, int value) {
			context = mContext;
			this.viewId = id;
			panel = (ViewGroup) mContext.findViewById(id);
			editText = (EditText) panel.findViewById(R.id.editText);
			left_jianhao = (ImageView) panel
					.findViewById(R.id.imageView_left);
			middle_quan = (ImageView) panel
					.findViewById(R.id.imageView_middle);
			right_jiahao = (ImageView) panel
					.findViewById(R.id.imageView_right);

			setOnClickListener();
			initWidgetData(value);
		}

		/**
		 * The text is set before the watcher is added, so the starting value does not run
		 * validation, which reads sibling widgets that may not be built yet.
		 */
		public void initWidgetData(int value) {
			editText.setText("" + value);
			editText.setSelection(String.valueOf(value).length());
			editText.addTextChangedListener(this);

			if (viewId == R.id.linearLayout1) {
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

		/**
		 * Empty siblings are filled and this widget's bounds recomputed before the button acts.
		 */
		@Override
		public void onClick(View v) {
			checkPanelData(this);

			calculateMInMaxValue(this);
			switch (v.getId()) {
			case R.id.imageView_left:
				doActionJian();
				break;
			case R.id.imageView_middle:
				doActionSelectAll();
				break;
			case R.id.imageView_right:
				doActionJia();
				break;

			default:
				break;
			}
		}

		/**
		 * The new text triggers afterTextChanged, which validates it again and refreshes the
		 * summary.
		 */
		public void doActionJia() {
			int value = Integer.parseInt(editText.getText().toString()) + common_range;
			if (checkValue(value)) {
				editText.setText("" + value);
				editText.setSelection(String.valueOf(value).length());
			}
		}

		public void doActionJian() {
			int value = Integer.parseInt(editText.getText().toString()) - common_range;
			if (checkValue(value)) {
				editText.setText("" + value);
			}
		}

		/**
		 * The watcher then validates the maximum like a typed value.
		 */
		public void doActionSelectAll() {
			editText.setText("" + maxValue);
		}

		/**
		 * An empty field only shows the minimum as a hint toast; the text stays empty.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			String string = s.toString();
			if (!TextUtils.isEmpty(string)) {
				editText.setSelection(string.length());
				int value = Integer.parseInt(string);
				if (checkValue(value)) {
					setInfo();
				}
			} else {
				ToastManager.showShortToast(context, "最小值为" + minValue);
			}
		}

		/**
		 * Fills empty siblings before this text changes so the bounds and summary computed
		 * afterward can parse them.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			checkPanelData(this);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		/**
		 * Below the minimum only a toast is shown and the text stays; above it the text is
		 * replaced by the maximum, whose own watcher pass then succeeds. Returns true only inside
		 * the bounds.
		 */
		public boolean checkValue(int value) {
			calculateMInMaxValue(this);
			if (value < minValue) {
				ToastManager.showShortToast(context, "最小值为" + minValue);
			} else if (value > maxValue) {
				ToastManager.showShortToast(context, "最大值为" + maxValue);
				editText.setText(("" + maxValue));
			} else {
				return true;
			}
			return false;
		}

		/**
		 * Integer.parseInt throws NumberFormatException on empty text, which is why checkPanelData
		 * fills empty widgets first.
		 */
		public int getValue() {
			return Integer.parseInt(editText.getText().toString());
		}

		public void setText(String text) {
			editText.setText(text);
		}
		
		public String getText() {
			return editText.getText().toString();
		}
		public void setHintText(String str) {
			editText.setHint(str);
		}
	}

	/**
	 * Amount-per-share stepper that moves through yueshu_list instead of by one and accepts only
	 * values in that list.
	 */
	class PerMoneyEditWidget extends EditWidget {

		public PerMoneyEditWidget(Activity mContext, int id, int value) {
			super(mContext, id, value);
		}

		@Override
		public void doActionJia() {
			String str = editText.getText().toString();
			int value = Integer.parseInt(str);
			if (currentYueShuPositionInList == yueshu_list.size() - 1) {
				ToastManager.showShortToast(context, "已达到最大值");
				return;
			} else if (currentYueShuPositionInList < yueshu_list.size() - 1) {
				// Steps to the next divisor; e.g. with divisors [1, 2, 3, 4, 6] and 3 shown, plus
				// gives 4.
				value = yueshu_list.get(++currentYueShuPositionInList);
			}
			if (checkValue(value)) {
				editText.setText("" + value);
				editText.setSelection(String.valueOf(value).length());
			}
		}

		@Override
		public void doActionJian() {
			String str = editText.getText().toString();
			int value = Integer.parseInt(str);
			if (currentYueShuPositionInList == 0) {
				ToastManager.showShortToast(context, "已达到最小值");
				return;
			} else if (currentYueShuPositionInList > 0) {
				value = yueshu_list.get(--currentYueShuPositionInList);
			}
			if (checkValue(value)) {
				editText.setText("" + value);
			}
		}

		/**
		 * Adds a divisibility rule to the range check: an in-range value not in yueshu_list is
		 * rejected and the field is cleared.
		 */
		@Override
		public boolean checkValue(int value) {

			boolean result = super.checkValue(value);
			if (result) {
				if (!yueshu_list.contains(value)) {
					Toast.makeText(mContext, "输入的金额" + value + "不能被整除",
							Toast.LENGTH_SHORT).show();
					editText.setText("");
					result = false;
				}
			}
			return result;
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (!TextUtils.isEmpty(str)) {
				editText.setSelection(str.length());
				int value = Integer.parseInt(str);
				if (checkValue(value)) {
					// Keeps the list position in step with a typed value so later steps continue
					// from it, then resets the share counts for the new amount.
					currentYueShuPositionInList = yueshu_list.indexOf(value);
					refushSettingPanelData(value);
				}
			} else {
				ToastManager.showShortToast(context, "最小值为" + minValue);
			}
		}

	}

}

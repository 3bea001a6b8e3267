/*
 * Shows a bet dialog for a pair of matches and places the bet. It checks the stake the user types
 * and shows a live preview of the lowest expected prize. The minimum stake is the product of how
 * many options are selected on the first two items. Each item's odds string is filtered by its
 * selections once, in onCreate. The text watcher then passes those odds strings to getLTSBonus on
 * every edit. The bet button checks the stake against the minimum and the balance and asks for
 * confirmation. Only after that does submit send the whole item list, with a bitmask per item, to
 * the scheme endpoint.
 */
package com.soldaro.pay.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LtsMatchItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.BaseDialog;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.StringUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.LtsBetSuccessActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LtsBetDialog extends BaseDialog {
	private TextView tvDou, tvDouPre, tvBet;
	private EditText edtBetDou;
	/**
	 * The user's balance as text: it is shown as-is in tvDou and parsed with Integer.parseInt only
	 * when the bet button is pressed.
	 */
	private String beans;
	private Context mContext;
	/**
	 * Only the first two items set the minimum stake and the odds preview, but submit sends every
	 * item in the list.
	 */
	private List<LtsMatchItem> listMathItem;
	/**
	 * Filtered odds strings for the first and second item; they are computed once in onCreate and
	 * reused by every preview update.
	 */
	private String matchSp;
	private String matchSp2;

	public LtsBetDialog(Context context) {
		super(context);
	}

	public LtsBetDialog(Context context, int theme, List<LtsMatchItem> items,
			String beans) {
		super(context, theme);
		// The dialog is 90% of the screen wide and as tall as its content.
		setWidthAndHeight(0.9f, WindowManager.LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.CENTER);
		mContext = context;
		listMathItem = items;
		this.beans = beans;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lts_bet);
		tvDou = (TextView) findViewById(com.telsaren.lottery.R.id.tvDou);
		tvDouPre = (TextView) findViewById(com.telsaren.lottery.R.id.tvDouPre);
		tvBet = (TextView) findViewById(com.telsaren.lottery.R.id.tvBet);
		edtBetDou = (EditText) findViewById(com.telsaren.lottery.R.id.edtBetDou);
		edtBetDou.setHint("最低投注彩豆数量 " + getCountNum());
		edtBetDou.setHintTextColor(Color.parseColor("#c1c1c1"));
		// This is a one-shot task that opens the soft keyboard on the stake field 500 ms later;
		// calling cancel inside run ends the Timer's thread after that single use.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) edtBetDou
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edtBetDou, 0);
			}
		}, 500);
		// Both this step and getCountNum index items 0 and 1, so the list must hold at least two
		// items before the dialog is created.
		matchSp  = getSP(listMathItem.get(0));
		matchSp2 = getSP(listMathItem.get(1));
		tvDou.setText(beans);
		// The field is prefilled with the minimum stake and the cursor is placed after its last
		// digit; the preview below starts from that same minimum.
		edtBetDou.setText("" + getCountNum());
		edtBetDou.setSelection(("" + getCountNum()).length());
		String pre = getLTSBonus(matchSp, matchSp2, getCountNum());
		tvDouPre.setText(pre);

		// The preview is recomputed on every edit. An empty field, or digits too long for an int,
		// shows 0 instead of calling getLTSBonus.
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = edtBetDou.getText().toString();
				if (TextUtils.isEmpty(str)) {
					tvDouPre.setText(0 + "");
				} else {
					try {
						int b = Integer.parseInt(str);
						String pre = getLTSBonus(matchSp, matchSp2, b);
						tvDouPre.setText(pre);
					} catch (NumberFormatException e) {
						tvDouPre.setText(0 + "");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		edtBetDou.addTextChangedListener(watcher);
		// The checks run in a fixed order: empty input does nothing, then the minimum is checked,
		// then the balance. A failed check shows a toast, resets the field to the minimum and
		// stops; only a stake that passes both checks reaches the confirmation dialog.
		tvBet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// imm is read only when the button is clicked, and by then the last step of
				// onCreate has assigned it.
				imm.hideSoftInputFromWindow(edtBetDou.getWindowToken(), 0);
				if (!TextUtils.isEmpty(edtBetDou.getText().toString())) {
					int str;
					try {
						str = Integer.parseInt(edtBetDou.getText().toString());
					} catch (NumberFormatException e) {
						// More digits than an int holds is more than any balance.
						str = Integer.MAX_VALUE;
					}
					if (str < getCountNum()) {
						ToastManager.showShortToast(mContext,
								"此次投注最少" + getCountNum() + "彩豆");
						edtBetDou.setText("" + getCountNum());
						edtBetDou.setSelection(("" + getCountNum()).length());
						return;
					} else if (str > Integer.parseInt(beans)) {
						ToastManager
								.showShortToast(mContext, "您的彩豆不足本次支付");
						edtBetDou.setText("" + getCountNum());
						edtBetDou.setSelection(("" + getCountNum()).length());
						return;
					}

					// Submission waits for the user to press OK in the confirm dialog; cancelling
					// leaves the stake in the field.
					DialogUtil.showButtonDouble(mContext, "", "是否确认提交？",
							false, "#3ca4fb", "#3ca4fb",
							new DialogUtil.onClickListenerOk() {

								@Override
								public void onClick() {
									submit();
								}
							});
				}
			}
		});

		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private InputMethodManager imm = null;

	public void submit() {
		// The reply is read as JSON. Code "10000" opens the success screen, any other code shows
		// the server's desc text, and a null reply is ignored. Unparsable JSON and transport
		// errors both show the same generic error toast.
		TransactionHandler handler = new TransactionHandler() {
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				if (obj == null) {
					return;
				}
				try {
					JSONObject jo = new JSONObject(obj.toString());
					String code = jo.getString("code");
					if ("10000".equals(code)) {
						Intent intent = new Intent(mContext,
								LtsBetSuccessActivity.class);
						mContext.startActivity(intent);
					} else {
						ToastManager.showShortToast(mContext,
								jo.getString("desc"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.showShortToast(mContext, "请求出错");
				}
			}

			public void handleError(int what, int arg1, int arg2, Object obj) {
				ToastManager.showShortToast(mContext, "请求出错");
			}
		};
		// Most form values are fixed. Only the units, the cost, the cookie and the item list
		// depend on the current state.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("createForm.multiple", "1");
		map.put("createForm.periodId", "150");
		map.put("createForm.passContent", "[\"P2_1\"]");
		map.put("playType", "HT");
		map.put("createForm.title", "leiTai");
		map.put("cookie", LotteryApplication.getInstace().getCookieSecondTime());
		map.put("a", "1");
		map.put("ob", "2.1");
		map.put("createForm.units", edtBetDou.getText().toString());
		// The cost is twice the entered stake; for example, a stake of 6 sends units "6" and
		// schemeCost "12".
		map.put("createForm.schemeCost", Integer.parseInt(edtBetDou.getText()
				.toString())
				* 2 + "");

		// Each item becomes one JSON object. If any put on an item throws, the jsonArray.put is
		// skipped and that item is left out of the array.
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < listMathItem.size(); i++) {
			LtsMatchItem bean = listMathItem.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("matchKey", bean.getMatchKey());
				jsonObject.put("value", "-1");
				jsonObject.put("dan", false);
				jsonObject.put("itemMap", getItemMap(bean.getListKeys()));
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		map.put("createForm.itemsContent", jsonArray.toString());
		System.out.println(map.toString());
		LotteryApplication.getInstace()
				.getCaipiaoService()
				.getUrlDataAuto(handler, 0, "/jczq/scheme!optimize.action?", map);
	}

	/**
	 * The minimum stake is the product of the two items' selection counts; for example, 2 options
	 * picked on the first item and 3 on the second give 6.
	 */
	public int getCountNum() {
		int num1 = countUnits(listMathItem.get(0));
		int num2 = countUnits(listMathItem.get(1));
		return num1 * num2;
	}

	/**
	 * This counts the keys equal to 1. The Vector of indices is only used for its size.
	 */
	public int countUnits(LtsMatchItem items) {
		Vector<Integer> result = new Vector<Integer>();
		List<Integer> listKeys = items.getListKeys();
		for (int k = 0; k < listKeys.size(); k++) {
			if (listKeys.get(k) == 1) {
				result.add(k);
			}
		}
		return result.size();
	}

	/**
	 * Selected positions 0–2 set bits 1, 2 and 4 of FSPF, and positions 3–5 set the same bits of
	 * SPF; positions past 5 are ignored. For example, keys [1,0,1,0,1,0] give
	 * {"FSPF":"5","SPF":"2"}.
	 */
	public JSONObject getItemMap(List<Integer> listKeys) {
		Vector<Integer> result = new Vector<Integer>();
		for (int k = 0; k < listKeys.size(); k++) {
			if (listKeys.get(k) == 1) {
				result.add(k);
			}
		}
		String[] mathTag = { "FSPF", "SPF" };
		int Items_size[] = new int[mathTag.length];
		for (int i = 0; i < result.size(); i++) {
			switch (result.get(i)) {
			case 0:
				Items_size[0] += 1;
				break;
			case 1:
				Items_size[0] += 2;
				break;
			case 2:
				Items_size[0] += 4;
				break;
			case 3:
				Items_size[1] += 1;
				break;
			case 4:
				Items_size[1] += 2;
				break;
			case 5:
				Items_size[1] += 4;
				break;
			}
		}
		JSONObject jsonObject = new JSONObject();
		for (int k = 0; k < mathTag.length; k++) {
			try {
				// A group with no selected positions is left out of the map rather than sent as
				// zero.
				if (Items_size[k] > 0) {
					jsonObject.put(mathTag[k], Items_size[k] + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		return jsonObject;
	}

	/**
	 * The two odds strings are joined into one "|"-separated list, and each position whose key is
	 * 0 is set to "0". For example, "1.5|3.2|4.0" and "2.1|3.0|3.5" with keys [1,0,0,0,1,0] become
	 * "1.5|0|0|0|3.0|0". Keys other than 0 keep their odds.
	 */
	public String getSP(LtsMatchItem item) {
		String[] cur_sp = (item.getFspfSP() + "|" + item.getSpfSP()).split("\\|");
		List<Integer> listKeys = item.getListKeys();
		for (int k = 0; k < listKeys.size(); k++) {
			if (listKeys.get(k) == 0) {
				cur_sp[k] = "0";
			}
		}
		return StringUtil.arrayToStr(cur_sp, "|");
	}

	/**
	 * 根据sp和投注彩豆数计算出预期奖金 sp之间以|分隔
	 * 
	 * @param str_sp
	 * @param str_sp2
	 * @param beans
	 * @return 最低预期奖金，无有效sp时为null
	 */
	public static String getLTSBonus(String str_sp, String str_sp2, long beans) {
		// Entries equal to "0" are the unselected options that getSP blanked out, so only real
		// odds from each side stay in al and al2.
		String[] result = str_sp.split("\\|");
		String[] result2 = str_sp2.split("\\|");
		ArrayList<String> al = new ArrayList<String>();
		for (int i = 0; i < result.length; i++) {
			String x = result[i];
			if (x.equalsIgnoreCase("0")) 
				continue;
			al.add(x);
		}
		ArrayList<String> al2 = new ArrayList<String>();
		for (int i = 0; i < result2.length; i++) {
			String x = result2[i];
			if (x.equalsIgnoreCase("0")) 
				continue;
			al2.add(x);
		}
		float min_prize = 0;
		int length = al.size() * al2.size();
		// If either side has no nonzero odds there is nothing to combine, and the method returns
		// null rather than a number.
		if (length == 0) {
			return null;
		}

		long[] volumes = new long[length];

		float[] cur_sp = new float[length];
		float[] pv = new float[length];

		int index = 0;

		float pv_sum = 0.0f;
		// Each pair of odds is multiplied to get a combined odds value. Its inverse is added to
		// pv_sum, so each pair's share of the stake is inversely proportional to its odds.
		for (int j = 0; j < al.size(); j++) {
			float one = Float.valueOf(al.get(j));
			for (int k = 0; k < al2.size(); k++) {
				cur_sp[index] = Float.valueOf(al2.get(k)) * one;
				pv[index] = 1 / cur_sp[index];
				pv_sum += pv[index];
				index++;
			}
		}

		float[] boughtPrize = new float[length];
		long sum = 0;
		// Every combination except the last gets floor(beans / (odds × pv_sum)), with at least 1.
		// For example, odds 2 and 4 give pv_sum 0.75, so a stake of 12 puts 8 on the first
		// combination and the remaining 4 on the last, and each pays 16.
		for (int i = 0; i < length - 1; i++) {

			long volume = (long) (beans / (cur_sp[i] * pv_sum));
			if (volume <= 0) {
				volume = 1;
			}
			volumes[i] = volume;
			sum += volume;
			boughtPrize[i] = (volumes[i] * cur_sp[i]);
		}

		// the last combination takes the remaining beans
		volumes[volumes.length - 1] = beans - sum;
		// Because the earlier shares are raised to at least 1, the remainder left for the last
		// combination can reach zero or go negative, and then its prize is not positive.
		boughtPrize[volumes.length - 1] = (volumes[volumes.length - 1] * cur_sp[volumes.length - 1]);
		// The lowest positive prize wins. A first prize that is not positive is replaced by the
		// next one, and later prizes that are not positive are skipped.
		min_prize = boughtPrize[0];
		for (int i = 1; i < boughtPrize.length; i++) {
			float p = boughtPrize[i];
			if ((min_prize <= 0) || ((p <= min_prize) && (p > 0))) {
				min_prize = p;
			}
		}

		// The fraction is dropped before the value is turned into a string; in the example above
		// the result is "16".
		return (int) min_prize + "";
	}
}

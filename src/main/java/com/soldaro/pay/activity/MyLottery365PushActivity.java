/*
 * Lets the user switch six push-notification categories on or off and sends the choices to the
 * server. On creation it fetches the current settings through getService(). It stores each
 * switch's on/off state as a Boolean tag on its icon and records that state as a baseline in
 * toSaveList. Each row tap flips a tag, and after every click the tags are compared with the
 * baseline to set canSave and the OK button style. Saving writes the tags into a hand-built JSON
 * string, copies the ssq switch into the local "key_push_stop_flag" preference, and puts that
 * preference back if the server call fails.
 */
package com.soldaro.pay.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLottery365PushActivity extends BaseActivity {

	/**
	 * Each icon holds its on/off state as a Boolean tag, which stays null until the fetched
	 * settings have been applied.
	 */
	private ImageView iv_switch_ssq, iv_switch_dlt, iv_switch_fc3d,
			iv_switch_sfc, iv_switch_gg, iv_switch_yx;
	private Button btn_ok;
	/**
	 * True when at least one switch differs from its baseline; setBtnClickeable recomputes it
	 * after every click.
	 */
	boolean canSave;
	/**
	 * Switches registered by initBackground, walked by both baseline methods to compare or
	 * snapshot their tags.
	 */
	private List<ImageView> ivList;
	/**
	 * Baseline state of each switch, keyed by the ImageView instance; a tag that differs from its
	 * entry marks an unsaved change.
	 */
	private Map<ImageView, Boolean> toSaveList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView's findViewById lookups, or they return null.
		setContentView(R.layout.my365push_activity);
		initView();
		// Runs after initView because the response handler writes to the switch fields and btn_ok.
		initData();
	}

	private void initView() {
		setCenterTitle(R.string.pushset);
		setTitleLeftButtonVisibility(true);
		iv_switch_ssq = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch_ssq);
		iv_switch_dlt = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch_dlt);
		iv_switch_fc3d = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch_fc3d);
		iv_switch_sfc = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch_sfc);
		iv_switch_gg = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch_gg);
		iv_switch_yx = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_switch_yx);
		RelativeLayout ll_switch_ssq = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_switch_ssq);
		RelativeLayout ll_switch_dlt = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_switch_dlt);
		RelativeLayout ll_switch_fc3d = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_switch_fc3d);
		RelativeLayout ll_switch_sfc = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_switch_sfc);
		RelativeLayout ll_switch_gg = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_switch_gg);
		RelativeLayout ll_switch_yx = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_switch_yx);
		// Clicks are taken on the whole row rather than the small icon; onClick maps each row id
		// to its icon.
		ll_switch_ssq.setOnClickListener(this);
		ll_switch_dlt.setOnClickListener(this);
		ll_switch_fc3d.setOnClickListener(this);
		ll_switch_sfc.setOnClickListener(this);
		ll_switch_gg.setOnClickListener(this);
		ll_switch_yx.setOnClickListener(this);
		btn_ok = (Button) findViewById(com.telsaren.lottery.R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	private void initData() {
		// Both collections are created before the request is sent, because the response handler
		// fills them.
		toSaveList = new HashMap<ImageView, Boolean>();
		ivList = new ArrayList<ImageView>();
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				// A what of 0 marks a usable response; any other value shows the failure toast
				// instead.
				if (what == 0) {
					HashMap jsonMap = BaseJsonParser.parseJsonToMap(obj
							.toString());
					if (jsonMap != null) {
						// A field holding "1" turns its switch on and any other value turns it
						// off; the response must carry all six keys, since equals is called on
						// each lookup.
						initBackground(jsonMap.get("dlt").equals("1"),
								iv_switch_dlt);
						initBackground(jsonMap.get("ssq").equals("1"),
								iv_switch_ssq);
						initBackground(jsonMap.get("3d_sjh").equals("1"),
								iv_switch_fc3d);
						initBackground(jsonMap.get("sfzc").equals("1"),
								iv_switch_sfc);
						initBackground(jsonMap.get("gonggao").equals("1"),
								iv_switch_gg);
						initBackground(jsonMap.get("game").equals("1"),
								iv_switch_yx);
						// Copies the tags into the baseline and resets the button style; the next
						// call then overrides ssq's tag and its baseline entry with the stored
						// preference, because initBackground also writes toSaveList.
						initBtnClikeable();
						// The ssq switch follows the locally stored push flag
						initBackground(PreferencesSaver
								.getBooleanAttrDefaultTrue(
										MyLottery365PushActivity.this,
										"key_push_stop_flag"),
								iv_switch_ssq);
					}
				} else {
					Toast.makeText(MyLottery365PushActivity.this,
							"获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
				}
				// Dismissed on every path of this handler, including a response that fails to
				// parse.
				dismissProgressDialog();
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				Toast.makeText(MyLottery365PushActivity.this, "获取数据失败，请稍后重试",
						Toast.LENGTH_LONG).show();
				dismissProgressDialog();
			}
		};
		showProgressDialog();
		getService().get365PushData(transactionHandler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.ll_switch_ssq:
			changeBackground(iv_switch_ssq);
			break;
		case com.telsaren.lottery.R.id.ll_switch_dlt:
			changeBackground(iv_switch_dlt);
			break;
		case com.telsaren.lottery.R.id.ll_switch_fc3d:
			changeBackground(iv_switch_fc3d);
			break;
		case com.telsaren.lottery.R.id.ll_switch_sfc:
			changeBackground(iv_switch_sfc);
			break;
		case com.telsaren.lottery.R.id.ll_switch_gg:
			changeBackground(iv_switch_gg);
			break;
		case com.telsaren.lottery.R.id.ll_switch_yx:
			changeBackground(iv_switch_yx);
			break;
		case com.telsaren.lottery.R.id.btn_ok:
			// Guard so that taps with nothing changed send nothing.
			if (canSave) {
				saveSwitch();
			}
			break;
		}
		// Runs after every click, the OK button included. After a successful save the baseline
		// matches, so the button returns to the normal style.
		setBtnClickeable();
	}

	private void changeBackground(ImageView imageView) {
		// Before the fetched settings arrive, or after a failed fetch, tags are null, so taps are
		// ignored instead of failing on the Boolean unboxing.
		if (imageView.getTag() == null) {
			return;
		}
		boolean b = (Boolean) imageView.getTag();
		if (b) {
			imageView.setTag(false);
		} else {
			imageView.setTag(true);
		}
		setBackground(imageView);
	}

	private void setBackground(ImageView imageView) {
		// Unboxes the tag, so it may only be called after a tag has been set.
		if (!(Boolean) imageView.getTag()) {
			imageView.setImageResource(R.drawable.auto_login_off);
		} else {
			imageView.setImageResource(R.drawable.auto_login_on);
		}
	}

	private void initBackground(boolean b, ImageView iamgeView) {
		if (b) {
			iamgeView.setTag(true);
		} else {
			iamgeView.setTag(false);
		}
		setBackground(iamgeView);
		// Registers the switch for the baseline comparison and records b as its baseline value.
		ivList.add(iamgeView);
		toSaveList.put(iamgeView, b);
	}

	private void saveSwitch() {
		// Read before buildJson overwrites the preference, so the failure paths can put the old
		// value back.
		final boolean oldPushFlag = PreferencesSaver.getBooleanAttrDefaultTrue(
				MyLottery365PushActivity.this, "key_push_stop_flag");
		String param = buildJson();
		// The baseline is reset only once the save succeeds. If it fails, the change stays
		// pending and the local flag is restored.
		canSave = false;
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				Resources res = getResources();
				if (what == 0) {
					HashMap jsonMap = BaseJsonParser.parseJsonToMap(obj
							.toString());
					if (jsonMap != null) {
						// Only a "success" value of "true" counts as saved; initBtnClikeable then
						// makes the current tags the new baseline, so the next comparison finds no
						// change.
						if (jsonMap.get("success").equals("true")) {
							initBtnClikeable();
							canSave = false;
							ToastManager.showShortToast(MyLottery365PushActivity.this,
									"保存成功！");
						} else {
							// The server refused the change, so the preference that buildJson
							// already wrote is reverted.
							PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,
									"key_push_stop_flag", oldPushFlag);
							ToastManager.showShortToast(MyLottery365PushActivity.this,
									res.getString(R.string.do_failed));
						}
					}
				} else {
					PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,
							"key_push_stop_flag", oldPushFlag);
					ToastManager.showShortToast(MyLottery365PushActivity.this,
							res.getString(R.string.do_failed));
				}
				dismissProgressDialog();
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,
						"key_push_stop_flag", oldPushFlag);
				ToastManager.showShortToast(MyLottery365PushActivity.this,
						getResources().getString(R.string.do_failed));
				dismissProgressDialog();
			}
		};
		showProgressDialog();
		// The payload was built before the dialog appears, so it reflects the tags at the moment
		// OK was pressed.
		getService().save365PushData(transactionHandler, param);
	}

	private void setBtnClickeable() {
		canSave = false;
		for (int i = 0; i < ivList.size(); i++) {
			// The first switch whose tag differs from its baseline enables saving. Example: dlt's
			// baseline is off and one tap makes its tag true, so canSave becomes true and the
			// button turns yellow; a second tap restores false and the normal style.
			if (toSaveList.get(ivList.get(i)) != (Boolean) ivList.get(i).getTag()) {
				canSave = true;
				break;
			}
		}
		if (canSave) {
			btn_ok.setBackgroundResource(R.drawable.btn_custom_yellow);
		} else {
			btn_ok.setBackgroundResource(R.drawable.btn_style_alert_dialog_button_normal);
		}
	}

	private void initBtnClikeable() {
		for (int i = 0; i < ivList.size(); i++) {
			// Takes the current tag of each switch as its new baseline value.
			toSaveList.put(ivList.get(i), (Boolean) ivList.get(i).getTag());
		}
		btn_ok.setBackgroundResource(R.drawable.btn_style_alert_dialog_button_normal);
	}

	/**
	 * Builds the payload by hand in a fixed key order: dlt, sfzc, ssq, 3d_sjh, gonggao, game. Each
	 * append closes the previous value and opens the next key; for example, only ssq on gives
	 * {"dlt":"0","sfzc":"0","ssq":"1","3d_sjh":"0","gonggao":"0","game":"0"}.
	 */
	private String buildJson() {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"dlt\":\"");
		if ((Boolean) iv_switch_dlt.getTag()) {
			sb.append("1\",\"sfzc\":\"");
		} else {
			sb.append("0\",\"sfzc\":\"");
		}
		if ((Boolean) iv_switch_sfc.getTag()) {
			sb.append("1\",\"ssq\":\"");
		} else {
			sb.append("0\",\"ssq\":\"");
		}
		// As a side effect, the ssq switch is written to the local preference before the server
		// answers; saveSwitch restores the old value on failure.
		if ((Boolean) iv_switch_ssq.getTag()) {
			sb.append("1\",\"3d_sjh\":\"");
			PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,
					"key_push_stop_flag", true);
		} else {
			sb.append("0\",\"3d_sjh\":\"");
			PreferencesSaver.setBooleanAttr(MyLottery365PushActivity.this,
					"key_push_stop_flag", false);
		}
		if ((Boolean) iv_switch_fc3d.getTag()) {
			sb.append("1\",\"gonggao\":\"");
		} else {
			sb.append("0\",\"gonggao\":\"");
		}
		if ((Boolean) iv_switch_gg.getTag()) {
			sb.append("1\",\"game\":\"");
		} else {
			sb.append("0\",\"game\":\"");
		}
		if ((Boolean) iv_switch_yx.getTag()) {
			sb.append("1\"}");
		} else {
			sb.append("0\"}");
		}
		return sb.toString();
	}
}

/*
 * Shows the result of a slot machine play, passed in as a serialized PlayResultInfo under
 * "playResultInfo". The play type chooses the buttons: a logged-in play gets one continue button
 * that closes the screen, and a trial play also gets a login button that opens LoginActivity and
 * closes. Win levels 2 and 3 show the win art and render the prize as a row of digit images
 * followed by a currency logo. Any other level shows the lose art.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.PlayResultInfo;

import java.util.ArrayList;

public class SlotResultAct extends Activity {

	private ImageView iv_slot_result_img;
	private LinearLayout main_bg;
	private PlayResultInfo info;
	private TextView alert_message_caijin_tv;
	private TextView center_caijin_tv;
	private TextView got_caijin_alert_tv;
	private Button left_bt, right_bt;
	private ImageView result_alert_message_iv;
	private String playType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, views and data are all set up before super.onCreate is called.
		init();
		super.onCreate(savedInstanceState);
	}

	private void init() {
		loadViewLayout();
		findViewById();
		initData();
	}

	private void loadViewLayout() {
		setContentView(R.layout.act_slot_result);
	}

	private void findViewById() {
		iv_slot_result_img = (ImageView) findViewById(R.id.iv_slot_result_img);
		main_bg = (LinearLayout) findViewById(R.id.main_bg);
		alert_message_caijin_tv = (TextView) findViewById(R.id.alert_message_caijin_tv);
		result_alert_message_iv = (ImageView) findViewById(R.id.result_alert_message_iv);
		center_caijin_tv = (TextView) findViewById(R.id.caijin_tv);
		got_caijin_alert_tv = (TextView) findViewById(R.id.got_caijin_alert_tv);
		got_caijin_alert_tv.setVisibility(View.GONE);
		left_bt = (Button) findViewById(R.id.left_bt);
		right_bt = (Button) findViewById(R.id.right_bt);
	}

	private void initData() {
		info = (PlayResultInfo) getIntent().getSerializableExtra(
				"playResultInfo");
		// info must be present, since its play type is read at once. A type matching neither
		// constant leaves both buttons as the layout defines them.
		playType = info.getPlayType();
		if (playType.equals(SlotMachineAct.PLAY_TYPE_LOGIN)) {
			// 已登录
			left_bt.setVisibility(View.GONE);
			right_bt.setVisibility(View.VISIBLE);
			right_bt.setBackgroundResource(R.drawable.btn_slot_continue_play);
			right_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SlotResultAct.this.finish();
				}
			});
		} else if (playType.equals(SlotMachineAct.PLAY_TYPE_TEST)) {
			// 未登录试玩
			left_bt.setVisibility(View.VISIBLE);
			right_bt.setVisibility(View.VISIBLE);
			left_bt.setBackgroundResource(R.drawable.btn_slot_login);
			left_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(SlotResultAct.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			right_bt.setBackgroundResource(R.drawable.btn_slot_continue_test);
			right_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SlotResultAct.this.finish();
				}
			});

		}

		// The win level arrives as a string, and a non-numeric value makes parseInt throw.
		int winLevel = Integer.parseInt(info.getWinLevel());
		// 中奖背景
		if (winLevel == 2 || winLevel == 3) {
			if (playType.equals(SlotMachineAct.PLAY_TYPE_TEST)) {
				result_alert_message_iv
						.setImageResource(R.drawable.test_play_alert_message);
			} else if (playType.equals(SlotMachineAct.PLAY_TYPE_LOGIN)) {
				got_caijin_alert_tv.setVisibility(View.VISIBLE);
				result_alert_message_iv
						.setImageResource(R.drawable.win_alert_message);
			}
			iv_slot_result_img.setBackgroundResource(R.drawable.win_logo);
			ArrayList<String> list = getList(info.getPrizeLevel());
			CharSequence charSequence = getCharSequence(list);
			center_caijin_tv.setText(charSequence);
			// LinkMovementMethod is set on the text built from image spans.
			center_caijin_tv.setMovementMethod(LinkMovementMethod.getInstance());
			alert_message_caijin_tv.setText(info.getPrizeLevel() + "");
		} else {
			iv_slot_result_img.setBackgroundResource(R.drawable.lose_logo);
			alert_message_caijin_tv.setVisibility(View.GONE);
			result_alert_message_iv
					.setImageResource(R.drawable.lose_alert_message);
		}
		iv_slot_result_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one drawable name per character of the prize plus the currency logo. For example,
	 * "50" gives slot_number_5, slot_number_0, rmb_logo.
	 */
	private ArrayList<String> getList(String prizeLevel) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < prizeLevel.length(); i++) {
			list.add("slot_number_" + prizeLevel.substring(i, i + 1));
		}
		list.add("rmb_logo");
		return list;
	}

	@Override
	protected void onDestroy() {
		// Releases the result image's animation and drawing cache before the view reference is
		// dropped.
		iv_slot_result_img.clearAnimation();
		iv_slot_result_img.destroyDrawingCache();
		iv_slot_result_img = null;

		super.onDestroy();
	}

	/**
	 * 将 drawable 名称列表拼成图片文本，图片缩小为原尺寸的 1/1.3
	 */
	public CharSequence getCharSequence(ArrayList<String> list) {
		try {
			String text = "";
			for (int i = 0; i < list.size(); i++) {
				int id = getResourceId(list.get(i));
				// The src of each tag holds the numeric resource id, which the ImageGetter parses
				// back. A name that resolves to 0 makes getDrawable throw, and the catch then
				// returns an empty string for the whole text.
				String temp = "<img src='" + id + "'/>";
				text += temp;
			}

			return Html.fromHtml(text, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					int iSource = Integer.parseInt(source);
					Drawable d = getResources().getDrawable(iSource);
					// Scales each image down by 1.3, e.g. a 130×65 drawable is drawn at 100×50.
					d.setBounds(
							0,
							0,
							(int) (d.getIntrinsicWidth() / 1.3),
							(int) (d.getIntrinsicHeight() / 1.3));
					return d;
				}
			}, null);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 按名称查找 drawable 资源 id，出错时返回 0
	 */
	private int getResourceId(String name) {
		try {
			return getResources().getIdentifier(name, "drawable",
					getPackageName());
		} catch (Exception e) {
			return 0;
		}
	}
}

/*
 * Shows the outcome of one slot-machine play, described by the PlayResultInfo passed as the
 * "playResultInfo" extra. The play type decides which buttons appear and where they lead, and the
 * win level decides between the win and lose images. For a win, the prize amount is drawn as a row
 * of digit images followed by a currency logo. The row is built by turning each character into a
 * drawable name, then into HTML img tags that carry resource ids, which an ImageGetter loads and
 * scales.
 */
package com.soldaro.pay.activity;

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

import com.soldaro.newlottery.serializable.PlayResultInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class SlotResultAct extends Activity {
    private PlayResultInfo info;
    private LinearLayout main_bg;

    private ImageView result_alert_message_iv;
    private ImageView iv_slot_result_img;

    private String playType = "";

    private TextView alert_message_caijin_tv;
    private TextView center_caijin_tv;
    private TextView got_caijin_alert_tv;

    private Button left_bt;
    private Button right_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        iv_slot_result_img = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_slot_result_img);
        main_bg = (LinearLayout) findViewById(com.telsaren.lottery.R.id.main_bg);
        alert_message_caijin_tv = (TextView) findViewById(com.telsaren.lottery.R.id.alert_message_caijin_tv);
        result_alert_message_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.result_alert_message_iv);
        center_caijin_tv = (TextView) findViewById(com.telsaren.lottery.R.id.caijin_tv);
        got_caijin_alert_tv = (TextView) findViewById(com.telsaren.lottery.R.id.got_caijin_alert_tv);
        got_caijin_alert_tv.setVisibility(View.GONE);

        left_bt = (Button) findViewById(com.telsaren.lottery.R.id.left_bt);
        right_bt = (Button) findViewById(com.telsaren.lottery.R.id.right_bt);
    }

    private void initData() {
        Intent intent = getIntent();
        // initData assumes the extra is present; its play type and win level are both dereferenced
        // below.
        info = (PlayResultInfo) intent.getSerializableExtra("playResultInfo");
        playType = info.getPlayType();
        // A login play shows only a continue button that closes the screen. A test play adds a
        // left button that opens LoginActivity and closes this screen. Any other play type leaves
        // both buttons as the layout defines them.
        if (playType.equals(SlotMachineAct.PLAY_TYPE_LOGIN)) {
            left_bt.setVisibility(View.GONE);
            right_bt.setVisibility(View.VISIBLE);
            right_bt.setBackgroundResource(R.drawable.btn_slot_continue_play);
            right_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (playType.equals(SlotMachineAct.PLAY_TYPE_TEST)) {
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
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The win level arrives as a string, and parseInt throws if it is not a plain integer.
        int winLevel = Integer.parseInt(info.getWinLevel());

        // Only levels 2 and 3 count as wins; every other value takes the lose branch.
        if (winLevel == 2 || winLevel == 3) {// 中奖
            if (playType.equals(SlotMachineAct.PLAY_TYPE_TEST)) {
                result_alert_message_iv
                        .setImageResource(R.drawable.test_play_alert_message);
            } else if (playType.equals(SlotMachineAct.PLAY_TYPE_LOGIN)) {
                // The extra prize notice appears only for a login play; a test win shows the test
                // message image instead.
                got_caijin_alert_tv.setVisibility(View.VISIBLE);
                result_alert_message_iv
                        .setImageResource(R.drawable.win_alert_message);
            }
            iv_slot_result_img.setBackgroundResource(R.drawable.win_logo);
            ArrayList<String> caijinList = getList(info.getPrizeLevel());
            CharSequence chars = getCharSequence(caijinList);

            center_caijin_tv.setText(chars);
            center_caijin_tv.setMovementMethod(LinkMovementMethod.getInstance());
            alert_message_caijin_tv.setText("" + info.getPrizeLevel());
        } else {// 没中奖
            iv_slot_result_img.setBackgroundResource(R.drawable.lose_logo);
            alert_message_caijin_tv.setVisibility(View.GONE);
            result_alert_message_iv
                    .setImageResource(R.drawable.lose_alert_message);
        }
        iv_slot_result_img.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each character of the prize text to a drawable name and appends the currency logo. For
     * example, "58" gives slot_number_5, slot_number_8 and rmb_logo. An empty string gives only
     * rmb_logo.
     */
    private ArrayList<String> getList(String str) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < str.length(); i++) {
            list.add("slot_number_" + str.substring(i, i + 1));
        }
        list.add("rmb_logo");
        return list;
    }

    @Override
    protected void onDestroy() {
        // Drops the image view's animation and drawing cache and clears the reference before the
        // activity is destroyed.
        iv_slot_result_img.clearAnimation();
        iv_slot_result_img.destroyDrawingCache();
        iv_slot_result_img = null;
        super.onDestroy();
    }

    /**
     * Concatenates one img tag per name, with the numeric resource id as src. The image getter
     * parses that id back and shrinks each drawable by 1.3. For example, a 65 by 65 image gets
     * bounds of 50 by 50. Any exception while building or loading returns an empty string.
     */
    public CharSequence getCharSequence(ArrayList<String> list) {
        String imageText = "";
        try {

            for (int i = 0; i < list.size(); i++) {

                String resId = "<img src='" + getResourceId(list.get(i))
                        + "'/>";
                imageText += resId;

            }

            return Html.fromHtml(imageText, new Html.ImageGetter() {

                public Drawable getDrawable(String source) {

                    int id = Integer.parseInt(source);

                    Drawable d = getResources().getDrawable(id);
                    double resWidth = d.getIntrinsicWidth() / 1.3;
                    double resHeight = d.getIntrinsicHeight() / 1.3;
                    d.setBounds(0, 0, (int) resWidth, (int) resHeight);

                    return d;

                }

            }, null);

        } catch (Exception e) {
            return "";
        }

    }

    /**
     * getIdentifier yields 0 for a name with no drawable, and the catch also falls back to 0.
     * Loading id 0 in the image getter then throws, so getCharSequence falls back to its empty
     * result.
     */
    private int getResourceId(String str) {
        int resId = 0;
        try {

            resId = getResources().getIdentifier(str, "drawable",
                    getPackageName());

        } catch (Exception e) {
            resId = 0;
        }
        return resId;
    }
}

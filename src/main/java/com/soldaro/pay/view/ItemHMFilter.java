/*
 * A titled group of six toggle buttons that acts as a single-choice filter and remembers its
 * choice between uses. setTitleAndButton must run after construction. It restores the saved index
 * for the title from PreferencesSaver and gives one button to each label. It also installs
 * listeners that keep one button checked and write the new index back under the same title key.
 * numberi holds the chosen index and is read through getNumberi.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class ItemHMFilter extends LinearLayout {

    private Context context;
    private MToggleButton button1;
    private MToggleButton button2;
    private MToggleButton button3;
    private MToggleButton button4;
    private MToggleButton button5;
    private MToggleButton button6;
    private TextView title;
    /**
     * Index of the selected button in the buttons list. It starts at 0, matching the default where
     * button1 is checked.
     */
    private int numberi = 0;
    /**
     * Holds the same six buttons as the fields, in order, so a list index equals the number stored
     * in preferences.
     */
    ArrayList<MToggleButton> buttons = new ArrayList<MToggleButton>();

    public ItemHMFilter(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.item_hm_filter_dailog, this, true);
        initView();
    }

    public ItemHMFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.item_hm_filter_dailog, this, true);
        initView();
    }


    public int getNumberi() {
        return numberi;
    }

    private void initView() {
        this.title = (TextView) findViewById(qiu.niorgai.R.id.title);
        this.button1 = (MToggleButton) findViewById(com.telsaren.lottery.R.id.toggleButton1);
        this.buttons.add(this.button1);
        this.button2 = (MToggleButton) findViewById(com.telsaren.lottery.R.id.toggleButton2);
        this.buttons.add(this.button2);
        this.button3 = (MToggleButton) findViewById(com.telsaren.lottery.R.id.toggleButton3);
        this.buttons.add(this.button3);
        this.button4 = (MToggleButton) findViewById(com.telsaren.lottery.R.id.toggleButton4);
        this.buttons.add(this.button4);
        this.button5 = (MToggleButton) findViewById(com.telsaren.lottery.R.id.toggleButton5);
        this.buttons.add(this.button5);
        this.button6 = (MToggleButton) findViewById(com.telsaren.lottery.R.id.toggleButton6);
        this.buttons.add(this.button6);
    }

    /**
     * A label list longer than six makes this.buttons.get(i) throw IndexOutOfBoundsException. The
     * parameter buttons shadows the field, so inside the listener buttons means the label list and
     * ItemHMFilter.this.buttons means the views.
     */
    public void setTitleAndButton(String mTitle, final ArrayList<String> buttons) {
        if (!TextUtils.isEmpty(mTitle))
            this.title.setText("" + mTitle);
        // The preferences key is the title text; a null title becomes the key "null" through
        // string concatenation. The stored value is the index as text, so "2" checks button3 and
        // sets numberi to 2, and a value matching no index checks nothing.
        String numberii = PreferencesSaver.getStringAttr(context, "" + mTitle);
        if (!TextUtils.isEmpty(numberii)) {
            for (int i = 0; i < this.buttons.size(); i++) {
                if (numberii.equals("" + i)) {
                    this.buttons.get(i).setmChecked(true);
                    this.buttons.get(i).setChecked(true);
                    this.buttons.get(i).setTextColor(0xFFFF6D00);
                    numberi = i;
                }
            }
        } else {
            // With nothing saved, button1 is shown as chosen, but nothing is written to
            // preferences until the user taps.
            this.button1.setmChecked(true);
            this.button1.setChecked(true);
            this.button1.setTextColor(0xFFFF6D00);
        }
        for (int i = 0; i < buttons.size(); i++) {
            this.buttons.get(i).setText("" + buttons.get(i));
            this.buttons.get(i).setTextOff("" + buttons.get(i));
            this.buttons.get(i).setTextOn("" + buttons.get(i));
            this.buttons.get(i).setVisibility(View.VISIBLE);
            // Copies the loop index into a final local so each listener keeps its own button's
            // index.
            final int tempi = i;
            this.buttons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                    if (isChecked) {
                        // Clears every labelled button, the tapped one included. mChecked is
                        // cleared before setChecked(false) so the unchecked branch of their
                        // listeners does not check them back. The tapped button is then checked
                        // and coloured, and its index saved.
                        for (int j = 0; j < buttons.size(); j++) {
                            ItemHMFilter.this.buttons.get(j).setmChecked(
                                    false);
                            ItemHMFilter.this.buttons.get(j).setChecked(false);
                            ItemHMFilter.this.buttons.get(j).setTextColor(0xFFBABABA);
                        }
                        ItemHMFilter.this.buttons.get(tempi).setmChecked(true);
                        ItemHMFilter.this.buttons.get(tempi).setChecked(true);
                        btn.setTextColor(0xFFFF6D00);
                        numberi = tempi;
                        PreferencesSaver.setStringAttr(context, "" + mTitle, "" + numberi);

                    } else {
                        // A tap on the button that is already chosen unchecks it. Its mChecked
                        // flag is still set, so it is checked again and the group never ends up
                        // with no choice.
                        if (ItemHMFilter.this.buttons.get(tempi).ismChecked()) {
                            ItemHMFilter.this.buttons.get(tempi).setChecked(true);
                            btn.setTextColor(0xFFFF6D00);
                        }

                    }
                }
            });

        }
    }


    public MToggleButton getButton1() {
        return this.button1;
    }

    public MToggleButton getButton2() {
        return this.button2;
    }

    public MToggleButton getButton3() {
        return this.button3;
    }

    public MToggleButton getButton4() {
        return this.button4;
    }

    public MToggleButton getButton5() {
        return this.button5;
    }

    public MToggleButton getButton6() {
        return this.button6;
    }

    public TextView getTitle() {
        return this.title;
    }
}

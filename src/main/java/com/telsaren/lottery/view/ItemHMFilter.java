/*
 * Shows a title over up to six toggle buttons that act as a single choice, and remembers the
 * chosen index for each title. The constructor inflates the layout and collects the six buttons,
 * in order, into buttons. setTitleAndButton then labels the buttons and restores the saved choice
 * from PreferencesSaver, using the title as the key. It also attaches listeners that uncheck the
 * other labelled buttons, update numberi and save the new index. getNumberi returns the current
 * choice.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

public class ItemHMFilter extends LinearLayout {

    private MToggleButton button1;
    private MToggleButton button2;
    private MToggleButton button3;
    private MToggleButton button4;
    private MToggleButton button5;
    private MToggleButton button6;
    private TextView title;
    /**
     * Index of the chosen button within buttons. It stays 0 until a saved index is restored or a
     * button is checked.
     */
    private int numberi =0;
    /**
     * Holds button1 to button6 in that order, so list position i is the index that is stored in
     * preferences and returned by getNumberi.
     */
    ArrayList<MToggleButton> buttons = new ArrayList<MToggleButton>();
    private Context context;

    public int getNumberi() {
        return numberi;
    }

    public ItemHMFilter(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_hm_filter_dailog, this, true);
        initView();
    }

    public ItemHMFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_hm_filter_dailog, this, true);
        initView();
    }

    /**
     * The add order here fixes each button's index, so reordering it changes what saved indexes
     * mean.
     */
    private void initView(){
        title = (TextView) findViewById(R.id.title);
        button1 = (MToggleButton) findViewById(R.id.toggleButton1);
        buttons.add(button1);
        button2 = (MToggleButton) findViewById(R.id.toggleButton2);
        buttons.add(button2);
        button3 = (MToggleButton) findViewById(R.id.toggleButton3);
        buttons.add(button3);
        button4 = (MToggleButton) findViewById(R.id.toggleButton4);
        buttons.add(button4);
        button5 = (MToggleButton) findViewById(R.id.toggleButton5);
        buttons.add(button5);
        button6 = (MToggleButton) findViewById(R.id.toggleButton6);
        buttons.add(button6);

    }

    /**
     * buttonString must have at most six entries, because entry i is written through
     * buttons.get(i). Only the first buttonString.size() buttons get text, visibility and a
     * listener.
     */
    public void setTitleAndButton(final String mTitle, final ArrayList<String> buttonString){
        if(!TextUtils.isEmpty(mTitle)){
             title.setText(""+mTitle);
        }
        // The preference key is the title text, so two rows with the same title share one saved
        // choice. A null title becomes the key "null".
        String stringAttr = PreferencesSaver.getStringAttr(context,""+mTitle);
        if(!TextUtils.isEmpty(stringAttr)){
            // The stored value is the decimal index, so "3" matches i = 3 and selects button4.
            for (int i=0;i<buttons.size();i++){
                if(stringAttr.equals(""+i)){
                    buttons.get(i).setmChecked(true);
                    buttons.get(i).setChecked(true);
                    buttons.get(i).setTextColor(0xFFFF6D00);
                    numberi = i;
                }
            }
        } else {
            // With no saved choice the first button is shown as chosen, which matches the default
            // numberi of 0.
            button1.setmChecked(true);
            button1.setChecked(true);
            button1.setTextColor(0xFFFF6D00);
        }
        for (int i=0;i<buttonString.size();i++){
            buttons.get(i).setText(""+buttonString.get(i));
            buttons.get(i).setTextOff(""+buttonString.get(i));
            buttons.get(i).setTextOn(""+buttonString.get(i));
            buttons.get(i).setVisibility(VISIBLE);
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            buttons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked/* 表示切换的按钮的状态*/) {
                    //当被切换按钮的选中或者非选中变化的时候 在此处添加相应的处理代码
                    if (isChecked) {
                        //如果该按钮选中
                        //将所有按钮转为未选中
                        for (int j=0;j<buttonString.size();j++){
                            // mChecked is cleared before setChecked(false). If a button's own
                            // listener then fires with isChecked false, the ismChecked test below
                            // sees it as unselected and does not check it again.
                            buttons.get(j).setmChecked(false);
                            buttons.get(j).setChecked(false);
                            buttons.get(j).setTextColor(0xFFBABABA);
                        }
                        //让该对应的按钮为选中
                        buttons.get(position).setmChecked(true);
                        buttons.get(position).setChecked(true);
                        buttonView.setTextColor(0xFFFF6D00);
                        numberi = position;
                        // Saving on every selection means the next setTitleAndButton call with the
                        // same title restores this index.
                        PreferencesSaver.setStringAttr(context,""+mTitle,""+numberi);
                    } else {
                        //如果该按钮未被选中
                        if(buttons.get(position).ismChecked()){
                            buttons.get(position).setChecked(true);
                            buttonView.setTextColor(0xFFFF6D00);
                        }
                    }
                }
            });
        }

    }

    public MToggleButton getButton1() {
        return button1;
    }

    public MToggleButton getButton2() {
        return button2;
    }

    public MToggleButton getButton3() {
        return button3;
    }

    public MToggleButton getButton4() {
        return button4;
    }

    public MToggleButton getButton5() {
        return button5;
    }

    public MToggleButton getButton6() {
        return button6;
    }

    public TextView getTitle() {
        return title;
    }
}

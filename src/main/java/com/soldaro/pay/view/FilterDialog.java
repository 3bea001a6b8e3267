/*
 * Shows a filter dialog with three option groups. Each group is an ItemHMFilter placed in one of
 * three RelativeLayout slots of the inflated layout and given a title and a list of option labels.
 * onCreate inflates the layout and then calls init, so the views and the itemHMFilter fields stay
 * null until the dialog is first created. Pressing OK builds a list with one entry per group,
 * taken from each group's getNumberi value in group order. It passes that list to the OkListener
 * set through setOklistener and then dismisses; Cancel only dismisses. Touch listeners on both
 * buttons swap their pressed look and set buttonStateFlag, which the scroll view listener reads to
 * decide whether to forward release events.
 */
package com.soldaro.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldaro.pay.R;

import java.util.ArrayList;

/**
 * 筛选对话框
 */
public class FilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Group titles, kept static so the static getters below can return them without an instance;
     * init passes each one to setTitleAndButton.
     */
    private static String bmlx = "保密类型";
    private static String bd = "保 底";
    private static String tc = "提 成";
    private    Context mContext;
    private    ItemHMFilter itemHMFilter1;
    private ItemHMFilter itemHMFilter2;
    private ItemHMFilter itemHMFilter3;
    OkListener oklistener;
    boolean buttonStateFlag = false;//ok或者取消按钮按下的状态
    ArrayList<String> filterNumber;//筛选项的选中项列表
    /**
     * Static, so one value is shared by every FilterDialog and outlives any single dialog; here
     * only its own getter and setter use it.
     */
    private static boolean clearflag = true;

    public static boolean isClearflag() {
        return clearflag;
    }

    public static void setClearflag(boolean clearflag) {
        FilterDialog.clearflag = clearflag;
    }

    /**
     * Option labels for the three groups, filled in init. As instance fields they start empty for
     * every new dialog.
     */
    ArrayList<String> bmlxs = new ArrayList<>();
    ArrayList<String> bds = new ArrayList<>();
    ArrayList<String> tcs = new ArrayList<>();


    public static String getBmlx() {
        return bmlx;
    }

    public static String getBd() {
        return bd;
    }
    public static String getTc() {
        return tc;
    }

    /**
     * The context is kept because init needs it to create the three ItemHMFilter views.
     */
    public FilterDialog(Context context) {
        super(context);
        mContext = context;
    }

    public FilterDialog(Context context, int theme) {
        super(context, theme);
        mContext=context;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init finds every view by id.
        setContentView(R.layout.hm_filter_dailog);
        init();

    }

    private void init() {
        final TextView ok= (TextView) findViewById(com.telsaren.lottery.R.id.bt_hm_ok);
        final TextView cancle= (TextView) findViewById(com.telsaren.lottery.R.id.bt_hm_cancle);
        ScrollView scrollView = (ScrollView) findViewById(com.telsaren.lottery.R.id.sv_hm);
        final LinearLayout linearLayout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_hm_dailog);
        RelativeLayout v_includ1= (RelativeLayout) findViewById(com.telsaren.lottery.R.id.v_includ1);
        RelativeLayout v_includ2= (RelativeLayout)findViewById(com.telsaren.lottery.R.id.v_includ2);
        RelativeLayout v_includ3= (RelativeLayout)findViewById(com.telsaren.lottery.R.id.v_includ3);

        itemHMFilter1 = new ItemHMFilter(mContext);
        itemHMFilter2 = new ItemHMFilter(mContext);
        itemHMFilter3 = new ItemHMFilter(mContext);
        v_includ1.addView(itemHMFilter1);
        v_includ2.addView(itemHMFilter2);
        v_includ3.addView(itemHMFilter3);
        // All three lists are refilled whenever any of them is empty, so a partly filled set is
        // never shown. A repeated init on an already filled dialog skips this block and adds no
        // duplicates. With the labels below the groups get 5, 4 and 2 options.
        if(bmlxs.size() == 0 || bds.size() == 0 || tcs.size() == 0 ){
            bmlxs.clear();
            bds.clear();
            tcs.clear();
            //三个筛选项列表都清空后重新填充，防止重复
            bmlxs.add("不 限");
            bmlxs.add("公 开");
            bmlxs.add("保 密");
            bmlxs.add("跟单公开");
            bmlxs.add("截至公开");
            bds.add("不 限");
            bds.add("全额保底");
            bds.add("99%-31%");
            bds.add("30%以下");
            tcs.add("不 限");
            tcs.add("无提成");
        }
        itemHMFilter1.setTitleAndButton(bmlx, bmlxs);
        itemHMFilter2.setTitleAndButton(bd, bds);
        itemHMFilter3.setTitleAndButton(tc, tcs);
        // A new list is made here and again on each OK press, which fills it with three entries.
        filterNumber = new ArrayList<>();
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);

        // Returning false leaves the event unconsumed, so normal click handling still runs and
        // onClick receives the press.
        ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        ok.setBackgroundResource(R.drawable.hm_dailog_rightr_selected);
                        ok.setTextColor(Color.WHITE);
                        // Marks a button as held, so the scroll view listener knows to forward the
                        // release.
                        buttonStateFlag = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        ok.setBackgroundResource(R.drawable.hm_dailog_rightr);
                        ok.setTextColor(0xFF2281f7);
                        buttonStateFlag = false;
                        break;
                }
                return false;
            }
        });

        // Works like the OK listener but uses the left-side drawables.
        cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        cancle.setBackgroundResource(R.drawable.hm_dailog_leftr_selected);
                        cancle.setTextColor(Color.WHITE);
                        buttonStateFlag = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        cancle.setBackgroundResource(R.drawable.hm_dailog_leftr);
                        cancle.setTextColor(0xFF2281f7);
                        buttonStateFlag = false;
                        break;
                }
                return false;
            }
        });


        //滑动事件监听
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release is handled. Returning false lets the scroll view process every
                // event as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //按钮处于按下状态时，将抬起事件分发给所有子view
                    if(buttonStateFlag){
                        for (int i =0;i<linearLayout.getChildCount();i++){
                            linearLayout.getChildAt(i).dispatchTouchEvent(event);
                        }
                    }
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.telsaren.lottery.R.id.bt_hm_ok:
                // Entries follow group order: index 0 is the first group, 1 the second and 2 the
                // third. Each value is turned into text by string concatenation.
                filterNumber = new ArrayList<>();
                filterNumber.add(""+itemHMFilter1.getNumberi());
                filterNumber.add(""+itemHMFilter2.getNumberi());
                filterNumber.add(""+itemHMFilter3.getNumberi());
                // okClick is called with no null check, so setOklistener must be called before OK
                // can be pressed. The listener runs before the dialog is dismissed.
                oklistener.okClick(filterNumber);
                dismiss();
                break;
            case com.telsaren.lottery.R.id.bt_hm_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Callback that receives the three-entry list built in onClick.
     */
    public interface OkListener{
        void okClick(ArrayList<String> numberList);
    }

    public void setOklistener(OkListener onClickListener) {
        oklistener = onClickListener;
    }




}

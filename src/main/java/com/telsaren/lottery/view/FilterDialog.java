/*
 * Shows a dialog with three option groups made of ItemHMFilter views, each with a title and a list
 * of button labels, and reports the choice through OkListener. onCreate inflates the layout, then
 * init builds the groups, fills the label lists and wires the buttons. Touch listeners on the OK
 * and cancel buttons change their look while pressed. A ScrollView listener forwards an up event
 * so that a button still marked pressed can reset. Tapping OK collects one value per group, in
 * group order, and passes them to the listener before dismissing, so setOklistener must be called
 * before that tap.
 */
package com.telsaren.lottery.view;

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

import com.telsaren.lottery.R;

import java.util.ArrayList;

public class FilterDialog extends Dialog implements View.OnClickListener {

    private ItemHMFilter itemHMFilter1;
    private ItemHMFilter itemHMFilter2;
    private ItemHMFilter itemHMFilter3;
    private Context mContext;
    OkListener oklistener;
    /**
     * The group titles are static, so the getters below return them without an instance, and init
     * gives the same strings to the three groups.
     */
    private static String bmlx = "保密类型";
    private static String bd = "保 底";
    private static String tc = "提 成";
    /**
     * Set true on ACTION_DOWN on either button and false on its ACTION_UP, so the ScrollView
     * listener can tell that a press has not yet seen its up event.
     */
    boolean buttonStateFlag = false;

    ArrayList<String> bmlxs = new ArrayList<>();
    ArrayList<String> bds = new ArrayList<>();
    ArrayList<String> tcs = new ArrayList<>();
    ArrayList<String> filterNumber;
    /**
     * Static, so every FilterDialog shares one value and it survives after a dialog closes; it
     * starts true and inside this class only setClearflag assigns it.
     */
    private static boolean clearflag = true;

    public FilterDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public FilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public static String getBmlx() {
        return bmlx;
    }

    public static String getBd() {
        return bd;
    }

    public static String getTc() {
        return tc;
    }

    public static boolean isClearflag() {
        return clearflag;
    }

    public static void setClearflag(boolean c) {
        clearflag = c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_filter_dailog);
        init();
    }

    private void init() {
        final TextView ok = (TextView) findViewById(R.id.bt_hm_ok);
        final TextView cancle = (TextView) findViewById(R.id.bt_hm_cancle);
        final ScrollView sv = (ScrollView) findViewById(R.id.sv_hm);

        final LinearLayout ll = ((LinearLayout) findViewById(R.id.ll_hm_dailog));

        RelativeLayout v_includ1 = (RelativeLayout) findViewById(R.id.v_includ1);
        RelativeLayout v_includ2 = (RelativeLayout) findViewById(R.id.v_includ2);
        RelativeLayout v_includ3 = (RelativeLayout) findViewById(R.id.v_includ3);
        itemHMFilter1 = new ItemHMFilter(mContext);
        itemHMFilter2 = new ItemHMFilter(mContext);
        itemHMFilter3 = new ItemHMFilter(mContext);
        v_includ1.addView(itemHMFilter1);
        v_includ2.addView(itemHMFilter2);
        v_includ3.addView(itemHMFilter3);

        // The lists are instance fields, so they start empty for each dialog. Clearing all three
        // before adding keeps a group from holding duplicates if only one or two of the lists were
        // empty. The groups get five, four and two labels.
        if (bmlxs.size() == 0 || bds.size() == 0 || tcs.size() == 0) {
            bmlxs.clear();
            bds.clear();
            tcs.clear();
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
        filterNumber = new ArrayList<>();
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // ok,cancle TextView背景选中事件
        ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        ok.setBackgroundResource(R.drawable.hm_dailog_rightr_selected);
                        ok.setTextColor(Color.WHITE);
                        buttonStateFlag = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        ok.setBackgroundResource(R.drawable.hm_dailog_rightr);
                        ok.setTextColor(0xff2281f7);
                        buttonStateFlag = false;
                        break;
                }
                // Returning false leaves the event to the button's own handling, so the click
                // listener registered above still fires after the highlight changes.
                return false;
            }
        });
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
                        cancle.setTextColor(0xff2281f7);
                        buttonStateFlag = false;
                        break;
                }
                return false;
            }
        });
        // ScrollView 事件分发
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    // An up event is forwarded only while a button is still marked pressed. It
                    // goes to every direct child of ll, which gives that button a chance to run
                    // its ACTION_UP branch and restore its look. Returning false keeps the
                    // ScrollView's own scrolling.
                    case MotionEvent.ACTION_UP:
                        if(buttonStateFlag){
                            int indexNum = ll.getChildCount();

                            for (int i=0;i<indexNum;i++){
                                View view = ll.getChildAt(i);
                                view.dispatchTouchEvent(event);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_hm_ok:
                // A new list is built each time, so a list handed to the listener earlier is not
                // changed by a later tap. Values follow group order: if the three getNumberi calls
                // return 0, 2 and 1, the listener gets ["0", "2", "1"].
                filterNumber = new ArrayList<>();
                filterNumber.add(itemHMFilter1.getNumberi() + "");
                filterNumber.add(itemHMFilter2.getNumberi() + "");
                filterNumber.add(itemHMFilter3.getNumberi() + "");
                // The listener runs before dismiss, while the dialog is still showing.
                oklistener.okClick(filterNumber);
                dismiss();
                break;
            case R.id.bt_hm_cancle:
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setOklistener(OkListener oklistener) {
        this.oklistener = oklistener;
    }

    public interface OkListener {
        void okClick(ArrayList<String> string);
    }
}

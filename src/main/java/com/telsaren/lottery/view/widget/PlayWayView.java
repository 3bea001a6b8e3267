package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooser of play ways: one button per name, in rows, optionally split in two titled groups at
 * splitIndex (0: one group). A tap reports the button's id and name; tapping the play way already
 * selected reports a cancel.
 */
public class PlayWayView extends LinearLayout implements View.OnClickListener {
    public interface IPlayWayChangeCallBack {
        void playWayChange(boolean isCancel, int playWay, String name);
    }

    private final List<TextView> buttons = new ArrayList<TextView>();
    private String[] names;
    private int[] ids;
    private int selectIndex = -1;
    private IPlayWayChangeCallBack callBack;

    public PlayWayView(Context context) {
        this(context, null);
    }

    public PlayWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initView(int splitIndex, int count, String[] names, int[] ids) {
        init(splitIndex, count, names, null, ids, null, null, 3);
    }

    /** Happy-8 has many play ways, laid out in more columns. */
    public void initKl8View(int splitIndex, int count, String[] names, int[] ids) {
        init(splitIndex, count, names, null, ids, null, null, 4);
    }

    /** Two groups under the titles title1 (before splitIndex) and title2. */
    public void initView2(int splitIndex, int count, String[] names, int[] ids, String title1, String title2) {
        init(splitIndex, count, names, null, ids, title1, title2, 3);
    }

    /** Each button shows its name over a second line, e.g. the prize of the play way. */
    public void initView3(int count, String[] names, String[] subTexts, int[] ids) {
        init(0, count, names, subTexts, ids, null, null, 3);
    }

    private void init(int splitIndex, int count, String[] names, String[] subTexts, int[] ids,
                      String title1, String title2, int columns) {
        removeAllViews();
        buttons.clear();
        this.names = names;
        this.ids = ids;
        boolean split = splitIndex > 0 && splitIndex < count;
        addGroup(title1, 0, split ? splitIndex : count, subTexts, columns);
        if (split) {
            addGroup(title2, splitIndex, count, subTexts, columns);
        }
        setSelect(selectIndex);
    }

    private void addGroup(String title, int from, int to, String[] subTexts, int columns) {
        if (title != null) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            addView(tv);
        }
        LinearLayout row = null;
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.RED, Color.DKGRAY});
        for (int i = from; i < to; i++) {
            if ((i - from) % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(subTexts == null ? names[i] : names[i] + "\n" + subTexts[i]);
            tv.setTextColor(textColors);
            tv.setTag(i);
            tv.setOnClickListener(this);
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            buttons.add(tv);
        }
        for (int i = (to - from) % columns; i > 0 && i < columns; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    /** Marks the play way at this index of the names as selected. */
    public void setSelect(int index) {
        selectIndex = index;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(i == index);
        }
    }

    public void setOnPlayWayChangeListener(IPlayWayChangeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        boolean isCancel = index == selectIndex;
        setSelect(index);
        if (callBack != null) {
            callBack.playWayChange(isCancel, ids[index], names[index]);
        }
    }
}

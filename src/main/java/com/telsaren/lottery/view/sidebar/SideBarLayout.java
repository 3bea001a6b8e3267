package com.telsaren.lottery.view.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The index letters A..Z and # down the side of a list. Touching or sliding over a letter reports
 * it; the list reports back the letter of its first visible item, which is then marked.
 */
public class SideBarLayout extends LinearLayout {
    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }

    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnSideBarLayoutListener listener;
    private int selected = -1;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String word : WORDS) {
            TextView tv = new TextView(context);
            tv.setText(word);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / Math.max(getHeight(), 1) * WORDS.length);
        if (index >= 0 && index < WORDS.length && index != selected) {
            select(index);
            if (listener != null) {
                listener.onSideBarScrollUpdateItem(WORDS[index]);
            }
        }
        return true;
    }

    /** Marks the letter of the list's first visible item. */
    public void onItemScrollUpdateSideBarText(String word) {
        for (int i = 0; i < WORDS.length; i++) {
            if (WORDS[i].equals(word)) {
                select(i);
            }
        }
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.RED : Color.DKGRAY);
        }
    }
}

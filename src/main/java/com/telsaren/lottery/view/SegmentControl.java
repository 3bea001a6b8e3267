/*
 * Builds one equal-width TextView per text and marks the one at selectedIndex as selected,
 * colouring backgrounds and text from two optional ColorStateLists. Every change of texts or
 * colours runs through setSelectedIndex, which repaints all segments, so the colours follow the
 * current selection.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

/**
 * A row of segments (tabs) of which one is selected; a tap selects the segment and reports its
 * index. The texts come from setText or from the layout's texts attribute (separated by |).
 */
public class SegmentControl extends LinearLayout {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private ColorStateList colors;
    private ColorStateList textColors;
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = ta.getString(R.styleable.SegmentControl_texts);
        ta.recycle();
        // the selected segment stands out until the screen sets its own colours
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.RED, Color.DKGRAY});
        if (texts != null) {
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // split between every character.
            setText(texts.split("\\|"));
        }
    }

    public void setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(texts[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener runs, so the listener already sees
                    // the new selected state.
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every segment an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection when it still exists: index 2 with the texts replaced by
        // two new ones falls back to 0.
        setSelectedIndex(selectedIndex < texts.length ? selectedIndex : 0);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == index);
            // An unselected segment gets an empty state set, which matches only entries that
            // require no states.
            int[] state = i == index ? new int[]{android.R.attr.state_selected} : new int[]{};
            // With no background list set, the backgrounds are left as they are.
            if (colors != null) {
                tv.setBackgroundColor(colors.getColorForState(state, Color.TRANSPARENT));
            }
            if (textColors != null) {
                tv.setTextColor(textColors.getColorForState(state, Color.BLACK));
            }
        }
    }

    /** Segment background colours for the selected and the normal state. */
    public void setColors(ColorStateList colors) {
        this.colors = colors;
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedTextColors(ColorStateList textColors) {
        this.textColors = textColors;
        setSelectedIndex(selectedIndex);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}

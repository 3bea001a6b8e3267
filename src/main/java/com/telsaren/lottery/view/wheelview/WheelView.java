/*
 * Maps an adapter's items to the displayed strings of a number picker, so the picker's value is
 * the item index. getCurrentItem and setCurrentItem just read and write that value.
 */
package com.telsaren.lottery.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.telsaren.newlottery.client.ListWheelAdapter;

/**
 * A wheel to pick one of a list of texts (periods, factors), shown as the platform's number
 * picker.
 */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListWheelAdapter adapter) {
        int count = adapter.getItemsCount();
        // The array has at least one slot, so an empty adapter shows a single blank entry; when
        // items exist, the loop overwrites entry 0.
        String[] items = new String[Math.max(count, 1)];
        items[0] = "";
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        // The old strings are dropped before the range changes, so the picker never pairs an old,
        // shorter array with the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        // No wrapping: the wheel stops at the first and the last item.
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}

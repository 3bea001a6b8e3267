/*
 * Holds a target view. When initDateTimePicker is called, it fills a horizontal row with three
 * number pickers for year, month and day, set to the current date, and adds the row to the target
 * if the target is a view group. One shared listener on the year and month pickers resets the day
 * picker's maximum to the length of the chosen month. getTime reads the three pickers, so
 * initDateTimePicker must run first.
 */
package com.telsaren.lottery.view.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels put into the given (group) view, set to today; getTime gives the
 * picked date as yyyy-MM-dd.
 */
public class DateWheelView {
    private final View view;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public DateWheelView(View view) {
        this.view = view;
    }

    public void initDateTimePicker() {
        Calendar now = Calendar.getInstance();
        LinearLayout row = new LinearLayout(view.getContext());
        // The year wheel runs from ten years back up to the current year: a current year Y gives
        // Y-10 .. Y.
        year = wheel(row, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        // Calendar months are 0-based, while the wheel shows 1..12.
        month = wheel(row, 1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(row, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // Day 1 keeps the set from rolling over from a day the month lacks; a leap-year
                // February then gives a maximum of 29. When a shorter month is chosen, the picker
                // lowers a day above the new maximum, e.g. 31 becomes 30 for April.
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        // For any other kind of view no wheels are shown, though getTime still reads the pickers.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(row);
        }
    }

    private NumberPicker wheel(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(view.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public String getTime() {
        // Locale.US keeps ASCII digits whatever the device language. For example, year Y, month 3
        // and day 7 give Y-03-07.
        return String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }
}

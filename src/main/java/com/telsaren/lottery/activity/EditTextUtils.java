/*
 * Limits an EditText to a price-style decimal: at most two digits after the point, a leading "."
 * gets a "0" in front, and a leading "0" may be followed only by ".". Each fix calls setText,
 * which runs onTextChanged again on the corrected text.
 */
package com.telsaren.lottery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextUtils {
    //输入框的精度
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            /**
             * 保留两位小数
             *
             * @param s      当前输入框的值
             * @param start  输入框中的光标位置
             * @param before 选中改变的内容长度
             * @param count  正在添加的值的长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 删除.后面超过两位后的数据
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index; for "12.345" that is 6 - 1 -
                    // 2 = 3, so the text is cut at index + 3 to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length()); //光标移到最后
                    }
                }
                // 如果.在起始位置,则起始位置自动补0
                if (s.toString().trim().startsWith(".")) {
                    // ".5" becomes "0.5", with the cursor placed after "0.".
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // "05" is cut back to "0", while "0.5" is kept; returning skips any further
                    // checks.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

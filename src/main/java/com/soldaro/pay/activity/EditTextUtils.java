/*
 * Attaches a watcher that keeps an EditText in price form while the user types: at most two
 * decimals, a 0 before a leading dot, and no leading zero unless a dot follows it.
 */
package com.soldaro.pay.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextUtils {
    public static void setPricePoint(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().contains(".")) {
                    // With more than two digits after the dot, the text is cut back, so "1.234"
                    // becomes "1.23". The setText call runs the watcher again on the new text.
                    if(charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        editText.setText(charSequence);
                        editText.setSelection(charSequence.length());
                    }
                }
                if(charSequence.toString().trim().startsWith(".")) {
                    // ".5" becomes "0.5", and the cursor is placed after "0.".
                    charSequence = "0" + charSequence;
                    editText.setText(charSequence);
                    editText.setSelection(2);
                }
                if(charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    // "05" is cut to "0", while "0.5" is kept.
                    if(!charSequence.toString().substring(1, 2).equals(".")) {
                        editText.setText(charSequence.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }
}

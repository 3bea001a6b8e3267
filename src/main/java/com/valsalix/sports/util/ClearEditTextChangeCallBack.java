/*
 * Listener that ClearEditText calls after each text change, passing the new text and the field
 * itself.
 */
package com.valsalix.sports.util;

import android.text.Editable;
import android.widget.EditText;

public interface ClearEditTextChangeCallBack {
	public void textChanged(Editable editable,EditText editText);
}

/*
 * Builds a hidden KeyboardView in code and adds it at the bottom of the activity's content frame
 * when constructed. attachTo routes keys to one EditText and shows the keyboard. onKey then
 * inserts or deletes at the cursor and handles the done and cancel keys. The other listener
 * callbacks are left empty.
 */
package com.telsaren.lottery.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.draravan.customkeyboard.R;

/**
 * The app's own number keyboard at the bottom of a screen, typing into the EditText it is attached
 * to. Money entry (identity false) has a decimal point, identity entry an X. The OK key works
 * only while setOkok(1) is in force, and shows so by its background.
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {
    public interface OnOkClick {
        void onOkClick();
    }

    /**
     * One view per instance, so a second KeyboardUtil on the same activity adds a second keyboard
     * view.
     */
    private final KeyboardView keyboardView;
    private EditText editText;
    /**
     * Only the value 1 enables the done key; any other value, including the default 0, leaves it
     * inert.
     */
    private int okok;
    private OnOkClick onOkClick;

    public KeyboardUtil(Activity activity, boolean identity) {
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setKeyboard(new Keyboard(activity, identity ? R.xml.keyboard_identity : R.xml.keyboard_number_with_decimal));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
    }

    /** Types into editText from now on (instead of the system keyboard) and shows the keyboard. */
    public void attachTo(EditText editText) {
        this.editText = editText;
        // Stops the system keyboard opening on focus, while the field still takes focus and shows
        // its cursor.
        editText.setShowSoftInputOnFocus(false);
        showKeyboard();
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public void setOkok(int okok) {
        this.okok = okok;
        keyboardView.setBackgroundResource(okok == 1 ? R.drawable.bg_keyboardview_yes : R.drawable.bg_keyboardview);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Done and cancel are handled before the editText check, so they work even when no field
        // is attached.
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            if (okok == 1 && onOkClick != null) {
                onOkClick.onOkClick();
            }
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
            return;
        }
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // getSelectionStart returns -1 when there is no selection; max clamps that to 0, so text
        // is inserted at the front.
        int start = Math.max(editText.getSelectionStart(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Deletes the single character before the cursor, and at position 0 nothing happens. A
            // selected range is not removed as a whole.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // Any other code is taken as a character code; for example, 46 inserts '.' and 48
            // inserts '0'.
            text.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}

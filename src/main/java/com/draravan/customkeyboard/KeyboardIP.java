/*
 * Binds a keyboard view to one EditText. The constructor adds the keyboard layout as a new child
 * of the activity's content view and registers this object as the keyboard's listener. From then
 * on, onKey edits the EditText's text in place at the cursor. showKeyboard and hideKeyboard change
 * only the view's visibility. Each construction adds another copy of the layout to the content
 * view.
 */
package com.draravan.customkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The in-app IP address keyboard (digits and dots, xml/keyboard_ip_address) for one EditText. It
 * is laid over the activity's content (layout_keyboardview) and types into the EditText at its
 * cursor; delete removes the character before the cursor, hide and done close it.
 */
public class KeyboardIP implements KeyboardView.OnKeyboardActionListener {
    private final EditText editText;
    private final KeyboardView keyboardView;

    public KeyboardIP(Activity activity, EditText editText) {
        this.editText = editText;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflated with attachToRoot false so the parent's layout params apply, then added by hand
        // on the next line, after the activity's own views.
        View layout = activity.getLayoutInflater().inflate(R.layout.layout_keyboardview, content, false);
        content.addView(layout);
        keyboardView = (KeyboardView) layout.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_ip_address));
        // Key previews are off, so a press shows no enlarged popup above the key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        // getSelectionStart is -1 when the field has no cursor; clamping to 0 sends such input to
        // the start of the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                // With the cursor at 3 in "192.168" the text becomes "19.168"; at start 0 nothing
                // is removed.
                text.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL || primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
        } else {
            // Any other key code is taken as the character itself and inserted at the selection
            // start; a selected range is not replaced, the character goes in front of it.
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

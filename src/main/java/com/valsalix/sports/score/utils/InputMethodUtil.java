/*
 * Thin wrappers over the system InputMethodManager for showing, hiding and querying the soft
 * keyboard.
 */
package com.valsalix.sports.score.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valsalix.sports.util.ClearEditText;

public class InputMethodUtil {

    /**
     * show inputmethod
     */
    public static void show(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up hides it instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * hide inputmethod
     */
    public static void hide(Context context, EditText mClearEditText){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view attached to a window; the passed EditText
        // supplies it.
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
    }

    public static boolean imm(Context context, ClearEditText mClearEditText){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only when this specific view is the input method's current target, unlike
        // isShowing, which asks about any view.
        if (imm.isActive(mClearEditText)) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * show inputmethod or not
     */
    public static boolean isShowing(Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }
}

/*
 * Callback interface whose single method, onDismiss, takes any Object as its argument.
 */
package com.valsalix.sports.score.listener;

public interface OnDismissListener {
    void onDismiss(Object object);
}

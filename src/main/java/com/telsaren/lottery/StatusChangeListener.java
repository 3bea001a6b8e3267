/*
 * Callback that reports a status change as a single string.
 */
package com.telsaren.lottery;

public interface StatusChangeListener {
    void statuschange(String s);
}

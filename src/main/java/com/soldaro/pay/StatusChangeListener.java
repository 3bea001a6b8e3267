/*
 * Callback with one method that receives a status change as text.
 */
package com.soldaro.pay;

public interface StatusChangeListener {
    void statuschange(String statu);
}

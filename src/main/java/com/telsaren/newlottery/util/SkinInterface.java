/*
 * Callback that SkinManager runs on each registered listener when notified.
 */
package com.telsaren.newlottery.util;

public interface SkinInterface {
    void refreshSkin();
}

/*
 * Holds no members, so it offers no behaviour at all.
 */
package com.telsaren.lottery.view;

public class TabLayoutUtil {
}

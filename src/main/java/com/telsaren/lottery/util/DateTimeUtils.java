/*
 * Declares an empty public class with no fields or methods.
 */
package com.telsaren.lottery.util;

public class DateTimeUtils {
}

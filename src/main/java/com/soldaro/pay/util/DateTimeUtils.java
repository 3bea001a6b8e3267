/*
 * Declares an empty utility class with no members.
 */
package com.soldaro.pay.util;

public class DateTimeUtils {
}

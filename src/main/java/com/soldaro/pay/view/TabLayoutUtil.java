/*
 * Declares an empty utility class with no fields or methods.
 */
package com.soldaro.pay.view;

public class TabLayoutUtil {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.soldaro.pay.view;

public class HeaderItem {
}

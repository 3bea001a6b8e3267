/*
 * Declares an empty class with no fields or methods.
 */
package com.telsaren.lottery.view;

public class HeaderItem {

}

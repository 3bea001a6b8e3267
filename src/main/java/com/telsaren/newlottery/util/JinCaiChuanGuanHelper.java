/*
 * Declares a public helper class that has no fields or methods.
 */
package com.telsaren.newlottery.util;

public class JinCaiChuanGuanHelper {
}

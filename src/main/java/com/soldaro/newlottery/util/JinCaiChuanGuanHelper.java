/*
 * Declares an empty helper class with no fields or methods.
 */
package com.soldaro.newlottery.util;

public class JinCaiChuanGuanHelper {
}

/*
 * Empty class; despite its name it declares no members.
 */
package com.soldaro.pay.bean;

public class SPUtils {
}

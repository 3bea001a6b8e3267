/*
 * Empty class declaring no fields or methods.
 */
package com.soldaro.pay.bean;

public class MyDataBean {
}

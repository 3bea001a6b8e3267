/*
 * Declares an empty class with no fields or methods.
 */
package com.telsaren.lottery.bean;

public class MyDataBean {
}

/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package com.soldaro.pay.adapter;

public class MySpinneradapter
{
}

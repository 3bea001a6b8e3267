/*
 * Declares an empty public class with no fields or methods.
 */
package com.soldaro.pay.adapter;

public class RecyclerAdapter {
}

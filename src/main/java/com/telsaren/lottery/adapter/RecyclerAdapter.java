/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.telsaren.lottery.adapter;

public class RecyclerAdapter {}

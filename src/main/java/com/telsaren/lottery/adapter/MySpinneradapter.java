/*
 * Holds an empty class with no fields or methods.
 */
package com.telsaren.lottery.adapter;

public class MySpinneradapter  {
}

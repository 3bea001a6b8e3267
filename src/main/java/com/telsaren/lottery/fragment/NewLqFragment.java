/*
 * Declares a class with no fields, methods or behaviour.
 */
package com.telsaren.lottery.fragment;

public class NewLqFragment {
}

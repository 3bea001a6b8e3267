/*
 * Declares an empty class that has no fields or methods.
 */
package com.soldaro.pay.fragment;

public class NewLqFragment {
}

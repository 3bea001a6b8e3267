/*
 * Declares an empty public class with no fields or methods.
 */
package com.soldaro.pay;

public class AppPublicInterface {
}

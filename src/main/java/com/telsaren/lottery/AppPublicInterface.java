/*
 * An empty public class with no fields or methods.
 */
package com.telsaren.lottery;

public class AppPublicInterface {
}

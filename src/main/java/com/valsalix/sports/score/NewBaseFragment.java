/*
 * Empty placeholder class with no fields or methods.
 */
package com.valsalix.sports.score;

public class NewBaseFragment {

}

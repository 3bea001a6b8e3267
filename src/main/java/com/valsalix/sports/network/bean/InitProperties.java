/*
 * Holds operation error codes; ID_OPERATE_SUCCESS, the success code, is 0.
 */
package com.valsalix.sports.network.bean;

public class InitProperties {
	public static class ErrCode {
		public static final int ID_OPERATE_SUCCESS = 0;
	}
}

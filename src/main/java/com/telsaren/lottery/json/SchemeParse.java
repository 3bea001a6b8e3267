/*
 * Contract for turning a scheme's JSON result text into a SchemeInfo and for updating its bet and
 * draw results, with each step able to throw JSONException.
 */
package com.telsaren.lottery.json;

import com.telsaren.newlottery.parcelable.SchemeInfo;

import org.json.JSONException;

/**
 * 方案解析接口
 */
public interface SchemeParse {
	public SchemeInfo parse(String result) throws JSONException ;
	public void betResultParse( String result ) throws JSONException;
	/** 数据不修改,只修改显示的开奖结果*/
	public void resultParse( String result ) throws JSONException;
}

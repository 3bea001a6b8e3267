/*
 * Contract for turning text into a SchemeInfo and for parsing result and bet-result text; each
 * step may throw JSONException.
 */
package com.soldaro.pay.json;

import com.soldaro.newlottery.parcelable.SchemeInfo;

import org.json.JSONException;

public abstract interface SchemeParse {
    SchemeInfo parse(String str) throws JSONException;
    void resultParse(String str) throws JSONException;
    void betResultParse(String str) throws JSONException;
}

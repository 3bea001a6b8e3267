/*
 * Handles SFC schemes without any JSON of their own: parse runs the base parse and then appends a
 * single BetInfoItem whose content is the inherited contentPhoneView, while both result hooks do
 * nothing.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONException;

public class SchemeSFCInfo extends SchemeInfo implements Parcelable {

    @Override
    public SchemeInfo parse(String data) throws JSONException {
        super.parse(data);
        parseHtmlStr(data);
        return this;
    }

    @Override
    public void resultParse(String resultJson) throws JSONException {

    }

    /**
     * The data argument is ignored, and every call adds another item, so calling parse twice
     * leaves two.
     */
    private void parseHtmlStr(String data) throws JSONException {
        BetInfoItem betInfoItem = new BetInfoItem();
        betInfoItem.content = contentPhoneView;
        contentItems.add(betInfoItem);
    }

    @Override
    public void betResultParse(String JsonParseStr) throws JSONException {

    }
}

/*
 * Holds a display flag, a URL and a description, and either opens that URL in WorldClubWebView or
 * shows a notice dialog. startLeitaisai chooses the route through needDisplay, which is true only
 * when flag is exactly "1".
 */
package com.telsaren.newlottery.serializable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.newlottery.util.DialogUtil;
import com.soldaro.pay.R;

import java.io.Serializable;

public class Leitaisai implements Serializable {
    /**
     * Defaults to "0", so a freshly built object shows the dialog rather than the page until flag
     * is set to "1".
     */
    private String flag = "0";
    private String url;
    private String des;


    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean needDisplay() {
        if (flag.equals("1")) {
            return true;
        } else
            return false;
    }

    public void startLeitaisai(Context context) {
        if (needDisplay()) {
            Intent worldClubWebView = WorldClubWebView.getIntentToWorldClubWebView(context, getUrl());
            context.startActivity(worldClubWebView);
        } else {
            showWhileFlagZero(context);
        }
    }

    public void showWhileFlagZero(Context context) {
        // The listener body is empty, so pressing the button runs no extra action.
        DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        };

        String noLeitai = context.getString(R.string.no_leitaisai);
        // A non-null, non-empty des replaces the default no_leitaisai text; a null or empty des
        // keeps the default.
        if (des != null) {
            if (!des.equalsIgnoreCase("")) {
                noLeitai = des;
            }
        }
        DialogUtil.createDialog(context,
                context.getString(R.string.lts),
                noLeitai,
                context.getString(R.string.ok),
                onclick);
    }
}

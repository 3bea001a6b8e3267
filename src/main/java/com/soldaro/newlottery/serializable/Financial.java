/*
 * Holds a server flag, a URL and a description, and acts on them. A flag of "1" opens the URL in
 * WorldClubWebView. Any other flag shows a dialog whose message is des, or the no_financial string
 * when des is null or empty.
 */
package com.soldaro.newlottery.serializable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.WorldClubWebView;

import java.io.Serializable;

public class Financial implements Serializable{
	private String des;
	private String flag = "0";
	private String url;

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
		// flag must be non-null: it starts as "0", but after setFlag(null) this line throws.
		if (flag.equals("1")) {
			return true;
		}
		return false;
	}
	
	public void startFinancial(Context context) {
		if (needDisplay()) {
			Intent intent = WorldClubWebView.getIntentToWorldClubWebView(
					context, getUrl());
			context.startActivity(intent);
		} else {
			showWhileFlagZero(context);
		}
	}

	public void showWhileFlagZero(Context context) {
		// The click handler has an empty body, so pressing the OK button runs no further action
		// here.
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		String str = context.getString(R.string.no_financial);
		if (null != des && !des.equalsIgnoreCase("")) {
			str = des;
		}
		DialogUtil.createDialog(context,
				context.getString(R.string.dingtoulc), str,
				context.getString(R.string.ok), clickListener);
	}
}

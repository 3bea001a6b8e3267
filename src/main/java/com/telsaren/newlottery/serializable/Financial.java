/*
 * Serializable entry for a financial link: a description, a url and a flag. startFinancial opens
 * the url in a web view activity only when the flag is "1". Otherwise it shows an OK dialog with
 * des, or with the no_financial string when des is null or empty.
 */
package com.telsaren.newlottery.serializable;

import android.content.Context;
import android.content.DialogInterface;

import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.newlottery.util.DialogUtil;
import com.soldaro.pay.R;

import java.io.Serializable;

public class Financial implements Serializable {
	
	/**
	 * flag defaults to "0" and must stay non-null, since needDisplay calls equals on it.
	 */
	private String des, url, flag="0";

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
	
	/**
	 * Only the exact string "1" counts; "0" or any other value leads to the dialog instead.
	 */
	public boolean needDisplay(){
		if (flag.equals("1")){
			return true;
		}
		return false;
	}
	
	public void startFinancial(Context activity){
		if (needDisplay()){
			activity.startActivity(WorldClubWebView.getIntentToWorldClubWebView(activity, getUrl()));
		}else{
			showWhileFlagZero(activity);
		}
	}
	
	public void showWhileFlagZero(Context activity) {
		// The OK button's listener does nothing on click.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		String showingMsg = activity.getString(R.string.no_financial);
		// Empty des is tested with equalsIgnoreCase against "", which matches only the empty
		// string.
		if (des != null && !des.equalsIgnoreCase("")) {
			showingMsg = des;
		}
		DialogUtil.createDialog(activity, activity.getString(R.string.dingtoulc), showingMsg, activity.getString(R.string.ok), onClickListener);
	}
}

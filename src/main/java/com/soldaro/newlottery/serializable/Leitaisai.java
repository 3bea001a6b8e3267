/*
 * Holds a contest entry's description, flag and URL and decides what opening it does. When flag is
 * "1" it opens the URL in WorldClubWebView; otherwise it shows an information dialog.
 */
package com.soldaro.newlottery.serializable;

import android.content.Context;
import android.content.DialogInterface;

import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.WorldClubWebView;

import java.io.Serializable;

public class Leitaisai implements Serializable {
	private String des;
	//0:不打开活动详情，弹出提示. 1:打开活动详情网址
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
	
	/**
	 * Only the exact string "1" returns true; the default "0" and any other value return false.
	 */
	public boolean needDisplay() {
		if (flag.equals("1")) {
			return true;
		} else {
			return false;
		}
	}
	
	public void startLeitaisai(Context context) {
		if(this.needDisplay()) {
			context.startActivity(WorldClubWebView.getIntentToWorldClubWebView(context, getUrl()));
		} else {
			showWhileFlagZero(context);
		}
	}
	
	public void showWhileFlagZero(Context context) {
		// The listener body is empty, so pressing the dialog button runs no extra action.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
		
		String tempDes = context.getString(R.string.no_leitaisai);
		// Uses the no_leitaisai string resource when des is null or empty; otherwise it shows des.
		if(des != null && !des.equalsIgnoreCase("")) {
			tempDes = des;
		}
		
		DialogUtil.createDialog(
				context, 
				context.getString(R.string.lts),
				tempDes, 
				context.getString(R.string.ok), 
				listener);
	}
}

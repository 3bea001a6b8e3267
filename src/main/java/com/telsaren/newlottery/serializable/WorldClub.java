package com.telsaren.newlottery.serializable;

import android.content.Context;
import android.content.Intent;

import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.GCHallActivity;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;

import java.io.Serializable;

public class WorldClub implements Serializable {
	public static final String WORLDCLUB_URL_SHUOSHUO = "shuoshuo://";
	public static final String WORLDCLUB_URL_LOTTERY = "lottery://";
	private static final long serialVersionUID = 1L;
	/**
	 * The flag starts as the string "0", not null.
	 */
	private String flag = "0";
	private String pic;
	private String url;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * url must be set before this is called, since url.indexOf on a null url throws
	 * NullPointerException.
	 */
	public void doWhileClickedWorldClub(Context context) {
		if (url.indexOf(WORLDCLUB_URL_SHUOSHUO) == 0) {
			String tid = url.substring(WORLDCLUB_URL_SHUOSHUO.length());
			Intent intent = new Intent(context, BBSItemInfoDetailActivity.class);
			// The full url goes in as an extra alongside the extracted tid, with data_type fixed
			// at 1.
			intent.putExtra("url", getUrl());
			intent.putExtra("tid", tid);
			intent.putExtra("data_type", 1);
			context.startActivity(intent);
		} else if (url.indexOf(WORLDCLUB_URL_LOTTERY) == 0) {
			String codeStr = url.substring(WORLDCLUB_URL_LOTTERY.length());
			if (ComTools.LotteryTypeMap.containsKey(codeStr)) {
				LotteryInfo info = new LotteryInfo();
				info.setlotteryType(ComTools.LotteryTypeMap.get(codeStr).intValue());
				GCHallActivity.jumpToBetPanel(context, info);
			} else {
				ToastManager.showLongToast(context, "彩种不存在！");
			}
		} else {
			context.startActivity(WorldClubWebView.getIntentToWorldClubWebView(
					context, getUrl()));
		}
	}

}

/*
 * Shows each bet item in a WebView only after checking its string. The length of getV1 must equal
 * getV2, and AndroidDes3Util.telsaRenEncode over that string, the sponsor name and the record id
 * must equal getV3. When both checks pass, the string goes through AndroidDes3Util.decode and is
 * loaded as HTML. Otherwise a bundled asset page is loaded. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.newlottery.util.AndroidDes3Util;
import com.soldaro.pay.R;

public class SchemeInfoJCZQDetailAdaper extends SchemeInfoDetailBaseAdapter {
	
	public SchemeInfoJCZQDetailAdaper(Context context, SchemeInfo info) {
		super(context, info);
	}

	ViewHolder holder = null;

	boolean flag ; 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			row = mInflater.inflate(R.layout.scheme_detail_item_match, null);
			holder.rootView = row;
			holder.webView = (WebView) row.findViewById(com.telsaren.lottery.R.id.webview);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (ViewHolder) row.getTag();
		}
		// Runs for new and recycled rows alike, so a reused WebView is reloaded with the current
		// item.
		setView(position, holder);

		return row;
	}

	/**
	 * 设置一条数据
	 * 
	 */
	private void setView(int position, ViewHolder holder) {
		BetInfoItem data = mDataList.get(position);
		String content = data.content;
		String encrypted = data.getV1(); //加密串
		double expectedLength = data.getV2(); //加密串长度
		String signature = data.getV3(); //签名

		int recordId = data.getId(); //记录 id
		String sponsorName = data.getSponsorName(); //发起人
		// flag is a field shared by every call, so it is reset here to keep the previous row's
		// result from carrying over.
		flag = false;
		try {
			//校验加密串长度和签名
			int len = encrypted.length();
			// An int is compared with a double. For example, a getV2 of 24.0 matches a
			// 24-character string, while a fractional value never matches.
			if(len != expectedLength) {
				flag = false;
			}else{
				String computedSignature = AndroidDes3Util.telsaRenEncode(encrypted,sponsorName,recordId);
				if(computedSignature.equals(signature) ){
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(flag){//校验通过，显示解密内容
			try {
				String html = AndroidDes3Util.decode(encrypted);
				holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");
				// Loads the decoded HTML with an empty base URL and an empty history URL.
				holder.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");
			holder.webView.loadUrl("file:///android_asset/help/Noname3.html");
		}
		
	}

	/**
	 * Returns the decoded string, or an empty string when decoding throws.
	 */
	public String jieMiString(String path){
		String html="";
		try {
			html = AndroidDes3Util.decode(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}


	class ViewHolder {
		View rootView;
		WebView webView;
	}
}

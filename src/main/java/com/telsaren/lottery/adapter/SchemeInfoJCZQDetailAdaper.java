/*
 * Shows each bet entry as HTML in a WebView, but only after a check. The encrypted text v1 must
 * have the expected length v2, and when re-encoded with the sponsor name and id it must equal the
 * check string v3. Entries that pass are decrypted and loaded as HTML, and the others show a page
 * from the app's assets. The result of the check is held in the instance field flag.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.telsaren.newlottery.util.AndroidDes3Util;

public class SchemeInfoJCZQDetailAdaper extends SchemeInfoDetailBaseAdapter {
    public SchemeInfoJCZQDetailAdaper(Context context, SchemeInfo info) {
        super(context,info);
    }
    ViewHolder holder = null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // A new row inflates the match layout and stores its holder as the tag, so recycled views
        // skip the lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            holder.rootView = mInflater.inflate(R.layout.scheme_detail_item_match, null);
            holder.webView = (WebView) holder.rootView.findViewById(R.id.webview);
            holder.rootView.setTag(holder);
            view = holder.rootView;
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        setView(position, holder);
        return view;
    }

    private void setView(int position, ViewHolder holder) {
        BetInfoItem item = mDataList.get(position);
        String str = item.content;


        String v1 = item.getV1();   //加密内容
        double v2 = item.getV2();   //v1 的预期长度
        String v3 = item.getV3();   //校验串
        int id = item.getId();
        String sponsorName = item.getSponsorName();
        try {
            // v2 is a double, so the int length is widened before comparing; a length of 24
            // matches 24.0. An exception here, such as a null v1, is printed and leaves flag as it
            // was.
            if(v1.length() != v2){ //长度都不一样 直接false
                flag = false;
            }else{
                String tt = AndroidDes3Util.telsaRenEncode(v1,sponsorName,(long) id);
                if(tt.equals(v3)){  //验证成功 可以解密
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(flag){
            try {
                String jieMiString = AndroidDes3Util.decode(v1);
                holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                // The decrypted text is loaded as text/html in UTF-8 with an empty base URL.
                holder.webView.loadDataWithBaseURL("",jieMiString,"text/html","UTF-8","");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            holder.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            holder.webView.loadUrl("file:///android_asset/help/Noname3.html");
        }
    }
    boolean flag;
    /**
     * Returns the decoded text of v1, or an empty string when decoding throws.
     */
    public String jieMiString(String v1) {
        String jieMiData = "";
        try {
            jieMiData = AndroidDes3Util.decode(v1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jieMiData;
    }



    class ViewHolder {

        View rootView;
        WebView webView;
    }

}

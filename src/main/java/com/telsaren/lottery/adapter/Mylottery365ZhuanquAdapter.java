/*
 * Feeds a ListView with items that each show an image, a title and a period string built from the
 * item's content. Rows are inflated once and reused through a ViewHolder tag, and setView fills
 * them. Images go through one ImageFetcher shared by all rows, while getPeriod reshapes the
 * content text before it is shown.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.data.ItemMylottery365Zhuanqu;
import com.telsaren.newlottery.util.StringUtil;

import java.util.ArrayList;

public class Mylottery365ZhuanquAdapter extends BaseAdapter {
    private ArrayList<ItemMylottery365Zhuanqu> info;
    /**
     * Created lazily on the first bind and then reused for every row.
     */
    private ImageFetcher fetcher;

    private Context mContext;

    public Mylottery365ZhuanquAdapter(Context context, ArrayList<ItemMylottery365Zhuanqu> info) {
        this.mContext = context;
        this.info = info;
    }

    /**
     * Null becomes an empty list so getCount returns 0; the view is not notified here.
     */
    public void setData(ArrayList<ItemMylottery365Zhuanqu> data) {
        if (data == null) {
            this.info = new ArrayList<ItemMylottery365Zhuanqu>();
        } else {
            this.info = data;
        }
    }

    @Override
    public int getCount() {

        return info.size();
    }

    @Override
    public Object getItem(int position) {
        return info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_mylottery365_zhuanqu, null);
            holder.iv_item_photo = (ImageView) convertView.findViewById(R.id.iv_item_photo);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_period = (TextView) convertView.findViewById(R.id.tv_period);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setView(holder, position);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_item_photo;
        TextView tv_desc, tv_period;
    }

    private void setView(ViewHolder holder, int position) {
        ItemMylottery365Zhuanqu z = info.get(position);
        if (fetcher == null) {
            // The fetcher takes the width and height this first ImageView has at that moment, and
            // keeps those sizes for all later rows.
            fetcher = new ImageFetcher(mContext, holder.iv_item_photo.getWidth(), holder.iv_item_photo.getHeight());
        }
        //设置图片
        holder.iv_item_photo.setTag(true);
        fetcher.loadImage(z.getPic(), holder.iv_item_photo);
        holder.tv_desc.setText(z.getTitle());

        holder.tv_period.setText(getPeriod(z.getContent()));
    }

    //获取选号时间
    private String getPeriod(String strPeriod) {
        StringBuilder sb = new StringBuilder();
        String[] strs = StringUtil.SplitString(strPeriod, '-');
        // Only a five-piece split is reshaped: pieces 0 and 2 lose their last four characters, so
        // "abcdWXYZ-e-fghiSTUV-j-k" gives "abcde/fghij/k"; pieces 0 and 2 need at least four
        // characters.
        if (strs.length == 5) {
            sb.append(strs[0].substring(0, strs[0].length() - 4));
            sb.append(strs[1]);
            sb.append("/" + strs[2].substring(0, strs[2].length() - 4));
            sb.append(strs[3]);
            sb.append("/" + strs[4]);
        } else {
            // Any other piece count leaves the text as it came.
            sb.append(strPeriod);
        }
        // Full-width colons become ASCII colons in both branches.
        return sb.toString().replace('：', ':');
    }
}

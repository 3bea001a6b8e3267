/*
 * Binds a list of online items to list rows, picking one of three row styles by position. The
 * first specialSize positions get a freshly inflated header view, the next liveSize positions get
 * live-style rows, and every later position gets a scheduled-style row. Header views carry no tag,
 * so getView drops them as recycle candidates, while row views keep a ViewHolder in their tag. One
 * ImageFetcher is shared by headers and rows; it is created on the first bind, using the size of
 * whichever view triggers it.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.BBSOnlineDataSub;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class BBSOnlineAdapter extends BaseAdapter {
    /**
     * Never null: the constructor substitutes an empty list, and setData ignores a null list.
     */
    private ArrayList<BBSOnlineDataSub> onlineList;
    private String liveTime;
    /**
     * Stays 0 until setData is called; with both sizes at 0, every position falls into the
     * scheduled branch of setView, and position 0 shows the section title.
     */
    private int liveSize;
    private int specialSize;
    private Context context;
    /**
     * Created lazily on the first bind and reused for every later load, so its width and height
     * come from that first view only.
     */
    private ImageFetcher fetcher;

    public BBSOnlineAdapter(ArrayList<BBSOnlineDataSub> onlineList, Context context) {
        super();
        this.context = context;
        if (onlineList != null) {
            this.onlineList = onlineList;
        } else {
            this.onlineList = new ArrayList<>();
        }
    }

    /**
     * @param specialSize number of header rows shown before the live rows
     * @param liveSize    number of live rows following the headers
     */
    public void setData(ArrayList<BBSOnlineDataSub> onlineList, int liveSize, int specialSize, String liveTime) {
        // A null list keeps the previous list, but the sizes and live time below are still
        // replaced.
        if (onlineList != null) {
            this.onlineList = onlineList;
        }
        this.liveSize = liveSize;
        this.liveTime = liveTime;
        this.specialSize = specialSize;
    }

    @Override
    public int getCount() {
        return onlineList.size();
    }

    @Override
    public Object getItem(int position) {
        return onlineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example with specialSize=2 and liveSize=3: positions 0–1 are headers, 2–4 are live rows
        // (title at 2), and 5 onward are scheduled rows (title at 5).
        if (position < specialSize) {
            return getHeaderView(position);
        }
        final ViewHolder holder;
        // Header views carry no tag and cannot be reused as list rows
        if (convertView != null && convertView.getTag() == null) {
            convertView = null;
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_bbs_online, null);
            holder.ll_title_time = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_title_time);
            holder.ll_bottom = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_bottom);
            holder.iv_photo = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_photo);
            holder.View02 = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.View02);
            holder.iv_image = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_image);
            holder.tv_title_time = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_title_time);
            holder.tv_name = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_time);
            holder.tv_play = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_play);
            // The tag is what marks this view as a reusable row in the null-tag check above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setView(position, holder);

        return convertView;
    }

    private void setView(int position, ViewHolder holder) {
        BBSOnlineDataSub sub = onlineList.get(position);

        // Only positions at or after specialSize reach here, so this branch and the next cover
        // every row position between them.
        if (specialSize <= position && position < specialSize + liveSize) {
            // Only the first live row shows the section title, filled with the liveTime from
            // setData.
            if (position == specialSize) {
                holder.ll_title_time.setVisibility(View.VISIBLE);
                String time = liveTime;
                holder.tv_title_time.setText(time);
            } else {
                holder.ll_title_time.setVisibility(View.GONE);
            }
            // Views are recycled across both row styles, so each branch sets the icon, the time
            // text and colour, the play label and background, and the visibility of iv_image.
            // Otherwise values from the other style would carry over.
            holder.View02.setImageResource(R.drawable.bbszb_redtv);
            holder.tv_time.setText("进行中");
            holder.tv_time.setTextColor(0xffd31e31);
            holder.tv_play.setText("直播");
            holder.tv_play.setBackgroundColor(0xffd31e31);
            holder.iv_image.setVisibility(View.VISIBLE);
        } else if (specialSize + liveSize <= position) {
            // Only the first scheduled row shows the section title, with a fixed label instead of
            // liveTime.
            if (specialSize + liveSize == position) {
                holder.ll_title_time.setVisibility(View.VISIBLE);
                holder.tv_title_time.setText("节目列表");
            } else {
                holder.ll_title_time.setVisibility(View.GONE);
            }
            holder.View02.setImageResource(R.drawable.bbszb_bluetv);
            holder.tv_time.setText(sub.getTime());
            holder.tv_time.setTextColor(0xffd31e31);
            holder.tv_play.setText("预播");
            holder.tv_play.setBackgroundColor(0xff285ed8);
            holder.iv_image.setVisibility(View.GONE);
        }
        holder.tv_name.setText(sub.getTitle());
        holder.tv_content.setText(sub.getContent());
        if (fetcher == null) {
            fetcher = new ImageFetcher(context, holder.iv_photo.getWidth(), holder.iv_photo.getHeight());
        }
        // The placeholder background is reset on every bind before the load starts, because a
        // recycled view may still hold a previous row's state.
        holder.iv_photo.setBackgroundResource(R.drawable.bbszb_default_photo);
        fetcher.loadImage(sub.getPic(), holder.iv_photo);
    }

    /**
     * Inflates a new view on every call and never sets a tag, so headers are neither recycled here
     * nor reused as rows.
     */
    private View getHeaderView(int position) {
        BBSOnlineDataSub sub = onlineList.get(position);
        View convertView = View.inflate(context, R.layout.bbs_online_header, null);
        ImageView iv_header = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_header);
        TextView tv_header = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_header_text);
        if (fetcher == null) {
            fetcher = new ImageFetcher(context, iv_header.getWidth(), iv_header.getHeight());
        }
        iv_header.setBackgroundResource(R.drawable.bbs_default_user_photo);
        fetcher.loadImage(sub.getPic(), iv_header);
        tv_header.setText(sub.getTitle());
        return convertView;
    }

    /**
     * Caches the findViewById lookups for a row view; the instance is stored in the view's tag.
     */
    class ViewHolder {
        LinearLayout ll_title_time, ll_bottom;
        ImageView iv_photo, View02, iv_image;
        TextView tv_title_time, tv_name, tv_content, tv_time, tv_play;
    }
}

/*
 * Shows a list of items, each with a picture, a title and a period line built from the item's
 * content string. getView recycles rows through a ViewHolder tag. setView creates one ImageFetcher
 * the first time a row is bound, shares it with every later row, and then loads the picture and
 * the texts. getPeriod rebuilds a five-part dash-separated string and otherwise passes the content
 * through.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.data.ItemMylottery365Zhuanqu;
import com.soldaro.newlottery.util.StringUtil;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class Mylottery365ZhuanquAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<ItemMylottery365Zhuanqu> info;
	/**
	 * Created lazily in setView and reused for every row after the first bind.
	 */
	private ImageFetcher fetcher;

	public Mylottery365ZhuanquAdapter(Context mContext, ArrayList<ItemMylottery365Zhuanqu> info) {
		this.mContext = mContext;
		this.info = info;
	}

	public void setData(ArrayList<ItemMylottery365Zhuanqu> info) {
		if (info == null) {
			this.info = new ArrayList<ItemMylottery365Zhuanqu>();
		} else {
			this.info = info;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_mylottery365_zhuanqu, null);
			holder.iv_item_photo = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_item_photo);
			holder.tv_desc = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_desc);
			holder.tv_period = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_period);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(holder, position);

		return convertView;
	}

	private void setView(ViewHolder holder, int position) {
		ItemMylottery365Zhuanqu item = info.get(position);
		// 设置图片
		if (fetcher == null) {
			// The size is read from the first bound row's image view. A view that was just
			// inflated and not yet laid out reports 0 for both width and height.
			fetcher = new ImageFetcher(this.mContext, holder.iv_item_photo.getWidth(), holder.iv_item_photo.getHeight());
		}

		holder.iv_item_photo.setTag(true);
		fetcher.loadImage(item.getPic(), holder.iv_item_photo);

		holder.tv_desc.setText(item.getTitle());

		holder.tv_period.setText(getPeriod(item.getContent()));
	}

	/**
	 * Splits on '-' with StringUtil. Exactly five parts are rebuilt as part one without its last
	 * four characters plus part two, a slash, the same for parts three and four, then a slash and
	 * part five. For example "AAAAbbbb-c-DDDDeeee-f-g" becomes "AAAAc/DDDDf/g". Parts one and
	 * three need at least four characters or substring throws. Any other part count keeps the
	 * content as it is.
	 */
	private String getPeriod(String s) {
		String[] sarry = StringUtil.SplitString(s,'-');
		StringBuilder sb = new StringBuilder();
		if (sarry.length == 5) {
			sb.append(sarry[0].substring(0, sarry[0].length() - 4) + sarry[1]);
			sb.append("/" + sarry[2].substring(0, sarry[2].length() - 4) + sarry[3]);
			sb.append("/" + sarry[4]);
		} else {
			sb.append(s);
		}
		//在android上显示全角字符时将全角‘：'转换成半角':'
		return sb.toString().replace('：', ':');
	}

	class ViewHolder {

		ImageView iv_item_photo;
		TextView tv_desc;
		TextView tv_period;
	}
}

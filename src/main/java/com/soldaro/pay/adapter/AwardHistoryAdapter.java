/*
 * Lists the draw history of a single lottery type: each row shows the period number, a formatted
 * draw date and time, and a result view built by LotteryAwardResultUtil for the type given to the
 * constructor. getView reuses rows through a ViewHolder, empties the result container, then
 * setView refills it, asking for the open-award status only on the first row. The list is raw and
 * each element is cast to both AwardItem and AwardNumberItemDetail, so every element must be an
 * instance of both.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardItem;
import com.soldaro.newlottery.serializable.AwardNumberItemDetail;
import com.soldaro.newlottery.util.LotteryAwardResultUtil;
import com.soldaro.pay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AwardHistoryAdapter extends BaseAdapter {
	private static final String TAG = "AwardHistoryAdapter";

	/**
	 * Passed unchanged to LotteryAwardResultUtil for every row to choose how results are drawn.
	 */
	private int mLotteryType;
	@SuppressWarnings("rawtypes")
	private ArrayList mDataList;

	private LayoutInflater mInflater;
	private Context mContext;

	@SuppressWarnings({ "rawtypes" })
	public AwardHistoryAdapter(Context context, int lotteryType,
			ArrayList dataList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mLotteryType = lotteryType;
		this.mDataList = dataList;

	}

	public int getCount() {
		if (mDataList != null)
			return mDataList.size();
		else
			return 0;
	}

	public Object getItem(int position) {
		if (mDataList != null)
			return mDataList.get(position);
		else
			return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView tv_peroid;
		TextView tv_date;
		TextView tv_time;
		LinearLayout ll_content;
		LinearLayout item_rootView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_history_item, null);
			holder = new ViewHolder();
			holder.item_rootView = (LinearLayout) convertView
					.findViewById(R.id.item_rootView);
			holder.tv_peroid = (TextView) convertView.findViewById(R.id.period);
			holder.tv_date = (TextView) convertView.findViewById(R.id.date);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.award_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the result view added for its previous position, so the
		// container is emptied before setView adds a new one.
		holder.ll_content.removeAllViews();

		// Only the row at position 0 passes true for showOpenAwardStatus.
		if (position == 0) {
			setView(holder, position, true);
		} else {
			setView(holder, position, false);
		}
		return convertView;
	}

	private void setView(ViewHolder holder, int position,
			boolean showOpenAwardStatus) {
		// Even rows are transparent and odd rows white; both cases are set so a recycled row does
		// not keep its old color.
		if (position % 2 == 0) {
			holder.item_rootView.setBackgroundColor(Color
					.parseColor("#00000000"));
		} else {
			holder.item_rootView.setBackgroundColor(Color
					.parseColor("#ffffffff"));
		}

		// The same element is cast twice: as AwardItem it feeds the result view, and as
		// AwardNumberItemDetail it supplies the period number and prize time.
		AwardItem data = (AwardItem) mDataList.get(position);
		AwardNumberItemDetail item = (AwardNumberItemDetail) mDataList.get(position);

		holder.ll_content.addView(LotteryAwardResultUtil.getAwardResultView(
				mLotteryType, mContext, data, showOpenAwardStatus));
		PalLog.d(TAG, " setView 开奖期数:" + item.periodNumber);
		holder.tv_peroid.setText(mContext.getString(R.string.the)
				+ item.periodNumber + mContext.getString(R.string.period));
		// The returned array always has two slots; if parsing fails both stay null and the two
		// texts below read "null".
		String dateArray[] = getDateStrs(item.prizeTime);

		holder.tv_date.setText("" + dateArray[0]);
		holder.tv_time.setText("" + dateArray[1]);

	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string into a label of month, day and weekday plus a
	 * zero-padded "HH:mm" time, so a draw at 9:05 on a Sunday gives "09:05" and weekday index 0.
	 */
	private static String[] getDateStrs(String dateString) {
		String[] dateArray = new String[2];
		String[] weekStr = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		try {
			Date date = format.parse(dateString);
			c.setTime(date);

			// Date.getMonth is zero-based, hence the +1; month and day are left unpadded, while
			// hour and minute are padded to two digits.
			String month = "" + (date.getMonth() + 1);
			String day = "" + (date.getDate());
			int temp = date.getHours();
			String hour = (temp < 10) ? ("0" + temp) : ("" + temp);
			temp = date.getMinutes();
			String min = (temp < 10) ? ("0" + temp) : ("" + temp);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
			// weekStr with Sunday at 0; the clamp below only catches a value under 1.
			int index = c.get(Calendar.DAY_OF_WEEK) - 1;
			if (index < 0) {
				index = 0;
			}
			dateArray[0] = month + "月" + day + "日" + "(" + weekStr[index] + ")";
			dateArray[1] = hour + ":" + min;

		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return dateArray;
	}
}

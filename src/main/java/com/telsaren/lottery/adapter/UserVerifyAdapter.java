/*
 * Shows each String of the list in a single-TextView row, using the holder pattern.
 * user_verify_listitem is inflated only for a new row, and its TextView is kept in the row tag for
 * reuse. A null list gives zero rows.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

import java.util.ArrayList;

public class UserVerifyAdapter extends BaseAdapter {
	private static final String TAG = "UserVerifyAdapter";
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mDataList;

	public UserVerifyAdapter(Context context, ArrayList<String> dataList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
		// Logs the whole list as text once, when the adapter is built.
		PalLog.d(TAG, "UserVerifyAdapter mDataList:" + mDataList);
	}
	
	@Override
	public int getCount() {
		if(mDataList != null) {
			return mDataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		View rowView = convertView;
		// A new row is inflated and tagged with its holder; a recycled row reuses both.
		if(rowView == null) {
			holder = new ViewHolder();
			rowView = mInflater.inflate(R.layout.user_verify_listitem, null);
			holder.mTextView = (TextView) rowView.findViewById(R.id.user_verify_listitem_textview);
			rowView.setTag(holder);
		} else {
			// Here rowView is convertView, so reading the tag from either gives the same holder.
			holder = (ViewHolder) convertView.getTag();
		}
		
		PalLog.d(TAG, "UserVerifyAdapter holder.mTextView:" + holder.mTextView);
		// The position must be below the list size, which getCount ensures as long as the list is
		// unchanged.
		holder.mTextView.setText(mDataList.get(position));
		
		return rowView;
	}

    class ViewHolder {
        TextView mTextView; 	
    }

}

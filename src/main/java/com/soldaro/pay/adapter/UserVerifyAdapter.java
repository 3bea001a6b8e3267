/*
 * Shows a list of strings, one TextView row each, reusing rows through a ViewHolder stored as the
 * row's tag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class UserVerifyAdapter extends BaseAdapter{

	private static final String TAG = "UserVerifyAdapter";
	
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Kept by reference as passed in; a null list gives a count of 0.
	 */
	private ArrayList<String> mDataList;
	
	public UserVerifyAdapter(Context context, ArrayList<String> dataList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);		
		mDataList = dataList;	
		
		PalLog.d(TAG, "UserVerifyAdapter mDataList:"+mDataList);
	}

	@Override
	public int getCount() {
		if(mDataList != null)
			return mDataList.size();
		else 
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Only a new row is inflated and searched for its TextView. A recycled row returns its
		// holder from the tag, which is why the tag is set right after inflating.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.user_verify_listitem, null);
			holder.mTextView = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.user_verify_listitem_textview);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}	
		
		PalLog.d(TAG, "UserVerifyAdapter holder.mTextView:"+holder.mTextView);
		
		// The string at this position is shown as is.
		holder.mTextView.setText(mDataList.get(position));
		
		return convertView;
	}

	class ViewHolder{
		TextView mTextView;
	}
}

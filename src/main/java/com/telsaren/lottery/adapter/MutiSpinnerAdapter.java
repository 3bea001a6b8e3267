/*
 * Adapter for a multi-select list of strings: each tap toggles a row's selected state, which is
 * recorded by position in spinnerMap. getView restores that state whenever a row is bound. The
 * owner must register this object as the list's item click listener for toggling to happen. The
 * items must be Strings, because binding casts each one.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MutiSpinnerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private List<?> mList; // 数据源
	@SuppressWarnings("unused")
	private Context mContext; // 上下文
	private int mResourceId = -1; // 条目布局资源
	private LayoutInflater inflater; // 布局文件加载器
	private int mTextId = -1;
	private int mImageId = -1;
	/**
	 * Holds an entry only for selected positions; the Boolean value is always true and only its
	 * presence matters. Selection follows positions, not items, so reordering the list moves it to
	 * other items.
	 */
	private HashMap<Integer,Boolean> spinnerMap;

	public MutiSpinnerAdapter(Context context, int resId,
							  List<?> objects, int textViewId, int imageViewId) {
		mContext = context;
		mResourceId = resId;
		inflater = LayoutInflater.from(context);
		mTextId = textViewId;
		mImageId = imageViewId;
		mList = objects;
		if(spinnerMap == null){
			spinnerMap = new HashMap<Integer, Boolean>();
		}

	}


	@Override
	public int getCount() {
			return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createMultiSpinnerView(position, convertView, parent, mResourceId);
	}

	public View createMultiSpinnerView(int position, View convertView,
									   ViewGroup parent, int resId) {
		Object item = mList.get(position);
		// Items that are not Strings make this cast throw ClassCastException.
		String itemText = (String)item;
		View view;
		if (convertView == null) {
			view = inflater.inflate(mResourceId, parent, false);
		}else{
			view = convertView;
		}
		// A text id of -1 means there is no text view to fill.
		if(mTextId != -1) {
			TextView textView = view.findViewById(mTextId);
			textView.setText(itemText);
		}
		// Reapplied on every bind so that a reused view does not keep another row's selection.
		view.setSelected(spinnerMap.get(position) != null);
		return view;
	}

	/**
	 * Only views inflated after this call use the new layout.
	 */
	public void setDropDownViewResource(int resId) {
		mResourceId = resId;
	}


	// 条目点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 根据记录的选中状态切换条目的选中状态
		if(spinnerMap.get(position) == null){
			spinnerMap.put(position,true);
			view.setSelected(true);
		}else {
			spinnerMap.remove(position);
			view.setSelected(false);
		}
	}

}

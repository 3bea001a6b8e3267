package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * A list adapter that also handles item clicks, toggling a selected state per position.
 */
public class MutiSpinnerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    private List<?> mList;
    /**
     * -1 marks an id as not set. With mTextId still -1, the row text is left untouched.
     */
    private int mResourceId = -1;
    private int mTextId = -1;
    private int mImageId = -1;
    private LayoutInflater inflater;
    private HashMap<Integer, Boolean> spinnerMap; //记录选中了哪些选项。

    public MutiSpinnerAdapter(Context mContext, int resource, List<?> objects, int textViewResourceId, int imageViewResourceId) {
        this.mContext = mContext;
        mResourceId = resource;
        inflater = LayoutInflater.from(mContext);
        mTextId = textViewResourceId;
        mImageId = imageViewResourceId;
        mList = objects;
        if (spinnerMap == null) {
            spinnerMap = new HashMap<Integer, Boolean>();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // Rows are always inflated from mResourceId as it is at call time.
        return createMultiSpinnerView(position, convertView, parent, mResourceId);
    }

    public View createMultiSpinnerView(final int pos, View convertView, ViewGroup parent, int mResource) {
        // Items must be Strings. Any other type throws ClassCastException here.
        String item = (String) mList.get(pos);

        if (convertView == null) {
            convertView = inflater.inflate(mResourceId, parent, false);
        }

        //这里的 spinnerItemView 是一个文本控件
        if (mTextId != -1) {
            TextView spinnerItemView = convertView.findViewById(mTextId);
            spinnerItemView.setText(item);
        }

        convertView.setSelected(spinnerMap.get(pos) != null);

        return convertView;
    }

    /**
     * Changes the layout for every row created after this call, not only drop-down rows.
     */
    public void setDropDownViewResource(int resource) {
        mResourceId = resource;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The map holds only selected positions, so absence means unselected. A second click on
        // the same position unselects it. Keys are positions, not items, so the selection follows
        // positions if the list changes.
        if (spinnerMap.get(position) == null) {
            spinnerMap.put(position, true);
            view.setSelected(true);
        } else {
            spinnerMap.remove(position);
            view.setSelected(false);
        }
    }
}

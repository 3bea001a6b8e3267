/*
 * Lists bank cards, showing each BankItemInfo's bank name and card number in a reused row. A null
 * list is treated as empty. getView inflates a row and caches its two TextViews in a ViewHolder
 * tag only when convertView is null, then setView fills the row from the item at that position.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BankItemInfo;

import java.util.ArrayList;

/**
 * 快捷 银行卡列表
 */
public class KuaiJieBankListAdapter extends BaseAdapter
{

	private Context context;

	private ArrayList<BankItemInfo> bank_list;

	public KuaiJieBankListAdapter(Context context,
			ArrayList<BankItemInfo> bank_list)
	{
		this.bank_list = bank_list;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so getView and setView are never asked for a position.
		if (bank_list != null)
		{
			return bank_list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		if (bank_list != null)
		{
			return bank_list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.kuaijie_bank_item,
					null);
			holder = new ViewHolder();

			holder.bank_name_tv = (TextView) convertView
					.findViewById(R.id.bank_name_tv);
			holder.bank_num_tv = (TextView) convertView
					.findViewById(R.id.bank_num_tv);
			// Stores the holder on the row so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		setView(position, holder);

		return convertView;
	}

	/**
	 * Reads bank_list without a null check; it relies on getCount returning zero for a null list.
	 */
	private void setView(int position, ViewHolder holder)
	{
		BankItemInfo bankItemInfo = bank_list.get(position);
		holder.bank_name_tv.setText(bankItemInfo.bank_name);
		holder.bank_num_tv.setText(bankItemInfo.card_no);
	}

	class ViewHolder
	{
		TextView bank_name_tv;
		TextView bank_num_tv;
	}

}

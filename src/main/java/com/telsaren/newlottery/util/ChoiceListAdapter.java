package com.telsaren.newlottery.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for a choice-mode ListView: each row is layoutId inside a ChoiceLayout whose checked
 * state shows on checkedViewId. Subclasses hold their child ids once per row and bind each item.
 */
public abstract class ChoiceListAdapter<T> extends BaseAdapter {

	private final Context context;
	private final int layoutId;
	private final List<T> list;
	private final int checkedViewId;

	public ChoiceListAdapter(Context context, int layoutId, List<T> list, int checkedViewId) {
		this.context = context;
		this.layoutId = layoutId;
		this.list = list;
		this.checkedViewId = checkedViewId;
	}

	protected abstract void holdView(ChoiceLayout c);

	protected abstract void bindData(ChoiceLayout c, int position, T bean);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceLayout c = (ChoiceLayout) convertView;
		if (c == null) {
			c = new ChoiceLayout(context, checkedViewId);
			LayoutInflater.from(context).inflate(layoutId, c, true);
			holdView(c);
		}
		bindData(c, position, getItem(position));
		return c;
	}
}

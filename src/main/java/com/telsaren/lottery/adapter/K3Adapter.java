/*
 * Builds every cell of a number-picking grid once, up front, and hands the same cell objects back
 * from getView. The constructors store the display settings and call initView. initView inflates
 * one cell per entry, from the String arrays or, when a K3RectangleViewInfo list is given, from
 * those records. Each cell's clickable row goes into rectangleItemViews, with its tag set to false
 * and the RectangleGridView as its click listener. Cells that show an omission value also add that
 * TextView to yiLouViews, and refreshYiLouView later rewrites and recolours those views in the
 * order they were added.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.widget.RectangleGridView;
import com.telsaren.newlottery.data.K3RectangleViewInfo;

import java.util.ArrayList;
import java.util.Vector;

public class K3Adapter extends BaseAdapter
{
	private Context context;
	private String[] topShowNumbers = null;
	private boolean isShowBottomText = false;
	private int playWay = 0;
	private int index;
	private int minSelCount;
	private int maxSelCount;
	private RectangleGridView rectangleView;
	/**
	 * Whole cells, in creation order; getView returns entries from here by position.
	 */
	private Vector<ViewGroup> itemViews = new Vector<ViewGroup>();
	/**
	 * The clickable top row of each cell, in creation order, exposed through getViews.
	 */
	private Vector<LinearLayout> rectangleItemViews = new Vector<LinearLayout>();
	public String yiLouMaxValueTextColor = "#ffd6f037";
	public String yiLouNomalTextColor = "#ff1e8824";
	private String[] bottomStrs = null;
	private ArrayList<K3RectangleViewInfo> infos; 

	/**
	 * Only the value views of cells whose info has isShowYiLou set, so index i here is the i-th
	 * such cell, not grid position i.
	 */
	private Vector<TextView> yiLouViews = new Vector<TextView>();

	public K3Adapter(Context context, RectangleGridView rectangleView,
			String[] topShowNumbers, int playWay, int index, int minSelCount,
			int maxSelCount)
	{
		super();

		this.context = context;
		this.rectangleView = rectangleView;
		this.topShowNumbers = topShowNumbers;
		this.playWay = playWay;
		this.index = index;
		this.minSelCount = minSelCount;
		this.maxSelCount = maxSelCount;
		// With bottom text off, createView ignores bottomStrs, so this constructor needs only
		// topShowNumbers.
		this.isShowBottomText = false;

		initView();
	}

	/**
	 * Leaves isShowBottomText false; in this mode each info record decides its own bottom text and
	 * omission display.
	 */
	public K3Adapter(Context context, RectangleGridView rectangleView,
			String[] topShowNumbers, ArrayList<K3RectangleViewInfo> k3RectangleViewInfos, int playWay, int index, int minSelCount,
			int maxSelCount)
	{
		super();

		this.context = context;
		this.rectangleView = rectangleView;
		this.topShowNumbers = topShowNumbers;
		this.infos = k3RectangleViewInfos;
		this.playWay = playWay;
		this.index = index;
		this.minSelCount = minSelCount;
		this.maxSelCount = maxSelCount;

		initView();
	}

	public K3Adapter(Context context, RectangleGridView rectangleView,
			String[] topShowNumbers, String[] bottomStrs, int playWay, int index, int minSelCount,
			int maxSelCount)
	{
		super();

		this.context = context;
		this.rectangleView = rectangleView;
		this.topShowNumbers = topShowNumbers;
		this.playWay = playWay;
		this.index = index;
		this.minSelCount = minSelCount;
		this.maxSelCount = maxSelCount;
		this.bottomStrs = bottomStrs;
		// With this flag set, createView reads bottomStrs[position] for every cell, so bottomStrs
		// must be at least as long as topShowNumbers.
		this.isShowBottomText = true;

		initView();
	}

	/**
	 * Runs once from each constructor; a non-null infos list takes priority over the String
	 * arrays.
	 */
	private void initView()
	{
		if (infos == null)
		{
			// Without view infos, items are built from topShowNumbers
			for (int i = 0; i < topShowNumbers.length; i++)
			{
				itemViews.add((ViewGroup) createView(i));
			}
			return;
		}
		// One cell per info record; these cells' text comes from the records, not from
		// topShowNumbers.
		for (int i = 0; i < infos.size(); i++)
		{
			View view = createView2(i);
			itemViews.add((ViewGroup) view);
		}
	}

	@Override
	public int getCount()
	{
		// The count comes from topShowNumbers even when the cells were built from infos.
		return topShowNumbers.length;
	}

	@Override
	public Object getItem(int position)
	{
		return topShowNumbers[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Ignores convertView and returns the cell built in initView, so each position always
		// shows the same View object with whatever state it has.
		return itemViews.get(position);
	}

	public String[] getNumbers()
	{
		return topShowNumbers;
	}

	public void setNumbers(String[] numbers)
	{
		// Replaces the array only; cells already built in initView keep their old text.
		this.topShowNumbers = numbers;
	}

	public int getPlayWay()
	{
		return playWay;
	}

	public void setPlayWay(int playWay)
	{
		this.playWay = playWay;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getMinSelCount()
	{
		return minSelCount;
	}

	public void setMinSelCount(int minSelCount)
	{
		this.minSelCount = minSelCount;
	}

	public int getMaxSelCount()
	{
		return maxSelCount;
	}

	public void setMaxSelCount(int maxSelCount)
	{
		this.maxSelCount = maxSelCount;
	}

	public Vector<LinearLayout> getViews()
	{
		return rectangleItemViews;
	}

	private View createView(int position)
	{
		View view = View.inflate(context, R.layout.k3_rectangle_item_view,
				null);

		LinearLayout topLl = (LinearLayout) view.findViewById(R.id.top_ll);
		TextView valuetTv = (TextView) topLl.findViewById(R.id.tv_top);
		TextView valuetTv2 = (TextView) topLl.findViewById(R.id.tv_bottom);
		valuetTv.setTypeface(Typeface.SERIF, Typeface.BOLD);
		valuetTv.setText(topShowNumbers[position]);
		if (isShowBottomText)
		{
			valuetTv2.setVisibility(View.VISIBLE);
			valuetTv2.setText(bottomStrs[position]);
		}
		// Every cell's tag starts as Boolean false, and the click listener receives this same
		// view.
		topLl.setTag(false);
		topLl.setOnClickListener(rectangleView);

		rectangleItemViews.add(topLl);

		return view;
	}

	private View createView2(int position)
	{
		View view = View.inflate(context, R.layout.k3_rectangle_item_view,
				null);

		LinearLayout topLl = (LinearLayout) view.findViewById(R.id.top_ll);
		TextView valuetTv = (TextView) topLl.findViewById(R.id.tv_top);
		TextView valuetTv2 = (TextView) topLl.findViewById(R.id.tv_bottom);
		
		TextView yiLouLeftTv = (TextView)view.findViewById(R.id.yilou_left_tv);
		TextView yiLouValueTv = (TextView)view.findViewById(R.id.yilou_value_tv);
		K3RectangleViewInfo info = infos.get(position);
		
		valuetTv.setTypeface(Typeface.SERIF, Typeface.BOLD);
		valuetTv.setText(info.value);
		// Hides the bottom line explicitly when not wanted, rather than relying on the layout's
		// default visibility.
		if (info.isShowBottomDesValue)
		{
			valuetTv2.setVisibility(View.VISIBLE);
			valuetTv2.setText(info.bottomDesValue);
		}
		else 
		{
			valuetTv2.setVisibility(View.GONE);
		}
		
		if (info.isShowYiLou)
		{
			// INVISIBLE keeps the left view's space so the values stay aligned; GONE below removes
			// both views when omission is off.
			if (info.isShowYiLouLeftView)
			{
				yiLouLeftTv.setVisibility(View.VISIBLE);
			}
			else 
			{
				yiLouLeftTv.setVisibility(View.INVISIBLE);
			}
			yiLouValueTv.setVisibility(View.VISIBLE);
			// Registration order here sets the order in which refreshYiLouView assigns values.
			this.yiLouViews.add(yiLouValueTv);
			yiLouValueTv.setText(info.yiLouValue);
		}
		else 
		{
			yiLouLeftTv.setVisibility(View.GONE);
			yiLouValueTv.setVisibility(View.GONE);
		}
		
		topLl.setTag(false);
		topLl.setOnClickListener(rectangleView);

		rectangleItemViews.add(topLl);

		return view;
	}

	public class K3RectangleItemViewHolder
	{
		ViewGroup topView;
		ViewGroup bottomView;
		TextView valueTv;
		TextView valueBottomTv;
		TextView yiLouTv;
	}

	public ArrayList<K3RectangleViewInfo> getInfos()
	{
		return infos;
	}

	public void setInfos(ArrayList<K3RectangleViewInfo> infos)
	{
		// Replaces the reference only; no cells are rebuilt.
		this.infos = infos;
	}

	/**
	 * Assigns yiLouValues[i] to the i-th registered omission view, so the array must have at least
	 * yiLouViews.size() entries. Every entry must parse as an int for the max lookup. For
	 * {"3","7","7"}, the max is 7, both "7" views get the highlight colour and the "3" view gets
	 * the normal colour.
	 */
	public void refreshYiLouView(String[] yiLouValues)
	{
		int maxValue = getYiLouMaxValue(yiLouValues);

		for (int i = 0; i < yiLouViews.size(); i++)
		{
			TextView currentTextView = yiLouViews.get(i);
			String currentYiLouValue = yiLouValues[i];

			// The match is textual, so "07" would not match a max of 7 and would keep the normal
			// colour.
			if (currentYiLouValue.equals(maxValue + ""))
			{
				currentTextView.setTextColor(Color.parseColor(yiLouMaxValueTextColor));
			}
			else 
			{
				currentTextView.setTextColor(Color.parseColor(yiLouNomalTextColor));
			}
			
			currentTextView.setText(currentYiLouValue);
		}

	}

	/**
	 * Scans the whole array, so a non-numeric entry throws NumberFormatException. The scan starts
	 * from 0, so an array that is all negative or empty yields 0.
	 */
	private int getYiLouMaxValue(String[] yiLouValues)
	{
		int maxValue = 0;
		for (int i = 0; i < yiLouValues.length; i++)
		{
			int currentValue = Integer.valueOf(yiLouValues[i]);
			if (maxValue < currentValue)
			{
				maxValue = currentValue;
			}
		}

		return maxValue;
	}

}

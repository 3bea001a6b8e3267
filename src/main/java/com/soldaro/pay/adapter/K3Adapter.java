/*
 * Builds the tappable rectangle number cells of a K3 pick screen and serves them to a grid as an
 * adapter. Each constructor stores the labels, limits and play settings, then calls initView,
 * which creates every cell once, either from plain label arrays or from a list of
 * K3RectangleViewInfo entries. getView hands back those same cached cells, so each position keeps
 * one view and its selection tag. Every cell's clickable top layout gets the RectangleGridView as
 * its listener, starts with a false tag and is collected for getViews. Cells that show a yiLou
 * value are also collected, so refreshYiLouView can later rewrite and recolour them in order.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.K3RectangleViewInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.view.widget.RectangleGridView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * k3选号界面中矩形号码区域的Adapter
 */

public class K3Adapter extends BaseAdapter{

	private Context context;
	private RectangleGridView rectangleView;//点击事件监听
	
	// 号码文字数组
	private String[] topShowNumbers = null;
	private ArrayList<K3RectangleViewInfo> infos;
	// 是否显示底部需要显示的文字
	private boolean isShowBottomText = false;
	// 底部文字
	private String[] bottomStrs;
	//对应的玩法
	private int playWay = 0;
    // 最小选中数目
	private int minSelCount = 0;
	// 最大选中数目
	private int maxSelCount = 0;
	//类型
	private int index = 0;
	/**
	 * One root view per cell, in creation order; getView indexes straight into this list by
	 * position.
	 */
	private Vector<ViewGroup> itemViews = new Vector<ViewGroup>();
	//每个条目中绑定点击事件的视图，tag 中保存选择状态
	private Vector<LinearLayout> rectangleItemViews = new Vector<LinearLayout>();
	
	/**
	 * Plain-label constructor: there is no bottom text and no infos, so initView builds the cells
	 * from numbers alone.
	 */
	public K3Adapter(Context context,RectangleGridView rectangleView,String[] numbers ,int way,int currentTime,int minSelCount,int maxSelCount){
		this.context = context;
		this.rectangleView = rectangleView;
		this.topShowNumbers = numbers;
		this.playWay = way;
		this.index = currentTime;
		this.minSelCount = minSelCount;
		this.maxSelCount = maxSelCount;
		this.isShowBottomText = false;
		
		// initView must run last, after every field it reads has been set; yiLouViews already
		// exists here because field initializers run before the constructor body.
		initView();
	}
	
	/**
	 * Per-cell info constructor: isShowBottomText keeps its default false, and initView builds the
	 * cells from infos, while numbers still drives getCount and getItem.
	 */
	public K3Adapter(Context context,RectangleGridView rectangleView,String[] numbers, ArrayList<K3RectangleViewInfo> infos ,int way,int currentTime,int minSelCount,int maxSelCount){
		this.context = context;
		this.rectangleView = rectangleView;
		this.topShowNumbers = numbers;
		this.infos = infos;
		this.playWay = way;
		this.index = currentTime;
		this.minSelCount = minSelCount;
		this.maxSelCount = maxSelCount;

		initView();
	}
	
	/**
	 * Two-row constructor: bottomNumbers needs at least as many entries as topShowNumber, because
	 * createView reads bottomStrs at each label's position.
	 */
	public K3Adapter(Context context,RectangleGridView rectangleView,String[] topShowNumber ,String[] bottomNumbers,int way,int currentTime,int minSelCount,int maxSelCount){
		this.context = context;
		this.rectangleView = rectangleView;
		this.topShowNumbers = topShowNumber;
		this.playWay = way;
		this.index = currentTime;
		this.minSelCount = minSelCount;
		this.maxSelCount = maxSelCount;
		this.bottomStrs = bottomNumbers;
		this.isShowBottomText = true;
		
		initView();
	}
	
	/**
	 * Builds every item view up front, one per entry in infos, so itemViews.get(i) always belongs
	 * to infos.get(i). Without infos, one view is built per entry in topShowNumbers instead.
	 */
	private void initView(){
		if(infos == null){
			for(int i =0 ;i<topShowNumbers.length;i++){
				itemViews.add((ViewGroup)createView(i));
			}
			return;
		}
		for(int i =0 ;i<infos.size();i++){
		    //读取infos里面的数据，给用户显示

			View view = createView2(i);
            itemViews.add((ViewGroup)view);
		}		
	}
	
	@Override
	public int getCount() {
		return topShowNumbers.length;
	}

	@Override
	public Object getItem(int position) {
		return topShowNumbers[position];
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	/**
	 * 实际显示的是这里
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the cached cell is returned, so each position keeps its click
		// listener and selection tag across scrolls.
		return itemViews.get(position);
	}
	
	public String[] getNumbers() {
		return topShowNumbers;
	}

	/**
	 * Replaces only the array read by getCount and getItem; cells already built by initView keep
	 * their old text.
	 */
	public void setNumbers(String[] numbers) {
		this.topShowNumbers = numbers;
	}

	public int getPlayWay() {
		return playWay;
	}

	public void setPlayWay(int type) {
		this.playWay = type;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getMinSelCount() {
		return minSelCount;
	}

	public void setMinSelCount(int minSelCount) {
		this.minSelCount = minSelCount;
	}

	public int getMaxSelCount() {
		return maxSelCount;
	}

	public void setMaxSelCount(int maxSelCount) {
		this.maxSelCount = maxSelCount;
	}
	
	/**
	 * Returns the live list of clickable top layouts, one per cell in creation order.
	 */
	public Vector<LinearLayout> getViews(){
		return rectangleItemViews;
	}
	
	/** 视图封装 */
	public class K3RectangleItemViewHolder{
		//顶部视图
		ViewGroup topView;
		// 顶部显示的数值视图
		TextView valueTv;
		//底部视图
		ViewGroup bottomView;
		// 底部显示的数值视图
		TextView valueBottomTv;
		//底部显示的遗漏值视图
		TextView yiLouTv;
	}
	
	/**
	 * 创建视图（矩形视图样式）
	 */
	private View createView(int position){
		//初始化视图实体
		View itemView = null;
		// 创建
        itemView = View.inflate(context, R.layout.k3_rectangle_item_view, null);
        LinearLayout topView = (LinearLayout)itemView.findViewById(com.telsaren.lottery.R.id.top_ll);
        TextView valueTv = (TextView)topView.findViewById(com.telsaren.lottery.R.id.tv_top);
        TextView valueBottomTv = (TextView)topView.findViewById(com.telsaren.lottery.R.id.tv_bottom);

		valueTv.setTypeface(Typeface.SERIF, Typeface.BOLD);
		
        valueTv.setText(topShowNumbers[position]);
  
        // When isShowBottomText is off, tv_bottom keeps whatever visibility the layout file gives
        // it.
        if(isShowBottomText){
        	valueBottomTv.setVisibility(View.VISIBLE);
        	valueBottomTv.setText(bottomStrs[position]);
        }
        // 默认为未选择
        topView.setTag(false);
        topView.setOnClickListener(rectangleView);
        rectangleItemViews.add(topView);
		return itemView;
	}
	
	/**
	 * 创建视图（矩形视图样式）
	 */
	private View createView2(int position){
		//初始化视图实体
		View itemView = null;

		// 创建
        itemView = View.inflate(context, R.layout.k3_rectangle_item_view, null);
        LinearLayout topView = (LinearLayout)itemView.findViewById(com.telsaren.lottery.R.id.top_ll);
        TextView valueTv = (TextView)topView.findViewById(com.telsaren.lottery.R.id.tv_top);
        TextView valueBottomTv = (TextView)topView.findViewById(com.telsaren.lottery.R.id.tv_bottom);
        TextView yiLouLeftTv = (TextView)itemView.findViewById(com.telsaren.lottery.R.id.yilou_left_tv);
        TextView yiLouValueTv = (TextView)itemView.findViewById(com.telsaren.lottery.R.id.yilou_value_tv);

        K3RectangleViewInfo info = infos.get(position);
        valueTv.setTypeface(Typeface.SERIF, Typeface.BOLD);

        valueTv.setText(info.value);
        //判断是否需要显示底部的描述
        if(info.isShowBottomDesValue){
        	valueBottomTv.setVisibility(View.VISIBLE);
            valueBottomTv.setText(info.bottomDesValue);
        }else{
        	valueBottomTv.setVisibility(View.GONE);
        }
        //添加遗漏值
        if(info.isShowYiLou){
        	//是否显示遗漏的左边
            if( info.isShowYiLouLeftView ){
                yiLouLeftTv.setVisibility(View.VISIBLE);
            }else{
                yiLouLeftTv.setVisibility(View.INVISIBLE);
            }
            yiLouValueTv.setVisibility(View.VISIBLE);
            // Only cells with isShowYiLou are added, so index i here is the i-th such cell, not
            // necessarily cell i.
            yiLouViews.add(yiLouValueTv);
            yiLouValueTv.setText(info.yiLouValue);
        }else{
            yiLouLeftTv.setVisibility(View.GONE);
            yiLouValueTv.setVisibility(View.GONE);
        }
        // 默认为未选择
        topView.setTag(false);
        topView.setOnClickListener(rectangleView);
        rectangleItemViews.add(topView);
		return itemView;
	}

    public ArrayList<K3RectangleViewInfo> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<K3RectangleViewInfo> infos) {
        this.infos = infos;
    }

    private Vector<TextView> yiLouViews = new Vector<TextView>();
    public String yiLouMaxValueTextColor = "#ffd6f037";
    public String yiLouNomalTextColor = "#ff1e8824";
    /**
     * Sets the text and colour of each collected yiLou view from yiLouArray, matched by index. A
     * value whose string equals the maximum gets yiLouMaxValueTextColor and all others get the
     * normal colour. For {"3","12","7"} the maximum is 12, so only the second view is highlighted;
     * ties are all highlighted. Matching is done on text, so "012" would not count as 12.
     */
    public void refreshYiLouView(String[] yiLouArray) {
	    int maxValue = getYiLouMaxValue(yiLouArray);
        for (int i=0; i<yiLouViews.size(); i++ ){
            TextView view = yiLouViews.get(i);
            String valueStr = yiLouArray[i];
            if( valueStr.equals(maxValue + "")){
                view.setTextColor(Color.parseColor(yiLouMaxValueTextColor));
            }else{
                view.setTextColor(Color.parseColor(yiLouNomalTextColor));
            }
            view.setText(valueStr);
        }
    }

    /**
     * Scans every entry of the array, parsing each with Integer.valueOf, which throws
     * NumberFormatException on non-numeric text. Because the scan starts from 0, an empty or
     * all-negative array yields 0.
     */
    private int getYiLouMaxValue(String[] yiLouStrArray){
	    int maxValue = 0;
        for (int i=0; i<yiLouStrArray.length; i++ ){
            int currentValue = Integer.valueOf(yiLouStrArray[i]);
            if( maxValue < currentValue){
                maxValue = currentValue;
            }
        }
        return maxValue;
    }

}

/*
 * Shows a grid of poker-card bet options and tracks which ones the user picks. Every item view is
 * built once in the constructor and kept in itemViewHolders, so getView hands back the same view
 * for each position and selection changes can restyle it directly. Taps, random picks and clear
 * all go through setSel and setUnSel. These set isSelected on the caller's PokerBetSeItemInfo
 * objects and keep mSelInfos in step, and the listener then receives mSelInfos together with this
 * adapter's index. refreshYiLouView rewrites the miss counts shown under each card and highlights
 * the largest one.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PokerHelper;
import com.soldaro.pay.R;
import com.soldaro.pay.view.widget.PokerRectangleGridView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class PokerAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * A playWay of 32 keeps selections in tap order; any other value makes setSel sort them by bet
	 * value.
	 */
	private int playWay = 0;
	/**
	 * Pixel padding that shifts a card: it is applied at the top when the card is unselected, so
	 * the card sits low, and at the bottom when it is selected, so the card rises.
	 */
	private int selPaddingHeght = 20;  
	/**
	 * This is the caller's list and is not copied; isSelected flags are written onto these same
	 * objects.
	 */
	private ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
	/**
	 * Holds the selected items in ascending betValue order unless playWay is 32, and is handed out
	 * live to the listener and to getSelInfos.
	 */
	private ArrayList<PokerBetSeItemInfo> mSelInfos = new ArrayList<PokerBetSeItemInfo>();
	private PokerRectangleGridView.IRectangleSelChangeListener selChangeListener;
	/**
	 * Holds one holder per position in infos, built in the constructor, so an index into this
	 * vector equals the item's position.
	 */
	private Vector<PokerRectangleItemViewHolder> itemViewHolders = new Vector<PokerRectangleItemViewHolder>();
	private boolean isCanBet = false;
	/**
	 * Passed back to the listener so it can tell which adapter's selection changed.
	 */
	private int index;
	/**
	 * minSelCount is the fewest picks getIsCanBet accepts; maxSelCount caps taps in onClick, and
	 * -1 means no cap.
	 */
	private int minSelCount;
	private int maxSelCount;
	/**
	 * Color strings parsed by Color.parseColor in refreshYiLouView: the first is for the largest
	 * miss value, the second for all others.
	 */
	public String yiLouMaxValueTextColor="#ffd6f037";
	public String yiLouNomalTextColor="#ff033511";
	
	public PokerAdapter(Context context, ArrayList<PokerBetSeItemInfo> infos, int playWay,int index,int minSelCount,int maxSelCount) {
		super();
		this.context = context;
		this.infos = infos;
		this.playWay = playWay;
		this.index=index;
		this.minSelCount=minSelCount;
		this.maxSelCount=maxSelCount;
		// Every item view is built here, so infos must be non-null, and items added to infos later
		// get no view in itemViewHolders.
		initView();
	}
	
	 private void initView(){
		 PokerRectangleItemViewHolder itemViewHolder=null;
		 for(int i=0;i<infos.size();i++){
			 itemViewHolder=createView(i);
			 itemViewHolders.add(itemViewHolder);
		 }
	 }
	
	@Override
	public int getCount() {
		if(infos != null){
			return infos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; returning the prebuilt view keeps each position's selection
		// styling on its own view.
		return itemViewHolders.get(position).rootView;
	}
	
	public class PokerRectangleItemViewHolder{
		View rootView;
		RelativeLayout itemViewGroup;
		FrameLayout item_view_container;
		ImageView icon_chouma_iv;
		TextView yiLouTv;
	}
	
	private PokerRectangleItemViewHolder createView(int position){
		
		PokerRectangleItemViewHolder holder=new PokerRectangleItemViewHolder();
		View view = View.inflate(context, R.layout.poker_item_view, null);
		holder.rootView=view;
		
		holder.itemViewGroup = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.rl_item_group);
		// New cards start in the lowered, unselected position that setUnSel also uses.
		holder.itemViewGroup.setPadding(0, selPaddingHeght, 0, 0);
		
		holder.item_view_container = (FrameLayout) view.findViewById(com.telsaren.lottery.R.id.item_view_container);
		
		holder.icon_chouma_iv = (ImageView) view.findViewById(com.telsaren.lottery.R.id.icon_chouma_iv);
		holder.yiLouTv = (TextView) view.findViewById(com.telsaren.lottery.R.id.yilou_value_tv);
		
		PokerBetSeItemInfo itemInfo = infos.get(position);
		View pokerView = PokerHelper.getPokerView(context, itemInfo);
		// -1 and -1 are MATCH_PARENT for width and height, so the card fills its container.
		holder.item_view_container.addView(pokerView, -1, -1);
		holder.yiLouTv.setText(itemInfo.yiLouValue);
		
		// The position tag is how onClick finds the matching holder and item.
		view.setTag(position);
		view.setOnClickListener(this);
		holder.item_view_container.setBackgroundResource(R.drawable.poker_item_select_background);
		// The selection background is replaced at once by an empty drawable, so a new card looks
		// the way setUnSel leaves it.
		holder.item_view_container.setBackgroundDrawable(new BitmapDrawable());
		
		return holder;
	}
	
	/**
	 * Expects at least one numeric string per item, matched by position, and every entry equal to
	 * the maximum gets the highlight color. Example: {"3","7","7","1"} gives a maximum of 7, so
	 * items 1 and 2 are highlighted.
	 */
	public void refreshYiLouView(String[] yiLouValueArray){
		int yiLouMaxValue=getYiLouMaxValue(yiLouValueArray);
		String value="";
		for(int i=0;i<itemViewHolders.size();i++){
			TextView yilouTv= itemViewHolders.get(i).yiLouTv;
			value=yiLouValueArray[i];
			// The comparison is on text, so a value written differently from its int form, such as
			// "07", is not highlighted.
			if(value.equals(""+yiLouMaxValue)){
				yilouTv.setTextColor(Color.parseColor(yiLouMaxValueTextColor));
			}else{
				yilouTv.setTextColor(Color.parseColor(yiLouNomalTextColor));
			}
			yilouTv.setText(yiLouValueArray[i]);
		}
	}
	
	//获取遗漏数值中的最大值
	private int getYiLouMaxValue(String[] yiLouValueArray){
		
		// Starting from 0 means an empty array, or one holding only negative values, yields 0.
		// Integer.valueOf throws NumberFormatException on any non-numeric entry.
		int maxValue=0;
		int currentValue=0;
		for(int i=0;i<yiLouValueArray.length;i++){
			currentValue=Integer.valueOf(yiLouValueArray[i]);
			if(maxValue < currentValue){
				maxValue=currentValue;
			}
		}
		return maxValue;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		if(infos.get(position).isSelected){
			//当前已经选中,则取消选中
			setUnSel(position);
		}else{
			// At the limit, the tap shows a toast and returns before the listener is notified, so
			// nothing changes.
			if(maxSelCount != -1 && mSelInfos.size() >= maxSelCount){
				ToastManager.showShortToast(context, "最多只能选择"+maxSelCount+"个号");
				return;
			}else{
				setSel(position);
			}
		}
		// The listener gets the live mSelInfos after every accepted toggle.
		if(selChangeListener!=null){
			selChangeListener.onSelecteChanged(mSelInfos,index);
		}
	}
	
	private void setSel(int position){
		PokerRectangleItemViewHolder holder=itemViewHolders.get(position);
		// Moving the padding from top to bottom lifts the card by selPaddingHeght.
		holder.itemViewGroup.setPadding(0, 0, 0, selPaddingHeght);
		holder.item_view_container.setBackgroundResource(R.drawable.poker_item_select_background);
		holder.icon_chouma_iv.setVisibility(View.VISIBLE);
		infos.get(position).isSelected = true;
		mSelInfos.add(infos.get(position));
		
		// Moves the newly appended item into place so mSelInfos stays ascending by parsed
		// betValue; this relies on the earlier entries already being in order, and every betValue
		// must parse as an int. For each i, the downward scan over j ends on the lowest j whose
		// value is below that of entry i, and those two entries swap. Example: [2,5,9] plus 4
		// gives [2,5,9,4]; at i=1, 5 and 4 swap, giving [2,4,9,5]; at i=2, 9 and 5 swap, giving
		// [2,4,5,9].
		if(playWay != 32){
			for (int i = 0; i < mSelInfos.size() - 1; i++) {
				Integer temp = Integer.parseInt(mSelInfos.get(i).betValue);
				PokerBetSeItemInfo tempInfo = mSelInfos.get(i);
				boolean isChanged = false;
				int changeIndex = 0;
				for (int j = mSelInfos.size() - 1; j > i; j--) {
					if (Integer.valueOf(Integer.parseInt(mSelInfos.get(j).betValue)).intValue() < temp
							.intValue()) {
						tempInfo = mSelInfos.get(j);
						isChanged = true;
						changeIndex = j;
					}
				}
				if (isChanged) {
					mSelInfos.set(changeIndex, mSelInfos.get(i));
					mSelInfos.set(i, tempInfo);
				}
			}
		}
	}
	
	private void setUnSel(int position){
		PokerRectangleItemViewHolder holder=itemViewHolders.get(position);
		holder.itemViewGroup.setPadding(0, selPaddingHeght, 0, 0);
		holder.item_view_container.setBackgroundDrawable(new BitmapDrawable());
		holder.icon_chouma_iv.setVisibility(View.INVISIBLE);
		infos.get(position).isSelected = false;
		// Removes the same object that setSel added, so the remaining entries keep their order.
		mSelInfos.remove(infos.get(position));
	}
	
	/**
	 * 随机选number个号
	 * @param number
	 */
	public void setRandom(int number){
		// Clears first, so the result is exactly number new picks. number must not exceed
		// infos.size(), or nextInt receives 0 and throws IllegalArgumentException. Picks go
		// straight to setSel, so maxSelCount is not checked here.
		clear();
		Vector<Integer> random_vector = new Vector<Integer>();
		for(int i = 0; i < infos.size(); ++i){
			random_vector.add(i);
		}
		Random r = new Random();
		int len ;
		for(int i = 0; i < number; ++i){
			len = r.nextInt(random_vector.size());
			setSel(random_vector.get(len));
			
			if(selChangeListener!=null){
				selChangeListener.onSelecteChanged(mSelInfos,index);
			}
			// remove(int) removes by index, not by value, so the chosen position cannot be drawn
			// again.
			random_vector.remove(len);
		}
	}
	
	public boolean getIsCanBet(){
		// isCanBet is recomputed on each call and is true once at least minSelCount items are
		// selected.
		if(mSelInfos.size() < minSelCount){
			this.isCanBet = false;
		}else{
			this.isCanBet = true;
		}
		return isCanBet;
	}
		
	public void clear(){
		isCanBet=false;
		
		// Walking infos by index while setUnSel shrinks mSelInfos works because infos itself does
		// not change; the listener is notified once for each removal.
		for(int i = 0; i < infos.size(); ++i){
			if(infos.get(i).isSelected){
				setUnSel(i);
				if(selChangeListener!=null){
					selChangeListener.onSelecteChanged(mSelInfos,index);
				}
			}
		}
	}
	
	public PokerRectangleGridView.IRectangleSelChangeListener getSelChangeListener() {
		return selChangeListener;
	}

	public void setSelChangeListener(PokerRectangleGridView.IRectangleSelChangeListener selChangeListener) {
		this.selChangeListener = selChangeListener;
	}
	
	/**
	 * Returns the live list, not a copy, so changes made through it skip the isSelected flags and
	 * the ordering done in setSel.
	 */
	public ArrayList<PokerBetSeItemInfo> getSelInfos() {
		return mSelInfos;
	}
}

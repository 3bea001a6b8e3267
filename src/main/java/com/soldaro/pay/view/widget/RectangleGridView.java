/*
 * Shows a grid of selectable number cells, each a LinearLayout supplied by a K3Adapter, and tracks
 * which ones are chosen. setAdapter must run first: it copies the cell list, the number texts, the
 * selection limits and the index from the adapter. Each cell's Boolean tag holds its selected
 * flag, and mVecSelShowStr holds the selected cells' first-line texts in the order they were
 * picked. Clicks and the setSel/setUnSel family keep the two in step, restyle the cell through
 * changeItemState and then notify the change callback and the can-bet listener. onMeasure makes
 * the grid take its full content height instead of scrolling.
 */
package com.soldaro.pay.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.pay.R;
import com.soldaro.pay.adapter.K3Adapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class RectangleGridView extends GridView implements View.OnClickListener{
	private static final String TAG = "RectangleView";
	public interface IRectangleSelChangeCallBack{
		public void rectangleChange(Vector<String> mVecSelShowStr, LinearLayout ll, int rectangeIndex);
	}
	/**
	 * Empty until setAdapter, which replaces it with the adapter's own vector, so the grid and the
	 * adapter share one list of cells.
	 */
	private Vector<LinearLayout> mVecLl = new Vector<LinearLayout>();
	/**
	 * Display texts of the selected cells in pick order; the same instance is returned by
	 * getSelRecShowVec and passed to the callback, so holders see later changes.
	 */
	private Vector<String> mVecSelShowStr = new Vector<String>();
	/**
	 * maxSelCount of -1 means no upper limit (see onClick); index is passed unchanged to the
	 * callback as rectangeIndex.
	 */
	private int index, minSelCount, maxSelCount, playWay, allSize;
	private String[] rectangleStr;
	private Vibrator vib = null;
	private IRectangleSelChangeCallBack callBack;
	private boolean isCanBet = false;
	private int defaultBg = R.drawable.k3_bet_num_n;
	private int selBg = R.drawable.k3_bet_num_p;
	private K3ICanBetListener canBetListener; 
	private String textTopDefColor = "#ffffffff", textBottomDefColor = "#ffffffff";
	private String textTopSelColor = "#fffacc67", textBottomSelColor = "#ffc84c";
	private Context mContext;
	
	public RectangleGridView(Context context) {
		super(context);
		this.mContext = context;
		vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public RectangleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public RectangleGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * Counts the adapter's items and caches the value in allSize.
	 */
	public int getAllRectangleCount() {
		allSize = getCount();
		return allSize;
	}
	
	public int getAtLeastCount() {
		return minSelCount;
	}
	
	/**
	 * Picks num distinct cells: a pool of all positions is built and each pick removes its entry,
	 * so no cell is chosen twice. With 6 cells and num 3, draws come from 6, then 5, then 4
	 * positions. num above the cell count makes nextInt receive 0 and throw
	 * IllegalArgumentException; maxSelCount is not checked, and each pick fires the callbacks.
	 */
	public void setRandom(int num) {
		clear();
		Vector<Integer> vecTempIndex = new Vector<Integer>();
		Random random = new Random();
		
		for(int i = 0; i < mVecLl.size(); i++) {
			vecTempIndex.add(i);
		}
		
		for(int i = 0; i < num; i++) {
			int tempRand = random.nextInt(vecTempIndex.size());
			setSel( vecTempIndex.get(tempRand) );
			vecTempIndex.remove(tempRand);
		}
	}
	
	//检查是否满足最少选择条件
	public boolean getIsCanBet() {
		// For example, with minSelCount 2 and one number picked this gives false; with two or
		// more, true.
		if (mVecSelShowStr.size() < minSelCount) {
			isCanBet = false;
		}
		else {
			isCanBet = true;
		}
		
		return isCanBet;
	}
	
	/**
	 * Restyles only the selected cells and fires no callback, since it calls changeItemState
	 * directly.
	 */
	public void clear() {		
		mVecSelShowStr.clear();
		isCanBet = false;
		
		int size = mVecLl.size();
		for(int i = 0; i < size; i++) {
			LinearLayout tempLl = mVecLl.get(i);
			
			// Every cell's tag must already hold a Boolean; a null tag fails on unboxing.
			if((Boolean)tempLl.getTag()) {
				changeItemState(tempLl, false);
			}
		}
	}
	
	public void setOnRectangleChangeListener(IRectangleSelChangeCallBack callBack) {
		this.callBack = callBack;
	}
			
	//选中队列
	public Vector<String> getSelRecShowVec() {
		return mVecSelShowStr;
	}
			
	/**
	 * Maps each selected display text through map, keeping pick order; a text with no key in map
	 * yields a null entry.
	 */
	public Vector<String> getSelRecRequestVec(HashMap<String, String> map) {
		Vector<String> vec = new Vector<String>();
		
		for (int i = 0; i < mVecSelShowStr.size(); i++) {
			vec.add( map.get(mVecSelShowStr.get(i)) );
		}
		
		return vec;
	}
	
	/**
	 * A text that matches no number resolves to position 0, the first cell.
	 */
	public void setUnSel(String text) {
		int index = getPositionByText(text);
		
		LinearLayout tempLl = mVecLl.get(index);
		setUnSel(tempLl);
	}
	
	public void setSel(String text) {
		int index = getPositionByText(text);
		
		LinearLayout tempLl = mVecLl.get(index);
		setSel(tempLl);
	}
	
	public void setUnSel(int position) {
		LinearLayout tempLl = mVecLl.get(position);
		setUnSel(tempLl);
	}
	
	public void setSel(int position) {
		LinearLayout tempLl = mVecLl.get(position);
		setSel(tempLl);
	}

	//设置未选中
	public void setUnSel(LinearLayout tempLl) {
		TextView tempTv = (TextView) tempLl.getChildAt(0);
		
		mVecSelShowStr.remove(tempTv.getText().toString());
		changeItemState(tempLl, false);
		
		invokeCallBack(tempLl);
	}
	
	//设置选中
	public void setSel(LinearLayout tempLl) {
		TextView tempTv = (TextView) tempLl.getChildAt(0);
		
		mVecSelShowStr.add(tempTv.getText().toString());
		changeItemState(tempLl, true);
		invokeCallBack(tempLl);
	}
	
	//设置选中多个球
	public void setItemsSel(int[] items) {
		for(int i = 0; i < items.length; i++) {
			setSel(mVecLl.get(items[i]));
		}
	}

	@Override
	public void onClick(View v) {
		// A selected cell is always released; an unselected one is refused once the count reaches
		// maxSelCount, e.g. with a limit of 3 and 3 picked, a toast is shown and nothing changes.
		if((Boolean) v.getTag()) {
			setUnSel((LinearLayout) v);
		}else {
			if(maxSelCount!=-1 && mVecSelShowStr.size()>=this.maxSelCount){
				Toast.makeText(mContext, "最多只能选择"+maxSelCount+"个号", Toast.LENGTH_SHORT).show();
			} else {
				setSel((LinearLayout) v);
			}
		}
	}
	
	/**
	 * Changes only the look and the tag; the selection list and callbacks are left to the caller.
	 * A second TextView, when present, is recoloured too.
	 */
	private void changeItemState(LinearLayout tempLl, boolean isSel) {
		TextView textView = (TextView) tempLl.getChildAt(0);
		
		if(isSel) {
			tempLl.setBackgroundResource(selBg);
			textView.setTextColor(Color.parseColor(textTopSelColor));
			if (tempLl.getChildCount() > 1) {
				((TextView) tempLl.getChildAt(1)).setTextColor(Color.parseColor(textBottomSelColor));
			}
			tempLl.setTag(true);
		}else {
			tempLl.setBackgroundResource(defaultBg);
			textView.setTextColor(Color.parseColor(textTopDefColor));
			if (tempLl.getChildCount() > 1) {
				((TextView) tempLl.getChildAt(1)).setTextColor(Color.parseColor(textBottomDefColor));
			}
			tempLl.setTag(false);
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		
		// Any adapter other than a K3Adapter throws ClassCastException here, after the superclass
		// has already taken it.
		K3Adapter mAdapter = (K3Adapter) adapter;
		
		index = mAdapter.getIndex();
		minSelCount = mAdapter.getMinSelCount();
		maxSelCount = mAdapter.getMaxSelCount();
		rectangleStr = mAdapter.getNumbers();
		playWay = mAdapter.getPlayWay();
		mVecLl = mAdapter.getViews();
	}

	public View getChildViewAt(int position) {
		return mVecLl.get(position);
	}
	
	public int getViewsCount() {
		return mVecLl.size();
	}
	
	
	public Vector<LinearLayout> getChilds() {
		return mVecLl;
	}

	// 展开全部内容，不在内部滚动
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a very large size lets GridView lay out every row; shifting right by 2
		// keeps the size out of the two high bits a MeasureSpec uses for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	//通过文本位置索引
	public int getPositionByText(String text) {
		// Linear search; with no match the result stays 0, the same as a match on the first entry.
		int position = 0;
		for(int i = 0; i < rectangleStr.length; i++) {
			if(text.equals(rectangleStr[i])) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * True only when the counts are equal and every given text is selected, in any order: selected
	 * {1,2} against {2,1} gives true.
	 */
	public boolean checkOnlySpecificStrsIsSel(String[] specStrs){
		boolean isSel = false;
		if(mVecSelShowStr.size() == specStrs.length){
			List<String> newStstLs = Arrays.asList(specStrs);
			if(mVecSelShowStr.containsAll(newStstLs))
				isSel = true;
		}
		
		return isSel;
	}
	
	/**
	 * Leaves an exact match untouched; otherwise rebuilds the selection silently, as no callback
	 * is invoked here, unlike setSel.
	 */
	public void setOnlySpecificStrsSel(String[] specStrs){
		if(checkOnlySpecificStrsIsSel(specStrs))
			return;
		
		clear();
		for(int i = 0; i < specStrs.length; i++) {
			mVecSelShowStr.add(specStrs[i]);
			changeItemState(mVecLl.get(getPositionByText(specStrs[i])), true);
		}
	}
	
	
	/**
	 * 获取可否购买接口
	 * @return
	 */
	public K3ICanBetListener getCanBetListener() {
		return canBetListener;
	}

	/**
	 * 设置可否购买接口
	 * @param canBetListener
	 */
	public void setCanBetListener(K3ICanBetListener canBetListener) {
		this.canBetListener = canBetListener;
	}

	/**
	 * 调动回调方法
	 * @param ll
	 */
	private void invokeCallBack(LinearLayout ll) {
		// The callback receives the live selection vector and the changed cell; the can-bet check
		// runs after it so it sees the new selection.
		if(callBack!=null)
			callBack.rectangleChange(mVecSelShowStr, ll, index);
		//检查当前是否可购买
		if(canBetListener!=null)
			canBetListener.checkCanBet();
		
	}
}

/*
 * Shows a grid of selectable number cells whose views, texts and selection limits all come from a
 * K3Adapter in setAdapter, so that call must come before any selection method. Selected texts are
 * kept in mVecSelShowStr in the order chosen, while each cell's Boolean tag marks whether it is
 * drawn as selected. Clicks, positions, texts and random picks all go through setSel or setUnSel,
 * which restyle the cell and then notify the change callback and the can-bet listener.
 */
package com.telsaren.lottery.view.widget;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.K3Adapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class RectangleGridView extends GridView implements View.OnClickListener {
	private static final String TAG = "RectangleView";
	private Context mContext;
	/**
	 * Cells in grid position order, replaced by the adapter's list in setAdapter; each cell's
	 * first child is the TextView holding its number text, and its tag holds the Boolean selected
	 * flag.
	 */
	private Vector<LinearLayout> mVecLl = new Vector<LinearLayout>();
	// 展示给用户看的已选号码
	private Vector<String> mVecSelShowStr = new Vector<String>();

	private int allSize;
	/**
	 * Upper limit applied only in onClick; -1 means no limit.
	 */
	private int maxSelCount;
	private int minSelCount;
	private Vibrator vib = null;
	private int index;
	private int playWay;
	private String[] rectangleStr;
	private boolean isCanBet = false;
	private IRectangleSelChangeCallBack callBack;
	private K3ICanBetListener canBetListener;
	private int defaultBg = R.drawable.k3_bet_num_n;
	private int selBg = R.drawable.k3_bet_num_p;
	private String textTopDefColor = "#ffffffff";
	private String textBottomDefColor = "#ffffffff";
	private String textTopSelColor = "#fffacc67";
	private String textBottomSelColor = "#ffc84c";

	public RectangleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public RectangleGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public RectangleGridView(Context context) {
		super(context);
		mContext = context;
		vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	// 取得矩形框的总个数
	public int getAllRectangleCount() {
		allSize = getCount();
		return allSize;
	}

	// 取得可购买的最小个数
	public int getAtLeastCount() {
		return minSelCount;
	}

	// 随机选择矩形框内容
	public void setRandom(int count) {
		// Clearing first makes the result exactly count cells, and each drawn position leaves the
		// pool so none repeats; with 6 cells and count 3 the pool shrinks 6, 5, 4. A count above
		// the cell count empties the pool, and nextInt(0) throws.
		clear();
		Vector<Integer> vec = new Vector<Integer>();
		for (int i = 0; i < mVecLl.size(); i++) {
			vec.add(i);
		}
		Random rd = new Random();
		for (int i = 0; i < count; i++) {
			int index = rd.nextInt(vec.size());
			setSel(vec.get(index));
			vec.remove(index);
		}
	}

	// 是否可以进行投注
	public boolean getIsCanBet() {
		// Recomputed on each call from the current selection size; with minSelCount 2 and one
		// number chosen it returns false.
		if (mVecSelShowStr.size() >= minSelCount) {
			isCanBet = true;
		} else {
			isCanBet = false;
		}
		return isCanBet;
	}

	// 清除选择的号码
	public void clear() {
		mVecSelShowStr.clear();
		isCanBet = false;
		// Only cells whose tag is true are restyled, and no callback fires, so listeners are not
		// told about the clear.
		for (int i = 0; i < mVecLl.size(); i++) {
			LinearLayout ll = mVecLl.get(i);
			boolean isSel = (Boolean) ll.getTag();
			if (isSel) {
				changeItemState(ll, false);
			}
		}
	}

	/***
	 * 设置矩形框被选中的回调
	 */
	public void setOnRectangleChangeListener(IRectangleSelChangeCallBack callBack) {
		this.callBack = callBack;
	}

	// 采集选择的值
	public Vector<String> getSelRecShowVec() {
		return mVecSelShowStr;
	}

	// 得到请求值
	public Vector<String> getSelRecRequestVec(HashMap<String, String> map) {
		// Maps each shown text through map in selection order; a text with no entry adds null in
		// its slot.
		Vector<String> vec = new Vector<String>();
		for (int j = 0; j < mVecSelShowStr.size(); j++) {
			String numberStr = mVecSelShowStr.get(j);
			String scheme = map.get(numberStr);
			vec.add(scheme);
		}
		return vec;
	}

	public void setUnSel(String numbers) {
		// Lookup goes through getPositionByText, so a text not among the numbers resolves to
		// position 0.
		int pos = getPositionByText(numbers);
		LinearLayout ll = mVecLl.get(pos);
		setUnSel(ll);
	}

	public void setSel(String numbers) {
		int pos = getPositionByText(numbers);
		LinearLayout ll = mVecLl.get(pos);
		setSel(ll);
	}

	// 清除选择值
	public void setUnSel(int pos) {
		LinearLayout ll = mVecLl.get(pos);
		setUnSel(ll);
	}

	// 选择
	public void setSel(int pos) {
		LinearLayout ll = mVecLl.get(pos);
		setSel(ll);
	}

	public void setUnSel(LinearLayout ll) {
		TextView tv = (TextView) ll.getChildAt(0);
		mVecSelShowStr.remove(tv.getText().toString());
		changeItemState(ll, false);
		invokeCallBack(ll);
	}

	public void setSel(LinearLayout ll) {
		TextView tv = (TextView) ll.getChildAt(0);
		// No limit check here; only onClick applies maxSelCount, so selection from code can go
		// past it.
		mVecSelShowStr.add(tv.getText().toString());
		changeItemState(ll, true);
		invokeCallBack(ll);
	}

	// 选择多个矩形框
	public void setItemsSel(int[] values) {
		for (int i = 0; i < values.length; i++) {
			LinearLayout ll = mVecLl.get(values[i]);
			setSel(ll);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag decides between deselecting and selecting, and v must be a LinearLayout cell
		// with a Boolean tag. With maxSelCount 3 and three numbers chosen, a click on an
		// unselected cell only shows the toast.
		boolean isSel = (Boolean) v.getTag();
		if (isSel) { // 如果该view已经被选中
			setUnSel((LinearLayout) v);
		} else { // 如果没有被选中
			int maxcount = maxSelCount;
			if (maxcount != -1 && mVecSelShowStr.size() >= maxcount) { // 固定数目
				Toast.makeText(mContext, "最多只能选择" + maxSelCount + "个号",
						Toast.LENGTH_SHORT).show();
			} else { // 任意
				setSel((LinearLayout) v);
			}
		}
	}

	/**
	 * The tag set here is what clear and onClick read back as the selection flag; the second
	 * TextView is optional and recoloured only when present.
	 */
	private void changeItemState(LinearLayout ll, boolean isSel) {
		TextView tfHead = (TextView) ll.getChildAt(0);
		if (isSel) { // 设为选中状态
			ll.setBackgroundResource(selBg);
			tfHead.setTextColor(Color.parseColor(textTopSelColor));
			if (ll.getChildCount() > 1) {
				TextView tfTail = (TextView) ll.getChildAt(1);
				tfTail.setTextColor(Color.parseColor(textBottomSelColor));
			}
			ll.setTag(true);
		} else {
			ll.setBackgroundResource(defaultBg);
			tfHead.setTextColor(Color.parseColor(textTopDefColor));
			if (ll.getChildCount() > 1) {
				TextView tfTail = (TextView) ll.getChildAt(1);
				tfTail.setTextColor(Color.parseColor(textBottomDefColor));
			}
			ll.setTag(false);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must be a K3Adapter, because the getters below supply the limits, the
		// numbers and the cell list.
		K3Adapter a = (K3Adapter) adapter;
		this.index = a.getIndex();
		minSelCount = a.getMinSelCount();
		maxSelCount = a.getMaxSelCount();
		rectangleStr = a.getNumbers();
		playWay = a.getPlayWay();
		mVecLl = a.getViews();
	}

	public View getChildViewAt(int index) {
		return mVecLl.get(index);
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
		// MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
		// largest size that fits; with AT_MOST the grid takes its full content height instead of
		// scrolling inside itself.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public int getPositionByText(String text) {
		// Linear scan returning the first matching index, or 0 when nothing matches.
		int pos = 0;
		for (int i = 0; i < rectangleStr.length; i++) {
			String eachStr = rectangleStr[i];
			if (text.equals(eachStr)) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	public boolean checkOnlySpecificStrsIsSel(String[] values) {
		// Order is ignored: selected [1, 2] matches values [2, 1], while [1, 2, 3] against [1, 2]
		// fails on size.
		if (mVecSelShowStr.size() == values.length
				&& mVecSelShowStr.containsAll(Arrays.asList(values))) {
			return true;
		}
		return false;
	}

	public void setOnlySpecificStrsSel(String[] values) {
		if (checkOnlySpecificStrsIsSel(values)) {
			return;
		} else {
			// Cells are restyled directly rather than through setSel, so neither the change
			// callback nor the can-bet listener fires.
			clear();
			for (int i = 0; i < values.length; i++) {
				mVecSelShowStr.add(values[i]);
				int pos = getPositionByText(values[i]);
				LinearLayout ll = mVecLl.get(pos);
				changeItemState(ll, true);
			}
		}
	}

	public K3ICanBetListener getCanBetListener() {
		return canBetListener;
	}

	public void setCanBetListener(K3ICanBetListener canBetListener) {
		this.canBetListener = canBetListener;
	}

	private void invokeCallBack(LinearLayout ll) {
		if (callBack != null) {
			// Passes the live selection vector along with the adapter-provided index of this grid.
			callBack.rectangleChange(mVecSelShowStr, ll, index);
		}
		if (canBetListener != null) {
			canBetListener.checkCanBet();
		}
	}

	public interface IRectangleSelChangeCallBack {
		// 当矩阵框被选中时候回调
		public void rectangleChange(Vector<String> vec, LinearLayout ll,
				int index);
	}
}

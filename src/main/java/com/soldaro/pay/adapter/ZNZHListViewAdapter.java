/*
 * Shows one row per ZnzhItemInfo with a sequence number, a period, an editable multiple with minus
 * and plus buttons, the accumulated cost, and the profit and profit rate rendered from HTML
 * strings, or 0 when the multiple is 0. Each row's ViewHolder owns an EditWidget that handles
 * clicks on the multiple text and both buttons, keeps the value within 0 to 9999 and reports
 * accepted changes to the registered OnMultipleChangeListener by row position. Tapping the
 * multiple text hands the current value and item to onPopupDia instead of changing it in place.
 * updateViewData refreshes existing row views from the list but leaves their multiple text
 * untouched.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.ZnzhItemInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.Vector;

public class ZNZHListViewAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 数据源
	 */
	private ArrayList<ZnzhItemInfo> list;

	
	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and setView do not check for null.
		return list != null? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list is kept by reference and read on every bind, so the caller's changes appear on the
	 * next getView or updateViewData.
	 */
	public ZNZHListViewAdapter(Context context,ArrayList<ZnzhItemInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_znzh_layout,null);
			holder.tv_xu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_xu);
			holder.tv_qishu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_qishu);
			
			holder.iv_beishu_jian = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_beishu_jian);
			holder.iv_beishu_jia = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_beishu_jia);;
			holder.tv_beishu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.et_beishu_text);
			// Created once per row view with its first position; when the row is reused,
			// setPosition updates it so clicks report the row now shown.
			holder.ew = new EditWidget(position, holder);

			holder.tv_leiTouRu = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_leiTouRu);
			
			holder.tv_yingli = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yingli);
			holder.tv_yinglilv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yinglilv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			holder.ew.setPosition(position);
		}
		
		setView(position,holder,true);
		return convertView;
	}
	
	private void setView(final int position,ViewHolder holder,boolean setEdit){
		ZnzhItemInfo itemInfo = list.get(position);
		// Rows are numbered from 1: position 0 shows "1".
		holder.tv_xu.setText(position+1+"");
		holder.tv_qishu.setText(itemInfo.getPeriodShowNumber()+"期");
		// updateViewData passes false so the multiple text shown by the widget is not rewritten
		// from the item.
		if (setEdit) {
			holder.ew.setEditValue(itemInfo.getMultiple());
		}
		
		holder.tv_leiTouRu.setText(itemInfo.getAccumulateCost()+"");
		// A multiple of 0 shows "0" for profit and rate instead of the item's HTML strings.
		if(itemInfo.getMultiple()==0){
			holder.tv_yingli.setText(0+"");
			holder.tv_yinglilv.setText(0+"");
		}else{
			holder.tv_yingli.setText(Html.fromHtml(itemInfo.getProfitStr()));
			holder.tv_yinglilv.setText(Html.fromHtml(itemInfo.getProfitRateStr()));		
		}
	}
	
	/**
	 * 用于刷新界面数据
	 * View 需要在UI线程中更新完毕
	 * @param containerList
	 */
	public void updateViewData(Vector<View> containerList){
		// The position is the index in containerList, so the views must be in list order starting
		// at position 0, and each must carry the ViewHolder tag set by getView.
		for (int ii=0;ii<containerList.size();ii++ ) {
			View view = containerList.get(ii);
			ViewHolder holder = (ViewHolder) view.getTag();
			setView(ii, holder, false);
		}
	}
	/**
	 *  这个接口,当EditText监听器中的子项beishu改变时,即可实施该方法
	 * @param onMultipleChangeListener
	 */
	public void setOnMultipleChangeListener(
			OnMultipleChangeListener onMultipleChangeListener) {
		this.onMultipleChangeListener = onMultipleChangeListener;
	}

	/****************************************************************************
	 * 不为null,当beishu改变时,即自动触发onMultipleChangeListener.onMultipleChange()方法
	 ***************************************************************************/
	private OnMultipleChangeListener onMultipleChangeListener;
	
	/*******************************************************************************
	 * 当 Multiple 改变时 触发这个事件
	 * **************************************************************************/
	public interface OnMultipleChangeListener {
		/**
		 * 当beishu改变时触发的事件
		 * @param position 当前beishu所在的编号
		 * @param new_multiple 	当前beishu新的值
		 */
		public void onMultipleChange(int position,int new_multiple);
		/**
		 *	点击当前的倍数,弹出一个对话框,可输入倍数 
		 * @param position 当前倍数所在的编号
		 * @param	old_multiple 当前的原始倍数
		 * @param	itemInfo 当前要修改的数据项
		 */
		public void onPopupDia(int position,int  old_multiple,ZnzhItemInfo itemInfo);
	}
	
	public OnMultipleChangeListener getOnMultipleChangeListener(){
		return this.onMultipleChangeListener;
	}
	
	
	class ViewHolder{
		TextView tv_xu;
		TextView tv_qishu;
		ImageView iv_beishu_jian;
		ImageView iv_beishu_jia;
		TextView tv_beishu;
		EditWidget ew;
		TextView tv_leiTouRu;
		TextView tv_yingli;
		TextView tv_yinglilv;
	}
	
	/**
	 * 编辑模块
	 */
	class EditWidget implements View.OnClickListener,TextWatcher{
		
		/**
		 * Row index passed to the listener; changed by setPosition when the row is reused.
		 */
		private int position;
		
		/**
		 * Allowed range is 0 to 9999, and the buttons step by 1.
		 */
		int minValue = 0;
		int maxValue = 9999;
		int common_range=1;
		
		/**
		 * 倍数文本
		 */
		public TextView tv;

		private ImageView left_jianhao;
		private ImageView right_jiahao;
		/**
		 * setListener registers this object only as a click listener on the text and both buttons;
		 * the TextWatcher methods run only if it is added as a watcher.
		 */
		public EditWidget(final int position,ViewHolder holder) {
			super();
			this.position = position;
			this.tv = holder.tv_beishu;
			this.left_jianhao = holder.iv_beishu_jian;
			this.right_jiahao = holder.iv_beishu_jia;
			
			setListener();
		}
		
		public void setPosition(int position){
			this.position = position;
		}
		
		/**设置倍数*/
		public void setEditValue(int value) {
			tv.setText(value+"");
		}
		
		/**
		 * 设置点击事件的监听器
		 */
		private void setListener() {
			tv.setOnClickListener(this);
			left_jianhao.setOnClickListener(this);
			right_jiahao.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			// Each case matches one of the three views this widget listens to, so other ids fall
			// through with no action.
			switch (v.getId()) {										
			case com.telsaren.lottery.R.id.et_beishu_text:
				// 通过onPopupDia交给外部弹出对话框修改倍数
				doActionEdit();
				break;
			case com.telsaren.lottery.R.id.iv_beishu_jian:
				doActionJian();

				break;
			case com.telsaren.lottery.R.id.iv_beishu_jia:
				doActionJia();
				break;
			}
		}
		
		/**
		 * 把当前倍数和数据项交给onPopupDia处理
		 */
		private void doActionEdit() {
			if (onMultipleChangeListener != null) {
				// parseInt throws on empty or non-numeric text; the widget leaves the value
				// unchanged and onPopupDia receives the item at the current position.
				int old_multiple = Integer.parseInt(tv.getText().toString());
				ZnzhItemInfo itemInfo = list.get(position);
				onMultipleChangeListener.onPopupDia(position, old_multiple, itemInfo);
			}
		}
		
		/**
		 * . 加法运算
		 */
		public void doActionJia(){
			// For example, 9999 + 1 = 10000 fails checkValue, which resets the text to 9999, shows
			// a toast and reports nothing.
			int new_value = Integer.parseInt(tv.getText().toString())+ common_range;
			if (checkValue(new_value)) {
				TextChanged(new_value);
			}
		}
		
		/**
		 * . 减法运算
		 */
		public void doActionJian(){
			PalLog.e("position=", ""+position);
			// At 1, 1 - 1 = 0 passes checkValue and is reported to the listener. At 0, the result
			// -1 resets the text to 0.
			int new_value = Integer.parseInt(tv.getText().toString())
																		- common_range;
			if (checkValue(new_value)) {
				TextChanged(new_value);
			}
		}

		
		/**
		 * Out of range, it clamps the shown text to the nearer bound, shows a toast and returns
		 * false; in range, it changes nothing and returns true.
		 */
		public boolean checkValue(int new_value) {
			if (new_value < minValue) {
				ToastManager.showShortToast(context, "最小值为"+minValue);
				tv.setText(""+minValue);
				return false;
			}else if (new_value > maxValue) {			
				ToastManager.showShortToast(context, "最大值为"+maxValue);
				tv.setText(""+maxValue);
				return false;
			}else {
				return true;
			}
		}

		/**
		 * 获取文本中的倍数
		 * @return
		 */
		public int getValue(){
			// Throws NumberFormatException when the text is empty or not an integer.
			int value = Integer.parseInt(tv.getText().toString());
			return value;
		}
		public void setText(String newTextValue) {		
			tv.setText(newTextValue);
		}
		/**
		 * Has no effect; the hint is ignored.
		 */
		public void setHintText(String inputHint) {
		}
		/**
		 * 得到文本中的倍数
		 * @return
		 */
		public String getText(){
			return tv.getText().toString();
		}
		
		/**
		 * The text is written before the check, and any value from the minimum up is reported.
		 */
		private void TextChanged(int new_value){
			tv.setText(""+new_value);
			// doActionJia and doActionJian pass only values that already passed checkValue, so
			// from them this second check always succeeds and the else branch is not reached.
			if (new_value>=minValue) {
				if (checkValue(new_value)) {
					if (onMultipleChangeListener != null) {
						onMultipleChangeListener.onMultipleChange(position, new_value);
					}
				}
			}else {
				ToastManager.showShortToast(context, "最小值为"+minValue);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			 // Empty text shows the minimum toast and reports nothing; non-digit text makes
			 // parseInt throw, and a value outside the range is clamped by checkValue.
			 String edit_value = s.toString();
			 if (!TextUtils.isEmpty(edit_value)) {
				int new_value = Integer.parseInt(edit_value);
				if (checkValue(new_value)) {
					if (onMultipleChangeListener != null) {
						onMultipleChangeListener.onMultipleChange(position, new_value);
					}
				}
			}else {
				ToastManager.showShortToast(context, "最小值为"+minValue);
			}
	
		}
	}
}

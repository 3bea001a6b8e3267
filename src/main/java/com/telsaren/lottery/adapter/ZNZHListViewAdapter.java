/*
 * Binds ZnzhItemInfo rows that show a 1-based order, a period number, a multiple with minus and
 * plus buttons, the accumulated cost, the profit and the profit rate. Each holder owns an
 * EditWidget that handles taps on the buttons and on the multiple text, keeps the multiple within
 * 0 to 9999 and reports changes through OnMultipleChangeListener. The adapter never writes a new
 * multiple into an item itself, so the listener must update the data. getView refreshes the
 * widget's position on reuse so its callbacks name the row now shown, and updateViewData redraws
 * given rows while leaving the shown multiples as they are.
 */
package com.telsaren.lottery.adapter;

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

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.ZnzhItemInfo;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;
import java.util.Vector;

public class ZNZHListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ZnzhItemInfo> list;
	private OnMultipleChangeListener onMultipleChangeListener;

	public ZNZHListViewAdapter(Context context, ArrayList<ZnzhItemInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, but getItem and setView still index the list directly.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_znzh_layout, null);
			holder.tv_xu = (TextView) convertView.findViewById(R.id.tv_xu);
			holder.tv_qishu = (TextView) convertView.findViewById(R.id.tv_qishu);
			holder.iv_beishu_jian = (ImageView) convertView.findViewById(R.id.iv_beishu_jian);
			holder.iv_beishu_jia = (ImageView) convertView.findViewById(R.id.iv_beishu_jia);
			holder.tv_beishu = (TextView) convertView.findViewById(R.id.et_beishu_text);
			// One widget per inflated row; its constructor registers it as the click listener of
			// the multiple text and both buttons.
			holder.ew = new EditWidget(position, holder);
			holder.tv_leiTouRu = (TextView) convertView.findViewById(R.id.tv_leiTouRu);
			holder.tv_yingli = (TextView) convertView.findViewById(R.id.tv_yingli);
			holder.tv_yinglilv = (TextView) convertView.findViewById(R.id.tv_yinglilv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			// Without this, a recycled row would report clicks and changes for the position it
			// showed before.
			holder.ew.setPosition(position);
		}
		setView(position, holder, true);
		return convertView;
	}
	/**
	 * 保存ViewHolder，避免每执行一次getView方法，就要findviewById()一次，节省资源
	 */
	class ViewHolder {
		TextView tv_xu; // 期号顺序
		TextView tv_qishu; // 期号号码
		ImageView iv_beishu_jian; // 倍数减
		ImageView iv_beishu_jia; // 倍数加
		TextView tv_beishu; // 倍数
		EditWidget ew; // 倍数
		TextView tv_leiTouRu; // 累投入
		TextView tv_yingli; // 盈利额
		TextView tv_yinglilv; // 盈利率
	}

	/**
	 * 设置View的数据
	 * 
	 * @param position
	 * @param holder
	 * @param isClickEdit
	 */
	private void setView(int position, ViewHolder holder, boolean isClickEdit) {
		ZnzhItemInfo itemInfo = list.get(position);
		holder.tv_xu.setText(position + 1 + "");
		holder.tv_qishu.setText(itemInfo.getPeriodShowNumber()+ "期");
			
			// False, as passed from updateViewData, keeps the multiple text the user already sees.
			if (isClickEdit) {
				holder.ew.setEditValue(itemInfo.getMultiple());
			}
			holder.tv_leiTouRu.setText("" + itemInfo.getAccumulateCost());
			// A multiple of 0 shows plain zeros instead of the item's HTML profit strings.
			if(itemInfo.getMultiple() == 0){
				holder.tv_yingli.setText(0+"");
				holder.tv_yinglilv.setText(0+"");
			}else{
				holder.tv_yingli.setText(Html.fromHtml(itemInfo.getProfitStr()));
				holder.tv_yinglilv.setText(Html.fromHtml(itemInfo.getProfitRateStr()));
			}
	}

	/**
	 * 自己定义的数量操作对象
	 */
	class EditWidget implements View.OnClickListener, TextWatcher {

		public TextView tv; // 倍数显示文本
		private ImageView left_jianhao;
		private ImageView right_jiahao;
		/**
		 * Inclusive bounds checked by checkValue; each plus or minus step is common_range.
		 */
		int minValue = 0;
		int maxValue = 9999;
		int common_range = 1; // 每次加减的幅度
		private int position;

		public EditWidget(int position, ViewHolder holder) {
			this.position = position;
			tv = holder.tv_beishu;
			left_jianhao = holder.iv_beishu_jian;
			right_jiahao = holder.iv_beishu_jia;
			setListener();
		}

		public void setPosition(int position) {
			this.position = position;
		}
		public void setHintText(String s) {
		}
		/**
		 * 设置显示文本值
		 * 
		 * @param value
		 */
		public void setEditValue(int value) {
			tv.setText(value+"");
		}

		private void setListener() {
			// Only click listeners are set; the TextWatcher methods run only if something adds
			// this widget as a watcher.
			tv.setOnClickListener(this);
			left_jianhao.setOnClickListener(this);
			right_jiahao.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_beishu_jian:
				doActionJian();
				break;
			case R.id.iv_beishu_jia:
				doActionJia();
				break;
			// Tapping the multiple text hands the current value and item to the listener, which
			// opens an input popup.
			case R.id.et_beishu_text:
				doActionEdit();
				break;
			}
		}

		private void doActionEdit() {
			if(onMultipleChangeListener!=null){
				// The shown text is parsed, so a non-numeric value throws NumberFormatException.
				int multiple = Integer.parseInt(tv.getText().toString());
				ZnzhItemInfo item = list.get(position);
				onMultipleChangeListener.onPopupDia(position, multiple,item);
			}
		}

		public void doActionJia() {
			// For example 9999 + 1 = 10000 fails checkValue, which resets the text to 9999 and
			// shows a toast, so no change is reported.
			int p_num = Integer.parseInt(tv.getText().toString());
			p_num+=common_range;
			if (checkValue(p_num)) {
				TextChanged(p_num);
			}
		}

		/**
		 * For example, 1 - 1 = 0 passes checkValue and TextChanged reports it.
		 */
		public void doActionJian() {
			PalLog.e("position=", position+"");
			int p_num = Integer.parseInt(tv.getText().toString());
			p_num-=common_range;
			if (checkValue(p_num)) {
				TextChanged(p_num);
			}
		}

		/**
		 * Returns true only for values in 0..9999; outside that range it clamps the shown text to
		 * the nearer bound, shows a toast and returns false, e.g. -1 shows 0.
		 */
		public boolean checkValue(int pNum) {
			boolean flag = false;
			if (pNum < minValue) {
				ToastManager.showShortToast(context, "最小值为" + minValue);
				tv.setText(minValue +"");
			} else if(pNum > maxValue){
				ToastManager.showShortToast(context, "最大值为" + maxValue);
				tv.setText(maxValue +"");
			}else{
				flag = true;
			}
			return flag;
		}

		public int getValue() {
			return Integer.parseInt(tv.getText().toString());
		}

		public void setText(String s) {
			tv.setText(s);
		}

		public String getText() {
			return tv.getText().toString();
		}

		/**
		 * Shows the new value, then checks it again and passes the row position and value to the
		 * listener if one is set.
		 */
		private void TextChanged(int i) {
			tv.setText(i+"");
			if (i >= minValue) {
				if (checkValue(i) && 
						onMultipleChangeListener != null) {
					onMultipleChangeListener.onMultipleChange(
							position,i);
				}
			} else {
				ToastManager.showShortToast(context, "最小值为" + minValue);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			String edit = s.toString();
			// Empty text shows the minimum toast and reports nothing; otherwise a value within
			// range is passed to the listener.
			if(!TextUtils.isEmpty(edit)){
				int num =Integer.parseInt(edit);
				if(checkValue(num)){
					if (onMultipleChangeListener != null) {
						onMultipleChangeListener.onMultipleChange(position,num);
					}
				}
			}else{
				ToastManager.showShortToast(context, "最小值为" + minValue);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

	}

	

	/**
	 * 更新ListView指定视图上的数据
	 * 
	 * @param updateList
	 */
	public void updateViewData(Vector<View> updateList) {
		// The index in updateList is used as the data position, so the views must be given in row
		// order starting at the first item.
		for (int i = 0; i < updateList.size(); i++) {
			View v = updateList.get(i);
			ViewHolder holder = (ViewHolder) v.getTag();
			setView(i, holder,false);
		}
	}
	
	/**
	 * 倍数发生变化时的回调函数定义
	 */
	public interface OnMultipleChangeListener {
		/**
		 * onMultipleChange follows a valid plus, minus or text change; onPopupDia follows a tap on
		 * the multiple text.
		 */
		void onMultipleChange(int position, int newMultiple);
		
		void onPopupDia(int position, int multiple,ZnzhItemInfo info);
	}

	public OnMultipleChangeListener getOnMultipleChangeListener() {
		return onMultipleChangeListener;
	}

	public void setOnMultipleChangeListener(
			OnMultipleChangeListener onMultipleChangeListener) {
		this.onMultipleChangeListener = onMultipleChangeListener;
	}
}

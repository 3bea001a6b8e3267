/*
 * Shows bet-record rows, each given as one semicolon-separated string whose fields are spread over
 * a holder's text views. Row 0 takes its time text from field 6, while every later row gets a
 * touch listener and a multi-line matchup built from the second-to-last field. Fields 0 to 5 and
 * the last field are shown on all rows, several of them twice, once with a label prefix.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class LinearListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<String> mList;
	private int type;

	/**
	 * @param mContext
	 *            上下文
	 * @param type
	 *            列表显示的类型
	 * @param mList
	 *            列表数据
	 */
	public LinearListViewAdapter(Context mContext, int type, List<String> mList) {
		this.type = type;
		this.mList = mList;
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BetRecord_Content_Number number;
		if (convertView == null) {
			number = new BetRecord_Content_Number();
			convertView.setTag(number);
		}else {
			 number = (BetRecord_Content_Number) convertView.getTag();
		}
		// Row 0 needs at least seven fields for index 6; other rows need at least six so indices 0
		// to 5 exist.
		String[] split = mList.get(position).split(";");
		if (position != 0) {

			number.mLinearLayout.setOnTouchListener(new OnTouchClick(number));
			
			// The second-to-last field is split on commas: one part stays single-line, two parts
			// become two lines, and three or more keep the first two plus an ellipsis line, e.g.
			// "a,b,c" gives "a\nb\n... ...".
			String[] duizhen = split[split.length - 2].split(",");
			StringBuffer stringBuffer = new StringBuffer();
			
			switch (duizhen.length) {
				case 1:
					number.betRecord_time.setSingleLine(true);
					stringBuffer.append(duizhen[0]);
					break;
				case 2:
					number.betRecord_time.setSingleLine(false);
					stringBuffer.append(duizhen[0]);
					stringBuffer.append("\n");
					stringBuffer.append(duizhen[1]);
					break;
				default:
					if(duizhen.length>=3){
						number.betRecord_time.setSingleLine(false);
						stringBuffer.append(duizhen[0]);
						stringBuffer.append("\n");
						stringBuffer.append(duizhen[1]);
						stringBuffer.append("\n");
						stringBuffer.append("... ...");
					}
					break;
			}
			number.betRecord_time.setText(stringBuffer.toString());
			// textView7 still shows the whole unsplit field, commas included.
			number.textView7.setText("投注赔率：" + split[split.length - 2]);
		} else {
			number.betRecord_time.setText(split[6]);
		}

		number.betRecord_changci.setText(split[0]);
		number.textView1.setText("场次：" + split[0]);
		number.betRecord_duizhen.setText(split[1]);
		// The labelled matchup reads the last field, while betRecord_duizhen shows field 1.
		number.textView2.setText("对阵：" + split[split.length - 1]);
		number.betRecord_touzhu.setText(split[2]);
		number.textView3.setText("让球：" + split[2]);
		number.betRecord_caiguo.setText(split[5]);
		number.textView6.setText("彩果：" + split[5]);
		// The flag "1" shows √ and "0" shows ⅹ. Any other value is shown raw, in textView4 as well.
		if (split[3].equals("1")) {
			number.betRecord_bifen.setText("√");
			number.textView4.setText("胆码：√");// 胆码 √
		} else if (split[3].equals("0")) {
			number.betRecord_bifen.setText("ⅹ");
			number.textView4.setText("胆码：ⅹ");// 胆码 ⅹ
		} else {
			number.betRecord_bifen.setText(split[3]);
			number.textView4.setText("胆码：" + split[3]);
		}
		number.textView5.setText("比分：" + split[4]);
		return convertView;
	}
}

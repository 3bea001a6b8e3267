/*
 * A ListView adapter in which each string in mList is one record of semicolon-separated fields,
 * split again for every row. Position 0 takes its betRecord_time text from field 6. The other rows
 * take the second-to-last field, split it on commas, show at most two parts on separate lines, and
 * put the whole field into textView7. Fields 0 to 5 fill the column views and their labeled
 * textView counterparts, and the last field fills textView2.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

//线性的列表adapter
public class LinearListViewAdapter extends BaseAdapter{

	private List<String> mList;
	
	private Context mContext;
	private int type;
	
	private LayoutInflater mLayoutInflater;
	
	public LinearListViewAdapter(Context mContext,int type,List<String> mList){
		
		this.type=type;
		this.mList=mList;
		this.mContext=mContext;
		mLayoutInflater=LayoutInflater.from(mContext);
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
		
		BetRecord_Content_Number mHolder;
		if(convertView==null){
			
			mHolder=new BetRecord_Content_Number();
			convertView.setTag(mHolder);
		}else{
			mHolder = (BetRecord_Content_Number) convertView.getTag();
		}
		
		// Row 0 needs at least seven fields for s[6], and every row needs at least six; a shorter
		// record throws ArrayIndexOutOfBoundsException.
		String[] s=mList.get(position).split(";");
		
		if(position!=0){
			//标题不需要显示touch
			mHolder.mLinearLayout.setOnTouchListener(new OnTouchClick(mHolder));
			
			//设置每一条view隐藏的文本内容并显示赔率
			String s7=s[s.length-2];
			String[] s77=s7.split(",");
			
			StringBuffer mStringBuffer=new StringBuffer();
			
			int numsstrings=s77.length;
			// Example: for "001;A-B;-1;1;2:1;3;1.5,2.0,3.1;A-B", the odds field is "1.5,2.0,3.1".
			// Its three parts give "1.5\n2.0\n... ..." on several lines, and textView7 shows the
			// whole field.
			if(numsstrings==1){
				//一串
				mHolder.betRecord_time.setSingleLine(true);
				mStringBuffer.append(s77[0]);
			}else if(numsstrings==2){
				//二串
				mHolder.betRecord_time.setSingleLine(false);
				mStringBuffer.append(s77[0]);
				mStringBuffer.append("\n");
				mStringBuffer.append(s77[1]);
			}else if(numsstrings>=3){
				mHolder.betRecord_time.setSingleLine(false);
				mStringBuffer.append(s77[0]);
				mStringBuffer.append("\n");
				mStringBuffer.append(s77[1]);
				mStringBuffer.append("\n");
				mStringBuffer.append("... ...");
			}
			
			mHolder.betRecord_time.setText(mStringBuffer.toString());
			mHolder.textView7.setText("投注赔率："+s7);
		}else{
			mHolder.betRecord_time.setText(s[6]);
		}

		mHolder.betRecord_changci.setText(s[0]);
		mHolder.textView1.setText("场次："+s[0]);
		mHolder.betRecord_duizhen.setText(s[1]);
		mHolder.textView2.setText("对阵："+s[s.length-1]);
		mHolder.betRecord_touzhu.setText(s[2]);
		mHolder.textView3.setText("让球："+s[2]);
		mHolder.betRecord_caiguo.setText(s[5]);
		mHolder.textView6.setText("彩果："+s[5]);

		// "1" shows a tick and "0" a cross-like mark. Any other value is shown as is in the
		// column, in textView4 as well.
		if(s[3].equals("1")){
			mHolder.betRecord_bifen.setText("√");
			mHolder.textView4.setText("胆码：√");
		}else if(s[3].equals("0")){
			mHolder.betRecord_bifen.setText("\u2179");
			mHolder.textView4.setText("胆码：\u2179");
		}else{
			mHolder.betRecord_bifen.setText(s[3]);
			mHolder.textView4.setText("胆码："+s[3]);
		}
		// The score field s[4] appears only in textView5; no column view shows it.
		mHolder.textView5.setText("比分："+s[4]);
		
		return convertView;
	}

}

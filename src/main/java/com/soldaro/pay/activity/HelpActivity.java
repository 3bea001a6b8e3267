/*
 * Shows a help screen: a titled list whose rows are the strings of the help_items array resource.
 * The rows are drawn by an inner adapter that reuses row views through a tagged holder and hides
 * the divider under the last row.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.pay.R;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";
	
	public static String[] sData = new String[] {
		"aboutnetease",
		"aboutcaipiao",
		"howtobuy",
		"howtorecharge",
		"howtoprize",
		"howtowithdraw",
		"howtoactiveepay",
		"whatismicropay",
		"whyrealname",
		"whatisnickname",
		"whatishongbao",
		"howtogroupby",
		"gorup_record",
		"whatisfollowandtimes",
		"ssq/ssq_howto.html",
		"dlt/dlt_howto.html",
		"y11/y11_howto.html",
		"bjdc/bjdc_howto.html",
		"jczq/jczq_howto.html",
		"sfc/sfc_howto.html",
		"f9/f9_howto.html",
		"jxssc/jxssc_howto.html",
		"x3d/x3d_howto.html",
		"qlc/qlc_howto.html",
		"qxc/qxc_howto.html",
		"pl3/pl3_howto.html",
		"pl5/pl5_howto.html",
		"ssc/ssc_howto.html",
		"kl8/kl8_howto.html",
		"jclq/jclq_howto.html",
		"k3/k3_howto.html",
		"gdy11/gdy11_howto.html",
		"y11/y11_howto.html",
		"bjdc/dcsf_howto.html",
		"poker/poker_howto.html",

	};
	
	/**
	 * Adapter over a fixed array of texts; every item id is 0, and getItem returns the text at
	 * that position.
	 */
	private class HelpAdapter extends BaseAdapter {
		
		private CharSequence[] mData;
		
		public HelpAdapter(CharSequence[] data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.length;
		}

		@Override
		public Object getItem(int position) {
			return mData[position];
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View itemView;
			Holder holder;
			// A new row is inflated and its two views are cached in a Holder tag only when there
			// is no recycled view. A recycled row reuses its holder, so it must have come from
			// this adapter.
			if(convertView == null) {
				holder = new Holder();
				itemView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.help_item, null);
				holder.mTitle = (TextView)itemView.findViewById(com.telsaren.lottery.R.id.tv_help_title);
				holder.mDivider = (ImageView)itemView.findViewById(com.telsaren.lottery.R.id.iv_help_divider);
				itemView.setTag(holder);
			} else {
				itemView = convertView;
				holder = (Holder)convertView.getTag();
			}
			
			holder.mTitle.setText((CharSequence)getItem(position));
			
			// Visibility is set in both branches because recycled rows keep the state of the row
			// they last showed; only the last position hides the divider.
			if(position == mData.length - 1) {
				holder.mDivider.setVisibility(View.GONE);
			} else {
				holder.mDivider.setVisibility(View.VISIBLE);
			}
			
			return itemView;
		}
		
		class Holder {
			TextView mTitle;
			ImageView mDivider;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// The back button and left divider are made visible before the title and list are filled.
		super.setTitleLeftButtonVisibility(true);
		
		findViewById(com.telsaren.lottery.R.id.left_divider).setVisibility(View.VISIBLE);
		
		TextView tv_center_title = super.getCenterTextView();
        tv_center_title.setText(R.string.help);
		ListView lv_help_list = (ListView)findViewById(com.telsaren.lottery.R.id.lv_help_list);
		lv_help_list.setOnItemClickListener(this);
		// The list rows come from the help_items resource, not from sData.
		CharSequence[] data = getResources().getTextArray(R.array.help_items);
		lv_help_list.setAdapter(new HelpAdapter(data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
}

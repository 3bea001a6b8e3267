/*
 * Shows award entries two per row: each list element fills the left slot, and its rightOne
 * partner, if any, fills the right slot, each with a running number computed from the row
 * position. The row layout, and which extra field is shown, follow typeJiangzhuang. Tapping a slot
 * stores that slot's entry in the info field and shows a dialog for it. doSharetoShuoShuo then
 * sends that same stored entry to the share service, so a slot has to be tapped before sharing.
 */
package com.soldaro.pay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.WodejiangzhuangXibao;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;

public class WodejiangzhuangListAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Entry of the last tapped slot; it is set only by onClick and read by doSharetoShuoShuo and
	 * getInfo, so it stays null until a slot is tapped.
	 */
	WodejiangzhuangInfo info;
	/**
	 * Used both as the Context for inflating rows and for its progress dialog and service methods.
	 */
	private WodejiangzhuangXibao context;
	/**
	 * Holds only the left entries; each right entry is reached through rightOne instead of being
	 * stored here.
	 */
	private ArrayList<WodejiangzhuangInfo> list;
	private ImageFetcher fetcher;
	private int typeJiangzhuang;//2：最高回报 3：最高奖金 4：连续中奖 其他：中奖信宝
	
	public WodejiangzhuangListAdapter(WodejiangzhuangXibao context, ArrayList<WodejiangzhuangInfo> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Changes the text of every row bound afterwards, but the layout only of rows inflated
	 * afterwards, because recycled views keep the layout they were built with.
	 */
	public void setTypeJiangzhuang(int typeJiangzhuang) {
		this.typeJiangzhuang = typeJiangzhuang;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return list != null ? list.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		// Only a new row chooses its layout and looks up its views; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			if(typeJiangzhuang==2){
				view = View.inflate(context, R.layout.item_wodejiangzhuang_zuigaohuibao, null);
				
			}else if(typeJiangzhuang==3){
				view = View.inflate(context, R.layout.item_wodejiangzhuang_zuigaojiangjin, null);
				
			}else if(typeJiangzhuang==4){
				view = View.inflate(context, R.layout.item_wodejiangzhuang_lianxuzhongjiang, null);
				// Only the streak layout has tvNumberLxzj views and only the default layout has
				// llHuibaolv views; for other types those array slots stay null, and
				// setDataJiangzhuang touches each only in its matching case.
				viewHolder.tvNumberLxzj[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_number_lxzj_0);
				viewHolder.tvNumberLxzj[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_number_lxzj_1);
			}else{
				view = View.inflate(context, R.layout.item_wodejiangzhuang_xibao, null);
				viewHolder.llHuibaolv[0] = (LinearLayout)view.findViewById(com.telsaren.lottery.R.id.ll_huibaolv_0);
				viewHolder.llHuibaolv[1] = (LinearLayout)view.findViewById(com.telsaren.lottery.R.id.ll_huibaolv_1);
			}			
			// These lookups are shared by all four layouts, so each layout has to define both
			// slots' ids for the click listeners below to attach.
			viewHolder.llJiangzhuang[0] = (LinearLayout)view.findViewById(com.telsaren.lottery.R.id.ll_jiangzhuang_0);
			viewHolder.llJiangzhuang[1] = (LinearLayout)view.findViewById(com.telsaren.lottery.R.id.ll_jiangzhuang_1);
			// The adapter handles both slot clicks itself and finds the entry through the slot's
			// tag, which setView sets.
			viewHolder.llJiangzhuang[0].setOnClickListener(this);
			viewHolder.llJiangzhuang[1].setOnClickListener(this);
			viewHolder.tvNumber[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_number_0);
			viewHolder.tvNumber[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_number_1);
			viewHolder.tvUserName[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_username_0);
			viewHolder.tvUserName[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_username_1);
			viewHolder.tvZhongjiangjine[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_zhongjiangjine_0);
			viewHolder.tvZhongjiangjine[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_zhongjiangjine_1);
			viewHolder.tvHuibaolv[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_huibaolv_0);
			viewHolder.tvHuibaolv[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_huibaolv_1);
			viewHolder.tvZhongjiangriqi[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_zhongjiangriqi_0);
			viewHolder.tvZhongjiangriqi[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_zhongjiangriqi_1);
			viewHolder.tvCaizhong[0] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_caizhong_0);
			viewHolder.tvCaizhong[1] = (TextView)view.findViewById(com.telsaren.lottery.R.id.tv_caizhong_1);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
			view = convertView;
		}
		setView(position, viewHolder, view);
		
		return view;
	}
	

	private void setView(int position, ViewHolder viewHolder, View view) {
		// This local info shadows the field, so binding never changes which entry a later share
		// uses.
		WodejiangzhuangInfo info = (WodejiangzhuangInfo)list.get(position);
		// Row p numbers its slots 2p+1 and 2p+2: row 0 shows 1 and 2, and row 3 shows 7 and 8.
		int itemPosOdd = position*2+1; //奇数positon
		int itemPosEven = position*2+2; //偶数position
		// The entry's list position matches the left number shown, and the right partner gets one
		// more.
		info.setPositionInList(itemPosOdd);
		viewHolder.llJiangzhuang[0].setTag(info);
		viewHolder.tvNumber[0].setText(""+itemPosOdd);
		viewHolder.tvNumber[1].setText(""+itemPosEven);
		

		setDataJiangzhuang(info,typeJiangzhuang,viewHolder.tvUserName[0],viewHolder.tvZhongjiangjine[0],viewHolder.tvHuibaolv[0],viewHolder.llHuibaolv[0], viewHolder.tvZhongjiangriqi[0],viewHolder.tvCaizhong[0],viewHolder.tvNumberLxzj[0]);

		
		// Rows are recycled, so visibility is set in both branches; INVISIBLE keeps the right
		// slot's space, leaving the left slot in place.
		if(info.rightOne!=null){
			info.rightOne.setPositionInList(info.getPositionInList()+1);
			viewHolder.llJiangzhuang[1].setTag(info.rightOne);
			viewHolder.llJiangzhuang[1].setVisibility(View.VISIBLE);
			setDataJiangzhuang(info.rightOne,typeJiangzhuang,viewHolder.tvUserName[1],viewHolder.tvZhongjiangjine[1],viewHolder.tvHuibaolv[1],viewHolder.llHuibaolv[1],viewHolder.tvZhongjiangriqi[1],viewHolder.tvCaizhong[1],viewHolder.tvNumberLxzj[1]);
			
		}else{
			viewHolder.llJiangzhuang[1].setVisibility(View.INVISIBLE);
		}
	}

	
	private static void setDataJiangzhuang(WodejiangzhuangInfo info, int typeJiangzhuang2,
			TextView tvUserName, TextView tvZhongjiangjine, TextView tvHuibaolv,LinearLayout llHuibaolv,
			TextView tvZhongjiangRiqi, TextView tvCaizhong,TextView tvNumberLxzj) {
		
		tvUserName.setText(info.getUserName());
		tvZhongjiangjine.setText(info.getZhongjiangjine());

		switch (typeJiangzhuang2) {
		case 2://最高回报
			tvHuibaolv.setText("历史最高回报率：" + info.getHuibaolv() + "%");
			break;
		case 3://最高奖金
			// The top prize layout shows nothing beyond the shared fields.
			break;
		case 4://连续中奖
			tvHuibaolv.setText("恭喜您，连续中奖"+info.getHuibaolv()+"次");
			// The streak count feeds both the sentence and the separate number view.
			tvNumberLxzj.setText(info.getHuibaolv());
			break;
			
		default://中奖信宝
			// Only the exact string "0" hides the rate block; any other string is shown followed
			// by a percent sign.
			if("0".equals(info.getHuibaolv())){
				llHuibaolv.setVisibility(View.INVISIBLE);
			}else{
				llHuibaolv.setVisibility(View.VISIBLE);
				tvHuibaolv.setText(info.getHuibaolv() + "%");

			}
			break;
		}

		tvZhongjiangRiqi.setText(info.getZhongjiangriqi());
		tvCaizhong.setText("恭喜您，您"+info.getStStr()+"的"+info.getCaizhong()+"喜中");

		
	}

	public void setImageViews(ViewHolder viewHolder, int position,
			ImageFetcher fetcher, ArrayList<String> imgs) {
	}

	/**
	 * Replaces the list without notifying, so rows refresh only after notifyDataSetChanged is
	 * called separately.
	 */
	public void setData(ArrayList list2) {
		this.list = list2;
	}
	@Override
	public void onClick(View v) {
		// The tag is the entry set in setView, so info becomes whichever slot was tapped, left or
		// right.
		info = (WodejiangzhuangInfo) v.getTag();
		
		GlobleAlertDialogTool.getInstance().showJiangzhuangDialog(context,info);
	}
	
	class ViewHolder {

		/**
		 * Each array holds the left slot at index 0 and the right slot at index 1.
		 */
		LinearLayout[] llJiangzhuang = new LinearLayout[2];
		TextView[] tvNumber = new TextView[2];
		TextView[] tvUserName = new TextView[2];
		TextView[] tvZhongjiangjine = new TextView[2];
		TextView[] tvNumberLxzj= new TextView[2];
		TextView[] tvHuibaolv= new TextView[2];
		LinearLayout[] llHuibaolv = new LinearLayout[2];
		TextView[] tvZhongjiangriqi= new TextView[2];
		TextView[] tvCaizhong= new TextView[2];
		

	}
	public void doSharetoShuoShuo(String content) {
		TransactionHandler taskHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int event, int id, int code, Object obj) {
				// Every message closes the dialog, but only event == 0 is reported as success.
				if (event == 0) {
					Toast.makeText(context, "分享成功",
							Toast.LENGTH_LONG).show();
				}
				
				context.dismissProgressDialog();
				
			}

			@Override
			public void handleError(int event, int id, int code, Object obj) {
				// Errors show a failure toast and also close the progress dialog that was opened
				// before the request.
				Toast.makeText(context, "分享失败",
						Toast.LENGTH_LONG).show();
				context.dismissProgressDialog();
			}
		};
		
		
		// The phone number comes from the saved preference of the last login, not from the entry.
		String lastLoginMobno = PreferencesSaver.getStringAttr(context, "last_login_mblno");
		
		// The dialog opens before the request is sent, and both handler callbacks close it.
		context.showProgressDialog();
		
		// Every entry field is read from the info stored by the last slot tap, and the type is
		// sent as its decimal string; for example, 4 becomes "4".
		context.getService().doShareWodejiangzhuangTask(taskHandler, lastLoginMobno, content, typeJiangzhuang+"", info.getUserName(), info.getZhongjiangjine(), info.getHuibaolv(), info.getZhongjiangriqi(), info.getStStr(), info.getCaizhong(), info.getLotteryKey(),info.getSid()+"" );
		
	}

	public WodejiangzhuangInfo getInfo() {
		return info;
	}

}

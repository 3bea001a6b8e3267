/*
 * Shows award certificates two per row: each list element is the left certificate and its rightOne
 * field holds the right one, or null. The row layout and texts depend on typeJiangzhuang, which is
 * read when a row is inflated and again on each bind. Tapping either half of a row shows a dialog
 * for the info stored in that half's tag and remembers that info. doSharetoShuoShuo then sends the
 * remembered certificate to the service and shows a progress dialog until the handler answers.
 */
package com.telsaren.lottery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.WodejiangzhuangXibao;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

public class WodejiangzhuangListAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * The last tapped certificate, set in onClick; doSharetoShuoShuo and getInfo read it, so it is
	 * null until the first tap.
	 */
	WodejiangzhuangInfo info;
	private int typeJiangzhuang;
	private ArrayList<WodejiangzhuangInfo> list;
	private WodejiangzhuangXibao context;
	/**
	 * 网络加载类
	 */
	private ImageFetcher fetcher;
    
	public WodejiangzhuangListAdapter(WodejiangzhuangXibao c, ArrayList<WodejiangzhuangInfo> list) {
		this.context = c;
		this.list = list;
	}

    /**
     * Only rows inflated after this call get the matching layout; recycled rows keep the layout
     * they were built with.
     */
    public void setTypeJiangzhuang(int type) {
    	this.typeJiangzhuang = type;
    }
    
	/**
	 * Counts rows, not certificates: each row carries up to two.
	 */
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View cv, ViewGroup parent) {
		ViewHolder holder;

		if (cv == null) {

			holder = new ViewHolder();
			
			// Types 0, 1 and any unknown value share the default layout, the only one whose
			// return-rate containers are looked up; only type 4 looks up the consecutive-win
			// number views, so the other types leave those slots null.
			switch (typeJiangzhuang) {
			case 0:
			case 1:
			default:
				cv = View.inflate(context,
						R.layout.item_wodejiangzhuang_xibao, null);
				holder.llHuibaolv[0] = (LinearLayout) cv
				.findViewById(R.id.ll_huibaolv_0);
				holder.llHuibaolv[1] = (LinearLayout) cv
				.findViewById(R.id.ll_huibaolv_1);

				break;
			case 2:
				cv = View.inflate(context,
						R.layout.item_wodejiangzhuang_zuigaohuibao, null);

				break;
			case 3:
				cv = View.inflate(context,
						R.layout.item_wodejiangzhuang_zuigaojiangjin, null);

				break;
			case 4:
				cv = View.inflate(context,
						R.layout.item_wodejiangzhuang_lianxuzhongjiang, null);
				holder.tvNumberLxzj[0] = (TextView) cv
				.findViewById(R.id.tv_number_lxzj_0);
				holder.tvNumberLxzj[1] = (TextView) cv
				.findViewById(R.id.tv_number_lxzj_1);
				
				break;
			}
			
			holder.llJiangzhuang[0] = (LinearLayout) cv
			.findViewById(R.id.ll_jiangzhuang_0);
			holder.llJiangzhuang[1] = (LinearLayout) cv
			.findViewById(R.id.ll_jiangzhuang_1);

			// The adapter itself handles taps; the certificate comes from the tapped view's tag,
			// which setView sets.
			holder.llJiangzhuang[0].setOnClickListener(this);
			holder.llJiangzhuang[1].setOnClickListener(this);
			
			holder.tvNumber[0] = (TextView) cv
					.findViewById(R.id.tv_number_0);
			holder.tvNumber[1] = (TextView) cv
					.findViewById(R.id.tv_number_1);
			holder.tvUserName[0] = (TextView) cv
					.findViewById(R.id.tv_username_0);
			holder.tvUserName[1] = (TextView) cv
			.findViewById(R.id.tv_username_1);
			holder.tvZhongjiangjine[0] = (TextView) cv
					.findViewById(R.id.tv_zhongjiangjine_0);
			holder.tvZhongjiangjine[1] = (TextView) cv
			.findViewById(R.id.tv_zhongjiangjine_1);

			holder.tvHuibaolv[0] = (TextView) cv
					.findViewById(R.id.tv_huibaolv_0);
			holder.tvHuibaolv[1] = (TextView) cv
			.findViewById(R.id.tv_huibaolv_1);

			holder.tvZhongjiangriqi[0] = (TextView) cv
					.findViewById(R.id.tv_zhongjiangriqi_0);
			holder.tvZhongjiangriqi[1] = (TextView) cv
			.findViewById(R.id.tv_zhongjiangriqi_1);

			holder.tvCaizhong[0] = (TextView) cv
					.findViewById(R.id.tv_caizhong_0);
			holder.tvCaizhong[1] = (TextView) cv
			.findViewById(R.id.tv_caizhong_1);
			
			
			cv.setTag(holder);//绑定ViewHolder对象
		}
		else{
			holder=(ViewHolder)cv.getTag();//取出ViewHolder对象
		}

		
		setView(position, holder, cv);
		return cv;
	}
	
	class ViewHolder {
		LinearLayout[] llJiangzhuang = new LinearLayout[2];
		TextView[] tvNumber      = new TextView[2];
		TextView[] tvUserName    = new TextView[2];
		TextView[] tvZhongjiangjine = new TextView[2];
		TextView[] tvNumberLxzj = new TextView[2];
		
		TextView[] tvHuibaolv = new TextView[2];
		LinearLayout[] llHuibaolv = new LinearLayout[2];
		TextView[] tvZhongjiangriqi = new TextView[2];
		TextView[] tvCaizhong = new TextView[2];
	}
	
	public void setImageViews(ViewHolder holder, int position,
			ImageFetcher fetcher, ArrayList<String> imagUrls) {

	}

	/* 设置一行中的两个奖状 */
	private void setView(int index, ViewHolder holder, View cv) {

		WodejiangzhuangInfo info = list.get(index);

		// Display numbers are 1-based over certificates: row 0 shows 1 and 2, and row 2 shows 5
		// and 6.
		int indexLeft = index * 2;
		indexLeft++;
		int indexRight = indexLeft + 1;
		// The left number is stored on the info, and the right certificate gets that number plus
		// one.
		info.setPositionInList(indexLeft);
		holder.llJiangzhuang[0].setTag(info);

		holder.tvNumber[0].setText("" + indexLeft);
		// The right number is set even when there is no right certificate; its container is hidden
		// below instead.
		holder.tvNumber[1].setText("" + indexRight);
		setDataJiangzhuang(info, typeJiangzhuang,
				holder.tvUserName[0], holder.tvZhongjiangjine[0],
				holder.tvHuibaolv[0], holder.llHuibaolv[0],
				holder.tvZhongjiangriqi[0], holder.tvCaizhong[0], holder.tvNumberLxzj[0]);

		if (info.rightOne != null) {
			info.rightOne.setPositionInList(info.getPositionInList() + 1);
			holder.llJiangzhuang[1].setTag(info.rightOne);
			holder.llJiangzhuang[1].setVisibility(View.VISIBLE);
			
			setDataJiangzhuang(info.rightOne, typeJiangzhuang,
					holder.tvUserName[1], holder.tvZhongjiangjine[1],
					holder.tvHuibaolv[1], holder.llHuibaolv[1],
					holder.tvZhongjiangriqi[1], holder.tvCaizhong[1], holder.tvNumberLxzj[1]);
		}
		else{
			// INVISIBLE keeps the space of the empty half, so the left certificate stays in place.
			holder.llJiangzhuang[1].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置审请得到的数据
	 */
	private static void setDataJiangzhuang(
			WodejiangzhuangInfo info, int typeJiangzhuang,
			TextView tvUserName, TextView tvZhongjiangjine,
			TextView tvHuibaolv, LinearLayout llHuibaolv, 
			TextView tvZhongjiangriqi, TextView tvCaizhong, TextView tvNumberLxzj ) {

		tvUserName.setText(info.getUserName());
		tvZhongjiangjine.setText(info.getZhongjiangjine());
		
		switch (typeJiangzhuang) {
		case 0:
		case 1:
		default:
			// A rate of exactly "0" hides the rate container; any other value shows it with a
			// percent sign.
			if("0".equals(info.getHuibaolv())){
				llHuibaolv.setVisibility(View.INVISIBLE);
			}
			else{
				llHuibaolv.setVisibility(View.VISIBLE);
				tvHuibaolv.setText(info.getHuibaolv()+"%");
			}
			
			break;
		case 2:
			tvHuibaolv.setText("历史最高回报率："+info.getHuibaolv()+"%");
			break;
		// Type 3 shows no rate text.
		case 3:
			break;
		case 4:
			// For type 4 the huibaolv field carries the count of consecutive wins, shown both in a
			// sentence and as the bare number.
			tvHuibaolv.setText("恭喜您，连续中奖"+info.getHuibaolv()+"次");
			tvNumberLxzj.setText(info.getHuibaolv());
			break;
		}
		
		tvZhongjiangriqi.setText(info.getZhongjiangriqi());
		tvCaizhong.setText("恭喜您，您"+info.getStStr()+"的"+info.getCaizhong()+"喜中");
	}

	/**
	 * 功能：更新数据
	 */
	public void setData(ArrayList list) {
		// Only the reference is swapped; the list redraws once the caller notifies the adapter of
		// the change.
		this.list = list;
	}

	public void onClick(View v) {
		info = (WodejiangzhuangInfo) v.getTag();
		GlobleAlertDialogTool.getInstance().showJiangzhuangDialog(context, info);
	}

	/**
	 * 分享当前选中的奖状
	 */
	public void doSharetoShuoShuo(String content) {
		
		// Errors show a failure toast, messages show a success toast only for action 0, and both
		// paths close the progress dialog.
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleError(int action, int type, int sid,
					Object attachObj) {

				Toast.makeText(context,
						"分享失败", Toast.LENGTH_LONG).show();
				context.dismissProgressDialog();
			}

			@Override
			public void handleMessage(int action, int type, int sid,
					Object attachObj) {
				if (action == 0) {

					Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();

				}
				context.dismissProgressDialog();
			}

		};
		
		// mblno is read from the preference key last_login_mblno.
		String mblno = PreferencesSaver.getStringAttr(context, "last_login_mblno");
		
		context.showProgressDialog();
		// Sends the fields of the last tapped certificate, so a tap must come first; the type goes
		// as a string.
		context.getService().doShareWodejiangzhuangTask(handler, mblno, content, 
				""+typeJiangzhuang, info.getUserName(), info.getZhongjiangjine(), 
				info.getHuibaolv(), info.getZhongjiangriqi(), info.getStStr(), 
				info.getCaizhong(), info.getLotteryKey(), ""+info.getSid());
	}
	
	public WodejiangzhuangInfo getInfo() {
		return info;
	}
}

/*
 * Shows the follow-order record of one user: a header with that user's photo, name, record icons,
 * follower count and status, above a paged list of their lottery orders. The user id, lottery and
 * order are read from the intent in findView and sent by getInfo to the service. Its handler
 * parses the JSON into a DZGDDetailInfoDetail, and setDataToView fills the header and puts rows
 * into mDataList, which the adapter shows. pageNo is shared by the pull listeners and the
 * handlers: pull-down sets it to 1, pull-up raises it, and a failed load lowers it again. The stop
 * button sends a delete request and reloads from page 1 when it succeeds.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.DZGDDetailInfoDetailActivityAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.MultipleTextView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.DZGDDetailInfoDetail;
import com.telsaren.newlottery.serializable.DZGDDetailLotteryInfoDetail;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;
import java.util.Map;

public class DZGDDetailInfoDetailActivity extends SubBaseActivity{
	private ImageView user_photo_iv;
	private TextView user_account,state,ydz;
	private MultipleTextView zhanji;
	private Button dzgd_tzgczgd;
	/**
	 * Stays -1 when the intent has no USER_ID extra, and is then sent as is in both requests.
	 */
	private int userId = -1;
	private FlsdListView dzgd_detail_listview;
	private DZGDDetailInfoDetailActivityAdapter mAdapter;
	private ArrayList<DZGDDetailLotteryInfoDetail> mDataList = new ArrayList<DZGDDetailLotteryInfoDetail>();
	private DZGDDetailInfoDetail detailInfoDetail;
	/**
	 * Holds the last response whose success flag was "true".
	 */
	private DZGDDetailInfoDetail tempResult;
	private boolean isCustomMadeResultFlag = false;
	private TextView no_data_alert3;
	private String lottery = "";
	private String playType = "";
	private String orderId = "";
    /**
     * 1-based page index sent with each list request; it also decides in setDataToView whether
     * mDataList is cleared first.
     */
    private int pageNo=1;
    
	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.dzgd_detail_info_detail);
	}

	@Override
	protected void findView() {
		Intent intent = getIntent();
		this.userId = intent.getIntExtra("USER_ID",-1);
		this.lottery = intent.getStringExtra("LOTTERY");
		this.playType = intent.getStringExtra("PLAYTYPE");
		this.orderId = intent.getStringExtra("ORDERID");
		user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
		user_account = (TextView) findViewById(R.id.user_account);
		state = (TextView) findViewById(R.id.state);
		ydz = (TextView) findViewById(R.id.ydz);
		zhanji = (MultipleTextView) findViewById(R.id.zhanji);
		dzgd_tzgczgd = (Button) findViewById(R.id.dzgd_tzgczgd);
		no_data_alert3 =  (TextView) findViewById(R.id.no_data_alert3);
		dzgd_detail_listview=( FlsdListView)findViewById(R.id.dzgd_detail_listview);
	}

	@Override
	protected void setListener() {
		FlsdListView.OnDownRefreshListener downRefresh = new FlsdListView.OnDownRefreshListener() {// 下拉时间,刷新数据
			@Override
			public void onDownRefresh() {
				mAdapter.notifyDataSetChanged();
				// Going back to page 1 makes setDataToView clear mDataList before adding the fresh
				// rows.
				pageNo=1;
				getInfo(this);
			}
		};
		FlsdListView.OnUpLoadDataListener upLoadData = new FlsdListView.OnUpLoadDataListener() {// 上拉刷新
			@Override
			public void onUpLoadMore() {
				// Raised before the request; the handlers lower it again when the page does not
				// load, so the next pull-up asks for the same page.
				pageNo++;
				getInfo(this);
			}
		};
		dzgd_detail_listview.setOnDownRefreshListener(downRefresh);// 初始化下拉刷新
		dzgd_detail_listview.setOnUpLoadDataListener(upLoadData);// 初始化上拉刷新
		dzgd_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				DZGDDetailLotteryInfoDetail result = (DZGDDetailLotteryInfoDetail)adapter.getItemAtPosition(position);
				if(result != null){
					// 根据彩种类型查询方案详细信息
					String key = result.getLotteryType().toLowerCase();
					// The type is lowercased to match the keys of ComTools.LotteryTypeMap. With no
					// entry the scheme cannot be opened here, so a toast is shown and no activity
					// starts.
					Integer type = ComTools.LotteryTypeMap.get(key);
					if (type == null) {
						ToastManager.showShortToast(DZGDDetailInfoDetailActivity.this,"pc端彩种暂不支持查看");
						return;
					} else {
						Intent intent = new Intent();
						intent.setClass(DZGDDetailInfoDetailActivity.this, BetSchemeDetailActivity.class);
						intent.putExtra("scheme_number", result.getSchemeNumber());
						intent.putExtra("lottery_type", type);
						startActivity(intent);
					}
					
				}
			}
		});
		dzgd_tzgczgd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty lottery extra makes the button do nothing.
				if(!TextUtils.isEmpty(lottery)){
					stopOrder(lottery, playType, String.valueOf(userId), orderId);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// 显示标题左侧按钮
		setTitleLeftButtonVisibility(true);
		setCenterTitle("跟单记录");
		mAdapter = new DZGDDetailInfoDetailActivityAdapter(this, mDataList);
		dzgd_detail_listview.setAdapter(mAdapter);
		// The first load goes through the list's pull-down path, so the refresh listener sets
		// pageNo and calls getInfo.
		dzgd_detail_listview.downRefresh();
	} 
	@Override
	protected void onResume() {
		// Each time the activity comes back to the front, the list reloads from page 1.
		dzgd_detail_listview.downRefresh(); 
		super.onResume();
	}
	/**
	 * 跟单数据
	 */
	private void getInfo(final FlsdListView.OnLoadDataListener onLoadDataListener) {
		TransactionHandler handler = new TransactionHandler() {

			@SuppressWarnings("unused")
			@Override
			public void handleMessage(int servletId, int methodId,
					int errorCode, Object data) {
				dismissProgressDialog();
				// isLast tells the list whether more pages may follow; loaded records whether this
				// page's rows were applied.
				boolean isLast=false;
				boolean loaded=false;
				if (errorCode == 0 && data != null) {
					PalLog.i("LHF", "DZGDDetailInfoDetail.getInfo:" + data.toString());
					detailInfoDetail = BaseJsonParser.parseJsonToBean(data.toString(), DZGDDetailInfoDetail.class);
					if (detailInfoDetail != null) {
						if (detailInfoDetail.getSuccess().equals("true")) {
							tempResult = detailInfoDetail;
							loaded=true;
							setDataToView(detailInfoDetail);
							// A page with fewer than 20 rows counts as the last. For example, 20
							// rows gives isLast false, so pull-up can ask for the next page, while
							// 7 rows or a null result gives true.
							isLast=detailInfoDetail.getResult() == null || !(detailInfoDetail.getResult().size() >=20);
							mAdapter.notifyDataSetChanged();
						} else {
							isLast=true;
							Toast.makeText(DZGDDetailInfoDetailActivity.this,
									"" + detailInfoDetail.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						isLast=true;
						ToastManager.showShortToast(DZGDDetailInfoDetailActivity.this,"访问数据出错，请稍后再试！");
					}

				}
				// Reached without loading on a non-zero errorCode, null data, a parse failure or a
				// success flag other than "true". pageNo goes back one so a retry asks for the
				// same page, and it never drops below 1.
				if(!loaded && pageNo>1){
					pageNo--;
				}
				onLoadDataListener.onComplete(isLast);
			}

			@Override
			public void handleError(int servletId, int methodId,
					int retErrorCode, Object data) {
				dismissProgressDialog();
				if(pageNo>1){
					pageNo--;
				}
				ToastManager.showShortToast(DZGDDetailInfoDetailActivity.this,"访问数据出错，请稍后再试！");
				// The error path passes false, so the list still lets the user load more.
				onLoadDataListener.onComplete(false);
			}
		};
		showProgressDialog();
		getService().doGetDzgdUserInfoDetail(handler, "id", userId,lottery ,pageNo);
	}

	// 把数据封装到页面
	protected void setDataToView(DZGDDetailInfoDetail detailInfoDetail) {
		// The fetcher is sized from the photo view's current width and height.
		ImageFetcher mImageFetcher = new ImageFetcher(this, user_photo_iv.getWidth(), user_photo_iv.getHeight());
		String url = detailInfoDetail.getUserInfo() == null ? null : detailInfoDetail.getUserInfo().getPhotoPath();
		// A path that already contains one of the two host prefixes is loaded as it is. Any other
		// non-null path is treated as relative and gets the host prepended. A null path leaves the
		// photo unchanged.
		if(url != null && (url.contains("https://www.app-host.example") || url.contains("https://203.0.113.10"))){
			mImageFetcher.loadImage(url,user_photo_iv);
		} else if(url != null){
			String head = "https://www.app-host.example";
			mImageFetcher.loadImage(head + url,user_photo_iv);
		}
		if(detailInfoDetail.getUserInfo() != null){
			user_account.setText(detailInfoDetail.getUserInfo().getShowName());
		}
		setZhanJi(detailInfoDetail);
		// gd stays "0" when the lookup throws, for example when getUserInfo returns null.
		String gd="0";
		try{
			gd=detailInfoDetail.getUserInfo().getFollowedOrderCount();
		}catch(Exception e){
			
		}
		ydz.setText("已定制：" + gd + "人");
		if(detailInfoDetail.getUserInfo() != null){
			state.setText("状态："+ detailInfoDetail.getUserInfo().getIsAuto());
		}
		// When the result is empty, the alert is shown. Page 1 clears mDataList; on later pages
		// rows from earlier pages stay in the list.
		if (detailInfoDetail.getResult() == null || detailInfoDetail.getResult().size() == 0) { 
			no_data_alert3.setVisibility(View.VISIBLE);
			if(pageNo==1){
				mDataList.clear();
			}
		}else{
			no_data_alert3.setVisibility(View.GONE);
			if(pageNo==1){
				mDataList.clear();
			}
			mDataList.addAll(detailInfoDetail.getResult());// 添加加载的数据
		}
	}
	private void setZhanJi(DZGDDetailInfoDetail detailInfoDetail){
		if(detailInfoDetail.getUserInfo() != null){
			CharSequence list = "";
			try{
				// Integer.valueOf throws on a null or non-numeric count. The exception is
				// swallowed, so list stays empty and the record text is cleared.
				list = ZhanJiTool.getZJIconListStr(Integer.valueOf(detailInfoDetail.getUserInfo().getChenggongZhanji()),Integer.valueOf(detailInfoDetail.getUserInfo().getLiuiaoZhanji()),DZGDDetailInfoDetailActivity.this,"middleSize");
			}catch(Exception e){
			}
			zhanji.setText(list);
		}
	}
	private void stopOrder(String lottery ,String type,String userid,String orderId){
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int servletId, int methodId, int errorCode,Object data) {
				// Only errorCode 0 is parsed, and success must be the string "true". A missing msg
				// becomes "null" through concatenation, so that case falls back to the default
				// text. A successful delete reloads from page 1.
				if (errorCode == 0) {
					Map result = BaseJsonParser.parseJsonToMap(data.toString());
					String msg = null;
					if("true".equals(result.get("success"))) {
						msg = "" + result.get("msg");
						if (TextUtils.isEmpty(msg) || msg.equals("null"))
							msg = "操作成功";
						ToastManager.showLongToast(getBaseContext(), msg);
						dzgd_detail_listview.downRefresh();
					}
				}
			}

			@Override
			public void handleError(int servletId, int methodId, int retErrorCode, Object data) {
				ToastManager.showLongToast(getBaseContext(), "访问数据出错，请稍后再试！");
			}
		};
		getService().doDZGDManagerDelete(handler, lottery , "order",type, userid, orderId);
	}
}

/*
 * Shows one followed user's profile, record and custom-follow status, with a paged list of that
 * user's follow-bet records. The activity's extras give the user id, lottery, play type and order
 * id. A pull-down or pull-up on the list calls getInfo, which fetches page pageNo. Its callback
 * passes each parsed response to setDataToView, which fills the header views and replaces or
 * extends mDataList, the list the adapter reads. The stop button calls stopOrder, and after a
 * successful stop the list is pulled down again to reload page 1.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.DZGDDetailInfoDetail;
import com.soldaro.newlottery.serializable.DZGDDetailLotteryInfoDetail;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.tools.ZhanJiTool;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.DZGDDetailInfoDetailActivityAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.MultipleTextView;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 代制跟单详细信息详细信息
 * 
 */
public class DZGDDetailInfoDetailActivity extends SubBaseActivity {

	private MultipleTextView zhanji; // 战绩
	private TextView no_data_alert3;
	private FlsdListView dzgd_detail_listview;
	private Button dzgd_tzgczgd;

	/**
	 * Stays -1 when the USER_ID extra is missing, and that value is still sent in requests.
	 */
	private int userId = -1;

	private DZGDDetailInfoDetail detailInfoDetail; // 查看限度数据详细信息解析实体類
	/**
	 * Keeps the last response whose success flag was "true".
	 */
	private DZGDDetailInfoDetail tempResult;		//查看参与记录详细信息的临时变量
	private boolean isCustomMadeResultFlag = false;
	private String lottery = "";
	private String playType = "";
	private String orderId = "";
	/**
	 * One-based page index: 1 means the list is replaced, and any higher page is appended.
	 */
	private int pageNo = 1;
	/**
	 * The same list instance is handed to the adapter in initData, so it is only cleared and
	 * refilled, never reassigned.
	 */
	private ArrayList<DZGDDetailLotteryInfoDetail> mDataList = new ArrayList<DZGDDetailLotteryInfoDetail>();
	private DZGDDetailInfoDetailActivityAdapter mAdapter;

	private ImageView user_photo_iv;	//用户头像
	private TextView user_account;		//用户账号
	private TextView state;				//状态
	private TextView ydz;				//已定制  
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.dzgd_detail_info_detail);
	}

	@Override
	protected void findView() {
		Intent intent = getIntent();
		// The extras read here are reused by every fetch and by the stop request, so they must be
		// present before the first refresh.
		userId = intent.getIntExtra("USER_ID", -1);
		lottery = intent.getStringExtra("LOTTERY");
		playType = intent.getStringExtra("PLAYTYPE");
		orderId = intent.getStringExtra("ORDERID");
		user_photo_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.user_photo_iv);
		user_account = (TextView) findViewById(com.telsaren.lottery.R.id.user_account);
		state = (TextView) findViewById(com.telsaren.lottery.R.id.state);
		ydz = (TextView) findViewById(com.telsaren.lottery.R.id.ydz);
		zhanji = (MultipleTextView) findViewById(com.telsaren.lottery.R.id.zhanji);
		dzgd_tzgczgd = (Button) findViewById(com.telsaren.lottery.R.id.dzgd_tzgczgd);		//停止跟车
		no_data_alert3 = (TextView)findViewById(com.telsaren.lottery.R.id.no_data_alert3);
		dzgd_detail_listview = (FlsdListView)findViewById(com.telsaren.lottery.R.id.dzgd_detail_listview);
	}

	@Override
	protected void setListener() {
		// 刷新
		FlsdListView.OnDownRefreshListener onDownRefreshListener = new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				// Passing this as the callback means the list is told when this load finishes;
				// pageNo resets so the response replaces the list.
				mAdapter.notifyDataSetChanged();
				pageNo =1;
				getInfo(this);
			}
		};
		//加载更多
		FlsdListView.OnUpLoadDataListener onUpLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			
			@Override
			public void onUpLoadMore() {
				// Incremented before the request; getInfo undoes it if the page fails, so the next
				// pull-up asks for the same page again.
				++pageNo;
				getInfo(this);
			}
		};
		dzgd_detail_listview.setOnDownRefreshListener(onDownRefreshListener);
		dzgd_detail_listview.setOnUpLoadDataListener(onUpLoadDataListener);
		dzgd_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					DZGDDetailLotteryInfoDetail vo = (DZGDDetailLotteryInfoDetail) parent.getItemAtPosition(position);
					if (vo == null) {
						return;
					}
					//彩种未知时提示不支持查看
					String key = vo.getLotteryType().toLowerCase();
					Integer lotteryType = ComTools.LotteryTypeMap.get(key);
					if (lotteryType == null) {
						ToastManager.showShortToast(DZGDDetailInfoDetailActivity.this, "pc端彩种暂不支持查看");
						return;
					}
					Intent intent = new Intent();
					intent.setClass(
							DZGDDetailInfoDetailActivity.this,
							BetSchemeDetailActivity.class);
					intent.putExtra("scheme_number", vo.getSchemeNumber());
					intent.putExtra("lottery_type", lotteryType);
					startActivity(intent);
					
			}
		});
		dzgd_tzgczgd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is sent while lottery is null or empty.
				if (!TextUtils.isEmpty(lottery)) {
					stopOrder(lottery, playType, String.valueOf(userId),orderId);	//停止定制
				}
			}
		});
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("跟单记录");
		
		// Relies on findView having already assigned the list view.
		mAdapter = new DZGDDetailInfoDetailActivityAdapter(DZGDDetailInfoDetailActivity.this, mDataList);
		dzgd_detail_listview.setAdapter(mAdapter);
		dzgd_detail_listview.downRefresh();
	}

	@Override
	protected void onClickEvent(View v) {
	}
	
	@Override
	protected void onResume() {
		// Reloads page 1 each time the screen returns to the foreground, so records change after a
		// stop or a detail visit show up.
		dzgd_detail_listview.downRefresh();
		super.onResume();
	}

	/**
	 * 获取用户代制跟单详细信息数据
	 * */
	private void getInfo(final FlsdListView.OnLoadDataListener onLoadDataListener)
	{
		TransactionHandler transHandler = new TransactionHandler()
		{
			@Override
			public void handleMessage(int paramInt1, int paramInt2,
					int paramInt3, Object paramObject)
			{
				dismissProgressDialog();
				boolean complete = false;
				boolean loaded = false;
				// A non-zero third code or a null body skips parsing, so loaded and complete both
				// stay false.
				if (paramInt3 == 0 && paramObject != null)
				{
					PalLog.i("LHF", "DZGDDetailInfoDetail.getInfo:"
							+ paramObject.toString());
					detailInfoDetail = BaseJsonParser.parseJsonToBean(
							paramObject.toString(), DZGDDetailInfoDetail.class);
					if (detailInfoDetail != null)
					{
						if (detailInfoDetail.getSuccess().equals("true"))
						{
							tempResult = detailInfoDetail;
							loaded = true;
							//设置数据到试图
							setDataToView(detailInfoDetail);
							//判断是否显示加载更多
							if (detailInfoDetail.getResult() == null || detailInfoDetail.getResult().size() < 20) {
								complete = true;
							}
							mAdapter.notifyDataSetChanged();
						}
						else
						{
							Toast.makeText(DZGDDetailInfoDetailActivity.this,
									"" + detailInfoDetail.getMsg(),
									Toast.LENGTH_SHORT).show();
							complete = true;
						}
					} else {
						ToastManager.showShortToast(DZGDDetailInfoDetailActivity.this, "访问数据出错，请稍后再试！");
						complete = true;
					}
					
				}
				// Example: a pull-up raised pageNo from 2 to 3 and that page failed, so it drops
				// back to 2. Page 1 is never decremented.
				if (!loaded && pageNo > 1) {
					--pageNo;
				}
				// Must run on every path, or the list stays in its loading state.
				onLoadDataListener.onComplete(complete);
			}
			
			@Override
			public void handleError(int paramInt1, int paramInt2, int paramInt3,
					Object paramObject)
			{
				dismissProgressDialog();
				// Same rollback as a failed page in handleMessage. complete is false here, so the
				// user can retry.
				if (pageNo > 1) {
					--pageNo;
				}
				ToastManager.showShortToast(DZGDDetailInfoDetailActivity.this, "访问数据出错，请稍后再试！");
				onLoadDataListener.onComplete(false);
			}
		};
		showProgressDialog();
		getService().doGetDzgdUserInfoDetail(transHandler, "id",
				userId,lottery,pageNo);
	}

	/**
	 * 设置数据到对应试图
	 * @param detailInfoDetail2
	 */
	protected void setDataToView(DZGDDetailInfoDetail detailInfoDetail2)
	{
		// The fetcher's size comes from the avatar view's current measured width and height.
		ImageFetcher imageFetcher = new ImageFetcher(DZGDDetailInfoDetailActivity.this, user_photo_iv.getWidth(),user_photo_iv.getHeight());
		String photoPath = detailInfoDetail2.getUserInfo() == null ? null : detailInfoDetail2.getUserInfo().getPhotoPath();
		// A path that contains neither known host is treated as relative and gets the default host
		// prefixed. A null path loads no image.
		if (photoPath != null && !photoPath.contains("https://www.lottery-app.example")&&!photoPath.contains("https://203.0.113.10"))
		{
			photoPath = "https://www.lottery-app.example" + photoPath;
		}
		if (photoPath != null) {
			imageFetcher.loadImage(photoPath, user_photo_iv);	//用户头像
		}
		if (detailInfoDetail2.getUserInfo() != null) {
			user_account.setText(detailInfoDetail2.getUserInfo().getShowName());	//用户账号
		}
		setZhanJi(detailInfoDetail2);	//战绩
		//加载已定制人数数据
		String followedCount = "0";
		// A null user info throws inside the try, so the count then shows as 0.
		try {
			followedCount = detailInfoDetail2.getUserInfo().getFollowedOrderCount();
		} catch (Exception e) {
		}
		ydz.setText("已定制："+followedCount+"人");  
		if (detailInfoDetail2.getUserInfo() != null) {
			state.setText("状态："+detailInfoDetail2.getUserInfo().getIsAuto());
		}
		//加载跟单记录
		if (detailInfoDetail2.getResult() == null || detailInfoDetail2.getResult().size() == 0) {
			no_data_alert3.setVisibility(View.VISIBLE);
			// An empty first page clears old rows, but an empty later page leaves the rows already
			// loaded.
			if (pageNo == 1) {
				mDataList.clear();
			}
		} else {
			no_data_alert3.setVisibility(View.GONE);
			
			// Page 1 replaces the list and later pages append to it.
			if (pageNo == 1) {
				mDataList.clear();
			}
			mDataList.addAll(detailInfoDetail2.getResult());
		}
	}

	/**
	 * 加载战绩
	 * @param detailInfoDetail2 查看用户限度数据详细信息的解析实体类
	 */
	private void setZhanJi(DZGDDetailInfoDetail detailInfoDetail2)
	{
		if (null != detailInfoDetail2.getUserInfo())
		{
			CharSequence charSequence = "";
			try
			{
				String chenggongZhanji = detailInfoDetail2.getUserInfo().getChenggongZhanji();
				String liuiaoZhanji = detailInfoDetail2.getUserInfo().getLiuiaoZhanji();
				// Both counts must parse as integers. A null or non-numeric value throws, the
				// catch leaves an empty sequence, and the record view is cleared.
				charSequence = ZhanJiTool.getZJIconListStr(Integer.valueOf(chenggongZhanji),Integer.valueOf(liuiaoZhanji), this,"middleSize");
			}
			catch (Exception e)
			{
			}
			zhanji.setText(charSequence);
		}
	}
	
	/**
	 * 停止定制
	 * 
	 * @param lottery 彩种
	 * @param type	类型
	 * @param userid	用戶ID
	 * @param id	定制单ID
	 */
	private void stopOrder(String lottery ,String type ,String userid,String id) {
		
		TransactionHandler transHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int arg0, int arg1, int requestType,
					Object result) {
				
				// Only code 0 is handled. A reply without success "true" gives no toast and no
				// refresh.
				if (requestType == 0) {
					Map m = BaseJsonParser.parseJsonToMap(result.toString());
					if ("true".equals(m.get("success"))) {
						String msg = "" + m.get("msg");
						// 缺少msg时拼接结果为"null"
						if (TextUtils.isEmpty(msg)||msg.equals("null")) {
							msg = "操作成功";
						}
						// Uses the base context rather than the activity for the toast.
						ToastManager.showLongToast(getBaseContext(), msg);
						//刷新更新列表
						dzgd_detail_listview.downRefresh();
					}
				}//end if
			}

			@Override
			public void handleError(int arg0, int arg1, int arg2, Object arg3) {

				// Shown for any transport error. The list is not refreshed, so it keeps its
				// current rows.
				ToastManager.showLongToast(getBaseContext(), "访问数据出错，请稍后再试！");
			}
		};
		//参数：type=order 
		getService().doDZGDManagerDelete(transHandler,lottery,"order",type,userid,id);
	}

}

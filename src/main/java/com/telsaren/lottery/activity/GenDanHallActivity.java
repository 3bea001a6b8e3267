/*
 * Lists copy-order schemes in three tabs, with pull-to-refresh and paged load-more. The selected
 * tab sets mCurrentMode. Both list listeners set isDownRefresh and then call getData with the
 * mode, sort and page, so the reply handler knows whether to replace or append. A reply for a tab
 * no longer selected is dropped and starts a fresh load of the current tab. A failed load-more
 * rolls the page counter back so that the same page is requested again.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GenDanHallListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.GenDanBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄单大厅首页
 */
public class GenDanHallActivity extends SubBaseActivity implements SegmentControl.OnSegmentControlClickListener{
	
	/**
	 * Handed to the adapter, which the reply handler clears, fills and appends to.
	 */
	private List<GenDanBean.ArrayBean> list = new ArrayList<>();
    private GenDanHallListAdapter mAdapter;
    
    private SegmentControl mSegmentControl;//头部的tab
	private FlsdListView mListView;//列表
	
	private static final int TAB_LEFT_INDEX = 0;//左边 TAB
	private static final int TAB_MIDDLE_INDEX = 1;//中间 TAB 代表默认的TAB页面
	private static final int TAB_RIGHT_INDEX = 2;//右边 TAB
	
	/**
	 * Sent to getGenDanHall as the mode; each tab index maps to its index plus 1, so the middle
	 * tab, index 1, gives mode 2.
	 */
	private int mCurrentMode = MODE_LEFT_VALUE;//当前页面tab所代表的接口的参数名
		private static final int MODE_LEFT_VALUE = 1;//左边 TAB 所对应的接口数据
		private static final int MODE_MIDDLE_VALUE = 2;//中间默认的 TAB 所对应的接口数据
		private static final int MODE_RIGHT_VALUE = 3;//右边 TAB 所对应的接口数据
	/**
	 * Sent as the sort argument; nothing in this class changes it from 0.
	 */
	private int mCurrentSort = 0;// 默认类型 为 0
	private int mCurrentPageNo = 1;//当前的页码
	
	/**
	 * Set by each listener just before getData and read when the reply arrives. It decides between
	 * replacing and appending, and whether a failure rolls the page back.
	 */
	private boolean isDownRefresh = true;//是不是 下拉刷新
	

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_gen_dan_hall);
		setCenterTitle("抄单大厅");//设置标题
		setTitleLeftButtonVisibility(true);// 设置标题左边的返回按钮设置为 true
		ImageButton rightImageBtn = super.getRightImageBtn();
		rightImageBtn.setVisibility(View.VISIBLE);
		rightImageBtn.setImageResource(R.drawable.rp_help);
		rightImageBtn.setOnClickListener(this);
	}

	@Override
	protected void findView() {
		mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
		mListView = (FlsdListView) findViewById(R.id.listview);
		mListView.setVerticalScrollBarEnabled(false);// 不显示侧边的滑动条
	}

	@Override
	protected void setListener() {
		mSegmentControl.setOnSegmentControlClickListener(this);
		
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				// Pulling to refresh always restarts at page 1, even after pages 2 and 3 were
				// loaded.
				mCurrentPageNo = 1;//在下拉刷新时，设置为第一页
				isDownRefresh = true;// 下拉刷新 数据
				getData(mCurrentMode, mCurrentSort, mCurrentPageNo);
			}
		});
		
		mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			
			@Override
			public void onUpLoadMore() {
				// The page is advanced before the request; handleError undoes the step if the load
				// fails.
				mCurrentPageNo += 1;
				isDownRefresh = false;// 上拉加载 数据
				getData(mCurrentMode, mCurrentSort, mCurrentPageNo);
			}
		});
	}

	@Override
	protected void initData() {
		mAdapter = new GenDanHallListAdapter(this, list, null);
		mListView.setAdapter(mAdapter);
		// Selects the middle tab and sets mode 2 before the first refresh, so the first load
		// requests mode 2 rather than the field's initial mode 1.
		mSegmentControl.setSelectedIndex(TAB_MIDDLE_INDEX);// 默认选中 中间的Tab
		mCurrentMode = MODE_MIDDLE_VALUE;
		mListView.downRefresh();// 下拉刷新
		
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.right_imgbtn://帮助页面
				showHelpDialog();
				break;
	
			default:
				break;
		}
	}

	/**
	 * 显示抄单大厅帮助页面
	 */
	private void showHelpDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_gen_dan_hall_help_layout, null);
		final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}

	@Override
	public void onSegmentControlClick(int index) {
		switch (index) {
		// TAB 左边默认 第0位 对应的数据 接口对应的是 1
		case TAB_LEFT_INDEX:
			mCurrentMode = MODE_LEFT_VALUE;
			break;
		// TAB 中间 第1位 对应的数据 接口对应的是 2
		case TAB_MIDDLE_INDEX:
			mCurrentMode = MODE_MIDDLE_VALUE;
			break;
		// TAB 右边 第2位 对应的数据 接口对应的是 3
		case TAB_RIGHT_INDEX:
			mCurrentMode = MODE_RIGHT_VALUE;
			break;
		}
		// Any tab change reloads from page 1 through the refresh listener.
		mListView.downRefresh();// 下拉刷新
	}
	
	/**
	 *  根据传入参数和页码数进行接口调用
	 * @param currentMode  当前的模式
	 * @param currentSort  类型
	 * @param currentPageNo 页码
	 */
	private void getData(int currentMode, int currentSort, int currentPageNo) {
		getService().getGenDanHall(new TransactionHandler() {
			
			@Override
			public void handleMessage(int msgCode, int taskId, int result, Object obj) {
				PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
				// The tab was switched while this request ran: load the tab now shown instead.
				if (currentMode != mCurrentMode) {
					mListView.getOnDownRefreshListener().onComplete(false);
					mListView.downRefresh();
					return;
				}
				boolean isEnd = false;
				GenDanBean bean = new Gson().fromJson(obj.toString(), GenDanBean.class);
				if (bean != null && bean.getArray() != null) {
					// On refresh the list is replaced, and the end marker is set only if the page
					// came back empty. On load-more an empty page marks the end and a non-empty
					// one is appended. A null bean or array leaves the list unchanged with isEnd
					// false.
					if (isDownRefresh) {
						mAdapter.clear();
						mAdapter.addAll(bean.getArray());
						isEnd = mAdapter.getList().isEmpty() ? true : false;
						mListView.setAdapter(mAdapter);
					} else {
						if (bean.getArray().size() <= 0) {
							isEnd = true;
						} else {
							mAdapter.addAll(bean.getArray());
							isEnd = false;
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				//当列表滑到底部时给 Listview 设置底部 View
				mListView.getOnDownRefreshListener().onComplete(
						isEnd);
				mListView.getOnUpLoadDataListener().onComplete(isEnd);
				// The empty-state image follows the list after every accepted reply, including
				// appended pages.
				if (mAdapter.getList().isEmpty()) {
					findViewById(R.id.iv_no_data_bg).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.iv_no_data_bg).setVisibility(View.GONE);
				}
			}

			@Override
			public void handleError(int errCode, int taskId, int result, Object obj) {
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
				// A failed request for page 3 resets the counter to 2, so the next load-more asks
				// for page 3 again; a failed refresh leaves the counter at 1.
				if (!isDownRefresh) {
					mCurrentPageNo = currentPageNo - 1;
				}
				mListView.getOnDownRefreshListener().onComplete(false);
				mListView.getOnUpLoadDataListener().onComplete(false);
			}
		}, currentMode, currentSort, currentPageNo,null);
	}

}

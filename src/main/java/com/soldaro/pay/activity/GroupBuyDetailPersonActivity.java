/*
 * Lists the participants of a group-buy scheme, named by the schemeNumber intent extra, one page
 * at a time from the service. Two toggle buttons act like a radio pair: index 0 requests all
 * participants and index 1 passes the stored user name as a filter. Changing the selection calls
 * downRefresh, and the refresh listener resets pageNo to 1 and refetches. Pulling up loads the
 * next page and appends it. When a response reports state "1", the header column reads the winning
 * amount label.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.serializable.GroupBuyDetailPersonInfo;
import com.soldaro.newlottery.serializable.GroupBuyInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailPersonAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

public class GroupBuyDetailPersonActivity extends SubBaseActivity implements CompoundButton.OnCheckedChangeListener{
	private TextView tv_timeorwin;
	private FlsdListView mListView;
	private GroupBuyDetailPersonAdapter mAdapter;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	// 初始化切换按钮组 左边所有 右边自己
	private ToggleButton[] select_togBtns = new ToggleButton[2];
	/**
	 * 0 or 1; it matches the toggle ids that initTogBtns sets to their array positions.
	 */
	private int mCurrentSelectIndex;
	private ArrayList<GroupBuyDetailPersonInfo> infos;
	private String schemeNumber;
	private String state;
	/**
	 * 1-based page counter. It is raised before a load-more request and lowered again if that
	 * request fails.
	 */
	private int pageNo;
	// 当前用户
	private String userName;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.group_buy_detail_person_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		tv_timeorwin = (TextView) findViewById(com.telsaren.lottery.R.id.tv_timeorwin);
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				pageNo = 1;
				// Passes the listener itself so the response handler can call onComplete on it.
				getDetailPersonData(this, pageNo);
			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				pageNo++;
				getDetailPersonData(this, pageNo);
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnUpLoadDataListener(upLoadDataListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GroupBuyDetailPersonInfo info = (GroupBuyDetailPersonInfo) parent
						.getItemAtPosition(position);

				// A user name containing "*" is treated as masked, and no profile is opened for
				// it.
				if (info.getUserName().contains("*")) {
					ToastManager
							.showShortToast(GroupBuyDetailPersonActivity.this,
									"该合单用户隐藏了用户名，暂不支持查看！");
				} else {
					JumpToPersonInfo(info.getUserName());
				}

			}
		});
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle("参与人数");
		schemeNumber = getIntent().getStringExtra("schemeNumber");
		initTogBtns(select_togBtns, new int[] { qiu.niorgai.R.id.left, qiu.niorgai.R.id.right });
		select_togBtns[0].setChecked(true);
		if (infos == null) {
			infos = new ArrayList<GroupBuyDetailPersonInfo>();
		}
		if (mAdapter == null) {
			// state is still null on first creation; the adapter gets the real value later through
			// setDatas.
			mAdapter = new GroupBuyDetailPersonAdapter(infos, this, state);
			if (state!=null&&"1".equals(state)) {
				tv_timeorwin.setText("中奖金额");
			}
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
		// Saved login name, passed to the adapter and used as the request filter when index 1 is
		// selected.
		userName = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");
	}

	private void initTogBtns(ToggleButton[] select_togBtns, int[] res) {
		// 循环取出相应的组件 设置好对应的 id绑定监听
		for (int i = 0; i < select_togBtns.length; i++) {

			select_togBtns[i] = (ToggleButton) findViewById(res[i]);
			// Replaces each button's id with its index, so onCheckedChanged can use getId directly
			// as the array position.
			select_togBtns[i].setId(i);
			if (i == 0) {
				select_togBtns[i].setChecked(true);
			}
			select_togBtns[i].setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Fetches one page for the current filter. pageNo here is the requested page, which can differ
	 * from the field by the time the reply arrives.
	 */
	private void getDetailPersonData(final FlsdListView.OnLoadDataListener listener,
			final int pageNo) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int handleType, int arg1, int arg2,
					Object obj) {
				boolean isLastPage = false;
				switch (handleType) {
				case 0:
					GroupBuyInfo info = GroupBuyInfo.parseGroupBuyInfo(obj
							.toString());
					ArrayList<GroupBuyDetailPersonInfo> groupBuyDetailPersonInfos = info
							.getResult();
					// A page of fewer than 20 entries is the last one. For example, 20 entries
					// allows another load, while 7 ends paging.
					if (groupBuyDetailPersonInfos.size() < 20) {
						isLastPage = true;
					}
					if (infos == null) {
						infos = new ArrayList<GroupBuyDetailPersonInfo>();
					}
					// A first-page reply replaces the list; later pages are appended.
					if (pageNo == 1) {
						infos.clear();
					}
					infos.addAll(groupBuyDetailPersonInfos);
					state = info.getState();
					mAdapter.setDatas(infos, userName, state);
					if (state!=null&&"1".equals(state)) {
						tv_timeorwin.setText("中奖金额");
					}
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				// onComplete runs for every handleType, with false for any type other than 0.
				listener.onComplete(isLastPage);
				dismissProgressDialog();
			}

			@Override
			public void handleError(int handleType, int arg1, int arg2,
					Object obj) {
				// Rolls the counter back only if it still matches this failed page and the page is
				// above 1. For example, if page 3 fails while the field is 3, the field becomes 2,
				// so the next load-more retries page 3. A refresh that already reset it to 1 is
				// left alone.
				if (pageNo > 1 && GroupBuyDetailPersonActivity.this.pageNo == pageNo) {
					GroupBuyDetailPersonActivity.this.pageNo = pageNo - 1;
				}
				listener.onComplete(false);
				dismissProgressDialog();
				ToastManager.showShortToast(GroupBuyDetailPersonActivity.this,
						"数据获取失败，请稍后重试！");
			}
		};
		// Index 0 sends a null user filter, which gives the all-participants list.
		if (mCurrentSelectIndex == 0) {
			getService().doGetGroupBuyPersonDetail(handler, schemeNumber,
					pageNo, null);
		} else {
			getService().doGetGroupBuyPersonDetail(handler, schemeNumber,
					pageNo, userName);
		}
		showProgressDialog();
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		changeState(button, isChecked, button.getId());
	}

	/**
	 * A button being unchecked is checked again with its listener detached, which avoids a
	 * recursive callback and keeps one button always selected.
	 */
	private void changeState(CompoundButton button, boolean isChecked, int index) {
		if (isChecked) {
			setChooseTogBtn(select_togBtns, index);
		} else {
			button.setOnCheckedChangeListener(null);
			button.setChecked(true);
			button.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Unchecks the other buttons with their listeners detached. The list is reloaded only when the
	 * selected index actually changes.
	 */
	private void setChooseTogBtn(ToggleButton[] select_togBtns, int index) {
		for (int i = 0; i < select_togBtns.length; i++) {
			if (i != index) {
				select_togBtns[i].setOnCheckedChangeListener(null);
				select_togBtns[i].setChecked(false);
				select_togBtns[i].setOnCheckedChangeListener(this);
			}
		}
		if (mCurrentSelectIndex != index) {
			mCurrentSelectIndex = index;
			mListView.downRefresh();
		}
	}

	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		intent.setClass(this, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}
}

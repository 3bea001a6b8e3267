/*
 * Shows a board screen whose list view is backed by a grid adapter and refilled from the service
 * on each pull-down refresh. initData builds both adapters and starts a refresh. The refresh
 * listener calls getData, whose handler parses the reply into info and a WorldClub, wraps info as
 * the grid's single DataAdapter entry and reports back to the list. mAdapter is not attached to
 * the list view in this class, but it still receives the WorldClub and the new-message flag, and
 * its getShowWorldClubState decides how item clicks are routed. onResume recounts message-center
 * icons to set the new-image flags and the title button icons.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBSActivityGridAdapter;
import com.telsaren.lottery.adapter.BBSActivityNewAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.BBSActivityNewInfo;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSActivityNew extends SubBaseActivity implements
		AdapterView.OnItemClickListener {

	public static final String SHOW_JCTJ = "showJctj";

	private FlsdListView mListView;
	private ArrayList<BBSActivityNewInfo> info;

	private BBSActivityNewAdapter mAdapter;
	private BBSActivityGridAdapter mAdapter2;
	private List<BBSActivityGridAdapter.DataAdapter> mList = new ArrayList<BBSActivityGridAdapter.DataAdapter>();

	private FlsdListView.OnDownRefreshListener refreshListener;

	/**
	 * Handles clicks by view id: right_sec_imgbtn opens ShuoShuoNewSearch, and right_imgbtn runs
	 * checkLoginCookie only after checkToLogin returns true.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.right_sec_imgbtn:
				Intent intent = new Intent(BBSActivityNew.this,
						ShuoShuoNewSearch.class);
				startActivity(intent);
				break;

			case R.id.right_imgbtn:
				boolean isLogin = checkToLogin();
				if (isLogin) {
					getApp().checkLoginCookie(BBSActivityNew.this);
				}
				break;

			}
		}
	};

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.listview);
		mListView.setSelector(R.color.allzero);
		mListView.setBackgroundResource(R.color.color_f0f0f0);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.bbs_title2);
		// The null checks keep a repeated initData call from replacing the list or the adapters.
		if (info == null) {
			info = new ArrayList<BBSActivityNewInfo>();
		}
		if (mAdapter == null) {
			mAdapter = new BBSActivityNewAdapter(getApplicationContext(), info);
			mAdapter2 = new BBSActivityGridAdapter(this, mList);
			mListView.setAdapter(mAdapter2);
		}
		// The first load goes through the refresh listener, so it only reaches getData if
		// setListener has registered that listener by this point.
		mListView.downRefresh();
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// Passes itself as the load listener so getData can report onComplete or onError
				// back to the list.
				getData(this);
			}
		};

		mListView.setOnDownRefreshListener(refreshListener);
	}

	/**
	 * Ends the refresh through listener: onComplete(true) after any reply whose fields could be
	 * read, and onError on a transport error. Example: errorCode 29000 replaces mList with one
	 * DataAdapter wrapping the newly parsed info, while errorCode 500 with errorString "busy" only
	 * toasts "busy".
	 */
	public void getData(final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				int errorCode = 0;
				String errorString = "";
				WorldClub worldClub = null;
				try {
					// On a JSONException, an error reply with its errorString still reaches the
					// toast branch; any other reply tells the list of the error and stops here.
					JSONObject jsonObj = new JSONObject(obj.toString());
					errorCode = jsonObj.getInt("errorCode");
					errorString = jsonObj.getString("errorString");
					info = BbsContentParser.parseBBSActivityNewInfo(jsonObj
							.getString("bbs"));
					worldClub = BbsContentParser.parseWorldClub(jsonObj
							.getString("worldclub"));
				} catch (JSONException e) {
					e.printStackTrace();
					if (errorCode == 29000 || errorString.length() == 0) {
						listener.onError(what);
						return;
					}
				}

				// Only code 29000 rebuilds the grid. mList is cleared first, so each refresh
				// leaves exactly one DataAdapter entry instead of appending another.
				if (errorCode == 29000) {
					mList.clear();
					BBSActivityGridAdapter.DataAdapter dataAdapeter = new BBSActivityGridAdapter.DataAdapter(info);
					mList.add(dataAdapeter);
					mAdapter2.setList(mList);
					mAdapter2.setWorldClub(worldClub);
					mAdapter.setWorldClub(worldClub);
					mAdapter2.notifyDataSetChanged();
				} else {
					ToastManager.showShortToast(BBSActivityNew.this,
							errorString);
				}
				listener.onComplete(true);

			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				listener.onError(what);
			}

		};
		getService().doGetBBSPostData(handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A WorldClub row goes to its own click handler only while mAdapter reports the world-club
		// state. Every other item is cast to BBSActivityNewInfo, so the list must hold only these
		// two types.
		Object obj = parent.getItemAtPosition(position);
		if (obj instanceof WorldClub && mAdapter.getShowWorldClubState()) {
			WorldClub worldClub = (WorldClub) obj;
			worldClub.doWhileClickedWorldClub(BBSActivityNew.this);
			return;
		}
		BBSActivityNewInfo newInfo = (BBSActivityNewInfo) obj;
		jumpToActivityByValue(newInfo);
	}

	/**
	 * Maps the item's numeric value to a screen. 80 opens the news item; 1 opens the customization
	 * screen or the login screen depending on login state; 2 and 3 open fixed screens; 76, 78, 79,
	 * 81 and 88 open ShuoShuoItemActivity2 with data_type 1; 87 opens it with data_type 3 after
	 * clearing message type 101. Any other value leaves intent null, so nothing starts.
	 */
	private void jumpToActivityByValue(BBSActivityNewInfo newInfo) {
		int index = Integer.valueOf(newInfo.getValue());
		Intent intent = null;
		switch (index) {

		case 80:
			intent = new Intent(BBSActivityNew.this, NewsItemActivity.class);
			intent.putExtra("data_name", newInfo.getName());
			break;
		case 1:
			if (((LotteryApplication) getApplication()).getHasLogin()) {
				intent = new Intent(BBSActivityNew.this,
						CustomizationProfesserActivity.class);
			} else {
				intent = new Intent(BBSActivityNew.this, LoginActivity.class);
				intent.putExtra("fromTag", "mine_item_click");
			}
			break;
		case 2:
			intent = new Intent(BBSActivityNew.this, BbsZBItemActivity.class);
			break;
		case 3:
			intent = new Intent(BBSActivityNew.this,
					MyLottery365ZhuanquActivity.class);
			break;
		case 78:
		case 79:
		case 81:
		case 76:
		case 88:
			intent = new Intent(BBSActivityNew.this,
					ShuoShuoItemActivity2.class);
			intent.putExtra("data_type", 1);
			intent.putExtra("data_index", index);
			intent.putExtra("data_name", newInfo.getName());
			
			break;
		case 87:
			clearMsgNumber();
			intent = new Intent(BBSActivityNew.this,
					ShuoShuoItemActivity2.class);
			intent.putExtra("data_type", 3);
			intent.putExtra("data_name", newInfo.getName());
			intent.putExtra("data_index", index);
			break;

		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setNewMessageNumber();
	}

	/**
	 * The type 101 count drives the new-image flag on both adapters, and the sum of types 102,
	 * 103, 105 and 106 picks the people icon. Example: counts 0 for 101 and 1 for 103 give no new
	 * image but show people_new_icon.
	 */
	public void setNewMessageNumber() {
		MsgCenterMgr msgCenterMgr = MsgCenterMgr.getMsgCenterMgr();
		int newMsgCount = msgCenterMgr
				.getMsgIconNum(101);
		mAdapter.showNewImage(newMsgCount > 0);
		mAdapter2.setShowNewsImg(newMsgCount > 0);
		newMsgCount = msgCenterMgr.getMsgIconNum(105)
				+ msgCenterMgr.getMsgIconNum(106)
				+ msgCenterMgr.getMsgIconNum(103)
				+ msgCenterMgr.getMsgIconNum(102);
		if (newMsgCount > 0) {
			setSecondRightImageBtn(R.drawable.search_icon,
					R.drawable.people_new_icon, listener);
		} else {
			setSecondRightImageBtn(R.drawable.search_icon,
					R.drawable.people_icon, listener);
		}
	}

	/**
	 * Only mAdapter's flag is cleared here; mAdapter2's flag is recomputed when
	 * setNewMessageNumber runs on the next onResume.
	 */
	private void clearMsgNumber() {
		MsgCenterMgr.getMsgCenterMgr().removeMsg(101,
				"");
		mAdapter.showNewImage(false);
	}
}

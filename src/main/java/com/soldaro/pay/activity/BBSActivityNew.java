/*
 * Shows a pull-down list of forum sections filled by one service call. getData parses the reply
 * into BBSActivityNewInfo entries and a WorldClub, then wraps the whole entry list as the single
 * row of the grid adapter shown by the list. The list's down-refresh listener calls getData and is
 * told of completion or error. Clicked entries are routed by their numeric value to other screens.
 * onResume refreshes the new-message flags on both adapters and the right title icons.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.BBSActivityNewInfo;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.adapter.BBSActivityGridAdapter;
import com.soldaro.pay.adapter.BBSActivityNewAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSActivityNew extends SubBaseActivity implements AdapterView.OnItemClickListener {
	public static final String SHOW_JCTJ = "showJctj";

	private FlsdListView mListView;
	/**
	 * mAdapter is not set on the list here. It holds the club-shown state read by onItemClick and
	 * the new-image flag.
	 */
	private BBSActivityNewAdapter mAdapter;
	private BBSActivityGridAdapter mAdapter2;
	private ArrayList<BBSActivityNewInfo> info;
	private FlsdListView.OnDownRefreshListener refreshListener;

	/**
	 * After a successful load this holds exactly one DataAdapter wrapping the whole entry list.
	 */
	private List<BBSActivityGridAdapter.DataAdapter> mList = new ArrayList<BBSActivityGridAdapter.DataAdapter>();

	@Override
	protected void loadViewLayout() {
		setContentView(com.soldaro.pay.R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.listview);
		mListView.setSelector(com.soldaro.pay.R.color.allzero);
		  mListView.setBackgroundResource(com.soldaro.pay.R.color.color_f0f0f0);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(com.soldaro.pay.R.string.bbs_title2);
		// The null checks stop a repeated initData from replacing the adapters and the list's
		// adapter.
		if (info == null) {
			info = new ArrayList<BBSActivityNewInfo>();
		}
		if (mAdapter == null) {
			mAdapter = new BBSActivityNewAdapter(getApplicationContext(), info);
			mAdapter2 = new BBSActivityGridAdapter(this, mList);
			mListView.setAdapter(mAdapter2);
		}
		mListView.downRefresh();
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// this is the OnDownRefreshListener, passed where getData expects an
				// OnLoadDataListener, so the first type must be a subtype of the second.
				getData(this);

			}
		};

		mListView.setOnDownRefreshListener(refreshListener);

	}

	@Override
	protected void onClickEvent(View v) {
	}

	/**
	 * 获取数据方法
	 * 
	 * @param listener
	 */
	public void getData(final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int requestCode, int argCode, int arg1, Object obj) {
				JSONObject json;
				WorldClub club = null;
				// These defaults decide what happens when parsing fails partway: a code of 0 and
				// an empty errorStr.
				int errorCode = 0;
				String errorStr = "";

				try {
					json = new JSONObject(obj.toString());
					errorCode = json.getInt("errorCode");
					errorStr = json.getString("errorString");
					info = BbsContentParser.parseBBSActivityNewInfo(json.getString("bbs"));
					club = BbsContentParser.parseWorldClub(json.getString("worldclub"));
				} catch (JSONException e) {
					e.printStackTrace();
					// Example: a reply with errorCode 29000 but an unparsable "bbs" field ends
					// here. So does any reply whose parsing fails before a non-empty errorString
					// is read.
					if (errorCode == 29000 || errorStr.length() == 0) {
						listener.onError(requestCode);
						return;
					}
				}

				// Only 29000 is treated as success. If parsing throws, an error reply still shows
				// its errorString; any other reply tells the list of the error and stops here.
				if (errorCode == 29000) {

					// Each successful load replaces the row instead of appending, so repeated
					// refreshes never stack rows.
					mList.clear();
					BBSActivityGridAdapter.DataAdapter data = new BBSActivityGridAdapter.DataAdapter(info);
					mList.add(data);
					mAdapter2.setList(mList);
					mAdapter2.setWorldClub(club);
					mAdapter.setWorldClub(club);
					mAdapter2.notifyDataSetChanged();

				} else {
					ToastManager.showShortToast(BBSActivityNew.this, errorStr);

				}

				// The list is told the load completed both after success and after a server error
				// that was shown as a toast.
				listener.onComplete(true);
			}

			@Override
			public void handleError(int requestCode, int errorType, int resultCode, Object obj) {

				listener.onError(requestCode);
			}

		};
		getService().doGetBBSPostData(handler);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A WorldClub item runs its own click action only while mAdapter reports the club as
		// shown. Any other item is handled as a BBSActivityNewInfo.
		Object obj = arg0.getItemAtPosition(arg2);
		if (obj instanceof WorldClub && mAdapter.getShowWorldClubState()) {
			WorldClub world = (WorldClub) obj;
			world.doWhileClickedWorldClub(this);

		} else {
			BBSActivityNewInfo info = (BBSActivityNewInfo) obj;
			jumpToActivityByValue(info);
		}
	}

	private void jumpToActivityByValue(BBSActivityNewInfo info) {
		// The entry value must be a numeric string, or parsing throws NumberFormatException. Value
		// 1 needs a login and otherwise opens the login screen. Values 76, 78, 79, 81 and 88 open
		// the list with data_type 1. Value 87 clears the type 101 messages and uses data_type 3.
		// Unlisted values start nothing.
		int v = Integer.valueOf(info.getValue());
		Intent it = null;
		switch (v) {
		case 1:
			boolean isLogin = ((LotteryApplication) getApplication()).getHasLogin();
			if (isLogin) {
				it = new Intent(this, CustomizationProfesserActivity.class);
			} else {
				it = new Intent(this, LoginActivity.class);
				it.putExtra("fromTag", "mine_item_click");
			}
			break;
		case 2:
			it = new Intent(this, BbsZBItemActivity.class);
			break;

		case 3:
			it = new Intent(this, MyLottery365ZhuanquActivity.class);
			break;
		case 76:
		case 78:
		case 79:
		case 81:
		case 88:
			it = new Intent(this, ShuoShuoItemActivity2.class);
			it.putExtra("data_type", 1);
			it.putExtra("data_index", v);
			it.putExtra("data_name", info.getName());
			break;
		case 80:
			it = new Intent(this, NewsItemActivity.class);
			it.putExtra("data_name", info.getName());
			break;
		case 87:
			clearMsgNumber();
			it = new Intent(this, ShuoShuoItemActivity2.class);
			it.putExtra("data_type", 3);
			it.putExtra("data_name", info.getName());
			it.putExtra("data_index", v);
			break;
		default:
			break;
		}
		if (it != null) {
			startActivity(it);
		}
	}

	/**
	 * Used for both right title buttons, which setNewMessageNumber installs. The first checks the
	 * login cookie once checkToLogin passes; the second opens search.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.right_imgbtn:
				if (checkToLogin()) {
					getApp().checkLoginCookie(BBSActivityNew.this);
				}

				break;

			case R.id.right_sec_imgbtn:
				Intent intent = new Intent(BBSActivityNew.this, ShuoShuoNewSearch.class);
				startActivity(intent);
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		setNewMessageNumber();
	}

	/**
	 * Reads both adapters, so initData must have created them before onResume runs. The sum of
	 * types 105, 106, 103 and 102 only chooses the people icon.
	 */
	public void setNewMessageNumber() {
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		int xiaoxiNum = mgr.getMsgIconNum(101);
		mAdapter.showNewImage(xiaoxiNum > 0);
		mAdapter2.setShowNewsImg(xiaoxiNum > 0);
		int huifuNum = mgr.getMsgIconNum(105)
				+ mgr.getMsgIconNum(106)
				+ mgr.getMsgIconNum(103)
				+ mgr.getMsgIconNum(102);
		if (huifuNum > 0) {
			setSecondRightImageBtn(com.soldaro.pay.R.drawable.search_icon, com.soldaro.pay.R.drawable.people_new_icon, listener);
		} else {
			setSecondRightImageBtn(com.soldaro.pay.R.drawable.search_icon, com.soldaro.pay.R.drawable.people_icon, listener);
		}
	}

	/**
	 * Removes the type 101 messages and clears the new-image flag on mAdapter. The grid adapter's
	 * flag is set again the next time setNewMessageNumber runs.
	 */
	private void clearMsgNumber() {
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		mgr.removeMsg(101, "");
		mAdapter.showNewImage(false);
	}
}

/*
 * Shows a forum board's posts in a FlsdListView like ShuoShuoItemActivity, but pages with a cursor
 * the server returns instead of a numeric offset. A refresh sends an empty typetag, and the
 * handler treats that as a first page and clears info. Each response's "typetag" is kept in
 * typetagTemp, and load-more sends it back to get the next page. Responses are JSON objects
 * carrying errorCode, errorString, list and typetag, and list is parsed by
 * BbsContentParser.parseForumPostsNew. Opening, searching, posting and deleting work as in the
 * offset-based screen, through the same static BbsActionHandler and DeletePostHandler slots.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBShuoshuoContentListAdapterNew;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.client.BbsActionHandler;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.DeletePostHandler;
import com.telsaren.newlottery.serializable.ForumPostInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuoShuoItemActivity2 extends SubBaseActivity implements
		AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	/**
	 * Shared backing list: the paging handler clears or appends to it and deletePost removes from
	 * it.
	 */
	private ArrayList<ForumPostInfo> info;
	private BBShuoshuoContentListAdapterNew mAdapter;
	private FlsdListView mListView;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	public final static String DATA_INDEX = "data_index";
	public final static String DATA_NAME = "data_name";
	private int perSize = 20;
	private static int REQUEST_CODE = 2030;
	/**
	 * Board id, sent as the typeid request parameter and passed to the search and post screens.
	 */
	private int index = 1;
	/**
	 * Selects the title buttons and is passed to the adapter and the detail screen.
	 */
	int type = 1;
	/**
	 * Paging cursor from the last parsed response. It starts empty, which is the value a refresh
	 * sends.
	 */
	String typetagTemp = "";
	private BbsActionHandler.OnPostMessageBackListener postMessageBackListener;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) this.findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		Intent intent = getIntent();
		// Defaults to type 4 and index 3 when the extras are absent.
		type = intent.getIntExtra("data_type", 4);
		index = intent.getIntExtra(DATA_INDEX, 3);
		setCenterTitle(intent.getStringExtra(DATA_NAME));

		if (info == null) {
			info = new ArrayList<ForumPostInfo>();
		}
		if (mAdapter == null) {
			mAdapter = new BBShuoshuoContentListAdapterNew(this, info, type);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
		initBBSEditButton();

		// Stored in a field so onDestroy clears the static slot only if it still holds this
		// listener. The callback switches to type 1 and refreshes.
		BbsActionHandler.onPostMessageBackListener = postMessageBackListener = new BbsActionHandler.OnPostMessageBackListener() {

			@Override
			public void onPostMessageBack() {
				ShuoShuoItemActivity2.this.onItemSelected(1);
			}
		};
	}

	private void initBBSEditButton() {
		// Shared by both title buttons; a failed login check leaves intent null so nothing starts.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				switch (v.getId()) {
				case R.id.right_imgbtn:
					if (type != 1) {
						intent = new Intent(ShuoShuoItemActivity2.this,
								ShuoShuoNewSearch.class);
						intent.putExtra("typeid", index);
					} else {// 发表帖子
						if (checkToLogin()) {
							intent = new Intent(ShuoShuoItemActivity2.this,
									PostBbsMessageActivity.class);
							intent.putExtra("data_index", index);
						}
					}
					break;
				case R.id.right_sec_imgbtn:
					intent = new Intent(ShuoShuoItemActivity2.this,
							ShuoShuoNewSearch.class);
					intent.putExtra("typeid", index);
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		};
		// Type 1 gets both search and edit buttons; every other type gets only search.
		if (type != 1) {// 搜索
			ImageButton rightImageBtn = getRightImageBtn();
			rightImageBtn.setVisibility(View.VISIBLE);
			rightImageBtn.setImageResource(R.drawable.search_icon);
			rightImageBtn.setOnClickListener(clickListener);
		} else {// 发表帖子，搜索

			setSecondRightImageBtn(R.drawable.search_icon,
					R.drawable.bbs_edit_icon, clickListener);
		}
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// An empty tag tells the handler this is a first page, so info is cleared before
				// the new posts are added.
				getForumPostData(this, "");

			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				// Sends back the tag from the previous response to fetch the next page.
				getForumPostData(this, typetagTemp);
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnUpLoadDataListener(upLoadDataListener);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ForumPostInfo postInfo = (ForumPostInfo) parent
				.getItemAtPosition(position);
		// This tid opens KeFuWebView, with the stored login name attached only when logged in.
		if (postInfo.getTid() == 16019) {// 客服
			Intent intent = new Intent(this, KeFuWebView.class);
			if (((LotteryApplication) getApplication()).getHasLogin()) {
				intent.putExtra("userName", PreferencesSaver.getStringAttr(
						this, "last_login_mblno"));

			}
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);
			String userName = PreferencesSaver.getStringAttr(this,
					"last_login_mblno");
			// For the user's own post, stages the tid and position - 1 in DeletePostHandler's
			// static fields and registers a callback that runs deletePost.
			if (postInfo.getAuthor().equals(userName)) {

				DeletePostHandler.position = position - 1;
				DeletePostHandler.tid = "" + postInfo.getTid();

				DeletePostHandler.deleteListener = new DeletePostHandler.DeletePostListener() {

					@Override
					public void onDelete(String tid, int position) {
						deletePost(tid, position);
					}
				};
			}
			intent.putExtra("tid", "" + postInfo.getTid());
			intent.putExtra("data_type", type);
			this.startActivityForResult(intent, REQUEST_CODE);
		}
	}

	protected void deletePost(String tid, final int position) {
		// The dialog is dismissed in both callbacks. A body errorCode of 29000 removes the row at
		// position; any other value, including 0 left by a parse failure, only shows errorString.
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int msgCode, int stepNum, int errorCode,
					Object obj) {
				dismissProgressDialog();
				if (errorCode == 0) {
					String error_string = "";
					int error_code = 0;
					try {
						JSONObject jsonObject = new JSONObject(obj.toString());
						error_code = jsonObject.getInt("errorCode");
						error_string = jsonObject.getString("errorString");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (error_code == 29000) {
						ToastManager.showShortToast(ShuoShuoItemActivity2.this,
								error_string);
						if (mAdapter != null) {
							if (info != null) {
								info.remove(position);
							}
							mAdapter.notifyDataSetChanged();
						}
					} else {
						ToastManager.showShortToast(ShuoShuoItemActivity2.this,
								error_string);
					}
				}
			}

			@Override
			public void handleError(int msgCode, int stepNum, int errorCode,
					Object obj) {
				dismissProgressDialog();
			}
		};
		String userName = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");
		this.showProgressDialog();

		getService().doDelMyPost(handler, tid, userName);
	}

	@Override
	public void onItemSelected(int index) {
		// Maps 1, 2 and 4 to types 1, 2 and 3; other values keep the current type, and a refresh
		// follows either way.
		if (index == 1) {
			type = 1;
		} else if (index == 2) {
			type = 2;
		} else if (index == 4) {
			type = 3;
		}

		if (info == null) {
			info = new ArrayList<ForumPostInfo>();
		}
		if (mAdapter == null) {
			mAdapter = new BBShuoshuoContentListAdapterNew(this, info, type);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
	}

	/**
	 * Posts typeid and typetag to the V3 thread endpoint; the handler turns the JSON reply into
	 * posts and updates info.
	 */
	public void getForumPostData(final FlsdListView.OnLoadDataListener listener,
			final String typetag) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int stepNum, int errorCode,
					Object object) {
				boolean isLastPage = false;
				String list = "";
				String error_string = "";
				int error_code = 0;
				// Logs the whole response body before parsing; toString also needs a non-null
				// object.
				PalLog.e(TAG, "msgCode:" + what + " " + object.toString());
				// Keys are read in this order, and a missing key skips the rest. If errorCode
				// itself is absent, error_code stays 0 and the else branch below runs.
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					error_code = jsonObject.getInt("errorCode");
					error_string = jsonObject.getString("errorString");
					list = jsonObject.getString("list");
					// Read last, so typetagTemp changes only when every earlier key is present,
					// whatever the errorCode.
					typetagTemp = jsonObject.getString("typetag");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only 29000 updates the list and calls onComplete. Any other code shows
				// errorString and ends the refresh through onError.
				if (error_code == 29000) {
					ArrayList<ForumPostInfo> forumInfo = null;
					try {
						// A parse failure leaves forumInfo null: isLastPage stays false and
						// nothing is appended.
						forumInfo = BbsContentParser.parseForumPostsNew(list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only an empty page ends paging. A reply with 7 posts does not; the next
					// load-more returning 0 posts does.
					if (forumInfo != null && forumInfo.size() == 0) {

						isLastPage = true;
					}
					if (info == null) {
						info = new ArrayList<ForumPostInfo>();
					}
					ArrayList<ForumPostInfo> infoTemp = new ArrayList();
					// TextUtils.isEmpty is true for null as well as "", so either value replaces
					// the list instead of appending.
					if (TextUtils.isEmpty(typetag)) {

						info.clear();
					}

					if (forumInfo != null) {
						info.addAll(forumInfo);
					}

					if (mAdapter == null) {

						mAdapter = new BBShuoshuoContentListAdapterNew(
								ShuoShuoItemActivity2.this, info, type);
						mListView.setAdapter(mAdapter);
					}
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
					listener.onComplete(isLastPage);
				} else {
					ToastManager.showShortToast(ShuoShuoItemActivity2.this, error_string);
					listener.onError(what);
				}
			}

			@Override
			public void handleError(int msgCode, int stepNum, int errorCode,
					Object obj) {
				// Transport failures end the load with the message code and show no toast.
				listener.onError(msgCode);
			}
		};

		// Both values are sent as strings; index becomes its decimal text.
		HashMap parames = new HashMap();
		parames.put("typeid", index + "");
		parames.put("typetag", typetag);
		getService().getUrlDataAutoNewsV3(handler,
				138, "/bbsapiV3.jsp?action=getBBSNewThread", parames);
	}

	private boolean IsRepeatItem(int tid) {
		for (int i = info.size() - 1; i >= 0 && i >= info.size() - perSize; i--) {

			if (info.get(i).getTid() == tid) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the post-back slot is cleared here, and only when it still holds this instance's
		// listener.
		if (BbsActionHandler.onPostMessageBackListener == postMessageBackListener)
			BbsActionHandler.onPostMessageBackListener = null;
	}

	private boolean TimeDiff(String startTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (endTime == null) {
			return false;
		}
		Date d2 = new Date(System.currentTimeMillis());
		Date d1 = new Date(System.currentTimeMillis());

		try {
			d1 = sdf.parse(startTime);
			d2 = sdf.parse(endTime);
		} catch (ParseException e) {
			PalLog.d("TimeDiff", "格式转换错误");
			e.printStackTrace();
			return false;
		}

		long diff = d2.getTime() - d1.getTime();// 差值单位为毫秒

		return diff > 12 * 60 * 60 * 1000;
	}

	private boolean CompareTime(String startTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (startTime == null) {
			return false;
		}
		Date d2 = new Date(System.currentTimeMillis());
		Date d1 = new Date(System.currentTimeMillis());

		try {
			d1 = sdf.parse(startTime);
			d2 = sdf.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long diff = d1.getTime() - d2.getTime();// 差值单位为毫秒

		return diff <= 0;
	}

}

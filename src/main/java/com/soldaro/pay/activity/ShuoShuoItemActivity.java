/*
 * Lists the forum posts of one board in a pull-to-refresh list with paging, and opens a post's
 * detail, a help page, a new-post editor or a search. initData reads the board type and index from
 * the intent, binds the adapter to the shared info list and triggers a down refresh. The refresh
 * and load-more listeners call getForumPostData, which replaces or extends info one page of
 * perSize at a time. Static hooks on BbsActionHandler and DeletePostHandler let other screens
 * reload the list after posting or remove a row after deleting. onDestroy clears those hooks only
 * if they still hold this activity's listeners.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.soldaro.newlottery.client.BbsActionHandler;
import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.serializable.DeletePostHandler;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBShuoshuoContentListAdapterNew;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuoShuoItemActivity extends SubBaseActivity implements AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	private FlsdListView mListView;

	private FlsdListView.OnDownRefreshListener refreshListener;

	private FlsdListView.OnUpLoadDataListener upLoadDataListener;

	private BBShuoshuoContentListAdapterNew mAdapter;

	/**
	 * Page size for each request; a page shorter than this marks the list complete.
	 */
	private int perSize = 20;

	/**
	 * Board id sent with every request and passed to the editor and search screens.
	 */
	private int index = 1;

	private ArrayList<ForumPostInfo> info;

	public static final String DATA_INDEX = "data_index";

	public static final String DATA_NAME = "data_name";

	/**
	 * A value of 1 shows the edit button and allows posting, while other values show only search.
	 * It is also given to the adapter when the adapter is created.
	 */
	int type = 1;

	private static int REQUEST_CODE = 2030;

	private BbsActionHandler.OnPostMessageBackListener postMessageBackListener;

	private DeletePostHandler.DeletePostListener deletePostListener;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		Intent intent = getIntent();
		// Defaults apply when the extras are missing: type 4 and index 3.
		type = intent.getIntExtra("data_type", 4);
		index = intent.getIntExtra("data_index", 3);
		setCenterTitle(intent.getStringExtra(DATA_NAME));
		if (info == null)
			info = new ArrayList<ForumPostInfo>();
		
		// The adapter shares the info list, so later changes to info appear after
		// notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new BBShuoshuoContentListAdapterNew(ShuoShuoItemActivity.this, info, type);
			mListView.setAdapter(mAdapter);
		}

		mListView.downRefresh();
		initBBSEditButton();
		// Stored in a static field so the posting screen can reach it. Calling it selects item 1,
		// which sets type to 1 and reloads from the first page.
		BbsActionHandler.onPostMessageBackListener = postMessageBackListener = new BbsActionHandler.OnPostMessageBackListener() {

			@Override
			public void onPostMessageBack() {
				onItemSelected(1);
			}

		};
	}

	private void initBBSEditButton() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				switch (v.getId()) {
				case com.telsaren.lottery.R.id.right_imgbtn:
					// For type 1, the editor opens only after checkToLogin returns true. Otherwise
					// intent stays null and nothing starts.
					if (type == 1) {
						if (checkToLogin()) {
							intent = new Intent(ShuoShuoItemActivity.this, PostBbsMessageActivity.class);
							intent.putExtra(DATA_INDEX, index);
						}
					} else {
						intent = new Intent(ShuoShuoItemActivity.this, ShuoShuoNewSearch.class);
						intent.putExtra("typeid", index);
					}
					break;
				case com.telsaren.lottery.R.id.right_sec_imgbtn:
					intent = new Intent(ShuoShuoItemActivity.this, ShuoShuoNewSearch.class);
					intent.putExtra("typeid", index);
					break;
				default:
					break;
				}

				if (intent != null)
					startActivity(intent);
			}
		};

		// Any type other than 1 gets a single search button; type 1 gets both search and edit
		// buttons, sharing one listener.
		if (type != 1) {
			ImageButton iBtn = getRightImageBtn();
			iBtn.setVisibility(View.VISIBLE);
			iBtn.setImageResource(R.drawable.search_icon);
			iBtn.setOnClickListener(listener);
		} else {
			setSecondRightImageBtn(R.drawable.search_icon, R.drawable.bbs_edit_icon, listener);
		}
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// A pull-down requests from offset 0, so the handler replaces the list.
				getForumPostData(this, 0, perSize);
			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// Load-more starts where the list ends, e.g. with 40 posts loaded it requests 20
				// from offset 40.
				getForumPostData(this, info.size(), perSize);
			}
		};

		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnUpLoadDataListener(upLoadDataListener);

		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ForumPostInfo fi = (ForumPostInfo) parent.getItemAtPosition(position);
		// Post tid 16019 opens KeFuWebView instead of the detail screen, adding the stored login
		// number when logged in.
		if (fi.getTid() == 16019) {
			Intent intent = new Intent(this, KeFuWebView.class);
			boolean isLogin = ((LotteryApplication) getApplication()).getHasLogin();
			if (isLogin) {
				intent.putExtra("userName", PreferencesSaver.getStringAttr(this, "last_login_mblno"));
			}
			startActivity(intent);
			return;
		}

		Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);

		String cache = PreferencesSaver.getStringAttr(ShuoShuoItemActivity.this, "last_login_mblno");
		// A delete hook is set only when the stored login number equals the post's author. The
		// hook stores position minus one, the info index that deletePost later removes; e.g. a
		// click at position 3 removes info index 2.
		if (fi.getAuthor().equals(cache)) {
			DeletePostHandler.position = position - 1;
			DeletePostHandler.tid = "" + fi.getTid();
			DeletePostHandler.deleteListener = deletePostListener = new DeletePostHandler.DeletePostListener() {

				@Override
				public void onDelete(String tid, int position) {
					deletePost(tid, position);
				}
			};
		}
		intent.putExtra("tid", "" + fi.getTid());
		intent.putExtra("data_type", type);
		startActivityForResult(intent, REQUEST_CODE);
	}

	protected void deletePost(String tid, final int position) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleError(int transactionType, int requestID, int errorType, Object extraData) {
				dismissProgressDialog();
			}

			@Override
			public void handleMessage(int transactionType, int requestID, int errorType, Object message) {
				dismissProgressDialog();
				// If parsing fails, errorCode stays 0 and the else branch shows an empty message.
				if (errorType == 0) {
					String returnString = message.toString();
					int errorCode = 0;
					String errorString = "";
					try {
						JSONObject returnJson;
						returnJson = new JSONObject(returnString);
						errorCode = returnJson.getInt("errorCode");
						errorString = returnJson.getString("errorString");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only code 29000 removes the row and refreshes; any other code just shows
					// errorString.
					if (errorCode == 29000) {
						ToastManager.showShortToast(ShuoShuoItemActivity.this, errorString);
						if (mAdapter != null) {
							if (info != null) {
								info.remove(position);
							}
							mAdapter.notifyDataSetChanged();
						}
					} else {
						ToastManager.showShortToast(ShuoShuoItemActivity.this, errorString);
					}

				}
			}
		};
		String cache = PreferencesSaver.getStringAttr(ShuoShuoItemActivity.this, "last_login_mblno");
		showProgressDialog();
		getService().doDelMyPost(transactionHandler, tid, cache);
	}

	@Override
	public void onItemSelected(int itemIndex) {
		// Maps item 1 to type 1, 2 to 2 and 4 to 3; other indexes keep the current type. An
		// existing adapter keeps the type it was built with.
		if (itemIndex == 1) {
			type = 1;
		} else if (itemIndex == 2) {
			type = 2;
		} else if (itemIndex == 4) {
			type = 3;
		}
		if (info == null)
			info = new ArrayList<ForumPostInfo>();
		
		if (mAdapter == null) {
			mAdapter = new BBShuoshuoContentListAdapterNew(ShuoShuoItemActivity.this, info, type);
			mListView.setAdapter(mAdapter);
		}

		mListView.downRefresh();
	}

	/**
	 * Fetches one page from offset from. On success it merges the page into info and refreshes the
	 * adapter, and in every case it reports back to listener.
	 */
	public void getForumPostData(final FlsdListView.OnLoadDataListener listener, final int from, final int pageSize) {
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleError(int transactionType, int requestID, int errorType, Object extraData) {
				listener.onError(transactionType);

			}

			@Override
			public void handleMessage(int transactionType, int requestID, int errorType, Object message) {
				boolean complete = false;
				if (errorType == 0) {
					ArrayList<ForumPostInfo> tmp = BbsContentParser.parseForumPosts(message.toString());

					if (tmp != null) {
						// A short page means no more data, e.g. 12 posts of 20 gives complete. A
						// null parse leaves complete false.
						complete = tmp.size() < perSize ? true : false;
					}

					if (info == null)
						info = new ArrayList<ForumPostInfo>();
					
					// Offset 0 is a fresh load, so earlier posts are dropped before the new page
					// is added.
					if (from == 0)
						info.clear();

					if (tmp != null)
						info.addAll(tmp);
					if (mAdapter == null) {
						mAdapter = new BBShuoshuoContentListAdapterNew(ShuoShuoItemActivity.this, info, type);
						mListView.setAdapter(mAdapter);
					}
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
				}
				// Also runs when errorType is non-zero, with complete false.
				listener.onComplete(complete);
			}
		};
		getService().doGeBBSShuoShuoItemNewData(transactionHandler,""+ index, "0", from, pageSize);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears each static hook only if it still holds this activity's listener, so a hook set
		// by a newer screen is left alone.
		if (BbsActionHandler.onPostMessageBackListener == postMessageBackListener)
			BbsActionHandler.onPostMessageBackListener = null;
		if (DeletePostHandler.deleteListener == deletePostListener)
			DeletePostHandler.deleteListener = null;
	}
}

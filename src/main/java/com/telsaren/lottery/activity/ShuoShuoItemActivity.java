/*
 * Shows a paged list of forum posts for one board in a FlsdListView and lets the user open,
 * search, post or delete their own posts. initData reads the board index and the type from the
 * Intent and wraps the shared info list in an adapter. It then pulls down to refresh, which
 * fetches a page at offset 0 through getForumPostData; load-more fetches at offset info.size().
 * Each response replaces or extends info before the adapter is notified. Two static callback
 * slots, in BbsActionHandler and DeletePostHandler, point back into this instance, and onDestroy
 * clears each one only if it still holds this instance's listener.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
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
import com.telsaren.newlottery.serializable.DeletePostHandler;
import com.telsaren.newlottery.serializable.ForumPostInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuoShuoItemActivity extends SubBaseActivity implements
		AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	/**
	 * The one list behind the adapter: getForumPostData clears or appends to it, deletePost
	 * removes from it, and load-more uses its size as the next offset.
	 */
	private ArrayList<ForumPostInfo> info;
	private BBShuoshuoContentListAdapterNew mAdapter;
	private FlsdListView mListView;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	public final static String DATA_INDEX = "data_index";
	public final static String DATA_NAME = "data_name";
	/**
	 * Page size. A response with fewer posts than this marks the last page, e.g. 20 asked for and
	 * 13 returned gives isLastPage true.
	 */
	private int perSize = 20;
	private static int REQUEST_CODE = 2030;
	/**
	 * Board id, sent to the service as a string and passed on as typeid or data_index to the
	 * search and post screens.
	 */
	private int index = 1;
	/**
	 * Picks the button layout (1 gives search plus edit, anything else gives search only) and is
	 * passed to the adapter and the detail screen.
	 */
	int type = 1;
	private BbsActionHandler.OnPostMessageBackListener postMessageBackListener;
	private DeletePostHandler.DeletePostListener deletePostListener;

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
		// Falls back to type 4 and index 3 when the extras are absent.
		type = intent.getIntExtra("data_type", 4);
		index = intent.getIntExtra(DATA_INDEX, 3);
		setCenterTitle(intent.getStringExtra(DATA_NAME));

		// The null checks keep a repeated call from replacing the list or the adapter the list
		// view already holds.
		if (info == null) {
			info = new ArrayList<ForumPostInfo>();
		}
		if (mAdapter == null) {
			mAdapter = new BBShuoshuoContentListAdapterNew(this, info, type);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
		initBBSEditButton();
		
		// Kept in a field as well as in the static slot so onDestroy can tell whether the slot
		// still holds this instance's listener. After a post is sent it switches to type 1 and
		// refreshes.
		BbsActionHandler.onPostMessageBackListener = postMessageBackListener = new BbsActionHandler.OnPostMessageBackListener() {
			
			@Override
			public void onPostMessageBack() {
				ShuoShuoItemActivity.this.onItemSelected(1);
			}
		};
	}

	private void initBBSEditButton() {
		// One listener serves both title buttons and dispatches on the view id.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				switch (v.getId()) {
				case R.id.right_imgbtn:
					if (type != 1) {
						intent = new Intent(ShuoShuoItemActivity.this,
								ShuoShuoNewSearch.class);
						intent.putExtra("typeid", index);
					} else {// 发表帖子
						// If checkToLogin returns false, intent stays null and nothing is started.
						if (checkToLogin()) {
							intent = new Intent(ShuoShuoItemActivity.this,
									PostBbsMessageActivity.class);
							intent.putExtra("data_index", index);
						}
					}
					break;
				case R.id.right_sec_imgbtn:
					intent = new Intent(ShuoShuoItemActivity.this,
							ShuoShuoNewSearch.class);
					intent.putExtra("typeid", index);
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		};
		// With type 1 the second-button helper installs both search and edit icons on this
		// listener; otherwise only the first right button is shown, as search.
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
				// A refresh always asks for offset 0, which makes the handler clear info before
				// adding the new page.
				getForumPostData(this, 0, perSize);

			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				// The offset is the current count: after two full pages it asks for posts from 40
				// onward.
				getForumPostData(this, info.size(), perSize);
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
		// This tid opens KeFuWebView instead of the detail screen, and the stored login name is
		// attached only when the application reports a login.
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
			// For the user's own post, the tid and position - 1 (row 5 stores 4) are staged in
			// DeletePostHandler's static fields and a delete callback is registered there, which
			// runs deletePost.
			if (postInfo.getAuthor().equals(userName)) {

				DeletePostHandler.position = position - 1;
				DeletePostHandler.tid = "" + postInfo.getTid();

				DeletePostHandler.deleteListener = deletePostListener = new DeletePostHandler.DeletePostListener() {

					@Override
					public void onDelete(String tid, int position) {
						deletePost(tid, position);
					}
				};
			}
			intent.putExtra("tid", "" + postInfo.getTid());
			intent.putExtra("data_type", type);
			// Started for a result under REQUEST_CODE, but onActivityResult only passes the result
			// to super.
			this.startActivityForResult(intent, REQUEST_CODE);
		}
	}

	protected void deletePost(String tid, final int position) {
		// Both callbacks dismiss the progress dialog. On a transport errorCode of 0 the body's own
		// errorCode decides: 29000 shows the message and removes the row at position, and any
		// other value only shows the message.
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int msgCode, int stepNum, int errorCode,
					Object obj) {
				dismissProgressDialog();
				if (errorCode == 0) {
					String error_string = "";
					int error_code = 0;
					// If parsing fails, error_code stays 0 and error_string stays empty, so the
					// else branch shows an empty toast.
					try {
						JSONObject jsonObject = new JSONObject(obj.toString());
						error_code = jsonObject.getInt("errorCode");
						error_string = jsonObject.getString("errorString");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (error_code == 29000) {
						ToastManager.showShortToast(ShuoShuoItemActivity.this,
								error_string);
						if (mAdapter != null) {
							if (info != null) {
								info.remove(position);
							}
							mAdapter.notifyDataSetChanged();
						}
					} else {
						ToastManager.showShortToast(ShuoShuoItemActivity.this,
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
		// The dialog opened here is closed by whichever handler callback runs.
		this.showProgressDialog();

		getService().doDelMyPost(handler, tid, userName);
	}

	@Override
	public void onItemSelected(int index) {
		// Maps selection 1 to type 1, 2 to 2 and 4 to 3; other values leave type as it was before
		// the refresh.
		if (index == 1) {
			type = 1;
		} else if (index == 2) {
			type = 2;
		}else if(index == 4){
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
	 * Requests perSize posts starting at from. On success the handler decides the last page,
	 * clears info when from is 0, appends the parsed posts and refreshes the adapter.
	 */
	public void getForumPostData(final FlsdListView.OnLoadDataListener listener,
			final int from, int perSize) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int stepNum, int errorCode,
					Object object) {
				boolean isLastPage = false;
				if (errorCode == 0) {
					ArrayList<ForumPostInfo> list = BbsContentParser
							.parseForumPosts(object.toString());
					// A null parse result leaves isLastPage false and info as it was, apart from a
					// clear when from is 0.
					if (list != null && list.size() < ShuoShuoItemActivity.this.perSize) {

						isLastPage = true;
					}
					if (info == null) {
						info = new ArrayList<ForumPostInfo>();
					}
					if (0 == from) {
						info.clear();
					}

					if (list != null) info.addAll(list);

					if (mAdapter == null) {

						mAdapter = new BBShuoshuoContentListAdapterNew(ShuoShuoItemActivity.this,
								info, type);
						mListView.setAdapter(mAdapter);
					}
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
				}
				// Runs after any non-error callback, including a nonzero errorCode, so the list
				// view is always told the load finished.
				listener.onComplete(isLastPage);
			}

			@Override
			public void handleError(int what, int stepNum, int errorCode,
					Object object) {
				listener.onError(what);
			}
		};
		// The request uses the perSize parameter, while the last-page test uses the field. Both
		// callers pass the field, so the two match.
		getService().doGeBBSShuoShuoItemNewData(handler, "" + index, "0", from,
				perSize);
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
		// A newer instance may have replaced the static listener, so it is cleared only when it is
		// still this one's.
		if (BbsActionHandler.onPostMessageBackListener == postMessageBackListener)
			BbsActionHandler.onPostMessageBackListener = null;
		if (DeletePostHandler.deleteListener == deletePostListener)
			DeletePostHandler.deleteListener = null;
	}

}

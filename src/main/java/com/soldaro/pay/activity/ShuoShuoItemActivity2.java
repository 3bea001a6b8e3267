/*
 * Shows a paged list of forum posts for one board, fetched from a server endpoint. The list view's
 * pull-down listener calls getForumPostData with an empty typetag to reload from the top. Its
 * load-more listener passes the typetag from the last response, so both share typetagTemp and the
 * info list behind the adapter. initData reads the board index and type from the launching intent,
 * creates the adapter once and starts the first load; onItemSelected and the post-message hook on
 * BbsActionHandler reload it. Tapping one of the user's own posts registers a static delete
 * callback that routes back into deletePost.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.soldaro.newlottery.client.BbsActionHandler;
import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.http.PalLog;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuoShuoItemActivity2 extends SubBaseActivity implements
		AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	private FlsdListView mListView;

	private FlsdListView.OnDownRefreshListener refreshListener = null;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener = null;
	private BBShuoshuoContentListAdapterNew mAdapter = null;
	/**
	 * Backing list handed to the adapter and changed in place by the fetch and delete handlers.
	 */
	private ArrayList<ForumPostInfo> info = null;
	/**
	 * Read only by IsRepeatItem, as the number of trailing entries it scans.
	 */
	private int perSize = 20;
	/**
	 * Board id sent as typeid in every fetch and passed to the editor and search screens; initData
	 * overwrites it from the intent.
	 */
	private int index = 1;
	private static int REQUEST_CODE = 2030;
	public static final String DATA_INDEX = "data_index";
	public static final String DATA_NAME = "data_name";
	/**
	 * With type 1 the title bar gets both search and edit buttons; any other value shows search
	 * only. onItemSelected maps ids 1, 2 and 4 to types 1, 2 and 3.
	 */
	int type = 1;
	/**
	 * Kept so onDestroy can tell whether the static hook still holds this screen's listener.
	 */
	private BbsActionHandler.OnPostMessageBackListener postMessageBackListener;

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) this.findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		Intent intent = getIntent();
		// Falls back to type 4 and index 3 when the intent lacks these extras.
		type = intent.getIntExtra("data_type", 4);
		index = intent.getIntExtra(DATA_INDEX, 3);
		String title = intent.getStringExtra(DATA_NAME);
		setCenterTitle(title);
		// These null checks let initData and onItemSelected both run without replacing the list or
		// adapter.
		if (info == null) {
			info = new ArrayList<ForumPostInfo>();
		}

		if (mAdapter == null) {
			mAdapter = new BBShuoshuoContentListAdapterNew(this, info, type);
			mListView.setAdapter(mAdapter);
		}

		mListView.downRefresh();
		initBBSEditButton();
		
		// Static slot: the most recently created screen owns it, and a posted message switches
		// this list to type 1 and reloads it.
		BbsActionHandler.onPostMessageBackListener = postMessageBackListener = new BbsActionHandler.OnPostMessageBackListener(){
			@Override
			public void onPostMessageBack() {
				onItemSelected(1);
			}
		};
	}

	private void initBBSEditButton() {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				Intent intent = null;
				switch (id) {
				case com.telsaren.lottery.R.id.right_imgbtn:
					// In type 1 this button opens the editor only after checkToLogin returns true;
					// otherwise it opens search.
					if (type == 1) {
						if (checkToLogin()) {
							intent = new Intent(ShuoShuoItemActivity2.this,
									PostBbsMessageActivity.class);
							intent.putExtra("data_index",
									ShuoShuoItemActivity2.this.index);
						}
					} else {
						intent = new Intent(ShuoShuoItemActivity2.this,
								ShuoShuoNewSearch.class);
						intent.putExtra("typeid",
								ShuoShuoItemActivity2.this.index);
					}
					break;
				case com.telsaren.lottery.R.id.right_sec_imgbtn:
					intent = new Intent(ShuoShuoItemActivity2.this,
							ShuoShuoNewSearch.class);
					intent.putExtra("typeid", ShuoShuoItemActivity2.this.index);
					break;

				default:
					break;
				}
				// intent stays null when the login check fails or an unknown view fires, so
				// nothing is launched.
				if (intent != null) {
					startActivity(intent);
				}
			}
		};
		if (type != 1) {
			ImageButton rightImageBtn = getRightImageBtn();
			rightImageBtn.setVisibility(View.VISIBLE);
			rightImageBtn.setImageResource(R.drawable.search_icon);
			rightImageBtn.setOnClickListener(clickListener);
		} else {
			setSecondRightImageBtn(R.drawable.search_icon,
					R.drawable.bbs_edit_icon, clickListener);
		}
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// An empty typetag makes the response handler clear the list before adding the
				// first page.
				getForumPostData(this, "");
			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// Sends the cursor saved from the last response, so the returned page is appended.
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
		ForumPostInfo post = (ForumPostInfo) parent.getItemAtPosition(position);
		// Post 16019 opens a web view instead of the detail screen, passing the stored login name
		// when logged in.
		if (post.getTid() == 16019) {
			Intent intent = new Intent(this, KeFuWebView.class);
			LotteryApplication app = (LotteryApplication) this.getApplication();
			if (app.getHasLogin()) {
				String userName = PreferencesSaver.getStringAttr(this,
						"last_login_mblno");
				intent.putExtra("userName", userName);
			}
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);
			String lastUser = PreferencesSaver.getStringAttr(this,
					"last_login_mblno");
			
			// Only the author's own posts get a delete callback. The stored position is one less
			// than the tapped one, so tapping position 3 stores index 2 into info.
			if(post.getAuthor().equals(lastUser)){
				DeletePostHandler.position = position - 1;
				DeletePostHandler.tid = post.getTid()+"";
				DeletePostHandler.deleteListener = 
					new DeletePostHandler.DeletePostListener(){
						@Override
						public void onDelete(String str, int position) {
							deletePost(str, position);
						}
				};
				
			}
			intent.putExtra("tid", post.getTid()+"");
			intent.putExtra("data_type", type);
			startActivityForResult(intent, REQUEST_CODE);
		}

	}

	/**
	 * Sends the delete request with the stored login name, showing a progress dialog that either
	 * callback dismisses. Response code 29000 removes the entry at position and refreshes the
	 * list; any other code only shows the server's message.
	 */
	protected void deletePost(String tid, final int position){
		TransactionHandler handler = new TransactionHandler(){
			@Override
			public void handleMessage(int self, int khId, int errorCode,
					Object obj) {
				dismissProgressDialog();
				if (errorCode == 0) {
					String msg = "";
					int code = 0;
					try {
						// If parsing fails, code stays 0 and msg stays empty, so an empty toast is
						// shown.
						JSONObject jsonObject = new JSONObject(obj.toString());
						code = jsonObject.getInt("errorCode");
						msg = jsonObject.getString("errorString");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (code == 29000) {
						ToastManager.showShortToast(ShuoShuoItemActivity2.this,msg);
						if (null != ShuoShuoItemActivity2.this.mAdapter) {
							if (null != info) {
								// Removes by index, so position must still match the entry's place
								// in info when the response arrives.
								info.remove(position);
							}
							ShuoShuoItemActivity2.this.mAdapter.notifyDataSetChanged();
						}
						return;
					}
					ToastManager.showShortToast(ShuoShuoItemActivity2.this, msg);
				}
			}

			@Override
			public void handleError(int self, int khId, int errorCode, Object obj) {
				dismissProgressDialog();
			}
		};
		
		String userName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		showProgressDialog();
		getService().doDelMyPost(handler, tid, userName);
	}
	
	
	

	@Override
	public void onItemSelected(int id) {
		// Any other id leaves type unchanged; the adapter keeps the type it was built with, since
		// it is created only once.
		if (id == 1) {
			type = 1;
		} else if (id == 2) {
			type = 2;
		} else if (id == 4) {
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
	 * Paging cursor taken from the most recent response; refreshes and load-more calls share it.
	 */
	String typetagTemp = "";

	/**
	 * 获取本网站数据
	 * 
	 * @param listener
	 */
	public void getForumPostData(final FlsdListView.OnLoadDataListener listener,
			final String typetag) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int self, int khId, int errorCode,
					Object obj) {
				PalLog.e(TAG, "msgCode:" + self + " " + obj.toString());
				int code = 0;
				String msg = "";
				String json = "";
				try {
					// Keys are read in order, and a missing one skips the rest. For example, with
					// list present but typetag absent, code and json are set while typetagTemp
					// keeps its old value.
					JSONObject jsonObject = new JSONObject(obj.toString());
					code = jsonObject.getInt("errorCode");
					msg = jsonObject.getString("errorString");
					json = jsonObject.getString("list");
					typetagTemp = jsonObject.getString("typetag");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (code == 29000) {
					ArrayList<ForumPostInfo> item = null;
					try {
						item = BbsContentParser.parseForumPostsNew(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// isEnd is true only when parsing succeeded and returned zero posts. A parse
					// failure leaves item null, which adds nothing and does not end paging.
					boolean isEnd = false;
					if (item != null && item.size() == 0) {
						isEnd = true;
					}
					if (info == null) {
						info = new ArrayList<ForumPostInfo>();
					}
					ArrayList<ForumPostInfo> newInfo = new ArrayList<ForumPostInfo>();
					// an empty typetag means a refresh from the top
					if (TextUtils.isEmpty(typetag))
						info.clear();
					if (item != null)
						info.addAll(item);

					if (mAdapter == null) {
						mAdapter = new BBShuoshuoContentListAdapterNew(
								ShuoShuoItemActivity2.this, info, type);
						mListView.setAdapter(mAdapter);
					}
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
					// Tells the list view whether to keep offering load-more.
					listener.onComplete(isEnd);
				} else {
					ToastManager.showShortToast(ShuoShuoItemActivity2.this, msg);
					// Any code other than 29000, including the 0 left by a failed parse, reports
					// an error to the list view.
					listener.onError(self);
				}
			}

			@Override
			public void handleError(int self, int khId, int errorCode,
					Object obj) {
				listener.onError(self);
			}
		};
		Map params = new HashMap();
		// typeid is the board index; typetag is empty for the first page.
		params.put("typeid", index + "");
		params.put("typetag", typetag);
		getService().getUrlDataAutoNewsV3(handler, 138,
				"/bbsapiV3.jsp?action=getBBSNewThread", params);
	}

	private boolean IsRepeatItem(int id) {
		// Walks backwards over the last perSize entries looking for a matching tid; with 30 posts
		// and perSize 20 it checks indices 29 down to 10.
		for (int i = info.size() - 1; i >= info.size() - this.perSize; i--) {
			if (info.get(i).getTid() == id) {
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
	protected void onDestroy() {
		super.onDestroy();
		// Clears the hook only if it still holds this screen's listener, so a newer screen's
		// listener is kept.
		if (BbsActionHandler.onPostMessageBackListener == postMessageBackListener)
			BbsActionHandler.onPostMessageBackListener = null;
	}

	/**
	 * Returns true when stime is more than 12 hours after ftime, both in yyyy-MM-dd HH:mm:ss. A
	 * null stime or a ParseException gives false. Example: 08:00:00 to 20:00:01 on the same day is
	 * 43,201,000 ms, which is above the 43,200,000 limit, so the result is true.
	 */
	private boolean TimeDiff(String ftime, String stime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (stime == null)
			return false;
		Date fstartDate = new Date(System.currentTimeMillis());
		Date sstartDate = new Date(System.currentTimeMillis());
		try {
			fstartDate = sdf.parse(ftime);
			sstartDate = sdf.parse(stime);
		} catch (ParseException e) {
			PalLog.d("TimeDiff", "格式转换错误");
			e.printStackTrace();
			return false;
		}
		long col = sstartDate.getTime() - fstartDate.getTime();
		if (col > 1000 * 60 * 60 * 12) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when fStartTime is not later than sStartTime, and false when fStartTime is
	 * null. If a ParseException is thrown, any date not yet parsed keeps the current time taken
	 * just before the try, and the comparison uses that.
	 */
	private boolean CompareTime(String fStartTime, String sStartTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (fStartTime == null)
			return false;
		Date fstartDate = new Date(System.currentTimeMillis());
		Date sstartDate = new Date(System.currentTimeMillis());
		try {
			fstartDate = sdf.parse(fStartTime);
			sstartDate = sdf.parse(sStartTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long col = fstartDate.getTime() - sstartDate.getTime();
		if (col <= 0) {
			return true;
		} else {
			return false;
		}
	}
}

/*
 * Runs a keyword search over forum posts and shows the results in a paging list. On start it
 * fetches hot words from the service and lays them out four per row as tappable labels. Tapping a
 * label or the search button hides that panel, puts a new adapter over the shared info list and
 * starts the list's down-refresh. The refresh listener calls getShuoShuoData with an empty typetag
 * to load the first page, while load-more passes typetagTemp, the paging tag from the previous
 * response. Tapping a post opens a web view for one fixed tid and the detail screen for the rest,
 * first registering a delete callback if the logged-in user wrote the post.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBSShuoShuoSearchContentListAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.valsalix.sports.util.ClearEditText;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.DeletePostHandler;
import com.telsaren.newlottery.serializable.ForumPostInfo2;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuoShuoNewSearch extends SubBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Request code passed to startActivityForResult when a post's detail screen is opened.
	 */
	private static int REQUEST_CODE = 2030;
	private LinearLayout shuoshuo_ll_hotword_content,shuoshuo_ll_hotword;
	private TextView shuoshuo_tv_nocontent;
	private ClearEditText shuoshuo_newsearch;
	private ImageView shuoshuo_newsearch_button;
	private BBSShuoShuoSearchContentListAdapter mAdapter;
	private FlsdListView shuoshuo_listview;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	private Context mContext;
	private String hotWords,searchWords;
	/**
	 * Shared with the adapter: a first page replaces its contents, later pages are appended, and
	 * deletePost removes entries from it by index.
	 */
	private ArrayList<ForumPostInfo2> info = new ArrayList<ForumPostInfo2>();
	/**
	 * typeid comes from the intent extra "typeid" (0 if absent) and is sent with every search
	 * request.
	 */
	private int typeid = 0,size = 20;
	/**
	 * Paging tag taken from the last search response and sent back on load-more; it stays empty
	 * until the first response arrives.
	 */
	private String typetagTemp= "";
	/**
	 * Hot words filled by getData and turned into labels by initHotWords.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setCenterTitle("内容搜索");
		setTitleLeftButtonVisibility(true);
		setContentView(R.layout.shuoshuo_newsearch_activity);
	}

	@Override
	protected void findView() {
		shuoshuo_newsearch = (ClearEditText) findViewById(R.id.shuoshuo_newsearch);
		shuoshuo_newsearch_button = (ImageView) findViewById(R.id.shuoshuo_newsearch_button);
		shuoshuo_ll_hotword_content = (LinearLayout) findViewById(R.id.shuoshuo_ll_hotword_content);
		shuoshuo_ll_hotword = (LinearLayout) findViewById(R.id.shuoshuo_ll_hotword);
		shuoshuo_listview = (FlsdListView) findViewById(R.id.shuoshuo_listview);
		shuoshuo_tv_nocontent = (TextView) findViewById(R.id.shuoshuo_tv_nocontent);
		shuoshuo_ll_hotword.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		// Returns false so the touch is not consumed and the click listener registered below still
		// gets the tap.
		shuoshuo_newsearch_button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					shuoshuo_newsearch_button.setBackgroundResource(R.drawable.bbs_activity_new_search_press);
					break;
				case MotionEvent.ACTION_UP: 
					shuoshuo_newsearch_button.setBackgroundResource(R.drawable.bbs_activity_new_search_normal);
					break;
				}
				return false;
			}
		});
		shuoshuo_newsearch_button.setOnClickListener(this);

		refreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// An empty typetag marks a first-page load, so the results replace the current
				// list.
				getShuoShuoData(this, "");

			}

		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				// Sending back the server's tag asks for the next page, and its posts are
				// appended.
				getShuoShuoData(this, typetagTemp);
			}
		};
		shuoshuo_listview.setOnDownRefreshListener(refreshListener);
		shuoshuo_listview.setOnUpLoadDataListener(upLoadDataListener);
		shuoshuo_listview.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		typeid = getIntent().getIntExtra("typeid", 0);
		mContext = this;
		getData();
	}

	private void getData (){
		showProgressDialog();
		TransactionHandler handler = new TransactionHandler()
		{
			@Override
			public void handleMessage(int event, int state, int ErrorCode, Object object)
			{
				if (object != null)
				{
					dismissProgressDialog();
					PalLog.i("LHF", "getHotWords:"+object.toString());
					String json = object.toString();
					if (!TextUtils.isEmpty(json)) {
						Gson gson = new Gson();
						// The response is a JSON array of string maps, and only each map's "key"
						// is used. For example, [{"key":"a"},{"key":"null"},{}] yields the single
						// hot word "a".
						ArrayList<Map<String, String>> mArrayList = gson.fromJson(json, new TypeToken<ArrayList<Map<String, String>>>()
								{
						}.getType());
						PalLog.i("LHF", ""+mArrayList);
						for (int i = 0; i < mArrayList.size(); i++) {
							String key = mArrayList.get(i).get("key");
							if (!TextUtils.isEmpty(key) && !"null".equals(key)) {
								arrayList.add("" + key);
							}
						}
						// The grid is built only after every key has been collected.
						initHotWords();
						dismissProgressDialog();
					}
				}
			}

			@Override
			public void handleError(int event, int state, int ErrorCode, Object object){
				dismissProgressDialog();
			}
		};
		getService().getHotWords(handler,mContext);
	}

	/**
	 * Builds the hot-word grid. For 6 words: i=0 starts row one with items 0 to 3 and dividers
	 * after items 0, 1 and 2. i=4 adds a horizontal line and starts row two, and items 4 and 5 are
	 * each followed by a divider.
	 */
	private void initHotWords() {
		LinearLayout mLinearLayout = null;
		for (int i = 0; i < arrayList.size(); i++) {
			// four hot words per row, rows separated by a horizontal line
			if (i % 4 == 0) {
				mLinearLayout = new LinearLayout(mContext);
				mLinearLayout.setWeightSum(4);
				// A horizontal line goes only between rows, never above the first.
				if (i != 0) {
					View horizontalView = new View(mContext);
					LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							PixelUtil.dip2px(mContext, 1));
					horizontalParams.setMargins(PixelUtil.dip2px(mContext, 3), 0,
							PixelUtil.dip2px(mContext, 3), 0);
					horizontalView.setBackgroundColor(0xFFCEC8E1);
					horizontalView.setLayoutParams(horizontalParams);
					shuoshuo_ll_hotword_content.addView(horizontalView);
				}
				shuoshuo_ll_hotword_content.addView(mLinearLayout);
			}
			final TextView item = new TextView(mContext);
			item.setText(arrayList.get(i));
			item.setGravity(Gravity.CENTER);
			// Zero width with weight 1 against the row's weightSum of 4 gives each item a quarter
			// of the row.
			item.setLayoutParams(new LinearLayout.LayoutParams(PixelUtil.dip2px(mContext, 0), PixelUtil.dip2px(mContext, 38), 1));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// search() reads the query back from the edit text, so putting the hot word
					// into the edit text is what makes it the search term.
					hotWords = (String) item.getText();
					shuoshuo_newsearch.setText("" + hotWords);
					searchWords = hotWords;
					search();
					PalLog.i("LHF", "item:" + hotWords);
				}
			});
			item.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View view, MotionEvent event)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						item.setBackgroundColor(0xFFE3E3E3);
						break;
					case MotionEvent.ACTION_UP: 
						item.setBackgroundColor(0xFFFFFFFF);
						break;
					}
					return false;
				}
			});

			View verticalView = new View(mContext);
			LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(
					PixelUtil.dip2px(mContext, 1),
					LinearLayout.LayoutParams.MATCH_PARENT);
			verticalParams.setMargins(0, PixelUtil.dip2px(mContext, 3), 0,
					PixelUtil.dip2px(mContext, 3));
			verticalView.setBackgroundColor(0xFFCEC8E1);
			verticalView.setLayoutParams(verticalParams);
			if (mLinearLayout != null) {
				mLinearLayout.addView(item);
				// No divider after the fourth item of a row.
				if ((i + 1) % 4 != 0) {
					mLinearLayout.addView(verticalView);
				}
			}
		}

	}

	/**
	 * The hot-word panel is hidden even when the input is empty and only the toast is shown. For a
	 * non-empty query, a fresh adapter is built with the new search words over info, and loading
	 * is handed to the list's down-refresh.
	 */
	private void search() {
		shuoshuo_ll_hotword.setVisibility(View.GONE);
		searchWords = shuoshuo_newsearch.getText().toString();
		if (TextUtils.isEmpty(searchWords)) {
			Toast.makeText(mContext, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
		}else {
			PalLog.i("LHF", "searchWords:"+searchWords);
			mAdapter = new BBSShuoShuoSearchContentListAdapter(ShuoShuoNewSearch.this,info,searchWords);
			shuoshuo_listview.setAdapter(mAdapter);
			shuoshuo_listview.downRefresh();
		}

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.shuoshuo_newsearch_button:
			search();
			break;
		default:
			break;
		}

	}
	/**
	 * The listener is the list's refresh or load-more listener and is told when loading finishes
	 * or fails. An empty typetag means the first page.
	 */
	private void getShuoShuoData(final FlsdListView.OnLoadDataListener listener,
			final String typetag) {
		showProgressDialog();
		TransactionHandler handler = new TransactionHandler()
		{
			@Override
			public void handleMessage(int event, int state, int ErrorCode,
					Object object) {

				if (null != object)
				{
					PalLog.i("LHF", "search:"+object.toString());
					dismissProgressDialog();
					// Fields are read in order, and a JSONException skips the rest. If parsing
					// fails at once, errorCode stays 0 and nothing is shown. If only "typetag" is
					// missing, the list is still used with the previous typetagTemp. Only code
					// 29000 counts as success.
					int errorCode = 0;
					String list = "";
					try {
						JSONObject object2 = new JSONObject(object.toString());
						errorCode = object2.getInt("errorCode");
						object2.getString("errorString");
						list = object2.getString("list");
						typetagTemp = object2.getString("typetag");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (errorCode==29000) {
						ArrayList<ForumPostInfo2> articles = BbsContentParser.parseForumPosts2(list.toString());
						// True only for a non-null empty result. It is passed to onComplete to
						// tell the list that nothing more arrived.
						boolean isEmpty = articles != null && articles.size() == 0;
						if (info == null) {
							info = new ArrayList<ForumPostInfo2>();
						}
						// On a first page, an empty result swaps the list for the no-content text
						// and returns before onComplete. Otherwise the list is shown and the old
						// results are cleared so the new query replaces them.
						if (TextUtils.isEmpty(typetag)) {
							if (articles.size()==0) {
								shuoshuo_listview.setVisibility(View.GONE);
								shuoshuo_tv_nocontent.setVisibility(View.VISIBLE);
								return;
							}else {
								shuoshuo_listview.setVisibility(View.VISIBLE);
								shuoshuo_tv_nocontent.setVisibility(View.GONE);
							}
							info.clear();
						}

						info.addAll(articles);
						// search() normally creates the adapter already; this covers a load that
						// reaches here without one.
						if (mAdapter == null) {
							mAdapter = new BBSShuoShuoSearchContentListAdapter(ShuoShuoNewSearch.this,info,searchWords);
							shuoshuo_listview.setAdapter(mAdapter);
						}
						mAdapter.setData(info);
						mAdapter.notifyDataSetChanged();
						listener.onComplete(isEmpty);
					}
				}
			}

			@Override
			public void handleError(int event, int state, int ErrorCode,
					Object object)
			{
				dismissProgressDialog();
				listener.onError(event);

			}
		};
		// Without a keyword no request is sent and the listener completes with false.
		if (!TextUtils.isEmpty(searchWords)) {
			HashMap<String, String> parameter = new HashMap<String, String>();
			parameter.put("kw", ""+searchWords);
			parameter.put("typeid", ""+typeid);
			parameter.put("typetag", typetag);
			getService().getUrlDataAutoNewsV3(handler, 166, "/bbsapiV3.jsp?action=getBBSSearch", parameter);
		} else {
			dismissProgressDialog();
			listener.onComplete(false);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = parent.getAdapter().getItem(position);
		if (object instanceof WorldClub) {
			WorldClub mClub = (WorldClub) object;
			// A WorldClub row handles its own click only while the adapter reports that clubs are
			// shown; otherwise it falls through to the post handling below.
			if (mAdapter.getShowWorldClubState()) {
				mClub.doWhileClickedWorldClub(this);
				return;
			}
		}

		ForumPostInfo2 item = (ForumPostInfo2) parent.getItemAtPosition(position);
		// This one fixed tid opens the web view instead of a post, passing the stored login number
		// as "userName" when the app reports a login.
		if (item.getTid()==16019) {
			Intent platformIntent = new Intent(this, KeFuWebView.class);
			LotteryApplication app = (LotteryApplication) getApplication();
			if(app.getHasLogin())
			{
				String lastLoginUser = PreferencesSaver.getStringAttr(this, "last_login_mblno");
				platformIntent.putExtra("userName", lastLoginUser);
			}
			startActivity(platformIntent);
		} else {
			Intent intentObj = new Intent(this,
					BBSItemInfoDetailActivity.class);
			String user = PreferencesSaver.getStringAttr(ShuoShuoNewSearch.this, "last_login_mblno");
			// Only the post's author gets a delete callback, kept in DeletePostHandler's static
			// fields. The stored index is position minus one, and deletePost later removes that
			// index from info.
			if (item.getAuthor().equals(user)) {
				DeletePostHandler.position = position - 1;
				DeletePostHandler.tid = item.getTid() + "";
				DeletePostHandler.deleteListener = new DeletePostHandler.DeletePostListener()
				{

					@Override
					public void onDelete(String tid, int position) {
						deletePost(tid, position);

					}
				};
			}
			int dataType;
			// Maps the post's typeid to the detail screen's data_type: 3→6, 87→3, 80→0, 1→2, and
			// anything else →1. It becomes 4 when the user is logged in and the stored number
			// equals the author, e.g. typeid 5 by the current user gives 4.
			switch (item.getTypeid()) {
			case 3:
				dataType = 6;
				break;
			case 87:
				dataType = 3;
				break;
			case 80:
				dataType = 0;
				break;
			case 1:
				dataType = 2;
				break;
			default:
				dataType = 1;
				LotteryApplication application = LotteryApplication
						.getInstace();
				if (application.getHasLogin()) {
					String phoneNumber = PreferencesSaver.getStringAttr(
							mContext, "last_login_mblno");
					if (!TextUtils.isEmpty(phoneNumber)
							&& phoneNumber.equals(item.getAuthor())) {
						dataType = 4;
					}
				}
				break;
			}
			intentObj.putExtra("tid", item.getTid() + "");
			intentObj.putExtra("data_type", dataType);
			startActivityForResult(intentObj, REQUEST_CODE);
		}
	}
	/**
	 * Asks the service to delete post tid2 on behalf of the stored login number. On result 29000
	 * it removes the entry at position from info and refreshes the adapter; any other code just
	 * shows the server's errorString.
	 */
	protected void deletePost(String tid2, final int position) {


		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int event, int state, int ErrorCode,
					Object object) {
				dismissProgressDialog();
				// The response body is parsed only when the callback's ErrorCode is 0. A JSON
				// failure leaves errorCode 0, so the default branch shows an empty message.
				if (ErrorCode == 0) {
					int errorCode = 0;
					String errorString = "";
					try {
						JSONObject obj = new JSONObject(object.toString());
						errorCode = obj.getInt("errorCode");
						errorString = obj.getString("errorString");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					switch (errorCode) {
					case 29000:
						ToastManager.showShortToast(ShuoShuoNewSearch.this, errorString);
						if (mAdapter != null) {
							if (info!= null) {
								info.remove(position);
							}
							mAdapter.notifyDataSetChanged();
						}

						break;
					default:
						ToastManager.showShortToast(ShuoShuoNewSearch.this,
								errorString);
						break;
					}
				}
			}

			@Override
			public void handleError(int event, int state, int ErrorCode,
					Object object) {
				dismissProgressDialog();
				ToastManager.showShortToast(ShuoShuoNewSearch.this, "删除失败，请检查网络");
			}
		};
		String phoneNumber = PreferencesSaver.getStringAttr(
				ShuoShuoNewSearch.this, "last_login_mblno");
		// The dialog opened here is closed in both the success and the error callback.
		showProgressDialog();
		getService().doDelMyPost(handler, tid2, phoneNumber);

	}
}

/*
 * Lets the user search forum posts by keyword, either typed in or picked from a grid of
 * server-supplied hot words. initData reads the typeid extra and calls getData. getData loads the
 * hot words into arrayList, and initHotWords lays them out in rows of four. A hot-word tap or the
 * search button calls search(), which hides the hot words and binds an adapter over the shared
 * info list. The list's refresh and load-more listeners then call getShuoShuoData, passing an
 * empty typetag for the first page or the typetag saved from the last response for the next page.
 * Item clicks open a detail screen, and for the user's own posts they also register a callback
 * that lets deletePost remove the row.
 */
package com.soldaro.pay.activity;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.DeletePostHandler;
import com.soldaro.newlottery.serializable.ForumPostInfo2;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBSShuoShuoSearchContentListAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.ClearEditText;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the search button clicks through onClickEvent and the result rows through onItemClick.
 */
public class ShuoShuoNewSearch extends SubBaseActivity implements View.OnClickListener,
                                                                    AdapterView.OnItemClickListener {
    private ClearEditText shuoshuo_newsearch;
    private ImageView shuoshuo_newsearch_button;
    private FlsdListView shuoshuo_listview;
    private LinearLayout shuoshuo_ll_hotword_content;
    private LinearLayout shuoshuo_ll_hotword;
    
    private TextView shuoshuo_tv_nocontent;
    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    
    /**
     * Hot-word strings filled by getData's response handler and read only by initHotWords; each
     * response appends to what is already here.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    
    private BBSShuoShuoSearchContentListAdapter mAdapter;
    /**
     * Backing list handed to every adapter instance; getShuoShuoData clears or appends to this
     * same object and deletePost removes from it, so the adapter sees changes once notified.
     */
    private ArrayList<ForumPostInfo2> info = new ArrayList<ForumPostInfo2>();
    
    /**
     * Board filter sent with each search request; it comes from the "typeid" intent extra and
     * defaults to 0 when the extra is absent.
     */
    private int typeid = 0;
    private int size = 20;
    /**
     * Paging cursor: getShuoShuoData overwrites it with the server's "typetag" on every response,
     * and load-more sends it back to fetch the following page.
     */
    private String typetagTemp = "";
    
    private Context mContext;
    private String hotWords;
    /**
     * Set by search() and by hot-word taps; getShuoShuoData only issues a request while this is
     * non-empty.
     */
    private String searchWords;
    
    protected void loadViewLayout() {
        setTitleViewVisibility(true);
        setCenterTitle("内容搜索");
        setTitleLeftButtonVisibility(true);
        setContentView(R.layout.shuoshuo_newsearch_activity);
        
    }
    
    protected void findView() {
        shuoshuo_newsearch = (ClearEditText) findViewById(com.telsaren.lottery.R.id.shuoshuo_newsearch);
        shuoshuo_newsearch_button = (ImageView) findViewById(com.telsaren.lottery.R.id.shuoshuo_newsearch_button);
        shuoshuo_ll_hotword_content = (LinearLayout) findViewById(com.telsaren.lottery.R.id.shuoshuo_ll_hotword_content);
        shuoshuo_ll_hotword = (LinearLayout) findViewById(com.telsaren.lottery.R.id.shuoshuo_ll_hotword);
        shuoshuo_listview = (FlsdListView) findViewById(com.telsaren.lottery.R.id.shuoshuo_listview);
        
        shuoshuo_tv_nocontent = (TextView) findViewById(com.telsaren.lottery.R.id.shuoshuo_tv_nocontent);
        
        // The hot-word panel starts visible and stays until search() hides it for good.
        shuoshuo_ll_hotword.setVisibility(View.VISIBLE);
        
    }
    
    protected void setListener() {
        // Returning false lets the click listener still receive the tap; this listener only swaps
        // the pressed and normal backgrounds on down and up.
        shuoshuo_newsearch_button.setOnTouchListener(new View.OnTouchListener() {
            
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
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
        
        // A pull-down refresh sends an empty typetag, which getShuoShuoData treats as a fresh
        // first page that replaces the list.
        refreshListener = new FlsdListView.OnDownRefreshListener() {
            
            public void onDownRefresh() {
                getShuoShuoData(this, "");
            }
            
        };
        // Load-more sends the cursor from the previous response, so results are appended rather
        // than replaced.
        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            
            public void onUpLoadMore() {
                getShuoShuoData(this, typetagTemp);
            }
        };
        shuoshuo_listview.setOnDownRefreshListener(refreshListener);
        shuoshuo_listview.setOnUpLoadDataListener(upLoadDataListener);
        shuoshuo_listview.setOnItemClickListener(this);
    }
    
    protected void initData() {
        typeid = getIntent().getIntExtra("typeid", 0);
        // mContext must be assigned before getData, which passes it to getHotWords and later
        // builds the hot-word views with it.
        mContext = this;
        getData();
        
    }
    
    private void getData() {
        showProgressDialog();
        
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                if (obj != null) {
                    dismissProgressDialog();
                    
                    PalLog.i("LHF", "getHotWords:" + obj.toString());
                    
                    String ss = obj.toString();
                    if (!TextUtils.isEmpty(ss)) {
                        Gson gson = new Gson();
                        // The body is a JSON array of objects with string values; only each
                        // object's "key" entry is used as a hot word.
                        ArrayList<Map<String, String>> arrayList1 = gson.fromJson(ss, new TypeToken<ArrayList<Map<String, String>>>() {
                        }.getType());
                        
                        PalLog.i("LHF", "" + arrayList1);
                        
                        for (int i = 0; i < arrayList1.size(); i++) {
                            String key = arrayList1.get(i).get("key");
                            // Skips blank keys and the literal text "null", so they never produce
                            // an empty cell.
                            if (!TextUtils.isEmpty(key) && !"null".equals(key)) {
                                arrayList.add("" + key);
                            }
                        }
                        initHotWords();
                        dismissProgressDialog();
                    }
                    
                }
            }
            
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
            }
            
        };
        getService().getHotWords(handler, mContext);
        
    }
    
    private void search() {
        // Hides the hot words even when the input is empty and only the toast follows.
        shuoshuo_ll_hotword.setVisibility(View.GONE);
        searchWords = shuoshuo_newsearch.getText().toString();
        if (TextUtils.isEmpty(searchWords)) {
            Toast.makeText(mContext, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
        } else {
            PalLog.i("LHF", "searchWords:" + searchWords);
            // A new adapter per search carries the current keyword, but it wraps the same info
            // list as before.
            mAdapter = new BBSShuoShuoSearchContentListAdapter(this, info, searchWords);
            shuoshuo_listview.setAdapter(mAdapter);
            // Starts the list's down refresh rather than calling getShuoShuoData directly.
            shuoshuo_listview.downRefresh();
        }
    }
    
    /**
     * Runs one search request for searchWords and applies the reply to info. An empty typetag
     * means a first page, and a non-empty one means the page after that cursor. Results are
     * reported to the list through listener.onComplete(isEmpty), and network errors through
     * listener.onError(what).
     */
    private void getShuoShuoData(final FlsdListView.OnLoadDataListener listener, final String typetag) {
        showProgressDialog();
        TransactionHandler handler = new TransactionHandler() {
            
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                if (null != obj) {
                    PalLog.i("LHF", "search:" + obj.toString());
                    
                    // These defaults stay in place if parsing throws, and with errorCode left at 0
                    // the response is ignored below.
                    String list = "";
                    int errorCode = 0;
                    dismissProgressDialog();
                    try {
                        // Fields are read in order, so a missing "list" also skips the typetag
                        // read and leaves the previous cursor in typetagTemp.
                        JSONObject jsonObj = new JSONObject(obj.toString());
                        errorCode = jsonObj.getInt("errorCode");
                        jsonObj.getString("errorString");
                        list = jsonObj.getString("list");
                        typetagTemp = jsonObj.getString("typetag");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errorCode == 29000) {
                        ArrayList<ForumPostInfo2> listInfo=BbsContentParser.parseForumPosts2(list.toString());
                        // True only for a parsed, zero-length page; the list is told this so it
                        // can stop offering more data.
                        boolean isEmpty = listInfo != null && listInfo.size() == 0;
                        if (null == info)
                            info = new ArrayList<ForumPostInfo2>();
                        // First page: results replace the old ones. An empty result instead hides
                        // the list, shows the no-content text and returns before the adapter or
                        // listener is touched.
                        if (TextUtils.isEmpty(typetag)) {
                            if(listInfo.size()!=0){
                                shuoshuo_listview.setVisibility(View.VISIBLE);
                                shuoshuo_tv_nocontent.setVisibility(View.GONE);
                                info.clear();
                            }else{
                                shuoshuo_listview.setVisibility(View.GONE);
                                shuoshuo_tv_nocontent.setVisibility(View.VISIBLE);
                                return;
                            }
                            
                        }
                        info.addAll(listInfo);
                        // Builds the adapter if none exists yet, so a reply arriving before
                        // search() still has somewhere to display.
                        if (null == mAdapter) {
                            mAdapter = new BBSShuoShuoSearchContentListAdapter(ShuoShuoNewSearch.this,
                                    info, searchWords);
                            shuoshuo_listview.setAdapter(mAdapter);
                        }
                        mAdapter.setData(info);
                        mAdapter.notifyDataSetChanged();
                        listener.onComplete(isEmpty);
                    }
                }
            }
            
            @Override
            public void handleError(final int what, final int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                listener.onError(what);
            }
        };
        // Without keywords no request is made: the dialog is closed and the list is told loading
        // finished with more data possibly available.
        if (!TextUtils.isEmpty(searchWords)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("kw", "" + searchWords);
            params.put("typeid", "" + typeid);
            params.put("typetag", typetag);
            
            // Passes request id 166 with the search endpoint and the kw, typeid and typetag
            // parameters.
            getService().getUrlDataAutoNewsV3(handler, 166, "/bbsapiV3.jsp?action=getBBSSearch", params);
        } else {
            dismissProgressDialog();
            listener.onComplete(false);
        }
    }
    
    /**
     * Builds the hot-word grid inside shuoshuo_ll_hotword_content. Every fourth word starts a new
     * row, and each cell takes a quarter of the width. For example, six words give row one with
     * words 0 to 3 and vertical dividers after 0, 1 and 2, then a horizontal divider, then row two
     * with words 4 and 5, each followed by a divider.
     */
    private void initHotWords() {
        LinearLayout linearLayout_thr = null;
        for (int i = 0; i < arrayList.size(); i++) {
            if (i % 4 == 0) {
                //每行新建一个线性布局，非首行先绘制分割线
                linearLayout_thr = new LinearLayout(mContext);
                // With a weight sum of 4 and each cell weighted 1, a cell always takes one
                // quarter, even in a short final row.
                linearLayout_thr.setWeightSum(4);
                if (i != 0) {
                    //添加分割线
                    View view_fenge = new View(mContext);
                    LinearLayout.LayoutParams fengge_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 1.0f));
                    fengge_params.setMargins(PixelUtil.dip2px(mContext, 3.0f), 0, PixelUtil.dip2px(mContext, 3.0f), 0);
                    view_fenge.setBackgroundColor(0xFFCEC8E1);
                    view_fenge.setLayoutParams(fengge_params);
                    shuoshuo_ll_hotword_content.addView(view_fenge);
                }
                //添加本行布局
                shuoshuo_ll_hotword_content.addView(linearLayout_thr);
            }
            //Textview
            final TextView item = new TextView(mContext);
            // Zero width plus weight 1 lets the weight alone decide the cell's width, at a fixed
            // height of 38dp.
            LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(PixelUtil.dip2px(mContext, 0.0f), PixelUtil.dip2px(mContext, 38.0f), 1);
            item.setText(arrayList.get(i));
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(item_params);
            
            item.setOnClickListener(new View.OnClickListener() {
                
                public void onClick(View v) {
                    // The text was set from a String, so the cast back from getText holds for
                    // these views.
                    hotWords = (String) item.getText();
                    shuoshuo_newsearch.setText("" + hotWords);
                    // search() re-reads the keyword from the edit text, so the setText above is
                    // what actually drives the query.
                    searchWords=hotWords;
                    search();
                    
                    PalLog.i("LHF", "item:" + hotWords);
                    
                }
            });
            
            item.setOnTouchListener(new View.OnTouchListener() {
                
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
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
            
            //添加分割线
            View view_fenge = new View(mContext);
            LinearLayout.LayoutParams fengge_params = new LinearLayout.LayoutParams(PixelUtil.dip2px(mContext, 1.0f), LinearLayout.LayoutParams.MATCH_PARENT);
            fengge_params.setMargins(0, PixelUtil.dip2px(mContext, 3.0f), 0, PixelUtil.dip2px(mContext, 3.0f));
            view_fenge.setBackgroundColor(0xFFCEC8E1);
            view_fenge.setLayoutParams(fengge_params);
            //添加Textview
            if (linearLayout_thr != null) {
                linearLayout_thr.addView(item);
                // No vertical divider is added after the fourth cell, since that cell closes its
                // row.
                if ((i + 1) % 4 != 0)
                    linearLayout_thr.addView(view_fenge);
                
            }
            
        }
    }
    
    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == com.telsaren.lottery.R.id.shuoshuo_newsearch_button) {
            search();
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // WorldClub rows get their own click handling only while the adapter reports that they are
        // being shown; every other row is cast to ForumPostInfo2.
        Object itemObject = parent.getAdapter().getItem(position);
        if (itemObject instanceof WorldClub && mAdapter.getShowWorldClubState()) {
            ((WorldClub) itemObject).doWhileClickedWorldClub(this);
        } else {
            ForumPostInfo2 info = (ForumPostInfo2) parent.getItemAtPosition(position);
            
            // A post with tid 16019 opens KeFuWebView instead of the detail screen, passing the
            // saved login name when the user is logged in.
            if (info.getTid() == 16019) {
                Intent i = new Intent(this, KeFuWebView.class);
                if (((LotteryApplication) getApplication()).getHasLogin()) {
                    i.putExtra("userName", PreferencesSaver.getStringAttr(this,
                            "last_login_mblno"));
                }
                startActivity(i);
                return;
            }
            
            Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);
            
            String lastUserName = PreferencesSaver.getStringAttr(this,
                    "last_login_mblno");
            // Own posts register delete hooks in DeletePostHandler's static fields. The position
            // stored there is shifted down by one from the list position, and the listener routes
            // back to deletePost.
            boolean isPlatform = info.getAuthor().equals(lastUserName); //是否为当前用户发布的说说
            if (isPlatform) {
                DeletePostHandler.position = position - 1;
                DeletePostHandler.tid = info.getTid() + "";
                DeletePostHandler.deleteListener = new DeletePostHandler.DeletePostListener() {
                    
                    @Override
                    public void onDelete(String tids, int position) {
                        deletePost(tids, position);
                    }
                };
            }
            
            int dataType = 0;
            
            // This local typeid shadows the field and holds the post's own board.
            int typeid = info.getTypeid();
            // Maps the board to the detail screen's data_type: 1 gives 2, 3 gives 6, 80 gives 0
            // and 87 gives 3. Other boards give 4 when the logged-in name matches the author, and
            // 1 otherwise, including when logged out or when the name is empty.
            switch (typeid) {
            case 1:
                dataType = 2;
                break;
            case 3:
                dataType = 6;
                break;
            case 80:
                dataType = 0;
                break;
            case 87:
                dataType = 3;
                break;
            default:
                if (LotteryApplication.getInstace().getHasLogin()) {
                    String loginName = PreferencesSaver.getStringAttr(mContext,
                            "last_login_mblno");
                    if (!TextUtils.isEmpty(loginName)) {
                        if (loginName.equals(info.getAuthor())) {
                            dataType = 4;
                        } else {
                            dataType = 1;
                        }
                    } else {
                        dataType = 1;
                    }
                } else {
                    dataType = 1;
                }
                break;
            }
            
            intent.putExtra("tid", info.getTid() + "");
            intent.putExtra("data_type", dataType);
            
            startActivityForResult(intent, REQUEST_CODE);
        }
    }
    
    /**
     * Asks the server to delete the post(s) in tids for the saved login name. On success it
     * removes the given index from info and refreshes the adapter. The server's errorString is
     * toasted in either case, and a network failure shows a fixed toast.
     */
    protected void deletePost(final String tids, final int position) {
        TransactionHandler handler = new TransactionHandler() {
            
            @Override
            public void handleMessage(int requesType, int arg1, int state, Object obj) {
                dismissProgressDialog();
                // Only state 0 is handled; any other state just closes the dialog.
                if (state == 0) {
                    int errorCode = 0;
                    String errorString = "";
                    
                    try {
                        JSONObject jsonObj = new JSONObject(obj.toString());
                        errorCode = jsonObj.getInt("errorCode");
                        errorString = jsonObj.getString("errorString");
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If parsing failed, errorCode stays 0 and the toast shows the empty
                    // errorString.
                    if (errorCode == 29000) {
                        ToastManager.showShortToast(ShuoShuoNewSearch.this, errorString);
                        if (mAdapter != null) {
                            if (info != null) {
                                info.remove(position);
                            }
                            
                            mAdapter.notifyDataSetChanged();
                        }
                        
                    } else {
                        ToastManager.showShortToast(ShuoShuoNewSearch.this, errorString);
                    }
                }
            }
            
            @Override
            public void handleError(int requesType, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                ToastManager.showShortToast(ShuoShuoNewSearch.this, "删除失败，请检查网络");
            }
        };
        
        String userName = PreferencesSaver.getStringAttr(this,
                "last_login_mblno");
        
        showProgressDialog();
        getService().doDelMyPost(handler, tids, userName);
    }
    
    private static int REQUEST_CODE = 2030;
}

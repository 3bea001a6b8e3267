/*
 * Shows one award list, fetched page by page from the service and displayed two records per row.
 * initData reads the award type from the intent and binds an adapter over the shared info list.
 * setListener makes pull-down refresh reload from position 0 and pull-up continue after the
 * records already shown. Both go through getWodejiangzhuangPostData, whose handler parses the
 * reply, pairs records into rows, replaces or extends info, and tells the list view whether
 * everything is loaded. The hosting pager calls onItemSelected when this page becomes current,
 * which starts the first load only while the list is empty.
 */
package com.telsaren.lottery.activity;

import android.view.KeyEvent;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.WodejiangzhuangListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WodejiangzhuangXibao extends SubBaseActivity implements OnActivityItemSelectedListener {
    public WodejiangzhuangListAdapter mAdapter;
    private FlsdListView mListView;
    private static boolean isInit;
    /**
     * The rows shown by the adapter. Each entry is the left record of a row and may hold the right
     * record in rightOne.
     */
    private ArrayList<WodejiangzhuangInfo> info;
    private int pageNumber = 0;
    /**
     * Page size for each request, also used to judge whether the last page has been reached.
     */
    private int perSize = 20;

    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    private int typeJiangzhuang;
    private int typeJiangzhuangqiang;

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        setContentView(R.layout.wodejiangzhuang_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        typeJiangzhuang = getIntent().getIntExtra("NAME_WODEJIANGZHUANG", 1);
        // The value is -1 when the extra is absent, which selects the request form that adds the
        // user name.
        typeJiangzhuangqiang = getIntent().getIntExtra("NAME_JIANGZHUANGQIANG", -1);
        info = new ArrayList<>();
        mAdapter = new WodejiangzhuangListAdapter(this,info);
        mAdapter.setTypeJiangzhuang(typeJiangzhuang);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        refreshListener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getWodejiangzhuangPostData(this, 0, perSize);
            }
        };
        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // 每个列表项包含两条记录
                int start= info.size()*2;
                getWodejiangzhuangPostData(this, start, perSize);
            }
        };
        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);



    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onItemSelected(int itemId) {
        // Loads only on the first selection; once rows exist, coming back to this page keeps them
        // instead of refreshing.
        if (info.size() == 0) {
            pageNumber = itemId;
            mListView.downRefresh();
        }
    }
    public void getWodejiangzhuangPostData(final FlsdListView.OnLoadDataListener listener, final int start, int stepCount) {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int type, int code, int status, Object data) {
                int totalCount=0;
                if (status == 0) {
                    WodejiangzhuangInfo[] Info = null;
                    ArrayList<WodejiangzhuangInfo> list = new ArrayList<WodejiangzhuangInfo>();
                    try {
                        JSONObject result = new JSONObject(data.toString());
                        JSONArray array = result.getJSONArray("result");
                        totalCount = result.getInt("totalCount");
                        int size = array.length();
                        Info = new WodejiangzhuangInfo[size];
                        for (int i = 0; i < size; i++) {
                            Info[i] = WodejiangzhuangInfo.parseJSON(array.getJSONObject(i));

                        }
                        // Records are paired in steps of two: record i becomes the row and record
                        // i+1 its rightOne, so 5 records give rows (0,1), (2,3) and (4). A null
                        // left record drops the whole row, including its right partner.
                        for (int i = 0; i < size; i += 2) {
                            if ((i + 1) < size) {
                                if (Info[i] != null)
                                    Info[i].rightOne = Info[i + 1];
                            }
                            if (Info[i] != null) {
                                list.add(Info[i]);
                            }
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the list keeps its previous rows, and the listener
                        // gets onError instead of onComplete.
                        e.printStackTrace();
                        listener.onError(type);
                        return;
                    }
                    // A request from 0 is a refresh, so the old rows are replaced instead of
                    // extended.
                    if (start == 0) {
                        info.clear();
                    }

                    info.addAll(list);
                    mAdapter.setData(info);
                    mAdapter.notifyDataSetChanged();
                }
                boolean isAllLoad = false;
                // Uses perSize, not stepCount. Example: start 20, perSize 20 and totalCount 35
                // give 40 ≥ 35, so loading stops; with totalCount 60 it continues. When status is
                // not 0, totalCount stays 0, so the list is marked fully loaded and the no-data
                // alert appears.
                if ( (start+perSize)  >= totalCount) {
                    isAllLoad = true;
                }
                listener.onComplete(isAllLoad);
                if(totalCount==0){
                    showNoDataAlert();
                }else {
                    dismissNoDataAlert();
                }
            }

            @Override
            public void handleError(int type, int code, int status, Object data) {
                listener.onError(type);
            }
        };
        String ss;
        // Builds the first request parameter. Values 0 and 1 of the "NAME_JIANGZHUANGQIANG" extra
        // select the fixed types "2" and "3", and value 2 passes the award type alone. Any other
        // value, including the default -1, appends "&userName=" and the current user's name to the
        // award type; for type 3 the result starts with "3&userName=".
        if (typeJiangzhuangqiang==0){
            ss= "2";
        }
        else if (typeJiangzhuangqiang==1){
            ss= "3";
        }
        else if (typeJiangzhuangqiang==2){
            ss= ""+typeJiangzhuang;
        }
        else{
            ss= typeJiangzhuang+"&userName="+ getApp().getUserInfo().getUserName();
        }
        // 参数依次为：奖状类型、排序、起始位置、条数
        getService().doGetWodejiangzhuangPostData(handler, ""+ss, "0", start, stepCount);
    }
    public WodejiangzhuangListAdapter getmAdapter() {
        return mAdapter;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed here and closes this screen directly.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

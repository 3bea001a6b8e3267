/*
 * Shows a paged list of CopyLotteryListBean rows for one scheme number, with pull-to-refresh and
 * load-more. startCopyLotteryListActivity passes the scheme number as an extra, and loadViewLayout
 * reads it back. findView builds the list view and an adapter over mList. The refresh listener
 * resets pageNum to 1 and the load-more listener increments it, and both call initData, which
 * requests page pageNum. An errCode of "10000" replaces the list on page 1 or appends later pages;
 * "10001" shows the server's errString in the empty view.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.CopyLotteryListBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.CopyLotteryListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyLotteryListActivity extends SubBaseActivity {

    private FlsdListView mListView;
    private TextView     empty_view;

    private List<CopyLotteryListBean> mList;
    private CopyLotteryListAdapter adapter;

    private String schemeNumber;

    /**
     * One-based page number, shared between the two list listeners and the response handlers.
     */
    private int pageNum = 1;

    public static void startCopyLotteryListActivity(Context context,String schemeNumber){

        Intent intent = new Intent(context,CopyLotteryListActivity.class);
        intent.putExtra("schemeNumber",schemeNumber);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_copy_lottery_list);
        setTitleLeftButtonVisibility(true);
        setCenterTitle("抄单列表");
        Intent intent = getIntent();
        // If the extra is missing or empty, schemeNumber stays null and is still sent with the
        // request.
        if(intent != null){
            if(!TextUtils.isEmpty(intent.getStringExtra("schemeNumber"))){
                schemeNumber = intent.getStringExtra("schemeNumber");
            }
        }
    }

    @Override
    protected void findView() {
        mList = new ArrayList<>();
        mListView = (FlsdListView) getViewId(com.telsaren.lottery.R.id.listview);
        empty_view = (TextView) findViewById(com.telsaren.lottery.R.id.empty_view);
        mListView.setEmptyView(empty_view);
        adapter = new CopyLotteryListAdapter(this,mList,R.layout.activity_copy_lottery_list_item);
    }

    @Override
    protected void setListener() {
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                pageNum = 1;
                initData();
            }
        });
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                // The page number is raised before the request is sent. handleError lowers it
                // again if that page fails.
                pageNum++;
                initData();
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The page this request asks for; errors arrive twice, so handleError sets pageNum from it.
        final int page = pageNum;
        getService().getCopyLotteryList(new TransactionHandler() {
            @Override
            public void handleMessage(int messageID, int key, int code, Object object) {
                // Only messageID 0 is processed here.
                if (messageID == 0) {
                    try {
                        JSONObject json = new JSONObject(object.toString());
                        // get(...).toString() lets a numeric 10000 and a string "10000" both
                        // match.
                        if ("10000".equals(json.get("errCode").toString())) {
                            // Page 1 clears the list before appending, so a refresh replaces the
                            // rows instead of duplicating them.
                            if(pageNum == 1)
                                mList.clear();
                            JSONArray array = json.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                CopyLotteryListBean bean = BaseJsonParser.parseJsonToBean(array.getString(i), CopyLotteryListBean.class);
                                mList.add(bean);
                                PalLog.i(TAG, bean.toString());
                            }
                            if(pageNum == 1)
                                mListView.onRefreshComplete(true);
                            // The number of rows in this page is compared with 20. Fewer than 20
                            // marks loading as finished. 20 or more keeps load-more available.
                            if(array.length() < 20){
                                mListView.onUpLoadDataComplete(true);
                            }
                            else {
                                mListView.onUpLoadDataComplete(false);
                            }
                        }
                        // This errCode leaves mList as it is and only changes the empty view's
                        // text, which is visible only while the list has no rows.
                        if ("10001".equals(json.get("errCode").toString())) {
                            empty_view.setText(json.get("errString").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after any errCode and after a parse failure, so the list is redrawn,
                    // both refresh and load-more indicators finish, and the dialog closes.
                    adapter.notifyDataSetChanged();
                    mListView.getOnDownRefreshListener().onComplete(true);
                    mListView.getOnUpLoadDataListener().onComplete(true);
                    dismissProgressDialog();
                }
            }

            @Override
            public void handleError(int messageID, int key, int value2, Object object) {
                ToastManager.showErrorToast(CopyLotteryListActivity.this, messageID);
                // Example: load-more from page 2 requests page 3. If it fails, page is 3 and
                // pageNum goes back to 2, so the next load-more asks for page 3 again. A failed
                // page 1 leaves pageNum at 1.
                if (page > 1)
                    pageNum = page - 1;
                mListView.getOnDownRefreshListener().onComplete(true);
                mListView.getOnUpLoadDataListener().onComplete(true);
                dismissProgressDialog();
            }
        }, schemeNumber,pageNum + "");
        // The dialog is shown after the request call returns. Both callbacks dismiss it.
        showProgressDialog();
    }

    @Override
    protected void onClickEvent(View v) {

    }
}

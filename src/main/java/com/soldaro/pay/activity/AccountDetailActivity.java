/*
 * Shows a paged, pull-to-refresh list of account detail entries, filtered by a detail type picked
 * in a drop-down popup. A pull-down resets the page counter and clears the shared list, and a
 * pull-up asks for the next page. Both go through getData, whose handler parses the JSON reply,
 * appends items to the list the adapter shows and tells the list view whether the last page was
 * reached. Choosing a new type stores it in type and triggers a fresh pull-down, so later page
 * requests use it. Tapping an entry opens a detail screen with that entry.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.AccountDetailItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.AccountDetailAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class AccountDetailActivity extends BaseActivity implements View.OnClickListener, PlayWayView.IPlayWayChangeCallBack {
    /**
     * 刷新listview及其适配器
     */
    private FlsdListView mRefreshListView;
    /**
     * 账户明细adapter对象
     */
    private AccountDetailAdapter mAdapter;

    /**
     * 列表的所有数据
     */
    private ArrayList<AccountDetailItem> mDataList = new ArrayList<AccountDetailItem>();

    /**
     * Number of pages loaded so far. It rises only after a successful reply with a parsed list, so
     * each request asks for currentPage + 1, and a reload resets it to 0.
     */
    private int currentPage = 0;

    private PlayWayView mPlayWayView;
    private PopupWindow mPop;
    /**
     * Detail type sent with every request; 0 is the first picker option, and playWayChange
     * replaces the value.
     */
    private int type = 0; // 明细类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_detail_activity);

        findView();
        setOnClickListener();
        initData();
    }

    private void findView() {
        mRefreshListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
        View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
        mPlayWayView = (PlayWayView) view.findViewById(com.telsaren.lottery.R.id.playway_view);
        final String[] playwayElements = {"全部", "派奖", "佣金提成", "在线充值 ", "现金加款", "红包", "撤单", "保底返款", "提现失败", "其它", "购彩", "保底", "提现", "现金减款", "红包减款", "其它"};
        // The sixteen labels map in order to codes 0 to 15, the picker gets the two group captions
        // for income and expenses, and index 0 starts selected.
        mPlayWayView.initView2(10, 16, playwayElements, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, "收入", "支出");
        mPlayWayView.setSelect(0);
        mPlayWayView.setOnPlayWayChangeListener(this);

        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable lets the popup close on outside touches
        // and on the back key.
        mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        mPop.setFocusable(true);

        // The title starts with the label of option 0, and tapping it opens or closes the picker
        // popup.
        setCenterTitle((byte) 1, getString(R.string.account_detail) + "-" + playwayElements[0], mTitleClickListener);
        setTitleLeftButtonVisibility(true);
    }

    View.OnClickListener mTitleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPop.isShowing()) {
                mPop.dismiss();
            } else {
                mPop.showAsDropDown(v);
            }
        }
    };

    private void setOnClickListener() {
        mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                // Resetting before the request makes the first reply count as page 1, which also
                // skips the last-page size check.
                currentPage = 0;

                if (mDataList != null) {
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The anonymous listener passes itself so getData can call onComplete on it once
                // the reply or error arrives.
                getData(this, type, currentPage + 1);
            }
        });

        mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

            @Override
            public void onUpLoadMore() {
                getData(this, type, currentPage + 1);
            }

        });

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 列表项点击事件监听器

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccountDetailItem accountDetailItem = (AccountDetailItem) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("accountDetailItem", accountDetailItem);
                intent.setClass(AccountDetailActivity.this, AccountItemDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one page request through the service. The reply arrives in the handler, which in both
     * branches dismisses the progress dialog and calls listener.onComplete.
     */
    protected void getData(final FlsdListView.OnLoadDataListener listener, int type, int page) {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleError(int arg0, int arg1, int arg2, Object arg3) {
                dismissProgressDialog();

                // A failed request drops all loaded rows and resets paging, so the next request
                // asks for page 1 again.
                mDataList.clear();
                currentPage = 0;
                mAdapter.notifyDataSetChanged();
                ToastManager.showShortToast(AccountDetailActivity.this, "请求出错");
                listener.onComplete(false);
            }

            @Override
            public void handleMessage(int arg0, int arg1, int arg2, Object arg3) {
                dismissProgressDialog();
                boolean isLastPage = false;
                // Only a zero status is parsed; any other status leaves the list as it is and
                // reports the load as not the last.
                if (arg2 == 0) {
                    ArrayList<AccountDetailItem> list = parseJSON(arg3.toString());
                    if (list != null) {
                        currentPage++;
                        if (currentPage > 1) {
                            // The average size of earlier pages serves as the expected page size.
                            // For example, after a first page of 20 rows, the second reply sets
                            // currentPage to 2, giving 20 / 1 = 20, so a second page of 12 rows
                            // marks the end.
                            int currentPageSize = mDataList.size() / (currentPage - 1);
                            if (list.size() < currentPageSize)
                                isLastPage = true;
                        }

                        mDataList.addAll(list);
                    } else {
                        // A null parse result is taken as the end of the data and does not advance
                        // the page.
                        isLastPage = true;
                    }

                    mAdapter.notifyDataSetChanged();
                }

                listener.onComplete(isLastPage);
            }
        };

        getService().doGetAccountDetailData(handler, type, page);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAdapter = new AccountDetailAdapter(this, mDataList);
        mRefreshListView.setAdapter(mAdapter);

        mRefreshListView.downRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Returns null rather than an empty list when "result" is absent, is the text null, or cannot
     * be read; getData treats null as the last page.
     */
    public ArrayList<AccountDetailItem> parseJSON(String result) {
        ArrayList<AccountDetailItem> list = null;
        try {
            JSONObject json = new JSONObject(result);
            Object resultObj = json.get("result");

            if (null != resultObj) {
                String jsonString = resultObj.toString();
                if (jsonString != null && !jsonString.equals("null")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<AccountDetailItem>>() {
                    }.getType();
                    list = gson.fromJson(jsonString, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public void playWayChange(boolean zhixuan, int unselectCount, String playwayName) {
        // Selections reported with zhixuan true are ignored.
        if (zhixuan)
            return;

        // The count value from the picker callback becomes the detail type for all following
        // requests, and downRefresh reloads from page 1 with it.
        type = unselectCount;
        mRefreshListView.downRefresh();
        String title = getString(R.string.account_detail) + "-" + playwayName;
        getCenterTextView().setText(title);
        if (mPop.isShowing())
            mPop.dismiss();
    }
}

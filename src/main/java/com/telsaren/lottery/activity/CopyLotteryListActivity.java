/*
 * Shows the copy-order list for one scheme number, 20 rows per page, with pull-down refresh and
 * load-more on FlsdListView. The listeners and the reply handler share pageNum. Refresh resets it
 * to 1, load-more raises it, and initData requests that page. The handler replaces the list on
 * page 1 and appends on later pages. It then tells the list view whether more pages may follow.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.CopyLotteryListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.CopyLotteryListBean;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyLotteryListActivity extends SubBaseActivity {
    private FlsdListView mListView;

    private List<CopyLotteryListBean> mList;

    private CopyLotteryListAdapter adapter;

    private int pageNum = 1;

    private TextView empty_view;

    /**
     * This stays null when the extra is missing or empty, and the request is sent with that value.
     */
    private String schemeNumber;

    /**
     * 启动方法
     */
    public static void startCopyLotteryListActivity(Context context,
                                                    String schemeNumber) {
        Intent intent = new Intent(context, CopyLotteryListActivity.class);
        intent.putExtra("schemeNumber", schemeNumber);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_copy_lottery_list);

        setTitleLeftButtonVisibility(true);
        setCenterTitle("抄单列表");

        Intent intent = getIntent();
        if (intent != null
                && !TextUtils.isEmpty(intent.getStringExtra("schemeNumber"))) {
            schemeNumber = intent.getStringExtra("schemeNumber");
        }
    }

    @Override
    protected void findView() {
        // The list is created before the adapter so both share it, and the handler fills it in
        // place.
        mList = new ArrayList<CopyLotteryListBean>();

        mListView = (FlsdListView) getViewId(R.id.listview);
        empty_view = (TextView) findViewById(R.id.empty_view);

        mListView.setEmptyView(empty_view);

        adapter = new CopyLotteryListAdapter(this, mList,
                R.layout.activity_copy_lottery_list_item);
    }

    @Override
    protected void setListener() {
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                // Resetting to page 1 makes the handler clear the list before adding the new rows.
                pageNum = 1;
                initData();
            }
        });

        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

            @Override
            public void onUpLoadMore() {
                // pageNum is raised before the request, and handleError lowers it again, so a
                // failed load-more asks for the same page on the next attempt.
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
            public void handleError(int what, int type, int code, Object obj) {
                ToastManager.showErrorToast(CopyLotteryListActivity.this,
                        what);
                // For example, a failed load-more for page 3 sets pageNum back to 2, while a
                // failed page 1 leaves it at 1.
                if (page > 1)
                    pageNum = page - 1;
                mListView.getOnDownRefreshListener().onComplete(true);
                mListView.getOnUpLoadDataListener().onComplete(true);
                dismissProgressDialog();
            }

            @Override
            public void handleMessage(int what, int type, int code, Object obj) {
                // Replies whose what is not 0 are ignored here.
                if (what == 0) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());

                        // "10000" marks a successful page, and any other code leaves the list
                        // unchanged while still completing the refresh state below.
                        if ("10000".equals(json.get("errCode").toString())) {

                            // The pageNum read here is the one in effect when the reply arrives,
                            // not the captured page.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            JSONArray jsonArr = json.getJSONArray("data");

                            for (int i = 0; i < jsonArr.length(); i++) {

                                // Each array element is parsed from its JSON string into a
                                // CopyLotteryListBean.
                                CopyLotteryListBean bean = BaseJsonParser
                                        .parseJsonToBean(jsonArr.getString(i),
                                                CopyLotteryListBean.class);
                                mList.add(bean);

                                PalLog.i(TAG, bean.toString());
                            }

                            if (pageNum == 1) {
                                mListView.onRefreshComplete(true);
                            }

                            // Pages hold 20 rows. A page of fewer than 20 rows ends loading, while
                            // a full page keeps load-more enabled.
                            if (jsonArr.length() < 20) {
                                mListView.onUpLoadDataComplete(true);// 20/页
                            } else {
                                mListView.onUpLoadDataComplete(false);// 20/页
                            }
                        }


                        // "10001" puts the server's errString into the empty view, which is shown
                        // while the list has no rows.
                        if ("10001".equals(json.get("errCode").toString())) {
                            empty_view.setText(json.get("errString").toString());
                        }

                    } catch (JSONException e) {
                        // A parse error skips the remaining rows, but the adapter is still
                        // refreshed and the loading indicators are still completed.
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();

                    mListView.getOnDownRefreshListener().onComplete(true);
                    mListView.getOnUpLoadDataListener().onComplete(true);
                    dismissProgressDialog();
                }
            }
        }, schemeNumber, pageNum + "");
        // The dialog is shown after the request is queued and is dismissed in both handleMessage
        // and handleError.
        showProgressDialog();
    }

    @Override
    protected void onClickEvent(View v) {

    }
}

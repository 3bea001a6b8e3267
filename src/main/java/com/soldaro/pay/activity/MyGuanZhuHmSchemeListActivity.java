/*
 * Lists group-buy schemes from people the logged-in user follows, in pages of 20 in a
 * pull-to-refresh list. Pull-down clears the list and requests from offset 0. Pull-up requests the
 * next page starting at the current list size. Each reply is appended to mDataList and pushed to
 * the adapter, and the list widget is told whether more pages remain. Tapping a row opens the
 * scheme detail for a result; on return, the row's progress and remaining cost are rewritten from
 * a shared static holder, and every resume starts a fresh pull-down load.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.data.detail.HeMaiItemInfoHolder;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.HeMaiListItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.CustomProgressDialog;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我关注的人的合买方案列表
 */
public class MyGuanZhuHmSchemeListActivity extends SubBaseActivity implements AdapterView.OnItemClickListener {

    public CustomProgressDialog mProgressDialog;
    private FlsdListView mListView;
    private GroupBuyAdapter mAdapter;

    // 合买方案列表数据
    private ArrayList<HeMaiListItem> mDataList;
    private static final String TAG = "MyGuanZhuHmSchemeListActivity";

    private static final int PAGE_COUNT = 20;
    /**
     * Requests ask for perPageSize rows, while the end-of-data check compares the reply length
     * with PAGE_COUNT; both are 20 here.
     */
    private int perPageSize = PAGE_COUNT;
    private CaipiaoService mCaipiaoService;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.group_buy_page_content);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) this.findViewById(com.telsaren.lottery.R.id.group_buy_list);
    }

    @Override
    protected void setListener() {
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                if (mDataList != null) {
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The phone number last saved at login picks whose followed people are queried.
                String mblNo = PreferencesSaver.getStringAttr(MyGuanZhuHmSchemeListActivity.this, "last_login_mblno");
                getData(this, mblNo, 0, perPageSize);
            }
        });

        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

            @Override
            public void onUpLoadMore() {
                String mblNo = PreferencesSaver.getStringAttr(MyGuanZhuHmSchemeListActivity.this, "last_login_mblno");
                // The next page starts at the number of rows already held; e.g. after two full
                // pages, start is 40.
                getData(this, mblNo, mDataList.size(), perPageSize);
            }
        });

        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("我关注的人的合单");

        mCaipiaoService = LotteryApplication.getInstace().getCaipiaoService();

        // mDataList is still null here; the adapter gets the real list only through setData after
        // the first successful reply.
        mAdapter = new GroupBuyAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume triggers a pull-down refresh, which clears the rows and reloads from offset
        // 0.
        mListView.downRefresh();
    }

    /**
     * 获取服务器数据
     *
     * @param listener 加载的监听器
     * @param mblNo    登录的手机号
     * @param start    起始位置
     * @param limit    每页显示的数据量
     */
    private void getData(final FlsdListView.OnLoadDataListener listener, String mblNo, int start, int limit) {

        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int cmd, int module, int err_no, Object obj) {
                dismissProgressDialog();

                boolean isOver = false;
                if (err_no == 0) {
                    try {
                        JSONArray data = new JSONArray(obj.toString());
                        if (mDataList == null) {
                            mDataList = new ArrayList<HeMaiListItem>();
                        }

                        for (int i = 0; i < data.length(); i++) {
                            HeMaiListItem item = HeMaiListItem.parse(data.getJSONObject(i));
                            mDataList.add(item);
                        }

                        // A page shorter than PAGE_COUNT means no more data: 20 rows keep paging
                        // open, 13 rows report the end. After a full last page, one more request
                        // returns fewer rows and ends paging.
                        if (data.length() < PAGE_COUNT) {
                            isOver = true;
                        }

                        mAdapter.setData(mDataList);
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // onComplete runs after every reply, including a non-zero code or a parse error,
                // so the list stops its loading state; isOver is true only when a short page
                // parsed.
                listener.onComplete(isOver);
            }

            @Override
            public void handleError(int cmd, int module, int errMsg, Object errObject) {
                PalLog.e(TAG, errObject.toString());
                dismissProgressDialog();
                // Errors report "not finished", so the user can try loading again.
                listener.onComplete(false);
            }
        };
        mCaipiaoService.createGetMyGuanPeopleHeMaiListTask(handler, mblNo, start, limit);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one because the list's first position is not a data row;
        // position 1 maps to index 0 of mDataList.
        int pos = position - 1;
        HeMaiListItem temp = mDataList.get(pos);
        String scheme_number = temp.schemeNumber;
        // The lottery code is lower-cased before the type-map lookup; a code with no mapping is
        // not opened, and only a toast is shown.
        String lotteryType = temp.lotteryType.toLowerCase();
        Integer type = ComTools.LotteryTypeMap.get(lotteryType);
        if (type == null) {
            ToastManager.showShortToast(this, "pc端彩种暂不支持查看");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, BetSchemeDetailActivity.class);
        intent.putExtra("scheme_number", scheme_number);
        intent.putExtra("lottery_type", type);
        intent.putExtra("goHisRecordFromHMHall", true);
        // onActivityResult reads this row index, and the updated progressRate and remainingCost,
        // back from the static holder.
        HeMaiItemInfoHolder.position = pos;
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for request 100 whatever the result code is, so the row is rewritten with the
        // holder's current values; remainingCost is stored as text by string concatenation.
        if (requestCode == 100) {
            HeMaiListItem temp = mDataList.get(HeMaiItemInfoHolder.position);
            temp.progressRate = HeMaiItemInfoHolder.progressRate;
            temp.remainingCost = HeMaiItemInfoHolder.remainingCost + "";
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

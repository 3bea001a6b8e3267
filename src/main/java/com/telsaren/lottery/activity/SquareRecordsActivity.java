/*
 * Lists the user's withdrawal records page by page in a RecyclerView inside a SmartRefreshLayout.
 * The page field is state shared with the reply handler. onResume and pull-to-refresh set it to 1
 * and load-more increments it before each request. When the reply arrives, mHandler reads page to
 * decide whether to clear mList and end the refresh, or append and end the load-more. Tapping a
 * row opens that record's detail page in HelpWebViewActivity using the row's id.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyRecordsAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.WithdrawBean;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SquareRecordsActivity extends BaseActivity {

    private RecyclerView rv_list;

    private SmartRefreshLayout mRefreshLayout;
    private MyRecordsAdapter adapter;
    private List<WithdrawBean.DataBean.DrawListBean> mList;
    /**
     * Page of the latest request. The handler reads it when a reply arrives, so each reply is
     * taken to belong to the current value.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squarerecords);
        mCaipiaoService = ((LotteryApplication) getApplication()).
                getCaipiaoService();
        initTittle();
        initView();
        initData();
    }

    public void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_data);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.orderSmartRefreshLayout);

    }

    public void initData() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_list.setHasFixedSize(true);
        rv_list.setNestedScrollingEnabled(false);
        // Draws a divider between rows of the vertical list.
        rv_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is built on this same list; the handler changes it in place and then calls
        // notifyDataSetChanged.
        mList = new ArrayList<>();
        adapter = new MyRecordsAdapter(mList);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes mList because the adapter displays that list, and the
                // record's id goes into the detail URL.
                String url = SysTools.getHostUrl()+"/mobile/draw-detail.jsp?id="+mList.get(position).getId();
                Intent intent = new Intent();
                intent.putExtra("title", "提款明细");
                intent.putExtra("url", url);
                intent.setClass(SquareRecordsActivity.this, HelpWebViewActivity.class);
                startActivity(intent);

            }
        });


        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mCaipiaoService.sendWithdrawList(mHandler,page);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Incremented before sending, so after page 1 the next load-more asks for page 2.
                page++;
             mCaipiaoService.sendWithdrawList(mHandler,page);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is asked for here, on first open too, and again each time the screen
        // returns, as a refresh does.
        page = 1;
        mCaipiaoService.sendWithdrawList(mHandler,page);
    }

    private void initTittle() {
        setCenterTitle("清账记录");
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int msg, int type, int resultCode, Object result) {
            dismissProgressDialog();
            Log.e("====清账记录111==", new Gson().toJson(result));
            if (resultCode == 0) {
            switch (type) {
                // 提现记录列表
                case 111:
                    String resultData = result.toString();
                    WithdrawBean mWithdrawList = new Gson().fromJson(resultData, WithdrawBean.class);
                    Log.e("====清账记录==", new Gson().toJson(mWithdrawList));
                    List<WithdrawBean.DataBean.DrawListBean> drawList = mWithdrawList.getData().getDrawList();
                    // Page 1 clears the list before appending, so a refresh replaces it. On later
                    // pages a non-null drawList ends the load normally, and a null one ends it
                    // with no more data. For example, page 3 with no drawList leaves the list
                    // unchanged and stops further loading.
                    if (page == 1){
                        mList.clear();
                        mRefreshLayout.finishRefresh(true);
                    }else if (page >1){
                        Log.e("======",(drawList != null ? drawList.size() : 0)+"");
                        if (drawList!=null){
                        mRefreshLayout.finishLoadMore(true);
                         }else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // A null drawList adds nothing, but the adapter is still notified.
                    if (drawList != null) {
                        mList.addAll(drawList);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
            }else {
                // A non-zero result code ends a refresh, or ends loading in the no-more-data
                // state, the same as handleError.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

        @Override
        public void handleError(int msg, int type, int resultCode, Object result) {
            if (page == 1) {
                mRefreshLayout.finishRefresh(false);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };
}

/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. The page
 * field is shared between the code that sends requests and the response handler: requests set page
 * before sending, and the handler reads page to decide whether to replace the list (page 1) or
 * append to it (later pages). The adapter is built on mList itself, so changing mList and then
 * notifying the adapter updates the screen. Tapping a row opens that record's detail page in a web
 * view.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyRecordsAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.WithdrawBean;
import com.soldaro.system.SysTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SquareRecordsActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private List<WithdrawBean.DataBean.DrawListBean> mList;
    private RecyclerView rv_list;
    private MyRecordsAdapter adapter;
    /**
     * The page of records most recently requested; it starts at 1 and is read by mHandler when the
     * reply arrives.
     */
    int page = 1;
    private boolean mResumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squarerecords);
        // The service must be set before initData, which sends the first list request.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        initTittle();
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        rv_list = findViewById(com.telsaren.lottery.R.id.rv_data);
        mRefreshLayout = findViewById(com.telsaren.lottery.R.id.orderSmartRefreshLayout);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //垂直布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //分割线
        new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_list.setHasFixedSize(true);
        rv_list.setNestedScrollingEnabled(false);
        // Adds a vertical divider decoration between the rows of the vertical list.
        rv_list.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        //创建数据
        mList = new ArrayList<>();
        //创建适配器
        adapter = new MyRecordsAdapter((ArrayList<WithdrawBean.DataBean.DrawListBean>) mList);
        //放入适配器
        rv_list.setAdapter(adapter);
        //发起请求
        mCaipiaoService.sendWithdrawList(mHandler, page);
        // The row position indexes mList, which is the list the adapter shows, so the id matches
        // the tapped record.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = SysTools.getHostUrl() + "/mobile/draw-detail.jsp?id=" + mList.get(position).getId();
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
                // A pull-to-refresh starts again from page 1, and the handler then clears the list
                // before adding the new data.
                page = 1;
                mCaipiaoService.sendWithdrawList(mHandler, page);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments page before the request, because the handler uses page to decide that
                // this reply should be appended.
                page++;
                mCaipiaoService.sendWithdrawList(mHandler, page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 when returning to this screen; the first open is served by the
        // request made in initData.
        if (mResumedBefore) {
            page = 1;
            mCaipiaoService.sendWithdrawList(mHandler, page);
        }
        mResumedBefore = true;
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
        public void handleMessage(int tag, int requestType, int respCode, Object data) {
            dismissProgressDialog();
            Gson gson4 = new Gson();
            Log.e("====清账记录111==", gson4.toJson(data));
            if (0 == respCode) {
                if (requestType == 111) {
                    String result = data.toString();
                    Gson gson = new Gson();
                    WithdrawBean cardBean = gson.fromJson(result, WithdrawBean.class);
                    Gson gson2 = new Gson();
                    Log.e("====清账记录==", gson2.toJson(cardBean));
                    List<WithdrawBean.DataBean.DrawListBean> drawList = cardBean.getData().getDrawList();
                    // Page 1 clears mList and later re-adds the new records below. Later pages
                    // append through the adapter; a null list on a later page switches the footer
                    // to no-more-data, so loading page 3 with no records stops further load-more
                    // attempts.
                    if (page == 1) {
                        mList.clear();
                        mRefreshLayout.finishRefresh(true);
                    } else if (page > 1) {
                        Log.e("======", "" + (drawList == null ? 0 : drawList.size()));
                        if (drawList != null) {
                            adapter.addData(drawList);
                            mRefreshLayout.finishLoadMore(true);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    if (page == 1 && drawList != null) {
                        mList.addAll(drawList);
                    }
                    // Needed for page 1, where mList was changed directly and the adapter was not
                    // told.
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A non-zero response code ends a refresh, or stops further load-more attempts.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

        @Override
        public void handleError(int tag, int requestType, int respCode, Object data) {
            // An error ends a refresh, or puts the footer into the no-more-data state.
            if (page == 1) {
                mRefreshLayout.finishRefresh(false);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };
}

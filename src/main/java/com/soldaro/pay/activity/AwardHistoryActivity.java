/*
 * Shows a paged, pull-to-refresh list of past draw results for one lottery type, taken from the
 * launching intent's "type" extra (default 2). Pulling down resets pageNo to 1 and pulling up
 * increments it, and both call getData. getData requests that page; on success it clears the list
 * for page 1 or appends for later pages, then tells the list widget whether further pages are
 * expected. A failed load-more rolls pageNo back so the same page is asked for again. Tapping a
 * row opens a detail screen, chosen by lottery type, and passes it the row's item, the type and
 * the title.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldaro.newlottery.data.detail.AwardParse;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardNumberItemDetail;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.AwardHistoryAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.FlsdListView.OnDownRefreshListener;
import com.soldaro.pay.view.widget.FlsdListView.OnLoadDataListener;
import com.soldaro.pay.view.widget.FlsdListView.OnUpLoadDataListener;

import java.util.ArrayList;

public class AwardHistoryActivity extends SubBaseActivity {
    private final static String TAG = "AwardHistoryActivity";

    private FlsdListView                 mListView;
    /**
     * Backing list shared with mAdapter; getData changes it in place and then notifies the
     * adapter, so it must not be replaced after initData binds it.
     */
    private ArrayList<AwardNumberItemDetail> mItemList;

    private AwardHistoryAdapter              mAdapter;
    private Context mContext;
    private OnDownRefreshListener       refreshListener;
    private OnUpLoadDataListener        upLoadDataListener;
    /**
     * 1-based page number sent with each request; the response callbacks read it again when the
     * reply arrives.
     */
    private int                                             pageNo;
    private int mLotteryType;
    /**
     * Display name for the lottery type, filled by setTitle and passed to detail screens as
     * "name"; it stays null for types setTitle does not list.
     */
    private String titie;

    @Override 
    protected void loadViewLayout() {
        setContentView(R.layout.bbs_news_list_activity);
    }

    @Override 
    protected void findView() {
        setTitleLeftButtonVisibility(true);
        Intent intent = getIntent();
        mLotteryType = intent.getIntExtra("type", 2);
        PalLog.e(TAG, "type : " + mLotteryType);
        mContext = this;
        mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
    }

    @Override 
    protected void setListener() {
        // 下拉刷新
        refreshListener = new OnDownRefreshListener() {
            public void onDownRefresh() {
                // Pull-down always restarts from the first page, so getData replaces the list
                // rather than appending to it.
                pageNo = 1;
                // Passing this lets handleError tell a refresh from a load-more by comparing it
                // with upLoadDataListener.
                getData(this);
            }
        };

        // 上拉加载更多
        upLoadDataListener = new OnUpLoadDataListener() {
            public void onUpLoadMore() {
                // Incremented before the request; handleError undoes it if the load fails.
                pageNo++;
                getData(this);
            }
        };

        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override 
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                AwardNumberItemDetail detail = (AwardNumberItemDetail) parent.getItemAtPosition(position);
                bundle.putSerializable("detailInfo", detail);
                bundle.putInt("type", mLotteryType);
                bundle.putString("name", titie);
                intent.putExtras(bundle);
                // 胜负彩（类型 15）使用单独的详情页
                Class<?> cls = mLotteryType==15?SFCR9KjDetailActivity.class:AwardDetailActivity.class;
                intent.setClass(AwardHistoryActivity.this, cls);
                startActivity(intent);
            }
        });
    }

    /*
     * 加载数据
     */
    @Override 
    protected void initData() {
        // setTitle reads mContext and initData uses mListView, so findView must have run before
        // this.
        setTitle();
        mItemList = new ArrayList<AwardNumberItemDetail>();
        mAdapter = new AwardHistoryAdapter(mContext, mLotteryType, mItemList);
        mListView.setAdapter(mAdapter);
        mListView.downRefresh();
    }

    /**
     * 加载数据
     * @param listener
     */
    private void getData(final OnLoadDataListener listener) {
        TransactionHandler handler = new TransactionHandler() {
            @Override 
            public void handleMessage(int method, int code, int msgId, Object obj) {
                // Only msgId 0 is handled; any other id does nothing here.
                if(msgId == 0){
                dismissProgressDialog();
                    boolean isEmpty = false;
                    ArrayList<AwardNumberItemDetail> mItemList1 = AwardParse.parseAwardNumberItemDetails(mLotteryType, obj.toString());
                    if(pageNo > 1 && mItemList1 != null){  //当加载更多时判断请求数据与当前请求内容的长度
                        // pageNo-1 pages are already in mItemList, so dividing gives the page
                        // size. With pageNo 3 and 20 items, pageSize is 10, and a batch of 7 sets
                        // isEmpty, which tells the list no further pages are expected.
                        int pageSize = mItemList.size() /(pageNo-1);
                        isEmpty = mItemList1.size() < pageSize;
                    }

                    // Clearing only after the reply keeps the old rows visible until the fresh
                    // first page arrives.
                    if (pageNo == 1)
                        mItemList.clear();
                    if (mItemList1 != null)
                        mItemList.addAll(mItemList1);
                    mAdapter.notifyDataSetChanged();
                    listener.onComplete(isEmpty);
            }
        }
        @Override 
        public void handleError(int method, int a, int b, Object obj) {
            dismissProgressDialog();
            // Rolls back the increment from onUpLoadMore, so the next pull-up asks for the same
            // page again; a refresh leaves pageNo at 1.
            if (listener == upLoadDataListener)
                pageNo--;
            listener.onComplete(false);
        }
    };

    showProgressDialog();
    // pageNo is read when the task is created, so it must already hold the page being requested.
    getService().createGetAwardHistoryListTask(handler, mLotteryType, pageNo);
    }

    private void setTitle() {
        // Maps known type codes to a string resource; types 50 and 13 share one title. Any other
        // type leaves titie null, so the centre title is not set.
        switch (this.mLotteryType) {
        case 0:
            titie = mContext.getString(R.string.ssq);
            break;
        case 1:
            titie = mContext.getString(R.string.dlt);
            break;
        case 2:
            titie = mContext.getString(R.string.pl3);
            break;
        case 3:
            titie = mContext.getString(R.string.pl5);
            break;
        case 4:
            titie = mContext.getString(R.string.qlc);
            break;
        case 5:
            titie = mContext.getString(R.string.qxc);
            break;
        case 6:
            titie = mContext.getString(R.string.x3d);
            break;
        case 7:
            titie = mContext.getString(R.string.y11);
            break;
        case 50:
            titie = mContext.getString(R.string.jczq);
            break;
        case 13:
            titie = mContext.getString(R.string.jczq);
            break;
        case 15:
            titie = mContext.getString(R.string.sfc);
            break;
        case 37:
            titie = mContext.getString(R.string.ah11x5);
            break;
        case 9:
            titie = mContext.getString(R.string.ssc);
            break;
        case 32:
            titie = mContext.getString(R.string.cq11x5);
            break;
        case 33:
            titie = mContext.getString(R.string.zj11x5);
            break;
        case 36:
            titie = mContext.getString(R.string.hb11x5);
            break;
        case 34:
            titie = mContext.getString(R.string.sh11x5);
            break;
        }
        if (titie != null)
            super.setCenterTitle(titie);
    }

    @Override 
    protected void onClickEvent(View view) {
    }      

}

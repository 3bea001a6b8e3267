/*
 * Shows the draw history of one lottery type as a paged list and opens a draw's detail screen on
 * tap. initData sets the title from the type code, attaches the adapter over mItemList and
 * triggers a refresh. The refresh listener resets pageNo to 1, and the load-more listener
 * increments it before getData asks for that page. Replies clear the list on page 1 and append
 * otherwise, and they detect the end of the data by comparing the reply's size with the average
 * size of earlier pages. The type code, the title and the tapped item go to the detail screen as
 * extras.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.AwardHistoryAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.detail.AwardParse;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardNumberItemDetail;

import java.util.ArrayList;

public class AwardHistoryActivity extends SubBaseActivity {

    private static final String TAG = "AwardHistoryActivity";
    private FlsdListView mListView;
    private AwardHistoryAdapter mAdapter;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    private FlsdListView.OnDownRefreshListener refreshListener;
    /**
     * Page number of the last request: 1 on refresh, and rolled back by one when a load-more
     * fails.
     */
    private int pageNo;
    private int mLotteryType;
    /**
     * Display name from setTitle; it stays null for types setTitle does not map and is passed on
     * as DETAIL_NAME.
     */
    private String titie;
    private Context mContext;
    private ArrayList<AwardNumberItemDetail> mItemList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.bbs_news_list_activity);
    }

    @Override
    protected void findView() {
        setTitleLeftButtonVisibility(true);
        // The type defaults to 2 when the extra is absent.
        mLotteryType = getIntent().getIntExtra("type", 2);
        PalLog.e(TAG, "type : " + mLotteryType);
        mContext = this;
        mListView = (FlsdListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListener() {
        refreshListener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                pageNo = 1;
                // Passing the listener itself lets the reply complete the right one.
                getData(this); //刷新
            }
        };
        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
            @Override
            public void onUpLoadMore() {
                pageNo++;
                getData(this); //加载更多
            }
        };
        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(AwardDetailActivity.DETAIL_INFO, (AwardNumberItemDetail) parent.getItemAtPosition(position));
                bundle.putInt(AwardDetailActivity.DETAIL_TYPE, mLotteryType);
                bundle.putString(AwardDetailActivity.DETAIL_NAME, titie);
                intent.putExtras(bundle);
                // Type 15 opens SFCR9KjDetailActivity and every other type opens
                // AwardDetailActivity; both read the same bundle keys.
                Class<?> activityClass = mLotteryType == 15 ? SFCR9KjDetailActivity.class : AwardDetailActivity.class;
                intent.setClass(AwardHistoryActivity.this, activityClass);
                AwardHistoryActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void initData() {
        setTitle();
        mItemList = new ArrayList<AwardNumberItemDetail>();
        mAdapter = new AwardHistoryAdapter(mContext, mLotteryType, mItemList);
        mListView.setAdapter(mAdapter);
        // Starts loading page 1 through the refresh listener.
        mListView.downRefresh();
    }

    private void getData(final FlsdListView.OnLoadDataListener listener) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                // Undoes the load-more increment, so the next try asks for the same page again.
                if (listener == upLoadDataListener)
                    pageNo--;
                listener.onComplete(false);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // Only arg2 == 0 is handled here; any other value changes nothing.
                if (arg2 == 0) {
                    dismissProgressDialog();
                    ArrayList<AwardNumberItemDetail> temp = new ArrayList<AwardNumberItemDetail>();
                    boolean isEnd = false;
                    temp = AwardParse.parseAwardNumberItemDetails(mLotteryType, obj.toString());
                    if (pageNo > 1 && temp != null) {
                        // The page size is inferred from what is already loaded: with pageNo 3 and
                        // 40 items, size is 40 / 2 = 20, and a reply of 15 marks the end. Page 1
                        // never sets isEnd.
                        int size = mItemList.size() / (pageNo - 1);
                        if (temp.size() < size) {
                            isEnd = true;
                        }
                    }
                    // a refresh reloads the first page, so drop the old items
                    if (pageNo == 1) {
                        mItemList.clear();
                    }
                    // A null parse result adds nothing, but the list is still refreshed and the
                    // listener completed.
                    if (temp != null) {
                        mItemList.addAll(temp);
                    }
                    mAdapter.notifyDataSetChanged();
                    listener.onComplete(isEnd);
                }

            }
        };
        // Opened for each request, then closed in handleError or on a reply with arg2 == 0.
        showProgressDialog();
        getService().createGetAwardHistoryListTask(handler, mLotteryType, pageNo);
    }

    private void setTitle() {
        int nameId = 0;
        // Maps type codes to name strings; 13 and 50 share one name, and unmapped codes leave
        // nameId at 0.
        switch (mLotteryType) {
            case 1:
                nameId = R.string.dlt;
                break;
            case 0:
                nameId = R.string.ssq;
                break;
            case 2:
                nameId = R.string.pl3;
                break;
            case 5:
                nameId = R.string.qxc;
                break;
            case 3:
                nameId = R.string.pl5;
                break;
            case 4:
                nameId = R.string.qlc;
                break;
            case 7:
                nameId = R.string.y11;
                break;
            case 6:
                nameId = R.string.x3d;
                break;
            case 9:
                nameId = R.string.ssc;
                break;
            case 15:
                nameId = R.string.sfc;
                break;
            case 32:
                nameId = R.string.cq11x5;
                break;
            case 13:
            case 50:
                nameId = R.string.jczq;
                break;
            case 33:
                nameId = R.string.zj11x5;
                break;
            case 34:
                nameId = R.string.sh11x5;
                break;
            case 36:
                nameId = R.string.hb11x5;
                break;
            case 37:
                nameId = R.string.ah11x5;
                break;
        }
        // nameId 0 means no match, so the title is left unchanged.
        if (nameId > 0) {
            titie = mContext.getString(nameId);
            super.setCenterTitle(titie);
        }
    }
}

/*
 * Lists copy-order schemes in three tabs, with pull-down refresh and pull-up paging. A segment
 * click sets mCurrentMode to 1, 2 or 3 and starts a pull-down refresh. The refresh listener resets
 * the page to 1 and the load-more listener advances it, and both call getData with the current
 * mode, sort and page. getData's callback replaces or appends rows depending on isDownRefresh,
 * signals completion to both list listeners and shows a no-data image when the list is empty.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.GenDanBean;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GenDanHallListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.SegmentControl;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄单大厅界面
 *
 */
public class GenDanHallActivity extends SubBaseActivity implements SegmentControl.OnSegmentControlClickListener {

    private SegmentControl mSegmentControl;
    private static final int TAB_LEFT_INDEX = 0;
    private static final int TAB_MIDDLE_INDEX = 1;
    private static final int TAB_RIGHT_INDEX = 2;

    private FlsdListView mListView;
    private GenDanHallListAdapter mAdapter;
    /**
     * Shared with GenDanHallListAdapter; updates go through the adapter's clear and addAll.
     */
    private List<GenDanBean.ArrayBean> list = new ArrayList<GenDanBean.ArrayBean>();
    //当前的模式
    private int mCurrentMode = 1;
    //当前的排序方式
    private int mCurrentSort = 0;
    //默认的页号
    private int mCurrentPageNo = 1;
    //是否是下拉刷新
    private boolean isDownRefresh = true;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gen_dan_hall);
        setCenterTitle("抄单大厅");
        setTitleLeftButtonVisibility(true);

        ImageButton imgbtn = super.getRightImageBtn();
        imgbtn.setVisibility(View.VISIBLE);
        imgbtn.setImageResource(R.drawable.rp_help);
        imgbtn.setOnClickListener(this);
    }

    @Override
    protected void findView() {
        mSegmentControl = (SegmentControl) this.findViewById(com.telsaren.lottery.R.id.segment_control);
        mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
        //抄单大厅不需要ListView的滚动条
        mListView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void setListener() {
        mSegmentControl.setOnSegmentControlClickListener(this);
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // A pull-down always restarts at page 1 and marks the next response as a
                // replacement of the list.
                mCurrentPageNo = 1;
                isDownRefresh = true;
                getData(mCurrentMode, mCurrentSort, mCurrentPageNo);
            }
        });

        //设置刷新更新监听
        mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
            //上拉加载更多
            @Override
            public void onUpLoadMore() {
                // The page advances before the request is made; a failed load-more rolls it back
                // in handleError.
                mCurrentPageNo += 1;
                isDownRefresh = false;
                getData(mCurrentMode, mCurrentSort, mCurrentPageNo);
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new GenDanHallListAdapter(this, list, null);
        mListView.setAdapter(mAdapter);
        // Starts on the middle tab. Mode is set to 2 to match, replacing the field's initial 1,
        // before the first refresh reads it.
        mSegmentControl.setSelectedIndex(1);
        this.mCurrentMode = 2;
        //请求服务器
        mListView.downRefresh();

    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        switch (id) {
            case com.telsaren.lottery.R.id.right_imgbtn:
                //显示帮助对话框
                showHelpDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 显示帮助对话框
     */
    private void showHelpDialog() {
        // Tapping anywhere on the inflated help view dismisses the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gen_dan_hall_help_layout, null);
        final Dialog mDialog = new AlertDialog.Builder(this).setView(view).create();
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Requests one page for the given mode, sort and page number. The callbacks capture mode and
     * pageNo, so they see the request's values, not the current state.
     */
    private void getData(int mode, int sort, int pageNo) {
        getService().getGenDanHall(new TransactionHandler() {

            @Override
            public void handleError(int errCode, int taskId, int requestId, Object obj) {
                PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
                // Only a failed load-more rolls the page back: if page 3 fails, mCurrentPageNo
                // returns to 2 and the next pull-up asks for page 3 again.
                if (!isDownRefresh) {
                    mCurrentPageNo = pageNo - 1;
                }
                mListView.getOnDownRefreshListener().onComplete(false);
                mListView.getOnUpLoadDataListener().onComplete(false);
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int requestId, Object obj) {
                // The tab was switched while this request ran: load the tab now shown instead.
                if (mode != mCurrentMode) {
                    // The stale response is dropped, and the new pull-down resets the page to 1
                    // under the current mode.
                    mListView.getOnDownRefreshListener().onComplete(false);
                    mListView.downRefresh();
                    return;
                }
                // Passed to both completion callbacks as the no-more-data flag. It is true when a
                // refresh yields an empty list or a load-more page is empty, and false when the
                // response or its array is null.
                boolean isListAllArrive = false;
                String jsonStr = obj.toString();
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + jsonStr);
                Gson gson = new Gson();
                GenDanBean bean = gson.fromJson(jsonStr, GenDanBean.class);
                if (bean == null || bean.getArray() == null) {
                    isListAllArrive = false;
                } else {
                    //如果是下拉刷新的，替换原来的列表
                    if (isDownRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(bean.getArray());
                        isListAllArrive = mAdapter.getList().isEmpty();
                        mListView.setAdapter(mAdapter);
                    } else {
                        // An empty page marks the end and nothing is appended; e.g. page 4
                        // returning an empty array leaves the three earlier pages shown.
                        isListAllArrive = bean.getArray().size() <= 0;
                        if (!isListAllArrive)
                            mAdapter.addAll(bean.getArray());
                    }

                }
                mAdapter.notifyDataSetChanged();
                mListView.getOnDownRefreshListener().onComplete(isListAllArrive);
                mListView.getOnUpLoadDataListener().onComplete(isListAllArrive);
                // The no-data image follows the adapter's whole list, so it appears after an empty
                // refresh but not after an empty load-more while earlier rows remain.
                if (mAdapter.getList().isEmpty()) {
                    GenDanHallActivity.this.findViewById(com.telsaren.lottery.R.id.iv_no_data_bg).setVisibility(View.VISIBLE);
                } else {
                    GenDanHallActivity.this.findViewById(com.telsaren.lottery.R.id.iv_no_data_bg).setVisibility(View.GONE);
                }
            }
        }, mode, sort, pageNo, null);
    }

    @Override
    public void onSegmentControlClick(int index) {
        // Any other index leaves the mode unchanged but still refreshes.
        switch (index) {
            case TAB_LEFT_INDEX:
                mCurrentMode = 1;
                break;
            case TAB_MIDDLE_INDEX:
                mCurrentMode = 2;
                break;
            case TAB_RIGHT_INDEX:
                mCurrentMode = 3;
                break;
        }
        //请求服务器
        mListView.downRefresh();
    }
}

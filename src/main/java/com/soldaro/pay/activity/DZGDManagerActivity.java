/*
 * Shows a paged list of order items fetched from the service, with two toggle buttons that switch
 * between two order types and a title popup that filters by play way. getData reads the shared
 * state pageNo, lotteryType and orderTypeIndex, then fills the list infos, which the adapter also
 * holds. Toggles, popup choices and resume all clear that state and call mListView.downRefresh,
 * which starts a new load. A single order is stopped by sliding its row, and all loaded orders are
 * stopped by the title's right button. mLastSlideViewWithStatusOn and deleteItem keep list
 * scrolling from collapsing a row while its stop request is pending.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.serializable.DZGDManagerInfo;
import com.soldaro.newlottery.serializable.DZGDManagerInfoItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.DZGDManagerMyOrderAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.pay.view.widget.SlideView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DZGDManagerActivity extends SubBaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DZGDManagerMyOrderAdapter.SlideShowCallBack,
        FlsdListView.ListViewScrollCallBack, PlayWayView.IPlayWayChangeCallBack {
    /**
     * The two toggles act as a pair of tabs, and onCheckedChanged keeps just one of them checked.
     */
    private ToggleButton leftToggleButton;
    private ToggleButton rightToggleButton;
    /**
     * Holds every page loaded so far and is shared with the adapter; it is cleared for page 1, on
     * a tab switch and on a filter change.
     */
    private List<DZGDManagerInfoItem> infos;
    public PopupWindow mPop;
    public PlayWayView mPlayWayView;

    private DZGDManagerMyOrderAdapter adapter;
    private FlsdListView mListView;
    /**
     * A response holding fewer items than this marks the last page.
     */
    private int persize = 20;
    /**
     * The next page to request; it is reset to 1 for a refresh and recomputed from the list size
     * after each successful load.
     */
    private int pageNo = 1;
    private boolean deleteItem; // 正在删除时为true，滚动时不收起SlideView
    /**
     * Set through the adapter's callback; it is cleared when scrolling shrinks the row or when a
     * stop request finishes.
     */
    private SlideView mLastSlideViewWithStatusOn;
    private Button rightBtn;
    /**
     * playWayNames, playWayIds and playWays are parallel arrays built by initPlayWayView, with
     * slot 0 standing for every lottery.
     */
    private String[] playWayNames;
    public int[] playWayIds;
    public int playWayIndex;
    /**
     * The filter key sent to the service by getData and deleteAllFromService; it starts as "all"
     * until a play way is picked.
     */
    String lotteryType = "all";
    String[] playWays;
    private int orderTypeIndex = 0;//订单类型（0: myOrder / 1: orderMy）

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.dzgd_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(R.id.listview);
        leftToggleButton = (ToggleButton) findViewById(R.id.left);
        leftToggleButton.setOnCheckedChangeListener(this);
        rightToggleButton = (ToggleButton) findViewById(R.id.right);
        rightToggleButton.setOnCheckedChangeListener(this);
        initTitleTop();
    }

    @Override
    protected void setListener() {
        FlsdListView.OnDownRefreshListener l = new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                // Going back to page 1 makes the response handler replace the list instead of
                // appending to it.
                pageNo = 1;
                // The listener is passed along so the response handler can end the list's loading
                // state.
                getData(this);
            }
        };
        FlsdListView.OnUpLoadDataListener o = new FlsdListView.OnUpLoadDataListener() {

            @Override
            public void onUpLoadMore() {
                // Uses the pageNo that the last successful response computed.
                getData(this);
            }
        };
        mListView.setOnDownRefreshListener(l);
        mListView.setOnUpLoadDataListener(o);
        mListView.setOnItemClickListener(this);
        mListView.setListViewScrollCallBack(this);
    }

    @Override
    protected void initData() {
        if (infos == null) {
            infos = new ArrayList<DZGDManagerInfoItem>();
        }
        if (adapter == null) {
            initAdapter();
            mListView.setAdapter(adapter);
        }
        // Checking the left toggle fires onCheckedChanged, which selects order type 0, rebuilds
        // the adapter and starts the first refresh; infos must already exist here because that
        // handler clears it.
        leftToggleButton.setChecked(true);
    }

    private void initTitleTop() {
        setTitleViewVisibility(true);
        setTitleLeftButtonVisibility(true);
        TextView centertTv = getCenterTextView();
        // A click on the title is routed to onClickEvent, which opens or closes the play-way
        // popup.
        centertTv.setOnClickListener(this);
        centertTv.setText("定制跟单-全部");
        findViewById(R.id.center_textview_image).setVisibility(View.VISIBLE);
        centertTv.setClickable(true);
        initTopPopView();
        rightBtn = getRightButton();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("停止全部");
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the orders under whatever filter is currently selected.
                deleteAllFromService(lotteryType);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume.
        mListView.downRefresh();
    }

    private void initTopPopView() {
        View contentView = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
        mPlayWayView = (PlayWayView) contentView.findViewById(R.id.playway_view);
        mPlayWayView.setOnPlayWayChangeListener(this);
        mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable dw = new PaintDrawable(Color.parseColor("#00000000")); // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        mPop.setBackgroundDrawable(dw);
        mPop.setFocusable(true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.center_textview:
                // Each click on the title toggles the popup between shown and dismissed.
                if (mPop.isShowing()) {
                    mPop.dismiss();
                } else {
                    mPop.showAsDropDown(v);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen receives the row's user name and lottery, plus a fixed flag extra.
        DZGDManagerInfoItem item = (DZGDManagerInfoItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(DZGDManagerActivity.this, DZGDDetailInfoActivity.class);
        intent.putExtra("DZGD_SPONSORNAME",item.getUserName());
        intent.putExtra("DZGD_LOTTERYTYPE",item.getLottery());
        intent.putExtra("CUSTOM_MADE_RESULT_FLAG", "CUSTOM_MADE_RESULT");
        startActivity(intent);
    }

    /**
     * Requests page pageNo for the current filter and order type, and merges a successful result
     * into infos. Each handler path ends with l.onComplete or l.onError, so the list view always
     * leaves its loading state.
     */
    public void getData(final FlsdListView.OnLoadDataListener l) {
        TransactionHandler transactionHandler = new TransactionHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(int what, int arg1, int resultCode, Object data) {
                // When true, this tells the list view that there are no further pages.
                boolean limit = false;
                if (resultCode == 0) {
                    Map<String, Object> result = BaseJsonParser.parseJsonToMap(data.toString());
                    // A missing success value or the string "false" counts as a failure, and any
                    // other value is accepted.
                    if (result.get("success") != null && !"false".equals(result.get("success"))) {
                        DZGDManagerInfo myOrders = BaseJsonParser.parseJsonToBean(data.toString(), DZGDManagerInfo.class);
                        List<DZGDManagerInfoItem> datas = myOrders.getResult();
                        // For example, 12 items against persize 20 marks the last page. A null
                        // result leaves limit false.
                        if (datas != null && datas.size() < persize) {
                            limit = true;
                        }
                        // The popup's choices are rebuilt from the response's sequence on every
                        // successful load.
                        initPlayWayView(myOrders.getSequence());
                        if (infos == null) {
                            infos = new ArrayList<DZGDManagerInfoItem>();
                        } else {
                            // Page 1 replaces the existing rows, and later pages append to them.
                            if (pageNo == 1) {
                                infos.clear();
                            }
                        }
                        if (datas != null) {
                            infos.addAll(datas);
                        }
                        // The next page is derived from the row count: 40 rows give 40/20+1 = 3,
                        // and 45 rows also give 3.
                        pageNo = infos.size() / 20 + 1;
                        if (adapter == null) {
                            adapter = new DZGDManagerMyOrderAdapter(infos, DZGDManagerActivity.this);
                            mListView.setAdapter(adapter);
                        }
                        adapter.setData(infos);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastManager.showLongToast(getBaseContext(), (String) result.get("msg"));
                        // When the message equals the re-login text, the user is also sent to the
                        // login screen.
                        if ("请重新登录".equals(result.get("msg"))) {
                            getApp().goToLogin(DZGDManagerActivity.this);
                        }
                        l.onComplete(limit);
                        return;
                    }
                } else {
                    // For a non-zero resultCode, the raw data is shown as a toast when it is
                    // present.
                    if (data != null) {
                        ToastManager.showLongToast(getBaseContext(), data.toString());
                    }
                }
                l.onComplete(limit);
            }

            @Override
            public void handleError(int what, int arg1, int resultCode, Object data) {
                l.onError(what);
            }
        };
        // The keys sfzc14 and sfzc9 are sent as lottery "sfzc" with subtype "0" or "1". Any other
        // key is sent unchanged with no subtype, so "sfzc9" becomes ("sfzc", "1").
        String type = "";
        if (lotteryType.equals("sfzc14")) {
            type = "0";
        } else if (lotteryType.equals("sfzc9")) {
            type = "1";
        }
        // orderTypeIndex 0 requests "myOrder", and any other value requests "orderMy".
        getService().doGetDZGDManagerData(transactionHandler, type.equals("") ? lotteryType : "sfzc", orderTypeIndex == 0 ? "myOrder" : "orderMy", type, pageNo);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The list is emptied before the adapter is rebuilt, so rows from the other tab do not
            // remain.
            infos.clear();
            if (leftToggleButton == buttonView) {
                // Unchecks the other toggle without re-entering this handler.
                changeToggleButtonState(rightToggleButton, false);
                orderTypeIndex = 0;
                // The stop-all button appears only for order type 0.
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                changeToggleButtonState(leftToggleButton, false);
                orderTypeIndex = 1;
                rightBtn.setVisibility(View.GONE);
            }
            // A new adapter is needed so that it takes the new orderTypeIndex.
            initAdapter();
            mListView.setAdapter(adapter);
            pageNo = 1;
            mListView.downRefresh();
        } else {
            // An attempt to uncheck the active toggle directly is undone, so one toggle always
            // stays checked.
            changeToggleButtonState(buttonView, true);
        }
    }

    private void changeToggleButtonState(CompoundButton toggleButton, boolean arg) {
        // The listener is detached during setChecked so the change does not recurse into
        // onCheckedChanged.
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(arg);
        toggleButton.setOnCheckedChangeListener(this);
    }

    private void initAdapter() {
        // Wraps the shared infos list and carries the current order type and slide callback.
        adapter = new DZGDManagerMyOrderAdapter(infos, this);
        adapter.setOrderType(orderTypeIndex);
        adapter.setSlideShowCallBack(this);
    }

    /**
     * 记录当前展开的SlideView
     */
    @Override
    public void setShowSlideView(SlideView slideView) {
        // startScroll and the stop handlers read this later to shrink or reset the row.
        mLastSlideViewWithStatusOn = slideView;
    }

    /**
     * 列表滚动时收起展开的SlideView（删除进行中除外）
     */
    @Override
    public void startScroll() {
        if (mLastSlideViewWithStatusOn != null && !deleteItem) {
            mLastSlideViewWithStatusOn.shrink();
            mLastSlideViewWithStatusOn = null;
        }
    }

    @Override
    public void startDeleteAnim(final int position) {
        // Blocks startScroll from collapsing the open row until the service replies.
        deleteItem = true;
        // The same position is used later to mark infos.get(position) as stopped.
        DZGDManagerInfoItem item = (DZGDManagerInfoItem) adapter.getItem(position);
        deleteItemFromService(item, position);
    }

    /**
     * 玩法改变
     *
     * @param playWayIndex
     */
    @Override
    public void playWayChange(boolean flag, int playWayIndex, String option) {
        this.playWayIndex = playWayIndex;
        // Indexes the names built by the most recent initPlayWayView.
        mCentertTitleTextView.setText("定制跟单-" + playWayNames[this.playWayIndex]);
        mPop.dismiss();
        // Clearing the list before the refresh makes the old filter's rows vanish at once.
        infos.clear();
        adapter.notifyDataSetChanged();
        // The new key drives both getData and the stop-all request.
        lotteryType = playWays[this.playWayIndex];
        pageNo = 1;
        mListView.downRefresh();
    }

    /**
     * Builds arrays of length sequence.length+1, with slot 0 set to "all", its label and id 0, and
     * slot i holding sequence[i-1], id i and a name looked up by the uppercased key. For example,
     * two keys give three options.
     */
    private void initPlayWayView(String[] sequence) {
        playWays = new String[sequence.length + 1];
        playWays[0] = "all";
        playWayNames = new String[sequence.length + 1];
        playWayIds = new int[sequence.length + 1];
        playWayNames[0] = "全部";
        playWayIds[0] = 0;
        int index = 1;
        for (String item : sequence) {
            playWays[index] = sequence[index - 1];
            playWayIds[index] = index;
            playWayNames[index] = getResources().getString(ComTools.LotteryTypeStringIdMap.get(item.toUpperCase()));
            index++;
        }
        // Old options are removed before re-initialising, and the current playWayIndex is
        // reselected so the choice survives each reload.
        mPlayWayView.removeAllViews();
        mPlayWayView.initView(0, playWayNames.length, playWayNames, playWayIds);
        mPlayWayView.setSelect(playWayIndex);
    }

    /**
     * 停止定制跟单中的方案
     */
    private void deleteItemFromService(final DZGDManagerInfoItem item, final int position) {
        TransactionHandler th = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int resultCode, Object data) {
                if (resultCode == 0) {
                    Map<String, Object> result = BaseJsonParser.parseJsonToMap(data.toString());
                    // Only the exact string "true" counts as success here.
                    if ("true".equals(result.get("success"))) {
                        ToastManager.showLongToast(getBaseContext(), "操作成功");
                        // On success the row is marked "STOPED" in place rather than removed, and
                        // the slide view is reset either way.
                        infos.get(position).setState("STOPED");
                        mLastSlideViewWithStatusOn.resetScrollPosition();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastManager.showLongToast(getBaseContext(), "操作失败");
                        mLastSlideViewWithStatusOn.resetScrollPosition();
                    }
                }
                // Runs for any resultCode, which releases the scroll lock set in startDeleteAnim.
                mLastSlideViewWithStatusOn = null;
                deleteItem = false;
            }

            @Override
            public void handleError(int what, int arg1, int resultCode, Object data) {
                ToastManager.showLongToast(getBaseContext(), "操作失败");
                mLastSlideViewWithStatusOn.resetScrollPosition();
                mLastSlideViewWithStatusOn = null;
                deleteItem = false;
            }
        };
        // Stops a single order, identified by its order id, in "order" mode.
        getService().doDZGDManagerDelete(th, "", "order", "", "", item.getOrderId());
    }

    private void deleteAllFromService(String lotteryType) {
        TransactionHandler th = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int resultCode, Object data) {
                // Either a non-zero code or a success value other than "true" shows a failure
                // toast and leaves the rows unchanged.
                if (resultCode != 0 || !"true".equals(BaseJsonParser.parseJsonToMap(data.toString()).get("success"))) {
                    ToastManager.showLongToast(getBaseContext(), "操作失败");
                    return;
                }
                ToastManager.showLongToast(getBaseContext(), "操作成功");
                // Every loaded row is marked stopped locally, without a reload.
                for (int i = 0, size = infos.size(); i < size; i++) {
                    infos.get(i).setState("STOPED");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(int what, int arg1, int resultCode, Object data) {
                ToastManager.showLongToast(getBaseContext(), "操作失败");
            }
        };
        // The "all" filter uses scope "all", and any other filter uses scope "lottery" with its
        // key passed unchanged, without the sfzc mapping that getData applies.
        getService().doDZGDManagerDelete(th, lotteryType.equals("all") ? "all" : "lottery", lotteryType, "", "", "");
    }
}

/*
 * Shows a paged list of the participants in the scheme named by the "schemeNumber" extra. Two
 * toggle buttons act as a radio pair: index 0 requests everyone, and index 1 requests only the
 * user saved under "last_login_mblno". Pull-down refresh resets pageNo to 1 and pull-up advances
 * it, and both go through getDetailPersonData. Its handler merges each page into the shared infos
 * list, passes that list with the user name and the returned state to the adapter, and tells the
 * list whether more pages remain. Tapping a row opens that user's profile unless the name is
 * masked with "*".
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GroupBuyDetailPersonAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.GroupBuyDetailPersonInfo;
import com.telsaren.newlottery.serializable.GroupBuyInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

public class GroupBuyDetailPersonActivity extends SubBaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    private FlsdListView mListView;
    private GroupBuyDetailPersonAdapter mAdapter;
    private FlsdListView.OnDownRefreshListener refreshListener;
    private FlsdListView.OnUpLoadDataListener upLoadDataListener;
    /**
     * Holds the "all" and "mine" buttons; initTogBtns replaces their view ids with their array
     * index, so a click maps directly to mCurrentSelectIndex.
     */
    private ToggleButton[] select_togBtns = new ToggleButton[2];
    private int mCurrentSelectIndex;
    private String schemeNumber, userName;
    /**
     * The last page requested; it is moved before the request is sent and rolled back in
     * handleError when that request fails.
     */
    private int pageNo;
    private ArrayList<GroupBuyDetailPersonInfo> infos;
    private TextView tv_timeorwin;
    /**
     * Set from each successful response; "1" switches the column header to the winning-amount
     * label.
     */
    private String state;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.group_buy_detail_person_activity);
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(R.id.listview);
        tv_timeorwin = (TextView) findViewById(R.id.tv_timeorwin);
    }

    @Override
    protected void setListener() {
        refreshListener = new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                // A refresh always restarts from page 1, which also makes the handler clear the
                // old rows.
                pageNo = 1;
                // Here this is the refresh listener itself, so onComplete reaches the listener
                // that started the load.
                getDetailPersonData(this, pageNo);
            }
        };
        upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

            @Override
            public void onUpLoadMore() {
                pageNo++;
                getDetailPersonData(this, pageNo);
            }
        };
        mListView.setOnDownRefreshListener(refreshListener);
        mListView.setOnUpLoadDataListener(upLoadDataListener);
        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        GroupBuyDetailPersonInfo info = (GroupBuyDetailPersonInfo) parent.getItemAtPosition(position);
                        // A "*" in the name marks a hidden user name; such rows only show a toast.
                        if (info.getUserName().contains("*")) {
                            ToastManager.showShortToast(GroupBuyDetailPersonActivity.this, "该合单用户隐藏了用户名，暂不支持查看！");
                        } else {
                            JumpToPersonInfo(info.getUserName());
                        }
                    }
                });
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("参与人数");
        schemeNumber = getIntent().getStringExtra("schemeNumber");
        initTogBtns(select_togBtns, new int[]{R.id.left, R.id.right});
        select_togBtns[0].setChecked(true);

        if (infos == null) {
            infos = new ArrayList<GroupBuyDetailPersonInfo>();
        }
        if (mAdapter == null) {
            // The header check is repeated in the response handler because state is filled in only
            // from a server response.
            mAdapter = new GroupBuyDetailPersonAdapter(infos, this, state);
            if (state != null && "1".equals(state)) {
                tv_timeorwin.setText("中奖金额");
            }
            mListView.setAdapter(mAdapter);
        }
        mListView.downRefresh();
        userName=PreferencesSaver.getStringAttr(this, "last_login_mblno");
    }

    private void initTogBtns(ToggleButton[] toggleButtons, int[] ids) {
        for (int i = 0; i < toggleButtons.length; i++) {
            toggleButtons[i] = (ToggleButton) findViewById(ids[i]);
            // Overwriting the layout id with 0 or 1 lets onCheckedChanged use getId() as the
            // filter index. The listener is attached after the first button is checked, so that
            // initial check does not fire it.
            toggleButtons[i].setId(i);
            if (i == 0) {
                toggleButtons[i].setChecked(true);
            }
            toggleButtons[i].setOnCheckedChangeListener(this);
        }
    }

    private void getDetailPersonData(final FlsdListView.OnLoadDataListener listener,
                                     final int pageNo) {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleError(int transId, int reason, int extra,
                                    Object data) {
                // The parameter pageNo shadows the field. The field is rolled back only when this
                // request was a later page and no newer request has moved it. For example, page 3
                // failing while the field is still 3 sets the field to 2, so the next pull-up asks
                // for page 3 again; if a refresh has already reset the field to 1, it is left
                // alone.
                if (pageNo > 1 && GroupBuyDetailPersonActivity.this.pageNo == pageNo) {
                    GroupBuyDetailPersonActivity.this.pageNo = pageNo - 1;
                }
                listener.onComplete(false);
                dismissProgressDialog();
                ToastManager.showShortToast(GroupBuyDetailPersonActivity.this, "数据获取失败，请稍后重试！");
            }

            @Override
            public void handleMessage(int transId, int action, int exData,
                                      Object data) {
                boolean isLastPage = false;
                // Only transId 0 is treated as a page response; any other id changes nothing and
                // completes with more pages assumed.
                if (transId == 0) {
                    GroupBuyInfo info = GroupBuyInfo.parseGroupBuyInfo(data
                            .toString());
                    ArrayList<GroupBuyDetailPersonInfo> list = info.getResult();
                    // A page shorter than 20 rows is taken as the last one: 13 rows ends loading,
                    // while exactly 20 keeps it open, so the next pull-up may fetch an empty page
                    // before loading is marked finished.
                    if (list.size() < 20) {
                        isLastPage = true;
                    }
                    if (infos == null) {
                        infos = new ArrayList<GroupBuyDetailPersonInfo>();
                    }
                    // Page 1 replaces the list instead of appending to it, so a refresh or a
                    // filter switch does not duplicate rows.
                    if (pageNo == 1) {
                        infos.clear();
                    }
                    infos.addAll(list);
                    state = info.getState();
                    mAdapter.setDatas(infos, userName, state);
                    if (state != null && "1".equals(state)) {
                        tv_timeorwin.setText("中奖金额");
                    }
                    mAdapter.notifyDataSetChanged();
                }
                listener.onComplete(isLastPage);
                dismissProgressDialog();
            }
        };
        // mCurrentSelectIndex 0 sends a null user name to request all participants; 1 sends the
        // saved user name.
        if (mCurrentSelectIndex == 0) {
            // 全部
            getService().doGetGroupBuyPersonDetail(handler, schemeNumber,
                    pageNo, null);
        } else {
            // 我参与的
            getService().doGetGroupBuyPersonDetail(handler, schemeNumber,
                    pageNo, userName);
        }
        // The progress dialog is dismissed in both handler callbacks.
        showProgressDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        changeState(buttonView, isChecked, id);
    }

    private void changeState(CompoundButton buttonView, boolean isChecked,
                             int id) {
        // Unchecking the active button is undone: the button is re-checked with its listener
        // detached so the call does not re-enter this method, which keeps one button checked.
        if (isChecked) {
            setChooseTogBtn(select_togBtns, id);
        } else {
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            buttonView.setOnCheckedChangeListener(this);
        }
    }

    private void setChooseTogBtn(ToggleButton[] toggleButtons, int index) {
        for (int i = 0; i < toggleButtons.length; i++) {
            if (i != index) {
                // The listener is detached while the other button is cleared, so the uncheck does
                // not run the re-check branch of changeState.
                toggleButtons[i].setOnCheckedChangeListener(null);
                toggleButtons[i].setChecked(false);
                toggleButtons[i].setOnCheckedChangeListener(this);
            }
        }
        // Only a real filter change asks the list to refresh; selecting the filter already in use
        // does nothing.
        if (mCurrentSelectIndex != index) {
            mCurrentSelectIndex = index;
            mListView.downRefresh();
        }

    }

    protected void JumpToPersonInfo(String username) {
        Intent intent = new Intent();
        intent.setClass(GroupBuyDetailPersonActivity.this,
                BbsPersonInfoActivity.class);
        intent.putExtra("userName", username);
        startActivity(intent);
    }
}

/*
 * Shows one sponsor's follow-order details and lets the user switch between two tabs: entries
 * whose isAuto is "1" and all other entries. Each onResume calls resetData, which asks the service
 * for the sponsor by ID or name; the response is split by divideCustomMade and then drawn by
 * setDataToView. The two ToggleButtons keep exactly one tab checked, and each check change calls
 * setView to rebuild the expandable list from that tab's list. Clicked group keys are stored in
 * customMadeStartLottery and notCustomMadeStartLottery, so the matching group opens again after a
 * reload. The stop button sends a stop request for the loaded user ID and then reloads.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.DZGDDetailInfo;
import com.telsaren.newlottery.serializable.DZGDDetailLotteryInfo;
import com.telsaren.newlottery.serializable.DZGDDetailUserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.DZGDListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.AnimatedExpandableListView;
import com.telsaren.lottery.view.MultipleTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 大众跟单下的跟单明细
 */
public class DZGDDetailInfoActivity extends SubBaseActivity {

    /**
     * Intent extra keys. CUSTOM_MADE_RESULT_FLAG carries one of the two values below, and any
     * value other than CUSTOM_MADE_RESULT opens the second tab.
     */
    public static final String DZGD_LOTTERYTYPE = "DZGD_LOTTERYTYPE";
    public static final String CUSTOM_MADE_RESULT_FLAG = "CUSTOM_MADE_RESULT_FLAG";
    public static final String CUSTOM_MADE_RESULT = "CUSTOM_MADE_RESULT";
    public static final String NOT_CUSTOM_MADE_RESULT = "NOT_CUSTOM_MADE_RESULT";

    /**
     * 站长的ID或昵称
     */
    private String sponsorName = "";
    /**
     * Overwritten in findView by the extra. The equals call there expects a non-null value.
     */
    private String customMadeResultFlag = NOT_CUSTOM_MADE_RESULT;
    /**
     * -1 means no ID was passed. resetData then falls back to sponsorName, and if that is empty
     * too, no request is sent.
     */
    private int sponsorID = -1;

    /**
     * 设置selection
     */
    private String startLottery;

    /**
     * 所有彩种的返回数据
     */
    private ArrayList<DZGDDetailLotteryInfo> tempResult;
    /**
     * 已定制的数据
     */
    private ArrayList<DZGDDetailLotteryInfo> customMadeResult = new ArrayList<DZGDDetailLotteryInfo>();
    /**
     * 未定制的数据
     */
    private ArrayList<DZGDDetailLotteryInfo> notCustomMadeResult = new ArrayList<DZGDDetailLotteryInfo>();

    /**
     * 跟单详细信息的返回数据
     */
    private DZGDDetailInfo detailInfo;

    private ImageView user_photo_iv;// 头像框
    private TextView user_account;// 站长账号
    private MultipleTextView zhanji;// 站长战绩
    private TextView state;// 站长状态
    private Button dzgd_tzqbgd;// 一键停止跟单
    private TextView ydz;// 已定制的人
    private ToggleButton dzgd_yjdz;// 已定制按钮
    private ToggleButton dzgd_dzqt;// 大众奇套按钮

    private AnimatedExpandableListView dzgd_detail_list;// 跟单详细列表
    /**
     * true为已定制；false为大众奇套
     */
    private boolean isCustomMadeResultFlag = false;

    private TextView no_data_alert;// 没有已定制的提示语
    private TextView no_data_alert2;// 没有大众的提示语

    /**
     * handler serves the detail request and handler2 the stop request. onDestroy only cancels
     * requests and releases references when handler is non-null, which means a fetch was started.
     */
    private TransactionHandler handler;
    private TransactionHandler handler2;

    /**
     * Replaced by each successful detail response. setView and the stop button both read its user
     * ID, so they depend on a response having arrived.
     */
    private DZGDDetailUserInfo tempUserInfo;

    /**
     * 已定制折叠后的宫格点击的彩种
     */
    private String customMadeStartLottery = "";
    /**
     * 大众折叠后的宫格点击的彩种
     */
    private String notCustomMadeStartLottery = "";

    /**
     * Only setView assigns this field. The group click listener uses it to record expand and
     * collapse state, while setDataToView builds local adapters of its own.
     */
    private DZGDListAdapter dzgdListAdapter;

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle("跟单详情");
    }

    @Override
    protected void findView() {
        Intent intent = this.getIntent();
        // Either key may be absent. In that case the ID stays -1 and the name is null, which
        // TextUtils.isEmpty treats as empty.
        sponsorID = intent.getIntExtra("DZGD_SPONSORID", -1);
        sponsorName = intent.getStringExtra("DZGD_SPONSORNAME");
        startLottery = intent.getStringExtra(DZGD_LOTTERYTYPE);
        // Only overwrites the default when the extra is present, so the equals call below always
        // has a non-null receiver.
        if (intent.getStringExtra(CUSTOM_MADE_RESULT_FLAG) != null)
            customMadeResultFlag = intent.getStringExtra(CUSTOM_MADE_RESULT_FLAG);
        if (customMadeResultFlag.equals(CUSTOM_MADE_RESULT))
            isCustomMadeResultFlag = true;
        else
            isCustomMadeResultFlag = false;

        user_photo_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.user_photo_iv);
        user_account = (TextView) findViewById(com.telsaren.lottery.R.id.user_account);
        state = (TextView) findViewById(com.telsaren.lottery.R.id.state);
        ydz = (TextView) findViewById(com.telsaren.lottery.R.id.ydz);
        zhanji = (MultipleTextView) findViewById(com.telsaren.lottery.R.id.zhanji);
        dzgd_tzqbgd = (Button) findViewById(com.telsaren.lottery.R.id.dzgd_tzqbgd);
        dzgd_yjdz = (ToggleButton) findViewById(com.telsaren.lottery.R.id.dzgd_yjdz);
        dzgd_dzqt = (ToggleButton) findViewById(com.telsaren.lottery.R.id.dzgd_dzqt);
        no_data_alert = (TextView) findViewById(com.telsaren.lottery.R.id.no_data_alert);
        no_data_alert2 = (TextView) findViewById(com.telsaren.lottery.R.id.no_data_alert2);

        dzgd_detail_list = (AnimatedExpandableListView) findViewById(com.telsaren.lottery.R.id.dzgd_detail_list);

        // Passing null removes the default group arrow.
        dzgd_detail_list.setGroupIndicator(null);

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.dzgd_detail_info);
    }

    @Override
    protected void setListener() {
        /**
         * controller 已定制
         */
        dzgd_yjdz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking this toggle unchecks the other one, marks this tab as active, shows the
                // stop button, and shows either the list or this tab's empty alert.
                if (isChecked) {
                    dzgd_dzqt.setChecked(false);
                    isCustomMadeResultFlag = true;
                    // 在已定制的情况下
                    dzgd_tzqbgd.setVisibility(View.VISIBLE);
                    if (customMadeResult.size() > 0) {
                        // 显示已定制的跟单数据
                        dzgd_detail_list.setVisibility(View.VISIBLE);
                        no_data_alert.setVisibility(View.GONE);
                        no_data_alert2.setVisibility(View.GONE);
                        setView(customMadeResult, true);
                    } else {
                        // 没有定制的数据
                        dzgd_detail_list.setVisibility(View.GONE);
                        no_data_alert.setVisibility(View.VISIBLE);
                        no_data_alert2.setVisibility(View.GONE);
                        clearView();
                    }
                } else {
                    // Unchecking re-checks the other toggle, so one of the two stays checked.
                    // Worked trace: tapping a checked yjdz unchecks it, and then
                    // dzqt.setChecked(true) runs dzqt's listener. That listener's
                    // setChecked(false) on yjdz changes nothing and fires no callback, so the two
                    // listeners do not loop.
                    dzgd_dzqt.setChecked(true);
                }
            }
        });
        /**
         * controller 大众奇套
         */
        dzgd_dzqt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dzgd_yjdz.setChecked(false);
                    isCustomMadeResultFlag = false;
                    // 在大众奇套的情况下
                    dzgd_tzqbgd.setVisibility(View.INVISIBLE);

                    if (notCustomMadeResult.size() > 0) {
                        // 显示大众奇套的跟单数据
                        dzgd_detail_list.setVisibility(View.VISIBLE);
                        no_data_alert.setVisibility(View.GONE);
                        no_data_alert2.setVisibility(View.GONE);
                        setView(notCustomMadeResult, false);
                    } else {
                        // 没有大众奇套的数据
                        dzgd_detail_list.setVisibility(View.GONE);
                        no_data_alert.setVisibility(View.GONE);
                        no_data_alert2.setVisibility(View.VISIBLE);
                        clearView();
                    }
                } else {
                    dzgd_yjdz.setChecked(true);
                }
            }
        });
        /**
         * 一键停止跟单，停单当前用户的全部订单
         */
        dzgd_tzqbgd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a loaded response, because the stop request is keyed only by the loaded
                // user's ID.
                if (tempResult != null && tempUserInfo != null) {
                    // Empty lottery type, user name and sponsor ID are passed. Only the user ID
                    // identifies which orders to stop.
                    stopUserIdAllOrder("", "", tempUserInfo.getUserId(), "");
                }
            }
        });
        initExpandableListViewClick();
    }

    /**
     * Used when a tab has no entries: it blanks the record view and shows the count label without
     * a number.
     */
    protected void clearView() {
        zhanji.setText("");
        ydz.setText("已定制：");
    }

    /**
     * @param list 需要设置显示的彩种
     * @param isAuto true已定制;false大众奇套
     */
    private void setView(ArrayList<DZGDDetailLotteryInfo> list, boolean isAuto) {
        // A new adapter is built on every tab switch. Its cursor-change callback passes a lottery
        // key to resetData, which stores the key and fetches the details again.
        dzgdListAdapter = new DZGDListAdapter(this, dzgd_detail_list, list, isAuto, tempUserInfo.getUserId());
        dzgdListAdapter.setChangeListener(new DZGDListAdapter.OnCursorChangeListener() {
            @Override
            public void onCursorChanged(String starLottery) {
                resetData(starLottery);
            }
        });
        if (dzgdListAdapter != null) {
            dzgd_detail_list.setAdapter(dzgdListAdapter);
        }
        // Picks which group to open. With no stored key, group 0 opens. Otherwise the group whose
        // key matches either stored key opens. Example: if notCustomMadeStartLottery is "X" and
        // "X" sits at index 2, group 2 expands.
        if (TextUtils.isEmpty(customMadeStartLottery) && TextUtils.isEmpty(notCustomMadeStartLottery)) {
            // 无宫格点击，展开第一个
            dzgdListAdapter.expand(0);
            dzgd_detail_list.expandGroupWithAnimation(0);
        } else {
            ArrayList<DZGDDetailLotteryInfo> result = isAuto ? customMadeResult : notCustomMadeResult;
            int notMath = 1;
            // The loop does not stop at the first match, so each index whose key equals either
            // stored key is expanded. notMath stays 1 only when nothing matched, and then group 0
            // is opened.
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getKey().equals(customMadeStartLottery)
                        || result.get(i).getKey().equals(notCustomMadeStartLottery)) {
                    // 有宫格点击，根据点击的彩种展开
                    dzgdListAdapter.expand(i);
                    dzgd_detail_list.expandGroupWithAnimation(i);
                    notMath = 0;
                }
            }
            if (notMath != 0) {
                // 不同类型的彩种切换
                dzgdListAdapter.expand(0);
                dzgd_detail_list.expandGroupWithAnimation(0);
            }
        }
        // The count comes from the first entry of the list. An empty list or a missing detail
        // throws, and the exception leaves "0" in place.
        String memberCount = "0";
        try {
            memberCount = list.get(0).getDetail().getFollowedOrderCount();
        } catch (Exception e) {
        }

        ydz.setText("已定制：" + memberCount + "人");
    }

    private void initExpandableListViewClick() {
        // Each time a group opens, the header count and record are taken from that group's entry
        // in the active tab's list. This keeps the header in step with the open group.
        dzgd_detail_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (isCustomMadeResultFlag) {
                    if (customMadeResult.size() > 0) {
                        setZhanJiADFollowedOrderCount(customMadeResult.get(groupPosition));
                    }
                } else {
                    if (notCustomMadeResult.size() > 0) {
                        setZhanJiADFollowedOrderCount(notCustomMadeResult.get(groupPosition));
                    }
                }
            }

            private void setZhanJiADFollowedOrderCount(DZGDDetailLotteryInfo info) {
                String memberCount = "0";
                try {
                    memberCount = info.getDetail().getFollowedOrderCount();
                } catch (Exception e) {
                }
                ydz.setText("已定制：" + memberCount + "人");
                setZhanJi(info);
            }
        });

        dzgd_detail_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // The click is handled here and true is returned, so the default expand behaviour
                // does not also run. Clicking an open group closes it. Clicking a closed group
                // first closes the others.
                if (dzgd_detail_list.isGroupExpanded(groupPosition)) {
                    dzgdListAdapter.collapse(groupPosition);
                    dzgd_detail_list.collapseGroup(groupPosition);
                } else {
                    int count = dzgd_detail_list.getCount();
                    for (int i = 0; i < count; i++) {
                        if (i != groupPosition) {
                            dzgd_detail_list.collapseGroup(i);
                        }
                    }
                    dzgdListAdapter.expand(groupPosition);
                    dzgd_detail_list.expandGroupWithAnimation(groupPosition);
                    // Stores the opened key for the active tab and clears startLottery. The next
                    // reload then restores this group instead of the one passed in the intent.
                    if (isCustomMadeResultFlag) {
                        customMadeStartLottery = customMadeResult.get(groupPosition).getKey();
                        startLottery = "";
                    } else {
                        notCustomMadeStartLottery = notCustomMadeResult.get(groupPosition).getKey();
                        startLottery = "";
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the data is always fetched again. The empty key
        // leaves any stored group keys unchanged.
        resetData("");
        super.onResume();
    }

    private void resetData(String startLottery) {
        // A non-empty key is always stored in customMadeStartLottery, whichever tab raised it, and
        // the intent's startLottery is cleared so it no longer takes part in matching.
        if (!TextUtils.isEmpty(startLottery)) {
            customMadeStartLottery = startLottery;
            if (!TextUtils.isEmpty(this.startLottery)) {
                this.startLottery = "";
            }
        }
        // A valid ID takes priority over the name.
        if (sponsorID != -1) {
            getInfo("id", sponsorID + "");
        } else if (!TextUtils.isEmpty(sponsorName)) {
            getInfo("name", sponsorName + "");
        }
    }

    /**
     * 大众跟单下的跟单明细接口
     */
    private void getInfo(String type, String value) {
        // A fresh handler is created for each request and replaces the previous one. arg2 == 0
        // marks a delivered response, and anything else is ignored apart from dismissing the
        // dialog.
        handler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                if (arg2 == 0) {
                    if (obj != null) {
                        PalLog.i("LHF", "DZGDDetailInfo.getInfo:" + obj.toString());

                        // 解析跟单明细数据
                        detailInfo = BaseJsonParser.parseJsonToBean(obj.toString(), DZGDDetailInfo.class);

                        if (detailInfo != null) {
                            // The server reports success as the string "true". Any other value
                            // shows the server message as a toast.
                            if (detailInfo.getSuccess().equals("true")) {

                                tempResult = detailInfo.getResult();
                                tempUserInfo = detailInfo.getUserInfo();
                                // The split must run before setDataToView, because setDataToView
                                // reads the two lists to decide which branch to draw.
                                divideCustomMade(tempResult);
                                setDataToView(detailInfo);
                            } else {
                                Toast.makeText(DZGDDetailInfoActivity.this, "" + detailInfo.getMsg(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            ToastManager.showShortToast(DZGDDetailInfoActivity.this, "访问数据出错，请稍后再试！");
                        }
                    }
                }
            }

            @Override
            public void handleError(int what, int object, int status, Object postMsg) {
                dismissProgressDialog();
                ToastManager.showShortToast(DZGDDetailInfoActivity.this, "访问数据出错，请稍后再试！");
            }
        };

        // The dialog is dismissed in both handleMessage and handleError.
        showProgressDialog();
        getService().doGetDzgdUserInfo(handler, type, value);
    }

    /**
     * Clears both lists and refills them in response order. Entries with isAuto "1" go to the
     * first list, and every other value, including null, goes to the second. Example: isAuto
     * values "1", "0", "1" give lists of two entries and one entry.
     */
    protected void divideCustomMade(ArrayList<DZGDDetailLotteryInfo> result) {
        if (customMadeResult != null && notCustomMadeResult != null) {
            customMadeResult.clear();
            notCustomMadeResult.clear();
        }
        for (int i = 0; i < result.size(); i++) {
            DZGDDetailLotteryInfo tempInfo = result.get(i);
            if ("1".equals(tempInfo.getIsAuto())) {
                customMadeResult.add(tempInfo);
            } else {
                notCustomMadeResult.add(tempInfo);
            }
        }
    }

    /**
     * 设置跟单详情的界面信息
     */
    protected void setDataToView(DZGDDetailInfo detailInfo) {
        // The fetcher is sized from the photo view's current width and height.
        ImageFetcher fetcher = new ImageFetcher(DZGDDetailInfoActivity.this, user_photo_iv.getWidth(),
                user_photo_iv.getHeight());
        // Paths that do not already contain one of the two known hosts are prefixed with the
        // site's base address before loading. A path that contains either host is used as given.
        String String = detailInfo.getUserInfo().getPhotoPath();// 头像
        /**
         * 判断当前的字符串是否含有正式网站的地址，如有则不需要拼接地址
         */
        String = !(String.contains("https://www.lottery-site.example") || String.contains("https://203.0.113.33"))
                ? ("https://www.lottery-site.example" + String) : String;
        fetcher.loadImage(String, user_photo_iv);
        user_account.setText(detailInfo.getUserInfo().getShowName());// 用户名
        String mCount = "0";

        /**
         * 大众的跟单明细
         */
        if (!isCustomMadeResultFlag && notCustomMadeResult.size() > 0) {
            dzgd_detail_list.setVisibility(View.VISIBLE);
            no_data_alert.setVisibility(View.GONE);
            no_data_alert2.setVisibility(View.GONE);

            setZhanJi(notCustomMadeResult.get(0));
            // These setChecked calls fire the toggle listeners when the state actually changes,
            // and those listeners can install an adapter through setView. The adapter set a few
            // lines below comes later, so it replaces that one.
            dzgd_dzqt.setChecked(true);
            dzgd_yjdz.setChecked(false);

            final DZGDListAdapter dzgdListAdapter = new DZGDListAdapter(DZGDDetailInfoActivity.this, dzgd_detail_list,
                    notCustomMadeResult, false, detailInfo.getUserInfo().getUserId());
            dzgdListAdapter.setChangeListener(new DZGDListAdapter.OnCursorChangeListener() {
                @Override
                public void onCursorChanged(String starLottery) {
                    resetData(starLottery);
                }
            });
            dzgd_detail_list.setAdapter(dzgdListAdapter);
            // This tab always opens group 0 after a load. Stored keys are not matched here.
            dzgdListAdapter.expand(0);
            dzgd_detail_list.expandGroupWithAnimation(0);
            try {
                mCount = notCustomMadeResult.get(0).getDetail().getFollowedOrderCount();
            } catch (Exception e) {
            }
            ydz.setText("已定制：" + mCount + "人");
        } else if (isCustomMadeResultFlag && customMadeResult.size() > 0) {// 已定制跟单明细
            dzgd_detail_list.setVisibility(View.VISIBLE);
            no_data_alert.setVisibility(View.GONE);
            no_data_alert2.setVisibility(View.GONE);

            setZhanJi(customMadeResult.get(0));
            dzgd_dzqt.setChecked(false);
            dzgd_yjdz.setChecked(true);

            final DZGDListAdapter dzgdListAdapter = new DZGDListAdapter(DZGDDetailInfoActivity.this, dzgd_detail_list,
                    customMadeResult, true, detailInfo.getUserInfo().getUserId());
            dzgdListAdapter.setChangeListener(new DZGDListAdapter.OnCursorChangeListener() {
                @Override
                public void onCursorChanged(String starLottery) {
                    resetData(starLottery);
                }
            });
            dzgd_detail_list.setAdapter(dzgdListAdapter);

            // This branch matches the key passed in the intent and the key stored by a group click
            // or a cursor change. notCustomMadeStartLottery is not used here.
            if (TextUtils.isEmpty(startLottery) && TextUtils.isEmpty(customMadeStartLottery)) {
                // 无宫格点击，展开第一个
                dzgdListAdapter.expand(0);
                dzgd_detail_list.expandGroupWithAnimation(0);
            } else {
                int notMath = 1;
                for (int i = 0; i < customMadeResult.size(); i++) {
                    if (customMadeResult.get(i).getKey().equals(startLottery)
                            || customMadeResult.get(i).getKey().equals(customMadeStartLottery)) {
                        // 有宫格点击，根据点击的彩种展开
                        dzgdListAdapter.expand(i);
                        dzgd_detail_list.expandGroupWithAnimation(i);
                        notMath = 0;
                    }
                }
                if (notMath != 0) {
                    // 不同类型的彩种切换
                    dzgdListAdapter.expand(0);
                    dzgd_detail_list.expandGroupWithAnimation(0);
                }
            }

            try {
                mCount = customMadeResult.get(0).getDetail().getFollowedOrderCount();
            } catch (Exception e) {
            }
            ydz.setText("已定制：" + mCount + "人");
        } else if (!isCustomMadeResultFlag && notCustomMadeResult.size() <= 0) {// 大众跟单
            /* 设置默认选择大众，并且没有跟单数据 */
            dzgd_dzqt.setChecked(true);
            dzgd_yjdz.setChecked(false);
            dzgd_detail_list.setVisibility(View.GONE);// 隐藏跟单明细列表
            no_data_alert.setVisibility(View.GONE);// 隐藏没有已定制的提示语
            no_data_alert2.setVisibility(View.VISIBLE);// 显示没有大众
        } else if (isCustomMadeResultFlag && customMadeResult.size() <= 0) {
            /* 设置默认选择已定制，并且没有跟单数据 */
            dzgd_dzqt.setChecked(false);
            dzgd_yjdz.setChecked(true);
            dzgd_detail_list.setVisibility(View.GONE);// 隐藏跟单明细列表
            no_data_alert.setVisibility(View.VISIBLE);// 显示没有已定制的提示语
            no_data_alert2.setVisibility(View.GONE);// 隐藏没有大众的提示语
        }

        // The status text comes from the user info's isAuto field and is shown as it is.
        String state_status = detailInfo.getUserInfo().getIsAuto();
        state.setText("状态：" + state_status);

        // 判断状态是否是跟单状态，如果是才显示停止跟单按钮
        if (TextUtils.isEmpty(state_status) || state_status.equals("跟单中")) {
            dzgd_tzqbgd.setVisibility(View.VISIBLE);
        } else {
            dzgd_tzqbgd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置站长战绩
     * 
     * @param dzgdDetailLotteryInfo
     */
    private void setZhanJi(DZGDDetailLotteryInfo dzgdDetailLotteryInfo) {
        // Only acts for entries whose isAuto is "1". For other entries the record view keeps its
        // previous text. Non-numeric record values make Integer.valueOf throw, which leaves the
        // text empty.
        if ("1".equals(dzgdDetailLotteryInfo.getIsAuto())) {
            CharSequence spannableString = "";
            try {
                spannableString = ZhanJiTool.getZJIconListStr(Integer.valueOf(dzgdDetailLotteryInfo
                        .getChenggongZhanji()), Integer.valueOf(dzgdDetailLotteryInfo.getLiuiaoZhanji()),
                        DZGDDetailInfoActivity.this, "middleSize");
            } catch (Exception e) {
            }

            zhanji.setText(spannableString);
        }
    }

    /**
     * 一键停止跟单(按用户ID停单当前用户的全部订单)
     */
    private void stopUserIdAllOrder(String lotteryType, String userName, String value, String sponsorId) {
        handler2 = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int object, int status, Object postMsg) {
                // status == 0 marks a delivered response. A reply other than "true" shows nothing.
                if (status == 0) {
                    Map map = BaseJsonParser.parseJsonToMap(postMsg.toString());
                    if ("true".equals(map.get("success"))) {
                        String resultStr = "";
                        // Concatenating a missing msg with "" yields the string "null", so that
                        // string is checked as well as the empty case. If either case applies, a
                        // default success text is shown instead.
                        if (!TextUtils.isEmpty(map.get("msg") + "") && !"null".equals(map.get("msg") + "")) {
                            resultStr = map.get("msg") + "";
                        } else {
                            resultStr = "操作成功";
                        }
                        ToastManager.showLongToast(getBaseContext(), resultStr);
                        // Reloads after a successful stop so that the status and lists reflect the
                        // change.
                        resetData("");
                    }
                }
            }

            @Override
            public void handleError(int what, int object, int status, Object postMsg) {

                ToastManager.showLongToast(getBaseContext(), "访问数据出错，请稍后再试！");
            }
        };

        // The "userId" argument selects stopping by user ID, and value carries that ID.
        getService().doDZGDManagerDelete(handler2, lotteryType, "userId", userName, value, sponsorId);// 用户ID
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending requests and releases views and data. A stop request is only
        // cancelled when a detail request was also made.
        if (handler != null) {
            // 停止请求跟单详细信息
            getService().stopGetDzgdUserInfo();
            tempResult = null;
            customMadeResult = null;
            notCustomMadeResult = null;
            detailInfo = null;
            user_photo_iv = null;
            user_account = null;
            zhanji = null;
            state = null;
            dzgd_tzqbgd = null;
            ydz = null;
            dzgd_yjdz = null;
            dzgd_dzqt = null;
            dzgd_detail_list = null;
            no_data_alert = null;
            no_data_alert2 = null;
            tempUserInfo = null;
            startLottery = null;
            customMadeStartLottery = null;
            notCustomMadeStartLottery = null;
            dzgdListAdapter = null;
            handler = null;
            if (handler2 != null) {
                getService().stopDZGDManagerDelete();
                handler2 = null;
            }
        }
        System.gc();
        super.onDestroy();
    }

}

/*
 * Shows one expert's copy-order home page: a header with name, avatar, follow button, opinion win
 * rate, copy-order profit rate and a row of recent-result icons, above a list of today's and past
 * copy-order schemes. Starting, pulling to refresh or switching segments calls getData, and
 * userIndexHandler parses the reply into a UserIndexPage that updateData pushes into the views and
 * the adapter. The segment decides `lot`, which goes both to the request and to a new adapter. The
 * loaded page is kept in mUserIndexPage so the follow button can read and flip its follow flag.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.ResponseBean;
import com.soldaro.newlottery.serializable.UserIndexPage;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.copyorder.CopyOrderIndexAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.SegmentControl;
import com.soldaro.pay.view.widget.BaFangCircularIamge;

import java.util.Arrays;
import java.util.List;

/**
 * 跟单（大神跟单个人主页）
 */


public class CopyOrderUserIndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;

    private TextView nameTv;// 名字

    private BaFangCircularIamge avatorIv;// 头像

    private TextView attentTv;// 关注  follow

    private TextView viewRateTv;// 观点胜率

    private TextView profitRateTv;// 跟单收益率

    private TextView combatDetailTv;// 最近战绩

    private SwipeRefreshLayout refreshLayout;

    private Context mContext;

    private String nickName;

    private String lot = null;

    private SegmentControl segmentControl;

    private CopyOrderIndexAdapter mCopyAdapter;

    /**
     * Segment currently shown; it is compared on each click so that tapping the active segment
     * does not reload.
     */
    private int mIndex = 0;

    /**
     * Last page loaded; it stays null until the first good reply, and changeAttention does nothing
     * until then.
     */
    private UserIndexPage mUserIndexPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);
        setContentView(R.layout.activity_copy_order_user_index);
        mContext = this;
        Intent intent = getIntent();
        // `lot` must be read before loadView, which uses it to preselect the second segment.
        nickName = intent.getStringExtra("nick");
        lot = intent.getStringExtra("lot");
        loadView();
        initRecyclerView();
        setListener();
        // Posted so it runs once the layout is attached, when the refresh spinner can be shown;
        // the spinner is cleared again by either handler callback.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                getData();
            }
        });
    }

    @SuppressWarnings(value = "unchecked")
    private void loadView() {
        combatDetailTv = getViewId(com.telsaren.lottery.R.id.tv_combat_detail);
        refreshLayout = getViewId(com.telsaren.lottery.R.id.swipe_refresh_layout);
        recyclerView = getViewId(com.telsaren.lottery.R.id.recycler_view);

        nameTv = getViewId(com.telsaren.lottery.R.id.tv_name);
        avatorIv = getViewId(com.telsaren.lottery.R.id.iv_avatar);
        attentTv = getViewId(com.telsaren.lottery.R.id.tv_attent);
        viewRateTv = getViewId(com.telsaren.lottery.R.id.tv_winRate);
        profitRateTv = getViewId(com.telsaren.lottery.R.id.tv_profitRate);
        segmentControl = getViewId(com.telsaren.lottery.R.id.segment_control);
        // Any `lot` passed in the intent opens the page on segment 1, matching the value the click
        // listener sets for that segment.
        if (lot != null) {
            segmentControl.setSelectedIndex(1);
            mIndex = 1;
        }
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Segment 0 sends no lottery filter, and any other index sends "dczc". `lot` is
                // set before the early return, so a repeated tap still rewrites it to the same
                // value.
                if (index == 0) {
                    lot = null;
                } else {
                    lot = "dczc";
                }
                if (mIndex == index) {
                    return;
                }
                // A fresh adapter is built because the adapter takes `lot` only in its
                // constructor; mIndex is updated only after the new request is sent.
                initRecyclerView();
                getData();
                mIndex = index;
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCopyAdapter = new CopyOrderIndexAdapter(mContext, lot);
        recyclerView.setAdapter(mCopyAdapter);
    }

    private void setListener() {
        findViewById(com.telsaren.lottery.R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // The follow toggle runs only when checkToLogin returns true for the current context.
        attentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LotteryApplication.getInstace().checkToLogin(mContext)) {
                    changeAttention();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        // The reply arrives in userIndexHandler; nickName names the expert and a null `lot` leaves
        // the filter off.
        getService().getUserCopyIndex(userIndexHandler, nickName, lot);
    }

    TransactionHandler userIndexHandler = new TransactionHandler() {
        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            // Failures only log and stop the spinner; the views keep what they last showed.
            Log.d("handleMessage", "json:" + what + obj.toString());
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Only arg2 == 0 is parsed as a reply. Any other value skips parsing but still stops
            // the spinner below.
            if (arg2 == 0) {
                UserIndexPage userIndexPage = new Gson().fromJson(obj.toString(), UserIndexPage.class);
                Log.d("handleMessage", "json:" + obj.toString());
                // Code 10000 is the success code here; any other code shows the server's errMsg as
                // a toast and leaves the page unchanged.
                if (userIndexPage.getErrCode() == 10000) {
                    updateData(userIndexPage);
                } else {
                    ToastManager.showShortToast(CopyOrderUserIndexActivity.this, userIndexPage.getErrMsg());
                }
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    };


    /**
     * changeAttention	参数1：关注  参数2：取消关注
     */
    private void changeAttention() {
        // page data not loaded yet
        if (mUserIndexPage == null) {
            return;
        }
        // The follow flag is text: "0" sends action 1 to follow and "1" sends action 2 to
        // unfollow. Any other value sends no request.
        if (TextUtils.equals("0", mUserIndexPage.getHasAttent())) {
            getService().userAttention(attentionHandler, 1, nickName);
        } else if (TextUtils.equals("1", mUserIndexPage.getHasAttent())) {
            getService().userAttention(attentionHandler, 2, nickName);
        }
    }

    TransactionHandler attentionHandler = new TransactionHandler() {
        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            Log.d("handleMessage", "handleError:json:" + obj.toString());
        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            if (arg2 == 0) {
                Log.d("handleMessage", "json:" + obj.toString());
                ResponseBean respone = new Gson().fromJson(obj.toString(), ResponseBean.class);
                // On success the local flag and button are flipped without reloading the page. For
                // example, flag "1" becomes "0" and the button reads "关注" again.
                if (TextUtils.equals("10000", respone.getErrCode())) {
                    if (TextUtils.equals("1", mUserIndexPage.getHasAttent())) {
                        setAttent(false);
                        mUserIndexPage.setHasAttent("0");
                    } else if (TextUtils.equals("0", mUserIndexPage.getHasAttent())) {
                        setAttent(true);
                        mUserIndexPage.setHasAttent("1");
                    }
                }
            }
        }
    };


    /**
     * Stores the page first so the follow button works from then on. The rates are printed as sent
     * with a percent sign added, so a win rate of "62.5" shows as "62.5%".
     */
    private void updateData(UserIndexPage userIndexPage) {
        mUserIndexPage = userIndexPage;
        nameTv.setText(userIndexPage.getNickName());
        PicassoUtil.load(this, userIndexPage.getAvatar(), avatorIv);
        setAttent(TextUtils.equals("1", userIndexPage.getHasAttent()));//关注
        parseCombatDetail(userIndexPage.getCombat(), combatDetailTv);
        viewRateTv.setText(String.format("%s%%", userIndexPage.getWinRate()));
        profitRateTv.setText(String.format("%s%%", userIndexPage.getProfitRate()));
        mCopyAdapter.updateData(userIndexPage.getTodayCopySchemeList(), userIndexPage.getHistoryCopySchemeList());
    }

    /**
     * The follow state picks both the label and the background drawable, so the two always change
     * together.
     */
    private void setAttent(boolean isAttent) {
        if (!isAttent) {
            attentTv.setText("关注");
            attentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_copy_order_follow));
        } else {
            attentTv.setText("已关注");
            attentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_copy_order_unfollow));
        }
    }

    /**
     * Turns a result string such as "1|0|9" into three inline icons by building one img tag per
     * value and resolving each tag through MyImageGetter. A null or empty string clears the text.
     */
    private void parseCombatDetail(String combatDetail, TextView textView) {
        StringBuilder sb = new StringBuilder();
        MyImageGetter imageGetter = new MyImageGetter();
        if (TextUtils.isEmpty(combatDetail)) {
            textView.setText("");
            return;
        }
        if (combatDetail.contains("|")) {
            // split takes a regular expression, so the bar is escaped; an unescaped "|" would
            // match the empty string and split between characters.
            String[] details = combatDetail.split("\\|");
            List<String> detailList = Arrays.asList(details);
            if (detailList.size() > 0) {
                for (String item : detailList) {
                    sb.append(String.format("<img src='%s'/> ", item));
                }
            }
        } else {
            // A string with no bar is treated as a single result and gives one icon.
            sb.append(String.format("<img src='%s'/> ", combatDetail));
        }
        textView.setText(Html.fromHtml(sb.toString(), imageGetter, null));
    }

    /**
     * Maps each img source to an icon: "1" gives the success icon, "0" the failure icon and "9"
     * the unknown icon, each bounded to 50 by 50 pixels. Any other source gets no drawable.
     */
    private class MyImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (TextUtils.equals("1", source)) {
                drawable = ContextCompat.getDrawable(LotteryApplication.getAppContext(), R.drawable.iv_copy_combat_success);
            } else if (TextUtils.equals("0", source)) {
                drawable = ContextCompat.getDrawable(LotteryApplication.getAppContext(), R.drawable.iv_copy_combat_failure);
            } else if (TextUtils.equals("9", source)) {
                drawable = ContextCompat.getDrawable(LotteryApplication.getAppContext(), R.drawable.iv_copy_combat_unknown);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, 50, 50);
            }
            return drawable;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

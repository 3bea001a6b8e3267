/*
 * Shows a user's copy-order profile: name, avatar, follow state, win and profit rates, a row of
 * combat-result icons, and today's and history scheme lists. The nickname and an optional lot come
 * from the launching intent. getData sends both to the service, and userIndexHandler parses the
 * JSON reply into a UserIndexPage that updateData spreads over the views and the adapter. The
 * segment control switches lot between null and a fixed value, then rebuilds the adapter and
 * refetches. The follow button goes through attentionHandler, which flips the cached page's
 * hasAttent only after the server reply is accepted.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.copyorder.CopyOrderIndexAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.lottery.view.widget.BaFangCircularIamge;
import com.telsaren.newlottery.serializable.ResponseBean;
import com.telsaren.newlottery.serializable.UserIndexPage;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PicassoUtil;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class CopyOrderUserIndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CopyOrderIndexAdapter mCopyAdapter;
    private TextView combatDetailTv;
    private BaFangCircularIamge avatorIv;
    private TextView nameTv;
    private TextView attentTv;
    private SegmentControl segmentControl;
    /**
     * The last page received. It stays null until the first successful load, which is why
     * changeAttention returns early before then.
     */
    private UserIndexPage mUserIndexPage;

    private String nickName;

    private Context mContext;

    /**
     * Sent with every request and handed to each new adapter. It is null on segment 0 unless the
     * intent supplied a value.
     */
    private String lot = null;

    /**
     * The segment currently shown. The click listener compares against it so that tapping the
     * active segment does not reload.
     */
    private int mIndex = 0;

    private TextView viewRateTv, profitRateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);
        setContentView(R.layout.activity_copy_order_user_index);
        this.mContext = this;
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nick");
        lot = intent.getStringExtra("lot");
        // loadView must run first, because initRecyclerView and setListener use the views it looks
        // up, and it sets mIndex from lot.
        loadView();
        initRecyclerView();
        setListener();
        // Posted so the spinner starts and the first load begins after the view hierarchy is
        // attached, not inside onCreate itself.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                getData();
            }
        });
    }

    private void loadView() {
        combatDetailTv = getViewId(R.id.tv_combat_detail);
        refreshLayout = getViewId(R.id.swipe_refresh_layout);
        recyclerView = getViewId(R.id.recycler_view);

        nameTv = getViewId(R.id.tv_name);
        avatorIv = getViewId(R.id.iv_avatar);
        attentTv = getViewId(R.id.tv_attent);
        viewRateTv = getViewId(R.id.tv_winRate);
        profitRateTv = getViewId(R.id.tv_profitRate);
        segmentControl = getViewId(R.id.segment_control);

        // A lot passed in the intent opens segment 1 and keeps the intent's value until the user
        // taps a segment.
        if (lot != null) {
            segmentControl.setSelectedIndex(1);
            mIndex = 1;
        }

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // lot is assigned before the same-index check and before initRecyclerView, so the
                // new adapter and the request both carry the new filter.
                if (index == 0) {
                    lot = null;
                } else {
                    lot = "dczc";
                }
                if (mIndex == index) return;
                initRecyclerView();
                getData();
                mIndex = index;
            }
        });
    }

    /**
     * A fresh adapter is built each time because the lot is fixed at construction; the previous
     * adapter and its data are dropped.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCopyAdapter = new CopyOrderIndexAdapter(mContext, lot);
        recyclerView.setAdapter(mCopyAdapter);
    }

    private void setListener() {
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        attentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeAttention runs only when checkToLogin returns true.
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
        getService().getUserCopyIndex(userIndexHandler, nickName, lot);
    }

    private void changeAttention() {
        if (mUserIndexPage == null) {
            return;
        }
        // hasAttent "0" sends 1 and "1" sends 2; any other value sends no request.
        if (TextUtils.equals("0", mUserIndexPage.getHasAttent())) {
            getService().userAttention(attentionHandler, 1, nickName);
        } else if (TextUtils.equals("1", mUserIndexPage.getHasAttent())) {
            getService().userAttention(attentionHandler, 2, nickName);
        }
    }

    TransactionHandler attentionHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int requestId, int channelId, int businessId,
                                  Object retobj) {
            // Replies with a non-zero businessId are ignored, and the label stays as it was.
            if (businessId != 0) {
                return;
            }
            Log.d("handleMessage", "json:" + retobj.toString());
            ResponseBean responseBean = new Gson().fromJson(retobj.toString(), ResponseBean.class) ;
            // Only errCode "10000" flips the state. The cached page is updated instead of being
            // refetched, so the label and hasAttent stay in step for the next tap. For example,
            // "0" shows the followed label and stores "1".
            if(TextUtils.equals("10000", responseBean.getErrCode())){
                if(TextUtils.equals("1",mUserIndexPage.getHasAttent())){
                    setAttent(false);
                    mUserIndexPage.setHasAttent("0");
                }else if(TextUtils.equals("0",mUserIndexPage.getHasAttent())){
                    setAttent(true);
                    mUserIndexPage.setHasAttent("1");
                }
            }
        }

        @Override
        public void handleError(int requestId, int channelId, int businessId,
                                Object retobj) {
            Log.d("handleMessage", "handleError:json:" + retobj.toString());
        }

    };

    TransactionHandler userIndexHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int requestId, int channelId, int businessId, Object retobj) {
            if (businessId == 0) {
                UserIndexPage bean = new Gson().fromJson(retobj.toString(), UserIndexPage.class);
                Log.d("handleMessage", "json:" + retobj.toString());
                // Here errCode is compared as a number, unlike the string in the attention reply.
                // Any other code shows errMsg in a toast and leaves the views unchanged.
                if (bean.getErrCode() == 10000) {
                    updateData(bean);
                } else {
                    ToastManager.showShortToast(CopyOrderUserIndexActivity.this, bean.getErrMsg());
                }
            }
            // The spinner stops after every reply, including ones with a non-zero businessId.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void handleError(int requestId, int channelId, int businessId, Object retobj) {
            Log.d("handleMessage", "json:" + requestId + retobj.toString());
            // Errors only log and stop the spinner; the views keep the previous data.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    };

    private void updateData(UserIndexPage bean) {
        this.mUserIndexPage = bean;
        nameTv.setText(bean.getNickName());
        PicassoUtil.load(this, bean.getAvatar(), avatorIv);
        setAttent(TextUtils.equals("1", bean.getHasAttent()));
        parseCombatDetail(bean.getCombat(), combatDetailTv);

        // For example, winRate "62.5" shows as "62.5%", because "%%" is a literal percent sign.
        viewRateTv.setText(String.format("%s%%", bean.getWinRate()));
        profitRateTv.setText(String.format("%s%%", bean.getProfitRate()));

        mCopyAdapter.updateData(bean.getTodayCopySchemeList(),bean.getHistoryCopySchemeList());
    }

    /**
     * true shows the followed label on the unfollow background; false shows the follow label on
     * the follow background.
     */
    private void setAttent(boolean isAttent) {
        if (!isAttent) {
            attentTv.setText("关注");
            attentTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_copy_order_follow));
        } else {
            attentTv.setText("已关注");
            attentTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_copy_order_unfollow));
        }
    }

    /**
     * Renders the "|"-separated combat results as a row of icons.
     */
    private void parseCombatDetail(String origin, TextView combatDetailTv) {
        StringBuilder url = new StringBuilder();
        MyImageGetter myImageGetter = new MyImageGetter();
        // Each code becomes an img tag whose src is the code itself, and Html.fromHtml asks
        // MyImageGetter for each icon. For "1|0|9", three tags with src 1, 0 and 9 yield the
        // success, failure and unknown icons.
        if (TextUtils.isEmpty(origin)) {
            combatDetailTv.setText("");
            return;
        }
        if (origin.contains("|")) {
            // The bar is escaped because split takes a regex. A string of only separators splits
            // to an empty list and gives empty text.
            String[] split = origin.split("\\|");
            List<String> list = Arrays.asList(split);
            if (list.size() > 0) {
                for (String s : list) {
                    url.append(String.format("<img src='%s'/> ", s));
                }
            }
        } else {
            url.append(String.format("<img src='%s'/> ", origin));
        }
        Spanned mspanned = Html.fromHtml(url.toString(), myImageGetter, null);
        combatDetailTv.setText(mspanned);
    }

    /**
     * Maps a combat result code (1, 0, 9) to its icon.
     */
    private class MyImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable mDrawable = null;
            // Other codes, including the empty piece in "1||0", return null.
            if (TextUtils.equals("1", source)) {
                mDrawable = ContextCompat.getDrawable(LotteryApplication.getAppContext(), R.drawable.iv_copy_combat_success);
            } else if (TextUtils.equals("0", source)) {
                mDrawable = ContextCompat.getDrawable(LotteryApplication.getAppContext(), R.drawable.iv_copy_combat_failure);
            } else if (TextUtils.equals("9", source)) {
                mDrawable = ContextCompat.getDrawable(LotteryApplication.getAppContext(), R.drawable.iv_copy_combat_unknown);
            }
            // Bounds give each icon its 50 by 50 pixel size inside the text.
            if (mDrawable != null)
                mDrawable.setBounds(0, 0, 50, 50);
            return mDrawable;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

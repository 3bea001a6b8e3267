/*
 * Runs the red-packet screen. It loads the packet list from the application's shared
 * CaipiaoService, shows the list in a RecyclerView with a summary line, and uses the flag the
 * server returns to decide which of three views is visible: the grab image, the open image or the
 * result panel. Requests are sent from findView, from swipe-to-refresh, and from the grab dialog
 * once it is confirmed. Every reply or failure comes back to the single mHandler, which parses
 * list replies (type 111) and grab replies (type 222), and asks for the list again after each grab
 * reply. The progress dialog opened in onCreate is closed by whichever handler callback runs
 * first.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyRedAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.QRedBean;
import com.telsaren.lottery.bean.RedGetBean;
import com.telsaren.lottery.dialog.NewRedDialog;
import com.telsaren.lottery.dialog.ShowRedBagDialogs;
import com.telsaren.newlottery.util.CaipiaoService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包专区
 *
 */
public class RedZoneActivity extends SubBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout lin_redrecord;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout lin_exit;
    private TextView tv_redcount, tv_explain, tv_money, tv_yuan, tv_type;
    /**
     * Backing list for MyRedAdapter. The same list object is cleared and refilled on each list
     * reply.
     */
    List<RedGetBean.DataBean.ListBean> newlist = new ArrayList<>();
    private MyRedAdapter adapter;
    private RelativeLayout relativeLayout;
    private ImageView img_open, img;
    /**
     * Assigned in findView. The grab dialog callback and onRefresh both send requests through it,
     * so they rely on findView having run first.
     */
    private CaipiaoService mCaipiaoService;//接口;

    /**
     * Opens the progress dialog before any request has a reply. Both handler callbacks dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgressDialog();

    }

    @Override
    protected void loadViewLayout() {
        // Hides the shared title bar, because this layout provides its own exit control
        // (lin_exit).
        setTitleViewVisibility(false);
        setContentView(R.layout.activity_red_zone);
    }

    /**
     * Returns false and starts LoginActivity when the application has no login. Otherwise it
     * returns true and does nothing.
     */
    @Override
    public boolean checkToLogin() {
        if (!((LotteryApplication) getApplication()).getHasLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    protected void findView() {
        img = (ImageView) findViewById(R.id.img_red);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        TextView tv_redrecord = (TextView) findViewById(R.id.tv_redrecord);
        tv_redcount = (TextView) findViewById(R.id.tv_redcount);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        img_open = (ImageView) findViewById(R.id.img_open);
        lin_redrecord = (LinearLayout) findViewById(R.id.lin_redrecord);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        lin_exit = (LinearLayout) findViewById(R.id.lin_exit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
        tv_type = (TextView) findViewById(R.id.tv_type);
        recyclerView = (RecyclerView) findViewById(R.id.rv_redlist);
        // Swipe gestures call onRefresh on this activity.
        mRefreshLayout.setOnRefreshListener(this);
        lin_redrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RedZoneActivity.this, RedRecordDetailActivity.class);
                startActivity(intent);
            }
        });
        // Wraps the label in an HTML u tag so it appears underlined as a link.
        tv_redrecord.setText(Html.fromHtml("<u>" + "红包记录" + "</u>"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(RedZoneActivity.this, DividerItemDecoration.HORIZONTAL);
        // A fixed size tells RecyclerView that adapter changes do not resize the view itself.
        // Turning off nested scrolling leaves scrolling to the enclosing layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(RedZoneActivity.this, DividerItemDecoration.VERTICAL));



        mCaipiaoService = ((LotteryApplication) this.getApplication()).getCaipiaoService();
        // Sends the first list request. Its reply, or a failure, arrives in mHandler.
        mCaipiaoService.sendGetRed(mHandler);


    }

    /**
     * Clicks are wired with listeners in findView and initData, so this base-class hook stays
     * empty.
     */
    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void initData() {
        lin_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the grab image opens a confirmation dialog. On onSuccess the grab request is
        // sent and the dialog is closed; onFail does nothing here.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final NewRedDialog dialog = new NewRedDialog();
                dialog.show(getFragmentManager(), "ssss");
                // The listener is registered through a static setter on NewRedDialog after show()
                // has been called.
                NewRedDialog.setOnDialogListener(new NewRedDialog.OnDialogListener() {
                    @Override
                    public void onSuccess() {
                        mCaipiaoService.sendRedenvelopes(mHandler);
                        dialog.dismiss();

                    }

                    @Override
                    public void onFail() {

                    }
                });


            }
        });

    }


    /**
     * Shared reply handler for all requests on this screen. It stops the refresh spinner and
     * closes the progress dialog first, then acts only when arg2 is 0. Any other arg2 falls to
     * default and only stops the spinner.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int action, int type, int arg2, Object result) {
            mRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            switch (arg2) {
                case 0:
                    switch (type) {
                        // red packet list
                        case 111:
                            // The list reply is parsed into RedGetBean. This code expects data,
                            // list, explain and regInfo all to be present in the reply.
                            String Myredadata = result.toString();
                            Log.e("====我是获取红包===", new Gson().toJson(Myredadata));
                            Gson gson = new Gson();
                            final RedGetBean redGetBean = gson.fromJson(Myredadata, RedGetBean.class);
                            final List<RedGetBean.DataBean.ListBean> list = redGetBean.getData().getList();
                            String text = redGetBean.getData().getExplain();
                            // The explanation text uses "|" as a line separator, so "a|b" is shown
                            // on two lines.
                            tv_explain.setText(text.replace("|", "\n"));
                            newlist.clear();
                            newlist.addAll(list);
                            // A new adapter over newlist is created and attached on every list
                            // reply.
                            adapter = new MyRedAdapter(newlist);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            RedGetBean.DataBean.RegInfoBean bean = redGetBean.getData().getRegInfo();
                            bean.getRedAllCount();
                            // Builds the summary text. For example, a total of 20 and a user count
                            // of 5 produce "20个红包已领取5个".
                            String red = bean.getRedAllCount() + "个红包已领取" + bean.getUserCount() + "个";
                            tv_redcount.setText(red);
                            int statusCode = redGetBean.getData().getFlag();
                            // The flag picks which views are visible. 1 shows only the grab image.
                            // 10 shows only the open image. 11 shows the result panel with the
                            // sold-out text and hides the unit label. 12 shows the panel with this
                            // user's amount and the unit label. Any other value leaves visibility
                            // as it was.
                            switch (statusCode) {
                                case 1:
                                    relativeLayout.setVisibility(View.GONE);
                                    img.setVisibility(View.VISIBLE);
                                    img_open.setVisibility(View.GONE);
                                    break;
                                case 10:
                                    img_open.setVisibility(View.VISIBLE);
                                    relativeLayout.setVisibility(View.GONE);
                                    img.setVisibility(View.GONE);
                                    break;
                                case 11:
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    img.setVisibility(View.GONE);
                                    tv_yuan.setVisibility(View.GONE);
                                    tv_money.setText("派完啦!!");
                                    img_open.setVisibility(View.GONE);
                                    break;
                                case 12:
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    tv_money.setText(bean.getMyRedMoney() + "");
                                    tv_yuan.setVisibility(View.VISIBLE);
                                    img.setVisibility(View.GONE);
                                    img_open.setVisibility(View.GONE);
                                    break;

                            }
                            break;
                        // grab a red packet
                        case 222:
                            String redata = result.toString();
                            Log.e("======抢红包====", new Gson().toJson(redata));
                            Gson gson1 = new Gson();
                            // The grab reply is parsed into QRedBean, and the flag and regInfo are
                            // read from its data.
                            QRedBean qRedBean = gson1.fromJson(redata, QRedBean.class);
                            int abc = qRedBean.getData().getFlag();
                            QRedBean.DataBean.RegInfoBean beanMy = qRedBean.getData().getRegInfo();
                            // Flag 0 pops a dialog showing the amount won, and flag 11 pops the
                            // same dialog with the sold-out text. Other flags show nothing, but
                            // the list is still re-requested below.
                            switch (abc) {

                                case 0:
                                    ShowRedBagDialogs dialogs = new ShowRedBagDialogs(RedZoneActivity.this);
                                    dialogs.show();
                                    dialogs.setData(beanMy.getMyRedMoney() + "");
                                    break;
                                case 11:
                                    ShowRedBagDialogs dialogs11 = new ShowRedBagDialogs(RedZoneActivity.this);
                                    dialogs11.show();
                                    dialogs11.setData("派完啦!!");

                                    break;

                            }
                            // Reloads the list so the flag-driven views and the summary reflect
                            // the grab just made.
                            mCaipiaoService.sendGetRed(mHandler);

                            break;

                    }

                    break;
                default:
                    break;
            }
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void handleError(int action, int type, int arg2, Object result) {
            // On any request failure the spinner and progress dialog are cleared and a generic
            // retry toast is shown. No data on screen is changed.
            mRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            Toast.makeText(RedZoneActivity.this, "请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }

    };


    @Override
    public void onRefresh() {
        // A pull-to-refresh re-sends the list request. The spinner stops in whichever handler
        // callback answers.
        mCaipiaoService.sendGetRed(mHandler);
    }
}

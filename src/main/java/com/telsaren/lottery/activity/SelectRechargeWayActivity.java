/*
 * Lists the available recharge ways and sends the user on to the page that handles the chosen one.
 * initData shows the hidden list, then requests the ways from the server and makes the list
 * visible when the request ends, whether it succeeds or fails. A tap stores the item's
 * RechargeManager in currentRechargeManager, and jumpPayPage picks the page by its subtype.
 * Whatever that page returns is handed to the same manager in onActivityResult, after which this
 * screen closes. currentRechargeManager is the shared state that links the tap to the returned
 * result.
 */
package com.telsaren.lottery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.RechargeWayListAdapter;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.recharge.CaiJinCardRechargeManager;
import com.telsaren.newlottery.recharge.LianTongRechargeManager;
import com.telsaren.newlottery.recharge.PhoneCardRechargeManager;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.serializable.RechargeWayItemInfo;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;

import java.util.ArrayList;

/**
 * 充值方式选择界面
 *
 */
public class SelectRechargeWayActivity extends SubBaseActivity {

    /**
     * Request code for the 彩金卡 page; the other pay pages use 8000.
     */
    public static int caiJinCardRechagerRequestCode = 7000;

    /**
     * 传递充值方式时使用的key
     */
    public static String caiJinCardRechagerManager = "rechargeManager";

    private RechargeWayListAdapter adapter;
    private ListView listView;
    /**
     * Set on every list tap; onActivityResult hands the returned result to it.
     */
    private RechargeManager currentRechargeManager;
    View mFootView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.select_recharge_way_layout);
    }

    @Override
    protected void findView() {
        this.listView = (ListView) findViewById(R.id.listview);
        // 添加一个FootView
        mFootView = LayoutInflater.from(this).inflate(
                R.layout.select_recharge_way_layout_foot, null);
        // Passing false makes the footer not selectable, so taps on it do not reach the item
        // listener.
        listView.addFooterView(mFootView, null, false);

    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                RechargeWayItemInfo item = (RechargeWayItemInfo) parent
                        .getItemAtPosition(position);
                // The manager is stored before the jump because onActivityResult reads it when the
                // pay page returns.
                currentRechargeManager = item.rechargeManager;
                jumpPayPage(currentRechargeManager);
            }

        });
    }

    protected void jumpPayPage(RechargeManager payManager) {
        // A null manager only shows a toast and does not open a page.
        if (payManager != null) {
            // Checked in this order, and any manager that matches none of the three named types
            // goes to RechargeActivity.
            if (payManager instanceof PhoneCardRechargeManager) {
                gotoPhoneCardRecharge();
            } else if (payManager instanceof CaiJinCardRechargeManager) {
                goToCaiJinCardRecharge();
            } else if (payManager instanceof LianTongRechargeManager) {
                gotoLianTongRecharge();
            } else {
                jumpToNomalPayPage();
            }
        } else {
            String msg = "当前充值方式暂不可用";
            ToastManager.showLongToast(getBaseContext(), msg);
        }
    }

    /**
     * 初始化数据相关信息
     */
    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.recharge_way);
        adapter = new RechargeWayListAdapter(this);
        listView.setAdapter(adapter);
        // Kept invisible until the request ends, so an empty list is not shown while loading.
        listView.setVisibility(View.INVISIBLE);
        getData();
    }

    private void getData() {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // The status argument is ignored: any non-null reply is parsed.
                dismissProgressDialog();
                if (obj != null) {
                    // When parsing gives null, the adapter keeps its previous data but is still
                    // refreshed, and the list is shown.
                    ArrayList<RechargeWayItemInfo> rechargeWayItemInfo = RechargeWayItemInfo
                            .parse(SelectRechargeWayActivity.this, obj.toString());
                    if (rechargeWayItemInfo != null) {
                        adapter.setData(rechargeWayItemInfo);
                    }
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                // On error the list is shown with whatever the adapter already holds.
                listView.setVisibility(View.VISIBLE);
            }
        };
        showProgressDialog();
        // Asynchronous request with command code 1003 and no parameters; the reply arrives in the
        // handler above.
        getService().doCommonGetRequset(handler, (short) 1003, null);
    }

    @Override
    protected void onClickEvent(View v) {

    }


    //进入彩金卡充值页面
    private void goToCaiJinCardRecharge() {
        UserInfo user = LotteryApplication.getInstace().getUserInfo();

        // With no logged-in user nothing happens, and no message is shown.
        if (user != null) {
            if (user.isAllWanShan()) {
                Intent intent = new Intent(this, CaiJinCardPayActivity.class);
                // This page and the phone card page get the manager as an intent extra; the 联通 and
                // default pages read it from GlobalContainer.
                intent.putExtra("rechargeManager", currentRechargeManager);
                SelectRechargeWayActivity.this.startActivityForResult(intent, caiJinCardRechagerRequestCode);
            } else {
                showUncompletedAlertDialog("您还未完善资料，完善资料后才能用彩金卡充值");
            }
        }
    }

    private void gotoPhoneCardRecharge() {
        Intent intent = new Intent();
        intent.setClass(this, PhoneCardRechargeActivity.class);
        intent.putExtra("rechargeManager", currentRechargeManager);
        // The phone card, 联通 and default pages share request code 8000, and onActivityResult does
        // not tell them apart.
        SelectRechargeWayActivity.this.startActivityForResult(intent, 8000);

    }

    private void gotoLianTongRecharge() {
        Intent intent = new Intent();
        intent.setClass(this, LianTongRechargeActivity.class);
        // Stored under the same "rechargeManager" key that the extras use, but in GlobalContainer
        // rather than in the intent.
        GlobalContainer.getInstance().putParam("rechargeManager", currentRechargeManager);
        SelectRechargeWayActivity.this.startActivityForResult(intent, 8000);

    }

    private void jumpToNomalPayPage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        GlobalContainer.getInstance().putParam("rechargeManager", currentRechargeManager);
        SelectRechargeWayActivity.this.startActivityForResult(intent, 8000);
    }

    /**
     * 显示未完善资料的窗口
     *
     * @param message 提示内容
     */
    private void showUncompletedAlertDialog(String message) {
        // The confirm button opens UserInfoActivity; cancel has no listener and only closes the
        // dialog.
        DialogUtil.createDialog(this, -1, "提示", message, "去完善",
                "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(SelectRechargeWayActivity.this,
                        UserInfoActivity.class);
                SelectRechargeWayActivity.this.startActivity(intent);
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no chosen manager the result is dropped and the screen stays open; otherwise the
        // manager handles any request code and this screen finishes.
        if (currentRechargeManager != null) {
            currentRechargeManager.doResultBack(this, requestCode, resultCode, data);
            finish();
        }
    }


}

/*
 * Lets the user confirm the offline lottery shops offered for them. onCreate sets the layout and
 * tip text, and initRecyclerView wires a pull-down refresh list whose refresh calls getData.
 * getData fetches the shop list, replaces mDataList with the parsed entries, and reports back to
 * the refresh listener. Tapping a row marks it as selected in the adapter. The bottom button
 * stores a shop id and moves on to MainActivity.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.ChooseLotteryShopAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.ChooseLotteryShopItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择线下投注站
 */
public class SelectLotteryShopActivity extends BaseActivity {

    private TextView tv_tips;
    private FlsdListView listview;
    private TextView tv_bottom;
    private ChooseLotteryShopAdapter adapter;
    /**
     * Filled in place by getData; each successful refresh replaces its whole contents.
     */
    ArrayList<ChooseLotteryShopItem> mDataList = new ArrayList<ChooseLotteryShopItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lottery_shop);
        setCenterTitle(R.string.app_name);

        tv_tips = (TextView) findViewById(R.id.tv_tips);
        listview = (FlsdListView) findViewById(R.id.listview);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);

        // The tip text is fixed here and is not loaded from resources.
        tv_tips.setText("系统已为您优选匹配出以下线下投注站,确认同意后,以下投注站将为您提供服务。");

        // Must run after the views are bound, since it sets the adapter and listeners on them and
        // starts the first refresh.
        initRecyclerView();

        tv_bottom.setSelected(true);

    }

    /**
     * 获取服务器上投注站的数据
     */
    private void getData(final FlsdListView.OnLoadDataListener listener) {

        // Opened before the request; every path through the handler closes it.
        showProgressDialog();
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int index, int subIndex, int errorCode, Object object) {

                //获取返回的json
                if (errorCode == 0) {

                    // Cleared before parsing so a refresh replaces the old list rather than adding
                    // to it; if parsing then fails the list stays empty.
                    mDataList.clear();

                    try {
                        // The reply is expected as an object with the array under "caidian", which
                        // Gson maps to a list of ChooseLotteryShopItem through the TypeToken.
                        JSONArray jsonArray = new JSONObject(object.toString()).getJSONArray("caidian");
                        Type type = new TypeToken<ArrayList<ChooseLotteryShopItem>>() {
                        }.getType();
                        List<ChooseLotteryShopItem> list = new Gson().fromJson(jsonArray.toString(), type);
                        mDataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        // The adapter is still notified so the cleared list is shown before the
                        // error is reported.
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                        listener.onError(index);
                        return;
                    }


                } else {
                    dismissProgressDialog();
                    listener.onError(index);
                    return;
                }
                // Completion is reported only for errorCode 0 and a list that parsed; otherwise
                // the refresh ends through onError, which tells the user.
                listener.onComplete(true);
                dismissProgressDialog();
            }

            @Override
            public void handleError(int index, int subIndex, int errorCode, Object object) {
                dismissProgressDialog();
                listener.onError(index);
            }
        };

        // Asynchronous: the results arrive in the handler above.
        getService().doGetChooseLotteryShopData(handler);
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView() {

        // The adapter is built on mDataList, the list that getData refills before each
        // notifyDataSetChanged.
        adapter = new ChooseLotteryShopAdapter(this, mDataList);
        listview.setAdapter(adapter);
        listview.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The refresh listener passes itself as the load listener, so
                // OnDownRefreshListener must be a kind of OnLoadDataListener for this call to
                // compile.
                getData(this);
            }
        });
        listview.downRefresh();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions include header rows, so the header count is taken off: with one
                // header, tapping the first shop gives position 1 and selects index 0.
                adapter.setSelectPosition(i - listview.getHeaderViewsCount());
            }
        });

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shop id, then opens MainActivity and finishes this screen, so Back does
                // not return here.
                LotteryApplication.getInstace().setCaidianId("123");
                startActivity(new Intent(SelectLotteryShopActivity.this, MainActivity.class));
                finish();
            }
        });


    }


}

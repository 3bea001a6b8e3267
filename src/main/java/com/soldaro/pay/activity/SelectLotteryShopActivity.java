/*
 * Lists the outlets returned by the service and lets the user pick one before moving on to the
 * main screen. A pull-down refresh on the list calls getData. getData parses the reply's "caidian"
 * array with Gson into mDataList, which the adapter shares, and refreshes the adapter. Tapping a
 * row marks that position as selected in the adapter. The bottom button stores an outlet id on the
 * application object, starts MainActivity and closes this screen.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.ChooseLotteryShopItem;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.ChooseLotteryShopAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择为你服务的彩点
 */
public class SelectLotteryShopActivity extends BaseActivity {
    private TextView tv_tips,tv_bottom;
    private FlsdListView listview;


    /**
     * The adapter is given this exact list instance, so the list is cleared and refilled in place
     * and notifyDataSetChanged is enough. Assigning a new list to this field would leave the
     * adapter on the old one.
     */
    ArrayList<ChooseLotteryShopItem> mDataList = new ArrayList<>();
    private ChooseLotteryShopAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lottery_shop);
        setCenterTitle(R.string.app_name);
        tv_tips = (TextView) findViewById(com.telsaren.lottery.R.id.tv_tips);
        listview = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
        tv_bottom = (TextView) findViewById(com.telsaren.lottery.R.id.tv_bottom);
        tv_tips.setText("系统已为您优选匹配出以下线下投注站,确认同意后,以下投注站将为您提供服务。");
        initRecyclerView();
        tv_bottom.setSelected(true);
    }

    //获取数据
    private void getData(final FlsdListView.OnLoadDataListener listener){
        showProgressDialog();
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int type, int status, int arg, Object obj) {
                if(0==arg){
                    // The list is cleared before parsing, so a failed parse leaves it empty and
                    // the adapter refresh in the catch block shows no rows instead of stale ones.
                    mDataList.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // The response must carry a "caidian" key holding an array. If the key is
                        // missing, a JSONException is caught, the list stays empty and the error is reported.
                        JSONArray caidianarray = jsonObject.getJSONArray("caidian");
                        //使用TypeToken构建集合类型
                        Type listType = new TypeToken<ArrayList<ChooseLotteryShopItem>>() {}.getType();
                        //使用Gson，传递JSON字符串和目标类型，返回解析后的数据集合
                        List<ChooseLotteryShopItem> list = new Gson().fromJson(caidianarray.toString(), listType);
                        mDataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                        // The early return keeps onComplete from also being called after an error
                        // has been reported.
                        listener.onError(type);
                        return;
                    }
                } else {
                    dismissProgressDialog();
                    listener.onError(type);
                    return;
                }
                // The completion callback fires only for a zero arg value after a successful parse.
                listener.onComplete(true);
                dismissProgressDialog();
            }

            @Override
            public void handleError(int type, int status, int arg, Object obj) {
                dismissProgressDialog();
                listener.onError(type);
            }
        };
        getService().doGetChooseLotteryShopData(handler);
    }

    private void initRecyclerView() {
        adapter = new ChooseLotteryShopAdapter(this,mDataList);
        listview.setAdapter(adapter);
        listview.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The refresh listener passes itself as the load listener, so FlsdListView's
                // OnDownRefreshListener must also be an OnLoadDataListener; it then receives
                // onComplete or onError.
                getData(this);
            }
        });
        listview.downRefresh();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions count header views, so the header count is subtracted to get an
                // index into mDataList. With one header, tapping position 3 selects item 2.
                adapter.setSelectPosition(i - listview.getHeaderViewsCount());
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is stored before MainActivity starts, and finish() then removes this
                // screen so Back does not return to it.
                LotteryApplication.getInstace().setCaidianId("123");
                startActivity(new Intent(SelectLotteryShopActivity.this,MainActivity.class));
                finish();
            }
        });
    }
}

/*
 * Lists activity entries fetched from the server and opens the tapped one according to its type.
 * initView wires the item clicks, and initData attaches an adapter to an empty list before getData
 * requests the entries. The callback replaces the info field and hands the same list to the
 * adapter, so taps always index the latest data.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.Mylottery365ZhuanquAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.newlottery.data.ItemMylottery365Zhuanqu;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.util.ArrayList;

/**
 * 活动专区列表
 */
public class MyLottery365ZhuanquActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mylottery365_zhuanqu_activity);
            setCenterTitle(R.string.zhuanqu);
            initView();
            initData();
        }



        private ListView mListView;
        protected void initView() {
            mListView = (ListView) findViewById(R.id.listview);
            setTitleLeftButtonVisibility(true);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // position indexes info, which lines up with the adapter's rows because
                    // getData sets both from the same list.
                    ItemMylottery365Zhuanqu itemInfo= info.get(position);
                    Intent intent=null;
                    // For bbs items the url field carries a thread id, and the item opens in the
                    // forum detail screen with data_type 6.
                    if (itemInfo.getType().equals("bbs")){
                        intent=new Intent(MyLottery365ZhuanquActivity.this, BBSItemInfoDetailActivity.class);
                        intent.putExtra("tid",itemInfo.getUrl());
                        intent.putExtra("data_type",6);

                    }else if (itemInfo.getType().equals("wap")){
                        // Calls getCookieSecondTime on the application before the wap link is
                        // handed to an external viewer through ACTION_VIEW.
                        LotteryApplication app= LotteryApplication.getInstace();
                        app.getCookieSecondTime();
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String param="";
                        if (itemInfo.getUrl().contains("?")){
                            param=CaipiaoProtocal.VERS;
                        }else{
                            param=CaipiaoProtocal.VERS;
                        }
                        Uri content_url = Uri.parse(itemInfo.getUrl());
                        intent.setData(content_url);
                    }else if(itemInfo.getType().equals("embed")){
                        // embed items open inside HelpWebViewActivity with a fixed activity title.
                        intent=new Intent(MyLottery365ZhuanquActivity.this, HelpWebViewActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.cpbhuodong));
                        intent.putExtra("url", itemInfo.getUrl());
                    }

                   // Any other type leaves intent null, so the tap does nothing.
                   if (intent!=null){
                       startActivity(intent);
                   }

                }
            });
        }

    private Mylottery365ZhuanquAdapter adapter;
    private void initData() {
        // The adapter starts on an empty list so the ListView can show before the request returns.
        info=new ArrayList<ItemMylottery365Zhuanqu>();
        adapter = new Mylottery365ZhuanquAdapter(this, info);
        mListView.setAdapter(adapter);
        getData();
    }

        private ArrayList<ItemMylottery365Zhuanqu> info;
        public void getData(){

            TransactionHandler handler=new TransactionHandler() {
                @Override
                public void handleMessage(int msgwhat, int arg1, int arg2, Object obj) {
                    // The dialog closes first, so it goes away even when parsing fails.
                    dismissProgressDialog();
                    // msgwhat is not checked here. If parsing throws, info and the adapter keep
                    // their previous rows and a load-error toast is shown.
                    try {
                        info =BbsContentParser.parseHuodongJson(obj.toString());
                        adapter.setData(info);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showLongToast(MyLottery365ZhuanquActivity.this, getResources().getString(R.string.load_error));
                    }
                }

                @Override
                public void handleError(int msgwhat, int arg1, int arg2, Object obj) {
                    dismissProgressDialog();
                    // Shows the error code with the raw error object's text.
                    ToastManager.showLongToast(MyLottery365ZhuanquActivity.this,msgwhat+"  "+obj.toString());
                }
            };
            showProgressDialog();
            getService().getHuodongData(handler);

        }



}

/*
 * Shows a list of items fetched from the server and opens each one according to its type. initData
 * binds an empty list to the adapter and requests the data; the parsed response replaces the list
 * and the adapter redraws. A tap looks up the item by position in info and builds an Intent. "bbs"
 * opens a forum detail screen, "wap" sends a VIEW intent for the URL, "embed" opens an in-app web
 * view, and any other type does nothing.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldaro.newlottery.data.ItemMylottery365Zhuanqu;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.Mylottery365ZhuanquAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;

import java.util.ArrayList;

public class MyLottery365ZhuanquActivity extends BaseActivity {
	private ListView mListView;
	private Mylottery365ZhuanquAdapter adapter;
	/**
	 * Read by the click listener by position, so it is replaced together with the adapter's data
	 * to keep positions in step.
	 */
	private ArrayList<ItemMylottery365Zhuanqu> info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylottery365_zhuanqu_activity);
		setCenterTitle(R.string.zhuanqu);
		initView();
		initData();
	}

	private void initData() {
		info = new ArrayList<ItemMylottery365Zhuanqu>();
		// The adapter starts with an empty list, so the ListView is bound before any data arrives.
		adapter = new Mylottery365ZhuanquAdapter(this, info);
		mListView.setAdapter(adapter);
		getData();
	}

	protected void initView() {
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.listview);
		setTitleLeftButtonVisibility(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemMylottery365Zhuanqu adress = info.get(position);
				// Stays null for an unrecognised type, in which case no screen is started.
				Intent intent = null;
				if (adress.getType().equals("bbs")) {
					intent = new Intent(MyLottery365ZhuanquActivity.this,
							BBSItemInfoDetailActivity.class);
					intent.putExtra("tid", adress.getUrl());
					intent.putExtra("data_type", 6);
				} else if (adress.getType().equals("wap")) {
					LotteryApplication.getInstace().getCookieSecondTime();
					intent = new Intent();
					String uri = adress.getUrl();
					intent.setAction("android.intent.action.VIEW");
					if (uri.contains("?")) {
						uri += "&" + CaipiaoProtocal.VERS;
					} else {
						uri += "?" + CaipiaoProtocal.VERS;
					}
					Uri content_url = Uri.parse(adress.getUrl());
					intent.setData(content_url);
				} else if (adress.getType().equals("embed")) {
					intent = new Intent(MyLottery365ZhuanquActivity.this,
							HelpWebViewActivity.class);
					intent.putExtra("title",
							getResources().getString(R.string.cpbhuodong));
					intent.putExtra("url", adress.getUrl());

				}
				if (intent != null) {
					startActivity(intent);
				}

			}
		});

	}

	public void getData() {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				// Dismissed first so the dialog closes even if parsing throws.
				dismissProgressDialog();
				try {
					// If parsing or the adapter update throws, a load-error toast is shown; when
					// the parse itself fails, info and the adapter keep their previous contents.
					info = BbsContentParser.parseHuodongJson(obj.toString());
					adapter.setData(info);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					ToastManager.showLongToast(
							MyLottery365ZhuanquActivity.this,
							getResources().getString(R.string.load_error));
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				dismissProgressDialog();
				// Shows the error code and the string form of the error object.
				ToastManager.showLongToast(MyLottery365ZhuanquActivity.this,
						what + "  " + obj.toString());
			}
		};
		showProgressDialog();
		getService().getHuodongData(handler);
	}

}

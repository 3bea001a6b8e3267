/*
 * Shows a vertical list of images whose data arrives as a JSON array string in the "imgList"
 * intent extra. onCreate sets up the title bar, then binds an adapter to the shared imageList,
 * then fills that same list, so initView must run before initData or notifyDataSetChanged would
 * have no adapter.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldaro.pay.R;
import com.soldaro.pay.adapter.PiaoImgAdapter;
import com.soldaro.pay.bean.PiaoImageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PiaoGenActivity extends BaseActivity {

private PiaoImgAdapter adapter;

private List<PiaoImageBean> imageList = new ArrayList<PiaoImageBean>();

	private RecyclerView rvImgList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piao_gen);
		initTittle();
		initView();
		initData();

	}

	private void initView() {
		rvImgList = (RecyclerView)findViewById(com.telsaren.lottery.R.id.rv_list);
		rvImgList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new PiaoImgAdapter(this, imageList);
		rvImgList.setAdapter(adapter);
	}

	private void initData() {
		// Each array element is itself a string holding a JSON object, and only its "img" field is
		// kept. If parsing fails, the exception is printed, items added before the failure stay in
		// the list, and the adapter is not notified.
		String imgListJson = getIntent().getStringExtra("imgList");
		try {
			JSONArray jsonArray = new JSONArray(imgListJson);
			for(int i = 0; i < jsonArray.length(); i++) {
				String a = jsonArray.getString(i);
				a = a.trim();
				JSONObject  object = new JSONObject(a);

				PiaoImageBean bean = new PiaoImageBean();
				bean.setImg(object.optString("img"));
				imageList.add(bean);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTittle() {
		setCenterTitle("票样");
		setTitleLeftButtonVisibility(true);
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}

/*
 * Shows a list of ticket sample images passed in by the caller. onCreate sets the title bar, binds
 * a vertical RecyclerView to a PiaoImgAdapter over imageList, and then fills that list from the
 * "imgList" intent extra. initView must run before initData, because initData notifies the adapter
 * that initView creates.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.PiaoImgAdapter;
import com.telsaren.lottery.bean.PiaoImageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看图片
 */
public class PiaoGenActivity extends BaseActivity {
    private RecyclerView rvImgList;
    private PiaoImgAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView, and initData appends to it
     * afterwards.
     */
    private List<PiaoImageBean> imageList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piao_gen);
        initTittle();
        initView();
        initData();
    }

    private void initView() {
        rvImgList = (RecyclerView) findViewById(R.id.rv_list);
        rvImgList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PiaoImgAdapter(this, imageList);
        rvImgList.setAdapter(adapter);
    }

    private void initData() {
        // The extra is a JSON array whose elements are strings, each holding a JSON object with an
        // "img" field.
        String imgList = getIntent().getStringExtra("imgList");
        try {
            JSONArray jsonArray = new JSONArray(imgList);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is trimmed before it is parsed as its own JSON object.
                String trim = jsonArray.getString(i).trim();
                JSONObject jsonObject = new JSONObject(trim);
                PiaoImageBean bean = new PiaoImageBean();
                // optString yields an empty string when "img" is absent, so such an entry is still
                // added.
                bean.setImg(jsonObject.optString("img"));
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
        // The left title button simply closes this screen.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

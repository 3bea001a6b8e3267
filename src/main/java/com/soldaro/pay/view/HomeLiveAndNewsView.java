/*
 * Home screen block with four tappable entries and a list view found in its layout. Taps are
 * handled in onClick, keyed by view id. Three entries only show a short toast with their label.
 * The database entry shows a toast and then opens DatabaseWebActivity through the context saved in
 * the constructor.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.DatabaseWebActivity;
import com.soldaro.pay.adapter.BBSNewsContentListAdapter;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;

import java.util.List;

/**
 * 直播，资料库，彩讯
 */
public class HomeLiveAndNewsView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = HomeLiveAndNewsView.class.getSimpleName();

    private Context context;

    private View mView;


    private ListView mListView;
    private BBSNewsContentListAdapter mListAdapter;
    private MyAdapter mAdapter;

    public HomeLiveAndNewsView(Context context) {
        this(context, null);
    }

    public HomeLiveAndNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Saved before inflation so onClick can use it to show toasts and start activities.
        this.context = context;
        // With this view as root the layout is attached here, so the plain findViewById calls in
        // initView and initListener, made on this view, find its children.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_home_live_and_news_view, this);

        initView();
        initListener();
    }


    /**
     * listView
     */
    private void initView() {
        mListView = (ListView) findViewById(com.telsaren.lottery.R.id.list_view);
    }

    private void initListener() {
        findViewById(com.telsaren.lottery.R.id.ll_cai_xun_tou_tiao).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_zi_liao_ku).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_zhi_bo).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.fl_more).setOnClickListener(this);

    }

    /**
     * Ids other than the four registered in initListener match no case and have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.ll_cai_xun_tou_tiao:
                ToastManager.showShortToast(context, "彩讯头条");

                break;
            case com.telsaren.lottery.R.id.ll_zi_liao_ku:
                //goto database
                ToastManager.showShortToast(context, "资料库");
                // The toast is shown first and the activity started right after; the saved context
                // must be able to start activities.
                context.startActivity(new Intent(context, DatabaseWebActivity.class));
                break;
            case com.telsaren.lottery.R.id.ll_zhi_bo:
                ToastManager.showShortToast(context, "直播");
                break;
            case com.telsaren.lottery.R.id.fl_more:
                ToastManager.showShortToast(context, "查看更多");
                break;
        }
    }

    private void setData() {

    }

    private class MyAdapter extends BaseCommonAdapter {

        public MyAdapter(Context context, List list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, Object item, int position) {

        }
    }
}

/*
 * A home-screen block that inflates a live-and-news layout into itself, finds its list view and
 * turns four tappable areas into actions. Each tap shows a short toast with a label, and the
 * data-library area also opens DatabaseWebActivity. onClick uses the stored context for both the
 * toasts and the activity start.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.DatabaseWebActivity;
import com.telsaren.lottery.adapter.BBSNewsContentListAdapter;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.List;

public class HomeLiveAndNewsView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = HomeLiveAndNewsView.class.getSimpleName();
    private Context context;

    public HomeLiveAndNewsView(Context context) {
        this(context, null);
    }

    public HomeLiveAndNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this as the root, the layout is attached and this view is returned, so findViewById
        // on the view itself reaches the inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_home_live_and_news_view, this);
        initView();
        initListener();
    }

    private View mView;
    private ListView mListView;
    private BBSNewsContentListAdapter mListAdapter;
    private MyAdapter mAdapter;

    private void initView() {
        mListView = findViewById(R.id.list_view);
    }

    private void initListener() {
        findViewById(R.id.ll_cai_xun_tou_tiao).setOnClickListener(this);
        findViewById(R.id.ll_zi_liao_ku).setOnClickListener(this);
        findViewById(R.id.ll_zhi_bo).setOnClickListener(this);
        findViewById(R.id.fl_more).setOnClickListener(this);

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

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so the cases must match the ids registered in initListener; an
        // id with no case does nothing.
        switch (v.getId()) {
            case R.id.fl_more:
                ToastManager.showShortToast(context, "查看更多");
                break;
            case R.id.ll_cai_xun_tou_tiao:
                ToastManager.showShortToast(context, "彩讯头条");
                break;
            case R.id.ll_zhi_bo:
                ToastManager.showShortToast(context, "直播");
                break;
            case R.id.ll_zi_liao_ku:
                ToastManager.showShortToast(context, "资料库");
                // The toast is shown first, then the activity is started from the stored context.
                context.startActivity(new Intent(context, DatabaseWebActivity.class));
                break;
        }
    }
}

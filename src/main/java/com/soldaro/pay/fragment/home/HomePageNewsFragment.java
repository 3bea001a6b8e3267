/*
 * Shows home-page news in a vertical RecyclerView backed by HomePageNewsAdapter. initView creates
 * the adapter and layout manager. The host then pushes the flash-picture pages through setNewsData
 * and lottery info through setLotteryInfo, and both calls need initView to have run first.
 */
package com.soldaro.pay.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.fragment.adapter.HomePageNewsAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 首页新闻 Fragment
 * </pre>
 */
public class HomePageNewsFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private HomePageNewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_home_page_news;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        adapter = new HomePageNewsAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    /**
     * 新闻数据源
     *
     * @param flashList 头部滚动闪屏的数据
     */
    public void setNewsData(List<List<HomePageNewEntity.NewsFlashPicBean>> flashList) {

        // Any exception while handing the pages to the adapter is printed and dropped, including
        // the one from a null adapter before initView, so the view keeps its previous content.
        try {
            adapter.setNewData(flashList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public RecyclerView getMRecyclerView() {
        return recyclerView;
    }

    /**
     * 设置彩票信息数据
     *
     * @param list 数据源
     */
    public void setLotteryInfo(List<LotteryInfo> list) {

        // Unlike setNewsData, this call has no catch, so calling it before initView throws.
        adapter.setLotteryList(list);
    }


}

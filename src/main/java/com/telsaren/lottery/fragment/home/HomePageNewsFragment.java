/*
 * Home-page news tab: a vertical RecyclerView backed by one HomePageNewsAdapter, into which the
 * host pushes news-flash picture groups and lottery info. Both setters call the adapter directly,
 * so initView must have run first.
 */
package com.telsaren.lottery.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.adapter.HomePageNewsAdapter;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.serializable.LotteryInfo;

import java.util.List;

public class HomePageNewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private HomePageNewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page_news;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        adapter = new HomePageNewsAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
    }


    /**
     * Each inner list is one group of news-flash items; any exception the adapter throws while
     * taking them is printed and swallowed.
     */
    public void setNewsData(List<List<HomePageNewEntity.NewsFlashPicBean>> newsFlashPic) {
        try {
            adapter.setNewData(newsFlashPic);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public RecyclerView getMRecyclerView() {
        return recyclerView;
    }

    /**
     * Unlike setNewsData, this call does not catch exceptions.
     */
    public void setLotteryInfo(List<LotteryInfo> lotteryInfo) {
       adapter.setLotteryList(lotteryInfo);
    }

}

/*
 * Shows the copy-order hall as a list with four sort tabs: by win rate, profit rate, amount and
 * popularity. initView binds the views, gives the list an adapter holding an empty list, builds
 * the tab titles and installs the tab listener. The host later passes four bean lists to
 * bottomListData. That method turns each list into HomePageNewLotteryEntity rows through
 * getLotteryList and setLotteryEntity, keeps the four results in fields and shows the one for
 * selectIndex. Tab clicks reuse the stored lists, and both paths show or hide the empty-state
 * image from the adapter's current list.
 */
package com.soldaro.pay.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.soldaro.newlottery.data.TabEntity;
import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.serializable.HomePageNewLotteryEntity;
import com.soldaro.pay.activity.HomePageNew1LotteryAdapter;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.view.HomePageNewScrollView;
import com.soldaro.pay.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.R;

/**
 * <pre>
 *     desc   : 首页跟单大厅
 * </pre>
 */
public class HomePageCopySheetFragment extends BaseFragment {

    /**
     * Returned by getHomePageNewScrollView; null until initView has run.
     */
    private HomePageNewScrollView scrollView;
    /**
     * Returned by getMy_listView; null until initView has run.
     */
    private MyListView my_listView;

    private CommonTabLayout tab_layout;
    private ImageView ivEmpty;//无数据提示

    /**
     * 当前选中的 tab 下标
     */
    private int selectIndex = 0;

    //跟单大厅下方listview数据
    private List<HomePageNewLotteryEntity> winnings;
    /**
     * With winnings, these hold the converted rows for tabs 0 to 3 in that order (win rate, profit
     * rate, amount, popularity). Each is null until bottomListData first runs, and each later call
     * replaces the lists rather than merging into them.
     */
    private List<HomePageNewLotteryEntity> profits;
    private List<HomePageNewLotteryEntity> costs;
    private List<HomePageNewLotteryEntity> copySums;
    /**
     * A single adapter instance for the whole fragment; switching tabs or receiving new data only
     * swaps its contents through addAllAfterClear.
     */
    private HomePageNew1LotteryAdapter lotteryAdapter;

    //按照胜率、盈利率、金额、人气
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_home_page_copy_sheet;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The adapter is attached before initListeners runs, so the tab listener never meets a
        // null adapter.
        scrollView = (HomePageNewScrollView) view.findViewById(R.id.scrollView);
        my_listView = (MyListView) view.findViewById(com.telsaren.lottery.R.id.my_listView);
        tab_layout = (CommonTabLayout) view.findViewById(com.telsaren.lottery.R.id.tab_layout);
        ivEmpty = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_no_data_bg);

        // Starts empty so the list has an adapter before any data arrives from bottomListData.
        lotteryAdapter = new HomePageNew1LotteryAdapter(getActivity(), new ArrayList<HomePageNewLotteryEntity>());
        my_listView.setAdapter(lotteryAdapter);

        // 获取跟单大厅tablayout的数据源
        initLotteryTabLayoutData();
        // 设置各种监听
        initListeners();
    }

    /**
     * 设置各种监听
     */
    private void initListeners() {

        //跟单大厅下面tab切换监听
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Remembered so that a later bottomListData call redraws the tab the user is
                // looking at, not always the first one.
                selectIndex = position;

                // Positions follow the order of the titles array in initLotteryTabLayoutData, so
                // tab 1 shows profits and tab 3 shows copySums.
                switch (position) {
                    case 0://按胜率
                        // If bottomListData has not yet been called, the list is null and the
                        // adapter keeps what it already shows. Before any data arrives, that is
                        // the empty list from initView, so the empty image appears below.
                        if (winnings != null) {
                            lotteryAdapter.addAllAfterClear(winnings);
                        }
                        break;
                    case 1://按盈利率
                        if (profits != null) {
                            lotteryAdapter.addAllAfterClear(profits);
                        }
                        break;
                    case 2://按金额
                        if (costs != null) {
                            lotteryAdapter.addAllAfterClear(costs);
                        }
                        break;
                    case 3://按人气
                        if (copySums != null) {
                            lotteryAdapter.addAllAfterClear(copySums);
                        }
                        break;
                }

                // Visibility is decided from what the adapter now holds, not from the field just
                // used. For example, an empty profits list on tab 1 leaves the adapter list empty
                // and shows ivEmpty.
                if (lotteryAdapter.getList() == null || lotteryAdapter.getList().isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                }else {
                    ivEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public HomePageNewScrollView getHomePageNewScrollView() {
        return scrollView;
    }

    public MyListView getMy_listView() {
        return my_listView;
    }



    //跟单大厅tablayout的标题数据源
    private void initLotteryTabLayoutData() {

        // The order of these titles fixes the position numbers used in both switch statements;
        // reorder all three together.
        String[] titles = {"按胜率", "按盈利率", "按金额", "按人气"};

        for (String title : titles) {
            mTabEntities.add(new TabEntity(title));
        }

        tab_layout.setTabData(mTabEntities);
    }

    /**
     * 底部ListView的数据源
     *
     * @param mListWin  胜率
     * @param mListProf 盈利率
     * @param mListCost 金额
     * @param mListCopy 人气
     */
    public void bottomListData(List<HomePageNewEntity.WinningBean> mListWin, List<HomePageNewEntity.ProfitBean> mListProf, List<HomePageNewEntity.CostBean> mListCost, List<HomePageNewEntity.CopySumBean> mListCopy) {

        //按胜率
        winnings = this.getLotteryList(mListWin);
        //按盈利率
        profits = this.getLotteryList(mListProf);
        //按金额
        costs = this.getLotteryList(mListCost);
        //按人气
        copySums = this.getLotteryList(mListCopy);

        // Only the list for the current tab is pushed to the adapter. For example, with
        // selectIndex 2 the costs rows are shown, and the other three wait in their fields until
        // their tab is tapped.
        switch (selectIndex) {
            case 0:
                if (mListWin.isEmpty()){
                    ivEmpty.setVisibility(View.VISIBLE);
                }else {
                    ivEmpty.setVisibility(View.GONE);
                }
                lotteryAdapter.addAllAfterClear(winnings);
                break;
            case 1:
                lotteryAdapter.addAllAfterClear(profits);
                break;
            case 2:
                lotteryAdapter.addAllAfterClear(costs);
                break;
            case 3:
                lotteryAdapter.addAllAfterClear(copySums);
                break;
        }

        // The final visibility comes from the adapter's list, whichever branch ran above.
        if (lotteryAdapter.getList() == null || lotteryAdapter.getList().isEmpty()) {
            ivEmpty.setVisibility(View.VISIBLE);
        }else {
            ivEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 获得底部ListView的数据
     *
     * @param list 大厅的底部数据
     * @param <T>  任意实体
     * @return 底部数据
     */
    private <T> List<HomePageNewLotteryEntity> getLotteryList(List<T> list) {

        //跟单大厅底部listview的数据，4个tab的数据源需要单独设置
        List<HomePageNewLotteryEntity> lotteryEntityList = new ArrayList<>();

        // Rows come out in the same order as the input. Elements of any other class match no
        // branch and are dropped, and the list must not be null because size() is called on it.
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);

            // T is erased at runtime, so each element's concrete bean type is found with
            // instanceof and cast before its getters can be called.
            if (t instanceof HomePageNewEntity.WinningBean) {//按胜率
                HomePageNewEntity.WinningBean winningBean = (HomePageNewEntity.WinningBean) t;

                // The fourteen getter results are passed in the same order as setLotteryEntity's
                // parameters.
                this.setLotteryEntity(lotteryEntityList,
                        winningBean.getCommission(),
                        winningBean.getCopPeople(),
                        winningBean.getCopyCost(),
                        winningBean.getGrade(),
                        winningBean.getImg(),
                        winningBean.getNick(),
                        winningBean.getNickName(),
                        winningBean.getPlayName(),
                        winningBean.getProfit(),
                        winningBean.getSchemeID(),
                        winningBean.getSingleMoney(),
                        winningBean.getSumMoney(),
                        winningBean.getTime(),
                        winningBean.getWinning());

            } else if (t instanceof HomePageNewEntity.ProfitBean) {//按盈利率
                HomePageNewEntity.ProfitBean profitBean = (HomePageNewEntity.ProfitBean) t;

                this.setLotteryEntity(lotteryEntityList,
                        profitBean.getCommission(),
                        profitBean.getCopPeople(),
                        profitBean.getCopyCost(),
                        profitBean.getGrade(),
                        profitBean.getImg(),
                        profitBean.getNick(),
                        profitBean.getNickName(),
                        profitBean.getPlayName(),
                        profitBean.getProfit(),
                        profitBean.getSchemeID(),
                        profitBean.getSingleMoney(),
                        profitBean.getSumMoney(),
                        profitBean.getTime(),
                        profitBean.getWinning());
            } else if (t instanceof HomePageNewEntity.CostBean) {//按金额
                HomePageNewEntity.CostBean costBean = (HomePageNewEntity.CostBean) t;

                this.setLotteryEntity(lotteryEntityList,
                        costBean.getCommission(),
                        costBean.getCopPeople(),
                        costBean.getCopyCost(),
                        costBean.getGrade(),
                        costBean.getImg(),
                        costBean.getNick(),
                        costBean.getNickName(),
                        costBean.getPlayName(),
                        costBean.getProfit(),
                        costBean.getSchemeID(),
                        costBean.getSingleMoney(),
                        costBean.getSumMoney(),
                        costBean.getTime(),
                        costBean.getWinning());
            } else if (t instanceof HomePageNewEntity.CopySumBean) {//按人气
                HomePageNewEntity.CopySumBean copySumBean = (HomePageNewEntity.CopySumBean) t;

                this.setLotteryEntity(lotteryEntityList,
                        copySumBean.getCommission(),
                        copySumBean.getCopPeople(),
                        copySumBean.getCopyCost(),
                        copySumBean.getGrade(),
                        copySumBean.getImg(),
                        copySumBean.getNick(),
                        copySumBean.getNickName(),
                        copySumBean.getPlayName(),
                        copySumBean.getProfit(),
                        copySumBean.getSchemeID(),
                        copySumBean.getSingleMoney(),
                        copySumBean.getSumMoney(),
                        copySumBean.getTime(),
                        copySumBean.getWinning());
            }
        }

        return lotteryEntityList;
    }

    /**
     * All fourteen values are Strings, so two swapped arguments at a call site still compile and
     * silently fill the wrong fields. Keep the four call sites in getLotteryList in step with this
     * parameter order.
     */
    private void setLotteryEntity(List<HomePageNewLotteryEntity> lotteryEntityList,
                                  String commission, //提成
                                  String copPeople, //跟单人数
                                  String copyCost,
                                  String grade,//等级
                                  String img, //用户头像
                                  String nick,
                                  String nickName,
                                  String playName, //彩种名称
                                  String profit, //盈利率
                                  String schemeID,
                                  String singleMoney,
                                  String sumMoney,//sumMoney: 总金额
                                  String time,//time: 时间
                                  String winning//winning: 中奖率
    ) {

        HomePageNewLotteryEntity lotteryEntity = new HomePageNewLotteryEntity();
        lotteryEntity.setCommission(commission);
        lotteryEntity.setCopPeople(copPeople);
        lotteryEntity.setCopyCost(copyCost);
        lotteryEntity.setGrade(grade);
        lotteryEntity.setImg(img);
        lotteryEntity.setNick(nick);
        lotteryEntity.setNickName(nickName);
        lotteryEntity.setPlayName(playName);
        lotteryEntity.setProfit(profit);

        lotteryEntity.setSchemeID(schemeID);
        lotteryEntity.setSingleMoney(singleMoney);
        lotteryEntity.setSumMoney(sumMoney);
        lotteryEntity.setTime(time);
        lotteryEntity.setWinning(winning);

        // The new entity is appended to the caller's list, which is how getLotteryList builds its
        // result one element at a time.
        lotteryEntityList.add(lotteryEntity);
    }

}

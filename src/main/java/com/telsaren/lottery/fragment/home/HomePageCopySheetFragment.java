/*
 * Shows the copy-sheet ranking on the home page, with four tabs that switch the list between win
 * rate, profit rate, amount and popularity. The host passes all four rankings at once through
 * bottomListData. That method converts each bean type into the shared HomePageNewLotteryEntity
 * through getLotteryList and setLotteryEntity, and caches the results in four fields. The tab
 * listener and bottomListData both use selectIndex to pick which cached list goes into the single
 * adapter, and both then set the empty image from what the adapter holds. initView must run before
 * bottomListData, because it creates the adapter and finds the views that method uses.
 */
package com.telsaren.lottery.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.HomePageNew1LotteryAdapter;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.view.HomePageNewScrollView;
import com.telsaren.lottery.view.MyListView;
import com.telsaren.newlottery.data.TabEntity;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.serializable.HomePageNewLotteryEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页---跟单榜
 */
public class HomePageCopySheetFragment extends BaseFragment {

    private MyListView my_listView;//投注列表
    private CommonTabLayout tab_layout;//投注排序
    /**
     * Empty-state image, shown whenever the adapter holds no rows after a tab switch or a data
     * update.
     */
    private ImageView ivEmpty;

    private HomePageNewScrollView scrollView;


    /**
     * Cached ranking for each tab, filled by bottomListData and null until its first call, which
     * is why the tab listener checks each one for null. Tab 0 reads this list, 1 profits, 2 costs
     * and 3 copySums.
     */
    private List<HomePageNewLotteryEntity> winnings;
    private List<HomePageNewLotteryEntity> profits;
    private List<HomePageNewLotteryEntity> costs;
    private List<HomePageNewLotteryEntity> copySums;

    /**
     * Tab descriptors built by initLotteryTabLayoutData; their order fixes the positions the
     * switch statements expect.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Selected tab position, 0 to 3, starting at the first tab; it lets a later bottomListData
     * call refill the adapter with the ranking the user is viewing.
     */
    private int selectIndex = 0;

    private HomePageNew1LotteryAdapter lotteryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page_copy_sheet;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        scrollView = (HomePageNewScrollView) rootView.findViewById(R.id.scrollView);
        my_listView = (MyListView) rootView.findViewById(R.id.my_listView);
        tab_layout = (CommonTabLayout) rootView.findViewById(R.id.tab_layout);
        ivEmpty = (ImageView) rootView.findViewById(R.id.iv_no_data_bg);

        // One adapter, starting empty, serves every tab; only its contents are swapped through
        // addAllAfterClear.
        lotteryAdapter = new HomePageNew1LotteryAdapter(getActivity(), new ArrayList());
        my_listView.setAdapter(lotteryAdapter);

        initLotteryTabLayoutData();

        initListeners();
    }

    /**
     * 设置监听器
     */
    private void initListeners() {
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Remember the tab so that a later bottomListData call refills this same ranking.
                selectIndex = position;
                switch (position) {
                    case 0://按胜率
                        // Before the first bottomListData call all four lists are null, so the
                        // adapter keeps its current rows. At that point those rows are still
                        // empty, so the empty image shows.
                        if (winnings != null)
                            lotteryAdapter.addAllAfterClear(winnings);
                        break;
                    case 1://按盈利率
                        if (profits != null)
                            lotteryAdapter.addAllAfterClear(profits);
                        break;
                    case 2://按金额
                        if (costs != null)
                            lotteryAdapter.addAllAfterClear(costs);
                        break;
                    case 3://按人气
                        if (copySums != null)
                            lotteryAdapter.addAllAfterClear(copySums);
                        break;
                }
                // The empty image follows what the adapter now holds rather than the chosen list,
                // so it is still right when a null list was skipped.
                if (lotteryAdapter.getList() == null || lotteryAdapter.getList().isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Returns the scroll view found in initView; null before initView has run.
     */
    public HomePageNewScrollView getHomePageNewScrollView() {
        return scrollView;
    }

    public MyListView getMy_listView() {
        return my_listView;
    }

    private void initLotteryTabLayoutData() {
        // This order must match the case numbers in the tab listener and in bottomListData: 0 win
        // rate, 1 profit rate, 2 amount, 3 popularity.
        String[] mTitles = {"按胜率", "按盈利率", "按金额", "按人气"};
        for (String mTitle : mTitles) {
            // Appends to the field list, so each further call would add four more tabs.
            mTabEntities.add(new TabEntity(mTitle));
        }
        tab_layout.setTabData(mTabEntities);
    }

    /**
     * 设置MyListView数据
     * 按胜率，按盈利率，按金额，按人气
     */
    public void bottomListData(List<HomePageNewEntity.WinningBean> winningList,
                               List<HomePageNewEntity.ProfitBean> profitList,
                               List<HomePageNewEntity.CostBean> costList,
                               List<HomePageNewEntity.CopySumBean> copySumList) {

        // All four rankings are converted and cached up front, so later tab switches need no new
        // data from the host.
        winnings = getLotteryList(winningList);
        profits = getLotteryList(profitList);
        costs = getLotteryList(costList);
        copySums = getLotteryList(copySumList);

        // Only the selected ranking is shown. For example, with selectIndex 2 the costs list fills
        // the adapter while the other three stay cached in their fields.
        switch (selectIndex) {
            case 0://按胜率
                if (winningList == null || winningList.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.GONE);
                }
                lotteryAdapter.addAllAfterClear(winnings);
                break;
            case 1://按盈利率
                lotteryAdapter.addAllAfterClear(profits);
                break;
            case 2://按金额
                lotteryAdapter.addAllAfterClear(costs);
                break;
            case 3://按人气
                lotteryAdapter.addAllAfterClear(copySums);
                break;
        }

        // This check runs after every case and sets the empty image from the adapter's final
        // contents, overriding the earlier setting in case 0.
        if (lotteryAdapter.getList() == null || lotteryAdapter.getList().isEmpty()) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens any of the four bean lists into HomePageNewLotteryEntity rows, keeping input order.
     * Each element's class is tested with instanceof because T is erased at run time. An element
     * matching none of the four bean classes adds no row, and an empty list gives an empty result.
     * The list must not be null, since size() is called on it.
     */
    private <T> List<HomePageNewLotteryEntity> getLotteryList(List<T> list) {
        List<HomePageNewLotteryEntity> datas = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            String commission;
            String copPeople;
            String copyCost;
            String grade;
            String img;
            String nick;
            String nickName;
            String playName;
            String profit;
            String schemeID;
            String singleMoney;
            String sumMoney;
            String time;
            String winning;
            // All four bean types offer the same fourteen getters but share no supertype shown
            // here, so each branch casts and reads them on its own before passing them to
            // setLotteryEntity.
            if (object instanceof HomePageNewEntity.WinningBean) {
                commission = ((HomePageNewEntity.WinningBean) list.get(i)).getCommission();
                copPeople = ((HomePageNewEntity.WinningBean) list.get(i)).getCopPeople();
                copyCost = ((HomePageNewEntity.WinningBean) list.get(i)).getCopyCost();
                grade = ((HomePageNewEntity.WinningBean) list.get(i)).getGrade();
                img = ((HomePageNewEntity.WinningBean) list.get(i)).getImg();
                nick = ((HomePageNewEntity.WinningBean) list.get(i)).getNick();
                nickName = ((HomePageNewEntity.WinningBean) list.get(i)).getNickName();
                playName = ((HomePageNewEntity.WinningBean) list.get(i)).getPlayName();
                profit = ((HomePageNewEntity.WinningBean) list.get(i)).getProfit();
                schemeID = ((HomePageNewEntity.WinningBean) list.get(i)).getSchemeID();
                singleMoney = ((HomePageNewEntity.WinningBean) list.get(i)).getSingleMoney();
                sumMoney = ((HomePageNewEntity.WinningBean) list.get(i)).getSumMoney();
                time = ((HomePageNewEntity.WinningBean) list.get(i)).getTime();
                winning = ((HomePageNewEntity.WinningBean) list.get(i)).getWinning();
                setLotteryEntity(datas,commission,copPeople,copyCost,grade,img,nick,nickName,playName,profit
                    ,schemeID,singleMoney,sumMoney,time,winning);

            } else if (object instanceof HomePageNewEntity.ProfitBean) {
                commission = ((HomePageNewEntity.ProfitBean) list.get(i)).getCommission();
                copPeople = ((HomePageNewEntity.ProfitBean) list.get(i)).getCopPeople();
                copyCost = ((HomePageNewEntity.ProfitBean) list.get(i)).getCopyCost();
                grade = ((HomePageNewEntity.ProfitBean) list.get(i)).getGrade();
                img = ((HomePageNewEntity.ProfitBean) list.get(i)).getImg();
                nick = ((HomePageNewEntity.ProfitBean) list.get(i)).getNick();
                nickName = ((HomePageNewEntity.ProfitBean) list.get(i)).getNickName();
                playName = ((HomePageNewEntity.ProfitBean) list.get(i)).getPlayName();
                profit = ((HomePageNewEntity.ProfitBean) list.get(i)).getProfit();
                schemeID = ((HomePageNewEntity.ProfitBean) list.get(i)).getSchemeID();
                singleMoney = ((HomePageNewEntity.ProfitBean) list.get(i)).getSingleMoney();
                sumMoney = ((HomePageNewEntity.ProfitBean) list.get(i)).getSumMoney();
                time = ((HomePageNewEntity.ProfitBean) list.get(i)).getTime();
                winning = ((HomePageNewEntity.ProfitBean) list.get(i)).getWinning();
                setLotteryEntity(datas,commission,copPeople,copyCost,grade,img,nick,nickName,playName,profit
                        ,schemeID,singleMoney,sumMoney,time,winning);

            } else if (object instanceof HomePageNewEntity.CostBean) {
                commission = ((HomePageNewEntity.CostBean) list.get(i)).getCommission();
                copPeople = ((HomePageNewEntity.CostBean) list.get(i)).getCopPeople();
                copyCost = ((HomePageNewEntity.CostBean) list.get(i)).getCopyCost();
                grade = ((HomePageNewEntity.CostBean) list.get(i)).getGrade();
                img = ((HomePageNewEntity.CostBean) list.get(i)).getImg();
                nick = ((HomePageNewEntity.CostBean) list.get(i)).getNick();
                nickName = ((HomePageNewEntity.CostBean) list.get(i)).getNickName();
                playName = ((HomePageNewEntity.CostBean) list.get(i)).getPlayName();
                profit = ((HomePageNewEntity.CostBean) list.get(i)).getProfit();
                schemeID = ((HomePageNewEntity.CostBean) list.get(i)).getSchemeID();
                singleMoney = ((HomePageNewEntity.CostBean) list.get(i)).getSingleMoney();
                sumMoney = ((HomePageNewEntity.CostBean) list.get(i)).getSumMoney();
                time = ((HomePageNewEntity.CostBean) list.get(i)).getTime();
                winning = ((HomePageNewEntity.CostBean) list.get(i)).getWinning();
                setLotteryEntity(datas,commission,copPeople,copyCost,grade,img,nick,nickName,playName,profit
                        ,schemeID,singleMoney,sumMoney,time,winning);
            } else if (object instanceof HomePageNewEntity.CopySumBean) {
                commission = ((HomePageNewEntity.CopySumBean) list.get(i)).getCommission();
                copPeople = ((HomePageNewEntity.CopySumBean) list.get(i)).getCopPeople();
                copyCost = ((HomePageNewEntity.CopySumBean) list.get(i)).getCopyCost();
                grade = ((HomePageNewEntity.CopySumBean) list.get(i)).getGrade();
                img = ((HomePageNewEntity.CopySumBean) list.get(i)).getImg();
                nick = ((HomePageNewEntity.CopySumBean) list.get(i)).getNick();
                nickName = ((HomePageNewEntity.CopySumBean) list.get(i)).getNickName();
                playName = ((HomePageNewEntity.CopySumBean) list.get(i)).getPlayName();
                profit = ((HomePageNewEntity.CopySumBean) list.get(i)).getProfit();
                schemeID = ((HomePageNewEntity.CopySumBean) list.get(i)).getSchemeID();
                singleMoney = ((HomePageNewEntity.CopySumBean) list.get(i)).getSingleMoney();
                sumMoney = ((HomePageNewEntity.CopySumBean) list.get(i)).getSumMoney();
                time = ((HomePageNewEntity.CopySumBean) list.get(i)).getTime();
                winning = ((HomePageNewEntity.CopySumBean) list.get(i)).getWinning();
                setLotteryEntity(datas,commission,copPeople,copyCost,grade,img,nick,nickName,playName,profit
                        ,schemeID,singleMoney,sumMoney,time,winning);
            }
        }
        return datas;
    }

    /**
     * Copies the fourteen values one-to-one into a new entity and appends it to datas, which the
     * caller owns and returns.
     */
    private void setLotteryEntity(List<HomePageNewLotteryEntity> datas, String commission,
                                  String copPeople, String copyCost, String grade, String img,
                                  String nick, String nickName, String playName, String profit,
                                  String schemeID, String singleMoney, String sumMoney, String time,
                                  String winning) {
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

        datas.add(lotteryEntity);
    }


}

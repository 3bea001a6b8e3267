/*
 * Builds a league browser. When the view is created it asks the CaipiaoService for league data.
 * The reply, handled in mHandler, fills newleague with one entry per league in reply order, and
 * fills Lists with a header per area followed by that area's leagues. One Date_ListFragment per
 * league then goes into the ViewPager, with the TabLayout bound to it, so page index i matches
 * newleague index i. The search icon opens a bottom dialog that shows Lists in a four-column grid;
 * tapping a league looks up its name in newleague and moves the pager to that index.
 */
package com.soldaro.pay.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.adapter.MyFragmentItemAdapter;
import com.soldaro.pay.adapter.NavigationRghtAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.LeaguesBean;
import com.soldaro.pay.bean.Navigation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {

    private ViewPager viewPager;
    private LinearLayout lin_layout;
    private ImageView img_ss;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private String[] titles = {""};
    private CaipiaoService mCaipiaoService;

    private RecyclerView recyclerView;
    private NavigationRghtAdapter rightAdapter;
    private GridLayoutManager gridLayoutManager;

    private MyFragmentItemAdapter adapter;

    private PopupWindow mPopupWindow;


    /**
     * Leagues flattened across all areas in arrival order; its indexes are the ViewPager page
     * indexes because the pages are created from it in the same order.
     */
    List<LeaguesBean.DataBean.LeagueBean> newleague = new ArrayList<>();

    private List<LeaguesBean.DataBean> navigationList = new ArrayList<>();
    /**
     * Grid rows for the dialog: one header entry per area followed by one entry per league, so it
     * is longer than newleague by the number of areas. For example, two areas with 3 and 2 leagues
     * give 7 entries here and 5 in newleague.
     */
    private List<Navigation> Lists = new ArrayList<>();
    /**
     * Created on the first tap of the search icon and reused on later taps.
     */
    private Dialog mShareDialog;

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.layout_mydata;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
         // The handler only appends to these lists, so they are cleared here; without this, a
         // second league reply after the view is recreated would add duplicate headers and pages.
         newleague.clear();
        Lists.clear();
        showProgressDialog();

        viewPager = v.findViewById(R.id.view_pager);
        lin_layout = v.findViewById(R.id.lin_layout);
        img_ss = v.findViewById(R.id.img_ss);
        tabLayout = v.findViewById(R.id.tab_layout_navi);
        mCaipiaoService = ((LotteryApplication) getActivity().getApplication()).getCaipiaoService();
        fragments = new ArrayList<>();

        // post queues the call on the view's message queue, so it runs after initView has returned
        // rather than immediately.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //设置每个Tab的左右间距
                setIndicator(tabLayout, 40, 40);
            }
        });

        img_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDialog();
            }
        });
        // Only starts the request; the pages, adapter and tabs are set up when the reply reaches
        // mHandler.
        mCaipiaoService.sendYc(mHandler);

    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection; it holds one child view per tab.
     * Each tab gets width 0 and weight 1, so all tabs share the strip width equally, plus the
     * given left and right margins. Dip values are converted with the system display density, and
     * the int cast truncates: 40 dip at density 1.5 gives 60 px, while 25 dip gives 37 rather than
     * 37.5. Only tabs that exist at the time of the call are changed.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins alone set the gap between tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10;
                    dp10 = PixelUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //  设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();

                } catch (IllegalAccessException e) {
                    e.printStackTrace();

                }

            }
        });


    }

    private void showDialog(){
        // The dialog and its adapter are built once; later taps show the same instance.
        if(mShareDialog == null){
            initShareDialog();
        }
        mShareDialog.show();
    }

    /**
     * The window is pinned to the bottom at full width with height following its content. Its
     * RecyclerView shows Lists in four columns through an adapter that is given both an item
     * layout and a header layout. The close row and outside touches both dismiss it.
     */
    private void initShareDialog() {

        mShareDialog = new Dialog(getActivity(), com.soldaro.pay.R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.soldaro.pay.R.style.share_animation);
        View view = View.inflate(getActivity(), com.soldaro.pay.R.layout.dialog_ls, null);
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView = view.findViewById(R.id.navigation_recycle_right);
        LinearLayout linClose = view.findViewById(R.id.lin_close);
        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog!= null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });

        // On the first call, which is the only one showDialog makes, rightAdapter is null, so the
        // layout manager and adapter are attached here.
        if (rightAdapter == null) {
            rightAdapter = new NavigationRghtAdapter(com.soldaro.pay.R.layout.navigation_right,
                    com.soldaro.pay.R.layout.navigation_righthead, Lists);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(rightAdapter);
        } else {
            rightAdapter.notifyDataSetChanged();
        }
        rightAdapter.setNewData(Lists);
        rightAdapter.notifyDataSetChanged();
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Header rows only label an area and do nothing when tapped. A league row's
                    // title is compared with every name in newleague, and the pager moves to the
                    // matching index. The loop does not stop at the first match, so if two leagues
                    // share a name the later one wins; if none matches, the page stays as it is.
                    if (!Lists.get(position).isHeader) {
                        showProgressDialog();
                        for (int i = 0; i < newleague.size(); i++) {
                            if (newleague.get(i).getName().equals(Lists.get(position).t.getTitle())) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                        dismissProgressDialog();
                        mShareDialog.dismiss();

                    }
            }
        });

        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Any non-zero resultCode only closes the progress dialog, so the pager stays empty.
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int msgWhat, int action, int resultCode, Object obj) {
            if (resultCode != 0) {
                dismissProgressDialog();
                return;
            }
            switch (action) {
                // League reply: each area adds one header to Lists, and each of its leagues is
                // then appended to newleague and added to Lists as a titled item.
                case CaipiaoService.TASK_CHECK_RED:
                    String data = obj.toString();
                    dismissProgressDialog();
                    Log.e("====我是获取五大联赛===",new Gson().toJson(data));
                    LeaguesBean beans = new Gson().fromJson(data, LeaguesBean.class);

                    List<LeaguesBean.DataBean> aa = beans.getData();
                    for (int i = 0; i < aa.size(); i++) {
                        LeaguesBean.DataBean item = new LeaguesBean.DataBean(true,aa.get(i).getArea());
                        List<LeaguesBean.DataBean.LeagueBean> ltem = aa.get(i).getLeague();
                        Lists.add(new Navigation(true,aa.get(i).getArea()));
                        List<Navigation> idss= new ArrayList<>();
                        for(int r=0;r<ltem.size();r++){
                            newleague.add(ltem.get(r));
                            Lists.add(new Navigation(new Navigation.NavigationItem(ltem.get(r).getName())));
                        }
                    }
                    // One page per league id, in newleague order; this shared order lets the
                    // dialog turn a name's index in newleague into a page index.
                    for (int i = 0; i < newleague.size(); i++) {
                        fragments.add(new Date_ListFragment(newleague.get(i).getId()));
                    }
                    adapter = new MyFragmentItemAdapter(fragments, newleague, getChildFragmentManager(), getActivity());
                    viewPager.setAdapter(adapter);
                    // The tabs follow the adapter's pages from here on, so no tabs exist before
                    // the reply arrives.
                    tabLayout.setupWithViewPager(viewPager);
                    adapter.notifyDataSetChanged();

                    Log.i("====我是===", new Gson().toJson(navigationList));
                    break;
            }
        }

        @Override
        public void handleError(int msgWhat, int action, int resultCode, Object obj) {
            // Errors only close the progress dialog; the request is not sent again.
            dismissProgressDialog();
        }
    };


    private void initData(){

    }
}

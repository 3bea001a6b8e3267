/*
 * Builds a league browser: one pager page and tab per league, plus a bottom dialog that lists the
 * leagues by area so the user can jump to one. initView resets the shared lists, shows a progress
 * dialog and sends the request with mHandler. On a successful reply the handler flattens areas and
 * leagues into newleague, with one entry per page, and into Lists, which holds an area header
 * followed by that area's league names. It then makes one Date_ListFragment per league and
 * attaches the pager and tabs. The dialog is built on first open and reads Lists, and its clicks
 * map a league name back to its index in newleague, which is also its page index.
 */
package com.telsaren.lottery.fragment;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyFragmentItemAdapter;
import com.telsaren.lottery.adapter.NavigationRghtAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.LeaguesBean;
import com.telsaren.lottery.bean.Navigation;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.PixelUtil;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {

    private ViewPager viewPager;
    private MyFragmentItemAdapter adapter;
    private String[] titles = {""};
    /**
     * Leagues in the order of the pager pages: index i here is page i and belongs to
     * fragments.get(i).
     */
    List<LeaguesBean.DataBean.LeagueBean> newleague = new ArrayList<>();

    private List<Fragment> fragments;

    private TabLayout tabLayout;
    private CaipiaoService mCaipiaoService;
    private LinearLayout lin_layout;//右选联赛
    private ImageView img_ss;
    private Dialog mShareDialog;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private NavigationRghtAdapter rightAdapter;
    /**
     * The handler's local variable of the same name shadows this field, so the handler never fills
     * it; only the log call in the handler reads it.
     */
    private List<LeaguesBean.DataBean> navigationList = new ArrayList<>();
    /**
     * Rows for the dialog grid, headers and items mixed: areas A (leagues l1, l2) and B (l3) give
     * [A, l1, l2, B, l3].
     */
    private List<Navigation> Lists=new ArrayList<>();
    private PopupWindow mPopupWindow;

    @Override protected int getLayoutId() {
        return R.layout.layout_mydata;
    }

    @Override protected void initView(View view, Bundle savedInstanceState) {
        // Clearing here and creating a new fragments list below means each new view starts from
        // empty before the reply is appended.
        newleague.clear();
        Lists.clear();
        showProgressDialog();
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout);
        img_ss = (ImageView) view.findViewById(R.id.img_ss);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_navi);
        mCaipiaoService = ((LotteryApplication) getActivity().getApplication()).getCaipiaoService();
        fragments = new ArrayList<>();

        // Posted so it runs on a later pass of the UI queue. Tabs exist at that point only if the
        // pager already has its adapter, which the handler sets when the reply arrives.
        tabLayout.post(new Runnable() {
            @Override public void run() {
                setIndicator(tabLayout,40,40);
            }
        });
        img_ss.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDialog();
            }
        });
        // The reply arrives in mHandler, which fills the pages and hides the progress dialog.
        mCaipiaoService.sendYc(mHandler);

    }
     /**
      * Reaches TabLayout's private slidingTabIndicator by reflection, so it depends on that field name.
      * Every tab gets zero width and weight 1, so the tabs share the strip equally. Side margins
      * are converted from dip with the system display density: 40 dip at density 2.0 gives 80 px.
      */
     public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // If the field is absent, the exception is only printed and tabStrip stays null.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            // The strip is the LinearLayout that holds one child view per tab, so its child count
            // is the tab count.
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Shared by the request sent in initView; code picks the task and status reports success as
     * zero.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override public void handleMessage(int what, int code, int status, Object result) {

            // A successful 111 reply or a non-zero status hides the progress dialog shown in
            // initView; handleError hides it too.
            if (status != 0) {
                dismissProgressDialog();
            } else {
                switch (code){
                    case CaipiaoService.TASK_CHECK_RED://获取五大联赛
                        // The raw reply is taken as JSON text and parsed into LeaguesBean below.
                        String data=result.toString();
                        dismissProgressDialog();
                        Log.e("====我是获取五大联赛===",new Gson().toJson(data));
                        LeaguesBean homePageBean = new Gson().fromJson(data,LeaguesBean.class);
                        List<LeaguesBean.DataBean>  navigationList =  homePageBean.getData();
                        // Each area adds one header row to Lists, then each of its leagues adds
                        // one item row to Lists and one entry to newleague, so both lists keep the
                        // same league order.
                        for (int i=0;i<navigationList.size();i++){
                            LeaguesBean.DataBean dataBean = new LeaguesBean.DataBean(true,navigationList.get(i).getArea());
                            List<LeaguesBean.DataBean.LeagueBean> newleagueitems = navigationList.get(i).getLeague();
                            Lists.add(new Navigation(true,navigationList.get(i).getArea()));
                            List<LeaguesBean.DataBean.LeagueBean> newleagueitem = new ArrayList();
                            for (int f = 0;f<newleagueitems.size();f++){
                                newleague.add(newleagueitems.get(f));
                                Lists.add(new Navigation(new Navigation.NavigationItem(newleagueitems.get(f).getName())));
                            }
                        }
                        // One page per league, keyed by the league id; page j shows
                        // newleague.get(j).
                        for(int j = 0;j<newleague.size();j++){
                            fragments.add(new Date_ListFragment(newleague.get(j).getId()));
                        }
                        // The adapter gets fragments and newleague together, so both must be the
                        // same length and in the same order.
                        adapter=new MyFragmentItemAdapter(fragments,newleague, getChildFragmentManager(), getActivity());
                        viewPager.setAdapter(adapter);
                        // Rebuilds the tabs from the adapter's pages.
                        tabLayout.setupWithViewPager(viewPager);
                        adapter.notifyDataSetChanged();
                        Log.i("====我是===",new Gson().toJson(DataFragment.this.navigationList));
                        break;

                }
            }
        }

        @Override public void handleError(int what, int code, int status, Object result) {
            dismissProgressDialog();
        }
    };

    /**
     * The dialog is built once and then reused on every later tap of img_ss.
     */
    private void showDialog() {
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    /**
     * Narrows each tab to the width of its text, with 10 dip side margins, by reading the tab
     * view's private mTextView field.
     */
    public void reflex(final TabLayout tabLayout){
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = PixelUtil.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽
                        int width = mTextView.getWidth();
                        // A width of zero means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED for both axes, so the measured width is the text's
                        // natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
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
    //根据xml文件初始化Dialog
    private void initShareDialog() {
        // A bottom-anchored dialog; tapping outside it or pressing back closes it.
        mShareDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);//点击外部时关闭
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(getActivity(), R.layout.dialog_ls , null);

        // Four columns, so league names fill rows of four under their area header.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView = (RecyclerView) view.findViewById(R.id.navigation_recycle_right);
        LinearLayout ll_close = (LinearLayout) view.findViewById(R.id.lin_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
            }
        });



        // The adapter is bound to Lists, so rows added by the handler before the dialog opens show
        // up.
        if (rightAdapter == null) {
            rightAdapter = new NavigationRghtAdapter(R.layout.navigation_right, R.layout.navigation_righthead, Lists);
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
                Navigation data = Lists.get(position);
                // Header rows do nothing when clicked. For an item row, the scan finds the page
                // whose league has the same name: clicking row 2 of [A, l1, l2, B, l3] matches l2
                // at index 1 and shows page 1.
                if (!data.isHeader) {
                    /*显示相对应标题内容*/
                    showProgressDialog();
                    // The loop does not stop at the first match, so if two leagues share a name,
                    // the last one wins.
                    for(int i = 0;i<newleague.size();i++){
                        if (newleague.get(i).getName().equals(Lists.get(position).t.getTitle())){
                            viewPager.setCurrentItem(i);
                        }
                    }
                    dismissProgressDialog();
                    mShareDialog.dismiss();
                }
            }
        });
        // The content is set before the layout, so the window spans the full width and takes only
        // the height its content needs.
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initData() {
    }

}

/*
 * Base for the odds tabs. It wraps a shared layout in a scroll view, finds the no-data view, the
 * expandable list and its three-label header, and then hands control to the subclass. onCreateView
 * assigns no_data_img, and onViewCreated assigns the list and header TextViews before calling
 * initView, so subclasses can use all of them there. onResume calls initData on every resume. A
 * single loading dialog is shared by showProgressDialog and dismissProgressDialog.
 */
package com.soldaro.pay.fragment.football;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.pay.R;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

/**
 * 描述 : 父类
 */
public abstract class OddsBaseFragment extends Fragment {

    private static final String TAG = OddsBaseFragment.class.getSimpleName();
    private Activity mContext;
    private CustomLoadingProgressDialog loadingProgressDialog;
    /**
     * Assigned in onAttach from the context. Subclasses cast it to their host activity type to
     * stop the refresh indicator.
     */
    public Activity mActivity;

    public TextView tv_equal;
    public TextView tv_host_win;
    public TextView tv_guest_win;

    public ExpandableListView expandableListView;
    public LinearLayout no_data_img;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment's host to be an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity that getViewId searches.
        this.mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // fillViewport makes the inflated layout stretch to the full height even when its content
        // is short.
        NestedScrollView mScrollView = new NestedScrollView(getActivity());
        mScrollView.setFillViewport(true);
        mScrollView.setLayoutParams(new ViewPager.LayoutParams());

        // 加载自己的layout
        View nested_scroll_view_layout = View.inflate(getActivity(), R.layout.european_odds_fragment, null);
        // Found here, before onViewCreated, so it is already assigned when initView runs.
        no_data_img = getViewFromView(nested_scroll_view_layout, com.telsaren.lottery.R.id.ll_no_data);
        mScrollView.addView(nested_scroll_view_layout, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return mScrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView = (ExpandableListView) view.findViewById(com.telsaren.lottery.R.id.expandableListView);
        expandableListView.setGroupIndicator(null); // 屏蔽掉闭合 的指示图标
        // Returning true consumes every group click, so tapping a group neither expands nor
        // collapses it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The header is added here, before the subclass sets the adapter in initView.
        View headerView = View.inflate(getActivity(), R.layout.european_odds_list_header, null);
        expandableListView.addHeaderView(headerView);
        tv_host_win = getViewFromView(headerView, com.telsaren.lottery.R.id.tv_host_win);
        tv_equal = getViewFromView(headerView, com.telsaren.lottery.R.id.tv_equal);
        tv_guest_win = getViewFromView(headerView, com.telsaren.lottery.R.id.tv_guest_win);
        // Called last, so every view field above is assigned before the subclass uses it.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display.
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Searches the whole activity rather than this fragment's view. The cast is unchecked, so a
     * mismatched target type fails with ClassCastException at the assignment.
     */
    public <A extends View> A getViewId(int id) {
        return (A) mContext.findViewById(id);
    }


    protected <A extends View> A getViewFromView(View view, int id) {
        return (A) view.findViewById(id);
    }

    /**
     * Creates the dialog on the first call and reuses it while it exists. Any exception raised
     * while showing is printed and swallowed.
     */
    public void showProgressDialog() {
        try {
            if (loadingProgressDialog != null) {
                if (!loadingProgressDialog.isShowing()) {
                    loadingProgressDialog.show();
                }
            } else {
                loadingProgressDialog = CustomLoadingProgressDialog.createDialog(mActivity);
                loadingProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the reference after dismissing, so the next showProgressDialog builds a fresh dialog.
     * It does nothing if no dialog is showing.
     */
    public void dismissProgressDialog() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}

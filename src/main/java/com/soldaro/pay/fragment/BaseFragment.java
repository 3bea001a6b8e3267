/*
 * Base for fragments that load data lazily when they become visible to the user. onCreateView
 * inflates the subclass layout, calls initView, then marks the view ready and runs the visible or
 * invisible hook. Later setUserVisibleHint calls reach the same readiness check. loadData runs
 * whenever the view exists and the hint is visible, and stopLoad runs when the fragment turns
 * invisible after a load. onDestroyView resets both flags so a new view starts fresh, and the
 * class also keeps the host activity and a shared loading dialog.
 */
package com.soldaro.pay.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private View mView;
    /**
     * Records the hint only at view creation; later setUserVisibleHint calls do not update it.
     */
    protected boolean isVisible;
    public static String MID = "mid";
    public static String LOTTID =" lottid";
    public boolean isPrepared= false;
    protected boolean isInit = false;
    protected boolean isLoad = false;

    public CustomLoadingProgressDialog loadingProgressDialog;

    protected Activity getHoldingActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; mActivity backs getViewId and
        // getHoldingActivity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView(mView, savedInstanceState);
        // isInit becomes true once the view exists. Before that, isCanLoadData returns early on
        // every visibility change.
        isInit = true;
        // A hint set before the view existed returned early in isCanLoadData. This check therefore
        // loads at once through onVisible when the view is created already visible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
        return mView;
    }

    protected void onVisible() {
        isInit = true;
        isCanLoadData();
    }

    protected void onInVisible() {

    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    private void isCanLoadData() {
        // Hint changes before onCreateView, or after onDestroyView, do nothing here.
        if (!isInit) {
            return;
        }

        // loadData runs on every visible check, not only the first; isLoad only ensures that
        // stopLoad follows at least one load.
        if (getUserVisibleHint()) {
            loadData();
            isLoad = true;

        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }


    /**
     * Fragment 的View加载完畢
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 获取布局layout id
     *
     * @return the layout id
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 视图销毁的时候讲Fragment是否初始化的状态变为false
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags means a recreated view loads again, and stopLoad is not called for
        // a view that never loaded.
        isInit = false;
        isLoad = false;
    }

    /**
     * 停止加载数据
     */
    protected void stopLoad() {

    }

    /**
     * 获取可加载数据
     */
    protected void loadData() {

    }


    /**
     * Searches the activity's view tree, not the fragment's own view, and needs onAttach to have
     * run.
     */
    public <A extends View> A getViewId(int id) {
        return mActivity.findViewById(id);
    }

    protected <A extends View> A getViewFromView(View parent, int id) {
        return parent.findViewById(id);
    }

    protected void setTextView(View parent, int id, String text) {
        TextView tv = parent.findViewById(id);
        tv.setText(text);
    }

    // 显示提示
    public void showProgressDialog() {
        // Reuses the existing dialog when there is one; an exception from creating or showing it
        // is printed and swallowed.
        try {
            if (loadingProgressDialog != null) {
                if (!loadingProgressDialog.isShowing()) {
                    loadingProgressDialog.show();
                }
            } else {
                loadingProgressDialog = CustomLoadingProgressDialog.createDialog(getActivity());
                loadingProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取消提示
    public void dismissProgressDialog() {
        // The dialog is dropped after dismissing, so the next show creates a new one; a dialog
        // that exists but is not showing is kept.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    public LotteryApplication getApp() {
        // Needs the fragment to be attached, since getActivity returns null otherwise.
        return (LotteryApplication) getActivity().getApplicationContext();
    }

}

/*
 * Base fragment that loads data lazily, based on the user-visible hint. onCreateView inflates the
 * subclass layout, runs initView and marks the view as ready. It then calls onVisible when the
 * hint is already true, and onVisible runs the load check. Later hint changes run the same check
 * directly, calling loadData when visible and stopLoad when hidden after a load. onDestroyView
 * resets the flags so that the next created view loads again. The class also manages one shared
 * loading dialog.
 */
package com.telsaren.lottery.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    public CustomLoadingProgressDialog loadingProgressDialog;
    public static String LOTTID = " lottid";
    public static String MID = "mid";
    public boolean isPrepared = false;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected boolean isVisible; // 显示标志
    private View mView;

    protected Activity getHoldingActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and is not attached to the container, because the
        // fragment manager adds it.
        this.initView(mView = inflater.inflate(this.getLayoutId(), container, false), savedInstanceState);
        isInit = true;
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
        return mView;

    }

    protected void loadData() {
    }

    protected void stopLoad() {
    }

    /**
     * 可见
     */
    protected void onVisible() {
        isInit = true;
        isCanLoadData();
    }

    /**
     * 不可见
     */
    protected void onInVisible() {

    }

    /**
     * Hints set before the view exists are ignored here because isInit is false, and onCreateView
     * repeats the check once the view is ready. loadData runs on every change to visible, not only
     * the first: visible, hidden, visible calls loadData, stopLoad, loadData.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        //延迟加载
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * 根据id获取控件
     */
    public <A extends View> A getViewId(int id) {
        // Searches the whole Activity hierarchy rather than this fragment's view, and needs
        // onAttach to have set mActivity.
        return (A) mActivity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <A extends View> A getViewFromView(View view, int id) {
        return (A) view.findViewById(id);
    }

    protected void setTextView(View view, int tvid, String tvtext) {
        ((TextView) view.findViewById(tvid)).setText(tvtext);
    }

    public void showProgressDialog() {
        try {
            // An existing dialog is reused and shown again. The reference is cleared only after
            // dismissProgressDialog closes it, so the next show creates a fresh dialog. Exceptions
            // from creating or showing are printed and swallowed.
            if (loadingProgressDialog != null) {
                if (!loadingProgressDialog.isShowing()) {
                    loadingProgressDialog.show();
                }
                return;
            }
            loadingProgressDialog = CustomLoadingProgressDialog.createDialog(getActivity());
            loadingProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgressDialog() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    public LotteryApplication getApp() {
        return (LotteryApplication) getActivity().getApplicationContext();
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);
}

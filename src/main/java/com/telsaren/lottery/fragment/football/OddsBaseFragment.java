/*
 * Base for the odds tabs. It builds a scrolling container around the odds layout, prepares an
 * expandable list with a three-label header, and lends a shared progress dialog. The lifecycle
 * fixes the order. onAttach stores mActivity, and onCreateView finds no_data_img. onViewCreated
 * finds the list and header labels and only then calls initView. onResume calls initData each time
 * the fragment resumes, so subclasses may use these public view fields in initView, and initData
 * runs after initView has built their adapter.
 */
package com.telsaren.lottery.fragment.football;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;

public abstract class OddsBaseFragment extends Fragment {

    private static final String TAG = OddsBaseFragment.class.getSimpleName();

    /**
     * Set in onCreate and read only by getViewId.
     */
    private Activity mContext;
    /**
     * The host activity, set in onAttach; subclasses cast it to their activity type.
     */
    public Activity mActivity;
    public TextView tv_host_win, tv_equal, tv_guest_win;
    public ExpandableListView expandableListView;
    public LinearLayout no_data_img;
    /**
     * Created on first use and set back to null after a dismiss, so each show after a dismiss
     * builds a fresh dialog.
     */
    private CustomLoadingProgressDialog loadingProgressDialog;

    public OddsBaseFragment() {
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrap in the NestedScrollView
        NestedScrollView view = new NestedScrollView(getActivity());
        // fillViewport lets the inflated layout stretch to the full height even when it is shorter
        // than the screen.
        view.setFillViewport(true);
        view.setLayoutParams(new ViewPager.LayoutParams());

        // Inflate content of the fragment
        View layout = View.inflate(getActivity(), R.layout.european_odds_fragment, null);

        // Found here from the inflated layout, before onViewCreated runs.
        no_data_img = getViewFromView(layout, R.id.ll_no_data);
        FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.addView(layout, llParams);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // view is the NestedScrollView, and findViewById searches the inflated layout inside it.
        expandableListView = view.findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//设置列表不可点击，系统默认可以点击有箭头展开
            }
        });
        View europeanHeader = View.inflate(getActivity(), R.layout.european_odds_list_header, null);
        // The header is added here, before initView sets the adapter.
        expandableListView.addHeaderView(europeanHeader);

        tv_host_win = getViewFromView(europeanHeader, R.id.tv_host_win);
        tv_equal = getViewFromView(europeanHeader, R.id.tv_equal);
        tv_guest_win = getViewFromView(europeanHeader, R.id.tv_guest_win);
        // Called last, so every view field above is set when a subclass uses it.
        initView();
    }

    @Override public void onResume() {
        super.onResume();

        // Runs on every resume, so the data reloads whenever the fragment returns to the
        // foreground.
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Searches the activity's whole view tree, not this fragment's; it needs onCreate to have run.
     */
    public <A extends View> A getViewId(int id) {
        return (A) mContext.findViewById(id);
    }

    /**
     * Unchecked cast: if the view is not of the expected type, a ClassCastException is thrown
     * where the result is assigned.
     */
    protected <A extends View> A getViewFromView(View vParam, int id) {
        return (A)vParam.findViewById(id);
    }

    /**
     * Reuses the current dialog if one exists and is not showing; otherwise creates one on
     * mActivity. Any exception is printed and not rethrown.
     */
    public void showProgressDialog() {
        try {
            if (null != loadingProgressDialog) {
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

    public void dismissProgressDialog() {
        // The reference is dropped only when the dialog was showing; a dialog that is not showing
        // is kept for reuse.
        if (null != loadingProgressDialog && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}

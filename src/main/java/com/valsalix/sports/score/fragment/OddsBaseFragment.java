/*
 * Base class for odds screens: it inflates a shared layout holding an expandable list and a
 * no-data view, adds a header row with three result columns, and then, from onViewCreated, calls
 * initView, setListener and initData in that order. Subclasses fill url, params and mid and use
 * the inherited views. The parameter map and NetworkUtil are created in onCreate.
 */
package com.valsalix.sports.score.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public abstract class OddsBaseFragment extends Fragment {

    private static final String TAG = OddsBaseFragment.class.getSimpleName();
    public String url;

    public HashMap<String, String> params;

    public static final String KEY_MID = "mid_key";
    public String mid;
    public TextView tv_host_win;
    public TextView tv_equal;
    public TextView tv_guest_win;
    public Activity mContext;
    public Activity mActivity;
    public ExpandableListView expandableListView;
    public LinearLayout no_data_img;
    public NetworkUtil networkUtil;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the attached context, so the host must be an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        networkUtil = new NetworkUtil(mActivity);
        // Fresh empty map per creation for subclasses to fill.
        params = new HashMap<>();
    }

    public String getUTF8EncodedStr(String value) {
        String encodeValue = "";
        try {
            // A null value is encoded as an empty string; if encoding throws, "" is returned.
            encodeValue = URLEncoder.encode(value == null ? "" : value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.scorelive_european_odds_fragment, null);
        no_data_img = getViewFromView(view, R.id.ll_no_data);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a group never collapses or
                // expands it.
                return true;
            }
        });
        View header = View.inflate(getActivity(), R.layout.scorelive_european_odds_list_header, null);
        expandableListView.addHeaderView(header);
        tv_host_win = getViewFromView(header, R.id.tv_host_win);
        tv_equal = getViewFromView(header, R.id.tv_equal);
        tv_guest_win = getViewFromView(header, R.id.tv_guest_win);
        // Runs after the header views are found, so subclasses can use them in initView and
        // initData.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract void initView();

    protected abstract void initData();

    public <A extends View> A getViewId(int id) {
        // Searches the activity's whole view tree rather than the fragment's view; the unchecked
        // cast fails at assignment if the view is of another type.
        return (A) mContext.findViewById(id);
    }

    //用来从View 中找控件
    protected <A extends View> A getViewFromView(View view, int id) {
        return (A) view.findViewById(id);
    }

    private void setListener() {
    }
}

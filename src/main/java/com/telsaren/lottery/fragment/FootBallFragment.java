/*
 * Inflates the layout_tab layout and looks up its pager and tab views. The views and the list
 * created in onCreateView are kept in fields, and no other code here reads them.
 */
package com.telsaren.lottery.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class FootBallFragment extends com.valsalix.sports.score.fragment.BaseFragment implements View.OnClickListener{

    private View mView;
    private ViewPager pager;
    private TabLayout tab;
    private FragmentManager manager;
    private List<FragmentActivity> flist;
    private FragmentTransaction transtion;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout params from XML are not applied.
        mView = inflater.inflate(R.layout.layout_tab,null);
        initViews(mView);
        // Created after initViews and left empty by the code here.
        flist = new ArrayList<>();

        return mView;
    }

    private void initViews(View view) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        tab = (TabLayout) view.findViewById(R.id.tab);
    }
}

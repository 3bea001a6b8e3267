/*
 * Sets up a tab screen: onCreateView inflates layout_tab, finds its ViewPager and TabLayout, keeps
 * them in fields and starts an empty flist.
 */
package com.soldaro.pay.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

/*
* 足球彩
* */
public class FootBallFragment extends com.valsalix.sports.score.fragment.BaseFragment implements View.OnClickListener {

    private View mView;
    private List<FragmentActivity> flist;
    private FragmentManager manager;
    private FragmentTransaction transtion;
    private ViewPager pager;
    private TabLayout tab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the layout's root are not applied, and the
        // fragment attaches the returned view itself.
        mView = inflater.inflate(R.layout.layout_tab, null);
        initViews(mView);
        flist=new ArrayList<>();
        return mView;
    }

    private void initViews(View view) {
        // The ids come from com.telsaren.lottery.R and the layout from com.soldaro.pay.R, so both
        // must name the same views in layout_tab.
        pager=view.findViewById(com.telsaren.lottery.R.id.pager);
        tab=view.findViewById(com.telsaren.lottery.R.id.tab);
    }
}

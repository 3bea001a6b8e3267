/*
 * Adds every fragment to one container, hidden, and then shows the starting index. setFragments
 * commits one transaction per fragment, showing the fragment at the index and hiding all the
 * others, and gives each fragment a new argument Bundle holding lot. mCurrentTab records the last
 * index, and getCurrentFragment uses it.
 */
package com.telsaren.lottery.fragment.gendan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentsChangeManager {

    // 当前选中的TAB索引位置
    private int mCurrentTab;

    // FragmentManager
    private FragmentManager mFragmentManager;

    // 要替换的布局id
    private int mContainerViewId;

    // Fragment数组
    private ArrayList<Fragment> mFragments;

    public FragmentsChangeManager(FragmentManager fragmentManager,
                                  int containerViewId, ArrayList<Fragment> fragments,int mCurrentTab,String lot) {
        super();
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
        this.mFragments = fragments;

        initFragments(mCurrentTab,lot);
    }

    private void initFragments(int mCurrentTab,String lot) {
        for (Fragment fragment : mFragments) {
            // Each fragment is added and hidden in its own transaction, so none appears until
            // setFragments shows one.
            mFragmentManager.beginTransaction().add(mContainerViewId, fragment).hide(fragment).commit();
        }
        // 设置默认选中TAB的索引值
        setFragments(mCurrentTab,lot);
    }

    public void setFragments(int index,String lot) {
        for (int i = 0; i < mFragments.size(); i++) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            Fragment fragment = mFragments.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("lot", lot);
            // Arguments are replaced on every call, so each child holds the lot from the latest
            // switch.
            fragment.setArguments(bundle);

            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // The index is not range-checked. An index outside the list's range is stored, and
        // getCurrentFragment then throws IndexOutOfBoundsException.
        mCurrentTab = index;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public Fragment getCurrentFragment(){
        return mFragments.get(mCurrentTab);
    }

}

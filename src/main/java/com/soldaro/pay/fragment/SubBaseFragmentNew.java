/*
 * Base fragment that runs a fixed setup template from onCreate and routes clicks. loadViewLayout,
 * findView, setListener and initData run in that order once per onCreate, so each subclass step
 * can rely on the steps before it.
 */
package com.soldaro.pay.fragment;

import android.os.Bundle;
import android.view.View;

import com.telsaren.lottery.R;

public abstract class SubBaseFragmentNew extends BaseNewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        loadViewLayout();
        findView();
        setListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        // The left button finishes the host activity; every other view id is passed to the
        // subclass's onClickEvent.
        switch (v.getId()) {
            case R.id.left_button:
                onLeftButtonClick();
                break;
            default:
                onClickEvent(v);
                break;
        }
    }

    @Override
    protected void onLeftButtonClick() {
        getActivity().finish();
    }

    protected abstract void loadViewLayout();

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void onClickEvent(View v);
}

/*
 * Fragment base that, in onCreate, runs four subclass hooks in a fixed order (layout, views,
 * listeners, data) and forwards every click to onClickEvent.
 */
package com.valsalix.sports.score;

import android.os.Bundle;
import android.view.View;

import com.valsalix.sports.score.fragment.BaseFragment;

public abstract class SubBaseFragment extends BaseFragment {

	protected abstract void setListener();

	protected abstract void loadViewLayout();

	protected abstract void findView();

	protected abstract void initData();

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

	protected abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);

	}

	protected void onLeftButtonClick() {
		// getActivity() returns null once the fragment is detached, so this call needs the
		// fragment to still be attached.
		getActivity().finish();

	}

}

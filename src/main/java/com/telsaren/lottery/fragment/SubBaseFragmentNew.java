/*
 * Runs the four setup hooks in a fixed order from onCreate: layout, view lookup, listeners, then
 * data. Because they run in onCreate, subclasses do this setup before any onCreateView.
 */
package com.telsaren.lottery.fragment;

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

	protected abstract void loadViewLayout();

	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void initData();

	protected abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		// Clicks on left_button finish the host activity, and any other click goes to the
		// subclass's onClickEvent.
		if (v.getId() != R.id.left_button) {
			onClickEvent(v);
		} else {
			onLeftButtonClick();
		}
	}

	@Override
	protected void onLeftButtonClick() {
		getActivity().finish();
	}

}

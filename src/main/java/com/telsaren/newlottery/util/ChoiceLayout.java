package com.telsaren.newlottery.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A list row that ListView can check (single/multiple choice): the checked state goes to the
 * child with checkedViewId. Children held with hold(id) are looked up once and read with get(id).
 */
public class ChoiceLayout extends FrameLayout implements Checkable {

	private final SparseArray<View> views = new SparseArray<View>();
	private final int checkedViewId;
	private boolean checked;

	public ChoiceLayout(Context context, int checkedViewId) {
		super(context);
		this.checkedViewId = checkedViewId;
	}

	public void hold(int id) {
		views.put(id, findViewById(id));
	}

	public View get(int id) {
		return views.get(id);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		View v = findViewById(checkedViewId);
		if (v instanceof Checkable) {
			((Checkable) v).setChecked(checked);
		} else if (v != null) {
			v.setSelected(checked);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}

/*
 * Menu screen with three clickable rows. ll_professor opens CustomizationProfesserActivity and
 * ll_my_pruizzer_profit_plan opens CustomizationProfesserMyActivity. The rows are bound in
 * setListener with this activity as their listener and are handled in onClickEvent. findView and
 * initData have nothing to prepare.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.tools.ToastManager;

/**
 * 挣钱方案界面
 * */
public class QuizzesProfitPlanActivity extends SubBaseActivity {
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.quizzes_profit_plan);
		setCenterTitle(R.string.quizzes_profit_plan);
		setTitleLeftButtonVisibility(true);
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initData() {
	
	}

	@Override
	protected void setListener() {
		findViewById(R.id.ll_professor).setOnClickListener(this);
		findViewById(R.id.ll_custom).setOnClickListener(this);
		findViewById(R.id.ll_my_pruizzer_profit_plan).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_professor:
			Intent intent = new Intent(this, CustomizationProfesserActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_my_pruizzer_profit_plan:
			Intent intent1 = new Intent(this, CustomizationProfesserMyActivity.class);	
			startActivity(intent1);
			break;
		// ll_custom falls into the default branch, so it and any other id share the same building
		// toast.
		case R.id.ll_custom:
		default:
			// 自定义方案等尚未开放
			ToastManager.showShortToast(this, R.string.isbuilding);
			break;
		}
	}

}

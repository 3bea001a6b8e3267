/*
 * Menu screen for profit plans. setListener routes clicks on three rows to onClickEvent. One row
 * opens the personal plan screen, another opens the professor plan screen, and any other clicked
 * view shows an "in progress" toast.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

public class QuizzesProfitPlanActivity extends SubBaseActivity{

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
		findViewById(com.telsaren.lottery.R.id.ll_professor).setOnClickListener(this);
		findViewById(com.telsaren.lottery.R.id.ll_custom).setOnClickListener( this);
		findViewById(com.telsaren.lottery.R.id.ll_my_pruizzer_profit_plan).setOnClickListener( this);
		
	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.ll_my_pruizzer_profit_plan) {
			Intent intent = new Intent(QuizzesProfitPlanActivity.this, CustomizationProfesserMyActivity.class);
			startActivity(intent);
		} else if (id == com.telsaren.lottery.R.id.ll_professor) {
			Intent intent = new Intent(QuizzesProfitPlanActivity.this, CustomizationProfesserActivity.class);
			startActivity(intent);
		} else {
			// Every id other than the two handled above lands here, including the custom row. A
			// new clickable row without its own branch will also show this toast.
			ToastManager.showShortToast(this, R.string.isbuilding);
		}
		
	}

}

/*
 * Confirms a finished bet and shows the order amount, with wording chosen by the "from"
 * preference: starting or joining a group purchase, or a plain bet. Its two buttons clear the
 * saved betting numbers and close the betting screens through LocalActivityMgr. One button then
 * opens the bet records; the other returns to MainActivity. When BET_TYPE is "professerscheme",
 * both buttons are relabelled and instead close the screen or open
 * CustomizationProfesserMyActivity.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;

/**
 * 投注成功页面
 */
public class BetSuccessActivity extends SubBaseActivity {
	private TextView tvTitle;
	private TextView cost_tv;
	private Button bet_record_bt;
	private Button continue_bt;
	/**
	 * Read from BET_COST; it is concatenated as a double, so 2 yuan shows as "订单金额2.0元".
	 */
	private double betCost = 0.0;
	private boolean professerscheme=false;
	private String betType;
	/**
	 * Defaults to -1 when the lottery_type extra is missing; cleanBetSaveNumber uses it to pick
	 * which saved numbers to delete.
	 */
	private int lotteryType;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bet_success_activity);
	}

	@Override
	protected void findView() {
		cost_tv = (TextView) findViewById(R.id.cost_tv);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		bet_record_bt = (Button) findViewById(R.id.bet_record_bt);
		continue_bt = (Button) findViewById(R.id.continue_bt);
	}

	@Override
	protected void setListener() {
		bet_record_bt.setOnClickListener(this);
		continue_bt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		betType=getIntent().getStringExtra("BET_TYPE");
		if("professerscheme".equals(betType)){
			professerscheme=true;
		}
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		betCost = getIntent().getDoubleExtra("BET_COST", 0.0);
		String from = PreferencesSaver.getStringAttr(this, "from");
		if(!TextUtils.isEmpty(from) && from.equals("发起合单")){//发起合单
			tvTitle.setText("恭喜您,发起方案成功!");
			String costTv = "订单金额" + betCost + "元,如合单进度≥90%，o2o系统会为您出票，请耐心等待。";
			cost_tv.setText(costTv);
			// The "from" marker is reset after use so that a later plain bet falls back to the
			// default success text.
			PreferencesSaver.setStringAttr(BetSuccessActivity.this, "from", null);
		}else if(!TextUtils.isEmpty(from) && from.equals("参与合单")){//参与合单
			tvTitle.setText("恭喜您,参与方案成功!");
			String costTv = "订单金额" + betCost + "元,如合单进度≥90%，o2o系统会为您出票，请耐心等待。";
			cost_tv.setText(costTv);
			PreferencesSaver.setStringAttr(BetSuccessActivity.this, "from", null);
		}else{
			tvTitle.setText("恭喜您,投注成功!");
			String costTv = "订单金额" + betCost + "元,O2O系统会尽快为您出票，请耐心等待。";
			cost_tv.setText(costTv);
		}
		setTitleLeftButtonVisibility(true);
		setCenterTitle("投注成功");
		if(professerscheme){
			bet_record_bt.setText(R.string.continue_scheme);
			continue_bt.setText(R.string.look_detail);
		}
	}

	@Override
	protected void onLeftButtonClick() {
		goToHome();
		super.onLeftButtonClick();
	}

	private void goToHome() {
		cleanBetSaveNumber();
		cleanActivitys(getActivityNameList(true));
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		// 投注记录
		case R.id.bet_record_bt:
			if(professerscheme){
				finish();
			}else{
				jumpToBetRecord();
			}
			
			break;

		// 继续投注
		case R.id.continue_bt:
			if(professerscheme){
				finish();
				startActivity(new Intent(BetSuccessActivity.this, CustomizationProfesserMyActivity.class));
			}else{
				jumpToGc();
			}
			
			break;
		}
		// Runs after every branch, so this screen always closes on a button click.
		finish();
	}
    private void jumpToGc(){
		cleanBetSaveNumber();
		cleanActivitys(getActivityNameList(true));
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// If MainActivity is still alive, it is switched to the group-buy hall before being
		// brought forward.
		MainActivity main = (MainActivity) LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
		if (main != null) {
			main.showHemaidating();
		}
		startActivity(intent);
	}
	public void goHeimaidating()
	{
		ZCBetOkActivity.clearInstance();
		BetOkSfRen9Activity.clearInstance();
		Activity top = LocalActivityMgr.getInstance().getTopActivity();
		// Pops activities from the top until it reaches a home-type screen, then shows the
		// group-buy hall there; if the stack empties first, the loop simply ends.
		while (LocalActivityMgr.getInstance().getActivityCount() > 0)
		{
			if (top instanceof MainActivity || top instanceof GCHallActivityNew || top instanceof HomePageActivityNew
					|| top instanceof GuoGuanActivity2 || top instanceof MyLottery365Activity2 || top instanceof KJHallActivity)
			{
				MainActivity main = (MainActivity) LocalActivityMgr
						.getInstance().findActivity(MainActivity.class.getName());
				main.showHemaidating();
				return;
			}
			top.finish();
			top = LocalActivityMgr.getInstance().getTopActivity();
		}
	}
	private void jumpToBetRecord() {
		cleanBetSaveNumber();
		cleanActivitys(getActivityNameList(true));
		MainActivity main = this.getMainHostActivity();
		if (main != null) {
			// Selects the "mine" menu item first, so closing the records returns the user to that
			// tab.
			main.setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
		}
		
		Intent intent = new Intent();
		intent.setClass(this, BetRecordActivity.class);
		startActivity(intent);
	}

	private void cleanActivitys(ArrayList<String> list) {
		LocalActivityMgr am = LocalActivityMgr.getInstance();
		for (int i = 0; i < list.size(); ++i) {
			String name = list.get(i);
			Activity activity = am.findActivity(name);
			// Names with no live activity are skipped.
			if (activity != null) {
				activity.finish();
			}
		}
	}

	private ArrayList<String> getActivityNameList(boolean bgc) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(BettingActivity.class.getName());
		list.add(K3BettingActivity.class.getName());
		list.add(Eleven5BettingActivity.class.getName());
		list.add(SscBettingActivity.class.getName());
		list.add(BetMatchActivity.class.getName());
		list.add(BetMatchTwoActivity.class.getName());
		list.add(BetOkActivity.class.getName());
		list.add(ZCBetOkActivity.class.getName());
		list.add(ZCBetOkActivityNew.class.getName());
		list.add(BetOkSfRen9Activity.class.getName());
		list.add(CreateGroupBuyActivity.class.getName());
		list.add(BetSchemeDetailActivity.class.getName());
		list.add(ShiJieBeiBetWebView.class.getName());
		list.add(PokerBettingActivity.class.getName());
		// Every call in this class passes true, so the hall screens are finished as well.
		if (bgc) {
			list.add(GCHallActivity.class.getName());
			list.add(GCHallActivityNew.class.getName());
		}
		return list;
	}
    //删除投注栏号码购物车号码
	private void cleanBetSaveNumber() {
		// Types 50, 13 and 12 clear all saved betting matches; any other type clears only the
		// numbers saved for that lottery type.
		if (lotteryType == 50 || lotteryType == 13 || lotteryType == 12) {
			CaipiaoDao.getInstance().deleteAllBettingMatch(this);
		} else {
			CaipiaoDao.getInstance().deleteBettingNumByType(this, lotteryType);
		}
	}
}

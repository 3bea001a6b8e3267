/*
 * Confirms a placed bet, then sends the user on to the bet record, the main page or a scheme
 * screen. The title and cost text come from intent extras and a "from" preference. A BET_TYPE of
 * "professerscheme" relabels both buttons and changes where they lead. Before heading home or to
 * the record, it deletes the saved betting selections for the lottery type. It also finishes the
 * betting-flow activities it finds through LocalActivityMgr. After any click, onClickEvent
 * finishes this screen as well.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class BetSuccessActivity extends SubBaseActivity {

	private TextView cost_tv;
	private Button bet_record_bt, continue_bt;
	private String betType;
	private double betCost = 0.0;
	/**
	 * Defaults to -1 when the extra is absent. cleanBetSaveNumber uses it to choose what saved
	 * selections to delete.
	 */
	private int lotteryType;
	private boolean professerscheme = false;
	private TextView tvTitle ;  
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bet_success_activity);
	}

	@Override
	protected void findView() {
		cost_tv = (TextView) findViewById(com.telsaren.lottery.R.id.cost_tv);
		tvTitle = (TextView) findViewById(com.telsaren.lottery.R.id.tvTitle);
		bet_record_bt = (Button) findViewById(com.telsaren.lottery.R.id.bet_record_bt);
		continue_bt = (Button) findViewById(com.telsaren.lottery.R.id.continue_bt);
	}

	@Override
	protected void setListener() {
		bet_record_bt.setOnClickListener(this);
		continue_bt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		betType = getIntent().getStringExtra("BET_TYPE");
		if ("professerscheme".equals(betType)) {
			professerscheme = true;
		}
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		betCost = getIntent().getDoubleExtra("BET_COST", 0.00);
		// The "from" preference picks one of two group-buy messages or the plain bet message. Only
		// the group-buy branches reset it to null, so a later plain bet shows the default text.
		String from = PreferencesSaver.getStringAttr(BetSuccessActivity.this, "from");// 取值
		if(!TextUtils.isEmpty(from) && from.equals("发起合单")){
			tvTitle.setText("恭喜您,发起方案成功!");
			// betCost is concatenated as a double, so a cost of 2 is shown as "订单金额2.0元".
			String msg= "订单金额"+betCost+"元,如合单进度≥90%，o2o系统会为您出票，请耐心等待。";
			cost_tv.setText(msg);
			PreferencesSaver.setStringAttr(BetSuccessActivity.this, "from", null);
		}else if(!TextUtils.isEmpty(from) && from.equals("参与合单")){
			tvTitle.setText("恭喜您,参与方案成功!");
			String msg= "订单金额"+betCost+"元,如合单进度≥90%，o2o系统会为您出票，请耐心等待。";
			cost_tv.setText(msg);
			PreferencesSaver.setStringAttr(BetSuccessActivity.this, "from", null);
		} else {
			tvTitle.setText("恭喜您,投注成功!");
			String msg= "订单金额"+betCost+"元,O2O系统会尽快为您出票，请耐心等待。";
			cost_tv.setText(msg);
		}
		setTitleLeftButtonVisibility(true);
		setCenterTitle("投注成功");

		// For professer schemes the record button becomes "continue scheme" and the continue
		// button becomes "look detail".
		if(professerscheme){
			bet_record_bt.setText(R.string.continue_scheme);
			continue_bt.setText(R.string.look_detail);
		}
	}
	
	@Override
	protected void onLeftButtonClick() {
		//跳转到首页时：清除注单号码，清除相关界面
		goToHome();
		// Saved numbers and betting screens are cleared first, then the base class handles the
		// left button.
		super.onLeftButtonClick();
	}
	
	private void goToHome(){
		cleanBetSaveNumber();
		cleanActivitys(getActivityNameList(true));
	}

	@Override
	protected void onClickEvent(View v) {
		final int id = v.getId();
		switch (id) {
		// The targets depend on professerscheme, which initData set from the BET_TYPE extra.
		case com.telsaren.lottery.R.id.bet_record_bt:
			// 关闭当前的 BetSuccessActivity 而不影响下层
			if(professerscheme){
				finish();
			}else{
				//Launch the bet record page.
				jumpToBetRecord();
			}
			break;
		case com.telsaren.lottery.R.id.continue_bt:
			if(professerscheme){
				finish();
				// For professer schemes the continue button opens CustomizationProfesserMyActivity
				// instead of the main page.
				startActivity(new Intent(BetSuccessActivity.this, CustomizationProfesserMyActivity.class));
			}else{
				//Go back to the beting page.
				jumpToGc();
			}
			break;
		}
		// This runs for every clicked view, including ids that match neither case.
		finish();
	}
	
	
	/**
	 * Launch the main page.
	 */
	private void jumpToGc(){
		
		// Clears the saved selections and betting screens, including the hall activities. It then
		// asks a running MainActivity to show hemaidating before starting MainActivity.
		cleanBetSaveNumber();
		cleanActivitys(getActivityNameList(true));
		
		Intent i = new Intent();
		i.setClass(this, MainActivity.class);
		// findActivity returns null when no MainActivity is registered, and then only the intent
		// is sent.
		MainActivity mainActivity = (MainActivity)LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
		if(mainActivity != null){
			mainActivity.showHemaidating();
		}
		startActivity(i);
	}
	public void goHeimaidating() {
		// Clears the static instances of the two bet-ok screens before unwinding the activity
		// stack.
		ZCBetOkActivity.clearInstance();
		BetOkSfRen9Activity.clearInstance();
        
		// 取第一个顶层Activity
		Activity topActivity = LocalActivityMgr.getInstance().getTopActivity();
		// Each pass finishes the current top activity and reads the new top. The loop stops at one
		// of the listed home-type activities, or when the manager reports no activities.
		while (LocalActivityMgr.getInstance().getActivityCount() > 0) {
			if (topActivity instanceof MainActivity
					|| topActivity instanceof GCHallActivityNew
					|| topActivity instanceof HomePageActivityNew
					|| topActivity instanceof GuoGuanActivity2
					|| topActivity instanceof MyLottery365Activity2
					|| topActivity instanceof KJHallActivity
					) { // 栈顶已到达首页(买彩种)，跳出循环
				((MainActivity) (LocalActivityMgr.getInstance()
						.findActivity(MainActivity.class.getName())))
						.showHemaidating();
				break;	
			}else{ // 如果顶层Activity不是主页，finish当前Activity，并获取栈的新顶层Activity
				topActivity.finish();
				topActivity = LocalActivityMgr.getInstance().getTopActivity();
			}
		}
	}
	
	/*** Launch the bet reocrd page. */
	private void jumpToBetRecord(){
		cleanBetSaveNumber();
		// 包含.需要清理的Activity
		ArrayList<String> betActivityNameList = getActivityNameList(true);
		cleanActivitys(betActivityNameList);

		// If a main host activity exists, its mine menu item is selected before the record screen
		// is started.
		MainActivity mainHostActivity = getMainHostActivity();
		if(mainHostActivity != null){
			mainHostActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
		}
		
		Intent betRecordIntent = new Intent();
		betRecordIntent.setClass(this, BetRecordActivity.class);
		startActivity(betRecordIntent);
	}
	
	/**
	 * 清除Activity。
	 * @param betActivityNameList
	 */
	private void cleanActivitys(ArrayList<String> betActivityNameList){
		// Each name is looked up separately, and names with no live activity are skipped.
		LocalActivityMgr mgr = LocalActivityMgr.getInstance();
		
		for(int i = 0; i < betActivityNameList.size(); i++){
			Activity activity = mgr.findActivity(betActivityNameList.get(i));
			if(activity != null){
				activity.finish();
			}
		}
	}

	/**
	 * 获取投注Activity。
	 * @param includeHome boolean 是否包括主页。
	 * @return ArrayList<String>
	 */
	private ArrayList<String> getActivityNameList(boolean includeHome){
		ArrayList<String> betActivityNameList = new ArrayList<String>();
		
		
		//TODO 网络投注。这里需要根据情况增加Activity。
		betActivityNameList.add(BettingActivity.class.getName());
		betActivityNameList.add(K3BettingActivity.class.getName());
		betActivityNameList.add(Eleven5BettingActivity.class.getName());
		betActivityNameList.add(SscBettingActivity.class.getName());
		betActivityNameList.add(BetMatchActivity.class.getName());
		betActivityNameList.add(BetMatchTwoActivity.class.getName());
		betActivityNameList.add(BetOkActivity.class.getName());
		betActivityNameList.add(ZCBetOkActivity.class.getName());
		betActivityNameList.add(ZCBetOkActivityNew.class.getName());
		betActivityNameList.add(BetOkSfRen9Activity.class.getName());
		betActivityNameList.add(CreateGroupBuyActivity.class.getName());
		betActivityNameList.add(BetSchemeDetailActivity.class.getName());
		betActivityNameList.add(ShiJieBeiBetWebView.class.getName());
		betActivityNameList.add(PokerBettingActivity.class.getName());
		
		// Passing true also adds both hall activities, so they are finished along with the betting
		// screens.
		if(includeHome){
			betActivityNameList.add(GCHallActivity.class.getName());
			betActivityNameList.add(GCHallActivityNew.class.getName());
		}
		
		return betActivityNameList;
	}
	
	@SuppressWarnings("deprecation")
	private void cleanBetSaveNumber(){
		// Lottery types 50, 13 and 12 delete all saved betting matches. Every other type,
		// including the default -1, deletes only the saved numbers for that type.
		if(lotteryType == 50
				|| lotteryType == 13
				|| lotteryType == 12 ){
			CaipiaoDao.getInstance().deleteAllBettingMatch(this);
		}else{
			CaipiaoDao.getInstance().deleteBettingNumByType(this, lotteryType);
		}
	}
}

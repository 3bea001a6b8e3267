/*
 * Lists the user's expert customizations in an expandable list, switching between in-progress and
 * finished with a selector in a popup that the title opens. getInfo records which list is
 * requested in CPMName and sends the request. Its handler passes a parsed result to setDataToView,
 * which fills the list or shows the empty-text view. The first empty in-progress result makes
 * setDataToView switch to the finished list by itself, guarded by flag.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.CustomizationProfesserMyActivityAELAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.AnimatedExpandableListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.CustomizationProfesserMyInfo;
import com.telsaren.newlottery.tools.ToastManager;

public class CustomizationProfesserMyActivity extends SubBaseActivity implements
		PlayWayView.IPlayWayChangeCallBack{
	private AnimatedExpandableListView cgm_ael;// 定制列表
	private TextView cpm_tv;// 无推荐数据时的提示
	private PopupWindow mPop; // 弹出框 进行中 已完成 切换
	private PlayWayView mPlayWayView;
	/**
	 * Labels and ids for the selector; id 0 maps to START and 1 to STOP in playWayChange.
	 */
	private String[] CPMNames = { "进行中", "已完成" };
	private int[] CPMNamesButtonId = { 0, 1 };
	private CustomizationProfesserMyActivityAELAdapter adapter;
	private String CPMName = "start";
	public final String START = "start";
	public final String STOP = "stop";
	private TransactionHandler handler;
	/**
	 * Starts true and is cleared on the first automatic switch, so this code switches at most
	 * once.
	 */
	public boolean flag = true; // 进行中无数据时只自动切换到已完成一次

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.customization_professer_my);
	}

	@Override
	protected void findView() {
		cgm_ael = (AnimatedExpandableListView) findViewById(R.id.cgm_ael);
		cgm_ael.setGroupIndicator(null);
		cpm_tv = (TextView) findViewById(R.id.cpm_tv);
		// 弹出过滤框
		View gc_rule_view = getLayoutInflater().inflate(
				R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) gc_rule_view
				.findViewById(R.id.playway_view);
		mPlayWayView.initView(0, CPMNames.length, CPMNames, CPMNamesButtonId);
		mPlayWayView.setSelect(0);
		mPlayWayView.setOnPlayWayChangeListener(this);

		mPop = new PopupWindow(gc_rule_view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A transparent background with focusable set lets the popup take focus, so Back or a
		// touch outside can close it.
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		// The first request, for the in-progress list, is sent here once the views it fills have
		// been found.
		getInfo(START);
	}

	@Override
	protected void setListener() {
		cgm_ael.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (cgm_ael.isGroupExpanded(groupPosition)) {
					cgm_ael.collapseGroup(groupPosition);
				} else {
					cgm_ael.expandGroup(groupPosition);
				}
				// Returning true stops the list's own handling, so each tap toggles the group
				// once, through these calls.
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle((byte) 1, "定制进行中", mTitleClickListener);
	}

	// 隐藏弹出框
	void dismissPop() {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	View.OnClickListener mTitleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.showAsDropDown(v);
			}
		}
	};

	public void getInfo(String CPMNameStr) {
		CPMName = CPMNameStr;
		// Each call replaces the previous handler. Every outcome dismisses the progress dialog,
		// and a null body counts as a failure, like a non-zero status.
		handler = new TransactionHandler() {
			@Override
			public void handleMessage(int type, int requestCode,
					int resultStatus, Object jsonStr) {
				if (resultStatus == 0 && jsonStr != null) {
					dismissProgressDialog();
					PalLog.i("CPM_LOG","CustomizationProfesserMyActivity.getInfo.jsonStr.toString:"+jsonStr.toString());
					CustomizationProfesserMyInfo info = BaseJsonParser.parseJsonToBean(jsonStr.toString(), CustomizationProfesserMyInfo.class);
					if(info != null){						
						setDataToView(info);
					}else{
						ToastManager.showShortToast(CustomizationProfesserMyActivity.this, "访问数据出错，请稍后再试！");
					}
				} else {
					dismissProgressDialog();
					ToastManager.showShortToast(CustomizationProfesserMyActivity.this, "访问数据出错，请稍后再试！");
				}
			}
			@Override
			public void handleError(int type, int requestCode,
					int resultStatus, Object jsonStr) {
				dismissProgressDialog();
				ToastManager.showShortToast(CustomizationProfesserMyActivity.this, "访问数据出错，请稍后再试！");
			}
		};
		showProgressDialog();
		getService().doGetCustomizationProfesserMyInfo(handler,CPMNameStr);
	}

	private void setDataToView(CustomizationProfesserMyInfo info){
		if(info != null){
			if(info.getData() != null && info.getData().size()>0){
				cgm_ael.setVisibility(View.VISIBLE);
				cpm_tv.setVisibility(View.GONE);
				adapter = new CustomizationProfesserMyActivityAELAdapter(this, cgm_ael,
						info);
				cgm_ael.setAdapter(adapter);
				// Group 0 exists here because data has at least one entry, so the first group
				// opens expanded.
				cgm_ael.expandGroup(0);
				getService().stopCPMDelete();
			}else{
				cgm_ael.setVisibility(View.GONE);
				cpm_tv.setVisibility(View.VISIBLE);	
				// Example: the first START load returns an empty list, so flag turns false, the
				// STOP list is requested and the selector moves to index 1. If that list is empty
				// too, CPMName is STOP and no further request follows. A later empty START chosen
				// by the user stays empty.
				if(flag && START.equals(CPMName)){
					flag = false;
					getInfo(STOP);
					setCenterTitle("定制已完成");
					mPlayWayView.setSelect(1);
				}
			}
		}
	}
	
	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void onDestroy() {
		// Only getInfo sets handler, so the stop calls run only when at least one request was
		// made.
		if (handler != null) {
			getService().stopCPMDelete();
			getService().stopCPMCancle();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Closes the popup before the activity leaves the foreground, so it is not left showing
		// over a paused screen.
		dismissPop();
		super.onPause();
	}

	@Override
	public void playWayChange(boolean isCancel, int newPlayWay,
			String newPlayWayStr) {
		// The popup closes on cancel as well. Only a real choice changes the title, for example to
		// "定制" plus "已完成", and reloads.
		mPop.dismiss();
		if (!isCancel) {
			PalLog.d(TAG, "playWay:" + newPlayWay);
			setCenterTitle("定制" + newPlayWayStr);
			switch (newPlayWay) {
			case 0:// 进行中
				getInfo(START);
				break;
			case 1:// 已完成
				getInfo(STOP);
				break;
			default:
				break;
			}

		}
	}
	
	public String getCPMName() {
		return CPMName;
	}

	/**
	 * Only changes the stored name; no request is sent, and the next result is judged against
	 * whatever value is set.
	 */
	public void setCPMName(String cPMName) {
		this.CPMName = cPMName;
	}
}

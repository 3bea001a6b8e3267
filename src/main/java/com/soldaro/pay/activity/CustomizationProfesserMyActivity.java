/*
 * Lists the user's expert customizations in an expandable list, split into an in-progress set
 * (state "start") and a finished set ("stop"). The user switches between them through a popup
 * opened from the title. getInfo records the requested state in CPMName, shows progress and asks
 * the service for that state; its handler parses the reply and passes it to setDataToView, which
 * either fills the list or shows the empty text view. On the first empty in-progress result, flag
 * is cleared and the finished set is requested once, with the title and the popup selection
 * changed to match.
 */
package com.soldaro.pay.activity;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.CustomizationProfesserMyInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.CustomizationProfesserMyActivityAELAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.AnimatedExpandableListView;
import com.soldaro.pay.view.widget.PlayWayView;

/**
 * 我的定制专家界面
 */
public class CustomizationProfesserMyActivity extends SubBaseActivity implements PlayWayView.IPlayWayChangeCallBack{
	
	/**
	 * Labels and ids share an index, so id 0 means in progress and id 1 means finished, matching
	 * the switch in playWayChange.
	 */
	private String[] CPMNames = new String[] {"进行中", "已完成"};
	private int[] CPMNamesButtonId = new int[] { 0, 1 };
	
	/**
	 * Set by getInfo to START or STOP, and also writable through setCPMName; setDataToView
	 * compares it with START.
	 */
	private String CPMName="start";
	
	public final String START="start";
	public final String STOP="stop";
	
	/** 切换状态的弹出框 */
	private PopupWindow mPop;
	
	/**
	 * Allows the automatic switch to the finished list only once, so a later empty in-progress
	 * result stays on the empty view.
	 */
	public boolean flag=true;

	private AnimatedExpandableListView cgm_ael;
	private TextView cpm_tv;
	private PlayWayView mPlayWayView;
	private CustomizationProfesserMyActivityAELAdapter adapter;
	private TransactionHandler handler;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.customization_professer_my);
	}
	
	/**
	 * 初始化界面控件
	 */
	@Override
	protected void findView() {
		cgm_ael=(AnimatedExpandableListView) findViewById(com.telsaren.lottery.R.id.cgm_ael);
		cgm_ael.setGroupIndicator(null);
		cpm_tv=(TextView) findViewById(com.telsaren.lottery.R.id.cpm_tv);

		// 切换状态弹出框的布局
		View vv_switch_rule_layout = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);

		mPlayWayView = (PlayWayView) vv_switch_rule_layout.findViewById(com.telsaren.lottery.R.id.playway_view);
		mPlayWayView.initView(0, CPMNames.length, CPMNames, CPMNamesButtonId);
		// Starts on the first option, matching the getInfo(START) request made at the end of this
		// method.
		mPlayWayView.setSelect(0);
		mPlayWayView.setOnPlayWayChangeListener(this);
		// 初始化弹出框
		mPop = new PopupWindow(vv_switch_rule_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		
		// The first request is made here, before initData sets the title.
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
	            // Returning true marks the click as handled, so only these expand and collapse
	            // calls change the group.
	            return true;
	        }
	    });
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle((byte)1, "定制进行中", mTitleClickListener);
	}

	@Override
	protected void onClickEvent(View view) {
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
	

    void dismissPop() {
    	if(mPop!=null){
    		if(mPop.isShowing()){
    			mPop.dismiss();
    		}
    	}
	}

	public void getInfo(String state) {
		CPMName=state;
        // Each call replaces the previous handler; onDestroy only checks whether one was ever
        // created.
        handler = new TransactionHandler() {

			@Override
			public void handleMessage(int messageId, int tranId, int error,
					Object value) {
				// Success needs error 0 and a non-null value. A reply that parses to null, any
				// other error code and handleError all dismiss the dialog and show the same toast.
				if (error == 0 && value != null) {
					dismissProgressDialog();
					PalLog.i("LHF", "CustomizationProfesserMyActivity.getInfo.jsonStr.toString:"+value.toString());
					
					CustomizationProfesserMyInfo customizationProfesserMyInfo = BaseJsonParser.parseJsonToBean(value.toString(),CustomizationProfesserMyInfo.class);
					if(customizationProfesserMyInfo != null){
						// 设置数据
						setDataToView(customizationProfesserMyInfo);
					}else{
						// 提示访问数据出错，请稍后再试！
						ToastManager.showShortToast(CustomizationProfesserMyActivity.this, "访问数据出错，请稍后再试！");
					}
				} else {
					dismissProgressDialog();
					ToastManager.showShortToast(CustomizationProfesserMyActivity.this, "访问数据出错，请稍后再试！");
				}
			}

			@Override
			public void handleError(int messageId, int tranId, int error,
					Object value) {
				dismissProgressDialog();
				ToastManager.showShortToast(CustomizationProfesserMyActivity.this, "访问数据出错，请稍后再试！");
			}

		};
		showProgressDialog();
		getService().doGetCustomizationProfesserMyInfo(handler,CPMName);
	}

	private void setDataToView(CustomizationProfesserMyInfo customizationProfesserMyInfo) {
		if(customizationProfesserMyInfo!=null){
			if(customizationProfesserMyInfo.getData()!=null&&customizationProfesserMyInfo.getData().size()>0){
				cgm_ael.setVisibility(View.VISIBLE);
				cpm_tv.setVisibility(View.GONE);
				// A new adapter is built for every non-empty reply, and the first group is
				// expanded by default.
				adapter = new CustomizationProfesserMyActivityAELAdapter(this, cgm_ael, customizationProfesserMyInfo);
				cgm_ael.setAdapter(adapter);
				cgm_ael.expandGroup(0);
				getService().stopCPMDelete();
			}else{
				cgm_ael.setVisibility(View.GONE);
				cpm_tv.setVisibility(View.VISIBLE);
				// For example, the first START load comes back empty, so flag becomes false and
				// STOP is requested, with the title set to "定制已完成" and the popup on index 1. If
				// STOP is also empty, nothing more is requested because CPMName is now STOP.
				if(flag && START.equals(CPMName)){
					flag=false;
					getInfo(STOP);
					setCenterTitle("定制已完成");
					mPlayWayView.setSelect(1);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// handler is non-null once findView has made its first request.
		if(handler!=null){
			getService().stopCPMDelete();
			getService().stopCPMCancle();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		dismissPop();
		super.onPause();
	}

	@Override
	public void playWayChange(boolean cancel, int id, String value) {
		// The popup closes on every callback, but a cancel leaves the title and the list
		// unchanged.
		mPop.dismiss();
		if (cancel) {
			return;
		}
		
		PalLog.d(TAG, "playWay:" + id);
		
		// value is the option label, so choosing "已完成" gives the title "定制已完成".
		setCenterTitle("定制" + value);
		
		// Ids other than 0 and 1 change the title but request nothing.
		switch (id) {
		case 0:
			getInfo(START);
			break;
		case 1:
			getInfo(STOP);
			break;
		default:
			break;
		}
	}

	public String getCPMName() {
		return CPMName;
	}

	public void setCPMName(String cPMName) {
		CPMName = cPMName;
	}
}

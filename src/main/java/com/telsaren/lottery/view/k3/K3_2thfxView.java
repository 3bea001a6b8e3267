/*
 * Builds a one-grid betting page whose six cells are labelled "11*" to "66*" and keeps the
 * activity's bet state in step with it. init inflates the layout, shows the hint and binds an
 * adapter, and with this view set as the grid's can-bet listener, checkCanBet allows a bet as soon
 * as any cell is selected. getRequestMap converts the selected labels into single-digit request
 * codes, and refreshYiLouView passes the period's array straight to the adapter.
 */
package com.telsaren.lottery.view.k3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.K3BettingActivity;
import com.telsaren.lottery.adapter.K3Adapter;
import com.telsaren.lottery.view.widget.RectangleGridView;
import com.telsaren.newlottery.data.K3PeriodInfo;
import com.telsaren.newlottery.data.K3RectangleViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class K3_2thfxView extends K3BaseBetView {
	private String[] strs1 = {"11*","22*","33*","44*","55*","66*"};
	/**
	 * Request codes line up by index with strs1, so "33*" is sent as "3".
	 */
	private String[] requestStr1 = {"1","2","3","4","5","6"};
	private RectangleGridView rectangleView1;
	private K3Adapter adapter1 = null;
			
	public K3_2thfxView(K3BettingActivity activity) {
		super(activity);
	}
	
	@Override
	public View init() {
		View view = View.inflate(activity, R.layout.k3_2thfx_view, null);
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("选中开奖中两个指定的相同号码,即中奖15元");
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) view.findViewById(R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(), 20, 3, 1, 6);
		rectangleView1.setAdapter(adapter1);
		
		rectangleView1.setCanBetListener(this);
		return view;
	}
	
	@Override
	public void checkCanBet(){
		// One selected cell is enough; the map then holds that selection under key 0.
		if(rectangleView1.getSelRecShowVec().size()>0){
			activity.isCanBet=true;
			
			activity.map.clear();
			Vector<String> s1 = rectangleView1.getSelRecShowVec();
			activity.map.put(0, s1);
		}
		else{
			activity.isCanBet=false;
		}
		activity.changeRevenuePanel(activity.isCanBet,activity.map);
	}
	
	@Override
	public void doShake(){
		vib.vibrate(100L);
		// Adds one random pick without clearing first.
		rectangleView1.setRandom(1);
	}
	
	@Override
	public void doClean(){
		rectangleView1.clear();
	}
	
	@Override
	public HashMap<Integer,Vector<String>> getRequestMap(){
		HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
		
		// The labels and codes are passed in the same order, keeping each label paired with its
		// code.
		Vector<String> types = rectangleView1.getSelRecRequestVec(creatMap(strs1, requestStr1));
		map.put(0, types);
		return map;
	}

	private ArrayList<K3RectangleViewInfo> getInfo1(){
		ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
		for(int i=0;i<strs1.length;i++){
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value=strs1[i];
			info.isShowBottomDesValue=false;
			info.isShowYiLou=true;
			// Only indices 0 and 3 ("11*" and "44*") show the left yiLou view.
			if(i%3==0){
				info.isShowYiLouLeftView=true;
			}else{
				info.isShowYiLouLeftView=false;
			}
			list.add(info);
		}
		return list;
	}
	
	@Override
	public void rectangleChange(Vector<String> selRecVec, LinearLayout linearLayout,
			int num) {
		
	}
	
	@Override
	public void refreshYiLouView(K3PeriodInfo info){
		// The adapter is null until init runs, so a refresh before then is skipped.
		if(adapter1!=null){
			String[] twoThFx=info.twoThFx;
			// The whole twoThFx array is handed over unchanged, so its order must match the six
			// labels.
			adapter1.refreshYiLouView(twoThFx);
		}
	}
}

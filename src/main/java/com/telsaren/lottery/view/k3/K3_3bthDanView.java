/*
 * Builds a betting page with two grids over the same numbers "1" to "6" and keeps the activity's
 * bet state in step with them. init binds an adapter to each grid and registers listeners so that
 * a number can sit in only one grid at a time: choosing it in one grid removes it from the other.
 * checkCanBet allows a bet once the first grid holds at least one number and both grids together
 * hold at least three, and then stores both selections in the activity's map. doShake fills the
 * grids randomly until that condition holds, and refreshYiLouView sends the same array to both
 * adapters.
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
import com.telsaren.newlottery.http.PalLog;

import java.util.ArrayList;
import java.util.Vector;

public class K3_3bthDanView extends K3BaseBetView {
	String[] strs1 = {"1","2","3","4","5","6"};
    
    private RectangleGridView rectangleView1;
    private K3Adapter adapter1 = null;
    
    private RectangleGridView rectangleView2;
    private K3Adapter adapter2 = null;

	public K3_3bthDanView(K3BettingActivity activity) {
		super(activity);
	}
	
	@Override
	public View init() {
		View view = View.inflate(activity, R.layout.k3_3bth_dan_view, null);
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("选中的开奖号码中的3个不同号码，即中奖40元");
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) view.findViewById(R.id.rectangleView1);
		adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(), 21, 1, 1, 2);
		rectangleView1.setAdapter(adapter1);
		
		rectangleView2 = (RectangleGridView) view.findViewById(R.id.rectangleView2);
		// Both grids use the same labels; getInfo1 is called again so each adapter owns a separate
		// info list.
		adapter2 = new K3Adapter(activity, rectangleView2, strs1, getInfo1(), 21, 2, 1, 6);
		rectangleView2.setAdapter(adapter2);
		
		// A number cannot be selected in both grids at once
		rectangleView1.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {
			@Override
			public void rectangleChange(Vector<String> selRecVec,
					LinearLayout linearLayout, int num) {
				// The tag is read as the cell's new selected state, so only a fresh selection
				// removes the number from the other grid.
				if((boolean)linearLayout.getTag()){
					String value = selRecVec.get(selRecVec.size()-1);
					// Unselects only when the other grid really holds the number, e.g. choosing
					// "2" here after "2" was chosen below clears the lower "2".
					if(rectangleView2.getSelRecShowVec().contains(value)){
						rectangleView2.setUnSel(value);
					}
				}
			}
		});
		
		rectangleView2.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {
			@Override
			public void rectangleChange(Vector<String> selRecVec,
					LinearLayout linearLayout, int num) {
				if((boolean)linearLayout.getTag()){
					String value = selRecVec.get(selRecVec.size()-1);
					if(rectangleView1.getSelRecShowVec().contains(value)){
						rectangleView1.setUnSel(value);
					}
				}
			}
		});
		
		rectangleView1.setCanBetListener(this);
		rectangleView2.setCanBetListener(this);
		return view;
	}
	
	@Override
	public void checkCanBet() {
		int a = rectangleView1.getSelRecShowVec().size();
		int b = rectangleView2.getSelRecShowVec().size();
		PalLog.d("rectangleView1", a+"");
		// The first grid needs at least one number and the total at least three: a=1, b=2 passes,
		// while a=2, b=0 and a=0, b=5 both fail.
		if(a>=1&&a+b>=3){
			activity.isCanBet=true;
			
			// The map is rebuilt so that key 0 holds the first grid's numbers and key 1 the second
			// grid's.
			activity.map.clear();
			Vector<String> s1 = rectangleView1.getSelRecShowVec();
			Vector<String> s2 = rectangleView2.getSelRecShowVec();
			activity.map.put(0, s1);
			activity.map.put(1, s2);
		}else{
			activity.isCanBet=false;
		}
		activity.changeRevenuePanel(activity.isCanBet,activity.map);
	}

	@Override
	public void doShake() {
		vib.vibrate(100L);
		int a = rectangleView1.getSelRecShowVec().size();
		int b = rectangleView2.getSelRecShowVec().size();
		// Loops until the first grid has one number and the second at least two; one plus two
		// makes the three that checkCanBet needs.
		while(a==0||b<2){
			doClean();
			// Each pass clears both grids before picking one number for the first and two for the
			// second.
			rectangleView1.setRandom(1);
			rectangleView2.setRandom(2);
			a = rectangleView1.getSelRecShowVec().size();
			b = rectangleView2.getSelRecShowVec().size();
		}
	}

	@Override
	public void doClean() {
		rectangleView1.clear();
		rectangleView2.clear();
	}
	
	private ArrayList<K3RectangleViewInfo> getInfo1(){
		ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
		for(int i=0;i<strs1.length;i++){
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value=strs1[i];
			info.isShowBottomDesValue=false;
			info.isShowYiLou=true;
			// Only indices 0 and 3 ("1" and "4") show the left yiLou view.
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
	public void refreshYiLouView(K3PeriodInfo info) {
		// The adapters are null until init runs, so a refresh before then is skipped.
		if(adapter1!=null){
			String[] sanBTH=info.sanBTH;
			adapter1.refreshYiLouView(sanBTH);
		}
		if(adapter2!=null){
			String[] sanBTH=info.sanBTH;
			// Both grids show the same sanBTH values, since they list the same six numbers.
			adapter2.refreshYiLouView(sanBTH);
		}
	}
}

/*
 * Builds a betting page with two six-cell grids, paired numbers "11" to "66" and single numbers
 * "1" to "6", and keeps the activity's bet state in step with them. init inflates the layout,
 * binds an adapter to each grid and registers listeners so that choosing a digit in one grid
 * unselects the same digit in the other. With this view set as each grid's can-bet listener,
 * checkCanBet allows a bet only when both grids hold a selection. getRequestMap turns the
 * selections into request codes, and refreshYiLouView splits one twelve-entry array across the two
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class K3_2thdxView extends K3BaseBetView {
	String[] strs1 = new String[] {"11","22","33","44","55","66"};
    /**
     * Request codes for single-count bets; index i lines up with strs1[i], so "33" is sent as
     * "3,3".
     */
    String[] requestStr1_danZhu = new String[] {"1,1","2,2","3,3","4,4","5,5","6,6"};
    /**
     * Shares the label array itself, so with a count above one "33" is sent unchanged as "33".
     */
    String[] requestStr1_duoZhu = strs1;
    
    String[] strs2 = new String[] {"1","2","3","4","5","6"};
    String[] requestStr2 = new String[] {"1","2","3","4","5","6"};
    
    private RectangleGridView rectangleView1;
    private K3Adapter adapter1 = null;
    
    private RectangleGridView rectangleView2;
    private K3Adapter adapter2 = null;

	public K3_2thdxView(K3BettingActivity activity) {
		super(activity);
	}
	
	@Override
	public View init() {
		View view = View.inflate(activity, R.layout.k3_2thdx_view, null);
		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("选中同号和不同号的组合,即中奖80元");
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) view.findViewById(R.id.rectangleView1);
		// Each adapter gets an info list built fresh from its own label array.
		adapter1 = new K3Adapter(activity, rectangleView1, strs1, getInfo1(), 19, 1, 1, 6);
		rectangleView1.setAdapter(adapter1);
		
		rectangleView2 = (RectangleGridView) view.findViewById(R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, strs2, getInfo2(), 19, 2, 1, 6);
		rectangleView2.setAdapter(adapter2);
		
		// Selecting a pair "NN" in the first grid deselects the single "N" in the second grid
		rectangleView1.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {
			@Override
			public void rectangleChange(Vector<String> selRecVec,
					LinearLayout linearLayout, int num) {
				// The tag is read as the cell's new selected state, so unselecting a cell changes
				// nothing in the other grid.
				if((boolean)linearLayout.getTag()){
					// The last entry is taken as the cell just chosen, and its first character is
					// the digit; for example "33" gives "3", which is then unselected in the
					// second grid.
					String key = selRecVec.get(selRecVec.size()-1).substring(0, 1);
					rectangleView2.getSelRecShowVec().contains(key);
					rectangleView2.setUnSel(key);
				}
			}
		});
		
		// Selecting a single "N" in the second grid deselects the pair "NN" in the first grid
		rectangleView2.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack() {
			@Override
			public void rectangleChange(Vector<String> selRecVec,
					LinearLayout linearLayout, int num) {
				if((boolean)linearLayout.getTag()){
					String value = selRecVec.get(selRecVec.size()-1);
					// The chosen single is doubled to find its pair, so "4" unselects "44" in the
					// first grid.
					String key = value + value;
					rectangleView1.getSelRecShowVec().contains(key);
					rectangleView1.setUnSel(key);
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
		// The product is positive only when both grids hold at least one selection; a=2 and b=0
		// give 0 and block the bet.
		if(a*b >0){
			activity.isCanBet=true;
			
			// The map is rebuilt so that key 0 holds the pair-grid selection and key 1 the
			// single-grid selection.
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
		// Repeats a clear followed by one random pick per grid until both grids are non-empty; if
		// both already hold selections, only the vibration happens.
		while(a*b == 0){
			doClean();
			rectangleView1.setRandom(1);
			rectangleView2.setRandom(1);
			a = rectangleView1.getSelRecShowVec().size();
			b = rectangleView2.getSelRecShowVec().size();
		}
	}

	@Override
	public void doClean() {
		rectangleView1.clear();
		rectangleView2.clear();
	}
	
	@Override
	public HashMap<Integer, Vector<String>> getRequestMap() {
		HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
		// The activity's count picks the code table: a count of 1 sends "2,2" for "22", a count of
		// 2 sends "22".
		String[] requestStr= (activity.count>1) ? requestStr1_duoZhu : requestStr1_danZhu; 
		Vector<String> types1 = rectangleView1.getSelRecRequestVec(creatMap(strs1, requestStr));
		Vector<String> types2 = rectangleView2.getSelRecRequestVec(creatMap(strs2, requestStr2));
		map.put(0, types1);
		map.put(1, types2);
		return map;
	}

	private ArrayList<K3RectangleViewInfo> getInfo1(){
		ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
		for(int i=0;i<strs1.length;i++){
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value=strs1[i];
			info.isShowBottomDesValue=false;
			info.isShowYiLou=true;
			// Only indices 0 and 3 ("11" and "44") show the left yiLou view.
			if(i%3==0){
				info.isShowYiLouLeftView=true;
			}else{
				info.isShowYiLouLeftView=false;
			}
			list.add(info);
		}
		return list;
	}
	
	private ArrayList<K3RectangleViewInfo> getInfo2(){
		ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
		for(int i=0;i<strs2.length;i++){
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value=strs2[i];
			info.isShowBottomDesValue=false;
			info.isShowYiLou=true;
			if(i%3==0){
				info.isShowYiLouLeftView=true;
			}else{
				info.isShowYiLouLeftView=false;
			}
			list.add(info);
		}
		return list;
	}
	
	/**
	 * Left empty; the cross-grid unselecting is done by the listeners registered in init.
	 */
	@Override
	public void rectangleChange(Vector<String> selRecVec, LinearLayout linearLayout,
			int num) {
		
	}
	
	@Override
	public void refreshYiLouView(K3PeriodInfo info) {
		String[] twoThDx=info.twoThDx;
		// The adapters stay null until init runs, so a refresh before then is skipped.
		if(adapter1!=null){
			String[] pairYiLou=new String[6];
			for(int i=0;i<6;i++){
				// Entries 0 to 5 of twoThDx feed the pair grid and entries 6 to 11 the single
				// grid, so the array must hold at least twelve entries.
				pairYiLou[i]=twoThDx[i];
			}
			adapter1.refreshYiLouView(pairYiLou);
		}
		if(adapter2!=null){
			String[] singleYiLou=new String[6];
			for(int i=0;i<6;i++){
				singleYiLou[i]=twoThDx[i+6];
			}
			adapter2.refreshYiLouView(singleYiLou);
		}
	}
}

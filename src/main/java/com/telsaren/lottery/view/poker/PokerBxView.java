/*
 * Bet page for the 包选 play (playType 32): one grid of five type choices, each tied to a fixed bet
 * value. Every selection change rebuilds activity.map key 0 and showStr from the grid's picks and
 * passes them to the revenue panel. doShake asks the grid for one random pick, and doClean clears
 * it. A help icon opens a full-screen explanation dialog whose button can open the activity's
 * mPop.
 */
package com.telsaren.lottery.view.poker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.PokerBettingActivity;
import com.telsaren.lottery.adapter.PokerAdapter;
import com.telsaren.lottery.view.widget.PokerRectangleGridView;
import com.telsaren.newlottery.data.PokerPeriodInfo;
import com.telsaren.newlottery.data.poker.PokerBetSeItemInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;

import java.util.ArrayList;
import java.util.Vector;

public class PokerBxView extends PokerBaseBetView{
	private PokerRectangleGridView pokerRectangleGridView;
	private PokerAdapter adapter;
	private Dialog alertDialog;
	
	public PokerBxView(PokerBettingActivity activity) {
		super(activity);
	}

	@Override
	public View init() {
		View v = View.inflate(activity, R.layout.poker_bx_view, null);
		hint_panel = (LinearLayout) v.findViewById(R.id.hint_panel);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);
		
		ImageView iv_ask = (ImageView) hint_panel.findViewById(R.id.iv_ask);
		iv_ask.setVisibility(View.VISIBLE);
		iv_ask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShengJiAlertDialog();
			}
		});
		shake_iv.setVisibility(View.VISIBLE);
		tv_poker_title = (TextView) v.findViewById(R.id.tv_poker_title);
		CharSequence charSequence = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor(
				"#ffffff", "包选即将开出三张牌的类型"));
		tv_poker_title.setText(charSequence);
		
		pokerRectangleGridView = (PokerRectangleGridView) v.findViewById(R.id.rectangleView1);
		
		ArrayList<PokerBetSeItemInfo> infos = createInfos();
		adapter = new PokerAdapter(activity, infos, 32, 0, 1, 5);
		pokerRectangleGridView.setAdapter(adapter);
		pokerRectangleGridView.setOnRectangleChangeListener(this);
		
		return v;
	}

	private ArrayList<PokerBetSeItemInfo> createInfos() {
		String[] names = {"对子包选","豹子包选","同花包选","顺子包选","同花顺包选"};
		// Bet values run parallel to names by index: 对子 19, 豹子 18, 同花 15, 顺子 17, 同花顺 16.
		String[] betValues = {"19","18","15","17","16"};
		int[] resIds = {R.drawable.poker_bx_dz_img,R.drawable.poker_bx_bz_img,
				R.drawable.poker_bx_th_img,R.drawable.poker_bx_sz_img,
				R.drawable.poker_bx_ths_img};
		
		ArrayList<PokerBetSeItemInfo> infos = new ArrayList<PokerBetSeItemInfo>();
		for (int i = 0; i < names.length; i++) {
			PokerBetSeItemInfo pokerBetSeItemInfo= new PokerBetSeItemInfo();
			pokerBetSeItemInfo.showName = names[i];
			pokerBetSeItemInfo.betValue = betValues[i];
			pokerBetSeItemInfo.drawableResList.add(resIds[i]);
			pokerBetSeItemInfo.isSelected = false;
			pokerBetSeItemInfo.playType = 32;
			// Placeholder until refreshYiLouView passes the period's BaoXuan values to the grid.
			pokerBetSeItemInfo.yiLouValue = "-";
			infos.add(pokerBetSeItemInfo);
		}
		return infos;
	}
	
	@Override
	public void doClean() {
		pokerRectangleGridView.clear();
	}
	
	@Override
	public void doShake() {
		// Vibrates for 100 ms, then asks the grid for one random pick.
		vib.vibrate(100);
		pokerRectangleGridView.setRandom(1);
	}
	
	@Override
	public void refreshYiLouView(PokerPeriodInfo info) {
		String[] bxArray = info.BaoXuan;
		pokerRectangleGridView.refreshYiLou(bxArray);
	}

	@Override
	public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> allSelectInfos,
			int selectCount) {
		// Rebuilt from scratch on every change. Picking 对子包选 and 顺子包选 gives map {0: ["19","17"]}
		// and showStr "对子包选 顺子包选 ", in the order getSels returns. When the grid is not bettable,
		// only isCanBet is cleared and the old map is still passed on.
		if(pokerRectangleGridView.getIsCanBet()){
			activity.isCanBet = true;
			activity.map.clear();
			showStr = new StringBuffer();
			Vector<String> vector = new Vector<String>();
			// 收集选中项的投注值和显示名
			ArrayList<PokerBetSeItemInfo> list2 = pokerRectangleGridView.getSels();
			for (PokerBetSeItemInfo k3BetSeItemInfo : list2) {
				vector.add(k3BetSeItemInfo.betValue);
				showStr.append(k3BetSeItemInfo.showName + " ");
			}
			activity.map.put(0, vector);
		}else{
			activity.isCanBet = false;
		}
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

	/**
	 *  显示包选说明弹出框
	 */
	public void showShengJiAlertDialog() {
		//创建出一个AlertDialog
		alertDialog = new AlertDialog.Builder(activity).create();
		// Neither the back key nor a touch outside closes it, so only the two buttons below
		// dismiss it.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		//对这个AlertDialog进行显示 防错处理
		if (alertDialog != null && !alertDialog.isShowing()) {
			// The dialog is shown first; the layout set on its window at the end then fills the
			// whole screen.
			alertDialog.show();
		}
		//创建该AlerDialog所对应的视图View
		View view2 = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity()).inflate(R.layout.poker_bx_explain,
				null);
		//获取关闭按钮和查看按钮
		ImageView removeIv = (ImageView) view2.findViewById(R.id.remove_iv);
		// The view is inflated with the top activity from LocalActivityMgr rather than the betting
		// activity.
		Button tvShow = (Button) view2.findViewById(R.id.tv_show);
		
		tvShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Closes the dialog, then shows the activity's mPop as a drop-down below
				// center_textview.
				activity.mPop.showAsDropDown(activity.findViewById(R.id.center_textview));
			}
		});
		
		removeIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		//将该视图设置为Dialog窗口的内容
		alertDialog.getWindow().setContentView(view2);
		//设置窗口大小为全屏
		alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}

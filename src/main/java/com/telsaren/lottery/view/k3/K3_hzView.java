/*
 * Builds a sum-bet screen with two linked grids: sums 3 to 18 labelled with their bonus text, and
 * four shortcut cells for big, small, odd and even. Choosing a shortcut selects its matching sums,
 * and selecting exactly a category's sums lights the matching shortcuts, so each grid updates the
 * other through rectangleChange. Only the sum grid's selection is reported to the activity, under
 * key 0 of activity.map, by checkCanBet. init must run first because it creates the grids and
 * adapters that every other method uses.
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
import java.util.Arrays;
import java.util.Vector;

public class K3_hzView extends K3BaseBetView
{
	private K3Adapter adapter1 = null;
	private K3Adapter adapter2 = null;

	private RectangleGridView rectangleView1;
	private RectangleGridView rectangleView2;

	/**
	 * Indexed in step with bonusStrs: getInfo1 reads bonusStrs[i] for each sum, so both arrays
	 * must stay 16 long and in the same order.
	 */
	private String sumStrs1[] =
	{ "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18" };
	
	private final String bonusStrs[] = {"奖金240","奖金80","奖金40","奖金25","奖金16","奖金12","奖金10","奖金9","奖金9","奖金10","奖金12","奖金16","奖金25","奖金40","奖金80","奖金240"};
	private String sumStrs2[] =
	{ "大", "小", "单", "双" };

	/**
	 * Small is sums 3 to 10 and big is 11 to 18; danStrs holds the odd sums and shuangStrs the
	 * even ones.
	 */
	private String xiaoStrs[] =
	{ "3", "4", "5", "6", "7", "8", "9", "10" };
	private String daStrs[] =
	{ "11", "12", "13", "14", "15", "16", "17", "18" };
	private String danStrs[] =
	{ "3", "5", "7", "9", "11", "13", "15", "17" };
	private String shuangStrs[] =
	{ "4", "6", "8", "10", "12", "14", "16", "18" };

	/**
	 * Each two-category set is the intersection of two single sets, e.g. ddStrs is big and odd:
	 * 11, 13, 15, 17.
	 */
	private String ddStrs[] =
	{ "11", "13", "15", "17" };
	private String dasStrs[] =
	{ "12", "14", "16", "18" };
	private String xdStrs[] =
	{ "3", "5", "7", "9" };
	private String xsStrs[] =
	{ "4", "6", "8", "10" };

	/**
	 * These pairs can never both hold, so rectangleChange uses them to spot a contradictory
	 * shortcut pick.
	 */
	private String dx[] =
	{ sumStrs2[0], sumStrs2[1] };
	private String ds[] =
	{ sumStrs2[2], sumStrs2[3] };

	public K3_hzView(K3BettingActivity activity)
	{
		super(activity);
	}

	@Override
	public View init()
	{
		View view = View.inflate(activity, R.layout.k3_hz_view, null);

		hint_panel = (LinearLayout) view.findViewById(R.id.hint_panel);
		choose_hint = (TextView) hint_panel.findViewById(R.id.choose_hint);
		shake_iv = (ImageView) hint_panel.findViewById(R.id.shake_iv);

		choose_hint.setVisibility(View.VISIBLE);
		choose_hint.setText("请至少选一个和值,与开奖号码和一致即中奖");
		shake_iv.setVisibility(View.VISIBLE);
		
		rectangleView1 = (RectangleGridView) view.findViewById(R.id.rectangleView1);
		// Both grids report to this view; rectangleChange treats index 1 as this sum grid and
		// index 2 as the shortcut grid.
		adapter1 = new K3Adapter(activity, rectangleView1, sumStrs1, getInfo1(), 17, 1, 1, 18);
		rectangleView1.setAdapter(adapter1);

		rectangleView2 = (RectangleGridView) view.findViewById(R.id.rectangleView2);
		adapter2 = new K3Adapter(activity, rectangleView2, sumStrs2, getInfo2(), 17, 2, 0, 4);
		rectangleView2.setAdapter(adapter2);

		rectangleView1.setOnRectangleChangeListener(this);
		rectangleView2.setOnRectangleChangeListener(this);

		rectangleView1.setCanBetListener(this);
		rectangleView2.setCanBetListener(this);

		return view;
	}

	@Override
	public void doClean()
	{
		rectangleView1.clear();
		rectangleView2.clear();
	}

	@Override
	public void doShake()
	{
		vib.vibrate(100L);
		// Shaking picks one random sum in the sum grid only; the shortcut grid then follows
		// through rectangleChange.
		rectangleView1.setRandom(1);
	}

	@Override
	public void checkCanBet()
	{
		// Only the sum grid decides whether a bet can be placed; the shortcut grid just drives its
		// selection.
		if (rectangleView1.getIsCanBet())
		{
			activity.isCanBet = true;
			// Cleared first so no stale entry remains; the sum selection is the only entry, under
			// key 0.
			activity.map.clear();

			Vector<String> s1 = rectangleView1.getSelRecShowVec();
			activity.map.put(0, s1);

		} else
		{
			activity.isCanBet = false;
		}

		// Runs in both branches, so the panel is also refreshed when betting turns unavailable.
		activity.changeRevenuePanel(activity.isCanBet, activity.map);
	}

	@Override
	public void rectangleChange(Vector<String> selItemVector, LinearLayout rootView, int index)
	{
		// Single-category sets are tested before the paired ones, and the first match decides
		// which shortcuts light up; any other sum selection clears the shortcut grid.
		if (1 == index)
		{
			if (rectangleView1.checkOnlySpecificStrsIsSel(daStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[0] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(xiaoStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[1] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(danStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[2] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(shuangStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[3] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(ddStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[0], sumStrs2[2] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(dasStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[0], sumStrs2[3] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(xdStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[1], sumStrs2[2] });
			} else if (rectangleView1.checkOnlySpecificStrsIsSel(xsStrs))
			{
				rectangleView2.setOnlySpecificStrsSel(new String[]
				{ sumStrs2[1], sumStrs2[3] });
			} else
			{
				rectangleView2.clear();
			}
		} else if (2 == index)
		{
			// Size here is the shortcut selection just after the user's tap.
			int size = selItemVector.size();
			if (0 == size)
			{
				// Clearing every shortcut also clears every sum.
				rectangleView1.clear();
			} else if (2 == size)
			{
				// Big/small and odd/even are mutually exclusive: drop the older pick
				if (selItemVector.containsAll(Arrays.asList(dx)) || selItemVector.containsAll(Arrays.asList(ds)))
					rectangleView2.setUnSel(selItemVector.get(0));
			} else if (3 == size)
			{
				// With three picks, a conflict is resolved by dropping one. For [big, odd, small],
				// first and third form the big/small pair, so big is dropped, leaving odd and
				// small. For [big, odd, even], first and third clash with neither pair, so odd is
				// dropped, leaving big and even.
				String strArg1 = selItemVector.get(0);
				String strArg2 = selItemVector.get(1);
				String strArg3 = selItemVector.get(2);
				Vector<String> str = new Vector<String>();
				str.add(strArg1);
				str.add(strArg3);
				if (str.containsAll(Arrays.asList(dx)) || str.containsAll(Arrays.asList(ds)))
					rectangleView2.setUnSel(selItemVector.get(0));
				else
					rectangleView2.setUnSel(selItemVector.get(1));
			}
			// After conflicts are resolved, the remaining shortcut set is turned into its sums,
			// e.g. small plus even selects 4, 6, 8, 10; if no set matches, the sum grid is left as
			// it is.
			if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[0] }))
			{
				rectangleView1.setOnlySpecificStrsSel(daStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[1] }))
			{
				rectangleView1.setOnlySpecificStrsSel(xiaoStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[2] }))
			{
				rectangleView1.setOnlySpecificStrsSel(danStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[3] }))
			{
				rectangleView1.setOnlySpecificStrsSel(shuangStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[0], sumStrs2[2] }))
			{
				rectangleView1.setOnlySpecificStrsSel(ddStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[0], sumStrs2[3] }))
			{
				rectangleView1.setOnlySpecificStrsSel(dasStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[1], sumStrs2[2] }))
			{
				rectangleView1.setOnlySpecificStrsSel(xdStrs);
			} else if (rectangleView2.checkOnlySpecificStrsIsSel(new String[]
			{ sumStrs2[1], sumStrs2[3] }))
			{
				rectangleView1.setOnlySpecificStrsSel(xsStrs);
			}
		}
	}

	private ArrayList<K3RectangleViewInfo> getInfo1()
	{
		ArrayList<K3RectangleViewInfo> infoList = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < sumStrs1.length; i++)
		{
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = sumStrs1[i];
			info.isShowBottomDesValue = true;
			info.bottomDesValue = bonusStrs[i];
			info.isShowYiLou = true;
			
			// True for i = 0, 4, 8, 12, which are the sums 3, 7, 11 and 15.
			if (0==(i%4)){
				info.isShowYiLouLeftView = true;
			}else{
				info.isShowYiLouLeftView = false;
			}
			
			infoList.add(info);
		}
		return infoList;
	}

	/**
	 * Shortcut cells show only their label, with no bonus text and no YiLou data.
	 */
	private ArrayList<K3RectangleViewInfo> getInfo2()
	{
		ArrayList<K3RectangleViewInfo> infoList = new ArrayList<K3RectangleViewInfo>();
		for (int i = 0; i < sumStrs2.length; i++)
		{
			K3RectangleViewInfo info = new K3RectangleViewInfo();
			info.value = sumStrs2[i];
			info.isShowBottomDesValue = false;
			info.isShowYiLou = false;
			info.isShowYiLouLeftView = false;
			
			infoList.add(info);
		}
		return infoList;
	}

	@Override
	public void refreshYiLouView(K3PeriodInfo periodInfo)
	{
		// adapter1 is null until init runs; only the sum grid takes the heZhi data, and the
		// shortcut grid is never refreshed.
		if (adapter1 != null){
			String[] hezhi = periodInfo.heZhi;
			adapter1.refreshYiLouView(hezhi);
		}
	}
}

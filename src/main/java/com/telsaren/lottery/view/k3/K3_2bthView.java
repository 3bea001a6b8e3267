/*
 * Panel for the plain two-different-number bet, a single grid of the numbers 1 to 6 where two or
 * more picks make a bet. checkCanBet, the can-bet callback given to the grid, stores the selection
 * under key 0 of the activity's map and updates the activity's revenue panel. doShake vibrates and
 * asks the grid for two random picks.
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
import java.util.Vector;

public class K3_2bthView extends K3BaseBetView
{
  private K3Adapter adapter1 = null;
  private RectangleGridView rectangleView1;
  String[] strs1 = { "1", "2", "3", "4", "5", "6" };

  public K3_2bthView(K3BettingActivity activity)
  {
    super(activity);
  }

  public void checkCanBet()
  {
    // For example, {2,5} or {1,3,6} can bet, while {4} cannot, and the map is then left untouched.
    if (this.rectangleView1.getSelRecShowVec().size() >= 2)
    {
      this.activity.isCanBet = true;
      // Clearing removes any key 1 left over from a two-grid play way, so only key 0 remains.
      this.activity.map.clear();
      Vector<String> selVector = this.rectangleView1.getSelRecShowVec();
      this.activity.map.put(Integer.valueOf(0), selVector);
    }
    else
    {
      this.activity.isCanBet = false;
    }
    this.activity.changeRevenuePanel(this.activity.isCanBet, this.activity.map);
  }

  public void doClean()
  {
    this.rectangleView1.clear();
  }

  public void doShake()
  {
    this.vib.vibrate(100L);
    // Asks the grid for two random cells, the minimum that checkCanBet accepts.
    this.rectangleView1.setRandom(2);
  }

  private ArrayList<K3RectangleViewInfo> getInfo1()
  {
    ArrayList<K3RectangleViewInfo> list = new ArrayList<K3RectangleViewInfo>();
    for (int i = 0; ; i++)
    {
      if (i >= this.strs1.length)
        return list;
      K3RectangleViewInfo info = new K3RectangleViewInfo();
      info.value = this.strs1[i];
      info.isShowBottomDesValue = false;
      info.isShowYiLou = true;
      // Only indices 0 and 3, the values "1" and "4", show the left omission view.
      if (i % 3 == 0)
        info.isShowYiLouLeftView = true;
      else
        info.isShowYiLouLeftView = false;
      list.add(info);
    }
  }

  public View init()
  {
    View view = View.inflate(this.activity, R.layout.k3_2bth_view, null);
    this.hint_panel = ((LinearLayout)view.findViewById(R.id.hint_panel));
    this.choose_hint = ((TextView)this.hint_panel.findViewById(R.id.choose_hint));
    this.shake_iv = ((ImageView)this.hint_panel.findViewById(R.id.shake_iv));
    this.choose_hint.setVisibility(View.VISIBLE);
    this.choose_hint.setText("选中2个开奖的不同号码，即中奖8元");
    this.shake_iv.setVisibility(View.VISIBLE);
    this.rectangleView1 = ((RectangleGridView)view.findViewById(R.id.rectangleView1));
    this.adapter1 = new K3Adapter(this.activity, this.rectangleView1, this.strs1, getInfo1(), 22, 0, 2, 6);
    this.rectangleView1.setAdapter(this.adapter1);
    this.rectangleView1.setCanBetListener(this);
    return view;
  }

  public void refreshYiLouView(K3PeriodInfo periodInfo)
  {
    // adapter1 is null until init runs, so a refresh that arrives before then does nothing.
    if (this.adapter1 != null)
    {
      String[] twoBTh = periodInfo.twoBTh;
      this.adapter1.refreshYiLouView(twoBTh);
    }
  }

  /**
   * A single grid has no cross-grid rule, so this callback does nothing.
   */
  public void rectangleChange(Vector<String> vector, LinearLayout layout, int index)
  {
  }
}

/*
 * Panel for the two-different-number dan-tuo bet. The first grid takes exactly one dan number and
 * the second takes one or more tuo numbers, both from 1 to 6. The listener on each grid deselects
 * a newly picked number in the other grid, so no number sits in both at once. checkCanBet, the
 * can-bet callback given to both grids, stores the two selections under keys 0 and 1 of the
 * activity's map and reports the result to the activity's revenue panel.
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

public class K3_2bthDanView extends K3BaseBetView
{
  private K3Adapter adapter1 = null;
  private K3Adapter adapter2 = null;
  private RectangleGridView rectangleView1;
  private RectangleGridView rectangleView2;
  /**
   * The same six face values feed both grids.
   */
  String[] strs1 = { "1", "2", "3", "4", "5", "6" };

  public K3_2bthDanView(K3BettingActivity activity)
  {
    super(activity);
  }

  public void checkCanBet()
  {
    // For example, dan {3} with tuo {1,5} can bet; an empty dan or two dans cannot, and the map is
    // then left as it was.
    if ((this.rectangleView1.getSelRecShowVec().size() == 1) && (this.rectangleView2.getSelRecShowVec().size() >= 1))
    {
      this.activity.isCanBet = true;
      // Clearing first removes entries left behind by an earlier state before the dan and tuo
      // vectors go in.
      this.activity.map.clear();
      Vector<String> danVector = this.rectangleView1.getSelRecShowVec();
      Vector<String> tuoVector = this.rectangleView2.getSelRecShowVec();
      this.activity.map.put(Integer.valueOf(0), danVector);
      this.activity.map.put(Integer.valueOf(1), tuoVector);
    }
    else
    {
      this.activity.isCanBet = false;
    }
    // Runs on both branches, so the panel is also told when a bet stops being possible.
    this.activity.changeRevenuePanel(this.activity.isCanBet, this.activity.map);
  }

  public void doClean()
  {
    this.rectangleView1.clear();
    this.rectangleView2.clear();
  }

  public void doShake()
  {
    this.vib.vibrate(100L);
    // The product is zero whenever either grid is empty, so the loop keeps clearing and picking
    // one number per grid until both hold a pick.
    while (this.rectangleView1.getSelRecShowVec().size() * this.rectangleView2.getSelRecShowVec().size() == 0)
    {
      doClean();
      this.rectangleView1.setRandom(1);
      this.rectangleView2.setRandom(1);
    }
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
    View view = View.inflate(this.activity, R.layout.k3_3bth_dan_view, null);
    this.hint_panel = ((LinearLayout)view.findViewById(R.id.hint_panel));
    this.choose_hint = ((TextView)this.hint_panel.findViewById(R.id.choose_hint));
    this.shake_iv = ((ImageView)this.hint_panel.findViewById(R.id.shake_iv));
    this.choose_hint.setVisibility(View.VISIBLE);
    this.choose_hint.setText("选中开奖号码中的2个不同号码,即中奖8元");
    this.shake_iv.setVisibility(View.VISIBLE);
    this.rectangleView1 = ((RectangleGridView)view.findViewById(R.id.rectangleView1));
    this.adapter1 = new K3Adapter(this.activity, this.rectangleView1, this.strs1, getInfo1(), 21, 1, 1, 1);
    this.rectangleView1.setAdapter(this.adapter1);
    this.rectangleView2 = ((RectangleGridView)view.findViewById(R.id.rectangleView2));
    // getInfo1 is called again so the second grid gets its own info objects rather than sharing
    // the first grid's.
    this.adapter2 = new K3Adapter(this.activity, this.rectangleView2, this.strs1, getInfo1(), 21, 2, 1, 6);
    this.rectangleView2.setAdapter(this.adapter2);
    this.rectangleView1.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack()
    {
      public void rectangleChange(Vector<String> vector, LinearLayout layout, int index)
      {
        if (((Boolean)layout.getTag()).booleanValue() == true)
        {
          // The tag holds the cell's selected state; on a selection, the code takes the last
          // vector entry as the number just picked and clears it from the tuo grid.
          String str = vector.get(-1 + vector.size());
          if (K3_2bthDanView.this.rectangleView2.getSelRecShowVec().contains(str));
          K3_2bthDanView.this.rectangleView2.setUnSel(str);
        }
      }
    });
    this.rectangleView2.setOnRectangleChangeListener(new RectangleGridView.IRectangleSelChangeCallBack()
    {
      public void rectangleChange(Vector<String> vector, LinearLayout layout, int index)
      {
        if (((Boolean)layout.getTag()).booleanValue() == true)
        {
          // Same rule in reverse: a number newly picked as tuo is cleared from the dan grid.
          String str = vector.get(-1 + vector.size());
          if (K3_2bthDanView.this.rectangleView1.getSelRecShowVec().contains(str));
          K3_2bthDanView.this.rectangleView1.setUnSel(str);
        }
      }
    });
    this.rectangleView1.setCanBetListener(this);
    this.rectangleView2.setCanBetListener(this);
    return view;
  }

  public void refreshYiLouView(K3PeriodInfo periodInfo)
  {
    // The adapters are null until init runs, so a refresh that arrives earlier is skipped; both
    // grids show the same twoBTh omission data.
    if (this.adapter1 != null)
    {
      String[] twoBTh = periodInfo.twoBTh;
      this.adapter1.refreshYiLouView(twoBTh);
    }
    if (this.adapter2 != null)
    {
      String[] twoBTh = periodInfo.twoBTh;
      this.adapter2.refreshYiLouView(twoBTh);
    }
  }

  /**
   * The grids use the anonymous listeners set in init, so this interface method does nothing.
   */
  public void rectangleChange(Vector<String> vector, LinearLayout layout, int index)
  {
  }
}

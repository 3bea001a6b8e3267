/*
 * Wraps a poker betting grid whose cells, selection state and missed-count display all live in a
 * PokerAdapter, forwarding the view's public calls to it. The adapter is captured in setAdapter,
 * so it must be attached before the delegating calls or the listener registration. Selection
 * results are read back from the adapter as bet-item objects or as their bet value strings. The
 * grid also measures itself at full content height.
 */
package com.soldaro.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.soldaro.newlottery.data.poker.PokerBetSeItemInfo;
import com.soldaro.pay.adapter.PokerAdapter;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Grid view for poker bet items whose behaviour comes from the PokerAdapter attached to it.
 */
public class PokerRectangleGridView extends GridView {
    private PokerAdapter adapter ;
    private IRectangleSelChangeListener callBack;
    private Context mContext;
    public PokerRectangleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public PokerRectangleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public PokerRectangleGridView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Assumes setAdapter has already been called, as do getIsCanBet and clear, because adapter is
     * dereferenced without a null check.
     */
    public void setRandom(int i){
        adapter.setRandom(i);
    }
    public boolean getIsCanBet(){
        return adapter.getIsCanBet();
    }
    public void clear(){
        adapter.clear();
    }

    /**
     * The listener goes to the adapter, so registering before setAdapter has no effect.
     */
    public void setOnRectangleChangeListener(IRectangleSelChangeListener callBack) {
        if (adapter != null) {
            adapter.setSelChangeListener(callBack);
        }
    }



    /**
     * Only a PokerAdapter (or null) is accepted; any other adapter fails the cast with
     * ClassCastException before the super call, leaving the grid unchanged.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = (PokerAdapter) adapter;
        super.setAdapter(adapter);
    }
    // Measure at full content height so the grid is not scrollable inside a scrolling parent
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside the 30 bits a MeasureSpec reserves for size, since the
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    /**
     * Collects the betValue of each selected item in adapter order; with no adapter the result is
     * an empty vector.
     */
    public Vector<String> getSelValues(){
        Vector<String> vector = new Vector<>();
        if (adapter != null) {
            ArrayList<PokerBetSeItemInfo> infos = adapter.getSelInfos();
            for (PokerBetSeItemInfo info : infos) {
                vector.add(info.betValue);
            }
        }
        return vector;
    }
    /**
     * Returns the list from getSelInfos when an adapter is set, otherwise a new empty list.
     */
    public ArrayList<PokerBetSeItemInfo> getSels(){
        ArrayList<PokerBetSeItemInfo> itemInfos = new ArrayList<>();
        if (adapter != null) {
            itemInfos = adapter.getSelInfos();
        }
        return itemInfos;
    }
    /**
     * 设置遗漏值
     */
    public void refreshYiLou(String[] yilou){
        if(adapter != null)
            adapter.refreshYiLouView(yilou);
    }
   /**
    * Receives the currently selected items and the position whose change triggered the callback.
    */
   public interface IRectangleSelChangeListener{
        public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> seItemInfos,int position);
    }
}

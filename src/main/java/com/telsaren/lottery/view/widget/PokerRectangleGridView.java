/*
 * Wraps a GridView whose selection state lives entirely in a PokerAdapter: selection, clearing,
 * the bet flag, the random value and the listener are all forwarded to it. The adapter must be set
 * before setRandom, getIsCanBet or clear is called, because those calls do not check it for null.
 * A listener passed in before the adapter exists is dropped. Measuring gives the grid unbounded
 * height so that every row is laid out.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.telsaren.lottery.adapter.PokerAdapter;
import com.telsaren.newlottery.data.poker.PokerBetSeItemInfo;

import java.util.ArrayList;
import java.util.Vector;

public class PokerRectangleGridView extends GridView {

    private PokerAdapter adapter;
    private IRectangleSelChangeListener callBack;
    private Context mContext;
    public PokerRectangleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PokerRectangleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public PokerRectangleGridView(Context context) {
        super(context);
        mContext = context;
    }

    public void setRandom(int random){
        adapter.setRandom(random);
    }

    public boolean getIsCanBet(){
        return adapter.getIsCanBet();
    }

    /**
     * 清除选择
     */
    public void clear(){
        adapter.clear();
    }

    /**
     * 设置选择监听
     */
    public void setOnRectangleChangeListener(IRectangleSelChangeListener mChangeListener){
        if(adapter != null){
            adapter.setSelChangeListener(mChangeListener);
        }
    }
    /**
     * The cast means any adapter that is not a PokerAdapter throws ClassCastException here.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = (PokerAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * 设置选择改变监听接口
     *
     */
    public interface IRectangleSelChangeListener{
        public void onSelecteChanged(ArrayList<PokerBetSeItemInfo> infos, int random);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
        // it can carry. With AT_MOST the grid grows to fit all rows instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public Vector<String> getSelValues(){
        Vector<String> v = new Vector<String>();
        if(adapter != null){
            ArrayList<PokerBetSeItemInfo> list = adapter.getSelInfos();
            // Copies each selected item's betValue in the adapter's order. Without an adapter the
            // vector stays empty.
            for(PokerBetSeItemInfo s : list){
                v.add(s.betValue);
            }

        }
        return v;
    }


    /**
     * 获取已选项
     */
    public ArrayList<PokerBetSeItemInfo> getSels(){
        ArrayList<PokerBetSeItemInfo> infos = new ArrayList<>();
        // Without an adapter the new empty list is returned.
        if(adapter != null)
        infos = adapter.getSelInfos();

        return infos;
    }

    public void refreshYiLou(String[] months) {
        // The refresh is skipped silently while no adapter is set.
        if(adapter!=null)
        {
            adapter.refreshYiLouView(months);
        }
    }
}

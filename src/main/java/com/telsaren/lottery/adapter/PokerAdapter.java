/*
 * Shows one bet area as a grid of poker-card cells and tracks which cells the user has picked. The
 * constructor builds one holder per item in advance, and getView returns those prebuilt roots. A
 * cell's selected state is held in three places: its padding, background and chip icon, the item's
 * isSelected flag, and its entry in mSelInfos. Clicks, random picks and clear all go through
 * setSel and setUnSel, which keep these three in step. After each change, the live selection list
 * and this adapter's index go to the change listener.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.widget.PokerRectangleGridView;
import com.telsaren.newlottery.data.poker.PokerBetSeItemInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PokerHelper;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class PokerAdapter extends BaseAdapter implements  View.OnClickListener{

    private Context context;
    //当前的玩法Id
    private int playWay = 0;
    /**
     * Padding in pixels. It sits on top while a cell is unselected and moves to the bottom when
     * the cell is selected, so a chosen card is drawn this much higher.
     */
    private int selPaddingHeght = 20;

    private ArrayList<PokerBetSeItemInfo> infos = new ArrayList<>();
    /**
     * Holds the same objects as infos, in the order setSel leaves them rather than grid order.
     */
    private ArrayList<PokerBetSeItemInfo> mSelInfos = new  ArrayList<PokerBetSeItemInfo>(); //被选中的item
    /**
     * One holder per infos entry, at the same index, built once by initView.
     */
    private Vector<PokerRectangleItemViewHolder> itemViewHolders = new Vector<>();
    private PokerRectangleGridView.IRectangleSelChangeListener selChangeListener;
    //是否能投注
    private boolean isCanBet = false;

    /**
     * Upper bound checked only in onClick before a pick is added; setRandom does not consult it.
     */
    private int maxSelCount;
    /**
     * Lower bound used only by getIsCanBet.
     */
    private int minSelCount;
    /**
     * ARGB hex strings that refreshYiLouView parses with Color.parseColor; they are public so a
     * caller can change them before a refresh.
     */
    public String yiLouMaxValueTextColor = "#ffd6f037";
    public String yiLouNomalTextColor = "#ff033511";
    //索引，主要用来标识是哪个矩形框
    private int index;

    public PokerAdapter(Context context, ArrayList<PokerBetSeItemInfo> infos, int playWay,int index,int minSelCount,int maxSelCount) {
        this.context = context;
        this.infos = infos;
        this.playWay = playWay;
        this.index=index;
        this.minSelCount=minSelCount;
        this.maxSelCount=maxSelCount;
        // Must run after context and infos are assigned, because createView reads both.
        initView();
    }

    private void initView() {
        for (int i = 0; i < infos.size(); i++) {
            PokerRectangleItemViewHolder holder = createView(i);
            itemViewHolders.add(holder);
        }
    }

    @Override
    public int getCount() {
        return infos != null ? infos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Ignores convertView and returns the prebuilt view for the position, so cells are never
        // recycled and their selected look survives scrolling.
        return itemViewHolders.get(i).rootView;
    }

    private PokerRectangleItemViewHolder createView(int position) {
        PokerRectangleItemViewHolder holder = new PokerRectangleItemViewHolder();
        View item_root_view = View.inflate(context, R.layout.poker_item_view, null);
        holder.rootView = item_root_view;
        holder.itemViewGroup = (RelativeLayout) item_root_view.findViewById(R.id.rl_item_group);
        // A new cell starts unselected, with the padding on top.
        holder.itemViewGroup.setPadding(0, selPaddingHeght, 0, 0);
        holder.item_view_container = (FrameLayout) item_root_view.findViewById(R.id.item_view_container);
        holder.icon_chouma_iv = (ImageView) item_root_view.findViewById(R.id.icon_chouma_iv);
        holder.yiLouTv =(TextView) item_root_view.findViewById(R.id.yilou_value_tv);
        //获取扑克视图
        PokerBetSeItemInfo pokerBetSeItemInfo =infos.get(position);
        View pokerItemView = PokerHelper.getPokerView(context,pokerBetSeItemInfo);
        holder.item_view_container.addView(pokerItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.yiLouTv.setText(pokerBetSeItemInfo.yiLouValue);
        // onClick reads this tag back to find the clicked item.
        item_root_view.setTag(position);
        item_root_view.setOnClickListener(this);

        //去除系统默认设置
        holder.item_view_container.setBackgroundResource(R.drawable.poker_item_select_background);
        // This empty BitmapDrawable replaces the resource set above, so an unselected cell starts
        // with no visible background; setSel applies the resource again.
        holder.item_view_container.setBackgroundDrawable(new BitmapDrawable());

        return holder;
    }

    //刷新遗漏数据
    public void refreshYiLouView(String[] yilouValues){
        // yilouValues is indexed by cell position, so it needs at least one entry per cell, and
        // each entry must parse as an integer.
        int yiLouMaxValue=getYiLouMaxValue(yilouValues);
        for (int i = 0; i <itemViewHolders.size() ; i++) {
            TextView yilouTv=itemViewHolders.get(i).yiLouTv;
            String yilouValue=  yilouValues[i];
            // The string is compared with the decimal form of the maximum. For ["2","9","9"] the
            // maximum is 9, and both "9" cells get the highlight colour.
            if(yilouValue.equals(yiLouMaxValue+"")){
                yilouTv.setTextColor(Color.parseColor(yiLouMaxValueTextColor));
            }else{
                yilouTv.setTextColor(Color.parseColor(yiLouNomalTextColor));
            }
            yilouTv.setText(yilouValue);
        }
    }

    //获取最大的遗漏值
    private int getYiLouMaxValue(String[] yilouValues){
        // Because the maximum starts at 0, an empty or all-negative array yields 0.
        int maxValue=0;
        for (int i = 0; i <yilouValues.length ; i++) {
            // Throws NumberFormatException for a non-numeric entry.
            int curValue=Integer.valueOf(yilouValues[i]);
            if(maxValue<curValue){
                maxValue=curValue;
            }
        }
        return maxValue;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        PokerBetSeItemInfo pokerBetSeItemInfo = infos.get(position);
        if (pokerBetSeItemInfo.isSelected){
            setUnSel(position);
        }else{
            //-1代表无限制
            if (maxSelCount!=-1&&mSelInfos.size() >= maxSelCount) {
                ToastManager.showShortToast(context, "最多只能选择"+maxSelCount+"个号");
                return;
            }
            setSel(position);
        }
        // Not reached when the limit blocks a pick, because of the return above.
        if (selChangeListener != null) {
            selChangeListener.onSelecteChanged(mSelInfos, index);
        }
    }

    /**
     * The parameter is a cell position and shadows the rectangle index field.
     */
    private void setSel(int index){

        PokerRectangleItemViewHolder holder = itemViewHolders.get(index);
        holder.itemViewGroup.setPadding(0, 0, 0, selPaddingHeght);
        holder.item_view_container.setBackgroundResource(R.drawable.poker_item_select_background);
        holder.icon_chouma_iv.setVisibility(View.VISIBLE);
        infos.get(index).isSelected = true;
        mSelInfos.add(infos.get(index));

        //玩法32时直接添加，不进行排序；其余玩法按大小排序
        if (playWay != 32) {
            // For each i, swaps in a later item whose value is smaller. Example: [1,3,5] plus a
            // new 2 gives [1,3,5,2]. At i=1, the 2 swaps with 3, giving [1,2,5,3]. At i=2, the 3
            // swaps with 5, giving [1,2,3,5].
            for (int i = 0; i < mSelInfos.size() - 1; i++) {
                //获取当前item
                Integer firItem = Integer.parseInt(mSelInfos.get(i).betValue);
                PokerBetSeItemInfo maxItem = mSelInfos.get(i);
                boolean isHasRested = false;
                int maxIndex = 0;
                // Scans from the end down to i+1, so the last match recorded is the lowest index
                // holding a value below the one at i.
                for (int j = mSelInfos.size() - 1; j > i; j--) {
                    Integer compItem = Integer.valueOf(Integer.parseInt(mSelInfos.get(j).betValue));
                    //找出比当前值小的项
                    if (compItem < firItem) {
                        maxItem = mSelInfos.get(j);
                        isHasRested = true;
                        maxIndex = j;
                    }
                }
                //找到时与当前项交换
                if (isHasRested) {
                    mSelInfos.set(maxIndex, mSelInfos.get(i));
                    mSelInfos.set(i, maxItem);
                }
            }
        }
    }

    /**
     * Does not notify the listener; the callers onClick and clear do that.
     */
    private void setUnSel(int index){
        PokerRectangleItemViewHolder holder = itemViewHolders.get(index);
        holder.itemViewGroup.setPadding(0, selPaddingHeght, 0, 0);
        holder.item_view_container.setBackgroundDrawable(new BitmapDrawable());
        holder.icon_chouma_iv.setVisibility(View.INVISIBLE);
        infos.get(index).isSelected = false;
        // remove(Object) uses equals and drops only the first matching entry.
        mSelInfos.remove(infos.get(index));
    }

    //随机选取
    public void setRandom(int selCount) {
        // Clears first, so the random picks replace the current selection; clear notifies once per
        // removed item.
        clear();
        // Pool of positions not yet picked; taking each pick out of the pool prevents duplicates.
        Vector<Integer> vector = new Vector<>();
        for (int i = 0; i < infos.size(); i++) {
            vector.add(i);
        }
        Random random = new Random();
        // selCount must not exceed infos.size(), since nextInt(0) on an empty pool throws
        // IllegalArgumentException. A count of zero or less picks nothing.
        for (int i = 0; i < selCount; i++) {
            int pos = random.nextInt(vector.size());
            setSel(vector.get(pos));
            if (selChangeListener != null) {
                selChangeListener.onSelecteChanged(mSelInfos, index);
            }
            // Vector<Integer>.remove(int) removes by index, so this drops the drawn slot, not the
            // value.
            vector.remove(pos);
        }
    }

    public boolean getIsCanBet() {
        // Example: with minSelCount 2 and one pick, this returns false; with two picks, it returns
        // true.
        if (mSelInfos.size() < minSelCount) {
            isCanBet = false;
        } else {
            isCanBet = true;
        }
        return isCanBet;
    }

    //清空数据
    public void clear() {
        isCanBet = false;
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).isSelected){
                // The listener fires once per removed item, so clearing three picks makes three
                // callbacks.
                setUnSel(i);
                if (selChangeListener!=null){
                    selChangeListener.onSelecteChanged(mSelInfos, index);
                }
            }
        }
    }

    public PokerRectangleGridView.IRectangleSelChangeListener getSelChangeListener() {
        return selChangeListener;
    }

    public void setSelChangeListener(PokerRectangleGridView.IRectangleSelChangeListener selChangeListener) {
        this.selChangeListener = selChangeListener;
    }

    public ArrayList<PokerBetSeItemInfo> getSelInfos() {
        // Returns the internal list itself, not a copy, so changes made by a caller alter the
        // adapter's selection.
        return mSelInfos;
    }

    public class PokerRectangleItemViewHolder {

        View rootView;
        RelativeLayout itemViewGroup;
        FrameLayout item_view_container;
        ImageView icon_chouma_iv;
        TextView yiLouTv;
    }
}

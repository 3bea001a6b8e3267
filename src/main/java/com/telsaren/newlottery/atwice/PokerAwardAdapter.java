/*
 * Feeds a list of result rows to a list view. getView parses each row's result text through
 * PokerResult, then writes up to three cards into the three card fields and the hand type into the
 * sum field. The row layout and the period text depend on whether the context is a betting screen,
 * where the 期 suffix is left off. setData must supply the list first; getCount is 0 while it is
 * null.
 */
package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.GaoPinBettingBaseActivity;
import com.telsaren.lottery.adapter.GaoPinAwardBaseAdapter;
import com.telsaren.newlottery.data.poker.Poker;
import com.telsaren.newlottery.data.poker.PokerResult;
import com.telsaren.newlottery.serializable.K3PrizeResultBean;

import java.util.ArrayList;

/**
 * 快乐扑克开奖结果的adapter: per period its three cards (suit and rank, red for hearts and
 * diamonds) and the hand's type. Uses the K3 result rows.
 */
public class PokerAwardAdapter extends GaoPinAwardBaseAdapter {
    private static final String[] SUITS = {"♠", "♥", "♣", "♦"};
    /**
     * Held by reference: setData stores the caller's own list.
     */
    private ArrayList<K3PrizeResultBean> resultList;
    private Context context;

    public PokerAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes setData has supplied a list.
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every row relies on this context check choosing
        // the same layout each time.
        boolean inBetting = context instanceof GaoPinBettingBaseActivity;
        if (convertView == null) {
            convertView = View.inflate(context, inBetting ? R.layout.k3_award_item_layout2 : R.layout.k3_award_item_layout, null);
        }
        K3PrizeResultBean bean = resultList.get(position);
        // Parsed anew on each bind; no parsed result is kept.
        PokerResult result = new PokerResult(bean.getResult());
        ((TextView) convertView.findViewById(R.id.period_num_tv))
                .setText(inBetting ? bean.getPeriodShowNumber() : bean.getPeriodShowNumber() + "期");
        int[] ids = {R.id.saizi_tv1, R.id.saizi_tv2, R.id.saizi_tv3};
        ArrayList<Poker> pokers = result.getResultArray();
        for (int i = 0; i < ids.length; i++) {
            TextView tv = (TextView) convertView.findViewById(ids[i]);
            if (i < pokers.size()) {
                Poker poker = pokers.get(i);
                // SUITS is indexed 0..3 in the order spade, heart, club, diamond; any other index
                // shows the rank alone.
                tv.setText((poker.color >= 0 && poker.color < SUITS.length ? SUITS[poker.color] : "") + poker.numStr);
                setTextviewColor(tv, poker.color);
            } else {
                // Blank when the result has fewer than three cards, so a recycled row shows no
                // stale card.
                tv.setText("");
            }
        }
        ((TextView) convertView.findViewById(R.id.award_hezhi_tv)).setText(result.getCardType());
        return convertView;
    }

    /** Red for hearts and diamonds, black for spades and clubs. */
    public void setTextviewColor(TextView tv, int color) {
        // Colour comes from the PokerResult constants for the red suits; every other value,
        // including an unknown one, is black.
        tv.setTextColor(color == PokerResult.PokerColor_Red || color == PokerResult.PokerColor_Square
                ? Color.RED : Color.BLACK);
    }

    @Override
    public void setData(ArrayList<K3PrizeResultBean> dataList) {
        this.resultList = dataList;
    }

    public ArrayList<K3PrizeResultBean> getDefaultDataList() {
        // Returns a fresh empty list on each call, not the adapter's own data.
        return new ArrayList<K3PrizeResultBean>();
    }
}

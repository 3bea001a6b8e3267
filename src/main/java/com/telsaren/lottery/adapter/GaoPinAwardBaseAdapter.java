/*
 * Abstract adapter base whose setData takes K3 prize results but does nothing with them.
 */
package com.telsaren.lottery.adapter;

import android.widget.BaseAdapter;

import com.telsaren.newlottery.serializable.K3PrizeResultBean;

import java.util.ArrayList;

public abstract class GaoPinAwardBaseAdapter extends BaseAdapter {

    public void setData(ArrayList<K3PrizeResultBean> dataList) {

    }
}

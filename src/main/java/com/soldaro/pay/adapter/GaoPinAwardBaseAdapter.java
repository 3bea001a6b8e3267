/*
 * Abstract adapter base whose setData hook accepts prize results and ignores them unless
 * overridden.
 */
package com.soldaro.pay.adapter;

import android.widget.BaseAdapter;

import com.soldaro.newlottery.serializable.K3PrizeResultBean;

import java.util.ArrayList;

public abstract class GaoPinAwardBaseAdapter extends BaseAdapter {
    public void setData(ArrayList<K3PrizeResultBean> data) {
    }
}

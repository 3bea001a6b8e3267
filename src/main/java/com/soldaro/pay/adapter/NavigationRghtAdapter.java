/*
 * Binds a sectioned navigation list. Header entries show their header text, item entries show the
 * title of their wrapped t, and each item is also written to the log as JSON. The caller passes in
 * the layout ids for both kinds of entry.
 */
package com.soldaro.pay.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.soldaro.pay.bean.Navigation;

import java.util.List;

public class NavigationRghtAdapter extends BaseSectionQuickAdapter<Navigation, BaseViewHolder> {

    public NavigationRghtAdapter(int layoutResId, int sectionHeadResId, List<Navigation> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Navigation item) {
        helper.setText(R.id.navigation_rightHead, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Navigation item) {
        helper.setText(R.id.navigation_txt_rightTitle,item.t.getTitle());
        // A new Gson is built for each bound item, and the whole entry is serialized to the info
        // log every time a row is shown.
        Gson gson = new Gson();
        Log.i("========", gson.toJson(item));
    }
}

/*
 * Section adapter for the right-hand navigation list: header entries show item.header, other
 * entries show the title of their wrapped t value. Each bound content item is also serialized with
 * Gson and written to the info log.
 */
package com.telsaren.lottery.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.Navigation;
import com.google.gson.Gson;

import java.util.List;

public class NavigationRghtAdapter extends BaseSectionQuickAdapter<Navigation, BaseViewHolder> {

    public NavigationRghtAdapter(int layoutResId, int sectionHeadResId, List<Navigation> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Navigation item) {

        //标题
        helper.setText(R.id.navigation_rightHead, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, Navigation item) {
        helper.setText(R.id.navigation_txt_rightTitle, item.t.getTitle());
        Gson gson = new Gson();
        // A new Gson is built and the whole item turned to JSON on every bind.
        String s = gson.toJson(item);
        Log.i("========", s);
    }
}

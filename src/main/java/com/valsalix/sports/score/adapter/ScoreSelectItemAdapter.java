/*
 * Binds one row per match pairing: team logos and names, a row number, and a nested list of that
 * pairing's fixtures that the user can tick. The nested SearchMatchItemAdapter is rebuilt on every
 * bind. Ticks are kept in selectMap under a host-plus-guest key, so they survive scrolling and are
 * handed back through notifySelectMap. Each tick change or row deletion rebuilds selectList from
 * the map and recounts the ticked ids. The outer SetSelectScoreMids listener then gets whether any
 * tick remains, or the list left after a deletion.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkMatchVersus;
import com.valsalix.sports.score.mvp.SetSelectScoreMids;
import com.valsalix.sports.util.PicassoUtils;
import com.valsalix.sports.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScoreSelectItemAdapter extends BaseCommonRecyclerViewAdapter<JkMatchVersus> {

    private SetSelectScoreMids setSelectScoreMids;
    /**
     * Maps each row key to that row's ticked ids. The stored list is the nested adapter's own list
     * object, passed up through selectMid, so both adapters see the same ticks.
     */
    private HashMap<String, List<String>> selectMap = new HashMap<>();
    /**
     * Flattened snapshot of selectMap values, cleared and refilled whenever a tick changes or a
     * row is closed.
     */
    private List<List<String>> selectList = new ArrayList<>();
    /**
     * Total ticked ids counted after the last row deletion, before the row itself leaves the list.
     */
    private int afterDelectsize;

    public ScoreSelectItemAdapter(Context context, List<JkMatchVersus> list) {
        super(context,list,R.layout.item_score_select_search);
    }

    @Override
    public void convert(BaseCommonRecyclerViewHolder holder, final JkMatchVersus item, int position) {
        final TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
        ImageView iv_host = (ImageView) holder.getView(R.id.iv_host);
        TextView tv_host = (TextView) holder.getView(R.id.tv_host);
        ImageView iv_guest = (ImageView) holder.getView(R.id.iv_guest);
        TextView tv_guest = (TextView) holder.getView(R.id.tv_guest);
        final ImageView iv_closed = (ImageView) holder.getView(R.id.iv_closed);
        String host_img=item.getHostImg();
        String info_host=item.getHost();
        String info_guest=item.getGuest();
        item.getNo();
        String guest_img=item.getGuestImg();
        PicassoUtils.loadImage(mContext,host_img,iv_host,R.drawable.footballicon);
        PicassoUtils.loadImage(mContext,guest_img,iv_guest,R.drawable.footballicon);
        // three-digit, zero-padded row number
        setTextView(tvNumber,position>=99?""+(position+1):position>=9?"0"+(position+1):"00"+(position+1));
        setTextView(tv_host,info_host);
        setTextView(tv_guest,info_guest);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Recycled holders reuse the same inner RecyclerView, so the shared decoration is removed
        // before being added again. Otherwise the 6dp bottom offsets would stack on each rebind.
        recyclerView.removeItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        SearchMatchItemAdapter searchMatchItemAdapter = new SearchMatchItemAdapter(mContext,item.getList());
        recyclerView.setAdapter(searchMatchItemAdapter);
        // Key under which this row's ticks are stored and later looked up.
        final String key=info_host+info_guest;
        recyclerView.addItemDecoration(itemDecoration);
        // Of the three callbacks, only selectMid does anything here; it turns a nested tick change
        // into the outer OK-button state.
        searchMatchItemAdapter.SetSelectScoreMids(new SetSelectScoreMids() {
            @Override
            public void showSearchMidsBtnOk(boolean isSelect) {
            }

            @Override
            public void clickDelectEvent(List selectList) {
            }

            @Override
            public void selectMid(List<String> list) {
                    selectMap.put(key,list);
                    //避免重复添加
                    selectList.clear();
                    Iterator<Map.Entry<String, List<String>>> entries = selectMap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, List<String>> entry = entries.next();
                        List<String> midlist = entry.getValue();
                        selectList.add(midlist);
                    }
                    // Counts ids across all rows, so OK stays on while any row has a tick, even if
                    // this row now has none.
                    int sizes=0;
                    for(int i=0;i<selectList.size();i++){
                        sizes+=selectList.get(i).size();
                    }
                    if(sizes>0){
                        if(setSelectScoreMids!=null){
                            setSelectScoreMids.showSearchMidsBtnOk(true);
                        }
                    }else {
                        if(setSelectScoreMids!=null){
                            setSelectScoreMids.showSearchMidsBtnOk(false);
                        }
                    }

            }
        });
        iv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed unless an outer listener is set.
                if(setSelectScoreMids!=null){
                    selectMap .remove(key);
                    //避免重复添加
                    selectList.clear();
                    Iterator<Map.Entry<String, List<String>>> entries = selectMap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, List<String>> entry = entries.next();
                        List<String> midlist = entry.getValue();
                        selectList.add(midlist);
                    }
                    // Reset before summing; getAfterDelectsize reports this total.
                    afterDelectsize=0;
                    for(int i=0;i<selectList.size();i++){
                        afterDelectsize+=selectList.get(i).size();
                    }
                    // Removed first, so the list sent to clickDelectEvent no longer holds this
                    // row.
                    removeItem(item);
                    List<JkMatchVersus> list=getList();
                    setSelectScoreMids.clickDelectEvent(list);
                }
            }
        });
        // Must run after the new nested adapter is attached: it hands that adapter the saved tick
        // list for this key so its checkmarks are drawn again.
        notifySelectMap(searchMatchItemAdapter,key);
    }

    private void notifySelectMap(SearchMatchItemAdapter searchMatchItemAdapter,String key) {
        // Scans every entry and calls setScoreSelectList only for the one whose key matches; a key
        // with no entry leaves the nested adapter's empty list.
        Set<Map.Entry<String, List<String>>> entrySet=selectMap.entrySet();//所有entry的集合
        for(Map.Entry<String, List<String>> entry: entrySet){
            List<String > scoreSelectItemList=entry.getValue();
            if(key.equals(entry.getKey())){
                searchMatchItemAdapter.setScoreSelectList(scoreSelectItemList,entry.getKey());
            }

        }
    }
    /**
     * Adds 6dp of space below each fixture row in the nested lists.
     */
    RecyclerView.ItemDecoration itemDecoration =new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0,0,0,PixelUtil.dip2px(mContext,6));
        }
    };




    /**
     * Returns the live field, so it reflects the most recent rebuild from selectMap.
     */
    public List<List<String>> getSelectList() {
        return selectList;
    }
    public void SetSelectScoreMids(SetSelectScoreMids setSelectScoreMids) {
        this.setSelectScoreMids= setSelectScoreMids;
    }

    public int getAfterDelectsize() {
        return afterDelectsize;
    }
}

/*
 * RecyclerView adapter for a multi-select filter list of JkValueItem entries. Each entry is shown
 * as "key (value2)", with the space and count drawn smaller. Selection is held twice: select maps
 * position to item, and selectPosition holds the same positions as strings. Both are rebuilt by
 * showSelectData and selectAllData, emptied by clearAllData and toggled by taps, and callers read
 * them live through the getters. setInitTabIndex must run before setNewData, because
 * showSelectData compares its stored values with the new isFlag and selectIndex to decide between
 * restoring earlier keys and selecting everything.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkValueItem;

import java.util.ArrayList;
import java.util.List;

public class ScoreScreenItemAdapter extends RecyclerView.Adapter<ScoreScreenItemAdapter.ViewHolder> {

    //是否显示大小盘口
    private boolean ISSHOWTAB;//是否按传过来的初始值查询
    /**
     * Together with ISSHOWTAB, this picks the one tab and mode whose earlier key selection gets
     * restored.
     */
    private int TABINDEX;//所在那个盘口下
    /**
     * Keys from the caller, held by reference. When restoring, a null list means select all.
     */
    private ArrayList<String> selectKey;
    private boolean isFlag = true; //1.true让/受 2.false大小
    private int selectIndex;//用与初始化选中的item
    private Context context;
    private List<JkValueItem> mlist = new ArrayList<>();
    /**
     * Maps position to the very item object from mlist. Binding tests selection with ==, so
     * entries must be those same instances.
     */
    SparseArray<JkValueItem> select = new SparseArray<>();
    /**
     * Display text for an empty key when isFlag is false. When matching selectKey it is mapped
     * back to "-".
     */
    public static final String PANKOU = "暂无盘口";
    private OnSelectItem onSelectItem;
    /**
     * Kept in step with select. remove(String) removes by equals, so each position is stored as
     * its decimal string.
     */
    List<String> selectPosition = new ArrayList<>();

    public ScoreScreenItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param ISSHOWTAB 是否按传过来的初始值查询
     * @param TABINDEX  所在那个盘口下
     */
    public void setInitTabIndex(boolean ISSHOWTAB, int TABINDEX) {
        this.ISSHOWTAB = ISSHOWTAB;
        this.TABINDEX = TABINDEX;
    }

    /**
     * mlist is cleared and refilled, not replaced, so the adapter keeps the same list instance
     * while copying the caller's items.
     */
    public void setNewData(List<JkValueItem> mlist, ArrayList<String> keys, boolean isFlag, int selectIndex) {
        this.selectKey = keys;
        this.isFlag = isFlag;
        this.selectIndex = selectIndex;
        this.mlist.clear();
        this.mlist.addAll(mlist);
        showSelectData();
    }

    /**
     * 显示默认的选择项
     */
    private void showSelectData() {
        select.clear();
        selectPosition.clear();
        // Restore runs only when ISSHOWTAB equals !isFlag and the tab indexes match. For example,
        // ISSHOWTAB true, isFlag false and both indexes 1 restores the keys; the same call with
        // isFlag true selects everything.
        if (ISSHOWTAB == !isFlag && (TABINDEX == selectIndex)) {
            //选中已筛选数据
            if (selectKey != null) {
                for (int i = 0; i < mlist.size(); i++) {
                    JkValueItem item = mlist.get(i);
                    String item_key = item.getKey();
                    if (TextUtils.equals(item_key, PANKOU)) {
                        item_key = "-";
                    }
                    if (selectKey.contains(item_key)) {
                        select.put(i, item);
                        selectPosition.add(String.valueOf(i));
                    }
                }
            } else {
                selectAllData();
            }
        } else {
            //默认全选
            selectAllData();
        }
        notifyDataSetChanged();
    }

    /**
     * 默认全选
     */
    public void selectAllData() {
        select.clear();
        selectPosition.clear();
        for (int i = 0; i < mlist.size(); i++) {
            JkValueItem item = mlist.get(i);
            select.put(i, item);
            selectPosition.add(String.valueOf(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 清除
     */
    public void clearAllData() {
        select.clear();
        selectPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * Sums value2 over every item, whether selected or not, skipping empty values. For "3", "" and
     * "5" the total is 8. A value that is not an integer throws NumberFormatException.
     */
    public int getToTalNumber() {
        int value = 0;
        for (JkValueItem item : mlist) {
            String number = item.getValue2();
            if (!TextUtils.isEmpty(number))
                value += Integer.parseInt(number);
        }
        return value;
    }

    /**
     * Returns the live map rather than a copy, so any change the caller makes alters the adapter's
     * selection.
     */
    public SparseArray<JkValueItem> getSelectData() {
        //直接暴露出这个集合 到activty 直接取

        return select;
    }

    public List<String> getSelectPosition() {

        return selectPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_screen, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final JkValueItem item = mlist.get(position);
        String key = item.getKey();
        String value;
        StringBuffer sb = new StringBuffer();
        // Both branches read value2. They differ only in that an empty key in the isFlag false
        // mode is shown as PANKOU, and key is reassigned so the span lengths below match the text.
        if (isFlag) {
            value = item.getValue2();
            sb.append(key);
        } else {
            //真正的key == "-"
            value = item.getValue2();
            if (TextUtils.isEmpty(key)) {
                key = PANKOU;
                sb.append(PANKOU);
            } else {
                sb.append(key);
            }
        }
        sb.append(" ");
        sb.append("(");
        sb.append(value);
        sb.append(")");

        SpannableString textColorSpan = new SpannableString(sb.toString());
        RelativeSizeSpan sizeOne = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan sizeTwo = new RelativeSizeSpan(0.8f);

        // For key "0.5" and value "12" the text is "0.5 (12)", eight characters long. The range 0
        // to 3 stays at full size and 3 to 8 is scaled to 0.8.
        textColorSpan.setSpan(sizeOne, 0, key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textColorSpan.setSpan(sizeTwo, key.length(), sb.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.tv_select.setText(textColorSpan);

        // This is a snapshot taken at bind time, and the click toggles against it. Every click
        // calls notifyDataSetChanged, which rebinds and refreshes the snapshot.
        final JkValueItem valueItem = select.get(position);

        holder.tv_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //如果点击了就给集合添加 条目
                if (valueItem != item) {
                    select.put(position, item);
                    selectPosition.add(String.valueOf(position));
                } else {
                    select.remove(position);
                    selectPosition.remove(String.valueOf(position));
                }
                if (onSelectItem != null)
                    onSelectItem.onSelectChange();
                notifyDataSetChanged();
            }
        });

        if (valueItem == item) {
            holder.tv_select.setSelected(true);
        } else {
            holder.tv_select.setSelected(false);
        }

        // Fires on every bind, so it reports once for each row bound after each refresh. isAll is
        // true only when every position is selected.
        if (onSelectItem != null) {
            if (select.size() == mlist.size()) {
                onSelectItem.onSelectItem(true);
            } else {
                onSelectItem.onSelectItem(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_select;

        public ViewHolder(View view) {
            super(view);
            tv_select = (TextView) view.findViewById(R.id.tv_select);
        }
    }

    public void setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }

    public interface OnSelectItem {
        /**
         * @param isAll 是否全部选中
         */
        void onSelectItem(boolean isAll);

        void onSelectChange();
    }
}

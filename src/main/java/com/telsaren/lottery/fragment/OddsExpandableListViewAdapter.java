/*
 * Binds an expandable list of odds rows: each group row shows a name plus an initial and a current
 * triple of values, and each child row shows a timestamped triple from the history. Group data
 * comes from parentList and child data from childList at the same index, so the two lists must
 * stay aligned. Group triples arrive as |-separated strings whose parts may carry a ^ colour code;
 * getSpColor splits them and setColor paints them. The style fixed at construction widens or hides
 * the middle column in both kinds of row.
 */
package com.telsaren.lottery.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.OddsHandicapBean;

import java.util.List;

public class OddsExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Style codes passed to the constructor; only PLATE_STYLE and BASKETBALL_EUROPEANODDS_STYLE
     * change the layout, while the other two leave the rows as inflated.
     */
    public static final int EUROPEANODDS_STYLE = 0;
    public static final int LARGE_SMALL_STYLE = 1;
    public static final int PLATE_STYLE = 2;
    public static final int BASKETBALL_EUROPEANODDS_STYLE = 3;
    private Context context;
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    /**
     * Fixed for the adapter's lifetime, so recycled rows never need their column weight or
     * visibility put back.
     */
    private int style;

    public OddsExpandableListViewAdapter(Context context
            , List<OddsHandicapBean> parentList
            , List<List<OddsHandicapBean.HandicapHistoryBean>> childList, int style) {
        this.context = context;
        this.parentList = parentList;
        this.childList = childList;
        this.style = style;
    }

    @Override
    public int getGroupCount() {
        return parentList.size() > 0 ? parentList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group index must also be valid in childList, since this method and getChildView
        // index it with the same position that parentList uses.
        return childList.get(groupPosition).size() > 0 ? childList.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within one group, so different groups share ids; hasStableIds
        // returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // The holder caches the row's views in the view tag, so findViewById runs only when a row
        // is first inflated.
        final GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.fragment_parent_item, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_original_s = (TextView) convertView.findViewById(R.id.tv_original_s);
            holder.tv_original_p = (TextView) convertView.findViewById(R.id.tv_original_p);
            holder.tv_original_f = (TextView) convertView.findViewById(R.id.tv_original_f);
            holder.tv_now_s = (TextView) convertView.findViewById(R.id.tv_now_s);
            holder.tv_now_p = (TextView) convertView.findViewById(R.id.tv_now_p);
            holder.tv_now_f = (TextView) convertView.findViewById(R.id.tv_now_f);
            holder.ll_collapse = (LinearLayout) convertView.findViewById(R.id.ll_collapse);
            holder.iv_collapse = (ImageView) convertView.findViewById(R.id.iv_collapse);
            holder.ll_plate = (LinearLayout) convertView.findViewById(R.id.ll_plate);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The listener is attached again on every bind because a recycled row may have shown
        // another group; it captures this bind's isExpanded, which stays current because expanding
        // or collapsing makes the list bind the group again.
        holder.ll_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds only while this adapter is set on an ExpandableListView.
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            }
        });
        if (isExpanded) {
            holder.iv_collapse.setImageResource(R.drawable.arrow_expand);
        } else {
            holder.iv_collapse.setImageResource(R.drawable.arrow_collapse);
        }
        OddsHandicapBean bean = parentList.get(groupPosition);
        //名称
        holder.tv_company_name.setText(bean.getName());
        //初盘
        String original = bean.getOriginal();
        // Three slots for the left, middle and right values; a slot the string does not fill stays
        // null, which shows empty text and falls through to black in setColor.
        String[] original_string = new String[3];
        String[] original_color = new String[3];
        getSpColor(original, original_string, original_color);
        holder.tv_original_s.setText(original_string[0]);
        holder.tv_original_p.setText(original_string[1]);
        holder.tv_original_f.setText(original_string[2]);
        setColor(holder.tv_original_s, original_color[0]);
        setColor(holder.tv_original_p, original_color[1]);
        setColor(holder.tv_original_f, original_color[2]);
        //即时
        String now = bean.getNow();
        String[] now_string = new String[3];
        String[] now_color = new String[3];
        getSpColor(now, now_string, now_color);
        holder.tv_now_s.setText(now_string[0]);
        holder.tv_now_p.setText(now_string[1]);
        holder.tv_now_f.setText(now_string[2]);
        setColor(holder.tv_now_s, now_color[0]);
        setColor(holder.tv_now_p, now_color[1]);
        setColor(holder.tv_now_f, now_color[2]);
        // The middle column's weight is set to 1.6 to widen it in this style; the same change is
        // made to child rows so the columns line up.
        if (style == PLATE_STYLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_plate.getLayoutParams();
            layoutParams.weight = 1.6f;
            holder.ll_plate.setLayoutParams(layoutParams);
        }
        // Removing the middle column entirely leaves only two values per row.
        if (style == BASKETBALL_EUROPEANODDS_STYLE) {
            holder.ll_plate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 通过|和^分拣出数值和颜色
     */
    private void getSpColor(String str, String[] sp_s, String[] color_s) {
        // Example: "1.85^r|3.20|4.10^g" gives values 1.85, 3.20 and 4.10 with colours r, b and g;
        // a part without ^ gets "b", which setColor draws in the black default. Each array needs a
        // slot for every part, so the string is expected to hold at most three.
        String[] s = str.split("\\|");
        for (int i = 0; i < s.length; i++) {
            for (int j = 0; j < s.length; j++) {
                if (s[i].contains("^")) {
                    sp_s[i] = s[i].split("\\^")[0];
                    color_s[i] = s[i].split("\\^")[1];
                } else {
                    sp_s[i] = s[i];
                    color_s[i] = "b";
                }
            }
        }
    }

    /**
     * 根据返回的颜色标识，设置颜色
     *
     * @param tv    组件
     * @param color 标识
     */
    private void setColor(TextView tv, String color) {
        // Codes g, r and i map to the green, red and blue resources; any other code, including "b"
        // and null, uses the black one.
        if ("g".equals(color)) {
            tv.setTextColor(context.getResources().getColor(R.color.ccf_green_43b429));
        } else if ("r".equals(color)) {
            tv.setTextColor(context.getResources().getColor(R.color.ccf_red_ff2600));
        } else if ("i".equals(color)) {
            tv.setTextColor(context.getResources().getColor(R.color.ccf_blue_47b0fd));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.ccf_black_222222));
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.fragment_child_item, null);
            holder.tv_history_time = (TextView) convertView.findViewById(R.id.tv_history_time);
            holder.tv_handicap_s = (TextView) convertView.findViewById(R.id.tv_handicap_s);
            holder.tv_handicap_p = (TextView) convertView.findViewById(R.id.tv_handicap_p);
            holder.tv_handicap_f = (TextView) convertView.findViewById(R.id.tv_handicap_f);
            holder.ll_history_item = (LinearLayout) convertView.findViewById(R.id.ll_history_item);
            holder.ll_handicap_p = (LinearLayout) convertView.findViewById(R.id.ll_handicap_p);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        OddsHandicapBean.HandicapHistoryBean bean = childList.get(groupPosition).get(childPosition);
        //赔率变化时间
        holder.tv_history_time.setText(bean.getTime());
        //赔率，中间有分隔符|
        String sp = bean.getHandicap();
        // Unlike group rows, history values carry no ^ colour codes and are shown as split, so the
        // handicap string needs at least three parts for this indexing to succeed.
        String[] sp_s = sp.split("\\|");
        holder.tv_handicap_s.setText(sp_s[0]);
        holder.tv_handicap_p.setText(sp_s[1]);
        holder.tv_handicap_f.setText(sp_s[2]);
        //设置奇数行和偶数行的不同背景色
        if (childPosition % 2 == 0) {
            holder.ll_history_item.setBackgroundColor(Color.parseColor("#faf9f9"));
        } else {
            holder.ll_history_item.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        // Same widening and hiding as in getGroupView, so child columns stay aligned with their
        // group row.
        if (style == PLATE_STYLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_handicap_p.getLayoutParams();
            layoutParams.weight = 1.6f;
            holder.ll_handicap_p.setLayoutParams(layoutParams);
        }
        if (style == BASKETBALL_EUROPEANODDS_STYLE) {
            holder.ll_handicap_p.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so tapping a history row does nothing.
        return false;
    }

    class GroupViewHolder {
        TextView tv_company_name;   //公司名称
        TextView tv_original_s;     //初始主队赔率
        TextView tv_original_p;     //初始和局赔率
        TextView tv_original_f;     //初始客队赔率
        TextView tv_now_s;          //即时主队赔率
        TextView tv_now_p;          //即时和局赔率
        TextView tv_now_f;          //即时客队赔率
        LinearLayout ll_collapse;   //折叠按钮
        ImageView iv_collapse;      //折叠按钮指向的图形
        LinearLayout ll_plate;      //特殊盘口需要用到
    }

    class ChildViewHolder {
        TextView tv_history_time;   //变化赔率时间
        TextView tv_handicap_s;     //主队赔率
        TextView tv_handicap_p;     //和局赔率
        TextView tv_handicap_f;     //客队赔率
        LinearLayout ll_history_item;//设置奇偶数行不同背景色需要用到
        LinearLayout ll_handicap_p; //特殊盘口需要用到
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must follow for the list to redraw, and
     * parentList and childList should be replaced together so their indexes match.
     */
    public void setParentList(List<OddsHandicapBean> parentList) {
        this.parentList = parentList;
    }

    /**
     * Pairs with setParentList; entry i here holds the history rows of group i.
     */
    public void setChildList(List<List<OddsHandicapBean.HandicapHistoryBean>> childList) {
        this.childList = childList;
    }
}

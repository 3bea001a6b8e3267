/*
 * Binds odds data into a two-level expandable list: each group row shows a name plus an original
 * and a current set of three values, and its child rows show timestamped history entries with
 * three values each. Group rows come from parentList and children from childList at the same
 * index, so both lists must stay aligned by group position. The original and current strings are
 * split by getSpColor into values and one-letter color codes, which setColor turns into text
 * colors. The style passed at construction sets a 1.6 layout weight on the middle block for
 * PLATE_STYLE and hides it for BASKETBALL_EUROPEANODDS_STYLE, in both group and child rows.
 */
package com.soldaro.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.OddsHandicapBean;
import com.soldaro.pay.R;

import java.util.List;

/**
 * 赔率/盘口 二级菜单
 */
public class OddsExpandableListViewAdapter extends BaseExpandableListAdapter {

    /** 欧赔 */
    public static final int EUROPEANODDS_STYLE = 0x00;
    /** 亚盘大小球 */
    public static final int LARGE_SMALL_STYLE = 0x01;
    /** 亚盘 */
    public static final int PLATE_STYLE = 0x02;
    /** 篮球欧标 */
    public static final int BASKETBALL_EUROPEANODDS_STYLE = 0x03;

    private Context context;
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;

    /**
     * Selects the column layout; it is compared only against PLATE_STYLE and
     * BASKETBALL_EUROPEANODDS_STYLE, so any other value leaves the rows as inflated.
     */
    private int style = EUROPEANODDS_STYLE;

    public OddsExpandableListViewAdapter(final Context context, final List<OddsHandicapBean> parentList, final List<List<OddsHandicapBean.HandicapHistoryBean>> childList, final int style) {
        this.context = context;
        this.parentList = parentList;
        this.childList = childList;
        this.style = style;
    }

    @Override
    public int getGroupCount() {
        // Equals parentList.size(), so an empty list yields 0 groups; parentList must be non-null
        // before the list view asks for it.
        return this.parentList.size() > 0 ? this.parentList.size() : 0;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // The child count comes from the childList entry at the same index, so childList needs at
        // least getGroupCount() entries, each non-null.
        return this.childList.get(groupPosition).size() > 0 ? this.childList.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.childList.get(groupPosition).get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), and child ids repeat across
        // groups, so they are not reported as stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        // View-holder pattern: a new row is inflated once and its child views are cached in its
        // tag, while a recycled convertView reuses the cached lookups.
        GroupViewHolder gvh;
        if (convertView == null) {
            gvh = new GroupViewHolder();
            convertView = View.inflate(this.context, R.layout.fragment_parent_item, null);

            gvh.tv_company_name = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_company_name);
            gvh.tv_original_s = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_original_s);
            gvh.tv_original_p = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_original_p);
            gvh.tv_original_f = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_original_f);
            gvh.tv_now_s = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_now_s);
            gvh.tv_now_p = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_now_p);
            gvh.tv_now_f = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_now_f);
            gvh.ll_collapse = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_collapse);
            gvh.iv_collapse = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_collapse);
            gvh.ll_plate = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_plate);

            convertView.setTag(gvh);

        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }

        // The listener is set on every bind, not only on inflation, because it captures this
        // call's groupPosition and isExpanded; a recycled row would otherwise toggle the group it
        // showed before. Clicking an expanded group collapses it and vice versa, and parent must
        // be an ExpandableListView for the cast to hold.
        gvh.ll_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            }
        });
        // arrow_expand marks an expanded group and arrow_collapse a collapsed one.
        if (isExpanded) {
            gvh.iv_collapse.setImageResource(R.drawable.arrow_expand);
        } else {
            gvh.iv_collapse.setImageResource(R.drawable.arrow_collapse);
        }
        OddsHandicapBean oddsHandicapBean = this.parentList.get(groupPosition);
        gvh.tv_company_name.setText(oddsHandicapBean.getName());
        String original = oddsHandicapBean.getOriginal();
        // The three slots match the three value TextViews, which getSpColor fills in order.
        String[] originalNum = new String[3];
        String[] originalColor = new String[3];
        getSpColor(original, originalNum, originalColor);
        gvh.tv_original_s.setText(originalNum[0]);
        gvh.tv_original_p.setText(originalNum[1]);
        gvh.tv_original_f.setText(originalNum[2]);
        setColor(gvh.tv_original_s, originalColor[0]);
        setColor(gvh.tv_original_p, originalColor[1]);
        setColor(gvh.tv_original_f, originalColor[2]);

        String now = oddsHandicapBean.getNow();
        String[] nowNum = new String[3];
        String[] nowColor = new String[3];
        getSpColor(now, nowNum, nowColor);
        gvh.tv_now_s.setText(nowNum[0]);
        gvh.tv_now_p.setText(nowNum[1]);
        gvh.tv_now_f.setText(nowNum[2]);
        setColor(gvh.tv_now_s, nowColor[0]);
        setColor(gvh.tv_now_p, nowColor[1]);
        setColor(gvh.tv_now_f, nowColor[2]);
        // Only PLATE_STYLE sets the middle block's layout weight to 1.6; other styles keep the
        // weight from the layout.
        if (this.style == PLATE_STYLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gvh.ll_plate.getLayoutParams();
            layoutParams.weight = (float) 1.6;
            gvh.ll_plate.setLayoutParams(layoutParams);
        }
        // For BASKETBALL_EUROPEANODDS_STYLE the middle block takes no space (GONE), so the row
        // shows only the outer values.
        if (this.style == BASKETBALL_EUROPEANODDS_STYLE) {
            gvh.ll_plate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Splits "value^color|value^color|..." into values and color codes; entries without a color get "b".
     */
    private void getSpColor(final String str, final String[] nums, final String[] colors) {
        // Entries are split on '|', then each entry on '^' into value and color code. Example:
        // "1.85^r|3.20|4.10^g" gives nums {"1.85","3.20","4.10"} and colors {"r","b","g"}. nums
        // and colors must have room for every entry, which is three in this adapter's calls.
        String[] split = str.split("\\|");
        for (int i = 0; i < split.length; i++) {
            for (int j = 0; j < split.length; j++) {
                if (split[i].contains("^")) {
                    nums[i] = split[i].split("\\^")[0];
                    colors[i] = split[i].split("\\^")[1];
                } else {
                    nums[i] = split[i];
                    colors[i] = "b";
                }
            }
        }
    }

    /**
     * color (g：绿，r：红，i：蓝，b：黑)
     */
    private void setColor(final TextView tv, final String color) {
        // Any code other than g, r or i, including null or the default b from getSpColor, ends in
        // the black branch.
        if ("g".equals(color)) {
            tv.setTextColor(this.context.getResources().getColor(R.color.ccf_green_43b429));
        } else if ("r".equals(color)) {
            tv.setTextColor(this.context.getResources().getColor(R.color.ccf_red_ff2600));
        } else if ("i".equals(color)) {
            tv.setTextColor(this.context.getResources().getColor(R.color.ccf_blue_47b0fd));
        } else {
            tv.setTextColor(this.context.getResources().getColor(R.color.ccf_black_222222));
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;
        if (convertView == null) {
            cvh = new ChildViewHolder();
            convertView = View.inflate(this.context, R.layout.fragment_child_item, null);
            cvh.tv_history_time = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history_time);
            cvh.tv_handicap_s = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_handicap_s);
            cvh.tv_handicap_p = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_handicap_p);
            cvh.tv_handicap_f = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_handicap_f);
            cvh.ll_history_item = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_history_item);
            cvh.ll_handicap_p = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_handicap_p);
            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHolder) convertView.getTag();
        }
        OddsHandicapBean.HandicapHistoryBean handicapHistoryBean = this.childList.get(groupPosition).get(childPosition);
        cvh.tv_history_time.setText(handicapHistoryBean.getTime());
        String handicap = handicapHistoryBean.getHandicap();
        // The handicap string must hold at least three '|'-separated parts, and parts after the
        // third are not shown. Example: "0.95|0.5|0.90" shows 0.95, 0.5 and 0.90.
        String[] handicapNum = handicap.split("\\|");
        cvh.tv_handicap_s.setText(handicapNum[0]);
        cvh.tv_handicap_p.setText(handicapNum[1]);
        cvh.tv_handicap_f.setText(handicapNum[2]);

        // Alternating backgrounds by child index: even rows get the lighter shade and odd rows the
        // darker one, restarting at index 0 in each group.
        if (childPosition % 2 == 0) {
            cvh.ll_history_item.setBackgroundColor(Color.parseColor("#faf9f9"));
        } else {
            cvh.ll_history_item.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }

        // The same style rules as the group row are applied, so the child's middle block matches
        // the group's.
        if (this.style == PLATE_STYLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cvh.ll_handicap_p.getLayoutParams();
            layoutParams.weight = (float) 1.6;
            cvh.ll_handicap_p.setLayoutParams(layoutParams);
        }
        if (this.style == BASKETBALL_EUROPEANODDS_STYLE) {
            cvh.ll_handicap_p.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

    /**
     * Replaces the group list by reference without refreshing; the caller must keep it aligned
     * with childList and call notifyDataSetChanged so the list redraws.
     */
    public void setParentList(final List<OddsHandicapBean> list) {
        this.parentList = list;
    }

    public void setChildList(final List<List<OddsHandicapBean.HandicapHistoryBean>> list) {
        this.childList = list;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child's position is returned, so children at the same index in different groups
        // share an id.
        return childPosition;
    }

    class GroupViewHolder {
        TextView tv_company_name;
        TextView tv_original_s;
        TextView tv_original_p;
        TextView tv_original_f;
        TextView tv_now_s;
        TextView tv_now_p;
        TextView tv_now_f;
        LinearLayout ll_collapse;
        ImageView iv_collapse;
        LinearLayout ll_plate;
    }

    class ChildViewHolder {
        TextView tv_history_time;
        TextView tv_handicap_s;
        TextView tv_handicap_p;
        TextView tv_handicap_f;
        LinearLayout ll_history_item;
        LinearLayout ll_handicap_p;
    }
}

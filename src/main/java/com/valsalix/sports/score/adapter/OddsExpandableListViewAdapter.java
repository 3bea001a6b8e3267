/*
 * Expandable list adapter with one group row per odds company, showing its opening and current
 * odds, and child rows holding that company's odds history. Group and child data come from two
 * parallel lists, so childList needs an entry at every group index. Each odds string is split on
 * "|" into three values, and each value may carry a colour code after "^". The style given at
 * construction either sets the weight of ll_plate and ll_handicap_p or hides them, and a tap on
 * the group row's collapse area toggles that group on the hosting ExpandableListView.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.OddsHandicapBean;

import java.util.List;

public class OddsExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * 适配器样式
     */
    //欧赔
    public static final int EUROPEANODDS_STYLE = 0;
    //篮球大小赔
    public static final int LARGE_SMALL_STYLE = 1;
    //让球盘
    public static final int PLATE_STYLE = 2;
    //篮球欧赔
    public static final int BASKETBALL_EUROPEANODDS_STYLE = 3;

    //适配器样式
    private int style;
    //父级数据
    private List<OddsHandicapBean> parentList;
    //子级数据
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private Context context;

    /**
     * @param parentList 父级的数据
     * @param childList  子级的数据
     */
    public OddsExpandableListViewAdapter(Context context, List<OddsHandicapBean> parentList, List<List<OddsHandicapBean.HandicapHistoryBean>> childList, int style) {
        // The lists are held by reference, not copied, and must be non-null. Style is set only
        // here, so reused rows never need their column layout undone.
        this.context = context;
        this.parentList = parentList;
        this.childList = childList;
        this.style = style;
    }

    @Override
    public int getGroupCount() {
        if (parentList.size() > 0) {
            return parentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childList.get throws if childList has fewer entries than there are groups.
        if (childList.get(groupPosition).size() > 0) {
            return childList.get(groupPosition).size();
        } else {
            return 0;
        }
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
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because each one is just the child's index within its
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holderView;
        // Inflates without a parent and keeps the found views in the tag, so reused group rows
        // skip findViewById.
        if (convertView == null) {
            holderView = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.scorelive_fragment_parent_item, null);

            holderView.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holderView.tv_original_s = (TextView) convertView.findViewById(R.id.tv_original_s);
            holderView.tv_original_p = (TextView) convertView.findViewById(R.id.tv_original_p);
            holderView.tv_original_f = (TextView) convertView.findViewById(R.id.tv_original_f);
            holderView.tv_now_s = (TextView) convertView.findViewById(R.id.tv_now_s);
            holderView.tv_now_p = (TextView) convertView.findViewById(R.id.tv_now_p);
            holderView.tv_now_f = (TextView) convertView.findViewById(R.id.tv_now_f);
            holderView.ll_collapse = (LinearLayout) convertView.findViewById(R.id.ll_collapse);
            holderView.iv_collapse = (ImageView) convertView.findViewById(R.id.iv_collapse);
            holderView.ll_plate = (LinearLayout) convertView.findViewById(R.id.ll_plate);
            convertView.setTag(holderView);
        } else {
            holderView = (GroupViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, so the isExpanded and groupPosition it captures
        // match the row's current state. parent must be the ExpandableListView, or the cast throws
        // when the area is tapped.
        holderView.ll_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }
            }
        });

        // The arrow image follows the expansion state that the list passes in.
        if (isExpanded) {
            holderView.iv_collapse.setImageResource(R.drawable.arrow_expand);
        } else {
            holderView.iv_collapse.setImageResource(R.drawable.arrow_collapse);
        }

        OddsHandicapBean bean = parentList.get(groupPosition);
        holderView.tv_company_name.setText(bean.getName() );
        String original = bean.getOriginal();
        String[] original_colors = new String[3];
        String[] original_sp = new String[3];
        // Fills three-slot arrays. For example, "2.10^r|3.20|3.50^g" yields the texts 2.10, 3.20
        // and 3.50 with the codes r, b and g.
        getSpColor(original, original_sp, original_colors);
        holderView.tv_original_s.setText(original_sp[0]);
        holderView.tv_original_p.setText(original_sp[1]);
        holderView.tv_original_f.setText(original_sp[2]);
        setColor(holderView.tv_original_s, original_colors[0]);
        setColor(holderView.tv_original_p, original_colors[1]);
        setColor(holderView.tv_original_f, original_colors[2]);

        String now = bean.getNow();
        String[] now_colors = new String[3];
        String[] now_sp = new String[3];
        getSpColor(now, now_sp, now_colors);
        holderView.tv_now_s.setText(now_sp[0]);
        holderView.tv_now_p.setText(now_sp[1]);
        holderView.tv_now_f.setText(now_sp[2]);
        setColor(holderView.tv_now_s, now_colors[0]);
        setColor(holderView.tv_now_p, now_colors[1]);
        setColor(holderView.tv_now_f, now_colors[2]);

        // Plate style sets ll_plate's weight to 1.6. In other styles the layout's own weight is
        // kept.
        if (style == PLATE_STYLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.ll_plate.getLayoutParams();
            layoutParams.weight = 1.6f;
            holderView.ll_plate.setLayoutParams(layoutParams);
        }

        // Basketball European odds style hides ll_plate entirely.
        if (style == BASKETBALL_EUROPEANODDS_STYLE) {
            holderView.ll_plate.setVisibility(View.GONE);
        }


        return convertView;
    }

    //拆分"|"分隔的指数，"^"后为对应颜色，无颜色时为"b"
    private void getSpColor(String sp, String[] spArr, String[] colorArr) {
        // The arrays have three slots, so sp must split into at most three parts or the assignment
        // throws. Fewer parts leave the trailing slots null, and setColor treats a null code as
        // the default colour.
        String[] arr = sp.split("\\|");
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr.length; j++) {
                // A part containing "^" is split into its value and its code. A part without one
                // gets "b", meaning no colour. A part that ends at "^" has no second element, so
                // the split's index 1 throws.
                if (arr[i].contains("^")) {
                    //包含则拆分
                    spArr[i] = arr[i].split("\\^")[0];
                    colorArr[i] = arr[i].split("\\^")[1];
                } else {
                    spArr[i] = arr[i];
                    colorArr[i] = "b";
                }
            }
        }
    }

    //设置指定的Color
    private void setColor(TextView tv, String color) {
        // Codes g, r and i map to their colour resources. "b", null or any other code falls back
        // to clo_222222.
        if ("g".equals(color)) {
            //绿色
            tv.setTextColor(context.getResources().getColor(R.color.color_43b429));
        } else if ("r".equals(color)) {
            //红色
            tv.setTextColor(context.getResources().getColor(R.color.clo_ff2600));
        } else if ("i".equals(color)) {
            //蓝色
            tv.setTextColor(context.getResources().getColor(R.color.clo_47b0fd));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.clo_222222));
        }
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holderView;
        // Child rows use the same pattern as group rows: they are inflated once and the found
        // views are cached in the tag.
        if (convertView == null) {
            holderView = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.scorelive_fragment_child_item, null);
            holderView.tv_history_time = (TextView) convertView.findViewById(R.id.tv_history_time);
            holderView.tv_handicap_s = (TextView) convertView.findViewById(R.id.tv_handicap_s);
            holderView.tv_handicap_p = (TextView) convertView.findViewById(R.id.tv_handicap_p);
            holderView.tv_handicap_f = (TextView) convertView.findViewById(R.id.tv_handicap_f);
            holderView.ll_history_item = (LinearLayout) convertView.findViewById(R.id.ll_history_item);
            holderView.ll_handicap_p = (LinearLayout) convertView.findViewById(R.id.ll_handicap_p);
            convertView.setTag(holderView);
        } else {
            holderView = (ChildViewHolder) convertView.getTag();
        }

        OddsHandicapBean.HandicapHistoryBean bean = childList.get(groupPosition).get(childPosition);
        holderView.tv_history_time.setText(bean.getTime());
        String handicap = bean.getHandicap();
        // The handicap string must have at least three "|"-separated parts, or indexing throws.
        String[] handicaps = handicap.split("\\|");
        holderView.tv_handicap_s.setText(handicaps[0]);
        holderView.tv_handicap_p.setText(handicaps[1]);
        holderView.tv_handicap_f.setText(handicaps[2]);

        // Rows alternate by child index: child 0 gets #faf9f9, child 1 gets #f0f0f0, and child 2
        // gets #faf9f9 again.
        if (childPosition % 2 == 0) {
            holderView.ll_history_item.setBackgroundColor(Color.parseColor("#faf9f9"));
        } else {
            holderView.ll_history_item.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }

        // Uses the same 1.6 weight that group rows give ll_plate.
        if (style == PLATE_STYLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.ll_handicap_p.getLayoutParams();
            layoutParams.weight = 1.6f;
            holderView.ll_handicap_p.setLayoutParams(layoutParams);
        }

        // Hidden in basketball European odds style, just as ll_plate is in group rows.
        if (style == BASKETBALL_EUROPEANODDS_STYLE) {
            holderView.ll_handicap_p.setVisibility(View.GONE);
        }

        return convertView;
    }

    //子级的View加载
    class ChildViewHolder {
        TextView tv_history_time;//历史时间
        TextView tv_handicap_s;//胜
        TextView tv_handicap_p;//平
        TextView tv_handicap_f;//负
        LinearLayout ll_history_item;
        LinearLayout ll_handicap_p;

    }

    //父级的View加载
    class GroupViewHolder {
        TextView tv_company_name;//公司名称
        TextView tv_original_s;//初始指数-胜
        TextView tv_original_p;//初始指数-平
        TextView tv_original_f;//初始指数-负
        TextView tv_now_s;//当前指数-胜
        TextView tv_now_p;//当前指数-平
        TextView tv_now_f;//当前指数-负

        LinearLayout ll_collapse;
        LinearLayout ll_plate;
        ImageView iv_collapse;
    }

    /**
     * Replaces the reference only. The caller must also keep childList in step with the groups and
     * call notifyDataSetChanged.
     */
    public void setParentList(List<OddsHandicapBean> parentList) {
        this.parentList = parentList;
    }

    public void setChildList(List<List<OddsHandicapBean.HandicapHistoryBean>> childList) {
        this.childList = childList;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list does not deliver child-click callbacks for
        // them.
        return false;
    }
}

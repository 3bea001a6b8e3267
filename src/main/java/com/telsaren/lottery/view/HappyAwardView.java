/*
 * Displays a draw result: a name, issue number and date, a grid of number cells, and an optional
 * background and right-hand image. Every constructor inflates the same layout into this view and
 * caches its children, so the setters can be called in any order after construction.
 * setxGridLayout gives XGridLayout an adapter that inflates one cell per list entry, and it keeps
 * the list for getXItmeList.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.gridlayout.XBaseAdapter;
import com.telsaren.lottery.view.gridlayout.XGridLayout;

import java.util.List;

public class HappyAwardView extends LinearLayout {
    private TextView tvName;
    private TextView tvIssueNumber;
    private TextView tvDate;
    private XGridLayout xGridLayout;
    private ImageView ivRight;
    private View vBg;
    private List<String> list;

    public HappyAwardView(Context context) {
        super(context, null);
        initView();
    }

    public HappyAwardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public HappyAwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.happy_award_layout, this, true);
        tvName = view.findViewById(R.id.tv_name);
        tvIssueNumber = view.findViewById(R.id.tv_issue_number);
        tvDate = view.findViewById(R.id.tv_date);
        xGridLayout = view.findViewById(R.id.xGridLayout);
        vBg = view.findViewById(R.id.v_bg);
        ivRight = view.findViewById(R.id.iv_right);
    }

    /**
     * Null or empty text is ignored, leaving whatever the layout or an earlier call put there; the
     * date and issue setters below behave the same way.
     */
    public void setTvName(String name) {
        if (!TextUtils.isEmpty(name))
            tvName.setText(name);
    }

    public void setTvDate(String date) {
        if (!TextUtils.isEmpty(date))
            tvDate.setText(date);
    }

    public void setTvIssueNumber(String issueNumber) {
        if (!TextUtils.isEmpty(issueNumber))
            tvIssueNumber.setText(issueNumber);
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden view also gives up its space in the layout;
     * the right-image setter below works the same way.
     */
    public void setBgHide(boolean isHide) {
        if (isHide) {
            vBg.setVisibility(GONE);
        } else {
            vBg.setVisibility(VISIBLE);
        }
    }

    public void setRightImgHide(boolean isHide) {
        if (isHide) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setVisibility(VISIBLE);
        }
    }

    public void setxGridLayout(final List<String> list, final boolean Flag) {
        // A null or empty list returns early, which keeps both the previous adapter and the list
        // that getXItmeList returns.
        if (list == null || list.size() == 0) {
            return;
        }
        this.list = list;
        xGridLayout.setAdapter(new XBaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                View view = LayoutInflater.from(HappyAwardView.this.getContext()).inflate(R.layout.item_xgrid_award, parent, false);
                TextView textView = view.findViewById(R.id.tv_number);
                textView.setText(list.get(position) + "");
                // With Flag true, every cell gets the filled circle background and white text;
                // with false, each cell keeps the look from its item layout.
                if (Flag) {
                    textView.setBackgroundResource(R.drawable.shape_circle_ff675c);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                }
                return view;
            }
        });
    }

    /**
     * Returns the last non-empty list passed to setxGridLayout, or null if none has been passed
     * yet.
     */
    public List<String> getXItmeList() {
        return list;
    }
}

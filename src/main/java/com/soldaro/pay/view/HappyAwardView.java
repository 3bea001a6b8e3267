/*
 * Builds a result card by inflating a layout into this LinearLayout. Every constructor calls
 * initView, which caches the child views, so the setters work right after construction. Callers
 * fill the text fields, toggle two optional views and supply a list of numbers. The XGridLayout
 * draws the numbers through an adapter that inflates one item view per entry.
 */
package com.soldaro.pay.view;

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

import com.soldaro.pay.R;
import com.soldaro.pay.view.gridlayout.XBaseAdapter;
import com.soldaro.pay.view.gridlayout.XGridLayout;

import java.util.List;

public class HappyAwardView extends LinearLayout {

    private TextView tvName, tvIssueNumber, tvDate;
    private XGridLayout xGridLayout;
    private View vBg;
    private ImageView ivRight;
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
        // attachToRoot is true, so the returned view is this layout itself and each lookup
        // searches the freshly inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.happy_award_layout, this, true);
        tvName = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_name);
        tvIssueNumber = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_issue_number);
        tvDate = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_date);
        xGridLayout = (XGridLayout) view.findViewById(com.telsaren.lottery.R.id.xGridLayout);
        vBg = (View) view.findViewById(com.telsaren.lottery.R.id.v_bg);
        ivRight = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_right);
    }

    /**
     * Null or empty text is ignored, leaving the previous text in place rather than clearing it;
     * the date and issue setters below behave the same way.
     */
    public void setTvName(String tvName) {
        if (!TextUtils.isEmpty(tvName)){
            this.tvName.setText(tvName);
        }
    }

    public void setTvDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            tvDate.setText(date);
        }
    }

    public void setTvIssueNumber(String tvIssueNumber) {
        if (!TextUtils.isEmpty(tvIssueNumber)) {
            this.tvIssueNumber.setText(tvIssueNumber);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view also gives up its space in the layout.
     */
    public void setBgHide(boolean hide) {
        if (hide) {
            vBg.setVisibility(GONE);
        } else {
            vBg.setVisibility(VISIBLE);
        }
    }

    public void setRightImgHide(boolean hide) {
        if (hide) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setVisibility(VISIBLE);
        }
    }

    public void setxGridLayout(final List<String> list, final boolean showRedBg) {
        // Null or empty input returns early, so the previous adapter and stored list stay in
        // place.
        if (list == null || list.size() == 0 ){
            return;
        }
        this.list = list;
        // The adapter reads the captured parameter list, so a later call sets a new adapter
        // instead of changing this one.
        xGridLayout.setAdapter(new XBaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public View getView(int position, ViewGroup viewGroup) {
                // attachToRoot is false, so the returned view is not yet added to viewGroup.
                View view = LayoutInflater.from(HappyAwardView.this.getContext()).inflate(R.layout.item_xgrid_award, viewGroup, false);
                TextView tvNumber = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_number);
                tvNumber.setText(list.get(position) + "");

                // Without showRedBg the item keeps the background and text colour from its own
                // layout.
                if (showRedBg) {
                    tvNumber.setBackgroundResource(R.drawable.shape_circle_ff675c);
                    tvNumber.setTextColor(Color.parseColor("#ffffff"));
                }

                return view;
            }
        });
    }

    /**
     * Returns the list last accepted by setxGridLayout, or null if no non-empty list has been set
     * yet.
     */
    public List<String> getXItmeList() {
        return list;
    }
}

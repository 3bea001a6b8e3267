/*
 * Shows two team headers (image, name and name color) and two lists of rows, one per team, each
 * row parsed from a pipe-separated string. setHostHeader and setGuestHeader store the team names,
 * which setHostContent and setGuestContent pass to every row they build, so the headers need to be
 * set before the content. Each content call clears its container and adds a thin divider before
 * every row. The inner ItemView fills its TextViews from five fields and colors two of them from
 * codes that follow a caret.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;
import com.telsaren.newlottery.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class BaFangInfoAnalysisFutureView extends LinearLayout {
    private static final String TAG = BaFangInfoAnalysisFutureView.class.getSimpleName();

    private ImageView mHostHeader;
    private ImageView mGuestHeader;
    private TextView mHostTitle;
    private TextView mGuestTitle;
    private TextView mLeftTeam_1;
    private TextView mLeftTeam_2;
    private TextView mRightTeam_1;
    private TextView mRightTeam_2;
    private LinearLayout mHostContent;
    private LinearLayout mGuestContent;

    private String mHostName;
    private String mGuestName;
    private String mHostColor;
    private String mGuestColor;



    public BaFangInfoAnalysisFutureView(Context context) {
        this(context, null);
    }

    public BaFangInfoAnalysisFutureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaFangInfoAnalysisFutureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        // Inflating with this view as parent attaches the layout's views here, so the findViewById
        // calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ba_fang_info_analysis_future, this);
        mHostHeader = (ImageView) findViewById(R.id.iv_host_header);
        mGuestHeader = (ImageView) findViewById(R.id.iv_guest_header);
        mHostTitle = (TextView) findViewById(R.id.tv_host_title);
        mGuestTitle = (TextView) findViewById(R.id.tv_guest_title);
        mHostContent = (LinearLayout) findViewById(R.id.ll_host_content);
        mGuestContent = (LinearLayout) findViewById(R.id.ll_guest_content);
        mLeftTeam_1 = (TextView) findViewById(R.id.tv_left_team_1);
        mLeftTeam_2 = (TextView) findViewById(R.id.tv_left_team_2);
        mRightTeam_1 = (TextView) findViewById(R.id.tv_right_team_1);
        mRightTeam_2 = (TextView) findViewById(R.id.tv_right_team_2);
    }

    /**
     * Swaps the texts of the left and right labels pairwise; calling it twice restores the first
     * order.
     */
    public void swapTitleText() {

            String temp = mLeftTeam_1.getText().toString();
            mLeftTeam_1.setText(mRightTeam_1.getText().toString());
            mRightTeam_1.setText(temp);
            temp = mLeftTeam_2.getText().toString();
            mLeftTeam_2.setText(mRightTeam_2.getText().toString());
            mRightTeam_2.setText(temp);
    }

    public void setHostHeader(String url, String hostName, String hostColor) {
        PicassoUtil.load(getContext(), url, mHostHeader);
        mHostTitle.setText(hostName);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // hostColor must be a valid color string such as one starting with #.
        mHostTitle.setTextColor(Color.parseColor(hostColor));
        mHostName = hostName;
        mHostColor = hostColor;
    }

    public void setGuestHeader(String url, String guestName, String guestColor) {
        PicassoUtil.load(getContext(), url, mGuestHeader);
        mGuestTitle.setText(guestName);
        mGuestTitle.setTextColor(Color.parseColor(guestColor));
        mGuestName = guestName;
        mGuestColor = guestColor;
    }

    /**
     * An empty list just leaves the container empty. Each entry adds a 1px divider and then an
     * ItemView, so n entries give 2n children, starting with a divider.
     */
    public void setHostContent(List<BaFangInfoAnalysisBean.DataBean.ValueBean> valueBeanList) {
        mHostContent.removeAllViews();
        for (int position = 0; position < valueBeanList.size(); position++) {
            View divider = new View(getContext());
            divider.setBackgroundResource(R.color.gray_dcd3d3);
            mHostContent.addView(divider, LayoutParams.MATCH_PARENT, 1);
            ItemView itemView = new ItemView(getContext());
            itemView.setHostAndGuestName(mHostName, mGuestName);
            itemView.setData(valueBeanList.get(position).getValue());
            mHostContent.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds the guest list the same way setHostContent builds the host list, passing the same
     * stored names to each row.
     */
    public void setGuestContent(List<BaFangInfoAnalysisBean.DataBean.ValueBean> valueBeanList) {
        mGuestContent.removeAllViews();
        for (int position = 0; position < valueBeanList.size(); position++) {
            View divider = new View(getContext());
            divider.setBackgroundResource(R.color.gray_dcd3d3);
            mGuestContent.addView(divider, LayoutParams.MATCH_PARENT, 1);
            ItemView itemView = new ItemView(getContext());
            itemView.setHostAndGuestName(mHostName, mGuestName);
            itemView.setData(valueBeanList.get(position).getValue());
            mGuestContent.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One table row: an inflated layout whose direct TextView children are filled by setData.
     */
    private static class ItemView extends LinearLayout {
        private static final String TAG = ItemView.class.getSimpleName();
        private static final String ORANGE_COLOR = "#06156d";
        private static final String BLUE_COLOR = "#ff7600";
        private static final String BLACK_COLOR = "#222222";

        private List<TextView> mViews;
        private String mHostName;
        private String mGuestName;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView() {
            // Inflated without a parent so the row can be added below with its own MATCH_PARENT
            // and WRAP_CONTENT parameters.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_ba_fang_info_analysis_future_layout, null);
            mViews = new ArrayList<>();
            // Only direct TextView children are collected, in layout order; setData and the color
            // setters index into this list up to slot 5, so the layout needs at least six of them.
            for (int index = 0; index < linearLayout.getChildCount(); index++) {
                if (linearLayout.getChildAt(index) instanceof TextView) {
                    mViews.add(((TextView) linearLayout.getChildAt(index)));
                }
            }
            addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        private void setHostAndGuestName(String hostName, String guestName) {
            mHostName = hostName;
            mGuestName = guestName;
        }

        private void setData(String value) {
            // A null or empty value, or one that does not split into exactly five fields, leaves
            // the row's texts as inflated.
            if (value == null || value.length() == 0) return;
            String[] tx = value.split("\\|");
            if (tx.length != 5) return;
            // Fields map to view slots 0, 1, 2, 4 and 5, so slot 3 keeps its layout text. Any part
            // from a caret onward is left out of the shown text: "a|b|c^o|d^b|e" shows a, b, c, d
            // and e.
            for (int index = 0; index < tx.length; index++) {
                // Fields after the third skip one view slot in the item layout
                int position = index;
                if (index > 2) {
                    position += 1;
                }
                if (tx[index].contains("^")) {
                    mViews.get(position).setText(tx[index].substring(0, tx[index].indexOf("^")));
                } else {
                    mViews.get(position).setText(tx[index]);
                }
            }
            // The code after the caret in field 2 picks the color of view slot 2; in the example
            // above "o" selects BLUE_COLOR. Unknown codes fall back to BLACK_COLOR, the same as
            // "bk".
            switch (tx[2].split("\\^")[1]) {
                case "o":
                    setHostTextColor(Color.parseColor(BLUE_COLOR));
                    break;
                case "b":
                    setHostTextColor(Color.parseColor(ORANGE_COLOR));
                    break;
                case "bk":
                    setHostTextColor(Color.parseColor(BLACK_COLOR));
                    break;
                default:
                    setHostTextColor(Color.parseColor(BLACK_COLOR));
                    break;
            }
            // Same choice for field 3, which sits in view slot 4; in the example "b" selects
            // ORANGE_COLOR.
            switch (tx[3].split("\\^")[1]) {
                case "o":
                    setGuestTextColor(Color.parseColor(BLUE_COLOR));
                    break;
                case "b":
                    setGuestTextColor(Color.parseColor(ORANGE_COLOR));
                    break;
                case "bk":
                    setGuestTextColor(Color.parseColor(BLACK_COLOR));
                    break;
                default:
                    setGuestTextColor(Color.parseColor(BLACK_COLOR));
                    break;
            }
        }

        /**
         * Slot 2 holds field 2, the field whose caret code chose this color.
         */
        private void setHostTextColor(int color) {
            mViews.get(2).setTextColor(color);
        }

        private void setGuestTextColor(int color) {
            mViews.get(4).setTextColor(color);
        }
    }
}

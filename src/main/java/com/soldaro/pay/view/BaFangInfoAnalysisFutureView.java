/*
 * Shows a two-column analysis block with a host side and a guest side, each with a logo, a
 * coloured team label and a list of rows. Callers set the headers first, because each header
 * stores the team name that later content calls hand to every row. Each content call rebuilds its
 * column from a list of beans. It puts a one-pixel divider before each row. Each row is a private
 * ItemView that parses one pipe-separated string into its text cells and colours two of them from
 * codes embedded in the string.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BaFangInfoAnalysisBean;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

public class BaFangInfoAnalysisFutureView extends LinearLayout {
    private static final String TAG = BaFangInfoAnalysisFutureView.class.getSimpleName();

    private ImageView mHostHeader, mGuestHeader;

    private TextView mLeftTeam_1, mLeftTeam_2, mRightTeam_1, mRightTeam_2;

    private TextView mHostTitle, mGuestTitle;

    private LinearLayout mHostContent, mGuestContent;

    private String mHostName, mGuestName;

    private String mHostColor, mGuestColor;

    public BaFangInfoAnalysisFutureView(Context context) {
        this(context, null);
    }

    public BaFangInfoAnalysisFutureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Orientation is set before inflation so the inflated children stack vertically inside this
     * layout.
     */
    public BaFangInfoAnalysisFutureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ba_fang_info_analysis_future, this);
        mHostHeader = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_host_header);
        mGuestHeader = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_guest_header);

        mHostTitle = (TextView) findViewById(com.telsaren.lottery.R.id.tv_host_title);
        mGuestTitle = (TextView) findViewById(com.telsaren.lottery.R.id.tv_guest_title);

        mHostContent = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_host_content);
        mGuestContent = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_guest_content);

        mLeftTeam_1 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_left_team_1);
        mLeftTeam_2 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_left_team_2);
        mRightTeam_1 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_right_team_1);
        mRightTeam_2 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_right_team_2);
    }

    /**
     * Swaps the texts of the left and right labels in both title rows; a second call restores the
     * original order.
     */
    public void swapTitleText() {
        String tempStr = mLeftTeam_1.getText().toString();
        mLeftTeam_1.setText(mRightTeam_1.getText().toString());
        mRightTeam_1.setText(tempStr);

        tempStr = mLeftTeam_2.getText().toString();
        mLeftTeam_2.setText(mRightTeam_2.getText().toString());
        mRightTeam_2.setText(tempStr);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the color string is not a format it
     * recognises. The name is kept so later content calls can pass it to each row.
     */
    public void setHostHeader(String url, String teamAbbr, String color) {
        PicassoUtil.load(getContext(), url, mHostHeader);
        mHostTitle.setText(teamAbbr);
        mHostTitle.setTextColor(Color.parseColor(color));
        this.mHostName = teamAbbr;
        this.mHostColor = color;
    }

    /**
     * Mirrors setHostHeader for the guest side; the stored name reaches rows only if this runs
     * before the content calls.
     */
    public void setGuestHeader(String url, String teamAbbr, String color) {
        PicassoUtil.load(getContext(), url, mGuestHeader);
        mGuestTitle.setText(teamAbbr);
        mGuestTitle.setTextColor(Color.parseColor(color));
        this.mGuestName = teamAbbr;
        this.mGuestColor = color;
    }

    /**
     * 设置主队内容
     *
     * @param hostList
     */
    public void setHostContent(List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostList) {
        // Clearing first makes a repeated call replace the rows rather than append them; an empty
        // list leaves the column blank.
        mHostContent.removeAllViews();
        for (int i = 0; i < hostList.size(); i++) {
            View line = new View(getContext());
            line.setBackgroundResource(R.color.gray_dcd3d3);
            // Each row is preceded by a divider one pixel high, so n beans produce 2n children.
            mHostContent.addView(line, LayoutParams.MATCH_PARENT, 1);
            ItemView itemView = new ItemView(getContext());
            // Passes whatever names the header calls last stored, which are null if no header call
            // has run yet.
            itemView.setHostAndGuestName(mHostName, mGuestName);
            itemView.setData(hostList.get(i).getValue());
            mHostContent.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 设置客队内容
     *
     * @param guestList
     */
    public void setGuestContent(List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestList) {
        // Same rebuild as the host column, including a divider before every row.
        mGuestContent.removeAllViews();
        for (int i = 0; i < guestList.size(); i++) {
            View line = new View(getContext());
            line.setBackgroundResource(R.color.gray_dcd3d3);
            mGuestContent.addView(line, LayoutParams.MATCH_PARENT, 1);
            ItemView itemView = new ItemView(getContext());
            itemView.setHostAndGuestName(mHostName, mGuestName);
            itemView.setData(guestList.get(i).getValue());
            mGuestContent.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One table row whose text cells are the direct TextView children of an inflated layout, kept
     * in layout order in mViews.
     */
    private static class ItemView extends LinearLayout {
        private static final String TAG = ItemView.class.getSimpleName();

        private static final String BLACK_COLOR = "#222222";
        private static final String BLUE_COLOR = "#ff7600";
        private static final String ORANGE_COLOR = "#06156d";

        private String mHostName, mGuestName;
        private List<TextView> mViews;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView() {
            // Inflating with a null root drops the layout's own root params, so the row is added
            // below with MATCH_PARENT width and WRAP_CONTENT height.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_ba_fang_info_analysis_future_layout, null);
            mViews = new ArrayList<TextView>();
            // Only direct TextView children are collected; the indices used in setData assume at
            // least six of them.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof TextView) {
                    mViews.add((TextView) layout.getChildAt(i));
                }
            }
            addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        private void setHostAndGuestName(String hostName, String guestName) {
            this.mHostName = hostName;
            this.mGuestName = guestName;
        }

        /**
         * Null, empty or non-five-field input leaves the row untouched. Fields 0 to 2 go to cells
         * 0 to 2, and fields 3 and 4 shift to cells 4 and 5, skipping cell 3. Any text from '^'
         * onward is cut off. For example, "a|b|c^o|d^b|e" shows a, b and c in cells 0 to 2 and d
         * and e in cells 4 and 5. It colours cell 2 with the BLUE_COLOR value and cell 4 with the
         * ORANGE_COLOR value.
         */
        private void setData(String data) {
            if (data != null && data.length() != 0) {
                String[] splits = data.split("\\|");
                if (splits.length == 5) {
                    for (int i = 0; i < splits.length; i++) {
                        int index = i;
                        if (i > 2) {
                            index = i + 1;
                        }

                        if (splits[i].contains("^")) {
                            mViews.get(index).setText(splits[i].substring(0, splits[i].indexOf("^")));
                        } else {
                            mViews.get(index).setText(splits[i]);
                        }
                    }
                    // Expects field 2 to contain a '^' followed by a code; the code is read as
                    // element 1 of the split. An unknown code falls to the default colour.
                    String s = splits[2].split("\\^")[1];
                    switch (s) {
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

                    // Field 3 is shown in cell 4, so its code drives the guest colour applied to
                    // that same cell.
                    s = splits[3].split("\\^")[1];
                    switch (s) {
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
            }
        }

        /**
         * Cell 2 holds field 2, the host value.
         */
        private void setHostTextColor(int color) {
            mViews.get(2).setTextColor(color);
        }

        private void setGuestTextColor(int color) {
            mViews.get(4).setTextColor(color);
        }
    }
}

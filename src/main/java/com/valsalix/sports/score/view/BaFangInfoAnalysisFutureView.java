/*
 * Builds a two-sided comparison panel: a vertical LinearLayout inflated from a layout that holds a
 * header image, a colored name and a row container for each of two teams, plus two pairs of
 * left/right label texts. Callers set each side's header first, which records the team names that
 * each row created later receives. Then they pass lists of beans whose value strings each become
 * one ItemView row, preceded by a divider. ItemView splits a pipe-separated string into its
 * TextViews and colors two of them from caret markers.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;
import com.valsalix.sports.util.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class BaFangInfoAnalysisFutureView extends LinearLayout {
    private static final String TAG = BaFangInfoAnalysisFutureView.class.getSimpleName();
    private ImageView mHostHeader, mGuestHeader;
    private TextView mHostTitle, mGuestTitle;
    private LinearLayout mHostContent, mGuestContent;
    private TextView mLeftTeam_1, mLeftTeam_2;
    private TextView mRightTeam_1, mRightTeam_2;
    /**
     * Filled by the header setters and handed to every ItemView built afterwards, so the headers
     * must be set before the content or the rows get null names.
     */
    private String mHostName, mGuestName;
    private String mHostColor, mGuestColor;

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
        // The layout is attached to this view, so the findViewById lookups below resolve against
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ba_fang_info_analysis_future, this);
        mHostHeader = findViewById(R.id.iv_host_header);
        mGuestHeader = findViewById(R.id.iv_guest_header);
        mHostTitle = findViewById(R.id.tv_host_title);
        mGuestTitle = findViewById(R.id.tv_guest_title);
        mHostContent = findViewById(R.id.ll_host_content);
        mGuestContent = findViewById(R.id.ll_guest_content);
        mLeftTeam_1 = findViewById(R.id.tv_left_team_1);
        mLeftTeam_2 = findViewById(R.id.tv_left_team_2);
        mRightTeam_1 = findViewById(R.id.tv_right_team_1);
        mRightTeam_2 = findViewById(R.id.tv_right_team_2);
    }

    /**
     * 交换标题文本内容
     */
    public void swapTitleText() {
        // Swaps through a temporary copy, so calling the method twice restores the original texts.
        String temp = mLeftTeam_1.getText().toString();
        mLeftTeam_1.setText(mRightTeam_1.getText().toString());
        mRightTeam_1.setText(temp);

        temp = mLeftTeam_2.getText().toString();
        mLeftTeam_2.setText(mRightTeam_2.getText().toString());
        mRightTeam_2.setText(temp);
    }

    /**
     * 设置主队头像
     * @param url 头像url
     * @param name 队名
     * @param color 队名颜色
     */
    public void setHostHeader(String url, String name, String color) {
        PicassoUtils.loadImage(getContext(),url,mHostHeader,R.drawable.default_user_head);
        mHostTitle.setText(name);
        // The color must be a string Color.parseColor accepts, such as "#RRGGBB". Otherwise it
        // throws IllegalArgumentException after the name is shown but before mHostName and
        // mHostColor are stored.
        mHostTitle.setTextColor(Color.parseColor(color));
        mHostName = name;
        mHostColor = color;
    }

    /**
     * 设置客队头像
     * @param url 头像url
     * @param name 队名
     * @param color 队名颜色
     */
    public void setGuestHeader(String url, String name, String color) {
        PicassoUtils.loadImage(getContext(),url,mGuestHeader,R.drawable.default_user_head);
        mGuestTitle.setText(name);
        // The same rule on the color format applies here: a rejected string leaves mGuestName and
        // mGuestColor unchanged.
        mGuestTitle.setTextColor(Color.parseColor(color));
        mGuestName = name;
        mGuestColor=color;
    }

    /**
     * @param dataList 主队条数据
     */
    public void setHostContent(List<BaFangInfoAnalysisBean.DataBean.ValueBean> dataList) {
        // Clearing first makes repeated calls replace the rows rather than append. An empty list
        // leaves the container empty, and n entries give 2n children, a divider and a row for
        // each.
        mHostContent.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            View dividingLine = new View(getContext());
            dividingLine.setBackgroundResource(R.color.gray_dcd3d3);
            // The divider height is 1 raw pixel, not dp.
            mHostContent.addView(dividingLine, LayoutParams.MATCH_PARENT, 1);
            ItemView view = new ItemView(getContext());
            view.setHostAndGuestName(mHostName,mGuestName);
            view.setData(dataList.get(i).getValue());
            mHostContent.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * @param dataList 客队条数据
     */
    public void setGuestContent(List<BaFangInfoAnalysisBean.DataBean.ValueBean> dataList) {
        // Guest rows get the same host and guest names as host rows, in the same order.
        mGuestContent.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            View dividingLine = new View(getContext());
            dividingLine.setBackgroundResource(R.color.gray_dcd3d3);
            mGuestContent.addView(dividingLine, LayoutParams.MATCH_PARENT, 1);
            ItemView view = new ItemView(getContext());
            view.setHostAndGuestName(mHostName,mGuestName);
            view.setData(dataList.get(i).getValue());
            mGuestContent.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    private static class ItemView extends LinearLayout{
        private static final String TAG = ItemView.class.getSimpleName();
        private static final String ORANGE_COLOR="#06156d";
        private static final String BLUE_COLOR="#ff7600";
        private static final String BLACK_COLOR="#222222";
        private List<TextView> mViews;
        private String mHostName,mGuestName;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        private void initView() {
            // Inflated with a null root and then added below. Only direct TextView children are
            // collected, in order, so an mViews index counts TextViews, not all children.
            LinearLayout mLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_ba_fang_info_analysis_future_layout, null);
            mViews = new ArrayList<>();
            for (int i = 0; i < mLayout.getChildCount(); i++) {
                if (mLayout.getChildAt(i) instanceof TextView) {
                    mViews.add((TextView) mLayout.getChildAt(i));
                }
            }
            addView(mLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        private void setHostAndGuestName(String mHostName,String mGuestName){
            this.mHostName=mHostName;
            this.mGuestName=mGuestName;
        }

        /**
         *  数据格式：str1|str2|str3^o|str4^b|str5
         *  第三、四段 "^" 后为颜色标记：
         *  ^o ——>  #ff7600
         *  ^b ——>  #06156d
         *  ^bk 及其他 ——>  #222222
         */
        private void setData(String data) {
            // Null or empty data leaves the row's TextViews as inflated.
            if (data == null || data.length() == 0) return;
            // String.split drops trailing empty strings, so "a|b|c^o|d^b|" yields four pieces and
            // is ignored like any count other than five.
            String[] item = data.split("\\|");
            // Example: "a|b|c^o|d^b|e" puts a, b, c, d and e into TextViews 0, 1, 2, 4 and 5, and
            // TextView 3 keeps its inflated text. The row layout therefore needs at least six
            // TextViews.
            if (item.length == 5) {
                for (int i = 0; i < item.length; i++) {
                    // 第四段起跳过一个子 TextView
                    int index = i > 2 ? i + 1 : i;
                    // Only the text before the first caret is shown, so "c^o" displays "c".
                    if (item[i].contains("^"))
                        mViews.get(index).setText(item[i].substring(0, item[i].indexOf("^")));
                    else
                        mViews.get(index).setText(item[i]);
                }
                // The marker is the text after the first caret of the third segment. That segment
                // must contain a caret, or reading index 1 throws ArrayIndexOutOfBoundsException.
                String mHostData=item[2].split("\\^")[1];
                switch (mHostData) {
                    case "o":
                        mViews.get(2).setTextColor(Color.parseColor("#ff7600"));
                        break;
                    case "bk":
                        mViews.get(2).setTextColor(Color.parseColor("#222222"));
                        break;
                    case "b":
                        mViews.get(2).setTextColor(Color.parseColor("#06156d"));
                        break;
                    default:
                        mViews.get(2).setTextColor(Color.parseColor("#222222"));
                        break;
                }
                // The fourth segment's marker colors TextView 4, which holds that segment's text
                // because of the skip above. "bk" and unknown markers both give #222222.
                String mGuestData=item[3].split("\\^")[1];
                switch (mGuestData) {
                    case "o":
                        mViews.get(4).setTextColor(Color.parseColor("#ff7600"));
                        break;
                    case "bk":
                        mViews.get(4).setTextColor(Color.parseColor("#222222"));
                        break;
                    case "b":
                        mViews.get(4).setTextColor(Color.parseColor("#06156d"));
                        break;
                    default:
                        mViews.get(4).setTextColor(Color.parseColor("#222222"));
                        break;
                }
            }
        }

        /**
         * Targets the same TextView that setData colors from the third segment's marker.
         */
        private void setHostTextColor(int color) {
            mViews.get(2).setTextColor(color);
        }

        /**
         * Targets the TextView that holds the fourth segment's text.
         */
        private void setGuestTextColor(int color) {
            mViews.get(4).setTextColor(color);
        }
    }
}

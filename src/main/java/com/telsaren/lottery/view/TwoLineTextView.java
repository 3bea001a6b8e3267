/*
 * Shows two centred lines of text stacked vertically and toggles a selected state on each click.
 * The constructor reads both texts from XML, then init builds a state-based background and the two
 * TextViews. setSelected recolours the text, while the background follows the view's selected and
 * pressed state.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class TwoLineTextView extends RelativeLayout {

    private static final String TAG = "TwoLineTextView";
    private TextView mAboveTextView;
    private TextView mBelowTextView;

    /**
     * Background colour for the selected or pressed state; the unselected, unpressed state uses
     * mUnselectedBg.
     */
    private int mSelectedBg = Color.parseColor("#FF8515");
    private int mUnselectedBg = Color.WHITE;

    private int mSelectedTextColor = Color.WHITE;
    private int mUnselectedAboveTextColor = Color.parseColor("#32322E");  // 以上文字颜色
    private int mUnselectedBelowTextColor = Color.parseColor("#486B0E");  // 以下文字颜色
    private String mAboveText;                     // 以上文字文本
    private String mBelowText;                     // 以下文字文本

    private boolean isCanSelectable = true;       // 默认可以被点击切换状态
    private static final String DEFAULT_ABOVE_TEXT = "——";
    private static final String DEFAULT_BELOW_TEXT = "0.0";

    public TwoLineTextView(Context context) {
        this(context, null);
    }

    public TwoLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TwoLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取xml数据
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TwoLineTextView);
        // Indexes 0 and 1 follow the attribute order in R.styleable.TwoLineTextView; a missing or
        // empty value falls back to the default text.
        String text1 = ta.getString(0);
        String text2 = ta.getString(1);
        mAboveText = TextUtils.isEmpty(text1) ? DEFAULT_ABOVE_TEXT : text1;
        mBelowText = TextUtils.isEmpty(text2) ? DEFAULT_BELOW_TEXT : text2;

        final int N = ta.getIndexCount();       // 获取xml属性个数
        for (int i = 0; i < N; ++i) {
            ta.getIndex(i);
        }

        // The TypedArray must be recycled once reading is done; it is not used after this.
        ta.recycle();

        init();
    }

    private void init() {
        setClickable(true);
        setGravity(Gravity.CENTER);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so a pressed, unselected
        // view skips the first entry and gets the third, showing the selected colour while
        // pressed.
        drawable.addState(new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed}, new ColorDrawable(mUnselectedBg));
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(mSelectedBg));
        drawable.addState(new int[]{-android.R.attr.state_selected, android.R.attr.state_pressed}, new ColorDrawable(mSelectedBg));
        setBackgroundDrawable(drawable);

        mAboveTextView = new TextView(getContext());
        mAboveTextView.setGravity(Gravity.CENTER);
        // The id lets the lower view's BELOW rule refer to this one.
        mAboveTextView.setId(1);
        setAboveText(mAboveText);
        setAboveTextColor(mUnselectedAboveTextColor);

        mBelowTextView = new TextView(getContext());
        mBelowTextView.setGravity(Gravity.CENTER);
        mBelowTextView.setId(2);
        setBelowText(mBelowText);
        setBelowTextColor(mUnselectedBelowTextColor);

        LayoutParams aboveParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        aboveParams.addRule(CENTER_HORIZONTAL);
        LayoutParams belowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        belowParams.addRule(CENTER_HORIZONTAL);
        // Places the lower text directly under the upper one; with both centred horizontally and
        // the layout gravity centred, the pair sits in the middle.
        belowParams.addRule(BELOW, mAboveTextView.getId());
        belowParams.setMargins(0, 0, 0, 0);

        addView(mAboveTextView, aboveParams);
        addView(mBelowTextView, belowParams);
    }

    @Override
    public boolean performClick() {
        // When isCanSelectable is true, the state flips before super.performClick runs, so click
        // listeners already see the new state.
        if (isCanSelectable) {
            setSelected(!isSelected());
        }
        return super.performClick();
    }

    @Override
    public void setSelected(boolean selected) {
        // The colours change first; super.setSelected then refreshes the drawable state so the
        // background switches too.
        if (selected) {
            setAboveTextColor(mSelectedTextColor);
            setBelowTextColor(mSelectedTextColor);
        } else {
            setAboveTextColor(mUnselectedAboveTextColor);
            setBelowTextColor(mUnselectedBelowTextColor);
        }
        super.setSelected(selected);
    }

    /**
     * 设置上面的文本内容
     *
     * @param text 文本
     */
    public void setAboveText(String text) {
        mAboveTextView.setText(text);
    }

    /**
     * 获取上面的文本内容
     *
     * @return 上面的文字
     */
    public String getAboveText() {
        return mAboveTextView.getText().toString();
    }

    /**
     * 设置下面的文本内容
     *
     * @param text 下面的内容
     */
    public void setBelowText(String text) {
        mBelowTextView.setText(text);
    }

    /**
     * Reads the displayed text back from the TextView, so it reflects the latest setBelowText or
     * the XML default.
     */
    public String getBelowText() {
        return mBelowTextView.getText().toString();
    }

    public void setAboveTextColor(int color) {
        mAboveTextView.setTextColor(color);
    }

    public void setBelowTextColor(int color) {
        mBelowTextView.setTextColor(color);
    }

}

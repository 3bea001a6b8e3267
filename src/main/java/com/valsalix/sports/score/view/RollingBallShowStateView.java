/*
 * Header row for a rolling-ball table: it inflates a fixed layout, sets the time, minute and score
 * headings, and reads the rb_type attribute (default 1). When that attribute is 0, the inner row
 * is fixed at 25 dp high. setRollingBallStyle sets the three remaining column headings by market
 * type. The constructor does not call it, so those three columns keep their layout text until a
 * caller does.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.util.DensityUtil;

public class RollingBallShowStateView extends LinearLayout {
    private TextView tv_time;
    private TextView tv_min;
    private TextView tv_score;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private LinearLayout ll_parent;
    private int rollingBallStyle;
    private Context mContext;

    public RollingBallShowStateView(Context context) {
        this(context,null);
    }

    public RollingBallShowStateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RollingBallShowStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RollingBallStyle);
        if(typedArray != null) {
            // A missing rb_type attribute counts as 1, which leaves the inner row at its layout
            // height.
            rollingBallStyle = typedArray.getInteger(R.styleable.RollingBallStyle_rb_type, 1);
            typedArray.recycle();
        }
        // Passing this as the root attaches the inflated views directly to this LinearLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.item_rolling_ball,this);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_time = (TextView) findViewById(R.id.tv_time);

        ViewGroup.LayoutParams layoutParams = ll_parent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only style 0 changes the height; every style forces the row to full width.
        if(rollingBallStyle == 0){
            layoutParams.height = DensityUtil.dip2px(context,25);
        }
        ll_parent.setLayoutParams(layoutParams);
        tv_min.setText("时间点");
        tv_score.setText("比分");
        tv_time.setText("时间");
    }

    /**
     * Type 0 gives win, draw and loss headings; 1 gives home, handicap and away; 2 gives over,
     * line and under. Any other type leaves the texts as they were.
     */
    public void setRollingBallStyle(int type){
        switch (type){
            case 0:
                tv_one.setText("胜");
                tv_two.setText("平");
                tv_three.setText("负");
                break;
            case 1:
                tv_one.setText("主");
                tv_two.setText("让球");
                tv_three.setText("客");
                break;
            case 2:
                tv_one.setText("大");
                tv_two.setText("盘");
                tv_three.setText("小");
                break;
        }
    }
}

/*
 * Score tab item with a top text, a bottom text and a drop-down arrow. With the stiv_hide_top
 * attribute set, the top row is hidden and the bottom text takes the attribute's pixel size
 * (default 15 sp) and text (default 已关注). setTopAndBottomText fills both texts and marks the
 * texts, the row and the arrow as selected or not.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;

public class ScoreTabItemView extends LinearLayout {

    private TextView tv_text;
    private TextView tv_top;
    private ImageView iv_select;
    private boolean stiv_hide_top;
    private LinearLayout ll_top;
    private LinearLayout ll_parent;
    private int textsize;
    private String bottomText;

    public ScoreTabItemView(Context context) {
        this(context,null);
    }

    public ScoreTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScoreTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ScoreTabItemView,defStyleAttr,0);
        if(typedArray != null){
            stiv_hide_top = typedArray.getBoolean(R.styleable.ScoreTabItemView_stiv_hide_top,false);
            // The 15 sp default is converted to pixels and truncated. With a scale factor of 3,
            // that is 45 px.
            textsize = typedArray.getDimensionPixelOffset(R.styleable.ScoreTabItemView_stiv_bottom_textsize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
            bottomText = typedArray.getString(R.styleable.ScoreTabItemView_stiv_bottom_text);
            typedArray.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.tablayout_score_live_item,this);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        // Without stiv_hide_top, the size and text attributes are read but never applied.
        if(stiv_hide_top){
            ll_top.setVisibility(GONE);
            // The size is already in pixels, so it is applied as PX rather than being scaled
            // again.
            tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            tv_text.setText(TextUtils.isEmpty(bottomText) ? "已关注" : bottomText);
        }
    }
    public void setTopAndBottomText(String topText,String bottomText,boolean selected){
        // Null or empty texts show as blank.
        tv_top.setText(TextUtils.isEmpty(topText) ? "" : topText);
        tv_text.setText(TextUtils.isEmpty(bottomText) ? "" : bottomText);
        // Selection is applied to both texts and the parent row, and the arrow image is switched
        // to match.
        tv_top.setSelected(selected);
        tv_text.setSelected(selected);
        ll_parent.setSelected(selected);
        if(selected)
        iv_select.setImageResource(R.drawable.drop_down_selected_icon);
        else
            iv_select.setImageResource(R.drawable.drop_down_unselected_icon);
    }
}

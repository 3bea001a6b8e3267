/*
 * A horizontal strip of four equal-width text tabs, each with an orange bar along its bottom edge
 * that shows only on the selected tab. Construction builds one tab per label, and the label string
 * is both the tab's tag and its identity. Taps and selectTab both go through changeTab, which
 * restyles every tab and tells the registered listener the label of the selected one. Three
 * parallel lists keep each container, its text and its bar at the same index.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BFTabLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BFTabLayout.class.getSimpleName();
    /**
     * Labels are matched by string equality in changeTab, so two equal labels would be highlighted
     * and reported together.
     */
    private List<String> mTabNames = Arrays.asList("全部","赛中","完赛","关注");
    private List<RelativeLayout> mTabViews = new ArrayList<>();
    private List<TextView> mTextViews = new ArrayList<>();
    private List<View> mIndicatorViews = new ArrayList<>();


    private TabHost.OnTabChangeListener mOnTabChangeListener;


    public BFTabLayout(Context context) {
        this(context,null);
    }

    public BFTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public BFTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView(){
        setOrientation(HORIZONTAL);
        for (String tabName: mTabNames) {
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.ccf_gray_959595));
            textView.setText(tabName);
            View v = new View(getContext());
            v.setBackgroundResource(R.color.ccf_orange_ff5908);
            v.setVisibility(GONE);
            v.setPadding(getDP(4),0,getDP(4),0);
            relativeLayout.addView(textView,getRelativeLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,RelativeLayout.CENTER_IN_PARENT));
            relativeLayout.addView(v,getRelativeLayoutParams(LayoutParams.MATCH_PARENT,getDP(4),RelativeLayout.ALIGN_PARENT_BOTTOM));
            // Width 0 with weight 1 divides the strip's width evenly among the tabs.
            addView(relativeLayout,new LayoutParams(0,LayoutParams.MATCH_PARENT,1));
            mTabViews.add(relativeLayout);
            mTextViews.add(textView);
            mIndicatorViews.add(v);
            // The tag lets onClick and selectTab find the tab by its label.
            relativeLayout.setTag(tabName);
            relativeLayout.setOnClickListener(this);
        }
        // This runs during construction, before setOnTabChangedListener can be called, so the
        // first selection reaches no listener.
        selectTab(0);

    }

    public void selectTab(int index){
        // An index outside the tab range is ignored without effect or error.
        if(index >= 0 && index < mTabViews.size()) {
            changeTab(mTabViews.get(index).getTag().toString());
        }
    }

    private RelativeLayout.LayoutParams getRelativeLayoutParams(int w,int h,int rule){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,h);
        lp.addRule(rule);
        return lp;
    }

    /**
     * Converts density-independent pixels to pixels and truncates, e.g. 4 dp at density 2.0 gives
     * 8 px.
     */
    private int getDP(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }


    @Override
    public void onClick(View v) {
        changeTab(v.getTag().toString());
    }

    /**
     * Walks every tab rather than only the old and new ones, so exactly the matching tab ends up
     * highlighted. The listener fires even when the tab tapped is already selected.
     */
    private void changeTab(String tabName){
        for (int i = 0; i < mTabViews.size(); i++) {
            if(mTabViews.get(i).getTag().equals(tabName)){
                mTextViews.get(i).setTextColor(getResources().getColor(R.color.ccf_orange_ff5908));
                mTextViews.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                mIndicatorViews.get(i).setVisibility(VISIBLE);
                if(mOnTabChangeListener!=null){
                    mOnTabChangeListener.onTabChanged(tabName);
                }
            }else{
                mTextViews.get(i).setTextColor(getResources().getColor(R.color.ccf_gray_959595));
                mTextViews.get(i).setTypeface(Typeface.DEFAULT);
                mIndicatorViews.get(i).setVisibility(GONE);
            }
        }
    }
    public void setOnTabChangedListener(TabHost.OnTabChangeListener onTabChangedListener){
        mOnTabChangeListener = onTabChangedListener;
    }
}

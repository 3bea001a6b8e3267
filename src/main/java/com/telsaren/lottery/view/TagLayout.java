/*
 * Arranges child views left to right and wraps them onto a new row when the next one would pass
 * the width inside the padding, like a flow of tags. onMeasure measures each visible child, groups
 * the children into rows in mChildViews and sums the row sizes into its own size. onLayout then
 * places the children purely from those rows, so it relies on a measure pass having run first.
 * Children come from a BaseAdapter: setAdapter and the data-set observer both clear every child
 * and re-add one view per adapter position.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TagLayout<T> extends ViewGroup {

    /**
     * Rows of children built by the latest onMeasure; the list is cleared and refilled on each
     * pass and read by onLayout.
     */
    private List<List<View>> mChildViews = new ArrayList<>();

    private AdapterDataSetObserver dataSetObserver;

    private BaseAdapter<T> mAdapter;

    /**
     * Marks whether the current measure pass has opened its first row; it is reset to false at the
     * end of onMeasure so the next pass starts fresh.
     */
    private boolean mIsOnceInitOnMeasure = false;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // LinearLayout.LayoutParams extends MarginLayoutParams, so children added without params
        // still pass the MarginLayoutParams casts in onMeasure and onLayout.
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML carry margins, which the row maths adds to each child's size.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int resultWidth = 0;
        int resultHeight = 0;
        List<View> childView = null;
        mChildViews.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt
                    .getLayoutParams();
            int childW = childAt.getMeasuredWidth()
                    + layoutParams.leftMargin + layoutParams.rightMargin;
            int childH = childAt.getMeasuredHeight()
                    + layoutParams.topMargin + layoutParams.bottomMargin;
            // Wraps when the child plus its margins would overrun the inner width. Example: a
            // width of 300 with padding of 10 on each side leaves 280; children of 100 fit at 100
            // and 200, and the third makes 300 > 280, so it starts a second row at lineWidth 100.
            if (lineWidth + childW > width - getPaddingRight()
                    - getPaddingLeft()) {
                // Closes the previous row; if the very first child is already too wide, lineHeight
                // is still 0 here, so no empty height is added.
                resultWidth = Math.max(resultWidth, lineWidth);
                resultHeight += lineHeight;
                lineHeight = childH;
                lineWidth = childW;
                childView = new ArrayList<>();
                mChildViews.add(childView);
                mIsOnceInitOnMeasure = true;
            } else {
                // The first child that fits has no row yet, so one row is opened once per pass.
                if (!mIsOnceInitOnMeasure) {
                    childView = new ArrayList<>();
                    mChildViews.add(childView);
                    mIsOnceInitOnMeasure = true;
                }
                lineWidth += childW;
                lineHeight = Math.max(lineHeight, childH);
            }
            if (childView != null) {
                childView.add(childAt);
            }
        }
        // The final row is closed after the loop, adding its width and height to the result.
        resultWidth = Math.max(resultWidth, lineWidth);
        resultHeight += lineHeight;
        // EXACTLY specs keep the parent's size; AT_MOST and UNSPECIFIED use the widest row and the
        // summed row heights plus padding.
        setMeasuredDimension(
                (mode == MeasureSpec.EXACTLY) ? width : resultWidth + getPaddingLeft()
                        + getPaddingRight(),
                (modeH == MeasureSpec.EXACTLY) ? height : resultHeight
                        + getPaddingTop() + getPaddingBottom());
        mIsOnceInitOnMeasure = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curT = getPaddingTop();
        for (List<View> childView : mChildViews) {
            int curL = getPaddingLeft();
            int lineMaxHeight = 0;
            for (View view : childView) {
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) view
                        .getLayoutParams();
                int layoutL = curL + layoutParams.leftMargin;
                int layoutT = curT + layoutParams.topMargin;
                int layoutR = layoutL + view.getMeasuredWidth();
                int layoutB = layoutT + view.getMeasuredHeight();
                view.layout(layoutL, layoutT, layoutR, layoutB);
                // The next child starts after this one's right margin; the row height is the
                // tallest child including its vertical margins.
                curL = layoutL + (view.getMeasuredWidth() + layoutParams.rightMargin);
                lineMaxHeight = Math.max(
                        view.getMeasuredHeight()
                                + layoutParams.topMargin
                                + layoutParams.bottomMargin,
                        lineMaxHeight);
            }
            curT += lineMaxHeight;
        }
    }

    public void setAdapter(BaseAdapter<T> adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter can not null!");
        }
        // Detaching from the old adapter stops its later changes from rebuilding this layout.
        if (mAdapter != null && dataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        mAdapter = adapter;
        dataSetObserver = new AdapterDataSetObserver();
        mAdapter.registerDataSetObserver(dataSetObserver);
        // Clearing before refilling keeps children from doubling up on each call.
        resetList();
        refreshList();
    }

    private void refreshList() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each position's view is appended in adapter order; existing views are not reused.
            View view = mAdapter.getView(i, this);
            addView(view);
        }
    }

    private void resetList() {
        removeAllViews();
        invalidate();
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(
            OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Any data change rebuilds all children, and addView then triggers a new measure and
            // layout.
            resetList();
            refreshList();
        }
    }
}

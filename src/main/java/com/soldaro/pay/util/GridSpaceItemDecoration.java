/*
 * Spaces items in a RecyclerView grid so every column gets the same total horizontal padding and
 * rows are separated by a fixed gap.
 */
package com.soldaro.pay.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距设置
 *
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mColumnSpacing;
    private int mRowSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // Example: span 3 and spacing 30 give left/right offsets of 0/20, 10/10 and 20/0, so each
        // gap between neighbours totals 30.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // Only rows after the first get a top gap.
        if(position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }

}

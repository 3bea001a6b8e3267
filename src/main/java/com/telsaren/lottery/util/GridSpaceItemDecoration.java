/*
 * Spaces the cells of a RecyclerView grid. Each column gets an equal share of the column gap, and
 * every row but the first is pushed down by the row gap.
 */
package com.telsaren.lottery.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mRowSpacing;
    private int mColumnSpacing;
    private int mSpanCount;


    /**
     * @param spanCount     列数
     * @param rowSpacing    行间距
     * @param columnSpacing 列间距
     */
    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % mSpanCount;

        // With 3 columns and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0; each cell loses 20 in width and every gap is 30.
        outRect.left = mColumnSpacing * column / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // The first mSpanCount positions form the top row and get no top offset.
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}

/*
 * Draws a one-pixel divider under each RecyclerView row, inset 15 dp from both padded edges.
 */
package com.valsalix.sports.score.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsalix.sports.R;
import com.valsalix.sports.util.DensityUtil;

public class ScoreSearchItemdecoration extends RecyclerView.ItemDecoration{

    Paint paint;
    int dp15;
    int px1;

    public ScoreSearchItemdecoration(Context context){
        dp15 = DensityUtil.dip2px(context,15);
        // px1 is a raw pixel, not converted from dp, so the line stays one device pixel thick at
        // any density.
        px1 = 1;

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.gray_dcdcdc));
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0;i<childCount;i++){
            View child = parent.getChildAt(i);

            // The line fills the one-pixel gap reserved by getItemOffsets, running from the
            // child's bottom edge to one pixel below it.
            float top = child.getBottom();
            float bottom = child.getBottom()+px1;
            c.drawRect(left+dp15, top, right-dp15, bottom, paint);

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserving this space keeps the divider from overlapping the next row; every item,
        // including the last, gets it.
        outRect.bottom = px1;
    }

}

/*
 * getItemOffsets and onDrawOver both go through name, which maps an adapter row to a list position
 * for the PowerGroupListener. This keeps the gap reserved above a group's first row and the header
 * drawn there in agreement. Builder sets the listener, the header height (default 0) and hasMid
 * before build. The decoration keeps no state between frames; each frame it measures, lays out and
 * draws the header views again.
 */
package com.valsalix.sports.score.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Group headers for a vertical RecyclerView: rows with the same group name (PowerGroupListener)
 * form a group; the first row of a group gets the group view above it, and the top group's view
 * stays pinned at the top until the next group pushes it up. With hasMid the adapter's row 0 is
 * the selected-matches header, so row p is list position p - 1.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final int groupHeight;
    private final boolean hasMid;

    private SectionDecoration(Builder builder) {
        listener = builder.listener;
        groupHeight = builder.groupHeight;
        hasMid = builder.hasMid;
    }

    /**
     * NO_POSITION, a child with no adapter position, gives null, so such rows get no gap and no
     * header; with hasMid, row 0 asks the listener about position -1, and its answer decides
     * whether row 0 gets a header.
     */
    private String name(int row) {
        return row == RecyclerView.NO_POSITION ? null : listener.getGroupName(hasMid ? row - 1 : row);
    }

    private boolean isFirstInGroup(int row) {
        String name = name(row);
        // Row 0 starts a group when it has a name; any other row starts one when its name differs
        // from the row above. For example, names A, A, B put a gap above rows 0 and 2.
        return name != null && (row == 0 || !name.equals(name(row - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A gap of groupHeight above a group's first row is the space where onDrawOver paints that
        // group's header.
        outRect.set(0, isFirstInGroup(parent.getChildAdapterPosition(view)) ? groupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int row = parent.getChildAdapterPosition(child);
            String name = name(row);
            // The topmost visible child (i == 0) gets a header even mid-group when it has a name,
            // which is what pins the current group; lower children only get one when they start a
            // group.
            if (name == null || (i != 0 && !isFirstInGroup(row))) {
                continue;
            }
            // The header sits right above the child but no higher than the top edge. With
            // groupHeight 40, a child top of -100 gives bottom 40, pinned at the top; a child top
            // of 200 gives 200, inside the gap.
            int bottom = Math.max(groupHeight, child.getTop());
            // The last row has no next row, so next is null and its header is never pushed up.
            String next = name(row + 1 < state.getItemCount() ? row + 1 : RecyclerView.NO_POSITION);
            // When the next row starts another group and this child's bottom is above the pinned
            // position, the header moves up with the child. With groupHeight 40 and a child bottom
            // of 25, the header is drawn from -15 to 25 as the next group pushes it out.
            if (next != null && !name.equals(next) && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            View group = listener.getGroupView(hasMid ? row - 1 : row);
            if (group == null) {
                continue;
            }
            // Each draw measures and lays out the header at exactly the list's inner width and
            // groupHeight before painting it.
            group.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            group.layout(0, 0, right - left, groupHeight);
            c.save();
            // Moves the canvas origin so the header's bottom edge lands on bottom and its left
            // edge on the padding.
            c.translate(left, bottom - groupHeight);
            group.draw(c);
            c.restore();
        }
    }

    public static class Builder {
        private final PowerGroupListener listener;
        /**
         * Left at 0, rows get no gap and headers are drawn with zero height.
         */
        private int groupHeight;
        private boolean hasMid;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setHasMid(boolean hasMid) {
            this.hasMid = hasMid;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}

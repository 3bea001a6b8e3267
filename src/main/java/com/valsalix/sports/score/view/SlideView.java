package com.valsalix.sports.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A list row whose content slides left under a finger to show what lies past its right edge
 * (the row's children beyond its width); shrink slides it back. YPanListView forwards the touch
 * events of the focused row to onRequireTouchEvent.
 */
public class SlideView extends LinearLayout {
    private int lastX;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** How far the content can slide: the children's width past the row's own. */
    private int maxScroll() {
        int w = 0;
        for (int i = 0; i < getChildCount(); i++) {
            w += getChildAt(i).getWidth();
        }
        return Math.max(0, w - getWidth());
    }

    public void shrink() {
        if (getScrollX() != 0) {
            scrollTo(0, 0);
        }
    }

    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + lastX - x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settles fully open or closed, whichever is nearer
                scrollTo(getScrollX() * 2 > maxScroll() ? maxScroll() : 0, 0);
                break;
        }
        lastX = x;
    }
}

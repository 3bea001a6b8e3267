/*
 * Touch listener that toggles a related view between GONE and VISIBLE when the finger lifts.
 * Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP reaches this
 * listener; all other actions return false.
 */
package com.telsaren.lottery.adapter;

import android.view.MotionEvent;
import android.view.View;

class OnTouchClick implements View.OnTouchListener {
    private int position;

    public OnTouchClick(int position) {
        this.position = position;
    }

    /**
     * Takes the expandable layout and the betRecord_cpbeilv view from the given holder.
     */
    public OnTouchClick(BetRecord_Content_Number holder) {
        this.mRelateLayout = holder.mRelativeLayout;
        this.mArrawIcon = holder.betRecord_cpbeilv;
    }

    private View mRelateLayout;
    private View mArrawIcon;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mRelateLayout.getVisibility();
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            //抬起时切换展开/收起
            if (mRelateLayout.getVisibility() == View.GONE) {
                mRelateLayout.setVisibility(View.VISIBLE);
            } else {
                mRelateLayout.setVisibility(View.GONE);
            }
            return true;
        }


        return false;
    }


}

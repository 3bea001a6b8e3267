/*
 * Passes every size change of this LinearLayout, with its new and old width and height, to a
 * single registered listener.
 */
package com.soldaro.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
    
    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ResizeLayout(Context context) {
        super(context);
    }

    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // No listener, or a null one, means the change is ignored.
        if (null != mListener) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }

}

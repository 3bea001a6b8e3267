package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The platform video view, with a size the screen can set (full screen or inline) and a listener
 * told when that size changes.
 */
public class VideoView extends android.widget.VideoView {
    private int videoWidth;
    private int videoHeight;
    private MySizeChangeLinstener mySizeChangeLinstener;

    public interface MySizeChangeLinstener {
        void doMyThings();
    }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
        mySizeChangeLinstener = l;
    }

    /** Lays the view out at width x height pixels. */
    public void setVideoScale(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        if (mySizeChangeLinstener != null) {
            mySizeChangeLinstener.doMyThings();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

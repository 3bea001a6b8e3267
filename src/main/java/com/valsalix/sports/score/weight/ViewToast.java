/*
 * Shows views as timed toast-like popups in a separate window: the first show adds a vertical
 * LinearLayout root to the WindowManager, and each shown view is stacked in it. Each view is
 * removed after the duration in force when it was added. When the last child goes, the root window
 * is removed, and the next show adds it again. Gravity and offset are read only when the root is
 * added, and margins only when a view is laid out, so both must be set before show to take effect.
 */
package com.valsalix.sports.score.weight;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewToast {
    /**
     * Durations are in milliseconds and are passed straight to Handler.postDelayed.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 4000;

    private static final String TAG = ViewToast.class.getSimpleName();
    /**
     * Height in dp for views without LinearLayout.LayoutParams; getDP converts it to pixels.
     */
    private static final int DEFAULT_HEIGHT = 56;

    private WindowManager mWindowManager;

    private LinearLayout mLayout;

    private int mGravity;
    private int mX;
    private int mY;
    private float mHorizontalMargin;
    private float mVerticalMargin;

    private int mDuration = LENGTH_LONG;

    public int leftMargin;
    @ViewDebug.ExportedProperty(category = "layout")
    public int rightMargin;
    @ViewDebug.ExportedProperty(category = "layout")
    public int topMargin;
    @ViewDebug.ExportedProperty(category = "layout")
    public int bottomMargin;

    private Context mContext;
    /**
     * Created with no Looper argument, this handler runs the timed removals on the thread that
     * built the ViewToast.
     */
    private Handler mHandler = new Handler();

    public ViewToast(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Tracks whether mLayout is in the window manager, so the root is added once and its window
     * params are built only at that moment.
     */
    private boolean isRootAttached = false;

    /**
     * 展示
     */
    public void show(Callback callback) {
        // The view is fetched first so that a null from the callback is replaced by a placeholder
        // TextView before anything is added.
        View view = getView(callback);
        addRootLayout();
        addView(view);
    }

    public View getView(Callback callback) {
        View view = callback.getView();

        if (view == null) {
            TextView textView = new TextView(mContext);
            textView.setText("get view is null");
            view = textView;
        }
        return view;
    }

    /**
     * 绘制根View
     */
    private void addRootLayout() {
        if (!isRootAttached) {
            try {
                // If addView throws, the flag stays false and the next show tries to add the root
                // again.
                mWindowManager.addView(mLayout, getWindowParams());
                isRootAttached = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeRootLayout() {
        try {
            mWindowManager.removeViewImmediate(mLayout);
            isRootAttached = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addView(final View view) {

        // A view that already carries LinearLayout params keeps them; any other view gets full
        // width, DEFAULT_HEIGHT and this object's margins.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            mLayout.addView(view);
        } else {
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = getDP(DEFAULT_HEIGHT);
            mLayout.addView(view, getLayoutParams(width, height));
        }

        // mDuration is read now, so later setDuration calls do not change removals already posted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(view);
            }
        }, mDuration);
    }

    private void removeView(View view) {
        mLayout.removeView(view);
        if (mLayout.getChildCount() == 0) {
            // 移除最后一个的时候，需要移除整个根View
            removeRootLayout();
        }
    }


    /**
     * 设置容器在屏幕的位置
     */
    public void setGravity(int gravity, int x, int y) {
        mGravity = gravity;
        mX = x;
        mY = y;
    }


    /**
     * 设置水平间距和垂直间距
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
        // The int margins truncate the floats, for example 10.7 becomes 10. They are used only for
        // child layout params, while the float fields feed the getters.
        leftMargin = rightMargin = (int) horizontalMargin;
        topMargin = bottomMargin = (int) verticalMargin;
    }

    public float getHorizontalMargin() {
        return mHorizontalMargin;
    }

    public float getVerticalMargin() {
        return mVerticalMargin;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * 设置展示时间
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public LinearLayout.LayoutParams getLayoutParams(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return params;
    }


    private WindowManager.LayoutParams getWindowParams() {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;

        // Version 26 and later use TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.setTitle("Toast");
        // The window takes no focus or touches, so input passes to the app beneath, and it keeps
        // the screen on while shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        Configuration config = mContext.getResources().getConfiguration();

        // Relative START/END gravity is resolved to LEFT/RIGHT for the current layout direction
        // before the fill checks.
        int gravity = Gravity.getAbsoluteGravity(mGravity, config.getLayoutDirection());
        params.gravity = gravity;
        // Gravity.FILL_HORIZONTAL
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.HORIZONTAL_GRAVITY_MASK) {
            params.horizontalWeight = 1.0f;
        }
        // Gravity.FILL_VERTICAL
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.VERTICAL_GRAVITY_MASK) {
            params.verticalWeight = 1.0f;
        }
        params.x = mX; //设置x坐标
        params.y = mY; //设置y坐标
        return params;
    }

    public int getDP(int dp) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        //复杂单位换成px
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Supplies the view that each show displays; returning null yields a placeholder text instead.
     */
    public interface Callback {
        public View getView();
    }

}

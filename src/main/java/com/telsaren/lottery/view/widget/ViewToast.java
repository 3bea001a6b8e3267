/*
 * Shows caller-supplied views as toast-style popups inside one non-focusable, non-touchable system
 * window. Each show call gets a view from the callback and attaches a single vertical LinearLayout
 * to the WindowManager if it is not already attached. It then appends the view and posts that
 * view's removal after the current duration. When the last child is removed, the layout is
 * detached and the flag is cleared, so the next show re-adds it with window params built from the
 * gravity and offsets set at that moment.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可以添加任意样式View到Toast上
 */
public class ViewToast {

    private static final String TAG = ViewToast.class.getSimpleName();

    // Toast的时长 : 长时长
    public static final int LENGTH_LONG = 4000;
    // Toast的时长 : 短时长
    public static final int LENGTH_SHORT = 2000;
    // 默认时长
    private int mDuration = LENGTH_LONG;
    // Context
    private Context mContext;
    // LinearLayout
    private LinearLayout mLayout;
    // WindowManager
    private WindowManager mWindowManager;
    // Handler
    private Handler mHandler = new Handler();

    // Toast的位置方式
    private int mGravity;
    // x
    private int mX;
    // y
    private int mY;
    // 水平边距
    private float mHorizontalMargin;
    // 垂直边距
    private float mVerticalMargin;

    /**
     * WindowManager 是否已经被添加了layout
     */
    private boolean isRootAttached = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ViewToast(Context context) {
        mContext = context;
        // WindowManager
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 创建LinearLayout布局
        mLayout = new LinearLayout(mContext);
        // Vertical orientation stacks toasts that are visible at the same time from top to bottom,
        // in the order they were shown.
        mLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 展示Toast
     *
     * @param callback View回调接口
     */
    public void show(Callback callback) {
        // The view is resolved first, so a null from the callback is replaced before anything
        // touches the window.
        View view = getView(callback);
        // 添加 Root
        addRootLayout();
        // 添加 View
        addView(view);
    }

    /**
     * 获取View回调
     *
     * @param callback View回调接口
     */
    public View getView(Callback callback) {
        // 获取View
        View view = callback.getView();
        // A placeholder TextView stands in for a null view, so the later addView and
        // getLayoutParams calls always receive a real View.
        if (view == null) {
            view = new TextView(mContext);
            ((TextView) view).setText("get view is null");
        }
        return view;
    }

    /**
     * These margins are written by setMargin and read only by getLayoutParams, as pixel values for
     * views that arrive without their own params.
     */
    public int leftMargin;
    @ViewDebug.ExportedProperty(category = "layout")
    public int topMargin;
    @ViewDebug.ExportedProperty(category = "layout")
    public int rightMargin;
    @ViewDebug.ExportedProperty(category = "layout")
    public int bottomMargin;

    private void addRootLayout() {
        // The flag stops the shared layout from being added to the WindowManager twice while
        // earlier toasts are still showing, since adding an already attached view throws.
        if (!isRootAttached) {
            mWindowManager.addView(mLayout, getWindowParams());
            isRootAttached = true;
        }
    }

    /**
     * 往LinearLayout添加View
     */
    private void addView(View view) {
        // instanceof is false for null params, so such views get MATCH_PARENT width and
        // DEFAULT_HEIGHT in dp. At density 2.0, that height is 112 px.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // 如果传入的View已经设置了LinearLayout.LayoutParams
            // 则使用原来的布局样式
            mLayout.addView(view);
        } else {
            // 如果传入的View未设置LinearLayout.LayoutParams
            // 则将View附加设置为默认布局样式
            mLayout.addView(view, getLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDP(DEFAULT_HEIGHT)));
        }
        // Toast的显示以及销毁工作
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each view is removed on its own timer. The delay is the mDuration read when the
                // view was added, so later setDuration calls do not change pending removals.
                removeView(view);
            }
        }, mDuration);
    }


    /**
     * 删除布局
     */
    private void removeView(View view) {
        mLayout.removeView(view);
        // The window is detached only when no toast remains, so toasts with longer timers keep it
        // alive.
        if (mLayout.getChildCount() == 0) {
            removeRootLayout();
        }
    }

    /**
     * 删除Root
     */
    private void removeRootLayout() {
        mWindowManager.removeView(mLayout);
        isRootAttached = false;
    }

    private static final int DEFAULT_HEIGHT = 56;

    /**
     * 设置Toast的位置
     *
     * @param gravity 位置
     * @param xOffset x方向的偏移
     * @param yOffset y方向的偏移
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        // These values are read only in getWindowParams, which runs when the root is attached.
        // While toasts are visible, changes wait until the window is next re-added.
        mGravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }

    /**
     * 设置Toast的水平垂直边距
     *
     * @param horizontalMargin 水平边距
     * @param verticalMargin   垂直边距
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
        // The int cast truncates, so a margin of 12.7 becomes 12 px for layout, while the getters
        // return the original floats.
        leftMargin = rightMargin = (int) horizontalMargin;
        topMargin = bottomMargin = (int) verticalMargin;
    }

    /**
     * 获取水平边距
     */
    public float getHorizontalMargin() {
        return mHorizontalMargin;
    }

    /**
     * 获取垂直边距
     */
    public float getVerticalMargin() {
        return mVerticalMargin;
    }

    /**
     * 获取位置
     */
    public int getGravity() {
        return mGravity;
    }

    /**
     * 获取持续时间
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * 设置持续时间
     *
     * @param duration 展示时间
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * 获取Toast 窗口参数
     */
    private WindowManager.LayoutParams getWindowParams() {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final int width = WindowManager.LayoutParams.WRAP_CONTENT;
        final int height = WindowManager.LayoutParams.WRAP_CONTENT;
        final int gravity = mGravity;
        final int xOffset = mX;
        final int yOffset = mY;
        final int windowAnimations = android.R.style.Animation_Toast;
        final int type = WindowManager.LayoutParams.TYPE_TOAST;
        final int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;


        params.height = height;
        params.width = width;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = windowAnimations;
        params.type = type;
        params.setTitle("Toast");
        params.flags = flags;

        Configuration config = mContext.getResources().getConfiguration();
        // START and END are resolved to LEFT and RIGHT using the configuration's layout direction,
        // so START maps to RIGHT in a right-to-left locale.
        final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, config.getLayoutDirection());
        params.gravity = absoluteGravity;
        // A weight of 1 lets a fill gravity stretch the window across the full width; the next
        // check does the same for height.
        if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            params.horizontalWeight = 1.0f;
        }

        if ((absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            params.verticalWeight = 1.0f;
        }

        // The offsets move the window away from the edge chosen by gravity.
        params.x = xOffset;
        params.y = yOffset;

        return params;
    }

    /**
     * 获取LinearLayout布局样式
     */
    public LinearLayout.LayoutParams getLayoutParams(int width, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return layoutParams;
    }

    /**
     * 获取 dp
     *
     * @param dp dp
     */
    public int getDP(int dp) {
        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density, and the cast truncates. For example,
        // 56 dp at 2.625 gives 147 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, display);
    }

    /**
     * 回调处理: 获取View
     */
    public interface Callback {
        /**
         * A null return is allowed; ViewToast.getView substitutes a placeholder text view.
         */
        View getView();
    }
}

/*
 * A custom title bar reads its styled attributes once in the constructor and keeps them in fields.
 * It then inflates a fixed layout into itself and applies those values to the back image, the
 * title, the right image, the right text and the background. Clicks on the three tappable children
 * all go through one onClick switch. That switch either finishes the hosting Activity or forwards
 * to a single listener set by the caller. Setters can later change visibility or the title, or
 * place a custom view in the center frame.
 */
package com.valsalix.sports.score.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.util.DensityUtil;

/**
 * 自定义的Topbar
 */
public class TopBar extends ConstraintLayout implements View.OnClickListener {

    /**
     * Optional; while null, taps on the right views, and on the back image in listener mode, do
     * nothing.
     */
    private OnclickListener onclickListener;
    /**
     * Kept so the back click can cast it to Activity, which only works when the bar is created
     * with an Activity context.
     */
    private Context context;
    private ImageView iv_finish, iv_right;
    private TextView tv_title, tv_right;
    private ConstraintLayout cs_parent;
    public FrameLayout fl_center_content;


    private boolean iv_finish_show;//finish显示
    private String tvTitle;//标题文字
    private String tvRight;//右边文字
    private int parent_bg;//整个顶部控件的背景颜色
    private Drawable rightDrawable;//右边textView的drawable
    private Drawable parent_drawable;//整个顶部控件的背景图片,存在设置的时候优先显示
    private int rightDrawableWidth, rightDrawableHeight;//右边textView的drawable的宽高
    private boolean rightIvVis;//右边ImageView显示,默认不显示
    private boolean rightTvVis;//右边textView显示,默认不显示
    private boolean no_touch_bg;//是否显示ImageView,TextView的触发背景,也就是涟漪效果
    private boolean is_finish_type;//为true时点击退出,调用OnFinishLeftClickListener接口的回调,否则finish()Activity

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Every attribute field must be filled before initView runs, because initView reads them only
     * once.
     */
    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTopBar);
        // Fallback size for the right drawable when no width or height attribute is given;
        // setBounds later uses these numbers as pixels.
        int default_width = DensityUtil.dip2px(context, 16);
        int default_height = DensityUtil.dip2px(context, 20);

        if (ta != null) {
            iv_finish_show = ta.getBoolean(R.styleable.MyTopBar_iv_finish_show, true);
            parent_bg = ta.getColor(R.styleable.MyTopBar_parent_bg, context.getResources().getColor(R.color.topbar_clo));
            parent_drawable = ta.getDrawable(R.styleable.MyTopBar_parent_drawable);
            is_finish_type = ta.getBoolean(R.styleable.MyTopBar_is_finish_type, false);
            tvTitle = ta.getString(R.styleable.MyTopBar_title);

            rightIvVis = ta.getBoolean(R.styleable.MyTopBar_right_iv_Vis, false);
            rightDrawable = ta.getDrawable(R.styleable.MyTopBar_right_drawable);
            // Read with getInt, so the attribute is taken as a plain number and passed straight to
            // setBounds.
            rightDrawableWidth = ta.getInt(R.styleable.MyTopBar_right_drawable_width, default_width);
            rightDrawableHeight = ta.getInt(R.styleable.MyTopBar_right_drawable_height, default_height);

            rightTvVis = ta.getBoolean(R.styleable.MyTopBar_right_tv_Vis, false);
            tvRight = ta.getString(R.styleable.MyTopBar_tv_right);
            no_touch_bg = ta.getBoolean(R.styleable.MyTopBar_no_touch_bg, false);

            // Recycling hands the array back, so no attribute reads may come after this call.
            ta.recycle();
        }
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's content to this TopBar, so the
        // lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_top_bar, this);
        cs_parent = view.findViewById(R.id.cs_parent);
        iv_finish = view.findViewById(R.id.iv_finish);
        iv_right = view.findViewById(R.id.iv_right);
        tv_title = view.findViewById(R.id.tv_title);
        tv_right = view.findViewById(R.id.tv_right);
        fl_center_content = view.findViewById(R.id.fl_center_content);


        iv_finish.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);


        // A missing or empty title attribute becomes an empty string.
        tv_title.setText(TextUtils.isEmpty(tvTitle) ? "" : tvTitle);//标题内容

        iv_finish.setVisibility(iv_finish_show ? VISIBLE : GONE);//左返回图片是是否显示
        iv_right.setVisibility(rightIvVis ? VISIBLE : GONE);//右边ImageView是否显示
        tv_right.setVisibility(rightTvVis ? VISIBLE : GONE);//右边TextView是否显示

        // Bounds must be set before setCompoundDrawables, which draws the drawable at its existing
        // bounds; left unset they are all zero and nothing would show.
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);
            tv_right.setCompoundDrawables(null, null, rightDrawable, null);//设置Drawable宽高
        }
        //背景是drawable还是color
        if (parent_drawable != null) {
            // A background drawable takes priority, and parent_bg is then ignored.
            cs_parent.setBackground(parent_drawable);
        } else {
            cs_parent.setBackgroundColor(parent_bg);
        }
        //去除水波纹效果
        if (no_touch_bg) {
            // Resource id 0 removes each background and with it the touch ripple; the click
            // listeners still work.
            iv_finish.setBackgroundResource(0);
            iv_right.setBackgroundResource(0);
            tv_right.setBackgroundResource(0);
        }
        //右边TextView的文字
        if (rightTvVis) {
            // The right text is only applied when the view starts visible; if it is shown later
            // through setRightTvVis, the text is never set.
            tv_right.setText(TextUtils.isEmpty(tvRight) ? "" : tvRight);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish://左边返回按钮
                // is_finish_type decides whether the back tap goes to the listener or finishes the
                // Activity directly.
                if (is_finish_type) {
                    if (onclickListener != null) {
                        onclickListener.onFinishLeftClickListener();
                    }
                } else {
                    ((Activity) context).finish();
                }

                break;
            case R.id.iv_right:
                if (onclickListener != null) {
                    onclickListener.onClickRightIvListener();
                }

                break;
            case R.id.tv_right:
                if (onclickListener != null) {
                    onclickListener.onClickRightTvListener();
                }

                break;
        }
    }


    /**
     * 设置右边TextView是否显示
     *
     * @param b true显示,false不显示
     */
    public void setRightTvVis(boolean b) {
        // Only toggles visibility and does not apply the tvRight text.
        tv_right.setVisibility(b ? VISIBLE : GONE);
    }

    /**
     * 设置title内容
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, so this cannot clear the title; addCenterView does
        // that.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }


    /**
     * One listener covers all three click cases, so implementers must supply all three methods.
     */
    public interface OnclickListener {
        /**
         * finish类型为true时调用的统一退出事件监听
         */
        void onFinishLeftClickListener();

        /**
         * 右边ImageView事件监听
         */
        void onClickRightIvListener();

        /**
         * 右边TextView事件监听
         */
        void onClickRightTvListener();

    }

    /**
     * Replaces any earlier listener, and passing null stops all forwarding.
     */
    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }


    /**
     * 添加一个view到中间内容区域，居中，不需要现实tv_title后调用
     */
    public void addCenterView(View view) {
        if (fl_center_content != null) {
            // Clears the title so it does not overlap the new view; repeated calls keep adding
            // views and never remove earlier ones.
            tv_title.setText("");
            fl_center_content.addView(view);
        }
    }

}

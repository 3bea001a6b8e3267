/*
 * A settings row view that inflates its own layout and shows a label, left and right texts, a
 * numeric input box and a selection icon, all filled from styled XML attributes. The input box
 * starts out not focusable by touch. setItemClickSelected marks the row and, after 200 ms, enables
 * and focuses the box and opens the soft keyboard. setItemClickUnSelected cancels any pending
 * keyboard task, disables the box and clears its text, so only a selected row accepts input.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.pay.R;

public class YingJingSettingItemView extends RelativeLayout {
    private RelativeLayout rootView;
    private TextView tv_setting_way, tv_left, tv_right;
    private EditText et_content;
    private ImageView iv_select;
    private InputMethodManager imm;
    private Runnable showInputTask;

    public YingJingSettingItemView(Context context) {
        this(context, null);
    }

    public YingJingSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YingJingSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index: 0 is the hint, 1 the left text, 2 the right text and 3 the
        // setting label. The order must match the styleable declaration.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.YingJingSettingItemView);
        String settingWays = array.getString(3);
        String textLefts = array.getString(1);
        String textRights = array.getString(2);
        String contentHints = array.getString(0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout under this view; the child views are
        // then looked up in it.
        rootView = (RelativeLayout) inflater.inflate(R.layout.yingjing_setting_item_view, this, true);

        tv_setting_way = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_setting_way);
        tv_left = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_left);
        et_content = (EditText) rootView.findViewById(com.telsaren.lottery.R.id.et_content);
        tv_right = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.tv_right);
        iv_select = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.iv_select);

        tv_setting_way.setText(settingWays);
        tv_left.setText(textLefts);
        tv_right.setText(textRights);
        et_content.setHint(contentHints);
        // Restricts typing to digits.
        et_content.setInputType(InputType.TYPE_CLASS_NUMBER);

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setListener();
        // call this to finish the TypedArray supply to the custom's attrs
        array.recycle();
    }

    private void setListener() {
        // Keeps a tap on the box from focusing it or opening the keyboard until the row is
        // selected.
        et_content.setFocusableInTouchMode(false);
    }

    /**
     * 沿用父类的拦截逻辑
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置默认选项
     */
    public void setSelectItem() {
        iv_select.setImageResource(R.drawable.yingjing_select);
    }

    /**
     * 点击事件选中
     */
    public void setItemClickSelected() {
        iv_select.setImageResource(R.drawable.yingjing_select);
        showSoftInput();
    }

    /**
     * 点击事件未选中
     */
    public void setItemClickUnSelected() {
        iv_select.setImageResource(R.drawable.yingjing_unselect);
        // Drops any still-pending show task so a quick select and deselect does not reopen the
        // keyboard afterwards.
        et_content.removeCallbacks(showInputTask);
        et_content.setFocusableInTouchMode(false);
        et_content.setEnabled(false);
        et_content.clearFocus();
        et_content.setText("");
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // Cancels an earlier pending task so repeated selection schedules only one keyboard
        // request.
        et_content.removeCallbacks(showInputTask);
        showInputTask = new Runnable() {
            @Override
            public void run() {
                et_content.setFocusableInTouchMode(true);
                et_content.setEnabled(true);
                et_content.requestFocus();
                imm.showSoftInput(et_content, 0);
            }
        };
        // Runs 200 ms later on the box's message queue, after the click has been handled.
        et_content.postDelayed(showInputTask, 200);
    }

    /**
     * 获取输入内容
     *
     * @return 去掉首尾空白的输入文字
     */
    public String getContent() {
        // Returns the typed text with leading and trailing whitespace removed; an empty box gives
        // an empty string.
        return et_content.getText().toString().trim();
    }

    /**
     * 软键盘要绑定的编辑框对象
     * @return 输入框
     */
    public EditText getEditText() {
        return et_content;
    }
}

/*
 * A settings row that shows a title, left and right labels, a select icon and a number-only input
 * field, with texts and hint taken from XML attributes. The field starts out not focusable in
 * touch mode. setItemClickSelected marks the icon and, 200 ms later, enables and focuses the field
 * and opens the soft keyboard. setItemClickUnSelected cancels any pending opening, then disables
 * and empties the field. getContent and getEditText expose what was typed.
 */
package com.telsaren.lottery.view;

import android.app.Activity;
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

import com.telsaren.lottery.R;

public class YingJingSettingItemView extends RelativeLayout {

    private RelativeLayout rootView;
    private TextView tv_setting_way;
    private TextView tv_left;
    private EditText et_content;
    private TextView tv_right;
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
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.YingJingSettingItemView);
        // 按 styleable 中的属性下标读取
        String tv_setting_way_content = typedArray.getString(3);
        // The indices follow the styleable's attribute order: 0 hint, 1 left label, 2 right label,
        // 3 title.
        String tv_setting_way_left = typedArray.getString(1);
        String tv_setting_way_right = typedArray.getString(2);
        String et_setting_way_hint = typedArray.getString(0);

        // Inflating with attachToRoot true adds the layout's views under this view and returns
        // this view itself, which is why the cast to RelativeLayout holds.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.yingjing_setting_item_view, this, true);

        tv_setting_way = (TextView) rootView.findViewById(R.id.tv_setting_way);
        tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        et_content = (EditText) rootView.findViewById(R.id.et_content);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        iv_select = (ImageView) rootView.findViewById(R.id.iv_select);

        tv_setting_way.setText(tv_setting_way_content);
        tv_left.setText(tv_setting_way_left);
        tv_right.setText(tv_setting_way_right);

        et_content.setHint(et_setting_way_hint);
        // Restricts the keyboard and the accepted input to digits.
        et_content.setInputType(InputType.TYPE_CLASS_NUMBER);

        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        setListener();

        // Recycled only after every attribute string has been read.
        typedArray.recycle();
    }

    private void setListener() {
        // Taps alone cannot focus the field until showSoftInput turns touch-mode focus back on.
        et_content.setFocusableInTouchMode(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置为选中状态
     */
    public void setSelectItem() {
        // Changes only the icon; unlike setItemClickSelected it neither enables the field nor
        // opens the keyboard.
        iv_select.setImageResource(R.drawable.yingjing_select);
    }

    /**
     * 点击选中, 并弹出输入法
     */
    public void setItemClickSelected() {
        iv_select.setImageResource(R.drawable.yingjing_select);
        showSoftInput();
    }

    /**
     * 取消选中, 输入框失去焦点并清空
     */
    public void setItemClickUnSelected() {
        iv_select.setImageResource(R.drawable.yingjing_unselect);
        // Cancels a keyboard opening still pending from an earlier selection, so it cannot
        // re-enable the field after it has been cleared.
        et_content.removeCallbacks(showInputTask);
        et_content.setFocusableInTouchMode(false);
        et_content.setEnabled(false);
        et_content.clearFocus();
        et_content.setText("");
    }

    private void showSoftInput() {
        // Runs 200 ms later on the field's queue. Focus is re-enabled before requestFocus because
        // a non-focusable view cannot take focus. setItemClickUnSelected removes a pending run.
        et_content.removeCallbacks(showInputTask);
        showInputTask = new Runnable() {
            @Override
            public void run() {
                et_content.setFocusableInTouchMode(true);
                et_content.setEnabled(true);
                et_content.requestFocus();
                // 显示输入法
                imm.showSoftInput(et_content, 0);
            }
        };
        et_content.postDelayed(showInputTask, 200);
    }

    public String getContent() {
        // Returns the trimmed text, which is empty when nothing or only spaces were typed.
        return et_content.getText().toString().trim();
    }

    public EditText getEditText() {
        return et_content;
    }

}

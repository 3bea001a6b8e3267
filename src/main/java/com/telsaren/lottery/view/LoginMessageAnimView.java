/*
 * Inflates view_login_message into this LinearLayout and keeps its ll_parent container and tv_text
 * label. Callers reach both through the two getters to change them directly.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class LoginMessageAnimView extends LinearLayout {

    private LinearLayout ll_parent;
    private TextView tv_text;

    public LoginMessageAnimView(Context context) {
        this(context, null);
    }

    public LoginMessageAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginMessageAnimView(Context context, AttributeSet attrs, int defStyleattr) {
        super(context, attrs, defStyleattr);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as root attaches the inflated views, and the returned view is this layout
        // itself, so the lookups search the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_login_message, this);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
    }

    public LinearLayout getLLParent(){
        return ll_parent;
    }

    public TextView getTv_(){
        return tv_text;
    }
}

/*
 * Inflates a message layout into this LinearLayout and exposes its container and text view so
 * callers can change them directly.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.pay.R;

public class LoginMessageAnimView extends LinearLayout{
    private LinearLayout ll_parent;
    private TextView tv_text;

    public LoginMessageAnimView(Context context) {
        this(context, null);
    }

    public LoginMessageAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginMessageAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, inflate returns this view, so the lookups search the freshly
        // attached layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_login_message, this);
        ll_parent = inflate.findViewById(com.telsaren.lottery.R.id.ll_parent);
        tv_text = inflate.findViewById(com.telsaren.lottery.R.id.tv_text);
    }

    public LinearLayout getLLParent() {
        return ll_parent;
    }

    public TextView getTv_() {
        return tv_text;
    }
}

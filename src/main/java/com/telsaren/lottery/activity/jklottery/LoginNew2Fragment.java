/*
 * Username-and-password login screen sharing the layout of the phone-code variant. It shows the
 * password block and an image login button in place of the text one. A tap on it passes the
 * trimmed username and password to LoginActivity.submitLoginOrRegist. An eye icon toggles password
 * masking and uses its own selected state to track the current mode. newInstance builds the
 * fragment with a "fromGame" flag in its arguments.
 */
package com.telsaren.lottery.activity.jklottery;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.valsalix.sports.score.CPBaseFragment;
import com.valsalix.sports.util.ClearEditText;

/**
 * 登录注册模块
 */
public class LoginNew2Fragment extends CPBaseFragment {
    private LinearLayout ll_style2;
    private LinearLayout ll_style1;
    private ImageView iv_see;
    private TextView tv_desc;
    private ImageView login;
    private TextView tv_login;
    private ClearEditText et_username;
    private ClearEditText et_password;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_new_layout;
    }


    @Override
    protected void initView(View v, Bundle savedInstance) {
        ll_style2 = v.findViewById(R.id.ll_style2);
        ll_style1 = v.findViewById(R.id.ll_style1);
        et_username = v.findViewById(R.id.et_username);
        et_password = v.findViewById(R.id.et_password);
        iv_see = v.findViewById(R.id.iv_see);
        tv_desc = v.findViewById(R.id.tv_desc);
        login = v.findViewById(R.id.login);
        tv_login = v.findViewById(R.id.tv_login);
        // Shows the password block, hides the phone-code block, and swaps the description and text
        // button for the image button.
        ll_style2.setVisibility(View.VISIBLE);
        ll_style1.setVisibility(View.GONE);

        tv_desc.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
        tv_login.setVisibility(View.GONE);
        login.setBackgroundResource(R.drawable.btn_login_icon);

        // Pre-fills the username saved under the "last_login_mblno" preference key.
        et_username.setText(PreferencesSaver.getStringAttr(mContext, "last_login_mblno"));
        setListeners();
    }

    private void setListeners() {
        // Casts mContext, so the host must be a LoginActivity.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) mContext).submitLoginOrRegist(et_username.getText().toString().trim(), et_password.getText().toString().trim());
            }
        });
        iv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is currently shown. An unselected tap reveals it and
                // selects the icon; the next tap masks it again.
                boolean selected = iv_see.isSelected();
                if (selected) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor after the trimmed text; the trimmed length never exceeds the
                // real length, so the index is always valid.
                et_password.setSelection(et_password.getText().toString().trim().length());
                iv_see.setSelected(!selected);
            }
        });
    }

    /**
     * Stores the flag in the arguments Bundle so it is kept when the system recreates the
     * fragment.
     */
    public static LoginNew2Fragment newInstance(boolean fromGame) {
        LoginNew2Fragment loginNew2Fragment = new LoginNew2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromGame", fromGame);
        loginNew2Fragment.setArguments(bundle);
        return loginNew2Fragment;
    }
}

/*
 * Account-and-password login screen that reuses the phone login's layout but shows only its second
 * form and the image login button. It prefills the username from the last saved account and sends
 * the trimmed username and password to the host's submitLoginOrRegist. An eye icon toggles
 * password visibility, using its own selected state as the flag.
 */
package com.soldaro.pay.activity.jklottery;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.valsalix.sports.score.CPBaseFragment;
import com.valsalix.sports.util.ClearEditText;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.activity.LoginActivity;

public class LoginNew2Fragment extends CPBaseFragment {
    private ClearEditText et_username;
    private ClearEditText et_password;
    private LinearLayout ll_style1,ll_style2;
    private TextView tv_desc,tv_login;
    private ImageView login,iv_see;
    /**
     * Stores fromGame in the arguments bundle, which the framework restores when the fragment is
     * recreated.
     */
    public static LoginNew2Fragment newInstance(boolean fromGame) {
        LoginNew2Fragment fragment = new LoginNew2Fragment();
        Bundle args = new Bundle();
        args.putBoolean("fromGame", fromGame);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_login_new_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ll_style2 = rootView.findViewById(R.id.ll_style2);
        ll_style1 = rootView.findViewById(R.id.ll_style1);
        et_username = rootView.findViewById(R.id.et_username);
        et_password = rootView.findViewById(R.id.et_password);
        iv_see = rootView.findViewById(R.id.iv_see);
        tv_desc = rootView.findViewById(R.id.tv_desc);
        login = rootView.findViewById(R.id.login);
        tv_login = rootView.findViewById(R.id.tv_login);
        // Shows the username/password form, hides the phone form and description, and swaps the
        // text login label for the image button.
        ll_style2.setVisibility(View.VISIBLE);
        ll_style1.setVisibility(View.GONE);
        tv_desc.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
        tv_login.setVisibility(View.GONE);
        login.setBackgroundResource(com.soldaro.pay.R.drawable.btn_login_icon);
        // Prefilled from the preference key last_login_mblno.
        et_username.setText(PreferencesSaver.getStringAttr(mContext,"last_login_mblno"));
        setListeners();
    }

    private void setListeners() {
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) mContext).submitLoginOrRegist(
                        et_username.getText().toString().trim(),
                        et_password.getText().toString().trim());
            }
        });
        iv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means the password is currently shown, so a tap masks it again;
                // unselected means it is masked, so a tap reveals it.
                boolean isSelected=iv_see.isSelected ();
                if (isSelected){
                    et_password.setTransformationMethod( PasswordTransformationMethod.getInstance ());
                }else {
                    et_password.setTransformationMethod( HideReturnsTransformationMethod.getInstance ());
                }
                // Changing the transformation resets the cursor, so it is moved to the end of the
                // trimmed text, which is never longer than the full text.
                et_password.setSelection (et_password.getText().toString().trim().length ());
                iv_see.setSelected ( !isSelected );
            }
        });
    }
}

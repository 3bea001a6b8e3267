/*
 * Screen for the user's payout QR code. onCreate sets up the title bar, inflates the layout and
 * wires the submit button. It hides the success panel and shows a tip text with an inline icon. It
 * also embeds an UploadContentFragment under the tag "content". The submit button only closes the
 * activity.
 */
package com.telsaren.lottery.activity.jklottery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.newlottery.util.PixelUtil;

public class MyQRCodeActivity extends BaseActivity {
    private ImageView btn_submit;
    private UploadContentFragment uploadContentFragment;
    private TextView tv_my_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(true);
        setCenterTitle("我的收款码");
        setTitleLeftButtonVisibility(true);
        setContentView(R.layout.activity_my_qrcode);
        initView();
        setListener();
    }

    private void initView() {
        btn_submit = findViewById(R.id.btn_submit);
        tv_my_info = findViewById(R.id.tv_my_info);

        LinearLayout ll_success = findViewById(R.id.ll_success);
        TextView tv_my_info = findViewById(R.id.tv_my_info);
        btn_submit = findViewById(R.id.btn_submit);

        ll_success.setVisibility(View.GONE);
        tv_my_info.setVisibility(View.VISIBLE);

        // Looks up the tag first, so after recreation the restored fragment is reused and a second
        // copy is not added.
        uploadContentFragment = (UploadContentFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (uploadContentFragment == null) {
            uploadContentFragment = new UploadContentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, uploadContentFragment, "content").commit();
        }

        // The img src carries the drawable's resource id as a decimal number, which the
        // ImageGetter parses back.
        CharSequence source =this.getCharSequence(this, "<img src='" + R.drawable.icon_tip_notice + "'/>&nbsp;&nbsp;收款码用于您中奖后，彩站将根据您提交的收款码出返奖金，请确保您的付款码真实有效。", tv_my_info);
        tv_my_info.setText(source);
    }

    private CharSequence getCharSequence(final Context context, String source, TextView txtView) {

        CharSequence charSequence = Html.fromHtml(source, new Html.ImageGetter() {

            public Drawable getDrawable(String source) {

                Drawable drawable = null;

                // the img src holds a drawable resource id
                int resid = Integer.parseInt(source);

                if (context.getResources() != null) {

                    drawable = context.getResources().getDrawable(resid);

                    PixelUtil.dip2px(MyQRCodeActivity.this, 10);

                    // Moves the icon up 5 px and widens it 5 px; a 40×40 icon gets bounds (0, -5,
                    // 45, 40).
                    drawable.setBounds(0, -5, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight());

                }

                return drawable;

            }

        }, null);

        return charSequence;

    }

    private void setListener() {
        // The activity is its own click listener, so clicks go to onClick.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // super.onClick runs first for the base activity's own handling; the submit button then
        // just closes the screen.
        if (v.getId() == R.id.btn_submit) {
            finish();
        }
    }
}

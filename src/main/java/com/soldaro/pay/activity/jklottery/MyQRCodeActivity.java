/*
 * Screen that explains the payout QR code and hosts UploadContentFragment inside its frame layout.
 * The notice text is HTML whose img tag carries a drawable resource id as its source.
 * MyImageGetter turns that id back into a sized drawable so the icon sits inline before the
 * message. The submit button only closes the screen.
 */
package com.soldaro.pay.activity.jklottery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;

public class MyQRCodeActivity extends BaseActivity {

    private ImageView btn_submit;
    private TextView tv_my_info;
    private UploadContentFragment uploadContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setTitleViewVisibility(true);
        setCenterTitle("我的收款码");
        setTitleLeftButtonVisibility(true);
        setContentView ( R.layout.activity_my_qrcode );
        initView ();
        setListener ();
    }

    private void initView() {
        btn_submit = (ImageView) findViewById ( com.telsaren.lottery.R.id.btn_submit );
        tv_my_info = (TextView) findViewById ( com.telsaren.lottery.R.id.tv_my_info );
        LinearLayout ll_success = (LinearLayout) findViewById ( com.telsaren.lottery.R.id.ll_success );
        TextView tv_my_info = (TextView) findViewById ( com.telsaren.lottery.R.id.tv_my_info );
        btn_submit = (ImageView) findViewById ( com.telsaren.lottery.R.id.btn_submit );
        ll_success.setVisibility ( View.GONE );
        tv_my_info.setVisibility ( View.VISIBLE );


        // Looks the fragment up by tag first, so after the activity is recreated the fragment
        // restored by the manager is reused instead of a second one being added.
        uploadContentFragment = (UploadContentFragment) getSupportFragmentManager ().findFragmentByTag ( "content" );
        if (uploadContentFragment == null) {
            uploadContentFragment = new UploadContentFragment ();
            getSupportFragmentManager ().beginTransaction ().add ( com.telsaren.lottery.R.id.frameLayout, uploadContentFragment, "content" ).commit ();
        }
        // The resource id is concatenated as a decimal number into the img src, which
        // MyImageGetter parses back.
        tv_my_info.setText ( getCharSequence ( this, "<img src='" + R.drawable.icon_tip_notice + "'/>&nbsp;&nbsp;收款码用于您中奖后，彩站将根据您提交的收款码出返奖金，请确保您的付款码真实有效。", tv_my_info ) );
    }

    private CharSequence getCharSequence(Context context, String sourceString, TextView textView) {
        //解析source字符串
        CharSequence charSequence = Html.fromHtml ( sourceString, new MyImageGetter ( context, textView ), null );
        return charSequence;
    }

    //更改图片大小
    private class MyImageGetter implements Html.ImageGetter {
        Context context;
        TextView textView;

        MyImageGetter(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The source is the decimal id built in initView; a non-numeric source would make
            // parseInt throw NumberFormatException.
            int id = Integer.parseInt ( source );
            //根据id从资源文件中获取图片对象
            Drawable d = null;
            if (context.getResources () != null) {
                d = context.getResources ().getDrawable ( id );
                PixelUtil.dip2px ( MyQRCodeActivity.this, 10.0F );
                // For a 20×20 icon the bounds become (0, -5, 25, 20): 25 px wide, 25 px tall and
                // raised 5 px against the text line.
                d.setBounds ( 0, -5, d.getIntrinsicWidth () + 5, d.getIntrinsicHeight () );
            }
            return d;
        }
    }

    private void setListener() {
        // The activity itself is the listener; clicks are routed by view id in onClick.
        btn_submit.setOnClickListener ( this );
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; then a tap on the submit button only closes the
        // screen.
        super.onClick ( v );
        switch (v.getId ()){
            case com.telsaren.lottery.R.id.btn_submit:
                finish ();
                break;

            default:
                break;
        }
    }
}

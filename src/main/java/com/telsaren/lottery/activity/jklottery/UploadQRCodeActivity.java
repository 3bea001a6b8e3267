/*
 * Hosts the upload fragment under a title bar. The user may continue to the completion screen only
 * once the fragment reports at least one payment code on the server. The submit button asks the
 * fragment for that state on each tap.
 */
package com.telsaren.lottery.activity.jklottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.newlottery.tools.ToastManager;

/**
 * 上传个人收款码.
 * 
 *
 */
public class UploadQRCodeActivity extends BaseActivity {
    private UploadContentFragment uploadContentFragment;
    private ImageView btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(true);
        setCenterTitle("上传收款码");
        setTitleLeftButtonVisibility(true);
        setContentView(R.layout.activity_my_qrcode);

        initView();

        setListener();
    }

    private void initView() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        LinearLayout successLayout = (LinearLayout) findViewById(R.id.ll_success);
        TextView tv_my_info = (TextView) findViewById(R.id.tv_my_info);
        btn_submit = (ImageView) findViewById(R.id.btn_submit);
        // 0 and 8 are View.VISIBLE and View.GONE: the success block is shown and the info text is
        // hidden.
        successLayout.setVisibility(0);
        tv_my_info.setVisibility(8);
        // Added under the tag "content", unless a restored one is there already. The submit
        // button asks this instance for its upload state.
        uploadContentFragment = (UploadContentFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (uploadContentFragment == null) {
            uploadContentFragment = new UploadContentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, uploadContentFragment, "content").commit();
        }

    }

    private void setListener() {
        btn_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_submit) {
            // Reflects the fragment's last successful fetch. Before that fetch returns the flag is
            // false, so a tap only shows the reminder toast.
            boolean hasUpload = uploadContentFragment.hasUpload();
            if (hasUpload) {
                Intent intent = new Intent(this, UploadQRCodeCompleteActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so Back from the completion screen does not
                // return here.
                finish();
            } else {
                ToastManager.showShortToast(this, "请上传收款码！");
            }
        }
    }
}

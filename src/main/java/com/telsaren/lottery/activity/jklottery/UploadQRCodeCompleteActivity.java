/*
 * Completion screen shown after the payment code upload, with three ways on: edit the codes in a
 * web page, open the bet record screen, or just close. The record and close actions both finish
 * this activity. The edit action leaves it under the web page.
 */
package com.telsaren.lottery.activity.jklottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.BetRecordActivity;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.system.SysTools;

/**
 * 上传个人收款码完成.
 * 
 *
 */
public class UploadQRCodeCompleteActivity extends BaseActivity {
    private TextView tv_modify;
    private ImageView iv_go_record;
    private ImageView iv_continue_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(true);
        setCenterTitle("上传收款码");
        setTitleLeftButtonVisibility(true);
        setContentView(R.layout.fragment_upload_qrcode_ok);

        initView();

        setListener();
    }

    private void setListener() {
        tv_modify.setOnClickListener(this);
        iv_go_record.setOnClickListener(this);
        iv_continue_buy.setOnClickListener(this);
    }

    private void initView() {
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        iv_go_record = (ImageView) findViewById(R.id.iv_go_record);
        iv_continue_buy = (ImageView) findViewById(R.id.iv_continue_buy);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        // Editing goes to the host's update page in the in-app web view, not back to the native
        // upload fragment.
        case R.id.tv_modify:
            jumpToWebViewIn(SysTools.getHostUrl() + "/o2o/updateQr.jsp");
            break;
        case R.id.iv_go_record:
            goGoucaijilu();
            // Finishing after the record screen starts means Back from the records skips this
            // screen.
            finish();
            break;
        case R.id.iv_continue_buy:
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * 跳转到h5界面 .
     */
    private void jumpToWebViewIn(String url) {
        Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this, url);
        startActivity(intent);
    }

    /**
     * 跳转到购彩记录的方法.
     */
    public void goGoucaijilu() {
        // When the message center holds a count above zero under key 100, the record screen gets
        // betRecordType 6 and message "111_111" is removed from that key. A later call with no
        // pending count opens the screen without that extra.
        Intent intent = new Intent();
        MsgCenterMgr mCenter = MsgCenterMgr.getMsgCenterMgr();
        if (mCenter.getMsgIconNum(100) > 0) {
            intent.putExtra("betRecordType", 6);
            mCenter.removeMsg(100, "111_111");
        }
        intent.setClass(this, BetRecordActivity.class);
        startActivity(intent);
    }
}

/*
 * Shows the about screen with a back button and a title, where one text view reports the version
 * constant CaipiaoProtocal.VERS and the channel value from ParseXMLtoBaiduChannel.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ParseXMLtoBaiduChannel;

public class AboutUs extends BaseActivity {

    private TextView version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        super.setTitleLeftButtonVisibility(true);
        super.getCenterTextView().setText("关于我们");
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The static field is read once, when the view is set up, so the screen shows whatever
        // value it holds at that moment; a null value appears as the text null.
        String baiduChannel = ParseXMLtoBaiduChannel.baiduChannel;
        version_tv = (TextView) findViewById(R.id.version_tv);
        version_tv.setText("版本号：" + CaipiaoProtocal.VERS + "\t\t渠道号：" + baiduChannel);
    }
}

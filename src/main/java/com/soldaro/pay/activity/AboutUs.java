/*
 * Shows the about screen: it sets the title, then fills one text view with the protocol version
 * and the channel value read from a static field.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel;
import com.soldaro.pay.R;

public class AboutUs extends BaseActivity{
	private TextView version_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		super.setContentView(R.layout.about_us);
		super.setTitleLeftButtonVisibility(true);
		getCenterTextView().setText("关于我们");
		initView();
	}

	private void initView() {
		String baiduChannel = ParseXMLtoBaiduChannel.baiduChannel;
		version_tv = (TextView) this.findViewById(com.telsaren.lottery.R.id.version_tv);
		// The tab characters put space between the version part and the channel part on one line.
		version_tv.setText("版本号：" + CaipiaoProtocal.VERS + "\t\t渠道号：" + baiduChannel);
	}

}

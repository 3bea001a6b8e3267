/*
 * Sets up a title-less screen with the award_info_activity layout; its data and view setup methods
 * do nothing yet.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.soldaro.pay.R;

// 足彩开奖详情
public class BallAwardActivity extends BaseActivity {
    private static final String TAG = "BallAwardActivity"; 
    private ListView mListView;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_info_activity);
        
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
    } 
    
}

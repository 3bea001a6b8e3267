/*
 * Holds references to the text views and layouts of one bet record row, covering play info, match
 * and result, and has no behavior.
 */
package com.telsaren.lottery.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BetRecord_Content_Number {
  
	TextView betRecord_changci,betRecord_caiguo,
    textView1,textView2,textView3,textView4,textView5,textView6,textView7,betRecord_cpbeilv;  //竞彩玩法等信息
	
	TextView betRecord_time,betRecord_duizhen; //对阵信息
	
	RelativeLayout mRelativeLayout;
	
	LinearLayout mLinearLayout;
	
	TextView betRecord_bifen,betRecord_touzhu;//赢得彩果，投注选项
}

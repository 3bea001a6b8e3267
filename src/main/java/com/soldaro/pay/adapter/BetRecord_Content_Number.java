/*
 * Holds plain references to the text and layout views of one bet-record row, so an adapter can
 * bind them again without looking them up; it has no behavior of its own.
 */
package com.soldaro.pay.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BetRecord_Content_Number {
	TextView betRecord_changci;
	TextView betRecord_bifen;
	TextView betRecord_duizhen;
	TextView betRecord_touzhu;
	TextView betRecord_cpbeilv;
	TextView betRecord_caiguo;
	TextView betRecord_time;
	RelativeLayout mRelativeLayout;
	LinearLayout mLinearLayout;
	
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	TextView textView6;
	TextView textView7;
}

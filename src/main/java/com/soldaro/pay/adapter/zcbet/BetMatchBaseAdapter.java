/*
 * Base for expandable-list adapters that show match bets as toggle buttons. Subclasses supply the
 * match count and group titles. The helpers here build styled headers and count labels with spans
 * at fixed character offsets, and set toggle button on/off text. initTogBtn and initTogBtnHT
 * restore each button's checked state from saved choices, then pass every button to
 * setToggleBtnShadow, a hook subclasses may override.
 */
package com.soldaro.pay.adapter.zcbet;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.util.PixelUtil;

import java.util.Vector;

public abstract class BetMatchBaseAdapter extends BaseExpandableListAdapter {

	protected int initCount=0;
	
	public abstract int getMatchSize();
	
	public abstract CharSequence getGroupName(String groupString,int groupNum);
	
	/**
	 * Appends the child count of group groupNum to the name, then sets characters 11 to the end to
	 * 12sp. The start is fixed, so line2 needs at least 11 characters or setSpan throws.
	 */
	public SpannableStringBuilder getGroupName2(String groupName,int groupNum,Context mContext){
		
		String line2 = groupName + " "+getChildrenCount(groupNum)+"场比赛可以投";  

		SpannableStringBuilder matchSbuilder = new SpannableStringBuilder(line2);  
		
		int spDp = PixelUtil.sp2px(mContext, 12);
		AbsoluteSizeSpan colorSpan2 = new AbsoluteSizeSpan(spDp); 
		
		int s = 11;
		int e =  line2.length();
		matchSbuilder.setSpan(colorSpan2, s, e,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		return matchSbuilder;
	}
	/**
	 * The off text is shown at once, and ToggleButton switches to the on text when the button
	 * becomes checked.
	 */
	public void setToggleBtnText(ToggleButton togBtn, SpannableStringBuilder builderOff  ,SpannableStringBuilder builderOn) {
		togBtn.setText(builderOff);
		togBtn.setTextOff(builderOff);
		togBtn.setTextOn(builderOn);
	}

	/**
	 * Both states get the same text, so toggling changes only the checked look, not the label.
	 */
	public void setToggleBtnText(ToggleButton togBtn , String text) {
		togBtn.setText(text);
		togBtn.setTextOn(text);
		togBtn.setTextOff(text);
	}

	public void setToggleBtnTextSmallSp(ToggleButton togBtn, SpannableStringBuilder builder) {
		togBtn.setText(builder);
		togBtn.setTextOn(builder);
		togBtn.setTextOff(builder);
	}
	public void setToggleBtnTextSmallSp(ToggleButton togBtn, SpannableStringBuilder builderOff  ,SpannableStringBuilder builderOn) {
		togBtn.setText(builderOff);
		togBtn.setTextOff(builderOff);
		togBtn.setTextOn(builderOn);
	}
	/**
	 * The int is a string resource id; setText resolves it directly, and the on/off texts resolve
	 * it through getStr.
	 */
	public void setToggleBtnText(ToggleButton togBtn, Context mContext, int text) {
		togBtn.setText(text);
		togBtn.setTextOn(getStr(mContext,text));
		togBtn.setTextOff(getStr(mContext,text));
	}
	public String getStr(Context mContext, int text) {
		return mContext.getString(text);
	}
	
	/**
	 * 按选中列表设置按钮的选中状态，有按钮被选中时返回true
	 */
	public boolean initTogBtn(ToggleButton[] togBtns, Vector<String> checkList, String[] strArray) {
		boolean isNull = false;
		int length = togBtns.length;
		// Button i is matched against strArray[i], so strArray needs at least as many entries as
		// togBtns.
		for (int i = 0; i < length; i++) {
			ToggleButton togBtn = togBtns[i];
			if(checkList.contains(strArray[i])){
				togBtn.setChecked(true);  
				isNull = true;
			}else{
				togBtn.setChecked(false);  
			}
			setToggleBtnShadow(togBtn);
		}
		return isNull;
	}

	/**
	 * 前三个按钮对应玩法52，其余按钮对应玩法53
	 */
	public boolean initTogBtnHT(ToggleButton[] togBtns, JinCaiInfo info) {
		// Both lookups are used unchecked, so info must hold play types 52 and 53, with at least 3
		// items in the first and togBtns.length minus 3 in the second.
		PlayWayBetItemInfo firstItemInfo = info.getPlayBetItemInfoByPlayType(52);
		PlayWayBetItemInfo secondItemInfo = info.getPlayBetItemInfoByPlayType(53);
		for (int i = 0; i < togBtns.length; i++) {
			if (i < 3) {
				if (firstItemInfo.betBtnInfos.get(i).isChecked) {
					togBtns[i].setChecked(true);
				} else {
					togBtns[i].setChecked(false);
				}
			} else if (secondItemInfo.betBtnInfos.get(i - 3).isChecked) {
				togBtns[i].setChecked(true);
			} else {
				togBtns[i].setChecked(false);
			}
			setToggleBtnShadow(togBtns[i]);
		}
		// Unlike initTogBtn, this never reports a checked button; it always returns false.
		return false;
	}

	/**
	 * 设置按钮阴影，默认不做处理
	 * @param showBtn
	 */
	public void setToggleBtnShadow(ToggleButton showBtn) {
	}
	
	/**
	 * 让投注上的比赛数量变色
	 * @param mContext 
	 * @param count 数量
	 * @param textView 显示数量的textView
	 * @param msgRid 带%d的内容
	 */
	public void setMatchCountWithColor(Context mContext,int count, TextView textView,int msgRid) {
		// The %d in msgRid is filled with count before the span offsets below are measured.
		String text = String.format(mContext.getString(msgRid), count); 
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFF8000);
		// Colour, bold and 12dp size all cover index 18 up to length minus 4. For a 25-character
		// text, that is characters 18, 19 and 20. The text needs at least 22 characters.
		builder.setSpan(redSpan, 18, text.length()-4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new StyleSpan(Typeface.BOLD), 18, text.length()-4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 12)), 18, text.length()-4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(builder); 
	}

}

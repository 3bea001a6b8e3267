/*
 * Helpers shared by the expandable-list adapters in the match betting collapse: they label
 * ToggleButtons with styled text, restore checked state from saved selections, and build styled
 * count lines. Subclasses supply getMatchSize and getGroupName, and getGroupName2 uses the
 * subclass's getChildrenCount. Both restore methods call the overridable setToggleBtnShadow after
 * setting each button's checked state, so any subclass styling sees the final value.
 */
package com.telsaren.lottery.adapter.zcbet;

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

import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.Vector;

/**
 * 投注物语collapse里面adapter
 */
public abstract class BetMatchBaseAdapter extends BaseExpandableListAdapter {

	protected int initCount = 0;

	public abstract int getMatchSize();

	/**
	 * Appends the group's child count to msg, then sizes the text from fixed character offset 11
	 * to the end at 12sp converted to pixels. The offset is not derived from msg's length.
	 */
	public SpannableStringBuilder getGroupName2(String msg, int position,
			Context context) {
		msg += " " + getChildrenCount(position) + "场比赛可以投";
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(msg);
		int size = PixelUtil.sp2px(context, 12.0f);
		spanBuilder.setSpan(new AbsoluteSizeSpan(size), 11, msg.length(),
				android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanBuilder;
	}

	/**
	 * A ToggleButton replaces its shown text with textOn or textOff whenever its checked state
	 * changes, so all three are set. Here the checked label may differ from the unchecked one.
	 */
	public void setToggleBtnText(ToggleButton btn,
			SpannableStringBuilder spanBuilder, SpannableStringBuilder spanBuilderOn ) {
		btn.setText(spanBuilder);
		btn.setTextOff(spanBuilder);
		btn.setTextOn(spanBuilderOn);
	}

	/**
	 * The same label for both states, so toggling never changes the text.
	 */
	public void setToggleBtnText(ToggleButton btn, String spanBuilder) {
		btn.setText(spanBuilder);
		btn.setTextOn(spanBuilder);
		btn.setTextOff(spanBuilder);
	}

	public void setToggleBtnTextSmallSp(ToggleButton btn,
			SpannableStringBuilder spanBuilder) {
		btn.setText(spanBuilder);
		btn.setTextOn(spanBuilder);
		btn.setTextOff(spanBuilder);
	}

	public void setToggleBtnTextSmallSp(ToggleButton btn,
			SpannableStringBuilder spanBuilder, SpannableStringBuilder spanBuilderOn) {
		btn.setText(spanBuilder);
		btn.setTextOff(spanBuilder);
		btn.setTextOn(spanBuilderOn);
	}
	

	/**
	 * str is a string resource id. setText takes the id directly, while textOn and textOff need
	 * the resolved String.
	 */
	public void setToggleBtnText(ToggleButton btn, Context context, int str) {
		btn.setText(str);
		btn.setTextOn(getStr(context, str));
		btn.setTextOff(getStr(context, str));
	}

	public String getStr(Context context, int str) {
		return context.getString(str);
	}
	/**
	 * 
	 * 设置比赛的阴影值，默认不做处理
	 */
	public void setToggleBtnShadow(ToggleButton btn) {
	}
	
	public abstract CharSequence getGroupName(String msg, int position);

	/**
	 * Checks button i when betSet holds stringSet[i], so stringSet must be at least as long as the
	 * button array and in the same order. Returns true if any button was checked. For example,
	 * betSet {"3"} with stringSet {"3","1","0"} checks only the first button and returns true.
	 */
	public boolean initTogBtn(ToggleButton[] toggleButton,
			Vector<String> betSet, String[] stringSet) {
		boolean keep = false;
		for (int i = 0; i < toggleButton.length; i++) {
			if (betSet.contains(stringSet[i])) {
				toggleButton[i].setChecked(true);
				keep = true;
			} else {
				toggleButton[i].setChecked(false);
			}
			setToggleBtnShadow(toggleButton[i]);
		}
		return keep;
	}

	/**
	 * Buttons 0 to 2 mirror items 0 to 2 of play type 52. Each later button i mirrors item i-3 of
	 * play type 53, so button 4 reads item 1 of 53. Both play types must exist with enough items,
	 * and the method returns false in every case.
	 */
	public boolean initTogBtnHT(ToggleButton[] toggleButton,
			JinCaiInfo jinCaiInfo) {
		PlayWayBetItemInfo playBetItemInfo = jinCaiInfo
				.getPlayBetItemInfoByPlayType(52);
		PlayWayBetItemInfo playBetItemInfo2 = jinCaiInfo
				.getPlayBetItemInfoByPlayType(53);
		for (int i = 0; i < toggleButton.length; i++) {
			if (i < 3) {
				if (playBetItemInfo.betBtnInfos.get(i).isChecked) {
					toggleButton[i].setChecked(true);
				} else {
					toggleButton[i].setChecked(false);
				}
			} else {
				if (playBetItemInfo2.betBtnInfos.get(i - 3).isChecked) {
					toggleButton[i].setChecked(true);
				} else {
					toggleButton[i].setChecked(false);
				}
			}
			setToggleBtnShadow(toggleButton[i]);
		}
		return false;
	}

	/**
	 * Formats the resource string with num. It then colors the text orange, makes it bold and sets
	 * it to 12dp in pixels, from character 18 up to four characters before the end. Because the
	 * offsets are fixed, the number must fall inside that range of the formatted text.
	 */
	public void setMatchCountWithColor(Context context, int num,
			TextView tv, int resId) {
		String s = context.getString(resId);
		String sRes = String.format(s, num);
		SpannableStringBuilder styledSpan = new SpannableStringBuilder(sRes);
		styledSpan.setSpan(new ForegroundColorSpan(0xFFFF8000), 18,
				sRes.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		styledSpan.setSpan(new StyleSpan(Typeface.BOLD), 18,
				sRes.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		styledSpan.setSpan(
				new AbsoluteSizeSpan(PixelUtil.dip2px(context, 12.0f)), 18,
				sRes.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(styledSpan);
	}

}

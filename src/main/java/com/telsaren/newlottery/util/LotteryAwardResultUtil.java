/*
 * Builds the Android views that show a lottery draw result for each play type. getAwardResultView
 * maps a numeric play code to one builder method. Each builder inflates a layout with a null
 * parent, collects its TextViews, writes values from the AwardItem, and styles them in one of two
 * ways chosen by isHistoryItem. History rows get drawable backgrounds and -1 text colour; other
 * rows get coloured text, and each number has two spaces appended. The ball-based builders share
 * the fixed slot list from initBallTextView, so entry k of item.rsultArr always lands in slot k.
 * No state is shared between calls apart from the constant colour strings.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.serializable.AwardItem;

import java.util.ArrayList;

public class LotteryAwardResultUtil {
	/**
	 * RED and BLUE are ARGB hex strings that are parsed by Color.parseColor on every use. A
	 * malformed value would throw IllegalArgumentException only when a view is built.
	 */
	private final static String RED = "#ffbb0000";
	private final static String BLUE = "#ff1853bd";
	/**
	 * Appended to each number in non-history mode so that neighbouring ball TextViews don't run
	 * together. For example, "05" becomes "05  ".
	 */
	private final static String SPILT_STR = "  ";
	/**
	 * Returns null for any play code that no case matches and that neither BetItem check accepts,
	 * so callers must handle a null view. The sport codes 12, 13 and 50 ignore isHistoryItem
	 * completely.
	 */
	public static View getAwardResultView(int play, Context context, AwardItem item, boolean isHistoryItem){
		View convertView = null;
		
		switch (play) {
		case 0: convertView = getShuangSeQiuView(context, item, isHistoryItem); break;
		case 1: convertView = getDaLeTouView(context, item, isHistoryItem); break;
		case 2: convertView = getPaiLie3View(context, item, isHistoryItem); break;
		case 3: convertView = getPaiLie5View(context, item, isHistoryItem); break;
		case 4: convertView = get7LeCaiView(context, item, isHistoryItem); break;
		case 5: convertView = get7XingCaiView(context, item, isHistoryItem); break;
		case 6: convertView = get3DView(context, item, isHistoryItem); break;
		// Case 8 has no break and falls through, so codes 8 and 9 render the same way.
		case 8:// 新时时彩(奖号)
		case 9:// 新时时彩(奖号)
			convertView = getXinShiShiCaiView(context, item, isHistoryItem); break;
		case 10:// 快乐8(历史)
			convertView = getKuaiLe8View(context, item, isHistoryItem); break;
		case 12:// 足球单场
			convertView = getZqdcBallAwardView(context, item);
			break;
		case 13:// 篮球单场
			convertView = getBasketBallAwardView(context, item);
			break;
		case 15:// 胜负彩
			convertView = getShengFuCaiView(context, item, isHistoryItem);
			break;
		case 14:// 任选9
			convertView = getRen9View(context, item, isHistoryItem);
			break;
		case 50:// 竞彩足球
			convertView = getJczqBallAwardView(context, item);
			break;
		default:
			// Play codes outside the explicit cases reach here and are classified by BetItem. A
			// code that matches neither check leaves convertView null.
			if(BetItem.isGaoPinEl11to5(play)){
				// 11选5
				convertView = get11Choose5View(context, item, isHistoryItem);
			}
			else if(BetItem.isGaoPinK3(play)){
				// 快3
				convertView = getKuai3View(context, item, isHistoryItem);
			}
			break;
		}
	
		return convertView;
	}
	
	/**
	 * 初始化彩票结果数字布局
	 * @param convertView 彩票结果数字总布局
	 * @return 彩票结果数字列表(包括描述)
	 */
	public static ArrayList<TextView> initBallTextView(View convertView){
		// The order of this list is the contract the builders rely on. Indexes 0-7 are ball slots,
		// 8 is description_1 and 9 is description_2. Builders address slots by position, so
		// inserting an entry would shift every later index. A layout that lacks one of these ids
		// would put a null entry in the list.
		ArrayList<TextView> bools = new ArrayList<TextView>();
		
		bools.add((TextView)convertView.findViewById(R.id.award_ball_0));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_1));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_2));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_3));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_4));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_5));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_6));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_7));
		bools.add((TextView)convertView.findViewById(R.id.description_1));
		bools.add((TextView)convertView.findViewById(R.id.description_2));
		
		return bools;
	}
	
	/**
	 * Holds fourteen ball slots, indexes 0-13, with no description slots. getShengFuCaiView writes
	 * one result character into each slot and styles the whole list.
	 */
	public static ArrayList<TextView> initSfzcBallTextView(View convertView){
		ArrayList<TextView> bools = new ArrayList<TextView>();
		
		bools.add((TextView)convertView.findViewById(R.id.award_ball_0));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_1));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_2));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_3));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_4));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_5));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_6));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_7));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_8));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_9));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_10));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_11));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_12));
		bools.add((TextView)convertView.findViewById(R.id.award_ball_13));
		
		return bools;
	}
	
	/////////////////////////////双色球奖号//////////////////////////////////////////
	/**
	 * 双色球 投注结果布局
	 * @param mContext
	 * @return
	 */
	public static View getShuangSeQiuView(Context mContext, AwardItem item, boolean isHistoryItem){
		// The view is inflated with a null parent, so it is detached and the caller decides where
		// it goes.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		// Only slots 3-6 are switched to VISIBLE here. Slots 0-2 keep whatever visibility the
		// layout gives them, which yields up to seven balls.
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		bools.get(5).setVisibility(View.VISIBLE);
		bools.get(6).setVisibility(View.VISIBLE);
		
		// Writes rsultArr[k] into slot k. Entries at index 8 or 9 would land in the description
		// slots, and more than ten entries would throw IndexOutOfBoundsException. An empty list
		// leaves every slot with its layout text.
		for(int k=0; k<item.rsultArr.size(); k++){
			String e = item.rsultArr.get(k);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(k).setText(e);
		}
		
		// History style gives the first six balls red drawables and the seventh a blue drawable.
		// -1 is the int 0xFFFFFFFF, which is the same value as Color.WHITE.
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(4).setTextColor(-1);
			bools.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(5).setTextColor(-1);
			bools.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue);bools.get(6).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
			bools.get(3).setTextColor(Color.parseColor(RED));
			bools.get(4).setTextColor(Color.parseColor(RED));
			bools.get(5).setTextColor(Color.parseColor(RED));
			bools.get(6).setTextColor(Color.parseColor(BLUE));
		}
		
		return convertView;
	}
	
	/////////////////////////////大乐透奖号//////////////////////////////////////////
	/**
	 * 大乐透 投注结果布局
	 * @param mContext
	 * @return
	 */
	public static View getDaLeTouView(Context mContext, AwardItem item, boolean isHistoryItem){
		// Uses the same layout and seven slots as the double-colour-ball view. Only the colour
		// split differs.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		bools.get(5).setVisibility(View.VISIBLE);
		bools.get(6).setVisibility(View.VISIBLE);
		
		for(int k=0;k<item.rsultArr.size();k++){
			String e = item.rsultArr.get(k);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(k).setText(e);
		}
		
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(4).setTextColor(-1);
			// Here the split is five red balls followed by two blue ones, instead of six red and
			// one blue.
			bools.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue); bools.get(5).setTextColor(-1);
			bools.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue); bools.get(6).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
			bools.get(3).setTextColor(Color.parseColor(RED));
			bools.get(4).setTextColor(Color.parseColor(RED));
			bools.get(5).setTextColor(Color.parseColor(BLUE));
			bools.get(6).setTextColor(Color.parseColor(BLUE));
		}
		
		return convertView;
	}
	
	/////////////////////////////11选5奖号//////////////////////////////////////////
	/**
	 * 11选5 奖号
	 * @param mContext
	 * @return
	 */
	public static View get11Choose5View(Context mContext, AwardItem item, boolean isHistoryItem){
		// Shows five slots, 0-4, and every ball is styled red in both modes.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(i).setText(e);
		}
		
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			bools.get(4).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
			bools.get(3).setTextColor(Color.parseColor(RED));
			bools.get(4).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}
	
	/////////////////////////////快3奖号//////////////////////////////////////////
	/**
	 * 快3 奖号
	 * @param mContext
	 * @return
	 */
	public static View getKuai3View(Context mContext, AwardItem item, boolean isHistoryItem){
		// Writes no ball text. description_1 gets a fixed sum label and is made visible.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(8).setText("和值：9"); bools.get(8).setVisibility(View.VISIBLE);
		
		// History mode shows three dice drawables as slot backgrounds and leaves the text colour
		// unchanged. Non-history mode only colours slots 0-2.
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.k3_saizi_icon1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.k3_saizi_icon2);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.k3_saizi_icon6);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}
	
	/////////////////////////////时时彩奖号//////////////////////////////////////////
	/**
	 * 时时彩 奖号
	 * @param mContext
	 * @return
	 */
	public static View getXinShiShiCaiView(Context mContext, AwardItem item, boolean isHistoryItem){
		// Shows five number slots plus slot 9 (description_2), which holds the big/small and
		// odd/even labels for the last two digits.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		bools.get(9).setVisibility(View.VISIBLE);
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(i).setText(e);
		}
		
		// 计算大小单双
		String[] s = getDXDS_Result(item.rsultArr.get(item.rsultArr.size()-2), item.rsultArr.get(item.rsultArr.size()-1));
		// Parses the last two raw rsultArr entries, not the space-padded text, so the appended
		// spaces never reach Integer.valueOf. A list with fewer than two entries throws
		// IndexOutOfBoundsException. For example, last two entries "7" and "4" give "大单 小双".
		bools.get(9).setText(s[0] + " " + s[1]);
				
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(4).setTextColor(-1);
			// Only history mode gives slot 9 a background and -1 text. In non-history mode slot 9
			// keeps its layout colour.
			bools.get(9).setBackgroundResource(com.soldaro.pay.R.drawable.dxds_bg);  bools.get(9).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
			bools.get(3).setTextColor(Color.parseColor(RED));
			bools.get(4).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}
	
	/**
	 * Integer.valueOf accepts leading zeros, so "07" becomes 7. Any non-numeric or empty string
	 * throws NumberFormatException, which aborts the whole view build.
	 */
	private static String[] getDXDS_Result(String s1, String s2){
		String[] result = new String[2];
		
		int v1 = Integer.valueOf(s1);
		int v2 = Integer.valueOf(s2);
		result[0] = getNumberDXDS(v1);
		result[1] = getNumberDXDS(v2);
		
		return result;
	}
	
	/**
	 * Values below 5 are small and the rest are big. Even values are 双 and odd values are 单.
	 * Examples: 4 gives "小双", 5 gives "大单" and 0 gives "小双". For a negative odd value, v%2 is -1,
	 * so it still counts as 单.
	 */
	private static String getNumberDXDS(int v){
		String result = "";
		
		if(v<5) result += "小";
		else    result += "大";
		if(v%2 == 0) result += "双";
		else		 result += "单";
		
		return result;
	}
	
	
	/////////////////////////////七星彩//////////////////////////////////////////
	/**
	 * 7星彩 奖号
	 * @param mContext
	 * @return
	 */
	public static View get7XingCaiView(Context mContext, AwardItem item, boolean isHistoryItem){
		// Seven slots are shown, and every ball is red in both modes, with no blue ball.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		bools.get(5).setVisibility(View.VISIBLE);
		bools.get(6).setVisibility(View.VISIBLE);
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			bools.get(i).setText(e);
		}
		
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(4).setTextColor(-1);
			bools.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(5).setTextColor(-1);
			bools.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);bools.get(6).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
			bools.get(3).setTextColor(Color.parseColor(RED));
			bools.get(4).setTextColor(Color.parseColor(RED));
			bools.get(5).setTextColor(Color.parseColor(RED));
			bools.get(6).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}
	
	/////////////////////////////七乐彩奖号//////////////////////////////////////////
	/**
	 * 七乐彩 投注结果布局
	 * @param mContext
	 * @return
	 */
	public static View get7LeCaiView(Context mContext, AwardItem item, boolean isHistoryItem){
		// The widest ball layout, with eight slots (0-7): seven red and one blue. Slot 7 would
		// otherwise be the last slot before the descriptions.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		bools.get(5).setVisibility(View.VISIBLE);
		bools.get(6).setVisibility(View.VISIBLE);
		// Slot 7 is made visible only by this builder. In every other ball builder it stays as the
		// layout sets it.
		bools.get(7).setVisibility(View.VISIBLE);
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(i).setText(e);
		}
		
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(4).setTextColor(-1);
			bools.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(5).setTextColor(-1);
			bools.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);bools.get(6).setTextColor(-1);
			bools.get(7).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue);bools.get(7).setTextColor(-1);
		} else {
			setTextColor(bools.get(0), RED);
			setTextColor(bools.get(1), RED);
			setTextColor(bools.get(2), RED);
			setTextColor(bools.get(3), RED);
			setTextColor(bools.get(4), RED);
			setTextColor(bools.get(5), RED);
			setTextColor(bools.get(6), RED);
			setTextColor(bools.get(7), BLUE);
		}
		
		return convertView;
	}
	
	/////////////////////////////体彩3D奖号//////////////////////////////////////////
	/**
	 * 地方3D 投注结果布局
	 * @param mContext
	 * @return
	 */
	public static View get3DView(Context mContext, AwardItem item, boolean isHistoryItem){
		// Uses a separate 3D layout but still looks up all ten ids through initBallTextView, so
		// that layout must declare every one of them.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content_3d, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		// The test number is shown in slot 9 only when testResult is non-null and non-empty.
		// Otherwise slot 9 keeps its layout state.
		if(item.testResult != null && item.testResult.length() >0){
			bools.get(9).setVisibility(View.VISIBLE);
			bools.get(9).setText("试机号：" + deleteDot(item.testResult));
		}
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(i).setText(e);
		}
		
		if(isHistoryItem){
			// 0xFF996629 is an ARGB colour literal. It is applied to slot 9 in both branches, even
			// when the test number stayed hidden.
			bools.get(9).setTextColor(0xFF996629);
			// INVISIBLE hides description_1 but keeps its space in the layout, unlike GONE.
			bools.get(8).setVisibility(View.INVISIBLE);
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
		} else {
			bools.get(9).setTextColor(0xFF996629);
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}
	
	/**
	 * Splits on literal commas and joins the parts with single spaces, keeping a trailing space.
	 * For example, "1,2,3" becomes "1 2 3 ". String.split drops trailing empty parts, so "1,2,"
	 * becomes "1 2 ". An empty input yields a single " ".
	 */
	private static String deleteDot(String s){
		String[] arr = s.split("\\,");
		String result = "";
		for(int i=0; i<arr.length; i++){
			result += arr[i] + " ";
		}
		
		return result;
	}
	
	/////////////////////////////排列3奖号//////////////////////////////////////////
	/**
	 * 排列3 奖号
	 * @param mContext
	 * @return
	 */
	public static View getPaiLie3View(Context mContext, AwardItem item, boolean isHistoryItem){
		// Writes three numbers with no visibility changes, so it relies on slots 0-2 being visible
		// in the layout.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(i).setText(e);
		}
		
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}
	
	/////////////////////////////排列5奖号//////////////////////////////////////////
	/**
	 * 排列5 奖号
	 * @param mContext
	 * @return
	 */
	public static View getPaiLie5View(Context mContext, AwardItem item, boolean isHistoryItem){
		// Same as the three-number view, but also turns on slots 3 and 4 for five numbers.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> bools = initBallTextView(convertView);
		
		bools.get(3).setVisibility(View.VISIBLE);
		bools.get(4).setVisibility(View.VISIBLE);
		
		for(int i=0;i<item.rsultArr.size();i++){
			String e = item.rsultArr.get(i);
			if(isHistoryItem == false) e += SPILT_STR;
			
			bools.get(i).setText(e);
		}
		
		if(isHistoryItem){
			bools.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(0).setTextColor(-1);
			bools.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(1).setTextColor(-1);
			bools.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(2).setTextColor(-1);
			bools.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(3).setTextColor(-1);
			bools.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red); bools.get(4).setTextColor(-1);
		} else {
			bools.get(0).setTextColor(Color.parseColor(RED));
			bools.get(1).setTextColor(Color.parseColor(RED));
			bools.get(2).setTextColor(Color.parseColor(RED));
			bools.get(3).setTextColor(Color.parseColor(RED));
			bools.get(4).setTextColor(Color.parseColor(RED));
		}
		
		return convertView;
	}

	
	/////////////////////////////足球奖号//////////////////////////////////////////
	/**
	 * 足球奖期 
	 * @param mContext
	 * @return
	 */
	public static View getFootBallAwardView(Context mContext, AwardItem item){
		
		// Fills the team names and a "home:guest" score. For example, homeScore 2 and guestScore 1
		// show "2:1". Team names are white here, and the score keeps its layout colour. The jczq
		// and zqdc variants reuse this view and add only a background.
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.award_sport_content, null);
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.award_sport_content_layout);
		TextView team_1 = (TextView)convertView.findViewById(R.id.team_1);
		team_1.setText(item.homeTeamName); team_1.setTextColor(Color.WHITE);
		TextView score = (TextView)convertView.findViewById(R.id.score);
		score.setText(item.homeScore + ":" + item.guestScore);
		TextView team_2 = (TextView)convertView.findViewById(R.id.team_2);
		team_2.setText(item.guestTeamName); team_2.setTextColor(Color.WHITE);
		
		return convertView;
	}
	
	/**
	 * Sets the background on the returned root view, not on the inner LinearLayout.
	 */
	private static View getJczqBallAwardView(Context mContext, AwardItem item){
		View convertView = getFootBallAwardView(mContext, item);
		convertView.setBackgroundResource(com.soldaro.pay.R.drawable.kj_hall_list_item_jczq_bg);
		
		return convertView;
	}
	
	/**
	 * Same as the jczq wrapper, with only the background drawable changed.
	 */
	private static View getZqdcBallAwardView(Context mContext, AwardItem item){
		View convertView = getFootBallAwardView(mContext, item);
		convertView.setBackgroundResource(com.soldaro.pay.R.drawable.kj_hall_list_zqdc_item_bg);
		
		return convertView;
	}
	
	/**
	 * 篮球奖期
	 * @param context
	 * @return
	 */
	public static View getBasketBallAwardView(Context context, AwardItem item){
		// Shares the football layout but puts its background on the inner LinearLayout and sets
		// all three texts black, score included.
		View convertView = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_sport_content, null);

		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.award_sport_content_layout);
		linearLayout.setBackgroundResource(com.soldaro.pay.R.drawable.award_lq_bg);
		
		TextView team_1 = (TextView)convertView.findViewById(R.id.team_1);
		team_1.setText(item.homeTeamName); team_1.setTextColor(Color.BLACK);
		TextView score = (TextView)convertView.findViewById(R.id.score);
		score.setText(item.homeScore + ":" + item.guestScore);
		score.setTextColor(Color.BLACK);
		TextView team_2 = (TextView)convertView.findViewById(R.id.team_2);
		team_2.setText(item.guestTeamName); team_2.setTextColor(Color.BLACK);
		return convertView;
	}
	
	//////////////////////////////////胜负彩///////////////////////////////////
	/**
	 * 胜负彩
	 * @param context
	 * @param isHistoryItem
	 * @return
	 */
	public static View getShengFuCaiView(Context context, AwardItem item, boolean isHistoryItem){
		// Each character of item.result becomes one slot's text. A null result throws
		// NullPointerException, and more than fourteen characters throws
		// IndexOutOfBoundsException.
		View convertView = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_sfzc_number_content, null);
		ArrayList<TextView> bools = initSfzcBallTextView(convertView);
		String matchResult = item.result;
		ArrayList<String> list = new ArrayList<String>();
		for(int i=0; i<matchResult.length(); i++){
			list.add("" + matchResult.charAt(i));
		}
		for(int k=0; k<list.size(); k++){
			String e = list.get(k);
			
			bools.get(k).setText(e);
		}
		
		// Both branches style all fourteen slots, including those that received no character
		// because the result was shorter.
		if(isHistoryItem){
			for(int i=0;i<bools.size();i++){
				bools.get(i).setBackgroundResource(com.soldaro.pay.R.drawable.kj_sfzc_result_item_bg);
				bools.get(i).setTextColor(Color.WHITE);
			}
		} else {
			for(int i=0;i<bools.size();i++){
				bools.get(i).setTextColor(Color.parseColor(RED));
			}
		}
		
		return convertView;
	}
	
	/////////////////////////////任选9奖号//////////////////////////////////////////
	/**
	 * 任选9主页奖期布局
	 * @param context
	 * @return
	 */
	public static View getRen9View(Context context, AwardItem item, boolean isHistorItem){
		// Shows the whole result string in one TextView instead of per-ball slots.
		View convertView = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_number_content, null);
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.award_number_content_layout);
		TextView numberSuffix1 = (TextView)convertView.findViewById(R.id.number_line_1);
		
		String txt1 = item.result;
		// 每个数字后加空格, 最后一个除外
		String txt = txt1.replaceAll("\\d{1}(?!$)", "$0 ");
		// The regex appends a space after every digit that isn't at the end of the string. For
		// example, "3103" becomes "3 1 0 3". Non-digits get no space, so "31*0" becomes "3 1 *0".
		numberSuffix1.setText(txt);
		
		// History mode sets the background on the inner LinearLayout and uses -1 text. Otherwise
		// only the text colour changes.
		if(isHistorItem){
			linearLayout.setBackgroundResource(com.soldaro.pay.R.drawable.sfc_award_bg);
			numberSuffix1.setTextColor(-1);
		} else {
			numberSuffix1.setTextColor(Color.parseColor(RED));
		}
		return convertView;
	}

	/////////////////////////////快乐8奖号//////////////////////////////////////////
	/**
	 * 快乐8 投注结果布局
	 * @param mContext
	 * @return
	 */
	public static View getKuaiLe8View(Context mContext, AwardItem item, boolean isHistoryItem){
		View convertView = LayoutInflater.from(mContext).inflate(com.soldaro.pay.R.layout.kl8_award_info, null);
		
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
		TextView numberLine1 = (TextView)convertView.findViewById(R.id.textView1);
		TextView numberLine2 = (TextView)convertView.findViewById(R.id.textView2);
		TextView textView1 = (TextView)convertView.findViewById(R.id.textView3);
		TextView textView2 = (TextView)convertView.findViewById(R.id.textView4);
		
		// Both number lines are filled from the string literals here, and item is not read
		// anywhere in this method.
		String lineStr = "11 32 02 22 31 22 41 32 51 22";
		numberLine1.setText(lineStr);
		String lineStr2 = "11 32 01 22 43 26 49 33 52 23";
		numberLine2.setText(lineStr2);
		// The two modes swap which label is used. History mode removes textView3 and writes the
		// label into textView4; non-history mode removes textView4 and uses textView3. Because
		// GONE frees the space, only one label takes part in the layout.
		if(isHistoryItem){
			linearLayout.setBackgroundResource(com.soldaro.pay.R.drawable.kl_award_bg);
			textView1.setVisibility(View.GONE);
			textView2.setText("飞盘x2");
			textView2.setTextColor(Color.parseColor(RED));
		} else {
			setTextColor(numberLine1, RED);
			setTextColor(numberLine2, RED);
			
			textView2.setVisibility(View.GONE);
			textView1.setText("飞盘x2");
			setTextColor(textView1, RED);
		}
		
		return convertView;
	}
	
	/**
	 * Parses colorStr on every call, so an invalid string throws IllegalArgumentException here.
	 */
	private static void setTextColor(TextView rb, String colorStr){
		rb.setTextColor(Color.parseColor(colorStr));
	}
}

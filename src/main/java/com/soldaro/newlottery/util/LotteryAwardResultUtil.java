/*
 * Builds the Android view that shows one draw result. getAwardResultView maps a numeric lottery id
 * to a per-game builder. Each builder inflates a layout with no parent, finds its text slots,
 * writes values from the AwardItem and styles them. The number-ball builders share one pattern:
 * initBallTextView returns slots in a fixed index order, a loop copies rsultArr into slots from 0
 * upward, and showPrize chooses between drawable ball backgrounds with white text and bare colored
 * text padded with SPILT_STR. Sports builders show home and guest names around a score, and every
 * call inflates a fresh view that the caller must attach to a container.
 */
package com.soldaro.newlottery.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.serializable.AwardItem;

import java.util.ArrayList;

/**
 * 开奖信息辅助类
 */
public class LotteryAwardResultUtil {

	/**
	 * ARGB hex strings in #AARRGGBB form, parsed with Color.parseColor at each use. In plain mode
	 * RED colors most number slots and BLUE colors the slots that prize mode draws with ball_blue.
	 */
	private static final String RED = "#ffbb0000";
	private static final String BLUE = "#ff1853bd";
	
	/**
	 * Two spaces appended to each number in plain mode (showPrize false) so adjacent slots read as
	 * separate numbers. Only the displayed text gets this padding; rsultArr itself is left
	 * unchanged.
	 */
	private static final String SPILT_STR = "  ";
	
	/**
	 * Dispatches on lotteryId to a builder. Ids 8 and 9 share one builder, and the sports builders
	 * for 50, 12 and 13 ignore showPrize. Any id without a case reaches the BetItem predicates
	 * below, and the method returns null if neither accepts it, so callers must check for null
	 * before adding the view to a layout. Example: id 7 has no case, so its view depends only on
	 * those two predicates.
	 */
	public static View getAwardResultView(int lotteryId, Context context, AwardItem awardItem, boolean showPrize){
		switch (lotteryId) {
		case 0:
			return getShuangSeQiuView(context,awardItem,showPrize);
		case 1:
			return getDaLeTouView(context,awardItem,showPrize);
		case 2:
			return getPaiLie3View(context, awardItem,showPrize);
		case 3:
			return getPaiLie5View(context, awardItem,showPrize);
		case 4:
			return get7LeCaiView(context, awardItem,showPrize);
		case 5:
			return get7XingCaiView(context, awardItem,showPrize);
		case 6:
			return get3DView(context, awardItem,showPrize);
		case 8:
			return getXinShiShiCaiView(context,awardItem,showPrize);
		case 9:
			return getXinShiShiCaiView(context,awardItem,showPrize);
		case 10:
			return getKuaiLe8View(context,awardItem,showPrize);
		case 14:
			return getRen9View(context,awardItem,showPrize);
		case 15:
			return getShengFuCaiView(context,awardItem,showPrize);
		case 50:
			return getJczqBallAwardView(context,awardItem);
		case 12:
			return getZqdcBallAwardView(context,awardItem);
		case 13:
			return getBasketBallAwardView(context,awardItem);
		default:
			break;
		}
		
		// 高频快乐11选5
		if(BetItem.isGaoPinEl11to5(lotteryId)){
			return get11Choose5View(context, awardItem, showPrize);
		}
		if(BetItem.isGaoPinK3(lotteryId)){
			return getKuai3View(context, awardItem, showPrize);
		}
		return null;
	}
	
	/**
	 * Collects the ten shared text slots in a fixed order that every ball builder indexes into:
	 * 0–7 are award_ball_0 to award_ball_7, and 8 and 9 are description_1 and description_2.
	 * Reordering these adds breaks every viewList.get(n) in the builders. findViewById returns
	 * null for an id missing from the inflated layout, and the cast keeps that null in the list.
	 */
	public static ArrayList<TextView> initBallTextView(View  view){
		ArrayList<TextView> viewList = new ArrayList<TextView>();
		viewList.add((TextView) view.findViewById(R.id.award_ball_0));
		viewList.add((TextView) view.findViewById(R.id.award_ball_1));
		viewList.add((TextView) view.findViewById(R.id.award_ball_2));
		viewList.add((TextView) view.findViewById(R.id.award_ball_3));
		viewList.add((TextView) view.findViewById(R.id.award_ball_4));
		viewList.add((TextView) view.findViewById(R.id.award_ball_5));
		viewList.add((TextView) view.findViewById(R.id.award_ball_6));
		viewList.add((TextView) view.findViewById(R.id.award_ball_7));
		viewList.add((TextView) view.findViewById(R.id.description_1));
		viewList.add((TextView) view.findViewById(R.id.description_2));
		return viewList;
	}
	
	/**
	 * Same approach for the fourteen-slot layout, with indices 0–13 mapping to award_ball_0 to
	 * award_ball_13 and no description slots. getShengFuCaiView styles every entry, so each id
	 * must exist in the inflated layout or that loop meets a null.
	 */
	public static ArrayList<TextView> initSfzcBallTextView(View  view){
		ArrayList<TextView> viewList = new ArrayList<TextView>();
		viewList.add((TextView) view.findViewById(R.id.award_ball_0));
		viewList.add((TextView) view.findViewById(R.id.award_ball_1));
		viewList.add((TextView) view.findViewById(R.id.award_ball_2));
		viewList.add((TextView) view.findViewById(R.id.award_ball_3));
		viewList.add((TextView) view.findViewById(R.id.award_ball_4));
		viewList.add((TextView) view.findViewById(R.id.award_ball_5));
		viewList.add((TextView) view.findViewById(R.id.award_ball_6));
		viewList.add((TextView) view.findViewById(R.id.award_ball_7));
		viewList.add((TextView) view.findViewById(R.id.award_ball_8));
		viewList.add((TextView) view.findViewById(R.id.award_ball_9));
		viewList.add((TextView) view.findViewById(R.id.award_ball_10));
		viewList.add((TextView) view.findViewById(R.id.award_ball_11));
		viewList.add((TextView) view.findViewById(R.id.award_ball_12));
		viewList.add((TextView) view.findViewById(R.id.award_ball_13));
		return viewList;
	}
	
	
	/**
	 * 获取双色球开奖View
	 * @param context
	 * @param awardItem
	 * @param showPrize 是否显示开奖中二级标题
	 * @return
	 */
	public static  View getShuangSeQiuView(Context context,AwardItem awardItem,boolean showPrize){
		// Inflated with a null root, so the root's layout params from the XML are not applied
		// until the caller adds the view to a parent.
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		// Only slots 3–6 are switched on here; slots 0–2 and 7–9 keep whatever visibility the
		// layout declares, which gives seven ball slots for this game.
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		viewList.get(5).setVisibility(View.VISIBLE);
		viewList.get(6).setVisibility(View.VISIBLE);
		String result = null;
		// Copies draw numbers in order into slots starting at 0. rsultArr must hold at most eight
		// entries to stay within the ball slots: a ninth and tenth would overwrite description_1
		// and description_2, and an eleventh throws IndexOutOfBoundsException. Example with
		// showPrize false: "05" is shown as "05  ".
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		// Prize mode gives slots 0–5 ball_red and slot 6 ball_blue, all with white text. This
		// styling is applied to slots 0–6 whatever the number of entries, so an unfilled slot
		// still gets a ball background.
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
			viewList.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(5).setTextColor(Color.WHITE);
			viewList.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue);
			viewList.get(6).setTextColor(Color.WHITE);
		}else{
			// Plain mode keeps the layout background and only colors the text: indices 0–5 RED and
			// index 6 BLUE, the same split as prize mode.
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
			viewList.get(3).setTextColor(Color.parseColor(RED));
			viewList.get(4).setTextColor(Color.parseColor(RED));
			viewList.get(5).setTextColor(Color.parseColor(RED));
			viewList.get(6).setTextColor(Color.parseColor(BLUE));
		}
		return  view;
	}
	/**
	 * 获取大乐透开奖信息View
	 * @param context
	 * @param awardItem
	 * @param showPrize
	 * @return
	 */
	public static View getDaLeTouView(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		viewList.get(5).setVisibility(View.VISIBLE);
		viewList.get(6).setVisibility(View.VISIBLE);
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		
		// Same seven slots as getShuangSeQiuView, but the split is five red (0–4) and two blue
		// (5–6), in both prize and plain modes.
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
			viewList.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue);
			viewList.get(5).setTextColor(Color.WHITE);
			viewList.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue);
			viewList.get(6).setTextColor(Color.WHITE);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
			viewList.get(3).setTextColor(Color.parseColor(RED));
			viewList.get(4).setTextColor(Color.parseColor(RED));
			viewList.get(5).setTextColor(Color.parseColor(BLUE));
			viewList.get(6).setTextColor(Color.parseColor(BLUE));
		}
		return  view;
	}
	
	/**
	 * 获取11选5开奖View
	 * @param context
	 * @param awardItem
	 * @param showPrize
	 * @return
	 */
	public static View get11Choose5View(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		// Only slots 3 and 4 are switched on, so five balls (0–4) are expected. All five are red
		// in both modes, and no slot is blue.
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
			viewList.get(3).setTextColor(Color.parseColor(RED));
			viewList.get(4).setTextColor(Color.parseColor(RED));
		}
		return  view;
	}
	
	/**
	 * 获取快3开奖View
	 * @param context
	 * @param awardItem
	 * @param showPrize
	 * @return
	 */
	public static View getKuai3View(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		viewList.get(8).setText("和值：9");
		viewList.get(8).setVisibility(View.VISIBLE);
		
		// In prize mode slots 0–2 take dice image backgrounds instead of ball drawables, and their
		// text color is not changed. Plain mode only turns their text red.
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.k3_saizi_icon1);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.k3_saizi_icon2);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.k3_saizi_icon6);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
		}
		return  view;
	}

	
	public static View getXinShiShiCaiView(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		// Five number slots plus description_2 (index 9), which holds the getNumberDXDS labels for
		// the last two numbers.
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		viewList.get(9).setVisibility(View.VISIBLE);//新时时彩大小单双
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		//获取大小单双组合
		String[] dxds_result = getDXDS_Result(awardItem.rsultArr.get(
			awardItem.rsultArr.size()-2), awardItem.rsultArr.get(
			awardItem.rsultArr.size()-1));
		viewList.get(9).setText(dxds_result[0] + " " + dxds_result[1]);
		// Prize mode also gives slot 9 the dxds_bg background with white text. Plain mode leaves
		// slot 9's text color as the layout sets it.
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
			viewList.get(9).setBackgroundResource(com.soldaro.pay.R.drawable.dxds_bg);
			viewList.get(9).setTextColor(Color.WHITE);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
			viewList.get(3).setTextColor(Color.parseColor(RED));
			viewList.get(4).setTextColor(Color.parseColor(RED));
		}
		return  view;
	}
	/**
	 * 获取该大小单双组合数字
	 * @param ball1
	 * @param ball2
	 * @return
	 */
	private static String[] getDXDS_Result(String ball1,String ball2){
		String[] dxds = new String[2];
		// Integer.valueOf throws NumberFormatException for non-numeric text, including a value
		// padded with spaces, so callers must pass the raw entries. The two labels are returned in
		// argument order.
		int No1 = Integer.valueOf(ball1);
		int No2 = Integer.valueOf(ball2);
		dxds[0] = getNumberDXDS(No1);
		dxds[1] = getNumberDXDS(No2);
		return dxds;
	}
	
	/**
	 * 获取该数字的大小单双组合
	 * @param no
	 * @return
	 */
	private static String getNumberDXDS(int no){
		// Builds a two-character label. The first character comes from comparing with 5 (0–4 take
		// one branch, 5 and up the other), and the second from parity. Examples: 3 gives 小单, 5
		// gives 大单, 8 gives 大双, 0 gives 小双. For a negative odd number no%2 is -1, not 0, so it
		// still takes the 单 branch.
		String dx = "";
		String ds = "";
		
		//判断大小个位5为界 
		if(no<5){
			dx = "小";
		}else{
			dx = "大";
		}
		//判断单双 除2是否有余数为0
		if(no%2==0){
			ds = "双";
		}else{
			ds = "单";
		}
		return dx + ds;
	}
	
	/**
	 * 七星彩状态统一显示
	 * @param context
	 * @param awardItem
	 * @param showPrize
	 * @return
	 */
	public static View get7XingCaiView(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		// Same seven slots as getShuangSeQiuView, but every slot is red in both modes, with no
		// blue ball.
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		viewList.get(5).setVisibility(View.VISIBLE);
		viewList.get(6).setVisibility(View.VISIBLE);
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
			viewList.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(5).setTextColor(Color.WHITE);
			viewList.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(6).setTextColor(Color.WHITE);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
			viewList.get(3).setTextColor(Color.parseColor(RED));
			viewList.get(4).setTextColor(Color.parseColor(RED));
			viewList.get(5).setTextColor(Color.parseColor(RED));
			viewList.get(6).setTextColor(Color.parseColor(RED));
		}
		return  view;
	}
	
	public static View get7LeCaiView(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		// The only ball builder that switches on slots 3–7, so all eight ball slots are used.
		// Seven are red and the eighth (index 7) is blue, and rsultArr may fill all eight here.
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		viewList.get(5).setVisibility(View.VISIBLE);
		viewList.get(6).setVisibility(View.VISIBLE);
		viewList.get(7).setVisibility(View.VISIBLE);
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
			viewList.get(5).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(5).setTextColor(Color.WHITE);
			viewList.get(6).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(6).setTextColor(Color.WHITE);
			viewList.get(7).setBackgroundResource(com.soldaro.pay.R.drawable.ball_blue);
			viewList.get(7).setTextColor(Color.WHITE);
		}else{
			// Plain mode uses the setTextColor helper, which has the same effect as the inline
			// Color.parseColor calls in the other builders.
			setTextColor(viewList.get(0), RED);
			setTextColor(viewList.get(1), RED);
			setTextColor(viewList.get(2), RED);
			setTextColor(viewList.get(3), RED);
			setTextColor(viewList.get(4), RED);
			setTextColor(viewList.get(5), RED);
			setTextColor(viewList.get(6), RED);
			setTextColor(viewList.get(7), BLUE);
		}
		return  view;
	}
	
	public static View get3DView(Context context,AwardItem awardItem,boolean showPrize){
		// Uses its own layout, award_ball_content_3d, but the same slot ids, so initBallTextView's
		// index order still holds. No extra ball slots are switched on, and only slots 0–2 are
		// styled.
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content_3d, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		// description_2 (index 9) is shown only when testResult is non-null and non-empty, which
		// also keeps deleteDot from receiving null. Otherwise it keeps the visibility the layout
		// declares.
		if(awardItem.testResult!=null&&awardItem.testResult.length()>0){
			viewList.get(9).setVisibility(View.VISIBLE);
			viewList.get(9).setText("试机号：" + deleteDot(awardItem.testResult));	
		}
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		
		// In both modes slot 9 gets the same fixed ARGB text color. Prize mode also hides
		// description_1 with INVISIBLE, which, unlike GONE, keeps its space in the row.
		if(showPrize){
			viewList.get(9).setTextColor(0xff996629);
			viewList.get(8).setVisibility(View.INVISIBLE);
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
		}else{
			viewList.get(9).setTextColor(0xff996629);
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
		}
		
		return  view;
	}
	
	/**
	 * Turns a comma-separated string into space-separated values with a trailing space. Example:
	 * "1,2,3" splits into 1, 2, 3 and returns "1 2 3 ". String.split drops trailing empty pieces,
	 * so "1,2," gives "1 2 ", while an inner empty piece, as in "1,,2", yields "1  2 ".
	 */
	private static String deleteDot(String testResult){
		String[] temp = testResult.split("\\,");
		String str = "";
		for (int i = 0; i < temp.length; i++) {
			str += temp[i];
			str += " ";
		}
		return str;
	}
	
	/**
	 * Three red slots, 0–2, and no extra slots switched on.
	 */
	public static View getPaiLie3View(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
		}
		return  view;
	}


	/**
	 * Same as getPaiLie3View but with slots 3 and 4 switched on, giving five red slots.
	 */
	public static View getPaiLie5View(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_ball_content, null);
		ArrayList<TextView> viewList = initBallTextView(view);
		viewList.get(3).setVisibility(View.VISIBLE);
		viewList.get(4).setVisibility(View.VISIBLE);
		String result = null;
		for (int i = 0; i < awardItem.rsultArr.size(); i++) {
			result = awardItem.rsultArr.get(i);
			if(!showPrize){
				result = result + SPILT_STR;
			}
			viewList.get(i).setText(result);
		}
		
		if(showPrize){
			viewList.get(0).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(0).setTextColor(Color.WHITE);
			viewList.get(1).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(1).setTextColor(Color.WHITE);
			viewList.get(2).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(2).setTextColor(Color.WHITE);
			viewList.get(3).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(3).setTextColor(Color.WHITE);
			viewList.get(4).setBackgroundResource(com.soldaro.pay.R.drawable.ball_red);
			viewList.get(4).setTextColor(Color.WHITE);
		}else{
			viewList.get(0).setTextColor(Color.parseColor(RED));
			viewList.get(1).setTextColor(Color.parseColor(RED));
			viewList.get(2).setTextColor(Color.parseColor(RED));
			viewList.get(3).setTextColor(Color.parseColor(RED));
			viewList.get(4).setTextColor(Color.parseColor(RED));
		}
		return  view;
	}
	
	/**
	 * 获取足球view
	 * @param context
	 * @param awardItem
	 * @return
	 */
	public static View getFootBallAwardView(Context context,AwardItem awardItem){
		// Shared by getJczqBallAwardView and getZqdcBallAwardView. It fills the home name and
		// guest name in white, while the score keeps the layout's text color. The score is
		// homeScore, a colon, then guestScore; for example, 2 and 1 give "2:1".
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_sport_content, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.award_sport_content_layout);
		TextView hostName = (TextView) view.findViewById(R.id.team_1);
		hostName.setText(awardItem.homeTeamName);
		hostName.setTextColor(Color.WHITE);
		//分数
		TextView score = (TextView) view.findViewById(R.id.score);
		score.setText(awardItem.homeScore+":"+awardItem.guestScore);
		//客场名称
		TextView clientName = (TextView) view.findViewById(R.id.team_2);
		clientName.setText(awardItem.guestTeamName);
		clientName.setTextColor(Color.WHITE);
		return view;
	}
	
	/**
	 * 获取竞彩开奖View
	 * @param context
	 * @param awardItem
	 * @return
	 */
	private static View getJczqBallAwardView(Context context,AwardItem awardItem){
		// Differs from getZqdcBallAwardView only in the drawable set on the root view.
		View view = getFootBallAwardView(context, awardItem);
		view.setBackgroundResource(com.soldaro.pay.R.drawable.kj_hall_list_item_jczq_bg);
		return view;
	}
	
	private static View getZqdcBallAwardView(Context context,AwardItem awardItem){
		View view = getFootBallAwardView(context, awardItem);
		view.setBackgroundResource(com.soldaro.pay.R.drawable.kj_hall_list_zqdc_item_bg);
		return view;
	}
	
	/**
	 * 篮球开奖结果View
	 * @param context
	 * @param awardItem
	 * @return
	 */
	public static View getBasketBallAwardView(Context context,AwardItem awardItem){
		// Same layout as the football view but with black text on all three fields. The background
		// goes on the inner award_sport_content_layout, not on the root.
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_sport_content, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.award_sport_content_layout);
		TextView hostName = (TextView) view.findViewById(R.id.team_1);
		hostName.setText(awardItem.homeTeamName);
		hostName.setTextColor(Color.BLACK);
		//分数
		TextView score = (TextView) view.findViewById(R.id.score);
		score.setText(awardItem.homeScore+":"+awardItem.guestScore);
		score.setTextColor(Color.BLACK);
		//客场名称
		TextView clientName = (TextView) view.findViewById(R.id.team_2);
		clientName.setText(awardItem.guestTeamName);
		clientName.setTextColor(Color.BLACK);
		layout.setBackgroundResource(com.soldaro.pay.R.drawable.award_lq_bg);
		return view;
	}
	
	/**
	 * 获取胜负彩开奖View
	 * @param context
	 * @param awardItem
	 * @param showPrize
	 * @return
	 */
	public static View getShengFuCaiView(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_sfzc_number_content, null);
		ArrayList<TextView> viewList = initSfzcBallTextView(view);
		String result = null;
		ArrayList<String> resultList = new ArrayList<String>();
		// Splits awardItem.result into single characters, one per slot. result must be non-null
		// and at most fourteen characters long, since a fifteenth would index past the slot list.
		// Example: "3101" fills slots 0–3 with "3", "1", "0", "1", and no SPILT_STR padding is
		// added.
		for (int i = 0; i < awardItem.result.length(); i++) {
			resultList.add(awardItem.result.charAt(i)+"");
		}
		
		
		for (int i = 0; i < resultList.size(); i++) {
			result = resultList.get(i);
			viewList.get(i).setText(result);
		}
		
		// Both branches loop over all fourteen slots, not only the filled ones, so a shorter
		// result still leaves every slot with the prize background or red text.
		if(showPrize){
			for (TextView textview :viewList) {
				textview.setBackgroundResource(com.soldaro.pay.R.drawable.kj_sfzc_result_item_bg);
				textview.setTextColor(Color.WHITE);
			}
		}else{
			for (TextView textview :viewList) {
				textview.setTextColor(Color.parseColor(RED));
			}
		}
		return  view;
	}
	
	public static View getRen9View(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.award_number_content, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.award_number_content_layout);
		TextView result = (TextView) view.findViewById(R.id.number_line_1);
		// The regex matches each single digit that is not at the end of input and appends a space
		// to it. So "310" becomes "3 1 0" with no trailing space, while non-digit characters are
		// copied unchanged and get no space of their own.
		String temp = awardItem.result.replaceAll("\\d{1}(?!$)", "$0 ");
		result.setText(temp);
		// Prize mode sets the background on the inner award_number_content_layout and uses white
		// text; plain mode only turns the text red.
		if(showPrize){
			layout.setBackgroundResource(com.soldaro.pay.R.drawable.sfc_award_bg);
			result.setTextColor(Color.WHITE);
		}else{
			result.setTextColor(Color.parseColor(RED));
		}
		
		return  view;
	}
	
	public static View getKuaiLe8View(Context context,AwardItem awardItem,boolean showPrize){
		View view = LayoutInflater.from(context).inflate(com.soldaro.pay.R.layout.kl8_award_info, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout1);
		TextView result_01 = (TextView) view.findViewById(R.id.textView1);
		TextView result_02 = (TextView) view.findViewById(R.id.textView2);
		TextView remark1 = (TextView) view.findViewById(R.id.textView3);
		TextView remark2 = (TextView) view.findViewById(R.id.textView4);
		
		//第一自然奖开奖结果
		result_01.setText("11 32 02 22 31 22 41 32 51 22");
		//第二自然奖开奖结果
		result_02.setText("11 32 01 22 43 26 49 33 52 23");
		// Prize mode puts the remark in textView4 and removes textView3 with GONE. Plain mode does
		// the reverse and also turns both result lines red, so only one remark slot shows in
		// either mode.
		if(showPrize){
			layout.setBackgroundResource(com.soldaro.pay.R.drawable.kl_award_bg);
			remark1.setVisibility(View.GONE);
			remark2.setText("飞盘x2");
			remark2.setTextColor(Color.parseColor(RED));
		}else{
			setTextColor(result_01, RED);
			setTextColor(result_02, RED);
			remark2.setVisibility(View.GONE);
			remark1.setText("飞盘x2");
			setTextColor(remark1, RED);
		}
		
		
		return  view;
	}
	
	
	
	
	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse; here it only
	 * ever receives RED or BLUE.
	 */
	private static void setTextColor(TextView textview,String color){
		textview.setTextColor(Color.parseColor(color));
	}
	
	
}

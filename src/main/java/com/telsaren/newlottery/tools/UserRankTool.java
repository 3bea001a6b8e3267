/*
 * Turns a user level from 1 to 9 into rank artwork and a welcome text. getRankInfoByLvNumber fills
 * a UserRankInfo from the per-level lookups, and getRankDes joins styled text pieces into one rich
 * string. Every lookup reads a nine-entry table at index lvNumber-1.
 */
package com.telsaren.newlottery.tools;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.telsaren.newlottery.serializable.UserRankInfo;
import com.soldaro.pay.R;

public class UserRankTool {
	/**
	 * Returns null for a level of zero or below, so callers must check for null. Otherwise the
	 * level must be at most 9 to match the tables.
	 */
	public static UserRankInfo getRankInfoByLvNumber(Context context,String username ,int lvNumber){
		UserRankInfo userRankInfo = null;
		if(lvNumber>0) {
			userRankInfo = new UserRankInfo();
			userRankInfo.setLv(lvNumber);
			userRankInfo.setRankLogoId(getRankLogoId(lvNumber));
			userRankInfo.setRankNameImageId(getRankNameId(lvNumber));
			userRankInfo.setDes(getRankDes(username, lvNumber,context));
		}
		return userRankInfo;
	}
	
	/**
	 * Level 1 maps to rank_1 and level 9 to rank_9, because the table is indexed by level minus
	 * one.
	 */
	public static int getRankLogoId(int lvNumber){
		int[] logoIds = new int[]{
						    		R.drawable.rank_1,
									R.drawable.rank_2,
									R.drawable.rank_3,
									R.drawable.rank_4,
									R.drawable.rank_5,
									R.drawable.rank_6,
									R.drawable.rank_7,
									R.drawable.rank_8,
									R.drawable.rank_9
								};
		return logoIds[lvNumber-1];
	}
	
	/**
	 * Uses the same level-minus-one indexing as getRankLogoId, but returns the rank title images
	 * instead of the logos.
	 */
	public static int getRankNameId(int lvNumber){
		int[] nameIds = new int[]{
						    		R.drawable.rank_name_lv1,
									R.drawable.rank_name_lv2,
									R.drawable.rank_name_lv3,
									R.drawable.rank_name_lv4,
									R.drawable.rank_name_lv5,
									R.drawable.rank_name_lv6,
									R.drawable.rank_name_lv7,
									R.drawable.rank_name_lv8,
									R.drawable.rank_name_lv9
								};
		return nameIds[lvNumber-1];
	}
	
	public static String getRankName(int lvNumber){
		String[] names = new String[]{
										"小宝新丁","夺宝骑兵","宝坛剑客","宝坛新冠","宝坛精英",
										"彩票奇侠","宝坛宗师","宝坛圣神","宝坛至尊"
									};
		return names[lvNumber-1];
	}
	
	/**
	 * Returns the level written as a single Chinese numeral, for example "三" for level 3.
	 */
	public static String getRankLevel(int lvNumber){
		String[] levels = new String[]{
											"一","二","三","四","五","六","七","八","九"
									   };
		return levels[lvNumber-1];
	}
	
	/**
	 * Builds the description in four pieces, in display order. The username comes first in #fff100
	 * with a line break after it, then the white prefix, then the styled rank name, then the white
	 * suffix. For level 3, the name piece comes from the key "rank_name_lv3", and the prefix and
	 * suffix come from index 2 of their tables.
	 */
	public static CharSequence getRankDes(String username,int lvNumber,Context context){
		CharSequence username_cs = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#fff100", username)+"<br/>");
		CharSequence des1 = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffffff", getDesPart1(lvNumber)));
		// The rank name is looked up by a resource-style key built from the level, rather than
		// from the getRankName table.
		CharSequence rankName = (Spanned) CPBCharSequenceTool.getCharSequence("rank_name_lv"+lvNumber,context);
		CharSequence des2 = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffffff", getDesPart2(lvNumber)));
		
		SpannableStringBuilder cs = new SpannableStringBuilder();
		cs.append(username_cs);
		cs.append(des1);
		cs.append(rankName);
		cs.append(des2);
		return cs;
	}
	
	/**
	 * Each prefix ends with an opening quote, and the matching suffix in getDesPart2 opens with
	 * the closing quote, so the rank name appears quoted between them.
	 */
	public static String getDesPart1(int lvNumber){
		String[] part1s = new String[]{
											 "欢迎您,彩店多的  \"",
											 "恭喜升级为  \"",
											 "恭喜升级为  \"",
											 "恭喜荣升为  \"",
											 "恭喜荣升为  \"",
											 "恭喜您，荣升为  \"",
											 "恭喜您，荣升为  \"",
											 "恭喜您升级为  \"",
											 "传说中的  \""
								  };
		return part1s[lvNumber-1];
	}
	
	public static String getDesPart2(int lvNumber){
		String[] part2s = new String[]{
											"\" ,您已开启了彩店多的神奇之旅!祝你好运哦!",
											"\" ,您在彩店多小有斩获,好运初现!继续加油成为  \"宝坛剑客\" ！",
											"\" ,财神附体哦！您已经小有名气啦,再接再厉成为 \"宝坛新冠\" 吧！",
											"\" ,在彩店多的江湖您已颇具盛名，尽快加入 \"宝坛精英\" 的行列吧！",
											"\" ,已威名远播的您，距离 \"彩票奇侠\" 的称号已不再遥远！",
											"\" ,名冠天下的您已拥有众多追随者，赶快开宗立派成就一代 \"宝坛宗师\" 吧！",
											"\" 彩力登峰造极的您已入化神之境， \"宝坛圣神\" 之位非你莫属！",
											"\" ,万众崇拜的您已然封神，传说中独一无二的 \"宝坛至尊\" 等您登顶！",
											"\" ,闪现江湖，至尊大彩神您将带领彩店多群雄逐鹿江湖！"
									   };
		return part2s[lvNumber-1];
	}
}

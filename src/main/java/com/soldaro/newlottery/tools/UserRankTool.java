/*
 * Turns a user's rank level into what the UI shows for it: a rank logo, a rank-name image, Chinese
 * name and numeral texts, and a styled greeting. getRankInfoByLvNumber is the entry point. It
 * gathers the logo and name-image drawable ids, plus the description built by getRankDes, into a
 * UserRankInfo. Every per-level lookup is a nine-entry array indexed by lv - 1, so all of them
 * expect lv from 1 to 9.
 */
package com.soldaro.newlottery.tools;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.soldaro.newlottery.serializable.UserRankInfo;
import com.soldaro.pay.R;

public class UserRankTool {
    /**
     * Returns null and builds nothing when lv is zero or below. A positive lv must be at most 9,
     * because each lookup below indexes a nine-entry array.
     */
    public static UserRankInfo getRankInfoByLvNumber(Context context, String userName, int lv ){
        UserRankInfo userRankInfo = null;
        if( lv > 0 ){
            userRankInfo = new UserRankInfo();
            userRankInfo.setLv(lv);
            userRankInfo.setRankLogoId(getRankLogoId(lv));
            userRankInfo.setRankNameImageId(getRankNameId(lv));
            userRankInfo.setDes(getRankDes(userName, lv, context));
        }
        return userRankInfo;
    }
    
    public static int getRankLogoId( int lv ){
        int[] rank_logo_drId = new int[]{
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
        // Level 1 maps to index 0, so lv 3 returns the third logo, rank_3.
        return rank_logo_drId[lv - 1];
    }
    
    public static int getRankNameId( int lv ){
        int[] rank_name_drId = new int[]{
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
        return rank_name_drId[lv-1];
    }
    
    public static String getRankName( int lv ){
        String[] rankName = new String[]{
                "小宝新丁",
                "夺宝骑兵",
                "宝坛剑客",
                "宝坛新冠",
                "宝坛精英",
                "彩票奇侠",
                "宝坛宗师",
                "宝坛圣神",
                "宝坛至尊",
        };
        // Parallel to getRankLevel: lv 3 gives "宝坛剑客" here and "三" there.
        return rankName[ lv - 1];

    }
    
    public static String getRankLevel( int lv ){
        String[] rankName = new String[]{
                "一","二","三","四","五","六","七","八","九"
        };
        return rankName[ lv - 1];

    }
    
    /**
     * 获取等级描述
     * 
     * @param lv
     * @return
     */
    public static CharSequence getRankDes( String userName, int lv, Context context ){
        // The user name is drawn in yellow and ends with a line break, so the rank sentence starts
        // on a second line.
        Spanned nameHtml = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#fff100", userName) +"<br/>");
        Spanned part1 = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffffff", getDesPart1(lv)));
        // The rank-name image is looked up by the name "rank_name_lv" plus the level, e.g.
        // "rank_name_lv4" for lv 4, matching the names used in getRankNameId.
        Spanned levelNameImage = (Spanned) CPBCharSequenceTool.getCharSequence("rank_name_lv"+lv, context);
        Spanned part2 = Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffffff",getDesPart2(lv)));
        
        // The append order forms the sentence: name, opening text, rank image, closing text. A
        // SpannableStringBuilder keeps the colour and image spans of each part.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nameHtml);
        builder.append(part1);
        builder.append(levelNameImage);
        builder.append(part2);
        return builder;
    }
    
    public static String getDesPart1( int lv ){
        // Each entry ends with an opening quote that the matching getDesPart2 entry closes, so the
        // rank-name image appended between them appears in quotes.
        String[] str = new String[]{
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
        return str[lv-1];
    }
    
    public static String getDesPart2( int lv ){
        // From level 2 to 8, each entry names the next level's title from getRankName; e.g. lv 2
        // points to "宝坛剑客", the level 3 name.
        String[] str = new String[]{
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
        return str[lv-1];
    }
    
    
}

/*
 * Maps a lottery type code to a display name and a drawable resource id, both carried in the
 * nested Lottery holder. getLotteryByType compares the code against a fixed set of constants in
 * one if-else chain, and the two single-value getters just read a field from its result. Each
 * drawable id is looked up at call time through getDrawableId, which reads the "skin" preference,
 * so the icon follows whatever skin is stored when the call is made. An unknown or null code is
 * logged and gets a generic name with the ahel11to5 icon, so no caller ever receives null.
 */
package com.telsaren.newlottery.util;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.http.PalLog;

public class LotteryTypeConvertUtil {

    /**
     * Each value below is matched case-insensitively against the incoming type and is also the key
     * passed to the skin lookup, so editing a value changes both the match and the icon requested.
     */
    private static final String TYPE_PL5 = "pl5";
    private static final String TYPE_PL3 = "pl3";
    private static final String TYPE_SEVEN = "seven";
    private static final String TYPE_SEVENSTAR = "sevenstar";
    private static final String TYPE_WELFARE3D = "welfare3d";
    private static final String TYPE_POKER = "poker";
    private static final String TYPE_KL8 = "kl8";
    private static final String TYPE_JSK3 = "jsk3";
    private static final String TYPE_JLK3 = "jlk3";
    private static final String TYPE_DLT = "dlt";
    private static final String TYPE_SSQ = "ssq";
    private static final String TYPE_DCZC = "dczc";
    private static final String TYPE_SFZC14 = "sfzc14";
    private static final String TYPE_JCLQ_DG = "jclq_dg";
    private static final String TYPE_JCLQ = "jclq";
    private static final String TYPE_JCZQ = "jczq";
    private static final String TYPE_JC_DZZJ = "jc_dzzj";
    private static final String TYPE_JCZQ_X1 = "jczq_x1";
    private static final String TYPE_JCZQ_DG = "jczq_dg";
    private static final String TYPE_SFZC9 = "sfzc9";
    private static final String TYPE_AHEL11TO5 = "ahel11to5";
    private static final String TYPE_JXK3 = "jxk3";
    private static final String TYPE_GDEL11TO5 = "gdel11to5";
    private static final String TYPE_DCSF = "dcsf";
    private static final String TYPE_CASINO = "casino";
    private static final String TYPE_SSC = "ssc";
    private static final String TYPE_SDEL11TO5 = "sdel11to5";
    private static final String TYPE_SXSSC = "jxssc"; //这个编码是江西时时彩的, 但是命名成了陕西编号

    /**
     * 获取彩种的图片
     */
    public static int getDrawableIdByType(String type) {
        // Safe for unknown codes because getLotteryByType always returns an object and never
        // returns null.
        return getLotteryByType(type).getDrawableId();
    }

    /**
     * 获取彩种的名字
     */
    public static String getNameByType(String type) {
        return getLotteryByType(type).getName();
    }

    /**
     * 获取彩种的名字和图片
     */
    public static Lottery getLotteryByType(String type) {
        // Stays null until a branch matches, and the null check after the chain turns a miss into
        // the fallback.
        Lottery lottery = null;
        // Calling equalsIgnoreCase on the constant means a null type does not throw; it simply
        // fails every branch. Matching compares the whole string, so "JCLQ" matches jclq but not
        // jclq_dg, and the order of the branches does not change the result.
        if (TYPE_CASINO.equalsIgnoreCase(type)) {
            lottery = new Lottery("快乐数字盘", getDrawableId(TYPE_CASINO));
        } else if (TYPE_JC_DZZJ.equalsIgnoreCase(type)) {
            lottery = new Lottery("专家定制", getDrawableId(TYPE_JC_DZZJ));
        } else if (TYPE_SDEL11TO5.equalsIgnoreCase(type)) {
            lottery = new Lottery("11选5", getDrawableId(TYPE_SDEL11TO5));
        } else if (TYPE_JSK3.equalsIgnoreCase(type)) {
            lottery = new Lottery("老快三", getDrawableId(TYPE_JSK3));
        } else if (TYPE_JLK3.equalsIgnoreCase(type)) {
            lottery = new Lottery("吉林快三", getDrawableId(TYPE_JLK3));
        } else if (TYPE_JCZQ.equalsIgnoreCase(type)) {
            lottery = new Lottery("竞彩足球", getDrawableId(TYPE_JCZQ));
        }else if (TYPE_JCZQ_X1.equalsIgnoreCase(type)) {
            lottery = new Lottery("竞彩2选1", getDrawableId(TYPE_JCZQ_X1));
        }else if (TYPE_JCZQ_DG.equalsIgnoreCase(type)) {
            lottery = new Lottery("竞彩足球单关", getDrawableId(TYPE_JCZQ_DG));
        } else if (TYPE_JCLQ.equalsIgnoreCase(type)) {
            lottery = new Lottery("竞彩篮球", getDrawableId(TYPE_JCLQ));
        } else if (TYPE_JCLQ_DG.equalsIgnoreCase(type)) {
            lottery = new Lottery("竞彩篮球单关", getDrawableId(TYPE_JCLQ_DG));
        } else if (TYPE_DCZC.equalsIgnoreCase(type)) {
            lottery = new Lottery("北京单场", getDrawableId(TYPE_DCZC));
        } else if (TYPE_SSQ.equalsIgnoreCase(type)) {
            lottery = new Lottery("双色球", getDrawableId(TYPE_SSQ));
        } else if (TYPE_DLT.equalsIgnoreCase(type)) {
            lottery = new Lottery("大乐透", getDrawableId(TYPE_DLT));
        } else if (TYPE_AHEL11TO5.equalsIgnoreCase(type)) {
            lottery = new Lottery("快乐11选5", getDrawableId(TYPE_AHEL11TO5));
        } else if (TYPE_POKER.equalsIgnoreCase(type)) {
            lottery = new Lottery("快乐扑克", getDrawableId(TYPE_POKER));
        } else if (TYPE_SFZC14.equalsIgnoreCase(type)) {
            lottery = new Lottery("胜负彩", getDrawableId(TYPE_SFZC14));
        } else if (TYPE_SFZC9.equalsIgnoreCase(type)) {
            lottery = new Lottery("任选九", getDrawableId(TYPE_SFZC9));
        } else if (TYPE_WELFARE3D.equalsIgnoreCase(type)) {
            lottery = new Lottery("福彩3D", getDrawableId(TYPE_WELFARE3D));
        }else if (TYPE_SEVENSTAR.equalsIgnoreCase(type)) {
            lottery = new Lottery("七星彩", getDrawableId(TYPE_SEVENSTAR));
        }else if (TYPE_SEVEN.equalsIgnoreCase(type)) {
            lottery = new Lottery("七乐彩", getDrawableId(TYPE_SEVEN));
        }else if(TYPE_PL3.equalsIgnoreCase(type)){
            lottery = new Lottery("排列3", getDrawableId(TYPE_PL3));
        }else if(TYPE_PL5.equalsIgnoreCase(type)){
            lottery = new Lottery("排列5", getDrawableId(TYPE_PL5));
        }else if(TYPE_JXK3.equalsIgnoreCase(type)){
            lottery = new Lottery("欢乐快三", getDrawableId(TYPE_JXK3));
        }else if (TYPE_GDEL11TO5.equalsIgnoreCase(type)) {
            lottery = new Lottery("广东11选5", getDrawableId(TYPE_GDEL11TO5));
        }else if(TYPE_DCSF.equalsIgnoreCase(type)){
            lottery = new Lottery("单场胜负", getDrawableId(TYPE_DCSF));
        }else if(TYPE_SSC.equalsIgnoreCase(type)){
            lottery = new Lottery("时时彩", getDrawableId(TYPE_SSC));
        }else if(TYPE_SXSSC.equalsIgnoreCase(type)){
            lottery = new Lottery("江西时时彩", getDrawableId(TYPE_SXSSC));
        }else if(TYPE_KL8.equalsIgnoreCase(type)){
            lottery = new Lottery("快乐8", getDrawableId(TYPE_KL8));
        }
        // Reached for any code outside the list, for example "abc", an empty string or null.
        if (lottery == null) {
            PalLog.d("TAG", "Lotter type not found! Type:" + type);
            // The fallback borrows the ahel11to5 icon under a generic name, so an unrecognised
            // type still shows an image.
            lottery = new Lottery("彩票", getDrawableId(TYPE_AHEL11TO5));
        }
        return lottery;
    }

    /**
     * Reads the preference on every call without caching, so a change of skin takes effect on the
     * next lookup. The application context must be available at that point.
     */
    private static int getDrawableId(String type) {
        String skinName = PreferencesSaver.getStringAttr(LotteryApplication.getAppContext(), "skin");
        return SkinTools.getLotteryTypeDrawableId(skinName, type);
    }

    /**
     * 彩种图标和名字的bean
     *
     */
    public static class Lottery {
        private String name;
        private int drawableId;

        public Lottery(String name, int drawableId) {
            this.name = name;
            this.drawableId = drawableId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

    }

}

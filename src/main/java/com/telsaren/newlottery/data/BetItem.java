package com.telsaren.newlottery.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * The betting rules of one lottery and play way: the lottery tables (server key, name, play way
 * ids and names) and, for the number lotteries, one SubBetItem per ball panel.
 * Play way ids are the ones ALG and the helpers count bets with, e.g. 11 to 5: 8 前一直选, 9-15
 * 任选二..八, 16/17 前二直选/组选, 18/19 前三直选/组选, 20-25 胆拖任选二..七, 26/27 前二/前三组选胆拖.
 */
public class BetItem {
    /** Bet map keys of the football and basketball play types. */
    public static final String[] ARRAY_JCZQ_TYPE_NAME = {"FSPF", "SPF", "JQS", "BF", "BQQ"};
    public static final String[] ARRAY_JCLQ_TYPE_NAME = {"SF", "RFSF", "SFC", "DXF"};

    private static final int[] EL11TO5 = {7, 21, 22, 32, 33, 34, 36, 37};
    private static final int[] K3 = {16, 23, 25, 26, 27, 28, 30, 130};
    /** lottery type, server key, name */
    private static final Object[][] LOTTERIES = {
            {0, "ssq", "双色球"}, {1, "dlt", "大乐透"}, {2, "pl3", "排列三"}, {3, "pl5", "排列五"},
            {4, "seven", "七乐彩"}, {5, "sevenstar", "七星彩"}, {6, "welfare3d", "福彩3D"},
            {7, "sdel11to5", "十一运夺金"}, {8, "jxssc", "江西时时彩"}, {9, "ssc", "重庆时时彩"},
            {10, "kl8", "快乐8"}, {12, "dczc", "北京单场"}, {13, "jclq", "竞彩篮球"}, {14, "sfzc9", "任选九"},
            {15, "sfzc14", "胜负彩"}, {16, "ahk3", "安徽快3"}, {17, "tc22to5", "22选5"},
            {21, "gdel11to5", "广东11选5"}, {22, "el11to5", "11选5"}, {23, "jsk3", "江苏快3"},
            {24, "jcgj", "竞彩冠军"}, {25, "nmk3", "内蒙古快3"}, {26, "hubk3", "湖北快3"},
            {27, "hrbk3", "黑龙江快3"}, {28, "jlk3", "吉林快3"}, {29, "dcsf", "胜负过关"}, {30, "gxk3", "广西快3"},
            {31, "poker", "快乐扑克"}, {32, "cqel11to5", "重庆11选5"}, {33, "zjel11to5", "浙江11选5"},
            {34, "shel11to5", "上海11选5"}, {35, "casino", "娱乐场"}, {36, "hbel11to5", "湖北11选5"},
            {37, "ahel11to5", "安徽11选5"}, {38, "jc_dzzj", "专家定制"}, {39, "jczq_x1", "竞彩足球"},
            {50, "jczq", "竞彩足球"}, {130, "jxk3", "江西快3"}};

    private static final String[] EL11TO5_NAMES = {"前一直选", "任选二", "任选三", "任选四", "任选五", "任选六",
            "任选七", "任选八", "前二直选", "前二组选", "前三直选", "前三组选", "任选二", "任选三", "任选四", "任选五",
            "任选六", "任选七", "前二组选", "前三组选"};
    private static final String[] DIGITS5 = {"万位", "千位", "百位", "十位", "个位"};

    private final int lotteryType;
    private int playWayType;
    private SubBetItem[] subBetItem;
    private boolean[] ballColors;
    private String[] leftStrs;
    private ArrayList<String[]> yilouList;

    public BetItem(Context context, int lotteryType, int playWayType) {
        this.lotteryType = lotteryType;
        setPlayWay(playWayType);
    }

    private static boolean in(int v, int... set) {
        for (int s : set) if (s == v) return true;
        return false;
    }

    public static boolean isGaoPinEl11to5(int lotteryType) { return in(lotteryType, EL11TO5); }

    public static boolean isGaoPinK3(int lotteryType) { return in(lotteryType, K3); }

    /** Lotteries that take their periods from the high-frequency period service. */
    public static boolean isGaoPinType(int lotteryType) {
        return isGaoPinEl11to5(lotteryType) || isGaoPinK3(lotteryType) || in(lotteryType, 8, 9, 31);
    }

    public static boolean isGaoPinType(Integer lotteryType) { return lotteryType != null && isGaoPinType(lotteryType.intValue()); }

    /** High-frequency lotteries including 快乐8, which takes its periods like the daily ones. */
    public static boolean isGaoPinType2(int lotteryType) { return isGaoPinType(lotteryType) || lotteryType == 10; }

    /** The single-match play ways of 竞彩足球 (58-63) and 竞彩篮球 (19-22). */
    public static boolean isDanGuanType(int playWayType) {
        return (playWayType >= 58 && playWayType <= 63) || (playWayType >= 19 && playWayType <= 22);
    }

    /** Lotteries whose balls run past 9 and are shown with two digits (01, 02 ...). */
    public static boolean getNeedAddZeroByType(int lotteryType) {
        return in(lotteryType, 0, 1, 4, 10) || isGaoPinEl11to5(lotteryType);
    }

    private static Object[] lottery(int lotteryType) {
        for (Object[] l : LOTTERIES) if ((Integer) l[0] == lotteryType) return l;
        return new Object[]{lotteryType, "", ""};
    }

    /** The lottery's server key, e.g. 7 gives "sdel11to5". */
    public static String getTypeNameByType(int lotteryType) { return (String) lottery(lotteryType)[1]; }

    public static String getLotteryNameByType(int lotteryType) { return (String) lottery(lotteryType)[2]; }

    private static int[] range(int from, int to) {
        int[] r = new int[to - from + 1];
        for (int i = 0; i < r.length; i++) r[i] = from + i;
        return r;
    }

    public static int[] getPlayWayIdByType(int lotteryType) {
        if (isGaoPinEl11to5(lotteryType)) return range(8, 27);
        if (isGaoPinK3(lotteryType)) return range(17, 24);
        switch (lotteryType) {
            case 0: return new int[]{1, 2};
            case 1: return new int[]{2, 3};
            case 2: return new int[]{3, 4, 5};
            case 3: return new int[]{4};
            case 4: return new int[]{5, 6};
            case 6: return new int[]{7, 8, 9};
            case 8: case 9: return range(10, 16);
            case 10: return range(11, 20);
            case 12: return range(13, 17);
            case 13: return new int[]{18, 14, 15, 16, 17, 19, 20, 21, 22};
            case 31: return range(32, 43);
            case 39: return new int[]{40};
            case 50: return range(51, 63);
            default: return new int[]{1};
        }
    }

    /** The play way names the saved numbers carry in brackets, e.g. "[直选]". */
    public static String[] getPlayWayNameByType2(int lotteryType) {
        if (isGaoPinEl11to5(lotteryType)) return EL11TO5_NAMES;
        if (isGaoPinK3(lotteryType)) return new String[]{"和值", "三同号", "二同号单选", "二同号复选", "三不同号", "二不同号", "三不同号胆拖", "二不同号胆拖"};
        switch (lotteryType) {
            case 0: case 1: case 4: return new String[]{"普通投注", "胆拖投注"};
            case 2: case 6: return new String[]{"直选", "组三", "组六"};
            case 3: return new String[]{"直选"};
            case 5: return new String[]{"普通投注"};
            case 8: case 9: return new String[]{"一星直选", "二星直选", "二星组选", "三星直选", "五星直选", "五星通选", "大小单双"};
            case 10: return new String[]{"选一", "选二", "选三", "选四", "选五", "选六", "选七", "选八", "选九", "选十"};
            case 12: return new String[]{"让球胜平负", "上下单双", "总进球", "半全场", "比分"};
            case 13: return new String[]{"混合过关", "胜负", "让分胜负", "胜分差", "大小分", "胜负", "让分胜负", "胜分差", "大小分"};
            case 31: return new String[]{"包选", "对子", "豹子", "同花", "顺子", "同花顺", "任选一", "任选二", "任选三", "任选四", "任选五", "任选六"};
            case 50: return new String[]{"混合过关", "胜平负", "让球胜平负", "总进球", "比分", "半全场", "混投", "混投", "胜平负", "让球胜平负", "总进球", "比分", "半全场"};
            default: return new String[]{getLotteryNameByType(lotteryType)};
        }
    }

    /** The names the play way chooser shows; 11 to 5 marks its dan-tuo half. */
    public static String[] getPlayWayNameByType(int lotteryType) {
        String[] names = getPlayWayNameByType2(lotteryType).clone();
        if (isGaoPinEl11to5(lotteryType)) for (int i = 12; i < names.length; i++) names[i] += "胆拖";
        return names;
    }

    /** Where the chooser's second group (dan-tuo, or single matches) starts; 0 for one group. */
    public static int getPlayWaySplitIndexByType(int lotteryType) {
        if (isGaoPinEl11to5(lotteryType)) return 12;
        switch (lotteryType) {
            case 13: return 5;
            case 50: return 7;
            default: return 0;
        }
    }

    /** Index of playWayType in ids; 0 when it is not there. */
    public static int getLocationByPlayType(int playWayType, int[] ids) {
        for (int i = 0; i < ids.length; i++) if (ids[i] == playWayType) return i;
        return 0;
    }

    private boolean isDanTuo() {
        return (lotteryType == 0 && playWayType == 2) || (lotteryType == 1 && playWayType == 3)
                || (lotteryType == 4 && playWayType == 6) || (isGaoPinEl11to5(lotteryType) && playWayType >= 20);
    }

    /** Switches to another play way of the same lottery and lays out its ball panels. */
    public void setPlayWay(int playWayType) {
        this.playWayType = playWayType;
        leftStrs = null;
        SubBetItem[] s;
        int p = playWayType;
        if (isGaoPinEl11to5(lotteryType)) {
            if (p == 16 || p == 18) {
                s = digits(p == 16 ? 2 : 3, 11);
                leftStrs = p == 16 ? new String[]{"第一位", "第二位"} : new String[]{"第一位", "第二位", "第三位"};
            } else if (p >= 20) {
                int need = p == 26 ? 2 : p == 27 ? 3 : p - 18;
                s = new SubBetItem[]{new SubBetItem(11, 1, need - 1), new SubBetItem(11, 1, 11)};
                leftStrs = new String[]{"胆码", "拖码"};
            } else {
                int need = p == 8 ? 1 : p == 17 ? 2 : p == 19 ? 3 : p - 7;
                s = new SubBetItem[]{new SubBetItem(11, need, 11)};
            }
        } else {
            switch (lotteryType) {
                case 0:
                    if (p == 2) {
                        s = new SubBetItem[]{new SubBetItem(33, 1, 5), new SubBetItem(33, 2, 20), new SubBetItem(16, 1, 16)};
                        leftStrs = new String[]{"胆码", "拖码", "蓝球"};
                    } else {
                        s = new SubBetItem[]{new SubBetItem(33, 6, 20), new SubBetItem(16, 1, 16)};
                    }
                    break;
                case 1:
                    if (p == 3) {
                        s = new SubBetItem[]{new SubBetItem(35, 1, 4), new SubBetItem(12, 0, 1), new SubBetItem(35, 2, 35), new SubBetItem(12, 2, 12)};
                        leftStrs = new String[]{"前区胆码", "后区胆码", "前区拖码", "后区拖码"};
                    } else {
                        s = new SubBetItem[]{new SubBetItem(35, 5, 35), new SubBetItem(12, 2, 12)};
                    }
                    break;
                case 4:
                    if (p == 6) {
                        s = new SubBetItem[]{new SubBetItem(30, 1, 6), new SubBetItem(30, 2, 30)};
                        leftStrs = new String[]{"胆码", "拖码"};
                    } else {
                        s = new SubBetItem[]{new SubBetItem(30, 7, 30)};
                    }
                    break;
                case 2:
                case 6:
                    if (p == 3 || p == 7) {
                        s = digits(3, 10);
                        leftStrs = new String[]{"百位", "十位", "个位"};
                    } else {
                        s = new SubBetItem[]{new SubBetItem(10, p == 4 || p == 8 ? 2 : 3, 10)};
                    }
                    break;
                case 3:
                    s = digits(5, 10);
                    leftStrs = DIGITS5;
                    break;
                case 5:
                    // 七星彩: six digits, then a last number from 0 to 14.
                    s = digits(7, 10);
                    s[6] = new SubBetItem(15, 1, 15);
                    leftStrs = new String[]{"第一位", "第二位", "第三位", "第四位", "第五位", "第六位", "第七位"};
                    break;
                case 8:
                case 9:
                    int n = p == 10 ? 1 : p == 11 || p == 16 ? 2 : p == 13 ? 3 : p == 12 ? 1 : 5;
                    if (p == 12) {
                        s = new SubBetItem[]{new SubBetItem(10, 2, 10)};
                    } else if (p == 16) {
                        String[] dxds = {"大", "小", "单", "双"};
                        s = new SubBetItem[]{new SubBetItem(4, 1, 4, dxds), new SubBetItem(4, 1, 4, dxds)};
                    } else {
                        s = digits(n, 10);
                    }
                    if (p != 12) leftStrs = java.util.Arrays.copyOfRange(DIGITS5, 5 - n, 5);
                    break;
                case 10:
                    s = new SubBetItem[]{new SubBetItem(80, p - 10, 80)};
                    // 选一 .. 选十 (11-20) are plain picks with their hint line; the dan-tuo ways (above 20) have none.
                    if (p <= 20) s[0].hintStr = "至少选择" + (p - 10) + "个号码";
                    break;
                default:
                    s = new SubBetItem[0];
                    break;
            }
        }
        subBetItem = s;
        ballColors = new boolean[s.length];
        for (int i = 0; i < s.length; i++) {
            // Blue balls: 双色球's last panel and 大乐透's back area.
            ballColors[i] = !((lotteryType == 0 && i == s.length - 1) || (lotteryType == 1 && i % 2 == 1));
        }
        setBetItemYilouList(yilouList);
    }

    private static SubBetItem[] digits(int panels, int balls) {
        SubBetItem[] s = new SubBetItem[panels];
        for (int i = 0; i < panels; i++) s[i] = new SubBetItem(balls, 1, balls);
        return s;
    }

    public int getPlayWayType() { return playWayType; }

    public String getPlayWayName() {
        int[] ids = getPlayWayIdByType(lotteryType);
        return getPlayWayNameByType(lotteryType)[getLocationByPlayType(playWayType, ids)];
    }

    /**
     * The play codes of the match lotteries, as getPlayWayIdByType lists their play ways (the server's playType):
     * the bet post names them, the award range (ZcHelper, MixBonusCal) counts with them; null for the other lotteries.
     */
    private static String[] getPlayWayCodeByType(int lotteryType) {
        switch (lotteryType) {
            case 12: return new String[]{"SPF", "SXDS", "ZJQS", "BQQSPF", "BF"};
            case 13: return new String[]{"HT", "SF", "RFSF", "SFC", "DXF", "SF", "RFSF", "SFC", "DXF"};
            case 29: return new String[]{"SF"};
            case 50: return new String[]{"HT", "FSPF", "SPF", "JQS", "BF", "BQQ", "HT", "HT", "FSPF", "SPF", "JQS", "BF", "BQQ"};
            default: return null;
        }
    }

    /**
     * The name the saved numbers carry in brackets, as getPlayWayNameByType2 lists it; for a match lottery the
     * play's code (getPlayWayCodeByType).
     */
    public String getPlayWayTypeName() {
        int[] ids = getPlayWayIdByType(lotteryType);
        String[] codes = getPlayWayCodeByType(lotteryType);
        return (codes != null ? codes : getPlayWayNameByType2(lotteryType))[getLocationByPlayType(playWayType, ids)];
    }

    public int getItemCount() { return subBetItem.length; }

    public SubBetItem[] getSubBetItem() { return subBetItem; }

    /** true: red balls, false: blue, one per panel. */
    public boolean[] getBallColors() { return ballColors; }

    /** Labels left of the panels, or null when the panels have none. */
    public String[] getLeftStrs() { return leftStrs; }

    /** Dan-tuo and the ordered 11 to 5 picks take a number in one panel only. */
    public boolean isCanSelSameBall() {
        return !isDanTuo() && !(isGaoPinEl11to5(lotteryType) && (playWayType == 16 || playWayType == 18));
    }

    public boolean isCanRandomSel() { return !isDanTuo(); }

    /** Omission counts per panel, shown under the balls; kept for the panels of the next setPlayWay, which the screens call after this. */
    public void setBetItemYilouList(ArrayList<String[]> list) {
        yilouList = list;
        for (int i = 0; i < subBetItem.length && list != null && i < list.size(); i++) subBetItem[i].rateStrs = list.get(i);
    }

    public static class SubBetItem {
        private final int ballCount;
        private final int atLeastSelCount;
        private final int atMostSelCount;
        private final String[] ballStrs;
        private String[] rateStrs;
        private String hintStr;

        SubBetItem(int ballCount, int atLeastSelCount, int atMostSelCount) {
            this(ballCount, atLeastSelCount, atMostSelCount, null);
        }

        /** ballStrs null: the balls are numbered (0-9 up to ten balls, else 01 on). */
        SubBetItem(int ballCount, int atLeastSelCount, int atMostSelCount, String[] ballStrs) {
            this.ballCount = ballCount;
            this.atLeastSelCount = atLeastSelCount;
            this.atMostSelCount = atMostSelCount;
            this.ballStrs = ballStrs;
        }

        public int getBallCount() { return ballCount; }

        public int getAtLeastSelCount() { return atLeastSelCount; }

        public int getAtMostSelCount() { return atMostSelCount; }

        public String[] getBallStrs() { return ballStrs; }

        public String[] getRateStrs() { return rateStrs; }

        /** A panel with a hint line shows it and the misses' label; 快乐8 shows its dan/tuo chooser where there is none. */
        public boolean getisLeftTvShow() { return hintStr != null; }

        public boolean getisShapeTvShow() { return hintStr != null; }

        public String getHintStr() { return hintStr; }
    }
}

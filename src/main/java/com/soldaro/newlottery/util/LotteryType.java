/*
 * Turns numeric and short string lottery codes into Chinese display labels and answers whether a
 * code is switched on. The static checks read four public static status strings in which the
 * character at index code minus one decides the result; while a string is null, or the index falls
 * outside it, the answer is the enabled value. isValidRecommend and isValidCollect first translate
 * their argument through fixed tables into a code for isValidCaizhongOrDalei. The instance
 * getters, reached through the shared object from getInstance, keep their last label in fields, so
 * a code they don't recognise returns whatever an earlier call left there.
 */
package com.soldaro.newlottery.util;

public class LotteryType {
    public static final int CMD_LOTTERY_TYPE = 5000;
    /**
     * Every code below is under 128, so the (byte) cast leaves it unchanged and the constants
     * compare equal to the int codes the methods take, as in lotteryType == TYPE_JINGCAI_LQ
     * matching 104.
     */
    public static final byte TYPE_11XUAN5 = (byte) 102;
    public static final byte TYPE_11XUAN5_1 = (byte) 31;
    public static final byte TYPE_11XUAN5_2 = (byte) 32;
    public static final byte TYPE_11XUAN5_3 = (byte) 33;
    public static final byte TYPE_11XUAN5_4 = (byte) 34;
    public static final byte TYPE_11XUAN5_5 = (byte) 35;
    public static final byte TYPE_11XUAN5_6 = (byte) 36;
    public static final byte TYPE_11XUAN5_7 = (byte) 37;
    public static final byte TYPE_11XUAN5_8 = (byte) 38;
    public static final byte TYPE_11XUAN5_Q2ZHI = (byte) 39;
    public static final byte TYPE_11XUAN5_Q2ZU = (byte) 41;
    public static final byte TYPE_11XUAN5_Q3ZHI = (byte) 40;
    public static final byte TYPE_11XUAN5_Q3ZU = (byte) 42;
    public static final byte TYPE_22XUAN5 = (byte) 8;
    public static final byte TYPE_3D = (byte) 2;
    public static final byte TYPE_7LECAI = (byte) 3;
    public static final byte TYPE_DALETOU = (byte) 4;
    public static final byte TYPE_DALETOU_SHENGXIAOLE = (byte) 11;
    public static final byte TYPE_DALETOU_ZHUIJIA = (byte) 10;
    public static final byte TYPE_DFC = (byte) 111;
    public static final byte TYPE_FUCAI = (byte) 108;
    public static final byte TYPE_GPC = (byte) 110;
    public static final byte TYPE_HAPPY8 = (byte) 106;
    public static final byte TYPE_HAPPY8_XUAN1 = (byte) 51;
    public static final byte TYPE_HAPPY8_XUAN10 = (byte) 60;
    public static final byte TYPE_HAPPY8_XUAN2 = (byte) 52;
    public static final byte TYPE_HAPPY8_XUAN3 = (byte) 53;
    public static final byte TYPE_HAPPY8_XUAN4 = (byte) 54;
    public static final byte TYPE_HAPPY8_XUAN5 = (byte) 55;
    public static final byte TYPE_HAPPY8_XUAN6 = (byte) 56;
    public static final byte TYPE_HAPPY8_XUAN7 = (byte) 57;
    public static final byte TYPE_HAPPY8_XUAN8 = (byte) 58;
    public static final byte TYPE_HAPPY8_XUAN9 = (byte) 59;
    public static final byte TYPE_JINGCAI = (byte) 101;
    public static final byte TYPE_JINGCAI_LQ = (byte) 104;
    public static final byte TYPE_JINGCAI_LQ_1 = (byte) 26;
    public static final byte TYPE_JINGCAI_LQ_2 = (byte) 27;
    public static final byte TYPE_JINGCAI_LQ_3 = (byte) 28;
    public static final byte TYPE_JINGCAI_LQ_4 = (byte) 29;
    public static final byte TYPE_JINGCAI_ZQ = (byte) 105;
    public static final byte TYPE_JINGCAI_ZQ_1 = (byte) 22;
    public static final byte TYPE_JINGCAI_ZQ_2 = (byte) 23;
    public static final byte TYPE_JINGCAI_ZQ_3 = (byte) 24;
    public static final byte TYPE_JINGCAI_ZQ_4 = (byte) 25;
    public static final byte TYPE_PAILIE3 = (byte) 5;
    public static final byte TYPE_PAILIE5 = (byte) 6;
    public static final byte TYPE_PK10 = (byte) 107;
    public static final byte TYPE_PK10_JINGQUEXUAN2 = (byte) 72;
    public static final byte TYPE_PK10_JINGQUEXUAN3 = (byte) 73;
    public static final byte TYPE_PK10_JINGQUEXUAN4 = (byte) 74;
    public static final byte TYPE_PK10_PUTONGXUAN1 = (byte) 61;
    public static final byte TYPE_PK10_PUTONGXUAN10 = (byte) 70;
    public static final byte TYPE_PK10_PUTONGXUAN2 = (byte) 62;
    public static final byte TYPE_PK10_PUTONGXUAN3 = (byte) 63;
    public static final byte TYPE_PK10_PUTONGXUAN4 = (byte) 64;
    public static final byte TYPE_PK10_PUTONGXUAN5 = (byte) 65;
    public static final byte TYPE_PK10_PUTONGXUAN6 = (byte) 66;
    public static final byte TYPE_PK10_PUTONGXUAN7 = (byte) 67;
    public static final byte TYPE_PK10_PUTONGXUAN8 = (byte) 68;
    public static final byte TYPE_PK10_PUTONGXUAN9 = (byte) 69;
    public static final byte TYPE_QIXINGCAI = (byte) 7;
    public static final byte TYPE_SHISHICAI = (byte) 21;
    public static final byte TYPE_SHUANGSEQIU = (byte) 1;
    public static final byte TYPE_TICAI = (byte) 109;
    public static final byte TYPE_ZC = (byte) 100;
    public static final byte TYPE_ZC_BANQUANCHANG = (byte) 15;
    public static final byte TYPE_ZC_HEMAI = (byte) 103;
    public static final byte TYPE_ZC_JINQIUCAI = (byte) 16;
    public static final byte TYPE_ZC_RENXUAN9 = (byte) 14;
    public static final byte TYPE_ZC_SHENGFUCAI = (byte) 13;
    /**
     * Set on the first getInstance call while it is null; the instance fields below live in that
     * one object, so a label stored by one caller is what the next caller starts from.
     */
    public static LotteryType instance;
    /**
     * Each of these four strings is read one character per code, at index code minus one; null
     * means no status is known, and every check then reports enabled.
     */
    public static String LotteryStatusStringCaizhong = null;
    public static String LotteryStatusStringDalei = null;
    public static String LotteryStatusStringToufa = null;
    public static String LotteryStatusStringWanfa = null;
    /**
     * These four start null, unlike the two name fields below that start empty, so a getter whose
     * first call gets an unknown code returns null.
     */
    private String lotteryAccountInfo;
    private String lotteryBinggo;
    /**
     * Overwritten only when getLotteryPlay matches a mode, so it keeps the last matched mode name
     * across calls, even across different lottery types.
     */
    private String lotteryModeName = "";
    private String lotteryTopUP;
    private String lotteryTransaction;
    private String lotteryTypeName = "";

    /**
     * Creates the shared object while the field is null and hands back the stored one after that.
     */
    public static LotteryType getInstance() {
        if (instance == null) {
            instance = new LotteryType();
        }
        return instance;
    }

    /**
     * Reads the table at type minus one, so type must lie in 1 to 21 or the array access throws
     * ArrayIndexOutOfBoundsException. Example: type 13 picks 31, and isValidCaizhong(31) reads
     * character index 30. Types 16 to 20 pick 0, which gives index -1 and so always 1; type 12
     * picks 900003, which is answered from the Dalei string.
     */
    public static byte isValidRecommend(int type) {
        return isValidCaizhongOrDalei(new int[]{1, 2, 3, 11, 12, 13, 14, 15, 16, 41, 42, 900003, 31, 33, 32, 0, 0, 0, 0, 0, 30}[type - 1]);
    }

    public static byte isValidCollect(int type) {
        // This list and the code table in the return are parallel: the index where type is found
        // here picks the entry there. Example: 61 sits at index 10, which picks 31, so the answer
        // comes from character 30 of the Caizhong string; 101 at index 13 picks 900003 and is
        // answered from the Dalei string.
        int[] lotteryTypes = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 21, TYPE_11XUAN5, 61, 51, 100, 101};
        int i = 0;
        // The bound 14 equals this list's length, so an unmatched type leaves i at 14, the one
        // extra slot the second table has.
        while (i < 14 && lotteryTypes[i] != type) {
            i++;
        }
        // an unknown type falls through to the last entry
        return isValidCaizhongOrDalei(new int[]{1, 2, 3, 11, 12, 13, 14, 15, 16, 30, 31, 33, 32, 900003, 900005}[i]);
    }

    public static byte isValidCaizhongOrDalei(int type) {
        // Values of 900000 or more are looked up in the Dalei string less 900000, so 900003 reads
        // index 2.
        return type >= 900000 ? isValidDalei(type - 900000) : isValidCaizhong(type);
    }

    /**
     * Unlike the byte checks below, only the character '1' counts as enabled here; any other
     * character at that index gives false, while a null string, a type of zero or less, or a type
     * past the string's end gives true. Example: with the string "10", type 1 is true, type 2 is
     * false and type 3 is true.
     */
    public static boolean isValid(int type) {
        if (LotteryStatusStringToufa == null) {
            return true;
        }
        int pos = type - 1;
        return pos < 0 || LotteryStatusStringToufa.length() <= pos || LotteryStatusStringToufa.charAt(pos) == '1';
    }

    /**
     * Same rule as isValid but read from the Wanfa string, so the two checks can disagree for the
     * same code.
     */
    public static boolean isValidWanfa(int type) {
        if (LotteryStatusStringWanfa == null) {
            return true;
        }
        int pos = type - 1;
        return pos < 0 || LotteryStatusStringWanfa.length() <= pos || LotteryStatusStringWanfa.charAt(pos) == '1';
    }

    /**
     * Returns 2 or 3 only when the character at type minus one is '2' or '3'; every other
     * character, a null string and any index outside the string all give 1. Example: with "132",
     * type 2 gives 3 and type 1 gives 1.
     */
    public static byte isValidCaizhong(int type) {
        if (LotteryStatusStringCaizhong == null) {
            return (byte) 1;
        }
        int pos = type - 1;
        return (pos < 0 || LotteryStatusStringCaizhong.length() <= pos) ? (byte) 1 : LotteryStatusStringCaizhong.charAt(pos) == '2' ? (byte) 2 : LotteryStatusStringCaizhong.charAt(pos) == '3' ? (byte) 3 : (byte) 1;
    }

    /**
     * Same three-way rule as isValidCaizhong, applied to the Dalei string; isValidCaizhongOrDalei
     * passes codes already reduced by 900000, so 900005 reads character index 4.
     */
    public static byte isValidDalei(int type) {
        if (LotteryStatusStringDalei == null) {
            return (byte) 1;
        }
        int pos = type - 1;
        return (pos < 0 || LotteryStatusStringDalei.length() <= pos) ? (byte) 1 : LotteryStatusStringDalei.charAt(pos) == '2' ? (byte) 2 : LotteryStatusStringDalei.charAt(pos) == '3' ? (byte) 3 : (byte) 1;
    }

    public static String getLogoTitle(int type) {
        // Single codes are tested first, then the ranges: 31 to 42 or 102 give the 11选5 title, 51
        // to 60 the 快乐8 title, 61 to 74 the PK拾 title, and anything else the empty string. Because
        // of the range test, 71, which has no constant, still gets the PK拾 title; 4 and 10 share
        // one title.
        String title = type == 1 ? "双色球" : type == 2 ? "\u30003D　" : type == 3 ? "七乐彩" : (type == 4 || type == 10) ? "大乐透" : type == 5 ? "排列3" : type == 6 ? "排列5" : type == 7 ? "七星彩" : type == 8 ? "22选5" : type == 11 ? "十二选二" : type == 100 ? "足　彩" : type == 103 ? "足彩合单" : type == 13 ? "胜负彩" : type == 14 ? "任九场" : type == 15 ? "半全场" : type == 16 ? "进球彩" : type == 21 ? "时时彩" : type == 22 ? "胜平负" : type == 23 ? "比分" : type == 24 ? "进球数" : type == 25 ? "半全场胜平负" : type == 26 ? "胜负 " : type == 27 ? "让分胜负" : type == 28 ? "胜分差 " : type == 29 ? "大小分" : type == TYPE_JINGCAI ? "竞　彩" : type == TYPE_JINGCAI_LQ ? "竞彩篮球" : type == TYPE_JINGCAI_ZQ ? "竞彩足球" : ((type < 31 || type > 42) && type != TYPE_11XUAN5) ? (type < 51 || type > 60) ? (type < 61 || type > 74) ? "" : "PK拾" : "快乐8" : "11选5";
        // trim only drops characters at or below U+0020, so it removes the trailing ASCII space in
        // the titles for 26 and 28 but keeps the ideographic spaces U+3000 around 3D and inside
        // the titles for 100 and 101.
        return title.trim();
    }

    /**
     * Accepts either a two-letter code or the numeric code as a string, so "ss" and "1" give the
     * same label; the football codes 13 to 16 have only the numeric form, and anything else
     * returns null. The argument must not be null, since equals is called on it.
     */
    public static String getStr(String lottery) {
        if (lottery.equals("ss") || lottery.equals("1")) {
            return "双色球";
        }
        if (lottery.equals("p3") || lottery.equals("5")) {
            return "排列三";
        }
        if (lottery.equals("7l") || lottery.equals("3")) {
            return "七乐彩";
        }
        if (lottery.equals("3d") || lottery.equals("2")) {
            return "3D";
        }
        if (lottery.equals("13")) {
            return "胜负彩";
        }
        if (lottery.equals("14")) {
            return "任选九";
        }
        if (lottery.equals("15")) {
            return "半全场";
        }
        if (lottery.equals("16")) {
            return "进球彩";
        }
        return null;
    }

    /**
     * Only the two-letter codes are understood; unlike getStr, numeric strings such as "1" return
     * 0, as does any unknown code. The ifs are not chained, but at most one can match because the
     * codes differ, and "3d" returns at once.
     */
    public static int LotteryTransform(String lottery) {
        int i = 0;
        if (lottery.equals("ss")) {
            i = 1;
        }
        if (lottery.equals("p3")) {
            i = 5;
        }
        if (lottery.equals("7l")) {
            i = 3;
        }
        if (lottery.equals("3d")) {
            return 2;
        }
        return i;
    }

    /**
     * True only for the numeric strings 13 to 16, the same codes getStr labels as football; a
     * two-letter code gives false.
     */
    public static boolean isFootBall(String lottery) {
        return lottery.equals("13") || lottery.equals("14") || lottery.equals("15") || lottery.equals("16");
    }

    /**
     * Codes 22 to 25 are the TYPE_JINGCAI_ZQ_1 to _4 values; for them the play name gets a fixed
     * prefix, and every other code returns playWay as passed.
     */
    public static String getPlayWay(int TIK_LOTYPE, String playWay) {
        if (TIK_LOTYPE == 22 || TIK_LOTYPE == 23 || TIK_LOTYPE == 24 || TIK_LOTYPE == 25) {
            return new StringBuffer().append("竞彩足球").append(playWay).toString();
        }
        return playWay;
    }

    /**
     * Resolves a type code and a mode code into names stored in lotteryTypeName and
     * lotteryModeName, then picks what to return from type. The same mode number means different
     * things per lottery: 3D uses 1, 12, 94 and others, while 排列三 uses 0 to 13. A type or mode no
     * branch matches leaves the field as the previous call set it, so (9, 0, 1) after (1, 0, 1)
     * returns the mode name the first call stored.
     */
    public String getLotteryPlay(int lotteryType, int lotteryMode, int type) {
        if (lotteryType == 1) {
            this.lotteryTypeName = "双色球";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 43) {
                lotteryModeName = "复式";
            }
        } else if (lotteryType == 2) {
            this.lotteryTypeName = "3D";
            if (lotteryMode == 1) {
                lotteryModeName = "直选单式";
            } else if (lotteryMode == 12) {
                lotteryModeName = "直选复式";
            } else if (lotteryMode == 94) {
                lotteryModeName = "直选胆拖";
            } else if (lotteryMode == 13) {
                lotteryModeName = "直选和值";
            } else if (lotteryMode == 3) {
                lotteryModeName = "组三单式";
            } else if (lotteryMode == 98) {
                lotteryModeName = "组三复式";
            } else if (lotteryMode == 5) {
                lotteryModeName = "组六单式";
            } else if (lotteryMode == 99) {
                lotteryModeName = "组六复式";
            } else if (lotteryMode == 14) {
                lotteryModeName = "组选和值";
            }
        } else if (lotteryType == 3) {
            this.lotteryTypeName = "七乐彩";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 44) {
                // Mode 44 sets the mode name to empty instead of leaving the previous one, so a
                // type 1 request then returns the empty string.
                lotteryModeName = "";
            }
        } else if (lotteryType == 4) {
            // This branch and those for 6, 7, 8, 10, 11 and most 11选5 types share the numbering 0,
            // 1, 2 for the three modes.
            this.lotteryTypeName = "大乐透";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 5) {
            this.lotteryTypeName = "排列三";
            if (lotteryMode == 0) {
                lotteryModeName = "直选单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "直选复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "直选和值";
            } else if (lotteryMode == 3) {
                lotteryModeName = "组选单式";
            } else if (lotteryMode == 4) {
                lotteryModeName = "组六复式";
            } else if (lotteryMode == 5) {
                lotteryModeName = "组三复式";
            } else if (lotteryMode == 6) {
                lotteryModeName = "组选和值";
            } else if (lotteryMode == 7) {
                lotteryModeName = "直选组合";
            } else if (lotteryMode == 8) {
                lotteryModeName = "直选组合胆拖";
            } else if (lotteryMode == 9) {
                lotteryModeName = "组三胆拖";
            } else if (lotteryMode == 10) {
                lotteryModeName = "组六胆拖";
            } else if (lotteryMode == 11) {
                lotteryModeName = "直选跨度";
            } else if (lotteryMode == 12) {
                lotteryModeName = "组三跨度";
            } else if (lotteryMode == 13) {
                lotteryModeName = "组六跨度";
            }
        } else if (lotteryType == 6) {
            this.lotteryTypeName = "排列五";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 7) {
            this.lotteryTypeName = "七星彩";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 8) {
            this.lotteryTypeName = "22选5";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 10) {
            this.lotteryTypeName = "大乐透追加";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 11) {
            this.lotteryTypeName = "大乐透生肖乐";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 13) {
            this.lotteryTypeName = "足彩胜负彩";
            if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 0) {
                lotteryModeName = "单式";
            }
        } else if (lotteryType == 14) {
            this.lotteryTypeName = "足彩任九场";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            }
        } else if (lotteryType == 15) {
            this.lotteryTypeName = "足彩半全场";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            }
        } else if (lotteryType == 16) {
            this.lotteryTypeName = "足彩进球彩";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            }
        } else if (lotteryType == 21) {
            this.lotteryTypeName = "时时彩";
            // Modes 11 to 15, 22 to 25 and 31 to 35 step the star count by one; 20, 40, 45 and 50
            // are single named modes, and any other mode, such as 21 or 30, leaves the earlier
            // mode name.
            if (lotteryMode == 11) {
                lotteryModeName = "一星单式";
            } else if (lotteryMode == 12) {
                lotteryModeName = "二星单式";
            } else if (lotteryMode == 13) {
                lotteryModeName = "三星单式";
            } else if (lotteryMode == 14) {
                lotteryModeName = "四星单式";
            } else if (lotteryMode == 15) {
                lotteryModeName = "五星单式";
            } else if (lotteryMode == 20) {
                lotteryModeName = "大小单双";
            } else if (lotteryMode == 22) {
                lotteryModeName = "二星复选";
            } else if (lotteryMode == 23) {
                lotteryModeName = "三星复选";
            } else if (lotteryMode == 24) {
                lotteryModeName = "四星复选";
            } else if (lotteryMode == 25) {
                lotteryModeName = "五星复选";
            } else if (lotteryMode == 45) {
                lotteryModeName = "五星通选";
            } else if (lotteryMode == 31) {
                lotteryModeName = "一星复式";
            } else if (lotteryMode == 32) {
                lotteryModeName = "二星复式";
            } else if (lotteryMode == 33) {
                lotteryModeName = "三星复式";
            } else if (lotteryMode == 34) {
                lotteryModeName = "四星复式";
            } else if (lotteryMode == 35) {
                lotteryModeName = "五星复式";
            } else if (lotteryMode == 40) {
                lotteryModeName = "二星组选";
            } else if (lotteryMode == 50) {
                lotteryModeName = "二星组选胆托";
            }
        } else if (lotteryType == TYPE_JINGCAI_LQ) {
            // The 竞彩 branches from here to the 11选5 ones set only the type name, so
            // lotteryModeName keeps whatever an earlier call stored.
            this.lotteryTypeName = "竞彩篮球";
        } else if (lotteryType == TYPE_JINGCAI_ZQ) {
            this.lotteryTypeName = "竞彩足球";
        } else if (lotteryType == TYPE_JINGCAI_ZQ_1) {
            this.lotteryTypeName = "竞彩足球胜平负";
        } else if (lotteryType == TYPE_JINGCAI_ZQ_2) {
            this.lotteryTypeName = "竞彩足球比分";
        } else if (lotteryType == TYPE_JINGCAI_ZQ_3) {
            this.lotteryTypeName = "竞彩足球总进球";
        } else if (lotteryType == TYPE_JINGCAI_ZQ_4) {
            this.lotteryTypeName = "竞彩足球半全场";
        } else if (lotteryType == TYPE_11XUAN5_1) {
            this.lotteryTypeName = "11选5任选一";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            }
        } else if (lotteryType == TYPE_11XUAN5_2) {
            this.lotteryTypeName = "11选5任选二";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_3) {
            this.lotteryTypeName = "11选5任选三";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_4) {
            this.lotteryTypeName = "11选5任选四";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_5) {
            this.lotteryTypeName = "11选5任选五";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_6) {
            this.lotteryTypeName = "11选5任选六";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_7) {
            this.lotteryTypeName = "11选5任选七";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_8) {
            this.lotteryTypeName = "11选5任选八";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_Q2ZHI) {
            // The two 直选 branches use mode 3 for their third label and have no mode 2, so mode 2
            // keeps the previous mode name.
            this.lotteryTypeName = "11选5前二直选";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 3) {
                lotteryModeName = "定位复式";
            }
        } else if (lotteryType == TYPE_11XUAN5_Q3ZHI) {
            this.lotteryTypeName = "11选5前三直选";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 3) {
                lotteryModeName = "定位复式";
            }
        } else if (lotteryType == TYPE_11XUAN5_Q2ZU) {
            this.lotteryTypeName = "11选5前二组选";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == TYPE_11XUAN5_Q3ZU) {
            this.lotteryTypeName = "11选5前三组选";
            if (lotteryMode == 0) {
                lotteryModeName = "单式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (lotteryType == 51) {
            // The 快乐8 and PK拾 branches set only the type name; their mode names come from the
            // range checks after the chain.
            this.lotteryTypeName = "快乐8选一";
        } else if (lotteryType == 52) {
            this.lotteryTypeName = "快乐8选二";
        } else if (lotteryType == 53) {
            this.lotteryTypeName = "快乐8选三";
        } else if (lotteryType == 54) {
            this.lotteryTypeName = "快乐8选四";
        } else if (lotteryType == 55) {
            this.lotteryTypeName = "快乐8选五";
        } else if (lotteryType == 56) {
            this.lotteryTypeName = "快乐8选六";
        } else if (lotteryType == 57) {
            this.lotteryTypeName = "快乐8选七";
        } else if (lotteryType == 58) {
            this.lotteryTypeName = "快乐8选八";
        } else if (lotteryType == 59) {
            this.lotteryTypeName = "快乐8选九";
        } else if (lotteryType == 60) {
            this.lotteryTypeName = "快乐8选十";
        } else if (lotteryType == 61) {
            this.lotteryTypeName = "PK拾普通选一";
        } else if (lotteryType == 62) {
            this.lotteryTypeName = "PK拾普通选二";
        } else if (lotteryType == 63) {
            this.lotteryTypeName = "PK拾普通选三";
        } else if (lotteryType == 64) {
            this.lotteryTypeName = "PK拾普通选四";
        } else if (lotteryType == 65) {
            this.lotteryTypeName = "PK拾普通选五";
        } else if (lotteryType == 66) {
            this.lotteryTypeName = "PK拾普通选六";
        } else if (lotteryType == 67) {
            this.lotteryTypeName = "PK拾普通选七";
        } else if (lotteryType == 68) {
            this.lotteryTypeName = "PK拾普通选八";
        } else if (lotteryType == 69) {
            this.lotteryTypeName = "PK拾普通选九";
        } else if (lotteryType == 70) {
            this.lotteryTypeName = "PK拾普通选十";
        } else if (lotteryType == 72) {
            this.lotteryTypeName = "PK拾精确选二";
        } else if (lotteryType == 73) {
            this.lotteryTypeName = "PK拾精确选三";
        } else if (lotteryType == 74) {
            this.lotteryTypeName = "PK拾精确选四";
        }
        // These range checks run after the chain on every call; here mode 0 maps to 复式 and 1 to
        // 单式, the reverse of most branches above. Types 31 to 42 and 102 fall outside these
        // ranges, so their mode name comes only from the chain.
        if (lotteryType >= 51 && lotteryType <= 60) {
            if (lotteryMode == 0) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "单式";
            }
        }
        if (lotteryType >= 61 && lotteryType <= 70) {
            if (lotteryMode == 0) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 1) {
                lotteryModeName = "单式";
            }
        }
        // The 精确 types 72 to 74 use mode 2, not 1, for 单式; 71 is outside all three ranges and
        // matches no branch, so it sets neither name.
        if (lotteryType >= 72 && lotteryType <= 74) {
            if (lotteryMode == 0) {
                lotteryModeName = "复式";
            } else if (lotteryMode == 2) {
                lotteryModeName = "单式";
            }
        }
        // type 1: mode name only, type 2: type and mode name, otherwise type name only
        String lotteryTypeNameModename = this.lotteryTypeName;
        if (type == 1) {
            lotteryTypeNameModename = lotteryModeName;
        } else if (type == 2) {
            lotteryTypeNameModename = StringUtil.concat(this.lotteryTypeName, lotteryModeName, "");
        }
        return lotteryTypeNameModename;
    }

    /**
     * Unmatched states, such as 5, return the label from the previous call, or null if none was
     * set yet.
     */
    public String getTransaction(int transferState) {
        if (transferState == 0) {
            this.lotteryTransaction = "处理中";
        } else if (transferState == 1) {
            this.lotteryTransaction = "成功";
        } else if (transferState == 2) {
            this.lotteryTransaction = "追号";
        } else if (transferState == 3) {
            this.lotteryTransaction = "失败";
        } else if (transferState == 4) {
            this.lotteryTransaction = "取消";
        } else if (transferState == 22) {
            this.lotteryTransaction = "预售";
        }
        return this.lotteryTransaction;
    }

    /**
     * Only 1 to 3 are mapped; any other value returns the field as it stands, null before the
     * first match.
     */
    public String getBingged(int binggo) {
        if (binggo == 1) {
            this.lotteryBinggo = "中奖";
        } else if (binggo == 2) {
            this.lotteryBinggo = "未中奖";
        } else if (binggo == 3) {
            this.lotteryBinggo = "未开奖";
        }
        return this.lotteryBinggo;
    }

    /**
     * Mapped codes are 1 to 5, 21, 61, 81 and 101 to 103; any other code returns the previously
     * stored label.
     */
    public String getAccountInfoType(int transferType) {
        if (transferType == 1) {
            this.lotteryAccountInfo = "充值";
        } else if (transferType == 2) {
            this.lotteryAccountInfo = "购买彩票";
        } else if (transferType == 3) {
            this.lotteryAccountInfo = "取现";
        } else if (transferType == 4) {
            this.lotteryAccountInfo = "转账";
        } else if (transferType == 5) {
            this.lotteryAccountInfo = "奖金派送";
        } else if (transferType == 21) {
            this.lotteryAccountInfo = "购买牛币";
        } else if (transferType == 61) {
            this.lotteryAccountInfo = "账户实时提醒通行费";
        } else if (transferType == 81) {
            this.lotteryAccountInfo = "取款手续费";
        } else if (transferType == 101) {
            this.lotteryAccountInfo = "合单分奖";
        } else if (transferType == 102) {
            this.lotteryAccountInfo = "参与合单";
        } else if (transferType == 103) {
            this.lotteryAccountInfo = "方案剩余金额返回";
        }
        return this.lotteryAccountInfo;
    }

    /**
     * Translates a position code into a lottery code string; 10 to 14 are handled by the nested
     * switch in default. Example: 15 gives "51" and 12 gives "100"; 9, 16 to 20, anything from 22
     * up, zero and negatives return null.
     */
    public static String getLotteryRecommend(int lotteryType) {
        switch (lotteryType) {
            case 1:
                return String.valueOf(1);
            case 2:
                return String.valueOf(2);
            case 3:
                return String.valueOf(3);
            case 4:
                return String.valueOf(4);
            case 5:
                return String.valueOf(5);
            case 6:
                return String.valueOf(6);
            case 7:
                return String.valueOf(7);
            case 8:
                return String.valueOf(8);
            case 15:
                return String.valueOf(51);
            case 21:
                return String.valueOf(21);
            default:
                switch (lotteryType) {
                    case 10:
                        return String.valueOf(104);
                    case 11:
                        return String.valueOf(105);
                    case 12:
                        return String.valueOf(100);
                    case 13:
                        return String.valueOf(102);
                    case 14:
                        return String.valueOf(61);
                    default:
                        return null;
                }
        }
    }

    /**
     * The numbering differs from getTransaction: here 0 gives the label getTransaction returns for
     * 1, and 3 gives the label it returns for 0. Unmatched states keep the earlier label.
     */
    public String getTopUp(int transferState) {
        if (transferState == 0) {
            this.lotteryTopUP = "成功";
        } else if (transferState == 1) {
            this.lotteryTopUP = "待处理";
        } else if (transferState == 2) {
            this.lotteryTopUP = "失败";
        } else if (transferState == 3) {
            this.lotteryTopUP = "处理中";
        }
        return this.lotteryTopUP;
    }

    /**
     * Exact, case-sensitive codes only; anything else, the empty string included, returns the
     * empty string.
     */
    public static String LotteryTypeToName(String type) {
        String lotteryType = "";
        if (type.equals("SSQ")) {
            lotteryType = "双色球";
        } else if (type.equals("JCZQ")) {
            lotteryType = "竞彩足球";
        } else if (type.equals("DCZC")) {
            lotteryType = "足球单场";
        } else if (type.equals("JCLQ")) {
            lotteryType = "竞彩篮球";
        } else if (type.equals("QLC")) {
            lotteryType = "七乐彩";
        }
        return lotteryType;
    }

    public static String LotteryPlayType(String type) {
        // BQQ and BQQSPF share one label; unknown codes give the empty string, and type must not
        // be null since equals is called on it.
        return type.equals("SPF") ? "胜平负" : type.equals("SF") ? "胜负" : type.equals("RFSF") ? "让分胜负" : type.equals("DXF") ? "大小分" : type.equals("JQS") ? "进球数" : type.equals("BF") ? "比分" : (type.equals("BQQ") || type.equals("BQQSPF")) ? "半全场" : "";
    }

    public static String LotteryMode(String Mode) {
        // Only the exact string COMPOUND gives 复式; every other value, empty or lower-case
        // included, falls to 单式.
        return Mode.equals("COMPOUND") ? "复式" : "单式";
    }

    public static boolean isGaopincai(int lotteryType) {
        // Covers 21, 102 and the ranges 31 to 42, 51 to 60 and 61 to 74, the same ranges
        // getLogoTitle maps to the 11选5, 快乐8 and PK拾 titles, so 71 counts here too.
        return lotteryType == 21 || lotteryType == TYPE_11XUAN5 || (lotteryType >= 31 && lotteryType <= 42) || ((lotteryType >= 51 && lotteryType <= 60) || (lotteryType >= 61 && lotteryType <= 74));
    }
}

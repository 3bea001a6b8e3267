/*
 * Translates numeric and short string lottery codes into Chinese display names, and reports
 * whether a lottery is switched on by reading one character of one of four static status strings.
 * The status strings are public static fields set outside this class. While a string is null,
 * every check against it reports enabled: true for the boolean checks and 1 for the byte checks.
 * isValidRecommend and isValidCollect turn a list position or a type code into a status number,
 * and isValidCaizhongOrDalei sends that number to the Caizhong or the Dalei string. The instance
 * methods keep their last answer in fields of the shared instance, so a code they do not recognise
 * returns whatever an earlier call left there.
 */
package com.telsaren.newlottery.util;

public class LotteryType {
    /**
     * Every type constant is a distinct byte compile-time constant, so all of them can be case
     * labels in the single switch of getLogoTitle. Their numeric ranges matter as well, because
     * getLotteryPlay and isGaopincai test subtypes by range: 31 to 42 for the 11选5 subtypes, 51 to
     * 60 for 快乐8 and 61 to 74 for PK拾.
     */
    public static final byte TYPE_SHUANGSEQIU = 1;
    public static final byte TYPE_3D = 2;
    public static final byte TYPE_7LECAI = 3;
    public static final byte TYPE_DALETOU = 4;
    public static final byte TYPE_PAILIE3 = 5;
    public static final byte TYPE_PAILIE5 = 6;
    public static final byte TYPE_QIXINGCAI = 7;
    public static final byte TYPE_22XUAN5 = 8;
    public static final byte TYPE_DALETOU_ZHUIJIA = 10;
    public static final byte TYPE_DALETOU_SHENGXIAOLE = 11;
    public static final byte TYPE_ZC_SHENGFUCAI = 13;
    public static final byte TYPE_ZC_RENXUAN9 = 14;
    public static final byte TYPE_ZC_BANQUANCHANG = 15;
    public static final byte TYPE_ZC_JINQIUCAI = 16;
    public static final byte TYPE_SHISHICAI = 21;
    public static final byte TYPE_JINGCAI = 101;
    public static final byte TYPE_ZC = 100;
    public static final byte TYPE_ZC_HEMAI = 103;
    public static final byte TYPE_JINGCAI_LQ = 104;
    public static final byte TYPE_JINGCAI_ZQ = 105;
    public static final byte TYPE_HAPPY8 = 106;
    public static final byte TYPE_PK10 = 107;
    public static final byte TYPE_FUCAI = 108;
    public static final byte TYPE_TICAI = 109;
    public static final byte TYPE_GPC = 110;
    public static final byte TYPE_DFC = 111;
    public static final byte TYPE_11XUAN5 = 102;
    public static final byte TYPE_JINGCAI_LQ_1 = 26;
    public static final byte TYPE_JINGCAI_LQ_2 = 27;
    public static final byte TYPE_JINGCAI_LQ_3 = 28;
    public static final byte TYPE_JINGCAI_LQ_4 = 29;
    public static final byte TYPE_11XUAN5_1 = 31;
    public static final byte TYPE_11XUAN5_2 = 32;
    public static final byte TYPE_11XUAN5_3 = 33;
    public static final byte TYPE_11XUAN5_4 = 34;
    public static final byte TYPE_11XUAN5_5 = 35;
    public static final byte TYPE_11XUAN5_6 = 36;
    public static final byte TYPE_11XUAN5_7 = 37;
    public static final byte TYPE_11XUAN5_8 = 38;
    /**
     * The four 前二/前三 codes are not in name order (Q3ZHI is 40, between Q2ZHI 39 and Q2ZU 41), but
     * together they fill 39 to 42, so the range check 31..42 in isGaopincai still covers every
     * 11选5 subtype.
     */
    public static final byte TYPE_11XUAN5_Q2ZHI = 39;//前二直选
    public static final byte TYPE_11XUAN5_Q2ZU = 41;//前二组选
    public static final byte TYPE_11XUAN5_Q3ZHI = 40;//前三直选
    public static final byte TYPE_11XUAN5_Q3ZU = 42;//前三组选
    public static final byte TYPE_JINGCAI_ZQ_1 = 22;
    public static final byte TYPE_JINGCAI_ZQ_2 = 23;
    public static final byte TYPE_JINGCAI_ZQ_3 = 24;
    public static final byte TYPE_JINGCAI_ZQ_4 = 25;
    public static final byte TYPE_HAPPY8_XUAN1 = 51;
    public static final byte TYPE_HAPPY8_XUAN2 = 52;
    public static final byte TYPE_HAPPY8_XUAN3 = 53;
    public static final byte TYPE_HAPPY8_XUAN4 = 54;
    public static final byte TYPE_HAPPY8_XUAN5 = 55;
    public static final byte TYPE_HAPPY8_XUAN6 = 56;
    public static final byte TYPE_HAPPY8_XUAN7 = 57;
    public static final byte TYPE_HAPPY8_XUAN8 = 58;	
    public static final byte TYPE_HAPPY8_XUAN9 = 59;
    public static final byte TYPE_HAPPY8_XUAN10 = 60;
	/**
	 * The ordinary picks take 61 to 70 and the exact picks take 72 to 74; 71 has no named constant
	 * but is still listed as a PK拾 case in getLogoTitle.
	 */
	public static final byte TYPE_PK10_PUTONGXUAN1 =61;        // PK拾普通选一
	public static final byte TYPE_PK10_PUTONGXUAN2 = 62;
	public static final byte TYPE_PK10_PUTONGXUAN3 = 63;
	public static final byte TYPE_PK10_PUTONGXUAN4 = 64;
	public static final byte TYPE_PK10_PUTONGXUAN5 = 65;
	public static final byte TYPE_PK10_PUTONGXUAN6 = 66;
	public static final byte TYPE_PK10_PUTONGXUAN7 = 67;
	public static final byte TYPE_PK10_PUTONGXUAN8 = 68;
	public static final byte TYPE_PK10_PUTONGXUAN9 = 69;
	public static final byte TYPE_PK10_PUTONGXUAN10 = 70;
	public static final byte TYPE_PK10_JINGQUEXUAN2 = 72;
	public static final byte TYPE_PK10_JINGQUEXUAN3 = 73;
	public static final byte TYPE_PK10_JINGQUEXUAN4 = 74;
    public static final int CMD_LOTTERY_TYPE = 5000;

    /**
     * For each string, the character at index code - 1 holds the status of that code. Toufa and
     * Wanfa count only '1' as enabled. Caizhong and Dalei report '2' and '3' as themselves and
     * anything else as 1.
     */
    public static String LotteryStatusStringToufa = null;
    public static String LotteryStatusStringWanfa = null;
    public static String LotteryStatusStringCaizhong = null;
    public static String LotteryStatusStringDalei = null;


    /**
     * Created on the first getInstance call; because it is public and not final, callers can also
     * replace it directly.
     */
    public static LotteryType instance = null;
    /**
     * Both names start empty and keep their last value between getLotteryPlay calls, because a
     * call assigns them only when a code matches. For example, after getLotteryPlay(1, 43, 2) the
     * mode is 复式, and a later getLotteryPlay(1, 7, 1) returns 复式 again because mode 7 matches
     * nothing for 双色球.
     */
    private String lotteryTypeName = "";
    private String lotteryModeName = "";
    /**
     * These four start as null, so getTransaction, getBingged, getAccountInfoType and getTopUp
     * return null when their code matches nothing and no earlier call has matched.
     */
    private String lotteryTransaction;
    private String lotteryBinggo;
    private String lotteryAccountInfo;
    private String lotteryTopUP;

    /**
     * Builds the instance only when none exists yet; every later call returns that same object,
     * together with the result fields it holds.
     */
    public static LotteryType getInstance() {
        if (instance == null) {
            instance = new LotteryType();
        }
        return instance;
    }

    public static byte isValidRecommend(int name) {
        // name is 1-based and must be 1..21; name - 1 outside this array throws
        // ArrayIndexOutOfBoundsException. The zero entries reach isValidCaizhong(0), which returns
        // 1 through its code - 1 < 0 check. 900003 is at least 900000, so it is looked up in the
        // Dalei string.
        int[] recommendTypeArr = {1, 2, 3, 11, 12, 13, 14, 15, 16, 41, 42, 900003, 31, 33, 32,
				0,0,0,0,0,30};
        // Worked example: name 4 gives index 3, which holds 11, so isValidCaizhong(11) reads
        // charAt(10) of the Caizhong string; name 12 gives index 11, which holds 900003, so the
        // Dalei string is read instead.
        return isValidCaizhongOrDalei(recommendTypeArr[name - 1]);
    }

    // 把彩种映射到状态串中的位置；找不到时取最后一项
    public static byte isValidCollect(int type) {
        // The list holds 14 type codes and realNumberArr holds 15 numbers. Each matched index
        // picks the status number at the same index, and the extra last number covers types not in
        // the list.
        byte[] collectTypeArr = {TYPE_SHUANGSEQIU, TYPE_3D, TYPE_7LECAI,
        		TYPE_DALETOU, TYPE_PAILIE3, TYPE_PAILIE5, TYPE_QIXINGCAI, TYPE_22XUAN5, TYPE_SHISHICAI, TYPE_11XUAN5,TYPE_PK10_PUTONGXUAN1,TYPE_HAPPY8_XUAN1, TYPE_ZC,TYPE_JINGCAI};
        int position;

        int len = collectTypeArr.length;
        // The loop stops at the first match, so position is that index; when nothing matches it
        // ends equal to len (14), which is the last valid index of realNumberArr.
        for (position = 0; position < len; position++) {
            if (collectTypeArr[position] == type) {
                break;
            }
        }
        final int[] realNumberArr = {1, 2, 3, 11, 12, 13, 14, 15, 16, 30, 31, 33, 32, 900003, 900005};
        // Worked example: TYPE_11XUAN5 (102) is at index 9, giving 30, so isValidCaizhong reads
        // charAt(29). TYPE_JINGCAI_ZQ (105) is not in the list, so position is 14, giving 900005,
        // and isValidDalei(5) reads charAt(4) of the Dalei string.
        return isValidCaizhongOrDalei(realNumberArr[position]);
    }

    public static byte isValidCaizhongOrDalei(int lotteryType) {
        // Numbers from 900000 up read the Dalei string and smaller ones read the Caizhong string.
        // The Dalei lookup gets the number less 900000, so 900003 reads character 2 of the Dalei
        // string.
        if (lotteryType >= 900000) {
            return isValidDalei(lotteryType - 900000);
        } else {
            return isValidCaizhong(lotteryType);
        }
    }

    /**
     * Returns false only when the Toufa string is set, code is at least 1, code - 1 is inside the
     * string and that character is not '1'. Worked example with "101": code 2 reads '0' and gives
     * false, code 3 reads '1' and gives true, and code 5 is past the end and gives true.
     */
    public static boolean isValid(int code) {
        if (LotteryStatusStringToufa == null) {
            return true;
        }
        // A code of zero or below counts as enabled rather than reading a negative index, which
        // would throw.
        if (code - 1 < 0) {
            return true;
        }
        // A code past the end of the string counts as enabled, so a status string shorter than the
        // code list turns nothing off.
        if (LotteryStatusStringToufa.length() <= (code - 1)) {
            return true;
        }
        if (LotteryStatusStringToufa.charAt(code - 1) == '1') {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isValid, applied to the Wanfa string: only a character other than '1', at an
     * index that exists, gives false.
     */
    public static boolean isValidWanfa(int code) {
        if (LotteryStatusStringWanfa == null) {
            return true;
        }
        if (code - 1 < 0) {
            return true;
        }
        if (LotteryStatusStringWanfa.length() <= (code - 1)) {
            return true;
        }
        if (LotteryStatusStringWanfa.charAt(code - 1) == '1') {
            return true;
        }
        return false;
    }

    /**
     * 返回状态串中第 code 位的状态 (1、2 或 3)，默认为 1
     */
    public static byte isValidCaizhong(int code) {
        {
            // Null string, code below 1 and code past the end all give 1. Inside the string, '2'
            // and '3' are returned as 2 and 3, and every other character, including '0', also
            // gives 1. Worked example with "123": code 2 gives 2, code 3 gives 3, code 1 gives 1
            // and code 4 gives 1. The extra braces only wrap the checks and change nothing.
            if (LotteryStatusStringCaizhong == null) {
                return 1;
            }
            if (code - 1 < 0) {
                return 1;
            }
            if (LotteryStatusStringCaizhong.length() <= (code - 1)) {
                return 1;
            }
            if (LotteryStatusStringCaizhong.charAt(code - 1) == '2') {
                return 2;
            }
            if (LotteryStatusStringCaizhong.charAt(code - 1) == '3') {
                return 3;
            }
        }
        return 1;
    }

    /**
     * 返回状态串中第 code 位的状态 (1、2 或 3)，默认为 1
     */
    public static byte isValidDalei(int code) {
        {
            // Same rule as isValidCaizhong but on the Dalei string. Through isValidCaizhongOrDalei
            // it receives numbers already reduced by 900000, so 900005 arrives as 5 and reads
            // charAt(4).
            if (LotteryStatusStringDalei == null) {
                return 1;
            }
            if (code - 1 < 0) {
                return 1;
            }
            if (LotteryStatusStringDalei.length() <= (code - 1)) {
                return 1;
            }
            if (LotteryStatusStringDalei.charAt(code - 1) == '2') {
                return 2;
            }
            if (LotteryStatusStringDalei.charAt(code - 1) == '3') {
                return 3;
            }
        }
        return 1;
    }
    /**
     * A type with no case keeps the empty start value and returns "". The int argument is compared
     * against the byte constants, which are widened to int.
     */
    public static String getLogoTitle(int type) {
        String logoName = "";

        switch (type) {
            case TYPE_SHUANGSEQIU:// 双色球
                logoName = "双色球" ;
                break;
            case TYPE_3D:// 3D
                logoName = "　3D　";
                break;
            case TYPE_7LECAI:// 七乐彩
                logoName = "七乐彩";
                break;
            case TYPE_DALETOU:// 大乐透/大乐透追加
            // The 追加 type (10) falls through to share the 大乐透 logo with type 4.
            case TYPE_DALETOU_ZHUIJIA :
                logoName = "大乐透";
                break;
            case TYPE_PAILIE3:// 排列3
                logoName = "排列3" ;
                break;
            case TYPE_PAILIE5:// 排列5
                logoName = "排列5";
                break;
            case TYPE_QIXINGCAI:// 七星彩
                logoName = "七星彩";
                break;
            case TYPE_22XUAN5:/* 22选5 */
                logoName = "22选5";
                break;
            case TYPE_DALETOU_SHENGXIAOLE:
                logoName = "十二选二";
                break;
            case TYPE_ZC: // 足彩
                logoName = "足　彩";
                break;
            case TYPE_ZC_HEMAI: // 足彩合买
                logoName = "足彩合单";
                break;
            case TYPE_ZC_SHENGFUCAI: // 胜负彩
                logoName = "胜负彩";
                break;
            case TYPE_ZC_RENXUAN9: // 任选九场
                logoName = "任九场";
                break;
            case TYPE_ZC_BANQUANCHANG:// 半全场
                logoName = "半全场";
                break;
            case TYPE_ZC_JINQIUCAI: // 进球彩
                logoName = "进球彩";
                break;
            case TYPE_SHISHICAI: // 时时彩
                logoName = "时时彩";
                break;
            // Types 22 to 25 get only the play name, without a 竞彩足球 prefix; getPlayWay adds that
            // prefix for the same four codes.
            case TYPE_JINGCAI_ZQ_1:
                logoName = "胜平负";
                break;
            case TYPE_JINGCAI_ZQ_2:
                logoName = "比分";
                break;
            case TYPE_JINGCAI_ZQ_3:
                logoName = "进球数";
                break;
            case TYPE_JINGCAI_ZQ_4:
                logoName = "半全场胜平负";
                break;
            case TYPE_JINGCAI_LQ_1: // 竞彩篮球
                logoName = "胜负 ";
                break;
            case TYPE_JINGCAI_LQ_2:// 让分
                logoName = "让分胜负";
                break;
            case TYPE_JINGCAI_LQ_3: // 胜分差
                logoName = "胜分差 ";
                break;
            case TYPE_JINGCAI_LQ_4: // 大小分
                logoName = "大小分";
                break;
            case TYPE_JINGCAI:
                logoName = "竞　彩";
                break;
            case TYPE_JINGCAI_LQ:
                logoName = "竞彩篮球";
                break;
            case TYPE_JINGCAI_ZQ:
                logoName = "竞彩足球";
                break;
            // All twelve 11选5 subtypes and the 11选5 group code itself share one logo.
            case TYPE_11XUAN5_1:
            case TYPE_11XUAN5_2:
            case TYPE_11XUAN5_3:
            case TYPE_11XUAN5_4:
            case TYPE_11XUAN5_5:
            case TYPE_11XUAN5_6:
            case TYPE_11XUAN5_7:
            case TYPE_11XUAN5_8:
            case TYPE_11XUAN5_Q2ZHI:
            case TYPE_11XUAN5_Q3ZHI:
            case TYPE_11XUAN5_Q2ZU:
            case TYPE_11XUAN5_Q3ZU:
            case TYPE_11XUAN5:
                logoName = "11选5";
                break;
            case TYPE_HAPPY8_XUAN1:
            case TYPE_HAPPY8_XUAN2:
            case TYPE_HAPPY8_XUAN3:
            case TYPE_HAPPY8_XUAN4:
            case TYPE_HAPPY8_XUAN5:
            case TYPE_HAPPY8_XUAN6:
            case TYPE_HAPPY8_XUAN7:
            case TYPE_HAPPY8_XUAN8:
            case TYPE_HAPPY8_XUAN9:
            case TYPE_HAPPY8_XUAN10:
                logoName = "快乐8";
                break;   
            case TYPE_PK10_PUTONGXUAN1:
            case TYPE_PK10_PUTONGXUAN2:
            case TYPE_PK10_PUTONGXUAN3:
            case TYPE_PK10_PUTONGXUAN4:
            case TYPE_PK10_PUTONGXUAN5:
            case TYPE_PK10_PUTONGXUAN6:
            case TYPE_PK10_PUTONGXUAN7:
            case TYPE_PK10_PUTONGXUAN8:
            case TYPE_PK10_PUTONGXUAN9:
            case TYPE_PK10_PUTONGXUAN10:
            // The bare 71 sits between TYPE_PK10_PUTONGXUAN10 (70) and TYPE_PK10_JINGQUEXUAN2
            // (72), so every code from 61 to 74 gives the PK拾 logo.
            case 71:
            case TYPE_PK10_JINGQUEXUAN2:
            case TYPE_PK10_JINGQUEXUAN3:
            case TYPE_PK10_JINGQUEXUAN4:
                logoName = "PK拾";
                break;
        }
        return logoName.trim();
    }

    /**
     * Accepts either a two-letter code or the type number as text; "5" and "p3" both give 排列三,
     * matching TYPE_PAILIE3 = 5. A string that matches nothing returns null, and a null argument
     * throws NullPointerException from the first equals call.
     */
    public static String getStr(String str) {
        if (str.equals("ss") || str.equals("1")) {
            return "双色球";
        } else if (str.equals("p3") || str.equals("5")) {
            return "排列三";
        } else if (str.equals("7l") || str.equals("3")) {
            return "七乐彩";
        } else if (str.equals("3d") || str.equals("2")) {
            return "3D";
        } else if (str.equals("13")) {
            return "胜负彩";
        } else if (str.equals("14")) {
            return "任选九";
        } else if (str.equals("15")) {
            return "半全场";
        } else if (str.equals("16")) {
            return "进球彩";
        } else {
            return null;
        }
    }

    /**
     * The results equal TYPE_SHUANGSEQIU, TYPE_PAILIE3, TYPE_7LECAI and TYPE_3D. Any other string
     * gives 0, which is not the value of any type constant, and a null argument throws
     * NullPointerException.
     */
    public static int LotteryTransform(String interName) {
        if (interName.equals("ss")) {
            return 1;
        } else if (interName.equals("p3")) {
            return 5;
        } else if (interName.equals("7l")) {
            return 3;
        } else if (interName.equals("3d")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The four accepted strings are the values of the four TYPE_ZC_* constants, 13 to 16, written
     * as text.
     */
    public static boolean isFootBall(String str) {
        if (str.equals("13") || str.equals("14") || str.equals("15") || str.equals("16")) {
            return true;
        }
        return false;
    }

    /**
     * Codes 22 to 25 are TYPE_JINGCAI_ZQ_1 to 4. For example, getPlayWay(23, "比分") returns
     * "竞彩足球比分", while any other type returns playwaStr unchanged.
     */
    public static String getPlayWay(int type, String playwaStr) {
        switch (type) {
            case 22:
                return "竞彩足球" + playwaStr;
            case 23:
                return "竞彩足球" + playwaStr;
            case 24:
                return "竞彩足球" + playwaStr;
            case 25:
                return "竞彩足球" + playwaStr;
            default:
                return playwaStr;
        }

    }

    /**
     * 获取彩种的彩票玩法
     *
     * @param type     彩种
     * @param mode     玩法模式
     * @param retrunId 0:只返回彩票玩法；1:只返回玩法模式；2:返回彩票玩法+玩法模式
     * @return 彩种的彩票玩法
     */
    public String getLotteryPlay(int type, int mode, int retrunId) {
        // Each branch sets the type name and then looks up the mode in that type's own code table.
        // The same mode number therefore names different plays: 3D mode 12 is 直选复式, but 排列三 mode
        // 12 is 组三跨度.
        if (type == TYPE_SHUANGSEQIU) {
            lotteryTypeName = "双色球";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 43) {
                lotteryModeName = "复式";
            }
        } else if (type == TYPE_3D) {
            lotteryTypeName = "3D";
            if (mode == 1) {
                lotteryModeName = "直选单式";
            } else if (mode == 12) {
                lotteryModeName = "直选复式";
            } else if (mode == 94) {
                lotteryModeName = "直选胆拖";
            } else if (mode == 13) {
                lotteryModeName = "直选和值";
            } else if (mode == 3) {
                lotteryModeName = "组三单式";
            } else if (mode == 98) {
                lotteryModeName = "组三复式";
            } else if (mode == 5) {
                lotteryModeName = "组六单式";
            } else if (mode == 99) {
                lotteryModeName = "组六复式";
            } else if (mode == 14) {
                lotteryModeName = "组选和值";
            }
        } else if (type == TYPE_7LECAI) {
            lotteryTypeName = "七乐彩";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 44) {
                // Mode 44 sets the mode name to empty, so a mode left over from an earlier call is
                // cleared.
                lotteryModeName = "";
            }
        } else if (type == TYPE_DALETOU) {
            lotteryTypeName = "大乐透";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (type == TYPE_PAILIE3) {
            lotteryTypeName = "排列三";
            if (mode == 0) {
                lotteryModeName = "直选单式";
            } else if (mode == 1) {
                lotteryModeName = "直选复式";
            } else if (mode == 2) {
                lotteryModeName = "直选和值";
            } else if (mode == 3) {
                lotteryModeName = "组选单式";
            } else if (mode == 4) {
                lotteryModeName = "组六复式";
            } else if (mode == 5) {
                lotteryModeName = "组三复式";
            } else if (mode == 6) {
                lotteryModeName = "组选和值";
            } else if (mode == 7) {
                lotteryModeName = "直选组合";
            } else if (mode == 8) {
                lotteryModeName = "直选组合胆拖";
            } else if (mode == 9) {
                lotteryModeName = "组三胆拖";
            } else if (mode == 10) {
                lotteryModeName = "组六胆拖";
            } else if (mode == 11) {
                lotteryModeName = "直选跨度";
            } else if (mode == 12) {
                lotteryModeName = "组三跨度";
            } else if (mode == 13) {
                lotteryModeName = "组六跨度";
            }
        } else if (type == TYPE_PAILIE5) {
            lotteryTypeName = "排列五";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (type == TYPE_QIXINGCAI) {
            lotteryTypeName = "七星彩";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (type == TYPE_22XUAN5) {
            lotteryTypeName = "22选5";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (type == TYPE_DALETOU_ZHUIJIA) {
            lotteryTypeName = "大乐透追加";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (type == TYPE_DALETOU_SHENGXIAOLE) {
            lotteryTypeName = "大乐透生肖乐";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 2) {
                lotteryModeName = "胆拖";
            }
        } else if (type == TYPE_ZC_SHENGFUCAI) {
            lotteryTypeName = "足彩胜负彩";
            if (mode == 1) {
                lotteryModeName = "复式";
            } else if (mode == 0) {
                lotteryModeName = "单式";
            }
        } else if (type == TYPE_ZC_RENXUAN9) {
            lotteryTypeName = "足彩任九场";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            }
        } else if (type == TYPE_ZC_BANQUANCHANG) {
            lotteryTypeName = "足彩半全场";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            }
        } else if (type == TYPE_ZC_JINQIUCAI) {
            lotteryTypeName = "足彩进球彩";
            if (mode == 0) {
                lotteryModeName = "单式";
            } else if (mode == 1) {
                lotteryModeName = "复式";
            }
        } else if (type == TYPE_SHISHICAI) {
            lotteryTypeName = "时时彩";
            
            if (mode == 11) {// 一星单式
                lotteryModeName = "一星单式";
            } else if (mode == 12) {// 两星单式
                lotteryModeName = "二星单式";
            } else if (mode == 13) {// 三星单式
                lotteryModeName = "三星单式";
            } else if (mode == 14) {// 四星单式
                lotteryModeName = "四星单式";
            } else if (mode == 15) {// 五星单式
                lotteryModeName = "五星单式";
            } else if (mode == 20) {// 大小单双
            	lotteryModeName = "大小单双";
            } else if (mode == 22) {// 二星复选
                lotteryModeName = "二星复选";
            } else if (mode == 23) {// 三星复选
                lotteryModeName = "三星复选";
            } else if (mode == 24) {// 四星复选
                lotteryModeName = "四星复选";
            } else if (mode == 25) {// 五星复选
                lotteryModeName = "五星复选";
            } else if (mode == 45) {// 五星通选
                lotteryModeName = "五星通选";
            } else if (mode == 31) {// 一星复式
                lotteryModeName = "一星复式";
            } else if (mode == 32) {// 二星复式
                lotteryModeName = "二星复式";
            } else if (mode == 33) {// 三星复式
                lotteryModeName = "三星复式";
            } else if (mode == 34) {// 四星复式
                lotteryModeName = "四星复式";
            } else if (mode == 35) {// 五星复式
                lotteryModeName = "五星复式";
            } else if (mode == 40) {// 二星组选
                lotteryModeName = "二星组选";
			}else if(mode == 50){
				lotteryModeName = "二星组选胆托";
			}
        }else if(type == TYPE_JINGCAI_LQ) {
            lotteryTypeName = "竞彩篮球";
        }
        else if(type == TYPE_JINGCAI_ZQ) {
            lotteryTypeName = "竞彩足球";
        }else if (type == TYPE_JINGCAI_ZQ_1) {
            lotteryTypeName = "竞彩足球胜平负";

        } else if (type == TYPE_JINGCAI_ZQ_2) {
            lotteryTypeName = "竞彩足球比分";

        }else if (type == TYPE_JINGCAI_ZQ_3) {
            lotteryTypeName = "竞彩足球总进球";

        }else if (type == TYPE_JINGCAI_ZQ_4) {
            lotteryTypeName = "竞彩足球半全场";

        } else if (type == TYPE_11XUAN5_1) {// 11选5任选一
            lotteryTypeName = "11选5任选一";
			if(mode == 0){
				lotteryModeName = "单式";
			}
        } else if (type == TYPE_11XUAN5_2) {// 11选5任选二
            lotteryTypeName = "11选5任选二";
			if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_3) {// 11选5任选三
            lotteryTypeName = "11选5任选三";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_4) {// 11选5任选四
            lotteryTypeName = "11选5任选四";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_5) {// 11选5任选五
            lotteryTypeName = "11选5任选五";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_6) {// 11选5任选六
            lotteryTypeName = "11选5任选六";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_7) {// 11选5任选七
            lotteryTypeName = "11选5任选七";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_8) {// 11选5任选八
            lotteryTypeName = "11选5任选八";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_Q2ZHI) {// 11选5前二直选
            lotteryTypeName = "11选5前二直选";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 3){
                lotteryModeName = "定位复式";
            }
        } else if (type == TYPE_11XUAN5_Q3ZHI) {// 11选5前三直选
            lotteryTypeName = "11选5前三直选";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 3){
                lotteryModeName = "定位复式";
            }
        } else if (type == TYPE_11XUAN5_Q2ZU) {// 11选5前二组选
            lotteryTypeName = "11选5前二组选";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_11XUAN5_Q3ZU) {// 11选5前三组选
            lotteryTypeName = "11选5前三组选";
            if(mode == 0){
				lotteryModeName = "单式";
			}else if(mode == 1){
				lotteryModeName = "复式";
			}else if(mode == 2){
				lotteryModeName = "胆拖";
			}
        } else if (type == TYPE_HAPPY8_XUAN1) {// 快乐8选1
            lotteryTypeName = "快乐8选一";
           
        } else if (type == TYPE_HAPPY8_XUAN2) {// 快乐8选2
            lotteryTypeName = "快乐8选二";            
        } else if (type == TYPE_HAPPY8_XUAN3) {// 快乐8选3
            lotteryTypeName = "快乐8选三"; 
        } else if (type == TYPE_HAPPY8_XUAN4) {// 快乐8选4
            lotteryTypeName = "快乐8选四"; 
        } else if (type == TYPE_HAPPY8_XUAN5) {// 快乐8选5
            lotteryTypeName = "快乐8选五"; 
        } else if (type == TYPE_HAPPY8_XUAN6) {// 快乐8选6
            lotteryTypeName = "快乐8选六"; 
        } else if (type == TYPE_HAPPY8_XUAN7) {// 快乐8选7
            lotteryTypeName = "快乐8选七"; 
        } else if (type == TYPE_HAPPY8_XUAN8) {// 快乐8选8
            lotteryTypeName = "快乐8选八"; 
        } else if (type == TYPE_HAPPY8_XUAN9) {// 9
            lotteryTypeName = "快乐8选九";           
        } else if (type == TYPE_HAPPY8_XUAN10) {// 10
            lotteryTypeName = "快乐8选十";            
        } else if (type == TYPE_PK10_PUTONGXUAN1) {// PK拾普通选一
            lotteryTypeName = "PK拾普通选一"; 
        } else if (type == TYPE_PK10_PUTONGXUAN2) {// pk拾普通选二
            lotteryTypeName = "PK拾普通选二"; 
        } else if (type == TYPE_PK10_PUTONGXUAN3) {// pk拾普通选三
            lotteryTypeName = "PK拾普通选三"; 
        } else if (type == TYPE_PK10_PUTONGXUAN4) {// pk拾普通选四
            lotteryTypeName = "PK拾普通选四"; 
        } else if (type == TYPE_PK10_PUTONGXUAN5) {// pk拾普通选五
            lotteryTypeName = "PK拾普通选五"; 
        } else if (type == TYPE_PK10_PUTONGXUAN6) {// pk拾普通选六
            lotteryTypeName = "PK拾普通选六"; 
        } else if (type == TYPE_PK10_PUTONGXUAN7) {// pk拾普通选七
            lotteryTypeName = "PK拾普通选七"; 
        } else if (type == TYPE_PK10_PUTONGXUAN8) {// pk拾普通选八
            lotteryTypeName = "PK拾普通选八"; 
        } else if (type == TYPE_PK10_PUTONGXUAN9) {// pk拾普通选九
            lotteryTypeName = "PK拾普通选九"; 
        } else if (type == TYPE_PK10_PUTONGXUAN10) {// pk拾普通选十
            lotteryTypeName = "PK拾普通选十"; 
        } else if (type == TYPE_PK10_JINGQUEXUAN2) {
            lotteryTypeName = "PK拾精确选二";
        } else if (type == TYPE_PK10_JINGQUEXUAN3) {
            lotteryTypeName = "PK拾精确选三"; 
        } else if (type == TYPE_PK10_JINGQUEXUAN4) {
            lotteryTypeName = "PK拾精确选四"; 
        } 
        
        //处理快乐8和pk拾的玩法模式
        //快乐8
        if (type >= TYPE_HAPPY8_XUAN1 && type <= TYPE_HAPPY8_XUAN10) {
        	if (mode == 0) { // 复式	
        		lotteryModeName = "复式";           	
            } else if (mode == 1) {	            	
            	lotteryModeName = "单式";
            }
        }
        //PK拾处理
        if (type >= TYPE_PK10_PUTONGXUAN1 && type <= TYPE_PK10_PUTONGXUAN10) {
        	if (mode == 0) { // 复式	
        		lotteryModeName = "复式";           	
            } else if (mode == 1) {	            	
            	lotteryModeName = "单式";
            }
        }
        // For the exact picks (72 to 74), 单式 is mode 2. Mode 1 matches nothing here, so the
        // previous mode name stays.
        if (type >= TYPE_PK10_JINGQUEXUAN2 && type <= TYPE_PK10_JINGQUEXUAN4) {
        	if (mode == 0) { //复式	
        		lotteryModeName = "复式";           	
            } else if (mode == 2) {	            	
            	lotteryModeName = "单式";
            }
        }

            
        
        // Any retrunId other than 0, 1 or 2 returns the type name, as 0 does.
        switch (retrunId) {
            case 0:
                return lotteryTypeName;// 返回彩票玩法
            case 1:
                return lotteryModeName;// 返回玩法模式
            case 2:
                // Case 2 passes both names, plus an empty third string, to StringUtil.concat.
                return StringUtil.concat(lotteryTypeName, lotteryModeName, "");
            default:
                return lotteryTypeName;
        }
    }

    /**
     * 方案状态
     */
    public String getTransaction(int status) {
        // An unmatched status such as 9 returns the value from the previous call. For example,
        // getTransaction(1) followed by getTransaction(9) returns 成功 both times.
        if (status == 0) {
            lotteryTransaction = "处理中";
        } else if (status == 1) {
            lotteryTransaction = "成功";
        } else if (status == 2) {
            lotteryTransaction = "追号";
        } else if (status == 3) {
            lotteryTransaction = "失败";
        } else if (status == 4) {
            lotteryTransaction = "取消";
        } else if (status == 22) {
            lotteryTransaction = "预售";
        }
        return lotteryTransaction;
    }

    public String getBingged(int status) {
        // Only statuses 1 to 3 assign a value; any other status returns the earlier result, or
        // null if no call has matched yet.
        if (status == 1) {
            lotteryBinggo = "中奖";
        } else if (status == 2) {
            lotteryBinggo = "未中奖";
        } else if (status == 3) {
            lotteryBinggo = "未开奖";
        }
        return lotteryBinggo;
    }

    public String getAccountInfoType(int accountInfoType) {
        // The account type codes are not contiguous (1 to 5, 21, 61, 81 and 101 to 103); any other
        // code returns the value kept from an earlier call.
        if (accountInfoType == 1) {
            lotteryAccountInfo = "充值";
        } else if (accountInfoType == 2) {
            lotteryAccountInfo = "购买彩票";
        } else if (accountInfoType == 3) {
            lotteryAccountInfo = "取现";
        } else if (accountInfoType == 4) {
            lotteryAccountInfo = "转账";
        } else if (accountInfoType == 5) {
            lotteryAccountInfo = "奖金派送";
        } else if (accountInfoType == 21) {
            lotteryAccountInfo = "购买牛币";
        } else if (accountInfoType == 61) {
            lotteryAccountInfo = "账户实时提醒通行费"; 
        } else if (accountInfoType == 81) {
            lotteryAccountInfo = "取款手续费";
        } else if (accountInfoType == 101) {
            lotteryAccountInfo = "合单分奖";
        } else if (accountInfoType == 102) {
            lotteryAccountInfo = "参与合单";
        } else if (accountInfoType == 103) {
            lotteryAccountInfo = "方案剩余金额返回";
        }
        return lotteryAccountInfo;
    }

    /**
     * Maps a menu number to a type code as text. Numbers 1 to 8 map to themselves, and the
     * TYPE_SHISHICAI label makes 21, not 9, map to "21". Numbers 10 to 15 map to other codes: for
     * example, 13 gives "102" and 14 gives "61". Any other number, including 9, gives null.
     */
    public static String getLotteryRecommend(int msg) {
        String type = null;
        switch (msg) {
            case 1:
                type = String.valueOf(TYPE_SHUANGSEQIU);
                break;
            case 2:
                type = String.valueOf(TYPE_3D);
                break;
            case 3:
                type = String.valueOf(TYPE_7LECAI);
                break;
            case 4:
                type = String.valueOf(TYPE_DALETOU);
                break;
            case 5:
                type = String.valueOf(TYPE_PAILIE3);
                break;
            case 6:
                type = String.valueOf(TYPE_PAILIE5);
                break;
            case 7:
                type = String.valueOf(TYPE_QIXINGCAI);
                break;
            case 8:
                type = String.valueOf(TYPE_22XUAN5);
                break;
            case TYPE_SHISHICAI: // 时时彩
                type = String.valueOf(TYPE_SHISHICAI);
                break;
            case 10: // 竞彩篮球
                type = String.valueOf(TYPE_JINGCAI_LQ);
                break;
            case 11: // 竞彩足球
                type = String.valueOf(TYPE_JINGCAI_ZQ);
                break;
            case 12: // 足彩
                type =String.valueOf(TYPE_ZC);
                break;
            case 13: // 11选5
                type = String.valueOf(TYPE_11XUAN5);
                break;
            case 14: // PK拾
                type = String.valueOf(TYPE_PK10_PUTONGXUAN1);
                break;
            case 15://快乐8选1
            	type=String.valueOf(TYPE_HAPPY8_XUAN1);
            	break;    
            default:
                type = null;
                break;
        }
        return type;
    }


    /**
     * Statuses 0 to 3 assign a value; any other status returns the value kept from an earlier
     * call, or null.
     */
    public String getTopUp(int accountTopUp) {
        if (accountTopUp == 0) {
            lotteryTopUP = "成功";
        } else if (accountTopUp == 1) {
            lotteryTopUP = "待处理";
        } else if (accountTopUp == 2) {
            lotteryTopUP = "失败";
        } else if (accountTopUp == 3) {
            lotteryTopUP = "处理中";
        }
        return lotteryTopUP;
    }

    /**
     * Codes are compared case-sensitively; an unknown code gives an empty string, and null throws
     * NullPointerException.
     */
    public static String LotteryTypeToName(String str) {
        String lotteryName = "";
        if (str.equals("SSQ")) {
            lotteryName = "双色球";
        } else if (str.equals("JCZQ")) {
            lotteryName = "竞彩足球";
        } else if (str.equals("DCZC")) {
            lotteryName = "足球单场";
        } else if (str.equals("JCLQ")) {
            lotteryName = "竞彩篮球";
        } else if (str.equals("QLC")) {
            lotteryName = "七乐彩";
        }
        return lotteryName;
    }

    /**
     * Both BQQ and BQQSPF give 半全场. An unknown code gives an empty string, and null throws
     * NullPointerException.
     */
    public static String LotteryPlayType(String str) {
        String lotteryPlayType = "";
        if (str.equals("SPF")) {
            lotteryPlayType = "胜平负";
        } else if (str.equals("SF")) {
            lotteryPlayType = "胜负";
        } else if (str.equals("RFSF")) {
            lotteryPlayType = "让分胜负";
        } else if (str.equals("DXF")) {
            lotteryPlayType = "大小分";
        } else if (str.equals("JQS")) {
            lotteryPlayType = "进球数";
        } else if (str.equals("BF")) {
            lotteryPlayType = "比分";
        } else if (str.equals("BQQ") || str.equals("BQQSPF")) {
            lotteryPlayType = "半全场";
        }
        return lotteryPlayType;
    }

    /**
     * Only the exact, case-sensitive string COMPOUND gives 复式; every other value, including an
     * empty string, gives 单式.
     */
    public static String LotteryMode(String str) {
        String lotteryMode;
        if (str.equals("COMPOUND")) {// 复式
            lotteryMode = "复式";
        } else {
            lotteryMode = "单式";
        }
        return lotteryMode;
    }
    
	/**
	 * 是否高频彩
	 */
	public static boolean isGaopincai(int type) {
		// True for 时时彩 (21), 11选5 (102) and the three subtype ranges 31..42, 51..60 and 61..74;
		// the last range also includes the unnamed 71. For example, 40 gives true and 22 gives
		// false.
		return (type == LotteryType.TYPE_SHISHICAI ||
				type == LotteryType.TYPE_11XUAN5 ||
				(type >= LotteryType.TYPE_11XUAN5_1 && type <= LotteryType.TYPE_11XUAN5_Q3ZU) ||
				(type >= LotteryType.TYPE_HAPPY8_XUAN1 && type <= LotteryType.TYPE_HAPPY8_XUAN10) ||
				(type >= LotteryType.TYPE_PK10_PUTONGXUAN1 && type <= LotteryType.TYPE_PK10_JINGQUEXUAN4)
				);
	}
}

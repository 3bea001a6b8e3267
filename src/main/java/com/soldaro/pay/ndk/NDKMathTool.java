/*
 * Wraps a native library, loaded once when the class is initialised, that computes stake
 * allocations as int arrays. Each public wrapper passes its arguments unchanged to one native
 * method, then copies the result into an ArrayList up to the first zero entry; a null native
 * result is returned as null. The test method calls the minimum-profit routine with fixed
 * arguments and reports one entry.
 */
package com.soldaro.pay.ndk;

import java.util.ArrayList;

public class NDKMathTool {
    private static final String libSoName = "sky_ndk";

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError, class initialisation
        // fails, and no method of this class can be used.
        System.loadLibrary(libSoName);
    }

    /**
     * @param cnt        串数
     * @param range      选项范围
     * @param base       注数
     * @param slimit     单注最高盈利
     * @param lowerRatio 成本下线比例
     */
    public static ArrayList<Integer> getWIthMinProfit(int cnt, int range, int base, int slimit, int lowerRatio) {
        ArrayList<Integer> mBetList = new ArrayList<>();
        int[] ibetlist = ndkGetWIthMinProfit(cnt, range, base, slimit, lowerRatio);
        // Null is passed through rather than turned into an empty list, so callers must check for
        // it separately from an empty result.
        if (ibetlist == null) {
            return null;
        }
        for (int i = 0; i < ibetlist.length; i++) {
            // Zero ends the list: entries after the first zero are dropped even if nonzero, so {3,
            // 5, 0, 2} yields [3, 5], and a leading zero yields an empty list.
            if (ibetlist[i] == 0) {
                break;
            }
            mBetList.add(ibetlist[i]);
        }
        return mBetList;
    }

    /**
     * 方案从最低盈利开始平均分布分布
     *
     * @param cnt        串数
     * @param range      选项范围
     * @param base       注数
     * @param slimit     单注最高盈利
     * @param lowerRatio 成本下线比例
     */
    public static ArrayList<Integer> getPercent(int cnt, int range, int base, int slimit, int lowerRatio) {
        ArrayList<Integer> mBetList = new ArrayList<>();
        int[] ibetlist = ndkGetPercent(cnt, range, base, slimit, lowerRatio);
        if (ibetlist == null) {
            return null;
        }
        for (int i = 0; i < ibetlist.length; i++) {
            if (ibetlist[i] == 0) {
                break;
            }
            mBetList.add(ibetlist[i]);
        }
        return mBetList;
    }

    /**
     * 方案从最低盈利开始平均分布分布
     *
     * @param cnt        串数
     * @param base       注数
     * @param slimit     单注最高盈利
     */
    public static ArrayList<Integer> getMixPercent(int cnt, int rangeSf, int rangeRf, int base, int slimit, int lowerRatio1, int lowerRatio2) {
        ArrayList<Integer> mBetList = new ArrayList<>();
        int[] ibetlist = ndkGetMixPercent(cnt, rangeSf, rangeRf, base, slimit, lowerRatio1, lowerRatio2);
        if (ibetlist == null) {
            return null;
        }
        for (int i = 0; i < ibetlist.length; i++) {
            if (ibetlist[i] == 0) {
                break;
            }
            mBetList.add(ibetlist[i]);
        }
        return mBetList;
    }

    // 测试函数
    public static int test() {
        int[] ibetlist = ndkGetWIthMinProfit(30, 240, 1, 30, 1);
        if (ibetlist == null) {
            return 101;
        }
        // Index 29 is read without a length check, so the native array must hold at least 30
        // entries or this throws ArrayIndexOutOfBoundsException.
        return ibetlist[29];
    }

    /****************************native接口******************************/
    // 最低下线本金投注，返回投注注数分配，注数数组，非零注数为有投注
    public static native int[] ndkGetWIthMinProfit(int cnt, int range, int base, int slimit, int lowerRatio);

    // 百分比从低打到高
    public static native int[] ndkGetPercent(int cnt, int range, int base, int slimit, int lowerRatio);

    // 混合过关百分比从低打到高
    public static native int[] ndkGetMixPercent(int cnt, int rangeSf, int rangeRf, int base, int slimit, int lowerRatio1, int lowerRatio2);
}

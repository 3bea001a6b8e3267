package com.telsaren.lottery.ndk;

import java.util.ArrayList;

/**
 * NDK例子
 */
public class NDKMathTool {

    private static final String libSoName = "sky_ndk";

    static {
        // The library loads once, when the class is first used. If it cannot be found, class
        // initialisation throws UnsatisfiedLinkError and none of the native methods below can be
        // called.
        System.loadLibrary(libSoName);
    }

    /**
     * Returns null when the native result is null. Otherwise it returns the values before the
     * first zero.
     */
    public static ArrayList<Integer> getWIthMinProfit(int time, int manPerTime, int minProfit, int startWXNumber, int unitNumber) {
        ArrayList<Integer> erList = new ArrayList<Integer>();

        int[] sum = ndkGetWIthMinProfit(time, manPerTime, minProfit, startWXNumber, unitNumber);
        if (sum == null) {
            return null;
        }
        for (int i = 0; i < sum.length; i++) {
            // A zero marks the end of the data. Any nonzero values after the first zero are
            // dropped.
            if (sum[i] == 0) {
                break;
            } else {
                erList.add(sum[i]);
            }
        }
        return erList;
    }

    /**
     * 体彩成比例 计算注数
     */
    public static ArrayList<Integer> getPercent(int time, int manPerTime, int minProfit, int startWXNumber, int unitNumber) {
        ArrayList<Integer> erList = new ArrayList<Integer>();

        // Same null rule and zero terminator as getWIthMinProfit.
        int[] sum = ndkGetPercent(time, manPerTime, minProfit, startWXNumber, unitNumber);
        if (sum == null) {
            return null;
        }
        for (int i = 0; i < sum.length; i++) {
            if (sum[i] == 0) {
                break;
            } else {
                erList.add(sum[i]);
            }
        }

        return erList;
    }

    /**
     * 体彩成比例 计算注数
     */
    public static ArrayList<Integer> getMixPercent(int time, int manPerTime, int minProfit, int startWXNumber, int unitNumber, int ratioMin, int ratioMax) {
        ArrayList<Integer> erList = new ArrayList<Integer>();

        // Same null rule and zero terminator, with the ratio bounds passed through unchanged.
        int[] sum = ndkGetMixPercent(time, manPerTime, minProfit, startWXNumber, unitNumber, ratioMin, ratioMax);
        if (sum == null) {
            return null;
        }
        for (int i = 0; i < sum.length; i++) {
            if (sum[i] == 0) {
                break;
            } else {
                erList.add(sum[i]);
            }
        }

        return erList;
    }

    public static int test() {
        // Uses fixed arguments. It returns 101 when the native side gives null, otherwise the 30th
        // slot.
        int[] sum = ndkGetWIthMinProfit(30, 240, 1, 30, 1);
        if (sum == null) {
            return 101;
        }

        // The array must hold at least 30 entries, or this throws ArrayIndexOutOfBoundsException.
        return sum[29];
    }

    /**
     * 对传过来的整数运算（创新奖金）
     *
     * @param time          倍数
     * @param manPerTime    单注奖金
     * @param minProfit     追号最小收益金额
     * @param startWXNumber 追号期数
     * @param unitNumber    追号单位
     * @return 每期方案数
     */
    public static native int[] ndkGetWIthMinProfit(int time, int manPerTime, int minProfit, int startWXNumber, int unitNumber);

    /**
     * 对传过来的整数计算体彩盈利率
     *
     * @param time          倍数
     * @param manPerTime    单注奖金
     * @param minProfit     追号最小收益率（千分数）
     * @param startWXNumber 追号期数
     * @param unitNumber    追号单位
     * @return 每期方案数
     */
    public static native int[] ndkGetPercent(int time, int manPerTime, int minProfit, int startWXNumber, int unitNumber);

    /**
     * 对传过来的整数计算体彩盈利率
     *
     * @param time          倍数
     * @param manPerTime    单注奖金
     * @param minProfit     追号最小收益率（千分数）
     * @param startWXNumber 追号期数
     * @param unitNumber    追号单位
     * @param ratioMin      大于等于的minProfit
     * @param ratioMax      大于等于的maxProfit
     * @return 每期方案数
     */
    public static native int[] ndkGetMixPercent(int time, int manPerTime, int minProfit, int startWXNumber, int unitNumber, int ratioMin, int ratioMax);
}

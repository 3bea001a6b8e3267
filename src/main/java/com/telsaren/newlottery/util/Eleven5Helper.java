/*
 * Computes the smallest and largest prize for a bet from a play code and a map of selected
 * numbers, and parses a saved selection string into that map. getMinMaxBonus first maps the play
 * code to a required hit count and a prize per winning bet. It then asks one of two private
 * counters for the minimum and maximum number of winning bets: one for plain codes 9 to 15 and one
 * for dan-tuo codes 20 to 25. Both counters use getNomalBetLeastMaxSize to bound how many selected
 * numbers can be among the five drawn out of eleven.
 */
package com.telsaren.newlottery.util;

import java.util.HashMap;
import java.util.Vector;

public class Eleven5Helper {

    /**
     * 返回最小彩金和最大彩金
     * 
     * @param map 投注号码Map
     * @param playType 玩法代码
     */
    public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> map, int playType) {
        // Stays 0 for codes the first switch does not list, which makes the result {0, 0}.
        int bonus = 0;
        int winPosition = 0;
        int[] result = new int[2];

        switch (playType) {
            case 8: {
                winPosition = 1;
                bonus = 13;
                break;
            }
            case 9:
            case 20: {
                winPosition = 2;
                bonus = 6;
                break;
            }
            case 10:
            case 21: {
                winPosition = 3;
                bonus = 19;
                break;
            }
            case 11:
            case 22: {
                winPosition = 4;
                bonus = 78;
                break;
            }
            case 12:
            case 23: {
                winPosition = 5;
                bonus = 540;
                break;
            }
            case 13:
            case 24: {
                winPosition = 6;
                bonus = 90;
                break;
            }
            case 14:
            case 25: {
                winPosition = 7;
                bonus = 26;
                break;
            }
            case 15: {
                winPosition = 8;
                bonus = 9;
                break;
            }
            case 16: {
                winPosition = 2;
                bonus = 130;
                break;
            }
            case 17:
            case 26: {
                winPosition = 2;
                bonus = 65;
                break;
            }
            case 18: {
                winPosition = 3;
                bonus = 1170;
                break;
            }
            case 19:
            case 27: {
                winPosition = 3;
                bonus = 195;
                break;
            }
        }
        switch (playType) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // 普通投注：
                result = doGetNomalBetWinMinMaxSize(map, winPosition);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                // 胆拖：
                result = doGetDanTuoBetWinMinMaxSize(map, winPosition);
                break;
            // Codes 8, 16 to 19, 26 and 27 land here with both counts 1, so the result is {bonus,
            // bonus}; code 18 gives {1170, 1170}.
            default:
                result[0] = 1;
                result[1] = 1;
                break;
        }

        // Multiplies each count by the prize per bet; code 10 with counts {1, 10} gives {19, 190}.
        return new int[] { result[0] * bonus, result[1] * bonus };
    }

    /**
     * 计算普通任选投注结果集{最小数量，最大数量}
     * 
     * @param map
     * @param winPosition
     */
    private static int[] doGetNomalBetWinMinMaxSize(HashMap<Integer, Vector<String>> map, int winPosition) {
        int[] result = new int[2];
        // Key 0 must be present or get(0) returns null and size() throws; its size is how many
        // numbers were picked.
        int selectCount = map.get(0).size();
        int[] leastMaxSize = getNomalBetLeastMaxSize(winPosition, selectCount);

        // 获取选择的最小注数
        int minCount = leastMaxSize[0];
        // 获取选择的最大注数
        int maxCount = leastMaxSize[1];

        int w1 = 1;
        int w2 = 1;
        // For hit counts above five (codes 13 to 15), minimum and maximum get the same arguments;
        // picking 7 numbers under code 13 passes (2, 1).
        if (winPosition > 5) {
            w1 = ALG.combination(selectCount - 5, winPosition - 5);
            w2 = ALG.combination(selectCount - 5, winPosition - 5);
        } else {
            // Passes the hit count together with the fewest and the most picked numbers that can
            // be drawn, so 7 picks under code 10 pass (1, 3) and (5, 3).
            w1 = ALG.combination(minCount, winPosition);
            w2 = ALG.combination(maxCount, winPosition);
        }
        // Only the minimum is raised to 1; the maximum is kept as returned.
        if (w1 < 1) {
            w1 = 1;
        }
        result[0] = w1;
        result[1] = w2;

        return result;
    }

    /**
     * 计算胆拖任选投注结果集 {最小数量，最大数量}
     * 
     * @param map
     * @param winPosition
     */
    private static int[] doGetDanTuoBetWinMinMaxSize(HashMap<Integer, Vector<String>> map, int winPosition) {
        int[] result = new int[2];
        // Both key 0 and key 1 must be present; their sizes are added to give the total count used
        // for the bounds.
        int danSize = map.get(0).size();
        int tuoSize = map.get(1).size();
        int selectCount = danSize + tuoSize;
        int[] leastMaxSize = getNomalBetLeastMaxSize(winPosition, selectCount);

        // 获取选择的最小注数
        int minCount = leastMaxSize[0];
        // 获取选择的最大注数
        int maxCount = leastMaxSize[1];

        int w1 = 1;
        int w2 = 1;

        if (winPosition > 5) {
            // minDelta is the hit count minus the key-0 count, capped at 5; maxDelta is 5 minus
            // that count, floored at 0. With hit count 6, two key-0 numbers and six key-1 numbers,
            // minDelta is 4 and maxDelta is 3, so the calls get (2, 0) and (3, 1).
            int minDelta = winPosition - danSize >= 5 ? 5 : (winPosition - danSize);
            int maxDelta = 5 - danSize < 0 ? 0 : (5 - danSize);
            w1 = ALG.combination(tuoSize - minDelta, winPosition - minDelta - danSize);
            w2 = ALG.combination(tuoSize - maxDelta, winPosition - maxDelta - danSize);
        } else {
            // The key-0 count is subtracted from both arguments; with hit count 3, one key-0
            // number and bounds {1, 5}, the calls get (0, 2) and (4, 2).
            w1 = ALG.combination(minCount - danSize, winPosition - danSize);
            w2 = ALG.combination(maxCount - danSize, winPosition - danSize);
        }

        if (w1 < 1) {
            w1 = 1;
        }
        result[0] = w1;
        result[1] = w2;

        return result;
    }

    /**
     * 根据saveNumber字符串转化成选号MAP对象
     * 
     * @param playType
     * @param saveNumber
     */
    public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(int playType, String saveNumber) {
        // The string must contain ":"; the selection is everything after the first ":". The text
        // between the first "]" and that ":" must parse as an integer or NumberFormatException is
        // thrown.
        int leftIndex = saveNumber.indexOf("]");
        int separatorIndex = saveNumber.indexOf(":");
        Integer.parseInt(saveNumber.substring(leftIndex + 1, separatorIndex));
        String savedNumber = saveNumber.substring(separatorIndex + 1);

        HashMap<Integer, Vector<String>> selectNumberMap = null;
        // Codes 20 and above pass "," and ";" as the separators; lower codes pass "," and "-".
        if (playType >= 20) {
            selectNumberMap = ALG.getMapFromSelNumberStr(savedNumber, ",", ";");
        } else {
            selectNumberMap = ALG.getMapFromSelNumberStr(savedNumber, ",", "-");
        }
        return selectNumberMap;
    }

    /**
     * 普通投注情况下投注面值最小最大注数
     * 
     * @param winPosition
     * @param selectCount
     */
    private static int[] getNomalBetLeastMaxSize(int winPosition, int selectCount) {
        // With eleven numbers and five drawn, up to five picks can all hit, so the minimum is 0
        // and the maximum is the pick count. Six picks give {0, 5}. Above six, at least
        // selectCount − 6 picks must be drawn, so 8 picks give {2, 5}.
        int[] result = new int[2];
        if (selectCount <= 5) {
            result[0] = 0;
            result[1] = selectCount;
        } else if (selectCount == 6) {
            result[0] = 0;
            result[1] = selectCount - 1;
        } else if (selectCount > 6) {
            result[0] = 5 - (11 - selectCount);
            result[1] = 5;
        }
        return result;
    }
}

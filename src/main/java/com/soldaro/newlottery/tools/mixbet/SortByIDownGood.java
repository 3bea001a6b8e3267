/*
 * Orders two-element CPMixMatch pairs by the sum of their odds, larger first: sums 4.2 and 3.9
 * place the 4.2 pair ahead.
 */
package com.soldaro.newlottery.tools.mixbet;

import java.util.Comparator;

public class SortByIDownGood implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        int ret = 0;

        CPMixMatch[] a = (CPMixMatch[]) o1;
        CPMixMatch[] b = (CPMixMatch[]) o2;
        float preA = a[0].sp + a[1].sp;
        float preB = b[0].sp + b[1].sp;
        float sub = preB - preA;
        if ((sub > 0))
            ret = 1;
        else if (sub < 0)
            ret = -1;
        return ret;
    }
}

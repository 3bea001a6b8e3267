/*
 * Comparator that puts CPMixMatch objects with higher odds first: a.sp 1.5 and b.sp 2.0 give 1, so
 * b sorts ahead.
 */
package com.soldaro.newlottery.tools.mixbet;

import java.util.Comparator;

public class CreateRecObjSortByDown implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        CPMixMatch a = (CPMixMatch) o1;
        CPMixMatch b = (CPMixMatch) o2;
        int ret = 0;
        // Sorts by sp, highest first. Equal values return 0.
        if (((b.sp - a.sp) > 0))
            ret = 1;
        else if (((b.sp - a.sp) < 0))
            ret = -1;
        return ret;
    }
}

package com.telsaren.lottery.util;

import com.telsaren.lottery.bean.SortBean;

import java.util.Comparator;

/**
 * Orders entries by their index letter (getWord), with the "#" group last.
 */
public class SortComparator implements Comparator<SortBean> {
    @Override
    public int compare(SortBean o1, SortBean o2) {
        boolean hash1 = "#".equals(o1.getWord());
        boolean hash2 = "#".equals(o2.getWord());
        if (hash1 || hash2) {
            return hash1 == hash2 ? 0 : (hash1 ? 1 : -1);
        }
        return o1.getWord().compareTo(o2.getWord());
    }
}

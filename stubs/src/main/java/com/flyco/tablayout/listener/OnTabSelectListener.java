// Stands in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout, not served here).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

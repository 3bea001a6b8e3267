// Stands in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served here): one tab's title
// and icons (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

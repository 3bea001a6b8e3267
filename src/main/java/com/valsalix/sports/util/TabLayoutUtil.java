package com.valsalix.sports.util;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtil {
    /**
     * Reads the private "slidingTabIndicator" field by reflection. If that field is absent or unreadable,
     * the method logs and returns without changing anything. Each tab gets width 0 and weight 1,
     * so all tabs share the strip equally. The dip margins then narrow each tab, and the indicator
     * with it.
     */
    public static void setUpIndicatorWidth(Context context, TabLayout tabLayout, int startMargin, int endMargin) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        // 通过反射取得TabLayout内部放置各个tab的容器
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            }
            if (layout == null) {
                return;
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                View tabView = layout.getChildAt(i);
                // Padding is cleared so the margins alone decide the tab's visible width.
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                // setMarginStart and setMarginEnd exist only from API 17. Below that, tabs still
                // get equal widths but no margins.
                if (Build.VERSION.SDK_INT >= 17) {
                    params.setMarginStart(DensityUtil.dip2px(context, startMargin));
                    params.setMarginEnd(DensityUtil.dip2px(context, endMargin));
                }
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

// Stands in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout, not served here): the same tab
// row as CommonTabLayout, built from plain titles.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Extends CommonTabLayout here, so it also takes entity lists; the library's SegmentTabLayout
 * extends FrameLayout directly and takes only titles.
 */
public class SegmentTabLayout extends CommonTabLayout {

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTabData(toEntities(titles));
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        setTabData(toEntities(titles), fa, containerViewId, fragments);
    }

    private static ArrayList<CustomTabEntity> toEntities(String[] titles) {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (final String title : titles) {
            entities.add(new CustomTabEntity() {
                @Override public String getTabTitle() { return title; }
                @Override public int getTabSelectedIcon() { return 0; }
                @Override public int getTabUnselectedIcon() { return 0; }
            });
        }
        return entities;
    }
}

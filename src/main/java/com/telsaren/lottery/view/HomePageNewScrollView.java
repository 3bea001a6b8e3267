/*
 * A plain ScrollView with both standard constructors, so layouts can name it; it adds no behaviour
 * of its own.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home page's scroll view.
 */
public class HomePageNewScrollView extends ScrollView {
    public HomePageNewScrollView(Context context) {
        super(context);
    }

    public HomePageNewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds nothing to the circle image view library's widget but its own class name, and it offers the
 * plain and attribute-set constructors for code and layouts.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round picture (team logo, avatar).
 */
public class BaFangCircularIamge extends CircleImageView {
    public BaFangCircularIamge(Context context) {
        super(context);
    }

    public BaFangCircularIamge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

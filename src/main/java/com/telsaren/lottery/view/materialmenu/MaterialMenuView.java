/*
 * Wraps one drawable in an image view and keeps the icon's angle in a field of its own, so the
 * current angle can be read back. Both setState and animatePressedState turn an icon state into an
 * angle with rotationOf. The animator reaches that angle through the
 * getIconRotation/setIconRotation pair, which passes each value on to the drawable.
 */
package com.telsaren.lottery.view.materialmenu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a MaterialMenuDrawable; setState sets the mark at once, animatePressedState turns it.
 */
public class MaterialMenuView extends ImageView {
    private final MaterialMenuDrawable drawable = new MaterialMenuDrawable(Color.GRAY);
    /**
     * Last angle handed to the drawable; the next animation starts from it.
     */
    private float iconRotation;

    public MaterialMenuView(Context context) {
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(drawable);
    }

    public void setDrawCircle(boolean drawCircle) {
        drawable.setDrawCircle(drawCircle);
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        setIconRotation(MaterialMenuDrawable.rotationOf(state));
    }

    public void animatePressedState(MaterialMenuDrawable.IconState state) {
        // The animator finds the property "iconRotation" through the
        // getIconRotation/setIconRotation pair, so renaming those methods stops the animation from
        // reaching the drawable. Starting from the field lets a new turn begin at the current
        // angle.
        ObjectAnimator.ofFloat(this, "iconRotation", iconRotation, MaterialMenuDrawable.rotationOf(state))
                .setDuration(250).start();
    }

    public float getIconRotation() {
        return iconRotation;
    }

    public void setIconRotation(float rotation) {
        iconRotation = rotation;
        drawable.setRotation(rotation);
    }
}

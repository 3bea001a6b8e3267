/*
 * Plays a short scale pulse on a view, shrinking and restoring both axes together.
 */
package com.valsalix.sports.score.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CustomAnimUtil {

    /**
     * Score search front anim: pulses the view's scale a few times
     */
    public static void setScoreSearchAnim(View icon){

        AnimatorSet animatorSet = new AnimatorSet();

        // Seven keyframes make three dips to 0.9 and back. Over 1500 ms with linear timing, each
        // of the six segments takes 250 ms, so each dip lasts about 500 ms.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 0.9f,1.0f,0.9f,1.0f,0.9f,1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 0.9f,1.0f,0.9f,1.0f,0.9f,1.0f);

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(1500);
        animatorSet.start();

    }
}

/*
 * Plays a three-dial spin animation for a chosen number and then hides the dial panel.
 * startRotateAnimation turns the number into a target angle for each of three ImageViews, using
 * the degree tables built once in the constructor. It adds eight full turns to each angle and
 * starts three decelerating rotations lasting 3, 2 and 1 base durations. The number dial runs
 * longest and ends the run: one second after it stops, the panel is hidden and the listener is
 * called if requested. alphaRunTurnTable instead fades all three dials out and always calls the
 * listener stored by setOnAnimationEndListener.
 */
package com.telsaren.lottery.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.lottery.R;

import java.util.HashMap;
import java.util.Random;

/**
 * 转盘动画
 */
public class YLC11x5RunTurnTable {

    /**
     * Degrees per full turn; numberOfTurns times this, 8 × 360 = 2880, is added before each dial's
     * final angle.
     */
    private final int fullCircle = 360;

    /**
     * 转动圈数
     */
    private int numberOfTurns = 8;

    /**
     * 转盘静止位置的变量, 是否为真正的动画
     */
    private boolean isRealRun = false;
    /**
     * Base duration in milliseconds. The big/small dial spins for this long, the odd/even dial for
     * twice it and the number dial for three times it, so the number dial always stops last.
     */
    private int runTime = 1000;

    private ViewGroup viewGroup;
    private Activity context;

    private RelativeLayout rl_ylc11x5_runtable;

    /**
     * Dials looked up by id in the constructor: number lands on the chosen value, danShuang on a
     * key of the same parity, bigSmall on its 1–5 or 6–11 group.
     */
    private ImageView number;
    private ImageView danShuang;
    private ImageView bigSmall;

    /**
     * 各结果对应的角度
     */
    private HashMap<Integer, Integer> bigSmallOfDegrees = new HashMap<>();
    private HashMap<Integer, Integer> danShuangOfDegrees = new HashMap<>();
    private HashMap<Integer, Integer> numberOfDegrees = new HashMap<>();

    public YLC11x5RunTurnTable(ViewGroup viewGroup, Activity context) {
        this.viewGroup = viewGroup;
        this.context = context;

        initOfDegrees();

        rl_ylc11x5_runtable = (RelativeLayout) context.findViewById(R.id.rl_ylc11x5_runtable);
        number = (ImageView) context.findViewById(R.id.iv2_ylc11x5);
        danShuang = (ImageView) context.findViewById(R.id.iv3_ylc11x5);
        bigSmall = (ImageView) context.findViewById(R.id.iv4_ylc11x5);
    }

    /**
     * numberOfDegrees runs the opposite way to danShuangOfDegrees, so number 1 sits at 360 and 11
     * at 60, each step 30 degrees; big/small has only key 1 at 360 and key 2 at 180.
     */
    private void initOfDegrees() {
        //大小角度
        bigSmallOfDegrees.put(2, 180);
        bigSmallOfDegrees.put(1, 360);
        //单双角度
        danShuangOfDegrees.put(1, 60);
        danShuangOfDegrees.put(2, 90);
        danShuangOfDegrees.put(3, 120);
        danShuangOfDegrees.put(4, 150);
        danShuangOfDegrees.put(5, 180);
        danShuangOfDegrees.put(6, 210);
        danShuangOfDegrees.put(7, 240);
        danShuangOfDegrees.put(8, 270);
        danShuangOfDegrees.put(9, 300);
        danShuangOfDegrees.put(10, 330);
        danShuangOfDegrees.put(11, 360);
        //具体数字
        numberOfDegrees.put(11, 60);
        numberOfDegrees.put(10, 90);
        numberOfDegrees.put(9, 120);
        numberOfDegrees.put(8, 150);
        numberOfDegrees.put(7, 180);
        numberOfDegrees.put(6, 210);
        numberOfDegrees.put(5, 240);
        numberOfDegrees.put(4, 270);
        numberOfDegrees.put(3, 300);
        numberOfDegrees.put(2, 330);
        numberOfDegrees.put(1, 360);
    }

    /**
     * 开始动画
     * @param selectNumber       选择数字
     * @param hasListenBack      是否要监听回调
     */
    public void startRotateAnimation(int selectNumber, final boolean hasListenBack) {
        rl_ylc11x5_runtable.setVisibility(View.VISIBLE);
        viewGroup.invalidate();

        // selectNumber must be one of the keys 1 to 11; each helper returns its dial's resting
        // angle, a little short of the table angle.
        int numberTurn = makeAddToNumber(selectNumber);
        int danShuangTurn = makeAddToDanShuang(selectNumber);
        int bigSmallTurn = makeAddToBigSmall(selectNumber);

        // Example: selectNumber 5 gives 240 − 15 = 225, so the number dial turns 225 + 2880 = 3105
        // degrees over 3000 ms.
        RotateAnimation numberAinmation = makeRotateAnimation(numberTurn + numberOfTurns * fullCircle,  3 * runTime);
        number.startAnimation(numberAinmation);

        RotateAnimation danShuangAinmation = makeRotateAnimation(danShuangTurn + numberOfTurns * fullCircle,  2 * runTime);
        danShuang.startAnimation(danShuangAinmation);

        RotateAnimation bigSmallAinmation = makeRotateAnimation(bigSmallTurn + numberOfTurns * fullCircle,  runTime);
        bigSmall.startAnimation(bigSmallAinmation);

        // Only the number dial gets a listener because its rotation is the longest, so its end
        // means all three dials have stopped.
        numberAinmation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_ylc11x5_runtable.setVisibility(View.GONE);
                        if (hasListenBack) {
                            animationEndListener.animationEndListener();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 大小
     * @param selectNumber  选择数字
     * @return  转动的角度
     */
    private int makeAddToBigSmall(int selectNumber) {
        // Numbers 1 to 5 keep key 1 (360 degrees) and 6 to 11 use key 2 (180 degrees); with the
        // fixed offset of 90, 7 lands at 180 − 90 = 90.
        int key = 1;
        switch (selectNumber) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                key = 2;
                break;
        }
        return randomNumberDregeesMaker(bigSmallOfDegrees.get(key),  170);
    }

    /**
     * 单双
     * @param selectNumber   选择数字
     * @return  转动的角度
     */
    private int makeAddToDanShuang(int selectNumber) {
        // A random key from 1 to 11 is nudged to the parity of selectNumber. For an even number,
        // an odd key moves up by one, except 11, which moves down to 10 to stay in the table. For
        // an odd number, an even key (at most 10) moves up to an odd one. Example: selectNumber 4
        // with key 7 becomes 8, giving 270 − 15 = 255.
        Random random = new Random();
        int randomKey = random.nextInt(11) + 1;
        if (selectNumber % 2 == 0) {
            if (randomKey % 2 != 0) {
                if (randomKey == 11) {
                    randomKey -= 1;
                } else {
                    randomKey += 1;
                }
            }
        } else {
            if (randomKey % 2 == 0) {
                randomKey += 1;
            }
        }

        return randomNumberDregeesMaker(danShuangOfDegrees.get(randomKey),  20);
    }

    /**
     * 数字对应的转动角度
     */
    private int makeAddToNumber(int selectNumber) {
        return randomNumberDregeesMaker(numberOfDegrees.get(selectNumber), 20);
    }

    /**
     * 处理实际转的时候, 与虚线不重合
     * @param startDregees  目标角度
     * @return  角度
     */
    private int randomNumberDregeesMaker(Integer startDregees, int range) {
        // With isRealRun the offset is random, from 6 to range + 5 below the table angle;
        // otherwise it is the fixed (10 + range) / 2, which is 15 for range 20 and 90 for range
        // 170.
        if (isRealRun) {
            Random random = new Random();
            return startDregees - (random.nextInt(range) + 6);
        } else {
            return startDregees - (10 + range) / 2;
        }
    }

    /**
     * 制作旋转动画
     */
    private RotateAnimation makeRotateAnimation(int toDegress, int duration) {
        // Rotates from 0 about the view's centre; setFillAfter keeps the dial at its final angle
        // instead of snapping back to 0.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, toDegress, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    /**
     * 透明转盘消失
     */
    public void alphaRunTurnTable() {
        // One AlphaAnimation instance is shared by all three dials, fading each from opaque to
        // invisible over one second and holding it there.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_ylc11x5_runtable.setVisibility(View.GONE);
                animationEndListener.animationEndListener();
                viewGroup.invalidate();
            }
        });

        if (number != null) {
            number.startAnimation(alphaAnimation);

            danShuang.startAnimation(alphaAnimation);

            bigSmall.startAnimation(alphaAnimation);
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    private OnAnimationEndListener animationEndListener;
    public interface OnAnimationEndListener {
        void animationEndListener();
    }

}

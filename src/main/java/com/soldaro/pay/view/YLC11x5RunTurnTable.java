/*
 * Animates an 11-position lottery turntable made of three stacked rings (number, odd/even,
 * big/small) so that each one spins and stops on the sector for a given drawn number. The
 * constructor fills the angle maps and looks up the ring views. startRotateAnimation then turns
 * the number into a stop angle for each ring, adds eight full turns and starts three decelerating
 * rotations of different lengths. When the longest one ends, the table is hidden a second later
 * and the end listener may be notified. alphaRunTurnTable fades the rings out instead, and always
 * calls the listener, so setOnAnimationEndListener must be called before either path reaches its
 * callback.
 */
package com.soldaro.pay.view;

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
 * 11选5 摇转盘需要调用的方法
 * 
 * @todo 里面有一些硬编码
 */
public class YLC11x5RunTurnTable {

    private final int aRound = 360;// 单位转360度
    /**
     * Each ring turns numberOfTurns * aRound extra degrees before its stop angle, 8 * 360 = 2880,
     * so the spin always looks long whatever sector it lands on.
     */
    private int numberOfTurns = 8;// 转动圈数
    private int runTime = 1000;// 转动基础时间（毫秒）

    /**
     * Picks the offset mode in randomNumberDregeesMaker: while false, each ring stops at a fixed
     * offset inside its sector; while true, at a random one.
     */
    private boolean isRealRun = false;

    // 转动转盘中心布局
    private RelativeLayout rl_ylc11x5_runtable;

    // 大小、单双、数字 各目标位置对应的旋转角度
    private HashMap<Integer, Integer> bigSmallOfDegrees = new HashMap<>();
    /**
     * The odd/even and number maps both place 11 sectors 30 degrees apart, from 60 to 360. In the
     * number map, 1 sits at 360 and each higher number is 30 degrees earlier, down to 11 at 60.
     */
    private HashMap<Integer, Integer> danShuangOfDegrees = new HashMap<>();
    private HashMap<Integer, Integer> numberOfDegrees = new HashMap<>();
    private ImageView number;
    private ImageView danShuang;
    private ImageView bigSmall;
    private Activity context;

    // 转盘所在的父布局
    private ViewGroup viewGroup;

    //动画结束回掉
    private OnAnimationEndListener animationEndListener;

    /**
     * Views are found through the activity, not through viewGroup, so the activity's content
     * layout must already contain them. viewGroup is only invalidated.
     */
    public YLC11x5RunTurnTable(ViewGroup viewGroup, Activity activity) {
        this.viewGroup = viewGroup;

        this.context = activity;

        // 初始化数据
        initOfDegrees();

        rl_ylc11x5_runtable = (RelativeLayout) context.findViewById(R.id.rl_ylc11x5_runtable); //转盘整体
        number = (ImageView) activity.findViewById(R.id.iv2_ylc11x5); //数字
        danShuang = (ImageView) activity.findViewById(R.id.iv3_ylc11x5); //单双
        bigSmall = (ImageView) activity.findViewById(R.id.iv4_ylc11x5); //大小
    }

    /**
     * 初始化数据
     */
    private void initOfDegrees() {
        // 大小：1 小，2 大
        bigSmallOfDegrees.put(2, 180);
        bigSmallOfDegrees.put(1, 360);
        // 单双 11个位置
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
        // 数字 1-11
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
     * 转盘- 动态实现转动
     *
     * @param yuSuanBean 开奖号码
     * @param hasListenerBack 结束时是否回调监听
     */
    public void startRotateAnimation(int yuSuanBean,boolean hasListenerBack) {

        //启动视图
        rl_ylc11x5_runtable.setVisibility(View.VISIBLE);
        viewGroup.invalidate();

        // 数字
        int toDegreesOfTime = makeAddToNumber(yuSuanBean);
        // Number 5 maps to 240, minus the fixed offset 15 gives 225, so this ring turns 2880 + 225
        // = 3105 degrees over 3000 ms.
        RotateAnimation rotateAnimationTime = makeRotateAnimation(
                (numberOfTurns * aRound + toDegreesOfTime), runTime * 3);// 转圈时间//开始角度 //结束角度
        number.startAnimation(rotateAnimationTime);

        // 单双
        int toDegreesOfDanShuang = makeAddToDanShuang(yuSuanBean);
        RotateAnimation rotateAnimationDanShuang = makeRotateAnimation(
                (numberOfTurns * aRound + toDegreesOfDanShuang), runTime * 2);// 转圈时间//开始角度 //结束角度
        danShuang.startAnimation(rotateAnimationDanShuang);

        // 大小
        int toDegreesOfBigSmall = makeAddToBigSmall(yuSuanBean);
        RotateAnimation rotateAnimationsBigSmall = makeRotateAnimation(
                (numberOfTurns * aRound + toDegreesOfBigSmall), runTime * 1);// 转圈时间//开始角度 //结束角度
        bigSmall.startAnimation(rotateAnimationsBigSmall);

        // The listener sits only on the number ring because its 3000 ms run outlasts the other
        // rings (2000 ms and 1000 ms), so its end means all three have stopped.
        rotateAnimationTime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束一秒后隐藏转盘
                Handler handler = new Handler();
                // Hides the table one second after the stop. When hasListenerBack is true, a
                // listener must already be set, otherwise this call dereferences null.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        rl_ylc11x5_runtable.setVisibility(View.GONE);
                        if (hasListenerBack) {
                            animationEndListener.animationEndListener();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 根据开奖号码 生成大小转盘度数
     *
     * @param yuSuanBean 开奖号码
     * @return 大小转盘的附加角度
     */
    private int makeAddToBigSmall(int yuSuanBean) {
        // Any number outside 6 to 11 keeps param 1, the small half at 360 degrees.
        int param = 1;
        switch (yuSuanBean) {
            case 6://大
            case 7://大
            case 8://大
            case 9://大
            case 10://大
            case 11://大
                param = 2;
                break;
            default:
                break;
        }
        int anInt = bigSmallOfDegrees.get(param);
        // With range 170 the fixed offset is (170 + 10) / 2 = 90. Number 7 therefore stops the
        // ring at 180 - 90 = 90, and number 3 at 360 - 90 = 270.
        int generationValue = randomNumberDregeesMaker(anInt, 170);
        return generationValue;
    }

    private int makeAddToDanShuang(int position) {
        Random random = new Random();
        // Picks a random sector 1 to 11, then nudges it to the parity of the drawn number so the
        // ring shows matching odd/even without always landing in the same place.
        int param = random.nextInt(11) + 1;
        //保证单双统一
        //随机数取出的如果是单数 保证双数单数统一
        if (position % 2 == 0) {
            if (param % 2 != 0) {
                // 11 moves down to 10 because 12 has no entry in the map; every other odd value
                // moves up to an even one within 2 to 10.
                if (param == 11) {
                    param = param - 1;
                } else {
                    param = param + 1;
                }
            }
        } else {
            // The largest even value is 10, so adding one yields at most 11. For example, position
            // 4 with a random 7 becomes 8, which gives 270 - 15 = 255.
            if (param % 2 == 0)
                param = param + 1;
        }
        //随机取出偏差值
        int anInt = danShuangOfDegrees.get(param);
        int generationValue = randomNumberDregeesMaker(anInt, 20);
        return generationValue;
    }

    private int makeAddToNumber(int yuSuanBean) {
        // The drawn number must be 1 to 11. Any other value has no entry, and unboxing the null
        // result throws NullPointerException.
        int anInt = numberOfDegrees.get(yuSuanBean);
        int generationValue = randomNumberDregeesMaker(anInt, 20);
        return generationValue;
    }

    /**
     * 保证每次转盘的精确性，并确保随机性
     *
     * @param angle 始值
     * @param exactnessOfDegrees_ 随机偏差范围
     * @return 减去偏差后的角度
     */
    private int randomNumberDregeesMaker(Integer angle, int exactnessOfDegrees_) {
        int generationValue = 0;
        if (true == ((isRealRun))) {
            // Random offset from 6 to range + 5, e.g. 6 to 25 for range 20, so the stop point
            // varies inside the sector.
            int number = new Random().nextInt(exactnessOfDegrees_) + 6;
            generationValue = angle - number;
        } else {
            // Fixed offset (range + 10) / 2: 15 for range 20, 90 for range 170.
            generationValue = angle - ((exactnessOfDegrees_ + 10) / 2);
        }
        return generationValue;
    }

    /**
     * 转动部分
     *
     * @param toDegreesOfTime 结束角度
     * @param runTime 转动时长
     */
    private RotateAnimation makeRotateAnimation(int toDegreesOfTime, int runTime) {
        // Rotates about the view's own centre and always starts from 0, so each spin begins from
        // the drawable's resting orientation. setFillAfter keeps the final angle on screen.
        RotateAnimation rotateAnimation = new RotateAnimation(0, toDegreesOfTime, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(runTime);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setFillAfter(true);// 执行完不回去
        return rotateAnimation;
    }

    /**
     * 转盘淡出并隐藏
     */
    public void alphaRunTurnTable() {
        // One AlphaAnimation instance fades all three rings together over one second.
        AlphaAnimation alphaAnima = new AlphaAnimation(1.0f, 0.0f);
        alphaAnima.setDuration(1000);
        alphaAnima.setFillAfter(true);
        alphaAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束，隐藏转盘
                rl_ylc11x5_runtable.setVisibility(View.GONE);
                // Unlike startRotateAnimation, this path always calls the listener, so one must be
                // set before fading.
                animationEndListener.animationEndListener();
                viewGroup.invalidate();
            }
        });
        if (number != null) {
            number.startAnimation(alphaAnima);
            danShuang.startAnimation(alphaAnima);
            bigSmall.startAnimation(alphaAnima);
        }
    }

    /**
     * Callback that startRotateAnimation (when asked) and alphaRunTurnTable fire once the
     * turntable has been hidden.
     */
    public interface OnAnimationEndListener {
        public void animationEndListener();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener l) {
        animationEndListener = l;
    }
}

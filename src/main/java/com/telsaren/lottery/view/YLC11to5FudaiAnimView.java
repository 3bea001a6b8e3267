/*
 * Plays a coin-collection animation inside a supplied view group. startRotateAnimation adds 100
 * randomly coloured coin images and a bag image to the group. Each coin rises from below the
 * screen to a random point above the bag, flies into the bag's mouth, drops, fades and is removed.
 * Each coin's AnimatorSet listener adds an entry to count1, and when that count reaches the size
 * of views the bag shakes, slides to the coordinate last passed to FuDai, is hidden, and
 * onSetNumber(true) is sent to the listener. If FuDai was never called, the slide target stays (0,
 * 0) and the bag moves to the parent's top-left corner.
 */
package com.telsaren.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.anim.Coordinate;

import java.util.ArrayList;
import java.util.Random;

/**
 * Extends View only to get a context: it never draws itself, and all visible work happens on
 * ImageViews it adds to viewGroup.
 */
public class YLC11to5FudaiAnimView extends View {

    /**
     * An Activity is needed because the display size is read through its window manager.
     */
    Activity context;
    /**
     * Recreated on every init, and the previous bag is removed from viewGroup first.
     */
    private ImageView iv_fudai;
    /**
     * Display size in pixels, captured in init. show reads these fields as this.width and
     * this.height because its loop locals shadow them.
     */
    private int width, height;
    private ImageView imageView;
    private int[] imgSourcesIds;
    /**
     * Screen density; initFuDaiAnim1 recomputes the bag's laid-out position from it, so both
     * places must see the same value.
     */
    private float scale;
    private int gap, XNumber, YNumber;
    /**
     * Coins of the current run; its size is the total that count1 must reach, and it is cleared
     * once the shake ends.
     */
    ArrayList<View> views = new ArrayList<>();
    ViewGroup viewGroup;
    /**
     * Slide target set by FuDai, in the same parent pixel coordinates as the bag's margins; both
     * default to 0.
     */
    private int fudaix, fudaiy;
    /**
     * count1 holds one entry per finished coin set and is cleared only when the total is reached.
     */
    private ArrayList<Integer> count1, count2;
    private ValueAnimator valueAnimator2;
    private ValueAnimator valueAnimator1;
    private ValueAnimator valueAnimator;
    private ObjectAnimator objectAnimator;


    public OnFuDaiCanCelListener onFuDaiCanCelListener = null;

    public YLC11to5FudaiAnimView(ViewGroup view, Activity context) {
        super(context);
        this.context = context;
        this.viewGroup = view;
        // Five coin drawables, picked by init with an index from 0 to 4.
        imgSourcesIds = new int[]{R.drawable.ylc11to5_money_blue,
                R.drawable.ylc11to5_money_green, R.drawable.ylc11to5_money_purple,
                R.drawable.ylc11to5_money_red, R.drawable.ylc11to5_money_yellow,};
        //图片资源
        count1 = new ArrayList<Integer>();
        count2 = new ArrayList<Integer>();

    }


    public void startRotateAnimation() {
        // Every run uses a fixed 100 coins.
        init(100);
    }

    private void init(int fudainumber) {
        width = context.getWindowManager().getDefaultDisplay().getWidth();
        height = context.getWindowManager().getDefaultDisplay().getHeight();
        viewGroup.invalidate();
        views.clear();
        for (int i = 0; i < fudainumber; i++) {
            imageView = new ImageView(context);
            // random * 4 + 1 lies in [1, 5). Rounding gives 1 only below 1.5 and 5 only from 4.5
            // up, so 1 and 5 each occur about 1/8 of the time and 2, 3 and 4 about 1/4 each.
            int index = (int) Math.round(Math.random() * 4 + 1);
            imageView.setImageResource(imgSourcesIds[index - 1]);
            viewGroup.addView(imageView);
            views.add(imageView);

        }
        // Removing the earlier bag keeps repeated runs from stacking bags in the group.
        if (iv_fudai != null) {
            viewGroup.removeView(iv_fudai);
        }
        iv_fudai = new ImageView(context);
        iv_fudai.setImageResource(R.drawable.ylc11to5_fudai);

        //添加福袋位置（居中上面位置）

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scale = context.getResources().getDisplayMetrics().density;
        // With a 1080 x 1920 display and density 2, the left margin is 540 - 100 = 440 and the top
        // margin is 300 + 40 = 340.
        params.setMargins(width / 2 - (int) (50 * scale), height * 5 / 32 + (int) (20 * scale), 0, 0);
        iv_fudai.setLayoutParams(params);
        viewGroup.addView(iv_fudai);

        show();
    }

    /**
     * Only stores the target; it is read when the final slide starts, so it can be called at any
     * point before then.
     */
    public void FuDai(Coordinate coordinate) {
        fudaix = coordinate.getX();
        fudaiy = coordinate.getY();


    }

    public OnFuDaiCanCelListener getOnFuDaiCanCelListener() {
        return onFuDaiCanCelListener;
    }

    public void setOnFuDaiCanCelListener(OnFuDaiCanCelListener onFuDaiCanCelListener) {
        this.onFuDaiCanCelListener = onFuDaiCanCelListener;
    }

    public interface OnFuDaiCanCelListener {
        /**
         * Called with true after the bag's slide ends; this is the only call shown.
         */
        public void onSetNumber(boolean isend);

    }

    private void show() {
        // Each coin gets its own AnimatorSet with random timings, so coins arrive at different
        // moments.
        for (int i = 0; i < views.size(); i++) {
            final ImageView imageview = (ImageView) views.get(i);
            int width = context.getWindowManager().getDefaultDisplay().getWidth();
            // A random x from 0 to width; it also decides which side's band the coin aims for.
            XNumber = (int) Math.round(Math.random() * (width + 1));
            // nextInt(2000) gives 0..1999, and % 1801 folds 1801..1999 back onto 0..198, so adding
            // 200 yields 200..2000 ms. For example, 1900 becomes 99, giving 299.
            int timeSpan = new Random().nextInt(2000) % (2000 - 199) + 200;
            int height = context.getWindowManager().getDefaultDisplay().getHeight();
            // Starts below the bottom edge: with height 1920, y ranges from 1920 to 3360.
            YNumber = (int) Math.round(Math.random() * (height - height / 4)) + height;
            int valiableX, valiableY;
            // Coins starting on the left aim at width/3 - 40 to width/2 - 40, and coins on the
            // right at width/2 + 40 to 2*width/3 + 40. For width 1080 that is 320..500 versus
            // 580..760.
            if (XNumber < width / 2) {
                valiableX = new Random().nextInt(width / 6 + 1) + width / 3 - 40;
            } else {
                valiableX = new Random().nextInt(width / 6 + 1) + width / 2 + 40;
            }

            // With height 1920, y falls between 110 and 270.
            valiableY = new Random().nextInt(height / 12 + 1) + height / 12 - 50;
            valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(XNumber, YNumber)
                    , new PointF(valiableX, valiableY));

            valueAnimator.setDuration(timeSpan);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    imageview.setX(pointF.x);
                    imageview.setY(pointF.y);
                }
            });
            valueAnimator.setTarget(imageview);
            int timeSpan1 = new Random().nextInt(400) + 200;
            valueAnimator1 = ValueAnimator.ofObject(
                    new BezierEvaluator(), new PointF(valiableX, valiableY),
                    new PointF(this.width / 2 - 40, this.height * 5 / 32));
            valueAnimator1.setDuration(timeSpan1);
            valueAnimator1.setInterpolator(new AccelerateInterpolator());
            valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    imageview.setX(pointF.x);
                    imageview.setY(pointF.y);
                }
            });
            valueAnimator1.setTarget(imageview);

            valueAnimator2 = ValueAnimator.ofObject(
                    new BezierEvaluator(),
                    new PointF(this.width / 2 - 40, this.height * 5 / 32),
                    new PointF(this.width / 2 - 40, this.height * 5 / 32 + 70));
            int timeSpan2 = new Random().nextInt(200) + 200;
            valueAnimator2.setDuration(timeSpan2);
            valueAnimator2.setInterpolator(new AccelerateInterpolator());
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    imageview.setX(pointF.x);
                    imageview.setY(pointF.y);
                }
            });
            valueAnimator2.setTarget(imageview);

            // No duration is set, so ObjectAnimator's default applies, fading from the current
            // alpha to 0.5.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageview, "alpha", 0.5f);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both end listeners try to remove the coin; the parent null check makes the
                    // second call do nothing.
                    ViewGroup parent = (ViewGroup) imageview.getParent();
                    if (parent != null) {
                        parent.removeView(imageview);
                    }
                }
            });

            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup parent = (ViewGroup) imageview.getParent();
                    if (parent != null) {
                        parent.removeView(imageview);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            AnimatorSet animatorSet1 = new AnimatorSet();
            // The chain runs rise, flight into the mouth, drop, then fade, each step starting when
            // the previous one ends.
            animatorSet1.play(valueAnimator1).after(valueAnimator);
            animatorSet1.play(valueAnimator2).after(valueAnimator1);
            animatorSet1.play(alphaAnimator).after(valueAnimator2);
            animatorSet1.start();
            // This listener belongs to every coin's set; landed coins are counted in count1 and
            // initFuDaiAnim runs once, after the last coin has landed.
            animatorSet1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    count1.add(1);
                    // views.size() is read each time a coin finishes. Sets still running from an
                    // earlier run also add to count1, because init does not clear it.
                    if (count1.size() == views.size()) {
                        count1.clear();
                        initFuDaiAnim();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }

    }

    private void initFuDaiAnim() {
        Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.fudai_shake);
        translateAnimation.reset();
        // fillAfter keeps the shake's final transform on the bag until the slide replaces it.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // views is cleared here because every coin has already finished and been removed.
                initFuDaiAnim1();
                views.clear();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        iv_fudai.startAnimation(translateAnimation);
    }

    private void initFuDaiAnim1() {
        // Deltas are relative to the bag's laid-out position (width / 2 - 50dp, height * 5 / 32 +
        // 20dp) in pixels. With width 1080, height 1920, density 1 and target (540, 600):
        // dx = 540 - 490 = 50 and dy = 600 - 320 = 280.
        Animation translateAnimation = new TranslateAnimation(0, fudaix - (width / 2 - (int) (50 * scale)), 0, fudaiy - (height * 5 / 32 + (int) (20 * scale)));
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation does not change the view's layout position and no fillAfter
                // is set, so the bag is hidden to stop it snapping back.
                iv_fudai.setVisibility(GONE);
                Log.i("xx2", "end");
                // An unset listener causes a NullPointerException here, which the catch swallows.
                try {
                    onFuDaiCanCelListener.onSetNumber(true);
                } catch (Exception e) {

                }
                System.gc();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_fudai.startAnimation(translateAnimation);

    }

    class BezierEvaluator implements TypeEvaluator<PointF> {
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // Interpolates linearly, so the path is a straight line. With fraction 0.25 from (0,
            // 800) to (400, 0) it returns (100, 600), as a new PointF on every call.
            float rx = 1 - fraction;
            PointF pf = new PointF();
            pf.x = startValue.x * rx + endValue.x * fraction;
            pf.y = startValue.y * rx + endValue.y * fraction;
            return pf;

        }
    }
}

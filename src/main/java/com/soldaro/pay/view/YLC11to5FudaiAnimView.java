/*
 * Plays a coin-collection effect over a caller-supplied ViewGroup: startRotateAnimation adds 100
 * randomly coloured coin images and a bag image, then each coin runs its own chained animation
 * from below the screen toward the bag, drops in, fades and is removed. Each coin's set-end
 * callback adds an entry to count1, and when the count equals the coin list's size the bag shakes,
 * slides to the point last given to FuDai and hides, and the registered listener is told the
 * effect is over. FuDai should be called before the last coin lands, because the slide reads
 * fudaix and fudaiy only then.
 */
package com.soldaro.pay.view;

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

import com.soldaro.pay.R;
import com.soldaro.pay.anim.Coordinate;

import java.util.ArrayList;
import java.util.Random;

public class YLC11to5FudaiAnimView extends View{
	
	
	private ImageView imageView; 
	
	private int[] imgSourcesIds ;
	
	//金币飞入动画所用的 动画对象
	private ValueAnimator valueAnimator , valueAnimator1,valueAnimator2;
	private ObjectAnimator objectAnimator;
	
	/**
	 * Written for each coin inside show's loop, so after the loop it holds the last coin's start
	 * point.
	 */
	private int XNumber;//当前金币的位置   X轴   Y轴
	private int YNumber;
	
	private int width;//窗口的宽度
	private int height;//窗口的高度
	
	/**
	 * Target of the bag's final slide, in the same pixel space as the bag's layout margins; it
	 * stays 0 until FuDai is called.
	 */
	private int fudaix;//福袋 到X轴 的距离
	private int fudaiy;//福袋 到Y轴的距离
	
	/**
	 * Counts coin animator sets that have ended; it is cleared once every coin has been counted.
	 */
	private ArrayList<Integer> count1;
	private ArrayList<Integer> count2;
	
	ViewGroup viewGroup;

	Activity context;
	private int gap;
	private ImageView iv_fudai;
	
	/**
	 * Coin ImageViews of the current run, in creation order; show iterates it and the end count is
	 * compared against its size, so it must not change while coins are flying.
	 */
	ArrayList<View> views = new ArrayList<View>();
	public YLC11to5FudaiAnimView(ViewGroup viewGroup, Activity context) {
		super(context);
		this.context=context;
		this.viewGroup=viewGroup;
		imgSourcesIds = new int[]{R.drawable.ylc11to5_money_blue,R.drawable.ylc11to5_money_green,R.drawable.ylc11to5_money_purple,R.drawable.ylc11to5_money_red,R.drawable.ylc11to5_money_yellow};
		count1 = new ArrayList<Integer>();
		count2 = new ArrayList<Integer>();
	}
	public OnFuDaiCanCelListener onFuDaiCanCelListener=null;
	public void startRotateAnimation(){
		// Fixed number of coins per run.
		int number = 100;
		init(number);
	}
	private void init(int number) {
		
		// Pixel size of the default display; these fields are also read by show and initFuDaiAnim1
		// to place the bag's end positions.
		width = context.getWindowManager().getDefaultDisplay().getWidth();
		height = context.getWindowManager().getDefaultDisplay().getHeight();
		viewGroup.invalidate();
		views.clear();
		for (int i = 0; i < number; i++) {
			imageView = new ImageView(context);
			// round(random*4+1) yields 1..5, an index of 0..4 after subtracting one, so any of the
			// five drawables can be chosen; the end values 1 and 5 come up about half as often as
			// the middle values.
			int random = (int) Math.round(Math.random()*4+1 );
			imageView.setImageResource(imgSourcesIds[random-1]);
			viewGroup.addView(imageView);
			views.add(imageView);
		}
		// A previous run's bag is removed first, so only one bag view sits in the group.
		if (iv_fudai != null) {
			viewGroup.removeView(iv_fudai);
		}
		iv_fudai = new ImageView(context);
		iv_fudai.setImageResource(R.drawable.ylc11to5_fudai);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scale = this.context.getResources().getDisplayMetrics().density;
		// Example: width 1080 px, height 1920 px and density 3 give a left margin of 540-150=390
		// and a top margin of 300+60=360.
		layoutParams.setMargins(width/2-(int)(50*scale),height*5/32+(int)(20*scale),0,0);
		iv_fudai.setLayoutParams(layoutParams);
		viewGroup.addView(iv_fudai);
		show();
	}
	
	private float scale;
	/**
	 * Stores the bag's final destination; it is read only when the slide animation is built.
	 */
	public void FuDai(Coordinate c) {
		fudaix =  c.getX();
		fudaiy = c.getY();
	}
	/**
	 * 执行动画
	 */
	private void show(){
		// Each coin gets its own four-step animator set with random timings, so coins arrive one
		// after another rather than all at once.
		for(int i=0; i<views.size(); i++){
			final ImageView imageview = (ImageView) views.get(i);
			int width = this.context.getWindowManager().getDefaultDisplay().getWidth();
			//产生 0到（width+1）的随机初始横坐标
			XNumber=(int) Math.round(Math.random()*(width+1));
			//产生初始的纵坐标是一个范围
			int timeSpan = new Random().nextInt(2000) % (2000 - 200 + 1) + 200;//区间为[200,2000]
			
			int height2 = this.context.getWindowManager().getDefaultDisplay().getHeight();
			// Start Y lies between height2 and about 1.75*height2, below the bottom edge, so each
			// coin rises into view.
			YNumber=(int) Math.round(Math.random() * (height2  -  (height2)/4) + height2);
			int fx=0;//第一段动画终点的横坐标
			// Coins starting on the left half end their first leg a little left of centre and the
			// others a little right, so the two groups approach the centre from their own sides.
			if(XNumber<width/2){
				int width_1 = width/6+1;
				fx = new Random().nextInt(width_1) + width/3 - 40;//[width/3-40, width/2-40]
			}
			else {
				int nextInt = new Random().nextInt(width/6+1) ;
				fx = nextInt+ width/2 + 40;//[width/2+40, width*2/3+40]
			}
			// fy falls in [height2/12-50, height2/6-50]; for 1920 px that is 110..270.
			int fy = new Random().nextInt(height2/12+1)+(height2)/12-50;//第一段动画终点的纵坐标
			
			// The first leg runs for timeSpan, 200..2000 ms, which spreads out the arrival times.
			valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(XNumber, YNumber), new PointF(fx, fy ));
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
			int  da =new Random().nextInt(400);
			final int	da1 = da+200;
			// The second leg heads for (width/2-40, height*5/32) using the fields set by init, not
			// the local width; it lasts 200..599 ms and accelerates.
			valueAnimator1 = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(fx, fy), new PointF(this.width/2-40, height*5/32));
			valueAnimator1.setDuration(da1);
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
			//为 往福袋里落下做准备
			valueAnimator2 = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(this.width/2-40, height*5/32), new PointF(this.width/2-40, height*5/32+70 ));
			
    		// The drop leg moves 70 px straight down and lasts 200..399 ms.
    		int da2 =new Random().nextInt(200);
    		int da3 = da2+200;
			valueAnimator2.setDuration(da3);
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
			// The final step fades only to half alpha, and the coin is then taken out of its
			// parent; the null check covers the second listener below, which finds the coin
			// already removed.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageview, "alpha", 0.5f);
			objectAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ViewGroup parent = (ViewGroup) imageview.getParent();
					if (parent != null) {
						parent.removeView(imageview);
					}
				}
			});
			objectAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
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
			});
             
			// Chains the four steps in order: rise, approach, drop, fade.
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(valueAnimator1).after(valueAnimator);
			animatorSet.play(valueAnimator2).after(valueAnimator1);
			animatorSet.play(objectAnimator).after(valueAnimator2);
			animatorSet.start();
			// Added after start(), yet it still fires, because the set ends later. Landed coins
			// are counted in count1 and initFuDaiAnim runs once, after the last coin has landed.
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// One entry is added per finished coin; with 100 coins the bag animation
					// starts on the 100th end.
					count1.add(1);
					if (count1.size() == views.size()) {
						count1.clear();
						initFuDaiAnim();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}
		
	}
		/**
		 * The shake is loaded from a resource with fillAfter kept; only when it ends does the
		 * slide begin and the coin list get emptied.
		 */
		private void initFuDaiAnim() {
			Animation anim_shake = AnimationUtils.loadAnimation(context, R.anim.fudai_shake);
			anim_shake.reset();
			anim_shake.setFillAfter(true);
			anim_shake.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					initFuDaiAnim1();
					views.clear();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			iv_fudai.startAnimation(anim_shake);
		}

	private void initFuDaiAnim1() {
		// Deltas are measured from (width/2-50dp, height*5/32+20dp) in pixels, the bag's laid-out
		// position, so the bag ends at (fudaix, fudaiy).
		final TranslateAnimation anim_shake = new TranslateAnimation(0, fudaix-(width/2-(int)(50*scale)), 0, fudaiy-(height*5/32+(int)(20*scale)));
		// No fillAfter is set; setting GONE at the end keeps the bag from showing again at its
		// laid-out spot.
		anim_shake.setDuration(1000);
		anim_shake.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_fudai.setVisibility(View.GONE);
				Log.i("xx2", "end");
				// Any exception from the callback, including one from an unset listener, is
				// swallowed, so the end handler still reaches the gc request.
				try {
					onFuDaiCanCelListener.onSetNumber(true);
				}catch (Exception e){
				}
				System.gc();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		iv_fudai.startAnimation(anim_shake);


	}

	/**
	 * Receives true once the bag has finished its slide.
	 */
	public interface OnFuDaiCanCelListener {
		public void onSetNumber(boolean isAnimEnd);
	}
	public OnFuDaiCanCelListener getOnFuDaiCanCelListener() {
		return onFuDaiCanCelListener;
	}
	
	public void setOnFuDaiCanCelListener(OnFuDaiCanCelListener onFuDaiCanCelListener) {
		this.onFuDaiCanCelListener = onFuDaiCanCelListener;
	}
	/**
	 * Returns a straight-line blend of the start and end points: at t=0.25, going from (0,0) to
	 * (100,40), it gives (25,10).
	 */
	class BezierEvaluator implements TypeEvaluator<PointF> {
		@Override
		public PointF evaluate(float t, PointF startValue, PointF endValue) {
			float timeLeft = 1.0f - t;
			PointF point = new PointF();
			point.x = timeLeft*startValue.x + t*endValue.x;
			point.y = timeLeft*startValue.y + t*endValue.y;
			return point;
		}
	}
}

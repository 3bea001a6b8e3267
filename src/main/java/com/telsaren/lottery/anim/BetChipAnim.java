/*
 * Animates chips flying from a chosen chip button to a bet zone, and keeps a stack of chip bitmaps
 * and a running money total for each target coordinate. A caller first picks the chip with
 * whichChipRes, which sets the start point and image, then calls startAnim. startAnim runs one 175
 * ms translation per chip, and each animation's end starts the next. After every chip the
 * temporary views are removed, and the stacks and totals are handed to
 * YLC11to5CaculateRectView.setChipToZone. The end listener fires after the last chip. The left and
 * right screens keep separate stacks but share the money totals.
 */
package com.telsaren.lottery.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.lottery.view.YLC11to5CaculateRectView;
import com.telsaren.newlottery.util.BuildVersionControl;

import java.util.ArrayList;
import java.util.HashMap;

public class BetChipAnim {

	public interface OnBCAnimationEndListener {
		void animationEndListener();
	}

	/**
	 * Sum of chip values placed at each coordinate, added to for both screens alike.
	 */
	private HashMap<Coordinate, Integer> mCoordinateMoney = new HashMap<Coordinate, Integer>();
	private HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmapLeft = new HashMap<Coordinate, ArrayList<Bitmap>>();
	private HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmapRight = new HashMap<Coordinate, ArrayList<Bitmap>>();
	private ImageView view;
	private Activity context;
	private Integer resPic;

	// 屏幕状态下状态栏的高度
	private int statusBarHeight;

	private OnBCAnimationEndListener animationEndListener;

	private int casinoChipMoneyType;

	/**
	 * Set to count by startAnim and lowered after each chip ends, so getNowChipsInAnimCount
	 * reports the chips still to run.
	 */
	private int chipsCount; // 筹码个数

	private Coordinate startXY;
	/**
	 * Static, so the density from the most recently constructed instance applies to every
	 * instance.
	 */
	public static float scale;

	private ViewGroup addtoViewGroup;

	ArrayList<View> imageViews = new ArrayList<View>();

	private boolean isMoving = false;

	RelativeLayout.LayoutParams params;

	public BetChipAnim(Activity context, ViewGroup allView) {

		this.context = context;
		addtoViewGroup = allView;
		this.view = new ImageView(context);
		scale = context.getResources().getDisplayMetrics().density;

		params = new RelativeLayout.LayoutParams(80, 80);

		Display display = this.context.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		Rect outRect = new Rect();
		this.context.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect);
		// Status bar height is the display height minus the visible window frame height; otherwise
		// 25dp is assumed, e.g. density 2 gives 50 px.
		if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
			display.getSize(outSize);
			statusBarHeight = outSize.y - outRect.height();
		} else {
			statusBarHeight = (int) (scale * 25f);
		}
	}

	private void init(Coordinate xy,
			HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmap) {
		// The field ImageView is used until it has a parent; after that each chip gets a fresh
		// view, and all of them are tracked in imageViews for removal when the animation ends.
		ImageView image = view;
		if (image.getParent() != null) {
			image = new ImageView(context);
		}
		imageViews.add(image);
		image.setBackgroundResource(resPic);

		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		if (!mCoordinateAndBitmap.containsKey(xy)) {
			mCoordinateAndBitmap.put(xy, list);
		} else {
			list = mCoordinateAndBitmap.get(xy);
		}

		// Dropping the last entry before adding keeps each stack at five bitmaps or fewer.
		if (mCoordinateAndBitmap.get(xy).size() >= 5) {

			list.remove(list.size() - 1);// 最底层的筹码
		}

		Bitmap bitmap = getBitmapFromView(image);
		list.add(bitmap);

		params = new RelativeLayout.LayoutParams(bitmap.getWidth(),
				bitmap.getHeight());

		if (null != startXY) {
			params.setMargins(startXY.getX(), startXY.getY(), 0, 0);
		}
		image.setLayoutParams(params);
		addtoViewGroup.addView(image, params);
	}

	public void startAnim(final Coordinate xy, final int count,
			final YLC11to5CaculateRectView view, int curScreen) {
		HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmap;
		// curScreen 0 selects the left stacks; any other value selects the right ones.
		if (curScreen == 0) {
			mCoordinateAndBitmap = mCoordinateAndBitmapLeft;
		} else {
			mCoordinateAndBitmap = mCoordinateAndBitmapRight;
		}

		synchronized (BetChipAnim.class) {
			chipsCount = count;
			doAnim(xy, count, view, curScreen, mCoordinateAndBitmap);
		}
	}

	private void doAnim(final Coordinate xy, final int count,
			final YLC11to5CaculateRectView view, final int curScreen,
			final HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmap) {

		// Missing setup or a zero count ends the chain silently, so the end listener is not
		// called.
		if (startXY == null || count == 0 || resPic == 0
				|| addtoViewGroup == null || xy == null || context == null) {
			return;
		}

		if (!this.mCoordinateMoney.containsKey(xy)) {
			this.mCoordinateMoney.put(xy, casinoChipMoneyType);
		} else {
			this.mCoordinateMoney.put(xy, this.mCoordinateMoney.get(xy)
					+ casinoChipMoneyType);
		}

		init(xy, mCoordinateAndBitmap);

		// Lifts each chip 5dp per bitmap already stacked. For example, density 2 with 3 bitmaps
		// gives m = 30; with start (100,200), target (300,500) and status bar 50, the animation
		// runs from (0,-50) to (200,270).
		float m = scale * 5 * mCoordinateAndBitmap.get(xy).size();
		TranslateAnimation translateAnimation;

		translateAnimation = new TranslateAnimation(0,
				xy.getX() - startXY.getX(), 0 - statusBarHeight, xy
						.getY() - startXY.getY() - m);

		translateAnimation.setDuration(175);
		translateAnimation.setFillAfter(true);
		this.view.startAnimation(translateAnimation);
		translateAnimation
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isMoving = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isMoving = false;
						// Exceptions from view removal or setChipToZone are swallowed, so chaining
						// and the listener still run.
						try {
							for (int i = 0; i < imageViews.size(); i++) {
								View ima = imageViews.get(i);
								addtoViewGroup.removeView(ima);
							}
							imageViews.clear();
							view.setChipToZone(mCoordinateAndBitmap, scale,
									mCoordinateMoney);
						} catch (Exception e) {
						}
						// Chips run one after another until count reaches 1; then the end listener is told.
						if (count != 1) {
							doAnim(xy, count - 1, view, curScreen,
									mCoordinateAndBitmap);
						}
						// After each chip of a 3-chip run this reads 2, 1, then 0.
						chipsCount = count - 1;
						if (count == 1 && animationEndListener != null) {
							animationEndListener.animationEndListener();
						}
					}
				});

	}

	/**
	 * Clears only stacks and totals; views already drawn are not touched here.
	 */
	public void clearAllChip() {
		synchronized (this) {
			mCoordinateAndBitmapLeft.clear();
			mCoordinateAndBitmapRight.clear();
			mCoordinateMoney.clear();
		}
	}

	public void whichChipRes(View whichChipRes, Integer resPic) {

		this.resPic = resPic;

		int[] location = new int[2];
		whichChipRes.getLocationOnScreen(location);
		// The start point is a third of the way into the chip view on screen; e.g. location
		// (60,400) and size 90×90 give (90,430). This overload leaves casinoChipMoneyType
		// unchanged.
		startXY = new Coordinate((location[0] + whichChipRes.getWidth() / 3),
				(location[1] + whichChipRes.getHeight() / 3));
	}

	public void whichChipRes(Coordinate coordin, Integer resPic,
			int casinoChipMoneyType) {
		this.resPic = resPic;
		this.startXY = coordin;
		this.casinoChipMoneyType = casinoChipMoneyType;
	}

	/**
	 * The background set from resPic must be a BitmapDrawable, or this cast throws
	 * ClassCastException.
	 */
	private Bitmap getBitmapFromView(View v) {
		Drawable icon = v.getBackground();
		return ((BitmapDrawable) icon).getBitmap();
	}

	public void setOnAnimationEndListener(OnBCAnimationEndListener listener) {
		this.animationEndListener = listener;
	}

	public int getNowChipsInAnimCount() {
		return chipsCount;
	}

}

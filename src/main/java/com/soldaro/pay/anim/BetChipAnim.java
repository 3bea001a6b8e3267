/*
 * Animates betting chips from a start point to a destination and records per-destination chip
 * stacks and money totals. Callers set the chip image, start point and per-chip amount with
 * whichChipRes, then call startAnim. Each chip gets one 175 ms translation, and its end listener
 * removes the temporary views, passes stacks and totals to the rect view, and starts the next
 * chip. The left and right screens keep separate bitmap stacks but share one money map.
 */
package com.soldaro.pay.anim;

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

import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.pay.view.YLC11to5CaculateRectView;

import java.util.ArrayList;
import java.util.HashMap;

public class BetChipAnim {
	/**
	 * Display density, shared by all instances; it scales the stack offset and the fallback status
	 * bar height into pixels.
	 */
	public static float scale;
	private OnBCAnimationEndListener animationEndListener;

	// 视图组
	private ViewGroup addtoViewGroup;
	private Activity context;
	RelativeLayout.LayoutParams params;
	private Integer resPic;
	private Coordinate startXY;
	private HashMap<Coordinate, Integer> mCoordinateMoney = new HashMap();
	private HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmapLeft = new HashMap();
	private HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmapRight = new HashMap();
	ArrayList<View> imageViews = new ArrayList();
	private ImageView view;
	private boolean isMoving = false;
	private int casinoChipMoneyType;
	private int chipsCount;// 动画中剩余筹码总数
	private int statusBarHeight;

	public BetChipAnim(Activity context, ViewGroup allView) {
		this.context = context;
		this.addtoViewGroup = allView;
		this.view = new ImageView(this.context);
		scale = context.getResources().getDisplayMetrics().density;
		this.params = new RelativeLayout.LayoutParams(80, 80);
		Display display = this.context.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		Rect outRect = new Rect();
		this.context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		// On newer SDKs this is the display height minus the visible window frame height; older
		// ones assume 25 times density, e.g. 50 px at density 2.
		if (Build.VERSION.SDK_INT>=BuildVersionControl.dividingVersionControl){
			display.getSize(outSize);
			this.statusBarHeight = (outSize.y - outRect.height());
		}else{
			this.statusBarHeight = (int)(25.0F * scale);
		}

	}

	/**
	 * The member ImageView is reused until it has a parent, after which fresh views are created;
	 * every added view goes into imageViews so the end listener can remove it.
	 */
	private void init(Coordinate xy, HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmap) {
		ImageView image = this.view;
		if (image.getParent() != null)
			image = new ImageView(this.context);
        this.imageViews.add(image);
		image.setBackgroundResource(this.resPic.intValue());
		ArrayList list = new ArrayList();
		if (!mCoordinateAndBitmap.containsKey(xy))
			mCoordinateAndBitmap.put(xy, list);
		else
			list = (ArrayList) mCoordinateAndBitmap.get(xy);
		// Caps each stack at five: when full, the top bitmap is dropped before the new one is
		// pushed.
		if (((ArrayList) mCoordinateAndBitmap.get(xy)).size() >= 5)
			list.remove(-1 + list.size());
		Bitmap bitmap = getBitmapFromView(image);
		list.add(bitmap);
		this.params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		if (this.startXY != null)
			this.params.setMargins(this.startXY.getX(), this.startXY.getY(), 0, 0);
		image.setLayoutParams(this.params);
		this.addtoViewGroup.addView(image, this.params);
	}

	// 添加动画
	public void startAnim(Coordinate dstXY, int num, YLC11to5CaculateRectView ylhytCaculateRectView, int curScreen) {
		HashMap mCoordinateAndBitmap;
		if (curScreen == 0)
			mCoordinateAndBitmap = this.mCoordinateAndBitmapLeft;
		else
			mCoordinateAndBitmap = this.mCoordinateAndBitmapRight;
		synchronized (BetChipAnim.class) {
			this.chipsCount = num;
			doAnim(dstXY, num,  ylhytCaculateRectView, curScreen,mCoordinateAndBitmap);
		}
	}

	private void doAnim(final Coordinate dstXY, final int num, final YLC11to5CaculateRectView rectView,
                        final int arg, final HashMap<Coordinate, ArrayList<Bitmap>> mCoordinateAndBitmap) {
		// whichChipRes must run first, since startXY and resPic come only from it; a zero count
		// also stops the chain.
		if (startXY == null || num == 0 || (this.resPic.intValue() == 0) || this.addtoViewGroup == null || dstXY == null
				|| this.context == null) {
			return;
		}

		// Each chip adds casinoChipMoneyType to the destination's total, so three chips of 10
		// leave 30 there.
		if (!mCoordinateMoney.containsKey(dstXY)) {
			mCoordinateMoney.put(dstXY, casinoChipMoneyType);
		} else {
			mCoordinateMoney.put(dstXY, mCoordinateMoney.get(dstXY) + casinoChipMoneyType);
		}

		init(dstXY, mCoordinateAndBitmap);

		// Raises the landing point 5 scaled pixels per bitmap in the stack so chips pile upward; 3
		// bitmaps at density 2 lift it 30 px.
		float amend = mCoordinateAndBitmap.get(dstXY).size() * scale * 5;
		Animation anim = new TranslateAnimation(0, dstXY.getX() - startXY.getX(), 0 - statusBarHeight, dstXY.getY()
				- startXY.getY() - amend);
		anim.setDuration(175L);

		anim.setFillAfter(true);
        view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				BetChipAnim.this.isMoving = true;
			}

			// Runs once per chip and recurses with num - 1; for num 3 three animations run and the
			// listener fires only after the last. Exceptions from view removal or the zone update
			// are ignored, so the chain still continues.
			public void onAnimationEnd(Animation animation) {
				BetChipAnim.this.isMoving = false;
				try {
					for (int i = 0; i < imageViews.size(); i++) {
						View imageView = imageViews.get(i);
						addtoViewGroup.removeView(imageView);
					}
					imageViews.clear();
					rectView.setChipToZone(mCoordinateAndBitmap, scale,
							BetChipAnim.this.mCoordinateMoney);
				} catch (Exception e) {
				}
				if (num != 1)
					doAnim(dstXY, num - 1, rectView, arg,mCoordinateAndBitmap);
				BetChipAnim.this.chipsCount = num - 1;
				if (num == 1 && BetChipAnim.this.animationEndListener != null)
					BetChipAnim.this.animationEndListener.animationEndListener();
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Views already added and chipsCount are left unchanged.
	 */
	public void clearAllChip() {
		synchronized (this) {
			this.mCoordinateAndBitmapLeft.clear();
			this.mCoordinateAndBitmapRight.clear();
			this.mCoordinateMoney.clear();
			return;
		}
	}

	/**
	 * 确定筹码值并且计算初始位置
	 */
	public void whichChipRes(View view, Integer resPic) {
		this.resPic = resPic;
		int[] arrayOfInt = new int[2];
		view.getLocationOnScreen(arrayOfInt);
		// A view at (100, 400) sized 90 by 60 gives (130, 420); this overload keeps the previous
		// per-chip amount.
		this.startXY = new Coordinate(arrayOfInt[0] + view.getWidth() / 3, arrayOfInt[1] + view.getHeight() / 3);
	}

	/**
	 * 确定筹码值并且计算初始位置
	 */
	public void whichChipRes(Coordinate startXY, Integer resPic, int moneyType) {
		this.resPic = resPic;
		this.startXY = startXY;
		this.casinoChipMoneyType = moneyType;
	}

	/**
	 * 取【View】背景的【bitmap】
	 */
	private Bitmap getBitmapFromView(View view) {
		// Any background other than a BitmapDrawable fails this cast with ClassCastException.
		Drawable drawable = view.getBackground();
		BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		return bitmapDrawable.getBitmap();
	}

	public void setOnAnimationEndListener(OnBCAnimationEndListener animationEndListener) {
		this.animationEndListener = animationEndListener;
	}

	/**
	 * Set to num at start and to num - 1 as each chip lands, reaching 0 at the end.
	 */
	public int getNowChipsInAnimCount() {
		return chipsCount;
	}

	public static interface OnBCAnimationEndListener {
		public void animationEndListener();
	}
}

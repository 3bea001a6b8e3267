/*
 * Draws the bet-table overlay: stacks of chip bitmaps with an amount label on each stack, an
 * optional bet-more badge, and rising "人气 +1" labels. setChipToZone turns a map of coordinates to
 * bitmaps into one LittleChipToDraw list per coordinate and invalidates. onDraw then paints the
 * badge, the chip stacks and the labels in that order, so the labels sit on top. clickAddOnce
 * animates each label through a rise with fade-in followed by a fade-out, and toInvalidate keeps
 * frames coming until the last label is removed. The first draw after each chip update plays a
 * sound, which needs setSoundManager to have been called.
 */
package com.soldaro.pay.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.soldaro.newlottery.serializable.YLC11to5NumberZoneAddChip;
import com.soldaro.newlottery.tools.ShapeHolder;
import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.newlottery.util.SoundManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.YLC11to5BetActivity;
import com.soldaro.pay.anim.Coordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class YLC11to5CaculateRectView extends View {
	private static float mScale = 0;

	/**
	 * 人气数组（加一同时向上移动，透明度从0-1，1-0）
	 */
	public final ArrayList<ShapeHolder> renqiList = new ArrayList<ShapeHolder>();

	AnimatorSet animation = null;

	private boolean toInvalidate;
	private Paint mPaint;
	List<YLC11to5NumberZoneAddChip> zoneLists;// 数字区域及数字坐标
	List<List<LittleChipToDraw>> chipsToDrawLists;// 外界传进来的筹码、一个坐标多个筹码的处理，
	private Bitmap moneyBackBitmap;
	int moneyZoneWidthMoneRight;
	private Coordinate betMoreCoordinate;
	private Bitmap betMoreBitmap;
	private Context mContext;
	private SoundManager sm;
	private boolean canHasSound;
	/**
	 * Static so the static nested MyShapeDrawable can read it for text size and padding; every
	 * instance overwrites it in init.
	 */
	private static double bili;

	public YLC11to5CaculateRectView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public YLC11to5CaculateRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public YLC11to5CaculateRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		// Density is read only by the first instance and shared by every later one.
		if (mScale == 0) {
			mScale = getContext().getResources().getDisplayMetrics().density;
		}
		// A value of -1 means the activity has no ratio yet, so it is computed from the context.
		if (YLC11to5BetActivity.bili == -1) {
			bili = YLC11to5BetActivity.getBiLi(mContext);
		} else {
			bili = YLC11to5BetActivity.bili;
		}
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		zoneLists = new ArrayList<YLC11to5NumberZoneAddChip>();
		chipsToDrawLists = new ArrayList<List<LittleChipToDraw>>();
		
		moneyBackBitmap = getMoneyBackDrawable();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (betMoreCoordinate != null) {
			canvas.drawBitmap(betMoreBitmap, betMoreCoordinate.getX(), betMoreCoordinate.getY(), null);
		}

		drawChips(canvas);

		drawRenQi(canvas);

		if (toInvalidate) {
			invalidate();
		}
	}

	private void drawRenQi(Canvas canvas) {
		for (int i = 0; i < renqiList.size(); ++i) {
			ShapeHolder shapeHolder = renqiList.get(i);
			canvas.save();
			canvas.translate(shapeHolder.getX(), shapeHolder.getY());
			shapeHolder.getShape().draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * 画所有丸子
	 * 
	 * @param canvas
	 */
	private void drawChips(Canvas canvas) {
		for (int i = 0; i < chipsToDrawLists.size(); i++) {
			List<LittleChipToDraw> toDrawList = chipsToDrawLists.get(i);
			int chipListSize = toDrawList.size();
			// Chips are drawn in list order, and higher indexes sit higher up (see setChipToZone),
			// so each later chip overlaps the one below it.
			for (int j = 0; j < chipListSize; j++) {
				drawImage(toDrawList.get(j), canvas);
			}

			// 在最上面的筹码处画出金额
			canvas.save();
			// The last entry is the topmost chip; drawImage has just set moneyZoneWidthMoneRight
			// to half of its bitmap width, which the translate below relies on.
			LittleChipToDraw littleChipToDraw = toDrawList.get(--chipListSize);
			// A fresh holder is built on each pass, so the label always shows the current amount;
			// addMoneyRect already raises it 25 px.
			ShapeHolder shapeHolder = addMoneyRect(littleChipToDraw.toXY.getX(), littleChipToDraw.toXY.getY(), littleChipToDraw.money);
			// Starting from the chip's left x, this subtracts half the label holder's width, adds
			// half the chip's width and shifts 2.5*bili left, placing the label over the chip's
			// centre.
			canvas.translate((float) (shapeHolder.getX() - shapeHolder.getWidth() / 2f + moneyZoneWidthMoneRight - 2.5 * bili), shapeHolder.getY());
			shapeHolder.getShape().draw(canvas);

			canvas.restore();
		}
		// canHasSound is set only by setChipToZone, so the sound plays once per chip update rather
		// than on every redraw.
		if (canHasSound) {
			canHasSound = false;
			playSound();
		}
	}

	/**
	 * 按区号奇偶着色画出区域
	 */

	public void drawArc(YLC11to5NumberZoneAddChip numberZoneAndChip, Canvas canvas) {
		int index = getIndexZone(numberZoneAndChip.getIndex());
		// Letters a to d count as zones 12 to 15, so "b" gives 13 and is drawn red, while "4" is
		// even and drawn green; -65536 is opaque red 0xFFFF0000.
		if (index % 2 == 0) {
			mPaint.setColor(0xFF05FF00);
		} else {
			mPaint.setColor(-65536);
		}
		List<RectF> rectFs = numberZoneAndChip.getRectFs();
		for (int j = 0; j < rectFs.size(); j++) {
			canvas.drawRect(rectFs.get(j), mPaint);
		}
	}

	
	private int getIndexZone(String index) {
		if (index.equals("a")) {
			return 12;
		}
		if (index.equals("b")) {
			return 13;
		}
		if (index.equals("c")) {
			return 14;
		}
		if (index.equals("d")) {
			return 15;
		}
		// Any other index must be a decimal integer, or Integer.valueOf throws
		// NumberFormatException.
		return Integer.valueOf(index);
	}

	/**
	 * 画单双大小
	 * 
	 */
	public void setZoneListDXDS(List<YLC11to5NumberZoneAddChip> zoneLists) {
		this.zoneLists = zoneLists;
	}

	/**
	 * 移动筹码。只获取筹码图数的图片
	 * 
	 * @param coordinates
	 * @param offset
	 */
	public void setChipToZone(HashMap<Coordinate, ArrayList<Bitmap>> coordinates, float offset, HashMap<Coordinate, Integer> moneyList) {
		// Earlier stacks are dropped, so each call replaces the whole set instead of adding to it.
		chipsToDrawLists.clear();
		Iterator<Coordinate> iterator = coordinates.keySet().iterator();
		// HashMap iteration order is unspecified, so the draw order between stacks is not fixed.
		while (iterator.hasNext()) {
			Coordinate key = iterator.next();
			ArrayList<Bitmap> bitmaps = coordinates.get(key);
			List<LittleChipToDraw> littles = new ArrayList<LittleChipToDraw>();
			for (int i = 0; i < bitmaps.size(); i++) {
				LittleChipToDraw littleChipToDraw = new LittleChipToDraw();
				// Every key in coordinates must also be in moneyList, because the Integer is
				// unboxed into an int field.
				littleChipToDraw.money = moneyList.get(key);
				littleChipToDraw.bitmap = bitmaps.get(i);
				// 另外一个角度计算筹码叠加
				littleChipToDraw.toXY = new Coordinate(key.getX(), (int) (key.getY() - i * offset * 5));
				littles.add(littleChipToDraw);
			}
			chipsToDrawLists.add(littles);
		}
		canHasSound = true;
		invalidate();
	}

	public class LittleChipToDraw {
		public Bitmap bitmap;
		public int money;
		public Coordinate toXY;
	}

	public void drawImage(LittleChipToDraw littleChipToDraw, Canvas canvas) {
		canvas.drawBitmap(littleChipToDraw.bitmap, littleChipToDraw.toXY.getX(), littleChipToDraw.toXY.getY(), null);
		// Records half the width of the chip drawn last, for the label placement in drawChips.
		moneyZoneWidthMoneRight = littleChipToDraw.bitmap.getWidth() / 2;
	}

	/**
	 * 清理所有筹码
	 */

	public void clearAllChip() {
		chipsToDrawLists.clear();
		invalidate();
	}


	/**
	 * 一键加一次
	 */
	public void clickAddOnce(int x, int y) {

		// Below the SDK level held in BuildVersionControl, no label is added or animated.
		if (android.os.Build.VERSION.SDK_INT < BuildVersionControl.dividingVersionControl) {
			return;
		}
		final ShapeHolder shapeHolder = addRect(x, y);
		toInvalidate = true;
		ValueAnimator moveAnim = ObjectAnimator.ofFloat(shapeHolder, "y", shapeHolder.getY(), shapeHolder.getY() - shapeHolder.getWidth());
		moveAnim.setDuration(1000);
		moveAnim.setInterpolator(new AccelerateInterpolator());

		ValueAnimator alphaAnim = ObjectAnimator.ofFloat(shapeHolder, "alpha", 0.0f, 1.0f);
		alphaAnim.setDuration(1000);

		AnimatorSet step1 = new AnimatorSet();
		step1.play(moveAnim).with(alphaAnim);

		ValueAnimator back = ObjectAnimator.ofFloat(shapeHolder, "alpha", 1.0f, 0.0f);
		back.setDuration(1000);
		back.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// Removes exactly the holder whose fade-out ended; redrawing stops only when no
				// label is left.
				renqiList.remove(((ObjectAnimator) animation).getTarget());
				toInvalidate = !renqiList.isEmpty();
				invalidate();
			}
		});

		AnimatorSet total = new AnimatorSet();
		total.play(step1).before(back);
		total.start();

		invalidate();
	}

	private ShapeHolder addRect(float x, float y) {
		RectShape circle = new RectShape();
		circle.resize(50f, 25f);
		ShapeDrawable drawable = new MyShapeDrawable(circle);
		Paint paint = drawable.getPaint();
		final ShapeHolder shapeHolder = new ShapeHolder(drawable);
		shapeHolder.setX(x - 25f);
		shapeHolder.setY(y - 25f);
		shapeHolder.setPaint(paint);
		renqiList.add(shapeHolder);
		return shapeHolder;

	}

	// 累计金额筹码
	private Bitmap getMoneyBackDrawable() {
		return BitmapFactory.decodeResource(getResources(), R.drawable.ylc11to5_pop);
	}

	private ShapeHolder addMoneyRect(float x, float y, int money) {
		RectShape rectShape = new RectShape();
		rectShape.resize(50f, 25f);
		// Decodes again if the decode in init left the field null.
		if (moneyBackBitmap == null) {
			moneyBackBitmap = getMoneyBackDrawable();
		}
		ShapeDrawable drawable = new MyShapeDrawable(rectShape, moneyBackBitmap, money);
		Paint paint = drawable.getPaint();
		final ShapeHolder shapeHolder = new ShapeHolder(drawable);
		shapeHolder.setX(x);
		shapeHolder.setY(y - 25f);
		shapeHolder.setPaint(paint);
		return shapeHolder;

	}

	// 加仓文字背景
	public void setBetMoreCoordinate(Coordinate betMoreCoordinate) {
		this.betMoreCoordinate = betMoreCoordinate;
		// The bitmap is decoded once and reused; this method does not invalidate, so the badge
		// shows on the next redraw.
		if (betMoreBitmap == null) {
			betMoreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ylc11to5_betmore);
		}
	}

	private static class MyShapeDrawable extends ShapeDrawable {
		private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap bitmap;
		int money;

		public MyShapeDrawable(Shape s) {
			super(s);
			mStrokePaint.setStyle(Paint.Style.STROKE);
		}

		public MyShapeDrawable(Shape s, Bitmap bitmap, int money) {
			super(s);
			mStrokePaint.setStyle(Paint.Style.STROKE);
			this.bitmap = bitmap;
			this.money = money;
		}

		public Paint getStrokePaint() {
			return mStrokePaint;
		}

		@Override
		protected void onDraw(Shape shape, Canvas canvas, Paint paint) {

			// Text size scales with bili and is truncated to whole pixels, so bili 1.5 gives 37.
			paint.setTextSize((int) (bili * 25));
			Rect rect = new Rect();
			// A null bitmap means the one-argument constructor built a popularity label; keeping
			// the alpha in the colour lets it fade.
			if (bitmap == null) {
				paint.setColor((paint.getAlpha() << 24) | 0x00ffc84c);
				paint.getTextBounds("人气 +1", 0, 5, rect);
				canvas.drawText("人气 +1", shape.getWidth() / 2f - rect.width() / 2, shape.getHeight() / 2f + rect.height() / 2, paint);
			} else {
				// For money 20 the label reads "20元".
				String moneyString = money + "元";
				paint.setColor(0xffffc84c);
				paint.getTextBounds(moneyString, 0, moneyString.length(), rect);
				// The background box spans the text bounds plus 5*bili of padding on the left,
				// 7.5*bili on the right, 15*bili above and 10*bili below. The bounds are relative
				// to a baseline at y 0, so rect.top is negative.
				Rect newRect = new Rect((int)(shape.getWidth() / 2f - rect.width() / 2 - 5 * bili), (int)(rect.top - 15 * bili), (int)(shape.getWidth() / 2f + rect.width() / 2 + 7.5 * bili), (int)(rect.bottom + 10 * bili));
				canvas.drawBitmap(bitmap, null, newRect, null);
				canvas.drawText(moneyString, shape.getWidth() / 2f - rect.width() / 2, (float) (shape.getHeight() / 2f - rect.height() / 2 - 5 * bili), paint);

			}

		}
	}



	public void setSoundManager(SoundManager sm) {
		this.sm = sm;

	}

	public void playSound() {
		// sm is dereferenced directly, so setSoundManager must be called before the first chip
		// update.
		sm.playSound(mContext.getApplicationContext(), 1, 0);
	}

}

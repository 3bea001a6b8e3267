/*
 * Draws the betting overlay: stacks of chip bitmaps at given coordinates with an amount badge on
 * top of each stack, an optional bet-more bitmap, and rising text popups. onDraw paints the
 * bet-more bitmap first, then the chip stacks, then the popups, and keeps redrawing while popups
 * remain. setChipToZone replaces all stacks and sets canHasSound, so the next drawChips plays the
 * bet sound once through the SoundManager given to setSoundManager, which must therefore be set
 * first. Sizes and offsets scale by bili, read from YLC11to5BetActivity or computed through its
 * getBiLi when that holds -1.
 */
package com.telsaren.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.YLC11to5BetActivity;
import com.telsaren.lottery.anim.Coordinate;
import com.telsaren.newlottery.serializable.YLC11to5NumberZoneAddChip;
import com.telsaren.newlottery.tools.ShapeHolder;
import com.telsaren.newlottery.util.BuildVersionControl;
import com.telsaren.newlottery.util.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 人民币动画
 */
public class YLC11to5CaculateRectView extends View {

    //----------投币时候钱币重叠的效果开始------------------------
    private Context mContext;
    private Paint mPaint;
    private static float mScale = 0;

    List<YLC11to5NumberZoneAddChip> zoneLists;

    private static double bili;

    List<List<LittleChipToDraw>> chipsToDrawLists;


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
        // mScale is static, so the display density is read once and shared by every instance.
        if (mScale == 0) {
            mScale = getContext().getResources().getDisplayMetrics().density;
        }
        // A value of -1 means the activity has not computed the ratio yet, so it is worked out
        // here from the context.
        bili = YLC11to5BetActivity.bili;
        if (bili == -1) {
            bili = YLC11to5BetActivity.getBiLi(mContext);
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        zoneLists = new ArrayList<>();
        //所有的钱币集合
        chipsToDrawLists = new ArrayList<>();

        // Decoded once here; addMoneyRect decodes again only if this is still null.
        moneyBackBitmap = getMoneyBackDrawable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // setBetMoreCoordinate loads betMoreBitmap whenever it is given a coordinate, so a
        // non-null coordinate means the bitmap is there.
        if (betMoreCoordinate != null)
            canvas.drawBitmap(betMoreBitmap, betMoreCoordinate.getX(), betMoreCoordinate.getY(), null);
        drawChips(canvas);
        drawRenQi(canvas);
        // Only clickAddOnce and its end listener set this flag, so the continuous redraw runs just
        // while popups exist.
        if (toInvalidate) {
            invalidate();
        }
    }

    /**
     * 画人气值变化
     *
     * @param canvas
     */
    private void drawRenQi(Canvas canvas) {

        for (int i = 0; i < renqiList.size(); i++) {
            ShapeHolder shapeHolder = renqiList.get(i);
            canvas.save();
            canvas.translate(shapeHolder.getX(), shapeHolder.getY());
            shapeHolder.getShape().draw(canvas);
            canvas.restore();
        }
    }

    private void drawChips(Canvas canvas) {
        // Each inner list is one stack built by setChipToZone, drawn bottom chip first so higher
        // chips overlap lower ones.
        for (int i = 0; i < chipsToDrawLists.size(); i++) {
            List<LittleChipToDraw> littleChipToDrawList = chipsToDrawLists.get(i);
            int j = 0;
            for (; j < littleChipToDrawList.size(); j++) {
                drawImage(littleChipToDrawList.get(j), canvas);
            }
            //画钱的背景图片
            canvas.save();
            // After the loop j equals the stack size, so j - 1 is the last, highest chip, and the
            // badge is placed at its position.
            LittleChipToDraw littleChipToDraw = littleChipToDrawList.get(j - 1);
            // A new holder and drawable are built on every frame rather than kept between frames.
            ShapeHolder shapeHolder = addMoneyRect(littleChipToDraw.toXY.getX(), littleChipToDraw.toXY.getY(), littleChipToDraw.money);
            // moneyZoneWidthMoneRight was just set by drawImage to half the top chip's width, so
            // the badge shifts right by that half, left by half the holder width and left by a
            // further 2.5 * bili.
            canvas.translate((float) (shapeHolder.getX() - shapeHolder.getWidth() / 2f + moneyZoneWidthMoneRight - 2.5 * bili), shapeHolder.getY());
            shapeHolder.getShape().draw(canvas);
            canvas.restore();
        }
        // Clearing the flag before playing means one setChipToZone call gives exactly one sound,
        // however many frames follow.
        if (canHasSound) {
            canHasSound = false;
            playSound();
        }
    }

    public void drawArc(YLC11to5NumberZoneAddChip zone, Canvas canvas) {
        String index = zone.getIndex();

        // getIndexZone maps a to d onto 12 to 15 and parses anything else, so the colour follows
        // the parity; "b" gives 13 and takes the odd branch.
        if (getIndexZone(index) % 2 == 0) {
            mPaint.setColor(0xff05ff00);
        } else {
            mPaint.setColor(0xffff0000);
        }
        List<RectF> rects = zone.getRectFs();

        for (int i = 0; i < rects.size(); i++) {
            canvas.drawRect(rects.get(i), mPaint);
        }
    }

    private int getIndexZone(String index) {
        if (index.equals("a")) {
            return 12;
        } else if (index.equals("b")) {
            return 13;
        } else if (index.equals("c")) {
            return 14;
        } else if (index.equals("d")) {
            return 15;
        }
        // Any index other than a to d must be a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(index).intValue();
    }

    public void setZoneListDXDS(List<YLC11to5NumberZoneAddChip> zoneLista) {
        // Keeps the caller's list itself rather than a copy.
        zoneLists = zoneLista;
    }

    /**
     * 按坐标把钱币逐个向上叠放，并播放下注音效
     */
    public void setChipToZone(HashMap<Coordinate, ArrayList<Bitmap>> chipList, float spacing, HashMap<Coordinate, Integer> chipMoney) {
        // HashMap key order is unspecified, so the order in which stacks are drawn, and which one
        // overlaps another, is not fixed.
        Iterator iterator = chipList.keySet().iterator();
        // Each call replaces all stacks rather than adding to them.
        chipsToDrawLists.clear();
        while (iterator.hasNext()) {
            Coordinate xy = (Coordinate) iterator.next();
            ArrayList<Bitmap> bitmaps = chipList.get(xy);
            List<LittleChipToDraw> littleChipToDraws = new ArrayList<>();
            for (int i = 0; i < bitmaps.size(); i++) {
                LittleChipToDraw chipToDraw = new LittleChipToDraw();
                // Every chip of a stack carries the same amount; chipMoney needs an entry for each
                // key in chipList, since unboxing a missing value throws NullPointerException.
                chipToDraw.money = chipMoney.get(xy);
                chipToDraw.bitmap = bitmaps.get(i);
                // Chip i is raised by i * spacing * 5, cut to an int; with spacing 2 and y 300 the
                // chips sit at 300, 290 and 280.
                chipToDraw.toXY = new Coordinate(xy.getX(), (int) (xy.getY() - i * spacing * 5));
                littleChipToDraws.add(chipToDraw);
            }
            chipsToDrawLists.add(littleChipToDraws);
        }

        canHasSound = true;
        invalidate();
    }

    public void drawImage(LittleChipToDraw chipToDraw, Canvas canvas) {
        canvas.drawBitmap(chipToDraw.bitmap, chipToDraw.toXY.getX(), chipToDraw.toXY.getY(), null);
        // Stores half the bitmap width with integer division; drawChips reads it right after a
        // stack to place that stack's badge.
        moneyZoneWidthMoneRight = chipToDraw.bitmap.getWidth() / 2;
    }

    public void clearAllChip() {
        chipsToDrawLists.clear();
        invalidate();
    }

    /**
     * Written by drawImage and read by drawChips, so it always holds the value from the last chip
     * drawn.
     */
    int moneyZoneWidthMoneRight;
    //----------投币时候钱币重叠的效果结束------------------------

    public final ArrayList<ShapeHolder> renqiList = new ArrayList<ShapeHolder>();
    AnimatorSet animation = null;
    private boolean toInvalidate;

    public class LittleChipToDraw {
        public Bitmap bitmap;
        public Coordinate toXY;
        public int money;
    }

    public void clickAddOnce(int x, int y) {
        // Below the version threshold the call does nothing, so no popup is added and the redraw
        // loop never starts.
        if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
            ShapeHolder shape = addRect(x, y);
            toInvalidate = true;
            ObjectAnimator shapeAnim = ObjectAnimator.ofFloat(shape, "y", shape.getY(), shape.getY() - shape.getWidth());
            shapeAnim.setDuration(1000);
            shapeAnim.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator shapeAnimUp = ObjectAnimator.ofFloat(shape, "alpha", 0, 1f);
            shapeAnimUp.setDuration(1000);

            AnimatorSet animSet = new AnimatorSet();
            animSet.play(shapeAnim).with(shapeAnimUp);
            ObjectAnimator shapeAnimOut = ObjectAnimator.ofFloat(shape, "alpha", 1f, 0f);
            shapeAnimOut.setDuration(1000);
            shapeAnimOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the holder stops drawRenQi from drawing it; the redraw loop ends
                    // once no popup is left.
                    renqiList.remove(((ObjectAnimator) animation).getTarget());
                    toInvalidate = !renqiList.isEmpty();
                    invalidate();
                }
            });

            AnimatorSet animSets = new AnimatorSet();
            animSets.play(animSet).before(shapeAnimOut);
            animSets.start();

            invalidate();
        }
    }

    private ShapeHolder addRect(float x, float y) {
        RectShape rectShape = new RectShape();
        // The text is centred on this 50 by 25 shape, and the 25-pixel offsets below put the box
        // centred over the point horizontally and just above it.
        rectShape.resize(50, 25);
        ShapeDrawable drawable = new MyShapeDrawable(rectShape);
        Paint paint = drawable.getPaint();
        ShapeHolder shapeHolder = new ShapeHolder(drawable);
        shapeHolder.setX(x - 25f);
        shapeHolder.setY(y - 25f);
        shapeHolder.setPaint(paint);
        renqiList.add(shapeHolder);
        return shapeHolder;
    }


    private Bitmap moneyBackBitmap;

    private Bitmap getMoneyBackDrawable() {
        return BitmapFactory.decodeResource(
                getResources(), R.drawable.ylc11to5_pop);
    }

    private ShapeHolder addMoneyRect(float x, float y, int money) {
        RectShape rectShape = new RectShape();
        rectShape.resize(50, 25);
        if (moneyBackBitmap == null) {
            moneyBackBitmap = getMoneyBackDrawable();
        }
        ShapeDrawable drawable = new MyShapeDrawable(rectShape, moneyBackBitmap, money);
        Paint paint = drawable.getPaint();
        ShapeHolder shapeHolder = new ShapeHolder(drawable);
        // Unlike addRect, x is not offset here because drawChips does the horizontal placement
        // when it translates.
        shapeHolder.setX(x);
        shapeHolder.setY(y - 25f);
        shapeHolder.setPaint(paint);
        return shapeHolder;
    }

    private boolean canHasSound;

    private static class MyShapeDrawable extends ShapeDrawable {
        private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmap;
        int money;

        public MyShapeDrawable(Shape shape) {
            super(shape);
            mStrokePaint.setStyle(Paint.Style.STROKE);
        }

        public MyShapeDrawable(Shape shape, Bitmap bm, int money) {
            super(shape);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            bitmap = bm;
            this.money = money;
        }

        public Paint getStrokePaint() {
            return mStrokePaint;
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            // Text size scales with bili and is cut to an int; a bili of 2 gives size 50.
            paint.setTextSize((int) (25 * bili));

            Rect rect = new Rect();
            // A drawable without a bitmap is a popup; one with a bitmap is an amount badge.
            if (bitmap == null) {
                String str = "人气 +1";
                paint.setColor((paint.getAlpha() << 24) | 0x00ffc84c);
                paint.getTextBounds(str, 0, str.length(), rect);
                canvas.drawText(str, shape.getWidth() / 2f - rect.width() / 2, shape.getHeight() / 2f + rect.height() / 2, paint);
            } else {
                String moneys = money + "元";
                paint.setColor(0xffffc84c);
                paint.getTextBounds(moneys, 0, moneys.length(), rect);
                // The badge background surrounds the text bounds with padding of 5 * bili on the
                // left, 7.5 * bili on the right, 15 * bili above and 10 * bili below.
                Rect bound = new Rect((int) (shape.getWidth() / 2f - rect.width() / 2 - bili * 5), (int) (rect.top - bili * 15), (int) (shape.getWidth() / 2f + rect.width() / 2 + bili * 7.5), (int) (rect.bottom + bili * 10));
                canvas.drawBitmap(bitmap, null, bound, null);
                // The baseline sits half the text height plus 5 * bili above the shape's middle;
                // rect.height() / 2 uses integer division.
                canvas.drawText(moneys, shape.getWidth() / 2f - rect.width() / 2, (float) (shape.getHeight() / 2 - rect.height() / 2 - bili * 5), paint);
            }
        }
    }

    private Coordinate betMoreCoordinate;

    private Bitmap betMoreBitmap;

    public void setBetMoreCoordinate(Coordinate coordinate) {
        betMoreCoordinate = coordinate;
        if (betMoreBitmap == null) {
            // Decoded only on the first call and reused by every later call.
            betMoreBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.ylc11to5_betmore);
        }
    }

    //----------下注音效start------------------------
    private SoundManager soundManager;


    public void setSoundManager(SoundManager manager) {
        soundManager = manager;
    }

    public void playSound() {
        // Needs setSoundManager to have been called first, or soundManager is null when drawChips
        // plays the sound.
        soundManager.playSound(mContext.getApplicationContext(), 1, 0);
    }
    //----------下注音效end--------------------------
}

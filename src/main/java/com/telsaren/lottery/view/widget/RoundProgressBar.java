/*
 * Draws a circular progress indicator with a main value and a secondary value over an optional
 * full background circle, and writes their percentages in the middle. The attribute constructor
 * reads XML settings into three shared Paints, and onSizeChanged fits the drawing oval to the
 * view. The setters clamp the values to the current max and request a redraw, and onDraw turns
 * each value into a sweep angle. startCartoom runs an animation: a java.util.Timer on a background
 * thread posts messages to a Handler, and the Handler advances the main value while the real max
 * is parked in mSaveMax.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.tools.CPBTools;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View
{
    /**
     * Message code that MyTimerTask sends and the Handler checks, so only timer ticks drive the
     * animation.
     */
    private static final int TIMER_ID = 256;

    private Paint mRoundPaints;
    private Paint mFramePaint;
    private Paint mBottomPaint;
    /**
     * Icon drawn beside the secondary percentage; decoded on the first draw that needs it and then
     * reused.
     */
    private Bitmap mBitmap = null;
    private Paint mSecondaryPaint;

    private int mPaintColor;
    private int mPaintWidth;
    private int mStartProgress;
    private double mCurProgress;
    private int mMaxProgress;
    private int mSecondPaintColor;
    private boolean mBRoundPaintsFill;
    private int mSidePaintInterval;
    private boolean mBShowBottom;
    private int mBackgroundColor;
    /**
     * When true the secondary arc is stacked after the main arc; when false both arcs start at the
     * same angle and overlap.
     */
    private boolean mSecondBehindMain;

    private RectF mRoundOval;
    private double mSecondaryCurProgress;
    private CharSequence mMainSpan;
    private CharSequence mMidSpan;
    private CharSequence mSecondSpan;

    private int mMainFontSize;
    private int mMainFontColor;
    private int mMainFontType;
    private int mSecondFontSize;
    private int mSecondFontColor;
    private int mSecondFontType;
    private Handler mHandler;
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    /**
     * Holds the real max while an animation replaces mMaxProgress with a tick count; the max is
     * restored from it when the run ends or is stopped.
     */
    private int mSaveMax;
    private int mTimerInterval; // 定时器间隔时间(毫秒)
    /**
     * Float accumulator of animated progress, so increments below one are not lost to the int cast
     * in the Handler.
     */
    private float mCurFloatProcess;
    /**
     * Progress added on each timer tick.
     */
    private float mProcessRInterval;
    private long mCurTime;
    /**
     * True while an animation runs; the Handler checks it, so ticks still queued after stopCartoom
     * are dropped.
     */
    private boolean mBCartoom;

    public RoundProgressBar(Context context)
    {
        super(context);
        initParam();
    }

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Defaults are set first so the attributes read below override them.
        initParam();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundprogressbar);
        // Both fields get the XML max, so an animation that ends restores this value.
        mSaveMax = mMaxProgress = a.getInt(R.styleable.roundprogressbar_max, 100);
        mBRoundPaintsFill = a.getBoolean(R.styleable.roundprogressbar_fill, true);
        // In stroke mode onDraw passes useCenter false and gets ring arcs; fill mode draws pie
        // wedges.
        if (!mBRoundPaintsFill)
        {
            mRoundPaints.setStyle(Style.STROKE);
            mSecondaryPaint.setStyle(Style.STROKE);
            mBottomPaint.setStyle(Style.STROKE);
        }
        mSidePaintInterval = a.getInt(R.styleable.roundprogressbar_sidePaintInterval, 3); // 距离四边的长度
        mBShowBottom = a.getBoolean(R.styleable.roundprogressbar_bShowBottom, true);
        mSecondBehindMain = a.getBoolean(R.styleable.roundprogressbar_secondBehindMain, false);
        mPaintWidth = a.getInt(R.styleable.roundprogressbar_ringWidth, 10); // 圆环的宽度
        if (mBRoundPaintsFill)
        {
            // Fill mode forces the width to zero so onSizeChanged does not inset the oval by half
            // a stroke.
            mPaintWidth = 0;
        }
        mBackgroundColor = a.getColor(R.styleable.roundprogressbar_backgroundColor, 0xFFFFFFFF);// 背景色
        mBottomPaint.setColor(mBackgroundColor);

        mRoundPaints.setStrokeWidth(mPaintWidth);
        mSecondaryPaint.setStrokeWidth(mPaintWidth);
        mBottomPaint.setStrokeWidth(mPaintWidth);

        mPaintColor = a.getColor(R.styleable.roundprogressbar_roundColor, 0xFFFFCC00);// 默认为橘色
        mRoundPaints.setColor(mPaintColor);

        // Default secondary colour keeps the main RGB and sets alpha to 0x66, so 0xFFFFCC00 gives
        // 0x66FFCC00.
        mSecondPaintColor = a.getColor(R.styleable.roundprogressbar_secondroundColor, (0x66 << 24) | (mPaintColor & 0x00FFFFFF)); // 默认是原始色半透明
        mSecondaryPaint.setColor(mSecondPaintColor);

        // The TypedArray must be recycled once all attributes are read.
        a.recycle();
    }

    /**
     * Sets the defaults used by the one-argument constructor, which reads no attributes; here
     * mSidePaintInterval is 0, so onSizeChanged uses the view padding.
     */
    private void initParam()
    {
        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Style.STROKE);
        mFramePaint.setStrokeWidth(0);

        mPaintWidth = 0;
        mPaintColor = 0xFFFFCC00;
        // 设置基础环形图样式
        mRoundPaints = new Paint();
        mRoundPaints.setAntiAlias(true);
        mRoundPaints.setStyle(Style.FILL);
        mRoundPaints.setStrokeWidth(mPaintWidth);
        mRoundPaints.setColor(mPaintColor);

        // 设置第二环形样式(根据第一环的颜色变化)
        mSecondaryPaint = new Paint();
        mSecondaryPaint.setAntiAlias(true);
        mSecondaryPaint.setStyle(Style.FILL);// FILL STROKE
        mSecondaryPaint.setStrokeWidth(mPaintWidth);
        int secondColor = (0x66 << 24) | (mPaintColor & 0x00FFFFFF);
        mSecondaryPaint.setColor(secondColor);

        // 设置底部颜色样式
        mBottomPaint = new Paint();
        mBottomPaint.setAntiAlias(true);
        mBottomPaint.setStyle(Style.FILL);
        mBottomPaint.setStrokeWidth(mPaintWidth);
        mBottomPaint.setColor(Color.GRAY);

        // Android arc angles start at 3 o'clock and run clockwise, so -90 puts the start of every
        // arc at 12 o'clock.
        mStartProgress = -90;
        mCurProgress = 0;
        mMaxProgress = 100;
        mSaveMax = 100;
        mBRoundPaintsFill = true;
        mBShowBottom = true;
        mSidePaintInterval = 0;
        mSecondaryCurProgress = 0;
        mRoundOval = new RectF(0, 0, 0, 0);
        // 25 ms gives 40 ticks per second, a figure startCartoom relies on.
        mTimerInterval = 25;
        mCurFloatProcess = 0;
        mProcessRInterval = 0;
        mBCartoom = false;

        // 处理定时器消息的Handler
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Runs on the thread that created the view, so the view can be updated safely from
                // here.
                if (msg.what == TIMER_ID)
                {
                    if (!mBCartoom)
                    {
                        return;
                    }

                    mCurFloatProcess += mProcessRInterval;
                    // The int cast drops fractions; with the usual increment of 1.0 each tick
                    // shows the next whole step.
                    setProgress((int) mCurFloatProcess);

                    // Strictly greater, so the run ends one tick after reaching the tick-count
                    // max; it then restores the real max and leaves the ring full.
                    if (mCurFloatProcess > mMaxProgress)
                    {
                        mBCartoom = false;
                        mMaxProgress = mSaveMax;
                        setProgress(mMaxProgress);
                        if (mTimerTask != null)
                        {
                            mTimerTask.cancel();
                            mTimerTask = null;
                        }
                    }
                }
            }
        };
    }

    /**
     * 设置主进度的值
     * 
     * @param progress 主进度值 [0, 最大值]
     */
    public synchronized void setProgress(double progress)
    {
        // Clamped to [0, max]; with max 100, 150 becomes 100 and -5 becomes 0. During an animation
        // max is the tick count, not the real max.
        mCurProgress = progress;
        if (mCurProgress < 0)
        {
            mCurProgress = 0d;
        }
        if (mCurProgress > mMaxProgress)
        {
            mCurProgress = mMaxProgress;
        }

        // drawSpanText posts an invalidate, which works from any thread; the invalidate call after
        // it is for the UI thread.
        this.drawSpanText();
        this.invalidate();
    }

    /**
     * 获取主进度值
     * 
     * @return 当前值
     */
    public synchronized double getProgress()
    {
        return mCurProgress;
    }

    /**
     * 设置第二进度的值
     * 
     * @param secondaryProgress 第二进度值 [0, 最大值]
     */
    public synchronized void setSecondaryProgress(double secondaryProgress)
    {
        mSecondaryCurProgress = secondaryProgress;
        if (mSecondaryCurProgress < 0)
        {
            mSecondaryCurProgress = 0d;
        }
        if (mSecondaryCurProgress > mMaxProgress)
        {
            mSecondaryCurProgress = mMaxProgress;
        }

        this.drawSpanText();
        this.invalidate();
    }

    /**
     * 获取第二进度值
     * 
     * @return 当前值
     */
    public synchronized double getSecondaryProgress()
    {
        return mSecondaryCurProgress;
    }

    /**
     * 设置圆环最大中值
     * 
     * @param max 最大值，小于等于0时忽略
     */
    public synchronized void setMax(int max)
    {
        // Non-positive values are ignored, so setMax can never make onDraw divide by zero.
        if (max <= 0)
        {
            return;
        }
        mMaxProgress = max;
        // Existing values are clamped to the new max; progress 80 with setMax(50) becomes 50.
        if (mCurProgress > mMaxProgress)
        {
            mCurProgress = mMaxProgress;
        }
        if (mSecondaryCurProgress > mMaxProgress)
        {
            mSecondaryCurProgress = mMaxProgress;
        }
        // Updating the saved max as well means an animation that ends afterwards restores this
        // max, not an older one.
        mSaveMax = mMaxProgress;
        this.invalidate();
    }

    /**
     * 获取最大值
     * 
     * @return 最大值
     */
    public synchronized int getMax()
    {
        return mMaxProgress;
    }

    /**
     * 设置文本
     * 
     * @param main 主进度文本
     * @param mid 副进度文本
     * @param second 第二进度文本
     */
    public void setSpanText(CharSequence main, CharSequence mid, CharSequence second)
    {
        // The three sequences are stored only; getMainSpan and getSecondSpan attach them as span
        // objects over the generated text.
        mMainSpan = main;
        mMidSpan = mid;
        mSecondSpan = second;
    }

    /**
     * Size and colour feed the main percentage Paint in onDraw, and type is read only by
     * getMainSpan's StyleSpan. Until this is called all three are 0, which means zero-size text in
     * a transparent colour.
     */
    public void setMainTextProperty(int fontSize, int color, int type)
    {
        mMainFontSize = fontSize;
        mMainFontColor = color;
        mMainFontType = type;
    }

    public void setSecondTextProperty(int fontSize, int color, int type)
    {
        mSecondFontSize = fontSize;
        mSecondFontColor = color;
        mSecondFontType = type;
    }

    /**
     * Builds "NN%" from the main value and covers the whole text either with the stored main span
     * or with size, colour and style spans built from setMainTextProperty.
     */
    private SpannableStringBuilder getMainSpan()
    {
        SpannableStringBuilder span = new SpannableStringBuilder();
        String main = getFormatStr(mCurProgress) + "%";
        span.append(main);
        int end = main.length();
        if (mMainSpan != null)
        {
            span.setSpan(mMainSpan, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else
        {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(mMainFontSize);
            span.setSpan(ass, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan fcs = new ForegroundColorSpan(mMainFontColor);
            span.setSpan(fcs, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(mMainFontType);
            span.setSpan(styleSpan, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    /**
     * Same as getMainSpan, but for the secondary value and the setSecondTextProperty settings.
     */
    private SpannableStringBuilder getSecondSpan()
    {
        SpannableStringBuilder span = new SpannableStringBuilder();
        String mid = getFormatStr(mSecondaryCurProgress) + "%";
        span.append(mid);
        int end = mid.length();
        if (mSecondSpan != null)
        {
            span.setSpan(mSecondSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
        {
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(mSecondFontSize);
            span.setSpan(ass, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan fcs = new ForegroundColorSpan(mSecondFontColor);
            span.setSpan(fcs, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(mSecondFontType);
            span.setSpan(styleSpan, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    /**
     * Only posts a redraw; no text is built here.
     */
    private void drawSpanText()
    {
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // 画笔间隔跟外面背景的边缘距离
        if (mSidePaintInterval != 0)
        {
            mRoundOval.set(mPaintWidth / 2 + mSidePaintInterval, mPaintWidth / 2 + mSidePaintInterval, w - mPaintWidth / 2
                    - mSidePaintInterval, h - mPaintWidth / 2 - mSidePaintInterval);
        }
        else
        {
            int left = this.getPaddingLeft();
            int right = this.getPaddingRight();
            int top = this.getPaddingTop();
            int bottom = this.getPaddingBottom();

            mRoundOval.set(left + mPaintWidth / 2, top + mPaintWidth / 2, w - right - mPaintWidth / 2, h - bottom - mPaintWidth / 2);
        }

    }

    /**
     * 开启动画促发(多久完成（秒）)
     * 
     * @param seconds 动画时长(秒)
     */
    public synchronized void startCartoom(int seconds)
    {
        // A second call while a run is active is ignored, and so are zero or negative durations.
        if (seconds <= 0 || mBCartoom)
        {
            return;
        }
        mBCartoom = true;
        if (mTimerTask != null)
        {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // Reset while the real max still bounds the values, before the max is replaced below.
        this.setProgress(0);
        this.setSecondaryProgress(0);
        mSaveMax = mMaxProgress;
        // Integer division gives 1000/25=40 ticks per second, so 3 seconds means a max of 120.
        mMaxProgress = seconds * (1000 / mTimerInterval);
        // 120*25/3000 gives 1.0, so progress rises by one per tick whatever the duration.
        mProcessRInterval = ((float) mMaxProgress) * mTimerInterval / (seconds * 1000); // 每次定时器触发时增加的进度值
        mCurFloatProcess = 0;
        mCurTime = 0;

        // The Timer is created lazily and reused across runs; detaching cancels it and sets it to
        // null.
        if (mTimer == null)
        {
            mTimer = new Timer();
        }
        // A cancelled TimerTask cannot be scheduled again, so each run gets a new one.
        mTimerTask = new MyTimerTask();
        // The first tick comes after one interval, then one tick every interval.
        mTimer.schedule(mTimerTask, mTimerInterval, mTimerInterval);
    }

    /**
     * 关闭动画促发
     */
    public synchronized void stopCartoom()
    {
        // The flag is cleared first so ticks already queued are ignored. Unlike a natural end,
        // this leaves the progress at 0 under the real max.
        mBCartoom = false;
        mMaxProgress = mSaveMax;
        this.setProgress(0);
        if (mTimerTask != null)
        {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected synchronized void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A run that was active when the view was detached carries on from where it stopped.
        if (mBCartoom && mTimerTask == null)
        {
            // Detaching cancels the Timer, and a cancelled Timer cannot take new tasks, so a fresh
            // one is made.
            if (mTimer == null)
            {
                mTimer = new Timer();
            }
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, mTimerInterval, mTimerInterval);
        }
    }

    @Override
    protected synchronized void onDetachedFromWindow()
    {
        // mBCartoom is left unchanged so onAttachedToWindow can resume the run; mCurFloatProcess
        // also keeps its value.
        if (mTimerTask != null)
        {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the Timer's background thread and only posts a message, so the view is changed only
     * on the Handler's thread.
     */
    class MyTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            Message message = mHandler.obtainMessage(TIMER_ID);
            message.sendToTarget();
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (mBShowBottom)
        {
            // Full 360-degree background circle drawn first, under both progress arcs.
            canvas.drawArc(mRoundOval, 0, 360, mBRoundPaintsFill, mBottomPaint);
        }
        if (mSecondBehindMain)
        {
            // Sweep angles use progress / max * 360. For example, 25 with a max of 100 gives 90
            // degrees.
            float fMainProgress = (float) (mCurProgress / mMaxProgress) * 360;
            canvas.drawArc(mRoundOval, mStartProgress, fMainProgress, mBRoundPaintsFill, mRoundPaints);
            float fSecondProgress = (float) (mSecondaryCurProgress / mMaxProgress) * 360;
            // The secondary sweep is cut so the two arcs together never pass a full circle; main
            // 270 and secondary 180 give a secondary of 90.
            fSecondProgress = (fSecondProgress + fMainProgress > 360) ? (360 - fMainProgress) : fSecondProgress;
            canvas.drawArc(mRoundOval, mStartProgress + fMainProgress, fSecondProgress, mBRoundPaintsFill, mSecondaryPaint);
        }
        else
        {
            // The secondary arc is drawn first so the main arc covers it, and only the part past
            // the main value shows.
            float fSecondProgress = (float) ((float) mSecondaryCurProgress / mMaxProgress * 360);// 第二进度值对应出来的度数值
            canvas.drawArc(mRoundOval, mStartProgress, fSecondProgress, mBRoundPaintsFill, mSecondaryPaint);
            float fMainProgress = (float) ((float) mCurProgress / mMaxProgress * 360); // 主进度对应出来的度数值
            canvas.drawArc(mRoundOval, mStartProgress, fMainProgress, mBRoundPaintsFill, mRoundPaints);
        }

        // With a secondary value there are two lines: the main percentage just above the middle,
        // and the icon with the secondary percentage below it.
        if (mSecondaryCurProgress > 0)
        {
            String percent = getFormatStr(mCurProgress) + "%";
            // Holds the full width and height; they are halved where the text is placed.
            int xCenter = this.getWidth();
            int yCenter = this.getHeight();

            Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mainPaint.setTextSize(mMainFontSize);
            mainPaint.setColor(mMainFontColor);
            mainPaint.setTextAlign(Align.CENTER);
            FontMetrics fm = mainPaint.getFontMetrics();

            float txtHeight = fm.bottom - fm.top;
            // Offset from a line's vertical centre to its baseline. With top -30 and bottom 8, the
            // height is 38 and base is 19-8=11.
            float base = txtHeight / 2 - fm.bottom;
            float secondStartY = yCenter / 2;
            // Lifts the main line by a third of its height; with view height 200 and the metrics
            // above, startY is 100-12.67+11, about 98.3.
            float startY = secondStartY - txtHeight / 3 + base;
            canvas.drawText(percent, xCenter / 2, startY, mainPaint);

            if (mBitmap == null)
            {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_guarantee);
            }

            String percent2 = getFormatStr(mSecondaryCurProgress) + "%";
            Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            secondPaint.setTextSize(mSecondFontSize);
            secondPaint.setColor(mSecondFontColor);
            secondPaint.setTextAlign(Align.LEFT); // 左对齐
            FontMetrics fm2 = secondPaint.getFontMetrics();
            float txtHeight2 = fm2.bottom - fm2.top;

            int interval = 5;
            // The secondary baseline sits a third of its text height plus a 5-pixel gap below the
            // middle, plus its own centring offset.
            float secondY = secondStartY + txtHeight2 / 3 + interval + (txtHeight2 / 2 - fm2.bottom);
            // Centres the icon and text as one group; width 200, text 40 and icon 20 give an icon
            // x of 70 and a text x of 90.
            float secondStartX = (xCenter - CPBTools.getTextWidth(secondPaint, percent2) - mBitmap.getWidth()) / 2;
            canvas.drawText(percent2, mBitmap.getWidth() + secondStartX, secondY, secondPaint);

            float imgY = secondY - mBitmap.getHeight() + 2; // 上部有点留白的要加进来减点
            // Keeps the icon from rising above the main line's baseline by moving it to 2 pixels
            // below that baseline.
            if (imgY < startY)
            {
                imgY = startY + 2;
            }
            canvas.drawBitmap(mBitmap, secondStartX, imgY, new Paint());
        }
        else
        {
            String curProgress = getFormatStr(mCurProgress);
            String percent = curProgress + "%";
            int intW = curProgress.getBytes().length;
            int xCenter = this.getWidth();
            int yCenter = this.getHeight();
            Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mainPaint.setTextSize(mMainFontSize);
            mainPaint.setColor(mMainFontColor);
            mainPaint.setTextAlign(Align.CENTER);
            FontMetrics fm = mainPaint.getFontMetrics();

            // Single line: the baseline is placed so the text is centred on the view's vertical
            // middle.
            float base = (fm.bottom - fm.top) / 2 - fm.bottom;
            float mainBase = yCenter / 2 + base;
            canvas.drawText(percent, xCenter / 2, mainBase, mainPaint);
        }
    }

    // 整数时不带小数，否则保留一位小数
    private String getFormatStr(double value)
    {
        // The int cast truncates, so equality holds only for whole values: 42.0 gives "42" and
        // 33.33 gives "33.3".
        int iValue = (int) value;
        boolean bZero = (value == iValue);
        // The pattern always keeps one integer digit, so 0.5 gives "0.5", not ".5".
        return bZero ? "" + iValue : new DecimalFormat("#####0.0").format(value);
    }
}

/*
 * Draws a trend chart of RecordBean results with one column per record: a grey header band with
 * each record's turn text, and three result rows below, each with a dashed guide through its
 * centre. Each record gets a point in the row chosen by its result code and a dark line to the
 * next record's point. Depending on its host flag, it also gets a blue circle or an orange box
 * with a one-character label. refreshData replaces the list and asks for measuring and drawing.
 * onMeasure sets mWidth, mHeight and itemHeight for onDraw, which runs drawCore then
 * drawRecordData on the shared mPaint.
 */
package com.telsaren.lottery.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.newlottery.serializable.RecordBean;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class NoScrollRecordChartView extends View {
    private Paint mPaint;
    private TextPaint mTextPaint;
    private List<RecordBean> mRecordList;
    private static final String host = "主";
    private static final String guest = "客";
    private int leftPadding;
    private int rightPadding;
    private int itemWidth;
    private int itemHeight;
    private int lineHeight;
    /**
     * A column is this fraction of the screen width, and the chart is never narrower than
     * defaultNum - 1 columns.
     */
    private static int defaultNum = 8;
    private int mWidth;
    private int mHeight;


    public NoScrollRecordChartView(Context context) {
        this(context, null);
    }


    public NoScrollRecordChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollRecordChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / defaultNum;
        lineHeight = PixelUtil.dip2px(context, 1);
        // Both paddings count toward the width, but only leftPadding shifts the drawing.
        leftPadding = rightPadding = PixelUtil.dip2px(context, 16);
        initPaint();
        initTextPaint();
        mRecordList = new ArrayList<>();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#E1E1E1"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineHeight);
    }

    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(PixelUtil.sp2px(getContext(), 14));
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no records, or too few to span the screen, the chart is seven columns wide.
        // Otherwise it is one column per record plus both paddings. With 1080 px, 135 px columns
        // and 48 px padding, 5 records give 96 + 675 = 771 < 945, so the width falls back to 945.
        // 10 records give 1446 and scroll.
        if (mRecordList.isEmpty()) {
            mWidth = itemWidth * (defaultNum - 1);
        } else {
            mWidth = leftPadding + rightPadding + itemWidth * mRecordList.size();
            if (mWidth < itemWidth * (defaultNum - 1))
                mWidth = itemWidth * (defaultNum - 1);
        }
        mHeight = getMeasuredHeight();
        // Same split as the label column beside it, so both views get matching header and result
        // bands when they share a height.
        itemHeight = (mHeight - lineHeight * 2) / 4;
        setMeasuredDimension(mWidth, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCore(canvas);
        drawRecordData(canvas);
    }

    public void refreshData(List<RecordBean> list) {
        // The items are copied into mRecordList, so later changes to the caller's list show only
        // after the next call; a null list makes addAll throw NullPointerException.
        mRecordList.clear();
        mRecordList.addAll(list);
        // requestLayout is needed because the width depends on the record count; invalidate alone
        // would redraw at the old width.
        requestLayout();
        invalidate();
    }

    private void drawCore(Canvas canvas) {
        // 画横线
        mPaint.setStrokeWidth(lineHeight);
        mPaint.setColor(Color.parseColor("#E1E1E1"));
        canvas.drawLine(0, lineHeight, mWidth, lineHeight, mPaint);
        canvas.drawLine(0, lineHeight + itemHeight, mWidth, lineHeight + itemHeight, mPaint);
        // 上方填充区域
        Rect rect = new Rect(0, lineHeight, mWidth, lineHeight + itemHeight);
        mPaint.setColor(Color.parseColor("#F5F5F5"));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, mPaint);
        // 下方填充区域
        canvas.save();
        // The result area starts below the header and two line widths, the same offset
        // drawRecordData uses for the points.
        canvas.translate(0, itemHeight + lineHeight * 2);
        Rect resultRect = new Rect(0, 0, mWidth, mHeight);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRect(resultRect, mPaint);
        canvas.restore();
        // 画虚线
        canvas.save();
        // mPaint is shared. The stroke style and antialias set here carry into drawRecordData
        // until they are changed there; the dash effect is cleared after the guides.
        mPaint.setStrokeWidth(lineHeight);
        // Guides start after the left padding, at the centre of each result row: with itemHeight
        // 148 they sit at 74, 222 and 370, the y values drawRecordData gives result codes "3", "1"
        // and "0".
        canvas.translate(leftPadding, itemHeight + lineHeight * 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#CECECE"));
        mPaint.setAntiAlias(true);
        // Alternating 10 px dashes and 10 px gaps, with a 1 px phase.
        DashPathEffect effect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
        for (int i = 0; i < 3; i++) {
            mPaint.setPathEffect(effect);
            Path path = new Path();
            path.moveTo(0, itemHeight / 2);
            // With no records each guide runs mWidth - itemWidth from its start; otherwise it runs
            // the full mWidth.
            path.lineTo(mRecordList.isEmpty() ? mWidth - itemWidth : mWidth, itemHeight / 2);
            canvas.drawPath(path, mPaint);
            canvas.translate(0, itemHeight);
        }
        // Cleared so the result lines drawn later with mPaint are solid.
        mPaint.setPathEffect(null);
        canvas.restore();
    }

    private void drawRecordData(Canvas canvas) {
        mTextPaint.setColor(Color.parseColor("#888888"));
        canvas.save();
        // Turn labels go in the header band, one per column after the left padding.
        canvas.translate(leftPadding, 0);
        for (int i = 0; i < mRecordList.size(); i++) {
            RecordBean bean = mRecordList.get(i);
            drawText(canvas, mTextPaint, bean.getTurn(), itemWidth, itemHeight);
            canvas.translate(itemWidth, 0);
        }
        canvas.restore();
        // 画结果连线及主客标记
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(false);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.save();
        canvas.translate(leftPadding, itemHeight + lineHeight * 2);
        for (int i = 0; i < mRecordList.size(); i++) {
            RecordBean bean = mRecordList.get(i);
            int y = 0;
            // Result "3" maps to the first row's centre, "1" to the second and "0" to the third.
            // Any other code leaves y at 0, the top of the result area, and a null result throws
            // NullPointerException in the switch.
            switch (bean.getResult()) {
                case "1":
                    y = 3 * itemHeight / 2;
                    break;
                case "0":
                    y = 5 * itemHeight / 2;
                    break;
                case "3":
                    y = itemHeight / 2;
                    break;
            }
            // The last record has no successor, so n records give n - 1 segments.
            if (i < mRecordList.size() - 1) {
                RecordBean nextBean = mRecordList.get(i + 1);
                int nextY = 0;
                switch (nextBean.getResult()) {
                    case "1":
                        nextY = 3 * itemHeight / 2;
                        break;
                    case "0":
                        nextY = 5 * itemHeight / 2;
                        break;
                    case "3":
                        nextY = itemHeight / 2;
                        break;
                }
                mPaint.setColor(Color.parseColor("#222222"));
                // Joins column centres: with itemWidth 135, record 2 links x 337 to x 472.
                canvas.drawLine(itemWidth / 2 + itemWidth * i, y,
                        itemWidth * 3 / 2 + itemWidth * i, nextY, mPaint);
            }
            String isHost = bean.getIsHost();
            Rect textRect;
            // A null host flag throws NullPointerException here; values other than "g" and "h"
            // draw no marker.
            if (isHost.equals("g")) {
                textRect = new Rect();
                mTextPaint.getTextBounds(host, 0, 1, textRect);
                mPaint.setColor(Color.parseColor("#FF8500"));
                Rect backgroundRect = new Rect(itemWidth * i, y - itemHeight / 2, itemWidth * i + itemWidth
                        , y + itemHeight - itemHeight / 2);
                backgroundRect.inset(textRect.width(), textRect.height());
                // The inset is equal on both sides, so the box is centred on the point and spans
                // twice the measured glyph size, for example 84 by 80 px for a 42 by 40 px glyph.
                Rect rect = new Rect(backgroundRect.centerX() - textRect.width(),
                        backgroundRect.centerY() - textRect.height(),
                        backgroundRect.centerX() + textRect.width(),
                        backgroundRect.centerY() + textRect.height());
                canvas.drawRect(rect, mPaint);
                Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
                // The baseline centres the glyph in the band starting half a row above y, so the
                // label sits on the point.
                float baseline = (itemHeight / 2) + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
                canvas.drawText(guest, itemWidth / 2 + itemWidth * i, y - itemHeight / 2 + baseline, mTextPaint);
            } else if (isHost.equals("h")) {
                textRect = new Rect();
                mTextPaint.getTextBounds(guest, 0, 1, textRect);
                mPaint.setColor(Color.parseColor("#0081E6"));
                // The circle is centred on the point, with the glyph's height as its radius.
                canvas.drawCircle(itemWidth * i + itemWidth / 2, y, textRect.height(), mPaint);
                Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
                float baseline = (itemHeight / 2) + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
                canvas.drawText(host, itemWidth / 2 + itemWidth * i, y - itemHeight / 2 + baseline, mTextPaint);
            }
        }
        canvas.restore();
    }

    private Rect drawText(Canvas canvas, TextPaint textPaint, String text, int width, int height) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        float baseline = (height / 2) + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
        // With CENTER alignment, x = width / 2 is the column centre, so the text is centred
        // horizontally in the current column.
        canvas.drawText(text, width / 2, baseline, textPaint);
        return rect;
    }

}

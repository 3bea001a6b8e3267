/*
 * Lays out a horizontal row: a fixed-width label column drawn on a canvas, then a
 * HorizontalScrollView wrapping a NoScrollRecordChartView, which callers reach through
 * getRecordChartView. The label column splits its measured height into four equal bands: a gray
 * header band labeled 轮次, then bands labeled 胜, 平 and 负. The chart can scroll sideways while the
 * labels stay in place. onMeasure computes the band sizes that onDraw later reads.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valsalix.sports.util.PixelUtil;

public class ChartLinearLayout1 extends LinearLayout {

    private NoScrollRecordChartView noScrollChart;
    private Context mContext;

    public ChartLinearLayout1(Context context) {
        this(context, null);
    }

    public ChartLinearLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLinearLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        setOrientation(LinearLayout.HORIZONTAL);
        LeftLinearLayout layout = new LeftLinearLayout(mContext);
        layout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added before the chart so the label column sits at the left of the row.
        addView(layout);
        addChartView();
    }

    private void addChartView() {
        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        noScrollChart = new NoScrollRecordChartView(mContext);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        noScrollChart.setLayoutParams(params);
        layout.addView(noScrollChart);
        scrollView.addView(layout);
        addView(scrollView);
    }

    /**
     * Returns the chart created in the constructor, so it is available right after construction.
     */
    public NoScrollRecordChartView getRecordChartView() {
        return noScrollChart;
    }


    private class LeftLinearLayout extends View {

        private Paint mPaint;
        private TextPaint mTextPaint;
        private String[] resultStr = new String[]{"胜", "平", "负"};
        private int itemHeight, itemWidth;
        private int lineHeight;
        private int leftPadding;
        private int mHeight;

        public LeftLinearLayout(Context context) {
            super(context);
            // One eighth of the screen width, for example 135px on a 1080px-wide screen, whatever
            // the parent offers.
            itemWidth = context.getResources().getDisplayMetrics().widthPixels / 8;
            lineHeight = PixelUtil.dip2px(context, 1);
            leftPadding = PixelUtil.dip2px(context, 16);
            initPaint();
            initTextPaint();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Width and color are reset on each draw because the previous pass leaves the paint
            // white.
            mPaint.setStrokeWidth(lineHeight);
            mPaint.setColor(Color.parseColor("#E1E1E1"));

            // 上边框
            canvas.drawLine(0, lineHeight, itemWidth, lineHeight, mPaint);
            // 下边框
            canvas.drawLine(0, lineHeight + itemHeight, itemWidth, lineHeight + itemHeight, mPaint);

            // 先画轮次
            Rect rect = new Rect(0, lineHeight, itemWidth, lineHeight + itemHeight);
            mPaint.setColor(Color.parseColor("#F5F5F5"));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, mPaint);
            canvas.save();
            mTextPaint.setColor(Color.parseColor("#888888"));
            // The header label is centered on x = (itemWidth + 2 * leftPadding - text width) / 2,
            // and its baseline is computed for a band of itemHeight.
            drawText(canvas, mTextPaint, "轮次", itemWidth + leftPadding * 2, itemHeight);
            canvas.restore();

            // 胜负平
            canvas.save();
            // Moves past the header band and two line thicknesses to reach the top of the first
            // result band.
            canvas.translate(0, itemHeight + lineHeight * 2);
            // 画背景
            rect = new Rect(0, 0, itemWidth, mHeight);
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawRect(rect, mPaint);
            canvas.restore();

            canvas.save();
            mTextPaint.setColor(Color.BLACK);
            // The translations accumulate, so label i is drawn (i + 1) * (itemHeight + 2 *
            // lineHeight) down. With bands of 98 and lines of 3 that gives offsets 104, 208 and
            // 312.
            for (int i = 0; i < resultStr.length; i++) {
                // 位移到下一个
                canvas.translate(0, itemHeight + lineHeight * 2);

                drawText(canvas, mTextPaint, resultStr[i], leftPadding + itemWidth, itemHeight);
            }

            canvas.restore();
        }

        private Rect drawText(Canvas canvas, TextPaint textPaint, String text,
                              int width, int height) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            TextPaint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers the glyph box vertically in the band, since ascent is negative. For ascent
            // -40, descent 10 and height 98 the baseline is 49 + 25 - 10 = 64.
            int baseline = height / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
            canvas.drawText(text, (width - bounds.width()) / 2, baseline, textPaint);
            return bounds;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mHeight = getMeasuredHeight();
            // For example, a height of 400 with lineHeight 3 gives (400 - 6) / 4 = 98 per band;
            // integer division drops any remainder. onDraw relies on this value being set here
            // first.
            itemHeight = (mHeight - lineHeight * 2) / 4;
            // The width is forced to itemWidth whatever the measure spec asks.
            setMeasuredDimension(itemWidth, mHeight);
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
            // With CENTER alignment the x passed to drawText is the text's center, not its left
            // edge.
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setStyle(Paint.Style.FILL);
        }
    }
}

/*
 * Builds a horizontal row with a fixed label column on the left and a sideways-scrolling
 * NoScrollRecordChartView on the right, both created during construction. The inner label column
 * draws a grey header cell with "轮次" and the three labels in resultStr below it. It uses the same
 * column width, line height and four-band height split as the chart, so its rows line up with the
 * chart's rows. Callers get the chart through getRecordChartView and give it records; this class
 * holds no data itself.
 */
package com.telsaren.lottery.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.telsaren.newlottery.util.PixelUtil;

public class ChartLinearLayout extends LinearLayout {
    private Context mContext;
    /**
     * Created once in addChartView during construction, so getRecordChartView returns it as soon
     * as the layout exists.
     */
    private NoScrollRecordChartView noScrollChart;

    public ChartLinearLayout(Context context) {
        this(context, null);
    }

    public ChartLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        setOrientation(HORIZONTAL);
        LeftLinearLayout leftLinearLayout = new LeftLinearLayout(mContext);
        // MATCH_PARENT height gives the label column the row's full height, which its onMeasure
        // splits into four bands the way the chart does.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftLinearLayout.setLayoutParams(leftParams);
        addView(leftLinearLayout);
        addChartView();
    }

    private void addChartView() {
        // The chart sits in a LinearLayout inside a HorizontalScrollView, so when it measures
        // wider than the space beside the label column it scrolls while the labels stay put.
        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        LinearLayout noScrollView = new LinearLayout(mContext);
        noScrollView.setOrientation(HORIZONTAL);
        noScrollChart = new NoScrollRecordChartView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        noScrollChart.setLayoutParams(params);
        noScrollView.addView(noScrollChart);
        scrollView.addView(noScrollView);
        addView(scrollView);
    }

    public NoScrollRecordChartView getRecordChartView() {
        return noScrollChart;
    }

    private class LeftLinearLayout extends View {
        private final String[] resultStr = {"胜", "平", "负",};
        private int leftPadding;
        private int itemWidth;
        private int itemHeight;
        private int lineHeight;
        private Paint mPaint;
        private TextPaint mTextPaint;
        private int mHeight;

        public LeftLinearLayout(Context context) {
            super(context);
            // One eighth of the screen, the same as a chart column: on a 1080 px screen this
            // column is 135 px and the chart's seven-column minimum is 945 px, filling the rest of
            // the row.
            itemWidth = context.getResources().getDisplayMetrics().widthPixels / 8;
            lineHeight = PixelUtil.dip2px(context, 1);
            leftPadding = PixelUtil.dip2px(context, 16);
            initPaint();
            initTextPaint();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // 画横线
            mPaint.setStrokeWidth(lineHeight);
            mPaint.setColor(Color.parseColor("#E1E1E1"));
            canvas.drawLine(0, lineHeight, itemWidth, lineHeight, mPaint);
            canvas.drawLine(0, lineHeight + itemHeight, itemWidth, lineHeight + itemHeight, mPaint);
            // 上方填充区域
            Rect rect = new Rect(0, lineHeight, itemWidth, lineHeight + itemHeight);
            mPaint.setColor(Color.parseColor("#F5F5F5"));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, mPaint);
            // 轮次text
            canvas.save();
            mTextPaint.setColor(Color.parseColor("#888888"));
            // The text paint is CENTER aligned, so drawText's x is the text's centre: with
            // itemWidth 135, leftPadding 48 and text 84 px wide it is (135 + 96 - 84) / 2 = 73.
            drawText(canvas, mTextPaint, "轮次", itemWidth + leftPadding * 2, itemHeight);
            canvas.restore();
            // 下方填充区域
            canvas.save();
            // Skips the header and two line widths; the white rectangle is a full mHeight tall,
            // and the part past the view's bottom edge is not shown.
            canvas.translate(0, itemHeight + lineHeight * 2);
            Rect resultRect = new Rect(0, 0, itemWidth, mHeight);
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawRect(resultRect, mPaint);
            canvas.restore();

            // 画结果text，每行向下平移
            canvas.save();
            mTextPaint.setColor(Color.BLACK);
            for (int i = 0; i < resultStr.length; i++) {
                // Translating before each draw puts label i in a band starting at (i + 1) *
                // (itemHeight + 2 * lineHeight); with itemHeight 148 and lineHeight 3 that is 154,
                // 308 and 462.
                canvas.translate(0, itemHeight + lineHeight * 2);
                drawText(canvas, mTextPaint, resultStr[i], itemWidth + leftPadding, itemHeight);
            }
            canvas.restore();
        }

        private Rect drawText(Canvas canvas, TextPaint textPaint, String text, int width, int height) {
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centres the text vertically at height / 2 of the band starting at the current
            // origin: with ascent -40, descent 10 and height 148, 74 + 25 - 10 = 89.
            float baseline = (height / 2) + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
            canvas.drawText(text, (width - rect.width()) / 2, baseline, textPaint);
            return rect;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mHeight = getMeasuredHeight();
            // Four equal bands, the header plus three results, after taking off two line widths: a
            // 600 px height with 3 px lines gives (600 - 6) / 4 = 148.
            itemHeight = (mHeight - lineHeight * 2) / 4;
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
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setStyle(Paint.Style.FILL);
        }
    }
}

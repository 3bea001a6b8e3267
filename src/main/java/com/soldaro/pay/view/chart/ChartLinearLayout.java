/*
 * Builds the record chart as a horizontal row: a fixed label column on the left and, to its right,
 * a horizontal scroll view that holds the chart, so only the chart side scrolls. The label column
 * is a single custom view that paints its own grid: a grey header band and three result bands,
 * each band a quarter of the measured height less two line widths. That is the same split the
 * chart uses for its rows. Callers reach the chart through getRecordChartView and feed it data
 * there; this layout holds no data of its own.
 */
package com.soldaro.pay.view.chart;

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

import com.soldaro.newlottery.util.PixelUtil;

/**
 * 图表
 */

public class ChartLinearLayout extends LinearLayout {

    /**
     * Cached in init and used to create every child view.
     */
    private Context mContext;
    private NoScrollRecordChartView noScrollChart;

    public ChartLinearLayout(Context context) {
        this(context, null);
    }

    public ChartLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors delegate here, so the children are built exactly once per
        // instance.
        init();
    }

    private void init() {
        mContext = getContext();
        setOrientation(HORIZONTAL);
        LeftLinearLayout leftLayout = new LeftLinearLayout(mContext);
        // Wrap width is only a request: the child's onMeasure always forces its width to
        // itemWidth, while match-parent height lets it split the parent's height into bands.
        leftLayout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(leftLayout);
        addChartView();
    }

    private void addChartView() {
        HorizontalScrollView hsv = new HorizontalScrollView(mContext);
        // The chart sits inside an extra horizontal LinearLayout inside the scroll view, so the
        // chart's own measured width decides how far the view can scroll.
        LinearLayout chartLayout = new LinearLayout(mContext);
        chartLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Kept in a field so getRecordChartView can return the same instance that was added to the
        // view tree.
        noScrollChart = new NoScrollRecordChartView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        noScrollChart.setLayoutParams(params);
        chartLayout.addView(noScrollChart);
        hsv.addView(chartLayout);
        addView(hsv);
    }

    //获取recordview
    public NoScrollRecordChartView getRecordChartView() {
        return noScrollChart;
    }


    /**
     * A plain View despite its name; it paints the row labels directly instead of holding child
     * views.
     */
    private class LeftLinearLayout extends View {
        private int lineHeight;
        private int itemWidth;
        private int itemHeight;
        private int mHeight;
        private Paint mPaint;
        private TextPaint mTextPaint;
        private int leftPadding;
        //胜、平、负
        private String[] resultStr = new String[]{"胜", "平", "负"};

        public LeftLinearLayout(Context context) {
            super(context);
            // One eighth of the screen width, the same formula the chart uses for its columns, so
            // this column is as wide as one chart column (1080 px gives 135).
            itemWidth = context.getResources().getDisplayMetrics().widthPixels / 8;
            lineHeight = PixelUtil.dip2px(context, 1);
            leftPadding = PixelUtil.dip2px(context, 16);
            initPaint();
            initTextPaint();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mPaint.setStrokeWidth(lineHeight);
            mPaint.setColor(Color.parseColor("#E1E1E1"));
            //绘制轮次的上下边线
            canvas.drawLine(0, lineHeight, itemWidth, lineHeight, mPaint);
            canvas.drawLine(0, lineHeight + itemHeight, itemWidth, lineHeight + itemHeight, mPaint);

            //绘制轮次的背景
            Rect rect = new Rect(0, lineHeight, itemWidth, itemHeight + lineHeight);
            mPaint.setColor(Color.parseColor("#F5F5F5"));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, mPaint);

            //绘制轮次的文字
            canvas.save();
            mTextPaint.setColor(Color.parseColor("#888888"));
            // drawText places the text centre at (width - text width) / 2 with a centre-aligned
            // paint, so the wider width passed here moves the header label right of the plain
            // column centre.
            drawText(canvas, mTextPaint, "轮次", leftPadding * 2 + itemWidth, itemHeight);
            canvas.restore();

            //绘制结果的背景
            canvas.save();
            // Skips the header band and both of its border lines, so the white background starts
            // below the header's bottom line.
            canvas.translate(0, itemHeight + lineHeight * 2);
            Rect rectBac = new Rect(0, 0, itemWidth, mHeight);
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawRect(rectBac, mPaint);
            canvas.restore();

            //绘制结果的文字
            canvas.save();
            mTextPaint.setColor(Color.BLACK);
            for (int i = 0; i < resultStr.length; i++) {
                // Translating before each draw puts the first label in the second band; the
                // translations add up, so each label moves one more band down.
                canvas.translate(0, itemHeight + lineHeight * 2);
                drawText(canvas, mTextPaint, resultStr[i], itemWidth + leftPadding, itemHeight);
            }
            canvas.restore();
        }

        /**
         * Centres text vertically in a band of the given height: offset is half the font height
         * minus the descent. For example, ascent -38 and descent 10 give 24 - 10 = 14, so a 100 px
         * band gets baseline 64.
         */
        private Rect drawText(Canvas canvas, TextPaint textPaint, String text, int width, int height) {
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            int offset = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
            int baseLine = height / 2 + offset;
            canvas.drawText(text, (width - rect.width()) / 2, baseLine, textPaint);
            return rect;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mHeight = getMeasuredHeight();
            // Four bands: the header plus three results. For example, a 402 px height with 3 px
            // lines gives (402 - 6) / 4 = 99.
            itemHeight = (mHeight - lineHeight * 2) / 4;
            setMeasuredDimension(itemWidth, getMeasuredHeight());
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
            mTextPaint.setStrokeWidth(2f);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setStyle(Paint.Style.FILL);
        }
    }
}

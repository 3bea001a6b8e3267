/*
 * Draws a team's match record as a grid: a header band showing each record's turn, three dashed
 * result rows, and one marker per record in the row for its result, with a segment joining each
 * marker to the next. refreshData replaces the owned record list and asks for a new layout, so
 * onMeasure recomputes the width from the record count before onDraw repaints. onDraw paints the
 * grid with drawCore first and then the data on top. Both steps read mWidth and itemHeight, which
 * only onMeasure sets, so drawing relies on a completed measure pass.
 */
package com.soldaro.pay.view.chart;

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

import com.soldaro.newlottery.serializable.RecordBean;
import com.soldaro.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class NoScrollRecordChartView extends View {
    private int itemWidth;
    private int lineHeight;
    //chart是有默认的宽度计算的：屏幕/8 * 数量
    private static int defaultNum = 8;
    private int mWidth;
    //高度是根据layout的高度计算出来的，item高度：高度/4
    private int mHeight;
    private int itemHeight;
    private TextPaint mTextPaint;
    private Paint mPaint;
    /**
     * Created empty in init, so measuring and drawing work before any data arrives; refreshData
     * only replaces its contents.
     */
    private List<RecordBean> mRecordList;
    //左右两侧的padding
    private int leftPadding, rightPadding;
    /**
     * Drawn inside the circle for records marked "h"; guest below goes inside the square for "g".
     * Each branch measures the other single-character label to size its marker.
     */
    private final static String host = "主";//主队
    private final static String guest = "客";//客队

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
        //根据屏幕宽度设置item的宽度
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / defaultNum;
        //线的宽度
        lineHeight = PixelUtil.dip2px(context, 1);
        //恒定的padding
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
        mTextPaint.setStrokeWidth(2f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no records the width is seven columns and excludes the paddings, e.g. 135 * 7 = 945
        // px.
        if (mRecordList.isEmpty()) {
            //在数据为空的时候也需要绘制默认宽度的空白列
            mWidth = itemWidth * (defaultNum - 1);
        } else {
            mWidth = leftPadding + rightPadding + itemWidth * (mRecordList.size());
            // Short lists still fill the screen. With 48 px paddings and 135 px columns, 5 records
            // give 96 + 675 = 771, which is under 945, so the width becomes 945. Ten records give
            // 1446 and the chart scrolls.
            if (mWidth < itemWidth * (defaultNum - 1)) {
                mWidth = itemWidth * (defaultNum - 1);
            }
        }
        mHeight = getMeasuredHeight();
        // Uses the same four-band split as the left label column, so rows line up when both views
        // get the same height.
        itemHeight = (mHeight - lineHeight * 2) / 4;
        // Only the width is derived from the data; the height from the parent's spec is kept.
        setMeasuredDimension(mWidth, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn first so the segments and markers paint over it.
        drawCore(canvas);
        drawRecordData(canvas);
    }

    //刷新数据
    public void refreshData(List<RecordBean> list) {
        // Copies the elements into the owned list; a null list makes addAll throw.
        mRecordList.clear();
        mRecordList.addAll(list);
        // requestLayout is needed because the width depends on the record count; invalidate alone
        // would redraw at the old width.
        requestLayout();
        invalidate();
    }

    //绘制表格
    private void drawCore(Canvas canvas) {
        // Stroke and colour are reset every frame because drawRecordData leaves mPaint with a
        // marker's colour and with anti-aliasing off.
        mPaint.setStrokeWidth(lineHeight);
        mPaint.setColor(Color.parseColor("#E1E1E1"));
        //绘制轮次的上下边线
        canvas.drawLine(0, lineHeight, mWidth, lineHeight, mPaint);
        canvas.drawLine(0, lineHeight + itemHeight, mWidth, lineHeight + itemHeight, mPaint);

        //绘制轮次的背景
        Rect rect = new Rect(0, lineHeight, mWidth, itemHeight + lineHeight);
        mPaint.setColor(Color.parseColor("#F5F5F5"));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, mPaint);

        //绘制结果的背景
        canvas.save();
        canvas.translate(0, itemHeight + lineHeight * 2);
        Rect rectBac = new Rect(0, 0, mWidth, mHeight);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRect(rectBac, mPaint);
        canvas.restore();

        //绘制表格背景划线
        canvas.save();
        mPaint.setStrokeWidth(lineHeight);
        // Moves the origin to the left padding and to the top of the first result row.
        canvas.translate(leftPadding, itemHeight + lineHeight * 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#CECECE"));
        mPaint.setAntiAlias(true);
        // Dashes are 10 px on and 10 px off, with a phase of 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
        for (int i = 0; i < 3; i++) {
            mPaint.setPathEffect(dashPathEffect);
            Path path = new Path();
            // Each dashed line runs through its row's vertical centre, the same y that
            // drawRecordData uses for markers in that row.
            path.moveTo(0, itemHeight / 2);
            // With no records the line stops one column short of the width, e.g. 945 - 135 = 810
            // px, counted from the left padding.
            path.lineTo(mRecordList.isEmpty() ? mWidth - itemWidth : mWidth, itemHeight / 2);
            canvas.drawPath(path, mPaint);
            canvas.translate(0, itemHeight);
        }
        // Clears the dash effect so the later connecting segments are solid.
        mPaint.setPathEffect(null);
        canvas.restore();
    }

    //绘制表格中的内容
    private void drawRecordData(Canvas canvas) {
        //绘制轮次的内容
        mTextPaint.setColor(Color.parseColor("#888888"));
        canvas.save();
        // Turn labels are centred within each column, and the translation adds one itemWidth per
        // record.
        canvas.translate(leftPadding, 0);
        for (int i = 0; i < mRecordList.size(); i++) {
            drawText(canvas, mTextPaint, mRecordList.get(i).getTurn(), itemWidth, itemHeight);
            canvas.translate(itemWidth, 0);
        }
        canvas.restore();
        //绘制结果
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(false);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.save();
        canvas.translate(leftPadding, itemHeight + lineHeight * 2);
        for (int i = 0; i < mRecordList.size(); i++) {
            //记录的结果(胜：3 平：1 负：0)
            RecordBean recordBean = mRecordList.get(i);
            String result = recordBean.getResult();
            // Rows are ordered 3, 1, 0 from the top, and startY is the centre of that row: with
            // itemHeight 99 this gives 49, 148 and 247. Any other result keeps 0, the top edge of
            // the first row, and a null result makes the switch throw.
            int startY = 0;
            switch (result) {
                case "3":
                    startY = itemHeight / 2;
                    break;
                case "1":
                    startY = itemHeight * 3 / 2;
                    break;
                case "0":
                    startY = itemHeight * 5 / 2;
                    break;
            }

            // Joins the centre of column i to the centre of column i + 1, e.g. x from 67 to 202
            // when itemWidth is 135.
            if (i < mRecordList.size() - 1) {
                //最后一个数据不需要绘制连接线
                //绘制两个结果之间的连线
                int endY = 0;
                String nextResult = mRecordList.get(i + 1).getResult();
                switch (nextResult) {
                    case "3":
                        endY = itemHeight / 2;
                        break;
                    case "1":
                        endY = itemHeight * 3 / 2;
                        break;
                    case "0":
                        endY = itemHeight * 5 / 2;
                        break;
                }
                // Set before every segment because the previous marker left its own colour on
                // mPaint.
                mPaint.setColor(Color.parseColor("#222222"));
                canvas.drawLine(i * itemWidth + itemWidth / 2, startY, i * itemWidth + itemWidth * 3 / 2, endY, mPaint);
            }
            //绘制点
            String hostIsGuest = recordBean.getIsHost();
            //橙色方块是客队
            if (hostIsGuest.equals("g")) {
                // A record whose getIsHost value is neither "g" nor "h" gets a segment but no
                // marker.
                Rect rect1 = new Rect();
                mTextPaint.getTextBounds(host, 0, 1, rect1);
                mPaint.setColor(Color.parseColor("#FF8500"));
                Rect rect = new Rect(i * itemWidth, startY - itemHeight / 2, (i * itemWidth) + itemWidth, startY - itemHeight / 2 + itemHeight);
                rect.inset(rect1.width(), rect1.height());
                // The inset cell keeps the same centre, so this square is twice the glyph's width
                // and height, centred in the record's cell.
                Rect rect2 = new Rect(rect.centerX() - rect1.width(), rect.centerY() - rect1.height(), rect.centerX() + rect1.width(), rect.centerY() + rect1.height());
                canvas.drawRect(rect2, mPaint);
                Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
                int offset = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
                // The baseline is measured from the top of the record's row, so the label is
                // vertically centred in its marker.
                int baseLine = itemHeight / 2 + offset;
                canvas.drawText(guest, (i * itemWidth) + itemWidth / 2, startY - itemHeight / 2 + baseLine, mTextPaint);
            } else if (hostIsGuest.equals("h")) {
                Rect rect1 = new Rect();
                mTextPaint.getTextBounds(guest, 0, 1, rect1);
                mPaint.setColor(Color.parseColor("#0081E6"));
                // The circle's radius equals the glyph height, and it is centred on the marker
                // point.
                canvas.drawCircle((i * itemWidth) + itemWidth / 2, startY, rect1.height(), mPaint);
                Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
                int offset = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
                int baseLine = itemHeight / 2 + offset;
                canvas.drawText(host, (i * itemWidth) + itemWidth / 2, startY + baseLine - itemHeight / 2, mTextPaint);
            }
        }
        canvas.restore();
    }

    private Rect drawText(Canvas canvas, TextPaint textPaint, String text, int width, int height) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int offset = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
        int baseLine = height / 2 + offset;
        // With a centre-aligned paint, x = width / 2 centres the text within a slot that is width
        // pixels wide.
        canvas.drawText(text, width / 2, baseLine, textPaint);
        return rect;
    }
}

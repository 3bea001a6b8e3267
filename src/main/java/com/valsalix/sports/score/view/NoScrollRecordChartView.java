/*
 * Draws a fixed record chart: a gray header row of turn labels above three dashed guide rows, with
 * each record placed in one column and in the top, middle or bottom row by its result "3", "1" or
 * "0". Consecutive records are joined by dark lines, and each record gets an orange square with 客
 * or a blue circle with 主, chosen by its isHost value. refreshData replaces the list, then
 * requests layout and a redraw. onMeasure sets mWidth from the record count and itemHeight from
 * the measured height, and onDraw depends on both values being set first.
 */
package com.valsalix.sports.score.view;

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

import com.valsalix.sports.activity.score.bean.RecordBean;
import com.valsalix.sports.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class NoScrollRecordChartView extends View {
    /**
     * Label drawn in the blue circle of an "h" record; its glyph height also sets the size of the
     * orange square.
     */
    private static final String host="主";
    /**
     * Label drawn in the orange square of a "g" record; its glyph height also sets the circle
     * radius.
     */
    private static final String guest="客";
    private TextPaint mTextPaint;
    private int mWidth;//宽度　ＷＲＡＰ
    private int mHeight;//高度
    private Paint mPaint;//画笔
    private int itemWidth;//一个各自的宽度
    private int itemHeight;//一个各自的高度
    private int lineHeight;//线的宽度
    private int leftPadding;//左边的间距
    private int rightPadding;//右边的间距
    private List<RecordBean> mRecordList;//记录数据的list

    /**
     * The screen width is split into this many columns, and an empty chart is one column narrower
     * than that.
     */
    private static int defaultNum = 8;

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

    private void init(Context context){
        // Example: a 1080 px wide screen gives 1080 / 8 = 135 px per column.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / defaultNum;//设置默认的宽度为手机宽度的8分之1
        lineHeight = PixelUtil.dip2px(context,1);//设置默认线的宽度为1dp
        leftPadding = rightPadding = PixelUtil.dip2px(context,16);//设置默认左右间距都为１６
        initPaint();
        initTextPaint();
        //初始化相关集合
        mRecordList = new ArrayList<>();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#E1E1E1"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineHeight);
    }

    private void initTextPaint(){
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(PixelUtil.sp2px(getContext(),14));//设置默认字体为１４
        mTextPaint.setStrokeWidth(2);//设置字体的粗细
        mTextPaint.setTextAlign(Paint.Align.CENTER);//居中设置
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量宽度,如果子项数量多于初始化子项，则重设宽度
        if(mRecordList.isEmpty()){
            // With no records there is no padding, so a 135 px column gives a width of 945.
            mWidth = itemWidth * (defaultNum - 1);
        }else {
            mWidth = leftPadding + rightPadding + itemWidth * mRecordList.size();
            // Narrower than seven columns falls back to seven columns. E.g. with 48 px paddings, 5
            // records give 96 + 675 = 771 < 945, so the width becomes 945. 8 records give 96 +
            // 1080 = 1176, and that width is kept.
            if(mWidth < itemWidth * (defaultNum - 1)){
                mWidth = itemWidth * (defaultNum - 1);
            }
        }
        //初始化item的高度
        mHeight = getMeasuredHeight();
        // Four rows share the height after removing two line widths: one header row and three
        // result rows. Example: a height of 402 with lineHeight 3 gives (402 - 6) / 4 = 99.
        itemHeight = (mHeight - lineHeight * 2) / 4;
        // Only the width is replaced; the height stays as the parent measured it.
        setMeasuredDimension(mWidth,getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid and backgrounds are drawn first so that the labels, connectors and markers
        // paint over them.
        drawCore(canvas);
        drawRecordData(canvas);
    }

    /**
     * 刷新数据
     * @param list
     */
    public void refreshData(List<RecordBean> list){
        // The items are copied into the view's own list, so adding to or removing from the
        // caller's list later does not change the chart.
        mRecordList.clear();
        mRecordList.addAll(list);
        // A layout pass is needed because the width depends on the record count; invalidate alone
        // would keep the old width.
        requestLayout();
        invalidate();
    }

    /**
     * 画表格主要内容
     * @param canvas
     */
    private void drawCore(Canvas canvas){

        //画最上面一条线
        mPaint.setStrokeWidth(lineHeight);
        mPaint.setColor(Color.parseColor("#E1E1E1"));
        canvas.drawLine(0,lineHeight,mWidth,lineHeight,mPaint);
        //画分割线
        canvas.drawLine(0,lineHeight + itemHeight,mWidth,lineHeight + itemHeight,mPaint);
        //画中间第一行
        Rect rect = new Rect(0,lineHeight,mWidth,lineHeight + itemHeight);
        mPaint.setColor(Color.parseColor("#F5F5F5"));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect,mPaint);
        //画中间第二行
        canvas.save();
        // Moves the origin below the header row and its separator; the white rect is mHeight tall
        // from there, so it fills the rest of the view.
        canvas.translate(0,lineHeight + itemHeight + lineHeight);
        Rect rect1 = new Rect(0,0,mWidth,mHeight);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRect(rect1,mPaint);
        canvas.restore();
        //画中间的线
        canvas.save();
        mPaint.setStrokeWidth(lineHeight);
        // The guide lines start at leftPadding and sit at itemHeight/2, 3/2 and 5/2 below the
        // result area's top, the same heights used for record positions.
        canvas.translate(leftPadding,lineHeight + itemHeight + lineHeight);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#CECECE"));
        mPaint.setAntiAlias(true);
        // Dashes are 10 px on and 10 px off, starting with a phase of 1.
        DashPathEffect effect = new DashPathEffect(new float[]{10,10,10,10},1);
        for(int i = 0;i < 3;i++){
            mPaint.setPathEffect(effect);
            Path path = new Path();
            path.moveTo(0,itemHeight / 2);
            // An empty chart ends each guide one column before the right edge.
            path.lineTo(mRecordList.isEmpty() ? mWidth - itemWidth : mWidth,itemHeight / 2);
            canvas.drawPath(path,mPaint);
            canvas.translate(0,itemHeight);
        }
        // mPaint is shared with drawRecordData, so the dash effect is removed before the connector
        // lines and fills are drawn.
        mPaint.setPathEffect(null);
        canvas.restore();
    }

    /**
     * 画数据
     * @param canvas
     */
    private void drawRecordData(Canvas canvas){
        //首先画出顶部数据　
        mTextPaint.setColor(Color.parseColor("#888888"));
        canvas.save();
        // Column i begins at leftPadding + i * itemWidth, and each turn label is centered in the
        // header row of its column.
        canvas.translate(leftPadding,0);
        for(int i = 0;i < mRecordList.size();i++){
            drawText(canvas,mTextPaint,mRecordList.get(i).getTurn(),itemWidth,itemHeight);
            canvas.translate(itemWidth,0);
        }
        canvas.restore();
        //再画下面数据
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(false);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.save();
        // Same origin as the dashed rows: one header row plus two line widths from the top.
        canvas.translate(leftPadding,itemHeight + lineHeight * 2);
        for(int i = 0;i < mRecordList.size();i++){
            // A result other than "3", "1" or "0" leaves the record at 0, the top edge of the
            // result area.
            int startY = 0;
            RecordBean bean = mRecordList.get(i);
            switch (bean.getResult()){
                case "3":
                    // With itemHeight 99, rows land at 49, 148 and 247, because integer division
                    // drops the half.
                    startY = itemHeight / 2;
                    break;
                case "1":
                    startY = itemHeight * 3/2;
                    break;
                case "0":
                    startY = itemHeight * 5/2;
                    break;
            }
            // The connector runs from the center of column i to the center of column i + 1. With
            // itemWidth 135 and i = 0, that is x = 67 to x = 202. The last record has no next
            // record, so it draws no connector.
            if(i < mRecordList.size() - 1){
                int endY = 0;
                RecordBean nextBean = mRecordList.get(i + 1);
                switch (nextBean.getResult()){
                    case "3":
                        endY = itemHeight / 2;
                        break;
                    case "1":
                        endY = itemHeight * 3/2;
                        break;
                    case "0":
                        endY = itemHeight * 5/2;
                        break;
                }
                // The connector is drawn before this record's marker, so the marker covers the
                // line end.
                mPaint.setColor(Color.parseColor("#222222"));
                canvas.drawLine(itemWidth / 2 + itemWidth * i,startY,itemWidth * 3 / 2 + itemWidth * i,endY,mPaint);
            }

            String cr = bean.getIsHost();
            // Records with an isHost value other than "g" or "h" get no marker.
            if(cr.equals("g")){
                Rect bounds = new Rect();
                mTextPaint.getTextBounds(host, 0, 1, bounds);
                mPaint.setColor(Color.parseColor("#FF8500"));
                // This is the record's cell, itemHeight tall and centered on startY. Insetting it
                // keeps its center, and the square is then built around that center, twice the
                // glyph width by twice the glyph height.
                Rect rect = new Rect(itemWidth * i,startY - itemHeight/2,itemWidth * (i + 1),itemHeight + startY - itemHeight/2);
                rect.inset(bounds.width(),bounds.height());
                Rect rect1 = new Rect(rect.centerX() - bounds.width(),rect.centerY() - bounds.height(),
                        rect.centerX() + bounds.width(),rect.centerY() + bounds.height());
                canvas.drawRect(rect1,mPaint);
                Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
                // Uses the same centering as drawText, then shifts by startY - itemHeight/2 so the
                // glyph sits centered on startY.
                float baseline = itemHeight/2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
                canvas.drawText(guest,itemWidth / 2 + itemWidth * i ,baseline + startY - itemHeight/2,mTextPaint);
            }else if(cr.equals("h")){
                Rect bounds = new Rect();
                mTextPaint.getTextBounds(guest, 0, 1, bounds);
                mPaint.setColor(Color.parseColor("#0081E6"));
                // The radius equals the label's glyph height.
                canvas.drawCircle(itemWidth * i + itemWidth/2,startY,bounds.height(),mPaint);
                Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
                float baseline = itemHeight/2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
                canvas.drawText(host,itemWidth / 2 + itemWidth * i ,baseline + startY - itemHeight/2,mTextPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Draws str centered at x = itemWidth/2, because the paint is center-aligned, and centered
     * vertically in a row of height mHeight. It returns the text bounds. The parameters hide the
     * fields of the same names.
     */
    private Rect drawText(Canvas canvas, TextPaint mPaint,String str,int itemWidth,int mHeight){
        Rect bounds = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), bounds);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // 基线到字体上边框的距离即drawText时的纵坐标 这里使用 mHeight/2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent 文字计算方式
        // descent是baseline到descent线的距离，而ascent是baseline到ascent线的距离
        // (fontMetrics.descent - fontMetrics.ascent) / 2 就是求出descent和ascent的距离除于2, 即等于中间线的位置
        // 由于baseline本来就在ascent之下, 在bottom之上, 即baseline+descent = bottom, 所以baseline在中间线之上就减掉他们之间的距离, 反之加上他们的距离
        float baseline = mHeight/2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        canvas.drawText(str, itemWidth/2,baseline,mPaint);
        return bounds;
    }
}

/*
 * Lays out a betting panel at fixed design coordinates multiplied by the ratio bili, taken from
 * YLC11to5BetActivity, instead of using RelativeLayout's rules. onMeasure forces the six chip and
 * clear buttons to 88-unit squares and passes the parent's specs to every other child. onLayout
 * runs only when bounds change: the first child becomes a header, known ImageViews are placed by
 * id, and other non-ImageView children are centred below the header. Each chip's centre is stored
 * as a Coordinate tag that placeViewByPoint reads, so the tag must be set before that call.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.YLC11to5BetActivity;
import com.telsaren.lottery.anim.Coordinate;

public class YLC11to5LinearLayout extends RelativeLayout {
    /**
     * Values in design units, multiplied by bili. onLayout uses the two arrow constants, while the
     * chip-zone value appears there as the literal 306.
     */
    public final static int CHIP_ZONE_TOP_TOSCRENN = 306,//筹码区 离屏幕上边缘的高度
            ARROW_LEFTRIGHT_TOP_TOSCRENN = 386, //箭头距离屏幕上边缘的值
            ARROW_LEFTRIGHT_MARGIN = 20;//箭头距离边缘的距离
    /**
     * Converts design units to pixels. A value of -1 in the activity's static field means it has
     * not been computed yet, so getBiLi is called.
     */
    private double bili;
    int resultHight, moneyZoneHeight;

    public YLC11to5LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public YLC11to5LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public YLC11to5LinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        bili = YLC11to5BetActivity.bili;
        if (bili == -1) {
            bili = YLC11to5BetActivity.getBiLi(context);
        }
        // With bili 0.5, resultHight is 568 and moneyZoneHeight is 196.
        resultHight = (int) (1136 * bili);
        moneyZoneHeight = (int) (393 * bili);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // When bounds are unchanged nothing is laid out again, so children keep their earlier
        // positions.
        if (changed) {
            //得到孩子的数量
            int childCount = this.getChildCount();

            //遍历所有孩子
            for (int i = 0; i < childCount; i++) {
                //拿到孩子
                View child = this.getChildAt(i);
                // Index 0 is tested first, so the first child takes the header slot even if it is
                // an ImageView; its height is fixed at 126 * bili.
                if (i == 0) {
                    //设置孩子布局的坐标
                    int width = child.getMeasuredWidth();
                    int height = (int) (126 * bili);
                    child.layout(0, 0, width, height);
                } else if (child instanceof ImageView)
                    switch (child.getId()) {
                        case R.id.iv_money:
                            // With bili 1 the money image spans from 306 to 699, the bottom of the
                            // chip zone.
                            child.layout(0, (int) (306 * bili),
                                    child.getMeasuredWidth(), moneyZoneHeight + (int) (306 * bili));
                            break;
                        case R.id.iv_goleft:
                            // The left arrow spans 20 to 50 design units from the left edge, and
                            // the right arrow mirrors it from r.
                            child.layout((int) (ARROW_LEFTRIGHT_MARGIN * bili), (int) (ARROW_LEFTRIGHT_TOP_TOSCRENN * bili),
                                    (int) (50 * bili), child.getMeasuredHeight() + (int) (ARROW_LEFTRIGHT_TOP_TOSCRENN * bili));
                            break;
                        case R.id.iv_goright:
                            child.layout((int) (r - 50 * bili), (int) (ARROW_LEFTRIGHT_TOP_TOSCRENN * bili),
                                    (int) (r - ARROW_LEFTRIGHT_MARGIN * bili), child.getMeasuredHeight() + (int) (ARROW_LEFTRIGHT_TOP_TOSCRENN * bili));
                            break;
                        case R.id.iv_ylc11to5_shark:
                            // With bili 1 the shark sits 60 wide and 40 tall, from r - 80 to r -
                            // 20 and from 639 to 679.
                            child.layout((int) (r - 80 * bili),
                                    (int) (246 * bili) + moneyZoneHeight, (int) (r - 20 * bili), moneyZoneHeight + (int) (286 * bili));
                            break;
                        case R.id.iv_ylc11to5_2:
                            // The tag is rewritten on every changed layout before placement.
                            // ImageViews with other ids fall through the switch and keep whatever
                            // bounds they already had.
                            child.setTag(new Coordinate((int) (90 * bili), (int) (566 * bili)));
                            placeViewByPoint(child);
                            break;
                        case R.id.iv_ylc11to5_10:
                            child.setTag(new Coordinate((int) (193 * bili), (int) (614 * bili)));
                            placeViewByPoint(child);
                            break;
                        case R.id.iv_ylc11to5_50:
                            child.setTag(new Coordinate((int) (298 * bili), (int) (630 * bili)));
                            placeViewByPoint(child);
                            break;
                        case R.id.iv_ylc11to5_100:
                            child.setTag(new Coordinate((int) (403 * bili), (int) (624 * bili)));
                            placeViewByPoint(child);
                            break;
                        case R.id.iv_ylc11to5_500:
                            child.setTag(new Coordinate((int) (508 * bili), (int) (590 * bili)));
                            placeViewByPoint(child);
                            break;
                        case R.id.iv_ylc11to5_clear:
                            child.setTag(new Coordinate((int) (588 * bili), (int) (520 * bili)));
                            placeViewByPoint(child);
                            break;
                    }
                else {
                    //设置孩子布局的坐标
                    int width = child.getMeasuredWidth();
                    int height = resultHight;
                    // Centred using r as the full width, starting at the header's bottom and
                    // resultHight tall.
                    int l1 = (r - width) / 2;
                    int t1 = (int) (126 * bili);
                    int r1 = r / 2 + width / 2;
                    int b1 = height + (int) (126 * bili);

                    child.layout(l1, t1, r1, b1);
                }
            }
            int w = r;
            int h = moneyZoneHeight + (int) (306 * bili);//筹码区
            // The layout then resizes itself to end at the chip zone's bottom; with bili 1 that
            // height is 699.
            layout(0, 0, w, h);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //得到孩子的数量
        int childCount = this.getChildCount();

        //遍历所有孩子
        for (int i = 0; i < childCount; i++) {

            //拿到孩子
            View child = this.getChildAt(i);
            switch (child.getId()) {

                case R.id.iv_ylc11to5_2:
                case R.id.iv_ylc11to5_10:
                case R.id.iv_ylc11to5_50:
                case R.id.iv_ylc11to5_100:
                case R.id.iv_ylc11to5_500:
                case R.id.iv_ylc11to5_clear:
                    // Chips are forced to an exact square, for example 44 x 44 px when bili is
                    // 0.5.
                    child.measure(MeasureSpec.makeMeasureSpec((int) (88 * bili), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (88 * bili), MeasureSpec.EXACTLY));
                    break;
                default:
                    // Every other child is measured with the parent's own specs, unchanged.
                    child.measure(widthMeasureSpec, heightMeasureSpec);

                    break;
            }
        }


    }


    public void placeViewByPoint(View v) {
        int x = ((Coordinate) v.getTag()).getX();
        int y = ((Coordinate) v.getTag()).getY();
        // Centres the view on its tag using integer halves. For iv_ylc11to5_2 with bili 0.5 the
        // centre is (45, 283) and a 44 px chip spans 23..67 by 261..305; an odd size such as 45
        // still gives a 44 px box.
        v.layout(x - v.getMeasuredWidth() / 2, y - v.getMeasuredHeight() / 2, x + v.getMeasuredWidth() / 2, y + v.getMeasuredHeight() / 2);
    }


}

/*
 * Lays out the betting screen's children by fixed design coordinates scaled by bili instead of by
 * RelativeLayout rules. init reads the scale factor from YLC11to5BetActivity and computes it there
 * when the stored value is -1. onMeasure fixes the chip sizes, and onLayout places the first child
 * as the result strip, chip images centred on tagged points, arrows and other images at scaled
 * offsets, and the remaining children centred below the strip. After placing the children it
 * resizes itself to the bottom of the chip zone.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaren.lottery.R;
import com.soldaro.pay.activity.YLC11to5BetActivity;
import com.soldaro.pay.anim.Coordinate;

public class YLC11to5LinearLayout extends RelativeLayout{
	/**
	 * Ratio from design units to pixels; every fixed number below is multiplied by it.
	 */
	private double bili;
	public final static int ARROW_LEFTRIGHT_MARGIN=20;//左右箭头距容器边缘的距离
	public final static int ARROW_LEFTRIGHT_TOP_TOSCRENN=386;//在1136下箭头距上边缘距离
	public final static int CHIP_ZONE_TOP_TOSCRENN=306;//实际显示出的选择筹码区距上面的距离
	//结果区域高度
	int resultHight = 0;
	//选择筹码区高度
	int	moneyZoneHeight = 0;
	public YLC11to5LinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
	
	private void init(Context context){
		bili = YLC11to5BetActivity.bili;
		if(bili==-1){
			bili = YLC11to5BetActivity.getBiLi(context);
		}
		// With bili 0.5 the centred area is 568 px tall and the chip zone is 196 px tall.
		resultHight= (int)(1136*bili);
		moneyZoneHeight = (int)(bili*393);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are recomputed only when the bounds change; otherwise the children keep their
		// earlier layout.
		if(changed){//如果改变
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i ++){
				View childView = getChildAt(i);
				// The first child is always treated as the result area, whatever its type, at its
				// full measured width and 126*bili tall.
				if(i == 0)//结果区域
					childView.layout(0, 0, 0 + childView.getMeasuredWidth(), (int)(126*bili));
				else if(childView instanceof ImageView){
					switch (childView.getId()) {
						case R.id.iv_ylc11to5_10:
							// The tag stores the chip's centre point for placeViewByPoint; with
							// bili 0.5 the 10 chip is centred at (96,307), and its 44 px size
							// gives bounds (74,285,118,329).
							childView.setTag(new Coordinate((int)(193*bili),(int)(614*bili)));
							placeViewByPoint(childView);
							break;
						case R.id.iv_ylc11to5_2:
							childView.setTag(new Coordinate((int)(90*bili),(int)(566*bili)));
							placeViewByPoint(childView);
							break;
						case R.id.iv_ylc11to5_50:
							childView.setTag(new Coordinate((int)(298*bili),(int)(630*bili)));
							placeViewByPoint(childView);
							break;
						case R.id.iv_ylc11to5_100:
							childView.setTag(new Coordinate((int)(403*bili),(int)(624*bili)));
							placeViewByPoint(childView);
							break;
						case R.id.iv_ylc11to5_500:
							childView.setTag(new Coordinate((int)(508*bili),(int)(590*bili)));
							placeViewByPoint(childView);
							break;
						case R.id.iv_ylc11to5_clear:
							childView.setTag(new Coordinate((int)(588*bili),(int)(520*bili)));
							placeViewByPoint(childView);
							break;
						case R.id.iv_goleft://设置向左的箭头
							// The arrow's width is fixed at 30*bili (from 20 to 50), and the right
							// arrow mirrors this from the right edge r.
							childView.layout((int)(ARROW_LEFTRIGHT_MARGIN*bili), (int)(ARROW_LEFTRIGHT_TOP_TOSCRENN*bili),(int)(50*bili), (int)(ARROW_LEFTRIGHT_TOP_TOSCRENN*bili)+childView.getMeasuredHeight());
							break;
						case R.id.iv_goright://设置向右的箭头
							childView.layout((int)(r-50*bili), (int)(ARROW_LEFTRIGHT_TOP_TOSCRENN*bili), (int)(r-ARROW_LEFTRIGHT_MARGIN*bili), (int)(ARROW_LEFTRIGHT_TOP_TOSCRENN*bili)+childView.getMeasuredHeight());
							break;
						case R.id.iv_ylc11to5_shark:
							// The shark image sits 60*bili wide and 40*bili tall near the right
							// edge, shifted down by the chip zone's height.
							childView.layout((int)(r-80*bili), (int)(246*bili)+moneyZoneHeight, (int)(r-20*bili), (int)(286*bili)+moneyZoneHeight);
							break;
						case R.id.iv_money:
							childView.layout(0, (int)(CHIP_ZONE_TOP_TOSCRENN*bili), 0 + childView.getMeasuredWidth(), (int)(CHIP_ZONE_TOP_TOSCRENN*bili)+ moneyZoneHeight);
							break;
						default:
							break;
					}
				}
				else//编码区域
					childView.layout((r - childView.getMeasuredWidth()) / 2, (int)(126*bili),(r / 2) + childView.getMeasuredWidth() / 2, (int)(126*bili)+resultHight);
			}
			// Resizes the container to r wide and to the chip zone's bottom in height; with bili
			// 0.5 that is 153+196=349 px.
			layout(0, 0, r, (int)(CHIP_ZONE_TOP_TOSCRENN*bili)+ moneyZoneHeight);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Super measures first so this view gets its own size, and then the children are measured
		// again.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i ++){
			View childView = getChildAt(i);
			switch (childView.getId()) {
			case R.id.iv_ylc11to5_2:
			case R.id.iv_ylc11to5_10:
			case R.id.iv_ylc11to5_50:
			case R.id.iv_ylc11to5_100:
			case R.id.iv_ylc11to5_500:
			case R.id.iv_ylc11to5_clear:
				// Chips are measured exactly 88*bili in both dimensions.
				childView.measure(MeasureSpec.makeMeasureSpec((int)(88*bili), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(88*bili), MeasureSpec.EXACTLY));
				break;
			default:
				// Other children receive the container's own specs unchanged.
				childView.measure(widthMeasureSpec, heightMeasureSpec);
				break;
			}
		}
	}
	
	/**
	 * 获得坐标点生成的坐标图像放置在布局中
	 * @param view
	 */
	public void placeViewByPoint(View view){
		//获取在布局中的放置坐标
		Coordinate coordinate = (Coordinate) view.getTag();
		//获取在布局中的x坐标
		int x = coordinate.getX();
		//获取在布局中的y坐标
		int y = coordinate.getY();
		//将view放在指定的位置
		view.layout(x - view.getMeasuredWidth() / 2, y - view.getMeasuredHeight() / 2, x + view.getMeasuredWidth() / 2, y + view.getMeasuredHeight() / 2);
	}

}

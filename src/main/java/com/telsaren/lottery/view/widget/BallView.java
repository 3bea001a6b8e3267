/*
 * Lays out a grid of lottery number balls, tracks which ones the user picks and reports every
 * change to a listener. initView measures the ball bitmap and works out how many balls fit per
 * row. initWidget then builds one horizontal LinearLayout per row; each ball is a TextView whose
 * Boolean tag marks whether it is selected. onInterceptTouchEvent maps each touch to a ball index
 * from the measured ball size and passes it to the inner DanglingBallView, which calls onClick
 * when a press is released on the same ball. onClick toggles the ball, keeps mVecSelNum and the
 * dan/tuo lists in step, recomputes isCanBet and calls IBallSelChangeCallBack. initView must run
 * before any other method, because the ball list, row size and colours are all set there.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.Comparator;
import java.util.Vector;

public class BallView extends LinearLayout implements View.OnClickListener
{
	private final static String TAG = "BallView";
	/**** 屏幕宽度 ****/
	private int screen_width;
	/**** 层号球布局的宽度(不包括左边的层号布局的宽度) ****/
	private int ball_view_width;
	
	/*** 总球数 ***/
	private int allSize;
	/*** 每行的球数 ***/
	private int lineSize;
	
	/**** 单个兰球的宽度和高度. 高度size[1]在显示View设定后可用 ****/
	private int[] singleBallSize = new int[2];
	private int singleBallHeight;
	/**** 左边投注区面板宽度,单位dip  *****/
	private int left_panel_dip = 58;
	/*** 左边投注区面板宽度,单位px ***/
	private int left_panel_width;
	/**
	 * Overwritten by calculateLineSize with the left and right padding that centres the rows; 15
	 * only holds until initView runs.
	 */
	private int panel_mar = 15;
	/**
	 * Margin on each side of a ball, so it is also added twice into the ball cell width.
	 */
	private int padding = 2;
	
	private LayoutInflater inflater;
	private Context mContext;
	private int gestureScope;

	// 存放所有的TextView，而不是球
	private Vector<TextView> mVecTv = new Vector<TextView>();
	/**
	 * Rate labels under the balls, in the same order as mVecTv.
	 */
	private Vector<TextView> mVecBallBottomTvs = new Vector<TextView>();
	/**
	 * Labels of the selected balls in the order given to the callback. In dan-tuo mode it holds
	 * the dan labels, then a "-" separator, then the tuo labels.
	 */
	private Vector<String> mVecSelNum = new Vector<String>();
    private Vector<String> mKl8SelDmNum=new Vector<>();//快乐八胆码
    private Vector<String> mKl8SelTmNum=new Vector<>();//快乐八拖码

    private IBallSelChangeCallBack callBack;
	/**** 振动器 ****/
	private Vibrator vib = null;
	/**** 投注是否超过限额 ****/
	private boolean isExceedPrice = false;
	/**
	 * True once enough balls are picked to form a bet. Every onClick recomputes it, and the random
	 * setters force it true when a callback exists.
	 */
	private boolean isCanBet = false;

	private int defaultBall = R.drawable.ball_gray;
	private TextView bigBall;
	private int smallBall;
	private String textColor;
	private String whiteColor;

	/**
	 * Drawable for the enlarged popup ball shown by DanglingBallView.
	 */
	private int clickBall;
	/**
	 * Passed back in every ballChange call, so the listener can tell which BallView fired.
	 */
	private int index;

    private int maxSelCount;
    private int minSelCount;
    /**
     * Set only by the dan-tuo initView, in its non-red branch, as maxSelCount + 1. onClick
     * requires the dan plus tuo counts to reach this value.
     */
    private int kl8DmMaxCount;//快乐8胆拖玩法要选的最小总数
    private String[] ballStr;
    private String[] rataStrs;
	private int strIndex;
	private int color;
	private int dtKl8=0;//0表示普通选号,1表示选胆码,2表示选拖码
    /**
     * Latest bet count from setExceedPrice. When it is above 10000 and isExceedPrice is set, new
     * picks are refused.
     */
    private int count;
	private final int missNumberColor= Color.parseColor("#ff8a765a");
	private final int hotNumberColor= Color.parseColor("#ff4e4234");
	private final int hotMaxNumberColor= Color.RED;

	/**
	 * Only the screen width is read here; the ball layout is not built until initView.
	 */
	public BallView(Context context , AttributeSet attrs)
	{
		super(context , attrs);
		count = 1;
		inflater = LayoutInflater.from(context);
		mContext = context;
		// 获得屏幕宽度
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		screen_width = dm.widthPixels;
		vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void initView(int index , int allSize , int minSelCount , int maxSelCount , boolean is_red , boolean has_left_panel,String[]ballStr,String[]rataStrs, int lotteryType) {
		// lotteryType is stored before delegating, because initWidget uses it to choose the
		// numbering and the rate-label handling.
		this.lotteryType = lotteryType;
		initView(index,allSize,minSelCount,maxSelCount,is_red,has_left_panel,ballStr,rataStrs);
	}
	private int lotteryType;
	// 初始化界面
	private void initView(int index , int allSize , int minSelCount , int maxSelCount , boolean is_red , boolean has_left_panel,String[]ballStr,String[]rataStrs)
	{
		this.index = index;
		this.allSize = allSize;
		this.maxSelCount = maxSelCount;
        this.minSelCount = minSelCount;
		this.ballStr = ballStr;
		this.rataStrs = rataStrs;
		this.dtKl8=0;//普通选号
		// 获取单个篮球的size 
		Bitmap b1 = BitmapFactory.decodeResource(mContext.getResources() , defaultBall);
		// Ball cell width is the gray ball bitmap width plus padding on both sides. The height
		// comes later from calBallSize.
		singleBallSize[0] = b1.getWidth() + 2 * padding;

		gestureScope = singleBallSize[0] / 3; // 防抖
		
		// 获得左边面板的宽度
		if(has_left_panel)
		{
			left_panel_width = PixelUtil.dip2px(mContext , left_panel_dip);
		}
		else
		{
			left_panel_width = 0;
		}
		
		// 计算总球view画布的宽度，和面板边距
		ball_view_width = screen_width - left_panel_width;
		
		lineSize = calculateLineSize(ball_view_width , singleBallSize[0]);
		
		// 设置选中小篮球和中篮球的颜色，根据 TextView 的text颜色而不同
		if(is_red)
		{
			smallBall = R.drawable.ball_red;
			clickBall = R.drawable.ball_red_clicked;
			textColor = "#ffbb0000";
		}
		else
		{
			smallBall = R.drawable.ball_blue;
			clickBall = R.drawable.ball_blue_clicked;
			textColor = "#ff1853bd";
		}
		whiteColor = "#ffffffff";
		
		danglingBallView = new DanglingBallView(); // 初始化浮动大球的类

		initWidget();
	}


	/**
	 * 初始化界面，带胆拖选号方式
	 */
	public void initView(int index , int allSize ,int minSelCount, int maxSelCount , boolean is_red , boolean has_left_panel,String[]ballStr,String[]rataStrs ,int dtKl8,int lotteryType) {
		// Same setup as the normal initView, but keeps the given dan-tuo mode: dtKl8 1 sends picks
		// to the dan list and 2 to the tuo list.
		this.index = index;
		this.allSize = allSize;
		this.maxSelCount = maxSelCount;
		this.minSelCount = minSelCount;
		this.ballStr = ballStr;
		this.rataStrs = rataStrs;
		this.dtKl8=dtKl8;//选号方式:普通、胆码或拖码
		this.lotteryType = lotteryType;
		// 获取单个篮球的size
		Bitmap b1 = BitmapFactory.decodeResource(mContext.getResources() , defaultBall);
		singleBallSize[0] = b1.getWidth() + 2 * padding;

		gestureScope = singleBallSize[0] / 3; // 防抖

		// 获得左边面板的宽度
		if(has_left_panel)
		{
			left_panel_width = PixelUtil.dip2px(mContext , left_panel_dip);
		}
		else
		{
			left_panel_width = 0;
		}

		// 计算总球view画布的宽度，和面板边距
		ball_view_width = screen_width - left_panel_width;

		lineSize = calculateLineSize(ball_view_width , singleBallSize[0]);

		// 设置选中小篮球和中篮球的颜色，根据 TextView 的text颜色而不同
		if(is_red)
		{
			smallBall = R.drawable.ball_red;
			clickBall = R.drawable.ball_red_clicked;
			textColor = "#ffbb0000";
		}
		else
		{
			smallBall = R.drawable.ball_blue;
			clickBall = R.drawable.ball_blue_clicked;
			textColor = "#ffbb0000";
			// With maxSelCount 3, dan plus tuo must total at least 4 before onClick allows a bet.
			kl8DmMaxCount=maxSelCount+1;//快乐8胆码最小选则个数注意
		}
		whiteColor = "#ffffffff";

		danglingBallView = new DanglingBallView(); // 初始化浮动大球的类

		initWidget();
	}


	public int getAllBallCount()
	{
		return allSize;
	}
	
	public int getAtLeastCount()
	{
		return minSelCount;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	/**
	 * Orders labels by their integer value, so "9" sorts before "12". A non-numeric label throws
	 * NumberFormatException.
	 */
	private class VectorComparator  implements Comparator<String>{

		@Override
		public int compare(String o1, String o2) {
			if(Integer.parseInt(o1)>Integer.parseInt(o2)){ 
				return 1;
			}
			else if(Integer.parseInt(o1)==Integer.parseInt(o2)){
				return 0;
			}
			else{
				return -1;
			}
		} 
	}

	/**
	 * 快乐8机选玩法专用
	 * @param ball
	 */
	public void setKl8DtRandom(String[] ball){
		// Starts from an empty selection, so the random pick replaces any manual one.
		clear();
		try {
			// ball[0] holds space-separated dan numbers and ball[1] holds tuo numbers, each
			// one-based: "05" marks the ball at index 4.
			String[] dms = ball[0].split(" ");
			String[]tms = ball[1].split(" ");
			for (int i = 0; i < dms.length; i++) {
				setKl8BallColor(true,mVecTv.get(Integer.parseInt(dms[i].trim()) - 1));
				mVecSelNum.add(dms[i]);
			}
			for(int s=0;s<tms.length;s++){
				setKl8BallColor(false,mVecTv.get(Integer.parseInt(tms[s].trim()) - 1));
				// The "-" separator is added once, before the first tuo number, matching the order
				// onClick builds.
				if(s==0){
					mVecSelNum.add("-");
				}
				mVecSelNum.add(tms[s]);
			}
			// isCanBet is set only when a listener exists.
			if (callBack!=null){
				isCanBet = true;
				callBack.ballChange(mVecSelNum, null , index);
			}
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
	}
	/**
	 * 快乐8机选玩法专用
	 * @param isDm
	 * @param ball
	 */
	private void setKl8BallColor(boolean isDm,TextView ball){
		// Dan balls take the blue drawable and tuo balls the red one, whatever colour initView
		// chose.
		if (isDm){
			mKl8SelDmNum.add(ball.getText().toString());
			ball.setBackgroundResource(R.drawable.ball_blue);
		}else{
			mKl8SelTmNum.add(ball.getText().toString());
			ball.setBackgroundResource(R.drawable.ball_red);
		}
		ball.setTextColor(Color.parseColor(whiteColor));
		ball.setTag(true);
	}
	public void setRandom(String []ball)
	{
		clear();
		try {
			for (int i = 0; i < ball.length; i++) {
				TextView tv ;
				// Same index rule as initWidget's numbering. With more than ten balls and a
				// lottery type other than 5, labels start at 1, so "07" is index 6. Otherwise
				// labels start at 0 and the number is the index.
				if((allSize > 10)&&lotteryType != 5){
					//号码从1开始
					tv = mVecTv.get(Integer.parseInt(ball[i]) - 1);
				}else{
					tv = mVecTv.get(Integer.parseInt(ball[i]));
				}
				tv.setBackgroundResource(smallBall);
				tv.setTextColor(Color.parseColor(whiteColor));
				tv.setTag(true);
				mVecSelNum.add(tv.getText().toString());
			}
			if (callBack!=null){
				isCanBet = true;
				callBack.ballChange(mVecSelNum, null , index);
			}
		}catch (NumberFormatException e){
			e.printStackTrace();
		}

	}

	/**
	 * Numbers are always treated as one-based here, whatever numbering initWidget used.
	 */
	public void setRandom(int []ball)
	{
		clear();
		for (int i = 0; i < ball.length; i++) {
			TextView tv = mVecTv.get(ball[i] - 1);
			tv.setBackgroundResource(smallBall);
			tv.setTextColor(Color.parseColor(whiteColor));
			tv.setTag(true);
			mVecSelNum.add(tv.getText().toString());
		}
		if (callBack!=null){
			isCanBet = true;
			callBack.ballChange(mVecSelNum, null , index);
		}
	}
	/**
	 * 设置下面变化的球的值
	 * @param strs
	 */
	public void setBallBottomViewValue(String[] strs){
		// strs needs at least one entry per ball; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<mVecBallBottomTvs.size();i++){
			mVecBallBottomTvs.get(i).setText(strs[i]);
		}
	}

	private boolean hasMeasured = false;
	/**
	 * Called for each inflated ball until one has been measured. The first pre-draw pass stores
	 * the ball height, which onInterceptTouchEvent needs to map touches to rows. Every listener
	 * removes itself after one pass.
	 */
	private void  calBallSize(final View view){
		if (!hasMeasured){
			ViewTreeObserver vto = view.getViewTreeObserver();
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (!hasMeasured){
						singleBallSize[1] = view.getMeasuredHeight();
						singleBallHeight = view.getMeasuredHeight();
						hasMeasured = true;
					}
					view.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
		}

	}
	
	// 计算每行个数
	private int calculateLineSize(int g , int single_ball_width)
	{
		// The integer division runs before the float cast, so floor changes nothing: g 906 and
		// ball 104 give 886 / 104 = 8. A row holds at most 8 balls, and panel_mar splits the
		// leftover width, here (906 - 832) / 2 = 37.
		int size = (int)Math.floor((float)((g - 20) / single_ball_width));
		if(size > 8)
			size = 8;
		panel_mar = (g - size * single_ball_width) / 2;
		return size;
	}

	public boolean getIsCanBet(){
		return isCanBet;
	}
	
	private void initWidget()
	{
		// For lottery type 10 the rate labels are rewritten after layout. A last rataStrs entry of
		// "m" selects the miss colour, anything else the hot colour. An entry starting with a
		// space is shown in red with its spaces removed.
		if(lotteryType == 10 && rataStrs != null){
			//在view加载完后再设置球下方的数值和颜色
			this.post(new Runnable() {
				@Override
				public void run() {
					strIndex = 0;
					if(rataStrs[rataStrs.length-1].equals("m")){
						color = missNumberColor;
					}else{
						color = hotNumberColor;
					}

					for (int i=0; i<getChildCount(); i++) {
						LinearLayout child = (LinearLayout) getChildAt(i);
						for(int j=0;j<child.getChildCount();j++){
							LinearLayout child2 = (LinearLayout) child.getChildAt(j);
							for(int k=0;k<1;k++) {
								// Child 1 of each ball item is taken as the rate label; the inner
								// loop runs once per ball.
								TextView header = (TextView) child2.getChildAt(1);
								TextView cont = header;
								if(rataStrs[strIndex].startsWith(" ")){
									cont.setText(rataStrs[strIndex].replace(" ","" ));
									cont.setTextColor(hotMaxNumberColor);
								}else{
									cont.setText(rataStrs[strIndex]);
									cont.setTextColor(color);
								}
								strIndex++;
							}
						}
					}
					invalidate();
				}
			});
        }
		// 以下是球的显示
		if(mVecTv.size() > 0 && lotteryType ==10)
			return;
		
		// Reaching here for type 10 means no balls exist yet, so a repeat initView for type 10
		// only refreshes the labels above and keeps the grid. The horizontal padding centres the
		// rows.
		setPadding(panel_mar, 5, panel_mar, 5); // 层号球view的内边框
		
		// Rounds up: 33 balls at 8 per row gives 4.125 > 4, so 5 rows.
		int count = ((float)allSize / lineSize) > (allSize / lineSize) ? (allSize / lineSize + 1) : (allSize / lineSize);
		
		PalLog.d(TAG , "count:" + count);
		int temp = allSize;
		int temp2 = lineSize;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		TextView tv;
		params.setMargins(padding, padding, padding, padding);
		
		for(int index1 = 0 ; index1 < count ; index1++)
		{
			LinearLayout main = new LinearLayout(mContext);
			main.setOrientation(LinearLayout.HORIZONTAL);
			
			main.setOnClickListener(null);
			main.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT));
			
			// Only the last row can be short; temp2 then drops to the number of balls left, e.g. 1
			// for the fifth row of 33.
			if(temp < lineSize)
				temp2 = temp;

			for(int index2 = 0; index2 < temp2 ; index2++)
			{
				View skip = inflater.inflate(R.layout.ball , null);
				calBallSize(skip);
				tv = (TextView) skip.findViewById(R.id.ball_view);
				TextView tv_bottom =  (TextView) skip.findViewById(R.id.rate_view);
				if (rataStrs != null){
					// rataStrs needs an entry for every ball, read in row-major order.
					tv_bottom.setText(rataStrs[lineSize * index1 + index2]);
				}else{
					tv_bottom.setVisibility(GONE);
				}
				tv.setLayoutParams(params);
				
				tv.setBackgroundResource(defaultBall);
				tv.setGravity(Gravity.CENTER);
				if(ballStr==null){
					// With more than ten balls and a lottery type other than 5, labels run from
					// 01, with a leading zero below 10, e.g. 01..33. Otherwise they run 0, 1, 2
					// without padding.
					if((allSize > 10)&&lotteryType != 5){
						//号码从01开始
						if(lineSize*index1+index2<9){
							tv.setText("0"+String.valueOf(index1 * lineSize + index2 + 1));
						}else{
							tv.setText(String.valueOf(index1 * lineSize + index2 + 1));
						}
					}else{
						tv.setText(String.valueOf(index1 * lineSize + index2));
					}

				}else{
					tv.setText(ballStr[lineSize * index1+index2 ]);
				}

				
				tv.setTextColor(Color.parseColor(textColor));
				// 确定球的下标
				tv.setId(index1 * lineSize + index2);
				tv.setTag(false);
				main.addView(skip);
				
				mVecTv.add(tv);			
				mVecBallBottomTvs.add(tv_bottom);
			}
			
			temp -= lineSize;
			addView(main);
		}
	}
	
	public void clear()
	{
		// Resets all selection lists and isCanBet without notifying the callback; only balls
		// tagged as selected are repainted.
		mVecSelNum.clear();
        mKl8SelDmNum.clear();
        mKl8SelTmNum.clear();
        isCanBet = false;
		for(int index = 0 ; index < mVecTv.size() ; index++)
		{
			TextView tv = mVecTv.get(index);
			if((Boolean)tv.getTag())
			{
				tv.setBackgroundResource(defaultBall);
				tv.setTextColor(Color.parseColor(textColor));
				tv.setTag(false);
			}
		}
	}
	
	public void setOnBallChangeListener(IBallSelChangeCallBack cb)
	{
		this.callBack = cb;
	}
	
	public Vector<String> getSelBallVec()
	{
		// Returns the live vector, not a copy, so later clicks change it.
		return mVecSelNum;
	}

	public int getKl8DmVecSize(){
		return mKl8SelDmNum.size();
	}
	public int getKl8TmVecSize(){
		return mKl8SelTmNum.size();
	}
	public interface IBallSelChangeCallBack
	{
		void ballChange(Vector<String> list , TextView tv , int index);
	}

	/**
	 * Shows the enlarged popup ball and turns a press-and-release on one ball into a click.
	 * location_in_pop holds the ball pressed on ACTION_DOWN, and move and up events are compared
	 * against it.
	 */
	class DanglingBallView
	{
		public TextView bigBall;
		public PopupWindow mPop;
		public View danglingBallView;
		private int location_in_pop;
		private int curX;
		private int curY;
		private int preX;
		private int preY;
		private int curLocation;
		public DanglingBallView()
		{
			danglingBallView = LayoutInflater.from(mContext).inflate(R.layout.big_ball, null);
			bigBall = (TextView) danglingBallView.findViewById(R.id.tv_bigball);
		}
		
		public void doTouch(MotionEvent event , boolean is_in_panel , int location)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				PalLog.e(TAG, "ACTION_DOWN");
				doTouchDown(event , is_in_panel , location);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				PalLog.e(TAG, "ACTION_UP");
				doTouchUp(event , is_in_panel , location);
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				PalLog.e(TAG, "ACTION_MOVE");
				doTouchMove(event , is_in_panel , location);
			}
			else if(event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				PalLog.e(TAG, "ACTION_CANCEL");
				doTouchCancle(event , is_in_panel , location);
			}
		}
		
		public void showAtLocation(int location_in_pop)
		{
			// The popup is built once and reused, with a fully transparent background.
			if(mPop == null)
			{
				mPop = new PopupWindow(danglingBallView , LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
				mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
				mPop.setFocusable(true);
			}
			
			int[] locationOnScreen = new int[2];
			
			((TextView)mVecTv.get(location_in_pop)).getLocationInWindow(locationOnScreen);
			bigBall.setText(((TextView)mVecTv.get(location_in_pop)).getText());
			bigBall.setBackgroundResource(clickBall);
			
			Bitmap b = BitmapFactory.decodeResource(mContext.getResources() , clickBall);
			// Centres the larger clicked bitmap horizontally over the small ball and raises it by
			// its height minus the small ball width.
			relLocatin[0] = (b.getWidth() - singleBallSize[0]) >> 1;
			relLocatin[1] = b.getHeight() - singleBallSize[0];
			mPop.showAtLocation(BallView.this , Gravity.LEFT | Gravity.TOP , locationOnScreen[0] - relLocatin[0] , locationOnScreen[1] - relLocatin[1]); 
			
			this.location_in_pop = location_in_pop;
		}
		
		public void dismiss()
		{
			if(mPop != null && mPop.isShowing())
				mPop.dismiss();
		}
		
		public void doTouchDown(MotionEvent event , boolean is_in_panel , int location)
		{
			// Presses outside the ball columns are ignored, so location_in_pop keeps its previous
			// value.
			if(is_in_panel == false)
				return;
			
			curX = (int)event.getX();
			curY = (int)event.getY();
			
			curLocation = location;
			// A location past the last ball, such as an empty cell in the last row, is not
			// recorded.
			if(curLocation < mVecTv.size())
				location_in_pop = curLocation;
			
			preX = curX;
			preY = curY;
		}
		
		public void doTouchUp(MotionEvent event , boolean is_in_panel , int location)
		{
			curX = (int)event.getX();
			curY = (int)event.getY();
			
			curLocation = location;
			
			dismiss();
			
			// Only a release on the ball pressed down counts as a click; dragging off it toggles
			// nothing.
			if(curLocation == location_in_pop)
			{
				onClick(mVecTv.get(curLocation));
			}
		}
		
		public void doTouchMove(MotionEvent event , boolean is_in_panel , int location)
		{
			curX = (int)event.getX();
			curY = (int)event.getY();
			curLocation = location;

			float rawX = event.getRawX();
			float rawY = event.getRawY();
			
			TextView tv = (TextView)mVecTv.get(location_in_pop);
			
			int[] location_on_screen = new int[2]; 
			
			tv.getLocationOnScreen(location_on_screen);
			
			int view_width = tv.getWidth();
			int view_height = tv.getHeight();
			boolean is_x_in = false;
			boolean is_y_in = false;
			
			// Raw screen coordinates are compared with the pressed ball's screen bounds; while the
			// finger stays inside, the popup stays up.
			if(location_on_screen[0] < rawX && rawX < location_on_screen[0] + view_width)
			{
				is_x_in = true;
			}
			
			if(location_on_screen[1] < rawY && rawY < location_on_screen[1] + view_height)
			{
				is_y_in = true;
			}

			if(is_x_in && is_y_in)
				return;
			
			dismiss();
		}
		
		public void doTouchCancle(MotionEvent event , boolean is_in_panel , int location)
		{
			dismiss();
		}
	}

	private boolean isExceedPrice()
	{
		return isExceedPrice;
	}
	/**
	 * 设置投注是否超过了限定的金额
	 * @param flag
	 */
	public void setExceedPrice(boolean flag, int count)
	{
		// Above 10000 bets with the flag set, the most recent pick is undone, and onClick refuses
		// further picks.
		this.isExceedPrice = flag;
		this.count = count;
		if(count > 10000 && isExceedPrice){
			removelast();
		}
	}

	private View lastview;
	/**
	 * Undoes the ball last selected in onClick, found by its label. lastview is then cleared, so a
	 * second call does nothing.
	 */
	private void removelast(){
		if(lastview != null){
			setUnSel(((TextView) lastview).getText().toString());
			lastview = null;
		}
	}
	@Override
	public void onClick(View v)
	{
		// Vibrates for 100 ms on every toggle attempt, including refused ones.
		vib.vibrate(100);
		// 点击是在选中的基础上点击，表示去掉这个球
		PalLog.d(TAG ,"!!!tag:"+v.getTag()+" count:"+this.count);
		if((Boolean)v.getTag())
		{
			String str = ((TextView)v).getText().toString();
            if(dtKl8==0){
				v.setBackgroundResource(defaultBall);
				((TextView)v).setTextColor(Color.parseColor(textColor));
				mVecSelNum.remove(str);
			}else {
				// In dan mode a tuo ball cannot be removed, and in tuo mode a dan ball cannot.
				// These early returns leave the tag unchanged.
				if(dtKl8 == 1){
					if (mKl8SelTmNum.contains(str)) {//初选中的减去胆机不可以
						return;
					}
				}else{
					if (mKl8SelDmNum.contains(str)) {//胆里面的减去拖机不可以
						return;
					}
				}
				// A removable ball is dropped from all three lists, since it may sit in any of
				// them.
				mVecSelNum.remove(str);
				mKl8SelTmNum.remove(str);
				mKl8SelDmNum.remove(str);
				v.setBackgroundResource(defaultBall);
				((TextView)v).setTextColor(Color.parseColor(textColor));
			}
		}
		// 选中球的操作
		else
		{
			// The callback still fires with the unchanged list, so the host can react to the
			// refusal.
			if(isExceedPrice() && this.count > 10000)
			{
				Toast.makeText(mContext , R.string.too_much_money_hint, Toast.LENGTH_SHORT).show();
				if(callBack != null)
					callBack.ballChange(mVecSelNum , (TextView)v , index);

				return;
			}
			else if(maxSelCount!=-1 && mVecSelNum.size() >= maxSelCount&&dtKl8==0)
			{
				Toast.makeText(mContext,"最多只能选择"+maxSelCount+"个号", Toast.LENGTH_SHORT).show();
				return;
			}else if (dtKl8==1&& maxSelCount!=-1&&mKl8SelDmNum.size()>=maxSelCount){
				Toast.makeText(mContext,"最多只能选择"+maxSelCount+"个胆码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Remembered so removelast can undo this pick if the bet later exceeds the limit.
			lastview = v;
			// In dan-tuo mode the pick goes only into the dan or tuo list; mVecSelNum is rebuilt
			// below once the bet is complete.
			if(dtKl8==0){
				mVecSelNum.add(((TextView)v).getText().toString());
			}else if(dtKl8==1){
				mKl8SelDmNum.add(((TextView)v).getText().toString());
			}else{
				mKl8SelTmNum.add(((TextView)v).getText().toString());
			}
			v.setBackgroundResource(smallBall);
			((TextView)v).setTextColor(Color.parseColor(whiteColor));
		}
		// The tag flips only after the state changes above; the early returns leave it untouched.
		v.setTag(!(Boolean)v.getTag());
		if(dtKl8==0) {
			// Normal mode can bet once the count reaches minSelCount, e.g. 6 picked with a minimum
			// of 6.
			if (mVecSelNum.size() < minSelCount)
				isCanBet = false;
			else
				isCanBet = true;
		}else{
			//至少要选择一个胆码
			if(mKl8SelDmNum.size()<1){
				isCanBet = false;
			}else
				//考虑了胆码和拖码的所有球数是否大于可以选的最小数
				if((mKl8SelDmNum.size()+mKl8SelTmNum.size())<kl8DmMaxCount){
					isCanBet = false;
				}else{
					// Example: dan picks "12","05" and tuo picks "40","03" sort numerically and
					// give mVecSelNum "05","12","-","03","40".
					mKl8SelDmNum.sort(new VectorComparator());
					mKl8SelTmNum.sort(new VectorComparator());
					isCanBet = true;
					mVecSelNum.clear();
					for (int i = 0; i < mKl8SelDmNum.size(); i++) {
						mVecSelNum.add(mKl8SelDmNum.get(i));
					}
					mVecSelNum.add("-");
					for (int i = 0; i < mKl8SelTmNum.size(); i++) {
						mVecSelNum.add(mKl8SelTmNum.get(i));
					}
				}
		}
		
		if(callBack != null)
			callBack.ballChange(mVecSelNum , (TextView)v , index);
	}
	
	public int getShakeCount()
	{
		return 1;
	}
	
	/**
	 * Changes only the look and mVecSelNum; the tag and the dan/tuo lists keep their values.
	 */
	public void setUnSel(TextView tv)
	{
		tv.setBackgroundResource(defaultBall);
		tv.setTextColor(Color.parseColor(textColor));
		mVecSelNum.remove(tv.getText().toString());

	}
	private int[] mLocation = new int[2];
	private int[] relLocatin =new int[2];
	private DanglingBallView danglingBallView;

	/**
	 * Finds the first ball whose label equals str and fully deselects it: look, tag and all three
	 * lists. An unknown label changes nothing.
	 */
	public void setUnSel(String str){
		for (int i = 0; i < mVecTv.size(); i++) {
			TextView tv = mVecTv.get(i);
			if(tv.getText().toString().equals(str)) {
				tv.setBackgroundResource(defaultBall);
				tv.setTag(false);
				tv.setTextColor(Color.parseColor(textColor));
				mVecSelNum.remove(tv.getText().toString());
				mKl8SelTmNum.remove(tv.getText().toString());
				mKl8SelDmNum.remove(tv.getText().toString());
				break;
			}
		}
	}
	
	/**
	 * Adds the label and the selected look but leaves the tag as it is.
	 */
	public void setSel(TextView tv)
	{
		tv.setBackgroundResource(smallBall);
		tv.setTextColor(Color.parseColor(whiteColor));
		mVecSelNum.add(tv.getText().toString());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int touchX=(int)ev.getX();
		int touchY = (int) ev.getY();
		boolean in_panel = false;
		
		// in_panel is true when x lies within the ball columns between the two panel_mar margins.
		if(touchX > panel_mar && touchX <= singleBallSize[0] * lineSize + panel_mar)
			in_panel = true;

		int curLocation = 0;
		touchX = touchX - panel_mar;
		
		// Until calBallSize has stored a height this product is zero, and touches are not passed
		// on.
		if(singleBallSize[1] * singleBallSize[0] != 0)
		{
			// 计算在第几行的第几列
			curLocation = lineSize * (touchY / singleBallSize[1]) + touchX / singleBallSize[0]; // 计算当前触摸的球是第几个

		    // Example: lineSize 8, ball 104 by 120, panel_mar 37, touch at (250, 300): column (250
		    // - 37) / 104 = 2, row 300 / 120 = 2, ball 8 * 2 + 2 = 18.
		    danglingBallView.doTouch(ev, in_panel , curLocation);
		}
		
		// Returns the default result, so the interception here only observes the gesture.
		return super.onInterceptTouchEvent(ev);
	}
}

/*
 * KjPanel drives a draw-result panel: it shows the selected lottery's name and image, its latest
 * numbers as coloured balls, and a countdown. The index typeNumber selects an entry in the
 * parallel lists panelName, panelbigImg, panelType, the data list and the timer list, and it is
 * saved to preferences under "KEY_KAIJIANG". The constructor wires up three handlers. A click
 * opens AwardHistoryActivity. A long press shows a Circle wheel over a shadow overlay to pick
 * another lottery. A pre-draw listener builds KjBallView once the panel has a width. setData
 * stores the items, fills in the period and the balls, and starts one countdown per item; only the
 * timer flagged as shown writes to the shared hour, minute and second views.
 */
package com.soldaro.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.KjItem;
import com.soldaro.newlottery.serializable.MBlackground;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SkinTools;
import com.soldaro.pay.activity.AwardHistoryActivity;
import com.soldaro.pay.app.LotteryApplication;

import java.util.ArrayList;

public class KjPanel {
	ViewGroup rootView;
	TextView lottery_period;
	LinearLayout ll_kj_result_panel;
	
	KjBallView kjBallView;
	ArrayList<String> kjResult;
	boolean isClick = false;
	boolean flagInOut = true;
	private LinearLayout.LayoutParams lp;
	Context tempContext;
	private KjItem kjitem;

	private int redBallRes;

	private int blueBallRes;

	/**
	 * True while the long-press wheel may be opened; it is set false once a wheel is shown and
	 * back to true when the wheel is released.
	 */
	boolean isShow = true;

	private Circle circle;

	private RelativeLayout iv_shadow;

	/**
	 * Gates the click handler; it is false while the shadow overlay is up, so the click that ends
	 * a long press does not also open the history screen.
	 */
	private boolean isMenu = true;
	 
	private  static final long LONG_PRESS_TIME = 500;  
	private  long downTime;

	TextView lottery_date;

	/**
	 * Index from 0 to 6 into every parallel list; it defaults to 0 until the constructor reads the
	 * saved preference.
	 */
	public int typeNumber;
	int tempX;
	int tempY;
	/**
	 * Makes the pre-draw listener build KjBallView only on the first pass, although the listener
	 * stays registered and runs before every draw.
	 */
	private boolean hasMeasured = false;
	public ArrayList<String> panelName = new ArrayList<String>();
	public ArrayList<Integer> panelbigImg = new ArrayList<Integer>();
	// 传给 AwardHistoryActivity 的彩种类型，顺序与 panelName 对应
	public ArrayList<Integer> panelType = new ArrayList<Integer>();
	public ArrayList<CountDownTimeManager> countDownTimeManagers = new ArrayList<CountDownTimeManager>();

	/**
	 * The last list passed to setData, kept so a wheel selection can refresh the panel without new
	 * data.
	 */
	private ArrayList<KjItem> tempKjItemInfos;

	private LinearLayout ll_shijihao;
	private TextView tv_sjh_1;
	private TextView tv_sjh_2;
	private TextView tv_sjh_3;
	private TextView lottery_name_tv;
	private ImageView iv_kj_panel;
    
	/**
	 * Resolves the drawable for a lottery key under the skin name stored in preferences as "skin".
	 */
	private static int getDrawableId(String key) {
		return SkinTools.getLotteryTypeDrawableId(PreferencesSaver.getStringAttr(
				LotteryApplication.getAppContext(), "skin"), key);
	}
		
	public KjPanel(Context mContext, final ViewGroup navigationListContainer){
		this.rootView = navigationListContainer;
		tempContext = mContext;
		
		panelName.add("双色球");
		panelName.add("福彩3D");
		panelName.add("七乐彩");
		panelName.add("排列3");
		panelName.add("排列5");
		panelName.add("七星彩");
		panelName.add("大乐透");
		
		panelbigImg.add(getDrawableId("ssq"));	
		panelbigImg.add(getDrawableId("welfare3d"));
		panelbigImg.add(getDrawableId("seven"));
		panelbigImg.add(getDrawableId("pl3"));
		panelbigImg.add(getDrawableId("pl5"));
		panelbigImg.add(getDrawableId("sevenstar"));	
		panelbigImg.add(getDrawableId("dlt"));
		
		// Panel index maps to the "type" extra, so index 1 sends type 6 and index 6 sends type 1.
		panelType.add(0);
		panelType.add(6);
		panelType.add(4);
		panelType.add(2);
		panelType.add(3);
		panelType.add(5);
		panelType.add(1);
		
		int temp = PreferencesSaver.getIntAttr(tempContext,"KEY_KAIJIANG");
		// A negative stored value leaves typeNumber at its default of 0.
		if(temp >= 0){
			typeNumber = temp;
		}
		
		navigationListContainer.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				if(panelType.get(typeNumber)!=null){
					 i.putExtra("type", panelType.get(typeNumber));
					i.setClass(tempContext, AwardHistoryActivity.class);
					// Skipped while the overlay is showing, because isMenu is false from the
					// moment the wheel opens until it is released.
					if(isMenu){
						tempContext.startActivity(i);
					}

				}
			}
		});
		
		// DOWN schedules the long-press task and UP cancels it, so a short tap only reaches the
		// click listener; returning false lets the click handling still run.
		navigationListContainer.setOnTouchListener(new View.OnTouchListener() {  
            Handler handler = new Handler();  
            MotionEvent event;
              
            @Override  
            public boolean onTouch(View v, final MotionEvent tempEvent) {  
                int action = tempEvent.getAction();  
                switch (action) {  
                    case MotionEvent.ACTION_DOWN:  
                    	// The overlay is fetched from the MBlackground singleton on every press
                    	// rather than cached once.
                    	iv_shadow = MBlackground.getInstance().getIv_shadow();
                    	final int rawX = (int) tempEvent.getRawX();
                    	final int rawY = (int) tempEvent.getRawY();
                        Runnable longPressTask = new Runnable(){
                        	@Override 
                            public void run() {
                        		synchronized (KjPanel.this) {
                        			KjMenuControl(rawX, rawY);
								}
							}  
                        };   
                        
                        // The delay is the platform long-press timeout, not LONG_PRESS_TIME.
                        handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());  
                        break;  
  
                    case MotionEvent.ACTION_UP:  
                        // Passing null removes every pending task on this handler, including a
                        // long press that has not fired yet.
                        handler.removeCallbacksAndMessages(null);  
                        break;  
                }  
                return false;  
            }

   			private void KjMenuControl(final int rawX, final int rawY) {
   				// Acts only if the finger is still on the container and no wheel is already open;
   				// the finger may have been lifted during the timeout.
   				if(navigationListContainer.isPressed() && isShow){
   					if(iv_shadow!=null){
   						iv_shadow.setVisibility(View.VISIBLE);	
   						
   						isMenu = false;
   				
   						// Once the overlay is visible it takes the touches: DOWN is forwarded to
   						// the wheel, and UP hides the overlay and allows clicks again.
   						iv_shadow.setOnTouchListener(new View.OnTouchListener() {
   							@Override
   							public boolean onTouch(View v, MotionEvent event) {
   								switch (event.getAction()) {  
   			                    case MotionEvent.ACTION_DOWN:
   			                    	if(circle!=null){
   			                    		circle.dispatchTouchEvent(event);
   			                    	}
   			                    	 break;
   			                    case MotionEvent.ACTION_UP:
   			                    	iv_shadow.setVisibility(View.GONE);  	
   			                    	isMenu = true;
   		                    	    break;  
   			                	}
   								return true;  
   							}   								
   						});
   		 				WindowManager wm = (WindowManager)tempContext.getSystemService("window");
   		 				// The wheel is centred 25 dp above the finger, so a density of 2.75 gives 68 px.
   		 				circle = new Circle(tempContext,rawX,rawY-(int)(tempContext.getResources().getDisplayMetrics().density*25));
   		 				// The wheel is given the full display size, so it covers the whole
   		 				// overlay.
   		 				LinearLayout.LayoutParams lpo = new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight());
   		 				iv_shadow.addView(circle,lpo);			 						 				
   	 					// The timer is cleared before init and the animation start, so a new
   	 					// animation does not run on top of an old timer.
   	 					circle.clearTimer();
   				    	circle.init();
   				    	circle.startAnim2();
   				    	circle.setListener(new Circle.UpListener() {
   							public void onTouchUp() {	
   								if(circle!=null){
   									// A non-zero getTempJJ value is treated as one-based; for
   									// example, 3 gives typeNumber 2 and selects the third entry in
   									// each list.
   									if(circle.getTempJJ()!=0){
   										typeNumber = circle.getTempJJ()-1;
   										PreferencesSaver.setIntAttr(tempContext,"KEY_KAIJIANG",typeNumber);
   										lottery_name_tv.setText(panelName.get(typeNumber));
   										iv_kj_panel.setBackgroundResource(panelbigImg.get(typeNumber));
   										if(kjBallView!=null){
   											// The balls are rebuilt, because the ball count and
   											// colours depend on the new typeNumber.
   											kjBallView.clearView();
   											kjBallView.initView();
   										}
   										
   										if(tempKjItemInfos!=null){
   											if(tempKjItemInfos.size()>typeNumber&&tempKjItemInfos.get(typeNumber)!=null){
   								            	if(kjBallView!=null){
   								            		kjResult = tempKjItemInfos.get(typeNumber).getResultArr();
   								            		kjBallView.setKjResult(kjResult);
   								            		String periodText = "第"+tempKjItemInfos.get(typeNumber).getPrizeDate()+"期";
   								            		lottery_period.setText(periodText);
   								            		// Every timer is hidden first, so only the newly
   								            		// selected one updates the shared time views.
   								            		for (int i = 0; i < countDownTimeManagers.size(); i++) {
   								            			countDownTimeManagers.get(i).setShow(false);
													}
   								            		countDownTimeManagers.get(typeNumber).setShow(true);
   								            	}
   								            }
   										}
   									}  								
   			 						// The wheel is torn down whether or not anything was picked:
   			 						// it is removed from the overlay, both timers are stopped, its
   			 						// bitmaps are freed and it is dropped.
   			 						iv_shadow.removeView(circle);
   			 						circle.clearTimer2();
   			 						circle.clearTimer();
   			 						circle.freeBitmaps();
   			 						circle = null;
   								}
   								isShow = true;
   								iv_shadow.setVisibility(View.GONE);
   								isMenu = true;
   							}
   				    	});	 		
   						// This is set after the release listener is attached, and it blocks a
   						// second wheel until onTouchUp runs.
   						isShow = false;	
   						}								
   					}
   				}
			}); 
		    // These views are looked up after the listeners are attached but before any data
		    // arrives; setData and the wheel handler both write to them.
		    lottery_period = (TextView) rootView.findViewById(R.id.lottery_period);
		    ll_kj_result_panel = (LinearLayout) rootView.findViewById(R.id.ll_kj_result_panel);
		    ll_shijihao = (LinearLayout) rootView.findViewById(R.id.ll_shijihao);
		    tv_sjh_1  = (TextView) rootView.findViewById(R.id.tv_sjh_1);
		    tv_sjh_2  = (TextView) rootView.findViewById(R.id.tv_sjh_2);
		    tv_sjh_3  = (TextView) rootView.findViewById(R.id.tv_sjh_3);
		    lottery_name_tv = (TextView) rootView.findViewById(R.id.lottery_name_tv);
		    iv_kj_panel = (ImageView) rootView.findViewById(R.id.iv_kj_panel);
		    
		    
		    lottery_name_tv.setText(panelName.get(typeNumber));
		    iv_kj_panel.setBackgroundResource(panelbigImg.get(typeNumber));
		    
		    // The panel's width is known only after layout, and KjBallView sizes its balls from
		    // getWidth(); returning true lets the draw go ahead.
		    ll_kj_result_panel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
	            @Override  
	            public boolean onPreDraw() {
	                if (!hasMeasured) {  
	                	hasMeasured = true;
	                	kjBallView = new KjBallView(tempContext, ll_kj_result_panel);
	                	// setData may have run before the panel was measured, so the saved result
	                	// is applied here.
	                	if(kjResult!=null){
	                		kjBallView.setKjResult(kjResult);
	                	}
	                }  
	                return true;  
	            }  
	        });
	}
	
	/**
	 * KjBallView fills the result panel with one round TextView per drawn number, using red for
	 * the leading numbers and blue for the trailing ones.
	 */
	class KjBallView {
		
		private Context context;
		private LinearLayout rootView;
		private ArrayList<TextView> ballViews = null;
		public KjBallView(Context context, LinearLayout rootView) {
			this.context = context;
			this.rootView = rootView;
			initView();
		}
		
		private void initView() {
			ballViews = new ArrayList<TextView>();
			// The panel is split into 8 slots, each with a 10 px margin; a width of 800 gives (800
			// - 80) / 8 = 90 px per ball.
			float width = (rootView.getWidth() - 10 * 8) / 8f;
			int redRes = com.soldaro.pay.R.drawable.shape_circle_ff675c;
			// The chosen resource ids are also stored in the outer panel's fields.
			redBallRes = redRes;
			int blueRes = com.soldaro.pay.R.drawable.shape_circle_47b0fd;
			blueBallRes = blueRes;
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int)width, (int)width);
			llp.setMargins(10, 0, 0, 0);
			initBalls(redRes, blueRes, llp);
		}
		
		private void initBalls(int redBall, int blueBall, LinearLayout.LayoutParams llp) {
			// Each case passes the count of red balls and then blue balls; for example, case 6
			// gives 5 red and 2 blue, 7 balls in all.
			if(typeNumber >= 0){
				switch (typeNumber) {
				case 0:
					//双色球
					initBall(6, 1, redBall, blueBall, llp);
					break;
				case 1:
					// 福彩3D
					initBall(3, 0, redBall, blueBall, llp);
					break;
				case 2:
					// 七乐彩
					initBall(7, 1, redBall, blueBall, llp);
					break;
				case 3:
					// 排列3
					initBall(3, 0, redBall, blueBall, llp);
					break;
				case 4:
					// 排列5
					initBall(5, 0, redBall, blueBall, llp);
					break;
				case 5:
					// 七星彩
					initBall(7, 0, redBall, blueBall, llp);
					break;
				case 6:
					//大乐透
					initBall(5, 2, redBall, blueBall, llp);
					break;
				default:
					break;
				}
			}
		}
		
		private void initBall(int redBallNumber, int blueBallNumber, int redBall, int blueBall, LinearLayout.LayoutParams llp) {
			TextView ballView = null;
			for (int i = 0; i < redBallNumber + blueBallNumber; i++) {
				ballView = new TextView(context);
				ballView.setTextColor(Color.parseColor("#ffffffff"));
				ballView.setGravity(Gravity.CENTER);
				// Balls are coloured by position: with 6 red and 1 blue, only the ball at index 6
				// is blue.
				if(i >= redBallNumber){
					ballView.setBackgroundResource(blueBall);
				}else{
					ballView.setBackgroundResource(redBall);
				}
				// All balls share the same layout params, so each one is the same square size with
				// the same left margin.
				rootView.addView(ballView, i, llp);
				ballViews.add(i, ballView);
			}
		}
		
		/**
		 * A result list is shown only if its length equals the ball count; otherwise every ball
		 * shows "--".
		 */
		public void setKjResult(ArrayList<String> datas) {
			if(ballViews != null){
				for (int i = 0; i < ballViews.size(); i++) {
					if(ballViews.size() == datas.size()){
						String resStr = datas.get(i);
						ballViews.get(i).setText(resStr+"" );
					}else{
						ballViews.get(i).setText("--");
					}
					if(datas.size()<ballViews.size()){
						ballViews.get(i).setText("--");
					}
				}
				
				// 福彩3D 额外显示试机号
				if(typeNumber==1){
					// The check needs at least six entries. For type 1 the sizes never match its 3
					// balls, so the loop above set "--" and the first three numbers are written
					// back here; entries 3 to 5 go to the trial-number row.
					if(datas.size() > 3&&datas.size()>4&&datas.size()>5){					
						if(ballViews!=null&&ballViews.size()>0){
							ballViews.get(0).setText(""+datas.get(0));
							ballViews.get(1).setText(""+datas.get(1));
							ballViews.get(2).setText(""+datas.get(2));
						}
						ll_shijihao.setVisibility(View.VISIBLE);
						tv_sjh_1.setText(datas.get(3));
						tv_sjh_2.setText(datas.get(4));
						tv_sjh_3.setText(datas.get(5));
					}else{
						ll_shijihao.setVisibility(View.GONE);
					}
				}else{
					ll_shijihao.setVisibility(View.GONE);
				}
			}
		}
		
		/**
		 * Removes every child of the panel, not only the balls it added.
		 */
		public void clearView() {
			if(rootView != null && ballViews != null){
				rootView.removeAllViews();
				ballViews.clear();
			}
		}
		
	}
	
	public void setData(final ArrayList<KjItem> tempKjItemInfos){
		this.tempKjItemInfos = tempKjItemInfos;
		// The panel updates only when the list has a non-null item at the current index; otherwise
		// the stored list is kept and nothing is shown.
		if(tempKjItemInfos.size()>typeNumber&&tempKjItemInfos.get(typeNumber)!=null){
            	kjitem = tempKjItemInfos.get(typeNumber);
            	String periodText = "第"+kjitem.getPrizeDate()+"期";
            	lottery_period.setText(periodText);
            	// kjResult is kept so the pre-draw listener can apply it if the balls are not
            	// built yet.
            	ArrayList<String> resultArr = kjResult = kjitem.getResultArr();
            	if(kjBallView!=null){
            		kjBallView.setKjResult(resultArr);
            	}
            	
            	for (int i = 0; i <tempKjItemInfos.size(); i++) {
            		String TimeHaoyou = tempKjItemInfos.get(i).getOvertime();
            		// This is true at i == 0. The whole previous set, if any, is
            		// then stopped and cleared before the first new timer is added, so the list
            		// ends up with one timer per item, in item order.
            		if(i == 0){
            			// 停掉上一轮的全部倒计时再重建
            			for (CountDownTimeManager oldManager : countDownTimeManagers) {
            				oldManager.stopCountDown();
            			}
        				countDownTimeManagers.clear();
        			}
					// The context must be an Activity, because the manager looks up its time views
					// through it.
					CountDownTimeManager countDownTimeManager = new CountDownTimeManager((Activity)tempContext);
					// Overtime is read as a count of seconds: "3600" becomes a 3,600,000 ms
					// countdown that ticks every second.
					long strTimeHaoyou =  Long.parseLong(TimeHaoyou);
        			countDownTimeManager.startCountDown(strTimeHaoyou*1000,1000);   			
        			countDownTimeManagers.add(countDownTimeManager);
				}
            	// Only the selected lottery's timer starts out shown; the others keep counting but
            	// stay hidden.
            	countDownTimeManagers.get(typeNumber).setShow(true);
                
        }
	}

	
	/**
	 * CountDownTimeManager wraps one platform countdown timer and writes the remaining time into
	 * the shared hour, minute and second views while its show flag is set.
	 */
	class CountDownTimeManager {
		private MyCountDownTimer countDownTimer;
		private Activity acitivity;
		private View view;
		private TextView time_hour;
		private TextView time_minute;
		private TextView time_second;
		private boolean show;
		
		synchronized public boolean isShow() {
			return show;
		}
		synchronized public void setShow(boolean show) {
			this.show = show;
		}
		public  CountDownTimeManager(Activity activity) {
			this.acitivity = activity;
			// Each manager looks up the same three views, first in the activity and then, if any
			// is missing, in the panel's root view.
			time_hour = (TextView) acitivity.findViewById(R.id.time_hour);
			time_minute = (TextView) acitivity.findViewById(R.id.time_minute);
			time_second = (TextView) acitivity.findViewById(R.id.time_second);
			if(time_hour==null||time_minute==null||time_second==null){
				time_hour = (TextView) rootView.findViewById(R.id.time_hour);
				time_minute = (TextView) rootView.findViewById(R.id.time_minute);
				time_second = (TextView) rootView.findViewById(R.id.time_second);
			}
		}
		
		public void startCountDown(long totalTime, long interval) {
			countDownTimer = new MyCountDownTimer(totalTime, interval);
			countDownTimer.start();
		}
		
		public void stopCountDown() {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
		/**
		 * 获取剩余时间 
		 * @param remains  毫秒 
		 * @return 时 ，分， 秒
		 **/
		public String[] getRemainHMS(long remains) {
			// For example, 3,725,000 ms is 3,725 s, which gives second "05", minute "02" and hour
			// "01"; hours are not wrapped at 24.
			String[] arr = new String[3];
			long tempDate = remains/1000;
			arr[2] = getStr((int)(tempDate%60));
			tempDate = tempDate/60;
			arr[1] = getStr((int)(tempDate%60));
			arr[0] = getStr((int)(tempDate/60));
			return arr;
		}
		
		private String getStr (int left) {
			// Values under 10 get a leading zero, so 7 becomes "07".
			if(left < 10){
				return "0" + left;
			}
			return "" + left;
		}
		
		private class MyCountDownTimer extends CountDownTimer{

			public MyCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * On finish the views are set to zero even if this timer is not the shown one.
			 */
			@Override
			public void onFinish() {
				// 时 
				time_hour.setText("00");
				// 分 
				time_minute.setText("00");
				// 秒
				time_second.setText("00");
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// The lock is the class object, so it is shared by every manager; the time is
				// always computed, but the views are written only when show is set.
				synchronized (CountDownTimeManager.class) {
					String[] arr = getRemainHMS(millisUntilFinished);
					if(show){
						// 时 
						time_hour.setText(arr[0]);
						// 分 
						time_minute.setText(arr[1]);
						// 秒
						time_second.setText(arr[2]);
					}
				}
			}
		}
	}
}

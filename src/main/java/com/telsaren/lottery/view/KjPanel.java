/*
 * Shows the latest draw result for one of seven lottery kinds inside a given root view, and lets
 * the user pick the kind. A tap opens the award history screen for the chosen kind. A long press
 * shows a Circle selector on a shared shadow layer, and the choice is saved to preferences. The
 * lists panelName, panelbigImg and panelType run in parallel, all indexed by typeNumber, and the
 * list passed to setData must follow the same order. Ball text views are built only after the
 * result panel is first laid out. setData starts one countdown per item, and each countdown writes
 * to the shared hour, minute and second views only while it is marked shown.
 */
package com.telsaren.lottery.view;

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
import com.telsaren.lottery.activity.AwardHistoryActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.KjItem;
import com.telsaren.newlottery.serializable.MBlackground;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SkinTools;

import java.util.ArrayList;

/**
 * 开奖信息面板,充当入口,展示信息的显示
 */
public class KjPanel {

	private static final long LONG_PRESS_TIME = 500; // 运行长按的时间
	private KjItem kjitem;	
	private LinearLayout ll_shijihao;
	private TextView tv_sjh_1;
	private TextView tv_sjh_2;
	private TextView tv_sjh_3;
	/**
	 * Numbers of the selected kind, kept here so the ball view, which may be created after setData
	 * runs, can still be filled.
	 */
	ArrayList<String> kjResult;
	/**
	 * Stays null until the first pre-draw pass of ll_kj_result_panel, so every use checks for
	 * null.
	 */
	KjBallView kjBallView;	
	private TextView lottery_name_tv;
	private ImageView iv_kj_panel;
	TextView lottery_date;
	ViewGroup rootView; // 触发该面板的根部视图,该视图同时作为长按事件的触发源视图
	TextView lottery_period; // 开奖期数
	/**开奖结果面板根部的viewgroup*/
	LinearLayout ll_kj_result_panel;
	Context tempContext;
	/**
	 * Stays null until setData is called; index i holds the item for the kind at panelName index
	 * i.
	 */
	private ArrayList<KjItem> tempKjItemInfos;
	private long downTime;
	boolean isClick;
	private int redBallRes;
	private int blueBallRes;
	private Circle circle;
	/** 类型数字,展示哪一类的开奖信息,因为目前开奖信息只能展示一类,因此,这里仅用一个int类型表示 */
	public int typeNumber;
	/**
	 * Set to false while the circle selector is showing, so a second long press cannot open
	 * another selector.
	 */
	boolean flagInOut = true;
	boolean isShow = true;	
	private LinearLayout.LayoutParams lp;
	private RelativeLayout iv_shadow;
	/**
	 * Set to false while the selector is up, so the click that follows a long press does not open
	 * the history screen.
	 */
	private boolean isMenu = true;
	private boolean hasMeasured = false;
	/**彩种名称*/
	public ArrayList<String> panelName = new ArrayList<String>();
	/**保存大图*/
	public ArrayList<Integer> panelbigImg = new ArrayList<Integer>();
	/**传给开奖历史页面的彩种类型*/
	public ArrayList<Integer> panelType = new ArrayList<Integer>();
	/**各彩种倒计时管理器的集合*/
	public ArrayList<CountDownTimeManager> countDownTimeManagers = new ArrayList<CountDownTimeManager>();
	
	int tempX;
	int tempY;
	
	public KjPanel(final Context tempContext, final ViewGroup rootView) {
		this.rootView = rootView;
		this.tempContext = tempContext;
		
		// The order here defines the kinds: index i in the names, images and type codes lists is
		// the same kind, and the Circle selection and initBalls cases depend on it.
		panelName.add("双色球");
		panelName.add("福彩3D");
		panelName.add("七乐彩");
		panelName.add("排列3");
		panelName.add("排列5");
		panelName.add("七星彩");
		panelName.add("大乐透");

		//获得开奖图片
		panelbigImg.add(getDrawableId("ssq")); //双色球
		panelbigImg.add(getDrawableId("welfare3d"));
		panelbigImg.add(getDrawableId("seven"));
		panelbigImg.add(getDrawableId("pl3"));
		panelbigImg.add(getDrawableId("pl5"));
		panelbigImg.add(getDrawableId("sevenstar"));
		panelbigImg.add(getDrawableId("dlt")); //大乐透
		
		// Type codes for the history screen differ from the list index; for example, index 6 (大乐透)
		// sends type 1.
		panelType.add(0);
		panelType.add(6);			
		panelType.add(4);				
		panelType.add(2);			
		panelType.add(3);
		panelType.add(5);
		panelType.add(1);		
		
		int temp = PreferencesSaver.getIntAttr(tempContext, "KEY_KAIJIANG");
		
		// Only a non-negative stored value replaces the default of 0.
		if (temp>=0) {
			typeNumber = temp;
		}

		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				if (panelType.get(typeNumber) != null) {
					intent.putExtra("type", panelType.get(typeNumber));
					intent.setClass(tempContext, AwardHistoryActivity.class);
					if (isMenu) {
						tempContext.startActivity(intent);    //开奖历史页面
					}
				}
			}
		});

		// The listener returns false, so click and pressed-state handling still run. A down event
		// schedules the selector after the system long-press timeout, and an up event cancels the
		// pending runnable.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			Handler handler = new Handler();
			MotionEvent event;
			
			@Override
			public boolean onTouch(View v, final MotionEvent tempEvent) {
				
				int action = tempEvent.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// The shadow layer is fetched again from the MBlackground singleton on each
					// down event and may be null.
					iv_shadow = MBlackground.getInstance().getIv_shadow();
					final int rawX = (int) tempEvent.getRawX();
					final int rawY = (int) tempEvent.getRawY();

					final Runnable r = new Runnable() {
						@Override
						public void run() {
							synchronized (KjPanel.this) {
								KjMenuControl(rawX, rawY);
							}
						}
					};
					handler.postDelayed(r, ViewConfiguration.getLongPressTimeout());
					break;
				case MotionEvent.ACTION_UP:
					handler.removeCallbacksAndMessages(null);
					break;
				default:
					break;
				}
				return false;
			}

			private void KjMenuControl(int x, int y) {
				// The selector opens only if the root view is still pressed when the delay ends
				// and no selector is already showing.
				if (rootView.isPressed() && isShow) {
					if (iv_shadow == null) {
						return;
					}
					iv_shadow.setVisibility(RelativeLayout.VISIBLE);
					isMenu = false;
					// While the shadow layer is visible it consumes all touches. A down event is
					// forwarded to the circle, and an up event hides the layer and allows clicks
					// again.
					iv_shadow.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action = event.getAction();
							switch (action) {
							case MotionEvent.ACTION_DOWN:
								if (circle != null) {
									circle.dispatchTouchEvent(event);
								}
								break;
							case MotionEvent.ACTION_UP:
								iv_shadow.setVisibility(RelativeLayout.GONE);
								isMenu = true;
								break;
							}
							return true;
						}
					});

					WindowManager wManager = (WindowManager) tempContext
							.getSystemService(Context.WINDOW_SERVICE);
					//根据屏幕密度计算开奖圆盘的虚拟向上偏移量
					int offset = (int) (tempContext.getResources().getDisplayMetrics().density * 25); 
					circle = new Circle(tempContext, x, y - offset);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wManager.getDefaultDisplay().getWidth(),
							wManager.getDefaultDisplay().getHeight());
					iv_shadow.addView(circle, lp);

					circle.clearTimer();
					circle.init();
					circle.startAnim2();

					// getTempJJ() is a 1-based selection where 0 means none. For example, 7 gives
					// typeNumber 6, which shows 大乐透 and later sends type 1 to the history screen.
					circle.setListener(new Circle.UpListener() {
						@Override
						public void onTouchUp() {
							if (circle != null) {
								if (circle.getTempJJ() != 0) {
									typeNumber = circle.getTempJJ() - 1;
									PreferencesSaver.setIntAttr(tempContext, "KEY_KAIJIANG", typeNumber);
									
									lottery_name_tv.setText(panelName.get(typeNumber));
									iv_kj_panel.setBackgroundResource(panelbigImg.get(typeNumber));
									
									if (kjBallView != null) {
										// The ball views are rebuilt because each kind has a
										// different red and blue count.
										kjBallView.clearView();
										kjBallView.initView();
									}
									// With no data for this kind yet, only the name and image
									// change.
									if (tempKjItemInfos==null||tempKjItemInfos.size() <= typeNumber ) {
										
									} else if ( tempKjItemInfos.get(typeNumber) !=null ) {
										if (kjBallView != null) {
											kjResult = tempKjItemInfos.get(typeNumber).getResultArr();
											kjBallView.setKjResult(kjResult);
											
											String text = "第"+tempKjItemInfos.get(typeNumber).getPrizeDate()+"期";
											lottery_period.setText(text);										
											
											// Only the selected kind's countdown writes to the
											// shared time views.
											for (int i = 0; i < countDownTimeManagers.size(); i++) {
												countDownTimeManagers.get(i).setShow(false);
											}
											countDownTimeManagers.get(typeNumber).setShow(true);
										}										
										
									}
								}
								// The circle is removed and its timers and bitmaps released
								// whether or not a kind was picked.
								iv_shadow.removeView(circle);
								circle.clearTimer2();
								circle.clearTimer();
								circle.freeBitmaps(); // 释放圆盘上的资源
								circle = null;
							}
							isShow = true;
							iv_shadow.setVisibility(RelativeLayout.GONE);
							isMenu = true;
						}
					});
					// This stays false until onTouchUp resets it.
					isShow = false;
				}
			}
		});

		lottery_period = (TextView) rootView.findViewById(R.id.lottery_period);
		// 存放开奖彩球结果的面板
		ll_kj_result_panel = (LinearLayout) rootView.findViewById(R.id.ll_kj_result_panel);
		ll_shijihao = (LinearLayout)rootView.findViewById(R.id.ll_shijihao);
		tv_sjh_1 = (TextView)rootView.findViewById(R.id.tv_sjh_1);
		tv_sjh_2 = (TextView)rootView.findViewById(R.id.tv_sjh_2);
		tv_sjh_3 = (TextView)rootView.findViewById(R.id.tv_sjh_3);
		
		
		lottery_name_tv = (TextView) rootView.findViewById(R.id.lottery_name_tv);
		iv_kj_panel = (ImageView) rootView.findViewById(R.id.iv_kj_panel);
		
		lottery_name_tv.setText(panelName.get(typeNumber));
		iv_kj_panel.setBackgroundResource(panelbigImg.get(typeNumber));
	
		
		// The panel has zero width before layout. Waiting for pre-draw lets KjBallView size the
		// balls from the real width. hasMeasured limits this to one build, and returning true lets
		// drawing continue.
		ll_kj_result_panel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					hasMeasured = true;
					kjBallView = new KjBallView(tempContext, ll_kj_result_panel);
					if (KjPanel.this.kjResult != null) {
						kjBallView.setKjResult(KjPanel.this.kjResult);
					}
				}
				return true;
			}
		});
		

	}

	/** 按当前皮肤获取彩种图片的资源id */
	private static int getDrawableId(String imagename){
    	// Image ids depend on the skin name saved in preferences, read through the application
    	// context.
    	String skinName = PreferencesSaver.getStringAttr(LotteryApplication.getAppContext(), "skin") ;
    	int	drawableId = SkinTools.getLotteryTypeDrawableId(skinName, imagename);
    	return drawableId;
    }
	
	/**
	 * 给开奖彩票信息对象设置值
	 * 
	 * @param tempKjItemInfos
	 *            开奖彩票信息
	 */
	public void setData(ArrayList<KjItem> tempKjItemInfos) {
		this.tempKjItemInfos = tempKjItemInfos;
		// If the list is too short for the selected kind, it is only stored and nothing is shown.
		if (tempKjItemInfos.size() <= typeNumber ) {
			
		} else if ( tempKjItemInfos.get(typeNumber) !=null ) {			
			kjitem=tempKjItemInfos.get(typeNumber);			
			String text = "第"+kjitem.getPrizeDate()+"期";
			lottery_period.setText(text);	
			kjResult=kjitem.getResultArr();	
			if (kjBallView != null) {
				kjBallView.setKjResult(kjResult);
			}
			
			// A timer is started for every item, not only the selected one, so switching kinds
			// shows a countdown that is already running. Old timers are cancelled first so they
			// stop writing to the shared views.
			for (int i = 0; i < tempKjItemInfos.size(); i++) {
				String overTime = tempKjItemInfos.get(i).getOvertime();
				// When a list arrives again, all old timers are stopped and the list is cleared at
				// i = 0 before being rebuilt.
				if (i == 0) {
					if (!countDownTimeManagers.isEmpty()) {
						// 停止所有旧的倒计时后再清空
						for (CountDownTimeManager oldManager : countDownTimeManagers) {
							if (oldManager != null) {
								oldManager.stopCountDown();
							}
						}
						countDownTimeManagers.clear();						
					}					
				} 
				// The cast requires the panel's context to be an Activity.
				CountDownTimeManager cdTimer = new CountDownTimeManager((Activity)tempContext);
				// overTime is taken as seconds and passed as milliseconds. For example, "3700"
				// gives 3,700,000 ms. Long.parseLong throws NumberFormatException on non-numeric
				// text.
				cdTimer.startCountDown(Long.parseLong(overTime) * 1000, 1000);
				countDownTimeManagers.add(cdTimer);
			}				
			// The outer check guarantees the list is longer than typeNumber, so this index exists.
			countDownTimeManagers.get(typeNumber).setShow(true);
		}
	}
	
	
	/**显示开奖号码小球的控件*/
	class KjBallView{
		private ArrayList<TextView> ballViews=null;
		private  Context context;
		private LinearLayout rootView;
		
		public KjBallView(Context context,LinearLayout rootView) {
			this.context=context;
			this.rootView=rootView;
			initView();
		}
		
		private void initView() {
			ballViews = new ArrayList<TextView>();
			// Square balls share the panel width minus 80 px over eight slots. For example, a 720
			// px panel gives 80 px balls, and with a 10 px left margin each, eight balls fill
			// exactly 720 px.
			float buttonWidth = (float)(rootView.getWidth()-80)/8;
			redBallRes=R.drawable.shape_circle_ff675c;
			blueBallRes=R.drawable.shape_circle_47b0fd;
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams((int)buttonWidth,((int)buttonWidth));
			lp.setMargins(10, 0, 0, 0);
			initBalls(redBallRes, blueBallRes,lp);
		}
		
		private void initBalls(int redBallRes2, int blueBallRes2,LinearLayout.LayoutParams lp) {
			// Ball counts per kind are red first, then blue, in panelName order.
			if (typeNumber >= 0) {
				switch (typeNumber) {
				case 0:  //双色球
					initBall(6, 1, redBallRes2, blueBallRes2,lp);
					break;
				case 1: //福彩3D
					initBall(3, 0, redBallRes2, blueBallRes2,lp);
					break;
				case 2: //七乐彩
					initBall(7, 1, redBallRes2, blueBallRes2,lp);
					break;
				case 3:	//排列3
					initBall(3, 0, redBallRes2, blueBallRes2,lp);
					break;
				case 4: //排列5
					initBall(5, 0, redBallRes2, blueBallRes2,lp);
					break;
				case 5: //七星彩
					initBall(7, 0, redBallRes2, blueBallRes2,lp);
					break;
				case 6:	//大乐透
					initBall(5, 2, redBallRes2, blueBallRes2,lp);
					break;

				default:
					break;
				}

			}
		}
		
		/**
		 * 初始化显示小球的文本控件
		 *
		 * @param redCount
		 *            红色小球文本的个数
		 * @param blueCount
		 *            蓝色小球文本的个数
		 * @param redBallRes2
		 *            红色小球文本的背景
		 * @param blueBallRes2
		 *            蓝色小球文本的背景
		 * @param lp
		 *            对每个小球文本进行设置大小边距的参数
		 */
		private void initBall(int redCount, int blueCount, int redBallRes2, int blueBallRes2,
				LinearLayout.LayoutParams lp) {
			TextView tv;
			int size = redCount + blueCount;
			for (int i = 0; i < size; i++) {
				tv = new TextView(context);
				tv.setTextColor(Color.parseColor("#ffffffff"));
				tv.setGravity(Gravity.CENTER);
				// The first redCount views are red and the rest blue; for 大乐透 (5, 2), i = 5 and 6
				// are blue.
				if (i >= redCount) {
					tv.setBackgroundResource(blueBallRes2);
				} else {
					tv.setBackgroundResource(redBallRes2);
				}
				rootView.addView(tv,i, lp);
				ballViews.add(i, tv);
			}
		}
		
		/**
		 * Each ball shows its number only when the result has exactly as many entries as there are
		 * balls; otherwise it shows "--". For 福彩3D (typeNumber 1) the condition reduces to more
		 * than five entries. Then entries 0–2 overwrite the "--" on the three balls, and entries
		 * 3–5 go to the ll_shijihao trio.
		 */
		public void setKjResult(ArrayList<String> kjResultX){
			if (ballViews != null) {
				for (int i = 0; i < ballViews.size(); i++) {
					if (ballViews.size()==kjResultX.size()) {
						String numbertemp= kjResultX.get(i);
						ballViews.get(i).setText(""+numbertemp);
					} else {
						ballViews.get(i).setText("--");
					}		
					
					if (kjResultX.size()<ballViews.size()) {
						ballViews.get(i).setText("--");
					} 
					
				}			
				
				if (typeNumber==1) {
					if (kjResultX.size()>3&&kjResultX.size()>4&&kjResultX.size()>5) {
						if (ballViews!=null&&ballViews.size()>0) {
							ballViews.get(0).setText(""+kjResultX.get(0));
							ballViews.get(1).setText(""+kjResultX.get(1));
							ballViews.get(2).setText(""+kjResultX.get(2));
						}
						ll_shijihao.setVisibility(View.VISIBLE);
						tv_sjh_1.setText(kjResultX.get(3));
						tv_sjh_2.setText(kjResultX.get(4));
						tv_sjh_3.setText(kjResultX.get(5));
					} else {
						ll_shijihao.setVisibility(View.GONE);
					}
				} else {
					ll_shijihao.setVisibility(View.GONE);
				}
			}
		}
		
		
		/** 
		 * 清空控件
		 * 
		 * */
		public void clearView() {
			// This removes every child of the result panel, not only the balls, and empties the
			// list so initView can add a fresh set.
			if (rootView!=null&&ballViews!=null) {
				rootView.removeAllViews();
				ballViews.clear();				
			}
			
		}
		
	}
	
	/**
	 * 彩票倒计时管理类 用于管理的彩票结果上显示的倒计时任务
	 */
	class CountDownTimeManager{
		private MyCountDownTimer countDownTimer;
		private Activity acitivity;
		private boolean show;
		private TextView time_hour;// 时
		private TextView time_minute;// 分
		private TextView time_second;// 秒
		private View view;
		/**
		 * Every manager looks up the same hour, minute and second views, first in the activity and
		 * then in the root view if any is missing. This is why the show flag decides which manager
		 * writes to them.
		 */
		public CountDownTimeManager(Activity acitivity) {
			this.acitivity = acitivity;
			time_hour = (TextView) acitivity.findViewById(R.id.time_hour);
			time_minute = (TextView) this.acitivity.findViewById(R.id.time_minute);
			time_second = (TextView) this.acitivity.findViewById(R.id.time_second);
			if (time_hour ==null||time_minute==null||time_second==null) {
				time_hour = (TextView) rootView.findViewById(R.id.time_hour);
				time_minute = (TextView) rootView.findViewById(R.id.time_minute);
				time_second = (TextView) rootView.findViewById(R.id.time_second);
			}
			
		}

		public void startCountDown(long millisInFuture, long countDownInterval) {
			countDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval);
			countDownTimer.start();
		}

		/**
		 * startCountDown must have been called first, because countDownTimer is null otherwise.
		 */
		public void stopCountDown() {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		/**
		 * Worked example: 3,725,000 ms is 3725 s, giving second "05"; 62 min gives minute "02"; 1
		 * h gives hour "01". Hours do not wrap, so 100 h shows "100".
		 */
		public String[] getRemainHMS(long millisUntilFinished) {
			String[] arr = new String[3];

			long sss = millisUntilFinished / 1000;// 总秒数
			String second = getStr((int) (sss % 60));

			long mmm = sss / 60;// 总分钟
			String minute = getStr((int) (mmm % 60));

			long hhh = mmm / 60;// 总小时
			String hour = getStr((int) (hhh));

			arr[0] = hour;
			arr[1] = minute;
			arr[2] = second;

			return arr;
		}

		/**
		 * Pads values below 10 to two digits, for example 5 becomes "05".
		 */
		private String getStr(int num) {
			if (num < 10) {
				return "0" + num;
			}
			return num + "";
		}
		
		public synchronized boolean isShow() {
			return show;
		}

		public synchronized void setShow(boolean show) {
			this.show = show;
		}		

		private class MyCountDownTimer extends CountDownTimer {
			public MyCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				synchronized (CountDownTimeManager.class) {
					String[] arr = getRemainHMS(millisUntilFinished);
					// Remaining time is computed on every tick, but only the manager marked shown
					// writes it.
					if (show) {
						time_hour.setText(arr[0]);
						time_minute.setText(arr[1]);
						time_second.setText(arr[2]);
					}
				}
			
			}
			@Override
			public void onFinish() {
				// The views are set to zero when the timer ends, whether or not this manager is
				// shown.
				time_hour.setText("00");
				time_minute.setText("00");
				time_second.setText("00");
			}			
		}
	}
}

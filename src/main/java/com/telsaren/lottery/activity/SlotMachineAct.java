/*
 * Runs the slot machine lottery screen: on each resume it asks the service for the remaining play
 * count, the online number and winner messages, and shows them on four digit wheels, a text view
 * and a scrolling marquee. A press of the start button is gated by the playing and
 * iswheelScrolling flags, then either draws a local result for a trial player or asks the server
 * for one when logged in. startSlotMachine takes the win level, updates the count, starts sound
 * and lamp animations and hands the level to prizeResult, which turns it into scroll offsets for
 * the three image wheels using the per-wheel positions index1 to index3. When the third wheel,
 * given the longest duration, finishes scrolling, the lamps stop and the stored result is passed
 * to SlotResultAct. onStop and onResume toggle isStop so that a spin ending in the background does
 * not open the result screen.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.MarqueeText;
import com.telsaren.lottery.view.WheelView;
import com.telsaren.newlottery.atwice.NumWheelView;
import com.telsaren.newlottery.client.AbstractWheelAdapter;
import com.telsaren.newlottery.client.OnWheelChangedListener;
import com.telsaren.newlottery.client.OnWheelScrollListener;
import com.telsaren.newlottery.data.SlotMachineInfo;
import com.telsaren.newlottery.serializable.PlayResultInfo;
import com.telsaren.newlottery.tools.MarqueeTextManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.SoundManager;
import com.telsaren.system.SysTools;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 抽奖主界面
 */
public class SlotMachineAct extends SubBaseActivity {

	private ImageView iv_big_title;

	/** 左边的发光灯 **/
	private ImageView iv_slot_start_left;
	/** 右边的发光灯 **/
	private ImageView iv_slot_start_right;
	/** 左边滚动的小圆点 **/
	private ImageView iv_slot_bottom_left_dot;
	/** 右边滚动的小圆点 **/
	private ImageView iv_slot_bottom_right_dot;
	/** 小圆点下的虚线 **/
	private ImageView iv_slot_bottom_line;
	/** 抽奖槽和转盘 的发光灯泡 **/
	private ImageView iv_slot_big_lamp;
	/** 抽奖的背景(虚线圈) **/
	private LinearLayout ll_slot_machine_bg;
	/** 底部频道 **/
	private LinearLayout ll_bottom_channel;
	/** 显示剩余抽奖次数的滚动数字 **/
	private List<WheelView> countList;
	/** 抽奖中奖滚动的信息 **/
	private MarqueeText tv_latest_win_people;
	private Button mix;
	private TextView tv_online_people;
	/**
	 * Set in onStop and cleared in onResume; the scroll listener reads it to skip sounds and the
	 * result screen while the activity is stopped.
	 */
	boolean isStop;
	// 声音资源管理
	SoundManager sm;
	// 转盘是否正在滚动
	private boolean iswheelScrolling = false;

	/**
	 * Chooses between a local trial play and a server play, and whether a play uses up
	 * remainCount; initView and requestInitData switch it to login whenever the application
	 * reports one, so it changes after returning from LoginActivity.
	 */
	private String playType = PLAY_TYPE_TEST;
	// 保存抽奖结果
	private PlayResultInfo info = null;
	private ImageView iv_voice_controller;

	private RelativeLayout ll_slog_bg;
	// 防止用户误操作,多次点击.
	private boolean playing = false;

	/**
	 * Created in initView, given the winner messages by setView and stopped in onDestroy; both
	 * later uses check it for null.
	 */
	private MarqueeTextManager marqueeTextManager;

	/**
	 * 试玩
	 */
	public static String PLAY_TYPE_TEST = "test";
	/**
	 * 登陆后玩
	 */
	public static String PLAY_TYPE_LOGIN = "login";
	/***
	 * 抽奖界面消费积分的常量
	 */
	public static final int costScore = 200;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_slot_machine);
	}

	@Override
	protected void findView() {

		ll_slog_bg = (RelativeLayout) findViewById(R.id.ll_slog_bg);
		ll_bottom_channel = (LinearLayout) findViewById(R.id.ll_bottom_channel);
		iv_big_title = (ImageView) findViewById(R.id.iv_big_title);
		tv_online_people = (TextView) findViewById(R.id.tv_online_people);
		// The bitmap set here is released in onDestroy through releaseViewBitmap.
		setViewBitmapBg(iv_big_title, R.drawable.slot_top_big_title);
		initView();
	}

	private void initView() {
		/** 初始化剩余抽奖次数 **/
		countList = new ArrayList<WheelView>();
		iv_voice_controller = (ImageView) findViewById(R.id.iv_voice_controller);
		// sm is created here and used without null checks by startSlotMachine, the scroll
		// listener, onStop and onDestroy, so it must exist before any of them run.
		initSounds();

		/** 抽奖转盘 **/
		initWheel(R.id.slot_1);
		initWheel(R.id.slot_2);
		initWheel(R.id.slot_3);
		/** 显示剩余抽奖次数的滚动list **/
		countList.add(initNumWheel(R.id.wheel_count4));
		countList.add(initNumWheel(R.id.wheel_count3));
		countList.add(initNumWheel(R.id.wheel_count2));
		countList.add(initNumWheel(R.id.wheel_count1));

		/** 开始抽奖 **/
		mix = (Button) findViewById(R.id.btn_mix);

		/** 抽奖转盘两边的发光点 **/
		iv_slot_start_left = (ImageView) findViewById(R.id.iv_slot_start_left);
		iv_slot_start_right = (ImageView) findViewById(R.id.iv_slot_start_right);
		/** 移动的小圆点 **/
		iv_slot_bottom_left_dot = (ImageView) findViewById(R.id.iv_slot_bottom_left_dot);
		iv_slot_bottom_right_dot = (ImageView) findViewById(R.id.iv_slot_bottom_right_dot);
		iv_slot_bottom_line = (ImageView) findViewById(R.id.iv_slot_bottom_line);
		iv_slot_big_lamp = (ImageView) findViewById(R.id.iv_slot_big_lamp);
		ll_slot_machine_bg = (LinearLayout) findViewById(R.id.ll_slot_machine_bg);

		tv_latest_win_people = (MarqueeText) findViewById(R.id.tv_latest_win_people);
		marqueeTextManager = new MarqueeTextManager(this, tv_latest_win_people);
		// Without a login play stays local and the dialog offers to log in; requestInitData checks
		// again on every resume.
		if (checkLogin()) {
			playType = PLAY_TYPE_LOGIN;
		} else {
			playType = PLAY_TYPE_TEST;
			showAlertDialog();
		}
	}

	/** 检查是否登录 **/
	private boolean checkLogin() {
		return ((LotteryApplication) getApplication()).getHasLogin();
	}

	/** 提示用户 去登录 **/
	private void showAlertDialog() {
		// The listener passed here opens LoginActivity; null is passed as the other listener.
		DialogUtil.createDialog(this, -1, "您还未登录", "未登录只能试玩", "去登录",
				"先试玩", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intentLogin = new Intent();
						intentLogin.setClass(SlotMachineAct.this,
								LoginActivity.class);
						startActivity(intentLogin);
					}
				}, null).setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initData() {

		setTitleLeftButtonVisibility(true);
		// The title bar's right button is repurposed to open the rules page.
		ImageButton imageBtn = super.getRightImageBtn();
		imageBtn.setVisibility(View.VISIBLE);
		imageBtn.setImageResource(R.drawable.slot_rule_icon);
		imageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoHelp();
			}
		});
	}
	
	/**
	 * 游戏规则
	 */
	private void gotoHelp() {
		String helpTitle=getString(R.string.slot_machine_rule);
		// The rules page is built from the host returned by SysTools and handed to
		// HelpWebViewActivity as the title and url extras.
		String helpUrl=SysTools.getHostUrl() + "/mobile/tigerExplain.jsp";
		Intent intent=new Intent();
		intent.putExtra("title", helpTitle);
		intent.putExtra("url", helpUrl);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}

	/** 请求初始化数据 **/

	private void requestInitData() {
		TransactionHandler trans = new TransactionHandler() {
			public void handleError(int reqID, int code, int error, Object obj) {
				// On error only the progress dialog closes; count wheels, online number and
				// marquee keep their previous contents.
				dismissProgressDialog();
			}

			public void handleMessage(int reqID, int rspID, int error, Object obj) {
				dismissProgressDialog();
				if (error == 0) {
					SlotMachineInfo info = SlotMachineInfo
							.parse(obj.toString());
					// An unparsable body gives null and leaves the screen unchanged.
					if (info != null) {
						setView(info);
					}
				}
			}
		};

		String sessionid = null;
		if (checkLogin()) {
			// Setting the play type here, not only in initView, lets a login made in LoginActivity
			// take effect when this screen resumes.
			playType = PLAY_TYPE_LOGIN;
			sessionid = LotteryApplication.getInstace().getCookieSecondTime();
		}
		showProgressDialog();
		getService().doGetSlotMachineData(trans, sessionid);

	}

	/** 设置界面的在线人数和滚动的人数 **/
	private void setView(SlotMachineInfo info) {
		// 设置剩余抽奖次数
		String leftCount = info.getCishu(); // 剩余抽奖次数
		try {
			// A missing or non-numeric count falls into the catch and becomes 0.
			remainCount = Integer.parseInt(leftCount);
		} catch (Exception e) {
			e.printStackTrace();
			remainCount = 0;
		}
		// Trial players always see 0 remaining plays whatever the server sends; loadSlotResultInfo
		// does not check the count for them.
		if (playType.equals(PLAY_TYPE_TEST)) {
			remainCount = 0;
		}
		initCount(remainCount);

		// 设置在线人数
		tv_online_people.setText(info.getTigerNumber() + "");
		
		/** 开启滚动 **/
		if(marqueeTextManager != null) {
			marqueeTextManager.setMessages(info.getPrizeMessagesCs());
			marqueeTextManager.startScoll();
		}
	}

	/** 请求抽奖结果 **/
	private void requestResult() {
		TransactionHandler trans = new TransactionHandler() {
			public void handleError(int reqID, int code, int error, Object obj) {
				dismissProgressDialog();
				// A failed request frees the start button at once.
				playing = false;
			}

			public void handleMessage(int reqID, int rspID, int error, Object obj) {
				dismissProgressDialog();
				// Cleared first so a bad or empty response also frees the button; set again below
				// once a result exists, so the button stays blocked through the spin and the
				// result screen.
				playing = false;
				if (error == 0) {

					info = PlayResultInfo.parse(obj.toString());
					if (info == null) {
						return;
					}
					playing = true;
					// The stored result reaches SlotResultAct through jumpToResultPanel, so it
					// carries the play type along.
					info.setPlayType(playType);

					int level = Integer.valueOf(info.getWinLevel());//中奖结果的级别
					// A server level of 1 is spun as level 0, so prizeResult makes no column hit
					// for it.
					if(level==1){//如果是1，设置成0
						level=0;
					}
					startSlotMachine(level);
				}
			}
		};

		String sessionid = null;
		// 只有登陆后才有
		if (checkLogin()) {
			sessionid = LotteryApplication.getInstace().getCookieSecondTime();
		}
		showProgressDialog();
		getService().doGetSlotMachinePlayResult(trans, sessionid);

	}

	@Override
	protected void setListener() {
		// Both clicks are routed to onClickEvent.
		mix.setOnClickListener(this);
		iv_voice_controller.setOnClickListener(this);

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		case R.id.iv_voice_controller:
			// Only the flag and the icon change; a sound already playing keeps going.
			if(isOpenVoice){
				iv_voice_controller.setImageResource(R.drawable.voice_close);
			}else{
				iv_voice_controller.setImageResource(R.drawable.voice_open);
			}
			isOpenVoice = !isOpenVoice;
			break;
		case R.id.btn_mix:// 开始抽奖
			// Goes through loadSlotResultInfo, which applies the busy and count checks before any
			// play starts.
			loadSlotResultInfo();

			break;

		default:
			break;
		}

	}

	private void initWheel(int id) {
		WheelView wheel = getWheel(id);
		SlotMachineAdapter adapter = new SlotMachineAdapter(
				getApplicationContext(), id);
		wheel.setViewAdapter(adapter);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		// Cyclic so the large negative offsets from prizeResult wrap around the image set;
		// disabled, and moved from code by mixWheel.
		wheel.setCyclic(true);
		wheel.setEnabled(false);
	}

	protected void jumpToResultPanel() {
		Intent intent = new Intent(getApplicationContext(),
				SlotResultAct.class);
		// info is the PlayResultInfo of the last play, either parsed from the server in
		// requestResult or built by doTestPlay.
		intent.putExtra("playResultInfo", info);
		startActivity(intent);
	}

	private NumWheelView initNumWheel(int id) {
		NumWheelView wheel = getNumWheel(id);
		NumberAdapter adapter1 = new NumberAdapter(getApplicationContext());
		wheel.setViewAdapter(adapter1);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		return wheel;
	}

	private NumWheelView getNumWheel(int id) {
		return (NumWheelView) findViewById(id);
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private void mixWheel(int id, int duration, int rotate) {
		WheelView wheel = getWheel(id);
		// rotate is an item offset from prizeResult, between -366 and -296, and each wheel gets
		// its own duration so they stop one after another.
		wheel.scroll(rotate, duration);
	}

	@Override
	protected void onDestroy() {

		// Uses the same id 1 that startSlotMachine passes to playSound.
		sm.stop(1);
		// countList holds the four digit wheels; it is set to null afterwards, which calCount
		// tolerates through its null check.
		for (int i = 0; i < countList.size(); i++) {
			final WheelView wheel = countList.get(i);
			wheel.stopScrolling();
			wheel.destroyDrawingCache();
			wheel.removeScrollingListener(scrolledListener);

			wheel.removeChangingListener(changedListener);
			wheel.getViewAdapter();

		}
		countList = null;
		if(marqueeTextManager != null) {
			marqueeTextManager.stopScroll();
		}
		// Frees the bitmaps set on these views, including the title image set in findView.
		releaseViewBitmap(ll_slog_bg);
		releaseViewBitmap(iv_big_title);
		releaseViewBitmap(ll_bottom_channel);
		super.onDestroy();
	}

	private void initSounds() {

		sm = SoundManager.getInstance(this, 3);
	}

	// 转盘滚动监听
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {

		// Called once per wheel; slot_3 has the longest duration, 9000, so its finish marks the
		// end of a spin.
		public void onScrollingFinished(WheelView wheel) {

			// After onStop, wheels that finish play no sound and do not open the result screen; the
			// last one still stops the lamps and ends the spin.
			if (isStop) {
				if (wheel.getId() == R.id.slot_3) {
					stopLampAnimation();
					iswheelScrolling = false;
				}
				return;
			}

			if (isOpenVoice) {
				// Sound 2 plays at each wheel stop; when slot_2 stops, sound 1, started in
				// startSlotMachine, is stopped, so the third wheel runs its last stretch without
				// it.
				sm.playSound(getApplicationContext(), 2, 0);
			}
			if (wheel.getId() == R.id.slot_2) {
				if (isOpenVoice) {
					sm.stop(1);
				}
			}

			if (wheel.getId() == R.id.slot_3) {
				stopLampAnimation();
				jumpToResultPanel();
				// iswheelScrolling is cleared only when slot_3 finishes, so loadSlotResultInfo
				// rejects presses until the third wheel stops.
				iswheelScrolling = false;
			}
		}

		public void onScrollingStarted(WheelView wheel) {

			// Any wheel starting sets the flag.
			iswheelScrolling = true;
		}

	};

	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {

		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			if (!iswheelScrolling) {
				wheel.getId();
			}
		}

	};

	/**
	 * Slot machine adapter
	 */
	private class SlotMachineAdapter extends AbstractWheelAdapter {
		// Slot machine images
		private int imgIds[] = null;

		// Layout params
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Slot machine images
		public List<SoftReference<Bitmap>> images;

		// Context
		private Context context;

		/**
		 * Constructor
		 */
		public SlotMachineAdapter(Context context, int wheelId) {
			this.context = context;

			images = new ArrayList<SoftReference<Bitmap>>(6);
			// The image set is picked by wheel id, so each slot shows its own image order;
			// prizeResult treats every wheel as having imgCount, 6, positions.
			if (wheelId == R.id.slot_1) {
				imgIds = Constants.items1;
			} else if (wheelId == R.id.slot_2) {
				imgIds = Constants.items2;
			} else if (wheelId == R.id.slot_3) {
				imgIds = Constants.items3;
			}

			for (int i : imgIds) {
				// Bitmaps are decoded up front and held through soft references, which the garbage
				// collector may clear under memory pressure; getItem decodes any cleared one
				// again.
				images.add(new SoftReference<Bitmap>(loadImage(i)));
			}
		}

		/** Load image */
		private Bitmap loadImage(int id) {
			return decodeResource(context.getResources(), id);
		}

		private Bitmap decodeResource(Resources resources, int id) {
			TypedValue value = new TypedValue();
			resources.getValue(id, value, true);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The target density equals the resource's own density, so the bitmap keeps the
			// resource's pixel size instead of being scaled for the screen.
			opts.inTargetDensity = value.density;
			return BitmapFactory.decodeResource(resources, id, opts);
		}

		public int getItemsCount() {

			return imgIds.length;
		}

		/** Get a View [滚动list中的每一项View ] position 表示view在这个滚动数字中的索引, **/
		public View getItem(int position, View convertView, ViewGroup parent) {

			ImageView img;
			// A view handed back by the wheel is reused instead of creating a new one.
			if (convertView != null) {
				img = (ImageView) convertView;
			} else {
				img = new ImageView(context);
			}
			img.setLayoutParams(params);

			SoftReference<Bitmap> bitmapRef = images
					.get(position);

			Bitmap bitmap = bitmapRef.get();
			// The soft reference was cleared: decode again and store a fresh reference at the same
			// position.
			if (bitmap == null) {
				bitmap = loadImage(imgIds[position]);
				images.set(position,
						new SoftReference<Bitmap>(bitmap));
			}
			img.setImageBitmap(bitmap);
			return img;
		}

	}

	/** 滚动的数字 **/
	private class NumberAdapter extends AbstractWheelAdapter {

		// Image size
		final int IMAGE_WIDTH = 16;
		final int IMAGE_HEIGHT = 25;

		// Layout params
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Slot machine images
		public List<SoftReference<Bitmap>> images;

		// Context
		private Context context;

		// Constructor
		public NumberAdapter(Context context) {
			this.context = context;
			images = new ArrayList<SoftReference<Bitmap>>(
					Constants.items.length);

			/** 预渲染图片 **/
			for (int i : Constants.items) {
				// calCount passes the digit itself as the item position, so the order of
				// Constants.items maps positions to digits.
				images.add(new SoftReference<Bitmap>(loadImage(i)));
			}
		}

		/** 加载图片 **/
		private Bitmap loadImage(int id) {
			Bitmap bitmap = decodeResource(context.getResources(), id);
			// Each digit is scaled to 16 by 25 pixels and the full-size decode is recycled
			// straight away.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH,
					IMAGE_HEIGHT, true);
			bitmap.recycle();
			return scaled;
		}

		private Bitmap decodeResource(Resources resources, int id) {
			TypedValue value = new TypedValue();
			resources.getValue(id, value, true);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inTargetDensity = value.density;
			return BitmapFactory.decodeResource(resources, id, opts);
		}

		public int getItemsCount() {
			return Constants.items.length;
		}

		@Override
		public View getItem(int position, View convertView, ViewGroup parent) {
			ImageView img;
			if (convertView != null) {
				img = (ImageView) convertView;
			} else {
				img = new ImageView(context);
			}
			img.setLayoutParams(params);

			SoftReference<Bitmap> bitmapRef = images
					.get(position);

			Bitmap bitmap = bitmapRef.get();
			if (bitmap == null) {
				// A cleared reference is refilled through loadImage, so reloaded digits get the
				// same scaling.
				bitmap = loadImage(Constants.items[position]);
				images.set(position,
						new SoftReference<Bitmap>(bitmap));
			}

			img.setImageBitmap(bitmap);
			return img;
		}
	}

	private int remainCount = 0;// 剩余抽奖次数
	private boolean isOpenVoice = true;// 声音是否开启
	private int index1 = 3;// (index-imgCount)%imgCount就是当前索引,当前规则
	/**
	 * Each index holds a value in 0..5 that isWin compares with an offset's remainder;
	 * resetPrizeIndex moves it after every spin.
	 */
	private int index2 = 0;
	private int index3 = 4;
	/**
	 * Period for every modulo step in isWin, prizeResult and resetPrizeIndex.
	 */
	private int imgCount = 6;
	private int preTheThirdPrizeColum = -1;// 上一次的第三等奖的轮子行列缓存，第三等奖的中奖个数引入了随机数

	/** 当前界面开始播放动画 **/
	private void startLampAnimation() {
		iv_slot_start_left.setBackgroundResource(R.drawable.slot_lamp_animation);
		iv_slot_start_right
				.setBackgroundResource(R.drawable.slot_lamp_animation);
		AnimationDrawable animLeft = (AnimationDrawable) iv_slot_start_left
				.getBackground();
		AnimationDrawable animRight = (AnimationDrawable) iv_slot_start_right
				.getBackground();

		// Read when a spin starts, after layout has run, so width and position are set.
		int textViewWidth = iv_slot_bottom_line.getWidth();
		int left = iv_slot_bottom_left_dot.getLeft();

		// 抽奖槽和转盘 的发光灯泡
		Animation mAlphaAnimation = iv_slot_big_lamp.getAnimation();
		// An animation still attached from an earlier spin is reused; otherwise alpha runs 0.3 to
		// 1.0 in 200, and 26 reversing repeats give 27 runs, 5400 in all.
		if (mAlphaAnimation == null) {
			mAlphaAnimation = new AlphaAnimation(0.3f, 1.0f);
			mAlphaAnimation.setDuration(200);
			mAlphaAnimation.setRepeatMode(Animation.REVERSE);
			mAlphaAnimation.setRepeatCount(26);
		}
		iv_slot_big_lamp.startAnimation(mAlphaAnimation);

		TranslateAnimation mSlideLeftAction = new TranslateAnimation(left,
				left + textViewWidth / 2 - 10, 0, 0); // 向右移动，x轴由宽度决定，y轴不变
		mSlideLeftAction.setDuration(500);
		mSlideLeftAction.setRepeatMode(Animation.REVERSE); // 动画重复模式回到原点
		// Animation.RESTART is 1, so each dot gets 13 repeats: 14 runs of 500, reversing each
		// time, 7000 in all.
		mSlideLeftAction.setRepeatCount(Animation.RESTART + 12);

		TranslateAnimation mSlideRightAction = new TranslateAnimation(left,
				-(left + textViewWidth / 2 + 10), 0, 0); // 向左移动，x轴由宽度决定，y轴不变
		mSlideRightAction.setDuration(500);
		mSlideRightAction.setRepeatMode(Animation.REVERSE); // 动画重复模式回到原点
		mSlideRightAction.setRepeatCount(Animation.RESTART + 12);

		iv_slot_bottom_left_dot.startAnimation(mSlideLeftAction);
		iv_slot_bottom_right_dot.startAnimation(mSlideRightAction);

		animLeft.start();
		animRight.start();
	}

	private void stopLampAnimation() {
		// Stops the frame animations started in startLampAnimation, then swaps in the static lamp
		// image, so the next spin sets the animation background again.
		AnimationDrawable animLeft = (AnimationDrawable) iv_slot_start_left
				.getBackground();
		AnimationDrawable animRight = (AnimationDrawable) iv_slot_start_right
				.getBackground();

		animLeft.stop();
		animRight.stop();

		iv_slot_start_left.setBackgroundResource(R.drawable.lamp_n);
		iv_slot_start_right.setBackgroundResource(R.drawable.lamp_n);
	}

	/** 开始执行抽奖动作, result为中奖等级: 0不中奖,1一等奖,2二等奖,3三等奖 **/
	private void startSlotMachine(int result) {
		// 登陆后不管抽奖结果如何, 抽奖次数都会减1
		if (playType.equalsIgnoreCase(PLAY_TYPE_LOGIN)) {
			// Decremented before the wheels start, so the digit wheels already show the new value
			// during the spin; trial players stay at 0.
			initCount(--remainCount);
		}
		if(isOpenVoice){
			// Sound 1 runs during the spin; the scroll listener stops it when slot_2 stops, and
			// onStop and onDestroy stop it too.
			sm.playSound(getApplicationContext(), 1, 3);
		}
		startLampAnimation();
		
		// prizeResult starts all three wheels, so the lamps must be running before it; slot_3
		// finishing stops them.
		prizeResult(result);
	}

	/** 显示剩余抽奖次数 **/
	private void calCount(int i) {
		if (i < 0) {
			return;
		} // 为负数不进行显示

		String value = i + "";
		// Index 0 of countList holds the units digit, and wheels above the count's length show 0.
		// Example: 125 puts 5 on wheel_count4, 2 on wheel_count3, 1 on wheel_count2 and 0 on
		// wheel_count1. Only four wheels exist, so counts up to 9999 fit.
		for (int k = 0; countList != null && k < countList.size(); k++) {
			WheelView wheel = countList.get(k);
			if (wheel != null) {
				int pos = value.length() - k - 1;
				int cur = pos >= 0 ? Integer.parseInt(value.charAt(pos) + "") : 0;
				wheel.setCurrentItem(cur, true);
			}
		}
	}

	/**
	 * 设置抽奖结果
	 */
	private void prizeResult(int level) {
		// Each raw offset is resultOffset minus 0 to 59, so -360 to -301, and Java's % keeps the
		// sign, so each remainder is in -5..0. A column hits when its remainder equals isWin's
		// value for the stored index: index1 3 gives -3, and a raw -333 has remainder -3, so
		// column 1 hits.
		int resultOffset = 360;
		int type1 = (int) (Math.random() * 60) - resultOffset;
		int type2 = (int) (Math.random() * 60) - resultOffset;
		int type3 = (int) (Math.random() * 60) - resultOffset;
		
		int type1Mod=type1%imgCount;
		int type2Mod=type2%imgCount;
		int type3Mod=type3%imgCount;
		boolean type1IsWin=isWin(index1, type1Mod);//中奖就是命中
		boolean type2IsWin=isWin(index2, type2Mod);
		boolean type3IsWin=isWin(index3, type3Mod);
		
		Random rand=new Random();
		switch (level) {
		// No prize: a column that hit by chance is pushed 1 to 5 items, which changes its
		// remainder mod 6 so it no longer hits; offsets stay negative, at most -296.
		case 0://不中奖
			if(type1IsWin){
				type1+=rand.nextInt(5)+1;
			}
			if(type2IsWin){
				type2+=rand.nextInt(5)+1;
			}
			if(type3IsWin){
				type3+=rand.nextInt(5)+1;
			}
			break;
		case 1://一等奖
			if(!type1IsWin){
				// A missed column is set to index - imgCount - 360, whose remainder is the hit
				// value: index1 3 gives -363, remainder -3.
				type1=index1 - imgCount - resultOffset;
			}
			if(!type2IsWin){
				type2=index2 - imgCount - resultOffset;
			}
			if(!type3IsWin){
				type3=index3 - imgCount - resultOffset;
			}
			break;
		case 2://二等奖
			// Second prize: one random column is pushed off if it hit, and the other two are
			// forced to hit.
			int l2Colum=rand.nextInt(3)+1;
			if(l2Colum==1){
				if(type1IsWin){
					type1+=rand.nextInt(5)+1;
				}
				type2=index2 - imgCount - resultOffset;
				type3=index3 -  imgCount - resultOffset;
			}
			if(l2Colum==2){
				if(type2IsWin){
					type2+=rand.nextInt(5)+1;
				}
				type1=index1 - imgCount - resultOffset;
				type3=index3 -  imgCount - resultOffset;
			}
			if(l2Colum==3){
				if(type3IsWin){
					type3+=rand.nextInt(5)+1;
				}
				type1=index1 - imgCount - resultOffset;
				type2=index2 -  imgCount - resultOffset;
			}
			break;
		case 3://三等奖
			// Third prize: one random column is forced to hit and the other two are pushed off. If
			// the draw equals the cached column it is drawn once more; the column used is cached.
			// The redraw can match again.
			int colum=rand.nextInt(3)+1;
			if(colum==preTheThirdPrizeColum){
				colum=rand.nextInt(3)+1;
			}
			preTheThirdPrizeColum=colum;
			if(colum==1){
				if(!type1IsWin){
					type1=index1 - imgCount - resultOffset;
				}
				if(type2IsWin){
					type2+=rand.nextInt(5)+1;
				}
				if(type3IsWin){
					type3+=rand.nextInt(5)+1;
				}
			}
			if(colum==2){
				if(!type2IsWin){
					type2=index2 - imgCount - resultOffset;
				}
				if(type1IsWin){
					type1+=rand.nextInt(5)+1;
				}
				if(type3IsWin){
					type3+=rand.nextInt(5)+1;
				}
			}
			if(colum==3){
				if(!type3IsWin){
					type3=index3 - imgCount - resultOffset;
				}
				if(type1IsWin){
					type1+=rand.nextInt(5)+1;
				}
				if(type2IsWin){
					type2+=rand.nextInt(5)+1;
				}
			}
			break;
		default:
			break;
		}
		
		// Durations 3000, 6000 and 9000 make the wheels stop left to right, which the scroll
		// listener's slot_2 and slot_3 steps rely on.
		mixWheel(R.id.slot_1, 3000, type1);
		mixWheel(R.id.slot_2, 6000, type2);
		mixWheel(R.id.slot_3, 9000, type3);
		// Each stored index moves by the remainder just spun and stays in 0..5: index1 3 with
		// offset -363 gives (3 + 3) % 6 = 0.
		index1 = resetPrizeIndex(index1, type1%imgCount);
		index2 = resetPrizeIndex(index2, type2%imgCount);
		index3 = resetPrizeIndex(index3, type3%imgCount);
	}
	// 判断该轮滚动后是否停在中奖图案上
	private boolean isWin(int index,int type){
		// (index - 6) % 6 is 0 for index 0 and index - 6 for 1..5, matching the sign of the
		// negative offset remainders; index 2 gives -4.
		int result=-1;
		result=(index-imgCount)%imgCount;
		return result==type;
	}
	/**
	 * Example: index 0 spun with remainder -4 gives (0 + 4) % 6 = 4.
	 */
	private int resetPrizeIndex(int index,int indexadd){
		int ret=(index-indexadd)%imgCount;
		if(ret<0){
			ret=ret+imgCount;
		}
		return ret;
	}


	private void loadSlotResultInfo() {
		// 防止繁忙操作
		if (playing) {
			// Checks run in order: a pending request or a spin already started, then a wheel still
			// scrolling, then for logged-in players the remaining count.
			return;
		}
		if (iswheelScrolling) {
			ToastManager.showShortToast(getApplicationContext(),
					"请不要太急，上一次结果还没出来哦~");
			return;
		}

		if (playType.equals(PLAY_TYPE_TEST)) {
			doTestPlay();
		} else if (playType.equals(PLAY_TYPE_LOGIN)) {
			// Only logged-in players are limited by the count; startSlotMachine decrements it once
			// a server result arrives.
			if (remainCount <= 0) {
				ToastManager.showShortToast(this, "您今天的次数已用完！");
				return;
			}
			doLoginPlay();
		}
	}

	/** 执行登陆后的抽奖动作 **/

	private void doLoginPlay() {
		// Set before the request so presses while it is pending are ignored.
		playing = true;
		requestResult();
	}

	/** 执行试玩的抽奖动作 **/
	private void doTestPlay() {
		playing = true;
		// 随机产生一个本地抽奖结果
		int randomInt = (int) (Math.random() * 20 + 2);//取值范围是2-21，2和3为中奖
		int result = randomInt;
		
		info = new PlayResultInfo();
		switch (result) {
		case 2:
			info.setPrize(true);
			break;
		case 3:
			info.setPrize(true);
			break;
		default:
			info.setPrize(false);
			result=0;
			break;
		}
		// The level is stored as text, as the server result carries it, while the same number
		// drives the spin.
		info.setWinLevel(result+"");
		info.setPrizeLevel("$￥");
		info.setPlayType(playType);
		startSlotMachine(result);

	}

	@Override
	protected void onResume() {
		// playing is cleared here, or when the play request fails. Until the activity resumes, for
		// example on return from the result screen, further presses are ignored.
		playing = false;

		// Reloads count, online number and messages on every resume, so after a server play the
		// count shown comes from the service.
		requestInitData();
		super.onResume();
		// Cleared after the request starts; a spin still running when the activity comes back
		// opens the result screen when it ends.
		isStop = false;

	}

	private void initCount(int count) {

		calCount(count);
	}

	@Override
	protected void onStop() {
		super.onStop();

		isStop = true;
		// Sound 1 is stopped here since, while isStop holds, the scroll listener returns before
		// its slot_2 step.
		sm.stop(1);

	}

}

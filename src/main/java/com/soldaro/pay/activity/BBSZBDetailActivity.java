/*
 * Shows a column's detail page (title, description and cover image from Intent extras) and, once
 * the cover is tapped, replaces it with an embedded video player. The Handler runs a
 * once-per-second PROGRESS_CHANGED loop that updates the seek bar and elapsed time, and delayed
 * HIDE_CONTROLER messages hide the control bar. Play state is shared through isPaused,
 * isControllerShow, isFullScreen and playedTime, which click handlers, gesture callbacks and
 * lifecycle methods all read and change. The change-size button only requests an orientation;
 * onConfigurationChanged then resizes the video and seeks back to playedTime.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;
import com.soldaro.pay.view.VideoView;

/**
 * 论坛-专家-专栏-详情
 */
public class BBSZBDetailActivity extends SubBaseActivity {

	private ImageView iv_header;// 专栏图片
	private TextView tv_title;// 标题
	private TextView tv_content;// 内容
	private ProgressBar progressBar;
	private FrameLayout fl_pic;
	private FrameLayout fl_play;
	private LinearLayout ll_content;
	private RelativeLayout title_view;

	public static final String ZB_PIC = "zb_pic";
	public static final String ZB_TITLE = "zb_title";
	public static final String ZB_DESCRIPTION = "zb_description";

	private VideoView vv;
	private SeekBar seekBar = null;
	private TextView durationTextView = null;
	private TextView playedTextView = null;
	private GestureDetector mGestureDetector = null;
	private ImageButton btn_play = null;
	private ImageButton change_size = null;

	private static final int PROGRESS_CHANGED = 0;

	private boolean isPaused = false;
	private boolean isOnline = false;
	private boolean isChangedVideo = false; // 是否切换了播放资源
	private String mPath;

	private static final int HIDE_CONTROLER = 1;

	private int playedTime;// 当前播放位置，用于屏幕切换播放位置还原

	private int vvWidth;
	private int vvHeight;

	private boolean isFullScreen;
	private LinearLayout ll_controler;// 播放控制按钮的容器
	private boolean isControllerShow = true;

	/**
	 * Built on the main thread, so messages run there. PROGRESS_CHANGED reposts itself every 1000
	 * ms and keeps ticking until onDestroy removes it; HIDE_CONTROLER hides the bar once.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				int i = vv.getCurrentPosition();
				// Position is in milliseconds; any position of 1 or more means playback has begun,
				// so the loading spinner is hidden.
				if (i >= 1) {
					progressBar.setVisibility(View.GONE);
				}
				// Example: 3725000 ms gives j=3725, minute=62, hour=1, second=5, then minute
				// becomes 2, shown as "01:02:05".
				int j = i / 1000;
				int minute = j / 60;
				int hour = minute / 60;
				int second = j % 60;
				minute %= 60;
				// onPrepared sets the seek bar max to the duration in milliseconds, so progress is
				// in the same unit.
				seekBar.setProgress(i);

				if (isOnline) {
					int buffer = vv.getBufferPercentage();
					// Scales the 0–100 buffer percentage to the bar range, e.g. 40% of a 200000
					// max gives 80000.
					seekBar.setSecondaryProgress(buffer * seekBar.getMax() / 100);
				} else {
					seekBar.setSecondaryProgress(0);
				}

				playedTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
				// Reposting from inside the handler is what keeps the loop alive.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Filled by getScreenSize and used as the landscape video size.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.bbs_zb_detail_activity);
	}

	@Override
	protected void findView() {
		vv = (VideoView) findViewById(com.telsaren.lottery.R.id.vv);
		progressBar = (ProgressBar) findViewById(com.telsaren.lottery.R.id.progressBar);
		iv_header = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_header);
		tv_title = (TextView) findViewById(com.telsaren.lottery.R.id.tv_title);
		tv_content = (TextView) findViewById(com.telsaren.lottery.R.id.tv_content);
		fl_pic = (FrameLayout) findViewById(com.telsaren.lottery.R.id.fl_pic);
		fl_play = (FrameLayout) findViewById(com.telsaren.lottery.R.id.fl_play);
		ll_content = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_content);
		title_view = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.title_view);

		Button btn_back = (Button) findViewById(com.telsaren.lottery.R.id.btn_back2);
		btn_back.setOnClickListener(this);

		initControlView();
	}

	@Override
	protected void setListener() {
		iv_header.setOnClickListener(this);
		// Stops playback and clears isOnline so the progress loop stops drawing buffer progress.
		// Returning false makes MediaPlayer call the completion listener, which here does nothing.
		vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				vv.stopPlayback();
				isOnline = false;

				new AlertDialog.Builder(BBSZBDetailActivity.this).setTitle("对不起").setMessage("您所播的视频格式不正确，播放已停止。")
						.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								vv.stopPlayback();
							}
						}).setCancelable(false).show();
				return false;
			}

		});
		vv.setMySizeChangeLinstener(new VideoView.MySizeChangeLinstener() {

			@Override
			public void doMyThings() {
			}
		});
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer player) {
				if (isControllerShow) {
					showController();
				}
				// Duration in milliseconds becomes the seek bar max, then is formatted the same
				// way as the elapsed time.
				int i = vv.getDuration();
				PalLog.d("onCompletion", i + "");
				seekBar.setMax(i);
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				durationTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));

				// Starts on its own once prepared, which is why toPlay shows the pause icon as
				// soon as a URI is set. Sending PROGRESS_CHANGED here begins the progress loop.
				vv.start();
				// 设置按钮的图标
				btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
				hideControllerDelay();
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
			}

		});
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
			}

		});

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		tv_title.setText(intent.getStringExtra(ZB_TITLE));
		tv_content.setText(intent.getStringExtra(ZB_DESCRIPTION));

		ImageFetcher mImageFetcher = new ImageFetcher(this, iv_header.getWidth(), iv_header.getHeight());
		iv_header.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		mImageFetcher.loadImage(intent.getStringExtra(ZB_PIC), iv_header);
		// Stays null when the extra is absent, in which case toPlay sets no URI and nothing is
		// prepared.
		mPath = getIntent().getStringExtra(VideoPlayerActivity.VIDEO_PATH);
	}

	@Override
	protected void onClickEvent(View v) {

		switch (v.getId()) {
		case com.telsaren.lottery.R.id.btn_back2:
			finish();
			break;
		case com.telsaren.lottery.R.id.btn_play:
			// Stops any pending hide so the bar stays up while paused; resuming schedules a new
			// hide.
			cancelDelayHide();
			if (isPaused) {
				vv.start();
				btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
				hideControllerDelay();
			} else {
				vv.pause();
				btn_play.setImageResource(R.drawable.iphone_play_bottom_play);
			}
			// Flipped after acting, so isPaused always describes the state just set.
			isPaused = !isPaused;

			break;
		case com.telsaren.lottery.R.id.change_size:
			// Saved so onConfigurationChanged can seek back after rotating. The portrait size is
			// captured only when leaving portrait, for restoring on return.
			playedTime = vv.getCurrentPosition();
			if (!isFullScreen) {
				vvWidth = vv.getMeasuredWidth();
				vvHeight = vv.getMeasuredHeight();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}
			break;
		case com.telsaren.lottery.R.id.iv_header:
			fl_pic.setVisibility(View.GONE);
			fl_play.setVisibility(View.VISIBLE);
			toPlay();
			break;
		}
	}
	
	/**
	 * Saves the position, pauses, then builds the gesture detector and sets the video URI. The
	 * detector exists only after this first runs, so touches before the cover is tapped go
	 * straight to the superclass.
	 */
	private void toPlay() {
		playedTime = vv.getCurrentPosition();
		vv.pause();
		btn_play.setImageResource(R.drawable.iphone_play_bottom_play);

		// Runs once the message queue goes idle, after the player views have been laid out;
		// returning false removes the handler so it runs a single time.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

			@Override
			public boolean queueIdle() {
				// 播放VideoView创建完成
				if (ll_controler.getVisibility() == View.INVISIBLE) {
					ll_controler.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				PalLog.d(TAG, "onDoubleTap");

				// 显示控制面板
				if (isControllerShow) {
					showController();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A single tap toggles the bar; showing it also schedules the automatic hide.
				if (!isControllerShow) {
					showController();
					hideControllerDelay();
				} else {
					cancelDelayHide();
					hideController();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// A long press toggles playback like btn_play. Pausing keeps the bar visible,
				// while resuming schedules it to hide.
				if (isPaused) {
					vv.start();
					btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
					cancelDelayHide();
					hideControllerDelay();
				} else {
					vv.pause();
					btn_play.setImageResource(R.drawable.iphone_play_bottom_play);
					cancelDelayHide();
					showController();
				}
				isPaused = !isPaused;
			}
		});

		Uri uri = mPath == null ? null : Uri.parse(mPath);
		
		if (uri != null) {
			// Stops any current playback before setting the new URI; onPrepared then starts it.
			// isOnline=true turns on buffer display and stops the seek bar from seeking on user
			// drags.
			vv.stopPlayback();
			vv.setVideoURI(uri);
			isOnline = true;
			btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
		} else {
			btn_play.setImageResource(R.drawable.iphone_play_bottom_play);
		}
	}

	private void hideController() {
		ll_controler.setVisibility(View.INVISIBLE);
		isControllerShow = false;
	}

	private void hideControllerDelay() {
		// Each call queues another hide message; cancelDelayHide removes all pending ones.
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6868);
	}

	private void showController() {
		ll_controler.setVisibility(View.VISIBLE);
		isControllerShow = true;
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Null until toPlay runs.
		if (mGestureDetector == null) {
			return super.onTouchEvent(event);
		}

		// Falls back to the superclass only when the detector did not consume the event.
		boolean consume = mGestureDetector.onTouchEvent(event);
		if (!consume) {
			event.getAction();
			consume = super.onTouchEvent(event);
		}
		return consume;
	}

	private void initControlView() {
		ll_controler = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_controler);
		ll_controler.setVisibility(View.VISIBLE);
		durationTextView = (TextView) findViewById(com.telsaren.lottery.R.id.duration);
		playedTextView = (TextView) findViewById(com.telsaren.lottery.R.id.has_played);
		btn_play = (ImageButton) findViewById(com.telsaren.lottery.R.id.btn_play);
		// Makes the button partly transparent (187 of 255).
		btn_play.setAlpha(0xbb);
		btn_play.setOnClickListener(this);
		change_size = (ImageButton) findViewById(com.telsaren.lottery.R.id.change_size);
		change_size.setOnClickListener(this);
		seekBar = (SeekBar) findViewById(com.telsaren.lottery.R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// User drags seek only while isOnline is false; for streamed video the drag moves
				// the bar but not the playback.
				if (fromUser && !isOnline) {
					vv.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// Holding the bar keeps the controls visible; releasing it re-arms the hide.
				myHandler.removeMessages(HIDE_CONTROLER);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6868);
			}
		});
	}

	@Override
	protected void onResume() {
		// isChangedVideo is only cleared here in this class, so this branch seeks to playedTime
		// and restarts playback on each resume.
		if (!isChangedVideo) {
			vv.seekTo(playedTime);
			vv.start();
			isPaused = false;
		}
		else {
			isChangedVideo = false;
		}
		
		// The pause icon and hide timer are set only when the video is actually playing.
		if(vv.isPlaying())
		{
			btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
			hideControllerDelay();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing both messages stops the progress loop and any hide that is still pending after
		// the activity is gone.
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		 if (vv.isPlaying()) {
			 vv.stopPlayback();
		 }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		fl_pic.setVisibility(View.GONE);
		// Each change flips the flag, so it stays correct only while changes alternate between
		// portrait and landscape.
		isFullScreen = !isFullScreen;
		isControllerShow = false;

		// Landscape hides the text and title and scales the video to the full display. Portrait
		// restores the size measured before rotating, then both seek to playedTime and resume.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ll_content.setVisibility(View.GONE);
			title_view.setVisibility(View.GONE);
			fl_play.setVisibility(View.VISIBLE);
			getScreenSize();
			vv.setVideoScale(screenWidth, screenHeight);
			vv.seekTo(playedTime);
			vv.start();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			ll_content.setVisibility(View.VISIBLE);
			title_view.setVisibility(View.VISIBLE);
			fl_play.setVisibility(View.VISIBLE);

			vv.setVideoScale(vvWidth, vvHeight);
			vv.seekTo(playedTime);
			vv.start();
			
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
	}

	/**
	 * 获得屏幕宽高像素值
	 */
	private void getScreenSize() {
		// Read after the switch to landscape, so the values reflect the rotated display.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}
}

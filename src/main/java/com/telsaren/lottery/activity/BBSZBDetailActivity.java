/*
 * Shows a video detail screen: a header picture, a title and a description taken from the intent,
 * with a video played inline once the picture is tapped. Tapping runs toPlay, which creates the
 * gesture detector and loads the path from the VIDEO_PATH extra. The prepared callback then sets
 * the duration, starts playback and starts a once-a-second progress loop on myHandler. The same
 * handler hides the control bar after a delay. The size button asks for landscape or portrait, and
 * onConfigurationChanged flips isFullScreen, resizes the video and resumes it at playedTime.
 * onDestroy removes both message types, so the progress loop stops with the screen.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.VideoView;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.http.PalLog;

public class BBSZBDetailActivity extends SubBaseActivity {
	public static final String ZB_PIC = "zb_pic";
	public static final String ZB_TITLE = "zb_title";
	public static final String ZB_DESCRIPTION = "zb_description";

	private VideoView vv;
	private SeekBar seekBar = null;
	private ProgressBar progressBar;
	private TextView durationTextView = null;
	private TextView playedTextView = null;
	/** 触摸监听器 */
	private GestureDetector mGestureDetector = null;
	private ImageButton btn_play = null;
	private ImageButton change_size = null;
	/** 播放状态 */
	private boolean isPaused = false;
	/** 网络文件 */
	private boolean isOnline = false;
	private boolean isChangedVideo = false;
	/** 是否全屏 */
	private boolean isFullScreen;

	/** 更新播放进度 */
	static final private int PROGRESS_CHANGED = 0;
	/** 隐藏操作界面 */
	static final private int HIDE_CONTROLER = 1;
	// 播放的时间
	private int playedTime;
	// 视频界面的大小
	private int vvWidth;
	private int vvHeight;
	// 是否显示控制栏
	private boolean isControllerShow = true;
	private LinearLayout ll_content;
	private RelativeLayout title_view;
	/** 播放地址 */
	private String mPath;

	private ImageView iv_header;
	private TextView tv_title;
	private TextView tv_content;
	private FrameLayout fl_pic;
	private FrameLayout fl_play;
	private LinearLayout ll_controler;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.bbs_zb_detail_activity);
	}

	@Override
	protected void findView() {
		vv = (VideoView) findViewById(R.id.vv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		iv_header = (ImageView) findViewById(R.id.iv_header);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		fl_pic = (FrameLayout) findViewById(R.id.fl_pic);
		fl_play = (FrameLayout) findViewById(R.id.fl_play);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		title_view = (RelativeLayout) findViewById(R.id.title_view);

		Button btn_back2 = (Button) findViewById(R.id.btn_back2);
		btn_back2.setOnClickListener(this);

		initControlView();
	}

	/**
	 * Handles both message types on the main thread. PROGRESS_CHANGED posts itself again every
	 * second, so the loop runs until its messages are removed.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				// Once the position reaches 1 ms, the loading spinner is hidden. Milliseconds are
				// split into h:m:s; 3725000 ms gives 3725 s, shown as "01:02:05".
				int i = vv.getCurrentPosition();
				if (i >= 1) {
					progressBar.setVisibility(View.GONE);
				}
				int time = i / 1000;
				int hour = time / 60 / 60;
				int minute = time / 60 % 60;
				int second = time % 60;
				seekBar.setProgress(i);
				if (isOnline) {
					int j = vv.getBufferPercentage();
					// Scales the buffer percentage to the seek bar range, which is set in
					// milliseconds. With a max of 200000 and 50% buffered, the secondary mark is
					// 100000.
					seekBar.setSecondaryProgress(j * seekBar.getMax() / 100);
				} else {
					seekBar.setSecondaryProgress(0);
				}

				playedTextView.setText(String.format("%02d:%02d:%02d", hour,
						minute, second));
				sendEmptyMessageDelayed(0, 1000);
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void setListener() {
		iv_header.setOnClickListener(this);

		vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				vv.stopPlayback();
				isOnline = false;
				new AlertDialog.Builder(BBSZBDetailActivity.this)
						.setTitle("对不起")
						.setMessage("您所播的视频格式不正确，播放已停止。")
						.setPositiveButton("知道了",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										vv.stopPlayback();
									}
								}).setCancelable(false).show();
				// Returning false lets MediaPlayer go on to its completion callback after the
				// error dialog is shown.
				return false;
			}
		});
		vv.setMySizeChangeLinstener(new VideoView.MySizeChangeLinstener() {
			public void doMyThings() {
			}
		});
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (isControllerShow) {
					showController();
				}
				// The duration in milliseconds becomes the seek bar max, so progress values and
				// seekTo share units. For 5400000 ms: 5400 s, minute 90, hour 1, second 0, then
				// minute 30, shown as "01:30:00".
				int i = vv.getDuration();

				PalLog.d("onCompletion", i + "");
				seekBar.setMax(i);
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				durationTextView.setText(String.format("%02d:%02d:%02d", hour,
						minute, second));
				vv.start();
				btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
				hideControllerDelay();
				// Starts the once-a-second progress loop described in myHandler.
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
			}
		});
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		tv_title.setText(intent.getStringExtra(ZB_TITLE));
		tv_content.setText(intent.getStringExtra(ZB_DESCRIPTION));
		ImageFetcher mImageFetcher;
		// The fetcher is sized from the header view's current width and height, and the background
		// resource shows until the picture arrives.
		mImageFetcher = new ImageFetcher(this, iv_header.getWidth(),
				iv_header.getHeight());
		iv_header.setBackgroundResource(R.drawable.my365_zhuanqu_item);
		mImageFetcher.loadImage(intent.getStringExtra(ZB_PIC), iv_header);

		mPath = getIntent().getStringExtra(VideoPlayerActivity.VIDEO_PATH);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_header:
			// Swaps the picture frame for the player frame before loading the video.
			fl_pic.setVisibility(View.GONE);
			fl_play.setVisibility(View.VISIBLE);
			toPlay();
			break;
		case R.id.btn_play:
			// A pending auto-hide is cancelled first. Auto-hide is scheduled again only when
			// playback resumes, so the bar stays up while paused.
			cancelDelayHide();
			if (isPaused) {
				vv.start();
				btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
				hideControllerDelay();
			} else {
				vv.pause();
				btn_play.setImageResource(R.drawable.iphone_play_bottom_play);
			}
			isPaused = !isPaused;
			break;
		case R.id.change_size:
			// Saves the position so onConfigurationChanged can resume from it. The portrait size
			// is recorded before switching to landscape so it can be restored later. isFullScreen
			// itself is flipped only in onConfigurationChanged.
			playedTime = vv.getCurrentPosition();

			if (!isFullScreen) {
				vvWidth = vv.getMeasuredWidth();
				vvHeight = vv.getMeasuredHeight();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		case R.id.btn_back2:
			finish();
			break;
		default:
			break;
		}
	}

	private void toPlay() {
		playedTime = vv.getCurrentPosition();
		vv.pause();
		btn_play.setImageResource(R.drawable.iphone_play_bottom_play);

		// Runs once when the main queue is idle and makes the control bar visible again. Returning
		// false removes the idle handler after that single run.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			public boolean queueIdle() {
				if (ll_controler.getVisibility() == View.INVISIBLE) {
					ll_controler.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		// Until this detector exists, onTouchEvent hands every touch to the default handling.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onDoubleTap(MotionEvent e) {
						PalLog.d(TAG, "onDoubleTap");
						// A double tap only shows the bar again when isControllerShow is already
						// true; it never brings up a hidden bar.
						if (isControllerShow) {
							showController();
						}
						return true;
					}

					// A single tap toggles the control bar. Showing it schedules an auto-hide, and
					// hiding it cancels any pending auto-hide first.
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (!isControllerShow) {
							showController();
							hideControllerDelay();
						} else {
							cancelDelayHide();
							hideController();
						}
						return true;
					}

					public void onLongPress(MotionEvent e) {
						// A long press toggles pause the same way as the play button. Pausing
						// keeps the bar on screen, and resuming schedules it to hide.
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
		Uri uri = Uri.parse(mPath);
		if (uri != null) {
			vv.stopPlayback();
			vv.setVideoURI(uri);
			// isOnline set to true stops drags on the seek bar from seeking and lets the buffer
			// mark be drawn.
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
		// Posts a hide message after 6868 ms; cancelDelayHide removes it when the bar must stay
		// visible.
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6868L);
	}

	private void showController() {
		ll_controler.setVisibility(View.VISIBLE);
		isControllerShow = true;
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/** 触摸事件先交给手势检测器处理 */
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector == null) {
			return super.onTouchEvent(event);
		}
		boolean consumed = mGestureDetector.onTouchEvent(event);
		if (!consumed) {
			int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			}
			return super.onTouchEvent(event);
		}
		return true;
	}

	private void initControlView() {
		ll_controler = (LinearLayout) findViewById(R.id.ll_controler);
		ll_controler.setVisibility(View.VISIBLE);

		durationTextView = (TextView) findViewById(R.id.duration);
		playedTextView = (TextView) findViewById(R.id.has_played);
		btn_play = (ImageButton) findViewById(R.id.btn_play);
		// ImageView alpha runs from 0 to 255, so 187 leaves the play button partly transparent.
		btn_play.setAlpha(187);// 0x000000BB
		btn_play.setOnClickListener(this);
		change_size = (ImageButton) findViewById(R.id.change_size);
		change_size.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					// A user drag seeks only when isOnline is false; after toPlay has loaded a
					// URI, drags move the bar without seeking.
					if (!isOnline) {
						vv.seekTo(progress);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Keeps the bar on screen while the user drags; releasing the thumb schedules the
				// same 6868 ms hide.
				myHandler.removeMessages(HIDE_CONTROLER);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6868L);
			}
		});
	}

	@Override
	protected void onResume() {
		if (!isChangedVideo) {
			// Resumes at playedTime, which is 0 before anything has been recorded, unless
			// isChangedVideo is set; in that case the flag is only cleared.
			vv.seekTo(playedTime);
			vv.start();
			isPaused = false;
		} else {// 切换视频
			isChangedVideo = false;
		}

		if (vv.isPlaying()) {
			btn_play.setImageResource(R.drawable.iphone_play_bottom_pause);
			hideControllerDelay();
		}
		super.onResume();
	}

	@Override
	/** Activity退出时调用 */
	protected void onDestroy() {
		super.onDestroy();
		// Removing PROGRESS_CHANGED ends the self-posting progress loop, so it no longer reads the
		// video view after the screen is gone.
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (vv.isPlaying()) {
			vv.stopPlayback();
		}
	}

	@Override
	/** 屏幕方向改变时调用 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		fl_pic.setVisibility(View.GONE);
		// isFullScreen tracks each orientation change by flipping here, not by reading the new
		// orientation.
		isFullScreen = !isFullScreen;
		isControllerShow = false;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ll_content.setVisibility(View.GONE);
			title_view.setVisibility(View.GONE);
			fl_play.setVisibility(View.VISIBLE);

			// In landscape the content and title are hidden and the video is scaled to the full
			// display. Playback then resumes at the position saved by the size button.
			getScreenSize();
			vv.setVideoScale(screenWidth, screenHeight);
			vv.seekTo(playedTime);
			vv.start();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			ll_content.setVisibility(View.VISIBLE);
			title_view.setVisibility(View.VISIBLE);
			fl_play.setVisibility(View.VISIBLE);

			// Portrait restores the width and height measured before the switch to landscape.
			vv.setVideoScale(vvWidth, vvHeight);
			vv.seekTo(playedTime);
			vv.start();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
	}

	/** 全屏播放时的VideoView大小 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/** 得到屏幕大小 */
	private void getScreenSize() {
		// Fills screenWidth and screenHeight from the default display for the landscape video
		// scale.
		Display localDisplay = getWindowManager().getDefaultDisplay();
		screenHeight = localDisplay.getHeight();
		screenWidth = localDisplay.getWidth();
	}
}

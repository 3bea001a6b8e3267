/*
 * Shows a game zone screen that fetches its data from the service once on create, then fills a
 * looping picture banner with indicator dots and a web game list. getData's handler parses the
 * reply, and setView updates isDownload and restarts the banner before the list adapter is built,
 * so the adapter gets the current flag and download URL. The banner loop is tied to the lifecycle:
 * onResume restarts it, onPause pauses it, and onStop stops it. The static startGame launches the
 * external game activity named by AuthGameActivity.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.HomePageImageAdapter;
import com.telsaren.lottery.adapter.WebGameAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.auth.AuthGameActivity;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.LunBoViewPager;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LunBoItemInfo;
import com.telsaren.newlottery.serializable.My365GameZoneData;
import com.telsaren.newlottery.serializable.WebGame;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;

public class MyLottery365GameZoneActivity extends BaseActivity {
	private String TAG = MyLottery365GameZoneActivity.class.getSimpleName();

	private LunBoViewPager imageViewPager;
	private LunBoViewPager.ImagesPageAdapter pageAdapter;
	private HomePageImageAdapter mImageAdapter;
	/**
	 * Indicator dots, one per banner picture, rebuilt only when a picture list has more than one
	 * entry.
	 */
	private ArrayList<View> points;
	private LinearLayout ll_desc;
	private LinearLayout ll_game;
	/**
	 * Set only in showGameDfw, from whether the game package is installed; false until then.
	 */
	private boolean isDownload;
	private String downloadUrl;
	private ListView webGameList;
	private Activity ac;
	private LinearLayout ll_nodown;
	private Button btn_ht2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my365_gamezone_activity);
		setCenterTitle(R.string.game);
		initView();
		initData();
	}

	private void initData() {
		getData();
	}

	protected void initView() {
		imageViewPager = (LunBoViewPager) findViewById(R.id.imagePager);
		ll_desc = (LinearLayout) findViewById(R.id.cpb_ll_desc);

		ll_game = (LinearLayout) findViewById(R.id.ll_game);
		// Hidden until the first successful reply reaches setView, which makes it visible.
		ll_game.setVisibility(View.INVISIBLE);
		setTitleLeftButtonVisibility(true);

		webGameList = (ListView) findViewById(R.id.lv_webgame);
		webGameList.setVisibility(View.VISIBLE);
		webGameList.setVerticalScrollBarEnabled(false);
		ac = this;
	}

	@Override
	public void onClick(View view) {
		// Only the title's left button has its own action; a click on any other view shows the
		// "isbuilding" toast.
		switch (view.getId()) {
			case R.id.left_button:
				finish();
				break;
			default:
				ToastManager.showShortToast(this, R.string.isbuilding);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imageViewPager != null) {
			imageViewPager.reStartLoop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgressDialog();
		if (imageViewPager != null && imageViewPager.isLooping()) {
			imageViewPager.pauseLoop();
		}
	}

	@Override
	protected void onStop() {
		dismissProgressDialog();
		// Stops the banner loop; setView also calls clean before it rebuilds the banner.
		clean();
		super.onStop();
	}

	/**
	 * 清除轮播广告事件
	 */
	private void clean() {
		if (imageViewPager != null && imageViewPager.isLooping()) {
			imageViewPager.stopLoop();
		}
	}

	/**
	 * 初始化图片轮转
	 */

	private void initLubBoPic(ArrayList<LunBoItemInfo> list) {

		// The adapter is made once and reused; later calls only hand it the new list through
		// setData.
		if (mImageAdapter == null) {
			mImageAdapter = new HomePageImageAdapter(this, list);
		}
		// With one picture or none, no dots are built and any earlier points list stays as it was.
		if (list.size() > 1) {
			ll_desc.removeAllViews();
			points = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				// Each dot is 8x8 pixels, and every dot but the first gets a 7 pixel left margin;
				// three pictures give dots with margins 0, 7 and 7.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(8, 8);
				layoutParams.weight = 1;
				ImageView imageView = new ImageView(this);
				if (i != 0) {
					layoutParams.setMargins(7, 0, 0, 0);
				}
				imageView.setLayoutParams(layoutParams);
				imageView.setBackgroundResource(R.drawable.point_bg);
				points.add(imageView);
				ll_desc.addView(imageView);
			}
		}
		mImageAdapter.noCorner();
		mImageAdapter.setData(list);
		if (pageAdapter == null) {
			// The inner-class adapter is bound to this pager instance and made only once.
			pageAdapter = imageViewPager.new ImagesPageAdapter(mImageAdapter);
		}
		imageViewPager.removeAllViews();
		imageViewPager.setAdapter(pageAdapter);
		imageViewPager.startLoop();
		//当轮转到第几个页面选中点第几个
		imageViewPager.setOnScreenChangeListener(new LunBoViewPager.OnScreenChangeListener() {
			@Override
			public void onScreenChange(int position) {
				setItemSelected(position);
			}
		});
		// Marks dot 0 as current as soon as the adapter is set, before any screen change is
		// reported.
		setItemSelected(0);

	}

	/**
	 * Uses the enabled state to mark the current dot: only the dot at position is enabled, and a
	 * position past the last dot leaves all of them disabled.
	 */
	private void setItemSelected(int position) {

		if (points != null) {
			for (int i = 0; i < points.size(); i++) {
				if (i == position) {
					points.get(i).setEnabled(true);
				} else {
					points.get(i).setEnabled(false);
				}
			}
		}
	}

	private void getData() {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(final int id, final int taskCode, final int actionType, Object param) {
				dismissProgressDialog();
				PalLog.i("LHF", "MyLottery365GameZoneActivityJson:" + param.toString());
				switch (actionType) {
					case 0: {
						// Only actionType 0 is handled; any other value only dismisses the dialog
						// and logs.
						My365GameZoneData data = BaseJsonParser.parseJsonToBean(param.toString(), My365GameZoneData.class);
						if (data != null) {
							setView(data);
							// An empty string keeps the earlier downloadUrl, but a null value is
							// copied, because "".equals(null) is false.
							if (!"".equals(data.getAndUrl())) {
								downloadUrl = data.getAndUrl();
							}

							WebGame web = data.getHtml5();

							// Runs after setView, so isDownload already holds the result of the
							// install check.
							webGameList.setAdapter(new WebGameAdapter(MyLottery365GameZoneActivity.this, web, isDownload,
									downloadUrl, ac));
						}

						break;
					}
				}
			}

			@Override
			public void handleError(final int id, final int taskCode, final int actionType, Object param) {
				dismissProgressDialog();
				ToastManager.showLongToast(getBaseContext(), id + "  " + param.toString());
			}
		};
		showProgressDialog();
		getService().get365GameZoneData(transactionHandler);
	}

	protected void setView(My365GameZoneData data) {
		ll_game.setVisibility(View.VISIBLE);
		// The install check runs only when andDfw is "1"; otherwise isDownload keeps its earlier
		// value.
		if ("1".equals(data.getAndDfw())) {
			showGameDfw();
		}
		// Stops the running loop before initLubBoPic sets the adapter and starts it again.
		clean();
		ArrayList<LunBoItemInfo> temp = data.getPicList();
		if (temp != null) {
			initLubBoPic(temp);
		}

	}

	private void showGameDfw() {
		if (judgeInstallPackage(AuthGameActivity.gamePackage)) {
			isDownload = true;
		} else {
			isDownload = false;
		}
	}

	private boolean judgeInstallPackage(String gamePackage) {
		boolean isInstall = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, which
			// leaves the result false.
			PackageInfo packageinfo = getPackageManager().getPackageInfo(gamePackage, PackageManager.GET_ACTIVITIES);
			if (packageinfo != null) {
				PalLog.d(TAG, "cunzai _____________________");
				isInstall = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			PalLog.d(TAG, "NameNotFoundException _____________________");
		}
		return isInstall;
	}

	/**
	 * Builds the component from the game package plus "." plus the activity name, starts it as a
	 * new task and finishes the calling activity. If no such activity exists, it shows a long
	 * toast instead; any other exception is only printed.
	 */
	public static void startGame(Activity ac) {
		try {
			ComponentName comp = new ComponentName(AuthGameActivity.gamePackage,
					AuthGameActivity.gamePackage + "." + AuthGameActivity.gameActivity);
			Intent intent = new Intent();
			intent.setComponent(comp);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ac.startActivity(intent);
			ac.finish();
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(ac, "目标手机没有安装对应的apk软件", Toast.LENGTH_LONG).show();
			PalLog.e("TAG", "Activity Not found!!!!!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

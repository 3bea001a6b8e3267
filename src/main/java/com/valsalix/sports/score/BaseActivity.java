/*
 * Base for the score screens' activities: onCreate hides the title, registers the activity with
 * AppManager and runs four subclass hooks in a fixed order to build the view. It applies shared
 * transitions to the launches it makes and to its own finish, and when no tracked activity remains
 * after a finish it opens NewEditionScoreActivity. Screens ask for a loading overlay through
 * showLoadDataAnim, which appears on the next onResume and is removed by hideLoadDataAnim, and
 * they can show one reused progress dialog. The login token and cookie are read from the
 * application's current user.
 */
package com.valsalix.sports.score;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valsalix.sports.AppManager;
import com.valsalix.sports.R;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.network.bean.HWUser;
import com.valsalix.sports.score.activity.NewEditionScoreActivity;
import com.valsalix.sports.score.activity.SwipeBackFragmentActivity;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.PixelUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseActivity extends SwipeBackFragmentActivity implements
		View.OnClickListener, Observer {

	private String TAG = "BaseActivity";
	protected Context mContext;
	private FrameLayout frameLayout;
	private AnimationDrawable loadDataDrawable;
	private static List<Activity> activities;
	private ProgressDialog progressDialog;
	private ViewGroup animView;
	/**
	 * Set by showLoadDataAnim and acted on only in onResume; cleared by loadDataAnim and by
	 * onPause, so a request made after onResume waits for the next resume.
	 */
	private boolean showAnimView;

	@Override
	protected void onCreate(Bundle saveInstance) {
		// Requested before super.onCreate and before initView sets the content, since window
		// features must be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(saveInstance);
		LogUtil.i(TAG, getClass().getName());
		mContext = this;
		// Registering here is what lets finish() tell when the last tracked screen has closed.
		AppManager.getAppManager().addActivity(this);
		// Runs the subclass hooks, so any state those hooks read must be ready before a subclass
		// calls super.onCreate.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAnim();
		if (showAnimView) {
			loadDataAnim();
		}
	}

	private void startAnim() {
		// Posted so the drawable starts after onResume returns; stopping a running animation first
		// makes start() replay it from the first frame instead of being ignored.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (animDrawable != null) {
					if (animDrawable.isRunning()) {
						animDrawable.stop();
					}
					animDrawable.start();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (animDrawable != null)
			animDrawable.stop();
		showAnimView = false;
		// Hides any open soft keyboard when the screen is left.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns an empty string, never null, when no user is logged in or the user has no token;
	 * getCookie follows the same rule.
	 */
	public String getToken() {
		if (getUser_2() != null && getUser_2().getUserToken() != null) {
			return getUser_2().getUserToken();
		} else {
			return "";
		}

	}

	public String getCookie() {
		if (getUser_2() != null && getUser_2().getCookie() != null) {
			return getUser_2().getCookie();
		} else {
			return "";
		}
	}

	public HWUser getUser_2() {
		return SportsApplication.getInstance().getLoginUser();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Launches through this class, including startActivity(Context, Class) and
		// skipToNextActivity, get this transition.
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_stay_orig);
	}

	public void startActivity(Context context, Class<?> c) {
		startActivity(new Intent(context, c));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_stay_orig);
	}

	@Override
	public void finish() {
		super.finish();
		// Removed after super.finish, so the size check below counts only the activities that
		// remain.
		AppManager.getAppManager().removeActivity(this);
		overridePendingTransition(R.anim.base_stay_orig,
				R.anim.base_slide_right_out);
		// 最后一个页面关闭时回到比分首页
		if (AppManager.getAppManager().GetActivityStack().size() == 0) {
			Intent intent = new Intent(mContext, NewEditionScoreActivity.class);
			startActivity(intent);
		}
	}

	//各个Activity下一步跳转通用方式
	protected void startAct(Intent intent, Class<?> c){
		// Returns without launching when the first entry of activities already has class c; while
		// activities is null every call launches.
		if (activities != null && activities.get(0).getClass().equals(c)) {
			return;
		}
		intent.setClass(this,c);
		startActivity(intent);
	}

	/**
	 * Fixed order: layout first so findViewById can find views, then listeners, then processLogic,
	 * which can rely on both.
	 */
	protected void initView() {
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void getDataAgain();

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected int getTabIndex() {
		return 0;
	}

	protected void showProgressDialog(String msg) {
		// The dialog is made once and reused; while the activity is finishing none is created, and
		// if none exists the call does nothing. A null msg shows the default waiting text.
		if (!isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null)
			return;
		if (msg == null)
			msg = "请稍侯.....";
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

	}

	public void showProgressDialog() {
		if (!isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null)
			return;
		progressDialog.setMessage("处理中.....");
		progressDialog.setCanceledOnTouchOutside(false);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

	}

	public void closeProgressDialog() {

		if (progressDialog != null) {
			// Dismisses but keeps the instance, so a later show reuses it.
			progressDialog.dismiss();
		}
	}

	/**
	 * 
	 * 功能:获取 View 对象
	 * 
	 * @param id
	 *            ID
	 * @return
	 */
	public final <E extends View> E getView(int id) {
		// The result type is whatever the caller assigns it to; findViewById gives null when the
		// id is absent.
		try {
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			LogUtil.e(TAG, "Could not cast View to concrete class. " + ex);
			throw ex;
		}
	}

	private AnimationDrawable animDrawable = null;

	private void loadDataAnim() {
		// The overlay goes into the window's content frame, so it sits above the layout the
		// subclass set.
		if (frameLayout == null) {
			frameLayout = (FrameLayout) findViewById(android.R.id.content);
		}
		if (animView == null) {
			animView = (ViewGroup) View.inflate(mContext,
					R.layout.base_loaddata_anim, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			// Fills the content area except a top margin of 44 dp, converted to pixels by
			// PixelUtil, which leaves that strip uncovered.
			params.setMargins(0, PixelUtil.dip2px(mContext, 44.0F), 0, 0);
			animView.setLayoutParams(params);
			// Inflated once per show; hideLoadDataAnim nulls animView so the next request inflates
			// a new one.
			frameLayout.addView(animView);
		}
		ImageView iv_refresh = (ImageView) animView.findViewById(R.id.iv_refresh_anim); 
		// The refresh image in the layout must have an AnimationDrawable background, or this cast
		// throws.
		loadDataDrawable = (AnimationDrawable) iv_refresh.getBackground();
		loadDataDrawable.start();
		// Clears the request so the overlay is not added again on a later resume.
		showAnimView = false;
	}

	private boolean isModified = false;

	/**
	 * 隐藏数据加载动画及等待view
	 */
	public void hideLoadDataAnim() {
		// Skips all work when the overlay was never shown in this activity.
		if (loadDataDrawable != null) {
			loadDataDrawable.stop();
			frameLayout.removeView(animView);
			animView = null;
		}
	}

	public void showLoadDataAnim() {
		showAnimView = true;
	}

	/**
	 * 观察者回调
	 */
	@Override
	public void update(Observable observable, Object data) {
		// This Observer callback only logs the data.
		LogUtil.i("LHF", "BaseActivity.update:" + data);
	}

	/**
	 * 根据资源ID获取对象
	 * 
	 * @param resId
	 *            资源id
	 * @return
	 */
	public <A extends View> A getViewId(int resId) {
		// Unchecked cast to the caller's type, like getView but without logging.
		return (A) this.findViewById(resId);
	}

	/***
	 * for ListView , GridView , Adapter ...... 根据资源ID和指定View获取对象
	 * 
	 * @param view
	 * @param resId
	 * @return
	 */
	public <A extends View> A getViewIdFromView(View view, int resId) {
		return (A) view.findViewById(resId);
	}

	public void skipToNextActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, cls);
		this.startActivity(intent);
	}

}

/*
 * Runs a settings menu screen whose rows open other activities, measure and clear the image cache,
 * unbind third-party logins, check for a new app version and log the user out. The update path is
 * static so other activities can reuse it: checkVersion asks the service, showDiaogGengxin offers
 * the update, and downLoadApkAndInstall starts MyAsyncTask, which downloads the APK, keeps it only
 * if its package name and signatures match the installed app, and then launches the system
 * installer. The static mContext and progressDialog fields are shared across that path. Server
 * replies arrive through TransactionHandler callbacks, and the cache-size refresh comes back
 * through the handler field.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.bitmapcache.ImageCache;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.BaseUtil;
import com.telsaren.newlottery.tools.ShareTools;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLottery365MoreActivity extends BaseActivity {
	/**
	 * Holds the logout progress dialog so that both doExit callbacks can close it through
	 * dismissDialog.
	 */
	Dialog dialog;
	/**
	 * Shared by the instance callbacks and the static download task; downLoadApkAndInstall
	 * overwrites it with whatever context it is given.
	 */
	private static Context mContext;
	/**
	 * Read once in onCreate from the "request_test_server" preference; when it is true, the two
	 * unbind rows are shown, and otherwise they are hidden.
	 */
	private boolean isTestServer;
	/**
	 * Created in MyAsyncTask.onPreExecute, then updated from doInBackground and cancelled in
	 * onPostExecute, so it only has a value during a download.
	 */
	private static  ProgressDialog progressDialog;
	private TextView tv_cachesize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that any later use of the static context during setup
		// already points at this screen.
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my365more_activity);
		super.getCenterTextView().setText(R.string.more);
		setTitleLeftButtonVisibility(true);
		
		mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
		
		isTestServer=PreferencesSaver.getBooleanAttr(this, "request_test_server");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.ll_item_myinfo).setOnClickListener(this);
		findViewById(R.id.ll_item_newversion).setOnClickListener(this);
		findViewById(R.id.ll_item_pushset).setOnClickListener(this);
		findViewById(R.id.ll_item_aboutus).setOnClickListener(this);
		findViewById(R.id.ll_item_close).setOnClickListener(this);
		findViewById(R.id.ll_item_clearcache).setOnClickListener(this);
		findViewById(R.id.unbind).setOnClickListener(this);
		findViewById(R.id.unbind_phone).setOnClickListener(this);
		findViewById(R.id.ll_dingzhigendan_item).setOnClickListener(this);

		unBindPhone = (LinearLayout) findViewById(R.id.unbind_phone);
		unBind = (LinearLayout) findViewById(R.id.unbind);
		if(isTestServer){
			unBindPhone.setVisibility(View.VISIBLE);
			unBind.setVisibility(View.VISIBLE);
		}else{
			unBindPhone.setVisibility(View.GONE);
			unBind.setVisibility(View.GONE);
		}
		
		tv_cachesize = (TextView) findViewById(R.id.tv_cachesize);
		// The first size shown is computed synchronously here, and later refreshes come through
		// the handler field after a cache clear.
		tv_cachesize.setText(BaseUtil.formatFileSize(cacheSize()));
	}

	@Override
	public void onClick(View v) {
		// Ids that no case matches fall to the default branch, which shows a "being built" toast
		// instead of doing nothing.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.ll_item_myinfo:
			Intent intent = new Intent();
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_item_newversion:
			checkVersion(this, true);
			break;
		case R.id.ll_item_pushset:
			startActivity(new Intent(MyLottery365MoreActivity.this, MyLottery365PushActivity.class));
			break;
		case R.id.ll_item_aboutus:
			startActivity(new Intent(MyLottery365MoreActivity.this, AboutUs.class));
			break;
		case R.id.ll_item_close:
			creatConfirmDialog();
			break;
		case R.id.ll_dingzhigendan_item:
			startActivity(new Intent(this, DZGDManagerActivity.class));
			break;
		case R.id.ll_item_clearcache:
			// The progress dialog stays up until the handler field receives message 0, and that
			// message is sent after a fixed two-second wait rather than when clearing is known to
			// be finished.
			showProgressDialog();
			ImageCache.clearImageCache(this);
			// 稍等片刻后刷新缓存大小并关闭加载框
			new Thread() {
				public void run() {

					try {
						sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}.start();

			break;
		case R.id.unbind:
			unBind();
			break;
		case R.id.unbind_phone:
			unBindPhone();
			break;
		default:
			ToastManager.showShortToast(this, R.string.isbuilding);
			break;
		}

	}

	private void unBindPhone() {
		String cookie = LotteryApplication.getInstace().getCookie();
		if(!TextUtils.isEmpty(cookie)){
			// Takes the text between the first "=" and the first "|" found from index 1; for
			// example, the cookie "u=abc|x" gives indexOf("=",1)=1 and indexOf("|",1)=5, so the
			// result is "abc".
			String userinfo=cookie.substring(cookie.indexOf("=",1)+1,cookie.indexOf("|",1));
			if(!TextUtils.isEmpty(userinfo)){
            mCaipiaoService.thirdLoginUnbindPhone(mHandler3, ""+userinfo);
			}
		}
	}
	/**
	 * Shared by both unbind requests. A reply whose errCode is 0 or 1 toasts the server's errMsg,
	 * and any other code shows nothing. If parsing fails, errcode keeps its default of 1, so the
	 * fallback path also reaches the errMsg toast, this time with an empty message.
	 */
	TransactionHandler mHandler3 = new TransactionHandler() {
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
			dismissProgressDialog();
			showToast("出错，请重试...");
			
		}
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			int errcode = 1;
			String errmsg="";
			try {
				JSONObject jsonObject = new JSONObject("" + obj);
				errcode = (Integer)jsonObject.get("errCode");
				errmsg = (String)jsonObject.get("errMsg");
			} catch (JSONException e) {
				Toast.makeText(mContext, "解绑出错！！！", Toast.LENGTH_SHORT).show();
				errmsg = "";
			}
			if (errcode==0) {
				Toast.makeText(mContext, ""+errmsg, Toast.LENGTH_SHORT).show();
			}else if (errcode==1) {
				Toast.makeText(mContext, ""+errmsg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private LinearLayout unBindPhone;
	private LinearLayout unBind;

	private void unBind() {
		// The platform value comes from preferences written elsewhere, and the request is sent
		// only when it is non-empty, together with the stored "key_platform_id".
		String key_platform_thridform = PreferencesSaver.getStringAttr(mContext, "key_platform_thridform");
        PalLog.i("LHF","unBind:"+key_platform_thridform);
		if(!TextUtils.isEmpty(key_platform_thridform)){
			mCaipiaoService.thirdLoginUnbind(mHandler3, ""+PreferencesSaver.getStringAttr(mContext, "key_platform_id"),""+key_platform_thridform);
		}
	}


	/**
	 * Shows the caller's progress dialog before sending the request, and both callbacks dismiss
	 * it. When isShowIsNew is false, the check stays silent unless an update exists, so an
	 * up-to-date app and a parse failure both produce no toast.
	 */
	public static void checkVersion(final BaseActivity activity, final boolean isShowIsNew) {
		TransactionHandler mHandler2 = new TransactionHandler() {
			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				activity.dismissProgressDialog();
				Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				activity.dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject((String) obj);
					activity.dismissProgressDialog();
					// A value of "1" under key "A" means an update is offered; "C" becomes the
					// dialog text and "D" is the URL that gets downloaded.
					if (jsonObject.getString("A").equals("1")) {
						showDiaogGengxin(activity, jsonObject.getString("C"), jsonObject.getString("D"));
					} else if (isShowIsNew) {
						Toast.makeText(activity, "已是最新版本，谢谢使用！", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (isShowIsNew) {
						Toast.makeText(activity, "检查更新出错，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		activity.showProgressDialog();
		activity.getService().doCheckVersion(mHandler2);
	}

	/**
	 * 版本更新
	 * 
	 */
	public static void showDiaogGengxin(Context context, String info, String path) {
		final String mPath = path;
		final Context mContext = context;
		new AlertDialog.Builder(context).setTitle("版本更新").setMessage(info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passes the context captured when the dialog was built, which
				// downLoadApkAndInstall then stores in the static mContext for the task.
				downLoadApkAndInstall(mPath, mContext);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 点击“取消”后不做任何操作
			}
		}).create().show();
	}

	protected static void downLoadApkAndInstall(String info, Context context) {
		// Must be assigned before execute, because onPreExecute builds the progress dialog from
		// mContext on the calling thread.
		mContext = context;
		new MyAsyncTask().execute(info);
	}

	/**
	 * Downloads the APK named by its first parameter, returns the saved file or null, and hands
	 * that result to onPostExecute for installation.
	 */
	public static class MyAsyncTask extends AsyncTask<String, com.yintong.secure.widget.Progress, File> {

		/**
		 * getinstance returns one shared instance; each download runs on a new task, because a task
		 * can be executed only once.
		 */
		private static final MyAsyncTask asyncTask = new MyAsyncTask();

		private MyAsyncTask() {
		}

		public static MyAsyncTask getinstance() {
			return asyncTask;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setTitle("正在下载");
			progressDialog.setMessage("请稍候...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected File doInBackground(String... params) {
			File file = null;
			FileOutputStream fos = null;
			InputStream is = null;
			HttpClient client = new DefaultHttpClient();
			HttpGet mGetMethod = new HttpGet(params[0]);
			try {
				HttpResponse mhttpresponse = client.execute(mGetMethod);
				HttpEntity entity = mhttpresponse.getEntity();
				// The entity may report a length of -1 when the size is unknown; in that case the
				// max is set from it, but progress is never advanced.
				long length = entity.getContentLength();
				progressDialog.setMax((int)length);
				is = entity.getContent();
				if (is != null) {
					// Uses external storage when it is mounted and the app cache directory
					// otherwise. deleteApk clears both of these locations.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 如果有外置sd卡
					
						file = new File(Environment.getExternalStorageDirectory(), "telsaren.apk");// 直接存到外置sd
					} else {
						file = new File(mContext.getCacheDir(), "telsaren.apk");// 存到内置手机内存,用户不可访问
					}
					if (file.exists()) {
						file.delete();
					}
					fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int len = 0;
					int scared = 0;
					// The progress value is the running byte total; for example, a 3000-byte body
					// read as 1024, 1024 and 952 bytes moves progress to 1024, 2048 and then 3000.
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						scared +=len;
						if(length > 0){							
							progressDialog.setProgress(scared);
						}
					}
					fos.flush();
					// Makes the file world-readable so the separate installer process can open it,
					// which matters mainly for the cache-directory copy.
					file.setReadable(true, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A partial file from a failed download is removed, and returning null makes
				// onPostExecute show the error toast instead of installing.
				deleteFile(file);
				file = null;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					deleteFile(file);
					file = null;
				}
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs after the streams are closed, so the archive is parsed only once it is fully
			// written; a mismatched APK is deleted and treated like a failed download.
			if (file != null && !hasInstalledAppSignature(file)) {
				deleteFile(file);
				file = null;
			}
			return file;
		}

		/**
		 * Returns true only when the archive parses, declares at least one signature, has the same
		 * package name as this app, and its signature array equals the installed one element by
		 * element and in the same order.
		 */
		private static boolean hasInstalledAppSignature(File apk) {
			PackageManager pm = mContext.getPackageManager();
			String packageName = mContext.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
				return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(File result) {
			progressDialog.cancel();
			if(result == null){
				ToastManager.showLongToast(mContext, "下载升级版本出错，请稍后重试");
				return;
			}
			// 调用意图安装文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed because mContext may not be an Activity, and starting an activity from a
			// non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri data = null;
			// From API 24 the installer gets a content URI from the FileProvider with authority
			// packageName+".fileprovider" plus a read grant; older versions receive a plain file
			// URI.
			if(Build.VERSION.SDK_INT >= 24){
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Context applicationContext = LotteryApplication.getInstace().getApplicationContext();
				data = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName()+".fileprovider", result);
			}else{
				data = Uri.fromFile(result);
			}
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	/**
	 * A null file is ignored, and a path that is missing or is a directory is left untouched.
	 */
	public static void deleteFile(File mfile) {
		if (mfile == null)
			return;
		if (mfile.exists() && !mfile.isDirectory())
			mfile.delete(); // 只删除文件,不删除目录
	}

	public static void deleteApk() {
		File file1 = new File(Environment.getExternalStorageDirectory(), "telsaren.apk");
		File file2 = new File(LotteryApplication.getInstace().getCacheDir(), "telsaren.apk");
		deleteFile(file1);
		deleteFile(file2);
	}

	private void dismissDialog() {
		// Clearing the field makes repeated calls harmless, since both exit callbacks may try to
		// close the same dialog.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	AlertDialog checkPasswordDialog;

	private void checkPassword() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		checkPasswordDialog = builder.create();
		checkPasswordDialog.setCanceledOnTouchOutside(true);
		LinearLayout mLayout = (LinearLayout) View.inflate(this, R.layout.check_password_dialog, null);
		final EditText et_password_input = (EditText) mLayout.findViewById(R.id.et_password_input);
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The 400 ms delay lets the dialog window come up before focus is requested and the soft
		// keyboard is shown.
		et_password_input.postDelayed(new Runnable() {
			public void run() {
				et_password_input.setFocusableInTouchMode(true);
				et_password_input.requestFocus();
				imm.showSoftInput(et_password_input, 0);
			}
		}, 400);
		Button bt_cancle = (Button) mLayout.findViewById(R.id.bt_cancle);
		Button bt_queding = (Button) mLayout.findViewById(R.id.bt_queding);
		checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		checkPasswordDialog.setView(mLayout);
		checkPasswordDialog.show();
		et_password_input.requestFocus();
		// 取消
		bt_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPasswordDialog.dismiss();
			}
		});
		// 登录
		bt_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pass = et_password_input.getText().toString();
				doCheck(pass);
			}
		});

	}

	/**
	 * An empty password only shows a toast. Otherwise the stored "last_login_mblno" account is
	 * logged in with the typed password. The platform flag is set as soon as the request is sent,
	 * before any reply. Errors reach an empty handleError, so a failed request leaves the dialog
	 * open without feedback.
	 */
	protected void doCheck(String pass) {
		if (!TextUtils.isEmpty(pass)) {

			String loginActName = PreferencesSaver.getStringAttr(MyLottery365MoreActivity.this, "last_login_mblno");
			TransactionHandler mHandle = new TransactionHandler() {

				@Override
				public void handleMessage(int what, int act, int errCode, Object loginResult) {

					// On this callback the third int carries the result code; the JSON success
					// flag must also be true before the login is recorded and the user info screen
					// is opened.
					if (errCode == 0) {// 登录成功
						try {
							JSONObject nJson = new JSONObject(loginResult.toString());
							if (nJson.getBoolean("success")) {
								((LotteryApplication) getApplication()).setHasLogin(true);

								UserInfo info = BaseJsonParser.parseUserInfo(nJson.getString("info"));
								if (info != null) {
									((LotteryApplication) getApplication()).setUserInfo(info);
								}

								checkPasswordDialog.dismiss();
								Intent intent = new Intent();
								intent.setClass(MyLottery365MoreActivity.this, UserInfoActivity.class);
								startActivity(intent);
							} else {
								ToastManager.showShortToast(MyLottery365MoreActivity.this,
										MyLottery365MoreActivity.this.getResources().getString(R.string.check_password_alert_message));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void handleError(int what, int arg1, int arg2, Object obj) {
				}

			};
			getService().doLogin(mHandle, loginActName, pass);
			PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
		} else {
			ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
		}
	}

	/**
	 * 退出创建确认对话框
	 * 
	 */
	private void creatConfirmDialog() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.exit_app_logout_confirm)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is kept in the field rather than a local, so that dismissDialog in
				// the doExit callbacks can close it. Account removal and clearing the
				// third-platform record happen before the server request.
				MyLottery365MoreActivity.this.dialog = DialogUtil.showProgressDialog(MyLottery365MoreActivity.this, "登出", "正在登出...", null);
				ShareTools.removeAccount(MyLottery365MoreActivity.this.getBaseContext());
				PreferencesSaver.clearThirdPlatFormRecrd(MyLottery365MoreActivity.this);
				doExit();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	private void doExit() {

		getService().doExit(new TransactionHandler() {

			public void handleError(int transactionId, int taskId, int resultCode, Object responseData) {
				dismissDialog();

			}

			public void handleMessage(int transactionId, int taskId, int resultCode, Object responseData) {
				dismissDialog();
				// Only a reply with transaction id 27905 runs the logout steps; any other id just
				// closes the dialog and leaves login state and this screen unchanged.
				if (transactionId == 27905) {
					Activity activity = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
					((LotteryApplication) getApplication()).setHasLogin(false);
					((LotteryApplication) getApplication()).setCookie(null);
					// Along with the exit flag, this runs before removing the saved password and
					// notifying MainActivity, so those preferences are already written when
					// doClick runs.
					PreferencesSaver.setBooleanAttr(MyLottery365MoreActivity.this, "autologin", true);

					PreferencesSaver.setBooleanAttr(MyLottery365MoreActivity.this, "KEY_IS_DOEXIT", true);
					// 退出登陆时同时清空密码
					PreferencesSaver.removeStringAttr(MyLottery365MoreActivity.this, "last_login_pswd");

					if (activity != null && activity instanceof MainActivity) {

						((MainActivity) activity).doClick();
					}
					finish();
				}

			}
		});
	}

	/**
	 * Sums only the top-level files in the image cache directory whose names start with "cache_",
	 * without descending into subdirectories. listFiles returns null when the directory is missing
	 * or cannot be read, and that case reports 0.
	 */
	public long cacheSize() {
		FilenameFilter filter = cacheFileFilter;
		File cacheDir = ImageCache.getImageCacheDir(this);
		File[] cacheFiles = cacheDir.listFiles(filter);
		if (cacheFiles == null) {
			return 0;
		}
		long size = 0;
		int cacheFileLen = cacheFiles.length;
		for (int i = 0; i < cacheFileLen; i++) {
			size = size + cacheFiles[i].length();
		}

		return size;
	}

	FilenameFilter cacheFileFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			return filename.startsWith("cache_");
		}
	};

	/**
	 * Created as the activity is constructed, so it is bound to the main thread's looper, and the
	 * label update and dialog dismissal run there even though the message is sent from the worker
	 * thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			tv_cachesize.setText(BaseUtil.formatFileSize(cacheSize()));
			dismissProgressDialog();

		}
	};
}

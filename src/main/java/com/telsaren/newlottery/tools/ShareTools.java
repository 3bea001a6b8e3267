/*
 * Shares the current screen through the OnekeyShare panel. setActivityToShare stores the activity,
 * data object, view and local-entry flag in static fields. It then saves a JPEG of either the
 * whole window or the passed view and builds the panel with a title and link chosen by the
 * activity's type. Every helper reads those static fields, so setActivityToShare must run first,
 * and a later call overwrites the earlier screen's state. An optional extra panel entry opens
 * ShareRedPacketActivity with extras chosen the same way, and ShareToolsCallBack turns the outcome
 * into toasts.
 */
package com.telsaren.newlottery.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.GenDanDetailActivity;
import com.telsaren.lottery.activity.SomeonesDaLeiActivity;
import com.telsaren.lottery.activity.WodejiangzhuangXibao;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.sendredpacket.ShareRedPacketActivity;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.telsaren.newlottery.serializable.GenDanDetailBean;
import com.telsaren.newlottery.serializable.JiangzhuangAndFanganShare;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.system.SysTools;
import com.soldaro.pay.R;

import java.io.File;
import java.io.FileOutputStream;

/***
 * 
 * 彩店多分享工具类，入口函数setActivityToShare(Activity activity, Object obj, View v, boolean showLocal)
 * 目前使用该分享工具类的页面有：BetSchemeDetailActivity.java，GenDanDetailActivity.java
 * 等等还有其他分享页面，若需要添加，有几点需要注意
 * 1、新加的分享页面需要在该类顶部添加一个标识常量；
 * 2、且在chooseSaveImg()方法中添加对应的条件语句，设置图片路径值；
 * 3、在setLocalImgPathandUrlTitle()方法中，设置分享标题shareTitle和分享路径urlXiazai
 * 
 * 
 */
public class ShareTools {
	/** 奖状分享 */
	public static final int SHARE_JiangZhuang = 0;
	/** 方案详情 */
	public static final int SHARE_BetScheme = 1;
	/** 跟单详情 */
	public static final int SHARE_GenDan = 2;
	/** 擂台赛奖状 */
	public static final int SHARE_LTS_JiangZhuang = 3;
	/**
	 * Holds the absolute path of the last saved share image, or null when nothing was saved or
	 * saving failed; the panel receives it as both the image path and the file path.
	 */
	public static String TEST_IMAGE;
	/**
	 * Every share reuses this one file name, so each save replaces the previous image.
	 */
	private final static String FILE_NAME = "/img_bbsitem_share.png";
	private final static String TAG = ShareTools.class.getSimpleName();

	/**
	 * Holds the state of the most recent share, set by setActivityToShare and read by showShare,
	 * chooseSaveImg, both saveImage variants, setLocalImgPathandUrlTitle and shareMsgToLocal.
	 */
	private static Activity activity;
	private static View v;
	/**
	 * Every branch of setLocalImgPathandUrlTitle assigns both of these, so the empty start values
	 * are replaced before the panel reads them.
	 */
	private static String urlXiazai = "";
	private static String shareTitle = "";
	private static boolean showLocal;
	private static Object obj;

	/**
	 * 公共工具类接口，入口函数
	 * 
	 * @param activity
	 *            进入分享页面的Activity
	 * @param obj
	 *            jiangzhuangInfo或者schemeInfo对象
	 * @param v
	 *            LinerLayout view
	 * @param showLocal
	 *            true:分享列表中显示本地说说入口
	 * @return void
	 */
	public static void setActivityToShare(final Activity activity, Object obj, View v, boolean showLocal) {
		ShareTools.activity = activity;
		ShareTools.obj = obj;
		ShareTools.v = v;
		ShareTools.showLocal = showLocal;
		// The image is saved before the panel is built so TEST_IMAGE is current. Screens not
		// handled in chooseSaveImg share no image.
		chooseSaveImg();
		showShare(true, null);
	}


	/**
	 * 分享操作
	 * 
	 * @param silent
	 * @param platform
	 *            null：显示一组分享列表;对应有直接平台名称
	 * @return void
	 */
	private static void showShare(boolean silent, String platform) {
		// Title and link are computed first because the setters below copy their current values
		// into the panel.
		setLocalImgPathandUrlTitle();
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, activity.getString(qiu.niorgai.R.string.app_name));
		oks.setTitle(shareTitle);
		// The title link is a fixed address that does not depend on the shared screen.
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText(shareTitle);
		oks.setImagePath(TEST_IMAGE);
		oks.setUrl(urlXiazai);
		oks.setFilePath(TEST_IMAGE);
		oks.setComment(activity.getString(R.string.share));
		oks.setSite(activity.getString(qiu.niorgai.R.string.app_name));
		oks.setSiteUrl(urlXiazai);
		oks.setVenueName("Share SDK");
		oks.setVenueDescription("This is a beautiful place!");
		// setActivityToShare always passes silent as true and platform as null; a non-null
		// platform would limit the panel to that one platform.
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		if (showLocal == true) {
			// The extra entry captures oks so that its click can close the panel before starting
			// the next activity.
			oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareshuoicon),
					"本地说说", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							oks.finish();
							// The activity type picks the extras. Award screens pass their award
							// info object under "info", and the scheme screen passes only its
							// scheme number there. The follow-order screen passes its display
							// number and share scheme id under separate keys, and any other
							// activity starts with no extras.
							Intent i = new Intent(activity, ShareRedPacketActivity.class);
							if (activity instanceof WodejiangzhuangXibao) { // 奖状
								WodejiangzhuangInfo info = ((WodejiangzhuangXibao) activity).getmAdapter().getInfo();
								// The share kind is carried in the intent flags through addFlags,
								// not as an extra.
								i.addFlags(SHARE_JiangZhuang);
								i.putExtra("info", info);
							} else if (activity instanceof BetSchemeDetailActivity) {
								SchemeInfo info = (SchemeInfo) obj;
								i.addFlags(SHARE_BetScheme);
								i.putExtra("info", info.schemeNumber);
							} else if (activity instanceof GenDanDetailActivity) {
								i.addFlags(SHARE_GenDan);
								GenDanDetailBean bean = ((GenDanDetailBean) obj);
								String schemeNumer = bean.getSchemeDIsplay();
								String schemeID = bean.getShareSchemeID();
								i.putExtra("schemeNumber", schemeNumer);
								i.putExtra("copSchemeId", schemeID);
							} else if (activity instanceof SomeonesDaLeiActivity) {
								WodejiangzhuangInfo info = ((SomeonesDaLeiActivity) activity).getInfo();
								i.addFlags(SHARE_LTS_JiangZhuang);
								i.putExtra("info", info);
							}
							// 跳到发红包的Activity
							activity.startActivity(i);
						}
					});
		}
		// Toasts for cancel, success and error appear on the sharing activity.
		oks.setCallback(new ShareToolsCallBack(activity));
		oks.show(activity);
	}
	
	/**
	 * These are static so the listeners below can still reach them after showDialog returns; each
	 * showDialog call replaces both.
	 */
	static private Dialog alertDialog;
	static private InputMethodManager imm;

	/**
	 * Shows a dialog with a text field that a touch outside does not close. The share button hands
	 * the typed text to shareMsgToLocal, and both buttons dismiss the dialog.
	 */
	static private void showDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 输入法管理
		imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.share_dialog_edittext, null);
		final EditText shareET = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_share);
		// 获取焦点
		shareET.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				shareET.requestFocus();
				imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// normally.
				return false;
			}
		});
		Button shareBT = (Button) view.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_fenxiang);
		shareBT.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 分享到自己的发布页面
				shareMsgToLocal(shareET.getText().toString());
				alertDialog.dismiss();
			}
		});
		Button closeBT = (Button) view.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_guanbi);
		closeBT.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	@SuppressWarnings("deprecation")
	private static Bitmap takeScreenShot(Activity activity) {

		// The decor view's drawing cache covers the whole window, including the status bar area,
		// which is cropped off below.
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();

		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is the height taken by the status bar, for example 48 px.
		int statusBarHeight = frame.top;

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Crop height is the display height minus the status bar, capped by the cache height. With
		// a 1920 px display, a 48 px bar and an 1800 px cache, height becomes 1800, so 1752 rows
		// are taken starting at row 48.
		if (b1.getHeight() < height - statusBarHeight) {
			height = b1.getHeight();
		}

		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);

		view.destroyDrawingCache();
		return b;
	}

	private static void saveImage(Activity activity) {
		FileOutputStream fos;
		try {
			// External storage is used when it is mounted and present, otherwise the app's files
			// directory; the file is deleted and recreated so each save starts from an empty file.
			if ("mounted".equals(android.os.Environment.getExternalStorageState())
					&& android.os.Environment.getExternalStorageDirectory().exists()) {
				// 有SD卡
				TEST_IMAGE = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
			} else {
				// 使用系统内存
				TEST_IMAGE = activity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
			}

			File file = new File(TEST_IMAGE);
			file.delete();
			file.createNewFile();
			Bitmap bitmap = takeScreenShot(activity);
			fos = new FileOutputStream(file);
			// 以JPEG格式、质量100写入文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable e) {
			// 保存失败，将保存路径设为null
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Storage choice and file handling match saveImage(Activity), but the bitmap comes from
	 * Constants.getBitmapFromView on the passed view. The fallback directory comes from the static
	 * activity field, not from a parameter.
	 */
	private static void saveImage(View v) {
		FileOutputStream fos;
		try {
			if ("mounted".equals(android.os.Environment.getExternalStorageState())
					&& android.os.Environment.getExternalStorageDirectory().exists()) {
				// 有SD卡
				TEST_IMAGE = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
			} else {
				// 使用系统内存
				TEST_IMAGE = activity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
			}

			File file = new File(TEST_IMAGE);
			file.delete();
			file.createNewFile();
			Bitmap bitmap = Constants.getBitmapFromView(v);
			fos = new FileOutputStream(file);
			// 以JPEG格式、质量100写入文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable e) {
			// 保存失败，将保存路径设为null
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Only the scheme detail and award screens receive the typed text; for any other activity the
	 * text is dropped.
	 */
	private static void shareMsgToLocal(String str) {
		if (activity instanceof BetSchemeDetailActivity) {
			((BetSchemeDetailActivity) activity).doSharetoShuoShuo(str);
		} else if (activity instanceof WodejiangzhuangXibao) {
			((WodejiangzhuangXibao) activity).mAdapter.doSharetoShuoShuo(str);
		}
	}

	/**
	 * Scheme, follow-order, forum post and web club screens share a screenshot, while award
	 * screens share only the passed view.
	 */
	private static void chooseSaveImg() {
		// Cleared first so that a failed or skipped save leaves no stale path from an earlier
		// share.
		TEST_IMAGE = null;
		if (activity instanceof BetSchemeDetailActivity) {
			saveImage(activity);
		} else if (activity instanceof GenDanDetailActivity) {
			saveImage(activity);
		} else if (activity instanceof WodejiangzhuangXibao) {
			saveImage(v);
		} else if (activity instanceof SomeonesDaLeiActivity) {
			saveImage(v);
		} else if (activity instanceof BBSItemInfoDetailActivity || activity instanceof WorldClubWebView) {
			saveImage(activity);
		}
	}

	/**
	 * Chooses the link and title by activity type. The scheme and award branches prefer text from
	 * JiangzhuangAndFanganShare and fall back to a fixed title when that text is empty or the
	 * literal string "null".
	 */
	private static void setLocalImgPathandUrlTitle() {
		if(activity instanceof BetSchemeDetailActivity || activity instanceof WorldClubWebView) {
			// obj must be a SchemeInfo here, otherwise the cast throws ClassCastException.
			urlXiazai = SysTools.getHostUrl() + "/mobile/showScheme.jsp?sn=" + ((SchemeInfo) obj).schemeNumber;
			String jiangZhuang = JiangzhuangAndFanganShare.getInstance().getFangAn();
			if(!TextUtils.isEmpty(jiangZhuang) && !jiangZhuang.equals("null")) {
				shareTitle = jiangZhuang;
				PalLog.i("LHF", "fangAnShare:" + jiangZhuang);
			}else {
				shareTitle = "和我一起在彩店多冲击500万吧";
			}
		} else if (activity instanceof WodejiangzhuangXibao) {
			// The award link carries the award id and the award type as query parameters.
			urlXiazai = SysTools.getHostUrl() + "/mobile/xb.jsp?id=" + ((WodejiangzhuangInfo) obj).getId() + "&t="
					+ ((WodejiangzhuangInfo) obj).getTypeJiangzhuang();
			String jiangZhuang = JiangzhuangAndFanganShare.getInstance().getJiangZhuang();
			if(!TextUtils.isEmpty(jiangZhuang) && !jiangZhuang.equals("null")) {
				shareTitle = jiangZhuang;
				PalLog.i("LHF", "jiangZhuangShare:" + jiangZhuang);
			}else {
				shareTitle = "距500万大奖就差这一步!";
			}
		} else if (activity instanceof BBSItemInfoDetailActivity) {
			urlXiazai = SysTools.getHostUrl() + "/mobile/xb.jsp?" + "id="
					+ System.currentTimeMillis();
			shareTitle = "彩店多说说很精彩，快来参与吧！";
		} else if (activity instanceof GenDanDetailActivity) {
			String schemeID = ((GenDanDetailBean) obj).getShareSchemeID();
			urlXiazai = SysTools.getHostUrl() + "/mobile/showScheme.jsp?sn=" + "&copSchemeId=" + schemeID;
			shareTitle = "和我一起在彩店多冲击500万吧";
		} else if (activity instanceof SomeonesDaLeiActivity) {
			urlXiazai = SysTools.getHostUrl() + "/wrap/acts/baby/merit.jsp?bonusID="
					+ ((WodejiangzhuangInfo) obj).getId();
			shareTitle = "我在彩店多擂台赛中得奖啦！你还在等什么?快来一起打擂吧！";
		} else {
			urlXiazai = SysTools.getHostUrl() + "/mobile/xb.jsp?id=" + ((WodejiangzhuangInfo) obj).getId() + "&t="
					+ ((WodejiangzhuangInfo) obj).getTypeJiangzhuang();
			shareTitle = "距500万大奖就差这一步!";
		}
		PalLog.d(TAG, "Share url:" + urlXiazai + "\nShare title:" + shareTitle);
	}

	/**
	 * Removes the saved account for each of the three platforms; it does not depend on the static
	 * share state.
	 */
	public static void removeAccount(Context context) {
		new QQ(context).removeAccount();
		new SinaWeibo(context).removeAccount();
		new Wechat(context).removeAccount();
	}
}

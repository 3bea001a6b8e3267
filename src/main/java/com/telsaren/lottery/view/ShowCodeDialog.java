/*
 * A dialog that shows a given URL in a WebView and lets the user save the visible layout as an
 * image. The page opens at 200% initial scale, and drag gestures are swallowed so it cannot
 * scroll. Pressing save renders the layout container into an ARGB bitmap and writes it as a PNG
 * with a random UUID name under a test folder on external storage. It then asks the media scanner
 * to index the file and closes both the dialog and the host activity. setListener relies on
 * initView having already assigned btn_save and rl_layout.
 */
package com.telsaren.lottery.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShowCodeDialog extends BaseDialog {

	String newurl;
	private Button btn_save;
	private RelativeLayout rl_layout;
	Activity activity;

	public ShowCodeDialog(Context context, String newurl,
			Activity activity) {
		super(context);
		this.newurl = newurl;
		this.activity = activity;
	}
	
	@Override
	public int getMlayoutInflater() {
		// Colour value zero is fully transparent, so the window adds no background of its own
		// behind the dialog_code layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return R.layout.dialog_code;
	}

	private void startAnimation() {
	}

	public void setData(String string) {
	}


	/**
	 * 将view绘制成与其同样大小的位图
	 * 
	 * @param view 要绘制的view
	 * @return 生成的位图
	 */
	private Bitmap viewToBitmap(View view) {
		// The bitmap takes the view's current laid-out size, so the view must already be measured;
		// a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting by the negative scroll offset draws the visible part at the bitmap origin; for
		// example, scrollY 120 puts content row 120 at bitmap row 0.
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 将指定view保存为图片到外部存储，并通知图库扫描。
	 * 
	 * @param view
	 *            任意view
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	private void createPicture(View view) {
		Bitmap bitmap = viewToBitmap(view);
		// 设置图片名称
		String saveViewName = "/test/" + UUID.randomUUID().toString() + ".png";
		// When external storage is not mounted, nothing is written and no toast appears.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			FileOutputStream fos = null;
			try {
				// 将要保存图片的路径
				File file = new File(sdcardDir, saveViewName);
				final Uri uri = Uri.fromFile(file);
				// The test folder is created on the first save; if that fails, opening the stream
				// throws and the catch reports a failed save.
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				fos = new FileOutputStream(file);
				//压缩保存到本地
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				// 通知图库更新
				mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				fos.flush();
				//保存成功提示
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				uri.getPath();
				// The dialog and activity close only after a successful write; on an exception the
				// dialog stays open so the user can retry.
				dismiss();
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					// Each save draws a fresh bitmap, so it is released whether the write
					// succeeded or not.
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void initView(View view) {
		WebView wv = (WebView) view.findViewById(R.id.wv_help);
		btn_save = (Button) view.findViewById(R.id.btn_save);
		rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
		// Passing false clears only the in-memory cache and keeps disk cache files.
		wv.clearCache(false);
		WebSettings settings = wv.getSettings();
		// 启用js
		settings.setJavaScriptEnabled(true);

		// 不支持缩放
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);

		settings.setBuiltInZoomControls(true);

		wv.setHorizontalScrollBarEnabled(false);// 水平不显示
		wv.setVerticalScrollBarEnabled(false); // 垂直不显示
		wv.setWebChromeClient(new WebChromeClient());
		wv.setInitialScale(200);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			WebSettings webSettings = wv.getSettings();
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		wv.loadUrl(newurl);
		// 拦截滑动事件，使页面不能滚动
		wv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Only ACTION_MOVE is consumed, so down and up events still reach the WebView and
				// taps keep working.
				return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
			}
			
		});
		setListener();
	}
	

	public void setListener() {
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved image is the whole rl_layout container, not only the WebView.
				createPicture(rl_layout);

			}
		});
	}
}

/*
 * Holds the bitmap helpers and the three picture uploads. Each public upload method collects its
 * form fields in insertion order and passes them to upload. upload encodes the picture, works out
 * the address and reads the cookie on the calling thread. A new thread then POSTs the body and
 * reports back through the handler, so the handler must be able to receive messages from another
 * thread.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.tools.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap helpers and the picture uploads. An upload POSTs the picture (JPEG, Base64) and its
 * fields form-encoded to <server>api/<method name> on a worker thread, with the session cookie the
 * app holds (as HttpEngine sends it), then sends the handler
 * what 1001 with the reply text (arg1 = the upload index) or what 1002 on failure.
 */
public class ImageUtil {

	public static Bitmap res2bitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** Drops the view's background (and an ImageView's picture) so its bitmap can be freed. */
	public static void releaseViewBitmap(View view) {
		if (view == null) {
			return;
		}
		// Clearing the drawable's callback first means it no longer points back at this view, so
		// neither keeps the other alive.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
	}

	public static void uploadPhoto(Handler handler, Bitmap bitmap, String cookie) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("cookie", cookie);
		// Index 0 means the 1001 reply for a profile photo always has arg1 = 0.
		upload(handler, "uploadPhoto", bitmap, fields, 0);
	}

	public static void uploadQRCodePhoto(Handler handler, Bitmap bitmap, String cookie, int type, int caidianId,
			String schemeNumber) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("cookie", cookie);
		fields.put("type", String.valueOf(type));
		fields.put("caidianId", String.valueOf(caidianId));
		fields.put("schemeNumber", schemeNumber);
		upload(handler, "uploadQRCodePhoto", bitmap, fields, 0);
	}

	/**
	 * The index is sent both as a form field and as arg1 of the 1001 reply, so a caller uploading
	 * several images can match each reply to its slot.
	 */
	public static void bbsImagesUpload(Handler handler, Bitmap bitmap, String cookie, int index) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("cookie", cookie);
		fields.put("index", String.valueOf(index));
		upload(handler, "bbsImagesUpload", bitmap, fields, index);
	}

	private static void upload(final Handler handler, final String method, Bitmap bitmap,
			final Map<String, String> fields, final int index) {
		// Compression at quality 90 runs on the calling thread, so the bitmap must still be valid
		// when this is called. The Base64 text is put last, after the caller's fields.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		fields.put("bitmap", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
		// A "lottery.server" system property, when set, takes the place of the server_address
		// string resource.
		String server = System.getProperty("lottery.server");
		final String url = (server != null ? server
				: LotteryApplication.getAppContext().getString(R.string.server_address)) + "api/" + method;
		CookieManager.getCookieManager().setSession(LotteryApplication.getInstace().getCookie());
		final String cookie = CookieManager.getCookieManager().getCookie();
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> e : fields.entrySet()) {
						// Example: cookie "a b" and index 2 give "cookie=a+b&index=2&bitmap=…". A
						// null value is sent as an empty "key=".
						if (body.length() > 0) {
							body.append('&');
						}
						body.append(e.getKey()).append('=')
								.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
					}
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					if (cookie != null) {
						conn.setRequestProperty("Cookie", cookie);
					}
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// Any status other than 200 sends 1002 without reading the body.
					if (conn.getResponseCode() != 200) {
						handler.sendEmptyMessage(1002);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					// read returns -1 at end of stream, which ends the loop.
					while ((n = in.read(buf)) > 0) {
						reply.write(buf, 0, n);
					}
					in.close();
					handler.sendMessage(handler.obtainMessage(1001, index, 0, reply.toString("UTF-8")));
				} catch (Exception e) {
					// Every exception, including a failed connect or write, sends 1002. It comes
					// from sendEmptyMessage, so arg1 is 0 and no index is carried.
					handler.sendEmptyMessage(1002);
				} finally {
					// Disconnecting in finally runs on success, on a non-200 status and on failure
					// alike.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
}

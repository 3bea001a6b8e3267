/*
 * Runs one queued proxy call on an executor thread. It posts the request body built by InvokeClass
 * to the factory URL, parses the reply with Gson into the invoked method's declared return type,
 * and reports through the callback captured at construction. getDataFromSiteByUrl returns either
 * the body text or one of two markers: "true" for local errors and "Exception" for HTTP errors.
 * run maps these markers to failure codes. Each path through run that returns normally fires
 * notifyStart first and notifyEnd last.
 */
package com.valsalix.sports.network.requestproxy;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valsalix.sports.util.AppUtils;
import com.valsalix.sports.util.Constants;
import com.valsalix.sports.util.GlobalContainer;
import com.valsalix.sports.util.InfoShouji;
import com.valsalix.sports.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class MethodProxy implements Runnable {

	private InvokeClass oInvokeClass = null;
	private Method method = null;
	private MethodCallBack callback = null;
	private ProxyFactory factory = null;
	private static final String TAG = "MethodProxy";

	public static final String CVER = "150602";
	public static int VERSIONCODE = 20140902;
	public static String VERSIONNAME = "20140902";
	public static String SID = "19001020000";

	/**
	 * Takes the callback set on the factory at this moment, so a later setCallback does not
	 * redirect this request.
	 */
	public MethodProxy(InvokeClass oInvokeClass, Method method, ProxyFactory factory) {
		this.oInvokeClass = oInvokeClass;
		this.method = method;
		this.callback = factory.getCallback();
		this.factory = factory;
	}
	
	/**
	 * Returns the decoded body. It returns "true" for a null url, a failed write or any exception,
	 * "Exception" for status 400 or above, and null if no input stream was obtained.
	 */
	public String getDataFromSiteByUrl(String url, String post, String charset) {
		LogUtil.i(TAG, "url:" + url);
		if (url == null)
			return "true";

		HttpURLConnection httpConnection = null;
		InputStream in = null;
		ByteArrayOutputStream byteArrayOutputStream = null;

		try {
			URL urlCon = new URL(url.trim());
			httpConnection = (HttpURLConnection) urlCon.openConnection();
			httpConnection.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.1.4322)");
			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			// One shared value, 10000 ms by default, bounds both the connect and each read.
			int tim = factory._readTimeout;
			httpConnection.setConnectTimeout(tim);
			httpConnection.setReadTimeout(tim);

			String user_agent = "android";
			httpConnection.setRequestProperty("x-phoneType", user_agent);
			String channelType = "666666";
			httpConnection.setRequestProperty("x-channelId", channelType);
			String userType = "";
			// x-YpCookie carries the cookie stored in GlobalContainer, or an empty string when
			// none is stored.
			String cookie = GlobalContainer.getInstance().getParam(Constants.YPANCOOKIE, String.class);
			userType += TextUtils.isEmpty(cookie) ? "" : cookie;
			httpConnection.setRequestProperty("x-YpCookie", userType + "");
			String userVere = AppUtils.getVersionName();
			System.out.println("SOP:VersionName=" + userVere);
			httpConnection.setRequestProperty("x-version", userVere);
			httpConnection.setRequestProperty("x-osVersion", InfoShouji.getAndroidVersion() + "");
			httpConnection.setRequestProperty("x-phoneModel", InfoShouji.getShoujixinghao() + "");

			// 发送Post请求
			if (post != null && post.length() > 0) {
				// A non-empty body switches the request to POST; a null or empty body leaves it a
				// GET.
				httpConnection.setDoOutput(true);
				httpConnection.setDoOutput(true);
				httpConnection.setRequestMethod("POST");
				OutputStream outputStream;
				try {
					outputStream = httpConnection.getOutputStream();
					// The body is encoded with the same charset that is later used to decode the
					// reply.
					outputStream.write(post.getBytes(charset));
					outputStream.flush();
					if (outputStream != null)
						outputStream.close();

				} catch (Exception e) {
					e.printStackTrace();
					return "true";
				}
			}

			// 获取结果
			int status = httpConnection.getResponseCode();
			// Status 301 to 399 is followed as a redirect; 300 and anything below it fall through
			// to reading the body.
			if (status >= 400)
				return "Exception";
			else if (status < 400 && status > 300) {
				// 重定向：相对地址拼接到原地址的主机部分
				String location = httpConnection.getHeaderField("Location");
				int pos = url.indexOf("/", 7);
				String _u;
				if (pos != -1)
					_u = url.substring(0, pos);
				else
					_u = url;
				if (!location.startsWith("http://") && !location.startsWith("https://"))
					_u += location;
				else
					_u = location;

				// The redirect is fetched with a null body, so it goes out as a GET.
				return getDataFromSiteByUrl(_u, null, charset);
			} else {
				in = httpConnection.getInputStream();
			}
			if (in == null)
				return null;

			// Copies the stream in 1 KB chunks until read reports end of stream, then decodes the
			// whole buffer at once, so multi-byte characters split across chunks stay intact.
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			byteArrayOutputStream = new ByteArrayOutputStream(bufferSize);
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				byteArrayOutputStream.write(buffer, 0, len);
			}

			return byteArrayOutputStream.toString(charset);
		} catch (Exception e) {
			e.printStackTrace();
			return "true";
		} finally {
			// Buffer, stream and connection are released on every return, the early marker returns
			// included; errors while closing are ignored.
			try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.flush();
					byteArrayOutputStream.close();
					byteArrayOutputStream = null;
				}
			} catch (Exception e) {
			}
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception connect) {
			}

			try {
				if (httpConnection != null) {
					httpConnection.disconnect();
					httpConnection = null;
				}
			} catch (Exception connect) {
			}
		}
	}

	@Override
	public void run() {
		callback.notifyStart();
		Gson gson = new Gson();
		String resultJson = null;// 和服务器和接时用到的参数
		// Serialized request body; its format comes from InvokeClass.
		resultJson = oInvokeClass.getNewUrlPostStr();

		String backJson = null;
		Log.e("SKY111", oInvokeClass.proxy + "." + oInvokeClass.methodName);
		// The reply is trimmed before the marker checks, so surrounding whitespace does not hide a
		// marker.
		backJson = getDataFromSiteByUrl(factory.url, resultJson, "utf-8").trim();
		LogUtil.i(TAG, "Request = " + oInvokeClass.proxy + "." + oInvokeClass.methodName);
		LogUtil.i(TAG, "Response Json = " + backJson);

		// failType 1 marks a local error and 2 an HTTP error. A server body that is exactly true
		// cannot be told apart from the local marker.
		if (backJson.equals("true") || backJson.equals("Exception")) {
			int failType = 2;
			if (backJson.equals("true")) {
				failType = 1;// 本地异常
			}

			callback.notifyFaild(failType);
			callback.notifyEnd();
			return;
		}

		// A literal null body is reported as failType 1, because Gson would give no object for it.
		if (backJson.equals("null")) {
			callback.notifyFaild(1);
			callback.notifyEnd();
			return;
		}

		Object o = null;
		try {
			// The generic return type keeps its type arguments, so a method declared as
			// TList<BBSListItem> yields items of that class; a parse error reports failType 3.
			o = gson.fromJson(backJson.trim(), method.getGenericReturnType());
		} catch (Exception e) {
			e.printStackTrace();
			callback.notifyFaild(3);
			callback.notifyEnd();
			return;
		}

		callback.notifySuccess(o);
		callback.notifyEnd();

	}

}

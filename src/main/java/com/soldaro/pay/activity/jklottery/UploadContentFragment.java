/*
 * Lets the user upload payment QR-code images for Alipay and WeChat, and shows the ones already on
 * the server. When the view is created it wires the click handlers and asks the service for the
 * user's current codes. A successful reply loads both images through Picasso and sets hasUpload.
 * Tapping an Alipay or WeChat view records photoType and opens the gallery picker. The picked
 * image goes to the system crop activity, which writes a 200x200 JPEG to a temporary file whose
 * Uri is kept in mSmallUri. The cropped bitmap is then uploaded with photoType as its type, and
 * message 1001 triggers getData again so the images and hasUpload refresh.
 */
package com.soldaro.pay.activity.jklottery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserQRCodeBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.util.BitmapUtil;
import com.soldaro.system.SysTools;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadContentFragment extends BaseFragment implements View.OnClickListener {
	private ImageView iv_wechat_qrcode;
	private ImageView iv_ali_qrcode;
	private TextView tv_example;
	private TextView tv_example2;
	private TextView tv_ali_re_upload;
	private RelativeLayout rl_upload;
	private TextView tv_wx_re_upload;

	/**
	 * Request codes that onActivityResult uses to tell the gallery pick result from the crop
	 * result.
	 */
	public static final int REQUEST_CODE = 1;
	public static final int REQUEST_CROP_CODE = 2;
	/**
	 * Output file for the crop activity; it is set in startPictureZoom before the crop starts and
	 * read back when REQUEST_CROP_CODE returns.
	 */
	private Uri mSmallUri;
	/**
	 * Upload type passed on as authType. onClick sets it to 2 for the Alipay views and 1 for the
	 * WeChat views before any picker opens.
	 */
	private int photoType = 100;
	/**
	 * True once the server reports at least one QR code; UploadQRCodeActivity reads it through
	 * hasUpload() to decide whether submit may proceed.
	 */
	private boolean hasUpload;

	/**
	 * Binds the views before attaching listeners and starting the request, because setData writes
	 * into the image views when the reply arrives.
	 */
	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		iv_wechat_qrcode = (ImageView) view.findViewById(R.id.iv_wechat_qrcode);
		iv_ali_qrcode = (ImageView) view.findViewById(R.id.iv_ali_qrcode);
		tv_example = (TextView) view.findViewById(R.id.tv_example);
		tv_example2 = (TextView) view.findViewById(R.id.tv_example2);
		tv_ali_re_upload = (TextView) view.findViewById(R.id.tv_ali_re_upload);
		rl_upload = (RelativeLayout) view.findViewById(R.id.rl_upload);
		tv_wx_re_upload = (TextView) view.findViewById(R.id.tv_wx_re_upload);
		setListener();
		getData();
	}

	private void setListener() {
		tv_example.setOnClickListener(this);
		tv_example2.setOnClickListener(this);
		tv_ali_re_upload.setOnClickListener(this);
		rl_upload.setOnClickListener(this);
		iv_ali_qrcode.setOnClickListener(this);
		tv_wx_re_upload.setOnClickListener(this);
	}

	/**
	 * Fetches the user's stored QR codes using the second-time cookie. The reply arrives as raw
	 * text, is parsed by Gson, and is applied only when the bean reports success, so a failed or
	 * error reply leaves the images and hasUpload unchanged. Called on view creation and again
	 * after each successful upload.
	 */
	private void getData() {
		LotteryApplication mApplication = LotteryApplication.getInstace();
		String cookie = mApplication.getCookieSecondTime();

		TransactionHandler tansactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int oper, int fromPagerID, int subTrxnOper, Object respData) {
				PalLog.e("postJson", "postJson=================" + respData);
				Gson gson = new Gson();
				UserQRCodeBean userQRCodeBean = gson.fromJson(respData.toString(), UserQRCodeBean.class);
				if (userQRCodeBean != null && userQRCodeBean.isSuccess()) {
					setData(userQRCodeBean);
				}
			}

			@Override
			public void handleError(int oper, int fromPagerID, int subTrxnOper, Object respData) {

			}
		};
		((BaseActivity) mActivity).getService().getUserQRCode(tansactionHandler, cookie);
	}

	/**
	 * Loads each non-empty relative path with the host URL prefixed, showing the payment_receive
	 * drawable until Picasso finishes; an empty path leaves that image as it was.
	 */
	private void setData(UserQRCodeBean userQrcodeBean) {
		String aliUrl = userQrcodeBean.getAlipayQrCode();
		if (!TextUtils.isEmpty(aliUrl)) {
			Picasso.with(mActivity).load(SysTools.getHostUrl() + aliUrl)
					.placeholder(com.soldaro.pay.R.drawable.payment_receive).into
					(iv_ali_qrcode);
		}

		String weChatUrl = userQrcodeBean.getWechatQrCode();
		if (!TextUtils.isEmpty(weChatUrl)) {
			Picasso.with(mActivity).load(SysTools.getHostUrl() + weChatUrl)
					.placeholder(com.soldaro.pay.R.drawable.payment_receive)
					.into
							(iv_wechat_qrcode);
		}

		// Either code is enough. An empty Alipay path with a WeChat path "/a.png" still gives
		// true; only both empty gives false.
		if (TextUtils.isEmpty(aliUrl) && TextUtils.isEmpty(weChatUrl)) {
			hasUpload = false;
		} else {
			hasUpload = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_ali_qrcode:
			case R.id.tv_ali_re_upload:
				photoType = 2;
				startSelectPicture();
				break;
			case R.id.rl_upload:
			case R.id.tv_wx_re_upload:
				photoType = 1;
				startSelectPicture();
				break;
			// Both example views open the same help page in the in-app web view.
			case R.id.tv_example:
				jumpToWebViewIn(SysTools.getHostUrl() + "/o2o/findUp.jsp");
				break;
			case R.id.tv_example2:
				jumpToWebViewIn(SysTools.getHostUrl() + "/o2o/findUp.jsp");
				break;
		}
	}

	private void jumpToWebViewIn(String url) {
		startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(mActivity, url));
	}

	/**
	 * 打开相册选择图片
	 */
	private void startSelectPicture() {
		// ACTION_PICK on the external images collection lets the user choose one existing picture,
		// and the result comes back under REQUEST_CODE.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_CODE);// 打开相册
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or crop returns no data and is ignored. A successful crop may
		// return no data, because its result is read from mSmallUri.
		if (data == null && (requestCode != REQUEST_CROP_CODE || resultCode != Activity.RESULT_OK))
			return;

		switch (requestCode) {
			// The picked image's Uri goes straight to cropping; the crop result, not the pick,
			// triggers the upload.
			case REQUEST_CODE:
				//系统相册的图片
				startPictureZoom(data.getData());
				break;
			case REQUEST_CROP_CODE:
				// The crop writes to mSmallUri instead of returning data, so the bitmap is decoded
				// from that file. A read failure shows the retry toast and skips the upload.
				try {
					// 剪切结果：
					Bitmap bitmap = BitmapUtil.getBitmapFormUri(mActivity, mSmallUri);
					uploadQRCodePhoto2server(bitmap, mActivity, getPhotoType());
				} catch (IOException e) {
					e.printStackTrace();
					ToastManager.showShortToast(mActivity, "收款码上传失败,再试一次");
				}
				break;
		}
	}

	/**
	 * Creates the output file first and stops with the retry toast if it cannot be made, since the
	 * crop needs a target. The extras ask for a 1:1 crop scaled to 200x200 pixels, with
	 * return-data false so the image is written to mSmallUri as JPEG rather than returned in the
	 * Intent. The read/write grant flags let the crop app access the Uris.
	 */
	public void startPictureZoom(Uri uri) {
		File imageFile = createImageFile();
		if (imageFile == null) {
			ToastManager.showShortToast(mActivity, "收款码上传失败,再试一次");
			return;
		}
		mSmallUri = Uri.fromFile(imageFile);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 这里Uri是原始图片的路径
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 设置成具有读写权限
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mSmallUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP_CODE);
	}

	/**
	 * 创建用来存储图片的文件，以时间来命名就不会产生命名冲突
	 *
	 * @return 创建的图片文件
	 */
	private File createImageFile() {
		// 创建一个以时间为名称的文件
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		// createTempFile adds its own random digits between prefix and suffix, so two calls in the
		// same second still get distinct files.
		String imageFileName = "jpeg_" + timeStamp + "_ypan";
		// Stays null if creation throws; startPictureZoom checks for that null.
		File tempFile = null;
		// 保存到应用专属的图片目录中
		File storeDirectory = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		try {
			// 创建一个临时文件
			tempFile = File.createTempFile(imageFileName,
					".jpg",
					storeDirectory);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tempFile;
	}

	/**
	 * Hands the bitmap, the cleaned login cookie and authType to ImageUtil. The Handler acts on
	 * what 1001 (success) and 1002 (failure) carry. It is created without a Looper, so it runs on
	 * the calling thread, which here is the UI thread from onActivityResult, where the dialog and
	 * toasts belong.
	 */
	public void uploadQRCodePhoto2server(final Bitmap bm, final Activity aty, int authType) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int oper = msg.what;
				switch (oper) {
					case 1001://上传图片成功
						dismissProgressDialog();
						// Reloading from the server updates the images and hasUpload once the new
						// code is stored.
						getData();
						Object obj = msg.obj;
						JSONObject json;
						String tip2Show = "";
						try {
							// The toast text is the reply's msg field; if parsing fails the toast
							// keeps the initial text.
							json = new JSONObject(obj.toString());
							tip2Show = json.getString("msg");
							json.getBoolean("success");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ToastManager.showShortToast(aty, tip2Show);
						break;
					case 1002://上传图片失败
						dismissProgressDialog();
						ToastManager.showShortToast(aty, "收款码上传失败,再试一次");
						break;
				}
			}

		};
		LotteryApplication mApplication = LotteryApplication.getInstace();
		String cookieText = mApplication.getCookie();
		// Only the first cookie segment is sent, with the ZCLOGIN= prefix removed, so
		// "ZCLOGIN=abc; Path=/" becomes "abc". With no cookie, nothing is uploaded and no progress
		// dialog appears.
		if (cookieText != null) {
			String[] split = cookieText.split(";");
			cookieText = split[0];
			if (cookieText.contains("ZCLOGIN=")) {
				cookieText = cookieText.replace("ZCLOGIN=", "");
			}
			showProgressDialog();
			ImageUtil.uploadQRCodePhoto(handler, bm, cookieText, authType, 0, "");
		}
	}

	/**
	 * Read when the crop returns, so it reflects the last upload view tapped.
	 */
	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	/**
	 * False until a getData reply with at least one code has arrived.
	 */
	public boolean hasUpload() {
		return hasUpload;
	}

	@Override
	protected int getLayoutId() {
		return com.soldaro.pay.R.layout.fragment_upload_qrcode_content;
	}
}

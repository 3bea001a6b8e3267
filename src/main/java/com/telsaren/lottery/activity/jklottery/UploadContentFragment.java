/*
 * Lets the user set payment QR code images for Alipay and WeChat. It loads the current codes from
 * the server and shows them. Either code can be replaced by picking a gallery image, cropping it
 * to a square and uploading the crop. A tap first records which code is being replaced in
 * photoType. The pick result then starts the crop, and the crop result is read back from the file
 * held in mSmallUri and uploaded with that type. After a 1001 upload reply the codes are fetched
 * again, which refreshes the images and the hasUpload flag that the hosting activity reads.
 */
package com.telsaren.lottery.activity.jklottery;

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
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserQRCodeBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_qrcode_content;
    }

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
     * Fetches the user's stored codes, passing the second-time cookie value as the request
     * argument. Only a response whose parsed success flag is true reaches setData. handleError
     * does nothing, so a failed request leaves the images and hasUpload as they were.
     */
    private void getData() {
        String takeBallHall = LotteryApplication.getInstace().getCookieSecondTime();
        ((BaseActivity) mActivity).getService().getUserQRCode(new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                PalLog.e("postJson", "postJson=================" + obj);
                Gson gson = new Gson();

                // The whole response is mapped onto UserQRCodeBean through its string form.
                UserQRCodeBean qrCodeBean = gson.fromJson(obj.toString(), UserQRCodeBean.class);
                if (qrCodeBean != null) {
                    boolean success = qrCodeBean.isSuccess();
                    if (success) {
                        setData(qrCodeBean);
                    }
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
            }
        }, takeBallHall);
    }

    /**
     * Each code path is appended to the host URL and loaded only if non-empty, so an empty path
     * leaves that view untouched. hasUpload ends true when at least one path is present: an Alipay
     * path with an empty WeChat path gives true, and both empty gives false.
     */
    private void setData(UserQRCodeBean qrCodeBean) {
        String alipayQrCode = qrCodeBean.getAlipayQrCode();
        if (!TextUtils.isEmpty(alipayQrCode)) {
            Picasso.with(mActivity).load(SysTools.getHostUrl() + alipayQrCode).placeholder(R.drawable.payment_receive).into(iv_ali_qrcode);
        }
        String wechatQrCode = qrCodeBean.getWechatQrCode();
        if (!TextUtils.isEmpty(wechatQrCode)) {
            Picasso.with(mActivity).load(SysTools.getHostUrl() + wechatQrCode).placeholder(R.drawable.payment_receive).into(iv_wechat_qrcode);
        }

        if (TextUtils.isEmpty(alipayQrCode) && TextUtils.isEmpty(wechatQrCode)) {
            hasUpload = false;
        } else {
            hasUpload = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Alipay controls set photoType 2 and WeChat controls set 1. The value is only read when
        // the crop returns, so it must be set here before startSelectPicture.
        switch (view.getId()) {
        case R.id.tv_ali_re_upload:
        case R.id.iv_ali_qrcode:
            photoType = 2;
            startSelectPicture();
            break;
        case R.id.tv_wx_re_upload:
        case R.id.rl_upload:
            photoType = 1;
            startSelectPicture();
            break;
        case R.id.tv_example2:
        case R.id.tv_example:
            // Both example links open the same host page in the in-app web view.
            jumpToWebViewIn(SysTools.getHostUrl() + "/o2o/findUp.jsp");
            break;

        default:
            break;
        }
    }

    /**
     * 跳转到h5界面 .
     */
    private void jumpToWebViewIn(String url) {
        Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(mActivity, url);
        startActivity(intent);
    }

    /**
     * Asks for any image from external media; the choice comes back to onActivityResult under
     * REQUEST_CODE.
     */
    private void startSelectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Target file of the current crop, set by startPictureZoom and read when REQUEST_CROP_CODE
     * returns.
     */
    private Uri mSmallUri;
    private boolean hasUpload;
    /**
     * Upload type passed to the server: 1 for WeChat, 2 for Alipay, and 100 until the first tap.
     */
    private int photoType = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is dropped, except a finished crop: its result is read from
        // mSmallUri.
        if (data == null && (requestCode != REQUEST_CROP_CODE || resultCode != Activity.RESULT_OK)) {
            return;
        }
        switch (requestCode) {

        // The picked image URI becomes the crop source.
        case REQUEST_CODE:
            Uri name = data.getData();
            startPictureZoom(name);
            break;
        case REQUEST_CROP_CODE:
            try {
                Bitmap bitmap = null;
                // The crop writes its JPEG into mSmallUri, so the bitmap is decoded from that file
                // rather than from the result Intent. A read failure shows the retry toast and
                // uploads nothing.
                bitmap = BitmapUtil.getBitmapFormUri(mActivity, mSmallUri);
                uploadQRCodePhoto2server(bitmap, mActivity, getPhotoType());
            } catch (IOException e) {
                e.printStackTrace();
                ToastManager.showShortToast(mActivity, "收款码上传失败,再试一次");
            }
            break;
        }
    }

    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_CROP_CODE = 2;

    /**
     * Creates a fresh target file first and stops with the retry toast if none can be made, since
     * the crop needs somewhere to write. The request asks for a 1:1 region scaled to 200 by 200
     * pixels, grants read and write access to the URIs, and asks for no bitmap in the result
     * Intent.
     */
    public void startPictureZoom(Uri data) {
        int outputSize = 200;
        File imageFile = createImageFile();
        if (imageFile == null) {
            ToastManager.showShortToast(mActivity, "收款码上传失败,再试一次");
            return;
        }
        mSmallUri = Uri.fromFile(imageFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", false).putExtra(MediaStore.EXTRA_OUTPUT, mSmallUri).putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP_CODE);
    }

    /**
     * Builds a JPEG file in the app's external Pictures directory, or returns null when creation
     * throws.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds random characters between this prefix and ".jpg", so two crops in
        // the same second still get distinct files.
        String imageFileName = "jpeg_" + timeStamp + "_ypan";

        File storageDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir /* directory */
                    );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 上传最新的收款码到服务器.
     */
    public void uploadQRCodePhoto2server(Bitmap bitmap, final Activity activity, int photoType) {
        // A no-argument Handler is bound to the calling thread's looper, so these callbacks run on
        // that thread. Both handled codes, 1001 and 1002, close the progress dialog opened below.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String result = "";
                int code = msg.what;
                switch (code) {
                case 1001:
                    dismissProgressDialog();
                    // The refetch updates the shown images and hasUpload. The server's "msg" text
                    // is then toasted; if parsing fails before "msg" is read, the toast is empty.
                    getData();
                    Object obj = msg.obj;
                    try {
                        JSONObject jsonObj = new JSONObject(obj.toString());
                        result = jsonObj.getString("msg");
                        jsonObj.getBoolean("success");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastManager.showShortToast(activity, result);
                    break;
                case 1002:
                    dismissProgressDialog();
                    ToastManager.showShortToast(activity, "收款码上传失败,再试一次");
                    break;
                }
            }
        };
        // Without a stored cookie the upload is skipped silently and no dialog is shown.
        String cookie = LotteryApplication.getInstace().getCookie();
        if (cookie == null) {
            return;
        }
        // Keeps only the first cookie pair and strips its "ZCLOGIN=" prefix, so "ZCLOGIN=abc;
        // Path=/" becomes "abc". A first pair under any other name is passed as it is.
        String cookies = cookie.split(";")[0];
        if (cookies.contains("ZCLOGIN=")) {
            cookies = cookies.replace("ZCLOGIN=", "");
        }

        showProgressDialog();
        ImageUtil.uploadQRCodePhoto(handler, bitmap, cookies, photoType, 0, "");
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * Read by UploadQRCodeActivity when its submit button is tapped.
     */
    public boolean hasUpload() {
        return hasUpload;
    }

}

/*
 * Dialog-style activity that lets the user pick a new avatar, either by taking a photo or by
 * choosing from the gallery. Both buttons open ImageSelector with a 1:1 crop and request code 1.
 * When that request returns, onActivityResult adds the picked file as a "uri" extra to the
 * returned intent and closes with result code 200. Touches outside the panel and the cancel button
 * close the window. The camera, crop and temp-file helpers, with request codes 2 and 3 and the
 * EasyPermissions callbacks, are a second route whose results onActivityResult does not handle.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.tools.ToastManager;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 头像选择框
 */
public class SelectPicPopupWindow extends Activity implements OnClickListener, EasyPermissions.PermissionCallbacks {
    private Button btn_cancel, btn_take_photo, btn_pick_photo;
    private LinearLayout layout;
    /**
     * Name of the camera output file that startCamera writes to.
     */
    private String localPhotoName;
    /**
     * Target file for the system crop output, under the external cache directory.
     */
    private File cropPhoto;
    private Bitmap photo;
    /**
     * Content Uri handed to the camera as its output; it is set in startCamera.
     */
    private Uri photoOutputUri;
    private Uri mSmallUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        btn_take_photo = this
                .findViewById(R.id.btn_take_photo);
        btn_pick_photo = this
                .findViewById(R.id.btn_pick_photo);
        btn_cancel = this.findViewById(R.id.btn_cancel);
        // 添加选择窗口范围监听
        layout = this.findViewById(R.id.pop_layout);
        // Giving the panel a click listener makes it take the touches inside it, so only touches
        // outside reach onTouchEvent and close the window.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "点击窗口外部关闭窗口！",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // 添加按钮监听
        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view took closes the window with no result set.
        finish();
        return true;
    }

    // 实现onClick方法
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Camera only, with cropping at a 1:1 ratio; the result comes back under request code
            // 1.
            case R.id.btn_take_photo:
                ImageSelector.builder()
                        .setCrop(true)//设置两个功能:是否裁剪,裁剪时的裁剪宽高比例,根据比例定位图片的初始显示位置
                        .setCropRatio(1)
                        .onlyTakePhoto(true)
                        .start(SelectPicPopupWindow.this, 1);
                break;
            case R.id.btn_pick_photo:
                // Gallery with a camera entry, single choice, preview and a 1:1 crop; it uses the
                // same request code 1 as the camera button.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)
                        .setCropRatio(1)
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否点击放大图片查看
                        .start(SelectPicPopupWindow.this, 1); // 打开相册
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void startCamera() {
        // The fixed name means each capture writes over the same file in external storage.
        localPhotoName = "feiliuserphoto.jpg";
        File out = new File(Environment.getExternalStorageDirectory() + "//"
                + localPhotoName);

        // Any earlier capture is deleted first so the camera writes a fresh file.
        if (out.exists()) {
            out.delete(); //删除文件
        }
        //拍照
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 使用FileProvider获取Uri
        photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", out);
        // The Uri comes from FileProvider with the authority package name + ".fileProvider", which
        // must match a provider declared for the app.
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        // The result comes back under request code 2, which onActivityResult does not handle.
        startActivityForResult(i, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results are forwarded to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with data is handled; every other result goes to super only.
        if (requestCode == 1 && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // Takes the first selected path, so the "select_result" list must not be empty.
            String path = images.get(0);
            File file = new File(path);

            boolean isCamera = data.getBooleanExtra("is_camera_image", false);
            if (data != null) {
                data.putExtra("uri", Uri.fromFile(file).toString());
            }

            goBack(data);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goBack(Intent intent) {
        // The caller reads the result under code 200, not RESULT_OK.
        setResult(200, intent);
        finish();
    }

    /**
     * 提供Android系统裁剪功能
     *
     * @param uri 待裁剪图片的Uri
     */
    public void startPhotoZoom(Uri uri) {
        // Both branches create the same kind of file: a millisecond timestamp name with a .jpg
        // suffix in the external cache directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cropPhoto = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        }else {
            cropPhoto = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // Lets the crop app read the source Uri and write its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //设置裁剪
        intent.putExtra("crop", "true");
        //aspectx aspecty是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //outputx  outputy 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // 不需要返回数据
        intent.putExtra("return-data", false);
        // With return-data false, the crop result is only written as a JPEG to cropPhoto and no
        // bitmap comes back in the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropPhoto)).putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The result comes back under request code 3, which onActivityResult does not handle.
        startActivityForResult(intent, 3);
    }

    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "jpeg_" + timeStamp + "_ypan";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // createTempFile adds a random part to the name before ".jpg"; on IOException this
            // method returns null.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera starts only after EasyPermissions reports that permission was granted.
        startCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastManager.showShortToast(SelectPicPopupWindow.this, "获取权限失败,无法启动相机,请重试并授予权限");
    }
}

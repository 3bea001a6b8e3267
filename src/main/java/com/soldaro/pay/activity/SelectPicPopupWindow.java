/*
 * Runs as a dialog-styled activity with buttons for taking a photo, picking one from the gallery,
 * or cancelling. Both picking buttons open ImageSelector with a square crop and request code 1.
 * onActivityResult acts only on that code: it adds the first selected path as a file URI string
 * under "uri" and returns the intent with result code 200. A camera launcher (request 2) runs
 * after EasyPermissions reports a grant, and a system crop launcher (request 3) writes into the
 * app's cache directory.
 */
package com.soldaro.pay.activity;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private LinearLayout layout;
    private Uri mSmallUri;
    private String localPhotoName;
    private File cropPhoto;
    /**
     * Content URI that startCamera creates for the capture file and passes to the camera app as
     * its output target.
     */
    private Uri photoOutputUri;

    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        btn_take_photo = (Button) this.findViewById(com.telsaren.lottery.R.id.btn_take_photo);
        btn_pick_photo = (Button) this.findViewById(com.telsaren.lottery.R.id.btn_pick_photo);
        btn_cancel = (Button) this.findViewById(com.telsaren.lottery.R.id.btn_cancel);

        //添加选择窗口范围监听可以优先获取触点，即不再执行onTouchEvent()函数，点击其他地方时执行onTouchEvent()函数销毁Activity
        layout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.pop_layout);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(SelectPicPopupWindow.this.getApplicationContext(), "点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();

            }
        });
        //添加按钮监听
        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }


    //实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finishes on the first touch event that reaches the activity, whatever its action, so
        // even ACTION_DOWN outside the buttons and the popup layout closes it. Returning true
        // consumes the event.
        finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.telsaren.lottery.R.id.btn_take_photo) {
            // Both branches use request code 1, which is the only code onActivityResult handles.
            ImageSelector.builder()
                    .setCrop(true)// 是否裁剪图片
                    .setCropRatio(1.0f)// 裁剪比例1:1
                    .onlyTakePhoto(true)// 仅拍照，不打开相册
                    .start(SelectPicPopupWindow.this, 1); // 打开相机
        } else if (id == com.telsaren.lottery.R.id.btn_pick_photo) {
            ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setCrop(true)// 是否裁剪图片
                    .setCropRatio(1.0f)// 裁剪比例1:1
                    .setSingle(true)  //设置是否单选
                    .canPreview(true) //是否可以预览图片
                    .start(SelectPicPopupWindow.this, 1); // 打开相册
        } else if (id == com.telsaren.lottery.R.id.btn_cancel) {
            finish();
        }


    }

    //启动相机
    private void startCamera() {
        //创建文件路径
        localPhotoName = "feiliuserphoto.jpg";
        // Uses a fixed file name at the root of external storage. An older file with that name is
        // deleted first so the camera writes a fresh one.
        File outputImage = new File(Environment.getExternalStorageDirectory() + "//" + localPhotoName);
        if (outputImage.exists()) {
            outputImage.delete();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileProvider". It must match a declared
        // FileProvider authority, or getUriForFile throws IllegalArgumentException.
        photoOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", outputImage);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);

        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result with no data such as a cancelled selection, goes
        // straight to super without setting a result.
        if (requestCode == 1 && data != null) {
            List<String> list = data.getStringArrayListExtra("select_result");
            // The selector result must hold at least one path; only the first is used, since the
            // gallery branch allows a single choice.
            String photoPath = list.get(0);
            File outputImage = new File(photoPath);
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            if (data != null) {
                Uri uri = Uri.fromFile(outputImage); //将File转换为Uri
                // The file URI string is added to the selector's own intent, so the caller
                // receives both the original "select_result" list and "uri".
                data.putExtra("uri", uri.toString());
            }
            goBack(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goBack(Intent data) {
        // 200 is a custom result code, not RESULT_OK (-1), so the caller must check for 200.
        setResult(200, data);
        this.finish();
    }


    //对图片的剪裁
    public void startPhotoZoom(Uri uri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The cropped file is named after the current time in milliseconds, for example
            // "1000.jpg" when that time is 1000.
            cropPhoto = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } else {
            cropPhoto = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");


        // Gives the crop app read and write access to the input URI, which may be a content URI it
        // could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例,这里的比例为1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        // With return-data set to false, the crop app writes to the cropPhoto file instead of
        // returning a bitmap in the result. outputFormat is the enum name "JPEG".
        intent.putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropPhoto))
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }


    /**
     * The name is "jpeg_", then a timestamp in yyyyMMdd_HHmmss form, then "_ypan", and
     * createTempFile adds random digits before ".jpg" in the app's pictures directory. It returns
     * null if creation fails with IOException.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "jpeg_" + timeStamp + "_ypan";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera capture starts only from here, once every requested permission has been
        // granted.
        startCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial only a toast is shown, and the popup stays open.
        ToastManager.showShortToast(this, "获取权限失败,无法启动相机,请重试并授予权限");
    }
}

/*
 * Shows a web page inside a dialog with a transparent window and lets the user save a snapshot of
 * the dialog's layout as a PNG file. The constructor stores the URL and host activity,
 * getMlayoutInflater supplies the layout, and initView sets up the web view, loads the stored URL
 * and wires the save button. A click renders rl_layout to a bitmap and writes it to external
 * storage. After a successful save, the dialog is dismissed and the host activity is finished.
 */
package com.soldaro.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.soldaro.pay.R;
import com.soldaro.pay.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShowCodeDialog extends BaseDialog {
    private Button btn_save;
    private RelativeLayout rl_layout;
    String newurl;
    Activity activity;

    /**
     * The url is held until initView loads it; the activity is finished after a successful save.
     */
    public ShowCodeDialog(Context context, String url, Activity activity) {
        super(context);
        newurl = url;
        this.activity = activity;
    }

    @Override
    public int getMlayoutInflater() {
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return R.layout.dialog_code;
    }

    /**
     * 生成图片
     */
    private void createPicture(View view) {
        Bitmap bitmap = viewToBitmap(view);
        // A random UUID gives each save a new file name, so an earlier snapshot is never
        // overwritten.
        String path = "/test/" + UUID.randomUUID().toString() + ".png";
        FileOutputStream fileOutputStream = null;
        // If external storage is not mounted, nothing is written and no message is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
            File file = Environment.getExternalStorageDirectory();
            try {
                File imageFile = new File(file, path);
                Uri uri = Uri.fromFile(imageFile);
                // Missing directories are created first, since opening a FileOutputStream in an
                // absent folder throws FileNotFoundException.
                if (!imageFile.getParentFile().exists()) {
                    imageFile.getParentFile().mkdirs();
                }
                fileOutputStream = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                // Asks the media scanner to index the new file so gallery apps can list it.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                fileOutputStream.flush();
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                uri.getPath();
                // The dialog is dismissed and the activity finished only on success. On failure
                // both stay open, so the user can press save again.
                dismiss();
                activity.finish();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();

            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // The bitmap is not needed once it is compressed; the check avoids recycling
                    // it twice.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 截取生成一张图片
     */
    private Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;
        // The view must already be laid out with nonzero width and height, because createBitmap
        // rejects zero dimensions. ARGB_8888 uses four bytes per pixel, so a 1080×1920 view needs
        // about 8.3 MB.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the negative scroll offset puts the visible region, rather than the content
        // origin, at the bitmap's top-left corner.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected void initView(View view) {
        WebView webView = (WebView) view.findViewById(com.telsaren.lottery.R.id.wv_help);
        btn_save = (Button) view.findViewById(com.telsaren.lottery.R.id.btn_save);
        rl_layout = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.rl_layout);
        webView.clearCache(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true); // 设置可用JavaScript
        settings.setBuiltInZoomControls(true); // 设置内置缩放控件，若为false，则该WebView不可缩放
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        // Opens the page at 200 percent scale.
        webView.setInitialScale(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http content inside an https page is blocked by default; this
            // allows http images but not http scripts.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(newurl);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming move events stops drag scrolling, while taps and other events return
                // false and still reach the page.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }

        });
        // This must run after btn_save and rl_layout are found above, because setListener
        // dereferences them.
        setListener();
    }

    public void setListener() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPicture(rl_layout);
            }
        });
    }

    /**
     * 动画
     *
     */
    private void startAnimation() {

    }


    /***
     * 初始化数据
     */
    public void setData(String url) {

    }

}

/*
 * Lets a user save an image from a WebView page by long-pressing it. A touch listener remembers
 * where the finger went down, and the long-click listener inspects what was hit; for images it
 * stores either the decoded bytes of a base64 data URI or the image URL in shared fields and shows
 * a popup at that spot. Tapping the popup's save item picks a task by whether imgurl is empty:
 * SaveBase64Image writes the decoded bytes and SaveImage downloads the URL. Both write into
 * Download under external storage, name the file by timestamp, and toast the result.
 */
package com.telsaren.lottery.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PixelUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * H5长按保存图片
 */

public class H5SavePicUtil {
    private Context mContext;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to place the popup.
     */
    private int downX;
    private int downY;
    /**
     * Holds the image URL for a network image, or "" after a data URI was decoded; the save click
     * uses its emptiness to choose the task.
     */
    private String imgurl = null;
    /**
     * Decoded bytes of the last data URI, written out by SaveBase64Image.
     */
    private byte[] base64Code;
    /**
     * Parts of the last data URI around ";base64,"; index 0 holds the MIME prefix that
     * SaveBase64Image turns into the file extension.
     */
    private String[] split;

    @SuppressLint("ClickableViewAccessibility")
    public void onLongSaveListener(Context mContext, WebView webView) {
        this.mContext = mContext;
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // long-click detection still runs.
                return false;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (result == null)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)  //未知类型
                    return false;
                // Built for every known hit type, but shown only for images below; its save
                // listener is attached either way.
                ItemLongClickedPopWindow itemLongClickedPopWindow = new ItemLongClickedPopWindow(mContext,
                        WebView.HitTestResult.IMAGE_TYPE,
                        PixelUtil.dip2px(mContext, 120),
                        PixelUtil.dip2px(mContext, 50));
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //获取图片的路径
                    imgurl = result.getExtra();

                    //根据截取的字符串开头,判断是否是base64编码
                    if (imgurl.startsWith("data:image") && imgurl.contains("base64")) {   //是base64编码
                        try {
                            //拆分出编码类型和编码数据
                            split = imgurl.split(";base64,");

                            //得到原始数据
                            String base64Str = split[1];

                            //解码
                            base64Code = Base64.decode(base64Str, Base64.DEFAULT);
                        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                            return false;
                        }
                        // Marks the data-URI case for the save click.
                        imgurl = "";
                    }
                    // Offset 10 px below the touch point so the popup opens just under the finger.
                    itemLongClickedPopWindow.showAtLocation(v,
                            Gravity.LEFT | Gravity.TOP, downX,
                            downY + 10);
                }

                itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemLongClickedPopWindow.dismiss();
                        // Reads the fields at click time, so the most recently long-pressed image
                        // is the one saved.
                        if (TextUtils.isEmpty(imgurl)) {    //base64直接保存
                            new SaveBase64Image().execute();
                        } else {
                            new SaveImage().execute();
                        }
                    }
                });

                // Consumes the long click for every known hit type, including non-image ones.
                return true;
            }
        });
    }

    /**
     * 保存base图片
     */
    private class SaveBase64Image extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String rootdir = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(rootdir + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // From "data:image/png" the "/" split yields "png", giving Download/<millis>.png;
                // a prefix with no "/" throws and the toast reports the failure. The local split
                // shadows the field from here on.
                String s = split[0];
                String[] split = s.split("/");
                String extension = split[1];
                File file = new File(rootdir + "/Download/" + System.currentTimeMillis() + "." + extension);
                // try-with-resources closes the stream even when the write fails.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(base64Code);
                }
                result = "图片已保存至：" + file.getAbsolutePath();
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if ((mContext == null))
                return;
            ToastManager.showShortToast(mContext, result);
        }

    }


    /**
     * 正常的图片保存
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String rootdir = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(rootdir + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // 以当前时间戳作为图片文件名
                // The extension comes from the last path segment, without the query; a segment with
                // no dot gives none.
                String path = new URL(imgurl).getPath();
                int i = path.lastIndexOf(".");
                String substring = i > path.lastIndexOf("/") ? path.substring(i) : "";
                File file = new File(rootdir + "/Download/" + System.currentTimeMillis() + substring);
                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    // 设置20秒的连接超时
                    conn.setConnectTimeout(20000);
                    conn.setRequestMethod("GET");
                    // Any status other than 200, such as 404, ends with "保存失败！" plus the code, and
                    // no file is created because the output stream is opened only after this
                    // check.
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        return "保存失败！" + code;
                    }
                    byte[] data = new byte[4096];
                    int len = 0;
                    try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        while ((len = is.read(data)) != -1) {
                            fos.write(data, 0, len);
                        }
                    } catch (IOException e) {
                        // Removes the partly written file; the rethrown exception reaches the
                        // outer catch, which turns it into the failure message.
                        file.delete();
                        throw e;
                    }
                } finally {
                    // Runs on every path, including the early return for a bad status.
                    conn.disconnect();
                }

                return "图片已保存至：" + file.getAbsolutePath();
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if ((mContext == null))
                return;
            ToastManager.showShortToast(mContext, result);
        }
    }

}

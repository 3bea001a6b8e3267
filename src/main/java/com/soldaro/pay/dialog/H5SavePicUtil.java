/*
 * Adds long-press image saving to a WebView. onLongSaveListener installs two listeners: a touch
 * listener that records where the finger last went down, and a long-click listener that hit-tests
 * the page and, for image hits, shows an ItemLongClickedPopWindow at that spot. The popup's save
 * item starts one of two AsyncTasks. The instance fields carry state from the listeners to the
 * tasks: imgurl holds a remote URL, or is cleared to empty for an inline base64 data URI, whose
 * decoded bytes go to base64Code and whose header goes to split[0]. Both tasks write into Download
 * under external storage with a timestamp file name and toast the result.
 */
package com.soldaro.pay.dialog;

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
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PixelUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//长按保存图片
public class H5SavePicUtil {
    /**
     * An empty value selects the base64 save path; any other value is downloaded as a URL.
     */
    private String imgurl = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to place the popup.
     */
    private int downX;
    private int downY;
    private byte[] base64Code;
    /**
     * After a data URI is parsed, holds the header and the payload, e.g. "data:image/png" and the
     * base64 text.
     */
    private String[] split;
    private Context mContext;

    /**
     * Builds dir/name and throws if the canonical result does not stay under dir. For example,
     * "../x.png" resolves outside and is rejected. Appending the separator stops a sibling such as
     * "Download2" from matching the prefix "Download".
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    public void onLongSaveListener(Context context, WebView webView) {
        this.mContext = context;
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
                // Returning false lets the WebView still handle the touch, so scrolling and
                // long-click detection keep working.
                return false;
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                if (null == hitTestResult) {
                    return false;
                }
                int type = hitTestResult.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    // Unknown hits return false, leaving the long press unconsumed.
                    return false;
                }
                // The popup is 120 by 50 dp, converted to pixels, and is always built with
                // IMAGE_TYPE.
                final ItemLongClickedPopWindow itemLongClickedPopWindow = new ItemLongClickedPopWindow(mContext, WebView.HitTestResult.IMAGE_TYPE, PixelUtil.dip2px(mContext, 120.0F), PixelUtil.dip2px(mContext, 50.0F));
                // Only image and image-anchor hits show the popup; other hit types still reach the
                // final return true without showing it.
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imgurl = hitTestResult.getExtra();
                    if (imgurl.startsWith("data:image") && imgurl.contains("base64")) {
                        try {
                            // An input with no payload after the separator throws
                            // ArrayIndexOutOfBoundsException, and bad base64 throws
                            // IllegalArgumentException; either one returns false and no popup
                            // appears.
                            split = imgurl.split(";base64,");
                            String src = split[1];
                            base64Code = Base64.decode(src, Base64.DEFAULT);
                        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                            return false;
                        }
                        // Clearing the URL tells the click handler below to take the base64 path.
                        imgurl = "";
                    }
                    // Places the popup at the recorded press point, 10 px lower.
                    itemLongClickedPopWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, downX, downY + 10);
                }
                itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemLongClickedPopWindow.dismiss();
                        // Reads imgurl at click time, so the choice follows the most recent long
                        // press.
                        if (TextUtils.isEmpty(imgurl)) {
                            new SaveBase64Image().execute();
                        } else {
                            new SaveImage().execute();
                        }
                    }
                });
                return true;
            }
        });
    }

    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                String rootPath = Environment.getExternalStorageDirectory().toString();//SD卡根路径
                File file = new File(rootPath + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The extension keeps its dot and comes from the last path segment, without the
                // query; a segment with no dot gives no extension.
                String path = new URL(imgurl).getPath();
                int end = path.lastIndexOf(".");
                // For example, "/img/a.b/photo.jpg" gives ".jpg", while in "/img/a.b/photo" the
                // last dot comes before the last slash, so the extension is "".
                String end_pic = end > path.lastIndexOf("/") ? path.substring(end) : "";
                File file1 = resolveInDir(file, System.currentTimeMillis() + end_pic);
                URL url = new URL(imgurl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(20000);
                    int code = urlConnection.getResponseCode();
                    if (code != 200) {
                        return "保存失败！" + code;
                    }
                    InputStream inStream = urlConnection.getInputStream();
                    try {
                        byte[] buffer = new byte[1024 * 4];
                        int len = 0;
                        FileOutputStream is = new FileOutputStream(file1);
                        try {
                            while ((len = inStream.read(buffer)) != -1) {
                                is.write(buffer, 0, len);
                            }
                        } catch (IOException e) {
                            // A partly written file is removed on a read or write error, and the
                            // error is rethrown so the outer catch reports it.
                            file1.delete();
                            throw e;
                        } finally {
                            // The nested finally blocks close the output file, then the input
                            // stream, then the connection, in the reverse of the order they were
                            // opened.
                            is.close();
                        }
                    } finally {
                        inStream.close();
                    }
                    String message = "图片已保存至：" + file1.getAbsolutePath();
                    return message;
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                String message = "保存失败！" + e.getLocalizedMessage();
                return message;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread; the toast is skipped when no context was set.
            if (null != mContext) {
                ToastManager.showShortToast(mContext, s);
            }
        }

    }

    private class SaveBase64Image extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                String rootPath = Environment.getExternalStorageDirectory().toString();//SD卡根路径
                File fileP = new File(rootPath + "/Download");
                if (!fileP.exists()) {
                    fileP.mkdirs();
                }
                // A header such as "data:image/png" splits into "data:image" and "png", giving the
                // extension "png". A header with no slash throws here and is reported as a
                // failure.
                String[] end = split[0].split("/");
                String end_pic = end[1];
                File file1 = resolveInDir(fileP, System.currentTimeMillis() + "." + end_pic);
                FileOutputStream fos = new FileOutputStream(file1);
                try {
                    // The decoded bytes are written in one call.
                    fos.write(base64Code);
                } finally {
                    fos.close();
                }
                String message = "图片已保存至：" + file1.getAbsolutePath();
                return message;
            } catch (Exception e) {
                String message = "保存失败！" + e.getLocalizedMessage();
                return message;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (null != mContext) {
                ToastManager.showShortToast(mContext, s);
            }
        }

    }
}

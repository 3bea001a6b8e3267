/*
 * Builds and launches a ShareSDK one-key share for the current lottery page, choosing the image,
 * link and title by the activity's concrete type. setActivityToShare stores the activity, payload
 * object, view and local-share flag in static fields. chooseSaveImg then writes a screenshot to a
 * file and records its path in TEST_IMAGE, and showShare reads that path together with the URL and
 * title computed by setLocalImgPathandUrlTitle. Because all of this state is static, each call
 * overwrites the previous one, and the save step has to run before the share step. The payload
 * object must match the activity type, because it is cast without checks.
 */
package com.soldaro.newlottery.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.newlottery.serializable.GenDanDetailBean;
import com.soldaro.newlottery.serializable.JiangzhuangAndFanganShare;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.GenDanDetailActivity;
import com.soldaro.pay.activity.SomeonesDaLeiActivity;
import com.soldaro.pay.activity.WodejiangzhuangXibao;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.sendredpacket.ShareRedPacketActivity;
import com.soldaro.system.SysTools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享工具类
 *
 */
public class ShareTools {


    private static Dialog alertDialog;

    /**
     * Appended to either the external storage root or the app's files directory to form the single
     * image path, so each new share overwrites the previous image.
     */
    private static final String FILE_NAME = "/img_bbsitem_share.png";

    /**
     * Shared static state set by setActivityToShare and read by every later step, so only one
     * share can be in preparation at a time.
     */
    private static Activity activity;
    private static Object obj;
    private static View v;

    private static final String TAG = ShareTools.class.getSimpleName();

    public static final int SHARE_JiangZhuang = 0;
    public static final int SHARE_BetScheme = 1;
    public static final int SHARE_GenDan = 2;
    public static final int SHARE_LTS_JiangZhuang = 3;

    /**
     * When true, showShare adds an extra custom entry that opens the in-app share screen instead
     * of an external platform.
     */
    private static boolean showLocal;
    /**
     * Absolute path of the saved image, or null when nothing was saved or saving threw. It is
     * passed to ShareSDK as both the image path and the file path.
     */
    public static String TEST_IMAGE;


    /**
     * Link and title for the next share, rebuilt by setLocalImgPathandUrlTitle on every showShare
     * call.
     */
    private static String urlXiazai = "";
    private static String shareTitle = "";
    private static InputMethodManager imm;

    /**
     * Activity、传入activity的对象，需要用什么对象、view就传入什么
     * view：不要求view可见，任意一个即可。如果没有就传一个Activity的对象
     * showLocal:需要分享到本地个人成就页返回true地只
     *
     * @param activity
     * @param obj
     * @param v
     * @param showLocal
     */
    public static void setActivityToShare(Activity activity, Object obj, View v, boolean showLocal) {
        ShareTools.activity = activity;
        ShareTools.obj = obj;
        ShareTools.v = v;
        ShareTools.showLocal = showLocal;
        // Saving must come first: showShare reads TEST_IMAGE, and the view variant of saveImage
        // reads the activity field assigned just above.
        ShareTools.chooseSaveImg();
        ShareTools.showShare(true, null);
    }

    /**
     * 一键分享
     *
     * @param silent
     * @param platform
     */
    private static void showShare(boolean silent, String platform) {
        // Computed first so that shareTitle and urlXiazai hold this activity's values before they
        // are handed to the builder.
        setLocalImgPathandUrlTitle();

        final OnekeyShare oks = new OnekeyShare();

        oks.setNotification(R.drawable.ic_launcher, activity.getString(qiu.niorgai.R.string.app_name));
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(shareTitle);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://sharesdk.cn");


        oks.setText(shareTitle);
        // TEST_IMAGE is null when saving failed or when this activity saves no image.
        oks.setImagePath(TEST_IMAGE);
        oks.setUrl(urlXiazai);
        oks.setFilePath(TEST_IMAGE);


        oks.setComment(activity.getString(R.string.share));

        oks.setSite(activity.getString(qiu.niorgai.R.string.app_name));

        oks.setSiteUrl(urlXiazai);
        oks.setVenueName("Share SDK");
        oks.setVenueDescription("This is a beautiful place!");

        oks.setSilent(silent);
        // Set only when a caller supplies a platform; the single call from setActivityToShare
        // passes null, so no platform is fixed.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        if (showLocal) {
            //有本地分享
            oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareshuoicon), "本地说说", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the share panel before opening the in-app screen. The extras differ
                    // by page: award pages send their WodejiangzhuangInfo under "info", the scheme
                    // page sends only the scheme number string under "info", and the follow-bet
                    // page sends "schemeNumber" and "copSchemeId". Any other activity starts the
                    // screen with no extras.
                    oks.finish();
                    Intent intent = new Intent(activity, ShareRedPacketActivity.class);
                    if (activity instanceof WodejiangzhuangXibao) {

                        WodejiangzhuangInfo info = ((WodejiangzhuangXibao) activity).getmAdapter().getInfo();
                        intent.addFlags(SHARE_JiangZhuang);
                        intent.putExtra("info", info);

                    } else if (activity instanceof BetSchemeDetailActivity) {

                        SchemeInfo info = (SchemeInfo) obj;

                        intent.addFlags(SHARE_BetScheme);

                        intent.putExtra("info", info.schemeNumber);

                    } else if (activity instanceof GenDanDetailActivity) {

                        intent.addFlags(SHARE_GenDan);
                        GenDanDetailBean bean = (GenDanDetailBean) obj;
                        String schemeNuber = bean.getSchemeDIsplay();
                        String outLinkId = bean.getShareSchemeID();
                        intent.putExtra("schemeNumber", schemeNuber);
                        intent.putExtra("copSchemeId", outLinkId);
                    } else if (activity instanceof SomeonesDaLeiActivity) {

                        WodejiangzhuangInfo info = ((SomeonesDaLeiActivity) activity).getInfo();
                        intent.addFlags(SHARE_LTS_JiangZhuang);
                        intent.putExtra("info", info);
                    }

                    activity.startActivity(intent);
                }
            });
        }

        // Results from whichever platform is used are reported as toasts through
        // ShareToolsCallBack.
        oks.setCallback(new ShareToolsCallBack(activity));

        // 启动分享
        oks.show(activity);
    }

    private static void   showDialog(final Activity activity) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        /**
         * 设置弹出框的布局
         */
        LayoutInflater flater = LayoutInflater.from(activity);
        View view = flater.inflate(R.layout.share_dialog_edittext, null);
        final EditText shareET = (EditText) view.findViewById(com.telsaren.lottery.R.id.et_share);

        shareET.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                shareET.requestFocus();
                imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);
                return false;
            }
        });


        Button shareBT = (Button) view.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_fenxiang);
        shareBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //分享到本地个人成就页
                shareMsgToLocal(shareET.getText().toString());
                alertDialog.dismiss();
            }
        });

        Button guanbiBT = (Button) view.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_guanbi);
        guanbiBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        /**
         *设置参数
         */

        builder1.setView(view);
        alertDialog = builder1.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }


    /**
     * 截屏，不包含状态栏
     *
     * @param activity
     * @return
     */
    private static Bitmap takeScreenShot(Activity activity) {
        // 获取屏幕  
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache gives a bitmap of the whole window, status bar included;
        // the cache is released after cropping.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 状态栏高度  
        int statusBarHeight = rect.top;
        int y = 0;

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: display height 1920 and status bar 72 give a target of 1848. A 1920-tall cache
        // is not smaller, so height is 1848 and rows 72 to 1919 are kept. An 1800-tall cache is
        // smaller than 1848, so height is 1728 and the crop ends at row 1799, inside the bitmap. y
        // is always 0 here, and the width is the display width.
        if (b.getHeight() < (height - (y + statusBarHeight))) {
            height = b.getHeight() - (y + statusBarHeight);
        } else {
            height = height - (y + statusBarHeight);
        }
        // 去掉状态栏
        b = Bitmap.createBitmap(b, 0, statusBarHeight + y,
                width, height - y);

        view.destroyDrawingCache();

        return b;
    }


    // 保存截屏
    private static void saveImage(final Activity activity) {
        FileOutputStream fos;
        try {

            // Uses the external storage root when it is mounted and exists, otherwise the app's
            // private files directory; both branches share FILE_NAME.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.getExternalStorageDirectory().exists()) {

                TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
            } else {

                TEST_IMAGE = activity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
            }
            File file = new File(TEST_IMAGE);
            // Deleting and recreating the file makes the new image replace the one from any
            // earlier share.
            file.delete();
            file.createNewFile();
            Bitmap bitmap = takeScreenShot(activity);
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


        } catch (Throwable e) {
            e.printStackTrace();

            // Any failure in storage, capture or encoding clears the path, so the share goes out
            // with no image instead of pointing at a bad file.
            TEST_IMAGE = null;
        }
    }

    // 保存view的截图
    private static void saveImage(final View view) {
        FileOutputStream fos;
        try {

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.getExternalStorageDirectory().exists()) {

                TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
            } else {

                // Reads the static activity field, so setActivityToShare must have set it before
                // this runs.
                TEST_IMAGE = activity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
            }
            File file = new File(TEST_IMAGE);
            file.delete();
            file.createNewFile();
            // Captures only the given view through Constants.getBitmapFromView, not the whole
            // window.
            Bitmap bitmap = Constants.getBitmapFromView(view);
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


        } catch (Throwable e) {
            e.printStackTrace();

            TEST_IMAGE = null;
        }
    }


    /**
     * 分享到本地个人成就页
     *
     * @param msg
     */
    private static void shareMsgToLocal(String msg) {
        if (activity instanceof BetSchemeDetailActivity) {
            ((BetSchemeDetailActivity) activity).doSharetoShuoShuo(msg);
        } else if (activity instanceof WodejiangzhuangXibao) {
            ((WodejiangzhuangXibao) activity).mAdapter.doSharetoShuoShuo(msg);
        }

    }

    /**
     * 根据不同的页面类型保存截图
     */
    private static void chooseSaveImg() {
        // Scheme, forum post and web club pages capture the whole window minus the status bar; the
        // two award pages capture only the view passed in. Other activities save nothing.
        TEST_IMAGE = null;
        if (activity instanceof BetSchemeDetailActivity) {

            saveImage(activity);

        } else if (activity instanceof GenDanDetailActivity) {

            saveImage(activity);

        } else if (activity instanceof WodejiangzhuangXibao) {

            saveImage(v);

        } else if (activity instanceof SomeonesDaLeiActivity) {

            saveImage(v);

        } else if (activity instanceof BBSItemInfoDetailActivity || activity instanceof WorldClubWebView) {

            saveImage(activity);

        }

    }


    /**
     * 设置分享的url和标题
     */
    private static void setLocalImgPathandUrlTitle() {

        // Each branch casts obj to the type its page passes; a mismatched object throws
        // ClassCastException here. For example, a scheme page with scheme number S yields host +
        // "/mobile/showScheme.jsp?sn=S".
        if (activity instanceof BetSchemeDetailActivity ||
                activity instanceof WorldClubWebView) {
            urlXiazai = SysTools.getHostUrl() + "/mobile/showScheme.jsp?sn=" + ((SchemeInfo) obj).schemeNumber;
            String fangAnShare = JiangzhuangAndFanganShare.getInstance().getFangAn();

            // The server-provided text becomes the title unless it is empty or the literal string
            // "null"; otherwise the fixed default is used.
            if (!TextUtils.isEmpty(fangAnShare) && !fangAnShare.equals("null")) {
                shareTitle = fangAnShare;
                PalLog.i("ABC", "fangAnShare:" + fangAnShare);
            } else {
                shareTitle = "和我一起在彩店多冲击500万吧";
            }
        } else if (activity instanceof WodejiangzhuangXibao) {

            urlXiazai = SysTools.getHostUrl() + "/mobile/xb.jsp?id=" + ((WodejiangzhuangInfo) obj).getId() + "&t=" + ((WodejiangzhuangInfo) obj).getTypeJiangzhuang();
            String jiangZhuangShare = JiangzhuangAndFanganShare.getInstance().getJiangZhuang();

            if (!TextUtils.isEmpty(jiangZhuangShare) && !jiangZhuangShare.equals("null")) {
                shareTitle = jiangZhuangShare;
                PalLog.i("ABC", "jiangZhuangShare:" + jiangZhuangShare);
            } else {
                shareTitle = "距500万大奖就差这一步!";
            }

        } else if (activity instanceof BBSItemInfoDetailActivity) {

            // No payload is read here; the current time in milliseconds serves as the id.
            urlXiazai = SysTools.getHostUrl() + "/mobile/xb.jsp?id=" + System.currentTimeMillis();

            shareTitle = "彩店多说说很精彩，快来参与吧！";
        } else if (activity instanceof GenDanDetailActivity) {

            GenDanDetailBean bean = (GenDanDetailBean) obj;
            String outLinkId = bean.getShareSchemeID();//合买跟单方案ID

            // The sn parameter is left empty, and the follow-bet scheme is identified only by
            // copSchemeId.
            urlXiazai = SysTools.getHostUrl() + "/mobile/showScheme.jsp?sn=&copSchemeId=" + outLinkId;

            shareTitle = "和我一起在彩店多冲击500万吧";
        } else if (activity instanceof SomeonesDaLeiActivity) {

            urlXiazai = SysTools.getHostUrl() + "/wrap/acts/baby/merit.jsp?bonusID=" + ((WodejiangzhuangInfo) obj).getId();
            shareTitle = "我在彩店多擂台赛中得奖啦！你还在等什么?快来一起打擂吧！";
        } else {
            // This fallback for any other activity still expects obj to be a WodejiangzhuangInfo.
            urlXiazai = SysTools.getHostUrl() + "/mobile/xb.jsp?id=" + ((WodejiangzhuangInfo) obj).getId() + "&t=" + ((WodejiangzhuangInfo) obj).getTypeJiangzhuang();
            shareTitle = "距500万大奖就差这一步!";
        }
        PalLog.d(TAG, "Share url:" + urlXiazai + "\nShare title:" + shareTitle);
    }

    /**
     * 清除QQ、新浪微博、微信的授权信息
     *
     * @param context
     */
    public static void removeAccount(Context context) {
        // Each platform is instantiated with the context only to clear its stored authorization,
        // so later shares need fresh authorization.
        new QQ(context).removeAccount();
        new SinaWeibo(context).removeAccount();
        new Wechat(context).removeAccount();


    }
}

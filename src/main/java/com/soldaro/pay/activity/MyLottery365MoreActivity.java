/*
 * Runs the settings "More" screen: it routes row taps to other screens, clears the image cache,
 * checks for and installs app updates, logs the user out, and on a test server offers two unbind
 * actions. The update path is static so other activities can use it: checkVersion asks the
 * service, showDiaogGengxin offers the update, and downLoadApkAndInstall sets the static mContext
 * before MyAsyncTask reads it. MyAsyncTask shares the static progressDialog across its three
 * callbacks and installs the file only after hasOwnSignature accepts it. Logout goes from
 * creatConfirmDialog to doExit, and checkPassword hands typed text to doCheck, which logs in
 * again.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.bitmapcache.ImageCache;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.BaseUtil;
import com.soldaro.newlottery.tools.ShareTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.yintong.secure.widget.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLottery365MoreActivity extends BaseActivity
{
    /**
     * Shows the summed size of the "cache_" files; it is filled in initViews and refreshed by
     * handler after a cache clear.
     */
    private TextView tv_cachesize;

    /**
     * Logout progress dialog; creatConfirmDialog sets it and dismissDialog closes it and resets it
     * to null.
     */
    Dialog dialog;

    /**
     * Static, so it holds whichever context last set it: onCreate or downLoadApkAndInstall.
     * MyAsyncTask, unBind and mHandler3's toasts all read it.
     */
    private static Context mContext;

    /**
     * Static so the static task can reach it: onPreExecute creates it, doInBackground sets its max
     * and progress, and onPostExecute cancels it.
     */
    private static ProgressDialog progressDialog;

    private LinearLayout unBindPhone;

    private LinearLayout unBind;

    /**
     * Read from the "request_test_server" preference in onCreate; it decides whether the two
     * unbind rows are visible.
     */
    private boolean isTestServer;

    /**
     * Kept as a field so doCheck's login handler can dismiss it after a successful login.
     */
    AlertDialog checkPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before anything else so the static code and the handlers that read mContext have
        // this activity as their context.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my365more_activity);
        super.getCenterTextView().setText(R.string.more);
        setTitleLeftButtonVisibility(true);
        // The service is taken from the application object; unBindPhone and unBind send their
        // requests through it.
        mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();
        // Must be read before initViews, which uses it to show or hide the unbind rows.
        isTestServer = PreferencesSaver.getBooleanAttr(this, "request_test_server");
        initViews();

    }

    private void initViews()
    {
        // Every row sends its tap to this activity's onClick, which dispatches on the view id.
        findViewById(com.telsaren.lottery.R.id.ll_item_myinfo).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_item_newversion).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_item_pushset).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_item_aboutus).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_item_close).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_item_clearcache).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.unbind).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.unbind_phone).setOnClickListener(this);
        findViewById(com.telsaren.lottery.R.id.ll_dingzhigendan_item).setOnClickListener(this);
        unBindPhone = (LinearLayout)findViewById(com.telsaren.lottery.R.id.unbind_phone);
        unBind = (LinearLayout)findViewById(com.telsaren.lottery.R.id.unbind);
        // The unbind rows appear only when the test-server preference is true; otherwise they are
        // removed from layout with GONE.
        if (isTestServer)
        {
            unBindPhone.setVisibility(View.VISIBLE);
            unBind.setVisibility(View.VISIBLE);
        }
        else
        {
            unBindPhone.setVisibility(View.GONE);
            unBind.setVisibility(View.GONE);
        }

        tv_cachesize = (TextView)findViewById(com.telsaren.lottery.R.id.tv_cachesize);
        // Shows the starting cache size, computed by cacheSize and formatted by BaseUtil.
        tv_cachesize.setText(BaseUtil.formatFileSize(cacheSize()));
    }

    @Override
    public void onClick(View view)
    {
        // Any id without a case here falls to the default branch, which shows a "being built"
        // toast.
        switch (view.getId())
        {
            case com.telsaren.lottery.R.id.ll_dingzhigendan_item:
                startActivity(new Intent(this, DZGDManagerActivity.class));
                break;
            case com.telsaren.lottery.R.id.ll_item_myinfo:
                Intent intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                startActivity(intent);
                break;
            case com.telsaren.lottery.R.id.ll_item_newversion:
                checkVersion(this, true);
                break;
            case com.telsaren.lottery.R.id.ll_item_pushset:
                startActivity(new Intent(this, MyLottery365PushActivity.class));
                break;
            case com.telsaren.lottery.R.id.ll_item_aboutus:
                startActivity(new Intent(this, AboutUs.class));
                break;
            case com.telsaren.lottery.R.id.ll_item_close:
                creatConfirmDialog();
                break;
            case com.telsaren.lottery.R.id.ll_item_clearcache:
                // The cache is cleared at once on the UI thread. The helper thread only waits 2
                // seconds and then sends message 0, so handler can recompute the size and close
                // the progress dialog.
                showProgressDialog();
                ImageCache.clearImageCache(this);
                new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            sleep(2000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(0);
                    }
                }.start();

                break;
            // The title's left button closes this screen.
            case com.telsaren.lottery.R.id.left_button:
                finish();
                break;
            case com.telsaren.lottery.R.id.unbind_phone:
                unBindPhone();
                break;
            case com.telsaren.lottery.R.id.unbind:
                unBind();
                break;
            default:
                ToastManager.showShortToast(this, R.string.isbuilding);
                break;
        }
    }

    private void unBindPhone()
    {
        String cookie = LotteryApplication.getInstace().getCookie();
        if (!TextUtils.isEmpty(cookie))
        {
            // Takes the text between the first "=" and the first "|", both searched from index 1.
            // For "k=abc|xyz": indexOf("=",1) is 1, so the start is 2; indexOf("|",1) is 5, giving
            // "abc".
            String cookie_start = cookie.substring(cookie.indexOf("=", 1) + 1, cookie.indexOf("|", 1));
            if (!TextUtils.isEmpty(cookie_start))
            {
                // The reply arrives in mHandler3, which shows the server's message.
                mCaipiaoService.thirdLoginUnbindPhone(mHandler3, "" + cookie_start);
            }
        }
    }

    private void unBind()
    {
        // The request is sent only when a third-party platform value is stored. It sends the
        // stored platform id together with that value.
        String unBindId = PreferencesSaver.getStringAttr(mContext, "key_platform_thridform");
        PalLog.i("LHF", "unBind:" + unBindId);
        if (!TextUtils.isEmpty(unBindId))
        {
            mCaipiaoService.thirdLoginUnbind(mHandler3, "" + PreferencesSaver.getStringAttr(mContext, "key_platform_id"), "" + unBindId);
        }
    }

    TransactionHandler mHandler3 = new TransactionHandler()
    {

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj)
        {
            // Code starts at 1, so a reply that fails to parse still reaches the Code == 1 branch
            // and shows errMsg, which is still empty.
            int Code = 1;
            String errMsg = "";
            try
            {
                JSONObject dataObject = new JSONObject("" + obj);
                Code = (Integer)dataObject.get("errCode");
                errMsg = (String)dataObject.get("errMsg");
            }
            catch (JSONException e)
            {
                Toast.makeText(mContext, "解绑出错！！！", Toast.LENGTH_SHORT).show();
            }
            // Codes 0 and 1 both show the server's errMsg; any other code shows nothing.
            if (Code == 0)
            {
                Toast.makeText(mContext, "" + errMsg, Toast.LENGTH_SHORT).show();
            }
            else if (Code == 1)
            {
                Toast.makeText(mContext, "" + errMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj)
        {
            // A failed request closes the progress dialog and asks the user to retry.
            dismissProgressDialog();
            showToast("出错，请重试...");
        }

    };

    FilenameFilter cacheFileFilter = new FilenameFilter()
    {

        @Override
        public boolean accept(File dir, String filename)
        {
            // Only files whose names start with "cache_" count toward cacheSize.
            return filename.startsWith("cache_");
        }
    };

    /**
     * Static so any BaseActivity can start an update check. istip decides whether "already latest"
     * and parse failures are shown; the menu row passes true.
     */
    public static void checkVersion(final BaseActivity activity, final boolean istip)
    {
        TransactionHandler versionHandler = new TransactionHandler()
        {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj)
            {
                activity.dismissProgressDialog();
                try
                {
                    final JSONObject object = new JSONObject((String)obj);
                    activity.dismissProgressDialog();
                    // Field "A" equal to "1" means an update exists. "C" becomes the dialog
                    // message and "D" the download URL. Any other value counts as up to date.
                    if (object.getString("A").equals("1"))
                    {
                        showDiaogGengxin(activity, object.getString("C"), object.getString("D"));
                    }
                    else
                    {
                        if (istip)
                        {
                            Toast.makeText(activity, "已是最新版本，谢谢使用！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    if (istip)
                    {
                        Toast.makeText(activity, "检查更新出错，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj)
            {

                activity.dismissProgressDialog();
                // A failed request shows the error object's text as a toast.
                Toast.makeText(activity, obj.toString(), Toast.LENGTH_SHORT).show();

            }

        };
        // The progress dialog is shown before the request; both handler methods dismiss it.
        activity.showProgressDialog();
        activity.getService().doCheckVersion(versionHandler);
    }

    private static void showDiaogGengxin(final Context context, String msg, final String url)
    {
        // Confirming starts the download from the given URL; cancelling only closes the dialog.
        new AlertDialog.Builder(context).setTitle("版本更新").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                downLoadApkAndInstall(url, context);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).create().show();
    }

    protected static void downLoadApkAndInstall(String uri, Context context)
    {
        // Points mContext at the caller, so the download dialog and the install intent use that
        // context rather than this activity. A fresh task is built because an AsyncTask can be
        // executed only once.
        mContext = context;
        new MyAsyncTask().execute(uri);

    }

    /**
     * getinstance always returns the same static object; each download runs on a new task because a
     * task can be executed only once.
     */
    public static class MyAsyncTask extends AsyncTask<String, Progress, File>
    {
        /**
         * Created when the class loads; getinstance returns it, while downloads build their own
         * instances.
         */
        private static final MyAsyncTask asyncTask = new MyAsyncTask();

        private MyAsyncTask()
        {}

        public static MyAsyncTask getinstance()
        {
            return asyncTask;
        }

        protected void onPreExecute()
        {
            // A horizontal, determinate dialog that cannot be cancelled, so the user waits until
            // the download ends.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected File doInBackground(String... aurl)
        {
            int count;
            HttpClient httpclient = new DefaultHttpClient();
            String url = aurl[0];
            HttpGet request = new HttpGet(url);
            HttpResponse response;
            File file = null;
            FileOutputStream fos = null;
            InputStream input = null;
            try
            {
                response = httpclient.execute(request);
                HttpEntity entity = response.getEntity();
                // The length is -1 when the server does not send it; progress is then never
                // updated. The int cast truncates lengths above Integer.MAX_VALUE.
                long lenghtOfFile = entity.getContentLength();

                progressDialog.setMax((int)lenghtOfFile);

                input = entity.getContent();
                if (input == null)
                {
                    return null;
                }
                // Writes to external storage when it is mounted, otherwise to the app cache
                // directory; deleteApk cleans both places.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    file = new File(Environment.getExternalStorageDirectory(), "telsaren.apk");
                }
                else
                {
                    file = new File(mContext.getCacheDir(), "telsaren.apk");
                }
                long total = 0;
                // Any earlier download under the same name is removed so the new file starts
                // empty.
                if (file.exists())
                {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                // Copies in chunks of up to 1024 bytes. For a 3000-byte file the reads could be
                // 1024, 1024 and 952, giving a total of 3000, which matches the dialog's max.
                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    fos.write(data, 0, count);
                    if (lenghtOfFile > 0)
                    {
                        progressDialog.setProgress((int)total);
                    }
                }

                fos.flush();
                // Makes the file readable by every user, so the installer can open it when it is
                // passed as a file Uri.
                file.setReadable(true, false);
                if (fos != null)
                {
                    fos.close();
                }

                // The file is kept only when its package name and signatures match the running
                // app; otherwise it is deleted and null is returned.
                if (!hasOwnSignature(mContext, file))
                {
                    deleteFile(file);
                    return null;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                deleteFile(file);
                return null;
            }
            finally
            {
                // Runs on every path. It closes both streams, and close errors are only printed.
                try
                {
                    if (fos != null)
                    {
                        fos.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (input != null)
                    {
                        input.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return file;

        }

        @Override
        protected void onPostExecute(File result)
        {
            progressDialog.cancel();
            if (result != null)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because mContext may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Context appContext = LotteryApplication.getInstace().getApplicationContext();
                    uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", result);
                }
                else
                {
                    uri = Uri.fromFile(result);
                }

                // This MIME type makes the intent open the system package installer.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
            else
            {
                ToastManager.showLongToast(mContext, "下载升级版本出错，请稍后重试");
            }
        }

    }

    private static boolean hasOwnSignature(Context context, File apk)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive the package manager cannot parse, one without signatures, and one
        // whose package name differs from this app's.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !context.getPackageName().equals(archive.packageName))
        {
            return false;
        }
        try
        {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two Signature arrays element by element in order. A
            // single matching certificate on each side gives true; a different order or count
            // gives false.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * 删除一个文件
     *
     * @param file
     */
    public static void deleteFile(File file)
    {
        // Null, missing and directory paths are ignored, and the result of delete is not checked.
        if (file != null && file.exists() && !file.isDirectory())
        {
            file.delete();
        }
    }

    public static void deleteApk()
    {
        // These are the same two paths doInBackground may write to.
        File dir = new File(Environment.getExternalStorageDirectory(), "telsaren.apk");
        File dirInternal = new File(LotteryApplication.getInstace().getCacheDir(), "telsaren.apk");
        deleteFile(dir);
        deleteFile(dirInternal);
    }

    public long cacheSize()
    {
        // listFiles returns null when the directory is missing or unreadable, and the size is then
        // 0. For two cache files of 1000 and 2500 bytes, the result is 3500.
        File[] files = ImageCache.getImageCacheDir(this).listFiles(cacheFileFilter);
        long siz = 0;
        if (files == null)
        {
            return siz;
        }
        for (int i = 0; i < files.length; i++)
        {
            siz += files[i].length();
        }
        return siz;
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views. The message content is ignored.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            tv_cachesize.setText(BaseUtil.formatFileSize(cacheSize()));
            dismissProgressDialog();
        }
    };

    private void dismissDialog()
    {
        // The null check and reset make a second call do nothing.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void checkPassword()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // Back and outside touches behave differently: setCancelable(false) blocks Back, while
        // setCanceledOnTouchOutside(true) lets a touch outside close the dialog.
        checkPasswordDialog = builder.create();
        checkPasswordDialog.setCanceledOnTouchOutside(true);
        LinearLayout ll_dialogview = (LinearLayout)View.inflate(this, R.layout.check_password_dialog, null);
        final EditText et_password_input = (EditText)ll_dialogview.findViewById(com.telsaren.lottery.R.id.et_password_input);
        final InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        Runnable updataUI = new Runnable()
        {
            public void run()
            {
                et_password_input.setFocusableInTouchMode(true);
                et_password_input.requestFocus();
                imm.showSoftInput(et_password_input, 0);
            }
        };
        // Waits 400 ms so the dialog is on screen before the field takes focus and the soft
        // keyboard opens.
        et_password_input.postDelayed(updataUI, 400);
        Button bt_cancle = (Button)ll_dialogview.findViewById(com.telsaren.lottery.R.id.bt_cancle);
        Button bt_queding = (Button)ll_dialogview.findViewById(com.telsaren.lottery.R.id.bt_queding);
        // Must come before show, because the window feature cannot be changed once the content is
        // set.
        checkPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkPasswordDialog.setView(ll_dialogview);
        checkPasswordDialog.show();
        et_password_input.requestFocus();
        bt_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkPasswordDialog.dismiss();
            }
        });
        // The dialog stays open after confirming; doCheck's handler closes it only on a successful
        // login.
        bt_queding.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String password = et_password_input.getText().toString();
                doCheck(password);
            }
        });
    }

    protected void doCheck(String password)
    {
        // An empty password shows a toast and sends no request.
        if (!TextUtils.isEmpty(password))
        {
            // Logs in again with the last mobile number stored in preferences and the typed
            // password.
            String last_login_mblno = PreferencesSaver.getStringAttr(this, "last_login_mblno");
            TransactionHandler loginHandler = new TransactionHandler()
            {
                @Override
                public void handleMessage(int what, int arg1, int arg2, Object obj)
                {
                    // 处理返回消息
                    if (arg2 == 0)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(obj.toString());
                            // On success the app is marked logged in, user info is stored if it
                            // parses, and the user-info screen opens. On failure a password-alert
                            // toast is shown.
                            boolean isLoginSucess = object.getBoolean("success");
                            if (isLoginSucess)
                            {
                                ((LotteryApplication)getApplication()).setHasLogin(true);
                                UserInfo userInfo = BaseJsonParser.parseUserInfo(object.getString("info"));
                                if (null != userInfo)
                                {
                                    ((LotteryApplication)getApplication()).setUserInfo(userInfo);
                                }
                                checkPasswordDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(MyLottery365MoreActivity.this, UserInfoActivity.class);
                                startActivity(intent);
                            }
                            else
                            {
                                ToastManager.showShortToast(MyLottery365MoreActivity.this, getResources().getString(R.string.check_password_alert_message));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void handleError(int what, int arg1, int arg2, Object obj)
                {}
            };
            getService().doLogin(loginHandler, last_login_mblno, password);
            // The flag is set right after the request is sent, before any reply arrives.
            PreferencesSaver.setBooleanAttr(this, "KEY_IS_NORMALPLATFORM", true);
        }
        else
        {
            ToastManager.showShortToast(this, getResources().getString(R.string.empty_password));
        }
    }

    private void creatConfirmDialog()
    {
        // Confirming shows a logout progress dialog, removes the stored account and third-party
        // record, then calls doExit. doExit's callbacks close that dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.exit_app_logout_confirm)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

                MyLottery365MoreActivity.this.dialog = DialogUtil.showProgressDialog(MyLottery365MoreActivity.this, "登出", "正在登出...", null);
                ShareTools.removeAccount(MyLottery365MoreActivity.this.getBaseContext());
                PreferencesSaver.clearThirdPlatFormRecrd(MyLottery365MoreActivity.this);
                doExit();

            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).show();
    }

    private void doExit()
    {
        getService().doExit(new TransactionHandler()
        {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj)
            {
                dismissDialog();
                // Every reply closes the progress dialog, but only a what value of 27905 goes on
                // to clear the login state.
                if (what != 27905)
                {
                    return;
                }
                // Looked up before the state is cleared; a null result just skips the doClick
                // call.
                Activity mainActivity = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
                ((LotteryApplication)getApplication()).setHasLogin(false);
                ((LotteryApplication)getApplication()).setCookie(null);
                // Clears the login flag and cookie, sets the auto-login and did-exit flags, and
                // removes the saved password before closing this screen.
                PreferencesSaver.setBooleanAttr(MyLottery365MoreActivity.this, "autologin", true);
                PreferencesSaver.setBooleanAttr(MyLottery365MoreActivity.this, "KEY_IS_DOEXIT", true);
                PreferencesSaver.removeStringAttr(MyLottery365MoreActivity.this, "last_login_pswd");

                if (mainActivity != null && mainActivity instanceof MainActivity)
                {
                    ((MainActivity)mainActivity).doClick();

                }

                finish();

            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj)
            {
                // On error only the dialog closes; the login state is left unchanged.
                dismissDialog();
            }
        });
    }
}

/*
 * Records an uncaught exception to a log file on external storage and then hands it on to the
 * JVM's default handler. getInstance creates the single instance and, on the first call, captures
 * the context and the default handler. uncaughtException builds the report through handleException
 * and saves it with writeToSdCard.
 */
package com.telsaren.lottery.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Date;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static MyCrashHandler myCrashHandler = null;

    private static Context mContext;

    //程序默认的异常处理
    private static Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Resolved when the singleton is created; the report file sits in a crash directory under
     * external storage.
     */
    private String path = Environment.getExternalStorageDirectory() + "/crash";


    private MyCrashHandler() {

    }

    /**
     * Only the first call stores the context and default handler; later calls return the same
     * instance and ignore their argument.
     */
    public static synchronized MyCrashHandler getInstance(Context context) {
        if (myCrashHandler == null) {
            myCrashHandler = new MyCrashHandler();
            MyCrashHandler.mContext = context;
            defaultHandler = Thread.currentThread().getDefaultUncaughtExceptionHandler();
        }
        return myCrashHandler;
    }

    /**
     * 崩溃的时后回调这个方法
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The report is written only when both the throwable and a captured default handler are
        // present.
        if (e != null && defaultHandler != null) {
            handleException(e);
        }

        defaultHandler.uncaughtException(thread, e);
    }


    /**
     * Report layout: a header line, the version name, the full stack trace, every declared static
     * field of Build as name=value, then the local time. Any exception while building or writing
     * the report is printed and swallowed.
     */
    private void handleException(Throwable e) {
        //开始处理异常
        StringWriter stringWriter = new StringWriter();

        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);

        StringBuilder sb = new StringBuilder();
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            sb.append("错误信息" + "\n");
            sb.append("版本号:" + versionName + "\n");
            sb.append(stringWriter.toString());
            sb.append("\n");
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                Object value = field.get(null);
                sb.append(name + "=" + value.toString() + "\n");
            }
            Date date = new Date(System.currentTimeMillis());
            sb.append(date.toLocaleString());

            writeToSdCard(sb.toString());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    private void writeToSdCard(String str) {
        // Opened with append set to false, so each crash overwrites the file and only the latest
        // report is kept.
        File file = new File(path, "error_telsaren" + ".log");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(str.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

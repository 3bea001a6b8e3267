/*
 * Forwards debug and error logging to android.util.Log, but only while the shared static isDebug
 * flag is true, and that flag starts false.
 */
package com.tencent.qcould.imsdk;

import android.util.Log;

public class TIMLog {

    public static boolean isDebug=false;
    public static void d(String TAG,String message){

        if(isDebug){
            Log.d(TAG,message);
        }
    }

    public static void e(String TAG,String errorMsg,Throwable throwable){
        if(isDebug){
            Log.e(TAG,errorMsg,throwable);
        }
    }

    public static void e(String TAG,String errorMsg){
        if(isDebug){
            Log.e(TAG,errorMsg);
        }
    }

}

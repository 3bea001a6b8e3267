/*
 * A lazily created shared instance that forwards status strings to one registered listener.
 * instance keeps the first Context it receives and ignores later ones.
 */
package com.soldaro.pay;

import android.content.Context;

public class DataManager{
    Context mContext;

    StatusChangeListener mStatusChangeListener;
    //单例模式
    static DataManager mDatamanager=null;
    public DataManager(Context context){
        mContext=context;
    }

    public static DataManager instance(Context context){
        if(mDatamanager==null){
            mDatamanager=new DataManager(context);
        }

        return mDatamanager;
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener){
        mStatusChangeListener = statusChangeListener;
    }

    /**
     * setStatusChangeListener must be called before this, since the call goes straight to the
     * stored listener.
     */
    public void StatusChange(String status){
        mStatusChangeListener.statuschange(status);
    }



}

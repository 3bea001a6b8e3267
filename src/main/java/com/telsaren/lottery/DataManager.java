/*
 * Keeps one shared instance, created lazily by instance() with the first context passed in.
 * StatusChange forwards status strings to the registered listener, so setStatusChangeListener must
 * be called first.
 */
package com.telsaren.lottery;

import android.content.Context;

public class DataManager {
    Context mContext;
    static DataManager mDatamanager=null;
    StatusChangeListener mStatusChangeListener;
    public DataManager(Context mContext)
    {
        this.mContext=mContext;
    }
    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public  static DataManager instance(Context mContext)
    {
        if (mDatamanager==null)
        {
            mDatamanager=new DataManager(mContext);
        }
        return  mDatamanager;
    }
    public void setStatusChangeListener(StatusChangeListener listener)
    {
        mStatusChangeListener=listener;
    }
    public void StatusChange(String status)
    {
        mStatusChangeListener.statuschange(status);
    }

}

/*
 * Static helpers used across the app: null-tolerant JSON field reads, an API-level check, width
 * measurement of a string, closing of the award, record and scheme-detail screens through
 * LocalActivityMgr, and bit tests on an integer open flag. The private constructor keeps the class
 * from being instantiated.
 */
package com.soldaro.newlottery.tools;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.activity.AwardDetailActivity;
import com.soldaro.pay.activity.AwardHistoryActivity;
import com.soldaro.pay.activity.BetRecordActivity;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.activity.SFCR9KjDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CPBTools
{
    private CPBTools()
    {
    }
    
    /**
     * Returns the value only when it is a String. A missing key (the JSONException is ignored) or
     * a value of another type, such as a number or JSONObject.NULL, gives null.
     */
    public static String safeGetJsonString(JSONObject ja,String name)
    {
        String rc = null;
        Object obj = null;
        try
        {
            obj = ja.get(name);
        }catch(JSONException jsone)
        {
            
        }
        if(obj instanceof String)
        {
            rc = (String)obj;
        }
        return rc;
    }
    
    /**
     * Works like safeGetJsonString, but only for JSONArray values, and it prints the exception
     * when the key is missing.
     */
    public static JSONArray safeGetJsonArray(JSONObject jo,String name)
    {
        JSONArray rc = null;
        Object obj = null;
        try
        {
            obj = jo.get(name);
        }catch(JSONException je)
        {
            je.printStackTrace();
        }
        if(obj instanceof JSONArray)
        {
            rc = (JSONArray)obj;
        }
        return rc;
    }
    
    
    public static boolean checkOsVersion()
    {
        int version = Build.VERSION.SDK_INT;
        PalLog.d("ssssss", "version ="+version);
        // API level 11 and above count as supported, and anything lower returns false.
        if (version < 11)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 获取文字占用的宽度
     * @param textPaint
     * @param str
     * @return
     */
    public static int getTextWidth( Paint textPaint, String str )
    {
        int rc = 0;
        if ( str != null && str.length() > 0 )
        {
            int len = str.length();
            float[] widths = new float[len];
            // Fills one width per character of str.
            textPaint.getTextWidths( str, widths );
            for ( int j = 0; j < len; j++ )
            {
                // Each width is rounded up before it is summed, so widths 3.2 and 4.1 give 4 + 5 =
                // 9. A null or empty string gives 0.
                rc += (int) Math.ceil( widths[j] );
            }
        }
        return rc;
    }
    
    
    
    public static void cleanBeforeToBet()
    {
        // Each of the five screens is looked up by class name and finished only if the manager
        // currently holds it. Screens that are missing are skipped.
        LocalActivityMgr mgr = LocalActivityMgr.getInstance();
        Activity activity = mgr.findActivity(AwardHistoryActivity.class.getName());
        if(activity != null)
        {
            activity.finish();
        }
        
        activity = mgr.findActivity(AwardDetailActivity.class.getName());
        if(activity != null)
        {
            activity.finish();
        }
        
        activity = mgr.findActivity(SFCR9KjDetailActivity.class.getName());
        if(activity != null)
        {
            activity.finish();
        }
        
        activity = mgr.findActivity(BetRecordActivity.class.getName());
        if(activity != null)
        {
            activity.finish();
        }
        
        activity = mgr.findActivity(BetSchemeDetailActivity.class.getName());
        if(activity != null)
        {
            activity.finish();
        }
    }
    
    /**
     * 判断标识中第 index*2+1 位是否被置位
     * @param openFlag  flag
     * @param index
     * @return
     */
    
    public static boolean isBasketBallOpen(int openFlag,int index)
    {
      boolean rs = false;
      // A flag of zero or less is treated as all closed, so a flag with the sign bit set never
      // reports open.
      if(openFlag<=0)
      {
          return rs;
      }
      // index 1 tests bit 3 (mask 8), so openFlag 10 (binary 1010) returns true. Java uses only
      // the low five bits of a shift count, so index 16 tests bit 1.
      if((openFlag & (1<<(index*2+1))) > 0)
      {
          return true;
      }
      return rs;
    }
    
    
    /**
     * 判断标识中第 index*2 位（让球）或 index*2+1 位（不让球）是否被置位
     * @param openFlag  flag
     * @param index
     * @param isRang    是否让球
     * @return
     */
    
    public static boolean isOpen(int openFlag,int index, boolean isRang)
    {
      boolean rs = false;
      if(openFlag<=0)
      {
          return rs;
      }
      
      int tmp = 0;
      
      // The handicap case tests the even bit index*2, and the non-handicap case tests the odd bit
      // index*2+1.
      if(!isRang)
      {
          tmp = 1;
      }
      
      // With openFlag 5 (binary 101) and index 1, isRang true tests mask 4 and returns true, while
      // isRang false tests mask 8 and returns false.
      if((openFlag & (1<<(index*2+tmp))) > 0)
      {
          return true;
      }
      return rs;
    }
}

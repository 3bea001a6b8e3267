/*
 * Builds Android CharSequence values that show drawable resources inline as images, plus two
 * helpers for coloured text. Each small wrapper turns an id or digit into a drawable name and
 * calls getCharSequence with a scale factor. That method makes an Html.ImageGetter that sizes each
 * drawable, and getCharSequenceByImageGetter turns every name into an img tag whose src is the
 * numeric resource id from getResourceId. Html.fromHtml then hands those ids back to the
 * ImageGetter. getHtmlStrByColor builds font-colour markup, and getSpanableString applies a
 * ForegroundColorSpan directly.
 */
package com.soldaro.newlottery.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

/**
 * 图片显示工具类
 */
public class CPBCharSequenceTool
{
    /**
     * An HTML line-break tag for joining markup strings that will be parsed as HTML.
     */
    public static String huanHang = "<br/>";
    
    /*
     * 用户等级，在用户中心显示
     */
    public static CharSequence getUserRankLogoCharSequence(Context context,String ranID)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // The drawable name is "rank_" plus the id, so ranID "3" looks up "rank_3". A scale of 1
        // keeps the drawable's intrinsic size.
        arrayList.add("rank_"+ranID);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }
    public static CharSequence getUserRankNameLogoCharSequence(Context context,String ranID)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // For ranID "3" this looks up "rank_name_lv3".
        arrayList.add("rank_name_lv"+ranID);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }

    /*
     * 骰子中的数字图片
     */
    public static CharSequence getK3SaiziNumCharSequence(String saiziNum,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // For saiziNum "5" the drawable name is "k3_saizi_icon5".
        arrayList.add("k3_saizi_icon"+saiziNum);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }
    /*
     * 骰子中的数字图片 小一点的
     */
    public static CharSequence getK3SaiziNumCharSequenceSmall(String saiziNum,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("k3_saizi_icon"+saiziNum);
        // The name is the same as the full-size dice image, but the scale is 0.7, so a 40x40
        // drawable is given 28x28 bounds.
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 0.7);
    }
    /**
     * 倒计时数字图片
     * @param timeNum
     * @param context
     * @return
     */
    public static CharSequence getK3CountDownNumCharSequence(String timeNum,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // For timeNum "7" the drawable name is "k3_count_down_time_number7".
        arrayList.add("k3_count_down_time_number"+timeNum);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }

    public static CharSequence getYLC11to5CountDownNumCharSequence(String timeNum,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // The name is the prefix "ylc11to5_coutdown_" followed by the digit text, exactly as
        // spelled.
        arrayList.add("ylc11to5_coutdown_"+timeNum);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }
    /*
     * 11to5用到
     */
    public static CharSequence get11X5CountDownNumCharSequence(String timeNum,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // For timeNum "0" the drawable name is "eleven_5_num_0".
        arrayList.add("eleven_5_num_"+timeNum);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }
    /*
     * ssc用到
     */
    public static CharSequence getSscCountDownNumCharSequence(String timeNum,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // For timeNum "9" the drawable name is "ssc_num_9".
        arrayList.add("ssc_num_"+timeNum);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }
    
    /*
     * 功能描述：把单个图片添加文本框中 (根据图片的名字)
     * @param names
     * @param context
     * @return
     */
    public static CharSequence getCharSequence(String names,Context context)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Wraps the single name in a list so it shares the list path at scale 1.
        arrayList.add(names);
        return CPBCharSequenceTool.getCharSequence(arrayList, context, 1);
    }
    
    /*
     * 功能描述：把图片添加文本框中 (根据图片的名字)
     * @param names 
     * @param context
     * @param multipleSize 图片缩放倍数
     * @return
     */
    public static CharSequence getCharSequence(final ArrayList<String> names,final  Context context,final double multipleSize)
    {
        // Html.fromHtml calls this for each img tag. source is the src text that
        // getCharSequenceByImageGetter filled with a numeric resource id.
        Html.ImageGetter imgGetter = new Html.ImageGetter()
        {
            @Override
            public Drawable getDrawable(String source)
            {
                Drawable drawable = null;
                // An unknown name produces id 0, and getDrawable(0) throws
                // Resources.NotFoundException. That exception reaches the catch in
                // getCharSequenceByImageGetter, which then returns "".
                int id = Integer.parseInt(source);
                // If there are no resources, the drawable stays null.
                if (context.getResources() != null)
                {
                    drawable = context.getResources().getDrawable(id);
                    double width = drawable.getIntrinsicWidth();
                    double height = drawable.getIntrinsicHeight();
                    // Bounds must be set or the drawable has zero size. The cast truncates, so an
                    // intrinsic width of 45 at scale 0.7 gives 31.
                    drawable.setBounds(0, 0, (int) (width * multipleSize),
                            (int) (height * multipleSize));
                }
                return drawable;
            }
        };
        return getCharSequenceByImageGetter(names, context, imgGetter);
    }
    
    /**
     * 根据图片名生成图片文本
     * 
     * @param nameString
     *            图片名
     * @param context
     * @param imgGetter
     */
    public static CharSequence getCharSequenceByImageGetter(
            ArrayList<String> nameString, Context context,Html.ImageGetter imgGetter)
    {
        // Adding a String to this CharSequence yields a String, so the loop builds plain markup
        // text before parsing.
        CharSequence charSequence = "";
        try
        {
            String imgChar = "";
            for (int i = 0; i < nameString.size(); i++)
            {
                // Tags follow the list order, so the images appear left to right in that order.
                imgChar = "<img src='" + getResourceId(nameString.get(i), context) + "'/>";
                charSequence = charSequence + imgChar;
            }
            // No TagHandler is passed, so only the img tags and the standard tags that Html
            // supports are interpreted.
            charSequence = Html.fromHtml(charSequence.toString(), imgGetter, null);
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a null list or a missing drawable, gives an empty result
            // rather than an exception.
            return "";
        }
        return charSequence;
    }
    
    /**
     * 获取图片标识Id
     * 
     * @param name
     * @param context
     * @return
     */
    public static int getResourceId(String name, Context context)
    {
        // 0 is the result for a missing name, for null resources and for any exception, matching
        // what getIdentifier returns when nothing is found.
        int resId = 0;
        try
        {
            Resources resources = context.getResources();
            if (resources != null)
            {
                // The lookup covers only drawables in the app's own package.
                resId = resources.getIdentifier(name, "drawable",
                        context.getPackageName());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
        return resId;
    }

    
    public static  String getHtmlStrByColor(String color,String value){
        // The colour string is inserted verbatim, so callers pass something like "#FF0000" or a
        // colour name.
        return "<span><font color=\"" + color + "\">" + value + "</span>";
    }
    
    
   /**
    * 
    * @param cs
    * @param color code
    * @param start
    * @param end
    * @return
    */
    public static SpannableStringBuilder getSpanableString( CharSequence cs,String color, int start,int end)
    {
        // Builds a new builder from cs, so the span is added to the returned value rather than to
        // cs.
        SpannableStringBuilder style = new SpannableStringBuilder(cs);
        // Color.parseColor throws IllegalArgumentException for an unknown colour. With "abcdef",
        // start 0 and end 3, the letters "abc" are coloured. EXCLUSIVE_INCLUSIVE means text
        // inserted at end takes the colour but text inserted at start does not.
        style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
    
}

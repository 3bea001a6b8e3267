/*
 * Builds CharSequences that show drawable resources inline as images. Each helper makes a drawable
 * resource name from a prefix plus a value. getCharSequenceByImageGetter looks up each name's
 * numeric id in the app package and writes it into an <img src='id'/> tag, then Html.fromHtml
 * renders the tags. For each tag, fromHtml asks an Html.ImageGetter for the Drawable, and the
 * default getter built in getCharSequence reads the id back and scales the image. The last two
 * methods add text colour, one as HTML markup and one as a span.
 */
package com.telsaren.newlottery.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public class CPBCharSequenceTool {



    /**
     * HTML line-break markup for joining strings that are later passed through Html.fromHtml.
     */
    public static String huanHang = "<br/>";

    /**
     * For example, level "3" resolves the drawable named "rank_3" and draws it at its natural
     * size.
     */
    public static CharSequence getUserRankLogoCharSequence(Context con,String level){
        ArrayList<String> str = new ArrayList<String>();
        str.add("rank_"+level);
        return getCharSequence(str, con, 1);
    }

    public static CharSequence getUserRankNameLogoCharSequence(Context con,String level){
        ArrayList<String> str = new ArrayList<String>();
        str.add("rank_name_lv"+level);
        return getCharSequence(str, con, 1);
    }


    /**
     * Full-size variant; the value is appended to the prefix, so "5" resolves "k3_saizi_icon5".
     */
    public static CharSequence getK3SaiziNumCharSequence(String str,Context context){

        ArrayList<String> arr = new ArrayList<String>();
        arr.add("k3_saizi_icon"+str);
        return getCharSequence(arr, context, 1);
    }

    /**
     * Same drawable as the full-size variant but scaled by 0.7, so a 40x40 image gets 28x28
     * bounds.
     */
    public static CharSequence getK3SaiziNumCharSequenceSmall(String str,Context context){

        ArrayList<String> arr = new ArrayList<String>();
        arr.add("k3_saizi_icon"+str);
        return getCharSequence(arr, context, 0.7);
    }


    public static CharSequence getK3CountDownNumCharSequence(String str,Context context){

        ArrayList<String> arr = new ArrayList<String>();
        arr.add("k3_count_down_time_number"+str);
        return getCharSequence(arr, context, 1);
    }

    public static CharSequence getYLC11to5CountDownNumCharSequence(String str,Context context){

        ArrayList<String> arr = new ArrayList<String>();
        arr.add("ylc11to5_coutdown_"+str);
        return getCharSequence(arr, context, 1);
    }

    public static CharSequence get11X5CountDownNumCharSequence(String str,Context context){

        ArrayList<String> arr = new ArrayList<String>();
        arr.add("eleven_5_num_"+str);
        return getCharSequence(arr, context, 1);
    }

    public static CharSequence getSscCountDownNumCharSequence(String str,Context context){

        ArrayList<String> arr = new ArrayList<String>();
        arr.add("ssc_num_"+str);
        return getCharSequence(arr, context, 1);
    }


    /**
     * Wraps a single resource name in a list and renders it at scale 1.
     */
    public static CharSequence getCharSequence(String str, final Context context){

        final ArrayList<String> arr = new ArrayList<String>();
        arr.add(str);
        return getCharSequence(arr, context,1);
    }
    /**
     * The returned getter captures context and multipleSize, so every image in one call gets the
     * same scale factor for both width and height.
     */
    public static CharSequence getCharSequence(ArrayList<String> strArr, final Context context,final double multipleSize ){


        Html.ImageGetter getter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                Drawable d = null;
                // The source is the numeric id that getCharSequenceByImageGetter wrote into the
                // tag's src attribute.
                int id = Integer.parseInt(source);
                if(context.getResources()!=null){
                    d = context.getResources().getDrawable(id);
                    // 按倍数缩放图片尺寸
                    d.setBounds(0, 0, (int)(d.getIntrinsicWidth()*multipleSize), (int)(d.getIntrinsicHeight()*multipleSize));
                }
                // When the context has no Resources, this returns null instead of a drawable.
                return d;
            }
        };
        return getCharSequenceByImageGetter(strArr, context, getter);
    }
    /**
     * Concatenates one img tag per name, in list order. Any exception thrown while building or
     * rendering, including one from the getter, is caught, and an empty string is returned.
     */
    public static CharSequence getCharSequenceByImageGetter(ArrayList<String> strArr, final Context context, Html.ImageGetter getter){
        try{
            String sourceStr = "";

            for(int i = 0;i<strArr.size();i++){

                String hehe = strArr.get(i);
                // A name with no matching drawable puts id 0 into the tag.
                String zzz= "<img src='" + getResourceId(hehe, context) + "'/>";
                sourceStr+=zzz;
            }
            // The null tag handler means unknown tags are not given any custom handling.
            return Html.fromHtml(sourceStr, getter,null);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
    /**
     * Returns 0 when the name has no drawable in this package, when Resources is null, or when the
     * lookup throws, so callers cannot tell these cases apart.
     */
    public static int getResourceId(String resourceName, Context context){


        try{
            int resourceId = 0;
            Resources resources = context.getResources();
            if(resources!=null){
                resourceId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
            }
            return resourceId;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }





    /**
     * Produces colour markup meant for Html.fromHtml; both color and str are inserted into the
     * string unchanged.
     */
    public static String getHtmlStrByColor(String color , String str){
        return "<span><font color=\""+color+"\">"+str+"</span>";
    }


    /**
     * Copies charSequence and colours the range from start up to end. Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot parse. SPAN_EXCLUSIVE_INCLUSIVE makes
     * text inserted at end take the colour, but text inserted at start does not.
     */
    public static  SpannableStringBuilder getSpanableString(CharSequence charSequence, String spanableStr, int start, int end){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(spanableStr));
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;

    }
}

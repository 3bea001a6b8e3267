/*
 * Resolves drawable resource ids by name at runtime, trying a skin-specific variant first and
 * falling back to the base name. The skin suffix comes from getSuffixByType, fed either a passed
 * skin type or the "skin" preference read through PreferencesSaver. Lookups go through
 * Resources.getIdentifier on the application context.
 */
package com.telsaren.newlottery.util;

import android.content.Context;

import com.telsaren.lottery.app.LotteryApplication;

public class SkinTools {

    public static int getLotteryTypeDrawableId(String skinType,String lotteryType){
        // Skin "red" with lotteryType "lotto" tries "lotto__lt_red" then "lotto"; a null or
        // unknown skin gives suffix "", so both lookups use "lotto".
        return getDrawableIdByName(lotteryType,lotteryType+ (!getSuffixByType(skinType).equals("") ? "__lt"+ getSuffixByType(skinType) : ""));
    }

    public static int getTitleDrawableId(String name){
        // Reads the current skin on each call: skin "telsaren" with name "title_bg" tries
        // "title_bg_caidian", then "title_bg".
        String suffix = PreferencesSaver.getStringAttr(LotteryApplication.getAppContext(), "skin");
        return getDrawableIdByName(name,name+getSuffixByType(suffix));
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so callers get 0 rather than an
     * exception.
     */
    public static int getDrawableIdByName(String name){
        Context appContext = LotteryApplication.getAppContext();
        return appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
    }

    public static int getDrawableIdByName(String name,String name2){
        Context appContext = LotteryApplication.getAppContext();
        int drawableId = appContext.getResources().getIdentifier(name2, "drawable", appContext.getPackageName());
        // Zero means the skinned name was not found, so the base name is tried; the result can
        // still be 0 if neither exists.
        if (drawableId == 0){
            drawableId = appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
        }
        return drawableId;
    }

    /**
     * "telsaren" and "caidian" share one suffix. Null or unknown types give "", which selects the
     * unskinned drawable.
     */
    private static String getSuffixByType(String type) {

        if (type == null) return "";

        String suffix = "";
        switch (type) {
            case "pink":
                suffix = "_pink";
                break;
            case "red":
                suffix = "_red";
                break;
            case "blue":
                suffix = "_blue";
                break;
            case "green":
                suffix = "_green";
                break;
            case "purple":
                suffix = "_purple";
                break;
            case "telsaren":
            case "caidian":
                suffix = "_caidian";
                break;
            default:
                break;
        }

        return suffix;
    }

}

/*
 * Renders a user's record as a row of small inline icons. getZJIconListStr uses the champion count
 * when it is positive and the win count otherwise. Either number is split into decimal digits, and
 * each nonzero digit becomes a drawable name with a prefix for its place: "liang" prefixes for
 * champions, "hui" ones for wins. getCharSequence then turns those names into text with embedded
 * images, scaled by the size constant passed in.
 */
package com.soldaro.newlottery.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.ArrayList;

public class ZhanJiTool {
    /**冠数类型*/
    public static final String ZJ_TYPE_CG = "CGZJ"; 
    /**连赢数类型*/
    public static final String ZJ_TYPE_LB = "LBZJ"; 

    public static CharSequence getZJIconListStr(int championNum, int winNum, Context context, String sizeType){
        // A champion count of zero or less falls through to the win count. When winNum is also
        // zero, this yields no icons.
        if(championNum > 0){
            //大于0，冠数
            return getCGZJIconListStr(championNum, context, sizeType);
        }
        return getLBZjIconListStr(winNum, context, sizeType);
    }
    /**
     * 根据冠数得到冠数对应的图标列表
     * @param zhanjiChampionNum
     * @return
     */
    private static CharSequence getCGZJIconListStr( int zhanjiChampionNum, Context context, String sizeType ){
        ArrayList<String> drawableIdList = getZhanJiGradeIconStrList(zhanjiChampionNum, ZJ_TYPE_CG);
        // With a null context no icons can be resolved, so an empty string is returned.
        if(context != null){
            return getCharSequence(drawableIdList, context, sizeType);
        }
        return "";
    }
    /**
     * 根据连赢数得到连赢数对应的图标列表
     * @param winNumType
     * @return
     */
    private static CharSequence getLBZjIconListStr( int winNumType, Context context, String sizeType){
        ArrayList<String> list = getZhanJiGradeIconStrList(winNumType, ZJ_TYPE_LB);
        if(context != null){
            return getCharSequence(list, context, sizeType);
        }
        return "";
    }
    
    
    /**
     * 根据战绩数量和战绩类型返回
     * @param zhanjiNum
     * @param zjType ZJ_TYPE_CG、ZJ_TYPE_LB
     * @return
     */
    private static ArrayList<String> getZhanJiGradeIconStrList(int zhanjiNum, String zjType ){
        ArrayList<String> list = new ArrayList<String>();
        int xgNum, jbNum, zsNum, xNum;
        
        // Values of 10000 and above collapse to a single thousands-place icon with 10: 12345 gives
        // only xgNum 10.
        if (zhanjiNum / 1000 >= 10) {
            xgNum = 10;
            jbNum = 0;
            zsNum = 0;
            xNum = 0;
        } else {
            // Below that, the number is split into thousands, hundreds, tens and units: 2345 gives
            // 2, 3, 4 and 5. A negative count splits into digits of zero or below, so no icons
            // follow.
            int i = zhanjiNum % 1000;
            jbNum = i / 100;
            int jz = i % 100;
            zsNum = jz / 10;
            xNum = jz % 10 / 1;// 星钻数
            xgNum = zhanjiNum / 1000;
        }
        String iconXgPrefix = "", iconJbPrefix = "", iconZsPrefix = "", iconStarPrefix = "";
        if (zjType.equals(ZJ_TYPE_LB)) {
            iconXgPrefix = "zj_hg_hui_icon_";
            iconJbPrefix = "zj_jb_hui_icon_";
            iconZsPrefix = "zj_zuan_hui_icon_";
            iconStarPrefix = "zj_star_hui_icon_";
        } else if (zjType.equals(ZJ_TYPE_CG)) {
            iconXgPrefix = "zj_hg_liang_icon_";
            iconJbPrefix = "zj_jb_liang_icon_";
            iconZsPrefix = "zj_zuan_liang_icon_";
            iconStarPrefix = "zj_star_liang_icon_";
        }
        
        // Zero digits add nothing, so 2005 gives only the thousands icon ending "_2" and the units
        // icon ending "_5". The list stays in place order, from thousands down.
        if(xgNum > 0){
            list.add(iconXgPrefix + xgNum);
        }
        
        if(jbNum > 0){
            list.add(iconJbPrefix + jbNum);
        }
        
        if(zsNum > 0){
            list.add(iconZsPrefix + zsNum);
        }
        
        if(xNum > 0){
            list.add(iconStarPrefix + xNum);
        }
        return list;
    }
    
    /**
     * 直接根据图片在drawable里的命名，生成字符串
     * @param list 在drawable里的名称。
     * @return
     */
    private static CharSequence getCharSequence(ArrayList<String> list, final Context context, final String sizeType){ 
        CharSequence html = CPBCharSequenceTool.getCharSequenceByImageGetter(list, context, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String r_String) {
                Drawable drawable = null;
                // The source string is read as a numeric resource id; a string that is not a
                // decimal integer throws NumberFormatException.
                int resId = Integer.parseInt(r_String);
                Resources resources = context.getResources();
                // Scale is 0.75, 0.7 or 0.6 for the three size constants, and 1.0 for any other
                // value, null included. A 40 by 40 icon at smallSize becomes 24 by 24, and
                // fractions are truncated by the int cast.
                double size = 1.0;
                if (bigSize.equals(sizeType) ) {
                    size = 0.75;
                } else if (middleSize.equals(sizeType)) {
                    size = 0.7;
                } else if (smallSize.equals(sizeType)) {
                    size = 0.6;
                }
                
                // Without resources, the getter returns null for that image.
                if (resources != null) {
                    drawable = context.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * size), 
                            (int) (drawable.getIntrinsicHeight() * size));
                }
                
                return drawable;
            }
        });
        return html;
    }
    /**大图标*/
    public static final String bigSize = "bigSize";
    /**中图标*/
    public static final String middleSize = "middleSize";
    /**小图标*/
    public static final String smallSize = "smallSize";
    
}

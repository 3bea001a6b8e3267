/*
 * Builds a row of achievement icons from one number. Each decimal digit sets how many icons of one
 * tier to show. A positive cgZJ selects the bright icon set, and otherwise lbZJ is used with the
 * grey set. The icon names are handed to CPBCharSequenceTool with an image getter that scales each
 * drawable by the requested size type.
 */
package com.telsaren.newlottery.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.ArrayList;

public class ZhanJiTool {
	public static final String bigSize = "bigSize";
	public static final String middleSize = "middleSize";
	public static final String smallSize = "smallSize";
	/**中奖战绩图标类型**/
	public static final String ZJ_TYPE_CG = "CGZJ";
	public static final String ZJ_TYPE_LB = "LBZJ";
	
	/**
	 * cgZJ takes priority. lbZJ is used only when cgZJ is zero or negative.
	 */
	public static CharSequence getZJIconListStr(int cgZJ,int lbZJ,Context context,String sizeType){
		return cgZJ>0?getCGZJIconListStr(cgZJ, context,sizeType):getLBZjIconListStr(lbZJ, context,sizeType);
	}
	
	private static CharSequence getCGZJIconListStr(int cgZJ,Context context,String sizeType){
		ArrayList<String> enableIconStrList = getZhanJiGradeIconStrList(cgZJ,ZJ_TYPE_CG);
        // A null context yields an empty string instead of icons.
        return context!=null?getCharSequence(enableIconStrList, context,sizeType):"";
	}
	
	private static CharSequence getLBZjIconListStr(int lbZJ,Context context,String sizeType){
		ArrayList<String> disableIconStrList = getZhanJiGradeIconStrList(lbZJ,ZJ_TYPE_LB);
        return context!=null?getCharSequence(disableIconStrList, context,sizeType):"";
	}
	
	/**
	 * Splits ZJ into digits: thousands give the crown count, hundreds the next tier, tens the
	 * next, and units the stars. For example, 1234 gives zj_hg_liang_icon_1, zj_jb_liang_icon_2,
	 * zj_zuan_liang_icon_3 and zj_star_liang_icon_4 for the CG type.
	 */
	private static ArrayList<String> getZhanJiGradeIconStrList(int ZJ,String type){
		ArrayList<String> iconStrList = new ArrayList<String>();
        int zj_jin = ZJ/1000;
        int zj_yin;
        int zj_tong;
        int zj_xing;
        // At 10,000 or more, the crown count is capped at 10 and the lower tiers are dropped. So
        // 12345 gives only the 10-crown icon.
        if(zj_jin >=10){
        	zj_jin = 10;
        	zj_yin = 0;
        	zj_tong = 0;
        	zj_xing = 0;
        }else{
        	zj_yin = (ZJ%1000)/100;
        	zj_tong = (ZJ%100)/10;
        	zj_xing = (ZJ%10)/1;
        }
        String jinStr_en = "";
		String yinStr_en = "";
		String tongStr_en = "";
		String xingStr_en = "";
        if(type.equals(ZJ_TYPE_CG)){
        	jinStr_en = "zj_hg_liang_icon_";
        	yinStr_en = "zj_jb_liang_icon_";
        	tongStr_en = "zj_zuan_liang_icon_";
        	xingStr_en = "zj_star_liang_icon_";
        }else if(type.equals(ZJ_TYPE_LB)){
        	jinStr_en = "zj_hg_hui_icon_";
        	yinStr_en = "zj_jb_hui_icon_";
        	tongStr_en = "zj_zuan_hui_icon_";
        	xingStr_en = "zj_star_hui_icon_";
        }
        
        // Zero digits add no entry, so 0 gives an empty list. With negative input, integer
        // division makes every count zero or below, which also gives an empty list.
        if(zj_jin >0){
			iconStrList.add(jinStr_en+zj_jin);
		}
		if(zj_yin >0){
			iconStrList.add(yinStr_en+zj_yin);
		}
		if(zj_tong >0){
			iconStrList.add(tongStr_en+zj_tong);
		}
		if(zj_xing >0){
			iconStrList.add(xingStr_en+zj_xing);
		}
		return iconStrList;
	}
	
	private static CharSequence getCharSequence(ArrayList<String> list,final Context context,final String sizeType) {
        return CPBCharSequenceTool.getCharSequenceByImageGetter(list, context, new Html.ImageGetter() {
			@Override
            public Drawable getDrawable(String source) {
                // Each source must be an integer resource id in text form, because it is parsed
                // directly.
                int id = Integer.parseInt(source);

                Resources r = context.getResources();
                Drawable d = null;

                // Scale factors are 0.75 for big, 0.7 for middle and 0.6 for small. Any other
                // sizeType keeps the full size.
                double size = 1.0d;
                if(bigSize.equals(sizeType)){
                	size = 0.75d;
                }else if(middleSize.equals(sizeType)){
                	size = 0.7d;
                }else if(smallSize.equals(sizeType)){
                	size = 0.6d;
                }
                if (r != null) {
                    d = context.getResources().getDrawable(id);
                    int w = d.getIntrinsicWidth();
                    int h = d.getIntrinsicHeight();
                    // Bounds are truncated to whole pixels. For example, a 40×40 icon at smallSize
                    // becomes 24×24.
                    d.setBounds(0, 0, (int)(w*size), (int)(h*size));
                }
                return d;
            }

        });
    }
}

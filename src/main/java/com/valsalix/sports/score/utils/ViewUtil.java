/*
 * Fills a row of ImageViews inside an ImageLinearLayout from either a pipe-separated result string
 * or a count. Result tokens "1", "0" and "9" map to three images, and the overloads differ in how
 * they handle slots without a token.
 */
package com.valsalix.sports.score.utils;

import android.view.View;
import android.widget.ImageView;

import com.valsalix.sports.R;
import com.valsalix.sports.score.view.ImageLinearLayout;

public class ViewUtil {

    public static void initRecentlyResult(ImageLinearLayout imageLinearLayout, String matchResult, int[] imgRes){
        // The loop is fixed at ten slots, so the layout needs at least ten ImageView children. A
        // token other than 1, 0 or 9 leaves that slot's previous image in place.
        String[] strings = matchResult.split("\\|");
        for(int k = 0; k<=9; k++){
            ImageView iv = (ImageView) imageLinearLayout.getChildAt(k);
            if(!"".equals(matchResult)){
                if(k<strings.length){
                    if("1".equals(strings[k])){
                        iv.setImageResource(imgRes[0]);
                    }else if("0".equals(strings[k])){
                        iv.setImageResource(imgRes[1]);
                    }else if("9".equals(strings[k])){
                        iv.setImageResource(imgRes[2]);
                    }
                }else {
                    // Slots past the last token, and every slot for an empty string, show the
                    // third image, so "1|0" fills slots 2 to 9 with imgRes[2].
                    iv.setImageResource(imgRes[2]);
                }
            }else{
                iv.setImageResource(imgRes[2]);
            }
        }
    }

    public static void initRecordResult(ImageLinearLayout imageLinearLayout, String matchResult, int[] imgRes){
        String[] strings = matchResult.split("\\|");
        for(int k = 0; k<10; k++){
            ImageView iv = (ImageView) imageLinearLayout.getChildAt(k);
            if(!"".equals(matchResult)){
                if(k<strings.length){
                    if("1".equals(strings[k])){
                        iv.setImageResource(imgRes[0]);
                    }else if("0".equals(strings[k])){
                        iv.setImageResource(imgRes[1]);
                    }else if("9".equals(strings[k])){
                        iv.setImageResource(imgRes[2]);
                    }
                }else {
                    // Missing slots are hidden here rather than given a default. This method never
                    // makes a slot visible, so a slot hidden once stays hidden if the same row is
                    // later filled with a longer result.
                    iv.setVisibility(View.GONE);
                }
            }else{
                iv.setVisibility(View.GONE);
            }
        }
    }

    public static void initRecentlyResult(ImageLinearLayout imageLinearLayout, String matchResult){
        String str = matchResult.trim();
        String[] strings = str.split("\\|");
        for(int k = 0; k<=9; k++){
            ImageView iv = (ImageView) imageLinearLayout.getChildAt(k);
            // Results are right-aligned. With "1|0", i is 8, so slots 0 to 7 show no_result, slot
            // 8 shows right and slot 9 shows wrong. With more than ten tokens, i goes negative and
            // only the last ten tokens are shown.
            int i= 10-strings.length;
            if(!"".equals(matchResult)){
                if(k<i){
                    iv.setImageResource(R.drawable.no_result);
                }else {
                    if("1".equals(strings[k-i])){
                        iv.setImageResource(R.drawable.right);
                    }else if("0".equals(strings[k-i])){
                        iv.setImageResource(R.drawable.wrong);
                    }else if("9".equals(strings[k-i])){
                        iv.setImageResource(R.drawable.no_result);
                    }

                }
            }else{
                iv.setImageResource(R.drawable.no_result);
            }
        }
    }
    public static void initInviteFriendResult(ImageLinearLayout imageLinearLayout, int friendNum){
        int count = imageLinearLayout.getChildCount();
        for (int k=0;k<count;k++){
            // The first friendNum slots get the selected image and the rest get the unselected
            // one; a count of zero or less selects none.
            if(k<friendNum){
                ((ImageView)imageLinearLayout.getChildAt(k)).setImageResource(R.drawable.jk_huojindou_select);
            }else{
                ((ImageView)imageLinearLayout.getChildAt(k)).setImageResource(R.drawable.jk_huojindou_unselect);
            }
        }
    }
}

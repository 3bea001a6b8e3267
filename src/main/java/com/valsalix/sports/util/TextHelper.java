/*
 * Builds small HTML snippets that wrap text in font, underline, bold, italic, big or small tags.
 * Html.fromHtml turns such markup into a Spanned for display. Wrappers can be nested, for example
 * getBoldText(getColorText(t, "#ff0000")).
 */
package com.valsalix.sports.util;

import android.text.Html;
import android.text.Spanned;

/**
 * 使用html对文字样式进行控制
 */

public class TextHelper {
    public static Spanned getSpanned(String sourceString) {
        return Html.fromHtml(sourceString);
    }

    public static String getColorText(String text, String colorRaw) {
        // The text is inserted as is, so any tags inside it are parsed as markup too.
        return String.format("<font color='%s'>%s</font>", colorRaw, text);
    }
    public static String getUnderlineText(String text){
        return String.format("<u>%s</u>",text);
    }
    public static String getBoldText(String text){
        return String.format("<b>%s</b>",text);
    }
    public static String getItalicText(String text){
        return String.format("<i>%s</i>",text);
    }
    /**
     * Wraps the text count times with the newest tag outermost, so count 2 gives
     * <big><big>text</big></big>; count 0 or less returns the text unchanged.
     */
    public static String getBigerText(String text,int count){
        for (int i=0;i<count;i++){
            text=getBigerText(text);
        }
        return text;
    }
    public static String getBigerText(String text){
        return String.format("<big>%s</big>",text);
    }
    public static String getSmallerText(String text,int count){
        for (int i=0;i<count;i++){
            text=getSmallerText(text);
        }
        return text;
    }
    public static String getSmallerText(String text){
        return String.format("<small>%s</small>",text);
    }
}

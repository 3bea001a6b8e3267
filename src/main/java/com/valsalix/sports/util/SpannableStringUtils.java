/*
 * Builds styled Android text by wrapping strings in SpannableString and attaching spans for color,
 * size, underline, strikethrough, sub/superscript, clicks, blur, emboss or horizontal scale. Most
 * single-style helpers check or default their argument and then call setContentStyle, which
 * stretches every span over the full text. The blur and emboss helpers then pass that result to
 * addContentStyle for extra spans from the caller. The two multi-segment builders first join all
 * segment texts, then walk the segments again with a running offset to style each range.
 * appendSpan joins finished strings into one builder and keeps their spans.
 */
package com.valsalix.sports.util;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SpannableString常用的一些方法
 * 把常用的样式在此封装一下，以后只需要调用此方法，传递不同的参数就可以了。
 * <p>
 * CharacterStyle这个样式类的子类是给单个或多个文字加上前景背景对齐方式样式等的，
 * <p>
 * UpdateAppearance的子类更新文字颜色，样式等
 * UnderlineSpan 下划线
 * StrikethroughSpan 删除线
 * SuperscriptSpan 上标
 * SubscriptSpan 下标
 * StyleSpan 字体，黑体，斜体，粗体，黑斜体什么的
 * MaskFilterSpan 遮罩滤镜，主要是对文字进行修饰， 像emboss(浮雕)和blur(模糊)效果
 * URLSpan会带有点击事件
 * ForegroundColorSpan 前景色
 * BackgroundColorSpan 背景色
 *
 */

public class SpannableStringUtils {

    /**
     * Returns null for a null or empty map. Segments follow the map's insertion order; a key put
     * twice keeps its first position and its last color, and its text appears once.
     */
    public static SpannableString getSpannableString(LinkedHashMap<String, Integer> textWithColor) {

        if (textWithColor == null || textWithColor.size() == 0) {
            return null;
        }
        // First pass builds the whole text, because a SpannableString's characters are fixed once
        // it is created and spans can only be set afterwards.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, Integer>> iterator = textWithColor.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> next = iterator.next();
            String textStr = next.getKey();
            if (null != textStr) {
                stringBuilder.append(textStr);
            }
        }
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // Start offset of the current segment. For {"Score: "=red, "10"=null}, red covers 0..7,
        // "10" stays plain, and the offset ends at 9.
        int textLength = 0;
        Iterator<Map.Entry<String, Integer>> iterator2 = textWithColor.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry<String, Integer> next = iterator2.next();
            String textStr = next.getKey();
            Integer colorValue = next.getValue();
            // A null key is skipped here just as in the first pass, which keeps the offsets
            // aligned with the built text.
            if (null != textStr) {
                // A null color leaves the segment in the default color, but its length still
                // advances the offset.
                if (null != colorValue)
                    spannableString.setSpan(new ForegroundColorSpan(colorValue), textLength, textLength + textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textLength += textStr.length();
            }
        }
        return spannableString;
    }

    /**
     * 通过ArrayList<TextSetting> textSets 获取SpannableString
     *
     * @param textSets ArrayList<TextSetting>  TextSetting中拥有包含每一段文字内容（String）、文字颜色、文字大小的对象
     * @return SpannableString
     */
    public static SpannableString getSpannableStr(ArrayList<TextSetting> textSets) {
        // Returns null for a null or empty list; segments appear in list order.
        if (textSets == null || textSets.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int c = 0; c < textSets.size(); c++) {
            TextSetting curSet = textSets.get(c);
            String textSetting = curSet.getText();
            if (null != textSetting) {
                stringBuilder.append(textSetting);
            }
        }
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        int textLength = 0;
        for (int c = 0; c < textSets.size(); c++) {
            TextSetting curSet = textSets.get(c);
            String textStr = curSet.getText();
            // Zero in either field means "not set": size 0 adds no size span and color 0 adds no
            // color span, so a color value of 0 is never applied.
            int colorValue = curSet.getTextColor();
            int textSize = curSet.getTextSize();
            if (null != textStr) {
                // The size is in dip because the span's second argument is true, so 14 renders as
                // 14dp scaled by screen density.
                if (textSize != 0)
                    spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), textLength, textLength + textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (colorValue != 0)
                    spannableString.setSpan(new ForegroundColorSpan(colorValue), textLength, textLength + textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Null text is skipped in both passes, so the offset matches the joined string.
                textLength += +textStr.length();
            }
        }
        return spannableString;
    }

    /**
     * 获取下划线文本
     *
     * @param str 文本内容
     * @return SpannableString
     */
    public static SpannableString getUnderLineString(String str) {
        return getUnderLineString(str, Typeface.NORMAL);
    }

    /**
     * 可以设置是否加粗和斜体等内容的下划线文本
     *
     * @param str   文本内容
     * @param style 加粗 斜体等StyleSpan所需要的参数
     * @return SpannableString
     */
    public static SpannableString getUnderLineString(String str, int style) {
        // Values outside 0..BOLD_ITALIC (3) fall back to NORMAL; for example, style 5 gives a
        // plain underline.
        if (style < 0 || style > Typeface.BOLD_ITALIC) {
            style = Typeface.NORMAL;
        }
        // The underline and the StyleSpan both cover the whole string.
        return setContentStyle(str, new UnderlineSpan(), new StyleSpan(style));
    }

    /**
     * 获取删除线文本
     *
     * @param str 文本内容
     * @return SpannableString
     * @see StrikethroughSpan(getStyle)的一些描述
     */
    public static SpannableString getDeleteLineString(String str) {
        return getDeleteLineString(str, Typeface.NORMAL);
    }

    /**
     * 可以设置是否加粗和斜体等内容的删除线文本
     *
     * @param str   文本内容
     * @param style 加粗 斜体等SpannableString的void setStyle(int style)所需要的参数,之所以放在这里，
     *              是为了防止setStyle解除StrikethroughSpan的样式，所以在StrikethroughSpan之后添加StyleSpan
     * @return SpannableString
     * @see StrikethroughSpan(getStyle)的一些描述
     */
    public static SpannableString getDeleteLineString(String str, int style) {
        // Same clamp as the underline variant; the StyleSpan is set after the StrikethroughSpan.
        if (style < 0 || style > Typeface.BOLD_ITALIC) {
            style = Typeface.NORMAL;
        }
        return setContentStyle(str, new StrikethroughSpan(), new StyleSpan(style));
    }

    /**
     * 为字添加下标
     *
     * @param str  需要添加下标的字符串
     * @param size 下标文字的大小，单位dip，最小为1
     * @return SpannableString
     * @see SubscriptSpan的SubscriptSpan()的一些描述
     */
    public static SpannableString getUnderLabelString(String str, int size) {
        // Sizes below 1 dip are raised to 1, so 0 or -3 both become 1.
        if (size < 1) {
            size = 1;
        }
        // SubscriptSpan lowers the baseline while the size span sets the glyph size, both over the
        // whole text.
        return setContentStyle(str, new SubscriptSpan(), new AbsoluteSizeSpan(size, true));
    }

    /**
     * 为字添加上标
     *
     * @param str  需要添加上标的字符串
     * @param size 上标文字的大小，单位dip，最小为1
     * @return SpannableString
     * @see SuperscriptSpan的SuperscriptSpan()的一些描述
     */
    public static SpannableString getUpLabelString(String str, int size) {
        if (size < 1) {
            size = 1;
        }
        return setContentStyle(str, new SuperscriptSpan(), new AbsoluteSizeSpan(size, true));
    }


    /**
     * 通过点击事件获取SpannableString
     *
     * @param str            文本内容
     * @param textView       必须传递TextView，若传递null，不会使textView具有相关属性 与ClickableSpan要一起使用
     * @param clickableSpans 传递实现点击按钮的类，可以自己实现
     * @return SpannableString
     */
    public static SpannableString getClickString(String str, TextView textView, ClickableSpan clickableSpans) {
        // LinkMovementMethod routes touches to ClickableSpan; without it the span is drawn but
        // taps do nothing. With a null textView this step is skipped, and the caller must set the
        // movement method itself.
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the colored background the TextView otherwise draws
            // behind a pressed span.
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        // A null clickableSpans is skipped by setContentStyle, which then returns plain text.
        return setContentStyle(str, clickableSpans);
    }

    /**
     * 获取模糊的文字效果
     *
     * @param str                       文本内容
     * @param blurMaskFilter            BlurMaskFilter(float radius, BlurMaskFilter.Blur style) radius模糊半径， style模糊样式
     * @param extraSpans               SpannableString太多种style，自己可以选择添加
     * @return SpannableString
     */
    public static SpannableString getBlurString(String str, BlurMaskFilter blurMaskFilter, Object... extraSpans) {
        // Default blur is radius 2 with NORMAL style, which blurs both inside and outside the
        // glyph edges.
        if (blurMaskFilter == null) {
            blurMaskFilter = new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL);
        }
        // The mask span is applied first, then each non-null extra span; with null or empty
        // extraSpans only the blur remains.
        return addContentStyle(setContentStyle(str, new MaskFilterSpan(blurMaskFilter)), extraSpans);
    }

    /**
     * 获取浮雕文字效果
     *
     * @param str                       文本内容
     * @param emboss                    EmbossMaskFilter(float[] direction, float ambient, float specular, float blurRadius)
     *                                  direction三维数组，各维和z轴之间的光源方向  ambient环境光照级别，介于0和1之间
     *                                  specular高光强度，用于微调尺寸，该值越大反射率越高，尺寸越小 blurRadius、反射、模糊半径，该值越大，你能够看到的地方离该模糊遮盖物就越远
     * @param extraSpans               SpannableString太多种style，自己可以选择添加
     * @return SpannableString
     */
    public static SpannableString getEmbossString(String str, EmbossMaskFilter emboss, Object... extraSpans) {
        if (emboss == null) {
            // Default emboss uses light direction (1,1,1), ambient 0.4, specular 6 and blur radius
            // 3.5.
            emboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
        }
        return addContentStyle(setContentStyle(str, new MaskFilterSpan(emboss)), extraSpans);
    }

    /**
     * 文本内容从左向右进行压缩
     *
     * @param str        文本内容
     * @param proportion 文本压缩的比例，值越大越压缩
     * @return SpannableString
     */
    public static SpannableString getScaleXString(String str, float proportion) {
        // ScaleXSpan multiplies the glyphs' horizontal scale by proportion; a value of 1 leaves
        // widths unchanged.
        return setContentStyle(str, new ScaleXSpan(proportion));
    }

    /**
     * 设置文本内容的style
     *
     * @param str        文本内容
     * @param extraSpans SpannableString有太多的style，自己可以选择添加
     * @return SpannableString
     */
    public static SpannableString setContentStyle(String str, Object... extraSpans) {
        // Null text becomes an empty string, so the result is never null.
        if (str == null) {
            str = "";
        }
        SpannableString spannableString = new SpannableString(str);
        if (extraSpans == null || extraSpans.length == 0) {
            return spannableString;
        }
        for (int c = 0; c < extraSpans.length; c++) {
            if (null != extraSpans[c]) {
                // Each non-null span covers [0, length). EXCLUSIVE_EXCLUSIVE means text inserted
                // later at either end does not take the style. For an empty string the range is
                // 0..0.
                spannableString.setSpan(extraSpans[c], 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 设置文本内容的style
     *
     * @param spannableString SpannableString对象，调用此方法前需要利用ssb = new SpannableString(str)获得对象
     * @param extraSpans      SpannableString有太多的style，自己可以选择添加
     * @return SpannableString
     */
    public static SpannableString addContentStyle(SpannableString spannableString, Object... extraSpans) {
        // If the string is null, or the spans are null or empty, the first argument is returned
        // untouched, and it may itself be null.
        if (spannableString == null || extraSpans == null || extraSpans.length == 0) {
            return spannableString;
        }
        for (int c = 0; c < extraSpans.length; c++) {
            if (null != extraSpans[c]) {
                spannableString.setSpan(extraSpans[c], 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 该方法只用来显示View的TextView,因为
     * Text view hyperlink requires TextView.BufferType.SPANNABLE.
     *  To use SpannedString, first convert it to Spannable or Editable,as follows:
     *     Spanned s = Html.fromHtml("<a href=\"http://example.com\">link</a>");
     *     TextView tv = (TextView) findViewById(R.id.textView);
     *     tv.setText(s, TextView.BufferType.SPANNABLE);
     *     tv.setMovementMethod(LinkMovementMethod.getInstance());
     * That is SpannedString cannot be directly add to any view,that is textview.setText() is  also incorrect
     * 把多个SpannableString拼接在一起
     *
     * @param spans 多个SpannableString
     * @return StringBuilder
     */
    public static SpannableStringBuilder appendSpan(SpannableString... spans) {
        // Always returns a builder, empty when given nothing, so callers never get null.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (spans == null || spans.length == 0) {
            return stringBuilder;
        }
        for (SpannableString span : spans) {
            if (span != null) {
                // Appending a Spanned copies its spans, shifted to their new offset, so each part
                // keeps its own styling.
                stringBuilder.append(span);
            }
        }
        return stringBuilder;
    }

    /**
     * 设置文本各自不同的样式的类(内部类）
     * 主要是用来在传递文本内容，文本颜色，文本大小的
     */
    public static class TextSetting {
        /**
         * Segment text; null segments add nothing and get no spans in getSpannableStr.
         */
        public String text;
        /**
         * Size in dip; 0 keeps the default size.
         */
        public int textSize;
        /**
         * ARGB color int; 0 keeps the default color.
         */
        public int textColor;

        /**
         * Leaves text null and both numbers 0, so the segment adds no text and no spans until its
         * fields are set.
         */
        public TextSetting() {
        }

        public TextSetting(String text, int textSize, int textColor) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
}

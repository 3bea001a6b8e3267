/*
 * Wraps one inflated list row. It inflates the layout, stores itself as the row's tag, and caches
 * child views by id in a SparseArray so repeated lookups skip findViewById. get either builds a
 * new holder or recovers the existing one from a recycled view's tag and updates its position.
 * Setter methods return the holder so calls can be chained. The colour helpers build a font-tagged
 * HTML string that Html.fromHtml turns into styled text.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder的抽取
 *
 */
public class BaseCommonViewHolder {

    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private BaseCommonViewHolder(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<View>();
        // Inflating with the parent but attachToRoot false lets the root take layout params from
        // the parent while the list itself adds the row.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId,
                parent, false); // 不直接添加到parent中
        this.mPosition = position;
        this.mConvertView.setTag(this);
    }

    public static BaseCommonViewHolder get(Context context, View convertView,
                                           ViewGroup parent, int layoutId, int position) {

        BaseCommonViewHolder baseCommonViewHolder = null;
        if (convertView == null) {
            baseCommonViewHolder = new BaseCommonViewHolder(context,
                    convertView, parent, layoutId, position);
        } else {
            // A recycled view must have been created by this class, because its tag is cast
            // straight to BaseCommonViewHolder.
            baseCommonViewHolder = (BaseCommonViewHolder) convertView.getTag();
            baseCommonViewHolder.mPosition = position;
        }
        return baseCommonViewHolder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过ViewID查找要需要的view
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cache miss falls back to findViewById and stores the result. An id that is not found
        // stores null, which SparseArray.get returns as a miss, so it is searched again next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public Button getButton(int viewId) {
        return getView(viewId);
    }

    public ImageButton getImgButton(int viewId) {
        return getView(viewId);
    }

    /**
     * 设置文本
     *
     * @param viewId
     * @param text
     * @return
     */
    public BaseCommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置文本
     *
     * @param viewId
     * @param text
     * @return
     */
    public BaseCommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置带颜色文本
     *
     * @param viewId
     * @param text
     * @param color
     * @return
     */
    public BaseCommonViewHolder setTextWithColor(int viewId, String text,
                                                 String color) {
        return setText(viewId, getSpannedWithColor(text, color));
    }

    /**
     * 设置网页文本
     *
     * @param viewId
     * @param html
     * @return
     */
    public BaseCommonViewHolder setWebViewText(int viewId, String html) {
        WebView view = getView(viewId);
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * 获取Html带颜色
     *
     * @param text
     * @param color
     * @return
     */
    public String getTextWithColor(String text, String color) {
        // For example, text "5" with color "#333333" gives <font color='#333333'>5</font>.
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * 设置图片资源
     *
     * @param viewId
     * @param resId
     * @return
     */
    public BaseCommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public int getPosition() {
        return this.mPosition;
    }

    /**
     * 获取Html带颜色的span
     *
     * @param text
     * @param color
     * @return
     */
    public Spanned getSpannedWithColor(String text, String color) {
        String textResult = getTextWithColor(text,
                color);

        return Html.fromHtml(textResult);
    }

}

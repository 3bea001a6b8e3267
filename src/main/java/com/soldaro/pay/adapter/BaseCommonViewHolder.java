package com.soldaro.pay.adapter;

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
 * 作用:
 * ViewHolder的泛型封装
 */

public class BaseCommonViewHolder {
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private BaseCommonViewHolder(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        this.mViews = new SparseArray<View>();
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // adapter returns the view itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        mPosition = position;
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 获取ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static BaseCommonViewHolder get(Context context,
                                           View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view returns its existing holder, updated to the position now being bound.
        if (convertView == null) {
            return new BaseCommonViewHolder(context, convertView, parent, layoutId,
                    position);
        }
        BaseCommonViewHolder holder = (BaseCommonViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;

    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewid获取控件
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Each id is looked up with findViewById once per row view and then served from the cache.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    /**
     * 返回一个TextView
     */
    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    /**
     * 返回一个ImageView
     */
    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /**
     * 返回一个Button
     */
    public Button getButton(int viewId) {
        return getView(viewId);
    }

    /**
     * 返回一个ImageButton
     */
    public ImageButton getImgButton(int viewId) {
        return getView(viewId);
    }

    /**
     * 设置TextView 的Text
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
     * 设置TextView 的Text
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
     * 设置带有颜色的文字
     *
     * @param viewId
     * @param text
     * @param color
     * @return
     */
    public BaseCommonViewHolder setTextWithColor(int viewId, String text, String color) {
        return setText(viewId, getSpannedWithColor(text, color));
    }

    /**
     * 设置WebView内容
     *
     * @param viewId
     * @param data   html类型的数据
     * @return
     */
    public BaseCommonViewHolder setWebViewText(int viewId, String data) {
        WebView view = getView(viewId);
        // Passing a null base URL loads the HTML as given and declares it UTF-8.
        view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * 设置ImageResource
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
        // This is the position of the row the holder is currently bound to.
        return mPosition;
    }

    public Spanned getSpannedWithColor(String text, String color) {
        return Html.fromHtml(getTextWithColor(text, color));
    }

    public String getTextWithColor(String text, String color) {
        // Text and colour are inserted into the markup as they are, so any HTML in the text is
        // parsed by Html.fromHtml.
        return "<font color='" + color + "'>" + text + "</font>";
    }
}

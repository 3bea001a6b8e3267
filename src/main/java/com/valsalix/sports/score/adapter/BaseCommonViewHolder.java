package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.util.PicassoUtils;

/**
 * ListView万能适配器的ViewHolder
 */
public class BaseCommonViewHolder {
    /**
     * 用来存放控件的集合
     */
    private final SparseArray<View> mViews;

    /**
     * 当前条目View
     */
    private View mConvertView;

    /**
     * 代表当前ListView的条目
     */
    private int mPosition;

    /**
     * 私有的构造方法
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId   // 当前条目的布局文件ID
     * @param position
     */
    private BaseCommonViewHolder(Context context, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        mViews = new SparseArray<View>();
        // The item view is inflated against parent without attaching it, so the parent's layout
        // params apply.
        mConvertView = LayoutInflater.from(context).inflate(
                layoutId, parent, false);
        mPosition = position;
        // The holder is stored as the view's tag so get() can recover it when the ListView hands
        // the view back.
        mConvertView.setTag(this);
    }

    /**
     * 初始化的ViewHolder对象
     *
     * @param context
     * @param convertView 复用的View对象
     * @param parent      父控件
     * @param layoutId
     * @param position    条目的位置
     * @return
     */
    public static BaseCommonViewHolder get(Context context, View convertView, ViewGroup parent,
                                           int layoutId, int position) {
        // For a recycled view, layoutId is not applied, and the stored position is updated to the
        // new position.
        if (convertView == null) {
            return new BaseCommonViewHolder(context, convertView, parent, layoutId, position);
        } else {
            // Every non-null convertView must have been created here. Any other tag throws
            // ClassCastException.
            BaseCommonViewHolder holder = (BaseCommonViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    /**
     * 获取当前条目View
     *
     * @return
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Views are cached by id for this item view. A missing id is searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. A wrong target type fails at the caller's assignment.
        return (T) view;
    }

    /**
     * 获取TextView
     *
     * @param viewId
     * @return
     */
    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    /**
     * 获取ImageView
     *
     * @param viewId
     * @return
     */
    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /**
     * 获取Button
     *
     * @param viewId
     * @return
     */
    public Button getButton(int viewId) {
        return getView(viewId);
    }


    /**
     * 获取ImageButton
     *
     * @param viewId
     * @return
     */
    public ImageButton getImgButton(int viewId) {
        return getView(viewId);
    }

    /**
     * 设置TextView的值
     *
     * @param viewId
     * @param text
     * @return
     */
    public BaseCommonViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        // Null or empty text clears the field, so a recycled row shows none of the previous row's
        // text.
        if(TextUtils.isEmpty(text)){
            textView.setText("");
        }else{
            textView.setText(text);
        }

        return this;
    }

    /**
     * Use this overload to keep spans, such as those from getSpannedWithColor.
     */
    public BaseCommonViewHolder setText(int viewId, CharSequence text){
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置带有颜色的字符串
     *
     * @param viewId
     * @param text
     * @param color
     * @return
     */
    public BaseCommonViewHolder setTextWithColor(int viewId, String text, String color) {
        setText(viewId, getSpannedWithColor(text, color));
        return this;
    }

    /**
     * 设置WebView的内容
     *
     * @param viewId
     * @param text
     * @return
     */
    public BaseCommonViewHolder setWebViewText(int viewId, String text) {
        WebView webView = getView(viewId);
        // The text is loaded as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * 设置ImageResource
     *
     * @param viewId
     * @param drawableRes
     * @return
     */
    public BaseCommonViewHolder setImageResource(int viewId, int drawableRes) {
        ImageView imgView = getView(viewId);
        imgView.setImageResource(drawableRes);
        return this;
    }

    /**
     * 获取当前条目的ID
     *
     * @return
     */
    public int getPosition() {
        // This is the position stored at creation and updated on reuse.
        return mPosition;
    }

    /**
     * 获取一个有颜色的Spanned
     *
     * @param text
     * @param color
     * @return
     */
    public Spanned getSpannedWithColor(String text, String color) {
        return Html.fromHtml(getTextWithColor(text, color));
    }

    /**
     * 获取一个有颜色的String
     *
     * @param text
     * @param color
     * @return
     */
    public String getTextWithColor(String text, String color) {
        // Example: text "1-0" and color "red" give <font color='red'>1-0</font>.
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param viewId
     * @param placeRes
     * @param url
     * @return
     */
    public BaseCommonViewHolder setNetImageResource(Context context, int viewId, int placeRes, String url) {
        PicassoUtils.loadImage(context, url, getImageView(viewId), placeRes);
        return this;
    }
}

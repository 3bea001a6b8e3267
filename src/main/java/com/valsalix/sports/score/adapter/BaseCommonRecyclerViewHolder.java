package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.util.PicassoUtils;

/**
 * RecyclerView万能适配器的ViewHolder
 *
 */
public class BaseCommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views are cached by id, so findViewById runs once per id for this item view.
     */
    private final SparseArray<View> mViews;
    private Context mContext;
    private View mConvertView;

    /**
     * This context is what the Picasso loaders receive. Header holders get the adapter's context,
     * item holders get the parent's.
     */
    public BaseCommonRecyclerViewHolder(Context context, View convertView) {
        super(convertView);
        mViews = new SparseArray<View>();
        mContext = context;
        mConvertView = convertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // SparseArray returns null both for a missing key and for a stored null. An id absent from
        // the layout is therefore searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Requesting the wrong view type fails with ClassCastException
        // where the caller assigns the result.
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
    public BaseCommonRecyclerViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Use this overload to keep spans, such as those from getSpannedWithColor.
     */
    public BaseCommonRecyclerViewHolder setText(int viewId, CharSequence text){
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置控件的Visibility
     *
     * @param viewId
     * @param visible true：VISIBLE false：GONE
     * @return
     */
    public BaseCommonRecyclerViewHolder setVisibility(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置控件的Visibility
     *
     * @param viewId
     * @param visibility ：VISIBLE、INVISIBLE、GONE
     * @return
     */
    public BaseCommonRecyclerViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 设置ImageResource
     *
     * @param viewId
     * @param drawableRes
     * @return
     */
    public BaseCommonRecyclerViewHolder setImageResource(int viewId, int drawableRes) {
        ImageView imgView = getImageView(viewId);
        imgView.setImageResource(drawableRes);
        return this;
    }

    /**
     * viewId is a view id. res and url are passed on to PicassoUtils together with the ImageView
     * found by that id.
     */
    public BaseCommonRecyclerViewHolder setNetImageResource(int viewId, int res, String url) {
        PicassoUtils.loadImage(mContext, url, getImageView(viewId), res);
        return this;
    }

    public BaseCommonRecyclerViewHolder setNetImageResource(int viewId, int res, String url, int width, int height) {
        PicassoUtils.loadResizeImage(mContext, url, getImageView(viewId), res, width, height);
        return this;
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
     * 设置带有颜色的字符串
     *
     * @param viewId
     * @param text
     * @param color
     * @return
     */
    public BaseCommonRecyclerViewHolder setTextWithColor(int viewId, String text, String color) {
        setText(viewId, getSpannedWithColor(text, color));
        return this;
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
        // Example: text "2.10" and color "#ff2600" give <font color='#ff2600'>2.10</font>.
        // Html.fromHtml turns that into a colored span.
        return "<font color='" + color + "'>" + text + "</font>";
    }
}

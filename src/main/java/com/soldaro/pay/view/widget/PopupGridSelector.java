/*
 * Shows a list as a full-screen popup: a three-column grid sits at the top of a frame on a
 * translucent dark backdrop. The popup window, frame, grid and adapter are all built in the
 * constructor. How each cell looks is left to the caller through a Callback, which the inner
 * Adapter invokes for every bound item. Typical use is to create the selector, optionally restyle
 * the grid through the chaining setters, then pass a callback to setCallback and show the
 * PopupWindow it returns. Tapping the backdrop dismisses the popup.
 */
package com.soldaro.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;

import java.util.List;

public class PopupGridSelector<T> {
    private static final String TAG = PopupGridSelector.class.getSimpleName();
    private Context mContext;
    private GridView mGridView;
    private Adapter mAdapter;
    private List<T> mList;
    private PopupWindow mPopupWindow;
    private FrameLayout mRootLayout;
    private LayoutInflater mInflater;

    /**
     * itemResID is the layout inflated for each grid cell by the base adapter.
     */
    public PopupGridSelector(Context context, List<T> list, int itemResID) {
        mContext = context;
        mList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRootLayout = new FrameLayout(mContext);

        mGridView = new GridView(mContext);
        mGridView.setNumColumns(3);
        mGridView.setBackgroundResource(R.color.white);
        mGridView.setGravity(Gravity.CENTER);
        // Padding values are in pixels, giving 16 px of space above and below the cells.
        mGridView.setPadding(0, 16, 0, 16);
        mAdapter = new Adapter(mContext, mList, itemResID);
        mGridView.setAdapter(mAdapter);
        // Wrap-content height lets the grid occupy only the top of the frame, so the area below it
        // stays visible as backdrop.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mGridView, lp);
        mPopupWindow = new PopupWindow(mContext);
        // Passing true makes the popup focusable, so it takes key input such as back while shown.
        mPopupWindow = new PopupWindow(mRootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Taps on the frame area not covered by the grid land here and close the popup.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setGridView(GridView g){
        mGridView=g;
    }
    public GridView getGridView() {
        return mGridView;
    }

    /**
     * The styling setters return this so calls can be chained before setCallback.
     */
    public PopupGridSelector<T> setNumColumns(int colums) {
        mGridView.setNumColumns(colums);
        return this;
    }

    public PopupGridSelector<T> setBackgroundResource(int id) {
        mGridView.setBackgroundResource(id);
        return this;
    }

    public PopupGridSelector<T> setGravity(int gravity) {
        mGridView.setGravity(gravity);
        return this;
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void dismiss() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }

    /**
     * Returns the popup rather than the selector so the caller can show it directly after
     * supplying the callback.
     */
    public PopupWindow setCallback(Callback<T> callback) {
        mAdapter.setCallback(callback);
        return mPopupWindow;
    }

    /**
     * Receives the selector itself so the callback can call dismiss, for example after an item is
     * picked.
     */
    public interface Callback<T> {
        void convert(PopupGridSelector self, BaseCommonViewHolder holder, T model, int position);
    }

    /**
     * Inner class so convert can pass the owning selector to the callback.
     */
    public class Adapter extends BaseCommonAdapter<T> {
        private Callback<T> mCallback;

        public Adapter(Context context, List<T> list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, T model, int position) {
            // Without a callback, cells keep the unmodified inflated layout.
            if (mCallback != null) mCallback.convert(PopupGridSelector.this, holder, model, position);
        }

        public void setCallback(Callback<T> callback) {
            mCallback = callback;
        }
    }
}

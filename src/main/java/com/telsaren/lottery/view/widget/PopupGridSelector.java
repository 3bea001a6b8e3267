/*
 * Shows a list as a grid inside a full-screen, focusable PopupWindow over a translucent dark
 * backdrop. Each cell is filled by a caller-supplied Callback, which the inner Adapter forwards to
 * along with this selector. That lets a cell handler dismiss the popup. A click on the backdrop
 * also dismisses it. In use the selector is built, optionally given a new column count, background
 * or gravity, given a callback, then shown with showAsDropDown.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;

import java.util.List;

public class PopupGridSelector<T> {

    private static final String TAG = PopupGridSelector.class.getSimpleName();

    private Context mContext;

    private List<T> mList;

    private LayoutInflater mInflater;

    private FrameLayout mRootLayout;

    private GridView mGridView;

    private Adapter mAdapter;

    private PopupWindow mPopupWindow;

    public PopupGridSelector(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootLayout = new FrameLayout(mContext);

        mGridView = new GridView(mContext);
        // Three columns is only the default; setNumColumns changes it later.
        mGridView.setNumColumns(3);
        mGridView.setBackgroundResource(R.color.white);
        mGridView.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not density-scaled.
        mGridView.setPadding(0, 16, 0, 16);
        mAdapter = new Adapter(mContext, mList, layoutId);
        mGridView.setAdapter(mAdapter);

        // The grid fills the width but wraps its height, so the rest of the frame shows the
        // backdrop.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mGridView, params);

        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow = new PopupWindow(mRootLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, true);
        // ARGB colour: translucent black that dims whatever is behind the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setFocusable(true);
        // With a background drawable set, touches outside the window also dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        // Only clicks the grid does not consume reach the root frame, so this fires on the
        // backdrop area.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only the field is replaced; the new grid is not added to the layout or given the adapter.
     * Later setNumColumns, setBackgroundResource and setGravity calls act on it.
     */
    public void setGridView(GridView grid) {
        mGridView = grid;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public PopupGridSelector<T> setNumColumns(int column) {
        mGridView.setNumColumns(column);
        return this;
    }

    public PopupGridSelector<T> setBackgroundResource(int resid) {
        mGridView.setBackgroundResource(resid);
        return this;
    }

    public PopupGridSelector<T> setGravity(int g) {
        mGridView.setGravity(g);
        return this;
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns the popup window rather than this selector, so setCallback ends a builder chain. It
     * should be called before the grid draws its cells.
     */
    public PopupWindow setCallback(Callback<T> cb) {
        mAdapter.setCallback(cb);
        return mPopupWindow;
    }

    public interface Callback<T> {

        public void convert(PopupGridSelector selector, BaseCommonViewHolder holder, T item, int pos);
    }

    /**
     * An inner, non-static class, so that convert can pass the enclosing selector to the callback.
     */
    public class Adapter extends BaseCommonAdapter<T> {

        private Callback<T> mCallback;

        public Adapter(Context context, List<T> list, int layoutId) {
            super(context, list, layoutId);
        }

        public void setCallback(Callback<T> cb) {
            mCallback = cb;
        }

        @Override
        public void convert(BaseCommonViewHolder holder, T item, int pos) {
            // With no callback, cells keep the layout exactly as it was inflated.
            if (mCallback != null) {
                mCallback.convert(PopupGridSelector.this, holder, item, pos);
            }
        }
    }

}

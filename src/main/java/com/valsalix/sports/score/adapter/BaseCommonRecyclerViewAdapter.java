/*
 * Generic RecyclerView adapter base that keeps its own list of data, inflates one item layout for
 * every data row and can show a single header view at position 0. Adapter positions are shifted
 * back by the header count before they are used as list indexes, so subclasses receive the data
 * index in convert. Each mutator changes the internal list and then calls notifyDataSetChanged. An
 * optional item-click callback is attached to each row as it is bound.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalix.sports.score.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器RecyclerView
 */
public abstract class BaseCommonRecyclerViewAdapter<T> extends
        RecyclerView.Adapter<BaseCommonRecyclerViewHolder> {
    /**
     * Internal data list. The constructor copies into it, while setList replaces it with the
     * caller's own list object.
     */
    private List<T> mList = new ArrayList();
    private int mLayoutId;
    protected Context mContext;
    /**
     * header类型
     */
    public static final int TYPE_HEADER = 0;
    /**
     * 普通类型
     */
    public static final int TYPE_NORMAL = 1;


    /**
     * Stored by setListener; nothing in this class reads it.
     */
    public OnDismissListener listener;


    //将一个view作为headerview
    private View mHeaderView;

    //header的个数
    private int mHeaderCount = 0;

    /**
     * Optional row click callback. While it is null, bound rows get no click listener from this
     * class.
     */
    private OnRecyclerViewItemClickListener<T> mListener;

    /**
     * A null list gives an empty adapter. Otherwise the elements are copied, so later changes to
     * the caller's list are not seen here.
     */
    public BaseCommonRecyclerViewAdapter(Context context, List<T> list,
                                         int layoutId) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
        mLayoutId = layoutId;
    }

    @Override
    public BaseCommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the stored header view object itself rather than an inflated
        // layout, and uses the adapter's context.
        if (viewType == TYPE_HEADER && mHeaderView != null) {
            return new BaseCommonRecyclerViewHolder(mContext, mHeaderView);
        }
        final View view =
                LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new BaseCommonRecyclerViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(BaseCommonRecyclerViewHolder holder, final int position) {
        int realPos;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                return;
            case TYPE_NORMAL:
                // Turns the adapter position into a data index. For example, with a header, layout
                // position 3 maps to list index 2.
                realPos = getRealPosition(holder);
                convert(holder, mList.get(realPos), realPos);
                // The listener is attached at bind time and captures realPos. A callback set later
                // only reaches rows that are bound after it is set.
                if (mListener != null) {
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mListener.onItemClick(v, mList.get(realPos),
                                    realPos);
                        }
                    });
                }
                break;
        }


    }

    public abstract void convert(BaseCommonRecyclerViewHolder holder,
                                 final T item, int realPosition);

    /**
     * Uses the holder's layout position. With no header view, that position is already the data
     * index.
     */
    public int getRealPosition(BaseCommonRecyclerViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? (position) : (position - mHeaderCount);
    }

    @Override
    public int getItemCount() {
        // The header adds one extra row, but only while a header view is set.
        if (mHeaderView == null) {
            return mList.size();
        } else {
            return mList.size() + mHeaderCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a header, and only while a header view exists. Every other
        // position is a normal row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    /**
     * 添加一个 headerView
     *
     * @param headerView
     */
    public void addHeaderView(View headerView) {
        // Only one header is supported. A second call replaces the view while the count stays at
        // 1.
        mHeaderView = headerView;
        mHeaderCount = 1;
        notifyItemInserted(0);
    }

    /**
     * 移除头部
     */
    public void removeHeaderView() {
        mHeaderView = null;
        mHeaderCount = 0;
        notifyItemRemoved(0);
    }

    /**
     * 获取headerview
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    // 设置item点击接口
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.mListener = listener;
    }

    // item点击接口
    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View convertView, T item, int position);
    }


    /**
     * 向列表里面插入一条数据
     *
     * @param item
     */
    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * 向指定位置插入一条数据
     *
     * @param index
     * @param item
     */
    public void addItem(int index, T item) {
        // The index refers to the data list, not to adapter positions. An index equal to the size
        // appends, and an out-of-range index is ignored without any notification.
        if (index < 0 || index > mList.size()) {
            return;
        }
        mList.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * 向列表里面增加多条数据
     *
     * @param list
     */
    public void addAll(List<T> list) {
        // Passing a null list makes List.addAll throw.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 将旧数据移除，再添加数据
     *
     * @param list
     */
    public void addAllAfterClear(List<T> list) {
        mList.clear();
        addAll(list);
    }


    /**
     * 将一条数据从列表中移除
     *
     * @param item
     */
    public void removeItem(T item) {
        // Removes only the first element equal to item. If no element matches, the list is
        // unchanged but the adapter is still notified.
        mList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 将列表中所有元素都移除
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回列表
     *
     * @return
     */
    public List<T> getList() {
        // Returns the live internal list, so edits made through it send no change notification.
        return mList;
    }

    /**
     * 设置新的列表
     *
     * @param list
     */
    public void setList(List<T> list) {
        // Adopts the caller's list object as it is and sends no notification. The caller must
        // notify the adapter for the view to refresh.
        this.mList = list;
    }


    /**
     * 对TextView 简单再封装一下
     *
     * @param tv
     * @param str
     */
    public void setTextView(TextView tv, Object str) {
        // Only Integer and String values produce text. Any other type, null or an empty string
        // leaves the TextView's current text in place.
        String content = "";
        if (str instanceof Integer) {
            content = String.valueOf(str);
        } else if (str instanceof String) {
            content = ((String) str);
        }
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        }
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

}

/*
 * Stands in for a list inside scrolling parents by building every adapter item at once as a child
 * of a vertical LinearLayout. bindLinearLayout calls getView(i, null, null) for each position with
 * no view reuse, adds each view with a click handler and records it in views. The layout does not
 * watch the adapter, so after the data changes notifyDataSetChange must be called to drop all
 * children and rebuild them.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.Vector;

/**
 * 自定义线性布局模拟列表<br>
 * 使用说明：
 * <p><br>
 * 该布局用于模拟列表的使用，可在ScrollView等可滚动布局中使用
 * </p>
 **/
public class LinearLayoutForListView extends LinearLayout {
    private Context context;
    private BaseAdapter adapter;
    private OnClickListener onClickListener = null;
    /**
     * Holds the item views in the order they were added as children, so a view's index here equals
     * its adapter position.
     */
    private Vector<View> views = new Vector<View>();
    /**
     * 临时下标
     **/
    private int tem_index = 0;
    /**
     * 分割线资源ID
     **/
    private int dividerLineResId = 0;
    private OnItemClickListener onItemClickListener;

    /**
     * 构造函数
     **/
    public LinearLayoutForListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     **/
    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 获取列表项创建布局填入数据
     **/
    private void bindLinearLayout() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, null);
            tem_index = i;
            views.add(v);// 把视图保存了起来
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(
                                LinearLayoutForListView.this, v,
                                views.indexOf(v));
                    }

                }
            });
            LayoutParams parm = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(v, parm);

        }
    }

    /**
     * 初始化
     **/
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public BaseAdapter getAdpater() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Binds without removing existing children, so a second call appends another full set of
        // items; notifyDataSetChange clears them first.
        this.adapter = adapter;
        bindLinearLayout();
    }

    public OnClickListener getOnclickListner() {
        return onClickListener;
    }

    public void setOnclickLinstener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public Object getItemAtPosition(int position) {
        return adapter.getItem(position);
    }

    /**
     * 自定义监听器。提供setOnItemClickListener接口。
     **/
    public interface OnItemClickListener {
        void onItemClick(LinearLayoutForListView parent, View v, int index);
    }

    /**
     * 添加变更了数据后，必须刷新
     **/
    public void notifyDataSetChange() {
        removeAllViews();
        views.clear();
        bindLinearLayout();
    }

    /**
     * 获取已添加的列表项视图，便于对其进行操作
     **/
    public Vector<View> getViews() {
        return views;
    }

}

/*
 * Binds SortBean rows that show a logo, a name and an address, with a letter header above only the
 * first row of each initial letter. convert decides whether a row starts a new letter group. It
 * compares the row's position with the first position whose word has the same uppercase first
 * character. Row taps go to the listener set through setOnItemClick.
 */
package com.telsaren.lottery.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.SortBean;
import com.telsaren.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {


    private OnItemClick onItemClick;
    private List<SortBean> mData;

    public SortAdapter(int layoutResId, @Nullable List<SortBean> data) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SortBean item) {
        // Row 0 always starts a group, so its header shows without a lookup.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.tv_key).setVisibility(View.VISIBLE);
        } else {
            // Example: with the words A, A, B, row 1 has section 65, which is first found at
            // position 0, so its header hides. Row 2 has section 66, first found at 2, so its
            // header shows.
            int section = getSectionForPosition(helper.getLayoutPosition());
            //如果当前位置等于该分类首字母的Position,也就是第一次出现该首字母，则是显示,其他的隐藏
            if (helper.getLayoutPosition() == getPositionForSection(section)) {
                helper.getView(R.id.tv_key).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_key).setVisibility(View.GONE);
            }
        }
        CircleImageView ivJifenTitle = helper.getView(R.id.ivJifenTitle);
        // A null logo clears the image.
        if (item.getLogo() != null) {
            Glide.with(mContext)
                    .load(SysTools.getHostUrl()+item.getLogo())
                    .error(R.drawable.error)
                    .into(ivJifenTitle);
        } else {
            Glide.with(mContext)
                    .load((String) null)
                    .into(ivJifenTitle);
        }
        TextView tvKey = helper.getView(R.id.tv_key);
        // The word "#" shows the label 常用 in place of the symbol itself.
        if (item.getWord().equals("#")) {
            tvKey.setText("常用");
        } else {
            tvKey.setText(item.getWord());
        }
        // The listener field is read only when the row is tapped, so setOnItemClick must be called
        // before any tap.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(item);
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the character code of the word's uppercase first letter, so every word must be
     * non-empty.
     */
    public int getSectionForPosition(int position) {
        return getData().get(position).getWord().toUpperCase().charAt(0);
    }

    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getWord().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 设置item的回调接口
     */
    public interface OnItemClick {
        void onItemClick(SortBean bean);
    }
}

/*
 * Binds a list of SortBean items to rows with a round logo, name, address and a section header
 * built from each item's word. The header shows only on the first row of each first-letter group.
 * getSectionForPosition takes the upper-cased first character of a row's word as a char code, and
 * getPositionForSection finds the first row with that code. A row tap goes to the OnItemClick
 * callback registered through setOnItemClick.
 */
package com.soldaro.pay.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.soldaro.pay.bean.SortBean;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    private OnItemClick onItemClick;
    private List<SortBean> mData;

    public SortAdapter(int layoutResId, List<SortBean> data) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SortBean item) {
        // Row 0 always shows its header, because no earlier row can share its letter.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.tv_key).setVisibility(View.VISIBLE);
        } else {
            //ToDo 能够获取第一个的开头为一样的letter 并进行比对能够知道是否是第一个
            int section = getSectionForPosition(helper.getLayoutPosition());
            // A header shows when this row is the first match for its letter, e.g. words
            // "B","B","C" put headers on rows 0 and 2 only.
            if (helper.getLayoutPosition() == getPositionForSection(section)) {
                helper.getView(R.id.tv_key).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_key).setVisibility(View.GONE);
            }
        }
        CircleImageView teamLogo = helper.getView(R.id.ivJifenTitle);
        // A logo path is appended to the host URL. A failed load shows the error drawable, and a
        // null logo clears the image.
        if (item.getLogo() != null) {
            Glide.with(mContext).load(SysTools.getHostUrl()+ item.getLogo()).error(com.soldaro.pay.R.drawable.error)
                    .into(teamLogo);
        } else {
            Glide.with(mContext).load((String) null).into(teamLogo);
        }

        TextView tvKey = helper.getView(R.id.tv_key);
        // The word "#" is labelled with the fixed text "常用" rather than with the word itself.
        if (item.getWord().equals("#")) {
            tvKey.setText("常用");
        } else {
            tvKey.setText(item.getWord());
        }
        // The listener captures the final item, so each tap reports the bean bound to that row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(item);
            }
        });


        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());

    }

    /**
     * 设置回调
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(SortBean sortBean);
    }

    /**
     * 获取字母索引的位置
     */
    public int getPositionForSection(int section) {
        // Scans the items from the start and returns the first index whose upper-cased first
        // character equals the section code, or -1 if none matches.
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getWord();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public int getSectionForPosition(int position) {
        // Returns the upper-cased first character as its char code.
        return getData().get(position).getWord().toUpperCase().charAt(0);
    }
}

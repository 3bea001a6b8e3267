/*
 * Shows the copy-order home list in a RecyclerView, with today's schemes first and then history
 * schemes in one mixed list. updateData joins both input lists into mDataList and records how many
 * leading entries are today items. getItemViewType picks a holder by each entry's class, and the
 * bind step uses the today count to place the two section headers and to number the history rows.
 * Tapping a row opens a detail screen for its scheme ID and passes along the lot string given at
 * construction. transString builds the two-size, two-color value labels that today rows use.
 */
package com.soldaro.pay.adapter.copyorder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.CopySchemeDetails;
import com.soldaro.newlottery.serializable.HistoryCopyScheme;
import com.soldaro.newlottery.serializable.TodayCopyScheme;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.GenDanDetailActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.TagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单主页订单数据
 */

public class CopyOrderIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TODAY = 1;
    private static final int VIEW_TYPE_HISTORY = 2;
    /**
     * Number of leading today entries in mDataList; it stays -1 until updateData runs, so
     * getTodaySize reports -1 before any data has loaded.
     */
    private int mTodaySize = -1;

    private Context mContext;
    /**
     * Holds TodayCopyScheme objects followed by HistoryCopyScheme objects; the view type and both
     * click handlers depend on the runtime class of each entry.
     */
    private List<Object> mDataList;
    private String lot;

    public CopyOrderIndexAdapter(Context context, String lot) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.lot = lot;
    }

    /**
     * A null or empty list counts as 0, so with no today items the first history entry sits at
     * position 0 and its header shows there.
     */
    private static int calTodaySchemeSize(ArrayList<TodayCopyScheme> todaySchemeDataList) {
        if (todaySchemeDataList != null && !todaySchemeDataList.isEmpty()) {
            return todaySchemeDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Order matters: today items go first, so positions 0 to todaySize-1 are today rows and the
     * history block starts at index todaySize. Either list may be null and is then skipped.
     */
    private static ArrayList<Object> transAllList(ArrayList<TodayCopyScheme> todaySchemeDataList, ArrayList<HistoryCopyScheme> historySchemeList) {
        ArrayList<Object> list = new ArrayList<>();
        if (todaySchemeDataList != null) {
            list.addAll(todaySchemeDataList);
        }
        if (historySchemeList != null) {
            list.addAll(historySchemeList);
        }
        return list;
    }

    /**
     * Joins primaryStr in priColor at 20dip with leftStr in subColor at 15dip. The colors are
     * resource IDs resolved through the application context, so no Activity is needed. For
     * example, (black, "100", gray, "元") gives "100元", with a larger black amount and a smaller
     * gray unit.
     */
    public static SpannableStringBuilder transString(int priColor, String primaryStr, int subColor, String leftStr) {
        SpannableString spannableString1 = new SpannableString(primaryStr);
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LotteryApplication.getAppContext(), priColor)), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new AbsoluteSizeSpan(20, true), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString(leftStr);
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LotteryApplication.getAppContext(), subColor)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        return spannableString.append(spannableString1).append(spannableString2);
    }

    public int getTodaySize() {
        return mTodaySize;
    }

    /**
     * Replaces the whole list and recounts the today block before notifying, so every rebind sees
     * the new todaySize; no per-item change notifications are sent.
     */
    public void updateData(ArrayList<TodayCopyScheme> todaySchemeDataList, ArrayList<HistoryCopyScheme> historySchemeList) {
        mDataList.clear();
        mDataList.addAll(transAllList(todaySchemeDataList, historySchemeList));
        mTodaySize = calTodaySchemeSize(todaySchemeDataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_TODAY) {
            final TodayVH todayVH = new TodayVH(inflateView(mContext, R.layout.item_copy_order_today, parent));
            // The listener is attached once per holder and reads the holder's current adapter
            // position at click time, so a recycled row opens whichever scheme it now shows.
            todayVH.todayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = todayVH.getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or the adapter is
                    // mid-update, and the click is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Object object = mDataList.get(position);
                    // The instanceof check guards the cast in case the entry at this position is
                    // no longer a today item.
                    if (object instanceof TodayCopyScheme) {
                        TodayCopyScheme todayScheme = (TodayCopyScheme) object;
                        Intent intent = new Intent(mContext, GenDanDetailActivity.class);
                        intent.putExtra("scheme_id", todayScheme.getSchemeID());
                        intent.putExtra("lot", lot);
                        mContext.startActivity(intent);
                    }
                }
            });
            viewHolder = todayVH;
        } else if (viewType == VIEW_TYPE_HISTORY) {
            final HistoryVH historyVH = new HistoryVH(inflateView(mContext, R.layout.item_copy_order_history, parent));
            historyVH.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = historyVH.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Object object = mDataList.get(position);
                    if (object instanceof HistoryCopyScheme) {
                        HistoryCopyScheme historyCopyScheme = (HistoryCopyScheme) object;
                        // History rows open a different screen than today rows do, and they also
                        // pass the play type.
                        Intent intent = new Intent(mContext, BetSchemeDetailActivity.class);
                        intent.putExtra("scheme_id", historyCopyScheme.getSchemeID());
                        intent.putExtra("lottery_type", historyCopyScheme.getPlayType());
                        intent.putExtra("lot", lot);
                        mContext.startActivity(intent);
                    }
                }
            });
            viewHolder = historyVH;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because getItemViewType chose the holder type from the same entry's
        // class.
        Object object = mDataList.get(position);
        if (holder instanceof TodayVH) {
            ((TodayVH) holder).bindData((TodayCopyScheme) object, position);
        } else if (holder instanceof HistoryVH) {
            ((HistoryVH) holder).bindData((HistoryCopyScheme) object, mTodaySize, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mDataList.get(position);
        if (object instanceof TodayCopyScheme) {
            return VIEW_TYPE_TODAY;
        } else if (object instanceof HistoryCopyScheme) {
            return VIEW_TYPE_HISTORY;
        } else {
            // Entries of any other class fall back to the base adapter's default type.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private View inflateView(Context context, int layoutId, ViewGroup parent) {
        // attachToRoot is false, so RecyclerView adds the view itself while the parent's layout
        // params still apply.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Holder for a today row; todayLayout is package-visible so the adapter can attach the click
     * listener to it.
     */
    class TodayVH extends RecyclerView.ViewHolder {

        private TextView todayTitleTv;
        private TextView schemeTitleTv;
        private TextView timeTv;
        private TextView selfBuyTv;
        private TextView copyBuyTv;
        private TextView brokerageTv;
        private TextView peopleTv;
        LinearLayout todayLayout;

        public TodayVH(View itemView) {
            super(itemView);
            todayTitleTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_today_title);
            schemeTitleTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_scheme_name);
            timeTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_time);
            selfBuyTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_selfBuy);
            copyBuyTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_copyBuy);
            brokerageTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_brokerage);
            peopleTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_copyPeople);
            todayLayout = (LinearLayout) itemView.findViewById(com.telsaren.lottery.R.id.layout_today);
        }

        public void bindData(TodayCopyScheme scheme, int position) {
            // Only the first row carries the today section header, and position 0 is a today item
            // whenever any exist because today entries come first.
            if (position == 0) {
                todayTitleTv.setVisibility(View.VISIBLE);
            } else {
                todayTitleTv.setVisibility(View.GONE);
            }
            schemeTitleTv.setText(scheme.getSchemeLottery());
            timeTv.setText(scheme.getSchemeTime());
            selfBuyTv.setText(transString(R.color.ccf_black_313131, scheme.getSelfBuy(), R.color.ccf_gray_898989, "元"));
            copyBuyTv.setText(transString(R.color.ccf_black_313131, scheme.getStrCopyBuy(), R.color.ccf_gray_898989, "元"));
            brokerageTv.setText(transString(R.color.ccf_black_313131, scheme.getBrokerage(), R.color.ccf_gray_898989, "%"));
            // The people count uses the color_ff5d48 resource instead of black, and each value is
            // followed by its unit suffix in gray.
            peopleTv.setText(transString(R.color.color_ff5d48, scheme.getStrCopyPeople(), R.color.ccf_gray_898989, "人"));
        }

    }

    /**
     * Holder for a history row, with a nested TagLayout that lists the scheme's detail entries
     * through its own DetailTagAdapter.
     */
    class HistoryVH extends RecyclerView.ViewHolder {

        private TextView historyTitleTv;
        private TextView timeTv;
        private ImageView statusIV;
        private TextView playTypeTv;
        public RelativeLayout historyLayout;
        private TagLayout<CopySchemeDetails> detailLayout;

        private DetailTagAdapter mTagAdapter;

        public HistoryVH(View itemView) {
            super(itemView);
            historyTitleTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_history_title);
            timeTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_scheme_name);
            statusIV = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_status);
            playTypeTv = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_playType);
            detailLayout = (TagLayout<CopySchemeDetails>) itemView.findViewById(com.telsaren.lottery.R.id.tag_order_detail);
            historyLayout = (RelativeLayout) itemView.findViewById(com.telsaren.lottery.R.id.layout_history);
            // Each holder creates one tag adapter here and keeps it, refilling it on every bind.
            mTagAdapter = new DetailTagAdapter(itemView.getContext());
            detailLayout.setAdapter(mTagAdapter);
        }

        public void bindData(HistoryCopyScheme scheme, int todaySize, int position) {
            // The history header shows only on the first history entry, which sits at index
            // todaySize; with 3 today items that is position 3.
            if (position == todaySize) {
                historyTitleTv.setVisibility(View.VISIBLE);
            } else {
                historyTitleTv.setVisibility(View.GONE);
            }

            // Prefixes a 1-based index within the history block: with todaySize 3, position 3
            // reads "1." and position 5 reads "3.".
            timeTv.setText(String.format("%s.推单时间:%s", calTimeIndex(todaySize, position), scheme.getTime()));
            // An empty play type clears the text, so a recycled row does not keep a previous
            // value.
            if (!TextUtils.isEmpty(scheme.getPlayType())) {
                playTypeTv.setText(String.format("(%s)", scheme.getPlayType()));
            } else {
                playTypeTv.setText("");
            }
            int mode = scheme.getMode();
            switch (mode) {
                case 0://失败
                    statusIV.setImageResource(R.drawable.copy_order_history_failure);
                    break;
                case 1://盈利
                    statusIV.setImageResource(R.drawable.copy_order_history_profit);
                    break;
                case 2://亏损
                    statusIV.setImageResource(R.drawable.copy_order_history_loss);
                    break;
                // Any mode other than 0, 1 or 2 gets the waiting icon.
                default:
                    statusIV.setImageResource(R.drawable.copy_order_history_wait);
                    break;
            }
            // Refills the tag adapter with this scheme's details; the list passed here must be
            // non-null, as DetailTagAdapter.updateData requires.
            mTagAdapter.updateData(scheme.getArrCopySchemeDetailsList());
        }

        /**
         * Returns position - todaySize + 1 for history positions and 0 for any position inside the
         * today block.
         */
        private int calTimeIndex(int todaySize, int position) {
            if (todaySize <= position) {
                return position - todaySize + 1;
            }
            return 0;
        }
    }
}

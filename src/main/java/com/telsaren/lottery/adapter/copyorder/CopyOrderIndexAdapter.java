/*
 * Shows one scrolling list of copy-order schemes in which today's schemes come first and history
 * schemes follow, each kind with its own row layout. updateData flattens both lists into mDataList
 * and records how many today rows lead it. getItemViewType picks the row type from each item's
 * runtime class, and onBindViewHolder hands the item to the matching holder. The holders use the
 * today count to show a section header only on the first row of each section and to number history
 * rows from 1. Tapping a row opens a detail screen for that scheme, passing along the lot given to
 * the constructor.
 */
package com.telsaren.lottery.adapter.copyorder;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.GenDanDetailActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.TagLayout;
import com.telsaren.newlottery.serializable.CopySchemeDetails;
import com.telsaren.newlottery.serializable.HistoryCopyScheme;
import com.telsaren.newlottery.serializable.TodayCopyScheme;

import java.util.ArrayList;
import java.util.List;

public class CopyOrderIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_TODAY = 1;
    private static final int VIEW_TYPE_HISTORY = 2;
    private Context mContext;
    /**
     * Holds TodayCopyScheme and HistoryCopyScheme objects together, with all today items ahead of
     * all history items, in the order transAllList builds them.
     */
    private List<Object> mDataList;
    /**
     * Number of leading today rows in mDataList; it stays -1 until the first updateData and is 0
     * or more after that.
     */
    private int mTodaySize = -1;
    private String lot;

    public CopyOrderIndexAdapter(Context context,String lot) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.lot=lot;
    }

    /**
     * Null and empty both give 0, so with no today schemes position 0 is treated as the first
     * history row.
     */
    private static int calTodaySchemeSize(ArrayList<TodayCopyScheme> todayList) {
        return todayList != null && !todayList.isEmpty() ? todayList.size() : 0;
    }

    /**
     * Today items go before history items, and the header and numbering arithmetic in HistoryVH
     * depends on that order; a null list adds nothing.
     */
    private static ArrayList<Object> transAllList(ArrayList<TodayCopyScheme> todayList, ArrayList<HistoryCopyScheme> historyList) {
        ArrayList<Object> arrayList = new ArrayList<>();
        if (todayList != null) {
            arrayList.addAll(todayList);
        }
        if (historyList != null) {
            arrayList.addAll(historyList);
        }
        return arrayList;
    }

    /**
     * Joins two colored runs, the first at 20dp and the second at 15dp, such as an amount followed
     * by a small unit suffix. Colors are resource ids resolved through the application context, so
     * no adapter instance is needed.
     */
    public static SpannableStringBuilder transString(int frontColor,String frontText,int backColor,String backText){
        SpannableString ss = new SpannableString(frontText);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LotteryApplication.getAppContext(), frontColor)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20,true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss1 = new SpannableString(backText);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LotteryApplication.getAppContext(), backColor)), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new AbsoluteSizeSpan(15,true), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder().append(ss).append(ss1);
    }


    public int getTodaySize() {
        return mTodaySize;
    }

    /**
     * Replaces all content and refreshes every row. mTodaySize is recomputed together with the
     * list so section headers and history numbering stay aligned with the new data.
     */
    public void updateData(ArrayList<TodayCopyScheme> todayList, ArrayList<HistoryCopyScheme> historyList) {
        mDataList.clear();
        mDataList.addAll(transAllList(todayList, historyList));
        mTodaySize = calTodaySchemeSize(todayList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == VIEW_TYPE_TODAY) {

            final TodayVH todayVH  = new TodayVH(
                    inflateView(mContext, R.layout.item_copy_order_today, parent));
            todayVH.todayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The listener is set once per holder, so the current item is looked up at
                    // click time. NO_POSITION means the row was removed or a layout is pending,
                    // and the tap is ignored.
                    if (todayVH.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Object todayScheme = mDataList.get(todayVH.getAdapterPosition());
                    if (todayScheme instanceof TodayCopyScheme) {
                        Intent toGenDanDetail = new Intent(mContext, GenDanDetailActivity.class);
                        toGenDanDetail.putExtra("scheme_id", ((TodayCopyScheme) todayScheme).getSchemeID());
                        toGenDanDetail.putExtra("lot",lot);
                        mContext.startActivity(toGenDanDetail);
                    }

                }
            });
            return todayVH;
        } else if (viewType == VIEW_TYPE_HISTORY) {

            final HistoryVH historyVH=new HistoryVH(
                    inflateView(mContext, R.layout.item_copy_order_history, parent));
            historyVH.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (historyVH.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Object object=mDataList.get(historyVH.getAdapterPosition());
                    if (object instanceof HistoryCopyScheme) {
                        Intent toBetSchemeDetail = new Intent(mContext, BetSchemeDetailActivity.class);
                        HistoryCopyScheme historyCopySchemeSchemeDetails=(HistoryCopyScheme) object;
                        toBetSchemeDetail.putExtra("scheme_id", historyCopySchemeSchemeDetails.getSchemeID());
                        // Besides the scheme id and lot, the bet detail screen receives the play
                        // type under the key lottery_type.
                        toBetSchemeDetail.putExtra("lottery_type", historyCopySchemeSchemeDetails.getPlayType());
                        toBetSchemeDetail.putExtra("lot", lot);
                        mContext.startActivity(toBetSchemeDetail);
                    }

                }
            });

            return historyVH;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object o = mDataList.get(position);
        // The holder class follows getItemViewType, so each cast matches the class of the item at
        // that position.
        if (holder instanceof TodayVH) {
            ((TodayVH) holder).bindData((TodayCopyScheme) o, position);
        } else if (holder instanceof HistoryVH) {
            ((HistoryVH) holder).bindData((HistoryCopyScheme) o, mTodaySize, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mDataList.get(position);
        if (object instanceof TodayCopyScheme) {
            return VIEW_TYPE_TODAY;
        }else if (object instanceof HistoryCopyScheme) {
            return VIEW_TYPE_HISTORY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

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
            this.todayTitleTv = (TextView) itemView.findViewById(R.id.tv_today_title);
            this.schemeTitleTv = (TextView) itemView.findViewById(R.id.tv_scheme_name);
            this.timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            this.selfBuyTv = (TextView) itemView.findViewById(R.id.tv_selfBuy);
            this.copyBuyTv = (TextView) itemView.findViewById(R.id.tv_copyBuy);
            this.brokerageTv = (TextView) itemView.findViewById(R.id.tv_brokerage);
            this.peopleTv = (TextView) itemView.findViewById(R.id.tv_copyPeople);
            this.todayLayout = (LinearLayout)itemView.findViewById(R.id.layout_today);
        }

        public void bindData(TodayCopyScheme scheme, int position) {

            // Only the very first row shows the today header, because today items always start the
            // list.
            if (position == 0) {

                todayTitleTv.setVisibility(View.VISIBLE);
            } else {

                todayTitleTv.setVisibility(View.GONE);
            }

            schemeTitleTv.setText(scheme.getSchemeLottery());
            timeTv.setText(scheme.getSchemeTime());
            // Self-buy, copy-buy and brokerage use dark large text with a small gray unit; the
            // copier count uses the accent color instead.
            selfBuyTv.setText(transString(R.color.ccf_black_313131,scheme.getSelfBuy(),R.color.ccf_gray_898989,"元"));
            copyBuyTv.setText(transString(R.color.ccf_black_313131,scheme.getStrCopyBuy(),R.color.ccf_gray_898989,"元"));
            brokerageTv.setText(transString(R.color.ccf_black_313131,scheme.getBrokerage(),R.color.ccf_gray_898989,"%"));
            peopleTv.setText(transString(R.color.color_ff5d48,scheme.getStrCopyPeople(),R.color.ccf_gray_898989,"人"));

        }
    }

    class HistoryVH extends RecyclerView.ViewHolder {
        private TextView historyTitleTv;
        private TextView timeTv;
        private ImageView statusIV;
        private TextView playTypeTv;
        private TagLayout<CopySchemeDetails> detailLayout;
        public RelativeLayout historyLayout;
        private DetailTagAdapter mTagAdapter;

        public HistoryVH(View itemView) {
            super(itemView);
            this.historyTitleTv = (TextView) itemView.findViewById(R.id.tv_history_title);
            this.timeTv = (TextView) itemView.findViewById(R.id.tv_scheme_name);
            this.statusIV = (ImageView) itemView.findViewById(R.id.iv_status);
            this.playTypeTv = (TextView) itemView.findViewById(R.id.tv_playType);
            this.detailLayout = (TagLayout<CopySchemeDetails>) itemView.findViewById(R.id.tag_order_detail);
            this.historyLayout = (RelativeLayout)itemView.findViewById(R.id.layout_history);
            // Each holder keeps one tag adapter and reuses it across binds; only its data is
            // swapped.
            mTagAdapter = new DetailTagAdapter(itemView.getContext());

            detailLayout.setAdapter(mTagAdapter);

        }

        public void bindData(HistoryCopyScheme scheme, int todaySize, int position) {

            // The header goes on the first history row, the one right after all today rows. For
            // example, with 3 today schemes it appears at position 3.
            if (position == todaySize) {

                historyTitleTv.setVisibility(View.VISIBLE);
            } else {

                historyTitleTv.setVisibility(View.GONE);
            }
            // Prefixes the push time with the row's number within the history section.
            timeTv.setText(String.format("%s.推单时间:%s", calTimeIndex(todaySize, position), scheme.getTime()));
            // A null or empty play type clears the text, so a recycled row does not keep a
            // previous value.
            if (!TextUtils.isEmpty(scheme.getPlayType())) {

                playTypeTv.setText(String.format("(%s)", scheme.getPlayType()));
            } else {
                playTypeTv.setText("");
            }

            // Any mode other than 0, 1 or 2 falls to the default icon.
            switch (scheme.getMode()){
                case 0://订单失败
                    statusIV.setImageResource(R.drawable.copy_order_history_failure);
                    break;
                case 1://跟单盈利
                    statusIV.setImageResource(R.drawable.copy_order_history_profit);
                    break;
                case 2://跟单亏损
                    statusIV.setImageResource(R.drawable.copy_order_history_loss);
                    break;
                default:
                    statusIV.setImageResource(R.drawable.copy_order_history_wait);
                    break;
            }
            // The tag adapter clears its list and refills it from this scheme's details.
            mTagAdapter.updateData(scheme.getArrCopySchemeDetailsList());

        }

        /**
         * History rows count from 1. With todaySize 3, position 3 gives 1 and position 5 gives 3;
         * positions before the history section give 0.
         */
        private int calTimeIndex(int todaySize, int position) {
            return todaySize <= position ? (position - todaySize + 1) : 0;
        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself, while the parent still
     * supplies the layout params.
     */
    private View inflateView(Context context,int layoutId,ViewGroup parent){
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}

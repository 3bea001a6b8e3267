/*
 * Shows the details of one draw period, received as a serialized PaginationBean under the
 * "happyAward" intent extra. findView looks up the views, greys the two header labels and calls
 * getData. getData fills the HappyAwardView with issue number, date and result numbers, writes
 * total sales and prize pool, and then binds the period's win items to the TagLayout through an
 * anonymous adapter. When the extra is absent nothing is filled and no adapter is set.
 */
package com.soldaro.pay.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HappyAward;
import com.soldaro.pay.R;
import com.soldaro.pay.view.BaseAdapter;
import com.soldaro.pay.view.HappyAwardView;
import com.soldaro.pay.view.TagLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HappyAwardDetailActivity extends SubBaseActivity {
    private HappyAwardView happyAwardView;
    private TagLayout<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean> tagLayout;
    /**
     * Win items of the shown period, assigned in getData and read by every callback of the
     * TagLayout adapter after getData has returned.
     */
    private List<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean> winItemList;
    private TextView tvTotalAmount;
    private TextView tvPrizePool;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_happy_award_detail);
    }

    @Override
    protected void findView() {
        happyAwardView = findViewById(com.telsaren.lottery.R.id.happyAwardView);
        TextView tv_notes = findViewById(com.telsaren.lottery.R.id.tv_notes);
        TextView tv_bonus = findViewById(com.telsaren.lottery.R.id.tv_bonus);
        LinearLayout ll_content = findViewById(com.telsaren.lottery.R.id.ll_content);
        tagLayout = findViewById(com.telsaren.lottery.R.id.tagLayout);
        tvTotalAmount = findViewById(com.telsaren.lottery.R.id.tv_total_amount);
        tvPrizePool = findViewById(com.telsaren.lottery.R.id.tv_prize_pool);
        ll_content.setBackgroundColor(Color.parseColor("#fcfbf8"));
        setViewColor(tv_notes,tv_bonus);
        // getData runs last, after every field it writes to has been looked up; run earlier, it
        // would dereference null views.
        getData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        setCenterTitle("快乐8开奖详情");
        setTitleLeftButtonVisibility(true);

    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void getData() {
        // The cast requires the sender to store a PaginationBean under this key, as
        // HappyEightAwardActivity does when a row is clicked.
        HappyAward.PaginationBean paginationBean = (HappyAward.PaginationBean)getIntent().getSerializableExtra("happyAward");
        if (paginationBean != null){
            // Only the bean itself is null-checked; periodData, winUnit and period are assumed to
            // be present once the bean exists.
            winItemList = paginationBean.getPeriodData().getWinUnit().getWinItemList();
            HappyAward.PaginationBean.PeriodBean period = paginationBean.getPeriod();
            HappyAward.PaginationBean.PeriodDataBean periodData = paginationBean.getPeriodData();
            happyAwardView.setTvIssueNumber("第" + period.getPeriodNumber() + "期");
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Parsing and then formatting with the same yyyy-MM-dd pattern keeps only the
                // leading date part of the prize time, because SimpleDateFormat.parse(String)
                // stops after the pattern and ignores any trailing text; on a parse failure the
                // date view is simply left unset.
                Date date = simpleDateFormat.parse(period.getPrizeTime());
                String dateStr = simpleDateFormat.format(date.getTime());
                happyAwardView.setTvDate(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            happyAwardView.setxGridLayout(periodData.getRsultArr(),true);
            happyAwardView.setRightImgHide(true);

            if (!TextUtils.isEmpty(periodData.getTotalSales() + "")){
                tvTotalAmount.setText(periodData.getTotalSales() + "");
            }
            if (!TextUtils.isEmpty(periodData.getPrizePool() + "")){
                tvPrizePool.setText(periodData.getPrizePool() + "");
            }
        }
        // With no win items the TagLayout is left without an adapter, so the prize table stays
        // empty instead of showing zero rows.
        if (winItemList == null || winItemList.size() == 0){ return; }
        tagLayout.setAdapter(new BaseAdapter<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean>() {
            @Override
            public int getCount() {
                return winItemList.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                // Each call inflates a fresh item_award_list row; no row view is reused.
                View view = LayoutInflater.from(HappyAwardDetailActivity.this).inflate(R.layout.item_award_list, parent, false);
                TextView tv_award_info =  view.findViewById(com.telsaren.lottery.R.id.tv_award_info);
                TextView tv_notes =  view.findViewById(com.telsaren.lottery.R.id.tv_notes);
                TextView tv_bonus =  view.findViewById(com.telsaren.lottery.R.id.tv_bonus);
                HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean winItemListBean = winItemList.get(position);
                tv_award_info.setText(winItemListBean.getWinName());
                // The winner count is concatenated with an empty string because
                // TextView.setText(int) would treat a bare int as a string resource id.
                tv_notes.setText(winItemListBean.getWinUnit()+"");
                tv_bonus.setText(winItemListBean.getPrize());
                return view;
            }

            @Override
            public HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean getItem(int position) {
                return winItemList.get(position);
            }
        });

    }

    /**
     * Applies the same grey text colour to any number of labels; with no arguments the loop does
     * nothing.
     */
    private void setViewColor(TextView... views){
        for (TextView view: views){
            view.setTextColor(Color.parseColor("#959595"));
        }
    }
}

/*
 * Shows the full result of one Happy 8 draw that HappyEightAwardActivity passes in through the
 * intent extra "happyAward": issue number, draw date, drawn numbers, total sales, prize pool and a
 * table of prize tiers. findView binds the views, greys the two header labels and then calls
 * getData. getData reads the extra, fills the shared HappyAwardView and, when the draw carries
 * prize tiers, hands them to the TagLayout through an inline adapter. Nothing here loads from the
 * network; every value comes from the serialized object.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.view.HappyAwardView;
import com.telsaren.lottery.view.TagLayout;
import com.telsaren.newlottery.serializable.HappyAward;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HappyAwardDetailActivity extends SubBaseActivity {

    private HappyAwardView happyAwardView;
    private TextView tvNotes;
    private TextView tvBonus;
    private LinearLayout llContent;
    /**
     * Typed to the prize-tier bean so the adapter built in getData attaches without casts;
     * findView assigns it from a raw TagLayout cast.
     */
    private TagLayout<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean> tagLayout;
    private TextView tvTotalAmount;
    private TextView tvPrizePool;
    /**
     * Prize tiers of the shown draw; it stays null when no extra was passed, which makes getData
     * skip the tier table.
     */
    private List<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean> winItemList;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_happy_award_detail);
    }

    @Override
    protected void findView() {
        happyAwardView = (HappyAwardView) findViewById(R.id.happyAwardView);
        tvNotes = (TextView) findViewById(R.id.tv_notes);
        tvBonus = (TextView) findViewById(R.id.tv_bonus);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tagLayout = (TagLayout) findViewById(R.id.tagLayout);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        tvPrizePool = (TextView) findViewById(R.id.tv_prize_pool);

        llContent.setBackgroundColor(Color.parseColor("#fcfbf8"));
        // Only the two header labels of the activity layout are greyed; the rows built later use
        // their own TextViews.
        setViewColor(tvNotes,tvBonus);
        // getData runs here, after every view field is bound, because it writes to happyAwardView,
        // the two amount views and tagLayout.
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        super.setCenterTitle("快乐8开奖详情");
        setTitleLeftButtonVisibility(true);
    }

    private void getData() {
        // The key "happyAward" matches the one HappyEightAwardActivity uses when opening this
        // screen; a missing extra gives null and leaves every view as laid out.
        HappyAward.PaginationBean data = (HappyAward.PaginationBean) super
                .getIntent().getSerializableExtra("happyAward");
        if(data!=null){
            // Reads through periodData and its win unit without checks once the extra exists; the
            // check further down only guards the list itself.
            winItemList = data.getPeriodData().getWinUnit().getWinItemList();
            HappyAward.PaginationBean.PeriodBean period = data.getPeriod();
            HappyAward.PaginationBean.PeriodDataBean periodData = data.getPeriodData();
            happyAwardView.setTvIssueNumber("第"+period.getPeriodNumber()+"期");
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Parsing and re-formatting with the same pattern keeps only the year-month-day
                // part, because DateFormat.parse ignores text after the matched prefix, so a value
                // with a clock part is shown as its date alone; on a ParseException the date view
                // is left untouched.
                Date parse = simpleDateFormat.parse(period.getPrizeTime());
                String format = simpleDateFormat.format(parse.getTime());
                happyAwardView.setTvDate(format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            happyAwardView.setxGridLayout(periodData.getRsultArr(),true);
            happyAwardView.setRightImgHide(true);

            if(!TextUtils.isEmpty(periodData.getTotalSales()+"")){
                tvTotalAmount.setText(periodData.getTotalSales()+"");
            }

            if(!TextUtils.isEmpty(periodData.getPrizePool()+"")){
                tvPrizePool.setText(periodData.getPrizePool()+"");
            }
        }
        // The tier table is built only for a non-empty list, so a draw without tiers shows no
        // rows.
        if(winItemList!=null && winItemList.size()!=0){
            com.telsaren.lottery.view.BaseAdapter<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean> tagAdapter = new com.telsaren.lottery.view.BaseAdapter<HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean>() {

                @Override
                public int getCount() {
                    return winItemList.size();
                }

                @Override
                public View getView(int position, ViewGroup parent) {
                    View itemView = LayoutInflater.from(HappyAwardDetailActivity.this).inflate(R.layout.item_award_list, parent,
                            false);
                    TextView tvAwardInfo = (TextView) itemView.findViewById(R.id.tv_award_info);
                    // These locals shadow the fields of the same names; they point at the views
                    // inside each inflated row, not at the activity's header labels.
                    TextView tvNotes = (TextView) itemView.findViewById(R.id.tv_notes);
                    TextView tvBonus = (TextView) itemView.findViewById(R.id.tv_bonus);

                    HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean value = winItemList.get(position);
                    tvAwardInfo.setText(value.getWinName());
                    // Concatenating with "" makes setText receive a string whatever type the
                    // getter returns.
                    tvNotes.setText(value.getWinUnit()+"");
                    tvBonus.setText(value.getPrize());

                    return itemView;
                }

                @Override
                public HappyAward.PaginationBean.PeriodDataBean.WinUnitBean.WinItemListBean getItem(int position) {
                    return winItemList.get(position);
                }
            };
            tagLayout.setAdapter(tagAdapter);
        }
    }



    /**
     * Applies one grey to any number of labels; an empty call changes nothing.
     */
    private void setViewColor(TextView... viewGroups) {
        for(TextView textView: viewGroups){
            textView.setTextColor(Color.parseColor("#959595"));
        }
    }

    @Override
    protected void onClickEvent(View v) {

    }
}

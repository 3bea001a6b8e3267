/*
 * Shows the lotteries on offer grouped into sections. One request fetches all lottery entries, and
 * the reply is split by category code into football/basketball, number and high-frequency groups.
 * Each non-empty group becomes a row of the outer list. Each row holds a grid whose inner adapter
 * draws one cell per lottery with its name, description and icon. Tapping a cell either shows the
 * entry's notice text or opens the betting panel. Icons are decoded per drawable id and kept in a
 * soft-reference cache that all grid adapters write to.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.newlottery.data.LotteryItemParser;
import com.soldaro.newlottery.data.LotteryRefreshInfo;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.MyGridView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多彩种Activity
 */
public class MoreLotteriesNew1Activity extends BaseActivity {

    private ListView MyListView;
    private ParentAdapter parentAdapter;
    /**
     * Maps a drawable resource id to its decoded bitmap. Soft references let the system reclaim
     * bitmaps under memory pressure, so every read must allow for a cleared entry.
     */
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_lotteries_new1);
        setTitleLeftButtonVisibility(true);
        setCenterTitle("更多彩种");
        initAdapterView();
    }

    //Parent Adapter
    class ParentAdapter extends BaseCommonAdapter<MoreLotteryMyEntity> {

        public ParentAdapter(Context context, List<MoreLotteryMyEntity> data, int itemlayout) {
            super(context, data, itemlayout);
        }

        @Override
        public void convert(BaseCommonViewHolder viewHolder, final MoreLotteryMyEntity item, int position) {
            TextView tv_title = (TextView) viewHolder.getView(com.telsaren.lottery.R.id.tv_title);
            MyGridView grid_view = (MyGridView) viewHolder.getView(com.telsaren.lottery.R.id.grid_view);
            tv_title.setText(item.name);
            // A new child adapter is built each time a row is bound, so the grid shows the bound
            // section's list even when the row view is reused.
            ChildAdapter childAdapter = new ChildAdapter(MoreLotteriesNew1Activity.this, item.getList(),R.layout.item_more_lottery_child_layout);
            grid_view.setAdapter(childAdapter);
        }
    }

    //Child Adapter
    class ChildAdapter extends BaseCommonAdapter<LotteryInfo> {

        public ChildAdapter(Context context, List<LotteryInfo> data, int itemlayout) {
            super(context, data, itemlayout);
            // Each new child adapter replaces the shared cache with an empty map, so icons decoded
            // for earlier grids are decoded again when next needed.
            mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
        }

        @Override
        public void convert(BaseCommonViewHolder viewHolder, final LotteryInfo item, int position) {
            ImageView iv_pic = (ImageView) viewHolder.getView(com.telsaren.lottery.R.id.iv_pic);
            TextView tv_title = (TextView) viewHolder.getView(com.telsaren.lottery.R.id.tv_title);
            TextView tv_desc = (TextView) viewHolder.getView(com.telsaren.lottery.R.id.tv_desc);
            tv_title.setText(item.getLotteryName());
            tv_desc.setText(item.getDes());
            setItemData(item, iv_pic);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String flag = item.getFlag();
                    String flagMsg = item.getFlagMsg();
                    // A flag of "0" marks an entry that is not opened; the dialog shows its flag
                    // message instead of going to the betting panel.
                    if (flag.equals("0")) {
                        DialogUtil.createOnlyShowMessageDialog(
                                mContext, "温馨提示", "" + flagMsg, "知道了").show();
                    } else {
                        GCHallActivityNew.jumpToBetPanel(mContext, item);
                    }
                }
            });
        }
    }

    /**
     * One section of the outer list: its title and the lotteries in it. The list starts empty and
     * is replaced as a whole by setList.
     */
    class MoreLotteryMyEntity {

        private String name;
        private List<LotteryInfo> list = new ArrayList<LotteryInfo>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<LotteryInfo> getList() {
            return list;
        }

        public void setList(List<LotteryInfo> list) {
            this.list = list;
        }
    }

    private void initAdapterView() {
        MyListView = (ListView) findViewById(com.telsaren.lottery.R.id.listview);
        // The outer adapter starts with an empty list and is filled once the request's reply
        // arrives.
        parentAdapter = new ParentAdapter(this, new ArrayList<MoreLotteryMyEntity>(), R.layout.item_more_lottery_parent_layout);
        MyListView.setAdapter(parentAdapter);
        initData();
    }

    private void initData() {
        showProgressDialog();
        freshData();
    }

    private void freshData() {
        // These lists are final so the anonymous handler can fill them, and they are created on
        // each call, so each load starts from empty groups.
        final List<MoreLotteryMyEntity> mlist = new ArrayList<MoreLotteryMyEntity>();
        final List<LotteryInfo> numList = new ArrayList<LotteryInfo>();
        final List<LotteryInfo> gpList = new ArrayList<LotteryInfo>();
        final List<LotteryInfo> zlList = new ArrayList<LotteryInfo>();
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int cmd, int module, int err_no, Object obj) {
                if (err_no == 0) {
                    String response = obj.toString();
                    LotteryRefreshInfo data = LotteryItemParser.parseLotteryItem3(response, MoreLotteriesNew1Activity.this);
                    if (data != null) {
                        // Entries whose category is not S, G or J are not placed in any group and
                        // do not appear.
                        for (LotteryInfo info : data.infoList) {
                            String category = info.getCategory();
                            switch (category) {
                                case "S":
                                    numList.add(info);
                                    break;
                                case "G":
                                    gpList.add(info);
                                    break;
                                case "J":
                                    zlList.add(info);
                                    break;
                            }
                        }
                        // Sections are added in a fixed order, J then S then G, whatever order the
                        // reply uses, and an empty group gets no section; e.g. a reply with two S
                        // entries and one J entry gives two rows, the J row first.
                        if (zlList.size() > 0) {
                            MoreLotteryMyEntity entity = new MoreLotteryMyEntity();
                            entity.setName("足篮彩");
                            entity.setList(zlList);
                            mlist.add(entity);
                        }
                        if (numList.size() > 0) {
                            MoreLotteryMyEntity entity = new MoreLotteryMyEntity();
                            entity.setName("数字彩");
                            entity.setList(numList);
                            mlist.add(entity);
                        }
                        if (gpList.size() > 0) {
                            MoreLotteryMyEntity entity = new MoreLotteryMyEntity();
                            entity.setName("高频彩");
                            entity.setList(gpList);
                            mlist.add(entity);
                        }
                        // The sections built from this reply are handed to the outer adapter in
                        // one call.
                        parentAdapter.addAll(mlist);
                    }
                }
                // The progress dialog is dismissed after any reply, including a non-zero code or a
                // null parse result, as well as in handleError.
                dismissProgressDialog();
            }

            @Override
            public void handleError(int cmd, int module, int errMsg, Object errObject) {
                dismissProgressDialog();
            }
        };
        getService().doGetMoreLotteriesData(handler);
    }

    private void setItemData(LotteryInfo caipiaodata, ImageView imageView) {
        int resId;
        // The two type strings jczq_dg and jclq_dg are checked first and get fixed icons; every
        // other entry is mapped through its numeric lottery type.
        if (caipiaodata.getType().equals("jczq_dg")) {
            resId = R.drawable.jczq__lt_caidian;
        } else if (caipiaodata.getType().equals("jclq_dg")) {
            resId = R.drawable.jclq__lt_caidian;
        } else {
            resId = getDrawableResId(caipiaodata.getlotteryType());
        }

        // Decodes when the id was never cached or its soft reference has been cleared; e.g. ten
        // cells sharing one icon decode it once while the reference lives.
        if (!mImageCache.containsKey(resId) || mImageCache.get(resId).get() == null) {
            Bitmap bm = ImageUtil.res2bitmap(this, resId);
            mImageCache.put(resId, new SoftReference<Bitmap>(bm));
        }
        // The bitmap is read back through the map, so a fresh decode and a cache hit take the same
        // path.
        imageView.setImageBitmap(mImageCache.get(resId).get());
    }

    /**
     * Maps a numeric lottery type to its icon resource. Codes without a case, such as 11, 17 to
     * 20, negative numbers or anything above 39, fall to the final default. Several codes share an
     * icon; e.g. 32 returns the same drawable as 7. Codes 25 and 28 return the value held in id,
     * not the final default.
     */
    public static int getDrawableResId(int type) {
        int id = R.drawable.gchall_logo_xk3;
        switch (type) {
            case 50:
                return R.drawable.jczq__lt_caidian;
            case 130:
                return R.drawable.gchall_logo_kl3_jx;
            case 0:
                return R.drawable.ssq__lt_caidian;
            case 1:
                return R.drawable.dlt__lt_caidian;
            case 2:
                return R.drawable.pl3__lt_caidian;
            case 3:
                return R.drawable.pl5__lt_caidian;
            case 4:
                return R.drawable.seven__lt_caidian;
            case 5:
                return R.drawable.sevenstar__lt_caidian;
            case 6:
                return R.drawable.welfare3d__lt_caidian;
            case 7:
                return R.drawable.gchall_logo_11to5;
            case 8:
                return R.drawable.gchall_logo_xssc;
            case 9:
                return R.drawable.gchall_logo_ssc;
            case 10:
                return R.drawable.kl8__lt_caidian;
            case 12:
                return R.drawable.dczc__lt_caidian;
            case 13:
                return R.drawable.jclq__lt_caidian;
            case 14:
                return R.drawable.sfzc9__lt_caidian;
            case 15:
                return R.drawable.sfzc14__lt_caidian;
            case 16:
                return R.drawable.gchall_logo_k3;

            case 21:
                return R.drawable.gchall_logo_gd11to5;
            case 22:
                return R.drawable.gchall_logo_11to5_new;
            case 23:
                return R.drawable.gchall_logo_lk3;
            case 24:
                return R.drawable.gchall_logo_jczq;
            case 25:
            case 28:
                return id;
            case 26:
                return R.drawable.gchall_logo_hubk3;
            case 27:
            case 30:
                return R.drawable.gchall_logo_k3;
            case 29:
                return R.drawable.gchall_logo_sfgg;
            case 31:
                return R.drawable.gchall_logo_poker;
            case 32:
            case 33:
            case 36:
            case 37:
                return R.drawable.gchall_logo_11to5;
            case 34:
                return R.drawable.gchall_logo_sh11to5;
            case 35:
                return R.drawable.gchall_logo_casino;
            case 38:
                return R.drawable.zhuanjiadingzhi;
            case 39:
                return R.drawable.gchall_logo_jczq_x1;

        }
        // 未知彩种默认使用双色球图标
        return R.drawable.ssq__lt_caidian;
    }

}

/*
 * Lists the lottery games in sections, each a titled grid of game tiles. freshData asks the
 * service for the game list; its handler sorts each game by category code S, G or J into three
 * groups and hands the non-empty groups to ParentAdapter. ParentAdapter binds one ChildAdapter per
 * section row to that row's grid, and ChildAdapter fills each tile with name, description and a
 * logo from setItemData. Tapping a tile opens either a notice dialog or the bet panel. Logo
 * bitmaps are shared through mImageCache, keyed by drawable resource id.
 */
package com.telsaren.lottery.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.data.LotteryItemParser;
import com.telsaren.newlottery.data.LotteryRefreshInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreLotteriesNew1Activity extends BaseActivity {
    private ListView MyListView;
    private ParentAdapter parentAdapter;
    /**
     * Logo bitmaps by drawable resource id, held softly so the system may reclaim them under
     * memory pressure; setItemData reloads any entry whose referent has been cleared. Each
     * ChildAdapter construction replaces this map with an empty one.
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
    private void initAdapterView() {
        MyListView = (ListView) findViewById(R.id.listview);
        // Starts with an empty list; rows appear only after freshData's handler calls addAll.
        parentAdapter = new ParentAdapter(this, new ArrayList<MoreLotteryMyEntity>(),R.layout.item_more_lottery_parent_layout);
        MyListView.setAdapter(parentAdapter);
        initData();
    }

    private void initData() {
        // The dialog opened here is dismissed by either handler callback.
        showProgressDialog();
        freshData();
    }
    private void freshData() {
        // These lists are created per call and captured by the handler, so each fetch builds its
        // sections from scratch.
        final List<MoreLotteryMyEntity> mlist=new ArrayList<MoreLotteryMyEntity>();
        final List<LotteryInfo> numList=new ArrayList<LotteryInfo>();
        final List<LotteryInfo> gpList=new ArrayList<LotteryInfo>();
        final List<LotteryInfo> zlList=new ArrayList<LotteryInfo>();
        TransactionHandler handleListener = new TransactionHandler() {
            @Override
            public void handleError(int requestId, int code, int arg2, Object response) {
                dismissProgressDialog();
            }
            @Override
            public void handleMessage(int requestId, int code, int arg2, Object response) {
                // Only arg2 == 0 responses are parsed, but the progress dialog is dismissed either
                // way.
                if (arg2 == 0) {
                    LotteryRefreshInfo lotteryItem = LotteryItemParser.parseLotteryItem3(response.toString(),MoreLotteriesNew1Activity.this);
                    if (lotteryItem != null) {
                        for (LotteryInfo info:lotteryItem.infoList){
                            // Categories other than S, G and J match no case and are dropped.
                            switch (info.getCategory()){
                                case "S"://数字彩
                                    numList.add(info);
                                    break;
                                case "G"://高频彩
                                    gpList.add(info);
                                    break;
                                case "J"://足篮彩
                                    zlList.add(info);
                                    break;
                            }
                        }
                        // Sections are added in a fixed order, J then S then G, whatever order the
                        // server sends, and an empty group gets no section. E.g. a reply with two
                        // G games and one S game yields two sections: S first, then G.
                        if (zlList.size()>0) {
                            MoreLotteryMyEntity moreLotteryMyEntity = new MoreLotteryMyEntity();
                            moreLotteryMyEntity.setName("足篮彩");
                            moreLotteryMyEntity.setList(zlList);
                            mlist.add(moreLotteryMyEntity);
                        }
                        if (numList.size()>0) {
                            MoreLotteryMyEntity moreLotteryMyEntity = new MoreLotteryMyEntity();
                            moreLotteryMyEntity.setName("数字彩");
                            moreLotteryMyEntity.setList(numList);
                            mlist.add(moreLotteryMyEntity);
                        }
                        if (gpList.size()>0) {
                            MoreLotteryMyEntity moreLotteryMyEntity = new MoreLotteryMyEntity();
                            moreLotteryMyEntity.setName("高频彩");
                            moreLotteryMyEntity.setList(gpList);
                            mlist.add(moreLotteryMyEntity);
                        }
                        parentAdapter.addAll(mlist);
                    }
                }
                dismissProgressDialog();
            }
        };
        getService().doGetMoreLotteriesData(handleListener);
    }
    /**
     * One row per section: a title and a grid of that section's games.
     */
    class ParentAdapter extends BaseCommonAdapter<MoreLotteryMyEntity>{
        public ParentAdapter(Context context, List<MoreLotteryMyEntity> mDataList, int LayoutId) {
            super(context, mDataList, LayoutId);
        }

        @Override
        public void convert(BaseCommonViewHolder viewHolder, MoreLotteryMyEntity item, int position) {
            TextView titleText = (TextView) viewHolder.getView(R.id.tv_title);
            MyGridView mMyGridView = (MyGridView) viewHolder.getView(R.id.grid_view);
            titleText.setText(item.name);
            // A fresh ChildAdapter is built on every bind, over the section's own list.
            ChildAdapter childAdapter=new ChildAdapter(MoreLotteriesNew1Activity.this,item.list,R.layout.item_more_lottery_child_layout);
            mMyGridView.setAdapter(childAdapter);
        }
    }
    class ChildAdapter extends BaseCommonAdapter<LotteryInfo>{
        public ChildAdapter(Context context, List<LotteryInfo> mDataList, int LayoutId) {
            super(context, mDataList, LayoutId);
            mImageCache=new HashMap<>();
        }
        @Override
        public void convert(BaseCommonViewHolder viewHolder, final LotteryInfo item, int position) {
            ImageView mImageView=(ImageView) viewHolder.getView(R.id.iv_pic);
            TextView titleText = (TextView) viewHolder.getView(R.id.tv_title);
            TextView des=(TextView) viewHolder.getView(R.id.tv_des);
            titleText.setText(item.getLotteryName());
            des.setText(item.getDes());
            setItemData(item,mImageView);
           // The listener is set on the whole tile and captures this tile's item, replacing any
           // listener left by the item previously bound to this recycled view.
           viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   String flag=item.getFlag();
                   String flagMsg=item.getFlagMsg();
                   // Flag "0" blocks betting and shows flagMsg in a dialog; any other flag opens
                   // the bet panel for this game.
                   if (flag.equals("0")){
                       Dialog dialog = DialogUtil.createOnlyShowMessageDialog(mContext,
                               "温馨提示" , ""+flagMsg,
                               "知道了");
                       dialog.show();
                   }else{
                       GCHallActivityNew.jumpToBetPanel(mContext,item);
                   }
               }
           });

        }
    }
    /**
     * Picks the logo: the two single-match type strings map to fixed drawables, and everything
     * else goes by numeric lottery type through getDrawableResId. The bitmap is decoded once per
     * resource id and reused across tiles until its soft reference is cleared.
     */
    private void setItemData(LotteryInfo entity, ImageView mImageIV) {
        int resId;
        if(entity.getType().equals("jczq_dg")) {
            resId = R.drawable.jczq__lt_caidian;
        } else if(entity.getType().equals("jclq_dg")) {
            resId = R.drawable.jclq__lt_caidian;
        } else {
            resId = getDrawableResId(entity.getlotteryType());
        }
        // Reloads when the id is absent or its bitmap has been reclaimed; e.g. ten tiles of type 7
        // decode gchall_logo_11to5 once and reuse it.
        if (!mImageCache.containsKey(resId) || mImageCache.get(resId).get() == null) {
            mImageCache.put(resId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(this, resId)));
        }
        mImageIV.setImageBitmap(mImageCache.get(resId).get());
    }
    /**
     * Section model: a display name and the games under it. The list starts empty, and setList
     * replaces it with the caller's list object itself.
     */
    class MoreLotteryMyEntity{
        private String name;
        private List<LotteryInfo> list=new ArrayList<LotteryInfo>();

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
    
  //根据彩种返回logo
    public static int getDrawableResId(int lotteryType) {
        int mId = R.drawable.gchall_logo_xk3;
        // Maps a numeric lottery type to its logo drawable. Several types share one drawable: 25
        // and 28 both give gchall_logo_xk3, and 32, 33, 36 and 37 give gchall_logo_11to5 as 7
        // does. Any unlisted value falls to default and gets ssq__lt_caidian, so the initial value
        // above is always overwritten.
        switch(lotteryType) {
            case 0:
                mId = R.drawable.ssq__lt_caidian;
                break;
            case 7:
                mId = R.drawable.gchall_logo_11to5;
                break;
            case 1:
                mId = R.drawable.dlt__lt_caidian;
                break;
            case 2:
                mId = R.drawable.pl3__lt_caidian;
                break;
            case 3:
                mId = R.drawable.pl5__lt_caidian;
                break;
            case 4:
                mId = R.drawable.seven__lt_caidian;
                break;
            case 5:
                mId = R.drawable.sevenstar__lt_caidian;
                break;
            case 6:
                mId = R.drawable.welfare3d__lt_caidian;
                break;
            case 8:
                mId = R.drawable.gchall_logo_xssc;
                break;
            case 9:
                mId = R.drawable.gchall_logo_ssc;
                break;
            case 10:
                mId = R.drawable.kl8__lt_caidian;
                break;
            case 12:
                mId = R.drawable.dczc__lt_caidian;
                break;
            case 13:
                mId = R.drawable.jclq__lt_caidian;
                break;
            case 14:
                mId = R.drawable.sfzc9__lt_caidian;
                break;
            case 15:
                mId = R.drawable.sfzc14__lt_caidian;
                break;
            case 16:
                mId = R.drawable.gchall_logo_k3;
                break;
            case 21:
                mId = R.drawable.gchall_logo_gd11to5;
                break;
            case 22:
                mId = R.drawable.gchall_logo_11to5_new;
                break;
            case 23:
                mId = R.drawable.gchall_logo_lk3;
                break;
            case 24:
                mId = R.drawable.gchall_logo_jczq;
                break;
            case 25:
            case 28:
                mId = R.drawable.gchall_logo_xk3;
                break;
            case 32:
            case 33:
            case 36:
            case 37:
                mId = R.drawable.gchall_logo_11to5;
                break;
            case 31:
                mId = R.drawable.gchall_logo_poker;
                break;
            case 27:
            case 30:
                mId = R.drawable.gchall_logo_k3;
                break;
            case 38:
                mId = R.drawable.zhuanjiadingzhi;
                break;
            case 34:
                mId = R.drawable.gchall_logo_sh11to5;
                break;
            case 35:
                mId = R.drawable.gchall_logo_casino;
                break;
            case 26:
                mId = R.drawable.gchall_logo_hubk3;
                break;
            case 39:
                mId = R.drawable.gchall_logo_jczq_x1;
                break;
            case 130:
                mId = R.drawable.gchall_logo_kl3_jx;
                break;
            case 29:
                mId = R.drawable.gchall_logo_sfgg;
                break;
            case 50:
                mId = R.drawable.jczq__lt_caidian;
                break;
            default:
                mId = R.drawable.ssq__lt_caidian;
                break;
        }
        return mId;
    }
}

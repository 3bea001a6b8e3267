/*
 * Fills a grid of lottery entries, each cell showing a logo bitmap, a name and an optional status
 * badge. getView inflates a cell or reuses one, binds it through setItemData, and attaches a touch
 * listener. That listener tints the cell while pressed and, on release, either shows a message
 * dialog or opens the bet panel for that entry. Logo bitmaps are cached by drawable id behind soft
 * references, so cells with the same logo share one bitmap and a cleared one is decoded again.
 * Every inflated holder is recorded so freeHoldList can release its images, and setData has to run
 * before the grid asks for a count because the list starts null.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.GCHallActivityNew;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.LotteryTypeConvertUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 彩票大厅GridView适配器
 *
 */
public class GCHallNewGridAdapter extends BaseAdapter {

    /**
     * Holds each ViewHolder created in getView, in creation order; freeHoldList walks it and then
     * sets it to null, so no new cells may be inflated after that call.
     */
    private ArrayList<ViewHolder> freeList = new ArrayList<>();

    private Context mContext;
    /**
     * Entries shown in the grid; null until setData is called, and getCount, getItem, setItemData
     * and the touch listener all read it by position.
     */
    private List<LotteryInfo> list;
    /**
     * 用来缓存已经获取的Bitmap对象
     */
    private HashMap<Integer, SoftReference<Bitmap>> mImageCache;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public GCHallNewGridAdapter(Context context) {
        mContext = context;
        mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    }

    /**
     * Stores the caller's list reference as is and does not call notifyDataSetChanged, so the
     * caller has to trigger the refresh.
     */
    public void setData(List<LotteryInfo> list) {
        this.list = list;
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position itself is the id, so an entry's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        final ViewHolder holder;

        // A null convertView means there is no cell to reuse: one is inflated, its three views are
        // cached in a holder stored as the tag, and the holder is recorded in freeList.
        if (convertView == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_gchall_grid, null);

            holder.ivCaipiaoLogo = (ImageView) view.findViewById(R.id.iv_caipiao_logo);

            holder.tvDes = (TextView) view.findViewById(R.id.tv_name);
            holder.ivCaipiaoStatus = (ImageView) view.findViewById(R.id.iv_caipiao_duigou);
            view.setTag(holder);
            freeList.add(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs for new and reused cells alike, since a reused cell still shows the
        // previous entry's data.
        setItemData(position, holder);

        // A new listener is set on every bind so the final position it captures matches the entry
        // now shown; returning true consumes every event, so the tap is handled here rather than
        // passed on.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Down and move both keep the pressed tint; up and cancel restore the
                        // resting colour 0xfff3f1eb.
                        v.setBackgroundColor(0xffe2dbc7);
                        break;

                    case MotionEvent.ACTION_UP:

                        LotteryInfo lotteryInfo = list.get(position);
                        String flag = lotteryInfo.getFlag();
                        String flagMsg = lotteryInfo.getFlagMsg();
                        // Flag "0" marks an entry that is not opened: its flag message is shown in
                        // a dialog instead of jumping to the bet panel.
                        if (flag.equals("0")) {
                            DialogUtil.createOnlyShowMessageDialog(mContext, "温馨提示", flagMsg + "", "知道了").show();
                        } else {
                            GCHallActivityNew.jumpToBetPanel(mContext, lotteryInfo);
                        }

                        v.setBackgroundColor(0xfff3f1eb);
                        break;
                    // Cancel, which arrives for example when the grid takes over the gesture to
                    // scroll, only restores the colour without acting on the entry.
                    case MotionEvent.ACTION_CANCEL:
                        v.setBackgroundColor(0xfff3f1eb);
                        break;
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Picks the logo, name and badge for one entry and writes them into the holder's views.
     */
    private void setItemData(int position, ViewHolder holder) {
        LotteryInfo lotteryInfo = list.get(position);

        if (lotteryInfo.getType().equals("jczq_dg") || lotteryInfo.getType().equals("jclq_dg")) {

        } else {
            getDrawableResId(lotteryInfo.getlotteryType());
        }
        // The logo comes first from the type string; a result of R.drawable.ic_launcher sends the
        // numeric lotteryType through the switch below. Example: an entry whose type yields
        // ic_launcher and whose lotteryType is 23 gets jsk3, one with 33 gets gdel11to5, and any
        // unlisted number keeps ic_launcher.
        int drawableId = LotteryTypeConvertUtil.getDrawableIdByType(lotteryInfo.getType());

        if (drawableId == R.drawable.ic_launcher) {
            switch (lotteryInfo.getlotteryType()) {
                case 21:
                case 7:
                case 22:
                case 32:
                case 33:
                case 34:
                case 36:
                case 37:
                    drawableId = R.drawable.gdel11to5;
                    break;
                case 16:
                case 23:
                case 25:
                case 26:
                case 27:
                case 28:
                case 30:
                case 130:
                    drawableId = R.drawable.jsk3;
                    break;
                default:
                    break;
            }

        }

        // Decodes only when the id is not cached yet or the collector has cleared its soft
        // reference; otherwise the cached bitmap is reused across cells.
        if (!mImageCache.containsKey(drawableId) || mImageCache.get(drawableId).get() == null) {
            mImageCache.put(
                    drawableId,
                    new SoftReference<Bitmap>(ImageUtil.res2bitmap(mContext, drawableId)));
        }

        holder.ivCaipiaoLogo.setImageBitmap(mImageCache.get(drawableId).get());

        holder.tvDes.setText(lotteryInfo.getLotteryName());

        String isImg = lotteryInfo.getHot();

        // Made visible first because a reused cell may still be GONE from an earlier entry that
        // had no badge.
        holder.ivCaipiaoStatus.setVisibility(View.VISIBLE);

        // The hot code picks the badge: "1" gives gchall_iv_hot, "2" gchall_iv_new, "3"
        // gchall_iv_jj and "9" gchall_iv_kj; any other value hides the badge.
        if (isImg.equals("1")) {
            holder.ivCaipiaoStatus
                    .setImageResource(R.drawable.gchall_iv_hot);
        } else if (isImg.equals("2")) {
            holder.ivCaipiaoStatus
                    .setImageResource(R.drawable.gchall_iv_new);
        } else if (isImg.equals("3")) {
            holder.ivCaipiaoStatus
                    .setImageResource(R.drawable.gchall_iv_jj);
        } else if (isImg.equals("9")) {
            holder.ivCaipiaoStatus
                    .setImageResource(R.drawable.gchall_iv_kj);
        } else {
            holder.ivCaipiaoStatus
                    .setVisibility(View.GONE);
        }
    }

    /**
     * GridView Item ViewHolder
     */
    class ViewHolder {
        // 彩票Logo
        ImageView ivCaipiaoLogo;
        // 彩票简述
        TextView tvDes;
        // 彩票热门、最新、奖金等状态
        ImageView ivCaipiaoStatus;
    }

    /**
     * Releases the images held by every recorded holder's views, empties and drops the list, then
     * requests a garbage collection. The null check turns a second call into a no-op.
     */
    public void freeHoldList() {
        if (freeList != null && freeList.size() > 0) {
            for (int i = 0; i < freeList.size(); i++) {
                ViewHolder holder = freeList.get(i);
                ImageUtil.releaseViewBitmap(holder.ivCaipiaoLogo);
                ImageUtil.releaseViewBitmap(holder.ivCaipiaoStatus);
                ImageUtil.releaseViewBitmap(holder.tvDes);
            }
            freeList.clear();
            freeList = null;
            System.gc();
        }
    }

    /**
     * 获取彩种资源Id
     *
     * @param lotteryID 彩种ID
     * @return 资源Id
     */
    public static int getDrawableResId(int lotteryID) {
        // Maps a numeric lottery id to its hall logo. Several ids share one logo (16, 27 and 30
        // give gchall_logo_k3; 32, 33, 36 and 37 give gchall_logo_11to5; 50 and 24 give
        // gchall_logo_jczq), and an unlisted id such as 10 falls back to logo_ssq.
        switch (lotteryID) {
            case 50:
                return R.drawable.gchall_logo_jczq;

            case 0:
                return R.drawable.gchall_logo_ssq;

            case 1:
                return R.drawable.gchall_logo_dlt;

            case 2:
                return R.drawable.gchall_logo_pl3;

            case 3:
                return R.drawable.gchall_logo_pl5;

            case 4:
                return R.drawable.gchall_logo_qlc;

            case 5:
                return R.drawable.gchall_logo_qxc;

            case 6:
                return R.drawable.gchall_logo_fc3d;
            case 31:
                return R.drawable.gchall_logo_poker;
            case 7:
                return R.drawable.gchall_logo_11to5;

            case 8:
                return R.drawable.gchall_logo_xssc;

            case 9:
                return R.drawable.gchall_logo_ssc;

            case 15:
                return R.drawable.gchall_logo_sfc;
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

            case 30:
                return R.drawable.gchall_logo_k3;

            case 12:
                return R.drawable.gchall_logo_bjdc;
            case 29:
                return R.drawable.gchall_logo_sfgg;
            case 39:
                return R.drawable.gchall_logo_jczq_x1;
            case 38:
                return R.drawable.zhuanjiadingzhi;
            case 14:
                return R.drawable.gchall_logo_ren9;
            case 13:
                return R.drawable.gchall_logo_jclq;
            case 32:
            case 33:
            case 36:
            case 37:
                return R.drawable.gchall_logo_11to5;
            case 34:
                return R.drawable.gchall_logo_sh11to5;

            case 25:
            case 28:
                return R.drawable.gchall_logo_xk3;
            case 26:
                return R.drawable.gchall_logo_hubk3;
            case 27:
                return R.drawable.gchall_logo_k3;
            case 35:
                return R.drawable.gchall_logo_casino;

            case 130:
                return R.drawable.gchall_logo_kl3_jx;

            default:
                return R.drawable.logo_ssq;
        }
    }
}

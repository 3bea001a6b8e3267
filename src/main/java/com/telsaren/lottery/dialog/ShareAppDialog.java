/*
 * Shows a share screen whose text, QR code image and link are fetched from the server each time
 * initView runs. initView binds the views, sets the detail button's visibility from
 * mIsShowDetailButton, wires the listeners and starts getData. A successful reply fills the texts
 * and stores the link that the copy button later reads. setShowDetailButton has to be called
 * before initView, because the flag is read only there.
 */
package com.telsaren.lottery.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PicassoUtil;
import com.google.gson.Gson;

//分享APP页面
public class ShareAppDialog extends BaseDialog {


    private ImageView iv_qr_code;
    private ImageView iv_share_pic;
    private ImageView iv_share_link;
    private TextView tv_free_money;//免费领注数量
    private TextView tv_top1;
    private TextView tv_top2;
    private ImageView iv_detail_link;


    private ConstraintLayout shareConstraintLayout;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * link stays null until a successful reply arrives, and getCopy ignores taps until then.
     */
    private String link;
    private String qrCodePhoto;

    private boolean mIsShowDetailButton;
    private LinkDetailListener mLinkDetailListener;

    public ShareAppDialog(Context context) {
        super(context);
    }

    public interface LinkDetailListener {
        void onClickDetail();
    }

    @Override
    public int getMlayoutInflater() {
        return R.layout.dialog_share_app;
    }

    @Override
    protected void initView(View view) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        iv_qr_code = view.findViewById(R.id.iv_qr_code);
        iv_share_pic = view.findViewById(R.id.iv_share_pic);
        iv_share_link = view.findViewById(R.id.iv_share_link);
        tv_free_money = view.findViewById(R.id.tv_free_money);
        tv_top1 = view.findViewById(R.id.tv_top1);
        tv_top2 = view.findViewById(R.id.tv_top2);
        iv_detail_link = view.findViewById(R.id.iv_detail_link);

        shareConstraintLayout = view.findViewById(R.id.shareConstraintLayout);

        if (mIsShowDetailButton) {
            iv_detail_link.setVisibility(View.VISIBLE);
        } else {
            iv_detail_link.setVisibility(View.GONE);
        }

        setListener();

        getData();
    }

    private void setListener() {
        // The picture button passes the whole share layout, including the loaded QR code, to
        // BitmapUtil.
        iv_share_pic.setOnClickListener(v -> BitmapUtil.convertViewToBitmap(mContext,shareConstraintLayout));
        iv_share_link.setOnClickListener(v -> getCopy(mContext,link));
        iv_detail_link.setOnClickListener(v -> {
            if (mLinkDetailListener != null) {
                mLinkDetailListener.onClickDetail();
            }
        });
    }

    private void getData() {

        new CaipiaoService(mContext).getShareAppData(new TransactionHandler() {
            @Override
            public void handleMessage(int requestType, int requestCode, int responseCode, Object obj) {
                // Only responseCode 0 is parsed, and other codes are dropped without a message. A
                // reply whose success flag is false leaves the views as inflated. Gson or view
                // errors fall into the catch and show a load-failure toast.
                if (responseCode == 0) {
                    try {
                        ShareAppBean shareBean = new Gson().fromJson(obj.toString(), ShareAppBean.class);
                        if (shareBean.isSuccess()) {
                            link = shareBean.getLink();
                            tv_free_money.setText(shareBean.getWord());
                            tv_top1.setText(shareBean.getTop1());
                            tv_top2.setText(shareBean.getTop2());
                            qrCodePhoto = shareBean.getQrCodePhoto();
                            PicassoUtil.load(mContext, qrCodePhoto, iv_qr_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "分享信息加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void handleError(int requestType, int requestCode, int responseCode, Object obj) {
                Toast.makeText(mContext, "分享信息加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns early while link is null, so a tap before the data arrives does nothing; otherwise
     * it copies the link and opens a message dialog that repeats it and asks the user to paste it
     * by hand.
     */
    private void getCopy(Context context,String link) {
        if (link == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", link);
        cm.setPrimaryClip(mClipData);
        DialogUtil.createOnlyShowMessageDialog(mContext,"文字已复制",this.link,"请手动打开微信去粘贴").show();
    }

    public void setShowDetailButton(boolean isShowDetailButton) {
        this.mIsShowDetailButton = isShowDetailButton;
    }

    /**
     * The listener may stay null, and the detail button then does nothing.
     */
    public void setLinkDetailListener(LinkDetailListener linkDetailListener) {
        this.mLinkDetailListener = linkDetailListener;
    }
}

/*
 * Loads share content from CaipiaoService when the view is set up and offers three actions on it.
 * initView binds the views, shows or hides the detail button from a flag set beforehand, attaches
 * listeners and starts the request. A successful reply fills the texts, stores link and loads
 * qrCodePhoto into iv_qr_code through PicassoUtil. The picture button hands the share layout to
 * BitmapUtil, the link button copies the stored link, and the detail button forwards to an
 * optional LinkDetailListener.
 */
package com.soldaro.pay.dialog;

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
import com.google.gson.Gson;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.util.BitmapUtil;

public class ShareAppDialog extends BaseDialog {

    private int mScreenWidth;
    private int mScreenHeight;
    private ImageView iv_qr_code;
    private String qrCodePhoto;
    private ImageView iv_share_pic;
    private ImageView iv_share_link;
    private TextView tv_free_money;
    private TextView tv_top1;
    private TextView tv_top2;
    /**
     * Stays null until a successful reply arrives; getCopy ignores null, so tapping the link
     * button early does nothing.
     */
    private String link;
    private ConstraintLayout shareConstraintLayout;
    /**
     * 是否显示链接详情按钮，默认是不显示
     */
    private boolean mIsShowDetailButton;
    private ImageView iv_detail_link;
    private LinkDetailListener mLinkDetailListener;


    public ShareAppDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        mScreenWidth = size.x;
        mScreenHeight = size.y;

        iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
        iv_share_pic = (ImageView) view.findViewById(R.id.iv_share_pic);
        iv_share_link = (ImageView) view.findViewById(R.id.iv_share_link);
        tv_free_money = (TextView) view.findViewById(R.id.tv_free_money);
        tv_top1 = (TextView) view.findViewById(R.id.tv_top1);
        tv_top2 = (TextView) view.findViewById(R.id.tv_top2);
        iv_detail_link = (ImageView) view.findViewById(R.id.iv_detail_link);
        shareConstraintLayout = (ConstraintLayout) view.findViewById(R.id.shareConstraintLayout);

        // The flag is read only here, so setShowDetailButton has an effect only when called before
        // initView runs.
        if (mIsShowDetailButton){
            iv_detail_link.setVisibility(View.VISIBLE);
        }else {
            iv_detail_link.setVisibility(View.GONE);
        }

        setListener();

        getData();

    }

    private void setListener() {

        iv_share_pic.setOnClickListener(v -> {

            BitmapUtil.convertViewToBitmap(mContext, shareConstraintLayout);

        });


        iv_share_link.setOnClickListener(v -> {

            getCopy(mContext, link);

        });

        iv_detail_link.setOnClickListener(v -> {

            if (mLinkDetailListener != null){
                mLinkDetailListener.onClickDetail();
            }

        });

    }

    /**
     * Only a reply with arg2 equal to 0 is handled, and other values are ignored silently. The
     * body is parsed with Gson into ShareAppBean. When isSuccess() is false nothing changes and
     * link stays null. Any exception while parsing or filling the views shows the same failure
     * toast as handleError.
     */
    private void getData() {

        CaipiaoService caipiaoService = new CaipiaoService(mContext);

        caipiaoService.getShareAppData(new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {

                if (arg2 == 0) {

                    try {
                        ShareAppBean shareAppBean = (new Gson()).fromJson(obj.toString(), ShareAppBean.class);
                        if (shareAppBean.isSuccess()) {

                            link = shareAppBean.getLink();
                            tv_free_money.setText(shareAppBean.getWord());
                            tv_top1.setText(shareAppBean.getTop1());
                            tv_top2.setText(shareAppBean.getTop2());

                            qrCodePhoto = shareAppBean.getQrCodePhoto();
                            PicassoUtil.load(mContext, qrCodePhoto, iv_qr_code);

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        Toast.makeText(mContext, "分享信息加载失败", Toast.LENGTH_SHORT).show();

                    }

                }

            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                Toast.makeText(mContext, "分享信息加载失败", Toast.LENGTH_SHORT).show();
            }

        });

    }


    @Override
    public int getMlayoutInflater() {
        return com.soldaro.pay.R.layout.dialog_share_app;
    }


    /**
     * Returns silently on null text; otherwise copies it as plain text. The message dialog shows
     * the link field, which equals text for the only caller in this class.
     */
    private void getCopy(Context context, String text) {
        if (text == null) {
            return;
        }

        android.content.ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));

        DialogUtil.createOnlyShowMessageDialog(mContext, "文字已复制", link, "请手动打开微信去粘贴").show();

    }


    /**
     * Only stores the flag; initView decides visibility from it once.
     */
    public void setShowDetailButton(boolean isShowDetailButton) {
        this.mIsShowDetailButton = isShowDetailButton;

    }

    public interface LinkDetailListener {


    void onClickDetail();

    }

    /**
     * Null is allowed, and the detail button then does nothing when tapped.
     */
    public void setLinkDetailListener(LinkDetailListener listener) {
        this.mLinkDetailListener = listener;

    }

}

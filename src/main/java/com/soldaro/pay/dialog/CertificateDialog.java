/*
 * Shows a prize certificate built from a Pop.PrizePopBean passed to the constructor. initView
 * finds the views, wires the close and share clicks, and then calls setData, which fills the texts
 * and starts the QR image load. Sharing hands the view group with id rl to
 * BitmapUtil.convertViewToBitmap and then dismisses. The date shown is today's date at display
 * time, not a value from the bean.
 */
package com.soldaro.pay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.valsalix.sports.util.PicassoUtils;
import com.soldaro.newlottery.parcelable.Pop;
import com.soldaro.pay.util.BitmapUtil;

import java.text.SimpleDateFormat;

public class CertificateDialog extends BaseDialog {

    private TextView tvName, tvAmount, tvRate, tvDate, tvShare, tv;
    private ImageView ivQrCode, ivClose;
    /**
     * Must be non-null: setData dereferences it without a check.
     */
    private Pop.PrizePopBean prizePop;

    public CertificateDialog(Context context, Pop.PrizePopBean prizePop) {
        super(context);
        this.prizePop = prizePop;
    }

    @Override
    public int getMlayoutInflater() {
        // The layout comes from com.soldaro.pay.R, while the ids that initView looks up come from
        // com.telsaren.lottery.R.
        return com.soldaro.pay.R.layout.dialog_certificate;
    }

    @Override
    protected void initView(View view) {
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        tvRate = (TextView) view.findViewById(R.id.tv_rate);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvShare = (TextView) view.findViewById(R.id.tv_share);
        tv = (TextView) view.findViewById(R.id.tv);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener((v -> {
            dismiss();
        }));
        tvShare.setOnClickListener((v -> {
            // Uses the root view captured by initView, so the group passed to BitmapUtil is the
            // certificate's own content; dismissal waits for that call to return.
            BitmapUtil.convertViewToBitmap(mContext,(ViewGroup) view.findViewById(R.id.rl));
            dismiss();
        }));
        // Runs last because it writes into every view found above.
        setData();
    }

    private void setData() {
        if(prizePop.getName()!=null&&!TextUtils.isEmpty(prizePop.getName())){
            // An empty name leaves the layout's default text; otherwise a full-width colon is
            // appended.
            tvName.setText(prizePop.getName()+"：");
        }
        if(!TextUtils.isEmpty(prizePop.getQrcode())){
            // With no QR URL, ivQrCode keeps whatever the layout gives it.
            PicassoUtils.loadImage(getContext(), prizePop.getQrcode(), ivQrCode, com.soldaro.pay.R.drawable.ic_qr_code);
        }
        if(prizePop.getPrize()!=null&&!TextUtils.isEmpty(prizePop.getPrize())){
            tvAmount.setText(prizePop.getPrize());
        }
        if(!TextUtils.isEmpty(getDate())){
            tvDate.setText(getDate());
        }
        if(prizePop.getLot()!=null&&!TextUtils.isEmpty(prizePop.getLot())){
            tv.setText("恭喜您，您自购的"+prizePop.getLot()+"喜中");
        }
        // Written without a check, e.g. a result of 85 shows as "85%".
        tvRate.setText(prizePop.getResult()+"%");

    }

    /**
     * Formats the current time with the device's default time zone as a four-digit year, then
     * month and day, joined by hyphens; the result is never empty.
     */
    private String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(System.currentTimeMillis());
        return today;
    }
}

/*
 * Shows a prize certificate dialog filled from the Pop.PrizePopBean given at construction.
 * initView binds the views and wires the close and share buttons, then calls setData, which copies
 * the bean's fields into the text views and loads the QR image. Sharing passes the layout's rl
 * container to BitmapUtil and then dismisses the dialog.
 */
package com.telsaren.lottery.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.newlottery.parcelable.Pop;
import com.valsalix.sports.util.PicassoUtils;

import java.text.SimpleDateFormat;

public class CertificateDialog extends BaseDialog {

    private TextView tvShare,tvName,tvAmount,tvRate,tvDate,tv;
    private ImageView ivClose,ivQrCode;
    /**
     * Read by setData without a null check, so it must be non-null by the time the view is built.
     */
    private Pop.PrizePopBean prizePop;

    public CertificateDialog(Context context,Pop.PrizePopBean prizePop) {
        super(context);
        this.prizePop=prizePop;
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
        ivClose.setOnClickListener(v-> dismiss());
        // Only the rl container is handed over, so the image is made from that subtree rather than
        // the whole dialog view; the dialog closes once the conversion call returns.
        tvShare.setOnClickListener(v-> {
            BitmapUtil.convertViewToBitmap(mContext, (ViewGroup) view.findViewById(R.id.rl));
            dismiss();
        });
        setData();
    }

    /**
     * Every text view except the rate is set only when its value is non-empty, so otherwise the
     * layout's default text stays; the name gets a full-width colon appended and the lottery name
     * is wrapped in a congratulation sentence.
     */
    private void setData() {
        if(prizePop.getName()!=null&&!TextUtils.isEmpty(prizePop.getName()))
        tvName.setText(prizePop.getName()+"：");
        if(!TextUtils.isEmpty(prizePop.getQrcode()))
          PicassoUtils.loadImage(getContext(), prizePop.getQrcode(), ivQrCode, R.drawable.ic_qr_code);
        if(prizePop.getPrize()!=null&&!TextUtils.isEmpty(prizePop.getPrize()))
        tvAmount.setText(prizePop.getPrize());
        if(!TextUtils.isEmpty(getDate()))
         tvDate.setText(getDate());
        if(prizePop.getLot()!=null&&!TextUtils.isEmpty(prizePop.getLot()))
        tv.setText("恭喜您，您自购的"+prizePop.getLot()+"喜中");
        // Set unconditionally: a result of 85 shows "85%", while a null result shows "null%".
        tvRate.setText(prizePop.getResult() + "%");
    }

    /**
     * Formats the current time in the default time zone as a zero-padded year-month-day string, so
     * the result is never empty.
     */
    private String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    @Override
    public int getMlayoutInflater() {
        return R.layout.dialog_certificate;
    }
}

/*
 * Shows one arena-contest certificate in an AlertDialog built from a DataBean. newInstance stores
 * the bean in the arguments under the key "item". onCreateDialog reads it back, inflates the
 * certificate layout, starts the background frame animation and fills in name, rank text, money
 * and date. The next button cancels the dialog, and the share button calls the ShareClickListener,
 * whose handler can fetch the certificate layout through getPictureView as the image to share.
 */
package com.soldaro.pay.fragment.leitaisai;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LeiTaiSaiMyCertifacationBean;
import com.soldaro.pay.R;

public class CertificateDialogFragment extends DialogFragment {
    private static final String TAG = CertificateDialogFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreateDialog, not kept from newInstance, so it is filled again
     * each time the dialog is built.
     */
    private LeiTaiSaiMyCertifacationBean.DataBean item;
    /**
     * The certificate area that getPictureView hands out; null until onCreateDialog has run.
     */
    private RelativeLayout rl_jiang_zhuang;
    /**
     * Held only in this field, not in the arguments Bundle. While it is null, the share button
     * does nothing.
     */
    private ShareClickListener listener;

    public static CertificateDialogFragment newInstance(LeiTaiSaiMyCertifacationBean.DataBean item) {

        CertificateDialogFragment fragment = new CertificateDialogFragment();
        Bundle args = new Bundle();
        // putSerializable requires DataBean to be Serializable; onCreateDialog reads it back with
        // the same "item" key.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the fragment was created through newInstance. Otherwise getArguments returns no
        // Bundle, or the key is missing, and item is not set.
        item = (LeiTaiSaiMyCertifacationBean.DataBean) getArguments().getSerializable("item");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_certificate, null);
        ImageView iv_bg = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_bg);
        // The cast needs iv_bg's background in the layout to be an AnimationDrawable; start() then
        // begins playing its frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_bg.getBackground();
        animationDrawable.start();

        rl_jiang_zhuang = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.rl_jiang_zhuang);
        TextView tv_name = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_name);
        tv_name.setText(item.getName());
        // The text is rendered with Html.fromHtml(), so the &emsp; entities indent the text and
        // the rank is shown in bold red.
        String contentStr = "&emsp;&emsp;恭喜您，在" + getResources().getString(R.string.app_name)+"第" + item.getIssue() + "期擂台赛中获得第 <b><font color='#ed0101'>" + item.getRank() + "</font></b> 名，特此颁发此状，并奖励您";
        TextView tv_content = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_content);
        tv_content.setText(Html.fromHtml(contentStr));
        TextView tv_money = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_money);
        tv_money.setText(item.getMoney());
        TextView tv_date = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_date);
        tv_date.setText(item.getTime());
        view.findViewById(com.telsaren.lottery.R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        view.findViewById(com.telsaren.lottery.R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click();
                }
            }
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window's own background transparent, so only the inflated layout's
        // background is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns null until onCreateDialog has inflated the layout.
     */
    public View getPictureView() {
        return rl_jiang_zhuang;
    }

    public interface ShareClickListener {
        void click();
    }
}

/*
 * Shows one certificate as a dialog. The item given to newInstance is stored in the fragment
 * arguments and read back in onCreateDialog. That method inflates the certificate layout, starts
 * its background animation, and fills in the name, rank text, money and date. The close button
 * cancels the dialog, while the share button only calls the ShareClickListener the host has set;
 * the host can then take the certificate area from getPictureView.
 */
package com.telsaren.lottery.fragment.leitaisai;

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

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.LeiTaiSaiMyCertifacationBean;

public class CertificateDialogFragment extends DialogFragment {

    private static final String TAG = CertificateDialogFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreateDialog, so it is null before the dialog is built.
     */
    private LeiTaiSaiMyCertifacationBean.DataBean item;
    /**
     * Read only when the share button is clicked, so it can be set after show().
     */
    private ShareClickListener listener;
    /**
     * Certificate area returned by getPictureView; null until onCreateDialog has inflated the
     * layout.
     */
    private RelativeLayout rl_jiang_zhuang;

    public static CertificateDialogFragment newInstance(LeiTaiSaiMyCertifacationBean.DataBean item) {
        CertificateDialogFragment fragment = new CertificateDialogFragment();
        Bundle args = new Bundle();
        // The item travels in the arguments bundle, which must hold a Serializable, so it is
        // restored when the fragment is re-created.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        item = (LeiTaiSaiMyCertifacationBean.DataBean) getArguments().getSerializable("item");

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_fragment_certificate, null);
        ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);

        // The cast needs iv_bg's background in the layout to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) iv_bg.getBackground();
        anim.start();

        rl_jiang_zhuang = (RelativeLayout) view.findViewById(R.id.rl_jiang_zhuang);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(item.getName());

        // Passed through Html.fromHtml, so &emsp; becomes an em space and the rank is shown in
        // bold red.
        String tv_content_text = "&emsp;&emsp;恭喜您，在" + getResources().getString(R.string.app_name) + "第"
                + item.getIssue() + "期擂台赛中获得第 <b><font color='#ed0101'>" + item.getRank()
                + "</font></b> 名，特此颁发此状，并奖励您";
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(tv_content_text));

        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_money.setText(item.getMoney());

        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_date.setText(item.getTime());
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so any cancel listener on the dialog also runs.
                CertificateDialogFragment.this.getDialog().cancel();
            }
        });
        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog stays open here; closing it after sharing is up to the listener.
                    listener.click();
                }
            }
        });
        builder.setView(view);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window background transparent so only the layout's own drawables show.
        // getDialog() is already available here because DialogFragment builds the dialog before
        // onCreateView.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getPictureView() {
        return rl_jiang_zhuang;
    }

    public interface ShareClickListener {
        void click();
    }

}

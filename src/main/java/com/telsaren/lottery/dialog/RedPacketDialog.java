/*
 * Fills a BaseDialog layout from the ClickSignInfo given to the constructor, and makes tvShare
 * either a plain close button or a button that closes and copies a link, depending on whether the
 * info carries one.
 */
package com.telsaren.lottery.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.ClickSignInfo;
import com.telsaren.newlottery.tools.ToastManager;

public class RedPacketDialog extends BaseDialog {
    private TextView tvContent;
    private TextView tvContent2;
    private TextView tvContent3;
    private TextView tvContent4;
    private TextView tvGet;
    private TextView tvShare;
    private ClickSignInfo clickSignInfo;

    public RedPacketDialog(Context context,ClickSignInfo clickSignInfo) {
        super(context);
        this.clickSignInfo = clickSignInfo;
    }

    @Override
    protected void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        tvContent2 = view.findViewById(R.id.tv_content2);
        tvContent3 = view.findViewById(R.id.tv_content3);
        tvContent4 = view.findViewById(R.id.tv_content4);
        tvGet = view.findViewById(R.id.tv_get);
        tvShare = view.findViewById(R.id.tv_share);
        if (clickSignInfo!=null){
            // The top text holds two parts split on a pipe, so "A|B" puts A in tvContent and B in
            // tvContent2; the pipe is escaped because split takes a regular expression.
            String [] split = clickSignInfo.getTop().split("\\|");
            tvContent.setText(split[0]);
            tvContent2.setText(split[1]);
            tvContent3.setText(clickSignInfo.getWord1());
            tvContent4.setText(clickSignInfo.getWord2());
            // Without a link tvGet is hidden and tvShare only closes; with a link both are shown,
            // and tvShare closes and then copies the link.
            if (clickSignInfo.getLink()==null || TextUtils.isEmpty(clickSignInfo.getLink())){
                tvGet.setVisibility(View.GONE);
                tvShare.setText("知道了");
                tvShare.setOnClickListener(v -> {
                    dismiss();
                });
            }else {
                tvGet.setVisibility(View.VISIBLE);
                tvShare.setText("分享获一注双色球");
                tvShare.setOnClickListener(v -> {
                    dismiss();
                    showCopy(clickSignInfo.getLink());
                });
            }
        }
        // Set outside the null check so that tvGet closes the dialog even when no info was passed.
        tvGet.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Places the link on the system clipboard as plain text, then shows a long toast prompting the
     * user to paste it.
     */
    private void showCopy(String link) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", link);
        cm.setPrimaryClip(mClipData);
        ToastManager.showLongToast(getContext(),"内容已复制哦，去微信粘贴给好友吧~");
    }

    @Override
    public int getMlayoutInflater() {
        return R.layout.dialog_red_packet;
    }
}

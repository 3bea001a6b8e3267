/*
 * Fills a red packet dialog from a ClickSignInfo and decides what its two buttons do. initView
 * splits the top text into two lines. Depending on whether a link is present, tvShare either
 * copies that link to the clipboard or just closes the dialog.
 */
package com.soldaro.pay.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.ClickSignInfo;
import com.soldaro.newlottery.tools.ToastManager;

public class RedPacketDialog extends BaseDialog {
    private TextView tvContent, tvContent2, tvContent3, tvContent4, tvShare, tvGet;
    private ClickSignInfo clickSignInfo;

    public RedPacketDialog(Context context, ClickSignInfo clickSignInfo) {
        super(context);
        this.clickSignInfo = clickSignInfo;
    }

    @Override
    protected void initView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        tvContent3 = (TextView) view.findViewById(R.id.tv_content3);
        tvContent4 = (TextView) view.findViewById(R.id.tv_content4);
        tvGet = (TextView) view.findViewById(R.id.tv_get);
        tvShare = (TextView) view.findViewById(R.id.tv_share);
        // With a null ClickSignInfo the layout's own texts stay, and only tvGet gets a click
        // action.
        if (clickSignInfo != null){
            // The bar is escaped because split takes a regular expression. getTop() must hold at
            // least one bar: "A|B" gives top[0] "A" and top[1] "B".
            String[] top = clickSignInfo.getTop().split("\\|");
            tvContent.setText(top[0]);
            tvContent2.setText(top[1]);
            tvContent3.setText(clickSignInfo.getWord1());
            tvContent4.setText(clickSignInfo.getWord2());
            // TextUtils.isEmpty also covers null, so only a non-empty link shows tvGet and turns
            // tvShare into the copy action.
            if (clickSignInfo.getLink() != null && !TextUtils.isEmpty(clickSignInfo.getLink())){
                tvGet.setVisibility(View.VISIBLE);
                tvShare.setText("分享获一注双色球");
                // Dismisses first, then copies the link and shows a long toast.
                tvShare.setOnClickListener(v -> {
                    dismiss();
                    showCopy(clickSignInfo.getLink());
                });
            }else {
                tvGet.setVisibility(View.GONE);
                tvShare.setText("知道了");
                tvShare.setOnClickListener(v -> dismiss());
            }
        }
        tvGet.setOnClickListener(v -> dismiss());
    }

    /**
     * Puts the link on the system clipboard as plain text under the label "Label".
     */
    private void showCopy(String link) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", link);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        ToastManager.showLongToast(getContext(), "内容已复制哦，去微信粘贴给好友吧~");
    }

    @Override
    public int getMlayoutInflater() {
        return com.soldaro.pay.R.layout.dialog_red_packet;
    }
}

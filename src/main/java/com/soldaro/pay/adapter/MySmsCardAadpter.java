/*
 * Binds one payment bank card per row: the bank name, a masked card number, a logo fetched from
 * the configured host, and a background and limit text chosen by the card's usable and used flags.
 * Static helpers mask or space card numbers. Inside this adapter only BankCard is called.
 */
package com.soldaro.pay.adapter;

import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.SmsPayBean;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MySmsCardAadpter extends BaseQuickAdapter<SmsPayBean.DataBean.DefaultBean, BaseViewHolder> {

    public MySmsCardAadpter(List<SmsPayBean.DataBean.DefaultBean> data) {
        super(R.layout.layout_smsbankitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsPayBean.DataBean.DefaultBean defaultBean) {

        helper.setText(com.telsaren.lottery.R.id.tv_bankname, defaultBean.getName());
        helper.setText(com.telsaren.lottery.R.id.tv_number, BankCard(defaultBean.getCard()));
        CircleImageView ivJifenTitle = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle);
        RelativeLayout rl_bankbg = helper.getView(com.telsaren.lottery.R.id.rl_bg);

        // The logo path is appended to SysTools.getHostUrl(). When the logo is null, no load is
        // started for this row.
        if (defaultBean.getLogo() != null) {
            Glide.with(mContext)
                    .load(SysTools.getHostUrl() + defaultBean.getLogo())
                    .error(R.drawable.error)
                    .into(ivJifenTitle);
        }
        // Usable "1" with used "1" gives the first background. Usable "1" alone gives the second
        // background, and both write the min to max limit text. Any other usable value gives the
        // third background and the unsupported notice. Both flags must be non-null, since equals
        // is called on them.
        if (defaultBean.getUsable().equals("1")) {
            if (defaultBean.getUsed().equals("1")) {
                rl_bankbg.setBackgroundResource(R.mipmap.bg_latelybank);
            } else {
                rl_bankbg.setBackgroundResource(R.mipmap.bg_bankcard);
            }
            helper.setText(com.telsaren.lottery.R.id.tv_quota, "单笔金额限额" + defaultBean.getMin() + "元~" + defaultBean.getMax() + "元");
        } else {
            rl_bankbg.setBackgroundResource(R.mipmap.bg_bankggry);
            helper.setText(com.telsaren.lottery.R.id.tv_quota, "暂不支持此银行卡");
        }


    }


    /**
     * Keeps the last four characters behind "**** ", so "1234567890123456" becomes "**** 3456".
     * Input shorter than four characters makes substring throw.
     */
    public static String BankCard(String cardId) {
        String intercept = cardId.substring(cardId.length() - 4);  //截取四位
        String bankCard = "**** " + intercept;                    //加上*号
        return bankCard;
    }

    private static String replaceAction(String content, String regex) {
        return content.replaceAll(regex, "*");
    }

    /**
     * 银行卡号替换
     */
    public static String bankCardReplaceWithStar(String cardNum) {
        if (cardNum == null || cardNum.isEmpty()) {
            return null;
        }
        // The lookahead matches every digit that has four more digits after it, so "12345678"
        // becomes "****5678". The zero-width lookbehind matches everywhere. Null or empty input
        // returns null.
        return replaceAction(cardNum, "(?<=\\d{0})\\d(?=\\d{4})");
    }

    /**
     * Adds a space after each full group of four characters, so "12345678" becomes "1234 5678 "
     * with a trailing space. Leftover characters fewer than four get no space.
     */
    public static String getFileAddSpace(String s) {
        return s.replaceAll("(.{4})", "$1 ");
    }
}

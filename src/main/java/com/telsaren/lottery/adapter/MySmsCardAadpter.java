/*
 * Binds bank card entries for a payment list, showing a masked card number and a background chosen
 * from two flags. Usable "1" with used "1" gives the recent-card background, usable "1" alone the
 * normal card background with its amount limits, and anything else the grey background with an
 * unsupported notice. The static helpers mask or group card numbers as plain strings.
 */
package com.telsaren.lottery.adapter;

import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.SmsPayBean;
import com.telsaren.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MySmsCardAadpter extends BaseQuickAdapter<SmsPayBean.DataBean.DefaultBean, BaseViewHolder> {

    public MySmsCardAadpter(List<SmsPayBean.DataBean.DefaultBean> data) {
        super(R.layout.layout_smsbankitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsPayBean.DataBean.DefaultBean item) {
        helper.setText(R.id.tv_bankname, item.getName());
        helper.setText(R.id.tv_number, BankCard(item.getCard()));
        CircleImageView ivJifenTitle = (CircleImageView) helper.getView(R.id.ivJifenTitle);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
        if (item.getLogo() != null) {
            // The logo path is joined onto the host URL from SysTools; with a null logo no load is
            // started for this row.
            Glide.with(mContext).load(SysTools.getHostUrl() + item.getLogo()).error(R.drawable.error).into(ivJifenTitle);
        }
        if (item.getUsable().equals("1")) {
            if (item.getUsed().equals("1")) {
                relativeLayout.setBackgroundResource(R.mipmap.bg_latelybank);
            } else {
                relativeLayout.setBackgroundResource(R.mipmap.bg_bankcard);
            }
            helper.setText(R.id.tv_quota, "单笔金额限额" + item.getMin() + "元~" + item.getMax() + "元");
        } else {
            relativeLayout.setBackgroundResource(R.mipmap.bg_bankggry);
            helper.setText(R.id.tv_quota, "暂不支持此银行卡");
        }
    }

    /**
     * Keeps only the last four characters after "**** ", so "6222001234" becomes "**** 1234"; the
     * input needs at least four characters or substring throws.
     */
    public static String BankCard(String BankCard) {
        //只显示后四位，前面用 **** 代替
        return "**** " + BankCard.substring(BankCard.length() - 4);
    }

    private static String replaceAction(String s, String action) {
        return s.replaceAll(action, "*");
    }

    public static String bankCardReplaceWithStar(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        // Matches each digit that has at least four more digits after it, so "6222001234" becomes
        // "******1234".
        String action = "(?<=\\d{0})\\d(?=\\d{4})";
        return replaceAction(str, action);
    }

    /**
     * 字符串 每4个字符后加一个空格
     */
    public static String getFileAddSpace(String cardId) {
        // Appends a space after every full group of four characters, so "12345678" gives "1234
        // 5678 " and "123456" gives "1234 56".
        return cardId.replaceAll("(.{4})", "$1 ");
    }
}

/*
 * Shows saved bank cards through BaseQuickAdapter, with the bank name, a masked card number and a
 * Glide-loaded logo on each row. The logo address is the app host followed by the logo path.
 * Static helpers give three card formats: the last four digits behind a fixed mask, star
 * replacement, and blocks of four.
 */
package com.telsaren.lottery.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.BankListBean;
import com.telsaren.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyBankCardAadpter extends BaseQuickAdapter<BankListBean.DataBean.BanksBean, BaseViewHolder> {
    public MyBankCardAadpter(List<BankListBean.DataBean.BanksBean> data) {
        super(R.layout.layout_carditem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListBean.DataBean.BanksBean item) {
        helper.setText(R.id.tv_bankname, item.getName());
        String substring = item.getCard();
        helper.setText(R.id.tv_number,BankCard(substring));
        CircleImageView imageView = helper.getView(R.id.ivJifenTitle);
        if (item.getLogo() != null) {
            Glide.with(mContext).load(SysTools.getHostUrl() + item.getLogo()).error(R.drawable.error).into(imageView);
        }
    }

    /**
     * 处理银行卡显示
     */
    public static String BankCard(String bankCard) {
        String str;
        // The card must have at least four characters, or substring throws; for example,
        // 6222020012345678 becomes ****  ****  **** 5678.
        String s = bankCard.substring(bankCard.length() - 4);
        String replace = "****  ****  **** ";
        str = replace + s;
        return str;
    }

    private static String replaceAction(String text, String regex) {
        return text.replaceAll(regex, "*");
    }

    /**
     * 银行卡进行*号隐藏处理
     */
    public static String bankCardReplaceWithStar(String bankCard) {
        String str = null;
        if (bankCard == null || bankCard.isEmpty()) {
            return str;
        } else if (bankCard != null && !bankCard.isEmpty()) {
            // The lookahead stars each digit that has four more digits right after it, so 12345678
            // becomes ****5678.
            str = replaceAction(bankCard,"(?<=\\d{0})\\d(?=\\d{4})");
        }
        return str;
    }

    /**
     * 字符每4位加一个空格
     */
    public static String getFileAddSpace(String str) {
        // Adds a space after every full group of four characters, so 1234567890 becomes 1234 5678
        // 90 and 12345678 gets a trailing space.
        str = str.replaceAll("(.{4})", "$1 ");
        return str;
    }
}

/*
 * Binds bank cards from BankListBean into layout_carditem rows via BaseQuickAdapter, showing the
 * name, a masked card number and a logo that Glide loads from the host URL plus the logo path. The
 * static helpers mask or space card strings and work without an adapter instance.
 */
package com.soldaro.pay.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.BankListBean;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：我的银行卡
 */
public class MyBankCardAadpter extends BaseQuickAdapter<BankListBean.DataBean.BanksBean,BaseViewHolder> {

    public MyBankCardAadpter(List<BankListBean.DataBean.BanksBean> data) {
        super(R.layout.layout_carditem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListBean.DataBean.BanksBean item) {
        helper.setText(com.telsaren.lottery.R.id.tv_bankname,item.getName())
                .setText(com.telsaren.lottery.R.id.tv_number,BankCard(item.getCard()));
        CircleImageView circleImageView = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle);
        // A null logo skips the Glide request; a failed load shows R.drawable.error.
        if (item.getLogo()!= null){
            Glide.with(mContext).load(SysTools.getHostUrl() + item.getLogo()).error(R.drawable.error).into(circleImageView);
        }
    }


    //除后四位其余位数用* 代替
    public static String BankCard(String str){
        // Keeps only the last four characters, so 1234567812345678 gives "****  ****  **** 5678";
        // str must have at least 4 characters or substring throws.
        String lastfournumber  = str.substring(str.length()-4);
        return "****  ****  **** "+lastfournumber;
    }

    private static String replaceAction(String srcStr,String regStr){
        return srcStr.replaceAll(regStr,"*");
    }
    //除银行卡后四位外其余数字用*代替。
    public static String bankCardReplaceWithStar(String bankCardNo) {
        if (null == bankCardNo || bankCardNo.isEmpty()){
            return null;
        }else {
            // The lookahead needs four more digits after a digit, so every digit except the last
            // four becomes *, and 12345678 becomes ****5678; null or empty input returns null.
            return replaceAction(bankCardNo, "(?<=\\d{0})\\d(?=\\d{4})");//数字 d  4为后四位 正则表达式.

        }
    }

    //银行卡4位数加空格
    public static String getFileAddSpace(String fileName) {
        // Adds a space after each full group of four characters, so 12345678 becomes "1234 5678 "
        // with a trailing space, and a shorter leftover group gets none.
        String file = fileName.replaceAll("(.{4})", "$1 ");
        return file;
    }

}

package com.soldaro.newlottery.serializable;

import android.content.Context;
import android.content.Intent;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.activity.GCHallActivity;
import com.soldaro.pay.activity.WorldClubWebView;

import java.io.Serializable;

/**
 * 议事厅顶部滚动图片实体
 */
public class WorldClub implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String WORLDCLUB_URL_SHUOSHUO = "shuoshuo://";
    public static final String WORLDCLUB_URL_LOTTERY = "lottery://";

    private String pic;// 图片URL
    private String url;// 点击跳转的URL地址 (shuoshuo:// 为帖子, lottery:// 为投注面板, 其他为网页, 见 doWhileClickedWorldClub())
    private String flag;// 是否推荐

    public WorldClub() {
        this.flag = "0";
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void doWhileClickedWorldClub(Context context) {

        // 帖子
        if (url.indexOf(WORLDCLUB_URL_SHUOSHUO) == 0) {

            String tid = url.substring(WORLDCLUB_URL_SHUOSHUO.length());
            Intent intent = new Intent(context, BBSItemInfoDetailActivity.class);
            intent.putExtra("url", getUrl());
            intent.putExtra("tid", tid);
            intent.putExtra("data_type", 1);
            context.startActivity(intent);
        }
        
        // 跳转到投注面板
        else if (url.indexOf(WORLDCLUB_URL_LOTTERY) == 0) {
            String lotteryType = url.substring(WORLDCLUB_URL_LOTTERY.length());
            // The key must match a ComTools.LotteryTypeMap entry exactly; otherwise only a toast
            // is shown.
            if (ComTools.LotteryTypeMap.containsKey(lotteryType)) {
                LotteryInfo lotteryInfo = new LotteryInfo();
                lotteryInfo.setlotteryType(ComTools.LotteryTypeMap.get(lotteryType));
                GCHallActivity.jumpToBetPanel(context, lotteryInfo);
            } else {
                ToastManager.showLongToast(context, "彩种不存在！");
            }

        } else {
            context.startActivity(WorldClubWebView.getIntentToWorldClubWebView(context, getUrl()));
        }
    }

}

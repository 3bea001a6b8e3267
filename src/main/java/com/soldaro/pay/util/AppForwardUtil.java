/*
 * Routes an in-app jump. forward maps a type string to a screen and passes url as that screen's
 * argument, which may be a web URL, a nickname or a lottery type; list is used only for the
 * play-type jump. The types sharePop2, sharePop11 and sharePop12 are aliases for 2, 11 and 12, and
 * unknown types do nothing. Exceptions inside the switch are caught, and a NullPointerException
 * with a null url or list shows a toast naming it.
 */
package com.soldaro.pay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.pay.activity.CopyOrderUserIndexActivity;
import com.soldaro.pay.activity.GCHallActivityNew;
import com.soldaro.pay.activity.JiangzhuangqiangActivity;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.activity.MainActivity;
import com.soldaro.pay.activity.SelectRechargeWayActivity2;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.util.List;

public class AppForwardUtil {

    /**
     * app内页转跳
     */
    public static void forward(Context context, String type, String url, List<LotteryInfo> list){
        Intent intent = new Intent();
        // type is dereferenced before the try block, so it must not be null; a null type throws to
        // the caller.
        if(type.equals("sharePop2")){
            type="2";
        }
        if(type.equals("sharePop11")){
            type="11";
        }
        if(type.equals("sharePop12")){
            type="12";
        }
        try {
                switch (type){
                case "2":    //投注内页
                    String cookie= LotteryApplication.getInstace().getCookieSecondTime();
                    boolean ownHost = SysTools.isOwnHostUrl(url);
                    // The login cookie is added only for the app's own hosts. Example: url a?b=1
                    // becomes a?b=1&cookie=C&pt=android&v=VERS, and a url without a query gets ?
                    // instead of &.
                    String cookieParam = ownHost ? "cookie=" + cookie + "&" : "";
                    intent.setAction("android.intent.action.VIEW");
                    if (url.contains("?")){
                        url= url+"&"+ cookieParam+ "pt=android&v=" + CaipiaoProtocal.VERS;
                    }else {
                        url= url+"?"+ cookieParam+ "pt=android&v=" + CaipiaoProtocal.VERS;
                    }
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    // Limits the VIEW intent to this package, so only the app's own activities
                    // receive the URL.
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                    break;
                case "11":   //他人主页
                    context.startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(context, url));
                    break;
                case "111":   //他人主页
                    context.startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew2(context, url));
                    break;
                case "12":   //本人主页
                    context.startActivity(WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(context, url));
                    break;
                case "awardWall":   //奖状墙
                    intent.setClass(context, JiangzhuangqiangActivity.class);
                    context.startActivity(intent);
                    break;
                case "matchBL":   //竞技
                    ((MainActivity)LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName())).showScoreLive(type,url);
                    break;
                case "100":   //玩法
                    if (null == list){
                    }else{
                        // Opens the bet panel for the first entry whose type equals url; with no
                        // match, nothing opens.
                        for (int i = 0; i < list.size(); i++) {
                            LotteryInfo info = list.get(i);
                            if(TextUtils.equals(info.getType(), url)){
                                GCHallActivityNew.jumpToBetPanel(context, info);
                                break;
                            }
                        }
                    }
                    break;
                case "copyPersonPage": //带单个人首页
                    intent.setClass(context, CopyOrderUserIndexActivity.class);
                    intent.putExtra("nick",url);
                    context.startActivity(intent);
                    break;
                case "copyHall":
                    ((MainActivity)LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName())).showCopyHall();
                    break;
                case "jump2charge":
                    // A user who is not logged in gets no recharge screen and no message.
                    if (LotteryApplication.getInstace().getHasLogin()){
                        intent.setClass(context, SelectRechargeWayActivity2.class);
                        context.startActivity(intent);
                    }
                    break;
            }

        }catch (Exception e){
            // Both toasts can show when url and list are both null.
            if (e instanceof NullPointerException){
                if (url == null){
                    ToastManager.showShortToast(context,"url不能为空");
                }
                if (list == null){
                    ToastManager.showShortToast(context,"list不能为空");
                }
            }
            e.printStackTrace();

        }

    }

}

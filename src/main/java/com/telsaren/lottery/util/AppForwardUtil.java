/*
 * Opens the page that a server-given jump type asks for. forward first maps the sharePop aliases
 * to numeric codes and then switches on the type. The targets are an external browser with
 * platform, version and, for own-host links, cookie parameters; several WorldClubWebView screens;
 * a lottery bet panel chosen from the list; tabs on the running MainActivity; or plain activities
 * for the award wall, a user's copy page and recharge. The meaning of url changes with the type:
 * it is a link, a lottery type code or a nickname. Exceptions are caught and printed, with toasts
 * when a NullPointerException happens while url or list is null.
 */
package com.telsaren.lottery.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telsaren.lottery.activity.CopyOrderUserIndexActivity;
import com.telsaren.lottery.activity.GCHallActivityNew;
import com.telsaren.lottery.activity.JiangzhuangqiangActivity;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.MainActivity;
import com.telsaren.lottery.activity.SelectRechargeWayActivity2;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.system.SysTools;

import java.util.List;

/**
 * 方法描述 按跳转类型转发页面的工具类
 */
public class AppForwardUtil {

    public AppForwardUtil() {

    }

    /**
     * Values of type that forward handles; a type matching none of them does nothing.
     */
    private static final String SHARE_POP_TYPE_JUMP_DIRECT = "2";
    private static final String SHARE_POP_TYPE_JUMP_SHARE = "11";
    private static final String SHARE_POP_TYPE_JUMP_SHARE_NEW = "111";
    private static final String SHARE_POP_TYPE_JUMP_WEB = "12";
    private static final String SHARE_POP_TYPE_JUMP_3PARTY = "100";
    private static final String SHARE_POP_TYPE_JUMP_MATCH = "matchBL";
    private static final String SHARE_POP_TYPE_JUMP_AWARD_WALL = "awardWall";
    private static final String SHARE_POP_TYPE_JUMP_WEB_NEW = "copyPersonPage";
    private static final String SHARE_POP_TYPE_JUMP_COPY_HALL = "copyHall";
    private static final String SHARE_POP_TYPE_JUMP_2CHARGE = "jump2charge"; //跳转到充值页

    /**
     * 方法描述 按类型处理跳转
     * @param type      跳转类型
     * @param url       URL地址字段
     * @param list      用来转发到第三方彩种的LotteryInfo字段(某些跳转可能用不上)
     */
    public static void forward(Context context, String type, String url, List<LotteryInfo> list) {

        Intent intent = new Intent();
        // The aliases are mapped to their numeric codes before the switch, so both spellings open
        // the same page; type must be non-null because this runs outside the try.
        if (type.equals("sharePop2")) {
            type = "2";
        } else if (type.equals("sharePop11")) {
            type = "11";
        } else if (type.equals("sharePop12")) {
            type = "12";
        }
        try {
            // A String switch compares with equals, and a type that matches no case falls through
            // with no action.
            switch (type) {
                case SHARE_POP_TYPE_JUMP_DIRECT: // 用外部浏览器打开，本站链接带上cookie
                    String cookie = LotteryApplication.getInstace().getCookieSecondTime();
                    intent.setAction("android.intent.action.VIEW");
                    // The session cookie is sent only to links on the app's own host. Every other link gets
                    // just the platform and version parameters.
                    String cookieParam = SysTools.isOwnHostUrl(url) ? "cookie=" + cookie + "&" : "";
                    // Appends with & when the URL already has a query, and otherwise starts one
                    // with ?; an own-host url ending in p?a=1 gains &cookie=C&pt=android&v= plus
                    // the protocol version.
                    if (url.contains("?")) {
                        url += "&" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
                    } else {
                        url += "?" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
                    }
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // If no installed app handles this VIEW intent, startActivity throws, and the
                    // catch below prints it.
                    context.startActivity(intent);
                    break;

                case SHARE_POP_TYPE_JUMP_SHARE: // share
                    // For the three web-view cases url is the page to load, and each factory picks
                    // a different WorldClubWebView variant.
                    intent = WorldClubWebView.getIntentToWorldClubWebViewNew(context, url);
                    context.startActivity(intent);
                    break;

                case SHARE_POP_TYPE_JUMP_SHARE_NEW: //新的share页面
                    intent = WorldClubWebView.getIntentToWorldClubWebViewNew2(context, url);
                    context.startActivity(intent);
                    break;

                case SHARE_POP_TYPE_JUMP_WEB:
                    intent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(context, url);
                    context.startActivity(intent);
                    break;

                case SHARE_POP_TYPE_JUMP_3PARTY:
                    // Here url is a lottery type code; the first LotteryInfo whose type equals it
                    // opens its bet panel, and no match or a null list does nothing.
                    if (null != list) {
                        for (int i = 0; i < list.size(); i++) {
                            LotteryInfo info = list.get(i);
                            if (TextUtils.equals(info.getType(), url)) {
                                GCHallActivityNew.jumpToBetPanel(context, info);
                                break;
                            }
                        }
                    }
                    break;

                case SHARE_POP_TYPE_JUMP_MATCH:
                    ((MainActivity) LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName())).showScoreLive(type, url);
                    break;

                case SHARE_POP_TYPE_JUMP_AWARD_WALL:
                    intent.setClass(context, JiangzhuangqiangActivity.class);
                    context.startActivity(intent);
                    break;

                //跳转到用户的跟单个人主页
                case SHARE_POP_TYPE_JUMP_WEB_NEW:
                    intent.setClass(context, CopyOrderUserIndexActivity.class);
                    // For this type url carries the user's nickname, not a link.
                    intent.putExtra("nick", url);
                    context.startActivity(intent);
                    break;

                case SHARE_POP_TYPE_JUMP_COPY_HALL: //跳转到跟单大厅
                    ((MainActivity) LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName())).showCopyHall();
                    break;
                case SHARE_POP_TYPE_JUMP_2CHARGE: //跳转到充值页面
                    if (LotteryApplication.getInstace().getHasLogin()) { //如果没有登录的话什么不做
                        intent.setClass(context, SelectRechargeWayActivity2.class);
                        context.startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            // Only a NullPointerException produces toasts, one for each of url and list that is
            // null; every exception is printed.
            if (e instanceof NullPointerException) {
                if (url == null)
                    ToastManager.showShortToast(context, "url不能为空");
                if (list == null)
                    ToastManager.showShortToast(context, "list不能为空");
            }
            e.printStackTrace();
        }
    }
}

/*
 * Builds and shows app-wide popup dialogs on the activity that LocalActivityMgr reports as top:
 * award certificate dialogs, a rank upgrade dialog, a 30-second countdown notice and a home-page
 * promotional popup. One lazily created instance holds two dialog slots: alertDialog, shared by
 * certificate and upgrade dialogs, and alertDialogSingle, shared by the countdown notice and the
 * home-page popup. Showing a dialog replaces whatever was in its slot. Certificate entries pass
 * through infoData: setDataJiangzhuang queues and shows an entry, each certificate dialog's show
 * listener removes the queue head, and its dismiss listener shows the next queued entry. The
 * countdown manager field is set by the notice and stopped by the dismiss and home-page methods.
 */
package com.telsaren.newlottery.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.adapter.HomePageImageAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.HomePagePopDialog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.serializable.UserRankInfo;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;

import java.util.Vector;

import org.json.JSONObject;

public class GlobleAlertDialogTool {

    private static GlobleAlertDialogTool instance;
    /**
     * Slot for the current certificate or upgrade dialog; each show call overwrites it, and
     * dismissChooseDialog closes whatever it holds.
     */
    private Dialog alertDialog;
    /**
     * Slot for the countdown notice or the home-page popup; showing either one dismisses and
     * replaces the other.
     */
    private Dialog alertDialogSingle;
    /**
     * Countdown manager obtained when the notice is shown; homePageActivityPopDialog may null it,
     * so every use outside the notice checks for null.
     */
    CountDownTimeManager manager;

    /**
     * Pending certificate entries; entries are added only while fewer than two are held, and the
     * head is removed whenever a certificate dialog is shown.
     */
    private Vector<WodejiangzhuangInfo> infoData = new Vector<WodejiangzhuangInfo>();

    private GlobleAlertDialogTool() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and every later
     * call returns the same object.
     */
    public static GlobleAlertDialogTool getInstance() {
        if (instance == null) {
            synchronized (GlobleAlertDialogTool.class) {
                if (instance == null) {
                    instance = new GlobleAlertDialogTool();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转到投注方案的详情
     */
    private void jumpToSchemeDetail(WodejiangzhuangInfo info, Context context) {
        Integer lotteryType = ComTools.LotteryTypeMap.get(info.getLotteryKey().toLowerCase());
        // A sid of "0" or a lottery key missing from ComTools.LotteryTypeMap gives a toast instead
        // of opening the detail screen.
        if (info == null || info.getSid().equals("0") || lotteryType == null) {
            ToastManager.showShortToast(context, "该方案暂不支持查看");
        } else {
            // The detail activity receives the scheme id and the mapped lottery type as the extras
            // "scheme_id" and "lottery_type".
            Intent intent = new Intent();
            intent.setClass(context, BetSchemeDetailActivity.class);
            intent.putExtra("scheme_id", info.getSid());
            intent.putExtra("lottery_type", lotteryType);
            context.startActivity(intent);
        }
    }

    /**
     * 设置奖状数据
     */
    public void setDataJiangzhuang(JSONObject jsonObject) {
        // With two entries already pending, a third is not queued, but it is still shown
        // immediately by the call below.
        if (infoData.size() < 2) {
            infoData.add(WodejiangzhuangInfo.parseJSON(jsonObject));
        }
        // The current dialog's dismiss listener is cleared first, so only the call below shows the
        // new entry.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setOnDismissListener(null);
            alertDialog.dismiss();
        }
        // The JSON is parsed a second time, so the object shown is separate from the one added to
        // the queue.
        WodejiangzhuangInfo info = WodejiangzhuangInfo.parseJSON(jsonObject);
        showJiangzhuangDialog(LocalActivityMgr.getInstance().getTopActivity(), info);
    }

    /**
     * 显示中奖的图像
     */
    public void showJiangzhuangDialog(final Context context, WodejiangzhuangInfo info) {
        // A new dialog is built on every call and stored in the shared field, so later
        // dismissChooseDialog calls act on the newest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);

        // Showing a certificate consumes the queue head, so an entry shown through the dismiss
        // chain is not shown again.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (infoData.size() > 0) {
                    infoData.remove(0);
                }
            }
        });
        // Dismissal chains to the next queued entry with the same context; the chain ends once the
        // show listeners have emptied the queue.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (infoData.size() > 0) {
                    showJiangzhuangDialog(context, infoData.get(0));
                }
            }
        });

        // The dialog is shown before its view is built; the content is installed afterwards
        // through getWindow().setContentView.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }

        View mView = null;
        // Only types 2, 3 and 4 get their own layouts; any other value, including 1, renders the
        // same layout with the same rate handling.
        switch (info.getTypeJiangzhuang()) {//判断什么类型的奖状被调用
            case 1://匹中的奖状
                mView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_xibao, null);
                LinearLayout llHuibaolv = (LinearLayout) mView.findViewById(com.telsaren.lottery.R.id.ll_dialog_huibaolv);
                // A rate of "0" hides the row with INVISIBLE, which keeps its space in the layout;
                // any other value such as "150" is shown as "150%".
                if ("0".equals(info.getHuibaolv())) {
                    llHuibaolv.setVisibility(View.INVISIBLE);
                } else {
                    llHuibaolv.setVisibility(View.VISIBLE);
                    TextView tv_dialog_huibaiv = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
                    tv_dialog_huibaiv.setText(info.getHuibaolv() + "%");
                }
                break;
            case 2://最高回报奖状
                mView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_zuigaohuibao, null);
                TextView tv_dialog_huibaiv = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
                tv_dialog_huibaiv.setText(info.getHuibaolv() + "%");
                break;
            case 3: //最高奖金的奖状
                mView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_zuigaojiangjin, null);

                break;
            case 4://连续中奖的奖状
                mView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_lianxuzhongjiang, null);
                TextView tv_zhongjiangjeishu = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_number_lxzj);
                // For type 4 the getHuibaolv value is the win count: "3" gives the sentence ending
                // 连续中奖3次, and the rate view shows a plain "3" without a percent sign.
                tv_zhongjiangjeishu.setText("恭喜您，连续中奖" + info.getHuibaolv() + "次");
                tv_dialog_huibaiv = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
                tv_dialog_huibaiv.setText(info.getHuibaolv());
                break;
            default:
                //匹中的奖状
                mView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_xibao, null);
                //回报率为"0"时隐藏回报率
                LinearLayout ll_dialog_huibaolv = (LinearLayout) mView.findViewById(com.telsaren.lottery.R.id.ll_dialog_huibaolv);
                if ("0".equals(info.getHuibaolv())) {
                    ll_dialog_huibaolv.setVisibility(View.INVISIBLE);
                } else {
                    ll_dialog_huibaolv.setVisibility(View.VISIBLE);
                    TextView tv_dialog_huibaolv = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
                    tv_dialog_huibaolv.setText(info.getHuibaolv() + "%");
                }
                break;
        }


        // Kept final so the share click can hand this container to ShareTools.setActivityToShare.
        final LinearLayout llJiangzhuangJietu = (LinearLayout) mView.findViewById(com.telsaren.lottery.R.id.ll_jiangzhuang_jietu);
        TextView tv_dialog_username = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_username);
        tv_dialog_username.setText(info.getUserName());
        //中奖彩种
        TextView tv_dialog_caizhong = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_caizhong);
        // For example, getStStr "昨天" and getCaizhong "双色球" give 恭喜您，您昨天的双色球喜中.
        String sttext = "恭喜您，您" + info.getStStr() + "的" + info.getCaizhong() + "喜中";
        tv_dialog_caizhong.setText(sttext);
        //中奖金额
        TextView tv_dialog_zhongjiangjine = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_zhongjiangjine);
        tv_dialog_zhongjiangjine.setText(info.getZhongjiangjine());
        //中奖日期
        TextView tv_dialog_zhongjiangriqi = (TextView) mView.findViewById(com.telsaren.lottery.R.id.tv_dialog_zhongjiangriqi);
        tv_dialog_zhongjiangriqi.setText(info.getZhongjiangriqi());
        //分享按钮
        Button bt_fenxiang_fenxiang = (Button) mView.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_fenxiang);
        // The entry travels as the button tag, so each click handler reads it back from the
        // clicked view rather than from a captured variable.
        bt_fenxiang_fenxiang.setTag(info);
        // The share button is hidden, but its listener is still attached below.
        bt_fenxiang_fenxiang.setVisibility(View.GONE);
        bt_fenxiang_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The context must be an Activity whose application is a LotteryApplication;
                    // otherwise the cast throws, the catch shows the failure toast and the dialog
                    // closes.
                    LotteryApplication app = (LotteryApplication) ((Activity) context).getApplication();
                    boolean isLogin = app.getHasLogin();
                    // A logged-out user is sent to login, and the dialog stays open.
                    if (!isLogin) {
                        app.goToLogin(context);
                    } else {
                        ShareTools.setActivityToShare((Activity) context, (WodejiangzhuangInfo) v.getTag(), llJiangzhuangJietu, true);
                        dismissChooseDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showLongToast(context, "分享失败！");
                    dismissChooseDialog();
                }
            }
        });
        // Clicking this button opens the scheme detail through jumpToSchemeDetail and then
        // dismisses the dialog, which runs the dismiss listener and may show the next queued
        // certificate.
        Button bt_fenxiang_guanbi = (Button) mView.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_guanbi);
        bt_fenxiang_guanbi.setTag(info);
        bt_fenxiang_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSchemeDetail((WodejiangzhuangInfo) v.getTag(), context);
                dismissChooseDialog();
            }
        });
        alertDialog.getWindow().setContentView(mView);
        // The dialog is sized to its content.
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing unless the top activity is a BaseActivity whose app reports a login and holds
     * non-null user info.
     */
    public void showMySelfShengJiAlertDialog(int lvNumber) {
        Activity activity = LocalActivityMgr.getInstance().getTopActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.getApp().getHasLogin()) {
                UserInfo userInfo = baseActivity.getApp().getUserInfo();
                if (userInfo != null) {
                    showShengJiAlertDialog(userInfo.getUserName(), lvNumber);
                }
            }
        }
    }

    public void showShengJiAlertDialog(final String username, final int currentLv) {
        //用户等级变化 显示升级
        UserRankInfo userRankInfo = UserRankTool.getRankInfoByLvNumber(LocalActivityMgr.getInstance().getTopActivity(), username, currentLv);
        if (userRankInfo != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
            // Any showing certificate or upgrade dialog is closed first, because both use the same
            // slot.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = builder.create();
            // Not cancelable by back or outside touch, so the remove icon is the way to close it.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
            View view = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity()).inflate(R.layout.shengji_alertdialog, null);
            final RelativeLayout llRankBg = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.rank_logo_bg_rl);
            ImageView rankLogoIv = (ImageView) view.findViewById(com.telsaren.lottery.R.id.rank_logo_iv);
            final ImageView removeIv = (ImageView) view.findViewById(com.telsaren.lottery.R.id.remove_iv);
            TextView desTv = (TextView) view.findViewById(com.telsaren.lottery.R.id.des_tv);
            rankLogoIv.setImageResource(userRankInfo.getRankLogoId());
            desTv.setText(userRankInfo.getDes());
            // A local copy is kept so the remove icon dismisses this dialog even after the shared
            // field has been reassigned.
            final Dialog shengJiDialog = alertDialog;
            removeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shengJiDialog.dismiss();
                }
            });
            alertDialog.getWindow().setContentView(view);
            // Full-screen sizing, unlike the certificate dialogs, which wrap their content.
            alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The background of rank_logo_bg_rl must be an AnimationDrawable or this cast throws;
            // the animation runs until the dismiss listener stops it.
            final AnimationDrawable animationDrawable = (AnimationDrawable) llRankBg.getBackground();
            animationDrawable.start();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    animationDrawable.stop();
                }
            });
        }
    }

    /**
     * 防沉迷提示dialog
     */
    public Dialog showFangChenMiAlertDialog() {
        // Any dialog in the single slot, including a home-page popup, is dismissed and replaced.
        AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
        if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
            alertDialogSingle.dismiss();
            alertDialogSingle = null;
        }
        alertDialogSingle = builder.create();
        // Not cancelable, so it closes only through ll_close, the countdown finishing or
        // dismissFangChenMiAlertDialog.
        alertDialogSingle.setCancelable(false);
        alertDialogSingle.setCanceledOnTouchOutside(false);
        if (alertDialogSingle != null && !alertDialogSingle.isShowing()) {
            alertDialogSingle.show();
        }
        View view = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity()).inflate(R.layout.fangchenmi_alertdialog, null);
        ImageView removeIv = (ImageView) view.findViewById(com.telsaren.lottery.R.id.remove_iv);
        final LinearLayout ll_close = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.ll_close);
        // The shared CountDownTimeManager gets a new listener on every call, replacing the
        // previous one.
        manager = CountDownTimeManager.getInstance();
        manager.setCountDownListener(new CountDownTimeManager.CountDownListener() {
            @Override
            public void onFinish() {
                // The countdown closes the notice only if it is still showing.
                if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
                    alertDialogSingle.dismiss();
                    manager.stopCountDown();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by hand also stops the countdown, so onFinish does not fire later for
                // this notice.
                alertDialogSingle.dismiss();
                if(manager != null){
                    manager.stopCountDown();
                }
            }
        });
        alertDialogSingle.getWindow().setContentView(view);
        alertDialogSingle.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //开始计时  30s
        manager.startCountDown(30000,1000);
        // The returned dialog is the current slot value, which the next call to either single-slot
        // method replaces.
        return alertDialogSingle;
    }

    /**
     * Can be called when nothing is showing: the dismiss and the stop each run only when their
     * object exists.
     */
    public void dismissFangChenMiAlertDialog() {
        if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
            alertDialogSingle.dismiss();
        }
        if (manager != null) {
            manager.stopCountDown();
        }
    }

    /**
     * 首页弹窗逻辑
     */
    public void homePageActivityPopDialog(final Activity context, final HomePagePopDialog popDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
        // When a showing dialog is replaced, the countdown is also stopped and the field cleared,
        // until a new notice sets it again.
        if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
            alertDialogSingle.dismiss();
            alertDialogSingle = null;
            if(manager != null){
                manager.stopCountDown();
                manager = null;
            }
        }

        alertDialogSingle = builder.create();
        // Not cancelable, so it closes only through the remove button or the action button.
        alertDialogSingle.setCancelable(false);
        alertDialogSingle.setCanceledOnTouchOutside(false);
        if (alertDialogSingle != null && !alertDialogSingle.isShowing()) {
            alertDialogSingle.show();
        }
        View view = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity()).inflate(R.layout.dialog_homepage_pop, null);
        TextView title = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_title);
        title.setText(popDialog.getTitle());
        TextView des = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_content);
        des.setText(popDialog.getDes());
        Button remove = (Button) view.findViewById(com.telsaren.lottery.R.id.remove_iv);
        // Closing here does not record the task id; only the action button below stores it.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSingle.dismiss();
            }
        });
        TextView btn = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_btntitle);
        btn.setText(popDialog.getBtnTitle());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSingle.dismiss();
                //存储到sp  这次弹窗已经显示
                PreferencesSaver.setStringAttr(context, "KEY_HOMEPAGE_POPDIALOG_ID", popDialog.getTaskId());
                // "xinwen", "waibu" and "neibu" pass getVal to their jump methods, "huodong" needs
                // no value, and any other type only closes the dialog and saves the id.
                String type = popDialog.getType();
                if ("xinwen".equals(type)) {
                    HomePageImageAdapter.jumpToXinWen(popDialog.getVal(), context);
                } else if ("waibu".equals(type)) {
                    HomePageImageAdapter.jumpToWebViewOut(popDialog.getVal(), context);
                } else if ("neibu".equals(type)) {
                    HomePageImageAdapter.jumpToWebViewIn(popDialog.getVal(), context);
                } else if ("huodong".equals(type)) {
                    HomePageImageAdapter.jumpToZhuanqu(context);
                }
            }
        });
        //获取屏幕宽度
        WindowManager wm = context.getWindow().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The popup is 80% of the screen width: a 1080 px display gives 864.0, cast to 864.
        double width2 = (double) width * 0.8;
        alertDialogSingle.getWindow().setContentView(view);
        alertDialogSingle.getWindow().setLayout((int) width2,
                LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Closes whatever alertDialog currently holds, which may be an upgrade dialog if one replaced
     * the certificate.
     */
    private void dismissChooseDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}

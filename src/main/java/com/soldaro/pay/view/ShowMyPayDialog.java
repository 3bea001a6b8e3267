/*
 * Shows a choice between two payment rows, lin_alipay and lin_wxpay, built from a PopPayBean,
 * where each row is visible only when its isShow flag is "1". Clicking a row asks CaipiaoService
 * to fetch a pay code from that row's URL, and the reply arrives at mHandler. mHandler parses the
 * reply into a ZFPayBean and, after 500 ms, opens its pay URL with the hosting activity. A details
 * link opens an entry from the mine-page info according to its flag, and cancel dismisses the
 * dialog.
 */
package com.soldaro.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PopPayBean;
import com.soldaro.pay.bean.ZFPayBean;
import com.soldaro.pay.dialog.BaseDialog;
import com.soldaro.pay.dialog.ShowPayDialog;
import com.soldaro.system.SysTools;

public class ShowMyPayDialog extends BaseDialog {
    private TextView tv_cancel;
    private Button btn_save;
    private ShowPayDialog.onListener listener;
    private RelativeLayout rl_layout;
    public LinearLayout lin_wxpay;
    public LinearLayout lin_alipay;
    ShowPayDialog.OnMyDialogResult mDialogResult;
    String newurl;
    PopPayBean bean;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public ShowMyPayDialog(Context context, PopPayBean bean,CaipiaoService caipiaoService) {
        super(context);
        this.bean = bean;
        this.caipiaoService = caipiaoService;
        this.activity = (Activity) context;

    }

    public void setListener(ShowPayDialog.onListener listener) {
        this.listener = listener;
    }


    public void setData(String data) {

    }

    @Override
    public int getMlayoutInflater() {
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing is visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return R.layout.dialog_pay;
    }


    @Override
    protected void initView(View conView) {
        lin_wxpay = (LinearLayout) conView.findViewById(com.telsaren.lottery.R.id.lin_wxpay);
        lin_alipay = (LinearLayout) conView.findViewById(com.telsaren.lottery.R.id.lin_alipay);
        tv_cancel = (TextView) conView.findViewById(com.telsaren.lottery.R.id.tv_cancel);
        TextView tv_lookdetail = (TextView) conView.findViewById(com.telsaren.lottery.R.id.tv_lookdetail);
        // When a sub-bean is null its row keeps the visibility set in the layout, and any isShow
        // value other than "1" hides the row.
        if (bean.getAlipay() != null) {
            if (bean.getAlipay().getIsShow().equals("1")) {
                lin_alipay.setVisibility(View.VISIBLE);
            } else {
                lin_alipay.setVisibility(View.GONE);
            }
        }
        if (bean.getWxpay() != null) {
            if (bean.getWxpay().getIsShow().equals("1")) {
                lin_wxpay.setVisibility(View.VISIBLE);
            } else {
                lin_wxpay.setVisibility(View.GONE);
            }
        }
        // Read once when the view is built, so the details click uses this snapshot and not later
        // updates.
        final HomePageNewEntity.MinePageInfo minePageInfo = LotteryApplication.getInstace().getMinePageInfo();

        lin_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request runs through CaipiaoService, and its result is delivered to mHandler
                // rather than returned here.
                caipiaoService.sendGetCode(mHandler, bean.getAlipay().getUrl());
            }
        });
        tv_lookdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the element at index 1 of the activity list and casts it to ADActivity
                // before dispatching on its flag.
                jumpUrl((HomePageNewEntity.ADActivity) minePageInfo.getActivity().get(1));
            }
        });
        lin_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                caipiaoService.sendGetCode(mHandler, bean.getWxpay().getUrl());
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Calls the no-argument setListener below, whose body is empty.
        setListener();
    }


    public void setListener() {
    }

    /**
     * Passes the alipay URL to the result callback when one is set, then dismisses whether or not
     * a callback exists.
     */
    private class AliListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (mDialogResult != null) {
                mDialogResult.finish(bean.getAlipay().getUrl());
            }
            dismiss();
        }
    }

    private class WxListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialogResult != null) {
                mDialogResult.finish(bean.getWxpay().getUrl());
            }
            dismiss();
        }
    }

    /**
     * Takes ShowPayDialog's callback type, not the OnMyDialogResult interface declared in this
     * class.
     */
    public void setDialogResult(ShowPayDialog.OnMyDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    public interface onListener {
        void OnListener(String older, String second);
    }

    public interface OnMyDialogResult {
        void finish(String url);
    }

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int command, int request_code, int result_code, Object obj) {
            // Only result_code 0 is handled; any other code, or any request other than
            // TASK_GET_CODE, is dropped without feedback.
            if (result_code == 0)
                switch (request_code) {
                    // response carrying the payment URL
                    case CaipiaoService.TASK_GET_CODE:
                        String jsonStr = obj.toString();
                        Gson gson = new Gson();
                        // The reply must be JSON whose data object carries payUrl, because
                        // getData().getPayUrl() is read directly.
                        ZFPayBean zfPayBean = gson.fromJson(jsonStr, ZFPayBean.class);
                        final String payUrl = zfPayBean.getData().getPayUrl();
                        // new Handler() binds to the looper of the thread running handleMessage
                        // and runs the browser jump 500 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("========", payUrl + "?");
                                WorldClubWebView.jumpToWebViewOutDefaultBrowser(activity, payUrl);
                            }
                        }, 500);
                        break;
                }
        }

        @Override
        public void handleError(int command, int request_code, int result_code, Object obj) {
            // The error object's text is shown to the user as a long toast.
            ToastManager.showLongToast(getContext(), obj.toString());
        }
    };
    private CaipiaoService caipiaoService;
    private Activity activity;

    /**
     * Flag "2" opens the system viewer with query parameters added, "11" opens the in-app web view
     * with a title bar, and "12" opens it without one. Any other flag, including null, does
     * nothing, because equals is called on the literal.
     */
    private void jumpUrl(HomePageNewEntity.ADActivity ad) {
        if ("2".equals(ad.getFlag())) {
            jumpToWebViewOut(ad.getUrl());
        } else if ("11".equals(ad.getFlag())) {
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(getContext(), ad.getUrl());
            getContext().startActivity(intent);

        } else if ("12".equals(ad.getFlag())) {
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(getContext(), ad.getUrl());
            getContext().startActivity(intent);
        }
    }

    private void jumpToWebViewOut(String urlStr) {
        String cookie = LotteryApplication.getInstace().getCookieSecondTime();
        Intent intent = new Intent();
        // This string is the standard view action, so Android picks whichever app handles the
        // resulting URI.
        intent.setAction("android.intent.action.VIEW");
        // The session cookie goes only to links on the app's own host; others get just pt and v.
        String cookieParam = SysTools.isOwnHostUrl(urlStr) ? "cookie=" + cookie + "&" : "";
        if (urlStr.contains("?")) {
            urlStr += ("&" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS);
        } else {
            urlStr += ("?" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS);
        }
        Uri content_url = Uri.parse(urlStr);
        intent.setData(content_url);

        getContext().startActivity(intent);
    }
}

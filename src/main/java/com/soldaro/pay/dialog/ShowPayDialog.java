/*
 * Offers the payment options described by a PrestoreBean and opens the chosen one's payment page.
 * initView shows each option row only when the bean marks it with "1". A tap on a row sends that
 * option's URL through the supplied CaipiaoService, with mHandler as receiver. On a matching reply
 * mHandler reads payUrl and opens it through WorldClubWebView after a short delay. A separate link
 * opens entry 1 of the mine page info's activity list according to its flag.
 */
package com.soldaro.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.soldaro.pay.bean.PrestoreBean;
import com.soldaro.pay.bean.ZFPayBean;
import com.soldaro.system.SysTools;

public class ShowPayDialog extends BaseDialog {
    public LinearLayout lin_alipay;
    public LinearLayout lin_wxpay;
    private TextView tv_cancel;
    OnMyDialogResult mDialogResult;
    private Button btn_save;
    private onListener listener;
    private RelativeLayout rl_layout;
    private CaipiaoService caipiaoService;
    String newurl;
    private Activity activity;

    /**
     * Acts only when arg2 is 0 and arg1 is 333, and ignores every other combination. The reply
     * text is parsed as ZFPayBean, and its payUrl is opened 500 ms later on the Activity kept by
     * the constructor. The delay uses a Handler created inside this callback, which needs that
     * thread to have a Looper. Errors show obj's text as a long toast.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            switch (arg2) {
                case 0:
                    switch (arg1) {
                        case 333:
                            ZFPayBean bean = new Gson().fromJson(obj.toString(), ZFPayBean.class);
                            String url = bean.getData().getPayUrl();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("========", url + "?");
                                    WorldClubWebView.jumpToWebViewOutDefaultBrowser(activity, url);
                                }
                            }, 500);

                            break;
                    }

                    break;

                default:
                    break;
            }
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            ToastManager.showLongToast(getContext(), obj.toString());
        }
    };
    PrestoreBean bean;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * The context must be an Activity, since it is cast and kept for opening the payment page.
     */
    public ShowPayDialog(Context context, PrestoreBean bean, CaipiaoService caipiaoService) {
        super(context);
        this.bean = bean;
        this.caipiaoService = caipiaoService;
        activity = (Activity) context;
    }

    @Override
    public int getMlayoutInflater() {
        // Sets a transparent window background as a side effect of returning the layout id.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView(View view) {
        lin_wxpay = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.lin_wxpay);
        lin_alipay = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.lin_alipay);
        tv_cancel = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_cancel);
        TextView tvLookDetail = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_lookdetail);
        // Only the exact string "1" shows a row, and any other value hides it. The chain from
        // getData() to getIsShow() must be non-null.
        if (bean.getData().getPop().getAlipay().getIsShow().equals("1")) {
            lin_alipay.setVisibility(View.VISIBLE);
        } else {
            lin_alipay.setVisibility(View.GONE);
        }
        if (bean.getData().getPop().getWxpay().getIsShow().equals("1")) {
            lin_wxpay.setVisibility(View.VISIBLE);
        } else {
            lin_wxpay.setVisibility(View.GONE);
        }
        // Read once here and captured by the detail listener. Its activity list must hold at least
        // two entries because index 1 is used.
        HomePageNewEntity.MinePageInfo minePageInfo = LotteryApplication.getInstace().getMinePageInfo();
        lin_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows send through the same mHandler, so their replies are handled
                // identically.
                caipiaoService.sendGetCode(mHandler, bean.getData().getPop().getAlipay().getUrl());
            }
        });
        tvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpUrl(minePageInfo.getActivity().get(1));
            }
        });
        lin_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caipiaoService.sendGetCode(mHandler, bean.getData().getPop().getWxpay().getUrl());
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setListener();
    }


    /**
     * 根据flag跳转页面
     */
    private void jumpUrl(HomePageNewEntity.ADActivity data) {
        // Flag "2" opens the URL outside the app through jumpToWebViewOut. Flags "11" and "12"
        // build an intent with getIntentToWorldClubWebViewNew and its NoTitle variant. Any other
        // flag does nothing.
        if ("2".equals(data.getFlag())) {
            jumpToWebViewOut(data.getUrl());
        } else if ("11".equals(data.getFlag())) {
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(getContext(), data.getUrl());
            getContext().startActivity(intent);
        } else if ("12".equals(data.getFlag())) {
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(getContext(), data.getUrl());
            getContext().startActivity(intent);
        }
    }

    private void jumpToWebViewOut(String url) {
        String cookie = LotteryApplication.getInstace().getCookieSecondTime();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        //只有本站链接带cookie；参数传在URL地址后面，如果已经存在参数，追加在参数后，否则作为第一个参数
        boolean ownHost = SysTools.isOwnHostUrl(url);
        String param = ownHost ? "cookie=" + cookie + "&pt=android" : "pt=android";
        // For a URL that is not on the own host and has no "?", ".../page" becomes
        // ".../page?pt=android". A URL already holding "?a=1" gets "&pt=android" appended instead.
        url = (url.contains("?"))
                ? url + "&" + param
                : url + "?" + param;
        // The version can always be joined with "&" because the step above guarantees a "?" is
        // present.
        url += ("&v=" + CaipiaoProtocal.VERS);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        getContext().startActivity(intent);
    }


    public void setDialogResult(OnMyDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    public void setData(String data) {

    }


    private class AliListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialogResult != null) {
                mDialogResult.finish(bean.getData().getPop().getAlipay().getUrl());
            }
            ShowPayDialog.this.dismiss();
        }
    }

    private class WxListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mDialogResult != null) {
                mDialogResult.finish(bean.getData().getPop().getWxpay().getUrl());
            }
            ShowPayDialog.this.dismiss();
        }
    }

    public void setListener() {

    }


    public interface OnMyDialogResult {
        void finish(String result);
    }

    public interface onListener {
        void OnListener(String first, String second);
    }
}

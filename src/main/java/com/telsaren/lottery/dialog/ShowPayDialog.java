/*
 * Offers payment channels described by a PrestoreBean, showing each of the two rows only when its
 * isShow value is "1". Tapping a visible row sends that channel's URL through the CaipiaoService
 * given to the constructor, and mHandler receives the reply. A successful reply for request type
 * 333 yields a pay URL that opens in the default browser half a second later. tv_lookdetail opens
 * an entry of the mine-page info through jumpUrl. The context passed in must be an Activity,
 * because the constructor casts it.
 */
package com.telsaren.lottery.dialog;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PrestoreBean;
import com.telsaren.lottery.bean.ZFPayBean;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

/**
 * 选择充值方式
 */
public class ShowPayDialog extends BaseDialog {
    OnMyDialogResult mDialogResult;
    public LinearLayout lin_wxpay;
    public LinearLayout lin_alipay;
    private Button btn_save;
    private TextView tv_cancel;
    private RelativeLayout rl_layout;
    private onListener listener;
    String newurl;
    PrestoreBean bean;
    private Activity activity;
    private CaipiaoService caipiaoService;

    public ShowPayDialog(Context context,PrestoreBean bean,CaipiaoService caipiaoService) {
        super(context);
        this.bean = bean;
        this.caipiaoService = caipiaoService;
        activity = (Activity) context;
    }

    @Override
    public int getMlayoutInflater() {
        // Clears the default window background so that only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return R.layout.dialog_pay;
    }


    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        lin_wxpay = view.findViewById(R.id.lin_wxpay);
        lin_alipay = view.findViewById(R.id.lin_alipay);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tvLookDetail = view.findViewById(R.id.tv_lookdetail);
        // Each channel's isShow must be non-null, because equals is called on it; any value other
        // than "1" hides the row.
        if (bean.getData().getPop().getAlipay().getIsShow().equals("1")){
            lin_alipay.setVisibility(View.VISIBLE);
        }else {
            lin_alipay.setVisibility(View.GONE);
        }
        if (bean.getData().getPop().getWxpay().getIsShow().equals("1")){
            lin_wxpay.setVisibility(View.VISIBLE);
        }else {
            lin_wxpay.setVisibility(View.GONE);
        }
        // Read once when the view is built; the detail click uses the second entry of its activity
        // list, cast to ADActivity.
        HomePageNewEntity.MinePageInfo minepinfo = LotteryApplication.getInstace().getMinePageInfo();
        lin_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caipiaoService.sendGetCode(mHandler, bean.getData().getPop().getAlipay().getUrl());
            }
        });
        tvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpUrl((HomePageNewEntity.ADActivity) minepinfo.getActivity().get(1));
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
     * Flag "2" opens the URL in an outside app with extra query parameters, and "11" and "12"
     * build intents through the two WorldClubWebView factory methods; any other flag does nothing.
     */
    private void jumpUrl(HomePageNewEntity.ADActivity activity) {
        if ("2".equals(activity.getFlag())) {
            jumpToWebViewOut(activity.getUrl());
        } else if("11".equals(activity.getFlag())) {
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(getContext(), activity.getUrl());
            getContext().startActivity(intent);
        }else if("12".equals(activity.getFlag())) {
            Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(getContext(), activity.getUrl());
            getContext().startActivity(intent);
        }
    }
    private void jumpToWebViewOut(String theUrl) {
        String cookieStr = LotteryApplication.getInstace().getCookieSecondTime();
        String url = theUrl;
        // The session cookie is sent only to links on the app's own host. Every other link gets
        // just the platform and version parameters.
        String cookieParam = SysTools.isOwnHostUrl(theUrl) ? "cookie="+cookieStr+"&" : "";
        // A URL that already has a query gets the parameters after '&', otherwise after '?'. For
        // example, a URL ending in ?x=1 on another host ends up as ?x=1&pt=android&v= followed by
        // CaipiaoProtocal.VERS.
        if (theUrl.contains("?")){
            url = url+"&"+cookieParam+"pt=android&v="+ CaipiaoProtocal.VERS;
        }else {
            url = url+"?"+cookieParam+"pt=android&v=" +CaipiaoProtocal.VERS;
        }
        Intent intent = new Intent();
        // A plain VIEW intent lets the system choose which app opens the URL.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        getContext().startActivity(intent);
    }
    /**
     * Reports the WeChat-pay row's URL to mDialogResult when one is set, then closes the dialog.
     */
    private class WxListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialogResult != null) {
                mDialogResult.finish(bean.getData().getPop().getWxpay().getUrl());
            }
            dismiss();
        }
    }

    /**
     * Same as WxListener, but for the Alipay row's URL.
     */
    private class AliListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialogResult != null) {
                mDialogResult.finish(bean.getData().getPop().getAlipay().getUrl());
            }
            dismiss();
        }
    }

    public void setDialogResult(OnMyDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    public void setData(String str) {

    }

    public void setListener() {

    }

    public interface OnMyDialogResult {
        void finish(String result);
    }
    /**
     * Branches on its second argument. Only 333 with a third argument of 0 is handled, and other
     * values are ignored. The reply is parsed as a ZFPayBean, and its pay URL opens after a 500 ms
     * delay posted on a Handler bound to the current thread's looper.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int requestCode, int requestType, int resultType, Object result) {
            switch (requestType){
                case 333:
                        if (resultType == 0){
                            ZFPayBean zfPayBean = new Gson().fromJson(result.toString(),ZFPayBean.class);
                            String payUrl = zfPayBean.getData().getPayUrl();
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("========",payUrl+"?");
                                    WorldClubWebView.jumpToWebViewOutDefaultBrowser(activity, payUrl);
                                }
                            }, 500);
                        }

            }
        }

        @Override
        public void handleError(int requestCode, int requestType, int resultType, Object result) {
            // Shows the reply object's text as a long toast.
            ToastManager.showLongToast(getContext(),result.toString());
        }
    };

    public interface onListener {
        void OnListener(String url, String payType);
    }
}

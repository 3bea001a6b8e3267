/*
 * Shows one expert's recommendation page in a WebView and routes the page's buttons to native
 * screens. findView reads the expert passed in the intent, and initData builds the page URL from
 * it. Same-host links stay inside the WebView, other links go to the system, and page start and
 * finish events drive a progress dialog through a main-thread Handler. Through WebAppInterface the
 * page can order the expert, going straight to the scheme screen or asking first when isChase
 * marks the expert as already ordered. It can also open a match bet, a group buy or a direct
 * payment.
 */
package com.telsaren.lottery.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.CustomizationProfesserInfo;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个专家的信息
 */
public class CustomizationProfesserDetailActivity extends SubBaseActivity {

    /**
     * Intent extra keys. The first three are sent to the scheme screen, and PROFESSER_INFO is the
     * key under which the expert arrives.
     */
    public static final String PROFESSER_NAME = "professerName";
    public static final String PROFESSER_ID = "professerId";
    public static final String PROFESSER_RECENT = "professerRecent";
    public static final String PROFESSER_INFO = "professerInfo";

    /**
     * True between onPause and onResume; the handler reads it to suppress the progress dialog.
     */
    private boolean isPause;

    private WebView webView;
    private TextView center_textview;
    private String name;
    private String id;
    /**
     * Copied from the incoming expert in findView; later read by the URL builder and by
     * orderExpert.
     */
    private String isChase;

    private String recent;

    /**
     * Message codes posted to handler when a page starts and finishes loading.
     */
    private final static int PAGE_LOAD_START = 0;
    private final static int PAGE_LOAD_FINISH = 1;

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        setContentView(R.layout.web_view_hastitle);
    }

    @Override
    protected void findView() {
        webView = (WebView) findViewById(R.id.wv_help);
        center_textview = (TextView) findViewById(R.id.center_textview);
        findViewById(R.id.left_button).setOnClickListener(this);
        // The literal key equals PROFESSER_INFO. The intent must carry a
        // CustomizationProfesserInfo under it, because the fields below are read from it without a
        // null check.
        CustomizationProfesserInfo serializableExtra = (CustomizationProfesserInfo) getIntent().getSerializableExtra("professerInfo");
        name = serializableExtra.getName();
        recent = serializableExtra.getRecent();
        center_textview.setText(name + "推荐详情");
        id = serializableExtra.getZid();
        isChase = serializableExtra.getIsChase();
    }

    @Override
    protected void initData() {
        String zcloginKey = "ZCLOGIN=";
        String zclogin;
        String cookie = LotteryApplication.getInstace().getCookie();

        if (cookie != null) {
            String[] list = cookie.split(";");
            if (list[0].contains(zcloginKey)) {
                zclogin = list[0].replace(zcloginKey, "");
                try {
                    zclogin = URLEncoder.encode(zclogin, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // String.valueOf turns a null name into the text "null" before encoding, so the query
        // always gets a value. UTF-8 encoding keeps Chinese names intact in the query string.
        String encodedName = String.valueOf(name);
        try {
            encodedName = URLEncoder.encode(encodedName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The page path is fixed under the configured host, and the expert's id, isChase and
        // encoded name are passed as query parameters.
        String url = SysTools.getHostUrl() + "/m/jctj/expert.jsp?pt=android&id=" + id + "&isChase=" + isChase + "&name=" + encodedName;

        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        webView.setVerticalScrollBarEnabled(true); //垂直显示
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isHostUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Waits 200 ms on a separate thread before posting PAGE_LOAD_FINISH, so the dialog
                // stays up briefly after the page reports it is done. The Handler then dismisses
                // it on the main thread.
                new Thread() {
                    public void run() {
                        try {
                            sleep(200);
                            handler.sendEmptyMessage(PAGE_LOAD_FINISH);// 加载完成
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Posted rather than shown directly, so the Handler decides and can check isPause.
                handler.sendEmptyMessage(PAGE_LOAD_START); // 开始加载
                super.onPageStarted(view, url, favicon);
            }
        });
        // Pages call the methods marked @JavascriptInterface through the object named
        // "TelsaRenAndroid". These calls come in on a WebView thread, not the UI thread.
        webView.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
    }

    /**
     * Accepts only http or https URLs whose host equals the host of SysTools.getHostUrl(),
     * ignoring case. For example, an https link to the same host written in capitals returns true,
     * a tel: link fails at the scheme check, and null returns false at once. Port and path are not
     * compared, and a null base host also gives false.
     */
    private boolean isHostUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String baseHost = Uri.parse(SysTools.getHostUrl()).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }

    // 跳转到发起合买页面
    public void goToHeMai(String hemaiStr, String lotteryType, String periodNumber) {
        PalLog.d("hemaiStr", hemaiStr);
        // The page's hemaiStr goes to the group-buy screen as TOGETHER, together with the period
        // number and the mapped lottery type.
        Intent hemaiIntent = new Intent(this, CreateGroupBuyActivity.class);
        hemaiIntent.putExtra("TOGETHER", hemaiStr);
        // lotteryType is lowercased and looked up in ComTools.LotteryTypeMap. It must be one of
        // the map's keys, since intValue is called on the result directly.
        int lotterytype = ComTools.LotteryTypeMap.get(lotteryType.toLowerCase()).intValue();
        hemaiIntent.putExtra("PeriodNumber", periodNumber);
        hemaiIntent.putExtra("lottery_type", lotterytype);
        startActivity(hemaiIntent);
    }

    // 跳转到支付页面
    public void goToPay(String postString, String lotteryType, String periodNumber) {
        // Opens the proxy page in WorldClubWebView and marks the bet as a POST whose body is
        // postString, with BET_TYPE set to BET_BY_SELF. The lottery type is mapped as in
        // goToHeMai.
        Intent payIntent = WorldClubWebView.getIntentToWorldClubWebViewNew(CustomizationProfesserDetailActivity.this,
                SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp");
        payIntent.putExtra("BET_POSTSTR", postString);
        payIntent.putExtra("lottery_type", ComTools.LotteryTypeMap.get(lotteryType.toLowerCase()).intValue());
        payIntent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
        payIntent.putExtra("BET_TYPE", "BET_BY_SELF");
        startActivity(payIntent);
    }

    private double parseSchemeCost(String postString) {
        double cost = 0.0D;
        try {
            JSONObject jasonObject = new JSONObject(postString);
            JSONObject a = jasonObject.getJSONObject("createForm");
            cost = a.getDouble("schemeCost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cost;
    }

    /**
     * Shown when the expert is already ordered. The first button orders again through
     * doStartSchemeActivity, and the second opens the user's customization list and closes this
     * screen.
     */
    private void hasChase(final String id, final String name) {
        DialogUtil.createDialog(CustomizationProfesserDetailActivity.this, R.id.icon, "提示", "您已定制过" + name + "专家，如需再次定制，请点击继续定制，如需查看，请点击定制详情", "继续定制", "定制详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doStartSchemeActivity(id, name);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(CustomizationProfesserDetailActivity.this, CustomizationProfesserMyActivity.class));
                finish();
            }
        });
    }

    /**
     * Passes the expert's id and name, plus the recent value read in findView, to the scheme
     * screen. It then finishes, so Back does not return to this page.
     */
    private void doStartSchemeActivity(String professerId, String professerName) {
        Intent intent = new Intent(CustomizationProfesserDetailActivity.this, CustomizationProfesserSchemeActivity.class);
        intent.putExtra(CustomizationProfesserDetailActivity.PROFESSER_NAME, professerName);
        intent.putExtra(CustomizationProfesserDetailActivity.PROFESSER_ID, professerId);
        intent.putExtra(CustomizationProfesserDetailActivity.PROFESSER_RECENT, recent);
        startActivity(intent);
        finish();
    }

    public class WebAppInterface {
        Context mContext;

        public WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Only the exact string "false" in isChase goes straight to the scheme screen. Any other
         * value, such as "true", first asks through the hasChase dialog. isChase must not be null
         * here.
         */
        @JavascriptInterface
        public void orderExpert(String url) {
            if (isChase.equals("false")) {
                doStartSchemeActivity(id, name);
            } else {
                hasChase(id, name);
            }
        }

        @JavascriptInterface
        public void caipiao_jctj(String jsonStr) {
            try {
                Intent intent = new Intent();
                Gson gson = new Gson();
                Type matchSuggestModelType = new TypeToken<MatchSuggestModel>() {
                }.getType();
                // Gson parses the page's JSON into a MatchSuggestModel, which is sent to
                // BetMatchActivity with lottery_type 50. If parsing or anything after it throws,
                // the catch drops the exception and no screen opens.
                MatchSuggestModel suggestModel = gson.fromJson(jsonStr, matchSuggestModelType);
                intent.putExtra("matchSuggestModel", suggestModel);
                intent.putExtra("lottery_type", 50);
                // A play type of exactly "dg_spfq" opens the single-match mode with DG_SPFQ. Every
                // other value, including null, uses the regular jczq mode with SPFQ.
                if ("dg_spfq".equals(suggestModel.getPlayType())) {
                    intent.putExtra("use_to_danguan_type", "jczq_dg");
                    intent.putExtra("playType", "DG_SPFQ");
                } else {
                    intent.putExtra("use_to_danguan_type", "jczq");
                    intent.putExtra("playType", "SPFQ");
                }

                intent.setClass(mContext, BetMatchActivity.class);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void onJjyhBack(String type, String hemaiStr,
                               String lotteryType, String periodNumber) {

            // Nothing happens unless checkToLogin returns true. type then picks group buy or
            // direct payment, and hemaiStr is used as the group-buy string or as the payment body.
            if (checkToLogin()) {
                if ("goToHeMai".equals(type)) {
                    goToHeMai(hemaiStr, lotteryType, periodNumber);
                } else if ("goToZiGou".equals(type)) {
                    goToPay(hemaiStr, lotteryType, periodNumber);
                } else if ("goToBack".equals(type)) {

                }
            }

        }

    }

    /**
     * The handler is created when the activity is constructed, so it runs on the main thread.
     * While the activity is paused, a load start does not show the progress dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGE_LOAD_START:
                    if (!isPause) {
                        CustomizationProfesserDetailActivity.this.showProgressDialog();
                    }
                    break;

                case PAGE_LOAD_FINISH:
                    // Dismisses even while paused, so a finish that arrives in the background
                    // still clears a dialog shown before the pause.
                    CustomizationProfesserDetailActivity.this.dismissProgressDialog();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause so a load start above no longer shows the dialog.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so loads started after returning show the dialog again.
        isPause = false;
    }
}

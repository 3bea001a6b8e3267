/*
 * Shows a bet confirmation screen. On create it posts the bet string from the launching intent to
 * a URL chosen by lottery type, and a successful JSON reply becomes `entity`, whose checked
 * pay-code image URLs, amount and embedded page fill the view. Tapping a pay icon opens a dialog
 * with that QR image and payee, the upload icon picks a picture and sends it as payment proof, and
 * submit moves on only once an upload succeeded. When the embedded page finishes, or calls the
 * `mobile` bridge, the WebView is measured and a Handler sets its height. `initView` runs before
 * `getIntentData` so the views exist when the reply writes into them.
 */
package com.telsaren.lottery.activity.jklottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.SelectPicPopupWindow;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.QRCodeBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.AndroidDes3Util;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeConfirmActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_CROP_CODE = 2;
    private static final String TAG = QRCodeConfirmActivity.class.getSimpleName();
    private WebView webView;
    private TextView tv_money;
    private ImageView iv_wechat_pay;
    private ImageView iv_ali_pay;
    private ImageView btn_submit;
    private ImageView iv_upload;
    /**
     * The picked bitmap, shown in `iv_upload` only after the server accepts it.
     */
    private Bitmap photo;
    /**
     * Set true only by a successful upload reply; submit refuses to continue while it is false.
     */
    private boolean hasPay;
    private TextView tv_example;
    private Uri mSmallUri;
    /**
     * Passed as the upload type; nothing in this class changes it from 0.
     */
    private int photoType = 0;
    /**
     * True when the last parsed upload reply flags a WeChat or an Alipay code; it decides which
     * screen submit opens.
     */
    private boolean hasQRCode;
    private Mobile mobile;
    /**
     * Null until the first successful bet reply, so the pay icons and the upload return early
     * until then.
     */
    private QRCodeBean entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(true);
        setCenterTitle("确认区");
        setTitleLeftButtonVisibility(true);
        setContentView(R.layout.activity_qrcode_confirm);
        initView();
        getIntentData();
        setListener();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        String postStr = intent.getStringExtra("BET_POSTSTR");
        // Falls back to type 50 when the launching intent carries no `lottery_type` extra.
        int lottery_type = intent.getIntExtra("lottery_type", 50);
        String cookie = LotteryApplication.getInstace().getCookie();
        String url = CaipiaoProtocal.getInstance(this).getBetUrl(lottery_type);
        getData(url, cookie, postStr);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        tv_money = (TextView) findViewById(R.id.tv_money);
        iv_wechat_pay = (ImageView) findViewById(R.id.iv_wechat_pay);
        iv_ali_pay = (ImageView) findViewById(R.id.iv_ali_pay);
        btn_submit = (ImageView) findViewById(R.id.btn_submit);
        iv_upload = (ImageView) findViewById(R.id.iv_upload);
        tv_example = (TextView) findViewById(R.id.tv_example);
        // JavaScript is enabled so page scripts can call `mobile.onGetWebContentHeight()` through
        // the bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        mobile = new Mobile();
        webView.addJavascriptInterface(mobile, "mobile");
        webView.setWebViewClient(mClient);

    }

    private void setListener() {
        iv_wechat_pay.setOnClickListener(this);
        iv_ali_pay.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_upload.setOnClickListener(this);
        tv_example.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // After an accepted upload, `finish()` runs whichever screen starts next, so Back
                // does not return to this confirmation.
                if (!hasPay) {
                    ToastManager.showLongToast(this, "请上传付款凭证");
                    return;
                } else {
                    if (!hasQRCode) {
                        Intent uploadCodeIntent = new Intent(this, UploadQRCodeActivity.class);
                        startActivity(uploadCodeIntent);
                    } else {//查看状态
                        Intent completeIntent = new Intent(this, UploadQRCodeCompleteActivity.class);
                        startActivity(completeIntent);
                    }
                    finish();
                }
                break;
            case R.id.iv_wechat_pay:
                // Does nothing before the bet reply, or when `setPayImg` cleared the URL because
                // verification failed.
                if (entity == null) {
                    return;
                }

                if (TextUtils.isEmpty(entity.getWechatImgUrl())) {
                    return;
                }

                showQRCodeDialog(entity.getWechatImgUrl(), entity.getWxName());
                break;
            case R.id.iv_ali_pay:

                if (entity == null) {
                    return;
                }

                if (TextUtils.isEmpty(entity.getAlipayImgUrl())) {
                    return;
                }

                showQRCodeDialog(entity.getAlipayImgUrl(), entity.getAliName());
                break;
            case R.id.iv_upload:
                Intent intent = new Intent(this, SelectPicPopupWindow.class);
                // Request code 100 is what `onActivityResult` matches; the `REQUEST_CODE`
                // constants are not used here.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_example:
                jumpToWebViewIn(SysTools.getHostUrl() + "/o2o/findUp.jsp");
                break;
        }
    }

    private void jumpToWebViewIn(String httpUrl) {

        startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(this, httpUrl));
    }

    /**
     * Builds a transparent dialog that only `iv_close` dismisses here. The local `tv_money`
     * belongs to the dialog layout, not the screen. Callers check that `entity` is non-null first.
     */
    private void showQRCodeDialog(String url, String payee) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_qrcode, null);
        TextView tv_money = (TextView) dialogView.findViewById(R.id.tv_money);
        TextView tv_payee = (TextView) dialogView.findViewById(R.id.tv_payee);
        final ImageView iv_qrCode = (ImageView) dialogView.findViewById(R.id.iv_qrCode);

        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.TransparentDialog).create();
        dialog.setView(dialogView);
        dialog.show();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Picasso mPicasso = Picasso.with(this);
        // The dialog is already showing, so the QR image fills in asynchronously over the
        // launcher-icon placeholder.
        mPicasso.load(url).placeholder(R.drawable.ic_launcher).into(iv_qrCode);
        // `Html.fromHtml` renders the amount bold in #e64623. For example, money 20 reads as
        // 付款金额：20元 with 20 highlighted.
        String moneyStr = "付款金额：<font color='#e64623'><b>" + entity.getMoney() + "</b></font>元";
        tv_money.setText(Html.fromHtml(moneyStr));
        tv_payee.setText("收款人：" + payee);

    }

    /**
     * 获取投注二维码
     *
     * @param url
     * @param PostStr
     */
    private void getData(final String url, String cookie, String PostStr) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleMessage(int transaction_id, int type, int command, Object jsonStr) {
                PalLog.e(TAG, "jsonStr====================" + jsonStr);
                Gson gson = new Gson();
                // entity is replaced only by a successful reply, so the pay-icon clicks and the
                // proof upload see it only after setData ran.
                QRCodeBean bean = gson.fromJson(jsonStr.toString(), QRCodeBean.class);
                if (bean.isSuccess()) {
                    entity = bean;
                    setData(entity);
                }
            }

            @Override
            public void handleError(int transaction_id, int statusCode, int command, Object jsonStr) {

            }
        };
        // The reply arrives in `handler` above; `handleError` leaves the screen unchanged.
        getService().getBetQRCode(handler, url, cookie, PostStr);
    }

    private void setData(QRCodeBean entity) {
        // Runs first so the image URLs are replaced or cleared by verification before any of them
        // is loaded or shown.
        setPayImg(entity);
        String wechatImgUrl = entity.getWechatImgUrl();
        String alipayImgUrl = entity.getAlipayImgUrl();
        // An empty or "none" URL leaves the icon with its layout image.
        if (!TextUtils.isEmpty(wechatImgUrl) && !"none".equals(wechatImgUrl)) {
            Picasso mPicasso = Picasso.with(this);
            mPicasso.load(wechatImgUrl).placeholder(R.drawable.payment_proof).into(iv_wechat_pay);
        }

        if (!TextUtils.isEmpty(alipayImgUrl) && !"none".equals(alipayImgUrl)) {
            Picasso mPicasso = Picasso.with(this);
            mPicasso.load(alipayImgUrl).placeholder(R.drawable.payment_proof).into(iv_ali_pay);
        }
        // Loading this page leads to `onPageFinished`, which triggers the height measurement.
        webView.loadUrl(entity.getCaidianUrl());
        String str = "付款金额：<font color='#e64623'><b>" + entity.getMoney() + "</b></font>元";
        tv_money.setText(Html.fromHtml(str));
    }

    /**
     * 校验并解密二维码地址，校验不通过时清空图片地址
     *
     * @param entity
     */
    private void setPayImg(QRCodeBean entity) {
        // `v1` holds the encrypted URL pair, `v2` its expected length and `v3` a check value. For
        // example, a 64-character `v1` needs `v2` equal to 64 before the check against `v3` is
        // tried.
        String v1 = entity.getV1();
        int v2 = entity.getV2();
        String v3 = entity.getV3();
        boolean isTelsaRen = false;
        boolean isUserCaiDian = false;
        try {
            // The decrypted URLs are used only when v1's length equals v2 and telsaRenEncode of v1,
            // the scheme number and caidian id equals v3. An exception, such as a non-numeric
            // caidian id, leaves isUserCaiDian false, so both URLs get cleared.
            if (((double) v1.length()) == v2) {
                isTelsaRen = true;
                Long caidianId = Long.parseLong(entity.getCaidianId());
                if (AndroidDes3Util.telsaRenEncode(v1, entity.getSchemeNumber(), caidianId).equals(v3)) {
                    isUserCaiDian = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isTelsaRen && isUserCaiDian) {//cpbao且为当前用户
            try {
                // The escaped pattern splits on a literal `|`, because an unescaped one is regex
                // alternation. For example, `a|none` gives `["a","none"]`: WeChat becomes `a`, and
                // Alipay keeps the URL from the reply.
                String des = AndroidDes3Util.decode(v1);
                String[] imgUrlStr = des.split("\\|");
                PalLog.e(TAG, "imgUrlStr" + imgUrlStr[0]);
                // A single part such as `a|` (trailing empty strings are dropped) leaves both
                // reply URLs untouched.
                if (imgUrlStr.length >= 2) {//长度至少为2才有解析意义
                    if (!"none".equals(imgUrlStr[0])) {//wechat
                        entity.setWechatImgUrl(imgUrlStr[0]);
                    }
                    if (!"none".equals(imgUrlStr[1])) {//alipay
                        entity.setAlipayImgUrl(imgUrlStr[1]);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//不是自己的话，展示图片为空
            // Emptied URLs make `setData` skip loading and make both pay-icon taps return early.
            entity.setWechatImgUrl("");
            entity.setAlipayImgUrl("");
        }

    }


    private WebViewClient mClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            // Calling the bridge method directly from Java resizes the view even if the page never
            // calls it.
            mobile.onGetWebContentHeight();
        }
    };

    private class Mobile {

        @JavascriptInterface
        public void onGetWebContentHeight() {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    // `(1 << 30) - 1` (1073741823) is the largest size a MeasureSpec's 30 size
                    // bits hold. AT_MOST on height lets the WebView report its full content
                    // height.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    // 重新测量
                    webView.measure(widthSpec, heightSpec);
                    int height = webView.getMeasuredHeight();
                    PalLog.e(TAG, "measuredHeight=" + height);
                    Message message = new Message();
                    message.arg1 = height;
                    message.what = 1;
                    // `what` 1 is the only message the handler acts on; `arg1` carries the
                    // measured pixel height.
                    handler.sendMessage(message);
                }
            });
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                int height = msg.arg1;
                // The cast requires the WebView's parent to be a ConstraintLayout; any other
                // parent throws ClassCastException here.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
                params.height = height;
                webView.setLayoutParams(params);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick with no data returns here. `resultCode` is not checked, only
        // `requestCode` 100.
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            // 图片地址
            try {
                // The picker returns the image as a string extra `uri`. A read failure shows a
                // toast and uploads nothing.
                photo = BitmapUtil.getBitmapFormUri(this, Uri.parse(data.getStringExtra("uri")));
                uploadQRCodePhoto2server(photo, this, photoType);

            } catch (IOException e) {
                e.printStackTrace();
                ToastManager.showShortToast(this, "图片读取失败,请重新选择");
            }
        }
    }

    public void uploadQRCodePhoto2server(Bitmap bp, final Activity activity, int type) {
        // Message 1002 reports a failed upload and 1001 carries the server's JSON in `obj`. Both
        // close the progress dialog, and other codes are ignored.
        Handler myHandle = new Handler() {
            public void handleMessage(Message msg) {
                String message = "";
                switch (msg.what) {
                    case 1002:
                        dismissProgressDialog();
                        ToastManager.showShortToast(activity, "收款码上传失败,再试一次");
                        break;
                    case 1001:
                        dismissProgressDialog();
                        Object obj = msg.obj;
                        boolean isSuccess = false;

                        try {
                            // Keys are read in order, so a reply with `msg` and `success: true`
                            // but no `isWechatQrCode` still counts as success while `hasQRCode`
                            // keeps its old value.
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            message = jsonObject.getString("msg");
                            isSuccess = jsonObject.getBoolean("success");
                            boolean isWechatQrCode = jsonObject.getBoolean("isWechatQrCode");
                            boolean isAlipayQrCode = jsonObject.getBoolean("isAlipayQrCode");
                            hasQRCode = isWechatQrCode || isAlipayQrCode;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (isSuccess) {//上传成功
                            hasPay = true;
                            // Shows the `photo` field, which `onActivityResult` set to the same
                            // bitmap it passed as `bp`.
                            iv_upload.setImageBitmap(photo);
                        }
                        ToastManager.showShortToast(activity, message);

                        break;
                }
            }
        };
        String cookies = LotteryApplication.getInstace().getCookie();
        // With no cookie nothing happens: no toast and no progress dialog.
        if (cookies != null) {
            // The token is the first cookie segment with `ZCLOGIN=` removed. For example,
            // `ZCLOGIN=abc; path=/` gives `abc`.
            String[] tempA = cookies.split(";");
            String token = tempA[0];
            if (token.contains("ZCLOGIN=")) {
                token = token.replace("ZCLOGIN=", "");
            }
            if (entity == null) {
                ToastManager.showShortToast(activity, "数据加载中,请稍后再试");
                return;
            }
            // Only replies 1001 and 1002 dismiss this dialog.
            showProgressDialog();
            // The caidian id must parse as an int.
            ImageUtil.uploadQRCodePhoto(myHandle, bp, token, type,Integer.parseInt(entity.getCaidianId()),entity.getSchemeNumber());

        }

    }


}

/*
 * Shows the payment step for a bet: it posts the bet string from the intent to the server, then
 * shows the two payee code images, a web page and the amount from the reply, and takes an uploaded
 * proof of payment. Control flows from onCreate through initView and getIntentData into the async
 * getData callback, which stores the reply in entity and calls setData; setData first runs
 * setPayImg, which checks v1 against v2 and v3 and either fills or blanks the image URLs. When the
 * page finishes loading, Mobile measures the web view on its thread and the handler applies that
 * height. A picked image goes from onActivityResult to uploadQRCodePhoto2server, whose reply sets
 * hasPay and hasQRCode; these two flags decide whether the submit button proceeds and which screen
 * comes next.
 */
package com.soldaro.pay.activity.jklottery;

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

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.QRCodeBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.AndroidDes3Util;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.SelectPicPopupWindow;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.util.BitmapUtil;
import com.soldaro.system.SysTools;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码投注和上传码区页面
 */
public class QRCodeConfirmActivity extends BaseActivity{
    private static final String TAG = QRCodeConfirmActivity.class.getSimpleName();
    private WebView webView;
    private TextView tv_money;
    private ImageView iv_wechat_pay,iv_ali_pay,btn_submit,iv_upload;//微信，支付宝，提交，上传支付凭证
    private QRCodeBean entity;//微信和支付宝图片地址信息
    /**
     * Both flags start false; hasPay turns true only on an upload reply with success true, while
     * hasQRCode is taken from the reply's two code flags even when success is false.
     */
    private boolean hasPay,hasQRCode;//hasPay是否已上传付款记录，hasQRCode是码区
    private TextView tv_example;//码区示例

    /**
     * Never changed in this class, so every upload passes 0 as the image type code.
     */
    private int photoType=0;//相册选择图片标示
    /**
     * 相册选择图片物理路径
     */
    private Uri mSmallUri;
    private Bitmap photo;//用于存放显示在界面的图片
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_CROP_CODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(true);
        setCenterTitle("确认区");
        setTitleLeftButtonVisibility(true);
        setContentView(R.layout.activity_qrcode_confirm);
        // initView must run before getIntentData, because the reply handler writes to webView and
        // the image views, and the page load relies on mobile already being set.
        initView();
        getIntentData();
        setListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String betInfor = intent.getStringExtra("BET_POSTSTR");
        // Falls back to 50 when the extra is absent; the value selects the request URL through
        // getBetUrl.
        int lotteryType = intent.getIntExtra("lottery_type", 50);
        String cookie= LotteryApplication.getInstace().getCookie();
        getData(CaipiaoProtocal.getInstance(this).getBetUrl(lotteryType),cookie,betInfor);
    }

    private void initView() {
        webView=(WebView)findViewById(com.telsaren.lottery.R.id.webView);
        tv_money=(TextView)findViewById(com.telsaren.lottery.R.id.tv_money);
        iv_wechat_pay=(ImageView)findViewById(com.telsaren.lottery.R.id.iv_wechat_pay);
        iv_ali_pay=(ImageView)findViewById(com.telsaren.lottery.R.id.iv_ali_pay);
        btn_submit=(ImageView)findViewById(com.telsaren.lottery.R.id.btn_submit);
        iv_upload=(ImageView)findViewById(com.telsaren.lottery.R.id.iv_upload);
        tv_example=(TextView)findViewById(com.telsaren.lottery.R.id.tv_example);
        webView.getSettings().setJavaScriptEnabled(true);
        mobile=new Mobile();
        // The page script can reach this object as "mobile", but only the method marked with
        // @JavascriptInterface is exposed to it.
        webView.addJavascriptInterface(mobile,"mobile");
        webView.setWebViewClient(mClient);//页面加载完成后测量页面真实高度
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
        switch (v.getId()){
            case com.telsaren.lottery.R.id.iv_wechat_pay://查看微信码
                // entity stays null until a successful reply arrives, and a URL blanked by
                // setPayImg is empty, so taps in either state do nothing.
                if(entity==null||TextUtils.isEmpty(entity.getWechatImgUrl())){
                    return;
                }
                showQRCodeDialog(entity.getWechatImgUrl(),entity.getWxName());
                break;
            case com.telsaren.lottery.R.id.iv_ali_pay://查看支付宝码
                if(entity==null||TextUtils.isEmpty(entity.getAlipayImgUrl())){
                    return;
                }
                showQRCodeDialog(entity.getAlipayImgUrl(),entity.getAliName());
                break;
            case com.telsaren.lottery.R.id.btn_submit://提交
                // Submitting requires a successful upload. hasQRCode then picks the next screen,
                // and finish() drops this screen from the back stack.
                if(!hasPay){
                    ToastManager.showLongToast(this,"请上传付款凭证");
                    return;
                }
                if(!hasQRCode){
                    startActivity(new Intent(this,UploadQRCodeActivity.class));
                }else{
                    startActivity(new Intent(this,UploadQRCodeCompleteActivity.class));
                }
                finish();
                break;
            case com.telsaren.lottery.R.id.iv_upload:
                // Request code 100 is the value that onActivityResult checks for.
                startActivityForResult(new Intent(this,SelectPicPopupWindow.class),100);
                break;
            case com.telsaren.lottery.R.id.tv_example:
                jumpToWebViewIn(SysTools.getHostUrl()+"/o2o/findUp.jsp");
                break;
        }
    }
    private void jumpToWebViewIn(String url){
        startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(this, url));
    }
    /**
     * 弹出查看大图
     * @param url
     * @param payeeName
     */
    private void showQRCodeDialog(String url,String payeeName) {
        View v = getLayoutInflater().inflate(
                R.layout.dialog_show_qrcode, null);
        TextView tvCanzhuName = (TextView) v.findViewById(com.telsaren.lottery.R.id.tv_money);
        TextView tvGameName = (TextView) v.findViewById(com.telsaren.lottery.R.id.tv_payee);
        ImageView ivQQCode = (ImageView) v.findViewById(com.telsaren.lottery.R.id.iv_qrCode);
        ImageView ivClose=(ImageView) v.findViewById(com.telsaren.lottery.R.id.iv_close);
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.TransparentDialog).create();
        dialog.setView(v);
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Picasso.with(this)
                .load(url)
                .placeholder(R.drawable.ic_launcher)
                .into(ivQQCode);
        // entity is non-null here, because both callers return early when it is null.
        tvCanzhuName.setText(Html.fromHtml("付款金额：<font color='#e64623'><b>"+entity.getMoney()+"</b></font>元"));
        tvGameName.setText("收款人："+payeeName);
    }

    /**
     * 获取扫码数据
     * @param url
     * @param cookie
     * @param postStr
     */
    private void getData(String url,String cookie,String postStr) {
        getService().getBetQRCode(new TransactionHandler() {

            @Override
            public void handleMessage(int method, int statusCode,
                                      int resultCode, Object jsonStr) {
                PalLog.e(TAG, "jsonStr===================="+jsonStr);
                Gson gson = new Gson();
                // Parses the reply's toString() with Gson. When isSuccess() is false, entity keeps
                // its previous value.
                QRCodeBean bean = gson.fromJson(jsonStr.toString(), QRCodeBean.class);
                // When isSuccess() is false, no images, page or amount are shown, and entity
                // stays unset.
                if (bean.isSuccess()) {
                    entity = bean;
                    setData(entity);
                }
            }
            @Override
            public void handleError(int method, int statusCode,
                                    int resultCode, Object jsonStr) {
            }
        }, url, cookie, postStr);
    }

    /**
     * 显示收款码、彩店页面和付款金额
     * @param qrCodeBean
     */
    private void setData(QRCodeBean qrCodeBean) {
        // Must run first, because it overwrites the two URLs that are read on the next lines.
        setPayImg(qrCodeBean);//解析微信和支付宝的图片数组
        String wxQrCodeUrl=qrCodeBean.getWechatImgUrl();//微信
        String aliQrCodeUrl=qrCodeBean.getAlipayImgUrl();//支付宝
        // An empty URL or the literal "none" skips Picasso, so the image from the layout stays in
        // place.
        if(!TextUtils.isEmpty(wxQrCodeUrl)&&!"none".equals(wxQrCodeUrl)){
            Picasso.with(this)
                    .load(wxQrCodeUrl)
                    .placeholder(R.drawable.payment_proof)
                    .into(iv_wechat_pay);
        }
        if(!TextUtils.isEmpty(aliQrCodeUrl)&&!"none".equals(aliQrCodeUrl)){
            Picasso.with(this)
                    .load(aliQrCodeUrl)
                    .placeholder(R.drawable.payment_proof)
                    .into(iv_ali_pay);
        }
        // When loading finishes, mClient's onPageFinished starts the height measurement.
        webView.loadUrl(qrCodeBean.getCaidianUrl());
        String html="付款金额：<font color='#e64623'><b>"+qrCodeBean.getMoney()+"</b></font>元";
        tv_money.setText(Html.fromHtml(html));
    }

    /**
     * 解析v1为微信和支付宝图片信息
     * @param qrCodeBean
     */
    private void setPayImg(QRCodeBean qrCodeBean) {
        String v1=qrCodeBean.getV1();
        int v2=qrCodeBean.getV2();
        String v3=qrCodeBean.getV3();
        boolean result=false;
        try {
            // The check passes only when v1's length equals v2 and the value computed from v1, the
            // scheme number and caidianId (parsed as a long) equals v3. Any exception, such as a
            // null v1 or a non-numeric caidianId, leaves result false. For example, if v1 has
            // length 64 and v2 is 63, both URLs are cleared.
            if(v1.length()==v2){//先验证v1的长度是否正确
                Long userId=Long.parseLong(qrCodeBean.getCaidianId());
                String signValue= AndroidDes3Util.telsaRenEncode(v1, qrCodeBean.getSchemeNumber(), userId);
                result=signValue.equals(v3);
            }else{
                result=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //图片解密过程
        if(result){
            try {
                String imgUrlStr = AndroidDes3Util.decode(v1);
                // The decoded text is split on "|": the first part goes to the wechat URL and the
                // second to the alipay URL. A "none" part leaves that field unchanged; for
                // example, "a|none" sets only the wechat URL to "a". With fewer than two parts,
                // nothing is set.
                String[] arr = imgUrlStr.split("\\|");
                PalLog.e(TAG, "imgUrlStr" + arr[0]);
                if (arr.length >= 2) {
                    if (!"none".equals(arr[0])) {
                        qrCodeBean.setWechatImgUrl(arr[0]);
                    }
                    if (!"none".equals(arr[1])) {
                        qrCodeBean.setAlipayImgUrl(arr[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{//图片加密被篡改后，把图片设置为空，不给显示
            // Blanking the URLs makes setData skip loading these images and makes the click
            // handlers return early.
            qrCodeBean.setWechatImgUrl("");
            qrCodeBean.setAlipayImgUrl("");
        }


    }

    /**
     * 按测得的高度设置webView高度
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                int height = msg.arg1;
                ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams) webView.getLayoutParams();
                params.height=height;
                webView.setLayoutParams(params);
            }
        }
    };

    private Mobile mobile;
    private class Mobile {
        /**
         * 测量webView内容高度，并交给handler设置高度
         */
        @JavascriptInterface
        public void onGetWebContentHeight() {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // measurement is posted to the view's own thread.
            webView.post(new Runnable() {//在webView所在线程执行测量
                @Override
                public void run() {
                    // (1<<30)-1 = 1073741823 is the largest size that fits in MeasureSpec's 30
                    // size bits; AT_MOST on the height lets the content decide the height up to
                    // that bound.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.EXACTLY);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.AT_MOST);
                    webView.measure(widthMeasureSpec, heightMeasureSpec);
                    int measuredHeight = webView.getMeasuredHeight();
                    PalLog.e(TAG,"measuredHeight="+measuredHeight);
                    Message msg = new Message();
                    msg.arg1 = measuredHeight;
                    msg.what = 1;
                    // Passes the height to the handler, which rewrites the layout params.
                    handler.sendMessage(msg);
                }
            });
        }
    }

    private WebViewClient mClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Called straight from Java on every page load, taking the same path as a call from
            // the page script.
            mobile.onGetWebContentHeight();
        }
    };


    /**
     * 选择回来的图片
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick delivers null data and is ignored.
        if(data==null){
            return;
        }
        if (requestCode == 100) {

            try {
                // Kept in the field so that the upload handler can show this bitmap on success. An
                // IOException while reading it ends in a toast instead of an upload.
                photo = BitmapUtil.getBitmapFormUri(this, data.getData());

                uploadQRCodePhoto2server(photo,this,photoType);
            } catch (IOException e) {
                e.printStackTrace();
                ToastManager.showShortToast(this, "图片读取失败,请重新选择");
            }

        }

    }

    /**
     *  上传付款图片到服务器
     * @param bmp
     * @param activity
     * @param code 图片类型
     */
    public void uploadQRCodePhoto2server(final Bitmap bmp , final Activity activity, final int code){
        // A local handler that hides the field of the same name. ImageUtil signals 1001 for a
        // finished upload and 1002 for a failure.
        Handler handler=new Handler(){

            @Override
            public void handleMessage(Message msg) {

                switch(msg.what) {
                    case 1001://上传成功
                        dismissProgressDialog();
                        String msgStr="";
                        boolean success=false;
                        try {
                            // Bad JSON or a missing key ends the block early: msgStr stays "",
                            // success stays false, and hasQRCode keeps its old value if the
                            // failure comes before its assignment.
                            JSONObject jsObj=new JSONObject(msg.obj.toString());
                            msgStr=jsObj.getString("msg");
                            success=jsObj.getBoolean("success");
                            boolean isWechatQrCode=jsObj.getBoolean("isWechatQrCode");
                            boolean isAlipayQrCode=jsObj.getBoolean("isAlipayQrCode");
                            hasQRCode=isWechatQrCode||isAlipayQrCode;//是否有收款码
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(success){
                            hasPay=true;
                            iv_upload.setImageBitmap(photo);//上传成功显示图片
                        }
                        ToastManager.showShortToast(activity, msgStr);
                        break;
                    case 1002://上传失败
                        dismissProgressDialog();
                        ToastManager.showShortToast(activity, "收款码上传失败,再试一次");
                        break;

                }
            };

        };

        String cookie= LotteryApplication.getInstace().getCookie();
        String tempCookies=null;
        // With a null cookie, nothing is uploaded and no message is shown.
        if(cookie!=null){
            // Only the part before the first ';' is sent, with "ZCLOGIN=" removed; for example,
            // "ZCLOGIN=abc; path=/" becomes "abc".
            String[] temp=cookie.split(";");
            String ss=temp[0];
            if(ss.contains("ZCLOGIN=")){
                tempCookies=ss.replace("ZCLOGIN=","");
            }else{
                tempCookies=ss;
            }
            // The upload needs entity's caidianId and scheme number, so a pick made before the
            // reply arrives is turned away.
            if(entity==null){
                ToastManager.showShortToast(activity, "数据加载中,请稍后再试");
                return;
            }
            showProgressDialog();
            // caidianId must be a numeric string that fits in an int here.
            ImageUtil.uploadQRCodePhoto(handler,bmp, tempCookies,code,Integer.parseInt(entity.getCaidianId()),entity.getSchemeNumber());
        }

    }

}

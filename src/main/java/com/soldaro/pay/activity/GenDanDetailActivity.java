/*
 * Shows the details of one copy-order scheme and lets the user copy it at a chosen multiple,
 * follow its author or share it. loadViewLayout reads the scheme id, scheme number and lot from
 * the intent. initData starts a pull-down refresh, and its listener calls getData, which parses
 * the reply into a GenDanDetailBean. getData stores that bean in mGenDanDetailBean and shows it as
 * the single row of MyAdapter. The multiple in et_num and the stored bean together drive the cost
 * line in tv_equation and the copy request in onClickEvent, so copying and sharing do nothing
 * until a bean has loaded.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.GenDanDetailBean;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.ShareTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.Md5Util;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.util.ShowLotMoneyPopUtil;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.system.SysTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟单详情界面
 *
 */
public class GenDanDetailActivity extends SubBaseActivity {

    private FlsdListView mListView;
    private MyAdapter mAdapter;
    /**
     * The adapter's backing list; each successful getData clears the adapter and adds one bean, so
     * at most one row is shown.
     */
    private List<GenDanDetailBean> mList;

    private View btn_minus, btn_plus;
    private View tv_gen_dan_btn;
    private EditText et_num;
    private TextView tv_equation;
    /**
     * Lottery type from the "lot" extra; unlike schemeId and schemeNumber it may be null. It is
     * sent with the detail request and passed to CopyOrderUserIndexActivity.
     */
    private String lot = null;


    /**
     * Intent extra keys for the scheme id and scheme number; a missing extra becomes an empty
     * string rather than null.
     */
    public static final String SCHEME_ID_KEY = "scheme_id";
    public static final String SCHEME_NUMBER_KEY = "scheme_number";

    private String schemeId;
    private String schemeNumber;
    /**
     * Read from the "autoShare" extra after every successful load; when true, a share of the
     * loaded scheme starts 500 ms later.
     */
    private boolean autoShare;

    /**
     * Last successfully parsed scheme; it is null until the first load succeeds, and the copy and
     * share actions stop early while it is null.
     */
    private GenDanDetailBean mGenDanDetailBean;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gen_dan_detail);
        this.setCenterTitle("抄单详情");
        this.setTitleLeftButtonVisibility(true);
        ImageButton imageBtn = getRightImageBtn();
        imageBtn.setImageResource(R.drawable.ic_share_icon);
        imageBtn.setVisibility(View.VISIBLE);
        imageBtn.setOnClickListener(this);
        // The empty-string fallback keeps schemeId and schemeNumber non-null when getData sends
        // them.
        schemeId = this.getIntent().getStringExtra(SCHEME_ID_KEY) == null ? "" : this.getIntent().getStringExtra(SCHEME_ID_KEY);
        schemeNumber = this.getIntent().getStringExtra(SCHEME_NUMBER_KEY) == null ? "" : this.getIntent().getStringExtra(SCHEME_NUMBER_KEY);
        lot = this.getIntent().getStringExtra("lot");
    }

    @Override
    protected void findView() {
        mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
        btn_minus = findViewById(com.telsaren.lottery.R.id.btn_minus);
        btn_plus = findViewById(com.telsaren.lottery.R.id.btn_plus);
        et_num = (EditText) findViewById(com.telsaren.lottery.R.id.et_num);
        tv_gen_dan_btn = findViewById(com.telsaren.lottery.R.id.tv_gen_dan_btn);
        tv_equation = (TextView) findViewById(com.telsaren.lottery.R.id.tv_equation);
    }

    @Override
    protected void setListener() {
        // Every pull-down refresh, including those started from initData and onActivityResult,
        // reloads the same scheme id.
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData(schemeId);
            }
        });

        btn_minus.setOnClickListener(this);
        btn_plus.setOnClickListener(this);
        tv_gen_dan_btn.setOnClickListener(this);
        et_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is reset to 1. That setText fires this watcher again with "1",
                // so the nested call updates the equation before this outer call updates it again.
                if (s.toString().length() <= 0) {
                    setEditTextNum(1);
                }
                setEquationText();
            }
        });
    }

    /**
     * Shows "multiple x single price = total", e.g. a multiple of 3 and a single price of "2" give
     * "3 x 2 = 6". It does nothing before a bean loads, and getSingleMoney must parse as an int.
     */
    private void setEquationText() {
        if (mGenDanDetailBean == null) {
            return;
        }
        int money = getEditTextNum() * Integer.valueOf(mGenDanDetailBean.getSingleMoney());
        tv_equation.setText(String.format("%s x %s = %s", getEditTextNum(), mGenDanDetailBean.getSingleMoney(), money));
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new MyAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.downRefresh();
    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        switch (id) {
            case com.telsaren.lottery.R.id.btn_minus:
                // This button never lowers the multiple below 1.
                if (getEditTextNum() > 1) {
                    setEditTextNum(getEditTextNum() - 1);
                }
                break;
            case com.telsaren.lottery.R.id.btn_plus:
                // No upper limit is applied to the multiple here.
                setEditTextNum(getEditTextNum() + 1);

                break;
            case com.telsaren.lottery.R.id.tv_gen_dan_btn:
                //发送请求跟单
                if (mGenDanDetailBean == null) {
                    break;
                }
                // The copy form holds the multiple, the scheme's commission rate and id, a fixed
                // title and the total cost computed as in setEquationText, e.g. multiple 4 at
                // single price 5 gives schemeCost 20.
                JsonObject obj = new JsonObject();
                obj.addProperty("multiple", getEditTextNum());
                obj.addProperty("commissionRate", mGenDanDetailBean.getCommission());
                obj.addProperty("schemeId", mGenDanDetailBean.getSchemeID());
                obj.addProperty("title", "Title");
                obj.addProperty("schemeCost", getEditTextNum() * Integer.valueOf(mGenDanDetailBean.getSingleMoney()));

                // The form is nested under createForm with ajax=true. The whole JSON is appended
                // unencoded as the json query parameter, and the url parameter points at the clone
                // action under the scheme's own lot.
                JsonObject postObj = new JsonObject();
                postObj.addProperty("ajax", true);
                postObj.add("createForm", obj);

                String url = SysTools.getHostUrl() + "/mobile/proxy4copy.jsp?json=" + postObj.toString() + "&url=/" + mGenDanDetailBean.getLot() + "/scheme!clone.action&ver=" + CaipiaoProtocal.VERS + "&plat=android&long=116.473206&lati=39.995495&cb=cpb805929720&open=wv";
                PalLog.d(TAG, "URL:" + url);
                // Continues only when checkToLogin returns true. If showLotMoneyPop returns true
                // for this cost, with 50 as its second argument, nothing more happens; otherwise
                // the proxy page opens in WorldClubWebView.
                if (checkToLogin()) {
                    if (ShowLotMoneyPopUtil.showLotMoneyPop(this, 50, getEditTextNum() * Integer.valueOf(mGenDanDetailBean.getSingleMoney()))) {

                    } else {
                        startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(
                                GenDanDetailActivity.this, url));
                    }

                }
                break;
            case com.telsaren.lottery.R.id.right_imgbtn:
                //点击分享按钮直接复制一个文字
                if (mGenDanDetailBean == null) {
                    break;
                }
                // Returning here has the same effect as break, since nothing follows the switch.
                if (!checkToLogin()) {
                    return;
                }
                String shareSchemeID = mGenDanDetailBean.getShareSchemeID();
                // Asks for share data of type "1" for the scheme's share id. On result code 0, the
                // reply's "link" field is copied to the clipboard and shown in a dialog that asks
                // the user to paste it manually. Errors and unparsable replies are ignored.
                getService().getShareData(new TransactionHandler() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void handleMessage(int msgCode, int tarkId, int resultCode, Object obj) {
                        if (resultCode == 0) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            try {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                String link = jsonObject.optString("link");
                                cm.setPrimaryClip(ClipData.newPlainText("Label", link));
                                DialogUtil.createOnlyShowMessageDialog(GenDanDetailActivity.this,
                                    "文字已复制", link, "请手动打开微信去粘贴").show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleError(int msgCode, int tarkId, int requestId, Object obj) {
                    }
                }, "1", shareSchemeID);
                break;
        }
    }

    /**
     * An empty field counts as 1; non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int getEditTextNum() {
        String numStr = et_num.getText().toString().equals("") ? "1" : et_num.getText().toString();
        return Integer.valueOf(numStr);
    }

    private void setEditTextNum(int num) {
        et_num.setText(Integer.toString(num));
    }

    /**
     * Loads the scheme with the given id, sending schemeNumber, the login cookie and lot. Both
     * callbacks end the pull-down refresh with onComplete(true). The shown row and the stored bean
     * are replaced only when the result code is 0 and the parsed bean is non-null.
     */
    private void getData(String info) {
        getService().getGenDanDetail(new TransactionHandler() {

            @Override
            public void handleError(int msgCode, int tarkId, int requestId, Object obj) {
                PalLog.d(TAG, "errCode:" + msgCode + " taskId:" + tarkId + " obj:" + obj);
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int msgCode, int tarkId, int resultCode, Object obj) {
                String jsonStr = obj.toString();
                PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + tarkId + " jsonStr:" + jsonStr);
                if (resultCode == 0) {
                    GenDanDetailBean bean = new Gson().fromJson(jsonStr, GenDanDetailBean.class);
                    if (bean != null) {
                        PalLog.d(TAG, "NOT NULL");
                        mAdapter.clear();
                        mAdapter.addItem(bean);
                        mGenDanDetailBean = bean;
                        // Recomputes the total for the newly loaded single price.
                        setEquationText();
                        autoShare = getIntent().getBooleanExtra("autoShare", false);
                        if (autoShare) {
                            // The runnable reads mGenDanDetailBean only when it fires 500 ms
                            // later. The extra is read again on every load, so each successful
                            // refresh can start another share.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (checkToLogin()) {
                                        ShareTools.setActivityToShare(GenDanDetailActivity.this, mGenDanDetailBean, null, true);
                                    }
                                }
                            }, 500);
                        }
                    }
                }
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        }, info, schemeNumber, LotteryApplication.getInstace().getCookie(), lot);
    }

    /**
     * Binds a GenDanDetailBean into layout_gen_dan_detail_content. The layout's header and copy
     * button are hidden, the attention row is shown, and each field is formatted as styled HTML.
     */
    private class MyAdapter extends BaseCommonAdapter<GenDanDetailBean> {

        public MyAdapter(Context ctx, List<GenDanDetailBean> list) {
            super(ctx, list, R.layout.layout_gen_dan_detail_content);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, final GenDanDetailBean item, int position) {
            holder.getView(com.telsaren.lottery.R.id.ll_attention).setVisibility(View.VISIBLE);
            TextView tv_win_percent = holder.getTextView(com.telsaren.lottery.R.id.tv_win_percent);
            TextView tv_profit_percent = holder.getTextView(com.telsaren.lottery.R.id.tv_profit_percent);
            tv_win_percent.setText("胜率:" + item.getWinning() + "%");
            tv_profit_percent.setText("盈利率:" + item.getProfit() + "%");
            // This background resource is replaced a few lines below by plain white, which is what
            // the row ends up showing.
            holder.getView(com.telsaren.lottery.R.id.list_item_gen_dan_hall).setBackgroundResource(R.drawable.ic_gen_dan_detail_item_bg);
            View view1 = holder.getView(com.telsaren.lottery.R.id.fr_gd_header);
            view1.setVisibility(View.GONE);
            View view = holder.getView(com.telsaren.lottery.R.id.tv_chao_dan);
            view.setVisibility(View.GONE);
            holder.getView(com.telsaren.lottery.R.id.list_item_gen_dan_hall).setBackgroundColor(Color.WHITE);
            holder.getView(com.telsaren.lottery.R.id.v_dividing_line).setVisibility(View.VISIBLE);
            ImageView iv_head = holder.getImageView(com.telsaren.lottery.R.id.iv_head);
            Picasso.with(mContext).load(item.getImg()).into(iv_head);
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                    intent.putExtra("nick", item.getNick());
                    intent.putExtra("lot", lot);
                    mContext.startActivity(intent);
                }
            });
            holder.setText(com.telsaren.lottery.R.id.tv_nick, item.getNickName());
            // grade is a "|"-separated list. Each part other than "0" or "1" becomes "9" and is
            // turned into a name such as customizationprofesser_w_9, so "1|5" yields w_1 and w_9.
            // CPBCharSequenceTool renders the names at scale 0.8.
            String[] grade = item.getGrade().split("\\|");
            ArrayList<String> list = new ArrayList<String>();
            for (String str : grade) {
                if (!str.equals("0") & !str.equals("1")) {
                    str = "9";
                }
                list.add("customizationprofesser_w_" + str);
            }
            holder.setText(com.telsaren.lottery.R.id.tv_grade, CPBCharSequenceTool.getCharSequence(list, this.mContext, 0.8));
            // Each amount is wrapped in big black-font HTML, followed by its unit, and parsed
            // through getSpanned.
            String text = getBigerText(getColorText(item.getSumMoney(), "#000000")) + "元";
            holder.setText(com.telsaren.lottery.R.id.tv_sum_money, getSpanned(text));
            String text_each = getBigerText(getColorText(item.getSingleMoney(), "#000000")) + "元";
            holder.setText(com.telsaren.lottery.R.id.tv_single_money, getSpanned(text_each));
            String text_commission = getBigerText(getColorText(item.getCommission(), "#000000")) + "%";
            holder.setText(com.telsaren.lottery.R.id.tv_commission, getSpanned(text_commission));
            // A commission of exactly "0" replaces the formatted percentage with 无.
            if (item.getCommission().equals("0")) {
                holder.setText(com.telsaren.lottery.R.id.tv_commission, "无");
            }
            String cop_people = getBigerText(getColorText(item.getCopPeople(), "#ff5908")) + "人";
            holder.setText(com.telsaren.lottery.R.id.cop_people, getSpanned(cop_people));

            // 校验内容：对拼接串重复取MD5，与服务端下发的值比对
            String md5 = item.getHtml() + item.getSumMoney() + "*&^!+321" + item.getSchemeID();
            // The hash is repeated for the scheme id's last digit plus 10 rounds, so id 1234567
            // gives 7 + 10 = 17 rounds. A negative id such as -3 gives -3 + 10 = 7, because Java's
            // % keeps the sign. The id must parse as a long, or Long.parseLong throws.
            long numb = (Long.parseLong(item.getSchemeID()) % 10) + 10;
            for (int i = 0; i < (int) numb; i++) {
                md5 = Md5Util.Md51(md5).toLowerCase();
                PalLog.d(TAG, "MD5:" + md5);
            }
            PalLog.d(TAG, "Other:" + item.getOther());
            // The scheme HTML is shown only when the final hash equals the bean's other field;
            // otherwise a local page with a retry message takes its place.
            if (md5.equals(item.getOther())) {
                holder.setWebViewText(com.telsaren.lottery.R.id.webview, item.getHtml());
            } else {
                final String lockScreen = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n"
                    + "<style>\n"
                    + "\tp {padding: 0; margin: 0;}\n"
                    + "\t.lockbox {width: 100%;background-color: #f5f7f9;border: .02667rem solid #efeaea;}\n"
                    + "\t.lockbox tr{width: 10rem;margin: 0 auto;display: block;padding: 3rem 0;}\n"
                    + "\t.lock-article p {font-size: 0.8rem;line-height: 1.5rem;color: #a4a3af}\n"
                    + "\t.lock-article p b {font-weight: normal;color: #ff3000}\n"
                    + "\t.lock-article p:nth-child(2) {font-size: 1rem;color: #9e9db2}\n"
                    + "\t</style>\n"
                    + "\t</head><body><table class=\"lockbox\"><tr><td><em class=\"icon-lock\"></em></td>\n"
                    + "\t<td class=\"lock-article\"><p>获取失败，请稍后重试</p></td>\n"
                    + "</tr></table></body></html>";
                holder.setWebViewText(com.telsaren.lottery.R.id.webview, lockScreen);
            }
            holder.setText(com.telsaren.lottery.R.id.tv_code, item.getSchemeDIsplay());
            final TextView tv_attention = holder.getTextView(com.telsaren.lottery.R.id.tv_attention);
            // Only "1" means followed; any other value, including null, shows the follow label.
            if ("1".equals(item.getIsAttention())) {
                tv_attention.setText("已关注");
            } else {
                tv_attention.setText("关注");
            }
            tv_attention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logged-out users go to LoginActivity with request code 100. onActivityResult
                    // reloads only on result code 200.
                    if (!getApp().getHasLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 100);
                        return;
                    }
                    // TraceType 2 unfollows and 1 follows. The item's flag and the label change at
                    // once without waiting for the server, whose reply is only shown as a toast.
                    if ("1".equals(item.getIsAttention())) {
                        attention(2, item.getNick());
                        item.setIsAttention("0");
                        tv_attention.setText("关注");
                    } else {
                        attention(1, item.getNick());
                        item.setIsAttention("1");
                        tv_attention.setText("已关注");
                    }
                }
            });

            holder.getTextView(com.telsaren.lottery.R.id.tv_history).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                    intent.putExtra("nick", item.getNick());
                    intent.putExtra("lot", lot);
                    mContext.startActivity(intent);
                }
            });

        }

        /**
         * Uses the single-argument Html.fromHtml, which is deprecated on newer platforms, so the
         * warning is suppressed.
         */
        @SuppressWarnings("deprecation")
        public Spanned getSpanned(String text) {
            return Html.fromHtml(text);
        }

        public String getColorText(String text, String color) {
            return "<font color='" + color + "'>" + text + "</font>";
        }

        public String getBigerText(String text) {
            return "<big>" + text + "</big>";
        }
    }

    /**
     * Sends a follow (1) or unfollow (2) for nick. On a reply it toasts the server's errMsg; on
     * error it toasts the numeric message code. The caller has already updated the UI.
     */
    private void attention(int traceType, String nick) {
        LotteryApplication.getInstace().getCaipiaoService().userAttention(new TransactionHandler() {

            @Override
            public void handleMessage(int msgCode, int tarkId, int requestId, Object obj) {
                String str = obj.toString();
                try {
                    JSONObject object = new JSONObject(str);
                    String string = object.getString("errMsg");
                    ToastManager.showShortToast(GenDanDetailActivity.this, string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(int msgCode, int tarkId, int requestId, Object obj) {
                ToastManager.showShortToast(GenDanDetailActivity.this, "" + msgCode);
            }
        }, traceType, nick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 200 reloads the scheme; the request code is not checked.
        if (resultCode == 200) {
            mListView.downRefresh();
        }
    }
}

/*
 * Loads one lottery betting scheme from the server and shows it as a pull-to-refresh list, with a
 * header for the scheme summary, a footer for scheme facts, and a bottom bar for buying shares or
 * betting again. onCreate binds the views, and refreshView reads the intent extras and calls
 * initData, which starts the request and shows a progress dialog. mHandler receives the reply,
 * parses it into the SchemeInfo subclass chosen by mLotteryType, builds the adapter and calls
 * setView. setView fills the header for a group buy ("TOGETHER") or a self buy ("SELF") and then
 * applies the settings shared by both. The fields mInfo, mLotteryType, schemeNumber and mIsExpand
 * are read by many handlers, and cancelling, uploading a receipt image or coming back from another
 * screen reload the data through refreshView.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.SchemeInfoDetailBaseAdapter;
import com.telsaren.lottery.adapter.SchemeInfoJCZQDetailAdaper;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.CertificateDialog;
import com.telsaren.lottery.json.SchemeK3Info;
import com.telsaren.lottery.util.BitmapUtil;
import com.telsaren.lottery.view.MultipleTextView;
import com.telsaren.lottery.view.OrderStateView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.RoundProgressBar;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.HeMaiItemInfoHolder;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.parcelable.Pop;
import com.telsaren.newlottery.parcelable.Scheme11X5Info;
import com.telsaren.newlottery.parcelable.Scheme3DInfo;
import com.telsaren.newlottery.parcelable.SchemeDLTInfo;
import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.telsaren.newlottery.parcelable.SchemeJCZQInfo;
import com.telsaren.newlottery.parcelable.SchemeKL8Info;
import com.telsaren.newlottery.parcelable.SchemePLInfo;
import com.telsaren.newlottery.parcelable.SchemeQLCInfo;
import com.telsaren.newlottery.parcelable.SchemeQXCInfo;
import com.telsaren.newlottery.parcelable.SchemeSFCInfo;
import com.telsaren.newlottery.parcelable.SchemeSSCInfo;
import com.telsaren.newlottery.parcelable.SchemeSSQInfo;
import com.telsaren.newlottery.serializable.CopMap;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.serializable.Transaction;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.ShareTools;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.tools.ZhanJiTool;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one scheme; the activity itself is the click listener for the share button, pay
 * button, expand panel, follow header, ticket image, re-upload link, stub label and bet-detail
 * panel, and onClick dispatches on the view id.
 */
public class BetSchemeDetailActivity extends BaseActivity {
    /**
     * Rebuilt on every setView call, so it always holds the values of the latest parsed mInfo.
     */
    private BottomPanel bottomPanel;
    private static final String TAG = "BetSchemeDetailActivity";
    public static final String DZGD_SPONSORID = "DZGD_SPONSORID";
    private int mSelfHeMai = 0;

    /**
     * 表头部分
     */
    private View mHeadView;

    /**
     * Holds the views of the inflated header layout, bound once in initView; the numbered
     * title/info slots get different labels depending on whether doHeimai or doZiGou runs, so a
     * slot's meaning is not fixed.
     */
    class HeadViewHolder {

        ImageView lotteryLogo;
        ImageView ivJiaoYi;

        MultipleTextView lotteryName;
        MultipleTextView lotteryInfo;
        /**
         * Panel with the round progress bar; it is visible only for a group buy that is still
         * open, meaning not cancelled and with remaining cost above zero.
         */
        FrameLayout round_progress_panel;
        RoundProgressBar progress;

        LinearLayout textView1_ll;
        MultipleTextView textView_tittle_1;
        MultipleTextView textView_info_1;
        /**
         * Follow-bet header row; a click opens the copy list through onClick, and setCommonView
         * shows the row only for copMap modes "1" and "3".
         */
        LinearLayout llCDhead;
        MultipleTextView tvCopePeople;
        View line1;

        LinearLayout textView2_ll;
        MultipleTextView textView_tittle_2;
        MultipleTextView textView_info_2;

        LinearLayout textView3_ll;
        MultipleTextView textView_tittle_3;
        MultipleTextView textView_info_3;

        LinearLayout textView4_ll;
        MultipleTextView textView_tittle_4;
        MultipleTextView textView_info_4;
        LinearLayout linearLayout1;

        /**
         * Sponsor name row; initView gives its value a colour state list, so the text colour
         * follows the view's state.
         */
        MultipleTextView createrName_tittle;
        MultipleTextView createrName_value;
        MultipleTextView zhanji_tv;
        MultipleTextView cancel_scheme_tv;

        TextView dzgd_tv;


        LinearLayout linearLayout2;
        LinearLayout linearLayout2_subLinearLayout_left;
        LinearLayout linearLayout2_subLinearLayout_right;
        MultipleTextView self_buy_tittle;
        MultipleTextView self_buy_value;
        MultipleTextView ticheng_tittle;
        MultipleTextView ticheng_value;


        LinearLayout linearLayout3;
        LinearLayout linearLayout3_subLinearLayout_left;
        MultipleTextView baodi_tittle;
        MultipleTextView baodi_value;
        LinearLayout linearLayout3_subLinearLayout_right;
        MultipleTextView canyu_tittle;
        MultipleTextView canyu_value;

        LinearLayout award_number_panel;
        MultipleTextView award_number_tittle;
        MultipleTextView award_number_value;

        /**
         * Row that expands or folds the bet content list; it becomes clickable only when
         * mInfo.canViewDetail is true.
         */
        LinearLayout stackNumberPanel;
        MultipleTextView stackNumberDetail;
        MultipleTextView stackNumberSecret;
        ImageView stackNumberFold;
    }

    /**
     * Bound once in initView and reused on every refresh, so each refresh overwrites the texts and
     * visibilities set by the previous one.
     */
    private HeadViewHolder mHeadViewHolder;

    /**
     * Rebuilds the screen from mInfo after each successful parse; nothing happens while mInfo is
     * still null. The type branch runs before setCommonView because setCommonView may hide the
     * whole bottom bar (PANEL3) and sets the input hint on the new bottom panel, overriding what
     * the branch chose.
     */
    private void setView() {
        if(mInfo==null)return;
        // The new BottomPanel finds the same EditText through findViewById and adds its own
        // watcher, so the old panel's watcher is removed first; otherwise every refresh would
        // stack one more watcher on the input field.
        if (bottomPanel != null) bottomPanel.mInputText.removeTextChangedListener(bottomPanel.mTextWatcher);
        bottomPanel = new BottomPanel(BetSchemeDetailActivity.this, mInfo);
        String shareType = mInfo.shareType;
        // Any share type other than "TOGETHER" or "SELF" skips both branches, so the header keeps
        // its layout or previous-refresh visibility and the back params are not written.
        if ("TOGETHER".equals(shareType)) {
            doHeimai();
            setBackParams(mInfo);
        } else if ("SELF".equals(shareType)) {
            doZiGou();
            setBackParams(mInfo);
        }
        setCommonView();
        // 显示订单状态
        if(!TextUtils.isEmpty(mInfo.getCaidianFlag())){
            // The flag string holds three '&'-separated segments, which setStateView turns into
            // the three order state views; an empty flag leaves those views as they are.
            setStateView(mInfo.getCaidianFlag());
        }
    }

    /**
     * Read from the intent on each setCommonView call.
     */
    private boolean autoShare;
    /**
     * Applies the settings shared by both share types: the title, the sponsor, cancellation, the
     * award numbers, the expandable detail, the follow-bet sections and the trade sections. It
     * needs mInfo, mAdapter and bottomPanel to be set, which mHandler and setView do before
     * calling it.
     */
    private void setCommonView() {
        autoShare=getIntent().getBooleanExtra("autoShare",false);
        if(autoShare){
            // The share runs 500 ms later and only when checkToLogin passes; because the extra
            // stays on the intent, each later refresh that reaches here schedules the share again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(checkToLogin()){
                        ShareTools.setActivityToShare(BetSchemeDetailActivity.this,mInfo,null,true);
                    }
                }
            },500);
        }
        // The server type string is lower-cased to look up the numeric lottery type, which then
        // picks the logo, the name and the type-specific branches below.
        String trType = mInfo.lotteryType.toLowerCase();
        mLotteryType = ComTools.LotteryTypeMap.get(trType);
        mHeadViewHolder.lotteryLogo.setImageResource(LotteryInfo.getDrawableResId(mLotteryType));
        //调整显示的名称
        mHeadViewHolder.lotteryName.setText(BetItem.getLotteryNameByType(mLotteryType) + mInfo.playTypeDes);
        //竞彩不显示期号
        if ((mLotteryType == 50)||(mLotteryType == 13)) {
            mHeadViewHolder.lotteryInfo.setVisibility(View.GONE);
        }else {
            mHeadViewHolder.lotteryInfo.setText(mInfo.periodNumber + periodStr);
        }
        mHeadViewHolder.createrName_value.setText(mInfo.sponsorName);
        // Builds the self-buy amount as HTML, with the number and the currency unit in separate
        // colours, and Html.fromHtml turns it into styled text.
        String yuan1 =
                "<font color=\"#bb0000\">" + mInfo.userBetCost + "</font>" +
                        "<font color=\"#8d6c42\">" +  dollars + "</font>";
        mHeadViewHolder.self_buy_value.setText(Html.fromHtml(yuan1));
        // Builds the sponsor record icons from the two record values, using the "middleSize"
        // variant.
        CharSequence cs = ZhanJiTool.getZJIconListStr(mInfo.chenggongZhanji, mInfo.liuiaoZhanji, this, "middleSize");
        mHeadViewHolder.zhanji_tv.setText(cs);
        PreferencesSaver.getStringAttr(this, "last_login_mblno");
        // The cancel link appears only when the server allows cancelling and the user is logged
        // in; its click asks for confirmation before anything is sent.
        if (mInfo.canCancelScheme && getApp().getHasLogin()) {
            mHeadViewHolder.cancel_scheme_tv.setVisibility(View.VISIBLE);
            ColorStateList orange_gray = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
            mHeadViewHolder.cancel_scheme_tv.setTextColor(orange_gray);
            mHeadViewHolder.cancel_scheme_tv.setText(getString(R.string.cancel_scheme));
            mHeadViewHolder.cancel_scheme_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCancelAlertDialog();
                }
            });
        } else {
            mHeadViewHolder.cancel_scheme_tv.setVisibility(View.GONE);
        }
        // When the user is logged in, the cookie user id is compared with the sponsor id so that
        // the sponsor viewing their own scheme does not get the dzgd link; in every other case
        // initDZGDButton is called.
        if (getApp().getHasLogin()){
            String userid=getUserID();
            if(!TextUtils.isEmpty(userid)){
                PalLog.i("KJM","BetSchemeDetailActivity.setCommonView.userid:"+userid);
                int userIdNum=0;
                // A user id that is not a number leaves userIdNum at 0, so the link is hidden only
                // when sponsorId is also 0.
                try {
                    userIdNum=Integer.valueOf(userid);
                }catch (Exception  e){}
                if (mInfo.sponsorId==userIdNum){//发起人本人查看时隐藏
                    mHeadViewHolder.dzgd_tv.setVisibility(View.GONE);
                }else {
                    initDZGDButton();
                }
            }else{
                initDZGDButton();
            }
        }else {
            initDZGDButton();
        }
        // Award numbers are shown only for the two update statuses; type 10 shows resultStr as
        // plain text, and every other type parses it as HTML.
        String refreshStatus = mInfo.winningUpdateStatus;
        if ("WINNING_UPDATED".equals(refreshStatus) || "PRICE_UPDATED".equals(refreshStatus)) {
            mHeadViewHolder.award_number_panel.setVisibility(View.VISIBLE);
            if(mLotteryType == 10){
                mHeadViewHolder.award_number_value.setText(mInfo.resultStr);
            }else{
                mHeadViewHolder.award_number_value.setText(Html.fromHtml(mInfo.resultStr));
            }
        } else {
            mHeadViewHolder.award_number_panel.setVisibility(View.GONE);
        }

        // 展开的按钮
        String defaultDes = getString(R.string.scheme_detail);
        // Maps the server secrecy code to a label that is shown when the details are hidden; a
        // null or unknown code gives an empty label.
        String secretText = "";
        if (mInfo.secretType != null) {
            if (mInfo.secretType.equals("FULL_PUBLIC")) {
                secretText = "完全公开";
            } else if (mInfo.secretType.equals("DRAWN_PUBLIC")) {
                secretText = "截止后公开";
            } else if (mInfo.secretType.equals("ONLY_PUBLIC")) {
                secretText = "参与者可见";
            } else if (mInfo.secretType.equals("FULL_SECRET")) {
                secretText = "完全保密";
            } else {
                secretText = "";
            }
        }

        //调整显示展开
        mHeadViewHolder.stackNumberPanel.setVisibility(View.VISIBLE);
        // When details are viewable, the adapter follows mIsExpand, so a refresh keeps the user's
        // last expand or fold choice; onCreate starts it as true.
        if (mInfo.canViewDetail) {
            mAdapter.setVisiable(mIsExpand);
            mHeadViewHolder.stackNumberFold.setVisibility(View.VISIBLE);
            mHeadViewHolder.stackNumberPanel.setOnClickListener(this);
        } else {
            mAdapter.setVisiable(false);
            mHeadViewHolder.stackNumberSecret.setVisibility(View.VISIBLE);
            mHeadViewHolder.stackNumberSecret.setText(secretText);
        }
        mHeadViewHolder.stackNumberDetail.setText(defaultDes);

        // mHandler has just created a new adapter, so it is attached again on each refresh.
        mListView.setAdapter(mAdapter);

        // The hint shows the whole shares left, truncated by the int cast: for example, 105
        // remaining at 2 per share gives 52.5, shown as "剩余52份".
        bottomPanel.mInputText.setHint(String.format("剩余%s份", (int)(mInfo.remainingCost
                / mInfo.minSubscriptionCost)));

        mFootViewHolder.scheme_description_value.setText(mInfo.description);
        mFootViewHolder.scheme_title_value.setText(mInfo.title);

        //跟单信息
        if ("1".equals(mInfo.getCopFlag())) {
            final CopMap copMap = mInfo.copMap;
            if (copMap != null) {
                String isCop = copMap.getIsCop();
                //可以跟单
                if ("1".equals(isCop)) {
                    // The follow button replaces the bottom bar: PANEL3 hides the whole bar,
                    // overriding the panel the type branch chose.
                    Button btnCD = (Button) findViewById(R.id.btnCD);
                    btnCD.setVisibility(View.VISIBLE);
                    btnCD.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view)
                        {
                            // Opens the follow detail for this scheme number, carrying the lot
                            // extra, and finishes this screen.
                            Intent intent = new Intent(mContext, GenDanDetailActivity.class);
                            intent.putExtra("scheme_number", copMap.getSchemeNumber());
                            intent.putExtra("lot", lot);
                            mContext.startActivity(intent);
                            finish();
                        }
                    });
                    bottomPanel.show(BottomPanel.PANEL3);
                }

                String mode = copMap.getMode();
                //跟单模式
                if ("1".equals(mode)) {
                    mHeadViewHolder.llCDhead.setVisibility(View.VISIBLE);//显示跟单
                    mHeadViewHolder.tvCopePeople.setText(Html.fromHtml("<font color=\"#ff1853bd\">" + copMap.getCopPeople()+ "</font>"
                            +"<font color=\"#8d6c42\">" + "人"+ "</font>"));
                    mHeadViewHolder.linearLayout2_subLinearLayout_right.setVisibility(View.VISIBLE);
                    mHeadViewHolder.textView_info_2.setVisibility(View.VISIBLE);
                    mHeadViewHolder.textView_info_2.setText(mInfo.schemeCost + dollars);
                    mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">"
                            + mInfo.commissionRate + "</font>" +"<font color=\"#8d6c42\">" + "%" + "</font>"));
                }

                //一键跟单模式
                if ("2".equals(mode)) {
                    mFootViewHolder.llCDfoot.setVisibility(View.VISIBLE);
                    mFootViewHolder.tvCopyId.setText(copMap.getCopScheme());
                    mFootViewHolder.tvCopyTC.setText(Html.fromHtml("<font color=\"#bb0000\">" + copMap.getCopPayCommission() + "</font>" + "<font color=\"#8d6c42\">" + "%" + "</font>"));
                }

                //混合模式
                if ("3".equals(mode)) {
                    //跟单
                    mHeadViewHolder.llCDhead.setVisibility(View.VISIBLE);
                    mHeadViewHolder.tvCopePeople.setText(Html.fromHtml("<font color=\"#ff1853bd\">" + copMap.getCopPeople()+ "</font>"
                            +"<font color=\"#8d6c42\">" + "人"+ "</font>"));
                    mHeadViewHolder.linearLayout2_subLinearLayout_right.setVisibility(View.VISIBLE);
                    mHeadViewHolder.textView_info_2.setVisibility(View.VISIBLE);
                    mHeadViewHolder.textView_info_2.setText(mInfo.schemeCost + dollars);
                    mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">"
                            + mInfo.commissionRate + "</font>" +"<font color=\"#8d6c42\">" + "%" + "</font>"));
                    //一键跟单
                    mFootViewHolder.llCDfoot.setVisibility(View.VISIBLE);
                    mFootViewHolder.tvCopyId.setText(copMap.getCopScheme());
                    mFootViewHolder.tvCopyTC.setText(Html.fromHtml("<font color=\"#bb0000\">" + copMap.getCopPayCommission() + "</font>" + "<font color=\"#8d6c42\">" + "%" + "</font>"));
                }




                // The listener is attached whenever copMap is present, whatever the mode. A click
                // reopens this same activity for the copied scheme, keeping the current lottery
                // type and lot extra, and finishes this one.
                mFootViewHolder.tvCopyId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BetSchemeDetailActivity.this,BetSchemeDetailActivity.class);
                        intent.putExtra("scheme_number", copMap.getCopScheme());
                        intent.putExtra("lottery_type", mLotteryType);
                        intent.putExtra("lot", lot);
                        startActivity(intent);
                        BetSchemeDetailActivity.this.finish();
                    }
                });
            }
        }
        // Trade data from the reply may be null; both checks below treat null as "not shown".
        Transaction transaction = mInfo.transaction;

        //彩易科思交易服务
        mHeadViewHolder.ivJiaoYi.setVisibility(View.VISIBLE);
        //彩易科思交易服务
        if (transaction != null && "1".equals(transaction.getHasTransaction())) {
            mHeadViewHolder.ivJiaoYi.setVisibility(View.VISIBLE);
        }else {
            mHeadViewHolder.ivJiaoYi.setVisibility(View.GONE);
        }
        //需要显示担保交易
        if (transaction != null && "1".equals(transaction.getNeedShow())) {
            mFootViewHolder.llJiaoYi.setVisibility(View.VISIBLE);


            SpannableStringBuilder style =  CPBCharSequenceTool.getSpanableString( transaction.getStr1() ,   "#"+transaction.getStr1Cor() ,0 ,transaction.getStr1().length());
            mFootViewHolder.tvStr.setText(style);


            SpannableStringBuilder style2 =  CPBCharSequenceTool.getSpanableString( transaction.getStr2() ,   "#"+transaction.getStr2Cor() ,0 ,transaction.getStr2().length());
            mFootViewHolder.tvStr2.setText(style2);
            mFootViewHolder.tvFrom.setText("由\"彩易科思\"提供彩票价值评估与交易服务");
            //按钮可以点击
            if ("1".equals(transaction.getBtnMode())) {
                mFootViewHolder.tvStr3.setBackgroundResource(R.drawable.jiaoyi_yellow);
                mFootViewHolder.tvStr3.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                    String url = SysTools.getHostUrl() + "/wap/cp_trans/?schemeNumber=" +mInfo.schemeNumber ;
                        Intent intent = WorldClubWebView.getIntentToWorldClubWebView(mContext, url);
                        startActivity(intent);

                    }
                });
            }
            //按钮不可点击
            else {
                mFootViewHolder.tvStr3.setBackgroundResource(R.drawable.jiaoyi_gray);
            }

        }else {
            mFootViewHolder.llJiaoYi.setVisibility(View.GONE);
        }
    }

    /**获取用户的ID**/
    private String getUserID() {
        String cookValue = LotteryApplication.getInstace().getCookie();
        String userid=null;
        if (cookValue !=null){
            String[] keys = cookValue.split(";");
           userid= keys[0].split("\\|")[0];
            if (userid.contains("ZCLOGIN=")){
                userid=userid.replace("ZCLOGIN=","");
            }
        }
        return userid;
    }

    /**
     * Copies the progress rate and remaining cost into static fields of HeMaiItemInfoHolder, so
     * the values stay there after this activity closes; the remaining cost is stored as a string.
     */
    private void setBackParams(SchemeInfo model) {
        HeMaiItemInfoHolder.progressRate = model.progressRate;
        HeMaiItemInfoHolder.remainingCost = "" + model.remainingCost;
    }


    /**
     * Lays out a self-bought scheme: it uses bottom PANEL2, hides the group-only header rows and
     * footer rows, and relabels slots 2 to 4 as total money, status and bonus.
     */
    private void doZiGou() {
        // 底部栏的不同改变
        bottomPanel.show(BottomPanel.PANEL2);

        // 头部的不同改变
        mHeadViewHolder.round_progress_panel.setVisibility(View.GONE);
        mHeadViewHolder.progress.setVisibility(View.GONE);
        mHeadViewHolder.textView1_ll.setVisibility(View.GONE);
        mHeadViewHolder.linearLayout3.setVisibility(View.GONE);
        mHeadViewHolder.linearLayout2_subLinearLayout_right.setVisibility(View.GONE);

        mFootViewHolder.bet_end_time.setVisibility(View.GONE);
        mFootViewHolder.scheme_title.setVisibility(View.GONE);
        mFootViewHolder.scheme_description.setVisibility(View.GONE);

        mHeadViewHolder.line1.setVisibility(View.GONE);
        mHeadViewHolder.textView_tittle_2.setText(R.string.order_total_money);
        mHeadViewHolder.textView_tittle_3.setText(R.string.group_status);
        mHeadViewHolder.textView_tittle_4.setText(R.string.bonus);

        mHeadViewHolder.textView_info_2.setText(mInfo.schemeCost + dollars);
        mHeadViewHolder.textView_info_3.setText(mInfo.getSchemeStateDes());

        mHeadViewHolder.textView_info_4.setMutipleText(mInfo.getBonusText());
        // The scheme number from the intent takes priority; the reply's number is used only when
        // the intent gave none, and refreshView resets it from the intent on every reload.
        if (schemeNumber == null) {
            schemeNumber = mInfo.schemeNumber;
        }
		isShowFangAnMingXi(mFootViewHolder.bet_fang_an_ming_xi,mFootViewHolder.cha_kan_ming_xi,mInfo.ticketBtn);


        mFootViewHolder.create_time.setText(""+ mInfo.createTimeStr);
        mFootViewHolder.scheme_number_value.setText(""+ mInfo.schemeNumber);

    }


    /**
     * Lays out a group buy in one of two forms: closed, with final totals and PANEL2, or open,
     * with the progress ring, share figures and PANEL1 for buying shares.
     */
    private void doHeimai() {
        // A scheme counts as closed when it is cancelled or when its remaining cost is zero or
        // below, even if its state is not "CANCEL".
        if ("CANCEL".equals(mInfo.state) || mInfo.remainingCost <= 0) { // 如果是已撤销或者已经没有剩余份数的方案
            mHeadViewHolder.round_progress_panel.setVisibility(View.GONE);
            mHeadViewHolder.progress.setVisibility(View.GONE);
            mHeadViewHolder.textView1_ll.setVisibility(View.VISIBLE);
            mHeadViewHolder.linearLayout3.setVisibility(View.VISIBLE);

            mHeadViewHolder.linearLayout3_subLinearLayout_right.setVisibility(View.GONE);

            mHeadViewHolder.textView_tittle_1.setText(R.string.order_total_money);
            mHeadViewHolder.textView_tittle_2.setText(R.string.group_status);
            mHeadViewHolder.textView_tittle_3.setText(R.string.bonus);
            mHeadViewHolder.textView_tittle_4.setText(R.string.attend_peple);

            mHeadViewHolder.textView_info_1.setText(mInfo.schemeCost + dollars);
            mHeadViewHolder.textView_info_2.setText(mInfo.getSchemeStateDes());
            mHeadViewHolder.textView_info_3.setMutipleText(mInfo.getBonusText());

            // In the closed form, slot 4 shows the participant count in green, and a click opens
            // the participant list through getPersonsDetailInfo.
            mHeadViewHolder.textView_info_4.setText(mInfo.subscriptionList + ren);
            mHeadViewHolder.textView_info_4.setTextColor(Color.parseColor(greenColor));
            mHeadViewHolder.textView_info_4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getPersonsDetailInfo();
                }
            });
            mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">" + mInfo.commissionRate + "</font>" +
                    "<font color=\"#8d6c42\">" + "%" + "</font>"));
            mHeadViewHolder.baodi_value.setText(Html.fromHtml("<font color=\"#bb0000\">" + mInfo.baodiCost + "</font>" +
                    "<font color=\"#8d6c42\">" + dollars + "</font>"));

            bottomPanel.show(BottomPanel.PANEL2);
        } else {
            mHeadViewHolder.round_progress_panel.setVisibility(View.VISIBLE);
            mHeadViewHolder.progress.setVisibility(View.VISIBLE);
            mHeadViewHolder.textView1_ll.setVisibility(View.GONE);
            mHeadViewHolder.linearLayout3.setVisibility(View.VISIBLE);

            // The main progress is the subscribed rate, and the secondary progress is the
            // guarantee rate.
            mHeadViewHolder.progress.setProgress(mInfo.progressRate);
            mHeadViewHolder.progress.setSecondaryProgress(mInfo.baodiProgressRate);

            mHeadViewHolder.textView_tittle_2.setText(R.string.order_total_money);
            mHeadViewHolder.textView_tittle_3.setText(R.string.piece_money);
            mHeadViewHolder.textView_tittle_4.setText(R.string.remaining_pieces);

            mHeadViewHolder.textView_info_2.setText(mInfo.schemeCost + dollars);
            mHeadViewHolder.textView_info_3.setText(mInfo.minSubscriptionCost + dollars);
            // Remaining shares are computed the same way as the input hint in setCommonView: the
            // remaining cost divided by the cost per share, truncated to an int.
            mHeadViewHolder.textView_info_4.setText((int)(mInfo.remainingCost
                    / mInfo.minSubscriptionCost) + fen);
            mHeadViewHolder.ticheng_value.setText(Html.fromHtml("<font color=\"#bb0000\">" +
                    mInfo.commissionRate + "</font>" +
                    "<font color=\"#8d6c42\">" + "%" + "</font>"));
            mHeadViewHolder.baodi_value.setText(Html.fromHtml("<font color=\"#bb0000\">" +
                    mInfo.baodiCost + "</font>" +
                    "<font color=\"#8d6c42\">" + dollars + "</font>"));

            mHeadViewHolder.canyu_value.setText(Html.fromHtml("<font color=\"#6cc000\">" + mInfo.subscriptionList + "</font>"+ren));
            mHeadViewHolder.canyu_value.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getPersonsDetailInfo();
                }
            });
            // PANEL1 shows the share input and the pay button; setCommonView may still hide the
            // whole bar afterwards.
            bottomPanel.show(BottomPanel.PANEL1);
        }
        if (schemeNumber == null) {
            schemeNumber = mInfo.schemeNumber;
        }
		isShowFangAnMingXi(mFootViewHolder.bet_fang_an_ming_xi,mFootViewHolder.cha_kan_ming_xi,mInfo.ticketBtn);
        mFootViewHolder.create_time.setText(""+mInfo.createTimeStr);
        mFootViewHolder.end_time.setText(""+mInfo.endTimeStr);

        mFootViewHolder.scheme_number_value.setText(""+ mInfo.schemeNumber);
        mFootViewHolder.scheme_title_value.setText(""+mInfo.title);
        mFootViewHolder.scheme_description_value.setText(""+mInfo.description);
    }

    /**
     * 根据 isShow 显示查看方案明细入口
     *
     * @param l
     * @param tvFangAnMingXi
     * @param isShow
     */
    private void isShowFangAnMingXi(LinearLayout l, TextView tvFangAnMingXi,String isShow) {
        if("1".equals(isShow)) {
        	l.setVisibility(View.VISIBLE);
        	tvFangAnMingXi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ChaKanMingXiActivity.class);
					// A null number becomes "" so that the extra is not the text "null".
					if(schemeNumber==null)schemeNumber="";
					intent.putExtra("schemeID", ""+schemeNumber);
					intent.putExtra("cookie", ""+LotteryApplication.getInstace().getCookieSecondTime());
					startActivity(intent);
				}
			});
        } else {
        	l.setVisibility(View.GONE);
		}

	}

    /**
     * 列表部分
     */
    private LayoutInflater mInflater;
    /**
     * Pull-to-refresh list; the header and footer are added in setListener, and the adapter is set
     * again on each refresh.
     */
    private FlsdListView mListView;
    private SchemeInfoDetailBaseAdapter mAdapter;

    /**
     * 尾部部分
     */
    private View mFootView;

    /**
     * Holds the views of the inflated footer layout. tzLayout is bound later in initData rather
     * than in initView.
     */
    class FootViewHolder {
        LinearLayout llJiaoYi;
        TextView tvStr;
        TextView tvStr2;
        TextView tvStr3;
        TextView tvFrom;

        LinearLayout bet_fang_an_ming_xi;
        LinearLayout bet_create_time;
        LinearLayout bet_end_time;
        LinearLayout scheme_number;
        LinearLayout scheme_title;
        LinearLayout scheme_description;

        LinearLayout llCDfoot;
        TextView tvCopyId;
        MultipleTextView tvCopyTC;
        TextView cha_kan_ming_xi;
        TextView create_time;
        TextView end_time;
        TextView scheme_number_value;
        TextView scheme_title_value;
        TextView scheme_description_value;


        LinearLayout numberDetailsPanel;
        TextView numberDetail;
        ImageView clickableArrow;

         LinearLayout tzLayout;
    }

    private ImageView iv_ticket;
    private TextView tv_my_info;
    private LinearLayout ll_upload;
    private TextView tv_re_upload;
    private FootViewHolder mFootViewHolder;

    /**
     * Assigned in BottomPanel.initPanel2; setCommonView also looks up the same id on its own.
     */
    public Button btnCD;

    Context mContext;
    /**
     * Remembers whether the bet content list is expanded; it starts as true and only the stack
     * panel click changes it.
     */
    private boolean mIsExpand;
    /**
     * Null until the first successful reply, then replaced by a new parsed object on each refresh;
     * almost every handler reads it.
     */
    SchemeInfo mInfo;

    /**
     * 标识资源
     */
    String dollars;
    String fen;
    String ren;
    String periodStr;
    /**
     * Chosen from the intent in refreshView (default 50) and forced to 12 when lot is "dczc"; it
     * decides which parser mHandler uses.
     */
    private int mLotteryType;
    private String mShemeId;
    private String mLotteryTypeString;
    private boolean mPaySuccess;
    private String schemeNumber;

    private String greenColor = "#ff6cc000";
    private String redColor = "#ffbb0000";
    private ConstraintLayout layout_ticket;


    /**
     * Optional intent extra; besides null, initData sends a request only when it is "dczc".
     */
    private String lot = null;

    private ImageView ivisshow;
    private OrderStateView stateViewLeft, stateViewMiddle, stateViewRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buy_detail_activity);

        mContext = this;
        mInflater = LayoutInflater.from(this);
        mIsExpand = true;

        setCenterTitle(R.string.group_buy_detail);
        setTitleLeftButtonVisibility(true);
        ImageButton shareBtn = getRightImageBtn();
        shareBtn.setImageResource(R.drawable.share_icon);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);



        dollars = mContext.getString(R.string.yuan);
        fen = mContext.getString(R.string.part_str);
        ren = mContext.getString(R.string.ren_str);
        periodStr = mContext.getString(R.string.period);

        // Read before refreshView, because initData branches on it.
        lot = getIntent().getStringExtra("lot");
        // init views
        initView();
        setListener();
        refreshView();
    }

    /**
     * Pull-down reruns initData, which reloads with the current type and scheme number. The header
     * and footer are attached here, before setCommonView sets any adapter.
     */
    private void setListener() {
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                initData();
            }
        });
        mListView.addHeaderView(mHeadView);
        mListView.addFooterView(mFootView);
        iv_ticket.setOnClickListener(this);
        tv_re_upload.setOnClickListener(this);
    }

    /**
     * Sends the detail request when lot is null, or when it is "dczc" after forcing type 12; any
     * other lot sends nothing, while the progress dialog below is still shown.
     */
    private void initData() {
        if (lot == null) {
            getService().createGetHeMaiItemDetailTask(mHandler, mLotteryType, schemeNumber, schemeId);
        } else if(lot.equals("dczc")){
            this.mLotteryType = 12;
            getService().createGetHeMaiItemDetailTask(mHandler, mLotteryType, schemeNumber, schemeId);
        }
        // The bet detail panel is hidden for every type; only types 50, 13 and 12 also get a click
        // listener, which leads to onClick's tz_detail_panel case.
        if (mLotteryType == 50 || mLotteryType == 13 || mLotteryType == 12) {
            mFootViewHolder.tzLayout = (LinearLayout) mFootView.findViewById(R.id.tz_detail_panel);
            mFootViewHolder.tzLayout.setVisibility(View.GONE);
            mFootViewHolder.tzLayout.setOnClickListener(this);
        }else {
            mFootViewHolder.tzLayout = (LinearLayout) mFootView.findViewById(R.id.tz_detail_panel);
            mFootViewHolder.tzLayout.setVisibility(View.GONE);
        }
        showProgressDialog(mContext.getString(R.string.loading_detail));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the ticket image full screen; an empty or null URL is ignored.
            case R.id.iv_ticket:
                String ticketImg = mInfo.getTicketImg();
                if (!TextUtils.isEmpty(ticketImg))
                    jumpToImageScale(ticketImg);
                break;
            case R.id.llCDhead:
                CopyLotteryListActivity.startCopyLotteryListActivity(mContext,schemeNumber);
                break;
            case R.id.pay:
                // Buying shares needs a login. Empty input or zero shares only show a toast.
                // Otherwise the user confirms the sponsor's authorisation, and the amount becomes
                // shares times the cost per share: for example, 3 shares at 2.0 gives 6.0, passed
                // to doBet with a guarantee of 0.
                if (checkToLogin()) {
                    String payNumberText = bottomPanel.mInputText.getText().toString();
                    if (payNumberText.equals("")) {
                        showToast(getString(R.string.group_no_piece_hint));
                    } else {
                        final int payNumber = Integer.parseInt(payNumberText);
                        if (payNumber == 0){
                            ToastManager.showShortToast(this,"认购需1份以上");
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(Html.fromHtml("您是否授权委托" +
                                "<font color=\"#E01919\">"
                                + (mInfo.sponsorName).trim() + "</font>用户帮您在"
                                + "合法合规的彩票投注站合伙购买彩票？"));
                        builder.setPositiveButton(
                                "确认",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // 计算购买金额
                                        double payAmoumt = payNumber * mInfo.minSubscriptionCost;
                                        doBet(mLotteryType, mInfo.id, payAmoumt, 0);
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setCancelable(true);
                        // 显示
                        builder.create().show();
                    }
                }
                break;
            case R.id.right_imgbtn:
                if (checkToLogin()) {
                    // Asks the service for share data for this scheme. When arg2 is 0, the "link"
                    // field is copied to the clipboard and shown in a dialog; errors and JSON
                    // failures only print or do nothing.
                    getService().getShareData(new TransactionHandler() {
                        @Override
                        public void handleError(int msgCode, int arg1, int arg2,
                                                Object obj) {

                        }

                        @Override
                        public void handleMessage(int msgCode, int arg1,
                                                  int arg2, Object obj) {
                            if (arg2 == 0) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                JSONObject mJsonObject;
                                try {
                                    mJsonObject = new JSONObject(obj.toString());
                                    String shareStr = mJsonObject.optString("link");
                                    ClipData clip = ClipData.newPlainText("Label", shareStr);
                                    clipboard.setPrimaryClip(clip);
                                    DialogUtil.createOnlyShowMessageDialog(BetSchemeDetailActivity.this, "文字已复制", shareStr,"请手动打开微信去粘贴").show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, "0", mInfo.schemeNumber);
                }
                break;
            case R.id.stack_number_panel:
                // Flips mIsExpand together with the arrow icon and the adapter visibility.
                if (mIsExpand) {
                    mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_down);
                    mAdapter.setVisiable(false);
                    mIsExpand = false;
                } else {
                    mHeadViewHolder.stackNumberFold.setImageResource(R.drawable.icon_up);
                    mAdapter.setVisiable(true);
                    mIsExpand = true;
                }
                break;
            case R.id.tv_re_upload:
            // Picks an image; request code 100 is handled in onActivityResult, which uploads the
            // image.
            startActivityForResult(new Intent(this, SelectPicPopupWindow.class), 100);
                break;
            case R.id.tz_detail_panel:
                // Passes the bet count and multiple as one string, for example 5 units and 2 times
                // gives "5注2倍", together with the pass type text.
                Intent intent = new Intent();
                intent.setClass(this, TouZhuDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_zhu", mInfo.units + "注" + mInfo.multiple + "倍");
                bundle.putString("bundle_chuan", mInfo.passTypeText);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.stateViewRightLabel:
                // The ticket stub list is sent as a Gson JSON string, not as a parcelable.
                Intent intent2 = new Intent(this, PiaoGenActivity.class);
                intent2.putExtra("imgList",new Gson().toJson(mInfo.piaoImg));
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    /**
     * Wraps the single URL in a list and opens the image viewer at position 0.
     */
    private void jumpToImageScale(String imgUrl) {
        //新建一个图片链接集合
        ArrayList<String> mImageUrl = new ArrayList<String>();
        mImageUrl.add(imgUrl);
        Intent intent = new Intent(this, ImageScaleActivity4.class);
        intent.putExtra("imageUrl", mImageUrl);  //传递图片链接集合
        intent.putExtra("imageOnClickPosition", 0); //当前点击的第几个图片,传递position
        startActivity(intent);
    }

    /***
     * 点击认购按钮
     *
     * @param lotteryType   //彩票类型
     * @param schemeId      //方案ID
     * @param subscribeCost //认购金额
     * @param baodiCost     //保底,目前传入 0
     */
    private void doBet(int lotteryType, int schemeId, double subscribeCost, int baodiCost) {
        String post = getPostStr(mLotteryType, mInfo.id, subscribeCost, 0);
        String url = SysTools.getHostUrl() + "/mobile/subscribe_new.jsp";


        PalLog.d(TAG, "postStr" + post);
        Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(BetSchemeDetailActivity.this, url);
        intent.putExtra("BET_POSTSTR", post);
        intent.putExtra("lottery_type", lotteryType);
        intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
        //参与合买的type
        intent.putExtra("BET_TYPE", "BET_BY_CYHM");
        mContext.startActivity(intent);

    }

    /**
     * 拼接获取字符串
     *
     * @param lotteryType   //彩票类型
     * @param schemeId      //方案ID
     * @param subscribeCost //认购金额
     * @param baodiCost     //保底,目前传入 0
     */
    private String getPostStr(int lotteryType, int schemeId, double subscribeCost, int baodiCost) {
        String postStr = "";
        JSONObject object = new JSONObject();
        try {
            JSONObject subscribeForm = new JSONObject();
            subscribeForm.put("subscriptionCost", subscribeCost);
            subscribeForm.put("baodiCost", baodiCost);
            object.put("subscribeForm", subscribeForm);
            object.put("id", schemeId);
            object.put("ajax", true);
            object.put("phoneType", "android");
            postStr = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postStr;
    }

    /**
     * 进入竞彩投注页面
     **/
    TransactionHandler jczqHandler = new TransactionHandler() {

        @Override
        public void handleError(int msgCode, int arg1, int arg2, Object obj) {
            PalLog.e(TAG, obj.toString());
            dismissProgressDialog();
        }

        @Override
        public void handleMessage(int msgCode, int arg1, int arg2, Object obj) {
            PalLog.d(TAG, "arg2:" + arg1 + " msgCode:" + msgCode);
            if (msgCode == 0) {
                jumpToJCZQ(obj.toString());
            } else {
                ToastManager.showLongToast(BetSchemeDetailActivity.this, "抄单失败");
            }
            dismissProgressDialog();
        }

    };


    /**
     * 根据抄单数据进入竞彩投注界面
     */
    protected void jumpToJCZQ(String jsonString) {
        Intent intent = new Intent();
        if (jsonString != null && jsonString.length() > 0) {
            try {
                Gson gson = new Gson();
                MatchSuggestModel model = gson.fromJson(jsonString,
                        new TypeToken<MatchSuggestModel>() {
                        }.getType());
                if (model.getCode().equals("1")) {
                    //进入投注界面
                    intent.putExtra("matchSuggestModel", model);
                    if (model.getKey().equals("jczq")) {
                        intent.putExtra("lottery_type", 50);
                        if (model.getPlayType().equals("dg_spfq")) {
                            intent.putExtra("use_to_danguan_type", "jczq_dg");
                            intent.putExtra("playType", "DG_SPFQ");
                        } else {
                            intent.putExtra("use_to_danguan_type", "jczq");
                            intent.putExtra("playType", "SPFQ");
                        }
                    } else if (model.getKey().equals("jclq")) {
                        intent.putExtra("lottery_type",  13);
                        if (model.getPlayType().equals("dxf")) {
                            intent.putExtra("use_to_danguan_type", "jclq");
                            intent.putExtra("playType", "DXF");
                        } else if (model.getPlayType().equals("sf")) {
                            intent.putExtra("use_to_danguan_type", "jclq");
                            intent.putExtra("playType", "SF");
                        } else if (model.getPlayType().equals("rfsf")) {
                            intent.putExtra("use_to_danguan_type", "jclq");
                            intent.putExtra("playType", "RFSF");
                        } else if (model.getPlayType().equals("dg_rfsf")) {
                            intent.putExtra("use_to_danguan_type", "jclq_dg");
                            intent.putExtra("playType", "DG_RFSF");
                        } else if (model.getPlayType().equals("dg_dxf")) {
                            intent.putExtra("use_to_danguan_type", "jclq_dg");
                            intent.putExtra("playType", "DG_DXF");
                        } else if (model.getPlayType().equals("dg_sf")) {
                            intent.putExtra("use_to_danguan_type", "jclq_dg");
                            intent.putExtra("playType", "DG_SF");
                        }
                    }

                    intent.setClass(BetSchemeDetailActivity.this, BetMatchActivity.class);
                    startActivity(intent);
                } else {
                    ToastManager.showLongToast(BetSchemeDetailActivity.this, model.getErrStr());
                }
            } catch (Exception e) {
                Log.i("abc", "错误" + e.toString());
            }
        }
    }

    /****
     * 解析 JSONString 返回 actionMessages 或 actionErrors 里面的第一个字符串
     ******/
    public String parseJSON(String jsonString) {
        String result = "";
        try {
            JSONObject object = new JSONObject(jsonString);
            mPaySuccess = object.getBoolean("success");
            if (mPaySuccess) {
                JSONArray array = object.getJSONArray("actionMessages");
                result = (String) array.get(0);
            } else {
                JSONArray array = object.getJSONArray("actionErrors");
                result = (String) array.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * http 访问的结果处理代码
     ***/
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleError(int msgCode, int arg1, int arg2, Object obj) {
            PalLog.e(TAG, obj.toString());
            dismissProgressDialog();
            mListView.getOnDownRefreshListener().onError(msgCode);
        }

        @Override
        public void handleMessage(int msgCode, int arg1, int arg2, Object obj) {
            PalLog.d(TAG, "arg2:" + arg2 + " msgCode:" + msgCode);
            PalLog.d(TAG, "obj:" + obj.toString());
            if (msgCode == 0) {
                //初始化 mInfo 对象
                try {
					/*彩种标识*/
                    PalLog.d(TAG, "handleMessage mLotteryType:" + mLotteryType);
					/*按彩种type解析*/
                    switch (mLotteryType) {
                        case 0:
                            mInfo = new SchemeSSQInfo().parse(obj.toString());
                            break;
                        case 1:
                            mInfo = new SchemeDLTInfo().parse(obj.toString());
                            break;
                        case 2:
                        case 3:
                            mInfo = new SchemePLInfo().parse(obj.toString());
                            break;
                        case 4:
                            mInfo = new SchemeQLCInfo().parse(obj.toString());
                            break;
                        case 5:
                            mInfo = new SchemeQXCInfo().parse(obj.toString());
                            break;
                        case 6:
                            mInfo = new Scheme3DInfo().parse(obj.toString());
                            break;
                        case 8:
                        case 9:
                            mInfo = new SchemeSSCInfo().parse(obj.toString());
                            break;
                        case 10:
                            mInfo = new SchemeKL8Info().parse(obj.toString());
                            break;
                        case 14:
                        case 15:
                            mInfo = new SchemeSFCInfo().parse(obj.toString());
                            break;
                        case 12:
                        case 13:
                        case 24:
                        case 29:
                        case 50:
                            Log.i("====解析的数据===", new Gson().toJson(obj.toString()));
                            mInfo = new SchemeJCZQInfo().parse(obj.toString());
                            Log.i("====我是数据==", mInfo.getPiaoBtn() + "");
                            Log.i("====我是数据==", new Gson().toJson(mInfo.piaoImg));
                            if (mInfo.piaoBtn.equals("1")) {//如果显示票根按钮
                                ivisshow.setVisibility(View.VISIBLE);
                            } else {
                                ivisshow.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            if (BetItem.isGaoPinEl11to5(mLotteryType)) {
                                mInfo = new Scheme11X5Info().parse(obj.toString());
                            } else if (BetItem.isGaoPinK3(mLotteryType)) {
                                mInfo = new SchemeK3Info().parse(obj.toString());
                            } else {
                                mInfo = new SchemeK3Info().parse(obj.toString());
                            }
                            break;
                    }
                    //调整适配器
                    mAdapter = new SchemeInfoJCZQDetailAdaper(mContext, mInfo);

                    // The same reply is parsed again with Gson for a prize popup, which is shown
                    // at 83% width only when showPop is "1" and the popup data is present.
                    Pop pop = new Gson().fromJson(obj.toString(), Pop.class);
                    if (!TextUtils.isEmpty(pop.getShowPop()) && pop.getShowPop().equals("1")) {
                        Pop.PrizePopBean prizePop = pop.getPrizePop();
                        if (prizePop != null) {
                            CertificateDialog dialog = new CertificateDialog(BetSchemeDetailActivity.this, prizePop);
                            dialog.setWidth(0.83f);
                            dialog.show();

                        }
                    }
                    setView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    mListView.getOnDownRefreshListener().onError(msgCode);
                    return;
                }
            }
            // Runs whether or not msgCode is 0, so the spinner and the pull-to-refresh always
            // finish; a reply that fails to parse ends as a failed refresh above.
            dismissProgressDialog();
            mListView.getOnDownRefreshListener().onComplete(true);
        }
    };

    /**
     * 底部支付板块 两个面板 1(参与合买或者继续认购) 2(投注详情)
     *
     */
    class BottomPanel {
        public static final int PANEL1 = 1;
        public static final int PANEL2 = 2;
        public static final int PANEL3 = 3;

        public LinearLayout bottomPanel;
        public LinearLayout panel1;
        public LinearLayout panel2;

        public Button continueBuy;
        public Button continuePay;
        public Button lottery_type_paner_bet;

        /**
         * Scheme passed in by setView; initPanel2 reads its copy flag, type and bet content.
         */
        public SchemeInfo info;

        public EditText mInputText;
        public TextView mTotalMoney;
        public Button mPayButton;
        /**
         * Keeps the typed share count within the remaining shares and updates the total. For
         * example, with 20 remaining at 2 per share (10 shares), typing "2" after "1" gives 12, so
         * the character before the cursor is deleted, leaving "1", and the total shows 1 × 2.
         */
        private TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int selStart = mInputText.getSelectionStart();
                int selEnd = mInputText.getSelectionEnd();
                String number = mInputText.getText().toString();
                PalLog.d("TAG", "mInputText.getText():" + number);
                int buyNumber = 0;
                try {
                    // Empty input leaves buyNumber at 0, so the total shows zero; any exception is
                    // printed and the total keeps its old text.
                    if (!number.equals("") && number != null) {
                        //现在购买的份数
                        buyNumber = Integer.parseInt(number);
                        //超过剩余份数（剩余金额 / 每份金额）
                        if (mInfo != null && buyNumber > mInfo.remainingCost
                                / mInfo.minSubscriptionCost) {
                            editable.delete(selStart - 1, selEnd);
                            ToastManager.showShortToast(BetSchemeDetailActivity.this, String.format("你最多可购买%s份", mInfo.remainingCost
                                    / mInfo.minSubscriptionCost));
                            // setText fires this watcher again; the trimmed value is within the
                            // limit, so the second pass only updates the total.
                            mInputText.setText(editable);
                            //去掉超出的输入后重新取份数
                            buyNumber = Integer.parseInt(editable.toString());
                            mInputText.setSelection(selStart - 1);
                        }
                    }
                    //计算价钱。
                    mTotalMoney.setText(buyNumber * mInfo.minSubscriptionCost + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        /**
         * PANEL3 hides the whole container. PANEL1 and PANEL2 switch only the inner panels and
         * never make the container visible again; a later setView does that by building a new
         * BottomPanel, whose constructor shows the container.
         */
        public void show(int panelIndex) {
            switch (panelIndex) {
                case PANEL1:
                    panel1.setVisibility(View.VISIBLE);
                    panel2.setVisibility(View.GONE);
                    break;
                case PANEL2:
                    panel1.setVisibility(View.GONE);
                    panel2.setVisibility(View.VISIBLE);
                    break;
                case PANEL3:
                    bottomPanel.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Makes the bar visible, sets its background alpha to 220 of 255, stores the scheme, then
         * wires the buy panel and the bet panel; the context argument is not kept.
         */
        public BottomPanel(Context context, SchemeInfo info) {
            bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.getBackground().setAlpha(220);
            this.info = info;
            initPanel1();
            initPanel2();
        }

        /**
         * 底部的 参与合买的面板
         */
        private void initPanel1() {
            // The pay button sends clicks to the activity's pay case, and the watcher added here
            // is the one setView removes before the next rebuild.
            panel1 = (LinearLayout) bottomPanel.findViewById(R.id.linearLayout1);
            mInputText = (EditText) panel1.findViewById(R.id.number_to_buy);
            mTotalMoney = (TextView) panel1.findViewById(R.id.money_to_pay);
            mPayButton = (Button) panel1.findViewById(R.id.pay);
            mPayButton.setOnClickListener(BetSchemeDetailActivity.this);
            mInputText.addTextChangedListener(mTextWatcher);
        }

        /**
         * 底部的 继续认购 ，查看投注详情 面板
         */
        private void initPanel2() {
            panel2 = (LinearLayout) bottomPanel.findViewById(R.id.linearLayout2);
            continuePay = (Button) panel2.findViewById(R.id.continuePay);
            continueBuy = (Button) panel2.findViewById(R.id.continueBuy);
            btnCD = (Button) findViewById(R.id.btnCD);
            lottery_type_paner_bet = (Button) panel2.findViewById(R.id.lottery_type_paner_bet);
            if (info.canCopy.equals("1")) {
                continuePay.setVisibility(View.GONE);
                continueBuy.setVisibility(View.VISIBLE);
                continueBuy.setBackgroundResource(R.drawable.btn_custom_yellow);
                lottery_type_paner_bet.setBackgroundResource(R.drawable.btn_custom_gray);
            } else {
                continuePay.setVisibility(View.INVISIBLE);
                continueBuy.setVisibility(View.GONE);
                continueBuy.setBackgroundResource(R.drawable.btn_custom_gray);
                lottery_type_paner_bet.setBackgroundResource(R.drawable.btn_custom_yellow);
            }
            //高频票投注详情不显示
            if (BetItem.isGaoPinType2(mLotteryType)) {
                bottomPanel.setVisibility(View.GONE);
            }
            final String mIdentifier = info.lotteryType;


            //根据identifier获取彩种名
            int typeName = ComTools.LotteryTypeStringIdMap.get(mIdentifier.toUpperCase());
            String typeStr = BetSchemeDetailActivity.this.getResources()
                    .getString(typeName);
            lottery_type_paner_bet.setText(typeStr + "投注");
            //继续投注的点击事件
            continueBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = ComTools.LotteryTypeMap.get(
                            info.lotteryType.toLowerCase());
                    if (type == 50 || type == 13) {
                        getService().getJCZQListTask(jczqHandler, info.schemeNumber);
                    } else {
                        String betContent = info.betContent;
                        if (!betContent.equals("")) {
                            try {
                                GCHallActivity.jumpToBetPanel2(BetSchemeDetailActivity.this, betContent, type);
                                CPBTools.cleanBeforeToBet();
                            } catch (Exception e) {
                                ToastManager.showLongToast(BetSchemeDetailActivity.this, "继续投注失败！");
                            }
                        } else {
                            ToastManager.showLongToast(BetSchemeDetailActivity.this, "此方案不能继续投注！");
                        }
                    }
                }
            });

            //跳转到该彩种的投注界面
            lottery_type_paner_bet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryInfo lotteryInfo = new LotteryInfo();
                    lotteryInfo.setlotteryType(ComTools.LotteryTypeMap
                            .get(info.lotteryType.toLowerCase()));
                    GCHallActivity.jumpToBetPanel(BetSchemeDetailActivity.this, lotteryInfo);
                    CPBTools.cleanBeforeToBet();
                }
            });
        }

    }

    /**
     * Inflates the header and footer without a parent and binds both holders. Many rows reuse the
     * ids info_title_1 and info_1, so each lookup is made inside its own row container to get the
     * right view.
     */
    private void initView() {
        mListView = (FlsdListView) findViewById(R.id.list);
        mHeadView = mInflater.inflate(R.layout.group_buy_detail_header, null);
        mFootView = mInflater.inflate(R.layout.group_buy_detail_footer, null);

        /*
         * 表头部分
         */
        mHeadViewHolder = new HeadViewHolder();

        mHeadViewHolder.lotteryLogo = (ImageView) mHeadView
                .findViewById(R.id.img_logo);
        mHeadViewHolder.ivJiaoYi =  (ImageView) mHeadView
                .findViewById(R.id.ivJiaoYi);

        mHeadViewHolder.lotteryName = (MultipleTextView) mHeadView
                .findViewById(R.id.game_name);
        mHeadViewHolder.lotteryInfo = (MultipleTextView) mHeadView
                .findViewById(R.id.game_info);
        mHeadViewHolder.round_progress_panel = (FrameLayout) mHeadView
                .findViewById(R.id.round_progress_panel);
        mHeadViewHolder.progress = (RoundProgressBar) mHeadView
                .findViewById(R.id.progress_info);
        // Puts an icon below the progress text. The img src is the drawable's resource id as a
        // decimal string, which mImageGetter parses back into an int.
        mHeadViewHolder.progress.setSpanText(null , Html.fromHtml("<br><img src='" + R.drawable.icon_hemai_progress + "'/>", mImageGetter, null),null);
        mHeadViewHolder.progress.setMainTextProperty(
                PixelUtil.dip2px(mContext, 15),
                getResources().getColor(R.color.progress_rengou),1);
        mHeadViewHolder.progress.setSecondTextProperty(
                PixelUtil.dip2px(mContext, 13),
                mContext.getResources().getColor(R.color.progress_baodi),1);

        mHeadViewHolder.textView1_ll = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout_landscape_1);
        mHeadViewHolder.textView_tittle_1 = (MultipleTextView) mHeadViewHolder.textView1_ll
                .findViewById(R.id.info_title_1);
        mHeadViewHolder.textView_info_1 = (MultipleTextView) mHeadViewHolder.textView1_ll
                .findViewById(R.id.info_1);

        mHeadViewHolder.llCDhead = (LinearLayout) mHeadView
                .findViewById(R.id.llCDhead);
        // The header follow row sends clicks to onClick's llCDhead case, which opens the copy list
        // for schemeNumber.
        mHeadViewHolder.llCDhead.setOnClickListener(this);
        mHeadViewHolder.tvCopePeople = (MultipleTextView) mHeadViewHolder.llCDhead
                .findViewById(R.id.tvCopyPeople);


        mHeadViewHolder.line1 = mHeadView
                .findViewById(R.id.line1);

        mHeadViewHolder.textView2_ll = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout_landscape_2);
        mHeadViewHolder.textView_tittle_2 = (MultipleTextView) mHeadViewHolder.textView2_ll
                .findViewById(R.id.info_title_2);
        mHeadViewHolder.textView_info_2 = (MultipleTextView) mHeadViewHolder.textView2_ll
                .findViewById(R.id.info_2);

        mHeadViewHolder.textView3_ll = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout_landscape_3);
        mHeadViewHolder.textView_tittle_3 = (MultipleTextView) mHeadViewHolder.textView3_ll
                .findViewById(R.id.info_title_3);
        mHeadViewHolder.textView_info_3 = (MultipleTextView) mHeadViewHolder.textView3_ll
                .findViewById(R.id.info_3);

        mHeadViewHolder.textView4_ll = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout_landscape_4);
        mHeadViewHolder.textView_tittle_4 = (MultipleTextView) mHeadViewHolder.textView4_ll
                .findViewById(R.id.info_title_4);
        mHeadViewHolder.textView_info_4 = (MultipleTextView) mHeadViewHolder.textView4_ll
                .findViewById(R.id.info_4);

        mHeadViewHolder.linearLayout1 = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout1);
        mHeadViewHolder.createrName_tittle = (MultipleTextView) mHeadViewHolder.linearLayout1
                .findViewById(R.id.info_title_1);
        mHeadViewHolder.createrName_value = (MultipleTextView) mHeadViewHolder.linearLayout1
                .findViewById(R.id.info_1);
        ColorStateList colorStateList = getResources().getColorStateList(R.drawable.color_state_list_forget_pwd);
        mHeadViewHolder.createrName_value.setTextColor(colorStateList);
        mHeadViewHolder.zhanji_tv = (MultipleTextView) mHeadViewHolder.linearLayout1
                .findViewById(R.id.zhanji_tv);
        mHeadViewHolder.cancel_scheme_tv = (MultipleTextView) mHeadViewHolder.linearLayout1
                .findViewById(R.id.cancel_scheme_tv);
        mHeadViewHolder.dzgd_tv = (TextView) mHeadView.findViewById(R.id.dzgd_tv);
        mHeadViewHolder.linearLayout2 = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout2);
        mHeadViewHolder.linearLayout2_subLinearLayout_left = (LinearLayout) mHeadViewHolder.linearLayout2
                .findViewById(R.id.sub_linearLayout_left);
        mHeadViewHolder.linearLayout2_subLinearLayout_right = (LinearLayout) mHeadViewHolder.linearLayout2
                .findViewById(R.id.sub_linearLayout_right);
        mHeadViewHolder.self_buy_tittle = (MultipleTextView) mHeadViewHolder.linearLayout2
                .findViewById(R.id.info_title_1);
        mHeadViewHolder.self_buy_value = (MultipleTextView) mHeadViewHolder.linearLayout2
                .findViewById(R.id.info_1);
        mHeadViewHolder.ticheng_tittle = (MultipleTextView) mHeadViewHolder.linearLayout2
                .findViewById(R.id.info_title_2);
        mHeadViewHolder.ticheng_value = (MultipleTextView) mHeadViewHolder.linearLayout2
                .findViewById(R.id.info_2);

        mHeadViewHolder.linearLayout3 = (LinearLayout) mHeadView
                .findViewById(R.id.linearLayout3);
        mHeadViewHolder.linearLayout3_subLinearLayout_left = (LinearLayout) mHeadViewHolder.linearLayout3
                .findViewById(R.id.sub_linearLayout_left);
        mHeadViewHolder.baodi_tittle = (MultipleTextView) mHeadViewHolder.linearLayout3
                .findViewById(R.id.info_title_1);
        mHeadViewHolder.baodi_value = (MultipleTextView) mHeadViewHolder.linearLayout3
                .findViewById(R.id.info_1);
        mHeadViewHolder.linearLayout3_subLinearLayout_right = (LinearLayout) mHeadViewHolder.linearLayout3
                .findViewById(R.id.sub_linearLayout_right);
        mHeadViewHolder.canyu_tittle = (MultipleTextView) mHeadViewHolder.linearLayout3
                .findViewById(R.id.info_title_2);
        mHeadViewHolder.canyu_value = (MultipleTextView) mHeadViewHolder.linearLayout3
                .findViewById(R.id.info_2);

        mHeadViewHolder.award_number_panel = (LinearLayout) mHeadView
                .findViewById(R.id.award_number_panel);
        mHeadViewHolder.award_number_tittle = (MultipleTextView) mHeadViewHolder.award_number_panel
                .findViewById(R.id.award_number_title);
        mHeadViewHolder.award_number_value = (MultipleTextView) mHeadViewHolder.award_number_panel
                .findViewById(R.id.award_number);

        mHeadViewHolder.stackNumberPanel = (LinearLayout) mHeadView
                .findViewById(R.id.stack_number_panel);
        mHeadViewHolder.stackNumberDetail = (MultipleTextView) mHeadViewHolder.stackNumberPanel
                .findViewById(R.id.stack_number_detail);
        mHeadViewHolder.stackNumberSecret =(MultipleTextView) mHeadViewHolder.stackNumberPanel
                .findViewById(R.id.stack_number_secret);
        mHeadViewHolder.stackNumberFold = (ImageView) mHeadViewHolder.stackNumberPanel
                .findViewById(R.id.stack_number_fold);

        /*
         * Foot View
         */
        mFootViewHolder = new FootViewHolder();


        mFootViewHolder.llJiaoYi = (LinearLayout) mFootView.findViewById(R.id.llJiaoYi);
        mFootViewHolder.tvStr = (TextView) mFootView.findViewById(R.id.tvStr);
        mFootViewHolder.tvStr2 = (TextView) mFootView.findViewById(R.id.tvStr2);
        mFootViewHolder.tvStr3 = (TextView) mFootView.findViewById(R.id.tvStr3);
        mFootViewHolder.tvFrom = (TextView) mFootView.findViewById(R.id.tvFrom);

        mFootViewHolder.numberDetailsPanel = (LinearLayout) mFootView
                .findViewById(R.id.number_details_panel);
        mFootViewHolder.numberDetail = (TextView) mFootView
                .findViewById(R.id.number_details);
        mFootViewHolder.clickableArrow = (ImageView) mFootView
                .findViewById(R.id.clickable_arrow);

        mFootViewHolder.bet_fang_an_ming_xi = (LinearLayout) mFootView.findViewById(R.id.bet_fang_an_ming_xi);
        mFootViewHolder.bet_create_time = (LinearLayout) mFootView.findViewById(R.id.bet_create_time);
        mFootViewHolder.bet_end_time = (LinearLayout) mFootView.findViewById(R.id.bet_end_time);
        mFootViewHolder.scheme_number = (LinearLayout) mFootView.findViewById(R.id.scheme_number);
        mFootViewHolder.scheme_title = (LinearLayout) mFootView.findViewById(R.id.scheme_title);
        mFootViewHolder.scheme_description = (LinearLayout) mFootView.findViewById(R.id.scheme_description);

        mFootViewHolder.llCDfoot = (LinearLayout) mFootView.findViewById(R.id.llCDfoot);
        mFootViewHolder.tvCopyId = (TextView)  mFootViewHolder.llCDfoot.findViewById(R.id.tvCopyId);
        mFootViewHolder.tvCopyTC = (MultipleTextView) mFootViewHolder.llCDfoot.findViewById(R.id.tvCopyTC);

        mFootViewHolder.cha_kan_ming_xi = (TextView) mFootViewHolder.bet_fang_an_ming_xi.findViewById(R.id.info_1);
        mFootViewHolder.create_time = (TextView) mFootViewHolder.bet_create_time.findViewById(R.id.info_1);
        mFootViewHolder.end_time = (TextView) mFootViewHolder.bet_end_time.findViewById(R.id.info_1);
        mFootViewHolder.scheme_number_value = (TextView) mFootViewHolder.scheme_number.findViewById(R.id.info_1);
        mFootViewHolder.scheme_title_value = (TextView) mFootViewHolder.scheme_title.findViewById(R.id.info_1);
        mFootViewHolder.scheme_description_value = (TextView) mFootViewHolder.scheme_description.findViewById(R.id.info_1);

        iv_ticket = (ImageView) mFootView.findViewById(R.id.iv_ticket);
        tv_my_info = (TextView) mFootView.findViewById(R.id.tv_my_info);
        tv_re_upload = (TextView) mFootView.findViewById(R.id.tv_re_upload);
        ll_upload = (LinearLayout) mFootView.findViewById(R.id.ll_upload);
        layout_ticket = (ConstraintLayout) mFootView.findViewById(R.id.layout_ticket);
        // Notice with an inline icon in front; getCharSequence resolves the img src as a resource
        // id.
        String str = "<img src='" + R.drawable.icon_tip_notice + "'/>"+"&nbsp;&nbsp;出票失败，因上传的付款凭证有误，导致店家未完成出票，请重新上传。如未付款，请重新选方案，按操作流程操作。";
        CharSequence  charSequence = getCharSequence(this , str ,tv_my_info );
        tv_my_info.setText(charSequence);
        // The three order state views are filled later by setStateView from caidianFlag.
        stateViewLeft = (OrderStateView) mHeadView.findViewById(R.id.stateViewLeft);
        stateViewMiddle = (OrderStateView) mHeadView.findViewById(R.id.stateViewMiddle);
        stateViewRight = (OrderStateView) mHeadView.findViewById(R.id.stateViewRight);

        // Stub label; its visibility comes from piaoBtn in mHandler, and a click opens the stub
        // images.
        ivisshow = (ImageView) mHeadView.findViewById(R.id.stateViewRightLabel);
        ivisshow.setOnClickListener(this);
    }
    /**
     * Converts HTML to text, treating each img src as an integer drawable id. Each image gets
     * bounds starting 5 px above the line and 5 px wider than its own width; if getResources
     * returns null, the getter returns null.
     */
    private CharSequence getCharSequence(final Context context, String str , TextView v) {
        CharSequence fromHtml = Html.fromHtml(str, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable drawable = null;
                if (context.getResources() != null) {
                    drawable = context.getResources().getDrawable(id);
                    PixelUtil.dip2px(BetSchemeDetailActivity.this, 10);
                    drawable.setBounds(0,  -5, drawable.getIntrinsicWidth()+5, drawable.getIntrinsicHeight());
                }
                return drawable;
            }
        }, null);
        return fromHtml;
    }



    // 根据资源id加载Html中的图片
    Html.ImageGetter mImageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);

            // 根据id从资源文件获取Drawable对象
            Drawable drawable = mContext.getResources().getDrawable(id);
            // 调用setBounds设置图片对应的区域，没有这一步图片不会显示
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * A participant count of exactly "0" only shows a toast; otherwise, after the login check, it
     * opens the participant list for this scheme.
     */
    private void getPersonsDetailInfo() {
        if(mInfo.subscriptionList != null && mInfo.subscriptionList.equals("0")){
            ToastManager.showShortToast(this, "参与人数为零！");
        }else{
            if (checkToLogin()) {
                Intent intent = new Intent(
                        BetSchemeDetailActivity.this,
                        GroupBuyDetailPersonActivity.class);
                intent.putExtra("schemeNumber", mInfo.schemeNumber);
                startActivity(intent);
            }
        }
    }

    /**
     * After the user confirms, cancels using the lower-cased type and the numeric scheme id as a
     * string; choosing cancel does nothing.
     */
    protected void showCancelAlertDialog() {
        DialogUtil.createDialog(
                this,
                -1,
                "提示",
                "是否撤消该方案？",
                "确定",
                "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCancelScheme(mInfo.lotteryType.toLowerCase(), mInfo.id + "");
                    }
                }, null);
    }

    //撤销方案
    private void doCancelScheme(String lotteryType, String schemeId) {
        if (lotteryType.toLowerCase().equals("pl3")
                || lotteryType.toLowerCase().equals("pl5")) {
            lotteryType = "pl";
        } else if(lotteryType.toLowerCase().equals("sfzc14")
                || lotteryType.toLowerCase().equals("sfzc9")){
            lotteryType = "sfzc";
        }
        TransactionHandler mHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int msgCode, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                if (obj != null && obj.toString().length() > 0) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // Success reloads the scheme. Otherwise the first actionErrors entry is
                        // shown, or the value as it is when it is not an array.
                        if (object.getBoolean("success")) {
                            ToastManager.showShortToast(BetSchemeDetailActivity.this, "撤单成功！");
                            refreshView();
                        } else {
                            String errorMessages = object.optJSONArray("actionErrors") != null ? object.getJSONArray("actionErrors").optString(0) : object.getString("actionErrors");

                            ToastManager.showShortToast(BetSchemeDetailActivity.this, "" + errorMessages);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleError(int msgCode, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                ToastManager.showShortToast(BetSchemeDetailActivity.this, "撤单失败");
            }

        };
        showProgressDialog();
        getService().doCancelUserScheme(mHandler, lotteryType, schemeId);
    }

    /**
     * Shares the scheme to the given channel using the saved account value; only msgCode 0 shows
     * the success toast, and the dialog is dismissed in every case.
     */
    public void doSharetoShuoShuo(String shareChannel) {
        TransactionHandler mHandler = new TransactionHandler() {

            @Override
            public void handleError(int msgCode, int arg1, int arg2, Object obj) {
                Toast.makeText(BetSchemeDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }

            @Override
            public void handleMessage(int msgCode, int arg1, int arg2, Object obj) {
                if (msgCode == 0) {
                    Toast.makeText(BetSchemeDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                }
                dismissProgressDialog();
            }

        };
        String userAccount = PreferencesSaver.getStringAttr(this,
                "last_login_mblno");
        String schemeNumber = mInfo.schemeNumber;
        showProgressDialog();
        getService().createShareHeMaiItemDetailTask(mHandler, userAccount, shareChannel, schemeNumber);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        refreshView();
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data == null)
                    break;
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtil.getBitmapFormUri(this, data.getData());
                    uploadQRCodePhoto2server(bitmap, this, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Re-reads the scheme number, scheme id and lottery type (default 50) from the intent on each
     * call, so values changed during an earlier load are reset before initData runs.
     */
    protected void refreshView() {
        schemeNumber = getIntent().getStringExtra("scheme_number");
        schemeId = getIntent().getStringExtra("scheme_id");
        mLotteryType = getIntent().getIntExtra("lottery_type", 50);
        initData();
    }
    private String schemeId;
    /**
     * Uploads the image together with the cookie's first ';' part, with "ZCLOGIN=" stripped but
     * the '|' parts kept, the parsed caidian id and the scheme number. When the cookie is null,
     * nothing is sent and no dialog appears. Message 1001 shows the server message and reloads on
     * success; 1002 shows a retry toast.
     */
    public void uploadQRCodePhoto2server(Bitmap bitmap, final Activity activity, final int orie) {
        final Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String message = "";
                switch (msg.what) {
                    case 1001:
                        dismissProgressDialog();
                        Object obj = msg.obj;
                        boolean success = false;
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            message = object.getString("msg");
                            success = object.getBoolean("success");
                            // Both reads throw if a key is missing, but msg and success are read
                            // first, so a missing key does not change the success result.
                            object.getBoolean("isWechatQrCode");
                            object.getBoolean("isAlipayQrCode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(success){
                            refreshView();
                        }
                        ToastManager.showShortToast(activity, message);
                        break;
                    case 1002:
                        dismissProgressDialog();
                        ToastManager.showShortToast(activity, "收款码上传失败,再试一次");
                        break;
                }
            }

        };
        String cookValue = LotteryApplication.getInstace().getCookie();
        if (cookValue != null) {
            String[] keys = cookValue.split(";");
            String cookie = keys[0];
            if (keys[0].contains("ZCLOGIN=")) {
                cookie = cookie.replace("ZCLOGIN=", "");
            }
            //show dialog
            showProgressDialog();
            ImageUtil.uploadQRCodePhoto(mHandler, bitmap, cookie, orie, Integer.parseInt(mInfo.getCaidianId()), mInfo.getSchemeNumber());
        }
    }


    /**
     * Each '&' segment is "flag|text|text". The right flag "1" makes all three red. Otherwise the
     * centre flag "1" gives red, half and gray, and the left flag "1" gives half, gray and gray.
     * With no flag equal to "1", nothing changes, and the branch taken needs at least three '|'
     * parts in each segment.
     */
    private void setStateView(String s) {//s=1|11|中奖1&2|未中奖&0|2|无结果
        String[] split = s.split("\\&");
        if (split.length != 3)
            return;
        String[] left = split[0].split("\\|");//左边
        String[] center = split[1].split("\\|");//中间
        String[] right = split[2].split("\\|");//右边
        if ("1".equals(right[0])) {
            //三个都全红
            stateViewLeft.setData(left[1], left[2], OrderStateView.OrderState.STATE_RED_ALL);
            stateViewMiddle.setData(center[1], center[2], OrderStateView.OrderState.STATE_RED_ALL);
            stateViewRight.setData(right[1], right[2], OrderStateView.OrderState.STATE_RED_ALL);
        } else if ("1".equals(center[0])) {
            //左边全红，中间半灰半红，右边全灰
            stateViewLeft.setData(left[1], left[2], OrderStateView.OrderState.STATE_RED_ALL);
            stateViewMiddle.setData(center[1], center[2], OrderStateView.OrderState.STATE_RED_HALF);
            stateViewRight.setData(right[1], right[2], OrderStateView.OrderState.STATE_GRAY);
        } else if ("1".equals(left[0])) {
            //左边半灰半红，中间全灰，右边全灰
            stateViewLeft.setData(left[1], left[2], OrderStateView.OrderState.STATE_RED_HALF);
            stateViewMiddle.setData(center[1], center[2], OrderStateView.OrderState.STATE_GRAY);
            stateViewRight.setData(right[1], right[2], OrderStateView.OrderState.STATE_GRAY);
        }
    }

    private void initDZGDButton(){
        // 目前不做处理
    }
}

/*
 * Shows two clickable ad images taken from a MinePageInfo's activity list. The constructors
 * inflate the layout into this view and register the view as click listener on both images.
 * loadByMineInfo then stores the data, hides the view when there is nothing to show, and loads the
 * two pictures. A click picks the entry by position, and jumpUrl routes it by its flag either to
 * an outside browser or to one of two in-app web views. Clicks need loadByMineInfo to have stored
 * a non-empty list first.
 */
package com.soldaro.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.util.List;

public class ADActivityLayout extends ConstraintLayout implements View.OnClickListener{
    /**
     * Set only by loadByMineInfo and read by onClick on every click.
     */
    private HomePageNewEntity.MinePageInfo mMinePageInfo;
    private AppCompatImageView leftIv;
    private AppCompatImageView rightIv;


    public ADActivityLayout(Context context) {
        this(context,null);
    }

    public ADActivityLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ADActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_ad_activity,this,true);
        leftIv=view.findViewById(com.telsaren.lottery.R.id.iv_activity_left);
        rightIv=view.findViewById(com.telsaren.lottery.R.id.iv_activity_right);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The left image maps to entry 0. The right one needs a second entry; otherwise its click
        // does nothing.
        if (v == leftIv){
            jumpUrl(mMinePageInfo.getActivity().get(0));
        }else if (v == rightIv && mMinePageInfo.getActivity().size() > 1){
            jumpUrl( mMinePageInfo.getActivity().get(1));
        }
    }

    private void jumpUrl(HomePageNewEntity.ADActivity item){
        // Flag "2" opens the URL outside the app, while "11" and "12" open WorldClubWebView with
        // and without a title. Any other flag does nothing.
        if ("2".equals(item.getFlag())){
            jumpToWebViewOut(item.getUrl());
        }else if ("11".equals(item.getFlag())){
            Intent i = WorldClubWebView.getIntentToWorldClubWebViewNew(getContext(), item.getUrl());
            getContext().startActivity(i);
        }else if ("12".equals(item.getFlag())){
            Intent i = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(getContext(), item.getUrl());
            getContext().startActivity(i);
        }
    }
    private void jumpToWebViewOut(String url){
        String cookie = LotteryApplication.getInstace().getCookieSecondTime();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        String jumpUrl = "";
        // The session cookie goes only to links on the app's own host; others get just pt and v.
        String cookieParam = SysTools.isOwnHostUrl(url) ? "cookie=" + cookie + "&" : "";
        // The separator depends on whether the URL already has a query: "/a" becomes
        // "/a?pt=android&v=..." and "/a?b=1" becomes "/a?b=1&pt=android&v=...". When it applies,
        // the cookie pair comes before pt.
        if (url.contains("?")) {
            jumpUrl = url + "&" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
        } else {
            jumpUrl = url + "?" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
        }
        intent.setData(Uri.parse(jumpUrl));
        getContext().startActivity(intent);
    }

    public void loadByMineInfo(HomePageNewEntity.MinePageInfo info){
        mMinePageInfo =info;
        // The view is shown for any non-empty list, but tags and pictures are set only when it has
        // exactly two entries. With any other count, the images are left unchanged.
        if (mMinePageInfo == null || mMinePageInfo.getActivity() == null || mMinePageInfo.getActivity().isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<HomePageNewEntity.ADActivity> activity = mMinePageInfo.getActivity();
        if (activity.size() != 2){
            return;
        }

        leftIv.setTag(activity.get(0));
        PicassoUtil.load(getContext(),activity.get(0).getPic(),leftIv,R.drawable.recharge_default);

        rightIv.setTag(activity.get(1));
        PicassoUtil.load(getContext(),activity.get(1).getPic(),rightIv,R.drawable.recharge_default);
    }
}

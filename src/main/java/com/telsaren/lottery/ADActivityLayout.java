/*
 * Shows up to two promotional images on the mine page and opens each image's link when it is
 * tapped. loadByMineInfo stores the data and sets visibility: it hides the view when the list is
 * null or empty, and it loads images only when there are exactly two entries. onClick reads the
 * stored info, so loadByMineInfo has to run before any tap. jumpUrl chooses the target by flag:
 * "2" opens an external viewer through jumpToWebViewOut with app parameters appended, while "11"
 * and "12" open the in-app web view with or without a title.
 */
package com.telsaren.lottery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.PicassoUtil;
import com.telsaren.system.SysTools;

import java.util.List;

public class ADActivityLayout extends ConstraintLayout implements View.OnClickListener {


    private AppCompatImageView leftIv, rightIv;

    /**
     * Set by loadByMineInfo; onClick indexes into its activity list.
     */
    private HomePageNewEntity.MinePageInfo mMinePageInfo;


    public ADActivityLayout(Context context) {
        this(context, null);
    }

    public ADActivityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_mine_ad_activity, this, true);
        leftIv = (AppCompatImageView) root.findViewById(R.id.iv_activity_left);
        rightIv = (AppCompatImageView) root.findViewById(R.id.iv_activity_right);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left image maps to entry 0. The right image maps to entry 1, but only when the list
        // has more than one entry.
        if (v == leftIv) {
            jumpUrl(mMinePageInfo.getActivity().get(0));
        } else if (v == rightIv && mMinePageInfo.getActivity().size() > 1) {
            jumpUrl(mMinePageInfo.getActivity().get(1));
        }
    }

    private void jumpUrl(HomePageNewEntity.ADActivity info) {
        // Flags other than "2", "11" and "12" do nothing.
        if("2".equals(info.getFlag())){
            jumpToWebViewOut(info.getUrl());
        }else if("11".equals(info.getFlag())){
            //代开的需要增加title的webview
            Intent intent= WorldClubWebView.getIntentToWorldClubWebViewNew(getContext(), info.getUrl());
            getContext().startActivity(intent);
        }else if("12".equals(info.getFlag())){
            Intent intent= WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(getContext(), info.getUrl());
            getContext().startActivity(intent);
        }
    }

    private void jumpToWebViewOut(String url) {
        LotteryApplication app = LotteryApplication.getInstace();
        String cookie = app.getCookieSecondTime();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The session cookie goes only to links on the app's own host; others get just pt and v.
        String cookieParam = SysTools.isOwnHostUrl(url) ? "cookie=" + cookie + "&" : "";
        if (url.contains("?")) {
            url += "&" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
        } else {
            url += "?" + cookieParam + "pt=android&v=" + CaipiaoProtocal.VERS;
        }
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

    /**
     * Stores the argument even when it is null, so it replaces any earlier data.
     */
    public void loadByMineInfo(HomePageNewEntity.MinePageInfo info) {
        mMinePageInfo = info;
        if (mMinePageInfo == null || mMinePageInfo.getActivity() == null || mMinePageInfo.getActivity().isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            List<HomePageNewEntity.ADActivity> activities = info.getActivity();
            // With exactly one entry, the view is visible but neither image is loaded. The tags
            // hold the entries, but onClick reads from mMinePageInfo instead.
            if (activities.size() == 2) {
                leftIv.setTag(activities.get(0));
                PicassoUtil.load(getContext(), activities.get(0).getPic(), leftIv, R.drawable.recharge_default);
                rightIv.setTag(activities.get(1));
                PicassoUtil.load(getContext(), activities.get(1).getPic(), rightIv, R.drawable.recharge_default);
            }
        }
    }

}

/*
 * Fetches the "baoliao" notes for one match and shows them in four sections: host strengths, host
 * weaknesses, guest strengths and guest weaknesses. getData sends the match id to the service with
 * a callback. That callback unwraps the JSON envelope and passes the "data" string to setData.
 * setData parses it into a BaoliaoBean, and setView shows or hides each section header and fills
 * its rows. Any null, failed, error-coded or empty response shows nsNoData instead. Both callbacks
 * cast the host activity to BaFangFootballInfoActivity to stop its refresh indicator, so the
 * fragment only works inside that activity.
 */
package com.soldaro.pay.fragment.football;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.BaoliaoBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.json.BaseJsonParser;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoFragment extends BaseFragment implements RefreshInterface {
    private RelativeLayout rlTitleLeft, rlTitleLeft2;
    private RelativeLayout rlTitleRight, rlTitleRight2;
    private TextView tvTitleLeft;
    private ImageView ivTitleLeft;
    private ProgressBar pbLeft, pbRight;
    private LinearLayout llHSuperiority, llHWeak, llGSuperiority, llGWeak;
    /**
     * Shown whenever there is nothing to render; setData and setView hide it again once content is
     * known to exist.
     */
    private NestedScrollView nsNoData;
    /**
     * Match id read from the arguments in initView and sent as the "mid" request parameter; it is
     * null until initView has run.
     */
    private String mid;

    /**
     * Stores the id under MID so initView can read it back from getArguments; creating the
     * fragment through this factory is what supplies that argument.
     */
    public static BaoliaoFragment newInstance(String mid) {
        BaoliaoFragment fragment = new BaoliaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MID, mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.baoliao_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rlTitleLeft = getViewFromView(view, R.id.baoliao_content_title_left);
        rlTitleLeft2 = getViewFromView(view, R.id.baoliao_content_title_left2);
        rlTitleRight = getViewFromView(view, R.id.baoliao_content_title_right);
        rlTitleRight2 = getViewFromView(view, R.id.baoliao_content_title_right2);
        llHSuperiority = getViewFromView(view, R.id.llHSuperiority);
        llHWeak = getViewFromView(view, R.id.llHWeak);
        llGSuperiority = getViewFromView(view, R.id.llGSuperiority);
        llGWeak = getViewFromView(view, R.id.llGWeak);
        nsNoData = getViewFromView(view, R.id.nsNoData);
        mid = getArguments().getString(MID);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Both callbacks dismiss the progress dialog and stop the activity's refresh indicator
        // before any parsing, so the spinner clears even if parsing later throws.
        TransactionHandler transactionHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object param) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                try {
                    // A null payload is treated like an empty one: setData("") shows the no-data
                    // view.
                    if (param == null) {
                        setData("");
                    } else {
                        JSONObject object = new JSONObject(param.toString());
                        // Only the string "10000" counts as success. Any other code shows the
                        // no-data view and toasts the server's errString.
                        if ("10000".equals(object.getString("errCode"))) {
                            setData(object.getString("data"));
                        } else {
                            setData("");
                            ToastManager.showShortToast(getActivity(), object.getString("errString"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object param) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                // On a transport error the request code is printed and the empty state is shown.
                System.out.println("" + what);
                setData("");
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("mid", mid);
        // The dialog is shown before the request is issued, so whichever callback fires can
        // dismiss it.
        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(transactionHandler, 12, "/info/jczq/baoliao.jsp?", params);
    }

    /**
     * 设置数据
     *
     * @param date
     */
    public void setData(String date) {
        // Strings shorter than three characters count as empty. For example, "{}" or "[]" (length
        // 2) show the no-data view without being parsed.
        if (TextUtils.isEmpty(date) || date.length() < 3) {
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }
        nsNoData.setVisibility(View.GONE);
        // If the parser yields null, setView returns early and nsNoData stays hidden.
        BaoliaoBean info = (BaoliaoBean) BaseJsonParser.parseJsonToBean(date, BaoliaoBean.class);
        setView(info);
    }

    /**
     * 设置界面
     *
     * @param info
     */
    public void setView(BaoliaoBean info) {
        if (info == null) {
            return;
        }
        List<BaoliaoBean.BLBean> hList = info.gethSuperiority();
        List<BaoliaoBean.BLBean> hList2 = info.gethWeak();
        List<BaoliaoBean.BLBean> gList = info.getgSuperiority();
        List<BaoliaoBean.BLBean> gList2 = info.getgWeak();
        // Null lists count as zero. Only when all four lists together hold no entries is the
        // no-data view shown.
        if ((hList == null ? 0 : hList.size()) + (hList2 == null ? 0 : hList2.size())
                + (gList == null ? 0 : gList.size()) + (gList2 == null ? 0 : gList2.size()) == 0) {
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }
        nsNoData.setVisibility(View.GONE);
        // Titles are HTML: the team name, then a bold label, orange for 优势 (advantage) and dark
        // blue for 劣势 (disadvantage). setContentTitleView renders them through Html.fromHtml.
        String hTitle1 = info.getHost() + " - " + "<font color=\"#ff7600\"><b>优势</b></font>";
        String hTitle2 = info.getHost() + " - " + "<font color=\"#06156d\"><b>劣势</b></font>";
        String gTitle1 = info.getGuest() + " - " + "<font color=\"#ff7600\"><b>优势</b></font>";
        String gTitle2 = info.getGuest() + " - " + "<font color=\"#06156d\"><b>劣势</b></font>";
        // Each header is visible only when its list has entries. The host headers use the host
        // logo URL and the guest headers use the guest logo URL.
        if (hList != null && hList.size() > 0) {
            rlTitleLeft.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleLeft, info.getHostUrl(), hTitle1);
        } else {
            rlTitleLeft.setVisibility(View.GONE);
        }
        if (hList2 != null && hList2.size() > 0) {
            rlTitleLeft2.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleLeft2, info.getHostUrl(), hTitle2);
        } else {
            rlTitleLeft2.setVisibility(View.GONE);
        }
        if (gList != null && gList.size() > 0) {
            rlTitleRight.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleRight, info.getGuestUrl(), gTitle1);
        } else {
            rlTitleRight.setVisibility(View.GONE);
        }
        if (gList2 != null && gList2.size() > 0) {
            rlTitleRight2.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleRight2, info.getGuestUrl(), gTitle2);
        } else {
            rlTitleRight2.setVisibility(View.GONE);
        }

        // All four bodies are rebuilt even when a list is empty, so rows from a previous load are
        // cleared. Orange icons mark strengths and blue icons mark weaknesses, matching the title
        // colours.
        setContentView(com.soldaro.pay.R.drawable.baoliao_orange, hList, llHSuperiority);
        setContentView(com.soldaro.pay.R.drawable.baoliao_blue, hList2, llHWeak);
        setContentView(com.soldaro.pay.R.drawable.baoliao_orange, gList, llGSuperiority);
        setContentView(com.soldaro.pay.R.drawable.baoliao_blue, gList2, llGWeak);
    }

    /**
     * 设置标题
     *
     * @param rlTitle
     * @param url
     * @param title
     */
    public void setContentTitleView(RelativeLayout rlTitle, String url, String title) {
        rlTitle.setVisibility(View.VISIBLE);
        ImageView ivTitle = getViewFromView(rlTitle, R.id.ivTitelLeft);
        // Picasso loads the logo asynchronously and falls back to the default head image if
        // loading fails.
        Picasso.with(getActivity()).load(url).error(com.soldaro.pay.R.drawable.default_user_head).into(ivTitle);
        TextView tvTitle = getViewFromView(rlTitle, R.id.tvTitleLeft);
        tvTitle.setText(Html.fromHtml(title));
    }

    /**
     * 设置内容
     *
     * @param res
     * @param list
     * @param llParent
     */
    private void setContentView(int res, List<BaoliaoBean.BLBean> list, LinearLayout llParent) {
        // Clearing first keeps repeated refreshes from appending duplicate rows. A null list
        // leaves the container empty.
        llParent.removeAllViews();
        if (list == null) {
            return;
        }
        View view = null;
        for (int i = 0; i < list.size(); i++) {
            // With a null root, the attach flag has no effect; the inflated row is attached below
            // through addView.
            view = LayoutInflater.from(getActivity()).inflate(com.soldaro.pay.R.layout.baoliao_content_item, null, true);
            ImageView ivIcon = getViewFromView(view, R.id.ivBaoliaoIcon);
            ivIcon.setBackgroundResource(res);
            TextView tvTitle = getViewFromView(view, R.id.tvContentTitle);
            tvTitle.setText(list.get(i).getT());
            TextView tvContent = getViewFromView(view, R.id.tvContent);
            tvContent.setText(list.get(i).getContent());
            // The last row hides its divider, so n rows show n−1 separators. For example, with 3
            // items only the first two rows keep their line.
            if (i == list.size() - 1) {
                TextView tvLin = getViewFromView(view, R.id.tvLine);
                tvLin.setVisibility(View.GONE);
            }
            llParent.addView(view);
        }
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the calling thread's Looper. getData runs there after 1000 ms,
        // and the refresh indicator stays on until one of the callbacks clears it.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getData();
            }
        };
        handler.postDelayed(runnable, 1000);
    }
}

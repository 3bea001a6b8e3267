/*
 * Loads the tip entries for one match and shows them as four lists: host superiority, host
 * weakness, guest superiority and guest weakness. getData sends the match id from the arguments
 * through the shared caipiao service. Its callback passes the "data" string of a successful reply
 * to setData. setData either shows the empty-state view or parses a BaoliaoBean and hands it to
 * setView, which sets the four headers and rebuilds each list through setContentView. onRefresh
 * runs getData again after a one-second delay. The callbacks cast mActivity to
 * BaFangFootballInfoActivity to stop its refresh indicator, so the fragment has to be hosted by
 * that activity.
 */
package com.telsaren.lottery.fragment.football;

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
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.serializable.BaoliaoBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoFragment extends BaseFragment implements RefreshInterface {

    /**
     * Match id read from the arguments in initView and sent as the "mid" request parameter on
     * every load.
     */
    private String mid;

    private ImageView ivTitleLeft;
    private TextView tvTitleLeft;
    private RelativeLayout rlTitleLeft;
    private RelativeLayout rlTitleLeft2;
    private RelativeLayout rlTitleRight;
    private RelativeLayout rlTitleRight2;
    private LinearLayout llHSuperiority;
    private LinearLayout llHWeak;
    private LinearLayout llGSuperiority;
    private LinearLayout llGWeak;
    private ProgressBar pbLeft;
    private ProgressBar pbRight;
    private NestedScrollView nsNoData;

    /**
     * Stores the id under the MID key that initView reads back through getArguments(), so
     * instances should be created through this method for the arguments bundle to exist.
     */
    public static BaoliaoFragment newInstance(String mid){
        BaoliaoFragment fragment = new BaoliaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MID, mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rlTitleLeft = getViewFromView(view, R.id.baoliao_content_title_left);
        rlTitleLeft2 = getViewFromView(view, R.id.baoliao_content_title_left2);
        rlTitleRight = getViewFromView(view, R.id.baoliao_content_title_right);
        rlTitleRight2 = getViewFromView(view, R.id.baoliao_content_title_right2);

        llHSuperiority = getViewFromView(view,R.id.llHSuperiority);
        llHWeak = getViewFromView(view,R.id.llHWeak);
        llGSuperiority = getViewFromView(view,R.id.llGSuperiority);
        llGWeak = getViewFromView(view,R.id.llGWeak);
        nsNoData = getViewFromView(view,R.id.nsNoData);
        mid = getArguments().getString(MID);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.baoliao_fragment;
    }

    public void getData() {
        TransactionHandler transactionHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int type, int arg2, Object object) {
                // Both success and failure paths dismiss the dialog and stop the host's refresh
                // indicator before any parsing, so a parse failure cannot leave them spinning.
                dismissProgressDialog();

                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);

                JSONObject json = null;
                try {
                    // A null response is treated like an empty reply: setData("") switches to the
                    // empty-state view.
                    if(object==null){
                        setData("");
                        return;
                    }
                    json = new JSONObject(object.toString());
                    // Only errCode "10000" counts as success. Any other code shows the empty-state
                    // view and toasts the server's errString.
                    if ("10000".equals(json.getString("errCode"))) {
                        setData(json.getString("data"));
                    } else {
                        setData("");
                        ToastManager.showShortToast(getActivity(),json.getString("errString"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(int what, int type, int arg2, Object object) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                System.out.println(""+what);
                setData("");
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mid",mid);
        // Shown here and dismissed at the start of either callback.
        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(transactionHandler, 12, "/info/jczq/baoliao.jsp?", params);
    }

    public void setData(String json) {
        // Anything shorter than three characters counts as no data. For example "[]" or "{}" has
        // length 2 and shows the empty-state view without parsing.
        if(TextUtils.isEmpty(json)||json.length()<3){
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }
        nsNoData.setVisibility(View.GONE);
        // If parsing returns null, setView returns at once, and the empty-state view stays hidden
        // from the line above.
        BaoliaoBean bean = BaseJsonParser.parseJsonToBean(json, BaoliaoBean.class);
        setView(bean);
    }

    public void setView(BaoliaoBean bean){
        if(bean==null)
            return;
        List<BaoliaoBean.BLBean> hSuperiority = bean.gethSuperiority();
        List<BaoliaoBean.BLBean> hWeak = bean.gethWeak();
        List<BaoliaoBean.BLBean> gSuperiority = bean.getgSuperiority();
        List<BaoliaoBean.BLBean> gWeak = bean.getgWeak();
        // missing lists count as empty
        int total = (hSuperiority == null ? 0 : hSuperiority.size())
                + (hWeak == null ? 0 : hWeak.size())
                + (gSuperiority == null ? 0 : gSuperiority.size())
                + (gWeak == null ? 0 : gWeak.size());
        // For example, if all four lists are null or empty, the total is 0 and only the
        // empty-state view is shown.
        if(total==0){
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }

        nsNoData.setVisibility(View.GONE);


        // HTML headers are made of the team name followed by a bold coloured label. Superiority
        // uses #ff7600 and weakness uses #06156d. setContentTitleView renders them with
        // Html.fromHtml.
        String priceLeft = bean.getHost()+ " - <font color=\"#ff7600\"><b>" + "优势" + "</b></font>";
        String priceLeft2 = bean.getHost()+ " - <font color=\"#06156d\"><b>" + "劣势" + "</b></font>";
        String priceRight = bean.getGuest()+ " - <font color=\"#ff7600\"><b>" + "优势" + "</b></font>";
        String priceRight2 = bean.getGuest()+ " - <font color=\"#06156d\"><b>" + "劣势" + "</b></font>";
        // Each header is visible only when its list has entries. The host headers use the host
        // logo URL and the guest headers use the guest logo URL.
        if(hSuperiority!=null&&hSuperiority.size()>0) {
            rlTitleLeft.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleLeft,bean.getHostUrl(), priceLeft);
        }else{
            rlTitleLeft.setVisibility(View.GONE);
        }

        if(hWeak!=null&&hWeak.size()>0) {
            rlTitleLeft2.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleLeft2,bean.getHostUrl(),priceLeft2);
        }else{
            rlTitleLeft2.setVisibility(View.GONE);
        }

        if(gSuperiority!=null&&gSuperiority.size()>0) {
            rlTitleRight.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleRight,bean.getGuestUrl(),priceRight);
        }else{
            rlTitleRight.setVisibility(View.GONE);
        }

        if(gWeak!=null&&gWeak.size()>0) {
            rlTitleRight2.setVisibility(View.VISIBLE);
            setContentTitleView(rlTitleRight2,bean.getGuestUrl(),priceRight2);
        }else{
            rlTitleRight2.setVisibility(View.GONE);
        }


        // Called for all four lists, even null or empty ones, so that rows left from an earlier
        // load are always cleared.
        setContentView(R.drawable.baoliao_orange,hSuperiority,llHSuperiority);
        setContentView(R.drawable.baoliao_blue,hWeak,llHWeak);
        setContentView(R.drawable.baoliao_orange,gSuperiority,llGSuperiority);
        setContentView(R.drawable.baoliao_blue,gWeak,llGWeak);
    }

    /**
     * Both header layouts contain the same child ids, so one method fills any of them. Picasso
     * loads the logo and falls back to default_user_head on error.
     */
    public void setContentTitleView(RelativeLayout rl,String url,String html){
        rl.setVisibility(View.VISIBLE);
        ImageView ivHead = getViewFromView(rl,R.id.ivTitelLeft);
        Picasso.with(getActivity()).load(url).error(R.drawable.default_user_head).into(ivHead);
        TextView tvTeamName = getViewFromView(rl,R.id.tvTitleLeft);
        tvTeamName.setText(Html.fromHtml(html));
    }

    private void setContentView(int resId, List<BaoliaoBean.BLBean> blList, LinearLayout ll){
        // Clearing first makes a refresh replace the rows rather than append to them. A null list
        // therefore leaves the container empty.
        ll.removeAllViews();
        if(blList==null){
            return;
        }
        for(int i=0;i<blList.size();i++){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.baoliao_content_item,null,true);
            ((ImageView)getViewFromView(view, R.id.ivBaoliaoIcon)).setBackgroundResource(resId);
            ((TextView)getViewFromView(view, R.id.tvContentTitle)).setText(blList.get(i).getT());
            ((TextView)getViewFromView(view, R.id.tvContent)).setText(blList.get(i).getContent());
            // The divider is hidden only on the last row. With three entries, rows 0 and 1 keep
            // tvLine and row 2 hides it.
            if(i==blList.size()-1){
                ((TextView)getViewFromView(view, R.id.tvLine)).setVisibility(View.GONE);
            }
            ll.addView(view);
        }
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the calling thread's looper, and getData runs 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 1000);
    }
}

/*
 * Lists the user's arena-contest certificates, two per row, in a pull-to-refresh FlsdListView.
 * onViewCreated binds the list and requests data at once, and each pull-down requests it again. A
 * successful response is parsed with Gson and shown through a new MyAdapter. Tapping a card opens
 * CertificateDialogFragment for that certificate. Its share button copies the certificate fields
 * into the shared mInfo and passes mInfo with the dialog's certificate layout to ShareTools.
 */
package com.soldaro.pay.fragment.leitaisai;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.LeiTaiSaiMyCertifacationBean;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.tools.ShareTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.system.AppController;

import java.util.ArrayList;
import java.util.List;

public class MyCertificateFragment extends Fragment {
    private View mRootView;
    private FlsdListView mListView;
    private MyAdapter mAdapter;
    /**
     * Replaced by the response's list in setData; the empty starting list is never shown.
     */
    private List<LeiTaiSaiMyCertifacationBean.DataBean> mData = new ArrayList<>();
    /**
     * Created in initView and reused for every share, so each share overwrites the fields written
     * by the one before.
     */
    private WodejiangzhuangInfo mInfo;

    public static MyCertificateFragment newInstance() {
        MyCertificateFragment fragment = new MyCertificateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_certificate, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getData, because both response callbacks use mListView.
        initView();
        getData();
    }

    private void initView() {
        mListView = (FlsdListView) mRootView.findViewById(com.telsaren.lottery.R.id.grid_view);
        // The list shows the no-data image in place of rows while the adapter reports zero rows.
        mListView.setEmptyView(mRootView.findViewById(com.telsaren.lottery.R.id.iv_no_data));
        mInfo = new WodejiangzhuangInfo();
        mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData();
            }
        });
    }

    private void getData() {
        LotteryApplication.getInstace().getCaipiaoService().getMyCertificate(new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                // The error toast uses arg2, and onComplete(true) is called here as in
                // handleMessage, so each request ends the refresh whether it fails or not.
                ToastManager.showErrorToast(getActivity(), arg2);
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                Gson gson = new Gson();
                // The response arrives as obj, and its toString() text is parsed as JSON into the
                // bean.
                LeiTaiSaiMyCertifacationBean bean = gson.fromJson(obj.toString(), LeiTaiSaiMyCertifacationBean.class);
                // Only the code "10000" replaces the list. Any other code shows the response's
                // desc in a toast and leaves the current list as it is.
                if ("10000".equals(bean.getCode())) {
                    MyCertificateFragment.this.setData(bean);
                } else {
                    ToastManager.showShortToast(getActivity(), bean.getDesc());
                }
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        });
    }

    private void setData(LeiTaiSaiMyCertifacationBean bean) {
        mData = bean.getData();
        // A new adapter is built and attached on every successful response instead of updating the
        // old one.
        mAdapter = new MyAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
    }

    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiMyCertifacationBean.DataBean> {
        public MyAdapter(Context context, List<LeiTaiSaiMyCertifacationBean.DataBean> data) {
            super(context, data, R.layout.item_fragment_my_certifacation_layout_double);
        }


        // 每行显示两条
        @Override
        public int getCount() {
            // Two certificates per row. Math.round on a float rounds halves up, so 4 items give 2
            // rows, and 3 items give 1.5, which rounds to 2 rows, the last with only a left card.
            return Math.round(mList.size() / 2f);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, LeiTaiSaiMyCertifacationBean.DataBean item, int position) {

            RelativeLayout rl1 = (RelativeLayout) holder.getView(com.telsaren.lottery.R.id.rl_1);
            RelativeLayout rl2 = (RelativeLayout) holder.getView(com.telsaren.lottery.R.id.rl_2);

            List<TextView> texts1 = getViews(rl1);
            List<TextView> texts2 = getViews(rl2);

            // Row position p shows items 2p and 2p+1. With 3 items, row 1 binds item 2 to rl1, and
            // index 3 is out of range, so rl2 is hidden.
            int pos = 2 * position;
            if (pos < mList.size()) {//第一条
                LeiTaiSaiMyCertifacationBean.DataBean bean1 = mList.get(pos);
                setData2TextViews(texts1, bean1, holder);
                setListener2Layout(rl1, bean1);
            }
            pos++;
            if (pos < mList.size()) {
                rl2.setVisibility(View.VISIBLE);
                LeiTaiSaiMyCertifacationBean.DataBean bean2 = mList.get(pos);
                setData2TextViews(texts2, bean2, holder);
                setListener2Layout(rl2, bean2);
            } else {
                // INVISIBLE rather than GONE, so the missing second card still takes its space in
                // the row.
                rl2.setVisibility(View.INVISIBLE);
            }
        }

        private void setData2TextViews(List<TextView> tvs, LeiTaiSaiMyCertifacationBean.DataBean bean, BaseCommonViewHolder holder) {
            try {
                tvs.get(0).setText(bean.getName());//name: 用户昵称
                // The rank is passed through holder.getTextWithColor and then Html.fromHtml, and
                // the &emsp; entities indent the first line.
                String contentStr = "&emsp;&emsp;恭喜您，在" + getResources().getString(R.string.app_name)+"第" + bean.getIssue() + "期擂台赛中获得第 " + holder.getTextWithColor(bean.getRank(), "#ed0101") + " 名，特此颁发此状，并奖励您";
                tvs.get(1).setText(Html.fromHtml(contentStr));//Rank: 几 名
                tvs.get(2).setText(bean.getMoney());//money: 金额
                // Indices refer to the TextView children of the content layout in child order, as
                // collected by getViews, and index 3 is not filled here. If there are fewer than
                // five TextViews, the exception is caught and any fields after the failing one
                // stay unset.
                tvs.get(4).setText(bean.getTime());//time: 时间
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void setListener2Layout(final RelativeLayout rl, final LeiTaiSaiMyCertifacationBean.DataBean item) {
            // When AppController's flag equals "1", no click listener is attached, so the card
            // cannot be tapped.
            if ("1".equals(AppController.getInstance().getFlag())) {
                return;
            }
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CertificateDialogFragment dialogFragment = CertificateDialogFragment.newInstance(item);
                    dialogFragment.show(getFragmentManager(), "CertificateDialogFragment");
                    // Setting the listener right after show() is early enough, because the share
                    // button can only be tapped once the dialog is on screen.
                    dialogFragment.setShareClickListener(new CertificateDialogFragment.ShareClickListener() {

                        @Override
                        public void click() {
                            // Fills the shared mInfo from the tapped certificate: the issue goes
                            // to setStStr, the rank to setCaizhong, and the type is set to 5.
                            mInfo.setUserName(item.getName());
                            mInfo.setZhongjiangjine(item.getMoney());
                            mInfo.setZhongjiangriqi(item.getTime());
                            mInfo.setStStr(item.getIssue());//期号
                            mInfo.setCaizhong(item.getRank());
                            mInfo.setTypeJiangzhuang(5);
                            mInfo.setId(item.getBonusID());
                            // The dialog's certificate layout from getPictureView is passed as the
                            // picture to share, and the dialog is closed afterwards.
                            ShareTools.setActivityToShare(getActivity(), mInfo, dialogFragment.getPictureView(), true);
                            dialogFragment.dismiss();
                        }
                    });
                }
            });

        }

        /**
         * Collects only the direct TextView children of the content layout, in child order;
         * TextViews nested deeper are not included.
         */
        private List<TextView> getViews(RelativeLayout rl) {
            List<TextView> tvs = new ArrayList<>();
            RelativeLayout content = (RelativeLayout) rl.findViewById(com.telsaren.lottery.R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof TextView) {
                    tvs.add((TextView) content.getChildAt(i));
                }
            }
            return tvs;
        }
    }

    /**
     * Returns the instance shared by all share actions, holding the last certificate shared; null
     * before initView.
     */
    public WodejiangzhuangInfo getmInfo() {
        return mInfo;
    }
}

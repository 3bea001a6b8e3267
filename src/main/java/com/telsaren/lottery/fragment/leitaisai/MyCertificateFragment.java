/*
 * Lists the user's certificates two to a row in a pull-down refresh list. onViewCreated binds the
 * views and starts getData, which fetches from the app's service and parses the JSON response with
 * Gson. On code "10000" it rebuilds the adapter from the data, and both the success and error
 * paths end the pull-down refresh. Each row fills two certificate cells by index arithmetic.
 * Unless the app flag is "1", tapping a cell opens CertificateDialogFragment, whose share callback
 * fills mInfo and passes the dialog's certificate view to ShareTools.
 */
package com.telsaren.lottery.fragment.leitaisai;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.LeiTaiSaiMyCertifacationBean;
import com.telsaren.newlottery.serializable.WodejiangzhuangInfo;
import com.telsaren.newlottery.tools.ShareTools;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.system.AppController;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖状
 */

public class MyCertificateFragment extends Fragment {

    private View mRootView;
    private FlsdListView mListView;
    /**
     * Replaced as a whole by setData; the adapter reads rows from the list it was built with.
     */
    private List<LeiTaiSaiMyCertifacationBean.DataBean> mData = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Single share object, overwritten on every share; created in initView, so null before the
     * view exists.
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

        initView();
        getData();
    }

    private void initView() {
        mListView = (FlsdListView) mRootView.findViewById(R.id.grid_view);
        // iv_no_data is shown while the list has no rows.
        mListView.setEmptyView(mRootView.findViewById(R.id.iv_no_data));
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
            public void handleError(int transactionId, int responseCode, int errorCode, Object response) {
                ToastManager.showErrorToast(getActivity(), errorCode);
                // Ends the pull-down refresh on failure too, so the user can pull again.
                mListView.getOnDownRefreshListener().onComplete(true);
            }

            @Override
            public void handleMessage(int transactionId, int responseCode, int errorCode, Object response) {
                // response is parsed from its toString() text as JSON.
                LeiTaiSaiMyCertifacationBean bean = new Gson().
                        fromJson(response.toString(), LeiTaiSaiMyCertifacationBean.class);
                if ("10000".equals(bean.getCode())) {
                    setData(bean);
                } else {
                    ToastManager.showShortToast(getActivity(), bean.getDesc());
                }
                // Runs both on code "10000" and on any other code.
                mListView.getOnDownRefreshListener().onComplete(true);
            }
        });
    }

    private void setData(LeiTaiSaiMyCertifacationBean bean) {
        // A new adapter replaces the old one on each load, so a refresh never mixes old and new
        // rows.
        mData = bean.getData();
        mAdapter = new MyAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
    }


    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiMyCertifacationBean.DataBean> {

        public MyAdapter(Context context, List<LeiTaiSaiMyCertifacationBean.DataBean> mList) {
            super(context, mList, R.layout.item_fragment_my_certifacation_layout_double);
        }

        // 每行显示两张奖状
        @Override
        public int getCount() {
            // Number of two-item rows, with halves rounded up: 5 items give 2.5, which rounds to 3
            // rows; 4 items give 2; 1 gives 1; 0 gives 0.
            return Math.round((float) mList.size() / 2);
        }

        @Override
        public void convert(BaseCommonViewHolder helper, LeiTaiSaiMyCertifacationBean.DataBean item, int position) {
            RelativeLayout rl_1 = helper.getView(R.id.rl_1);
            RelativeLayout rl_2 = helper.getView(R.id.rl_2);

            List<TextView> list_Tv_1 = getViews(rl_1);
            List<TextView> list_Tv_2 = getViews(rl_2);

            // Row p holds items 2p and 2p+1; for example, row 2 shows items 4 and 5.
            int index = 2 * position;
            // getCount ensures the left index exists for every row, so the left cell is always
            // filled.
            if (index < mList.size()) {
                LeiTaiSaiMyCertifacationBean.DataBean item_1 = mList.get(index);
                setData2TextViews(list_Tv_1, item_1, helper);
                setListener2Layout(rl_1, item_1);
            }

            index++;
            if (index < mList.size()) {
                rl_2.setVisibility(View.VISIBLE);
                LeiTaiSaiMyCertifacationBean.DataBean item_2 = mList.get(index);
                setData2TextViews(list_Tv_2, item_2, helper);
                setListener2Layout(rl_2, item_2);
            } else {
                // Recycled rows need this explicit reset. INVISIBLE rather than GONE keeps the
                // right cell's space, for example when item 4 of 5 sits alone in the last row.
                rl_2.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * TextViews are matched by child order within the cell's content layout: 0 name, 1 content
         * text, 2 money, 4 time; index 3 is left as the layout sets it. Any exception, such as a
         * cell with fewer than five TextViews, is printed and the remaining fields are skipped.
         */
        private void setData2TextViews(List<TextView> tvs,
                                       final LeiTaiSaiMyCertifacationBean.DataBean item,
                                       BaseCommonViewHolder helper) {
            try {
                tvs.get(0).setText(item.getName());
                String tv_content_text = "&emsp;&emsp;恭喜您，在" +
                        getResources().getString(R.string.app_name) +
                        "第" + item.getIssue() +
                        "期擂台赛中获得第 " + helper.getTextWithColor(item.getRank(), "#ed0101") + " 名，特此颁发此状，并奖励您";
                tvs.get(1).setText(Html.fromHtml(tv_content_text));
                tvs.get(2).setText(item.getMoney());
                tvs.get(4).setText(item.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setListener2Layout(RelativeLayout rl,
                                        final LeiTaiSaiMyCertifacationBean.DataBean item) {
            // When the app flag is "1" no click listener is attached here.
            if ("1".equals(AppController.getInstance().getFlag())){
                return;
            }
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CertificateDialogFragment fragment = CertificateDialogFragment.newInstance(item);
                    fragment.show(getFragmentManager(), "CertificateDialogFragment");
                    // Setting the listener after show() works because the dialog reads it only
                    // when share is clicked.
                    fragment.setShareClickListener(new CertificateDialogFragment.ShareClickListener() {
                        @Override
                        public void click() {
                            mInfo.setUserName(item.getName());
                            mInfo.setZhongjiangjine(item.getMoney());
                            mInfo.setZhongjiangriqi(item.getTime());
                            mInfo.setStStr(item.getIssue());
                            mInfo.setCaizhong(item.getRank());
                            mInfo.setTypeJiangzhuang(5);
                            mInfo.setId(item.getBonusID());
                            // The dialog's certificate area is passed as the picture before
                            // dismiss is called.
                            ShareTools.setActivityToShare(getActivity(), mInfo, fragment.getPictureView(), true);
                            fragment.dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Collects only the direct TextView children of the cell's content layout, in child order;
         * TextViews nested deeper are not found.
         */
        private List<TextView> getViews(RelativeLayout rl) {
            List<TextView> list = new ArrayList<>();
            RelativeLayout content = (RelativeLayout) rl.findViewById(R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof TextView)
                    list.add((TextView) content.getChildAt(i));
            }
            return list;
        }
    }


    /**
     * Returns the share object; null before initView has run.
     */
    public WodejiangzhuangInfo getmInfo() {
        return mInfo;
    }

}

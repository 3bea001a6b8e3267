/*
 * Shows a dialog with a numbered list of entries fetched for one tid; each row shows two shortened
 * names with coloured results, a stake and an expected gain. onCreate reads tid from the
 * arguments. onCreateDialog inflates the view, keeps the list view, starts getData and returns the
 * dialog before any reply can arrive. A "10000" reply goes to setListData, which sizes the list
 * and installs the adapter, and any failure cancels the dialog with a toast. The button also
 * cancels the dialog.
 */
package com.telsaren.lottery.fragment.leitaisai;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.LeiTaiSaiOptimizatioinInfoBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化详情弹窗
 */
public class OptimizationInfoDialogFragment extends DialogFragment {
    private static final String TAG = OptimizationInfoDialogFragment.class.getSimpleName();
    /**
     * Bundle key for the tid; newInstance writes it and onCreate reads it.
     */
    public static final String TID_KEY = "tid_key";
    private String tid;
    private ListView mListView;
    private MyAdapter mAdapter;
    private List<LeiTaiSaiOptimizatioinInfoBean.DataBean> mListData = new ArrayList<>();
    private Button btn_know;

    public static OptimizationInfoDialogFragment newInstance(String tid) {
        OptimizationInfoDialogFragment fragment = new OptimizationInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TID_KEY, tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "" when the key is missing, and that value is sent with the request as it
        // is.
        tid = getArguments().getString(TID_KEY, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_fragment_optimization_info, null);
        mListView = (ListView) view.findViewById(R.id.list_view);
        // The request starts before the dialog is created, so the reply may arrive later;
        // setListData only needs mListView, which is assigned just above.
        getData(tid);
        view.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    /**
     * On a transport error or any code other than "10000", the dialog closes and a toast explains
     * why, so no empty list is left open. A reply that comes after the dialog has closed is dropped.
     */
    private void getData(String tid) {
        LotteryApplication.getInstace().getCaipiaoService().getOptimizationInfo(new TransactionHandler() {
            @Override
            public void handleError(int identify, int type, int errorCode, Object addInfo) {
                // The check comes first because getDialog() and getActivity() below need the
                // fragment to still be attached.
                if (!isAdded()) {
                    return;
                }
                getDialog().cancel();
                ToastManager.showErrorToast(getActivity(), errorCode);
            }

            @Override
            public void handleMessage(int identify, int type, int messageid, Object object) {
                if (!isAdded()) {
                    return;
                }
                // The reply object is turned into text with toString() and parsed as JSON into the
                // bean.
                LeiTaiSaiOptimizatioinInfoBean bean = new Gson().fromJson(object.toString(), LeiTaiSaiOptimizatioinInfoBean.class);
                if ("10000".equals(bean.getCode())) {
                    setListData(bean.getData());
                } else {
                    getDialog().cancel();
                    ToastManager.showShortToast(getActivity(), bean.getDesc());
                }
            }
        }, tid);
    }

    private void setListData(List<LeiTaiSaiOptimizatioinInfoBean.DataBean> data) {
        // More than 4 rows fixes the list at 300dp so it scrolls inside the dialog, while 4 or
        // fewer let it wrap its content. For example, 5 rows at density 2.0 give 600 px, and 3
        // rows give WRAP_CONTENT.
        if (data.size() > 4) {
            mListView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        } else {
            mListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // A new adapter is built for each reply rather than reusing mAdapter.
        mAdapter = new MyAdapter(getActivity(), data);
        mListView.setAdapter(mAdapter);
    }

    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiOptimizatioinInfoBean.DataBean> {

        public MyAdapter(Context context, List<LeiTaiSaiOptimizatioinInfoBean.DataBean> list) {
            super(context, list, R.layout.item_optimization_info_dialog_fragment);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, LeiTaiSaiOptimizatioinInfoBean.DataBean item, int position) {
            // The serial number is 1-based, so position 0 shows "1".
            holder.setText(R.id.tv_serial_num, "" + (position + 1));
            String leftName = item.getH();
            String rightName = item.getG();
            // Names longer than 4 characters are cut to their first 4. A 6-character H keeps
            // characters 0 to 3, while a null or shorter name stays as it is.
            if (item.getH() != null) {
                if (item.getH().length() > 4) {
                    leftName = item.getH().substring(0, 4);
                }
            }
            if (item.getG() != null) {
                if (item.getG().length() > 4) {
                    rightName = item.getG().substring(0, 4);
                }
            }
            // Each side reads name, then Hr or Gr coloured by getColor, then Hsp or Gsp, all in
            // parentheses. The text goes through Html.fromHtml so the colour markup renders.
            holder.setText(R.id.tv_left, Html.fromHtml(leftName + " ( " + holder.getTextWithColor(item.getHr(), getColor(item.getHr())) + " " + item.getHsp() + " )"));
            holder.setText(R.id.tv_right, Html.fromHtml(rightName + " ( " + holder.getTextWithColor(item.getGr(), getColor(item.getGr())) + " " + item.getGsp() + " )"));
            // The stake is wrapped in <b> so the amount shows bold in dark #2f343a between the
            // label and the unit.
            holder.setText(R.id.tv_bei_shu, Html.fromHtml("投入：&nbsp;<b>" + holder.getTextWithColor(item.getMul(), "#2f343a") + "</b>&nbsp;豆"));
            holder.setText(R.id.tv_profit, Html.fromHtml("预计获得：&nbsp;" + holder.getTextWithColor(item.getProfit(), "#e94444")));
        }

        /**
         * Maps a result label to a hex colour. The plain and 让-prefixed form of each of the three
         * labels share one colour, and any other label gets #494855. Every path through the switch
         * assigns color, so the initial "" is never returned.
         */
        private String getColor(String rank) {
            String color = "";
            switch (rank) {
                case "胜":
                case "让胜":
                    color = "#e83e3f";
                    break;
                case "平":
                case "让平":
                    color = "#009944";
                    break;
                case "负":
                case "让负":
                    color = "#109df7";
                    break;
                default:
                    color = "#494855";
                    break;
            }
            return color;
        }
    }
}

/*
 * Shows the rows of one optimization template, identified by a tid passed through newInstance, in
 * an alert dialog with a confirm button. onCreateDialog inflates the layout and starts the fetch,
 * so the dialog opens empty and fills in when the reply arrives. A successful reply sizes the list
 * by its row count and binds an adapter. Each row shows a serial number, both side names cut to
 * four characters with a result label colored by getColor, the amount put in, and the expected
 * gain.
 */
package com.soldaro.pay.fragment.leitaisai;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.LeiTaiSaiOptimizatioinInfoBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.util.ArrayList;
import java.util.List;

public class OptimizationInfoDialogFragment extends DialogFragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    public static final String TID_KEY = "tid_key";
    private static final String TAG = OptimizationInfoDialogFragment.class.getSimpleName();
    private Button btn_know;
    private ListView mListView;
    private List<LeiTaiSaiOptimizatioinInfoBean.DataBean> mListData = new ArrayList<>();
    private MyAdapter mAdapter;
    private String tid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateDialog, so tid is already set when getData(tid) is called
        // there; a missing key gives an empty tid.
        tid = getArguments().getString(TID_KEY, "");

    }


    /**
     * 使用这个函数来创建dialogfragment的实例
     *
     * @param tid tid
     * @return OptimizationInfoDialogFragment
     */
    public static OptimizationInfoDialogFragment newInstance(String tid) {
        OptimizationInfoDialogFragment fragment = new OptimizationInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TID_KEY, tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 使用builder，来创建此dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // getActivity().getLayoutInflater()
        // 可以获取布局填充器LayoutInflater对象
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_optimization_info, null);

        // Kept in a field so setListData can resize it and set its adapter when the asynchronous
        // reply arrives.
        mListView = (ListView) view.findViewById(com.telsaren.lottery.R.id.list_view);

        getData(tid);

        view.findViewById(com.telsaren.lottery.R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog; the confirm button has no other effect.
                getDialog().cancel();

            }
        });

        builder.setView(view);

        return builder.create();
    }

    /**
     * 优化模板详情数据
     *
     * @param tid tid
     */
    private void getData(String tid) {
        // The tid is passed as the last argument, after the reply handler.
        LotteryApplication.getInstace().getCaipiaoService().getOptimizationInfo(new TransactionHandler() {
            @Override
            public void handleError(int category, int reqID, int errorCode, Object errorObj) {
                // On a failed request, or a code other than "10000", the dialog closes itself and
                // a toast gives the reason. A reply that comes after the dialog has closed is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                getDialog().cancel();
                ToastManager.showErrorToast(getActivity(), errorCode);
            }

            @Override
            public void handleMessage(int category, int reqID, int errorCode, Object data) {
                if (!isAdded()) {
                    return;
                }
                LeiTaiSaiOptimizatioinInfoBean optimiInfoBean = new Gson().fromJson(data.toString(), LeiTaiSaiOptimizatioinInfoBean.class);
                if ("10000".equals(optimiInfoBean.getCode())) {
                    setListData(optimiInfoBean.getData());
                } else {
                    getDialog().cancel();
                    ToastManager.showShortToast(getActivity(), optimiInfoBean.getDesc());
                }
            }
        }, tid);
    }

    private void setListData(List<LeiTaiSaiOptimizatioinInfoBean.DataBean> listData) {

        // More than four rows fixes the list at 300dp so it scrolls inside the dialog; four or
        // fewer wrap their content. For example, five rows get the fixed height and three rows do
        // not.
        if (listData.size() > 4) {
            // applyDimension multiplies 300 by the screen density, so at a density of 2.0 the list
            // is 600 pixels tall.
            mListView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        } else {
            mListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The adapter is built directly over the list from the reply.
        mAdapter = new MyAdapter(getActivity(), listData);
        mListView.setAdapter(mAdapter);
    }

    private class MyAdapter extends BaseCommonAdapter<LeiTaiSaiOptimizatioinInfoBean.DataBean> {

        public MyAdapter(Context context, List<LeiTaiSaiOptimizatioinInfoBean.DataBean> list) {
            super(context, list, R.layout.item_optimization_info_dialog_fragment);
        }


        @Override
        public void convert(BaseCommonViewHolder holder, LeiTaiSaiOptimizatioinInfoBean.DataBean item, int position) {
            // Integer addition runs before string concatenation, so position 0 shows "1" and
            // position 9 shows "10".
            holder.setText(com.telsaren.lottery.R.id.tv_serial_num, position + 1 + "");

            // Names longer than four characters keep only their first four: "ABCDEFG" becomes
            // "ABCD". Shorter names and null names stay as they are.
            String home = item.getH();
            String guest = item.getG();
            if (item.getH() != null) {
                if (item.getH().length() > 4) {
                    home = item.getH().substring(0, 4);
                }
            }

            if (item.getG() != null) {
                if (item.getG().length() > 4) {
                    guest = item.getG().substring(0, 4);
                }
            }
            // Each side reads as name ( result value ): the result is colored by getColor, and
            // getHsp or getGsp follows it uncolored.
            holder.setText(com.telsaren.lottery.R.id.tv_left, Html.fromHtml(home + " ( " + holder.getTextWithColor(item.getHr(), getColor(item.getHr())) + " " + item.getHsp() + " )"));
            holder.setText(com.telsaren.lottery.R.id.tv_right, Html.fromHtml(guest + " ( " + holder.getTextWithColor(item.getGr(), getColor(item.getGr()))  + " " + item.getGsp() + " )"));
            // getMul is shown in bold in a fixed dark color between the two labels.
            holder.setText(com.telsaren.lottery.R.id.tv_bei_shu, Html.fromHtml("投入：&nbsp;<b>" + holder.getTextWithColor(item.getMul(), "#2f343a") + "</b>&nbsp;豆"));
            holder.setText(com.telsaren.lottery.R.id.tv_profit, Html.fromHtml("预计获得：&nbsp;" + holder.getTextWithColor(item.getProfit(), "#e94444")));
        }

        /**
         * Works in two steps: the six result labels map to indices 0 to 5, and each plain label
         * shares a color with its 让 counterpart. For example, "让平" gives 3 and then "#009944". Any
         * other label leaves i at -1 and gets the default "#494855".
         */
        private String getColor(String result) {
            int i = -1;
            switch (result) {
                case "胜":
                    i = 0;
                    break;
                case "让胜":
                    i = 1;
                    break;
                case "平":
                    i = 2;
                    break;
                case "让平":
                    i = 3;
                    break;
                case "负":
                    i = 4;
                    break;
                case "让负":
                    i = 5;
                    break;
            }

            switch (i) {
                case 0:
                case 1:
                    return "#e83e3f";
                case 2:
                case 3:
                    return "#009944";
                case 4:
                case 5:
                    return "#109df7";
                default:
                    return "#494855";
            }
        }

    }
}

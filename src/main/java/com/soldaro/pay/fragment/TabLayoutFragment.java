/*
 * Shows one paged list of fund detail entries with pull-down refresh and pull-up loading. The type
 * and position arguments are folded into one request code in onCreate, and every fetch sends that
 * code with a page number through the host BaseActivity's service. Responses are parsed from the
 * JSON "item" array into FundDetail objects; page 1 replaces mDataList and later pages append to
 * it. currentPage is shared by the refresh and load-more listeners and is rolled back when a
 * load-more fails. Tapping an entry opens AccountItemDetailActivity with that entry.
 */
package com.soldaro.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.FundDetail;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.AccountItemDetailActivity;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabLayoutFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static String TABLAYOUT_FRAGMENT_TYPE = "tab_fragment_type";
    public static String TABLAYOUT_FRAGMENT_POSITION = "tab_fragment_position";

    private ImageView no_data_alert;
    private FlsdListView mRefreshListView;
    private MyAdapter adapter;
    private int type = 0;
    private int position = 0;

    /**
     * Last page requested: reset to 1 on refresh, incremented on load-more, and decremented again
     * by onRequestFailed.
     */
    private int currentPage = 1;

    private ArrayList<FundDetail> mDataList = new ArrayList<FundDetail>();

    /**
     * The arguments go through the Bundle so they are still available when the system recreates
     * the fragment.
     */
    public static TabLayoutFragment newInstance(int type, int position) {
        TabLayoutFragment sf = new TabLayoutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TABLAYOUT_FRAGMENT_TYPE, type);
        bundle.putInt(TABLAYOUT_FRAGMENT_POSITION, position);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TABLAYOUT_FRAGMENT_TYPE);
            position = getArguments().getInt(TABLAYOUT_FRAGMENT_POSITION);
        }
        // Folds type into position: type 0 always uses 0, type 1 adds 11, type 2 adds 21, and
        // other types keep position as given. Example: type 1 with position 2 gives 13.
        if (type == 0) {
            position = 0;
        }
        if (type == 1) {
            position += 11;
        }
        if (type == 2) {
            position += 21;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tablayout, container, false);
        initView(root);
        return root;
    }

    protected void initView(View view) {
        mRefreshListView = (FlsdListView) view.findViewById(com.telsaren.lottery.R.id.lvAccount);
        no_data_alert = (ImageView) view.findViewById(com.telsaren.lottery.R.id.no_data_alert);
        adapter = new MyAdapter(getActivity(), mDataList);

        setOnClickListener();

        mRefreshListView.setAdapter(adapter);
        mRefreshListView.downRefresh();
    }

    private void setOnClickListener() {
        mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                // A refresh always restarts from page 1, which makes getData clear the list.
                currentPage = 1;
                getData(position, currentPage);
            }
        });

        mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

            @Override
            public void onUpLoadMore() {
                // The page is advanced before the request is sent, and onRequestFailed undoes this
                // if the request fails.
                currentPage++;
                getData(position, currentPage);
            }
        });

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is resolved through the list view's getItemAtPosition rather than by
                // indexing mDataList; the position parameter here shadows the field.
                FundDetail fd = (FundDetail) parent.getItemAtPosition(position);
                Intent it = new Intent();
                it.putExtra("accountDetailItem", fd);
                it.setClass(getActivity(), AccountItemDetailActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * pageNum is final so the callbacks can tell which page their response belongs to.
     */
    protected void getData(int position, final int pageNum) {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showShortToast(getActivity(), "请求出错");
                onRequestFailed(pageNum);
            }

            @Override
            public void handleMessage(int what, int arg1, int code, Object obj) {
                // Code 0 marks success; any other code takes the failure path.
                if (code == 0) {
                    JSONArray array;
                    boolean isNoData = false;
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        array = (JSONArray) json.get("item");
                        Type type = new TypeToken<ArrayList<FundDetail>>() {
                        }.getType();
                        List<FundDetail> listData = new Gson().fromJson(array.toString(), type);
                        // A page below 2 starts a fresh list, and only then does the empty-data
                        // image change: it is shown when the first page is empty and hidden
                        // otherwise.
                        if (pageNum < 2) {
                            mDataList.clear();
                            if (listData.size() == 0) {
                                no_data_alert.setVisibility(View.VISIBLE);
                            } else {
                                no_data_alert.setVisibility(View.GONE);
                            }
                        }
                        // An empty page, first or later, sets isNoData, which both listeners then
                        // receive in onComplete.
                        if (listData.size() > 0) {
                            mDataList.addAll(listData);
                        } else {
                            isNoData = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after the try even when parsing failed, so the listeners are
                    // completed in every success-code case, with isNoData still false after a
                    // JSONException. Both are completed because either one may have started the
                    // request.
                    adapter.notifyDataSetChanged();
                    mRefreshListView.getOnDownRefreshListener().onComplete(isNoData);
                    mRefreshListView.getOnUpLoadDataListener().onComplete(isNoData);
                } else {
                    onRequestFailed(pageNum);
                }

            }
        };
        ((BaseActivity) getActivity()).getService().doGetFundDetailData(handler, position, pageNum);
    }

    private void onRequestFailed(int pageNum) {
        // The page counter is rolled back only for a failed load-more that is still the latest
        // request. Example: currentPage 3 fails on page 3 and becomes 2, so the next pull-up
        // retries page 3; if a refresh has reset currentPage to 1 meanwhile, 1 != 3 and nothing
        // changes.
        if (pageNum > 1 && currentPage == pageNum) {
            currentPage = pageNum - 1;
        }
        mRefreshListView.getOnDownRefreshListener().onComplete(false);
        mRefreshListView.getOnUpLoadDataListener().onComplete(false);
    }

    private class MyAdapter extends BaseCommonAdapter<FundDetail> {

        /**
         * Rows use account_detail_fragment_item, and convert fills each one from its FundDetail.
         */
        public MyAdapter(Context context, List<FundDetail> mData) {
            super(context, mData, R.layout.account_detail_fragment_item);
        }

        @Override
        public void convert(BaseCommonViewHolder helper, FundDetail item, int position) {
            helper.setText(com.telsaren.lottery.R.id.tvDes, item.getDes());
            helper.setText(com.telsaren.lottery.R.id.tvDate, item.getTime());
            TextView tvMoney = (TextView) helper.getView(com.telsaren.lottery.R.id.tvMoney);
            // Mode "1" is shown with "+" in red and mode "2" with "-" in green; any other mode shows
            // no amount.
            if ("1".equals(item.getMode())) {
                tvMoney.setText("+" + item.getMoney());
                tvMoney.setTextColor(0xffff0000);
            } else if ("2".equals(item.getMode())) {
                tvMoney.setText("-" + item.getMoney());
                tvMoney.setTextColor(Color.parseColor("#127543"));
            } else {
                tvMoney.setText("");
            }

        }
    }
}

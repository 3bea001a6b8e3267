/*
 * Shows one tab of a paged fund-detail list. newInstance stores a type and a position as
 * arguments, and onCreate turns them into the index sent with each request. Pulling down resets to
 * page 1 and pulling up asks for the next page. getData calls the host activity's service and
 * parses the "item" array with Gson into mDataList, the list the adapter shares, which it either
 * replaces or extends. A failed request rolls the page counter back so the same page is asked for
 * again.
 */
package com.telsaren.lottery.fragment;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.AccountItemDetailActivity;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.FundDetail;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabLayoutFragment extends Fragment {

	public static String TABLAYOUT_FRAGMENT_TYPE = "tab_fragment_type";
	public static String TABLAYOUT_FRAGMENT_POSITION = "tab_fragment_position";

	/**
	 * After onCreate, position holds the request index rather than the raw tab position.
	 */
	private int type = 0;
	private int position = 0;
	private ImageView no_data_alert;
	/**
	 * The page the next load-more builds on; it starts at 1 and only the refresh listener resets
	 * it.
	 */
	private int currentPage = 1;
	private FlsdListView mRefreshListView;
	private MyAdapter adapter;
	private ArrayList<FundDetail> mDataList = new ArrayList<FundDetail>();

	public static TabLayoutFragment newInstance(int type, int position) {
		TabLayoutFragment fragment = new TabLayoutFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TABLAYOUT_FRAGMENT_TYPE, type);
		bundle.putInt(TABLAYOUT_FRAGMENT_POSITION, position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt(TABLAYOUT_FRAGMENT_TYPE);
			position = getArguments().getInt(TABLAYOUT_FRAGMENT_POSITION);
		}
		// Type 0 always uses index 0, while types 1 and 2 offset the tab position, e.g. type 1
		// with position 2 gives 13 and type 2 with position 0 gives 21.
		if(type == 0) position = 0;
		if(type == 1) position += 11;
		if(type == 2) position += 21;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tablayout, container, false);
		initView(view);
		return view;
	}

	protected void initView(View contentView) {
		mRefreshListView = (FlsdListView) contentView.findViewById(R.id.lvAccount);
		no_data_alert = (ImageView)contentView.findViewById(R.id.no_data_alert);

		// The adapter wraps mDataList itself, so getData changes what is shown by editing that
		// list and calling notifyDataSetChanged.
		adapter = new MyAdapter(getActivity(), mDataList);
		setOnClickListener();
		mRefreshListView.setAdapter(adapter);
		// The listeners are registered before downRefresh starts the first load.
		mRefreshListView.downRefresh();
	}

	private void setOnClickListener() {
		mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				currentPage = 1;
				getData(position, currentPage);
			}
		});
		mRefreshListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				currentPage++;
				getData(position, currentPage);
			}
		});
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This position parameter is the clicked row and shadows the request-index field.
				FundDetail item = (FundDetail) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("accountDetailItem", item);
				intent.setClass(getActivity(), AccountItemDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The host activity must be a BaseActivity, since the request goes through its service; index
	 * and pageNumber are captured so the callbacks know which page they answer.
	 */
	protected void getData(final int index, final int pageNumber) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int what, int arg1, int arg2,
									Object data) {
				ToastManager.showShortToast(getActivity(), "请求出错");
				onRequestFailed(pageNumber);
			}

			@Override
			public void handleMessage(int what, int arg1, int resultCode, Object object) {
				// A resultCode of 0 means success; any other code takes the same path as a
				// transport error.
				if (resultCode == 0) {
					boolean isAllLoad = false;
					try {
						JSONObject jsonObject = new JSONObject(object.toString());
						JSONArray jsonArray = (JSONArray) jsonObject.get("item");
						Type listType = new TypeToken<ArrayList<FundDetail>>(){}.getType();
						List<FundDetail> result = new Gson().fromJson(jsonArray.toString(), listType);
						// Page 1 replaces the list, and the empty-data image shows only when that
						// first page comes back empty.
						if (pageNumber < 2) {
							mDataList.clear();
							if(result.size() == 0){
								no_data_alert.setVisibility(View.VISIBLE);
							}
							else{
								no_data_alert.setVisibility(View.GONE);
							}
						}
						// An empty page sets isAllLoad, which both listeners receive as the signal
						// that no more pages exist.
						if (result.size() > 0) {
							mDataList.addAll(result);
						} else {
							isAllLoad = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This also runs after a JSONException, leaving the list unchanged and
					// isAllLoad false.
					adapter.notifyDataSetChanged();
					// Both listeners are completed because the same handler serves refresh and
					// load-more.
					mRefreshListView.getOnDownRefreshListener().onComplete(isAllLoad);
					mRefreshListView.getOnUpLoadDataListener().onComplete(isAllLoad);
				} else {
					onRequestFailed(pageNumber);
				}

			}
		};
		((BaseActivity) getActivity()).getService().doGetFundDetailData(handler, index, pageNumber);

	}

	private void onRequestFailed(int pageNumber) {
		// Example: with currentPage at 3, a failed request for page 3 sets it back to 2, so the
		// next pull-up asks for page 3 again. A first-page failure or a stale page that no longer
		// matches currentPage changes nothing.
		if (pageNumber > 1 && currentPage == pageNumber) {
			currentPage = pageNumber - 1;
		}
		mRefreshListView.getOnDownRefreshListener().onComplete(false);
		mRefreshListView.getOnUpLoadDataListener().onComplete(false);
	}

	/**
	 * Each FundDetail row shows a description, a time and a signed amount.
	 */
	private class MyAdapter extends BaseCommonAdapter<FundDetail> {
		public MyAdapter(Context context, List<FundDetail> mDataList) {
			super(context, mDataList, R.layout.account_detail_fragment_item);
		}

		@Override
		public void convert(BaseCommonViewHolder holder, FundDetail item, int position) {
			holder.setText(R.id.tvDes, item.getDes());
			holder.setText(R.id.tvDate, item.getTime());
			TextView tvMoney = holder.getView(R.id.tvMoney);
			// Only modes "1" and "2" set the amount text and colour; any other mode shows no amount.
			if("1".equals(item.getMode())) {
				tvMoney.setText("+" + item.getMoney());
				tvMoney.setTextColor(Color.RED);
			} else if("2".equals(item.getMode())) {
				tvMoney.setText("-" + item.getMoney());
				tvMoney.setTextColor(Color.parseColor("#127543"));
			} else {
				// Clearing the text stops a recycled row from keeping an earlier item's amount.
				tvMoney.setText("");
			}
		}
	}

}

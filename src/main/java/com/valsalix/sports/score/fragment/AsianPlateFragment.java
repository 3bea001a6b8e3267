/*
 * Shows Asian handicap odds for one match in an expandable list. The match id comes from the
 * fragment arguments, and initView builds empty parent and child lists plus the adapter that wraps
 * them. initData attaches the adapter and requests the odds URL, and the response refills those
 * same lists in place before the adapter is notified. Each parent row is one handicap entry, and
 * the child list at the same index holds its history, so the two lists must stay aligned by index.
 */
package com.valsalix.sports.score.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valsalix.sports.activity.score.bean.OddsHandicapBean;
import com.valsalix.sports.score.adapter.OddsExpandableListViewAdapter;
import com.valsalix.sports.util.BaseJsonParser;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：竞彩比分赔率详情-亚盘
 */
public class AsianPlateFragment extends OddsBaseFragment {
	private static final String TAG = AsianPlateFragment.class.getSimpleName();
	
	/**
	 * Argument key under which newInstance stores the match id and initView reads it back.
	 */
	private static final String KEY_MID = "mid_key";
	private String[] title = {"主胜" , "盘口" , "客胜"};
	private String mid;
	
	public static AsianPlateFragment newInstance(String mid) {
		AsianPlateFragment fragment = new AsianPlateFragment();
		Bundle args = new Bundle();
		args.putString(KEY_MID, mid);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 亚盘所需参数
	 */
	private List<OddsHandicapBean> parentList;
	private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
	
	private OddsExpandableListViewAdapter adapter;
	
	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			String midString = bundle.getString(KEY_MID);
			// A missing id becomes an empty string, so the request URL still builds and ends in
			// "mid=".
			mid = midString == null ? "" : midString;
		}

		parentList = new ArrayList<OddsHandicapBean>();
		childList = new ArrayList<List<OddsHandicapBean.HandicapHistoryBean>>();
		
		// The middle header column gets a layout weight of 1.6, giving the handicap text more room
		// than the columns beside it.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_equal.getLayoutParams();
		lp.weight = 1.6f;
		tv_equal.setLayoutParams(lp);
		
		tv_host_win.setText(title[0]);
		tv_equal.setText(title[1]);
		tv_guest_win.setText(title[2]);
		// The adapter keeps these list objects, which is why getData clears and refills them
		// rather than assigning new lists.
		adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.PLATE_STYLE);
	}
	
	@Override
	protected void initData() {
		expandableListView.setAdapter(adapter);
		String url = "http://odds.example/info/jczq/asia.jsp?mid=" + mid;
		getData(url);
	}
	
	/**
	 * 亚盘
	 */
	public void getData(String url) {
		networkUtil.getStringForGet(url, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if ("10000".equals(jsonObject.get("errCode").toString())) {
						LogUtil.e(TAG, response);

						// Clearing both lists first makes a repeat request replace rows instead of
						// appending. For a data array of 3 objects, the adapter ends with 3
						// groups, and group i shows history list i.
						parentList.clear();
						childList.clear();
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							// 父条目
							OddsHandicapBean bean = BaseJsonParser.parseJsonToBean(jsonArray.getString(i), OddsHandicapBean.class);
							parentList.add(bean);
							
							// 子条目
							List<OddsHandicapBean.HandicapHistoryBean> childBean = bean.getHistory();
							childList.add(childBean);
						}
						
						// An empty array shows the no-data image; any rows hide it.
						if (jsonArray.length() > 0) {
							no_data_img.setVisibility(View.GONE);
						} else {
							no_data_img.setVisibility(View.VISIBLE);
						}
					} else if ("暂无内容".equals(jsonObject.get("errString").toString())) {
						LogUtil.d(AsianPlateFragment.class.getSimpleName(), jsonObject.get("errString").toString());
					} else {
						ToastManager.showShortToast(getActivity(), jsonObject.get("errString").toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success, failure codes and parse errors alike; if parsing fails
				// partway, the list shows the rows added before the exception.
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, error.getMessage());
				ToastManager.showShortToast(getActivity(), error.getMessage());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

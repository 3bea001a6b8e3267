/*
 * Shows either European win-draw-loss odds or over/under odds for one match, chosen by the style
 * integer passed to newInstance. initView reads the style and match id, then sets the three header
 * labels and the adapter display mode to match. initData points the request at the URL for the
 * same style. getData then refills the shared parent and child lists in place and notifies the
 * adapter. Style 0 selects the European odds and style 1 the over/under odds.
 */
package com.valsalix.sports.score.fragment;

import android.os.Bundle;
import android.view.View;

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
 * Description：竞彩比分赔率详情-欧赔 & 大小球
 */
public class EuropeanOddsFragment extends OddsBaseFragment {
	private static final String TAG = EuropeanOddsFragment.class.getSimpleName();

	/**
	 * Argument key for the style; newInstance stores the match id under "mid_key" alongside it.
	 */
	public static final String KEY_STYLE = "key_style";

	private String[] title = {"主胜" , "和局" , "客胜"};
	/**
	 * Header labels used when style is 1: over, live handicap line, under.
	 */
	private String[] title2 = {"大球" , "即时盘口" , "小球"};

	/**
	 * Stays 0, the European odds layout, when no arguments were set.
	 */
	private int style = 0;

	public static EuropeanOddsFragment newInstance(int style, String mid) {
		EuropeanOddsFragment fragment = new EuropeanOddsFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STYLE, style);
		args.putString("mid_key", mid);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 欧赔所需参数
	 */
	public List<OddsHandicapBean> parentList;
	public List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
	
	public OddsExpandableListViewAdapter adapter;
	
	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			style = bundle.getInt(KEY_STYLE);

			String midString = bundle.getString("mid_key");
			// A missing id becomes an empty string so the URL still builds.
			mid = midString == null ? "" : midString;
		}

		parentList = new ArrayList<OddsHandicapBean>();
		childList = new ArrayList<List<OddsHandicapBean.HandicapHistoryBean>>();

		if (style == 0) {
			tv_host_win.setText(title[0]);
			tv_equal.setText(title[1]);
			tv_guest_win.setText(title[2]);
			// The adapter holds parentList and childList themselves, so these lists must be
			// cleared and refilled, never replaced.
			adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.EUROPEANODDS_STYLE);
		} else if (style == 1) {
			tv_host_win.setText(title2[0]);
			tv_equal.setText(title2[1]);
			tv_guest_win.setText(title2[2]);
			adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.LARGE_SMALL_STYLE);
		}
	}
	
	@Override
	protected void initData() {
		expandableListView.setAdapter(adapter);

		// Must follow the same branches as initView, since both the adapter mode and the endpoint
		// depend on style.
		if (style == 0) {
			url = "http://odds.example/info/jczq/euro.jsp?mid=" + mid;
		} else if (style == 1) {
			url = "http://odds.example/info/jczq/ball.jsp?mid=" + mid;
		}

		getData(url);
	}
	
	/**
	 * 欧赔 & 大小球
	 */
	public void getData(String url) {
		networkUtil.getStringForGet(url, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if ("10000".equals(jsonObject.get("errCode").toString())) {
						LogUtil.e(TAG, response);

						// Clearing first makes each response replace the rows. With a data array
						// of 2 objects, there are 2 groups, each expanding to the history list at
						// its own index.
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
						LogUtil.d(EuropeanOddsFragment.class.getSimpleName(), jsonObject.get("errString").toString());
					} else {
						ToastManager.showShortToast(getActivity(), jsonObject.get("errString").toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Called on every response path, including failure codes and parse errors, so the
				// list shows whatever the lists hold at that point.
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

}

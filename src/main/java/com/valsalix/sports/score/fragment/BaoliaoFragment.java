/*
 * Fetches a match's pre-match notes and lays them out as four sections: home strengths, home
 * weaknesses, guest strengths and guest weaknesses. loadData and onRefresh both go through
 * getData, whose success path hands the "data" string to setData. setData chooses between the
 * no-data view and setView, which parses the sections and fills each header and container. Failure
 * codes switch to the no-data view, while network errors only show a toast and leave the screen as
 * it was.
 */
package com.valsalix.sports.score.fragment;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valsalix.sports.R;
import com.valsalix.sports.network.bean.BaoliaoBean;
import com.valsalix.sports.score.CPBaseFragment;
import com.valsalix.sports.score.fragment.interfaces.RefreshInterface;
import com.valsalix.sports.util.BaseJsonParser;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.NetworkUtil;
import com.valsalix.sports.util.ToastManager;
import com.valsalix.sports.util.TransactionHandler;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoFragment extends CPBaseFragment implements RefreshInterface{
	private final String TAG = BaoliaoFragment.class.getSimpleName();
	/**
	 * Section headers in the order home strength, home weakness, guest strength, guest weakness;
	 * each is hidden when its list is empty.
	 */
	private RelativeLayout rlTitleLeft, rlTitleLeft2, rlTitleRight, rlTitleRight2;
	/**
	 * Containers that receive one inflated item per note, in the same order as the headers.
	 */
	private LinearLayout llHSuperiority, llHWeak, llGSuperiority, llGWeak;
	private NestedScrollView nsNoData;
	private ImageView ivTitleLeft;
	private TextView tvTitleLeft;
	private ProgressBar pbLeft,pbRight;
	private String mid;

	public static BaoliaoFragment newInstance(String mid) {
		BaoliaoFragment fragment = new BaoliaoFragment();
		Bundle args = new Bundle();
		args.putString("mid", mid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.baoliao_fragment;
	}

	@Override
	protected void initView(View mView, Bundle savedInstanceState) {

		rlTitleLeft = getViewFromView(mView, R.id.baoliao_content_title_left);
		rlTitleLeft2 = getViewFromView(mView, R.id.baoliao_content_title_left2);
		rlTitleRight = getViewFromView(mView, R.id.baoliao_content_title_right);
		rlTitleRight2 = getViewFromView(mView, R.id.baoliao_content_title_right2);
		llHSuperiority = getViewFromView(mView, R.id.llHSuperiority);
		llHWeak = getViewFromView(mView, R.id.llHWeak);
		llGSuperiority = getViewFromView(mView, R.id.llGSuperiority);
		llGWeak = getViewFromView(mView, R.id.llGWeak);
		nsNoData = getViewFromView(mView, R.id.nsNoData);
		mid = getArguments().getString(MID);
	}

	@Override
	protected void loadData() {
		// The superclass step runs first, then the request starts.
		super.loadData();
		getData();
	}


	public void getData() {
		TransactionHandler handler = new TransactionHandler(){
			@Override
			public void handleError(int errorCode, int arg1, int arg2, Object obj) {
				System.out.println(""+errorCode);
				setData("");
			}

			@Override
			public void handleMessage(int code, int arg1, int arg2, Object obj) {
				try {
					if (obj == null){
						setData("");
					}else {
						JSONObject response = new JSONObject(obj.toString());

						if ("10000".equals(response.getString("errCode"))) {
							setData(response.getString("data"));
						} else {
							setData("");
							ToastManager.showShortToast(getActivity(), response.getString("errString"));
						}
					}



				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		// The match id is sent both in the query string and in this parameter map.
		HashMap<String,String> map = new HashMap<>();
		map.put("mid", mid);
		NetworkUtil networkUtil = new NetworkUtil(mContext);
		networkUtil.getStringForGet("http://scores.example/info/jczq/baoliao.jsp?mid=" + mid, map, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// A null body is treated as no data rather than passed to the JSON parser.
					if (response == null){
						setData("");
					}else {
						JSONObject jsonObject = new JSONObject(response);
						if ("10000".equals(jsonObject.get("errCode").toString())) {
							LogUtil.e(TAG, response);

							setData(jsonObject.getString("data"));
						} else {
							setData("");

							// The no-data view is already shown before the server's message is
							// toasted.
							ToastManager.showShortToast(getActivity(), jsonObject.getString("errString"));
						}
					}


				} catch (JSONException e) {
					// A malformed body is only printed, so the views keep whatever they showed
					// before.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, error.getMessage());
				// Network errors neither show nor hide the no-data view.
				ToastManager.showShortToast(getActivity(), error.getMessage());
			}
		});

	}

	public void setData(String result) {
		// Anything shorter than 3 characters counts as empty; "{}" or "[]" has length 2 and shows
		// the no-data view without parsing.
		if (TextUtils.isEmpty(result) || result.length() < 3) {
			nsNoData.setVisibility(View.VISIBLE);
		} else {
			nsNoData.setVisibility(View.GONE);
			BaoliaoBean bean = BaseJsonParser.parseJsonToBean(result, BaoliaoBean.class);
			setView(bean);
		}
	}


	public void setView(BaoliaoBean bean) {
		// A null bean leaves the current views untouched.
		if (bean == null)
			return;
		List<BaoliaoBean.BLBean> hSuperiority = bean.gethSuperiority();
		List<BaoliaoBean.BLBean> hWeak = bean.gethWeak();
		List<BaoliaoBean.BLBean> gSuperiority = bean.getgSuperiority();
		List<BaoliaoBean.BLBean> gWeak = bean.getgWeak();
		// Null lists count as zero. For example, sizes 2, 0, 1 and null give num 3 and the content
		// is shown, while all empty or null lists give 0 and the no-data view.
		int num = (hSuperiority == null ? 0 : hSuperiority.size()) + (hWeak == null ? 0 : hWeak.size())
				+ (gSuperiority == null ? 0 : gSuperiority.size()) + (gWeak == null ? 0 : gWeak.size());
		if (num == 0) {
			nsNoData.setVisibility(View.VISIBLE);
			return;
		} else {
			nsNoData.setVisibility(View.GONE);
		}

		// The team name is followed by an HTML label, orange for strength and dark blue for
		// weakness, which Html.fromHtml later renders as colored bold text.
		String title1 = bean.getHost() 	+ " - <font color=\"#ff7600\"><b>优势</b></font>";
		String title2 = bean.getHost() 	+ " - <font color=\"#06156d\"><b>劣势</b></font>";
		String title3 = bean.getGuest() + " - <font color=\"#ff7600\"><b>优势</b></font>";
		String title4 = bean.getGuest() + " - <font color=\"#06156d\"><b>劣势</b></font>";

		if (hSuperiority != null && hSuperiority.size() > 0) {
			rlTitleLeft.setVisibility(View.VISIBLE);
			// Home sections use the host image URL and guest sections use the guest image URL.
			setContentTitleView(rlTitleLeft, bean.getHostUrl(), title1);
		} else {
			rlTitleLeft.setVisibility(View.GONE);
		}

		if (hWeak != null && hWeak.size() > 0) {
			rlTitleLeft2.setVisibility(View.VISIBLE);
			setContentTitleView(rlTitleLeft2, bean.getHostUrl(), title2);
		} else {
			rlTitleLeft2.setVisibility(View.GONE);
		}

		if (gSuperiority != null && gSuperiority.size() > 0) {
			rlTitleRight.setVisibility(View.VISIBLE);
			setContentTitleView(rlTitleRight, bean.getGuestUrl(), title3);
		} else {
			rlTitleRight.setVisibility(View.GONE);
		}

		if (gWeak != null && gWeak.size() > 0) {
			rlTitleRight2.setVisibility(View.VISIBLE);
			setContentTitleView(rlTitleRight2, bean.getGuestUrl(), title4);
		} else {
			rlTitleRight2.setVisibility(View.GONE);
		}

		// Called for every section, even empty ones, so items left from an earlier load are
		// cleared.
		setContentView(R.drawable.baoliao_orange, hSuperiority, llHSuperiority);
		setContentView(R.drawable.baoliao_blue, hWeak, llHWeak);
		setContentView(R.drawable.baoliao_orange, gSuperiority, llGSuperiority);
		setContentView(R.drawable.baoliao_blue, gWeak, llGWeak);
	}

	public void setContentTitleView(RelativeLayout title, String url, String name) {

		title.setVisibility(View.VISIBLE);
		ImageView iv = getViewFromView(title, R.id.ivTitelLeft);
		// If the image cannot be loaded, Picasso puts the default head drawable in the view
		// instead.
		Picasso.with(getActivity()).load(url).error(R.drawable.default_user_head)
				.into(iv);

		TextView tv = getViewFromView(title, R.id.tvTitleLeft);
		tv.setText(Html.fromHtml(name));
	}

	private void setContentView(int resId, List<BaoliaoBean.BLBean> bl, LinearLayout ll) {
		// Removing old children first keeps a refresh from stacking duplicate items; a null list
		// leaves the container empty.
		ll.removeAllViews();
		if (bl == null) {
			return;
		}
		for (int i = 0; i < bl.size(); i++) {
			// With a null root, the item's own root layout attributes are not applied, and addView
			// gives it the container's default params.
			View layout = LayoutInflater.from(getActivity()).inflate(
					R.layout.baoliao_content_item, null, true);
			ImageView iv = getViewFromView(layout, R.id.ivBaoliaoIcon);
			iv.setBackgroundResource(resId);

			TextView tvTitle = getViewFromView(layout, R.id.tvContentTitle);
			tvTitle.setText(bl.get(i).getT());

			TextView tvContent = getViewFromView(layout, R.id.tvContent);
			tvContent.setText(bl.get(i).getContent());

			// The divider is hidden only on the last item, so dividers appear between items but
			// not after the final one.
			if (i == bl.size() - 1) {
				TextView tvLine = getViewFromView(layout, R.id.tvLine);
				tvLine.setVisibility(View.GONE);
			}

			ll.addView(layout);
		}
	}

	@Override
	public void onRefresh() {
		// The Handler binds to the calling thread's looper, and the refetch runs 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 1000);


	}

}

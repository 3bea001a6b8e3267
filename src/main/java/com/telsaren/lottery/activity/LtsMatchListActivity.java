/*
 * Shows a pull-to-refresh list of matches loaded from the server and lets the user pick exactly
 * two of them, each with six options, before opening a bet dialog. A down-refresh runs getData,
 * whose handler passes the response's "data" array to setData, which refills dataLists in place
 * and notifies the adapter. For each row, the adapter's convert calls setBall to label and check
 * the six boxes. A box click goes through MyOnClickListener, which updates listMathItem and the
 * item's listKeys. The selection counter text and the OK button background follow listMathItem
 * after each box click, a clear, or a successful load.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.LtsBetDialog;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.LtsMatchItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 2串1
 */
public class LtsMatchListActivity extends BaseActivity {
	private MyAdapter mMyAdapter;
	private FlsdListView mRefreshListView;
	/**
	 * Backing list shared with the adapter; setData clears and refills this same instance so the
	 * adapter's reference stays valid.
	 */
	private List<LtsMatchItem> dataLists = new ArrayList<>();
	/**
	 * Fresh six-slot flag list, built when a match gets its first picked option.
	 */
	private List<Integer> num;
	private List<Integer> fspfkeys = new ArrayList<>();
	private List<Integer> spfkeys = new ArrayList<>();
	/**
	 * Matches with at least one option ticked; its size drives the counter text and the OK button,
	 * and exactly two entries are needed to open the bet dialog.
	 */
	private List<LtsMatchItem> listMathItem = new ArrayList<>();
	private TextView tvClear;
	private TextView tvMatchNums;
	private TextView tvSelectOK;
	private ImageView ivNoData;
	private LtsBetDialog mLtsBetDialog;
	/**
	 * Value from the last successful response, handed unchanged to LtsBetDialog.
	 */
	private String beans;
	private boolean isUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lts_match_list);
		setCenterTitle("2串1");
		getTitleView().setBackgroundColor(Color.parseColor("#22252a"));
		setTitleLeftButtonVisibility(true);// 左侧返回按钮
		getLeftButton().setBackgroundColor(Color.TRANSPARENT);
		mRefreshListView = (FlsdListView) findViewById(R.id.listview);
		tvClear = (TextView) findViewById(R.id.tvClear);
		tvMatchNums = (TextView) findViewById(R.id.tvMatchNums);
		tvSelectOK = (TextView) findViewById(R.id.tvSelectOK);
		ivNoData = (ImageView) findViewById(R.id.ivNoData);
		// Listeners are attached before initData starts the first refresh.
		setOnClickListener();
		initData();
	}

	private void setOnClickListener() {
		tvSelectOK.setOnClickListener(this);
		tvClear.setOnClickListener(this);
		mRefreshListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				getData();
			}

		});
		FlsdListView.HeadView hv = mRefreshListView.getHeaderView();
		hv.tipsTextview.setTextColor(Color.WHITE);
		hv.lastUpdatedTextView.setTextColor(Color.WHITE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// The adapter wraps dataLists directly, so later in-place changes show after
		// notifyDataSetChanged.
		mMyAdapter = new MyAdapter(this, dataLists, R.layout.lts_match_list);
		mRefreshListView.setAdapter(mMyAdapter);
		mRefreshListView.downRefresh();
	}

	/**
	 * 设置筛选控件
	 * 
	 * @param cbs
	 * @param item
	 */

	public void setBall(CheckBox[] cbs, final LtsMatchItem item) {
		// Each string is pipe-separated, and the odds strings need at least three fields:
		// "1.85|3.20|4.10" gives the labels "胜 1.85", "平 3.20" and "负 4.10". Boxes 0–2 take their
		// values from the FSPF strings and boxes 3–5 from the SPF strings.
		String[] fspf = item.getFspfSP().split("\\|");
		String[] spf = item.getSpfSP().split("\\|");
		String[] fspfBf = item.getBuyFSPF().split("\\|");
		String[] spfBf = item.getBuySPF().split("\\|");
		String hasBought = item.getHasBought();
		item.getFspfKeysStr();
		item.getSpfKeysStr();

		// 未购买时可选择投注项
		if (hasBought.equals("0")) {
			cbs[0].setText("胜 " + fspf[0]);
			cbs[1].setText("平 " + fspf[1]);
			cbs[2].setText("负 " + fspf[2]);

			cbs[3].setText("胜 " + spf[0]);
			cbs[4].setText("平 " + spf[1]);
			cbs[5].setText("负 " + spf[2]);

			for (int i = 0; i < cbs.length; i++) {

				// Each bind attaches a new listener holding this item and box index, replacing
				// whatever a recycled row carried.
				cbs[i].setOnClickListener(
						new MyOnClickListener(item, i, cbs[i]));

				// Checks come from listKeys only for matches in listMathItem, and every other box
				// is cleared, so a recycled view shows no old ticks.
				if (listMathItem.contains(item)) {
					if (item.getListKeys().get(i) == 1) {
						cbs[i].setChecked(true);
					} else {
						cbs[i].setChecked(false);
					}
				} else {
					cbs[i].setChecked(false);
				}
			}
		} else {

			cbs[0].setText("胜 " + fspf[0]);
			cbs[1].setText("平 " + fspf[1]);
			cbs[2].setText("负 " + fspf[2]);

			cbs[3].setText("胜 " + spf[0]);
			cbs[4].setText("平 " + spf[1]);
			cbs[5].setText("负 " + spf[2]);

			for (int i = 0; i < cbs.length; i++) {

				// Boxes 0–2 read the FSPF buy flags, and boxes 3–5 read the SPF flags shifted by
				// three: box 4 reads spfBf[1]. "1" means that option was bought.
				if (i < 3) {
					if (fspfBf[i].equals("1")) {
						cbs[i].setChecked(true);
					} else {
						cbs[i].setChecked(false);
					}
				} else {
					if (spfBf[i - 3].equals("1")) {
						cbs[i].setChecked(true);
					} else {
						cbs[i].setChecked(false);
					}
				}
				cbs[i].setEnabled(false);
			}
		}
	}

	/**
	 * Toggles one option of one match. A match joins listMathItem on its first click and leaves it
	 * when its last ticked option is cleared.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private LtsMatchItem mItem;
		private int position;
		private CheckBox cb;

		public MyOnClickListener(LtsMatchItem item, int position,
				CheckBox cb) {
			this.mItem = item;
			this.position = position;
			this.cb = cb;
		}

		@Override
		public void onClick(View v) {
			if (!listMathItem.contains(mItem)) {
				// On the first click on an unselected match, only this box is flagged, without
				// reading the checkbox state: position 4 gives [0,0,0,0,1,0].
				listMathItem.add(mItem);
				num = new ArrayList<>();
				for (int i = 0; i < 6; i++) {
					num.add(0);
				}
				num.set(position, 1);
				mItem.setListKeys(num);
			} else {
				// For a match already selected, the flag follows the box's new checked state.
				List<Integer> listKeys = mItem.getListKeys();
				if (listKeys != null) {
					if (cb.isChecked()) {
						listKeys.set(position, 1);
					} else {
						listKeys.set(position, 0);
					}

					// If no flag is 1 any more, for example after unticking the only ticked box,
					// the match leaves the selection.
					if (!listKeys.contains(1)) {
						listMathItem.remove(mItem);
					}
				}
				mItem.setListKeys(listKeys);
			}
			// The OK button gets the ready background only at exactly two matches, not at one or
			// three.
			if (listMathItem.size() == 2) {
				tvSelectOK.setBackgroundResource(R.drawable.lts_match_ok);
			} else {
				tvSelectOK.setBackgroundResource(R.drawable.lts_match_no);
			}
			tvMatchNums.setText("已选择" + listMathItem.size() + "场");
			// Rebinding runs setBall again for every visible row, so all boxes reflect the updated
			// flags.
			mMyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvClear:
			// Clears the selection and gives every item an empty listKeys list. setBall reads
			// listKeys only for selected items, so these empty lists are never indexed.
			listMathItem.clear();
			tvSelectOK.setBackgroundResource(R.drawable.lts_match_no);
			tvMatchNums.setText("已选择" + listMathItem.size() + "场");
			for (int i = 0; i < dataLists.size(); i++) {
				dataLists.get(i).setListKeys(new ArrayList<Integer>());
			}
			mMyAdapter.notifyDataSetChanged();
			break;
		case R.id.tvSelectOK:
			// Exactly two matches are required. For example, three picked shows "最多选择2场比赛" and
			// opens no dialog.
			if (listMathItem.size() < 2) {
				ToastManager.showShortToast(LtsMatchListActivity.this, "至少选择2场比赛");
			} else if (listMathItem.size() > 2) {
				ToastManager.showShortToast(LtsMatchListActivity.this, "最多选择2场比赛");
			} else {
				// The dialog receives the live listMathItem list itself, together with the last
				// beans value.
				mLtsBetDialog = new LtsBetDialog(LtsMatchListActivity.this, R.style.DialogStyleUpToDown, listMathItem,beans);
				mLtsBetDialog.show();
				}

			break;
		}
	}

	/**
	 * listview适配器
	 */

	public class MyAdapter extends
			BaseCommonAdapter<LtsMatchItem> {

		public MyAdapter(Context context, List<LtsMatchItem> list, int layoutId) {
			super(context, list, layoutId);
		}

		/**
		 * Each bind builds fresh inner content, lts_match_list_content when hasBought is "1" and
		 * lts_match_list_content_2 otherwise, after emptying llContent, so recycled rows keep no
		 * old checkbox views.
		 */
		@Override
		public void convert(BaseCommonViewHolder holder,
				final LtsMatchItem item, int position) {

			RelativeLayout rlLeftBg = (RelativeLayout) holder.getView(R.id.rlLeftBg);
			// The rounded background is tinted with the item's colour string. Color.parseColor
			// throws IllegalArgumentException if that string is not a valid colour.
			GradientDrawable gd = new GradientDrawable();
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadius(10);
			gd.setColor(Color.parseColor(item.getColor()));
			rlLeftBg.setBackground(gd);
			holder.setText(R.id.tvLeague, item.getLeague());
			holder.setText(R.id.tvTime, item.getTime());
			holder.setText(R.id.tvH, item.getH());
			holder.setText(R.id.tvG, item.getG());

			LinearLayout llContent = (LinearLayout) holder
					.getView(R.id.llContent);
			llContent.removeAllViews();

			View mMatchContent;
			if (item.getHasBought().equals("1")) {
				mMatchContent = LayoutInflater.from(LtsMatchListActivity.this)
						.inflate(R.layout.lts_match_list_content, null);

			} else {
				mMatchContent = LayoutInflater.from(LtsMatchListActivity.this)
						.inflate(R.layout.lts_match_list_content_2, null);
			}

			llContent.addView(mMatchContent);

			// 让球数
			TextView tvRq = (TextView) mMatchContent.findViewById(R.id.tvRq);
			tvRq.setText(item.getRq());

			LinearLayout llFspf = (LinearLayout) mMatchContent
					.findViewById(R.id.llFspf);
			LinearLayout llSpf = (LinearLayout) mMatchContent
					.findViewById(R.id.llSpf);
			TextView tvwks0 = (TextView) mMatchContent
					.findViewById(R.id.tvWKS0);
			TextView tvwks1 = (TextView) mMatchContent
					.findViewById(R.id.tvWKS1);

			String hasFSPF = item.getHasFSPF();
			String hasSPF = item.getHasSPF();
			// 停用
			if ("0".equals(hasFSPF)) {
				tvwks0.setVisibility(View.VISIBLE);
				llFspf.setVisibility(View.GONE);
			} else {
				tvwks0.setVisibility(View.GONE);
				llFspf.setVisibility(View.VISIBLE);
			}
			if ("0".equals(hasSPF)) {
				tvwks1.setVisibility(View.VISIBLE);
				llSpf.setVisibility(View.GONE);
			} else {
				tvwks1.setVisibility(View.GONE);
				llSpf.setVisibility(View.VISIBLE);
			}

			// The boxes are ordered ball_0 to ball_5, the same indices that setBall and
			// MyOnClickListener use.
			CheckBox[] cbs = new CheckBox[6];
			int[] ids = { R.id.ball_0, R.id.ball_1, R.id.ball_2, R.id.ball_3,
					R.id.ball_4, R.id.ball_5, };
			for (int i = 0; i < 6; i++) {
				cbs[i] = (CheckBox) getViewIdFromView(mMatchContent, ids[i]);
			}

			// 设置胜平负
			setBall(cbs, item);

			final LinearLayout llMatchInfo = (LinearLayout) holder
					.getView(R.id.llMatchInfo);
			final ImageView ivUpDown = (ImageView) rlLeftBg
					.findViewById(R.id.ivUpDown);
			// Toggles the detail panel and stores the state on the item, so the check below
			// restores it when the row is rebound.
			rlLeftBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (llMatchInfo.getVisibility() == View.VISIBLE) {
						llMatchInfo.setVisibility(View.GONE);
						item.setExpend(false);
						if (!item.isExpend()) {
							ivUpDown.setBackgroundResource(R.drawable.lts_down_bf);
						}
					} else {
						llMatchInfo.setVisibility(View.VISIBLE);
						// 设置八方信息
						setBaFang(llMatchInfo, item);
						item.setExpend(true);	
						if (item.isExpend()) {
							ivUpDown.setBackgroundResource(R.drawable.lts_up_bf);
						}
					}
				}
			});
			// Restores the saved expanded state on every bind, refilling the details when the
			// panel is open.
			if (item.isExpend()) {
				llMatchInfo.setVisibility(View.VISIBLE);
				setBaFang(llMatchInfo, item);
				ivUpDown.setBackgroundResource(R.drawable.lts_up_bf);
			} else {
				llMatchInfo.setVisibility(View.GONE);
				ivUpDown.setBackgroundResource(R.drawable.lts_down_bf);
			}

		}
	}

	/**
	 * 设置八方信息
	 * 
	 * @param item
	 */
	public void setBaFang(View view, final LtsMatchItem item) {

		// The rank string needs the form "host|guest" and avgSp needs "s|p|f". Fewer fields throw
		// ArrayIndexOutOfBoundsException.
		String[] strRank = item.getRank().split("\\|");
		setViewIdFromView(view, R.id.tvRankHost, strRank[0]);
		setViewIdFromView(view, R.id.tvRankGuest, strRank[1]);
		setViewIdFromView(view, R.id.tvBattle, item.getHistory());
		setViewIdFromView(view, R.id.tv_zhanji, item.getRecent());

		String[] avgS = item.getAvgSp().split("\\|");
		setViewIdFromView(view, R.id.tv_avgS, avgS[0]);
		setViewIdFromView(view, R.id.tv_avgP, avgS[1]);
		setViewIdFromView(view, R.id.tv_avgF, avgS[2]);

		FrameLayout llGoBf = (FrameLayout) getViewIdFromView(view, R.id.llGoBf);
		llGoBf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LtsMatchListActivity.this,
						BaFangFootballInfoActivity.class);
				intent.putExtra("default_select_tab", "分析");
				// An empty mid shows an error toast and starts no activity.
				if (TextUtils.isEmpty(item.getMid())) {
					ToastManager.showShortToast(LtsMatchListActivity.this,
							"数据有误！");
					return;
				}
				// matchKey must be at least 12 characters long. With "ABCDEFGH-XYZ", xid becomes
				// "CDEFGHXYZ" (characters 2–7 plus 9–11) and expect becomes "ABCD-EF-GH".
				String mMatchKey = item.getMatchKey();
				String matchKey = mMatchKey.substring(2, 8)
						+ mMatchKey.substring(9, 12);
				String mDate = mMatchKey.substring(0, 4).concat("-")
						+ mMatchKey.substring(4, 6).concat("-")
						+ mMatchKey.substring(6, 8);
				intent.putExtra("mid", item.getMid());// 八方ID
				intent.putExtra("lottid", "2");// 彩种
				intent.putExtra("expect", mDate);// 日期
				intent.putExtra("xid", String.valueOf(matchKey));
				intent.putExtra("matchKey", item.getMatchKey());
				startActivity(intent);
			}
		});
	}

	/**
	 * 2串1接口
	 */
	public void getData() {

		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleError(int requestId, int errCode, int resultCode,
					Object exceptionObj) {
				dismissProgressDialog();
				ToastManager.showShortToast(LtsMatchListActivity.this, "请求出错");
				setData("");
			}

			@Override
			public void handleMessage(int requestId, int reqHashCode,
					int resultCode, Object resp) {
				System.out.println(requestId + "");
				dismissProgressDialog();
				try {
					if (resp == null) {
						setData("");
					} else {
						JSONObject jo = new JSONObject(resp.toString());
						String code = jo.getString("code");
						// Only code "10000" counts as success. It resets the selection before new
						// item objects replace the list.
						if ("10000".equals(code)) {
							listMathItem.clear();
							tvSelectOK.setBackgroundResource(R.drawable.lts_match_no);
							tvMatchNums.setText("已选择" + listMathItem.size() + "场");
							beans = jo.getString("beans");
							setData(jo.getString("data"));
						} else {
							setData("");
							ToastManager.showShortToast(LtsMatchListActivity.this,
									jo.getString("desc"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.showShortToast(LtsMatchListActivity.this, "请求出错");
					setData("");
				}
			}
		};
		// The request has no parameters and uses request id 15.
		HashMap<String, String> paramMap = new HashMap<String, String>();
		showProgressDialog();
		LotteryApplication
				.getInstace()
				.getCaipiaoService()
				.getUrlDataAuto(handler,
						15,"/wrap/acts/baby/match.jsp",
						paramMap);
	}

	public void setData(String jAry) {

		// An empty response or one shorter than 10 characters counts as no data. It shows the
		// empty image and ends the refresh, but leaves the current list as it is: "[]", with
		// length 2, takes this path.
		if (TextUtils.isEmpty(jAry) || jAry.length()<10) {
			ivNoData.setVisibility(View.VISIBLE);
			mRefreshListView.getOnDownRefreshListener().onComplete(true);
			return;
		}
		ivNoData.setVisibility(View.GONE);
		Type type = new TypeToken<ArrayList<LtsMatchItem>>() {
		}.getType();
		List<LtsMatchItem> mList = new Gson().fromJson(jAry, type);

		// The list is refilled in place, so the adapter needs no new list.
		dataLists.clear();
		dataLists.addAll(mList);
		mMyAdapter.notifyDataSetChanged();
		mRefreshListView.getOnDownRefreshListener().onComplete(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a still-showing bet dialog so that it does not outlive this activity.
		if (mLtsBetDialog != null) {
			if (mLtsBetDialog.isShowing()) {
				mLtsBetDialog.dismiss();
			}
		}
	}

}

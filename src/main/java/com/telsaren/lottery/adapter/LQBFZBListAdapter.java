/*
 * Renders each LQBfzbItemInfo as a list row showing match id, league name, time, team names, a
 * state label and, once a match has started, both scores. getView inflates or recycles a row and
 * caches its views plus their original text colours in a ViewHolder, then setView fills the row
 * from the item at that position, choosing colours and visibility from the item's colour and
 * match-state codes. Tapping the row's left part toggles a follow flag: after a login check it
 * extracts a user id from the app cookie with GetUserId, sends an add or delete request through
 * the activity's service, flips the item's flag and calls notifyDataSetChanged so the icon is
 * redrawn. The list is shared with the caller by reference.
 */
package com.telsaren.lottery.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.LQBfzbItemInfo;
import com.telsaren.newlottery.tools.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LQBFZBListAdapter extends BaseAdapter {

	private BaseActivity context;
	/**
	 * Held by reference and not copied, so clear() in ClearAdapter also empties the list the
	 * caller passed in.
	 */
	private ArrayList<LQBfzbItemInfo> list;

	public static final String ITEM_INFO = "bfzb_info";

	// 字体颜色配置
	private String ColorOne = "#9b6529";
	private String ColorTwo = "#c31f20";
	private String ColorThree = "#5e5d5b";
	private String ColorFour = "#a2a4a3";

	// 其他颜色设置
	private String BGColor = "#ff9607"; // 比分背景色
	private String MatchColor = "#ff0152ff"; // 进行中比分字体的颜色

	public LQBFZBListAdapter(BaseActivity context,
			ArrayList<LQBfzbItemInfo> list) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify for
	 * the view to refresh.
	 */
	public void setData(ArrayList<LQBfzbItemInfo> list) {
		this.list = list;
	}

	public void ClearAdapter() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		if (list == null)
			return 0;
		else
			return list.size();

	}

	@Override
	public Object getItem(int position) {
		if (list != null)
			return list.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its views; a recycled convertView already carries
		// its ViewHolder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_lqbfzb_list, null);
			holder.root = (LinearLayout) view.findViewById(R.id.root);
			holder.left_part_rl = (RelativeLayout) view
					.findViewById(R.id.left_part_rl);
			holder.shoucang_icon_iv = (ImageView) view
					.findViewById(R.id.shoucang_icon_iv);
			holder.match_name_tv = (TextView) view
					.findViewById(R.id.match_name_tv);
			holder.match_name_tv2 = (TextView) view
					.findViewById(R.id.match_name_tv2);
			holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
			holder.rl_jclq_match_info2 = (RelativeLayout) view
					.findViewById(R.id.rl_jclq_match_info2);
			holder.tv_jclq_state = (TextView) view
					.findViewById(R.id.tv_jclq_state);
			holder.tv_zhudui_name = (TextView) view
					.findViewById(R.id.tv_zhudui_name);
			holder.tv_jclq_vs = (TextView) view.findViewById(R.id.tv_jclq_vs);
			holder.tv_bifen_fuhao = (TextView) view
					.findViewById(R.id.tv_bifen_fuhao);
			holder.tv_kedui_name = (TextView) view
					.findViewById(R.id.tv_kedui_name);
			holder.right_arrow2 = (ImageView) view
					.findViewById(R.id.right_arrow_jclq);
			holder.rl_jclq_bifen = (RelativeLayout) view
					.findViewById(R.id.rl_jclq_bifen);

			holder.tv_jclq_zhudui_bifen = (TextView) view
					.findViewById(R.id.tv_jclq_zhudui_bifen);
			holder.tv_jclq_kedui_bifen = (TextView) view
					.findViewById(R.id.tv_jclq_kedui_bifen);
			// Snapshots the layout's default colour lists before any binding changes them, so
			// setView can restore them on a recycled row that earlier showed a coloured state or a
			// live score.
			holder.stateColors = holder.tv_jclq_state.getTextColors();
			holder.scoreColors = holder.tv_jclq_zhudui_bifen.getTextColors();
			holder.keduiScoreColors = holder.tv_jclq_kedui_bifen.getTextColors();
			holder.fuhaoColors = holder.tv_bifen_fuhao.getTextColors();

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		setView(position, holder);
		return view;
	}

	private void setView(final int position, final ViewHolder holder) {
		// Parity drives the alternating row shades, e.g. position 3 gives 3 % 2 = 1 and the second
		// shade; the same two shades are reused below as score cell backgrounds.
		int type = position % 2;// 0偶数行0 ，奇数行1
		int color1 = type == 0 ? Color.parseColor("#fff4f9ff") : Color
				.parseColor("#ffe2efff");// 行背景颜色
		holder.root.setBackgroundColor(color1);
		final LQBfzbItemInfo info = list.get(position);
		String ht = info.getLsname(); // 赛事名称
		holder.match_name_tv.setText(info.getJcShortId());
		holder.match_name_tv2.setText(ht);
		String time = info.getMatchTime();
		holder.time_tv.setText(time + "");

		String ht_name = info.getHostTeam();// 主队
		// Names longer than five chars keep only their first five, so a seven-char name loses its
		// last two; length counts UTF-16 units, and a null name is not handled here.
		if (ht_name.length() > 5) {
			ht_name = ht_name.substring(0, 5);
		}

		String at_name = info.getGuestTeam();// 客队
		if (at_name.length() > 5) {
			at_name = at_name.substring(0, 5);
		}

		holder.tv_zhudui_name.setText(ht_name + "");
		holder.tv_kedui_name.setText(at_name + "");
		final String hqScore = info.getHqScore();
		final String aqScore = info.getAqScore();
		// 设置字体颜色
		int colorType = Integer.valueOf(info.getColor());
		switch (colorType) {
		case 1:
			holder.tv_jclq_state.setTextColor(Color.parseColor(ColorOne));
			break;
		case 2:
			holder.tv_jclq_state.setTextColor(Color.parseColor(ColorTwo));
			break;
		case 3:
			holder.tv_jclq_state.setTextColor(Color.parseColor(ColorThree));
			break;
		case 4:
			holder.tv_jclq_state.setTextColor(Color.parseColor(ColorFour));
			break;
		default:
			holder.tv_jclq_state.setTextColor(holder.stateColors);
			break;
		}

		// Each case sets both the VS label and the score block visibility, because a recycled row
		// may arrive from a different state.
		int matchStateType = Integer.valueOf(info.getMatchState());
		switch (matchStateType) {
		// 未开赛
		case 0:
			holder.tv_jclq_vs.setVisibility(View.VISIBLE);
			holder.rl_jclq_bifen.setVisibility(View.GONE);
			holder.tv_jclq_state.setText("未开赛");
			break;
		// 进行中
		case 1:
			holder.tv_jclq_vs.setVisibility(View.GONE);
			holder.rl_jclq_bifen.setVisibility(View.VISIBLE);
			// Live scores get one shared highlight colour on both scores and the separator; case 2
			// puts back the snapshot colours.
			holder.tv_jclq_zhudui_bifen.setTextColor(Color
					.parseColor((MatchColor)));
			holder.tv_jclq_kedui_bifen.setTextColor(Color
					.parseColor((MatchColor)));
			holder.tv_bifen_fuhao
					.setTextColor(Color.parseColor((MatchColor)));
			holder.tv_jclq_zhudui_bifen.setText(hqScore);
			holder.tv_jclq_kedui_bifen.setText(aqScore);
			break;
		// 已完成
		case 2:
			holder.tv_jclq_vs.setVisibility(View.GONE);
			holder.rl_jclq_bifen.setVisibility(View.VISIBLE);
			holder.tv_jclq_zhudui_bifen.setTextColor(holder.scoreColors);
			holder.tv_jclq_kedui_bifen.setTextColor(holder.keduiScoreColors);
			holder.tv_bifen_fuhao.setTextColor(holder.fuhaoColors);
			holder.tv_jclq_zhudui_bifen.setText(hqScore);
			holder.tv_jclq_kedui_bifen.setText(aqScore);
			break;

		// Unknown states are shown like a match that has not started, with the scores hidden.
		default:
			holder.tv_jclq_vs.setVisibility(View.VISIBLE);
			holder.rl_jclq_bifen.setVisibility(View.GONE);
			break;
		}
		// Runs after the switch for every state, so the label shown always comes from the item's
		// own state string.
		holder.tv_jclq_state.setText(info.getMatchStateStr());
		// The listener is set again on each bind and captures this row's info, so a recycled row
		// never acts on a previous item.
		holder.left_part_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.getIsShouCang().equals("1")) {
					// Nothing happens unless checkToLogin returns true; the toast, the local flag
					// change and the refresh follow right after the request is issued and do not
					// wait for its handler.
					if (context.checkToLogin()) {
						doDelShouCang(info, GetUserId(context.getApp()
								.getCookie()));
						ToastManager.showShortToast(context, "取消成功");
						info.setIsShouCang("0");
						// Rebinding through setView swaps the follow icon to match the new flag.
						notifyDataSetChanged();
					}
				} else {
					if (context.checkToLogin()) {

						doShouCang(info, GetUserId(context.getApp().getCookie()));
						ToastManager.showShortToast(context, "关注成功");
						info.setIsShouCang("1");
						notifyDataSetChanged();

					}
				}
			}
		});

		// 根据收藏状态显示图标
		if (info.getIsShouCang().equals("1")) {
			holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_on);
		} else {
			holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_off);
		}

		// 客队比分背景
		if (info.isAbg()) {
			holder.tv_jclq_kedui_bifen.setBackgroundColor(Color
					.parseColor(BGColor));
		} else {
			if (type == 0) {
				holder.tv_jclq_kedui_bifen.setBackgroundColor(Color
						.parseColor("#fff4f9ff"));
			} else {
				holder.tv_jclq_kedui_bifen.setBackgroundColor(Color
						.parseColor("#ffe2efff"));
			}
		}

		// 主队比分背景
		if (info.isHbg()) {
			holder.tv_jclq_zhudui_bifen.setBackgroundColor(Color
					.parseColor(BGColor));
		} else {
			if (type == 0) {
				holder.tv_jclq_zhudui_bifen.setBackgroundColor(Color
						.parseColor("#fff4f9ff"));
			} else {
				holder.tv_jclq_zhudui_bifen.setBackgroundColor(Color
						.parseColor("#ffe2efff"));
			}
		}
	}

	private String getWeekOfDate(String MatchTime) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		String format = "yyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(MatchTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/**
	 * Sends the follow request keyed by the item's long id; both handler callbacks have empty
	 * bodies, so results and errors are not acted on.
	 */
	private void doShouCang(LQBfzbItemInfo info, String UserId) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int type, int reqCode, int flag,
					Object obj) {

			}

			@Override
			public void handleError(int reqCode, int flag, int errCode,
					Object obj) {

			}
		};

		context.getService().doLQShouCangMatch(transactionHandler, UserId,
				info.getJcLongId());
	}

	/**
	 * Same as doShouCang but issues the removal request for the item's long id.
	 */
	private void doDelShouCang(LQBfzbItemInfo info, String UserId) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int type, int reqCode, int flag,
					Object obj) {

			}

			@Override
			public void handleError(int reqCode, int flag, int errCode,
					Object obj) {

			}
		};
		context.getService().doDelLQShouCangMatch(transactionHandler, UserId,
				info.getJcLongId());

	}

	/**
	 * Takes the first ';'-separated cookie segment and, if it holds ZCLOGIN=, returns the text
	 * between that marker and the first '|', e.g. "ZCLOGIN=abc|x;path=/" gives "abc". A segment
	 * without the marker, an empty cookie, a segment with no '|' (where substring throws) or a
	 * null cookie all yield the empty string.
	 */
	private String GetUserId(String cookie) {
		String string = "";
		try {
			if (cookie.length() > 0) {
				String[] coo = cookie.split(";");
				String userid = coo[0];
				if (userid.contains("ZCLOGIN=")) {
					userid = userid.replace("ZCLOGIN=", "");
					int i = userid.indexOf("|");
					userid = userid.substring(0, i);
					string = userid;
				}
			}
		} catch (Exception e) {
		}
		return string;
	}

	/**
	 * Per-row cache of child views plus the default colour lists captured when the row was
	 * inflated.
	 */
	class ViewHolder {
		LinearLayout root;// 行
		RelativeLayout left_part_rl;
		ImageView shoucang_icon_iv;
		TextView match_name_tv;// 赛事名称
		TextView match_name_tv2;// 赛事名称
		TextView time_tv;// 时间

		RelativeLayout rl_jclq_match_info2;
		TextView tv_jclq_state;// 赛事状态
		TextView tv_zhudui_name;// 主队名字
		TextView tv_jclq_vs;// VS
		TextView tv_bifen_fuhao;// 比分符号
		TextView tv_kedui_name;// 客队名字
		ImageView right_arrow2;// 右箭头

		RelativeLayout rl_jclq_bifen;
		TextView tv_jclq_zhudui_bifen; // 主队
		TextView tv_jclq_kedui_bifen; // 客队
		ColorStateList stateColors;
		ColorStateList scoreColors;
		ColorStateList keduiScoreColors;
		ColorStateList fuhaoColors;
	}
}

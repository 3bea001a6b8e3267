/*
 * Binds LQBfzbItemInfo items into ListView rows. Each row shows the short and full league names,
 * the match time, host and guest names cut to five characters, a state label and, once the match
 * has started, both scores. getView inflates a row only when none is recycled, and caches its
 * views plus the layout's original text colors in a ViewHolder. setView then rewrites every
 * changing property, so a recycled row keeps nothing from its previous item. Tapping the row's
 * left part flips the item's IsShouCang flag between "1" and "0", sends the matching request
 * through the activity's service, and redraws the list.
 */
package com.soldaro.pay.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.data.LQBfzbItemInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LQBFZBListAdapter extends BaseAdapter {
	public static final String ITEM_INFO = "bfzb_info";
	/**
	 * Hex strings parsed with Color.parseColor on each bind: ColorOne to ColorFour color the state
	 * label, BGColor highlights a score cell, and MatchColor colors the scores of a match in state
	 * 1.
	 */
	private String ColorOne = "#9b6529", ColorTwo = "#c31f20", ColorThree = "#5e5d5b", ColorFour = "#a2a4a3", BGColor = "#ff9607", MatchColor = "#ff0152ff";
	/**
	 * May be null, in which case getCount returns 0 and getItem returns null. The constructor and
	 * setData keep the caller's reference, so ClearAdapter empties the caller's own list.
	 */
	private ArrayList<LQBfzbItemInfo> list;
	private BaseActivity context;

	public LQBFZBListAdapter(BaseActivity context,
			ArrayList<LQBfzbItemInfo> list) {
		this.list = list;
		this.context = context;

	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setData(ArrayList<LQBfzbItemInfo> list) {
		this.list = list;
	}

	/**
	 * Does nothing when list is null; otherwise empties the list in place and redraws.
	 */
	public void ClearAdapter() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (list == null)
			return 0;

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list != null)
			return list.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflation and the findViewById lookups run once per new row; the holder is stored with
		// setTag and read back for recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_lqbfzb_list, null);
			holder.root = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.root);
			holder.left_part_rl = (RelativeLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.left_part_rl);
			holder.shoucang_icon_iv = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.shoucang_icon_iv);
			holder.match_name_tv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.match_name_tv);//联赛简称
			holder.match_name_tv2 = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.match_name_tv2);//联赛全称

			holder.time_tv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.time_tv);

			holder.rl_jclq_match_info2 = (RelativeLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.rl_jclq_match_info2);

			holder.tv_jclq_state = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_jclq_state);
			holder.tv_zhudui_name = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_zhudui_name);
			holder.tv_jclq_vs = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_jclq_vs);
			holder.tv_bifen_fuhao = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_bifen_fuhao);
			holder.tv_kedui_name = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_kedui_name);
			holder.right_arrow2 = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.right_arrow_jclq);
			holder.rl_jclq_bifen = (RelativeLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.rl_jclq_bifen);
			holder.tv_jclq_zhudui_bifen = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_jclq_zhudui_bifen);
			holder.tv_jclq_kedui_bifen = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_jclq_kedui_bifen);
			// Reads the layout's default colors before any bind changes them, so the default
			// branches below can restore them; without this, a recycled row that once showed
			// MatchColor or a ColorOne to ColorFour color would keep it.
			holder.stateColors = holder.tv_jclq_state.getTextColors();
			holder.scoreColors = holder.tv_jclq_zhudui_bifen.getTextColors();
			holder.keduiScoreColors = holder.tv_jclq_kedui_bifen.getTextColors();
			holder.fuhaoColors = holder.tv_bifen_fuhao.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setView(position, holder);
		return convertView;
	}

	private void setView(final int position, ViewHolder holder) {

		int c=0;
		// Even positions get #fff4f9ff and odd ones #ffe2efff; position 3, for example, is odd and
		// gets #ffe2efff.
		if (position % 2 == 0)
		{
			c = Color.parseColor("#fff4f9ff");
		
		}else{
			c = Color.parseColor("#ffe2efff");
		}
		holder.root.setBackgroundColor(c);
		

		// Only reached for positions below getCount, so list is non-null here.
		final LQBfzbItemInfo info = list.get(position);
		
		String lsname= info.getLsname();
		
		holder.match_name_tv.setText(info.getJcShortId());
		
		holder.match_name_tv2.setText(lsname);
		String matchTime = info.getMatchTime();
		// A null match time is shown as the text "null".
		holder.time_tv.setText(""+matchTime);
		//主队
		String hostTeam = info.getHostTeam();
		// Names longer than five characters keep only their first five, e.g. a seven-character
		// name loses its last two; getHostTeam and getGuestTeam must not return null.
		if(hostTeam.length() >5)
		{		
			hostTeam = hostTeam.substring(0,5);
		}
		//客队
		String guestTeam = info.getGuestTeam(); 
		if(guestTeam.length() >5)
		{		
			guestTeam = guestTeam.substring(0,5);
		}
		holder.tv_zhudui_name.setText(""+hostTeam);
		holder.tv_kedui_name.setText(""+guestTeam);

		
		String hqScore = info.getHqScore();
		String aqScore = info.getAqScore();
		
		// getColor() must hold a decimal integer or Integer.valueOf throws. Values 1 to 4 take
		// ColorOne to ColorFour; any other value restores the layout's state color.
		int color = Integer.valueOf(info.getColor());
		switch (color)
		{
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
		
		
		
		// State 0 shows "vs" and hides the scores. States 1 and 2 show the scores. State 1 sets
		// MatchColor and state 2 restores the layout's score colors.
		int matchState =Integer.valueOf(info.getMatchState()) ;
		switch(matchState)
		{
		case 0: 
			holder.tv_jclq_vs.setVisibility(View.VISIBLE);
			holder.rl_jclq_bifen.setVisibility(View.GONE);
			holder.tv_jclq_state.setText("未开赛");
			break;
		case 1: 
			holder.tv_jclq_vs.setVisibility(View.GONE);
			holder.rl_jclq_bifen.setVisibility(View.VISIBLE);
			holder.tv_jclq_zhudui_bifen.setTextColor(Color.parseColor(MatchColor));		
			holder.tv_jclq_kedui_bifen.setTextColor(Color.parseColor(MatchColor));
			holder.tv_bifen_fuhao.setTextColor(Color.parseColor(MatchColor));
			holder.tv_jclq_zhudui_bifen.setText(hqScore);
			holder.tv_jclq_kedui_bifen.setText(aqScore);
			break;
		case 2:  //完场
			holder.tv_jclq_vs.setVisibility(View.GONE);
			holder.rl_jclq_bifen.setVisibility(View.VISIBLE);
			holder.tv_jclq_zhudui_bifen.setTextColor(holder.scoreColors);
			holder.tv_jclq_kedui_bifen.setTextColor(holder.keduiScoreColors);
			holder.tv_bifen_fuhao.setTextColor(holder.fuhaoColors);
			holder.tv_jclq_zhudui_bifen.setText(hqScore);
			holder.tv_jclq_kedui_bifen.setText(aqScore);
			break;
		// Any other state hides the score block as state 0 does, and leaves the score text and
		// colors as the recycled row had them.
		default:
			holder.tv_jclq_vs.setVisibility(View.VISIBLE);
			holder.rl_jclq_bifen.setVisibility(View.GONE);
		}
		// For every state, the label text comes from getMatchStateStr.
		holder.tv_jclq_state.setText(info.getMatchStateStr());
		// A new listener is set on every bind so it captures this row's info. Both branches run
		// only when checkToLogin returns true, and the flag is flipped right after the request is
		// sent, without waiting for its reply.
		holder.left_part_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.getIsShouCang().equals("1")) {
					if (context.checkToLogin()) {
						doDelShouCang(info, GetUserId(context.getApp().getCookie()));
						ToastManager.showShortToast(context, "取消成功");
						info.setIsShouCang("0");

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

		// The icon follows the flag, so the notifyDataSetChanged call after a toggle redraws it.
		if (info.getIsShouCang().equals("1")) {
			holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_on);
		} else {
			holder.shoucang_icon_iv.setImageResource(R.drawable.shoucang_off);
		}
		
		// 判断客队比分的颜色是否高亮
		if (info.isAbg()) {
			holder.tv_jclq_kedui_bifen.setBackgroundColor(Color
					.parseColor(BGColor));
		} else {
			// A cell that is not highlighted takes the same even/odd color as the row root, so it
			// blends into the row.
			if (position % 2 == 0) {
				holder.tv_jclq_kedui_bifen.setBackgroundColor(Color
						.parseColor("#fff4f9ff"));

			} else {
				holder.tv_jclq_kedui_bifen.setBackgroundColor(Color
						.parseColor("#ffe2efff"));

			}

		}
		
		// 判断主队比分的颜色是否高亮
		if (info.isHbg()) {
			holder.tv_jclq_zhudui_bifen.setBackgroundColor(Color
					.parseColor(BGColor));
		} else {
			if (position % 2 == 0) {
				holder.tv_jclq_zhudui_bifen.setBackgroundColor(Color
						.parseColor("#fff4f9ff"));

			} else {
				holder.tv_jclq_zhudui_bifen.setBackgroundColor(Color
						.parseColor("#ffe2efff"));

			}

		}

	}

	/**
	 * Per-row cache of the found views, plus the four ColorStateLists read from the layout at
	 * inflation, which are used to restore default colors.
	 */
	class ViewHolder {
		RelativeLayout left_part_rl;
		TextView match_name_tv;
		TextView match_name_tv2;
		LinearLayout root;
		
		ImageView shoucang_icon_iv;
		TextView time_tv;
		RelativeLayout rl_jclq_match_info2;
		TextView tv_jclq_state;
		TextView tv_zhudui_name;
		TextView tv_jclq_vs;
		TextView tv_bifen_fuhao;
		TextView tv_kedui_name;
		ImageView right_arrow2;
		RelativeLayout rl_jclq_bifen;
		TextView tv_jclq_zhudui_bifen;
		TextView tv_jclq_kedui_bifen;
		ColorStateList stateColors;
		ColorStateList scoreColors;
		ColorStateList keduiScoreColors;
		ColorStateList fuhaoColors;

	}

	private String getWeekOfDate(String date) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;

		return weekDays[w];
	}
	
	/**
	 * Sends the request with the item's JcLongId; both callbacks are empty, so neither the reply
	 * nor an error reaches the list, and the click handler updates the flag itself.
	 */
	private void doShouCang(final LQBfzbItemInfo info, String userID) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int event, int id, int code, Object obj) {
			}

			@Override
			public void handleError(int event, int id, int code, Object obj) {
			}
		};
		context.getService().doLQShouCangMatch(handler, userID,
				info.getJcLongId());
	}

	/**
	 * Counterpart of doShouCang for removal, with the same empty callbacks.
	 */
	private void doDelShouCang(final LQBfzbItemInfo info, String userID) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int event, int id, int code, Object obj) {
			}

			@Override
			public void handleError(int event, int id, int code, Object obj) {
			}
		};
		context.getService().doDelLQShouCangMatch(handler, userID,
				info.getJcLongId());
	}
	
	// Extracts the user id from the ZCLOGIN cookie value (the part before "|")
	private String GetUserId(String cookie)
	{
		String USER_ID = "";
		
		// Example: "ZCLOGIN=123|abc; path=/" gives first segment "ZCLOGIN=123|abc", then
		// "123|abc", then "123". With no "|", substring(0, -1) throws, as does a null cookie; the
		// catch swallows both and "" is returned.
		try{
			if(cookie.length() > 0)
			{
				String newStr = cookie.split(";")[0];
				if(newStr.contains("ZCLOGIN="))
				{
					newStr = newStr.replace("ZCLOGIN=", "");
					int index = newStr.indexOf("|");			
					USER_ID = newStr.substring(0, index);
				}
				
			}			
		}catch(Exception e){
		}
		
		return USER_ID;
	}
}

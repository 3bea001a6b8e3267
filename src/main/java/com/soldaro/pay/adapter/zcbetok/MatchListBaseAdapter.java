/*
 * Binds the chosen matches of a bet confirmation screen to list rows of option toggle buttons, and
 * keeps each match's selection data and the hosting activity's odds maps in step as buttons
 * change. getView picks a row layout from lotteryType and playWayType and fills the match number
 * and team names. It then hands the row to initAdapter, initCJJCAdapter or initAdapterHt, which
 * write option labels with odds, restore checked state from the match's saved selections, and
 * attach this adapter as listener. Each button's id encodes its option and its tag holds the
 * JinCaiInfo, so onCheckedChanged can update the match's vectors, move its odds list between the
 * activity's banker and non-banker maps, persist the row through the DAO and ask the activity to
 * recount.
 */
package com.soldaro.pay.adapter.zcbetok;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.ZCBetOkActivityNew;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示ListView的适配器
 */
public class MatchListBaseAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Typed as the concrete activity because the adapter reads and writes its fields danSpVec,
	 * spfSpVec, matchCount, danCount, maxChuanNum and ggfsManager, and calls its recount methods
	 * after every accepted toggle.
	 */
	protected ZCBetOkActivityNew mContext;
	/**
	 * Backs getCount and getItem; the JinCaiInfo objects in it are mutated in place by
	 * onCheckedChanged, so the caller's list sees every selection change.
	 */
	protected List<JinCaiInfo> mList;
	/**
	 * Label order must match JCZQ_SPF: a button with id 1, 2 or 3 stores spfStr[id - 1] into
	 * saveMatchVec, and initTogBtn later looks for the same string to re-check it.
	 */
	protected String[] spfStr = { "胜", "平", "负" };

	/**
	 * These values serve both as view ids on the three-way buttons and as switch labels in
	 * onCheckedChanged, where id - 1 gives the option index into spfStr and spVec.
	 */
	protected static final int JCZQ_SPF_S = 1;
	protected static final int JCZQ_SPF_P = 2;
	protected static final int JCZQ_SPF_F = 3;
	/**
	 * Passed as btnsArray, so button i of the three-way group receives id JCZQ_SPF[i].
	 */
	protected final int[] JCZQ_SPF = { JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F };
	/**
	 * Two-way labels; ids JCLQ_SPF_S and JCLQ_SPF_F minus 4 give indexes 0 and 1 into this array
	 * and into spVec.
	 */
	protected String[] sfStr = { "主负", "主胜" };
	/**
	 * Not final: initCJJCAdapter replaces it with a two-element code pair on every bind, and
	 * onCheckedChanged copies it into sfStr for lotteryType 29, so both readers see whatever the
	 * last bound row left here.
	 */
	protected String[] dcsfStr = { "0", "5", "3", "2" };

	/** 彩金竞猜投注按钮文字 */
	private String[] cjjcStr = { "主胜", "主不败", "客不败", "客胜" };

	/**
	 * Substituted for the display labels in initAdapter when lotteryType is 13 and playWayType is
	 * 17; checked state is still matched against the original strArray.
	 */
	protected String[] strJclqDxf = { "大", "小" };
	/**
	 * Ids 4 and 5 sit above the three-way ids 1 to 3 so one switch can tell the groups apart;
	 * subtracting 4 yields index 0 or 1.
	 */
	protected final int JCLQ_SPF_S = 4;
	protected final int JCLQ_SPF_F = 5;
	protected final int[] JCLQ_SF = { JCLQ_SPF_S, JCLQ_SPF_F };
	/**
	 * Both play-type fields are fixed at construction and decide the row layout, the label set,
	 * and how onCheckedChanged maps ids to options.
	 */
	protected int lotteryType;
	protected int playWayType;
	/**
	 * Id 6 is reset on the banker toggle at every bind and is distinct from 1 to 5 and 100 to 105,
	 * so onCheckedChanged can route banker changes separately.
	 */
	protected static final int DAN_INDEX = 6;
	/**
	 * Base id for the six half-and-full-time buttons: button i gets id 100 + i.
	 */
	private final int JCZQ_HT_0 = 100;
	/**
	 * Entries become the saved label of a selected half-and-full-time button and are what
	 * initTogBtn compares against when getView passes this array in.
	 */
	private String[] htStr = { "0", "1", "2", "3", "4", "5", "6", "7+" };

	/**
	 * Stores references only; the list is not copied, so later changes to it need
	 * notifyDataSetChanged from the caller.
	 */
	public MatchListBaseAdapter(ZCBetOkActivityNew mContext,
			List<JinCaiInfo> mList, int lotteryType, int playWayType) {
		this.mList = mList;
		this.mContext = mContext;
		this.lotteryType = lotteryType;
		this.playWayType = playWayType;
	}

	@Override
	public int getCount() {
		// The row count follows the list size at each call.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id; the position itself is returned.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BetNumberHolder holder;
		// Layout inflation and view lookups happen only for a fresh row; a recycled row reuses the
		// holder from its tag, which works because lotteryType and playWayType never change, so
		// every row of this adapter uses the same layout.
		if (convertView == null) {
			holder = new BetNumberHolder();
			LinearLayout ok_layout = null;
			switch (lotteryType) { 
			// For lotteryType 12 and 50 the play way picks the three-way layout (13, 52, 53), the
			// half-and-full-time layout (51) or the generic one.
			case 12:
			case 50:

				switch (playWayType) {
				case 13:
				case 52:
				case 53:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.bet_ok_sports_spf, parent, false);
					break;
				case 51:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.bet_ok_sports_ht, parent, false);
					break;
				default:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.bet_ok_sports, parent, false);
					break;
				}
				break;

			// For lotteryType 13, play ways 15 and 14 share one layout, but 14 hides the handicap
			// text; 15 and 17 keep tvRangfen because initAdapter writes to it for exactly those
			// play ways.
			case 13:
				switch (playWayType) {
				case 15:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(
									R.layout.bet_ok_sports_lqsf,
									parent, false);
					holder.tvRangfen = (TextView) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					break;
				case 14:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(
									R.layout.bet_ok_sports_lqsf,
									parent, false);
					holder.tvRangfen = (TextView) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					holder.tvRangfen.setVisibility(View.GONE);
					break;
				case 17:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(
									R.layout.bet_ok_sports_lqdxf,
									parent, false);
					holder.tvRangfen = (TextView) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					break;
				default:
					ok_layout = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.bet_ok_sports, parent, false);
					break;
				}
				break;
			case 29:
			// Types 29 and 39 reuse the two-way layout with the handicap text hidden; tvRangfen
			// stays null on the generic layout paths.
			case 39: {
				ok_layout = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(
								R.layout.bet_ok_sports_lqsf,
								parent, false);
				holder.tvRangfen = (TextView) ok_layout
						.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
				holder.tvRangfen.setVisibility(View.GONE);
				break;
			}
			default:
				ok_layout = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.bet_ok_sports, parent, false);
				break;
			}
			// These ids are looked up in every layout; findViewById returns null when the inflated
			// layout lacks a view, so only the holder fields matching the chosen play way should
			// be touched later.
			holder.marchNoTv = (TextView) ok_layout
					.findViewById(com.telsaren.lottery.R.id.match_no);
			holder.hostTv = (TextView) ok_layout
					.findViewById(com.telsaren.lottery.R.id.home_team_name);
			holder.vsTv = (TextView) ok_layout.findViewById(com.telsaren.lottery.R.id.concede_point);
			holder.guestTv = (TextView) ok_layout
					.findViewById(com.telsaren.lottery.R.id.road_team_name);
			holder.numTv = (TextView) ok_layout.findViewById(com.telsaren.lottery.R.id.numbers);

			holder.spf_layout = (LinearLayout) ok_layout.findViewById(com.telsaren.lottery.R.id.spf_layout);
			holder.sf_layout = (LinearLayout) ok_layout.findViewById(com.telsaren.lottery.R.id.sf_layout);
			holder.other_layout = (RelativeLayout) ok_layout.findViewById(com.telsaren.lottery.R.id.other_layout);

			// The three-way buttons come from a different resource class than the other views, so
			// their ids must be taken from that class.
			holder.togBtns_spf[0] = (ToggleButton) ok_layout
					.findViewById(qiu.niorgai.R.id.left);
			holder.togBtns_spf[1] = (ToggleButton) ok_layout
					.findViewById(qiu.niorgai.R.id.middle);
			holder.togBtns_spf[2] = (ToggleButton) ok_layout
					.findViewById(qiu.niorgai.R.id.right);

			holder.togBtns_sf[0] = (ToggleButton) ok_layout
					.findViewById(com.telsaren.lottery.R.id.left_sf);
			holder.togBtns_sf[1] = (ToggleButton) ok_layout
					.findViewById(com.telsaren.lottery.R.id.right_sf);

			holder.danTogBtn = (ToggleButton) ok_layout.findViewById(com.telsaren.lottery.R.id.dan);

			/** 判断玩法 */
			if (this.lotteryType == 50 && ((playWayType == 53) || (playWayType == 52))) {
				holder.spf_layout.setVisibility(View.VISIBLE);			
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);

			} else if (this.lotteryType == 12 && playWayType == 13) {
				holder.spf_layout.setVisibility(View.VISIBLE);			
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);

			} else if ((this.lotteryType != 13 || playWayType == 16 || playWayType == 18)
					&& this.lotteryType != 29) {
				// 其余篮球玩法和类型29保持布局自带的显示状态
				if (playWayType == 51) {
					// Buttons 0 to 2 form the first group and 3 to 5 the second; initAdapterHt
					// shows or hides each group as a whole from the match's open flag.
					holder.togBtns_ht[0] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tb_ht_0);
					holder.togBtns_ht[1] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tb_ht_1);
					holder.togBtns_ht[2] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tb_ht_2);
					holder.togBtns_ht[3] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tb_ht_3);
					holder.togBtns_ht[4] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tb_ht_4);
					holder.togBtns_ht[5] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tb_ht_5);

					holder.tvHtRangqiushu = (TextView) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu);

					// Two placeholder texts, one per group, shown by initAdapterHt when that
					// group's buttons are hidden.
					holder.tv_ht_weikaishou[0] = (TextView) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0);
					holder.tv_ht_weikaishou[1] = (TextView) ok_layout
							.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1);
				} else if (playWayType == 40) {
					holder.togBtns_sf[0] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.left_sf);
					holder.togBtns_sf[1] = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.right_sf);
					holder.danTogBtn = (ToggleButton) ok_layout
							.findViewById(com.telsaren.lottery.R.id.dan);

				} else {
					// Any other play way on this path shows only the generic container, whose
					// numTv later receives a plain text summary.
					holder.spf_layout.setVisibility(View.GONE);
					holder.other_layout.setVisibility(View.VISIBLE);
					holder.sf_layout.setVisibility(View.GONE);				

				}
			}

			// Saving the holder as the tag is what lets the recycled-row branch skip all the
			// lookups above.
			ok_layout.setTag(holder);
			convertView = ok_layout;
		} else {
			holder = (BetNumberHolder) convertView.getTag();
		}

		JinCaiInfo mJinCaiInfo;

		mJinCaiInfo = mList.get(position);

		String strMarchKey = mJinCaiInfo.getMatchKey();
		String strMatchNo = "";

		switch (lotteryType) {
		case 13:
		case 39:
		case 50:
			// For lottery types 13, 39, 50 and 29 the match number is the last three characters of
			// the match key, so a key shorter than three characters throws.
			strMatchNo = strMarchKey.substring(strMarchKey.length() - 3,
					strMarchKey.length());
			break;
		case 29:
			strMatchNo = strMarchKey.substring(strMarchKey.length() - 3,
					strMarchKey.length());
			break;
		default:
			// Other types treat the key as a zero-based number: key "4" is parsed and passed to
			// get3bitNumber as 5; a non-numeric key throws NumberFormatException.
			strMatchNo = Constants
					.get3bitNumber(Integer.parseInt(strMarchKey) + 1);
			break;
		}

		holder.marchNoTv.setText(strMatchNo);
		String homeStr = mJinCaiInfo.getHostName();
		// Names longer than four characters are cut to their first four; a null name is passed
		// straight to setText.
		if (homeStr != null && homeStr.length() > 4) {
			homeStr = homeStr.substring(0, 4);
		}
		holder.hostTv.setText(homeStr);

		String guestStr = mJinCaiInfo.getGuestName();
		if (guestStr != null && guestStr.length() > 4) {
			holder.guestTv.setText(guestStr.substring(0, 4));
		} else {
			holder.guestTv.setText(guestStr);
		}
		// Picks how the options of this row are bound; the order of the tests matters because the
		// later play-way checks do not look at lotteryType.
		if (lotteryType == 50 && ((playWayType == 53) || (playWayType == 52))) {
			initAdapter(holder, holder.togBtns_spf, mJinCaiInfo, spfStr,
					JCZQ_SPF);
		} else if (lotteryType == 12 && playWayType == 13) {
			initAdapter(holder, holder.togBtns_spf, mJinCaiInfo, spfStr,
					JCZQ_SPF);
		} else if (this.lotteryType == 29) {
			// For lotteryType 29 the two two-way buttons are paired with the first two entries of
			// dcsfStr and get ids 4 and 5.
			initAdapter(holder, holder.togBtns_sf, mJinCaiInfo, dcsfStr, JCLQ_SF);
		} else if (this.lotteryType == 13) {
			// 篮球对阵主客队显示位置互换
			String homeStr1 = mJinCaiInfo.getHostName();
			if (homeStr1 != null && homeStr1.length() > 4) {

				homeStr1 = homeStr1.substring(0, 4);

			}
			// Overwrites the texts set just above: the host name goes into the guest view and the
			// guest name into the host view.
			holder.guestTv.setText(homeStr1);

			String guestStr1 = mJinCaiInfo.getGuestName();
			if (guestStr1 != null && guestStr1.length() > 4) {
				guestStr1 = guestStr1.substring(0, 4);
			}
			holder.hostTv.setText(guestStr1);
			switch (playWayType) {
			case 16: {

				// Play way 16 shows no buttons, only the selected labels sorted in natural string
				// order and joined with two spaces, each followed by the separator: saved "3" and
				// "1" become "1  3  ".
				Vector<String> saveMatchVec = mJinCaiInfo.getSaveMatchVec();

				StringBuffer sbSaveMatch = new StringBuffer();
				if (saveMatchVec != null) {
					Object[] ary = saveMatchVec.toArray();
					Arrays.sort(ary);
					String token = "  ";
					if (playWayType == 54) {
						token = "   ";
					}
					for (int m = 0; m < ary.length; m++) {
						sbSaveMatch.append(ary[m]);
						sbSaveMatch.append(token);
					}
					holder.numTv.setText(sbSaveMatch.toString());
				}
			}
				break;
			case 18:
				// Play way 18 shows the match's prebuilt mixed-bet text instead of buttons.
				String strShowItem = mJinCaiInfo.getDhtBetOkShowStr();
				holder.numTv.setText(strShowItem);
				break;
			default:
				initAdapter(holder, holder.togBtns_sf, mJinCaiInfo, sfStr,
						JCLQ_SF);
				break;
			}
		} else if (playWayType == 51) {
			// Half-and-full-time rows always pass htStr as the matching labels, whatever their
			// lotteryType.
			initAdapterHt(holder, holder.togBtns_ht, mJinCaiInfo, htStr,
					JCZQ_SPF);
		} else if (playWayType == 40) {
			initCJJCAdapter(holder, holder.togBtns_sf, mJinCaiInfo, cjjcStr,JCLQ_SF);
		
		} else if (playWayType == 57) {
			// Play way 57 shows the prebuilt mixed-bet text, like lottery 13 play way 18.
			holder.numTv.setText(mJinCaiInfo.getDhtBetOkShowStr());
		} else {
			// Fallback text summary: same sort and join as play way 16, with three spaces as
			// separator when playWayType is 54.
			Vector<String> saveMatchVec = mJinCaiInfo.getSaveMatchVec();
			StringBuffer sbSaveMatch = new StringBuffer();
			if (saveMatchVec != null) {
				Object[] ary = saveMatchVec.toArray();
				Arrays.sort(ary);
				String token = "  ";
				if (playWayType == 54) {
					token = "   ";
				}
				for (int m = 0; m < ary.length; m++) {
					sbSaveMatch.append(ary[m]);
					sbSaveMatch.append(token);
				}
				holder.numTv.setText(sbSaveMatch.toString());
			}
		}

		// Whether a banker can be set is read from the match, not derived here.
		if (mJinCaiInfo.getDanVisible()) { // 如果可以设胆
			holder.danTogBtn.setVisibility(View.VISIBLE);
		} else {
			holder.danTogBtn.setVisibility(View.GONE);
		}
		// 设置tag上mjincaiInfo,不可少
		holder.danTogBtn.setOnCheckedChangeListener(null);
		// The listener was cleared just before, so restoring the banker state of a recycled row
		// does not run onCheckedChanged; the banker flag is kept as a string and parsed with
		// Boolean.valueOf, so anything other than "true" in any case unchecks it.
		holder.danTogBtn.setChecked(Boolean.valueOf(mJinCaiInfo.getDan()));
		holder.danTogBtn.setId(DAN_INDEX);
		holder.danTogBtn.setTag(mJinCaiInfo);
		holder.danTogBtn.setOnCheckedChangeListener(MatchListBaseAdapter.this);
		// Applied after the checked state is set so the shadow reflects the restored state.
		Constants.setToggleBtnShadow(holder.danTogBtn);
		return convertView;
	}

	/**
	 * Fills one row's two- or three-way buttons: handicap text, optional VS prefix,
	 * label-plus-odds texts, checked state, then ids and the listener. Buttons are paired by index
	 * with strArray and btnsArray, and with spVec when odds exist, so each of these must be at
	 * least as long as togBtns.
	 */
	public void initAdapter(BetNumberHolder holder, ToggleButton[] togBtns,
			JinCaiInfo mJinCaiInfo, String[] strArray, int[] btnsArray) {
		String[] tempStrArray = strArray;
		if (lotteryType == 13) {
			switch (playWayType) {
			case 17:
				// For play way 17, odds entry 2 holds the points line shown in red, and the button
				// labels switch to strJclqDxf.
				String strRangfen1 = mJinCaiInfo.getSpVec().get(2);
				holder.tvRangfen.setTextColor(0xFFCC0000);
				holder.tvRangfen.setText(strRangfen1);
				tempStrArray = strJclqDxf;
				break;
			case 15:
				String strRangfen = mJinCaiInfo.getSpVec().get(2);
				// For play way 15, odds entry 2 is the handicap: "3.5" becomes green "+3.5", while
				// "-3.5" keeps its sign and is shown red; an empty string would throw at
				// charAt(0).
				if (strRangfen.charAt(0) != '-') {
					strRangfen = "+" + strRangfen;
					holder.tvRangfen.setTextColor(0xFF009900);
				} else {
					holder.tvRangfen.setTextColor(0xFFCC0000);
				}
				holder.tvRangfen.setText(strRangfen);
				break;
			default:
				break;
			}
		}

		double handicap = mJinCaiInfo.getHandicapDoubleValue();
		SpannableStringBuilder sbDrawer = null;
		// The span covers everything but the trailing " VS": handicap "1" builds "+1 VS" of length
		// 5, so characters 0 to 2, "+1", turn green; a zero handicap gives an unstyled padded "
		// VS".
		if (handicap > 0) {
			sbDrawer = new SpannableStringBuilder("+"
					+ mJinCaiInfo.getHandicap() + " VS");
			sbDrawer.setSpan(Constants.colorSpanGreen, 0, sbDrawer.length() - 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (handicap < 0) {
			sbDrawer = new SpannableStringBuilder(mJinCaiInfo.getHandicap() + " VS");
			sbDrawer.setSpan(Constants.colorSpanRed, 0, sbDrawer.length() - 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			sbDrawer = new SpannableStringBuilder("   VS");
		}
		holder.vsTv.setText(sbDrawer);
		
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setTag(mJinCaiInfo);
		}

		Vector<String> spVec = mJinCaiInfo.getSpVec();
		SpannableStringBuilder builder = null;
		// With odds, each label is text, newline, odds: for a one-character label and odds "1.85",
		// end2 is 1 + 1 = 2 and end3 is 6, so only "1.85" turns yellow. Without odds every button
		// shows its label over an unstyled "0.0".
		if (spVec != null && spVec.size() > 0) {
			for (int i = 0; i < togBtns.length; i++) {
				String strTvText = tempStrArray[i] + "\n" + spVec.get(i);
				builder = new SpannableStringBuilder(strTvText);
				int end2 = tempStrArray[i].length();
				end2 += "\n".length();
				int end3 = strTvText.length();
				builder.setSpan(Constants.colorSpanYellow, end2, end3,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(togBtns[i], strTvText, builder);

			}
		} else {
			for (int i = 0; i < togBtns.length; i++) {
				String strTvText = tempStrArray[i];
				strTvText += "\n0.0";
				builder = new SpannableStringBuilder(strTvText);
				setToggleBtnText(togBtns[i], strTvText, builder);
			}
		}

		// 加载选中的赛果状态
		initTogBtn(togBtns, mJinCaiInfo.getSaveMatchVec(), strArray);

		// Ids and the listener are attached only after initTogBtn has restored the checked states,
		// so restoring them cannot trigger selection logic.
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(MatchListBaseAdapter.this);
			togBtns[i].setId(btnsArray[i]);
			togBtns[i].setTag(mJinCaiInfo);
		}
	}
	
	/**
	 * 彩金竞猜按钮文字  主胜 主不败 客不败 客胜
	 * @param holder
	 * @param togBtns
	 * @param mJinCaiInfo
	 * @param strArray
	 * @param btnsArray
	 */
	private void initCJJCAdapter(BetNumberHolder holder, ToggleButton[] togBtns,
			JinCaiInfo mJinCaiInfo, String[] strArray, int[] btnsArray) {
		String[] tempStrArray = strArray;

		// Lottery type 39 shows a bare " VS"; other types get the same signed, coloured handicap
		// prefix as initAdapter.
		double handicap = mJinCaiInfo.getHandicapDoubleValue();
		SpannableStringBuilder sbDrawer = null;

		if (lotteryType == 39) {
			sbDrawer = new SpannableStringBuilder(" VS");
		} else {
			if (handicap > 0) {
				sbDrawer = new SpannableStringBuilder("+"
						+ mJinCaiInfo.getHandicap() + " VS");
				sbDrawer.setSpan(Constants.colorSpanGreen, 0,
						sbDrawer.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if (handicap < 0) {
				sbDrawer = new SpannableStringBuilder(
						mJinCaiInfo.getHandicap() + " VS");
				sbDrawer.setSpan(Constants.colorSpanRed, 0,
						sbDrawer.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				sbDrawer = new SpannableStringBuilder("   VS");
			}

		}

		holder.vsTv.setText(sbDrawer);
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setTag(mJinCaiInfo);
		}

		Vector<String> spVec = mJinCaiInfo.getSpVec();
		SpannableStringBuilder builder = null;
		if (spVec != null && spVec.size() > 0) {
			// Only two buttons are filled, chosen by the handicap sign: negative pairs button 0
			// with cjjcStr[0] and odds 0 and button 1 with cjjcStr[2] and odds 5; otherwise button
			// 0 gets cjjcStr[1] with odds 3 and button 1 gets cjjcStr[3] with odds 2. The odds
			// vector therefore needs six entries for a negative handicap and four otherwise.
			for (int i = 0; i < togBtns.length; i++) {
				String strTvText;
				if (handicap<0){// 下标：0、5
					strTvText =  cjjcStr[2*i] + "\n" + spVec.get(5*i);
				}else{
					strTvText =  cjjcStr[2*i+1] + "\n" + spVec.get(3-i);
				}
				builder = new SpannableStringBuilder(strTvText);

				setToggleBtnText(togBtns[i], strTvText, builder);

			}
		} else {
			// Without odds the labels come from strArray positions 0 and 1 whatever the handicap,
			// without the sign-based pairing used above.
			for (int i = 0; i < togBtns.length; i++) {
				String strTvText = tempStrArray[i];
				strTvText += "\n0.0";
				builder = new SpannableStringBuilder(strTvText);
				setToggleBtnText(togBtns[i], strTvText, builder);
			}
		}

		// The stored codes name the same odds indexes picked above, "0" and "5" or "3" and "2",
		// which are the strings onCheckedChanged saves for lottery 39, so initTogBtn can re-check
		// the right buttons.
		if (handicap<0){
			dcsfStr = new String[] { "0", "5" };
		} else{
			dcsfStr = new String[] { "3", "2" };
		}
		
		// 加载选中的赛果状态
		initTogBtn(togBtns, mJinCaiInfo.getSaveMatchVec(), dcsfStr);

		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(MatchListBaseAdapter.this);
			togBtns[i].setId(btnsArray[i]);
			togBtns[i].setTag(mJinCaiInfo);
		}
	}

	/**
	 * Fills the six half-and-full-time buttons as two groups of three, each shown only when
	 * CPBTools.isOpen reports its flag (position 5 for the first group, 0 for the second) as open.
	 * A running odds index start2 walks spVec across both groups; ids are always JCZQ_HT_0 + i,
	 * regardless of btnsArray.
	 */
	protected void initAdapterHt(BetNumberHolder holder, ToggleButton[] togBtns,
			JinCaiInfo mJinCaiInfo, String[] strArray, int[] btnsArray) {
		
		
		double fRangqiu = TelsaRenMath.getDouble(mJinCaiInfo.getHandicap());

		String strRangqiu = mJinCaiInfo.getHandicap();
		// A positive handicap is shown green with "+"; zero or negative is shown red as given.
		if (fRangqiu > 0) {
			holder.tvHtRangqiushu.setTextColor(0xFF009900);
			holder.tvHtRangqiushu.setText("+" + strRangqiu);
		} else {
			holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
			holder.tvHtRangqiushu.setText("" + strRangqiu);
		}

		Vector<String> spVec = mJinCaiInfo.getSpVec();
		SpannableStringBuilder builder = null;
		// 当前读取赔率的下标
		int start2 = 0;

        boolean is = CPBTools.isOpen(mJinCaiInfo.getOpenFlag(),
        		5, BetItem.isDanGuanType(playWayType));
		if(is){
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			for (int i = 0; i < spfStr.length; i++) {
				int index_i = i;
				togBtns[index_i].setVisibility(View.VISIBLE);

				String strTvText = spfStr[i] + "\n" + spVec.get(start2);
				builder = new SpannableStringBuilder(strTvText);
				int end2 = spfStr[i].length();
				end2 += "\n".length();
				int end3 = strTvText.length();
				builder.setSpan(Constants.colorSpanYellow, end2, end3,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(togBtns[index_i], strTvText, builder);
				start2++;
			}
		} else {
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				int index_i = i;
				togBtns[index_i].setVisibility(View.GONE);
			}
			// When the first group is closed, the second group reads odds from index 3 if spVec
			// holds at least six entries, otherwise from index 0: with three odds, the second
			// group's buttons show spVec[0] to spVec[2].
			if(spVec.size()>=6)start2 = 3;
		}
		is = CPBTools.isOpen(mJinCaiInfo.getOpenFlag(),
				0, BetItem.isDanGuanType(playWayType));

		if(is){
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			for (int i = 0; i < spfStr.length; i++) {
				int index_i = 3+i;
				togBtns[index_i].setVisibility(View.VISIBLE);
				String strTvText = spfStr[i] + "\n" + spVec.get(start2);
				builder = new SpannableStringBuilder(strTvText);
				int end2 = spfStr[i].length();
				end2 += "\n".length();
				int end3 = strTvText.length();
				builder.setSpan(Constants.colorSpanYellow, end2, end3,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(togBtns[index_i], strTvText, builder);
				start2++;
			}
		} else {
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				int index_i = 3 + i;
				togBtns[index_i].setVisibility(View.GONE);
			}
		}

		// Checked state is matched against strArray (htStr from getView), one label per button, so
		// six distinct labels select six distinct buttons.
		initTogBtn(togBtns, mJinCaiInfo.getSaveMatchVec(), strArray);

		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(MatchListBaseAdapter.this);
			togBtns[i].setId(JCZQ_HT_0 + i);
			togBtns[i].setTag(mJinCaiInfo);
		}
	}

	/**
	 * The styled text is used while unchecked and the plain string while checked, since
	 * ToggleButton swaps to textOn when checked; a checked button therefore loses the yellow odds
	 * colour.
	 */
	private void setToggleBtnText(ToggleButton btn, String strTvText,
			SpannableStringBuilder builder) {
		btn.setText(builder);
		btn.setTextOff(builder);
		btn.setTextOn(strTvText);
	}

	/**
	 * Re-checks each button whose label appears in the saved selections, detaching its listener
	 * first so the change is silent; callers must reattach the listener afterwards, and vec must
	 * not be null.
	 */
	private void initTogBtn(ToggleButton[] togBtns, Vector<String> vec,
			String[] strArray) {
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(null);
			if (vec.contains(strArray[i])) {
				togBtns[i].setChecked(true);
			} else {
				togBtns[i].setChecked(false);
			}

		}
	}

	/**
	 * 处理投注按钮和胆按钮的选中变化，并重新计算注数
	 * 
	 * @param buttonView
	 * @param isChecked
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The view id says which option changed and the tag, set at bind time, gives the match, so
		// one listener serves every row.
		int id = buttonView.getId();
		JinCaiInfo mJinCaiInfo = (JinCaiInfo) buttonView.getTag();
		switch (id) {
		case JCZQ_SPF_S:
		case JCZQ_SPF_P:
		case JCZQ_SPF_F:

			// The contains test keeps a repeated check event from adding the same option twice. A
			// check appends the label, the option index, the odds string and the parsed odds in
			// parallel, then re-inserts the match's odds list under its id in danSpVec for a
			// banker or spfSpVec otherwise, removing it from the other map.
			if (isChecked) {
				Vector<Integer> vec = mJinCaiInfo.getCalMatchVec();
				if (!vec.contains(id - 1)) {
					mJinCaiInfo.getSaveMatchVec().add(spfStr[id - 1]);

					mJinCaiInfo.getCalMatchVec().add(id - 1);
					Vector<String> spVec = mJinCaiInfo.getSpVec();

					if (spVec != null) {
						mJinCaiInfo.getSaveSpVec().add(spVec.get(id - 1));
						Double sp = Double.parseDouble(spVec.get(id - 1));
						mJinCaiInfo.getSpCount().add(sp);
					}

					if (mJinCaiInfo.getDan().equals("true")) {
						mContext.danSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
						mContext.danSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
						mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
					} else {

						mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
						mContext.spfSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
					}
				}
			} else {
				// When matchCount is 2 and unchecking would leave this match with no option, the
				// button is re-checked, a toast demands at least two matches, and the index is
				// restored before returning, which skips persistence and recount.
				mJinCaiInfo.getCalMatchVec().remove(Integer.valueOf(id - 1));
				if (mJinCaiInfo.getCalMatchVec().size() == 0 && mContext.matchCount==2) {
					buttonView.setChecked(true);
					Toast.makeText(mContext, "至少需要选择2场比赛", Toast.LENGTH_SHORT)
							.show();
					mJinCaiInfo.getCalMatchVec().add(id - 1);
					return;
				}
				// Vector.remove(Object) drops the first equal element, so the label, odds string
				// and parsed odds are removed one each.
				mJinCaiInfo.getSaveMatchVec().remove(spfStr[id - 1]);

				Vector<String> spVec = mJinCaiInfo.getSpVec();

				if (spVec != null) {
					mJinCaiInfo.getSaveSpVec().remove(spVec.get(id - 1));
					Double sp = Double.parseDouble(spVec.get(id - 1));
					mJinCaiInfo.getSpCount().remove(sp);
				}

				// A banker that loses its last option stops being a banker, and
				// notifyDataSetChanged rebinds the rows so its banker toggle redraws unchecked;
				// otherwise the shrunken odds list is put back under the match id.
				if (mJinCaiInfo.getDan().equals("true")) {
					mContext.danSpVec.remove(Integer.valueOf(mJinCaiInfo
							.getId()));
					if (mJinCaiInfo.getCalMatchVec().size() == 0) {
						mJinCaiInfo.setDan("false");
						notifyDataSetChanged();
					} else {
						// 取消该sp对应的部分
						mContext.danSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
					}
				} else {
					mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
							.getId()));
					mContext.spfSpVec.put(mJinCaiInfo.getId(),
							mJinCaiInfo.getSpCount());
				}
			}

			Constants.setToggleBtnShadow((ToggleButton) buttonView);

			mContext.setColorBtnJiangjinyouhua();
			break;

		case JCLQ_SPF_S:
		case JCLQ_SPF_F: {

			// For lottery 29 the saved labels become the code strings in dcsfStr; because sfStr is
			// reassigned rather than copied, the replacement lasts for all later events of this
			// adapter.
			if (lotteryType == 29) {
				sfStr = dcsfStr;
			}

			if (isChecked) {
				Vector<Integer> vec = mJinCaiInfo.getCalMatchVec();
				// 让球胜，负
				if (!vec.contains(id - 4)) {
					// For lottery 39 the two buttons map to odds indexes by handicap sign,
					// matching initCJJCAdapter: a handicap of zero or more maps id 4 to 3 and id 5
					// to 2, a negative one maps id 4 to 0 and id 5 to 5, and the index doubles as
					// the saved code.
					if (lotteryType == 39) {

						// 拆分玩法的
						double handicap = mJinCaiInfo.getHandicapDoubleValue();
						Vector<String> spVec = mJinCaiInfo.getSpVec();
						if (handicap >= 0) {
							if (id == 4) {
								mJinCaiInfo.getCalMatchVec().add(3);
								mJinCaiInfo.getSaveMatchVec().add("3");
								mJinCaiInfo.getSaveSpVec().add(spVec.get(3));

								Double sp = Double.parseDouble(spVec.get(3));
								mJinCaiInfo.getSpCount().add(sp);
							}
							if (id == 5) {
								mJinCaiInfo.getCalMatchVec().add(2);
								mJinCaiInfo.getSaveMatchVec().add("2");
								mJinCaiInfo.getSaveSpVec().add(spVec.get(2));

								Double sp = Double.parseDouble(spVec.get(2));
								mJinCaiInfo.getSpCount().add(sp);
							}
						} else {
							if (id == 4) {
								mJinCaiInfo.getCalMatchVec().add(0);
								mJinCaiInfo.getSaveMatchVec().add("0");
								mJinCaiInfo.getSaveSpVec().add(spVec.get(0));

								Double sp = Double.parseDouble(spVec.get(0));
								mJinCaiInfo.getSpCount().add(sp);
							}
							if (id == 5) {
								mJinCaiInfo.getCalMatchVec().add(5);
								mJinCaiInfo.getSaveMatchVec().add("5");
								mJinCaiInfo.getSaveSpVec().add(spVec.get(5));

								Double sp = Double.parseDouble(spVec.get(5));
								mJinCaiInfo.getSpCount().add(sp);
							}
						}

					} else {
						// Other types use id - 4 as the option index into sfStr and spVec, so id 5
						// selects entry 1.
						mJinCaiInfo.getCalMatchVec().add(id - 4);
						mJinCaiInfo.getSaveMatchVec().add(sfStr[id - 4]);
						Vector<String> spVec = mJinCaiInfo.getSpVec();
						if (spVec != null) {
							mJinCaiInfo.getSaveSpVec().add(spVec.get(id - 4));

							Double sp = Double.parseDouble(spVec.get(id - 4));
							mJinCaiInfo.getSpCount().add(sp);
						}
					}

					if (mJinCaiInfo.getDan().equals("true")) {
						mContext.danSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
						mContext.danSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
						mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
					} else {
						mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
						mContext.spfSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
					}
				}
			} else {
				// For lottery 39 with matchCount 2, unchecking a match's only option is refused
				// before anything is removed.
				if (lotteryType == 39
						&& mJinCaiInfo.getCalMatchVec().size() == 1
						&& mContext.matchCount==2) {
					buttonView.setChecked(true);
					ToastManager.showShortToast(mContext, "至少需要选择2场比赛");
					return;
				}

				if (lotteryType == 39) {

					double handicap = mJinCaiInfo.getHandicapDoubleValue();
					Vector<String> spVec = mJinCaiInfo.getSpVec();
					if (handicap >= 0) {
						if (id == 4) {
							mJinCaiInfo.getCalMatchVec().remove(
									Integer.valueOf(3));
							mJinCaiInfo.getSaveMatchVec().remove("3");

							mJinCaiInfo.getSaveSpVec().remove(spVec.get(3));

							Double sp = Double.parseDouble(spVec.get(3));
							mJinCaiInfo.getSpCount().remove(sp);
						}
						if (id == 5) {
							mJinCaiInfo.getCalMatchVec().remove(
									Integer.valueOf(2));
							mJinCaiInfo.getSaveMatchVec().remove("2");

							mJinCaiInfo.getSaveSpVec().remove(spVec.get(2));

							Double sp = Double.parseDouble(spVec.get(2));
							mJinCaiInfo.getSpCount().remove(sp);
						}
					} else {
						if (id == 4) {

							mJinCaiInfo.getCalMatchVec().remove(
									Integer.valueOf(0));
							mJinCaiInfo.getSaveMatchVec().remove("0");

							mJinCaiInfo.getSaveSpVec().remove(spVec.get(0));

							Double sp = Double.parseDouble(spVec.get(0));
							mJinCaiInfo.getSpCount().remove(sp);
						}
						if (id == 5) {
							mJinCaiInfo.getCalMatchVec().remove(
									Integer.valueOf(5));
							mJinCaiInfo.getSaveMatchVec().remove("5");

							mJinCaiInfo.getSaveSpVec().remove(spVec.get(5));

							Double sp = Double.parseDouble(spVec.get(5));
							mJinCaiInfo.getSpCount().remove(sp);
						}
					}

				} else {
					mJinCaiInfo.getCalMatchVec().remove(
							Integer.valueOf(id - 4));

					mJinCaiInfo.getSaveMatchVec().remove(sfStr[id - 4]);

					Vector<String> spVec = mJinCaiInfo.getSpVec();
					if (spVec != null) {

						mJinCaiInfo.getSaveSpVec().remove(spVec.get(id - 4));

						Double sp = Double.parseDouble(spVec.get(id - 4));
						mJinCaiInfo.getSpCount().remove(sp);
					}
				}
				if (mJinCaiInfo.getDan().equals("true")) {
					mContext.danSpVec.remove(Integer.valueOf(mJinCaiInfo
							.getId()));
					if (mJinCaiInfo.getCalMatchVec().size() == 0) {
						mJinCaiInfo.setDan("false");
						notifyDataSetChanged();
					} else {
						// 取消该sp对应的部分
						mContext.danSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
					}
				} else {
					mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
							.getId()));
					mContext.spfSpVec.put(mJinCaiInfo.getId(),
							mJinCaiInfo.getSpCount());

				}
			}

			// Rebuilds the match's FSPF and SPF item strings from calMatchVec after the change.
			setHtSp(mJinCaiInfo);
			Constants.setToggleBtnShadow((ToggleButton) buttonView);

			mContext.setColorBtnJiangjinyouhua();
		}
			break;
		case DAN_INDEX: {
			if (isChecked) {
				// A banker is refused when the list holds two matches or fewer.
				if (mList.size() <= 2) {
					buttonView.setChecked(false);
					mJinCaiInfo.setDan("false");
					Toast.makeText(mContext,   "选胆的数量超过限制",
						Toast.LENGTH_SHORT).show();
					return;
				}
				
				// 既没有普通选项也没有混投选项时不能设胆
				boolean calMatchEmpty = mJinCaiInfo.getCalMatchVec().size() <= 0
						&& (mJinCaiInfo.getDhtBetDataMap() == null
								|| mJinCaiInfo.getDhtBetDataMap().size() <= 0);

				if (calMatchEmpty) {
					buttonView.setChecked(false);
					mJinCaiInfo.setDan("false");

					Toast.makeText(mContext,    "请先选择比赛，再设置胆",
							Toast.LENGTH_SHORT).show();

					break;
				}
				// Also refused when the activity's danCount exceeds getMaxCanSelDanCount() or
				// reaches maxChuanNum - 1: with maxChuanNum 4, a danCount of 3 is refused.
				if(mContext.danCount>mContext.ggfsManager.getMaxCanSelDanCount()||mContext.danCount>=mContext.maxChuanNum-1){
					buttonView.setChecked(false);
					mJinCaiInfo.setDan("false");
					Toast.makeText(mContext,    "选胆的数量超过限制",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Accepting the banker moves the match's odds list from spfSpVec to danSpVec;
				// unchecking moves it back.
				mJinCaiInfo.setDan("true");
				mContext.danSpVec.put(
						mJinCaiInfo.getId(), mJinCaiInfo.getSpCount());
				mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
						.getId()));
				Constants.setToggleBtnShadow((ToggleButton) buttonView);
			} else {
				mJinCaiInfo.setDan("false");
				mContext.danSpVec.remove(
						Integer.valueOf(mJinCaiInfo.getId()));
				mContext.spfSpVec.put(
						mJinCaiInfo.getId(), mJinCaiInfo.getSpCount());
				Constants.setToggleBtnShadow((ToggleButton) buttonView);
			}
		}
			break;
		// 让胜，让平，让负
		case JCZQ_HT_0:
		case JCZQ_HT_0 + 1:
		case JCZQ_HT_0 + 2:
		case JCZQ_HT_0 + 3:
		case JCZQ_HT_0 + 4:
		case JCZQ_HT_0 + 5: {
			// Ids 100 to 105 become indices 0 to 5 into htStr, so only the first six
			// htStr entries are reachable. spVec is read at the odds index setHtSp uses.
			id = id-JCZQ_HT_0;
			int spIndex = id;
			// Worked case: id 104 with the first group closed and three odds gives index 4 and
			// spIndex 1, the same odds initAdapterHt showed on that button.
			if (id >= 3 && !CPBTools.isOpen(mJinCaiInfo.getOpenFlag(),
					5, BetItem.isDanGuanType(playWayType))
					&& mJinCaiInfo.getSpVec().size() < 6) {
				spIndex = id - 3;
			}
			mJinCaiInfo.getSpVec().get(spIndex);
			if (isChecked) {
				Vector<Integer> vec = mJinCaiInfo.getCalMatchVec();
				// Same bookkeeping as the three-way case, with htStr[id] as the saved label.
				if (!vec.contains(id)) {
					mJinCaiInfo.getSaveMatchVec().add(htStr[id]);
					mJinCaiInfo.getCalMatchVec().add(id);
					Vector<String> spVec = mJinCaiInfo.getSpVec();
					mJinCaiInfo.getSaveSpVec().add(spVec.elementAt(spIndex));
					if (spVec != null) {
						Double sp2 = Double.parseDouble(spVec.get(spIndex));
						mJinCaiInfo.getSpCount().add(sp2);
					}
					if (mJinCaiInfo.getDan().equals("true")) {
						mContext.danSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
						mContext.danSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
						mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
					} else {

						mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
								.getId()));
						mContext.spfSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
					}
				}
			} else {
				// Same two-match guard as the three-way case: the option is restored and the
				// method returns before persistence and recount.
				mJinCaiInfo.getCalMatchVec().remove(Integer.valueOf(id));
				if (mJinCaiInfo.getCalMatchVec().size() == 0 && mContext.matchCount==2) {
					buttonView.setChecked(true);
					Toast.makeText(mContext, "至少需要选择2场比赛", Toast.LENGTH_SHORT)
							.show();
					mJinCaiInfo.getCalMatchVec().add(id);
					return;
				}
				mJinCaiInfo.getSaveMatchVec().remove(htStr[id]);

				Vector<String> spVec = mJinCaiInfo.getSpVec();
				mJinCaiInfo.getSaveSpVec().remove(spVec.elementAt(spIndex));

				if (spVec != null) {
					Double sp2 = Double.parseDouble(spVec.get(spIndex));
					mJinCaiInfo.getSpCount().remove(sp2);
				}

				if (mJinCaiInfo.getDan().equals("true")) {
					mContext.danSpVec.remove(Integer.valueOf(mJinCaiInfo
							.getId()));
					if (mJinCaiInfo.getCalMatchVec().size() == 0) {
						mJinCaiInfo.setDan("false");
						notifyDataSetChanged();
					} else {
						// 取消该sp对应的部分
						mContext.danSpVec.put(mJinCaiInfo.getId(),
								mJinCaiInfo.getSpCount());
					}
				} else {
					mContext.spfSpVec.remove(Integer.valueOf(mJinCaiInfo
							.getId()));
					mContext.spfSpVec.put(mJinCaiInfo.getId(),
							mJinCaiInfo.getSpCount());
				}
			}

			setHtSp(mJinCaiInfo);

			Constants.setToggleBtnShadow((ToggleButton) buttonView);

			mContext.setColorBtnJiangjinyouhua();

		}

			break;
		}

		// Reached after every case that did not return: the row is persisted first, then the
		// activity resets, recounts with the direction of the change, and refreshes its
		// optimisation state.
		doCheckedChange(mJinCaiInfo);
		mContext.resetData();
		mContext.calCount(isChecked);
		mContext.changeJiangjinYouhuaState();
	}

	/**
	 * 把当前比赛的选中结果写入数据库
	 * 
	 */
	private void doCheckedChange(JinCaiInfo mJinCaiInfo) {
		// Joins saved labels and option indexes pairwise with "|": labels "0" and "3" with indexes
		// 0 and 3 give "0|3" and "0|3". The loop is bounded by calMatchVec, so saveMatchVec must
		// be at least as long.
		StringBuffer sbJcsBettingInfos = new StringBuffer();
		StringBuffer sbJcsBettingNums = new StringBuffer();
		for (int i = 0; i < mJinCaiInfo.getCalMatchVec().size(); i++) {
			sbJcsBettingInfos.append(mJinCaiInfo.getSaveMatchVec().get(i));

			sbJcsBettingNums.append(mJinCaiInfo.getCalMatchVec().get(i));

			if (i != mJinCaiInfo.getCalMatchVec().size() - 1) {
				sbJcsBettingInfos.append("|");
				sbJcsBettingNums.append("|");
			}
		}
		String matchItem = sbJcsBettingInfos.toString();
		String matchnum = sbJcsBettingNums.toString();
		// Mixed-bet rows replace both strings with the display text and a JSON summary of the
		// match's bet buttons before the DAO update.
		if (lotteryType == 50
				&& playWayType == 57) {
			matchItem = mJinCaiInfo.getDhtBetOkShowStr(); // 混合投注的显示方式
			matchnum = setBetBtnInfotoJsonJCZQDHT(mJinCaiInfo);

		} else if (lotteryType == 13
				&& playWayType == 18) {
			matchItem = mJinCaiInfo.getDhtBetOkShowStr(); // 混合投注的显示方式
			matchnum = setBetBtnInfotoJsonJCLQHT(mJinCaiInfo);
		}
		CaipiaoDao.getInstance().updateBettingMatch(mContext, matchItem,
				matchnum, mJinCaiInfo.getId(), mJinCaiInfo.getDan());
		
	}

	/**
	 * Adds one key per play-way key present in the bet-data map among the four listed; each value
	 * is the Gson array text stored as a JSON string, and absent keys are left out. A null map
	 * throws at get.
	 */
	private String setBetBtnInfotoJsonJCLQHT(JinCaiInfo mJinCaiInfo) {
		HashMap<String, Vector<BetBtnInfo>> betDataMap = mJinCaiInfo.getDhtBetDataMap();
		JSONObject jo = new JSONObject();
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				JclqPlayWayBetItemInfo.SF,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				JclqPlayWayBetItemInfo.RFSF,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				JclqPlayWayBetItemInfo.SFC,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				JclqPlayWayBetItemInfo.DXF,jo);
		return jo.toString();
	}

	/**
	 * Same as the method above, for the five listed play-way keys.
	 */
	private String setBetBtnInfotoJsonJCZQDHT(JinCaiInfo mJinCaiInfo) {
		HashMap<String, Vector<BetBtnInfo>> betDataMap = mJinCaiInfo.getDhtBetDataMap();
		JSONObject jo = new JSONObject();
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				PlayWayBetItemInfo.SPF,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				PlayWayBetItemInfo.FSPF,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				PlayWayBetItemInfo.JQS,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				PlayWayBetItemInfo.BF,jo);
		geBetBtnInfoJsonBytPlayWayType(betDataMap,
				PlayWayBetItemInfo.BQQ,jo);
		return jo.toString();
	}

	/**
	 * Writes the Gson text of one play way's button list into jo under its key; returns that text,
	 * or "" when the key is missing. A JSONException is printed and ignored, and the callers
	 * discard the return value.
	 */
	private String geBetBtnInfoJsonBytPlayWayType(
			HashMap<String, Vector<BetBtnInfo>> betDataMap,
			 String playWayType,JSONObject jo) {
		Vector<BetBtnInfo> vcBetBtnInfo = betDataMap.get(playWayType);
		if(vcBetBtnInfo==null) return "";
		Gson gson = new Gson();
		String strBetBtnInfo = gson.toJson(vcBetBtnInfo);
		try {
			jo.put(playWayType, strBetBtnInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strBetBtnInfo;

	}

	/**
	 * Each index 0 to 2 adds ",code_odds" to FSPF with code index + 1 except 2, which maps to 4.
	 * Each index 3 to 5 adds to SPF with code index - 2 except 5, which maps to 4, reading odds at
	 * the index itself if the first group is open or six odds exist, else at index - 3. With
	 * indexes 0 and 5 and six odds, FSPF is ",1_" plus odds 0 and SPF is ",4_" plus odds 5; an
	 * empty result is stored as null.
	 */
	private void setHtSp(JinCaiInfo mJinCaiInfo) {
		Vector<Integer> vCalMat = mJinCaiInfo.getCalMatchVec();
		StringBuilder fspfer = new StringBuilder();
		StringBuilder spfer = new StringBuilder();
		for (int i = 0; i < vCalMat.size(); i++) {
			int cal = vCalMat.get(i);
			String mat =( cal + 1)+"";
			
			if (cal <= 2) {
				if(cal == 2) mat = 4+"";
				fspfer.append("," + mat + "_" + mJinCaiInfo.getSpVec().get(cal));
			} else if (cal <= 5) {
				 mat = (cal - 3 + 1)+"";
				if(cal == 5) mat = 4+"";
				int index = cal-3;
				 if(CPBTools.isOpen(mJinCaiInfo.getOpenFlag(),
							5, BetItem.isDanGuanType(playWayType)))
				 {
					 index = cal;
				 }else{
					 if(mJinCaiInfo.getSpVec().size()>=6)index = cal;
				 }
				spfer.append("," + mat + "_"+ mJinCaiInfo.getSpVec().get(index));
			}
		}
		String fsp = fspfer.toString();
		String sp = spfer.toString();
		mJinCaiInfo.getItemMap()
		.put("FSPF", fsp.length()==0?null:fsp);
		mJinCaiInfo.getItemMap().put("SPF",
				sp.length()==0?null:sp);
	}

	/**
	 * Per-row view cache; the arrays hold 3, 2 and 6 buttons and 2 placeholder texts, the sizes
	 * every index loop above depends on.
	 */
	class BetNumberHolder {
		TextView marchNoTv;
		TextView hostTv;
		TextView vsTv;
		TextView guestTv;
		TextView numTv;
		LinearLayout spf_layout;
		LinearLayout sf_layout;
		RelativeLayout other_layout;
		ToggleButton[] togBtns_spf = new ToggleButton[3];
		ToggleButton[] togBtns_sf = new ToggleButton[2];
		ToggleButton[] togBtns_ht = new ToggleButton[6];
		ToggleButton danTogBtn;
		TextView tvRangfen;
		TextView tvHtRangqiushu;
		TextView[] tv_ht_weikaishou = new TextView[2];
	}

}

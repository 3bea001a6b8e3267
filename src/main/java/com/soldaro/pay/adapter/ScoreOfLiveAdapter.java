/*
 * Binds one match row per list item for a live-score list, using a football or basketball layout
 * chosen by curMode and drawing temporary score highlights. convert first resets the shared row
 * views, then applies any highlight stored in tags, sets up the collection icon and handicap label
 * for the mode, attaches click listeners, and finally hands off to setFootballData or
 * setBasketballData. A caller sets curMode and curTime, records highlights with setColorTag and
 * calls countDown again and again. Each countDown call lowers every highlight's count and flips
 * mSecondsTag, which changes how in-progress times look on the next bind.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.MatchTeamBean;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.view.widget.ViewToast;

import java.util.List;

public class ScoreOfLiveAdapter extends BaseCommonAdapter<MatchTeamBean.ItemBean>{
	private static final String TAG=ScoreOfLiveAdapter.class.getSimpleName();
	
	/**
	 * Values of curMode, also sent as the lottid extra when a row is tapped; BASKETBALL_MODE alone
	 * uses the basketball binder, all other values use the football one.
	 */
	private final static String ALL_MODE = "0";
	private final static String BASKETBALL_MODE = "1";
	private final static String FOOTBALL_MODE = "2";
	private final static String WIN_LOSE_LOTTERY_MODE = "3";
	private final static String SINGLE_GUESS_MODE = "4";
	
	/**
	 * Football is the mode until setCurMode is called; convert reads this on every bind, so a
	 * change shows only when rows are bound again.
	 */
	private String curMode = FOOTBALL_MODE;
	/**
	 * Sent unchanged as the expect extra when a row opens a detail screen.
	 */
	private String curTime = "";
	

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}

	/**
	 * 低8位为剩余高亮次数，高8位表示高亮哪一边
	 */
	private SparseIntArray tags = new SparseIntArray();
	/**
	 * Flipped by each countDown call; in-progress rows keep the time separator when true and put a
	 * space in its place when false.
	 */
	private boolean mSecondsTag = true;
	/**
	 * May be null, in which case taps on the collection area do nothing.
	 */
	private OnCollectionMatchClickCallback mOnCollectionMatchClickCallback;
	private ViewToast mViewToast;
	
	public ScoreOfLiveAdapter(Context context, List data) {
		super(context, data,R.layout.item_score_of_live);
		mViewToast = new ViewToast(mContext);
	}


	@Override
	public void convert(BaseCommonViewHolder helper, MatchTeamBean.ItemBean item, int position) {
		helper.getView(com.telsaren.lottery.R.id.v_color_line).setBackgroundColor(Color.parseColor(item.getCl()));
		helper.setText(com.telsaren.lottery.R.id.tv_match_name, item.getK().split("-")[1]+" "+item.getL());
		if (item.getC().equals("1")) {
			helper.getImageView(com.telsaren.lottery.R.id.iv_collection).setImageResource(R.drawable.ic_solid_pentagram);
		}else{
			helper.getImageView(com.telsaren.lottery.R.id.iv_collection).setImageResource(R.drawable.ic_hollow_pentagram);
		}
		helper.setText(com.telsaren.lottery.R.id.tv_time, item.getT());

		// Both sides go back to the default text color and a transparent background first, because
		// row views are recycled and could still carry another position's highlight.
		helper.getTextView(com.telsaren.lottery.R.id.tv_left).setTextColor(Color.parseColor("#313131"));
		helper.getTextView(com.telsaren.lottery.R.id.tv_right).setTextColor(Color.parseColor("#313131"));
		helper.getView(com.telsaren.lottery.R.id.tv_left).setBackgroundColor(Color.parseColor("#00000000"));
		helper.getView(com.telsaren.lottery.R.id.tv_right).setBackgroundColor(Color.parseColor("#00000000"));
		// The low byte is the remaining count and the high byte picks the side; for example a tag
		// of 0xF003 has count 3, so it is drawn, and 0xF003>>>8 gives side 240.
		if ((tags.get(position) & 0x00ff) > 0) {
			switch (tags.get(position)>>>8) {
			// 15 marks tv_right in football layouts but tv_left in basketball, because
			// setBasketballData puts getG on the left and getH on the right, the reverse of
			// setFootballData; 240 is the mirror case and 255 marks both sides.
			case 15:
				if (BASKETBALL_MODE.equals(curMode)) {
					helper.getTextView(com.telsaren.lottery.R.id.tv_left).setTextColor(Color.parseColor("#FF5908"));
					helper.getView(com.telsaren.lottery.R.id.tv_left).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
				} else {
					helper.getTextView(com.telsaren.lottery.R.id.tv_right).setTextColor(Color.parseColor("#FF5908"));
					helper.getView(com.telsaren.lottery.R.id.tv_right).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
				}
				break;
			case 240:
				if (BASKETBALL_MODE.equals(curMode)) {
					helper.getTextView(com.telsaren.lottery.R.id.tv_right).setTextColor(Color.parseColor("#FF5908"));
					helper.getView(com.telsaren.lottery.R.id.tv_right).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
				} else {
					helper.getTextView(com.telsaren.lottery.R.id.tv_left).setTextColor(Color.parseColor("#FF5908"));
					helper.getView(com.telsaren.lottery.R.id.tv_left).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
				}
				break;
			case 255:
				helper.getTextView(com.telsaren.lottery.R.id.tv_left).setTextColor(Color.parseColor("#FF5908"));
				helper.getTextView(com.telsaren.lottery.R.id.tv_right).setTextColor(Color.parseColor("#FF5908"));
				helper.getView(com.telsaren.lottery.R.id.tv_left).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
				helper.getView(com.telsaren.lottery.R.id.tv_right).setBackgroundResource(R.drawable.shape_rectangle_rounded_corner_ffdccb);
				break;
			default:
				break;
			}
		}
		// setOnClickListener makes the collection area clickable again, so this call must come
		// before the win-lose branch below turns clicking off.
		setListener(helper, item);
		// params is the view's own LayoutParams object, changed in place, so its first height is
		// saved once in a view tag; later binds of a recycled view read the saved value, not a
		// height already halved or set to WRAP_CONTENT.
		ViewGroup.LayoutParams params = helper.getView(com.telsaren.lottery.R.id.iv_collection).getLayoutParams();
		Object baseHeight = helper.getView(com.telsaren.lottery.R.id.iv_collection).getTag(com.telsaren.lottery.R.id.iv_collection);
		if (baseHeight == null) {
			baseHeight = params.height;
			helper.getView(com.telsaren.lottery.R.id.iv_collection).setTag(com.telsaren.lottery.R.id.iv_collection, baseHeight);
		}
		if (WIN_LOSE_LOTTERY_MODE.equals(curMode)) {
			helper.getView(com.telsaren.lottery.R.id.ll_collection).setClickable(false);
			helper.getView(com.telsaren.lottery.R.id.iv_collection).setVisibility(View.INVISIBLE);
			helper.getView(com.telsaren.lottery.R.id.tv_match_name).setPadding(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 0, mContext.getResources().getDisplayMetrics()), 0, 0);
			// A positive saved height is halved, for example 40 becomes 20; a zero or negative one
			// such as WRAP_CONTENT is kept as it is.
			params.height = (Integer) baseHeight > 0 ? (Integer) baseHeight / 2 : (Integer) baseHeight;
		}else{
			helper.getView(com.telsaren.lottery.R.id.iv_collection).setVisibility(View.VISIBLE);
			helper.getView(com.telsaren.lottery.R.id.tv_match_name).setPadding(0, 0, 0, 0);
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		helper.getView(com.telsaren.lottery.R.id.iv_collection).setLayoutParams(params);

		// tv_left_top holds the handicap that setFootballData writes, and it is shown only in
		// single-guess mode.
		if(SINGLE_GUESS_MODE.equals(curMode)){
			helper.getView(com.telsaren.lottery.R.id.tv_left_top).setVisibility(View.VISIBLE);
		}else{
			helper.getView(com.telsaren.lottery.R.id.tv_left_top).setVisibility(View.GONE);
		}

		switch (curMode) {
		case BASKETBALL_MODE:
				setBasketballData(helper, item,position);
			break;
		case ALL_MODE:
		case FOOTBALL_MODE:
		case WIN_LOSE_LOTTERY_MODE:
		case SINGLE_GUESS_MODE:
			setFootballData(helper, item,position);
			break;
		}
		//所有的情况下都把赔率图片隐藏
		if(ALL_MODE.equals(curMode)){
			helper.getView(com.telsaren.lottery.R.id.iv_pei).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Registers two listeners on each bind, replacing any left on the recycled views, so they
	 * always capture the current item.
	 */
	private void setListener(BaseCommonViewHolder helper, final MatchTeamBean.ItemBean item) {
		helper.getView(com.telsaren.lottery.R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCollectionMatchClickCallback != null) {
					// Passes getK() as the first argument, and true when getC() is "0", which is a
					// row that convert draws with the hollow star.
					mOnCollectionMatchClickCallback.callback(item.getK(), "0".equals(item.getC()));
				}
			}
		});
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Built from the raw score strings, so scores "2" and "1" give "2:1" and a "-"
				// score stays as "-".
				String score = item.getHs()+":"+item.getGs();
				Intent intent = new Intent();
				if (BASKETBALL_MODE.equals(curMode)) {
					intent.setClass(mContext, BaFangBasketballInfoActivity.class);
					// The analysis tab is asked for only when getM() is "0"; otherwise the detail
					// screen opens on its own default tab.
					if ("0".equals(item.getM())) {
						intent.putExtra("default_select_tab", "分析");
					}
				}else{
					intent.setClass(mContext, BaFangFootballInfoActivity.class);
					if ("0".equals(item.getM())) {
						intent.putExtra("default_select_tab", "分析");
					}
				}
				intent.putExtra("mid",item.getMid());
				intent.putExtra("xid",item.getXid());
				intent.putExtra("score", score);
				intent.putExtra("expect", curTime);
				intent.putExtra("lottid", curMode);
				intent.putExtra("matchKey",item.getK());
				mContext.startActivity(intent);
			}
		});
		
	}

	/**
	 * Fills the row with home on the left and guest on the right, then sets the center, status and
	 * odds views by the match status getM().
	 */
	private void setFootballData(BaseCommonViewHolder holder, MatchTeamBean.ItemBean item,int position) {
		holder.setText(com.telsaren.lottery.R.id.tv_bottom, item.getHa());
        holder.setText(com.telsaren.lottery.R.id.tv_left, item.getH());
        holder.setText(com.telsaren.lottery.R.id.tv_right, item.getG());
		holder.getTextView(com.telsaren.lottery.R.id.tv_left).setGravity(Gravity.LEFT);
		holder.getTextView(com.telsaren.lottery.R.id.tv_right).setGravity(Gravity.RIGHT);

		holder.setText(com.telsaren.lottery.R.id.tv_left_bottom,"");
		holder.setText(com.telsaren.lottery.R.id.tv_right_bottom,"");
		// A null or empty handicap counts as 0; blank or "-" scores also count as 0 below.
		String rqScore = (item.getRq()==null||"".equals(item.getRq()))?"0":item.getRq();
		int left = Integer.valueOf(("".equals(item.getHs())||"-".equals(item.getHs()))?"0":item.getHs());
		int right= Integer.valueOf(("".equals(item.getGs())||"-".equals(item.getGs()))?"0":item.getGs());
		// Score difference after the handicap, for example home 2, guest 1, handicap -1 gives
		// 2-1-1=0.
		int bifen = left-right + Integer.valueOf(rqScore);
		if(Integer.valueOf(rqScore)>0){
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_left_top,"+"+Integer.valueOf(rqScore),"#E60012");
		}else if(Integer.valueOf(rqScore)<0){
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_left_top, ""+Integer.valueOf(rqScore), "#1DAB50");
		}else{
			holder.setText(com.telsaren.lottery.R.id.tv_left_top,"");
		}
		// A positive difference gives 3, a zero difference 1 and a negative one 0, so the example
		// above yields 1.
		int caiguo = bifen>0?3:(bifen==0?1:0);
		// These views may have been changed by the basketball binder on a recycled row, so they
		// are set back every time.
		holder.getView(com.telsaren.lottery.R.id.iv_top_2).setVisibility(View.GONE);
		holder.getView(com.telsaren.lottery.R.id.rl_right).setVisibility(View.VISIBLE);
		holder.getView(com.telsaren.lottery.R.id.tv_top).setVisibility(View.VISIBLE);
		String m = item.getM();
		if ("0".equals(m)) {//未开赛
			holder.getView(com.telsaren.lottery.R.id.iv_pei).setVisibility(View.GONE);
			holder.setText(com.telsaren.lottery.R.id.tv_top, "");
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_cai_guo, item.getD(),"#959595");
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_center, "VS", "#959595");
		} else if ("1".equals(m)) {//已开赛
			holder.getView(com.telsaren.lottery.R.id.iv_pei).setVisibility(View.VISIBLE);
			holder.setText(com.telsaren.lottery.R.id.tv_top, item.getD());

			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_center, item.getHs() + "-" + item.getGs(),"#E60012");
			/**
			 * o:赔率，0：首赔，1：次赔，2：未赔
			 */
			if("0".equals(item.getO())){
				holder.setImageResource(com.telsaren.lottery.R.id.iv_pei, R.drawable.ic_shou_pei);
			}else if("1".equals(item.getO())){
				holder.setImageResource(com.telsaren.lottery.R.id.iv_pei, R.drawable.ic_ci_pei);
			}else if("2".equals(item.getO())){
				holder.setImageResource(com.telsaren.lottery.R.id.iv_pei, R.drawable.ic_wei_pei);
			}
			// The result digit is wrapped in big and bold tags after a label, and Html.fromHtml
			// turns the markup into styled text.
			holder.setText(com.telsaren.lottery.R.id.tv_cai_guo,Html.fromHtml(holder.getTextWithColor("彩果 ", "#959595")
					+"<big><b>"+holder.getTextWithColor(String.valueOf(caiguo), "#E60012")+"</b></big>"));
		} else if ("2".equals(m)) {//进行中
			holder.getView(com.telsaren.lottery.R.id.iv_pei).setVisibility(View.GONE);
			holder.setText(com.telsaren.lottery.R.id.tv_top, item.getD());

			// Only text containing an apostrophe is rebuilt from the parts before and after the
			// first one, for example "67'30" shows as "67'30" or "67 30" as mSecondsTag flips.
			if (item.getD()!=null&&item.getD().contains("'")) {
				String time[] = item.getD().split("'");
				holder.setText(com.telsaren.lottery.R.id.tv_top, mSecondsTag?(time[0]+"'"+time[1]):(time[0]+" "+time[1]));
			}
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_cai_guo, "赛中", "#278dff");
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_center,item.getHs()+"-"+item.getGs(),"#278dff");
		} else {//其他
			holder.getView(com.telsaren.lottery.R.id.iv_pei).setVisibility(View.GONE);
			holder.getView(com.telsaren.lottery.R.id.tv_top).setVisibility(View.INVISIBLE);
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_cai_guo, item.getD(), "#E60012");
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_center, "VS", "#959595");
		}

	}

	/**
	 * Fills the row with getG on the left and getH on the right, quarter scores under each side,
	 * and a colored center score, then adjusts by the match status.
	 */
	private void setBasketballData(BaseCommonViewHolder holder, MatchTeamBean.ItemBean item,int position) {
		holder.setText(com.telsaren.lottery.R.id.tv_top, item.getD());
		holder.getView(com.telsaren.lottery.R.id.tv_top).setVisibility(View.VISIBLE);
		holder.setText(com.telsaren.lottery.R.id.tv_bottom,"");
		holder.setText(com.telsaren.lottery.R.id.tv_left, item.getG());
		holder.setText(com.telsaren.lottery.R.id.tv_right, item.getH());
		holder.getTextView(com.telsaren.lottery.R.id.tv_left).setGravity(Gravity.CENTER);
		holder.getTextView(com.telsaren.lottery.R.id.tv_right).setGravity(Gravity.CENTER);

		// Quarter scores get their current-quarter highlight only while the status is "2".
		String views1 = getNBAScore(holder, item.getNbag(), "2".equals(item.getM()));
		String views2 = getNBAScore(holder, item.getNbah(), "2".equals(item.getM()));
		holder.setText(com.telsaren.lottery.R.id.tv_left_bottom, Html.fromHtml(views1));
		holder.setText(com.telsaren.lottery.R.id.tv_right_bottom, Html.fromHtml(views2));
		holder.getView(com.telsaren.lottery.R.id.rl_right).setVisibility(View.GONE);
		// Blank or "-" scores count as 0; a positive difference means getHs() is larger.
		int left = Integer.valueOf(("".equals(item.getHs())||"-".equals(item.getHs()))?"0":item.getHs());
		int right= Integer.valueOf(("".equals(item.getGs())||"-".equals(item.getGs()))?"0":item.getGs());
		int bifen = left-right;
		String t = null;
		if(bifen>0){
			holder.setImageResource(com.telsaren.lottery.R.id.iv_top_2, R.drawable.ic_zhu_sheng);
			// The center shows getGs() first and getHs() second, matching the left and right
			// sides, with the higher score in the winning color.
			t= holder.getTextWithColor(item.getGs(), "#278DFF")+":"+holder.getTextWithColor(item.getHs(), "#E60012");
		}else if(bifen<0){
			holder.setImageResource(com.telsaren.lottery.R.id.iv_top_2, R.drawable.ic_ke_sheng);
			t =holder.getTextWithColor(item.getGs(), "#E60012")+":"+holder.getTextWithColor(item.getHs(), "#278DFF");
		}else{
			t=holder.getTextWithColor(item.getGs()+":"+item.getHs(), "#E60012");
		}
		holder.setText(com.telsaren.lottery.R.id.tv_center, Html.fromHtml(t));
		// The win image picked above stays hidden unless the status switch below is "1".
		holder.getView(com.telsaren.lottery.R.id.iv_top_2).setVisibility(View.GONE);
		switch (item.getM()) {
		case "0"://未开始
			// A game that has not started shows no quarter scores and shows VS instead of a score.
			holder.setText(com.telsaren.lottery.R.id.tv_left_bottom,"");
			holder.setText(com.telsaren.lottery.R.id.tv_right_bottom,"");
			holder.setTextWithColor(com.telsaren.lottery.R.id.tv_center,"VS","#959595");
			break;
		case "1":
			holder.getView(com.telsaren.lottery.R.id.iv_top_2).setVisibility(View.VISIBLE);
			break;
		case "2"://进行中
			if (item.getD()!=null&&item.getD().contains(":")) {
				String time[] = item.getD().split(":");
				holder.setText(com.telsaren.lottery.R.id.tv_top, mSecondsTag?(time[0]+":"+time[1]):(time[0]+" "+time[1]));
			}
			break;
		case "3":
			break;
		case "4":
			break;
		case "5":
			break;
		default:
			break;
		}

	}

	/**
	 * Turns a "|"-separated quarter string into bracketed HTML, marking the current quarter; null
	 * or blank input gives "".
	 */
	private String getNBAScore(BaseCommonViewHolder holder, String scoreStr,boolean kai) {
		if (scoreStr==null||"".equals(scoreStr.trim())) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("(");
			String[] score = scoreStr.split("\\|");
			for (int i = 0; i < score.length; i++) {
				// When kai is set, a part is marked if it does not start with "-" and the next
				// part does, which is the last played quarter before unplayed ones, e.g.
				// "25|30|-|-" marks 30.
				if (i<score.length-1&&!score[i].startsWith("-")&&score[i+1].startsWith("-")&&kai) {
					sb.append(holder.getTextWithColor(score[i], "#FF9F18"));
				}else if (i==score.length-1&&!scoreStr.contains("-")&&kai) {
					sb.append(holder.getTextWithColor(score[i], "#FF9F18"));
				}else{
					sb.append(score[i]);
				}
				// i is always below score.length inside the loop, so every part, the last one too,
				// is followed by a space: "25|30" with kai false gives "(25 30 )".
				if (i<score.length) {
					sb.append(" ");
				}
			}
			sb.append(")");
		} catch (Exception e) {
			e.printStackTrace();
			sb = new StringBuilder("");
		}
		return sb.toString();
	}

	public String getCurMode() {
		return curMode;
	}


	public void setCurMode(String curMode) {
		this.curMode = curMode;
	}

	/**
	 * index packs the side in bits 8 to 15 and the count in bits 0 to 7; convert looks these keys
	 * up by list position.
	 */
	public void setColorTag(int id,int index){
		tags.put(id, index);
	}
	
	/**
	 * Flips mSecondsTag and lowers each positive highlight count by one, returning how many
	 * entries still had a count before this call.
	 */
	public int countDown() {
		mSecondsTag=!mSecondsTag;
		int count=0;
		PalLog.d("TAG", tags.size()+" tags");
		for (int i = 0; i < tags.size(); i++) {
			int id = tags.keyAt(i);
			int oldScore = tags.get(id);
			// The high byte, the side, is kept in place while the low byte, the count, is lowered,
			// so 0xF003 becomes 0xF002.
			int oldRight = oldScore & 0xff00;
			int oldLeft = oldScore & 0x00ff;
			if (oldLeft>0) {
				count++;
				oldLeft--;
				tags.put(id, oldRight+oldLeft);
			}else{
				// An entry whose count is already 0 is reset fully to 0, dropping its side as
				// well.
				tags.put(id, 0);
			}
		}
		PalLog.d("TAG", "count:"+count);
		// A return of 0 means no highlight was active when this call began.
		return count;
	}
	

	public void setOnCollectionMatchClickCallback(OnCollectionMatchClickCallback callback){
		this.mOnCollectionMatchClickCallback = callback;
	}
	
	public interface OnCollectionMatchClickCallback{
		void callback(String xid,boolean isCollection);
	}

}

/*
 * Shows the matches chosen for a sports bet as list rows and keeps each match's selections in step
 * as the user toggles its option buttons. getView inflates a row layout picked from lotteryType
 * and playWayType, caches its widgets in a BetNumberHolder, and binds team names, handicap and
 * odds text to the option buttons. Each button carries its JinCaiInfo as its tag and an id that
 * encodes the option. onCheckedChanged uses that id to update the match's parallel selection lists
 * and the activity's danSpVec and spfSpVec maps. It then stores the selection through CaipiaoDao
 * and asks the activity to recount. Binding always detaches listeners before calling setChecked,
 * so restoring a recycled row never counts as a user change.
 */
package com.telsaren.lottery.adapter.zcbetok;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.ZCBetOkActivityNew;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.Constants;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投注信息的基类
 */
public class MatchListBaseAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Hosting activity. The check handler reads and writes its fields directly (danSpVec,
	 * spfSpVec, matchCount, danCount, maxChuanNum, ggfsManager), so this adapter only works inside
	 * ZCBetOkActivityNew.
	 */
	protected ZCBetOkActivityNew mContext;
	/**
	 * The list reference is kept as passed. The button handlers change the selection lists inside
	 * each JinCaiInfo in place, so the caller sees every change.
	 */
	protected List<JinCaiInfo> mList;
	/**
	 * These two codes are fixed for the adapter's life. They choose the row layout in getView and
	 * the bind and handler branch used for every row.
	 */
	protected int lotteryType;
	protected int playWayType;
	
	public MatchListBaseAdapter(ZCBetOkActivityNew context,List<JinCaiInfo> list, int lotteryType, int playWayType){
		this.mList = list;
		this.mContext = context;
		this.lotteryType = lotteryType;
		this.playWayType = playWayType;
	}
	
	@Override
	public int getCount() {
		// mList must be non-null; its size is the row count.
		return mList.size();
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its position.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View view;
		BetNumberHolder holder;
		// A row is inflated only when there is no recycled view. Otherwise the holder stored as
		// the tag is reused. This works because the layout depends only on the two fixed codes, so
		// every row of one adapter has the same structure.
		if (convertView == null) {
		    holder = new BetNumberHolder();
            
			// Layout choice: the first if-else chain picks the XML file and, for some play ways,
			// looks up and hides the handicap label. The second chain picks which button panel is
			// shown.
			if(lotteryType==12||lotteryType==50){
				if(playWayType==13)
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
				else if(playWayType==51)
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_ht, parent, false);
				else if(playWayType==52||playWayType==53)
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
				else
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
			}else if(lotteryType==13){
				if(playWayType==15){
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
					// tvRangfen is looked up only in the lottery 13 (play ways 15, 14, 17) and
					// lottery 29/39 branches. initAdapter writes to it only for lottery 13 play
					// ways 15 and 17.
					holder.tvRangfen = (TextView) view.findViewById(R.id.tv_rangfen);//让分数
				}else if(playWayType==14){
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
					holder.tvRangfen = (TextView) view.findViewById(R.id.tv_rangfen);//隐藏View
					holder.tvRangfen.setVisibility(View.GONE);
				}else if (playWayType==17){
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_lqdxf, parent,//大小分
							false); // 初始化布局
					holder.tvRangfen = (TextView) view.findViewById(R.id.tv_rangfen);//让分数
				}else{
					view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
				}
			}else if (lotteryType == 29 || lotteryType == 39) {
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_lqsf, parent, false);
				holder.tvRangfen = (TextView) view.findViewById(R.id.tv_rangfen);//隐藏View
				holder.tvRangfen.setVisibility(View.GONE);
			} else {
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
			}
			// findViewById returns null for an id absent from the inflated layout, so a later
			// setText on such a view would throw.
			holder.marchNoTv = (TextView) view.findViewById(R.id.match_no);
			holder.hostTv = (TextView) view.findViewById(R.id.home_team_name);
			holder.vsTv = (TextView) view.findViewById(R.id.concede_point);
			holder.guestTv = (TextView) view.findViewById(R.id.road_team_name);
			holder.numTv = (TextView) view.findViewById(R.id.numbers);
			
			holder.spf_layout=(LinearLayout)view.findViewById(R.id.spf_layout);
			holder.sf_layout=(LinearLayout)view.findViewById(R.id.sf_layout);
			holder.other_layout=(RelativeLayout)view.findViewById(R.id.other_layout);

			//获取按钮
			holder.togBtns_spf[0]=(ToggleButton)view.findViewById(R.id.left);
			holder.togBtns_spf[1]=(ToggleButton)view.findViewById(R.id.middle);
			holder.togBtns_spf[2]=(ToggleButton)view.findViewById(R.id.right);
			
			// The two-way buttons and the dan button are looked up for every layout. The dan
			// button is used unconditionally at the end of getView, so every layout must contain
			// R.id.dan.
			holder.togBtns_sf[0]=(ToggleButton)view.findViewById(R.id.left_sf);
			holder.togBtns_sf[1]=(ToggleButton)view.findViewById(R.id.right_sf);
			holder.danTogBtn=(ToggleButton)view.findViewById(R.id.dan);
			
			//添加不同玩法的布局
			if(lotteryType==50&&(playWayType==52||playWayType==53)){
				holder.spf_layout.setVisibility(View.VISIBLE);
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);
			}else if (lotteryType == 12&&playWayType==13) {	
				holder.spf_layout.setVisibility(View.VISIBLE);
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);
			}else if((lotteryType==13&&playWayType!=16&&playWayType!=18)||lotteryType==29){
				// 保持布局默认的显示状态
			}else if(playWayType == 51) {
				// The first three buttons belong to the group gated by open-flag position 5 and
				// the last three to position 0, matching how initAdapterHt fills them.
				holder.togBtns_ht[0]=(ToggleButton)view.findViewById(R.id.tb_ht_0);
				holder.togBtns_ht[1]=(ToggleButton)view.findViewById(R.id.tb_ht_1);
				holder.togBtns_ht[2]=(ToggleButton)view.findViewById(R.id.tb_ht_2);
				holder.togBtns_ht[3]=(ToggleButton)view.findViewById(R.id.tb_ht_3);
				holder.togBtns_ht[4]=(ToggleButton)view.findViewById(R.id.tb_ht_4);
				holder.togBtns_ht[5]=(ToggleButton)view.findViewById(R.id.tb_ht_5);
				holder.tvHtRangqiushu = (TextView) view.findViewById(R.id.tv_ht_rangqiushu);
				holder.tv_ht_weikaishou[0]=(TextView)view.findViewById(R.id.tv_ht_weikaishou_0);
				holder.tv_ht_weikaishou[1]=(TextView)view.findViewById(R.id.tv_ht_weikaishou_1);
			} else if (playWayType == 40) {
				holder.togBtns_sf[0] = (ToggleButton) view
						.findViewById(R.id.left_sf);
				holder.togBtns_sf[1] = (ToggleButton) view
						.findViewById(R.id.right_sf);
				holder.danTogBtn = (ToggleButton) view
						.findViewById(R.id.dan);
			}  else {
				//添加按钮
				holder.spf_layout.setVisibility(View.GONE);
				holder.other_layout.setVisibility(View.VISIBLE);
				holder.sf_layout.setVisibility(View.GONE);
			}

			// Stores the holder so a recycled row skips every lookup above.
			view.setTag(holder);
		} else {
			holder = (BetNumberHolder) convertView.getTag();
		    view = convertView;
		}

		// Everything below runs for new and recycled rows alike, so any widget state that depends
		// on the match must be set here.
		JinCaiInfo jinCaiInfo = mList.get(position);
		String mid = jinCaiInfo.getMatchKey();
		
		String temp = "";
		// Match number text: lotteries 13, 29, 39 and 50 show the last three characters of the
		// key. Lottery 12 and the rest parse the key as an integer, add one and pass it to
		// Constants.get3bitNumber. For example, key "5" gives get3bitNumber(6). A key shorter than
		// three characters would throw in the substring branches.
		if(lotteryType == 13){
			temp = mid.substring(mid.length() - 3, mid.length());
		}else if(lotteryType == 29){
			temp = mid.substring(mid.length() - 3, mid.length());
		}else if(lotteryType == 12){
			temp = Constants.get3bitNumber(Integer.parseInt(mid)+1);
		}else if(lotteryType == 39){
			temp = mid.substring(mid.length() - 3, mid.length());
		}else if(lotteryType == 50){
			temp = mid.substring(mid.length() - 3, mid.length());
		}else {
			temp = Constants.get3bitNumber(Integer.parseInt(mid)+1);
		}
		
		holder.marchNoTv.setText(temp);	// 场次
		
		String hostName = jinCaiInfo.getHostName();
		// Names longer than four characters are cut to their first four. A null name passes
		// straight through to setText.
		if (hostName != null && hostName.length() > 4)
			hostName = hostName.substring(0, 4);
		holder.hostTv.setText(hostName);
		String guestName = jinCaiInfo.getGuestName();
		if (guestName != null && guestName.length() > 4)
			guestName = guestName.substring(0, 4);
		holder.guestTv.setText(guestName);
		//进行投注显示处理
		if((lotteryType==50&&(playWayType==52||playWayType==53))
				||(lotteryType==12&&playWayType==13)){
			
			// Three-way play: spfStr supplies both the labels and the codes matched against the
			// saved list.
			initAdapter(holder, holder.togBtns_spf, jinCaiInfo, spfStr, JCZQ_SPF);
			
		}else if(lotteryType == 29){
			
			// Lottery 29 uses dcsfStr as labels and saved codes. That field is shared and is
			// replaced by initCJJCAdapter.
			initAdapter(holder, holder.togBtns_sf, jinCaiInfo, dcsfStr, JCLQ_SF);
			
		}else if(lotteryType == 13){
			// 主客队名称对调显示
			String teamName = jinCaiInfo.getHostName();
			if(teamName!=null&&teamName.length()>4){
				teamName = teamName.substring(0, 4);
			}
			holder.guestTv.setText(teamName);
			teamName = jinCaiInfo.getGuestName();
			if(teamName!=null&&teamName.length()>4){
				teamName = teamName.substring(0, 4);
			}
			holder.hostTv.setText(teamName);
			
			if(playWayType==16){
				// Play way 16 shows the saved codes as text rather than buttons. Arrays.sort on
				// the Strings orders them lexicographically, and each code is followed by spaces.
				List<String> result  =  jinCaiInfo.getSaveMatchVec();
				StringBuffer str = new StringBuffer();
				if(result != null){
					Object[] resultValues = result.toArray();
					Arrays.sort(resultValues);
					String emptyString = null;
					if(this.playWayType== 54){
						emptyString = "   ";
					}else{
						emptyString = "  ";
					}
					for(int i = 0; i < resultValues.length; i ++){
						str.append(resultValues[i]);
						str.append(emptyString);
						
					}
					holder.numTv.setText(str.toString());
				}
			}else if(playWayType==18){
				// Play way 18 shows a summary string taken ready-made from the match.
				holder.numTv.setText(jinCaiInfo.getDhtBetOkShowStr());
			}else{
				initAdapter(holder, holder.togBtns_sf, jinCaiInfo, sfStr, JCLQ_SF);
			}
		}else if(playWayType ==51){
			
			// The id array passed here is ignored for ids; initAdapterHt numbers its buttons from
			// JCZQ_HT_0 itself.
			initAdapterHt(holder, holder.togBtns_ht, jinCaiInfo, htStr, JCZQ_SPF);
			
		}else if(playWayType==40){
			// Play way 40 uses two buttons whose labels and odds depend on the sign of the
			// handicap.
			initCJJCAdapter(holder, holder.togBtns_sf, jinCaiInfo, cjjcStr, JCLQ_SF);
		}else if(playWayType==57){
			// Play way 57 shows the match's ready-made summary string.
			holder.numTv.setText(jinCaiInfo.getDhtBetOkShowStr());	
		}else{
			// Fallback text view: the saved codes are sorted lexicographically and each is
			// followed by three spaces for play way 54 or two otherwise. For example, ["3","1"]
			// becomes "1  3  ".
			List<String> result  =  jinCaiInfo.getSaveMatchVec();
			StringBuffer str = new StringBuffer();
			if(result != null){
				Object[] resultValues = result.toArray();
				Arrays.sort(resultValues);
				String emptyString = null;
				if(this.playWayType==54){
					emptyString = "   ";
				}else{
					emptyString = "  ";
				}
				for(int i = 0; i < resultValues.length; i ++){
					str.append(resultValues[i]);
					str.append(emptyString);
					
				}
				holder.numTv.setText(str.toString());
			}
		}

		// The match decides whether the dan button is offered for this row.
		if(jinCaiInfo.getDanVisible()){
			holder.danTogBtn.setVisibility(View.VISIBLE);
		}else{
			holder.danTogBtn.setVisibility(View.GONE);
		}

		//设置胆按钮的状态和Tag
		holder.danTogBtn.setOnCheckedChangeListener(null);
		// The listener is detached first so setChecked does not run the handler and rewrite the
		// database while binding. getDan() is a String, and Boolean.valueOf is true only for
		// "true" (any case).
		holder.danTogBtn.setChecked(Boolean.valueOf(jinCaiInfo.getDan()));
		// The id routes clicks to the DAN_INDEX case, and the tag hands the handler this row's
		// match.
		holder.danTogBtn.setId(DAN_INDEX);
		holder.danTogBtn.setTag(jinCaiInfo);
		holder.danTogBtn.setOnCheckedChangeListener(this);
		// The shadow is refreshed after the checked state is set, so it reflects that state.
		Constants.setToggleBtnShadow(holder.danTogBtn);
		
		return view;
	}
	
	/**
	 * Labels and saved codes for the three-way buttons. Index i pairs with id JCZQ_SPF[i].
	 */
	protected String[] spfStr = new String[] { "胜", "平", "负" };
	/**
	 * Ids 1 to 3. The handler subtracts one to get the index into spfStr and into the odds vector.
	 */
	protected static final int JCZQ_SPF_S = 1;
	protected static final int JCZQ_SPF_P = 2;
	protected static final int JCZQ_SPF_F = 3;
	protected final int[] JCZQ_SPF = new int[] { JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F };

	protected String[] sfStr = new String[] { "主负", "主胜" };
	/**
	 * Codes for lotteries 29 and 39. initCJJCAdapter replaces this field with a two-element array
	 * chosen by the handicap sign, and for lottery 29 the handler copies it into sfStr. Binding
	 * any row therefore changes state that other rows and later clicks read.
	 */
	protected String[] dcsfStr = new String[] { "0","5", "3", "2" };
	/**
	 * initCJJCAdapter shows even indices when the handicap is negative and odd indices otherwise.
	 */
	private String[] cjjcStr = new String[] { "主胜", "主不败","客不败", "客胜" };
	/**
	 * Ids 4 and 5. The handler subtracts four to get index 0 or 1.
	 */
	protected final int JCLQ_SPF_S = 4;
	protected final int JCLQ_SPF_F = 5;
	protected final int[] JCLQ_SF = new int[] { JCLQ_SPF_S, JCLQ_SPF_F };
	/**
	 * Half/full button ids 100 to 105, kept clear of 1 to 6 so the switch cases in
	 * onCheckedChanged never overlap.
	 */
	private final int JCZQ_HT_0 = 100;
	/**
	 * Id given to every dan button so one switch case handles them all.
	 */
	protected static final int DAN_INDEX = 6;
	/**
	 * Codes saved for the six half/full buttons, by button index 0 to 5.
	 */
	private String[] htStr = { "0", "1", "2", "3", "4", "5", "6", "7+" };
	// 篮球
	protected String[] strJclqDxf = { "大", "小" };
	
	/**
	 * Fills a two- or three-button row: handicap label, button text with odds, and checked state
	 * from the saved codes; then it attaches this listener and sets the ids. initTogBtn must run
	 * before the listeners are attached, because it calls setChecked.
	 */
	public void initAdapter(BetNumberHolder holder, ToggleButton[] init_btns, JinCaiInfo prediction, String[] str,
			final int[] jczq) {
			
		// Only the display labels may be swapped. The original str is still what initTogBtn
		// compares against the saved codes, so for play way 17 the buttons show other labels but
		// match the same codes.
		String[] str_Info = str;
	
		if(lotteryType==13){
			if(playWayType==15){
				// Index 2 of the odds vector holds the handicap for these play ways. If it does
				// not start with '-', it gets a "+" and green text, so "3.5" becomes "+3.5" and
				// "-3.5" stays red. An empty string would throw at charAt.
				String handicap = prediction.getSpVec().get(2);
				if (handicap.charAt(0) != '-') {
					handicap = "+" + handicap;
	                holder.tvRangfen.setTextColor(0xFF009900);
	            } else {
	                holder.tvRangfen.setTextColor(0xFFCC0000);
		        }
				holder.tvRangfen.setText(handicap);
			}else if(playWayType==17){//大小分
				String handicap = prediction.getSpVec().get(2);
				holder.tvRangfen.setText(handicap);
				str_Info = strJclqDxf;
				holder.tvRangfen.setTextColor(0xFFCC0000);
			}
		}
		
		// VS text: the handicap is coloured over every character except the trailing " VS". For
		// handicap "1" the text is "+1 VS" and the span covers 0 to 2, the "+1". A zero handicap
		// gives "   VS" with no colour.
		double handicap = prediction.getHandicapDoubleValue();
		
		 SpannableStringBuilder vssb;
		 if (handicap > 0) {
	            vssb = new SpannableStringBuilder("+" + prediction.getHandicap() + " VS");
	            vssb.setSpan(Constants. colorSpanGreen, 0, vssb.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	     } else if (handicap < 0) {
	            vssb = new SpannableStringBuilder(prediction.getHandicap() + " VS");
	            vssb.setSpan(Constants. colorSpanRed, 0, vssb.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	     } else {
	            vssb = new SpannableStringBuilder("   VS");
	     }
		 holder.vsTv.setText(vssb);
		 for(int i =0;i<init_btns.length;i++){
			init_btns[i].setTag(prediction);
		 }
		 
		 
		Vector<String> spVec = prediction.getSpVec();
		//sp值处理开始
		if(spVec == null || spVec.size() <=0 ){
			for(int i = 0; i < init_btns.length;i++){
				    
					SpannableStringBuilder spbuilder = new SpannableStringBuilder(str_Info[i]+"\n0.0");
					setToggleBtnText(init_btns[i],spbuilder.toString(),spbuilder);
			}
		}else{
			// Button i shows the odds at index i. The yellow span starts one past the label, after
			// the newline, so "胜\n1.85" is coloured from 2 to the end.
			for(int i = 0; i < init_btns.length;i++){
				SpannableStringBuilder spbuilder = new SpannableStringBuilder(str_Info[i]+"\n"+spVec.get(i));
				spbuilder.setSpan(Constants.colorSpanYellow,str_Info[i].length()+1, spbuilder.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				setToggleBtnText(init_btns[i],spbuilder.toString(),spbuilder);
			}
		}
			
		
			// Restores the checked states while the listeners are detached, then reattaches them
			// below.
			initTogBtn(init_btns,prediction.getSaveMatchVec(),str);
		
			for(int i = 0; i < init_btns.length; i++) {
				init_btns[i].setOnCheckedChangeListener(this);
				// The id tells onCheckedChanged which option this is.
				init_btns[i].setId(jczq[i]);
				init_btns[i].setTag(prediction);
			}
			
			
	}
	
	
	/**
	 * 创建猜疑难按钮
	 * @param jczq
	 * @param holder
	 * @param prediction
	 */
	protected void initAdapterHt(BetNumberHolder holder, ToggleButton[] init_btns, JinCaiInfo prediction, String[] str,
			final int[] jczq) {
		// The handicap label is green with a "+" only when the value is positive. Zero and
		// negative values are shown as given, in red.
		double handicap = TelsaRenMath.getDouble(prediction.getHandicap());
		String rq = prediction.getHandicap();

		if (handicap > 0) {

			holder.tvHtRangqiushu.setTextColor(0xFF009900);
			holder.tvHtRangqiushu.setText("+" + rq);
		} else {
			holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
			holder.tvHtRangqiushu.setText("" + rq);
		}

		// n is a cursor into the odds vector. An open first group uses entries 0 to 2 and leaves n
		// at 3. A closed group with at least six odds jumps n to 3. A closed group with fewer odds
		// leaves n at 0, so the second group reads entries 0 to 2.
		Vector<String> spVec = prediction.getSpVec();
		boolean isDanGuan = BetItem.isDanGuanType(playWayType);
		int n = 0;
		// Open-flag position 5 gates the first three buttons and position 0 the last three. When a
		// group is closed, its "not open" label is shown and its buttons are hidden.
		if(CPBTools.isOpen(prediction.getOpenFlag(),5,isDanGuan)){
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			// Both groups reuse the three-way labels, one label per button.
			for (int i = 0; i < spfStr.length; i++) {
				init_btns[i].setVisibility(View.VISIBLE);
				SpannableStringBuilder spbuilder = new SpannableStringBuilder(spfStr[i] + "\n" + spVec.get(n));
				n++;
				spbuilder.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1, spbuilder.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				setToggleBtnText(init_btns[i], spbuilder.toString(), spbuilder);
			}
		}else{
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				init_btns[i].setVisibility(View.GONE);
			}
			if(spVec.size() >= 6){
				n=3;
			}
			
		}
		if(CPBTools.isOpen(prediction.getOpenFlag(), 0,isDanGuan)){
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			//后3个按钮
			for (int i = 0; i < spfStr.length; i++) {
				init_btns[i+3].setVisibility(View.VISIBLE);
				SpannableStringBuilder spbuilder = new SpannableStringBuilder(spfStr[i] + "\n" + spVec.get(n));
				n++;
				spbuilder.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1, spbuilder.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				setToggleBtnText(init_btns[i+3], spbuilder.toString(), spbuilder);
			}
		}else{
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				init_btns[i+3].setVisibility(View.GONE);
			}
		}
		
		
		// Checked state comes from the htStr codes saved for this match.
		initTogBtn(init_btns, prediction.getSaveMatchVec(), str);
		for (int i = 0; i < init_btns.length; i++) {
			init_btns[i].setOnCheckedChangeListener(this);
			// Ids are 100 plus the button index; the handler subtracts 100 to get back 0 to 5.
			init_btns[i].setId(JCZQ_HT_0 + i);
			init_btns[i].setTag(prediction);
		}
	}

	/**
	 * Two-button variant used for play way 40. Lottery 39 shows a plain " VS" with no handicap,
	 * while other lotteries format the handicap as initAdapter does.
	 */
	private void initCJJCAdapter(BetNumberHolder holder, ToggleButton[] init_btns, JinCaiInfo prediction, final String[] str,
			final int[] jczq) {
		double handicap = prediction.getHandicapDoubleValue();
		
		 SpannableStringBuilder vssb;
		 if(lotteryType == 39){
			 vssb = new SpannableStringBuilder(" VS");
	     } else if (handicap > 0) {
	            vssb = new SpannableStringBuilder("+" + prediction.getHandicap() + " VS");
	            vssb.setSpan(Constants. colorSpanGreen, 0, vssb.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	     } else if (handicap < 0) {
	            vssb = new SpannableStringBuilder(prediction.getHandicap() + " VS");
	            vssb.setSpan(Constants. colorSpanRed, 0, vssb.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	     } else {
	            vssb = new SpannableStringBuilder("   VS");
	     }
		 holder.vsTv.setText(vssb);

		 for(int i =0;i<init_btns.length;i++){
			init_btns[i].setTag(prediction);
		 }
		 
		 
		Vector<String> spVec = prediction.getSpVec();
		//sp值处理开始
		if(spVec == null || spVec.size() <=0 ){
			for(int i = 0; i < init_btns.length;i++){
				    
					SpannableStringBuilder spbuilder = new SpannableStringBuilder(str[i]+"\n0.0");
					setToggleBtnText(init_btns[i],spbuilder.toString(),spbuilder);
			}
		}else{
			// With a negative handicap, button i shows cjjcStr[2i] with odds[5i]: button 0 gets
			// "主胜" with odds 0 and button 1 gets "客不败" with odds 5. Otherwise it shows
			// cjjcStr[2i+1] with odds[3-i]: button 0 gets "主不败" with odds 3 and button 1 gets "客胜"
			// with odds 2. So the vector needs six entries in the first case and four in the
			// second.
			for(int i = 0; i < init_btns.length;i++){
				String content ="";
				if(handicap<0){
					content = cjjcStr[i*2] + "\n" + spVec.get(i*5);
					
				}else{
					content = cjjcStr[i*2 + 1] + "\n" + spVec.get(3-i);
				
				}
				SpannableStringBuilder spbuilder = new SpannableStringBuilder(content);
				setToggleBtnText(init_btns[i],spbuilder.toString(),spbuilder);
			}
		}
		// The codes matched for the checked state are the same odds indices the lottery 39 handler
		// saves: "0"/"5" or "3"/"2". The field is replaced on every bind of this kind.
		if(handicap<0){
			dcsfStr = new String[] { "0","5"};
		}else{
			dcsfStr = new String[] { "3", "2" };
		}
		
			initTogBtn(init_btns,prediction.getSaveMatchVec(),dcsfStr);
		
			for(int i = 0; i < init_btns.length; i++) {
				init_btns[i].setOnCheckedChangeListener(this);
				init_btns[i].setId(jczq[i]);
				init_btns[i].setTag(prediction);
			}
	}
	
	
	/*
	 * 设置按钮的显示文字
	 */
	private void setToggleBtnText(ToggleButton toggleBtn, String str, SpannableStringBuilder spbuilder) {
			// The off text keeps the yellow span. The on text is the plain string, since toString
			// drops spans, so a checked button shows its odds without colour.
			toggleBtn.setText(spbuilder);
			toggleBtn.setTextOff(spbuilder);
			toggleBtn.setTextOn(str);
	}
	
	
	//根据存放选择结果的List，在页面上设置选择按钮的状态
	private void initTogBtn(ToggleButton[] togBtn, Vector<String> saveVec, String[] resultStr) {
		// Button i is checked exactly when the saved list contains resultStr[i]. saveVec must be
		// non-null, and resultStr must be at least as long as the button array. The listener is
		// left detached; callers reattach it.
		for(int i = 0; i < togBtn.length; i++) {
			//不设置监听器，否则会出现监听器的监听效果，会被执行
			togBtn[i].setOnCheckedChangeListener(null);
			if (saveVec.contains(resultStr[i])) {
				togBtn[i].setChecked(true);
			} else {
				togBtn[i].setChecked(false);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The view id set while binding decides which option kind was toggled.
		switch (buttonView.getId()) {
		//胜平负的各个状态
		case JCZQ_SPF_S:
		case JCZQ_SPF_P:
		case JCZQ_SPF_F: 
			// The contains check stops a repeated check from adding twice. A check appends to four
			// parallel lists: the index, the label code, the odds string and the parsed odds. For
			// example, the middle button (id 2) adds index 1, "平" and odds[1].
			if(isChecked) {
				int findId = buttonView.getId();
				JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
				if (!info.getCalMatchVec().contains(findId - 1)) {
					info.getSaveMatchVec().add(spfStr[findId - 1]);
					info.getCalMatchVec().add(findId - 1);
					Vector<String> lshui = info.getSpVec();
					if (lshui != null) {
						info.getSaveSpVec().add(lshui.get(findId - 1));// 存sp
						double sp=Double.parseDouble(lshui.get(findId - 1));
						info.getSpCount().add(sp);
					}
					// A dan match's odds live in danSpVec, and any other match's odds in spfSpVec.
					// Removing before put just replaces the entry, and a match is never left in
					// both maps.
					if (info.getDan().equals("true")) {
						mContext.danSpVec.remove(info.getId());
						mContext.danSpVec.put(info.getId(), info.getSpCount());
						mContext.spfSpVec.remove(info.getId());
					}else{
						mContext.spfSpVec.remove(info.getId());
						mContext.spfSpVec.put(info.getId(), info.getSpCount());
					}
				}
			} else {
				// 取消选择，并判断是否为2串1
				int findId = buttonView.getId();
				JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
				// The index is removed first so emptiness can be tested. If that leaves no
				// selection while matchCount is 2, the button is set back to checked and the index
				// restored, so a two-match ticket keeps this match.
				info.getCalMatchVec().remove((Integer) (findId - 1));
				
				if (info.getCalMatchVec().size() == 0 && mContext.matchCount ==2) {
					buttonView.setChecked(true);
					Toast.makeText(mContext, "至少需要选择2场比赛", Toast.LENGTH_SHORT).show();
					info.getCalMatchVec().add((Integer) (findId - 1));
					return;
				}else{
					// sp autoboxes to Double, so remove(Object) is chosen and drops the first
					// equal odds value, not an element at an index.
					info.getSaveMatchVec().remove(spfStr[findId - 1]);
					Vector<String> lshui = info.getSpVec();					
					if (lshui != null) {
						info.getSaveSpVec().remove(lshui.get(findId - 1));
						double sp=Double.parseDouble(lshui.get(findId - 1));
						info.getSpCount().remove(sp);
					}
					// A dan match that loses its last selection stops being a dan, and the list is
					// redrawn so its dan button clears.
					if (info.getDan().equals("true")) {
						mContext.danSpVec.remove(info.getId());
						if(info.getCalMatchVec().size()==0){
							info.setDan("false");
							notifyDataSetChanged();
						}else{
							mContext.danSpVec.put(info.getId(), info.getSpCount());
							
						}
						
					}else{
						mContext.spfSpVec.remove(info.getId());
						mContext.spfSpVec.put(info.getId(), info.getSpCount());
					}
				}
			}
			// Refreshes the button shadow, then lets the activity update its prize-optimisation
			// button colour.
			Constants.setToggleBtnShadow((ToggleButton) buttonView);
			mContext.setColorBtnJiangjinyouhua();
			break;
		//胜负按钮
		case JCLQ_SPF_S:
		case JCLQ_SPF_F:
			// For lottery 29, sfStr takes whatever array dcsfStr holds now, and keeps it for later
			// events too.
			if (lotteryType == 29){
				sfStr = dcsfStr;
			}
			if (isChecked) {
				int findId = buttonView.getId();
				JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
				if (!info.getCalMatchVec().contains(findId - 4)) {
					// Lottery 39 stores odds indices (3/2 or 0/5) instead of 0/1, matching what
					// initCJJCAdapter showed for the same handicap sign.
					if(lotteryType == 39){
						double handicap = info.getHandicapDoubleValue();
						Vector<String> dxfSp = info.getSpVec();
						
						// For lottery 39, a zero or positive handicap maps the buttons to SP
						// indices 3 and 2, as initCJJCAdapter shows them. A negative handicap maps
						// them to 0 and 5. The code string saved is the index itself.
						if(handicap>=0){
							if (buttonView.getId() ==JCLQ_SPF_S) {
								info.getCalMatchVec().add(3);
								info.getSaveMatchVec().add("3");
								info.getSaveSpVec().add(dxfSp.get(3));// 存sp
								double sp=Double.parseDouble(dxfSp.get(3));
								info.getSpCount().add(sp);
							}
							if (buttonView.getId() == JCLQ_SPF_F) {
								info.getCalMatchVec().add(2);
								info.getSaveMatchVec().add("2");
								info.getSaveSpVec().add(dxfSp.get(2));// 存sp
								double sp=Double.parseDouble(dxfSp.get(2));
								info.getSpCount().add(sp);
							}
						}else{
							if (buttonView.getId() ==JCLQ_SPF_S) {
								info.getCalMatchVec().add(0);
								info.getSaveMatchVec().add("0");
								info.getSaveSpVec().add(dxfSp.get(0));// 存sp
								double sp=Double.parseDouble(dxfSp.get(0));
								info.getSpCount().add(sp);
							}
							if (buttonView.getId() == JCLQ_SPF_F) {
								info.getCalMatchVec().add(5);
								info.getSaveMatchVec().add("5");
								info.getSaveSpVec().add(dxfSp.get(5));// 存sp
								double sp=Double.parseDouble(dxfSp.get(5));
								info.getSpCount().add(sp);
							}
						}
					}else{ //其他彩种按照普通逻辑存值
						// Normal two-way path: index 0 or 1, with the code taken from sfStr and
						// the odds at the same index.
						info.getCalMatchVec().add(findId - 4);
						info.getSaveMatchVec().add(sfStr[findId - 4]);
						Vector<String> lshui = info.getSpVec();
						if (lshui != null) {
							info.getSaveSpVec().add(lshui.get(findId - 4));// 存sp
							double sp=Double.parseDouble(lshui.get(findId - 4));
							info.getSpCount().add(sp);
						}
					}
				
					if (info.getDan().equals("true")) {
						mContext.danSpVec.remove(info.getId());
						mContext.danSpVec.put(info.getId(), info.getSpCount());
						mContext.spfSpVec.remove(info.getId());
					}else{
						mContext.spfSpVec.remove(info.getId());
						mContext.spfSpVec.put(info.getId(), info.getSpCount());
					}
				}
			} else {

				int findId = buttonView.getId();
				JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
				// Unlike the other branches, lottery 39 checks before removing anything. Clearing
				// the only selection is refused when matchCount is 2.
				if(lotteryType == 39 && info.getCalMatchVec().size()==1 
						&& mContext.matchCount == 2){
					buttonView.setChecked(true);
					ToastManager.showShortToast(mContext, "至少需要选择2场比赛");
					return;
				}else{
					if(lotteryType == 39) {
						double handicap = info.getHandicapDoubleValue();
						Vector<String> dxfSp = info.getSpVec();
						if(handicap>=0){
							if (buttonView.getId() == JCLQ_SPF_S) {
								info.getCalMatchVec().remove((Integer) 3);
								info.getSaveMatchVec().remove("3");
								info.getSaveSpVec().remove(dxfSp.get(3));// 去除sp
								double sp=Double.parseDouble(dxfSp.get(3));
								info.getSpCount().remove(sp);
							}
							if (buttonView.getId() == JCLQ_SPF_F) {
								info.getCalMatchVec().remove((Integer) 2);
								info.getSaveMatchVec().remove("2");
								info.getSaveSpVec().remove(dxfSp.get(2));// 去除sp
								double sp=Double.parseDouble(dxfSp.get(2));
								info.getSpCount().remove(sp);
							}
						}else{
							if (buttonView.getId() == JCLQ_SPF_S) {
								info.getCalMatchVec().remove((Integer) 0);
								info.getSaveMatchVec().remove("0");
								info.getSaveSpVec().remove(dxfSp.get(0));// 去除sp
								double sp=Double.parseDouble(dxfSp.get(0));
								info.getSpCount().remove(sp);
							}
							if (buttonView.getId() == JCLQ_SPF_F) {
								info.getCalMatchVec().remove((Integer) 5);
								info.getSaveMatchVec().remove("5");
								info.getSaveSpVec().remove(dxfSp.get(5));// 去除sp
								double sp=Double.parseDouble(dxfSp.get(5));
								info.getSpCount().remove(sp);
							}
						}
					}else{//其他彩种按照普通逻辑来赋值
						info.getCalMatchVec().remove((Integer) (findId - 4));
						info.getSaveMatchVec().remove(sfStr[findId - 4]);
						Vector<String> lshui = info.getSpVec();
						if (lshui != null) {
							info.getSaveSpVec().remove(lshui.get(findId - 4));
							double sp=Double.parseDouble(lshui.get(findId - 4));
							info.getSpCount().remove(sp);
						}
					}
					
					// Same dan cleanup as the three-way case: the dan flag drops when nothing is
					// left, otherwise the danSpVec entry is refreshed.
					if (info.getDan().equals("true")) {
						mContext.danSpVec.remove(info.getId());
						if(info.getCalMatchVec().size()==0){//清理
							info.setDan("false");
							notifyDataSetChanged();
						}else{
							mContext.danSpVec.put(info.getId(), info.getSpCount());
							
						}
					}else{
						mContext.spfSpVec.remove(info.getId());
						mContext.spfSpVec.put(info.getId(), info.getSpCount());
					}
				}
				
			}
			
			// setHtSp also runs for these two buttons, rebuilding the item-map entries from the
			// current index list.
			setHtSp((JinCaiInfo)buttonView.getTag());
			Constants.setToggleBtnShadow((ToggleButton) buttonView);
			mContext.setColorBtnJiangjinyouhua();
			break;
		case DAN_INDEX:	// 设胆处理
			if (isChecked) {
				// Setting a dan is refused while the list has two or fewer matches.
				if(mList.size()<=2){
					buttonView.setChecked(false);
					JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
					info.setDan("false");
					Toast.makeText(mContext, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
					return;
				}
				JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
				// A dan needs a selection, either in the index list or in a non-empty
				// dhtBetDataMap. break is used here rather than return, so the save and recount at
				// the end still run.
				if(info.getCalMatchVec().size() <= 0 && (info.getDhtBetDataMap() == null ||info.getDhtBetDataMap().size()<=0 )) {
					buttonView.setChecked(false);
					// 在未选择的情况下,设胆出现提示
					info.setDan("false");
					Toast.makeText(mContext, "请先选择比赛，再设置胆", Toast.LENGTH_SHORT).show();
					break;
				}

				// The dan is allowed only while danCount is at most the manager's maximum and
				// below maxChuanNum - 1. For example, with maxChuanNum 4, danCount must be under
				// 3. This handler does not change danCount itself.
				if (mContext.danCount <= mContext.ggfsManager.getMaxCanSelDanCount() && mContext.danCount < mContext.maxChuanNum -1) {		// 胆的个数需小于最大串数-1
					// The odds move from spfSpVec to danSpVec, keyed by match id.
					info.setDan("true");
					mContext.danSpVec.put(info.getId(), info.getSpCount());
					
					mContext.spfSpVec.remove(info.getId());
					
					Constants.setToggleBtnShadow((ToggleButton) buttonView);
				} else {
					buttonView.setChecked(false);
					info.setDan("false");
					Toast.makeText(mContext, "选胆的数量超过限制", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				// Clearing a dan moves the match's odds back into spfSpVec.
				JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
				info.setDan("false");
				mContext.danSpVec.remove(info.getId());
				
				mContext.spfSpVec.put(info.getId(), info.getSpCount());
				
					
				Constants.setToggleBtnShadow((ToggleButton) buttonView);
			}
			break;
		case JCZQ_HT_0:
		case JCZQ_HT_0 + 1:
		case JCZQ_HT_0 + 2:
		case JCZQ_HT_0 + 3:
		case JCZQ_HT_0 + 4:
		case JCZQ_HT_0 + 5:
			
			// which is the button index 0 to 5, used for the htStr code and stored in the index
			// list.
			int which = buttonView.getId() - JCZQ_HT_0;
			JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
			// The odds are read at the index setHtSp uses: with the first half closed and fewer
			// than six odds, the second half's odds start at 0.
			int spIndex = which;
			if (which >= 3 && !CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))
					&& info.getSpVec().size() < 6) {
				spIndex = which - 3;
			}
			info.getSpVec().get(spIndex);
			if (isChecked) {
				if (!info.getCalMatchVec().contains(which)) {

					// The saved code is htStr[which], the same code initTogBtn looks for when the
					// row is bound again.
					info.getSaveMatchVec().add(htStr[which]);
					info.getCalMatchVec().add(which);
					
					Vector<String> spVec = info.getSpVec();
					info.getSaveSpVec().add(spVec.elementAt(spIndex));// 存sp
					
					if (spVec != null) {
						double sp = Double.parseDouble(spVec.get(spIndex));
						info.getSpCount().add(sp);
					}
					if (info.getDan().equals("true")) {
						mContext.danSpVec.remove(info.getId());
						mContext.danSpVec.put(info.getId(), info.getSpCount());
						mContext.spfSpVec.remove(info.getId());
					} else {
						mContext.spfSpVec.remove(info.getId());
						mContext.spfSpVec.put(info.getId(), info.getSpCount());
					}
				}
			} else {
				// Same two-match guard as the three-way case: the last selection cannot be cleared
				// while matchCount is 2.
				info.getCalMatchVec().remove((Integer) (which));
				if (info.getCalMatchVec().size() == 0 && mContext.matchCount == 2) {
					buttonView.setChecked(true);
					Toast.makeText(mContext, "至少需要选择2场比赛", Toast.LENGTH_SHORT).show();
					info.getCalMatchVec().add((Integer) which );
					return;
				}else{
					info.getSaveMatchVec().remove(htStr[which]);
					Vector<String> riqiu = info.getSpVec();
					info.getSaveSpVec().remove(riqiu.elementAt(spIndex));
					if (riqiu != null) {
						double sp = Double.parseDouble(riqiu.get(spIndex));
						info.getSpCount().remove(sp);
					}
					if (info.getDan().equals("true")) {
						mContext.danSpVec.remove(info.getId());
						if(info.getCalMatchVec().size()==0){
							info.setDan("false");
							notifyDataSetChanged();
						}else{
							mContext.danSpVec.put(info.getId(), info.getSpCount());
							
						}
					} else {
						mContext.spfSpVec.remove(info.getId());
						mContext.spfSpVec.put(info.getId(), info.getSpCount());
					}
				}
			}
			// The FSPF/SPF item-map strings are rebuilt after every half/full change.
			setHtSp(info);
			
			Constants.setToggleBtnShadow((ToggleButton) buttonView);
			mContext.setColorBtnJiangjinyouhua();
			break;
		default:
			break;
		}
		// Runs after every case that ends in break, default included, but not after the early
		// returns above. It stores the selection, then has the activity reset, recount and update
		// its prize-optimisation state.
		doCheckedChange((JinCaiInfo)buttonView.getTag());//把当期结果存入数据库中
		mContext.resetData();
		mContext.calCount(isChecked);
		mContext.changeJiangjinYouhuaState();
	}
	
	
	
	/**
	 * 将当前的选择结果存入数据库
	 * 
	 * @param info
	 */
	private void doCheckedChange(JinCaiInfo info) {
		// The codes and the indices are each joined with "|" in list order, so saved codes
		// ["0","4"] with indices [0,4] give "0|4" and "0|4". The loop length comes from the index
		// list, so the code list must be at least as long.
		StringBuffer matchKey = new StringBuffer();
		StringBuffer show = new StringBuffer();
		for (int i = 0; i < info.getCalMatchVec().size(); i++) {
			matchKey.append(info.getSaveMatchVec().get(i));
			show.append(info.getCalMatchVec().get(i));
			if (i != (info.getCalMatchVec().size() - 1)) {
				matchKey.append("|");
				show.append("|");
			}
		}
		String matchKeyStr = matchKey.toString();
		String showStr = show.toString();
		// Play way 57 of lottery 50 and play way 18 of lottery 13 store their summary string and a
		// JSON form of dhtBetDataMap instead.
		if (lotteryType == 50 && playWayType == 57) {
			matchKeyStr = info.getDhtBetOkShowStr();
			showStr = setBetBtnInfotoJsonJCZQDHT(info);
		} else if (lotteryType == 13 && playWayType == 18) {
			matchKeyStr = info.getDhtBetOkShowStr();
			showStr = setBetBtnInfotoJsonJCLQHT(info);
		}
		// The dan flag is stored as the string "true" or "false".
		CaipiaoDao.getInstance().updateBettingMatch(mContext, matchKeyStr, showStr, info.getId(), info.getDan());
	}

	
	/**篮球的合体的json
	 * @param info
	 * @return
	 */
	private String setBetBtnInfotoJsonJCLQHT(JinCaiInfo info) {

		// Builds one JSON object holding an entry for each listed play way present in the map.
		// Each value is a Gson array as a string, so the stored JSON nests JSON text.
		// dhtBetDataMap must be non-null.
		HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap = info.getDhtBetDataMap();

		JSONObject json = new JSONObject();
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, JclqPlayWayBetItemInfo.SF, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, JclqPlayWayBetItemInfo.RFSF, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, JclqPlayWayBetItemInfo.SFC, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, JclqPlayWayBetItemInfo.DXF, json);

		return json.toString();

	}

	/**
	 * Football version: the same pattern over five play-way keys.
	 */
	private String setBetBtnInfotoJsonJCZQDHT(JinCaiInfo info) {
		HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap = info.getDhtBetDataMap();
		JSONObject json = new JSONObject();
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, PlayWayBetItemInfo.SPF, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, PlayWayBetItemInfo.FSPF, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, PlayWayBetItemInfo.JQS, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, PlayWayBetItemInfo.BF, json);
		geBetBtnInfoJsonBytPlayWayType(dhtBetDataMap, PlayWayBetItemInfo.BQQ, json);
		return json.toString();
	}

	/**
	 * Adds nothing when the key is absent. The returned string is not used by its callers here; a
	 * put failure only prints a stack trace.
	 */
	private String geBetBtnInfoJsonBytPlayWayType(HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap, String jclqSf,
			JSONObject json) 
	{
		Vector<BetBtnInfo> betBtnInfoVector = dhtBetDataMap.get(jclqSf);
		if (betBtnInfoVector == null) {
			return "";
		}

		String jsons = new Gson().toJson(betBtnInfoVector);
		
		try {
			json.put(jclqSf, jsons);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsons;
	}
	
	/**
	 * 计算合体sp
	 * @param info
	 */
	private void setHtSp(JinCaiInfo info) {
		// Each selected index 0 to 2 adds ",type_sp" to the first string, and each index 3 to 5
		// adds it to the second. The type is the position in its group plus one, except the third
		// position maps to "4". For example, indices [0,5] with six odds give FSPF ",1_odds0" and
		// SPF ",4_odds5".
		Vector<Integer> calMatchVec = info.getCalMatchVec();
		StringBuilder sbFirst = new StringBuilder();
		StringBuilder sbSecond = new StringBuilder();
		int calHtsp;
		for (int i = 0; i < calMatchVec.size(); i++) {
			calHtsp = calMatchVec.get(i);
			String type = calHtsp+1+"";
			String sp = null;
			if (calHtsp <= 2) {

				if (calHtsp ==2  ){
					type = "4";
				}
				sp = info.getSpVec().get(0+calHtsp);
				sbFirst.append(","+type+"_"+sp);
			} else if (calHtsp <= 5) {//3 4 5
				String type1 = calHtsp-3+1+"";
				if(calHtsp ==5){
					type1 = "4";
				}
				boolean open = CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType));

				// When the first group is closed and there are fewer than six odds, the second
				// group's odds start at 0. This matches how initAdapterHt laid them out.
				if(!open){
					if(info.getSpVec().size() < 6){
						calHtsp=calHtsp-3;
					}
					
				}
				sp = info.getSpVec().get(calHtsp);
				sbSecond.append(","+type1+"_"+sp);
			}
		}

		// A group with no selection is stored as null rather than an empty string.
		String sfcFirst = sbFirst.toString().length()==0?null:sbFirst.toString();
		String sfcSecond = sbSecond.toString().length()==0?null:sbSecond.toString();
		info.getItemMap().put("FSPF", sfcFirst);
		info.getItemMap().put("SPF", sfcSecond);
	}
	
	/**
	 * Caches each row's views so recycled rows skip lookups. togBtns_ht, tvHtRangqiushu and
	 * tv_ht_weikaishou are filled only in the play way 51 branch of getView. The other arrays have
	 * fixed sizes that the binders index directly.
	 */
	class BetNumberHolder{
		//HostTeam
		TextView marchNoTv,hostTv, vsTv, guestTv,numTv;	
		TextView tvRangfen;//让分数设置
		//sf
		LinearLayout spf_layout,sf_layout;
		RelativeLayout other_layout;
		
		ToggleButton[] togBtns_spf = new ToggleButton[3];
		ToggleButton[] togBtns_sf = new ToggleButton[2];
		ToggleButton[] togBtns_ht = new ToggleButton[6];
		TextView tvHtRangqiushu;
		TextView[] tv_ht_weikaishou = new TextView[2];
		//设胆
		ToggleButton danTogBtn;
	}
	
	
}

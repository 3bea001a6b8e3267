/*
 * Drives an expandable list of basketball matches, grouped by integer keys shared by groupMap and
 * contentMap, where each child row's bet buttons depend on playWayType (19, 20, 21 or 22). Two-way
 * buttons write a pick straight into the match's JinCaiInfo as a pair of parallel vectors: label
 * text in the save vector and option index in the cal vector. For type 21 the row button opens a
 * dialog of twelve margin options; picks are staged in cache vectors and only copied to the match
 * when OK is pressed. Every change recounts the picked matches into totalPrizeTv, and a new match
 * cannot be picked once fifteen matches already hold picks. Tapping a row's time area expands a
 * stats panel whose data is fetched once, cached on the match, and parsed by
 * TransactionListenerJCLQ.
 */
package com.soldaro.pay.adapter.jclqbet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.adapter.zcbet.BetMatchBaseAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class JclqDanGuanBetMatchAdapter extends BetMatchBaseAdapter implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private static final String TAG = "JclqDanGuanBetMatchAdapter";
	private Context mContext;
	/**
	 * Chooses the child layout and bet buttons in getChildView, and the grid cell layout in
	 * BifenAdapter; changing it through setPlayWayType forces rows to be rebuilt.
	 */
	private int playWayType;
	private int prePlayWayType;
	/**
	 * Value 13 is the only case that fills the margin grid in initDailogView, and value 12 hides
	 * the group corner mark.
	 */
	private int lotteryType;
	private LayoutInflater mInflater;
	private ExpandableListView mListView;
	/**
	 * Group positions are used directly as map keys, and contentMap is walked with indices 0 to
	 * size-1, so keys must run contiguously from 0 with one list per key.
	 */
	private HashMap<Integer, String> groupMap;
	private HashMap<Integer, List<JinCaiInfo>> contentMap;
	private TextView totalPrizeTv;
	LinearLayout content_layout;
	
	// --------view
	private View dialog;
	private Button btn_ok, btn_cancle;
	private TextView hostTv,guestTv;

	private Dialog alertDialog;
	/**
	 * Slot 0 shows the first six margin options and slot 2 the last six; slot 1 is looked up but
	 * given no adapter here, so the refresh loop in showChooseDialog skips it through its null
	 * checks.
	 */
	private MyGridView[] score_gridview = new MyGridView[3];
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	/**
	 * Maps each group position to 0 (collapsed) or 1 (expanded), refreshed every time getGroupView
	 * draws that group.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	/**
	 * The twelve margin options shared by both grid adapters; each item's position equals its
	 * marchId, which is also the index stored in a match's cal vector.
	 */
	private List<MarchInfo> gridList=new ArrayList<MarchInfo>();
	
	// 篮球彩果：多个结果
	public String[] bifenCaseList_lq = { "主负1-5", "主负6-10", "主负11-15", "主负16-20", "主负21-25","主负26+", 
		                                "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25","主胜26+"};
	
	
	// 篮球界面 tab
    public TabHost mTabHost = null;
    private String[] mSubTabTagArray = {"a","b","c"};
    private TabHost.TabSpec buddySpec = null;
    private TabHost.TabSpec sessionListSpec = null;
    private TabHost.TabSpec addrListSpec = null;
	
    
    
    // 筛选option 缓存对象
    private Vector<String> cacheSaveMatchVec = new Vector<String>();
    private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();

	/**
	 * Read only when playWayType is 18, to pick the play-way name written onto a newly picked
	 * match.
	 */
	private int tempPlayWayType;
	
    
    
    
    
	/**
	 * Used as a button id; onCheckedChanged dispatches on it to open the margin dialog.
	 */
	private final int JCZQ_BIFEN = 0;
	/**
	 * The two-way button ids are 12 and 13 so that subtracting 12 gives option index 0 or 1, which
	 * indexes sfStr and is stored in the cal vector.
	 */
	private final int JCLQ_SF_S = 12;
	private final int JCLQ_SF_F = 13;
	private final int[] JCLQ_SF = { JCLQ_SF_S, JCLQ_SF_F };
	/**
	 * Every margin grid cell gets this id, which routes its checks to the staging branch of
	 * onCheckedChanged; -1 is also the value View.NO_ID uses.
	 */
	private final int MARCH_ITEM = -1;
	/**
	 * Besides labelling type 19, this array supplies the saved text for every two-way pick,
	 * whatever labels the buttons show.
	 */
	String[] sfStr = new String[] { "主负", "主胜" };
	String[] rfsfStr = new String[] { "主负", "主胜" };
	String[] dxStr = new String[] { "大", "小" };
	
	int selMatchCount = 0;

	public String getStr(int resid){
    	return this.mContext.getString(resid);
    }
	
	CaipiaoService caiPiaoService;
	
	/**
	 * Sets the pick counter label to 0, removes the list's default group arrow because
	 * getGroupView draws its own, and builds the dialog before fetching the service. The
	 * application context must be a LotteryApplication or the cast throws.
	 */
	@SuppressWarnings("deprecation")
	public JclqDanGuanBetMatchAdapter(Context context,
			ExpandableListView listView,
			HashMap<Integer, List<JinCaiInfo>> contentMap,
			HashMap<Integer, String> groupMap, int lotteryType,
			int playWayType,TextView totalPrizeTv) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mListView = listView;
		this.playWayType = playWayType;
		this.prePlayWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = groupMap;
		this.contentMap = contentMap;
		this.totalPrizeTv = totalPrizeTv;
		this.setMatchCountWithColor(mContext, 0, totalPrizeTv, R.string.match_size_1);
		this.mListView.setGroupIndicator(null);
		initDailog(context);
		caiPiaoService = ((LotteryApplication)mContext.getApplicationContext()).getCaipiaoService();
	}
	
	/**
	 * Rebuilds gridList from scratch, so calling it twice does not duplicate options; for any
	 * lotteryType other than 13 the list stays empty and no grid gets an adapter.
	 */
	private void initDailogView(View dialog){
		gridList.clear();
		score_gridview[0] = (MyGridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_w);
		score_gridview[1] = (MyGridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_d);
		score_gridview[2] = (MyGridView) dialog.findViewById(com.telsaren.lottery.R.id.march_gridview_l);
		// 初始化胜分差选项
		if (lotteryType == 13) {
			for (int i = 0; i < bifenCaseList_lq.length; i++) {
				MarchInfo match = new MarchInfo();
				match.setChecked(false);
				match.setMarchId(i);
				match.setMarchName(bifenCaseList_lq[i]);
				// The first six options get TYPE_S, and BifenAdapter relies on that split, taking
				// positions 0-5 for TYPE_S and 6-11 for TYPE_F.
				if (i < 6)
					match.setType(MarchInfo.TYPE_S);
				else
					match.setType(MarchInfo.TYPE_F);
				gridList.add(match);
			}
			// Both adapters hold the same MarchInfo objects as gridList, so the checks and odds
			// that showChooseDialog writes into gridList appear in the grids after
			// notifyDataSetChanged.
			score_gridview[0].setAdapter(new BifenAdapter(mContext,gridList,MarchInfo.TYPE_S));
			score_gridview[2].setAdapter(new BifenAdapter(mContext,gridList,MarchInfo.TYPE_F));
		}
	}
	
	/**
	 * Adds three tabs tagged a, b and c, bound to the three content areas; the middle indicator is
	 * hidden, so only the first and third tabs can be chosen by touch.
	 */
	private void initTabWidgeJclqSfc(){    
        View tabItemView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        tabItemView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(tabItemView).setContent(com.telsaren.lottery.R.id.informationlist1);  
        mTabHost.addTab(buddySpec);  
          
        View tabItemView1 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        tabItemView1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(tabItemView1).setContent(com.telsaren.lottery.R.id.informationlist2);  
        mTabHost.addTab(sessionListSpec);  
        tabItemView1.setVisibility(View.GONE);
        
        View tabItemView2 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
        tabItemView2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
        addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2]).setIndicator(tabItemView2).setContent(com.telsaren.lottery.R.id.informationlist3);  
        mTabHost.addTab(addrListSpec);  
        
        TextView nm1 = (TextView) tabItemView.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
        TextView nm2 = (TextView) tabItemView1.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
        TextView nm3 = (TextView) tabItemView2.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
        nm1.setText("主负");
        nm2.setText("平比分");
        nm3.setText("主胜");
        
	}

	/**
	 * TabHost.setup() must run before tabs are added when the host is not inside a TabActivity, so
	 * the call order here matters; the dialog window is created last and receives this view only
	 * when shown.
	 */
	private void initDailog(Context context) {
		dialog = LayoutInflater.from(context).inflate(
				R.layout.popup_bifen_layout, null);
		mTabHost = (TabHost) dialog.findViewById(com.telsaren.lottery.R.id.tab_host);
		mTabHost.setup();
		
		initTabWidgeJclqSfc();
		mTabHost.setCurrentTab(0);
		
		initDailogView(dialog);
		hostTv= (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
		guestTv= (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
		btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);

		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);

		createChooseDialog(context);
	}
	

	
	/**
	 * The dialog cannot be cancelled by back or outside taps, so it closes only through the OK and
	 * cancel buttons, whose handlers settle the staged picks and the row toggle.
	 */
	private void createChooseDialog(Context context) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
	}
	
	private void clearCacheMatch(){
		cacheSaveMatchVec.clear();
	    cacheCalMatchVec.clear();
	}
	
	/**
	 * Vector.clone gives the match its own shallow copies, so clearing the caches afterwards
	 * leaves the committed picks intact.
	 */
	@SuppressWarnings("unchecked")
	public void conformCacheMatch() {
		JinCaiInfo info2 = (JinCaiInfo) dialog.getTag();
		info2.setSaveMtchVec((Vector) cacheSaveMatchVec.clone());
		info2.setCalMatchVec((Vector) cacheCalMatchVec.clone());
		clearCacheMatch();
	}
	/**
	 * The type 21 row toggle that opened the dialog; it is remembered so its checked state can be
	 * reset when the dialog closes.
	 */
	private ToggleButton tbStatusBfAndBqc;
	/**
	 * Checks the remembered toggle only if the match being edited now has saved picks, so a
	 * cancelled first pick leaves it unchecked.
	 */
	public void setTbStatusBifenAndBqc(){
		if(tbStatusBfAndBqc != null){
			// The listener is detached while setting the state, because a check change on this
			// button would otherwise reopen the dialog through onCheckedChanged.
			tbStatusBfAndBqc.setOnCheckedChangeListener(null);
			JinCaiInfo jci = (JinCaiInfo) dialog.getTag();
			if(jci.getSaveMatchVec() == null || jci.getSaveMatchVec().size() == 0){
				tbStatusBfAndBqc.setChecked(false);
			}else{
				tbStatusBfAndBqc.setChecked(true);
			}
			tbStatusBfAndBqc.setOnCheckedChangeListener(this);
			setToggleBtnShadow((ToggleButton) tbStatusBfAndBqc);
			// Cleared so a later close cannot change a button that has since been recycled for
			// another row.
			tbStatusBfAndBqc = null;
		}
	}
	
	@SuppressWarnings("unchecked")
	private void showChooseDialog(JinCaiInfo info) {
		if(alertDialog!=null && !alertDialog.isShowing()){
			// 篮球彩果：初始化比分选择按钮状态
			for(int i = 0; i < gridList.size(); i++){
				MarchInfo match = gridList.get(i);
				if(info.getSpVec() != null && i < info.getSpVec().size())
					match.setSp((String) info.getSpVec().get(i));
				match.setChecked(false);
			}
			
			if(info.getSaveMatchVec() != null && info.getSaveMatchVec().size() != 0){
				cacheSaveMatchVec = (Vector<String>) info.getSaveMatchVec().clone();
				cacheCalMatchVec = (Vector<Integer>) info.getCalMatchVec().clone();
				for(int i = 0; i < info.getSaveMatchVec().size(); i++){
					int index = (Integer)info.getCalMatchVec().get(i);
					MarchInfo match = gridList.get(index);
					match.setChecked(true);
				}
			}
			
			hostTv.setText(info.getHostName());
			guestTv.setText(info.getGuestName());
			dialog.setTag(info);
			// Always opens on the first tab, whatever tab was showing when the dialog last closed.
			if(mTabHost!=null){
				mTabHost.setCurrentTab(0);
			}
			alertDialog.show();
			// The content view is set after show(), because the dialog installs its own layout the
			// first time it is shown and this call replaces it.
			alertDialog.getWindow().setContentView(dialog);
			alertDialog.getWindow().setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// The grids are redrawn after the dialog is shown so the reset checks and odds are
			// visible straight away.
			for(int i = 0; i < score_gridview.length; i++){
				if(score_gridview[i] != null){
					BifenAdapter badapter = (BifenAdapter) score_gridview[i].getAdapter();
					if(badapter != null)
						badapter.notifyDataSetChanged();
				}
			}
		}

	}
	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	@Override
	public int getGroupCount() {
		return groupMap.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 for a group position with no list, instead of failing.
		if (contentMap.get(groupPosition) != null) {
			return contentMap.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's match list, not its title; the title comes from groupMap in
		// getGroupView.
		return contentMap.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<JinCaiInfo> list = contentMap.get(groupPosition);
		return list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which change when the data changes, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows react through their own buttons and click listeners, not through list item
		// selection.
		return false;
	}

	/**
	 * Refreshing makes getChildView see that each recycled row was built for another play type, so
	 * it inflates a new one.
	 */
	public void setPlayWayType(int playWayType) {
		this.playWayType = playWayType;
		this.notifyDataSetChanged();
	}

	private class GroupViewHolder {
		TextView matchDateText;
		ImageView isExpandState;
		ImageView corner_mark;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new holder is created on every call, but it is replaced by the tagged one whenever a
		// view is recycled.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item,null);
			holder.matchDateText = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.award_match_group_state);
			holder.corner_mark = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.corner_mark);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		// Type 12 hides the corner mark; every other type shows one of two badges, chosen by
		// JinCaiInfo.isDanGuan for the current lottery and play type.
		if(lotteryType != 12){
			if(JinCaiInfo.isDanGuan(lotteryType, playWayType)){
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
			}else{
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
			}
		}else{
			holder.corner_mark.setVisibility(View.GONE);
		}

		holder.matchDateText.setText(getGroupName(
				groupMap.get(groupPosition), groupPosition));

		if (!isExpanded) {
			holder.isExpandState.setImageResource(R.drawable.icon_right);
			groupStatusMap.put(groupPosition, 0);

		} else {
			holder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}

		// Keeps the latest arrow image for each group position, so later code can change it
		// without rebinding the view.
		mGroupIndicators.put(groupPosition, holder.isExpandState);

		return convertView;
	}

	@Override
	public SpannableStringBuilder getGroupName(String groupName, int position) {
		return getGroupName2(groupName, position, mContext);
	}
	
	
	
	/**
	 * Holds one row's views; playType records which playWayType the row was built for, and only
	 * slots 0-6 of mTvJCLQ are ever bound.
	 */
	private class ChildViewHolder {
		ToggleButton[] togBtn_sf = new ToggleButton[2];
		ToggleButton togBtnRangfen;
		ToggleButton togBtn_bifen;

		TextView hostTv;
		TextView guestTv;
		TextView nameTv;
		TextView timeTv;
		TextView marchNoTv;
		LinearLayout match_bet_Layout;
		View match_vs_layout;

		LinearLayout timeLayout;
		LinearLayout infoLayout;

		// jclq
		LinearLayout infoLayout_jclq;
		TextView[] mTvJCLQ = new TextView[11];
		FrameLayout ll_goto_livescore_jclq;
		int playType;
	}
	

	/**
	 * Inflates the bet panel for a play type: 19 has two buttons, 20 and 22 add a middle button
	 * that only displays the line, and 21 has one button that opens the dialog. Any other type
	 * returns null.
	 */
	private View getViewByPlayType(ChildViewHolder viewHolder, int playType) {
		View view = null;
		switch (playType) {
		case 19: // 胜负
			view = mInflater.inflate(R.layout.bet_lqsf_layout, null);
			viewHolder.togBtn_sf[0] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.left);
			viewHolder.togBtn_sf[1] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.right);
			break;
		case 20: // 让分胜负
			view = mInflater.inflate(R.layout.bet_lqsfrf_layout, null);
			viewHolder.togBtn_sf[0] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.left);
			viewHolder.togBtn_sf[1] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.right);
			viewHolder.togBtnRangfen = (ToggleButton) view.findViewById(qiu.niorgai.R.id.middle);
			break;
		case 21: // 胜分差
			view = mInflater.inflate(R.layout.bet_cbf_layout, null);
			viewHolder.togBtn_bifen = (ToggleButton) view.findViewById(com.telsaren.lottery.R.id.ball_0);
			break;
		case 22: // 大小分
			view = mInflater.inflate(R.layout.bet_lqdxf_layout, null);
			viewHolder.togBtn_sf[0] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.left);
			viewHolder.togBtn_sf[1] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.right);
			viewHolder.togBtnRangfen = (ToggleButton) view.findViewById(qiu.niorgai.R.id.middle);
			break;
		default:
			break;
		}
		return view;
	}
	
	private void doLayout(ChildViewHolder mViewHolder) {
		View view = getViewByPlayType(mViewHolder, playWayType);
		// Removes only the child at index 1, so the panel keeps its first child and at most one
		// bet view.
		if (mViewHolder.match_bet_Layout.getChildCount() > 1) {
			mViewHolder.match_bet_Layout.removeViewAt(1);
		}
		
		// Two-way types hide the versus block and remove padding, because their buttons show the
		// team names themselves.
		if (playWayType == 20
				|| playWayType == 19
				|| playWayType == 22
				) {
			mViewHolder.match_vs_layout.setVisibility(View.GONE);
			mViewHolder.match_bet_Layout.setPadding(0, 0, 0, 0);
		}
		mViewHolder.match_bet_Layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Binds one match to its two-way buttons: tags them with the match, fills missing odds with
	 * "0.0" per button, writes the line text on the middle button for types 20 and 22, builds two
	 * styled texts per button, then restores checks and reattaches listeners and ids.
	 */
	private void initAdapterJclq(ChildViewHolder mViewHolder, final ToggleButton[] togButton,
			JinCaiInfo jinCaiInfo, String[] names, int[] ids, int playType) {
		ToggleButton mToggleButton;
		for (int i = 0; i < togButton.length; i++) {
			mToggleButton = togButton[i];
			mToggleButton.setTag(jinCaiInfo);
		}
		
		Vector<String> sp;
		Vector<String> sp_tmp = jinCaiInfo.getSpVec();
		if (sp_tmp == null) {
			sp_tmp = new Vector<String>();
			for (int i = 0; i < togButton.length; i++) {
				sp_tmp.add("0.0");
			}
			jinCaiInfo.setSpVec(sp_tmp);
		}
		sp = sp_tmp;

		if (sp != null && sp.size() > 0) {
			if (playType == 20
					|| playType == 19
	    			|| playType == 22
					) {
				SpannableStringBuilder ssb = null, ssb_nosp = null;
				if (playType == 20) {
					String rang = jinCaiInfo.getSingleHandicap();
					// Adds a '+' to a non-negative line and colours it green, negative lines red;
					// the span starts at 3, just after the two-character prefix and newline. For
					// example, "3.5" becomes "让分\n+3.5" with the colour on indices 3 to 8.
					if (rang.charAt(0) != '-') {
						rang = "+" + rang;
						ssb = new SpannableStringBuilder("让分\n" + rang);
						ssb.setSpan(Constants.colorSpanGreen, 3, ssb.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					} else {
						ssb = new SpannableStringBuilder("让分\n" + rang);
						ssb.setSpan(Constants.colorSpanRed, 3, ssb.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					if (ssb_nosp == null)
						ssb_nosp = ssb;
					setToggleBtnText(mViewHolder.togBtnRangfen, ssb, ssb_nosp);
				}else if (playType == 22) {
					String rang = jinCaiInfo.getSingleTotalScore();
						ssb = new SpannableStringBuilder("预设总分\n" + rang);
						// The span starts at 5 because the prefix has four characters plus the
						// newline.
						ssb.setSpan(Constants.colorSpanRed, 5, ssb.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					if (ssb_nosp == null)
						ssb_nosp = ssb;
					setToggleBtnText(mViewHolder.togBtnRangfen, ssb, ssb_nosp);	
				}

			} else {
				for (int i = 0; i < togButton.length; i++) {
					setToggleBtnText(togButton[i],
							names[i] + "  " + (String) sp.get(i));
				}
			}

			String hostName = jinCaiInfo.getHostName();
			String guestName = jinCaiInfo.getGuestName();
			// Team names are cut to four characters so they fit on the buttons.
			if (hostName != null && hostName.length() > 4) {
				hostName = hostName.substring(0, 4);
			}
			if (guestName != null && guestName.length() > 4) {
				guestName = guestName.substring(0, 4);
			}
			String[] teamNames;
			Double rang_region = TelsaRenMath.getDouble(jinCaiInfo.getHandicap());
			if (rang_region == null)
				rang_region = 0.0;
			// A zero line, or a line that cannot be parsed, leaves the names bare; otherwise the
			// signed line is appended to the home name. For example, host "ABCDEF" and line "-2.5"
			// give "ABCD -2.5", with red applied from index 5 to 9.
			if (rang_region == 0) {
				teamNames = new String[] { hostName, guestName };
			} else {
				teamNames = new String[2];
				teamNames[0] = hostName + " "
						+ (rang_region > 0 ? ("+" + jinCaiInfo.getHandicap())
								: ("" + jinCaiInfo.getHandicap()));
				teamNames[1] = guestName;
			}
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(
					PixelUtil.sp2px(mContext, 12));
			// Each button gets two texts: one where the odds line is green and sized 12sp, with
			// the handicap coloured on the first button, and one where the whole text is white;
			// setToggleBtnText receives both.
			for (int i = 0; i < togButton.length; i++) {
				String str = teamNames[i] + "\n" + names[i] + "  "
						+ (String) sp.get(i);
				SpannableStringBuilder ssb = new SpannableStringBuilder(str);
				SpannableStringBuilder ssb_nosp = new SpannableStringBuilder(
						str);

				ssb.setSpan(Constants.fontColorGreen, teamNames[i].length(),
						str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.setSpan(span, teamNames[i].length(), str.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				if (i == 0) {
					if (rang_region > 0)
						ssb.setSpan(Constants.colorSpanGreen,
								hostName.length() + 1, teamNames[0].length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					else if (rang_region < 0)
						ssb.setSpan(Constants.colorSpanRed,
								hostName.length() + 1, teamNames[0].length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}

				ssb_nosp.setSpan(Constants.fontColorWhite, 0, str.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb_nosp.setSpan(span, teamNames[i].length(), str.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				setToggleBtnText(togButton[i], ssb, ssb_nosp);
			}

		} else {
			// Reached only when the odds vector exists but is empty, since a null one was filled
			// above; it stores "0.0" for each button.
			sp = new Vector<String>();
			for (int i = 0; i < togButton.length; i++) {
				sp.add("0.0");
				setToggleBtnText(togButton[i], names[i] + "  0.0");
			}
			jinCaiInfo.setSpVec(sp);
		}
		// 按已选投注恢复按钮状态，大小分按胜负文字保存
		String[] saveStr = playType == 22 ? sfStr : names;
		if(initTogBtn(togButton, jinCaiInfo.getSaveMatchVec(), saveStr))
			initCount++;
		getMatchSize();
		// Ids are set after the listeners, so button i gets id 12 or 13 from JCLQ_SF, and
		// onCheckedChanged turns that into option index i.
		for (int i = 0; i < togButton.length; i++) {
			togButton[i].setOnCheckedChangeListener(null);
			togButton[i].setOnCheckedChangeListener(this);
			togButton[i].setId((int) ids[i]);
		}
	}
	

	/**
	 * Type 21 shows the saved picks joined by ";" on its single button, or the default label when
	 * there are none. The button's checked state follows whether picks exist, and its listener is
	 * detached while that state is set, so binding a row never opens the dialog.
	 */
	private void doData(ChildViewHolder mViewHolder,
			JinCaiInfo jinCaiInfo, int playType) {
		switch (playType) {
		case 19:
			initAdapterJclq(mViewHolder, mViewHolder.togBtn_sf, jinCaiInfo, sfStr, JCLQ_SF, playType);
			break;
		case 20:
			initAdapterJclq(mViewHolder, mViewHolder.togBtn_sf, jinCaiInfo, rfsfStr, JCLQ_SF, playType);
			break;
		case 21:
			String matchBetString = "";
			// 已选的胜分差投注信息
			matchBetString = getBifenString(jinCaiInfo);
			
			boolean ischeck = false;
			if (matchBetString != null && !matchBetString.equals("")) {
				ischeck = true;
			} else {
				matchBetString = getToggleButtonName();
			}
			setToggleBtnText(mViewHolder.togBtn_bifen, matchBetString);
			mViewHolder.togBtn_bifen.setOnCheckedChangeListener(null);
			mViewHolder.togBtn_bifen.setTag(jinCaiInfo);
			mViewHolder.togBtn_bifen.setChecked(ischeck);
			mViewHolder.togBtn_bifen.setOnCheckedChangeListener(this);
			mViewHolder.togBtn_bifen.setId(JCZQ_BIFEN);
			getMatchSize();
			break;
		case 22:
			initAdapterJclq(mViewHolder, mViewHolder.togBtn_sf, jinCaiInfo, dxStr, JCLQ_SF, playType);
			break;
		default:
			break;
		}
	}
	
	private String getToggleButtonName() {
		return getStr(R.string.toggle_touzhuqu_sfc);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder = new ChildViewHolder();
		// A recycled view is reused only when it was built for the current playWayType, and every
		// convertView is expected to carry a ChildViewHolder tag.
		if (convertView == null || ((ChildViewHolder) convertView.getTag()).playType != playWayType) {
			switch (playWayType) {
			case 21:
				convertView = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
				break;
			default:
				convertView = mInflater.inflate(R.layout.bet_item_sports, null);
				break;
			}
			
			viewHolder.match_bet_Layout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.match_bet_panel);
			viewHolder.match_vs_layout = convertView.findViewById(com.telsaren.lottery.R.id.match_vs_layout_id);
			viewHolder.infoLayout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.stub_info_panel);
			viewHolder.hostTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.home_team_name);
			viewHolder.guestTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.road_team_name);
			viewHolder.nameTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.league_name);
			viewHolder.timeTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_time);
			viewHolder.marchNoTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_no);
			viewHolder.timeLayout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.match_name_time_layout);
			
			// jclq 点击事件源
			viewHolder.infoLayout_jclq = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.stub_info_panel_jclq);
			viewHolder.mTvJCLQ[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_rank_jclq);
			viewHolder.mTvJCLQ[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_rank_jclq);
			viewHolder.mTvJCLQ[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_battle);
			viewHolder.mTvJCLQ[3] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit__zhanji);
			viewHolder.mTvJCLQ[4] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_zhanji);
			viewHolder.mTvJCLQ[5] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_peilu);
			viewHolder.mTvJCLQ[6] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_peilu);
			viewHolder.ll_goto_livescore_jclq = (FrameLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore_jclq);
			
			doLayout(viewHolder);
			viewHolder.playType = playWayType;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		// The match is looked up by group key and child position; a missing group list would throw
		// here.
		final JinCaiInfo jinCaiInfo = contentMap.get(groupPosition).get(childPosition);
		final ChildViewHolder holder = viewHolder;
		
		// 此处要触发jclq点击事件源
		viewHolder.timeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (holder.infoLayout_jclq.getVisibility() == View.VISIBLE) {
					holder.infoLayout_jclq.setVisibility(View.GONE);
					jinCaiInfo.setExpend(false);
				} else {
					holder.infoLayout_jclq.setVisibility(View.VISIBLE);
					jinCaiInfo.setExpend(true);
					// 重复点击不再刷新数据 节约资源
					if (!TextUtils.isEmpty(jinCaiInfo.getMatchInfoJCLQ())) {
						return;
					}
					
					HashMap<String,String> urlPariams = new HashMap<String,String>();
					urlPariams.put("matchKey", jinCaiInfo.getMatchKey());
					caiPiaoService.getUrlData(new TransactionListenerJCLQ(holder, jinCaiInfo), 100, "/info/jclq/jclq.jsp?",
							urlPariams);
				}
				
			}
		});
		if(jinCaiInfo.isExpend()){
			viewHolder.infoLayout_jclq.setVisibility(View.VISIBLE);
		}else{
			viewHolder.infoLayout_jclq.setVisibility(View.GONE);
		}
		// The tag must be set before the cached data is rendered, because handleMessage stops when
		// the panel's tag is not this match.
		viewHolder.infoLayout_jclq.setTag(jinCaiInfo);
		if (!TextUtils.isEmpty(jinCaiInfo.getMatchInfoJCLQ())) {
			// Cached data is redrawn by calling the listener directly, with zero flags and no
			// network request.
			new TransactionListenerJCLQ(viewHolder, jinCaiInfo).handleMessage(0, 0, 0, jinCaiInfo.getMatchInfoJCLQ());
		} else {
			// Clears text and the detail link left over from whatever match the recycled row
			// showed before.
			for (TextView tv : viewHolder.mTvJCLQ) {
				if (tv != null)
					tv.setText("");
			}
			viewHolder.ll_goto_livescore_jclq.setOnClickListener(null);
		}
		viewHolder.hostTv.setText(jinCaiInfo.getHostName());
		viewHolder.guestTv.setText(jinCaiInfo.getGuestName());
		viewHolder.timeTv.setText(jinCaiInfo.getShortTime());
		String gameName = jinCaiInfo.getGameName();
		if (gameName != null && gameName.length() > 4) {
			gameName = gameName.substring(0, 4);
		}
		viewHolder.nameTv.setText(gameName);

		// 场次编号
		viewHolder.marchNoTv.setText(Constants.get3bitNumber(jinCaiInfo.getLineId()));
		doData(viewHolder, jinCaiInfo, playWayType);
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	private String getBifenString(JinCaiInfo jinCaiInfo) {
		if (jinCaiInfo == null) {
			return null;
		}

		Vector<String> saveMatchVec = jinCaiInfo.getSaveMatchVec();
		if (saveMatchVec == null || saveMatchVec.size() == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < saveMatchVec.size(); i++) {
			String value = (String) saveMatchVec.get(i);
			sb.append(value);
			if (i != saveMatchVec.size()-1) {
				sb.append(";");
			}
		}

		return sb.toString();
	}
	
	

	/**
	 * Shows one half of the shared option list in the dialog: TYPE_S takes positions 0-5 and
	 * TYPE_F takes 6-11, so the list must hold twelve items. Any other type leaves it empty.
	 */
	private class BifenAdapter extends BaseAdapter {
		private List<MarchInfo> mList = new ArrayList<MarchInfo>();
		private AbsoluteSizeSpan fontSize21 = new AbsoluteSizeSpan(21);
		private AbsoluteSizeSpan fontSize19 = new AbsoluteSizeSpan(19);
		private Context mContext;
		private int type;

		public BifenAdapter(Context context, List<MarchInfo> list,int type) {
			this.type = type;
			this.mContext = context;
			initList(list);
		}

		private void initList(List<MarchInfo> list) {
			mList.clear();
			if(this.type == MarchInfo.TYPE_S){
				for (int i = 0; i < 6; i++) {
					MarchInfo jcZq = list.get(i);
					mList.add(jcZq);
				}
			} else if(this.type == MarchInfo.TYPE_F){
				for (int i = 6; i < 12; i++) {
					MarchInfo jcZq = list.get(i);
					mList.add(jcZq);
				}
			}
			
		}

		public List<MarchInfo> getList() {
			return mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			View view;
			if (convertView == null) {
				holder = new Holder();
				int layId=R.layout.grid_item;
						
				// The cell layout is chosen from the outer playWayType only when a cell is first
				// inflated; recycled cells keep the layout they were built with.
				switch (playWayType) {
				case 21:
					layId=R.layout.grid_item_2line;
					break;
				default:
					break;
				}
				
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = inflater.inflate(layId, null);
				holder.togBtn = (ToggleButton) view
						.findViewById(com.telsaren.lottery.R.id.march_view);
				view.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				view = convertView;
			}
			MarchInfo match = mList.get(position);
			String sp = "";
			// A missing or empty odds value is shown as "0.00".
			if (match.getSp() == null || match.getSp().equals("")) {
				sp = "0.00";
			} else {
				sp = match.getSp();
			}

			SpannableStringBuilder ssb = null;

			switch (playWayType) {
			case 21:
				// The odds go on a second line sized 15dp, with the span starting after the name
				// and newline; the default layout puts them after two spaces at 13dp. For example,
				// a five-character name with odds "2.10" is styled from index 6 to 10.
				ssb = new SpannableStringBuilder(match.getMarchName()+"\n"+sp);
				ssb.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 15)), match.getMarchName().length()+1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				break;
			default:
				ssb = new SpannableStringBuilder(match.getMarchName()+"  "+sp);
				ssb.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)), match.getMarchName().length()+2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				break;
			}
			setToggleBtnTextSmallSp(holder.togBtn, ssb);

			// The listener is detached while the check is restored from the MarchInfo, so drawing
			// a cell never changes the staged picks.
			holder.togBtn.setId(MARCH_ITEM);
			holder.togBtn.setTag(match);
			holder.togBtn.setOnCheckedChangeListener(null);
			holder.togBtn.setChecked(match.isChecked());
			holder.togBtn.setOnCheckedChangeListener(JclqDanGuanBetMatchAdapter.this);
			
			setToggleBtnShadow(holder.togBtn);

			return view;
		}

		class Holder {
			ToggleButton togBtn;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.ok) {
			conformCacheMatch();
			dismissChooseDialog();
			notifyDataSetChanged();
			getMatchSize();
			setTbStatusBifenAndBqc();
		} else if (id == com.telsaren.lottery.R.id.cancel) {
			clearCacheMatch();
			dismissChooseDialog();
			setTbStatusBifenAndBqc();
		}
	}

	/**
	 * Counts every match with a non-empty cal vector and stores the total in selMatchCount. It
	 * returns true only when fifteen or more are already picked and this match has none, so
	 * matches that already hold picks can still be edited. Every match needs a non-null cal
	 * vector.
	 */
	private boolean isExceedMatch(JinCaiInfo matchInfo) {
		// 15场判断
		selMatchCount = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			PalLog.d(TAG, "infoList：" + infoList.size());
			for (int j = 0;j < infoList.size(); j++) {
				if (infoList.get(j).getCalMatchVec().size()>0) {
					selMatchCount++;
				}
			}
		}
		if (selMatchCount >= 15
				&& matchInfo.getCalMatchVec().size() == 0)
			return true;
		else
			return false;
	}

	/**
	 * 选择场次制定为有投注且已选中为有效投注
	 */
	@Override
	public int getMatchSize() {
		// A match counts only when both its save and cal vectors are non-empty, and the label is
		// updated on every call.
		int size = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			for (int j = 0; j < infoList.size(); j++) {
				JinCaiInfo info = infoList.get(j);
				if (info.getSaveMatchVec().size() > 0 && info.getCalMatchVec().size() > 0) {
					size++;
				}
			}
		}
		setMatchCountWithColor(mContext, size, totalPrizeTv, R.string.match_size_1);
		return size;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case JCZQ_BIFEN:
			JinCaiInfo matchInfo = (JinCaiInfo) buttonView.getTag();
			if (!isExceedMatch(matchInfo)) {
				tbStatusBfAndBqc = (ToggleButton)buttonView;
				showChooseDialog(matchInfo);
			} else {
				buttonView.setChecked(false);
				Toast.makeText(mContext,
						R.string.select_match_notmore_than_fifteen,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case MARCH_ITEM:
			MarchInfo match = (MarchInfo) buttonView.getTag();
			// The grid item's check is kept on the shared MarchInfo so redraws and the next
			// showChooseDialog see it; the contains test stops an option from being added twice.
			match.setChecked(isChecked);
			JinCaiInfo tmp_jci = (JinCaiInfo) dialog.getTag();
			if(isChecked) {
				if(!cacheCalMatchVec.contains(match.getMarchId())){
					cacheSaveMatchVec.add(match.getMarchName());
					cacheCalMatchVec.add((Integer) match.getMarchId());
					tmp_jci.setPlayWayName("SFC");
				}
			} else {
				cacheSaveMatchVec.remove(match.getMarchName());
				// The id is cast to Integer so Vector.remove(Object) removes that value, instead
				// of remove(int) treating it as a position.
				cacheCalMatchVec.remove((Integer) match.getMarchId());
			}
			setToggleBtnShadow((ToggleButton)buttonView);
			
			break;

		case JCLQ_SF_S:
		case JCLQ_SF_F:
			JinCaiInfo jinCaiInfo = (JinCaiInfo) buttonView.getTag();
			if (!isExceedMatch(jinCaiInfo)) {
				// Switches on the boolean's text, "true" or "false".
				switch (isChecked + "") {
				case "true":
					PalLog.d(TAG, "check:" + (buttonView.getId() - 12));
					// Id minus 12 gives the option index, so id 12 saves sfStr[0] with index 0 and
					// id 13 saves sfStr[1] with index 1.
					if(!jinCaiInfo.getCalMatchVec().contains((int)(buttonView.getId() - 12))){
						jinCaiInfo.getSaveMatchVec().add(sfStr[(buttonView.getId() - 12)]);
						jinCaiInfo.getCalMatchVec().add((int) (buttonView.getId() - 12));
						
						// Only play type 18 names the pick, using tempPlayWayType; an unlisted
						// value leaves the name unchanged.
						if (playWayType == 18) {
							switch (tempPlayWayType) {
							case 19:
								jinCaiInfo.setPlayWayName("SF");
								break;
							case 20:
								jinCaiInfo.setPlayWayName("RFSF");
								break;
							case 21:
								jinCaiInfo.setPlayWayName("SFC");
								break;
							case 22:
								jinCaiInfo.setPlayWayName("DXF");
								break;
							default:
								break;
							}
						}
						
					}
					break;
				case "false":
					jinCaiInfo.getSaveMatchVec().remove(sfStr[(buttonView.getId() - 12)]);
					// Boxing to Integer makes this remove the value 0 or 1, not the element at
					// that position.
					jinCaiInfo.getCalMatchVec().remove((Integer)(buttonView.getId() - 12));
					break;
				}
				// 更新场次数
				getMatchSize();
			} else {
				buttonView.setChecked(false);
				Toast.makeText(mContext,
						R.string.select_match_notmore_than_fifteen,
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}


	/**
	 * Handles the stats response for one row and one match. It caches the raw text on the match
	 * first, so a later bind can redraw it even if the row has moved on. It then fills the panel
	 * only if the row still shows this match, and wires the detail link.
	 */
	public class TransactionListenerJCLQ extends TransactionHandler {
		ChildViewHolder holder;
		JinCaiInfo jinCaiInfo;
		public TransactionListenerJCLQ(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
			this.holder = holder;
			this.jinCaiInfo = jinCaiInfo;
		}
		
		@Override
		public void handleMessage(int msgFlag, int action, int status, Object val) {
			try {
				jinCaiInfo.setMatchInfoJCLQ(val.toString());
				if (holder.infoLayout_jclq.getTag() != jinCaiInfo) {
					return;
				}
				JSONObject jsobj = new JSONObject(val.toString());
				String rankstr = jsobj.get("rank").toString();
				// "|" is a regex metacharacter, so it is escaped. Each of rank, recent and euro
				// must split into at least two parts, or indexing throws
				// ArrayIndexOutOfBoundsException, which the catch below handles.
				String[] ranks = rankstr.split("\\|");
				// Each of rank, recent and euro holds two pipe-separated parts that fill paired
				// slots; for example rank "3|7" puts "3" in slot 0 and "7" in slot 1. history
				// fills slot 2 whole.
				holder.mTvJCLQ[0].setText(ranks[0]);
				holder.mTvJCLQ[1].setText(ranks[1]);
				
				String history = jsobj.get("history").toString();
				holder.mTvJCLQ[2].setText(history);
				
				String recent = jsobj.get("recent").toString();
				String[] recents = recent.split("\\|");
				holder.mTvJCLQ[3].setText(recents[0]);
				holder.mTvJCLQ[4].setText(recents[1]);
				
				String euro = jsobj.get("euro").toString();
				String[] euros = euro.split("\\|");
				holder.mTvJCLQ[5].setText(euros[0]);
				holder.mTvJCLQ[6].setText(euros[1]);
				
				// 从返回数据中取 mid，连同场次信息传给详情页
				final String mid = jsobj.get("mid").toString();
				final String expect = jinCaiInfo.getPeriodNumber();
				final String xid = "" + jinCaiInfo.getLineId();
				final String matchKey = "" + jinCaiInfo.getMatchKey();
				
				// 直播
				holder.ll_goto_livescore_jclq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty mid shows a wait message instead of opening the detail screen.
						if (TextUtils.isEmpty(mid)) {
							Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(mContext, BaFangBasketballInfoActivity.class);
							intent.putExtra("mid", mid);
							intent.putExtra("xid", xid);
							intent.putExtra("expect", expect);
							intent.putExtra("lottid", "1");
							intent.putExtra("matchKey", matchKey);
							intent.putExtra("default_select_tab", "分析");

							mContext.startActivity(intent);
						}
					}
				});
				
			} catch (JSONException | ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				// A failed parse clears the cached text, so the next expand requests the data
				// again.
				jinCaiInfo.setMatchInfoJCLQ("");
			}
		}
		
		@Override
		public void handleError(int msgFlag, int action, int status, Object val) {

		}
	}
	
}

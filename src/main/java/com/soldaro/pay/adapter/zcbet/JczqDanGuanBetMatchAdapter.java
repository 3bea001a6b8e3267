/*
 * Binds an ExpandableListView of football matches for betting: groupMap supplies group headers,
 * contentMap each group's JinCaiInfo list, and each child row gets a bet panel chosen by
 * playWayType. Picks live on each JinCaiInfo as two parallel vectors, option labels and option
 * indices, and every change recounts the matches with picks into totalPrizeTv, capped at 15
 * matches. Buttons carry a small integer id and the match as tag, so one onCheckedChanged routes
 * all clicks. For score and half/full play the row toggle opens a shared modal dialog whose grid
 * picks gather in cache vectors and reach the match only on OK; the dialog view's tag names the
 * match being edited.
 */
package com.soldaro.pay.adapter.zcbet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BaseMatchInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Acts as its own click listener for the dialog's OK and Cancel buttons and as the checked-change
 * listener for every bet toggle, including grid cells built by BifenAdapter.
 */
public class JczqDanGuanBetMatchAdapter extends BetMatchBaseAdapter implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private static final String TAG = "BetMatchAdapter";
	private Context mContext;
	private ExpandableListView mListView;
	private LayoutInflater mInflater;
	/**
	 * Group position to header text; its size is the group count.
	 */
	private HashMap<Integer, String> groupMap;
	/**
	 * Group position to that group's matches. getMatchSize and isExceedMatch loop over keys 0 to
	 * size-1, so keys must run from 0 with no gaps and every list must be non-null.
	 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap;

	/**
	 * Content view of the choose dialog. Its tag is set to the JinCaiInfo being edited in
	 * showChooseDialog and read back by conformCacheMatch, setTbStatusBifenAndBqc and the
	 * grid-cell branch of onCheckedChanged.
	 */
	private View dialog;
	private TextView hostTv;
	private TextView guestTv;
	private Button btn_ok;
	private Button btn_cancle;
	LinearLayout content_layout;

	/**
	 * Win, draw and loss score grids; in play way 63 only index 0 gets an adapter.
	 */
	private MyGridView score_gridview[] = new MyGridView[3];
	/**
	 * Arrow image last bound for each group position, refreshed on every getGroupView.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	/**
	 * Expansion state per group as last drawn: 0 collapsed, 1 expanded.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	/**
	 * Options shown in the dialog grids; each MarchInfo carries its checked flag and odds, and its
	 * marchId equals its index here, which is what CalMatchVec stores.
	 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();

	/**竞彩足球*/
	public String[] bifenCaseList_zc = { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2",
			"4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1",
			"2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3",
			"0:4", "1:4", "2:4", "0:5", "1:5", "2:5","负其他"};
	
	/**
	 * Same win, draw, loss layout as the list above but with 10, 5 and 10 entries.
	 */
	public String[] bifenCaseList_bd = { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2",
			"4:0", "4:1", "4:2", "胜其他", "0:0", "1:1",
			"2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3",
			"0:4", "1:4", "2:4","负其他"};
	
	/**
	 * Set only by initDailog (play way 62); it stays null otherwise, which showChooseDialog
	 * checks.
	 */
	public TabHost mTabHost = null;
	private String[] mSubTabTagArray = new String[] { "a", "b", "c" };
	private TabHost.TabSpec buddySpec = null;
	private TabHost.TabSpec sessionListSpec = null;
	private TabHost.TabSpec addrListSpec = null;
	/**
	 * Numeric codes that every switch in this adapter branches on.
	 */
	private int lotteryType;
	private int playWayType;
	/**
	 * Built once per adapter by createChooseDialog; null when chooseDialog matches no case, and
	 * showChooseDialog then does nothing.
	 */
	private Dialog alertDialog;
	/**
	 * Working copy of the dialog picks, label per entry, parallel to cacheCalMatchVec. Copied to
	 * the match on OK and emptied on both OK and Cancel.
	 */
	private Vector<String> cacheSaveMatchVec = new Vector<String>();
	/**
	 * Working copy of the picked option indices into gridList, in the same order as
	 * cacheSaveMatchVec.
	 */
	private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();
	/**
	 * Row toggle that opened the dialog, kept so its checked state can be corrected once the
	 * dialog closes.
	 */
	private ToggleButton tbStatusBfAndBqc;
	private TextView totalPrizeTv;
	CaipiaoService caiPiaoService;
	
	// 竞彩足球玩法区间常量值
	private final int JCZQ_BIFEN = 0;
	/**
	 * Button ids for the result options; id minus 1 indexes spfStr, so id 2 means the draw label.
	 */
	private final int JCZQ_SPF_S = 1;
	private final int JCZQ_SPF_P = 2;
	private final int JCZQ_SPF_F = 3;
	private final int JCZQ_SPF[] = { JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F };
	/**
	 * Button ids 4 to 11 for total goals; id minus 4 indexes zjqStr, so id 11 means "7+".
	 */
	private final int JCZQ_ZJQ1 = 4;
	private final int JCZQ_ZJQ2 = 5;
	private final int JCZQ_ZJQ3 = 6;
	private final int JCZQ_ZJQ4 = 7;
	private final int JCZQ_ZJQ5 = 8;
	private final int JCZQ_ZJQ6 = 9;
	private final int JCZQ_ZJQ7 = 10;
	private final int JCZQ_ZJQ8 = 11;
	private final int JCZQ_ZJQ[] = { JCZQ_ZJQ1, JCZQ_ZJQ2, JCZQ_ZJQ3, JCZQ_ZJQ4,
			JCZQ_ZJQ5, JCZQ_ZJQ6,JCZQ_ZJQ7, JCZQ_ZJQ8 };
	/**
	 * Id given to every dialog grid cell so onCheckedChanged can tell it from row buttons.
	 */
	private final int MARCH_ITEM = -1;
	/**
	 * Nine half/full outcomes; in play way 63 gridList holds these in this order.
	 */
	String[] bqcStr = new String[] { "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜",
			"负平", "负负" };
	String[] spfStr = new String[] { "胜", "平", "负" };
	String[] sxdsStr = new String[] { "上单", "上双", "下单", "下双" };
	String[] zjqStr = new String[] { "0", "1", "2", "3", "4", "5", "6", "7+" };
	//  篮球--让分胜负玩法区间常量值
	String[] sfStr = new String[] { "主负", "主胜" };
	String[] rfsfStr = new String[] { "主负", "主胜" };
	String[] dxStr = new String[] { "大", "小" };
	String[] jczq_htStr = new String[] { "胜平负", "总进球", "猜比分", "半全场" };
	String[] jclq_htStr = new String[] { "胜负", "让分胜负", "胜分差", "大小分" };
	/**
	 * Labels for the six buttons of play way 58.
	 */
	String[] htStr = new String[] { "0", "1", "2", "3", "4", "5" };
	/**
	 * Recomputed from scratch on each isExceedMatch call.
	 */
	int selMatchCount = 0;
	
	public JczqDanGuanBetMatchAdapter(Context context,
			ExpandableListView listView,
			HashMap<Integer, List<JinCaiInfo>> contentMap,
			HashMap<Integer, String> groupMap, int lotteryType,
			int playWayType,TextView totalPrizeTv) {
		// The application context must be a LotteryApplication, since the service is fetched from
		// it by cast.
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mListView = listView;
		this.playWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = groupMap;
		this.contentMap = contentMap;
		this.totalPrizeTv = totalPrizeTv;
		// Shows a count of zero until the first bind recounts.
		setMatchCountWithColor(mContext, 0, totalPrizeTv,R.string.match_size_1);
		// The default arrow is removed because getGroupView draws its own expand indicator.
		mListView.setGroupIndicator(null);
		// The dialog type is fixed here from the constructor's play way; setPlayWayType later does
		// not rebuild it.
		chooseDialog(mContext);
		caiPiaoService = ((LotteryApplication) mContext.getApplicationContext()).getCaipiaoService();
	}

	private void chooseDialog(Context context) {
		// 58 builds the mixed dialog, 62 the tabbed score dialog and 63 the half/full grid; any
		// other code leaves alertDialog null.
		switch (playWayType) {
		case 58:
			initHunTouDailog(context);
			break;
		case 62:
			 initDailog(context);
			 break;
		case 63:
			initDialogBqc(context);
			 break;
		}
	}
	
	/**
	 * Unlike the other two builders, this one does not call initDailogView, so gridList and the
	 * grids are not filled from it.
	 */
	private void initHunTouDailog(Context context){
		dialog = LayoutInflater.from(context).inflate(R.layout.popup_ht_layout, null);
		content_layout = (LinearLayout)dialog.findViewById(com.telsaren.lottery.R.id.content_view);
		hostTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
		btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		createChooseDialog(context);
	}
	
	private void initDailogView(View view){
		// gridList is cleared and refilled on each call. BifenAdapter copies the MarchInfo objects
		// it receives into its own list, so grids built by an earlier call keep the earlier
		// objects.
		gridList.clear();
		score_gridview[0] = (MyGridView)view.findViewById(com.telsaren.lottery.R.id.march_gridview_w);
		score_gridview[1] = (MyGridView)view.findViewById(com.telsaren.lottery.R.id.march_gridview_d);
		score_gridview[2] = (MyGridView)view.findViewById(com.telsaren.lottery.R.id.march_gridview_l);

		// Score play: 31 entries split by index, 0 to 12 home win, 13 to 17 draw, 18 to 30 away
		// win, the same cut points BifenAdapter.initList uses. For example index 13 ("0:0") is a
		// draw and index 18 ("0:1") an away win.
		if (playWayType!=63) {
			String[] bifenCaseList = bifenCaseList_zc;
			for (int i = 0; i < bifenCaseList.length; i++) {
				MarchInfo info = new MarchInfo();
				info.setChecked(false);
				info.setMarchId(i);
				info.setMarchName(bifenCaseList[i]);
				if (i < 13)
					info.setType(MarchInfo.TYPE_S);
				else if (i > 17)
					info.setType(MarchInfo.TYPE_F);
				else
					info.setType(MarchInfo.TYPE_P);
				gridList.add(info);
			}

			// Each grid gets the whole list and keeps only the slice of its own type.
			score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,MarchInfo.TYPE_S));
			score_gridview[1].setAdapter(new BifenAdapter(mContext, gridList,MarchInfo.TYPE_P));
			score_gridview[2].setAdapter(new BifenAdapter(mContext, gridList,MarchInfo.TYPE_F));
		} else {
			// Half/full play: all nine outcomes are marked as one type and shown in the first grid
			// only.
			String bifenCaseList[] = this.bqcStr;
			for (int i = 0; i < bifenCaseList.length; i++) {
				MarchInfo info = new MarchInfo();
				info.setChecked(false);
				info.setMarchId(i);
				info.setMarchName(bifenCaseList[i]);
				info.setType(MarchInfo.TYPE_S);
				gridList.add(info);
			}
			score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
					MarchInfo.TYPE_S));
		}
	}

	private void initTabWidgeDefault(){
		
		// Three tabs, one per score grid, each pointing at its content container id; titles are
		// set after the tabs are added, on the inflated indicator views.
		View tabView = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		tabView.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
				.setIndicator(tabView).setContent(com.telsaren.lottery.R.id.informationlist1);
		mTabHost.addTab(buddySpec);
		
		View tabView2 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		tabView2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
				.setIndicator(tabView2).setContent(com.telsaren.lottery.R.id.informationlist2);
		mTabHost.addTab(sessionListSpec);

		View tabView3 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		tabView3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
				.setIndicator(tabView3).setContent(com.telsaren.lottery.R.id.informationlist3);
		mTabHost.addTab(addrListSpec);
		
		((TextView)tabView.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title)).setText("主胜比分");
		((TextView)tabView2.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title)).setText("平比分");
		((TextView)tabView3.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title)).setText("主负比分");
		
	}
	private void initDailog(Context context) {
		dialog = LayoutInflater.from(context).inflate(
				R.layout.popup_bifen_layout, null);
		// TabHost.setup() has to run before tabs are added when the host is not owned by a
		// TabActivity.
		mTabHost = (TabHost)dialog.findViewById(com.telsaren.lottery.R.id.tab_host);
		mTabHost.setup();
		initTabWidgeDefault();
		// Tab 0 is selected before the grids are filled; showChooseDialog resets to it on each
		// opening.
		mTabHost.setCurrentTab(0);

		initDailogView(dialog);

		hostTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
		btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		createChooseDialog(context);
	}

	private void initDialogBqc(Context context) {
		dialog = LayoutInflater.from(context).inflate(
				R.layout.popup_bqc_layout, null);
		// No tabs here; the nine outcomes sit in one grid.
		initDailogView(dialog);
		hostTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(com.telsaren.lottery.R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
		btn_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		createChooseDialog(context);
	}

	private void createChooseDialog(Context context) {
		// The dialog is created empty; its content view is attached in showChooseDialog after
		// show().
		alertDialog = new AlertDialog.Builder(context).create();
		// Neither an outside touch nor the back key closes it, so it ends only through the OK or
		// Cancel handler in onClick, both of which resync the row toggle.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
	}
	
	
	private void clearCacheMatch(){
		cacheSaveMatchVec.clear();
		cacheCalMatchVec.clear();
	}
	/**
	 * Clones are stored so later edits to the cache vectors do not reach the match. Requires the
	 * dialog tag set by showChooseDialog; called on OK only.
	 */
	public void conformCacheMatch(){
		JinCaiInfo info = (JinCaiInfo)dialog.getTag();
		info.setSaveMtchVec((Vector<String>)(cacheSaveMatchVec.clone()));
		info.setCalMatchVec((Vector<Integer>)cacheCalMatchVec.clone());
		clearCacheMatch();
	}
	
	/**
	 * Runs after the dialog closes. The row toggle ends up checked only if the match has saved
	 * picks, so a cancelled first opening leaves it unchecked again.
	 */
	public void setTbStatusBifenAndBqc(){
		if(tbStatusBfAndBqc==null)
			return ;
		// The listener is detached while the state is forced, otherwise a change would reach the
		// JCZQ_BIFEN branch and reopen the dialog.
		tbStatusBfAndBqc.setOnCheckedChangeListener(null);
		JinCaiInfo info = (JinCaiInfo)dialog.getTag();
		if (info.getSaveMatchVec()==null || info.getSaveMatchVec().size()==0) {
			tbStatusBfAndBqc.setChecked(false);
		} else {
			tbStatusBfAndBqc.setChecked(true);
		}
		tbStatusBfAndBqc.setOnCheckedChangeListener(this);
		setToggleBtnShadow(tbStatusBfAndBqc);
		// Cleared so a later call without a new opening returns early.
		tbStatusBfAndBqc = null;
	}
	
	private void showChooseDialog(JinCaiInfo info) {
		// A second request while the dialog is open is ignored.
		if (alertDialog != null && !alertDialog.isShowing()) {
			// Every cell is reset to unchecked and given the odds at the same index, so the
			// match's odds vector must hold at least gridList.size() entries (31 for scores, 9 for
			// half/full).
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info1 = gridList.get(i);
				if(info.getSpVec()!=null){
					info1.setSp((String) info.getSpVec().get(i));
				}
				info1.setChecked(false);
			}
			
			// Existing picks are cloned into the cache and their cells rechecked; for example
			// CalMatchVec [0, 13] checks "1:0" and "0:0". With no picks the cache is not touched
			// here and starts empty only because each close clears it.
			if (info.getSaveMatchVec()!=null && info.getSaveMatchVec().size()!=0) {
				cacheSaveMatchVec = (Vector<String> )(info.getSaveMatchVec().clone());
				cacheCalMatchVec = (Vector<Integer>)info.getCalMatchVec().clone();
				for (int i = 0; i < info.getSaveMatchVec().size(); i++) {
					int index = (Integer) info.getCalMatchVec().get(i);
					MarchInfo marchInfo = gridList.get(index);
					marchInfo.setChecked(true);
				}
			}
			hostTv.setText(info.getHostName());
			guestTv.setText(info.getGuestName());
			// Tags the dialog with the match so OK and the grid-cell handler know which match they
			// edit.
			dialog.setTag(info);
			
			if(mTabHost!=null){
				mTabHost.setCurrentTab(0);
			}
			
			LotteryApplication app = LotteryApplication.getInstace();
			int w = app.getResources().getDisplayMetrics().widthPixels;
			int h = app.getResources().getDisplayMetrics().heightPixels;
			int dialogHeight = w * 466 / 480 * h / 800;
			// show() comes first; the custom view and width are applied to the shown window
			// afterwards.
			alertDialog.show();
			alertDialog.getWindow().setContentView(dialog);
			if(this.playWayType != 63){
			alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			}else{
				alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Grids are redrawn so the reset checked flags and new odds appear.
			for (int i = 0; i < score_gridview.length; i++) {
				if(score_gridview[i]!=null){
					BifenAdapter apter = (BifenAdapter) score_gridview[i]
							.getAdapter();
					if (apter != null)
						apter.notifyDataSetChanged();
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
		// A group with no list counts as zero children.
		if (contentMap.get(groupPosition) != null) {
			return contentMap.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's match list, not the header text from groupMap.
		return contentMap.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, no null check; only called for positions that count reported.
		return contentMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and declared unstable, so the list does not rely on them across
		// data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable as a whole; interaction goes through their own buttons and click
		// areas.
		return false;
	}

	public void setPlayWayType(int type) {
		playWayType = type;
		// Rows whose holder was built for another play way are rebuilt in getChildView on this
		// refresh.
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = new GroupViewHolder();
		// Recycled headers reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item, null);
			holder.matchDateText = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.award_match_group_state);
			holder.corner_mark = (ImageView)convertView.findViewById(com.telsaren.lottery.R.id.corner_mark);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Lottery type 12 shows no corner mark; otherwise JinCaiInfo.isDanGuan picks between the
		// single and parlay marks.
		if (lotteryType != 12) {
			if(JinCaiInfo.isDanGuan(lotteryType, playWayType)){
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
			}else{
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
			}
		} else {
			holder.corner_mark.setVisibility(View.GONE);
		}
		holder.matchDateText.setText(getGroupName(groupMap.get(groupPosition), groupPosition));
		// The arrow and the recorded state follow the expansion flag the list passes in.
		if (!isExpanded) {
			holder.isExpandState.setImageResource(R.drawable.icon_right);
			groupStatusMap.put(groupPosition, 0);
		} else {
			holder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}
		mGroupIndicators.put(groupPosition, holder.isExpandState);
		return convertView;
	}

	@Override
	public SpannableStringBuilder getGroupName(String groupName, int groupPosition) {
		// Delegates to the base class helper, which needs the context.
		return getGroupName2(groupName, groupPosition,mContext);
	}

	/**
	 * The parameter shadows the field of the same name; the inner tests read the field and
	 * lotteryType, so the full inline grid is used only when lotteryType is 50 and the adapter's
	 * own play way is 58, otherwise a single summary toggle. Any play way not listed returns null.
	 */
	private View getViewByPlayType(ChildViewHolder holder, int playWayType) {
		View child = null;
		switch (playWayType) {
			case 62:
				if(this.lotteryType == 50 && this.playWayType == 58){
					child = mInflater.inflate(R.layout.bet_bifen_layout, null);
					initDailogView(child);	
				}else{
					child = mInflater.inflate(R.layout.bet_cbf_layout, null);
					holder.togBtn_bifen = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_0);			
				}
				break;
			case 63:
				if(this.lotteryType == 50 && this.playWayType == 58){
					child = mInflater.inflate(R.layout.bet_bifen_layout, null);
					initDailogView(child);	
				}else{
					child = mInflater.inflate(R.layout.bet_cbf_layout, null);
					holder.togBtn_bifen = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_0);			
				}
				break;
			// Mixed play: two rows of three toggles, a "not open" label per row and a handicap
			// label.
			case 58:
				child = mInflater.inflate(R.layout.bet_ht2_layout, null);
				holder.togBtn_ht[0] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_0);
				holder.togBtn_ht[1] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_1);
				holder.togBtn_ht[2] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_2);
				holder.togBtn_ht[3] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_3);
				holder.togBtn_ht[4] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_4);
				holder.togBtn_ht[5] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_5);
				
				holder.tv_ht_weikaishou[0] = (TextView) child.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0);
				holder.tv_ht_weikaishou[1] = (TextView) child.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1);
				holder.tv_ht_rangqiushu = (TextView) child.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu);
				break;
			// Result play uses the three buttons of a segmented layout from the qiu.niorgai
			// library.
			case 59:
			case 60:
				child = mInflater.inflate(R.layout.bet_spf_layout, null);
				holder.togBtn_spf[0] = (ToggleButton) child.findViewById(qiu.niorgai.R.id.left);
				holder.togBtn_spf[1] = (ToggleButton) child.findViewById(qiu.niorgai.R.id.middle);
				holder.togBtn_spf[2] = (ToggleButton) child.findViewById(qiu.niorgai.R.id.right);
				break;
			// Total goals: eight toggles for 0 to 7+.
			case 61:
				child = mInflater.inflate(R.layout.bet_zjq_layout, null);
				holder.togBtn_zong[0] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_0);
				holder.togBtn_zong[1] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_1);
				holder.togBtn_zong[2] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_2);
				holder.togBtn_zong[3] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_3);
				holder.togBtn_zong[4] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_4);
				holder.togBtn_zong[5] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_5);
				holder.togBtn_zong[6] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_6);
				holder.togBtn_zong[7] = (ToggleButton) child.findViewById(com.telsaren.lottery.R.id.ball_7);
				break;
		}
		return child;
	}

	// 填充布局
	private void doLayout(ChildViewHolder holder) {
		// The bet panel keeps its first child and holds at most one bet view at index 1, which is
		// replaced on each rebuild.
		View child = getViewByPlayType(holder, playWayType);
		if (holder.match_bet_Layout.getChildCount() > 1)
			holder.match_bet_Layout.removeViewAt(1);
		// For result play the teams appear on the buttons themselves (see initAdapter), so the
		// separate vs row is hidden and the padding dropped.
		if (playWayType==59 || playWayType==60) {
			holder.match_vs_layout.setVisibility(View.GONE);
			holder.match_bet_Layout.setPadding(0, 0, 0, 0);
		}
		holder.match_bet_Layout.addView(child, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**根据玩法获取赔率起始位置*/
	private int getChooseSpIndex(int playWayType){
		// Start of a play's odds inside one match's odds vector. Offsets apply only when the
		// adapter's play way is 58: 61 starts at 3, 62 at 11 and 63 at 42, the running totals of 3
		// result, 8 goal and 31 score entries; every other case, and every non-mixed adapter,
		// starts at 0.
		int index = 0;
		if (this.playWayType == 58) {
			switch (playWayType) {
			case 61:
				index = 3;
				break;
			case 62:
				index = 11;
				break;
			case 63:
				index = 42;
				break;
			default:
				break;
			}
		}
		return index;
	}

	private void initAdapter(ChildViewHolder holder,
			ToggleButton[] togBtn_zong, JinCaiInfo info, String[] s, int[] id,int playWayType) {
		// Each button is tagged with its match so onCheckedChanged can find it. The loops run over
		// togBtn_zong.length, so s and id must be at least that long; for play way 58 only the
		// first six of JCZQ_ZJQ are used.
		for (int i = 0; i < togBtn_zong.length; i++) {
			togBtn_zong[i].setTag(info);
		}
		Vector<String> spVec = info.getSpVec();
		// With odds present, the text is built from them; otherwise the else branch writes "0.0"
		// placeholders.
		if (spVec != null && spVec.size() > 0) {
			switch (playWayType) {
			case 13:
			case 59:
			case 60: {
				// Team names are cut to five characters. A non-zero handicap is appended to the
				// host label with its sign, for example host "ABCDEFG" with handicap -1 gives
				// "ABCDE -1".
				String hostName = info.getHostName();
				String guesetName = info.getGuestName();
				if(hostName!=null && hostName.length()>5){
					hostName = hostName.substring(0, 5);
				}
				if(guesetName!=null && guesetName.length()>5){
					guesetName = guesetName.substring(0, 5);
				}
				Double handicap = info.getHandicapDoubleValue();
				String matchName[] = null ;
				if(handicap.doubleValue()==0){
					 matchName = new String[] { hostName, "VS", guesetName};
				}else{
					matchName = new String[] { hostName+" "+(handicap.doubleValue()>0?"+"+info.getHandicap():""+info.getHandicap()), "VS", guesetName};
				}
				
				AbsoluteSizeSpan fontSizeSp = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12.0f));
				for (int i = 0; i < togBtn_zong.length; i++) {
					// Button text is the team or VS label, a newline, the option and its odds read
					// at the play's offset plus i.
					String key = matchName[i] + "\n" + s[i] + "  "+ spVec.get(getChooseSpIndex(playWayType)+i);
					SpannableStringBuilder ssb = new SpannableStringBuilder(key);
					SpannableStringBuilder ssbUn = new SpannableStringBuilder(key);
					// Checked text is green and smaller from the end of the label; unchecked text
					// is white throughout.
					ssb.setSpan(Constants.fontColorGreen, matchName[i].length(), key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(fontSizeSp, matchName[i].length(), key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					// Only the first button colours the handicap part, from after the space to the
					// end of the label: green when positive, red when negative.
					if(i==0){
						if(handicap > 0)
							 ssb.setSpan(Constants.colorSpanGreen, hostName.length()+1, matchName[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						else if(handicap < 0)
							 ssb.setSpan(Constants.colorSpanRed, hostName.length()+1, matchName[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					ssbUn.setSpan(Constants.fontColorWhite, 0, key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssbUn.setSpan(fontSizeSp, matchName[i].length(), key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					setToggleBtnText(togBtn_zong[i],ssb,ssbUn);
				}
				break;
			}
			case 14:
				for (int i = 0; i < togBtn_zong.length; i++) {
					setToggleBtnText(togBtn_zong[i], s[i] + " " + spVec.get(getChooseSpIndex(playWayType)+i));
				}
				break;
			case 15:
			// These read odds from index i with no offset from getChooseSpIndex.
			case 61:
				for (int i = 0; i < togBtn_zong.length; i++) {
					setToggleButtonSpannable(togBtn_zong[i], s[i], (String)spVec.elementAt(i));
				}
				break;
			case 58:
				initSpHt(info,holder,togBtn_zong,s,playWayType,spVec);
				break;
			default:
				for (int i = 0; i < togBtn_zong.length; i++) {
					setToggleBtnText(togBtn_zong[i], s[i]+ "  " + spVec.get(getChooseSpIndex(playWayType)+i));
				}
				break;
			}
		} else {
			// Without odds, a vector of "0.0" entries is built and stored on the match, so later
			// binds of the same match take the branch above.
			switch (playWayType) {
			case 58: {
				Vector<String> spVec_ht  = new Vector<String>();
				for (int i = 0; i < togBtn_zong.length; i++) {
					spVec_ht.add("0.0");
				}
				info.setSpVec(spVec_ht);
				initSpHt(info,holder,togBtn_zong,s,playWayType,spVec_ht);
				break;
			}
			case 13:
			case 59:
			case 60: {
				Vector<String>  spVec_3  = new Vector<String>();
				String hostName1 = info.getHostName();
				String guesetName1 = info.getGuestName();
				if(hostName1!=null && hostName1.length()>5){
					hostName1 = hostName1.substring(0, 5);
				}
				if(guesetName1!=null && guesetName1.length()>5){
					guesetName1 = guesetName1.substring(0, 5);
				}
				// Here the handicap is parsed from its text and a failed parse counts as 0, so no
				// handicap is shown.
				Double handicap1 = TelsaRenMath.getDouble(info.getHandicap());
				if (handicap1 == null)
					handicap1 = 0.0;
				String matchName1[] = null ;
				if(handicap1.doubleValue()==0){
					 matchName1 = new String[] { hostName1, "VS", guesetName1};
				}else{
					matchName1 = new String[] { hostName1+" "+(handicap1.doubleValue()>0?"+"+info.getHandicap():""+info.getHandicap()), "VS", guesetName1};
				}
				
				AbsoluteSizeSpan fontSizeSp = new AbsoluteSizeSpan(18);
				for (int i = 0; i < togBtn_zong.length; i++) {
					spVec_3.add("0.0");
					String key = matchName1[i] + "\n" + s[i] + "  " + "0.0";
					SpannableStringBuilder ssb = new SpannableStringBuilder(key);
					SpannableStringBuilder ssbUn = new SpannableStringBuilder(key);
					ssb.setSpan(Constants.fontColorGreen, matchName1[i].length(), key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssb.setSpan(fontSizeSp, matchName1[i].length(), key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					if(i==0){
						if(handicap1 > 0)
							 ssb.setSpan(Constants.colorSpanGreen, hostName1.length()+1, matchName1[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						else if(handicap1 < 0)
							 ssb.setSpan(Constants.colorSpanRed, hostName1.length()+1, matchName1[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					ssbUn.setSpan(Constants.fontColorWhite, 0, key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssbUn.setSpan(fontSizeSp, matchName1[i].length(), key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					setToggleBtnText(togBtn_zong[i],ssb,ssbUn);
				}
				info.setSpVec(spVec_3);
				break;
			}
			case 15:
			case 61: {
				Vector<String> spVec_lq  = new Vector<String>();
				for (int i = 0; i < togBtn_zong.length; i++) {
					spVec_lq.add("0.0");
					SpannableStringBuilder ssb = new SpannableStringBuilder(s[i] +"  "+"0.0");
					ssb.setSpan(new AbsoluteSizeSpan(15), s[i].length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					setToggleBtnTextSmallSp(togBtn_zong[i], ssb);
				}
				info.setSpVec(spVec_lq);
				break;
			}
			default: {
				Vector<String> spVec_1  = new Vector<String>();
				for (int i = 0; i < togBtn_zong.length; i++) {
					spVec_1.add("0.0");
					setToggleBtnText(togBtn_zong[i], s[i] +  "  "+ "0.0");
				}
				info.setSpVec(spVec_1);
				break;
			}
			}
		}
		// initTogBtn and initCount belong to the base class; a true result raises the counter.
		if (initTogBtn(togBtn_zong, info.getSaveMatchVec(), s)) {
			initCount++;
		}
		// The count is refreshed on every bind.
		getMatchSize();
		
		// Listeners are attached and ids assigned last, so each id in id[] maps the button to its
		// branch in onCheckedChanged, for example 1 to 3 for result play.
		for (int i = 0; i < togBtn_zong.length; i++) {
			togBtn_zong[i].setOnCheckedChangeListener(null);
			togBtn_zong[i].setOnCheckedChangeListener(this);
			togBtn_zong[i].setId(id[i]);
		}
		
	}

	/**
	 * Left text stays plain; the odds get the shared size span and, only when checked, yellow.
	 */
	private void setToggleButtonSpannable(ToggleButton btn,String leftText,String rightText) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(leftText + "  "+ rightText);
		ssb.setSpan(Constants.spSizeSpan, leftText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(Constants.colorSpanYellow, leftText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		SpannableStringBuilder ssbUn = new SpannableStringBuilder(leftText + "  "+ rightText);
		ssbUn.setSpan(Constants.spSizeSpan, leftText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		setToggleBtnText(btn,ssb,ssbUn);
	}
	private void initSpHt(JinCaiInfo info,ChildViewHolder holder,ToggleButton[] togBtn_zong, String[] s,int playWayType,Vector<String> spVec){
		// The handicap label is green with a plus sign when positive and red otherwise, so 0 shows
		// red with no sign.
		Double handicap = Double.valueOf(info.getHandicapDoubleValue());
		if (handicap > 0) {
			holder.tv_ht_rangqiushu.setTextColor(0xFF009900);
			holder.tv_ht_rangqiushu.setText("+"+info.getHandicap());
		} else {
			holder.tv_ht_rangqiushu.setTextColor(0xFFCC0000);
			holder.tv_ht_rangqiushu.setText(""+info.getHandicap());
		}
		int index = 0;
		
		// The first row (buttons 0 to 2) shows only if CPBTools.isOpen passes for position 5,
		// using odds 0 to 2. When closed, its buttons are hidden, the "not open" label shows, and
		// the odds cursor skips to 3 only if the vector has at least six entries.
		if(CPBTools.isOpen(info.getOpenFlag(),5,BetItem.isDanGuanType(playWayType))){
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			for (int i=0; i < spfStr.length; i++) {
				togBtn_zong[i].setVisibility(View.VISIBLE);
				setToggleButtonSpannable(togBtn_zong[i], spfStr[i], (String)spVec.get(index));
				index +=1;
			}
		}else{
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int i=0; i < spfStr.length; i++) {
				togBtn_zong[i].setVisibility(View.GONE);
			}
			index =  spVec.size()>=6?3:0;
		}
		// The second row (buttons 3 to 5) uses position 0 and continues from the cursor. For
		// example, both rows open read odds 0 to 5; first row closed with six odds reads 3 to 5
		// here; with three odds it reads 0 to 2.
		if(CPBTools.isOpen(info.getOpenFlag(),0,BetItem.isDanGuanType(playWayType))){
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			for (int i=0; i < spfStr.length; i++) {
				togBtn_zong[i+3].setVisibility(View.VISIBLE);
				setToggleButtonSpannable(togBtn_zong[i+3], spfStr[i], (String)spVec.get(index));
				index +=1;
			}
		}else{
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int i=0; i < spfStr.length; i++) {
				togBtn_zong[i+3].setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Prepares the inline grid from the match directly: odds start at the play's offset and cells
	 * are checked from CalMatchVec. No cache vectors are involved, so nothing waits for an OK.
	 */
	private void doHTdata(JinCaiInfo info, int playWayType){
		for (int i = 0; i < gridList.size(); i++) {
			MarchInfo info1 = gridList.get(i);
			if(info.getSpVec()!=null){
				info1.setSp((String) info.getSpVec().get(getChooseSpIndex(playWayType)+i));
			}
			info1.setChecked(false);
		}

		if (info.getSaveMatchVec()!=null && info.getSaveMatchVec().size()!=0) {
			for (int i = 0; i < info.getSaveMatchVec().size(); i++) {
				int index = (Integer) info.getCalMatchVec().get(i);
				MarchInfo marchInfo = gridList.get(index);
				marchInfo.setChecked(true);
			}
		}
	}
	// 设置值
	private void doData(ChildViewHolder holder, JinCaiInfo info,
			int playWayType) {
		// Picks button set, labels and ids by play way. Play way 58 uses ids 4 to 9 from JCZQ_ZJQ,
		// so its six buttons are handled by the total-goals branch of onCheckedChanged and store
		// labels "0" to "5".
		switch (playWayType) {
		case 58:
			initAdapter(holder, holder.togBtn_ht, info, htStr, JCZQ_ZJQ, playWayType);
			break;
		case 59:
		case 60:
			initAdapter(holder, holder.togBtn_spf, info, spfStr, JCZQ_SPF,playWayType);
			break;
		case 61:
			initAdapter(holder, holder.togBtn_zong,info, zjqStr, JCZQ_ZJQ,playWayType);
			break;
		case 62:
		case 63:
			if(this.lotteryType == 50 && this.playWayType == 58){
				doHTdata(info,playWayType);
			}else{
					// 比分
					String calStr = getBifenString(info);
					// The summary toggle is checked exactly when the match has saved picks and
					// then shows them joined, for example "1:0;2:1"; with none it shows the play's
					// prompt text.
					boolean checked = true;
					if(calStr==null || calStr.equals("")){
						calStr = getToggleButtonName();
						checked = false;
					}
					setToggleBtnText(holder.togBtn_bifen,calStr);
					// Detached while the state is restored so binding does not reach the
					// JCZQ_BIFEN branch and open the dialog.
					holder.togBtn_bifen.setOnCheckedChangeListener(null);
					holder.togBtn_bifen.setTag(info);
					holder.togBtn_bifen.setChecked(checked);
					holder.togBtn_bifen.setOnCheckedChangeListener(this);
					// Id 0 routes clicks to the JCZQ_BIFEN branch.
					holder.togBtn_bifen.setId(JCZQ_BIFEN);
					setToggleBtnShadow(holder.togBtn_bifen);
			}
			getMatchSize();
			break;
		default:
			break;
		}
	}

	private String getToggleButtonName(){
		String name = "";
		// 17 and 62 use the score prompt; every other code gets the half/full prompt.
		switch (playWayType) {
		case 17:
		case 62:
			name = getStr(mContext,R.string.toggle_touzhuqu_bf);
			break;
		default:
			name = getStr(mContext,R.string.toggle_touzhuqu_bqc);
			break;
		}
		return name;
	}
	
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The row layout depends on the play way; a recycled view built for another play way is
		// built anew.
		ChildViewHolder holder = new ChildViewHolder();
		// A reused view's tag must be a ChildViewHolder, since it is cast before its play way is
		// compared.
		if (convertView == null
				|| ((ChildViewHolder) convertView.getTag()).playWay != playWayType) {
			// 16, 17, 62 and 63 share one item layout; 58, 15 and 61 share another; 14 has its
			// own; everything else uses the default.
			switch (playWayType) {
			case 16:
			case 17:
				convertView = mInflater.inflate(R.layout.bet_item_sports_bqc,
						null);
				break;
			case 62:
			case 63:
					convertView = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
				break;
			case 58:
				convertView = mInflater.inflate(R.layout.bet_item_sports_zjq,null);
				break;
			case 15:
			case 61:
				convertView = mInflater.inflate(R.layout.bet_item_sports_zjq,
						null);
				break;
			case 14:
				convertView = mInflater.inflate(
						R.layout.bet_item_sports_sxds, null);
				break;
			default:
				convertView = mInflater.inflate(R.layout.bet_item_sports,null);
				break;
			}

			// These ids are looked up in whichever item layout was inflated, so each of those
			// layouts must contain them, including all eleven stats fields.
			holder.timeLayout = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.match_name_time_layout);
			holder.match_bet_Layout = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.match_bet_panel);
			holder.match_vs_layout = convertView.findViewById(com.telsaren.lottery.R.id.match_vs_layout_id);
			holder.infoLayout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.stub_info_panel);
			holder.ll_goto_livescore = (FrameLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore);
			holder.hostTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.home_team_name);
			holder.guestTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.road_team_name);
			holder.nameTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.league_name);
			holder.timeTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_time);
			holder.marchNoTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_no);

			holder.mTv[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_rank);
			holder.mTv[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_rank);
			holder.mTv[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history3);
			holder.mTv[3] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history1);
			holder.mTv[4] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history0);
			holder.mTv[5] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds3);
			holder.mTv[6] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds1);
			holder.mTv[7] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds0);

			holder.mTv[8] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_ab);
			holder.mTv[9] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_bet);
			holder.mTv[10] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_be);

			// doLayout attaches the bet panel before playWay is recorded and the holder stored, so
			// a reused view always has the panel of its recorded play way.
			doLayout(holder);
			holder.playWay = playWayType;
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Final copies for the click handlers, bound to this row's holder and match.
		final ChildViewHolder lockedHolder = holder;
		final JinCaiInfo info = (JinCaiInfo) contentMap.get(groupPosition).get(childPosition);
		// Match stats are filled only once they have been fetched and cached on the row; until
		// then the stats and handicap fields mTv[0..10] are cleared.
		if(info.getBaseMatchInfo() != null){
			BaseMatchInfo matchInfo = info.getBaseMatchInfo();
			holder.mTv[0].setText(matchInfo.hpm);
			holder.mTv[1].setText(matchInfo.apm);
			holder.mTv[2].setText(matchInfo.win + "胜");
			holder.mTv[3].setText(matchInfo.draw + "平");
			holder.mTv[4].setText(matchInfo.lose + "负");
			holder.mTv[5].setText(matchInfo.s);
			holder.mTv[6].setText(matchInfo.c);
			holder.mTv[7].setText(matchInfo.m);
			holder.mTv[8].setText(matchInfo.yapanAb);
			holder.mTv[9].setText(matchInfo.yapanBet);
			holder.mTv[10].setText(matchInfo.yapanBe);
		} else {
			for (int i = 0; i < holder.mTv.length; i++) {
				holder.mTv[i].setText("");
			}
		}
		
		// Expansion is kept on the match rather than the view, so a recycled row shows the state
		// of the match it now displays.
		if(info.isExpend()){
			holder.infoLayout.setVisibility(View.VISIBLE);
		}else{
			holder.infoLayout.setVisibility(View.GONE);
		}
		holder.hostTv.setText(info.getHostName());
		holder.guestTv.setText(info.getGuestName());
		holder.timeTv.setText(info.getShortTime());
		
		String gameName = info.getGameName();
		// League names are cut to four characters.
		if(gameName!=null && gameName.length()>4){
			gameName = gameName.substring(0, 4);
		}
		holder.nameTv.setText(gameName);
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
		// Must come after the holder is in place; it fills the buttons and recounts picks.
		doData(holder, info, playWayType);
		
		/**点击跳转赛事分析*/
		holder.ll_goto_livescore.setTag(info);
		// The tag also lets MyTransactionListener check that the row still shows the same match.
		// Opening the analysis screen needs the match id from fetched stats; until then a toast
		// asks the user to wait.
		holder.ll_goto_livescore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JinCaiInfo jinCaiInfo = (JinCaiInfo)v.getTag();
				if(jinCaiInfo.getBaseMatchInfo()!=null && jinCaiInfo.getBaseMatchInfo().mid!=null){
					Intent intent = new Intent(mContext,BaFangFootballInfoActivity.class);
					intent.putExtra("default_select_tab", "分析");
					intent.putExtra("mid", jinCaiInfo.getBaseMatchInfo().mid);
					intent.putExtra("xid", String.valueOf(jinCaiInfo.getLineId()));
					intent.putExtra("expect", jinCaiInfo.getMatchKey());
					intent.putExtra("lottid", "2");
					intent.putExtra("matchKey", jinCaiInfo.getMatchKey());
					mContext.startActivity(intent);
					
				}else{
					Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	
		/**收起/展开事件*/
		holder.timeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapsing only hides the panel. Expanding starts a fetch when no stats are
				// stored yet, so each expand before a reply is stored starts another request.
				if(lockedHolder.infoLayout.getVisibility()==View.VISIBLE){
					lockedHolder.infoLayout.setVisibility(View.GONE);
					info.setExpend(false);
				}else {
					lockedHolder.infoLayout.setVisibility(View.VISIBLE);
					info.setExpend(true);
					if(info.getBaseMatchInfo() != null){
						return ;
					}
					// The key is split on "-": for "ab123-45" the date part is "ab123" and the
					// round is "12345" (first part without its first two characters, then the
					// second part); a key with no "-" passes the whole key as both.
					String keyStr = info.getMatchKey();
					String[] keys = keyStr.split("-");
					String date = keys[0];
					String round = keys.length>1?keys[0].substring(2)+keys[1]:keys[0];
					caiPiaoService.doGetBaseMatchInfo(new MyTransactionListener(lockedHolder,info), 6, date, round);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Stores the fetched stats on the row so later binds show them without a new fetch. The text
	 * is written into the holder captured when the row was clicked, only while it still shows
	 * that row.
	 */
	private class MyTransactionListener extends TransactionHandler{
		/**
		 * Holder captured when the row was expanded; by the time the reply arrives it may show
		 * another match.
		 */
		ChildViewHolder holder;
		JinCaiInfo jinCaiInfo;
		public MyTransactionListener(ChildViewHolder holder,JinCaiInfo info){
			this.holder = holder;
			this.jinCaiInfo = info;
		}
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			// The reply text is parsed and stored on the match before the row check, so the stats
			// are kept even if the row was recycled.
			BaseMatchInfo matchInfo = BaseMatchInfo.getBaseMatchInfo(obj.toString());
			jinCaiInfo.setBaseMatchInfo(matchInfo);
			if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
				return;
			}
			holder.mTv[0].setText(matchInfo.hpm);
			holder.mTv[1].setText(matchInfo.apm);
			holder.mTv[2].setText(matchInfo.win + "胜");
			holder.mTv[3].setText(matchInfo.draw + "平");
			holder.mTv[4].setText(matchInfo.lose + "负");
			holder.mTv[5].setText(matchInfo.s);
			holder.mTv[6].setText(matchInfo.c);
			holder.mTv[7].setText(matchInfo.m);
			
			holder.mTv[8].setText(matchInfo.yapanAb);
			holder.mTv[9].setText(matchInfo.yapanBet);
			holder.mTv[10].setText(matchInfo.yapanBe);
		}

		/**
		 * Nothing is stored on error, so the match stays without stats and the next expand
		 * requests them again.
		 */
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
		}
		
	}
	/**
	 * Joins the saved labels with ";", for example ["1:0", "2:1"] gives "1:0;2:1". Returns null
	 * for a null match or no picks, which doData treats as unchecked.
	 */
	private String getBifenString(JinCaiInfo jinCaiInfo) {
		if (jinCaiInfo != null) {
			Vector<String> vec = jinCaiInfo.getSaveMatchVec();
			if (vec!=null && vec.size()!=0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < vec.size(); i++) {
					sb.append(vec.get(i));
					if (i != vec.size() - 1)
						sb.append(";");
				}
				return sb.toString();
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// OK commits before the dialog closes and the toggle is resynced, since
		// setTbStatusBifenAndBqc reads the committed picks. Cancel drops the cache, leaving the
		// match's earlier picks as they were.
		int viewId = v.getId();
		if (viewId == com.telsaren.lottery.R.id.ok) {	//确定
			conformCacheMatch();
			dismissChooseDialog();
			notifyDataSetChanged();
			getMatchSize();
			setTbStatusBifenAndBqc();
		} else if (viewId == com.telsaren.lottery.R.id.cancel) {	//取消
			clearCacheMatch();
			dismissChooseDialog();
			setTbStatusBifenAndBqc();
		}
	}

	/**
	 * Counts matches with at least one committed pick across all groups. Returns true only when 15
	 * or more are already picked and this match has none, so adding options to a picked match is
	 * always allowed: with 15 picked, a 16th match is refused. Every match needs a non-null
	 * CalMatchVec. Dialog picks count only after OK.
	 */
	private boolean isExceedMatch(JinCaiInfo jinCaiInfo) {
		selMatchCount = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			PalLog.d(TAG, "infoList："+infoList.size());
			for (int j = 0; j < infoList.size(); j++) {
				JinCaiInfo info = infoList.get(j);
				if (info.getCalMatchVec().size()>0) {
					selMatchCount += 1;
				}
			}
		}
		if (selMatchCount >= 15 && jinCaiInfo.getCalMatchVec().size() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public int getMatchSize() {
		// A match counts once if both vectors are non-empty, however many options it has. The
		// count is written to totalPrizeTv as well as returned.
		int size = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			for (int j = 0; j < infoList.size(); j++) {
				JinCaiInfo info = infoList.get(j);
				if (info.getSaveMatchVec().size()>0 && info.getCalMatchVec().size()>0) {
					size += 1;
				}
			}
		}
		setMatchCountWithColor(mContext, size, totalPrizeTv,R.string.match_size_1);
		return size;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Routes by the id set on the button: 0 summary toggle, 1 to 3 result, 4 to 11 total
		// goals, -1 dialog grid cell.
		switch (buttonView.getId()) {
		case JCZQ_SPF_S:
		case JCZQ_SPF_P:
		case JCZQ_SPF_F:
			JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
			// Over the cap the button is unchecked again and a toast shown; that unchecking
			// re-enters this method with the same refusal, and nothing is stored.
			if (isExceedMatch(info)) {
				buttonView.setChecked(false);
				Toast.makeText(mContext,R.string.select_match_notmore_than_fifteen, Toast.LENGTH_SHORT).show();
			} else {
				if (isChecked) {
					// The contains check keeps an option from being added twice when the button is
					// re-checked during binding.
					if (!info.getCalMatchVec().contains(buttonView.getId() - 1)) {
						info.getSaveMatchVec().add(spfStr[buttonView.getId() - 1]);
						info.getCalMatchVec().add(Integer.valueOf(buttonView.getId() - 1));
						info.setPlayWayName("SPF");
					}
				} else {
					info.getSaveMatchVec().remove(spfStr[buttonView.getId() - 1]);
					// Integer.valueOf makes Vector remove the matching element instead of the
					// element at that index.
					info.getCalMatchVec().remove(Integer.valueOf((buttonView.getId() - 1)));
				}
				getMatchSize();
			}
			break;
		case MARCH_ITEM:
			// Grid picks change only the cell's MarchInfo and the cache vectors; the match itself
			// changes on OK.
			MarchInfo marchInfo = (MarchInfo) buttonView.getTag();
			marchInfo.setChecked(isChecked);
			JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
			if (isChecked) {
				if(!cacheCalMatchVec.contains(marchInfo.getMarchId())){
					cacheSaveMatchVec.add(marchInfo.getMarchName());
					cacheCalMatchVec.add(marchInfo.getMarchId());
					// Lottery 13 names the play "SFC", all others "BF".
					if (lotteryType == 13) {
						jinCaiInfo.setPlayWayName("SFC");
					} else {
						jinCaiInfo.setPlayWayName("BF");
					}
				}
			} else {
				cacheSaveMatchVec.remove(marchInfo.getMarchName());
				// Boxed so the value is removed, not the entry at that position.
				cacheCalMatchVec.remove(Integer.valueOf(marchInfo.getMarchId()));
			}
			setToggleBtnShadow((ToggleButton) buttonView);
			break;
		case JCZQ_ZJQ1:
		case JCZQ_ZJQ2:
		case JCZQ_ZJQ3:
		case JCZQ_ZJQ4:
		case JCZQ_ZJQ5:
		case JCZQ_ZJQ6:
		case JCZQ_ZJQ7:
		case JCZQ_ZJQ8:
			JinCaiInfo info_zjq = (JinCaiInfo) buttonView.getTag();
			if (isExceedMatch(info_zjq)) {
				buttonView.setChecked(false);
				Toast.makeText(mContext,R.string.select_match_notmore_than_fifteen, Toast.LENGTH_SHORT).show();
			} else {
				// id 4 to 11 becomes option index 0 to 7, for example id 6 gives "2".
				int id = buttonView.getId() - 4;
				if (isChecked) {
					if (!info_zjq.getCalMatchVec().contains(id)) {
						info_zjq.getSaveMatchVec().add(zjqStr[buttonView.getId() - 4]);
						info_zjq.getCalMatchVec().add(Integer.valueOf(id));
						info_zjq.setPlayWayName("JQS");
					}
				} else {
					info_zjq.getSaveMatchVec().remove(zjqStr[buttonView.getId() - 4]);
					info_zjq.getCalMatchVec().remove(Integer.valueOf((id)));
				}
				getMatchSize();
			}
			setToggleBtnShadow((ToggleButton) buttonView);
			break;
		case JCZQ_BIFEN:
			JinCaiInfo info_cbf = (JinCaiInfo) buttonView.getTag();
			if (!isExceedMatch(info_cbf)) {
				// The toggle that opened the dialog is kept so its state can be corrected after OK
				// or Cancel, since the click has already checked it.
				this.tbStatusBfAndBqc = (ToggleButton)buttonView;
				showChooseDialog(info_cbf);
			}else{
				buttonView.setChecked(false);
				Toast.makeText(mContext,R.string.select_match_notmore_than_fifteen, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * View holder for one dialog grid cell.
	 */
	class Holder {
		ToggleButton togBtn;
	}

	/**
	 * View holder for a group header row.
	 */
	private class GroupViewHolder {
		ImageView isExpandState;
		TextView matchDateText;
		public ImageView corner_mark;
	}

	/**
	 * View holder for a match row. The button arrays are sized for the largest use of each, and
	 * playWay records which play way the row's layout was built for.
	 */
	private class ChildViewHolder {
		LinearLayout timeLayout;
		LinearLayout match_bet_Layout;
		View match_vs_layout;
		LinearLayout infoLayout;
		FrameLayout ll_goto_livescore;
		
		TextView hostTv;
		TextView guestTv;
		TextView nameTv;
		TextView timeTv;
		TextView marchNoTv;

		ToggleButton[] togBtn_spf = new ToggleButton[3];
		ToggleButton[] togBtn_zong = new ToggleButton[8];
		ToggleButton[] togBtn_ht = new ToggleButton[6];
		ToggleButton togBtn_bifen;
		TextView[] tv_ht_weikaishou = new TextView[2];
		TextView tv_ht_rangqiushu;
		/**
		 * 0 and 1 team ranks, 2 to 4 wins, draws and losses, 5 to 7 odds, 8 to 10 handicap fields,
		 * as filled in getChildView and MyTransactionListener.
		 */
		TextView mTv[] = new TextView[11];
		int playWay;
	}

	/**
	 * Grid adapter over one slice of the dialog options, selected by type.
	 */
	private class BifenAdapter extends BaseAdapter {

		private List<MarchInfo> mList = new ArrayList<MarchInfo>();
		private Context mContext;
		private int type;
		private AbsoluteSizeSpan fontSize21 = new AbsoluteSizeSpan(21);
		private AbsoluteSizeSpan fontSize19 = new AbsoluteSizeSpan(19);

		public BifenAdapter(Context context, List<MarchInfo> list, int t) {
			type = t;
			mContext = context;
			initList(list);
		}

		/**
		 * Play way 63 takes the first nine entries; otherwise the slices are 0 to 12, 13 to 17 and
		 * 18 to 30, so the list must hold at least 31 entries. The MarchInfo objects are shared
		 * with gridList, so checked state set in showChooseDialog shows here.
		 */
		private void initList(List<MarchInfo> list) {
			mList.clear();
			if(playWayType==63){
				for (int i = 0; i < 9; i++) {
					MarchInfo marchInfo = list.get(i);
					mList.add(marchInfo);
				}
			}else{
				if (type == MarchInfo.TYPE_S) {
					for (int i = 0; i < 13; i++) {
						MarchInfo marchInfo = list.get(i);
						mList.add(marchInfo);
					}
				} else if (type == MarchInfo.TYPE_P) {
					for (int i = 13; i < 18; i++) {
						MarchInfo marchInfo = list.get(i);
						mList.add(marchInfo);
					}
				} else if (type == MarchInfo.TYPE_F) {
					for (int i = 18; i < 31; i++) {
						MarchInfo marchInfo = list.get(i);
						mList.add(marchInfo);
					}
				}	
			}
		}
		
		public List<MarchInfo> getList(){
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
			Holder holder = new Holder();
			if (convertView == null) {
				int l = R.layout.grid_item;
				// Play ways 16 and 63 use the two-line cell; others show name and odds on one
				// line.
				if(playWayType==16 || playWayType==63){
					l = R.layout.grid_item_2line;
				}
				convertView = LayoutInflater.from(mContext).inflate(l, null);
				holder.togBtn = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.march_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			MarchInfo info = (MarchInfo) mList.get(position);
			// Missing or empty odds show as "0.00".
			String sp = "0.00";
			if (info.getSp() != null && !info.getSp().equals("")) {
				sp = info.getSp();
			}
			
			if(playWayType==16 || playWayType==63){
				String key = info.getMarchName()+"\n"+sp;
				SpannableStringBuilder ssb = new SpannableStringBuilder(key);
				// The larger size applies from just after the newline.
				ssb.setSpan(fontSize21, info.getMarchName().length()+1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnTextSmallSp(holder.togBtn,ssb);
			}else{
				String key = info.getMarchName()+"  "+sp;
				SpannableStringBuilder ssb = new SpannableStringBuilder(key);
				// The size applies from after the two spaces, for example at 5 in "1:0  6.50".
				ssb.setSpan(fontSize19, info.getMarchName().length()+2, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnTextSmallSp(holder.togBtn,ssb);
			}
			// Id -1 routes clicks to the grid-cell branch of onCheckedChanged.
			holder.togBtn.setId(MARCH_ITEM);
			holder.togBtn.setTag(info);
			// Detached while the checked state is restored from the model, so binding does not add
			// to or remove from the cache vectors.
			holder.togBtn.setOnCheckedChangeListener(null);
			holder.togBtn.setChecked(info.isChecked());
			holder.togBtn.setOnCheckedChangeListener(JczqDanGuanBetMatchAdapter.this);
			setToggleBtnShadow(holder.togBtn);
			return convertView;
		}
	}
}

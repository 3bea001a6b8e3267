/*
 * Shows basketball matches in an ExpandableListView, grouped under groupMap names with rows taken
 * from contentMap, and builds each row's betting panel from playWayType (19, 20, 21 or 22). A
 * selection is stored on each JinCaiInfo as two parallel vectors: option names in the save vector
 * and option indices in the cal vector. getMatchSize counts matches where both vectors are
 * non-empty and writes that count to totalPrizeTv. For type 21 one dialog, built once in the
 * constructor, edits cache vectors that OK copies onto the match held in the dialog view's tag.
 * Expanding a row asks CaipiaoService for match details, and TransactionListenerJCLQ fills that
 * row's panel from the JSON.
 */
package com.telsaren.lottery.adapter.jclqbet;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.adapter.zcbet.BetMatchBaseAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.MarchInfo;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter listens to the dialog buttons and to every toggle itself, and onCheckedChanged
 * routes by the toggle's view id: MARCH_ITEM for dialog grid cells, JCZQ_BIFEN for the type-21 row
 * button, and JCLQ_SF_S or JCLQ_SF_F for the two row buttons of types 19, 20 and 22.
 */
public class JclqDanGuanBetMatchAdapter extends BetMatchBaseAdapter 
	implements OnClickListener, OnCheckedChangeListener {
	
	private static final String TAG="JclqDanGuanBetMatchAdapter";
	private Button btn_ok;		//弹出窗口上的确定按钮
	private Button btn_cancle;	//弹出窗口上的取消按钮
	private TextView hostTv;
	private TextView guestTv;
	private LayoutInflater mInflater;
	/**
	 * When lotteryType is 13 this holds the 12 score-difference cells, and both grid adapters
	 * share them; showChooseDialog rewrites their odds and checked flags on every open, so one
	 * list serves every match.
	 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();	//弹出窗口比分列表

	LinearLayout content_layout;
	/**
	 * Written in getGroupView, keyed by group position, with the arrow image last bound for that
	 * group.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();	//记录组展开或者折叠的标识
	/**
	 * Keyed by group position: 1 while the group is expanded, 0 while it is collapsed.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>(); 	//组状态Map
	private Context mContext;			//上下文对象
	/**
	 * 记录打开弹出框的比分按钮，关闭弹出框时根据所选内容设置其选中状态
	 */
	private ToggleButton tbStatusBfAndBqc;
	
	//竞彩篮球胜分差
	public String[] bifenCaseList_lq =new String[]{"主负1-5","主负6-10","主负11-15","主负16-20","主负21-25","主负26+","主胜1-5","主胜6-10","主胜11-15","主胜16-20","主胜21-25","主胜26+"};
	
	//弹出窗口上的TabHost
	public TabHost mTabHost = null;
	/**
	 * 子选项卡Tag列表
	 */
	private String[] mSubTabTagArray = { "a", "b", "c"};
	/**
	 * 弹出窗口的三个TabSpec
	 */
	private  TabSpec  buddySpec = null;
	private  TabSpec  sessionListSpec = null;
	private  TabSpec  addrListSpec = null;
	
	private int lotteryType;				//彩种
	private int playWayType;				//玩法
	private int prePlayWayType;
	private int tempPlayWayType;
	/**
	 * getMatchSize and isExceedMatch walk keys 0 to size-1 and call size() on each list, so every
	 * key in that range must map to a non-null list whose matches have non-null cal vectors.
	 */
	private HashMap<Integer,List<JinCaiInfo>> contentMap;	//内容Map
	private HashMap<Integer,String> groupMap;				//组名称Map
	private ExpandableListView mListView;					//投注ListView
	
	/**
	 * Slot 0 gets the first six cells (主负) and slot 2 the last six (主胜); slot 1 never gets an
	 * adapter, so the refresh loop in showChooseDialog checks for null adapters.
	 */
	private MyGridView[] score_gridview = new MyGridView[3];	//弹出窗口的比分gridview
	private Dialog alertDialog;						//弹出窗口(比分时)
	private View dialog;							//弹出窗口界面(比分时)
	private TextView totalPrizeTv;					//总注数和总金额
	//缓存用于确定
	private Vector<String> cacheSaveMatchVec=new Vector<String>();
	private Vector<Integer> cacheCalMatchVec=new Vector<Integer>();	
	
	/**比分按钮id*/
	private final int JCZQ_BIFEN = 0;
	/**
	 * A row button's option index is its id minus JCLQ_SF_S, so 12 gives 0 (left) and 13 gives 1
	 * (right); these ids must stay distinct from JCZQ_BIFEN (0) and MARCH_ITEM (-1), because
	 * onCheckedChanged switches on them.
	 */
	private final int JCLQ_SF_S=12;    //主负按钮id
	private final int JCLQ_SF_F=13;    //主胜按钮id
	/**
	 * Order matches togBtn_sf[0] and togBtn_sf[1], and initAdapterJclq assigns the ids in that
	 * order.
	 */
	private final int[] JCLQ_SF={JCLQ_SF_S,JCLQ_SF_F};
	private final int MARCH_ITEM=-1;//弹出窗口
	
	/**
	 * onCheckedChanged saves row-button choices under these names for every play type. rfsfStr
	 * holds the same names, and type 22 is matched against sfStr instead of dxStr, so saved
	 * choices restore correctly.
	 */
	String[] sfStr ={"主负","主胜"};
	String[ ] rfsfStr={"主负","主胜"};
	String[ ] dxStr={"大","小"};
	/**
	 * Recounted from scratch on each isExceedMatch call.
	 */
	int selMatchCount;
	CaipiaoService caiPiaoService;

	/**
	 * Cached on a group row's tag, so a recycled group view skips the findViewById calls.
	 */
	private class GroupViewHolder{
		TextView matchDateText;  	//日期
		ImageView isExpandState;	//状态图片
		ImageView corner_mark;		//赛事面板角标志记
	}
	
	/**
	 * playType records the play type the row's panel was built for, and getChildView rebuilds the
	 * row when it differs. mTvJCLQ has 11 slots, but getChildView fills only 0 to 6, so the
	 * blanking loop skips nulls.
	 */
	private class ChildViewHolder{
		LinearLayout infoLayout;			//赛事信息
		LinearLayout timeLayout;			//时间信息	
		TextView hostTv;					//主队名称
		TextView guestTv;					//客队名称
		TextView nameTv;					//联赛名称
		TextView timeTv;					//比赛时间
		TextView marchNoTv;					//编号
		LinearLayout match_bet_Layout;		//投注内容布局
		ToggleButton[] togBtn_sf=new ToggleButton[2];//胜负、让分胜负、大小分的左右按钮
		ToggleButton togBtnRangfen;	    //让分按钮、总分区间
		ToggleButton togBtn_bifen;		//比分按钮
		LinearLayout infoLayout_jclq;	//赛事信息布局
		FrameLayout ll_goto_livescore_jclq; //进入赛事分析
		View match_vs_layout;
		//赛事信息
		TextView[] mTvJCLQ= new TextView[11];
		int playType;
	}
	
	public JclqDanGuanBetMatchAdapter(Context context, ExpandableListView listView, 
			HashMap<Integer,List<JinCaiInfo>> contentMap, 
			HashMap<Integer,String> groupMap,int lotteryType, 
			int playWayType, TextView totalPrizeTv) {
		// The dialog, its grids and its tab host are created once here, and every row shares them.
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mListView = listView;
		this.playWayType = playWayType;
		this.prePlayWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = groupMap;
		this.contentMap = contentMap;		
		this.totalPrizeTv = totalPrizeTv;

		// The count label starts at zero; getMatchSize later updates it.
		setMatchCountWithColor(mContext,0, totalPrizeTv,R.string.match_size_1); 
		//组默认的标识图片为空
		mListView.setGroupIndicator(null); 
		//初始化弹出框
		initDailog(context);
		// The cast requires the application context to be a LotteryApplication; any other type
		// throws ClassCastException.
		caiPiaoService = ((LotteryApplication)mContext.getApplicationContext()).getCaipiaoService();
	}
	
	public String  getStr(int rid){
		return mContext.getString(rid);
	}

	/**
	 * 初始化弹出窗口
	 * @param v 弹出窗口view
	 */
	private void initDailogView(View v) {
		//清除比分的list中的数据
		gridList.clear();
		// The three grids belong to the shared dialog layout; this lookup must follow the inflate
		// in initDailog.
		score_gridview[0] = (MyGridView)v.findViewById(R.id.march_gridview_w);
		score_gridview[1] = (MyGridView)v.findViewById(R.id.march_gridview_d);
		score_gridview[2] = (MyGridView)v.findViewById(R.id.march_gridview_l);

		
		// Cells are built only for lotteryType 13; for any other value gridList stays empty and no
		// grid gets an adapter. Each cell's marchId equals its array index, which is the value
		// kept in the cal vectors and used by showChooseDialog to index gridList. For example,
		// index 7 is "主胜6-10".
		if(lotteryType == 13){
			int length = bifenCaseList_lq.length;
			for(int i=0;i<length;i++){
				MarchInfo info = new MarchInfo();
				info.setChecked(false);
				info.setMarchId(i);
				info.setMarchName(bifenCaseList_lq[i]);
				// Indices 0 to 5 are the host-loss ranges (TYPE_S) and 6 to 11 the host-win ranges
				// (TYPE_F); BifenAdapter.initList slices on the same boundary.
				if(i<6)
					info.setType(MarchInfo.TYPE_S);
				else
					info.setType(MarchInfo.TYPE_F);
				gridList.add(info);
			}

			//主负
			score_gridview[0].setAdapter(new BifenAdapter(mContext,gridList,MarchInfo.TYPE_S));
			//主胜
			score_gridview[2].setAdapter(new BifenAdapter(mContext,gridList,MarchInfo.TYPE_F));

		}
	}
	
	/**创建Tab内容视图
	 */
	private void initTabWidgeJclqSfc() {

		//0
		View _buddySpec = mInflater.inflate(R.layout.layout_nav_iteminfo, null);		
		_buddySpec.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
			.setIndicator(_buddySpec)
			.setContent(R.id.informationlist1);
		mTabHost.addTab(buddySpec);
		
		
		//1
		View _sessionListSpec = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		_sessionListSpec.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
			.setIndicator(_sessionListSpec)
			.setContent(R.id.informationlist2);
		mTabHost.addTab(sessionListSpec);
		// Tab "b" is added so the three content ids stay paired with tabs, but its indicator is
		// hidden, so only "主负" and "主胜" can be picked.
		_sessionListSpec.setVisibility(View.GONE);

		
		//2
		View _addrListSpec = mInflater.inflate(R.layout.layout_nav_iteminfo, null);	
		_addrListSpec.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
			.setIndicator(_addrListSpec)
			.setContent(R.id.informationlist3);
		mTabHost.addTab(addrListSpec);
		
		//设置选项卡标题
		TextView title1 = (TextView)_buddySpec.findViewById(R.id.layout_nav_icon_title);
		title1.setText("主负");

		TextView title2 = (TextView)_sessionListSpec.findViewById(R.id.layout_nav_icon_title);
		title2.setText("平比分");

		TextView title3 = (TextView)_addrListSpec.findViewById(R.id.layout_nav_icon_title);
		title3.setText("主胜");

	}
	
	/**
	 * 初始化弹出框
	 */
	private void initDailog(Context context) {
		//窗口
		dialog = LayoutInflater.from(context).inflate(R.layout.popup_bifen_layout, null);
		
		mTabHost= (TabHost)dialog.findViewById(R.id.tab_host);
		// A TabHost found with findViewById must be set up before tabs are added, so this call
		// precedes initTabWidgeJclqSfc.
		mTabHost.setup();
		initTabWidgeJclqSfc();
		
		mTabHost.setCurrentTab(0);
		// Runs after the tabs exist, so the grids it fills sit inside the tab content views.
		initDailogView(dialog);
		hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(R.id.ok);
		btn_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		
		//创建窗口
		createChooseDialog(context);
	}
	
	/**
	 * 创建选择对话框
	 */
	private void createChooseDialog(Context context) {
		// The dialog is created without a view; showChooseDialog sets the window content after
		// show(). Because it can't be cancelled by back or by an outside touch, it closes only
		// through OK or Cancel, and both also reset the row toggle.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
	}
	
	private void clearCacheMatch(){
		// The two caches are cleared together to keep their indices paired.
		cacheSaveMatchVec.clear();
		cacheCalMatchVec.clear();
	}

	//确定
	public void conformCacheMatch() {
		// Depends on showChooseDialog having put the match in the dialog tag. The clones let the
		// cache be cleared next without emptying the match's stored vectors.
		JinCaiInfo info = (JinCaiInfo)dialog.getTag();	
		info.setSaveMtchVec((Vector<String>)cacheSaveMatchVec.clone());	
		info.setCalMatchVec((Vector<Integer>)cacheCalMatchVec.clone());
		clearCacheMatch();
	}
	
	/**
	 * 设置比分按钮选中状态
	 */
	public void setTbStatusBifenAndBqc() {
		// Does nothing unless a type-21 button opened the dialog; the field is nulled at the end,
		// so a second call also does nothing.
		if(tbStatusBfAndBqc != null){
			//取消OnCheckedChangeListener监听
			tbStatusBfAndBqc.setOnCheckedChangeListener(null);
			//获取弹出窗口的信息对象
			JinCaiInfo info = (JinCaiInfo) dialog.getTag();
			// The button ends checked only if the match holds saved options, so Cancel on a match
			// with no options leaves it unchecked.
			if(info.getSaveMatchVec()==null || info.getSaveMatchVec().size()==0){
				//设置按钮当前的选中状态
				tbStatusBfAndBqc.setChecked(false);
				
			}else{
				//设置按钮当前的选中状态
				tbStatusBfAndBqc.setChecked(true);
			}
			//重新添加OnCheckedChangeListener监听
			tbStatusBfAndBqc.setOnCheckedChangeListener(this);
			//设置按钮的阴影
			setToggleBtnShadow(tbStatusBfAndBqc);
			tbStatusBfAndBqc = null;
		}
	}
	
	/**
	 * 显示选择对话框
	 */
	private void showChooseDialog(JinCaiInfo info) {
		// The grid is reset from the match every time. Odds are copied by position, as far as the
		// odds vector reaches.
		if(alertDialog != null && !alertDialog.isShowing()){
			//清空gridview
			for(int i=0;i<gridList.size();i++){
				MarchInfo temp=gridList.get(i);	
				if(info.getSpVec()!=null && i < info.getSpVec().size())
					temp.setSp(info.getSpVec().get(i));
				temp.setChecked(false);
			}
			
			//判断选中比分
			if(info.getSaveMatchVec() != null && info.getSaveMatchVec().size() !=0){
				// The cache starts as clones of the saved vectors, so changes in the dialog don't
				// reach the match until OK.
				cacheSaveMatchVec = (Vector<String>)info.getSaveMatchVec().clone();
				cacheCalMatchVec = (Vector<Integer>)info.getCalMatchVec().clone();
				for(int i=0;i<info.getSaveMatchVec().size();i++){
					// Cal entries are gridList indices; a saved index of 7 checks the cell
					// "主胜6-10". The loop runs over the save vector's length, so the cal vector
					// must be at least that long.
					int index = info.getCalMatchVec().get(i);
					gridList.get(index ).setChecked(true);
				}
			}
			
			hostTv.setText(info.getHostName());
			guestTv.setText(info.getGuestName());
			// This tag is read later by conformCacheMatch, setTbStatusBifenAndBqc and the
			// MARCH_ITEM branch of onCheckedChanged.
			dialog.setTag(info);
			if(mTabHost!=null){
				mTabHost.setCurrentTab(0);
			}	
			alertDialog.show();
			// The content view is set on the window after show(), replacing the builder's default
			// content.
			alertDialog.getWindow().setContentView(dialog);

			// Full width, with height wrapping the grids.
			alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for(int i=0;i<score_gridview.length;i++){
				if(score_gridview[i] != null){
					BifenAdapter adapter = (BifenAdapter)score_gridview[i].getAdapter();
					if(adapter!=null){
						// Redraws both grids so they show the odds and checked flags just written
						// into gridList.
						adapter.notifyDataSetChanged();
					}
				}
			}
			
		}
	}
	
	/**
	 * 关闭弹出窗口
	 */
	private void dismissChooseDialog() {
		// Guarded, so OK or Cancel on a dialog that is already closed does nothing.
		if(alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
	}
	
	public int getGroupCount() {
		// The group count comes from groupMap, while child counts come from contentMap; both must
		// use the same position keys.
		return groupMap.size();
	}
	
	public int getChildrenCount(int groupPosition) {
		// A position missing from contentMap gives an empty group instead of failing.
		if(contentMap.get(groupPosition) != null)
			return contentMap.get(groupPosition).size();
		return 0;
	}
	
	public Object getGroup(int groupPosition) {
		// Returns the group's match list, not its name.
		return contentMap.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return contentMap.get(groupPosition).get(childPosition);
	}

	public void setPlayWayType(int flag) {
		// The refresh makes getChildView see the new type, so rows built for the old type are
		// inflated again.
		this.playWayType = flag;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置组布局：显示日期、状态图片、角标志记
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		// Discarded when a recycled view is reused; the holder from its tag is used instead.
		GroupViewHolder groupHolder = new GroupViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.award_match_group_item, null);
			groupHolder.matchDateText = (TextView)convertView.findViewById(R.id.award_match_group_date);
			groupHolder.isExpandState = (ImageView)convertView.findViewById(R.id.award_match_group_state);
			groupHolder.corner_mark = (ImageView)convertView.findViewById(R.id.corner_mark);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		
		/**
		 * 设置赛事面板角标志记
		 */
		if(lotteryType!=12){
			// For lotteryType 12 the mark is hidden. For any other lottery, JinCaiInfo.isDanGuan
			// picks the single-match mark or the parlay mark.
			if(JinCaiInfo.isDanGuan(lotteryType, playWayType)){
				groupHolder.corner_mark.setVisibility(View.VISIBLE);
				groupHolder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
			}else{
				groupHolder.corner_mark.setVisibility(View.VISIBLE);
				groupHolder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
			}
		}else{
			groupHolder.corner_mark.setVisibility(View.GONE);
		}
		
		// The label text comes from getGroupName2 in the base class, built from this group's name
		// and position.
		groupHolder.matchDateText.setText(getGroupName(groupMap.get(groupPosition), groupPosition));
        //展开时状态为1,箭头为下箭头；折叠时状态为0,箭头为右箭头
		if(!isExpanded) {//折叠
        	groupHolder.isExpandState.setImageResource(R.drawable.icon_right);
        	groupStatusMap.put(groupPosition, 0);
        } else {
        	groupHolder.isExpandState.setImageResource(R.drawable.icon_down);
        	groupStatusMap.put(groupPosition, 1);
        }
        // The image recorded is the one bound for this position, and it is overwritten each time
        // the group is drawn.
        mGroupIndicators.put(groupPosition, groupHolder.isExpandState);
		return convertView;
	}
	
	@Override
	public SpannableStringBuilder getGroupName(String date, int groupPosition) {
		return getGroupName2(date, groupPosition, mContext);
	}
	
	/**
	 * 根据玩法的类型查看对应的布局
	 * @param holder ChilerViewHolder-子选项布局中的子view容器对象
	 * @param playType int-玩法类型
	 * @return View-子选项的根view
	 */
	private View getViewByPlayType(ChildViewHolder holder, int playType){
		View view = null;
		// Types 19, 20 and 22 fill the two togBtn_sf buttons, and types 20 and 22 add a middle
		// button for the handicap or the preset total. Type 21 has one button that opens the
		// dialog. Any other type returns null.
		switch (playType) {
		case 19:{//胜负
			view = mInflater.inflate(R.layout.bet_lqsf_layout, null);
			holder.togBtn_sf[0] = (ToggleButton)view.findViewById(R.id.left);
			holder.togBtn_sf[1] = (ToggleButton)view.findViewById(R.id.right);
		} break;
		case 20:{//让分胜负（主负、主胜）
			view = mInflater.inflate(R.layout.bet_lqsfrf_layout, null);
			holder.togBtn_sf[0] = (ToggleButton)view.findViewById(R.id.left);
			holder.togBtn_sf[1] = (ToggleButton)view.findViewById(R.id.right);
			holder.togBtnRangfen = (ToggleButton)view.findViewById(R.id.middle);
		}break;
		case 21://胜分差
		{
			view = mInflater.inflate(R.layout.bet_cbf_layout, null);
			holder.togBtn_bifen = (ToggleButton)view.findViewById(R.id.ball_0);
		}break;
		case 22://大小分
		{
			view = mInflater.inflate(R.layout.bet_lqdxf_layout, null);
			holder.togBtn_sf[0] = (ToggleButton)view.findViewById(R.id.left);
			holder.togBtn_sf[1] = (ToggleButton)view.findViewById(R.id.right);
			holder.togBtnRangfen = (ToggleButton)view.findViewById(R.id.middle);
		}break;
		}
		return view;
	}
	/**
	 * 初始化子选项布局,赛事信息，根据玩法的布局
	 * @param holder ChilerViewHolder-子选项布局中的子view容器对象
	 */
	private void doLayout(ChildViewHolder holder){
		View view = getViewByPlayType(holder, playWayType);
		// Index 0 of the bet panel is kept; the play-type view lives at index 1, so removing it
		// first leaves exactly one.
		if(holder.match_bet_Layout.getChildCount() > 1){
			holder.match_bet_Layout.removeViewAt(1);
		}
		//隐藏比分布局的对阵信息
		if(playWayType==19 ||playWayType==20 
				||playWayType==22){
			// For these types initAdapterJclq writes the team names into the buttons, so the
			// versus row is hidden and the padding removed.
			holder.match_vs_layout.setVisibility(View.GONE);
			holder.match_bet_Layout.setPadding(0, 0, 0, 0);
		}
		holder.match_bet_Layout.addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	}

	private void initAdapterJclq(final ChildViewHolder holder,ToggleButton[]tbArray, final JinCaiInfo info,
			String[] array,int[] ids,int playType) {
		// Each button carries the match as its tag, which is how onCheckedChanged finds the
		// JinCaiInfo to update.
		for(int i=0;i<tbArray.length;i++){
			tbArray[i].setTag(info);
		}
		
		Vector<String> spVec=info.getSpVec();
		int tbLen=tbArray.length;
		
		// A missing odds vector becomes one "0.0" per button and is stored on the match, so later
		// reads by index stay in range.
		if(spVec==null){
			spVec=new Vector<String>();//赔率
			
			for(int i=0;i<tbLen;i++){
				spVec.add("0.0");
			}
			info.setSpVec(spVec);
		}
		String hName,gName;
		String spacing="  ";//竞彩篮球界面中，比赛名称与（让分）赔率之间的距离

		// A null vector was replaced above, so the else branch runs only when the match's odds
		// vector is empty.
		if(spVec!=null&&spVec.size()>0){
			if(playType!=19&&playType!=20&&playType!=22){
				for(int i=0;i<tbLen;i++){
					ToggleButton toggleButton=tbArray[i];
					setToggleBtnText(toggleButton,array[i]+spacing+spVec.get(i));
				}
			}else{
				if(playType!=19){
					//中间按钮：让分胜负显示让分，大小分显示预设总分
					SpannableStringBuilder sbs;
					// A handicap that doesn't start with '-' is shown with a '+' in green, and a
					// negative one in red. The span starts at 3, just past "让分\n"; for "5.5" the
					// text is "让分\n+5.5" and "+5.5" is colored. getSingleHandicap must not be
					// empty, because charAt(0) is read.
					if(playType==20){
						String handicap=info.getSingleHandicap();
						if(handicap.charAt(0)!='-'){
							sbs=new SpannableStringBuilder("让分\n"+"+"+handicap);
							sbs.setSpan(Constants.colorSpanGreen, 3, sbs.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}else{
							sbs=new SpannableStringBuilder("让分\n"+handicap);
							sbs.setSpan(Constants.colorSpanRed, 3, sbs.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}else{
						// "预设总分\n" is five characters, so the red span covers only the total.
						sbs=new SpannableStringBuilder("预设总分\n"+info.getSingleTotalScore());
						sbs.setSpan(Constants.colorSpanRed, 5, sbs.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					setToggleBtnText(holder.togBtnRangfen,sbs,sbs);
				}
				//状态、主队、客队、让分、赔率
				hName=info.getHostName();
				gName=info.getGuestName();
				// Team names are cut to four characters to fit the buttons.
				if(hName!=null&&hName.length()>4){
					hName=hName.substring(0,4);
				}
				if(gName!=null&&gName.length()>4){
					gName=gName.substring(0,4);
				}
				// A handicap that can't be parsed counts as 0, so only the team name is shown.
				Double rfzyf = TelsaRenMath.getDouble(info.getHandicap());//让分
				if(rfzyf==null){
					rfzyf=0.0;
				}
				String[] sarray=null;
				if(rfzyf==0){
					sarray = new String[2];
					sarray[0]=hName;
					sarray[1]=gName;
				}else{
					sarray = new String[2];
					// A non-zero handicap follows the host name, with '+' added when positive.
					// Host "ABCDEF" with handicap "3.5" becomes "ABCD +3.5", and the colored span
					// at 579 covers "+3.5", from hName.length()+1 to the end.
					sarray[0]=hName+" "+(rfzyf>0?("+"+info.getHandicap()):(""+info.getHandicap()));
					sarray[1]=gName;			
				}
				
				AbsoluteSizeSpan asp = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12));
				for(int i=0;i<tbLen;i++){
					ToggleButton toggleButton=tbArray[i];
					// The label is "name\noption  odds". Both spans start at sarray[i].length(),
					// the newline, so only the option line turns green and 12sp in the normal
					// state. The pressed version colors all of the text white.
					String str = sarray[i] + "\n" + array[i]+"  "+spVec.get(i);
					SpannableStringBuilder ssbStr1 = new SpannableStringBuilder(str);
					SpannableStringBuilder ssbStr2=new SpannableStringBuilder(str);
					//设置普通显示的字的颜色和字体大小
					ssbStr1.setSpan(Constants.fontColorGreen, sarray[i].length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssbStr1.setSpan(asp, sarray[i].length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					if(i==0){
						if (rfzyf > 0) {
							ssbStr1.setSpan(Constants.colorSpanGreen, hName.length() + 1, sarray[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}else  if(rfzyf<0){
							ssbStr1.setSpan(Constants.colorSpanRed, hName.length() + 1, sarray[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					} 
					//设置按下显示的字的颜色为白色
					ssbStr2.setSpan(Constants.fontColorWhite, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ssbStr2.setSpan(asp, sarray[i].length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					setToggleBtnText(toggleButton,ssbStr1,ssbStr2);
				}
			}
		}else{// 赔率为空
			Vector<String> vecSp = new Vector<String>();
			for(int i=0;i<tbLen;i++){
				vecSp.add("0.0");
				setToggleBtnText(tbArray[i],array[i]+spacing+"0.0");
			}
			info.setSpVec(vecSp);
		}
		
		//根据已保存的选项设置按钮的选中状态（大小分的选项按sfStr保存）
		String[] curArray=(playType!=22 ? array : sfStr);
		
		// The flag returned by initTogBtn from the saved names increments initCount, and
		// getMatchSize then refreshes the shown count.
		if(initTogBtn(tbArray,info.getSaveMatchVec(),curArray))initCount++;		
		getMatchSize();		
		for(int i=0;i<tbArray.length;i++){
			tbArray[i].setOnCheckedChangeListener(null);
			tbArray[i].setOnCheckedChangeListener(this);
			// Ids 12 and 13 are set here, and they are the values onCheckedChanged switches on.
			tbArray[i].setId(ids[i]);
		}
	}

	/**
	 * 填充数据
	 * @param holder ChilerViewHolder - 子布局中的子view操作的容器对象
	 * @param info JinCaiInfo - 数据对象
	 */
	private void doData(ChildViewHolder holder,final JinCaiInfo info,int playType){
		String name;
		
		boolean isSaveMatch;
		// Types 19, 20 and 22 share initAdapterJclq and differ only in option labels; type 21
		// drives the dialog button.
		switch (playType) {
		case 19:
			initAdapterJclq(holder,holder.togBtn_sf,info,sfStr,JCLQ_SF,playType);
			break;
			
		case 20:
			initAdapterJclq(holder,holder.togBtn_sf,info,rfsfStr,JCLQ_SF,playType);
			break;
			
		case 21:{//胜分差
			name = getBifenString(info);
			// A match with saved options shows them joined by ';' and starts checked; otherwise it
			// shows the default label, unchecked.
			if(name != null && !name.equals("")){
				isSaveMatch = true;
			}else{
				name = getToggleButtonName();
				isSaveMatch = false;
			}
			setToggleBtnText(holder.togBtn_bifen, name);
			// The listener is detached while restoring the state, because any change on this id
			// opens the dialog.
			holder.togBtn_bifen.setOnCheckedChangeListener(null);
			holder.togBtn_bifen.setTag(info);
			holder.togBtn_bifen.setChecked(isSaveMatch);
			holder.togBtn_bifen.setOnCheckedChangeListener(this);
			// JCZQ_BIFEN sends this button's events to the dialog branch of onCheckedChanged.
			holder.togBtn_bifen.setId(JCZQ_BIFEN);
			getMatchSize();
			
		}break;
		case 22:
			initAdapterJclq(holder,holder.togBtn_sf,info,dxStr,JCLQ_SF,playType);
			break;
		}
	}
	
	/**
	 * 获取按钮名称
	 * @return String-按钮的名称
	 */
	private String getToggleButtonName(){
		String name;
		name = getStr(R.string.toggle_touzhuqu_sfc);
		return name;
	}
	

	/**
	 * 设置子选项布局：赛事信息和投注区域
	 */
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		// A row is rebuilt when no view is given or when the recycled view was built for another
		// play type; type 21 uses its own layout.
		if(convertView == null || ((ChildViewHolder) convertView.getTag()).playType != playWayType){
			holder = new ChildViewHolder();
			switch (playWayType) {
			case 19:
			case 20:
				//初始化子选项布局
				convertView = mInflater.inflate(R.layout.bet_item_sports, null);
				break;
				
			case 21:
				convertView = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
				break;
			default:
				//初始化子选项布局
				convertView = mInflater.inflate(R.layout.bet_item_sports, null);
				break;
			}
			holder.match_bet_Layout=(LinearLayout)convertView.findViewById(R.id.match_bet_panel);
			holder.match_vs_layout=convertView.findViewById(R.id.match_vs_layout_id);
			//赛事基本信息布局（包括对阵双方、委托投注按钮）
			holder.infoLayout = (LinearLayout)convertView.findViewById(R.id.stub_info_panel);
			holder.hostTv = (TextView)convertView.findViewById(R.id.home_team_name);
			holder.guestTv = (TextView)convertView.findViewById(R.id.road_team_name);
			holder.nameTv = (TextView)convertView.findViewById(R.id.league_name);
			holder.timeTv = (TextView)convertView.findViewById(R.id.match_time);
			holder.marchNoTv = (TextView)convertView.findViewById(R.id.match_no);
			//赛事时间信息
			holder.timeLayout = (LinearLayout)convertView.findViewById(R.id.match_name_time_layout);
			/**竞彩篮球部分控件初始化 */
			holder.infoLayout_jclq = (LinearLayout)convertView.findViewById(R.id.stub_info_panel_jclq);
			holder.mTvJCLQ[0]=(TextView)convertView.findViewById(R.id.tv_visit_rank_jclq);
			holder.mTvJCLQ[1]=(TextView)convertView.findViewById(R.id.tv_host_rank_jclq);
			holder.mTvJCLQ[2]=(TextView)convertView.findViewById(R.id.tv_battle);
			holder.mTvJCLQ[3]=(TextView)convertView.findViewById(R.id.tv_visit__zhanji);
			holder.mTvJCLQ[4]=(TextView)convertView.findViewById(R.id.tv_host_zhanji);
			holder.mTvJCLQ[5]=(TextView)convertView.findViewById(R.id.tv_visit_peilu);
			holder.mTvJCLQ[6]=(TextView)convertView.findViewById(R.id.tv_host_peilu);
			holder.ll_goto_livescore_jclq=(FrameLayout)convertView.findViewById(R.id.ll_goto_livescore_jclq);
			//初始化子选项布局
			doLayout(holder);
			// Recorded after doLayout so the check above can detect a play-type change on the next
			// reuse.
			holder.playType = playWayType;
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder)convertView.getTag();
		}

		final JinCaiInfo info = contentMap.get(groupPosition).get(childPosition);
		
		// 赛事面板折叠的事件
		final ChildViewHolder h = holder;
		// Set on every bind so the click acts on this row's holder and match. The expanded flag is
		// stored on the match, so a recycled row restores it at 737.
		holder.timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (h.infoLayout_jclq.getVisibility() == View.VISIBLE) {
					h.infoLayout_jclq.setVisibility(View.GONE);
					info.setExpend(false);
				} else {
					h.infoLayout_jclq.setVisibility(View.VISIBLE);
					info.setExpend(true);
					// The request is skipped while the match still holds a cached response, which
					// is rendered at bind time.
					if (!TextUtils.isEmpty(info.getMatchInfoJCLQ())) return;
					
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("matchKey", info.getMatchKey());
					// The request carries the match key. The callback compares the panel tag with
					// its match before writing, in case the row has been rebound.
					caiPiaoService.getUrlData(new TransactionListenerJCLQ(h, info),100, "/info/jclq/jclq.jsp?", paramsMap);
				}
			}

		});
		if(info.isExpend()){
			holder.infoLayout_jclq.setVisibility(View.VISIBLE);
		}else{
			holder.infoLayout_jclq.setVisibility(View.GONE);
		}
		// The panel is filled from this match's stored response, or emptied, so a recycled row
		// shows no other match's details. The tag tells a late response which match the row shows.
		holder.infoLayout_jclq.setTag(info);
		if (!TextUtils.isEmpty(info.getMatchInfoJCLQ())) {
			// A cached response is replayed at once through the same handler with what 0, so
			// binding shows the details without a request.
			new TransactionListenerJCLQ(holder, info).handleMessage(0, 0, 0, info.getMatchInfoJCLQ());
		} else {
			for (TextView tv : holder.mTvJCLQ) {
				if (tv != null)
					tv.setText("");
			}
			holder.ll_goto_livescore_jclq.setOnClickListener(null);
		}
		
		holder.hostTv.setText(info.getHostName());
		holder.guestTv.setText(info.getGuestName());
		holder.timeTv.setText(info.getShortTime());
		
		String gameName = info.getGameName();
		// League names are cut to four characters.
		if(gameName != null && gameName.length() > 4){
			gameName = gameName.substring(0, 4);
		}

		holder.nameTv.setText(gameName);
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
		//填充对应的数据，如投注区域的投注项
		doData(holder, info, playWayType);
		return convertView;
	}
	
	/**
	 * 获取比分的文本字符串
	 * @param info 竞彩信息对象
	 * @return String-比分文本字符串
	 */
	private String getBifenString(JinCaiInfo info){
		// Saved names are joined with ';', so ["主胜1-5","主胜6-10"] gives "主胜1-5;主胜6-10". It returns
		// null for a null match or one with no saved options, and doData then uses the default
		// label.
		if(info != null){
			Vector<String> list = info.getSaveMatchVec();
			if(list != null && list.size() != 0){
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<list.size();i++){
					sb.append(list.get(i));
					if(i != list.size() - 1){
						sb.append(";");
					}
				}
				return sb.toString();
			}
		}
		
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cache is copied onto the match before anything else. The list refresh then relabels
		// the row button with the new options, the count is recomputed, and the button's checked
		// state is synced last.
		case R.id.ok://弹出框的确定按钮
            conformCacheMatch();
			dismissChooseDialog();
			notifyDataSetChanged();
			getMatchSize();
			setTbStatusBifenAndBqc();
			break;
		case R.id.cancel://弹出框的取消按钮
			// The cache is dropped, so the match keeps its earlier options and the button is
			// restored from them.
			clearCacheMatch();
			dismissChooseDialog();
			setTbStatusBifenAndBqc();
			break;
		default:
			break;
		}
	}

	private boolean isExceedMatch(JinCaiInfo info) {
		// Counts matches with any chosen option across groups 0 to size-1. It returns true only
		// when 15 or more are already chosen and this match has none, so a match already counted
		// can still be changed. With 15 chosen, a 16th gives true and any of the 15 gives false.
		selMatchCount=0;
		for(int i=0;i<contentMap.size();i++){
			List<JinCaiInfo> infoList = contentMap.get(i);
			PalLog.d(TAG, "infoList："+infoList.size());
			for(int j=0;j<infoList.size();j++){
				JinCaiInfo mInfo = infoList.get(j);
				if(mInfo.getCalMatchVec().size()>0){
					selMatchCount++;
				}
			}
		}
		//已选择达到15场，并且当前这场未选择，那么就是超过15场的界限
		if(selMatchCount >= 15 && info.getCalMatchVec().size() == 0)
			return true;
		return false;
	}

	/**
	 * 获取选择投注场次的个数（可下注）
	 */
	@Override
	public int getMatchSize() {
		int matchCount = 0;
		
		//遍历比赛信息
		for(int i=0;i<contentMap.size();i++){
			List<JinCaiInfo> infoList = contentMap.get(i);
			for(int j=0;j<infoList.size();j++){
				JinCaiInfo info = infoList.get(j);
				//保存信息和计算信息对应场次内容：保存信息只是简单的选中，计算信息主要用于计算注数数目
				if(info.getSaveMatchVec().size()>0 && info.getCalMatchVec().size()>0){
					matchCount++;
				}
			}
		}
		// The count is both shown in the label and returned, so callers that ignore the result
		// still refresh the display.
		setMatchCountWithColor(mContext, matchCount,totalPrizeTv,R.string.match_size_1);
		return matchCount;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; all input comes through their toggles and the time layout.
		return false;
	}

	/**
	 * View holder for one dialog grid cell.
	 */
	class Holder{
		ToggleButton togBtn;
	}

	/**
	 * 弹出窗口中的比分list
	 */
	private class BifenAdapter extends BaseAdapter {
		/**
		 * Holds the same MarchInfo objects as gridList, so odds and checked flags set in
		 * showChooseDialog appear here after notifyDataSetChanged.
		 */
		private List<MarchInfo> mList = new ArrayList<MarchInfo>();
		private int type;
		private Context mContext;
		private AbsoluteSizeSpan fontSize21 = new AbsoluteSizeSpan(21);
		private AbsoluteSizeSpan fontSize19 = new AbsoluteSizeSpan(19);
		

		public BifenAdapter(Context context, List<MarchInfo> list, int type) {
			this.type = type;
			mContext = context;
			initList(list);
		}

		/**
		 * 初始化比分按钮
		 */
		private void initList(List<MarchInfo> list) {
			// TYPE_S takes gridList indices 0 to 5 and TYPE_F indices 6 to 11, so the source list
			// needs 12 entries for TYPE_F; any other type leaves this list empty.
			mList.clear();
			if (type == MarchInfo.TYPE_S) {
				//初始化主负的ITEM
				for (int i = 0; i < 6; i++) {
					MarchInfo info = list.get(i);
					mList.add(info);
				}
			} else if (type == MarchInfo.TYPE_F) {
				//初始化主胜的ITEM
				for (int i = 6; i < 12; i++) {
					MarchInfo info  = list.get(i);
					mList.add(info);
				}
			} 
		}
		
		/**
		 * 返回按钮的队列
		 * @return List<MarchInfo>-按钮队列
		 */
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
			Holder holder = null;
			SpannableStringBuilder ssb2=null;

			View view =convertView;
			if (view == null) {
				holder = new Holder();
				int layoutId = R.layout.grid_item;
				// Type 21 uses the two-line cell layout, matching the newline separator below.
				if(playWayType == 21){
					layoutId = R.layout.grid_item_2line;
				}
				view = LayoutInflater.from(mContext).inflate(layoutId, null);
				holder.togBtn = (ToggleButton) view.findViewById(R.id.march_view);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			MarchInfo info = mList.get(position);
			// Missing or empty odds are shown as "0.00".
			String sp_Str="0.00";
			if(info.getSp()!=null&&!info.getSp().equals(""))sp_Str=info.getSp();
			if(playWayType!=21){
				ssb2 = new SpannableStringBuilder(info.getMarchName()+"  "+sp_Str);
			}else{
				ssb2 = new SpannableStringBuilder(info.getMarchName()+"\n"+sp_Str);
			}
			if(playWayType!=21){
				// The size span starts after the separator: two spaces (+2) on one line, or a
				// newline (+1) for type 21. "主负1-5  2.10" sizes from index 7.
				ssb2.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)), info.getMarchName().length()+2, ssb2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);		
			}else{
				ssb2.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 15)), info.getMarchName().length()+1, ssb2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			
			setToggleBtnTextSmallSp(holder.togBtn,ssb2);

			// Id MARCH_ITEM and the MarchInfo tag route this cell to the dialog branch. The
			// listener is detached while restoring the checked flag, so rebinding doesn't edit the
			// cache.
			holder.togBtn.setId(MARCH_ITEM);
			holder.togBtn.setTag(info);
			holder.togBtn.setOnCheckedChangeListener(null);
			holder.togBtn.setChecked(info.isChecked());
			holder.togBtn.setOnCheckedChangeListener(JclqDanGuanBetMatchAdapter.this);
			setToggleBtnShadow(holder.togBtn);
			return view;
		}

		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// The branch is chosen by the view id each toggle received when it was bound.
		switch (buttonView.getId()) {
		case MARCH_ITEM://弹出框，比分
			//根据当前点击的按钮，获取其对应的对象
			MarchInfo info = (MarchInfo)buttonView.getTag();
			//更新检测状态
			info.setChecked(isChecked);
			//获取弹出窗口的数据
			JinCaiInfo info_popup = (JinCaiInfo)dialog.getTag();	
			//根据选择按钮的状态更新缓存
			if(isChecked){
				// A cell already in the cache isn't added twice, which keeps the name and id
				// vectors the same length.
				if(!cacheCalMatchVec.contains(info.getMarchId())){
					//添加到列表中
					cacheSaveMatchVec.add(info.getMarchName());
					cacheCalMatchVec.add(Integer.valueOf(info.getMarchId()));
					
					// The play name is set on the match immediately, not held in the cache until
					// OK.
					info_popup.setPlayWayName("SFC");					
				} 
			}else{
				cacheSaveMatchVec.remove(info.getMarchName());//按照比分进行删除
				// Integer.valueOf makes Vector.remove(Object) remove the value; a bare int would
				// pick remove(int) and delete by position.
				cacheCalMatchVec.remove(Integer.valueOf(info.getMarchId()));
			}
			setToggleBtnShadow((ToggleButton)buttonView);
			break;
		case JCZQ_BIFEN://比分
		{
			//获取按钮的对象
			JinCaiInfo curInfo = (JinCaiInfo)buttonView.getTag();
			
			//检测选择场次的数目,是否超过15场
			boolean isExceed = isExceedMatch(curInfo);
			
			if(!isExceed){
				//记录最近点击的比分按钮
				tbStatusBfAndBqc = (ToggleButton) buttonView;
				//显示选择窗口
				showChooseDialog(curInfo);
			}else{
				//当前选择过多场次,那么按钮不被选中
				buttonView.setChecked(false);
				Toast.makeText(mContext, R.string.select_match_notmore_than_fifteen, Toast.LENGTH_SHORT).show();
			}
		}break;
		
		
		case JCLQ_SF_S://主负	
		case JCLQ_SF_F://主胜	
		{
			//获取投注对象
			JinCaiInfo curInfo = (JinCaiInfo)buttonView.getTag();
			//检测选择场次的数目,是否超过15场
			boolean isExceed = isExceedMatch(curInfo);
			
			if(!isExceed){
				//状态:选中
				if(isChecked){
					PalLog.d(TAG, "check:"+(buttonView.getId()-JCLQ_SF_S));
					// The option index guards against duplicates. The name always comes from
					// sfStr, whatever the play type, and initAdapterJclq restores against the same
					// names.
					if(!curInfo.getCalMatchVec().contains(buttonView.getId()-JCLQ_SF_S)){
						//添加保存的选项名称
						curInfo.getSaveMatchVec().add(sfStr[buttonView.getId()-JCLQ_SF_S]);
						//将选项的索引添加到计算的数组中
						curInfo.getCalMatchVec().add(Integer.valueOf(buttonView.getId()-JCLQ_SF_S));
						//设置该场比赛的玩法名称
						if(playWayType==18){
							// A play name is assigned only when playWayType is 18, chosen from
							// tempPlayWayType.
							switch (tempPlayWayType) {							
							case 19:
								curInfo.setPlayWayName("SF");
								break;
							case 20:
								curInfo.setPlayWayName("RFSF");
								break;
							case 21:
								curInfo.setPlayWayName("SFC");
								break;
							case 22:
								curInfo.setPlayWayName("DXF");
								break;
							}
						}
					}
				}else{
					//移除掉已选择的场次
					curInfo.getSaveMatchVec().remove(sfStr[buttonView.getId()-JCLQ_SF_S]);
					// Removed by boxed value, for the same reason as at 1007.
					curInfo.getCalMatchVec().remove(Integer.valueOf(buttonView.getId()-JCLQ_SF_S));
				}
				
				// Recounted after every accepted change so the label stays current.
				getMatchSize();
			}else{
				//当前选择过多场次,那么按钮不被选中
				buttonView.setChecked(false);
				Toast.makeText(mContext, R.string.select_match_notmore_than_fifteen, Toast.LENGTH_SHORT).show();
			}
			break;
		}

		default:
			break;
		}
	}


	/**
	 * 竞彩篮球赛事信息请求的回调
	 */
	public class TransactionListenerJCLQ extends TransactionHandler{

		/**
		 * Bound when the request is made; the row may show another match by the time the response
		 * arrives, which the tag check handles.
		 */
		ChildViewHolder holder;
		JinCaiInfo jinCaiInfo;
		
		 
		public TransactionListenerJCLQ(ChildViewHolder holder,JinCaiInfo jinCaiInfo) {
			super();
			this.holder = holder;
			this.jinCaiInfo = jinCaiInfo;
		}

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object recBody) {
			// Update the view
			try{
				// The raw response is stored before parsing; a response that fails to parse is
				// dropped again below, so the next expand requests it anew. rank and recent must
				// both hold "a|b"; the second euro value is optional. A row that shows another
				// match by now is left alone.
				jinCaiInfo.setMatchInfoJCLQ(recBody.toString());
				if (holder.infoLayout_jclq.getTag() != jinCaiInfo) {
					return;
				}
				// get throws JSONException when a key is missing, so a missing rank, history,
				// recent, euro or mid key goes to the catch block and clears the cache.
				JSONObject ja = new JSONObject(recBody.toString());
				String rank = ja.get("rank").toString();
				// split takes a regex, so the bar is escaped; "3|7" gives "3" and "7".
				String[] arrRank = rank.split("\\|");
				holder.mTvJCLQ[0].setText(arrRank[0]);
				holder.mTvJCLQ[1].setText(arrRank[1]);
				
				String battle=ja.get("history").toString();
				holder.mTvJCLQ[2].setText(battle);
				
				String zhanji=ja.get("recent").toString();
				String[] arrzhanji = zhanji.split("\\|");
				holder.mTvJCLQ[3].setText(arrzhanji[0]);
				holder.mTvJCLQ[4].setText(arrzhanji[1]);
	
				String peilu=ja.get("euro").toString();
				String[] arrPeilu = peilu.split("\\|");
				// Euro values are written only when both are present; otherwise the fields keep
				// their earlier text.
				if(arrPeilu.length > 1){
					holder.mTvJCLQ[5].setText(arrPeilu[0]);
					holder.mTvJCLQ[6].setText(arrPeilu[1]);
				}
				
				// These values are captured here for the details screen the panel opens.
				final String mid = ja.get("mid").toString();
				final String expect = jinCaiInfo.getPeriodNumber();
				final String xid = jinCaiInfo.getLineId() + "";
				final String matchKey = jinCaiInfo.getMatchKey() + "";
				
				holder.ll_goto_livescore_jclq.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty mid shows a wait message instead of opening the details screen.
						if(TextUtils.isEmpty(mid)){
							Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
						}else{
							// Opens the analysis tab of the basketball details screen for this
							// match.
							Intent intent = new Intent(mContext,BaFangBasketballInfoActivity.class);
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
			}catch(JSONException | ArrayIndexOutOfBoundsException ej){
				
				ej.printStackTrace();
				// The cache is cleared so the next expand issues a new request instead of
				// replaying the bad response.
				jinCaiInfo.setMatchInfoJCLQ("");
			}
			
		}

		/**
		 * Does nothing, and no response is cached, so the next expand sends the request again.
		 */
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
			
		}
		

	}


}

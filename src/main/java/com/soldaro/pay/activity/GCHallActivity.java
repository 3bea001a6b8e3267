/*
 * Shows a scrolling list of lotteries fetched from a service, counts each entry's remaining
 * seconds down once per second, and fetches again when a countdown reaches zero; tapping an entry
 * opens the betting screen for its type. A background runnable sends a tick message every second
 * to the handler field, which decrements the counters on that handler's thread and refreshes the
 * adapter. The timer starts after the first successful fetch and ends when onDestroy sets the
 * shared volatile flag. Two static helpers reach betting screens: one picks an activity by lottery
 * type and cached numbers, the other parses returned ticket text, stores each line through
 * CaipiaoDao and opens the confirmation screen.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.LotteryItemParser;
import com.soldaro.newlottery.data.LotteryRefreshInfo;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GCHallAdapter;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class GCHallActivity extends BaseActivity {
	private static final String TAG = "GCHallActivity";
	/**
	 * The tick message code; the handler acts only on messages carrying this value.
	 */
	private final int REFRESH_TIMER = 1;
	private List<LotteryInfo> mList;
	private ListViewForScrollView mRefreshListView;
	private GCHallAdapter mAdapter;
	private ScrollView scrollView;

	/**
	 * Written in onDestroy and read by the timer loop on its own thread; volatile so the loop sees
	 * the change and exits.
	 */
	private volatile boolean isShouldStop = false;
	/**
	 * Non-null once a timer has been started; freshData checks it so later successful fetches do
	 * not start a second ticking thread.
	 */
	private mTimerThread mmTimerThread = null;
	/**
	 * onResume calls getData while this is true and then clears it, so later resumes do not fetch
	 * again.
	 */
	private boolean mIsFirstUse = true;
	/**
	 * True from the start of a request until its success or error callback; expired countdowns do
	 * not schedule a refresh while it is set.
	 */
	private boolean isRefreshIng = false;

	/**
	 * Sleeps one second, then sends a tick; any exception, including an interrupt, is printed and
	 * the loop carries on until isShouldStop is set.
	 */
	public class mTimerThread implements Runnable {
		@Override
		public void run() {
			while (!isShouldStop) {
				try {
					Thread.sleep(1000);
					Message m = new Message();
					m.what = REFRESH_TIMER;
					handler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PalLog.d(TAG, "onCreate");
		setContentView(R.layout.gc_activity);

		initData();

		setTitleLeftButtonVisibility(true);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		mRefreshListView = (ListViewForScrollView) findViewById(R.id.listview);
		mAdapter = new GCHallAdapter(this);
		mRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LotteryInfo info = (LotteryInfo) parent.getAdapter()
								.getItem(position);
						String flag = info.getFlag();
						String flagMsg = info.getFlagMsg();
						// A flag of "0" shows the entry's flag message in a dialog instead of
						// navigating; any other flag value opens a betting screen.
						if (flag.equals("0")) {
							DialogUtil.createOnlyShowMessageDialog(
									GCHallActivity.this, "温馨提示", "" + flagMsg,
									"知道了").show();
						} else {
							jumpToBetPanel(GCHallActivity.this, info);
						}
					}
				});
		mRefreshListView.setAdapter(mAdapter);

		initWorldClub();

		scrollView.scrollTo(0, 0);
	}

	/**
	 * 如果本地已缓存，则直接跳转到缓存的注码中，否则跳转到各自的主界面
	 */
	public static void jumpToBetPanel(Context context, LotteryInfo info) {
		// 先查询当前缓存是否已经存在，是－跳转
		Cursor cur = CaipiaoDao.getInstance().queryCursorByType(context,
				info.getlotteryType());
		// The cached numbers are looked up for every type but read only in the default branch;
		// null there means nothing is cached for this lottery type.
		LotteryInfo bettingInfo = CaipiaoDao.getInstance()
				.getBettingNum(cur);

		Intent intent = null;
		int lotteryType = info.getlotteryType();

		switch (lotteryType) {
		case 12:
		case 13:
		case 50:
		{
			intent = new Intent(context, BetMatchActivity.class);
			String playType = info.getPlayType();
			// Only the two single-game play types pass playType and the entry's type string on to
			// BetMatchActivity; other play types open it without these extras.
			if ((!TextUtils.isEmpty(playType)&&playType.equals("DG_RFSF")) 
					||(!TextUtils.isEmpty(playType)&&playType.equals("DG_SPFQ"))) {
				intent.putExtra("playType", info.getPlayType());
				intent.putExtra("use_to_danguan_type", info.getType());
			}
		}
			break;
		case 14:
		case 15:
			intent = new Intent(context, BetMatchTwoActivity.class);
			intent.putExtra("periodId", info.getPeriodId());
			break;
		case 29:
			intent = new Intent(context, DcsfBetActivity.class);
			break;

		case 31:
			intent = new Intent(context, PokerBettingActivity.class);
			intent.putExtra("periodId", info.getPeriodId());
			break;
		case 24:
		{
			intent = new Intent(context, ShiJieBeiBetWebView.class);
		}
			break;
			
		case 8:
		case 9:
			intent = new Intent(context, SscBettingActivity.class);
			intent.putExtra("periodId", info.getPeriodId());
			break;
		default:
			// Cached numbers win over the type checks: any default-branch type with a cached entry
			// goes to BetOkActivity with the stored play-way id and to_bet true.
			if (bettingInfo != null) {
				intent = new Intent(context, BetOkActivity.class);
				intent.putExtra("playway_type", bettingInfo.getPlayWayType());
				intent.putExtra("to_bet", true);
			} else {
				if (BetItem.isGaoPinEl11to5(lotteryType)) {
					intent = new Intent(context, Eleven5BettingActivity.class);
				} else if (BetItem.isGaoPinK3(lotteryType)) {
					intent = new Intent(context, K3BettingActivity.class);
				} else {
					intent = new Intent(context, BettingActivity.class);
				}
			}

			intent.putExtra("periodId", info.getPeriodId());
			break;
		}
		// Every case of the switch assigns intent, so the lottery type extra is added on all
		// paths.
		intent.putExtra("lottery_type", lotteryType);
		context.startActivity(intent);
	}
	
	
	/*
	 * 转换出票接口传回来的字符串，生成缓存注码后跳转到投注确认界面
	 */
	public static void jumpToBetPanel2(Context context,String info,int lotteryType){
	
		// The text holds lines separated by CRLF, each parsed into a map of group index to numbers
		// and stored as its own cached entry. After the loop playwayType holds the value of the
		// last line, which is what the intent carries; an unlisted lottery type stores nothing and
		// opens BetOkActivity with -1.
		String lotteryTypeName = BetItem.getLotteryNameByType(lotteryType);
		Intent intent = new Intent(context, BetOkActivity.class);
		int playwayType = -1;
		HashMap<Integer, Vector<String>> tempMap = null;
		
		switch (lotteryType) {
		case 0:
		case 1:
		{
			String[] strings = info.split("\r\n");
			if (strings==null) return;
			playwayType = -1;
			for(int i=0;i<strings.length;i++){
				String playwayName;
				// The play-way name is picked only by whether the line contains ';'.
				if (strings[i].contains(";"))
					playwayName = "胆拖投注";
				else
					playwayName = "普通投注";
				// Text before the first ':' becomes the last argument of CPinsertBettingNum, where
				// Integer.valueOf reads it, so it must be a decimal integer or a
				// NumberFormatException is thrown.
				String danshiString = strings[i].substring(0, strings[i].indexOf(":"));
				playwayType = GetPlayWayType(playwayName, lotteryType);
				// For type 1, id 2 is mapped to 4 while parsing so it takes the per-group branch
				// below, and is mapped back to 2 before storing.
				if (lotteryType==1&&playwayType==2)
					playwayType = 4;
				if (playwayType!=-1) {
					tempMap = new HashMap<Integer, Vector<String>>();
					String temp[] = strings[i].substring(strings[i].indexOf(":")+1, strings[i].length()).split("\\|");
					// Groups are separated by '|' and numbers by ','; the group index is the key,
					// so "01,02|03" gives {0:[01,02], 1:[03]}.
					if (playwayType==1||playwayType==4) {
						for(int j=0;j<temp.length;j++){
							String numbs[] = temp[j].split(",");
							Vector<String> vec = new Vector<String>();
							for(int k=0;k<numbs.length;k++){
								vec.add(numbs[k]);
							}
							tempMap.put(j, vec);
						}
					}else if (playwayType==2||playwayType==3) {
						for(int j=0;j<temp.length;j++){
							String parts[] = temp[j].split(";");
							for(int k=0;k<parts.length;k++){
								Vector<String> vec = new Vector<String>();
								String numbs[] = parts[k].split(",");
								for(int n=0;n<numbs.length;n++){
									vec.add(numbs[n]);
								}
								if (lotteryType==0) {
									if (j==0)
										tempMap.put(j+k, vec);
									else if (j==1)
										tempMap.put(2, vec);
								}else{
									tempMap.put(k*2+j, vec);
								}
							}
						}
					}
				}
				if (lotteryType==1&&playwayType==4)
					playwayType = 2;
				CPinsertBettingNum(tempMap, context, playwayType, playwayName, lotteryType, lotteryTypeName, danshiString);
			}
		}
			break;
		case 2:
		case 3:
		case 6:
		{
			String[] strings = info.split("\r\n");
			if (strings==null) return;
			playwayType = -1;
			for(int i=0;i<strings.length;i++){
				// These lines look like "[name]prefix:numbers"; '[', ']' and ':' must appear in
				// that order or substring throws.
				String playwayName = strings[i].substring(strings[i].indexOf("[")+1,strings[i].indexOf("]"));
				String danshiString = strings[i].substring(strings[i].indexOf("]")+1, strings[i].indexOf(":"));
				playwayType = GetPlayWayType(playwayName, lotteryType);
				if (playwayType!=-1) {
					tempMap = new HashMap<Integer, Vector<String>>();
					String rightString = strings[i].substring(strings[i].indexOf(":")+1, strings[i].length());
					// Type 2 id 4 becomes 6 while parsing so it takes the single-vector branch,
					// then is restored to 4 before storing.
					if (lotteryType==2&&playwayType==4)
						playwayType = 6;
					// Ids 3, 4 and 7 split on '-' into groups keyed 0, 1, 2...; every other id
					// keeps all numbers in one vector at key 0.
					if (playwayType!=3&&playwayType!=4&&playwayType!=7) {
						String temp[] = rightString.split(",");
						Vector<String> vec = new Vector<String>();
						for(int j=0;j<temp.length;j++){
							vec.add(temp[j]);
						}
						tempMap.put(0, vec);
					}else{
						String temp[] = rightString.split("-");
						for(int j=0;j<temp.length;j++){
							Vector<String> vec = new Vector<String>();
							String numbs[] = temp[j].split(",");
							for(int k=0;k<numbs.length;k++){
								vec.add(numbs[k]);
							}
							tempMap.put(j, vec);
						}
					}
				}
				if (lotteryType==2&&playwayType==6)
					playwayType = 4;
				CPinsertBettingNum(tempMap, context, playwayType, playwayName, lotteryType, lotteryTypeName, danshiString);
			}
		}
			break;
		case 4:
		{
			String[] strings = info.split("\r\n");
			if (strings==null) return;
			playwayType = -1;
			for(int i=0;i<strings.length;i++){
				String playwayName;
				if (strings[i].contains(";"))
					playwayName = "胆拖投注";
				else
					playwayName = "普通投注";
				String danshiString = strings[i].substring(0, strings[i].indexOf(":"));
				playwayType = GetPlayWayType(playwayName, lotteryType);
				if (playwayType!=-1) {
					tempMap = new HashMap<Integer, Vector<String>>();
					String rightString = strings[i].substring(strings[i].indexOf(":")+1, strings[i].length());
					// Id 5 keeps one vector and id 6 splits on ';'; any other found id leaves the
					// map empty before it is stored.
					if (playwayType==5) {
						String temp[] = rightString.split(",");
						Vector<String> vec = new Vector<String>();
						for(int j=0;j<temp.length;j++){
							vec.add(temp[j]);
						}
						tempMap.put(0, vec);
					}else if (playwayType==6) {
						String temp[] = rightString.split(";");
						for(int j=0;j<temp.length;j++){
							String numbs[] = temp[j].split(",");
							Vector<String> vec = new Vector<String>();
							for(int k=0;k<numbs.length;k++){
								vec.add(numbs[k]);
							}
							tempMap.put(j, vec);
						}
					}
				}
				CPinsertBettingNum(tempMap, context, playwayType, playwayName, lotteryType, lotteryTypeName, danshiString);
			}
		}
			break;
		case 5:
		{
			String[] strings = info.split("\r\n");
			if (strings==null) return;
			playwayType = -1;
			for(int i=0;i<strings.length;i++){
				String danshiString = strings[i].substring(0, strings[i].indexOf(":"));
				// Type 5 always uses the ordinary play-way name and splits its numbers into '-'
				// groups.
				playwayType = GetPlayWayType("普通投注", lotteryType);
				if (playwayType!=-1) {
					tempMap = new HashMap<Integer, Vector<String>>();
					String temp[] = strings[i].substring(strings[i].indexOf(":")+1, strings[i].length()).split("-");
					for(int j=0;j<temp.length;j++){
						Vector<String> vec = new Vector<String>();
						String numbs[] = temp[j].split(",");
						for(int k=0;k<numbs.length;k++){
							vec.add(numbs[k]);
						}
						tempMap.put(j, vec);
					}
				}
				CPinsertBettingNum(tempMap, context, playwayType, "普通投注", lotteryType, lotteryTypeName, danshiString);
			}
		}
			break;
		case 7:
		case 21:
		case 22:
		case 32:
		case 33:
		case 34:
		case 36:
		case 37:
		{
			String[] strings = info.split("\r\n");
			if (strings==null) return;
			playwayType = -1;
			for(int i=0;i<strings.length;i++){
				String playwayName = strings[i].substring(strings[i].indexOf("[")+1,strings[i].indexOf("]"));
				// A ';' in the line makes the lookup prefer the largest matching id when several
				// names match; without it the smallest is taken.
				boolean isNeedToHigh = strings[i].contains(";");
				String danshiString = strings[i].substring(strings[i].indexOf("]")+1, strings[i].indexOf(":"));
				playwayType = GetPlayWayType(playwayName, lotteryType, isNeedToHigh);
				if (playwayType!=-1) {
					tempMap = new HashMap<Integer, Vector<String>>();
					String rightString = strings[i].substring(strings[i].indexOf(":")+1, strings[i].length());
					// Ids 16 and 18 split on '-' and ids 20 to 27 split on ';', each group under
					// its index; any other id keeps one vector at key 0.
					switch (playwayType) {
					case 16:
					case 18:
						{
						 String temp[] = rightString.split("-");
						 for(int j=0;j<temp.length;j++){
							Vector<String> vec = new Vector<String>();
							String numbs[] = temp[j].split(",");
							for(int k=0;k<numbs.length;k++){
								vec.add(numbs[k]);
							}
							tempMap.put(j, vec);
						}
						}
						break;
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
						{
						String temp[] = rightString.split(";");
						for(int j=0;j<temp.length;j++){
							Vector<String> vec = new Vector<String>();
							String numbs[] = temp[j].split(",");
							for(int k=0;k<numbs.length;k++){
								vec.add(numbs[k]);
							}
							tempMap.put(j, vec);
						}
					}
						break;
					default:
					{
						String temp[] = rightString.split(",");
						Vector<String> vec = new Vector<String>();
						for(int j=0;j<temp.length;j++){
							vec.add(temp[j]);
						}
	     				tempMap.put(0, vec);
					}
						break;
					}
					
				}
				CPinsertBettingNum(tempMap, context, playwayType, playwayName, lotteryType, lotteryTypeName, danshiString);
			}
		}
			break;
		default:
			break;
		}
		intent.putExtra("playway_type", playwayType);
		intent.putExtra("to_bet", true);
		intent.putExtra("lottery_type", lotteryType);
		context.startActivity(intent);
	}
	
	
	/**
	 * 根据出票接口返回的注码生成缓存注码
	 */
	private static void CPinsertBettingNum(HashMap<Integer, Vector<String>> bettingMap,Context context,int playwayType,String playwayName,int bettingType,String lotteryType,String periodId){

		// A null map (no line parsed into a map yet) or a line whose play way is not found stores
		// nothing.
		if (bettingMap == null || playwayType == -1)
			return;
		// Both strings below are built after orderNum has processed the map, so the saved and
		// shown forms read it in the same state.
		GenRandom.orderNum(bettingMap, BetItem.getNeedAddZeroByType(bettingType));
		String saveBettingNum = ALG.getSaveNumber(bettingMap, Integer.valueOf(periodId),bettingType, playwayType,playwayName);
		String showBettingNum = ALG.getShowNumber(bettingMap, bettingType, playwayType);
		PalLog.d(TAG, saveBettingNum);
		PalLog.d(TAG, showBettingNum);
		String prefix = "";
		// For these eight types the stored name is prefixed by id: 20 and above, the range the
		// parser splits on ';', gets the first prefix and lower ids the second.
		if (bettingType == 7
				|| bettingType == 32
				|| bettingType == 33
				|| bettingType == 34
				|| bettingType == 21
				|| bettingType == 22
				|| bettingType == 36
				|| bettingType == 37) {
			if (playwayType >= 20)
				prefix = "胆拖-";
			else
				prefix = "普通-";
		}
		CaipiaoDao.getInstance().insertBettingNum(context, playwayType,prefix+playwayName, bettingType, lotteryType, showBettingNum,saveBettingNum, Integer.valueOf(periodId));

	}
	
	
	/**
	 * Exact name match; returns the id at the same index in the id array, so the two arrays must
	 * be aligned. Returns -1 for an empty name or no match.
	 */
	private static int  GetPlayWayType(String PlayWayName,int LotteryType){
		 if(PlayWayName.equals(""))
			 return -1;
		 int [] IntarrPlayWays = BetItem.getPlayWayIdByType(LotteryType);
		 String [] StrarrPlayWayName = BetItem.getPlayWayNameByType2(LotteryType);
		 
		  for(int i=0;i<StrarrPlayWayName.length;i++){
			  if(StrarrPlayWayName[i].equals(PlayWayName))
				  return IntarrPlayWays[i];
		 }
		return -1;
	 }
	/**
	 * @param IsNeedToPlayWayID 当在字符串中找到2个及以上的玩法时，是否以最大的那个玩法作为匹配
	 */
	private static int  GetPlayWayType(String PlayWayName,int LotteryType,boolean IsNeedToPlayWayID){
		 if(PlayWayName.equals(""))
			 return -1;
		 int [] IntarrPlayWays = BetItem.getPlayWayIdByType(LotteryType);
		 String [] StrarrPlayWayName = BetItem.getPlayWayNameByType2(LotteryType);
		 // For the eight listed types every known name contained in PlayWayName is collected: one
		 // match returns its id, several return the largest when the flag is set and the smallest
		 // otherwise, e.g. matches 3 and 21 give 21 or 3. Other types use exact matching, as the
		 // two-argument version does.
		 List<Integer> tempList = new ArrayList<Integer>();
		 if(LotteryType == 7
		    || LotteryType == 32
		    || LotteryType == 33
		    || LotteryType == 34
		    || LotteryType == 21
		    || LotteryType == 22
		    || LotteryType == 36
		    || LotteryType == 37){

			 for(int i=0;i<StrarrPlayWayName.length;i++){
					 if(PlayWayName.contains(StrarrPlayWayName[i]))
						 tempList.add(IntarrPlayWays[i]);
			 }
			 if(tempList.size()==1)
				 return tempList.get(0);
			 else if(tempList.size()>1){
				 int MaxPlayWayId = -1;
				 for(int i=0;i<tempList.size();i++){
					 if(i==0)
						 MaxPlayWayId = tempList.get(i);
					 else if(IsNeedToPlayWayID){
						 if(tempList.get(i)>MaxPlayWayId)
							 MaxPlayWayId = tempList.get(i);
					 }else{
						 if(tempList.get(i)<MaxPlayWayId)
							 MaxPlayWayId = tempList.get(i);
					 }
				 }
				 return MaxPlayWayId;
			 }
		 }else{
		 for(int i=0;i<StrarrPlayWayName.length;i++){
			  if(StrarrPlayWayName[i].equals(PlayWayName))
				  return IntarrPlayWays[i];
		 }
		 }
		return -1;
	 }

	@Override
	protected void onPause() {
		super.onPause();
		PalLog.d(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		PalLog.d(TAG, "onResume");
		if (mIsFirstUse) {
			getData();
			mIsFirstUse = false;
		}
	}

	private void initData() {
		setCenterTitle("购彩大厅");
		PalLog.d(TAG, "initData");
		getData();
	}

	private void freshData() {
		// Both callbacks clear isRefreshIng and dismiss the dialog. Only returnCode 0 with a
		// parsed result replaces the list; a non-zero code or a null parse leaves the shown data
		// unchanged.
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int id, int num, int returnCode,
					Object data) {
				isRefreshIng = false;
				dismissProgressDialog();
				if (returnCode == 0) {
					LotteryRefreshInfo info = LotteryItemParser
							.parseLotteryItem3(data.toString(),
									GCHallActivity.this);
					if (info != null) {
						mList = info.infoList;
						if (mAdapter == null) {
							mAdapter = new GCHallAdapter(GCHallActivity.this);
						}
						mAdapter.setData(mList);
						notifyDataSetChanged();
						// The timer is started only after the first successful fetch, so mList is
						// set before any tick reads it.
						if (mmTimerThread == null) {
							mmTimerThread = new mTimerThread();
							new Thread(mmTimerThread).start();
						}
					}
				}
			}

			@Override
			public void handleError(int id, int num, int returnCode,
					Object errorMsg) {
				dismissProgressDialog();
				isRefreshIng = false;
			}
		};
		isRefreshIng = true;
		getService().doGetGcHallData(handler);
	}

	private void getData() {
		showProgressDialog();
		freshData();
	}

	@Override
	protected void onDestroy() {
		isShouldStop = true;
		// Drops queued ticks and delayed refresh runnables so none of them run after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void setRemainTimeSecond() {
		for (int i = 0; i < mList.size(); i++) {
			LotteryInfo info = mList.get(i);

			// 竞彩模块不处理
			if (info.getType().equals("jclq") || info.getType().equals("jczq")
					|| info.getType().equals("jcgj"))
				continue;

			// The end time is kept as a string of seconds; each tick writes the value minus one
			// back, e.g. "10" becomes "9".
			long secondCount = Long.parseLong(info.getEndTimeSecond());
			if (secondCount <= 0) {
				// An expired entry asks for a fetch after 5 seconds, or after 5 minutes for the
				// two single-match types.
				long timeOut = 5000;
				// 单场类型延长刷新等待时间
				if (info.getType().equals("dczc") || info.getType().equals("dcsf")) {
					timeOut = 5 * 60000;
				}
				if (!isRefreshIng) {
					// The Thread object is used only as a Runnable: the handler runs it on its own
					// thread and it is never started. isRefreshIng is checked again when it runs,
					// since a fetch may have begun during the delay.
					handler.postDelayed(new Thread() {
						public void run() {
							if (!isRefreshIng) {
								freshData();
							}
						}
					}, timeOut);
				}
			} else {
				info.setEndTimeSecond("" + (secondCount - 1));
			}
		}
	}

	/**
	 * Created with no arguments while the activity is being constructed, so it uses that thread's
	 * looper and ticks and delayed refreshes run there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ticks that arrive after onDestroy has set the stop flag are ignored.
			if (msg.what == REFRESH_TIMER && !isShouldStop) {
				setRemainTimeSecond();
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	private void notifyDataSetChanged() {
		synchronized (this) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initWorldClub() {
		final WorldClub worldClub = GlobalContainer.getInstance().getParam(
				"worldclub", WorldClub.class);
		ImageView imgView = (ImageView) findViewById(R.id.imgView);
		// The banner stays hidden unless a WorldClub parameter is present with flag "1"; the tap
		// then opens its URL in WorldClubWebView.
		if (worldClub == null || !worldClub.getFlag().equals("1")) {
			imgView.setVisibility(View.GONE);
			return;
		}
		imgView.setVisibility(View.VISIBLE);
		ImageFetcher imgFetcher = new ImageFetcher(this, imgView.getWidth(),
				imgView.getHeight());
		imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);

		imgFetcher.loadImage(worldClub.getPic(), imgView);

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = WorldClubWebView.getIntentToWorldClubWebView(
						GCHallActivity.this, worldClub.getUrl());
				startActivity(intent);
			}
		});
	}
}

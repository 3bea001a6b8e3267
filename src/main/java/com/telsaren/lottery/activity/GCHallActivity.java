/*
 * Shows the lottery hall list and routes bet entry. On creation it fetches hall data through
 * getService(), parses it into LotteryInfo rows and hands them to the adapter. After the first
 * successful fetch, a background runnable posts a tick every second to the main-thread handler;
 * each tick counts down every row's end time and schedules a refetch when a countdown reaches
 * zero. jumpToBetPanel picks a betting screen from a row's lottery type. jumpToBetPanel2 parses
 * multi-line pick text into number groups, stores each line through CaipiaoDao and then opens
 * BetOkActivity.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GCHallAdapter;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.ListViewForScrollView;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.LotteryItemParser;
import com.telsaren.newlottery.data.LotteryRefreshInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.util.ALG;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.GenRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Title, progress dialog and getService() are inherited from BaseActivity and are not defined
 * here.
 */
public class GCHallActivity extends BaseActivity
{
	private static final String	TAG	= "GCHallActivity";

	private ScrollView				scrollView;
	private ListViewForScrollView mRefreshListView;
	private GCHallAdapter mAdapter;
	/**
	 * Message code for the once-per-second countdown tick; it is the only what value the handler
	 * acts on.
	 */
	private final int REFRESH_TIMER = 1;
	/**
	 * Replaced on each successful fetch and read by setRemainTimeSecond on every tick; ticks only
	 * start after the first successful fetch has set it.
	 */
	private List<LotteryInfo> mList;
	/**
	 * Volatile because onDestroy writes it on the main thread while the timer runnable reads it in
	 * its loop on another thread.
	 */
	private volatile boolean isShouldStop = false;
	/**
	 * Stays non-null once the timer has started, so later fetches never start a second tick loop.
	 */
	private mTimerThread mmTimerThread = null;
	private boolean mIsFirstUse = true;
	/**
	 * True from request dispatch until either callback runs; it keeps expired countdowns from
	 * queueing overlapping refetches.
	 */
	private boolean isRefreshIng = false;

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread creating the
	 * activity (the main thread), and countdown updates run where the adapter can be touched.
	 */
	final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case REFRESH_TIMER:
					// Ignores ticks that arrive after onDestroy, so list rows are not changed once
					// the activity is going away.
					if (isShouldStop)
					{
						break;
					}
					setRemainTimeSecond();
					notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PalLog.d(TAG, "onCreate");
		setContentView(R.layout.gc_activity);
		// This starts the first request before the adapter is created below; the success callback
		// builds an adapter itself if mAdapter is still null.
		initData();
		setTitleLeftButtonVisibility(true);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		mRefreshListView = (ListViewForScrollView) findViewById(R.id.listview);
		mAdapter = new GCHallAdapter(GCHallActivity.this);
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final LotteryInfo lottery = (LotteryInfo) parent.getAdapter()
						.getItem(position);
				String flag = lottery.getFlag();
				String flagMsg = lottery.getFlagMsg();
				// A flag of "0" means the row is not open for betting, so the row's flagMsg is
				// shown in a dialog instead of opening a bet screen; any other flag value goes to
				// jumpToBetPanel.
				if (flag.equals("0")) {
					DialogUtil.createOnlyShowMessageDialog(GCHallActivity.this, "温馨提示", ""+flagMsg, "知道了").show();
				}else {
					jumpToBetPanel(GCHallActivity.this,lottery);
				}
			}
		});
		mRefreshListView.setAdapter(mAdapter);
		initWorldClub();
		
		// 让ScrollView滚动到顶部
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Picks the target activity by lottery type and always adds lottery_type before starting it.
	 * The saved record looked up from CaipiaoDao matters only in the default branch: if one
	 * exists, BetOkActivity opens with its play way and to_bet=true; otherwise the type decides
	 * between the 11-choose-5, K3 and generic betting screens. For example, type 8 opens
	 * SscBettingActivity with periodId and lottery_type=8.
	 */
	public static void jumpToBetPanel(Context context,LotteryInfo lottery){
		LotteryInfo info = CaipiaoDao.getInstance().getBettingNum(
				CaipiaoDao.getInstance().queryCursorByType(context, lottery.getlotteryType()));
		
		int lotteryType = lottery.getlotteryType();
		Intent intent = null;
		switch (lotteryType)
		{
			case 12:
			case 13:
			case 50:
				intent = new Intent(context, BetMatchActivity.class);
				String playType = lottery.getPlayType();
				// Only the DG_RFSF and DG_SPFQ play types pass playType and use_to_danguan_type;
				// any other play type opens the match screen without them.
				if((!TextUtils.isEmpty(playType) && playType.equals("DG_RFSF")) || (!TextUtils.isEmpty(playType) && playType.equals("DG_SPFQ"))){
					intent.putExtra("playType", lottery.getPlayType());
					intent.putExtra("use_to_danguan_type", lottery.getType());
				}
				break;
			case 14:
			case 15:
				intent = new Intent(context, BetMatchTwoActivity.class);
				intent.putExtra("periodId", lottery.getPeriodId());
				break;
			case 8:
			case 9:
				intent = new Intent(context, SscBettingActivity.class);
				intent.putExtra("periodId", lottery.getPeriodId());
				break;
			case 29:
				intent = new Intent(context, DcsfBetActivity.class);
				break;
			case 24:
				intent = new Intent(context, ShiJieBeiBetWebView.class);
				break;
			case 31:
				intent = new Intent(context, PokerBettingActivity.class);
				intent.putExtra("periodId", lottery.getPeriodId());
				break;
			default:
				if(info != null){
					intent = new Intent(context, BetOkActivity.class);
					intent.putExtra("playway_type", info.getPlayWayType());
					intent.putExtra("to_bet", true);
				}else{
					if (BetItem.isGaoPinEl11to5(lotteryType))
					{
						intent = new Intent(context, Eleven5BettingActivity.class);
					}else if (BetItem.isGaoPinK3(lotteryType))
					{
						intent = new Intent(context, K3BettingActivity.class);
					} else
					{
						intent = new Intent(context, BettingActivity.class);
					}
				}
				intent.putExtra("periodId", lottery.getPeriodId());
				break;
		}
		intent.putExtra("lottery_type", lotteryType);
		context.startActivity(intent);
	}
	
	/**
	 * Splits result on CRLF and turns each line into a map from position index to a vector of
	 * number strings, stored through CPinsertBettingNum. BetOkActivity then opens with the play
	 * way of the last line processed. A type outside the listed cases skips parsing but still
	 * opens BetOkActivity with play way -1.
	 */
	public static void jumpToBetPanel2(Context context,String result,int lotteryType){
		String lotteryName = BetItem.getLotteryNameByType(lotteryType);
		Intent intent = new Intent(context, BetOkActivity.class);
		int playWayType = -1;
		HashMap<Integer, Vector<String>> hashMap = null;

		switch (lotteryType)
		{
			case 0:
			case 1:
			{
				String[] lines = result.split("\r\n");
				if (lines == null)
				{
					return;
				}
				for (int i = 0; i < lines.length; i++)
				{
					String playTypeName;
					// A ";" in the line marks a dan-tuo entry, so the dan-tuo play name is looked
					// up; otherwise the normal play name is used.
					if (lines[i].contains(";"))
					{
						playTypeName = "胆拖投注";
					} else
					{
						playTypeName = "普通投注";
					}
					// The period is the text before the first ":"; a line without ":" makes
					// substring(0, -1) throw StringIndexOutOfBoundsException.
					String periodId = lines[i].substring(0, lines[i].indexOf(":"));
					playWayType = GetPlayWayType(playTypeName, lotteryType);
					if (lotteryType == 1 && playWayType == 2)
					{
						playWayType = 4;
					}
					// hashMap is only replaced when a play way is found. Otherwise the line is
					// skipped: CPinsertBettingNum stores nothing for a null map or play way -1.
					if (playWayType != -1)
					{
						hashMap = new HashMap<Integer, Vector<String>>();
						String lineStr[] = lines[i]
								.substring(lines[i].indexOf(":") + 1,
										lines[i].length()).split("\\|");
						// Each "|" group becomes one vector at its own index; for example
						// "123:01,02|03" gives {0:[01,02], 1:[03]}.
						if (playWayType == 1 || playWayType == 4)
						{
							for (int m = 0; m < lineStr.length; m++)
							{
								String numStr[] = lineStr[m].split(",");
								Vector<String> vector = new Vector<String>();
								for (int n = 0; n < numStr.length; n++)
								{
									vector.add(numStr[n]);
								}
								hashMap.put(m, vector);
							}
						} else if (playWayType == 2 || playWayType == 3)
						{
							// For type 0, the ";" parts of the first group go to keys 0 and 1, and
							// every part of the second group goes to key 2, where a later part
							// overwrites an earlier one. For example "123:01;02,03|04" gives
							// {0:[01], 1:[02,03], 2:[04]}; groups after the second are not stored.
							if (lotteryType == 0)
							{
								for (int m = 0; m < lineStr.length; m++)
								{
									String partStr[] = lineStr[m].split(";");
									for (int n = 0; n < partStr.length; n++)
									{
										Vector<String> vector = new Vector<String>();
										String numStr[] = partStr[n].split(",");
										for (int k = 0; k < numStr.length; k++)
										{
											vector.add(numStr[k]);
										}
										if (m == 0)
										{
											hashMap.put(m + n, vector);
										} else if (m == 1)
										{
											hashMap.put(2, vector);
										}
									}
								}
							} else if (lotteryType == 1)
							{
								for (int m = 0; m < lineStr.length; m++)
								{
									String partStr[] = lineStr[m].split(";");
									for (int n = 0; n < partStr.length; n++)
									{
										Vector<String> vector = new Vector<String>();
										String numStr[] = partStr[n].split(",");
										for (int k = 0; k < numStr.length; k++)
										{
											vector.add(numStr[k]);
										}
										// Key n*2+m interleaves the groups: "123:01;02|03;04"
										// gives key 0=[01], 1=[03], 2=[02], 3=[04].
										hashMap.put(n * 2 + m, vector);
									}
								}
							}
						}
					}
					if (lotteryType == 1 && playWayType == 4)
					{
						playWayType = 2;
					}
					CPinsertBettingNum(hashMap, context, playWayType,
							playTypeName, lotteryType,lotteryName,periodId);
				}
				break;
			}
			case 2:
			case 3:
			case 6:
			{
				String[] lines = result.split("\r\n");
				if (lines == null)
				{
					return;
				}
				for (int i = 0; i < lines.length; i++)
				{
					// Lines here have the form "[play name]period:numbers"; the play name is the
					// text between the brackets.
					String playTypeName = lines[i].substring(
							lines[i].indexOf("[") + 1, lines[i].indexOf("]"));
					String periodId = lines[i].substring(
							lines[i].indexOf("]") + 1, lines[i].indexOf(":"));
					playWayType = GetPlayWayType(playTypeName, lotteryType);
					if (playWayType != -1)
					{
						hashMap = new HashMap<Integer, Vector<String>>();
						String numberStr = lines[i]
								.substring(lines[i].indexOf(":") + 1,
										lines[i].length());
						if (lotteryType == 2 && playWayType == 4)
						{
							playWayType = 6;
						}
						if (playWayType != 3 && playWayType != 4 && playWayType != 7)
						{
							String numStr[] = numberStr.split(",");
							Vector<String> vector = new Vector<String>();
							for (int k = 0; k < numStr.length; k++)
							{
								vector.add(numStr[k]);
							}
							hashMap.put(0, vector);
						} else
						{
							// Play ways 3, 4 and 7 hold positional groups separated by "-"; for
							// example "1,2-3" gives {0:[1,2], 1:[3]}.
							String numStrGroup[] = numberStr.split("-");
							for (int j = 0; j < numStrGroup.length; j++)
							{
								Vector<String> vector = new Vector<String>();
								String numStr[] = numStrGroup[j].split(",");
								for (int k = 0; k < numStr.length; k++)
								{
									vector.add(numStr[k]);
								}
								hashMap.put(j, vector);
							}
						}
					}
					if (lotteryType == 2 && playWayType == 6)
					{
						playWayType = 4;
					}
					CPinsertBettingNum(hashMap, context, playWayType,
							playTypeName, lotteryType,lotteryName,periodId);
				}
				break;
			}
			case 4:
			{
				String[] lines = result.split("\r\n");
				if (lines == null)
				{
					return;
				}
				for (int i = 0; i < lines.length; i++)
				{
					String playTypeName;
					if (lines[i].contains(";"))
					{
						playTypeName = "胆拖投注";
					} else
					{
						playTypeName = "普通投注";
					}
					String periodId = lines[i].substring(0, lines[i].indexOf(":"));
					playWayType = GetPlayWayType(playTypeName, lotteryType);
					if (playWayType != -1)
					{
						hashMap = new HashMap<Integer, Vector<String>>();
						String numberStr = lines[i]
								.substring(lines[i].indexOf(":") + 1,
										lines[i].length());
						// Play way 5 keeps all numbers in one vector and play way 6 splits ";"
						// parts into separate vectors; any other play way leaves the new map
						// empty, and it is still passed on.
						if (playWayType == 5)
						{
							String numStr[] = numberStr.split(",");
							Vector<String> vector = new Vector<String>();
							for (int k = 0; k < numStr.length; k++)
							{
								vector.add(numStr[k]);
							}
							hashMap.put(0, vector);
						} else if (playWayType == 6)
						{
							String lineStr[] = numberStr.split(";");
							for (int m = 0; m < lineStr.length; m++)
							{
								String numStr[] = lineStr[m].split(",");
								Vector<String> vector = new Vector<String>();
								for (int n = 0; n < numStr.length; n++)
								{
									vector.add(numStr[n]);
								}
								hashMap.put(m, vector);
							}
						}
					}
					CPinsertBettingNum(hashMap, context, playWayType,
							playTypeName, lotteryType,lotteryName,periodId);
				}
				break;
			}
			case 5:
			{
				String[] lines = result.split("\r\n");
				if (lines == null)
				{
					return;
				}
				for (int i = 0; i < lines.length; i++)
				{
					String periodId = lines[i].substring(0, lines[i].indexOf(":"));
					// Type 5 always uses the normal play name, and its "-" groups become
					// positional vectors.
					playWayType = GetPlayWayType("普通投注", lotteryType);
					if (playWayType != -1)
					{
						hashMap = new HashMap<Integer, Vector<String>>();
						String lineStr[] = lines[i]
								.substring(lines[i].indexOf(":") + 1,
										lines[i].length()).split("-");
						for (int m = 0; m < lineStr.length; m++)
						{
							Vector<String> vector = new Vector<String>();
							String numStr[] = lineStr[m].split(",");
							for (int n = 0; n < numStr.length; n++)
							{
								vector.add(numStr[n]);
							}
							hashMap.put(m, vector);
						}
					}
					CPinsertBettingNum(hashMap, context, playWayType,
							"普通投注", lotteryType,lotteryName,periodId);
				}
				break;
			}
			case 7:
			case 21:
			case 22:
			case 32:
			case 33:
			case 34:
			case 36:
			case 37:
			{
				String[] lines = result.split("\r\n");
				if (lines == null)
				{
					return;
				}
				for (int i = 0; i < lines.length; i++)
				{
					String playTypeName = lines[i].substring(
							lines[i].indexOf("[") + 1, lines[i].indexOf("]"));
					// A ";" in the line is passed as the flag to the three-argument lookup, which
					// then prefers the largest matching play-way id instead of the smallest.
					boolean isGaoPin = false;
					if (lines[i].contains(";"))
					{
						isGaoPin = true;
					}
					String periodId = lines[i].substring(
							lines[i].indexOf("]") + 1, lines[i].indexOf(":"));
					playWayType = GetPlayWayType(playTypeName, lotteryType,
							isGaoPin);
					if (playWayType != -1)
					{
						hashMap = new HashMap<Integer, Vector<String>>();
						String numberStr = lines[i]
								.substring(lines[i].indexOf(":") + 1,
										lines[i].length());
						switch (playWayType)
						{
							// Play ways 16 and 18 split on "-" into positional vectors, while 20
							// to 27 split on ";". The same 20-and-above range gets the dan-tuo tag
							// prefix in CPinsertBettingNum.
							case 16:
							case 18:
							{
								String lineStr[] = numberStr.split("-");

								for (int m = 0; m < lineStr.length; m++)
								{
									Vector<String> vector = new Vector<String>();
									String numStr[] = lineStr[m].split(",");

									for (int n = 0; n < numStr.length; n++)
									{
										vector.add(numStr[n]);

									}
									hashMap.put(m, vector);
								}
								break;
							}
							case 20:
							case 21:
							case 22:
							case 23:
							case 24:
							case 25:
							case 26:
							case 27:
							{
								String lineStr[] = numberStr.split(";");

								for (int m = 0; m < lineStr.length; m++)
								{
									Vector<String> vector = new Vector<String>();
									String numStr[] = lineStr[m].split(",");

									for (int n = 0; n < numStr.length; n++)
									{
										vector.add(numStr[n]);

									}
									hashMap.put(m, vector);
								}
								break;
							}
							default:
							{
								String lineStr[] = numberStr.split(",");

								Vector<String> vector = new Vector<String>();

								for (int m = 0; m < lineStr.length; m++)
								{
									vector.add(lineStr[m]);

								}
								hashMap.put(0, vector);
								break;
							}
						}
					}
					CPinsertBettingNum(hashMap, context, playWayType,
							playTypeName, lotteryType,lotteryName,periodId);
				}
				break;
			}
			default:
				break;
		}

		intent.putExtra("playway_type", playWayType);
		intent.putExtra("to_bet", true);
		intent.putExtra("lottery_type", lotteryType);
		context.startActivity(intent);
	}

	/**
	 * Stores one parsed line only when a map exists and the play way is known. The map goes to
	 * GenRandom.orderNum with the type's add-zero setting, then ALG builds the stored string and
	 * the display string. periodId must parse as an int, or Integer.valueOf throws
	 * NumberFormatException.
	 */
	private static void CPinsertBettingNum(
			HashMap<Integer, Vector<String>> hashMap, Context context,
			int playWayType, String playTypeName, int lotteryType, String lotteryName,String periodId)
	{
		if (hashMap != null && playWayType != -1)
		{
			GenRandom.orderNum(hashMap,BetItem.getNeedAddZeroByType(lotteryType));
			
			String periodStr = ALG.getSaveNumber(
					hashMap, Integer.valueOf(periodId),lotteryType,
					playWayType, playTypeName);
			String numberStr = ALG.getShowNumber(
					hashMap, lotteryType,
					playWayType);

			PalLog.d(TAG, periodStr);
			PalLog.d(TAG, numberStr);
			
			String tagName = "";
			// For these types the stored play name gets a prefix chosen by play way: 20 or above
			// takes the dan-tuo prefix, so play way 22 stores "胆拖-" plus the name.
			if(lotteryType == 7
					|| lotteryType == 32
					|| lotteryType == 33
					|| lotteryType == 34
					|| lotteryType == 21
					|| lotteryType == 22
					|| lotteryType == 36
					|| lotteryType == 37){
				if(playWayType>=20){
					tagName = "胆拖-";
				}else{
					tagName = "普通-";
				}
			}
			CaipiaoDao.getInstance().insertBettingNum(context,
					playWayType, tagName+playTypeName, lotteryType,
					lotteryName, numberStr, periodStr,
					Integer.valueOf(periodId));
		}
	}

	/**
	 * Looks for an exact name match in the parallel name and id arrays from BetItem, and returns
	 * the id at the first matching index. An empty name or no match returns -1.
	 */
	private static int GetPlayWayType(String playTypeName, int lotteryType)
	{
		if (playTypeName.equals(""))
		{
			return -1;
		}
		int[] playWayTypes = BetItem.getPlayWayIdByType(lotteryType);
		String[] playWayNames = BetItem
				.getPlayWayNameByType2(lotteryType);

		for (int i = 0; i < playWayNames.length; i++)
		{
			if (playWayNames[i].equals(playTypeName))
			{
				return playWayTypes[i];
			}
		}
		return -1;
	}

	private static int GetPlayWayType(String playTypeName, int lotteryType,
			boolean flag)
	{
		int playWayType = -1;
		if (playTypeName.equals(""))
		{
			return -1;
		}
		int[] playWayTypes = BetItem.getPlayWayIdByType(lotteryType);
		String[] playWayNames = BetItem
				.getPlayWayNameByType2(lotteryType);

		// For these types the lookup matches any play-way name contained in playTypeName, not only
		// an equal one. With a single match its id is returned. With several, flag picks the
		// largest id and no flag picks the smallest: matches [3, 21] give 21 with flag and 3
		// without. No match leaves -1.
		if (lotteryType == 7
				|| lotteryType == 32
				|| lotteryType == 33
				|| lotteryType == 34
				|| lotteryType == 21
				|| lotteryType == 22
				|| lotteryType == 36
				|| lotteryType == 37)
		{
			List<Integer> idList = new ArrayList<Integer>();
			for (int i = 0; i < playWayNames.length; i++)
			{
				if (playTypeName
						.contains(playWayNames[i]))
				{
					idList.add(playWayTypes[i]);
				}
			}

			if (idList.size() == 1)
			{
				return idList.get(0);
			} else if (idList.size() > 1)
			{
				for (int i = 0; i < idList.size(); i++)
				{
					if (i == 0)
					{
						playWayType = idList.get(i);
					} else
					{
						if (flag)
						{
							if (idList.get(i) > playWayType)
							{
								playWayType = idList.get(i);
							}
						} else
						{
							if (idList.get(i) < playWayType)
							{
								playWayType = idList.get(i);
							}
						}
					}
				}

			}

			return playWayType;
		}

		for (int i = 0; i < playWayNames.length; i++)
		{
			if (playWayNames[i].equals(playTypeName))
			{
				return playWayTypes[i];
			}
		}
		return -1;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		PalLog.d(TAG, "onPause");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PalLog.d(TAG, "onResume");
		// Only the first resume fetches; initData has already fetched in onCreate, so a fresh
		// launch sends two requests, and later resumes rely on countdown-driven refetches.
		if (mIsFirstUse)
		{
			getData();
			mIsFirstUse = false;
		}
	}

	private void initData()
	{
		setCenterTitle("购彩大厅");
		PalLog.d(TAG, "initData");
		getData();
	}

	private void freshData()
	{
		// Both outcomes clear isRefreshIng and dismiss the dialog. A success with a null parse
		// result leaves the current list shown.
		TransactionHandler callback = new TransactionHandler()
		{
			@Override
			public void handleError(int requestId, int typeCode, int errorCode,
					Object errorMessage)
			{
				dismissProgressDialog();
				isRefreshIng = false;
			}
			@Override
			public void handleMessage(int requestId, int typeCode,
					int errorCode, Object errorMessage)
			{
				isRefreshIng = false;
				dismissProgressDialog();
				if (errorCode == 0)
				{
					LotteryRefreshInfo info = LotteryItemParser
							.parseLotteryItem3(errorMessage.toString(),GCHallActivity.this);
					if (info != null)
					{
						mList = info.infoList;
						if(mAdapter == null){
							mAdapter = new GCHallAdapter(GCHallActivity.this);
						}
						mAdapter.setData(mList);
						notifyDataSetChanged();
						// The tick loop starts on the first successful fetch only; later fetches
						// just swap the list that the running ticks read.
						if (mmTimerThread == null)
						{
							mmTimerThread = new mTimerThread();
							(new Thread(mmTimerThread)).start();
						}
					}
				}
			}
		};
		isRefreshIng = true;
		getService().doGetGcHallData(callback);
	}

	private void getData()
	{
		// Only this path shows the progress dialog; countdown refetches call freshData directly
		// without one.
		showProgressDialog();
		freshData();
	}

	/**
	 * Posts REFRESH_TIMER every second until onDestroy sets isShouldStop. The loop can still run
	 * one more tick after that, which the handler ignores.
	 */
	public class mTimerThread implements Runnable
	{
		@Override
		public void run()
		{
			while (!isShouldStop)
			{
				try
				{
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = REFRESH_TIMER;
					handler.sendMessage(msg);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// The stop flag is set before the queue is cleared so the loop winds down, and
		// removeCallbacksAndMessages(null) drops pending ticks and delayed refetch runnables.
		isShouldStop = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Runs on each tick. It skips the jclq, jczq and jcgj rows and decrements every other row's
	 * end time by one second. For example "3" becomes "2", "1", then "0", and the next tick
	 * schedules a refetch. endTimeSecond must parse as a long.
	 */
	public void setRemainTimeSecond()
	{
		for (int i = 0; i < mList.size(); i++)
		{
			LotteryInfo lotteryInfo = mList.get(i);
			// 竞彩是无限期的，不做倒计时
			if (!lotteryInfo.getType().equals("jclq")
					&& !lotteryInfo.getType().equals("jczq")
					&& !lotteryInfo.getType().equals("jcgj"))
			{
				long secondtime = Long.parseLong(lotteryInfo
						.getEndTimeSecond());
				if (secondtime <= 0)
				{
					// A row at or below zero waits 5 seconds before refetching, or 5 minutes for
					// dczc and dcsf rows.
					long delayTime = 5000;
					if(lotteryInfo.getType().equals("dczc") || lotteryInfo.getType().equals("dcsf")){
						delayTime = 5 * 60 * 1000;
					}
					if(!isRefreshIng){
						// The Thread is only used as a Runnable posted to the handler, so it runs
						// on the main thread. It checks isRefreshIng again when it fires because
						// every tick keeps posting one while the count stays at or below zero.
						handler.postDelayed(new Thread(){
								@Override
								public void run() {
									if(!isRefreshIng){
										freshData();
									}
								}
						}, delayTime);
					}
				} else
				{
					lotteryInfo.setEndTimeSecond("" + (secondtime - 1));
				}
			}
		}
	}

	/**
	 * Skips the call when no adapter exists yet, since the tick and the fetch callback can both
	 * reach it.
	 */
	private void notifyDataSetChanged()
	{
		synchronized (this)
		{
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Reads the WorldClub entry stored under "worldclub". Only a non-null entry with flag "1"
	 * shows the image, loads its picture and opens its URL on click; otherwise the view is hidden.
	 */
	private void initWorldClub() {
		final WorldClub worldClub = GlobalContainer.getInstance().getParam("worldclub", WorldClub.class);
		ImageView imgView = (ImageView)findViewById(R.id.imgView);
		if(worldClub != null && worldClub.getFlag().equals("1")) {
			imgView.setVisibility(View.VISIBLE);
			ImageFetcher imgFechter = new ImageFetcher(GCHallActivity.this,imgView.getWidth(),imgView.getHeight());
			imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
			imgFechter.loadImage(worldClub.getPic(), imgView);
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = WorldClubWebView.getIntentToWorldClubWebView(GCHallActivity.this, worldClub.getUrl());
					startActivity(intent);
				}
			});
		} else {
			imgView.setVisibility(View.GONE);
		}
	}

}

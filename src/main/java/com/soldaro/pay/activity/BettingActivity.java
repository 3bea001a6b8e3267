/*
 * Shows the number-picking screen for one lottery type and play way, both read from the launching
 * Intent, then totals the bets and writes them through CaipiaoDao. onCreate builds the BetItem and
 * binds the views, then initData asks for period data. The ball panels are built by intiView only
 * once getPeriodHandler answers, so the rate strings taken from that data are ready before the
 * panels and saved numbers are loaded. Each BallView reports changes to ballChange, which removes
 * duplicate numbers across panels, checks every panel's minimum and recounts through
 * calBetCountAndRevenue into the shared map and count fields that the buy button later reads.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.extend.ShakeListener;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardItem;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.ALG;
import com.soldaro.newlottery.util.GenRandom;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.BallView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 投注。显示各类彩种的投注界面
 */
public class BettingActivity extends BettingBaseActivity implements View.OnClickListener,
		PlayWayView.IPlayWayChangeCallBack, BallView.IBallSelChangeCallBack {

	private static final String TAG = "BettingActivity-";

	private TextView mTitleTv;
	private BetItem mBetItem;
	private Context mContext;
	/**
	 * One panel per sub bet item of mBetItem, rebuilt by initBallView; it stays null until the
	 * first period response arrives, which the shake, buy and clear handlers check for.
	 */
	private BallView[] mBallView;
	/**
	 * Miss or hot counts, filled only for lottery type 10 from the period data by getRateStrs and
	 * passed to the type 10 panels; other types in normal mode use subBetItem.getRateStrs()
	 * instead.
	 */
	private String[] rateStrs;
	private TextView total_count;// 总投注次数
	private TextView totalPriceTv;// 总投注价钱
	private Button btn_buy;
	private ImageView btn_clear;
	private ImageView mTriangleTv;
	private PlayWayView mPlayWayView;// 玩法选择view
	private PopupWindow mPop;
	/**
	 * playWayNames and playWayIds are parallel arrays for this lottery type; playWayIndex is the
	 * current play way's position in them, used for the title and the popup's selection.
	 */
	private String[] playWayNames;
	private int[] playWayIds;
	private int playWayIndex;
	private int playSplitIndex;
	private RadioGroup rgGroup;
	private RadioGroup rgGroupNumber;
	private RadioButton rbDanMa;
	private RadioButton rbTuoMa;
	private RadioButton rbMiss;
	private RadioButton rbHot;
	private Vibrator vib = null; // 手机振动
	private ShakeListener shake;
	private PeriodInfo mPeriodInfo;
	private String lotteryName; // 彩种名称
	// 要选号码号码
	private HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
	private int count;// 投注次数
	/**
	 * Set true by any ball change and false when a panel lacks its minimum, on clear, or on a play
	 * way change; buying needs it together with count above zero.
	 */
	private boolean isCanBet = false;// 是否能投注
	private String appStr = "";
	/**
	 * Saved numbers from the SAVE_NUM extra; initBallData parses them back into the panels, and in
	 * FINISH mode a non-null value makes buy update row _ID instead of inserting.
	 */
	private String saveNum = null;// 载入方案存的那种模式
	private boolean isAddZero = false;// 是否需要补0
	private boolean isFinish = false;//定时立即提交好了
	/**
	 * Lets only the first period response fill rateStrs with miss values before the panels are
	 * built; later switches go through the radio listener.
	 */
	private boolean isFirst = true;

	private RelativeLayout revenue_panel;// 可赏金额
	private LinearLayout bet_panel;
	private TextView tv_time;
	private TextView tv_this;
	private TextView prev;
	private LinearLayout award_panel;
	private LinearLayout awardLinear;
	/**
	 * Row id from the _id extra, -1 when absent, used only by updateBettingNum.
	 */
	private int _ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.soldaro.pay.R.layout.betting_activity);
		mContext = this;

		vib = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

		// 从活动哪儿传递过来的
		saveNum = getIntent().getStringExtra("SAVE_NUM");
		_ID = getIntent().getIntExtra("_id", -1);
		isFinish = getIntent().getBooleanExtra("FINISH", false);

		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		playWayType = getIntent().getIntExtra("playway_type", -1);// 玩法,默认为普通投注
		lotteryName = BetItem.getLotteryNameByType(lotteryType);// 彩种名称
		isAddZero = BetItem.getNeedAddZeroByType(lotteryType);// 判断是否需要补0
		playWayIds = BetItem.getPlayWayIdByType(lotteryType);// 彩种有多少玩法
		playWayNames = BetItem.getPlayWayNameByType(lotteryType);// 彩种有多少玩法
		playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);// 彩种玩法分类

		// 直接转的这种玩法
		if (playWayType == -1) {
			playWayType = playWayIds[0];// 设为第一种玩法
			mBetItem = new BetItem(this, lotteryType, playWayIds[0]);
		} else {
			mBetItem = new BetItem(this, lotteryType, playWayType);
		}
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		// Must run before the period response, because the handler writes into tv_this, tv_time,
		// prev, guncun_tv and the rows in mTList.
		initAwardPanel();
		setTitleLeftButtonVisibility(true);// 显示回退图片
		mTitleTv = getCenterTextView();
		btn_clear = (ImageView) findViewById(R.id.clear);
		btn_buy = (Button) findViewById(R.id.buy_it);
		// 弹窗用
		mTriangleTv = ((ImageView) findViewById(R.id.center_textview_image));
		total_count = (TextView) findViewById(R.id.total_count);
		totalPriceTv = (TextView) findViewById(R.id.total_price);
		rgGroup = (RadioGroup) findViewById(R.id.rg_group);
		rgGroupNumber = (RadioGroup) findViewById(R.id.rg_group_number);
		rbDanMa = (RadioButton) findViewById(R.id.rb_danma);
		rbTuoMa = (RadioButton) findViewById(R.id.rb_tuoma);
		rbMiss = (RadioButton) findViewById(R.id.rb_miss);
		rbHot = (RadioButton) findViewById(R.id.rb_hot);
		mTitleTv.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		revenue_panel = (RelativeLayout) findViewById(R.id.revenue_panel);
		revenue_panel.setVisibility(View.GONE);
		bet_panel = (LinearLayout) findViewById(R.id.bet_panel);
		// Called last so every view the response handler touches is already bound.
		initData();
	}

	/**
	 * 获取期数相关
	 */
	private void initData() {
		// The answer arrives in getPeriodHandler, which is also where the ball panels first get
		// built.
		getService().doGetPeriodNumber(getPeriodHandler, lotteryType);
	}

	/**
	 * Both callbacks dismiss the progress dialog that buy shows when it has to re-request. The
	 * error path builds the views only while mBallView is null, so a failed retry from buy keeps
	 * the player's current picks.
	 */
	private TransactionHandler getPeriodHandler = new TransactionHandler() {

		@Override
		public void handleError(int service, int id, int responseCode, Object result) {
			dismissProgressDialog();
			Toast.makeText(BettingActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
			if (mBallView == null) {
				intiView();
			}
		}

		@Override
		public void handleMessage(int service, int id, int what, Object result) {
			dismissProgressDialog();
			// The remaining parsing sits inside try, so a malformed response only shows a toast
			// and disables the award panel; intiView still runs after the catch.
			mPeriodInfo = PeriodInfo.getPeriodInfo(lotteryType, result.toString());
			try {
				// For type 10 only: the miss/hot radio group is shown and miss is the default.
				if (lotteryType == 10) {
					rgGroupNumber.setVisibility(View.VISIBLE);
					rbMiss.setChecked(true);
					PeriodInfo.MissHot missHot = mPeriodInfo.getMissHot();
					// rbMiss was just checked, so this hinges on isFirst: only the first response
					// fills rateStrs before intiView hands it to the panels.
					if(rbMiss.isChecked() && isFirst){
						rateStrs = getRateStrs(missHot, 0);
						isFirst = false;
					}
					// Switching miss/hot rebuilds panel 0 in place with the new rate strings,
					// picking the same mode initBallView would: the normal coloured panel when
					// rgGroup is hidden, otherwise dan mode 1 with the item's limits, or tuo mode
					// 2 allowing from 1 to all balls.
					rgGroupNumber.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.rb_miss) {
							rateStrs = getRateStrs(missHot, 0);
                            ToastManager.showShortToast(BettingActivity.this, "指此号码自上次开出至本期未出现的次数");
                        } else {
							rateStrs = getRateStrs(missHot, 1);
                            ToastManager.showShortToast(BettingActivity.this, "指此号码近20期出现的次数");
                        }
                        BetItem.SubBetItem item = mBetItem.getSubBetItem()[0];
                        if (rgGroup.getVisibility() == View.GONE) {
                            mBallView[0].initView(0, item.getBallCount(), item.getAtLeastSelCount(), item.getAtMostSelCount(), mBetItem.getBallColors()[0], false, item.getBallStrs(), rateStrs, lotteryType);
                        } else {
                            if (rbDanMa.isChecked()) {
                                mBallView[0].initView(0, item.getBallCount(), item.getAtLeastSelCount(), item.getAtMostSelCount(), false, false, item.getBallStrs(), rateStrs, 1, lotteryType);
                            } else {
                                mBallView[0].initView(0, item.getBallCount(), 1, item.getBallCount(), true, false, item.getBallStrs(), rateStrs, 2, lotteryType);
                            }
                        }
                    });
				}
				// Local time at which the period info arrived, kept as the base for computing the
				// remaining time.
				mPeriodInfo.setCurTime(System.currentTimeMillis());// 用来计算剩余时间
				String nowPeriod = mPeriodInfo.getNowPeriod();
				// nowPeriod is '#'-separated and its third field goes to tv_time; fewer than three
				// fields throws into the catch below.
				String[] periods = nowPeriod.split("#");
				tv_this.setText("当前 " + mPeriodInfo.getperiodNumber() + " 期");
				tv_time.setText(periods[2]);
				// 开奖信息
				ArrayList<AwardItem> awardList = mPeriodInfo.getAwardList();
				if (awardList != null) {
					int awardSize = awardList.size();
					// The newest draw, index 0, fills the summary line and the pool text.
					prev.setText(Html.fromHtml(convertText(awardList.get(0).result)));
					guncun_tv.setText("滚存：" + awardList.get(0).prizePool);
					// At most five history rows are filled, matching the five row views collected
					// in mTList.
					for (int i = 0; i < awardSize && i < 5; i++) {
						ViewGroup viewGroup = (ViewGroup) mTList.get(i);
						((TextView) viewGroup.getChildAt(0)).setText(awardList.get(i).periodNumber + " 期");
						// Plain comma lists for type 10 are joined with spaces and broken after
						// the tenth number (j == 9), so 20 numbers show as two lines of ten;
						// results starting with '<' go through convertText instead.
						if (lotteryType == 10 && !awardList.get(i).result.startsWith("<")) {
							String[] awardStrs = awardList.get(i).result.split("\\,");
							StringBuffer superString = new StringBuffer();
							for (int j = 0; j < awardStrs.length; j++) {
								superString.append(awardStrs[j] + " ");
								if (j == 9) {
									superString.append("\r\n");
								}
							}
							((TextView) viewGroup.getChildAt(1)).setText(superString.toString());
						} else {
							((TextView) viewGroup.getChildAt(1)).setText(Html.fromHtml(convertText(awardList.get(i).result)));
						}
						// For type 6 the third child of the row is shown, and it is filled only
						// when testResult is non-blank.
						if (lotteryType == 6) {
							String testNumber = awardList.get(i).testResult;
							viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
							if (testNumber != null && !testNumber.trim().equals("")) {
								((TextView) viewGroup.getChildAt(2)).setText("试机号：" + convertText(testNumber));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.showLongToast(mContext, "数据获取错误！");
				award_panel.setClickable(false);
			}
			// 加载完数据再执行下面的（为了显示和隐藏）
			intiView();
		}
	};

	/**
	 * 获取遗漏或热号的数组
	 *
	 * @param missHot 空缺的
	 * @param type    0空缺 1热号
	 */
    private String[] getRateStrs(PeriodInfo.MissHot missHot, int type) {
        // Appends a marker element (",m" for miss, ",h" for hot), puts a space before the maximum
        // value, then splits on commas. For example, miss "3,12,5" with max 12 becomes "3, 12,5,m"
        // and then ["3", " 12", "5", "m"].
        if (type == 0) {
            String missStr = missHot.getMiss();
            missStr += ",m";
            String miss_max = (missHot.getMissMax() + "");
            missStr = missStr.replace(miss_max, " " + miss_max);
            String[] remitArrays = missStr.split(",");
            return remitArrays;
        } else {
            String hotStr = missHot.getHot();
            hotStr += ",h";
            String hot_max = missHot.getHostMax() + "";
            hotStr = hotStr.replace(hot_max, " " + hot_max);
            String[] remitArrays = hotStr.split(",");
            return remitArrays;
        }
    }

	/**
	 * 把开奖号码转成显示用的文本，不足两位补0，蓝球标成蓝色
	 */
	private String convertText(String result) {
		// Returns space-separated two-digit numbers for Html.fromHtml. Type 0 wraps the last
		// number in a blue font tag and type 1 wraps the last two; a wrapped entry is already
		// longer than two characters, so the final loop does not pad it again. For example, type 0
		// "1,2,3" gives "01 02 <FONT COLOR=BLUE>03</FONT> ".
		String[] strs = result.split("\\,");
		if (lotteryType == 0) {
			if (strs[strs.length - 1].length() < 2) {
				strs[strs.length - 1] = "0" + strs[strs.length - 1];
			}
			strs[strs.length - 1] = "<FONT COLOR=BLUE>" + strs[strs.length - 1] + "</FONT>";

		} else if (lotteryType == 1) {
			if (strs[strs.length - 1].length() < 2) {
				strs[strs.length - 1] = "0" + strs[strs.length - 1] + " ";
			}
			if (strs[strs.length - 2].length() < 2) {
				strs[strs.length - 2] = "0" + strs[strs.length - 2] + " ";
			}
			strs[strs.length - 1] = "<FONT COLOR=BLUE>" + strs[strs.length - 1] + "</FONT>";
			strs[strs.length - 2] = "<FONT COLOR=BLUE>" + strs[strs.length - 2] + "</FONT>";
		}
		String str = "";
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].length() < 2) {
				str += "0" + strs[i] + " ";
			} else {
				str += strs[i] + " ";
			}
		}
		return str;
	}

	@Override
	protected void onResume() {
		// A new listener is made on every resume and paused in onPause. A shake fills every panel
		// with a random pick only when the BetItem allows random selection and the panels exist.
		shake = new ShakeListener(this);
		shake.setOnShakeListener(new ShakeListener.OnShakeListener() {// 监听摇一摇

			@Override
			public void onShake() {
				if (mBetItem.isCanRandomSel() && mBallView != null) {
					vib.vibrate(100);
					try {
						for (int i = 0; i < mBallView.length; i++) {
							int l = mBallView[i].getAtLeastCount();
							int r = mBallView[i].getAllBallCount();
							// Picks getAtLeastCount distinct numbers out of getAllBallCount; since
							// the try wraps the whole loop, a TargetMinException leaves the later
							// panels unchanged.
							int[] num = GenRandom.genNotRepeatNum(l, r);
							mBallView[i].setRandom(num);
							mBallView[i].setExceedPrice(false, 1);
						}
					} catch (GenRandom.TargetMinException e) {
						e.printStackTrace();
					}
				}
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		shake.pause();
		super.onPause();
	}

	/**
	 * 初始化View
	 */
	private void intiView() {
		// Type 10 titles show only the play way name; other types prefix the lottery name.
		if (lotteryType == 10) {
			mTitleTv.setText(playWayNames[playWayIndex]);
		} else {
			mTitleTv.setText(lotteryName + "-" + playWayNames[playWayIndex]);
		}
		// With one play way there is no arrow, no clickable title and no popup, so mPop stays
		// null, which onClick checks.
		if (playWayNames.length == 1) {// 只有一种玩法
			mTriangleTv.setVisibility(View.GONE);
			mTitleTv.setClickable(false);
		} else { // 有多种玩法的弹出框
			mTriangleTv.setVisibility(View.VISIBLE);
			mTitleTv.setClickable(true);
			View contentView = getLayoutInflater().inflate(com.soldaro.pay.R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) contentView.findViewById(R.id.playway_view);
			if (lotteryType == 10) {
				mPlayWayView.initKl8View(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
			} else {
				mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
			}
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
			mPop.setFocusable(true);
		}
		// The panels must exist before initBallData writes the saved numbers into them.
		initBallView();
		initBallData();
		// Switching between dan and tuo rebuilds panel 0 only: dan uses the item's own limits in
		// mode 1, and tuo allows 1 up to all balls in mode 2.
		rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            BetItem.SubBetItem item = mBetItem.getSubBetItem()[0];
            if (checkedId == R.id.rb_danma) {
                mBallView[0].initView(0, item.getBallCount(), item.getAtLeastSelCount(), item.getAtMostSelCount(), false, false, item.getBallStrs(), rateStrs, 1, lotteryType);
            } else {
                mBallView[0].initView(0, item.getBallCount(), 1, item.getBallCount(), true, false, item.getBallStrs(), rateStrs, 2, lotteryType);
            }
        });
	}

	private ArrayList<View> mTList = new ArrayList<View>();

	private void initAwardPanel() {
		award_panel = (LinearLayout) findViewById(R.id.award_panel);
		tv_time = (TextView) award_panel.findViewById(R.id.tv_time);
		tv_this = (TextView) award_panel.findViewById(R.id.tv_this);
		prev = (TextView) award_panel.findViewById(R.id.prev);
		guncun_tv = (TextView) award_panel.findViewById(R.id.guncun_tv);
		// The tag holds a Boolean that each click flips: a false tag hides awardLinear, so the
		// first click collapses the history and the second shows it again.
		award_panel.setTag(false);
		award_panel.setOnClickListener(this);
		awardLinear = (LinearLayout) award_panel.findViewById(R.id.award_linear);
		mTList.add(awardLinear.findViewById(R.id.View01));
		mTList.add(awardLinear.findViewById(R.id.View02));
		mTList.add(awardLinear.findViewById(R.id.View03));
		mTList.add(awardLinear.findViewById(R.id.View04));
		mTList.add(awardLinear.findViewById(R.id.View05));
	}

	/**
	 * 把号码载入到View
	 */
	private void initBallData() {
		// A null or empty saveNum leaves the panels empty.
		if (saveNum != null) {
			if (!saveNum.equals("")) {
				String nums = "";
				// The numbers are the text after the first ':'. With no ':' (or one at index 0),
				// nums stays empty except for type 10 play ways up to 20, where double-space
				// pieces get a comma after each, e.g. "01  02  04" becomes "01,02,04,".
				int index_npayWay = saveNum.indexOf(":");// 从“：”开始获取，如：普通投注:
				if (index_npayWay > 0) {
					// 绑定选择的玩法
					nums = saveNum.substring(index_npayWay + 1);
				} else if (lotteryType == 10 && mBetItem.getPlayWayType() <= 20) {// 快乐八后面的号码的格式转换：01 02 04
					// 10 11--->01,02,04,10,11
					StringBuffer tempStart = new StringBuffer();
					String[] temp = saveNum.split("  ");
					for (int i = 0, size = temp.length; i < size; i++) {
						tempStart.append(temp[i] + ",");
					}
					nums = tempStart.toString();
				}
				// For these types '-' separates panels and ',' separates balls, e.g. "1,2-3" puts
				// 1 and 2 in panel 0 and 3 in panel 1; there must be no more groups than panels.
				if (lotteryType == 5 || lotteryType == 6 ||
						lotteryType == 2 || lotteryType == 3
				) {// 收藏方案中返回来需要的TAG
					String[] tempStrs = nums.split("\\-");
					PalLog.d(TAG, " tempStrs:" + tempStrs[0]);
					for (int i = 0; i < tempStrs.length; i++) {
						PalLog.d(TAG, "str :" + tempStrs[i]);
						String[] str = tempStrs[i].split(",");
						mBallView[i].setRandom(str);
					}
				} else if (lotteryType == 0 && playWayType == 2
						|| lotteryType == 4 && playWayType == 6) {
					// Here ';' and '|' both separate panels and ',' separates balls.
					String tempStr = nums.replaceAll(";", "\\|");
					PalLog.d(TAG, " result:" + tempStr);
					String[] str = tempStr.split("\\|");
					for (int i = 0; i < str.length; i++) {
						PalLog.d(TAG, "str :" + str[i]);
						String[] data = str[i].split(",");
						mBallView[i].setRandom(data);
					}
				} else if (lotteryType == 1 && playWayType == 3) {
					String tempStr = nums.replaceAll(";", "\\|");
					PalLog.d(TAG, " result:" + tempStr);
					String[] str = tempStr.split("\\|");
					// The second and third saved groups are swapped before loading, so this needs
					// at least three groups.
					String temp = str[1];
					str[1] = str[2];
					str[2] = temp;
					for (int i = 0; i < str.length; i++) {
						PalLog.d(TAG, "str :" + str[i]);
						String[] data = str[i].split(",");
						mBallView[i].setRandom(data);
					}
				} else if (lotteryType == 10 && mBetItem.getPlayWayType() > 20) {
					// Type 10 play ways above 20 parse saveNum itself on single spaces, skipping
					// the first token and turning each ")" into "-". For example, "X 01 02 ) 05
					// 06" becomes "01 02 -05 06 ", which splits into two groups for
					// setKl8DtRandom.
					String[] temp = saveNum.split(" ");
					StringBuffer m = new StringBuffer();
					for (int j = 1; j < temp.length; j++) {
						if (!temp[j].equals(")")) {
							m.append(temp[j] + " ");
						} else {
							m.append("-");
						}
					}
					String kl8Number = m.toString();
					mBallView[0].setKl8DtRandom(kl8Number.split("-"));
					return;
				} else {
					// Any '-' is treated as a ball separator and '|' separates panels.
					String tempStr = nums.replaceAll("-", ",");
					PalLog.d(TAG, " result:" + tempStr);
					String[] str = tempStr.split("\\|");
					for (int i = 0; i < str.length; i++) {
						PalLog.d(TAG, "str :" + str[i]);
						String[] data = str[i].split(",");
						mBallView[i].setRandom(data);
					}
				}
			}
		}
	}

	/**
	 * 初始化投注项
	 */
	private void initBallView() {
		// Removing all views and allocating a new array drops the old panels together with their
		// selections.
		bet_panel.removeAllViews();
		mBallView = new BallView[mBetItem.getItemCount()];
		for (int i = 0; i < mBetItem.getItemCount(); i++) {
			View contentView = LayoutInflater.from(this).inflate(com.soldaro.pay.R.layout.bet_item, null);
			RelativeLayout hint_panel = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout1);
			TextView chooseIndicator = (TextView) contentView.findViewById(R.id.choose_indicator);
			LinearLayout bet_item_hint_panel = (LinearLayout) contentView.findViewById(R.id.bet_item_hint_panel);
			TextView hint = (TextView) contentView.findViewById(R.id.hint);
			TextView hint2 = (TextView) contentView.findViewById(R.id.hint2);
			mBallView[i] = (BallView) contentView.findViewById(R.id.choose_panel);
			BetItem.SubBetItem subBetItem = mBetItem.getSubBetItem()[i];
			// A sub item with a hint or shape text hides rgGroup; otherwise type 10 shows it with
			// dan checked. The visibility left by the last item is what the radio listeners read
			// later.
			if (subBetItem.getisLeftTvShow() || subBetItem.getisShapeTvShow()) {
				rgGroup.setVisibility(View.GONE);
				bet_item_hint_panel.setVisibility(View.VISIBLE);
				if (subBetItem.getisLeftTvShow()) {
					hint.setVisibility(View.VISIBLE);
					hint.setText(subBetItem.getHintStr());
				} else {
					hint.setVisibility(View.GONE);
				}
				if (subBetItem.getisShapeTvShow()) {
					hint2.setVisibility(View.VISIBLE);
				} else {
					hint2.setVisibility(View.GONE);
				}
			} else {
				bet_item_hint_panel.setVisibility(View.GONE);
				if(lotteryType == 10){
					rbDanMa.setChecked(true);
					rbTuoMa.setChecked(false);
					rgGroup.setVisibility(View.VISIBLE);
				}
			}

			// With rgGroup visible, a panel is set up here only when dan is checked, in mode 1
			// with the shared rateStrs.
			if (mBetItem.getLeftStrs() == null) {
				hint_panel.setVisibility(View.GONE);
				if (rgGroup.getVisibility() == View.GONE) {
					if (lotteryType == 10) {// 快乐八的红球
						mBallView[i].initView(i, subBetItem.getBallCount(), subBetItem.getAtLeastSelCount(),
							subBetItem.getAtMostSelCount(), mBetItem.getBallColors()[i], false, subBetItem.getBallStrs(), rateStrs,
								lotteryType);
					} else {
						mBallView[i].initView(i, subBetItem.getBallCount(), subBetItem.getAtLeastSelCount(),
								subBetItem.getAtMostSelCount(), mBetItem.getBallColors()[i], false, subBetItem.getBallStrs(),
								subBetItem.getRateStrs(), lotteryType);
					}
				} else {
					if(rbDanMa.isChecked()){
						mBallView[i].initView(i, subBetItem.getBallCount(), subBetItem.getAtLeastSelCount(),
							subBetItem.getAtMostSelCount(), false, false, subBetItem.getBallStrs(), rateStrs, 1, lotteryType);
					}
				}
			} else {
				// Each panel is labelled from getLeftStrs()[i] and passes true as the sixth
				// initView argument.
				hint_panel.setVisibility(View.VISIBLE);
				chooseIndicator.setText(mBetItem.getLeftStrs()[i]);
				mBallView[i].initView(i, subBetItem.getBallCount(), subBetItem.getAtLeastSelCount(),
						subBetItem.getAtMostSelCount(), mBetItem.getBallColors()[i], true, subBetItem.getBallStrs(),
						subBetItem.getRateStrs(), lotteryType);
			}
			// Without this listener, selections would never reach ballChange or the totals.
			mBallView[i].setOnBallChangeListener(this);
			bet_panel.addView(contentView);
		}
	}

	/**
	 * 投注、选玩法的按钮效果
	 */
	@Override
	public void onClick(View v) {
		// The base class handles its own buttons first.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.award_panel:
				if ((Boolean) v.getTag()) {
					awardLinear.setVisibility(View.VISIBLE);
				} else {
					awardLinear.setVisibility(View.GONE);
				}
				v.setTag(!((Boolean) v.getTag()));
				break;
			case R.id.buy_it:
				// Without a valid selection, buy instead fills a random pick when allowed, or asks
				// for at least one bet.
				if (isCanBet && count > 0) {
					// Numbers are sorted for every case except type 10 play ways above 20, whose
					// dan and tuo groups keep their order.
					if (lotteryType != 10 || mBetItem.getPlayWayType() <= 20) {
						GenRandom.orderNum(map, isAddZero);
					}
					String saveStr = ALG.getSaveNumber(map, count, lotteryType, mBetItem.getPlayWayType(),
							mBetItem.getPlayWayTypeName());
					String showStr = ALG.getShowNumber(map, lotteryType, mBetItem.getPlayWayType());
					PalLog.d(TAG, saveStr);
					PalLog.d(TAG, showStr);
					// appStr is reset, so the stored name is just the play way name.
					appStr = "";
					if (isFinish) {// 定时过来的直接往数据库里面保存
						PalLog.d(TAG, "isFinish:" + isFinish);
						// In FINISH mode with no saved numbers a new row is inserted; otherwise
						// row _ID is updated.
						if (saveNum == null) {
							CaipiaoDao.getInstance().insertBettingNum(this, mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
									lotteryType, lotteryName, showStr, saveStr, count);
						} else {
							CaipiaoDao.getInstance().updateBettingNum(this, mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
									lotteryType, lotteryName, showStr, saveStr, count, _ID);
						}
						setResult(RESULT_OK, new Intent());
					} else {
						PalLog.d(TAG, "isFinish false:" + isFinish);
						// Without period info the bet is not saved: the request is sent again and
						// buy returns, keeping the picks for the next tap.
						if (mPeriodInfo == null) {
							showProgressDialog();
							initData();
							Toast.makeText(this, "请等待获取服务器时间", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(this, BetOkActivity.class);
						CaipiaoDao.getInstance().insertBettingNum(this, mBetItem.getPlayWayType(), appStr + mBetItem.getPlayWayName(),
								lotteryType, lotteryName, showStr, saveStr, count);
						intent.putExtra("lottery_type", lotteryType);
						intent.putExtra("playway_type", mBetItem.getPlayWayType());
						intent.putExtra("periodinfo", mPeriodInfo);
						intent.putExtra("periodId", mPeriodInfo.getCurrentPeriodId());
						startActivity(intent);
					}
					// The screen closes after either path.
					finish();
				} else {
					// Before the first period response there are no panels to fill.
					if (mBallView == null) {
						break;
					}
					// Same random fill as a shake, but the exceed flag is not reset here.
					if (mBetItem.isCanRandomSel()) {
						vib.vibrate(100);
						try {
							for (int i = 0; i < mBallView.length; i++) {
								int l = mBallView[i].getAtLeastCount();
								int r = mBallView[i].getAllBallCount();
								int[] num = GenRandom.genNotRepeatNum(l, r);
								mBallView[i].setRandom(num);
							}
						} catch (GenRandom.TargetMinException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(this, "请至少选择一注", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.center_textview:
				// mPop is null when the lottery has only one play way.
				if (mPop == null) {
					break;
				}
				if (mPop.isShowing()) {
					mPop.dismiss();
				} else {
					mPop.showAsDropDown(v);
				}
				break;
			case R.id.clear:
				// Clears every panel and zeroes the totals.
				for (int j = 0; mBallView != null && j < mBallView.length; j++) {
					mBallView[j].clear();
				}
				isCanBet = false;
				setBottomInfo(0, 0);
				revenue_panel.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 计算投注价格
	 *
	 */
	private void calBetCountAndRevenue() {
		// Refilling from every panel keeps map equal to the current selection before it is
		// counted.
		for (int i = 0; i < mBallView.length; i++) {
			map.put(i, mBallView[i].getSelBallVec());
		}
		// Type 10 play ways above 20 count from dan and tuo sizes with choice = id - 19, so id 21
		// means choosing 2.
		if (lotteryType == 10 && mBetItem.getPlayWayType() > 20) {
			count = (int) kl8CalSelectDanNum(mBallView[0].getKl8DmVecSize(), mBallView[0].getKl8TmVecSize(),
					mBetItem.getPlayWayType() - 19);
		} else {
			count = ALG.getBetCount(map, lotteryType, mBetItem.getPlayWayType());
		}
		// Only counts up to 10000 are displayed, at 2 per bet (at most 20000); above that the
		// previous totals stay on screen and ballChange flags the panels.
		if (count <= 10000) {
			setBottomInfo(count, 2 * count);
		}
	}

	/**
	 * 快乐8 计算多少注
	 *
	 * @param a      胆码个数
	 * @param b      拖码个数
	 * @param choice 几中几
	 * @return
	 */
	private long kl8CalSelectDanNum(int a, int b, int choice) {
		// Returns C(b, choice - a), the number of ways to fill the remaining spots from the tuo
		// balls. For example, a=2, b=5, choice=4 gives m=2, a product of 5*4=20 divided by 2! =
		// 10. It returns 0 when a+b is below choice and 1 when they are equal.
		long result;
		if (a + b < choice)
			return 0;
		if (a + b == choice) {
			return 1;
		}
		result = 1;
		long m = choice - a;
		long factorial = 1;
		for (int i = (int) m; i >= 1; i--) {
			factorial *= i;
		}
		long size = b - m;
		for (long i = b; i > size; i--) {
			result = result * i;
		}
		result = result / factorial;
		return result;
	}

	/**
	 * 一个球号不能存在多位
	 */
	private void setSameBall(String str, int index) {
		// Unselects str in the paired panels. For type 0 play way 2, panels 0 and 1 mirror each
		// other and index 2 or above touches nothing; for type 1 play way 3 the pairs are 0↔2 and
		// 1↔3; otherwise every other panel is cleared of it.
		int start = 0;
		if (lotteryType == 0 && mBetItem.getPlayWayType() == 2) {
			if (index == 0) {
				start = 1;
			} else if (index == 1) {
				start = 0;
			} else {
				start = 2;
			}
			if (start != 2 && mBallView[start].getSelBallVec().contains(str)) {
				mBallView[start].setUnSel(str);
			}
		} else if (lotteryType == 1 && mBetItem.getPlayWayType() == 3) {
			if (index == 0) {
				start = 2;
			} else if (index == 1) {
				start = 3;
			} else if (index == 2) {
				start = 0;
			} else if (index == 3) {
				start = 1;
			}
			if (mBallView[start].getSelBallVec().contains(str)) {
				mBallView[start].setUnSel(str);
			}
		} else {
			for (; start < mBallView.length; start++) {
				if (start != index) {
					if (mBallView[start].getSelBallVec().contains(str)) {
						mBallView[start].setUnSel(str);
					}
				}
			}
		}
	}

	/**
	 * 球发生变化
	 */
	@Override
	public void ballChange(Vector<String> newVec, final TextView ball, int index) {
		// A null ball means a bulk change (set, clear or random pick), so the method only
		// recounts.
		isCanBet = true;
		if (ball == null) {// 不是从调用的set(true)就是调用的clear(false)||机选
			calBetCountAndRevenue();
			return;
		}
		String str = ball.getText().toString();
		if (!mBetItem.isCanSelSameBall()) {
			setSameBall(str, index);
		}
		// 只要有一个投注框投注金额为0，不能投注
		for (int i = 0; i < mBallView.length; i++) {
			// For type 1 play way 3, if panel 1 cannot bet, the whole check loop stops, and no
			// panel can then block betting.
			if (lotteryType == 1 && mBetItem.getPlayWayType() == 3 && !mBallView[1].getIsCanBet()) {
				break;
			}
			if (!mBallView[i].getIsCanBet()) {
				isCanBet = false;
				setBottomInfo(0, 0);
				revenue_panel.setVisibility(View.GONE);
				return;
			}
		}
		calBetCountAndRevenue();
		PalLog.d(TAG, "???count:" + count);
		// Above 10000 bets the toast is posted through the ball view and every panel is flagged
		// with the count; otherwise every flag is reset.
		if (count > 10000) {
			ball.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "投注金额不能超过2W元!", Toast.LENGTH_SHORT).show();
				}
			});
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].setExceedPrice(true, count);
			}
		} else {
			for (int i = 0; i < mBallView.length; i++) {
				mBallView[i].setExceedPrice(false, count);
			}
		}

	}

	@Override
	public void playWayChange(boolean isCancel, int playWayIndex, String playWayName) {
		// The popup closes on cancel as well. A real change resets the bet state and rebuilds the
		// panels, but saved numbers are not reloaded.
		mPop.dismiss();
		if (!isCancel) {
			isCanBet = false;// 初始化不能投注好一点
			PalLog.d(TAG, "playWay:" + playWayIndex);
			map.clear();
			mBetItem.setPlayWay(playWayIndex);

			setPlayWayTitle(playWayIndex, playWayName);
			setBottomInfo(0, 0);
			revenue_panel.setVisibility(View.GONE);
			initBallView();
		}
	}

	/**
	 * 设置标题
	 *
	 * @param playWayIndex
	 * @param playWayName
	 */
	private void setPlayWayTitle(int playWayIndex, String playWayName) {
		if (lotteryType == 10) {
			mTitleTv.setText(playWayName);
		} else {
			mTitleTv.setText(lotteryName + "-" + playWayName);
		}
	}

	/**
	 * 注数同可赏金额改变
	 *
	 * @param betCount
	 * @param revenueCount
	 */
	private void setBottomInfo(int betCount, int revenueCount) {
		// Shows the bet count with the 注 suffix and the price.
		total_count.setText(String.valueOf(betCount + "注"));
		totalPriceTv.setText(String.valueOf(revenueCount));
	}

	/**
	 * Pool text view, bound in initAwardPanel and written by the period handler.
	 */
	private TextView guncun_tv;
}

/*
 * Turns a scheme-detail JSON string into a parser object and gives per-lottery subclasses shared
 * fields, text helpers and a combination generator. Static parse looks the scheme's lotteryType up
 * in sClassMap, builds that class reflectively with a Context and calls parseDetail. JSON that
 * lacks a scheme object goes to ChaseDetailParser instead. Each subclass override calls the base
 * parseDetail for the common fields, then fills mContentList with one entry per bet line. Display
 * code reads the getters and calls getItemNumber and getItemMode for each index, so parseDetail
 * must run before any of them.
 */
package com.telsaren.newlottery.data.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DetailParser {
	private static final boolean LOG_TO_FILE = false;

	/**
	 * Keys looked up in the scheme JSON object.
	 */
	protected static final String CREATE_TIME = "createTime";
	protected static final String SCHEME_NUMBER = "schemeNumber";
	protected static final String UNITS = "units";
	protected static final String SPONSOR_NAME = "sponsorName";
	protected static final String COMMISSION_RATE = "commissionRate";
	protected static final String DESCRIPTION = "description";
	protected static final String CONTENT = "content";
	protected static final String CONTENT_TEXT = "contentText";
	protected static final String LOTTERY_TYPE = "lotteryType";
	protected static final String PERIOD_ID = "periodId";
	protected static final String PERIOD_NUMBER = "periodNumber";
	protected static final String SCHEME_COST = "schemeCost";
	protected static final String STATE = "state";
	protected static final String PRIZE = "prize";
	
	protected static final String RESULTS = "results";
	protected static final String MODE = "mode";
	protected static final String MULTIPLE = "multiple";
	protected static final String SCHEME = "scheme";
	/**
	 * Values of the scheme's mode field. getCommonMode tests only for MODE_COMPOUND, so any other
	 * value, SINGLE included, gets the simple-bet label.
	 */
	public static final String MODE_SINGLE = "SINGLE";
	public static final String MODE_COMPOUND = "COMPOUND";

	public static final String BALL_LIST = "ballList";

	/**
	 * Keys of each bet item inside the content array. DltDetailParser reads the four red and blue
	 * list keys, with the names exactly as spelled here.
	 */
	public static final String KEY_RED_LIST = "redList";
	public static final String KEY_RED_DAN_LIST = "redDanList";
	public static final String KEY_BULE_LIST = "blueList";
	public static final String KEY_BLUE_DAN_LIST = "blueDanList";
	public static final String PLAY_TYPE = "playType";

	public static final String DAN_LIST = "danList";
	public static final String ARAE1_LIST = "area1List";
	public static final String ARAE2_LIST = "area2List";
	public static final String ARAE3_LIST = "area3List";
	public static final String ARAE4_LIST = "area4List";
	public static final String ARAE5_LIST = "area5List";
	public static final String ARAE6_LIST = "area6List";
	public static final String ARAE7_LIST = "area7List";

	public static final String DIRECT_ONE = "DirectOne";
	public static final String DIRECT_TWO = "DirectTwo";
	public static final String DIRECT_THREE = "DirectThree";
	public static final String DIRECT_FIVE = "DirectFive";
	public static final String GROUP_TWO = "GroupTwo";
	public static final String GROUP3_LIST = "group3List";
	public static final String GROUP6_LIST = "group6List";
	public static final String GROUP_TOW_LIST = "groupTwoList";

	public static final String ALL_FIVE = "AllFive";
	public static final String BSDS = "BigSmallDoubleSingle";

	/**
	 * Values for mType, returned by getType. The base constructor starts every parser at
	 * TYPE_NUMBER.
	 */
	public static final int TYPE_NUMBER = 0;
	public static final int TYPE_MATCH = 1;

	protected String mLotteryType;
	protected String mPeriodId;
	protected String mPeriodNumber;
	protected String mSchemeCost;
	protected String mState;
	protected String mPrize;
	protected String mResults;
	protected String mMode;
	protected String mMultiple;
	/**
	 * Holds one entry per bet line, filled by subclass parseDetail overrides with their own
	 * ItemData objects. getItemNumber and getItemMode index into it.
	 */
	protected ArrayList<Object> mContentList;
	protected String mCreateTime;
	protected String mSchemeNumber;
	protected int mUnits;
	protected String mSponsorName;
	protected String mCommissionRate;
	protected String mDescription;
	protected Context mContext;

	protected int mType;

	/**
	 * getJSONObject throws JSONException when scheme is absent or not an object, and that case is
	 * handled as a chase detail. Otherwise lotteryType selects a class, and
	 * getConstructor(Context.class) needs that class to have a public constructor taking a
	 * Context. A malformed string fails earlier, in the JSONObject constructor. The return type is
	 * Object so that both kinds of parser can be returned.
	 */
	public static Object parse(Context ctx, String s) throws Exception {
		JSONObject json = new JSONObject(s);
		JSONObject scheme;
		try {
			scheme = json.getJSONObject(SCHEME);
		} catch (JSONException e) {
			ChaseDetailParser chaseParser = new ChaseDetailParser();
			chaseParser.parseDetail(json);
			return chaseParser;
		}
		String lotteryType = scheme.getString(LOTTERY_TYPE);
		Class<?> clz = sClassMap.get(lotteryType);
		// A lotteryType with no entry in sClassMap stops parsing with a plain Exception.
		if (clz == null) {
			throw new Exception("Unknow lottery type");
		}
		DetailParser parser = (DetailParser) clz.getConstructor(Context.class)
				.newInstance(ctx);
		parser.parseDetail(json);
		return parser;
	}

	public DetailParser(Context ctx) {
		mContext = ctx;
		mType = TYPE_NUMBER;
	}

	/**
	 * Reads the fields that every scheme shares. All fourteen keys are required, because getString
	 * and getInt throw JSONException on a missing key. getString also turns numeric JSON values
	 * into text, so cost, prize and multiple stay strings. Subclasses call this first and then
	 * parse the content themselves.
	 */
	public void parseDetail(JSONObject json) throws JSONException {
		JSONObject scheme = json.getJSONObject(SCHEME);
		mLotteryType = scheme.getString(LOTTERY_TYPE);
		mPeriodId = scheme.getString(PERIOD_ID);
		mPeriodNumber = scheme.getString(PERIOD_NUMBER);
		mSchemeCost = scheme.getString(SCHEME_COST);
		// The stored state is the display label from getState, not the raw code.
		mState = getState(scheme.getString(STATE));
		mPrize = scheme.getString(PRIZE);
		mMode = scheme.getString(MODE);
		mMultiple = scheme.getString(MULTIPLE);
		mCreateTime = scheme.getString(CREATE_TIME);
		mSchemeNumber = scheme.getString(SCHEME_NUMBER);
		mUnits = scheme.getInt(UNITS);
		mSponsorName = scheme.getString(SPONSOR_NAME);
		mCommissionRate = scheme.getString(COMMISSION_RATE);
		mDescription = scheme.getString(DESCRIPTION);
	}

	/**
	 * Maps UNFULL, FULL, SUCCESS and CANCEL to Chinese display labels. Every other code, unknown
	 * ones included, falls through to the refund label. A null state throws NullPointerException
	 * at the first equals.
	 */
	public static String getState(String state) {
		String result;
		if (state.equals("UNFULL")) {
			result = "未满";
		} else if (state.equals("FULL")) {
			result = "满员";
		} else if (state.equals("SUCCESS")) {
			result = "成功";
		} else if (state.equals("CANCEL")) {
			result = "撤销";
		} else {
			result = "退款";
		}
		return result;
	}

	public String getLotteryType() {
		return mLotteryType;
	}

	public String getPeriodId() {
		return mPeriodId;
	}

	public String getPeriodNumber() {
		return mPeriodNumber;
	}

	public String getSchemeCost() {
		return mSchemeCost;
	}

	public String getState() {
		return mState;
	}

	public String getPrize() {
		return mPrize;
	}

	public String getResults() {
		return mResults;
	}

	public String getMode() {
		return mMode;
	}

	public String getMultiple() {
		return mMultiple;
	}

	public ArrayList<Object> getContentList() {
		return mContentList;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public String getSchemeNumber() {
		return mSchemeNumber;
	}

	public String getSponsorName() {
		return mSponsorName;
	}

	public String getCommissionRate() {
		return mCommissionRate;
	}

	public String getDescription() {
		return mDescription;
	}
	
	public int getUnits() {
		return mUnits;
	}

	public void setmUnits(int mUnits) {
		this.mUnits = mUnits;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Builds the default mode text: the compound or simple label chosen by mMode, then mMultiple,
	 * then the times label. For mode COMPOUND and multiple "3" it gives the compound label, "3"
	 * and the times text. It needs parseDetail to have run, because a null mMode throws
	 * NullPointerException.
	 */
	public StringBuffer getCommonMode() {
		StringBuffer buf = new StringBuffer();
		if (mMode.equals(MODE_COMPOUND)) {
			buf.append(mContext.getString(R.string.bet_complex));
		} else {
			buf.append(mContext.getString(R.string.bet_simplex));
		}
		buf.append(mMultiple).append(mContext.getString(R.string.times));
		return buf;
	}

	/**
	 * Colours the whole text with one red span. ElevenDetailParser uses it for its single-colour
	 * bet lines.
	 */
	public CharSequence getCommonRedNumber(StringBuffer buf) {
		SpannableString s = new SpannableString(buf);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * Joins numbers after stripping brackets, quotes and commas, with a space after each one, the
	 * last included. For example, ["[1,2]", "3"] gives "12 3 ".
	 */
	protected StringBuffer linkNumber(String[] numbers) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < numbers.length; i++) {
			buf.append(clear(numbers[i]).replaceAll(",", ""));
			buf.append(' ');
		}
		return buf;
	}

	/**
	 * Removes every '[', ']' and '"', so the array text ["01","05"] becomes 01,05. Commas are kept
	 * for the callers that split on them. An empty array text gives an empty string, which
	 * subclasses test to detect an absent list.
	 */
	protected String clear(String s) {
		StringBuffer buf = new StringBuffer();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			char ch = c[i];
			if (!(ch == '[' || ch == ']' || ch == '"')) {
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
	 * Per-line display hooks; item is an index into mContentList.
	 */
	public abstract CharSequence getItemNumber(int item);

	public abstract StringBuffer getItemMode(int item);

	// 将n个数的所有组合算出来n为配列序列长度，m为取数
	public ArrayList<ArrayList<String>> combination(int n, int m,
			ArrayList<String> ballList) {
		ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();
		// Each set bit marks a picked position. The first pick is positions 0 to m-1, and moveNext
		// steps through the rest.
		BitSet bs = new BitSet(n);
		// set to true as many as the times
		for (int i = 0; i < m; ++i) {
			bs.set(i, true);
		}
		// The do-while records the current pick before advancing, so an m of 0 still yields one
		// empty list. With n 3 and m 2 the picks are positions {0,1}, {0,2} and {1,2}: three
		// lists. ballList must hold at least n items.
		do {
			getCombination(n, bs, ballList, resultList);
		} while (moveNext(bs, n));
		return resultList;
	}

	/**
	 * Finds the lowest set bit i and the first clear bit j above it. It then clears i..j-1, sets
	 * j-i-1 bits from position 0 up, and sets j. From {0,1} with n 3: i is 0 and j is 2, bit 0 is
	 * refilled and bit 2 is set, giving {0,2}. It returns false when no bit is set, or when the
	 * top run of set bits reaches n, as for {1,2}.
	 */
	private boolean moveNext(BitSet bs, int n) {
		int i = -1;
		int j = -1;

		// find first true
		do {
			i++;
		} while (i < n && !bs.get(i));

		if (i >= n) {
			// it's over
			return false;
		}

		// find next false from i
		j = i;
		do {
			j++;
		} while (j < n && bs.get(j));

		if (j >= n) {
			// no more
			return false;
		}

		// cancel all
		for (int k = i; k < j; ++k) {
			bs.set(k, false);
		}

		// re-fill true to from first
		for (int k = 0; k < j - i - 1; ++k) {
			bs.set(k);
		}

		// set j to true
		bs.set(j);

		return true;

	}

	/**
	 * Copies the balls at the set positions, in ascending position order, into a new list appended
	 * to resultList.
	 */
	private void getCombination(int n, BitSet bs, List<String> ballList,
			ArrayList<ArrayList<String>> resultList) {
		ArrayList<String> cList = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			if (bs.get(i)) {
				cList.add(ballList.get(i));
			}
		}
		resultList.add(cList);
	}
	
	/**
	 * Maps a scheme's lotteryType code to the class that parse instantiates. Several codes share
	 * one class: SFZC and SFZC14 both use SfcDetailParser, and DCZC, JCZQ and JCLQ all use
	 * MatchDetailParser.
	 */
	private static HashMap<String, Class<?>> sClassMap;
	static {
		sClassMap = new HashMap<String, Class<?>>();
		sClassMap.put("SSQ", SsqDetailParser.class);
		sClassMap.put("SSC", SscDetailParser.class);
		sClassMap.put("SEVENSTAR", SevenStarDetailParser.class);
		sClassMap.put("SFZC", SfcDetailParser.class);
		sClassMap.put("SFZC14", SfcDetailParser.class);
		sClassMap.put("DLT", DltDetailParser.class);
		sClassMap.put("SEVEN", SevenDetailParser.class);
		sClassMap.put("WELFARE3D", Welfare3DDetailParser.class);
		sClassMap.put("PL", PlDetailParser.class);
		sClassMap.put("SDEL11TO5", ElevenDetailParser.class);
		sClassMap.put("DCZC", MatchDetailParser.class);
		sClassMap.put("JCZQ", MatchDetailParser.class);
		sClassMap.put("JCLQ", MatchDetailParser.class);
	}
	
	/**
	 * Per-line data for subclasses that declare no ItemData of their own, such as
	 * ElevenDetailParser: the display number text and a mode label.
	 */
	static class ItemData {
		StringBuffer mNumber;
		String mMode;
	}

}

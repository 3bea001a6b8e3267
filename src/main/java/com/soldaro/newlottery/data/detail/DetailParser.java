/*
 * Turns a lottery order-detail JSON response into a parser object that holds the scheme's common
 * fields and renders each bet entry for display. parse picks a subclass from the scheme's
 * lotteryType through a static registry, builds it reflectively with the Context and calls
 * parseDetail. Subclasses run the base parseDetail first, then fill mContentList, and serve
 * getItemMode and getItemNumber by position into that list using the shared helpers here. A
 * combination helper lists fixed-size subsets of a string list by stepping a BitSet.
 */
package com.soldaro.newlottery.data.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.soldaro.pay.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DetailParser {
	public static final int TYPE_NUMBER = 0;
	public static final int TYPE_MATCH = 1;
	/**
	 * Compared with the scheme's mode in getCommonMode; any other mode text, including
	 * MODE_SINGLE, gets the simplex label.
	 */
	public static final String MODE_COMPOUND = "COMPOUND";
	public static final String MODE_SINGLE = "SINGLE";

	private static final boolean LOG_TO_FILE = false;

	/**
	 * Keys of the scheme object; those read in parseDetail are required, since getString and
	 * getInt throw JSONException when a key is missing.
	 */
	protected static final String SCHEME = "scheme";
	protected static final String COMMISSION_RATE = "commissionRate";
	protected static final String CONTENT_TEXT = "contentText";
	protected static final String CREATE_TIME = "createTime";
	protected static final String DESCRIPTION = "description";
	protected static final String SPONSOR_NAME = "sponsorName";
	protected static final String SCHEME_NUMBER = "schemeNumber";
	protected static final String UNITS = "units";
	protected static final String PERIOD_ID = "periodId";
	protected static final String PERIOD_NUMBER = "periodNumber";
	protected static final String LOTTERY_TYPE = "lotteryType";
	protected static final String SCHEME_COST = "schemeCost";
	protected static final String STATE = "state";
	protected static final String PRIZE = "prize";
	protected static final String RESULTS = "results";
	protected static final String MODE = "mode";
	protected static final String MULTIPLE = "multiple";
	protected static final String CONTENT = "content";
	public static final String PLAY_TYPE = "playType";

	public static final String DAN_LIST = "danList";
	public static final String BALL_LIST = "ballList";

	public static final String KEY_BLUE_DAN_LIST = "blueDanList";
	public static final String KEY_BULE_LIST = "blueList";
	public static final String KEY_RED_DAN_LIST = "redDanList";
	public static final String KEY_RED_LIST = "redList";

	public static final String GROUP_TOW_LIST = "groupTwoList";
	public static final String GROUP3_LIST = "group3List";
	public static final String GROUP6_LIST = "group6List";

	public static final String ARAE1_LIST = "area1List";
	public static final String ARAE2_LIST = "area2List";
	public static final String ARAE3_LIST = "area3List";
	public static final String ARAE4_LIST = "area4List";
	public static final String ARAE5_LIST = "area5List";
	public static final String ARAE6_LIST = "area6List";
	public static final String ARAE7_LIST = "area7List";

	public static final String DIRECT_TWO = "DirectTwo";
	public static final String DIRECT_THREE = "DirectThree";
	public static final String DIRECT_FIVE = "DirectFive";
	public static final String DIRECT_ONE = "DirectOne";
	public static final String GROUP_TWO = "GroupTwo";
	public static final String ALL_FIVE = "AllFive";
	public static final String BSDS = "BigSmallDoubleSingle";

	/**
	 * Several codes share one class, and each class must have a public constructor taking only a
	 * Context, because parse finds it with getConstructor.
	 */
	private static HashMap<String, Class<?>> sClassMap = new HashMap<String, Class<?>>();

	static {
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
	 * Malformed JSON, an unregistered lotteryType, or a failure while constructing or parsing all
	 * reach the caller as thrown exceptions.
	 */
	public static Object parse(Context context, String result) throws Exception {
		JSONObject jsonData = new JSONObject(result);
		JSONObject sub = null;
		try {
			// A response with no scheme object goes to ChaseDetailParser, which is given the whole
			// top-level object.
			sub = jsonData.getJSONObject(SCHEME);
		} catch (JSONException e) {
			ChaseDetailParser parser = new ChaseDetailParser();
			parser.parseDetail(jsonData);
			return parser;
		}
		String lotteryType = sub.getString(LOTTERY_TYPE);
		Class<?> cls = sClassMap.get(lotteryType);
		if (cls == null) {
			throw new Exception("Unknow lottery type");
		}
		Constructor<?> constructor = cls.getConstructor(new Class[] { Context.class });
		DetailParser parser = (DetailParser) constructor.newInstance(context);
		parser.parseDetail(jsonData);
		return parser;
	}

	protected Context mContext;
	protected int mType;
	protected int mUnits;
	protected String mLotteryType;
	protected String mPeriodId;
	protected String mPeriodNumber;
	protected String mSchemeCost;
	protected String mState;
	protected String mPrize;
	protected String mResults;
	protected String mMode;
	protected String mMultiple;
	protected ArrayList<Object> mContentList;
	protected String mCreateTime;
	protected String mSchemeNumber;
	protected String mSponsorName;
	protected String mCommissionRate;
	protected String mDescription;

	public DetailParser(Context context) {
		mContext = context;
		mType = TYPE_NUMBER;
	}

	/**
	 * Reads the common fields only; mResults and mContentList are left for subclasses. mState is
	 * stored as its display label, not the raw code.
	 */
	public void parseDetail(JSONObject jsonData) throws JSONException {
		JSONObject sub = jsonData.getJSONObject(SCHEME);
		mLotteryType = sub.getString(LOTTERY_TYPE);
		mPeriodId = sub.getString(PERIOD_ID);
		mPeriodNumber = sub.getString(PERIOD_NUMBER);
		mSchemeCost = sub.getString(SCHEME_COST);
		mState = getState(sub.getString(STATE));
		mPrize = sub.getString(PRIZE);
		String mode = sub.getString(MODE);
		mMode = mode;
		mMultiple = sub.getString(MULTIPLE);
		mCreateTime = sub.getString(CREATE_TIME);
		mSchemeNumber = sub.getString(SCHEME_NUMBER);
		mUnits = sub.getInt(UNITS);
		mSponsorName = sub.getString(SPONSOR_NAME);
		mCommissionRate = sub.getString(COMMISSION_RATE);
		mDescription = sub.getString(DESCRIPTION);
	}

	/**
	 * UNFULL, FULL, SUCCESS and CANCEL each get their own Chinese label; any other code falls
	 * through to the refund label, and a null code throws NullPointerException.
	 */
	public static String getState(String type) {
		if (type.equals("UNFULL")) {
			return "未满";
		} else if (type.equals("FULL")) {
			return "满员";
		} else if (type.equals("SUCCESS")) {
			return "成功";
		} else if (type.equals("CANCEL")) {
			return "撤销";
		} else {
			return "退款";
		}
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
	 * pos must be a valid index into mContentList as filled by the subclass's parseDetail.
	 */
	public abstract StringBuffer getItemMode(int pos);

	public abstract CharSequence getItemNumber(int pos);

	static class ItemData {
		String mMode;
		StringBuffer mNumber;
	}

	/**
	 * Needs parseDetail to have set mMode and mMultiple. Example: mode COMPOUND with multiple 2
	 * gives the bet_complex text, then 2, then the times text.
	 */
	public StringBuffer getCommonMode() {
		StringBuffer sb = new StringBuffer();
		if (mMode.equals(MODE_COMPOUND)) {
			sb.append(mContext.getString(R.string.bet_complex));
		} else {
			sb.append(mContext.getString(R.string.bet_simplex));
		}
		sb.append(mMultiple).append(mContext.getString(R.string.times));

		return sb;
	}

	/**
	 * One opaque red foreground span covers every character.
	 */
	public CharSequence getCommonRedNumber(StringBuffer sb) {
		SpannableString ss = new SpannableString(sb);
		ss.setSpan(new ForegroundColorSpan(0xffff0000), 0, ss.length(), 33);
		return ss;
	}

	/**
	 * Example: {"[1,2]", "[3]"} gives "12 3 ", with a space after every entry including the last.
	 */
	protected StringBuffer linkNumber(String[] array) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; ++i) {
			sb.append(clear(array[i]).replaceAll(",", ""));
			sb.append(' ');
		}
		return sb;
	}

	/**
	 * Keeps commas, so a JSON array string such as ["03","07"] becomes 03,07, ready for split.
	 */
	protected String clear(String number) {
		StringBuffer sb = new StringBuffer();
		char[] chars = number.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			char ch = chars[i];
			if ((ch != '[') && (ch != ']') && (ch != '"'))
				sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * Starts with bits 0..n-1 set and records one list per bit pattern. Example: numBits 4, n 2
	 * over A,B,C,D gives AB, AC, BC, AD, BD, CD. strList needs at least numBits items.
	 */
	public ArrayList<ArrayList<String>> combination(int numBits, int n, ArrayList<String> strList) {
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		BitSet bs = new BitSet(numBits);

		for (int i = 0; i < n; ++i) {
			bs.set(i, true);
		}
		do {
			getCombination(numBits, bs, strList, result);
		} while (moveNext(bs, numBits));
		return result;
	}

	/**
	 * Finds the lowest set bit i and the first clear bit j above it, clears i..j-1, sets the j-i-1
	 * lowest bits and sets j. Example: {1,2} gives i=1, j=3, so the result is {0,3}. Returns false
	 * once the top run of set bits reaches numBits, which ends the loop.
	 */
	private boolean moveNext(BitSet bs, int numBits) {
		int i = -1;
		while ((i < numBits) && (!bs.get(++i))) {
		}
		if (i >= numBits) {
			return false;
		}
		int j = i;
		while ((j < numBits) && (bs.get(++j))) {
		}
		if (j >= numBits) {
			return false;
		}
		for (int k = i; k < j; ++k) {
			bs.set(k, false);
		}
		for (int k = 0; k < j - i - 1; ++k) {
			bs.set(k);
		}
		bs.set(j);
		return true;
	}

	private void getCombination(int numBits, BitSet bs, List<String> strList, ArrayList<ArrayList<String>> result) {
		ArrayList<String> intArray = new ArrayList<String>();
		for (int i = 0; i < numBits; ++i) {
			if (bs.get(i)) {
				intArray.add(strList.get(i));
			}
		}
		result.add(intArray);
	}

}

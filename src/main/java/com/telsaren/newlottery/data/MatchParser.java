/*
 * Turns server JSON text for match scores, periods, line-ups, odds, recent results and standings
 * into the app's model objects. Each public static method handles one response shape. The string
 * constants name the JSON keys. The private helpers parseMatchItem, setMatchResult and
 * getMatchResult do the per-match mapping and the win/draw/loss derivation that the public parsers
 * share. Three parsers declare JSONException and let parse errors escape; the rest catch them,
 * print the trace and return what was built before the failure. No state is kept between calls.
 */
package com.telsaren.newlottery.data;

import com.telsaren.lottery.json.CpbJsonObject;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BfzbItemInfo;
import com.telsaren.newlottery.serializable.LiveMatchInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchParser {
	
	/**
	 * Log tag that parserMatchTeamInfo uses when it logs the array length.
	 */
	public static final String TAG = "MatchParser";
	/**在指定比赛期中的<b>rq</b>字段*/
	private static final String RQ = "rq";
	/**在指定比赛期中的<b>periods</b>字段*/
	private static final String PERIODS = "periods";
	/**在指定比赛期中的<b>sq</b>字段*/
	public static final String SQ = "sq";
	/**在指定比赛期中的<b>host</b>字段*/
	public static final String HOST = "host";
	/**在指定比赛期中的<b>guest</b>字段*/
	public static final String GUEST = "guest";
	/**在指定比赛期中的<b>score</b>字段*/
	public static final String SCORE = "score";
	/**在指定比赛期中的<b>hscore</b>字段*/
	public static final String HSCORE = "hscore";
	/**在指定比赛期中的<b>ascore</b>字段*/
	public static final String ASCORE = "ascore";
	/**在指定比赛期中的<b>time</b>字段*/
	public static final String TIME = "time";
	/**在指定比赛期中的<b>mtime</b>字段*/
	public static final String MTIME = "mtime";
	/**在指定比赛期中的<b>cid</b>字段*/
	public static final String CID = "cid";
	/**在指定比赛期中的<b>pid</b>字段*/
	public static final String PID = "pid";
	/**在指定比赛期中的<b>pstatus</b>字段*/
	public static final String PSTATUS = "pstatus";
	/**在指定比赛期中的<b>pnumber</b>字段*/
	public static final String PNUMBER = "pnumber";
	/**在指定比赛期中的<b>name</b>字段*/
	public static final String NAME = "name";
	/**在指定比赛期中的<b>point</b>字段*/
	public static final String POINT = "point";
	/**在指定比赛期中的<b>cname</b>字段*/
	public static final String CNAME = "cname";
	/**在指定比赛期中的<b>bet</b>字段*/
	public static final String BET = "bet";
	/**在指定比赛期中的<b>ab</b>字段*/
	public static final String AB = "ab";
	/**在指定比赛期中的<b>bc</b>字段*/
	public static final String BC = "bc";
	/**在指定比赛期中的<b>be</b>字段*/
	public static final String BE = "be";
	/**在指定比赛期中的<b>pname</b>字段*/
	public static final String PNAME = "pname";
	/**在指定比赛期中的<b>as</b>字段*/
	public static final String AS = "as";
	/**在指定比赛期中的<b>hs</b>字段*/
	public static final String HS = "hs";
	/**在指定比赛期中的<b>ln</b>字段*/
	public static final String LN = "ln";
	/**在指定比赛期中的<b>hteam</b>字段*/
	public static final String HTEAM = "hteam";
	/**在指定比赛期中的<b>ateam</b>字段*/
	public static final String ATEAM = "ateam";
	/**在指定比赛期中的<b>state</b>字段*/
	public static final String STATE = "state";
	/**在指定比赛期中的<b>ktime</b>字段*/
	public static final String KTIME = "ktime";
	/**在指定比赛期中的<b>xid</b>字段*/
	public static final String XID = "xid";
	/**在指定比赛期中的<b>mid</b>字段*/
	public static final String MID = "mid";
	/**在指定比赛期中的<b>guestTeam</b>字段*/
	public static final String GUESTTEAM = "guestTeam";
	/**在指定比赛期中的<b>hostTeam</b>字段*/
	public static final String HOSTTEAM = "hostTeam";
	/**在指定比赛期中的<b>asia</b>字段*/
	public static final String ASIA = "asia";
	/**在指定比赛期中的<b>loss</b>字段*/
	public static final String ALLLOSS = "loss";
	/**在指定比赛期中的<b>aloss</b>字段*/
	public static final String ALOSS = "aloss";
	/**在指定比赛期中的<b>hloss</b>字段*/
	public static final String HLOSS = "hloss";
	/**在指定比赛期中的<b>goal</b>字段*/
	public static final String ALLGOAL = "goal";
	/**在指定比赛期中的<b>agoal</b>字段*/
	public static final String AGOAL = "agoal";
	/**在指定比赛期中的<b>hgoal</b>字段*/
	public static final String HGOAL = "hgoal";
	/**在指定比赛期中的<b>l</b>字段*/
	public static final String ALLL = "l";
	/**在指定比赛期中的<b>al</b>字段*/
	public static final String AL = "al";
	/**在指定比赛期中的<b>hl</b>字段*/
	public static final String HL = "hl";
	/**在指定比赛期中的<b>d</b>字段*/
	public static final String ALLD = "d";
	/**在指定比赛期中的<b>ad</b>字段*/
	public static final String AD = "ad";
	/**在指定比赛期中的<b>hd</b>字段*/
	public static final String HD = "hd";
	/**在指定比赛期中的<b>w</b>字段*/
	public static final String ALLWIN = "w";
	/**在指定比赛期中的<b>aw</b>字段*/
	public static final String AWIN = "aw";
	/**在指定比赛期中的<b>hw</b>字段*/
	public static final String HWIN = "hw";
	/**在指定比赛期中的<b>enum</b>字段*/
	public static final String ENUM = "enum";
	/**在指定比赛期中的<b>aenum</b>字段*/
	public static final String AENUM = "aenum";
	/**在指定比赛期中的<b>henum</b>字段*/
	public static final String HENUM = "henum";
	/**在指定比赛期中的<b>exflag</b>字段*/
	public static final String EXFLAG = "exflag";

	/**
	 * Expects an object whose periods key holds an array, and returns its elements as strings in
	 * order. A null input gives null. Malformed JSON or a missing periods key prints the trace and
	 * returns the entries read before the failure, so the list may be empty.
	 */
	public static ArrayList<String> parseLivePeriods(String jsonString){
		if(jsonString == null)
			return null;
		ArrayList<String> periodsList = new ArrayList<String>();
		try {
			JSONObject mainObject = new JSONObject(jsonString);
			JSONArray timeJson = mainObject.getJSONArray(PERIODS);

			for(int i=0;i<timeJson.length();i++){
				String time = timeJson.getString(i);
				periodsList.add(time);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return periodsList;
	}

	/**
	 * Expects a top-level array of objects and collects each object's periodNumber value in array
	 * order. The first element that lacks the key ends the loop, so only the earlier values are
	 * returned.
	 */
	public static ArrayList<String> parseGuoGuanPeriods(String jsonString){
		if(jsonString == null)
			return null;
		ArrayList<String> periodsList = new ArrayList<String>();
		try {
			JSONArray mainArray = new JSONArray(jsonString);

			for(int i=0;i<mainArray.length();i++){
				JSONObject itemObject = mainArray.getJSONObject(i);
				String time = ""+itemObject.getString("periodNumber");
				periodsList.add(time);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return periodsList;
	}

	/**
	 * Builds one LiveMatchInfo per array element from the live-score keys, then lets
	 * setMatchResult rewrite its start time and result for display. A JSON error stops at the
	 * failing element, so the list holds only the matches before it.
	 */
	public static ArrayList<LiveMatchInfo> parseMatchLivePeriods(String jsonString){
		if(jsonString == null)
			return null;
		ArrayList<LiveMatchInfo> match_list = new ArrayList<LiveMatchInfo>();
		try {
			JSONArray mainArray = new JSONArray(jsonString);
			for(int i=0;i<mainArray.length();i++){
				LiveMatchInfo match = new LiveMatchInfo();
				JSONObject match_obj = mainArray.getJSONObject(i);
				match.setAs(match_obj.getString(MatchParser.AS));
				match.setHs(match_obj.getString(MatchParser.HS));
				match.setaScore(match_obj.getString(MatchParser.ASCORE));
				match.sethScore(match_obj.getString(MatchParser.HSCORE));
				match.setHostTeam(match_obj.getString(MatchParser.HTEAM));
				match.setGuestTeam(match_obj.getString(MatchParser.ATEAM));
				match.setLsname(match_obj.getString(MatchParser.LN));
				match.setSq(match_obj.getString(MatchParser.SQ));
				match.setState(match_obj.getString(MatchParser.STATE));
				match.setKsTime(match_obj.getString(MatchParser.MTIME));
				match.setXid(match_obj.getString(MatchParser.XID));
				// Must come after setKsTime and the score setters, because setMatchResult reads
				// the raw mtime text and both scores from the object it rewrites.
				setMatchResult(match);
				match_list.add(match);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return match_list;
	}
	/**
	 * 解析收藏的赛事信息，已知公共字段如下： <br><br>
	 * 公共字段参数：<br>
	 * nowTime1:服务器当前时间(秒)
	 * periodNumber:比赛期id(string)
	 * result:所有的比赛
	 * 
	 * <br><br>直播数据字段:<br>
	 * as:客队分数(string)<br>
	 * hs:主队分数(string)<br>
	 * ascore:客队半场分数（ hscore与ascore中间有“-”）(string)<br>
	 * hscore：主队半场分数（ hscore与ascore中间有“-”）(string)<br>
	 * ln:赛事名称(string)<br>
	 * sq:轮数?(string)<br>
	 * hteam:主队名称(string)<br>
	 * ateam:客队名称(string)<br>
	 * state：比赛状态
	 * mtime：比赛开始时间(Date:yyyy,mm,dd,hh,mi,ss)
	 * ktime:比赛开始时间
	 * xid：赛事id
	 * mid:比赛id
	 * @param jsonString
	 * @throws JSONException 
	 */
	public static ShouCangMatchsInfo parseShouCangInfo(String lotteryType,String jsonString) throws JSONException{
		if(jsonString == null)
			return null; 

		ShouCangMatchsInfo shouCangMatchsInfo = new ShouCangMatchsInfo();

		JSONObject mainObject = new JSONObject(jsonString);
		// nowTime1 is the server clock in seconds. A non-numeric value makes Long.valueOf throw
		// NumberFormatException, which is not caught here.
		String now_time = mainObject.getString("nowTime1");
		shouCangMatchsInfo.currentTimeSeconds = now_time;
		Long serverCurrentTime = Long.valueOf(now_time)*1000L;
		if(serverCurrentTime == null)
			serverCurrentTime = System.currentTimeMillis();
		
		// Server clock minus device clock, in milliseconds. For example, nowTime1 of 1,000,100 s
		// becomes 1,000,100,000 ms; with the device at 1,000,000,000 ms the offset is 100,000 ms.
		// Every item receives this value.
		long nowTimeDiff = serverCurrentTime-System.currentTimeMillis();
		
		// The result value is read as text and parsed again as a JSON array. Each element pairs a
		// periodNumber with a liveGameMap object that holds the match fields.
		String response = mainObject.getString("result");
		JSONArray mainArray = new JSONArray(response);
		ArrayList<BfzbItemInfo> shouchangMatchs = new ArrayList<BfzbItemInfo>();
		for(int i=0;i<mainArray.length();i++){
			JSONObject item_object = mainArray.getJSONObject(i);
			String periodNumber = item_object.getString("periodNumber");
			JSONObject liveMatchItem = item_object.getJSONObject("liveGameMap");
			BfzbItemInfo ótemp = parseMatchItem(liveMatchItem);
			// Every entry here comes from the favourites response, so each is flagged as a
			// favourite. Each is tagged with its own element's period, not a caller-supplied one.
			ótemp.setLotteryType(lotteryType);
			ótemp.setTimeDiffFromServerValue(nowTimeDiff);
			ótemp.setPeriodNumber(periodNumber);
			ótemp.setShouCang(true);
			shouchangMatchs.add(ótemp);
		}
		shouCangMatchsInfo.shouchangMatchs = shouchangMatchs;
		return shouCangMatchsInfo;
	}
	/**
	 * 解析比分直播信息，mcList为收藏的比赛，result为全部比赛
	 * @throws JSONException 
	 */
	public static BfzbInfo parseBFZBInfo(String lotteryType,String periodNumber,String jsonString) throws JSONException{
		if(jsonString == null)
			return null; 

		BfzbInfo bfzbInfo = new BfzbInfo();

		JSONObject mainObject = new JSONObject(jsonString);
		String now_time = mainObject.getString("nowTime1");
		bfzbInfo.currentTimeSeconds = now_time;
		Long serverCurrentTime = Long.valueOf(now_time)*1000L;
		if(serverCurrentTime == null)
			serverCurrentTime = System.currentTimeMillis();
		
		// Same server-minus-device offset as in parseShouCangInfo, applied to both lists below.
		long nowTimeDiff = serverCurrentTime-System.currentTimeMillis();
		
		ArrayList<BfzbItemInfo> shouchangMatchs = null;
		// Favourites are parsed first because the full-list loop below marks each match by
		// comparing its mid with theirs. A missing mcList key throws JSONException out of this
		// method.
		String mcList = mainObject.getString("mcList");
		JSONArray mcListArray = new JSONArray(mcList);
		shouchangMatchs = new ArrayList<BfzbItemInfo>();
		for(int i=0;i<mcListArray.length();i++){
			JSONObject bfzbitem_object = mcListArray.getJSONObject(i);
			BfzbItemInfo ótemp = parseMatchItem(bfzbitem_object);
			ótemp.setPeriodNumber(periodNumber);
			ótemp.setLotteryType(lotteryType);
			ótemp.setTimeDiffFromServerValue(nowTimeDiff);
			ótemp.setShouCang(true);
			shouchangMatchs.add(ótemp);
		}

		String response = mainObject.getString("result");
		JSONArray mainArray = new JSONArray(response);
		ArrayList<BfzbItemInfo> matchs = new ArrayList<BfzbItemInfo>();
		for(int i=0;i<mainArray.length();i++){
			JSONObject item_object = mainArray.getJSONObject(i);
			BfzbItemInfo ótemp = parseMatchItem(item_object);
			ótemp.setLotteryType(lotteryType);
			ótemp.setTimeDiffFromServerValue(nowTimeDiff);
			ótemp.setPeriodNumber(periodNumber);
			// Linear scan over the favourites for every match, so the cost grows with the product
			// of the two list sizes. The first equal mid sets the flag; matches with no equal mid
			// never get setShouCang(true) here.
			for(BfzbItemInfo shouchang_match:shouchangMatchs){
				if(shouchang_match.getMid().equals(ótemp.getMid())){
					ótemp.setShouCang(true);
					break;
				}
			}
			matchs.add(ótemp);
		}
		bfzbInfo.matchs = matchs;
		bfzbInfo.shouchangMatchs = shouchangMatchs;
		return bfzbInfo;
	}

	/**
	 * Copies the shared live-score fields from one match object, through the CpbJsonObject
	 * wrapper, into a new BfzbItemInfo. The mtime text is stored twice: once through setKsTime and
	 * once in the public mtime field. Callers then set the lottery type, period, clock offset and
	 * favourite flag.
	 */
	private static BfzbItemInfo parseMatchItem(JSONObject match_obj) throws JSONException{
		CpbJsonObject item_json = new CpbJsonObject(match_obj);
		BfzbItemInfo match = new BfzbItemInfo();
		match.setAs(item_json.getString(MatchParser.AS));
		match.setHs(item_json.getString(MatchParser.HS));
		match.setaScore(item_json.getString(MatchParser.ASCORE));
		match.sethScore(item_json.getString(MatchParser.HSCORE));
		match.setHostTeam(item_json.getString(MatchParser.HTEAM));
		match.setGuestTeam(item_json.getString(MatchParser.ATEAM));
		match.setLsname(item_json.getString(MatchParser.LN));
		match.setSq(item_json.getString(MatchParser.SQ));
		match.setRq(item_json.getString(MatchParser.RQ));
		match.setState(item_json.getString(MatchParser.STATE));
		match.setKsTime(item_json.getString(MatchParser.MTIME));
		match.mtime = item_json.getString(MatchParser.MTIME);
		match.setKtime(item_json.getString(MatchParser.KTIME));
		match.setExflag(item_json.getString(MatchParser.EXFLAG));
		match.setXid(item_json.getString(MatchParser.XID));
		match.setMid(item_json.getString(MatchParser.MID));
		match.setWin(item_json.getString("win"));
		match.setSame(item_json.getString("same"));
		match.setLost(item_json.getString("lost"));
		return match;
	}

	/**根据比分判断主队比赛结果，空白时返回-*/
	private static String getMatchResult(String hscore,String ascore){
		String result = "";
		// If either score is empty the result is "-". Otherwise the scores compare as integers:
		// hscore "2" and ascore "1" give 胜, "1" and "1" give 平, and "0" and "3" give 负.
		if(ascore.equals("") || hscore.equals("")){
			result = "-";
		}else{
			// Non-numeric text throws NumberFormatException. parserMatchRecent and
			// parserMatchHistroy catch only JSONException, so that exception leaves them.
			int guest_score = Integer.parseInt(ascore);
			int host_score = Integer.parseInt(hscore);
			if(host_score>guest_score)
				result ="胜";
			else if(host_score==guest_score)
				result = "平";
			else
				result = "负";
		}
		return result;
	}

	/**
	 * 根据开赛时间和比分设置显示时间和结果<br>
	 * 未开赛时time字段为：月-日 时:分<br>
	 * 已开赛时time字段为：完，结果按主队比分为3、1、0<br>
	 * @param match
	 */
	private static void setMatchResult(LiveMatchInfo match){
		// The start time text must follow this comma-separated year,month,day,hour,minute,second
		// pattern. It is read in the device's default time zone and compared with the device
		// clock, not with the server offset.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
		Date ksDate;
		try {
			// If parsing fails, the ParseException branch leaves both the start time and the
			// result unchanged, because the default "-" below is set only after a successful
			// parse.
			ksDate = dateFormat.parse(match.getKsTime());
			Date now = new Date(System.currentTimeMillis());
			match.setResult("-");
			// For a future match, the time becomes month-day, a CRLF, then hour:minute. getMonth
			// is zero-based, hence the +1. No field is zero-padded, so 7 minutes past 9 shows as
			// 9:7.
			if(ksDate.after(now)){
				String displayTime = "";
				displayTime = ""+(ksDate.getMonth()+1)+"-"+(ksDate.getDate())+"\r\n"+ksDate.getHours()+":"+ksDate.getMinutes();
				match.setKsTime(displayTime);
			}else{
				// For a started match, the time shows 完 and the result becomes 3, 1 or 0 for a
				// host win, draw or host loss; for example, hScore "2" and aScore "2" give 1.
				// Empty scores keep "-", and a non-numeric score is caught below, also keeping
				// "-".
				match.setKsTime("完");
				if(match.getaScore().equals("") || match.gethScore().equals(""))
					;
				else{
					int guest_score = Integer.parseInt(match.getaScore());
					int host_score = Integer.parseInt(match.gethScore());
					if(host_score>guest_score)
						match.setResult("3");
					else if(host_score==guest_score)
						match.setResult("1");
					else
						match.setResult("0");
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		catch(NumberFormatException e2){
			e2.printStackTrace();
		}
	}

	/**
	 * Reads the first element of a top-level array, then splits the hostTeam and guestTeam members
	 * into starters (pstatus 先发) and all others. Any exception is printed and the partly filled
	 * object is returned. Lists not yet created at the failure point stay null; for example, both
	 * guest lists are null if a host member fails.
	 */
	public static MatchMemberInfo parseMatchMember(String jsonString){
		MatchMemberInfo matchMemberInfo = new MatchMemberInfo();
		try {
			JSONArray oaj = new JSONArray(jsonString);
			JSONObject mainObject = (JSONObject) oaj.get(0);
			JSONArray hostTeam = mainObject.getJSONArray("hostTeam");
			JSONArray guestTeam = mainObject.getJSONArray("guestTeam");
			matchMemberInfo.hostFirstTeam = new ArrayList();
			matchMemberInfo.hostSecondTeam = new ArrayList();
			for(int i=0;i<hostTeam.length();i++){
				JSONObject member_json = hostTeam.getJSONObject(i);
				MatchMember match_member = new MatchMember();
				match_member.setName(member_json.getString(PNAME));
				match_member.setPid(member_json.getString(PID));
				match_member.setNumber(member_json.getString(PNUMBER));
				match_member.setPoint(member_json.getString(POINT));
				String status = member_json.getString(PSTATUS);
				match_member.setStatus(status);
				if(status.equals("先发"))
					matchMemberInfo.hostFirstTeam.add(match_member);
				else
					matchMemberInfo.hostSecondTeam.add(match_member);
			}
			matchMemberInfo.guestFirstTeam = new ArrayList();
			matchMemberInfo.guestSecondTeam = new ArrayList();
			for(int i=0;i<guestTeam.length();i++){
				JSONObject member_json = guestTeam.getJSONObject(i);
				MatchMember match_member = new MatchMember();
				match_member.setName(member_json.getString(PNAME));
				match_member.setPid(member_json.getString(PID));
				match_member.setNumber(member_json.getString(PNUMBER));
				match_member.setPoint(member_json.getString(POINT));
				match_member.setStatus(member_json.getString(PSTATUS));
				String status = member_json.getString(PSTATUS);
				match_member.setStatus(status);
				if(status.equals("先发"))
					matchMemberInfo.guestFirstTeam.add(match_member);
				else
					matchMemberInfo.guestSecondTeam.add(match_member);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchMemberInfo;
	}

	/**
	 * Each array element is one odds source with cid and cname, plus an asia array of entries.
	 * Each entry's time, bet, ab and be values go into time, bet, asw and bsw. A source is added
	 * only after all its entries parse, so a failure drops that source and every later one. Any
	 * exception is caught here.
	 */
	public static ArrayList<MatchBet> parseMatchBet(String jsonString){
		ArrayList<MatchBet> matchBetList = new ArrayList<MatchBet>();
		try {
			JSONArray oaj = new JSONArray(jsonString);
			for(int i=0;i<oaj.length();i++){
				JSONObject bajson = oaj.getJSONObject(i);
				MatchBet matchBet = new MatchBet();
				matchBet.id = bajson.getString(CID);
				matchBet.name = bajson.getString(CNAME);
				matchBet.list = new ArrayList<MatchBetDetail>();
				JSONArray bajsonasia = bajson.getJSONArray(ASIA);
				for (int j=0;j<bajsonasia.length();j++) {
					MatchBetDetail matchBetDetail  = new MatchBetDetail();
					JSONObject paijsonasia = bajsonasia.getJSONObject(j);
					matchBetDetail.time = paijsonasia.getString(TIME);
					matchBetDetail.bet = paijsonasia.getString(BET);
					matchBetDetail.asw = paijsonasia.getString(AB);
					matchBetDetail.bsw = paijsonasia.getString(BE);
					matchBet.list.add(matchBetDetail);
				}
				matchBetList.add(matchBet);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchBetList;
	}

	/**
	 * Both lists are created before parsing, so a returned result never has null lists, even when
	 * a JSON error stops parsing. Only the first array element is read; its host and guest arrays
	 * fill hostList and guestList.
	 */
	public static MatchRecentInfo parserMatchRecent(String jsonString){
		MatchRecentInfo matchRecent = new MatchRecentInfo();
		matchRecent.hostList = new ArrayList<MatchHistory>();
		matchRecent.guestList = new ArrayList<MatchHistory>();
		try {
			JSONArray ohrj = new JSONArray(jsonString);
			JSONObject ohr = ohrj.getJSONObject(0);
			JSONArray hostJson = ohr.getJSONArray(HOST);
			for(int i=0;i<hostJson.length();i++){
				JSONObject paijson = hostJson.getJSONObject(i);
				MatchHistory one_match = new MatchHistory();
				one_match.hteam = paijson.getString(MatchParser.HTEAM);
				one_match.ateam = paijson.getString(MatchParser.ATEAM);
				one_match.time = paijson.getString(MatchParser.MTIME);
				one_match.hscore = paijson.getString(MatchParser.HSCORE);
				one_match.ascore = paijson.getString(MatchParser.ASCORE);
				one_match.lsname = paijson.getString(LN);
				// bc is stored as pscore. The win/draw/loss text is derived from the two scores by
				// getMatchResult.
				one_match.pscore = paijson.getString(MatchParser.BC);
				one_match.result = getMatchResult(one_match.hscore,one_match.ascore);
				matchRecent.hostList.add(one_match);
			}
			JSONArray guestJson = ohr.getJSONArray(GUEST);
			for(int i=0;i<guestJson.length();i++){
				JSONObject paijson = guestJson.getJSONObject(i);
				MatchHistory one_match = new MatchHistory();
				one_match.hteam = paijson.getString(HTEAM);
				one_match.ateam = paijson.getString(ATEAM);
				one_match.time = paijson.getString(MTIME);
				one_match.hscore = paijson.getString(MatchParser.HSCORE);
				one_match.ascore = paijson.getString(MatchParser.ASCORE);
				one_match.lsname = paijson.getString(LN);
				one_match.pscore = paijson.getString(BC);
				one_match.result = getMatchResult(one_match.hscore,one_match.ascore);
				matchRecent.guestList.add(one_match);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return matchRecent;
	}

	/**
	 * Same per-match mapping as parserMatchRecent, but over every element of a top-level array. A
	 * JSON error returns the matches read before it.
	 */
	public static ArrayList<MatchHistory> parserMatchHistroy(String jsonString){
		ArrayList<MatchHistory> history_list = new ArrayList<MatchHistory>();
		try {
			JSONArray ohrj = new JSONArray(jsonString);
			for(int i=0;i<ohrj.length();i++){
				JSONObject paijson = ohrj.getJSONObject(i);
				MatchHistory one_match = new MatchHistory();
				one_match.hteam = paijson.getString(MatchParser.HTEAM);
				one_match.ateam = paijson.getString(MatchParser.ATEAM);
				one_match.time = paijson.getString(MatchParser.MTIME);
				one_match.hscore = paijson.getString(MatchParser.HSCORE);
				one_match.ascore = paijson.getString(MatchParser.ASCORE);
				one_match.lsname = paijson.getString(LN);
				one_match.pscore = paijson.getString(MatchParser.BC);
				one_match.result = getMatchResult(one_match.hscore,one_match.ascore);
				history_list.add(one_match);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return history_list;
	}

	/**
	 * Each element gives one standings row. h-prefixed keys fill host, a-prefixed keys fill guest,
	 * unprefixed keys fill all, and only all gets a score. The three sub-objects exist because the
	 * MatchTeamDetail constructor creates them.
	 */
	public static ArrayList<MatchTeamDetail> parserMatchTeamInfo(String jsonString){
		ArrayList<MatchTeamDetail> mtInfoList = new ArrayList<MatchTeamDetail>();
		try {
			JSONArray oaj = new JSONArray(jsonString);
			PalLog.d(TAG, "oaj length:"+oaj.length());
			for(int i=0;i<oaj.length();i++){
				JSONObject paijson = oaj.getJSONObject(i);
				MatchTeamDetail mtInfo = new MatchTeamDetail();
				mtInfo.name = paijson.getString(MatchParser.NAME);
				mtInfo.host.aenum = paijson.getString(MatchParser.HENUM);
				mtInfo.host.win = paijson.getString(MatchParser.HWIN);
				mtInfo.host.draw = paijson.getString(MatchParser.HD);
				mtInfo.host.lose = paijson.getString(MatchParser.HL);
				mtInfo.host.goal = paijson.getString(MatchParser.HGOAL);
				mtInfo.host.lossgoal = paijson.getString(MatchParser.HLOSS);
				
				mtInfo.guest.aenum = paijson.getString(MatchParser.AENUM);
				mtInfo.guest.win = paijson.getString(MatchParser.AWIN);
				mtInfo.guest.draw = paijson.getString(MatchParser.AD);
				mtInfo.guest.lose = paijson.getString(MatchParser.AL);
				mtInfo.guest.goal = paijson.getString(MatchParser.AGOAL);
				mtInfo.guest.lossgoal = paijson.getString(MatchParser.ALOSS);
				
				mtInfo.all.aenum = paijson.getString(MatchParser.ENUM);
				mtInfo.all.win = paijson.getString(MatchParser.ALLWIN);
				mtInfo.all.draw = paijson.getString(MatchParser.ALLD);
				mtInfo.all.lose = paijson.getString(MatchParser.ALLL);
				mtInfo.all.goal = paijson.getString(MatchParser.ALLGOAL);
				mtInfo.all.lossgoal = paijson.getString(MatchParser.ALLLOSS);
				mtInfo.all.score = paijson.getString(MatchParser.SCORE);
				mtInfoList.add(mtInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mtInfoList;

	}
	
	/**
	 * 竞彩篮球解析结果<br>
     *公共标示
	 *<b>m</b>:比赛id
	 *<b>x</b>:比赛id xid
	 *<b>c</b>:收藏标示<br>
     *<b>a</b>:客队
     *<b>h</b>:主队
     *<br>
	 *赛事信息
	 *<b>l</b>:赛事名称<br>
	 *<b>p</b>:期号<br>
	 *<b>t</b>:比赛时间<br>
	 *<b>s</b>:比赛状态<br>
	 *<b>y</b>:比赛状态说明<br>
     *<b>aq</b>:客队全场得分
     *<b>hq</b>:主队全场得分
     *<b>cl</b>:颜色
	 */
	public static LQBfzbInfo parseLQBFZBInfo(String jsonString) throws JSONException{
		if(jsonString == null)
			return null; 
		LQBfzbInfo lqBfzbInfo = new LQBfzbInfo();
		JSONObject mainObject = new JSONObject(jsonString);
		// ts holds text that is parsed again as a JSON array of period labels. da and refresh are
		// copied as received. Missing keys throw JSONException to the caller.
		String ts = mainObject.getString("ts");
		lqBfzbInfo.CurrentDate = mainObject.getString("da");
		lqBfzbInfo.IsRefresh = mainObject.getString("refresh");
		JSONArray tsArray = new JSONArray(ts);
		ArrayList<String> tsList = new ArrayList<String>();
		for(int i=0;i<tsArray.length();i++){
			tsList.add(tsArray.get(i).toString());
		}
		lqBfzbInfo.PeriodList = tsList;
		// ms holds the match array, and each element goes through parseLQMatchItem in order.
		// Unlike parseBFZBInfo, no favourite matching or clock offset is applied; the favourite
		// flag comes from each item's c value.
		String response = mainObject.getString("ms");
		JSONArray mainArray = new JSONArray(response);
		ArrayList<LQBfzbItemInfo> itemList = new ArrayList<LQBfzbItemInfo>();
		for(int i=0;i<mainArray.length();i++){
			JSONObject item_object = mainArray.getJSONObject(i);
			LQBfzbItemInfo ótemp = parseLQMatchItem(item_object);
			itemList.add(ótemp);
		}
		lqBfzbInfo.matchinfo = itemList;
		return lqBfzbInfo;
	}

	/**
	 * Maps the short keys described on parseLQBFZBInfo onto an LQBfzbItemInfo through the
	 * CpbJsonObject wrapper. x, p and m go to the long, short and plain ids.
	 */
	private static LQBfzbItemInfo parseLQMatchItem(JSONObject match_obj) throws JSONException{
		CpbJsonObject item_json = new CpbJsonObject(match_obj);
		LQBfzbItemInfo match = new LQBfzbItemInfo();
		match.setJcLongId(item_json.getString("x"));
		match.setJcShortId(item_json.getString("p"));
		match.setJcId(item_json.getString("m"));
		match.setMatchState(item_json.getString("s"));
		match.setMatchStateStr(item_json.getString("y"));
		match.setMatchTime(item_json.getString("t"));
		match.setHostTeam(item_json.getString("h"));
		match.setGuestTeam(item_json.getString("a"));
		match.setHqScore(item_json.getString("hq"));
		match.setAqScore(item_json.getString("aq"));
		match.setLsname(item_json.getString("l"));
		match.setIsShouCang(item_json.getString("c"));
		match.setColor(item_json.getString("cl"));
		return match;
	}
}

/*
 * Holds one betting match row for football and basketball lottery lists, and converts between
 * server JSON and those rows. The static get...InfoList parsers read a JSON text with matchMap, a
 * rate object (rateData or infoMap) and periodId. Each first builds odds vectors keyed by match
 * key, then walks the match groups in sorted title order, creating one JinCaiInfo per match,
 * attaching its odds and letting CaipiaoDao.getJinCaiInfoFromDB add stored data, and fills the
 * caller's childMap and titleMap by group index. The static post-data builders go the other way:
 * they turn the selected rows' calMatchVec indices or dhtBetDataMap buttons into a bet JSON body
 * or an optimize query string. Mixed-play rows also carry one PlayWayBetItemInfo or
 * JclqPlayWayBetItemInfo per play way, which the selection counters read.
 */
package com.telsaren.newlottery.serializable;

import android.content.Context;

import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.util.ComTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable lets rows travel as serialized objects. Serialization succeeds only if the objects
 * held in the BaseMatchInfo, PlayWayBetItemInfo, JclqPlayWayBetItemInfo, BetBtnInfo and
 * Vector/HashMap fields are serializable too, because Java serializes the whole reachable graph.
 */
public class JinCaiInfo implements Serializable {

    private static final String TAG = "JinCaiInfo";

    /**
     * The fixed serialVersionUID keeps instances written earlier readable while the field layout
     * stays compatible; changing it makes those streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -629726979237289423L;

    /**
     * 记录id
     */
    private int _id;

    /**
     * groupPositon位置
     */
    private int groupPositon;

    /**
     * child组件位置
     */
    private int childPosition;

    /**
     * 亚盘 -1 .5 0 0.75 1
     */
    private String handicap = "0";

    /**
     * Filled by getDcsfInfoList from singleHandicap, by getCJJCInfoList from handicap and by
     * getJCLQHunTouJinCaiInfoList from singleTotalScore. Rows from the other parsers keep the
     * empty default.
     */
    public String rqValueStr = "";
    /**
     * Read from guestTeamGuangdongName in getDcsfInfoList and getCJJCInfoList. Rows built by the
     * other parsers leave it null, so readers must handle null.
     */
    public String rqTypeStr;

    /**
     * 主队
     */
    private String hostName;

    /**
     * 客队
     */
    private String guestName;

    /**
     * 赛事
     */
    private String gameName;

    /**
     * 开赛时间
     */
    private String time;

    /**
     * 胆标识 <br>
     * 默认否
     */
    private String dan = "false";

    /**
     * 比赛线id
     */
    private int lineId;

    /**
     * matchKey 比赛
     */
    private String matchKey;

    /**
     * 赔率值
     */
    private HashMap<String, String> itemMap = new HashMap<String, String>();

    /**
     * 期次编号
     */
    private String periodNumber;

    /**
     * 本场交战对手名称
     */
    private String matchKeyText;

    /**
     * 胆是否可用
     */
    private boolean isDanVisible = true;

    /**
     * 服务器返回的赔率信息
     */
    private Vector<String> spVec;

    /**
     * 保存投注过的场次
     */
    private Vector<String> saveNumVec = new Vector<String>();

    /**
     * 保存的投注面板投注赔率
     */
    private Vector<String> saveSpVec = new Vector<String>();

    /**
     * 计算的注数
     */
    private Vector<Integer> calNumVec = new Vector<Integer>();

    /**
     * 比赛基础信息
     */
    private BaseMatchInfo baseInfo = null;


    /**
     * Starts false on every new row. The parsers never change it, so only setExpend or database
     * data can turn it on.
     */
    private boolean isExpend = false;//对阵是否展开，默认是否

    /**
     * 小玩法中所包含的注数
     */
    private Vector<Double> spCount = new Vector<Double>();

    /**
     * 玩法名称
     */
    private String playWayName = "SF";

    public HashMap<String, String> getItemMap() {
        return itemMap;
    }

    public void setItemMap(HashMap<String, String> itemMap) {
        this.itemMap = itemMap;
    }

    private String mMatchInfoJCLQ;

    public String getMatchInfoJCLQ() {
        return mMatchInfoJCLQ;
    }

    public void setMatchInfoJCLQ(String match) {
        mMatchInfoJCLQ = match;
    }

    /**
     * 单关让分
     */
    private String singleHandicap;

    /**
     * Set only by getJclqSingleJinCaiInfoList from the singleHandicap key. The other basketball
     * parser stores singleHandicap in handicap instead, so this stays null there.
     */
    public String getSingleHandicap() {
        return singleHandicap;
    }

    public void setSingleHandicap(String singleHandicap) {
        this.singleHandicap = singleHandicap;
    }

    /**
     * 单关总分
     */
    private String singleTotalScore;

    /**
     * Set only by getJclqSingleJinCaiInfoList. getJCLQHunTouJinCaiInfoList copies the same JSON
     * key into rqValueStr rather than here.
     */
    public String getSingleTotalScore() {
        return singleTotalScore;
    }

    public void setSingleTotalScore(String singleTotalScore) {
        this.singleTotalScore = singleTotalScore;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    /**
     * Copied from the openFlag key by getHunTouJinCaiInfoList, getHunTouSingleJinCaiInfoList,
     * getDHTJinCaiInfoList and getJCLQHunTouJinCaiInfoList. Rows from other parsers keep the int
     * default 0.
     */
    private int openFlag;

    /**
     * Computed from the kick-off time through ComTools.getMatchTime on the first call, then
     * cached. A later setMarchTime does not refresh the cached text unless setShortTime(null)
     * clears it first.
     */
    public String getShortTime() {
        if (shortTime == null) {

            shortTime = ComTools.getMatchTime(time);
        }

        return shortTime;
    }

    public void setShortTime(String shortTime) {
        this.shortTime = shortTime;
    }

    private String shortTime;

    /**
     * setId
     */
    public void setId(int _id) {
        this._id = _id;
    }

    /**
     * getId
     */
    public int getId() {
        return _id;
    }

    /**
     * 设置竞彩Groupposition
     *
     * @param position
     */
    public void setGroupPositon(int position) {
        // The parsers store the index of the match's group in the sorted title order here. That is
        // the same integer used as the key for the group in childMap and titleMap, so the row can
        // be mapped back to its list.
        groupPositon = position;
    }

    /**
     * 设置竞彩Childposition
     */
    public void setChildPositon(int position) {
        // The parsers store the index of the match inside its group's JSON array here. That is
        // also its index in the group's child list, because rows are appended in array order.
        childPosition = position;
    }

    public int getGroupPositon() {
        return groupPositon;
    }

    public int getChildPositon() {
        return childPosition;
    }

    /**
     * 设置亚盘
     */
    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /**
     * 获取亚盘信息
     */
    public String getHandicap() {
        return handicap;
    }

    /**
     * Returns 0.0 when TelsaRenMath.getDouble yields null for the stored handicap string. For
     * example, "-1" gives -1.0.
     */
    public double getHandicapDoubleValue() {
        Double handicapValue = TelsaRenMath.getDouble(handicap);
        if (handicapValue == null) {
            handicapValue = 0.0;
        }

        return handicapValue.doubleValue();
    }

    /**
     * 设置比赛线id
     */
    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    /**
     * 获取比赛线id
     */
    public int getLineId() {
        return lineId;
    }

    /**
     * 设置基础数据比赛信息
     *
     * @param info
     */
    public void setBaseMatchInfo(BaseMatchInfo info) {
        baseInfo = info;
    }

    /**
     * 获取基础数据比赛信息
     */
    public BaseMatchInfo getBaseMatchInfo() {
        return baseInfo;
    }

    /**
     * 是当前金彩信息是否展开
     */
    public boolean isExpend() {
        return isExpend;
    }

    /**
     * 设置对阵是否展开，默认否
     */
    public void setExpend(boolean isExpend) {
        this.isExpend = isExpend;
    }

    /**
     * 设置胆值
     */
    public void setDan(String dan) {
        // The post-data builders read this with Boolean.valueOf. Only "true" in any letter case
        // marks a banker; the default "false", null and any other text count as not.
        this.dan = dan;
    }

    /**
     * 获取胆值
     */
    public String getDan() {
        return dan;
    }


    /**
     * 设置matchKey
     */
    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;

    }

    /**
     * 获取matchKey
     */
    public String getMatchKey() {
        return matchKey;
    }

    /**
     * 设置对阵名称
     */
    public void setMatchKeyText(String matchKeyText) {
        this.matchKeyText = matchKeyText;

    }

    /**
     * 获取对阵名称
     */
    public String getMatchKeyText() {
        return matchKeyText;

    }

    /**
     * 设置主队名称
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * 获取主队名称
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * 设置赛事名称
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 获取赛事名称
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * 设置玩法名称
     */
    public void setPlayWayName(String name) {
        // No parser in this class calls this. getPalyWayName therefore returns the default "SF"
        // until a caller sets a name.
        playWayName = name;
    }

    /**
     * 获取玩法名称
     */
    public String getPalyWayName() {
        return playWayName;
    }


    /**
     * 设置开赛时间
     */
    public void setMarchTime(String time) {
        // Parsers pass webOfficialEndTime here. getShortTime derives and caches its short form
        // from this value on first use.
        this.time = time;

    }

    /**
     * 获取开赛时间
     */
    public String getMarchTime() {
        return time;
    }

    /**
     * 设置期次编号
     */
    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;

    }

    /**
     * 获取期次编号
     */
    public String getPeriodNumber() {
        return periodNumber;
    }

    /**
     * 获取spCount注数
     */
    public Vector<Double> getSpCount() {
        return spCount;
    }

    public void setSpCount(Vector<Double> spCount) {
        this.spCount = spCount;
    }

    /**
     * 设置客队名称
     */
    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    /**
     * 获取客队名称
     */
    public String getGuestName() {
        return guestName;
    }

    /**
     * 设置服务器返回的赔率信息
     */
    public void setSpVec(Vector<String> vec) {
        // Parsers pass the vector stored in their per-match odds map as is, without copying, or
        // null when the rate data has no entry under the match's key. Index k follows the k-th
        // option key of the play type that was parsed.
        spVec = vec;
    }

    /**
     * 获取服务器返回的赔率信息
     */
    public Vector<String> getSpVec() {
        return spVec;
    }

    /**
     * 保存投注过的场次
     */
    public void setSaveMtchVec(Vector<String> vec) {
        saveNumVec = vec;
    }

    /**
     * 获取保存投注过的场次
     */
    public Vector<String> getSaveMatchVec() {
        return saveNumVec;
    }

    /**
     * 计算的注数
     */
    public void setCalMatchVec(Vector<Integer> vec) {
        // Each entry is a selected option index. getValueByCalVec turns the list into a bit mask,
        // and getJsonHtJiangjinyouhua splits indices 0–2 and 3–5 into FSPF and SPF masks. An empty
        // vector makes the post builders skip the row, except where dhtBetDataMap also counts.
        calNumVec = vec;
    }

    /**
     * 获取计算的注数
     */
    public Vector<Integer> getCalMatchVec() {
        return calNumVec;
    }

    /**
     * 获取保存过的赔率信息
     */
    public Vector<String> getSaveSpVec() {
        return saveSpVec;
    }

    /**
     * 保存过的赔率信息
     */
    public void setSaveSpVec(Vector<String> vec) {
        saveSpVec = vec;
    }

    /**
     * 设置胆是否可用
     */
    public void setDanVisible(boolean b) {
        isDanVisible = b;
    }

    /**
     * 获取胆是否可用
     */
    public boolean getDanVisible() {
        return isDanVisible;
    }


    /**
     * Parses a regular list. areaType picks the rate object and the JSON layout of each option,
     * and playType picks which option keys are read per match; results go into the caller's
     * childMap, titleMap and gameTypeMap. Returns periodId from the root object. A missing key
     * read with getJSONObject, getJSONArray, getString or getInt throws JSONException and stops
     * the parse, so groups put before the failure stay in childMap.
     */
    public static int getJinCaiInfoList(Context context, String infoData,
                                        HashMap<Integer, List<JinCaiInfo>> childMap,
                                        HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {
        // Results reach the caller only through maps passed in non-null. The maps are cleared in
        // place first, so a reused adapter map never keeps rows from a previous period.
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        // Maps each rate entry title to its odds strings in the order of the values array. The
        // title is a match key, or a lineId as text for areaType 12.
        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        JSONObject rootObject = new JSONObject(infoData);

        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = null;
        // areaType 12 reads odds from infoMap, and areaType 50 with playType 53 reads the nested
        // SPF object of rateData. Every other combination uses rateData itself, so its entries
        // must sit directly under it.
        if (areaType == 12) {
            rateMap = rootObject.getJSONObject("infoMap");
        } else if (areaType == 50) {
            if (playType == 53) {
                rateMap = rootObject.getJSONObject("rateData").getJSONObject("SPF");
            } else {
                rateMap = rootObject.getJSONObject("rateData");
            }
        } else {
            rateMap = rootObject.getJSONObject("rateData");
        }
        // names() returns null for an empty object. An empty rate object therefore skips straight
        // to match parsing, and every match then gets a null odds vector.
        JSONArray rateMapTitle = rateMap.names();
        if (rateMapTitle != null) {
            String title = "";
            JSONObject tempJsonObj = null;
            for (int i = 0; i < rateMapTitle.length(); i++) {
                Vector<String> spmvc = new Vector<String>();
                title = rateMapTitle.getString(i);
                tempJsonObj = rateMap.getJSONObject(title);
                // 数据
                String[] values = null;
                double value = 0.0F;
                // For areaType 50, each option key names a nested object whose value field holds
                // the odds. playTypes 52 and 53 read three keys, 54 eight, 55 thirty-one and 56
                // nine.
                if (areaType == 50) {
                    if (playType == 52) {// 让球胜平负
                        values = new String[]{"FWIN", "FDRAW", "FLOSE"};
                    } else if (playType == 53) {// 胜平负
                        values = new String[]{"WIN", "DRAW", "LOSE"};
                    } else if (playType == 54) {// 进球数
                        values = new String[]{"S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7"};
                    } else if (playType == 55) {// 比分
                        values = new String[]{"WIN10", "WIN20", "WIN21", "WIN30", "WIN31",
                                "WIN32", "WIN40", "WIN41", "WIN42", "WIN50", "WIN51",
                                "WIN52", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22",
                                "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12",
                                "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14",
                                "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER"};
                    } else if (playType == 56) {// 半全场
                        values = new String[]{"WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
                                "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE",};
                    }
                    // Vector index k matches the k-th declared key, and the bet panel depends on
                    // that order. Reordering a key list changes which odds appear under which
                    // option.
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        // Pads one-decimal odds to two decimals: 1.5 gives "1.5", length 3, which
                        // becomes "1.50". 2.35 and 10.0 keep their strings, because "2.35" and
                        // "10.0" are four characters long.
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }
                } else if (areaType == 12) {
                    // 赔率直接放在content里
                    JSONObject contentJsonObj = tempJsonObj.getJSONObject("content");
                    // areaType 12 reads the odds as plain numbers straight from content, not from
                    // nested value objects. playType 17 here lists 25 score keys, without the
                    // five-goal scores of the areaType 50 list.
                    if (playType == 13) {
                        values = new String[]{"WIN", "DRAW", "LOSE"};
                    } else if (playType == 14) {
                        values = new String[]{"UP_ODD", "UP_EVEN", "DOWN_ODD", "DOWN_EVEN",};
                    } else if (playType == 15) {
                        values = new String[]{"S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7"};
                    } else if (playType == 16) {//半全场
                        values = new String[]{"WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW", "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE"};
                    } else if (playType == 17) {
                        values = new String[]{"WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32",
                                "WIN40", "WIN41", "WIN42", "WIN_OTHER", "DRAW00", "DRAW11",
                                "DRAW22", "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12",
                                "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14", "LOSE24",
                                "LOSE_OTHER"};
                    }
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = contentJsonObj.getDouble(values[k]);
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }
                } else if (areaType == 13) {
                    // For areaType 13, playTypes 15 and 17 also read REDUCED_VALUE as a third
                    // entry after the two outcome odds. Any playType other than 15, 16 or 17 falls
                    // back to LOSE then WIN.
                    if (playType == 15) {
                        values = new String[]{"SF_LOSE", "SF_WIN", "REDUCED_VALUE"};
                    } else if (playType == 16) {
                        values = new String[]{"GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20",
                                "GUEST21_25", "GUEST26", "HOME1_5", "HOME6_10", "HOME11_15",
                                "HOME16_20", "HOME21_25", "HOME26"};
                    } else if (playType == 17) {
                        values = new String[]{"LARGE", "LITTLE", "REDUCED_VALUE"};
                    } else {
                        values = new String[]{"LOSE", "WIN"};
                    }
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }
                }

                // Stored even when empty, for example for an areaType outside 50, 12 and 13. Such
                // matches then get an empty vector rather than null.
                spMap.put(title, spmvc);
            }
        }

        // names() is null when matchMap is empty. childMap and titleMap then stay cleared and
        // empty, and only periodId is returned.
        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            // Group titles are sorted as plain strings, and each title's index after sorting
            // becomes the group position and the key in childMap and titleMap. For example, JSON
            // titles "b", "a" put a at 0 and b at 1.
            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);
                    String nameKey[] = {"homeTeamName", "guestTeamName"};
                    // For areaType 13 the host and guest names are swapped, so getHostName returns
                    // the JSON guestTeamName for those rows and getGuestName the homeTeamName.
                    if (areaType == 13) {

                        nameKey[0] = "guestTeamName";
                        nameKey[1] = "homeTeamName";

                    }
                    tmpObj.setHostName(tmpJsonObj.getString(nameKey[0]));//可能更改主客队
                    tmpObj.setGuestName(tmpJsonObj.getString(nameKey[1]));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setPeriodNumber(tmpJsonObj.getString("periodNumber"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));

                    // Keeps the lineId of the first match seen for each game name; later matches
                    // of the same game do not overwrite it. The stored value therefore depends on
                    // sorted group order, then array order. The map is shared with the caller and
                    // is not cleared here.
                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }

                    String matchKey = "";
                    // areaType 12 identifies matches by lineId: the match key is the lineId as
                    // text, and the odds are looked up under that text, so the infoMap titles must
                    // be lineIds too. matchKeyText is not read for these rows.
                    if (areaType == 12) {
                        matchKey = String.valueOf(tmpJsonObj.getInt("lineId"));
                        tmpObj.setMatchKey(matchKey);
                        tmpObj.setSpVec(spMap.get(String.valueOf(tmpObj.getLineId())));
                    } else {
                        matchKey = tmpJsonObj.getString("matchKey");
                        tmpObj.setMatchKey(matchKey);
                        tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                        tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));
                    }

                    // Handicap is read only for areaType 50 with playType 53 and for areaType 12.
                    // Other rows keep the default "0", which getHandicapDoubleValue turns into
                    // 0.0.
                    if ((areaType == 50 && playType == 53)
                            || areaType == 12) {
                        tmpObj.setHandicap(tmpJsonObj.getString("handicap"));
                    }
                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    // The key given to the database lookup matches the one used for the odds:
                    // lineId text for areaType 12, matchKey otherwise. Rows can then be matched to
                    // stored selections by the same identifier.
                    if (areaType == 12) {
                        matchKey = String.valueOf(tmpObj.getLineId());
                    } else {
                        matchKey = tmpObj.getMatchKey();
                    }
                    // Called after all JSON fields and odds are set, so the DAO receives a row
                    // that already carries names, keys and odds, along with the same areaType and
                    // playType used for parsing.
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面
                    childList.add(tmpObj);
                }
                // Each group's list goes under its sorted index, and titleMap keeps the title
                // under the same index, so both maps share keys 0 to n−1.
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        // periodId is read last. If it is missing, JSONException is thrown only after the maps
        // have been filled.
        return rootObject.getInt("periodId");
    }

    /**
     * Single-match variant of getJinCaiInfoList for playTypes 59–63. The option keys depend only
     * on playType; odds come from rateData, or its nested SPF object for playType 60; every match
     * is keyed by matchKey. Host and guest swap for areaType 13 as in the regular parser.
     */
    public static int getJinCaiSingleInfoList(Context context, String infoData,
                                              HashMap<Integer, List<JinCaiInfo>> childMap,
                                              HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        JSONObject rootObject = new JSONObject(infoData);

        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = null;
        // Mirrors the areaType 50 branch of getJinCaiInfoList, with 60 in place of 53. Both
        // choices read from rateData, and only playType 60 goes one level deeper.
        if (areaType == 50) {
            if (playType == 60) {
                rateMap = rootObject.getJSONObject("rateData").getJSONObject("SPF");
            } else {
                rateMap = rootObject.getJSONObject("rateData");
            }
        } else {
            rateMap = rootObject.getJSONObject("rateData");
        }
        JSONArray rateMapTitle = rateMap.names();
        if (rateMapTitle != null) {
            String title = "";
            JSONObject tempJsonObj = null;
            for (int i = 0; i < rateMapTitle.length(); i++) {
                Vector<String> spmvc = new Vector<String>();
                title = rateMapTitle.getString(i);
                tempJsonObj = rateMap.getJSONObject(title);
                // 数据
                String[] values = null;
                // 59 reads the F-prefixed keys, 60 the plain WIN, DRAW, LOSE keys, 61 eight
                // goal-count keys, 62 thirty-one score keys and 63 nine half/full keys. These are
                // the same lists as codes 52–56 of the regular parser.
                switch (playType) {
                    case 59://让球胜平负
                        values = new String[]{"FWIN", "FDRAW", "FLOSE"};
                        break;
                    case 60://胜平负
                        values = new String[]{"WIN", "DRAW", "LOSE"};
                        break;
                    case 61://进球数
                        values = new String[]{"S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7"};
                        break;
                    case 62://比分
                        values = new String[]{"WIN10", "WIN20", "WIN21", "WIN30", "WIN31",
                                "WIN32", "WIN40", "WIN41", "WIN42", "WIN50", "WIN51",
                                "WIN52", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22",
                                "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12",
                                "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14",
                                "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER"};
                        break;
                    case 63://半全场
                        values = new String[]{"WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
                                "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE",};
                        break;
                    default:
                        values = null;
                        break;
                }
                double value = 0.0F;
                for (int k = 0; k < values.length; k++) {
                    // 奖金值
                    value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                    String valueStr = String.valueOf(value);
                    // Same padding rule as the regular parser: a three-character value such as
                    // "2.1" becomes "2.10".
                    if (valueStr.length() == 3) {
                        valueStr += "0";
                    }
                    spmvc.add(valueStr);
                }

                spMap.put(title, spmvc);
            }
        }

        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            // Sorting fixes the group order, so the same JSON always yields the same group indices
            // whatever order names() reports.
            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);
                    String nameKey[] = {"homeTeamName", "guestTeamName"};
                    // areaType 13 again swaps host and guest, even though the odds keys here do
                    // not depend on areaType.
                    if (areaType == 13) {

                        nameKey[0] = "guestTeamName";
                        nameKey[1] = "homeTeamName";

                    }
                    tmpObj.setHostName(tmpJsonObj.getString(nameKey[0]));//可能更改主客队
                    tmpObj.setGuestName(tmpJsonObj.getString(nameKey[1]));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setPeriodNumber(tmpJsonObj.getString("periodNumber"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));

                    // First lineId per game name wins, as in the other parsers.
                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }

                    String matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    // Odds are always looked up by matchKey here; unlike the regular parser there
                    // is no lineId case.
                    tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));

                    // Only playType 60 reads handicap here, so the handicap key must exist in each
                    // match for that play type. The other play types keep "0".
                    if (playType == 60) {
                        tmpObj.setHandicap(tmpJsonObj.getString("handicap"));
                    }
                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面
                    childList.add(tmpObj);
                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }

    /**
     * Parses a two-outcome list from rateData. Every match reads SF_WIN then SF_LOSE, so index 0
     * of spVec is the win odds and index 1 the lose odds. The DAO lookup receives type and
     * subType, which play the role areaType and playType have in the other parsers.
     */
    public static int getDcsfInfoList(Context context, String infoData,
                                      HashMap<Integer, List<JinCaiInfo>> childMap,
                                      HashMap<Integer, String> titleMap, Map<String, Integer> gameTypeMap, int type, int subType) throws JSONException {
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        JSONObject rootObject = new JSONObject(infoData);

        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = null;

        // Unlike getJinCaiInfoList, the rate object here is always rateData, with no areaType
        // branch.
        rateMap = rootObject.getJSONObject("rateData");

        JSONArray rateMapTitle = rateMap.names();
        if (rateMapTitle != null) {
            String title = "";
            JSONObject tempJsonObj = null;
            for (int i = 0; i < rateMapTitle.length(); i++) {
                Vector<String> spmvc = new Vector<String>();
                title = rateMapTitle.getString(i);
                tempJsonObj = rateMap.getJSONObject(title);
                // 数据
                String[] values = {"SF_WIN", "SF_LOSE"};

                double value = 0.0F;
                for (int k = 0; k < values.length; k++) {
                    // 奖金值
                    value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                    String valueStr = String.valueOf(value);
                    // Pads values such as 1.8 to "1.80" so both odds display with two decimals.
                    if (valueStr.length() == 3) {
                        valueStr += "0";
                    }
                    spmvc.add(valueStr);
                }

                spMap.put(title, spmvc);
            }
        }

        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);
                    String nameKey[] = {"homeTeamName", "guestTeamName"};

                    // No host/guest swap here; host is always homeTeamName.
                    tmpObj.setHostName(tmpJsonObj.getString(nameKey[0]));
                    tmpObj.setGuestName(tmpJsonObj.getString(nameKey[1]));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setPeriodNumber(tmpJsonObj.getString("periodNumber"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }

                    String matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));

                    // singleHandicap is stored both as handicap and as rqValueStr, and rqTypeStr
                    // takes guestTeamGuangdongName. Each of these keys must be present, because
                    // getString throws on a missing key.
                    tmpObj.setHandicap(tmpJsonObj.getString("singleHandicap"));
                    tmpObj.rqValueStr = tmpJsonObj.getString("singleHandicap");
                    tmpObj.rqTypeStr = tmpJsonObj.getString("guestTeamGuangdongName");

                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    // The DAO receives type and subType rather than an areaType/playType pair.
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, type, subType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面
                    childList.add(tmpObj);
                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }

    /**
     * Parses a list whose rateData holds separate FSPF and SPF objects, and merges both into one
     * odds vector per match key. FSPF values come first, then SPF values, so a match present in
     * both gets six entries, e.g. [FWIN, FDRAW, FLOSE, WIN, DRAW, LOSE] odds.
     */
    public static int getCJJCInfoList(Context context, String infoData,
                                      HashMap<Integer, List<JinCaiInfo>> childMap,
                                      HashMap<Integer, String> titleMap, Map<String, Integer> gameTypeMap, int type, int subType) throws JSONException {
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        JSONObject rootObject = new JSONObject(infoData);

        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = rootObject.getJSONObject("rateData");
        String[] playTypes = new String[]{"FSPF", "SPF"};
        // Code 52 pairs with FSPF and 53 with SPF; the switch below uses the code to pick the
        // option keys.
        int[] playTypeValues = new int[]{52, 53};

        JSONObject sfspfMap = null;
        // FSPF must be processed before SPF. That order decides which three odds come first in the
        // merged vector.
        for (int timer = 0; timer < 2; timer++) {
            sfspfMap = rateMap.getJSONObject(playTypes[timer]);
            JSONArray sfspfMapTitle = sfspfMap.names();
            if (sfspfMapTitle != null) {
                String title = "";
                JSONObject tempJsonObj = null;
                for (int i = 0; i < sfspfMapTitle.length(); i++) {

                    Vector<String> spmvc;
                    title = sfspfMapTitle.getString(i);
                    // Reuses the vector created for this title in the FSPF pass, so the SPF odds
                    // are appended to it. A title found only in SPF starts a new vector holding
                    // just its three SPF odds at indices 0–2.
                    spmvc = spMap.get(title) == null ? new Vector<String>() : spMap.get(title);
                    tempJsonObj = sfspfMap.getJSONObject(title);
                    // 数据
                    String[] values = null;

                    int playType = playTypeValues[timer];
                    switch (playType) {
                        case 52:
                            values = new String[]{"FWIN", "FDRAW", "FLOSE"};
                            break;
                        case 53:
                            values = new String[]{"WIN", "DRAW", "LOSE"};
                            break;
                    }

                    double value = 0.0F;
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }

                    // Only new vectors need putting. A reused vector is already in spMap and has
                    // been appended to in place.
                    if (spMap.get(title) == null) {
                        spMap.put(title, spmvc);
                    }

                }
            }
        }

        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);
                    String nameKey[] = {"homeTeamName", "guestTeamName"};

                    tmpObj.setHostName(tmpJsonObj.getString(nameKey[0]));
                    tmpObj.setGuestName(tmpJsonObj.getString(nameKey[1]));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setPeriodNumber(tmpJsonObj.getString("periodNumber"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }

                    String matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    // Every row gets the merged FSPF+SPF vector for its matchKey, or null when
                    // neither rate object lists it.
                    tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));

                    // handicap feeds both handicap and rqValueStr, and rqTypeStr takes
                    // guestTeamGuangdongName. Both keys are required for every match.
                    tmpObj.setHandicap(tmpJsonObj.getString("handicap"));
                    tmpObj.rqValueStr = tmpJsonObj.getString("handicap");
                    tmpObj.rqTypeStr = tmpJsonObj.getString("guestTeamGuangdongName");

                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    // The DAO gets type and subType rather than the 52/53 codes used while reading
                    // the odds.
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, type, subType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面
                    childList.add(tmpObj);
                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }


    /**
     * 获取浑投竞彩信息
     */
    public static int getHunTouJinCaiInfoList(Context context, String infoData, HashMap<Integer, List<JinCaiInfo>> childMap,
                                              HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        // FSPF和SPF的赔率按场次依次放入同一个Vector
        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        // Same FSPF-then-SPF merge as getCJJCInfoList, but each row also gets openFlag and
        // handicap from its JSON, and the DAO receives areaType and playType.
        JSONObject rootObject = new JSONObject(infoData);
        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = rootObject.getJSONObject("rateData");
        String[] playTypes = new String[]{"FSPF", "SPF"};
        int[] playTypesValue = new int[]{52, 53};

        JSONObject sfspfJqsBfBqcMap = null;
        // playTypesValue holds only 52 and 53, so the first pass reads the F-prefixed keys and the
        // second the plain WIN, DRAW, LOSE keys.
        for (int timer = 0; timer < playTypes.length; timer++) {

            sfspfJqsBfBqcMap = rateMap.getJSONObject(playTypes[timer]);
            JSONArray sfspfMapTitle = sfspfJqsBfBqcMap.names();
            if (sfspfMapTitle != null) {
                String title = "";
                JSONObject tempJsonObj = null;
                for (int i = 0; i < sfspfMapTitle.length(); i++) {

                    Vector<String> spmvc;
                    title = sfspfMapTitle.getString(i);
                    // A title already filled in the FSPF pass gets the SPF odds appended to its
                    // vector, making six entries.
                    spmvc = spMap.get(title) == null ? new Vector<String>() : spMap.get(title);
                    tempJsonObj = sfspfJqsBfBqcMap.getJSONObject(title);
                    // 数据
                    String[] values = null;

                    int playWayType = playTypesValue[timer];
                    switch (playWayType) {
                        case 52:
                            values = new String[]{"FWIN", "FDRAW", "FLOSE"};
                            break;
                        case 53:
                            values = new String[]{"WIN", "DRAW", "LOSE"};
                            break;
                        case 54://总进球

                            values = new String[]{"S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7"};
                            break;
                        case 55://比分
                            values = new String[]{"WIN10", "WIN20", "WIN21", "WIN30", "WIN31",
                                    "WIN32", "WIN40", "WIN41", "WIN42", "WIN50", "WIN51",
                                    "WIN52", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22",
                                    "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12",
                                    "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14",
                                    "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER"};
                            break;
                        case 56://BQC
                            values = new String[]{"WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
                                    "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE",};
                            break;
                        default:
                            values = null;
                            break;
                    }


                    double value = 0.0F;
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }

                    if (spMap.get(title) == null) {
                        spMap.put(title, spmvc);
                    }

                }
            }

        }
        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);

                    tmpObj.setHostName(tmpJsonObj.getString("homeTeamName"));
                    tmpObj.setGuestName(tmpJsonObj.getString("guestTeamName"));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    // openFlag is read with getInt, so each match must carry a numeric openFlag or
                    // the parse aborts with JSONException.
                    tmpObj.setOpenFlag(tmpJsonObj.getInt("openFlag"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));
                    // Every row reads handicap here, unlike getJinCaiInfoList, which reads it only
                    // for some area and play types.
                    tmpObj.setHandicap(tmpJsonObj.getString("handicap"));

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }
                    String matchKey = "";
                    matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    // The merged vector is shared with spMap, not copied, so changes through
                    // getSpVec also change the map's entry.
                    tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));
                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面

                    childList.add(tmpObj);
                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }

    /**
     * Single-match counterpart of getHunTouJinCaiInfoList. It runs the same FSPF-then-SPF merge
     * and reads openFlag and handicap per match, but tags the passes with the single-match codes
     * 59 and 60 instead of 52 and 53.
     */
    public static int getHunTouSingleJinCaiInfoList(Context context, String infoData,
                                                    HashMap<Integer, List<JinCaiInfo>> childMap,
                                                    HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        // FSPF和SPF的赔率按场次依次放入同一个Vector
        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        JSONObject rootObject = new JSONObject(infoData);
        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = rootObject.getJSONObject("rateData");
        String[] playTypes = new String[]{"FSPF", "SPF"};
        int[] playTypesValue = new int[]{59, 60};

        JSONObject sfspfJqsBfBqcMap = null;
        for (int timer = 0; timer < playTypes.length; timer++) {

            sfspfJqsBfBqcMap = rateMap.getJSONObject(playTypes[timer]);
            JSONArray sfspfMapTitle = sfspfJqsBfBqcMap.names();
            if (sfspfMapTitle != null) {
                String title = "";
                JSONObject tempJsonObj = null;
                for (int i = 0; i < sfspfMapTitle.length(); i++) {

                    Vector<String> spmvc;
                    title = sfspfMapTitle.getString(i);
                    // A match key seen in FSPF reuses its vector here, so its SPF odds follow its
                    // FSPF odds in one list.
                    spmvc = spMap.get(title) == null ? new Vector<String>() : spMap.get(title);
                    tempJsonObj = sfspfJqsBfBqcMap.getJSONObject(title);
                    // 数据
                    String[] values = null;

                    int playWayType = playTypesValue[timer];
                    switch (playWayType) {
                        case 59:
                            values = new String[]{"FWIN", "FDRAW", "FLOSE"};
                            break;
                        case 60:
                            values = new String[]{"WIN", "DRAW", "LOSE"};
                            break;

                    }


                    double value = 0.0F;
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }

                    if (spMap.get(title) == null) {
                        spMap.put(title, spmvc);
                    }

                }
            }

        }
        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);

                    tmpObj.setHostName(tmpJsonObj.getString("homeTeamName"));
                    tmpObj.setGuestName(tmpJsonObj.getString("guestTeamName"));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setOpenFlag(tmpJsonObj.getInt("openFlag"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));
                    // Every row reads handicap, so each match object must carry that key.
                    tmpObj.setHandicap(tmpJsonObj.getString("handicap"));

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }
                    String matchKey = "";
                    matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));
                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面

                    childList.add(tmpObj);
                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }

    /**
     * Builds a bit mask by adding 2 to the power of each selected index: [0, 2] gives 1 + 4 = 5,
     * and [1] gives 2. An empty vector yields 0, and a repeated index is added twice, e.g. [1, 1]
     * gives 4. Math.pow returns a double, which the compound += narrows back to int.
     */
    private static int getValueByCalVec(Vector<Integer> calNumVec) {
        int value = 0;
        int calNumSize = calNumVec.size();
        for (int i = 0; i < calNumSize; i++) {
            value += Math.pow(2, calNumVec.get(i));
        }

        return value;
    }

    /**
     * 投注post数据JSON
     */
    public static String getJinCaiPostData(List<JinCaiInfo> selectedTypeList,
                                           Vector<String[]> passTypeItems, int units, int multiple, int periodId,
                                           String shareType, String playType, int areaType, int playWay) {
        // Single-match play ways go to getJinCaiSinglePostData and all others to the multi-pass
        // builder; both take the same parameters in the same order.
        if (isDanGuan(areaType, playWay)) {
            return getJinCaiSinglePostData(selectedTypeList, passTypeItems, units, multiple, periodId, shareType, playType, areaType, playWay);
        } else {
            return getJinCaiFeiDanGuanPostData(selectedTypeList, passTypeItems, units, multiple, periodId, shareType, playType, areaType, playWay);
        }
    }

    /**
     * Only areaType 50 and 13 have play-type tables. Any other areaType counts as not
     * single-match, whatever the play type.
     */
    public static boolean isDanGuan(int areaType, int playType) {
        boolean isDanGuan = false;
        switch (areaType) {
            case 50:
                isDanGuan = isDanGuanZQ(playType);
                break;
            case 13:
                isDanGuan = isDanGuanLQ(playType);
                break;
        }

        return isDanGuan;
    }

    /**
     * Under areaType 13, codes 19 through 22 count as single-match. These are the same codes
     * getJclqSingleJinCaiInfoList uses to pick its option keys.
     */
    public static boolean isDanGuanLQ(int playType) {
        switch (playType) {
            case 19:
            case 20:
            case 21:
            case 22:
                return true;
            default:
                return false;
        }
    }

    /**
     * Under areaType 50, codes 58 through 63 count as single-match. Codes 59–63 are the ones
     * getJinCaiSingleInfoList maps to option keys.
     */
    public static boolean isDanGuanZQ(int playType) {

        switch (playType) {
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                return true;
            default:
                return false;
        }
    }


    /**
     * 单关投注post数据JSON
     */
    public static String getJinCaiSinglePostData(List<JinCaiInfo> selectedTypeList,
                                                 Vector<String[]> passTypeItems, int units, int multiple, int periodId,
                                                 String shareType, String playType, int areaType, int playWay) {
        // Builds the request body: a createForm object with stake, pass types and per-match items,
        // plus top-level playType and request fields. A JSONException is printed, and whatever was
        // built before it is still returned as text.
        JSONObject rootJSONObj = new JSONObject();

        // 直接投注数据
        JSONObject postForm = new JSONObject();

        try {
            postForm.put("multiple", multiple);
            postForm.put("shareType", shareType);
            postForm.put("secretType", "FULL_PUBLIC");

            if (areaType == 12) {
                postForm.put("passMode", "MULTIPLE");
            }

            postForm.put("mode", "COMPOUND");
            postForm.put("periodId", periodId);
            postForm.put("units", units);
            // Cost is two per unit per multiple: 3 units at multiple 5 give 30. The int product
            // can overflow for very large inputs.
            postForm.put("schemeCost", units * 2 * multiple);
            postForm.put("schemeType", "SINGLE");
            // 比赛信息;
            JSONArray matchArr = new JSONArray();

            JSONArray passArr = new JSONArray();

            // areaType 12 sends lineId as the item key. The value written is still getMatchKey,
            // which the areaType 12 parser set to the lineId text.
            String itemsKey = "matchKey";
            if (areaType == 12) {
                itemsKey = "lineId";
            }

            // 循环获取所有选择了投注的场次;
            JinCaiInfo jinCaiInfo;

            JSONObject jsonObj;

            int danCount = 0;

            // Play way 58 sends each selected match with value -1, plus an itemMap of FSPF and SPF
            // masks built from the selected indices.
            if (playWay == 58) {
                danCount = 0;
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    // && binds tighter than ||, so a row is sent when it has selected indices, or
                    // when its dhtBetDataMap is non-null and non-empty. A row with only button
                    // data still gets its itemMap from calMatchVec, which is then {}.
                    if (jinCaiInfo.getCalMatchVec().size() != 0 || jinCaiInfo.getDhtBetDataMap() != null && jinCaiInfo.getDhtBetDataMap().size() > 0) {
                        jsonObj = new JSONObject();
                        jsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        jsonObj.put("value", -1);
                        jsonObj.put("itemMap", getJsonHtJiangjinyouhua(jinCaiInfo.getCalMatchVec()));
                        // Each included row marked as banker adds one, so danMit ends as the
                        // number of banker rows actually sent, not of all rows passed in.
                        boolean recommend = Boolean.valueOf(jinCaiInfo.getDan());

                        if (recommend) {
                            danCount++;
                        }

                        jsonObj.put("dan", recommend);
                        matchArr.put(jsonObj);
                    }
                }
            } else {
                danCount = 0;
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    if (jinCaiInfo.getCalMatchVec().size() != 0) {
                        jsonObj = new JSONObject();
                        jsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        // Other play ways send the bit mask of the selected indices; e.g. indices
                        // 0 and 2 send 5.
                        jsonObj.put("value", getValueByCalVec(jinCaiInfo.getCalMatchVec()));
                        boolean recommend = Boolean.valueOf(jinCaiInfo.getDan());

                        if (recommend) {
                            danCount++;
                        }

                        jsonObj.put("dan", recommend);
                        matchArr.put(jsonObj);
                    }
                }
            }


            //循环获取过关方式
            String[] passTypeStr;
            // Each pass-type entry is a String array: index 3 holds the checked flag as text and
            // index 4 the value to send. Only entries whose flag reads as "true" are sent, in list
            // order, so every entry needs at least five elements.
            for (int m = 0; m < passTypeItems.size(); m++) {
                passTypeStr = passTypeItems.get(m);
                boolean passCheck = Boolean.valueOf(passTypeStr[3]);
                if (passCheck) {
                    passArr.put(passTypeStr[4]);
                }
            }

            postForm.put("danMit", danCount);
            postForm.put("items", matchArr);
            postForm.put("passTypes", passArr);

            // For areaType 50, JQS, BQQ and BF are sent as buyPlayType unchanged, and any other
            // play type is sent as SPF. Other areaTypes send no buyPlayType.
            if (areaType == 50) {
                if (playType.equals("JQS") || playType.equals("BQQ") || playType.equals("BF")) {
                    postForm.put("buyPlayType", playType);
                } else {
                    postForm.put("buyPlayType", "SPF");
                }
            }

            rootJSONObj.putOpt("createForm", postForm);
            // HT becomes SF for areaType 13 and stays HT for areaType 50. HT with any other
            // areaType writes no playType key, while a non-HT playType is sent as given.
            if (playType.equals("HT")) {
                if (areaType == 13) {
                    rootJSONObj.putOpt("playType", "SF");
                } else if (areaType == 50) {
                    rootJSONObj.putOpt("playType", "HT");
                }
            } else {
                rootJSONObj.putOpt("playType", playType);
            }
            // request_token is the current time in milliseconds as text, so two bodies built in
            // the same millisecond carry the same token.
            rootJSONObj.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
            rootJSONObj.putOpt("ajax", "true");
            rootJSONObj.putOpt("phoneType", "android");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return rootJSONObj.toString();
    }


    /**
     * Multi-pass counterpart of getJinCaiSinglePostData. The createForm layout is the same, but
     * schemeType is MULTIPLE_PASS, itemMap is chosen per areaType and play way, and areaType 39
     * adds its own buyPlayType.
     */
    public static String getJinCaiFeiDanGuanPostData(List<JinCaiInfo> selectedTypeList,
                                                     Vector<String[]> passTypeItems, int units, int multiple, int periodId,
                                                     String shareType, String playType, int areaType, int playWay) {
        JSONObject rootJSONObj = new JSONObject();

        // 直接投注数据
        JSONObject postForm = new JSONObject();

        try {
            postForm.put("multiple", multiple);
            postForm.put("shareType", shareType);
            postForm.put("secretType", "FULL_PUBLIC");

            if (areaType == 12) {
                postForm.put("passMode", "MULTIPLE");
            }

            postForm.put("mode", "COMPOUND");
            postForm.put("periodId", periodId);
            postForm.put("units", units);
            postForm.put("schemeCost", units * 2 * multiple);
            postForm.put("schemeType", "MULTIPLE_PASS");
            // 比赛信息;
            JSONArray matchArr = new JSONArray();

            JSONArray passArr = new JSONArray();

            String itemsKey = "matchKey";
            if (areaType == 12) {
                itemsKey = "lineId";
            }

            // 循环获取所有选择了投注的场次;
            JinCaiInfo jinCaiInfo;

            JSONObject jsonObj;

            int danCount = 0;

            // Mixed-play combinations (areaType 50 with 51 or 57, areaType 13 with 18, areaType 39
            // with 40) send value -1 with an itemMap; all other combinations send the bit mask as
            // value.
            if ((areaType == 50 && (playWay == 51 || playWay == 57)) || (areaType == 13 && playWay == 18)
                    || (areaType == 39 && playWay == 40)) {
                danCount = 0;
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    if (jinCaiInfo.getCalMatchVec().size() != 0 || jinCaiInfo.getDhtBetDataMap() != null && jinCaiInfo.getDhtBetDataMap().size() > 0) {
                        jsonObj = new JSONObject();
                        jsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        jsonObj.put("value", -1);
                        // Play way 51 builds FSPF/SPF masks from indices, and 40 uses the
                        // position-based getJsonHtJiangjinyouhuaCJCJ. Play way 57, or areaType 13
                        // with 18, sums the chosen button numbers per play way from dhtBetDataMap.
                        if (areaType == 50 && playWay == 51) {
                            jsonObj.put("itemMap", getJsonHtJiangjinyouhua(jinCaiInfo.getCalMatchVec()));
                        } else if (areaType == 39 && playWay == 40) {
                            jsonObj.put("itemMap", getJsonHtJiangjinyouhuaCJCJ(jinCaiInfo.getCalMatchVec()));
                        } else if ((areaType == 50 && playWay == 57) || (areaType == 13 && playWay == 18)) {

                            // If dhtBetDataMap is null for a row included through calMatchVec,
                            // getDHtBetMapJson receives null here.
                            jsonObj.put("itemMap", getDHtBetMapJson(jinCaiInfo.getDhtBetDataMap()));
                        }
                        boolean recommend = Boolean.valueOf(jinCaiInfo.getDan());

                        if (recommend) {
                            danCount++;
                        }

                        jsonObj.put("dan", recommend);
                        matchArr.put(jsonObj);
                    }
                }
            } else {
                danCount = 0;
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    if (jinCaiInfo.getCalMatchVec().size() != 0) {
                        jsonObj = new JSONObject();
                        jsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        jsonObj.put("value", getValueByCalVec(jinCaiInfo.getCalMatchVec()));
                        boolean recommend = Boolean.valueOf(jinCaiInfo.getDan());

                        if (recommend) {
                            danCount++;
                        }

                        jsonObj.put("dan", recommend);
                        matchArr.put(jsonObj);
                    }
                }
            }


            //循环获取过关方式
            String[] passTypeStr;
            for (int m = 0; m < passTypeItems.size(); m++) {
                passTypeStr = passTypeItems.get(m);
                boolean passCheck = Boolean.valueOf(passTypeStr[3]);
                if (passCheck) {
                    passArr.put(passTypeStr[4]);
                }
            }

            postForm.put("danMit", danCount);
            postForm.put("items", matchArr);
            postForm.put("passTypes", passArr);

            if (areaType == 50) {
                if (playType.equals("JQS") || playType.equals("BQQ") || playType.equals("BF")) {
                    postForm.put("buyPlayType", playType);
                } else {
                    postForm.put("buyPlayType", "SPF");
                }
            }
            // The areaType 50 block above cannot also run, so areaType 39 sends TWOXONE as its
            // only buyPlayType.
            if (areaType == 39) {
                postForm.put("buyPlayType", "TWOXONE");
            }
            rootJSONObj.putOpt("createForm", postForm);
            // With playType HT, only areaType 13 and 50 write playType, both as HT. A non-HT
            // playType is replaced by HT for areaType 39 and sent unchanged otherwise, so HT with
            // any other areaType, including 39, writes no playType key.
            if (playType.equals("HT")) {
                if (areaType == 13) {
                    rootJSONObj.putOpt("playType", "HT");
                } else if (areaType == 50) {
                    rootJSONObj.putOpt("playType", "HT");
                }

            } else if (areaType == 39) {
                rootJSONObj.putOpt("playType", "HT");
            } else {
                rootJSONObj.putOpt("playType", playType);
            }

            rootJSONObj.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
            rootJSONObj.putOpt("ajax", "true");
            rootJSONObj.putOpt("phoneType", "android");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return rootJSONObj.toString();
    }

    /**
     * Sums the betKeyNumber of every chosen button per play-way key and writes the total as text;
     * e.g. buttons 1 and 4 under one key give "5" for that key. An empty map gives {}, and a
     * JSONException makes it return null.
     */
    private static JSONObject getDHtBetMapJson(HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap) {
        try {
            JSONObject jsonList = new JSONObject();
            for (Map.Entry<String, Vector<BetBtnInfo>> entry : dhtBetDataMap.entrySet()) {
                String key = entry.getKey();
                Vector<BetBtnInfo> betBtnList = entry.getValue();

                // 累加该玩法所有选中按钮的betKeyNumber
                long money = 0;
                // The sum is a long, so large button numbers cannot overflow the int range before
                // being written.
                for (BetBtnInfo betBtn : betBtnList) {
                    long betKeyNum = betBtn.betKeyNumber;
                    money += betKeyNum;
                }

                jsonList.put(key, money + "");
            }
            return jsonList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 竞彩浑投金额优化
     */
    public static String getJinCaiJiangjinyouhuaData(List<JinCaiInfo> selectedTypeList,
                                                     Vector<String[]> passTypeItems, int units, int multiple, int periodId,
                                                     String shareType, String playType, int areaType, int playWay, boolean isJclq) {

        // Builds a relative optimize URL whose query string carries the data instead of a JSON
        // body; isJclq switches the path. passContent and itemsContent carry JSON array text right
        // after their parameter names.
        StringBuilder poststr = new StringBuilder(
                "/jczq/scheme!optimize.action?");
        if (isJclq) {
            poststr = new StringBuilder(
                    "/jclq/scheme!optimize.action?");
        }

        poststr.append("createForm.multiple=" + multiple);
        poststr.append("&createForm.periodId=" + periodId);
        poststr.append("&createForm.units=" + units);
        poststr.append("&a=1");
        poststr.append("&createForm.passContent=");

        JSONArray passArr = new JSONArray();
        String[] passTypeStr;
        // Uses the same five-element pass-type entries as the post builders: index 3 is the
        // checked flag, index 4 the value.
        for (int m = 0; m < passTypeItems.size(); m++) {
            passTypeStr = passTypeItems.get(m);
            boolean passCheck = Boolean.valueOf(passTypeStr[3]);
            if (passCheck) {
                passArr.put(passTypeStr[4]);
            }
        }

        poststr.append(passArr.toString());
        // playType is fixed to HT in the query whatever is passed. The passed playType is used
        // only as an itemMap key in the fallback branch.
        poststr.append("&playType=HT");
        poststr.append("&createForm.itemsContent=");
        String itemsKey = "matchKey";
        if (areaType == 12) {
            itemsKey = "lineId";
        }
        JSONArray jsonArr = new JSONArray();
        try {
            JSONObject minsJsonObj = null;
            JSONObject childMinsJsonObj = null;
            JinCaiInfo jinCaiInfo = null;
            // areaType 50 with 51 or 58 sends FSPF/SPF masks. 57 under areaType 50, or play way 18
            // under any areaType, sends summed button numbers. All other cases send {playType:
            // mask}.
            if (areaType == 50 && (playWay == 51 || playWay == 58)) {
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    if (jinCaiInfo.getCalMatchVec().size() != 0) {
                        minsJsonObj = new JSONObject();
                        minsJsonObj.put("value", -1);
                        minsJsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        // 胜平负让球
                        childMinsJsonObj = getJsonHtJiangjinyouhua(jinCaiInfo.getCalMatchVec());
                        minsJsonObj.put("itemMap", childMinsJsonObj);
                        minsJsonObj.put("dan", Boolean.valueOf(jinCaiInfo.getDan()));
                        jsonArr.put(minsJsonObj);
                    }
                }
            } else if ((areaType == 50 && playWay == 57) || playWay == 18) {
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    // Same inclusion test as the post builders: selected indices, or a non-null,
                    // non-empty dhtBetDataMap.
                    if (jinCaiInfo.getCalMatchVec().size() != 0 || jinCaiInfo.getDhtBetDataMap() != null && jinCaiInfo.getDhtBetDataMap().size() > 0) {
                        minsJsonObj = new JSONObject();
                        minsJsonObj.put("value", -1);
                        childMinsJsonObj = getDHtBetMapJson(jinCaiInfo.getDhtBetDataMap());
                        minsJsonObj.put("itemMap", childMinsJsonObj);
                        minsJsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        minsJsonObj.put("dan", Boolean.valueOf(jinCaiInfo.getDan()));
                        jsonArr.put(minsJsonObj);
                    }
                }
            } else {
                for (int i = 0; i < selectedTypeList.size(); i++) {
                    jinCaiInfo = selectedTypeList.get(i);
                    if (jinCaiInfo.getCalMatchVec().size() != 0) {
                        minsJsonObj = new JSONObject();
                        minsJsonObj.put("value", -1);
                        childMinsJsonObj = new JSONObject();
                        try {
                            // The mask is sent as text; e.g. selected indices 1 and 2 give "6".
                            childMinsJsonObj.put(playType, getValueByCalVec(jinCaiInfo.getCalMatchVec()) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        minsJsonObj.put("itemMap", childMinsJsonObj);
                        minsJsonObj.put(itemsKey, jinCaiInfo.getMatchKey());
                        minsJsonObj.put("dan", Boolean.valueOf(jinCaiInfo.getDan()));
                        jsonArr.put(minsJsonObj);
                    }
                }
            }
            // Appended only when the whole loop finishes. An exception inside leaves itemsContent
            // empty, while the remaining parameters are still added.
            poststr.append(jsonArr.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // schemeCost repeats the units × 2 × multiple rule of the post builders; title is fixed to
        // wap here and to 1 in getJinCaiJiangjinyouhuaData2.
        poststr.append("&createForm.schemeCost=" + units * 2 * multiple);
        poststr.append("&createForm.title=wap");

        return poststr.toString();
    }

    /**
     * 奖金优化请求参数，每场按所选玩法值拼接
     */
    public static String getJinCaiJiangjinyouhuaData2(List<JinCaiInfo> selectedTypeList,
                                                      Vector<String[]> passTypeItems, int units, int multiple, int periodId,
                                                      String shareType, String playType, int areaType, boolean isJclq) {

        // Variant with one itemMap entry per match: playType maps to the bit mask of that match's
        // selected indices. value carries the same mask instead of -1, and no dan flag is sent.
        StringBuilder poststr = new StringBuilder(
                "/jczq/scheme!optimize.action?");
        if (isJclq) {
            poststr = new StringBuilder(
                    "/jclq/scheme!optimize.action?");
        }

        poststr.append("createForm.multiple=" + multiple);
        poststr.append("&createForm.periodId=" + periodId);
        poststr.append("&createForm.units=" + units);
        poststr.append("&a=1");
        poststr.append("&createForm.passContent=");

        JSONArray passArr = new JSONArray();
        String[] passTypeStr;
        for (int m = 0; m < passTypeItems.size(); m++) {
            passTypeStr = passTypeItems.get(m);
            boolean passCheck = Boolean.valueOf(passTypeStr[3]);
            if (passCheck) {
                passArr.put(passTypeStr[4]);
            }
        }

        poststr.append(passArr.toString());
        poststr.append("&playType=HT");
        poststr.append("&createForm.itemsContent=");
        String itemsKey = "matchKey";
        if (areaType == 12) {
            itemsKey = "lineId";
        }
        JSONArray jsonArr = new JSONArray();
        try {
            JSONObject minsJsonObj = null;
            JSONObject childMinsJsonObj = null;
            JinCaiInfo jinCaiInfo = null;

            // Rows with no selected index are left out, so an empty selection produces
            // itemsContent=[].
            for (int i = 0; i < selectedTypeList.size(); i++) {
                jinCaiInfo = selectedTypeList.get(i);
                if (jinCaiInfo.getCalMatchVec().size() != 0) {
                    minsJsonObj = new JSONObject();
                    minsJsonObj.put("value", getValueByCalVec(jinCaiInfo.getCalMatchVec()));
                    minsJsonObj.put(itemsKey, jinCaiInfo.getMatchKey());

                    childMinsJsonObj = getJsonHtJiangjinyouhua2(playType, getValueByCalVec(jinCaiInfo.getCalMatchVec()));
                    minsJsonObj.put("itemMap", childMinsJsonObj);

                    jsonArr.put(minsJsonObj);
                }
            }
            poststr.append(jsonArr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        poststr.append("&createForm.schemeCost=" + units * 2 * multiple);
        poststr.append("&createForm.title=1");

        return poststr.toString();
    }

    /**
     * 拼接胜负固定奖金优化参数 customjinzhuData
     * 按选项在列表中的位置记录玩法和值
     *
     * @param valueNumVec
     * @return
     */
    public static JSONObject getJsonHtJiangjinyouhuaCJCJ(Vector<Integer> valueNumVec) {
        // Fills slot i from the i-th selected index: 0 gives FSPF 1, 2 gives FSPF 4, 3 gives SPF 1
        // and 5 gives SPF 4, and any other index leaves the slot empty. E.g. [0, 5] yields
        // {"FSPF":"1","SPF":"4"}, while [0, 2] fills both slots with FSPF and the later put leaves
        // {"FSPF":"4"}.
        String[] valueArr = new String[2];
        int[] value = new int[2];

        int vecSize = valueNumVec.size();
        for (int i = 0; i < vecSize; i++) {
            switch (valueNumVec.get(i)) {
                case 0:
                    value[i] = 1;
                    valueArr[i] = "FSPF";
                    break;
                case 5:
                    value[i] = 4;
                    valueArr[i] = "SPF";
                    break;
                case 2:
                    value[i] = 4;
                    valueArr[i] = "FSPF";
                    break;
                case 3:
                    value[i] = 1;
                    valueArr[i] = "SPF";
                    break;
            }
        }

        JSONObject jsonObj = new JSONObject();
        try {
            for (int j = 0; j < valueArr.length; j++) {
                // Slots still at 0, from an unmatched index or a missing second selection, are
                // skipped, so an empty vector gives {}.
                if (value[j] > 0) {
                    jsonObj.put(valueArr[j], value[j] + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * 拼接胜负固定奖金优化参数 customjinzhuData
     *
     * @param valueNumVec
     * @return
     */
    public static JSONObject getJsonHtJiangjinyouhua(Vector<Integer> valueNumVec) {
        // Indices 0–2 add 1, 2 and 4 to the FSPF mask, and indices 3–5 add 1, 2 and 4 to the SPF
        // mask; e.g. [0, 2, 4] gives FSPF 5 and SPF 2. Other indices are ignored, an empty vector
        // gives {}, and a repeated index adds twice.
        String[] valueArr = new String[]{"FSPF", "SPF"};
        int[] value = new int[]{0, 0};

        int vecSize = valueNumVec.size();
        for (int i = 0; i < vecSize; i++) {
            switch (valueNumVec.get(i)) {
                case 0:
                    value[0] += 1;
                    break;
                case 1:
                    value[0] += 2;
                    break;
                case 2:
                    value[0] += 4;
                    break;
                case 3:
                    value[1] += 1;
                    break;
                case 4:
                    value[1] += 2;
                    break;
                case 5:
                    value[1] += 4;
                    break;
            }
        }

        JSONObject jsonObj = new JSONObject();
        try {
            for (int j = 0; j < valueArr.length; j++) {
                // A play way whose mask stays 0 is left out of the object entirely, not sent as
                // "0".
                if (value[j] > 0) {
                    jsonObj.put(valueArr[j], value[j] + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * 拼接奖金优化参数 customjinzhuData
     *
     * @param playType
     * @param value2
     * @return
     */
    public static JSONObject getJsonHtJiangjinyouhua2(String playType, int value2) {
        // Wraps one play-type/mask pair; e.g. ("SPF", 3) gives {"SPF":"3"}. On JSONException the
        // error is printed and the empty object is returned.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(playType, value2 + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObj;
    }

    /**
     * 解析竞彩的单关浑投的数据数据
     */
    public static int getDHTJinCaiInfoList(Context context, String infoData,
                                           HashMap<Integer, List<JinCaiInfo>> childMap,
                                           HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {

        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }

        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }

        // Nested map from the rateData play-way key (FSPF, SPF, JQS, BF, BQQ) to a map from match
        // key to that play way's odds strings.
        HashMap<String, HashMap<String, Vector<String>>> sfPlayWayMap = new HashMap<String, HashMap<String, Vector<String>>>();
        JSONObject rootObject = new JSONObject(infoData);
        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();
        JSONObject playWayMap = rootObject.getJSONObject("rateData");
        String[] sfPlayTitle = new String[]{"FSPF", "SPF", "JQS", "BF", "BQQ"};
        int[] valueNumTypes = new int[]{52, 53, 54, 55, 56};

        JSONObject sfPlayway = null;
        // 玩法 FSPF,SPF,JQS,BF,BQQ
        for (int j = 0; j < 5; j++) {
            String titleKey = sfPlayTitle[j];

            // All five play-way objects must be present in rateData; getJSONObject throws on a
            // missing one and aborts the whole parse.
            sfPlayway = playWayMap.getJSONObject(titleKey);
            JSONArray sfPlayWayTitle = sfPlayway.names();

            //组装单个玩法所有场次的赔率数据
            HashMap<String, Vector<String>> sfPlayway2 = new HashMap<String, Vector<String>>();

            if (sfPlayWayTitle != null) {
                String groupTempTitle = "";
                JSONObject groupInnerObj = null;
                for (int k = 0; k < sfPlayWayTitle.length(); k++) {
                    Vector<String> spmvc = new Vector<String>();
                    groupTempTitle = sfPlayWayTitle.getString(k);
                    groupInnerObj = sfPlayway.getJSONObject(groupTempTitle);
                    String[] values = null;
                    // valueNumTypes gives each rateData key its play-type code: FSPF 52, SPF 53,
                    // JQS 54, BF 55, BQQ 56. The switch then picks 3, 3, 8, 31 and 9 option keys.
                    int playWayType = valueNumTypes[j];
                    switch (playWayType) {
                        case 53:
                            // 胜平负
                            values = new String[]{"WIN", "DRAW", "LOSE"};
                            break;
                        case 52:
                            // 让球胜平负
                            values = new String[]{"FWIN", "FDRAW", "FLOSE"};
                            break;
                        case 54://总进球
                            values = new String[]{"S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7"};
                            break;
                        case 55://比分
                            values = new String[]{"WIN10", "WIN20", "WIN21", "WIN30", "WIN31",
                                    "WIN32", "WIN40", "WIN41", "WIN42", "WIN50", "WIN51",
                                    "WIN52", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22",
                                    "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12",
                                    "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14",
                                    "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER"};
                            break;
                        case 56://BQC
                            values = new String[]{"WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
                                    "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE",};
                            break;
                        default:
                            break;
                    }

                    double value = 0.0F;
                    for (int n = 0; n < values.length; n++) {
                        value = groupInnerObj.getJSONObject(values[n]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            // Same two-decimal padding as the other parsers: "3.2" becomes "3.20".
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }

                    sfPlayway2.put(groupTempTitle, spmvc);
                }
            }
            // Stored for each play way even when its object is empty, so the later per-match
            // lookups get an empty map rather than null.
            sfPlayWayMap.put(sfPlayTitle[j], sfPlayway2);
        }

        if (matchMapTitle != null) {

            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            // The sorted order again defines group indices and the positions stored on each row.
            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);


                for (int groupLength = 0; groupLength < matchArr.length(); groupLength++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(groupLength);

                    tmpJsonObj = matchArr.getJSONObject(groupLength);

                    tmpObj.setHostName(tmpJsonObj.getString("homeTeamName"));
                    tmpObj.setGuestName(tmpJsonObj.getString("guestTeamName"));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setOpenFlag(tmpJsonObj.getInt("openFlag"));
                    tmpObj.setMarchTime(tmpJsonObj.getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));
                    tmpObj.setHandicap(tmpJsonObj.getString("handicap"));

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }
                    String matchKey = "";
                    matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    //组装胜平负对象
                    HashMap<String, Vector<String>> SPFWMap = sfPlayWayMap.get(PlayWayBetItemInfo.SPF);
                    Vector<String> SPFmvc = SPFWMap.get(matchKey);

                    // Each PlayWayBetItemInfo gets the code matching the
                    // getPlayBetItemInfoByPlayType switch, here 53 for SPF and below 52, 56, 55
                    // and 54, so that lookup returns the right info.
                    tmpObj.setSpfItemInfo(new PlayWayBetItemInfo(53, SPFmvc, true));

                    //FSPF
                    HashMap<String, Vector<String>> FSPFMap = sfPlayWayMap.get(PlayWayBetItemInfo.FSPF);
                    Vector<String> FSPFmvc = FSPFMap.get(matchKey);

                    tmpObj.setFspfItemInfo(new PlayWayBetItemInfo(52, FSPFmvc, true));

                    // spVec holds the FSPF odds followed by the SPF odds, three each, the same
                    // order the merge in getCJJCInfoList produces, so code reading spVec works for
                    // both kinds of rows.
                    Vector<String> jczqSpfggmvc = new Vector<String>();
                    jczqSpfggmvc.addAll(FSPFmvc);
                    jczqSpfggmvc.addAll(SPFmvc);

                    tmpObj.setSpVec(jczqSpfggmvc);

                    //BQC
                    HashMap<String, Vector<String>> BQCMap = sfPlayWayMap.get(PlayWayBetItemInfo.BQQ);
                    Vector<String> BQCmvc = BQCMap.get(matchKey);

                    tmpObj.setBqcItemInfo(new PlayWayBetItemInfo(56, BQCmvc, true));

                    //BF
                    HashMap<String, Vector<String>> BFMap = sfPlayWayMap.get(PlayWayBetItemInfo.BF);
                    Vector<String> BFmvc = BFMap.get(matchKey);

                    tmpObj.setCbfItemInfo(new PlayWayBetItemInfo(55, BFmvc, true));

                    //JQS
                    HashMap<String, Vector<String>> JQSMap = sfPlayWayMap.get(PlayWayBetItemInfo.JQS);
                    Vector<String> JQSmvc = JQSMap.get(matchKey);

                    tmpObj.setZjqItemInfo(new PlayWayBetItemInfo(54, JQSmvc, true));


                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    // The DAO runs after all five play-way infos are set, so it receives a row
                    // whose play-way objects already exist.
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面
                    childList.add(tmpObj);
                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }

    /**
     * 设置赔率信息
     *
     * @param zjqItemInfo
     */
    private void setZjqItemInfo(PlayWayBetItemInfo zjqItemInfo) {
        this.zjqItemInfo = zjqItemInfo;
    }

    /**
     * 设置赔率信息
     *
     * @param cbfItemInfo
     */
    private void setCbfItemInfo(PlayWayBetItemInfo cbfItemInfo) {
        this.cbfItemInfo = cbfItemInfo;
    }

    /**
     * 设置赔率信息
     *
     * @param bqcItemInfo
     */
    private void setBqcItemInfo(PlayWayBetItemInfo bqcItemInfo) {
        this.bqcItemInfo = bqcItemInfo;
    }

    /**
     * 设置赔率信息
     *
     * @param fspfItemInfo
     */
    private void setFspfItemInfo(PlayWayBetItemInfo fspfItemInfo) {
        this.fspfItemInfo = fspfItemInfo;
    }

    /**
     * 设置赔率信息
     *
     * @param spfItemInfo
     */
    private void setSpfItemInfo(PlayWayBetItemInfo spfItemInfo) {
        this.spfItemInfo = spfItemInfo;
    }

    /**
     * 根据玩法类型获取该场次的投注信息
     *
     * @param value
     * @return
     */
    public PlayWayBetItemInfo getPlayBetItemInfoByPlayType(int value) {
        // Returns the play-way info set by getDHTJinCaiInfoList for codes 52–56. Any other code,
        // or a row built by another parser, gives null.
        PlayWayBetItemInfo itemInfo = null;
        switch (value) {
            case 53:
                itemInfo = spfItemInfo;
                break;
            case 52:
                itemInfo = fspfItemInfo;
                break;
            case 56:
                itemInfo = bqcItemInfo;
                break;
            case 55:
                itemInfo = cbfItemInfo;
                break;
            case 54:
                itemInfo = zjqItemInfo;
                break;
        }

        return itemInfo;
    }

    /**
     * Set only in getDHTJinCaiInfoList; rows from the other parsers keep all five null.
     */
    private PlayWayBetItemInfo spfItemInfo;
    private PlayWayBetItemInfo fspfItemInfo;
    private PlayWayBetItemInfo bqcItemInfo;
    private PlayWayBetItemInfo cbfItemInfo;
    private PlayWayBetItemInfo zjqItemInfo;

    /**
     * 是否有选中
     *
     * @return
     */
    public boolean isHasSelected() {

        // Sums the selected-button counts of the five football play ways and reports whether the
        // total is above zero. It reads all five objects, so it needs a row built by
        // getDHTJinCaiInfoList.
        return spfItemInfo.getSelBtnBetItemSize()
                + 0
                + fspfItemInfo.getSelBtnBetItemSize()
                + bqcItemInfo.getSelBtnBetItemSize()
                + cbfItemInfo.getSelBtnBetItemSize()
                + zjqItemInfo.getSelBtnBetItemSize() > 0 ? true : false;
    }

    /**
     * 获取选中数量
     *
     * @return
     */
    public int getWanfaSelected() {

        // Same sum as isHasSelected, returned as a count; getHasSelectedSize computes the
        // identical total.
        return spfItemInfo.getSelBtnBetItemSize() + 0 + fspfItemInfo.getSelBtnBetItemSize() + bqcItemInfo.getSelBtnBetItemSize() + cbfItemInfo.getSelBtnBetItemSize() + zjqItemInfo.getSelBtnBetItemSize();
    }

    /**
     * 获取选中数量
     *
     * @return
     */
    public int getHasSelectedSize() {

        return spfItemInfo.getSelBtnBetItemSize() + 0 + fspfItemInfo.getSelBtnBetItemSize() + bqcItemInfo.getSelBtnBetItemSize() + cbfItemInfo.getSelBtnBetItemSize() + zjqItemInfo.getSelBtnBetItemSize();
    }

    /**
     * 存储浑投投注后的显示文本
     */
    private String dhtBetOkShowStr = "";

    /**
     * 设置浑投投注后的文本字符串
     *
     * @param betSting
     */
    public void setDhtBetOkShowStr(String betSting) {
        dhtBetOkShowStr = betSting;
    }

    /**
     * 获取存储浑投投注后的文本字符串
     *
     * @return
     */
    public String getDhtBetOkShowStr() {
        return dhtBetOkShowStr;
    }

    @Override
    public String toString() {
        // Lists every field, including the nested item infos and the button map, whose own
        // toString output is embedded in the text.
        return "JinCaiInfo [_id=" + _id + ", groupPositon=" + groupPositon
                + ", childPosition=" + childPosition + ", handicap="
                + handicap + ", rqValueStr=" + rqValueStr + ", rqTypeStr="
                + rqTypeStr + ", hostName=" + hostName + ", guestName="
                + guestName + ", gameName=" + gameName + ", time=" + time
                + ", dan=" + dan + ", lineId=" + lineId + ", matchKey="
                + matchKey + ", itemMap=" + itemMap + ", periodNumber="
                + periodNumber + ", matchKeyText=" + matchKeyText
                + ", isDanVisible=" + isDanVisible + ", spVec=" + spVec
                + ", saveNumVec=" + saveNumVec + ", saveSpVec=" + saveSpVec
                + ", calNumVec=" + calNumVec + ", baseInfo=" + baseInfo
                + ", isExpend=" + isExpend + ", spCount=" + spCount
                + ", playWayName=" + playWayName + ", shortTime=" + shortTime
                + ", singleHandicap=" + singleHandicap + ", singleTotalScore="
                + singleTotalScore + ", openFlag=" + openFlag
                + ", spfItemInfo=" + spfItemInfo + ", fspfItemInfo="
                + fspfItemInfo + ", bqcItemInfo=" + bqcItemInfo
                + ", cbfItemInfo=" + cbfItemInfo + ", zjqItemInfo="
                + zjqItemInfo + ", dhtBetOkShowStr=" + dhtBetOkShowStr
                + ", dhtBetDataMap=" + dhtBetDataMap + ", sfItemInfo="
                + sfItemInfo + ", rfsfItemInfo=" + rfsfItemInfo
                + ", sfcItemInfo=" + sfcItemInfo + ", dxfItemInfo="
                + dxfItemInfo + "]";
    }

    /**
     * 投注按钮数据
     */
    private HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap;


    /**
     * Null until setDhtBetDataMap is called; the builders check for null before reading its size.
     */
    public HashMap<String, Vector<BetBtnInfo>> getDhtBetDataMap() {
        return dhtBetDataMap;
    }

    public void setDhtBetDataMap(
            HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap) {
        this.dhtBetDataMap = dhtBetDataMap;
    }

    /**
     * 解析竞彩篮球浑投数据
     *
     * @return
     * @throws JSONException
     */
    public static int getJCLQHunTouJinCaiInfoList(Context context, String infoData,
                                                  HashMap<Integer, List<JinCaiInfo>> childMap,
                                                  HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {
        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }

        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        // Per play-way map for the basketball mixed list: the SF, RFSF, SFC and DXF keys each map
        // match keys to their odds strings.
        HashMap<String, HashMap<String, Vector<String>>> playWayMap = new HashMap<String, HashMap<String, Vector<String>>>();
        JSONObject rootObject = new JSONObject(infoData);
        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = rootObject.getJSONObject("rateData");
        String[] playTypes = new String[]{"SF", "RFSF", "SFC", "DXF"};
        // Codes 14–17 pair with SF, RFSF, SFC and DXF. 14 has no case of its own, so it takes the
        // default LOSE, WIN keys.
        int[] playTypesValue = new int[]{14, 15, 16, 17};

        JSONObject sfspfJqsBfBqcMap = null;
        for (int timer = 0; timer < playTypes.length; timer++) {

            sfspfJqsBfBqcMap = rateMap.getJSONObject(playTypes[timer]);
            JSONArray sfspfMapTitle = sfspfJqsBfBqcMap.names();
            HashMap<String, Vector<String>> spMapTemp = new HashMap<String, Vector<String>>();
            if (sfspfMapTitle != null) {
                String title = "";
                JSONObject tempJsonObj = null;
                for (int i = 0; i < sfspfMapTitle.length(); i++) {

                    Vector<String> spmvc = new Vector<String>();
                    title = sfspfMapTitle.getString(i);
                    tempJsonObj = sfspfJqsBfBqcMap.getJSONObject(title);
                    // 数据
                    String[] values = null;

                    int playWayType = playTypesValue[timer];
                    switch (playWayType) {
                        // Unlike the areaType 13 branch of getJinCaiInfoList, RFSF and DXF read
                        // only two keys here, with no REDUCED_VALUE entry.
                        case 15:
                            values = new String[]{"SF_LOSE", "SF_WIN"};
                            break;
                        case 16:
                            values = new String[]{"GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20",
                                    "GUEST21_25", "GUEST26", "HOME1_5", "HOME6_10", "HOME11_15",
                                    "HOME16_20", "HOME21_25", "HOME26"};
                            break;
                        case 17:
                            values = new String[]{"LARGE", "LITTLE"};
                            break;
                        default:
                            values = new String[]{"LOSE", "WIN"};
                            break;
                    }


                    double value = 0.0F;
                    for (int k = 0; k < values.length; k++) {
                        // 奖金值
                        value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                        String valueStr = String.valueOf(value);
                        if (valueStr.length() == 3) {
                            valueStr += "0";
                        }
                        spmvc.add(valueStr);
                    }

                    spMapTemp.put(title, spmvc);

                }
            }

            // Put for every play way, empty or not, so a lookup under the same key returns an
            // empty map rather than null.
            playWayMap.put(playTypes[timer], spMapTemp);

        }
        if (matchMapTitle != null) {
            // 排序赛事名称
            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);

                    tmpObj.setHostName(tmpJsonObj.getString("homeTeamName"));
                    tmpObj.setGuestName(tmpJsonObj.getString("guestTeamName"));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setOpenFlag(tmpJsonObj.getInt("openFlag"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));
                    // singleHandicap goes to handicap and singleTotalScore to rqValueStr;
                    // getSingleHandicap and getSingleTotalScore stay null for these rows.
                    tmpObj.setHandicap(tmpJsonObj.getString("singleHandicap"));
                    tmpObj.rqValueStr = tmpJsonObj.getString("singleTotalScore");

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }
                    String matchKey = "";
                    matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    // Failures while building the play-way infos are printed and skipped, so the
                    // match is still added, possibly with some infos left null.
                    try {
                        initJclqBetItmeInfo(playWayMap, matchKey, tmpObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面

                    childList.add(tmpObj);


                }
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }

    /**
     * 竞彩篮球浑投各玩法投注信息
     */
    private JclqPlayWayBetItemInfo sfItemInfo;
    private JclqPlayWayBetItemInfo rfsfItemInfo;
    private JclqPlayWayBetItemInfo sfcItemInfo;
    private JclqPlayWayBetItemInfo dxfItemInfo;

    private void setSFItemInfo(JclqPlayWayBetItemInfo sfItemInfo) {
        this.sfItemInfo = sfItemInfo;
    }

    private void setRFSFItemInfo(JclqPlayWayBetItemInfo rfsfItemInfo) {
        this.rfsfItemInfo = rfsfItemInfo;
    }

    private void setSFCItemInfo(JclqPlayWayBetItemInfo sfcItemInfo) {
        this.sfcItemInfo = sfcItemInfo;
    }

    private void setDXFItemInfo(JclqPlayWayBetItemInfo dxfItemInfo) {
        this.dxfItemInfo = dxfItemInfo;
    }

    /**
     * Codes 14–17 return the SF, RFSF, SFC and DXF infos set by initJclqBetItmeInfo; other codes,
     * or rows from other parsers, give null.
     */
    public JclqPlayWayBetItemInfo getJclqBetItemInfoByPlayType(int playType) {
        JclqPlayWayBetItemInfo itemInfo = null;

        switch (playType) {
            case 14:
                itemInfo = sfItemInfo;
                break;
            case 15:
                itemInfo = rfsfItemInfo;
                break;
            case 16:
                itemInfo = sfcItemInfo;
                break;
            case 17:
                itemInfo = dxfItemInfo;
                break;
        }

        return itemInfo;
    }

    /**
     * JCLQ浑投初始方法init
     */
    private static void initJclqBetItmeInfo(
            HashMap<String, HashMap<String, Vector<String>>> playWayMap, String matchKey,
            JinCaiInfo tmpObj) {

        // Looks up each play way by the JclqPlayWayBetItemInfo constants, which must equal the
        // rateData keys SF, RFSF, SFC and DXF for the maps to be found. The infos are set in that
        // order, so an exception at one step leaves the later infos unset.
        HashMap<String, Vector<String>> sfMap = playWayMap.get(JclqPlayWayBetItemInfo.SF);
        Vector<String> sfmvc = sfMap.get(matchKey);
        // Each info is built with the code that getJclqBetItemInfoByPlayType uses to return it: 14
        // here, then 15, 16 and 17.
        tmpObj.setSFItemInfo(new JclqPlayWayBetItemInfo(14, sfmvc, true));

        HashMap<String, Vector<String>> rfsfMap = playWayMap.get(JclqPlayWayBetItemInfo.RFSF);
        Vector<String> rfSFmvc = rfsfMap.get(matchKey);

        tmpObj.setRFSFItemInfo(new JclqPlayWayBetItemInfo(15, rfSFmvc, true));

        HashMap<String, Vector<String>> sfcMap = playWayMap.get(JclqPlayWayBetItemInfo.SFC);
        Vector<String> sfcmvc = sfcMap.get(matchKey);
        tmpObj.setSFCItemInfo(new JclqPlayWayBetItemInfo(16, sfcmvc, true));

        HashMap<String, Vector<String>> dxfMap = playWayMap.get(JclqPlayWayBetItemInfo.DXF);

        Vector<String> dxfmvc = dxfMap.get(matchKey);

        tmpObj.setDXFItemInfo(new JclqPlayWayBetItemInfo(17, dxfmvc, true));


    }

    /**
     * JCLQ浑投是否有选中
     *
     * @return
     */
    public boolean isHasSelectedJCLQ() {

        // Adds the selected-button counts of the four basketball infos and tests the total against
        // zero. It needs all four infos set by initJclqBetItmeInfo.
        return sfItemInfo.getSelBtnBetItemSize()
                + 0
                + rfsfItemInfo.getSelBtnBetItemSize()
                + sfcItemInfo.getSelBtnBetItemSize()
                + dxfItemInfo.getSelBtnBetItemSize() > 0 ? true : false;
    }

    /**
     * 解析竞彩篮球单关数据
     *
     * @return
     * @throws JSONException
     */
    public static int getJclqSingleJinCaiInfoList(Context context, String infoData,
                                                  HashMap<Integer, List<JinCaiInfo>> childMap,
                                                  HashMap<Integer, String> titleMap, int areaType, int playType, Map<String, Integer> gameTypeMap) throws JSONException {

        if (childMap == null) {
            childMap = new HashMap<Integer, List<JinCaiInfo>>();
        } else {
            childMap.clear();
        }


        if (titleMap == null) {
            titleMap = new HashMap<Integer, String>();
        } else {
            titleMap.clear();
        }


        // Basketball single-match list: option keys depend on playType 19–22, odds come from
        // rateData keyed by matchKey, and singleHandicap and singleTotalScore go to their own
        // fields.
        HashMap<String, Vector<String>> spMap = new HashMap<String, Vector<String>>();
        JSONObject rootObject = new JSONObject(infoData);

        JSONObject matchMap = rootObject.getJSONObject("matchMap");
        JSONArray matchMapTitle = matchMap.names();

        JSONObject rateMap = null;
        rateMap = rootObject.getJSONObject("rateData");

        JSONArray rateMapTitle = rateMap.names();
        if (rateMapTitle != null) {
            String title = "";
            JSONObject tempJsonObj = null;
            for (int i = 0; i < rateMapTitle.length(); i++) {
                Vector<String> spmvc = new Vector<String>();
                title = rateMapTitle.getString(i);
                tempJsonObj = rateMap.getJSONObject(title);
                // 数据
                String[] values = null;
                // 19 reads LOSE then WIN and 20 reads SF_LOSE then SF_WIN, so index 0 of spVec is
                // the lose side for both. 21 reads twelve margin keys, guest ranges first.
                switch (playType) {
                    case 19:
                        values = new String[]{"LOSE", "WIN"};
                        break;
                    case 20:
                        values = new String[]{"SF_LOSE", "SF_WIN"};
                        break;
                    case 21:
                        values = new String[]{"GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20",
                                "GUEST21_25", "GUEST26", "HOME1_5", "HOME6_10", "HOME11_15",
                                "HOME16_20", "HOME21_25", "HOME26"};
                        break;
                    case 22:
                        values = new String[]{"LARGE", "LITTLE"};
                        break;
                    default:
                        values = null;
                        break;
                }
                double value = 0.0F;
                for (int k = 0; k < values.length; k++) {
                    // 奖金值
                    value = tempJsonObj.getJSONObject(values[k]).getDouble("value");
                    String valueStr = String.valueOf(value);
                    if (valueStr.length() == 3) {
                        valueStr += "0";
                    }
                    spmvc.add(valueStr);
                }

                spMap.put(title, spmvc);
            }
        }

        if (matchMapTitle != null) {

            String[] titles = new String[matchMapTitle.length()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = matchMapTitle.getString(i);
            }

            Arrays.sort(titles);

            // 赛事名称
            String matchMapTitleStr = "";
            // 比赛内容对象
            JSONArray matchArr = null;
            JSONObject tmpJsonObj = null;
            for (int i = 0; i < titles.length; i++) {
                List<JinCaiInfo> childList = new ArrayList<JinCaiInfo>();
                matchMapTitleStr = titles[i];
                matchArr = matchMap.getJSONArray(matchMapTitleStr);
                for (int j = 0; j < matchArr.length(); j++) {
                    JinCaiInfo tmpObj = new JinCaiInfo();
                    tmpObj.setGroupPositon(i);
                    tmpObj.setChildPositon(j);

                    tmpJsonObj = matchArr.getJSONObject(j);

                    // Host and guest are swapped for every row here, not only for one areaType, so
                    // getHostName returns guestTeamName.
                    String[] nameKey = {"guestTeamName", "homeTeamName"};
                    tmpObj.setHostName(tmpJsonObj.getString(nameKey[0]));//主客队互换
                    tmpObj.setGuestName(tmpJsonObj.getString(nameKey[1]));
                    tmpObj.setGameName(tmpJsonObj.getString("gameName"));
                    tmpObj.setPeriodNumber(tmpJsonObj.getString("periodNumber"));
                    tmpObj.setMarchTime(tmpJsonObj
                            .getString("webOfficialEndTime"));
                    tmpObj.setLineId(tmpJsonObj.getInt("lineId"));

                    if (!gameTypeMap.containsKey(tmpObj.getGameName())) {
                        gameTypeMap.put(tmpObj.getGameName(), tmpObj.getLineId());
                    }

                    String matchKey = tmpJsonObj.getString("matchKey");
                    tmpObj.setMatchKey(matchKey);
                    tmpObj.setMatchKeyText(tmpJsonObj.getString("matchKeyText"));

                    tmpObj.setSpVec(spMap.get(tmpObj.getMatchKey()));

                    // Unlike the other parsers, handicap stays "0" and rqValueStr empty; the
                    // values go to singleHandicap and singleTotalScore.
                    tmpObj.setSingleHandicap(tmpJsonObj.getString("singleHandicap"));
                    tmpObj.setSingleTotalScore(tmpJsonObj.getString("singleTotalScore"));

                    // 查询数据库获取注数
                    CaipiaoDao mainDao = CaipiaoDao.getInstance();
                    matchKey = tmpObj.getMatchKey();
                    mainDao.getJinCaiInfoFromDB(context, tmpObj, areaType, playType, matchKey);//从数据库其他数据
                    // 添加到每一大组里面
                    childList.add(tmpObj);
                }
                // Groups go under their sorted index, and titleMap uses the same keys, as in every
                // parser here.
                childMap.put(i, childList);
                // 添加大组名称
                titleMap.put(i, matchMapTitleStr);
            }
        }

        return rootObject.getInt("periodId");
    }
}

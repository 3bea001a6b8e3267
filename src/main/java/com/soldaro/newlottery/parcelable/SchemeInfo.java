/*
 * Holds one lottery scheme's details, filled from a server JSON reply by parse, and turns parts of
 * them into display text. parse reads the outer object's optional flags, transaction, follow data
 * and ticket images, then passes the required "scheme" object to parseScheme. parseScheme has to
 * run before the prize step, because that step reads winningUpdateStatus and lotteryType, which
 * parseScheme sets. When the status shows an update, parse calls the overridable resultParse or
 * falls back to parsePeriod. Subclasses override resultParse and betResultParse and append rows to
 * contentItems, building their text with the font-tag helpers defined here.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.serializable.CopMap;
import com.soldaro.newlottery.serializable.MultipleText;
import com.soldaro.newlottery.serializable.Period;
import com.soldaro.newlottery.serializable.Transaction;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.json.SchemeParse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeInfo implements Parcelable, Serializable, SchemeParse {
    private static final long serialVersionUID = 1L;
    public int id;
    public int multiple;
    public String description;
    public String lotteryType;
    public String buyPlayType;
    /**
     * Stays "" unless parsePlayTypeDes finds both a matching category and a matching play type.
     */
    public String playTypeDes = "";
    public String lotteryPlayType;
    public double minSubscriptionCost;
    public String mode;
    public String periodNumber;
    public String playType;
    public double remainingCost;
    public double schemeCost;
    public String userBetCost;
    public String userSubscribedCost;
    public String schemeNumber;
    public String secretType;
    public int share;
    public String shareType;
    public String sponsorName;
    public int sponsorId;
    public int chenggongZhanji;
    public int liuiaoZhanji;
    public String state;
    public String createTimeStr;
    public String schemePrintState;// UNPRINT:待出票,PRINT:委托中,SUCCESS:出票成功,FAILED:出票失败,PARTPRINT:部分出票
    public String title;
    public double progressRate;// 认购进度
    public int totalProgressRate;// 认购进度
    public String prize;
    public String prizeAfterTax;// 中奖金额
    /**
     * Both parse and parseScheme read this key. The scheme object's value is read last, so it wins
     * when both objects carry it.
     */
    public String subscriptionList;
    public List<String> piaoImg;
    /**
     * First set from the outer endSubscribeTime key, then replaced by the period's endedTime
     * whenever parsePeriod runs.
     */
    public String endTimeStr;
    public String endSubscribeTime;
    public Period period;
    public boolean canViewDetail;
    public boolean canCancelScheme;
    public ArrayList<BetInfoItem> htmlViewItems;

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public double getV2() {
        return v2;
    }

    public void setV2(double v2) {
        this.v2 = v2;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    private String v1;
    private double v2;
    private String v3;

    public String getSchemeNumber() {
        return schemeNumber;
    }

    public void setSchemeNumber(String schemeNumber) {
        this.schemeNumber = schemeNumber;
    }

    /**
     * Stays false when the scheme object has no "won" key. getBonusText reads it only after ruling
     * out the "NONE" status.
     */
    public boolean won = false;
    /**
     * parsePeriod stores red font html here, while subclass resultParse overrides store plain
     * text.
     */
    public String resultStr = "";
    /**
     * Built during construction as a red-font comma, <font color="red">,</font>, which the KL8
     * subclass puts between areas.
     */
    protected String fengeStr = getHtmlStrByColor(",", "red");
    public String canCopy = "";
    public String copFlag = "";
    public String betContent = "";

    public List<String> getPiaoImg() {
        return piaoImg;
    }

    public void setPiaoImg(List<String> piaoImg) {
        this.piaoImg = piaoImg;
    }

    public String piaoBtn;

    public String getPiaoBtn() {
        return piaoBtn;
    }

    public void setPiaoBtn(String piaoBtn) {
        this.piaoBtn = piaoBtn;
    }

    public String getCopFlag() {
        return copFlag;
    }

    public void setCopFlag(String copFlag) {
        this.copFlag = copFlag;
    }

    public String getImgState() {
        return imgState;
    }

    private String imgState;


    public String getTicketImg() {
        return ticketImg;
    }

    private String ticketImg;

    public String getCaidianId() {
        return caidianId;
    }

    private String caidianId;

    public String getCaidianFlag() {
        return caidianFlag;
    }

    public void setCaidianFlag(String caidianFlag) {
        this.caidianFlag = caidianFlag;
    }

    private String caidianFlag;

    private String needShow;
    private String hasTransaction;
    private String str1;
    private String str1Cor;
    private String str2;
    private String str2Cor;

    public Transaction transaction;
    // 跟单信息
    public CopMap copMap;

    /**
     * All seven keys are required. A missing one makes getString throw JSONException, which aborts
     * the whole parse call.
     */
    public Transaction parseTransaction(JSONObject json) throws JSONException {
        Transaction trans = new Transaction();
        trans.setNeedShow(json.getString("needShow"));
        trans.setHasTransaction(json.getString("hasTransaction"));
        trans.setStr1(json.getString("str1"));
        trans.setStr1Cor(json.getString("str1Cor"));
        trans.setStr2(json.getString("str2"));
        trans.setStr2Cor(json.getString("str2Cor"));
        trans.setBtnMode(json.getString("btnMode"));
        return trans;
    }

    /**
     * Every key is optional, and an absent key leaves that CopMap property at its default.
     */
    public CopMap parseCopMap(JSONObject json) throws JSONException {
        CopMap copMap = new CopMap();
        if (json.has("copPeople"))
            copMap.setCopPeople(json.getString("copPeople"));
        if (json.has("copScheme"))
            copMap.setCopScheme(json.getString("copScheme"));
        if (json.has("copPayCommission"))
            copMap.setCopPayCommission(json.getString("copPayCommission"));
        if (json.has("isCop"))
            copMap.setIsCop(json.getString("isCop"));
        if (json.has("schemeNumber"))
            copMap.setSchemeNumber(json.getString("schemeNumber"));
        if (json.has("copschemeId"))
            copMap.setCopschemeId(json.getString("copschemeId"));
        if (json.has("mode"))
            copMap.setMode(json.getString("mode"));
        return copMap;
    }

    /**
     * Keys read with get* and no has check are required. A missing one throws JSONException after
     * the earlier fields have already been assigned. Returns this so calls can be chained.
     */
    public SchemeInfo parseScheme(JSONObject json) throws JSONException {
        baodiCost = json.getString("baodiCost");
        autoFollowCompleted = json.getBoolean("autoFollowCompleted");
        baodiProgressRate = json.getDouble("baodiProgressRate");
        canBaodi = json.getBoolean("canBaodi");
        // Turns a fraction into a whole percent. 0.05 gives 5, and 0.125 gives 12.5, which
        // intValue truncates to 12. BigDecimal.valueOf works from the double's shortest text, so
        // 0.29 gives 29, whereas 0.29 * 100 in double arithmetic is 28.999999999999996 and would
        // cast to 28.
        commissionRate = BigDecimal.valueOf(json.getDouble("commissionRate")).movePointRight(2).intValue();
        description = json.getString("description");
        id = json.getInt("id");
        lotteryType = json.getString("lotteryType");
        if (json.has("playType")) {
            playType = json.getString("playType");
        }
        if (json.has("buyPlayType")) {
            buyPlayType = json.getString("buyPlayType");
        }
        if (json.has("betContent")) {
            betContent = json.getString("betContent");
        }
        // Runs after playType is read, because the description depends on it. It uses lotteryType
        // as sent, before the pl3, pl5 and sfzc renaming below.
        parsePlayTypeDes(lotteryType);
        // The renaming below happens only when the lotteryPlayType key is present.
        if (json.has("lotteryPlayType")) {
            lotteryPlayType = json.getString("lotteryPlayType");
            // "PL" (case-sensitive) with lotteryPlayType "0" becomes "pl3" and with "1" becomes
            // "pl5". Any other value leaves "PL".
            if ("PL".equals(lotteryType)) {
                if ("0".equals(lotteryPlayType)) {
                    lotteryType = "pl3";
                } else if ("1".equals(lotteryPlayType)) {
                    lotteryType = "pl5";
                }
            }
            // "SFZC" in any case, with playType "sfzc9", becomes "sfzc9". A null playType matches
            // neither test and leaves the type unchanged.
            if ("sfzc".equals(lotteryType.toLowerCase())) {
                if ("sfzc14".equalsIgnoreCase(playType)) {
                    lotteryType = "sfzc14";
                } else if ("sfzc9".equalsIgnoreCase(playType)) {
                    lotteryType = "sfzc9";
                }
            }
        }
        minSubscriptionCost = json.getDouble("minSubscriptionCost");
        mode = json.getString("mode");
        periodNumber = json.getString("periodNumber");
        remainingCost = json.getDouble("remainingCost");
        schemeCost = json.getDouble("schemeCost");
        userBetCost = json.getString("userBetCost");
        schemeNumber = json.getString("schemeNumber");
        secretType = json.getString("secretType");
        share = json.getInt("share");
        sponsorName = json.getString("sponsorName");
        if (json.has("sponsorId")) {
            sponsorId = json.getInt("sponsorId");
        }
        if (json.has("chenggongZhanji")) {
            chenggongZhanji = json.getInt("chenggongZhanji");
        }
        if (json.has("liuiaoZhanji")) {
            liuiaoZhanji = json.getInt("liuiaoZhanji");
        }
        title = json.getString("title");
        progressRate = json.getDouble("progressRate");
        totalProgressRate = json.getInt("totalProgressRate");
        multiple = json.getInt("multiple");
        units = json.getInt("units");
        shareType = json.getString("shareType");
        state = json.getString("state");
        schemePrintState = json.getString("schemePrintState");
        // Drives both the prize branch in parse and the text chosen by getBonusText.
        winningUpdateStatus = json.getString("winningUpdateStatus");
        if (json.has("won")) {
            won = json.getBoolean("won");
        }
        prize = json.getString("prize");
        prizeAfterTax = json.getString("prizeAfterTax");
        if (json.has("subscriptionList")) {
            subscriptionList = json.getString("subscriptionList");
        }
        createTimeStr = json.getString("createTimeStr");
        if (json.has("contentPhoneView")) {
            contentPhoneView = json.getString("contentPhoneView");
            // Built only while htmlViewItems is null, so a second parse on the same instance keeps
            // the first item. The one item carries contentPhoneView plus the sponsor name and id,
            // read again from this object.
            if (htmlViewItems == null) {
                htmlViewItems = new ArrayList<BetInfoItem>();
                BetInfoItem schemeItem = new BetInfoItem();
                schemeItem.content = contentPhoneView;
                // The v values are copied only when all three keys are present. Otherwise the item
                // keeps its defaults.
                if (json.has("v1") && json.has("v2") && json.has("v3")) {
                    schemeItem.setV1(json.getString("v1"));
                    schemeItem.setV2(json.getDouble("v2"));
                    schemeItem.setV3(json.getString("v3"));
                }
                schemeItem.setSponsorName(json.getString("sponsorName"));
                schemeItem.setId(json.getInt("id"));
                htmlViewItems.add(schemeItem);
            }
        }
        return this;
    }

    public String contentPhoneView;

    /**
     * Null until parse first runs. It then holds only the rows that subclass parsers append.
     */
    public ArrayList<BetInfoItem> getContentItems() {
        return contentItems;
    }

    public ArrayList<BetInfoItem> contentItems;

    public int units;

    /**
     * The raw reply text, exactly as it was passed to parse.
     */
    public String jsonStr;

    @Override
    public SchemeInfo parse(String jsonStr) throws JSONException {
        // Replaced on every call, which drops rows from an earlier parse. Subclass parsers append
        // to this fresh list afterwards.
        contentItems = new ArrayList<BetInfoItem>();
        this.jsonStr = jsonStr;
        JSONObject json = new JSONObject(jsonStr);
        if (json.has("transaction")) {
            // The value is cast directly to JSONObject. An empty object leaves transaction null.
            JSONObject transactionJson = (JSONObject) json.get("transaction");
            if (transactionJson.length() > 0)
                transaction = parseTransaction(transactionJson);
        }
        // Follow data is parsed only when copFlag is exactly the string "1". The copFlag field
        // itself is assigned further down from the same key, whatever its value.
        if (json.has("copFlag") && "1".equals(json.getString("copFlag"))) {
            if (json.has("copMap")) {
                JSONObject copJson = (JSONObject) json.get("copMap");
                if (copJson.length() > 0)
                    copMap = parseCopMap(copJson);
            }
        }
        if (json.has("subscriptionList")) {
            subscriptionList = json.getString("subscriptionList");
        }
        if (json.has("canViewDetail")) {
            canViewDetail = json.getBoolean("canViewDetail");
        }
        if (json.has("canCancelScheme")) {
            canCancelScheme = json.getBoolean("canCancelScheme");
        }
        if (json.has("endSubscribeTime")) {
            // The outer endSubscribeTime value goes into endTimeStr. parsePeriod may replace it
            // later.
            endTimeStr = json.getString("endSubscribeTime");
        }
        if (json.has("piaoBtn")) {
            piaoBtn = json.getString("piaoBtn");
        }
        // Copies each array element as a string, keeping the server's order.
        if (json.has("piaoImg")) {
            JSONArray pimg = json.getJSONArray("piaoImg");
            List<String> imgeParseIamges = new ArrayList<String>();
            for (int i = 0; i < pimg.length(); i++) {
                String imgeParseIamge = pimg.getString(i);
                imgeParseIamges.add(imgeParseIamge);
            }
            piaoImg = imgeParseIamges;
        }
        if (json.has("subscriptionList")) {
            subscriptionList = json.getString("subscriptionList");
        }
        if (json.has("ticketBtn")) {
            ticketBtn = json.getString("ticketBtn");
        }
        // getJSONObject throws when "scheme" is missing or is not an object. Every field assigned
        // above stays set in that case.
        JSONObject scheme = json.getJSONObject("scheme");
        parseScheme(scheme);
        if (scheme.has("content")) {
            scheme.getString("content");
        }
        if (json.has("canCopy")) {
            canCopy = json.getString("canCopy");
        }
        if (json.has("copFlag")) {
            copFlag = json.getString("copFlag");
        }

        // Must come after parseScheme, which supplies winningUpdateStatus and the possibly renamed
        // lotteryType used here. If prizeRsult is present, its raw string goes to the subclass
        // resultParse.
        if ("WINNING_UPDATED".equals(winningUpdateStatus) || "PRICE_UPDATED".equals(winningUpdateStatus)) {
            if (json.has("prizeRsult")) {
                String prizeRsult = json.getString("prizeRsult");
                if (prizeRsult != null) {
                    resultParse(prizeRsult);
                }
            } else {
                // The lookup uses the lowercased, possibly renamed type, so "PL" has already
                // become "pl3" or "pl5" by this point.
                if (BetItem.isGaoPinType(ComTools.LotteryTypeMap.get(lotteryType.toLowerCase()))) {
                    if (json.has("period")) {
                        String periodStr = json.getString("period");
                        parsePeriod(periodStr);
                    }
                }
            }
        }

        if (json.has("imgState")) {
            imgState = json.getString("imgState");
        }

        if (json.has("ticketImg")) {
            ticketImg = json.getString("ticketImg");
        }
        if (json.has("caidianId")) {
            caidianId = json.getString("caidianId");
        }
        if (json.has("caidianFlag")) {
            caidianFlag = json.getString("caidianFlag");
        }
        return this;
    }

    /**
     * Example: ("5", "red") gives <font color="red">5</font>. The text is inserted without
     * escaping.
     */
    protected String getHtmlStrByColor(String str, String color) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("<font color=\"");
        strBuilder.append(color).append("\">");
        strBuilder.append(str).append("</font>");
        return strBuilder.toString();
    }

    //获取红蓝球颜色的html文本
    protected String getRedBlueHtmlStr(String redStr, String blueStr) {
        StringBuilder htmlBuilder = new StringBuilder();
        String redHtml = getHtmlStrByColor(redStr, "red");
        String blueHtml = getHtmlStrByColor(blueStr, "blue");
        htmlBuilder.append(redHtml).append("   ").append(blueHtml);
        return htmlBuilder.toString();
    }

    /**
     * Joins the elements with a space after each one, so ["01","02"] gives "01 02 " and an empty
     * array gives "".
     */
    protected String getContentStr(JSONArray contentJsonArray) throws JSONException {
        String str = "";
        for (int i = 0; i < contentJsonArray.length(); i++) {
            String result = contentJsonArray.getString(i);
            str += (result + " ");
        }
        return str;
    }

    // 投注结果解析
    public void betResultParse(String betResultHtmlStr) throws JSONException {

    }

    // 开奖结果解析
    public void resultParse(String resultHtmlStr) throws JSONException {
    }

    /**
     * All five keys are required. "rsultArr" holds a JSON array as text, which is parsed a second
     * time. For example, "[\"3\",\"5\"]" leaves resultStr as <font color="red">3 5 </font>.
     */
    protected Period parsePeriod(String json) throws JSONException {
        Period period = new Period();
        JSONObject jsonObject = new JSONObject(json);
        period.id = jsonObject.getString("id");
        period.lotteryType = jsonObject.getString("lotteryType");
        period.endedTime = jsonObject.getString("endedTime");
        endTimeStr = period.endedTime;
        period.periodNumber = jsonObject.getString("periodNumber");
        period.resultArrayJsonStr = jsonObject.getString("rsultArr");
        // 解析获取开奖结果
        JSONArray resultArray = new JSONArray(period.resultArrayJsonStr);
        resultStr = getContentStr(resultArray);
        resultStr = getHtmlStrByColor(resultStr, "red");
        return period;
    }


    /**
     * Returns quietly when the type is not in the map. For categories 50, 12 and 13, playType must
     * be non-null, because toLowerCase is called on it. The same code can get different labels:
     * "spf" is 让球胜平负 under 50 but 胜平负 under 12.
     */
    private void parsePlayTypeDes(String lotteryType) {
        if (!ComTools.LotteryTypeMap.containsKey(lotteryType.toLowerCase()))
            return;
        int lotteryTypeCategory = ComTools.LotteryTypeMap.get(lotteryType.toLowerCase());
        // 解析玩法描述
        if (lotteryTypeCategory == 50) {
            if ("spf".equals(playType.toLowerCase())) {
                playTypeDes = "让球胜平负";
            } else if ("bf".equals(playType.toLowerCase())) {
                playTypeDes = "猜比分";
            } else if ("fspf".equals(playType.toLowerCase())) {
                playTypeDes = "胜平负";
            } else if ("jqs".equals(playType.toLowerCase())) {
                playTypeDes = "总进球";
            } else if ("bqq".equals(playType.toLowerCase())) {
                playTypeDes = "半全场";
            } else if ("ht".equals(playType.toLowerCase())) {
                playTypeDes = "混投";
            }
        } else if (lotteryTypeCategory == 12) {
            if ("spf".equals(playType.toLowerCase())) {
                playTypeDes = "胜平负";
            } else if ("bf".equals(playType.toLowerCase())) {
                playTypeDes = "猜比分";
            } else if ("sxds".equals(playType.toLowerCase())) {
                playTypeDes = "上下单双";
            } else if ("zjqs".equals(playType.toLowerCase())) {
                playTypeDes = "总进球数";
            } else if ("bqqspf".equals(playType.toLowerCase())) {
                playTypeDes = "半全场";
            }
        } else if (lotteryTypeCategory == 13) {
            if ("sf".equals(playType.toLowerCase())) {
                playTypeDes = "胜负";
            } else if ("rfsf".equals(playType.toLowerCase())) {
                playTypeDes = "让分胜负";
            } else if ("sfc".equals(playType.toLowerCase())) {
                playTypeDes = "胜分差";
            } else if ("dxf".equals(playType.toLowerCase())) {
                playTypeDes = "大小分";
            } else if ("ht".equals(playType.toLowerCase())) {
                playTypeDes = "混投";
            }
        }
    }

    /**
     * "CANCEL" in state takes priority over any print state. Otherwise the print state maps to the
     * labels listed on its field. A null or unlisted print state gives "".
     */
    public String getSchemeStateDes() {
        String schemeStateDes = "";
        if ("CANCEL".equals(state)) {
            schemeStateDes = "撤单";
        } else {
            if ("PRINT".equals(schemePrintState)) {
                schemeStateDes = "委托中";
            }
            if ("SUCCESS".equals(schemePrintState)) {
                schemeStateDes = "出票成功";
            }
            if ("FAILED".equals(schemePrintState)) {
                schemeStateDes = "出票失败";
            }
            if ("UNPRINT".equals(schemePrintState)) {
                schemeStateDes = "待出票";
            }
            if ("PARTPRINT".equals(schemePrintState)) {
                schemeStateDes = "部分出票";
            }
        }
        return schemeStateDes;
    }

    // 开奖状态
    public String winningUpdateStatus;

    /**
     * A whole percent produced by parseScheme from the server's fraction.
     */
    public int commissionRate;
    public String baodiCost;
    public double baodiProgressRate;
    public boolean autoFollowCompleted;
    public boolean canBaodi;
    public String passTypeText;

    public String ticketBtn;

    /**
     * 0 is the Parcelable convention for contents with no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private String btnMode;


    /**
     * "NONE" is checked first, so a pending scheme shows 待开奖 even when won is true. A win shows
     * prizeAfterTax plus 元, for example "120.00" gives "120.00元". The pending and not-won cases
     * use the same color value.
     */
    public MultipleText getBonusText() {
        MultipleText multText = new MultipleText();
        if ("NONE".equals(winningUpdateStatus)) {
            multText.text = "待开奖";
            multText.colorHexValue = -8947849;
        } else if (won) {
            multText.text = prizeAfterTax + "元";
            multText.colorHexValue = -4521984;
        } else {
            multText.text = "未中奖";
            multText.colorHexValue = -8947849;
        }
        return multText;
    }
}

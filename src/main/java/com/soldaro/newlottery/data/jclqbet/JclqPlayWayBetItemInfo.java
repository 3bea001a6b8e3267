/*
 * Holds the options of one play way for a match. The constructor picks the button texts, key and
 * name from playType, then builds one BetBtnInfo per text along with its odds. Callers set
 * isChecked on those entries, and the getSel methods collect the checked ones as JSON or as a
 * short display text. The selection vector is shared and rebuilt by each of those calls.
 */
package com.soldaro.newlottery.data.jclqbet;

import com.google.gson.Gson;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;

import java.util.Vector;

/**
 * 一种彩种中一种类型的玩法的具体投注信息，包括赔率，所有的投注选择项，用户的投注项等
 */
public class JclqPlayWayBetItemInfo {

    public static String SF = "SF"; //胜负
    public static String RFSF = "RFSF"; //让分胜负
    public static String DXF = "DXF";  // 大小分
    public static String SFC = "SFC"; //  胜分差

    public static String RFSF_NAME = "让分胜负";
    public static String SF_NAME = "胜负";
    public static String DXF_NAME = "大小分";
    public static String SFC_NAME = "胜分差";

    public String[] texts; //按钮显示文字

    public String typeKey = SF;
    public String playWayName = SF_NAME;

    /**
     * Values 14 to 17 select SF, RFSF, SFC and DXF in initByType; the field defaults match 14.
     */
    public int playType = 14;

    public Vector<String> spVec = new Vector<String>(); //赔率

    public Vector<BetBtnInfo> betBtnInfos = new Vector<BetBtnInfo>(); // 存放所有选项

    private Vector<BetBtnInfo> selBetBtnInfos = new Vector<BetBtnInfo>(); //用户的指向的按钮为Bet按钮信息

    public boolean isOpenSale = true; // 是否开售

    String[] sfStr = new String[]{"主负", "主胜"};
    String[] dxfStr = new String[]{"大分", "小分"};
    public String[] sfcStr = new String[]{"主负1-5", "主负6-10", "主负11-15", "主负16-20", "主负21-25", "主负26+", "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+"};

    public JclqPlayWayBetItemInfo() {

    }

    /**
     * initByType must run first, because initBetBtnInfo sizes its loop on the texts array that
     * initByType sets.
     */
    public JclqPlayWayBetItemInfo(int playType, Vector<String> data, boolean isOpenSale) {
        this.playType = playType;
        this.spVec = data;
        this.isOpenSale = isOpenSale;
        initByType(playType);
        initBetBtnInfo(data);
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public Vector<String> getSpVec() {
        return spVec;
    }

    public void setSpVec(Vector<String> spVec) {
        this.spVec = spVec;
    }

    public boolean isOpenSale() {
        return isOpenSale;
    }

    public void setOpenSale(boolean isOpenSale) {
        this.isOpenSale = isOpenSale;
    }

    private void initBetBtnInfo(Vector<String> spVec) {
        for (int i = 0; i < this.texts.length; i++) {
            BetBtnInfo betBtnInfo = new BetBtnInfo();
            betBtnInfo.index = i;
            // Each option gets its own bit: 1, 2, 4 and so on, up to 2048 for the twelfth SFC
            // option.
            betBtnInfo.betKeyNumber = (int) Math.pow(2, i);
            // When odds are given, spVec needs at least as many entries as there are texts, read
            // in the same order. When no odds are given, every option shows 0.0.
            if (spVec != null) {
                betBtnInfo.sp = spVec.get(i);
            } else {
                betBtnInfo.sp = "0.0";
            }
            betBtnInfo.text = texts[i];
            this.betBtnInfos.add(betBtnInfo);
        }
    }

    /**
     * 根据玩法类型设置按钮文字、类型键和玩法名称
     *
     * @param playType
     */
    private void initByType(int playType) {
        // RFSF uses the same two texts as SF; only the key and name differ. Any other value leaves
        // texts, typeKey and playWayName as they were.
        switch (playType) {
            case 14: //胜负
                this.texts = sfStr;
                this.typeKey = SF;
                this.playWayName = SF_NAME;
                break;
            case 15://让分胜负
                this.texts = sfStr;
                this.typeKey = RFSF;
                this.playWayName = RFSF_NAME;
                break;
            case 16: //胜分差
                this.texts = sfcStr;
                this.typeKey = SFC;
                this.playWayName = SFC_NAME;
                break;
            case 17: //大小分
                this.texts = dxfStr;
                this.typeKey = DXF;
                this.playWayName = DXF_NAME;
                break;
        }
    }

    public int getSelBtnBetItemSize() {
        return getUserSelBetBtnInfo().size();
    }

    /**
     * 获取用户选择的 BetBtnInfo
     *
     * @return
     */
    public Vector<BetBtnInfo> getUserSelBetBtnInfo() {
        // The same vector is cleared and refilled on each call, so a caller that keeps the
        // returned vector sees it change on the next call.
        selBetBtnInfos.clear();
        for (int i = 0; i < betBtnInfos.size(); i++) {
            if (betBtnInfos.get(i).isChecked) {
                selBetBtnInfos.add(betBtnInfos.get(i));
            }
        }
        return selBetBtnInfos;
    }

    /**
     * 将所有的选择项变成Json数据
     *
     * @return JsonString
     */
    public String getSelJsonArray() {
        selBetBtnInfos = getUserSelBetBtnInfo();
        Gson gson = new Gson();
        return gson.toJson(selBetBtnInfos);
    }

    /**
     * 获取选中项的显示
     *
     * @return
     */
    public String getSelShowStr() {
        StringBuffer sb = new StringBuffer();
        selBetBtnInfos = getUserSelBetBtnInfo();
        for (int i = 0; i < selBetBtnInfos.size(); i++) {
            BetBtnInfo btnInfo = selBetBtnInfos.get(i);
            if (i != 0) {
                sb.append(" ");
            }
            sb.append(btnInfo.text);
        }
        // Example: with 主负 and 主胜 checked for SF, this returns 胜负:(主负 主胜); with nothing checked,
        // it returns an empty string.
        return sb.toString().length() > 0 ? playWayName + ":(" + sb.toString() + ")" : "";
    }

}

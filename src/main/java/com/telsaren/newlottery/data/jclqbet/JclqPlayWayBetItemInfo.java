/*
 * Holds the bet buttons of one play type. The constructor picks the labels, key and name from the
 * play type code, then builds one BetBtnInfo per label with its value from the sp list. The
 * checked state lives on those BetBtnInfo objects. The selection methods collect the checked ones
 * again into one shared vector and render them as Gson JSON or as a display string.
 */
package com.telsaren.newlottery.data.jclqbet;

import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.google.gson.Gson;

import java.util.Vector;

public class JclqPlayWayBetItemInfo {

    public static String SF = "SF";// 胜负
    public static String RFSF = "RFSF";// 让分胜负
    public static String SFC = "SFC";// 胜分差
    public static String DXF = "DXF";// 大小分
    public static String SF_NAME = "胜负";
    public static String RFSF_NAME = "让分胜负";
    public static String SFC_NAME = "胜分差";
    public static String DXF_NAME = "大小分";

    public String[] texts; // 投注的按钮数据
    public String typeKey = SF; // 投注项目名称
    public String playWayName = SF_NAME;
    public int playType = 14; // 对应的播报项目类型
    public Vector<String> spVec = new Vector<String>(); // 投注的SP值
    public Vector<BetBtnInfo> betBtnInfos = new Vector<BetBtnInfo>(); // 用来保存所有投注按钮
    private Vector<BetBtnInfo> selBetBtnInfos = new Vector<BetBtnInfo>(); // 保存选中的投注信息

    public boolean isOpenSale = true; // 是否开售

    public JclqPlayWayBetItemInfo() {

    }

    /**
     * initByType must run first because it sets texts, which initBetBtnInfo loops over. Field
     * initializers such as sfStr run before this body, so they are already set. spVec keeps the
     * caller's vector itself.
     */
    public JclqPlayWayBetItemInfo(int playType, Vector<String> spList, boolean isOpenSale) {
        this.playType = playType;
        this.spVec = spList;
        this.isOpenSale = isOpenSale;
        initByType(playType);
        initBetBtnInfo(spList);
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

    public void setOpenSale(boolean openSale) {
        isOpenSale = openSale;
    }

    /**
     * 初始化投注的数组信息 spList长度和 显示数组的长度一致
     *
     * @param spList sp的list数组
     */
    private void initBetBtnInfo(Vector<String> spList) {
        for (int i = 0; i < texts.length; i++) {
            BetBtnInfo info = new BetBtnInfo();
            info.index = i;
            // Gives each button its own bit: 1, 2, 4 and so on, up to 2048 for the twelfth SFC
            // button.
            info.betKeyNumber = (int) Math.pow(2, i);
            // A non-null spList needs at least as many entries as texts, or get throws; a null
            // spList gives every button "0.0".
            if (spList != null) {
                info.sp = spList.get(i);
            } else {
                info.sp = "0.0";
            }
            info.text = texts[i];
            betBtnInfos.add(info);
        }
    }

    /**
     * 通过播报项目类型 来初始化一些基本数据 如投注项目名称, 投注显示的按钮数量和显示文字
     */
    private void initByType(int playType) {
        // Only codes 14 to 17 are handled. Any other code keeps the default key and name but
        // leaves texts null, which initBetBtnInfo cannot loop over. Code 15 reuses the two SF
        // labels.
        switch (playType) {
            case 14:
                texts = sfStr;
                typeKey = SF;
                playWayName = SF_NAME;
                break;
            case 15:
                texts = sfStr;
                typeKey = RFSF;
                playWayName = RFSF_NAME;
                break;
            case 16:
                texts = sfcStr;
                typeKey = SFC;
                playWayName = SFC_NAME;
                break;
            case 17:
                texts = dxfStr;
                typeKey = DXF;
                playWayName = DXF_NAME;
                break;
        }
    }

    String[] sfStr = {"主负", "主胜"};
    public String[] sfcStr = {"主负1-5", "主负6-10", "主负11-15", "主负16-20", "主负21-25", "主负26+", "主胜1-5",
            "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+"};
    String[] dxfStr = {"大分", "小分"};

    /**
     * 获取选中按钮的数量
     */
    public int getSelBtnBetItemSize() {
        return getUserSelBetBtnInfo().size();
    }

    /**
     * 获取用户选中的投注按钮信息对象的数组
     */
    public Vector<BetBtnInfo> getUserSelBetBtnInfo() {
        // The same vector is cleared and refilled on each call, so a vector returned earlier
        // changes on the next call to any of the selection methods.
        selBetBtnInfos.clear();
        for (int i = 0; i < betBtnInfos.size(); i++) {
            if (betBtnInfos.get(i).isChecked) {
                selBetBtnInfos.add(betBtnInfos.get(i));
            }
        }
        return selBetBtnInfos;
    }

    /**
     * 获取选中的json字符串
     */
    public String getSelJsonArray() {
        selBetBtnInfos = getUserSelBetBtnInfo();
        Gson gson = new Gson();
        return gson.toJson(selBetBtnInfos);
    }

    /**
     * 获取选中内容的显示字符串 如: 胜负:(主负 主胜)
     */
    public String getSelShowStr() {
        StringBuffer tempSb = new StringBuffer();

        selBetBtnInfos = getUserSelBetBtnInfo();
        for (int i = 0; i < selBetBtnInfos.size(); i++) {
            BetBtnInfo info = selBetBtnInfos.get(i);
            if (i != 0) {
                tempSb.append(" ");
            }
            tempSb.append(info.text);
        }
        String tempStr = tempSb.toString();
        // No checked button gives an empty string; one checked SFC button labelled 主胜1-5 gives
        // 胜分差:(主胜1-5).
        if (tempStr.length() > 0) {
            StringBuffer resultSb = new StringBuffer();
            resultSb.append(playWayName);
            resultSb.append(":(");
            resultSb.append(tempStr);
            resultSb.append(")");
            return resultSb.toString();
        }
        return "";
    }
}

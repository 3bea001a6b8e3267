/*
 * Builds the home-page data model from one JSON response string: parse reads each top-level key,
 * turns nested JSON text into typed objects with Gson, and stores them in fields that the getters
 * expose. Besides filling its own fields, parse writes to two process-wide singletons: it may
 * replace the host URL in SystemControl, and it always sets the share texts on
 * JiangzhuangAndFanganShare. Keys tested with has() or read inside try blocks may be absent. Any
 * other missing key makes parse throw a JSONException, and fields assigned before that point keep
 * their new values.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.telsaren.system.SystemControl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexInfo implements Serializable {

    private ArrayList<LunBoItemInfo> lunBoItemInfoList;
    /**
     * After parse, index 0 holds right_pic.pic_1 and index 1 holds right_pic.pic_2.
     */
    private String[] titleRightPics = new String[2];
    /**
     * parse never fills this array, so it stays two nulls unless setSchemes replaces it.
     */
    private SchemeInfo[] schemes = new SchemeInfo[2];
    private ArrayList<BangDanItemInfo> bangDanItemInfo;
    private WorldClub worldClub;
    /**
     * parse only appends to this list. It adds seven draws in a fixed order: ssq, welfare3d,
     * seven, pl3, pl5, sevenstar, dlt. One parse leaves them at indices 0 to 6, and a second parse
     * on the same instance appends seven more.
     */
    private ArrayList<KjItem> KjItemInfo = new ArrayList<KjItem>();
    private Leitaisai leitaisai;
    private HomePagePopDialog popDialog;
    private List<HeMaiItem> heMaiItems = null;
    private List<LotteryListItem> lotteryListItems = null;
    private Controller controller;
    private String gcFlag;
    private Financial financial;

    public Controller getController()
    {
        return controller;
    }
    public void setController(Controller controller)
    {
        this.controller = controller;
    }

    public List<LotteryListItem> getLotteryListItems() {
        return lotteryListItems;
    }

    public void setLotteryListItems(List<LotteryListItem> lotteryListItems) {
        this.lotteryListItems = lotteryListItems;
    }

    public List<HeMaiItem> getHeMaiItems() {
        return heMaiItems;
    }

    public void setHeMaiItems(List<HeMaiItem> heMaiItems) {
        this.heMaiItems = heMaiItems;
    }

    public Leitaisai getLeitaisai() {
        return leitaisai;
    }


    public Financial getFinancial() {return financial;}

    /**
     * Returns this, so a caller can write new IndexInfo().parse(json). Throws JSONException when
     * json is not an object or when a required key is missing.
     */
    public IndexInfo parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("hostUrl")) {
            String hostUrl = jsonObject.getString("hostUrl");
            SystemControl systemControl = SystemControl.getInstance();

            if (hostUrl != null && hostUrl.startsWith("http://") && systemControl.getIsDns() != null &&
                    !systemControl.getIsDns()) {
                systemControl.setHostUrl(hostUrl);
            }
        }
        if (jsonObject.has("gcFlag")) {
            String gcFlag = jsonObject.getString("gcFlag");
            this.gcFlag = gcFlag;
        }

        String lunBo = jsonObject.getString("lun_pic");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds LunBoItemInfo elements rather than untyped maps.
        lunBoItemInfoList = gson.fromJson(lunBo, new
                TypeToken<ArrayList<LunBoItemInfo>>() {
                }.
                        getType());
        JSONObject jsonObject1 = jsonObject.getJSONObject("right_pic");

        String one = jsonObject1.getString("pic_1");
        String two = jsonObject1.getString("pic_2");
        titleRightPics[0] = one;
        titleRightPics[1] = two;

        // ---------- 开奖信息 -----
        try {
            // All seven strings are read and converted before the first add. A missing or
            // malformed entry jumps to the catch with none of the seven appended; the error is
            // only printed and parsing continues.
            JSONObject lotteryResultJsonObject = jsonObject.getJSONObject
                    ("lotteryresult");
            String ssq = lotteryResultJsonObject.getString("ssq");
            String week = lotteryResultJsonObject.getString("welfare3d");
            String seven = lotteryResultJsonObject.getString("seven");
            String pl3 = lotteryResultJsonObject.getString("pl3");
            String pl5 = lotteryResultJsonObject.getString("pl5");
            String sevenstar = lotteryResultJsonObject.getString("sevenstar");
            String dlt = lotteryResultJsonObject.getString("dlt");
            KjItem ssqItem = gson.fromJson(ssq,
                    KjItem.class);
            KjItem weekItem = gson.fromJson(week, KjItem
                    .class);
            KjItem sevenItem = gson.fromJson(seven,
                    KjItem.class);
            KjItem pl3Item = gson.fromJson(pl3, KjItem
                    .class);
            KjItem pl5Item = gson.fromJson(pl5, KjItem
                    .class);
            KjItem sevenStarItem = gson.fromJson(sevenstar, KjItem
                    .class);
            KjItem dltItem = gson.fromJson(dlt, KjItem
                    .class);
            KjItemInfo.add(ssqItem);
            KjItemInfo.add(weekItem);
            KjItemInfo.add(sevenItem);
            KjItemInfo.add(pl3Item);
            KjItemInfo.add(pl5Item);
            KjItemInfo.add(sevenStarItem);
            KjItemInfo.add(dltItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // These stay empty when the share section is missing. The singleton is still set
        // afterwards, so earlier share texts are overwritten with empty strings.
        String fangan = "";
        String jiangzhuang = "";
        try {
            JSONObject shareJsonObject = jsonObject.getJSONObject("share");
            fangan = shareJsonObject.getString("fangan");
            jiangzhuang = shareJsonObject.getString("jiangzhuang");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JiangzhuangAndFanganShare.getInstance().setFangAn(fangan);
        JiangzhuangAndFanganShare.getInstance().setJiangZhuang(jiangzhuang);

        // ---------- 排行榜 ------
        String bangDan = "";
        try {
            // A missing prize key is caught here, so Gson below receives the empty string instead
            // of the parse aborting.
            bangDan = jsonObject.getString("prize");
        } catch (Exception e) {
            e.printStackTrace();
        }
        bangDanItemInfo = gson.fromJson(bangDan, new
                TypeToken<ArrayList<BangDanItemInfo>>() {
                }.
                        getType());

        // From here on every key is required. A missing one throws out of parse, leaving the
        // carousel, pictures, draws, share texts and bangDanItemInfo already assigned.
        String worldClubJson = jsonObject.getString("worldclub");
        worldClub = gson.fromJson(worldClubJson,
                WorldClub.class);

        String financialJson = jsonObject.getString("financial");
        financial = gson.fromJson(financialJson, Financial.class);

        String popDialogJson = jsonObject.getString("popDialog");
        popDialog = gson.fromJson(popDialogJson, HomePagePopDialog.class);

        String leitaisaiJson = jsonObject.getString("leitaisai");
        leitaisai = gson.fromJson(leitaisaiJson, Leitaisai.class);

        String heMaiJson = jsonObject.getString("hemai");
        Type heMaiListType = new TypeToken<ArrayList<HeMaiItem>>() {}.getType();
        // A fresh Gson is used here and for lotteryListItems. Neither it nor the shared instance
        // is configured, so both convert the same way.
        heMaiItems = new Gson().fromJson(heMaiJson, heMaiListType);

        String lotteryListJson = jsonObject.getString("lotterylist");
        Type lotteryListType = new TypeToken<ArrayList<LotteryListItem>>() {}.getType();
        lotteryListItems = new Gson().fromJson(lotteryListJson, lotteryListType);

        String controllerJson = jsonObject.getString("controller");
        controller = gson.fromJson(controllerJson, Controller.class);

        return this;
    }

    public ArrayList<LunBoItemInfo> getLunBoItemInfoList() {
        return lunBoItemInfoList;
    }

    public void setLunBoItemInfoList(
            ArrayList<LunBoItemInfo> lunBoItemInfoList) {
        this.lunBoItemInfoList = lunBoItemInfoList;
    }

    public String[] getTitleRightPics() {
        return titleRightPics;
    }

    public void setTitleRightPics(String[] titleRightPics) {
        this.titleRightPics = titleRightPics;
    }

    public SchemeInfo[] getSchemes() {
        return schemes;
    }

    public void setSchemes(SchemeInfo[] schemes) {
        this.schemes = schemes;
    }

    public ArrayList<BangDanItemInfo> getBangDanItemInfo() {
        return bangDanItemInfo;
    }

    public void setBangDanItemInfo(ArrayList<BangDanItemInfo>
                                           bangDanItemInfo) {
        this.bangDanItemInfo = bangDanItemInfo;
    }

    public WorldClub getWorldClub() {
        return worldClub;
    }

    public void setWorldClub(WorldClub worldClub) {
        this.worldClub = worldClub;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list show up in this object.
     */
    public ArrayList<KjItem> getKjItemInfo() {
        return KjItemInfo;
    }

    public void setKjItemInfo(ArrayList<KjItem> kjItemInfo) {
        KjItemInfo = kjItemInfo;
    }

    public HomePagePopDialog getPopDialog() {
        return popDialog;
    }

    public void setPopDialog(HomePagePopDialog popDialog) {
        this.popDialog = popDialog;
    }

    public String getGcFlag() {
        return gcFlag;
    }
}

/*
 * Holds the data for one home page as a tree of plain value objects. The outer object keeps
 * references to nested static holder classes and to lists of them. Every getter and setter just
 * reads or replaces one reference, with no checks and no copying. All classes here implement
 * Serializable, so an instance, together with the lists and nested objects it reaches, can be
 * written and read as one graph by Java object serialization. Nothing is computed or validated:
 * most numbers, flags and times are Strings, so callers parse and check them. There is no required
 * call order, and any unset field reads back as null, or 0 for an int.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field or method changes that value, and bytes written before the change
 * then fail to read back with InvalidClassException. Each nested class gets its own derived value
 * in the same way. Default serialization succeeds only if every non-null object reachable from
 * these fields is Serializable, including the concrete List implementations stored in them.
 */
public class HomePageNewEntity implements Serializable {
    /**
     * Like every reference field here, it starts null, and its getter returns null until a setter
     * or deserialization fills it. Readers must check before dereferencing.
     */
    private LotMoneyCtrlBean lotMoneyCtrl;
    private MinePageInfo minePageInfo;
    private TuiJianPic tuijianPic;
    /**
     * There are two levels of lists: the outer list holds groups, and each inner list holds the
     * items of one group. For example, getNewsFlashPic().get(1).get(0) is the first item of the
     * second group. Calling get on an empty level throws IndexOutOfBoundsException.
     */
    private List<List<NewsFlashPicBean>> newsFlashPic;
    /**
     * Kept as a String, so comparing it with an expected value needs equals rather than ==.
     * Calling equals on it while it is null throws NullPointerException.
     */
    private String defaultFlag;
    private MiddlePopImg middlePopImg;
    private ButtonMsg buttonMsg;


    /**
     * Returns the stored reference itself. Changes made through the returned object, such as edits
     * to its ctrlArr list, are seen by everything else that holds this entity.
     */
    public LotMoneyCtrlBean getLotMoneyCtrl() {
        return lotMoneyCtrl;
    }

    /**
     * Stores the reference as given, null included, without copying. Later changes to the passed
     * object show through this entity.
     */
    public void setLotMoneyCtrl(LotMoneyCtrlBean lotMoneyCtrl) {
        this.lotMoneyCtrl = lotMoneyCtrl;
    }

    /**
     * Pairs a single pop value with a list of CtrlArrBean entries. As a static nested class it
     * keeps no link to an enclosing HomePageNewEntity, so it can be created, passed around and
     * serialized on its own. A non-static inner class would carry a hidden reference to the outer
     * object and drag it into serialization.
     */
    public static class LotMoneyCtrlBean implements Serializable {
        private String pop;
        /**
         * Null and an empty list are distinct states here, and code iterating it must guard
         * against null.
         */
        private List<CtrlArrBean> ctrlArr;

        public String getPop() {
            return pop;
        }

        public void setPop(String pop) {
            this.pop = pop;
        }

        /**
         * Returns the live list, so adding or removing entries through the result changes this
         * bean.
         */
        public List<CtrlArrBean> getCtrlArr() {
            return ctrlArr;
        }

        public void setCtrlArr(List<CtrlArrBean> ctrlArr) {
            this.ctrlArr = ctrlArr;
        }


    }

    /**
     * Each entry pairs a key with a minMoney string. Nothing here prevents two entries from having
     * the same key, so a caller that looks up by key must decide which duplicate wins.
     */
    public static class CtrlArrBean implements Serializable {
        private String key;
        /**
         * An amount held as text, so numeric use needs parsing first. For example, new
         * BigDecimal("10.50") gives 10.50, while null or non-numeric text makes that parse throw.
         */
        private String minMoney;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(String minMoney) {
            this.minMoney = minMoney;
        }
    }


    //轮播图
    public static class NewsFlashPicBean implements Serializable {
        /**
         * These are the items of the two-level newsFlashPic structure. The class declares the same
         * three String fields as ADActivity and LunboPicBean, yet the three types are unrelated.
         * An instance of one cannot be passed where another is expected without copying its fields
         * into a new object.
         */
        private String flag;
        private String pic;
        private String url;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Wraps a single list of ADActivity entries. A null MinePageInfo and a MinePageInfo whose
     * activity list is null are two separate cases for readers to check.
     */
    public static class MinePageInfo implements Serializable {

        /**
         * The list is stored and returned by reference, so the setter's caller and later readers
         * share one list object.
         */
        private List<ADActivity> activity;

        public List<ADActivity> getActivity() {
            return activity;
        }

        public void setActivity(List<ADActivity> activity) {
            this.activity = activity;
        }
    }


    /**
     * Among the fields declared here, only MinePageInfo.activity holds this type. Its flag, pic
     * and url are free-form Strings with no format checks.
     */
    public static class ADActivity implements Serializable {

        private String flag;
        private String pic;
        private String url;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * needDispley is a String, not a boolean, so any test on it compares text and must handle null
     * before calling equals.
     */
    public static class TuiJianPic implements Serializable {

        private String needDispley;
        private String key;
        private String url;

        public String getNeedDispley() {
            return needDispley;
        }

        public void setNeedDispley(String needDispley) {
            this.needDispley = needDispley;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * No setter is declared for tuijianPic, so ordinary code cannot assign it. It gets a value
     * only through a mechanism that writes fields directly, such as Java deserialization, and
     * reads null otherwise.
     */
    public TuiJianPic getTuijianPic() {
        return tuijianPic;
    }


    /**
     * Returns the outer list itself, so adding or removing a group through it changes this entity.
     */
    public List<List<NewsFlashPicBean>> getNewsFlashPic() {
        return newsFlashPic;
    }

    /**
     * Keeps the caller's list rather than a copy, so the caller and this entity share it from then
     * on.
     */
    public void setNewsFlashPic(List<List<NewsFlashPicBean>> newsFlashPic) {
        this.newsFlashPic = newsFlashPic;
    }


    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * Returns a MiddlePopImg whose fields are public. Edits made through it reach this entity
     * without any setter call.
     */
    public MiddlePopImg getMiddlePopImg() {
        return middlePopImg;
    }

    public void setMiddlePopImg(MiddlePopImg middlePopImg) {
        this.middlePopImg = middlePopImg;
    }

    public ButtonMsg getButtonMsg() {
        return buttonMsg;
    }

    public void setButtonMsg(ButtonMsg buttonMsg) {
        this.buttonMsg = buttonMsg;
    }



    /**
     * Unlike most holders here, it has public fields and no accessors. Tools that find values
     * through get/set methods see no properties on it, while direct field access or field-level
     * reflection does. Java serialization writes all four fields regardless of their visibility.
     */
    public static class MiddlePopImg implements Serializable {
        public String adImg;
        public String adUrl;
        public String adId;
        /**
         * adflag uses a lowercase f, unlike the camel case of its neighbours, so anything that
         * matches members by name must use that exact spelling.
         */
        public String adflag;
    }


    //登录按钮显示信息
    public static class ButtonMsg implements Serializable {
        /**
         * The three messages are public Strings read and written directly. Each defaults to null,
         * so code using them must handle a missing value.
         */
        public String regBtnMsg;
        public String loginBtnMsg;
        public String noLoginMsg;
    }


    /**
     * Returns null until setMinePageInfo runs or deserialization fills the field.
     */
    public MinePageInfo getMinePageInfo() {
        return minePageInfo;
    }

    public void setMinePageInfo(MinePageInfo minePageInfo) {
        this.minePageInfo = minePageInfo;
    }

    /**
     * These fields are declared after many methods, which Java allows. None has an initializer, so
     * their position changes neither construction order nor default values.
     */
    private String bannerStr;
    /**
     * Stored as plain text with no parsing or format check. Any date arithmetic must first parse
     * it and handle a malformed or null value.
     */
    private String date;
    private PopInfo popInfo;
    /**
     * Each list field here may be null, empty or filled, and only a non-null list can be iterated.
     * The element types ProfitBean, WinningBean, CopySumBean and CostBean look alike but are not
     * interchangeable.
     */
    private List<ProfitBean> profit;
    private List<WinningBean> winning;
    private List<PrizeBean> prize;
    private List<CopySumBean> copySum;
    private List<LunboPicBean> lunboPic;
    private List<CostBean> cost;
    /**
     * The field name starts with a capital H, so it differs from the setter's parameter homeDaka.
     * Reflection and field-name matching see HomeDaka, while the accessors expose the bean
     * property homeDaka.
     */
    private List<HomeDakaBean> HomeDaka;
    private List<InfoBean> info;
    private MiniPro miniPro;
    /**
     * For an instance to serialize while caidian is non-null, the ChooseLotteryShopItem it holds
     * must be Serializable as well, like every other reachable object.
     */
    private ChooseLotteryShopItem caidian;


    public String getBannerStr() {
        return bannerStr;
    }

    public void setBannerStr(String bannerStr) {
        this.bannerStr = bannerStr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public PopInfo getPopInfo() {
        return popInfo;
    }

    public void setPopInfo(PopInfo popInfo) {
        this.popInfo = popInfo;
    }

    /**
     * The elements are ProfitBean objects, which themselves carry a String field also called
     * profit. The shared name refers to two different levels.
     */
    public List<ProfitBean> getProfit() {
        return profit;
    }

    public void setProfit(List<ProfitBean> profit) {
        this.profit = profit;
    }

    public List<WinningBean> getWinning() {
        return winning;
    }

    public void setWinning(List<WinningBean> winning) {
        this.winning = winning;
    }

    public List<PrizeBean> getPrize() {
        return prize;
    }

    public void setPrize(List<PrizeBean> prize) {
        this.prize = prize;
    }

    /**
     * The return type spells out HomePageNewEntity.CopySumBean, which names the same nested class
     * as the plain CopySumBean used elsewhere here.
     */
    public List<HomePageNewEntity.CopySumBean> getCopySum() {
        return copySum;
    }

    public void setCopySum(List<HomePageNewEntity.CopySumBean> copySum) {
        this.copySum = copySum;
    }

    /**
     * lunboPic is a single flat list, unlike the grouped newsFlashPic, so each element is one
     * LunboPicBean.
     */
    public List<LunboPicBean> getLunboPic() {
        return lunboPic;
    }

    public void setLunboPic(List<LunboPicBean> lunboPic) {
        this.lunboPic = lunboPic;
    }

    public List<CostBean> getCost() {
        return cost;
    }

    public void setCost(List<CostBean> cost) {
        this.cost = cost;
    }

    public List<HomeDakaBean> getHomeDaka() {
        return HomeDaka;
    }

    /**
     * Because the field and the parameter differ in case, the assignment needs no this qualifier.
     * If the field were renamed to homeDaka, this line would assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setHomeDaka(List<HomeDakaBean> homeDaka) {
        HomeDaka = homeDaka;
    }

    /**
     * Returns a list of InfoBean groups, each holding up to seven per-lottery holders.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public MiniPro getMiniPro() {
        return miniPro;
    }

    public void setMiniPro(MiniPro miniPro) {
        this.miniPro = miniPro;
    }

    public ChooseLotteryShopItem getCaidian() {
        return caidian;
    }

    public void setCaidian(ChooseLotteryShopItem caidian) {
        this.caidian = caidian;
    }

    /**
     * All four values are Strings, including isShow. A null or unexpected value has to be handled
     * by the caller, since nothing here converts or checks it.
     */
    public static class MiniPro implements Serializable {
        private String type;
        private String miniProId;
        private String miniIndex;
        private String isShow;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMiniProId() {
            return miniProId;
        }

        public void setMiniProId(String miniProId) {
            this.miniProId = miniProId;
        }

        public String getMiniIndex() {
            return miniIndex;
        }

        public void setMiniIndex(String miniIndex) {
            this.miniIndex = miniIndex;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * Holds an image URL, an int flag and a second URL. It is the only nested class here that
     * overrides toString.
     */
    public static class PopInfo implements Serializable {
        private String imgUrl;
        /**
         * As an int, this field reads 0 when never set, so an unset value cannot be told apart
         * from an explicit 0. The other two fields read null instead.
         */
        private int isPopImg;
        private String popUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsPopImg() {
            return isPopImg;
        }

        public void setIsPopImg(int isPopImg) {
            this.isPopImg = isPopImg;
        }

        public String getPopUrl() {
            return popUrl;
        }

        public void setPopUrl(String popUrl) {
            this.popUrl = popUrl;
        }

        @Override
        public String toString() {
            // Builds the text by concatenation: null Strings print as the word null inside quotes,
            // and the int prints as digits. For example, imgUrl "a.png", isPopImg 1 and popUrl
            // null give PopInfo{imgUrl='a.png', isPopImg=1, popUrl='null'}. A null and the
            // four-letter string "null" therefore render the same.
            return "PopInfo{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", isPopImg=" + isPopImg +
                    ", popUrl='" + popUrl + '\'' +
                    '}';
        }
    }

    /**
     * ProfitBean, WinningBean, CopySumBean and CostBean declare the same fourteen String fields
     * with identical accessors, but share no supertype beyond Object and Serializable. Code
     * handling all four needs separate overloads or field-by-field copying, and a field added to
     * one is not added to the others.
     */
    public static class ProfitBean implements Serializable {
        private String schemeID;
        /**
         * Every amount and count in this class, such as profit, copyCost, singleMoney, commission
         * and sumMoney, is a String, so arithmetic needs parsing first. For example, new
         * BigDecimal("12.5").add(new BigDecimal("7.5")) gives 20.0, while null or non-numeric text
         * makes the parse throw.
         */
        private String profit;
        private String copyCost;
        private String img;
        private String playName;
        private String time;
        private String copPeople;
        private String winning;
        /**
         * nick and nickName are two separate fields, and setting one leaves the other unchanged.
         */
        private String nick;
        private String nickName;
        private String singleMoney;
        private String grade;
        private String commission;
        private String sumMoney;

        public String getSchemeID() {
            return schemeID;
        }

        public void setSchemeID(String schemeID) {
            this.schemeID = schemeID;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getCopyCost() {
            return copyCost;
        }

        public void setCopyCost(String copyCost) {
            this.copyCost = copyCost;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCopPeople() {
            return copPeople;
        }

        public void setCopPeople(String copPeople) {
            this.copPeople = copPeople;
        }

        public String getWinning() {
            return winning;
        }

        public void setWinning(String winning) {
            this.winning = winning;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSingleMoney() {
            return singleMoney;
        }

        public void setSingleMoney(String singleMoney) {
            this.singleMoney = singleMoney;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }
    }

    /**
     * Has the same fourteen fields as ProfitBean, but the compiler rejects a cast between the two
     * because neither class extends the other. Moving data across means copying each value.
     */
    public static class WinningBean implements Serializable {
        private String schemeID;
        private String profit;
        private String copyCost;
        private String img;
        private String playName;
        private String time;
        private String copPeople;
        /**
         * Here winning is a String inside WinningBean, while the outer getWinning returns a list
         * of WinningBean objects.
         */
        private String winning;
        private String nick;
        private String nickName;
        private String singleMoney;
        private String grade;
        private String commission;
        private String sumMoney;

        public String getSchemeID() {
            return schemeID;
        }

        public void setSchemeID(String schemeID) {
            this.schemeID = schemeID;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getCopyCost() {
            return copyCost;
        }

        public void setCopyCost(String copyCost) {
            this.copyCost = copyCost;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCopPeople() {
            return copPeople;
        }

        public void setCopPeople(String copPeople) {
            this.copPeople = copPeople;
        }

        public String getWinning() {
            return winning;
        }

        public void setWinning(String winning) {
            this.winning = winning;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSingleMoney() {
            return singleMoney;
        }

        public void setSingleMoney(String singleMoney) {
            this.singleMoney = singleMoney;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }
    }

    /**
     * prize_sum keeps its underscore in both the field and the accessor names. The bean property
     * read from getPrize_sum is therefore prize_sum, and anything matching members by name must
     * use that exact spelling.
     */
    public static class PrizeBean implements Serializable {
        private String sponsorName;
        private String prize_sum;
        private String lotteryName;


        public String getPrize_sum() {
            return prize_sum;
        }

        public void setPrize_sum(String prize_sum) {
            this.prize_sum = prize_sum;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public String getLotteryName() {
            return lotteryName;
        }

        public void setLotteryName(String lotteryName) {
            this.lotteryName = lotteryName;
        }
    }

    /**
     * Elements of the copySum list. The fields match ProfitBean, WinningBean and CostBean one for
     * one.
     */
    public static class CopySumBean implements Serializable {
        private String schemeID;
        private String profit;
        private String copyCost;
        private String img;
        private String playName;
        private String time;
        private String copPeople;
        private String winning;
        private String nick;
        private String nickName;
        private String singleMoney;
        private String grade;
        private String commission;
        private String sumMoney;

        public String getSchemeID() {
            return schemeID;
        }

        public void setSchemeID(String schemeID) {
            this.schemeID = schemeID;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getCopyCost() {
            return copyCost;
        }

        public void setCopyCost(String copyCost) {
            this.copyCost = copyCost;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCopPeople() {
            return copPeople;
        }

        public void setCopPeople(String copPeople) {
            this.copPeople = copPeople;
        }

        public String getWinning() {
            return winning;
        }

        public void setWinning(String winning) {
            this.winning = winning;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSingleMoney() {
            return singleMoney;
        }

        public void setSingleMoney(String singleMoney) {
            this.singleMoney = singleMoney;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }
    }

    /**
     * Same flag/pic/url shape as NewsFlashPicBean and ADActivity, but a separate type.
     */
    public static class LunboPicBean implements Serializable {
        /**
         * Elements of the flat lunboPic list, each one read on its own rather than inside a group.
         */
        private String flag;
        private String pic;
        private String url;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Elements of the cost list. Its fields match CopySumBean exactly, so a conversion between
     * them must copy all fourteen values; any value left out stays null in the copy.
     */
    public static class CostBean implements Serializable {
        private String schemeID;
        private String profit;
        private String copyCost;
        private String img;
        private String playName;
        private String time;
        private String copPeople;
        private String winning;
        private String nick;
        private String nickName;
        private String singleMoney;
        private String grade;
        private String commission;
        private String sumMoney;

        public String getSchemeID() {
            return schemeID;
        }

        public void setSchemeID(String schemeID) {
            this.schemeID = schemeID;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getCopyCost() {
            return copyCost;
        }

        public void setCopyCost(String copyCost) {
            this.copyCost = copyCost;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCopPeople() {
            return copPeople;
        }

        public void setCopPeople(String copPeople) {
            this.copPeople = copPeople;
        }

        public String getWinning() {
            return winning;
        }

        public void setWinning(String winning) {
            this.winning = winning;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSingleMoney() {
            return singleMoney;
        }

        public void setSingleMoney(String singleMoney) {
            this.singleMoney = singleMoney;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }
    }

    /**
     * hasBill is text, so tests on it compare strings and must allow for null. The accessors
     * appear in a different order from the fields, which has no effect, because serialization
     * matches fields by name.
     */
    public static class HomeDakaBean implements Serializable {
        private String expertId;
        private String imgUrl;
        private String des;
        private String hasBill;
        private String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getHasBill() {
            return hasBill;
        }

        public void setHasBill(String hasBill) {
            this.hasBill = hasBill;
        }

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Groups seven per-lottery holders in one object, and each may be null independently. A reader
     * must check the specific getter it uses before dereferencing. The outer info field is a list
     * of these groups.
     */
    public static class InfoBean implements Serializable {
        private JczqBean jczq;
        private JclqBean jclq;
        private DczcBean dczc;
        private SsqBean ssq;
        private Sfzc14Bean sfzc14;
        private Sfzc9Bean sfzc9;
        private DltBean dlt;

        public JczqBean getJczq() {
            return jczq;
        }

        public void setJczq(JczqBean jczq) {
            this.jczq = jczq;
        }

        public JclqBean getJclq() {
            return jclq;
        }

        public void setJclq(JclqBean jclq) {
            this.jclq = jclq;
        }

        public DczcBean getDczc() {
            return dczc;
        }

        public void setDczc(DczcBean dczc) {
            this.dczc = dczc;
        }

        public SsqBean getSsq() {
            return ssq;
        }

        public void setSsq(SsqBean ssq) {
            this.ssq = ssq;
        }

        public Sfzc14Bean getSfzc14() {
            return sfzc14;
        }

        public void setSfzc14(Sfzc14Bean sfzc14) {
            this.sfzc14 = sfzc14;
        }

        public Sfzc9Bean getSfzc9() {
            return sfzc9;
        }

        public void setSfzc9(Sfzc9Bean sfzc9) {
            this.sfzc9 = sfzc9;
        }

        public DltBean getDlt() {
            return dlt;
        }

        public void setDlt(DltBean dlt) {
            this.dlt = dlt;
        }

        /**
         * JczqBean and JclqBean have playType and no endTimeSecond. DczcBean, SsqBean, Sfzc14Bean,
         * Sfzc9Bean and DltBean have endTimeSecond and no playType. Otherwise the seven types
         * share the same eight members, but they are unrelated, so no single type can stand for
         * all of them.
         */
        public static class JczqBean implements Serializable {
            private String category;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String playType;
            private String periodNumber;
            private String lotteryName;
            /**
             * kj is an int, so a bean whose value was never set reads 0; the String members read
             * null instead.
             */
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPlayType() {
                return playType;
            }

            public void setPlayType(String playType) {
                this.playType = playType;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }

        /**
         * Has the same nine fields as JczqBean, but a change made to one class does not carry over
         * to the other.
         */
        public static class JclqBean implements Serializable {
            private String category;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String playType;
            private String periodNumber;
            private String lotteryName;
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPlayType() {
                return playType;
            }

            public void setPlayType(String playType) {
                this.playType = playType;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }

        /**
         * Declares endTimeSecond in place of playType, like the four holders after it.
         */
        public static class DczcBean implements Serializable {
            private String category;
            /**
             * Held as text, so numeric use must parse it. For example, Long.parseLong("3600")
             * gives 3600, while null or non-digit text makes the parse throw.
             */
            private String endTimeSecond;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String periodNumber;
            private String lotteryName;
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getEndTimeSecond() {
                return endTimeSecond;
            }

            public void setEndTimeSecond(String endTimeSecond) {
                this.endTimeSecond = endTimeSecond;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }

        /**
         * Has the same fields as DczcBean, kept as a separate class, so code written for one does
         * not accept the other.
         */
        public static class SsqBean implements Serializable {
            private String category;
            private String endTimeSecond;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String periodNumber;
            private String lotteryName;
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getEndTimeSecond() {
                return endTimeSecond;
            }

            public void setEndTimeSecond(String endTimeSecond) {
                this.endTimeSecond = endTimeSecond;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }

        /**
         * Has the same nine fields as SsqBean. Its kj also defaults to 0 when unset.
         */
        public static class Sfzc14Bean implements Serializable {
            private String category;
            private String endTimeSecond;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String periodNumber;
            private String lotteryName;
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getEndTimeSecond() {
                return endTimeSecond;
            }

            public void setEndTimeSecond(String endTimeSecond) {
                this.endTimeSecond = endTimeSecond;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }

        /**
         * Matches Sfzc14Bean field for field, and the two are filled independently through their
         * own getters on InfoBean.
         */
        public static class Sfzc9Bean implements Serializable {
            private String category;
            private String endTimeSecond;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String periodNumber;
            private String lotteryName;
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getEndTimeSecond() {
                return endTimeSecond;
            }

            public void setEndTimeSecond(String endTimeSecond) {
                this.endTimeSecond = endTimeSecond;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }

        /**
         * The last of the seven holders. Here the endTimeSecond accessors come before des, unlike
         * in the others, which changes neither behavior nor serialization.
         */
        public static class DltBean implements Serializable {
            private String category;
            private String endTimeSecond;
            private String des;
            private String flagMsg;
            private String flag;
            private String hot;
            private String periodNumber;
            private String lotteryName;
            private int kj;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getEndTimeSecond() {
                return endTimeSecond;
            }

            public void setEndTimeSecond(String endTimeSecond) {
                this.endTimeSecond = endTimeSecond;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getFlagMsg() {
                return flagMsg;
            }

            public void setFlagMsg(String flagMsg) {
                this.flagMsg = flagMsg;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getPeriodNumber() {
                return periodNumber;
            }

            public void setPeriodNumber(String periodNumber) {
                this.periodNumber = periodNumber;
            }

            public String getLotteryName() {
                return lotteryName;
            }

            public void setLotteryName(String lotteryName) {
                this.lotteryName = lotteryName;
            }

            public int getKj() {
                return kj;
            }

            public void setKj(int kj) {
                this.kj = kj;
            }
        }
    }
}

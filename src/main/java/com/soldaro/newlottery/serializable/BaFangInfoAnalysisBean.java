/*
 * Holds one analysis response as a tree of serializable beans. An outer envelope with errCode and
 * errString wraps a DataBean, which holds a BureauBean, a LikeBean and ten lists of ValueBean next
 * to host and guest name, URL, clash and goal strings. Every type only stores and returns what its
 * setters were given, with no parsing, validation or defaults, so an unset field reads back as
 * null. Each class implements Serializable, so the whole tree can be serialized as one object,
 * provided the List instances placed in it are serializable too.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class BaFangInfoAnalysisBean implements Serializable{

    /**
     * The error code and message are kept as raw strings; nothing here interprets them, so callers
     * must inspect errCode before relying on data.
     */
    private String errCode;
    private String errString;
    /**
     * Payload of the response; it stays null until setData is called, and no getter creates it on
     * demand.
     */
    private DataBean data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrString() {
        return errString;
    }

    public void setErrString(String errString) {
        this.errString = errString;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built and serialized without an outer BaFangInfoAnalysisBean
     * instance.
     */
    public static class DataBean implements Serializable{

        private BureauBean bureau;
        private String hostUrl;
        private String host;
        private String guestUrl;
        private String guest;
        /**
         * Clash and goal figures are plain strings, so any arithmetic on them needs parsing by the
         * caller, which must also cope with null or non-numeric text.
         */
        private String bothClash;
        private String hostClash;
        private String hostGoal;
        private String guestClash;
        private String guestGoal;
        /**
         * like is a separate LikeBean whose own bothClash field is distinct from the bothClash
         * string on this DataBean; nothing keeps the two in step.
         */
        private LikeBean like;
        /**
         * Ten lists follow, all with ValueBean elements; because they share one element type, only
         * the field a value came from tells them apart.
         */
        private List<ValueBean> bothArr;
        private List<ValueBean> hostArr;
        private List<ValueBean> guestArr;
        private List<ValueBean> hostTrend;
        private List<ValueBean> guestTrend;
        private List<ValueBean> hostIntegral;
        private List<ValueBean> guestIntegral;
        private List<ValueBean> hostFuture;
        private List<ValueBean> guestFuture;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getHostUrl() {
            return hostUrl;
        }

        public void setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getGuestUrl() {
            return guestUrl;
        }

        public void setGuestUrl(String guestUrl) {
            this.guestUrl = guestUrl;
        }

        public String getBothClash() {
            return bothClash;
        }

        public void setBothClash(String bothClash) {
            this.bothClash = bothClash;
        }

        public String getHostClash() {
            return hostClash;
        }

        public void setHostClash(String hostClash) {
            this.hostClash = hostClash;
        }

        public String getHostGoal() {
            return hostGoal;
        }

        public void setHostGoal(String hostGoal) {
            this.hostGoal = hostGoal;
        }

        public String getGuestClash() {
            return guestClash;
        }

        public void setGuestClash(String guestClash) {
            this.guestClash = guestClash;
        }

        public String getGuestGoal() {
            return guestGoal;
        }

        public void setGuestGoal(String guestGoal) {
            this.guestGoal = guestGoal;
        }

        public List<ValueBean> getBothArr() {
            return bothArr;
        }

        /**
         * The setter stores the caller's list reference itself, with no copy, so later changes to
         * that list show through this bean, and changes made through the getter's result show in
         * the caller's list.
         */
        public void setBothArr(List<ValueBean> bothArr) {
            this.bothArr = bothArr;
        }

        public List<ValueBean> getHostArr() {
            return hostArr;
        }

        public void setHostArr(List<ValueBean> hostArr) {
            this.hostArr = hostArr;
        }

        public List<ValueBean> getGuestArr() {
            return guestArr;
        }

        public void setGuestArr(List<ValueBean> guestArr) {
            this.guestArr = guestArr;
        }

        public List<ValueBean> getHostTrend() {
            return hostTrend;
        }

        public void setHostTrend(List<ValueBean> hostTrend) {
            this.hostTrend = hostTrend;
        }

        public List<ValueBean> getGuestTrend() {
            return guestTrend;
        }

        public void setGuestTrend(List<ValueBean> guestTrend) {
            this.guestTrend = guestTrend;
        }

        public List<ValueBean> getHostIntegral() {
            return hostIntegral;
        }

        public void setHostIntegral(List<ValueBean> hostIntegral) {
            this.hostIntegral = hostIntegral;
        }

        public List<ValueBean> getGuestIntegral() {
            return guestIntegral;
        }

        public void setGuestIntegral(List<ValueBean> guestIntegral) {
            this.guestIntegral = guestIntegral;
        }

        /**
         * A null list is stored as is, so callers iterating any of these lists need a null check
         * first.
         */
        public List<ValueBean> getHostFuture() {
            return hostFuture;
        }

        public void setHostFuture(List<ValueBean> hostFuture) {
            this.hostFuture = hostFuture;
        }

        public List<ValueBean> getGuestFuture() {
            return guestFuture;
        }

        public void setGuestFuture(List<ValueBean> guestFuture) {
            this.guestFuture = guestFuture;
        }

        public LikeBean getLike() {
            return like;
        }

        public void setLike(LikeBean like) {
            this.like = like;
        }

        /**
         * getBureau returns null when no bureau was set, and the bureau's time and URL can only be
         * reached through this object.
         */
        public BureauBean getBureau() {
            return bureau;
        }

        public void setBureau(BureauBean bureau) {
            this.bureau = bureau;
        }

        /**
         * The accessors for bafangUrl are named getUrl and setUrl, so callers, and tools that go
         * by JavaBeans property names, see a property called url rather than bafangUrl.
         */
        public static class BureauBean implements Serializable{

            private String bafangUrl;
            /**
             * time is kept as text; no date parsing or format check happens here.
             */
            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUrl() {
                return bafangUrl;
            }

            public void setUrl(String bafangUrl) {
                this.bafangUrl = bafangUrl;
            }
        }

        /**
         * LikeBean groups eight string fields with plain accessors; none is derived from another
         * or read from the DataBean lists.
         */
        public static class LikeBean implements Serializable{

            private String hostBattle;
            private String guestBattle;
            private String hostTrendline;
            private String guestTrendline;
            private String recommend;
            /**
             * index is held as a String, so any numeric use needs parsing by the caller.
             */
            private String index;
            private String bothClash;
            private String des;

            public String getHostBattle() {
                return hostBattle;
            }

            public void setHostBattle(String hostBattle) {
                this.hostBattle = hostBattle;
            }

            public String getGuestBattle() {
                return guestBattle;
            }

            public void setGuestBattle(String guestBattle) {
                this.guestBattle = guestBattle;
            }

            public String getHostTrendline() {
                return hostTrendline;
            }

            public void setHostTrendline(String hostTrendline) {
                this.hostTrendline = hostTrendline;
            }

            public String getGuestTrendline() {
                return guestTrendline;
            }

            public void setGuestTrendline(String guestTrendline) {
                this.guestTrendline = guestTrendline;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getBothClash() {
                return bothClash;
            }

            public void setBothClash(String bothClash) {
                this.bothClash = bothClash;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }
        }

        /**
         * ValueBean wraps a single string so every list entry has the same shape; callers must
         * parse that text themselves and handle null or malformed values.
         */
        public static class ValueBean implements Serializable{
            /**
             * value : 0.2
             */

            private String value;

            public String getValue() {
                return value;
            }

            /**
             * Any string is accepted here, including an empty one or null; nothing checks that it
             * is numeric.
             */
            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

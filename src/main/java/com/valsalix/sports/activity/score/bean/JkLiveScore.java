/*
 * Holds one match's live score data (teams, scores, cards, corners, handicaps, line ids and follow
 * state) and makes it Parcelable so Android can pass it between components. writeToParcel and the
 * Parcel constructor form a pair: the first writes every one of the 38 fields in a fixed order,
 * and the second reads them back in that same order with matching types. CREATOR routes Android's
 * unparcelling to that constructor. Any field added or reordered must change both methods
 * identically, or later values are read into the wrong fields.
 */
package com.valsalix.sports.activity.score.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JkLiveScore  implements Parcelable {
    /**
     * tag is declared first but is written and read last in the parcel, so declaration order says
     * nothing about parcel order.
     */
    protected int tag;
    protected String noScoreLiveInfo;
    protected String matchKey;// 比赛的key
    protected String gameName;
    protected String gameColor;
    protected String lineid;
    protected String mid;

    /**
     * Handicap values are kept as strings, so no number formatting or rounding happens here.
     */
    protected String handicapR;
    protected String handicapD;
    protected String handicapJ;
    protected String handicapDym;

    protected String matchDate;
    protected String matchTime;
    protected String time;
    /**
     * score is held separately from the host and guest full and half scores; no code here derives
     * one from the others.
     */
    protected String score;

    /**
     * matchState and matchStateText are set independently; nothing keeps the text in step with the
     * code.
     */
    protected int matchState;
    protected String matchStateText;

    /**
     * Host and guest each have a name, corners, full and half scores, and red and yellow cards,
     * all as strings, so any count needs parsing by the caller.
     */
    protected String hostName;
    protected String hostConer;// 角球
    protected String hostScoreFull;// 全场比分
    protected String hostScoreHalf;// 半场比分
    protected String hostCardR;// 红牌
    protected String hostCardY;// 黄牌
    protected String guestName;
    protected String guestConer;// 角球
    protected String guestScoreFull;// 全场比分
    protected String guestScoreHalf;// 半场比分
    protected String guestCardR;// 红牌
    protected String guestCardY;// 黄牌
    protected String vary;

    /**
     * Three extra line ids sit beside lineid; no accessor derives one from another.
     */
    protected String jcLineId;
    protected String dcLineId;
    protected String zcLineId;

    protected String gameBelong;
    protected String topTitle;
    protected String handicapShow;
    /**
     * Its accessors are isFollow and setFollow, so by JavaBeans naming the property is follow, not
     * isFollow.
     */
    protected boolean isFollow;
    protected int joinId;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getNoScoreLiveInfo() {
        return noScoreLiveInfo;
    }

    public void setNoScoreLiveInfo(String noScoreLiveInfo) {
        this.noScoreLiveInfo = noScoreLiveInfo;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameColor() {
        return gameColor;
    }

    public void setGameColor(String gameColor) {
        this.gameColor = gameColor;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getHandicapDym() {
        return handicapDym;
    }

    public void setHandicapDym(String handicapDym) {
        this.handicapDym = handicapDym;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getMatchStateText() {
        return matchStateText;
    }

    public void setMatchStateText(String matchStateText) {
        this.matchStateText = matchStateText;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostConer() {
        return hostConer;
    }

    public void setHostConer(String hostConer) {
        this.hostConer = hostConer;
    }

    public String getHostScoreFull() {
        return hostScoreFull;
    }

    public void setHostScoreFull(String hostScoreFull) {
        this.hostScoreFull = hostScoreFull;
    }

    public String getHostScoreHalf() {
        return hostScoreHalf;
    }

    public void setHostScoreHalf(String hostScoreHalf) {
        this.hostScoreHalf = hostScoreHalf;
    }

    public String getHostCardR() {
        return hostCardR;
    }

    public void setHostCardR(String hostCardR) {
        this.hostCardR = hostCardR;
    }

    public String getHostCardY() {
        return hostCardY;
    }

    public void setHostCardY(String hostCardY) {
        this.hostCardY = hostCardY;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestConer() {
        return guestConer;
    }

    public void setGuestConer(String guestConer) {
        this.guestConer = guestConer;
    }

    public String getGuestScoreFull() {
        return guestScoreFull;
    }

    public void setGuestScoreFull(String guestScoreFull) {
        this.guestScoreFull = guestScoreFull;
    }

    public String getGuestScoreHalf() {
        return guestScoreHalf;
    }

    public void setGuestScoreHalf(String guestScoreHalf) {
        this.guestScoreHalf = guestScoreHalf;
    }

    public String getGuestCardR() {
        return guestCardR;
    }

    public void setGuestCardR(String guestCardR) {
        this.guestCardR = guestCardR;
    }

    public String getGuestCardY() {
        return guestCardY;
    }

    public void setGuestCardY(String guestCardY) {
        this.guestCardY = guestCardY;
    }

    public String getVary() {
        return vary;
    }

    public void setVary(String vary) {
        this.vary = vary;
    }

    public String getHandicapR() {
        return handicapR;
    }

    public void setHandicapR(String handicapR) {
        this.handicapR = handicapR;
    }

    public String getHandicapD() {
        return handicapD;
    }

    public void setHandicapD(String handicapD) {
        this.handicapD = handicapD;
    }

    public String getHandicapJ() {
        return handicapJ;
    }

    public void setHandicapJ(String handicapJ) {
        this.handicapJ = handicapJ;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getJcLineId() {
        return jcLineId;
    }

    public void setJcLineId(String jcLineId) {
        this.jcLineId = jcLineId;
    }

    public String getDcLineId() {
        return dcLineId;
    }

    public void setDcLineId(String dcLineId) {
        this.dcLineId = dcLineId;
    }

    public String getZcLineId() {
        return zcLineId;
    }

    public void setZcLineId(String zcLineId) {
        this.zcLineId = zcLineId;
    }

    public String getGameBelong() {
        return gameBelong;
    }

    public void setGameBelong(String gameBelong) {
        this.gameBelong = gameBelong;
    }

    public String getHandicapShow() {
        return handicapShow;
    }

    public void setHandicapShow(String handicapShow) {
        this.handicapShow = handicapShow;
    }

    public int getJoinId() {
        return joinId;
    }

    public void setJoinId(int joinId) {
        this.joinId = joinId;
    }

    /**
     * Android finds this public static field by name to rebuild instances; createFromParcel hands
     * the parcel to the protected constructor, and newArray returns an array of the given size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<JkLiveScore> CREATOR = new Parcelable.Creator<JkLiveScore>() {
        @Override
        public JkLiveScore createFromParcel(Parcel source) {
            return new JkLiveScore(source);
        }

        @Override
        public JkLiveScore[] newArray(int size) {
            return new JkLiveScore[size];
        }
    };

    /**
     * Returns 0 because only strings, ints and one byte are written, none of them file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 38 fields in this order: three leading fields, then match and team data, then
     * line ids, joinId and tag; flags is not used. The Parcel constructor must mirror each call,
     * because a parcel holds values without names and is read purely by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noScoreLiveInfo);
        dest.writeString(this.topTitle);
        // A boolean is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.matchKey);
        dest.writeString(this.gameName);
        dest.writeString(this.gameColor);
        dest.writeString(this.lineid);
        dest.writeString(this.mid);
        dest.writeString(this.handicapR);
        dest.writeString(this.handicapD);
        dest.writeString(this.handicapJ);
        dest.writeString(this.handicapDym);
        dest.writeString(this.matchDate);
        dest.writeString(this.matchTime);
        dest.writeString(this.time);
        dest.writeString(this.score);
        // This is one of only three ints among the strings; reading this slot with readString
        // instead of readInt would misalign everything after it.
        dest.writeInt(this.matchState);
        dest.writeString(this.matchStateText);
        dest.writeString(this.hostName);
        dest.writeString(this.hostConer);
        dest.writeString(this.hostScoreFull);
        dest.writeString(this.hostScoreHalf);
        dest.writeString(this.hostCardR);
        dest.writeString(this.hostCardY);
        dest.writeString(this.guestName);
        dest.writeString(this.guestConer);
        dest.writeString(this.guestScoreFull);
        dest.writeString(this.guestScoreHalf);
        dest.writeString(this.guestCardR);
        dest.writeString(this.guestCardY);
        dest.writeString(this.vary);
        dest.writeString(this.jcLineId);
        dest.writeString(this.dcLineId);
        dest.writeString(this.zcLineId);
        dest.writeString(this.gameBelong);
        dest.writeString(this.handicapShow);
        // joinId and tag close the sequence; a field added after them needs its read placed after
        // the read of tag.
        dest.writeInt(this.joinId);
        dest.writeInt(this.tag);
    }

    /**
     * Leaves every field at its Java default, because nothing is assigned: null strings, 0 for the
     * ints and false for isFollow.
     */
    public JkLiveScore() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, and is reached through
     * CREATOR. For example, if topTitle's readString were removed, the readByte for isFollow would
     * land on the slot holding topTitle, and every later field would be read from a slot meant for
     * an earlier one.
     */
    protected JkLiveScore(Parcel in) {
        this.noScoreLiveInfo = in.readString();
        this.topTitle = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isFollow = in.readByte() != 0;
        this.matchKey = in.readString();
        this.gameName = in.readString();
        this.gameColor = in.readString();
        this.lineid = in.readString();
        this.mid = in.readString();
        this.handicapR = in.readString();
        this.handicapD = in.readString();
        this.handicapJ = in.readString();
        this.handicapDym = in.readString();
        this.matchDate = in.readString();
        this.matchTime = in.readString();
        this.time = in.readString();
        this.score = in.readString();
        // Read with readInt at the same position where matchState was written with writeInt.
        this.matchState = in.readInt();
        this.matchStateText = in.readString();
        this.hostName = in.readString();
        this.hostConer = in.readString();
        this.hostScoreFull = in.readString();
        this.hostScoreHalf = in.readString();
        this.hostCardR = in.readString();
        this.hostCardY = in.readString();
        this.guestName = in.readString();
        this.guestConer = in.readString();
        this.guestScoreFull = in.readString();
        this.guestScoreHalf = in.readString();
        this.guestCardR = in.readString();
        this.guestCardY = in.readString();
        this.vary = in.readString();
        this.jcLineId = in.readString();
        this.dcLineId = in.readString();
        this.zcLineId = in.readString();
        this.gameBelong = in.readString();
        this.handicapShow = in.readString();
        this.joinId = in.readInt();
        // tag is the last value in the parcel, matching the final writeInt in writeToParcel.
        this.tag = in.readInt();
    }
}

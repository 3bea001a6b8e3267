/*
 * Holds one page of the score list: date entries, score rows, and four filter lists, namely the
 * game list and three handicap lists. It is Parcelable. writeToParcel writes the six lists in a
 * fixed order, and the Parcel constructor reads them back in that same order through CREATOR. Only
 * these six lists cross the parcel, so any fields inherited from TResultSet are not written and
 * come back unset.
 */
package com.valsalix.sports.activity.score.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.ArrayList;
import java.util.List;

public class JkLiveScorePage extends TResultSet implements Parcelable {
    /**
     * dateList and scoreList start null, while the filter lists below start as empty ArrayLists.
     */
    protected List<JkValueItem> dateList;
    protected List<JkLiveScoreList> scoreList;
    //筛选
    protected List<JkValueItem> gameList = new ArrayList<>();
    /**
     * The handicap filter lists begin empty rather than null, so callers can iterate them before
     * any setter runs.
     */
    protected List<JkValueItem> handicaprList = new ArrayList<>();
    protected List<JkValueItem> handicapdList = new ArrayList<>();
    protected List<JkValueItem> handicapjList = new ArrayList<>();

    /**
     * Builds an empty page. dateList and scoreList stay null and the four filter lists stay empty.
     */
    public JkLiveScorePage() {
    }

    /**
     * Reads each list into a fresh ArrayList, in the same order writeToParcel wrote them. Swapping
     * two reads would put the data into the wrong field. A list written while null holds no
     * entries, so it comes back as an empty list, not null.
     */
    protected JkLiveScorePage(Parcel in) {
        dateList = new ArrayList<>();
        in.readList(this.dateList, JkValueItem.class.getClassLoader());
        scoreList = new ArrayList<>();
        in.readList(this.scoreList, JkLiveScoreList.class.getClassLoader());
        gameList = new ArrayList<>();
        in.readList(this.gameList, JkValueItem.class.getClassLoader());
        handicaprList = new ArrayList<>();
        in.readList(this.handicaprList, JkValueItem.class.getClassLoader());
        handicapdList = new ArrayList<>();
        in.readList(this.handicapdList, JkValueItem.class.getClassLoader());
        handicapjList = new ArrayList<>();
        in.readList(this.handicapjList, JkValueItem.class.getClassLoader());
    }

    /**
     * Android finds this static field by its name when rebuilding the object from a Parcel, so the
     * field must stay public, static and named CREATOR.
     */
    public static final Creator<JkLiveScorePage> CREATOR = new Creator<JkLiveScorePage>() {
        @Override
        public JkLiveScorePage createFromParcel(Parcel in) {
            return new JkLiveScorePage(in);
        }

        @Override
        public JkLiveScorePage[] newArray(int size) {
            return new JkLiveScorePage[size];
        }
    };

    public List<JkValueItem> getDateList() {
        return dateList;
    }

    public void setDateList(List<JkValueItem> dateList) {
        this.dateList = dateList;
    }

    public List<JkLiveScoreList> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<JkLiveScoreList> scoreList) {
        this.scoreList = scoreList;
    }

    public List<JkValueItem> getGameList() {
        return gameList;
    }

    public void setGameList(List<JkValueItem> gameList) {
        this.gameList = gameList;
    }

    public List<JkValueItem> getHandicaprList() {
        return handicaprList;
    }

    public void setHandicaprList(List<JkValueItem> handicaprList) {
        this.handicaprList = handicaprList;
    }

    public List<JkValueItem> getHandicapdList() {
        return handicapdList;
    }

    public void setHandicapdList(List<JkValueItem> handicapdList) {
        this.handicapdList = handicapdList;
    }

    public List<JkValueItem> getHandicapjList() {
        return handicapjList;
    }

    public void setHandicapjList(List<JkValueItem> handicapjList) {
        this.handicapjList = handicapjList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(dateList);
        dest.writeList(scoreList);
        dest.writeList(gameList);
        dest.writeList(handicaprList);
        dest.writeList(handicapdList);
        dest.writeList(handicapjList);
    }
}

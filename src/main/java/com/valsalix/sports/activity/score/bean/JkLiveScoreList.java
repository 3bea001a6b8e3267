/*
 * Serializable holder of a JkLiveScore list with a match date and a text. Only getters are
 * declared.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;
import java.util.List;

public class JkLiveScoreList implements Serializable {
	private List<JkLiveScore> dataList;
	public List<JkLiveScore> getDataList() { return dataList; }
	private String matchDate;
	public String getMatchDate() { return matchDate; }
	private String text;
	public String getText() { return text; }
}

/*
 * Serializable, read-only record of one points entry: detail text, its times, score, mode and
 * remaining score, all as strings.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class ItemMylottery365JiFen implements Serializable {
	private String detail;
	public String getDetail() { return detail; }
	private String detailTime;
	public String getDetailTime() { return detailTime; }
	/**
	 * Scores are strings, so parse them before doing arithmetic.
	 */
	private String score;
	public String getScore() { return score; }
	private String mode;
	public String getMode() { return mode; }
	private String remainScore;
	public String getRemainScore() { return remainScore; }
	private String createTime;
	public String getCreateTime() { return createTime; }
}

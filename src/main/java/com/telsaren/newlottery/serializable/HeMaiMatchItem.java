/*
 * Holds one match row of a group buy as public fields: keys, team names, score and content texts,
 * a line id and four boolean flags that default to false.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class HeMaiMatchItem implements Serializable {
	public String matchKey;
	public String matchKeyText;
	public String homeTeamName;
	public String guestTeamName;
	public String totalScore;
	public String content;
	public String bfContent;
	public String lineId;
	public boolean dan;
	public boolean betS;
	public boolean betP;
	public boolean betF;
}

/*
 * Read-only match event with its time, team, img and s strings.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class ScoreEventItem implements Serializable {
	private String time;
	public String getTime() { return time; }
	private String s;
	public String getS() { return s; }
	private String team;
	public String getTeam() { return team; }
	private String img;
	public String getImg() { return img; }
}

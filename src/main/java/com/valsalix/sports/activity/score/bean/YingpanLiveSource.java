package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class YingpanLiveSource implements Serializable {
	private int type;
	public int getType() { return type; }
	private String url;
	public String getUrl() { return url; }
	private String name;
	public String getName() { return name; }
}
